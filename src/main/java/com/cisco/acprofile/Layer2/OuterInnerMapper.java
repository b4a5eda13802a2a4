package com.cisco.acprofile.Layer2;

import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Maps a checkbox to whether its prefixed key is present in the table; the stored value is always
 * an empty string.
 */
public class OuterInnerMapper extends ItemMapper
{

	/**
	 * Create a mapper instance referencing JCheckBox element
	 * 
	 * @param parent			Containing panel
	 * @param key				key to access attribute
	 * @param element			JCheckBox show setting
	 * @param dataType			data type
	 */
	public OuterInnerMapper( LoadablePanel parent, String key, JComponent element, int dataType )
	{
		super( parent, key, element, dataType );
	}

	/**
	 * Custom load action.
	 */
	public void customLoadAction( Hashtable dataTbl )
	{
    	AuthPolicyPanel pnlParent = (AuthPolicyPanel) parentPanel;
		String fullKey = pnlParent.getKeyPrefix() + key;

		((JCheckBox)element).setSelected((String)dataTbl.get(fullKey) != null);
	}

	/**
	 * Custom unload action.
	 */
	public void customUnloadAction( Hashtable dataTbl )
	{
    	AuthPolicyPanel pnlParent = (AuthPolicyPanel) parentPanel;
    	String fullKey = pnlParent.getKeyPrefix() + key;

    	if( ((JCheckBox)element).isSelected() )
		{
			dataTbl.put( fullKey, "" );
		}
		else
		{
			// Unchecking also drops the child settings, so no orphaned sub-keys stay in the table
			// once the parent key is gone.
			dataTbl.remove( fullKey );
			dataTbl.remove(fullKey + ".allowedTunneledMethods");
			dataTbl.remove(fullKey + ".macsecCipher");		
		}
	}

}
