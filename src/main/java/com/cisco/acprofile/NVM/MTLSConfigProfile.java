/*
 * Runs a modal dialog that edits up to four certificate match entries, each a name chosen from a
 * fixed set, a pattern, and wildcard and match-case flags. The list dnList and the table model are
 * kept in step row for row: add, edit and delete change both at the same index, so a selected
 * table row is also a list index. setDNList should be called before the dialog is shown so that
 * the table holds the caller's entries. After the dialog closes, the caller reads getProfileStatus
 * to learn whether Save was pressed, and reads getDNList for the result.
 */
package com.cisco.acprofile.NVM;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class MTLSConfigProfile extends JDialog {
    NVMEditor editor;

    /**
     * Set to true only by Save and to false by Cancel; closing the window leaves it unchanged,
     * which is false unless Save ran before.
     */
    boolean bRetVal = false;
    NVMPreferencesPanel preferencesPanel = null;
    ArrayList<DNDefinition> dnList = new ArrayList<>();

    /**
     * The only names an entry can take; since names must be unique, these four also bound the list
     * to four entries.
     */
    private static final String[] NAMES = {"CN", "OU", "ISSUER-CN", "ISSUER-OU"};
    private static final int MAX_ENTRIES = 4;

    private JPanel buttonPanel;
    private JScrollPane scrollPane;
    private JTable table;
    private JButton addButton, editButton, deleteButton, saveButton, cancelButton;
    private DefaultTableModel tableModel;

    public MTLSConfigProfile(Frame parent, boolean modal,NVMEditor editor) {
        super(parent, modal);
        this.editor = editor;
        initComponents();
    }

    private void initComponents() {
        addButton = new JButton("Add");
        editButton = new JButton("Edit");
        deleteButton = new JButton("Delete");
        saveButton = new JButton("Save");
        cancelButton = new JButton("Cancel");

        
        buttonPanel = new JPanel();

        tableModel = new DefaultTableModel(new Object[]{"Name", "Pattern", "Wildcard", "MatchCase"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };

        table = new JTable(tableModel);
        
        scrollPane = new JScrollPane(table);

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Client Certificate Authentication Configuration");
        setBackground(NVMEditor.getBackgroundColor());

        scrollPane.setPreferredSize(new Dimension(400, 100));
        add(scrollPane, BorderLayout.CENTER);

        addButton.addActionListener(this::onAdd);

        editButton.addActionListener(this::onEdit);

        deleteButton.addActionListener(this::onDelete);

        saveButton.addActionListener(this::onSave);

        cancelButton.addActionListener(this::onCancel);
       
        buttonPanel.add(addButton);
        buttonPanel.add(editButton);
        buttonPanel.add(deleteButton);
        buttonPanel.add(saveButton);
        buttonPanel.add(cancelButton);
        
        add(buttonPanel, BorderLayout.SOUTH);

        pack();
        // A null argument centres the dialog on the screen rather than over the parent frame.
        setLocationRelativeTo(null);
    }
    
    
    public void setParentPreferencePanel(NVMPreferencesPanel parentPreferencesPanel){
        preferencesPanel = parentPreferencesPanel;
    }

    public boolean getProfileStatus (){
        return bRetVal;
    }
  
    /**
     * Keeps the caller's list object itself, so add, edit and delete change that list directly,
     * even if Cancel is pressed afterward.
     */
    public void setDNList(ArrayList <DNDefinition> dnList) {
        this.dnList = dnList;
        tableModel.setRowCount(0);
        for(DNDefinition dn : dnList) {
            tableModel.addRow(new Object[]{dn.getName(), dn.getPattern(), dn.isWildcard(),dn.isMatchCase()});
        }
    }
    public ArrayList<DNDefinition> getDNList() {
        return dnList;
    }

    private void onAdd(ActionEvent evt) {
        // The limit is checked against the row count before the input dialog opens, so a fifth
        // entry is refused without asking for input.
        if (tableModel.getRowCount() >= MAX_ENTRIES) {
            JOptionPane.showMessageDialog(this, "Maximum number of entries reached.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        DNDefinition newDN = showEditDialog(null);
        if (newDN != null) {
            // Uniqueness is checked before the empty-pattern check; on either failure the input is
            // dropped and nothing changes.
            if (isNameUnique(newDN.getName(), -1)) {
                if(newDN.getPattern().isEmpty()){
                    JOptionPane.showMessageDialog(this, "Pattern can not be empty.", "Error", JOptionPane.ERROR_MESSAGE);
                } else {
                dnList.add(newDN);
                tableModel.addRow(new Object[]{newDN.getName(), newDN.getPattern(),
                           newDN.isWildcard(), newDN.isMatchCase()});
                }                
                } else {
                    JOptionPane.showMessageDialog(this, "Name must be unique.", "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    
    private void onEdit(ActionEvent evt) {
        int selectedRow = table.getSelectedRow();
        if (selectedRow >= 0) {
            DNDefinition currentDN = dnList.get(selectedRow);
            DNDefinition editedDN = showEditDialog(currentDN);
            if (editedDN != null) {
                // Passing selectedRow skips the entry's own index, so keeping its current name
                // passes. With rows [CN, OU], renaming row 1 to CN finds CN at index 0 and is
                // refused.
                if (isNameUnique(editedDN.getName(), selectedRow)) {
                    if(editedDN.getPattern().isEmpty()){
                        JOptionPane.showMessageDialog(this, "Pattern can not be empty.", "Error", JOptionPane.ERROR_MESSAGE);
                    } else {
                    dnList.set(selectedRow, editedDN);
                    tableModel.setValueAt(editedDN.getName(), selectedRow, 0);
                    tableModel.setValueAt(editedDN.getPattern(), selectedRow, 1);
                    tableModel.setValueAt(editedDN.isWildcard(), selectedRow, 2);
                    tableModel.setValueAt(editedDN.isMatchCase(), selectedRow, 3);
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "Name must be unique.", "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        } else {
            JOptionPane.showMessageDialog(this, "Please select an entry to edit.", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void onDelete(ActionEvent evt) {
        int selectedRow = table.getSelectedRow();
        if (selectedRow >= 0) {
            // Removes at the same index from both the list and the model so that later rows stay
            // aligned.
            dnList.remove(selectedRow);
            tableModel.removeRow(selectedRow);
        } else {
            JOptionPane.showMessageDialog(this, "Please select an entry to delete.", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void onSave(ActionEvent evt) {
        
        bRetVal = true;
        dispose();        
    }

    private void onCancel(ActionEvent evt) {
        
        bRetVal = false;
        dispose();
    }

    /**
     * Compares names with equals, so the match is case-sensitive; an excludeIndex of -1 matches no
     * index and checks every entry.
     */
    private boolean isNameUnique(String name, int excludeIndex) {
        for (int i = 0; i < dnList.size(); i++) {
            if (i != excludeIndex && dnList.get(i).getName().equals(name)) {
                return false;
            }
        }
        return true;
    }
    
    private DNDefinition showEditDialog(DNDefinition dn) {
        // A null dn gives empty fields and unchecked boxes for a new entry; otherwise the fields
        // are filled from dn.
        JTextField patternField = new JTextField(dn != null ? dn.getPattern() : "");

        JCheckBox wildcardCheckBox = new JCheckBox("", dn != null && dn.isWildcard());
        JCheckBox matchCaseCheckBox = new JCheckBox("", dn != null && dn.isMatchCase());

        JComboBox<String> nameComboBox = new JComboBox<>(NAMES);
        if (dn != null) {
            // On a non-editable combo box, a name outside NAMES is ignored and the first item, CN,
            // stays selected.
            nameComboBox.setSelectedItem(dn.getName());
        }

        JComponent[] inputs = {
                new JLabel("Name"), nameComboBox,
                new JLabel("Pattern"), patternField,
                new JLabel("Wildcard"), wildcardCheckBox,
                new JLabel("MatchCase"), matchCaseCheckBox
        };       
        
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        
        for (JComponent input : inputs) {
            panel.add(input);
        }

        panel.setPreferredSize(new Dimension(150, 160));
        
        // DEFAULT_OPTION shows a single OK button; closing the window instead returns
        // CLOSED_OPTION, which fails the test below and yields null.
        int result = JOptionPane.showConfirmDialog(this, panel, "Add/Edit Certificate Match Entry", JOptionPane.DEFAULT_OPTION);

        if (result == JOptionPane.OK_OPTION) {
            // Returns a new object rather than changing dn, so an edit that is rejected leaves the
            // stored entry as it was.
            return new DNDefinition((String) nameComboBox.getSelectedItem(), patternField.getText(),
                    wildcardCheckBox.isSelected(), matchCaseCheckBox.isSelected());
        }
        return null;
    }
}
