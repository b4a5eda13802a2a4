/*
 * Builds an abstract Swing panel for editing collector address and port, report intervals,
 * throttle rate, cache limits, collection mode and criteria, Data Collection Policies and trusted
 * network detection, and restores their defaults. The constructor picks a layout offset from
 * NVMEditor.profileType, places nested panels at absolute bounds inside a layered pane, then calls
 * reset. Each numeric text field uses a pair of focus handlers: gaining focus copies the current
 * value into a saved* field, and losing focus parses and range-checks the text, shows an error
 * dialog and writes the copy back when the check fails. Data Collection Policies live in the
 * static dcpPolicyList, which every instance shares, while a one-column table shows their names;
 * the add, edit and delete handlers open AnonymizationProfile dialogs and keep list and table in
 * step by matching names. mandatoryFieldsCheck and collectionModeCheck are public checks that
 * return false after telling the user what is wrong.
 */
package com.cisco.acprofile.NVM;

import com.cisco.acprofile.HostNameIPAddressVerifier;
import com.cisco.acprofile.TableFunctions;
import com.cisco.acprofile.TableModel;
import com.cisco.acprofile.ValidatingPanelInterface;

import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Abstract, so a concrete subclass supplies the rest of the editor; the ValidatingPanelInterface
 * method validatePanel returns null here and does no checks of its own.
 */
abstract class NVMPreferencesPanel extends javax.swing.JPanel implements ValidatingPanelInterface {
    
    /**
     * Passed as the editor argument to every AnonymizationProfile and TNDProfile dialog this panel
     * opens.
     */
    NVMEditor editor = null;
    /**
     * Last port text that the field held on gaining focus, trimmed; portTextFieldFocusLost writes
     * it back when the new text fails validatePort. Starts empty, matching the empty port that
     * reset sets.
     */
    private String savedPorttxt = "";
    /**
     * Rollback values for the numeric fields, each refreshed by that field's focus-gained handler.
     * The starting numbers 60, 5, 500, 1440 and 50 match the texts reset writes, so a failed edit
     * before any focus gain still falls back to the default.
     */
    private int savedIPFIXInterval = 60;
    private int savedAggInterval = 5;
    private int savedThrottleRate = 500;
    private int savedTemplateReportInterval = 1440;
    private int savedDbSize=50;
    /**
     * Rollback for Max Duration; it is only refreshed when the field holds text, so an empty field
     * keeps the previous value, starting at 2.
     */
    private int savedDbDuration=2;
    /**
     * Read and set only through its accessors here; reset clears it back to false.
     */
    private boolean isDCPExcludePolicyModified = false;
    
    /**
     * Index-aligned with the four combo box labels built in initComponents: index 0 "Off" maps to
     * "off", index 3 "All Networks" maps to "all". getCollectionModeFlag upper-cases the chosen
     * entry to find the CollectionMode constant.
     */
    public final static String collectionModeValues[] = {"off", "trusted", "untrusted", "all"};
    /**
     * Static, so the value is shared by every instance; reset sets networkTypesFlag back to 0,
     * while knoxNetworkTypesFlag is not touched in this class.
     */
    protected static int networkTypesFlag = 0;
    protected static int knoxNetworkTypesFlag = 0;
    
    /**
     * Static list holding the full data of each Data Collection Policy; the table only shows
     * names, and handlers find a policy by comparing the selected row's name with each entry's
     * name. Because it is static, reset on any instance clears it for all of them.
     */
    protected static ArrayList<AnonProfileData> dcpPolicyList = new ArrayList<AnonProfileData>();
    /**
     * Pixel offset added to the y position of the policy label, table and buttons: 0 when
     * profileType is 0, otherwise 25. It is read inside initComponents, so it must be set before
     * that call.
     */
    protected int shiftBuffer = 0;
    /**
     * Maximum number of policies; initComponents sets it to 3 when profileType is 0 and to 6
     * otherwise, before sizing the table model with it.
     */
    protected static int maxDCPs = 3;
    /**
     * insertInAnonymizationTable replaces this model with a new one on each insert, so code must
     * read the field rather than keep an old reference. Its rowLength counts filled rows and is
     * what the add limit and the edit and delete range checks compare against.
     */
    protected TableModel anonProfileTableModel = null;
    protected UserPolicyData savedUserPolicy = null;
    /**
     * Becomes true once the TND dialog has been accepted, after which later openings of the dialog
     * are filled from tndProfileData.
     */
    boolean bIsEdit = false;
    TNDProfileData tndProfileData = new TNDProfileData();
    
    /**
     * Creates new form
     */
    public NVMPreferencesPanel(NVMEditor editor) {
        this.editor = editor;
        
        // Set before initComponents because the component bounds built there read shiftBuffer.
        shiftBuffer = 0 == NVMEditor.profileType ?
        0 : 25;
        initComponents();
        // reset runs after initComponents because it writes into the components created there; it
        // also clears the static policy list and flag shared with other instances.
        reset();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    protected void initComponents() {

        jLayeredPane = new javax.swing.JLayeredPane();
        collectorConfigPanel = new javax.swing.JPanel();
        collectorIPTextField = new javax.swing.JTextField();
        collectorIPLabel = new javax.swing.JLabel();
        portTextField = new javax.swing.JTextField();
        portLabel = new javax.swing.JLabel();
        secureCheckBox = new javax.swing.JCheckBox();
        jSeparator = new javax.swing.JSeparator();
        headingLabel = new javax.swing.JLabel();
        incorrectLabel = new javax.swing.JLabel();
        collectionModesLabel = new javax.swing.JLabel();
        collectionCriteriaLabel = new javax.swing.JLabel();
        broadcastCheckBox = new javax.swing.JCheckBox();
        multicastCheckBox = new javax.swing.JCheckBox();
        containerCheckBox = new javax.swing.JCheckBox();
        ipfixCheckBox = new javax.swing.JCheckBox();
        ipfixIntervalTextField = new javax.swing.JTextField();
        ipfixIntervalSecLabel = new javax.swing.JLabel();
        ipfixNoteLabel = new javax.swing.JLabel();
        aggIntervalLabel = new javax.swing.JLabel();
        aggIntervalTextField = new javax.swing.JTextField();
        aggIntervalSecLabel = new javax.swing.JLabel();
        anonProfileTable = new javax.swing.JTable();
        ipfixCheckBoxLabel = new javax.swing.JLabel();
        anonProfileAddButton = new javax.swing.JButton();
        anonProfileEditButton = new javax.swing.JButton();
        anonProfileDeleteButton = new javax.swing.JButton();
        anonProfileNameLabel = new javax.swing.JLabel();
        anonProfileScrollPane = new javax.swing.JScrollPane();
        throttleLabel = new javax.swing.JLabel();
        throttleRateTextField = new javax.swing.JTextField();
        throttleRateLabel = new javax.swing.JLabel();
        throttleNoteLabel = new javax.swing.JLabel();
        templateIntervalLabel = new javax.swing.JLabel();
        templateIntervalTextField = new javax.swing.JTextField();
        templateIntervalMinsLabel = new javax.swing.JLabel();
        templateIntervalNoteLabel = new javax.swing.JLabel();
        cacheConfigPanel = new javax.swing.JPanel();
        dbSizeCheckBox = new javax.swing.JCheckBox();
        dbSizeTextField = new javax.swing.JTextField();
        dbDurationCheckBox = new javax.swing.JCheckBox();
        dbDurationTextField = new javax.swing.JTextField();
        mbLabel = new javax.swing.JLabel();
        daysLabel = new javax.swing.JLabel();
        commonPanel = new javax.swing.JPanel();
        tndLabel = new javax.swing.JLabel();
        tndConfigureButton = new javax.swing.JButton();
        generalConfigPanel = new javax.swing.JPanel();

        // Each sub-panel uses a null layout, so every child is placed only by its setBounds call;
        // a component added without bounds has zero size and does not show.
        collectorConfigPanel.setBorder(new javax.swing.border.TitledBorder(
            new javax.swing.border.EtchedBorder(), "Collector Configuration"));
        collectorConfigPanel.setLayout(null);
        collectorConfigPanel.setBounds(85, 25, 340, 120);

        // ToolTipManager.sharedInstance is shared by the whole application, so this 250 ms initial
        // delay applies to every tooltip, not only to this panel.
        javax.swing.ToolTipManager.sharedInstance().setInitialDelay(250);

        collectorIPLabel.setBackground(NVMEditor.getBackgroundColor());

        collectorIPLabel.setText("IP Address/FQDN");
        collectorConfigPanel.add(collectorIPLabel);
        collectorIPLabel.setBounds(15, 25, 150, 23);
        collectorIPTextField.setToolTipText("Enter an IPv4 address or FQDN.");
        collectorConfigPanel.add(collectorIPTextField);
        collectorIPTextField.setBounds(150, 25, 150, 20);

        portLabel.setBackground(NVMEditor.getBackgroundColor());
        portLabel.setText("Port");
        collectorConfigPanel.add(portLabel);
        portLabel.setBounds(15, 55, 150, 23);

        portTextField.setToolTipText("Enter port number.");
        // The port field carries an InputVerifier as well as the focus handlers below; the
        // focus-lost handler performs its own range check through validatePort.
        portTextField.setInputVerifier(new HostNameIPAddressVerifier("", HostNameIPAddressVerifier.URL_ALLOW_PORT));
        // Focus gained copies the current text into savedPorttxt; focus lost checks the new text
        // and restores that copy when it is not a valid port.
        portTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                portTextFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                portTextFieldFocusLost(evt);
            }
        });
        collectorConfigPanel.add(portTextField);
        portTextField.setBounds(150, 55, 150, 23);

        secureCheckBox.setText("Secure");
        secureCheckBox.setBounds(10, 85, 150, 23);
        secureCheckBox.setToolTipText("IPFIX over DTLS");
        collectorConfigPanel.add(secureCheckBox);

        jLayeredPane.add(collectorConfigPanel);


        commonPanel.setBorder(new javax.swing.border.TitledBorder(
            new javax.swing.border.EtchedBorder(), ""));
        commonPanel.setLayout(null);
        // The common panel spans 700 by 360 pixels starting below the collector and cache panels,
        // which both sit at y 25 with height 120.
        commonPanel.setBounds(85, 150, 700, 360);

        templateIntervalLabel.setText("Periodic Template Report");
        commonPanel.add(templateIntervalLabel);
        templateIntervalLabel.setBounds(20,15,150, 23);

        templateIntervalTextField.setToolTipText("Enter Template Report Interval in mins.");
        templateIntervalTextField.setPreferredSize(new java.awt.Dimension(120, 20));
        templateIntervalTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                templateIntervalTextFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                templateIntervalTextFieldFocusLost(evt);
            }
        });
        commonPanel.add(templateIntervalTextField);
        templateIntervalTextField.setBounds(150, 15, 60, 23);
        templateIntervalMinsLabel.setText("mins");
        commonPanel.add(templateIntervalMinsLabel);
        templateIntervalMinsLabel.setBounds(215, 15, 80, 23);
        // The note states the range that templateIntervalTextFieldFocusLost enforces: 5 to 1440
        // minutes inclusive.
        templateIntervalNoteLabel.setText("Note: Valid range: 5mins - 24hrs(1440mins).");
        commonPanel.add(templateIntervalNoteLabel);
        templateIntervalNoteLabel.setBounds(150, 35, 300, 23);
        
        ipfixCheckBoxLabel.setText("Periodic Flow Report");
        commonPanel.add(ipfixCheckBoxLabel);
        ipfixCheckBoxLabel.setBounds(20, 60, 100, 23);

        commonPanel.add(ipfixCheckBox);
        ipfixCheckBox.setBounds(147, 60, 20, 23);

        // Selecting the checkbox enables the interval field and its labels; clearing it disables
        // them and puts the text back to 60.
        ipfixCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                IPFIXIntervalCheckboxActionPerformed();
            }
        });
        ipfixIntervalTextField.setToolTipText("Enter IPFIX timer Interval in seconds.");
        ipfixIntervalTextField.setPreferredSize(new java.awt.Dimension(120, 20));
        ipfixIntervalTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                ipfixIntervalTextFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                ipfixIntervalTextFieldFocusLost(evt);
            }
        });
        // The interval field, its unit label and its note start disabled and stay so until the
        // checkbox is selected.
        ipfixIntervalTextField.setEnabled(false);
        commonPanel.add(ipfixIntervalTextField);
        ipfixIntervalTextField.setBounds(170, 60, 60, 23);
        ipfixIntervalSecLabel.setText("seconds");
        ipfixIntervalSecLabel.setEnabled(false);
        commonPanel.add(ipfixIntervalSecLabel);
        ipfixIntervalSecLabel.setBounds(245, 60, 80, 23);

        // The note matches the handler rule: 0 or a value from 60 to 360 is accepted.
        ipfixNoteLabel.setText("Note: Valid range 60-360. To send at the start of the flow: 0.");
        ipfixNoteLabel.setEnabled(false);
        commonPanel.add(ipfixNoteLabel);
        ipfixNoteLabel.setBounds(150, 80, 400, 23);

        aggIntervalLabel.setText("Aggregation Interval");
        commonPanel.add(aggIntervalLabel);
        aggIntervalLabel.setBounds(20, 105, 150, 23);

        aggIntervalTextField.setToolTipText("Enter Aggregation Interval in seconds.");
        aggIntervalTextField.setPreferredSize(new java.awt.Dimension(120, 20));
        aggIntervalTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                aggIntervalTextFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                aggIntervalTextFieldFocusLost(evt);
            }
        });
        commonPanel.add(aggIntervalTextField);
        aggIntervalTextField.setBounds(150, 105, 60, 23);
        
        aggIntervalSecLabel.setText("seconds");
        commonPanel.add(aggIntervalSecLabel);
        aggIntervalSecLabel.setBounds(215, 105, 80, 23);

        throttleLabel.setText("Throttle Rate");
        commonPanel.add(throttleLabel);
        throttleLabel.setBounds(20, 140, 110, 23);

        throttleRateTextField.setToolTipText("Enter Throttle Rate in Kbps.");
        throttleRateTextField.setPreferredSize(new java.awt.Dimension(120, 20));
        throttleRateTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                throttleRateTextFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                throttleRateTextFieldFocusLost(evt);
            }
        });
        commonPanel.add(throttleRateTextField);
        throttleRateTextField.setBounds(150, 140, 60, 23);
        throttleRateLabel.setText("Kbps");
        commonPanel.add(throttleRateLabel);
        throttleRateLabel.setBounds(215, 140, 80, 23);
        
        // The note matches throttleRateTextFieldFocusLost, which accepts 0 or 12 to 2048.
        throttleNoteLabel.setText("Note: Valid range: 12 - 2048. To disable: 0.");
        commonPanel.add(throttleNoteLabel);
        throttleNoteLabel.setBounds(150, 160, 300, 23);


        collectionModesLabel.setBackground(NVMEditor.getBackgroundColor());
        collectionModesLabel.setText("Collection Mode");
        commonPanel.add(collectionModesLabel);
        collectionModesLabel.setBounds(20, 190, 150, 23);

        // The order of these labels must match collectionModeValues, because getCollectionModeFlag
        // maps the selected index straight into that array.
        String[] labels = {"Off",
            "Trusted Network Only",
            "Untrusted Network Only",
            "All Networks"};
        collectionModeComboBox = new javax.swing.JComboBox(labels);
        commonPanel.add(collectionModeComboBox);
        collectionModeComboBox.setBounds(150, 190, 205, 23);

        collectionCriteriaLabel.setBackground(NVMEditor.getBackgroundColor());
        collectionCriteriaLabel.setText("Collection Criteria");
        commonPanel.add(collectionCriteriaLabel);
        collectionCriteriaLabel.setBounds(20, 220, 150, 23);

        broadcastCheckBox.setText("Broadcast packets");
        commonPanel.add(broadcastCheckBox);
        broadcastCheckBox.setBounds(147, 220, 210, 23);

        multicastCheckBox.setText("Multicast packets");
        commonPanel.add(multicastCheckBox);
        multicastCheckBox.setBounds(147, 245, 210, 23);

        anonProfileNameLabel.setBackground(NVMEditor.getBackgroundColor());
        anonProfileNameLabel.setText("Data Collection Policy");
        // The y position is 270 plus shiftBuffer, for example 270 when profileType is 0 and 295
        // otherwise; the scroll pane and buttons below use the same shift.
        anonProfileNameLabel.setBounds(20, 270 + shiftBuffer, 200, 14);
        commonPanel.add(anonProfileNameLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // Six policies are allowed unless profileType is 0, where the limit is three.
        maxDCPs = (0 == NVMEditor.profileType) ?
            3 : 6;

        // The model starts with maxDCPs empty rows in a single column; the filled-row count is
        // kept separately in rowLength, which reset and the table helpers maintain.
        anonProfileTableModel = new TableModel(new Object[maxDCPs][1],
        new String[] {"Profile Name"});

        anonProfileTable.setBackground(java.awt.Color.WHITE);
        anonProfileTable.setGridColor(com.cisco.acprofile.NVM.NVMEditor.getBackgroundColor());
        anonProfileTable.setModel(anonProfileTableModel);
        anonProfileTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        // With the header removed the table is a plain list of policy names.
        anonProfileTable.setTableHeader(null);
        anonProfileScrollPane.setViewportView(anonProfileTable);
        anonProfileScrollPane.setBackground(com.cisco.acprofile.NVM.NVMEditor.getBackgroundColor());
        commonPanel.add(anonProfileScrollPane);
        // The scroll pane height is 52 pixels when shiftBuffer is 0 and 62 otherwise.
        anonProfileScrollPane.setBounds(150, 270 + shiftBuffer, 140, 52 + (0 == shiftBuffer ?
            0 : 10));

        anonProfileAddButton.setText("Add");
        anonProfileAddButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                anonProfileAddButtonActionPerformed();
            }
        });
        anonProfileAddButton.setBounds(305, 270 + shiftBuffer, 90, 20);
        commonPanel.add(anonProfileAddButton, javax.swing.JLayeredPane.DEFAULT_LAYER);

        anonProfileEditButton.setText("Edit");
        // Edit and Delete stay disabled until a policy exists; the add handler and
        // addCompatibilityPolicy enable them, and delete disables them when rowLength reaches 0.
        anonProfileEditButton.setEnabled(false);
        anonProfileEditButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                anonProfileEditButtonActionPerformed();
            }
        });
        anonProfileEditButton.setBounds(305, 295 + shiftBuffer, 90, 20);
        commonPanel.add(anonProfileEditButton, javax.swing.JLayeredPane.DEFAULT_LAYER);

        anonProfileDeleteButton.setText("Delete");
        anonProfileDeleteButton.setEnabled(false);
        anonProfileDeleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                anonProfileDeleteButtonActionPerformed();
            }
        });
        anonProfileDeleteButton.setBounds(305, 320 + shiftBuffer, 90, 20);
        commonPanel.add(anonProfileDeleteButton, javax.swing.JLayeredPane.DEFAULT_LAYER);

        
        jLayeredPane.add(commonPanel);
        
        cacheConfigPanel.setBorder(new javax.swing.border.TitledBorder(
        new javax.swing.border.EtchedBorder(), "Cache Configuration"));
        cacheConfigPanel.setLayout(null);
        cacheConfigPanel.setBounds(445, 25, 340, 120);       
       
        // The tooltip text is built once here from savedDbSize, which is still its starting value
        // of 50 at construction, so later edits do not change it.
        cacheConfigPanel.setToolTipText("If Cache Config is disabled, Max Size would be " + this.savedDbSize +  "MB by default.");

        dbSizeCheckBox.setText("Max Size");
        cacheConfigPanel.add(dbSizeCheckBox);
        dbSizeCheckBox.setBounds(15, 25, 100, 23);

        dbSizeCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dbSizeCheckBoxActionPerformed();
            }
        });
        dbSizeTextField.setToolTipText("Enter the database size in MB(Range: 10-300).");
        dbSizeTextField.setPreferredSize(new java.awt.Dimension(120, 20));
        dbSizeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                dbSizeTextFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                dbSizeTextFieldFocusLost(evt);
            }
        });

        cacheConfigPanel.add(dbSizeTextField);
        dbSizeTextField.setBounds(135, 25, 150, 23);
        mbLabel.setText("MB");
        cacheConfigPanel.add(mbLabel);
        mbLabel.setBounds(290, 25, 80, 23);

        dbDurationCheckBox.setText("Max Duration");
        cacheConfigPanel.add(dbDurationCheckBox);
        dbDurationCheckBox.setBounds(15, 55, 100, 23);

        dbDurationCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dbDurationCheckBoxActionPerformed();
            }
        });
        dbDurationTextField.setToolTipText("Enter the database duration in days(Range: 1-30).");
        dbDurationTextField.setPreferredSize(new java.awt.Dimension(120, 20));
        dbDurationTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                dbDurationTextFieldFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                dbDurationTextFieldFocusLost(evt);
            }
        });
        cacheConfigPanel.add(dbDurationTextField);
        dbDurationTextField.setBounds(135, 55, 150, 23);
        daysLabel.setText("days");
        cacheConfigPanel.add(daysLabel);
        daysLabel.setBounds(290, 55, 80, 23);

        jLayeredPane.add(cacheConfigPanel); 

        generalConfigPanel.setLayout(null);
        generalConfigPanel.setBounds(85, 500, 700, 100); 

        tndLabel.setBackground(com.cisco.acprofile.NVM.NVMEditor.getBackgroundColor());
        tndLabel.setText("Trusted Network Detection");
        generalConfigPanel.add(tndLabel);
        tndLabel.setBounds(17, 15, 150, 20);

        tndConfigureButton.setText("Configure");
        tndConfigureButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tndConfigureButtonActionPerformed();
            }
        });
        tndConfigureButton.setBounds(150, 15, 100, 20);
        generalConfigPanel.add(tndConfigureButton, javax.swing.JLayeredPane.DEFAULT_LAYER);

        jLayeredPane.add(generalConfigPanel); 

        // GroupLayout gives the layered pane a fixed preferred size of 800 by 570, with a gap that
        // absorbs any extra width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLayeredPane, javax.swing.GroupLayout.PREFERRED_SIZE, 800, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane, javax.swing.GroupLayout.PREFERRED_SIZE, 570, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * An empty port is restored quietly, while any other invalid text first shows an error dialog;
     * in both cases the field gets back the text saved on focus gain.
     */
    private void portTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_portTextFieldFocusLost
        String savedLoc = portTextField.getText().trim();
        if (!validatePort(savedLoc)) {
            if (!savedLoc.isEmpty()) {
                showInvalidInputDialogForLabel("Collector Port");
            }
            portTextField.setText(savedPorttxt);
        }
    }//GEN-LAST:event_portTextFieldFocusLost

    /**
     * Because a failing focus-lost check always writes this copy back, the copy holds the last
     * accepted text, starting with the empty string after reset.
     */
    private void portTextFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_portTextFieldFocusGained
        // save the valid port text
        savedPorttxt = portTextField.getText().trim();
    }//GEN-LAST:event_portTextFieldFocusGained

    /**
     * Accepts 0 or 60 to 360 inclusive: 45 and 400 are rejected, while 0 and 60 pass. Empty or
     * non-numeric text throws in parseInt and is handled by the same dialog and rollback.
     */
    private void ipfixIntervalTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_ipfixIntervalTextFieldFocusLost
        try {
            int d = Integer.parseInt(ipfixIntervalTextField.getText().trim());
            if ((d < 60 || d > 360) && 0 != d) {
                showInvalidInputDialogForLabel("Periodic Flow Report");
                ipfixIntervalTextField.setText(Integer.toString(savedIPFIXInterval));
            }
        } catch (Exception e) {
            showInvalidInputDialogForLabel("Periodic Flow Report");
            ipfixIntervalTextField.setText(Integer.toString(savedIPFIXInterval));
        }
    }//GEN-LAST:event_ipfixIntervalTextFieldFocusLost

    /**
     * The parse is not guarded, so the field is expected to hold an integer whenever it gains
     * focus; reset, the checkbox handler and the focus-lost rollback write integer text into it.
     */
    private void ipfixIntervalTextFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_ipfixIntervalTextFieldFocusGained
        // save the IPFIX flow report interval
        savedIPFIXInterval = Integer.parseInt(ipfixIntervalTextField.getText().trim());
    }//GEN-LAST:event_ipfixIntervalTextFieldFocusGained

    /**
     * Accepts 0 to 600 inclusive; -1 and 601 are rejected and restored to savedAggInterval.
     */
    private void aggIntervalTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_aggIntervalTextFieldFocusLost
        try {
            int d = Integer.parseInt(aggIntervalTextField.getText().trim());
            if (d < 0 || d > 600) {
                showInvalidInputDialogForLabel("Aggregation Interval");
                aggIntervalTextField.setText(Integer.toString(savedAggInterval));
            }
        } catch (Exception e) {
            showInvalidInputDialogForLabel("Aggregation Interval");
            aggIntervalTextField.setText(Integer.toString(savedAggInterval));
        }
    }//GEN-LAST:event_aggIntervalTextFieldFocusLost

    /**
     * Same unguarded parse as the other focus-gained handlers; the field is expected to hold an
     * integer, as reset and the rollback keep it.
     */
    private void aggIntervalTextFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_aggIntervalTextFieldFocusGained
        // save the Aggregation interval
        savedAggInterval = Integer.parseInt(aggIntervalTextField.getText().trim());
    }//GEN-LAST:event_aggIntervalTextFieldFocusGained
    
    /**
     * Accepts 0 or 12 to 2048; for example 10 is rejected and reverts to the saved rate, while 12
     * and 2048 pass.
     */
    private void throttleRateTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_throttleRateTextFieldFocusLost
        try {
            int d = Integer.parseInt(throttleRateTextField.getText().trim());
            if (((d < 12) || (d > 2048)) && (d != 0)) {
                showInvalidInputDialogForLabel("Throttle Rate");
                throttleRateTextField.setText(Integer.toString(savedThrottleRate));
            }
        } catch (Exception e) {
            showInvalidInputDialogForLabel("Throttle Rate");
            throttleRateTextField.setText(Integer.toString(savedThrottleRate));
        }
    }//GEN-LAST:event_throttleRateTextFieldFocusLost
    
    private void throttleRateTextFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_throttleRateTextFieldFocusGained
        // save the Throttle Rate
        savedThrottleRate = Integer.parseInt(throttleRateTextField.getText().trim());
    }//GEN-LAST:event_throttleRateTextFieldFocusGained

    /**
     * Keeps the rollback value for the template interval, which reset starts at 1440.
     */
    private void templateIntervalTextFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_templateIntervalTextFieldFocusGained
        // save the template report interval
        savedTemplateReportInterval = Integer.parseInt(templateIntervalTextField.getText().trim());
    }
    
    /**
     * Accepts 5 to 1440 minutes inclusive, with 0 rejected unlike the flow interval and throttle
     * fields; failures show the dialog and restore savedTemplateReportInterval.
     */
    private void templateIntervalTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_templateIntervalTextFieldFocusLost
        try {
            int d = Integer.parseInt(templateIntervalTextField.getText().trim());
            if (d < 5 || d > 1440) {
                showInvalidInputDialogForLabel("Periodic Template Report");
                templateIntervalTextField.setText(Integer.toString(savedTemplateReportInterval));
            }
        } catch (Exception e) {
            showInvalidInputDialogForLabel("Periodic Template Report");
            templateIntervalTextField.setText(Integer.toString(savedTemplateReportInterval));
        }
    }

    /**
     * Accepts 10 to 300 MB inclusive; out-of-range or non-numeric text shows the dialog and
     * restores savedDbSize.
     */
    private void dbSizeTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_dbSizeTextFieldFocusLost
            try {
            int d = Integer.parseInt(dbSizeTextField.getText().trim());
            if (d < 10 || d > 300) {
                showInvalidInputDialogForLabel("Cache Max Size");
                dbSizeTextField.setText(Integer.toString(savedDbSize));
            }
        } catch (Exception e) {
            showInvalidInputDialogForLabel("Cache Max Size");
            dbSizeTextField.setText(Integer.toString(savedDbSize));
        }
    }
    
    /**
     * The field is enabled only while its checkbox is selected, and reset and the checkbox handler
     * set its text to 50, so it normally holds an integer here.
     */
    private void dbSizeTextFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_dbSizeTextFieldFocusGained
        // save the database cache size
        savedDbSize = Integer.parseInt(dbSizeTextField.getText().trim());
    }
    
    /**
     * An empty field means no duration and is left alone. A number outside 1 to 30 shows the
     * dialog and restores savedDbDuration, while non-numeric text is cleared to empty without a
     * dialog.
     */
    private void dbDurationTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_dbDurationTextFieldFocusLost
        try {
            // The emptiness test uses the untrimmed text, so a field of only spaces passes this
            // test, fails the parse, and ends up cleared by the catch block.
            if(!dbDurationTextField.getText().equals(""))
            {
                int d = Integer.parseInt(dbDurationTextField.getText().trim());
                if (d < 1 || d > 30) {
                    showInvalidInputDialogForLabel("Cache Max Duration");
                    dbDurationTextField.setText(Integer.toString(savedDbDuration));
                }
            }
        } catch (Exception e) {
            dbDurationTextField.setText("");
        }
    }
    
    /**
     * Skips the copy for an empty field so savedDbDuration keeps its previous value instead of
     * failing to parse.
     */
    private void dbDurationTextFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_dbDurationTextFieldFocusGained
        // save the database cache duration
        if(!dbDurationTextField.getText().equals(""))
        {
            savedDbDuration = Integer.parseInt(dbDurationTextField.getText().trim());
        }
    }
    
    /**
     * Shared by all numeric field checks; the label only names the field in the message text.
     */
    private void showInvalidInputDialogForLabel(String label) {
        JOptionPane.showMessageDialog(this, "Invalid value entered for " + label + ". Reverting to the last saved valid value.", "Error", JOptionPane.ERROR_MESSAGE);
    }

    /** check all mandatory fields */
    public boolean mandatoryFieldsCheck() {
        boolean status = false;

        // Emptiness is tested on untrimmed text, so a field of only spaces counts as filled here.
        if (!collectorIPTextField.getText().isEmpty() && !portTextField.getText().isEmpty()) {
            status = true;
        } else if (collectorIPTextField.getText().isEmpty() && portTextField.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, "IP address/FQDN and Port number are mandatory fields.");
        } else if (collectorIPTextField.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Collector IP Address/FQDN field cannot be blank.");
        } else if (portTextField.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Port field cannot be blank.");
        }
        
        // Runs after the collector checks and can turn a true result into false.
        if(dbDurationCheckBox.isSelected() && (dbDurationTextField.getText().isEmpty()))
        {
            JOptionPane.showMessageDialog(this,"Max Duration cannot be blank if enabled. Enter a value between 1-30 days.");
            status = false;
        }
        return status;        
    }
    
    public boolean isDCPExcludePolicyModified() {
        return isDCPExcludePolicyModified;
    }
    public void setDCPExcludePolicyModified(boolean isDCPExcludePolicyModified) {
        this.isDCPExcludePolicyModified = isDCPExcludePolicyModified;
    }
    
    /**
     * Returns true when every network type named by each policy is covered by the selected
     * collection mode. Each policy's networkType is split on commas and each token upper-cased
     * into a NetworkTypes constant; TRUSTED and VPN need the TRUSTED bit of the mode flag,
     * UNTRUSTED needs the UNTRUSTED bit. For example, with mode "trusted" and a policy of
     * "VPN,Untrusted", only "Untrusted" is collected and reported.
     */
    public boolean collectionModeCheck() {
        StringBuilder networkTypeNotAvailable = new StringBuilder();
        
        int colMode = getCollectionModeFlag(collectionModeComboBox.getSelectedIndex());
        for(int i = 0; i < dcpPolicyList.size(); i++) {
            String netType = dcpPolicyList.get(i).networkType;
            
            // Tokens are not trimmed, so a space after a comma becomes part of the name passed to
            // valueOf.
            String[] netTypes = netType.split(",");
            
            for (int j = 0; j < netTypes.length; j++) {
                try {
                    AnonymizationProfile.NetworkTypes nt = AnonymizationProfile.NetworkTypes.valueOf(netTypes[j].toUpperCase());
                    switch(nt) {
                        case TRUSTED:
                        case VPN:
                            if (0x0 == (AnonymizationProfile.CollectionMode.TRUSTED.value & colMode)) {
                                networkTypeNotAvailable.append(netTypes[j]+",");
                            }
                            break;
                            
                        case UNTRUSTED:
                            if (0x0 == (AnonymizationProfile.CollectionMode.UNTRUSTED.value & colMode)) {
                                networkTypeNotAvailable.append(netTypes[j]+",");
                            }
                            break;
                    }
                } catch(IllegalArgumentException ie) {
                    JOptionPane.showMessageDialog(this, "Invalid network type in a Data Collection Policy", "Error", JOptionPane.ERROR_MESSAGE);                    
                    return false;
                }
            }
        }
        
        // Every collected name ends with a comma, so the substring drops the last character:
        // "Untrusted,VPN," is shown as "Untrusted,VPN".
        if (!networkTypeNotAvailable.toString().isEmpty()) {
            JOptionPane.showMessageDialog(this, "The collection mode selected does not allow the network type(s): "
                    +networkTypeNotAvailable.substring(0, networkTypeNotAvailable.length()-1)
                                                  + " in Data Collection Policies.");
            return false;
        } else {
            return true;
        }        
    }

    /**
     * Maps a combo box index to the numeric CollectionMode value: index 1 gives "trusted",
     * upper-cased to TRUSTED, and its value is returned. A name with no matching constant prints a
     * message and yields 0, which no network type can match.
     */
    static int getCollectionModeFlag(int index) {
        try {
            return AnonymizationProfile.CollectionMode.valueOf(collectionModeValues[index].toUpperCase()).value;
        } catch(IllegalArgumentException ie) {
            System.out.println("Invalid collection mode in NVM Profile");
            return 0x0;
        }
    }

    /**
     * Accepts only a plain integer from 1 to 65534: "8080" passes, while null, "", "0", "65535"
     * and "80a" all return false.
     */
    private boolean validatePort(String portString) {
        if (null == portString || portString.isEmpty()) {
            return false;
        }
        try {
            int portNumber = Integer.parseInt(portString);
            if (portNumber <= 0 || portNumber >= 65535) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Opens an AnonymizationProfile dialog for a new policy and reads its result once setVisible
     * returns. When profileType is 0, the dialog is first set to exclude mode with the default
     * desktop exclusion IDs joined by commas, for example IDs 4, 7 and 9 give "4,7,9".
     */
    private void anonProfileAddButtonActionPerformed() {
        AnonymizationProfile anonProfile = new AnonymizationProfile(null, true, editor);
        // Desktop profiles start with the default exclusion list
        if((0 == NVMEditor.profileType) ){
            anonProfile.setTypeSelection("exclude");
            String incExcFields = "";
            for(Integer i : NVMProfileDefs.DefaultDCPExclusionDesktopArray) {
                incExcFields += i + ",";
            }
            // Guards the substring that drops the trailing comma, since an empty default array
            // leaves the string empty.
            if(!incExcFields.isEmpty())
            incExcFields = incExcFields.substring(0,incExcFields.length()-1);
            anonProfile.setIncExcFields(incExcFields);
        }
        // The limit is checked against rowLength, the count of filled table rows, so with maxDCPs
        // 3 a fourth add shows the error and the dialog is never shown.
        if (maxDCPs == anonProfileTableModel.rowLength) {
                JOptionPane.showMessageDialog(anonProfile, "The maximum number(" + maxDCPs +
                        ") of Data Collection Policies has already been reached.", "Error", JOptionPane.ERROR_MESSAGE);
                return;
        }
        anonProfile.setVisible(true);
        
        // Only an accepted dialog adds a policy: its fields are copied into a new AnonProfileData,
        // appended to dcpPolicyList, and the name is added as a table row, keeping list and table
        // the same length.
        if (true == anonProfile.getProfileStatus()) {
            String [] data = {anonProfile.getProfileName()};
            AnonProfileData profileData = new AnonProfileData();
            profileData.name = anonProfile.getProfileName();
            profileData.networkType = anonProfile.getNetworkType();
            profileData.scope = anonProfile.getScopeSelection();
            profileData.incExcTypeSelection = anonProfile.getTypeSelection();
            profileData.incExcFields = anonProfile.getIncExcFields();
            profileData.anonFields = anonProfile.getAnonFields();
            profileData.filterRuleDataList = anonProfile.getFilterRuleDataList();
            
            dcpPolicyList.add(profileData);
            insertInAnonymizationTable(data);
            anonProfileEditButton.setEnabled(true);
            anonProfileDeleteButton.setEnabled(true);
        }
    }
    
    /**
     * TableFunctions.insertRow returns the new row data or null; on success a fresh model is built
     * from it, rowLength is reset to the new row count, and the table is rebound, which is why
     * callers must read anonProfileTableModel again afterwards.
     */
    protected void insertInAnonymizationTable(String[] data) {
        Object [][] rowData = TableFunctions.insertRow(data, anonProfileTable, anonProfileTableModel, anonProfileTableModel.columnNames);
        if (null != rowData) {
            anonProfileTableModel = new TableModel(rowData, anonProfileTableModel.columnNames);
            anonProfileTableModel.rowLength = anonProfileTableModel.getRowCount();
            anonProfileTable.setModel(anonProfileTableModel);
        }
    }
    
    /**
     * Edits the selected policy: a missing selection or a row past the filled rows returns at
     * once. The policy is found by name, so with duplicate names the first match in dcpPolicyList
     * is the one loaded and replaced.
     */
    private void anonProfileEditButtonActionPerformed() {
        String data[] = null;
        int editRowIndex = anonProfileTable.getSelectedRow();
        if (-1 == editRowIndex || editRowIndex > anonProfileTableModel.rowLength - 1) {
            return;
        }
        AnonymizationProfile anonProfile = new AnonymizationProfile(null, true, editor);
        int index;
        for(index = 0; index < dcpPolicyList.size(); index++) {
            AnonProfileData profileData = dcpPolicyList.get(index);
            if (((String)anonProfileTableModel.getValueAt(editRowIndex, 0)).equals(profileData.name)) {
                anonProfile.setProfileName(profileData.name);
                anonProfile.setScopeSelection(profileData.scope);
                anonProfile.setNetworkType(profileData.networkType, profileData.scope);
                anonProfile.setFilterRuleDataList(profileData.filterRuleDataList);
                // The filter table length is passed along with the rule list so the dialog knows
                // how many of its rows are filled.
                anonProfile.setFilterTableModelLength(profileData.filterRuleDataList.size());
                anonProfile.setTypeSelection(profileData.incExcTypeSelection);
                anonProfile.setIncExcFields(profileData.incExcFields);
                // anonFields is only copied into the dialog when the stored policy has a value.
                if (null != profileData.anonFields) {
                    anonProfile.setAnonFields(profileData.anonFields);
                }                
                break;
            }
        }
        
        anonProfile.setVisible(true);
        if (true == anonProfile.getProfileStatus()) {
            AnonProfileData newData = new AnonProfileData();
            newData.name = anonProfile.getProfileName();
            newData.networkType = anonProfile.getNetworkType();
            newData.scope = anonProfile.getScopeSelection();
            newData.filterRuleDataList = anonProfile.getFilterRuleDataList();
            newData.incExcTypeSelection = anonProfile.getTypeSelection();
            newData.incExcFields = anonProfile.getIncExcFields();
            newData.anonFields = anonProfile.getAnonFields();
            // The new data replaces the entry at the index found above, and the same table row is
            // renamed in place, so the order of list and table stays the same.
            dcpPolicyList.set(index, newData);
            data = new String[]{newData.name};
            TableFunctions.editRow(anonProfileTable.getSelectedRow(), anonProfileTable, anonProfileTableModel, data);
            anonProfileEditButton.setEnabled(true);
            anonProfileDeleteButton.setEnabled(true);
        }
    }

    /**
     * Deletes the selected policy after a yes/no confirmation; a missing selection or an empty row
     * returns at once. The table row is removed when its name matches a list entry, then the list
     * entry at that index is removed, and Edit and Delete are disabled once rowLength reaches 0.
     */
    private void anonProfileDeleteButtonActionPerformed() {
        int rowIndex = anonProfileTable.getSelectedRow();
        if (-1 == rowIndex || rowIndex > anonProfileTableModel.rowLength - 1) {
            return;
        }

        int n = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete the selected row?", "Confirm", JOptionPane.YES_NO_OPTION);

        if (JOptionPane.YES_OPTION == n) {
            int i;
            for (i=0; i < dcpPolicyList.size(); i++) {
                String name = dcpPolicyList.get(i).name;
                if (((String)anonProfileTableModel.getValueAt(rowIndex, 0)).equals(name)) {
                    TableFunctions.deleteRow(rowIndex, anonProfileTable, anonProfileTableModel);
                    break;
                }
            }
            dcpPolicyList.remove(i);
            if (0 == anonProfileTableModel.rowLength) {
                anonProfileEditButton.setEnabled(false);
                anonProfileDeleteButton.setEnabled(false);
            }
        }
    }

    /** add default compatibility policy related Data Collection Policy */
    protected void addCompatibilityPolicy() {
        String DCPName = "AutoMigratedPolicy";
        String [] data = {DCPName};
        String anonField = "";
        String []userFieldsList = new String[] {"LoggedInUser","ProcessUserName","ParentProcessUserName","VirtualStationName"};
                                                
        for(int i = 0; i< userFieldsList.length; i++) {
            // A comma goes before every entry except the first, so four IDs give three commas and
            // no trailing one.
            anonField += (0 != i) ? "," : "";
            anonField += NVMProfileDefs.FieldNameToID.get(userFieldsList[i]);
        }
        AnonProfileData newData = new AnonProfileData();
        newData.name = DCPName;
        newData.networkType = "VPN,Trusted,Untrusted";
        newData.incExcTypeSelection = "exclude"; 
        newData.anonFields = anonField;
        dcpPolicyList.add(newData);
        insertInAnonymizationTable(data);
        anonProfileEditButton.setEnabled(true);
        anonProfileDeleteButton.setEnabled(true);
    }
    
   /**
    * Clearing the checkbox writes 60 back into the interval, so the disabled field holds the
    * default; savedIPFIXInterval is not changed.
    */
   protected void IPFIXIntervalCheckboxActionPerformed() {
      if (ipfixCheckBox.isSelected()) {
          ipfixIntervalTextField.setEnabled(true);
          ipfixIntervalSecLabel.setEnabled(true);
          ipfixNoteLabel.setEnabled(true);
      }
      else {
          ipfixIntervalTextField.setText("60");
          ipfixIntervalTextField.setEnabled(false);
          ipfixIntervalSecLabel.setEnabled(false);
          ipfixNoteLabel.setEnabled(false);
      }
   }
   /**
    * Clearing the checkbox writes 50 back into the size field before disabling it, matching the 50
    * MB default named in the cache panel tooltip.
    */
   protected void dbSizeCheckBoxActionPerformed() {
      if (dbSizeCheckBox.isSelected()) {
          dbSizeTextField.setEnabled(true); 
          mbLabel.setEnabled(true);           
      }
      else {
          dbSizeTextField.setText("50");
          dbSizeTextField.setEnabled(false); 
          mbLabel.setEnabled(false);   
      }
   }
   /**
    * Clearing the checkbox empties the field, which the duration handlers and mandatoryFieldsCheck
    * treat as no duration set.
    */
   protected void dbDurationCheckBoxActionPerformed() {
      if (dbDurationCheckBox.isSelected()) {
          dbDurationTextField.setEnabled(true); 
          daysLabel.setEnabled(true);
      }
      else {
          dbDurationTextField.setText("");
          dbDurationTextField.setEnabled(false);
          daysLabel.setEnabled(false);
      }
   }
    /**
     * Opens the trusted network detection dialog with this panel as its parent panel, filled from
     * tndProfileData only after an earlier accept. When the new result is accepted, the server
     * list is copied into a new ArrayList and the cert hash cache reference is stored.
     */
    private void tndConfigureButtonActionPerformed() {
        TNDProfile tndProfileDlg = new TNDProfile(null, true, editor);
        tndProfileDlg.setParentPreferencePanel(this);
        if (bIsEdit) {
            tndProfileDlg.setServerList(tndProfileData.serverList);
            tndProfileDlg.setCertHashCache(tndProfileData.serverCertHashCache);
        }
        tndProfileDlg.setVisible(true);

        if (true == tndProfileDlg.getProfileStatus()) {
            bIsEdit = true;
            tndProfileData.serverList = new ArrayList<>(tndProfileDlg.getServerList());
            tndProfileData.serverCertHashCache = tndProfileDlg.getCertHashCache();
        }
   }

   /**
    * Always returns null here, performing no checks of its own.
    */
   @Override
   public String validatePanel() { return null; }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    protected javax.swing.JCheckBox broadcastCheckBox;
    /**
     * Raw JComboBox built from the four labels in initComponents; its selected index feeds
     * getCollectionModeFlag.
     */
    protected javax.swing.JComboBox collectionModeComboBox;
    protected javax.swing.JPanel collectorConfigPanel;
    public javax.swing.JTextField collectorIPTextField;
    protected javax.swing.JTextField portTextField;
    protected javax.swing.JTextField ipfixIntervalTextField;
    protected javax.swing.JTextField aggIntervalTextField;
    protected javax.swing.JTextField throttleRateTextField;
    protected javax.swing.JTextField templateIntervalTextField;
    protected javax.swing.JCheckBox multicastCheckBox;
    protected javax.swing.JCheckBox containerCheckBox;
    protected javax.swing.JCheckBox ipfixCheckBox;

    private javax.swing.JLabel collectorIPLabel;
    private javax.swing.JLabel portLabel;
    private javax.swing.JLabel collectionModesLabel;
    private javax.swing.JLabel headingLabel;
    private javax.swing.JLabel optionsLabel;
    private javax.swing.JLabel incorrectLabel;
    private javax.swing.JLabel collectionCriteriaLabel;

    private javax.swing.JSeparator jSeparator;
    protected javax.swing.JLayeredPane jLayeredPane;

    private javax.swing.JLabel ipfixCheckBoxLabel;
    protected javax.swing.JLabel ipfixIntervalSecLabel;
    protected javax.swing.JLabel ipfixNoteLabel;
    private javax.swing.JLabel aggIntervalLabel;
    private javax.swing.JLabel aggIntervalSecLabel;

    private javax.swing.JButton anonProfileAddButton;
    protected javax.swing.JButton anonProfileEditButton;
    protected javax.swing.JButton anonProfileDeleteButton;
    protected javax.swing.JTable anonProfileTable;
    private javax.swing.JLabel anonProfileNameLabel;
    private javax.swing.JScrollPane anonProfileScrollPane;

    private javax.swing.JLabel throttleLabel;
    private javax.swing.JLabel throttleRateLabel;
    private javax.swing.JLabel throttleNoteLabel;
    private javax.swing.JLabel templateIntervalLabel;
    private javax.swing.JLabel templateIntervalMinsLabel;
    private javax.swing.JLabel templateIntervalNoteLabel;
    private javax.swing.JPanel cacheConfigPanel;
    protected javax.swing.JCheckBox dbSizeCheckBox;
    protected javax.swing.JLabel mbLabel;
    protected javax.swing.JCheckBox dbDurationCheckBox;
    protected javax.swing.JLabel daysLabel;
    protected javax.swing.JPanel commonPanel;
    private javax.swing.JLabel tndLabel;
    private javax.swing.JButton tndConfigureButton;
    protected javax.swing.JTextField dbSizeTextField;
    protected javax.swing.JTextField dbDurationTextField;
    protected javax.swing.JPanel generalConfigPanel;
    protected javax.swing.JCheckBox secureCheckBox;
    
    /**
     * Puts every control back to its default: empty collector fields, "All Networks" mode at index
     * 3, flow interval 60 and disabled, aggregation 5, template 1440, throttle 500, size 50 and
     * duration empty with both cache boxes cleared, and Secure selected. It also clears the static
     * policy list and network type flag, which affects every instance, and replaces the TND data
     * with a new empty object.
     */
    public void reset() {
        collectorIPTextField.setText("");
        portTextField.setText("");
        collectionModeComboBox.setSelectedIndex(3);
        broadcastCheckBox.setSelected(false);
        multicastCheckBox.setSelected(false);
        containerCheckBox.setSelected(false);
        ipfixCheckBox.setSelected(false);
        ipfixIntervalTextField.setEnabled(false);
        ipfixIntervalTextField.setText("60");
        ipfixNoteLabel.setEnabled(false);
        ipfixIntervalSecLabel.setEnabled(false);
        aggIntervalTextField.setText("5");
        templateIntervalTextField.setText("1440");

        // Rows are deleted from the last filled row down to the first so removing one does not
        // shift the index of the rows still to be deleted.
        for (int i = anonProfileTableModel.rowLength - 1; i >= 0; --i) {
            TableFunctions.deleteRow(i, anonProfileTable, anonProfileTableModel);
        }
        networkTypesFlag = 0;
        dcpPolicyList.clear();

        throttleRateTextField.setText("500");
        dbSizeTextField.setText("50");
        dbSizeCheckBox.setSelected(false);
        dbSizeTextField.setEnabled(false);
        mbLabel.setEnabled(false);   
        dbDurationTextField.setText("");
        dbDurationCheckBox.setSelected(false);
        dbDurationTextField.setEnabled(false);
        daysLabel.setEnabled(false);
        // A new UserPolicyData is built here with true and an empty string, replacing any earlier
        // saved user policy.
        savedUserPolicy = new UserPolicyData(true, "");
        secureCheckBox.setSelected(true);
        
        tndProfileData = new TNDProfileData();
        isDCPExcludePolicyModified = false;
    }
}
