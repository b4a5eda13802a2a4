/*
 * Builds and runs the NVM preferences form: collector address and port, flow report and
 * aggregation intervals, throttle rate, collection mode and criteria, a list of at most three data
 * collection policies, and cache size and duration limits. Each numeric or address field saves its
 * text when focus arrives. When focus leaves, it puts that saved text back if the new entry fails
 * its range or format check. Each policy is held twice, as a name in the table model and as a full
 * record in the static dcpPolicyList, and the two are kept aligned by matching names. The
 * constructor must build the components before reset() fills in defaults, and mandatoryFieldsCheck
 * and collectionModeCheck are the public whole-form checks.
 */
package com.cisco.acprofile.NVM;

import com.cisco.acprofile.HostNameIPAddressVerifier;
import com.cisco.acprofile.TableFunctions;
import com.cisco.acprofile.TableModel;
import com.cisco.acprofile.ValidatingPanelInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Preferences panel of the NVM Editor
 */
public class PreferencesPanel extends JPanel implements ValidatingPanelInterface {

    /** Reference to the NVM editor the panel is associated with */
    NVMEditor editor = null;

    // Last accepted field values, restored when validation fails.
    private String savedCIPtxt = "";
    private String savedPorttxt = "";
    /**
     * These starting values match the defaults reset() writes (60, 5, 500, 50), so a restore
     * before any focus gain still yields a default; the duration starts at 2 while reset() leaves
     * its field blank.
     */
    private int savedIPFIXInterval = 60;
    private int savedAggInterval = 5;
    private int savedThrottleRate = 500;
    private int savedDbSize = 50;
    private int savedDbDuration = 2;
    /**
     * Lower-case mode names in the same order as the combo box labels built in initComponents, so
     * combo index 1 (Trusted Network Only) maps to "trusted"; getCollectionModeFlag upper-cases
     * them to look up CollectionMode constants.
     */
    public final static String[] collectionModeValues = {"off", "trusted", "untrusted", "all"};

    /** Flag for holding the Network Type */
    protected static int networkTypesFlag = 0;

    /**
     * Full record of each data collection policy: name, comma-separated network types, type
     * selection, include/exclude fields and anonymized fields, with only the first four for the
     * record from addCompatibilityPolicy. Being static, like networkTypesFlag, it is shared by
     * every PreferencesPanel instance, so reset() on one clears it for all.
     */
    protected static ArrayList<String[]> dcpPolicyList = new ArrayList<String[]>();

    /** Anonymization table model */
    protected TableModel anonProfileTableModel = new TableModel(new Object[][]{{null}, {null}, {null}},
                                                                new String[]{"Profile Name"});

    /**
     * Creates new form PreferencesPanel
     */
    public PreferencesPanel(NVMEditor armEditor) {
        // The editor is handed to each AnonymizationProfile dialog that the Add and Edit buttons
        // open.
        editor = armEditor;
        initComponents();

        // reset() writes into the components, so it must follow initComponents(); it also clears
        // the static policy list and the static network type flag.
        reset();
    }

    /**
     * Initialize form
     */
    private void initComponents() {
        // All components are created up front so the setup below can add them to panels and wire
        // listeners to them without meeting null fields.
        jLayeredPane = new JLayeredPane();
        collectorConfigPanel = new JPanel();
        collectorIPTextField = new JTextField();
        collectorIPLabel = new JLabel();
        portTextField = new JTextField();
        portLabel = new JLabel();
        jSeparator = new JSeparator();
        headingLabel = new JLabel();
        incorrectLabel = new JLabel();
        collectionModesLabel = new JLabel();
        collectionCriteriaLabel = new JLabel();
        broadcastCheckBox = new JCheckBox();
        multicastCheckBox = new JCheckBox();
        ipfixCheckBox = new JCheckBox();
        ipfixIntervalTextField = new JTextField();
        ipfixIntervalSecLabel = new JLabel();
        ipfixNoteLabel = new JLabel();
        aggIntervalLabel = new JLabel();
        aggIntervalTextField = new JTextField();
        aggIntervalSecLabel = new JLabel();
        anonProfileTable = new JTable();
        anonProfileAddButton = new JButton();
        anonProfileEditButton = new JButton();
        anonProfileDeleteButton = new JButton();
        anonProfileNameLabel = new JLabel();
        anonProfileScrollPane = new JScrollPane();
        throttleLabel = new JLabel();
        throttleRateTextField = new JTextField();
        throttleRateLabel = new JLabel();
        throttleNoteLabel = new JLabel();
        cacheConfigPanel = new JPanel();
        dbSizeCheckBox = new JCheckBox();
        dbSizeTextField = new JTextField();
        dbDurationCheckBox = new JCheckBox();
        dbDurationTextField = new JTextField();
        mbLabel = new JLabel();
        daysLabel = new JLabel();
        commonPanel = new JPanel();

        collectorConfigPanel.setBorder(new TitledBorder(new EtchedBorder(), "Collector Configuration"));
        // With a null layout every child is placed only by its own setBounds call, and the panel
        // itself gets absolute bounds inside the layered pane.
        collectorConfigPanel.setLayout(null);
        collectorConfigPanel.setBounds(80, 25, 350, 100);

        collectorIPLabel.setBackground(NVMEditor.getBackgroundColor());
        collectorIPLabel.setText("IP Address/FQDN");

        collectorConfigPanel.add(collectorIPLabel);
        collectorIPLabel.setBounds(15, 25, 150, 23);

        collectorIPTextField.setToolTipText("Enter an IPv4 address or FQDN.");
        // The verifier is built to accept an IP address or a DNS name; the focus-lost handler
        // calls it directly and restores the last saved text when it fails.
        collectorIPTextField.setInputVerifier(new HostNameIPAddressVerifier("",
                    HostNameIPAddressVerifier.URL_ALLOW_IP
                    | HostNameIPAddressVerifier.URL_ALLOW_DNS));
        // Focus gained records the current text and focus lost validates it, so a rejected entry
        // reverts to whatever was there when the user entered the field.
        collectorIPTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusGained(java.awt.event.FocusEvent evt) {
                    collectorIPTextFieldFocusGained(evt);
                }

                public void focusLost(java.awt.event.FocusEvent evt) {
                    collectorIPTextFieldFocusLost(evt);
                }
            });

        collectorConfigPanel.add(collectorIPTextField);
        collectorIPTextField.setBounds(140, 25, 200, 20);

        portLabel.setBackground(NVMEditor.getBackgroundColor());
        portLabel.setText("Port");

        collectorConfigPanel.add(portLabel);
        portLabel.setBounds(15, 55, 150, 23);

        portTextField.setToolTipText("Enter port number.");
        // A port-only verifier is installed, but the focus-lost handler judges the value with
        // validatePort rather than through this verifier.
        portTextField.setInputVerifier(new HostNameIPAddressVerifier("",
                HostNameIPAddressVerifier.URL_ALLOW_PORT));
        portTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusGained(java.awt.event.FocusEvent evt) {
                    portTextFieldFocusGained(evt);
                }

                public void focusLost(java.awt.event.FocusEvent evt) {
                    portTextFieldFocusLost(evt);
                }
            });

        collectorConfigPanel.add(portTextField);
        portTextField.setBounds(140, 55, 200, 23);

        jLayeredPane.add(collectorConfigPanel);

        commonPanel.setBorder(new TitledBorder(new EtchedBorder(), ""));
        commonPanel.setLayout(null);
        commonPanel.setBounds(80, 135, 700, 320);

        ipfixCheckBox.setText("Periodic Flow Report");
        ipfixCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
        commonPanel.add(ipfixCheckBox);
        ipfixCheckBox.setBounds(10, 15, 130, 23);
        // Ticking or unticking enables or disables the interval field and its two labels; see
        // IPFIXIntervalCheckboxActionPerformed.
        ipfixCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    IPFIXIntervalCheckboxActionPerformed();
                }
            });

        ipfixIntervalTextField.setToolTipText("Enter IPFIX timer Interval in seconds.");
        ipfixIntervalTextField.setPreferredSize(new Dimension(120, 20));
        ipfixIntervalTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusGained(java.awt.event.FocusEvent evt) {
                    ipfixIntervalTextFieldFocusGained(evt);
                }

                public void focusLost(java.awt.event.FocusEvent evt) {
                    ipfixIntervalTextFieldFocusLost(evt);
                }
            });

        // Disabled until the Periodic Flow Report box is ticked; reset() puts it back into this
        // state.
        ipfixIntervalTextField.setEnabled(false);
        commonPanel.add(ipfixIntervalTextField);
        ipfixIntervalTextField.setBounds(140, 15, 60, 23);

        ipfixIntervalSecLabel.setText("seconds");
        ipfixIntervalSecLabel.setEnabled(false);
        commonPanel.add(ipfixIntervalSecLabel);
        ipfixIntervalSecLabel.setBounds(205, 15, 80, 23);

        ipfixNoteLabel.setText("Note: Valid Range 60-360. To send at the start of the flow: 0.");
        ipfixNoteLabel.setEnabled(false);
        commonPanel.add(ipfixNoteLabel);
        ipfixNoteLabel.setBounds(140, 35, 400, 23);

        aggIntervalLabel.setText("Aggregation Interval");
        commonPanel.add(aggIntervalLabel);
        aggIntervalLabel.setBounds(15, 60, 150, 23);

        aggIntervalTextField.setToolTipText("Enter Aggregation Interval in seconds.");
        aggIntervalTextField.setPreferredSize(new Dimension(120, 20));
        aggIntervalTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusGained(java.awt.event.FocusEvent evt) {
                    aggIntervalTextFieldFocusGained(evt);
                }

                public void focusLost(java.awt.event.FocusEvent evt) {
                    aggIntervalTextFieldFocusLost(evt);
                }
            });

        commonPanel.add(aggIntervalTextField);
        aggIntervalTextField.setBounds(140, 60, 60, 23);

        aggIntervalSecLabel.setText("seconds");
        commonPanel.add(aggIntervalSecLabel);
        aggIntervalSecLabel.setBounds(205, 60, 80, 23);

        throttleLabel.setText("Throttle Rate");
        commonPanel.add(throttleLabel);
        throttleLabel.setBounds(15, 90, 110, 23);

        throttleRateTextField.setToolTipText("Enter Throttle Rate in Kbps.");
        throttleRateTextField.setPreferredSize(new Dimension(120, 20));
        throttleRateTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusGained(java.awt.event.FocusEvent evt) {
                    throttleRateTextFieldFocusGained(evt);
                }

                public void focusLost(java.awt.event.FocusEvent evt) {
                    throttleRateTextFieldFocusLost(evt);
                }
            });

        commonPanel.add(throttleRateTextField);
        throttleRateTextField.setBounds(140, 90, 60, 23);

        throttleRateLabel.setText("Kbps");
        commonPanel.add(throttleRateLabel);
        throttleRateLabel.setBounds(205, 90, 80, 23);

        throttleNoteLabel.setText("Note: Valid range: 12 - 2048. To disable: 0.");
        commonPanel.add(throttleNoteLabel);
        throttleNoteLabel.setBounds(140, 115, 300, 23);

        collectionModesLabel.setBackground(NVMEditor.getBackgroundColor());
        collectionModesLabel.setText("Collection Mode");
        commonPanel.add(collectionModesLabel);
        collectionModesLabel.setBounds(15, 140, 150, 23);

        // Display labels map by index onto collectionModeValues, so this order must stay in step
        // with that array.
        final String[] modes = {"Off", "Trusted Network Only", "Untrusted Network Only", "All Networks"};
        collectionModeComboBox = new JComboBox(modes);
        commonPanel.add(collectionModeComboBox);
        collectionModeComboBox.setBounds(140, 140, 205, 23);

        collectionCriteriaLabel.setBackground(NVMEditor.getBackgroundColor());
        collectionCriteriaLabel.setText("Collection Criteria");
        commonPanel.add(collectionCriteriaLabel);
        collectionCriteriaLabel.setBounds(15, 170, 150, 23);

        broadcastCheckBox.setText("Broadcast packets");
        commonPanel.add(broadcastCheckBox);
        broadcastCheckBox.setBounds(140, 170, 210, 23);

        multicastCheckBox.setText("Multicast packets");
        commonPanel.add(multicastCheckBox);
        multicastCheckBox.setBounds(140, 195, 210, 23);

        anonProfileNameLabel.setBackground(NVMEditor.getBackgroundColor());
        anonProfileNameLabel.setText("Data Collection Policy");
        anonProfileNameLabel.setBounds(15, 225, 200, 14);
        commonPanel.add(anonProfileNameLabel, JLayeredPane.DEFAULT_LAYER);

        anonProfileTable.setBackground(Color.WHITE);
        anonProfileTable.setGridColor(NVMEditor.getBackgroundColor());
        // The table starts on a three-row blank model; insertInAnonymizationTable later swaps in a
        // new model object, so code must read anonProfileTableModel each time rather than keep an
        // old reference.
        anonProfileTable.setModel(anonProfileTableModel);
        // Single selection lets Edit and Delete act on exactly one policy row.
        anonProfileTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        anonProfileTable.setTableHeader(null);

        anonProfileScrollPane.setViewportView(anonProfileTable);
        anonProfileScrollPane.setBackground(NVMEditor.getBackgroundColor());
        commonPanel.add(anonProfileScrollPane);
        anonProfileScrollPane.setBounds(145, 225, 140, 52);

        anonProfileAddButton.setText("Add");
        anonProfileAddButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    anonProfileAddButtonActionPerformed();
                }
            });

        anonProfileAddButton.setBounds(300, 225, 90, 20);
        commonPanel.add(anonProfileAddButton, JLayeredPane.DEFAULT_LAYER);

        anonProfileEditButton.setText("Edit");
        // Edit and Delete start disabled and are enabled once a policy row exists; the Delete
        // handler disables them again when the last row goes.
        anonProfileEditButton.setEnabled(false);
        anonProfileEditButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    anonProfileEditButtonActionPerformed();
                }
            });

        anonProfileEditButton.setBounds(300, 250, 90, 20);
        commonPanel.add(anonProfileEditButton, JLayeredPane.DEFAULT_LAYER);

        anonProfileDeleteButton.setText("Delete");
        anonProfileDeleteButton.setEnabled(false);
        anonProfileDeleteButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    anonProfileDeleteButtonActionPerformed();
                }
            });

        anonProfileDeleteButton.setBounds(300, 275, 90, 20);
        commonPanel.add(anonProfileDeleteButton, JLayeredPane.DEFAULT_LAYER);

        jLayeredPane.add(commonPanel);

        cacheConfigPanel.setBorder(new TitledBorder(new EtchedBorder(), "Cache Configuration"));
        cacheConfigPanel.setLayout(null);
        cacheConfigPanel.setBounds(440, 25, 340, 100);
        cacheConfigPanel.setToolTipText("If Cache Config is disabled, Max Size would be 50MB by default.");

        dbSizeCheckBox.setText("Max Size");

        cacheConfigPanel.add(dbSizeCheckBox);
        dbSizeCheckBox.setBounds(10, 25, 100, 23);
        // Unticking Max Size writes back the 50 MB default before the field is disabled.
        dbSizeCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    dbSizeCheckBoxActionPerformed();
                }
            });

        dbSizeTextField.setToolTipText("Enter the database size in MB(Range: 10-300).");
        dbSizeTextField.setPreferredSize(new Dimension(120, 20));
        dbSizeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusGained(java.awt.event.FocusEvent evt) {
                    dbSizeTextFieldFocusGained(evt);
                }

                public void focusLost(java.awt.event.FocusEvent evt) {
                    dbSizeTextFieldFocusLost(evt);
                }
            });

        cacheConfigPanel.add(dbSizeTextField);
        dbSizeTextField.setBounds(130, 25, 150, 23);

        mbLabel.setText("MB");
        cacheConfigPanel.add(mbLabel);
        mbLabel.setBounds(285, 25, 80, 23);

        dbDurationCheckBox.setText("Max Duration");

        cacheConfigPanel.add(dbDurationCheckBox);
        dbDurationCheckBox.setBounds(10, 55, 120, 23);
        // Unticking Max Duration blanks the field, which the duration handlers and
        // mandatoryFieldsCheck treat as unset.
        dbDurationCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    dbDurationCheckBoxActionPerformed();
                }
            });


        dbDurationTextField.setToolTipText("Enter the database duration in days(Range: 1-30).");
        dbDurationTextField.setPreferredSize(new Dimension(120, 20));
        dbDurationTextField.addFocusListener(new java.awt.event.FocusAdapter() {
                public void focusGained(java.awt.event.FocusEvent evt) {
                    dbDurationTextFieldFocusGained(evt);
                }

                public void focusLost(java.awt.event.FocusEvent evt) {
                    dbDurationTextFieldFocusLost(evt);
                }
            });

        cacheConfigPanel.add(dbDurationTextField);
        dbDurationTextField.setBounds(130, 55, 150, 23);

        daysLabel.setText("days");
        cacheConfigPanel.add(daysLabel);
        daysLabel.setBounds(285, 55, 80, 23);

        jLayeredPane.add(cacheConfigPanel);

        // GroupLayout only sizes the layered pane to a fixed 800 by 500; everything inside it is
        // positioned absolutely.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
                layout.createSequentialGroup()
                .addComponent(jLayeredPane, GroupLayout.PREFERRED_SIZE, 800, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)));
        layout.setVerticalGroup(
            layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane, GroupLayout.PREFERRED_SIZE, 500, GroupLayout.PREFERRED_SIZE));
    }

    /**
     * Asks the field's own verifier directly; on failure the text saved at focus gain is written
     * back, so a rejected host reverts to the previous entry.
     */
    private void collectorIPTextFieldFocusLost(FocusEvent e) {
        if (!collectorIPTextField.getInputVerifier().verify(collectorIPTextField)) {
            collectorIPTextField.setText(savedCIPtxt);
        }
    }

    private void collectorIPTextFieldFocusGained(FocusEvent e) {
        savedCIPtxt = collectorIPTextField.getText();
    }

    /**
     * Tests the trimmed text with validatePort; an empty port or one out of range, say 70000,
     * reverts to the value saved at focus gain.
     */
    private void portTextFieldFocusLost(FocusEvent e) {
        if (!validatePort(portTextField.getText().trim())) {
            portTextField.setText(savedPorttxt);
        }
    }

    private void portTextFieldFocusGained(FocusEvent e) {
        // Trimmed here as in the focus-lost check, so a restore never brings back surrounding
        // spaces.
        savedPorttxt = portTextField.getText().trim();
    }

    /**
     * Accepts 60 to 360, or 0, since the nested test lets 0 through the outer range check: 45 and
     * 400 are replaced by the saved interval, while 0 and 120 stay. Non-numeric text throws
     * NumberFormatException, caught here, and also restores the saved value.
     */
    private void ipfixIntervalTextFieldFocusLost(FocusEvent e) {
        try {
            int val = Integer.parseInt(ipfixIntervalTextField.getText().trim());
            if (val < 60 || val > 360)
                if (0 != val)
                    ipfixIntervalTextField.setText(Integer.toString(savedIPFIXInterval));
        } catch (Exception ex) {
            ipfixIntervalTextField.setText(Integer.toString(savedIPFIXInterval));
        }
    }

    private void ipfixIntervalTextFieldFocusGained(FocusEvent e) {
        // Precondition: the field holds an integer when focus arrives, as reset() and unticking
        // the checkbox both write 60 and focus lost restores a number.
        savedIPFIXInterval = Integer.parseInt(ipfixIntervalTextField.getText().trim());
    }

    /**
     * Accepts 0 to 600 inclusive; anything else, including non-numeric text, restores the value
     * held at focus gain, so typing 601 over 5 gives 5 again.
     */
    private void aggIntervalTextFieldFocusLost(FocusEvent e) {
        try {
            int val = Integer.parseInt(aggIntervalTextField.getText().trim());
                if (val < 0 || val > 600)
                    aggIntervalTextField.setText(Integer.toString(savedAggInterval));
        } catch (Exception ex) {
            aggIntervalTextField.setText(Integer.toString(savedAggInterval));
        }
    }

    private void aggIntervalTextFieldFocusGained(FocusEvent e) {
        // Parsed without a guard, so this relies on the field holding an integer, which reset()
        // and the focus-lost restore provide.
        savedAggInterval = Integer.parseInt(aggIntervalTextField.getText().trim());
    }

    /**
     * Accepts 12 to 2048, or 0 as the note label describes; for example 8 reverts to the saved
     * rate while 0 and 2048 stay.
     */
    private void throttleRateTextFieldFocusLost(FocusEvent e) {
        try {
            int val = Integer.parseInt(throttleRateTextField.getText().trim());
            if (val < 12 || val > 2048)
                if (0 != val)
                    throttleRateTextField.setText(Integer.toString(savedThrottleRate));
        } catch (Exception ex) {
            throttleRateTextField.setText(Integer.toString(savedThrottleRate));
        }
    }

    private void throttleRateTextFieldFocusGained(FocusEvent e) {
        // Same precondition as the other saved values: the field must hold an integer when focus
        // arrives.
        savedThrottleRate = Integer.parseInt(throttleRateTextField.getText().trim());
    }

    /**
     * Accepts 10 to 300 MB; 5, 301 or text revert to the value held when focus arrived.
     */
    private void dbSizeTextFieldFocusLost(FocusEvent e) {
        try {
            int val = Integer.parseInt(dbSizeTextField.getText().trim());
                if (val < 10 || val > 300)
                    dbSizeTextField.setText(Integer.toString(savedDbSize));
        } catch (Exception ex) {
            dbSizeTextField.setText(Integer.toString(savedDbSize));
        }
    }

    private void dbSizeTextFieldFocusGained(FocusEvent e) {
        // The field holds 50 even while the Max Size box is unticked, so parsing here has a number
        // to read.
        savedDbSize = Integer.parseInt(dbSizeTextField.getText().trim());
    }

    /**
     * Blank text is left alone, since blank is the unticked state set by reset() and the checkbox
     * handler. Non-numeric text clears the field instead of restoring it, and a number outside 1
     * to 30, such as 31, goes back to the saved duration. Whitespace-only text passes the blank
     * test, reaches parseInt as an empty string, throws and is cleared.
     */
    private void dbDurationTextFieldFocusLost(FocusEvent e) {
        try {
            if (!dbDurationTextField.getText().equals("")) {
                int val = Integer.parseInt(dbDurationTextField.getText().trim());
                if (val < 1 || val > 30)
                    dbDurationTextField.setText(Integer.toString(savedDbDuration));
            }
        } catch (Exception ex) {
            dbDurationTextField.setText("");
        }
    }

    private void dbDurationTextFieldFocusGained(FocusEvent e) {
        // Only a non-blank duration is saved, so savedDbDuration keeps its last number (2 at
        // start) while the field is blank.
        if (!dbDurationTextField.getText().equals(""))
            savedDbDuration = Integer.parseInt(dbDurationTextField.getText().trim());
    }
    /**
     * Validate if all Mandatory fields have data or not.
     * For the NVM Editor it is the 'Collector IP Address'/'Port'
     */
    public boolean mandatoryFieldsCheck() {
        // rv becomes true only when both collector fields hold text; otherwise one message names
        // whichever is missing, and both blank gets a combined message.
        boolean rv = false;

        if (!collectorIPTextField.getText().isEmpty() && !portTextField.getText().isEmpty() ) {
            rv = true;
        } else if (collectorIPTextField.getText().isEmpty() && portTextField.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, "IP address/FQDN and Port number are mandatory fields.");
        } else if (collectorIPTextField.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Collector IP Address/FQDN field cannot be blank.");
        } else if (portTextField.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Port field cannot be blank.");
        }

        //Check if the valid maxDBDuration is given if enabled.
        if (dbDurationCheckBox.isSelected()) {
            // Runs even when the collector check already failed, so the user can see two messages
            // in a row; a blank duration with the box ticked forces false whatever came before.
            if (dbDurationTextField.getText().isEmpty()) {
                JOptionPane.showMessageDialog(this, "Max Duration cannot be blank if enabled. Enter a value between 1-30 days.");
                rv = false;
            }
        }
        return rv;
    }

    /** Verify the validity of the network types specified for each DCP against the collection mode selected */
    public boolean collectionModeCheck() {
        // Collects each network type the mode excludes, each followed by a comma; the trailing
        // comma is cut before display.
        String selected = ""; //Stores the network types
        //Gets the flag corr to the collection mode selected from the combo box.
        int collectionMode = PreferencesPanel.getCollectionModeFlag(collectionModeComboBox.getSelectedIndex());
        String[] networkTypes; //An array of the allowed network types data stored as Strings for each policy
        AnonymizationProfile.NetworkTypes netType;

        // Index 1 of each policy record is its comma-separated network type list, for example
        // "VPN,Trusted,Untrusted".
        for (int i = 0; i < dcpPolicyList.size(); i++) {
            //Gets the allowed network type data for a policy.
            networkTypes = dcpPolicyList.get(i)[1].split(",");
            for (int j = 0; j < networkTypes.length; j++) {
                try {
                    // Names are upper-cased to match the enum constants, so "Trusted" looks up
                    // TRUSTED; an unknown name throws IllegalArgumentException, handled below.
                    netType = AnonymizationProfile.NetworkTypes.valueOf(networkTypes[j].toUpperCase());
                    switch (netType) {
                    // VPN and TRUSTED need the mode flag to share bits with TRUSTED's value, and
                    // UNTRUSTED needs bits shared with UNTRUSTED's value; other constants add
                    // nothing. If the mode flag has none of UNTRUSTED's bits, "Untrusted" from the
                    // list above is collected and the check fails.
                    case VPN:
                    case TRUSTED:
                        if (0 == (collectionMode & AnonymizationProfile.CollectionMode.TRUSTED.value))
                            selected += (networkTypes[j] + ",");
                        break;
                    case UNTRUSTED:
                        if (0 == (collectionMode & AnonymizationProfile.CollectionMode.UNTRUSTED.value))
                            selected += (networkTypes[j] + ",");
                        break;
                    }
                } catch (IllegalArgumentException iae) {
                    // One bad name ends the whole check at once with false, before the remaining
                    // entries are examined.
                    JOptionPane.showMessageDialog(this, "Invalid network type in a Data Collection Policy", "Error", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            }
        }
        // Nothing collected means no policy names a network type that the selected mode excludes.
        if(true == (selected.isEmpty())) {
            return true;
        } else {
            // substring drops the final comma, so "Untrusted,VPN," is shown as "Untrusted,VPN".
            JOptionPane.showMessageDialog(this, "The collection mode selected does not allow the network type(s): "+
                                          selected.substring(0, selected.length()-1) +" in Data Collection Policies.");
            return false;
        }
    }

    /** Returns the collection mode flag corresponding to the index in the combo box */
    static int getCollectionModeFlag(int i) {
        // The combo index picks a name from collectionModeValues, which is upper-cased and looked
        // up in CollectionMode; index 3 looks up "ALL".
        try {
            return AnonymizationProfile.CollectionMode.valueOf(collectionModeValues[i].toUpperCase()).value;
        } catch (IllegalArgumentException iae) {
            // A name with no matching constant is logged to standard output, and the method falls
            // through to return 0, which collectionModeCheck treats as a flag sharing no bits with
            // any network type.
            System.out.println("Invalid collection mode in NVM Profile");
        }
        return 0;
    }

    /**
     * Validate Port value entered.
     */
    private boolean validatePort(String portVal) {
        // Null or empty text fails before any parsing is tried.
        if (null == portVal || portVal.isEmpty())
            return false;

        try {
            int value = Integer.parseInt(portVal);
            // Only 1 through 65534 pass; 0, negatives, 65535 and above, and text that throws on
            // parsing all fall through to false.
            if (0 < value && value < 65535)
                return true;
        } catch (Exception ex) {}

        return false;
    }

    /**
     * Handler for 'Add Anonymization Profile' button
     */
    private void anonProfileAddButtonActionPerformed() {
        // Launch the anonymization profile panel for creation of anon fields information.
        AnonymizationProfile anonDlg = new AnonymizationProfile(null, true, editor);
        // The dialog is built first so it can serve as the parent of the limit message; when
        // rowLength is 3 the handler stops before showing it.
        if (3 == anonProfileTableModel.rowLength) {
            JOptionPane.showMessageDialog(anonDlg, "The maximum number(3) of Data Collection Policies has already been reached.",
                                          "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        anonDlg.setVisible(true);

        // If profile creation of data is not valid, or cancel was pressed then return.
        if (true == anonDlg.getProfileStatus()) {
            // Only a positive profile status reaches here; the table row holds just the name while
            // the list keeps the full five-entry record, and the two are appended together so they
            // stay matched by name.
            String[] dataRow = {anonDlg.getProfileName()};
            String[] policyRow = {anonDlg.getProfileName(),
                                  anonDlg.getNetworkType(),
                                  anonDlg.getTypeSelection(),
                                  anonDlg.getIncExcFields(),
                                  anonDlg.getAnonFields()};
            dcpPolicyList.add(policyRow);
            insertInAnonymizationTable(dataRow);

            // A policy now exists, so Edit and Delete become usable.
            anonProfileEditButton.setEnabled(true);
            anonProfileDeleteButton.setEnabled(true);
        }
    }

    /**
     * Inserts a row in anonymization table
     */
    protected void insertInAnonymizationTable(String[] dataRow) {
        // TableFunctions.insertRow returns the new data or null, and on null nothing changes.
        // Otherwise a fresh model replaces the old one and rowLength is set from its row count,
        // which the Add limit and the Edit and Delete guards read.
        Object[][] newData = TableFunctions.insertRow(dataRow, anonProfileTable, anonProfileTableModel, anonProfileTableModel.columnNames);
        if (null != newData) {
            anonProfileTableModel = new TableModel(newData, anonProfileTableModel.columnNames);
            anonProfileTableModel.rowLength = anonProfileTableModel.getRowCount();
            // The table must be pointed at the new model, or it would keep showing the old one's
            // rows.
            anonProfileTable.setModel(anonProfileTableModel);
        }
    }

    /**
     * Handler for 'Edit' button in the added Anonymization Profile table
     */
    private void anonProfileEditButtonActionPerformed() {
        int tableRow = anonProfileTable.getSelectedRow();
        // No selection (-1) or a row at or past rowLength is ignored.
        if ((-1 == tableRow) || (tableRow > anonProfileTableModel.rowLength - 1))
            return;

        // Launch anonymization profile creation panel
        AnonymizationProfile anonDlg = new AnonymizationProfile(null, true, editor);

        String[] policy;
        // i is declared outside the loop so the matching index can be reused when the edited
        // record is stored back.
        int i = 0;
        for (; i < dcpPolicyList.size(); i++) {
            policy = dcpPolicyList.get(i);
            //If the selected row matches the current policy name.
            if (((String)anonProfileTableModel.getValueAt(tableRow, 0)).equals(policy[0])){
                anonDlg.setProfileName(policy[0]);
                // The stored network types are passed together with the dialog's current scope
                // selection.
                anonDlg.setNetworkType(policy[1], anonDlg.getScopeSelection());
                anonDlg.setTypeSelection(policy[2]);
                anonDlg.setIncExcFields(policy[3]);
                // The record from addCompatibilityPolicy has four entries, so the anonymized
                // fields are filled in only for five-entry records.
                if (5 == policy.length)
                    anonDlg.setAnonFields(policy[4]);

                break;
            }
        }

        anonDlg.setVisible(true);

        if (true == anonDlg.getProfileStatus()) {
            //Update the local data for the corr DCP
            policy = new String[5];
            // A new five-entry array replaces the old record at index i, so a four-entry migrated
            // record becomes a full one once edited.
            policy[0] = anonDlg.getProfileName();
            policy[1] = anonDlg.getNetworkType();
            policy[2] = anonDlg.getTypeSelection();
            policy[3] = anonDlg.getIncExcFields();
            policy[4] = anonDlg.getAnonFields();
            dcpPolicyList.set(i, policy);

            //Update the table's UI
            TableFunctions.editRow(anonProfileTable.getSelectedRow(), anonProfileTable, anonProfileTableModel, policy);

            anonProfileEditButton.setEnabled(true);
            anonProfileDeleteButton.setEnabled(true);
        } else {
            return;
        }
    }

    /**
     * Handler for 'Delete' button in the added Anonymization Profile table
     */
    private void anonProfileDeleteButtonActionPerformed() {
        // Same guard as Edit: nothing happens without a selected row below rowLength.
        int tableRow = anonProfileTable.getSelectedRow();

        if ((-1 == tableRow) || (tableRow > anonProfileTableModel.rowLength - 1))
            return;

        int i = 0;
        if (tableRow < anonProfileTableModel.rowLength) {
            //Delete the DCP name, network types from the dcpPolicyList
            for (i = 0; i < dcpPolicyList.size(); i++) {
                String policyName = dcpPolicyList.get(i)[0];
                // The table row is deleted only when a record with that name is found, and the
                // loop then breaks with i on that record.
                if (((String)anonProfileTableModel.getValueAt(tableRow, 0)).equals(policyName)){
                    TableFunctions.deleteRow(tableRow, anonProfileTable, anonProfileTableModel);
                    break;
                }
            }
        } else {
            return;
        }

        // Removing after the loop keeps i pointing at the record that matched the deleted table
        // row.
        dcpPolicyList.remove(i);

        // Once no rows remain, Edit and Delete are disabled again until Add or
        // addCompatibilityPolicy fills a row.
        if (0 == anonProfileTableModel.rowLength) {
            anonProfileEditButton.setEnabled (false);
            anonProfileDeleteButton.setEnabled(false);
        }
    }

    /**
     * Adds a preset policy named AutoMigratedPolicy, covering VPN, Trusted and Untrusted networks
     * and excluding four user and station name fields, both to dcpPolicyList and to the table.
     */
    protected void addCompatibilityPolicy() {
        String[] dataRow = {"AutoMigratedPolicy"};
        String[] excludeList = {
                                "LoggedInUser",
                                "ProcessUserName",
                                "ParentProcessUserName",
                                "VirtualStationName"
                               };
        String anonFieldsList = "";

        // Joins the field IDs with commas and no leading comma: the first pass appends only the
        // ID, and later passes prepend ",". Names map to IDs through NVMProfileDefs.FieldNameToID.
        for (int i = 0; i < excludeList.length; i++) {
            anonFieldsList += (anonFieldsList.isEmpty() ? "" : ",") +
                NVMProfileDefs.FieldNameToID.get(excludeList[i]);
        }

        // This record has four entries and no anonymized fields entry; the Edit handler checks the
        // length before reading index 4.
        String[] policyRow = {"AutoMigratedPolicy", "VPN,Trusted,Untrusted", "exclude", anonFieldsList};
        dcpPolicyList.add(policyRow);
        insertInAnonymizationTable(dataRow);

        anonProfileEditButton.setEnabled(true);
        anonProfileDeleteButton.setEnabled(true);
    }

    /**
     * Handles the IPFIX checkbox state changes.
     */
    protected void IPFIXIntervalCheckboxActionPerformed() {
        // Ticking enables the interval and its labels; unticking writes back 60 before disabling,
        // so the disabled field still holds a number that the focus-gained parse can read.
        if (ipfixCheckBox.isSelected()) {
            ipfixIntervalTextField.setEnabled(true);
            ipfixIntervalSecLabel.setEnabled(true);
            ipfixNoteLabel.setEnabled(true);
        } else {
            ipfixIntervalTextField.setText("60");
            ipfixIntervalTextField.setEnabled(false);
            ipfixIntervalSecLabel.setEnabled(false);
            ipfixNoteLabel.setEnabled(false);
        }
    }

    /**
     * Changes to the UI field for Max Size
     */
    protected void dbSizeCheckBoxActionPerformed() {
        // Unticking restores the 50 MB default text before disabling, matching what reset() leaves
        // in the field.
        if (dbSizeCheckBox.isSelected()) {
            dbSizeTextField.setEnabled(true);
            mbLabel.setEnabled(true);
        } else {
            dbSizeTextField.setText("50");
            dbSizeTextField.setEnabled(false);
            mbLabel.setEnabled(false);
        }
    }

    /**
     * Changes to the UI field for Max Duration
     */
    protected void dbDurationCheckBoxActionPerformed() {
        // Unticking blanks the field, and a blank duration is skipped by its focus handlers and
        // only rejected by mandatoryFieldsCheck while the box is ticked.
        if (dbDurationCheckBox.isSelected()) {
            dbDurationTextField.setEnabled(true);
            daysLabel.setEnabled(true);
        } else {
            dbDurationTextField.setText("");
            dbDurationTextField.setEnabled(false);
            daysLabel.setEnabled(false);
        }
    }

    /**
     * Validate panel data for common fields.
     */
    public String validatePanel() {
        // Returns null unconditionally; this panel's field checks run in the focus handlers,
        // mandatoryFieldsCheck and collectionModeCheck.
        return null;
    }

    /**
     * Reset the panel components with default values.
     */
    public void reset() {
        collectorIPTextField.setText("");
        portTextField.setText("");
        // Index 3 selects All Networks, which is "all" in collectionModeValues.
        collectionModeComboBox.setSelectedIndex(3);
        broadcastCheckBox.setSelected(false);
        multicastCheckBox.setSelected(false);
        ipfixCheckBox.setSelected(false);
        ipfixIntervalTextField.setEnabled(false);
        ipfixIntervalTextField.setText("60");
        ipfixNoteLabel.setEnabled(false);
        ipfixIntervalSecLabel.setEnabled(false);
        aggIntervalTextField.setText("5");

        // Rows are deleted from the last one down to index 0, the order in which removing a row
        // leaves the lower indices still to be visited unchanged.
        for (int i = anonProfileTableModel.rowLength - 1; i >= 0; i--)
            TableFunctions.deleteRow(i, anonProfileTable, anonProfileTableModel);

        // Both static fields are cleared, which also empties them for any other PreferencesPanel
        // instance.
        networkTypesFlag = 0;
        dcpPolicyList.clear();

        // Throttle and size defaults match the starting values of savedThrottleRate and
        // savedDbSize.
        throttleRateTextField.setText("500");
        dbSizeTextField.setText("50");
        dbSizeCheckBox.setSelected(false);
        dbSizeTextField.setEnabled(false);
        mbLabel.setEnabled(false);
        // A blank, disabled duration with the box unticked is the unset state that the duration
        // handlers expect.
        dbDurationTextField.setText("");
        dbDurationCheckBox.setSelected(false);
        dbDurationTextField.setEnabled(false);
        daysLabel.setEnabled(false);
    }

    // Variables declaration
    private JLayeredPane jLayeredPane;
        private JSeparator jSeparator;
        protected JPanel collectorConfigPanel;
        protected JTextField collectorIPTextField;
        protected JTextField portTextField;
        protected JTextField ipfixIntervalTextField;
        protected JTextField aggIntervalTextField;
        protected JTextField throttleRateTextField;  // Throttle rate Textfield.
        protected JTextField dbSizeTextField;  // Max DB size Textfield.
        protected JTextField dbDurationTextField;  // Max DB Duration Textfield.
        /**
         * Holds the four display labels from initComponents; its selected index is what
         * getCollectionModeFlag turns into a mode flag.
         */
        protected JComboBox collectionModeComboBox;
        protected JCheckBox broadcastCheckBox;
        protected JCheckBox multicastCheckBox;
        protected JCheckBox ipfixCheckBox;
        private JLabel collectorIPLabel;
        private JLabel portLabel;
        private JLabel collectionModesLabel;
        private JLabel headingLabel;
        private JLabel optionsLabel;
        private JLabel incorrectLabel;
        private JLabel collectionCriteriaLabel;
        private JLabel ipfixIntervalSecLabel;  // Seconds label for IPFIX Interval.
        private JLabel ipfixNoteLabel;
        private JLabel aggIntervalLabel;          // Label for Aggregation Interval.
        private JLabel aggIntervalSecLabel;    // Seconds label for Aggregation Interval.
        private JButton anonProfileAddButton;
        protected JButton anonProfileEditButton;
        protected JButton anonProfileDeleteButton;
        /**
         * Shows only policy names, one per row, matched by name to the records in dcpPolicyList.
         */
        protected JTable anonProfileTable;
        private JLabel anonProfileNameLabel;
        private JScrollPane anonProfileScrollPane;
        private JLabel throttleLabel;  // Label for Throttle Rate.
        private JLabel throttleRateLabel;           // Throttle rate label (Kb/sec).
        private JLabel throttleNoteLabel;        // Label for Throttle Rate values
        private JPanel cacheConfigPanel;
        protected JCheckBox dbSizeCheckBox;
        private JLabel mbLabel;         // MB label for max size.
        protected JCheckBox dbDurationCheckBox;
        private JLabel daysLabel;    //days label for max duration.
        private JPanel commonPanel;
}
