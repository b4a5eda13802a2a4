/*
 * Swing editor window for AnyConnect VPN client profiles: a tree on the left picks which settings
 * panel appears in a scroll pane on the right, and each panel is also kept in panelMap under its
 * title string. The tree listener checks the current panel's validatePanel before leaving it and
 * puts the old selection back if a message comes back. Opening builds a ProfileXMLVpn from a local
 * or device-flash file and then reads the editor's validation and disable flags. Saving runs
 * cross-panel server-list and pinning checks before writing through a new ProfileXMLVpn. A
 * constructor flag selects a management-tunnel mode with fewer tree nodes, stricter server rules
 * and hidden User Controllable boxes.
 */
package com.cisco.acprofile.Vpn;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.ProfileEditorCtrl;
import com.cisco.acprofile.ValidatingPanelInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * One editor window per profile type; the boolean given to the constructor fixes for the window's
 * life whether it edits an ordinary VPN profile or a management-tunnel profile.
 */
public class VpnProfileEditor extends AbstractEditor {
    // Constants for the help file links
    static final String HELPTAG_MAIN = "anyconnect_client_profile_preferences";
    static final String HELPTAG_PREFERENCES = "anyconnect_client_profile_preferences";
    static final String HELPTAG_PREFERENCES_CONT = "anyconnect_client_profile_preferences_cont";
    static final String HELPTAG_BACKUP_SERVERS = "anyconnect_client_profile_backup_servers";
    static final String HELPTAG_CERTIFICATES_PIN = "anyconnect_client_profile_certificate_pinning";
    static final String HELPTAG_CERTIFICATES = "anyconnect_client_profile_certificate_matching";
    static final String HELPTAG_CERTIFICATES_ENR = "anyconnect_client_profile_certificate_enrollment";
    static final String HELPTAG_MOBILE_POLICY = "anyconnect_client_profile_mobile_policy";
    static final String HELPTAG_SERVER_LIST = "anyconnect_client_profile_server_list";
    static final String HELPTAG_SERVER_LIST_ADDEDIT = "anyconnect_client_profile_server_list_ae";
    static final String HELPTAG_IPSEC = "anyconnect_client_profile_ipsec";
    
   
    /**
     * Read right after a profile is parsed, in openActionPerformed and openProfilePath; when true
     * the load is refused with a message and the file is not marked as saveable in place. Only
     * reset sets it back to false.
     */
    public boolean disableVPNService = false;
    
    /**
     * Each title is at once the tree node label, the panelMap key, the icon key in getIconArray
     * and the suffix shown by setCiscoLabel, so one constant keeps all four in step.
     */
    static final String PREFERENCES_PANEL = "Preferences (Part 1)";
    static final String PREFERENCESCONT_PANEL = "Preferences (Part 2)";
    static final String BACKUPSERVERS_PANEL = "Backup Servers";
    static final String CERTIFICATESPIN_PANEL = "Certificate Pinning";
    static final String CERTIFICATES_PANEL = "Certificate Matching";
    static final String CERTIFICATE_ENROLL_PANEL = "Certificate Enrollment";
    static final String MOBILEPOLICY_PANEL = "Mobile Policy";
    static final String SERVERLIST_PANEL = "Server List";
    static final String LOAD_BAL_SERVERS_PANEL = "Load Balancing Servers";
    static final String IPSEC_PANEL = "IPsec";
    static final String PROFILE_MAIN_PANEL = "VPN";
    static final String VPN_TITLE = "AnyConnect Profile Editor - VPN";
    static final String VPN_MGMT_TUNNEL_TITLE = "AnyConnect Profile Editor - VPN (Management Tunnel)";

    /**
     * Read by createTreePanel, save, saveAs and reset; true drops the enrollment and mobile policy
     * nodes and applies the management-tunnel host rules.
     */
    private boolean bMgmtTunnelEditor;
    
    public boolean IsMgmtTunnelEditor() {
        return bMgmtTunnelEditor;
    }
    // ****** TREE NODES
    DefaultMutableTreeNode topTreeNode;
    /**
     * The listener finds the selected panel by comparing against these node references.
     * certificateEnrollmentNode and mobilePolicyNode stay null in management mode, so their
     * branches can never match a selected node there.
     */
    DefaultMutableTreeNode preferenceNode;
    DefaultMutableTreeNode preferenceContNode;
    DefaultMutableTreeNode backupServersNode;
    DefaultMutableTreeNode certificatePinNode;
    DefaultMutableTreeNode certificateNode;
    DefaultMutableTreeNode certificateEnrollmentNode;
    DefaultMutableTreeNode mobilePolicyNode;
    DefaultMutableTreeNode serverListNode;
    DefaultMutableTreeNode ipsecNode;

    //****** PANELS
    public PreferencesPanel preferencesPanel;
    /**
     * Created in initComponents, then put in panelMap and registered for changes by the
     * constructor; save and reset reach into several of them directly.
     */
    public Preferences2Panel preferences2Panel;
    public CertificatePinPanel certificatePinPanel;
    public CertificateEnrollmentPanel certificateEnrollmentPanel;
    public CertificateMatchPanel certificateMatchPanel; 
    public MobilePolicyPanel mobilePolicyPanel;
    public BackupServersPanel backupServersPanel;
    public ServerListPanel serverListPanel;
    public IpSecPanel ipsecPanel;

    /**
     * Order matters: the mode flag is set before initComponents so anything it calls that reads
     * the flag sees the chosen mode, and the panels must exist before they are put in panelMap.
     */
    public VpnProfileEditor(ProfileEditorCtrl cntrl, boolean b) {
        super(cntrl);

        bMgmtTunnelEditor = b;
        loadImages();
        initComponents();
        
        // add the main panel to the jpanelmap
        panelMap.put(PROFILE_MAIN_PANEL, mainPanel);
        
        // add new panels to the jpanelmap
        panelMap.put(PREFERENCES_PANEL, preferencesPanel);
        // hideUserControlCheckBoxes walks panelMap.values() and casts each entry to JPanel, so
        // every panel it should reach must be put in here first.
        panelMap.put(PREFERENCESCONT_PANEL, preferences2Panel);
        panelMap.put(BACKUPSERVERS_PANEL,backupServersPanel);
        panelMap.put(CERTIFICATESPIN_PANEL, certificatePinPanel);
        panelMap.put(CERTIFICATES_PANEL, certificateMatchPanel);
        panelMap.put(CERTIFICATE_ENROLL_PANEL, certificateEnrollmentPanel);
        panelMap.put(MOBILEPOLICY_PANEL, mobilePolicyPanel);
        panelMap.put(SERVERLIST_PANEL, serverListPanel);
        panelMap.put(IPSEC_PANEL, ipsecPanel);
        
        // Register for the document change
        registerListenerForChanges(preferencesPanel);
        // Every panel is registered, including the IPsec panel and any panel left without a tree
        // node in management mode.
        registerListenerForChanges(preferences2Panel);
        registerListenerForChanges(backupServersPanel);
        registerListenerForChanges(certificatePinPanel);
        registerListenerForChanges(certificateMatchPanel);
        registerListenerForChanges(serverListPanel);
        registerListenerForChanges(mobilePolicyPanel);
        registerListenerForChanges(ipsecPanel);
        registerListenerForChanges(certificateEnrollmentPanel);

        // start on the main panel without a default button
        currentPanel = mainPanel;  
        // setDefaultButton(null) keeps Enter from triggering a button while the start panel is
        // shown; the listener does the same after each switch.
        currentPanel.getRootPane().setDefaultButton(null);
        
        // Runs after panelMap is filled so the scan reaches every panel, and replaces the
        // VPN_TITLE set in initComponents.
        if (bMgmtTunnelEditor )
        {
            setTitle(VPN_MGMT_TUNNEL_TITLE);
            hideUserControlCheckBoxes();
        }
    }

    @Override
    protected void createTreePanel() {
        
        // Builds the navigation tree with the profile title as root and one child per reachable
        // panel, added in display order; the IPsec panel gets no node here.
        topTreeNode = new DefaultMutableTreeNode(PROFILE_MAIN_PANEL);
       
        //**********
        preferenceNode = new DefaultMutableTreeNode(PREFERENCES_PANEL);
        preferenceNode.setUserObject(PREFERENCES_PANEL);
        topTreeNode.add(preferenceNode);
        
        //**********
        preferenceContNode = new DefaultMutableTreeNode(PREFERENCESCONT_PANEL);
        preferenceContNode.setUserObject(PREFERENCESCONT_PANEL);
        topTreeNode.add(preferenceContNode);
        
        //**********
        backupServersNode = new DefaultMutableTreeNode(BACKUPSERVERS_PANEL);
        backupServersNode.setUserObject(BACKUPSERVERS_PANEL);
        topTreeNode.add(backupServersNode);
        
        //**********
        certificatePinNode = new DefaultMutableTreeNode(CERTIFICATESPIN_PANEL);
        certificatePinNode.setUserObject(CERTIFICATESPIN_PANEL);
        topTreeNode.add(certificatePinNode);
        
        //**********
        certificateNode = new DefaultMutableTreeNode(CERTIFICATES_PANEL);
        certificateNode.setUserObject(CERTIFICATES_PANEL);
        topTreeNode.add(certificateNode);
        
        // Management-tunnel profiles get no Certificate Enrollment or Mobile Policy entry, so
        // those panels cannot be chosen from the tree in that mode.
        if (!bMgmtTunnelEditor ){
            //**********
            certificateEnrollmentNode = new DefaultMutableTreeNode(CERTIFICATE_ENROLL_PANEL);
            certificateEnrollmentNode.setUserObject(CERTIFICATE_ENROLL_PANEL);
            topTreeNode.add(certificateEnrollmentNode);
            
            //**********
            mobilePolicyNode = new DefaultMutableTreeNode(MOBILEPOLICY_PANEL);
            mobilePolicyNode.setUserObject(MOBILEPOLICY_PANEL);
            topTreeNode.add(mobilePolicyNode);
        }
        
        //**********
        serverListNode = new DefaultMutableTreeNode(SERVERLIST_PANEL);
        serverListNode.setUserObject(SERVERLIST_PANEL);
        topTreeNode.add(serverListNode);
        
        tree = new JTree(topTreeNode);

        treePanel.add(tree);

        // Single selection ensures getLastSelectedPathComponent returns the one node the user
        // picked.
        tree.getSelectionModel().setSelectionMode (TreeSelectionModel.SINGLE_TREE_SELECTION);
        
        TreeSelectionListener treeSelectionListener = new TreeSelectionListener() {

            @Override
           public void valueChanged(javax.swing.event.TreeSelectionEvent treeSelectionEvent) {

                DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

                // Null arrives when the selection is cleared, for example when a revert sets a
                // null path; nothing changes then.
                if (node == null) return;

                // validate the current panel before switching
                if (null != currentPanel && null != currentNode && currentNode != node) {

                    if (currentPanel instanceof ValidatingPanelInterface){
                        String message = ((ValidatingPanelInterface)currentPanel).validatePanel();
                        if (null != message) {
                            errMessageFormatter(message);

                            // put the current node back
                            node = currentNode;

                            // Setting the old path fires this listener again for the old node;
                            // that nested call passes the check because currentNode still equals
                            // it, and it redraws the old panel.
                            tree.setSelectionPath(treeSelectionEvent.getOldLeadSelectionPath());
                        }
                    }                    
                }

                // Assigned before the panel match, so choosing the root leaves currentNode on the
                // root while currentPanel keeps the previously shown panel.
                currentNode = node;
              
               if (node == preferenceNode) {
                    currentPanel = preferencesPanel;
                } else if (node == preferenceContNode) {
                    currentPanel = preferences2Panel;
                } else if (node == backupServersNode) {
                    currentPanel = backupServersPanel;
                } else if (node == certificatePinNode) {
                    currentPanel = certificatePinPanel;
                } else if (node == certificateNode) {
                    currentPanel = certificateMatchPanel;
                } else if (node == certificateEnrollmentNode) {
                    currentPanel = certificateEnrollmentPanel;
                } else if (node == mobilePolicyNode) {
                    currentPanel = mobilePolicyPanel;
                } else if (node == serverListNode) {
                    currentPanel = serverListPanel;
                } else if (node == ipsecNode) {
                    currentPanel = ipsecPanel;
                } else {
                    // The root and any unmatched node end here: the right side and currentPanel
                    // stay as they were, so the earlier panel is still the one validated on the
                    // next switch.
                    return;
                }                

                setCiscoLabel(VPN_TITLE, node.getUserObject().toString());

                // get the current location of the divider
                int location = splitPane.getDividerLocation(); 
                
                //remove the component
                rightPanelHolder.remove(rightPanel);
                // A fresh JScrollPane wraps the chosen panel on each switch; the old scroll pane
                // is removed first so only one is ever in the holder.
                rightPanel = new JScrollPane(currentPanel);
                rightPanelHolder.add(rightPanel, BorderLayout.CENTER);
                rightPanelHolder.repaint();
                splitPane.setRightComponent(rightPanelHolder);
                splitPane.repaint();
                // set back the divider location to current location
                splitPane.setDividerLocation(location);
                
                // set the panelchange flag to set the subscription
                if (null != control) {
                    // Copies the new panel into the controller, then passes on the controller's
                    // current isConfigChanged result through setPanelChange after the default
                    // button is cleared.
                    control.currentPanel = currentPanel;
                    boolean b = control.isConfigChanged();
                    
                    // set the default button to nothing
                    currentPanel.getRootPane().setDefaultButton(null);
                    control.setPanelChange(b);                                    
                }
            }
        };

        //*** add the listener to the tree ****
        tree.addTreeSelectionListener(treeSelectionListener);
    }

    /**
     * The base components come first, then all nine panels, then the window settings, the main
     * panel and pack; setHasChanged(false) last keeps the building from counting as an edit.
     */
    @Override
    protected void initComponents() {
        // create main panel
        super.initComponents();
        preferencesPanel = new PreferencesPanel(this);
        preferences2Panel = new Preferences2Panel(this);
        backupServersPanel = new BackupServersPanel(this);
        // The pinning panel is the only one given a second argument; several panels get this
        // editor, and the rest are built with no arguments.
        certificatePinPanel = new CertificatePinPanel(this, true);
        certificateMatchPanel = new CertificateMatchPanel();
        serverListPanel = new ServerListPanel(this);
        mobilePolicyPanel = new MobilePolicyPanel();
        ipsecPanel = new IpSecPanel();
        certificateEnrollmentPanel = new CertificateEnrollmentPanel();

        // Closing the window ends the whole Java process, not just this editor.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle(VPN_TITLE);
        
        // An empty suffix is used when no panel is current yet.
        setCiscoLabel(VPN_TITLE, currentPanel == null?"":currentPanel.getName());
        setBackground(bkgColor);
                                 
        createMainPanel();
        
        // call the parent pack
        pack();
        setHasChanged(false);
    }

    /**
     * openProfilePath builds its ProfileXMLVpn through here and reads that object's errorBuffer
     * when the load fails or is refused.
     */
    public ProfileXMLVpn createProfile(File profile) {
        return new ProfileXMLVpn(profile, this);
    }
    
    @Override
    protected void openActionPerformed(java.awt.event.ActionEvent evt) {
        // Menu-driven open: the user picks a file, it is parsed, and the result is judged only by
        // the editor flags read afterwards.
        AcGlobals.debugMsg("VpnProfileEditor.openActionPerformed");
        
        File profileTmp = openProfileSelect(VPN_TITLE);
        
        if (null == profileTmp) {
            // cancel or an error occurred
            return;
        }
      
        profile = profileTmp;
        // The ProfileXMLVpn object is not kept; what follows reads only this editor's fields.
        new ProfileXMLVpn(profile, this);
        
        // A disabled profile clears the validation fields so the next load starts clean, and
        // leaves isProfileAFile false so a later save goes through saveAs. profile still names the
        // file, and setHasChanged is skipped on this path.
        if ((true == disableVPNService))
        {
        	errMessageFormatter("Profile has been defined as \"Disabled\" and can not be edited.");
        	validationError = false;
            validationMessage = null;
            validationException = null;
        	isProfileAFile = false;
        	return;
        }

        // Check for any validation messages from the read
        if (!validationError) {
            setProfileNameLabel(profile.toString());
            isProfileAFile = true;
        } else {
            validationError = false;
            validationMessage = null;
            validationException = null;
            isProfileAFile = false;
        }
        
        setHasChanged(false);
    }
    
    @Override
    protected void newProfileActionPerformed(ActionEvent evt) {
        // Only a confirmed dialog clears the panels; profile is nulled after reset so
        // OpenedExistingProfile reports false.
        if (true == newProfileDialog(VPN_TITLE)) {
           
            reset();
            profile = null;
        }
    }
    
    /**
     * Clears every panel, including the IPsec panel that has no tree node, and leaves the editor
     * with no file and the service enabled; the management editor's user control boxes are hidden
     * and off again, as at start.
     */
    public void reset() {
	  preferencesPanel.reset();
	  preferences2Panel.reset();
      serverListPanel.reset();
      certificatePinPanel.reset();
      certificateMatchPanel.reset();
      certificateEnrollmentPanel.reset();
      backupServersPanel.reset();
      mobilePolicyPanel.reset();
      ipsecPanel.reset();
      // Management mode hides the boxes again after the panel resets, keeping the state the
      // constructor set up.
      if (bMgmtTunnelEditor)
          hideUserControlCheckBoxes();
      isProfileAFile = false;
      disableVPNService = false;
      setProfileNameLabel(null); 
       setHasChanged(false);
    }
    
    // Saves the profile if name exists, otherwise calls saveAs
    @Override
    public boolean save(boolean showErrors) {

        // Checks run in a fixed order and the first failure returns false; the current panel's own
        // validation comes before the cross-panel rules.
        if (null != currentPanel) {
            if (currentPanel instanceof ValidatingPanelInterface) {
                String message = ((ValidatingPanelInterface)currentPanel).validatePanel();
                if (null != message) {
                    if (showErrors) {
                        errMessageFormatter(message);
                    }
                    return false;
                }
            }
        }

        // Always On with an empty server list is rejected in both modes.
        if (preferences2Panel.AlwaysOnCheckBox.isSelected() && serverListPanel.serverListTableModel.rowLength == 0) {
            if (showErrors) {
                errMessageFormatter("When Always On is enabled, at least one host must defined. (see Server List)");
            }
            return false;
        }

        // Ordinary profiles with manual host entry turned off need at least one server; management
        // profiles skip this rule.
        if (!preferences2Panel.AllowManualHostInputCheckBox.isSelected() && !bMgmtTunnelEditor 
                && serverListPanel.serverListTableModel.rowLength == 0) {
            if (showErrors) {
                errMessageFormatter("When Allow Manual Host Input is disabled, at least one host must be defined. (see Server List)");
            }
            return false;
        }

        // Management profiles allow zero or one server. With two rows save fails; with one row
        // whose column 2 (User Group) is an empty string it also fails; zero rows passes here but
        // may still fail the Always On rule above.
        if (bMgmtTunnelEditor ) {
            
            if (serverListPanel.serverListTableModel.rowLength > 1 )
            {
                if (showErrors)
                {
                    errMessageFormatter("VPN Management tunnel profile can have at most one host. (see Server List)");
                }
                return false;
            } else if (serverListPanel.serverListTableModel.rowLength == 1 ) {
                // verify user group is not empty
                if (serverListPanel.serverListTableModel.getValueAt(0, 2).equals("")) {
                    if (showErrors) {
                        errMessageFormatter("VPN Management tunnel profile host must have User Group specified. (see Server List)");
                    }
                    return false;
                }
            }
        }
        
        // A save with pinning enabled and no global pins passes only if the Certificate Pins
        // column of some server row is non-empty. This error is shown even when showErrors is false.
        if (certificatePinPanel.enableCertPinningCheckBox.isSelected() 
                    && certificatePinPanel.certPinsList.isEmpty()) {
            
            boolean bpinswerefound = false;
            
            int len = serverListPanel.serverListTableModel.rowLength;
            
            for (int i = 0; i < len; i++) {
                // The pin column index comes from the server list panel. Example: three rows with
                // pin cells "", "" and "abc" stop the loop at the third row and the save goes on.
                String s = (String)serverListPanel.serverListTableModel.getValueAt(i, serverListPanel.getCertPinTabIndex());
                if (!s.isEmpty()){
                    bpinswerefound = true;
                    break;
                }
            }
            
            if (!bpinswerefound ) {
                errMessageFormatter("When Certificate Pinning is enabled, a global pin or pin for at least a server entry must be configured.");
                return false;
            }
        }
        
        // A profile already bound to a file is written in place; otherwise saveAs prompts for a
        // name. saveAs repeats only the current panel's check, not the server-list or pinning
        // rules, and always shows its error.
        if (isProfileAFile) {
            ProfileXMLVpn p = new ProfileXMLVpn(this);
            p.writeProfileToFile(profile);
            setHasChanged(false);
            return true;
        } else {
            return saveAs();
        }        
    }
    
    //  Saves the profile under a new name
    @Override
    public boolean saveAs() {

        // Unlike save, this path always shows the message and adds a notice that nothing will be
        // written.
        if (null != currentPanel) {
            if (currentPanel instanceof ValidatingPanelInterface) {
                String message = ((ValidatingPanelInterface)currentPanel).validatePanel();
                if (null != message) {
                    errMessageFormatter(message + "\n\nProfile will not be saved.");
                    return false;
                }
            }
        }
        
        // The local profile shadows the field; a cancelled dialog returns false and leaves the
        // field and file binding as they were.
        File profile = saveAsSelect(bMgmtTunnelEditor ? VPN_MGMT_TUNNEL_TITLE : VPN_TITLE);
        
        if (null != profile) {
            // Once written, the file becomes the save target, so later save calls write in place.
            this.profile = profile;
            
            ProfileXMLVpn p = new ProfileXMLVpn(this);
            p.writeProfileToFile(this.profile);
            setProfileNameLabel(this.profile.toString());
            this.isProfileAFile = true;
            setHasChanged(false);
            return true;
        }
        return false;
    }
    
    //***************************************************************

    @Override
    public String openProfilePath(String path, String type) {
        // Both arguments are ignored; the path comes from control.getProfilePath().
        return(openProfilePath());
    }
    
    // Open and parse the profile, locally or from the device flash
    @Override
    public String openProfilePath() {
        // Returns null when the profile loads and validates, and otherwise an error text: a fixed
        // message for a missing flash file, or the parser's errorBuffer contents.
        String ret = null;
        
        AcGlobals.debugMsg("VpnProfileEditor.openProfilePath");
        // Selecting row 0 picks the root, which the listener leaves without a panel switch, and
        // the root label is put back to the profile title.
        tree.setSelectionRow(0);
        topTreeNode.setUserObject(this.PROFILE_MAIN_PANEL);
        
        String filename = control.getProfilePath();
        ProfileXMLVpn p;
        
       	// Local paths are opened as files directly; flash paths are fetched through the controller
       	// first, and a null result returns the message without parsing.
       	if (!super.isFilenameOnServerFlash(filename)) {
            profile = new File(filename);
       		p = createProfile(profile);
       	} else {
       		profile = control.getProfileFromFlash(filename);
	        if (profile == null) { 
	        	ret = "Profile " + filename + " doesnot exist on device!";
	        	return ret;
	        }
	        
	        p = createProfile(profile);
       	}
        
        // As in openActionPerformed, a disabled profile is refused and unbound, but here the
        // parser's error text is also returned.
        if ((true == disableVPNService))
        {
        	errMessageFormatter("Profile has been defined as \"Disabled\" and can not be edited.");
        	isProfileAFile = false;
        	validationError = false;
            validationMessage = null;
            validationException = null;
        	ret = p.errorBuffer.toString();
        }
        else if (!validationError) {
            // On success the label shows the controller's profile name rather than the file path
            // used by the menu open.
            profileNameText.setText(control.getProfileName());
            isProfileAFile = true;
            ret = null;
        } else {
        	validationError = false;
            validationMessage = null;
            validationException = null;
            ret = p.errorBuffer.toString();
        }
        
        return ret;
    }
    
    @Override
    protected String[][] getIconArray() {
        // Keyed by the same title constants used as tree labels; IPsec has no entry.
        String iconArray[][] = {{PROFILE_MAIN_PANEL, "folder.gif"},
                                {PREFERENCES_PANEL, "prefs.gif"},
                                {PREFERENCESCONT_PANEL, "prefs-more-adv.gif"},
                                {BACKUPSERVERS_PANEL, "backupSrv.gif"},
                                {CERTIFICATESPIN_PANEL, "cert-pinning.gif"},
                                {CERTIFICATES_PANEL, "cert-matching.gif"},
                                {CERTIFICATE_ENROLL_PANEL, "cert-enrollment.gif"},
                                {MOBILEPOLICY_PANEL, "mobilePolicy.gif"},
                                {SERVERLIST_PANEL,   "serverList.gif"}};
        
        return iconArray;
    }

    @Override
    public String getHelpTag() {

        // Any panel not listed below, such as the IPsec panel, falls back to the Preferences tag.
        String helpTag = HELPTAG_PREFERENCES; 

        if (currentPanel == mainPanel) {
            helpTag = HELPTAG_MAIN;
        } else if (currentPanel == preferencesPanel) {
            helpTag = HELPTAG_PREFERENCES;
        } else if (currentPanel == preferences2Panel) {
            helpTag = HELPTAG_PREFERENCES_CONT;
        } else if (currentPanel == backupServersPanel) {
            helpTag = HELPTAG_BACKUP_SERVERS;
        }  else if (currentPanel == certificatePinPanel) {
            helpTag = HELPTAG_CERTIFICATES_PIN;
        } else if (currentPanel == certificateMatchPanel) {
            helpTag = HELPTAG_CERTIFICATES;
        } else if (currentPanel == certificateEnrollmentPanel) {
            helpTag = HELPTAG_CERTIFICATES_ENR;
        } else if (currentPanel == mobilePolicyPanel) {
            helpTag = HELPTAG_MOBILE_POLICY;
        } else if (currentPanel == serverListPanel) {
            helpTag = HELPTAG_SERVER_LIST;
        }  
        
        return helpTag;
    }

    @Override
    protected String editorAboutText() {
        return ("Cisco AnyConnect VPN Client\n" +
                "Profile Editor Version 4.10.00093\n" +
                editorCopyrightText());    
    }
    
    @Override
    protected String  getAppIcon() {    
        return("Profile_vpn.png");
    }
    
    @Override
    protected String  getAppIconTrimmed() {
        return("Profile_vpn.png");
    }
    
    public boolean OpenedExistingProfile(){
        // True whenever profile names a file, including after a load that failed validation or was
        // refused as disabled, since those paths keep profile set; a confirmed new profile makes
        // it false.
        return null != profile;
    }
    
    /**
     * Null or empty input only logs a debug line and returns false with no dialog; other inputs
     * show an error dialog on failure.
     */
    public boolean ValidMgmtTunnelHostAddress( String address ){
        String prefixes[] = {"https://", "http://"};
        if (null == address || address.isEmpty())
        {
            AcGlobals.debugMsg("Server URL is empty or null");
        }
        else
        {
            URL url;
            String s = address.toLowerCase();
            
            if (!s.startsWith(prefixes[0]) && !s.startsWith(prefixes[1]))
                s = prefixes[0] + s;

            try {
                url = new URL(s);
            } catch (MalformedURLException e) {
                errMessageFormatter(e.getMessage());
                return false;
            }

            String userGroup = url.getPath();

            // The URL path must be at least two characters, a slash plus one: /grp passes, while a
            // path of "" or "/" (bare host or trailing slash) is rejected.
            if (userGroup.length() < 2) {
                errMessageFormatter("Server URL requires user group. For example, https://host.domain.com/certgroup");
                return false;
            }

            return true;
        }
        
        return false;
    }

    /**
     * Unticks and then hides every check box titled User Controllable, in any letter case, that
     * sits directly in a JLayeredPane which is itself a direct child of a panel in panelMap. Check
     * boxes placed anywhere else are left alone.
     */
    public void hideUserControlCheckBoxes() {

        Iterator iterator = panelMap.values().iterator();
        while (iterator.hasNext()) {

            // Each panelMap value is cast to JPanel, so any entry of another type would throw
            // here.
            JPanel p = (JPanel) iterator.next();

            Component comp[] = p.getComponents();

            for (int i = 0; i < comp.length; i++) {
                if (comp[i] instanceof JLayeredPane) {

                    Component internalComp[] = ((JLayeredPane)comp[i]).getComponents();
                    for (int j= 0; j < internalComp.length; j++)
                    {
                        if (internalComp[j] instanceof JCheckBox) {

                            String name = ((JCheckBox)internalComp[j]).getText();

                            if (null != name && name.equalsIgnoreCase("User Controllable")) {
                                ((JCheckBox)internalComp[j]).setSelected(false);
                                ((JCheckBox)internalComp[j]).setVisible(false);
                            }
                        }
                    }
                }
            }
        }
    }
}
