package com.cisco.acprofile;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The host program's side of the plug-in, for tests: schemas from a copy of XMLresources/ in dir,
 * "flash" profiles as files in dir/flash. Calls run on the event thread as the host makes them;
 * the option panes they show are closed and their messages kept.
 */
public class PluginHost implements ASDMHelperForACProfile
{
	public final File resources;
	public final File flash;
	public final List<String> messages = new ArrayList<String>();

	public PluginHost(File dir) throws IOException
	{
		// A plug-in is never standalone, whatever ran before in this process.
		AcGlobals.setIsStandalone(false);
		// Connections the code makes to the maker's site or fixed addresses go to a closed port
		// on this machine; 127.* stays direct.
		ServerSocket s = new ServerSocket(0);
		// The socket is closed again at once, so nothing listens on the port and connections
		// through this proxy are refused.
		String port = "" + s.getLocalPort();
		s.close();
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", port);
		}
		resources = new File(dir, "XMLresources");
		flash = new File(dir, "flash");
		resources.mkdirs();
		flash.mkdirs();
		// Copies from XMLresources in the working directory. The copy throws if a target already
		// exists, so dir must be new.
		for (File f : new File("XMLresources").listFiles())
			Files.copy(f.toPath(), new File(resources, f.getName()).toPath());
	}

	public ProfileEditorCtrl newCtrl()
	{
		ProfileEditorCtrl ctrl = new ProfileEditorCtrl();
		ctrl.setASDMHelper(this);
		return ctrl;
	}

	public String getSelectedProfile()
	{
		return null;
	}

	public File getProfileFromFlash(String selectedFile)
	{
		// Only the last name part is kept, so "disk0:/office.wsp" maps to flash/office.wsp.
		File f = new File(flash, new File(selectedFile).getName());
		return f.exists() ? f : null;
	}

	public void getAllLatestSchemaFiles(JPanel panel, HashMap<String, String> schemas)
	{
		for (File f : resources.listFiles())
			schemas.put(f.getName(), f.getAbsolutePath());
	}

	public java.io.InputStream getSchema(JPanel panel)
	{
		return null;
	}

	/** Runs the call on the event thread, closing each option pane it shows. */
	public <T> T call(Callable<T> call) throws Exception
	{
		FutureTask<T> task = new FutureTask<T>(call);
		EventQueue.invokeLater(task);
		// Keyed by identity, so each dialog is recorded once while it stays showing until its
		// disposal runs.
		IdentityHashMap<Window, Boolean> seen = new IdentityHashMap<Window, Boolean>();
		// After 60 s dialogs are no longer closed, and get() waits on with no limit.
		long end = System.currentTimeMillis() + 60000;
		while (!task.isDone() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			for (final Window w : Window.getWindows()) {
				JOptionPane pane = (w instanceof JDialog && w.isShowing()) ? EditorDriver.find(w, JOptionPane.class) : null;
				if (null == pane || seen.containsKey(w))
					continue;
				seen.put(w, true);
				messages.add(String.valueOf(pane.getMessage()));
				EventQueue.invokeLater(new Runnable() {
					public void run()
					{
						// Disposing on the event thread ends the modal wait inside the call.
						w.dispose();
					}
				});
			}
		}
		return task.get();
	}

	/** Lets queued calls finish, then lets later connections go where they point. */
	public void close() throws Exception
	{
		settle();
		for (String scheme : new String[] { "http", "https" }) {
			System.clearProperty(scheme + ".proxyHost");
			System.clearProperty(scheme + ".proxyPort");
		}
	}

	/** Lets the event thread finish what the calls queued. */
	public void settle() throws Exception
	{
		// Each empty call waits behind what is already queued. Repeating it lets work queued by
		// earlier queued work run as well.
		for (int i = 0; i < 3; i++)
			call(new Callable<Object>() {
				public Object call()
				{
					return null;
				}
			});
	}
}
