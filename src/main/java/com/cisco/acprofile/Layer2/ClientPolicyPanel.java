/*
 * Builds a Swing form for connection timing and timeouts, managed media, end-user permissions,
 * service state and FIPS mode, with each control bound to a dotted configuration key through an
 * ItemMapper registered by addLoadableItem. The constructor lays out the form, loads it, listens
 * to its own ancestor events, then runs an unload/load round trip. loadPanelData and the action
 * handlers enable dependent controls only while their parent choice is on. The roaming checkbox
 * gets special handling on unload and change checks so a selected but disabled box still yields
 * true, and the timeout fields are range-checked when they lose focus.
 */
package com.cisco.acprofile.Layer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Acts as its own AncestorListener so that being taken out of the component hierarchy runs the
 * inherited validators; the added and moved callbacks do nothing.
 */
public class ClientPolicyPanel extends LoadablePanel implements AncestorListener
{
    /**
     * Each group makes one radio pair mutually exclusive: logon timing, service enable/disable,
     * and FIPS on/off. resetPanel briefly detaches the buttons of grpConnSettings so both can be
     * cleared.
     */
    private ButtonGroup grpConnSettings;
    private ButtonGroup grpFIPSMode;
    private ButtonGroup grpServiceAdmin;
    private JCheckBox chbAllowCreateGroups;
    JCheckBox chbAllowDisableClient;
    JCheckBox chbAllowScript;
    JCheckBox chbAllowUserMachConnEnable;
    JCheckBox chbAllowWifi;
    JCheckBox chbAllowWired;
    private JCheckBox chbAllowWwan;
    private JCheckBox chbAutoConnect;
    private JCheckBox chbDataRoaming;
    private JCheckBox chbEnableMachineConnByDefault;
    JCheckBox chbValidateHandshake;
    private JLabel labConnTimeout;
    private JLabel labDefaultAssocTimeout;
    private JLabel labDefaultConnTimeout;
    private JLabel lblAllowUser;
    private JLabel lblConnAttempt;
    private JLabel lblConnSettings;
    private JLabel lblFipsMode;
    private JLabel lblMachineConnection;
    private JLabel lblMedia;
    private JLabel lblServiceAdmin;
    private JLabel lblServiceOperation;
    private JLabel lblUserControl;
    /**
     * Holds every control at absolute pixel bounds set in initComponents; the panel's GroupLayout
     * only sizes this pane.
     */
    private JLayeredPane lpClientPolicy;
    JRadioButton rdbConnAfterLogon;
    JRadioButton rdbConnBeforeLogon;
    private JRadioButton rdbFIPSModeOff;
    private JRadioButton rdbFIPSModeOn;
    private JRadioButton rdbServiceDisabled;
    private JRadioButton rdbServiceEnabled;
    /**
     * Timeouts are kept as text; the focus-lost handlers hold the only range checks, and values
     * are parsed nowhere else here.
     */
    JTextField txtConnTimeout;
    JTextField txtDefaultAssocTimeout;
    JTextField txtDefaultConnTimeout;
    
    /**
     * The superclass receives the panel title and the editor, whose dm.valueStore is written in
     * unloadPanelData, so the editor must be non-null.
     */
    public ClientPolicyPanel(final Layer2ProfileEditor layer2ProfileEditor) {
        super(null, null, "Client Policy", layer2ProfileEditor);
        this.initComponents();
        // Loads stored values into the controls built just above, then applies the enable rules in
        // the override below.
        this.loadPanelData(false);
        this.addAncestorListener(this);
        // Unloading with the same flag writes the current control state back, including the forced
        // roaming value, and the reload after it reapplies the enable rules to match.
        this.unloadPanelData(false);
        this.loadPanelData(false);
    }
    
    /**
     * Restores the same defaults initComponents sets for most controls, then writes them back
     * through unloadPanelData.
     */
    public void resetPanel() {
        this.rdbServiceEnabled.setSelected(true);
        this.rdbFIPSModeOff.setSelected(true);
        // A button inside a ButtonGroup cannot be deselected through setSelected(false), so both
        // logon-timing buttons leave the group, are cleared, and rejoin with neither selected.
        this.grpConnSettings.remove(this.rdbConnAfterLogon);
        this.grpConnSettings.remove(this.rdbConnBeforeLogon);
        this.rdbConnBeforeLogon.setSelected(false);
        this.rdbConnAfterLogon.setSelected(false);
        this.grpConnSettings.add(this.rdbConnAfterLogon);
        this.grpConnSettings.add(this.rdbConnBeforeLogon);
        // With neither logon-timing button selected, the before-logon wait is disabled, matching
        // what rdbConnBeforeLogonActionPerformed would set.
        this.labConnTimeout.setEnabled(false);
        this.txtConnTimeout.setText("40");
        this.txtConnTimeout.setEnabled(false);
        this.txtDefaultConnTimeout.setText("40");
        this.txtDefaultAssocTimeout.setText("5");
        // All three media boxes end up unchecked, so the handshake box, association timeout and,
        // after the next load, roaming are all left disabled.
        this.chbAllowWifi.setSelected(false);
        this.chbAllowWired.setSelected(false);
        this.chbAllowWwan.setSelected(false);
        // Roaming stays selected while WWAN is unchecked, which is the selected-but-disabled case
        // that unloadPanelData forces to true.
        this.chbDataRoaming.setSelected(true);
        this.chbValidateHandshake.setSelected(true);
        this.chbValidateHandshake.setEnabled(false);
        this.labDefaultAssocTimeout.setEnabled(false);
        this.txtDefaultAssocTimeout.setEnabled(false);
        this.chbAllowCreateGroups.setSelected(true);
        this.chbAllowDisableClient.setSelected(true);
        this.chbAllowUserMachConnEnable.setSelected(true);
        this.chbAutoConnect.setSelected(false);
        this.chbAllowScript.setSelected(false);
        // Pushes the reset values into the store so a later load shows them.
        this.unloadPanelData(false);
    }
    
    public void ancestorAdded(final AncestorEvent ancestorEvent) {
    }
    
    public void ancestorMoved(final AncestorEvent ancestorEvent) {
    }
    
    /**
     * Fires when the panel or one of its ancestors leaves the visible hierarchy, such as when
     * switching away from this page.
     */
    public void ancestorRemoved(final AncestorEvent ancestorEvent) {
        this.runValidators(true);
    }
    
    @Override
    void loadPanelData(final boolean b) {
        // The superclass fills the controls first, so the enable rules below read the loaded
        // selections. For example, if the loaded WWAN value is unchecked, roaming becomes disabled
        // and its stored selection is kept.
        super.loadPanelData(b);
        this.chbValidateHandshake.setEnabled(this.chbAllowWifi.isSelected());
        this.labDefaultAssocTimeout.setEnabled(this.chbAllowWifi.isSelected());
        this.txtDefaultAssocTimeout.setEnabled(this.chbAllowWifi.isSelected());
        // The before-logon wait applies only when connecting before logon; after-logon or no
        // selection disables it.
        this.labConnTimeout.setEnabled(this.rdbConnBeforeLogon.isSelected());
        this.txtConnTimeout.setEnabled(this.rdbConnBeforeLogon.isSelected());
        this.chbDataRoaming.setEnabled(this.chbAllowWwan.isSelected());
        // Mirrors chbAllowUserMachConnEnableActionPerformed, so the default machine-connection box
        // can be used only while users may choose the type.
        this.chbEnableMachineConnByDefault.setEnabled(this.chbAllowUserMachConnEnable.isSelected());
    }
    
    @Override
    void unloadPanelData(final boolean b) {
        super.unloadPanelData(b);
        // A disabled checkbox may not be written out by the superclass, so when WWAN is unmanaged
        // but roaming is selected, the key is set to true directly in the editor's store after the
        // normal unload.
        if (!this.chbDataRoaming.isEnabled() && this.chbDataRoaming.isSelected()) {
            this.editor.dm.valueStore.put("configuration.userControlPolicy.allowMobileBroadbandRoaming", "true");
        }
    }
    
    @Override
    boolean checkPanelDataChange(final boolean b) {
        // Removes the forced roaming key from valStore before the base comparison so the value
        // added in unloadPanelData is left out of it. For example, with WWAN unchecked and roaming
        // checked, the key is removed, compared without it, then restored to true.
        if (!this.chbDataRoaming.isEnabled() && this.chbDataRoaming.isSelected()) {
            this.valStore.remove("configuration.userControlPolicy.allowMobileBroadbandRoaming");
        }
        // The result is computed while the forced key is absent and returned unchanged after the
        // key is put back.
        final boolean checkPanelDataChange = super.checkPanelDataChange(b);
        if (!this.chbDataRoaming.isEnabled() && this.chbDataRoaming.isSelected()) {
            this.valStore.put("configuration.userControlPolicy.allowMobileBroadbandRoaming", "true");
        }
        return checkPanelDataChange;
    }
    
    /**
     * Creates each bound control through addLoadableItem, which returns the same component so it
     * can be cast and stored. It then sets texts, defaults, listeners and bounds, and finally
     * stretches the layered pane over the panel.
     */
    private void initComponents() {
        this.grpConnSettings = new ButtonGroup();
        this.grpServiceAdmin = new ButtonGroup();
        this.grpFIPSMode = new ButtonGroup();
        this.lpClientPolicy = new JLayeredPane();
        // The two logon-timing radios are mapped in mirror image: each names its own key first and
        // the opposite key second.
        this.rdbConnBeforeLogon = (JRadioButton)this.addLoadableItem(new ItemMapper(this, "configuration.connectionSettings.connectionBehaviorAtLogon.attemptConnectionBeforeUserLogon", "configuration.connectionSettings.connectionBehaviorAtLogon.attemptConnectionAfterUserLogon", new JRadioButton(), 6));
        this.rdbConnAfterLogon = (JRadioButton)this.addLoadableItem(new ItemMapper(this, "configuration.connectionSettings.connectionBehaviorAtLogon.attemptConnectionAfterUserLogon", "configuration.connectionSettings.connectionBehaviorAtLogon.attemptConnectionBeforeUserLogon", new JRadioButton(), 6));
        this.labConnTimeout = new JLabel();
        // The before-logon wait is mapped under the before-logon key's own path, beneath the
        // radio's key.
        this.txtConnTimeout = (JTextField)this.addLoadableItem(new ItemMapper(this, "configuration.connectionSettings.connectionBehaviorAtLogon.attemptConnectionBeforeUserLogon.secondsToWaitForConnection", new JTextField(), 1));
        this.labDefaultConnTimeout = new JLabel();
        this.txtDefaultConnTimeout = (JTextField)this.addLoadableItem(new ItemMapper(this, "configuration.connectionSettings.defaultConnectionTimeout", new JTextField(), 1));
        this.labDefaultAssocTimeout = new JLabel();
        this.txtDefaultAssocTimeout = (JTextField)this.addLoadableItem(new ItemMapper(this, "configuration.connectionSettings.defaultAssociationTimeout", new JTextField(), 1));
        this.chbAllowWifi = (JCheckBox)this.addLoadableItem(new ItemMapper(this, "configuration.userControlPolicy.allowedMedia.wifi", new JCheckBox(), 2));
        // The handshake key is also mapped to "false" by both service radios below, so more than
        // one item writes this key.
        this.chbValidateHandshake = (JCheckBox)this.addLoadableItem(new ItemMapper(this, "configuration.connectionSettings.validateWpaHandshake", new JCheckBox(), 0));
        this.chbAllowWired = (JCheckBox)this.addLoadableItem(new ItemMapper(this, "configuration.userControlPolicy.allowedMedia.wired", new JCheckBox(), 2));
        this.chbAllowDisableClient = (JCheckBox)this.addLoadableItem(new ItemMapper(this, "configuration.userControlPolicy.allowUserToDisableClient", new JCheckBox(), 0));
        this.chbAllowUserMachConnEnable = (JCheckBox)this.addLoadableItem(new ItemMapper(this, "configuration.userControlPolicy.allowUserDefinedMachConn", new JCheckBox(), 0));
        this.chbEnableMachineConnByDefault = (JCheckBox)this.addLoadableItem(new ItemMapper(this, "configuration.userControlPolicy.enableMachineConnByDefault", new JCheckBox(), 0));
        this.chbAllowScript = (JCheckBox)this.addLoadableItem(new ItemMapper(this, "configuration.userControlPolicy.allowRunScriptAfterConnect", new JCheckBox(), 0));
        this.chbAllowCreateGroups = (JCheckBox)this.addLoadableItem(new ItemMapper(this, "configuration.userControlPolicy.allowUserToCreateGroups", new JCheckBox(), 0));
        // The Auto-connect box is bound to the enforceManualConnection key with its own mapper
        // code, unlike the other user-control boxes.
        this.chbAutoConnect = (JCheckBox)this.addLoadableItem(new ItemMapper(this, "configuration.userControlPolicy.enforceManualConnection", new JCheckBox(), 14));
        this.lblConnAttempt = new JLabel();
        this.chbAllowWwan = (JCheckBox)this.addLoadableItem(new ItemMapper(this, "configuration.userControlPolicy.allowedMedia.wwan", new JCheckBox(), 2));
        this.chbDataRoaming = (JCheckBox)this.addLoadableItem(new ItemMapper(this, "configuration.userControlPolicy.allowMobileBroadbandRoaming", new JCheckBox(), 0));
        this.lblMedia = new JLabel();
        this.lblConnSettings = new JLabel();
        this.lblAllowUser = new JLabel();
        this.lblUserControl = new JLabel();
        // Both service radios map configuration.serviceDisable to opposite strings, so whichever
        // is selected selects the value.
        this.rdbServiceEnabled = (JRadioButton)this.addLoadableItem(new ItemMapper(this, "configuration.serviceDisable", "false", new JRadioButton(), 9));
        // The same radio object is registered again with other keys and fixed values; the returned
        // component is not stored because the field already refers to it.
        this.addLoadableItem(new ItemMapper(this, "configuration.connectionSettings.validateWpaHandshake", "false", this.rdbServiceEnabled, 8));
        this.addLoadableItem(new ItemMapper(this, "configuration.userControlPolicy.allowedMedia", " ", this.rdbServiceEnabled, 8));
        this.rdbServiceDisabled = (JRadioButton)this.addLoadableItem(new ItemMapper(this, "configuration.serviceDisable", "true", new JRadioButton(), 9));
        this.addLoadableItem(new ItemMapper(this, "configuration.connectionSettings.validateWpaHandshake", "false", this.rdbServiceDisabled, 8));
        this.addLoadableItem(new ItemMapper(this, "configuration.userControlPolicy.allowedMedia", " ", this.rdbServiceDisabled, 8));
        // The FIPS pair uses the same pattern as the service pair, one key with "true" and
        // "false".
        this.rdbFIPSModeOn = (JRadioButton)this.addLoadableItem(new ItemMapper(this, "configuration.fipsMode", "true", new JRadioButton(), 9));
        this.rdbFIPSModeOff = (JRadioButton)this.addLoadableItem(new ItemMapper(this, "configuration.fipsMode", "false", new JRadioButton(), 9));
        this.lblServiceOperation = new JLabel();
        this.lblFipsMode = new JLabel();
        this.lblServiceAdmin = new JLabel();
        this.lblMachineConnection = new JLabel();
        this.grpConnSettings.add(this.rdbConnBeforeLogon);
        this.rdbConnBeforeLogon.setText("Before user logon");
        this.rdbConnBeforeLogon.setOpaque(false);
        this.rdbConnBeforeLogon.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                ClientPolicyPanel.this.rdbConnBeforeLogonActionPerformed(actionEvent);
            }
        });
        this.lpClientPolicy.add(this.rdbConnBeforeLogon);
        this.rdbConnBeforeLogon.setBounds(40, 70, 300, 23);
        this.grpConnSettings.add(this.rdbConnAfterLogon);
        // After-logon starts selected, so the before-logon wait is disabled until the first load
        // applies the enable rules.
        this.rdbConnAfterLogon.setSelected(true);
        this.rdbConnAfterLogon.setText("After user logon");
        this.rdbConnAfterLogon.setOpaque(false);
        this.rdbConnAfterLogon.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                ClientPolicyPanel.this.rdbConnAfterLogonActionPerformed(actionEvent);
            }
        });
        this.lpClientPolicy.add(this.rdbConnAfterLogon);
        this.rdbConnAfterLogon.setBounds(40, 120, 300, 23);
        this.labConnTimeout.setText("Time to wait before allowing user to logon (sec.)");
        this.lpClientPolicy.add(this.labConnTimeout);
        // The wait label and field sit at y 100, between the before-logon radio at y 70 and the
        // after-logon radio at y 120, indented under the first.
        this.labConnTimeout.setBounds(60, 100, 280, 14);
        // The starting text of 40 equals the value the focus handler restores on bad input.
        this.txtConnTimeout.setText("40");
        this.txtConnTimeout.addFocusListener(new FocusAdapter() {
            public void focusLost(final FocusEvent focusEvent) {
                ClientPolicyPanel.this.txtConnTimeoutFocusLost(focusEvent);
            }
        });
        this.lpClientPolicy.add(this.txtConnTimeout);
        this.txtConnTimeout.setBounds(350, 100, 80, 20);
        this.labDefaultConnTimeout.setText("Default Connection Timeout (sec.)");
        this.lpClientPolicy.add(this.labDefaultConnTimeout);
        this.labDefaultConnTimeout.setBounds(40, 30, 290, 14);
        this.txtDefaultConnTimeout.setText("40");
        this.txtDefaultConnTimeout.addFocusListener(new FocusAdapter() {
            public void focusLost(final FocusEvent focusEvent) {
                ClientPolicyPanel.this.txtDefaultConnTimeoutFocusLost(focusEvent);
            }
        });
        this.lpClientPolicy.add(this.txtDefaultConnTimeout);
        this.txtDefaultConnTimeout.setBounds(350, 30, 80, 20);
        this.labDefaultAssocTimeout.setText("Default Association Timeout (sec.)");
        // The association timeout starts disabled because Wi-Fi starts unchecked;
        // chbAllowWifiActionPerformed and loadPanelData change this.
        this.labDefaultAssocTimeout.setEnabled(false);
        this.lpClientPolicy.add(this.labDefaultAssocTimeout);
        this.labDefaultAssocTimeout.setBounds(60, 230, 270, 14);
        // The default of 5 matches the reset value in txtDefaultAssocTimeoutFocusLost and
        // resetPanel.
        this.txtDefaultAssocTimeout.setText("5");
        this.txtDefaultAssocTimeout.setEnabled(false);
        this.txtDefaultAssocTimeout.addFocusListener(new FocusAdapter() {
            public void focusLost(final FocusEvent focusEvent) {
                ClientPolicyPanel.this.txtDefaultAssocTimeoutFocusLost(focusEvent);
            }
        });
        this.lpClientPolicy.add(this.txtDefaultAssocTimeout);
        this.txtDefaultAssocTimeout.setBounds(350, 230, 80, 20);
        this.chbAllowWifi.setText("Manage Wi-Fi (wireless) Media");
        this.chbAllowWifi.setOpaque(false);
        this.chbAllowWifi.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                ClientPolicyPanel.this.chbAllowWifiActionPerformed(actionEvent);
            }
        });
        this.lpClientPolicy.add(this.chbAllowWifi);
        this.chbAllowWifi.setBounds(40, 170, 300, 23);
        this.chbValidateHandshake.setText("Enable validation of WPA/WPA2 handshake");
        // Starts disabled for the same reason as the association timeout: it depends on Wi-Fi
        // being managed.
        this.chbValidateHandshake.setEnabled(false);
        this.chbValidateHandshake.setOpaque(false);
        this.lpClientPolicy.add(this.chbValidateHandshake);
        this.chbValidateHandshake.setBounds(50, 200, 280, 23);
        this.chbAllowWired.setText("Manage Wired (802.3) Media");
        this.chbAllowWired.setOpaque(false);
        this.lpClientPolicy.add(this.chbAllowWired);
        this.chbAllowWired.setBounds(40, 250, 290, 23);
        this.chbAllowDisableClient.setSelected(true);
        this.chbAllowDisableClient.setText("Disable Client");
        this.chbAllowDisableClient.setOpaque(false);
        this.lpClientPolicy.add(this.chbAllowDisableClient);
        this.chbAllowDisableClient.setBounds(40, 380, 260, 23);
        // Starts selected, which keeps the default machine-connection box below enabled when the
        // form opens.
        this.chbAllowUserMachConnEnable.setSelected(true);
        this.chbAllowUserMachConnEnable.setText("Select machine connection type");
        this.chbAllowUserMachConnEnable.setOpaque(false);
        this.chbAllowUserMachConnEnable.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                ClientPolicyPanel.this.chbAllowUserMachConnEnableActionPerformed(actionEvent);
            }
        });
        this.lpClientPolicy.add(this.chbAllowUserMachConnEnable);
        this.chbAllowUserMachConnEnable.setBounds(310, 380, 180, 23);
        this.chbEnableMachineConnByDefault.setSelected(true);
        this.chbEnableMachineConnByDefault.setText("Enable by default");
        this.lpClientPolicy.add(this.chbEnableMachineConnByDefault);
        this.chbEnableMachineConnByDefault.setBounds(320, 410, 110, 23);
        this.chbAllowScript.setText("Specify a script or application to run when connected");
        this.chbAllowScript.setOpaque(false);
        this.lpClientPolicy.add(this.chbAllowScript);
        this.chbAllowScript.setBounds(40, 440, 380, 23);
        this.chbAllowCreateGroups.setText("Display user groups");
        this.lpClientPolicy.add(this.chbAllowCreateGroups);
        this.chbAllowCreateGroups.setBounds(40, 410, 260, 23);
        // Starts checked here, while resetPanel clears it, so a fresh panel and a reset panel can
        // differ until a load runs.
        this.chbAutoConnect.setSelected(true);
        this.chbAutoConnect.setText("Auto-connect");
        this.lpClientPolicy.add(this.chbAutoConnect);
        this.chbAutoConnect.setBounds(40, 470, 290, 23);
        this.lblConnAttempt.setText("Connection Attempt:");
        this.lpClientPolicy.add(this.lblConnAttempt);
        this.lblConnAttempt.setBounds(40, 50, 290, 14);
        this.chbAllowWwan.setText("Manage Mobile Broadband (3G) Media");
        this.chbAllowWwan.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent actionEvent) {
                ClientPolicyPanel.this.chbAllowWwanActionPerformed(actionEvent);
            }
        });
        this.lpClientPolicy.add(this.chbAllowWwan);
        this.chbAllowWwan.setBounds(40, 280, 290, 23);
        // Roaming starts selected and disabled, the state that triggers the forced true value on
        // unload while WWAN is unmanaged.
        this.chbDataRoaming.setSelected(true);
        this.chbDataRoaming.setText("Enable Data Roaming");
        this.chbDataRoaming.setEnabled(false);
        this.lpClientPolicy.add(this.chbDataRoaming);
        this.chbDataRoaming.setBounds(50, 310, 280, 23);
        // The bordered labels act only as titled frames drawn around control groups. In the same
        // JLayeredPane layer, components added later sit beneath earlier ones, so these frames do
        // not hide the controls they surround.
        this.lblMedia.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(0), "Media"));
        // Each frame's mouse-entered listener clears highlights through the inherited
        // resetHighlights.
        this.lblMedia.addMouseListener(new MouseAdapter() {
            public void mouseEntered(final MouseEvent mouseEvent) {
                ClientPolicyPanel.this.lblMediaMouseEntered(mouseEvent);
            }
        });
        this.lpClientPolicy.add(this.lblMedia);
        this.lblMedia.setBounds(20, 150, 570, 190);
        this.lblConnSettings.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(0), "Connection Settings"));
        this.lblConnSettings.addMouseListener(new MouseAdapter() {
            public void mouseEntered(final MouseEvent mouseEvent) {
                ClientPolicyPanel.this.lblConnSettingsMouseEntered(mouseEvent);
            }
        });
        this.lpClientPolicy.add(this.lblConnSettings);
        this.lblConnSettings.setBounds(20, 10, 570, 140);
        this.lblAllowUser.setText("Allow end-user to:");
        this.lpClientPolicy.add(this.lblAllowUser);
        this.lblAllowUser.setBounds(40, 360, 140, 20);
        this.lblUserControl.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(0), "End-user Control"));
        this.lblUserControl.addMouseListener(new MouseAdapter() {
            public void mouseEntered(final MouseEvent mouseEvent) {
                ClientPolicyPanel.this.lblUserControlMouseEntered(mouseEvent);
            }
        });
        this.lpClientPolicy.add(this.lblUserControl);
        this.lblUserControl.setBounds(20, 340, 570, 160);
        this.grpServiceAdmin.add(this.rdbServiceEnabled);
        this.rdbServiceEnabled.setText("Enable");
        this.lpClientPolicy.add(this.rdbServiceEnabled);
        this.rdbServiceEnabled.setBounds(40, 540, 120, 23);
        this.grpServiceAdmin.add(this.rdbServiceDisabled);
        this.rdbServiceDisabled.setText("Disable");
        this.lpClientPolicy.add(this.rdbServiceDisabled);
        this.rdbServiceDisabled.setBounds(170, 540, 110, 23);
        this.grpFIPSMode.add(this.rdbFIPSModeOn);
        this.rdbFIPSModeOn.setText("Enable");
        this.lpClientPolicy.add(this.rdbFIPSModeOn);
        this.rdbFIPSModeOn.setBounds(330, 540, 120, 23);
        this.grpFIPSMode.add(this.rdbFIPSModeOff);
        this.rdbFIPSModeOff.setText("Disable");
        this.lpClientPolicy.add(this.rdbFIPSModeOff);
        this.rdbFIPSModeOff.setBounds(460, 540, 110, 23);
        // The inner Service Operation and FIPS Mode frames sit inside the Administrative Status
        // frame added after them at y 500.
        this.lblServiceOperation.setBorder(BorderFactory.createTitledBorder("Service Operation"));
        this.lpClientPolicy.add(this.lblServiceOperation);
        this.lblServiceOperation.setBounds(30, 520, 260, 50);
        this.lblServiceOperation.getAccessibleContext().setAccessibleName("Service Operation");
        this.lblFipsMode.setBorder(BorderFactory.createTitledBorder("FIPS Mode"));
        this.lpClientPolicy.add(this.lblFipsMode);
        this.lblFipsMode.setBounds(320, 520, 260, 50);
        this.lblFipsMode.getAccessibleContext().setAccessibleName("FIPS Mode");
        this.lblServiceAdmin.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(0), "Administrative Status"));
        this.lblServiceAdmin.addMouseListener(new MouseAdapter() {
            public void mouseEntered(final MouseEvent mouseEvent) {
                ClientPolicyPanel.this.lblServiceAdminMouseEntered(mouseEvent);
            }
        });
        this.lpClientPolicy.add(this.lblServiceAdmin);
        this.lblServiceAdmin.setBounds(20, 500, 570, 80);
        this.lblServiceAdmin.getAccessibleContext().setAccessibleName("Administrative Status");
        // Frames the machine-type and default-enable boxes, sharing the machine-type box's origin
        // at 310,380. Its accessible parent is set to the end-user control frame.
        this.lblMachineConnection.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder()));
        this.lpClientPolicy.add(this.lblMachineConnection);
        this.lblMachineConnection.setBounds(310, 380, 180, 60);
        this.lblMachineConnection.getAccessibleContext().setAccessibleName("lblMachineConnection");
        this.lblMachineConnection.getAccessibleContext().setAccessibleParent(this.lblUserControl);
        // In both directions the pane uses its default minimum, a preferred size of 635 by 586,
        // and Short.MAX_VALUE as its maximum, so it grows with the panel.
        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.lpClientPolicy, -1, 635, 32767));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.lpClientPolicy, -1, 586, 32767));
    }
    
    /**
     * Both logon-timing handlers read the before-logon button, so either click leaves the wait
     * enabled exactly when before-logon is selected.
     */
    private void rdbConnBeforeLogonActionPerformed(final ActionEvent actionEvent) {
        this.labConnTimeout.setEnabled(this.rdbConnBeforeLogon.isSelected());
        this.txtConnTimeout.setEnabled(this.rdbConnBeforeLogon.isSelected());
    }
    
    private void rdbConnAfterLogonActionPerformed(final ActionEvent actionEvent) {
        this.labConnTimeout.setEnabled(this.rdbConnBeforeLogon.isSelected());
        this.txtConnTimeout.setEnabled(this.rdbConnBeforeLogon.isSelected());
    }
    
    /**
     * The handshake check and association timeout follow Wi-Fi, the same rule loadPanelData
     * applies after loading.
     */
    private void chbAllowWifiActionPerformed(final ActionEvent actionEvent) {
        this.chbValidateHandshake.setEnabled(this.chbAllowWifi.isSelected());
        this.labDefaultAssocTimeout.setEnabled(this.chbAllowWifi.isSelected());
        this.txtDefaultAssocTimeout.setEnabled(this.chbAllowWifi.isSelected());
    }
    
    /**
     * Moving the pointer into any framed section clears highlights through the inherited
     * resetHighlights.
     */
    private void lblServiceAdminMouseEntered(final MouseEvent mouseEvent) {
        this.resetHighlights();
    }
    
    private void lblConnSettingsMouseEntered(final MouseEvent mouseEvent) {
        this.resetHighlights();
    }
    
    private void lblMediaMouseEntered(final MouseEvent mouseEvent) {
        this.resetHighlights();
    }
    
    private void lblUserControlMouseEntered(final MouseEvent mouseEvent) {
        this.resetHighlights();
    }
    
    /**
     * Only enables or disables roaming; its selection is kept, so unchecking WWAN can leave
     * roaming selected and disabled.
     */
    private void chbAllowWwanActionPerformed(final ActionEvent actionEvent) {
        this.chbDataRoaming.setEnabled(this.chbAllowWwan.isSelected());
    }
    
    /**
     * Accepts whole numbers from 1 to 120 and returns early. Other input, including empty,
     * non-numeric or too-large text, falls through to a warning dialog and the default 40. For
     * example, "0" fails the range test and "abc" throws a NumberFormatException that is
     * swallowed; both end at the dialog.
     */
    private void txtConnTimeoutFocusLost(final FocusEvent focusEvent) {
        try {
            final int seconds = Integer.parseInt(this.txtConnTimeout.getText());
            if (seconds > 0 && seconds <= 120) {
                return;
            }
        }
        catch (NumberFormatException ex) {}
        // Message type 2 is JOptionPane.WARNING_MESSAGE, and the null parent centers the dialog on
        // screen.
        JOptionPane.showMessageDialog(null, "Time to wait before allowing user to logon (sec.) must be between 1 and 120.", "Value is out of range", 2);
        this.txtConnTimeout.setText("40");
    }
    
    /**
     * Same pattern as the logon wait with a 1 to 3600 range. For example, "3600" is kept, while
     * "3601" shows the dialog and becomes 40.
     */
    private void txtDefaultConnTimeoutFocusLost(final FocusEvent focusEvent) {
        try {
            final int seconds = Integer.parseInt(this.txtDefaultConnTimeout.getText());
            if (seconds > 0 && seconds <= 3600) {
                return;
            }
        }
        catch (NumberFormatException ex) {}
        JOptionPane.showMessageDialog(null, "Default Connection Timeout (sec.) must be between 1 and 3600.", "Value is out of range", 2);
        this.txtDefaultConnTimeout.setText("40");
    }
    
    /**
     * Same 1 to 3600 range as the connection timeout, but a rejected value resets to 5, matching
     * the field's starting text.
     */
    private void txtDefaultAssocTimeoutFocusLost(final FocusEvent focusEvent) {
        try {
            final int seconds = Integer.parseInt(this.txtDefaultAssocTimeout.getText());
            if (seconds > 0 && seconds <= 3600) {
                return;
            }
        }
        catch (NumberFormatException ex) {}
        JOptionPane.showMessageDialog(null, "Default Association Timeout(sec.) must be between 1 and 3600.", "Value is out of range", 2);
        this.txtDefaultAssocTimeout.setText("5");
    }
    
    /**
     * Keeps the default-enable box usable only while users may pick the machine connection type;
     * its selection is left as it is.
     */
    private void chbAllowUserMachConnEnableActionPerformed(final ActionEvent actionEvent) {
        this.chbEnableMachineConnByDefault.setEnabled(this.chbAllowUserMachConnEnable.isSelected());
    }
}
