/*
 * Drives the VPN profile editor the way a user would, using three editors in turn. The first
 * editor is edited on every panel, including the dialogs that some buttons open, and saved with
 * Save As. A second editor opens that file, checks every value, edits the host and saves in place,
 * and a third reopens the file to confirm. VpnTestSupport supplies the helpers: edt runs work on
 * the Swing event thread, start, next and finish run an action while stepping through the dialogs
 * it opens, click presses dialog buttons, and withFile answers file choosers. The other two tests
 * open hand-written XML or a skeleton and check what saving writes back.
 */
package com.cisco.acprofile.Vpn;

import static com.cisco.acprofile.Vpn.VpnTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The VPN editor as a user drives it: New, an edit on every panel (with the pinning wizard, the
 * DN dialog and the server entry dialog), Save As, Open in a fresh editor, edit the host, Save,
 * Open again.
 */
public class VpnEditorJobTest {

	/**
	 * Every file the tests write stays under this folder.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The first test has up to three editors open at once, so all are kept here for close() to
	 * dispose.
	 */
	private VpnProfileEditor ed, ed2, ed3;

	@After
	public void close() throws Exception {
		// Disposal runs on the event thread, and a test that stops early leaves the later editors
		// null, which the check skips.
		edt(() -> {
			for (VpnProfileEditor e : new VpnProfileEditor[] { ed, ed2, ed3 })
				if (null != e) e.dispose();
			return null;
		});
	}

	@Test
	public void newEditSaveAsOpenSaveReadBack() throws Exception {
		ed = startEditor("VPN", VpnProfileEditor.class);
		// New puts the IP protocol and the macOS certificate store back to their defaults
		edt(() -> {
			ed.preferencesPanel.IPProtoComboBox.setSelectedItem("IPv6");
			ed.preferencesPanel.CSComboBox1.setSelectedItem("Login");
			return null;
		});
		// New is run through start and finish, and the assertions show it restores the IPv6 and
		// Login choices made just before to "IPv4,IPv6" and "All".
		start(() -> { ed.newProfileActionPerformed(null); return null; }).finish();
		assertEquals("IPv4,IPv6", ed.preferencesPanel.IPProtoComboBox.getSelectedItem());
		assertEquals("All", ed.preferencesPanel.CSComboBox1.getSelectedItem());

		edt(() -> {
			ed.preferencesPanel.ACOSCheckBox.setSelected(true);
			ed.preferences2Panel.AVPCheckBox.setSelected(true);
			ed.preferences2Panel.TDDTextField.setText("corp.example.test");
			ed.backupServersPanel.hostAddressTextField.setText("backup.example.test");
			// BSAdd moves the typed host into the backup list, which the reopened editor shows as
			// [backup.example.test].
			ed.backupServersPanel.BSAdd.doClick();
			// doClick fires the checkbox's listeners, unlike the setSelected calls used for the
			// other boxes.
			ed.certificatePinPanel.enableCertPinningCheckBox.doClick();
			ed.certificateMatchPanel.clientAuthCHB.setSelected(true);
			ed.certificateEnrollmentPanel.CECheckBox.setSelected(true);
			ed.certificateEnrollmentPanel.CETTextField.setText("14");
			ed.certificateEnrollmentPanel.CAURLTextField.setText("http://127.0.0.1/ca");
			ed.mobilePolicyPanel.DLRCheckBox.setSelected(true);
			ed.mobilePolicyPanel.MTMTextField.setText("10");
			ed.mobilePolicyPanel.MPLTextField.setText("6");
			ed.mobilePolicyPanel.PCComboBox.setSelectedItem("pin");
			return null;
		});

		// Certificate Pinning: a global pin through the wizard
		Action pin = start(() -> { ed.certificatePinPanel.addCertPinBtn.doClick(); return null; });
		pinWithWizard(pin.next(), PEM);
		pin.finish();

		// Certificate Matching: a distinguished name through its dialog
		Action dn = start(() -> { ed.certificateMatchPanel.DNAdd.doClick(); return null; });
		// next returns the dialog opened by the action started above, here the distinguished-name
		// dialog.
		DistinguishedNameDialog dnd = (DistinguishedNameDialog) dn.next();
		edt(() -> { dnd.setNameComboBox("CN"); dnd.setPatternTextField("vpn*"); return null; });
		click(dnd, "OK");
		dn.finish();

		// Server List: a host with backup server, protocol, SCEP, mobile settings and a pin
		Action add = start(() -> { ed.serverListPanel.serverListAdd.doClick(); return null; });
		ServerListEntry entry = (ServerListEntry) add.next();
		edt(() -> {
			entry.setHostName("Office");
			entry.setHostAddress("vpn.example.test");
			entry.setUserGroup("staff");
			// field fetches components of the entry dialog by name and type, for the controls that
			// have no setter.
			field(entry, "slBSHostAddressTextField", JTextField.class).setText("backup2.example.test");
			field(entry, "slBSAdd", javax.swing.JButton.class).doClick();
			field(entry, "ppComboBox", JComboBox.class).setSelectedItem("IPsec");
			entry.setCU("http://127.0.0.1/scep");
			field(entry, "cbIPhoneSettings", JCheckBox.class).doClick();
			entry.cmbCertPolicy.setSelectedItem("Manual");
			field(entry, "txtMatchDomain", JTextField.class).setText("intranet.example.test");
			field(entry, "btnAddDomain", javax.swing.JButton.class).doClick();
			return null;
		});
		Action hostPin = start(() -> { entry.CertificatePinTabPanel.addCertPinBtn.doClick(); return null; });
		pinWithWizard(hostPin.next(), PEM2);
		hostPin.finish();
		// OK closes the entry dialog, and add.finish then waits for the Add click to return.
		click(entry, "OK");
		add.finish();

		File file = new File(tmp.getRoot(), "vpn.xml");
		// withFile answers the Save As chooser with file, finish returns saveAs's result, and an
		// empty message list means no dialog text was shown.
		Action saveAs = withFile(() -> ed.saveAs(), file);
		assertEquals(Boolean.TRUE, saveAs.finish());
		assertEquals("[]", saveAs.messages.toString());
		assertTrue(file.exists());

		// A fresh editor makes sure every value checked below was read from the file and not kept
		// in memory.
		ed2 = startEditor("VPN", VpnProfileEditor.class);
		assertEquals("[]", withFile(() -> { ed2.openActionPerformed(null); return null; }, file).messages.toString());
		assertTrue(ed2.preferencesPanel.ACOSCheckBox.isSelected());
		assertTrue(ed2.preferences2Panel.AVPCheckBox.isSelected());
		assertEquals("corp.example.test", ed2.preferences2Panel.TDDTextField.getText());
		assertEquals("[backup.example.test]", ed2.backupServersPanel.backupServerListModel.toString());
		assertTrue(ed2.certificatePinPanel.enableCertPinningCheckBox.isSelected());
		// Pin rows are String arrays, and element 0 of the global pin is checked here, while
		// element 1 is checked for the host pin further down.
		assertEquals("CN=vpn.example.test", ed2.certificatePinPanel.certPinsList.get(0)[0]);
		assertTrue(ed2.certificateMatchPanel.clientAuthCHB.isSelected());
		assertEquals("vpn*", ed2.certificateMatchPanel.distinguishedNameTableModel.getValueAt(0, 1));
		assertTrue(ed2.certificateEnrollmentPanel.CECheckBox.isSelected());
		assertEquals("14", ed2.certificateEnrollmentPanel.CETTextField.getText());
		assertEquals("http://127.0.0.1/ca", ed2.certificateEnrollmentPanel.CAURLTextField.getText());
		assertTrue(ed2.mobilePolicyPanel.DLRCheckBox.isSelected());
		assertEquals("10", ed2.mobilePolicyPanel.MTMTextField.getText());
		assertEquals("6", ed2.mobilePolicyPanel.MPLTextField.getText());
		assertEquals("pin", ed2.mobilePolicyPanel.PCComboBox.getSelectedItem());

		ServerListPanel sl = ed2.serverListPanel;
		assertEquals(1, sl.serverListTableModel.rowLength);
		assertEquals("vpn.example.test", sl.serverListTableModel.getValueAt(0, 1));
		assertEquals("staff", sl.serverListTableModel.getValueAt(0, 2));
		// The backup servers for a host are held in one string in serverListMap, so only
		// containment is checked.
		assertTrue(((String) sl.serverListMap.get("Office")).contains("backup2.example.test"));
		assertEquals("IPsec", sl.serverListPrimaryProtocol.get("Office").primProtocol);
		assertEquals("http://127.0.0.1/scep", sl.serverListCAURLMap.get("Office"));
		MobileHostEntryInfo mobile = sl.serverListMobileInfoMap.get("Office");
		assertEquals("Manual", mobile.certPolicy);
		assertEquals("[intranet.example.test]", mobile.neverList.toString());
		List<String[]> hostPins = sl.certPinListMap.get("Office");
		assertEquals("CN=host.example.test,O=Example", hostPins.get(0)[1]);

		// Edit the host through its dialog, save in place, and read it back once more
		edt(() -> { sl.serverListTable.setRowSelectionInterval(0, 0); return null; });
		Action edit = start(() -> { sl.serverListEdit.doClick(); return null; });
		ServerListEntry again = (ServerListEntry) edit.next();
		assertEquals("vpn.example.test", again.getHostAddress());
		assertEquals("Manual", again.cmbCertPolicy.getSelectedItem());
		edt(() -> { again.setUserGroup("staff2"); return null; });
		click(again, "OK");
		edit.finish();
		edt(() -> { ed2.mobilePolicyPanel.MTMTextField.setText("15"); return null; });
		Action save = start(() -> ed2.save(true));
		assertEquals(Boolean.TRUE, save.finish());
		assertEquals("[]", save.messages.toString());
		ed3 = startEditor("VPN", VpnProfileEditor.class);
		withFile(() -> { ed3.openActionPerformed(null); return null; }, file);
		assertEquals("15", ed3.mobilePolicyPanel.MTMTextField.getText());
		assertEquals("staff2", ed3.serverListPanel.serverListTableModel.getValueAt(0, 2));
		assertEquals("[intranet.example.test]", ed3.serverListPanel.serverListMobileInfoMap.get("Office").neverList.toString());
		// After the host was edited and saved, it still has exactly one pin, so the edit did not
		// duplicate it.
		assertEquals(1, ed3.serverListPanel.certPinListMap.get("Office").size());
	}

	/**
	 * SCEP settings stay with their host: none are written for a host without them, and a host
	 * sharing its CA URL with a deleted one still opens for editing and keeps the URL's settings.
	 */
	@Test
	public void scepSettingsStayWithTheirHost() throws Exception {
		ed = startEditor("VPN", VpnProfileEditor.class);
		File file = tmp.newFile("hosts.xml");
		String ca = "<CAURL PromptForChallengePW=\"false\">http://127.0.0.1/ca</CAURL>";
		// Office has a SCEP host and a CA URL, Lab has neither, and Branch has the same CA URL as
		// Office.
		java.nio.file.Files.write(file.toPath(), ("<AnyConnectProfile xmlns=\"http://schemas.xmlsoap.org/encoding/\"><ServerList>"
				+ "<HostEntry><HostName>Office</HostName><HostAddress>vpn.example.test</HostAddress>"
				+ "<AutomaticSCEPHost>vpn.example.test/scep</AutomaticSCEPHost>" + ca + "</HostEntry>"
				+ "<HostEntry><HostName>Lab</HostName><HostAddress>lab.example.test</HostAddress></HostEntry>"
				+ "<HostEntry><HostName>Branch</HostName><HostAddress>branch.example.test</HostAddress>" + ca + "</HostEntry>"
				+ "</ServerList></AnyConnectProfile>").getBytes("UTF-8"));
		assertEquals("[]", withFile(() -> { ed.openActionPerformed(null); return null; }, file).messages.toString());
		assertEquals(Boolean.TRUE, start(() -> ed.save(false)).finish());
		String xml = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
		// Splitting on either tag counts their occurrences: four pieces minus one gives three,
		// which are Office's two tags and Branch's CAURL, with none for Lab.
		assertEquals(xml, 3, xml.split("<AutomaticSCEPHost>|<CAURL ").length - 1);

		ServerListPanel sl = ed.serverListPanel;
		edt(() -> {
			sl.serverListTable.setRowSelectionInterval(0, 0);
			// Deleting Office moves Branch from row 2 to row 1, which is the row selected next.
			sl.serverListDelete.doClick();
			sl.serverListTable.setRowSelectionInterval(1, 1);
			return null;
		});
		Action edit = start(() -> { sl.serverListEdit.doClick(); return null; });
		ServerListEntry branch = (ServerListEntry) edit.next();
		// Branch still shows the URL it shared with the deleted Office, so its dialog opens with
		// its own settings.
		assertEquals("http://127.0.0.1/ca", branch.getCUString());
		// Cancel leaves the entry as it was before the next save.
		click(branch, "Cancel");
		edit.finish();
		assertEquals(Boolean.TRUE, start(() -> ed.save(false)).finish());
		xml = new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
		// The rewritten CAURL now carries an empty Thumbprint attribute next to
		// PromptForChallengePW.
		assertTrue(xml, xml.contains("<CAURL PromptForChallengePW=\"false\" Thumbprint=\"\">http://127.0.0.1/ca</CAURL>"));
	}

	/** As getProfileXMLSkeleton("user") does: the skeleton is opened and saved in place. */
	@Test
	public void skeletonOpensAndSaves() throws Exception {
		ed = startEditor("VPN", VpnProfileEditor.class);
		// skeleton returns the file to open, built from the SkeletonUserXml skeleton.
		File file = skeleton("SkeletonUserXml", tmp.newFile("user.xml"));
		assertEquals("[]", withFile(() -> { ed.openActionPerformed(null); return null; }, file).messages.toString());
		Action save = start(() -> ed.save(false));
		assertEquals(Boolean.TRUE, save.finish());
		assertEquals("[]", save.messages.toString());
		// The skeleton's AllowManualHostInput element survives being opened and saved.
		assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8").contains("<AllowManualHostInput>"));
	}
}
