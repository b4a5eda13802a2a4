/*
 * Drives the feedback editor through its own buttons and checks the XML it writes. The first test
 * sets fields on the settings panel, writes them with Save As, clears them with New, reads them
 * back with Open and writes them again with Save. The second test starts without "-S" and finds
 * the admin panel hidden and no ServerURL in the file. The third checks that a rejected entry in
 * an interval field is not what gets saved.
 */
package com.cisco.acprofile.PhoneHome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.acprofile.EditorDriver;

import java.awt.EventQueue;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PhoneHomeEditorTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Each test assigns this first, and close() disposes it after that test.
	 */
	private PhoneHomeEditor editor;

	@After
	public void close()
	{
		editor.dispose();
	}

	@Test
	public void newOpenSaveAndSaveAsKeepTheSettings() throws Exception
	{
		editor = EditorDriver.start(PhoneHomeEditor.class, "PhoneHome", "-S");
		SettingsPanel p = editor.settingsPanel;
		File f = new File(dir.getRoot(), "feedback.xml");
		p.chbServiceEnable.setSelected(false);
		p.chbIncludeCrashReport.setSelected(false);
		p.txtCustomerID.setText("acme");
		p.txtPhoneHomeURL.setText("https://127.0.0.1/feedback");
		p.txtPhoneHomeHours.setText("5");
		EditorDriver.click(editor, "Save As...", f);
		String xml = EditorDriver.read(f);
		// Unchecking Service Enable is written as the inverse element, ServiceDisable set to true.
		assertTrue(xml, xml.contains("<ServiceDisable>true</ServiceDisable>"));
		// 277200 seconds is 77 hours: the days field, which reads back as 3, gives 72 hours, and
		// the 5 typed into hours gives the other 5.
		assertTrue(xml, xml.contains("<FeedbackInterval>277200</FeedbackInterval>"));

		// New resets the panel to its defaults: an empty customer ID and service enabled.
		EditorDriver.click(editor, "New");
		assertEquals("", p.txtCustomerID.getText());
		assertTrue(p.chbServiceEnable.isSelected());

		EditorDriver.click(editor, "Open...", f);
		assertFalse(p.chbServiceEnable.isSelected());
		assertFalse(p.chbIncludeCrashReport.isSelected());
		assertEquals("acme", p.txtCustomerID.getText());
		assertEquals("https://127.0.0.1/feedback", p.txtPhoneHomeURL.getText());
		// Days was never typed, yet Open splits the saved interval back into 3 days and 5 hours.
		assertEquals("3", p.txtPhoneHomeDays.getText());
		assertEquals("5", p.txtPhoneHomeHours.getText());

		p.txtCustomerID.setText("acme & co");
		// Save, unlike Save As, writes to the file last opened, and the ampersand must come out
		// escaped.
		EditorDriver.click(editor, "Save");
		assertTrue(EditorDriver.read(f).contains("<CustomerID>acme &amp; co</CustomerID>"));
	}

	@Test
	public void serverSettingsAreLeftOutWithoutSuperAdminWhileDefault() throws Exception
	{
		editor = EditorDriver.start(PhoneHomeEditor.class, "PhoneHome");
		assertFalse(editor.settingsPanel.adminPanel.isVisible());
		File f = new File(dir.getRoot(), "feedback.xml");
		EditorDriver.click(editor, "Save As...", f);
		String xml = EditorDriver.read(f);
		assertTrue(xml, xml.contains("<CustomerID></CustomerID>"));
		assertFalse(xml, xml.contains("ServerURL"));
	}

	@Test
	public void nonNumericIntervalIsNotSaved() throws Exception
	{
		editor = EditorDriver.start(PhoneHomeEditor.class, "PhoneHome", "-S");
		SettingsPanel p = editor.settingsPanel;
		// The first call puts a valid 2 in and moves focus away so the field commits it; the
		// second tries x1, which must leave 2 in place.
		type(p.txtCheckCrashHours, "2", p.txtCheckCrashMins);
		type(p.txtCheckCrashHours, "x1", p.txtCheckCrashMins);
		assertEquals("2", p.txtCheckCrashHours.getText());
		File f = new File(dir.getRoot(), "feedback.xml");
		// Save As raises no message dialog, so the click reports nothing.
		assertEquals("[]", EditorDriver.click(editor, "Save As...", f).toString());
		String xml = EditorDriver.read(f);
		// 93600 seconds is 26 hours, which includes the kept 2 hours and not x1.
		assertTrue(xml, xml.contains("<CheckCrashInterval>93600</CheckCrashInterval>"));
	}

	/** Types the text into the field and then moves the focus on, as a user does. */
	private static void type(JTextField field, String text, JTextField next) throws Exception
	{
		// Focus is requested on the event thread and then polled from the test thread, because
		// focus changes arrive later.
		EventQueue.invokeAndWait(() -> field.requestFocusInWindow());
		await(field::isFocusOwner);
		EventQueue.invokeAndWait(() -> { field.setText(text); next.requestFocusInWindow(); });
		// Done once focus has reached next, or once the field no longer shows the typed text
		// because it was reverted.
		await(() -> !text.equals(field.getText()) || next.isFocusOwner());
	}

	private static void await(BooleanSupplier condition) throws Exception
	{
		// Polls up to 100 times at 50 ms, about five seconds, then checks the condition once more
		// so that a timeout fails the test.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue("focus did not move", condition.getAsBoolean());
	}
}
