package com.cisco.acprofile.Layer2;

import java.util.Hashtable;

/**
 * Records "group__network" names in use, so a network being edited can be checked for a clash with
 * others.
 */
public class NameChecker
{
	private NameChecker()
	{}
	
	/**
	 * The network being edited, initGroupName and initNetName, is left out so that keeping its own
	 * name does not count as a clash.
	 */
	public NameChecker(DataModel model, String initGroupName, String initNetName)
	{
		this.model = model;
		// With a null model the table stays empty and every name is available.
		usedNames = new Hashtable();
		if (this.model == null)
			return;

		for (int i = 0; i < this.model.networkStore.size(); i++)
		{
			Hashtable netEntry = this.model.networkStore.get(i);
			String netName = (String)netEntry.get("wiredNetwork.displayName");
			if (netName == null)
				netName = (String)netEntry.get("wifiNetwork.displayName");
			if(netName == null)
				continue;
			
			Integer i1 = (Integer)netEntry.get("group");
			// Entries with no display name or no group name are skipped.
			String grpName = (String)this.model.groupStore.get(i1).get("group.groupName");
			if (grpName == null)
				continue;
			
			if (grpName.equals(initGroupName) && netName.equals(initNetName))
				continue;

			// Create the name details key
			String usedName = grpName + "__" + netName;
			usedNames.put(usedName, netEntry);
		}
	}

	// Checks the name against the networks that are already defined.
	// A null group or network name is not permitted.
	boolean isAvailable(String groupName, String netName)
	{
		if (model == null)
			return true;

		if (groupName == null || netName == null)
			return false;

		// A name in a normal group clashes with the same name in that group or in Global.
		if (!groupName.equals("Global"))
		{
			String usedName = groupName + "__" + netName;
			String usedName2 = "Global" + "__" + netName;
			return usedNames.get(usedName) == null && usedNames.get(usedName2) == null;
		}

		// A global network name clashes with the same name in any group
		for (int i = 0; i < model.groupStore.size(); i++)
		{
			String targetGroupName = (String)model.groupStore.get(i).get("group.groupName");
			if (targetGroupName == null)
				continue;

			String usedName = targetGroupName + "__" + netName;
			if (usedNames.get(usedName) != null)
				return false;
		}
		return true;
	}
	private Hashtable usedNames = null;

	private DataModel model = null;
}
