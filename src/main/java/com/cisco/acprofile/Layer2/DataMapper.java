/*
 * Copies settings between the data model's group and network stores and the editor's panels; both
 * stores are lists of Hashtables keyed by dotted property names. A group's id is its position in
 * groupStore, and each network's "group" entry holds that Integer, so every network lookup matches
 * both a display name and a group id. Deleting a group therefore renumbers the networks.
 * populateNetwork records the selected group and network, and populateSecurityLevel later reads
 * that record to find the network's table, so it depends on populateNetwork having run first.
 */
package com.cisco.acprofile.Layer2;

import java.util.Enumeration;
import java.util.Hashtable;

public class DataMapper {
  /**
   * Written only by populateNetwork and read by populateSecurityLevel; both stay null until a
   * network has been populated.
   */
  private String lastNetwork;
  private String lastGroup;
  private DataModel dm;
  private Layer2ProfileEditor editor;

  private DataMapper() {
  }

  public DataMapper(DataModel dm, Layer2ProfileEditor editor) {
    this.dm = dm;
    this.editor = editor;
  }

  /**
   * Reloads the client policy, authentication policy and networks panels from their stored values,
   * in that order, running the authentication panel's test* calls right after it loads.
   */
  public void populateData() {
    editor.debugOutln("DataMapper.populateData()");
    ((ClientPolicyPanel) (editor.pnlClientPolicy12))
            .loadPanelData(false);

    ((AuthPolicyPanel) (editor.pnlAuthPolicy12))
            .loadPanelData(false);
    ((AuthPolicyPanel) (editor.pnlAuthPolicy12)).testAllAssoc();
    ((AuthPolicyPanel) (editor.pnlAuthPolicy12)).testAllAuth();
    ((AuthPolicyPanel) (editor.pnlAuthPolicy12)).testSubAuth();
    ((AuthPolicyPanel) (editor.pnlAuthPolicy12)).testAllAssocEnt();
    ((AuthPolicyPanel) (editor.pnlAuthPolicy12)).testAllWiredSec();
    ((AuthPolicyPanel) (editor.pnlAuthPolicy12)).testSubWiredSec();

    ((NetworksPanel) (editor.pnlNetworks12)).loadPanelData(false);

  }

  public void populateGroups() {
    NetworkOrderPanel pnl = (NetworkOrderPanel) (editor.pnlNetworkOrder);
    // Keeps index 0 and removes every later entry, counting down so each removal leaves the
    // indexes still to be removed unchanged; with ["Global","A","B"] this removes index 2 and then
    // index 1.
    int toDelete = pnl.cbxGroup.getItemCount() - 1;
    for (int i = toDelete; i > 0; i--) {
      pnl.cbxGroup.removeItemAt(i);
    }

    for (int i = 0; i < dm.groupStore.size(); i++) {
      // Groups with no name are skipped.
      String groupName = (String) dm.groupStore.get(i).get("group.groupName");
      if (groupName == null) {
        continue; 
      }
      //check for duplicates. Global is already in the list
      int count = pnl.cbxGroup.getItemCount();
      int k;
      for (k = 0; k < count;  k++) {
         if (((String) pnl.cbxGroup.getItemAt(k)).equals(groupName)) {
           break;
         }
      }
      // k reaches count only when no entry matched, so a name is added once; "Global" is never
      // added here, even when it is absent.
      if (k == count) {
         if (!groupName.equals("Global")) { 
            pnl.cbxGroup.addItem(groupName);
         }
      }
    }
  }

  /**
   * Both checkboxes default to false; a flag is set only when the first group with that name
   * stores exactly the string "true" for it.
   */
  public void populateGroup(String groupName) {
    NetworkOrderPanel pnl =
            (NetworkOrderPanel) (editor.pnlNetworkOrder);
    boolean scanlist = false;
    boolean create   = false;
    for (int i = 0; i < dm.groupStore.size(); i++) {
       if (dm.groupStore.get(i).get("group.groupName") != null &&
           dm.groupStore.get(i).get("group.groupName").equals(groupName)) {
           String gr = (String) dm.groupStore.get(i)
                                    .get("group.allowUserToSeeScanlist");
           if ((gr != null) && gr.equals("true")) {
               scanlist = true;
           }
           gr = (String) dm.groupStore.get(i)
                                    .get("group.allowUserToCreateNetworks");
           if ((gr != null) && gr.equals("true")) {
               create = true;
           }
           break;
       }
    }
    pnl.chbAllowScanlist.setSelected(scanlist);
    pnl.chbAllowCreate.setSelected(create);
    pnl.cbxGroup.setSelectedItem(groupName);
  }

   public void populateNetwork(String groupName, String networkName) {
    NetworksPanel pnl =
            (NetworksPanel) (editor.pnlNetworks12);
    lastNetwork = networkName;
    lastGroup   = groupName;

    // The previous network's panes and current set are cleared before the media type panel is
    // initialised for the new selection.
    pnl.paneNetworks.removeAll();
    pnl.currentSet.clear();
    pnl.initMediaTypePanel(groupName, networkName);

    MediaTypePanel mtp =
            (MediaTypePanel) (pnl.pnlMediaType);
    // findNetworkType returns "" for an unknown network, so neither media type is set, yet both
    // buttons are still enabled.
    String type = findNetworkType(groupName, networkName);
    mtp.btnWifiMedia.setEnabled(true);
    mtp.btnWiredMedia.setEnabled(true);
    boolean wifi = type.equals("wifiNetwork");
    boolean wired = type.equals("wiredNetwork");
    if (wifi) {
      mtp.setWifiMediaType(true);
    }
    if (wired) {
      mtp.setWiredMediaType(true);
    }
    mtp.loadPanelData(true);
    editor.debugOutln("populateNetwork netType:" +  type);
    editor.debugOutln("after MediaTypePanel.loadPanelDate, name,group,all?:" +  
                       mtp.txtNetworkName.getText() + "," + 
                       (String) mtp.cmbNetworkGroup.getSelectedItem() + "," + 
                       mtp.rdbAllGroups.isSelected());
  }
  
  /**
   * Does nothing when the last populated network is not found; the network counts as wifi when it
   * has a "<type>.authenticationNetwork" key, for example "wifiNetwork.authenticationNetwork" when
   * type is "wifiNetwork".
   */
  void populateSecurityLevel(SecurityLevelPanel slp, String type) {  
    Hashtable net = findNetworkTab(lastGroup, lastNetwork);
    if (net == null) return;
    boolean wifi = (net.get(type + ".authenticationNetwork") != null);
    slp.loadPanelData(true);
    slp.resetPanels(wifi, true, type, slp.btnSharedKeyNetworkWifi.isSelected());
  }
  
  /**
   * Stores the two checkbox states as "true"/"false" strings in the named group's table and
   * mirrors them into the panel's valStore under IMPLICIT keys; an unknown group changes nothing.
   */
  void groupSettingsChanged(String group) {
    int index = -1;
    for (int i = 0; i < dm.groupStore.size(); i++) {
      if (dm.groupStore.get(i).get("group.groupName").equals(group)) {
        index = i;
        break;
      }
    }
    if (index == -1) {
      return;
    }   
    Hashtable thisGroup = dm.groupStore.get(index);
    NetworkOrderPanel pnl = (NetworkOrderPanel) editor.pnlNetworkOrder;
    String strClient = (pnl.chbAllowScanlist.isSelected()) ? "true" : "false";
    thisGroup.put("group.allowUserToSeeScanlist", strClient);
    strClient = (pnl.chbAllowCreate.isSelected()) ? "true" : "false";
    thisGroup.put("group.allowUserToCreateNetworks", strClient);
    pnl.valStore.put("IMPLICIT.allowUserToSeeScanlist","" + pnl.chbAllowScanlist.isSelected ());
    pnl.valStore.put("IMPLICIT.allowUserToCreateNetworks","" + pnl.chbAllowCreate.isSelected ());        
  }

  /**
   * Replaces the stored table with a new Hashtable holding the same keys and the same value
   * objects, so anything still holding the old table no longer sees later edits to the store's
   * entry.
   */
  void cloneNetwork(String group, String name) {    
    int i = findNetworkIndex(group, name);
    if (i == -1) {
      return;
    }
    Hashtable source = dm.networkStore.get(i);
    String key;
    Hashtable dest = new Hashtable();
    Enumeration e = source.keys();
    while (e.hasMoreElements()) {
      key = (String) e.nextElement();
      dest.put(key, source.get(key));
    }
    dm.networkStore.set(i, dest);
  }

  /**
   * Each network is checked by its wired display name and then by its wifi display name, and the
   * first one whose name and "group" id both match wins; the result is -1 when none does.
   */
  int findNetworkIndex(String group, String name) {
    String networkName;
    int ret = -1;
    for (int i = 0; i < dm.networkStore.size(); i++) {
      networkName = (String) dm.networkStore.get(i).get("wiredNetwork.displayName");
      if ((networkName != null) && networkName.equals(name)) {
        // The "group" entry is unboxed directly, so a matching network is expected to carry it.
        Integer n = (Integer) dm.networkStore.get(i).get("group");
        if (findGroupId(group) == n.intValue()) {
          ret = i;
          break;
        }
      }
      networkName = (String) dm.networkStore.get(i).get("wifiNetwork.displayName");
      if ((networkName != null) && networkName.equals(name)) {
        Integer n = (Integer) dm.networkStore.get(i).get("group");
        if (findGroupId(group) == n.intValue()) {
          ret = i;
          break;
        }
      }
    }
    return ret;
  }

  /**
   * Returns the network's live table, not a copy, or null when no network matches.
   */
  Hashtable findNetworkTab(String group, String name) {
    int i = findNetworkIndex(group, name);
    if (i == -1) {
      return null;
    }
    return dm.networkStore.get(i);
  }

  /**
   * Returns the list position of the first group with this name, or -1.
   */
  int findGroupId(String name) {
    String string;
    int ret = -1;
    for (int i = 0; i < dm.groupStore.size(); i++) {
      string = (String) dm.groupStore.get(i).get("group.groupName");
      if ((string != null) && string.equals(name)) {
        ret = i;
        break;
      }
    }
    return ret;
  }
  
  /**
   * Uses the same search order as findNetworkIndex, but returns which display-name key matched, or
   * "" when none does.
   */
  String findNetworkType(String group, String name) {
    String networkName;
    String ret = "";
    for (int i = 0; i < dm.networkStore.size(); i++) {
       networkName = (String) dm.networkStore.get(i).get("wiredNetwork.displayName");
       if ((networkName != null) && networkName.equals(name)) {
        Integer n = (Integer) dm.networkStore.get(i).get("group");
        if (findGroupId(group) == n.intValue()) {
            return "wiredNetwork";
        }
      }
      networkName = (String) dm.networkStore.get(i).get("wifiNetwork.displayName");
      if ((networkName != null) && networkName.equals(name)) {
        Integer n = (Integer) dm.networkStore.get(i).get("group");
        if (findGroupId(group) == n.intValue()) {
          return "wifiNetwork";
        }
      }
    }
    return ret;
  }

  /**
   * Returns the existing id for a known name; otherwise it appends a table holding only the name,
   * so the new id equals the old size.
   */
  int addGroup(String group) {
    int i = findGroupId(group);
    if (i == -1) {
      i = dm.groupStore.size();
      dm.groupStore.add(i, new Hashtable());
      dm.groupStore.get(i).put("group.groupName", group);
    }
    return i;
  }

  boolean deleteGroup(String group) {
    int index = -1;

    // find the index of the group
    for (int i = 0; i < dm.groupStore.size(); i++) {
      if (dm.groupStore.get(i).get("group.groupName").equals(group)) {
        index = i;
        break;
      }
    }
    if (index != -1) {
      // remove the group store from the main store
      dm.groupStore.remove(index);

      // now spin through the networks and fix the group numbers
      for (int i = dm.networkStore.size() - 1; i >= 0; i--) {
        Integer n = (Integer) dm.networkStore.get(i).get("group");
        if (n.intValue() == index) {
          dm.networkStore.get(i).put("group", 1);
        } else if (n.intValue() > index) {
          Integer ni = (n.intValue() - 1);
          dm.networkStore.get(i).put("group", ni);
        }
      }
    }
    // True only when a group was removed.
    return (index != -1);
  }
}
