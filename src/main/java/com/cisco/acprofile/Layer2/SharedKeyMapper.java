package com.cisco.acprofile.Layer2;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;

/**
 * This is a specialized ItemMapper for the SharedKeyPanel.
 */

public class SharedKeyMapper extends ItemMapper {

    /**
     * Plain pass-through. All of the shared key handling lives in the custom load and unload
     * actions.
     */
    public SharedKeyMapper(
        LoadablePanel parentPanel,
        String name,
        JComponent uiItem,
        int type
    ){
        super(parentPanel, name, uiItem, type);
    };

    /**
     * Do any necessary conversions or control-setting on objects loaded from
     * the Hashtable, mapping the stored shared key entries onto the key type
     * and strength combo boxes, the hex/ascii buttons and the key field.
     */
    public void customLoadAction(Hashtable htData){

        SharedKeyPanel panel = (SharedKeyPanel)parentPanel;
        String networkName = ((NetworksPanel)panel.editor.pnlNetworks12).getCurrentNetworkName();
        String groupName = ((NetworksPanel)panel.editor.pnlNetworks12).getCurrentGroupName();
        
        // Does nothing unless the current group and network have a network tab.
        if (panel.editor.mapper.findNetworkTab(groupName, networkName) != null) {

            // get the connection type
            String sConnType = ".userConnection";
            // Every entry is read under either the user or the machine connection branch,
            // depending on the machine connection button.
            if (panel.connTypePanel.btnMachineConn.isSelected()){
                sConnType = ".machineConnection";
            }

            // First, find which key protocol and wep key strength are stored
            boolean bWep = htData.get(key + sConnType + ".wep")         != null;
            boolean bWpa = htData.get(key + sConnType + ".wpa")         != null;
            boolean bWpa2= htData.get(key + sConnType + ".wpa2")        != null;
            boolean b40  = htData.get(key + sConnType + ".wep.keyIs40Bits")  != null;
            boolean b128 = htData.get(key + sConnType + ".wep.keyIs128Bits") != null;

            // chkMask1 is the protocol type option (wep/wpa/wpa2), chkMask2
            // is the wep key strength (40/128).
            String chkMask2 = "";
            if(b40){
                chkMask2=".keyIs40Bits";
            }
            else if(b128){
                chkMask2=".keyIs128Bits";
            }

            // WPA2 is assumed when neither a WEP entry nor a WPA entry exists.
            String chkMask1 = ".wpa2";

            if(bWep){
                chkMask1=".wep";
            }
            else if(bWpa){
                chkMask1=".wpa";
            }

            // Example: a 40-bit WEP user key is read from key +
            // ".userConnection.wep.keyIs40Bits.keyFromProfile.hex". A WPA key has no bit segment:
            // key + ".userConnection.wpa.keyFromProfile.hex".
            Object obj = htData.get(key + sConnType + chkMask1 + chkMask2 + ".keyFromProfile.hex");
            String sHexVal = obj == null ? null :  obj.toString();
            obj = htData.get(key + sConnType + chkMask1 + chkMask2 + ".keyFromProfile.ascii");
            String sAsciiVal = obj == null ? null :  obj.toString();

            // The cipher is only stored under the WEP branch.
            String sCipher = (String) htData.get(key + sConnType + ".wep.ieee80211Authentication");
            String sEncryption = (String)htData.get(key + sConnType + chkMask1 + ".encryption");
            
            if(bWep){
                if(null != sCipher && sCipher.equals("open"))
                {
                    panel.cbxKeyType.setSelectedItem("WEP");
                    panel.setKeyQuals(-1);
                }
                if(null != sCipher && sCipher.equals("shared"))
                {
                    panel.cbxKeyType.setSelectedItem("Shared");
                    panel.setKeyQuals(-1);
                }

                // select the 40-bit or 128-bit key strength
                if(b40){
                    panel.cbxKeyQual.setSelectedIndex(0);
                }
                if(b128){
                    panel.cbxKeyQual.setSelectedIndex(1);
                }
            }//==bWep
            else if(bWpa){
                panel.cbxKeyType.setSelectedItem("WPA Personal");
                panel.setKeyQuals(-1);
                // The stored encryption string, such as "TKIP" or "AES", is used directly as the
                // combo item.
                panel.cbxKeyQual.setSelectedItem(sEncryption);
            }
            else if(bWpa2){
                panel.cbxKeyType.setSelectedItem("WPA2 Personal");
                panel.setKeyQuals(-1);
                panel.cbxKeyQual.setSelectedItem(sEncryption);
            }

            // a hex key takes precedence over an ascii key
            if(sAsciiVal != null && !sAsciiVal.isEmpty())
            {
                panel.btnAscii.setSelected(true);
                panel.btnHex.setSelected(false);
                panel.txtKey.setText(sAsciiVal);
            }

            if(sHexVal != null && !sHexVal.isEmpty())
            {
                panel.btnHex.setSelected(true);
                panel.btnAscii.setSelected(false);
                panel.txtKey.setText(sHexVal);
            }
        }
    }

    /**
     * Do any necessary conversions or validations on the objects read from the
     * UI before writing them to the Hashtable, mapping the key type and
     * strength combo boxes, the hex/ascii buttons and the key field onto the
     * shared key entries.
     */
    public void customUnloadAction(Hashtable htData){

        SharedKeyPanel panel = (SharedKeyPanel)parentPanel;
        String networkName = ((NetworksPanel)panel.editor.pnlNetworks12).getCurrentNetworkName();
        String groupName = ((NetworksPanel)panel.editor.pnlNetworks12).getCurrentGroupName();
        
        if (panel.editor.mapper.findNetworkTab(groupName, networkName) != null) {

            // get the connection type
            String sConnType = ".userConnection";
            if (panel.connTypePanel.btnMachineConn.isSelected()){
                sConnType = ".machineConnection";
            }

            // First remove any shared key entries for both connection types
            String os;
            // Clears the old protocol entries for both connection types before writing the new
            // ones, so only one protocol stays stored. The ".wpa" prefix also matches ".wpa2"
            // keys.
            for (Enumeration eh = htData.keys();eh.hasMoreElements();) {
                os = (String) eh.nextElement();
                if (os.startsWith(key + ".machineConnection.wpa2")) {
                    htData.remove(os);
                }
                if (os.startsWith(key + ".machineConnection.wpa")) {
                    htData.remove(os);
                }
                if (os.startsWith(key + ".machineConnection.wep")) {
                    htData.remove(os);
                }
                if (os.startsWith(key + ".userConnection.wpa2")) {
                    htData.remove(os);
                }
                if (os.startsWith(key + ".userConnection.wpa")) {
                    htData.remove(os);
                }
                if (os.startsWith(key + ".userConnection.wep")) {
                    htData.remove(os);
                }
            }

            // Now add the selected authentication type
            int idx = panel.cbxKeyType.getSelectedIndex();
            String bitMask = "", protocolMask="";
            if(idx == 0)
            {
                protocolMask = ".wpa2";
            }
            else if(idx == 1)
            {
                protocolMask = ".wpa";
            }
            else
            {
                protocolMask = ".wep";
            }

            // set the protocol type
            htData.put(key + sConnType + protocolMask, "");

            if(idx < 2) // if WPA2 or WPA
            {
                String val = "TKIP";
                // Quality index 0 stores "TKIP"; any other index stores "AES".
                if(panel.cbxKeyQual.getSelectedIndex() != 0)
                    val = "AES";
                htData.put(key + sConnType + protocolMask + ".encryption" ,val);
            }
            else // this only applies for wep keys
            {
                String sCipherNm = "open";
                if(idx != 2)
                {
                    sCipherNm = "shared";
                }

                // bitMask is set only for WEP. For WPA and WPA2 it stays empty, so the key path
                // has no bit segment, matching the path read on load.
                bitMask = ".keyIs40Bits";
                if(panel.cbxKeyQual.getSelectedIndex() != 0)
                    bitMask = ".keyIs128Bits";

                // set the bitstrength bitMask and cipher
                htData.put(key + sConnType + protocolMask + bitMask, "");
                htData.put(key + sConnType + protocolMask + ".ieee80211Authentication", sCipherNm);

                // some debug info
                panel.editor.debugOutln("SharedKeyMapper{ieeeAuthString,bitQual,connType,keyType,cbxKeyQual index}:"
                    +sCipherNm
                    +","+bitMask
                    +","+sConnType
                    +","+protocolMask
                    +","+panel.cbxKeyQual.getSelectedIndex()
                    +"}");
            }

            // Now plug in the key value
            String kndx = ".hex";

            // Only one of the two entries is written, following the hex/ascii buttons.
            if(panel.btnAscii.isSelected()){
                kndx = ".ascii";
            }

            // store the key under its hex or ascii entry
            htData.put(key + sConnType + protocolMask + bitMask + ".keyFromProfile" + kndx, panel.txtKey.getText());
        }
    }


}
