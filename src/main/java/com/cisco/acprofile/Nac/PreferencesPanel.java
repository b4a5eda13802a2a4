/*
 * Builds a Swing form of agent preferences in three titled groups (agent behaviour, IP address
 * change, posture protocol) and ties each input to a named PanelElement entry that carries a
 * numeric range. The constructor fills the element map, then creates and lays out every component,
 * then hides the error labels. Three lookup overrides turn an element name into its input, caption
 * or error label. Focus-lost handlers pass the matching map entry to validatePanelElement, while
 * three text fields are checked inline. Checkbox handlers let stealth mode gate its notification
 * box and agent IP refresh blank and later refill the DHCP delays.
 */
package com.cisco.acprofile.Nac;

import com.cisco.acprofile.AcGlobals;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Overrides the AbstractPanel hooks for panel name, help tag, element map and component lookups.
 * Every component field below is assigned only inside initComponents, so the lookups return null
 * for all names until the constructor has run that step.
 */
public class PreferencesPanel extends AbstractPanel {
	
	/**
	 * Keyed by element name, such as "LogFileSize", with one PanelElement per control.
	 * initPanelElements fills it and runs again on reset, where put replaces the value under each
	 * existing key, so the key set stays the same and only the entries are rebuilt. A HashMap
	 * keeps no insertion order, so iterating it does not follow the top-to-bottom order that
	 * initPanelElements writes.
	 */
	private HashMap<String, PanelElement> panelElements = new HashMap<String, PanelElement>();

	/**
	 * Handed back by getPanelName.
	 */
	static final String PANEL_NAME = "Preferences";
	/**
	 * Handed back by getHelpTag.
	 */
	static final String HELPTAG = "posture_preferences";
	/**
	 * Used three ways for the release delay: as the field's starting text, as the value reset
	 * writes back, and as the fallback stored when the field is empty at the moment agent IP
	 * refresh is unchecked.
	 */
	static final String DHCPRELEASEDEFAULT = "4";
	/**
	 * Same three roles as DHCPRELEASEDEFAULT, but for the renew delay field.
	 */
	static final String DHCPRENEWDEFAULT = "1";

	/**
	 * a place to temporarily store the Release Delay value so we can toggle the
	 * Enable Agent IP Refresh check box
	 */
	private String msDhcpReleaseDelayValue;

	/**
	 * a place to temporarily store the Renew Delay value so we can toggle the
	 * Enable Agent IP Refresh check box
	 */
	private String msDhcpRenewDelayValue;

	
	/**
	 * Maps an element name to the component that holds its value, checked with equals one name at
	 * a time in a fixed chain. For example, "LogFileSize" yields the LogFileSizeValue text field,
	 * and "PingArp" yields the combo box. Checkbox elements yield the checkbox itself. A null
	 * elementName throws on the first equals call.
	 */
	@Override
	public Object getUIField(String elementName) {
	   AcGlobals.debugMsg(this.getClass().getSimpleName() + ":getUIField(" + elementName + ")", 3);
		// Stays null unless a branch matches, so an unknown name returns null after the level-2
		// debug message below.
		JComponent fieldObject = null;

		if (elementName.equals("SignatureCheck")) {
			fieldObject = SignatureCheck;
		} else if (elementName.equals("LogFileSize")) {
			fieldObject = LogFileSizeValue;
		} else if (elementName.equals("RemediationTimer")) {
			fieldObject = RemediationTimerValue;
		} else if (elementName.equals("LogTrace")) {
			fieldObject = LogTrace;
		} else if (elementName.equals("OperateOnNonDot1XWireless")) {
			fieldObject = OperateOnNonDot1XWireless;
		} else if (elementName.equals("StealthMode")) {
			fieldObject = StealthMode;
		} else if (elementName.equals("StealthWithNotification")) {
			fieldObject = StealthWithNotification;
		} else if (elementName.equals("EnableRescanButton")) {
			fieldObject = EnableRescanButton;
		} else if (elementName.equals("DisableUAC")) {
			fieldObject = DisableUAC;
		} else if (elementName.equals("ParallelCheckOptimization")) {
			fieldObject = ParallelCheckOptimization;
		} else if (elementName.equals("BackOffTimerLimit")) {
			fieldObject = BackOffTimerLimitValue;
		} else if (elementName.equals("PeriodicProbing")) {
			fieldObject = PeriodicProbingValue;
		} else if (elementName.equals("VlanDetectInterval")) {
			fieldObject = VlanDetectIntervalValue;
		} else if (elementName.equals("PingArp")) {
			fieldObject = PingArpValue;
		} else if (elementName.equals("PingMaxTimeout")) {
			fieldObject = PingMaxTimeoutValue;
		} else if (elementName.equals("EnableAgentIpRefresh")) {
			fieldObject = EnableAgentIpRefresh;
		} else if (elementName.equals("DhcpRenewDelay")) {
			fieldObject = DhcpRenewDelayValue;
		} else if (elementName.equals("DhcpReleaseDelay")) {
			fieldObject = DhcpReleaseDelayValue;
		} else if (elementName.equals("NetworkTransitionDelay")) {
			fieldObject = NetworkTransitionDelayValue;
		} else if (elementName.equals("DiscoveryHost")) {
			fieldObject = DiscoveryHostValue;
		} else if (elementName.equals("CallHomeList")) {
			fieldObject = CallHomeListValue;
		} else if (elementName.equals("DartCount")) {
			fieldObject = DartCountValue;
		} else if (elementName.equals("ServerNameRules")) {
			fieldObject = ServerNameRulesValue;
		} else if (elementName.equals("PRARetransmissionTime")) {
			fieldObject = PRARetransmissionTimeValue;
		} else if (elementName.equals("RetransmissionDelay")) {
			fieldObject = RetransmissionDelayValue;
		} else if (elementName.equals("RetransmissionLimit")) {
			fieldObject = RetransmissionLimitValue;
		} else {
			AcGlobals.debugMsg("Could not find a field corresponding to the label for elelment \"" + elementName + "\" in panel\""
				+ this.getClass().getSimpleName() + "\"", 2);
		}

		return fieldObject;
	}

	/**
	 * Same name chain as getUIField, but it returns the caption component. For a text field
	 * element it returns the separate JLabel, for example "RemediationTimer" gives
	 * RemediationTimerLabel. A checkbox carries its own text, so for checkbox elements the box
	 * itself is both field and label.
	 */
	@Override
	protected Object getUILabelField(String elementName) {
		   AcGlobals.debugMsg(this.getClass().getSimpleName() + ":getUILabelField(" + elementName + ")", 3);
			JComponent fieldObject = null;

		// A checkbox shows its own caption, so the same component is returned here as in
		// getUIField.
		if (elementName.equals("SignatureCheck")) {
			fieldObject = SignatureCheck;
		} else if (elementName.equals("LogFileSize")) {
			fieldObject = LogFileSizeLabel;
		} else if (elementName.equals("RemediationTimer")) {
			fieldObject = RemediationTimerLabel;
		} else if (elementName.equals("LogTrace")) {
			fieldObject = LogTrace;
		} else if (elementName.equals("OperateOnNonDot1XWireless")) {
			fieldObject = OperateOnNonDot1XWireless;
		} else if (elementName.equals("StealthMode")) {
			fieldObject = StealthMode;
		} else if (elementName.equals("StealthWithNotification")) {
			fieldObject = StealthWithNotification;
		} else if (elementName.equals("EnableRescanButton")) {
			fieldObject = EnableRescanButton;
		} else if (elementName.equals("DisableUAC")) {
			fieldObject = DisableUAC;
		} else if (elementName.equals("ParallelCheckOptimization")) {
			fieldObject = ParallelCheckOptimization;
		} else if (elementName.equals("BackOffTimerLimit")) {
			fieldObject = BackOffTimerLimitLabel;
		} else if (elementName.equals("PeriodicProbing")) {
			fieldObject = PeriodicProbingLabel;
		} else if (elementName.equals("VlanDetectInterval")) {
			// The returned label field is spelled VlanDetectIntevalLabel, while the element key is
			// "VlanDetectInterval". Keep both spellings exactly as they are when editing.
			fieldObject = VlanDetectIntevalLabel;
		} else if (elementName.equals("PingArp")) {
			fieldObject = PingArpLabel;
		} else if (elementName.equals("PingMaxTimeout")) {
			fieldObject = PingMaxTimeoutLabel;
		} else if (elementName.equals("EnableAgentIpRefresh")) {
			fieldObject = EnableAgentIpRefresh;
		} else if (elementName.equals("DhcpRenewDelay")) {
			fieldObject = DhcpRenewDelayLabel;
		} else if (elementName.equals("DhcpReleaseDelay")) {
			fieldObject = DhcpReleaseDelayLabel;
		} else if (elementName.equals("NetworkTransitionDelay")) {
			fieldObject = NetworkTransitionDelayLabel;
		} else if (elementName.equals("DiscoveryHost")) {
			fieldObject = DiscoveryHostLabel;
		} else if (elementName.equals("CallHomeList")) {
			fieldObject = CallHomeListLabel;
		} else if (elementName.equals("DartCount")) {
			fieldObject = DartCountLabel;
		} else if (elementName.equals("ServerNameRules")) {
			fieldObject = ServerNameRulesLabel;
		} else if (elementName.equals("PRARetransmissionTime")) {
			fieldObject = PRARetransmissionTimeLabel;
		} else if (elementName.equals("RetransmissionDelay")) {
			fieldObject = RetransmissionDelayLabel;
		} else if (elementName.equals("RetransmissionLimit")) {
			fieldObject = RetransmissionLimitLabel;
		} else {
			AcGlobals.debugMsg("Could not find a field corresponding to the label for elelment \"" + elementName + "\" in panel\""
					+ this.getClass().getSimpleName() + "\"", 2);
		}

		return fieldObject;
	}

	/**
	 * Knows only the fifteen elements that have an "Invalid Entry" label in the layout. Checkbox
	 * elements, "PingArp", "EnableAgentIpRefresh" and "DiscoveryHost" all fall to the final else
	 * and return null. The discovery host error label is shown and hidden directly by
	 * DiscoveryHostValueFocusLost instead.
	 */
	@Override
	public Object getUIErrorLabel(String elementName) {
		   AcGlobals.debugMsg(this.getClass().getSimpleName() + ":getUIErrorLabel", 3);
			JLabel fieldObject = null;

		if (elementName.equals("LogFileSize")) {
			fieldObject = LogFileSizeErrorLabel;
		} else if (elementName.equals("RemediationTimer")) {
			fieldObject = RemediationTimerErrorLabel;
		} else if (elementName.equals("BackOffTimerLimit")) {
			fieldObject = BackOffTimerLimitErrorLabel;
		} else if (elementName.equals("PeriodicProbing")) {
			fieldObject = PeriodicProbingErrorLabel;
		} else if (elementName.equals("VlanDetectInterval")) {
			fieldObject = VlanDetectIntevalErrorLabel;
		} else if (elementName.equals("PingMaxTimeout")) {
			fieldObject = PingMaxTimeOutErrorLabel;
		} else if (elementName.equals("DhcpRenewDelay")) {
			fieldObject = DHCPRenewDelayErrorLabel;
		} else if (elementName.equals("DhcpReleaseDelay")) {
			fieldObject = DHCPReleaseDelayErrorLabel;
		} else if (elementName.equals("NetworkTransitionDelay")) {
			fieldObject = NetworkTransitionDelayErrorLabel;
		} else if (elementName.equals("ServerNameRules")) {
			fieldObject = ServerNameRulesErrorLabel;
		} else if (elementName.equals("CallHomeList")) {
			fieldObject = CallHomeListErrorLabel;
		} else if (elementName.equals("DartCount")) {
			fieldObject = DartCountErrorLabel;
		} else if (elementName.equals("PRARetransmissionTime")) {
			fieldObject = PRARetransmissionTimeErrorLabel;
		} else if (elementName.equals("RetransmissionDelay")) {
			fieldObject = RetransmissionDelayErrorLabel;
		} else if (elementName.equals("RetransmissionLimit")) {
			fieldObject = RetransmissionLimitErrorLabel;
		} else {
			AcGlobals.debugMsg("Could not find a field corresponding to the error label for elelment \"" + elementName
					+ "\" in panel\"" + this.getClass().getSimpleName() + "\"", 2);
		}

		return fieldObject;
	}

	/**
	 * Returns the fixed tag "posture_preferences".
	 */
	@Override
	public String getHelpTag() {
		return HELPTAG;
	}

	/**
	 * Hands out the live map rather than a copy, so changes made through it affect this panel's
	 * own entries.
	 */
	@Override
	protected HashMap<String, PanelElement> getPanelElements() {
		return panelElements;
	}

	/**
	 * Returns the fixed panel name "Preferences".
	 */
	@Override
	protected String getPanelName() {
		return PANEL_NAME;
	}

	/** Creates new form PreferencesPanel */
	public PreferencesPanel() {
		// Runs first. PanelElement objects receive only this panel and name strings, not component
		// references, so they can be built before any component exists. This step also seeds the
		// two remembered DHCP strings.
		initPanelElements();
		// Creates every field that the lookup methods return. Before this call they are all null.
		initComponents();
		// Runs last, once initComponents has created every error label, so the form opens with
		// none of them showing.
		hideErrorLabels();
	}

	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Every component is created up front, before any is configured or placed. Each one must
		// later appear in both the horizontal and the vertical group of its GroupLayout, or
		// GroupLayout throws when the container is laid out.
		Group_AgentBehavior = new javax.swing.JPanel();
		SignatureCheck = new javax.swing.JCheckBox();
		RemediationTimerLabel = new javax.swing.JLabel();
		RemediationTimerErrorLabel = new javax.swing.JLabel();
		LogFileSizeLabel = new javax.swing.JLabel();
		LogFileSizeErrorLabel = new javax.swing.JLabel();
		LogFileSizeValue = new javax.swing.JTextField();
		RemediationTimerValue = new javax.swing.JTextField();
		OperateOnNonDot1XWireless = new javax.swing.JCheckBox();
		LogFileSizeUnit = new javax.swing.JLabel();
		RemediationTimerUnit = new javax.swing.JLabel();
		LogTrace = new javax.swing.JCheckBox();
		StealthMode = new javax.swing.JCheckBox();
		StealthWithNotification = new javax.swing.JCheckBox();
		EnableRescanButton = new javax.swing.JCheckBox();
		DisableUAC = new javax.swing.JCheckBox();
		ParallelCheckOptimization = new javax.swing.JCheckBox();
		BackOffTimerLimitLabel = new javax.swing.JLabel();
		BackOffTimerLimitValue = new javax.swing.JTextField();
		BackOffTimerLimitUnit = new javax.swing.JLabel();
		BackOffTimerLimitErrorLabel = new javax.swing.JLabel();
		PeriodicProbingLabel = new javax.swing.JLabel();
		PeriodicProbingValue = new javax.swing.JTextField();
		PeriodicProbingUnit = new javax.swing.JLabel();
		PeriodicProbingErrorLabel = new javax.swing.JLabel();
		DartCountLabel = new javax.swing.JLabel();
		DartCountValue = new javax.swing.JTextField();
		DartCountErrorLabel = new javax.swing.JLabel();
		Group_IpAddressChange = new javax.swing.JPanel();
		VlanDetectIntervalValue = new javax.swing.JTextField();
		VlanDetectIntevalLabel = new javax.swing.JLabel();
		VlanDetectIntevalErrorLabel = new javax.swing.JLabel();
		PingArpLabel = new javax.swing.JLabel();
		PingMaxTimeoutValue = new javax.swing.JTextField();
		PingMaxTimeoutLabel = new javax.swing.JLabel();
		PingMaxTimeOutErrorLabel = new javax.swing.JLabel();
		DhcpReleaseDelayLabel = new javax.swing.JLabel();
		DhcpReleaseDelayValue = new javax.swing.JTextField();
		DHCPReleaseDelayErrorLabel = new javax.swing.JLabel();
		DhcpRenewDelayLabel = new javax.swing.JLabel();
		DhcpRenewDelayValue = new javax.swing.JTextField();
		DHCPRenewDelayErrorLabel = new javax.swing.JLabel();
		NetworkTransitionDelayLabel = new javax.swing.JLabel();
		NetworkTransitionDelayValue = new javax.swing.JTextField();
		NetworkTransitionDelayErrorLabel = new javax.swing.JLabel();
		PingArpValue = new javax.swing.JComboBox();
		VLANDetectionIntervalUnit = new javax.swing.JLabel();
		PingMaxTimeoutUnit = new javax.swing.JLabel();
		DHCPRenewDelayUnit = new javax.swing.JLabel();
		DHCPReleaseDelayUnit = new javax.swing.JLabel();
		NtwTransitionDelayUnit = new javax.swing.JLabel();
		EnableAgentIpRefresh = new javax.swing.JCheckBox();
		Group_PostureProtocol = new javax.swing.JPanel();
		DiscoveryHostLabel = new javax.swing.JLabel();
		DiscoveryHostValue = new javax.swing.JTextField();
		ServerNameRulesLabel = new javax.swing.JLabel();
		ServerNameRulesScrollPane = new javax.swing.JScrollPane();
		ServerNameRulesValue = new javax.swing.JTextArea();
		CallHomeListLabel = new javax.swing.JLabel();
		CallHomeListValue = new javax.swing.JTextField();
		PRARetransmissionTimeErrorLabel = new javax.swing.JLabel();
		PRARetransmissionTimeLabel = new javax.swing.JLabel();
		PRARetransmissionTimeValue = new javax.swing.JTextField();
		PRARetransmissionTimeUnit = new javax.swing.JLabel();
		RetransmissionDelayErrorLabel = new javax.swing.JLabel();
		RetransmissionDelayLabel = new javax.swing.JLabel();
		RetransmissionDelayValue = new javax.swing.JTextField();
		RetransmissionDelayUnit = new javax.swing.JLabel();
		RetransmissionLimitErrorLabel = new javax.swing.JLabel();
		RetransmissionLimitLabel = new javax.swing.JLabel();
		RetransmissionLimitValue = new javax.swing.JTextField();
		ServerNameRulesErrorLabel = new javax.swing.JLabel();
		DiscoveryHostErrorLabel = new javax.swing.JLabel();
		CallHomeListErrorLabel = new javax.swing.JLabel();

		setAutoscrolls(true);
		// Preferred size of the whole panel in pixels. The group sizes passed to the top-level
		// layout further down can make the laid-out panel wider than this.
		setPreferredSize(new java.awt.Dimension(984, 750));

		// The etched, raised border with a title is what draws the named frame around this group.
		// The same pattern is used for the other two groups.
		Group_AgentBehavior.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED), "Agent Behavior"));

		Group_AgentBehavior.setAlignmentX(0.0F);
		Group_AgentBehavior.setPreferredSize(new java.awt.Dimension(339, 216));

		SignatureCheck.setText("Enable signature check");
		SignatureCheck.setToolTipText("");
		SignatureCheck.setAlignmentY(0.0F);
		SignatureCheck.setBorder(null);
		SignatureCheck.setFocusTraversalPolicyProvider(true);
		SignatureCheck.setHideActionText(true);
		// LEADING places the caption before the box. The icon-text gap then sets the pixel
		// distance between caption and box, so each checkbox in this group gets its own gap value.
		SignatureCheck.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		SignatureCheck.setIconTextGap(230);
		// Each listener only forwards to a private handler method, so any behaviour for this
		// control belongs in that handler.
		SignatureCheck.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				SignatureCheckActionPerformed(evt);
			}
		});

		RemediationTimerLabel.setText("Remediation timer");
		RemediationTimerLabel.setToolTipText("Valid values: 1-300 Min.");

		// Font style 1 is Font.BOLD. Every "Invalid Entry" label in this form repeats this bold
		// red style and the arrow icon.
		RemediationTimerErrorLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
		RemediationTimerErrorLabel.setForeground(new java.awt.Color(204, 0, 0));
		// The icon is loaded as a classpath resource. If the image is missing, getResource returns
		// null and building the ImageIcon fails, which stops the whole panel from being
		// constructed.
		RemediationTimerErrorLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		RemediationTimerErrorLabel.setText("Invalid Entry");

		LogFileSizeLabel.setText("Log file size");
		LogFileSizeLabel.setToolTipText("Valid values: 5-200 MB.");

		LogFileSizeErrorLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
		LogFileSizeErrorLabel.setForeground(new java.awt.Color(204, 0, 0));
		LogFileSizeErrorLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		LogFileSizeErrorLabel.setText("Invalid Entry");

		LogFileSizeValue.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		// The starting text "5" matches both the value resetLogFileSize writes and the lower bound
		// of the 5 to 200 range set in initPanelElements.
		LogFileSizeValue.setText("5");
		LogFileSizeValue.setToolTipText("Valid values: 5-200 MB.");
		LogFileSizeValue.setAlignmentX(0.0F);
		LogFileSizeValue.setMinimumSize(new java.awt.Dimension(40, 20));
		LogFileSizeValue.setPreferredSize(new java.awt.Dimension(40, 20));
		// Pressing Enter in a JTextField fires an ActionEvent. For this field only the focus
		// listener below leads to validation.
		LogFileSizeValue.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				LogFileSizeValueActionPerformed(evt);
			}
		});
		LogFileSizeValue.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				LogFileSizeValueFocusLost(evt);
			}
		});

		// No starting text is set, and resetRemediationTimer also writes an empty string, so this
		// field begins blank both at construction and after reset.
		RemediationTimerValue.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		RemediationTimerValue.setToolTipText("Valid values: 1-300 Min.");
		RemediationTimerValue.setAlignmentX(0.0F);
		RemediationTimerValue.setMinimumSize(new java.awt.Dimension(40, 20));
		RemediationTimerValue.setPreferredSize(new java.awt.Dimension(40, 20));
		RemediationTimerValue.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				RemediationTimerValueFocusLost(evt);
			}
		});
		RemediationTimerValue.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				RemediationTimerValueActionPerformed(evt);
			}
		});

		OperateOnNonDot1XWireless.setText("Operate on non-802.1X wireless networks");
		OperateOnNonDot1XWireless.setToolTipText("");
		OperateOnNonDot1XWireless.setBorder(null);
		OperateOnNonDot1XWireless.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		OperateOnNonDot1XWireless.setIconTextGap(55);
		// Sets an empty component name. The NOI18N marker only tells localisation tools to skip
		// the string.
		OperateOnNonDot1XWireless.setName(""); // NOI18N
		OperateOnNonDot1XWireless.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				OperateOnNonDot1XWirelessActionPerformed(evt);
			}
		});

		LogFileSizeUnit.setText("MB");
		LogFileSizeUnit.setToolTipText("Valid values: 5-200 MB.");

		RemediationTimerUnit.setText("Min");
		RemediationTimerUnit.setToolTipText("Valid values: 1-300 Min.");

		LogTrace.setText("Enable agent log trace");
		LogTrace.setToolTipText("");
		LogTrace.setBorder(null);
		LogTrace.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		LogTrace.setIconTextGap(232);
		LogTrace.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				LogTraceActionPerformed(evt);
			}
		});

		StealthMode.setText("Enable Stealth Mode");
		StealthMode.setToolTipText("");
		StealthMode.setBorder(null);
		StealthMode.setBorderPainted(true);
		StealthMode.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		StealthMode.setIconTextGap(252);
		StealthMode.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				StealthModeActionPerformed(evt);
			}
		});

		StealthWithNotification.setText("Enable Stealth With Notification");
		StealthWithNotification.setToolTipText("");
		StealthWithNotification.setBorder(null);
		StealthWithNotification.setBorderPainted(true);
		StealthWithNotification.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		StealthWithNotification.setIconTextGap(148);
		StealthWithNotification.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				StealthWithNotificationActionPerformed(evt);
			}
		});

		EnableRescanButton.setText("Enable Rescan Button");
		EnableRescanButton.setToolTipText("");
		EnableRescanButton.setBorder(null);
		EnableRescanButton.setBorderPainted(true);
		EnableRescanButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		EnableRescanButton.setIconTextGap(240);
		EnableRescanButton.setPreferredSize(new java.awt.Dimension(450, 27));
		EnableRescanButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				EnableRescanButtonActionPerformed(evt);
			}
		});

		DisableUAC.setText("Disable UAC PopUp");
		DisableUAC.setToolTipText("");
		DisableUAC.setBorder(null);
		DisableUAC.setBorderPainted(true);
		DisableUAC.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		DisableUAC.setIconTextGap(262);
		DisableUAC.setPreferredSize(new java.awt.Dimension(450, 27));
		DisableUAC.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				DisableUACActionPerformed(evt);
			}
		});

		ParallelCheckOptimization.setText("Parallel Check Optimization");
		ParallelCheckOptimization.setToolTipText("");
		// Starts selected, matching resetPCOptimization, so this is the one Agent Behavior
		// checkbox that is on from the start.
		ParallelCheckOptimization.setSelected(true);
		ParallelCheckOptimization.setBorder(null);
		ParallelCheckOptimization.setBorderPainted(true);
		ParallelCheckOptimization.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		ParallelCheckOptimization.setIconTextGap(224);
		ParallelCheckOptimization.setPreferredSize(new java.awt.Dimension(450, 27));
		ParallelCheckOptimization.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ParallelCheckActionPerformed(evt);
			}
		});

		BackOffTimerLimitLabel.setText("BackOff Timer Limit");
		BackOffTimerLimitLabel.setToolTipText("Valid values: 10-300 Sec.");

		BackOffTimerLimitValue.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		// The starting text "30" matches resetBackOffTimerLimit and falls inside the 10 to 300
		// range given in the tooltip and in initPanelElements.
		BackOffTimerLimitValue.setText("30");
		BackOffTimerLimitValue.setToolTipText("Valid values: 10-300 Sec.");
		BackOffTimerLimitValue.setAlignmentX(0.0F);
		BackOffTimerLimitValue.setMinimumSize(new java.awt.Dimension(40, 20));
		BackOffTimerLimitValue.setPreferredSize(new java.awt.Dimension(40, 20));
		BackOffTimerLimitValue.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				BackOffTimerLimitValueFocusLost(evt);
			}
		});

		BackOffTimerLimitUnit.setText("Sec");
		BackOffTimerLimitUnit.setToolTipText("Valid values: 10-300 Sec.");

		BackOffTimerLimitErrorLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
		BackOffTimerLimitErrorLabel.setForeground(new java.awt.Color(204, 0, 0));
		BackOffTimerLimitErrorLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		BackOffTimerLimitErrorLabel.setText("Invalid Entry");

		PeriodicProbingLabel.setText("Periodic Probe Interval");
		PeriodicProbingLabel.setToolTipText("Valid values: 0-30");

		PeriodicProbingValue.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		// The entry is read against the "x 10 min" unit label. Following that label, the starting
		// value 30 reads as 30 × 10 = 300 minutes, and the range 0 to 30 reads as 0 to 300
		// minutes.
		PeriodicProbingValue.setText("30");
		PeriodicProbingValue.setToolTipText("Valid values: 0-30");
		PeriodicProbingValue.setAlignmentX(0.0F);
		PeriodicProbingValue.setMinimumSize(new java.awt.Dimension(40, 20));
		PeriodicProbingValue.setPreferredSize(new java.awt.Dimension(40, 20));

		PeriodicProbingValue.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				PeriodicProbingValueFocusLost(evt);
			}
		});

		PeriodicProbingUnit.setText("x 10 min");
		PeriodicProbingUnit.setToolTipText("Valid values: 0-30");

		PeriodicProbingErrorLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
		PeriodicProbingErrorLabel.setForeground(new java.awt.Color(204, 0, 0));
		PeriodicProbingErrorLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		PeriodicProbingErrorLabel.setText("Invalid Entry");

		DartCountLabel.setText("Automated DART Count");

		// Starts at "3", matching resetDartCount. Unlike the other numeric fields, this one sets
		// no alignment and no size here; its width comes from the layout call that fixes it at 42
		// pixels.
		DartCountValue.setText("3");
		DartCountValue.setToolTipText("Valid value: 0-5");
		DartCountValue.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				DartCountValueFocusLost(evt);
			}
		});

		DartCountErrorLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
		DartCountErrorLabel.setForeground(new java.awt.Color(204, 0, 0));
		DartCountErrorLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		DartCountErrorLabel.setText("Invalid Entry");

		// Passing PREFERRED_SIZE, n, PREFERRED_SIZE to addComponent pins a component at n pixels.
		// Passing DEFAULT_SIZE with Short.MAX_VALUE lets it stretch. Fixed gaps come from
		// addGap(n, n, n) and flexible gaps from addPreferredGap.
		GroupLayout Group_AgentBehaviorLayout = new GroupLayout(Group_AgentBehavior);
		Group_AgentBehavior.setLayout(Group_AgentBehaviorLayout);
		// Horizontally, the checkboxes and the BackOff caption share a left column. Below them,
		// the captions for periodic probing, log size, remediation and DART count sit 127 pixels
		// before a column of value, unit and error label rows. The seven checkboxes sit in a
		// non-resizable trailing group and stretch to a common width.
		Group_AgentBehaviorLayout.setHorizontalGroup(
				Group_AgentBehaviorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(Group_AgentBehaviorLayout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(Group_AgentBehaviorLayout
								.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(Group_AgentBehaviorLayout
										.createSequentialGroup()
										.addGroup(Group_AgentBehaviorLayout
												.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(BackOffTimerLimitLabel)
												.addComponent(SignatureCheck)
												.addGroup(Group_AgentBehaviorLayout
														.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
														.addComponent(EnableRescanButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(DisableUAC, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(ParallelCheckOptimization, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(StealthWithNotification, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(StealthMode, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(OperateOnNonDot1XWireless, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(LogTrace, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addGroup(Group_AgentBehaviorLayout
										.createSequentialGroup()
										.addGroup(Group_AgentBehaviorLayout
												.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(PeriodicProbingLabel)
												.addComponent(LogFileSizeLabel)
												.addComponent(RemediationTimerLabel, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
												.addComponent(DartCountLabel))
										.addGap(127, 127, 127)
										.addGroup(Group_AgentBehaviorLayout
												.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(Group_AgentBehaviorLayout
														.createSequentialGroup()
														.addComponent(RemediationTimerUnit, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
														.addGap(60, 60, 60)
														.addGroup(Group_AgentBehaviorLayout
																.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(Group_AgentBehaviorLayout
																		.createSequentialGroup()
																		.addComponent(RemediationTimerValue, GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.addComponent(RemediationTimerErrorLabel))
																.addGroup(GroupLayout.Alignment.TRAILING, Group_AgentBehaviorLayout
																		.createSequentialGroup()
																		.addComponent(LogFileSizeValue, GroupLayout.PREFERRED_SIZE, 42,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 125, Short.MAX_VALUE)
																		.addComponent(LogFileSizeUnit, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																		.addComponent(LogFileSizeErrorLabel))))
												.addGroup(GroupLayout.Alignment.TRAILING, Group_AgentBehaviorLayout
														.createSequentialGroup()
														.addGap(0, 0, Short.MAX_VALUE)
														.addGroup(Group_AgentBehaviorLayout
																.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																.addGroup(Group_AgentBehaviorLayout
																		.createSequentialGroup()
																		.addComponent(DartCountValue, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
																				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																		.addComponent(DartCountErrorLabel))

																.addGroup(GroupLayout.Alignment.TRAILING, Group_AgentBehaviorLayout
																		.createSequentialGroup()
																		.addComponent(BackOffTimerLimitValue, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
																		.addGap(37, 37, 37)
																		.addComponent(BackOffTimerLimitUnit, GroupLayout.PREFERRED_SIZE, 40,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
																		.addComponent(BackOffTimerLimitErrorLabel))

																.addGroup(GroupLayout.Alignment.TRAILING, Group_AgentBehaviorLayout
																		.createSequentialGroup()
																		.addComponent(PeriodicProbingValue, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
																		.addGap(18, 18, 18)
																		.addComponent(PeriodicProbingUnit)
																		.addGap(4, 4, 4)
																		.addComponent(PeriodicProbingErrorLabel)))))))));
		// Vertically the rows run top to bottom: signature check, log file size, remediation
		// timer, the checkbox stack, back-off limit, periodic probing, then DART count. Components
		// within a row are aligned on the text baseline. The flexible gap before the DART row
		// takes up any extra height.
		Group_AgentBehaviorLayout.setVerticalGroup(
				Group_AgentBehaviorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(Group_AgentBehaviorLayout
						.createSequentialGroup()
						.addGap(24, 24, 24)
						.addComponent(SignatureCheck)
						.addGap(18, 18, 18)
						.addGroup(Group_AgentBehaviorLayout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(LogFileSizeErrorLabel)
								.addComponent(LogFileSizeValue, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
								.addComponent(LogFileSizeUnit)
								.addComponent(LogFileSizeLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(Group_AgentBehaviorLayout
								.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(RemediationTimerLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
								.addGroup(Group_AgentBehaviorLayout
										.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(RemediationTimerUnit)
										.addComponent(RemediationTimerErrorLabel))
								.addComponent(RemediationTimerValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(LogTrace)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(OperateOnNonDot1XWireless)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(StealthMode)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(StealthWithNotification)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(EnableRescanButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(DisableUAC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(ParallelCheckOptimization, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(Group_AgentBehaviorLayout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(BackOffTimerLimitLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
								.addComponent(BackOffTimerLimitErrorLabel)
								.addComponent(BackOffTimerLimitUnit)
								.addComponent(BackOffTimerLimitValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(Group_AgentBehaviorLayout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(PeriodicProbingLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
								.addComponent(PeriodicProbingValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(PeriodicProbingUnit)
								.addComponent(PeriodicProbingErrorLabel))

						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(Group_AgentBehaviorLayout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(DartCountLabel)
								.addComponent(DartCountValue, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
								.addComponent(DartCountErrorLabel))));
		// Sets the accessible description that assistive tools read out for the DART count field.
		DartCountValue.getAccessibleContext().setAccessibleDescription("Valid Value: 0-5");

		// The IP Address Change group's preferred size is overridden by the 657-pixel width that
		// the top-level layout assigns to it.
		Group_IpAddressChange.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED), "IP Address Change"));
		Group_IpAddressChange.setPreferredSize(new java.awt.Dimension(339, 216));

		VlanDetectIntervalValue.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		// The starting text "0" equals resetVlanDetectInterval's value and the lower bound of the
		// 0 to 900 range.
		VlanDetectIntervalValue.setText("0");
		VlanDetectIntervalValue.setToolTipText("Valid values: 0-900 Sec.");
		VlanDetectIntervalValue.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				VlanDetectIntervalValueActionPerformed(evt);
			}
		});
		VlanDetectIntervalValue.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				VlanDetectIntervalValueFocusLost(evt);
			}
		});

		VlanDetectIntevalLabel.setText("VLAN detection interval ");
		VlanDetectIntevalLabel.setToolTipText("Valid values: 0-900 Sec.");

		VlanDetectIntevalErrorLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
		VlanDetectIntevalErrorLabel.setForeground(new java.awt.Color(204, 0, 0));
		VlanDetectIntevalErrorLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		VlanDetectIntevalErrorLabel.setText("Invalid Entry");
		// The error label can never take keyboard focus, so tabbing away from the VLAN field
		// cannot land on it.
		VlanDetectIntevalErrorLabel.setFocusable(false);

		PingArpLabel.setText("Ping or ARP");
		PingArpLabel.setToolTipText("");

		PingMaxTimeoutValue.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		PingMaxTimeoutValue.setText("1");
		PingMaxTimeoutValue.setToolTipText("Valid values: 1-10 Sec.");
		PingMaxTimeoutValue.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				PingMaxTimeoutValueActionPerformed(evt);
			}
		});
		PingMaxTimeoutValue.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				PingMaxTimeoutValueFocusLost(evt);
			}
		});

		PingMaxTimeoutLabel.setText("Maximum timeout for ping");
		PingMaxTimeoutLabel.setToolTipText("Valid values: 1-10 Sec.");

		PingMaxTimeOutErrorLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
		PingMaxTimeOutErrorLabel.setForeground(new java.awt.Color(204, 0, 0));
		PingMaxTimeOutErrorLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		PingMaxTimeOutErrorLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		PingMaxTimeOutErrorLabel.setText("Invalid Entry");

		DhcpReleaseDelayLabel.setText("DHCP release delay");
		DhcpReleaseDelayLabel.setToolTipText("Valid values: 0-60 Sec.");

		DhcpReleaseDelayValue.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		// Uses the shared constant rather than a literal, so the starting text, reset and the
		// refresh-toggle fallback always agree on one value.
		DhcpReleaseDelayValue.setText(DHCPRELEASEDEFAULT);
		DhcpReleaseDelayValue.setToolTipText("Valid values: 0-60 Sec.");
		DhcpReleaseDelayValue.setMinimumSize(new java.awt.Dimension(36, 20));
		DhcpReleaseDelayValue.setPreferredSize(new java.awt.Dimension(36, 20));
		DhcpReleaseDelayValue.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				DhcpReleaseDelayValueFocusLost(evt);
			}
		});

		DHCPReleaseDelayErrorLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
		DHCPReleaseDelayErrorLabel.setForeground(new java.awt.Color(204, 0, 0));
		DHCPReleaseDelayErrorLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		DHCPReleaseDelayErrorLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		DHCPReleaseDelayErrorLabel.setText("Invalid Entry");

		DhcpRenewDelayLabel.setText("DHCP renew delay");
		DhcpRenewDelayLabel.setToolTipText("Valid values: 0-60 Sec.");

		DhcpRenewDelayValue.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		DhcpRenewDelayValue.setText(DHCPRENEWDEFAULT);
		DhcpRenewDelayValue.setToolTipText("Valid values: 0-60 Sec.");
		DhcpRenewDelayValue.setMinimumSize(new java.awt.Dimension(36, 20));
		DhcpRenewDelayValue.setPreferredSize(new java.awt.Dimension(36, 20));
		DhcpRenewDelayValue.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				DhcpRenewDelayValueFocusLost(evt);
			}
		});

		DHCPRenewDelayErrorLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
		DHCPRenewDelayErrorLabel.setForeground(new java.awt.Color(204, 0, 0));
		DHCPRenewDelayErrorLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
		DHCPRenewDelayErrorLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		DHCPRenewDelayErrorLabel.setText("Invalid Entry");

		NetworkTransitionDelayLabel.setText("Network transition delay");
		NetworkTransitionDelayLabel.setToolTipText("Valid values: 2-30 Sec.");

		// Like the remediation timer, this field starts blank, and resetNetworkTransitionDelay
		// restores that blank.
		NetworkTransitionDelayValue.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		NetworkTransitionDelayValue.setToolTipText("Valid values: 2-30 Sec.");
		NetworkTransitionDelayValue.setMinimumSize(new java.awt.Dimension(36, 20));
		NetworkTransitionDelayValue.setPreferredSize(new java.awt.Dimension(36, 20));
		NetworkTransitionDelayValue.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				NetworkTransitionDelayValueFocusLost(evt);
			}
		});

		NetworkTransitionDelayErrorLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
		NetworkTransitionDelayErrorLabel.setForeground(new java.awt.Color(204, 0, 0));
		NetworkTransitionDelayErrorLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		NetworkTransitionDelayErrorLabel.setText("Invalid Entry");

		// The three entries sit at indexes 0, 1 and 2, which is the range set for "PingArp" in
		// initPanelElements. resetPingArp selects index 0, "Ping". getPingArp returns the entry's
		// text rather than its index.
		PingArpValue.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"Ping", "Arp", "Ping then Arp"}));
		PingArpValue.setToolTipText("");

		VLANDetectionIntervalUnit.setText("Sec");
		VLANDetectionIntervalUnit.setToolTipText("Valid values: 0-900 Sec.");

		PingMaxTimeoutUnit.setText("Sec");
		PingMaxTimeoutUnit.setToolTipText("Valid values: 1-10 Sec.");

		DHCPRenewDelayUnit.setText("Sec");
		DHCPRenewDelayUnit.setToolTipText("Valid values: 0-60 Sec.");

		DHCPReleaseDelayUnit.setText("Sec");
		DHCPReleaseDelayUnit.setToolTipText("Valid values: 0-60 Sec.");

		NtwTransitionDelayUnit.setText("Sec");
		NtwTransitionDelayUnit.setToolTipText("Valid values: 2-30 Sec.");

		// Starts checked, so both DHCP delay fields begin enabled and show their constant values.
		// The remembered strings only come into play once the box is unchecked.
		EnableAgentIpRefresh.setSelected(true);
		EnableAgentIpRefresh.setText("Enable agent IP refresh ");
		EnableAgentIpRefresh.setToolTipText("");
		EnableAgentIpRefresh.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		EnableAgentIpRefresh.setIconTextGap(22);
		// A user click fires this ActionEvent; a programmatic setSelected call does not, so the
		// reset path restores the DHCP fields itself.
		EnableAgentIpRefresh.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				EnableAgentIpRefreshActionPerformed(evt);
			}
		});

		GroupLayout Group_IpAddressChangeLayout = new GroupLayout(Group_IpAddressChange);
		Group_IpAddressChange.setLayout(Group_IpAddressChangeLayout);
		// Horizontally, captions are stacked in one column, a column of 40-pixel value fields
		// follows (the combo box is 73 pixels), then unit labels, then the error labels. The
		// ping/ARP caption and the refresh checkbox span the row. A trailing container gap of at
		// least 251 pixels pushes the content to the left.
		Group_IpAddressChangeLayout
		.setHorizontalGroup(Group_IpAddressChangeLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(Group_IpAddressChangeLayout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(Group_IpAddressChangeLayout
								.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(Group_IpAddressChangeLayout
										.createSequentialGroup()
										.addGroup(Group_IpAddressChangeLayout
												.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(Group_IpAddressChangeLayout
														.createSequentialGroup()
														.addGroup(Group_IpAddressChangeLayout
																.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addComponent(PingMaxTimeoutLabel)
																.addComponent(VlanDetectIntevalLabel))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(Group_IpAddressChangeLayout
																.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addComponent(VlanDetectIntervalValue, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
																.addComponent(PingArpValue, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
																.addGroup(Group_IpAddressChangeLayout
																		.createParallelGroup(GroupLayout.Alignment.TRAILING)
																		.addComponent(DhcpRenewDelayValue, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
																		.addComponent(PingMaxTimeoutValue, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
																		.addComponent(DhcpReleaseDelayValue, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
																		.addComponent(NetworkTransitionDelayValue, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))))
												.addComponent(DhcpReleaseDelayLabel)
												.addComponent(DhcpRenewDelayLabel)
												.addComponent(NetworkTransitionDelayLabel))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(Group_IpAddressChangeLayout
												.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addGroup(Group_IpAddressChangeLayout
														.createSequentialGroup()
														.addGroup(Group_IpAddressChangeLayout
																.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addComponent(PingMaxTimeoutUnit)	
																.addComponent(VLANDetectionIntervalUnit))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(Group_IpAddressChangeLayout
																.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addComponent(VlanDetectIntevalErrorLabel)
																.addComponent(PingMaxTimeOutErrorLabel)))
												.addGroup(Group_IpAddressChangeLayout
														.createSequentialGroup()
														.addGroup(Group_IpAddressChangeLayout
																.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
																.addComponent(NtwTransitionDelayUnit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
																		Short.MAX_VALUE).addComponent(DHCPReleaseDelayUnit, GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																				.addComponent(DHCPRenewDelayUnit, GroupLayout.DEFAULT_SIZE,
																						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
														.addGap(7, 7, 7)
														.addGroup(Group_IpAddressChangeLayout
																.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(Group_IpAddressChangeLayout
																		.createParallelGroup(GroupLayout.Alignment.LEADING)
																		.addComponent(DHCPRenewDelayErrorLabel)
																		.addComponent(DHCPReleaseDelayErrorLabel, GroupLayout.Alignment.TRAILING))
																		.addComponent(NetworkTransitionDelayErrorLabel, GroupLayout.Alignment.TRAILING))))
										)
										.addComponent(PingArpLabel)
										.addComponent(EnableAgentIpRefresh))
										.addContainerGap(251, Short.MAX_VALUE))
				);

		// Vertical order is VLAN interval, ping/ARP, ping timeout, the refresh checkbox, renew
		// delay, release delay and transition delay. The two flexible gaps after the checkbox and
		// after the renew row absorb extra height, keeping the DHCP rows spread apart when the
		// group grows.
		Group_IpAddressChangeLayout.setVerticalGroup(Group_IpAddressChangeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(Group_IpAddressChangeLayout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(Group_IpAddressChangeLayout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(VlanDetectIntevalLabel)
								.addComponent(VlanDetectIntervalValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(VlanDetectIntevalErrorLabel)
								.addComponent(VLANDetectionIntervalUnit))
						.addGap(8, 8, 8)
						.addGroup(Group_IpAddressChangeLayout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(PingArpValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(PingArpLabel, GroupLayout.PREFERRED_SIZE, 14,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(Group_IpAddressChangeLayout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(PingMaxTimeOutErrorLabel)
								.addComponent(PingMaxTimeoutValue, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(PingMaxTimeoutLabel)
								.addComponent(PingMaxTimeoutUnit))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)

						.addComponent(EnableAgentIpRefresh, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)

						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(Group_IpAddressChangeLayout
								.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(DhcpRenewDelayLabel,
										GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 20,
										GroupLayout.PREFERRED_SIZE)
								.addGroup(Group_IpAddressChangeLayout
										.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(DhcpRenewDelayValue, GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(DHCPRenewDelayUnit)
										.addComponent(DHCPRenewDelayErrorLabel, GroupLayout.PREFERRED_SIZE, 20,
												GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(Group_IpAddressChangeLayout
								.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(DhcpReleaseDelayValue,
										GroupLayout.Alignment.TRAILING,
										GroupLayout.PREFERRED_SIZE, 20,
										GroupLayout.PREFERRED_SIZE)
								.addGroup(Group_IpAddressChangeLayout
										.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
										.addComponent(DhcpReleaseDelayLabel)
										.addComponent(DHCPReleaseDelayUnit)
										.addComponent(DHCPReleaseDelayErrorLabel)))
						.addPreferredGap(
								LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(Group_IpAddressChangeLayout
								.createParallelGroup(
										GroupLayout.Alignment.LEADING)
								.addGroup(Group_IpAddressChangeLayout
										.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
										.addComponent(NtwTransitionDelayUnit)
										.addComponent(NetworkTransitionDelayErrorLabel))
								.addGroup(Group_IpAddressChangeLayout
										.createParallelGroup(
												GroupLayout.Alignment.BASELINE)
										.addComponent(NetworkTransitionDelayLabel)
										.addComponent(NetworkTransitionDelayValue,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)))
						.addContainerGap()));

		// The posture group is the full-width row below the other two, so its preferred size here
		// is overridden by the top-level layout.
		Group_PostureProtocol.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED), "Posture Protocol"));
		Group_PostureProtocol.setAlignmentX(0.0F);
		Group_PostureProtocol.setAlignmentY(0.0F);
		Group_PostureProtocol.setPreferredSize(new java.awt.Dimension(687, 311));

		DiscoveryHostLabel.setText("Discovery host");
		DiscoveryHostLabel.setToolTipText("Only one IP address or host name is allowed.");

		DiscoveryHostValue.setHorizontalAlignment(javax.swing.JTextField.LEFT);
		// The tooltip lists the same characters that DiscoveryHostValueFocusLost rejects, and a
		// space counts as the "blank". Edit both together if the allowed set changes.
		DiscoveryHostValue.setToolTipText("Only one IP address or host name is allowed. Do not use , < & \\ [ ] \" and blank.");
		DiscoveryHostValue.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				DiscoveryHostValueFocusLost(evt);
			}
		});

		ServerNameRulesLabel.setText("Server name rules");
		ServerNameRulesLabel.setToolTipText("The field can't be empty.");

		// The text area asks for 20 columns and 5 rows as its preferred size. It is then wrapped
		// by the scroll pane, and the layout fixes the pane at 237 pixels wide.
		ServerNameRulesValue.setColumns(20);
		ServerNameRulesValue.setFont(new java.awt.Font("Tahoma", 0, 11));
		ServerNameRulesValue.setRows(5);
		ServerNameRulesValue.setToolTipText("The field can't be empty.");
		ServerNameRulesValue.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				ServerNameRulesValueFocusLost(evt);
			}
		});
		ServerNameRulesScrollPane.setViewportView(ServerNameRulesValue);

		CallHomeListLabel.setText("Call Home List");
		CallHomeListLabel.setToolTipText("Only comma separated list of IP addresses or host names is allowed.");

		CallHomeListValue.setHorizontalAlignment(javax.swing.JTextField.LEFT);
		// Unlike the discovery host field, a comma is allowed here, since the list is
		// comma-separated. CallHomeListValueFocusLost checks every other character that this
		// tooltip names.
		CallHomeListValue.setToolTipText("Do not use < & \\ [ ] \" and blank.");
		CallHomeListValue.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				CallHomeListValueFocusLost(evt);
			}
		});

		PRARetransmissionTimeErrorLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
		PRARetransmissionTimeErrorLabel.setForeground(new java.awt.Color(204, 0, 0));
		PRARetransmissionTimeErrorLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		PRARetransmissionTimeErrorLabel.setText("Invalid Entry");

		PRARetransmissionTimeLabel.setText("PRA retransmission time");
		PRARetransmissionTimeLabel.setToolTipText("Valid values: 60-3600 Sec.");

		PRARetransmissionTimeValue.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		// Starts at "120", matching resetPRARetransmissionTime and inside the 60 to 3600 range.
		PRARetransmissionTimeValue.setText("120");
		PRARetransmissionTimeValue.setToolTipText("Valid values: 60-3600 Sec.");
		PRARetransmissionTimeValue.setMinimumSize(new java.awt.Dimension(40, 20));
		PRARetransmissionTimeValue.setPreferredSize(new java.awt.Dimension(40, 20));
		PRARetransmissionTimeValue.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				PRARetransmissionTimeValueFocusLost(evt);
			}
		});
		PRARetransmissionTimeValue.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				PRARetransmissionTimeValueActionPerformed(evt);
			}
		});

		PRARetransmissionTimeUnit.setText("Sec");
		PRARetransmissionTimeUnit.setToolTipText("Valid values: 60-3600 Sec.");

		RetransmissionDelayErrorLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
		RetransmissionDelayErrorLabel.setForeground(new java.awt.Color(204, 0, 0));
		RetransmissionDelayErrorLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		RetransmissionDelayErrorLabel.setText("Invalid Entry");

		RetransmissionDelayLabel.setText("Retransmission delay");
		RetransmissionDelayLabel.setToolTipText("Valid values: 5-300 Sec.");

		RetransmissionDelayValue.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		// Starts at "60", matching resetRetransmissionDelay and inside the 5 to 300 range.
		RetransmissionDelayValue.setText("60");
		RetransmissionDelayValue.setToolTipText("Valid values: 5-300 Sec.");
		RetransmissionDelayValue.setMinimumSize(new java.awt.Dimension(40, 20));
		RetransmissionDelayValue.setPreferredSize(new java.awt.Dimension(40, 20));
		RetransmissionDelayValue.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				RetransmissionDelayValueFocusLost(evt);
			}
		});
		RetransmissionDelayValue.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				RetransmissionDelayValueActionPerformed(evt);
			}
		});

		RetransmissionDelayUnit.setText("Sec");
		RetransmissionDelayUnit.setToolTipText("Valid values: 5-300 Sec.");

		RetransmissionLimitErrorLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
		RetransmissionLimitErrorLabel.setForeground(new java.awt.Color(204, 0, 0));
		RetransmissionLimitErrorLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		RetransmissionLimitErrorLabel.setText("Invalid Entry");

		RetransmissionLimitLabel.setText("Retransmission limit");
		RetransmissionLimitLabel.setToolTipText("Valid values: 0-10.");

		RetransmissionLimitValue.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		// Starts at "4", matching resetRetransmissionLimit and inside the 0 to 10 range. This row
		// has no unit label.
		RetransmissionLimitValue.setText("4");
		RetransmissionLimitValue.setToolTipText("Valid values: 0-10.");
		RetransmissionLimitValue.setMinimumSize(new java.awt.Dimension(40, 20));
		RetransmissionLimitValue.setPreferredSize(new java.awt.Dimension(40, 20));
		RetransmissionLimitValue.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				RetransmissionLimitValueFocusLost(evt);
			}
		});
		RetransmissionLimitValue.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				RetransmissionLimitValueActionPerformed(evt);
			}
		});

		ServerNameRulesErrorLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
		ServerNameRulesErrorLabel.setForeground(new java.awt.Color(204, 0, 0));
		ServerNameRulesErrorLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		ServerNameRulesErrorLabel.setText("Invalid Entry");

		DiscoveryHostErrorLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
		DiscoveryHostErrorLabel.setForeground(new java.awt.Color(204, 0, 0));
		DiscoveryHostErrorLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		DiscoveryHostErrorLabel.setText("Invalid Entry");

		CallHomeListErrorLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
		CallHomeListErrorLabel.setForeground(new java.awt.Color(204, 0, 0));
		CallHomeListErrorLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		CallHomeListErrorLabel.setText("Invalid Entry");

		GroupLayout Group_PostureProtocolLayout = new GroupLayout(Group_PostureProtocol);
		Group_PostureProtocol.setLayout(Group_PostureProtocolLayout);
		// Each posture row is caption, flexible gap, then a value component: 40 pixels for
		// numbers, 237 for host, rules and list. A column of two unit labels, 34 pixels wide, and
		// a shared column of six error labels follow after fixed gaps of 31 and 18 pixels.
		Group_PostureProtocolLayout
		.setHorizontalGroup(Group_PostureProtocolLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(Group_PostureProtocolLayout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(Group_PostureProtocolLayout
								.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(Group_PostureProtocolLayout
										.createSequentialGroup()
										.addComponent(PRARetransmissionTimeLabel, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(PRARetransmissionTimeValue, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
								.addGroup(Group_PostureProtocolLayout
										.createSequentialGroup()
										.addComponent(RetransmissionDelayLabel, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(RetransmissionDelayValue, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
								.addGroup(Group_PostureProtocolLayout
										.createSequentialGroup()
										.addComponent(RetransmissionLimitLabel, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(RetransmissionLimitValue, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
								.addGroup(Group_PostureProtocolLayout
										.createSequentialGroup()
										.addComponent(DiscoveryHostLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(DiscoveryHostValue, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE))
								.addGroup(Group_PostureProtocolLayout
										.createSequentialGroup()
										.addComponent(ServerNameRulesLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(ServerNameRulesScrollPane, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE))
								.addGroup(Group_PostureProtocolLayout
										.createSequentialGroup()
										.addComponent(CallHomeListLabel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(CallHomeListValue, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE)))
						.addGap(31, 31, 31)
						.addGroup(Group_PostureProtocolLayout
								.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(PRARetransmissionTimeUnit, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
								.addComponent(RetransmissionDelayUnit, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
						.addGap(18, 18, 18)
						.addGroup(Group_PostureProtocolLayout
								.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(ServerNameRulesErrorLabel)
								.addComponent(DiscoveryHostErrorLabel)
								.addComponent(CallHomeListErrorLabel)
								.addComponent(PRARetransmissionTimeErrorLabel)
								.addComponent(RetransmissionDelayErrorLabel)
								.addComponent(RetransmissionLimitErrorLabel))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								);
		// Rows run discovery host, server name rules, call home list, PRA time, retransmission
		// delay and retransmission limit. Each row is baseline-aligned, and a flexible container
		// gap at the bottom takes up any spare height.
		Group_PostureProtocolLayout.setVerticalGroup(Group_PostureProtocolLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				Group_PostureProtocolLayout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(Group_PostureProtocolLayout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(DiscoveryHostLabel)
								.addComponent(DiscoveryHostValue,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(DiscoveryHostErrorLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(Group_PostureProtocolLayout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(ServerNameRulesLabel)
								.addComponent(ServerNameRulesScrollPane,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(ServerNameRulesErrorLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(Group_PostureProtocolLayout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(CallHomeListLabel)
								.addComponent(CallHomeListValue,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(CallHomeListErrorLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)

						.addGroup(Group_PostureProtocolLayout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(PRARetransmissionTimeLabel)
								.addComponent(PRARetransmissionTimeValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(PRARetransmissionTimeUnit)
								.addComponent(PRARetransmissionTimeErrorLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(Group_PostureProtocolLayout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(RetransmissionDelayLabel)
								.addComponent(RetransmissionDelayValue,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(RetransmissionDelayUnit)
								.addComponent(RetransmissionDelayErrorLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(Group_PostureProtocolLayout
								.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(RetransmissionLimitLabel)
								.addComponent(RetransmissionLimitValue,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(RetransmissionLimitErrorLabel))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, the agent behaviour group (704 pixels) and the IP change group (657
		// pixels) sit side by side with a stretchable gap between them. The posture group spans
		// the full width beneath them, at a 1376-pixel preferred width that can grow further.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)

								.addComponent(Group_PostureProtocol, GroupLayout.DEFAULT_SIZE, 1376, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()

										.addComponent(Group_AgentBehavior, GroupLayout.PREFERRED_SIZE, 704, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(Group_IpAddressChange, GroupLayout.PREFERRED_SIZE, 657, GroupLayout.PREFERRED_SIZE)))

				));
		// Vertically, the two upper groups share one row that prefers 452 pixels and may grow. The
		// posture group sits below at a fixed 290 pixels.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(Group_IpAddressChange, GroupLayout.DEFAULT_SIZE, 452, Short.MAX_VALUE)
								.addComponent(Group_AgentBehavior, GroupLayout.DEFAULT_SIZE, 452, Short.MAX_VALUE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(Group_PostureProtocol, GroupLayout.PREFERRED_SIZE, 290, GroupLayout.PREFERRED_SIZE
								)));

		// Clears the panel's accessible name to an empty string.
		this.getAccessibleContext().setAccessibleName("");

	}

	// </editor-fold>//GEN-END:initComponents

	private void VlanDetectIntervalValueActionPerformed(java.awt.event.ActionEvent evt) {
		// Writes the event to standard output, then validates, so pressing Enter checks the VLAN
		// field just as losing focus does.
		System.out.println("Vlan Detect Interval  event occured" + evt.toString());
		// Each key passed to get must match a key written in initPanelElements. A mismatched key
		// makes get return null, and that null is what gets passed on.
		validatePanelElement(panelElements.get("VlanDetectInterval"));
	}// GEN-LAST:event_VlanDetectInterval

	private void VlanDetectIntervalValueFocusLost(java.awt.event.FocusEvent evt) {
		// Focus loss on this field runs the same check as the action handler above.
		validatePanelElement(panelElements.get("VlanDetectInterval"));
	}// GEN-LAST:event_VlanDetectInterval

	private void PingMaxTimeoutValueActionPerformed(java.awt.event.ActionEvent evt) {
		// TODO add your handling code here:
	}

	private void PingMaxTimeoutValueFocusLost(java.awt.event.FocusEvent evt) {
		// Validates the ping timeout only when focus leaves the field; pressing Enter does not
		// validate it.
		validatePanelElement(panelElements.get("PingMaxTimeout"));
	}// GEN-LAST:event_PingMaxTimeoutFocusLost

	private void DhcpReleaseDelayValueFocusLost(java.awt.event.FocusEvent evt) {
		// Validation runs even while the field is disabled and blanked by the agent IP refresh
		// toggle, if focus was in the field.
		validatePanelElement(panelElements.get("DhcpReleaseDelay"));
	}// GEN-LAST:event_DhcpReleaseDelay

	private void DhcpRenewDelayValueFocusLost(java.awt.event.FocusEvent evt) {
		validatePanelElement(panelElements.get("DhcpRenewDelay"));
	}// GEN-LAST:event_DhcpRenewDelay

	private void NetworkTransitionDelayValueFocusLost(java.awt.event.FocusEvent evt) {
		validatePanelElement(panelElements.get("NetworkTransitionDelay"));
	}// GEN-LAST:event_NetworkTransitionDelay

	private void DiscoveryHostValueFocusLost(java.awt.event.FocusEvent evt) {
		// Validated directly here rather than through validatePanelElement. This field has no
		// numeric range, and getUIErrorLabel returns null for it.
		String val =  DiscoveryHostValue.getText();
		 
		// Rejects a space, double quote, backslash, square bracket, comma, less-than or ampersand
		// anywhere in the text. For example, "host1" passes, while "host1,host2" and "host 1" show
		// the error. Empty text passes, and leading or trailing spaces fail because the text is
		// not trimmed.
		if(val.contains(" ") || (val.contains("\"")) || (val.contains("\\")) || (val.contains("[")) || (val.contains("]"))
				|| (val.contains(",")) || (val.contains("<")) || (val.contains("&"))
				) {
			 DiscoveryHostErrorLabel.setVisible(true);
		} else {
			 DiscoveryHostErrorLabel.setVisible(false);
		 }
	}// GEN-LAST:event_DiscoveryHostFocusLost

	private void CallHomeListValueFocusLost(java.awt.event.FocusEvent evt) {
		String val =  CallHomeListValue.getText();
		 
		// Same character test as the discovery host field, except that commas are allowed. So
		// "a.example,b.example" passes here but would fail in the discovery host field.
		if(val.contains(" ") || (val.contains("\"")) || (val.contains("\\")) || (val.contains("[")) || (val.contains("]"))
				|| (val.contains("<")) || (val.contains("&"))
				) {
			CallHomeListErrorLabel.setVisible(true);
		} else {
			CallHomeListErrorLabel.setVisible(false);
		 }
	}

	private void ServerNameRulesValueFocusLost(java.awt.event.FocusEvent evt) {
		System.out.println("Server Name Rules  event occured" + evt.toString());
		// Trims before the check, so text made only of spaces or newlines, such as "  \n", still
		// counts as empty and shows the error.
		if (ServerNameRulesValue.getText().trim().isEmpty()) {
			ServerNameRulesErrorLabel.setVisible(true);
		} else {
			ServerNameRulesErrorLabel.setVisible(false);
		}
	}// GEN-LAST:event_ServerNameRulesFocusLost

	private void PRARetransmissionTimeValueFocusLost(java.awt.event.FocusEvent evt) {
		// PRA retransmission time is checked against its range of 60 to 3600.
		validatePanelElement(panelElements.get("PRARetransmissionTime"));
	}// GEN-LAST:PRA retransmission time

	private void PRARetransmissionTimeValueActionPerformed(java.awt.event.ActionEvent evt) {
		// TODO add your handling code here:
	}

	private void RetransmissionDelayValueFocusLost(java.awt.event.FocusEvent evt) {
		// Retransmission delay is checked against its range of 5 to 300.
		validatePanelElement(panelElements.get("RetransmissionDelay"));
	}// GEN-LAST:Retransmission delay

	private void RetransmissionDelayValueActionPerformed(java.awt.event.ActionEvent evt) {
		// TODO add your handling code here:
	}

	private void RetransmissionLimitValueFocusLost(java.awt.event.FocusEvent evt) {
		// Retransmission limit is checked against its range of 0 to 10.
		validatePanelElement(panelElements.get("RetransmissionLimit"));
	}// GEN-LAST:Retransmission Limit

	private void RetransmissionLimitValueActionPerformed(java.awt.event.ActionEvent evt) {
		// TODO add your handling code here:
	}

	private void LogTraceActionPerformed(ActionEvent evt) {
		// TODO add your handling code here:
	}

	private void StealthModeActionPerformed(ActionEvent evt) {
		// Unchecking stealth mode also clears the notification box first. Checking stealth mode
		// does not tick the notification box; it only enables it.
		if(StealthMode.isSelected() == false){
			StealthWithNotification.setSelected(StealthMode.isSelected());
		}
		// Ties the notification box's enabled state to stealth mode on every click. For example,
		// stealth on enables it, and stealth off disables it after the clear above.
		StealthWithNotification.setEnabled(StealthMode.isSelected());
	}
	
	private void StealthWithNotificationActionPerformed(ActionEvent evt) {
		// TODO add your handling code here:
	}

	private void EnableRescanButtonActionPerformed(ActionEvent evt) {
		// TODO add your handling code here:
	}

	private void DisableUACActionPerformed(ActionEvent evt) {
		// TODO add your handling code here:
	}

	private void ParallelCheckActionPerformed(ActionEvent evt) {
		// TODO add your handling code here:
	}

	private void OperateOnNonDot1XWirelessActionPerformed(ActionEvent evt) {
		// TODO add your handling code here:
	}

	private void RemediationTimerValueActionPerformed(ActionEvent evt) {
		// TODO add your handling code here:
	}

	private void RemediationTimerValueFocusLost(java.awt.event.FocusEvent evt) {
		// Writes the event to standard output before handing the element to validatePanelElement.
		System.out.println("Remediation Timer  event occured" + evt.toString());
		// validate input
		validatePanelElement(panelElements.get("RemediationTimer"));
	}// GEN-LAST:event_RemediationTimer

	private void LogFileSizeValueActionPerformed(ActionEvent evt) {
		// TODO add your handling code here:
	}

	private void LogFileSizeValueFocusLost(java.awt.event.FocusEvent evt) {
		System.out.println("Log File Size  event occured" + evt.toString());
		// Log file size is checked against its range of 5 to 200.
		validatePanelElement(panelElements.get("LogFileSize"));
	}// GEN-LAST:event_LogFileSize

	private void SignatureCheckActionPerformed(ActionEvent evt) {
		// TODO add your handling code here:
	}

	private void EnableAgentIpRefreshActionPerformed(ActionEvent evt) {
		// Checking the box writes back the strings remembered at the last uncheck, or the
		// constants set by initPanelElements and reset if it was never unchecked. The fields are
		// then re-enabled.
		if (EnableAgentIpRefresh.isSelected()) {
			DhcpReleaseDelayValue.setText(msDhcpReleaseDelayValue);
			DhcpRenewDelayValue.setText(msDhcpRenewDelayValue);
			DhcpReleaseDelayValue.setEnabled(true);
			DhcpRenewDelayValue.setEnabled(true);
		} else {
			// The remembered string is the raw, untrimmed text. Only a truly empty field falls
			// back to the constant. For example, release "7" and renew "" are remembered as "7"
			// and "1", and re-checking restores exactly those.
			String msReleaseDelay = DhcpReleaseDelayValue.getText();
			msReleaseDelay = msReleaseDelay.isEmpty() ? DHCPRELEASEDEFAULT : msReleaseDelay;
			msDhcpReleaseDelayValue = msReleaseDelay;
			String msRenewDelay = DhcpRenewDelayValue.getText();
			msRenewDelay = msRenewDelay.isEmpty() ? DHCPRENEWDEFAULT : msRenewDelay;
			msDhcpRenewDelayValue = msRenewDelay;
			// The fields are blanked and then disabled, so the getDhcp accessors return empty
			// strings while refresh is off.
			DhcpReleaseDelayValue.setText("");
			DhcpRenewDelayValue.setText("");
			DhcpReleaseDelayValue.setEnabled(false);
			DhcpRenewDelayValue.setEnabled(false);
		}
	}

	private void BackOffTimerLimitValueFocusLost(java.awt.event.FocusEvent evt) {
		System.out.println("BackOff Timer Limit  event occured" + evt.toString());
		// Back-off timer limit is checked against its range of 10 to 300.
		validatePanelElement(panelElements.get("BackOffTimerLimit"));
	}// GEN-LAST:event_BackOffTimerLimit

	private void PeriodicProbingValueFocusLost(java.awt.event.FocusEvent evt) {
		System.out.println("Periodic Probe Interval event occured" + evt.toString());
		// Periodic probing is checked against its range of 0 to 30.
		validatePanelElement(panelElements.get("PeriodicProbing"));
	}// GEN-LAST:PeriodicProbeInterval

	private void DartCountValueFocusLost(java.awt.event.FocusEvent evt) {
		System.out.println("Automated DART Count event occured" + evt.toString());
		// DART count is checked against its range of 0 to 5.
		validatePanelElement(panelElements.get("DartCount"));
	}// GEN-LAST:DartCount

	/**
	 * Restore panel elements to default values
	 */
	void reset() {
		// Writes a debug message through the one-argument form of debugMsg before resetting.
		AcGlobals.debugMsg("PreferencesPanel.reset - TODO still more values in the Panel to reset");
		
		// Each reset writes a value directly with setText, setSelected or setSelectedIndex. None
		// of these fires the action handlers, so the stealth and IP-refresh handlers do not run
		// during reset.
		resetVlanDetectInterval();
		resetSignatureCheck();
		resetDiscoveryHost();
		resetServerNameRules();
		
		resetBackOffTimerLimit();
		resetPeriodicProbing();
		resetCallHomeList();
		resetDartCount();
		
		resetLogFileSize();
		resetPingArp();
		resetPingMaxTimeout();
		resetPingMaxTimeout();
		resetRemediationTimer();
		resetNetworkTransitionDelay();
		// Re-ticks agent IP refresh without firing its handler. The DHCP field resets below
		// therefore re-enable the fields and restore their text themselves.
		resetEnableVLANChangeDetection();
		// Must stay alongside resetEnableVLANChangeDetection. If refresh was off, these calls are
		// what turn the blank, disabled DHCP fields back into enabled fields showing the
		// constants.
		resetDhcpRenewDelay();
		resetDhcpReleaseDelay();
		
		resetLogTrace();
		resetStealthMode();
		resetStealthWithNotification();
		resetEnableRescanButton();
		resetUAC();
		resetPCOptimization();
		
		resetPRARetransmissionTime();
		resetRetransmissionDelay();
		resetRetransmissionLimit();
		
		resetOperateOnNonDot1XWireless();
		
		// Rebuilds every PanelElement under the same keys and sets both remembered DHCP strings
		// back to their constants.
		initPanelElements();
		// Runs last, so any error label shown by validation, or left visible by the inline checks,
		// is hidden after all the values are restored.
		hideErrorLabels();
	}

	// <editor-fold defaultstate="collapsed"
	// desc="Vlan Detect Interval Field Accessors">
	private String getVlanDetectInterval() {
		// Leading and trailing spaces are removed from the returned text; the text in the field
		// itself is left unchanged.
		return (VlanDetectIntervalValue.getText()).trim();
	}

	private void resetVlanDetectInterval() {
		// Restores "0", the same text initComponents sets.
		VlanDetectIntervalValue.setText("0");
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed"
	// desc="Signature Check Field Accessors">
	private boolean getSignatureCheck() {
		// Returns the box's current selection.
		return SignatureCheck.isSelected();

	}

	private void resetSignatureCheck() {
		// Clears the box, which is also its state when the form is first built.
		SignatureCheck.setSelected(false);
	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed"
	// desc="Discovery Host Field Accessors">
	private String getDiscoveryHost() {
		// Returns the trimmed text, whether or not the inline character check passed.
		return (DiscoveryHostValue.getText()).trim();
	}

	private void resetDiscoveryHost() {
		DiscoveryHostValue.setText("");
		// This reset also hides the field's error label itself, since that label is shown and
		// hidden directly by DiscoveryHostValueFocusLost.
		DiscoveryHostErrorLabel.setVisible(false);

	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed"
	// desc="Server Name Rules Field Accessors">
	private String getServerNameRules() {
		return (ServerNameRulesValue.getText()).trim();
	}

	private void resetServerNameRules() {
		// Clears the rules. The next focus loss from that area would then show its error, because
		// empty text is rejected.
		ServerNameRulesValue.setText("");
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed"
	// desc="Dart Count Field Accessors">
	private String getDartCount() {
		return (DartCountValue.getText()).trim();
	}

	private void resetDartCount() {
		// Restores "3" and hides this field's error label right away.
		DartCountValue.setText("3");
		DartCountErrorLabel.setVisible(false);
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed"
	// desc="Call Home List Field Accessors">
	private String getCallHomeList() {
		return (CallHomeListValue.getText()).trim();
	}

	private void resetCallHomeList() {
		CallHomeListValue.setText("");
		// Hides the error label that CallHomeListValueFocusLost toggles directly.
		CallHomeListErrorLabel.setVisible(false);

	}
	// </editor-fold>

	// <editor-fold defaultstate="collapsed"
	// desc="LogFileSize Field Accessors">
	private String getLogFileSize() {
		return (LogFileSizeValue.getText()).trim();
	}

	private void resetLogFileSize() {
		// Restores "5", the lower bound of the log size range.
		LogFileSizeValue.setText("5");
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed"
	// desc="BackOffTimer Field Accessors">
	private String getBackOffTimerLimit() {
		return (BackOffTimerLimitValue.getText()).trim();
	}

	private void resetBackOffTimerLimit() {
		// Restores the starting "30".
		BackOffTimerLimitValue.setText("30");
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed"
	// desc="Periodic Probe Interval Field Accessors">
	private String getPeriodicProbeInteval() {
		return (PeriodicProbingValue.getText()).trim();
	}

	private void resetPeriodicProbing() {
		// Restores "30", which under the unit label is 300 minutes.
		PeriodicProbingValue.setText("30");
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="PingArp Field Accessors">
	private String getPingArp() {
		// Returns the entry's text, such as "Ping then Arp", not its index. The combo box is never
		// empty, so a selection exists.
		return PingArpValue.getSelectedItem().toString();
	}

	private void resetPingArp() {
		// Index 0 is the "Ping" entry.
		PingArpValue.setSelectedIndex(0);
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed"
	// desc="PingMaxTimeOut Field Accessors">
	private String getPingMaxTimeout() {

		return (PingMaxTimeoutValue.getText()).trim();
	}

	private void resetPingMaxTimeout() {
		// Restores "1", the lower bound of the 1 to 10 range.
		PingMaxTimeoutValue.setText("1");
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed"
	// desc="RemediationTimer Field Accessors">
	private String getRemediationTimer() {
		return (RemediationTimerValue.getText()).trim();
	}

	private void resetRemediationTimer() {
		// Restores the blank starting text.
		RemediationTimerValue.setText("");
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed"
	// desc="NetworkTransitionDelay Field Accessors">
	private String getNetworkTransitionDelay() {
		return (NetworkTransitionDelayValue.getText()).trim();
	}

	private void resetNetworkTransitionDelay() {
		// Restores the blank starting text.
		NetworkTransitionDelayValue.setText("");
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed"
	// desc="EnableVLANChangeDetection Field Accessors">
	private void resetEnableVLANChangeDetection() {

		// Only the checkbox state is set here. The DHCP fields are put back by their own reset
		// methods.
		EnableAgentIpRefresh.setSelected(true);

	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed"
	// desc="dhcpRenewDelay Field Accessors">
	private String getDhcpRenewDelay() {
		return (DhcpRenewDelayValue.getText()).trim();
	}

	private void resetDhcpRenewDelay() {
		// Updating the remembered string too means that a later uncheck and re-check cycle starts
		// from the constant, not from a value typed before reset.
		msDhcpRenewDelayValue = DHCPRENEWDEFAULT;
		DhcpRenewDelayValue.setText(DHCPRENEWDEFAULT);
		// Re-enables the field in case agent IP refresh had disabled it.
		DhcpRenewDelayValue.setEnabled(true);

	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed"
	// desc="dhcpReleaseDelay Field Accessors">
	private String getDhcpReleaseDelay() {
		return (DhcpReleaseDelayValue.getText()).trim();
	}

	private void resetDhcpReleaseDelay() {

		// Same pattern as the renew delay reset: remembered string, field text and enabled state
		// are all restored together.
		msDhcpReleaseDelayValue = DHCPRELEASEDEFAULT;
		DhcpReleaseDelayValue.setText(DHCPRELEASEDEFAULT);
		DhcpReleaseDelayValue.setEnabled(true);
	}

	// </editor-fold>

	private void resetOperateOnNonDot1XWireless() {
		OperateOnNonDot1XWireless.setSelected(false);
	}

	private void resetLogTrace() {
		LogTrace.setSelected(false);
	}

	/**
	 * StealthMode Reset
	 */
	private void resetStealthMode() {
		StealthMode.setSelected(false);

	}
	
	/**
	 * StealthWithNotification Reset
	 */
	private void resetStealthWithNotification() {
		StealthWithNotification.setSelected(false);

	}

	/**
	 * Rescan Button reset
	 */
	private void resetEnableRescanButton() {
		EnableRescanButton.setSelected(false);
	}

	/**
	 * UAC
	 */
	private void resetUAC() {
		DisableUAC.setSelected(false);
	}

	private void resetPCOptimization() {
		// Restores the selected state the box is built with.
		ParallelCheckOptimization.setSelected(true);
	}

	private void resetPRARetransmissionTime() {
		// Restores "120".
		PRARetransmissionTimeValue.setText("120");
	}

	private void resetRetransmissionDelay() {
		// Restores "60".
		RetransmissionDelayValue.setText("60");
	}

	private void resetRetransmissionLimit() {
		// Restores "4".
		RetransmissionLimitValue.setText("4");
	}

	/**
	 * centralized location to keep all visual panel elements, defaults and attributes
	 */
	private void initPanelElements() {

		// <editor-fold defaultstate="collapsed" desc="initialize panel elements array">
		// these are ordered here the same as they appear top to bottom, left to right in the panel
		// Agent Behavior Section
		panelElements.put("SignatureCheck", new PanelElement(this, "SignatureCheck", "nolabelname", "SignatureCheck",
				"noMode"));
		// Text elements pass a caption name and a field name. Checkbox elements such as
		// SignatureCheck pass "nolabelname" and repeat the checkbox name as the field. Every entry
		// uses the mode string "noMode".
		panelElements.put("LogFileSize",
				new PanelElement(this, "LogFileSize", "LogFileSizeLabel", "LogFileSizeValue", "noMode"));
		// Each range here matches the "Valid values" tooltip set on the same field in
		// initComponents. For example, 5 and 200 go with "Valid values: 5-200 MB."
		panelElements.get("LogFileSize").setRange(5, 200);
		panelElements.put("RemediationTimer", new PanelElement(this, "RemediationTimer", "RemediationTimerLabel",
				"RemediationTimerValue", "noMode"));
		panelElements.get("RemediationTimer").setRange(1, 300);
		panelElements
				.put("LogTrace", new PanelElement(this, "LogTrace", "nolabelname", "LogTrace", "noMode"));
		panelElements.put("OperateOnNonDot1XWireless", new PanelElement(this, "OperateOnNonDot1XWireless", "nolabelname",
				"OperateOnNonDot1XWireless", "noMode"));
		panelElements.put("StealthMode", new PanelElement(this, "StealthMode", "nolabelname", "StealthMode", "noMode"));
		
		panelElements.put("StealthWithNotification", new PanelElement(this, "StealthWithNotification", "nolabelname", "StealthWithNotification", "noMode"));
		panelElements.put("EnableRescanButton",
				new PanelElement(this, "EnableRescanButton", "nolabelname", "EnableRescanButton", "noMode"));
		panelElements.put("DisableUAC", new PanelElement(this, "DisableUAC", "nolabelname", "DisableUAC", "noMode"));
		panelElements.put("ParallelCheckOptimization", new PanelElement(this, "ParallelCheckOptimization", "nolabelname",
				"ParallelCheckOptimization", "noMode"));
		
		panelElements.put("BackOffTimerLimit", new PanelElement(this, "BackOffTimerLimit", "BackOffTimerLimitLabel",
				"BackOffTimerLimitValue", "noMode"));
		panelElements.get("BackOffTimerLimit").setRange(10, 300);
		panelElements.put("PeriodicProbing", new PanelElement(this, "PeriodicProbing", "PeriodicProbingLabel",
				"PeriodicProbingValue", "noMode"));
		panelElements.get("PeriodicProbing").setRange(0, 30);
		panelElements.put("DartCount",
				new PanelElement(this, "DartCount", "DartCountLabel", "DartCountValue", "noMode"));
		panelElements.get("DartCount").setRange(0, 5);

		// IP Address Change Section
		panelElements.put("VlanDetectInterval", new PanelElement(this, "VlanDetectInterval", "VlanDetectIntervalLabel",
				"VlanDetectIntervalValue", "noMode"));
		panelElements.get("VlanDetectInterval").setRange(0, 900);
		panelElements.put("PingArp", new PanelElement(this, "PingArp", "PingArpLabel", "PingArpValue", "noMode"));
		// The range 0 to 2 covers the three combo box indexes.
		panelElements.get("PingArp").setRange(0, 2);
		panelElements.put("PingMaxTimeout", new PanelElement(this, "PingMaxTimeout", "PingMaxTimeoutLabel",
				"PingMaxTimeoutValue", "noMode"));
		panelElements.get("PingMaxTimeout").setRange(1, 10);

		panelElements.put("EnableAgentIpRefresh", new PanelElement(this, "EnableAgentIpRefresh", "nolabelname",
				"EnableAgentIpRefresh", "noMode"));

		panelElements.put("DhcpRenewDelay", new PanelElement(this, "DhcpRenewDelay", "DhcpRenewDelayLabel",
				"DhcpRenewDelayValue", "noMode"));
		panelElements.get("DhcpRenewDelay").setRange(0, 60);
		panelElements.put("DhcpReleaseDelay", new PanelElement(this, "DhcpReleaseDelay", "DhcpReleaseDelayLabel",
				"DhcpReleaseDelayValue", "noMode"));
		panelElements.get("DhcpReleaseDelay").setRange(0, 60);
		panelElements.put("NetworkTransitionDelay", new PanelElement(this, "NetworkTransitionDelay",
				"NetworkTransitionDelayLabel", "NetworkTransitionDelayValue", "noMode"));
		panelElements.get("NetworkTransitionDelay").setRange(2, 30);
		// Posture Protocol Section
		panelElements.put("DiscoveryHost", new PanelElement(this, "DiscoveryHost", "DiscoveryHostLabel",
				"DiscoveryHost", "noMode"));
		panelElements.put("ServerNameRules", new PanelElement(this, "ServerNameRules", "ServerNameRulesLabel",
				"ServerNameRulesValue", "noMode"));

		panelElements.put("PRARetransmissionTime", new PanelElement(this, "PRARetransmissionTime", "PRARetransmissionTime",
				"PRARetransmissionTime", "noMode"));
		panelElements.get("PRARetransmissionTime").setRange(60, 3600);
		panelElements.put("RetransmissionDelay", new PanelElement(this, "RetransmissionDelay", "RetransmissionDelay",
				"RetransmissionDelay", "noMode"));
		panelElements.get("RetransmissionDelay").setRange(5, 300);
		panelElements.put("RetransmissionLimit", new PanelElement(this, "RetransmissionLimit", "RetransmissionLimit",
				"RetransmissionLimit", "noMode"));
		panelElements.get("RetransmissionLimit").setRange(0, 10);
		panelElements.put("CallHomeList", new PanelElement(this, "CallHomeList", "CallHomeListLabel",
				"CallHomeList", "noMode"));

		// temporary DHCP delay values used when toggling the agent IP refresh check box
		msDhcpReleaseDelayValue = DHCPRELEASEDEFAULT;
		// Because reset calls this method again, both remembered DHCP strings go back to their
		// constants at that point as well.
		msDhcpRenewDelayValue = DHCPRENEWDEFAULT;

		// </editor-fold>
	}

	private javax.swing.JCheckBox EnableRescanButton;
	private javax.swing.JCheckBox DisableUAC;
	private javax.swing.JCheckBox ParallelCheckOptimization;
	private javax.swing.JLabel BackOffTimerLimitErrorLabel;
	private javax.swing.JLabel BackOffTimerLimitLabel;
	private javax.swing.JLabel BackOffTimerLimitUnit;
	/**
	 * Declared protected, unlike most fields, so subclasses and classes in the same package can
	 * read these numeric text fields directly.
	 */
	protected javax.swing.JTextField BackOffTimerLimitValue;
	private javax.swing.JLabel CallHomeListErrorLabel;
	private javax.swing.JLabel CallHomeListLabel;
	private javax.swing.JTextField CallHomeListValue;
	private javax.swing.JLabel DHCPRenewDelayErrorLabel;
	private javax.swing.JLabel DHCPReleaseDelayErrorLabel;
	private javax.swing.JLabel DHCPRenewDelayUnit;
	private javax.swing.JLabel DHCPReleaseDelayUnit;
	private javax.swing.JLabel DartCountErrorLabel;
	private javax.swing.JLabel DartCountLabel;
	private javax.swing.JTextField DartCountValue;
	private javax.swing.JLabel DhcpRenewDelayLabel;
	private javax.swing.JLabel DhcpReleaseDelayLabel;
	private javax.swing.JTextField DhcpRenewDelayValue;
	private javax.swing.JTextField DhcpReleaseDelayValue;
	/**
	 * Its state decides whether the two DHCP delay fields are enabled;
	 * EnableAgentIpRefreshActionPerformed is the only place that disables them.
	 */
	private javax.swing.JCheckBox EnableAgentIpRefresh;
	private javax.swing.JLabel DiscoveryHostErrorLabel;
	private javax.swing.JLabel DiscoveryHostLabel;
	private javax.swing.JTextField DiscoveryHostValue;
	private javax.swing.JPanel Group_AgentBehavior;
	private javax.swing.JPanel Group_IpAddressChange;
	private javax.swing.JPanel Group_PostureProtocol;
	private javax.swing.JLabel LogFileSizeErrorLabel;
	private javax.swing.JLabel LogFileSizeUnit;
	private javax.swing.JLabel LogFileSizeLabel;
	protected javax.swing.JTextField LogFileSizeValue;
	private javax.swing.JCheckBox LogTrace;
	private javax.swing.JLabel NetworkTransitionDelayErrorLabel;
	private javax.swing.JLabel NetworkTransitionDelayLabel;
	private javax.swing.JTextField NetworkTransitionDelayValue;
	private javax.swing.JLabel NtwTransitionDelayUnit;
	private javax.swing.JCheckBox OperateOnNonDot1XWireless;
	private javax.swing.JLabel PRARetransmissionTimeErrorLabel;
	private javax.swing.JLabel PRARetransmissionTimeLabel;
	protected javax.swing.JTextField PRARetransmissionTimeValue;
	private javax.swing.JLabel PRARetransmissionTimeUnit;
	private javax.swing.JLabel RetransmissionDelayErrorLabel;
	private javax.swing.JLabel RetransmissionDelayLabel;
	protected javax.swing.JTextField RetransmissionDelayValue;
	private javax.swing.JLabel RetransmissionDelayUnit;
	private javax.swing.JLabel RetransmissionLimitErrorLabel;
	private javax.swing.JLabel RetransmissionLimitLabel;
	protected javax.swing.JTextField RetransmissionLimitValue;

	private javax.swing.JLabel PeriodicProbingErrorLabel;
	private javax.swing.JLabel PeriodicProbingLabel;
	private javax.swing.JLabel PeriodicProbingUnit;
	protected javax.swing.JTextField PeriodicProbingValue;

	private javax.swing.JLabel PingArpLabel;
	/**
	 * A raw JComboBox whose model holds the three ping/ARP strings set in initComponents.
	 */
	private javax.swing.JComboBox PingArpValue;
	private javax.swing.JLabel PingMaxTimeOutErrorLabel;
	private javax.swing.JLabel PingMaxTimeoutLabel;
	private javax.swing.JLabel PingMaxTimeoutUnit;
	protected javax.swing.JTextField PingMaxTimeoutValue;
	private javax.swing.JLabel RemediationTimerErrorLabel;
	private javax.swing.JLabel RemediationTimerLabel;
	private javax.swing.JLabel RemediationTimerUnit;
	protected javax.swing.JTextField RemediationTimerValue;
	private javax.swing.JLabel ServerNameRulesErrorLabel;
	private javax.swing.JLabel ServerNameRulesLabel;
	private javax.swing.JScrollPane ServerNameRulesScrollPane;
	/**
	 * Server name rules are entered in this multi-line area, shown inside
	 * ServerNameRulesScrollPane.
	 */
	private javax.swing.JTextArea ServerNameRulesValue;
	private javax.swing.JCheckBox SignatureCheck;
	/**
	 * StealthModeActionPerformed clears and disables StealthWithNotification whenever this box is
	 * unchecked by a click.
	 */
	private javax.swing.JCheckBox StealthMode;
	private javax.swing.JCheckBox StealthWithNotification;
	private javax.swing.JLabel VLANDetectionIntervalUnit;
	protected javax.swing.JTextField VlanDetectIntervalValue;
	private javax.swing.JLabel VlanDetectIntevalErrorLabel;
	private javax.swing.JLabel VlanDetectIntevalLabel;

}
