/*
 * Shares one VPN editor across all tests; it is started once, disposed at the end, and reset with
 * New before each test so no edits carry over. refusedSave runs save(true) and requires it to
 * return false with exactly one message, which each test compares with the editor's own text. The
 * entry dialog and the pin wizard are driven as a user would drive them. Each test then checks
 * that nothing was written or added.
 */
package com.cisco.acprofile.Vpn;

import static com.cisco.acprofile.EditorDriver.find;
import static com.cisco.acprofile.Vpn.VpnTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The checks of the VPN editor's save path, of its server entry dialog and of its pin list: each
 * mistake is refused with the code's message and nothing is written or added.
 */
public class VpnSaveRulesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Static, so the BeforeClass and AfterClass methods can reach it; every test sees the same
	 * instance.
	 */
	private static VpnProfileEditor ed;

	@BeforeClass
	public static void open() throws Exception {
		ed = startEditor("VPN", VpnProfileEditor.class);
	}

	@AfterClass
	public static void close() throws Exception {
		edt(() -> { ed.dispose(); return null; });
	}

	@Before
	public void newProfile() throws Exception {
		// finish waits for New to complete, so the test's edits apply to the reset form.
		start(() -> { ed.newProfileActionPerformed(null); return null; }).finish();
	}

	private String refusedSave() throws Exception {
		Action save = start(() -> ed.save(true));
		assertEquals(Boolean.FALSE, save.finish());
		assertEquals(1, save.messages.size());
		return save.messages.get(0);
	}

	@Test
	public void refusedWithoutAHost() throws Exception {
		edt(() -> {
			// A Trusted DNS Domain is filled in, so the host check, not the domain check, is the
			// one that refuses.
			ed.preferences2Panel.AVPCheckBox.setSelected(true);
			ed.preferences2Panel.TDDTextField.setText("corp.example.test");
			ed.preferences2Panel.AlwaysOnCheckBox.setSelected(true);
			return null;
		});
		assertEquals("When Always On is enabled, at least one host must defined. (see Server List)", refusedSave());

		// Resets again within the test, because the first case left Always On set.
		newProfile();
		edt(() -> { ed.preferences2Panel.AllowManualHostInputCheckBox.setSelected(false); return null; });
		assertTrue(refusedSave().startsWith("When Allow Manual Host Input is disabled, at least one host must be defined."));
	}

	@Test
	public void refusedPinningWithoutPins() throws Exception {
		edt(() -> { ed.certificatePinPanel.enableCertPinningCheckBox.doClick(); return null; });
		assertTrue(refusedSave().startsWith("When Certificate Pinning is enabled, a global pin or pin for at least a server entry"));
	}

	@Test
	public void duplicatePinDiscarded() throws Exception {
		edt(() -> { ed.certificatePinPanel.enableCertPinningCheckBox.doClick(); return null; });
		Action pin = null;
		// The same certificate is pinned twice; after the loop, pin holds the second attempt and
		// its refusal message.
		for (int i = 0; i < 2; i++) {
			pin = start(() -> { ed.certificatePinPanel.addCertPinBtn.doClick(); return null; });
			pinWithWizard(pin.next(), PEM);
			pin.finish();
		}
		assertEquals(1, pin.messages.size());
		assertTrue(pin.messages.get(0).endsWith("CN=vpn.example.test; Issuer=vpn.example.test\n"));
		// Only the first pin was kept.
		assertEquals(1, ed.certificatePinPanel.certPinsList.size());
	}

	@Test
	public void refusedByTheShownPanel() throws Exception {
		edt(() -> {
			JTree tree = find(ed.getContentPane(), JTree.class);
			// Selecting the Preferences node makes that panel current, and with no Trusted DNS
			// Domain its own check refuses the save.
			tree.setSelectionPath(new TreePath(ed.preferenceContNode.getPath()));
			ed.preferences2Panel.AVPCheckBox.setSelected(true);
			ed.preferences2Panel.AlwaysOnCheckBox.setSelected(true);
			return null;
		});
		assertSame(ed.preferences2Panel, ed.getCurrentPanel());
		assertTrue(refusedSave().startsWith("When Always On is enabled, then one of the Trusted DNS Domains"));
	}

	@Test
	public void profileTheSchemaRefusesIsNotWritten() throws Exception {
		edt(() -> {
			ed.mobilePolicyPanel.DLRCheckBox.setSelected(true);
			// The schema refuses "ten" here, so Save As shows one message and the file is never
			// created.
			ed.mobilePolicyPanel.MTMTextField.setText("ten");
			return null;
		});
		File file = new File(tmp.getRoot(), "refused.xml");
		Action saveAs = withFile(() -> ed.saveAs(), file);
		assertEquals(1, saveAs.messages.size());
		assertTrue(saveAs.messages.get(0).startsWith("Input is not a well-formed, schema-compliant XML file."));
		assertFalse(file.exists());
	}

	@Test
	public void serverEntryRefusedWithoutDisplayName() throws Exception {
		Action add = start(() -> { ed.serverListPanel.serverListAdd.doClick(); return null; });
		ServerListEntry entry = (ServerListEntry) add.next();
		edt(() -> { entry.setHostAddress("vpn.example.test"); return null; });
		click(entry, "OK");
		JDialog error = add.next();
		assertEquals("Hostname is required!", message(error));
		// Waits for the error dialog to close before checking that the entry dialog is still
		// showing.
		awaitHidden(error);
		assertTrue(entry.isShowing());
		click(entry, "Cancel");
		add.finish();
		// Cancel after the refusal leaves the server list empty.
		assertEquals(0, ed.serverListPanel.serverListTableModel.rowLength);
	}
}
