/*
 * Builds a Swing form of preference check boxes, a list of server names and a list of certificate
 * fingerprints, and places every control at fixed pixel bounds on one layered pane. The
 * constructor must run initComponents, then initRestrictPreferenceCachingOptions, then reset,
 * because the caching-options array copies references from fields that initComponents creates, and
 * reset walks that array. The Add and Delete buttons of both lists hand their work to
 * ListFunctions, and list selection events drive the state of the matching Delete button. The All
 * caching box forces the three individual caching boxes to its own state and locks them while it
 * is selected. The settings controls are protected or public fields, so code outside the class
 * reads and writes the form through them.
 */
package com.cisco.acprofile.VpnLocal;

import com.cisco.acprofile.ListFunctions;
import com.cisco.acprofile.ValidatingPanelInterface;
import com.cisco.acprofile.Vpn.VpnProfileEditor;

import java.awt.event.ActionEvent;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;

public class PreferencesPanel extends JPanel implements ValidatingPanelInterface   {
  VpnLocalEditor editor = null;
  /**
   * Backing model for the fingerprint list; initComponents attaches it, the Add and Delete
   * handlers change it through ListFunctions, and reset empties it, so it is the one place the
   * entered fingerprints live.
   */
  protected DefaultListModel trustedISECertFingerprintsListModel = new DefaultListModel();
  /**
   * Backing model for the server name list, shared in the same way by initComponents, the Add and
   * Delete handlers and reset.
   */
  protected DefaultListModel serverNameListModel = new DefaultListModel();
  /**
   * Collects the three individual caching boxes, but not All itself, so they can be driven as a
   * group; run before initComponents it would copy three nulls, and the first loop over the array
   * would throw a NullPointerException.
   */
  private void initRestrictPreferenceCachingOptions(){
  	restrictPreferenceCachingOptions = new JCheckBox[] {
  			restrictPreferenceCachingCredentialsCheckBox, 
  			restrictPreferenceCachingThumbprintsCheckBox, 
  			restrictPreferenceCachingASSCheckBox
  	};
  }
  /**
   * Filled by initRestrictPreferenceCachingOptions and read by
   * restrictPreferenceCachingAllChecboxChanged; it has exactly three entries, in the order
   * Credentials, Thumbprints, Optimal Gateway Selection.
   */
  protected JCheckBox[] restrictPreferenceCachingOptions;

  public PreferencesPanel(VpnLocalEditor pv) {
    editor = pv;
    initComponents();
    // Must follow initComponents, since it reads check box fields that initComponents assigns.
    initRestrictPreferenceCachingOptions();
    // Runs last so the form starts from the same defaults that a later reset restores, including
    // the unlocked caching boxes.
    reset();
  }

  /**
   * Creates each control, sets its text, tooltip and starting selection, adds it to jLayeredPane1
   * and gives it absolute bounds; a JLayeredPane has no layout manager by default, so setBounds
   * alone fixes each position and size. Rows run top to bottom: general options at y 20 to 200,
   * caching at 240 to 270, certificate stores at 320 to 350, update policy at 390 to 690, server
   * names at 720 to 880 and fingerprints at 900 to 1080.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    jLayeredPane1 = new javax.swing.JLayeredPane();
    fipsModeCheckBox = new javax.swing.JCheckBox();
    bypassCheckBox = new javax.swing.JCheckBox();
    restrictWebLaunchCheckBox = new javax.swing.JCheckBox();
    strictCertificateTrustCheckBox = new javax.swing.JCheckBox();
    excludeFirefoxNssCertStroreCheckBox = new javax.swing.JCheckBox();
    excludePemFileCertStroreCheckBox1 = new javax.swing.JCheckBox();
    allowSoftwareUpdatesCheckBox = new javax.swing.JCheckBox();
    allowProfileUpdatesCheckBox = new javax.swing.JCheckBox();
    allowServiceProfileUpdatesCheckBox = new javax.swing.JCheckBox();
    serverNameLabel = new javax.swing.JLabel();
    serverNameTextField = new javax.swing.JTextField();
    serverNameAdd = new javax.swing.JButton();
    serverNameDelete = new javax.swing.JButton();
    loadBalScrollPane = new javax.swing.JScrollPane();
    serverNameList = new javax.swing.JList();
    jLabel1 = new javax.swing.JLabel();
    jSeparator3 = new javax.swing.JSeparator();
    jSeparator1 = new javax.swing.JSeparator();
    allowComplianceModuleUpdatesCheckBox = new javax.swing.JCheckBox();
    allowLocalizationUpdatesCheckBox = new javax.swing.JCheckBox();
    enablecrlcheckCheckBox = new javax.swing.JCheckBox();
    allowMgmtProfileUpdatesCheckBox = new javax.swing.JCheckBox();
    restrictScriptUpdateCheckBox = new javax.swing.JCheckBox();
    restrictHelpUpdatesCheckBox = new javax.swing.JCheckBox();
    restrictResourceUpdatesCheckBox = new javax.swing.JCheckBox();
    restrictL10NUpdatesCheckBox = new javax.swing.JCheckBox();
    jSeparator4 = new javax.swing.JSeparator();
    trustedISECertFingerprintsLabel = new javax.swing.JLabel();
    trustedISECertFingerprintsTextField = new javax.swing.JTextField();
    trustedISECertFingerprintsScrollPane = new javax.swing.JScrollPane();
    trustedISECertFingerprintsList = new javax.swing.JList();
    trustedISECertFingerprintsAddButton = new javax.swing.JButton();
    trustedISECertFingerprintsDeleteButton = new javax.swing.JButton();
    allowISEPostureProfileUpdatesCheckBox = new javax.swing.JCheckBox();
    allowHelpUpdatesCheckBox = new javax.swing.JCheckBox();
    allowResourceUpdatesCheckBox = new javax.swing.JCheckBox();
    allowScriptUpdatesCheckBox = new javax.swing.JCheckBox();
    restrictServerCertStoreCheckBox = new javax.swing.JCheckBox();
    enableOCSPCheckCheckBox = new javax.swing.JCheckBox();
    restrictPreferenceCachingCredentialsCheckBox = new javax.swing.JCheckBox();
    jSeparator2 = new javax.swing.JSeparator();
    restrictPreferenceCachingThumbprintsCheckBox = new javax.swing.JCheckBox();
    restrictPreferenceCachingASSCheckBox = new javax.swing.JCheckBox();
    restrictPreferenceCachingAllCheckBox = new javax.swing.JCheckBox();
    jLabel2 = new javax.swing.JLabel();
    bypassDefaultLocalizationCheckBox = new javax.swing.JCheckBox();
    restrictIPCToTrustedAppsCheckBox = new javax.swing.JCheckBox();

    fipsModeCheckBox.setText("FIPS Mode");
    jLayeredPane1.add(fipsModeCheckBox);
    fipsModeCheckBox.setBounds(20, 20, 120, 20);

    bypassCheckBox.setText("Bypass Downloader");
    jLayeredPane1.add(bypassCheckBox);
    bypassCheckBox.setBounds(20, 50, 160, 20);

    restrictWebLaunchCheckBox.setText("Restrict Web Launch");
    jLayeredPane1.add(restrictWebLaunchCheckBox);
    restrictWebLaunchCheckBox.setBounds(250, 20, 190, 20);

    strictCertificateTrustCheckBox.setText("Strict Certificate Trust");
    jLayeredPane1.add(strictCertificateTrustCheckBox);
    strictCertificateTrustCheckBox.setBounds(250, 50, 140, 20);

    excludeFirefoxNssCertStroreCheckBox.setText("Exclude Firefox NSS Certificate Store");
    jLayeredPane1.add(excludeFirefoxNssCertStroreCheckBox);
    excludeFirefoxNssCertStroreCheckBox.setBounds(20, 350, 220, 20);

    excludePemFileCertStroreCheckBox1.setText("Exclude PEM File Certificate Store");
    jLayeredPane1.add(excludePemFileCertStroreCheckBox1);
    excludePemFileCertStroreCheckBox1.setBounds(20, 320, 220, 20);

    // The Allow...Updates boxes start selected here, and reset selects them again, so a new panel
    // and a reset panel show the same defaults.
    allowSoftwareUpdatesCheckBox.setSelected(true);
    allowSoftwareUpdatesCheckBox.setText("Allow Software Updates From Any Server");
    jLayeredPane1.add(allowSoftwareUpdatesCheckBox);
    allowSoftwareUpdatesCheckBox.setBounds(50, 420, 390, 20);

    allowProfileUpdatesCheckBox.setSelected(true);
    allowProfileUpdatesCheckBox.setText("Allow VPN Profile Updates From Any Server");
    jLayeredPane1.add(allowProfileUpdatesCheckBox);
    allowProfileUpdatesCheckBox.setBounds(50, 480, 390, 20);

    allowServiceProfileUpdatesCheckBox.setSelected(true);
    allowServiceProfileUpdatesCheckBox.setText("Allow Service Profile Updates From Any Server");
    jLayeredPane1.add(allowServiceProfileUpdatesCheckBox);
    allowServiceProfileUpdatesCheckBox.setBounds(50, 570, 390, 20);

    serverNameLabel.setBackground(VpnProfileEditor.getBackgroundColor());
    serverNameLabel.setText("Server Name");
    jLayeredPane1.add(serverNameLabel);
    serverNameLabel.setBounds(50, 720, 110, 20);

    serverNameTextField.setToolTipText("Collection of one or more load balancing servers.");
    serverNameTextField.setPreferredSize(new java.awt.Dimension(120, 20));
    jLayeredPane1.add(serverNameTextField);
    serverNameTextField.setBounds(140, 750, 250, 23);

    serverNameAdd.setText("Add");
    // Each anonymous listener only forwards the event to a private handler below, which keeps the
    // handling logic out of this builder.
    serverNameAdd.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        serverNameAddActionPerformed(evt);
      }
    });

    jLayeredPane1.add(serverNameAdd);
    serverNameAdd.setBounds(410, 750, 90, 23);

    serverNameDelete.setText("Delete");
    // Starts disabled because the list starts with no selection; the shown code passes this button
    // only to ListFunctions.listValueChanged_2 from the selection handler.
    serverNameDelete.setEnabled(false);
    serverNameDelete.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        serverNameDeleteActionPerformed(evt);
      }
    });

    jLayeredPane1.add(serverNameDelete);
    serverNameDelete.setBounds(410, 790, 90, 23);

    // Binding the shared model means a clear on serverNameListModel, as reset does, also empties
    // the visible list.
    serverNameList.setModel(serverNameListModel);
    serverNameList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
        serverNameListValueChanged(evt);
      }
    });

    loadBalScrollPane.setViewportView(serverNameList);

    jLayeredPane1.add(loadBalScrollPane);
    loadBalScrollPane.setBounds(140, 790, 250, 90);

    jLabel1.setText("Update Policy");
    jLayeredPane1.add(jLabel1);
    jLabel1.setBounds(20, 390, 140, 20);

    jLayeredPane1.add(jSeparator3);
    jSeparator3.setBounds(20, 380, 470, 10);

    jLayeredPane1.add(jSeparator1);
    jSeparator1.setBounds(20, 230, 470, 10);

    allowComplianceModuleUpdatesCheckBox.setSelected(true);
    allowComplianceModuleUpdatesCheckBox.setText("Allow Compliance Module Updates From Any Server");
    jLayeredPane1.add(allowComplianceModuleUpdatesCheckBox);
    allowComplianceModuleUpdatesCheckBox.setBounds(50, 450, 390, 20);

    allowLocalizationUpdatesCheckBox.setSelected(true);
    allowLocalizationUpdatesCheckBox.setText("Allow Localization Updates From Any Server");
    jLayeredPane1.add(allowLocalizationUpdatesCheckBox);
    allowLocalizationUpdatesCheckBox.setBounds(50, 690, 390, 20);

    // setLabel is the older AbstractButton alias for setText, so this box gets its caption the
    // same way as the others.
    enablecrlcheckCheckBox.setLabel("Enable CRL Check");
    jLayeredPane1.add(enablecrlcheckCheckBox);
    enablecrlcheckCheckBox.setBounds(20, 80, 140, 20);

    allowMgmtProfileUpdatesCheckBox.setSelected(true);
    allowMgmtProfileUpdatesCheckBox.setText("Allow Management VPN Profile Updates From Any Server");
    jLayeredPane1.add(allowMgmtProfileUpdatesCheckBox);
    allowMgmtProfileUpdatesCheckBox.setBounds(50, 510, 390, 20);

    restrictScriptUpdateCheckBox.setText("Restrict Script Web-Deploy Updates");
    jLayeredPane1.add(restrictScriptUpdateCheckBox);
    restrictScriptUpdateCheckBox.setBounds(20, 110, 200, 20);

    restrictHelpUpdatesCheckBox.setText("Restrict Help Web-Deploy Updates");
    jLayeredPane1.add(restrictHelpUpdatesCheckBox);
    restrictHelpUpdatesCheckBox.setBounds(250, 110, 210, 20);

    restrictResourceUpdatesCheckBox.setText("Restrict Resource Web-Deploy Updates");
    jLayeredPane1.add(restrictResourceUpdatesCheckBox);
    restrictResourceUpdatesCheckBox.setBounds(20, 140, 230, 20);

    restrictL10NUpdatesCheckBox.setText("Restrict Localization Web-Deploy Updates");
    jLayeredPane1.add(restrictL10NUpdatesCheckBox);
    restrictL10NUpdatesCheckBox.setBounds(250, 140, 250, 20);

    // The fingerprint section sits lowest on the pane, reaching y 1080, which is why the vertical
    // layout reserves a preferred height of 1099.
    jLayeredPane1.add(jSeparator4);
    jSeparator4.setBounds(30, 900, 470, 10);

    trustedISECertFingerprintsLabel.setText("Trusted ISE Certificate Fingerprints (SHA-256)");
    jLayeredPane1.add(trustedISECertFingerprintsLabel);
    trustedISECertFingerprintsLabel.setBounds(30, 920, 280, 20);

    jLayeredPane1.add(trustedISECertFingerprintsTextField);
    trustedISECertFingerprintsTextField.setBounds(30, 950, 360, 23);

    // Bound to the protected fingerprint model, so entries added or cleared there show here at
    // once.
    trustedISECertFingerprintsList.setModel(trustedISECertFingerprintsListModel);
    trustedISECertFingerprintsList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
        trustedISECertFingerprintsListValueChanged(evt);
      }
    });

    trustedISECertFingerprintsScrollPane.setViewportView(trustedISECertFingerprintsList);

    jLayeredPane1.add(trustedISECertFingerprintsScrollPane);
    trustedISECertFingerprintsScrollPane.setBounds(30, 990, 360, 90);

    trustedISECertFingerprintsAddButton.setText("Add");
    trustedISECertFingerprintsAddButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        trustedISECertFingerprintsAddActionPerformed(evt);
      }
    });

    jLayeredPane1.add(trustedISECertFingerprintsAddButton);
    trustedISECertFingerprintsAddButton.setBounds(410, 950, 90, 23);

    trustedISECertFingerprintsDeleteButton.setText("Delete");
    // Disabled until the selection handler passes it to ListFunctions.listValueChanged_2, as with
    // the server name Delete button.
    trustedISECertFingerprintsDeleteButton.setEnabled(false);
    trustedISECertFingerprintsDeleteButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        trustedISECertFingerprintsDeleteActionPerformed(evt);
      }
    });

    jLayeredPane1.add(trustedISECertFingerprintsDeleteButton);
    trustedISECertFingerprintsDeleteButton.setBounds(410, 990, 90, 23);

    allowISEPostureProfileUpdatesCheckBox.setSelected(true);
    allowISEPostureProfileUpdatesCheckBox.setText("Allow ISE Posture Profile Updates From Any Server");
    jLayeredPane1.add(allowISEPostureProfileUpdatesCheckBox);
    allowISEPostureProfileUpdatesCheckBox.setBounds(50, 540, 390, 20);

    allowHelpUpdatesCheckBox.setSelected(true);
    allowHelpUpdatesCheckBox.setText("Allow Help Updates From Any Server");
    jLayeredPane1.add(allowHelpUpdatesCheckBox);
    allowHelpUpdatesCheckBox.setBounds(50, 630, 390, 20);

    allowResourceUpdatesCheckBox.setSelected(true);
    allowResourceUpdatesCheckBox.setText("Allow Resource Updates From Any Server");
    jLayeredPane1.add(allowResourceUpdatesCheckBox);
    allowResourceUpdatesCheckBox.setBounds(50, 660, 390, 20);

    allowScriptUpdatesCheckBox.setSelected(true);
    allowScriptUpdatesCheckBox.setText("Allow Script Updates From Any Server");
    jLayeredPane1.add(allowScriptUpdatesCheckBox);
    allowScriptUpdatesCheckBox.setBounds(50, 600, 390, 20);

    restrictServerCertStoreCheckBox.setText("Restrict Server Certificate Store");
    jLayeredPane1.add(restrictServerCertStoreCheckBox);
    restrictServerCertStoreCheckBox.setBounds(20, 170, 220, 20);

    enableOCSPCheckCheckBox.setText("Enable OCSP Check");
    jLayeredPane1.add(enableOCSPCheckCheckBox);
    enableOCSPCheckCheckBox.setBounds(250, 80, 140, 20);

    restrictPreferenceCachingCredentialsCheckBox.setText("Credentials");
    restrictPreferenceCachingCredentialsCheckBox.setToolTipText("The user name and second user name are not cached.");
    jLayeredPane1.add(restrictPreferenceCachingCredentialsCheckBox);
    // The caching row at y 270 reads left to right All (x 40), Credentials (x 100), Thumbprints (x
    // 210) and Optimal Gateway Selection (x 320).
    restrictPreferenceCachingCredentialsCheckBox.setBounds(100, 270, 82, 20);

    jLayeredPane1.add(jSeparator2);
    jSeparator2.setBounds(20, 300, 470, 10);

    restrictPreferenceCachingThumbprintsCheckBox.setText("Thumbprints");
    restrictPreferenceCachingThumbprintsCheckBox.setToolTipText("The client and server certificate thumbprints are not cached.");
    jLayeredPane1.add(restrictPreferenceCachingThumbprintsCheckBox);
    restrictPreferenceCachingThumbprintsCheckBox.setBounds(210, 270, 92, 20);

    restrictPreferenceCachingASSCheckBox.setText("Optimal Gateway Selection");
    restrictPreferenceCachingASSCheckBox.setToolTipText("The round trip time (RTT) information from Optimal Gateway Selection process is not cached.");
    jLayeredPane1.add(restrictPreferenceCachingASSCheckBox);
    restrictPreferenceCachingASSCheckBox.setBounds(320, 270, 180, 20);

    restrictPreferenceCachingAllCheckBox.setToolTipText("Any user information that is stored in the AnyConnect preferences is not cached.");
    restrictPreferenceCachingAllCheckBox.setLabel("All");
    // Listens for user clicks only; programmatic setSelected calls do not fire ActionEvents, so
    // resetRestrictPreferenceCaching has to call the group update itself.
    restrictPreferenceCachingAllCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        restrictPreferenceCachingAllCheckBoxActionPerformed(evt);
      }
    });

    jLayeredPane1.add(restrictPreferenceCachingAllCheckBox);
    restrictPreferenceCachingAllCheckBox.setBounds(40, 270, 50, 20);

    jLabel2.setText("Restrict Preference Caching");
    jLabel2.setToolTipText("AnyConnect does not cache any sensitive information to disk. This preference extends this policy to user information that is stored in AnyConnect preferences.");
    jLayeredPane1.add(jLabel2);
    jLabel2.setBounds(20, 240, 200, 16);

    bypassDefaultLocalizationCheckBox.setText("Bypass Default Localization");
    jLayeredPane1.add(bypassDefaultLocalizationCheckBox);
    bypassDefaultLocalizationCheckBox.setBounds(250, 170, 240, 20);

    // Unlike the other Restrict... boxes, this one defaults to selected, both here and in reset.
    restrictIPCToTrustedAppsCheckBox.setSelected(true);
    restrictIPCToTrustedAppsCheckBox.setText("Restrict Communication To Trusted Applications");
    restrictIPCToTrustedAppsCheckBox.setFocusCycleRoot(true);
    jLayeredPane1.add(restrictIPCToTrustedAppsCheckBox);
    restrictIPCToTrustedAppsCheckBox.setBounds(20, 200, 290, 20);

    // The panel itself uses GroupLayout with jLayeredPane1 as its only child, so the absolute
    // layout inside the pane is sized as one block.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // Horizontally the pane has a preferred width of 538 and may grow to fill any extra width.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jLayeredPane1, GroupLayout.DEFAULT_SIZE, 538, Short.MAX_VALUE)
    );
    // Vertically the pane keeps a fixed 1099-pixel height, and a zero-minimum gap below it absorbs
    // any extra height, so a taller panel leaves blank space rather than stretching the pane.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jLayeredPane1, GroupLayout.PREFERRED_SIZE, 1099, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, Short.MAX_VALUE))
    );
  }//GEN-END:initComponents

  /**
   * Adds the server name typed in the text field through ListFunctions.addNoDuplicate; only the
   * duplicate result gets a dialog, and any other return value ends the handler without feedback.
   */
  private void serverNameAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_serverNameAddActionPerformed
  	int err = ListFunctions.addNoDuplicate(serverNameList, serverNameListModel, serverNameTextField);
		// -2 signals a duplicate entry
		if (-2 == err){
			JOptionPane.showMessageDialog(this, "Duplicate server name.", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
  }//GEN-LAST:event_serverNameAddActionPerformed

  private void serverNameDeleteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_serverNameDeleteActionPerformed
  	// ListFunctions receives both the list and its model, so it can work out the selected entry
  	// and remove it from the model.
  	ListFunctions.delete(serverNameList, serverNameListModel);
  }//GEN-LAST:event_serverNameDeleteActionPerformed

  private void serverNameListValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_serverNameListValueChanged
  	// Swing fires a burst of events with valueIsAdjusting true while a selection is being dragged;
  	// skipping those updates the Delete button once, after the selection settles.
  	if(!evt.getValueIsAdjusting())
  		ListFunctions.listValueChanged_2(serverNameList, serverNameListModel, serverNameDelete);
  }//GEN-LAST:event_serverNameListValueChanged

  /**
   * Accepts a fingerprint only if it holds exactly 64 hex digits, the length of a SHA-256 digest
   * in hex, normalizes it, and then adds it through the same duplicate-checked path as server
   * names.
   */
  private void trustedISECertFingerprintsAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_trustedISECertFingerprintsAddActionPerformed
  	String trustedISECertFingerprints = trustedISECertFingerprintsTextField.getText();
  	// matches must cover the whole string: optional leading spaces or colons, then 64 hex digits,
  	// each of which may be followed by spaces or colons. For example "ab:cd:..." with 32
  	// colon-separated pairs passes, while 63 digits, a letter like g, or an empty field fails and
  	// falls to the error branch.
  	if(trustedISECertFingerprints.matches("[\\s:]*([a-fA-F0-9][\\s:]*){64}")){
	  	// After uppercasing and stripping the same whitespace and colon characters the pattern
	  	// allowed, exactly the 64 hex digits remain; "ab:Cd ..." becomes "ABCD...".
	  	trustedISECertFingerprints = trustedISECertFingerprints.toUpperCase();
	  	trustedISECertFingerprints = trustedISECertFingerprints.replaceAll("\\s", "");
	  	trustedISECertFingerprints = trustedISECertFingerprints.replaceAll(":", "");
	  	// Written back into the field because addNoDuplicate is handed the text field rather than
	  	// this local string; as a result, differently formatted inputs of the same digest compare
	  	// equal when checked for duplicates.
	  	trustedISECertFingerprintsTextField.setText(trustedISECertFingerprints);
	  	
	  	// A duplicate is reported after the field already holds the normalized form, so the user
	  	// sees the cleaned text next to the error.
	  	int err = ListFunctions.addNoDuplicate(trustedISECertFingerprintsList, trustedISECertFingerprintsListModel, trustedISECertFingerprintsTextField);
			if (-2 == err){
				JOptionPane.showMessageDialog(this, "Duplicate fingerprint.", "Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
  	}else{
  		// The field is left exactly as typed, so the user can correct it in place.
  		JOptionPane.showMessageDialog(this, "Fingerprint is not valid.", "Error", JOptionPane.ERROR_MESSAGE);
  	}
  }//GEN-LAST:event_trustedISECertFingerprintsAddActionPerformed

  private void trustedISECertFingerprintsDeleteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_trustedISECertFingerprintsDeleteActionPerformed
  	// Same delegation as the server name Delete handler, applied to the fingerprint list and
  	// model.
  	ListFunctions.delete(trustedISECertFingerprintsList, trustedISECertFingerprintsListModel);
  }//GEN-LAST:event_trustedISECertFingerprintsDeleteActionPerformed

  private void trustedISECertFingerprintsListValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_trustedISECertFingerprintsListValueChanged
  	// Filters adjusting events for the same reason as the server name list, and updates the
  	// fingerprint Delete button.
  	if(!evt.getValueIsAdjusting())
  		ListFunctions.listValueChanged_2(trustedISECertFingerprintsList, trustedISECertFingerprintsListModel, trustedISECertFingerprintsDeleteButton);
  }//GEN-LAST:event_trustedISECertFingerprintsListValueChanged
  
  /**
   * Copies the All box state into each of the three individual boxes and disables them while All
   * is selected. When All is cleared, the boxes are deselected as well as re-enabled, so earlier
   * individual choices are lost. For example, with Credentials checked, turning All on checks and
   * locks all three, and turning it off leaves all three unchecked and editable.
   */
  protected void restrictPreferenceCachingAllChecboxChanged(){
  	for(JCheckBox pref : restrictPreferenceCachingOptions){
  		pref.setSelected(restrictPreferenceCachingAllCheckBox.isSelected());
  		pref.setEnabled(!restrictPreferenceCachingAllCheckBox.isSelected());
  	}
  }
  /**
   * User clicks on All reach the group update through this handler.
   */
  private void restrictPreferenceCachingAllCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_restrictPreferenceCachingAllCheckBoxActionPerformed
  	restrictPreferenceCachingAllChecboxChanged();
  }//GEN-LAST:event_restrictPreferenceCachingAllCheckBoxActionPerformed

  //		Required by ValidatingPanelInterface
  public String validatePanel() {
    // there is nothing to validate on this panel!
    return null;
  }
  
  /**
   * Clears All and then propagates that state explicitly, because setSelected raises no
   * ActionEvent; without the second call the three boxes could stay checked and disabled after a
   * reset.
   */
  protected void resetRestrictPreferenceCaching(){
  	restrictPreferenceCachingAllCheckBox.setSelected(false);
  	restrictPreferenceCachingAllChecboxChanged();
  }
  
  /**
   * Restores every control to the defaults set in initComponents: the Allow...Updates boxes and
   * the trusted-applications box selected, every other option box cleared, both text fields
   * blanked and both list models emptied. The constructor calls it, and it is public so other code
   * can return the form to defaults.
   */
  public void reset() {
  	allowProfileUpdatesCheckBox.setSelected(true);
    allowServiceProfileUpdatesCheckBox.setSelected(true);
    allowMgmtProfileUpdatesCheckBox.setSelected(true);
    allowSoftwareUpdatesCheckBox.setSelected(true);
    bypassCheckBox.setSelected(false);
    bypassDefaultLocalizationCheckBox.setSelected(false);
    enablecrlcheckCheckBox.setSelected(false);
    enableOCSPCheckCheckBox.setSelected(false);
    excludeFirefoxNssCertStroreCheckBox.setSelected(false);
    restrictServerCertStoreCheckBox.setSelected(false);
    excludePemFileCertStroreCheckBox1.setSelected(false);
    fipsModeCheckBox.setSelected(false);
    restrictWebLaunchCheckBox.setSelected(false);
    restrictScriptUpdateCheckBox.setSelected(false);
    restrictHelpUpdatesCheckBox.setSelected(false);
    restrictResourceUpdatesCheckBox.setSelected(false);
    restrictL10NUpdatesCheckBox.setSelected(false);
    serverNameTextField.setText("");
    strictCertificateTrustCheckBox.setSelected(false);
    // Clearing the model rather than the JList is what empties the display, since the list only
    // renders its model.
    serverNameListModel.clear(); 
    trustedISECertFingerprintsTextField.setText("");
    trustedISECertFingerprintsListModel.clear();
    allowISEPostureProfileUpdatesCheckBox.setSelected(true);
    allowHelpUpdatesCheckBox.setSelected(true);
    allowResourceUpdatesCheckBox.setSelected(true);
    allowLocalizationUpdatesCheckBox.setSelected(true);
    allowScriptUpdatesCheckBox.setSelected(true);
    allowComplianceModuleUpdatesCheckBox.setSelected(true);
    restrictIPCToTrustedAppsCheckBox.setSelected(true);
    // Runs last and goes through the group helper, so the three caching boxes end up both
    // unchecked and enabled, not merely unchecked.
    resetRestrictPreferenceCaching();
    
  }

//GEN-BEGIN:variables
  protected javax.swing.JCheckBox allowComplianceModuleUpdatesCheckBox;
  /**
   * Controls that hold settings are protected, and the server name controls are public, while
   * labels, separators, scroll panes and the fingerprint entry controls are private; code outside
   * the class can reach only the former.
   */
  protected javax.swing.JCheckBox allowHelpUpdatesCheckBox;
  protected javax.swing.JCheckBox allowISEPostureProfileUpdatesCheckBox;
  protected javax.swing.JCheckBox allowLocalizationUpdatesCheckBox;
  protected javax.swing.JCheckBox allowMgmtProfileUpdatesCheckBox;
  protected javax.swing.JCheckBox allowProfileUpdatesCheckBox;
  protected javax.swing.JCheckBox allowResourceUpdatesCheckBox;
  protected javax.swing.JCheckBox allowScriptUpdatesCheckBox;
  protected javax.swing.JCheckBox allowServiceProfileUpdatesCheckBox;
  protected javax.swing.JCheckBox allowSoftwareUpdatesCheckBox;
  protected javax.swing.JCheckBox bypassCheckBox;
  protected javax.swing.JCheckBox bypassDefaultLocalizationCheckBox;
  protected javax.swing.JCheckBox enableOCSPCheckCheckBox;
  protected javax.swing.JCheckBox enablecrlcheckCheckBox;
  protected javax.swing.JCheckBox excludeFirefoxNssCertStroreCheckBox;
  protected javax.swing.JCheckBox excludePemFileCertStroreCheckBox1;
  protected javax.swing.JCheckBox fipsModeCheckBox;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  /**
   * The pane that holds every visible control; it is the only component that GroupLayout manages.
   */
  private javax.swing.JLayeredPane jLayeredPane1;
  private javax.swing.JSeparator jSeparator1;
  private javax.swing.JSeparator jSeparator2;
  private javax.swing.JSeparator jSeparator3;
  private javax.swing.JSeparator jSeparator4;
  private javax.swing.JScrollPane loadBalScrollPane;
  protected javax.swing.JCheckBox restrictHelpUpdatesCheckBox;
  protected javax.swing.JCheckBox restrictIPCToTrustedAppsCheckBox;
  protected javax.swing.JCheckBox restrictL10NUpdatesCheckBox;
  protected javax.swing.JCheckBox restrictPreferenceCachingASSCheckBox;
  protected javax.swing.JCheckBox restrictPreferenceCachingAllCheckBox;
  protected javax.swing.JCheckBox restrictPreferenceCachingCredentialsCheckBox;
  protected javax.swing.JCheckBox restrictPreferenceCachingThumbprintsCheckBox;
  protected javax.swing.JCheckBox restrictResourceUpdatesCheckBox;
  protected javax.swing.JCheckBox restrictScriptUpdateCheckBox;
  protected javax.swing.JCheckBox restrictServerCertStoreCheckBox;
  protected javax.swing.JCheckBox restrictWebLaunchCheckBox;
  /**
   * The server name Add and Delete buttons and the text field are public, so code outside the
   * class can reach them directly.
   */
  public javax.swing.JButton serverNameAdd;
  public javax.swing.JButton serverNameDelete;
  private javax.swing.JLabel serverNameLabel;
  protected javax.swing.JList serverNameList;
  public javax.swing.JTextField serverNameTextField;
  protected javax.swing.JCheckBox strictCertificateTrustCheckBox;
  private javax.swing.JButton trustedISECertFingerprintsAddButton;
  private javax.swing.JButton trustedISECertFingerprintsDeleteButton;
  private javax.swing.JLabel trustedISECertFingerprintsLabel;
  protected javax.swing.JList trustedISECertFingerprintsList;
  private javax.swing.JScrollPane trustedISECertFingerprintsScrollPane;
  /**
   * Private, so text typed here reaches the fingerprint model through the Add handler's pattern
   * check and normalization.
   */
  private javax.swing.JTextField trustedISECertFingerprintsTextField;
  // End of variables declaration//GEN-END:variables

}
