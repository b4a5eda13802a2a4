/*
 * Drives the local policy editor through the shared helpers. Each test starts an editor on the
 * event thread and runs its user actions as Actions, whose file choosers are answered and whose
 * option panes are recorded. The tests then read the panel's widgets to check what was kept. The
 * editors are held in fields so they can be disposed after every test.
 */
package com.cisco.acprofile.VpnLocal;

import static com.cisco.acprofile.Vpn.VpnTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.cisco.acprofile.Vpn.VpnTestSupport.Action;

/**
 * The local policy editor as a user drives it: New, changes, Save As, Open, Save, read back; the
 * controller's skeleton; and a duplicate server name refused.
 */
public class VpnLocalEditorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * ed2 is set only by the round-trip test; close() checks both editors for null, so it works
	 * for tests that open one editor or two, and also when an assertion stops a test early.
	 */
	private VpnLocalEditor ed, ed2;

	@After
	public void close() throws Exception {
		edt(() -> {
			if (null != ed) ed.dispose();
			if (null != ed2) ed2.dispose();
			return null;
		});
	}

	@Test
	public void newChangeSaveAsOpenSaveReadBack() throws Exception {
		ed = startEditor("VpnLocal", VpnLocalEditor.class);
		// finish() waits for New to end before the widgets change; any option pane it shows is
		// answered No.
		start(() -> { ed.newProfileActionPerformed(null); return null; }).finish();
		edt(() -> {
			PreferencesPanel p = ed.preferencesPanel;
			p.fipsModeCheckBox.setSelected(true);
			p.enablecrlcheckCheckBox.setSelected(true);
			p.restrictPreferenceCachingComboBox.setSelectedItem("Thumbprints");
			p.allowScriptUpdatesCheckBox.setSelected(false);
			p.serverNameTextField.setText("update.example.test");
			p.serverNameAdd.doClick();
			return null;
		});
		File file = new File(tmp.getRoot(), "local.xml");
		// withFile picks the file in the chooser the action opens. The empty message list shows
		// that no option pane appeared during the save.
		Action saveAs = withFile(() -> ed.saveAs(), file);
		assertEquals("[]", saveAs.messages.toString());
		assertTrue(file.exists());

		ed2 = startEditor("VpnLocal", VpnLocalEditor.class);
		assertEquals("[]", withFile(() -> { ed2.openActionPerformed(null); return null; }, file).messages.toString());
		PreferencesPanel p = ed2.preferencesPanel;
		assertTrue(p.fipsModeCheckBox.isSelected());
		assertTrue(p.enablecrlcheckCheckBox.isSelected());
		assertEquals("Thumbprints", p.restrictPreferenceCachingComboBox.getSelectedItem());
		assertFalse(p.allowScriptUpdatesCheckBox.isSelected());
		// This box was never touched, so it checks that an unchanged setting reads back selected.
		assertTrue(p.allowSoftwareUpdatesCheckBox.isSelected());
		assertEquals("[update.example.test]", p.serverNameListModel.toString());

		edt(() -> { p.bypassCheckBox.setSelected(true); return null; });
		Action save = start(() -> ed2.save(true));
		// save(true) returns its result through finish(), which is expected to be Boolean.TRUE.
		assertEquals(Boolean.TRUE, save.finish());
		assertEquals("[]", save.messages.toString());
		// The first editor reopens the file written by the second, so the bypass change must have
		// been saved.
		withFile(() -> { ed.openActionPerformed(null); return null; }, file);
		assertTrue(ed.preferencesPanel.bypassCheckBox.isSelected());
		assertTrue(ed.preferencesPanel.fipsModeCheckBox.isSelected());
	}

	/** As getProfileXMLSkeleton("vpnlocal") does: the skeleton is opened and saved in place. */
	@Test
	public void skeletonOpensAndSaves() throws Exception {
		ed = startEditor("VpnLocal", VpnLocalEditor.class);
		File file = skeleton("SkeletonVpnlocalXml", tmp.newFile("skeleton.xml"));
		assertEquals("[]", withFile(() -> { ed.openActionPerformed(null); return null; }, file).messages.toString());
		assertTrue(ed.preferencesPanel.allowComplianceModuleUpdatesCheckBox.isSelected());
		Action save = start(() -> ed.save(false));
		assertEquals(Boolean.TRUE, save.finish());
		assertEquals("[]", save.messages.toString());
		// The saved skeleton must contain EnableCRLCheck set to false.
		assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8").contains("<EnableCRLCheck>false</EnableCRLCheck>"));
	}

	@Test
	public void duplicateServerNameRefused() throws Exception {
		ed = startEditor("VpnLocal", VpnLocalEditor.class);
		PreferencesPanel p = ed.preferencesPanel;
		edt(() -> {
			p.serverNameTextField.setText("update.example.test");
			p.serverNameAdd.doClick();
			p.serverNameTextField.setText("update.example.test");
			return null;
		});
		// The second click runs as an Action because it opens a modal option pane, which finish()
		// answers and whose message it records.
		Action add = start(() -> { p.serverNameAdd.doClick(); return null; });
		add.finish();
		assertEquals("[Duplicate server name.]", add.messages.toString());
		// The list still holds one entry, so the duplicate name was not added.
		assertEquals(1, p.serverNameListModel.size());
	}
}
