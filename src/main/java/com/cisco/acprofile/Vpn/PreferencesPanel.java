/*
 * Builds a Swing panel of preference checkboxes and combo boxes, each placed at fixed pixel
 * coordinates inside one layered pane, with many left-column settings paired by row to a "User
 * Controllable" checkbox at x=280. The constructor builds the widgets. Then, when the owning
 * VpnProfileEditor reports a management-tunnel editor, it prepends "N/A" to two logon combo boxes
 * and locks a set of controls to fixed values. reset puts every control back to its default and
 * reapplies that lock-down in management-tunnel mode, so it relies on the constructor having run
 * in the same mode. The one listener keeps ARBLabel, ARB_UC and ARBComboBox enabled only while
 * ARCheckBox is selected.
 */
package com.cisco.acprofile.Vpn;

import com.cisco.acprofile.AcGlobals;

import java.awt.Dimension;

public class PreferencesPanel extends javax.swing.JPanel {
	/**
	 * Owning editor. It must be non-null, since the constructor and reset both call its
	 * IsMgmtTunnelEditor to choose the management-tunnel behaviour.
	 */
	VpnProfileEditor editor = null;
	
	/**
	 * Builds the widgets first, because the mode check below touches WLEComboBox and LLEComboBox,
	 * which are null until initComponents has run. edtr must not be null.
	 */
	public PreferencesPanel(VpnProfileEditor edtr) {
		initComponents();
		editor=edtr;
		if (editor.IsMgmtTunnelEditor()) {
			// Inserting at index 0 shifts the three logon choices down by one, so in this mode
			// index 0 means "N/A". WLEComboBox becomes N/A, SingleLocalLogon, SingleLogon,
			// SingleLogonNoRemote, and the setSelectedIndex(0) calls in reset and
			// handleMgmtTunnelPrefs then pick "N/A" rather than "SingleLocalLogon".
			WLEComboBox.insertItemAt("N/A", 0);
			LLEComboBox.insertItemAt("N/A", 0);
			// Must follow both insertions, because it selects index 0 in these two combo boxes and
			// expects that entry to be "N/A".
			handleMgmtTunnelPrefs();
		}
		
		
	}

	/**
	 * Creates every widget, gives it the editor's background color, adds it to
	 * containerLayeredPane and sets its pixel bounds. A JLayeredPane has no layout manager by
	 * default, so these bounds alone decide placement, and overlapping rectangles would overlap on
	 * screen.
	 */
	private void initComponents() {
		containerLayeredPane = new javax.swing.JLayeredPane();
		AUCheckBox = new javax.swing.JCheckBox();
		ARB_UC = new javax.swing.JCheckBox();
		ARBComboBox = new javax.swing.JComboBox<>();
		AR_UC = new javax.swing.JCheckBox();
		ARBLabel = new javax.swing.JLabel();
		LLA_UC = new javax.swing.JCheckBox();
		ARCheckBox = new javax.swing.JCheckBox();
		MOC_UC = new javax.swing.JCheckBox();
		LLACheckBox = new javax.swing.JCheckBox();
		RSALabel = new javax.swing.JLabel();
		AU_UC = new javax.swing.JCheckBox();
		RSA_UC = new javax.swing.JCheckBox();
		RSAComboBox = new javax.swing.JComboBox<>();
		WLELabel = new javax.swing.JLabel();
		WLEComboBox = new javax.swing.JComboBox<>();
		LLELabel = new javax.swing.JLabel();
		LLEComboBox = new javax.swing.JComboBox<>();
		LVELabel = new javax.swing.JLabel();
		LVEComboBox = new javax.swing.JComboBox<>();
		IPProtoLabel = new javax.swing.JLabel();
		IPProtoComboBox = new javax.swing.JComboBox<>();
		WVELabel = new javax.swing.JLabel();
		WVEComboBox = new javax.swing.JComboBox<>();
		USBL_UC = new javax.swing.JCheckBox();
		USBLCheckBox = new javax.swing.JCheckBox();
		MOCCheckBox = new javax.swing.JCheckBox();
		CSOCheckBox = new javax.swing.JCheckBox();
		CSComboBox = new javax.swing.JComboBox<>();
		CSLabel = new javax.swing.JLabel();
		SPCMCheckBox = new javax.swing.JCheckBox();
		ACOS_UC = new javax.swing.JCheckBox();
		ACOSCheckBox = new javax.swing.JCheckBox();
		SCCheckBox = new javax.swing.JCheckBox();
		SC_UC = new javax.swing.JCheckBox();
		DCPDCheckBox = new javax.swing.JCheckBox();
		DCPD_UC = new javax.swing.JCheckBox();
		CSComboBox1 = new javax.swing.JComboBox<>();
		ARBLabel2 = new javax.swing.JLabel();
		ARBLabel1 = new javax.swing.JLabel();
		SCSCheckBox = new javax.swing.JCheckBox();

		setBackground(VpnProfileEditor.getBackgroundColor());

		AUCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		AUCheckBox.setSelected(true);
		AUCheckBox.setText("Auto Update");
		containerLayeredPane.add(AUCheckBox);
		AUCheckBox.setBounds(20, 400, 110, 23);

		ARB_UC.setBackground(VpnProfileEditor.getBackgroundColor());
		ARB_UC.setText("User Controllable");
		containerLayeredPane.add(ARB_UC);
		ARB_UC.setBounds(280, 330, 180, 23);

		ARBComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "DisconnectOnSuspend",
				"ReconnectAfterResume" }));
		// Index 1 selects "ReconnectAfterResume", the same value that reset and
		// handleMgmtTunnelPrefs restore.
		ARBComboBox.setSelectedIndex(1);
		containerLayeredPane.add(ARBComboBox);
		ARBComboBox.setBounds(80, 350, 160, 20);

		AR_UC.setBackground(VpnProfileEditor.getBackgroundColor());
		AR_UC.setText("User Controllable");
		containerLayeredPane.add(AR_UC);
		AR_UC.setBounds(280, 300, 190, 23);

		ARBLabel.setBackground(VpnProfileEditor.getBackgroundColor());
		ARBLabel.setText("Auto Reconnect Behavior");
		containerLayeredPane.add(ARBLabel);
		ARBLabel.setBounds(50, 330, 160, 14);

		LLA_UC.setBackground(VpnProfileEditor.getBackgroundColor());
		LLA_UC.setSelected(true);
		LLA_UC.setText("User Controllable");
		containerLayeredPane.add(LLA_UC);
		LLA_UC.setBounds(280, 240, 180, 23);

		ARCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		ARCheckBox.setSelected(true);
		ARCheckBox.setText("Auto Reconnect");
		// The listener is attached after setSelected(true), so that initial selection fires no
		// event and the three ARB controls simply start in their default enabled state.
		ARCheckBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				ARCheckBoxItemStateChanged(evt);
			}
		});
		containerLayeredPane.add(ARCheckBox);
		ARCheckBox.setBounds(20, 300, 150, 23);

		MOC_UC.setBackground(VpnProfileEditor.getBackgroundColor());
		MOC_UC.setSelected(true);
		MOC_UC.setText("User Controllable");
		containerLayeredPane.add(MOC_UC);
		MOC_UC.setBounds(280, 210, 180, 23);

		LLACheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		LLACheckBox.setText("Local Lan Access");
		containerLayeredPane.add(LLACheckBox);
		LLACheckBox.setBounds(20, 240, 160, 23);

		RSALabel.setBackground(VpnProfileEditor.getBackgroundColor());
		RSALabel.setText("RSA Secure ID Integration");
		containerLayeredPane.add(RSALabel);
		RSALabel.setBounds(20, 430, 160, 14);

		AU_UC.setBackground(VpnProfileEditor.getBackgroundColor());
		AU_UC.setText("User Controllable");
		containerLayeredPane.add(AU_UC);
		AU_UC.setBounds(280, 400, 180, 23);

		RSA_UC.setBackground(VpnProfileEditor.getBackgroundColor());
		RSA_UC.setText("User Controllable");
		containerLayeredPane.add(RSA_UC);
		RSA_UC.setBounds(280, 430, 180, 23);

		RSAComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Automatic", "SoftwareToken",
				"HardwareToken" }));
		containerLayeredPane.add(RSAComboBox);
		RSAComboBox.setBounds(50, 450, 150, 20);

		WLELabel.setBackground(VpnProfileEditor.getBackgroundColor());
		WLELabel.setText("Windows Logon Enforcement");
		containerLayeredPane.add(WLELabel);
		WLELabel.setBounds(20, 480, 220, 14);

		WLEComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "SingleLocalLogon", "SingleLogon",
				"SingleLogonNoRemote" }));
		containerLayeredPane.add(WLEComboBox);
		WLEComboBox.setBounds(50, 500, 150, 20);

		LLELabel.setBackground(VpnProfileEditor.getBackgroundColor());
		LLELabel.setText("Linux Logon Enforcement");
		containerLayeredPane.add(LLELabel);
		LLELabel.setBounds(20, 530, 220, 14);

		LLEComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "SingleLocalLogon", "SingleLogon",
				"SingleLogonNoRemote" }));
		containerLayeredPane.add(LLEComboBox);
		LLEComboBox.setBounds(50, 550, 150, 20);

		LVELabel.setBackground(VpnProfileEditor.getBackgroundColor());
		LVELabel.setText("Linux VPN Establishment");
		containerLayeredPane.add(LVELabel);
		LVELabel.setBounds(280, 530, 230, 14);

		LVEComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "LocalUsersOnly",
				"AllowRemoteUsers" }));
		// With absolute positioning, the setBounds call below decides the real size; this minimum
		// size does not constrain it.
		LVEComboBox.setMinimumSize(new Dimension(120, 18));
		containerLayeredPane.add(LVEComboBox);
		LVEComboBox.setBounds(310, 550, 150, 20);

		IPProtoLabel.setBackground(VpnProfileEditor.getBackgroundColor());
		IPProtoLabel.setText("IP Protocol Supported");
		containerLayeredPane.add(IPProtoLabel);
		IPProtoLabel.setBounds(20, 610, 230, 14);

		IPProtoComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "IPv4", "IPv6", "IPv4,IPv6",
				"IPv6,IPv4" }));
		// Index 2 is "IPv4,IPv6", the same default that reset restores.
		IPProtoComboBox.setSelectedIndex(2);
		IPProtoComboBox.setMinimumSize(new Dimension(120, 18));
		containerLayeredPane.add(IPProtoComboBox);
		IPProtoComboBox.setBounds(50, 630, 150, 20);

		WVELabel.setBackground(VpnProfileEditor.getBackgroundColor());
		WVELabel.setText("Windows VPN Establishment");
		containerLayeredPane.add(WVELabel);
		WVELabel.setBounds(280, 480, 230, 14);

		WVEComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "LocalUsersOnly",
				"AllowRemoteUsers" }));
		WVEComboBox.setMinimumSize(new Dimension(120, 18));
		containerLayeredPane.add(WVEComboBox);
		WVEComboBox.setBounds(310, 500, 150, 20);

		USBL_UC.setBackground(VpnProfileEditor.getBackgroundColor());
		USBL_UC.setSelected(true);
		USBL_UC.setText("User Controllable");
		containerLayeredPane.add(USBL_UC);
		USBL_UC.setBounds(280, 10, 180, 23);

		USBLCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		USBLCheckBox.setText("Use Start Before Logon");
		containerLayeredPane.add(USBLCheckBox);
		USBLCheckBox.setBounds(20, 10, 180, 23);

		MOCCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		MOCCheckBox.setSelected(true);
		MOCCheckBox.setText("Minimize On Connect");
		containerLayeredPane.add(MOCCheckBox);
		MOCCheckBox.setBounds(20, 210, 180, 23);

		CSOCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		CSOCheckBox.setText("Certificate Store Override");
		containerLayeredPane.add(CSOCheckBox);
		CSOCheckBox.setBounds(20, 150, 190, 23);

		// Index 0 ("All") is the default that reset restores; handleMgmtTunnelPrefs switches it to
		// index 1, "Machine", and disables it.
		CSComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "All", "Machine", "User" }));
		containerLayeredPane.add(CSComboBox);
		CSComboBox.setBounds(110, 90, 150, 20);

		CSLabel.setBackground(VpnProfileEditor.getBackgroundColor());
		CSLabel.setText("Certificate Store");
		containerLayeredPane.add(CSLabel);
		CSLabel.setBounds(20, 70, 120, 14);

		SPCMCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		SPCMCheckBox.setText("Show Pre-Connect Message");
		containerLayeredPane.add(SPCMCheckBox);
		SPCMCheckBox.setBounds(20, 40, 230, 23);

		ACOS_UC.setBackground(VpnProfileEditor.getBackgroundColor());
		ACOS_UC.setSelected(true);
		ACOS_UC.setText("User Controllable");
		containerLayeredPane.add(ACOS_UC);
		ACOS_UC.setBounds(280, 180, 190, 23);

		ACOSCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		ACOSCheckBox.setText("Auto Connect On Start");
		// Swing renders text starting with <html> as HTML, so the <br /> tags set the tooltip's
		// line breaks, not the embedded newlines.
		ACOSCheckBox
				.setToolTipText("<html>\n<p>\nControls AnyConnect client behavior when started.  By default, the<br />\nclient will attempt to contact the last Gateway a user connected<br />\nto or the first one in the list from the AnyConnect profile.  In<br />\nthe case of certificate-only authentication, this will result in<br />\nthe establishment of a VPN tunnel when the client is started.\n</p>\n</html>");
		containerLayeredPane.add(ACOSCheckBox);
		ACOSCheckBox.setBounds(20, 180, 180, 23);

		SCCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		SCCheckBox.setSelected(true);
		SCCheckBox.setText("Clear SmartCard PIN");
		containerLayeredPane.add(SCCheckBox);
		SCCheckBox.setBounds(20, 580, 210, 23);

		SC_UC.setBackground(VpnProfileEditor.getBackgroundColor());
		SC_UC.setSelected(true);
		SC_UC.setText("User Controllable");
		containerLayeredPane.add(SC_UC);
		SC_UC.setBounds(280, 580, 180, 23);

		DCPDCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		DCPDCheckBox.setText("Disable Captive Portal Detection");
		// These sizes say 190 wide, but setBounds below gives 220; with no layout manager in the
		// pane, the bounds are what is drawn.
		DCPDCheckBox.setMaximumSize(new java.awt.Dimension(190, 23));
		DCPDCheckBox.setMinimumSize(new java.awt.Dimension(190, 23));
		DCPDCheckBox.setPreferredSize(new java.awt.Dimension(190, 23));
		containerLayeredPane.add(DCPDCheckBox);
		DCPDCheckBox.setBounds(20, 270, 220, 23);

		DCPD_UC.setBackground(VpnProfileEditor.getBackgroundColor());
		DCPD_UC.setText("User Controllable");
		containerLayeredPane.add(DCPD_UC);
		DCPD_UC.setBounds(280, 270, 180, 23);

		// Same "All" default as CSComboBox; handleMgmtTunnelPrefs locks it at index 1, "System".
		CSComboBox1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "All", "System", "Login" }));
		containerLayeredPane.add(CSComboBox1);
		CSComboBox1.setBounds(110, 120, 150, 20);

		// ARBLabel2 ("Windows") and ARBLabel1 ("macOS") sit at y=92 and y=122 beside CSComboBox at
		// y=90 and CSComboBox1 at y=120, under the "Certificate Store" heading at y=70.
		ARBLabel2.setBackground(VpnProfileEditor.getBackgroundColor());
		ARBLabel2.setText("Windows");
		containerLayeredPane.add(ARBLabel2);
		ARBLabel2.setBounds(50, 92, 60, 14);

		ARBLabel1.setBackground(VpnProfileEditor.getBackgroundColor());
		ARBLabel1.setText("macOS");
		containerLayeredPane.add(ARBLabel1);
		ARBLabel1.setBounds(50, 122, 60, 14);

		SCSCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		SCSCheckBox.setText("Suspend AnyConnect during Connected Standby");
		containerLayeredPane.add(SCSCheckBox);
		SCSCheckBox.setBounds(20, 370, 270, 23);

		// GroupLayout sizes only the layered pane. It is fixed at 536 wide, followed by a right
		// gap of preferred 49 that may stretch, and it has a preferred height of 666 that can
		// grow. These numbers, not the children, reserve the space. The lowest row,
		// IPProtoComboBox at y=630 with height 20, ends at 650, inside 666, and the widest item,
		// LVELabel at x=280 with width 230, ends at 510, inside 536.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addComponent(containerLayeredPane,
						javax.swing.GroupLayout.PREFERRED_SIZE, 536, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(49, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				containerLayeredPane, javax.swing.GroupLayout.DEFAULT_SIZE, 666, Short.MAX_VALUE));
	}

	/**
	 * Runs on each state change of ARCheckBox and enables ARBLabel, ARB_UC and ARBComboBox exactly
	 * when the box turns selected. setSelected with the current value fires no event, so calls
	 * elsewhere only reach this method when the checkbox actually flips.
	 */
	private void ARCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {
		if (evt.getStateChange() == java.awt.event.ItemEvent.DESELECTED) {
			ARBLabel.setEnabled(false);
			ARB_UC.setEnabled(false);
			ARBComboBox.setEnabled(false);
		}
		if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED)
		{
			ARBLabel.setEnabled(true);
			ARB_UC.setEnabled(true);
			ARBComboBox.setEnabled(true);
		}
	}

	/**
	 * Restores each control's default selection, for example ARBComboBox to "ReconnectAfterResume"
	 * and IPProtoComboBox to "IPv4,IPv6". It sets values only, not enabled flags, apart from what
	 * the ARCheckBox listener does as a side effect.
	 */
	public void reset()
	{
		AcGlobals.debugMsg("PreferencesPanel.reset()");
		USBLCheckBox.setSelected(false);
		USBL_UC.setSelected(true);
		SPCMCheckBox.setSelected(false);
		CSComboBox.setSelectedIndex(0);
		CSComboBox1.setSelectedIndex(0);
		IPProtoComboBox.setSelectedIndex(2);
		CSOCheckBox.setSelected(false);
		ACOSCheckBox.setSelected(false);
		ACOS_UC.setSelected(true);
		MOCCheckBox.setSelected(true);
		MOC_UC.setSelected(true);
		LLACheckBox.setSelected(false);
		LLA_UC.setSelected(true);
		// If ARCheckBox had been cleared, selecting it here fires the listener, which enables the
		// three ARB controls again.
		ARCheckBox.setSelected(true);
                SCSCheckBox.setSelected(false);
		AR_UC.setSelected(false);
		ARB_UC.setSelected(false);
		DCPDCheckBox.setSelected(false);
		ARBComboBox.setSelectedIndex(1);
		AUCheckBox.setSelected(true);
		AU_UC.setSelected(false);
		RSA_UC.setSelected(false);
		RSAComboBox.setSelectedIndex(0);
		// Index 0 is "N/A" in a management-tunnel editor, because of the constructor's insertion,
		// and "SingleLocalLogon" otherwise; the same holds for LLEComboBox below.
		WLEComboBox.setSelectedIndex(0);
		WVEComboBox.setSelectedIndex(0);
		LLEComboBox.setSelectedIndex(0);
		LVEComboBox.setSelectedIndex(0);
		DCPD_UC.setSelected(true);
		SCCheckBox.setSelected(true);
		SC_UC.setSelected(true);
		// Runs last, so its forced values override the defaults set above.
		if ( editor.IsMgmtTunnelEditor()) {
			handleMgmtTunnelPrefs();
		}
	}
	
	/**
	 * Forces fixed values on the logon, VPN establishment, auto-connect, reconnect, update,
	 * certificate store, minimize, pre-connect message and start-before-logon controls, and
	 * disables them so the user cannot change them. It assumes the constructor has already
	 * inserted "N/A" at index 0 of WLEComboBox and LLEComboBox. On a panel built without that
	 * insertion, index 0 selects "SingleLocalLogon" instead.
	 */
	public void handleMgmtTunnelPrefs() {
		WLELabel.setEnabled(false);
		WLEComboBox.setSelectedIndex(0);
		WLEComboBox.setEnabled(false);
		WVELabel.setEnabled(false);
		// Index 1 is "AllowRemoteUsers"; LVEComboBox below is forced to the same value.
		WVEComboBox.setSelectedIndex(1);
		WVEComboBox.setEnabled(false);
		LLELabel.setEnabled(false);
		LLEComboBox.setSelectedIndex(0);
		LLEComboBox.setEnabled(false);
		LVELabel.setEnabled(false);
		LVEComboBox.setSelectedIndex(1);
		LVEComboBox.setEnabled(false);
		ACOSCheckBox.setSelected(false);
		ACOSCheckBox.setEnabled(false);
		// Selecting ARCheckBox may fire its listener, which enables ARBComboBox, so disabling
		// ARBComboBox must come after this line. ARBLabel and ARB_UC keep whatever state the
		// listener left.
		ARCheckBox.setSelected(true);
		ARCheckBox.setEnabled(false);
		ARBComboBox.setSelectedIndex(1);
		ARBComboBox.setEnabled(false);
		AUCheckBox.setSelected(false);
		AUCheckBox.setEnabled(false);
		// Index 1 is "Machine" here and "System" in CSComboBox1 below.
		CSComboBox.setSelectedIndex(1);
		CSComboBox.setEnabled(false);
		CSComboBox1.setSelectedIndex(1);
		CSComboBox1.setEnabled(false);
		CSOCheckBox.setSelected(true);
		CSOCheckBox.setEnabled(false);
		MOCCheckBox.setSelected(false);
		MOCCheckBox.setEnabled(false);
		SPCMCheckBox.setSelected(false);
		SPCMCheckBox.setEnabled(false);
		USBLCheckBox.setSelected(false);
		USBLCheckBox.setEnabled(false);
	}
	/**
	 * The widget fields are public, so code outside this class can read and set them directly. The
	 * labels and the layered pane are private and are touched only here.
	 */
	public javax.swing.JCheckBox ACOS_UC;
	public javax.swing.JCheckBox ACOSCheckBox;
	public javax.swing.JCheckBox ARB_UC;
	public javax.swing.JComboBox ARBComboBox;
	private javax.swing.JLabel ARBLabel;
	private javax.swing.JLabel ARBLabel1;
	private javax.swing.JLabel ARBLabel2;
	public javax.swing.JCheckBox ARCheckBox;
	public javax.swing.JCheckBox AR_UC;
	public javax.swing.JCheckBox AUCheckBox;
	public javax.swing.JCheckBox AU_UC;
	public javax.swing.JComboBox CSComboBox;
	public javax.swing.JComboBox CSComboBox1;
	private javax.swing.JLabel CSLabel;
	public javax.swing.JCheckBox CSOCheckBox;
	public javax.swing.JCheckBox DCPDCheckBox;
	public javax.swing.JCheckBox DCPD_UC;
	public javax.swing.JComboBox IPProtoComboBox;
	private javax.swing.JLabel IPProtoLabel;
	public javax.swing.JCheckBox LLACheckBox;
	public javax.swing.JCheckBox LLA_UC;
	public javax.swing.JComboBox LLEComboBox;
	private javax.swing.JLabel LLELabel;
	public javax.swing.JComboBox LVEComboBox;
	private javax.swing.JLabel LVELabel;
	public javax.swing.JCheckBox MOCCheckBox;
	public javax.swing.JCheckBox MOC_UC;
	public javax.swing.JComboBox RSAComboBox;
	private javax.swing.JLabel RSALabel;
	public javax.swing.JCheckBox RSA_UC;
	public javax.swing.JCheckBox SCCheckBox;
        public javax.swing.JCheckBox SCSCheckBox;
	public javax.swing.JCheckBox SC_UC;
	public javax.swing.JCheckBox SPCMCheckBox;
	public javax.swing.JCheckBox USBLCheckBox;
	public javax.swing.JCheckBox USBL_UC;
	public javax.swing.JComboBox WLEComboBox;
	private javax.swing.JLabel WLELabel;
	public javax.swing.JComboBox WVEComboBox;
	private javax.swing.JLabel WVELabel;
	/**
	 * Holds every widget at absolute bounds; GroupLayout positions only this pane inside the
	 * panel.
	 */
	private javax.swing.JLayeredPane containerLayeredPane;
}
