/*
 * Tests how ItemMapper type numbers decide what a LoadablePanel writes to the editor's value store
 * on unload and reads from it on load, plus two custom mappers. Each test builds a NAM
 * Layer2ProfileEditor, adds mappers to a fresh panel and seeds the store by hand. It then runs
 * loadPanelData or unloadPanelData and checks the store keys or the control states.
 */
package com.cisco.acprofile.Layer2;

import static org.junit.Assert.*;

import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import com.cisco.acprofile.AcGlobals;

/**
 * The type numbers of the mappers, as a panel loads and unloads its controls against the
 * profile's values.
 */
public class ItemMapperRulesTest
{
	private Layer2ProfileEditor ed;
	private LoadablePanel panel;
	private Hashtable store;

	@Before
	public void start() throws Exception
	{
		AcGlobals.setIsStandalone(true);
		ed = NamEditorJobTest.edt(() -> new Layer2ProfileEditor(null, new String[] {"NAM"}));
		panel = new LoadablePanel(null, null, "Test", ed);
		// store is the editor's valueStore object itself, so puts and gets here act on the same
		// table the panel reads and writes.
		store = ed.dm.valueStore;
	}

	/**
	 * Adds the control to the panel, then registers the mapper. The unchecked cast lets each call
	 * site receive the control type it declared.
	 */
	private <T extends JComponent> T map(ItemMapper m)
	{
		panel.add(m.element);
		return (T) panel.addLoadableItem(m);
	}

	@Test
	public void unloadWritesEachTypeByItsRule()
	{
		// With prefix "p.q", a key that begins with "." is appended to the prefix, as the
		// "p.q.zero" checks show. The extra 1 on the ".up" mapper resolves its key one level
		// higher, to "p.up".
		panel.setKeyPrefix("p.q");
		map(new ItemMapper(panel, ".zero", new JCheckBox(), 0));
		map(new ItemMapper(panel, ".opt", new JCheckBox(), 13));
		JCheckBox inv = map(new ItemMapper(panel, ".inv", new JCheckBox(), 14));
		JCheckBox present = map(new ItemMapper(panel, ".present", new JCheckBox(), 2));
		JRadioButton mode = map(new ItemMapper(panel, ".mode", "fast", new JRadioButton(), 9));
		map(new ItemMapper(panel, ".show", ".hide", new JCheckBox(), 3));
		JRadioButton one = map(new ItemMapper(panel, ".one", new String[] {".two", ".three"}, new JRadioButton(), 6));
		map(new ItemMapper(panel, ".text", new JTextField(), 4));
		JTextField off = map(new ItemMapper(panel, ".off", new JTextField(), 1));
		JTextField up = map(new ItemMapper(panel, ".up", new JTextField(), 1, 1));
		// These seeded keys are ones unload must remove or overwrite, including child keys under
		// ".show" and ".two".
		store.put("p.q.opt", "true");
		store.put("p.q.show", "");
		store.put("p.q.show.child", "x");
		store.put("p.q.two.child", "x");
		store.put("p.q.text", "old");
		store.put("p.q.off", "old");

		inv.setSelected(true);
		present.setSelected(true);
		mode.setSelected(true);
		one.setSelected(true);
		off.setEnabled(false);
		up.setText("7");
		panel.unloadPanelData(false);

		// Type 0 writes the box state as "false". Type 13 drops its key when the box is clear.
		// Type 14 writes the inverse, so a selected box gives "false". Type 2 writes an empty
		// value for a selected box to mark presence.
		assertEquals("false", store.get("p.q.zero"));
		assertNull(store.get("p.q.opt"));
		assertEquals("false", store.get("p.q.inv"));
		assertEquals("", store.get("p.q.present"));
		// Type 9 writes its fixed value "fast" for a selected radio. Type 3 with a clear box
		// writes its second key ".hide" empty and removes ".show" along with its child key.
		assertEquals("fast", store.get("p.q.mode"));
		assertEquals("", store.get("p.q.hide"));
		assertNull(store.get("p.q.show"));
		assertNull(store.get("p.q.show.child"));
		// Type 6 writes the selected key empty and removes the alternate key ".two" with its
		// child. The empty type 4 field and the disabled type 1 field both leave no key. The
		// raised field writes "7" to "p.up".
		assertEquals("", store.get("p.q.one"));
		assertNull(store.get("p.q.two.child"));
		assertNull(store.get("p.q.text"));
		assertNull(store.get("p.q.off"));
		assertEquals("7", store.get("p.up"));
	}

	@Test
	public void loadSelectsByTheStoredValues()
	{
		// No prefix is set in this test, so keys are used exactly as written.
		JCheckBox zero = map(new ItemMapper(panel, "a.zero", new JCheckBox(), 0));
		JCheckBox inv = map(new ItemMapper(panel, "a.inv", new JCheckBox(), 14));
		JCheckBox present = map(new ItemMapper(panel, "a.present", new JCheckBox(), 2));
		JCheckBox either = map(new ItemMapper(panel, "a.main", "a.other", new JCheckBox(), 5));
		JRadioButton mode = map(new ItemMapper(panel, "a.mode", "fast", new JRadioButton(), 9));
		JTextField text = map(new ItemMapper(panel, "a.text", new JTextField(), 1));
		// The box is preselected so the test shows load clearing it: the stored "yes" is not
		// "true", so the box ends unselected.
		zero.setSelected(true);
		store.put("panel.init.0", "");
		store.put("a.zero", "yes");
		store.put("a.inv", "false");
		store.put("a.present", "");
		store.put("a.other", "");
		store.put("a.mode", "slow");
		store.put("a.text", "hello");

		panel.loadPanelData(false);

		// A stored "false" under type 14 selects the box. An empty but present value under type 2
		// selects it. Type 5 selects when only its second key exists. Type 9 selects only on an
		// exact "fast", so "slow" leaves the radio clear.
		assertFalse(zero.isSelected());
		assertTrue(inv.isSelected());
		assertTrue(present.isSelected());
		assertTrue(either.isSelected());
		assertFalse(mode.isSelected());
		assertEquals("hello", text.getText());
	}

	@Test
	public void customMappersOfKeyManagementAndPacUse()
	{
		// Both custom mappers get type 20, and their own classes supply the load and unload rules
		// checked here.
		panel.setKeyPrefix("n");
		JComboBox<String> mgmt = map(new KeyMgmtMapper(panel, "n.mka", new JComboBox<String>(new String[] {"MKA", "None"}), 20));
		JCheckBox usePac = map(new ExtendedBooleanMapper(panel, ".usePac", ".doNotUsePac", new JCheckBox(), 20));
		usePac.setSelected(true);
		// A present "n.mka" key loads as "MKA". A present "doNotUsePac" key clears the box even
		// though it was selected beforehand.
		store.put("n.mka", "");
		store.put("n.mka.security", "x");
		store.put("n.doNotUsePac", "");

		panel.loadPanelData(false);
		assertEquals("MKA", mgmt.getSelectedItem());
		assertFalse(usePac.isSelected());

		// Choosing "None" must remove "n.mka" and its child "n.mka.security". Selecting the box
		// writes "n.usePac" empty and removes "n.doNotUsePac".
		mgmt.setSelectedItem("None");
		usePac.setSelected(true);
		panel.unloadPanelData(false);
		assertNull(store.get("n.mka"));
		assertNull(store.get("n.mka.security"));
		assertEquals("", store.get("n.usePac"));
		assertNull(store.get("n.doNotUsePac"));

		// A disabled control keeps neither key
		usePac.setEnabled(false);
		panel.unloadPanelData(false);
		assertNull(store.get("n.usePac"));
		assertNull(store.get("n.doNotUsePac"));
	}
}
