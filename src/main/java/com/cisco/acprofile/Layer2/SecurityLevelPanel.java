/*
 * Runs the security-level step of a network profile editor as a Swing panel. Radio buttons choose
 * an open, shared-key or authenticating wifi network, or an open or authenticating wired one. An
 * 802.1X pane holds timers, association mode, key management and port-exception options. The
 * constructor builds and registers the widgets, loads defaults, records design-time positions,
 * lays the pane out by netType, attaches validators, fills missing timer defaults and unloads.
 * Each security-level button calls resetPanels, which rebuilds the connection-type, shared-key and
 * authentication tabs of the networks tabbed pane. setPortAuthExcPolicyUI and adjustItems
 * recompute which port-exception and MACsec controls are enabled.
 */
package com.cisco.acprofile.Layer2;

import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * The Security Level Panel is used to set up the first step: what kind of security options to use.  It's used in
 * both the wired and the wireless networks.  One difference is that while wifi networks can contain a Shared Key
 * subpanel, wired networks cannot.
 */
public class SecurityLevelPanel extends NetworkLoadablePanel implements PropertyChangeListener {

    /**
     * Holds "wifiNetwork" or "wiredNetwork" as passed to the constructor. It is the prefix of
     * every 802.1X mapper key built in initComponents, and it picks which selection validator and
     * which default timers the constructor installs. It also picks the layout that resetVisibility
     * applies.
     */
    String netType = "";
    
    /**
     * construct SecurityLevelPanel
     * @param editor - the editor that is being used
     * @param  inType - "wifiNetwork" or "wiredNetwork" for this particular panel
     */
    public SecurityLevelPanel(Layer2ProfileEditor editor, String inType) {
        
        /*[
         * basic initialization
         */
        super ((NetworksPanel) editor.pnlNetworks12, null, "Security Level", editor);
        
        // Must be assigned before initComponents, because the 802.1X mapper keys are built by
        // concatenating netType. With the initial empty value, every such key would start with
        // ".authenticationNetwork".
        netType=inType;
        
        // Creates every widget, registers the data-bearing ones through addLoadableItem and sets
        // their design-time bounds, which recordOrigLocs later captures.
        initComponents();
        
        // show the 802.1x section only when an authenticating network is selected
        loadPanelData(true);  // use default data
        // Both button groups exist whatever netType is, so the 802.1X pane starts visible if
        // either group's authenticating button came out selected after loadPanelData(true).
        boolean authNetVisible = this.btnAuthNetworkWifi.isSelected() || this.btnAuthNetworkWired.isSelected();
        // Applies that result now; afterwards only resetPanels changes this pane's visibility.
        this.paneDot1x.setVisible(authNetVisible);
        
        // Must run before resetVisibility, which builds each position from these stored points. A
        // null point would make new Point(...) throw a NullPointerException.
        recordOrigLocs();
        // Shifts the 802.1X widgets for the wired or wifi layout. Each position is computed as
        // stored origin plus offset, so calling this again gives the same result rather than
        // drifting further.
        resetVisibility(); 
        
        // listen for property changes
        this.addPropertyChangeListener(this);
        
        /*[
         * set up the value validation
         */
        
        ContentsVerifier cv = new NumberRangeVerifier(1, Integer.MAX_VALUE);
        // Accepts whole numbers from 1 up to Integer.MAX_VALUE, so zero, negatives and empty text
        // fall outside the range. The label and the field are both registered to be highlighted.
        cv.addHighlight(lblAuthPeriod);
        cv.addHighlight(txtAuthPeriod);
        // The verifier is keyed on the text field it checks.
        addValidator(txtAuthPeriod, cv);
        
        // A fresh verifier is made for each field instead of reusing cv, so the highlights added
        // for one field are not attached to the next.
        cv = new NumberRangeVerifier(1, Integer.MAX_VALUE);
        cv.addHighlight(lblHeldPeriod);
        cv.addHighlight(txtHeldPeriod);
        addValidator(txtHeldPeriod, cv);
        
        cv = new NumberRangeVerifier(1, Integer.MAX_VALUE);
        cv.addHighlight(lblStartPeriod);
        cv.addHighlight(txtStartPeriod);
        addValidator(txtStartPeriod, cv);
        
        cv = new NumberRangeVerifier(1, Integer.MAX_VALUE);
        cv.addHighlight(lblMaxStart);
        cv.addHighlight(txtMaxStart);
        addValidator(txtMaxStart, cv);
        
        /*[
         * fill in default 802.1X timer values when none were loaded, prior to unloadPanelData
         */
        
        if (netType.equals("wifiNetwork")) {
            
            // wireless case: selection verifier for the group
            ContentsVerifier gcv = new SelectionVerifier(grpWifiSecurityLevel, "Security Level");
       
            // Registers all three wifi buttons as highlights of the group check, so a missing
            // selection can mark each of them.
            gcv.addHighlight(btnOpenNetworkWifi);
            gcv.addHighlight((btnSharedKeyNetworkWifi));
            gcv.addHighlight(btnAuthNetworkWifi);
            // The group check is keyed on the titled separator that boxes the buttons, not on any
            // single button.
            addValidator(sepSecurityLevelWifi, gcv);
            
            // Only authPeriod is tested. If it was loaded with any text, all four timers keep
            // their loaded values, even if one of the others is empty.
            if (txtAuthPeriod.getText().isEmpty()) {
                // Wifi defaults are authPeriod 30, heldPeriod 60, startPeriod 30 and maxStart 3,
                // each within the 1..MAX_VALUE range checked above.
                txtAuthPeriod.setText("30");
                txtHeldPeriod.setText("60");
                txtStartPeriod.setText("30");
                txtMaxStart.setText("3");
            }
        }
        
        // This is a separate if rather than an else. The two netType strings differ, so at most
        // one branch runs, and any other netType gets neither a group check nor default timers.
        if (netType.equals("wiredNetwork")) {
            // wired case: selection verifier for the group
            ContentsVerifier gcv = new SelectionVerifier(grpWiredSecurityLevel, "Security Level");
        
            gcv.addHighlight(btnOpenNetworkWired);
            gcv.addHighlight(btnAuthNetworkWired);
            addValidator(sepSecurityLevelWired, gcv);
            
            // The wired defaults differ from the wifi ones only in startPeriod (3 instead of 30)
            // and maxStart (2 instead of 3).
            if (txtAuthPeriod.getText().isEmpty()) {
                txtAuthPeriod.setText("30");
                txtHeldPeriod.setText("60");
                txtStartPeriod.setText("3");
                txtMaxStart.setText("2");
            }
            
            // Syncs the enable state of the port-exception radios and the MACsec checkboxes with
            // the loaded key-management and exception values. The wifi branch leaves the disabled
            // states set in initComponents.
            this.setPortAuthExcPolicyUI();   // allow, enable, etc
        }
        
        // Comes after the default timers are filled in, so unloading sees those values instead of
        // empty fields.
        unloadPanelData(true);   // save as needed
        
    }
    
    /**
     * property changes are currently ignored
     */
    @Override
    public void propertyChange(PropertyChangeEvent e){
        
    }
    
    /**
     * Builds every widget and places it with setBounds inside one of three layered panes. A
     * JLayeredPane has no layout manager by default, so those bounds are the final positions. The
     * panes are then stacked on this panel with a GroupLayout.
     */
    private void initComponents() {
        this.grpWiredSecurityLevel = new javax.swing.ButtonGroup();
        this.grpWifiSecurityLevel = new javax.swing.ButtonGroup();
        this.grpPortAuthPolicy = new javax.swing.ButtonGroup();
        this.jLabel1 = new javax.swing.JLabel();
        this.paneWifiSecurity = new javax.swing.JLayeredPane();
        // Passes the button's own key and, through minus, the other two wifi security-level keys.
        // For this button, those are sharedKeyNetwork and authenticationNetwork.
        this.btnOpenNetworkWifi = (JRadioButton) addLoadableItem(new ItemMapper(this, "wifiNetwork.openNetwork", minus("wifiNetwork.openNetwork"), new javax.swing.JRadioButton(), 6));
        this.lblOpenWifi_1 = new javax.swing.JLabel();
        this.lblOpenWifi_2 = new javax.swing.JLabel();
        // minus gives openNetwork and authenticationNetwork as the companion keys for the
        // shared-key button.
        this.btnSharedKeyNetworkWifi = (JRadioButton) addLoadableItem(new ItemMapper(this, "wifiNetwork.sharedKeyNetwork", minus("wifiNetwork.sharedKeyNetwork"), new javax.swing.JRadioButton(), 6));
        this.lblSharedKey_1 = new javax.swing.JLabel();
        this.lblSharedKey_2 = new javax.swing.JLabel();
        this.lblSharedKey_3 = new javax.swing.JLabel();
        this.btnAuthNetworkWifi = (JRadioButton) addLoadableItem(new ItemMapper(this, "wifiNetwork.authenticationNetwork", minus("wifiNetwork.authenticationNetwork"), new javax.swing.JRadioButton(), 6));;
        this.lblAuthWifi_1 = new javax.swing.JLabel();
        this.lblAuthWifi_2 = new javax.swing.JLabel();
        this.lblAuthWifi_3 = new javax.swing.JLabel();
        this.sepSecurityLevelWifi = new javax.swing.JSeparator();
        this.paneWiredSecurity = new javax.swing.JLayeredPane();
        // With only two wired levels, each wired button passes the single opposite key directly
        // instead of calling minus.
        this.btnOpenNetworkWired = (JRadioButton) addLoadableItem(new ItemMapper(this, "wiredNetwork.openNetwork", "wiredNetwork.authenticationNetwork", new javax.swing.JRadioButton(), 6));
        this.lblOpenWired_1 = new javax.swing.JLabel();
        this.lblOpenWired_2 = new javax.swing.JLabel();
        this.btnAuthNetworkWired = (JRadioButton) addLoadableItem(new ItemMapper(this, "wiredNetwork.authenticationNetwork", "wiredNetwork.openNetwork", new javax.swing.JRadioButton(), 6));
        this.lblAuthWired_1 = new javax.swing.JLabel();
        this.lblAuthWired_2 = new javax.swing.JLabel();
        this.lblAuthWired_3 = new javax.swing.JLabel();
        this.sepSecurityLevelWired = new javax.swing.JSeparator();
        this.paneDot1x = new CorrectedLayeredPane();
        this.labKeyMgmt = new javax.swing.JLabel();
        // Like the other 802.1X mappers below, the key starts with netType, so wifi and wired
        // panels read and write separate entries.
        this.cbxAssocMode = (JComboBox) addLoadableItem(new AssocModeMapper(this, netType+".authenticationNetwork.associationMode", new JComboBox<String>(), 20));
        this.cbxMacSecAesGcm128 = (JCheckBox) addLoadableItem(new SecTypeMapper(this, netType+".authenticationNetwork.setting802.1x.keyManagement.mka.security", new javax.swing.JCheckBox(), 20)); 
        // Unlike the 128-bit checkbox, this one is not registered through addLoadableItem.
        this.cbxMacSecAesGcm256 = new javax.swing.JCheckBox();     // not shown on wifi
        this.lblAuthPeriod = new javax.swing.JLabel();
        // The four timer fields are NPTextField instances bound to netPanel and registered under
        // setting802.1x keys. Their content is checked by the range validators attached in the
        // constructor.
        this.txtAuthPeriod = (JTextField) addLoadableItem(new ItemMapper(this, netType+".authenticationNetwork.setting802.1x.authPeriod", new NPTextField(netPanel), 1));
        this.lblHeldPeriod = new javax.swing.JLabel();
        this.txtHeldPeriod = (JTextField) addLoadableItem(new ItemMapper(this, netType+".authenticationNetwork.setting802.1x.heldPeriod", new NPTextField(netPanel), 1));
        this.lblStartPeriod = new javax.swing.JLabel();
        this.txtStartPeriod = (JTextField) addLoadableItem(new ItemMapper(this, netType+".authenticationNetwork.setting802.1x.startPeriod", new NPTextField(netPanel), 1));
        this.lblMaxStart = new javax.swing.JLabel();
        this.txtMaxStart = (JTextField) addLoadableItem(new ItemMapper(this, netType+".authenticationNetwork.setting802.1x.maxStart", new NPTextField(netPanel), 1));
        // The key-management selection is registered under the mka key. setPortAuthExcPolicyUI
        // reads its text to decide which MACsec controls are enabled.
        this.cmbKeyMgmt = (JComboBox) addLoadableItem(new KeyMgmtMapper(this, netType+".authenticationNetwork.setting802.1x.keyManagement.mka", new javax.swing.JComboBox<String>(), 20));
        this.labSecType = new javax.swing.JLabel();
        this.cbxAllowExc = (JCheckBox) addLoadableItem(new PortExMapper(this, netType+".authenticationNetwork.setting802.1x.portExceptions", new javax.swing.JCheckBox(), 20));
        this.rdbImmediate = new javax.swing.JRadioButton();
        this.rdbDependent = new javax.swing.JRadioButton();
        this.lblMacsec = new javax.swing.JLabel();
        this.cbxAuthFails = new javax.swing.JCheckBox();
        this.cbxMKAFails = new javax.swing.JCheckBox();
        this.lblDot1xSettings = new javax.swing.JLabel();
        this.lblPortAuth = new javax.swing.JLabel();
        this.lblAssocMode = new javax.swing.JLabel();

        this.jLabel1.setText("jLabel1");

        // Joining the ButtonGroup lets at most one of the three wifi buttons be selected at a
        // time.
        this.grpWifiSecurityLevel.add(this.btnOpenNetworkWifi);
        this.btnOpenNetworkWifi.setText("Open Network");
        this.btnOpenNetworkWifi.setOpaque(false);
        this.btnOpenNetworkWifi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Selecting Open on wifi rebuilds the tabs without an 802.1X pane or a shared-key
                // tab.
                btnOpenNetworkWifisetOpenWifi(evt);
            }
        });
        this.paneWifiSecurity.add(this.btnOpenNetworkWifi);
        // Absolute bounds inside the wifi pane. The description labels sit 20 pixels apart
        // starting below each button.
        this.btnOpenNetworkWifi.setBounds(25, 20, 210, 20);

        this.lblOpenWifi_1.setText("Open networks have no security, and are open to anybody within range.  This is");
        this.paneWifiSecurity.add(this.lblOpenWifi_1);
        this.lblOpenWifi_1.setBounds(45, 40, 475, 14);

        this.lblOpenWifi_2.setText("the least secure type of network.");
        this.paneWifiSecurity.add(this.lblOpenWifi_2);
        this.lblOpenWifi_2.setBounds(45, 60, 475, 14);

        this.grpWifiSecurityLevel.add(this.btnSharedKeyNetworkWifi);
        this.btnSharedKeyNetworkWifi.setText("Shared Key Network");
        this.btnSharedKeyNetworkWifi.setOpaque(false);
        this.btnSharedKeyNetworkWifi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The shared-key handler is the only one that asks resetPanels for a Shared Key
                // tab.
                btnSharedKeyNetworkWifisetSharedWifi(evt);
            }
        });
        this.paneWifiSecurity.add(this.btnSharedKeyNetworkWifi);
        this.btnSharedKeyNetworkWifi.setBounds(25, 80, 430, 20);

        this.lblSharedKey_1.setText("Shared Key Networks use a shared key to encrypt data between end stations and");
        this.paneWifiSecurity.add(this.lblSharedKey_1);
        this.lblSharedKey_1.setBounds(45, 100, 475, 14);

        this.lblSharedKey_2.setText("network access points.  This medium security level is suitable for");
        this.paneWifiSecurity.add(this.lblSharedKey_2);
        this.lblSharedKey_2.setBounds(45, 120, 475, 14);

        this.lblSharedKey_3.setText("small/home offices.");
        this.paneWifiSecurity.add(this.lblSharedKey_3);
        this.lblSharedKey_3.setBounds(45, 140, 475, 14);

        this.grpWifiSecurityLevel.add(this.btnAuthNetworkWifi);
        this.btnAuthNetworkWifi.setText("Authenticating Network");
        this.btnAuthNetworkWifi.setOpaque(false);
        this.btnAuthNetworkWifi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Makes the 802.1X pane visible and re-applies its layout through resetPanels.
                btnAuthNetworkWifisetAuthWifi(evt);
            }
        });
        this.paneWifiSecurity.add(this.btnAuthNetworkWifi);
        this.btnAuthNetworkWifi.setBounds(25, 160, 440, 20);

        this.lblAuthWifi_1.setText("Authenticating networks provide the highest level of security and are perfect for");
        this.paneWifiSecurity.add(this.lblAuthWifi_1);
        this.lblAuthWifi_1.setBounds(45, 180, 475, 14);

        this.lblAuthWifi_2.setText("enterprise level networks.  Authentication networks require radius servers, and");
        this.paneWifiSecurity.add(this.lblAuthWifi_2);
        this.lblAuthWifi_2.setBounds(45, 200, 475, 14);

        this.lblAuthWifi_3.setText("other network infrastructure.");
        this.paneWifiSecurity.add(this.lblAuthWifi_3);
        this.lblAuthWifi_3.setBounds(45, 220, 475, 14);

        // The separator works as a titled box around the wifi buttons rather than as a line.
        this.sepSecurityLevelWifi.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED), " Security Level "));
        this.sepSecurityLevelWifi.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                // Hovering the box forwards the event to the inherited mouseEntered handler.
                sepSecurityLevelWifiMouseEntered(evt);
            }
        });
        // Added after the buttons and labels with no layer given. It goes into the default layer
        // at the bottommost position, so it is painted beneath the components added before it.
        this.paneWifiSecurity.add(this.sepSecurityLevelWifi);
        // A 520x240 box starting at y=0 encloses every wifi button and label, the lowest of which
        // ends at y=234.
        this.sepSecurityLevelWifi.setBounds(10, 0, 520, 240);

        this.grpWiredSecurityLevel.add(this.btnOpenNetworkWired);
        this.btnOpenNetworkWired.setText("Open Network");
        this.btnOpenNetworkWired.setOpaque(false);
        this.btnOpenNetworkWired.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOpenNetworkWiredsetOpenWired(evt);
            }
        });
        this.paneWiredSecurity.add(this.btnOpenNetworkWired);
        this.btnOpenNetworkWired.setBounds(25, 20, 430, 23);

        this.lblOpenWired_1.setText("Open networks have no security, and are open to anybody within range.  This is");
        this.paneWiredSecurity.add(this.lblOpenWired_1);
        this.lblOpenWired_1.setBounds(45, 40, 475, 14);

        this.lblOpenWired_2.setText("the least secure type of network.");
        this.paneWiredSecurity.add(this.lblOpenWired_2);
        this.lblOpenWired_2.setBounds(45, 60, 475, 14);

        // The wired group has only two buttons, so there is no shared-key option for wired
        // networks.
        this.grpWiredSecurityLevel.add(this.btnAuthNetworkWired);
        this.btnAuthNetworkWired.setText("Authenticating Network");
        this.btnAuthNetworkWired.setOpaque(false);
        this.btnAuthNetworkWired.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAuthNetworkWiredsetAuthWired(evt);
            }
        });
        this.paneWiredSecurity.add(this.btnAuthNetworkWired);
        this.btnAuthNetworkWired.setBounds(25, 80, 440, 20);

        this.lblAuthWired_1.setText("Authenticating networks provide the highest level of security and are perfect for");
        this.paneWiredSecurity.add(this.lblAuthWired_1);
        this.lblAuthWired_1.setBounds(45, 100, 475, 14);

        this.lblAuthWired_2.setText("enterprise level networks.  Authentication networks require radius servers, and");
        this.paneWiredSecurity.add(this.lblAuthWired_2);
        this.lblAuthWired_2.setBounds(45, 120, 475, 14);

        this.lblAuthWired_3.setText("other network infrastructure.");
        this.paneWiredSecurity.add(this.lblAuthWired_3);
        this.lblAuthWired_3.setBounds(45, 140, 475, 14);

        this.sepSecurityLevelWired.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED), " Security Level "));
        this.sepSecurityLevelWired.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                sepSecurityLevelWiredMouseEntered(evt);
            }
        });
        this.paneWiredSecurity.add(this.sepSecurityLevelWired);
        // The wired box is 165 high, enough for the last label at y=140 plus its 14-pixel height.
        this.sepSecurityLevelWired.setBounds(10, 0, 520, 165);

        this.labKeyMgmt.setText("Key Management");
        this.paneDot1x.add(this.labKeyMgmt);
        this.labKeyMgmt.setBounds(20, 160, 150, 20);

        // Seven fixed association-mode entries. In resetVisibility this combo is shown only for
        // wifi.
        this.cbxAssocMode.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "WEP", "WPA Enterprise (TKIP)", "WPA Enterprise (AES)", "WPA2 Enterprise (TKIP)", "WPA2 Enterprise (AES)", "CCKM (TKIP)", "CCKM (AES)" }));

        this.paneDot1x.add(this.cbxAssocMode);
        this.cbxAssocMode.setBounds(20, 110, 150, 20);

        this.cbxMacSecAesGcm128.setText("AES GCM 128");
        // Starts disabled; setPortAuthExcPolicyUI enables it only while key management is "MKA".
        this.cbxMacSecAesGcm128.setEnabled(false);
        this.cbxMacSecAesGcm128.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxMacSecAesGcm128ActionPerformed(evt);
            }
        });
        this.paneDot1x.add(this.cbxMacSecAesGcm128);
        this.cbxMacSecAesGcm128.setBounds(20, 220, 150, 23);

        this.cbxMacSecAesGcm256.setText("AES GCM 256");
        this.cbxMacSecAesGcm256.setEnabled(false);
        this.cbxMacSecAesGcm256.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxMacSecAesGcm256ActionPerformed(evt);
            }
        });
        this.paneDot1x.add(this.cbxMacSecAesGcm256);
        this.cbxMacSecAesGcm256.setBounds(20, 240, 150, 23);

        this.lblAuthPeriod.setText("authPeriod (sec.)");
        this.paneDot1x.add(this.lblAuthPeriod);
        this.lblAuthPeriod.setBounds(25, 20, 150, 20);

        this.paneDot1x.add(this.txtAuthPeriod);
        this.txtAuthPeriod.setBounds(180, 20, 80, 20);

        this.lblHeldPeriod.setText("heldPeriod (sec.)");
        this.paneDot1x.add(this.lblHeldPeriod);
        this.lblHeldPeriod.setBounds(25, 50, 150, 20);

        this.paneDot1x.add(this.txtHeldPeriod);
        this.txtHeldPeriod.setBounds(180, 50, 80, 20);

        this.lblStartPeriod.setText("startPeriod (sec.)");
        this.paneDot1x.add(this.lblStartPeriod);
        this.lblStartPeriod.setBounds(280, 20, 150, 20);

        this.paneDot1x.add(this.txtStartPeriod);
        this.txtStartPeriod.setBounds(435, 20, 80, 20);

        this.lblMaxStart.setText("maxStart");
        this.paneDot1x.add(this.lblMaxStart);
        this.lblMaxStart.setBounds(280, 50, 150, 20);

        this.paneDot1x.add(this.txtMaxStart);
        this.txtMaxStart.setBounds(435, 50, 80, 20);

        this.cmbKeyMgmt.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "MKA", "None" }));
        // Index 1 is "None". It is set before the action listener is added on the next line, so
        // this default does not trigger setPortAuthExcPolicyUI during construction.
        this.cmbKeyMgmt.setSelectedIndex(1);
        this.cmbKeyMgmt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbKeyMgmtActionPerformed(evt);
            }
        });
        this.paneDot1x.add(this.cmbKeyMgmt);
        this.cmbKeyMgmt.setBounds(20, 180, 150, 20);

        this.labSecType.setText("Encryption");
        this.paneDot1x.add(this.labSecType);
        this.labSecType.setBounds(20, 200, 150, 20);

        this.cbxAllowExc.setText("Enable port exceptions");
        // Toggling port exceptions recomputes which policy radios and failure checkboxes are
        // enabled.
        this.cbxAllowExc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxAllowExcActionPerformed(evt);
            }
        });
        this.paneDot1x.add(this.cbxAllowExc);
        this.cbxAllowExc.setBounds(190, 110, 240, 23);

        this.grpPortAuthPolicy.add(this.rdbImmediate);
        this.rdbImmediate.setText("Allow data traffic before authentication");
        // Starts disabled and unfocusable; setPortAuthExcPolicyUI enables both policy radios only
        // while port exceptions are checked.
        this.rdbImmediate.setEnabled(false);
        this.rdbImmediate.setFocusable(false);
        this.rdbImmediate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbImmediateActionPerformed(evt);
            }
        });
        this.paneDot1x.add(this.rdbImmediate);
        this.rdbImmediate.setBounds(200, 130, 320, 30);

        this.grpPortAuthPolicy.add(this.rdbDependent);
        // Dependent is the default choice. Until the user picks Immediate, adjustItems' condition
        // therefore depends only on whether the radio is enabled.
        this.rdbDependent.setSelected(true);
        this.rdbDependent.setText("Allow data traffic after authentication even if");
        this.rdbDependent.setEnabled(false);
        this.rdbDependent.setFocusable(false);
        this.rdbDependent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbDependentActionPerformed(evt);
            }
        });
        this.paneDot1x.add(this.rdbDependent);
        this.rdbDependent.setBounds(200, 160, 320, 23);

        // A JLabel with a titled border and no text serves as the Security box around key
        // management and encryption.
        this.lblMacsec.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED), "Security"));
        this.paneDot1x.add(this.lblMacsec);
        this.lblMacsec.setBounds(10, 140, 170, 130);
        this.lblMacsec.getAccessibleContext().setAccessibleName("Macsec");

        // Not registered as a loadable item. Only adjustItems changes its enabled state after
        // construction.
        this.cbxAuthFails.setText("EAP fails");
        this.cbxAuthFails.setEnabled(false);
        this.cbxAuthFails.setFocusable(false);
        this.paneDot1x.add(this.cbxAuthFails);
        this.cbxAuthFails.setBounds(210, 190, 280, 23);

        // Enabled only when the dependent policy is active and key management is "MKA".
        this.cbxMKAFails.setText("EAP succeeds but key management fails");
        this.cbxMKAFails.setEnabled(false);
        this.cbxMKAFails.setFocusable(false);
        this.paneDot1x.add(this.cbxMKAFails);
        this.cbxMKAFails.setBounds(210, 210, 310, 23);

        // Titled box around the four timer fields; resetVisibility shifts it together with them.
        this.lblDot1xSettings.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED), "802.1X Settings"));
        this.paneDot1x.add(this.lblDot1xSettings);
        this.lblDot1xSettings.setBounds(10, 0, 520, 80);
        this.lblDot1xSettings.getAccessibleContext().setAccessibleName("802.1X Settings");

        this.lblPortAuth.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED), "Port Authentication Exception Policy"));
        this.lblPortAuth.setRequestFocusEnabled(false);
        this.paneDot1x.add(this.lblPortAuth);
        this.lblPortAuth.setBounds(180, 90, 350, 170);
        this.lblPortAuth.getAccessibleContext().setAccessibleName("Port Authentication Exception Policy");

        this.lblAssocMode.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED), "Association Mode"));
        this.paneDot1x.add(this.lblAssocMode);
        this.lblAssocMode.setBounds(10, 90, 170, 50);
        this.lblAssocMode.getAccessibleContext().setAccessibleName("Association Mode");

        // Lays the three layered panes over one another on this panel, each in its own parallel
        // branch.
        final javax.swing.GroupLayout layout = new javax.swing.GroupLayout((java.awt.Container) this);
        this.setLayout(layout);
        // In GroupLayout, -2 is PREFERRED_SIZE, so each pane is pinned to its preferred width
        // (560, 540, 560). The trailing container gaps can grow to 32767 (Short.MAX_VALUE).
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.paneDot1x, -2, 560, -2).addContainerGap(37, 32767)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.paneWiredSecurity, -2, 540, -2).addContainerGap(57, 32767))).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.paneWifiSecurity, -2, 560, -2).addContainerGap(37, 32767))));
        // The wired (168 high) and wifi (241 high) panes both start at the top. The 299-high
        // 802.1X pane follows a flexible gap of at least 244, which is larger than either pane's
        // height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap(244, 32767).addComponent(this.paneDot1x, -2, 299, -2).addGap(31, 31, 31)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.paneWiredSecurity, -2, 168, -2).addContainerGap(406, 32767))).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.paneWifiSecurity, -2, 241, -2).addContainerGap(333, 32767))));
    }

    /**
     * remove all pages that need to be removed, add all pages that need to be added
     */
    private void btnOpenNetworkWiredsetOpenWired(java.awt.event.ActionEvent evt) {
        // false,false,...,false means no 802.1X pane and no shared-key tab. skipConnType only
        // reaches the debug output.
        this.resetPanels(false, false, "wiredNetwork", false);
        // Clearing the other group keeps a selection in at most one of the wired and wifi groups.
        grpWifiSecurityLevel.clearSelection();
    }

    /**
     * remove all pages that need to be removed, add all pages that need to be added
     */
    private void btnAuthNetworkWiredsetAuthWired(java.awt.event.ActionEvent evt) {
        // Passing true for dot1xNet makes the 802.1X pane visible and re-applies its layout.
        this.resetPanels(true, false, "wiredNetwork", false);
        grpWifiSecurityLevel.clearSelection();
    }

    /**
     * remove all pages that need to be removed, add all pages that need to be added
     */
    private void btnOpenNetworkWifisetOpenWifi(java.awt.event.ActionEvent evt) {
        // Same tab rebuild as wired Open but keyed "wifiNetwork"; this time the wired group's
        // selection is cleared.
        this.resetPanels(false, false, "wifiNetwork", false);
        grpWiredSecurityLevel.clearSelection();
    }

    /**
     * remove all pages that need to be removed, add all pages that need to be added
     */
    private void btnSharedKeyNetworkWifisetSharedWifi(java.awt.event.ActionEvent evt) {
        // The last argument true makes resetPanels insert a Shared Key tab right after the new
        // Connection Type tab.
        this.resetPanels(false, false, "wifiNetwork", true);
        grpWiredSecurityLevel.clearSelection();
    }

    /**
     * remove all pages that need to be removed, add all pages that need to be added
     */
    private void btnAuthNetworkWifisetAuthWifi(java.awt.event.ActionEvent evt) {
        // Wifi counterpart of the wired authenticating handler: 802.1X pane shown, no shared-key
        // tab.
        this.resetPanels(true, false, "wifiNetwork", false);
        grpWiredSecurityLevel.clearSelection();
    }

    /**
     * select the key management, for a different level of macsec
     */
    private void cmbKeyMgmtActionPerformed(java.awt.event.ActionEvent evt) {
        // Changing between "MKA" and "None" toggles the MACsec checkboxes and re-runs adjustItems.
        setPortAuthExcPolicyUI();   // adjust the UI as needed
        
    }

    private void sepSecurityLevelWiredMouseEntered(java.awt.event.MouseEvent evt) {
        // The wired and wifi separators share the inherited mouseEntered handler.
        mouseEntered(evt);  // use the generic handler for all separators
    }

    private void sepSecurityLevelWifiMouseEntered(java.awt.event.MouseEvent evt) {
        mouseEntered(evt);  // use the generic handler for all separators
    }

    private void cbxAllowExcActionPerformed(java.awt.event.ActionEvent evt) {
        // Enables or disables both policy radios to match the checkbox, then reapplies the
        // failure-checkbox rules.
        setPortAuthExcPolicyUI();   // adjust the UI as needed
        
    }

    private void rdbImmediateActionPerformed(java.awt.event.ActionEvent evt) {
        // Only the failure checkboxes depend on which policy radio is chosen, so adjustItems alone
        // is enough here.
        adjustItems();
    }

    private void rdbDependentActionPerformed(java.awt.event.ActionEvent evt) {
        adjustItems();
    }

    private void cbxMacSecAesGcm128ActionPerformed(java.awt.event.ActionEvent evt) {
        // Re-runs the same enable logic as the other MACsec controls; its outcome depends only on
        // the key-management and exception controls.
        setPortAuthExcPolicyUI();   // adjust the UI as needed
    }

    private void cbxMacSecAesGcm256ActionPerformed(java.awt.event.ActionEvent evt) {
        setPortAuthExcPolicyUI();   // adjust the UI as needed
    }

    /**
     * set up the UI for the port exception policy
     */
    void setPortAuthExcPolicyUI() {
        
        // The value is one of the two model strings, "MKA" or "None".
        String mgmtSelection = (String) this.cmbKeyMgmt.getSelectedItem();
        
        // enable the radio selections
        boolean selected = this.cbxAllowExc.isSelected();
        // Disabling the radios keeps their selection. rdbDependent can stay selected while
        // disabled, which adjustItems accounts for by also checking isEnabled.
        this.rdbImmediate.setEnabled(selected);
        this.rdbDependent.setEnabled(selected);
        
        // enable the macsec checkboxes
        boolean enableSecurity = mgmtSelection.equals("MKA");
        // Both encryption checkboxes follow the key-management choice alone, independent of the
        // port-exception setting.
        this.cbxMacSecAesGcm128.setEnabled(enableSecurity);
        this.cbxMacSecAesGcm256.setEnabled(enableSecurity);
        // This value is provisional: adjustItems, called next, overwrites cbxMKAFails with a
        // stricter rule that also needs the dependent policy.
        this.cbxMKAFails.setEnabled(enableSecurity);
        
        // Runs last so its rules decide the final state of both failure checkboxes.
        adjustItems();   // items enable/disable based on settings
    }
    
    /**
     * Worked case: with exceptions checked, Dependent selected and MKA, both failure boxes are
     * enabled. Switching to "None" leaves only cbxAuthFails enabled. Unchecking exceptions
     * disables rdbDependent, so both boxes are disabled although the radio remains selected.
     */
    void adjustItems() {
        
        // enable cbxAuthFails if rdbDependent is enabled (allowed) and rdbDependent is selected
        boolean enabled = this.rdbDependent.isEnabled() && this.rdbDependent.isSelected();
        // The EAP-failure checkbox needs only the active dependent policy, not MKA.
        this.cbxAuthFails.setEnabled(enabled);
        
        String mgmtSelection = (String) this.cmbKeyMgmt.getSelectedItem();
        
        // enable cbxMKAFails if rdbDependent is enabled (allowed) and rdbDependent is selected, and mgmtSelection is "MKA"
        enabled = this.rdbDependent.isEnabled() && this.rdbDependent.isSelected() && mgmtSelection.equals("MKA");
        // The key-management failure checkbox needs the dependent policy and "MKA" together.
        this.cbxMKAFails.setEnabled(enabled);
        
        
    }
    
    /**
     * remove all pages that need to be removed, add all pages that need to be added
     * @param dot1xNet - status of the Dot1x network selection
     * @param skipConnType - only written to the debug output
     * @param id - panel id to be used to reset the panels ("wiredNetwork" or "wifiNetwork")
     * @param sharedKey - TRUE if new panels contain Shared Keys.  If FALSE, shared key tabs removed.
     */
    void resetPanels(boolean dot1xNet, boolean skipConnType, String id, boolean sharedKey) {
        
        /*------------------------------------------------------------------\
        |  PHASE I - REMOVE ALL EXISTING SPECIAL PLANES                     |
        \------------------------------------------------------------------*/
        
        this.paneDot1x.setVisible(dot1xNet);  // turn visibility of the Dot1x panel on or off
        // Prints all four arguments; this is the only place skipConnType is used.
        editor.debugOutln("resetPanels:"+dot1xNet + "," + skipConnType + "," + id+","+sharedKey);
        
        // first, remove all tabs to the right of the Network tab.  We will add them back as needed.
        NetworksPanel pnlNet = (NetworksPanel)editor.pnlNetworks12;
        // Reused for each tab lookup below. After the removal phase it holds the slot where
        // Connection Type was, or 2, and the new tabs are inserted there.
        int userIndex;
        
        // indexOfTab returns -1 when no tab has that title, so each block runs only if its tab
        // exists. Tabs are removed from the highest index down, so userIndex stays valid until its
        // own removal.
        if ((userIndex = ((NetworksPanel)editor.pnlNetworks12).paneNetworks.indexOfTab("User Auth")) != -1) {
            // The authentication panel and every panel in its subSet are dropped from currentSet
            // before their tabs go.
            AuthPanel up = (AuthPanel) pnlNet.paneNetworks.getComponentAt(userIndex);
            up.removePACPanel();
            pnlNet.currentSet.removeAll(up.subSet);
            pnlNet.currentSet.remove(up);
            int certIndex = userIndex+1;
            // The bound check keeps getComponentAt from being called past the last tab. The
            // certificate tab is optional and, when present, sits directly after the auth tab.
            if (pnlNet.paneNetworks.getTabCount()>certIndex && pnlNet.paneNetworks.getComponentAt(certIndex) instanceof CertPanel) {
                CertPanel pnlCert = (CertPanel) pnlNet.paneNetworks.getComponentAt(certIndex);
                pnlNet.currentSet.removeAll(pnlCert.subSet);
                pnlNet.currentSet.remove(pnlCert);
                pnlNet.paneNetworks.removeTabAt(certIndex);
            }
            // Requires a CredPanel at certIndex. Example: with User Auth at 3, Cert at 4 and Cred
            // at 5, removing 4 shifts Cred into 4. Without a Cert tab, Cred is already at 4.
            CredPanel cp = (CredPanel) pnlNet.paneNetworks.getComponentAt(certIndex);
            pnlNet.currentSet.removeAll(cp.subSet);
            pnlNet.currentSet.remove(cp);
            pnlNet.paneNetworks.removeTabAt(certIndex);
            // The auth tab is removed last; by now the tabs after it have already been taken out.
            pnlNet.paneNetworks.removeTabAt(userIndex);

        }
        // The index is looked up again by title because the User Auth removal may have shifted
        // every later tab.
        if ((userIndex = ((NetworksPanel)editor.pnlNetworks12).paneNetworks.indexOfTab("Machine Auth")) != -1) {
            AuthPanel up = (AuthPanel) pnlNet.paneNetworks.getComponentAt(userIndex);
            up.removePACPanel();
            pnlNet.currentSet.removeAll(up.subSet);
            pnlNet.currentSet.remove(up);
            int certIndex = userIndex+1;
            if (pnlNet.paneNetworks.getTabCount()>certIndex && pnlNet.paneNetworks.getComponentAt(certIndex) instanceof CertPanel) {
                CertPanel pnlCert = (CertPanel) pnlNet.paneNetworks.getComponentAt(certIndex);
                pnlNet.currentSet.removeAll(pnlCert.subSet);
                pnlNet.currentSet.remove(pnlCert);
                pnlNet.paneNetworks.removeTabAt(certIndex);
            }
            CredPanel cp = (CredPanel) pnlNet.paneNetworks.getComponentAt(certIndex);
            pnlNet.currentSet.removeAll(cp.subSet);
            pnlNet.currentSet.remove(cp);
            pnlNet.paneNetworks.removeTabAt(certIndex);
            pnlNet.paneNetworks.removeTabAt(userIndex);
            
        }
        
        // A shared-key tab left from an earlier choice is removed whatever sharedKey is now; Phase
        // II adds a new one only if asked.
        if ((userIndex = ((NetworksPanel)editor.pnlNetworks12).paneNetworks.indexOfTab("Shared Key")) != -1) {
            BaseLoadablePanel sp = (BaseLoadablePanel) pnlNet.paneNetworks.getComponentAt(userIndex);
            pnlNet.currentSet.removeAll(sp.subSet);
            pnlNet.currentSet.remove(sp);
            pnlNet.paneNetworks.removeTabAt(userIndex);
           
        }
        
        // Removing the old Connection Type tab records its index so the new one lands in the same
        // slot. When no such tab exists, the index falls back to 2.
        if ((userIndex = ((NetworksPanel)editor.pnlNetworks12).paneNetworks.indexOfTab("Connection Type")) != -1) {
            BaseLoadablePanel cp = (BaseLoadablePanel) pnlNet.paneNetworks.getComponentAt(userIndex);
            pnlNet.currentSet.removeAll(cp.subSet);
            pnlNet.currentSet.remove(cp);
            pnlNet.paneNetworks.removeTabAt(userIndex);
           
        }
        else userIndex = 2;    // default location for connection type if it wasn't there in the first place
        
        /*------------------------------------------------------------------\
        |  PHASE II - ADD WHAT WE NEED TO ADD                               |
        \------------------------------------------------------------------*/
        
        // Create and add the connection type pane
        ConnectionTypePanel cp = new com.cisco.acprofile.Layer2.ConnectionTypePanel(editor, id, dot1xNet);
        ((NetworksPanel)editor.pnlNetworks12).paneNetworks.insertTab("Connection Type", null, cp, "", userIndex);
        
        // add the shared key pane right after the connection type pane if needed
        if (sharedKey) {
            // The shared-key panel is built with the new connection-type panel and placed at
            // userIndex+1, directly after it.
            SharedKeyPanel sp = new SharedKeyPanel(editor, id, cp);
            ((NetworksPanel)editor.pnlNetworks12).paneNetworks.insertTab("Shared Key", null, sp, "", userIndex+1);
        }
        
        // The 802.1X layout is re-applied only when that pane is being shown. It follows the
        // netType field, not the id argument.
        if (dot1xNet) {
            this.resetVisibility();
        }
        
    }
    
    /**
     * Captures the positions set by setBounds in initComponents. resetVisibility always offsets
     * from these points, so this must run once before the first resetVisibility.
     */
    private void recordOrigLocs(){
        
        labSecTypeOrigLoc = new Point(labSecType.getLocation());
        labKeyMgmtOrigLoc = new Point(labKeyMgmt.getLocation());
        cbxMacSecAesGcm128OrigLoc = new Point(cbxMacSecAesGcm128.getLocation());
        cbxMacSecAesGcm256OrigLoc = new Point(cbxMacSecAesGcm256.getLocation());
        cmbKeyMgmtOrigLoc = new Point(cmbKeyMgmt.getLocation());
        rdbImmediateOrigLoc = new Point(rdbImmediate.getLocation());
        rdbDependentOrigLoc = new Point(rdbDependent.getLocation());
        sepPortAuthOrigLoc = new Point(lblPortAuth.getLocation());
        sepMacsecOrigLoc = new Point(lblMacsec.getLocation());
        cbxMKAFailsOrigLoc = new Point(cbxMKAFails.getLocation());
        cbxAuthFailsOrigLoc = new Point(cbxAuthFails.getLocation());
        cbxAllowExcOrigLoc = new Point(cbxAllowExc.getLocation());
        lblAuthPeriodOrigLoc = new Point(lblAuthPeriod.getLocation());
        txtAuthPeriodOrigLoc = new Point(txtAuthPeriod.getLocation());
        lblStartPeriodOrigLoc = new Point(lblStartPeriod.getLocation());
        txtStartPeriodOrigLoc = new Point(txtStartPeriod.getLocation());
        lblHeldPeriodOrigLoc = new Point(lblHeldPeriod.getLocation());
        txtHeldPeriodOrigLoc = new Point(txtHeldPeriod.getLocation());
        lblMaxStartOrigLoc = new Point(lblMaxStart.getLocation());
        txtMaxStartOrigLoc = new Point(txtMaxStart.getLocation());
        sepDot1xSettingsOrigLoc = new Point(lblDot1xSettings.getLocation());
        sepAssocModeOrigLoc = new Point(lblAssocMode.getLocation());
        // The association-mode box and combo are recorded too, although only the wifi branch of
        // resetVisibility moves them.
        cbxAssocModeOrigLoc = new Point(cbxAssocMode.getLocation());
        
    }
    
    /**
     * set visibility for components in the panel based on whether the active network is wifi or wired
     */
    private void resetVisibility() {
        
        // The wired layout hides association mode, shows the key-management, MACsec and
        // port-exception controls, and moves them down by WIRED_OFFSET.
        if (netType.equals("wiredNetwork")) {
            
            cbxAssocMode.setVisible(false);
            lblAssocMode.setVisible(false);
            labSecType.setVisible(true);
            labKeyMgmt.setVisible(true);
            cbxMacSecAesGcm128.setVisible(true);
            cbxMacSecAesGcm256.setVisible(true);
            cmbKeyMgmt.setVisible(true);
            rdbImmediate.setVisible(true);
            rdbDependent.setVisible(true);
            lblPortAuth.setVisible(true);
            lblMacsec.setVisible(true);
            cbxAuthFails.setVisible(true);
            cbxMKAFails.setVisible(true);
            cbxAllowExc.setVisible(true);
            
            // adjust the panel to fit the wired scenario
            
            Point newLocation = new Point(labSecTypeOrigLoc);
            // Point.move sets absolute coordinates. Example: lblAuthPeriod goes from its stored
            // y=20 to y=50, and lblDot1xSettings goes from y=0 to y=30.
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            labSecType.setLocation(newLocation);
            
            newLocation = new Point(labKeyMgmtOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            labKeyMgmt.setLocation(newLocation);
            
            newLocation = new Point(cbxMacSecAesGcm128OrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            cbxMacSecAesGcm128.setLocation(newLocation);
            
            newLocation = new Point(cbxMacSecAesGcm256OrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            cbxMacSecAesGcm256.setLocation(newLocation);
            
            newLocation = new Point(cmbKeyMgmtOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            cmbKeyMgmt.setLocation(newLocation);
            
            newLocation = new Point(rdbImmediateOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            rdbImmediate.setLocation(newLocation);
            
            newLocation = new Point(rdbDependentOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            rdbDependent.setLocation(newLocation);
            
            newLocation = new Point(sepPortAuthOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            lblPortAuth.setLocation(newLocation);
            
            newLocation = new Point(sepMacsecOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            lblMacsec.setLocation(newLocation);
            
            newLocation = new Point(cbxMKAFailsOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            cbxMKAFails.setLocation(newLocation);
            
            newLocation = new Point(cbxAuthFailsOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            cbxAuthFails.setLocation(newLocation);
            
            newLocation = new Point(cbxAllowExcOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            cbxAllowExc.setLocation(newLocation);
            
            newLocation = new Point(lblAuthPeriodOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            lblAuthPeriod.setLocation(newLocation);
            
            newLocation = new Point(txtAuthPeriodOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            txtAuthPeriod.setLocation(newLocation);
            
            newLocation = new Point(lblStartPeriodOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            lblStartPeriod.setLocation(newLocation);
            
            newLocation = new Point(txtStartPeriodOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            txtStartPeriod.setLocation(newLocation);
            
            newLocation = new Point(lblHeldPeriodOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            lblHeldPeriod.setLocation(newLocation);
            
            newLocation = new Point(txtHeldPeriodOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            txtHeldPeriod.setLocation(newLocation);
            
            newLocation = new Point(lblMaxStartOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            lblMaxStart.setLocation(newLocation);
            
            newLocation = new Point(txtMaxStartOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            txtMaxStart.setLocation(newLocation);
            
            newLocation = new Point(sepDot1xSettingsOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIRED_OFFSET);
            // The association-mode box and combo are hidden here and left at their current
            // positions.
            lblDot1xSettings.setLocation(newLocation);
            
        }
                
        else {
            
            // The wifi layout shows association mode and hides every wired-only control. Only the
            // timers, their box and association mode are moved.
            cbxAssocMode.setVisible(true);
            lblAssocMode.setVisible(true);
            labSecType.setVisible(false);
            labKeyMgmt.setVisible(false);
            cbxMacSecAesGcm128.setVisible(false);
            cbxMacSecAesGcm256.setVisible(false);
            cmbKeyMgmt.setVisible(false);
            rdbImmediate.setVisible(false);
            rdbDependent.setVisible(false);
            lblPortAuth.setVisible(false);
            lblMacsec.setVisible(false);
            cbxAuthFails.setVisible(false);
            cbxMKAFails.setVisible(false);
            cbxAllowExc.setVisible(false);
            
            // adjust the panel to fit the wifi scenario
            
            Point newLocation = new Point(lblAuthPeriodOrigLoc);
            // Example: lblAuthPeriod goes from y=20 to y=120, the 802.1X box from y=0 to y=100,
            // and the association-mode box from y=90 to y=190.
            newLocation.move(newLocation.x, newLocation.y+WIFI_OFFSET);
            lblAuthPeriod.setLocation(newLocation);
            
            newLocation = new Point(txtAuthPeriodOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIFI_OFFSET);
            txtAuthPeriod.setLocation(newLocation);
            
            newLocation = new Point(lblStartPeriodOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIFI_OFFSET);
            lblStartPeriod.setLocation(newLocation);
            
            newLocation = new Point(txtStartPeriodOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIFI_OFFSET);
            txtStartPeriod.setLocation(newLocation);
            
            newLocation = new Point(lblHeldPeriodOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIFI_OFFSET);
            lblHeldPeriod.setLocation(newLocation);
            
            newLocation = new Point(txtHeldPeriodOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIFI_OFFSET);
            txtHeldPeriod.setLocation(newLocation);
            
            newLocation = new Point(lblMaxStartOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIFI_OFFSET);
            lblMaxStart.setLocation(newLocation);
            
            newLocation = new Point(txtMaxStartOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIFI_OFFSET);
            txtMaxStart.setLocation(newLocation);
            
            newLocation = new Point(sepDot1xSettingsOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIFI_OFFSET);
            lblDot1xSettings.setLocation(newLocation);
            
            newLocation = new Point(sepAssocModeOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIFI_OFFSET);
            // Association mode moves together with the timers, so it stays 10 pixels below the
            // 802.1X box.
            lblAssocMode.setLocation(newLocation);
            
            newLocation = new Point(cbxAssocModeOrigLoc);
            newLocation.move(newLocation.x, newLocation.y+WIFI_OFFSET);
            cbxAssocMode.setLocation(newLocation);
        }
        
    }
    
    // returns the wifi security level keys other than the given one
    private String[] minus(String target) {
        // The three wifi security-level keys, in the order the result keeps them.
        String[] all = { "wifiNetwork.openNetwork", "wifiNetwork.sharedKeyNetwork", "wifiNetwork.authenticationNetwork" };
        // Fixed room for two. A target found among the three leaves exactly two keys. Any other
        // target would need a third slot and throw ArrayIndexOutOfBoundsException.
        String[] result = { "", "" };
        int count = 0;
        for (int i=0; i<all.length; i++) {
            if (!all[i].equals(target)) {
                // Example: minus("wifiNetwork.sharedKeyNetwork") returns
                // {"wifiNetwork.openNetwork", "wifiNetwork.authenticationNetwork"}.
                result[count++] = all[i];
            }
        }
        return result;
    }
    
    /**
     * Widgets without the private modifier are package-private, so other classes in this package
     * can reach them directly.
     */
    JRadioButton btnAuthNetworkWifi;
    JRadioButton btnAuthNetworkWired;
    JRadioButton btnOpenNetworkWifi;
    JRadioButton btnOpenNetworkWired;
    JRadioButton btnSharedKeyNetworkWifi;
    JCheckBox cbxAllowExc;
    /**
     * A raw JComboBox type; getSelectedItem results are cast to String where they are read.
     */
    JComboBox cbxAssocMode;
    JCheckBox cbxAuthFails;
    JCheckBox cbxMKAFails;
    JCheckBox cbxMacSecAesGcm128;
    JCheckBox cbxMacSecAesGcm256;
    JComboBox cmbKeyMgmt;
    /**
     * Port-exception policy radios; only one of Immediate and Dependent can be selected.
     */
    private javax.swing.ButtonGroup grpPortAuthPolicy;
    private javax.swing.ButtonGroup grpWifiSecurityLevel;
    private javax.swing.ButtonGroup grpWiredSecurityLevel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel labKeyMgmt;
    private javax.swing.JLabel labSecType;
    JLabel lblAssocMode;
    private JLabel lblAuthPeriod;
    private JLabel lblAuthWifi_1;
    private JLabel lblAuthWifi_2;
    private JLabel lblAuthWifi_3;
    private JLabel lblAuthWired_1;
    private JLabel lblAuthWired_2;
    private JLabel lblAuthWired_3;
    private JLabel lblDot1xSettings;
    private JLabel lblHeldPeriod;
    private JLabel lblMacsec;
    private JLabel lblMaxStart;
    private JLabel lblOpenWifi_1;
    private JLabel lblOpenWifi_2;
    private JLabel lblOpenWired_1;
    private JLabel lblOpenWired_2;
    private JLabel lblPortAuth;
    private JLabel lblSharedKey_1;
    private JLabel lblSharedKey_2;
    private JLabel lblSharedKey_3;
    private JLabel lblStartPeriod;
    /**
     * Holds the CorrectedLayeredPane built in initComponents. Its visibility is set in the
     * constructor and in resetPanels.
     */
    JLayeredPane paneDot1x;
    JLayeredPane paneWifiSecurity;
    JLayeredPane paneWiredSecurity;
    JRadioButton rdbDependent;
    JRadioButton rdbImmediate;
    private JSeparator sepSecurityLevelWifi;
    private JSeparator sepSecurityLevelWired;
    JTextField txtAuthPeriod;
    JTextField txtHeldPeriod;
    JTextField txtMaxStart;
    JTextField txtStartPeriod;
    
    // variables used to enable repositioning of elements in the panel, by remembering locations
    Point labSecTypeOrigLoc;
    /**
     * These origin points are null until recordOrigLocs fills them and are only read by
     * resetVisibility.
     */
    Point labKeyMgmtOrigLoc;
    Point cbxMacSecAesGcm128OrigLoc;
    Point cbxMacSecAesGcm256OrigLoc;
    Point cmbKeyMgmtOrigLoc;
    Point rdbImmediateOrigLoc;
    Point rdbDependentOrigLoc;
    Point sepPortAuthOrigLoc;
    Point sepMacsecOrigLoc;
    Point cbxMKAAnyOrigLoc;
    Point cbxMKAFailsOrigLoc;
    Point cbxAuthFailsOrigLoc;
    Point cbxAllowExcOrigLoc;
    Point lblKeySvrWaitOrigLoc;
    Point lblAuthPeriodOrigLoc;
    Point txtAuthPeriodOrigLoc;
    Point lblStartPeriodOrigLoc;
    Point txtStartPeriodOrigLoc;
    Point lblHeldPeriodOrigLoc;
    Point txtHeldPeriodOrigLoc;
    Point lblMaxStartOrigLoc;
    Point txtMaxStartOrigLoc;
    Point sepDot1xSettingsOrigLoc;
    Point sepAssocModeOrigLoc;
    Point cbxAssocModeOrigLoc;
    
    /**
     * Vertical shift in pixels for the wifi layout, which moves the timers and association mode
     * down by 100.
     */
    static final int WIFI_OFFSET=100;
    /**
     * Vertical shift in pixels for the wired layout, which moves the 802.1X widgets down by 30.
     */
    static final int WIRED_OFFSET=30;
    
}
