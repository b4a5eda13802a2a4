/*
 * Shows or clears a machine certificate override for the current network. Loading reads the
 * network table itself rather than the table passed in. It shows the override labels, separator
 * and preserve checkbox, checked, only when a value exists under the key. Unloading also edits the
 * network table directly.
 */
package com.cisco.acprofile.Layer2;

import java.util.Hashtable;

import javax.swing.JComponent;

public class CertMachineCredMapper extends ItemMapper
{
  public CertMachineCredMapper(LoadablePanel parentPanel, String keyPrefix, JComponent comp, int role)
  {
    super(parentPanel, keyPrefix, comp, role);
  }

  public void customLoadAction(Hashtable ht)
  {
    EapTlsMachineCredPanel cp = (EapTlsMachineCredPanel)parentPanel;

    String keyStr = cp.getKeyPrefix() + key;
    String networkName = ((NetworksPanel)cp.editor.pnlNetworks12).getCurrentNetworkName();
    String groupName = ((NetworksPanel)cp.editor.pnlNetworks12).getCurrentGroupName();
    Hashtable network = cp.editor.mapper.findNetworkTab(groupName, networkName);
    if(network != null)
    {
      String issuerValue = (String)network.get(keyStr);
      cp.lblOverride1.setVisible((issuerValue != null));
      cp.lblOverride2.setVisible((issuerValue != null));
      cp.chbPreserve.setVisible((issuerValue != null));
      cp.sepMachineCreds.setVisible((issuerValue != null));
      cp.chbPreserve.setSelected((issuerValue != null));
    }
  }

  public void customUnloadAction(Hashtable ht)
  {
    EapTlsMachineCredPanel cp = (EapTlsMachineCredPanel)parentPanel;
    String keyStr = cp.getKeyPrefix() + key;


    String networkName = ((NetworksPanel)cp.editor.pnlNetworks12).getCurrentNetworkName();
    String groupName = ((NetworksPanel)cp.editor.pnlNetworks12).getCurrentGroupName();
    Hashtable network = cp.editor.mapper.findNetworkTab(groupName, networkName);

    if (network != null) {

      String value = (String)network.get(keyStr);

      // For a key ending in "x.certificateFromProfile" the companion key is
      // "x.certificateFromMachine". It is set to empty text unless a value exists and preserve is
      // checked.
      String remotePropsKey = keyStr.replace("certificateFromProfile", "certificateFromMachine");

      // keys with an empty path segment are skipped
      if (keyStr.indexOf("..") != -1) {
        return;
      } else if ( value != null ) {
        boolean preserve = cp.chbPreserve.isSelected();
        String base = keyStr + ".certificateId";
        // Without preserve, both the value and its ".certificateId" entry are dropped.
        if (!preserve) {
          network.remove(base);
          network.remove(keyStr);
          network.put(remotePropsKey, "");
        }
      } else {
        network.put(remotePropsKey, "");
      }
    }

  }
}
