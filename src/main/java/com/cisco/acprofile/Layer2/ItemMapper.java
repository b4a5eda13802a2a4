package com.cisco.acprofile.Layer2;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;

/**
 * Ties one control of a loadable panel to a configuration key. BaseLoadablePanel reads the
 * type number (actionType) to decide how the control is loaded from and unloaded to a table:
 *   0  toggle, stored "true"/"false"           1  text or combo value, always stored
 *   2  toggle, key present while selected       3  toggle, key while selected, else auxKeys[0]
 *   4  text or combo value, removed when empty  5  toggle, selected if key or auxKeys[0] present
 *   6  toggle, key present, auxKeys removed     7  key always present (empty unless set)
 *   8  toggle, writes default auxKeys[0]        9  toggle, writes the value auxKeys[0]
 *   10 selected prunes the key subtree           11 key present while not selected
 *   12 key always present                        13 toggle, "true" while selected, else removed
 *   14 toggle, inverted: "false" while selected  20 custom: customLoadAction/customUnloadAction
 * Each upLevel strips one segment from the panel's key prefix before the key is added.
 */
public class ItemMapper
{
	// For VpnAuthMechMapper, which maps nothing
	ItemMapper()	{
		this(null, null, (String[]) null, null, 0, 0);
	}

	public ItemMapper(LoadablePanel parentPanel, String key, JComponent element, int type)	{
		// Without an aux key, auxKeys is empty, so auxKeys[0] throws for such a mapper.
		this(parentPanel, key, (String[]) null, element, type, 0);
	}

	public ItemMapper(LoadablePanel parentPanel, String key, JComponent element, int type, int upLevels)	{
		this(parentPanel, key, (String[]) null, element, type, upLevels);
	}

	public ItemMapper(LoadablePanel parentPanel, String key, String auxKey, JComponent element, int type)	{
		// A single aux key becomes a one-element array, even when it is null.
		this(parentPanel, key, new String[] {auxKey}, element, type, 0);
	}

	public ItemMapper(LoadablePanel parentPanel, String key, String auxKey, JComponent element, int type, int upLevels)	{
		this(parentPanel, key, new String[] {auxKey}, element, type, upLevels);
	}

	public ItemMapper(LoadablePanel parentPanel, String key, String[] auxKeys, JComponent element, int type)	{
		this(parentPanel, key, auxKeys, element, type, 0);
	}

	private ItemMapper(LoadablePanel parentPanel, String key, String[] auxKeys, JComponent element, int type, int upLevels)	{
		this.parentPanel = parentPanel;
		this.key = key;
		// auxKeys is never null after this, so auxKeys.length is always safe to read.
		this.auxKeys = (auxKeys == null) ? new String[0] : auxKeys;
		this.element = element;
		this.actionType = type;
		// upLevels of 0 uses the panel's full key prefix.
		this.upLevels = upLevels;
	}

	/**
	 * Type 20 only: set the control from the table. Does nothing here.
	 */
	public void customLoadAction(Hashtable table)	{
	}

	/**
	 * Type 20 only: write the control into the table. Does nothing here.
	 */
	public void customUnloadAction(Hashtable table)	{
	}

	/**
	 * Called with active false for a disabled or hidden control: then nothing is written, as the
	 * panel has already dropped the key.
	 */
	public void customUnloadAction(Hashtable table, boolean active)	{
		if (active)
			customUnloadAction(table);
	}

	/**
	 * A control takes part while it is enabled and shown.
	 */
	public boolean isItemActive()	{
		// A mapper without a control is never active.
		return element != null && element.isEnabled() && element.isVisible();
	}

	/**
	 * Removes the key and every key that starts with it.
	 */
	void clearSubtree(Hashtable table, String baseKey)	{
		Enumeration e = table.keys();
		while (e.hasMoreElements())	{
			// Every key in the table must be a String, or this cast throws ClassCastException.
			String k = (String) e.nextElement();
			// This is a plain string prefix test, not a segment test. Clearing "Foo" also removes
			// "FooBar".
			if (k.startsWith(baseKey))
				table.remove(k);
		}
	}

	public String toString()	{
		// For example, ExtendedBooleanMapper{SomeKey,20}.
		return getClass().getSimpleName() + "{" + key + "," + actionType + "}";
	}

	LoadablePanel parentPanel = null;
	String key = null;
	String[] auxKeys = null;
	JComponent element = null;
	int actionType = 0;
	int upLevels = 0;
	boolean bWriteOnly = false;
}
