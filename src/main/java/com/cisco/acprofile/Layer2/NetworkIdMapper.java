/*
 * Moves a network's display name and group between an info table and the MediaTypePanel's
 * controls, in both directions. Both actions do nothing while the panel has no network type.
 */
package com.cisco.acprofile.Layer2;

import java.util.Hashtable;

import javax.swing.JComponent;

public class NetworkIdMapper extends ItemMapper
{
	public NetworkIdMapper(LoadablePanel parentPanel, String keyName, JComponent item, int itemType)
	{
		super(parentPanel, keyName, item, itemType);
	}

	@Override
	public void customLoadAction(Hashtable infoTable)
	{
		MediaTypePanel mtp = (MediaTypePanel)parentPanel;
		mtp.editor.debugOutln("NetworkIdMapper.customLoadAction netType:"+mtp.netType);
		if (mtp.netType == null || mtp.netType.isEmpty())
			return;

		// The key depends on the network type, e.g. wifiNetwork.displayName.
		String netName = (String) infoTable.get(mtp.netType + ".displayName");
		mtp.editor.debugOutln("NetworkIdMapper.customLoadAction netNamee:"+netName);
		mtp.txtNetworkName.setText(netName);

		String groupName = null;
		Integer groupInt = (Integer)(infoTable.get("group"));
		Hashtable groupHashValues = mtp.editor.dm.groupStore.get(groupInt);
		// A group id with no stored entry falls back to the model's default group name.
		if (groupHashValues != null)
			groupName = (String)(groupHashValues.get("group.groupName"));
		else
			groupName = mtp.editor.dm.chooseDefaultGroupname();

		// The Global group is passed to loadGroups as an empty string.
		if (groupName.equals("Global"))
			mtp.loadGroups("");
		else
			mtp.loadGroups(groupName);
	}

	@Override
	public void customUnloadAction(Hashtable infoTable)
	{
		MediaTypePanel mtp = (MediaTypePanel)parentPanel;
		if (mtp.netType == null || mtp.netType.isEmpty())
			return;

		String netName = mtp.txtNetworkName.getText();
		infoTable.put(mtp.netType + ".displayName", netName);

		// Selecting all groups is stored as the Global group; otherwise the group chosen in the
		// combo box is stored.
		String groupName = mtp.rdbAllGroups.isSelected() ? "Global" : (String)mtp.cmbNetworkGroup.getSelectedItem();
		int groupInt = mtp.editor.mapper.findGroupId(groupName);
		infoTable.put("group", new Integer(groupInt));
		infoTable.keys();
	}
}
