/*
 * Moves the list of certificate file names between the certificate panel and a settings table,
 * under the panel's key prefix plus this mapper's key with ".certificate" added. Loading fills the
 * panel's list and refreshes its controls. Unloading turns each list entry back into a reference
 * value. Both directions act only when the editor finds a network for the current group and name.
 */
package com.cisco.acprofile.Layer2;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.ListModel;

public class CertFilesMapper extends ItemMapper
{
  public CertFilesMapper(LoadablePanel parentPanel, String keyPrefix, JComponent comp, int role)
  {
    super(parentPanel, keyPrefix, comp, role);
  }


  public void customLoadAction(Hashtable ht)
  {
    CertPanel cp = (CertPanel)parentPanel;
    String networkName = ((NetworksPanel)cp.editor.pnlNetworks12).getCurrentNetworkName();
    String groupName = ((NetworksPanel)cp.editor.pnlNetworks12).getCurrentGroupName();
    Hashtable network = cp.editor.mapper.findNetworkTab(groupName, networkName);
    String keyStr = cp.getKeyPrefix() + key;

    if(network != null)
    {
      Vector certs = null;
      // The entry can be a single CompoundValue or a Vector of them; a single one is wrapped so
      // both go through the same loop, and anything else adds nothing.
      Object obj = ht.get(keyStr + ".certificate");
      if(obj instanceof CompoundValue)
      {
        certs = new Vector();
        certs.add(obj);
      }
      else if(obj instanceof Vector)
      {
        certs = (Vector)obj;
      }
      if(certs !=null)
      {
        for(int i = 0; i < certs.size(); i++)
        {
          String value = ((CompoundValue)certs.get(i)).toString();
          // Entries are appended to certList, which this method does not empty first.
          cp.certList.add(value);
        }
      }
      cp.lstCerts.setListData(cp.certList);
      // The include-CAs option is selected exactly when the list ends up non-empty.
      cp.rdbIncludeCAs.setSelected((cp.certList.size() > 0));
      cp.resetCertControls();
    }
  }

  public void customUnloadAction(Hashtable ht)
  {
    CertPanel cp = (CertPanel)parentPanel;

    ListModel modl = cp.lstCerts.getModel();
    Vector v = new Vector();
    String keyStr = cp.getKeyPrefix() + key;
    // Every list entry becomes a CompoundValue with reference="true". An empty list still stores
    // an empty Vector when a network is found.
    for(int i = 0; i < modl.getSize(); i++)
    {
      String fileName = (String)modl.getElementAt(i);
      CompoundValue item = new CompoundValue();
      item.setAttr("reference", "true");
      item.setValue(fileName);
      v.add(item);
    }
    String networkName = ((NetworksPanel)cp.editor.pnlNetworks12).getCurrentNetworkName();
    String groupName = ((NetworksPanel)cp.editor.pnlNetworks12).getCurrentGroupName();
    Hashtable network = cp.editor.mapper.findNetworkTab(groupName, networkName);
    if(network != null)
    {
      ht.put(keyStr + ".certificate", v);
    }
  }


}
