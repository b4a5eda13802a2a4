/*
 * Builds a page where the user picks a machine, user, or machine-and-user connection for a wired
 * or wifi network, and rebuilds the authentication tabs that follow it in the networks tab pane.
 * The constructor reads the security-level page's selections to choose profile key prefixes and to
 * decide whether the third choice is shown. It then registers each radio button as a loadable item
 * mapped to a key, and loads saved data. Each radio handler calls setAuthPanels, which first
 * removes any existing "User Auth" and "Machine Auth" tabs, with their certificate and credential
 * tabs, from both the pane and netPanel.currentSet, and then appends fresh panels.
 */
package com.cisco.acprofile.Layer2;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ConnectionTypePanel extends NetworkLoadablePanel {
   
    /** Creates new form ConnectionTypePanel */
    public ConnectionTypePanel(Layer2ProfileEditor e, String netType, boolean auth) {
        super((NetworksPanel)e.pnlNetworks12, null, "Connection Type", e);
        
        // The key prefix is the network type string itself, either "wiredNetwork" or
        // "wifiNetwork", and subclasses of the auth panels receive it through getKeyPrefix().
        setKeyPrefix(netType);
        
        // These flags must be set before initComponents, because getNetworkTypePrefix reads
        // authNetwork and sharedKeyNetwork while the item keys are built.
        authNetwork = auth;
        sharedKeyNetwork = false;
        wiredNetwork = netType.equals("wiredNetwork");
        
        // Only a wifi page can be a shared-key network; on a wired page sharedKeyNetwork stays
        // false.
        if(netType.equals("wifiNetwork")) {
            //We've already hooked the security panel up for the shared key selection
            //so see if it is enabled
            sharedKeyNetwork = editor.pnlSecurityLevel9.btnSharedKeyNetworkWifi.isSelected();
        }
        
        initComponents();
        
        // useUserAuth is true only when the security page selected an authenticated network of
        // this page's own type, so a wired page ignores the wifi checkbox and vice versa.
        boolean useUserAuth = false;
        
        if(netType.equals("wiredNetwork") && editor.pnlSecurityLevel9.btnAuthNetworkWired.isSelected())
            useUserAuth = true;
        if(netType.equals("wifiNetwork") && editor.pnlSecurityLevel9.btnAuthNetworkWifi.isSelected())
            useUserAuth = true;
        
        // Exactly one of the two group frames is shown: the 190-pixel frame fits the two basic
        // buttons, and the 280-pixel one also encloses the machine-and-user button and its three
        // labels.
        sepConnType.setVisible( (useUserAuth) ? false:true);
        
        sepConnTypeAuth.setVisible( (useUserAuth) ? true:false);        
        btnMachineUserConn.setVisible((useUserAuth) ? true: false);
        lblBoth_1.setVisible((useUserAuth) ? true : false);
        lblBoth_2.setVisible((useUserAuth) ? true : false);
        lblBoth_3.setVisible((useUserAuth) ? true : false);
        
        ((NetworksPanel)e.pnlNetworks12).getCurrentNetworkName();
        
        //add in validators
        if(useUserAuth) {
            // The validator is attached to whichever frame is visible; when validation fails,
            // every listed button is highlighted, so the hidden third button is left out of the
            // open-network case.
            ContentsVerifier connCv = new SelectionVerifier(grpConnType, "Network Connection Type");
            
            connCv.addHighlight(btnMachineConn);
            connCv.addHighlight(btnUserConn);
            connCv.addHighlight(btnMachineUserConn);
            
            addValidator(sepConnTypeAuth, connCv);
        }
        else {
            ContentsVerifier connCv = new SelectionVerifier(grpConnType, "Network Connection Type");
            
            connCv.addHighlight(btnMachineConn);
            connCv.addHighlight(btnUserConn);
                
            addValidator(sepConnType, connCv);
        }
       
        //do our load here, user auth panels will re-adjust when they load
        loadPanelData(true);
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        grpConnType = new javax.swing.ButtonGroup();
        paneContents = new javax.swing.JLayeredPane();
        // Each mapper gets the key this button stands for plus a two-entry array holding the keys
        // of the two sibling buttons, so the three buttons cover the same three keys between them.
        btnMachineConn = (JRadioButton)addLoadableItem(new ItemMapper(this,getNetworkTypePrefix("machine"),
                                            removeKeys(getNetworkTypePrefix("user"),".authenticationNetwork.machineUserAuthentication"),new JRadioButton(),6));
        btnUserConn = (JRadioButton)addLoadableItem(new ItemMapper(this,getNetworkTypePrefix("user"),
                                            removeKeys(getNetworkTypePrefix("machine"),".authenticationNetwork.machineUserAuthentication"),new JRadioButton(),6));
        //we have to remove both, user was added to get machine, & vice versa
        btnMachineUserConn = (JRadioButton)addLoadableItem(new ItemMapper(this,".authenticationNetwork.machineUserAuthentication",
                                            removeKeys(getNetworkTypePrefix("user"),getNetworkTypePrefix("machine")),new JRadioButton(),6));
        lblMachine_1 = new javax.swing.JLabel();
        lblMachine_2 = new javax.swing.JLabel();
        lblMachine_3 = new javax.swing.JLabel();
        lblUser_1 = new javax.swing.JLabel();
        lblUser_2 = new javax.swing.JLabel();
        lblBoth_1 = new javax.swing.JLabel();
        lblBoth_2 = new javax.swing.JLabel();
        lblBoth_3 = new javax.swing.JLabel();
        sepConnTypeAuth = new javax.swing.JSeparator();
        sepConnType = new javax.swing.JSeparator();
        // The auth-control area is also a loadable item, mapped with an empty key, so it takes
        // part in the same load pass as the buttons.
        pnlAuthControl = (JPanel)addLoadableItem(new AuthPanelControlMapper(this,"",new javax.swing.JPanel(),20));

        grpConnType.add(btnMachineConn);
        btnMachineConn.setLabel("Machine Connection");
        btnMachineConn.setOpaque(false);
        btnMachineConn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMachineConnsetMachineAuth(evt);
            }
        });
        // paneContents has no layout manager, so every child is placed with setBounds: buttons at
        // y 20, 110 and 180, each with its description labels indented below.
        paneContents.add(btnMachineConn, JLayeredPane.DEFAULT_LAYER);

        btnMachineConn.setBounds(20, 20, 200, 23);
        grpConnType.add(btnUserConn);
        btnUserConn.setText("User Connection");
        btnUserConn.setOpaque(false);
        btnUserConn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnUserConnActionPerformed(evt);
            }
        });
        paneContents.add(btnUserConn, JLayeredPane.DEFAULT_LAYER);

        btnUserConn.setBounds(20, 110, 200, 23);
        grpConnType.add(btnMachineUserConn);
        btnMachineUserConn.setText("Machine and User Connection");
        btnMachineUserConn.setOpaque(false);
        btnMachineUserConn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMachineUserConnActionPerformed(evt);
            }
        });
        paneContents.add(btnMachineUserConn, JLayeredPane.DEFAULT_LAYER);

        btnMachineUserConn.setBounds(20, 180, 240, 23);
        lblMachine_1.setText("This should be used if the end station should log onto the network before the");
        paneContents.add(lblMachine_1, JLayeredPane.DEFAULT_LAYER);

        lblMachine_1.setBounds(40, 50, 460, 14);
        lblMachine_2.setText("user logs in.  This is typically used for connecting to domains, to get GPO\'s and");
        paneContents.add(lblMachine_2, JLayeredPane.DEFAULT_LAYER);

        lblMachine_2.setBounds(40, 70, 460, 14);
        lblMachine_3.setText("other updates from the network before the user has access.");
        paneContents.add(lblMachine_3, JLayeredPane.DEFAULT_LAYER);

        lblMachine_3.setBounds(40, 90, 460, 14);
        lblUser_1.setText("The user connection should be used when a machine connection is not needed.");
        paneContents.add(lblUser_1, JLayeredPane.DEFAULT_LAYER);

        lblUser_1.setBounds(40, 140, 460, 14);
        lblUser_2.setText("A user connection will make the network available after the user has logged on.");
        paneContents.add(lblUser_2, JLayeredPane.DEFAULT_LAYER);

        lblUser_2.setBounds(40, 160, 460, 14);
        lblBoth_1.setText("This type of connection will be made automatically when the machine boots.");
        paneContents.add(lblBoth_1, JLayeredPane.DEFAULT_LAYER);

        lblBoth_1.setBounds(40, 210, 460, 14);
        lblBoth_2.setText("It will then be brought down, and back up again with different credentials");
        paneContents.add(lblBoth_2, JLayeredPane.DEFAULT_LAYER);

        lblBoth_2.setBounds(40, 230, 460, 14);
        lblBoth_3.setText("when the user logs in.");
        paneContents.add(lblBoth_3, JLayeredPane.DEFAULT_LAYER);

        lblBoth_3.setBounds(40, 250, 460, 14);
        // The separators act as titled group boxes drawn around the buttons; both start at the
        // same origin and differ only in height and border colour.
        sepConnTypeAuth.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(0), " Network Connection Type "));
        // Mouse entry over either frame goes to the inherited mouseEntered handler, so the two
        // frames behave alike whichever one is visible.
        sepConnTypeAuth.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                sepConnTypeAuthMouseEntered(evt);
            }
        });

        paneContents.add(sepConnTypeAuth, JLayeredPane.DEFAULT_LAYER);

        sepConnTypeAuth.setBounds(10, 0, 500, 280);
        sepConnType.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(0, java.awt.Color.white, null), " Network Connection Type "));
        sepConnType.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                sepConnTypeMouseEntered(evt);
            }
        });

        paneContents.add(sepConnType, JLayeredPane.DEFAULT_LAYER);

        sepConnType.setBounds(10, 0, 500, 190);
        // addGap(0, 480, Short.MAX_VALUE) gives the control area a preferred size of 480 by 70
        // with no minimum, matching the bounds set below.
        javax.swing.GroupLayout pnlAuthControlLayout = new javax.swing.GroupLayout(pnlAuthControl);
        pnlAuthControl.setLayout(pnlAuthControlLayout);
        pnlAuthControlLayout.setHorizontalGroup(
            pnlAuthControlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 480, Short.MAX_VALUE)
        );
        pnlAuthControlLayout.setVerticalGroup(
            pnlAuthControlLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 70, Short.MAX_VALUE)
        );

        paneContents.add(pnlAuthControl, JLayeredPane.DEFAULT_LAYER);

        // Placed at y 330, below the bottom edge of the taller frame (280), so it never overlaps
        // the group boxes.
        pnlAuthControl.setBounds(10, 330, 480, 70);
        // The outer layout stretches the layered pane to fill this panel, preferring 565 by 563.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(paneContents, javax.swing.GroupLayout.DEFAULT_SIZE, 565, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(paneContents, javax.swing.GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE)
        );
    }
   
    
    private void sepConnTypeAuthMouseEntered(java.awt.event.MouseEvent evt) {
        mouseEntered(evt);
    }
    
    private void sepConnTypeMouseEntered(java.awt.event.MouseEvent evt) {
        mouseEntered(evt);
    }
    
    /**
     * Each handler passes the connection choice as the machine and user flags; the third argument
     * is always false and setAuthPanels does not read it.
     */
    private void btnMachineConnsetMachineAuth(java.awt.event.ActionEvent evt) {
        setAuthPanels(true,false,false);
    }
    
    private void btnUserConnActionPerformed(java.awt.event.ActionEvent evt) {
        setAuthPanels(false,true,false);
    }
    
    private void btnMachineUserConnActionPerformed(java.awt.event.ActionEvent evt) {
       setAuthPanels(true, true, false);
    }
    
    // Variables declaration
    javax.swing.JRadioButton btnMachineConn;
    javax.swing.JRadioButton btnMachineUserConn;
    javax.swing.JRadioButton btnUserConn;
    javax.swing.JLabel lblBoth_1;
    javax.swing.JLabel lblBoth_2;
    private javax.swing.JLabel lblBoth_3;
    private javax.swing.JLabel lblMachine_1;
    private javax.swing.JLabel lblMachine_2;
    private javax.swing.JLabel lblMachine_3;
    private javax.swing.JLabel lblUser_1;
    private javax.swing.JLabel lblUser_2;
    private javax.swing.ButtonGroup grpConnType;
    private javax.swing.JLayeredPane paneContents;
    javax.swing.JPanel pnlAuthControl;
    javax.swing.JSeparator sepConnType;
    javax.swing.JSeparator sepConnTypeAuth;
    // End of variables declaration
    
    //variables
    private boolean authNetwork;
    private boolean sharedKeyNetwork;
    private boolean wiredNetwork;
    
    /**
     * Rebuilds the auth tabs for the chosen connection type. Old tabs are always removed, even
     * when no authenticated network is selected, so switching choices never leaves stale panels in
     * the pane or in netPanel.currentSet.
     */
    void setAuthPanels(boolean bMachineAuth, boolean bUserAuth, boolean bLogon) {
        
        // Both checkboxes come from the security page, not from this page's own network type.
        boolean bWired =  editor.pnlSecurityLevel9.btnAuthNetworkWired.isSelected();
        boolean bWifi  =  editor.pnlSecurityLevel9.btnAuthNetworkWifi.isSelected();
        
        AuthPanel authPanel = null;
        // bAuthEnabled is taken before the wired override below, so a selection of either type
        // keeps the rebuild going.
        boolean bAuthEnabled = (bWired || bWifi) ? true:false;
        // On a wired page with wired auth selected, wifi is cleared so only wired panels are
        // built; on a wifi page with both selected, both branches run and the wifi panel replaces
        // the wired one.
        if(bWired && wiredNetwork)
            bWifi = false;
        
        int userAuthIndx;
        int machAuthIndx;
        CertPanel certPanel;
        CredPanel credPanel;
        
        //remove any current Auth Panels 
        if(( userAuthIndx = ((NetworksPanel)editor.pnlNetworks12).paneNetworks.indexOfTab("User Auth"))!= -1) {
            authPanel = ((AuthPanel)netPanel.paneNetworks.getComponentAt(userAuthIndx));
            // Each panel and its subSet are dropped from currentSet as well as from the pane, so
            // the removed panels no longer count among the current ones.
            authPanel.removePACPanel();
            netPanel.currentSet.removeAll(authPanel.subSet);             
            netPanel.currentSet.remove(authPanel);
            int certPanelIndx = userAuthIndx + 1;
            if(netPanel.paneNetworks.getTabCount() > certPanelIndx) {
               //if it is a cert panel, remove it
               if(netPanel.paneNetworks.getComponentAt(certPanelIndx) instanceof CertPanel) {
                   certPanel = ((CertPanel)netPanel.paneNetworks.getComponentAt(certPanelIndx));
                   netPanel.currentSet.removeAll(certPanel.subSet);
                   netPanel.currentSet.remove(certPanel);

                   netPanel.paneNetworks.removeTabAt(certPanelIndx);
               }
                
            }
            credPanel = ((CredPanel)netPanel.paneNetworks.getComponentAt(certPanelIndx));
            netPanel.currentSet.removeAll(credPanel.subSet);
            netPanel.currentSet.remove(credPanel);
              
            netPanel.paneNetworks.removeTabAt(certPanelIndx);
            // The later tab is removed before the auth tab so that userAuthIndx still points at
            // the auth tab.
            netPanel.paneNetworks.removeTabAt(userAuthIndx);
        }
        
        //remove any current Machine Auth Panels
        if( (machAuthIndx = ((NetworksPanel)editor.pnlNetworks12).paneNetworks.indexOfTab("Machine Auth"))!= -1) {
           authPanel = ((AuthPanel)netPanel.paneNetworks.getComponentAt(machAuthIndx));
           authPanel.removePACPanel();
           netPanel.currentSet.removeAll(authPanel.subSet);             
           netPanel.currentSet.remove(authPanel);
          
            int certPanelIndx = machAuthIndx + 1;
            if(netPanel.paneNetworks.getTabCount() > certPanelIndx) {
               //if it is a cert panel, remove it
               if(netPanel.paneNetworks.getComponentAt(certPanelIndx) instanceof CertPanel) {
                   certPanel = ((CertPanel)netPanel.paneNetworks.getComponentAt(certPanelIndx));
                   netPanel.currentSet.removeAll(certPanel.subSet);
                   netPanel.currentSet.remove(certPanel);

                   netPanel.paneNetworks.removeTabAt(certPanelIndx);
               }
                
            }
           
           credPanel = ((CredPanel)netPanel.paneNetworks.getComponentAt(certPanelIndx));
           netPanel.currentSet.removeAll(credPanel.subSet);
           netPanel.currentSet.remove(credPanel);
              
           netPanel.paneNetworks.removeTabAt(certPanelIndx);
           netPanel.paneNetworks.removeTabAt(machAuthIndx);
        }
        
       
        //jump out if no wired or wifi selected
        if(!bAuthEnabled) {  
            
            return;
        }
        
        String authFields = "";
       
        // New tabs are appended at the end; indx is bumped after each insert so Certificates and
        // PAC tabs follow their auth tab directly.
        int indx = ((NetworksPanel)editor.pnlNetworks12).paneNetworks.getComponentCount();
        
        if(bMachineAuth) {
            // On a wifi network page with both selected, the wifi panel is assigned last and
            // replaces the wired one.
            if(bWired) {
                // The user-auth flag tells the machine panel whether a user panel is also being
                // built; the user panel gets the machine flag the same way below.
                authPanel = new MachineAuthPanelWired(editor,bUserAuth,getKeyPrefix());
                authFields = ((MachineAuthPanelWired)authPanel).getKeyPrefix();
             }
             if(bWifi) {
                authPanel = new MachineAuthPanelWifi(editor,bUserAuth,getKeyPrefix());
                authFields = ((MachineAuthPanelWifi)authPanel).getKeyPrefix();
            }
            
            
            //add the panel to the index location
            ((NetworksPanel)editor.pnlNetworks12).paneNetworks.insertTab("Machine Auth",null,authPanel,"",indx++);
            
            //if the panel uses certs add that too
            if(authPanel.bUseCerts) {
                // For an auth panel key prefix P with EAP type T, the certificate panel maps to
                // "P.T.validateServerCertificate".
                certPanel = new CertPanel(editor,authFields + "."+(authPanel.getEapType()) +".validateServerCertificate", authPanel);
                 ((NetworksPanel)editor.pnlNetworks12).paneNetworks.insertTab("Certificates",null,certPanel,"",indx++);
            }
            // A PAC panel is created only for the "eapFast" type, and only when the auth panel
            // reports that it uses PACs.
            if(authPanel.bUsePACs && authPanel.getEapType().equals("eapFast")) {
                authPanel.createPACPanel(indx++);
            }
            
            authPanel.setAuthSource(null,true);
            
        }
        
       
        
        // The count is read again so user tabs come after any machine tabs; with 3 tabs before,
        // adding Machine Auth and Certificates makes it 5, so User Auth goes at index 5.
        indx = ((NetworksPanel)editor.pnlNetworks12).paneNetworks.getComponentCount();
        
        if(bUserAuth) {
           
           if(bWired) {
                authPanel = new UserAuthPanelWired(editor,bMachineAuth,getKeyPrefix());
                // Unlike the machine branch, user auth keys gain ".authenticationMethod" before
                // the EAP type is appended for the certificate key.
                authFields = ((UserAuthPanelWired)authPanel).getKeyPrefix() + ".authenticationMethod";
             }
             if(bWifi) {
                authPanel = new UserAuthPanelWifi(editor,bMachineAuth,getKeyPrefix());
                authFields = ((UserAuthPanelWifi)authPanel).getKeyPrefix() + ".authenticationMethod";
             }
           
            
            ((NetworksPanel)editor.pnlNetworks12).paneNetworks.insertTab("User Auth",null,authPanel,"",indx++);
            if(authPanel.bUseCerts) {
                certPanel = new CertPanel(editor,authFields + "."+ (authPanel.getEapType()) + ".validateServerCertificate",authPanel);
                ((NetworksPanel)editor.pnlNetworks12).paneNetworks.insertTab("Certificates",null,certPanel,"",indx++);
            }
            if(authPanel.bUsePACs && authPanel.getEapType().equals("eapFast")) {
                authPanel.createPACPanel(indx++);
            }
            authPanel.setAuthSource(null,true);
        }
        
     }
    
    /**
     * Example: with authNetwork false, sharedKeyNetwork true and type "user", the result is
     * ".sharedKeyNetwork.userConnection"; with authNetwork true it would be
     * ".authenticationNetwork.userAuthentication". Authenticated networks take priority over the
     * shared-key check.
     */
    String getNetworkTypePrefix(String type) {
        //This method figure out the substring that should be used for the network type
        
        String netTypePrefix = "";
        
        if(authNetwork)
            netTypePrefix = ".authenticationNetwork."+type+"Authentication" ;
        else {
            //Open network can be a shared key, so set the string correspondingly
            if(sharedKeyNetwork) {
                netTypePrefix = ".sharedKeyNetwork."+type+"Connection";
            }
            else {
                netTypePrefix = ".openNetwork."+type+"Connection";
            }
            
        }
        return netTypePrefix;
    }
    
 /**
  * Packs the two keys into a fresh two-element array in the order given; null arguments are stored
  * as they are.
  */
 String[] removeKeys(String remKey1,String remKey2) {
    String[] str = new String[2];
    str[0] = remKey1;
    str[1] = remKey2;
    
    return str;
 }
 
}
