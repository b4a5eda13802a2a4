/*
 * Builds a Swing form for a group of VPN profile preferences and places every control at fixed
 * coordinates. Item, key, focus and mouse listeners enable, disable, default or clear dependent
 * controls whenever a parent control changes. Most controls are public fields that the owning
 * VpnProfileEditor reads and writes, reset restores the defaults, and validatePanel enforces the
 * one cross-field rule. A sub-form keeps a list of https trusted server URLs built from typed
 * hosts, plus a cache from each URL to a SHA-256 hex hash of the first certificate in its chain,
 * either fetched when the URL is selected or typed in by hand. For a management tunnel editor,
 * handleMgmtTunnelPrefs pins several preferences to fixed values and locks them, at construction
 * and again after every reset.
 */
package com.cisco.acprofile.Vpn;

import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.AcProfileUtils;
import com.cisco.acprofile.CheckedIPAddressesVerifier;
import com.cisco.acprofile.HostNameIPAddressVerifier;
import com.cisco.acprofile.IPAddressesVerifier;
import com.cisco.acprofile.IntegerVerifier;
import com.cisco.acprofile.ListFunctions;
import com.cisco.acprofile.ProfileEditorCtrl;
import com.cisco.acprofile.ValidatingPanelInterface;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Hashtable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;

/**
 * Meets ValidatingPanelInterface through validatePanel, which returns null when the form is
 * acceptable and an error message otherwise.
 */
public class Preferences2Panel extends JPanel implements ValidatingPanelInterface
{
	/**
	 * Stays null while initComponents runs, because the constructor assigns it only afterwards, so
	 * no listener that dereferences it may fire during component setup.
	 */
	VpnProfileEditor editor = null;
	String strSafeWordSofTokenIntegration = "";
	String strSafeWordUserControllable = "false";

	/**
	 * Holds the PSITextField text captured on focus gain, so that focus loss can restore it when
	 * the new text fails verification.
	 */
	private String savedPSItxt = "";
	/**
	 * Set whenever fieldCheckFailedUserNotified shows its error dialog.
	 */
	private boolean bPopupErrorDisplayed = false;
	/**
	 * Its getCertChain supplies the certificate chain that displayOrSetCertHash hashes.
	 */
	private AcProfileUtils utils = new AcProfileUtils();
	/**
	 * Keys are the full https URLs exactly as they appear in the trusted server list. A value is
	 * either a computed or typed hash, or an empty string meaning the lookup failed and no hash
	 * has been set, which stops the unreachable-host warning from showing again for that URL.
	 */
	Hashtable<String, String> certHashCache = new Hashtable<String, String>();
	/**
	 * Backing model for HttpsTrustedServerAddressesList, passed together with the list to
	 * ListFunctions so that adds and deletes act on the same data.
	 */
	DefaultListModel HttpsTrustedServerListModel = new DefaultListModel();

	/**
	 * Components are created first, then the editor is stored, and only then are management tunnel
	 * overrides applied, because handleMgmtTunnelPrefs calls back into the editor.
	 */
	public Preferences2Panel(VpnProfileEditor editor)
	{
		initComponents();
		this.editor = editor;
		// The URL field is never shown to the user; addHttpsTrustedServerButtonActionPerformed
		// uses it only to carry the composed URL into ListFunctions.addNoDuplicate.
		HttpsTrustedServerURLTextField.setVisible(false);
		if (editor.IsMgmtTunnelEditor())
			handleMgmtTunnelPrefs();
	}

	/**
	 * Creates each control, sets its initial text, enabled state, verifier and listener, and adds
	 * it to one JLayeredPane. JLayeredPane has no layout manager by default, so every setBounds
	 * call fixes an absolute x, y, width and height. Controls that depend on a parent checkbox or
	 * combo box start disabled and are later enabled by that parent's handler.
	 */
	private void initComponents()
	{
		containerLayeredPane = new JLayeredPane();
		PSILabel = new JLabel();
		DCSCheckBox = new JCheckBox();
		PPPE_UC = new JCheckBox();
		PPPEComboBox = new JComboBox<String>();
		PPPELabel = new JLabel();
		ApplyVPNLocalResCheckBox = new JCheckBox();
		EnableAutomatic_UC = new JCheckBox();
		SuspensionTimeLabel = new JLabel();
		PSComboBox = new JComboBox<String>();
		EASSelectionCheckBox = new JCheckBox();
		PerformImprovTextField = new JFormattedTextField();
		SuspensionTimeTextField = new JFormattedTextField();
		PerformImprovLabel = new JLabel();
		UNPLabel = new JLabel();
		TNPComboBox = new JComboBox<String>();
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
		UserEnforcementComboBox = new JComboBox<String>();
		TDDLabel = new JLabel();
		UNPComboBox = new JComboBox<String>();
		TDSLabel = new JLabel();
		TDDTextField = new JFormattedTextField();
		PSLabel = new JLabel();
		DCS_UC = new JCheckBox();
		CFPolicyComboBox = new JComboBox<String>();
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
		HttpsTrustedServerLabel = new JLabel();
		HttpsLabel = new JLabel();
		HttpsTrustedServerTextField = new JTextField();
		HttpsTrustedServerURLTextField = new JTextField();
		addHttpsTrustedServerButton = new JButton();
		delHttpsTrustedServerButton = new JButton();
		CertHashLabel = new JLabel();
		setCertHashButton = new JButton();
		CertHashTextField = new JTextField();
		jScrollPane = new JScrollPane();
		HttpsTrustedServerAddressesList = new JList();
		AVPLabelInfoIcon = new JLabel();
		CaptivePortalRemediationBrowserFailoverCheckBox = new JCheckBox();
		AllowedHostsOnVPNDisconnectLabel = new JLabel();
		AllowedHostsOnVPNDisconnectTextField = new JFormattedTextField();

		// The panel and the layered pane use the editor's shared background colour, and every
		// label and checkbox below repeats it so that they blend in.
		setBackground(VpnProfileEditor.getBackgroundColor());
		setEnabled(false);

		containerLayeredPane.setBackground(VpnProfileEditor.getBackgroundColor());
		containerLayeredPane.setEnabled(false);

		PSILabel.setBackground(VpnProfileEditor.getBackgroundColor());
		PSILabel.setText("PPP Exclusion Server IP");
		containerLayeredPane.add(PSILabel);
		PSILabel.setBounds(20, 870, 170, 14);

		DCSCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		DCSCheckBox.setText("Disable Automatic Certificate Selection");
		containerLayeredPane.add(DCSCheckBox);
		DCSCheckBox.setBounds(20, 10, 260, 23);

		PPPE_UC.setBackground(VpnProfileEditor.getBackgroundColor());
		PPPE_UC.setText("User Controllable");
		containerLayeredPane.add(PPPE_UC);
		PPPE_UC.setBounds(400, 840, 200, 23);

		// Index 1, "Disable", is the default that reset selects.
		PPPEComboBox.setModel(new DefaultComboBoxModel<String>(new String[] {"Automatic", "Disable", "Override"}));
		containerLayeredPane.add(PPPEComboBox);
		PPPEComboBox.setBounds(230, 840, 152, 20);

		PPPELabel.setBackground(VpnProfileEditor.getBackgroundColor());
		PPPELabel.setText("PPP Exclusion");
		containerLayeredPane.add(PPPELabel);
		PPPELabel.setBounds(20, 840, 90, 14);

		ApplyVPNLocalResCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		ApplyVPNLocalResCheckBox.setText("Apply Last VPN Local Resource Rules");
		ApplyVPNLocalResCheckBox.setToolTipText("Apply Last VPN Local Resource Rules");
		ApplyVPNLocalResCheckBox.setEnabled(false);
		containerLayeredPane.add(ApplyVPNLocalResCheckBox);
		ApplyVPNLocalResCheckBox.setBounds(110, 750, 270, 23);

		EnableAutomatic_UC.setBackground(VpnProfileEditor.getBackgroundColor());
		// Starts checked here, although reset later clears it, so the state after construction
		// differs from the state after a reset.
		EnableAutomatic_UC.setSelected(true);
		EnableAutomatic_UC.setText("User Controllable");
		EnableAutomatic_UC.setHorizontalAlignment(SwingConstants.LEFT);
		containerLayeredPane.add(EnableAutomatic_UC);
		EnableAutomatic_UC.setBounds(400, 140, 190, 23);

		SuspensionTimeLabel.setBackground(VpnProfileEditor.getBackgroundColor());
		SuspensionTimeLabel.setText("Suspension Time Threshold (hours)");
		SuspensionTimeLabel.setEnabled(false);
		containerLayeredPane.add(SuspensionTimeLabel);
		SuspensionTimeLabel.setBounds(50, 170, 270, 14);

		// Index 2, "Override", is the only choice that PSComboBoxItemStateChanged uses to enable
		// the public proxy address controls.
		PSComboBox.setModel(new DefaultComboBoxModel<String>(new String[] {"Native", "IgnoreProxy", "Override"}));
		PSComboBox.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent evt)
			{
				PSComboBoxItemStateChanged(evt);
			}
		});
		containerLayeredPane.add(PSComboBox);
		PSComboBox.setBounds(230, 40, 160, 20);

		EASSelectionCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		EASSelectionCheckBox.setText("Enable Optimal Gateway Selection");
		EASSelectionCheckBox.setToolTipText("Enable Optimal Gateway Selection");
		EASSelectionCheckBox.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent evt)
			{
				EASSelectionCheckBoxItemStateChanged(evt);
			}
		});
		containerLayeredPane.add(EASSelectionCheckBox);
		EASSelectionCheckBox.setBounds(20, 140, 280, 23);

		PerformImprovTextField.setText("20");
		PerformImprovTextField.setToolTipText("A value between 10 and 100, inclusive");
		PerformImprovTextField.setEnabled(false);
		// The bounds 10 and 100 passed here match the tooltip's range, and the last argument
		// matches the initial text of 20.
		PerformImprovTextField.setInputVerifier(new IntegerVerifier(IntegerVerifier.TYPE_MINMAX_INT, 10, 100, 20));
		containerLayeredPane.add(PerformImprovTextField);
		PerformImprovTextField.setBounds(400, 200, 160, 20);

		SuspensionTimeTextField.setText("4");
		SuspensionTimeTextField.setToolTipText("A value between 1 and 100, inclusive");
		SuspensionTimeTextField.setEnabled(false);
		// Same verifier form as the performance field, using bounds 1 to 100 and the initial value
		// 4.
		SuspensionTimeTextField.setInputVerifier(new IntegerVerifier(IntegerVerifier.TYPE_MINMAX_INT, 1, 100, 4));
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

		// Index 2, "Disconnect", is selected before any listener exists and is the same default
		// that reset and the AVPCheckBox deselect path restore.
		TNPComboBox.setModel(new DefaultComboBoxModel<String>(new String[] {"Connect", "Pause", "Disconnect", "DoNothing"}));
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
		AVPCheckBox.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent evt)
			{
				AVPCheckBoxItemStateChanged(evt);
			}
		});
		containerLayeredPane.add(AVPCheckBox);
		AVPCheckBox.setBounds(20, 220, 125, 23);

		TSONECheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		TSONECheckBox.setText("Terminate Script On Next Event");
		TSONECheckBox.setEnabled(false);
		containerLayeredPane.add(TSONECheckBox);
		TSONECheckBox.setBounds(50, 930, 260, 23);

		EPSOCSCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		EPSOCSCheckBox.setText("Enable Post SBL On Connect Script");
		EPSOCSCheckBox.setEnabled(false);
		containerLayeredPane.add(EPSOCSCheckBox);
		EPSOCSCheckBox.setBounds(320, 930, 260, 23);

		ESCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		ESCheckBox.setText("Enable Scripting");
		ESCheckBox.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent evt)
			{
				ESCheckBoxItemStateChanged(evt);
			}
		});
		containerLayeredPane.add(ESCheckBox);
		ESCheckBox.setBounds(20, 900, 140, 23);

		ES_UC.setBackground(VpnProfileEditor.getBackgroundColor());
		ES_UC.setText("User Controllable");
		containerLayeredPane.add(ES_UC);
		ES_UC.setBounds(400, 900, 200, 23);

		PSITextField.setToolTipText("An IP address");
		// Only the IP and IPv6 flags are passed, so host names are rejected here, unlike in the
		// trusted server field below.
		PSITextField.setInputVerifier(new HostNameIPAddressVerifier("", HostNameIPAddressVerifier.URL_ALLOW_IP | HostNameIPAddressVerifier.URL_ALLOW_IPV6));
		// Focus gain saves the text and focus loss restores it when the verifier rejects the new
		// input, so an invalid edit reverts to the last text seen on entry.
		PSITextField.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent evt)
			{
				PSITextFieldFocusGained(evt);
			}

			public void focusLost(FocusEvent evt)
			{
				PSITextFieldFocusLost(evt);
			}
		});
		containerLayeredPane.add(PSITextField);
		PSITextField.setBounds(230, 870, 152, 20);

		PSI_UC.setBackground(VpnProfileEditor.getBackgroundColor());
		PSI_UC.setText("User Controllable");
		containerLayeredPane.add(PSI_UC);
		PSI_UC.setBounds(400, 870, 190, 23);

		UserEnforcementLabel.setBackground(VpnProfileEditor.getBackgroundColor());
		UserEnforcementLabel.setText("User Enforcement");
		UserEnforcementLabel.setEnabled(false);
		containerLayeredPane.add(UserEnforcementLabel);
		UserEnforcementLabel.setBounds(50, 990, 120, 14);

		AlwaysOnCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		AlwaysOnCheckBox.setText("Always On");
		AlwaysOnCheckBox.setEnabled(false);
		AlwaysOnCheckBox.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent evt)
			{
				AlwaysOnCheckBoxItemStateChanged(evt);
			}
		});
		containerLayeredPane.add(AlwaysOnCheckBox);
		AlwaysOnCheckBox.setBounds(50, 600, 120, 23);

		RetainVpnOnLogoffCB.setBackground(VpnProfileEditor.getBackgroundColor());
		RetainVpnOnLogoffCB.setText("Retain VPN on Logoff");
		RetainVpnOnLogoffCB.setToolTipText("Determines whether to keep the VPN session when the user logs off a Windows OS.");
		RetainVpnOnLogoffCB.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent evt)
			{
				RetainVpnOnLogoffCBItemStateChanged(evt);
			}
		});
		containerLayeredPane.add(RetainVpnOnLogoffCB);
		RetainVpnOnLogoffCB.setBounds(20, 960, 170, 23);

		TDSTextField.setEnabled(false);
		// Checks a comma-separated list; TDSTextField and TDDTextField both call resetSecureTND on
		// every key release so that the trusted server sub-form follows whether either field has
		// text.
		TDSTextField.setInputVerifier(new CheckedIPAddressesVerifier(",", true));
		TDSTextField.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent evt)
			{
				TDSTextFieldKeyReleased(evt);
			}
		});
		containerLayeredPane.add(TDSTextField);
		TDSTextField.setBounds(400, 330, 239, 20);

		AllowVPNDisconnectCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		AllowVPNDisconnectCheckBox.setText("Allow VPN Disconnect");
		AllowVPNDisconnectCheckBox.setToolTipText("This preference gives the network administrator the ability to allow users to disconnect the VPN session during Always On.");
		AllowVPNDisconnectCheckBox.setEnabled(false);
		containerLayeredPane.add(AllowVPNDisconnectCheckBox);
		AllowVPNDisconnectCheckBox.setBounds(75, 625, 200, 23);

		// Index 0, "Same User Only", is the reset default; handleMgmtTunnelPrefs forces index 1,
		// "Any User".
		UserEnforcementComboBox.setModel(new DefaultComboBoxModel<String>(new String[] {"Same User Only", "Any User"}));
		UserEnforcementComboBox.setToolTipText("Specifies whether to end the VPN session if a different user logs on.  This value applies only if the Retain Vpn On Logoff is True and the original user logged off Windows when the VPN session was up.");
		UserEnforcementComboBox.setEnabled(false);
		containerLayeredPane.add(UserEnforcementComboBox);
		UserEnforcementComboBox.setBounds(400, 990, 150, 20);

		TDDLabel.setBackground(VpnProfileEditor.getBackgroundColor());
		TDDLabel.setText("Trusted DNS Domains");
		TDDLabel.setEnabled(false);
		containerLayeredPane.add(TDDLabel);
		TDDLabel.setBounds(50, 300, 150, 14);

		// Index 0, "Connect", is the default that reset and the AVPCheckBox deselect path restore.
		UNPComboBox.setModel(new DefaultComboBoxModel<String>(new String[] {"Connect", "DoNothing"}));
		UNPComboBox.setToolTipText("When set to DoNothing, Always On will be disabled.");
		UNPComboBox.setEnabled(false);
		UNPComboBox.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent evt)
			{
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
		// Uses a plain IPAddressesVerifier with a comma separator, unlike the checked verifier on
		// TDSTextField.
		TDDTextField.setInputVerifier(new IPAddressesVerifier(","));
		TDDTextField.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent evt)
			{
				TDDTextFieldKeyReleased(evt);
			}
		});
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

		// Index 0, "Closed", is the default; choosing "Open" makes
		// CFPolicyComboBoxItemStateChanged disable and clear the captive portal option.
		CFPolicyComboBox.setModel(new DefaultComboBoxModel<String>(new String[] {"Closed", "Open"}));
		CFPolicyComboBox.setToolTipText("Connection Failure Policy");
		CFPolicyComboBox.setEnabled(false);
		CFPolicyComboBox.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent evt)
			{
				CFPolicyComboBoxItemStateChanged(evt);
			}
		});
		containerLayeredPane.add(CFPolicyComboBox);
		CFPolicyComboBox.setBounds(400, 680, 152, 20);

		AlwaysOnRequirementLabel.setForeground(java.awt.Color.blue);
		AlwaysOnRequirementLabel.setText("(More Information)");
		AlwaysOnRequirementLabel.setEnabled(false);
		// Clicking this blue label opens an information dialog instead of changing any setting.
		AlwaysOnRequirementLabel.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				AlwaysOnRequirementLabelMouseClicked(evt);
			}
		});
		containerLayeredPane.add(AlwaysOnRequirementLabel);
		AlwaysOnRequirementLabel.setBounds(400, 600, 140, 14);

		AllowCPCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		AllowCPCheckBox.setText("Allow Captive Portal Remediation");
		AllowCPCheckBox.setToolTipText("Allow Captive Portal Remediation");
		AllowCPCheckBox.setEnabled(false);
		AllowCPCheckBox.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(ItemEvent evt)
			{
				AllowCPCheckBoxItemStateChanged(evt);
			}
		});
		containerLayeredPane.add(AllowCPCheckBox);
		AllowCPCheckBox.setBounds(110, 700, 250, 23);

		allowLocalProxyConnectionsCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		allowLocalProxyConnectionsCheckBox.setText("Allow Local Proxy Connections");
		containerLayeredPane.add(allowLocalProxyConnectionsCheckBox);
		allowLocalProxyConnectionsCheckBox.setBounds(20, 110, 270, 23);

		RTimeoutLabel.setBackground(VpnProfileEditor.getBackgroundColor());
		RTimeoutLabel.setText("Remediation Timeout (min.)");
		RTimeoutLabel.setEnabled(false);
		containerLayeredPane.add(RTimeoutLabel);
		RTimeoutLabel.setBounds(110, 730, 190, 14);

		authenticationTimeoutValuesLabel.setText("Authentication Timeout (seconds)");
		containerLayeredPane.add(authenticationTimeoutValuesLabel);
		authenticationTimeoutValuesLabel.setBounds(20, 1020, 240, 14);

		RTimeoutTextField.setText("5");
		RTimeoutTextField.setToolTipText("Remediation Timeout");
		RTimeoutTextField.setEnabled(false);
		// Its initial text "5" is the same value that reset and the AVPCheckBox deselect path
		// write back.
		RTimeoutTextField.setInputVerifier(new IntegerVerifier(IntegerVerifier.TYPE_POSITIVE_INT, 0, 0));
		containerLayeredPane.add(RTimeoutTextField);
		RTimeoutTextField.setBounds(400, 730, 152, 20);

		authenticationTimeoutValuesTextField.setText("30");
		// The bounds 10 and 120 give the accepted range, and 30 matches the initial text and the
		// value reset writes.
		authenticationTimeoutValuesTextField.setInputVerifier(new IntegerVerifier(IntegerVerifier.TYPE_MINMAX_INT, 10, 120, 30));

		containerLayeredPane.add(authenticationTimeoutValuesTextField);
		authenticationTimeoutValuesTextField.setBounds(400, 1020, 150, 20);

		CFPolicyLabel.setBackground(VpnProfileEditor.getBackgroundColor());
		CFPolicyLabel.setText("Connect Failure Policy");
		CFPolicyLabel.setEnabled(false);
		containerLayeredPane.add(CFPolicyLabel);
		CFPolicyLabel.setBounds(80, 680, 150, 14);

		lblNoteDNS.setBackground(VpnProfileEditor.getBackgroundColor());
		lblNoteDNS.setText("Note: adding all DNS servers in use is recommended with Trusted Network Detection");
		lblNoteDNS.setEnabled(false);
		containerLayeredPane.add(lblNoteDNS);

		lblNoteDNS.setBounds(90, 350, 550, 14);

		AllowManualHostInputCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		AllowManualHostInputCheckBox.setSelected(true);
		AllowManualHostInputCheckBox.setText("Allow Manual Host Input");
		AllowManualHostInputCheckBox.setToolTipText("When checked, users can enter the gateway to be used for VPN connections.");
		AllowManualHostInputCheckBox.setMaximumSize(new java.awt.Dimension(125, 23));
		AllowManualHostInputCheckBox.setMinimumSize(new java.awt.Dimension(125, 23));
		AllowManualHostInputCheckBox.setPreferredSize(new java.awt.Dimension(125, 23));
		containerLayeredPane.add(AllowManualHostInputCheckBox);
		AllowManualHostInputCheckBox.setBounds(20, 810, 210, 23);

		ProxySetting_UC.setBackground(VpnProfileEditor.getBackgroundColor());
		ProxySetting_UC.setSelected(true);
		ProxySetting_UC.setText("User Controllable");
		ProxySetting_UC.setEnabled(false);
		ProxySetting_UC.setHorizontalAlignment(SwingConstants.LEFT);
		containerLayeredPane.add(ProxySetting_UC);
		ProxySetting_UC.setBounds(400, 40, 190, 23);

		PublicProxyServerSettingLabel.setBackground(VpnProfileEditor.getBackgroundColor());
		PublicProxyServerSettingLabel.setText("Public Proxy Server Address:");
		PublicProxyServerSettingLabel.setEnabled(false);
		containerLayeredPane.add(PublicProxyServerSettingLabel);

		PublicProxyServerSettingLabel.setBounds(150, 75, 190, 10);
		PublicProxyServerSettingLabel.getAccessibleContext().setAccessibleName("");

		lblNotePublicServerSetting.setBackground(VpnProfileEditor.getBackgroundColor());
		lblNotePublicServerSetting.setText("Note: Enter public Proxy Server address and Port here. Example:10.86.125.33:8080");
		lblNotePublicServerSetting.setEnabled(false);

		containerLayeredPane.add(lblNotePublicServerSetting);

		lblNotePublicServerSetting.setBounds(150, 100, 490, 10);
		lblNotePublicServerSetting.getAccessibleContext().setAccessibleName("");

		PublicProxyServerSettingTextField.setToolTipText("Public Proxy Sever Address: Port");
		PublicProxyServerSettingTextField.setEnabled(false);
		containerLayeredPane.add(PublicProxyServerSettingTextField);

		PublicProxyServerSettingTextField.setBounds(400, 70, 240, 20);

		HttpsTrustedServerLabel.setBackground(VpnProfileEditor.getBackgroundColor());
		HttpsTrustedServerLabel.setText("Trusted Servers @ https://<server>[:<port>]");
		HttpsTrustedServerLabel.setEnabled(false);
		containerLayeredPane.add(HttpsTrustedServerLabel);
		HttpsTrustedServerLabel.setBounds(50, 380, 500, 14);

		HttpsLabel.setBackground(VpnProfileEditor.getBackgroundColor());
		HttpsLabel.setText("https://");
		HttpsLabel.setToolTipText("");
		HttpsLabel.setEnabled(false);
		containerLayeredPane.add(HttpsLabel);
		HttpsLabel.setBounds(50, 400, 60, 14);

		HttpsTrustedServerTextField.setToolTipText("");
		HttpsTrustedServerTextField.setEnabled(false);
		// Allows IP, DNS names, IPv6 and a port, which matches the " or hostname [with optional
		// port]" suffix that the error dialog appends when this field fails its check.
		HttpsTrustedServerTextField.setInputVerifier(new HostNameIPAddressVerifier("", HostNameIPAddressVerifier.URL_ALLOW_IP | HostNameIPAddressVerifier.URL_ALLOW_DNS | HostNameIPAddressVerifier.URL_ALLOW_IPV6 | HostNameIPAddressVerifier.URL_ALLOW_PORT));
		// Only keyTyped is handled, so HttpsTrustedServerTextFieldKeyTyped receives the Enter
		// character and can add the server from the keyboard.
		HttpsTrustedServerTextField.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent evt)
			{
				HttpsTrustedServerTextFieldKeyTyped(evt);
			}
		});
		containerLayeredPane.add(HttpsTrustedServerTextField);
		HttpsTrustedServerTextField.setBounds(110, 400, 280, 20);

		HttpsTrustedServerURLTextField.setToolTipText("");
		HttpsTrustedServerURLTextField.setEnabled(false);
		HttpsTrustedServerURLTextField.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent evt)
			{
				HttpsTrustedServerURLTextFieldKeyTyped(evt);
			}
		});
		containerLayeredPane.add(HttpsTrustedServerURLTextField);
		// Occupies the same rectangle as jScrollPane below; it stays hidden and holds only the
		// composed URL for each add.
		HttpsTrustedServerURLTextField.setBounds(50, 430, 340, 100);

		addHttpsTrustedServerButton.setText("Add");
		addHttpsTrustedServerButton.setEnabled(false);
		addHttpsTrustedServerButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				addHttpsTrustedServerButtonActionPerformed(evt);
			}
		});
		containerLayeredPane.add(addHttpsTrustedServerButton);
		addHttpsTrustedServerButton.setBounds(400, 400, 85, 20);

		delHttpsTrustedServerButton.setText("Delete");
		delHttpsTrustedServerButton.setEnabled(false);
		delHttpsTrustedServerButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				delHttpsTrustedServerButtonActionPerformed(evt);
			}
		});
		containerLayeredPane.add(delHttpsTrustedServerButton);
		delHttpsTrustedServerButton.setBounds(400, 430, 85, 20);

		CertHashLabel.setBackground(VpnProfileEditor.getBackgroundColor());
		CertHashLabel.setText("Certificate Hash:");
		CertHashLabel.setToolTipText("");
		CertHashLabel.setEnabled(false);
		containerLayeredPane.add(CertHashLabel);
		CertHashLabel.setBounds(50, 550, 140, 14);

		setCertHashButton.setText("Set");
		setCertHashButton.setEnabled(false);
		setCertHashButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				setCertHashButtonActionPerformed(evt);
			}
		});
		containerLayeredPane.add(setCertHashButton);
		setCertHashButton.setBounds(400, 550, 85, 20);

		CertHashTextField.setToolTipText("");
		CertHashTextField.setEnabled(false);
		CertHashTextField.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent evt)
			{
				CertHashTextFieldKeyReleased(evt);
			}
		});
		containerLayeredPane.add(CertHashTextField);
		CertHashTextField.setBounds(50, 570, 435, 20);

		// The list shares HttpsTrustedServerListModel, and every selection change refreshes the
		// certificate hash field through displayOrSetCertHash.
		HttpsTrustedServerAddressesList.setModel(HttpsTrustedServerListModel);
		HttpsTrustedServerAddressesList.addListSelectionListener(new javax.swing.event.ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent evt)
			{
				HttpsTrustedServerAddressesListValueChanged(evt);
			}
		});
		jScrollPane.setViewportView(HttpsTrustedServerAddressesList);
		containerLayeredPane.add(jScrollPane);
		jScrollPane.setBounds(50, 430, 340, 100);

		containerLayeredPane.add(AVPLabelInfoIcon);
		// Zero-sized placeholder whose icon and tooltip are filled in only by
		// handleMgmtTunnelPrefs.
		AVPLabelInfoIcon.setBounds(150, 223, 0, 0);

		CaptivePortalRemediationBrowserFailoverCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		CaptivePortalRemediationBrowserFailoverCheckBox.setText("Captive Portal Remediation Browser Failover");
		CaptivePortalRemediationBrowserFailoverCheckBox.setToolTipText("When checked, users can use an external browser for cative portal remediation, not just the AnyConnect browser. This applies to platforms supporting enhanced captive portal remediation.");
		containerLayeredPane.add(CaptivePortalRemediationBrowserFailoverCheckBox);
		CaptivePortalRemediationBrowserFailoverCheckBox.setBounds(20, 780, 310, 23);

		AllowedHostsOnVPNDisconnectLabel.setText("Allow access to the following hosts with VPN disconnected:");
		AllowedHostsOnVPNDisconnectLabel.setEnabled(false);
		containerLayeredPane.add(AllowedHostsOnVPNDisconnectLabel);
		AllowedHostsOnVPNDisconnectLabel.setBounds(80, 650, 281, 20);

		AllowedHostsOnVPNDisconnectTextField.setToolTipText("Comma-separated list of FQDNs or IP addresses. Maximum 500 hosts allowed.");
		AllowedHostsOnVPNDisconnectTextField.setEnabled(false);
		// Accepts a comma-separated list of IP, IPv6, CIDR or FQDN entries; 500 matches the host
		// limit stated in the tooltip.
		AllowedHostsOnVPNDisconnectTextField.setInputVerifier(new CheckedIPAddressesVerifier(",", HostNameIPAddressVerifier.URL_ALLOW_IP | HostNameIPAddressVerifier.URL_ALLOW_IPV6 | HostNameIPAddressVerifier.URL_ALLOW_CIDR | HostNameIPAddressVerifier.URL_ALLOW_FQDN, true, 500));
		containerLayeredPane.add(AllowedHostsOnVPNDisconnectTextField);
		AllowedHostsOnVPNDisconnectTextField.setBounds(400, 650, 239, 20);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// Fixes the layered pane at 673 pixels wide, because minimum, preferred and maximum are
		// all its preferred size.
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(containerLayeredPane, javax.swing.GroupLayout.PREFERRED_SIZE, 673, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// The preferred height of 1040 is the bottom edge of the lowest row, the authentication
		// timeout row at y 1020 with height 20, and the pane may grow vertically up to
		// Short.MAX_VALUE.
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(containerLayeredPane, javax.swing.GroupLayout.DEFAULT_SIZE, 1040, Short.MAX_VALUE).addContainerGap()));
	}

	/**
	 * State 1 is ItemEvent.SELECTED and state 2 is ItemEvent.DESELECTED; the two threshold fields
	 * and their labels follow the checkbox, and their values are kept when it is unchecked.
	 */
	private void EASSelectionCheckBoxItemStateChanged(ItemEvent evt)
	{
		if (evt.getStateChange() == 1)
		{
			SuspensionTimeLabel.setEnabled(true);
			SuspensionTimeTextField.setEnabled(true);
			PerformImprovLabel.setEnabled(true);
			PerformImprovTextField.setEnabled(true);
		}
		if (evt.getStateChange() == 2)
		{
			SuspensionTimeLabel.setEnabled(false);
			SuspensionTimeTextField.setEnabled(false);
			PerformImprovLabel.setEnabled(false);
			PerformImprovTextField.setEnabled(false);
		}
	}

	/**
	 * Selecting enables the trusted and untrusted network controls. The Always On group is enabled
	 * only for a non-management editor, and only the part that matches current selections, so
	 * remediation timeout needs AllowCPCheckBox checked too. Deselecting clears or defaults every
	 * dependent value, so a later re-selection starts from defaults.
	 */
	private void AVPCheckBoxItemStateChanged(ItemEvent evt)
	{
		if (evt.getStateChange() == 1)
		{
			TDDLabel.setEnabled(true);
			TDDTextField.setEnabled(true);
			TDSLabel.setEnabled(true);
			lblNoteDNS.setEnabled(true);
			TDSTextField.setEnabled(true);
			TNPLabel.setEnabled(true);
			TNPComboBox.setEnabled(true); // Trusted Network Policy
			UNPLabel.setEnabled(true);
			UNPComboBox.setEnabled(true); // Untrusted Network Policy
			// A management tunnel editor keeps AlwaysOnCheckBox and everything below it disabled
			// even while AVPCheckBox is selected.
			if (!editor.IsMgmtTunnelEditor())
			{
				AlwaysOnCheckBox.setEnabled(true);
				if (true == AlwaysOnCheckBox.isSelected())
				{
					AlwaysOnRequirementLabel.setEnabled(true);
					AllowCPCheckBox.setEnabled(true); // Allow Captive Portal Remediation
					if (true == AllowCPCheckBox.isSelected())
					{
						RTimeoutLabel.setEnabled(true); // Remediation Timeout
						RTimeoutTextField.setEnabled(true); // Remediation Timeout text field
					}
					ApplyVPNLocalResCheckBox.setEnabled(true); // Apply VPN Local Resource Rules
					CFPolicyComboBox.setEnabled(true); // Connect Failure Policy combo box
					CFPolicyLabel.setEnabled(true); // Connect Failure Policy
					AllowVPNDisconnectCheckBox.setEnabled(true);
				}
			}
		}
		if (evt.getStateChange() == 2)
		{
			TDDLabel.setEnabled(false);
			TDDTextField.setEnabled(false);
			// setText does not raise key events, so after both fields are emptied resetSecureTND
			// is called explicitly to disable and empty the trusted server sub-form.
			TDDTextField.setText("");
			TDSLabel.setEnabled(false);
			lblNoteDNS.setEnabled(false);
			TDSTextField.setEnabled(false);
			TDSTextField.setText("");
			resetSecureTND();
			TNPLabel.setEnabled(false);
			TNPComboBox.setEnabled(false); // Trusted Network Policy
			// Restores the construction defaults: index 2 "Disconnect" for the trusted policy,
			// index 0 "Connect" for the untrusted policy, and index 0 "Closed" for the failure
			// policy.
			TNPComboBox.setSelectedIndex(2);
			UNPLabel.setEnabled(false);
			UNPComboBox.setEnabled(false); // Untrusted Network Policy
			UNPComboBox.setSelectedIndex(0);
			AlwaysOnCheckBox.setEnabled(false);
			// If AlwaysOnCheckBox was selected, this fires its DESELECTED event, and
			// AlwaysOnCheckBoxItemStateChanged also disables the allowed hosts controls.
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
			CFPolicyComboBox.setSelectedIndex(0);
			CFPolicyLabel.setEnabled(false);
			AllowVPNDisconnectCheckBox.setEnabled(false);
			AllowVPNDisconnectCheckBox.setSelected(false);
			AllowCPCheckBox.setEnabled(false);
			AllowCPCheckBox.setSelected(false);
			ApplyVPNLocalResCheckBox.setEnabled(false);
			ApplyVPNLocalResCheckBox.setSelected(false);
		}
	}

	/**
	 * Turning scripting on pre-checks EPSOCSCheckBox; turning it off unchecks and disables both
	 * sub-options, so no sub-option stays checked while scripting is off.
	 */
	private void ESCheckBoxItemStateChanged(ItemEvent evt)
	{
		if (evt.getStateChange() == 1)
		{
			TSONECheckBox.setEnabled(true);
			EPSOCSCheckBox.setEnabled(true);
			EPSOCSCheckBox.setSelected(true);
		}
		if (evt.getStateChange() == 2)
		{
			TSONECheckBox.setEnabled(false);
			EPSOCSCheckBox.setEnabled(false);
			TSONECheckBox.setSelected(false);
			EPSOCSCheckBox.setSelected(false);
		}
	}

	/**
	 * Selecting enables the Always On sub-options, with remediation timeout enabled only when
	 * AllowCPCheckBox is already checked. It also checks AllowVPNDisconnectCheckBox every time.
	 * Deselecting only disables these controls and leaves their values as they were.
	 */
	private void AlwaysOnCheckBoxItemStateChanged(ItemEvent evt)
	{
		if (evt.getStateChange() == 1)
		{
			AllowCPCheckBox.setEnabled(true); // Allow Captive Portal Remediation
			AlwaysOnRequirementLabel.setEnabled(true);
			AllowedHostsOnVPNDisconnectLabel.setEnabled(true);
			AllowedHostsOnVPNDisconnectTextField.setEnabled(true);
			if (true == AllowCPCheckBox.isSelected())
			{
				RTimeoutLabel.setEnabled(true); // Remediation Timeout
				RTimeoutTextField.setEnabled(true); // Remediation Timeout text field
			}
			ApplyVPNLocalResCheckBox.setEnabled(true); // Apply VPN Local Resource Rules
			CFPolicyComboBox.setEnabled(true); // Connect Failure Policy
			CFPolicyLabel.setEnabled(true); // Connect Failure Policy text
			AllowVPNDisconnectCheckBox.setEnabled(true);
			// Runs on every selection, so a user who unchecked Allow VPN Disconnect and then
			// toggles Always On off and on gets it checked again.
			AllowVPNDisconnectCheckBox.setSelected(true);
		}
		if (evt.getStateChange() == 2)
		{
			AlwaysOnRequirementLabel.setEnabled(false);
			AllowedHostsOnVPNDisconnectLabel.setEnabled(false);
			AllowedHostsOnVPNDisconnectTextField.setEnabled(false);
			AllowCPCheckBox.setEnabled(false); // Allow Captive Portal Remediation
			RTimeoutLabel.setEnabled(false); // Remediation Timeout
			RTimeoutTextField.setEnabled(false); // Remediation Timeout text field
			ApplyVPNLocalResCheckBox.setEnabled(false); // Apply VPN Local Resource Rules
			CFPolicyComboBox.setEnabled(false); // Connect Failure Policy combo box
			CFPolicyLabel.setEnabled(false); // Connect Failure Policy
			AllowVPNDisconnectCheckBox.setEnabled(false);
		}
	}

	/**
	 * Any event other than SELECTED takes the else branch and disables the user enforcement
	 * controls.
	 */
	private void RetainVpnOnLogoffCBItemStateChanged(ItemEvent evt)
	{
		if (evt.getStateChange() == 1)
		{
			UserEnforcementLabel.setEnabled(true);
			UserEnforcementComboBox.setEnabled(true);
		}
		else
		{
			UserEnforcementLabel.setEnabled(false);
			UserEnforcementComboBox.setEnabled(false);
		}
	}

	// Untrusted Network Policy
	private void UNPComboBoxItemStateChanged(ItemEvent evt)
	{
	}

	// Connection Failure Policy Combo Box
	private void CFPolicyComboBoxItemStateChanged(ItemEvent evt)
	{
		// A JComboBox change fires a DESELECTED event for the old item and a SELECTED event for
		// the new one. Reading the current selection means both calls produce the same outcome.
		// The cast assumes an item is selected, which holds because the model is non-empty and
		// starts at index 0.
		String checkBoxSelected = (String) CFPolicyComboBox.getSelectedItem();
		if (checkBoxSelected.compareToIgnoreCase("Closed") == 0)
		{
			AllowCPCheckBox.setEnabled(true); // Allow Captive Portal Remediation
			if (true == AllowCPCheckBox.isSelected())
			{
				RTimeoutLabel.setEnabled(true); // Remediation Timeout
				RTimeoutTextField.setEnabled(true); // Remediation Timeout
			}
			ApplyVPNLocalResCheckBox.setEnabled(true); // Apply VPN Local Resource Rules
		}
		else
		{
			AllowCPCheckBox.setEnabled(false); // Allow Captive Portal Remediation
			// Unchecking fires AllowCPCheckBoxItemStateChanged, which disables the remediation
			// timeout again; the explicit disables below also cover the case where the box was
			// already unchecked.
			AllowCPCheckBox.setSelected(false);
			RTimeoutLabel.setEnabled(false); // Remediation Timeout
			RTimeoutTextField.setEnabled(false); // Remediation Timeout
			ApplyVPNLocalResCheckBox.setEnabled(false); // Apply VPN Local Resource Rules
		}
	}

	// Always On Requirement
	private void AlwaysOnRequirementLabelMouseClicked(MouseEvent evt)
	{
		// Static help text only; nothing in the form changes.
		JOptionPane.showMessageDialog(this, "Notes:\n\n" +
				"If \"Always On VPN\" is enabled with Untrusted Nework\n" +
				"Policy \"Do Nothing\", network access is blocked until user\n" +
				"initiates VPN connection.\n\n" +
				"\"Always On VPN\" requires Trusted DNS Domain or Server.\n\n" +
				"\"Always On VPN\" requires a valid server certificate configured\n" +
				"on the ASA; otherwise, it fails and logs an event indicating\n" +
				"the certificate is invalid.  Ensure your server certificates \n" +
				"can pass strict mode if you configure always-on VPN.\n\n" +
				"\"Always On VPN\" requires a host to be defined.", "Additional Information", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Only the remediation timeout follows this checkbox; its value stays when the box is
	 * unchecked.
	 */
	private void AllowCPCheckBoxItemStateChanged(ItemEvent evt)
	{
		if (evt.getStateChange() == 1)
		{
			RTimeoutLabel.setEnabled(true); // Remediation Timeout
			RTimeoutTextField.setEnabled(true); // Remediation Timeout
		}
		if (evt.getStateChange() == 2)
		{
			RTimeoutLabel.setEnabled(false); // Remediation Timeout
			RTimeoutTextField.setEnabled(false); // Remediation Timeout
		}
	}

	private void PSITextFieldFocusLost(java.awt.event.FocusEvent evt)
	{ // PPP Exclusion Server IP text field
		// Runs the field's own HostNameIPAddressVerifier directly. On failure it puts back the
		// text saved by PSITextFieldFocusGained, so leaving the field with invalid text, such as a
		// host name, reverts it.
		if (!(PSITextField.getInputVerifier().verify(PSITextField)))
		{ // if text was bad
			PSITextField.setText(savedPSItxt);
		}
	}

	private void PSITextFieldFocusGained(java.awt.event.FocusEvent evt)
	{ // PPP Exclusion Server IP text field
		// Captures the value before editing starts, so focus loss can revert to it.
		savedPSItxt = PSITextField.getText();
	}

	private void PSComboBoxItemStateChanged(ItemEvent evt)
	{
		// Index 2 is "Override". The combo box fires one event for the old item and one for the
		// new, and each reads the current index, so the result does not depend on event order.
		if (2 == PSComboBox.getSelectedIndex())
		{
			PublicProxyServerSettingLabel.setEnabled(true);
			PublicProxyServerSettingTextField.setEnabled(true);
			lblNotePublicServerSetting.setEnabled(true);
			ProxySetting_UC.setEnabled(true);
		}
		else
		{
			PublicProxyServerSettingLabel.setEnabled(false);
			PublicProxyServerSettingTextField.setEnabled(false);
			lblNotePublicServerSetting.setEnabled(false);
			ProxySetting_UC.setEnabled(false);
		}
	}

	/**
	 * Most controls are public so that the owning editor can load and store profile values
	 * directly. Labels stay private because only this panel's handlers change their enabled state.
	 */
	private JLayeredPane containerLayeredPane;
	public JCheckBox ApplyVPNLocalResCheckBox;
	public JCheckBox AllowCPCheckBox;
	public JFormattedTextField SuspensionTimeTextField;
	public JCheckBox DCS_UC;
	public JCheckBox DCSCheckBox;
	public JCheckBox AllowManualHostInputCheckBox;
	public JFormattedTextField PerformImprovTextField;
	public JCheckBox PSI_UC;
	public JCheckBox PPPE_UC;
	public JCheckBox ProxySetting_UC;
	private JLabel PSILabel;
	public JTextField PSITextField;
	private JLabel PSLabel;
	public JTextField PublicProxyServerSettingTextField;
	private JLabel PublicProxyServerSettingLabel;
	private JLabel lblNotePublicServerSetting;
	public JComboBox PSComboBox;
	public JCheckBox ESCheckBox;
	public JCheckBox ES_UC;
	public JCheckBox TSONECheckBox;
	public JCheckBox EPSOCSCheckBox;
	public JTextField HttpsTrustedServerTextField;
	public JButton addHttpsTrustedServerButton;
	public JButton delHttpsTrustedServerButton;
	public JCheckBox allowLocalProxyConnectionsCheckBox;
	public JCheckBox EnableAutomatic_UC;
	public JCheckBox AlwaysOnCheckBox;
	public JTextField HttpsTrustedServerURLTextField;
	public JComboBox UNPComboBox;
	public JComboBox CFPolicyComboBox;
	public JCheckBox AllowVPNDisconnectCheckBox;
	private JLabel RTimeoutLabel;
	public JFormattedTextField RTimeoutTextField;
	public JCheckBox EASSelectionCheckBox;
	public JCheckBox AVPCheckBox;
	private JLabel TDSLabel;
	private JLabel TDDLabel;
	private JLabel CFPolicyLabel;
	public JComboBox PPPEComboBox;
	public JComboBox TNPComboBox;
	private JLabel TNPLabel;
	private JLabel lblNoteDNS;
	public JFormattedTextField TDDTextField;
	public JFormattedTextField TDSTextField;
	private JLabel UNPLabel;
	public JComboBox UserEnforcementComboBox;
	private JLabel UserEnforcementLabel;
	private JLabel PerformImprovLabel;
	private JLabel SuspensionTimeLabel;
	public JTextField authenticationTimeoutValuesTextField;
	public JCheckBox RetainVpnOnLogoffCB;
	private JLabel PPPELabel;
	private JLabel AlwaysOnRequirementLabel;
	private JLabel authenticationTimeoutValuesLabel;
	public JLabel HttpsLabel;
	public JLabel HttpsTrustedServerLabel;
	public JList HttpsTrustedServerAddressesList;
	public JScrollPane jScrollPane;
	public JLabel CertHashLabel;
	private JLabel AVPLabelInfoIcon;
	public JTextField CertHashTextField;
	private JLabel AllowedHostsOnVPNDisconnectLabel;
	public JFormattedTextField AllowedHostsOnVPNDisconnectTextField;
	public JButton setCertHashButton;
	public JCheckBox CaptivePortalRemediationBrowserFailoverCheckBox;
	// End of variables declaration            

	private void addHttpsTrustedServerButtonActionPerformed(ActionEvent evt)
	{
		// The Add button always runs the field check, because clicking does not go through the
		// Enter-key path that checks first.
		addHttpsTrustedServerButtonActionPerformed(evt, false);
	}

	/**
	 * Delegates with an empty suffix, so the dialog reads just "Use IPv4 or IPv6 address.".
	 */
	private boolean fieldCheckFailedUserNotified(JTextField field)
	{
		return fieldCheckFailedUserNotified(field, "");
	}

	/**
	 * Returns true only when the field has a verifier and that verifier rejects the text. In that
	 * case it shows an error dialog ending in typesNot and empties the field. Callers therefore
	 * stop on true, and a missing verifier counts as passing.
	 */
	private boolean fieldCheckFailedUserNotified(JTextField field, String typesNot)
	{
		InputVerifier verifier = field.getInputVerifier();
		if (null == verifier)
			return false;
		if (verifier.verify(field))
			return false;

		bPopupErrorDisplayed = true;
		JOptionPane.showMessageDialog(this, "Use IPv4 or IPv6 address" + typesNot + ".", "Error", JOptionPane.ERROR_MESSAGE);
		// The field is emptied after the dialog, so the user retypes from scratch instead of
		// editing the rejected text.
		field.setText("");
		return true;
	}

	/**
	 * Decides whether the last colon separates a port. "host:8443" has one colon, so the result is
	 * true. "[fe80::1]:443" has its last colon after "]", so true. "[fe80::1]" has its last colon
	 * before "]", so false. "fe80::1" has several colons and no bracket, so false. "host" has no
	 * colon, so false. A null string is also false.
	 */
	private boolean endsWithPort(String s)
	{
		if (null == s)
			return false;
		int colon = s.lastIndexOf(":");
		if (-1 == colon)			// no colon at all
			return false;

		int endBrace = s.lastIndexOf("]");
		if (-1 != endBrace)			// there is an end brace, use it to disambiguate
		{
			if (colon > endBrace)	// end brace before colon --> port specified
				return true;
			return false;			// otherwise, no port specified
		}
		if (s.indexOf(":") == colon)// only one colon, so it's port
			return true;
		return false;				// no end bracket, but more than one colon
	}

	// called by the following events:
	// add button action performed
	// text field key typed, after passing verification 
	private void addHttpsTrustedServerButtonActionPerformed(ActionEvent evt, boolean didFieldCheck)
	{
		// The Enter-key path passes true because it has already run the same check; skipping it
		// avoids a second error dialog.
		if (!didFieldCheck)
		{
			if (fieldCheckFailedUserNotified(HttpsTrustedServerTextField, " or hostname [with optional port]"))
			{
				HttpsTrustedServerTextField.requestFocusInWindow();
				return;
			}
		}

		/* The HttpsTrustedServerTextField shall not be empty or "0".
		 * The action performed is a no-op in this case.
		 */
		String serverPortText = HttpsTrustedServerTextField.getText();
		// An empty field or the text "0" makes the Add action return silently, without a dialog.
		if (0 == serverPortText.compareTo("") || 0 == serverPortText.compareTo("0"))
			return;

		// With no port given, 443 is appended. An unbracketed address with several colons is
		// bracketed first so the port stays unambiguous, e.g. "fe80::1" becomes "[fe80::1]:443",
		// "[fe80::1]" becomes "[fe80::1]:443" and "host" becomes "host:443".
		if (!endsWithPort(serverPortText))
		{
			// Only unbracketed text with more than one colon is wrapped; a single-colon host
			// already counts as having a port, and bracketed text is left as typed.
			if (!serverPortText.startsWith("[") && serverPortText.indexOf(":") != serverPortText.lastIndexOf(":"))
				serverPortText = "[" + serverPortText + "]";
			serverPortText += ":443";
		}

		// The check runs after ":443" is appended, so any slash in the typed text is rejected, for
		// example "host/path" becomes "host/path:443" and still fails here.
		if (-1 != serverPortText.indexOf("/"))
		{
			// Valid IP address or fqdn with or without port should not contain forward slash "/"
			JOptionPane.showMessageDialog(this, "Please remove forward slash (/) and enter valid IP address or hostname", "Error", JOptionPane.ERROR_MESSAGE);
			HttpsTrustedServerTextField.requestFocusInWindow();
			return;
		}

		String urlServerPortText = "https://" + serverPortText;

		HttpsTrustedServerURLTextField.setText(urlServerPortText);
		// The URL goes through the hidden text field because ListFunctions.addNoDuplicate reads
		// its value from a text field. A return of -2 is treated as a duplicate, and the typed
		// text is kept so the user can correct it.
		if (-2 == ListFunctions.addNoDuplicate(HttpsTrustedServerAddressesList, HttpsTrustedServerListModel, HttpsTrustedServerURLTextField))
		{
			JOptionPane.showMessageDialog(this, "Duplicate trusted server.", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The cast relies on initComponents having installed a HostNameIPAddressVerifier on this
		// field; if no verifier is present the method returns before clearing the input.
		HostNameIPAddressVerifier verifier = (HostNameIPAddressVerifier) HttpsTrustedServerTextField.getInputVerifier();
		if (null == verifier)
			return;

		// After a successful add, the verifier's clearOriginal runs, then the field is emptied and
		// focused for the next entry.
		verifier.clearOriginal();
		HttpsTrustedServerTextField.setText("");
		HttpsTrustedServerTextField.requestFocusInWindow();
	}

	/**
	 * Any selection change, including one caused by adding or deleting, refreshes the hash field.
	 */
	private void HttpsTrustedServerAddressesListValueChanged(ListSelectionEvent evt)
	{
		displayOrSetCertHash();
	}

	/**
	 * Shows the hash for the selected URL. A cached hash is shown directly. Otherwise the server's
	 * certificate chain is fetched and the first certificate's encoded form is hashed with
	 * SHA-256. If fetching or hashing fails, the field is made editable for a manual hash. The Set
	 * button always ends disabled, because the text now matches the cache.
	 */
	private void displayOrSetCertHash()
	{
		// Cleared first, so with no selection, or after a failed lookup, the field is empty.
		CertHashTextField.setText("");

		if (HttpsTrustedServerAddressesList.getSelectedIndex() != -1)
		{
			String http_url = (String) HttpsTrustedServerAddressesList.getSelectedValue();

			// Distinguishes null, meaning the URL was never looked up, from an empty string,
			// meaning it was looked up and failed. An empty cached value skips both the network
			// fetch and the warning and just shows an empty field.
			String matchingHash = certHashCache.get(http_url);
			if (null == matchingHash)
			{
				// Done on the calling thread, which for a selection event is the Swing event
				// thread, so the form waits until the lookup returns.
				Certificate[] certChain = utils.getCertChain(http_url);
				if (null != certChain && certChain.length > 0)
				{
					String myHash = "";
					try
					{
						// Only the first certificate of the chain, index 0, is hashed; the other
						// certificates do not affect the value.
						MessageDigest digest = MessageDigest.getInstance("SHA-256");
						digest.update(certChain[0].getEncoded());
						byte[] digestBits = digest.digest();
						myHash = AcProfileUtils.binarytToHex(digestBits);
					}
					catch (Exception e)
					{
						// On failure the error is reported through the editor, which is also
						// flagged with the message and exception, and myHash stays empty, so the
						// branch below makes the field editable.
						String msg = "Error in getting Message digest.\n" + e.toString();
						editor.errMessageFormatter(msg);
						editor.validationError = true;
						editor.validationMessage = msg;
						editor.validationException = e;
					}
					// A failed hash is not cached, so selecting the URL again retries the digest;
					// a successful hash is cached and shown.
					if (myHash.isEmpty())
						CertHashTextField.setEditable(true);
					else
					{
						certHashCache.put(http_url, myHash);
						CertHashTextField.setText(myHash);
					}
				}
				else
				{
					// Caching the empty value means the unreachable-host warning appears only once
					// for this URL, until it is deleted or a hash is set with the Set button.
					certHashCache.put(http_url, ""); // cache it, but empty
					CertHashTextField.setEditable(true);

					JOptionPane.showMessageDialog(this, "The secure host " + http_url + "\n" + "cannot be reached.  If this host was entered incorrectly,\n" + "please delete and re-enter the correct host, otherwise\n" + "you may enter the certificate hash manually if the host\n" + "is temporarily unavailable.", "Warning", JOptionPane.WARNING_MESSAGE);
				}
			}
			else
				CertHashTextField.setText(matchingHash);
		}
		// Typing in CertHashTextField re-enables the button only when the text differs from the
		// cached value.
		setCertHashButton.setEnabled(false);
	}

	private void HttpsTrustedServerTextFieldKeyTyped(KeyEvent evt)
	{
		/*
		 * Only the Enter key verifies the field and adds the server.
		 */
		if ('\n' != evt.getKeyChar())
			return;

		// The check runs before the shared add routine, which is then told with true to skip its
		// own check, so only one error dialog appears.
		if (fieldCheckFailedUserNotified(HttpsTrustedServerTextField, " or hostname [with optional port]"))
			return;

		/* When enter is the event type, fall through to the Add button action.  */
		addHttpsTrustedServerButtonActionPerformed(null, true /*fieldCheckDone*/);
	}

	/**
	 * Stores the typed hash for the selected URL. The button is enabled only by
	 * CertHashTextFieldKeyReleased while a row is selected and is disabled on every selection
	 * change, so a selection exists here. Hashtable rejects a null key.
	 */
	private void setCertHashButtonActionPerformed(ActionEvent evt)
	{
		String one = (String) HttpsTrustedServerAddressesList.getSelectedValue();
		// Overwrites any fetched or empty value, so later selections show the typed hash without
		// another lookup.
		certHashCache.put(one, CertHashTextField.getText());
		setCertHashButton.setEnabled(false);
	}

	private void delHttpsTrustedServerButtonActionPerformed(ActionEvent evt)
	{
		String one = (String) HttpsTrustedServerAddressesList.getSelectedValue();
		// The cache entry is removed before the row, so a URL that is deleted and then added again
		// is looked up afresh.
		if (null != one)
			certHashCache.remove(one);
		// Removal of the selected row is left to ListFunctions.delete; the cache removal above
		// skips a null selection.
		ListFunctions.delete(HttpsTrustedServerAddressesList, HttpsTrustedServerListModel);
		// Clears any leftover host text so the next Add starts empty.
		HttpsTrustedServerTextField.setText("");
	}

	private void HttpsTrustedServerURLTextFieldKeyTyped(KeyEvent evt)
	{
	}

	/**
	 * Enables Set only when a row is selected and the typed text differs from the cached value. A
	 * URL with no cache entry compares against null, so any text enables the button.
	 */
	private void CertHashTextFieldKeyReleased(KeyEvent evt)
	{
		if (-1 != HttpsTrustedServerAddressesList.getSelectedIndex())
		{
			String http_url = (String) HttpsTrustedServerAddressesList.getSelectedValue();
			String matchingHash = certHashCache.get(http_url);
			String userTypedHash = CertHashTextField.getText();
			setCertHashButton.setEnabled(!userTypedHash.equals(matchingHash));
		}
	}

	/**
	 * Runs on every key release, so clearing the last character of both fields disables the
	 * sub-form immediately.
	 */
	private void TDDTextFieldKeyReleased(KeyEvent evt)
	{
		resetSecureTND();
	}

	private void TDSTextFieldKeyReleased(KeyEvent evt)
	{
		resetSecureTND();
	}

	// Either TDD or TDS text field, or both, enable the trusted server controls
	void resetSecureTND()
	{
		// Re-hidden on every call so the carrier field never appears over the list.
		HttpsTrustedServerURLTextField.setVisible(false);
		// Trimming means a field holding only spaces counts as empty here.
		String ddText = TDDTextField.getText().trim();
		String dsText = TDSTextField.getText().trim();

		// The sub-form is enabled when either field has text and disabled only when both are
		// empty. The disable branch also empties the host field and the whole server list. The
		// enable branch restores no entries.
		if (((ddText == null) || ddText.length() <= 0) && ((dsText == null) || dsText.length() <= 0))
		{
			HttpsTrustedServerLabel.setEnabled(false);
			HttpsLabel.setEnabled(false);
			HttpsTrustedServerTextField.setEnabled(false);
			HttpsTrustedServerTextField.setText("");

			// Removing every entry discards the URLs but leaves certHashCache untouched, so a URL
			// added again later shows its previously cached hash.
			HttpsTrustedServerListModel.removeAllElements();
			addHttpsTrustedServerButton.setEnabled(false);
			delHttpsTrustedServerButton.setEnabled(false);
			HttpsTrustedServerAddressesList.setEnabled(false);
			CertHashLabel.setEnabled(false);
			CertHashTextField.setEnabled(false);
		}
		else
		{
			HttpsTrustedServerLabel.setEnabled(true);
			HttpsLabel.setEnabled(true);
			HttpsTrustedServerTextField.setEnabled(true);
			addHttpsTrustedServerButton.setEnabled(true);
			delHttpsTrustedServerButton.setEnabled(true);
			HttpsTrustedServerAddressesList.setEnabled(true);
			CertHashLabel.setEnabled(true);
			CertHashTextField.setEnabled(true);
		}
	}

	String wrapServerPort(String host, String port)
	{
		if (-1 == host.lastIndexOf(":"))
			return "https://" + host + ":" + port;
		return "https://[" + host + "]:" + port;
	}

	/**
	 * Restores construction-time defaults. setSelected and setSelectedIndex fire item events only
	 * when the value actually changes, so the explicit setEnabled calls below also cover controls
	 * whose parent was already at its default.
	 */
	public void reset()
	{
		AcGlobals.debugMsg("Preferences2Panel.reset()");

		DCSCheckBox.setSelected(true);
		DCS_UC.setSelected(true);
		// Index 0 is "Native"; if the selection changes, PSComboBoxItemStateChanged disables the
		// public proxy controls, and the explicit disables further down cover the case where it
		// was already 0.
		PSComboBox.setSelectedIndex(0);
		ProxySetting_UC.setSelected(true);

		// If AVPCheckBox was selected, its deselect handler clears the trusted network fields and
		// the trusted server list and resets their dependent controls before the values below are
		// written.
		AVPCheckBox.setSelected(false);
		TDDTextField.setText("");
		TDSTextField.setText("");
		TNPComboBox.setSelectedIndex(2);
		UNPComboBox.setSelectedIndex(0);
		// Index 1 is "Disable", which differs from the construction-time default, index 0
		// "Automatic".
		PPPEComboBox.setSelectedIndex(1);
		PPPE_UC.setSelected(false);
		PSITextField.setText("");
		PSI_UC.setSelected(false);
		ESCheckBox.setSelected(false);
		ES_UC.setSelected(false);
		TSONECheckBox.setSelected(false);
		EPSOCSCheckBox.setSelected(false);
		EASSelectionCheckBox.setSelected(false);
		AlwaysOnCheckBox.setSelected(false);
		AlwaysOnRequirementLabel.setEnabled(false);
		AllowCPCheckBox.setSelected(false);
		RTimeoutTextField.setText("5");
		ApplyVPNLocalResCheckBox.setSelected(false);
		CFPolicyComboBox.setSelectedIndex(0);
		PerformImprovTextField.setText("20");
		SuspensionTimeTextField.setText("4");
		// Cleared here although initComponents starts it checked.
		EnableAutomatic_UC.setSelected(false);
		RTimeoutLabel.setEnabled(false);

		RetainVpnOnLogoffCB.setSelected(false);
		UserEnforcementComboBox.setSelectedIndex(0);
		UserEnforcementComboBox.setEnabled(false);
		AllowVPNDisconnectCheckBox.setSelected(false);
		AllowVPNDisconnectCheckBox.setEnabled(false);
		allowLocalProxyConnectionsCheckBox.setSelected(true);
		authenticationTimeoutValuesTextField.setText("30");
		AllowCPCheckBox.setEnabled(false);
		AllowCPCheckBox.setSelected(false);
		ApplyVPNLocalResCheckBox.setEnabled(false);
		ApplyVPNLocalResCheckBox.setSelected(false);
		AllowManualHostInputCheckBox.setSelected(true);

		PublicProxyServerSettingLabel.setEnabled(false);
		PublicProxyServerSettingTextField.setEnabled(false);
		lblNotePublicServerSetting.setEnabled(false);

		// Disables the trusted server sub-form directly, because clearing TDDTextField and
		// TDSTextField through setText fires no key events and so does not reach resetSecureTND.
		HttpsTrustedServerLabel.setEnabled(false);
		HttpsLabel.setEnabled(false);
		HttpsTrustedServerTextField.setEnabled(false);
		HttpsTrustedServerURLTextField.setEnabled(false);
		addHttpsTrustedServerButton.setEnabled(false);
		delHttpsTrustedServerButton.setEnabled(false);
		CertHashLabel.setEnabled(false);
		CertHashTextField.setEnabled(false);
		setCertHashButton.setEnabled(false);

		// Reapplied last so the management tunnel overrides win over the defaults written above.
		if (editor.IsMgmtTunnelEditor())
			handleMgmtTunnelPrefs();
	}

	/**
	 * The only rule is that when AlwaysOnCheckBox is checked, at least one of TDDTextField or
	 * TDSTextField must be non-empty. The text is not trimmed here, so a field holding only spaces
	 * counts as entered, unlike in resetSecureTND. Returns null when the rule holds.
	 */
	public String validatePanel()
	{
		String text;
		if (AlwaysOnCheckBox.isSelected())
		{
			text = TDDTextField.getText();
			String servers = TDSTextField.getText();
			if ((text == null || text.length() <= 0) && (servers == null || servers.length() <= 0))
			{
				return "When Always On is enabled, then " + "one of the Trusted DNS Domains or Trusted DNS Servers " + "must be entered.";
			}
		}
		return null;
	}

	/**
	 * Forces values for a management tunnel profile and disables the controls so the user cannot
	 * change them. It runs from the constructor and from reset, so callers need not reapply it
	 * after loading defaults.
	 */
	public void handleMgmtTunnelPrefs()
	{
		AllowManualHostInputCheckBox.setSelected(false);
		AllowManualHostInputCheckBox.setEnabled(false);
		DCSCheckBox.setSelected(false);
		DCSCheckBox.setEnabled(false);
		EASSelectionCheckBox.setSelected(false);
		EASSelectionCheckBox.setEnabled(false);
		ESCheckBox.setSelected(false);
		ESCheckBox.setEnabled(false);
		// Retain on logoff is forced on, and user enforcement is forced to index 1, "Any User";
		// both controls are then disabled.
		RetainVpnOnLogoffCB.setSelected(true);
		RetainVpnOnLogoffCB.setEnabled(false);
		UserEnforcementComboBox.setSelectedIndex(1);
		UserEnforcementComboBox.setEnabled(false);
		PSComboBox.setToolTipText("The \"Native\" option is not supported on Windows for a management VPN tunnel connection.");
		// Only a new profile gets index 1, "IgnoreProxy", so a proxy setting loaded from an
		// existing profile is kept.
		if (!editor.OpenedExistingProfile())
			PSComboBox.setSelectedIndex(1);
		String imageName = "information.png";
		Image image = null;

		// If the image fails to load, only a debug message is logged and the info icon stays empty
		// without a tooltip.
		image = ProfileEditorCtrl.loadImageFromFile(imageName);
		if (image != null)
		{
			// Scaled to 12 by 12 pixels with smooth scaling to fit beside the Automatic VPN Policy
			// checkbox.
			ImageIcon imgIcon = new ImageIcon(image.getScaledInstance(12, 12, Image.SCALE_SMOOTH));

			AVPLabelInfoIcon.setIcon(imgIcon);

			AVPLabelInfoIcon.setToolTipText("<html><p width=\"350\">" + "Please note:" + "<br><br>" + "The management VPN profile settings are only enforced by AnyConnect while the management VPN tunnel is active." + "<br><br>" + "Whenever the management VPN tunnel is disconnected," + " only user VPN tunnel profile settings are enforced." + "<br><br>" + "Therefore, the management VPN tunnel is initiated according to" + " Trusted Network Detection (TND) settings in the user VPN tunnel profile," + " namely when TND is disabled or it detects \"untrusted network\", regardless ofthe" + " configured Untrusted Network Policy." + "<br><br>" + "Additionally, the TND Connect action in the management VPN profile" + " (i.e. when the management VPN tunnel is active) always applies to the user VPN tunnel," + " in order to ensure that the management VPN tunnel is transparent to the end user." + "<br><br>" + "For a consistent user experience, it is recommended to use identical TND settings in" + " both user and management VPN tunnel profiles." + "</p></html>");
		}
		else
		{
			AcGlobals.debugMsg("ProfileEditorCtrl Load icon image failed " + imageName);
		}
		// ToolTipManager.sharedInstance is shared across the whole application, so the 300000 ms,
		// five minute, display time and zero initial delay apply to every tooltip, not just this
		// icon's.
		ToolTipManager.sharedInstance().setDismissDelay(300000);//increases the time for tooltip to be displayed on mouseover
		ToolTipManager.sharedInstance().setInitialDelay(0);
	}
}
