package com.cisco.acprofile.Vpn;

import static com.cisco.acprofile.EditorDriver.find;

import com.cisco.acprofile.AcProfile;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts an editor the way AcProfile does and drives the modal dialogs of a user action from the
 * test thread: the action runs on the event thread, each dialog it opens is found by its window.
 */
public class VpnTestSupport {

	/** Starts "AcProfile type" and returns the editor frame it opened. */
	public static <T extends Frame> T startEditor(String type, Class<T> editorClass) throws Exception {
		// Frames that existed before are excluded, so a second editor of the same class is found
		// rather than the first.
		List<Frame> before = Arrays.asList(Frame.getFrames());
		// invokeAndWait returns when main returns, so only frames created by then are found.
		edt(() -> { AcProfile.main(new String[] { type }); return null; });
		for (Frame f : Frame.getFrames()) {
			if (editorClass.isInstance(f) && !before.contains(f))
				return editorClass.cast(f);
		}
		throw new AssertionError("no editor opened for " + type);
	}

	/**
	 * Runs c on the event thread and waits. An Exception from c is rethrown on the test thread.
	 */
	public static <T> T edt(Callable<T> c) throws Exception {
		// One-element arrays, because the lambda can only capture effectively final holders.
		Object[] result = new Object[1];
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try { result[0] = c.call(); } catch (Exception e) { failure[0] = e; }
		});
		if (null != failure[0])
			throw failure[0];
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/** A user action running on the event thread, with the dialogs it opens. */
	public static class Action {
		/**
		 * Compared by reference. Windows showing when the action starts are never returned as its
		 * dialogs.
		 */
		private final Map<Window, Boolean> known = new IdentityHashMap<Window, Boolean>();
		/**
		 * Volatile because the event thread writes these fields and the test thread polls them.
		 */
		private volatile boolean done = false;
		private volatile Throwable failure = null;
		private volatile Object result = null;
		/** Messages of the option panes shown while waiting in finish(). */
		public final List<String> messages = new ArrayList<String>();

		/**
		 * The snapshot is taken before the action is queued, so every dialog it opens counts as
		 * new.
		 */
		Action(Callable<?> c) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing())
					known.put(w, true);
			}
			// invokeLater, not invokeAndWait: a modal dialog blocks the call until closed, and the
			// test thread must stay free to drive it.
			SwingUtilities.invokeLater(() -> {
				// Throwable is caught so that done is always set and finish() can report Errors
				// too.
				try { result = c.call(); } catch (Throwable t) { failure = t; }
				done = true;
			});
		}

		private Window newDialog() {
			for (Window w : Window.getWindows()) {
				// Only JDialogs are returned. With several new ones, the first in getWindows order
				// wins.
				if (w instanceof JDialog && w.isShowing() && !known.containsKey(w))
					return w;
			}
			return null;
		}

		/** Waits for the next dialog the action opens. */
		public JDialog next() throws Exception {
			// 400 polls of 25 ms each, about 10 s. The wait stops early once the action has ended
			// with no new dialog.
			for (int i = 0; i < 400; i++) {
				Window w = newDialog();
				if (null != w) {
					// Marked known so the same dialog is never returned twice.
					known.put(w, true);
					return (JDialog) w;
				}
				if (done)
					break;
				Thread.sleep(25);
			}
			throw new AssertionError("no dialog shown" + (null != failure ? ": " + failure : ""));
		}

		/**
		 * Waits for the action to end. Option panes shown meanwhile are answered "No" (or closed)
		 * and their messages kept; any other dialog fails the test.
		 */
		public Object finish() throws Exception {
			// 800 polls of 25 ms each, about 20 s.
			for (int i = 0; i < 800 && !done; i++) {
				Window w = newDialog();
				if (null != w) {
					known.put(w, true);
					JOptionPane pane = find((Container) w, JOptionPane.class);
					if (null == pane)
						throw new AssertionError("unexpected dialog " + w);
					messages.add(String.valueOf(pane.getMessage()));
					// The message is kept first. Setting the value closes the pane; for a yes/no
					// question, NO declines it.
					SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.NO_OPTION));
				}
				Thread.sleep(25);
			}
			if (!done)
				throw new AssertionError("action did not end");
			// Exceptions are rethrown as they are; Errors, such as a failed assertion on the event
			// thread, are wrapped.
			if (failure instanceof Exception)
				throw (Exception) failure;
			if (null != failure)
				throw new AssertionError(failure);
			return result;
		}
	}

	public static Action start(Callable<?> c) {
		return new Action(c);
	}

	/** Runs the action, picking the file in the chooser it opens, and waits for it to end. */
	public static Action withFile(Callable<?> c, File file) throws Exception {
		Action a = start(c);
		JFileChooser chooser = find(a.next(), JFileChooser.class);
		// Approving on the event thread closes the chooser as if its approve button were clicked.
		SwingUtilities.invokeLater(() -> { chooser.setSelectedFile(file); chooser.approveSelection(); });
		// Calling finish() again on the returned Action gives the same result at once.
		a.finish();
		return a;
	}

	/** The message of an option pane dialog, which is then closed. */
	public static String message(JDialog d) {
		JOptionPane pane = find(d, JOptionPane.class);
		SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
		return String.valueOf(pane.getMessage());
	}

	/** Clicks a button of the window by its text, later on the event thread. */
	public static void click(Container c, String text) {
		AbstractButton b = find(c, AbstractButton.class, text);
		if (null == b)
			throw new AssertionError("no button " + text);
		// Queued rather than awaited, since a click may open or close a modal dialog and would
		// block the test thread.
		SwingUtilities.invokeLater(b::doClick);
	}

	/** A private widget of a dialog, read by name. */
	public static <C> C field(Object owner, String name, Class<C> type) throws Exception {
		// getDeclaredField looks only at the runtime class itself, so a widget declared in a
		// superclass is not found.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return type.cast(f.get(owner));
	}

	/** Writes the skeleton profile ProfileEditorCtrl holds under that name to a file. */
	public static File skeleton(String name, File file) throws Exception {
		// The field is static, hence get(null).
		Field f = com.cisco.acprofile.ProfileEditorCtrl.class.getDeclaredField(name);
		f.setAccessible(true);
		java.nio.file.Files.write(file.toPath(), ((String) f.get(null)).getBytes("UTF-8"));
		return file;
	}

	/** Waits until the window is hidden. */
	public static void awaitHidden(Window w) throws Exception {
		for (int i = 0; i < 400 && w.isShowing(); i++)
			Thread.sleep(25);
		if (w.isShowing())
			throw new AssertionError("still showing: " + w);
	}

	/** Pastes the PEM text into the pinning wizard and pins the certificate it holds. */
	public static void pinWithWizard(JDialog wizard, String pem) throws Exception {
		// Sets the wizard's first combo box to its third entry before the text area is filled. The
		// order of its entries fixes this index.
		edt(() -> { find(wizard, javax.swing.JComboBox.class).setSelectedIndex(2); return null; });
		click(wizard, "Next >");
		edt(() -> { find(wizard, javax.swing.JTextArea.class).setText(pem); return null; });
		click(wizard, "Next >");
		// Waits until the queued Next click has run before the Finish button is looked up.
		edt(() -> null);
		click(wizard, "Finish");
		// Returns only once the wizard has closed, so the caller's next step sees the pin already
		// added.
		awaitHidden(wizard);
	}

	/** A self-signed test certificate, subject and issuer CN=vpn.example.test. */
	public static final String PEM =
		"-----BEGIN CERTIFICATE-----\n"
		+ "MIIBTjCB9KADAgECAgkA+2T1hWW90UgwCgYIKoZIzj0EAwIwGzEZMBcGA1UEAxMQ\n"
		+ "dnBuLmV4YW1wbGUudGVzdDAeFw0yNjEyMTIxMzAzMjRaFw0zNjEyMDkxMzAzMjRa\n"
		+ "MBsxGTAXBgNVBAMTEHZwbi5leGFtcGxlLnRlc3QwWTATBgcqhkjOPQIBBggqhkjO\n"
		+ "PQMBBwNCAATqJwrLLOSUT9Jy9KuR3q8TcgY3SLntDDxdDoAjVBlmonzSBUUd+2V1\n"
		+ "DVGWpJ9ydZX21Y5Vd0kUeCCKleuDq5w8oyEwHzAdBgNVHQ4EFgQUSieU70uItnXo\n"
		+ "yZkuNgz9ahrpPqcwCgYIKoZIzj0EAwIDSQAwRgIhANpse59v8zIRGgCrMB9ekE4I\n"
		+ "6HTlYd2Dm0+avSNc3hQAAiEAudFrrQRkgDcjH7xEJeiM1hLo14gpN+dcutmbmTKF\n"
		+ "IaY=\n"
		+ "-----END CERTIFICATE-----\n";

	/** A second one, subject and issuer "CN=host.example.test,O=Example". */
	public static final String PEM2 =
		"-----BEGIN CERTIFICATE-----\n"
		+ "MIIBcjCCARmgAwIBAgIIe+b+vglHJpUwCgYIKoZIzj0EAwIwLjEQMA4GA1UEChMH\n"
		+ "RXhhbXBsZTEaMBgGA1UEAxMRaG9zdC5leGFtcGxlLnRlc3QwHhcNMjYxMjEyMTMw\n"
		+ "NDMyWhcNMzYxMjA5MTMwNDMyWjAuMRAwDgYDVQQKEwdFeGFtcGxlMRowGAYDVQQD\n"
		+ "ExFob3N0LmV4YW1wbGUudGVzdDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABAwJ\n"
		+ "4/3Frg+mrn4wl5Rd24Thdni1FDKbmo7y7n9hW+r3Oo0DRmzHouHcNZteiRSwNaOw\n"
		+ "L6g/IuKloqhRborvM0ajITAfMB0GA1UdDgQWBBTZMMuOqvfdmjsUB3ojxeR0ifm0\n"
		+ "pDAKBggqhkjOPQQDAgNHADBEAiA0D/pawayRLJPM6KHiv7Sss8xIORrwDn/+H2eC\n"
		+ "lJgGDQIgfZRw9Sv1sDvhyaLWcfiIcLSVy7n7+hs1NRe1f3cRHQ8=\n"
		+ "-----END CERTIFICATE-----\n";
}
