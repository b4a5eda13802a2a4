/*
 * Moves the PAC list between PACPanel's parallel pacList and pwList vectors and the profile's
 * ".trustedServerPac" entry under the prefixed key. That entry holds one Hashtable or a Vector of
 * them, each with a "content" CompoundValue naming the PAC and a "secretKey" CompoundValue holding
 * its password. Loading appends the entries to the panel's vectors and shows them. Unloading
 * rebuilds the entry from the vectors and keeps an existing record where both path and password
 * match. Both directions act only when the editor finds a network table for the current group and
 * network.
 */
package com.cisco.acprofile.Layer2;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

public class PacFilesMapper extends ItemMapper
{

	/**
	 * Create a mapper instance referencing JList element
	 * 
	 * @param parent			Containing panel
	 * @param key				key to access attribute
	 * @param element			JList showing the PAC files
	 * @param dataType			data type
	 */
	public PacFilesMapper( LoadablePanel parent, String key, JComponent element, int dataType )
	{
		super( parent, key, element, dataType );
	}

	/**
	 * Custom load action.
	 */
	public void customLoadAction( Hashtable dataTbl )
	{
    	PACPanel pnlParent = (PACPanel) parentPanel;

    	String netName = ((NetworksPanel)pnlParent.editor.pnlNetworks12).getCurrentNetworkName();
    	String grpName = ((NetworksPanel)pnlParent.editor.pnlNetworks12).getCurrentGroupName();
		Hashtable netDataTbl = pnlParent.editor.mapper.findNetworkTab(grpName, netName);
		String fullKey = pnlParent.getKeyPrefix() + key;

		// Without a table for the current group and network, the panel's vectors and list are left
		// untouched.
		if (netDataTbl != null)
		{
			Object vPac = null;
			Vector vPacs = null;
			vPac = dataTbl.get(fullKey + ".trustedServerPac");
			// A single stored PAC is a Hashtable and several are a Vector; both become a Vector so
			// one loop handles them.
			if (vPac instanceof Hashtable)
			{
				vPacs = new Vector();
				vPacs.add(vPac);
			}
			else if (vPac instanceof Vector)
			{
				vPacs = (Vector) vPac;
			}
			
			if (vPacs != null)
				for (int i = 0; i < vPacs.size(); i++)
				{
					Hashtable pacTbl = (Hashtable) vPacs.get(i);
					Object oPacId = pacTbl.get("content");
					if (oPacId instanceof CompoundValue)
					{
						CompoundValue cvPacId = (CompoundValue) oPacId;
						String isReference = cvPacId.getAttr("reference");
						String pacId = null;
						// A content value with reference "true" carries the PAC path as its value;
						// otherwise the name comes from its referencedName attribute.
						if (isReference != null && isReference.equals("true"))
						{
							pacId = cvPacId.toString();
						}
						else
						{
							pacId = cvPacId.getAttr("referencedName");
						}
						pnlParent.pacList.add(pacId);
					}

					// pwList gets one entry per record, null when there is no secretKey value,
					// which matches how PACPanel stores unprotected PACs.
					Object oSecretKey = pacTbl.get("secretKey");
					if (oSecretKey instanceof CompoundValue)
					{
						String secretKey = ((CompoundValue) oSecretKey).toString();
						pnlParent.pwList.add(secretKey);
					}
					else
					{
						pnlParent.pwList.add(null);
					}
				}
	
			// Entries are appended to whatever the vectors already hold, not put in place of it.
			pnlParent.lstPACs.setListData(pnlParent.pacList);
		}
	}

	/**
	 * Custom unload action.
	 */
	public void customUnloadAction( Hashtable dataTbl )
	{
    	PACPanel pnlParent = (PACPanel) parentPanel;
		Vector pacs = new Vector();
		String fullKey = pnlParent.getKeyPrefix() + key;
		// A single stored PAC is a Hashtable, several are a Vector
		Object oOldPacs = dataTbl.get(fullKey + ".trustedServerPac");
		Vector oldPacs = null;
		if (oOldPacs instanceof Hashtable)
		{
			oldPacs = new Vector();
			oldPacs.add(oOldPacs);
		}
		else if (oOldPacs instanceof Vector)
		{
			oldPacs = (Vector) oOldPacs;
		}

		// For each listed PAC, the first old record with the same content text and the same
		// password (both null or equal) is reused as is; otherwise a new record is built. With old
		// record A/x and panel entries A/x and B/null, A keeps its old record and B gets a new
		// one.
		for (int i = 0; i < pnlParent.pacList.size(); i++)
		{
			String newId = pnlParent.pacList.elementAt(i);
			String newSecretKey = pnlParent.pwList.elementAt(i);
			Hashtable thisRecord = null;
			if (oldPacs != null)
			{
				for (int j = 0; j < oldPacs.size(); j++)
				{
					Hashtable thisOldEntry = (Hashtable) oldPacs.elementAt(j);
					CompoundValue cvContent = (CompoundValue) thisOldEntry.get("content");
					CompoundValue cvSecretKey = (CompoundValue) thisOldEntry.get("secretKey");
					if (cvContent != null && cvSecretKey != null)
					{
						if (newId.equals(cvContent.toString()))
						{
							if ((newSecretKey == null && cvSecretKey.toString() == null)
								|| (newSecretKey != null && cvSecretKey.toString() != null && newSecretKey.equals(cvSecretKey.toString())))
							{
								pnlParent.editor.debugOutln("**** RE-USING pac:" + newId);
								thisRecord = thisOldEntry;
								break;
							}
						}
					}
				}
				if (thisRecord != null)
				{
					pacs.add(thisRecord);
					continue;
				}
			}
			// New records mark the path as a reference and flag both values with encryptContent
			// "true"; a missing password is stored as a secretKey value set to null.
			thisRecord = new Hashtable();
			CompoundValue cvNewId = new CompoundValue();
			cvNewId.setAttr("reference", "true");
			cvNewId.setAttr("encryptContent", "true");
			cvNewId.setValue(newId);
			thisRecord.put("content", cvNewId);
			CompoundValue cvNewSecretKey = new CompoundValue();
			cvNewSecretKey.setAttr("encryptContent", "true");
			cvNewSecretKey.setValue(newSecretKey);
			thisRecord.put("secretKey", cvNewSecretKey);

			pacs.add(thisRecord);
		}

    	String netName = ((NetworksPanel)pnlParent.editor.pnlNetworks12).getCurrentNetworkName();
    	String grpName = ((NetworksPanel)pnlParent.editor.pnlNetworks12).getCurrentGroupName();
		
		{
			Hashtable tbl = pnlParent.editor.mapper.findNetworkTab(grpName, netName);
			if (tbl != null)
			{
				// The key itself is written as an empty marker. The ".trustedServerPac" entry is
				// removed when the list is empty, so no empty Vector is stored.
				dataTbl.put(fullKey, "");
				
				if(pacs.size() > 0) 
					dataTbl.put(fullKey + ".trustedServerPac", pacs);
				else 	
					dataTbl.remove(fullKey + ".trustedServerPac");
			}
		}
	}

}
