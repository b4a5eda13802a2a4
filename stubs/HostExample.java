import com.cisco.acprofile.ASDMHelperForACProfile;
import com.cisco.acprofile.ProfileEditorCtrl;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A stand-in for the host program (a device manager) that loads the profile editor as a plug-in.
 * It does the host's part and no more: it hands ProfileEditorCtrl an ASDMHelperForACProfile over
 * the local XMLresources/ folder, opens a profile of the given type from "flash" (a folder of
 * local files), shows the editor's panel in a window and saves it back.
 *
 * Usage: HostExample [type [flash profile name]], from the folder that holds XMLresources/.
 * The type defaults to "websecurity", the name to "<type>-example.<the type's extension>"; a flash
 * profile that does not exist yet is made from the type's skeleton.
 */
public class HostExample implements ASDMHelperForACProfile
{
	final File resources = new File("XMLresources");
	final File flash = new File(System.getProperty("java.io.tmpdir"), "host-flash");
	final ProfileEditorCtrl ctrl = new ProfileEditorCtrl();
	String type;
	String name;
	String selected;

	public static void main(String[] args) throws Exception
	{
		keepConnectionsLocal();
		final HostExample host = new HostExample();
		host.type = (args.length > 0) ? args[0] : "websecurity";
		host.name = (args.length > 1) ? args[1] : null;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				host.open();
			}
		});
	}

	/**
	 * The web security editor looks up a certificate chain on the maker's site when it starts, and
	 * fetches the scanning proxy list from the profile's URL, which a save sets to a built-in
	 * address. Here such connections go to a closed port on this machine; 127.* stays direct.
	 */
	static void keepConnectionsLocal() throws IOException
	{
		ServerSocket s = new ServerSocket(0);
		String port = "" + s.getLocalPort();
		s.close();
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", port);
		}
	}

	void open()
	{
		ctrl.setASDMHelper(this);
		if (null == name)
			name = type + "-example." + ctrl.getServiceTypeExtension(type);
		selected = "disk0:/" + name;
		File local = getProfileFromFlash(selected);
		if (null == local) {
			// A new profile on the device: the editor makes its skeleton.
			try {
				flash.mkdirs();
				FileWriter out = new FileWriter(new File(flash, new File(selected).getName()));
				out.write(ctrl.getProfileXMLSkeleton(type));
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		ctrl.setProfileName(selected);
		String error = ctrl.openProfilePath(selected, type);
		if (null != error)
			System.out.println("open: " + error);
		System.out.println("Editing " + selected + " (" + ctrl.getTempProfilePath() + ")");

		// A name the editor has no panel for gives its main panel, with the tree of all its panels.
		JPanel panel = ctrl.getPanel(type);
		final JFrame frame = new JFrame("Host - " + selected);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton save = new JButton("Save");
		save.addActionListener(e -> System.out.println("save: " + ctrl.save()));
		JButton close = new JButton("Close");
		close.addActionListener(e -> System.exit(0));
		buttons.add(save);
		buttons.add(close);
		frame.getContentPane().add(panel, BorderLayout.CENTER);
		frame.getContentPane().add(buttons, BorderLayout.SOUTH);
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}

	public String getSelectedProfile()
	{
		return selected;
	}

	/** The device's copy is the local file of the same name in the flash folder. */
	public File getProfileFromFlash(String selectedFile)
	{
		File f = new File(flash, new File(selectedFile).getName());
		return f.exists() ? f : null;
	}

	public void getAllLatestSchemaFiles(JPanel panel, HashMap<String, String> schemas)
	{
		for (File f : resources.listFiles())
			schemas.put(f.getName(), f.getAbsolutePath());
	}

	public InputStream getSchema(JPanel panel)
	{
		try {
			return new FileInputStream(new File(resources, ctrl.getSchemaFile(type)));
		} catch (IOException e) {
			return null;
		}
	}
}
