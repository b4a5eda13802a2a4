/*
 * Translates between the association-mode combo box of a SecurityLevelPanel and profile keys made
 * from this mapper's key plus a suffix such as ".wep" or ".wpa2.encryption". Loading picks a combo
 * index from whichever suffix the profile holds. Unloading clears every suffix and writes the
 * single one that matches the selected index. Both directions look up the current group and
 * network through the NetworksPanel and do nothing when findNetworkTab returns null. They share
 * the index order 0 to 6, so a change to the combo items has to be made in both methods.
 */
package com.cisco.acprofile.Layer2;

import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JComponent;

/** Customized ItemMapper for the association mode (WEP, WPA, WPA2, CCKM) */
public class AssocModeMapper extends ItemMapper {

    public AssocModeMapper(LoadablePanel prtPnl, String key, JComponent cntrl, int code) {
        super(prtPnl, key, cntrl, code);
    }

    /** Setup the control from the profile data */
    public void customLoadAction(Hashtable profileData) {
        
        String encryption;
        SecurityLevelPanel panel = (SecurityLevelPanel)parentPanel;
        NetworksPanel networksPanel = (NetworksPanel)panel.editor.pnlNetworks12;
        String curNetworkName = networksPanel.getCurrentNetworkName();
        String curGroupName = networksPanel.getCurrentGroupName();
        // Only checked against null below; the table's contents are not read.
        Hashtable subSet = panel.editor.mapper.findNetworkTab(curGroupName, curNetworkName);
        
        // Return if no network is found or the association mode is absent
        if ((subSet == null)
                || (profileData.get(key) == null)){
            return;
        }

        // Set up the control to match the data in the profile
        if (profileData.get(key + ".wep") != null) {
            panel.cbxAssocMode.setSelectedIndex(0);
        } else if ((encryption = (String) profileData.get(key + ".wpa.encryption")) != null){
            // An encryption value other than "TKIP" or "AES" leaves the combo's current selection
            // unchanged.
            if (encryption.equals("TKIP")) {
                panel.cbxAssocMode.setSelectedIndex(1);
            }
            if (encryption.equals("AES")) {
                panel.cbxAssocMode.setSelectedIndex(2);
            }
        }else if ((encryption = (String) profileData.get(key + ".wpa2.encryption")) != null) {
            if (encryption.equals("TKIP")) {
                panel.cbxAssocMode.setSelectedIndex(3);
            }
            if (encryption.equals("AES")) {
                panel.cbxAssocMode.setSelectedIndex(4);
            }
        }else if ((encryption = (String) profileData.get(key + ".cckm.encryption")) != null){
            if (encryption.equals("TKIP")) {
                panel.cbxAssocMode.setSelectedIndex(5);
            }
            if (encryption.equals("AES")) {
                panel.cbxAssocMode.setSelectedIndex(6);
            }
        }
    }

    /** Get the value from the control and add it to the profile */
    public void customUnloadAction(Hashtable profileData) {
        // return if component is(/are) inactive
        if (!isItemActive()) {
            return;
        }

        SecurityLevelPanel panel = (SecurityLevelPanel)parentPanel;
        NetworksPanel networksPanel = (NetworksPanel)panel.editor.pnlNetworks12;
        String curNetworkName = networksPanel.getCurrentNetworkName();
        String curGroupName = networksPanel.getCurrentGroupName();
        Hashtable subSet = panel.editor.mapper.findNetworkTab(curGroupName, curNetworkName);
        
        int index = panel.cbxAssocMode.getSelectedIndex();

        // Return if no network is found
        if (subSet != null) {

            // Remove any values in profileData to guarantee it's empty
            profileData.remove(key + ".wpa.encryption");
            // Removing all seven suffixes first leaves at most one mode in profileData; without
            // it, switching from WPA to WPA2 would leave both keys, and the next load would pick
            // WPA because of the precedence in customLoadAction.
            profileData.remove(key + ".wpa2.encryption");
            profileData.remove(key + ".cckm.encryption");

            profileData.remove(key + ".wep");
            profileData.remove(key + ".wpa");
            profileData.remove(key + ".wpa2");
            profileData.remove(key + ".cckm");

            // The bare key with an empty value is what customLoadAction checks before reading any
            // suffix.
            profileData.put(key, "");

            // Now check what is in control and put it in profileData
            switch (index) {
            // Index meaning: 0 WEP, 1 and 2 WPA with TKIP and AES, 3 and 4 WPA2, 5 and 6 CCKM. An
            // index with no case, such as -1 when nothing is selected, leaves only the bare key.
            case 0:
                profileData.put(key + ".wep", "");
                break;
            case 1:
                profileData.put(key + ".wpa.encryption", "TKIP");
                break;
            case 2:
                profileData.put(key + ".wpa.encryption", "AES");
                break;
            case 3:
                profileData.put(key + ".wpa2.encryption", "TKIP");
                break;
            case 4:
                profileData.put(key + ".wpa2.encryption", "AES");
                break;
            case 5:
                profileData.put(key + ".cckm.encryption", "TKIP");
                break;
            case 6:
                profileData.put(key + ".cckm.encryption", "AES");
                break;
            }
        }
    }
    
    /**
     * Climbs the control's parent chain to the nearest SecurityLevelPanel. If one is found, the
     * item counts as active only when that panel's btnAuthNetworkWifi is selected and the base
     * check passes; with no such ancestor, the base check alone decides. customUnloadAction writes
     * nothing when this returns false.
     */
    public boolean isItemActive() {
        Container cnt = element.getParent();
        while (cnt!=null && !(cnt instanceof SecurityLevelPanel)) {
        	cnt = cnt.getParent();
        }
        if (cnt==null) {
        	return super.isItemActive();
        } else {
        	return ((SecurityLevelPanel)cnt).btnAuthNetworkWifi.isSelected() && super.isItemActive();
        }
    }
    
}
