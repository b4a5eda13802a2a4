/*
 * Lets the user keep an ordered list of backup server host addresses. Text typed in the host
 * address field is checked and then appended through ListFunctions, and the Move Up, Move Down and
 * Delete buttons reorder or remove entries in backupServerListModel, which backs BSList. Selection
 * changes in the list drive ListFunctions.updateDeleteMoveButtons, so those three buttons start
 * disabled and follow the selection. The VpnProfileEditor passed in decides whether the extra
 * management tunnel address check applies, and reset() empties the field and the list.
 */
package com.cisco.acprofile.Vpn;

import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.ListFunctions;

import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

public class BackupServersPanel extends javax.swing.JPanel {

    /** backup server list */
    DefaultListModel backupServerListModel = new DefaultListModel();        
    /** VpnProfileEditor reference */
    VpnProfileEditor editor = null;

    public BackupServersPanel(VpnProfileEditor e) {
        editor = e;
        initComponents();
    }

    /**
     * Widgets get fixed pixel bounds inside jLayeredPane1, with the buttons in one column at x=280
     * spaced 30 px apart (y = 40, 70, 100, 130). GroupLayout only sizes that layered pane to 568
     * by 246 within the panel.
     */
    private void initComponents() {

        jLayeredPane1 = new javax.swing.JLayeredPane();
        BSAdd = new javax.swing.JButton();
        BSMoveUp = new javax.swing.JButton();
        BSMoveDown = new javax.swing.JButton();
        BSDelete = new javax.swing.JButton();
        hostAddressTextField = new javax.swing.JTextField();
        hostAddressLabel = new javax.swing.JLabel();
        BSScrollPane = new javax.swing.JScrollPane();
        backupServerListModel = new DefaultListModel();
        BSList = new javax.swing.JList();

        setBackground(VpnProfileEditor.getBackgroundColor());

        BSAdd.setBackground(VpnProfileEditor.getBackgroundColor());
        BSAdd.setText("Add");
        BSAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BSAddActionPerformed(evt);
            }
        });
        BSAdd.setBounds(280, 40, 110, 23);
        jLayeredPane1.add(BSAdd, javax.swing.JLayeredPane.DEFAULT_LAYER);

        BSMoveUp.setBackground(VpnProfileEditor.getBackgroundColor());
        BSMoveUp.setText("Move Up");
        // Move Up, Move Down and Delete stay disabled until a list selection exists;
        // BSListValueChanged re-evaluates them.
        BSMoveUp.setEnabled(false);
        BSMoveUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BSMoveUpActionPerformed(evt);
            }
        });
        BSMoveUp.setBounds(280, 70, 110, 23);
        jLayeredPane1.add(BSMoveUp, javax.swing.JLayeredPane.DEFAULT_LAYER);

        BSMoveDown.setBackground(VpnProfileEditor.getBackgroundColor());
        BSMoveDown.setText("Move Down");
        BSMoveDown.setEnabled(false);
        BSMoveDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BSMoveDownActionPerformed(evt);
            }
        });
        BSMoveDown.setBounds(280, 100, 110, 23);
        jLayeredPane1.add(BSMoveDown, javax.swing.JLayeredPane.DEFAULT_LAYER);

        BSDelete.setBackground(VpnProfileEditor.getBackgroundColor());
        BSDelete.setText("Delete");
        BSDelete.setEnabled(false);
        BSDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BSDeleteActionPerformed(evt);
            }
        });
        BSDelete.setBounds(280, 130, 110, 23);
        jLayeredPane1.add(BSDelete, javax.swing.JLayeredPane.DEFAULT_LAYER);

        hostAddressTextField.setPreferredSize(new Dimension(120, 28));
        hostAddressTextField.setBounds(20, 40, 240, 20);
        jLayeredPane1.add(hostAddressTextField, javax.swing.JLayeredPane.DEFAULT_LAYER);

        hostAddressLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        hostAddressLabel.setText("Host Address");
        hostAddressLabel.setBounds(20, 20, 130, 14);
        jLayeredPane1.add(hostAddressLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        BSList.setModel(backupServerListModel);
        BSList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                BSListValueChanged(evt);
            }
        });

        BSScrollPane.setViewportView(BSList);

        BSScrollPane.setBounds(20, 70, 246, 130);
        jLayeredPane1.add(BSScrollPane, javax.swing.JLayeredPane.DEFAULT_LAYER);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLayeredPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 568, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(29, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLayeredPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 246, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(38, Short.MAX_VALUE))
        );
    }

    
    /**
     * Events whose value is still adjusting, such as those fired while a mouse drag extends the
     * selection, are skipped so button states are recomputed once the selection settles.
     */
    private void BSListValueChanged(javax.swing.event.ListSelectionEvent evt) {
        if (!evt.getValueIsAdjusting()) {
            ListFunctions.updateDeleteMoveButtons(BSList, backupServerListModel, BSDelete, BSMoveUp, BSMoveDown);
        }
    }

    /**
     * Text containing < or & is refused with an error dialog because the list goes into an XML
     * profile; for example "a&b.example" only shows the dialog and adds nothing.
     */
    private void BSAddActionPerformed(java.awt.event.ActionEvent evt) {
        String strHostAddress = hostAddressTextField.getText();
        if (strHostAddress.contains("<")||strHostAddress.contains("&"))
        {
            JOptionPane.showMessageDialog(this, "\"<\" and \"&\" are not accepted in the hostname due to compliance of XML schema.\n", "Error", JOptionPane.ERROR_MESSAGE);           
        }
        else
        {
           // For an ordinary profile the address goes straight to ListFunctions.add. Only a
           // management tunnel editor also requires ValidMgmtTunnelHostAddress to accept it, and
           // the short-circuit means that check never runs otherwise.
           if (!editor.IsMgmtTunnelEditor() || editor.ValidMgmtTunnelHostAddress(strHostAddress))
                ListFunctions.add(BSList, backupServerListModel, hostAddressTextField);
        }
    }

    private void BSMoveUpActionPerformed(java.awt.event.ActionEvent evt) {
        ListFunctions.moveUp(BSList, backupServerListModel);
    }

    private void BSMoveDownActionPerformed(java.awt.event.ActionEvent evt) {
        ListFunctions.moveDown(BSList, backupServerListModel);
    }

    private void BSDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        ListFunctions.delete(BSList, backupServerListModel);
    }

    public void reset() {
        AcGlobals.debugMsg("BackupServersPanel.reset()");
        
        // Reset list and text field
        this.hostAddressTextField.setText("");
        // The count is taken once because each delete call shrinks the model; ListFunctions.delete
        // is then called once per entry present at the start.
        int size = this.backupServerListModel.size();
        for (; size > 0; --size) {
            ListFunctions.delete(this.BSList, this.backupServerListModel);
        }
    }

    public javax.swing.JButton BSAdd;
    public javax.swing.JButton BSDelete;
    public javax.swing.JList BSList;
    public javax.swing.JButton BSMoveDown;
    public javax.swing.JButton BSMoveUp;
    private javax.swing.JScrollPane BSScrollPane;
    private javax.swing.JLabel hostAddressLabel;
    public javax.swing.JTextField hostAddressTextField;
    private javax.swing.JLayeredPane jLayeredPane1;
}
