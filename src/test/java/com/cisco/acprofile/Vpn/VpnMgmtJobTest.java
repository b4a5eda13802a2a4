/*
 * Drives the VPN editor, started in its management tunnel form, through VpnTestSupport's helpers.
 * These start an editor action and then handle the dialogs it opens, one after another. The first
 * test builds a profile from New with pinning on and a single host, saves it, then opens it in a
 * second editor and checks what was read. The second opens the skeleton and saves it in place.
 */
package com.cisco.acprofile.Vpn;

import static com.cisco.acprofile.EditorDriver.read;
import static com.cisco.acprofile.Vpn.VpnTestSupport.*;
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The management tunnel form of the editor: one host, which needs its user group, with a host
 * pin; certificate pinning on without global pins; saved and read back.
 */
public class VpnMgmtJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * ed2 is set only by the first test, so close() disposes whichever editors exist.
	 */
	private VpnProfileEditor ed, ed2;

	@After
	public void close() throws Exception {
		edt(() -> {
			if (null != ed) ed.dispose();
			if (null != ed2) ed2.dispose();
			return null;
		});
	}

	@Test
	public void savedWithHostPinAndReadBack() throws Exception {
		ed = startEditor("VpnMgmt", VpnProfileEditor.class);
		// New runs to completion before anything changes, so the form starts from its defaults.
		start(() -> { ed.newProfileActionPerformed(null); return null; }).finish();
		edt(() -> { ed.certificatePinPanel.enableCertPinningCheckBox.doClick(); return null; });

		Action add = start(() -> { ed.serverListPanel.serverListAdd.doClick(); return null; });
		ServerListEntry entry = (ServerListEntry) add.next();
		edt(() -> {
			entry.setHostName("Mgmt");
			entry.setHostAddress("mgmt.example.test");
			return null;
		});
		click(entry, "OK");
		// Without a user group, OK is refused with this message and the entry dialog stays open
		// for the next edit.
		assertEquals("User Group is required!", message(add.next()));
		edt(() -> { entry.setUserGroup("tunnel"); return null; });
		Action hostPin = start(() -> { entry.CertificatePinTabPanel.addCertPinBtn.doClick(); return null; });
		// The host pin is added through its own wizard from the entry dialog while the add action
		// is still waiting.
		pinWithWizard(hostPin.next(), PEM);
		hostPin.finish();
		click(entry, "OK");
		add.finish();

		File file = new File(tmp.getRoot(), "mgmt.xml");
		Action saveAs = withFile(() -> ed.save(true), file);
		// save(true), with the file chosen, must return TRUE and show no message.
		assertEquals(Boolean.TRUE, saveAs.finish());
		assertEquals("[]", saveAs.messages.toString());
		assertTrue(file.exists());
		// After New the hidden user control boxes are off, as at start.
		assertFalse(read(file).contains("UserControllable=\"true\""));

		ed2 = startEditor("VpnMgmt", VpnProfileEditor.class);
		assertEquals("[]", withFile(() -> { ed2.openActionPerformed(null); return null; }, file).messages.toString());
		ServerListPanel sl = ed2.serverListPanel;
		assertTrue(ed2.certificatePinPanel.enableCertPinningCheckBox.isSelected());
		assertEquals("IgnoreProxy", ed2.preferences2Panel.PSComboBox.getSelectedItem());
		assertEquals(1, sl.serverListTableModel.rowLength);
		assertEquals("tunnel", sl.serverListTableModel.getValueAt(0, 2));
		// The pin column shows See Details, and the pin list is keyed by the entry's display name.
		assertEquals("See Details", sl.serverListTableModel.getValueAt(0, sl.getCertPinTabIndex()));
		assertEquals("CN=vpn.example.test", sl.certPinListMap.get("Mgmt").get(0)[0]);
		// Selecting the row whose pin has a one-part name enables Details.
		edt(() -> {
			sl.serverListTable.setRowSelectionInterval(0, 0);
			// A single MOUSE_CLICKED event at the table's origin is dispatched directly, so the
			// table's mouse listeners run as they would for a user click.
			sl.serverListTable.dispatchEvent(new MouseEvent(sl.serverListTable, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			return null;
		});
		assertTrue(sl.serverListViewBS.isEnabled());
		assertTrue(sl.calcDetailsStr(0).contains("CN=vpn.example.test, Issuer=vpn.example.test"));
	}

	/** As getProfileXMLSkeleton("vpn-mgmt") does: the skeleton is opened and saved in place. */
	@Test
	public void skeletonOpensAndSaves() throws Exception {
		ed = startEditor("VpnMgmt", VpnProfileEditor.class);
		File file = skeleton("SkeletonVpnMgmtXml", tmp.newFile("mgmt.xml"));
		assertEquals("[]", withFile(() -> { ed.openActionPerformed(null); return null; }, file).messages.toString());
		assertEquals("IgnoreProxy", ed.preferences2Panel.PSComboBox.getSelectedItem());
		// save(false) writes to the file just opened without asking for one.
		Action save = start(() -> ed.save(false));
		assertEquals(Boolean.TRUE, save.finish());
		assertEquals("[]", save.messages.toString());
	}
}
