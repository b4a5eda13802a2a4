/*
 * Rebuilds the settings pane of a MachineAuthPanelWifi on load, choosing a settings panel and an
 * EAP type string such as "eapPeap" from the selected method button; LEAP gets an empty JPanel.
 * Unload writes only the bare key.
 */
package com.cisco.acprofile.Layer2;

import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** Customized ItemMapper for the wireless MachineAuth panel */
public class AuthMachineWifiMapper extends ItemMapper {

    public AuthMachineWifiMapper(LoadablePanel prtPnl, String key, JComponent cntrl, int code) {
        super(prtPnl, key, cntrl, code);
    }

    /** Setup the control from the profile data */
    public void customLoadAction(Hashtable profileData) {
        MachineAuthPanelWifi panel = (MachineAuthPanelWifi)parentPanel;
        
        // The checks are separate ifs, so if more than one button reported selected, the last
        // matching call would decide the pane, since setSettings replaces the pane's first child.
        // The false last argument keeps setSettings from rebuilding the Certificates and PAC Files
        // tabs.
        if (panel.btnPEAP.isSelected())
            panel.setSettings(new SettingsPEAP(panel.editor, panel, true, false), panel.paneSettings, "eapPeap", false);
        
        if (panel.btnEAP_TLS.isSelected())
            panel.setSettings(new SettingsEAPTLS(panel.editor, panel), panel.paneSettings, "eapTls", false);

        if (panel.btnEAP_TTLS.isSelected())
            panel.setSettings(new SettingsEAPTTLS(panel.editor, panel, false), panel.paneSettings, "eapTtls", false);

        if (panel.btnEAP_FAST.isSelected())
            panel.setSettings(new SettingsEAPFAST(panel.editor, panel, true, false), panel.paneSettings, "eapFast", false);

        if (panel.btnLEAP.isSelected())
            panel.setSettings(new JPanel(), panel.paneSettings, "leap", false);
    }

    /** Get the value from the control and add it to the profile */
    public void customUnloadAction(Hashtable profileData) {
        // Only the bare key is written; no EAP-specific values are set here.
        profileData.put(this.key, "");
    }
    
}
