/*
 * Enables the machine and user auth panels from the connection-type buttons on load: machine when
 * machine-only or machine-and-user is selected, user when user-only or machine-and-user is
 * selected. Example: btnMachineUserConn selected gives setAuthPanels(true, true, true).
 */
package com.cisco.acprofile.Layer2;

import java.util.Hashtable;

import javax.swing.JComponent;

/** Customized ItemMapper for the authentication panel-enabling control */
public class AuthPanelControlMapper extends ItemMapper {

    public AuthPanelControlMapper(LoadablePanel prtPnl, String key, JComponent cntrl, int code) {
        super(prtPnl, key, cntrl, code);
    }

    /** Setup the control from the profile data */
    public void customLoadAction(Hashtable profileData) {
        ConnectionTypePanel panel = (ConnectionTypePanel) parentPanel;
        
        panel.setAuthPanels(panel.btnMachineConn.isSelected() || 
            panel.btnMachineUserConn.isSelected(),
            panel.btnUserConn.isSelected() || 
            panel.btnMachineUserConn.isSelected(),
            true);
    }
    
}
