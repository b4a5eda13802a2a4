/*
 * Maps SecurityLevelPanel's port authentication exception controls to profile entries under this
 * mapper's key, used here with no key prefix. Loading sets the allow check box, the immediate and
 * dependent radio buttons, and the authentication-failure and key-management-failure check boxes,
 * and it remembers any key server wait time. Unloading writes the tree back from those same
 * controls. The wait time has no control in this file, so it passes from load to unload through
 * waitSvrTime, and unload can only write back what the last load read.
 */
package com.cisco.acprofile.Layer2;

import java.util.Hashtable;

import javax.swing.JComponent;

public class PortExMapper extends ItemMapper
{

	/**
	 * Create a mapper instance referencing JCheckBox element
	 * 
	 * @param parent			Containing panel
	 * @param key				key to access attribute
	 * @param element			JCheckBox show setting
	 * @param dataType			data type
	 */
	public PortExMapper( LoadablePanel parent, String key, JComponent element, int dataType )
	{
		super( parent, key, element, dataType );
	}

	/**
	 * Custom load action.
	 */
	public void customLoadAction( Hashtable dataTbl )
	{
		int type;
    	SecurityLevelPanel pnlParent = (SecurityLevelPanel) parentPanel;

    	((NetworksPanel)pnlParent.editor.pnlNetworks12).getCurrentNetworkName();

		String operationalKeyAndValue = (String)dataTbl.get(key);
		String authFailsKeyAndValue = (String)dataTbl.get(key + ".unAuthenticatedAllowed.authenticationFailed.unSecureAllowed");
		String noAuthKeyAndValue = (String)dataTbl.get(key + ".unAuthenticatedAllowed.none.unSecureAllowed");

		String immediateKey = (String)dataTbl.get(key + ".unAuthenticatedAllowed.immediate");

		pnlParent.cbxAllowExc.setSelected(operationalKeyAndValue != null);
		// The policy UI is refreshed right after the allow check box changes, before the remaining
		// controls are set.
		pnlParent.setPortAuthExcPolicyUI();

		pnlParent.rdbImmediate.setSelected(immediateKey != null);
		// Cleared before the early return, so a wait time from an earlier load is not written back
		// for data that has none.
		waitSvrTime = null;

		// When both branches exist, authenticationFailed wins: type 1 reads under
		// ".authenticationFailed.unSecureAllowed" and type 2 under ".none.unSecureAllowed". With
		// neither branch, the MKA check box and the dependent radio button keep their previous
		// state.
		if (authFailsKeyAndValue != null)
			type = 1;
		else if (noAuthKeyAndValue != null)
			type = 2;
		else
			return;			// no data to show

		String effectiveKey = (type == 1)?(key + ".unAuthenticatedAllowed.authenticationFailed.unSecureAllowed"):
			(key + ".unAuthenticatedAllowed.none.unSecureAllowed");

		pnlParent.cbxAuthFails.setSelected(type==1);
		pnlParent.cbxMKAFails.setSelected((String)dataTbl.get(effectiveKey + ".keyManagementFailed")!=null);
		waitSvrTime = (String)dataTbl.get(effectiveKey + ".keyManagementFailed.keyServerWaitTime");

		// Dependent is selected when either branch node exists, even without its unSecureAllowed
		// child.
		pnlParent.rdbDependent.setSelected(dataTbl.get(key + ".unAuthenticatedAllowed.authenticationFailed") != null ||
				dataTbl.get(key + ".unAuthenticatedAllowed.none") != null);
	}

	/**
	 * Custom unload action.
	 */
	public void customUnloadAction( Hashtable dataTbl )
	{
		customUnloadAction(dataTbl, true);
	}
	
	/**
	 * With responsesToo false, only the key marker and the clearing are done, and neither the
	 * immediate flag nor the chosen failure branch is written.
	 */
	public void customUnloadAction( Hashtable dataTbl, boolean responsesToo )
	{
    	SecurityLevelPanel pnlParent = (SecurityLevelPanel) parentPanel;
    	((NetworksPanel)pnlParent.editor.pnlNetworks12).getCurrentNetworkName();

		if (!pnlParent.cbxAllowExc.isSelected())
		{
			clearSubtree(dataTbl, key);
		}
		else if (pnlParent.rdbImmediate.isSelected())
		{
			dataTbl.put(key, "");
			clearSubtree(dataTbl, key + ".unAuthenticatedAllowed.authenticationFailed");
			clearSubtree(dataTbl, key + ".unAuthenticatedAllowed.none");
			if (responsesToo)
			{				
				dataTbl.put(key + ".unAuthenticatedAllowed.immediate", "");
			}
		}
		else if (pnlParent.rdbDependent.isSelected())
		{
			dataTbl.put(key, "");
			// Both failure branches are cleared before one is written, so switching from
			// authenticationFailed to none leaves no stale entries.
			clearSubtree(dataTbl, key + ".unAuthenticatedAllowed.authenticationFailed");
			clearSubtree(dataTbl, key + ".unAuthenticatedAllowed.none");
			dataTbl.remove(key + ".unAuthenticatedAllowed.immediate");

			if (responsesToo)
			{
				String effectiveKey = pnlParent.cbxAuthFails.isSelected()?"authenticationFailed":"none";
				dataTbl.put(key + ".unAuthenticatedAllowed." + effectiveKey, "");
				dataTbl.put(key + ".unAuthenticatedAllowed." + effectiveKey + ".unSecureAllowed", "");

				// A disabled MKA check box counts as unchecked even when it is selected, and
				// ".unSecureAllowed.none" is written in that case.
				boolean fMKAFail = pnlParent.cbxMKAFails.isEnabled() && pnlParent.cbxMKAFails.isSelected();

				if (fMKAFail)
				{
					dataTbl.put(key+".unAuthenticatedAllowed." + effectiveKey + ".unSecureAllowed.keyManagementFailed", "");
					// The wait time is written only when the last load found one.
					if (waitSvrTime != null)
						dataTbl.put(key+".unAuthenticatedAllowed." + effectiveKey + ".unSecureAllowed.keyManagementFailed.keyServerWaitTime", waitSvrTime);
				}
				else
					dataTbl.put(key+".unAuthenticatedAllowed." + effectiveKey + ".unSecureAllowed.none", "");
			}
		}
	}

	private String waitSvrTime = null;
}
