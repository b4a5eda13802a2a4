/*
 * Keeps the user-credential panel's preserve checkbox in step with a certificate entry in the
 * current network's table. Loading shows and ticks the box only when the network table holds a
 * value at fullKey. Unloading an unticked box deletes both fullKey and fullKey+".certificateId"
 * from that table. Both methods return early while the box is hidden, so once loading hides it,
 * neither method changes it again.
 */
package com.cisco.acprofile.Layer2;

import java.util.Hashtable;

import javax.swing.JComponent;

public class CertUserCredMapper extends ItemMapper
{

    public CertUserCredMapper(LoadablePanel parent, String keyName, JComponent component, int version)
    {
		super(parent, keyName, component, version);
	}

	public void customLoadAction(Hashtable hTab)
	{
		UserCredPanel userCredPanel = (UserCredPanel)parentPanel;
		String fullKey = userCredPanel.getKeyPrefix()+key;
		NetworksPanel nPane = (NetworksPanel)userCredPanel.editor.pnlNetworks12;
		String networkName = nPane.getCurrentNetworkName();
		String groupName = nPane.getCurrentGroupName();
		Hashtable<String,Object> networkTab = userCredPanel.editor.mapper.findNetworkTab(groupName, networkName);
		if (!userCredPanel.btnPreserve.isVisible())	// nothing to do while the preserve checkbox is hidden
			return;
		if (networkTab != null)
		{
			String certificateId = (String) networkTab.get(fullKey);
			userCredPanel.btnPreserve.setVisible(certificateId != null);
			userCredPanel.btnPreserve.setSelected(certificateId != null);
		}
	}

	public void customUnloadAction(Hashtable hTab)
	{
		UserCredPanel userCredPanel = (UserCredPanel)parentPanel;
		String fullKey = userCredPanel.getKeyPrefix()+key;
		NetworksPanel nPane = (NetworksPanel)userCredPanel.editor.pnlNetworks12;
		String networkName = nPane.getCurrentNetworkName();
		String groupName = nPane.getCurrentGroupName();
		Hashtable<String,Object> networkTab = userCredPanel.editor.mapper.findNetworkTab(groupName, networkName);
		if (!userCredPanel.btnPreserve.isVisible())	// nothing to do while the preserve checkbox is hidden
			return;
		if (networkTab != null)
		{
			String certIdName = (String) networkTab.get(fullKey);
			if (certIdName != null)
			{
				boolean selected = userCredPanel.btnPreserve.isSelected();
				String key = fullKey+".certificateId";
				if (!selected)
				{
					// These removals act on the table returned by findNetworkTab, not on hTab; a
					// ticked box leaves both entries in place.
					networkTab.remove(key);
					networkTab.remove(fullKey);
				}
			}
		}
	}
}
