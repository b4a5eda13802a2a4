/*
 * Serves as the Authentication tab for one network in the NetworksPanel tab pane, holding the
 * chosen eapType and authSource. setSettings swaps the settings panel inside a pane. When called
 * at panel level, it also rebuilds the Certificates and PAC Files tabs that sit right after this
 * tab, and it then tells the next CredPanel that the EAP type changed. The tab layout it expects
 * is this tab, then optional Certificates and PAC Files tabs, then a CredPanel. The two
 * inner-method checks read the selected settings panel of the concrete subclass.
 */
package com.cisco.acprofile.Layer2;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;

public class AuthPanel extends NetworkLoadablePanel {

    /**
     * Starts as an empty string rather than null because setEapType calls equals on the current
     * value.
     */
    private String        eapType = "";
    private String        authSource = "";
    private String authType = null;
    
    /**
     * Read by setSettings, which inserts a Certificates tab when this is true.
     */
    boolean bUseCerts = false;  // Determine whether to enable Certificates panel or not
    boolean bUsePACs =  false;  // Determine whether to enable PACs panel or not
    /**
     * createPACPanel inserts this object as it is, so it must be set before setSettings runs with
     * bUsePACs true and a SettingsEAPFAST panel.
     */
    PACPanel pnlPACs = null;    // The PACs panel of the EAP-FAST settings
    
    /**
     * Returns whether the value differs. Example: from "eapTls" to "eapFast" gives true; setting
     * "eapFast" again gives false.
     */
    boolean setEapType(String newEapType) {
        boolean settingChanged = !eapType.equals(newEapType);
        eapType = newEapType;
        return settingChanged;
    }
    
    String getAuthSource() {
        return authSource;
    }
    
    String getAuthType() {
        return authType;
    }
    
    /** Sets auth.authSource and reports whether it changed.
    @param authSrc The new authSource
    @param reload Not used
    */
    boolean setAuthSource(String authSrc, boolean reload){
        boolean settingChanged = !authSource.equals(authSrc);
        authSource = authSrc;
        return settingChanged;
    }

    String getEapType() {
        return eapType;
    }
    
    /**
     * The new CertPanel's key is the key prefix, ".", the current eapType and
     * ".validateServerCertificate", so eapType must be set first. Example: prefix "p" with eapType
     * "eapTls" gives "p.eapTls.validateServerCertificate".
     */
    void createCertPanel(int selectedTabNumber){
        ((NetworksPanel)editor.pnlNetworks12).paneNetworks.insertTab("Certificates", null,
                                                         new CertPanel(editor, getKeyPrefix()+"."+getEapType()+".validateServerCertificate", this),
                                                         "", selectedTabNumber);
    }
    
    /**
     * Inserts the PAC Files tab that the EAP-FAST settings panel made, as createCertPanel does for
     * the Certificates tab.
     */
    void createPACPanel(int selectedTabNumber){
        ((NetworksPanel)editor.pnlNetworks12).paneNetworks.insertTab("PAC Files", null, pnlPACs, "", selectedTabNumber);
    }

    /**
     * Removes the PAC Files tab that follows this panel, before its Credentials tab, if there is one.
     */
    void removePACPanel(){
        NetworksPanel networksPanel = (NetworksPanel)this.editor.pnlNetworks12;
        // indexOfComponent returns -1 when this panel is not in the tab pane.
        int i = networksPanel.paneNetworks.indexOfComponent(this);
        if (i == -1)
            return;
        // The scan stops at the first CredPanel, so only tabs between this one and its credentials
        // tab are removed. The PAC panel and its subSet entries leave currentSet together with the
        // tab.
        for(i++; i<networksPanel.paneNetworks.getTabCount(); i++){
            Object tab = networksPanel.paneNetworks.getComponentAt(i);
            if (tab instanceof CredPanel)
                return;
            if (tab instanceof PACPanel) {
                networksPanel.currentSet.removeAll(((PACPanel)tab).subSet);
                networksPanel.currentSet.remove(tab);
                networksPanel.paneNetworks.removeTabAt(i);
                return;
            }
        }
    }

    void setSettings(JPanel newPanel, JLayeredPane targetPane,
                     String eapType, boolean targetPaneIsThePanelLevelLoadableContainer){
        NetworksPanel networksPanel = (NetworksPanel)this.editor.pnlNetworks12;
        CredPanel credPanel = null;
        // Finds the first CredPanel after this tab. If this panel is not in the pane, the start
        // index is -1 + 1 = 0 and the whole pane is scanned.
        for(int i  =  networksPanel.paneNetworks.indexOfComponent(this)+1;
            i<networksPanel.paneNetworks.getTabCount(); i++){
            Object tab = networksPanel.paneNetworks.getComponentAt(i);
            if (tab instanceof CredPanel) {
            	credPanel = (CredPanel)tab;
            	break;
            }
        }
        // Only a panel-level call rebuilds the dependent tabs; the mappers pass false and just
        // swap the pane content.
        if(targetPaneIsThePanelLevelLoadableContainer){
            removePACPanel();
            // The PAC tab was removed first, so a Certificates tab, if present, sits at i, the
            // slot right after this tab. New tabs are then inserted from i. Example: this tab at 2
            // gives Certificates at 3 and PAC Files at 4 when both are used.
            int i = networksPanel.paneNetworks.indexOfComponent(this)+1;
            if(networksPanel.paneNetworks.getTabCount() > i
               &&  networksPanel.paneNetworks.getComponentAt(i) instanceof CertPanel){
                CertPanel certPanel = (CertPanel)networksPanel.paneNetworks.getComponentAt(i);
                networksPanel.currentSet.removeAll(certPanel.subSet);
                networksPanel.currentSet.remove(certPanel);
                networksPanel.paneNetworks.removeTabAt(i);
            }
        
            // Set before createCertPanel because its key is built from getEapType().
            setEapType(eapType);
            if(bUseCerts)
                createCertPanel(i++);
            if(bUsePACs && newPanel instanceof SettingsEAPFAST)
                createPACPanel(i++);
        }
        
        // Removes the pane's current first child from both the pane and currentSet before the new
        // panel is added.
        if(targetPane.getComponentCount() > 0){
            networksPanel.currentSet.remove(targetPane.getComponent(0));
            targetPane.remove(0);
        }

        // JLayeredPane has no layout manager by default, so without an explicit size the added
        // panel would have zero size.
        newPanel.setSize(targetPane.getSize());
        targetPane.add(newPanel);
        
        setEapType(eapType);
        
        // Called after eapType is updated, so the CredPanel sees the new value.
        if (credPanel!=null) {
        	credPanel.eapChanged();
        }
    }


    /**
     * Called by UserAuthPanel and MachineAuthPanel when saving data to check whether
     * inner method of EAP-PEAP selected is EAP-TLS 
     */
    boolean isPeapInnerMethodEapTls()
    {
    	// Returns true only when this is one of the four auth panel subclasses, its PEAP button is
    	// selected, and the first component of paneSettings, cast to SettingsPEAP, has rdbTlsCert
    	// selected.
    	SettingsPEAP settingsPeap = null;
    	
    	if(this instanceof MachineAuthPanelWifi)
        {
        	MachineAuthPanelWifi machAuthPanelWifi = (MachineAuthPanelWifi)this;
            if(machAuthPanelWifi.btnPEAP.isSelected())
                settingsPeap = (SettingsPEAP)machAuthPanelWifi.paneSettings.getComponent(0);
        }
    	
        if(this instanceof MachineAuthPanelWired)
        {
        	MachineAuthPanelWired machAuthPanelWired = (MachineAuthPanelWired)this;
            if(machAuthPanelWired.btnPEAP.isSelected())
                settingsPeap = (SettingsPEAP)machAuthPanelWired.paneSettings.getComponent(0);
        }
        
        if(this instanceof UserAuthPanelWifi)
        {
            UserAuthPanelWifi usrAuthPanelWifi = (UserAuthPanelWifi)this;
            if(usrAuthPanelWifi.btnPEAP.isSelected())
                settingsPeap = (SettingsPEAP)usrAuthPanelWifi.paneSettings.getComponent(0);
        }
        
        if(this instanceof UserAuthPanelWired)
        {
            UserAuthPanelWired usrAuthPanelWired = (UserAuthPanelWired)this;
            if(usrAuthPanelWired.btnPEAP.isSelected())
                settingsPeap = (SettingsPEAP)usrAuthPanelWired.paneSettings.getComponent(0);
        }
        
        if(null != settingsPeap && settingsPeap.rdbTlsCert.isSelected())
        {
        	return true;
        }
		return false;
    }

    /**
     * Called by UserAuthPanel and MachineAuthPanel when saving data to check whether
     * inner method of EAP-FAST selected is EAP-TLS 
     */
    boolean isEapFastInnerMethodEapTls()
    {
    	// Same lookup as isPeapInnerMethodEapTls, but through the EAP-FAST button and
    	// SettingsEAPFAST.
    	SettingsEAPFAST settingsEapFast = null;
    	
    	if(this instanceof MachineAuthPanelWifi)
        {
        	MachineAuthPanelWifi machAuthPanelWifi = (MachineAuthPanelWifi)this;
            if(machAuthPanelWifi.btnEAP_FAST.isSelected())
                settingsEapFast = (SettingsEAPFAST)machAuthPanelWifi.paneSettings.getComponent(0);
        }
    	
        if(this instanceof MachineAuthPanelWired)
        {
        	MachineAuthPanelWired machAuthPanelWired = (MachineAuthPanelWired)this;
            if(machAuthPanelWired.btnEAP_FAST.isSelected())
                settingsEapFast = (SettingsEAPFAST)machAuthPanelWired.paneSettings.getComponent(0);
        }
        
        if(this instanceof UserAuthPanelWifi)
        {
            UserAuthPanelWifi usrAuthPanelWifi = (UserAuthPanelWifi)this;
            if(usrAuthPanelWifi.btnEAP_FAST.isSelected())
                settingsEapFast = (SettingsEAPFAST)usrAuthPanelWifi.paneSettings.getComponent(0);
        }
        
        if(this instanceof UserAuthPanelWired)
        {
            UserAuthPanelWired usrAuthPanelWired = (UserAuthPanelWired)this;
            if(usrAuthPanelWired.btnEAP_FAST.isSelected())
                settingsEapFast = (SettingsEAPFAST)usrAuthPanelWired.paneSettings.getComponent(0);
        }

        if(null != settingsEapFast)
        {
        	//EAP-TLS counts only if its option is enabled and selected
        	if(settingsEapFast.rdbEAPTLSClientCert.isEnabled() && settingsEapFast.rdbEAPTLSClientCert.isSelected())
        	{
        		return true;
        	}
        }
		return false;
    }
    
    
    /**
     * The tab title is "Authentication", and authSource starts as "certificate", so setAuthSource
     * reports a change for any other value.
     */
    public AuthPanel(NetworksPanel parent, BaseLoadablePanel parentPanel, Layer2ProfileEditor e, String authType) {
        super(parent, parentPanel, "Authentication", e);
        authSource = "certificate";
        this.authType = authType;
    }
}
