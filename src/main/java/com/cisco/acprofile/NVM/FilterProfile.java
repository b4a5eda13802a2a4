/*
 * Modal dialog for editing one flow filter rule: a name, a Collect or Ignore type, and a table of
 * condition rows, each holding a field, an operation and a value. The caller supplies the owning
 * anonymization profile and any existing name, type and conditions through the setters. It then
 * shows the dialog and afterwards reads getProfileStatus and the getters. The column editors grow
 * the model's rowLength as rows are touched, and rowLength sets how many rows validation checks.
 * Conditions are exchanged as text, with columns joined by tabs and rows joined by ';'.
 */
package com.cisco.acprofile.NVM;

import com.cisco.acprofile.TableFunctions;
import com.cisco.acprofile.TableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.util.Arrays;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class FilterProfile extends javax.swing.JDialog
{
    //-------------------------------------------------------------------------
    // Variables 
    //-------------------------------------------------------------------------

    NVMEditor editor;
    
    // Return value from the dialog box
    Boolean bRetVal = false;
    /**
     * Name the rule had when passed to setFilterRuleName. isValidName lets the entered name equal
     * this, so re-saving a rule under its own name is not reported as a duplicate.
     */
    private String currentFilterName = "";
    /**
     * Owner whose flowFilterRuleList is checked for name clashes. It must be set before Save is
     * pressed, because isValidName reads its list without a null check.
     */
    AnonymizationProfile parentAnonymizationProfile = null;

    // The number of rows and columns in the table
    int rowCount = 3;
    int columnCount = 3;
    
    // An array of column names that will be used as a header for the table
    String[] columnNames = { "Fields", "Operation", "Value" };
    
    // The table data
    Object[][] conditionsTableData = new Object[25][3];
    
    // The table model
    protected TableModel conditionsTableModel = new FilterTableModel(conditionsTableData, columnNames);

    
    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    public FilterProfile( java.awt.Frame parent, boolean modal, final NVMEditor editor )
    {
        super( parent, modal );
        this.editor = editor;
        // Builds every control, so the setters below work only after construction.
        initComponents();
    }

    //-------------------------------------------------------------------------
    // Initialize the components present on the dialog
    //-------------------------------------------------------------------------
    private void initComponents()
    {

        // Each control is placed at fixed pixel bounds inside one layered pane, and the
        // GroupLayout at the end sizes that pane to 480 by 310.
        jLayeredPane = new javax.swing.JLayeredPane();
        titleLabel = new javax.swing.JLabel();
        nameLabel = new javax.swing.JLabel();
        nameTextField = new javax.swing.JTextField();
        jSeparator = new javax.swing.JSeparator();
        typeLabel = new javax.swing.JLabel();
        collectRadioButton = new javax.swing.JRadioButton();
        ignoreRadioButton = new javax.swing.JRadioButton();
        typeButtonGroup = new javax.swing.ButtonGroup();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        conditionsLabel = new javax.swing.JLabel();
        conditionsTable = new javax.swing.JTable();
        conditionsScrollPane = new javax.swing.JScrollPane();
        
        // Closing from the window frame disposes the dialog without touching bRetVal, so the
        // caller sees false unless a Save had passed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Flow Filter Rule");
        setBackground(NVMEditor.getBackgroundColor());

        Font FtitleLabel = titleLabel.getFont();
        // Title font is the label's default font made bold and one point larger; EmphasizedSmall
        // below keeps the size and only adds bold.
        Font Emphasized = new Font( FtitleLabel.getFontName(), Font.BOLD, FtitleLabel.getSize() + 1);
        Font requiredFieldsNote = new Font( FtitleLabel.getFontName(), Font.PLAIN, 10);
        
        titleLabel.setFont(Emphasized);
        titleLabel.setText("Flow Filter Rule");
        jLayeredPane.add(titleLabel);
        titleLabel.setBounds(40, 15, 280, 23);

        Font EmphasizedSmall = new Font( FtitleLabel.getFontName(), Font.BOLD, FtitleLabel.getSize());
        
        nameLabel.setText("Name");
        jLayeredPane.add(nameLabel);
        nameLabel.setBounds(40, 45, 250, 23);
        
        jLayeredPane.add(nameTextField);
        nameTextField.setBounds(90, 45, 150, 23);

        jLayeredPane.add(jSeparator);
        jSeparator.setBounds(40, 80, 350, 10);

        typeLabel.setFont(EmphasizedSmall);
        typeLabel.setText("Type");
        typeLabel.setBounds(40, 90, 100, 40);
        jLayeredPane.add(typeLabel);
        
        collectRadioButton.setText("Collect");
        jLayeredPane.add(collectRadioButton);
        collectRadioButton.setBounds(100, 100, 80, 23);
        typeButtonGroup.add(collectRadioButton);
        
        ignoreRadioButton.setText("Ignore");
        jLayeredPane.add(ignoreRadioButton);
        ignoreRadioButton.setBounds(190, 100, 90, 23);
        typeButtonGroup.add(ignoreRadioButton);

        conditionsLabel.setFont(EmphasizedSmall);
        conditionsLabel.setText("Conditions:");
        conditionsLabel.setBounds(40, 130, 100, 23);
        jLayeredPane.add(conditionsLabel);

        
        // ---------------------------------------------------------------------
        // Calibrate the conditionsTable
        // ---------------------------------------------------------------------

        conditionsTable.setBackground(Color.WHITE);
        conditionsTable.setModel(conditionsTableModel);
        // Mode 0 is single selection, so Delete and the editor handlers work on one selected row
        // at a time.
        conditionsTable.setSelectionMode(0);
        
        // Profile type 1 is the mobile profile
        Integer[] FlowFields = null;
        if( NVMEditor.profileType == 1 )
            FlowFields = NVMProfileDefs.FlowFilterFieldsMobile;
        else
            FlowFields = NVMProfileDefs.FlowFilterFieldsDesktop;

        // --- Calibrate column 1 (Fields)
        TableColumn col_1 = conditionsTable.getColumnModel().getColumn(0);
        col_1.setPreferredWidth(130);

        fieldsComboBox = new JComboBox();
        fieldsComboBox.setVisible(true);
        // Each allowed field ID for the profile type is turned into its display name and added, in
        // array order, as a choice for the Fields column.
        for( int i = 0; i < FlowFields.length; i++ ) {
            fieldsComboBox.addItem(NVMProfileDefs.FieldIDToName.get((FlowFields[i])));
        }

        // Although named as a header renderer, this draws body cells. It right-aligns the cell and
        // puts the look-and-feel's descending sort icon to the right of the text, and it is used
        // for both the Fields and Operation columns.
        DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,boolean hasFocus, int row, int column) {
                final JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                label.setIcon(UIManager.getIcon("Table.descendingSortIcon"));
                label.setHorizontalTextPosition(SwingConstants.LEFT);
                label.setHorizontalAlignment(SwingConstants.RIGHT);
                return label;
            }
        };

        col_1.setCellRenderer(headerRenderer);
        col_1.setCellEditor(new DefaultCellEditor(fieldsComboBox));
        // Picking an item while a Fields cell is selected counts that row as used; see
        // fieldsComboBoxActionPerformed.
        fieldsComboBox.addItemListener(new java.awt.event.ItemListener() {
                                    public void itemStateChanged(java.awt.event.ItemEvent evt) {
                                        fieldsComboBoxActionPerformed(evt);
                                    }
                                });
        
        // Apply the theme to the table header
        JTableHeader h = conditionsTable.getTableHeader();
        h.setOpaque(false);
        h.setBackground(UIManager.getColor("Panel.background"));
        h.setFont(EmphasizedSmall);
        
        // --- Calibrate column 2 (Operation)
        TableColumn col_2 = conditionsTable.getColumnModel().getColumn(1);
        col_2.setPreferredWidth(50);

        operationsComboBox = new JComboBox();

        // These four operation strings are what column 1 can hold, and they pass verbatim into the
        // conditions text.
        operationsComboBox.addItem("Equals");
        operationsComboBox.addItem("EqualsIgnoreCase");
        operationsComboBox.addItem("NotEquals");
        operationsComboBox.addItem("NotEqualsIgnoreCase");
 
        col_2.setCellEditor(new DefaultCellEditor(operationsComboBox));
        col_2.setCellRenderer(headerRenderer);
        operationsComboBox.addItemListener(new java.awt.event.ItemListener() {
                                    public void itemStateChanged(java.awt.event.ItemEvent evt) {
                                        operationsComboBoxActionPerformed(evt);
                                    }
                                });

        
        // --- Calibrate column 3 (Value)
        TableColumn col_3 = conditionsTable.getColumnModel().getColumn(2);

        valueTextField = new JTextField();
        col_3.setCellEditor(new DefaultCellEditor(valueTextField));
        // Every change in the Value editor writes the trimmed text straight into
        // conditionsTableData for the selected row. The array therefore holds the value even
        // before the cell editor commits.
        valueTextField.getDocument().addDocumentListener(new DocumentListener() {
                    public void changedUpdate(DocumentEvent e) {
                        updateTableValue(null);
                    }
                    public void removeUpdate(DocumentEvent e) {
                        updateTableValue(null);
                    }
                    public void insertUpdate(DocumentEvent e) {
                        updateTableValue(null);
                    }
                });
        

        conditionsScrollPane.setViewportView(conditionsTable);
        conditionsScrollPane.getViewport().setBackground(Color.WHITE);
        jLayeredPane.add(conditionsScrollPane);
        conditionsScrollPane.setBounds(40, 150, 350, 90);
        
        deleteButton.setText("Delete");
        // Delete acts on the selected row, and a row is selected by clicking a cell.
        deleteButton.setToolTipText("Click on the value cell to select the row for deletion");
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });
        deleteButton.setBounds(400, 190, 70, 20);
        jLayeredPane.add(deleteButton);

        saveButton.setText("Save");
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        jLayeredPane.add(saveButton);
        saveButton.setBounds(130, 270, 80, 20);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        jLayeredPane.add(cancelButton);
        cancelButton.setBounds(240, 270, 80, 20);

        // The content pane takes the layered pane at its preferred size of 480 by 310, with no
        // stretching.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                            .addComponent(jLayeredPane, javax.swing.GroupLayout.PREFERRED_SIZE, 480, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLayeredPane, javax.swing.GroupLayout.PREFERRED_SIZE, 310, javax.swing.GroupLayout.PREFERRED_SIZE));

        pack();
    }

    /**
     * Returns true only when a type is chosen and getFilterConditions yields at least one row with
     * every cell set. Otherwise it shows one error: the missing type first, and the missing
     * conditions only when a type is already set.
     */
    private Boolean mandatoryFieldsSelected()
    {
        if( (collectRadioButton.isSelected() || ignoreRadioButton.isSelected()) ) {
            
                String filterConditions = getFilterConditions();
                if( filterConditions == null || filterConditions.isEmpty() )
                    // Show error message
                    ;
                else
                    return true;
        }

        if( !collectRadioButton.isSelected() && !ignoreRadioButton.isSelected() ) {
            JOptionPane.showMessageDialog( this, "Please select a Flow Filter Type.", "Error",  JOptionPane.ERROR_MESSAGE );
        }
        else {
            JOptionPane.showMessageDialog( this, "Please enter atleast one valid Flow Filter Condition", "Error", JOptionPane.ERROR_MESSAGE );
        }

        return false;
    }
    
    // ------------------------------------------------------------------------
    // Save/Cancel Button
    // ------------------------------------------------------------------------
    
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Perform validations and validate input.

        if(true == isValidName(getProfileName()) &&
            mandatoryFieldsSelected() && isConditionsTableValid() ) {

            // The three checks run left to right and stop at the first failure, so each Save shows
            // at most one error: name, then type and conditions, then row values. The dialog is
            // hidden rather than disposed, so the caller can still read its fields.
            bRetVal = true;
            this.setVisible( false );
        }
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)    
    {
        // Set the return value
        bRetVal = false;
        // Hiding returns control to the caller of a modal dialog, which then sees false from
        // getProfileStatus.
        this.setVisible( false );
    }    
    
    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // View index of the selected row, or -1 when nothing is selected.
        int SelectedRow = conditionsTable.getSelectedRow();

        // Only rows inside rowLength can be deleted; with no selection, or an untouched row past
        // the used range, nothing happens.
        if( SelectedRow < conditionsTableModel.rowLength && SelectedRow != -1 ) {

            // Option type 0 offers Yes and No, and a return of 0 means Yes.
            if(0 == JOptionPane.showConfirmDialog(null, "Are you sure you want to delete the selected row?",
                                                        "Confirm", 0)) {
                conditionsTable.getSelectedRow();
                // The view index is converted to a model index before TableFunctions.deleteRow
                // removes the row.
                TableFunctions.deleteRow(conditionsTable.convertRowIndexToModel(conditionsTable.getSelectedRow()),
                                         conditionsTable, conditionsTableModel);
            }
        }
    }
    
    /**
     * When a Fields item is chosen while a column-0 cell is selected, a row past rowLength makes
     * rowLength grow to include it. Example: with rowLength 2, picking a field in row index 4 sets
     * rowLength to 5. Rows 2 and 3 then count too, so validation reports Row 3 as incomplete if it
     * is still empty.
     */
    private void fieldsComboBoxActionPerformed(java.awt.event.ItemEvent evt)
    {
        int SelectedRow = conditionsTable.getSelectedRow();
        int SelectedColumn = conditionsTable.getSelectedColumn();

        // A change of choice also fires a DESELECTED event, and only SELECTED ones count.
        if( evt.getStateChange() == ItemEvent.SELECTED &&
            SelectedRow != -1 && SelectedColumn == 0 ) {
            
            if( SelectedRow >= conditionsTableModel.rowLength ) {
                conditionsTableModel.rowLength = SelectedRow + 1;
            }
        }
    }

    /**
     * Same rule as fieldsComboBoxActionPerformed, applied to the Operation column (column 1).
     */
    private void operationsComboBoxActionPerformed(java.awt.event.ItemEvent evt)
    {
        int SelectedRow = conditionsTable.getSelectedRow();
        int SelectedColumn = conditionsTable.getSelectedColumn();

        if( evt.getStateChange() == ItemEvent.SELECTED &&
            SelectedRow != -1 && SelectedColumn == 1 ) {

            if( SelectedRow >= conditionsTableModel.rowLength ) {
                conditionsTableModel.rowLength = SelectedRow + 1;
            }
        }
    }

    /**
     * The event argument is not read; the document listener passes null. The method stores the
     * editor's trimmed text in column 2 of the selected row and extends rowLength to cover that
     * row.
     */
    private void updateTableValue(java.awt.event.FocusEvent evt)
    {
        int SelectedRow = conditionsTable.getSelectedRow();
        int SelectedColumn = conditionsTable.getSelectedColumn();

        conditionsTableData[SelectedRow][2] = valueTextField.getText().trim();

        if( SelectedRow >= conditionsTableModel.rowLength ) {
            conditionsTableModel.rowLength = SelectedRow + 1;
        }
    }


    /**
     * Checks rows 0 to rowLength-1 in order and stops at the first bad row, showing a single error
     * dialog. It returns true only if every used row is complete and its value passes the check
     * chosen by its field.
     */
    private Boolean isConditionsTableValid()
    {
        Boolean bRetVal = true;

        // These field-name groups pick the validator for a row's value. A field not named here or
        // in the chain below gets only the escape-sequence check.
        String[] accountTypeFields = { "LoggedInUserAccountType", "ProcessUserAccountType", "ParentProcessUserAccountType" };
        String[] ipv4Fields = { "SourceIPv4Address", "DestinationIPv4Address" };
        String[] ipv6Fields = { "SourceIPv6Address", "DestinationIPv6Address" };
        String[] portFields = { "SourceTransportPort", "DestinationTransportPort" };
        String[] hashFields = { "ProcessHash", "ParentProcessHash" };
        String errorDesc = null;

        // Profile type 1 is the mobile profile
        Integer[] WildcardFields = null;
        if( NVMEditor.profileType == 1 )
            WildcardFields = NVMProfileDefs.WildcardFieldsMobile;
        else
            WildcardFields = NVMProfileDefs.WildcardFieldsDesktop;

        for( int i = 0; i < conditionsTableModel.rowLength; i++ ) {

            // A blank or half-filled row inside rowLength fails, even one the user only clicked
            // into, so it has to be deleted before Save can pass.
            if( false == rowIsComplete(i) ) {
                bRetVal = false;
                JOptionPane.showMessageDialog( this, "Row " + (i+1) +
                        " is incomplete. Please delete if not required", "Error", JOptionPane.ERROR_MESSAGE);
                break;
            }
            else {
                String fieldSelected = (String)conditionsTableData[i][0];
                // rowIsComplete has already required column 2 to be a non-empty String, so this
                // cast and the indexOf calls below have a value to work on.
                String valueEntry = (String)conditionsTableData[i][2];

                errorDesc = "Error description: ";
                Object objErr = null;

                // Check for illegal use of wildcards
                if( -1 != valueEntry.indexOf('?') || -1 != valueEntry.indexOf('*') ) {

                    Integer IntegerID = NVMProfileDefs.FieldNameToID.get(fieldSelected);
                    if( !Arrays.asList(WildcardFields).contains(IntegerID) ) {
                        bRetVal = false;
                        JOptionPane.showMessageDialog( this, "Wildcards [?,*] are not allowed for field: " + fieldSelected,
                                    "Error", JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                }

                // Validate value against field entered
                if ( Arrays.asList(ipv4Fields).contains(fieldSelected) ) {
                    objErr = UserInputVerifier.validateIPv4Address(valueEntry);
                }
                else if ( Arrays.asList(ipv6Fields).contains(fieldSelected) ) {
                    objErr = UserInputVerifier.validateIPv6Address(valueEntry);
                }
                else if ( Arrays.asList(portFields).contains(fieldSelected) ) {
                    objErr = UserInputVerifier.validatePort(valueEntry);
                }
                else if ( Arrays.asList(accountTypeFields).contains(fieldSelected) ) {
                    objErr = UserInputVerifier.validateAccountType(valueEntry);
                }
                else if ( Arrays.asList(hashFields).contains(fieldSelected) ) {
                    // Process hash fields must be valid SHA-256 values.
                    objErr = UserInputVerifier.validateSHA("SHA-256", valueEntry);
                }
                else if ( fieldSelected.equals("ProtocolIdentifier") ) {
                    objErr = UserInputVerifier.validateProtocol(valueEntry);
                }
	            else if ( fieldSelected.equals("DestinationHostname") ) {
                    objErr = UserInputVerifier.validateHostname(valueEntry);
                }
                else {
                    objErr = UserInputVerifier.validateEscapeSequence( valueEntry );
                }

                // Provide consolidated notification for one violation.
                if( null != objErr ) {
                    // Violation found. Append description to combined notification.
                    bRetVal = false;
                    errorDesc += (String)objErr;
                }

                // The loop ends after reporting this row, so at most one invalid value is shown
                // per Save.
                if( bRetVal == false ) {
                    // Display appropriate exception for invalid entry
                    JOptionPane.showMessageDialog( this, "Invalid value present for field: " + fieldSelected +
                                " in row " + (i+1) + "\n" + errorDesc, "Error", JOptionPane.ERROR_MESSAGE);
                    break;
                }
            }
        }

        return bRetVal;
    }


    //-------------------------------------------------------------------------
    // isValidName
    //  Checks whether the given filter rule name is non-empty and not already
    //  used by another filter rule of the anonymization profile.
    //-------------------------------------------------------------------------
    public Boolean isValidName( String name )
    {
        // Has user entered/selected a name ?
        if( name.trim().isEmpty() ) {
            // NO: Show a notification and abort
            JOptionPane.showMessageDialog( this, "Please enter a Filter Rule Name.",
                                                        "Error", JOptionPane.ERROR_MESSAGE);
            // Names that are empty or only whitespace are rejected.
            return false;
        }

        // Check for uniqueness
        for( int i = 0; i < parentAnonymizationProfile.flowFilterRuleList.size(); i++ )
        {
            // The comparison is exact and case-sensitive, against every rule in the owner's list.
            if( parentAnonymizationProfile.flowFilterRuleList.get(i).name.equals( name ) ) {

                // A match is accepted when the entered name is the one this rule was opened with,
                // so a rule does not clash with its own entry.
                if( name.equals(currentFilterName) )
                    continue;

                // This name has already been used
                JOptionPane.showMessageDialog( this, "Filter Rule Name already taken. Please enter a unique name.",
                                                        "Error", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        
        return true;
    }

    //-------------------------------------------------------------------------
    // RowIsComplete( int rowNum )
    //
    // Check whether a row is complete (TRUE) or incomplete (FALSE)
    //-------------------------------------------------------------------------
    
    private boolean rowIsComplete(int rowNum) {
        
        Boolean rowComplete = false;
        
        // A row is complete when the field and operation are set and the value is a non-empty
        // string.
        if( this.conditionsTableData[rowNum][0] != null && this.conditionsTableData[rowNum][1] != null
                && this.conditionsTableData[rowNum][2] != null && !((String)(this.conditionsTableData[rowNum][2])).isEmpty() )
            rowComplete = true;
        
        return rowComplete;
    }
    
    
    //-------------------------------------------------------------------------
    // Accessors/mutators
    //-------------------------------------------------------------------------
    
    public boolean getProfileStatus() {
        // True only after a Save that passed every check, and false after Cancel.
        return bRetVal;
    }
    public String getProfileName() {
        // Trimmed, so names that differ only in surrounding spaces compare as the same.
        return this.nameTextField.getText().trim();
    }

    public void setParentAnonymizationProfile( AnonymizationProfile parentAnonymizationProfile ) {
        this.parentAnonymizationProfile = parentAnonymizationProfile;
    }

    public void setFilterRuleName(String filterRuleName) {
        // An empty name only triggers a notice; it is still stored, and Save will later reject it.
        if(filterRuleName.isEmpty())
            JOptionPane.showMessageDialog( this, "No Filter Rule Name specified in the profile." );

        this.nameTextField.setText(filterRuleName.trim());

        // Kept untrimmed as the rule's original name for the check in isValidName.
        this.currentFilterName = filterRuleName;
    }

    public String getFilterTypeSelection() {

        // Any state other than Collect selected, including neither button selected, reports
        // "ignore". mandatoryFieldsSelected stops Save from passing with neither selected.
        if( this.collectRadioButton.isSelected() )
            return "collect";
        else
            return "ignore";
    }
    public void setFilterTypeSelection( String incExcTypeSelection ) {

        // null or "ignore" in any case selects Ignore, and "collect" in any case selects Collect.
        // Any other text leaves both buttons unselected.
        if( null == incExcTypeSelection || 0 == incExcTypeSelection.compareToIgnoreCase("ignore") ) {
            this.ignoreRadioButton.setSelected( true );
        }
        else if( 0 == incExcTypeSelection.compareToIgnoreCase("collect") ) {
            this.collectRadioButton.setSelected( true );
        }
    }
    
    //-------------------------------------------------------------------------
    // Set data from the UI into a structure for saving into a file.
    // Only rows with all columns filled are included.
    //-------------------------------------------------------------------------
    public String getFilterConditions()
    {
        // Scans every row of the array, not just up to rowLength, and skips any row with a null
        // cell. The cells of each kept row are joined with tabs, and the rows are joined with ';'.
        // Example: rows {ProtocolIdentifier, Equals, 6} and {DestinationHostname, NotEquals, host}
        // give "ProtocolIdentifier\tEquals\t6;DestinationHostname\tNotEquals\thost".
        String filterConditions = "";
        String temp = "";
        
        for (int rowCount = 0; rowCount < conditionsTableData.length; rowCount++)
        {
            temp = "";
            for(int colCount = 0; colCount < conditionsTableData[0].length; colCount++)
            {
                if(conditionsTableData[rowCount][colCount] == null) {
                    temp = "";
                    break;
                }
                temp += (conditionsTableData[rowCount][colCount] + "\t");
            }
            if(temp.length() != 0)
            {
                // trim drops the trailing tab, along with any whitespace at the start of the first
                // cell or the end of the last cell.
                temp = temp.trim();
                filterConditions += (temp + ";");
            }
        }

        // If no row was kept, the variable is still the initial literal and the reference test
        // sees it as empty. Otherwise the final ';' is cut off.
        if( filterConditions != "" )
            filterConditions = filterConditions.substring(0, filterConditions.length()-1);

        return filterConditions;
    }
    
    //-------------------------------------------------------------------------
    // Read data from the structure that got loaded from a file and update the UI.
    //-------------------------------------------------------------------------
    
    public void setFilterConditions( String filterConditions )
    {
        // Reverses getFilterConditions: the text is split on ';' into rows and each row is split
        // on tabs into cells. The rows are placed at consecutive indices starting from 0.
        String rows[] = filterConditions.split(";");
        
        for(int loop=0; loop < rows.length; loop++)
        {
            insertRowInConditionsTable(rows[loop].split("\t"), loop);
        }
    }
    
    private void insertRowInConditionsTable( String[] row, int rowIndex)
    {
        // The split array replaces the row in place, so the row's length follows the text rather
        // than the three columns.
        conditionsTableData[rowIndex] = row;

        // When a new model comes back, the table switches to it and rowLength covers every loaded
        // row, and conditionsTableData refers to that model's array.
        Object[][] tempData = TableFunctions.insertRow(row, conditionsTable, conditionsTableModel, conditionsTableModel.columnNames);
        if(tempData != null)
        {
            conditionsTableData = tempData;
            conditionsTableModel = new TableModel(tempData, conditionsTableModel.columnNames);
            conditionsTableModel.rowLength = conditionsTableModel.getRowCount();
            conditionsTable.setModel(conditionsTableModel);
        }
    }
    
    // Variables declaration - do not modify                     
    private javax.swing.JButton cancelButton;
    private javax.swing.JRadioButton collectRadioButton;
    private javax.swing.JLabel conditionsLabel;
    private javax.swing.JScrollPane conditionsScrollPane;
    private javax.swing.JButton deleteButton;
    private javax.swing.JRadioButton ignoreRadioButton;
    private javax.swing.JComboBox operationsComboBox;
    private javax.swing.JComboBox fieldsComboBox;
    private javax.swing.JTextField valueTextField;
    private javax.swing.JSeparator jSeparator;
    /**
     * Protected, unlike the other controls, so code in the same package or a subclass can reach
     * the conditions table.
     */
    protected javax.swing.JTable conditionsTable;
    private javax.swing.JLayeredPane jLayeredPane;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JTextField nameTextField;
    private javax.swing.JButton saveButton;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JLabel typeLabel;
    private javax.swing.ButtonGroup typeButtonGroup;
    // End of variables declaration
}
