package com.cisco.acprofile.Layer2;

public class CredPanel extends NetworkLoadablePanel {
    public CredPanel(NetworksPanel np, BaseLoadablePanel bp, AuthPanel authPanel) {
        super(np,bp,"Credentials",authPanel.editor);
        setAuthPanel(authPanel);
    }
    
    void setAuthPanel(AuthPanel ap) {
        authPanel = ap;
    }
    
    AuthPanel getAuthPanel() {
        return authPanel;
    }
    
    //Add the eap Type to the Prefix
    @Override
    String getKeyPrefix() {
        // Appends the auth panel's current EAP type, so the prefix follows any change of that
        // type.
        return super.getKeyPrefix() + "." + authPanel.getEapType();
    }
  
    void eapChanged() {
        
    }
    
    //Method to replace the authentication type
    String authTypeReplace(String s) {
        // The auth source must be non-empty, because substring(0,1) throws on "".
        String atn = authPanel.getAuthSource();
        String uAtn = atn.substring(0,1).toUpperCase()+atn.substring(1);
        
        //replace both of these in the set, no issue if one is not found
        s = s.replaceAll("<auth>", atn);
        // replaceAll treats "$" and "\" in the replacement specially. Source "user" turns "<Auth>"
        // into "User" and "<auth>" into "user".
        s = s.replaceAll("<Auth>", uAtn);
        
        return s;
    }
    
    //variables   
    AuthPanel authPanel = null;
    
}
