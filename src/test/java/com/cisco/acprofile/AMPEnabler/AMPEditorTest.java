/*
 * Tests of the AMP enabler profile editor. Each test starts a fresh editor through EditorDriver
 * and disposes of it afterwards. The tests set controls on the preferences panel, press menu items
 * through EditorDriver.click, and then check three things: the dialog messages that the call
 * returns, the XML written to a temporary file, and the controls after the file is reopened. One
 * test runs the URL check alone on a helper thread against a socket that never answers. Another
 * test reads the profile type from a file.
 */
package com.cisco.acprofile.AMPEnabler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.acprofile.EditorDriver;
import com.cisco.acprofile.ProfileEditorCtrl;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AMPEditorTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private AMPEditor editor;
	/**
	 * Preferences panel of the current editor. Every test sets and reads its controls directly.
	 */
	private PreferencesPanel p;

	@Before
	public void start()
	{
		editor = EditorDriver.start(AMPEditor.class, "AMPEnabler");
		p = editor.preferencesPanel;
	}

	@After
	public void close()
	{
		editor.dispose();
	}

	@Test
	public void newOpenSaveAndSaveAsKeepTheSettings() throws Exception
	{
		File f = new File(dir.getRoot(), "amp.xml");
		p.fireAMPInstallerRadioButton.setSelected(true);
		// nothing listens on port 1, so the check finds the URL unreachable and asks
		p.windowsInstallerTextField.setText("127.0.0.1:1/amp.exe");
		p.desktopCheckBox.setSelected(true);
		List<String> msgs = EditorDriver.click(editor, "Save As...", 0, f);
		assertEquals(Arrays.asList("Windows URL is invalid or cannot be reached. Do you want to save the profile anyway?"), msgs);
		String xml = EditorDriver.read(f);
		assertTrue(xml, xml.contains("<WindowsConnectorLocation>https://127.0.0.1:1/amp.exe</WindowsConnectorLocation>"));
		// The file written by Save As is recognised as an AMP enabler profile.
		assertEquals("ampenabler", new ProfileEditorCtrl().getProfileType(f.getPath()));

		// New resets the panel: the uninstaller is selected again and the Windows field is empty.
		EditorDriver.click(editor, "New");
		assertTrue(p.fireAMPUninstallerRadioButton.isSelected());
		assertEquals("", p.windowsInstallerTextField.getText());

		EditorDriver.click(editor, "Open...", f);
		assertTrue(p.fireAMPInstallerRadioButton.isSelected());
		assertEquals("127.0.0.1:1/amp.exe", p.windowsInstallerTextField.getText());
		assertTrue(p.desktopCheckBox.isSelected());

		// Switching to the uninstaller and saving in place writes an Uninstall element and removes
		// the connector location entirely.
		p.fireAMPUninstallerRadioButton.setSelected(true);
		EditorDriver.click(editor, "Save");
		xml = EditorDriver.read(f);
		assertTrue(xml, xml.contains("<Uninstall>"));
		assertFalse(xml, xml.contains("WindowsConnectorLocation"));
	}

	@Test
	public void failedOpenFailedSaveAndClosedOverwritePromptLoseNoFile() throws Exception
	{
		File f = new File(dir.getRoot(), "amp.xml");
		EditorDriver.click(editor, "Save As...", f);
		String saved = EditorDriver.read(f);

		// a profile of another kind fails to open, and Save still writes amp.xml
		File other = dir.newFile("nvm.xml");
		Files.write(other.toPath(), "<NVMProfile/>".getBytes("UTF-8"));
		// Opening a profile of another type fails, and the current file stays amp.xml. The next
		// Save therefore leaves nvm.xml untouched and rewrites amp.xml with the same content.
		EditorDriver.click(editor, "Open...", other, 0, 0);
		EditorDriver.click(editor, "Save");
		assertEquals("<NVMProfile/>", EditorDriver.read(other));
		assertEquals(saved, EditorDriver.read(f));

		// closing the overwrite question cancels Save As
		p.fireAMPInstallerRadioButton.setSelected(true);
		p.windowsInstallerTextField.setText("127.0.0.1:1/amp.exe");
		EditorDriver.click(editor, "Save As...", 0, f, JOptionPane.CLOSED_OPTION);
		assertEquals(saved, EditorDriver.read(f));

		// Yes to saving the edits before an open: a refused save stops the open
		p.windowsInstallerTextField.setText("");
		// Clicked on the event thread so the editor sees an edit. As the expected messages show,
		// this makes Open ask to save first.
		SwingUtilities.invokeAndWait(() -> p.fireAMPInstallerRadioButton.doClick());
		List<String> msgs = EditorDriver.click(editor, "Open...", JOptionPane.YES_OPTION, 0);
		assertEquals(Arrays.asList("Do you want to save the current profile?", "Profile not saved. Both URLs cannot be blank."), msgs);
	}

	@Test
	public void checkOfAHostThatNeverAnswersEnds() throws Exception
	{
		// Port 0 binds any free port. Nothing ever accepts from this socket, so a connection can
		// be made but no reply comes.
		try (ServerSocket silent = new ServerSocket(0)) {
			FutureTask<PreferencesPanel.URLSTATUS> check = new FutureTask<PreferencesPanel.URLSTATUS>(
					() -> p.checkURL("127.0.0.1:" + silent.getLocalPort() + "/amp.exe"));
			Thread t = new Thread(check);
			// A daemon thread, so a check that hangs cannot keep the test JVM alive after the
			// timeout.
			t.setDaemon(true);
			t.start();
			// The check must return INVALID within 30 seconds rather than waiting forever.
			assertEquals(PreferencesPanel.URLSTATUS.INVALID, check.get(30, TimeUnit.SECONDS));
		}
	}

	@Test
	public void installerWithoutAnyURLIsNotSaved() throws Exception
	{
		// Installer selected with both URL fields left empty.
		p.fireAMPInstallerRadioButton.setSelected(true);
		List<String> msgs = EditorDriver.click(editor, "Save As...", 0);
		assertEquals(Arrays.asList("Profile not saved. Both URLs cannot be blank."), msgs);
	}

	@Test
	public void nvmProfileRootIsTypedNvm() throws Exception
	{
		File f = dir.newFile("nvm.xml");
		Files.write(f.toPath(), "<NVMProfile/>".getBytes("UTF-8"));
		// Here the NVMProfile root element alone decides the type.
		assertEquals("nvm", new ProfileEditorCtrl().getProfileType(f.getPath()));
	}
}
