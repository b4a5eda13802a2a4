/*
 * Drives the NAC profile editor through EditorDriver the way a user would. The first test sets
 * preferences-panel fields, saves them with Save As to a temporary file, clears them with New,
 * restores them with Open, and then saves a later edit in place. The second test checks that a
 * non-numeric timer value stops Save As from writing anything. Each test gets a fresh editor from
 * start() and disposes of it in close().
 */
package com.cisco.acprofile.Nac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.acprofile.EditorDriver;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NacProfileEditorTest
{
	/**
	 * Each test gets its own directory, which is removed after the test, so posture.xml never
	 * carries over between tests.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private NacProfileEditor editor;
	private PreferencesPanel p;

	@Before
	public void start()
	{
		// A new editor for every test keeps one test's field values from reaching the next.
		editor = EditorDriver.start(NacProfileEditor.class, "NAC");
		p = editor.preferencesPanel;
	}

	@After
	public void close()
	{
		editor.dispose();
	}

	@Test
	public void newOpenSaveAndSaveAsKeepThePreferences() throws Exception
	{
		File f = new File(dir.getRoot(), "posture.xml");
		// RemediationTimerValue is reached as a field, while the other three are looked up by name
		// through getUIField and cast to their Swing type.
		p.RemediationTimerValue.setText("10");
		((JCheckBox) p.getUIField("StealthMode")).setSelected(true);
		((JComboBox) p.getUIField("PingArp")).setSelectedIndex(2);
		((JTextField) p.getUIField("DiscoveryHost")).setText("127.0.0.1");
		EditorDriver.click(editor, "Save As...", f);
		String xml = EditorDriver.read(f);
		// The saved XML records only the file name as configName, and the combo box is stored by
		// its index, 2, not by its text.
		assertTrue(xml, xml.contains("<configName>posture.xml</configName>"));
		assertTrue(xml, xml.contains("<RemediationTimer>10</RemediationTimer>"));
		assertTrue(xml, xml.contains("<PingArp>2</PingArp>"));

		// New empties the fields, so the Open below proves the values come from the file and not
		// from the panel.
		EditorDriver.click(editor, "New");
		assertEquals("", p.RemediationTimerValue.getText());
		assertFalse(((JCheckBox) p.getUIField("StealthMode")).isSelected());

		EditorDriver.click(editor, "Open...", f);
		assertEquals("10", p.RemediationTimerValue.getText());
		assertTrue(((JCheckBox) p.getUIField("StealthMode")).isSelected());
		assertEquals(2, ((JComboBox) p.getUIField("PingArp")).getSelectedIndex());
		assertEquals("127.0.0.1", ((JTextField) p.getUIField("DiscoveryHost")).getText());

		p.LogFileSizeValue.setText("50");
		// The combo box change runs on the Swing event thread, and invokeAndWait waits for it
		// before New is clicked.
		SwingUtilities.invokeAndWait(() -> ((JComboBox) p.getUIField("PingArp")).setSelectedIndex(1));
		// cancelling New keeps the edit unsaved, so the next New asks again
		for (int i = 0; i < 2; i++)
			assertEquals(Arrays.asList("Do you want to save the current profile?"),
					EditorDriver.click(editor, "New", JOptionPane.CANCEL_OPTION));
		// Save writes back to f, the file last opened, and LogFileSize 50 is there only if the
		// edit survived both cancelled New prompts.
		EditorDriver.click(editor, "Save");
		assertTrue(EditorDriver.read(f).contains("<LogFileSize>50</LogFileSize>"));
	}

	@Test
	public void nonNumericTimerIsNotSaved() throws Exception
	{
		p.RemediationTimerValue.setText("ten");
		File f = new File(dir.getRoot(), "posture.xml");
		List<String> msgs = EditorDriver.click(editor, "Save As...", f, 0);
		// The returned list holds the messages shown during the attempt, and the first one must
		// quote the rejected value.
		assertTrue(msgs.get(0), msgs.get(0).contains("'ten'"));
		assertFalse(f.exists());
	}
}
