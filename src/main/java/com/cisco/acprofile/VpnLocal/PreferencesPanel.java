/*
 * A Swing panel of local VPN preference controls: option checkboxes, certificate store exclusions,
 * an update policy group of "from any server" checkboxes, a preference caching combo box and an
 * editable list of server names. The constructor keeps the editor reference, builds every control
 * in initComponents and then calls reset so the panel starts from its default values. The server
 * name list is edited through the Add and Delete buttons, and each list selection change decides
 * whether Delete is enabled. Most controls are declared protected or public rather than private.
 * validatePanel returns null, so this panel never reports a validation error.
 */
package com.cisco.acprofile.VpnLocal;

import com.cisco.acprofile.ListFunctions;
import com.cisco.acprofile.ValidatingPanelInterface;
import com.cisco.acprofile.Vpn.VpnProfileEditor;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JOptionPane;

public class PreferencesPanel extends javax.swing.JPanel
implements ValidatingPanelInterface
{
  /**
   * The owning editor, passed in through the constructor; it stays null until the constructor
   * runs.
   */
  VpnLocalEditor editor = null;
  
  /**
   * Created at declaration so it already exists when initComponents binds it to serverNameList;
   * field initializers run before the constructor body. reset empties it, and the Add and Delete
   * handlers change it.
   */
  protected DefaultListModel serverNameListModel = new DefaultListModel();
  /** Creates a new instance of PreferencesPanel */
  public PreferencesPanel(VpnLocalEditor e)
  {
    // The editor is stored first, and initComponents must run before reset because reset touches
    // controls that initComponents creates; with the calls in the other order reset would throw a
    // NullPointerException.
    editor = e;
    initComponents();
    reset();
  }
  
  // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
  private void initComponents()//GEN-BEGIN:initComponents
  {
    // Every control is created before any is configured, so later steps can refer to any of them.
    // All of them are placed on this single layered pane.
    jLayeredPane1 = new javax.swing.JLayeredPane();
    fipsModeCheckBox = new javax.swing.JCheckBox();
    bypassCheckBox = new javax.swing.JCheckBox();
    restrictWebLaunchCheckBox = new javax.swing.JCheckBox();
    strictCertificateTrustCheckBox = new javax.swing.JCheckBox();
    restrictPreferenceCachingLabel = new javax.swing.JLabel();
    restrictPreferenceCachingComboBox = new javax.swing.JComboBox();
    excludeFirefoxNssCertStroreCheckBox = new javax.swing.JCheckBox();
    excludePemFileCertStroreCheckBox1 = new javax.swing.JCheckBox();
    excludeMacCertStroreCheckBox1 = new javax.swing.JCheckBox();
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
    jSeparator1 = new javax.swing.JSeparator();
    jSeparator2 = new javax.swing.JSeparator();
    allowComplianceModuleUpdatesCheckBox = new javax.swing.JCheckBox();
    allowLocalizationUpdatesCheckBox = new javax.swing.JCheckBox();
    enablecrlcheckCheckBox = new javax.swing.JCheckBox();
    allowMgmtProfileUpdatesCheckBox = new javax.swing.JCheckBox();
    restrictScriptUpdateCheckBox = new javax.swing.JCheckBox();
    restrictHelpUpdatesCheckBox = new javax.swing.JCheckBox();
    restrictResourceUpdatesCheckBox = new javax.swing.JCheckBox();
    restrictL10NUpdatesCheckBox = new javax.swing.JCheckBox();
    allowISEPostureProfileUpdatesCheckBox = new javax.swing.JCheckBox();
    allowHelpUpdatesCheckBox = new javax.swing.JCheckBox();
    allowResourceUpdatesCheckBox = new javax.swing.JCheckBox();
    allowScriptUpdatesCheckBox = new javax.swing.JCheckBox();
    
    // Each control follows the same pattern: set the text, add it to the layered pane, then fix
    // its position with setBounds.
    fipsModeCheckBox.setText("FIPS Mode");
    
    jLayeredPane1.add(fipsModeCheckBox);
    // A JLayeredPane has no layout manager by default, so these x, y, width and height values are
    // absolute pixel positions. The first section spans y 20 to 140, with a left column at x 20
    // and a right column at x 250.
    fipsModeCheckBox.setBounds(20, 20, 120, 23);
    
    bypassCheckBox.setText("Bypass Downloader");
    
    jLayeredPane1.add(bypassCheckBox);
    bypassCheckBox.setBounds(20, 50, 160, 23);
    
    restrictWebLaunchCheckBox.setText("Restrict Web Launch");
    
    jLayeredPane1.add(restrictWebLaunchCheckBox);
    restrictWebLaunchCheckBox.setBounds(250, 20, 190, 23);
    
    strictCertificateTrustCheckBox.setText("Strict Certificate Trust");
    
    jLayeredPane1.add(strictCertificateTrustCheckBox);
    strictCertificateTrustCheckBox.setBounds(250, 50, 140, 23);
    
    restrictPreferenceCachingLabel.setText("  Restrict Preference Caching");
    
    jLayeredPane1.add(restrictPreferenceCachingLabel);
    restrictPreferenceCachingLabel.setBounds(250, 80, 150, 20);
    
    // Five fixed choices. Index 0, "false", is the value reset restores.
    restrictPreferenceCachingComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]
    {"false", "Credentials", "Thumbprints", "CredentialsAndThumbprints", "All"}));
    jLayeredPane1.add(restrictPreferenceCachingComboBox);
    // Sits in the right column next to its label at y 80. Its 90 pixel width is narrower than the
    // longest option text.
    restrictPreferenceCachingComboBox.setBounds(400, 80, 90, 20);
    
    excludeFirefoxNssCertStroreCheckBox.setText("Exclude Firefox NSS Cert Store");
    
    jLayeredPane1.add(excludeFirefoxNssCertStroreCheckBox);
    // The three exclusion checkboxes run from y 190 to 250 in the order Pem, Mac, Firefox,
    // although they are created in a different order.
    excludeFirefoxNssCertStroreCheckBox.setBounds(20, 250, 220, 23);
    
    excludePemFileCertStroreCheckBox1.setText("Exclude Pem File Cert Store");
    
    jLayeredPane1.add(excludePemFileCertStroreCheckBox1);
    excludePemFileCertStroreCheckBox1.setBounds(20, 190, 220, 23);
    
    excludeMacCertStroreCheckBox1.setText("Exclude MAC Native Cert Store");
    
    jLayeredPane1.add(excludeMacCertStroreCheckBox1);
    excludeMacCertStroreCheckBox1.setBounds(20, 220, 220, 23);
    
    // The update policy checkboxes start selected, and reset selects them again. They are indented
    // to x 50 under the "Update Policy" heading.
    allowSoftwareUpdatesCheckBox.setSelected(true);
    allowSoftwareUpdatesCheckBox.setText("Allow Software Updates From Any Server");
    
    jLayeredPane1.add(allowSoftwareUpdatesCheckBox);
    allowSoftwareUpdatesCheckBox.setBounds(50, 330, 390, 23);
    
    allowProfileUpdatesCheckBox.setSelected(true);
    allowProfileUpdatesCheckBox.setText("Allow VPN Profile Updates From Any Server");
    
    jLayeredPane1.add(allowProfileUpdatesCheckBox);
    allowProfileUpdatesCheckBox.setBounds(50, 390, 390, 23);
    
    allowServiceProfileUpdatesCheckBox.setSelected(true);
    allowServiceProfileUpdatesCheckBox.setText("Allow Service Profile Updates From Any Server");
    
    jLayeredPane1.add(allowServiceProfileUpdatesCheckBox);
    allowServiceProfileUpdatesCheckBox.setBounds(50, 480, 390, 23);
    
    serverNameLabel.setBackground(VpnProfileEditor.getBackgroundColor());
    serverNameLabel.setText("Server Name");
    
    jLayeredPane1.add(serverNameLabel);
    serverNameLabel.setBounds(55, 640, 110, 20);
    
    // The tooltip describes the field's entries as load balancing servers. The scroll pane holding
    // the list is named loadBal for the same reason.
    serverNameTextField.setToolTipText("Collection of one or more load balancing servers.");
    serverNameTextField.setPreferredSize(new java.awt.Dimension(120, 20));
    jLayeredPane1.add(serverNameTextField);
    serverNameTextField.setBounds(140, 640, 143, 23);
    
    serverNameAdd.setText("Add");
    // This anonymous listener only forwards the click to serverNameAddActionPerformed, so the add
    // logic lives in one private method.
    serverNameAdd.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        serverNameAddActionPerformed(evt);
      }
    });
    
    jLayeredPane1.add(serverNameAdd);
    serverNameAdd.setBounds(300, 640, 100, 23);
    
    serverNameDelete.setText("Delete");
    // Delete starts disabled, and serverNameListValueChanged enables or disables it as the
    // selection changes.
    serverNameDelete.setEnabled(false);
    serverNameDelete.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        serverNameDeleteActionPerformed(evt);
      }
    });
    
    jLayeredPane1.add(serverNameDelete);
    serverNameDelete.setBounds(300, 680, 100, 23);
    
    // The list shows the shared serverNameListModel, so entries added to or removed from the model
    // appear in the list at once.
    serverNameList.setModel(serverNameListModel);
    serverNameList.addListSelectionListener(new javax.swing.event.ListSelectionListener()
    {
      public void valueChanged(javax.swing.event.ListSelectionEvent evt)
      {
        serverNameListValueChanged(evt);
      }
    });
    
    // Placing the list in a scroll pane lets it scroll when more names are added than fit in the
    // 90 pixel high area.
    loadBalScrollPane.setViewportView(serverNameList);
    
    jLayeredPane1.add(loadBalScrollPane);
    loadBalScrollPane.setBounds(140, 680, 140, 90);
    
    // Heading for the update policy group. The checkboxes below it span y 330 to 600.
    jLabel1.setText("Update Policy");
    jLayeredPane1.add(jLabel1);
    jLabel1.setBounds(30, 300, 140, 20);
    
    jLayeredPane1.add(jSeparator1);
    // The two separators split the panel into sections: one at y 180 sits above the certificate
    // store exclusions, and one at y 290 sits above the update policy heading.
    jSeparator1.setBounds(30, 290, 470, 10);
    
    jLayeredPane1.add(jSeparator2);
    jSeparator2.setBounds(30, 180, 470, 10);
    
    allowComplianceModuleUpdatesCheckBox.setSelected(true);
    allowComplianceModuleUpdatesCheckBox.setText("Allow Compliance Module Updates From Any Server");
    
    jLayeredPane1.add(allowComplianceModuleUpdatesCheckBox);
    allowComplianceModuleUpdatesCheckBox.setBounds(50, 360, 390, 23);
    
    allowLocalizationUpdatesCheckBox.setSelected(true);
    allowLocalizationUpdatesCheckBox.setText("Allow Localization Updates From Any Server");
    
    jLayeredPane1.add(allowLocalizationUpdatesCheckBox);
    allowLocalizationUpdatesCheckBox.setBounds(50, 600, 390, 23);
    
    // Uses setLabel rather than setText. On a JCheckBox both set the displayed text.
    enablecrlcheckCheckBox.setLabel("Enable CRL Check");
    
    jLayeredPane1.add(enablecrlcheckCheckBox);
    enablecrlcheckCheckBox.setBounds(20, 80, 140, 23);
    
    allowMgmtProfileUpdatesCheckBox.setSelected(true);
    allowMgmtProfileUpdatesCheckBox.setText("Allow Management VPN Profile Updates From Any Server");
    
    jLayeredPane1.add(allowMgmtProfileUpdatesCheckBox);
    allowMgmtProfileUpdatesCheckBox.setBounds(50, 420, 390, 23);
    
    // The four "Restrict ... Web-Deploy Updates" checkboxes fill rows y 110 and 140 of the first
    // section, two per row.
    restrictScriptUpdateCheckBox.setText("Restrict Script Web-Deploy Updates");
    
    jLayeredPane1.add(restrictScriptUpdateCheckBox);
    restrictScriptUpdateCheckBox.setBounds(20, 110, 200, 23);
    
    restrictHelpUpdatesCheckBox.setText("Restrict Help Web-Deploy Updates");
    
    jLayeredPane1.add(restrictHelpUpdatesCheckBox);
    restrictHelpUpdatesCheckBox.setBounds(250, 110, 200, 23);
    
    restrictResourceUpdatesCheckBox.setText("Restrict Resource Web-Deploy Updates");
    
    jLayeredPane1.add(restrictResourceUpdatesCheckBox);
    restrictResourceUpdatesCheckBox.setBounds(20, 140, 230, 23);
    
    restrictL10NUpdatesCheckBox.setText("Restrict Localization Web-Deploy Updates");
    
    jLayeredPane1.add(restrictL10NUpdatesCheckBox);
    restrictL10NUpdatesCheckBox.setBounds(250, 140, 230, 23);
    
    allowISEPostureProfileUpdatesCheckBox.setSelected(true);
    allowISEPostureProfileUpdatesCheckBox.setText("Allow ISE Posture Profile Updates From Any Server");
    
    jLayeredPane1.add(allowISEPostureProfileUpdatesCheckBox);
    allowISEPostureProfileUpdatesCheckBox.setBounds(50, 450, 390, 23);
    
    allowHelpUpdatesCheckBox.setSelected(true);
    allowHelpUpdatesCheckBox.setText("Allow Help Updates From Any Server");
    
    jLayeredPane1.add(allowHelpUpdatesCheckBox);
    allowHelpUpdatesCheckBox.setBounds(50, 540, 390, 23);
    
    allowResourceUpdatesCheckBox.setSelected(true);
    allowResourceUpdatesCheckBox.setText("Allow Resource Updates From Any Server");
    
    jLayeredPane1.add(allowResourceUpdatesCheckBox);
    allowResourceUpdatesCheckBox.setBounds(50, 570, 390, 23);
    
    allowScriptUpdatesCheckBox.setSelected(true);
    allowScriptUpdatesCheckBox.setText("Allow Script Updates From Any Server");
    
    jLayeredPane1.add(allowScriptUpdatesCheckBox);
    allowScriptUpdatesCheckBox.setBounds(50, 510, 390, 23);
    
    // A GroupLayout on the panel stretches the layered pane in both directions. Its preferred size
    // is 538 by 792 and it can grow to Short.MAX_VALUE, while the controls inside keep their
    // absolute positions.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jLayeredPane1, GroupLayout.DEFAULT_SIZE, 538, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jLayeredPane1, GroupLayout.DEFAULT_SIZE, 792, Short.MAX_VALUE)
    );
  }//GEN-END:initComponents
  
  /**
   * Handles the Add button, passing the list, its model and the text field to
   * ListFunctions.addNoDuplicate.
   */
  private void serverNameAddActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_serverNameAddActionPerformed
  {//GEN-HEADEREND:event_serverNameAddActionPerformed
    // A return value of -2 is treated as a duplicate name and shows a modal error dialog. Any
    // other return value ends the handler without a message.
    if (-2==ListFunctions.addNoDuplicate(serverNameList, serverNameListModel, serverNameTextField))
    {
      JOptionPane.showMessageDialog
      (this, "Duplicate server name.", "Error", JOptionPane.ERROR_MESSAGE);
      return;
    }
  }//GEN-LAST:event_serverNameAddActionPerformed
  
  /**
   * Handles the Delete button. The list and its model are passed together so ListFunctions.delete
   * can act on the list's selection through the model.
   */
  private void serverNameDeleteActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_serverNameDeleteActionPerformed
  {//GEN-HEADEREND:event_serverNameDeleteActionPerformed
    ListFunctions.delete(serverNameList, serverNameListModel);
  }//GEN-LAST:event_serverNameDeleteActionPerformed
  
  /**
   * Runs on every selection change in the server name list.
   */
  private void serverNameListValueChanged(javax.swing.event.ListSelectionEvent evt)//GEN-FIRST:event_serverNameListValueChanged
  {//GEN-HEADEREND:event_serverNameListValueChanged
    // Events fired while the selection is still changing, such as during a mouse drag, are
    // skipped. Only the final selection updates the Delete button.
    if (evt.getValueIsAdjusting()) return;
    ListFunctions.updateDeleteButton(serverNameList, serverNameListModel, serverNameDelete);
  }//GEN-LAST:event_serverNameListValueChanged
  
  
  // Variables declaration - do not modify//GEN-BEGIN:variables
  protected javax.swing.JCheckBox allowComplianceModuleUpdatesCheckBox;
  /**
   * Generated declarations. The check boxes and the combo box are protected, the list is
   * protected, and serverNameAdd, serverNameDelete and serverNameTextField are public. Labels,
   * separators, the layered pane and the scroll pane are private.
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
  protected javax.swing.JCheckBox enablecrlcheckCheckBox;
  protected javax.swing.JCheckBox excludeFirefoxNssCertStroreCheckBox;
  protected javax.swing.JCheckBox excludeMacCertStroreCheckBox1;
  protected javax.swing.JCheckBox excludePemFileCertStroreCheckBox1;
  protected javax.swing.JCheckBox fipsModeCheckBox;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLayeredPane jLayeredPane1;
  private javax.swing.JSeparator jSeparator1;
  private javax.swing.JSeparator jSeparator2;
  private javax.swing.JScrollPane loadBalScrollPane;
  protected javax.swing.JCheckBox restrictHelpUpdatesCheckBox;
  protected javax.swing.JCheckBox restrictL10NUpdatesCheckBox;
  /**
   * Holds the plain strings given to its DefaultComboBoxModel, so getSelectedItem returns one of
   * those five strings.
   */
  protected javax.swing.JComboBox restrictPreferenceCachingComboBox;
  private javax.swing.JLabel restrictPreferenceCachingLabel;
  protected javax.swing.JCheckBox restrictResourceUpdatesCheckBox;
  protected javax.swing.JCheckBox restrictScriptUpdateCheckBox;
  protected javax.swing.JCheckBox restrictWebLaunchCheckBox;
  public javax.swing.JButton serverNameAdd;
  public javax.swing.JButton serverNameDelete;
  private javax.swing.JLabel serverNameLabel;
  protected javax.swing.JList serverNameList;
  public javax.swing.JTextField serverNameTextField;
  protected javax.swing.JCheckBox strictCertificateTrustCheckBox;
  // End of variables declaration//GEN-END:variables
  
  // </editor-fold>
  
  public String validatePanel()
  {
    // no validation needed for this panel
    return null;
  }
  
  /**
   * Restores every control to its default. The ten "from any server" checkboxes are selected, and
   * every other checkbox is cleared. The combo box goes to index 0, and both the server name field
   * and the list are emptied. These defaults match the initial selections made in initComponents.
   */
  public void reset()
  {
    allowProfileUpdatesCheckBox.setSelected(true);
    allowMgmtProfileUpdatesCheckBox.setSelected(true);
    allowSoftwareUpdatesCheckBox.setSelected(true);
    bypassCheckBox.setSelected(false);
    enablecrlcheckCheckBox.setSelected(false);
    excludeFirefoxNssCertStroreCheckBox.setSelected(false);
    excludeMacCertStroreCheckBox1.setSelected(false);
    excludePemFileCertStroreCheckBox1.setSelected(false);
    fipsModeCheckBox.setSelected(false);
    // Index 0 selects "false", the first entry of the combo box model.
    restrictPreferenceCachingComboBox.setSelectedIndex(0);
    restrictWebLaunchCheckBox.setSelected(false);
    restrictScriptUpdateCheckBox.setSelected(false);
    restrictHelpUpdatesCheckBox.setSelected(false);
    restrictResourceUpdatesCheckBox.setSelected(false);
    restrictL10NUpdatesCheckBox.setSelected(false);
    // Clears any name that was typed but not yet added, so a leftover entry cannot carry into the
    // next Add.
    serverNameTextField.setText("");
    strictCertificateTrustCheckBox.setSelected(false);
    // Empties the shared model. The list loses all its entries and any selection in it.
    serverNameListModel.clear();
    // The remaining "from any server" checkboxes are selected here, after the list is cleared.
    // Moving these lines does not change the result, because each line sets one control on its
    // own.
    allowISEPostureProfileUpdatesCheckBox.setSelected(true);
    allowHelpUpdatesCheckBox.setSelected(true);
    allowResourceUpdatesCheckBox.setSelected(true);
    allowLocalizationUpdatesCheckBox.setSelected(true);
    allowScriptUpdatesCheckBox.setSelected(true);
    allowComplianceModuleUpdatesCheckBox.setSelected(true);
    allowServiceProfileUpdatesCheckBox.setSelected(true);
  }
  
}
