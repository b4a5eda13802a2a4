/*
 * Drives the NAM (Layer2) profile editor through its wizard tabs, buttons and dialogs, then checks
 * the results. Results are checked in two places: the saved XML and the model (dm.networkStore,
 * dm.groupStore) of a second editor that reopens the file. All Swing work runs on the event thread
 * through edt. A call that opens a modal dialog is queued with later instead. The test thread then
 * waits for the dialog with dialog() or chooseFile, answers it on the event thread, and waits on
 * the returned future. The wizard helpers all act on the shared field np, so a test switches np to
 * a reopened editor's panel before driving that editor.
 */
package com.cisco.acprofile.Layer2;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.cisco.acprofile.AcGlobals;

/**
 * The jobs of the NAM editor, each from the editor as AcProfile NAM creates it, driven through
 * its panels and buttons.
 */
public class NamEditorJobTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Layer2ProfileEditor ed;
	/**
	 * Networks panel that next, tab, mouseOver and the add helpers act on. Tests reassign it to
	 * the panel of a reopened editor.
	 */
	private NetworksPanel np;

	@Before
	public void start() throws Exception
	{
		// Set before the editor is built so it is constructed in standalone mode.
		AcGlobals.setIsStandalone(true);
		ed = newEditor();
		np = (NetworksPanel) ed.pnlNetworks12;
	}

	@After
	public void stop() throws Exception
	{
		// Disposes of every window, including editors made by open and any dialog left showing, in
		// one event-thread call.
		edt(() -> { for (Window w : Window.getWindows()) w.dispose(); return null; });
	}

	@Test
	public void newProfileFromDefaultsKeepsPolicyValues() throws Exception
	{
		ClientPolicyPanel cp = (ClientPolicyPanel) ed.pnlClientPolicy12;
		AuthPolicyPanel ap = (AuthPolicyPanel) ed.pnlAuthPolicy12;
		// A fresh editor built from the defaults reports no change.
		assertFalse("changed at start", edt(() -> ed.hasChanged()));
		assertTrue(cp.chbAllowWifi.isSelected());
		assertEquals("40", cp.txtDefaultConnTimeout.getText());
		assertTrue(ap.chbLEAP.isSelected());

		File f = tmp.newFile("policy.xml");
		edt(() -> {
			cp.txtDefaultConnTimeout.setText("55");
			cp.chbAllowScript.setSelected(true);
			ap.chbLEAP.doClick();
			ed.save(f, false);
			return null;
		});

		// The reopened editor shows the edited timeout and script option. LEAP is unticked, while
		// EAP_TLS stays ticked.
		Layer2ProfileEditor ed2 = open(f);
		assertEquals("55", ((ClientPolicyPanel) ed2.pnlClientPolicy12).txtDefaultConnTimeout.getText());
		assertTrue(((ClientPolicyPanel) ed2.pnlClientPolicy12).chbAllowScript.isSelected());
		assertFalse(((AuthPolicyPanel) ed2.pnlAuthPolicy12).chbLEAP.isSelected());
		assertTrue(((AuthPolicyPanel) ed2.pnlAuthPolicy12).chbEAP_TLS.isSelected());
	}

	@Test
	public void networksAddEditDeleteWithEncryptedSecrets() throws Exception
	{
		edt(() -> {
			addSharedKeyWifi("Office", "secretpass1");
			// A password with XML-special characters must come back unchanged after the save and
			// the reopen.
			addWiredPeap("Lab", "alice", "p&ss<1>");
			return null;
		});
		File f = tmp.newFile("nets.xml");
		edt(() -> { ed.save(f, false); return null; });
		String xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		// Secrets are saved encrypted: neither the shared key nor the user name appears in plain
		// text.
		assertTrue(xml.contains("<passwordFromProfile encryptContent=\"true\"><EncryptedData "));
		assertFalse(xml.contains("secretpass1"));
		assertFalse(xml.contains("alice"));

		Layer2ProfileEditor ed2 = open(f);
		// value matches keys by suffix, so the full key path is not needed.
		assertEquals("p&ss<1>", value(ed2, "Lab", ".passwordSource.passwordFromProfile"));
		assertEquals("secretpass1", value(ed2, "Office", "keyFromProfile.ascii"));
		assertEquals("AES", value(ed2, "Office", "wpa2.encryption"));

		// Edit: rename Lab, then delete Office
		NetworksPanel np2 = (NetworksPanel) ed2.pnlNetworks12;
		edt(() -> {
			// Points the wizard helpers at the second editor's panel.
			np = np2;
			select(np2, "Lab");
			find(np2, "Edit...").doClick();
			((MediaTypePanel) np2.pnlMediaType).txtNetworkName.setText("Lab2");
			// Steps through however many Next tabs this network's wizard has. find returns null
			// once no visible Next button is left.
			while (find(np2, "Next") != null)
				next("Next");
			next("Done");
			select(np2, "Office");
			find(np2, "Delete").doClick();
			ed2.save(f, false);
			return null;
		});
		Layer2ProfileEditor ed3 = open(f);
		// Only the renamed network is left, and its password survived the edit.
		assertEquals(1, ed3.dm.networkStore.size());
		assertEquals("p&ss<1>", value(ed3, "Lab2", ".passwordSource.passwordFromProfile"));
	}

	@Test
	public void networkGroupTakesANetwork() throws Exception
	{
		NetworkOrderPanel op = (NetworkOrderPanel) ed.pnlNetworkOrder;
		edt(() -> {
			addSharedKeyWifi("Office", "secretpass1");
			// Shows the network order panel so its New, Add and < buttons can be found.
			ed.setTreePanelToView(Layer2ProfileEditor.NETWORK_ORDER_PANEL, null);
			find(op, "New").doClick();
			((JTextField) field(op, "txtNewGroupName")).setText("Branch");
			find(op, "Add").doClick();
			JTable outside = (JTable) field(op, "tblWifiNetworksOutside");
			// The first row of networks outside any group is moved into the new group with <.
			outside.setRowSelectionInterval(0, 0);
			find(op, "<").doClick();
			return null;
		});
		// closing the question of Delete keeps the group
		FutureTask<Void> delete = later(() -> { find(op, "Delete").doClick(); return null; });
		JOptionPane question = (JOptionPane) findType(dialog(), JOptionPane.class);
		// Setting CLOSED_OPTION on the pane ends the question as though its window were closed.
		edt(() -> { question.setValue(JOptionPane.CLOSED_OPTION); return null; });
		delete.get(10, TimeUnit.SECONDS);
		File f = tmp.newFile("groups.xml");
		edt(() -> { ed.save(f, false); return null; });

		Layer2ProfileEditor ed2 = open(f);
		Hashtable net = ed2.dm.networkStore.get(0);
		// The only network's group entry is an index into groupStore, and that index leads to the
		// group named Branch.
		assertEquals("Branch", ed2.dm.groupStore.get((Integer) net.get("group")).get("group.groupName"));
	}

	@Test
	public void pacFileImportedInEapFastSettings() throws Exception
	{
		File pac = tmp.newFile("server.pac");
		byte[] pacBytes = PacFileTest.pacFile("pacpw", "the pac".getBytes(StandardCharsets.UTF_8));
		try (FileOutputStream out = new FileOutputStream(pac)) {
			out.write(pacBytes);
		}
		// One-element array so the lambda can pass the panel out.
		PACPanel[] pp = new PACPanel[1];
		edt(() -> {
			startAuthNetwork("Corp", true);
			((UserAuthPanelWifi) tab(3)).btnEAP_FAST.doClick();
			pp[0] = (PACPanel) tab(np.paneNetworks.indexOfTab("PAC Files"));
			return null;
		});
		// Add... opens a file chooser and then a password dialog. Both are answered below while
		// this call is still blocked.
		FutureTask<Void> add = later(() -> { find(pp[0], "Add...").doClick(); return null; });
		chooseFile(pac);
		JDialog password = dialog();
		edt(() -> {
			((JTextField) findType(password, JTextField.class)).setText("pacpw");
			find(password, "Yes").doClick();
			return null;
		});
		add.get(10, TimeUnit.SECONDS);
		edt(() -> {
			while (find(np, "Next") != null)
				next("Next");
			setCredentials((UserCredPanel) tab(np.paneNetworks.getTabCount() - 1), "bob", "bobpw");
			next("Done");
			return null;
		});
		File f = tmp.newFile("pac.xml");
		edt(() -> { ed.save(f, false); return null; });
		String xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		// The PAC is saved by reference name, using the absolute path with forward slashes.
		assertTrue(xml.contains("<content reference=\"false\" referencedName=\"" + pac.getAbsolutePath().replace('\\', '/') + "\""));

		Layer2ProfileEditor ed2 = open(f);
		// The stored PAC is the file's content, read back through the encryption
		Hashtable pacEntry = (Hashtable) ((java.util.Vector) value(ed2, "Corp", "trustedServerPac")).get(0);
		// The stored content is the Base64 of exactly the bytes written to server.pac.
		assertArrayEquals(pacBytes, Base64.decode(((CompoundValue) pacEntry.get("content")).getAuxStore()));
		NetworksPanel np2 = (NetworksPanel) ed2.pnlNetworks12;
		// Editing the reopened network lists the PAC path together with its password.
		Object[] listed = edt(() -> {
			np = np2;
			select(np2, "Corp");
			find(np2, "Edit...").doClick();
			JList list = ((PACPanel) tab(np2.paneNetworks.indexOfTab("PAC Files"))).lstPACs;
			return new Object[] {list.getModel().getElementAt(0), ((PACPanel) tab(np2.paneNetworks.indexOfTab("PAC Files"))).pwList.get(0)};
		});
		assertEquals(pac.getAbsolutePath().replace('\\', '/'), listed[0]);
		assertEquals("pacpw", listed[1]);

		// Unticking "Use PACs" takes the tab away
		int tabs = edt(() -> {
			// The EAP-FAST settings are the first component of the settings pane. chbUsePACs is
			// private, so it is reached through field.
			SettingsEAPFAST fast = (SettingsEAPFAST) ((UserAuthPanelWifi) tab(3)).paneSettings.getComponent(0);
			((AbstractButton) field(fast, "chbUsePACs")).doClick();
			return np2.paneNetworks.indexOfTab("PAC Files");
		});
		// indexOfTab gives -1 once the PAC Files tab has been removed.
		assertEquals(-1, tabs);
	}

	@Test
	public void profileOfAnOlderVersionOpens() throws Exception
	{
		File f = tmp.newFile("old.xml");
		edt(() -> { ed.save(f, false); return null; });
		String xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		// Works only if the saved profile carries exactly these version attributes. The assertion
		// below fails otherwise, so the test cannot pass silently on an unchanged file.
		xml = xml.replaceFirst("minor_version=\"2\" development_version=\"8\"", "minor_version=\"1\" development_version=\"2\"");
		assertTrue(xml.contains("minor_version=\"1\""));
		Files.write(f.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		// open itself asserts that the older profile loaded without a validation error.
		open(f);
	}

	/** "-T" loads a profile into the model alone: as there, no panel is built. */
	@Test
	public void loadOnlyBuildsNoPanels() throws Exception
	{
		File f = new File(tmp.getRoot(), "t.xml");
		Files.copy(new File("XMLresources/NAM_Profile_Default.xml").toPath(), f.toPath());
		// With the panels set to null, the load must keep to the model and not touch them.
		edt(() -> { ed.pnlClientPolicy12 = ed.pnlAuthPolicy12 = ed.pnlNetworks12 = null; return null; });
		// The inner loader is created from the editor instance. It runs through later, and the get
		// with a timeout surfaces any exception or hang.
		later(() -> ed.new ProfileXMLLayer2(f, true)).get(10, TimeUnit.SECONDS);
		assertEquals(Boolean.FALSE, field(ed, "validationError"));
	}

	@Test
	public void saveThroughTheEditorEndsInTheSigningMessage() throws Exception
	{
		File f = new File(tmp.getRoot(), "signed.xml");
		// saveAs first shows a file chooser and then an error dialog, so it runs without being
		// waited on.
		FutureTask<Boolean> save = later(() -> ed.saveAs());
		chooseFile(f);
		JDialog error = dialog();
		String message = (String) ((JOptionPane) findType(error, JOptionPane.class)).getMessage();
		edt(() -> { error.dispose(); return null; });
		// The save reports false, no file is created, and the editor still holds unsaved edits.
		assertFalse("saved", save.get(10, TimeUnit.SECONDS));
		assertEquals("Unable to sign and write the profile.", message);
		assertFalse(f.exists());
		assertTrue("changed", edt(() -> ed.hasChanged()));

		// Yes to saving before exit: the failed save keeps the editor open
		FutureTask<Void> exit = later(() -> { ed.exitActionPerformed(null); return null; });
		JDialog question = dialog();
		// Yes leads to the same chooser and signing error as above. The exit call returns once
		// that error is dismissed.
		edt(() -> { ((JOptionPane) findType(question, JOptionPane.class)).setValue(JOptionPane.YES_OPTION); return null; });
		chooseFile(f);
		JDialog error2 = dialog();
		edt(() -> { error2.dispose(); return null; });
		exit.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void emptyNameAndShortWpaKeyAreRefused() throws Exception
	{
		// Returns the results as strings so they can leave the event thread in one array.
		String[] tips = edt(() -> {
			find(np, "Add...").doClick();
			MediaTypePanel mtp = (MediaTypePanel) np.pnlMediaType;
			mtp.btnWifiMedia.doClick();
			mtp.txtSSID.setText("office");
			// Refreshes the wizard buttons before reading whether Next is enabled.
			mouseOver();
			boolean emptyNameRefused = !find(np, "Next").isEnabled();
			mtp.txtNetworkName.setText("Office");
			next("Next");
			ed.pnlSecurityLevel9.btnSharedKeyNetworkWifi.doClick();
			next("Next");
			((ConnectionTypePanel) tab(2)).btnUserConn.doClick();
			next("Next");
			SharedKeyPanel sk = (SharedKeyPanel) tab(3);
			// With the key type at index 0, a 5-character key leaves Done disabled, and the
			// tooltip gives the 8-63 range.
			sk.cbxKeyType.setSelectedIndex(0);
			sk.txtKey.setText("short");
			mouseOver();
			boolean shortKeyRefused = !find(np, "Done").isEnabled();
			return new String[] {"" + emptyNameRefused, mtp.txtNetworkName.getToolTipText(), "" + shortKeyRefused, sk.txtKey.getToolTipText()};
		});
		assertEquals("true", tips[0]);
		assertEquals("<html>Character string of length: 1-64<br/>Must be unique within a group.</html>", tips[1]);
		assertEquals("true", tips[2]);
		assertEquals("Character string of length: 8-63", tips[3]);
	}

	// --- driving the editor ---------------------------------------------------------------

	private Layer2ProfileEditor newEditor() throws Exception
	{
		return edt(() -> {
			// The editor is made visible here so its wizard buttons count as visible to find.
			Layer2ProfileEditor e = new Layer2ProfileEditor(null, new String[] {"NAM"});
			e.setVisible(true);
			e.showEncryptionWarning = false;
			return e;
		});
	}

	/** Opens a profile in a new editor the way File > Open does, without the file chooser. */
	private Layer2ProfileEditor open(File f) throws Exception
	{
		Layer2ProfileEditor e = newEditor();
		// createProfile loads the file. The private validationError flag must then read FALSE,
		// which is checked through reflection.
		edt(() -> { e.createProfile(f); return null; });
		assertEquals(Boolean.FALSE, field(e, "validationError"));
		return e;
	}

	/**
	 * Adds a Wi-Fi network in fixed order: media, shared-key security, user connection, then the
	 * key on tab 3 with AES.
	 */
	private void addSharedKeyWifi(String name, String key)
	{
		find(np, "Add...").doClick();
		MediaTypePanel mtp = (MediaTypePanel) np.pnlMediaType;
		mtp.txtNetworkName.setText(name);
		mtp.btnWifiMedia.doClick();
		mtp.txtSSID.setText(name.toLowerCase());
		next("Next");
		ed.pnlSecurityLevel9.btnSharedKeyNetworkWifi.doClick();
		next("Next");
		((ConnectionTypePanel) tab(2)).btnUserConn.doClick();
		next("Next");
		SharedKeyPanel sk = (SharedKeyPanel) tab(3);
		sk.cbxKeyType.setSelectedIndex(0);
		sk.cbxKeyQual.setSelectedItem("AES");
		sk.txtKey.setText(key);
		next("Done");
	}

	private void addWiredPeap(String name, String user, String password)
	{
		startAuthNetwork(name, false);
		((UserAuthPanelWired) tab(3)).btnPEAP.doClick();
		while (find(np, "Next") != null)
			next("Next");
		// On the wired PEAP path, tab 4 is Certificates, and the credentials are on the last tab.
		assertEquals("Certificates", np.paneNetworks.getTitleAt(4));
		setCredentials((UserCredPanel) tab(np.paneNetworks.getTabCount() - 1), user, password);
		next("Done");
	}

	/** Media type, 802.1X security level and user connection, up to the User Auth tab. */
	private void startAuthNetwork(String name, boolean wifi)
	{
		find(np, "Add...").doClick();
		MediaTypePanel mtp = (MediaTypePanel) np.pnlMediaType;
		mtp.txtNetworkName.setText(name);
		if (wifi) {
			mtp.btnWifiMedia.doClick();
			mtp.txtSSID.setText(name.toLowerCase());
		}
		else
			mtp.btnWiredMedia.doClick();
		next("Next");
		(wifi ? ed.pnlSecurityLevel9.btnAuthNetworkWifi : ed.pnlSecurityLevel9.btnAuthNetworkWired).doClick();
		next("Next");
		((ConnectionTypePanel) tab(2)).btnUserConn.doClick();
		next("Next");
	}

	/**
	 * The credential controls are private, so they are reached by reflection. The
	 * static-credential option is chosen first, then user and password are filled in.
	 */
	private void setCredentials(UserCredPanel uc, String user, String password)
	{
		((AbstractButton) field(uc, "btnStaticCred")).doClick();
		((JTextField) field(uc, "txtProtectedId")).setText(user);
		((JTextField) field(uc, "txtStaticCredPass")).setText(password);
	}

	/** The mouse entering the shown tab refreshes the wizard buttons, as in the running editor. */
	private void mouseOver()
	{
		Component c = np.paneNetworks.getSelectedComponent();
		// MOUSE_ENTERED at 0,0 is dispatched straight to the selected tab component without any
		// real mouse.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
	}

	private void next(String button)
	{
		mouseOver();
		AbstractButton b = find(np, button);
		// Fails here if the wizard refuses the step, because a disabled button's doClick fires no
		// action.
		assertTrue(button + " enabled", b.isEnabled());
		b.doClick();
	}

	private Component tab(int i)
	{
		return np.paneNetworks.getComponentAt(i);
	}

	private static void select(NetworksPanel panel, String name)
	{
		// Matches column 0 exactly. If several rows match, the last one stays selected, because
		// each call replaces the selection.
		JTable table = (JTable) field(panel, "tblNetworkList");
		for (int r = 0; r < table.getRowCount(); r++)
			if (name.equals(table.getValueAt(r, 0)))
				table.setRowSelectionInterval(r, r);
	}

	/** The stored value of the named network whose key ends with the given text. */
	private static Object value(Layer2ProfileEditor e, String network, String keyEnd)
	{
		// Returns the first key ending with keyEnd in the first network whose Wi-Fi or wired
		// display name matches. A CompoundValue is turned into its string. Returns null when
		// nothing matches.
		for (Hashtable net : e.dm.networkStore) {
			if (!network.equals(net.get("wifiNetwork.displayName")) && !network.equals(net.get("wiredNetwork.displayName")))
				continue;
			for (Object k : net.keySet())
				if (((String) k).endsWith(keyEnd))
					return net.get(k) instanceof CompoundValue ? net.get(k).toString() : net.get(k);
		}
		return null;
	}

	static AbstractButton find(Container c, String text)
	{
		// Depth-first in component order: the first visible button whose text equals the given
		// text wins, and null means none was found.
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()) && k.isVisible())
				return (AbstractButton) k;
			if (k instanceof Container) {
				AbstractButton b = find((Container) k, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	static Component findType(Container c, Class<?> type)
	{
		// Depth-first like find, but with no visibility check: the first component of the given
		// type is returned.
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				return k;
			if (k instanceof Container) {
				Component b = findType((Container) k, type);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	static Object field(Object o, String name)
	{
		// Walks up the superclass chain so that fields declared in a parent class are found.
		// Private fields are opened with setAccessible.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		throw new RuntimeException("no field " + name);
	}

	static <T> T edt(Callable<T> c) throws Exception
	{
		FutureTask<T> task = new FutureTask<T>(c);
		// Blocks the test thread until the call has run on the event thread. get rethrows any
		// failure wrapped in an ExecutionException.
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/** Runs a call that shows a modal dialog, without waiting for it. */
	static <T> FutureTask<T> later(Callable<T> c)
	{
		FutureTask<T> task = new FutureTask<T>(c);
		// Returns at once. The caller answers the dialog, then calls get with a timeout to collect
		// the result.
		SwingUtilities.invokeLater(task);
		return task;
	}

	/** Answers the file chooser that opens next with the file. */
	static void chooseFile(File file) throws Exception
	{
		JDialog chooser = dialog();
		edt(() -> {
			JFileChooser fc = (JFileChooser) findType(chooser, JFileChooser.class);
			// approveSelection closes the chooser just as the approve button would.
			fc.setSelectedFile(file);
			fc.approveSelection();
			return null;
		});
	}

	/** Waits for a modal dialog to show. */
	static JDialog dialog() throws Exception
	{
		// Polls up to 200 times, 50 ms apart, so it waits about 10 seconds. It returns the first
		// showing JDialog, and disposed dialogs no longer count.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					return (JDialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog");
	}
}
