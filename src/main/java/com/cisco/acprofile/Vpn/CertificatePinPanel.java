/*
 * Shows certificate pins as Subject and Issuer rows in certsPinTable, while certPinsList keeps the
 * full subject, issuer and public key hash for each row in the same order. Pins arrive from
 * CertificatePinningWizardDlg through populateCertPinsTable, which drops and reports duplicates,
 * and leave through the Delete handler, which removes the same index from both. A panel built with
 * bGlobal false also checks duplicates against the editor's global panel. The enable checkbox
 * gates the Add button, the Delete button and the table, and reset() clears all of it.
 */
package com.cisco.acprofile.Vpn;

import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.TableFunctions;
import com.cisco.acprofile.TableModel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;

public class CertificatePinPanel extends javax.swing.JPanel {
    
    /**
     * Entry i holds the triple for filled table row i, so every insert or delete must touch both
     * at the same index. It is created in the constructor after initComponents.
     */
    public List<String[]> certPinsList;
    /**
     * Indices into each pin array, both in certPinsList and in lists passed to
     * populateCertPinsTable.
     */
    public static final int CERT_SUBJECT = 0;
    public static final int CERT_ISSUER = 1;
    public static final int CERT_PUB_KEY_HASH = 2;
    /**
     * Starts with 14 empty placeholder rows so the table shows a grid before any pin exists;
     * ClearSelectionWithNoData recognises them by a null subject. populateCertPinsTable may
     * replace this model with a new one.
     */
    public TableModel certsPinTableModel = new TableModel(new Object[][]{
                {null, null}, 
                {null, null}, 
                {null, null}, 
                {null, null}, 
                {null, null}, 
                {null, null}, 
                {null, null}, 
                {null, null}, 
                {null, null}, 
                {null, null}, 
                {null, null}, 
                {null, null}, 
                {null, null}, 
                {null, null}}, 
                 new String [] {"Subject", "Issuer"});
    
    /** Target object */
    private VpnProfileEditor editor;
    /**
     * True for the editor's global pin panel; false for a panel whose pins are also compared
     * against editor.certificatePinPanel.
     */
    boolean bGlobalCertPinPanel;
    
    public CertificatePinPanel(VpnProfileEditor e, boolean bGlobal) {
        editor = e;        
        bGlobalCertPinPanel = bGlobal;
        initComponents();
        certPinsList=new ArrayList<String[]>();
    }
 
    /**
     * Everything except the enable checkbox starts disabled; the checkbox handler turns the Add
     * button and the table on.
     */
    private void initComponents() {
        
        enableCertPinningCheckBox = new JCheckBox();
        certsPinScrollPane = new JScrollPane();
        certsPinTable = new JTable();
        addCertPinBtn = new JButton();
        deleteCertPinBtn = new JButton();

        setBackground(VpnProfileEditor.getBackgroundColor());
        enableCertPinningCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
        enableCertPinningCheckBox.setText("Enable Certificate Pinning");
        enableCertPinningCheckBox.setFocusable(false);
        enableCertPinningCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableCertPinningCheckBoxActionPerformed(evt);
            }
        });

        certsPinTable.setBackground(VpnProfileEditor.getBackgroundColor());
        certsPinTable.setModel(certsPinTableModel);
        certsPinTable.setEnabled(false);
        certsPinTable.setFocusable(false);
        certsPinTable.setRowHeight(24);
        certsPinTable.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                certsPinTableMouseClicked(evt);
            }
        });
        certsPinTable.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                certsPinTableMouseDragged(evt);
            }
        });
        certsPinScrollPane.setViewportView(certsPinTable);

        addCertPinBtn.setText("Add Pin(s)");
        addCertPinBtn.setEnabled(false);
        addCertPinBtn.setFocusable(false);
        addCertPinBtn.setMargin(new Insets(2, 0, 2, 0));
        addCertPinBtn.setMaximumSize(new Dimension(100, 23));
        addCertPinBtn.setMinimumSize(new Dimension(100, 23));
        addCertPinBtn.setPreferredSize(new Dimension(100, 23));
        addCertPinBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addCertPinBtnActionPerformed(evt);
            }
        });

        deleteCertPinBtn.setText("Delete Pin(s)");
        deleteCertPinBtn.setEnabled(false);
        deleteCertPinBtn.setFocusable(false);
        deleteCertPinBtn.setMargin(new Insets(2, 0, 2, 0));
        deleteCertPinBtn.setMaximumSize(new Dimension(100, 23));
        deleteCertPinBtn.setMinimumSize(new Dimension(100, 23));
        deleteCertPinBtn.setPreferredSize(new Dimension(100, 23));
        deleteCertPinBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteCertPinBtnActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(231, Short.MAX_VALUE)
                .addComponent(addCertPinBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(deleteCertPinBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 229, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(enableCertPinningCheckBox)
                    .addComponent(certsPinScrollPane))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(24, 24, 24)
                .addComponent(enableCertPinningCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(certsPinScrollPane, GroupLayout.PREFERRED_SIZE, 363, GroupLayout.PREFERRED_SIZE)
                .addGap(49, 49, 49)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(addCertPinBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(deleteCertPinBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(29, Short.MAX_VALUE))
        );
    }

    /**
     * Indices from getSelectedRows come in ascending order and are processed from last to first,
     * so removing a higher row never shifts a lower one still waiting; with rows 2 and 5 selected,
     * row 5 goes first and row 2 still names the same pin. Each index is removed from certPinsList
     * and the table together.
     */
    private void deleteCertPinBtnActionPerformed(ActionEvent evt) {
        int iCountSelRows = this.certsPinTable.getSelectedRowCount();
        if (0 < iCountSelRows)
        {
            int[] selectedIndices = this.certsPinTable.getSelectedRows();

            //delete all selected rows
            for (int iRow=iCountSelRows-1;iRow>=0;--iRow)
            {
                //remove selected pins from list
                this.certPinsList.remove(selectedIndices[iRow]);
                //remove selected rows from table
                TableFunctions.deleteRow(selectedIndices[iRow], this.certsPinTable, this.certsPinTableModel);
            }
            
            // Disable the delete button now and the table if there are no more rows to delete
            boolean bLeftNonEmptyRows = (this.certsPinTableModel.rowLength != 0);
            // When the model's rowLength reaches 0, Delete and the table stay disabled until
            // populateCertPinsTable adds pins again.
            this.deleteCertPinBtn.setEnabled(bLeftNonEmptyRows);
            this.certsPinTable.setEnabled(bLeftNonEmptyRows);
        }
        // Runs even when nothing was selected, so no stale selection survives.
        this.certsPinTable.clearSelection();
    }

    /**
     * Merges pins returned by the wizard; a null or empty list changes nothing and shows no
     * dialog.
     */
    public void populateCertPinsTable(List<String[]> list)
    {
        if (null == list || list.isEmpty())
            return;
        String strMessage = "Certificate pin(s) exist in the server list or in global pin list.\n" +
                "Discarding following certificates for pinning. \n\n";
        boolean bDuplicate = false;
        // Duplicates are checked against a copy taken before the loop: this panel's pins plus, for
        // a non-global panel, the global panel's pins. Pins added earlier in the same call are not
        // in the copy.
        List<String[]> existingPinsList = new ArrayList(this.certPinsList);
        if (!bGlobalCertPinPanel)
            existingPinsList.addAll(editor.certificatePinPanel.certPinsList);
        for (String oCertPin [] : list) {
            boolean bExist = false;
            for(String eCertPin[]: existingPinsList) {
                // Arrays.equals compares element by element, so a pin counts as a duplicate only
                // when subject, issuer and hash all match and the arrays have the same length.
                if (Arrays.equals(oCertPin, eCertPin)) {
                    //process to show to user the duplicate entries
                    bExist=true;
                    bDuplicate=true;
                    //get the name
                    String tempStr = oCertPin[CERT_SUBJECT];
                    // The first part of subject and issuer is shown; for "CN=a,O=b" the message
                    // shows "CN=a" and issuer "a", for "CN=a" alone the whole name.
                    String name = tempStr.split(",")[0];
                    //get the issuer
                    tempStr = oCertPin[CERT_ISSUER];
                    String issuer = tempStr.split(",")[0].replaceFirst("CN=", "");
                    strMessage += name+"; Issuer=" + issuer + "\n";
                    // Stopping at the first match lists each discarded pin once in the message.
                    break;
                }
            }
            if (!bExist) {
                Object[] rowData = {oCertPin[CERT_SUBJECT], oCertPin[CERT_ISSUER]};
                //add to List
                this.certPinsList.add(new String[] {oCertPin[CERT_SUBJECT], oCertPin[CERT_ISSUER], oCertPin[CERT_PUB_KEY_HASH]});
                //add to table
                Object[][] newData = TableFunctions.insertRow(rowData,
                                                    this.certsPinTable,
                                                    this.certsPinTableModel,
                                                    this.certsPinTableModel.columnNames);
                // When insertRow returns new data, the model is rebuilt from it with rowLength set
                // to its row count and reattached to the table, so certsPinTableModel then names
                // the new model.
                if (newData != null) {
                    this.certsPinTableModel = new TableModel(newData,
                                                    this.certsPinTableModel.columnNames);
                    this.certsPinTableModel.rowLength = certsPinTableModel.getRowCount();
                    this.certsPinTable.setModel(certsPinTableModel);
                }
            }
        }
        
        //show duplicate entries to user
        if (bDuplicate)
        {
            // Informational only: the discarded pins are listed and the dialog's result is
            // ignored.
            JOptionPane.showOptionDialog(this, strMessage, "Duplicate pins",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE,
                    null, null, null);
        }
        
        // Enable the delete button and the table if there are rows
        if (0 < this.certsPinTableModel.rowLength)
        {
            // Having rows enables selection, Delete and the table whatever the enable checkbox
            // shows.
            this.certsPinTable.setRowSelectionAllowed(true);
            this.deleteCertPinBtn.setEnabled(true);
            this.certsPinTable.setEnabled(true);
        }
    }
    
    /**
     * Before adding, the global checkbox on editor.certificatePinPanel must be ticked. If it is
     * not, the user is asked; closing the dialog (-1) or choosing No (1) cancels, while Yes ticks
     * it and enables its Add button directly. setSelected fires no action event, so the global
     * panel's table and Delete button are left as they were.
     */
    private void addCertPinBtnActionPerformed(ActionEvent evt) {
        //check for global pin preference setting
        if (null != editor) {
            if (!editor.certificatePinPanel.enableCertPinningCheckBox.isSelected()) {
                int selection = JOptionPane.showOptionDialog(this, 
			       "Certificate Pinning global preference is disabled."
				+ " Do you wish to enable the preference and add pin(s) ?", 
				"Warning", 
				JOptionPane.YES_NO_OPTION, 
				JOptionPane.QUESTION_MESSAGE, 
				null, 
				null, 
				null);

                if (-1 == selection || 1 == selection) 
                    return;
                else {
                    editor.certificatePinPanel.enableCertPinningCheckBox.setSelected(true);
                    editor.certificatePinPanel.addCertPinBtn.setEnabled(true);
                }			
            }
        }
        
        
        // The dialog is modal, so setVisible blocks until it closes and GetCertPins is read
        // afterwards.
        CertificatePinningWizardDlg certPinWizDlg = new CertificatePinningWizardDlg(null, true);
        certPinWizDlg.setLocationRelativeTo(this);
        certPinWizDlg.setVisible(true);
        populateCertPinsTable(certPinWizDlg.GetCertPins());
    }

    /**
     * Ticking enables Add and, if pins already exist, Delete and row selection. Unticking clears
     * and forbids selection and disables Delete, so pins stay listed but cannot be changed.
     */
    private void enableCertPinningCheckBoxActionPerformed(ActionEvent evt) {
        boolean bEnableCertPin = this.enableCertPinningCheckBox.isSelected();
        this.addCertPinBtn.setEnabled(bEnableCertPin);
        if (bEnableCertPin)
        {
            if (0 < this.certPinsList.size())
            {
                this.certsPinTable.setRowSelectionAllowed(true);
                this.deleteCertPinBtn.setEnabled(true);
            }
        }
        else
        {
            this.certsPinTable.clearSelection();
            this.certsPinTable.setRowSelectionAllowed(false);
            this.deleteCertPinBtn.setEnabled(false);
        }
        this.certsPinTable.setEnabled(bEnableCertPin);
    }

    /**
     * Placeholder rows (null in column 0) are dropped from the selection after a click or drag, so
     * a selection spanning pins and empty rows keeps only pin rows and the indices used by Delete
     * stay within certPinsList. The loop walks a copied index array, so deselecting does not
     * disturb it.
     */
    private void ClearSelectionWithNoData(){
        int[] selectedIndices = this.certsPinTable.getSelectedRows();
        for (int iRow : selectedIndices)
        {
            if(null==this.certsPinTable.getValueAt(iRow, 0))
                this.certsPinTable.getSelectionModel().removeSelectionInterval(iRow, iRow);
        }
    }
    private void certsPinTableMouseClicked(MouseEvent evt) {
        ClearSelectionWithNoData();
    }

    private void certsPinTableMouseDragged(MouseEvent evt) {
        ClearSelectionWithNoData();
    }
    
    /**
     * Table rows are deleted from the last one down to 0 so each index stays valid. The checkbox
     * is then unticked, both buttons are disabled and certPinsList is emptied, leaving list and
     * table empty together.
     */
    public void reset() {
        AcGlobals.debugMsg("CertificatePinPanel.reset()");
        
        // Reset certs pin table
        for (int nRow =this.certsPinTableModel.rowLength-1 ;nRow>=0;--nRow)
                TableFunctions.deleteRow(nRow, this.certsPinTable, this.certsPinTableModel);
            this.enableCertPinningCheckBox.setSelected(false);
            this.addCertPinBtn.setEnabled(false);            
            this.deleteCertPinBtn.setEnabled(false);
            this.certPinsList.clear();
    }

    public JButton addCertPinBtn;
    public JButton deleteCertPinBtn;
    public JCheckBox enableCertPinningCheckBox;
    public JTable certsPinTable;
    private JScrollPane certsPinScrollPane;
}
