/*
 * Drives the NVM editor end to end through its panels and dialogs. Each test starts a new desktop
 * profile, fills controls on the event thread, saves to a temporary folder, reopens the file and
 * checks the panel or its data lists. For a call that opens a modal dialog, the pattern is: start
 * returns a FutureTask, await finds the dialog, the test fills it and clicks Save, and get waits
 * for the call to return. One test runs a local HTTPS server to supply a certificate.
 */
package com.cisco.acprofile.NVM;

import static com.cisco.acprofile.EditorDriver.find;
import static com.cisco.acprofile.NVM.NVMTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/** One test a job of the NVM editor, started as "AcProfile NVM". */
public class NVMEditorJobsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Files are read as UTF-8 so the checks match the saved XML text exactly.
	 */
	private static String text(File f) throws Exception
	{
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void desktopProfileNewSaveAsOpenSave() throws Exception
	{
		final NVMEditor e = newDesktopProfile();
		// The same panel object is asserted on after newDesktopProfile and open, so both reuse it
		// while the profile stays in desktop mode.
		final NVMPreferencesPanel p = e.preferencesPanel;
		edt(() -> {
			p.collectorIPTextField.setText("collector.example.test");
			p.portTextField.setText("2055");
			p.secureCheckBox.setSelected(false);
			// doClick runs the box's listeners as a user click does, unlike the setSelected calls
			// used on the other boxes.
			p.ipfixCheckBox.doClick();
			p.ipfixIntervalTextField.setText("120");
			p.aggIntervalTextField.setText("10");
			p.throttleRateTextField.setText("1000");
			p.templateIntervalTextField.setText("60");
			p.collectionModeComboBox.setSelectedIndex(1);
			p.broadcastCheckBox.setSelected(true);
			p.dbSizeCheckBox.doClick();
			p.dbSizeTextField.setText("100");
			return null;
		});
		File file = new File(tmp.getRoot(), "desktop.xml");
		assertTrue(saveAs(e, file));

		// The panel is cleared first so every value asserted next can only have come from the
		// file; the empty collector field confirms the reset.
		newDesktopProfile();
		assertEquals("", p.collectorIPTextField.getText());
		open(e, file);
		assertEquals("collector.example.test", p.collectorIPTextField.getText());
		assertEquals("2055", p.portTextField.getText());
		assertFalse(p.secureCheckBox.isSelected());
		assertTrue(p.ipfixCheckBox.isSelected());
		assertEquals("120", p.ipfixIntervalTextField.getText());
		assertEquals("10", p.aggIntervalTextField.getText());
		assertEquals("1000", p.throttleRateTextField.getText());
		assertEquals("60", p.templateIntervalTextField.getText());
		assertEquals(1, p.collectionModeComboBox.getSelectedIndex());
		assertTrue(p.broadcastCheckBox.isSelected());
		// Multicast was never touched, so it must come back unselected.
		assertFalse(p.multicastCheckBox.isSelected());
		assertTrue(p.dbSizeCheckBox.isSelected());
		assertEquals("100", p.dbSizeTextField.getText());

		// save(true) writes back to the file just opened, and the raw-text check confirms the new
		// port reached disk.
		edt(() -> { p.portTextField.setText("4739"); return null; });
		assertTrue(edt(() -> e.save(true)));
		assertTrue(text(file).contains("<Port>4739</Port>"));
	}

	@Test
	public void dataCollectionPolicyWithFilterRuleAndAnonymization() throws Exception
	{
		final NVMEditor e = newDesktopProfile();
		final NVMPreferencesPanel p = e.preferencesPanel;
		// Collector address and port are filled because a save without them is refused, as
		// NVMSaveRulesTest shows.
		edt(() -> { p.collectorIPTextField.setText("10.0.0.1"); p.portTextField.setText("2055"); return null; });

		// The Add click runs as a background task because it opens a modal AnonymizationProfile
		// dialog. adding.get() later waits for that click to return once the dialog is saved.
		FutureTask<Object> adding = start(() -> { find(p.commonPanel, AbstractButton.class, "Add").doClick(); return null; });
		final AnonymizationProfile dcp = await(AnonymizationProfile.class);
		edt(() -> {
			find(dcp, JTextField.class, null).setText("Office");
			find(dcp, JCheckBox.class, "Trusted").doClick();
			// the second LoggedInUser box is the one of the anonymization list
			findAll(dcp, JCheckBox.class, "LoggedInUser").get(1).doClick();
			return null;
		});
		// The rule dialog opens from inside the policy dialog. It is saved and its task joined
		// before the policy dialog is saved.
		FutureTask<Object> addingRule = start(() -> { find(dcp, AbstractButton.class, "Add").doClick(); return null; });
		final FilterProfile rule = await(FilterProfile.class);
		edt(() -> {
			find(rule, JTextField.class, null).setText("Web");
			find(rule, AbstractButton.class, "Collect").doClick();
			// Conditions are a tab-separated field, operator and value.
			rule.setFilterConditions("ProtocolIdentifier\tEqualsIgnoreCase\ttcp");
			return null;
		});
		click(rule, "Save");
		addingRule.get();
		click(dcp, "Save");
		adding.get();

		File file = new File(tmp.getRoot(), "dcp.xml");
		assertTrue(saveAs(e, file));
		// The saved file must hold the condition as numbers: field 4, value 6 for tcp, and
		// IgnoreCase true for the EqualsIgnoreCase operator.
		assertTrue(text(file).contains("<Field>4</Field>\n\t\t\t\t\t\t<Value>6</Value>\n\t\t\t\t\t\t<IgnoreCase>true</IgnoreCase>"));

		newDesktopProfile();
		open(e, file);
		assertEquals(1, p.dcpPolicyList.size());
		AnonProfileData read = p.dcpPolicyList.get(0);
		assertEquals("Office", read.name);
		assertEquals("Trusted", read.networkType);
		// incExcFields keeps the six-field default exclusion list, and anonFields holds the single
		// field from the one ticked anonymization box.
		assertEquals("exclude", read.incExcTypeSelection);
		assertEquals("12367,12368,12369,12370,12371,12372", read.incExcFields);
		assertEquals("12333", read.anonFields);
		assertEquals("Web", read.filterRuleDataList.get(0).name);
		assertEquals("collect", read.filterRuleDataList.get(0).type);
		assertEquals("ProtocolIdentifier\tEqualsIgnoreCase\ttcp", read.filterRuleDataList.get(0).conditions);
	}

	@Test
	public void trustedNetworkDetectionFetchesCertificateFromLocalServer() throws Exception
	{
		File keys = new File(tmp.getRoot(), "server.p12");
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "tnd", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
				"-keystore", keys.getPath(), "-storepass", "secret", "-keypass", "secret").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(new FileInputStream(keys), "secret".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, "secret".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		// Port 0 lets the system choose a free port, which is read back after start.
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		// Every request gets 204 with no body, so the only thing the editor can take from this
		// server is the certificate shown in the TLS handshake.
		server.createContext("/", x -> { x.sendResponseHeaders(204, -1); x.close(); });
		server.start();
		final int port = server.getAddress().getPort();
		// The expected value is the SHA-256 of the certificate's DER encoding in uppercase hex,
		// the form the dialog's hash field must show.
		StringBuilder expected = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-256").digest(store.getCertificate("tnd").getEncoded()))
			expected.append(String.format("%02X", b));

		// The try/finally stops the server even when an assertion fails.
		try {
			final NVMEditor e = newDesktopProfile();
			final NVMPreferencesPanel p = e.preferencesPanel;
			edt(() -> { p.collectorIPTextField.setText("10.0.0.1"); p.portTextField.setText("2055"); return null; });
			FutureTask<Object> configuring = start(() -> { find(p.generalConfigPanel, AbstractButton.class, "Configure").doClick(); return null; });
			final TNDProfile tnd = await(TNDProfile.class);
			edt(() -> {
				tnd.trustedServerTextField.setText("127.0.0.1:" + port);
				tnd.addTrustedServerButton.doClick();
				tnd.trustedServerAddressList.setSelectedIndex(0);
				return null;
			});
			// The hash is read right after the event-thread block returns, with no wait. Selecting
			// the added address must therefore have filled the field by then.
			assertEquals(expected.toString(), tnd.certHashTextField.getText());
			click(tnd, "Save");
			configuring.get();

			File file = new File(tmp.getRoot(), "tnd.xml");
			assertTrue(saveAs(e, file));
			newDesktopProfile();
			open(e, file);
			String server1 = "https://127.0.0.1:" + port;
			assertEquals(Arrays.asList(server1), p.tndProfileData.serverList);
			assertEquals(expected.toString(), p.tndProfileData.serverCertHashCache.get(server1));
		}
		finally {
			server.stop(0);
		}
	}

	@Test
	public void mobileProfileSavedBase64RoundTrip() throws Exception
	{
		final NVMEditor e = newDesktopProfile();
		edt(() -> { e.preferencesPanel.broadcastCheckBox.doClick(); return null; });
		// Cancel at the unsaved-data question keeps the desktop profile and its edit
		FutureTask<Object> switching = start(() -> { e.profileModeComboBox.setSelectedIndex(1); return null; });
		assertEquals("Do you want to save the current profile?", answer("Cancel"));
		// The timeout stops a stuck mode switch from hanging the suite.
		switching.get(30, TimeUnit.SECONDS);
		assertTrue(e.preferencesPanel instanceof PreferencesPanelDesktop);
		assertTrue(e.preferencesPanel.broadcastCheckBox.isSelected());
		// Answering No drops the edit and completes the switch to a new mobile panel object, so p
		// is only taken after this switch.
		switching = start(() -> { e.profileModeComboBox.setSelectedIndex(1); return null; });
		answer("No");
		switching.get(30, TimeUnit.SECONDS);
		final NVMPreferencesPanel p = e.preferencesPanel;
		assertTrue(p instanceof PreferencesPanelMobile);
		edt(() -> {
			p.collectorIPTextField.setText("10.0.0.2");
			p.portTextField.setText("2055");
			// The container box must be saved as KnoxOnly true, which the decoded XML check below
			// confirms.
			p.containerCheckBox.setSelected(true);
			return null;
		});
		FutureTask<Object> policy = start(() -> {
			// The second Configure button of the general panel is used here; the first one opens
			// the TND dialog in the test above.
			findAll(p.generalConfigPanel, AbstractButton.class, "Configure").get(1).doClick();
			return null;
		});
		final UserPolicy user = await(UserPolicy.class);
		// The AUP text contains & and angle brackets so the test can see them escaped in the file
		// and restored on read.
		edt(() -> { user.mobileNwCheckBox.setSelected(false); user.aupTextArea.setText("Be fair & <kind>"); return null; });
		click(user, "Save");
		policy.get();

		FutureTask<Object> adding = start(() -> { find(p.commonPanel, AbstractButton.class, "Add").doClick(); return null; });
		final AnonymizationProfile dcp = await(AnonymizationProfile.class);
		edt(() -> {
			find(dcp, JTextField.class, null).setText("Work");
			find(dcp, JCheckBox.class, "Vpn").doClick();
			find(dcp, JCheckBox.class, "ProcessName").doClick();
			return null;
		});
		click(dcp, "Save");
		adding.get();

		File file = new File(tmp.getRoot(), "mobile.b64");
		assertTrue(saveAs(e, file));
		// The mobile profile file is MIME Base64 of the XML, so it is decoded before the text
		// checks.
		String xml = new String(java.util.Base64.getMimeDecoder().decode(text(file)), StandardCharsets.UTF_8);
		assertTrue(xml.contains("<KnoxOnly>true</KnoxOnly>"));
		assertTrue(xml.contains("<AUP>Be fair &amp; &lt;kind&gt;</AUP>"));

		newDesktopProfile();
		open(e, file);
		final NVMPreferencesPanel m = e.preferencesPanel;
		assertTrue(m instanceof PreferencesPanelMobile);
		assertEquals("10.0.0.2", m.collectorIPTextField.getText());
		assertTrue(m.containerCheckBox.isSelected());
		assertFalse(m.savedUserPolicy.mobileNetwork);
		assertEquals("Be fair & <kind>", m.savedUserPolicy.aupText);
		// The mobile policy reads back with scope "knox", and its ticked Vpn box becomes network
		// type "VPN".
		assertEquals("knox", m.dcpPolicyList.get(0).scope);
		assertEquals("VPN", m.dcpPolicyList.get(0).networkType);
	}

	@Test
	public void nonNumericPortIsRefused() throws Exception
	{
		final NVMPreferencesPanel p = newDesktopProfile().preferencesPanel;
		// The port check runs on focus events, so the listeners are called directly instead of
		// moving real focus. Gaining focus on "2055" records it as the last valid value, and
		// losing focus on "20x5" must restore it.
		edt(() -> {
			p.portTextField.setText("2055");
			for (FocusListener l : p.portTextField.getFocusListeners())
				l.focusGained(new FocusEvent(p.portTextField, FocusEvent.FOCUS_GAINED));
			p.portTextField.setText("20x5");
			return null;
		});
		// focusLost runs as a background task because it shows a modal message, and answer has to
		// close that message.
		FutureTask<Object> leaving = start(() -> {
			for (FocusListener l : p.portTextField.getFocusListeners())
				l.focusLost(new FocusEvent(p.portTextField, FocusEvent.FOCUS_LOST));
			return null;
		});
		assertEquals("Invalid value entered for Collector Port. Reverting to the last saved valid value.", answer("OK"));
		leaving.get();
		assertEquals("2055", p.portTextField.getText());
	}
}
