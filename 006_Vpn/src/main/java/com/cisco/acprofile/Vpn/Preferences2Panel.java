/*
 * Builds a Swing form of VPN client preferences and keeps its controls consistent with one
 * another. initComponents places every widget at fixed coordinates on one layered pane, then item,
 * focus and mouse listeners enable, disable or reset dependent controls whenever a parent control
 * changes. The main chain runs from AVPCheckBox to the trusted network rows and AlwaysOnCheckBox,
 * then on to AllowCPCheckBox, CFPolicyComboBox, ApplyVPNLocalResCheckBox and the remediation
 * timeout row. The widget fields are public, so code outside the class can read and set their
 * values directly. reset restores defaults partly by firing those same listeners, and
 * validatePanel checks the one cross-field rule enforced here.
 */
package com.cisco.acprofile.Vpn;

import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.CheckedIPAddressesVerifier;
import com.cisco.acprofile.HostNameIPAddressVerifier;
import com.cisco.acprofile.IPAddressesVerifier;
import com.cisco.acprofile.IntegerVerifier;
import com.cisco.acprofile.ValidatingPanelInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Implements ValidatingPanelInterface through validatePanel, which returns null when the panel
 * passes and an error message otherwise.
 */
public class Preferences2Panel extends JPanel implements ValidatingPanelInterface {
	// Variables declaration
	
	public JCheckBox DCSCheckBox;
	/**
	 * Each field ending in _UC is a "User Controllable" box placed in the right-hand column beside
	 * the setting it accompanies. None of the handlers in this class change them, except
	 * ProxySetting_UC, whose enabled state follows PSComboBox.
	 */
	public JCheckBox DCS_UC;
	public JComboBox PSComboBox;
	public JCheckBox ProxySetting_UC;
	public JCheckBox AVPCheckBox;
	public JComboBox UNPComboBox;
	public JComboBox PPPEComboBox;
	public JCheckBox PPPE_UC;
	public JTextField PSITextField;
	public JCheckBox PSI_UC;
	public JCheckBox ESCheckBox;
	public JCheckBox ES_UC;
	public JCheckBox EASSelectionCheckBox;
	public JCheckBox EnableAutomatic_UC;
	public JCheckBox TSONECheckBox;
	public JCheckBox EPSOCSCheckBox;
	/**
	 * These formatted fields are created without a formatter, so their content is checked only by
	 * the input verifiers installed in initComponents.
	 */
	public JFormattedTextField PerformImprovTextField;
	public JFormattedTextField SuspensionTimeTextField;
	public JFormattedTextField TDDTextField;
	public JFormattedTextField TDSTextField;
	public JFormattedTextField RTimeoutTextField;
	public JComboBox TNPComboBox;
	public JCheckBox AlwaysOnCheckBox;
	public JCheckBox AllowCPCheckBox;
	public JCheckBox ApplyVPNLocalResCheckBox;
	public JComboBox CFPolicyComboBox;
	
	/**
	 * Enabled only while PSComboBox shows its third entry, Override. No input verifier is
	 * installed on it, so its text is not checked by this panel.
	 */
	public JTextField PublicProxyServerSettingTextField; 
	
	public JCheckBox RetainVpnOnLogoffCB;
	public JComboBox UserEnforcementComboBox;
	public JCheckBox AllowVPNDisconnectCheckBox;
	public JCheckBox allowLocalProxyConnectionsCheckBox;
	public JTextField authenticationTimeoutValuesTextField;
	public JCheckBox AllowManualHostInputCheckBox;

	/**
	 * Blue label that opens the Always On notes dialog when clicked. The handlers keep it enabled
	 * only while AlwaysOnCheckBox is checked.
	 */
	private JLabel AlwaysOnRequirementLabel; 
	private JLayeredPane containerLayeredPane;
	private JLabel PSILabel;
	private JLabel CFPolicyLabel;
	private JLabel PPPELabel;
	private JLabel PSLabel;
	private JLabel UNPLabel;
	private JLabel UserEnforcementLabel;
	private JLabel TNPLabel;
	private JLabel TDDLabel;
	private JLabel TDSLabel;
	private JLabel SuspensionTimeLabel;
	private JLabel PerformImprovLabel;
	private JLabel RTimeoutLabel;
	
	private JLabel PublicProxyServerSettingLabel; 
	private JLabel lblNoteDNS;
	private JLabel lblNotePublicServerSetting;
	private JLabel authenticationTimeoutValuesLabel;
	
	VpnProfileEditor editor = null;
	String strSafeWordSofTokenIntegration = "";

	String strSafeWordUserControllable = "false";
	/**
	 * Holds the text PSITextField had when it last gained focus, so PSITextFieldFocusLost can put
	 * it back if the new text fails verification. It starts empty, so a rejected first entry
	 * reverts to an empty field.
	 */
	private String savedPSItxt = ""; 

	// End of variables declaration

	// Modifies:   this
 	// Effects:    Constructs a new Preferences2Panel
	public Preferences2Panel(VpnProfileEditor editor) {
		// The widgets are built before the editor reference is stored, and nothing in
		// initComponents reads editor, so this order is safe to keep.
		initComponents();
		this.editor = editor;
	}

	// Modifies:   this
	// Effects:    Initializes the components in this panel
	private void initComponents() {// GEN-BEGIN:initComponents
        // Every field is assigned here before any listener is attached below, so whenever a
        // handler fires it refers to widgets that already exist.
        containerLayeredPane = new JLayeredPane();
        PSILabel = new JLabel();
        DCSCheckBox = new JCheckBox();
        PPPE_UC = new JCheckBox();
        PPPEComboBox = new JComboBox<>();
        PPPELabel = new JLabel();
        ApplyVPNLocalResCheckBox = new JCheckBox();
        EnableAutomatic_UC = new JCheckBox();
        SuspensionTimeLabel = new JLabel();
        PSComboBox = new JComboBox<>();
        EASSelectionCheckBox = new JCheckBox();
        PerformImprovTextField = new JFormattedTextField();
        SuspensionTimeTextField = new JFormattedTextField();
        PerformImprovLabel = new JLabel();
        UNPLabel = new JLabel();
        TNPComboBox = new JComboBox<>();
        TNPLabel = new JLabel();
        AVPCheckBox = new JCheckBox();
        TSONECheckBox = new JCheckBox();
        EPSOCSCheckBox = new JCheckBox();
        ESCheckBox = new JCheckBox();
        ES_UC = new JCheckBox();
        PSITextField = new JTextField();
        PSI_UC = new JCheckBox();
        UserEnforcementLabel = new JLabel();
        AlwaysOnCheckBox = new JCheckBox();
        RetainVpnOnLogoffCB = new JCheckBox();
        TDSTextField = new JFormattedTextField();
        AllowVPNDisconnectCheckBox = new JCheckBox();
        UserEnforcementComboBox = new JComboBox<>();
        TDDLabel = new JLabel();
        UNPComboBox = new JComboBox<>();
        TDSLabel = new JLabel();
        TDDTextField = new JFormattedTextField();
        PSLabel = new JLabel();
        DCS_UC = new JCheckBox();
        CFPolicyComboBox = new JComboBox<>();
        AlwaysOnRequirementLabel = new JLabel();
        AllowCPCheckBox = new JCheckBox();
        allowLocalProxyConnectionsCheckBox = new JCheckBox();
        RTimeoutLabel = new JLabel();
        authenticationTimeoutValuesLabel = new JLabel();
        RTimeoutTextField = new JFormattedTextField();
        authenticationTimeoutValuesTextField = new JTextField();
        CFPolicyLabel = new JLabel();
        lblNoteDNS = new JLabel();
        AllowManualHostInputCheckBox = new JCheckBox();
        ProxySetting_UC = new JCheckBox();
        PublicProxyServerSettingLabel = new JLabel();
        lblNotePublicServerSetting = new JLabel();
        PublicProxyServerSettingTextField = new JTextField();

        // In Swing, disabling the panel itself does not disable its children, so each dependent
        // child is disabled one by one below.
        setBackground(VpnProfileEditor.getBackgroundColor());
        setEnabled(false);
        PSILabel.setBackground(VpnProfileEditor.getBackgroundColor());
        PSILabel.setText("PPP Exclusion Server IP");
        // Each widget is added to containerLayeredPane and then given absolute bounds. A
        // JLayeredPane has no layout manager by default, so these bounds alone set position and
        // size; moving a row means editing its x and y values here.
        containerLayeredPane.add(PSILabel);
        PSILabel.setBounds(20, 580, 170, 14);

        DCSCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
        DCSCheckBox.setText("Disable Automatic Certificate Selection");
        containerLayeredPane.add(DCSCheckBox);
        DCSCheckBox.setBounds(20, 10, 220, 23);

        PPPE_UC.setBackground(VpnProfileEditor.getBackgroundColor());
        PPPE_UC.setText("User Controllable");
        containerLayeredPane.add(PPPE_UC);
        PPPE_UC.setBounds(400, 550, 200, 23);

        // A newly built box shows index 0, Automatic, but reset selects index 1, Disable.
        PPPEComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Automatic", "Disable", "Override"}));
        containerLayeredPane.add(PPPEComboBox);
        PPPEComboBox.setBounds(230, 550, 152, 20);

        PPPELabel.setBackground(VpnProfileEditor.getBackgroundColor());
        PPPELabel.setText("PPP Exclusion");
        containerLayeredPane.add(PPPELabel);
        PPPELabel.setBounds(20, 550, 90, 14);

        ApplyVPNLocalResCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
        ApplyVPNLocalResCheckBox.setText("Apply Last VPN Local Resource Rules");
        ApplyVPNLocalResCheckBox.setToolTipText("Apply Last VPN Local Resource Rules");
        // Starts disabled. It is enabled only by the AVPCheckBox, AlwaysOnCheckBox and
        // CFPolicyComboBox handlers, all of which are part of the Always On chain.
        ApplyVPNLocalResCheckBox.setEnabled(false);
        containerLayeredPane.add(ApplyVPNLocalResCheckBox);
        ApplyVPNLocalResCheckBox.setBounds(110, 500, 270, 23);

        EnableAutomatic_UC.setBackground(VpnProfileEditor.getBackgroundColor());
        // Checked at construction, but reset clears it, so a new panel and a reset panel differ
        // for this box.
        EnableAutomatic_UC.setSelected(true);
        EnableAutomatic_UC.setText("User Controllable");
        EnableAutomatic_UC.setHorizontalAlignment(SwingConstants.LEFT);
        containerLayeredPane.add(EnableAutomatic_UC);
        EnableAutomatic_UC.setBounds(400, 140, 190, 23);

        SuspensionTimeLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        SuspensionTimeLabel.setText("Suspension Time Threshold (hours)");
        // Stays disabled until EASSelectionCheckBox is checked. The same applies to the matching
        // text field and to the performance threshold row.
        SuspensionTimeLabel.setEnabled(false);
        containerLayeredPane.add(SuspensionTimeLabel);
        SuspensionTimeLabel.setBounds(50, 170, 270, 14);

        // The order of entries matters: PSComboBoxItemStateChanged tests for index 2, which is
        // Override in this list. Inserting or reordering entries changes which choice enables the
        // public proxy row.
        PSComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Native", "IgnoreProxy", "Override"}));
        PSComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                PSComboBoxItemStateChanged(evt);
            }
        });
        containerLayeredPane.add(PSComboBox);
        PSComboBox.setBounds(230, 40, 160, 20);

        EASSelectionCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
        EASSelectionCheckBox.setText("Enable Optimal Gateway Selection");
        EASSelectionCheckBox.setToolTipText("Enable Optimal Gateway Selection");
        EASSelectionCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                EASSelectionCheckBoxItemStateChanged(evt);
            }
        });
        containerLayeredPane.add(EASSelectionCheckBox);
        EASSelectionCheckBox.setBounds(20, 140, 280, 23);

        PerformImprovTextField.setText("20");
        PerformImprovTextField.setToolTipText("A value between 10 and 100, inclusive");
        PerformImprovTextField.setEnabled(false);
        // The tooltip range 10 to 100 and the starting text 20 match the last three verifier
        // arguments. Keep the tooltip, the starting text and the reset value of 20 in step if any
        // one of them changes.
        PerformImprovTextField.setInputVerifier(new IntegerVerifier(2,10,100,20));
        containerLayeredPane.add(PerformImprovTextField);
        PerformImprovTextField.setBounds(400, 200, 160, 20);

        SuspensionTimeTextField.setText("4");
        SuspensionTimeTextField.setToolTipText("A value between 1 and 100, inclusive");
        SuspensionTimeTextField.setEnabled(false);
        // Same pattern as the performance field: the range 1 to 100 in the tooltip and the
        // starting text 4 match the verifier arguments, and reset writes 4 back.
        SuspensionTimeTextField.setInputVerifier(new IntegerVerifier(2,1,100,4));
        containerLayeredPane.add(SuspensionTimeTextField);
        SuspensionTimeTextField.setBounds(400, 170, 160, 20);

        PerformImprovLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        PerformImprovLabel.setText("Performance Improvement Threshold (%)");
        PerformImprovLabel.setToolTipText("Performance Improvement Threshold");
        PerformImprovLabel.setEnabled(false);
        containerLayeredPane.add(PerformImprovLabel);
        PerformImprovLabel.setBounds(50, 200, 290, 14);

        UNPLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        UNPLabel.setText("Untrusted Network Policy");
        UNPLabel.setEnabled(false);
        containerLayeredPane.add(UNPLabel);
        UNPLabel.setBounds(50, 270, 170, 14);

        TNPComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Connect", "Pause", "Disconnect", "DoNothing"}));
        // Index 2 is Disconnect. Both AVPCheckBoxItemStateChanged and reset restore this same
        // index.
        TNPComboBox.setSelectedIndex(2);
        TNPComboBox.setEnabled(false);
        containerLayeredPane.add(TNPComboBox);
        TNPComboBox.setBounds(400, 240, 160, 20);

        TNPLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        TNPLabel.setText("Trusted Network Policy");
        TNPLabel.setEnabled(false);
        containerLayeredPane.add(TNPLabel);
        TNPLabel.setBounds(50, 240, 170, 14);

        AVPCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
        AVPCheckBox.setText("Automatic VPN Policy");
        AVPCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                AVPCheckBoxItemStateChanged(evt);
            }
        });
        containerLayeredPane.add(AVPCheckBox);
        AVPCheckBox.setBounds(20, 220, 180, 23);

        TSONECheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
        TSONECheckBox.setText("Terminate Script On Next Event");
        TSONECheckBox.setEnabled(false);
        containerLayeredPane.add(TSONECheckBox);
        TSONECheckBox.setBounds(50, 640, 260, 23);

        EPSOCSCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
        EPSOCSCheckBox.setText("Enable Post SBL On Connect Script");
        EPSOCSCheckBox.setEnabled(false);
        containerLayeredPane.add(EPSOCSCheckBox);
        EPSOCSCheckBox.setBounds(320, 640, 260, 23);

        ESCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
        ESCheckBox.setText("Enable Scripting");
        ESCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                ESCheckBoxItemStateChanged(evt);
            }
        });
        containerLayeredPane.add(ESCheckBox);
        ESCheckBox.setBounds(20, 610, 140, 23);

        ES_UC.setBackground(VpnProfileEditor.getBackgroundColor());
        ES_UC.setText("User Controllable");
        containerLayeredPane.add(ES_UC);
        ES_UC.setBounds(400, 610, 200, 23);

        PSITextField.setToolTipText("An IP address");
        // The two verifier flags are combined with a bitwise OR, so the field accepts what the
        // verifier allows under either flag. When the verifier rejects the text, the focus-lost
        // handler below reverts it.
        PSITextField.setInputVerifier(new HostNameIPAddressVerifier("",HostNameIPAddressVerifier.URL_ALLOW_IP | HostNameIPAddressVerifier.URL_ALLOW_IPV6));
        // Focus gained saves the current text and focus lost checks the new text. Together they
        // let a rejected edit fall back to the value the field had when editing began.
        PSITextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                PSITextFieldFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                PSITextFieldFocusLost(evt);
            }
        });
        containerLayeredPane.add(PSITextField);
        PSITextField.setBounds(230, 580, 152, 20);

        PSI_UC.setBackground(VpnProfileEditor.getBackgroundColor());
        PSI_UC.setText("User Controllable");
        containerLayeredPane.add(PSI_UC);
        PSI_UC.setBounds(400, 580, 190, 23);

        UserEnforcementLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        UserEnforcementLabel.setText("User Enforcement");
        UserEnforcementLabel.setEnabled(false);
        containerLayeredPane.add(UserEnforcementLabel);
        UserEnforcementLabel.setBounds(50, 700, 120, 14);

        AlwaysOnCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
        AlwaysOnCheckBox.setText("Always On");
        AlwaysOnCheckBox.setToolTipText("If Always On is editable, then Untrusted Nework Policy must be set to \"connect\"");
        // Starts disabled. The AVPCheckBox and UNPComboBox handlers enable or disable it, and
        // selecting DoNothing in UNPComboBox also unchecks it.
        AlwaysOnCheckBox.setEnabled(false);
        AlwaysOnCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                AlwaysOnCheckBoxItemStateChanged(evt);
            }
        });
        containerLayeredPane.add(AlwaysOnCheckBox);
        AlwaysOnCheckBox.setBounds(50, 380, 120, 23);

        RetainVpnOnLogoffCB.setBackground(VpnProfileEditor.getBackgroundColor());
        RetainVpnOnLogoffCB.setText("Retain VPN on Logoff");
        RetainVpnOnLogoffCB.setToolTipText("Determines whether to keep the VPN session when the user logs off a Windows OS.");
        RetainVpnOnLogoffCB.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                RetainVpnOnLogoffCBItemStateChanged(evt);
            }
        });
        containerLayeredPane.add(RetainVpnOnLogoffCB);
        RetainVpnOnLogoffCB.setBounds(20, 670, 170, 23);

        TDSTextField.setEnabled(false);
        // Trusted DNS servers are entered as a comma-separated list and checked by
        // CheckedIPAddressesVerifier. The domains field below uses IPAddressesVerifier with the
        // same separator.
        TDSTextField.setInputVerifier(new CheckedIPAddressesVerifier(",", true));
        containerLayeredPane.add(TDSTextField);
        TDSTextField.setBounds(400, 330, 239, 20);

        AllowVPNDisconnectCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
        AllowVPNDisconnectCheckBox.setText("Allow VPN Disconnect");
        AllowVPNDisconnectCheckBox.setToolTipText("This preference gives the network administrator the ability to allow users to disconnect the VPN session during Always On.");
        AllowVPNDisconnectCheckBox.setEnabled(false);
        containerLayeredPane.add(AllowVPNDisconnectCheckBox);
        AllowVPNDisconnectCheckBox.setBounds(80, 400, 200, 23);

        UserEnforcementComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Same User Only", "Any User"}));
        UserEnforcementComboBox.setToolTipText("Specifies whether to end the VPN session if a different user logs on.  This value applies only if the Retain Vpn On Logoff is True and the original user logged off Windows when the VPN session was up.");
        UserEnforcementComboBox.setEnabled(false);
        containerLayeredPane.add(UserEnforcementComboBox);
        UserEnforcementComboBox.setBounds(400, 700, 150, 20);

        TDDLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        TDDLabel.setText("Trusted DNS Domains");
        TDDLabel.setEnabled(false);
        containerLayeredPane.add(TDDLabel);
        TDDLabel.setBounds(50, 300, 150, 14);

        UNPComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Connect", "DoNothing"}));
        UNPComboBox.setToolTipText("When set to DoNothing, Always On will be disabled.");
        UNPComboBox.setEnabled(false);
        // This handler also runs when the index is changed by code, for example in
        // AVPCheckBoxItemStateChanged and reset, and it can re-enable AlwaysOnCheckBox when that
        // happens.
        UNPComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                UNPComboBoxItemStateChanged(evt);
            }
        });
        containerLayeredPane.add(UNPComboBox);
        UNPComboBox.setBounds(400, 270, 160, 20);

        TDSLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        TDSLabel.setText("Trusted DNS Servers");
        TDSLabel.setEnabled(false);
        containerLayeredPane.add(TDSLabel);
        TDSLabel.setBounds(50, 330, 140, 14);

        TDDTextField.setEnabled(false);
        TDDTextField.setInputVerifier(new IPAddressesVerifier(","));
        containerLayeredPane.add(TDDTextField);
        TDDTextField.setBounds(400, 300, 239, 20);

        PSLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        PSLabel.setText("Proxy Settings");
        containerLayeredPane.add(PSLabel);
        PSLabel.setBounds(20, 40, 110, 14);

        DCS_UC.setBackground(VpnProfileEditor.getBackgroundColor());
        DCS_UC.setSelected(true);
        DCS_UC.setText("User Controllable");
        DCS_UC.setHorizontalAlignment(SwingConstants.LEFT);
        containerLayeredPane.add(DCS_UC);
        DCS_UC.setBounds(400, 10, 190, 23);

        // The handler compares the selected text with "Closed", ignoring case, so renaming this
        // entry changes which branch runs.
        CFPolicyComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Closed", "Open"}));
        CFPolicyComboBox.setToolTipText("Connection Failure Policy");
        CFPolicyComboBox.setEnabled(false);
        CFPolicyComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                CFPolicyComboBoxItemStateChanged(evt);
            }
        });
        containerLayeredPane.add(CFPolicyComboBox);
        CFPolicyComboBox.setBounds(400, 420, 152, 20);

        // Drawn in blue with a mouse listener so it looks and acts like a link; its text is fixed
        // and only its enabled state changes.
        AlwaysOnRequirementLabel.setForeground(Color.blue);
        AlwaysOnRequirementLabel.setText("(More Information)");
        AlwaysOnRequirementLabel.setEnabled(false);
        AlwaysOnRequirementLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                AlwaysOnRequirementLabelMouseClicked(evt);
            }
        });
        containerLayeredPane.add(AlwaysOnRequirementLabel);
        AlwaysOnRequirementLabel.setBounds(400, 380, 140, 14);

        AllowCPCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
        AllowCPCheckBox.setText("Allow Captive Portal Remediation");
        AllowCPCheckBox.setToolTipText("Allow Captive Portal Remediation");
        AllowCPCheckBox.setEnabled(false);
        AllowCPCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                AllowCPCheckBoxItemStateChanged(evt);
            }
        });
        containerLayeredPane.add(AllowCPCheckBox);
        AllowCPCheckBox.setBounds(110, 450, 250, 23);

        allowLocalProxyConnectionsCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
        allowLocalProxyConnectionsCheckBox.setText("Allow Local Proxy Connections");
        containerLayeredPane.add(allowLocalProxyConnectionsCheckBox);
        allowLocalProxyConnectionsCheckBox.setBounds(20, 110, 270, 23);

        RTimeoutLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        RTimeoutLabel.setText("Remediation Timeout (min.)");
        RTimeoutLabel.setEnabled(false);
        containerLayeredPane.add(RTimeoutLabel);
        RTimeoutLabel.setBounds(110, 480, 190, 14);

        authenticationTimeoutValuesLabel.setText("Authentication Timeout (seconds)");
        containerLayeredPane.add(authenticationTimeoutValuesLabel);
        authenticationTimeoutValuesLabel.setBounds(20, 730, 240, 14);

        // The starting value 5 is also what both AVPCheckBox deselection and reset write back.
        RTimeoutTextField.setText("5");
        RTimeoutTextField.setToolTipText("Remediation Timeout");
        RTimeoutTextField.setEnabled(false);
        RTimeoutTextField.setInputVerifier(new IntegerVerifier(1,0,0));
        containerLayeredPane.add(RTimeoutTextField);
        RTimeoutTextField.setBounds(400, 470, 152, 20);

        authenticationTimeoutValuesTextField.setText("12");
        // The starting text 12 matches the last verifier argument and the value reset writes.
        authenticationTimeoutValuesTextField.setInputVerifier(new IntegerVerifier(2,10,120,12));
        containerLayeredPane.add(authenticationTimeoutValuesTextField);
        authenticationTimeoutValuesTextField.setBounds(400, 730, 150, 20);

        CFPolicyLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        CFPolicyLabel.setText("Connect Failure Policy");
        CFPolicyLabel.setEnabled(false);
        containerLayeredPane.add(CFPolicyLabel);
        CFPolicyLabel.setBounds(80, 430, 150, 14);

        lblNoteDNS.setBackground(VpnProfileEditor.getBackgroundColor());
        lblNoteDNS.setText("Note: adding all DNS servers in use is recommended with Trusted Network Detection");
        lblNoteDNS.setEnabled(false);
        containerLayeredPane.add(lblNoteDNS);
        lblNoteDNS.setBounds(90, 350, 550, 14);

        AllowManualHostInputCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
        AllowManualHostInputCheckBox.setSelected(true);
        AllowManualHostInputCheckBox.setText("Allow Manual Host Input");
        AllowManualHostInputCheckBox.setToolTipText("When checked, users can enter the gateway to be used for VPN connections.");
        // These size hints do not affect placement here, because the null-layout pane uses the
        // bounds set a few lines below.
        AllowManualHostInputCheckBox.setMaximumSize(new Dimension(125, 23));
        AllowManualHostInputCheckBox.setMinimumSize(new Dimension(125, 23));
        AllowManualHostInputCheckBox.setPreferredSize(new Dimension(125, 23));
        containerLayeredPane.add(AllowManualHostInputCheckBox);
        AllowManualHostInputCheckBox.setBounds(20, 520, 180, 23);

        ProxySetting_UC.setBackground(VpnProfileEditor.getBackgroundColor());
        ProxySetting_UC.setSelected(true);
        ProxySetting_UC.setText("User Controllable");
        // Checked by default but disabled until PSComboBox selects Override; the handler changes
        // only its enabled state, never its check.
        ProxySetting_UC.setEnabled(false);
        ProxySetting_UC.setHorizontalAlignment(SwingConstants.LEFT);
        containerLayeredPane.add(ProxySetting_UC);
        ProxySetting_UC.setBounds(400, 40, 190, 23);

        PublicProxyServerSettingLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        PublicProxyServerSettingLabel.setText("Public Proxy Server Address:");
        PublicProxyServerSettingLabel.setEnabled(false);
        containerLayeredPane.add(PublicProxyServerSettingLabel);
        PublicProxyServerSettingLabel.setBounds(150, 75, 140, 10);
        PublicProxyServerSettingLabel.getAccessibleContext().setAccessibleName("");

        lblNotePublicServerSetting.setBackground(VpnProfileEditor.getBackgroundColor());
        lblNotePublicServerSetting.setText("Note: Enter public Proxy Server address and Port here. Example:10.86.125.33:8080");
        lblNotePublicServerSetting.setEnabled(false);
        containerLayeredPane.add(lblNotePublicServerSetting);
        lblNotePublicServerSetting.setBounds(150, 100, 430, 10);
        lblNotePublicServerSetting.getAccessibleContext().setAccessibleName("");

        PublicProxyServerSettingTextField.setToolTipText("Public Proxy Sever Address: Port");
        PublicProxyServerSettingTextField.setEnabled(false);
        containerLayeredPane.add(PublicProxyServerSettingTextField);
        PublicProxyServerSettingTextField.setBounds(400, 70, 240, 20);

        // The GroupLayout pins the layered pane to the top-left corner at a fixed preferred size
        // of 673 by 766. Stretchable gaps to the right and below take up any extra space, so the
        // absolute coordinates above never shift.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(containerLayeredPane, GroupLayout.PREFERRED_SIZE, 673, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(containerLayeredPane, GroupLayout.PREFERRED_SIZE, 766, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
    }// GEN-END:initComponents

	/**
	 * Enables the suspension and performance threshold rows only while the box is checked.
	 * Unchecking greys them out but keeps any typed values; only reset rewrites those texts.
	 */
	private void EASSelectionCheckBoxItemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED ) {
			SuspensionTimeLabel.setEnabled(true);
			SuspensionTimeTextField.setEnabled(true);
			PerformImprovLabel.setEnabled(true);
			PerformImprovTextField.setEnabled(true);
		}  

		if (evt.getStateChange() == ItemEvent.DESELECTED ) {
						SuspensionTimeLabel.setEnabled(false);
						SuspensionTimeTextField.setEnabled(false);
						PerformImprovLabel.setEnabled(false);
						PerformImprovTextField.setEnabled(false);
		}

	}

	/**
	 * The AVPCheckBox handler is the root of the widest dependency chain. Checking it enables the
	 * trusted network rows and AlwaysOnCheckBox, and enables the Always On dependents only if
	 * Always On is already checked. Unchecking it disables the whole chain and writes each control
	 * back to its default.
	 */
	private void AVPCheckBoxItemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED ) {
			TDDLabel.setEnabled(true);
			TDDTextField.setEnabled(true);
			TDSLabel.setEnabled(true);
			lblNoteDNS.setEnabled(true);
			TDSTextField.setEnabled(true);
			TNPLabel.setEnabled(true);
			TNPComboBox.setEnabled(true);
			UNPLabel.setEnabled(true);
			UNPComboBox.setEnabled(true); 
			AlwaysOnCheckBox.setEnabled(true);

			// The Always On dependents follow that box's current check. If AVPCheckBox is checked
			// again while Always On is still selected, those dependents are restored too.
			if (true == AlwaysOnCheckBox.isSelected()) {
				AlwaysOnRequirementLabel.setEnabled(true);  
				AllowCPCheckBox.setEnabled(true); 

				// The remediation timeout row needs both Always On and captive portal remediation
				// to be checked.
				if (true == AllowCPCheckBox.isSelected()) {
					RTimeoutLabel.setEnabled(true);
					RTimeoutTextField.setEnabled(true);
				}

				ApplyVPNLocalResCheckBox.setEnabled(true);
				CFPolicyComboBox.setEnabled(true); 
				CFPolicyLabel.setEnabled(true);
				AllowVPNDisconnectCheckBox.setEnabled(true);
			}    
		}  

		
		if (evt.getStateChange() == ItemEvent.DESELECTED ){
						TDDLabel.setEnabled(false);
						TDDTextField.setEnabled(false);
						// Unchecking clears the entered text, so domain and server lists are lost,
						// not merely hidden, and must be typed again.
						TDDTextField.setText(""); 
						TDSLabel.setEnabled(false);
						lblNoteDNS.setEnabled(false);
						TDSTextField.setEnabled(false);
						TDSTextField.setText("");
						TNPLabel.setEnabled(false);
						TNPComboBox.setEnabled(false);
						// These are the same default indices that reset uses: 2 (Disconnect) for
						// the trusted policy here, and 0 (Connect) for the untrusted policy next.
						TNPComboBox.setSelectedIndex(2); 
						UNPLabel.setEnabled(false); 
						UNPComboBox.setEnabled(false);
						// UNPComboBox is reset before AlwaysOnCheckBox is disabled. Switching from
						// DoNothing to Connect fires UNPComboBoxItemStateChanged, which enables
						// AlwaysOnCheckBox, and the next line then disables it again. Swapping the
						// two lines would leave Always On enabled while AVPCheckBox is off.
						UNPComboBox.setSelectedIndex(0);
						AlwaysOnCheckBox.setEnabled(false);
						// When Always On was checked, this fires AlwaysOnCheckBoxItemStateChanged
						// as a DESELECTED event, which disables the same dependents again. The
						// event fires even though the box was just disabled.
						AlwaysOnCheckBox.setSelected(false);
						AlwaysOnRequirementLabel.setEnabled(false);
						AllowCPCheckBox.setEnabled(false); 
						AllowCPCheckBox.setSelected(false);
						RTimeoutLabel.setEnabled(false);
						RTimeoutTextField.setEnabled(false);
						RTimeoutTextField.setText("5");
						ApplyVPNLocalResCheckBox.setEnabled(false); 
						ApplyVPNLocalResCheckBox.setSelected(false);
						CFPolicyComboBox.setEnabled(false); 
						// Setting Closed fires CFPolicyComboBoxItemStateChanged when the box held
						// Open. Its Closed branch re-enables AllowCPCheckBox and
						// ApplyVPNLocalResCheckBox, which were disabled a few lines above.
						CFPolicyComboBox.setSelectedIndex(0);
						CFPolicyLabel.setEnabled(false);
						AllowVPNDisconnectCheckBox.setEnabled(false);
						AllowVPNDisconnectCheckBox.setSelected(false);

						// These lines repeat the disabling done above because the failure policy
						// reset just before may have re-enabled both boxes. Removing them can
						// leave both boxes enabled while AVPCheckBox is unchecked.
						AllowCPCheckBox.setEnabled(false); 
						AllowCPCheckBox.setSelected(false);
						ApplyVPNLocalResCheckBox.setEnabled(false); 
						ApplyVPNLocalResCheckBox.setSelected(false);	
		}
	}

	/**
	 * Checking Enable Scripting enables both script options and pre-checks EPSOCSCheckBox.
	 * Unchecking disables and clears both, so checking it again after an uncheck starts with
	 * EPSOCSCheckBox checked and TSONECheckBox unchecked.
	 */
	private void ESCheckBoxItemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED ) {
			TSONECheckBox.setEnabled(true);
			EPSOCSCheckBox.setEnabled(true);
			EPSOCSCheckBox.setSelected(true);
		}

		if (evt.getStateChange() == ItemEvent.DESELECTED ){
						TSONECheckBox.setEnabled(false);
						EPSOCSCheckBox.setEnabled(false);
						TSONECheckBox.setSelected(false);
						EPSOCSCheckBox.setSelected(false);
		}
	}

	/**
	 * Checking enables the captive portal, failure policy, local resource and disconnect controls
	 * and pre-checks Allow VPN Disconnect. Unchecking only disables them and keeps their
	 * selections, whereas unchecking AVPCheckBox also clears them.
	 */
	private void AlwaysOnCheckBoxItemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED ) {
			AllowCPCheckBox.setEnabled(true); 
			AlwaysOnRequirementLabel.setEnabled(true);

			// The timeout row is enabled only when captive portal remediation is already checked;
			// otherwise it waits for AllowCPCheckBoxItemStateChanged.
			if (true == AllowCPCheckBox.isSelected()) {
				RTimeoutLabel.setEnabled(true);
				RTimeoutTextField.setEnabled(true);
			}

			ApplyVPNLocalResCheckBox.setEnabled(true);
			CFPolicyComboBox.setEnabled(true);
			CFPolicyLabel.setEnabled(true);
			AllowVPNDisconnectCheckBox.setEnabled(true);
			AllowVPNDisconnectCheckBox.setSelected(true);

		}   

		if (evt.getStateChange() == ItemEvent.DESELECTED ) {
						AlwaysOnRequirementLabel.setEnabled(false);
						AllowCPCheckBox.setEnabled(false);
						RTimeoutLabel.setEnabled(false);
						RTimeoutTextField.setEnabled(false);
						ApplyVPNLocalResCheckBox.setEnabled(false);
						CFPolicyComboBox.setEnabled(false);
						CFPolicyLabel.setEnabled(false);
						AllowVPNDisconnectCheckBox.setEnabled(false);
		}
	}

	/**
	 * The user enforcement row follows this box exactly: it is enabled when the box is checked and
	 * disabled otherwise. The chosen enforcement entry is kept either way.
	 */
	private void RetainVpnOnLogoffCBItemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED ) {

			UserEnforcementLabel.setEnabled(true);
			UserEnforcementComboBox.setEnabled(true);
		}   
		else {    
			UserEnforcementLabel.setEnabled(false);
			UserEnforcementComboBox.setEnabled(false);
		}    
	}    
	
	/**
	 * A combo box fires a DESELECTED event and a SELECTED event for one change. This handler
	 * ignores the event's state and reads the current selection, so both runs reach the same
	 * result. DoNothing forces Always On off and unchecked, and any other entry, here only
	 * Connect, re-enables the box.
	 */
	private void UNPComboBoxItemStateChanged(ItemEvent evt) {
		if (((String)UNPComboBox.getSelectedItem()).compareToIgnoreCase("DoNothing")==0){
			AlwaysOnCheckBox.setEnabled(false);
			AlwaysOnRequirementLabel.setEnabled(false);
			// Unchecking fires AlwaysOnCheckBoxItemStateChanged when the box was checked, so its
			// dependents are disabled through that handler as well.
			AlwaysOnCheckBox.setSelected(false);
		}
		else{
			AlwaysOnCheckBox.setEnabled(true);
			// The link label comes back only if Always On still holds its check. After a pass
			// through DoNothing it no longer does, so the user must check it again.
			if(AlwaysOnCheckBox.isSelected()){
				AlwaysOnRequirementLabel.setEnabled(true);
			}
		}
	}

	/**
	 * Closed allows captive portal remediation and local resource rules. Any other entry, Open in
	 * this list, disables both, unchecks captive portal and greys out the timeout. Like the UNP
	 * handler, it reads the current item instead of the event's state, so it also runs when code
	 * changes the box.
	 */
	private void CFPolicyComboBoxItemStateChanged(ItemEvent evt) {
		if (((String)CFPolicyComboBox.getSelectedItem()).compareToIgnoreCase("Closed")==0){

			AllowCPCheckBox.setEnabled(true); 

			if (true == AllowCPCheckBox.isSelected()) {
				RTimeoutLabel.setEnabled(true);
				RTimeoutTextField.setEnabled(true);
			}

			ApplyVPNLocalResCheckBox.setEnabled(true);

		}    
		else {    
			AllowCPCheckBox.setEnabled(false); 
			// If the box was checked, unchecking it fires AllowCPCheckBoxItemStateChanged, which
			// disables the timeout row; the next two lines do the same directly for the case where
			// it was already unchecked.
			AllowCPCheckBox.setSelected(false);
			RTimeoutLabel.setEnabled(false);
			RTimeoutTextField.setEnabled(false);
			ApplyVPNLocalResCheckBox.setEnabled(false);
		}    
	}    


	/**
	 * Shows a fixed informational dialog and changes no state. The dialog is placed relative to
	 * this panel, because the panel is passed as its parent.
	 */
	private void AlwaysOnRequirementLabelMouseClicked(MouseEvent evt) {
		String message = "Notes:\n\n" +
				"If \"Always On VPN\" is editable, then Untrusted Nework\n" +
				"Policy must be set to \"connect\".\n\n" +
				"\"Always On VPN\" requires Trusted DNS Domain or Server.\n\n" +
				"\"Always On VPN\" requires a valid server certificate configured\n" +
				"on the ASA; otherwise, it fails and logs an event indicating\n" +
				"the certificate is invalid.  Ensure your server certificates \n" +
				"can pass strict mode if you configure always-on VPN.\n\n"+
				"\"Always On VPN\" requires a host to be defined.";
		JOptionPane.showMessageDialog(this, message,
				"Additional Information", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * The timeout row follows the captive portal box. The enabled state of the box itself is set
	 * by the Always On, AVPCheckBox and failure policy handlers.
	 */
	private void AllowCPCheckBoxItemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED ) {
			RTimeoutLabel.setEnabled(true);
			RTimeoutTextField.setEnabled(true);
		}   

		if (evt.getStateChange() == ItemEvent.DESELECTED ) {
						RTimeoutLabel.setEnabled(false);
						RTimeoutTextField.setEnabled(false);
		}   
	}    

	/**
	 * Example: the field holds an address when it gains focus, and the user types text the
	 * verifier rejects; on leaving the field the earlier address is restored. A field that was
	 * empty on focus is restored to empty.
	 */
	private void PSITextFieldFocusLost(FocusEvent evt) {
		InputVerifier v = PSITextField.getInputVerifier();
		if (!v.verify(PSITextField)) {
			PSITextField.setText(savedPSItxt);
		}
	}    

	/**
	 * The text is captured on every focus gain, so the fallback is always the value at the start
	 * of the current edit.
	 */
	private void PSITextFieldFocusGained(FocusEvent evt) {
		savedPSItxt = PSITextField.getText();

	}    

	/**
	 * Only index 2, Override, enables the public proxy row and its User Controllable box. Native
	 * and IgnoreProxy disable them but keep any typed address. The handler reads the index, so the
	 * two events from one change give the same result.
	 */
	private void PSComboBoxItemStateChanged(ItemEvent evt) {
		if (2 == PSComboBox.getSelectedIndex()) {
			PublicProxyServerSettingLabel.setEnabled(true);
			PublicProxyServerSettingTextField.setEnabled(true);
			lblNotePublicServerSetting.setEnabled(true);
			ProxySetting_UC.setEnabled(true);
		} else {
			PublicProxyServerSettingLabel.setEnabled(false);
			PublicProxyServerSettingTextField.setEnabled(false);
			lblNotePublicServerSetting.setEnabled(false);
			ProxySetting_UC.setEnabled(false);
		}
	}

	// Modifies:   this
	// Effects:    Resets the values in this panel to their defaults
	public void reset() {
		// Order matters in reset. Several setSelected and setSelectedIndex calls below fire the
		// item handlers when they actually change a value, and those handlers also enable, disable
		// or clear dependent controls.
		AcGlobals.debugMsg("Preferences2Panel.reset()");
		// After reset this box is checked, while a newly built panel leaves it unchecked.
		DCSCheckBox.setSelected(true);
		DCS_UC.setSelected(true);
		PSComboBox.setSelectedIndex(0);
		ProxySetting_UC.setSelected(true);
		// If AVPCheckBox was checked, unchecking it runs its handler, which disables and clears
		// the whole Always On chain before the defaults below are written.
		AVPCheckBox.setSelected(false);
		TDDTextField.setText("");
		TDSTextField.setText("");
		TNPComboBox.setSelectedIndex(2);
		UNPComboBox.setSelectedIndex(0);
		// Index 1 is Disable in the PPPEComboBox list.
		PPPEComboBox.setSelectedIndex(1);
		PPPE_UC.setSelected(false);
		PSITextField.setText("");
		PSI_UC.setSelected(false);
		ESCheckBox.setSelected(false);
		ES_UC.setSelected(false);
		TSONECheckBox.setSelected(false);
		EPSOCSCheckBox.setSelected(false);
		// Unchecking fires the EASSelectionCheckBox handler only if the box was checked; otherwise
		// the threshold fields are already disabled. Their texts are reset a few lines below.
		EASSelectionCheckBox.setSelected(false);
		AlwaysOnCheckBox.setSelected(false);
		AlwaysOnRequirementLabel.setEnabled(false); 
		AllowCPCheckBox.setSelected(false); 
		RTimeoutTextField.setText("5"); 
		ApplyVPNLocalResCheckBox.setSelected(false); 
		// Setting Closed may fire CFPolicyComboBoxItemStateChanged, which re-enables
		// AllowCPCheckBox and ApplyVPNLocalResCheckBox. That is why both boxes are disabled again
		// further down.
		CFPolicyComboBox.setSelectedIndex(0); 
		PerformImprovTextField.setText("20");
		SuspensionTimeTextField.setText("4");
		// Reset clears this box, while initComponents leaves it checked.
		EnableAutomatic_UC.setSelected(false);
		RTimeoutLabel.setEnabled(false);
		RetainVpnOnLogoffCB.setSelected(false);
		UserEnforcementComboBox.setSelectedIndex(0);
		// UserEnforcementComboBox is disabled directly here, but UserEnforcementLabel is disabled
		// only through the RetainVpnOnLogoffCB handler, when that box actually changes.
		UserEnforcementComboBox.setEnabled(false);
		AllowVPNDisconnectCheckBox.setSelected(false);
		AllowVPNDisconnectCheckBox.setEnabled(false);
		// After reset this box is checked, while a newly built panel leaves it unchecked.
		allowLocalProxyConnectionsCheckBox.setSelected(true);
		authenticationTimeoutValuesTextField.setText("12");
		// These lines must stay after the CFPolicyComboBox reset above, which may have just
		// enabled both boxes.
		AllowCPCheckBox.setEnabled(false);  
		AllowCPCheckBox.setSelected(false);
		ApplyVPNLocalResCheckBox.setEnabled(false);  
		ApplyVPNLocalResCheckBox.setSelected(false);
		AllowManualHostInputCheckBox.setSelected(true);
		// ProxySetting_UC is not disabled here, because its enabled state follows PSComboBox. The
		// handler of that box ran at the index 0 reset above if the index changed.
		PublicProxyServerSettingLabel.setEnabled(false);
		PublicProxyServerSettingTextField.setEnabled(false);
		lblNotePublicServerSetting.setEnabled(false);
	}

	/**
	 * Returns null when the panel passes, or otherwise the message to show. The only rule: when
	 * Always On is checked, at least one of the trusted DNS domain and server fields must be
	 * non-empty. Example: Always On checked with both fields empty returns the message; a domain
	 * list alone returns null.
	 */
	@Override
	public String validatePanel() {
		String alwaysOnPrefFieldErrorMessage = "When Always On is enabled, then either Trusted DNS Domains or Trusted DNS Servers must be entered.";
		if (this.AlwaysOnCheckBox.isSelected()) { 
			String ddStr = this.TDDTextField.getText();
			String dsStr = this.TDSTextField.getText();
			// Only length is tested, without trimming, so a field holding spaces counts as filled.
			// The address format is left to the input verifiers on the two fields.
			if ((ddStr == null || ddStr.length() <= 0) && (dsStr == null || dsStr.length() <= 0))  
				return alwaysOnPrefFieldErrorMessage;
		} 
		return null;
	}
}
