package com.cisco.acprofile.NVM;

import static com.cisco.acprofile.EditorDriver.find;

import com.cisco.acprofile.AcProfile;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the NVM editor the way AcProfile does (once per JVM, since its panels are static) and
 * drives its modal dialogs from the test thread by finding their windows.
 */
class NVMTestSupport
{
	/**
	 * Shared by every test in the JVM and set only once by editor().
	 */
	private static NVMEditor editor;

	/**
	 * Synchronized so two callers cannot both run AcProfile.main. If no NVMEditor frame is found,
	 * the field stays null and the next call runs main again.
	 */
	static synchronized NVMEditor editor() throws Exception
	{
		if (null == editor) {
			AcProfile.main(new String[] {"NVM"});
			for (Frame f : Frame.getFrames()) {
				if (f instanceof NVMEditor)
					editor = (NVMEditor) f;
			}
		}
		return editor;
	}

	/** New desktop profile, as File > New with nothing to save. */
	static NVMEditor newDesktopProfile() throws Exception
	{
		final NVMEditor e = editor();
		// hasChanged is cleared first so New shows no save prompt, which would block the event
		// thread.
		edt(() -> { e.setHasChanged(false); e.newProfileActionPerformed(null); return null; });
		return e;
	}

	/** Runs the call on the event thread without waiting; get() the result once dialogs are handled. */
	static <T> FutureTask<T> start(Callable<T> c)
	{
		// invokeLater rather than invokeAndWait: the call may show a modal dialog that only the
		// test thread can answer, so waiting here would deadlock.
		FutureTask<T> task = new FutureTask<T>(c);
		SwingUtilities.invokeLater(task);
		return task;
	}

	/** File > Save As to the given file; true when it says so and the file is there. */
	static boolean saveAs(final NVMEditor e, File file) throws Exception
	{
		FutureTask<Boolean> saving = start(e::saveAs);
		choose(file);
		// The 30-second limit makes a dialog left unanswered fail the test instead of hanging it.
		return saving.get(30, TimeUnit.SECONDS) && file.exists();
	}

	/** File > Open of the given file. */
	static void open(final NVMEditor e, File file) throws Exception
	{
		FutureTask<Object> opening = start(() -> { e.openActionPerformed(null); return null; });
		choose(file);
		opening.get(30, TimeUnit.SECONDS);
	}

	static <T> T edt(Callable<T> c) throws Exception
	{
		return start(c).get(30, TimeUnit.SECONDS);
	}

	static <T extends Window> T await(Class<T> type) throws Exception
	{
		// 200 tries 50 ms apart gives about 10 seconds before failing.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/** Waits for a dialog holding a component of the given type. */
	static <C extends Component> C awaitIn(Class<C> type) throws Exception
	{
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					C c = find((JDialog) w, type, null);
					if (null != c)
						return c;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog with " + type.getSimpleName());
	}

	/** Answers the next message dialog with the given button and returns its message. */
	static String answer(final String button) throws Exception
	{
		final JOptionPane pane = awaitIn(JOptionPane.class);
		edt(() -> { find(pane, AbstractButton.class, button).doClick(); return null; });
		// The message is read from the pane after the click, since the pane object is still held
		// here.
		return String.valueOf(pane.getMessage());
	}

	/** Picks the file in the next file chooser. */
	static void choose(final File file) throws Exception
	{
		final JFileChooser chooser = awaitIn(JFileChooser.class);
		edt(() -> { chooser.setSelectedFile(file); chooser.approveSelection(); return null; });
	}

	static void click(final Container c, final String text) throws Exception
	{
		edt(() -> { find(c, AbstractButton.class, text).doClick(); return null; });
	}

	static <C extends Component> List<C> findAll(Container c, Class<C> type, String text)
	{
		List<C> found = new ArrayList<C>();
		for (Component child : c.getComponents()) {
			// A null text matches any component of the type; otherwise only buttons whose text is
			// equal. Nested containers are searched too, each parent before its children.
			if (type.isInstance(child) && (null == text
					|| (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(findAll((Container) child, type, text));
		}
		return found;
	}
}
