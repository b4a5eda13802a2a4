package com.cisco.acprofile.Layer2;

import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Maps the key management combo (MKA, None) of the security level panel: a present MKA key
 * selects MKA, and None removes the key with everything under it.
 */
public class KeyMgmtMapper extends ItemMapper
{
	public KeyMgmtMapper(LoadablePanel parentPanel, String key, JComponent element, int type)
	{
		super(parentPanel, key, element, type);
	}

	/**
	 * The key is used without the panel prefix. Any stored value, even an empty one, selects MKA.
	 */
	public void customLoadAction(Hashtable table)
	{
		((JComboBox) element).setSelectedItem((table.get(key) != null) ? "MKA" : "None");
	}

	public void customUnloadAction(Hashtable table)
	{
		// Any other selection, including no selection, removes the key and its subtree.
		if ("MKA".equals(((JComboBox) element).getSelectedItem()))	{
			// An existing value and the keys under it are kept.
			if (table.get(key) == null)
				table.put(key, "");
		}
		else
			clearSubtree(table, key);
	}
}
