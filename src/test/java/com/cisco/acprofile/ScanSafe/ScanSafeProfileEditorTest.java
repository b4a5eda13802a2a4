package com.cisco.acprofile.ScanSafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cisco.acprofile.PluginHost;
import com.cisco.acprofile.ProfileEditorCtrl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The web security editor as the host program reaches it, through ProfileEditorCtrl: a profile
 * opened from flash, every panel edited, saved and read back; the scanning proxy (tower) list
 * from a URL served on 127.0.0.1.
 */
public class ScanSafeProfileEditorTest
{
	/**
	 * Two towers, of which towersFromUrl checks only the HostName values, in document order.
	 */
	static final String TOWERS = "<WebSecurityTowers><Towers>"
			+ "<Tower><DisplayName>Lab A</DisplayName><HostName>198.51.100.1</HostName><PlainPort>8080</PlainPort><SslPort>443</SslPort></Tower>"
			+ "<Tower><DisplayName>Lab B</DisplayName><HostName>198.51.100.2</HostName><PlainPort>8080</PlainPort><SslPort>443</SslPort></Tower>"
			+ "</Towers></WebSecurityTowers>";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	PluginHost host;
	HttpServer server;
	/**
	 * The handler increments this on the server's own thread, so an atomic counter is used.
	 */
	final AtomicInteger requests = new AtomicInteger();
	String towerUrl;

	@Before
	public void setUp() throws Exception
	{
		host = new PluginHost(tmp.getRoot());
		// Port 0 picks a free port, which the URL built below reads back from the server.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/towers.xml", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException
			{
				requests.incrementAndGet();
				byte[] body = TOWERS.getBytes("UTF-8");
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		server.start();
		// Only this path has a handler; any other path on the server gets a 404, which the tests
		// use as a failing URL.
		towerUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/towers.xml";
	}

	@After
	public void tearDown() throws Exception
	{
		host.close();
		server.stop(0);
	}

	/** Puts the default profile on flash, with the given tower URL. */
	private File flashProfile(String name, String url) throws IOException
	{
		String xml = new String(Files.readAllBytes(new File(host.resources, "WebSecurity_Profile_Default.xml").toPath()), "UTF-8");
		File f = new File(host.flash, name);
		// replaceFirst swaps only the first TowerUrl element, and the pattern stops at the next
		// '<', so the new URL must not contain one.
		Files.write(f.toPath(), xml.replaceFirst("<TowerUrl>[^<]*</TowerUrl>", "<TowerUrl>" + url + "</TowerUrl>").getBytes("UTF-8"));
		return f;
	}

	private ProfileEditorCtrl open(final String name) throws Exception
	{
		return host.call(new Callable<ProfileEditorCtrl>() {
			public ProfileEditorCtrl call()
			{
				ProfileEditorCtrl ctrl = host.newCtrl();
				// PluginHost keeps only the file name and looks it up in flash; the test expects
				// null back.
				assertNull(ctrl.openProfilePath("disk0:/" + name, "websecurity"));
				return ctrl;
			}
		});
	}

	/**
	 * Depth-first search for the first button whose text matches exactly; returns null if there is
	 * none.
	 */
	private static AbstractButton button(Component c, String text)
	{
		if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
			return (AbstractButton) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				AbstractButton found = button(child, text);
				if (null != found)
					return found;
			}
		return null;
	}

	@Test
	public void editEveryPanelSaveAndReadBack() throws Exception
	{
		// The tower URL points at a path the server does not serve.
		final File profile = flashProfile("office.wsp", towerUrl.replace("towers", "none"));
		// an empty proxy exceptions list, as the skeleton has it
		String xml = new String(Files.readAllBytes(profile.toPath()), "UTF-8");
		Files.write(profile.toPath(), xml.replace("<static_exceptions>", "<proxy_exceptions/><static_exceptions>").getBytes("UTF-8"));
		final ProfileEditorCtrl ctrl = open("office.wsp");
		assertTrue(host.call(new Callable<Boolean>() {
			public Boolean call()
			{
				TowerPanel towers = (TowerPanel) ctrl.getPanel("Scanning Proxy");
				// Adds 8080 beside the profile's existing port; the read-back expects [80, 8080].
				towers.portListModel.addElement("8080");
				// Row 0 must be selected for Hide to act on it, and the read-back expects Hide in
				// column 4 of that row.
				towers.towerTable.setRowSelectionInterval(0, 0);
				button(towers, "Hide").doClick();
				towers.defaultComboBox.setSelectedItem("US East Coast");

				ExceptionsPanel exceptions = (ExceptionsPanel) ctrl.getPanel("Exceptions");
				assertTrue(exceptions.proxyExcListModel.isEmpty());
				// Switches the host list to inclusions; the read-back checks that the radio button
				// stays selected and the exclusions list is empty.
				exceptions.hostIncRadioButton.doClick();
				exceptions.hostIncListModel.addElement("*.example.com");
				exceptions.proxyExcListModel.addElement("proxy.example.com");
				exceptions.staticExcListModel.addElement("198.51.100.0/24");

				PreferencesPanel prefs = (PreferencesPanel) ctrl.getPanel("Preferences");
				prefs.orderTowersCheckBox.doClick();
				prefs.ATSCheckBox.doClick();

				AuthenticationPanel auth = (AuthenticationPanel) ctrl.getPanel("Authentication");
				// The key, the password and a label holding an ampersand must all survive writing
				// and parsing unchanged.
				auth.proxyKeyTextField.setText("0123456789ABCDEF");
				auth.servicePswdTextField.setText("secret");

				AdvancedPanel adv = (AdvancedPanel) ctrl.getPanel("Advanced");
				adv.txtProfileLabel.setText("Lab & Test");
				adv.cmbConnFailurePolicy.setSelectedIndex(0);
				// save() runs in the same event-thread call, and its boolean is what the outer
				// assertTrue checks.
				return ctrl.save();
			}
		}));
		String saved = new String(Files.readAllBytes(profile.toPath()), "UTF-8");
		// The raw file must hold the host and proxy lists as element text; this is checked before
		// reopening.
		assertTrue(saved, saved.contains("<host_inclusions>*.example.com</host_inclusions>"));
		assertTrue(saved, saved.contains("<proxy_exceptions>proxy.example.com</proxy_exceptions>"));

		// A second controller opens the saved file from scratch, so every value checked below
		// comes from disk.
		final ProfileEditorCtrl back = open("office.wsp");
		host.call(new Callable<Object>() {
			public Object call()
			{
				TowerPanel towers = (TowerPanel) back.getPanel("Scanning Proxy");
				assertEquals("[80, 8080]", towers.portListModel.toString());
				assertEquals("EMEA", towers.towerTableModel.getValueAt(0, 0));
				assertEquals("Hide", towers.towerTableModel.getValueAt(0, 4));
				assertEquals("US East Coast", towers.defaultComboBox.getSelectedItem());

				ExceptionsPanel exceptions = (ExceptionsPanel) back.getPanel("Exceptions");
				assertTrue(exceptions.hostIncRadioButton.isSelected());
				assertEquals("[*.example.com]", exceptions.hostIncListModel.toString());
				assertTrue(exceptions.hostExcListModel.isEmpty());
				assertEquals("[proxy.example.com]", exceptions.proxyExcListModel.toString());
				assertTrue(exceptions.staticExcListModel.contains("198.51.100.0/24"));

				PreferencesPanel prefs = (PreferencesPanel) back.getPanel("Preferences");
				assertTrue(prefs.orderTowersCheckBox.isSelected());
				assertTrue(prefs.ATSCheckBox.isSelected());

				AuthenticationPanel auth = (AuthenticationPanel) back.getPanel("Authentication");
				assertEquals("0123456789ABCDEF", auth.proxyKeyTextField.getText());
				assertEquals("secret", auth.servicePswdTextField.getText());

				AdvancedPanel adv = (AdvancedPanel) back.getPanel("Advanced");
				assertEquals("Lab & Test", adv.txtProfileLabel.getText());
				assertEquals(0, adv.cmbConnFailurePolicy.getSelectedIndex());
				return null;
			}
		});
		assertTrue(back.validateProfile(profile.getPath()));
		assertEquals("websecurity", back.getProfileType(profile.getPath()));
		// No option pane was shown while opening, editing, saving or reopening.
		assertEquals("[]", host.messages.toString());
	}

	@Test
	public void towerRefreshReadsTheUrlOfTheOpenedProfile() throws Exception
	{
		flashProfile("office.wsp", towerUrl);
		final ProfileEditorCtrl ctrl = open("office.wsp");
		// settle lets the event-thread work queued by the open finish before the request count is
		// read; the messages serve as the failure text.
		host.settle();
		assertEquals(host.messages.toString(), 1, requests.get());
		TowerPanel towers = host.call(new Callable<TowerPanel>() {
			public TowerPanel call()
			{
				return (TowerPanel) ctrl.getPanel("Scanning Proxy");
			}
		});
		// The label and the stored WebSecurity_Towers.xml show that the served list was taken.
		assertEquals("Updates to the Scanning Proxy list are now available.", towers.updateTowersLabel.getText());
		assertTrue(new File(host.resources, "WebSecurity_Towers.xml").exists());
	}

	@Test
	public void towersFromUrl() throws Exception
	{
		final ProfileEditorCtrl ctrl = host.newCtrl();
		String[][] hosts = host.call(new Callable<String[][]>() {
			public String[][] call()
			{
				// Both fetches run in one event-thread call; the second path has no handler on the
				// server.
				return new String[][] { ctrl.getWebSecurityTowersFromUrl(towerUrl),
						ctrl.getWebSecurityTowersFromUrl(towerUrl.replace("towers", "missing")) };
			}
		});
		assertEquals("[198.51.100.1, 198.51.100.2]", Arrays.toString(hosts[0]));
		// A failed fetch gives null, not an empty array.
		assertNull(hosts[1]);
	}
}
