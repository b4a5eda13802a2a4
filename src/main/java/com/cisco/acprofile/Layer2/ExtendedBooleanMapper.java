package com.cisco.acprofile.Layer2;

import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JToggleButton;

/**
 * Maps a check box to a pair of keys under the panel's prefix: the key is present while it is
 * selected, the alternate key while it is not. With neither stored the GUI default stays.
 */
public class ExtendedBooleanMapper extends ItemMapper
{
	/**
	 * The key is read under the panel's prefix, and auxKeys[0] holds the alternate key.
	 */
	public ExtendedBooleanMapper(LoadablePanel parentPanel, String key, String altKey, JComponent element, int type)
	{
		super(parentPanel, key, altKey, element, type);
	}

	public void customLoadAction(Hashtable table)
	{
		String prefix = parentPanel.getKeyPrefix();
		// The main key wins when both keys are stored. Any stored value counts as present, even an
		// empty string.
		if (table.get(prefix + key) != null)
			((JToggleButton) element).setSelected(true);
		else if (table.get(prefix + auxKeys[0]) != null)
			((JToggleButton) element).setSelected(false);
	}

	public void customUnloadAction(Hashtable table)
	{
		String prefix = parentPanel.getKeyPrefix();
		if (((JToggleButton) element).isSelected())	{
			// An existing value is kept, not reset to an empty string.
			if (table.get(prefix + key) == null)
				table.put(prefix + key, "");
			clearSubtree(table, prefix + auxKeys[0]);
		}
		else	{
			// Clearing comes before the put, so the alternate key survives even when it starts
			// with the main key text.
			clearSubtree(table, prefix + key);
			table.put(prefix + auxKeys[0], "");
		}
	}

	/**
	 * Unlike the base class, an inactive box removes both keys and everything under them.
	 */
	public void customUnloadAction(Hashtable table, boolean active)
	{
		if (active)
			customUnloadAction(table);
		else	{
			clearSubtree(table, parentPanel.getKeyPrefix() + key);
			clearSubtree(table, parentPanel.getKeyPrefix() + auxKeys[0]);
		}
	}
}
