/*
 * A Swing panel for editing the certificate criteria a match must meet. It holds nine key-usage
 * checkboxes, eleven extended-key-usage checkboxes, a list of up to 10 custom extended match keys,
 * and a five-column table of up to 10 distinguished-name rules. initComponents places every widget
 * at fixed pixel bounds inside one layered pane and wires listeners that keep two counters of
 * selected boxes. Those counters, together with the size of the custom key list, decide when the
 * two "Match only certificates with..." checkboxes are enabled. List edits go through
 * ListFunctions and table edits through TableFunctions, and reset() returns all of this state,
 * counters included, to its starting point.
 */
package com.cisco.acprofile.Vpn;

import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.ListFunctions;
import com.cisco.acprofile.TableFunctions;
import com.cisco.acprofile.TableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Most widgets are public fields, so their selection and contents are the panel's data; the two
 * private counters must always equal the number of checked boxes in their group for the enable
 * rules below to hold.
 */
public class CertificateMatchPanel extends JPanel {

    /**
     * Creates new form CertificateMatchPanel
     */
    public CertificateMatchPanel() {
        initComponents();
    }

    /**
     * Builds, positions and wires every component. It runs from the constructor after field
     * initializers, so distinguishedNameTableModel already holds its initial five-row model when
     * DNTable is bound to it below.
     */
    private void initComponents() {

        // Every component is created before any is configured, because the listeners and layout
        // code below read these fields and need them non-null.
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jLayeredPane1 = new javax.swing.JLayeredPane();
        customExtendedMatchKeyLabel = new javax.swing.JLabel();
        CEMKScrollPane = new javax.swing.JScrollPane();
        // This replaces the model created by the field initializer; CEMKList is bound to this new
        // instance, and every later size check reads it through the same field.
        customExtendedMatchKeyListModel = new javax.swing.DefaultListModel();
        CEMKList = new javax.swing.JList();
        CEMKTextField = new javax.swing.JTextField();
        CEMKAdd = new javax.swing.JButton();
        CEMKDelete = new javax.swing.JButton();
        distinguishedNameLabel = new javax.swing.JLabel();
        distinguishedNameScrollPane = new javax.swing.JScrollPane();
        DNTable = new javax.swing.JTable();
        DNAdd = new javax.swing.JButton();
        DNEdit = new javax.swing.JButton();
        DNDelete = new javax.swing.JButton();
        encipherOnlyCHB = new javax.swing.JCheckBox();
        decipherOnlyCHB = new javax.swing.JCheckBox();
        nonRepudiationCHB = new javax.swing.JCheckBox();
        digitalSignatureCHB = new javax.swing.JCheckBox();
        keyUsageLabel = new javax.swing.JLabel();
        keyEnciphermentCHB = new javax.swing.JCheckBox();
        crlSignCHB = new javax.swing.JCheckBox();
        keyCertSignCHB = new javax.swing.JCheckBox();
        keyAgreementCHB = new javax.swing.JCheckBox();
        dataEnciphermentCHB = new javax.swing.JCheckBox();
        clientAuthCHB = new javax.swing.JCheckBox();
        dvcsCHB = new javax.swing.JCheckBox();
        serverAuthCHB = new javax.swing.JCheckBox();
        timeStampCHB = new javax.swing.JCheckBox();
        ocspSignCHB = new javax.swing.JCheckBox();
        extendedKeyUsageLabel = new javax.swing.JLabel();
        ipSecTunnelCHB = new javax.swing.JCheckBox();
        ipSecUserCHB = new javax.swing.JCheckBox();
        codeSignCHB = new javax.swing.JCheckBox();
        emailProtectCHB = new javax.swing.JCheckBox();
        ipSecEndSystemCHB = new javax.swing.JCheckBox();
        ikeIntermediateCHB = new javax.swing.JCheckBox();
        jSeparator1 = new javax.swing.JSeparator();
        matchOnlyCertsWithEKUCHB = new javax.swing.JCheckBox();
        matchOnlyCertsWithKUCHB = new javax.swing.JCheckBox();

        // The counters are Integer fields with no initializer, so they start as null; setting them
        // to 0 here keeps the first += in a checkbox listener from unboxing null.
        numKeyUsageCbSelected = 0;
        numExtKeyUsageCbSelected = 0;

        // The shared background color is applied to the panel and then to almost every component
        // one by one, since each sets its own background.
        setBackground(VpnProfileEditor.getBackgroundColor());
        customExtendedMatchKeyLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        customExtendedMatchKeyLabel.setText("Custom Extended Match Key (Max 10)");
        jLayeredPane1.add(customExtendedMatchKeyLabel);
        // JLayeredPane has no layout manager by default, so each child needs explicit bounds;
        // without setBounds it would stay at zero size and not be seen.
        customExtendedMatchKeyLabel.setBounds(20, 250, 250, 16);

        CEMKList.setModel(customExtendedMatchKeyListModel);
        // Selection changes in the custom key list are forwarded so the Delete button can follow
        // whether anything is selected.
        CEMKList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                CEMKListValueChanged(evt);
            }
        });

        CEMKScrollPane.setViewportView(CEMKList);

        jLayeredPane1.add(CEMKScrollPane);
        CEMKScrollPane.setBounds(20, 300, 145, 82);

        CEMKTextField.setPreferredSize(new java.awt.Dimension(120, 28));
        jLayeredPane1.add(CEMKTextField);
        CEMKTextField.setBounds(20, 270, 145, 20);

        CEMKAdd.setBackground(VpnProfileEditor.getBackgroundColor());
        CEMKAdd.setText("Add");
        CEMKAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CEMKAddActionPerformed(evt);
            }
        });
        jLayeredPane1.add(CEMKAdd);
        CEMKAdd.setBounds(170, 270, 90, 25);

        CEMKDelete.setBackground(VpnProfileEditor.getBackgroundColor());
        CEMKDelete.setText("Delete");
        // Delete stays disabled until a list selection enables it through
        // ListFunctions.updateDeleteButton.
        CEMKDelete.setEnabled(false);
        CEMKDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CEMKDeleteActionPerformed(evt);
            }
        });
        jLayeredPane1.add(CEMKDelete);
        CEMKDelete.setBounds(170, 300, 90, 25);

        distinguishedNameLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        distinguishedNameLabel.setText("Distinguished Name (Max 10)");
        jLayeredPane1.add(distinguishedNameLabel);
        distinguishedNameLabel.setBounds(20, 440, 200, 16);

        DNTable.setBackground(VpnProfileEditor.getBackgroundColor());
        DNTable.setModel(distinguishedNameTableModel);
        // Single selection matters because Edit and Delete act on the one row returned by
        // DNTable.getSelectedRow().
        DNTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        distinguishedNameScrollPane.setViewportView(DNTable);

        jLayeredPane1.add(distinguishedNameScrollPane);
        distinguishedNameScrollPane.setBounds(20, 460, 437, 90);

        DNAdd.setBackground(VpnProfileEditor.getBackgroundColor());
        DNAdd.setText("Add...");
        DNAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DNAddActionPerformed(evt);
            }
        });
        jLayeredPane1.add(DNAdd);
        DNAdd.setBounds(470, 460, 90, 25);

        DNEdit.setBackground(VpnProfileEditor.getBackgroundColor());
        DNEdit.setText("Edit...");
        // Edit and Delete start disabled; DNAddActionPerformed turns them on after a confirmed
        // add, and DNDeleteActionPerformed turns them off once rowLength reaches 0.
        DNEdit.setEnabled(false);
        DNEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DNEditActionPerformed(evt);
            }
        });
        jLayeredPane1.add(DNEdit);
        DNEdit.setBounds(470, 490, 90, 25);

        DNDelete.setBackground(VpnProfileEditor.getBackgroundColor());
        DNDelete.setText("Delete");
        DNDelete.setEnabled(false);
        DNDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DNDeleteActionPerformed(evt);
            }
        });
        jLayeredPane1.add(DNDelete);
        DNDelete.setBounds(470, 520, 90, 25);

        keyUsageLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        keyUsageLabel.setText("Key Usage");
        jLayeredPane1.add(keyUsageLabel);
        // Key-usage boxes form a column at x=30 and extended-key-usage boxes form columns at x=260
        // and x=440, with the vertical separator at x=210 between the two groups.
        keyUsageLabel.setBounds(20, 10, 80, 14);

        decipherOnlyCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        decipherOnlyCHB.setText("Decipher_Only");
        jLayeredPane1.add(decipherOnlyCHB);
        decipherOnlyCHB.setBounds(30, 30, 140, 25);

        encipherOnlyCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        encipherOnlyCHB.setText("Encipher_Only");
        jLayeredPane1.add(encipherOnlyCHB);
        encipherOnlyCHB.setBounds(30, 50, 140, 25);

        crlSignCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        crlSignCHB.setText("CRL_Sign");
        jLayeredPane1.add(crlSignCHB);
        crlSignCHB.setBounds(30, 70, 130, 25);

        keyCertSignCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        keyCertSignCHB.setText("Key_Cert_Sign");
        jLayeredPane1.add(keyCertSignCHB);
        keyCertSignCHB.setBounds(30, 90, 140, 25);

        keyAgreementCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        keyAgreementCHB.setText("Key_Agreement");
        jLayeredPane1.add(keyAgreementCHB);
        keyAgreementCHB.setBounds(30, 110, 140, 25);

        dataEnciphermentCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        dataEnciphermentCHB.setText("Data_Encipherment");
        jLayeredPane1.add(dataEnciphermentCHB);
        dataEnciphermentCHB.setBounds(30, 130, 160, 25);

        keyEnciphermentCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        keyEnciphermentCHB.setText("Key_Encipherment");
        jLayeredPane1.add(keyEnciphermentCHB);
        keyEnciphermentCHB.setBounds(30, 150, 160, 25);

        nonRepudiationCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        nonRepudiationCHB.setText("Non_Repudiation");
        jLayeredPane1.add(nonRepudiationCHB);
        nonRepudiationCHB.setBounds(30, 170, 150, 25);

        digitalSignatureCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        digitalSignatureCHB.setText("Digital_Signature");
        jLayeredPane1.add(digitalSignatureCHB);
        digitalSignatureCHB.setBounds(30, 190, 140, 25);

        // The loop gives every key-usage box the same listener logic; each listener captures its
        // own final cb, so it reads the state of the box that fired.
        for (final JCheckBox cb: Arrays.asList(
            decipherOnlyCHB,
            encipherOnlyCHB,
            crlSignCHB,
            keyCertSignCHB,
            keyAgreementCHB,
            dataEnciphermentCHB,
            keyEnciphermentCHB,
            nonRepudiationCHB,
            digitalSignatureCHB))
        {
            // Worked example: checking two boxes moves the counter 0→1, which enables the
            // match-only box, then 1→2, which changes nothing; unchecking both goes 2→1 and then
            // 1→0, which clears and disables it again. Only user clicks fire action events, so
            // programmatic changes must adjust the counter themselves.
            cb.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // update the key usage checkbox counter
                    numKeyUsageCbSelected += cb.isSelected() ? 1 : -1;
                    // enable/disable the "Match only certificates with key usage" checkbox
                    if (numKeyUsageCbSelected == 0) {
                        // The box is cleared as well as disabled, so a disabled match-only box
                        // never still reports itself as selected.
                        matchOnlyCertsWithKUCHB.setSelected(false);
                        matchOnlyCertsWithKUCHB.setEnabled(false);
                    } else if (cb.isSelected() && numKeyUsageCbSelected == 1) {
                        // if we've boosted the selected KU count to 1, allow the
                        // "Match only certificates with key usage" checkbox to be used
                        matchOnlyCertsWithKUCHB.setEnabled(true);
                    }
                }
            });
        }

        extendedKeyUsageLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        extendedKeyUsageLabel.setText("Extended Key Usage");
        jLayeredPane1.add(extendedKeyUsageLabel);
        extendedKeyUsageLabel.setBounds(250, 10, 140, 16);

        serverAuthCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        serverAuthCHB.setText("ServerAuth");
        jLayeredPane1.add(serverAuthCHB);
        serverAuthCHB.setBounds(260, 30, 140, 25);

        clientAuthCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        clientAuthCHB.setText("ClientAuth");
        jLayeredPane1.add(clientAuthCHB);
        clientAuthCHB.setBounds(260, 50, 140, 25);

        codeSignCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        codeSignCHB.setText("CodeSign");
        jLayeredPane1.add(codeSignCHB);
        codeSignCHB.setBounds(260, 70, 150, 25);

        emailProtectCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        emailProtectCHB.setText("EmailProtect");
        jLayeredPane1.add(emailProtectCHB);
        emailProtectCHB.setBounds(260, 90, 150, 25);

        ipSecEndSystemCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        ipSecEndSystemCHB.setText("IPSecEndSystem");
        jLayeredPane1.add(ipSecEndSystemCHB);
        ipSecEndSystemCHB.setBounds(260, 110, 160, 25);

        ipSecTunnelCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        ipSecTunnelCHB.setText("IPSecTunnel");
        jLayeredPane1.add(ipSecTunnelCHB);
        ipSecTunnelCHB.setBounds(260, 130, 160, 25);

        ipSecUserCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        ipSecUserCHB.setText("IPSecUser");
        jLayeredPane1.add(ipSecUserCHB);
        ipSecUserCHB.setBounds(260, 150, 140, 25);

        timeStampCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        timeStampCHB.setText("TimeStamp");
        jLayeredPane1.add(timeStampCHB);
        timeStampCHB.setBounds(260, 170, 150, 25);

        ocspSignCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        ocspSignCHB.setText("OCSPSign");
        jLayeredPane1.add(ocspSignCHB);
        ocspSignCHB.setBounds(260, 190, 150, 25);

        dvcsCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        dvcsCHB.setText("DVCS");
        jLayeredPane1.add(dvcsCHB);
        dvcsCHB.setBounds(440, 30, 140, 25);

        ikeIntermediateCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        ikeIntermediateCHB.setText("IKE Intermediate");
        jLayeredPane1.add(ikeIntermediateCHB);
        ikeIntermediateCHB.setBounds(440, 50, 160, 25);

        // Extended-key-usage boxes get a similar counter, but custom match keys also count as
        // extended criteria, so the zero case disables the match-only box only when the custom key
        // list is empty too.
        for (final JCheckBox box: Arrays.asList(
            serverAuthCHB,
            clientAuthCHB,
            codeSignCHB,
            emailProtectCHB,
            ipSecEndSystemCHB,
            ipSecTunnelCHB,
            ipSecUserCHB,
            timeStampCHB,
            ocspSignCHB,
            dvcsCHB,
            ikeIntermediateCHB))
        {
            // Worked example: with one EKU box checked and one custom key in the list, unchecking
            // the box drops the counter to 0, but size() is 1, so matchOnlyCertsWithEKUCHB stays
            // enabled. Calling setEnabled(true) when it is already enabled, for example after a
            // key was added, has no further effect.
            box.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // update the extended key usage checkbox counter
                    numExtKeyUsageCbSelected += box.isSelected() ? 1 : -1;
                    // enable/disable the "Match only certificates with extended key usage" checkbox
                    if (numExtKeyUsageCbSelected == 0 && customExtendedMatchKeyListModel.size() == 0) {
                        matchOnlyCertsWithEKUCHB.setSelected(false);
                        matchOnlyCertsWithEKUCHB.setEnabled(false);
                    } else if (box.isSelected() && numExtKeyUsageCbSelected == 1) {
                        // if we've boosted the selected EKU count to 1, allow the
                        // "Match only certificates with extended key usage" checkbox to be used
                        matchOnlyCertsWithEKUCHB.setEnabled(true);
                    }
                }
            });
        }

        // The vertical separator spans y=10 to 220, the height of the two checkbox groups, and
        // keeps them visually apart.
        jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jLayeredPane1.add(jSeparator1);
        jSeparator1.setBounds(210, 10, 10, 210);

        matchOnlyCertsWithKUCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        matchOnlyCertsWithKUCHB.setText("Match only certificates with Key Usage");
        matchOnlyCertsWithKUCHB.setToolTipText("");
        matchOnlyCertsWithKUCHB.setEnabled(false);
        matchOnlyCertsWithKUCHB.setPreferredSize(new java.awt.Dimension(125, 25));
        jLayeredPane1.add(matchOnlyCertsWithKUCHB);
        matchOnlyCertsWithKUCHB.setBounds(30, 390, 400, 25);

        matchOnlyCertsWithEKUCHB.setBackground(VpnProfileEditor.getBackgroundColor());
        matchOnlyCertsWithEKUCHB.setText("Match only certificates with Extended Key Usage");
        matchOnlyCertsWithEKUCHB.setToolTipText("");
        matchOnlyCertsWithEKUCHB.setEnabled(false);
        matchOnlyCertsWithEKUCHB.setPreferredSize(new java.awt.Dimension(125, 25));
        jLayeredPane1.add(matchOnlyCertsWithEKUCHB);
        matchOnlyCertsWithEKUCHB.setBounds(30, 410, 400, 25);

        // Horizontally the layered pane starts at 618 pixels and can grow to fill the panel's
        // width; vertically it stays fixed at 550 pixels, with a container gap below that can grow
        // to fill the rest.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLayeredPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 618, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLayeredPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 550, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(27, Short.MAX_VALUE))
        );

    }

    /**
     * Events arriving while the selection is still being adjusted, for example during a mouse
     * drag, are ignored, so the Delete button is updated once for the final selection.
     */
    private void CEMKListValueChanged(javax.swing.event.ListSelectionEvent evt) {
        if (!evt.getValueIsAdjusting()){
            ListFunctions.updateDeleteButton(CEMKList, customExtendedMatchKeyListModel, CEMKDelete);
        }
}

    /**
     * The 10-entry limit is checked before anything is added, so with exactly 10 entries the text
     * field is left untouched and only the error dialog appears.
     */
    private void CEMKAddActionPerformed(java.awt.event.ActionEvent evt) {
        // check to see if the maximum of list elements have been reached, if, notify the user and return right away.
        // The maximum number is 10 (MAX)
        if (customExtendedMatchKeyListModel.size() == 10){
            JOptionPane.showMessageDialog(this,"The maximum number(10) of Custom Extended Match Key has already been reached!" ,
                        "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Whether an entry is actually appended is left to ListFunctions.add, so the check below
        // reads the model size again instead of assuming the list grew.
        ListFunctions.add(CEMKList, customExtendedMatchKeyListModel, CEMKTextField);
        // now check if an OID/custom extended match key was added to the list and enable
        // the "Match only certificates with extended key usage" checkbox
        if (customExtendedMatchKeyListModel.size() > 0 && !this.matchOnlyCertsWithEKUCHB.isEnabled()) {
            this.matchOnlyCertsWithEKUCHB.setEnabled(true);
        }
}

    /**
     * The match-only EKU box is disabled only when both sources of extended criteria are gone.
     * Example: with one key and no EKU boxes checked, deleting the key gives size 0 and counter 0,
     * so the box is cleared and disabled; if a box such as ServerAuth is still checked, it stays
     * enabled.
     */
    private void CEMKDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        ListFunctions.delete(CEMKList, customExtendedMatchKeyListModel);
        // now check if all OIDs or custom extended match keys were removed from the list and disable
        // the "Match only certificates with extended key usage" checkbox
        if (customExtendedMatchKeyListModel.size() == 0 && numExtKeyUsageCbSelected == 0 && this.matchOnlyCertsWithEKUCHB.isEnabled()) {
            this.matchOnlyCertsWithEKUCHB.setSelected(false);
            this.matchOnlyCertsWithEKUCHB.setEnabled(false);
        }
}

    /**
     * Adds one distinguished-name rule. The limit is read from the model's rowLength field, not
     * from the JTable, so the two must stay in step through every insert and delete.
     */
    private void DNAddActionPerformed(java.awt.event.ActionEvent evt) {
    // show the DistinguishedNameDialog in modal mode
        DistinguishedNameDialog dialog = new DistinguishedNameDialog(null, true);
        dialog.setLocationRelativeTo(this);

        // check to see if the maximum of table entries have been reached, if, notify the user and return right away. The maximum number is 10 (MAX)
        if(distinguishedNameTableModel.rowLength == 10){
            JOptionPane.showMessageDialog(dialog,"The maximum number(10) of Distingushed Name entry has already been reached!" ,
                        "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The dialog is created modal, so setVisible(true) returns only after the user closes it,
        // and getReturnValue below sees the final choice.
        dialog.setVisible(true);

        boolean addPressed = dialog.getReturnValue();
        // the user has pressed the "Add" key
        if (addPressed == true) {
            // add the entry to the table
            // firstly we create an array with the user's defined elements in order.
            Object newRow [] = new Object [5];
            newRow[0] = dialog.getNameComboBox();
            newRow[1] = dialog.getPatternTextField();
            newRow[2] = dialog.getWildcard();
            newRow[3] = dialog.getOperatorEqual();
            newRow[4] = dialog.getMatchCase();

            // insertRow returns the full new data array, or null to abort. On success a new
            // TableModel replaces the field, so later handlers and reset(), which always read
            // distinguishedNameTableModel again, work on the new model, and DNTable must be
            // pointed at it.
            Object[][] newData = TableFunctions.insertRow(newRow,DNTable,distinguishedNameTableModel,distinguishedNameTableModel.columnNames);
            // created new data to put in the tableModel; if none was created, the insertion is aborted.
            if (newData != null){
                distinguishedNameTableModel = new TableModel(newData, distinguishedNameTableModel.columnNames);
                // rowLength must equal the number of rows in the newData
                distinguishedNameTableModel.rowLength = distinguishedNameTableModel.getRowCount();
                // the table must reflect the new TableModel;
                DNTable.setModel(distinguishedNameTableModel);
            }
            // Enable the Delete and Edit... buttons.
            DNEdit.setEnabled(true);
            DNDelete.setEnabled(true);
        }
}

    /**
     * Loads the selected row into a fresh modal dialog, and on confirmation writes the five edited
     * values back into the same row through TableFunctions.editRow.
     */
    private void DNEditActionPerformed(java.awt.event.ActionEvent evt) {
        Object newRow[] = new Object[5];
        // First, get the selected row
        int selectedRowIndex = DNTable.getSelectedRow();
        // there must be a selected row
        if (selectedRowIndex == -1) {
            return;
        }
        // make sure the selected row index lies within the table's rows, otherwise just return.
        if (selectedRowIndex > distinguishedNameTableModel.rowLength - 1) {
            return;
        }
        if (selectedRowIndex > distinguishedNameTableModel.rowLength - 1) {
            return;
        }
        // retrieve the data from that selected row to the dialog
        DistinguishedNameDialog dialog = new DistinguishedNameDialog(null, true);
        // fill in the necessary elements in DistingushedNameDialog
        dialog.setNameComboBox( (String) distinguishedNameTableModel.getValueAt(selectedRowIndex, 0));
        dialog.setPatternTextField(distinguishedNameTableModel.getValueAt(selectedRowIndex,1).toString());
        dialog.setWildcard(distinguishedNameTableModel.getValueAt(selectedRowIndex,2).toString());
        dialog.setOperatorEqual(distinguishedNameTableModel.getValueAt(selectedRowIndex,3).toString());
        dialog.setMatchCase(distinguishedNameTableModel.getValueAt(selectedRowIndex,4).toString());

        dialog.setVisible(true);

        boolean addPressed = dialog.getReturnValue();
        // the user has pressed the "Ok (Add)" key
        if (addPressed == true) {
            // update the table entries
            newRow[0] = dialog.getNameComboBox();
            newRow[1] = dialog.getPatternTextField();
            newRow[2] = dialog.getWildcard();
            newRow[3] = dialog.getOperatorEqual();
            newRow[4] = dialog.getMatchCase();
            // The row index is read from the table again after the dialog closes; while the modal
            // dialog is open the user cannot change the table's selection.
            TableFunctions.editRow(DNTable.getSelectedRow(),DNTable,distinguishedNameTableModel,newRow);
            // Enable the Delete and Edit... buttons.
            DNEdit.setEnabled(true);
            DNDelete.setEnabled(true);
        }
}

    /**
     * Deletes the selected rule after the same two guards as Edit: there must be a selection, and
     * it must lie within rowLength.
     */
    private void DNDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        int selectedRowIndex = DNTable.getSelectedRow();
        // there must be a selected row
        if (selectedRowIndex == -1) {
            return;
        }
        // make sure the selected row index lies within the table's rows, otherwise just return.
        if (selectedRowIndex > distinguishedNameTableModel.rowLength - 1) {
            return;
        }
        if (selectedRowIndex < distinguishedNameTableModel.rowLength) {
            // rowLength is read again after deleteRow to decide whether this was the last rule; if
            // it was, Edit and Delete are switched off.
            TableFunctions.deleteRow(selectedRowIndex,DNTable,distinguishedNameTableModel);

            // if after removing the row, the row length is zero, accordingly disable Edit... and Delete buttons
            if (distinguishedNameTableModel.rowLength == 0) {
                DNEdit.setEnabled(false);
                DNDelete.setEnabled(false);
            }
        }
}

    /**
     * Returns the panel to its starting state: boxes unchecked, counters zeroed, custom key list
     * and rule table emptied, and both match-only boxes cleared and disabled.
     */
    public void reset() {
        AcGlobals.debugMsg("CertificateMatchPanel.reset()");

        // Key Usage checkboxes
        this.decipherOnlyCHB.setSelected(false);
        this.encipherOnlyCHB.setSelected(false);
        this.crlSignCHB.setSelected(false);
        this.keyCertSignCHB.setSelected(false);
        this.keyAgreementCHB.setSelected(false);
        this.dataEnciphermentCHB.setSelected(false);
        this.keyEnciphermentCHB.setSelected(false);
        this.nonRepudiationCHB.setSelected(false);
        this.digitalSignatureCHB.setSelected(false);

        // Extended Key Usage checkboxes
        this.serverAuthCHB.setSelected(false);
        this.clientAuthCHB.setSelected(false);
        this.codeSignCHB.setSelected(false);
        this.emailProtectCHB.setSelected(false);
        this.ipSecEndSystemCHB.setSelected(false);
        this.ipSecTunnelCHB.setSelected(false);
        this.ipSecUserCHB.setSelected(false);
        this.timeStampCHB.setSelected(false);
        this.ocspSignCHB.setSelected(false);
        this.dvcsCHB.setSelected(false);
        this.ikeIntermediateCHB.setSelected(false);

        // setSelected fires no action events, so the counters are cleared here
        numKeyUsageCbSelected = 0;
        numExtKeyUsageCbSelected = 0;

        // Custom Extended Match Key
        this.CEMKTextField.setText("");
        // The list size is captured once before the loop, so delete is called exactly as many
        // times as there were entries, even though the model shrinks on each call.
        int i = customExtendedMatchKeyListModel.size();
        while (i > 0) {
            ListFunctions.delete(CEMKList, customExtendedMatchKeyListModel);
            i = i - 1;
        }

        // Distinguished name table
        int rowNum = distinguishedNameTableModel.rowLength - 1;
        while (rowNum >= 0) {
            TableFunctions.deleteRow(rowNum, DNTable, distinguishedNameTableModel);
            rowNum = rowNum - 1;
        }

        // set up the extended match checkboxes
        this.matchOnlyCertsWithEKUCHB.setSelected(false);
        this.matchOnlyCertsWithEKUCHB.setEnabled(false);
        this.matchOnlyCertsWithKUCHB.setSelected(false);
        this.matchOnlyCertsWithKUCHB.setEnabled(false);
    }

    private javax.swing.JButton CEMKAdd;
    private javax.swing.JButton CEMKDelete;
    public javax.swing.JList CEMKList;
    private javax.swing.JScrollPane CEMKScrollPane;
    public javax.swing.JTextField CEMKTextField;
    public javax.swing.JButton DNAdd;
    public javax.swing.JButton DNDelete;
    public javax.swing.JButton DNEdit;
    public javax.swing.JTable DNTable;
    public javax.swing.JCheckBox clientAuthCHB;
    public javax.swing.JCheckBox codeSignCHB;
    public javax.swing.JCheckBox crlSignCHB;
    private javax.swing.JLabel customExtendedMatchKeyLabel;
    /**
     * The model created here is replaced in initComponents before CEMKList is bound, so only that
     * replacement holds the custom keys.
     */
    DefaultListModel customExtendedMatchKeyListModel = new DefaultListModel();
    public javax.swing.JCheckBox dataEnciphermentCHB;
    public javax.swing.JCheckBox decipherOnlyCHB;
    public javax.swing.JCheckBox digitalSignatureCHB;
    private javax.swing.JLabel distinguishedNameLabel;
    private javax.swing.JScrollPane distinguishedNameScrollPane;
    /**
     * The initial table has five all-null rows under the five column names; DNAddActionPerformed
     * reuses these columnNames whenever it builds a replacement model.
     */
    TableModel distinguishedNameTableModel  = new TableModel(new Object[][]{{null, null, null, null, null},
                                                {null, null, null, null, null},
                                                {null, null, null, null, null},
                                                {null, null, null, null, null},
                                                {null, null, null, null, null}},
                                                new String[]{"Name", "Pattern", "Wildcard", "Operator", "MatchCase"});
    public javax.swing.JCheckBox dvcsCHB;
    public javax.swing.JCheckBox emailProtectCHB;
    public javax.swing.JCheckBox encipherOnlyCHB;
    private javax.swing.JLabel extendedKeyUsageLabel;
    public javax.swing.JCheckBox ikeIntermediateCHB;
    public javax.swing.JCheckBox ipSecEndSystemCHB;
    public javax.swing.JCheckBox ipSecTunnelCHB;
    public javax.swing.JCheckBox ipSecUserCHB;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTabbedPane jTabbedPane1;
    public javax.swing.JCheckBox keyAgreementCHB;
    public javax.swing.JCheckBox keyCertSignCHB;
    public javax.swing.JCheckBox keyEnciphermentCHB;
    private javax.swing.JLabel keyUsageLabel;
    public javax.swing.JCheckBox matchOnlyCertsWithEKUCHB;
    public javax.swing.JCheckBox matchOnlyCertsWithKUCHB;
    public javax.swing.JCheckBox nonRepudiationCHB;
    public javax.swing.JCheckBox ocspSignCHB;
    public javax.swing.JCheckBox serverAuthCHB;
    public javax.swing.JCheckBox timeStampCHB;
    /**
     * Counts of checked key-usage and extended-key-usage boxes. Only the checkbox listeners change
     * them, and they are set to 0 in initComponents and reset.
     */
    private Integer numKeyUsageCbSelected;
    private Integer numExtKeyUsageCbSelected;
}
