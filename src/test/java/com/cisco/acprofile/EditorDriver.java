package com.cisco.acprofile;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Starts an editor as AcProfile does and clicks its File menu, answering the dialogs that open:
 * a File answers a file chooser, an Integer an option pane (JOptionPane.YES_OPTION, NO_OPTION).
 */
public class EditorDriver
{
	/** Runs AcProfile with the arguments and returns the editor window it opened. */
	public static <T extends JFrame> T start(Class<T> type, String... args)
	{
		// Frames that already exist are noted, so only a window opened by this call is returned.
		List<Frame> before = Arrays.asList(Frame.getFrames());
		AcProfile.main(args);
		for (Frame f : Frame.getFrames())
			if (type.isInstance(f) && !before.contains(f) && f.isShowing())
				return type.cast(f);
		fail("no " + type.getSimpleName() + " window");
		return null;
	}

	/**
	 * Clicks the File menu item on the event thread and answers each dialog in turn.
	 * @return the messages of the option panes shown
	 */
	public static List<String> click(JFrame editor, String item, Object... answers) throws Exception
	{
		final JMenuItem menuItem = findItem(editor, item);
		final AtomicBoolean done = new AtomicBoolean();
		final LinkedList<Object> todo = new LinkedList<Object>(Arrays.asList(answers));
		List<String> messages = new ArrayList<String>();
		Map<Window, Boolean> seen = new IdentityHashMap<Window, Boolean>();
		// invokeLater is used because a modal dialog blocks inside doClick. This thread keeps
		// polling and answers it.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					menuItem.doClick(0);
				} finally {
					// Set in finally, so an exception from the click still ends the wait loop.
					done.set(true);
				}
			}
		});
		// Gives up after 60000 ms. The assertion below then reports that the item did not finish.
		long end = System.currentTimeMillis() + 60000;
		while (!done.get() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (!(w instanceof JDialog) || !w.isShowing() || seen.containsKey(w))
					continue;
				final JFileChooser chooser = find(w, JFileChooser.class);
				final JOptionPane pane = find(w, JOptionPane.class);
				if (null == chooser && null == pane)
					continue;
				// Windows are compared by identity, so a dialog that stays showing while it closes
				// is answered only once.
				seen.put(w, true);
				// A dialog with no answer left fails the test instead of hanging.
				assertTrue("unexpected dialog " + (null == pane ? "file chooser" : pane.getMessage()), 
						!todo.isEmpty());
				final Object answer = todo.removeFirst();
				if (null != pane)
					messages.add(String.valueOf(pane.getMessage()));
				EventQueue.invokeAndWait(new Runnable() {
					public void run() {
						if (null != chooser) {
							chooser.setSelectedFile((File) answer);
							chooser.approveSelection();
						} else {
							// Setting the value closes the option pane as if that option were
							// chosen.
							pane.setValue(answer);
						}
					}
				});
			}
		}
		assertTrue(item + " did not finish", done.get());
		// Every answer given must have been used by a dialog.
		assertTrue("unused answers " + todo, todo.isEmpty());
		return messages;
	}

	/** The text of a profile the editor wrote. */
	public static String read(File f) throws Exception
	{
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	private static JMenuItem findItem(JFrame editor, String text)
	{
		for (int i = 0; i < editor.getJMenuBar().getMenuCount(); i++) {
			JMenu menu = editor.getJMenuBar().getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++)
				if (null != menu.getItem(j) && text.equals(menu.getItem(j).getText()))
					return menu.getItem(j);
		}
		fail("no menu item " + text);
		return null;
	}

	public static <C> C find(Container c, Class<C> type)
	{
		return find(c, type, null);
	}

	/** First component of the type inside c, with that button text when text is not null. */
	public static <C> C find(Container c, Class<C> type, String text)
	{
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)
					&& (null == text || (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))))
				return type.cast(child);
			if (child instanceof Container) {
				C found = find((Container) child, type, text);
				if (null != found)
					return found;
			}
		}
		return null;
	}
}
