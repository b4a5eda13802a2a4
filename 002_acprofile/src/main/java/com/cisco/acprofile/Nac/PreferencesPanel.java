/*
 * Builds and runs a Swing form for posture agent preferences, laid out as three titled groups
 * inside one panel: agent behaviour, IP address change and posture protocol. The constructor first
 * fills panelElements with one PanelElement per setting, each under a string key. It then creates
 * and lays out every component and finally hides the error labels. Focus-lost handlers check
 * fields in one of two ways: they pass the registered element to validatePanelElement, or they
 * test the text for forbidden characters and toggle the field's red error label themselves. The
 * three lookup overrides turn the same string keys into the value component, the label or the
 * error label. reset writes default values back into the components and rebuilds the element map.
 */
package com.cisco.acprofile.Nac;

import com.cisco.acprofile.AcGlobals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Supplies the concrete components behind each setting key. The keys used in panelElements, the
 * focus handlers, getUIField, getUILabelField and getUIErrorLabel must be the same strings. A key
 * missing from a lookup chain makes that lookup return null.
 */
public class PreferencesPanel extends AbstractPanel {

	/**
	 * Maps each setting key, such as "LogFileSize", to its PanelElement. The focus handlers fetch
	 * entries with literal keys, so renaming a key here means renaming it in those handlers and in
	 * the three lookup methods. initPanelElements puts new entries under the same keys on reset,
	 * replacing the old ones rather than adding duplicates.
	 */
	private HashMap<String, PanelElement> panelElements = new HashMap<String, PanelElement>();
	/**
	 * Returned unchanged by getPanelName.
	 */
	static final String PANEL_NAME = "Preferences";
	/**
	 * Returned unchanged by getHelpTag.
	 */
	static final String HELPTAG = "posture_preferences" ;
	/**
	 * Holds the DHCP release delay text while agent IP refresh is unchecked, because the field
	 * itself is blanked and disabled then. The text is written back when the box is checked again.
	 * initPanelElements and resetDhcpReleaseDelay set it to DHCPRELEASEDEFAULT, so it is never
	 * null by the time a click handler reads it.
	 */
	private String msDhcpReleaseDelayValue;
	/**
	 * Counterpart of msDhcpReleaseDelayValue for the renew delay: filled when IP refresh is turned
	 * off and written back to DhcpRenewDelayValue when it is turned on. It starts as
	 * DHCPRENEWDEFAULT.
	 */
	private String msDhcpRenewDelayValue;
	/**
	 * Fallback stored when the release field is empty at the moment IP refresh is unchecked. It is
	 * the same text as the field's initial "4" and lies inside the 0–60 range registered for
	 * DhcpReleaseDelay.
	 */
	final static String DHCPRELEASEDEFAULT = "4";
	/**
	 * Fallback stored when the renew field is empty at the moment IP refresh is unchecked. It
	 * matches the field's initial "1" and lies inside the 0–60 range registered for
	 * DhcpRenewDelay.
	 */
	final static String DHCPRENEWDEFAULT = "1";

	/**
	 * The order of the three calls matters. The element map is filled while the components are
	 * still null, the components are created and laid out next, and hideErrorLabels runs last,
	 * once the error labels exist. Every error label is created as a visible JLabel with the text
	 * "Invalid Entry", so hiding them has to come after initComponents.
	 */
	public PreferencesPanel() {
		initPanelElements();
		initComponents();
		hideErrorLabels();
	}

	/**
	 * Works in four stages: create every component, configure each one (text, tool tips, sizes,
	 * listeners), build a GroupLayout for each of the three group panels, then build one for this
	 * panel that arranges the groups. All component fields are assigned only here, so every
	 * handler, getter, reset method and lookup depends on this having run.
	 */
	private void initComponents() {
		// Every component is created before any is configured because the listener bodies and the
		// layout code refer to fields declared further down. A field left unassigned here would
		// still be null when its setter or addComponent call runs.
		Group_AgentBehavior = new JPanel();
		LogFileSizeLabel = new JLabel();
		LogFileSizeValue = new JTextField();
		LogFileSizeErrorLabel = new JLabel();
		LogFileSizeUnit = new JLabel();
		RemediationTimerLabel = new JLabel();
		RemediationTimerValue = new JTextField();
		RemediationTimerUnit = new JLabel();
		RemediationTimerErrorLabel = new JLabel();
		LogTrace = new JCheckBox();
		OperateOnNonDot1XWireless = new JCheckBox();
		StealthMode = new JCheckBox();
		StealthWithNotification = new JCheckBox();
		EnableRescanButton = new JCheckBox();
		DisableUAC = new JCheckBox();
		BackOffTimerLimitLabel = new JLabel();
		BackOffTimerLimitValue = new JTextField();
		BackOffTimerLimitUnit = new JLabel();
		BackOffTimerLimitErrorLabel = new JLabel();
		PeriodicProbingLabel = new JLabel();
		PeriodicProbingValue = new JTextField();
		PeriodicProbingUnit = new JLabel();
		PeriodicProbingErrorLabel = new JLabel();
		SignatureCheck = new JCheckBox();
		StateSyncProbeIntLabel = new JLabel();
		StateSyncProbeIntValue = new JTextField();
		StateSyncProbeIntUnit = new JLabel();
		StateSyncProbeIntErrorLabel = new JLabel();
		StateSyncProbeListValue = new JTextField();
		StateSyncProbeListErrorLabel = new JLabel();
		StateSyncProbeListLabel = new JLabel();
		DartCountLabel = new JLabel();
		DartCountValue = new JTextField();
		DartCountErrorLabel = new JLabel();
		EnableNonRedirectionFlow = new JCheckBox();
		Group_IpAddressChange = new JPanel();
		VlanDetectIntervalValue = new JTextField();
		VlanDetectIntevalLabel = new JLabel();
		VlanDetectIntevalErrorLabel = new JLabel();
		PingArpLabel = new JLabel();
		PingMaxTimeoutValue = new JTextField();
		PingMaxTimeoutLabel = new JLabel();
		PingMaxTimeOutErrorLabel = new JLabel();
		DhcpReleaseDelayLabel = new JLabel();
		DhcpReleaseDelayValue = new JTextField();
		DHCPReleaseDelayErrorLabel = new JLabel();
		DhcpRenewDelayLabel = new JLabel();
		DhcpRenewDelayValue = new JTextField();
		DHCPRenewDelayErrorLabel = new JLabel();
		NetworkTransitionDelayLabel = new JLabel();
		NetworkTransitionDelayValue = new JTextField();
		NetworkTransitionDelayErrorLabel = new JLabel();
		PingArpValue = new JComboBox<String>();
		VLANDetectionIntervalUnit = new JLabel();
		PingMaxTimeoutUnit = new JLabel();
		DHCPRenewDelayUnit = new JLabel();
		DHCPReleaseDelayUnit = new JLabel();
		NtwTransitionDelayUnit = new JLabel();
		EnableAgentIpRefresh = new JCheckBox();
		Group_PostureProtocol = new JPanel();
		DiscoveryHostLabel = new JLabel();
		DiscoveryHostValue = new JTextField();
		ServerNameRulesLabel = new JLabel();
		ServerNameRulesScrollPane = new JScrollPane();
		ServerNameRulesValue = new JTextArea();
		CallHomeListLabel = new JLabel();
		CallHomeListValue = new JTextField();
		PRARetransmissionTimeErrorLabel = new JLabel();
		PRARetransmissionTimeLabel = new JLabel();
		PRARetransmissionTimeValue = new JTextField();
		PRARetransmissionTimeUnit = new JLabel();
		RetransmissionDelayErrorLabel = new JLabel();
		RetransmissionDelayLabel = new JLabel();
		RetransmissionDelayValue = new JTextField();
		RetransmissionDelayUnit = new JLabel();
		RetransmissionLimitErrorLabel = new JLabel();
		RetransmissionLimitLabel = new JLabel();
		RetransmissionLimitValue = new JTextField();
		ServerNameRulesErrorLabel = new JLabel();
		DiscoveryHostErrorLabel = new JLabel();
		CallHomeListErrorLabel = new JLabel();

		// Titles this panel itself. Each of the three group panels below gets its own etched,
		// titled border in the same way.
		this.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), "NAC Profile Editor"));
		this.setToolTipText("NAC Profile Editor");

		Group_AgentBehavior.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), "Agent Behaviour"));
		Group_AgentBehavior.setToolTipText("Agent Behaviour");
		Group_AgentBehavior.setAlignmentY(0.0F);
		Group_AgentBehavior.setName("");

		// The range shown in this tool tip is repeated on the value and unit. The check itself
		// uses setRange(5, 200) in initPanelElements, so the text and the registered bounds have
		// to be changed together.
		LogFileSizeLabel.setText("Log file size");
		LogFileSizeLabel.setToolTipText("Valid values: 5-200 MB.");
		LogFileSizeLabel.setPreferredSize(new Dimension(55, 18));

		// Right alignment places numbers next to the unit label. The initial "5" is the lower
		// bound of the 5–200 range and is also the value resetLogFileSize writes back.
		LogFileSizeValue.setHorizontalAlignment(SwingConstants.RIGHT);
		LogFileSizeValue.setText("5");
		LogFileSizeValue.setToolTipText("Valid values: 5-200 MB.");
		LogFileSizeValue.setAlignmentX(0.0F);
		LogFileSizeValue.setPreferredSize(new Dimension(13, 18));
		// Enter fires this action listener, but its handler is empty. This field is checked only
		// when it loses focus, through LogFileSizeValueFocusLost.
		LogFileSizeValue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				LogFileSizeValueActionPerformed(evt);
			}
		});
		LogFileSizeValue.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				LogFileSizeValueFocusLost(evt);
			}
		});

		// Font style 1 is Font.BOLD and the colour (204, 0, 0) is a dark red. The arrow icon is
		// loaded from the classpath with getResource. If the image is missing, getResource gives
		// null and the ImageIcon(URL) constructor throws NullPointerException, which stops the
		// panel from being built. Every error label in this method repeats this setup.
		LogFileSizeErrorLabel.setFont(new Font("Tahoma", 1, 11));
		LogFileSizeErrorLabel.setForeground(new Color(204, 0, 0));
		LogFileSizeErrorLabel
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		// The text never changes. Only the label's visibility is switched, by the character-check
		// handlers, by the reset methods and, for registered elements, through
		// validatePanelElement and hideErrorLabels.
		LogFileSizeErrorLabel.setText("Invalid Entry");

		LogFileSizeUnit.setText("MB");
		LogFileSizeUnit.setToolTipText("Valid values: 5-200 MB.");

		RemediationTimerLabel.setText("Remediation timer");
		RemediationTimerLabel.setToolTipText("Valid values: 1-300 Min.");
		RemediationTimerLabel.setPreferredSize(new Dimension(86, 18));

		// Unlike most numeric fields, this one gets no initial text, and resetRemediationTimer
		// also writes an empty string. Its 1–300 bound is registered in initPanelElements.
		RemediationTimerValue.setHorizontalAlignment(SwingConstants.RIGHT);
		RemediationTimerValue.setToolTipText("Valid values: 1-300 Min.");
		RemediationTimerValue.setAlignmentX(0.0F);
		RemediationTimerValue.setPreferredSize(new Dimension(7, 18));
		// Focus loss runs the range check through RemediationTimerValueFocusLost. The Enter action
		// added just after calls an empty handler.
		RemediationTimerValue.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				RemediationTimerValueFocusLost(evt);
			}
		});
		RemediationTimerValue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				RemediationTimerValueActionPerformed(evt);
			}
		});

		RemediationTimerUnit.setText("Min");
		RemediationTimerUnit.setToolTipText("Valid values: 1-300 Min.");
		RemediationTimerUnit.setPreferredSize(new Dimension(17, 14));

		RemediationTimerErrorLabel.setFont(new Font("Tahoma", 1, 11));
		RemediationTimerErrorLabel.setForeground(new Color(204, 0, 0));
		RemediationTimerErrorLabel
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		RemediationTimerErrorLabel.setText("Invalid Entry");

		// The check boxes in this group put their text before the box (LEADING) and push the box
		// right with a large icon-text gap. The gap shrinks as the text grows, 343 here against
		// 247 for the longer wireless text, so the boxes line up in one column within the
		// 465-pixel preferred width. Changing a check box's text means adjusting its gap to match.
		LogTrace.setText("Enable agent log trace");
		LogTrace.setToolTipText("");
		LogTrace.setBorder(null);
		LogTrace.setHorizontalTextPosition(SwingConstants.LEADING);
		LogTrace.setIconTextGap(343);
		LogTrace.setPreferredSize(new Dimension(465, 18));
		// Clicking fires an empty handler. The box's state is reached by key through
		// getUIField("LogTrace").
		LogTrace.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				LogTraceActionPerformed(evt);
			}
		});

		// The longest check box text in the group, hence the smallest gap, 247, to keep its box in
		// the shared column.
		OperateOnNonDot1XWireless
				.setText("Operate on non-802.1X wireless networks");
		OperateOnNonDot1XWireless.setToolTipText("");
		OperateOnNonDot1XWireless.setBorder(null);
		OperateOnNonDot1XWireless
				.setHorizontalTextPosition(SwingConstants.LEADING);
		OperateOnNonDot1XWireless.setIconTextGap(247);
		OperateOnNonDot1XWireless.setName("");
		OperateOnNonDot1XWireless.setPreferredSize(new Dimension(463, 18));
		OperateOnNonDot1XWireless.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				OperateOnNonDot1XWirelessActionPerformed(evt);
			}
		});

		// Its action handler keeps StealthWithNotification consistent with this box. Unchecking
		// stealth clears and disables the notification box, and checking stealth enables it again.
		StealthMode.setText("Enable Stealth Mode");
		StealthMode.setToolTipText("");
		StealthMode.setBorder(null);
		StealthMode.setBorderPainted(true);
		StealthMode.setHorizontalTextPosition(SwingConstants.LEADING);
		StealthMode.setIconTextGap(353);
		StealthMode.setPreferredSize(new Dimension(465, 18));
		StealthMode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				StealthModeActionPerformed(evt);
			}
		});

		// Depends on StealthMode. StealthModeActionPerformed clears this box and disables it
		// whenever stealth is unchecked.
		StealthWithNotification.setText("Enable Stealth With Notification");
		StealthWithNotification.setToolTipText("");
		StealthWithNotification.setBorder(null);
		StealthWithNotification.setBorderPainted(true);
		StealthWithNotification
				.setHorizontalTextPosition(SwingConstants.LEADING);
		StealthWithNotification.setIconTextGap(297);
		StealthWithNotification.setPreferredSize(new Dimension(465, 18));
		StealthWithNotification.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				StealthWithNotificationActionPerformed(evt);
			}
		});

		// The gap of 345 lines this box up with the others, given this text length.
		EnableRescanButton.setText("Enable Rescan Button");
		EnableRescanButton.setToolTipText("");
		EnableRescanButton.setBorder(null);
		EnableRescanButton.setBorderPainted(true);
		EnableRescanButton.setHorizontalTextPosition(SwingConstants.LEADING);
		EnableRescanButton.setIconTextGap(345);
		EnableRescanButton.setPreferredSize(new Dimension(465, 18));
		EnableRescanButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				EnableRescanButtonActionPerformed(evt);
			}
		});

		// The gap of 358, the largest here, goes with the shortest text in the group.
		DisableUAC.setText("Disable UAC PopUp");
		DisableUAC.setToolTipText("");
		DisableUAC.setBorder(null);
		DisableUAC.setBorderPainted(true);
		DisableUAC.setHorizontalTextPosition(SwingConstants.LEADING);
		DisableUAC.setIconTextGap(358);
		DisableUAC.setPreferredSize(new Dimension(465, 18));
		DisableUAC.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				DisableUACActionPerformed(evt);
			}
		});

		// The tool tip's 10–300 seconds matches setRange(10, 300) registered for
		// "BackOffTimerLimit".
		BackOffTimerLimitLabel.setText("BackOff Timer Limit");
		BackOffTimerLimitLabel.setToolTipText("Valid values: 10-300 Sec.");
		BackOffTimerLimitLabel.setPreferredSize(new Dimension(91, 18));

		// The initial "30" lies inside the 10–300 range and is the same text
		// resetBackOffTimerLimit writes back.
		BackOffTimerLimitValue.setHorizontalAlignment(SwingConstants.RIGHT);
		BackOffTimerLimitValue.setText("30");
		BackOffTimerLimitValue.setToolTipText("Valid values: 10-300 Sec.");
		BackOffTimerLimitValue.setAlignmentX(0.0F);
		BackOffTimerLimitValue.setPreferredSize(new Dimension(19, 18));
		BackOffTimerLimitValue.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				BackOffTimerLimitValueFocusLost(evt);
			}
		});
		BackOffTimerLimitValue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				BackOffTimerLimitValueActionPerformed(evt);
			}
		});

		BackOffTimerLimitUnit.setText("Sec");
		BackOffTimerLimitUnit.setToolTipText("Valid values: 1-300 Min.");

		BackOffTimerLimitErrorLabel.setFont(new Font("Tahoma", 1, 11));
		BackOffTimerLimitErrorLabel.setForeground(new Color(204, 0, 0));
		BackOffTimerLimitErrorLabel
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		BackOffTimerLimitErrorLabel.setText("Invalid Entry");

		// The tool tip's 0–30 matches setRange(0, 30) registered for "PeriodicProbing".
		PeriodicProbingLabel.setText("Periodic Probe Interval");
		PeriodicProbingLabel.setToolTipText("Valid values: 0-30");
		PeriodicProbingLabel.setPreferredSize(new Dimension(109, 18));

		PeriodicProbingValue.setHorizontalAlignment(SwingConstants.RIGHT);
		// Starts at "30", the top of the 0–30 range. The layout fixes the box at 40 pixels wide.
		PeriodicProbingValue.setText("30");
		PeriodicProbingValue.setToolTipText("Valid values: 0-30");
		PeriodicProbingValue.setAlignmentX(0.0F);
		PeriodicProbingValue.setPreferredSize(new Dimension(19, 18));
		PeriodicProbingValue.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				PeriodicProbingValueFocusLost(evt);
			}
		});
		PeriodicProbingValue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PeriodicProbingValueActionPerformed(evt);
			}
		});

		// The unit reads "x 10 min", so the number entered counts ten-minute steps: 3 reads as 30
		// minutes, and the maximum 30 as 300 minutes.
		PeriodicProbingUnit.setText("x 10 min");
		PeriodicProbingUnit.setToolTipText("Valid values: 0-30");

		PeriodicProbingErrorLabel.setFont(new Font("Tahoma", 1, 11));
		PeriodicProbingErrorLabel.setForeground(new Color(204, 0, 0));
		PeriodicProbingErrorLabel
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		PeriodicProbingErrorLabel.setText("Invalid Entry");

		// This box gets a maximum size equal to its preferred size (465×18) and is added with a
		// fixed 555-pixel width. Its gap of 342 puts the box in the same column as the other check
		// boxes.
		SignatureCheck.setText("Enable signature check");
		SignatureCheck.setToolTipText("");
		SignatureCheck.setAlignmentY(0.0F);
		SignatureCheck.setBorder(null);
		SignatureCheck.setFocusTraversalPolicyProvider(true);
		SignatureCheck.setHideActionText(true);
		SignatureCheck.setHorizontalTextPosition(SwingConstants.LEADING);
		SignatureCheck.setIconTextGap(342);
		SignatureCheck.setMaximumSize(new Dimension(465, 18));
		SignatureCheck.setPreferredSize(new Dimension(465, 18));
		SignatureCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				SignatureCheckActionPerformed(evt);
			}
		});

		// The 0–300 seconds in the tool tip matches setRange(0, 300) registered for
		// "StateSyncProbeInterval". The initial "0" is the same value resetStateSyncProbing writes
		// back.
		StateSyncProbeIntLabel
				.setText("Posture State Synchronisation Interval");
		StateSyncProbeIntLabel.setToolTipText("Valid values: 0-300");
		StateSyncProbeIntLabel.setPreferredSize(new Dimension(186, 18));

		StateSyncProbeIntValue.setHorizontalAlignment(SwingConstants.RIGHT);
		StateSyncProbeIntValue.setText("0");
		StateSyncProbeIntValue.setToolTipText("Valid values: 0-300");
		StateSyncProbeIntValue.setAlignmentX(0.0F);
		StateSyncProbeIntValue.setPreferredSize(new Dimension(13, 18));
		StateSyncProbeIntValue.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				StateSyncProbeIntValueFocusLost(evt);
			}
		});
		StateSyncProbeIntValue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				StateSyncProbeIntValueActionPerformed(evt);
			}
		});

		StateSyncProbeIntUnit.setText("Sec");
		StateSyncProbeIntUnit.setToolTipText("Valid values: 0-300");

		StateSyncProbeIntErrorLabel.setFont(new Font("Tahoma", 1, 11));
		StateSyncProbeIntErrorLabel.setForeground(new Color(204, 0, 0));
		StateSyncProbeIntErrorLabel
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		StateSyncProbeIntErrorLabel.setText("Invalid Entry");

		// Free text with no numeric range. StateSyncProbeListValueFocusLost checks it character by
		// character instead. Commas are allowed, so "a.example,b.example" passes, while "a, b"
		// fails because of the space.
		StateSyncProbeListValue.setHorizontalAlignment(SwingConstants.RIGHT);
		StateSyncProbeListValue
				.setToolTipText("Comma separated PSN's addresses are allowed. Do not use < & \\\\ [ ] \\\" and blank.");
		StateSyncProbeListValue.setAlignmentX(0.0F);
		StateSyncProbeListValue.setPreferredSize(new Dimension(7, 18));
		StateSyncProbeListValue.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				StateSyncProbeListValueFocusLost(evt);
			}
		});
		StateSyncProbeListValue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				StateSyncProbeListValueActionPerformed(evt);
			}
		});

		StateSyncProbeListErrorLabel.setFont(new Font("Tahoma", 1, 11));
		StateSyncProbeListErrorLabel.setForeground(new Color(204, 0, 0));
		StateSyncProbeListErrorLabel
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		StateSyncProbeListErrorLabel.setText("Invalid Entry");

		// The longest label in its column. It is given a 220-pixel default width in the horizontal
		// layout so the 242-pixel list field starts after it.
		StateSyncProbeListLabel
				.setText("Posture State Synchronisation Probe List");
		StateSyncProbeListLabel
				.setToolTipText("Comma separated PSN's addresses are allowed.");
		StateSyncProbeListLabel.setPreferredSize(new Dimension(195, 18));

		// The value box starts at "3", the same text resetDartCount writes back. Its 0–5 bound is
		// registered in initPanelElements and is the only limit on it besides the tool tip.
		DartCountLabel.setText("Automated DART Count");
		DartCountLabel.setPreferredSize(new Dimension(115, 20));

		DartCountValue.setText("3");
		DartCountValue.setToolTipText("Valid value: 0-5");
		DartCountValue.setPreferredSize(new Dimension(13, 18));
		DartCountValue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				DartCountValueActionPerformed(evt);
			}
		});

		DartCountErrorLabel.setFont(new Font("Tahoma", 1, 11));
		DartCountErrorLabel.setForeground(new Color(204, 0, 0));
		DartCountErrorLabel.setIcon(new ImageIcon(getClass().getResource(
				"/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		DartCountErrorLabel.setText("Invalid Entry");

		// Starts checked, and resetEnableNonRedirectionFlow checks it again. It is one of only two
		// check boxes whose default is checked.
		EnableNonRedirectionFlow.setSelected(true);
		EnableNonRedirectionFlow
				.setText("Enable posture non-redirection flow");
		EnableNonRedirectionFlow.setToolTipText("");
		EnableNonRedirectionFlow.setBorder(null);
		EnableNonRedirectionFlow
				.setHorizontalTextPosition(SwingConstants.LEADING);
		EnableNonRedirectionFlow.setIconTextGap(278);
		EnableNonRedirectionFlow.setName("");
		EnableNonRedirectionFlow.setPreferredSize(new Dimension(463, 18));
		EnableNonRedirectionFlow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				EnableNonRedirectionFlowActionPerformed(evt);
			}
		});

		// GroupLayout requires every component to appear in both the horizontal and the vertical
		// group. A component left out of either makes layout fail with an IllegalStateException.
		// Any row added to this group therefore needs an entry in both definitions below.
		GroupLayout GroupLayoutAgentBehaviour = new GroupLayout(
				Group_AgentBehavior);
		Group_AgentBehavior.setLayout(GroupLayoutAgentBehaviour);



		// The horizontal group has two column blocks. In the first, the log size and remediation
		// labels sit in a non-resizable parallel group (the false argument), so both stretch to
		// the width of the wider one. A fixed 72-pixel gap follows, then right-aligned value boxes
		// 27 and 40 wide, the units, a gap that can stretch, and the error labels. The second
		// block does the same for back-off, periodic probe and state sync with a 70-pixel gap. The
		// check boxes share a further non-resizable group at least 555 wide.
		GroupLayoutAgentBehaviour
		.setHorizontalGroup(GroupLayoutAgentBehaviour
		    .createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addGroup(GroupLayoutAgentBehaviour.createSequentialGroup()
		        .addContainerGap()
		        .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.LEADING)
		            .addGroup(GroupLayoutAgentBehaviour.createSequentialGroup()
		                .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.LEADING, false)
		                    .addComponent(LogFileSizeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		                    .addComponent(RemediationTimerLabel, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
		                )
		                .addGap(72, 72, 72)
		                .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.TRAILING)
		                    .addComponent(LogFileSizeValue, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
		                    .addComponent(RemediationTimerValue, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
		                )
		                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
		                .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.LEADING)
		                    .addComponent(RemediationTimerUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		                    .addComponent(LogFileSizeUnit)
		                )
		                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 39, Short.MAX_VALUE)
		                .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.LEADING)
		                    .addComponent(LogFileSizeErrorLabel, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
		                    .addComponent(RemediationTimerErrorLabel, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
		                )
		                .addGap(31, 31, 31)
		            )
		            .addGroup(GroupLayoutAgentBehaviour.createSequentialGroup()
		                .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.LEADING)
		                    .addGroup(GroupLayoutAgentBehaviour.createSequentialGroup()
		                        .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.LEADING, false)
		                            .addComponent(StateSyncProbeIntLabel, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
		                            .addComponent(PeriodicProbingLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		                            .addComponent(BackOffTimerLimitLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		                        )
		                        .addGap(70, 70, 70)
		                        .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.LEADING)
		                            .addGroup(GroupLayoutAgentBehaviour.createSequentialGroup()
		                                .addComponent(BackOffTimerLimitValue, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
		                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
		                                .addComponent(BackOffTimerLimitUnit)
		                            )
		                            .addGroup(GroupLayout.Alignment.TRAILING, GroupLayoutAgentBehaviour.createSequentialGroup()
		                                .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.TRAILING)
		                                    .addComponent(StateSyncProbeIntValue, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
		                                    .addComponent(PeriodicProbingValue, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
		                                )
		                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
		                                .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.LEADING)
		                                    .addComponent(PeriodicProbingUnit, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
		                                    .addComponent(StateSyncProbeIntUnit, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
		                                )
		                                .addGap(10, 10, 10)
		                            )
		                        )
		                        .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.LEADING)
		                            .addComponent(StateSyncProbeIntErrorLabel, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
		                            .addComponent(PeriodicProbingErrorLabel, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
		                            .addComponent(BackOffTimerLimitErrorLabel, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
		                        )
		                    )
		                    .addGroup(GroupLayoutAgentBehaviour.createSequentialGroup()
		                        .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.LEADING, false)
		                            .addComponent(StateSyncProbeListLabel, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
		                            .addComponent(DartCountLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		                        )
		                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
		                        .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.TRAILING)
		                            .addComponent(StateSyncProbeListValue, GroupLayout.PREFERRED_SIZE, 242, GroupLayout.PREFERRED_SIZE)
		                            .addComponent(DartCountValue, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
		                        )
		                        .addGap(84, 84, 84)
		                        .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.TRAILING)
		                            .addComponent(StateSyncProbeListErrorLabel, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
		                            .addComponent(DartCountErrorLabel, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
		                        )
		                    )
		                    .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
		                        .addComponent(LogTrace, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)
		                        .addComponent(OperateOnNonDot1XWireless, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		                        .addComponent(StealthMode, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		                        .addComponent(DisableUAC, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		                        .addComponent(EnableRescanButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		                        .addComponent(StealthWithNotification, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		                        .addComponent(EnableNonRedirectionFlow, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		                    )
		                    .addComponent(SignatureCheck, GroupLayout.PREFERRED_SIZE, 555, GroupLayout.PREFERRED_SIZE)
		                )
		                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		            )
		        )
		    )
		);

				// Rows from top to bottom: a 22-pixel top gap, signature check, log size,
				// remediation timer, a fixed 5-pixel gap, then seven check boxes from log trace to
				// UAC, then back-off, periodic probe, state sync interval, probe list and DART
				// count. Text rows use BASELINE groups so the label, field and error text sit on
				// one line. The state sync error label is placed in its own sequence 2 pixels down
				// instead. The closing gap prefers 154 pixels and can grow without limit.
				GroupLayoutAgentBehaviour
				.setVerticalGroup(GroupLayoutAgentBehaviour
				    .createParallelGroup(GroupLayout.Alignment.LEADING)
				    .addGroup(GroupLayoutAgentBehaviour.createSequentialGroup()
				        .addGap(22, 22, 22)
				        .addComponent(SignatureCheck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.TRAILING)
				            .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                .addComponent(LogFileSizeValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				                .addComponent(LogFileSizeUnit)
				                .addComponent(LogFileSizeErrorLabel)
				            )
				            .addComponent(LogFileSizeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				        )
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.BASELINE)
				            .addComponent(RemediationTimerLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(RemediationTimerValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(RemediationTimerUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(RemediationTimerErrorLabel)
				        )
				        .addGap(5, 5, 5)
				        .addComponent(LogTrace, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addComponent(OperateOnNonDot1XWireless, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addComponent(EnableNonRedirectionFlow, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addComponent(StealthMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addComponent(StealthWithNotification, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addComponent(EnableRescanButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addComponent(DisableUAC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.BASELINE)
				            .addComponent(BackOffTimerLimitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(BackOffTimerLimitValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(BackOffTimerLimitUnit)
				            .addComponent(BackOffTimerLimitErrorLabel)
				        )
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.BASELINE)
				            .addComponent(PeriodicProbingLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(PeriodicProbingValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(PeriodicProbingUnit)
				            .addComponent(PeriodicProbingErrorLabel)
				        )
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.TRAILING)
				            .addComponent(StateSyncProbeIntLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.LEADING)
				                .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                    .addComponent(StateSyncProbeIntValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				                    .addComponent(StateSyncProbeIntUnit)
				                )
				                .addGroup(GroupLayoutAgentBehaviour.createSequentialGroup()
				                    .addGap(2, 2, 2)
				                    .addComponent(StateSyncProbeIntErrorLabel)
				                )
				            )
				        )
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.LEADING)
				            .addComponent(StateSyncProbeListLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                .addComponent(StateSyncProbeListValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				                .addComponent(StateSyncProbeListErrorLabel)
				            )
				        )
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.LEADING)
				            .addComponent(DartCountLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addGroup(GroupLayoutAgentBehaviour.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                .addComponent(DartCountErrorLabel)
				                .addComponent(DartCountValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            )
				        )
				        .addContainerGap(154, Short.MAX_VALUE)
				    )
				);
		// Titled group holding the IP-change settings. It sits to the right of the agent behaviour
		// group.
		Group_IpAddressChange.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), "IP Address Change"));
		Group_IpAddressChange.setToolTipText("IP Address Change");

		// Starts at "0", inside its 0–900 range. This is the one numeric field checked on Enter as
		// well as on focus loss: both of its handlers pass the same "VlanDetectInterval" element
		// to validatePanelElement.
		VlanDetectIntervalValue.setHorizontalAlignment(SwingConstants.RIGHT);
		VlanDetectIntervalValue.setText("0");
		VlanDetectIntervalValue.setToolTipText("Valid values: 0-900 Sec.");
		VlanDetectIntervalValue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				VlanDetectIntervalValueActionPerformed(evt);
			}
		});
		VlanDetectIntervalValue.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				VlanDetectIntervalValueFocusLost(evt);
			}
		});

		VlanDetectIntevalLabel.setText("VLAN detection interval ");
		VlanDetectIntevalLabel.setToolTipText("Valid values: 0-900 Sec.");

		VlanDetectIntevalErrorLabel.setFont(new Font("Tahoma", 1, 11));
		VlanDetectIntevalErrorLabel.setForeground(new Color(204, 0, 0));
		VlanDetectIntevalErrorLabel
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		VlanDetectIntevalErrorLabel.setText("Invalid Entry");
		VlanDetectIntevalErrorLabel.setFocusable(false);

		PingArpLabel.setText("Ping or ARP");
		PingArpLabel.setToolTipText("");

		// Starts at "1", the lower bound of the 1–10 range registered for "PingMaxTimeout".
		// resetPingMaxTimeout writes back the same text.
		PingMaxTimeoutValue.setHorizontalAlignment(SwingConstants.RIGHT);
		PingMaxTimeoutValue.setText("1");
		PingMaxTimeoutValue.setToolTipText("Valid values: 1-10 Sec.");
		PingMaxTimeoutValue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PingMaxTimeoutValueActionPerformed(evt);
			}
		});
		PingMaxTimeoutValue.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				PingMaxTimeoutValueFocusLost(evt);
			}
		});

		PingMaxTimeoutLabel.setText("Maximum timeout for ping");
		PingMaxTimeoutLabel.setToolTipText("Valid values: 1-10 Sec.");

		PingMaxTimeOutErrorLabel.setFont(new Font("Tahoma", 1, 11));
		PingMaxTimeOutErrorLabel.setForeground(new Color(204, 0, 0));
		PingMaxTimeOutErrorLabel
				.setHorizontalAlignment(SwingConstants.TRAILING);
		PingMaxTimeOutErrorLabel
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		PingMaxTimeOutErrorLabel.setText("Invalid Entry");

		DhcpReleaseDelayLabel.setText("DHCP release delay");
		DhcpReleaseDelayLabel.setToolTipText("Valid values: 0-60 Sec.");

		// The initial "4" matches DHCPRELEASEDEFAULT. The horizontal layout fixes this box at 40
		// pixels, so the 36-pixel width set here is overridden, while the 20-pixel height is the
		// height of its row.
		DhcpReleaseDelayValue.setHorizontalAlignment(SwingConstants.RIGHT);
		DhcpReleaseDelayValue.setText("4");
		DhcpReleaseDelayValue.setToolTipText("Valid values: 0-60 Sec.");
		DhcpReleaseDelayValue.setMinimumSize(new Dimension(36, 20));
		DhcpReleaseDelayValue.setPreferredSize(new Dimension(36, 20));
		// Only a focus listener is attached, with no Enter action. A field disabled by unchecking
		// IP refresh does not take focus, so it is not checked while blank.
		DhcpReleaseDelayValue.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				DhcpReleaseDelayValueFocusLost(evt);
			}
		});

		DHCPReleaseDelayErrorLabel.setFont(new Font("Tahoma", 1, 11));
		DHCPReleaseDelayErrorLabel.setForeground(new Color(204, 0, 0));
		DHCPReleaseDelayErrorLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		DHCPReleaseDelayErrorLabel
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		DHCPReleaseDelayErrorLabel.setText("Invalid Entry");

		DhcpRenewDelayLabel.setText("DHCP renew delay");
		DhcpRenewDelayLabel.setToolTipText("Valid values: 0-60 Sec.");

		// The initial "1" matches DHCPRENEWDEFAULT. Like the release field, this box is blanked
		// and disabled whenever agent IP refresh is unchecked.
		DhcpRenewDelayValue.setHorizontalAlignment(SwingConstants.RIGHT);
		DhcpRenewDelayValue.setText("1");
		DhcpRenewDelayValue.setToolTipText("Valid values: 0-60 Sec.");
		DhcpRenewDelayValue.setMinimumSize(new Dimension(36, 20));
		DhcpRenewDelayValue.setPreferredSize(new Dimension(36, 20));
		DhcpRenewDelayValue.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				DhcpRenewDelayValueFocusLost(evt);
			}
		});

		DHCPRenewDelayErrorLabel.setFont(new Font("Tahoma", 1, 11));
		DHCPRenewDelayErrorLabel.setForeground(new Color(204, 0, 0));
		DHCPRenewDelayErrorLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		DHCPRenewDelayErrorLabel.setIcon(new ImageIcon(getClass().getResource(
				"/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		DHCPRenewDelayErrorLabel.setText("Invalid Entry");

		NetworkTransitionDelayLabel.setText("Network transition delay");
		NetworkTransitionDelayLabel.setToolTipText("Valid values: 2-30 Sec.");

		// Starts empty, and resetNetworkTransitionDelay writes an empty string as well. Its 2–30
		// bound is registered in initPanelElements.
		NetworkTransitionDelayValue.setHorizontalAlignment(SwingConstants.RIGHT);
		NetworkTransitionDelayValue.setToolTipText("Valid values: 2-30 Sec.");
		NetworkTransitionDelayValue.setMinimumSize(new Dimension(36, 20));
		NetworkTransitionDelayValue.setPreferredSize(new Dimension(36, 20));
		NetworkTransitionDelayValue.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				NetworkTransitionDelayValueFocusLost(evt);
			}
		});

		NetworkTransitionDelayErrorLabel.setFont(new Font("Tahoma", 1, 11));
		NetworkTransitionDelayErrorLabel.setForeground(new Color(204, 0, 0));
		NetworkTransitionDelayErrorLabel
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		NetworkTransitionDelayErrorLabel.setText("Invalid Entry");

		// Three choices at indexes 0, 1 and 2, matching setRange(0, 2) on the "PingArp" element. A
		// DefaultComboBoxModel built from a non-empty array selects its first entry, so "Ping" is
		// shown at start, which is also what resetPingArp's index 0 selects.
		PingArpValue
				.setModel(new DefaultComboBoxModel<String>(new String[] { "Ping", "Arp", "Ping then Arp" }));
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

		// Starts checked, so both DHCP delay fields start filled and enabled. The margin's -1 left
		// inset moves the box one pixel left, and the gap of 189 places the box after the text.
		EnableAgentIpRefresh.setSelected(true);
		EnableAgentIpRefresh.setText("Enable agent IP refresh ");
		EnableAgentIpRefresh.setToolTipText("");
		EnableAgentIpRefresh
				.setAlignmentY(Component.TOP_ALIGNMENT);
		EnableAgentIpRefresh
				.setHorizontalTextPosition(SwingConstants.LEADING);
		EnableAgentIpRefresh.setIconTextGap(189);
		EnableAgentIpRefresh.setMargin(new Insets(2, -1, 2, 2));
		// Runs on user clicks only. The setSelected call in resetEnableVLANChangeDetection fires
		// no ActionEvent, so reset does not reach EnableAgentIpRefreshActionPerformed.
		EnableAgentIpRefresh
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(
							java.awt.event.ActionEvent evt) {
						EnableAgentIpRefreshActionPerformed(evt);
					}
				});



		// This group panel gets its own GroupLayout, subject to the same rule that every component
		// must appear in both axes.
		GroupLayout GroupLayoutIp = new GroupLayout(
				Group_IpAddressChange);
		Group_IpAddressChange.setLayout(GroupLayoutIp);


		// The vlan, ping timeout and transition labels form the first column. The DHCP and
		// transition values start a fixed 158 pixels after the end of that column, and the ping
		// timeout, Ping/ARP and VLAN values start 124 pixels after it. The DHCP value positions
		// therefore depend on the widest of those three labels, not on the DHCP labels. The
		// Ping/ARP label, the two DHCP labels and the IP-refresh box hang directly from the left
		// edge.
		GroupLayoutIp
		.setHorizontalGroup(GroupLayoutIp
				    .createParallelGroup(GroupLayout.Alignment.LEADING)
				    .addGroup(GroupLayoutIp.createSequentialGroup()
				        .addContainerGap()
				        .addGroup(GroupLayoutIp.createParallelGroup(GroupLayout.Alignment.LEADING)
				            .addGroup(GroupLayoutIp.createSequentialGroup()
				                .addGroup(GroupLayoutIp.createParallelGroup(GroupLayout.Alignment.LEADING)
				                    .addComponent(VlanDetectIntevalLabel)
				                    .addComponent(PingMaxTimeoutLabel)
				                    .addComponent(NetworkTransitionDelayLabel)
				                )
				                .addGroup(GroupLayoutIp.createParallelGroup(GroupLayout.Alignment.LEADING)
				                    .addGroup(GroupLayoutIp.createSequentialGroup()
				                        .addGap(158, 158, 158)
				                        .addGroup(GroupLayoutIp.createParallelGroup(GroupLayout.Alignment.LEADING)
				                            .addComponent(DhcpRenewDelayValue, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
				                            .addComponent(DhcpReleaseDelayValue, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
				                            .addComponent(NetworkTransitionDelayValue, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
				                        )
				                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				                        .addGroup(GroupLayoutIp.createParallelGroup(GroupLayout.Alignment.LEADING)
				                            .addGroup(GroupLayoutIp.createSequentialGroup()
				                                .addComponent(DHCPRenewDelayUnit)
				                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				                                .addComponent(DHCPRenewDelayErrorLabel)
				                            )
				                            .addGroup(GroupLayoutIp.createSequentialGroup()
				                                .addComponent(DHCPReleaseDelayUnit)
				                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				                                .addComponent(DHCPReleaseDelayErrorLabel)
				                            )
				                            .addGroup(GroupLayoutIp.createSequentialGroup()
				                                .addComponent(NtwTransitionDelayUnit)
				                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				                                .addComponent(NetworkTransitionDelayErrorLabel)
				                            )
				                        )
				                    )
				                    .addGroup(GroupLayoutIp.createSequentialGroup()
				                        .addGap(124, 124, 124)
				                        .addGroup(GroupLayoutIp.createParallelGroup(GroupLayout.Alignment.TRAILING)
				                            .addGroup(GroupLayoutIp.createSequentialGroup()
				                                .addGroup(GroupLayoutIp.createParallelGroup(GroupLayout.Alignment.TRAILING)
				                                    .addComponent(PingMaxTimeoutValue, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
				                                    .addComponent(PingArpValue, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
				                                )
				                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				                                .addComponent(PingMaxTimeoutUnit)
				                            )
				                            .addGroup(GroupLayoutIp.createSequentialGroup()
				                                .addComponent(VlanDetectIntervalValue, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
				                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				                                .addComponent(VLANDetectionIntervalUnit)
				                            )
				                        )
				                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				                        .addGroup(GroupLayoutIp.createParallelGroup(GroupLayout.Alignment.LEADING)
				                            .addComponent(PingMaxTimeOutErrorLabel)
				                            .addComponent(VlanDetectIntevalErrorLabel)
				                        )
				                    )
				                )
				            )
				            .addComponent(PingArpLabel)
				            .addComponent(DhcpRenewDelayLabel)
				            .addComponent(DhcpReleaseDelayLabel)
				            .addComponent(EnableAgentIpRefresh, GroupLayout.PREFERRED_SIZE, 469, GroupLayout.PREFERRED_SIZE)
				        )
				        .addContainerGap(166, Short.MAX_VALUE)
				    )
				);

		// Rows from top to bottom: VLAN interval, a fixed 8-pixel gap, the Ping/ARP combo with its
		// 14-pixel label, ping timeout, the IP-refresh box (22 high), renew, release, then
		// transition delay. The transition row uses two baseline groups side by side, one holding
		// the unit and error label and one holding the label and value. The bottom gap prefers 21
		// pixels.
		GroupLayoutIp
		.setVerticalGroup(GroupLayoutIp
				    .createParallelGroup(GroupLayout.Alignment.LEADING)
				    .addGroup(GroupLayoutIp.createSequentialGroup()
				        .addContainerGap()
				        .addGroup(GroupLayoutIp.createParallelGroup(GroupLayout.Alignment.BASELINE)
				            .addComponent(VlanDetectIntevalLabel)
				            .addComponent(VlanDetectIntervalValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(VlanDetectIntevalErrorLabel)
				            .addComponent(VLANDetectionIntervalUnit)
				        )
				        .addGap(8, 8, 8)
				        .addGroup(GroupLayoutIp.createParallelGroup(GroupLayout.Alignment.BASELINE)
				            .addComponent(PingArpValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(PingArpLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
				        )
				        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				        .addGroup(GroupLayoutIp.createParallelGroup(GroupLayout.Alignment.BASELINE)
				            .addComponent(PingMaxTimeOutErrorLabel)
				            .addComponent(PingMaxTimeoutValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(PingMaxTimeoutLabel)
				            .addComponent(PingMaxTimeoutUnit)
				        )
				        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				        .addComponent(EnableAgentIpRefresh, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
				        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				        .addGroup(GroupLayoutIp.createParallelGroup(GroupLayout.Alignment.BASELINE)
				            .addComponent(DhcpRenewDelayLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
				            .addComponent(DhcpRenewDelayValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(DHCPRenewDelayUnit)
				            .addComponent(DHCPRenewDelayErrorLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
				        )
				        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				        .addGroup(GroupLayoutIp.createParallelGroup(GroupLayout.Alignment.BASELINE)
				            .addComponent(DhcpReleaseDelayLabel)
				            .addComponent(DhcpReleaseDelayValue, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
				            .addComponent(DHCPReleaseDelayUnit)
				            .addComponent(DHCPReleaseDelayErrorLabel)
				        )
				        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				        .addGroup(GroupLayoutIp.createParallelGroup(GroupLayout.Alignment.LEADING)
				            .addGroup(GroupLayoutIp.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                .addComponent(NtwTransitionDelayUnit)
				                .addComponent(NetworkTransitionDelayErrorLabel)
				            )
				            .addGroup(GroupLayoutIp.createParallelGroup(GroupLayout.Alignment.BASELINE)
				                .addComponent(NetworkTransitionDelayLabel)
				                .addComponent(NetworkTransitionDelayValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            )
				        )
				        .addContainerGap(21, Short.MAX_VALUE)
				    )
				);

		// Titled group for the protocol settings. It spans the full width below the two upper
		// groups.
		Group_PostureProtocol.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), "Posture Protocol"));
		Group_PostureProtocol.setToolTipText("Posture Protocol");
		Group_PostureProtocol.setAlignmentX(0.0F);
		Group_PostureProtocol.setAlignmentY(0.0F);

		DiscoveryHostLabel.setText("Discovery host");
		DiscoveryHostLabel
				.setToolTipText("Only one IP address or host name is allowed.");

		// Left-aligned because it holds a host name or address rather than a number. It starts
		// empty and is checked only by DiscoveryHostValueFocusLost's character test.
		DiscoveryHostValue
				.setHorizontalAlignment(SwingConstants.LEFT);
		DiscoveryHostValue
				.setToolTipText("Only one IP address or host name is allowed. Do not use , < & \\ [ ] \" and blank.");
		DiscoveryHostValue.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				DiscoveryHostValueFocusLost(evt);
			}
		});

		// The empty-field rule in this tool tip is enforced by ServerNameRulesValueFocusLost,
		// which trims the text before testing.
		ServerNameRulesLabel.setText("Server name rules");
		ServerNameRulesLabel.setToolTipText("The field can't be empty.");

		// A 20-column, 5-row text area. The layout uses its scroll pane rather than the area
		// itself.
		ServerNameRulesValue.setColumns(20);
		ServerNameRulesValue.setRows(5);
		ServerNameRulesValue.setToolTipText("The field can't be empty.");
		ServerNameRulesValue.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				ServerNameRulesValueFocusLost(evt);
			}
		});
		// The text area's parent is the scroll pane's viewport. Only ServerNameRulesScrollPane is
		// added to the layout, because adding the area directly as well would take it out of the
		// viewport.
		ServerNameRulesScrollPane.setViewportView(ServerNameRulesValue);

		CallHomeListLabel.setText("Call Home List");
		CallHomeListLabel
				.setToolTipText("Only comma separated list of IP addresses or host names is allowed.");

		// Holds a comma-separated list. CallHomeListValueFocusLost accepts commas but rejects
		// spaces and the other listed characters.
		CallHomeListValue.setHorizontalAlignment(SwingConstants.LEFT);
		CallHomeListValue
				.setToolTipText("Do not use < & \\ [ ] \" and blank.");
		CallHomeListValue.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				CallHomeListValueFocusLost(evt);
			}
		});

		PRARetransmissionTimeErrorLabel.setFont(new Font("Tahoma", 1, 11));
		PRARetransmissionTimeErrorLabel.setForeground(new Color(204, 0, 0));
		PRARetransmissionTimeErrorLabel
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		PRARetransmissionTimeErrorLabel.setText("Invalid Entry");

		PRARetransmissionTimeLabel.setText("PRA retransmission time");
		PRARetransmissionTimeLabel.setToolTipText("Valid values: 60-3600 Sec.");

		// Starts at "120", inside the 60–3600 range registered for "PRARetransmissionTime". The
		// layout fixes the box at 40 pixels wide.
		PRARetransmissionTimeValue.setHorizontalAlignment(SwingConstants.RIGHT);
		PRARetransmissionTimeValue.setText("120");
		PRARetransmissionTimeValue.setToolTipText("Valid values: 60-3600 Sec.");
		PRARetransmissionTimeValue.setMinimumSize(new Dimension(40, 20));
		PRARetransmissionTimeValue.setPreferredSize(new Dimension(40, 20));
		PRARetransmissionTimeValue.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				PRARetransmissionTimeValueFocusLost(evt);
			}
		});
		PRARetransmissionTimeValue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				PRARetransmissionTimeValueActionPerformed(evt);
			}
		});

		PRARetransmissionTimeUnit.setText("Sec");
		PRARetransmissionTimeUnit.setToolTipText("Valid values: 60-3600 Sec.");

		RetransmissionDelayErrorLabel.setFont(new Font("Tahoma", 1, 11));
		RetransmissionDelayErrorLabel.setForeground(new Color(204, 0, 0));
		RetransmissionDelayErrorLabel
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		RetransmissionDelayErrorLabel.setText("Invalid Entry");

		RetransmissionDelayLabel.setText("Retransmission delay");
		RetransmissionDelayLabel.setToolTipText("Valid values: 5-300 Sec.");

		// Starts at "60", inside the 5–300 range registered for "RetransmissionDelay".
		// resetRetransmissionDelay writes back the same text.
		RetransmissionDelayValue.setHorizontalAlignment(SwingConstants.RIGHT);
		RetransmissionDelayValue.setText("60");
		RetransmissionDelayValue.setToolTipText("Valid values: 5-300 Sec.");
		RetransmissionDelayValue.setMinimumSize(new Dimension(40, 20));
		RetransmissionDelayValue.setPreferredSize(new Dimension(40, 20));
		RetransmissionDelayValue.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				RetransmissionDelayValueFocusLost(evt);
			}
		});
		RetransmissionDelayValue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				RetransmissionDelayValueActionPerformed(evt);
			}
		});

		RetransmissionDelayUnit.setText("Sec");
		RetransmissionDelayUnit.setToolTipText("Valid values: 5-300 Sec.");

		RetransmissionLimitErrorLabel.setFont(new Font("Tahoma", 1, 11));
		RetransmissionLimitErrorLabel.setForeground(new Color(204, 0, 0));
		RetransmissionLimitErrorLabel
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		RetransmissionLimitErrorLabel.setText("Invalid Entry");

		RetransmissionLimitLabel.setText("Retransmission limit");
		RetransmissionLimitLabel.setToolTipText("Valid values: 0-10.");

		// Starts at "4", inside the 0–10 range registered for "RetransmissionLimit". This row has
		// no unit label, because the value is a count.
		RetransmissionLimitValue.setHorizontalAlignment(SwingConstants.RIGHT);
		RetransmissionLimitValue.setText("4");
		RetransmissionLimitValue.setToolTipText("Valid values: 0-10.");
		RetransmissionLimitValue.setMinimumSize(new java.awt.Dimension(40, 20));
		RetransmissionLimitValue.setPreferredSize(new Dimension(40, 20));
		RetransmissionLimitValue.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				RetransmissionLimitValueFocusLost(evt);
			}
		});
		RetransmissionLimitValue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				RetransmissionLimitValueActionPerformed(evt);
			}
		});

		ServerNameRulesErrorLabel.setFont(new Font("Tahoma", 1, 11));
		ServerNameRulesErrorLabel.setForeground(new Color(204, 0, 0));
		ServerNameRulesErrorLabel
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		ServerNameRulesErrorLabel.setText("Invalid Entry");

		DiscoveryHostErrorLabel.setFont(new Font("Tahoma", 1, 11));
		DiscoveryHostErrorLabel.setForeground(new Color(204, 0, 0));
		DiscoveryHostErrorLabel
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		DiscoveryHostErrorLabel.setText("Invalid Entry");

		CallHomeListErrorLabel.setFont(new Font("Tahoma", 1, 11));
		CallHomeListErrorLabel.setForeground(new Color(204, 0, 0));
		CallHomeListErrorLabel
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/com/cisco/acprofile/images/ContextMessageArrow_Left.png")));
		CallHomeListErrorLabel.setText("Invalid Entry");

		// The posture group's own GroupLayout. As elsewhere, every component must appear in both
		// the horizontal and the vertical group.
		GroupLayout GroupLayoutPostureProtocol = new GroupLayout(
				Group_PostureProtocol);
		Group_PostureProtocol.setLayout(GroupLayoutPostureProtocol);

		// Six label/value rows sit in one parallel group. Each row has a stretchable gap between
		// label and value, so all values line up on a shared right edge. The text inputs are 237
		// wide and the numeric boxes 40 wide. After them comes a units column with only the PRA
		// and delay units, an 18-pixel fixed gap, and one column holding all six error labels.
		GroupLayoutPostureProtocol
		.setHorizontalGroup(GroupLayoutPostureProtocol
				    .createParallelGroup(GroupLayout.Alignment.LEADING)
				    .addGroup(GroupLayoutPostureProtocol.createSequentialGroup()
				        .addContainerGap()
				        .addGroup(GroupLayoutPostureProtocol.createParallelGroup(GroupLayout.Alignment.LEADING)
				            .addGroup(GroupLayoutPostureProtocol.createSequentialGroup()
				                .addComponent(ServerNameRulesLabel)
				                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				                .addComponent(ServerNameRulesScrollPane, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE)
				            )
				            .addGroup(GroupLayoutPostureProtocol.createSequentialGroup()
				                .addComponent(DiscoveryHostLabel)
				                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				                .addComponent(DiscoveryHostValue, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE)
				            )
				            .addGroup(GroupLayoutPostureProtocol.createSequentialGroup()
				                .addComponent(CallHomeListLabel)
				                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				                .addComponent(CallHomeListValue, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE)
				            )
				            .addGroup(GroupLayoutPostureProtocol.createSequentialGroup()
				                .addComponent(PRARetransmissionTimeLabel, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
				                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				                .addComponent(PRARetransmissionTimeValue, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
				            )
				            .addGroup(GroupLayoutPostureProtocol.createSequentialGroup()
				                .addComponent(RetransmissionDelayLabel, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
				                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				                .addComponent(RetransmissionDelayValue, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
				            )
				            .addGroup(GroupLayoutPostureProtocol.createSequentialGroup()
				                .addComponent(RetransmissionLimitLabel, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE)
				                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				                .addComponent(RetransmissionLimitValue, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
				            )
				        )
				        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				        .addGroup(GroupLayoutPostureProtocol.createParallelGroup(GroupLayout.Alignment.LEADING)
				            .addComponent(PRARetransmissionTimeUnit, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
				            .addComponent(RetransmissionDelayUnit, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
				        )
				        .addGap(18, 18, 18)
				        .addGroup(GroupLayoutPostureProtocol.createParallelGroup(GroupLayout.Alignment.LEADING)
				            .addComponent(ServerNameRulesErrorLabel)
				            .addComponent(DiscoveryHostErrorLabel)
				            .addComponent(CallHomeListErrorLabel)
				            .addComponent(PRARetransmissionTimeErrorLabel)
				            .addComponent(RetransmissionDelayErrorLabel)
				            .addComponent(RetransmissionLimitErrorLabel)
				        )
				        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				    )
				);

		// Rows from top to bottom: discovery host, server name rules at the scroll pane's
		// preferred height, call home list, PRA time, delay and limit. UNRELATED gaps separate the
		// rows, except for a smaller RELATED gap before the limit row. The bottom gap prefers 31
		// pixels.
		GroupLayoutPostureProtocol
		.setVerticalGroup(GroupLayoutPostureProtocol
				    .createParallelGroup(GroupLayout.Alignment.LEADING)
				    .addGroup(GroupLayoutPostureProtocol.createSequentialGroup()
				        .addContainerGap()
				        .addGroup(GroupLayoutPostureProtocol.createParallelGroup(GroupLayout.Alignment.BASELINE)
				            .addComponent(DiscoveryHostLabel)
				            .addComponent(DiscoveryHostValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(DiscoveryHostErrorLabel)
				        )
				        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				        .addGroup(GroupLayoutPostureProtocol.createParallelGroup(GroupLayout.Alignment.BASELINE)
				            .addComponent(ServerNameRulesLabel)
				            .addComponent(ServerNameRulesScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(ServerNameRulesErrorLabel)
				        )
				        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				        .addGroup(GroupLayoutPostureProtocol.createParallelGroup(GroupLayout.Alignment.BASELINE)
				            .addComponent(CallHomeListLabel)
				            .addComponent(CallHomeListValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(CallHomeListErrorLabel)
				        )
				        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				        .addGroup(GroupLayoutPostureProtocol.createParallelGroup(GroupLayout.Alignment.BASELINE)
				            .addComponent(PRARetransmissionTimeLabel)
				            .addComponent(PRARetransmissionTimeValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(PRARetransmissionTimeUnit)
				            .addComponent(PRARetransmissionTimeErrorLabel)
				        )
				        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				        .addGroup(GroupLayoutPostureProtocol.createParallelGroup(GroupLayout.Alignment.BASELINE)
				            .addComponent(RetransmissionDelayLabel)
				            .addComponent(RetransmissionDelayValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(RetransmissionDelayUnit)
				            .addComponent(RetransmissionDelayErrorLabel)
				        )
				        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				        .addGroup(GroupLayoutPostureProtocol.createParallelGroup(GroupLayout.Alignment.BASELINE)
				            .addComponent(RetransmissionLimitLabel)
				            .addComponent(RetransmissionLimitValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(RetransmissionLimitErrorLabel)
				        )
				        .addContainerGap(31, Short.MAX_VALUE)
				    )
				);

		// This panel's own layout. Agent behaviour and IP address change sit side by side on the
		// top row, with posture protocol below them.
		GroupLayout GroupLayoutControlPanel = new GroupLayout(this);
		this.setLayout(GroupLayoutControlPanel);

		// A fixed 19-pixel gap on the left. The trailing gap(0, 0, Short.MAX_VALUE) after the two
		// upper groups absorbs extra width, so they keep their preferred sizes, while the posture
		// group stretches to fill the full width.
		GroupLayoutControlPanel
		.setHorizontalGroup(GroupLayoutControlPanel
				    .createParallelGroup(GroupLayout.Alignment.LEADING)
				    .addGroup(GroupLayoutControlPanel.createSequentialGroup()
				        .addGap(19, 19, 19)
				        .addGroup(GroupLayoutControlPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
				            .addComponent(Group_PostureProtocol, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				            .addGroup(GroupLayoutControlPanel.createSequentialGroup()
				                .addComponent(Group_AgentBehavior, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				                .addComponent(Group_IpAddressChange, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				                .addGap(0, 0, Short.MAX_VALUE)
				            )
				        )
				        .addContainerGap()
				    )
				);

		// Both upper groups sit in one top-aligned parallel group, followed by an 18-pixel gap,
		// the posture group and a bottom gap that prefers 29 pixels.
		GroupLayoutControlPanel
		.setVerticalGroup(GroupLayoutControlPanel
				    .createParallelGroup(GroupLayout.Alignment.LEADING)
				    .addGroup(GroupLayoutControlPanel.createSequentialGroup()
				        .addContainerGap()
				        .addGroup(GroupLayoutControlPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
				            .addComponent(Group_IpAddressChange, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				            .addComponent(Group_AgentBehavior, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				        )
				        .addGap(18, 18, 18)
				        .addComponent(Group_PostureProtocol, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				        .addContainerGap(29, Short.MAX_VALUE)
				    )
				);
	}

	/**
	 * Enter does nothing in this field. The range check is tied to focus loss only.
	 */
	private void LogFileSizeValueActionPerformed(ActionEvent evt) {
	}

	/**
	 * Prints the event to standard output, then passes the element registered under "LogFileSize",
	 * carrying the bounds 5–200, to validatePanelElement. The key must match initPanelElements, or
	 * get returns null and that null is what gets passed on.
	 */
	private void LogFileSizeValueFocusLost(FocusEvent evt) {
		System.out.println("Log File Size  event occured" + evt.toString());

		validatePanelElement(panelElements.get("LogFileSize"));
	}

	/**
	 * Same pattern as the log size handler: logs the event, then passes the "RemediationTimer"
	 * element, registered with the range 1–300, to validatePanelElement.
	 */
	private void RemediationTimerValueFocusLost(FocusEvent evt) {
		System.out.println("Remediation Timer  event occured" + evt.toString());
		validatePanelElement(panelElements.get("RemediationTimer"));
	}

	private void RemediationTimerValueActionPerformed(ActionEvent evt) {
	}

	private void LogTraceActionPerformed(ActionEvent evt) {
	}

	/**
	 * Flags the entry if it contains any of eight characters: space, double quote, backslash,
	 * either bracket, comma, less-than or ampersand. Empty text contains none of them and passes.
	 * "host.example" passes, "a,b" fails on the comma, and a trailing space also fails because the
	 * text is not trimmed first. Only the label's visibility changes; the typed text is kept.
	 */
	private void DiscoveryHostValueFocusLost(FocusEvent evt) {

		String s = DiscoveryHostValue.getText();
		boolean error = false;
		if (s.contains(" ") || s.contains("\"") || s.contains("\\")
				|| s.contains("[") || s.contains("]") || s.contains(",")
				|| s.contains("<") || s.contains("&")) {
			error = true;
		}
		// setVisible(error) both shows and hides the label, so fixing the entry clears the warning
		// at the next focus loss.
		DiscoveryHostErrorLabel.setVisible(error);
	}

	/**
	 * Text that is only whitespace counts as empty: "  \n" trims to "" and shows the error. Any
	 * non-blank character hides it. No other content rule is applied.
	 */
	private void ServerNameRulesValueFocusLost(FocusEvent evt) {
		System.out.println("Server Name Rules  event occured" + evt.toString());
		if (ServerNameRulesValue.getText().trim().isEmpty()) {
			ServerNameRulesErrorLabel.setVisible(true);
		} else {
			ServerNameRulesErrorLabel.setVisible(false);
		}
	}

	/**
	 * Uses the same character set as the discovery host check minus the comma, so comma-separated
	 * lists are accepted. "h1,h2" passes, while "h1, h2" fails on the space. Empty text passes.
	 */
	private void CallHomeListValueFocusLost(FocusEvent evt) {
		String s = CallHomeListValue.getText();
		boolean error = false;
		if (s.contains(" ") || s.contains("\"") || s.contains("\\")
				|| s.contains("[") || s.contains("]") || s.contains("<")
				|| s.contains("&")) {
			error = true;
		}
		CallHomeListErrorLabel.setVisible(error);
	}

	/**
	 * Passes the element registered under "PRARetransmissionTime", range 60–3600, to
	 * validatePanelElement.
	 */
	private void PRARetransmissionTimeValueFocusLost(FocusEvent evt) {
		validatePanelElement(panelElements.get("PRARetransmissionTime"));
	}

	private void PRARetransmissionTimeValueActionPerformed(ActionEvent evt) {
	}

	/**
	 * Passes the "RetransmissionDelay" element, range 5–300, to validatePanelElement.
	 */
	private void RetransmissionDelayValueFocusLost(FocusEvent evt) {
		validatePanelElement(panelElements.get("RetransmissionDelay"));
	}

	private void RetransmissionDelayValueActionPerformed(ActionEvent evt) {
	}

	/**
	 * Passes the "RetransmissionLimit" element, range 0–10, to validatePanelElement.
	 */
	private void RetransmissionLimitValueFocusLost(FocusEvent evt) {
		validatePanelElement(panelElements.get("RetransmissionLimit"));
	}

	private void RetransmissionLimitValueActionPerformed(ActionEvent evt) {
	}

	/**
	 * Enter triggers the same check as focus loss for this field, after printing the event to
	 * standard output.
	 */
	private void VlanDetectIntervalValueActionPerformed(ActionEvent evt) {
		System.out.println("Vlan Detect Interval  event occured" + evt.toString());
		validatePanelElement(panelElements.get("VlanDetectInterval"));
	}

	private void VlanDetectIntervalValueFocusLost(FocusEvent evt) {
		validatePanelElement(panelElements.get("VlanDetectInterval"));
	}

	private void PingMaxTimeoutValueActionPerformed(ActionEvent evt) {
	}

	/**
	 * Passes the "PingMaxTimeout" element, range 1–10, to validatePanelElement.
	 */
	private void PingMaxTimeoutValueFocusLost(FocusEvent evt) {
		validatePanelElement(panelElements.get("PingMaxTimeout"));
	}

	/**
	 * Passes the "DhcpReleaseDelay" element, range 0–60, to validatePanelElement. It only runs
	 * while the field is enabled, meaning while agent IP refresh is checked.
	 */
	private void DhcpReleaseDelayValueFocusLost(FocusEvent evt) {
		validatePanelElement(panelElements.get("DhcpReleaseDelay"));
	}

	/**
	 * Passes the "DhcpRenewDelay" element, range 0–60, to validatePanelElement. As with release,
	 * the field takes focus only while IP refresh is checked.
	 */
	private void DhcpRenewDelayValueFocusLost(FocusEvent evt) {
		validatePanelElement(panelElements.get("DhcpRenewDelay"));
	}

	/**
	 * Passes the "NetworkTransitionDelay" element, range 2–30, to validatePanelElement.
	 */
	private void NetworkTransitionDelayValueFocusLost(FocusEvent evt) {
		validatePanelElement(panelElements.get("NetworkTransitionDelay"));
	}

	// Disabling IP refresh blanks the DHCP delays and remembers them for re-enabling
	private void EnableAgentIpRefreshActionPerformed(
			java.awt.event.ActionEvent evt) {

		// The click has already changed the box by the time this runs, so isSelected gives the new
		// state. Checking it writes the stored strings back. These are never null, because
		// initPanelElements sets them before any click can happen.
		if (EnableAgentIpRefresh.isSelected()) {
			DhcpReleaseDelayValue.setText(msDhcpReleaseDelayValue);
			DhcpRenewDelayValue.setText(msDhcpRenewDelayValue);
			DhcpReleaseDelayValue.setEnabled(true);
			DhcpRenewDelayValue.setEnabled(true);
		} else {
			// Empty fields fall back to the defaults, so turning refresh back on never restores a
			// blank. Example: with release "" and renew "7", unchecking stores "4" and "7", and
			// checking again shows 4 and 7. The text is stored untrimmed, so " " is kept as typed.
			String releaseText = DhcpReleaseDelayValue.getText();
			final String renewText = DhcpRenewDelayValue.getText();
			msDhcpReleaseDelayValue = releaseText.isEmpty() ? DHCPRELEASEDEFAULT : releaseText;
			msDhcpRenewDelayValue = renewText.isEmpty() ? DHCPRENEWDEFAULT : renewText;
			// Blanking and disabling go together. While the box is unchecked, getDhcpReleaseDelay
			// and getDhcpRenewDelay return "", and the fields cannot take focus.
			DhcpReleaseDelayValue.setText("");
			DhcpRenewDelayValue.setText("");
			DhcpReleaseDelayValue.setEnabled(false);
			DhcpRenewDelayValue.setEnabled(false);
		}

	}

	private void OperateOnNonDot1XWirelessActionPerformed(ActionEvent evt) {
	}

	/**
	 * The dependent box is cleared before its enabled state is set. Unchecking stealth leaves
	 * notification unchecked and disabled. Checking stealth again enables notification but leaves
	 * it unchecked, so the user must select it afresh.
	 */
	private void StealthModeActionPerformed(ActionEvent evt) {
		if (!StealthMode.isSelected()) {
			StealthWithNotification.setSelected(false);
		}

		StealthWithNotification.setEnabled(StealthMode.isSelected());
	}

	private void StealthWithNotificationActionPerformed(ActionEvent evt) {
	}

	private void EnableRescanButtonActionPerformed(ActionEvent evt) {
	}

	private void DisableUACActionPerformed(ActionEvent evt) {
	}

	/**
	 * Logs the event and passes the "BackOffTimerLimit" element, range 10–300, to
	 * validatePanelElement.
	 */
	private void BackOffTimerLimitValueFocusLost(FocusEvent evt) {
		System.out.println("BackOff Timer Limit  event occured" + evt.toString());
		validatePanelElement(panelElements.get("BackOffTimerLimit"));
	}

	private void BackOffTimerLimitValueActionPerformed(ActionEvent evt) {
	}

	/**
	 * Logs the event and passes the "PeriodicProbing" element, range 0–30, to
	 * validatePanelElement. The value counts ten-minute steps.
	 */
	private void PeriodicProbingValueFocusLost(FocusEvent evt) {
		System.out.println("Periodic Probe Interval event occured" + evt.toString());
		validatePanelElement(panelElements.get("PeriodicProbing"));
	}

	private void PeriodicProbingValueActionPerformed(ActionEvent evt) {
	}

	private void SignatureCheckActionPerformed(ActionEvent evt) {
	}

	/**
	 * Logs the event and passes the "StateSyncProbeInterval" element, range 0–300, to
	 * validatePanelElement.
	 */
	private void StateSyncProbeIntValueFocusLost(FocusEvent evt) {
		System.out.println("Session Sync Probe Interval event occured" + evt.toString());
		validatePanelElement(panelElements.get("StateSyncProbeInterval"));
	}

	private void StateSyncProbeIntValueActionPerformed(ActionEvent evt) {
	}

	/**
	 * Uses the same seven forbidden characters as the call home list check. Commas separate
	 * entries and are allowed, and empty text passes.
	 */
	private void StateSyncProbeListValueFocusLost(FocusEvent evt) {
		String s = StateSyncProbeListValue.getText();
		boolean error = false;
		if (s.contains(" ") || s.contains("\"") || s.contains("\\")
				|| s.contains("[") || s.contains("]") || s.contains("<")
				|| s.contains("&")) {
			error = true;
		}
		StateSyncProbeListErrorLabel.setVisible(error);
	}

	private void StateSyncProbeListValueActionPerformed(ActionEvent evt) {
	}

	private void DartCountValueActionPerformed(ActionEvent evt) {
	}

	private void EnableNonRedirectionFlowActionPerformed(ActionEvent evt) {
	}

	/**
	 * Writes default values back into the components, then rebuilds the element map and hides the
	 * error labels. The reset methods use setText and setSelected, which fire no ActionEvent, so
	 * StealthModeActionPerformed and EnableAgentIpRefreshActionPerformed do not run. That is why
	 * the DHCP resets set the stored value, the text and the enabled state themselves.
	 */
	void reset() {

		AcGlobals.debugMsg("PreferencesPanel.reset - TODO still more values in the Panel to reset");
		// Each call writes only its own component and, for the DHCP pair, its stored string. No
		// call reads another's result, so the order of the list carries no dependency.
		resetVlanDetectInterval();
		resetSignatureCheck();
		resetDiscoveryHost();
		resetServerNameRules();

		resetBackOffTimerLimit();
		resetPeriodicProbing();
		resetStateSyncProbing();
		resetStateSyncProbeList();

		resetCallHomeList();
		resetDartCount();
		resetLogFileSize();
		resetPingArp();
		resetPingMaxTimeout();
		resetPingMaxTimeout();
		resetRemediationTimer();
		resetNetworkTransitionDelay();
		resetEnableVLANChangeDetection();
		resetDhcpRenewDelay();
		resetDhcpReleaseDelay();
		resetLogTrace();
		resetStealthMode();
		resetStealthWithNotification();
		resetEnableRescanButton();
		resetUAC();
		resetPRARetransmissionTime();
		resetRetransmissionDelay();
		resetRetransmissionLimit();
		resetOperateOnNonDot1XWireless();
		resetEnableNonRedirectionFlow();

		// Puts new PanelElement objects under the same keys, replacing the old ones, and sets the
		// stored DHCP strings to their defaults again. hideErrorLabels then runs once every field
		// holds its default.
		initPanelElements();
		hideErrorLabels();
	}

	/**
	 * Returns the field text trimmed, so " 30 " becomes "30". Empty input gives "".
	 */
	private String getVlanDetectInterval() {
		return VlanDetectIntervalValue.getText().trim();
	}

	/**
	 * Writes back the same "0" the field starts with, inside the 0–900 range.
	 */
	private void resetVlanDetectInterval() {
		VlanDetectIntervalValue.setText("0");
	}

	private boolean getSignatureCheck() {
		return SignatureCheck.isSelected();
	}

	private void resetSignatureCheck() {
		SignatureCheck.setSelected(false);
	}

	private String getDiscoveryHost() {
		return DiscoveryHostValue.getText().trim();
	}

	/**
	 * Clears the text and hides the discovery host error label directly. This is one of the few
	 * resets that touches its error label itself.
	 */
	private void resetDiscoveryHost() {
		DiscoveryHostValue.setText("");
		DiscoveryHostErrorLabel.setVisible(false);
	}

	private String getServerNameRules() {
		return ServerNameRulesValue.getText().trim();
	}

	/**
	 * Clears the rules. Empty text is what ServerNameRulesValueFocusLost reports as invalid, so
	 * the next focus loss on this area shows its error until something is typed.
	 */
	private void resetServerNameRules() {
		ServerNameRulesValue.setText("");
	}

	private String getDartCount() {
		return DartCountValue.getText().trim();
	}

	/**
	 * Writes back "3", the initial text, and hides the DART error label.
	 */
	private void resetDartCount() {
		DartCountValue.setText("3");
		DartCountErrorLabel.setVisible(false);
	}

	private String getCallHomeList() {
		return CallHomeListValue.getText().trim();
	}

	/**
	 * Clears the list and hides its error label. Empty text passes the call home character check.
	 */
	private void resetCallHomeList() {
		CallHomeListValue.setText("");
		CallHomeListErrorLabel.setVisible(false);
	}

	private String getLogFileSize() {
		return LogFileSizeValue.getText().trim();
	}

	/**
	 * Writes back "5", the lower bound of the 5–200 range.
	 */
	private void resetLogFileSize() {
		LogFileSizeValue.setText("5");
	}

	private String getBackOffTimerLimit() {
		return BackOffTimerLimitValue.getText().trim();
	}

	/**
	 * Writes back "30", the initial text, inside the 10–300 range.
	 */
	private void resetBackOffTimerLimit() {
		BackOffTimerLimitValue.setText("30");
	}

	private String getPeriodicProbeInteval() {
		return PeriodicProbingValue.getText().trim();
	}

	/**
	 * Writes "3", inside the 0–30 range, which reads as 30 minutes given the "x 10 min" unit.
	 */
	private void resetPeriodicProbing() {
		PeriodicProbingValue.setText("3");

	}

	private String getStateSyncProbeInteval() {
		return StateSyncProbeIntValue.getText().trim();
	}

	/**
	 * Writes back "0", the initial text and lower bound of 0–300.
	 */
	private void resetStateSyncProbing() {
		StateSyncProbeIntValue.setText("0");
	}

	private String getStateSyncProbeList() {
		return StateSyncProbeListValue.getText().trim();
	}

	/**
	 * Clears the probe list and hides its error label.
	 */
	private void resetStateSyncProbeList() {
		StateSyncProbeListValue.setText("");
		StateSyncProbeListErrorLabel.setVisible(false);
	}

	/**
	 * Returns the display text ("Ping", "Arp" or "Ping then Arp"), not the index. getSelectedItem
	 * returns Object through the raw JComboBox field, hence the toString call. It would be null
	 * only if the selection were cleared, which nothing here does.
	 */
	private String getPingArp() {
		return PingArpValue.getSelectedItem().toString();
	}

	/**
	 * Index 0 selects "Ping", matching the combo's selection when its model is first set.
	 */
	private void resetPingArp() {
		PingArpValue.setSelectedIndex(0);
	}

	private String getPingMaxTimeout() {
		return PingMaxTimeoutValue.getText().trim();
	}

	/**
	 * Writes back "1", the lower bound of the 1–10 range.
	 */
	private void resetPingMaxTimeout() {
		PingMaxTimeoutValue.setText("1");
	}

	private String getRemediationTimer() {
		return RemediationTimerValue.getText().trim();
	}

	/**
	 * Writes an empty string, the same state the field starts in.
	 */
	private void resetRemediationTimer() {
		RemediationTimerValue.setText("");
	}

	private String getNetworkTransitionDelay() {
		return NetworkTransitionDelayValue.getText().trim();
	}

	/**
	 * Writes an empty string, the same state the field starts in.
	 */
	private void resetNetworkTransitionDelay() {
		NetworkTransitionDelayValue.setText("");
	}

	/**
	 * Checks the IP refresh box again without firing its action handler. resetDhcpRenewDelay and
	 * resetDhcpReleaseDelay refill and re-enable the DHCP fields that an unchecked state had
	 * blanked and disabled.
	 */
	private void resetEnableVLANChangeDetection() {
		EnableAgentIpRefresh.setSelected(true);
	}

	/**
	 * Sets the stored value, the visible text and the enabled state together. The field then
	 * matches a checked IP refresh box even if it was blank and disabled before the reset.
	 */
	private void resetDhcpRenewDelay() {
		msDhcpRenewDelayValue = DHCPRENEWDEFAULT;
		DhcpRenewDelayValue.setText(DHCPRENEWDEFAULT);
		DhcpRenewDelayValue.setEnabled(true);
	}

	/**
	 * Returns "" while IP refresh is unchecked, since the field is blanked then. Otherwise it
	 * returns the trimmed text.
	 */
	private String getDhcpRenewDelay() {
		return DhcpRenewDelayValue.getText().trim();
	}

	/**
	 * Same three-part restore as the renew delay: the stored string, the text "4" and the enabled
	 * state.
	 */
	private void resetDhcpReleaseDelay() {
		msDhcpReleaseDelayValue = DHCPRELEASEDEFAULT;
		DhcpReleaseDelayValue.setText(DHCPRELEASEDEFAULT);
		DhcpReleaseDelayValue.setEnabled(true);
	}

	private String getDhcpReleaseDelay() {
		return DhcpReleaseDelayValue.getText().trim();
	}

	/**
	 * Check boxes return to unchecked, except EnableNonRedirectionFlow and EnableAgentIpRefresh,
	 * which are checked again to match their initial state.
	 */
	private void resetOperateOnNonDot1XWireless() {
		OperateOnNonDot1XWireless.setSelected(false);
	}

	private void resetEnableNonRedirectionFlow() {
		EnableNonRedirectionFlow.setSelected(true);
	}

	 private void resetLogTrace() {
			LogTrace.setSelected(false);
	 }

	 private void resetStealthMode() {
			StealthMode.setSelected(false);
	 }

	 private void resetStealthWithNotification() {
			StealthWithNotification.setSelected(false);
	 }

	 private void resetEnableRescanButton() {
			EnableRescanButton.setSelected(false);
	 }

	 private void resetUAC() {
			DisableUAC.setSelected(false);
	 }

	 /**
	  * The values 120, 60 and 4 written by these three resets repeat the initial texts set in
	  * initComponents.
	  */
	 private void resetPRARetransmissionTime() {
			PRARetransmissionTimeValue.setText("120");
	 }

	 private void resetRetransmissionDelay() {
			RetransmissionDelayValue.setText("60");
	 }

	 private void resetRetransmissionLimit() {
			RetransmissionLimitValue.setText("4");
	 }

	/**
	 * Registers one PanelElement per key, passing this panel, the key, a label name, a value name
	 * and "noMode". setRange is then called on each numeric setting. Check boxes pass
	 * "nolabelname" because their text serves as their label. Keys with no range (the check boxes,
	 * StateSyncProbeList, DiscoveryHost, ServerNameRules and CallHomeList) are checked by
	 * character tests or not at all. Runs from the constructor before any component exists, and
	 * again from reset.
	 */
	private void initPanelElements() {
		panelElements.put("SignatureCheck", new PanelElement(this, "SignatureCheck", "nolabelname",
				"SignatureCheck", "noMode"));
		panelElements.put("LogFileSize", new PanelElement(this, "LogFileSize", "LogFileSizeLabel",
				"LogFileSizeValue", "noMode"));
		// The bounds 5 and 200 match the "Valid values: 5-200 MB." tool tips, so change both
		// together. setRange is called through get right after put, which relies on the key string
		// being identical in both calls.
		panelElements.get("LogFileSize").setRange(5, 200);

		panelElements.put("RemediationTimer", new PanelElement(this, "RemediationTimer", "RemediationTimerLabel",
				"RemediationTimerValue", "noMode"));
		panelElements.get("RemediationTimer").setRange(1, 300);

		panelElements.put("LogTrace", new PanelElement(this, "LogTrace", "nolabelname",
				"LogTrace", "noMode"));

		panelElements.put("OperateOnNonDot1XWireless", new PanelElement(this, "OperateOnNonDot1XWireless", "nolabelname",
				"OperateOnNonDot1XWireless", "noMode"));

		panelElements.put("EnableNonRedirectionFlow", new PanelElement(this, "EnableNonRedirectionFlow", "nolabelname",
				"EnableNonRedirectionFlow", "noMode"));


		panelElements.put("StealthMode", new PanelElement(this, "StealthMode", "nolabelname",
				"StealthMode", "noMode"));

		panelElements.put("StealthWithNotification", new PanelElement(this, "StealthWithNotification", "nolabelname",
				"StealthWithNotification", "noMode"));

		panelElements.put("EnableRescanButton", new PanelElement(this, "EnableRescanButton", "nolabelname",
				"EnableRescanButton", "noMode"));

		panelElements.put("DisableUAC", new PanelElement(this, "DisableUAC", "nolabelname",
				"DisableUAC", "noMode"));

		panelElements.put("BackOffTimerLimit", new PanelElement(this, "BackOffTimerLimit" , "BackOffTimerLimitLabel",
				"BackOffTimerLimitValue", "noMode"));
		// The bounds 10 and 300 go with the tool tips on the back-off label and value.
		panelElements.get("BackOffTimerLimit").setRange(10,300);

		panelElements.put("PeriodicProbing", new PanelElement(this, "PeriodicProbing" , "PeriodicProbingLabel",
				"PeriodicProbingValue", "noMode"));
		panelElements.get("PeriodicProbing").setRange(0,30);

		panelElements.put("StateSyncProbeInterval", new PanelElement(this, "StateSyncProbeInterval" , "StateSyncProbeIntLabel",
				"StateSyncProbeIntValue", "noMode"));
		panelElements.get("StateSyncProbeInterval").setRange(0,300);

		panelElements.put("StateSyncProbeList", new PanelElement(this, "StateSyncProbeList", "StateSyncProbeListLabel",
				"StateSyncProbeListValue", "noMode"));

		panelElements.put("DartCount", new PanelElement(this, "DartCount", "DartCountLabel",
				"DartCountValue", "noMode"));
		// The bounds 0 and 5 for the DART count match the value box's "Valid value: 0-5" tool tip.
		panelElements.get("DartCount").setRange(0,5);

		panelElements.put("VlanDetectInterval", new PanelElement(this, "VlanDetectInterval", "VlanDetectIntervalLabel",
				"VlanDetectIntervalValue", "noMode"));
		// 0–900 seconds. This is the only range checked on both Enter and focus loss.
		panelElements.get("VlanDetectInterval").setRange(0,900);

		panelElements.put("PingArp", new PanelElement(this, "PingArp", "PingArpLabel",
				"PingArpValue", "noMode"));
		// The bounds 0 and 2 match the three combo indexes, Ping, Arp and Ping then Arp.
		panelElements.get("PingArp").setRange(0,2);

		panelElements.put("PingMaxTimeout", new PanelElement(this, "PingMaxTimeout", "PingMaxTimeoutLabel",
				"PingMaxTimeoutValue", "noMode"));
		panelElements.get("PingMaxTimeout").setRange(1,10);
		panelElements.put("EnableAgentIpRefresh", new PanelElement(this, "EnableAgentIpRefresh", "nolabelname",
				"EnableAgentIpRefresh", "noMode"));

		panelElements.put("DhcpRenewDelay", new PanelElement(this, "DhcpRenewDelay", "DhcpRenewDelayLabel",
				"DhcpRenewDelayValue", "noMode"));
		panelElements.get("DhcpRenewDelay").setRange(0,60);

		panelElements.put("DhcpReleaseDelay", new PanelElement(this, "DhcpReleaseDelay", "DhcpReleaseDelayLabel",
				"DhcpReleaseDelayValue", "noMode"));
		panelElements.get("DhcpReleaseDelay").setRange(0,60);

		panelElements.put("NetworkTransitionDelay", new PanelElement(this, "NetworkTransitionDelay", "NetworkTransitionDelayLabel",
				"NetworkTransitionDelayValue", "noMode"));
		// 2–30 seconds for the transition delay. The field starts empty.
		panelElements.get("NetworkTransitionDelay").setRange(2,30);

		panelElements.put("DiscoveryHost", new PanelElement(this, "DiscoveryHost", "DiscoveryHostLabel",
				"DiscoveryHost", "noMode"));

		panelElements.put("ServerNameRules", new PanelElement(this, "ServerNameRules", "ServerNameRulesLabel",
				"ServerNameRulesValue", "noMode"));

		panelElements.put("PRARetransmissionTime", new PanelElement(this, "PRARetransmissionTime", "PRARetransmissionTime",
				"PRARetransmissionTime" , "noMode"));
		// 60–3600 seconds. The initial 120 lies inside the range.
		panelElements.get("PRARetransmissionTime").setRange(60,3600);

		panelElements.put("RetransmissionDelay", new PanelElement(this, "RetransmissionDelay", "RetransmissionDelay",
				"RetransmissionDelay", "noMode"));
		panelElements.get("RetransmissionDelay").setRange(5,300);

		panelElements.put("RetransmissionLimit", new PanelElement(this, "RetransmissionLimit", "RetransmissionLimit",
				"RetransmissionLimit", "noMode"));
		panelElements.get("RetransmissionLimit").setRange(0,10);

		panelElements.put("CallHomeList", new PanelElement(this, "CallHomeList", "CallHomeListLabel",
				"CallHomeList", "noMode"));

		// Seeds the stored DHCP strings, so EnableAgentIpRefreshActionPerformed always has text to
		// write back, even if the box is checked before ever being unchecked.
		msDhcpReleaseDelayValue = DHCPRELEASEDEFAULT;
		msDhcpRenewDelayValue = DHCPRENEWDEFAULT;
	}


	/**
	 * Resolves a setting key to its editable component: a JTextField, the JTextArea for
	 * ServerNameRules, the JComboBox for PingArp, or the JCheckBox for boolean settings. The chain
	 * covers the same 28 keys as initPanelElements. Any other name logs a message and returns
	 * null. fieldName must not be null, because every branch calls fieldName.equals on it.
	 */
	@Override
	public Object getUIField(String fieldName) {
		AcGlobals.debugMsg(getClass().getSimpleName() + ":getUIField(" + fieldName + ")", 3);

		JComponent field = null;

		if (fieldName.equals("SignatureCheck"))	{
			field = SignatureCheck;
		}
		else if (fieldName.equals("LogFileSize"))
		{
			field = LogFileSizeValue;
		}
		else if (fieldName.equals("RemediationTimer"))
		{
			field = RemediationTimerValue;
		}
		else if (fieldName.equals("LogTrace"))
		{
			field = LogTrace;
		}
		else if (fieldName.equals("OperateOnNonDot1XWireless"))
		{
			field = OperateOnNonDot1XWireless;
		}
		else if (fieldName.equals("EnableNonRedirectionFlow"))
		{
			field = EnableNonRedirectionFlow;
		}
		else if (fieldName.equals("StealthMode"))
		{
			field = StealthMode;
		}
		else if (fieldName.equals("StealthWithNotification"))
		{
			field = StealthWithNotification;
		}
		else if (fieldName.equals("EnableRescanButton"))
		{
			field = EnableRescanButton;
		}
		else if (fieldName.equals("DisableUAC"))
		{
			field = DisableUAC;
		}
		else if (fieldName.equals("BackOffTimerLimit"))
		{
			field = BackOffTimerLimitValue;
		}
		else if (fieldName.equals("PeriodicProbing"))
		{
			field = PeriodicProbingValue;
		}
		else if (fieldName.equals("StateSyncProbeInterval"))
		{
			field = StateSyncProbeIntValue;
		}
		else if (fieldName.equals("StateSyncProbeList"))
		{
			field = StateSyncProbeListValue;
		}
		else if (fieldName.equals("VlanDetectInterval"))
		{
			field = VlanDetectIntervalValue;
		}
		else if (fieldName.equals("PingArp"))
		{
			field = PingArpValue;
		}
		else if (fieldName.equals("PingMaxTimeout"))
		{
			field = PingMaxTimeoutValue;
		}
		else if (fieldName.equals("EnableAgentIpRefresh"))
		{
			field = EnableAgentIpRefresh;
		}
		else if (fieldName.equals("DhcpRenewDelay"))
		{
			field = DhcpRenewDelayValue;
		}
		else if (fieldName.equals("DhcpReleaseDelay"))
		{
			field = DhcpReleaseDelayValue;
		}
		else if (fieldName.equals("NetworkTransitionDelay"))
		{
			field = NetworkTransitionDelayValue;
		}
		else if (fieldName.equals("DiscoveryHost"))
		{
			field = DiscoveryHostValue;
		}
		else if (fieldName.equals("CallHomeList"))
		{
			field = CallHomeListValue;
		}
		else if (fieldName.equals("DartCount"))
		{
			field = DartCountValue;
		}

		else if (fieldName.equals("ServerNameRules"))
		{
			// Returns the text area itself, not the scroll pane that the layout holds.
			field = ServerNameRulesValue;
		}

		else if (fieldName.equals("PRARetransmissionTime"))
		{
			field = PRARetransmissionTimeValue;
		}

		else if (fieldName.equals("RetransmissionDelay"))
		{
			field = RetransmissionDelayValue;
		}

		else if (fieldName.equals("RetransmissionLimit"))
		{
			field = RetransmissionLimitValue;
		}
		else {
			AcGlobals.debugMsg("Could not find a field corresponding to the label for elelment \""
					+ fieldName
					+ "\" in panel\""
					+ this.getClass().getSimpleName() + "\"", 2);
		}

		return field;
	}



	/**
	 * Covers the same 28 keys as getUIField. For check boxes it returns the box itself, since the
	 * box carries its own text; for every other key it returns the separate JLabel placed beside
	 * the value. Unknown keys log a message and return null, and a null fieldName throws on the
	 * first equals call.
	 */
	@Override
	/**
	 * This methods returns the labels for the respective swing elements that
	 * are passed in.
	 */
	protected Object getUILabelField(String fieldName) {
		AcGlobals.debugMsg(getClass().getSimpleName() +":getUILabelField("+fieldName+")", 3);

		JComponent field = null;

		if (fieldName.equals("SignatureCheck"))	{
			field = SignatureCheck;
		}
		else if (fieldName.equals("LogFileSize"))
		{
			field = LogFileSizeLabel;
		}
		else if (fieldName.equals("RemediationTimer"))
		{
			field = RemediationTimerLabel;
		}
		else if (fieldName.equals("LogTrace"))
		{
			field = LogTrace;
		}
		else if (fieldName.equals("OperateOnNonDot1XWireless"))
		{
			field = OperateOnNonDot1XWireless;
		}
		else if (fieldName.equals("EnableNonRedirectionFlow"))
		{
			field = EnableNonRedirectionFlow;
		}
		else if (fieldName.equals("StealthMode"))
		{
			field = StealthMode;
		}
		else if (fieldName.equals("StealthWithNotification"))
		{
			field = StealthWithNotification;
		}
		else if (fieldName.equals("EnableRescanButton"))
		{
			field = EnableRescanButton;
		}
		else if (fieldName.equals("DisableUAC"))
		{
			field = DisableUAC;
		}
		else if (fieldName.equals("BackOffTimerLimit"))
		{
			field = BackOffTimerLimitLabel;
		}
		else if (fieldName.equals("PeriodicProbing"))
		{
			field = PeriodicProbingLabel;
		}
		else if (fieldName.equals("StateSyncProbeInterval"))
		{
			field = StateSyncProbeIntLabel;
		}
		else if (fieldName.equals("StateSyncProbeList"))
		{
			field = StateSyncProbeListLabel;
		}
		else if (fieldName.equals("VlanDetectInterval"))
		{
			// Returns the field under its declared spelling, VlanDetectIntevalLabel.
			field = VlanDetectIntevalLabel;
		}
		else if (fieldName.equals("PingArp"))
		{
			field = PingArpLabel;
		}
		else if (fieldName.equals("PingMaxTimeout"))
		{
			field = PingMaxTimeoutLabel;
		}
		else if (fieldName.equals("EnableAgentIpRefresh"))
		{
			field = EnableAgentIpRefresh;
		}
		else if (fieldName.equals("DhcpRenewDelay"))
		{
			field = DhcpRenewDelayLabel;
		}
		else if (fieldName.equals("DhcpReleaseDelay"))
		{
			field = DhcpReleaseDelayLabel;
		}
		else if (fieldName.equals("NetworkTransitionDelay"))
		{
			field = NetworkTransitionDelayLabel;
		}
		else if (fieldName.equals("DiscoveryHost"))
		{
			field = DiscoveryHostLabel;
		}
		else if (fieldName.equals("CallHomeList"))
		{
			field = CallHomeListLabel;
		}
		else if (fieldName.equals("DartCount"))
		{
			field = DartCountLabel;
		}

		else if (fieldName.equals("ServerNameRules"))
		{
			field = ServerNameRulesLabel;
		}

		else if (fieldName.equals("PRARetransmissionTime"))
		{
			field = PRARetransmissionTimeLabel;
		}

		else if (fieldName.equals("RetransmissionDelay"))
		{
			field = RetransmissionDelayLabel;
		}

		else if (fieldName.equals("RetransmissionLimit"))
		{
			field = RetransmissionLimitLabel;
		}
		else {
			AcGlobals.debugMsg("Could not find a field corresponding to the label for elelment \""
							+ fieldName + "\" in panel\"" + this.getClass().getSimpleName() + "\"", 2);
		}

		return field;
	}


	/**
	 * Covers 17 keys, those with a red error label returned here. Check boxes, PingArp and
	 * DiscoveryHost fall through to the debug message and get null, so callers must expect null.
	 * The debug line logs only the method name, not fieldName.
	 */
	@Override
	public Object getUIErrorLabel(String fieldName) {
		AcGlobals.debugMsg(getClass().getSimpleName() +":getUIErrorLabel", 3);

		JLabel label = null;

		if (fieldName.equals("LogFileSize")) {
			label = LogFileSizeErrorLabel;
		}
		else if (fieldName.equals("RemediationTimer")) {
			label = RemediationTimerErrorLabel;
		}

		else if (fieldName.equals("BackOffTimerLimit")) {
			label = BackOffTimerLimitErrorLabel;
		}
		else if (fieldName.equals("PeriodicProbing")) {
			label = PeriodicProbingErrorLabel;
		}

		else if (fieldName.equals("StateSyncProbeInterval")) {
			label = StateSyncProbeIntErrorLabel;
		}

		else if (fieldName.equals("StateSyncProbeList")) {
			label = StateSyncProbeListErrorLabel;

		}

		else if (fieldName.equals("VlanDetectInterval")) {
			label = VlanDetectIntevalErrorLabel;
		}

		else if (fieldName.equals("PingMaxTimeout")) {
			label = PingMaxTimeOutErrorLabel;
		}

		else if (fieldName.equals("DhcpRenewDelay")) {
			label = DHCPRenewDelayErrorLabel;
		}

		else if (fieldName.equals("DhcpReleaseDelay")) {
			label = DHCPReleaseDelayErrorLabel;
		}

		else if (fieldName.equals("NetworkTransitionDelay")) {
			label = NetworkTransitionDelayErrorLabel;
		}

		else if (fieldName.equals("ServerNameRules")) {
			label = ServerNameRulesErrorLabel;
		}

		else if (fieldName.equals("CallHomeList")) {
			label = CallHomeListErrorLabel;
		}

		else if (fieldName.equals("DartCount")) {
			label = DartCountErrorLabel;
		}

		else if (fieldName.equals("PRARetransmissionTime")) {
			label = PRARetransmissionTimeErrorLabel;
		}

		else if (fieldName.equals("RetransmissionDelay")) {
			label = RetransmissionDelayErrorLabel;
		}

		else if (fieldName.equals("RetransmissionLimit")) {
			label = RetransmissionLimitErrorLabel;
		}
		else {
			AcGlobals.debugMsg("Could not find a field corresponding to the error label for elelment \""
							+ fieldName + "\" in panel\"" + this.getClass().getSimpleName() + "\"", 2);
		}

		return label;
	}


	/**
	 * Returns "posture_preferences".
	 */
	@Override
	public String getHelpTag() {
		return HELPTAG;
	}


	/**
	 * Returns the live map rather than a copy, so changes made by the caller act on this panel's
	 * elements. The map is replaced entry by entry by each reset.
	 */
	@Override
	protected HashMap<String, PanelElement> getPanelElements() {
		return panelElements;
	}


	/**
	 * Returns "Preferences".
	 */
	@Override
	protected String getPanelName() {
		return PANEL_NAME;
	}

	/**
	 * Every component field below is assigned only in initComponents and stays null until the
	 * constructor calls it. The protected value fields can also be reached by subclasses and by
	 * classes in the same package.
	 */
	private javax.swing.JLabel BackOffTimerLimitErrorLabel;
	private javax.swing.JLabel BackOffTimerLimitLabel;
	private javax.swing.JLabel BackOffTimerLimitUnit;
	protected javax.swing.JTextField BackOffTimerLimitValue;
	private javax.swing.JLabel CallHomeListErrorLabel;
	private javax.swing.JLabel CallHomeListLabel;
	private javax.swing.JTextField CallHomeListValue;
	private javax.swing.JLabel DHCPReleaseDelayErrorLabel;
	private javax.swing.JLabel DHCPReleaseDelayUnit;
	private javax.swing.JLabel DHCPRenewDelayErrorLabel;
	private javax.swing.JLabel DHCPRenewDelayUnit;
	private javax.swing.JLabel DartCountErrorLabel;
	private javax.swing.JLabel DartCountLabel;
	private javax.swing.JTextField DartCountValue;
	private javax.swing.JLabel DhcpReleaseDelayLabel;
	private javax.swing.JTextField DhcpReleaseDelayValue;
	private javax.swing.JLabel DhcpRenewDelayLabel;
	private javax.swing.JTextField DhcpRenewDelayValue;
	private javax.swing.JCheckBox DisableUAC;
	private javax.swing.JLabel DiscoveryHostErrorLabel;
	private javax.swing.JLabel DiscoveryHostLabel;
	private javax.swing.JTextField DiscoveryHostValue;
	private javax.swing.JCheckBox EnableAgentIpRefresh;
	private javax.swing.JCheckBox EnableNonRedirectionFlow;
	private javax.swing.JCheckBox EnableRescanButton;
	private javax.swing.JPanel Group_AgentBehavior;
	private javax.swing.JPanel Group_IpAddressChange;
	private javax.swing.JPanel Group_PostureProtocol;
	private javax.swing.JLabel LogFileSizeErrorLabel;
	private javax.swing.JLabel LogFileSizeLabel;
	private javax.swing.JLabel LogFileSizeUnit;
	protected javax.swing.JTextField LogFileSizeValue;
	private javax.swing.JCheckBox LogTrace;
	private javax.swing.JLabel NetworkTransitionDelayErrorLabel;
	private javax.swing.JLabel NetworkTransitionDelayLabel;
	private javax.swing.JTextField NetworkTransitionDelayValue;
	private javax.swing.JLabel NtwTransitionDelayUnit;
	private javax.swing.JCheckBox OperateOnNonDot1XWireless;
	private javax.swing.JLabel PRARetransmissionTimeErrorLabel;
	private javax.swing.JLabel PRARetransmissionTimeLabel;
	private javax.swing.JLabel PRARetransmissionTimeUnit;
	protected javax.swing.JTextField PRARetransmissionTimeValue;
	private javax.swing.JLabel PeriodicProbingErrorLabel;
	private javax.swing.JLabel PeriodicProbingLabel;
	private javax.swing.JLabel PeriodicProbingUnit;
	protected javax.swing.JTextField PeriodicProbingValue;
	private javax.swing.JLabel PingArpLabel;
	/**
	 * Declared as a raw JComboBox but holds the JComboBox<String> built in initComponents.
	 * getSelectedItem therefore returns Object, which getPingArp turns into text with toString.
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
	private javax.swing.JLabel RetransmissionDelayErrorLabel;
	private javax.swing.JLabel RetransmissionDelayLabel;
	private javax.swing.JLabel RetransmissionDelayUnit;
	protected javax.swing.JTextField RetransmissionDelayValue;
	private javax.swing.JLabel RetransmissionLimitErrorLabel;
	private javax.swing.JLabel RetransmissionLimitLabel;
	protected javax.swing.JTextField RetransmissionLimitValue;
	private javax.swing.JLabel ServerNameRulesErrorLabel;
	private javax.swing.JLabel ServerNameRulesLabel;
	private javax.swing.JScrollPane ServerNameRulesScrollPane;
	private javax.swing.JTextArea ServerNameRulesValue;
	private javax.swing.JCheckBox SignatureCheck;
	private javax.swing.JLabel StateSyncProbeIntErrorLabel;
	private javax.swing.JLabel StateSyncProbeIntLabel;
	private javax.swing.JLabel StateSyncProbeIntUnit;
	protected javax.swing.JTextField StateSyncProbeIntValue;
	private javax.swing.JLabel StateSyncProbeListErrorLabel;
	private javax.swing.JLabel StateSyncProbeListLabel;
	protected javax.swing.JTextField StateSyncProbeListValue;
	private javax.swing.JCheckBox StealthMode;
	private javax.swing.JCheckBox StealthWithNotification;
	private javax.swing.JLabel VLANDetectionIntervalUnit;
	protected javax.swing.JTextField VlanDetectIntervalValue;
	private javax.swing.JLabel VlanDetectIntevalErrorLabel;
	private javax.swing.JLabel VlanDetectIntevalLabel;


}
