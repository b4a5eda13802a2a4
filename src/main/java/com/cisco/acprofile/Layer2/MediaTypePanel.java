/*
 * Builds the Media Type tab of a layer-2 network editor: a fixed-position form for the network
 * name, its group membership, and a choice between wired and Wi-Fi media, each with its own
 * fields. Controls wrapped in an ItemMapper with a dotted key such as "wifiNetwork.ssid.name" are
 * registered through addLoadableItem, and the constructor attaches range and length verifiers that
 * highlight each field and its labels. Choosing a media type rebuilds netPanel's tab pane: it
 * drops every tab from "Security Level" onward, inserts a fresh SecurityLevelPanel, publishes it
 * as editor.pnlSecurityLevel9, strips auth, certificate and credential tabs and their subsets from
 * netPanel.currentSet, and swaps which wired or Wi-Fi controls are enabled and visible. Group
 * changes are checked with a NameChecker and reverted when the network name is taken, while
 * isLoading and bInsideHandler keep programmatic changes from re-running checks or repeating
 * warnings.
 */
package com.cisco.acprofile.Layer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

/**
 * Panel on netPanel's tab pane whose loadable fields are mapped to network properties and whose
 * media selection decides which security and auth tabs follow it.
 */
public class MediaTypePanel extends NetworkLoadablePanel {

	public MediaTypePanel(NetworksPanel netPanel, Layer2ProfileEditor editor, String lastGroupName, String initNetName) {
		super(netPanel, null, "Media Type", editor);
		// netPanel has to be stored before initComponents runs, because every NPTextField and the
		// NameTextField are built with it.
		this.netPanel = netPanel;

		// Components must exist before the verifiers below, which hold references to the text
		// fields and labels they highlight.
		initComponents();

		// register value checkers
		ContentsVerifier verifier;
		new BoundedStringVerifier(1, 255);
		// Wired timeout is limited to 1..600 seconds, so an entry of 0 or 601 is rejected while
		// the default 40 passes.
		verifier = new NumberRangeVerifier(1, 600); // seconds
		verifier.addHighlight(txtWiredConnTimeout);
		verifier.addHighlight(lblWiredConnTimeout);
		addValidator(txtWiredConnTimeout, verifier);
		// SSID length of 1..32 characters matches the "max 32 chars" label, so an empty SSID fails
		// as well as a 33-character one.
		verifier = new BoundedStringVerifier(1, 32);
		verifier.addHighlight(txtSSID);
		verifier.addHighlight(lblSSID);
		addValidator(txtSSID, verifier);
		// Association timeout only needs to be at least 1; the upper bound is the largest int, and
		// lblSeconds is highlighted together with the label.
		verifier = new NumberRangeVerifier(1, Integer.MAX_VALUE);
		verifier.addHighlight(txtAssocTimeout);
		verifier.addHighlight(lblAssocTimeout);
		verifier.addHighlight(lblSeconds);
		addValidator(txtAssocTimeout, verifier);
		verifier = new NumberRangeVerifier(1, Integer.MAX_VALUE);
		verifier.addHighlight(txtWifiConnTimeout);
		verifier.addHighlight(lblWifiConnTimeout);
		addValidator(txtWifiConnTimeout, verifier);
		// Network name verifier gets this panel and the starting group and network names in
		// addition to the 1..64 length bounds; only the field is highlighted because the name
		// label is not registered.
		verifier = new RestrictedBoundedStringVerifier(1, 64, this, lastGroupName, initNetName);
		verifier.addHighlight(txtNetworkName);
		addValidator(txtNetworkName, verifier);

		// lastGroupName follows the latest accepted group selection, whereas initGroupName keeps
		// the starting value for every NameChecker built later.
		this.lastGroupName = lastGroupName;
		this.initGroupName = lastGroupName;
		this.initNetName = initNetName;
	}

	/**
	 * Creates every control, places it by absolute bounds in paneContents, and wires listeners to
	 * the handlers below; loadable controls are stored from the cast return value of
	 * addLoadableItem.
	 */
	private void initComponents() {
		grpMediaType = new ButtonGroup();
		grpGroup = new ButtonGroup();
		paneContents = new JLayeredPane();
		btnBrowseWired = new JButton();
		// Script and timeout fields are NPTextField instances bound to netPanel, and each is
		// registered under a key in the wiredNetwork or wifiNetwork branch.
		txtWiredScript = (JTextField) addLoadableItem( new ItemMapper( this, "wiredNetwork.runScriptAfterConnection", new NPTextField(netPanel), 4 ) );
		lblWiredScript = new JLabel();
		btnWiredMedia = (JRadioButton) addLoadableItem( new ItemMapper( this, "wiredNetwork", new JRadioButton(), 2 ) );
		lblWired_1 = new JLabel();
		lblWired_2 = new JLabel();
		btnWifiMedia = (JRadioButton) addLoadableItem( new ItemMapper( this, "wifiNetwork", new JRadioButton(), 2 ) );
		lblWifi_1 = new JLabel();
		lblWifi_2 = new JLabel();
		txtWifiConnTimeout = (JTextField) addLoadableItem( new ItemMapper( this, "wifiNetwork.connectionTimeout", new NPTextField(netPanel), 1 ) );
		lblWifiConnTimeout = new JLabel();
		lblWiredConnTimeout = new JLabel();
		lblSeconds1 = new JLabel();
		txtWiredConnTimeout = (JTextField) addLoadableItem( new ItemMapper( this, "wiredNetwork.connectionTimeout", new NPTextField(netPanel), 1 ) );
		btnBrowseWifi = new JButton();
		labWifiScript = new JLabel();
		txtWifiScript = (JTextField) addLoadableItem( new ItemMapper( this, "wifiNetwork.runScriptAfterConnection", new NPTextField(netPanel), 4 ) );
		lblSSID = new JLabel();
		txtSSID = (JTextField) addLoadableItem( new ItemMapper( this, "wifiNetwork.ssid.name", new NPTextField(netPanel), 1 ) );
		chbHidden = (JCheckBox) addLoadableItem( new ItemMapper( this, "wifiNetwork.ssid.hidden", new JCheckBox(), 0 ) );
		chbCorporate = (JCheckBox) addLoadableItem( new ItemMapper( this, "wifiNetwork.corporate", new JCheckBox(), 0 ) );
		lblAssocTimeout = new JLabel();
		lblSeconds = new JLabel();
		txtAssocTimeout = (JTextField) addLoadableItem( new ItemMapper( this, "wifiNetwork.associationTimeout", new NPTextField(netPanel), 1 ) );
		rdbInGroup = new JRadioButton();
		rdbAllGroups = new JRadioButton();
		cmbNetworkGroup = new JComboBox();
		lblGroupMembership = new JLabel();
		lblCommonSettings = new JLabel();
		lblNetworkMedia = new JLabel();
		lblName = new JLabel();
		// Name field alone uses a NetworkIdMapper with an empty key rather than a dotted property
		// path.
		txtNetworkName = (JTextField) addLoadableItem( new NetworkIdMapper( this, "", new NameTextField(netPanel), 20 ) );

		btnBrowseWired.setText("Browse Local Machine");
		btnBrowseWired.setEnabled(false);
		btnBrowseWired.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnBrowseWiredActionPerformed(e);
			}
		});
		// JLayeredPane has no layout manager by default, so setBounds alone fixes placement; the
		// wired browse button shares its bounds with the Wi-Fi one at 320,430.
		btnBrowseWired.setBounds(320, 430, 180, 23);
		paneContents.add(btnBrowseWired, JLayeredPane.DEFAULT_LAYER);

		txtWiredScript.setToolTipText(
				"<html>Must correspond to a file that exists independently on each user's machine</html>");
		txtWiredScript.setEnabled(false);
		// Wired and Wi-Fi script fields share the same rectangle, which is why the media setters
		// hide one set while showing the other.
		txtWiredScript.setBounds(20, 430, 280, 20);
		paneContents.add(txtWiredScript, JLayeredPane.DEFAULT_LAYER);

		lblWiredScript.setText("Script or application on each user's machine to run when connected.");
		lblWiredScript.setBounds(20, 400, 400, 14);
		paneContents.add(lblWiredScript, JLayeredPane.DEFAULT_LAYER);

		grpMediaType.add(btnWiredMedia);
		btnWiredMedia.setText("Wired (802.3) Network");
		btnWiredMedia.setOpaque(false);
		btnWiredMedia.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Radio clicks route to the user-driven path, which rebuilds tabs without
				// repopulating the security panel.
				btnWiredMediasetWiredMedia(e);
			}
		});
		btnWiredMedia.setBounds(30, 130, 210, 23);
		paneContents.add(btnWiredMedia, JLayeredPane.DEFAULT_LAYER);

		lblWired_1.setText("Select a wired network if the endstations will be connecting to the network");
		lblWired_1.setBounds(50, 160, 450, 14);
		paneContents.add(lblWired_1, JLayeredPane.DEFAULT_LAYER);

		lblWired_2.setText("with a traditional ethernet cable.");
		lblWired_2.setBounds(50, 180, 400, 14);
		paneContents.add(lblWired_2, JLayeredPane.DEFAULT_LAYER);

		grpMediaType.add(btnWifiMedia);
		btnWifiMedia.setText("Wi-Fi (wireless) Network");
		btnWifiMedia.setOpaque(false);
		btnWifiMedia.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnWifiMediasetWifiMedia(e);
			}
		});
		btnWifiMedia.setBounds(30, 200, 210, 23);
		paneContents.add(btnWifiMedia, JLayeredPane.DEFAULT_LAYER);

		lblWifi_1.setText("Select a WiFi network if the endstations will be connecting to the network");
		lblWifi_1.setBounds(50, 230, 450, 14);
		paneContents.add(lblWifi_1, JLayeredPane.DEFAULT_LAYER);

		lblWifi_2.setText("via a wireless radio connection to an Access Point.");
		lblWifi_2.setBounds(50, 250, 400, 14);
		paneContents.add(lblWifi_2, JLayeredPane.DEFAULT_LAYER);

		// Wi-Fi timeout starts at 40 and disabled until Wi-Fi is chosen.
		txtWifiConnTimeout.setText("40");
		txtWifiConnTimeout.setEnabled(false);
		txtWifiConnTimeout.setBounds(200, 460, 120, 20);
		paneContents.add(txtWifiConnTimeout, JLayeredPane.DEFAULT_LAYER);

		lblWifiConnTimeout.setText("Connection Timeout");
		lblWifiConnTimeout.setBounds(20, 460, 175, 20);
		paneContents.add(lblWifiConnTimeout, JLayeredPane.DEFAULT_LAYER);

		lblWiredConnTimeout.setText("Connection Timeout");
		// Both timeout labels occupy the same rectangle at 20,460.
		lblWiredConnTimeout.setBounds(20, 460, 170, 20);
		paneContents.add(lblWiredConnTimeout, JLayeredPane.DEFAULT_LAYER);

		lblSeconds1.setText("seconds");
		lblSeconds1.setBounds(340, 460, 90, 20);
		paneContents.add(lblSeconds1, JLayeredPane.DEFAULT_LAYER);

		// Wired timeout also starts at 40 but, unlike its Wi-Fi counterpart, is left enabled here.
		txtWiredConnTimeout.setText("40");
		txtWiredConnTimeout.setBounds(200, 460, 120, 20);
		paneContents.add(txtWiredConnTimeout, JLayeredPane.DEFAULT_LAYER);

		btnBrowseWifi.setText("Browse Local Machine");
		btnBrowseWifi.setEnabled(false);
		btnBrowseWifi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnBrowseWifiActionPerformed(e);
			}
		});
		btnBrowseWifi.setBounds(320, 430, 180, 23);
		paneContents.add(btnBrowseWifi, JLayeredPane.DEFAULT_LAYER);

		labWifiScript.setText("Script or application on each user's machine to run when connected.");
		labWifiScript.setBounds(20, 400, 400, 14);
		paneContents.add(labWifiScript, JLayeredPane.DEFAULT_LAYER);

		txtWifiScript.setToolTipText(
				"<html>Must correspond to a file that exists independently on each user's machine</html>");
		txtWifiScript.setEnabled(false);
		txtWifiScript.setBounds(20, 430, 280, 20);
		paneContents.add(txtWifiScript, JLayeredPane.DEFAULT_LAYER);

		lblSSID.setText("SSID (max 32 chars):");
		lblSSID.setEnabled(false);
		lblSSID.setBounds(50, 270, 145, 14);
		paneContents.add(lblSSID, JLayeredPane.DEFAULT_LAYER);

		txtSSID.setEnabled(false);
		txtSSID.setBounds(200, 270, 270, 20);
		paneContents.add(txtSSID, JLayeredPane.DEFAULT_LAYER);

		chbHidden.setText("Hidden Network");
		chbHidden.setEnabled(false);
		chbHidden.setBounds(195, 295, 150, 20);
		paneContents.add(chbHidden, JLayeredPane.DEFAULT_LAYER);

		chbCorporate.setText("Corporate Network");
		chbCorporate.setEnabled(false);
		chbCorporate.setBounds(195, 315, 150, 20);
		paneContents.add(chbCorporate, JLayeredPane.DEFAULT_LAYER);

		lblAssocTimeout.setText("Association Timeout");
		lblAssocTimeout.setEnabled(false);
		lblAssocTimeout.setBounds(50, 340, 140, 20);
		paneContents.add(lblAssocTimeout, JLayeredPane.DEFAULT_LAYER);

		lblSeconds.setText("seconds");
		lblSeconds.setEnabled(false);
		lblSeconds.setBounds(340, 340, 90, 20);
		paneContents.add(lblSeconds, JLayeredPane.DEFAULT_LAYER);

		// Default association timeout of 5 lies inside the 1..Integer.MAX_VALUE range checked by
		// its verifier.
		txtAssocTimeout.setText("5");
		txtAssocTimeout.setEnabled(false);
		txtAssocTimeout.setBounds(200, 340, 120, 20);
		paneContents.add(txtAssocTimeout, JLayeredPane.DEFAULT_LAYER);

		grpGroup.add(rdbInGroup);
		rdbInGroup.setText("In group:");
		rdbInGroup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rdbInGroupActionPerformed(e);
			}
		});
		rdbInGroup.setBounds(30, 50, 130, 23);
		paneContents.add(rdbInGroup, JLayeredPane.DEFAULT_LAYER);

		grpGroup.add(rdbAllGroups);
		rdbAllGroups.setText("In all groups (Global)");
		// All-groups radio has two listeners: the item listener runs the name check on every
		// selected or deselected transition, including programmatic ones, while the action
		// listener only toggles the combo on user clicks.
		rdbAllGroups.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				rdbAllGroupsItemStateChanged(e);
			}
		});
		rdbAllGroups.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rdbAllGroupsActionPerformed(e);
			}
		});
		rdbAllGroups.setBounds(30, 80, 150, 23);
		paneContents.add(rdbAllGroups, JLayeredPane.DEFAULT_LAYER);

		// Combo changes go through the duplicate-name check unless a bulk reload is in progress.
		cmbNetworkGroup.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				cmbNetworkGroupItemStateChanged(e);
			}
		});
		cmbNetworkGroup.setBounds(180, 50, 320, 20);
		paneContents.add(cmbNetworkGroup, JLayeredPane.DEFAULT_LAYER);

		// Titled-border labels act as frames; added last with no position, they go to the bottom
		// of the default layer and so sit behind the controls inside them.
		lblGroupMembership.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(
				EtchedBorder.RAISED), "Group Membership"));
		lblGroupMembership.setBounds(10, 30, 500, 80);
		paneContents.add(lblGroupMembership, JLayeredPane.DEFAULT_LAYER);

		lblCommonSettings.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(
				EtchedBorder.RAISED), "Common Settings"));
		lblCommonSettings.setBounds(10, 370, 500, 130);
		paneContents.add(lblCommonSettings, JLayeredPane.DEFAULT_LAYER);
		lblCommonSettings.getAccessibleContext().setAccessibleName("Common Settings");

		lblNetworkMedia.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(
				EtchedBorder.RAISED), "Choose Your Network Media"));
		lblNetworkMedia.setBounds(10, 110, 500, 260);
		paneContents.add(lblNetworkMedia, JLayeredPane.DEFAULT_LAYER);
		lblNetworkMedia.getAccessibleContext().setAccessibleName("Choose Your Network Media");

		lblName.setText("Name:");
		lblName.setBounds(20, 10, 130, 20);
		paneContents.add(lblName, JLayeredPane.DEFAULT_LAYER);

		txtNetworkName.setBounds(180, 10, 320, 20);
		paneContents.add(txtNetworkName, JLayeredPane.DEFAULT_LAYER);

		// paneContents fills the panel, preferring 538 by 563 and allowed to grow to
		// Short.MAX_VALUE in either direction.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(paneContents,
				GroupLayout.DEFAULT_SIZE, 538, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(paneContents,
				GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE));

	}

	/**
	 * Passes false so the new security panel is not filled from stored data, then asks netPanel to
	 * clean up its network store after the tab rebuild.
	 */
	private void btnWiredMediasetWiredMedia(ActionEvent e) {
		setWiredMediaType( false );
		netPanel.cleanupNetworkStore();
	}

	private void btnWifiMediasetWifiMedia(ActionEvent e) {
		setWifiMediaType( false );
		netPanel.cleanupNetworkStore();
	}

	/**
	 * Opens a chooser with no parent; only an approved choice replaces the script path with the
	 * file's absolute path, so cancelling leaves the field as it was.
	 */
	private void btnBrowseWiredActionPerformed(ActionEvent e) {
		JFileChooser fc = new JFileChooser();
		if ( fc.showDialog(null, "Select") == JFileChooser.APPROVE_OPTION ) {
			txtWiredScript.setText( fc.getSelectedFile().getAbsolutePath() );
		}
	}

	private void btnBrowseWifiActionPerformed(ActionEvent e) {
		JFileChooser fc = new JFileChooser();
		if ( fc.showDialog(null, "Select") == JFileChooser.APPROVE_OPTION ) {
			txtWifiScript.setText( fc.getSelectedFile().getAbsolutePath() );
		}
	}

	static private String lastSel = null;

	/**
	 * Combo stays usable only while "In all groups" is not selected.
	 */
	private void rdbInGroupActionPerformed(ActionEvent e) {
		cmbNetworkGroup.setEnabled( !rdbAllGroups.isSelected() );
	}

	/**
	 * Runs on both selection and deselection of rdbAllGroups; when the current name is taken it
	 * warns and falls back to "In group", and the deselection that fallback causes re-enters this
	 * method with bNested true, so the warning shows only once.
	 */
	private void rdbAllGroupsItemStateChanged(ItemEvent e) {
		boolean bNested = bInsideHandler;
		if ( !bNested ) bInsideHandler = true;

		// Checker gets the data model and the starting group and network names and is asked
		// whether the pair now shown by netPanel is available.
		NameChecker nc = new NameChecker(editor.dm, initGroupName, initNetName);
		String curGroupName = netPanel.getCurrentGroupName();
		String curNetName = netPanel.getCurrentNetworkName();
		if ( ! nc.isAvailable(curGroupName, curNetName) ) {
			if ( !bNested )
				showWarningMsg(curNetName);
			// Selecting rdbInGroup deselects rdbAllGroups through the shared ButtonGroup, which is
			// what triggers the nested call.
			rdbInGroup.setSelected( true );
			cmbNetworkGroup.setEnabled( true );
		}

		if ( !bNested ) bInsideHandler = false;
	}

	private void rdbAllGroupsActionPerformed(ActionEvent e) {
		cmbNetworkGroup.setEnabled( !rdbAllGroups.isSelected() );
	}

	/**
	 * Validates a user-made group choice and reverts to the last accepted group when the network
	 * name already exists there.
	 */
	private void cmbNetworkGroupItemStateChanged(ItemEvent e) {
		// Do not fire when setting group dynamically (not by the user).
		if ( isLoading ) return;

		// JComboBox fires DESELECTED for the old item and SELECTED for the new one, so filtering
		// keeps the check to one run per change.
		if (e.getStateChange() != ItemEvent.SELECTED)
			return;

		boolean bNested = bInsideHandler;
		if ( !bNested ) bInsideHandler = true;

		NameChecker nc = new NameChecker(editor.dm, initGroupName, initNetName);
		String curGroupName = netPanel.getCurrentGroupName();
		String curNetName = netPanel.getCurrentNetworkName();
		if ( ! nc.isAvailable(curGroupName, curNetName) ) {
			if ( !bNested )
				showWarningMsg(curNetName);
			// Reverting fires this listener again as a nested call: picking "B" where the name
			// exists warns once, then setSelectedItem("A") rechecks "A" silently and, if
			// available, leaves lastGroupName at "A".
			cmbNetworkGroup.setSelectedItem(lastGroupName);
		} else
			lastGroupName = curGroupName;

		if ( !bNested ) bInsideHandler = false;
	}

	/**
	 * No checks of its own; the result is whatever the parent panel reports.
	 */
	@Override
	public boolean checkPanelDataChange(boolean check_only) {
		//  This object's processing
		if ( super.checkPanelDataChange(check_only) ) return true;
		return false;
	}

	/**
	 * Leaves neither media radio selected, clears the media type and name, and reloads groups with
	 * the data model's default group name.
	 */
	@Override
	public void resetPanel() {
		grpMediaType.clearSelection();
		netType = "";
		txtNetworkName.setText("");
		loadGroups(editor.dm.chooseDefaultGroupname());
	}

	/**
	 * Rebuilds the group combo from editor.dm.groupStore and selects either a group or the global
	 * option; isLoading keeps the combo handler quiet while items are removed, added and selected.
	 */
	void loadGroups(String groupName) {
		isLoading = true;
		cmbNetworkGroup.removeAllItems();
		// Entries with no "group.groupName" value and the group named "Global" are skipped, since
		// global membership is expressed by rdbAllGroups instead.
		for (int idx = 0; idx < editor.dm.groupStore.size(); ++idx) {
			String name = (String)editor.dm.groupStore.get(idx).get("group.groupName");
			if (name != null && !name.equals("Global"))
				cmbNetworkGroup.addItem(name);
		}
		// loadGroups("") selects "In all groups" and disables the combo; loadGroups("Lab") selects
		// "In group" and tries to select "Lab", which leaves the selection unchanged if "Lab" was
		// not added, as the combo is not editable.
		if (groupName.isEmpty())
			rdbAllGroups.setSelected(true);
		else
			rdbInGroup.setSelected(true);
		if (!groupName.isEmpty()) {
			cmbNetworkGroup.setEnabled(true);
			cmbNetworkGroup.setSelectedItem(groupName);
		} else
			cmbNetworkGroup.setEnabled(false);
		isLoading = false;
	}

	/**
	 * Switches the network to wired media; bLoad is true when stored data should fill the new
	 * security panel and false for a user click.
	 */
	void setWiredMediaType(boolean bLoad) {
		netType = "wiredNetwork";
		netPanel.getCurrentNetworkName();
		SecurityLevelPanel pnlSecurity = new SecurityLevelPanel(editor, "wiredNetwork");
		// Every tab from "Security Level" to the end is removed, walking backwards so remaining
		// indexes stay valid; with tabs Media Type, Security Level, User Auth and Credentials,
		// tabPtr is 1, the loop removes indexes 3, 2 and 1, and the new panel goes back at 1.
		int tabPtr = netPanel.paneNetworks.indexOfTab("Security Level");
		if ( tabPtr != -1 ) {
			for ( int count = netPanel.paneNetworks.getTabCount() - 1; count >= tabPtr; --count ) {
				netPanel.currentSet.remove(netPanel.paneNetworks.getComponentAt(count));
				netPanel.paneNetworks.removeTabAt(count);
			}
		} else {
			// With no security tab yet, the new one is inserted at position 1.
			tabPtr = 1;
		}
		netPanel.paneNetworks.insertTab("Security Level", null, pnlSecurity, "", tabPtr);
		// The editor field has to point at the new panel before the following lines read its
		// sub-panes.
		editor.pnlSecurityLevel9 = pnlSecurity;
		editor.pnlSecurityLevel9.paneWiredSecurity.setVisible( true );
		editor.pnlSecurityLevel9.paneWifiSecurity.setVisible(false);
		lblSSID.setEnabled(false);
		txtSSID.setEnabled(false);
		chbHidden.setEnabled(false);
		chbCorporate.setEnabled(false);
		btnBrowseWired.setVisible( true );
		txtWiredScript.setVisible( true );
		txtWiredConnTimeout.setVisible( true );
		btnBrowseWired.setEnabled(true);
		txtWiredScript.setEnabled(true);
		txtWiredConnTimeout.setEnabled(true);
		btnBrowseWifi.setEnabled(false);
		txtWifiScript.setEnabled(false);
		txtWifiConnTimeout.setEnabled(false);
		btnBrowseWifi.setVisible( false );
		txtWifiScript.setVisible( false );
		txtWifiConnTimeout.setVisible( false );
		lblAssocTimeout.setEnabled(false);
		lblSeconds.setEnabled(false);
		txtAssocTimeout.setEnabled(false);

		// Visibility of the 802.1X pane and association mode follows the wired auth button of the
		// newly built panel, read before any stored data is loaded into it at the end.
		if ( !editor.pnlSecurityLevel9.btnAuthNetworkWired.isSelected() ) {
			editor.pnlSecurityLevel9.paneDot1x.setVisible(false);
			editor.pnlSecurityLevel9.cbxAssocMode.setVisible(false);
			editor.pnlSecurityLevel9.lblAssocMode.setVisible(false);
		} else {
			editor.pnlSecurityLevel9.paneDot1x.setVisible(true);
			editor.pnlSecurityLevel9.cbxAssocMode.setVisible(true);
			editor.pnlSecurityLevel9.lblAssocMode.setVisible(true);
		}

		// remove User Auth panel
		int panelNo = netPanel.paneNetworks.indexOfTab("User Auth");
		// Removing User Auth also removes the tab after it and, when that tab is "Certificates",
		// the one after that too; each panel and its subSet leave currentSet, and tabs are removed
		// highest index first so panelNo stays correct.
		if ( panelNo != -1 ) {
			((AuthPanel)netPanel.paneNetworks.getComponentAt( panelNo )).removePACPanel();
			BaseLoadablePanel credPanel = (BaseLoadablePanel)netPanel.paneNetworks.getComponentAt( panelNo + 1 );
			netPanel.currentSet.removeAll(credPanel.subSet);
			netPanel.currentSet.remove(credPanel);
			AuthPanel authPanel = (AuthPanel)netPanel.paneNetworks.getComponentAt( panelNo );
			netPanel.currentSet.removeAll(authPanel.subSet);
			netPanel.currentSet.remove(authPanel);
			if ( netPanel.paneNetworks.getTitleAt( panelNo + 1 ).equals("Certificates") ) {
				credPanel = (BaseLoadablePanel)netPanel.paneNetworks.getComponentAt( panelNo + 2 );
				netPanel.currentSet.removeAll(credPanel.subSet);
				netPanel.currentSet.remove(credPanel);
				netPanel.paneNetworks.removeTabAt( panelNo + 2 );
				netPanel.paneNetworks.removeTabAt( panelNo + 1 );
			} else {
				netPanel.paneNetworks.removeTabAt( panelNo + 1 );
			}
			netPanel.paneNetworks.removeTabAt( panelNo );
		}
		// Looked up only after the User Auth tabs are gone, so the index reflects the pane as it
		// is now.
		panelNo = netPanel.paneNetworks.indexOfTab("Machine Auth");
		// remove Machine Auth panel
		if ( panelNo != -1 ) {
			((AuthPanel)netPanel.paneNetworks.getComponentAt( panelNo )).removePACPanel();
			BaseLoadablePanel credPanel = (BaseLoadablePanel)netPanel.paneNetworks.getComponentAt( panelNo + 1 );
			netPanel.currentSet.removeAll(credPanel.subSet);
			netPanel.currentSet.remove(credPanel);
			AuthPanel authPanel = (AuthPanel)netPanel.paneNetworks.getComponentAt( panelNo );
			netPanel.currentSet.removeAll(authPanel.subSet);
			netPanel.currentSet.remove(authPanel);
			if ( netPanel.paneNetworks.getTitleAt( panelNo + 1 ).equals("Certificates") ) {
				credPanel = (BaseLoadablePanel)netPanel.paneNetworks.getComponentAt( panelNo + 2 );
				netPanel.currentSet.removeAll(credPanel.subSet);
				netPanel.currentSet.remove(credPanel);
				netPanel.paneNetworks.removeTabAt( panelNo + 2 );
				netPanel.paneNetworks.removeTabAt( panelNo + 1 );
			} else {
				netPanel.paneNetworks.removeTabAt( panelNo + 1 );
			}
			netPanel.paneNetworks.removeTabAt( panelNo );
		}
		// Stored wired security settings are copied into the new panel only on the load path.
		if ( bLoad )
			editor.mapper.populateSecurityLevel(pnlSecurity, "wiredNetwork");
	}

	/**
	 * Mirror of setWiredMediaType for Wi-Fi: enables SSID, hidden, corporate and association
	 * fields, shows the Wi-Fi script and timeout controls, and hides the wired ones.
	 */
	void setWifiMediaType(boolean bLoad) {
		netType = "wifiNetwork";
		netPanel.getCurrentNetworkName();
		SecurityLevelPanel pnlSecurity = new SecurityLevelPanel(editor, "wifiNetwork");
		int tabPtr = netPanel.paneNetworks.indexOfTab("Security Level");
		if ( tabPtr != -1 ) {
			for ( int count = netPanel.paneNetworks.getTabCount() - 1; count >= tabPtr; --count ) {
				netPanel.currentSet.remove(netPanel.paneNetworks.getComponentAt(count));
				netPanel.paneNetworks.removeTabAt(count);
			}
		} else {
			tabPtr = 1;
		}
		// Same rebuild as the wired case: the old security tab and everything after it are gone,
		// so insertion at tabPtr restores the security tab in its former place.
		netPanel.paneNetworks.insertTab("Security Level", null, pnlSecurity, "", tabPtr);
		editor.pnlSecurityLevel9 = pnlSecurity;
		editor.pnlSecurityLevel9.paneWiredSecurity.setVisible( false );
		editor.pnlSecurityLevel9.paneWifiSecurity.setVisible( true );
		lblSSID.setEnabled(true);
		txtSSID.setEnabled(true);
		chbHidden.setEnabled(true);
		chbCorporate.setEnabled(true);
		btnBrowseWired.setEnabled(false);
		txtWiredScript.setEnabled(false);
		txtWiredConnTimeout.setEnabled(false);
		btnBrowseWired.setVisible( false );
		txtWiredScript.setVisible( false );
		txtWiredConnTimeout.setVisible( false );
		btnBrowseWifi.setEnabled(true);
		txtWifiScript.setEnabled(true);
		txtWifiConnTimeout.setEnabled(true);
		btnBrowseWifi.setVisible( true );
		txtWifiScript.setVisible( true );
		txtWifiConnTimeout.setVisible( true );
		lblAssocTimeout.setEnabled(true);
		lblSeconds.setEnabled(true);
		txtAssocTimeout.setEnabled(true);
		// Wi-Fi variant reads btnAuthNetworkWifi from the fresh panel to decide whether the 802.1X
		// pane and association mode appear.
		if ( !editor.pnlSecurityLevel9.btnAuthNetworkWifi.isSelected() ) {
			editor.pnlSecurityLevel9.paneDot1x.setVisible(false);
			editor.pnlSecurityLevel9.cbxAssocMode.setVisible(false);
			editor.pnlSecurityLevel9.lblAssocMode.setVisible(false);
		} else {
			editor.pnlSecurityLevel9.paneDot1x.setVisible(true);
			editor.pnlSecurityLevel9.cbxAssocMode.setVisible(true);
			editor.pnlSecurityLevel9.lblAssocMode.setVisible(true);
		}

		// remove User Auth panel
		int panelNo = netPanel.paneNetworks.indexOfTab("User Auth");
		// Here the tab after User Auth is cast to CertPanel when titled "Certificates", with the
		// CredPanel one further on; otherwise the next tab itself is taken as the CredPanel.
		if ( panelNo != -1 ) {
			((AuthPanel)netPanel.paneNetworks.getComponentAt( panelNo )).removePACPanel();
			AuthPanel authPanel = (AuthPanel)netPanel.paneNetworks.getComponentAt( panelNo );
			netPanel.currentSet.removeAll(authPanel.subSet);
			netPanel.currentSet.remove(authPanel);
			if ( netPanel.paneNetworks.getTitleAt( panelNo + 1 ).equals("Certificates") ) {
				CertPanel certPanel = (CertPanel)netPanel.paneNetworks.getComponentAt( panelNo + 1 );
				netPanel.currentSet.removeAll(certPanel.subSet);
				netPanel.currentSet.remove(certPanel);
				// getComponentAt is used here, so the index refers to the pane's tab order.
				CredPanel credPanel = (CredPanel)netPanel.paneNetworks.getComponentAt( panelNo + 2 );
				netPanel.currentSet.removeAll(credPanel.subSet);
				netPanel.currentSet.remove(credPanel);
				netPanel.paneNetworks.removeTabAt( panelNo + 2 );
				netPanel.paneNetworks.removeTabAt( panelNo + 1 );
			} else {
				CredPanel credPanel = (CredPanel)netPanel.paneNetworks.getComponentAt( panelNo + 1 );
				netPanel.currentSet.removeAll(credPanel.subSet);
				netPanel.currentSet.remove(credPanel);
				netPanel.paneNetworks.removeTabAt( panelNo + 1 );
			}
			netPanel.paneNetworks.removeTabAt( panelNo );
		}
		// Machine Auth tabs are cleared the same way, after User Auth removal has shifted indexes.
		panelNo = netPanel.paneNetworks.indexOfTab("Machine Auth");
		// remove Machine Auth panel
		if ( panelNo != -1 ) {
			((AuthPanel)netPanel.paneNetworks.getComponentAt( panelNo )).removePACPanel();
			AuthPanel authPanel = (AuthPanel)netPanel.paneNetworks.getComponentAt( panelNo );
			netPanel.currentSet.removeAll(authPanel.subSet);
			netPanel.currentSet.remove(authPanel);
			if ( netPanel.paneNetworks.getTitleAt( panelNo + 1 ).equals("Certificates") ) {
				CertPanel certPanel = (CertPanel)netPanel.paneNetworks.getComponentAt( panelNo + 1 );
				netPanel.currentSet.removeAll(certPanel.subSet);
				netPanel.currentSet.remove(certPanel);
				CredPanel credPanel = (CredPanel)netPanel.paneNetworks.getComponentAt( panelNo + 2 );
				netPanel.currentSet.removeAll(credPanel.subSet);
				netPanel.currentSet.remove(credPanel);
				netPanel.paneNetworks.removeTabAt( panelNo + 2 );
				netPanel.paneNetworks.removeTabAt( panelNo + 1 );
			} else {
				CredPanel credPanel = (CredPanel)netPanel.paneNetworks.getComponentAt( panelNo + 1 );
				netPanel.currentSet.removeAll(credPanel.subSet);
				netPanel.currentSet.remove(credPanel);
				netPanel.paneNetworks.removeTabAt( panelNo + 1 );
			}
			netPanel.paneNetworks.removeTabAt( panelNo );
		}
		// Stored data goes in only on the load path, after visibility has been set from the
		// panel's initial state.
		if ( bLoad )
			editor.mapper.populateSecurityLevel(pnlSecurity, "wifiNetwork");
		// Focus moves to the SSID field, which the Wi-Fi choice has just enabled.
		txtSSID.requestFocus();
	}

	/**
	 * Modal warning with no parent that uses HTML to italicize the network name in the message.
	 */
	void showWarningMsg(String netName) {
		JOptionPane.showMessageDialog(null, "<html>The network name <i>" + netName
				+ "</i> already exists.</html>", "Warning", JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Holds "", "wiredNetwork" or "wifiNetwork" as set by resetPanel and the two media setters.
	 */
	String netType = "";
	private ButtonGroup grpMediaType;
	private JButton btnBrowseWired;
	private JLabel lblWiredScript;
	JRadioButton btnWiredMedia;
	private JLabel lblWired_1;
	private JLabel lblWired_2;
	JRadioButton btnWifiMedia;
	private JLabel lblWifi_1;
	private JLabel lblWifi_2;
	private JLabel lblWifiConnTimeout;
	private JLabel lblWiredConnTimeout;
	private JLabel lblSeconds1;
	private JLabel labWifiScript;
	JLabel lblSSID;
	private JCheckBox chbHidden;
	private JCheckBox chbCorporate;
	JLabel lblAssocTimeout;
	private JLabel lblSeconds;
	private JLabel lblGroupMembership;
	private JLabel lblCommonSettings;
	private JLabel lblNetworkMedia;
	private JLabel lblName;
	private ButtonGroup grpGroup;
	JRadioButton rdbInGroup;
	JRadioButton rdbAllGroups;
	JComboBox cmbNetworkGroup;

	JTextField txtWiredScript;
	JTextField txtWiredConnTimeout;
	private JButton btnBrowseWifi;
	JTextField txtWifiScript;
	JTextField txtSSID;
	JTextField txtAssocTimeout;
	JTextField txtWifiConnTimeout;
	JTextField txtNetworkName;

	// Track previous added group name
	String lastGroupName = "";
	/**
	 * Set once in the constructor and passed to every NameChecker, unlike lastGroupName which
	 * moves with accepted selections.
	 */
	String initGroupName = "";
	String initNetName = null;		// initial network name, may be null
	/**
	 * True only inside loadGroups, where it makes the combo item handler return at once.
	 */
	private boolean isLoading = false;
	private boolean bInsideHandler = false;		// protect the handler against recursive calling
	private JLayeredPane paneContents;
}
