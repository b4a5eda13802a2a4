/*
 * Rebuilds the settings pane of a MachineAuthPanelWired on load, choosing a settings panel and an
 * EAP type string from the selected method button. PEAP, EAP-TLS, EAP-TTLS and EAP-FAST get their
 * settings panels; EAP-MD5, EAP-MSCHAPv2 and EAP-GTC get an empty JPanel. Unload writes only the
 * bare key.
 */
package com.cisco.acprofile.Layer2;

import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** Customized ItemMapper for the wired MachineAuth panel */
public class AuthMachineWiredMapper extends ItemMapper {

    public AuthMachineWiredMapper(LoadablePanel prtPnl, String key, JComponent cntrl, int code) {
        super(prtPnl, key, cntrl, code);
    }

    /** Setup the control from the profile data */
    public void customLoadAction(Hashtable profileData) {
        MachineAuthPanelWired panel = (MachineAuthPanelWired)parentPanel;
        
        // Each setSettings call here passes false, so only the pane content and eapType change;
        // the Certificates and PAC Files tabs are left as they are.
        if (panel.btnPEAP.isSelected())
            panel.setSettings(new SettingsPEAP(panel.editor, panel, true, false), panel.paneSettings, "eapPeap", false);

        if (panel.btnEAP_TLS.isSelected())
            panel.setSettings(new SettingsEAPTLS(panel.editor, panel), panel.paneSettings, "eapTls", false);

        if (panel.btnEAP_TTLS.isSelected())
            panel.setSettings(new SettingsEAPTTLS(panel.editor, panel, false), panel.paneSettings, "eapTtls", false);

        if (panel.btnEAP_FAST.isSelected())
            panel.setSettings(new SettingsEAPFAST(panel.editor, panel, true, false), panel.paneSettings, "eapFast", false);

        // These three methods get an empty JPanel, so the settings pane shows nothing for them,
        // but eapType still changes and the CredPanel is told.
        if (panel.btnEAP_MD5.isSelected())
            panel.setSettings(new JPanel(), panel.paneSettings, "eapMd5", false);

        if (panel.btnEAP_MSCHAPv2.isSelected())
            panel.setSettings(new JPanel(), panel.paneSettings, "eapMschapv2", false);

        if (panel.btnEAP_GTC.isSelected())
            panel.setSettings(new JPanel(), panel.paneSettings, "eapGtc", false);       
    }

    /** Get the value from the control and add it to the profile */
    public void customUnloadAction(Hashtable profileData) {
        // Only the bare key is written; no EAP-specific values are set here.
        profileData.put(this.key, "");
    }
    
}
