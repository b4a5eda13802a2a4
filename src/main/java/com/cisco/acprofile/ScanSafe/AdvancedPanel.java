/*
 * Builds a settings panel of fixed-position Swing controls for ports, connection timeout, DNS
 * failure lookup timing, debug level and connection-failure policies, and keeps some of those
 * controls in step with each other. initComponents creates every widget, places it on one
 * JLayeredPane by explicit bounds and wires the listeners; the constructor then hides the
 * log-retention, log-size, file-count and tunnel controls, which still hold values and are
 * restored by reset. The debug level lives both in three grouped radio buttons and in a hex text
 * field: radio clicks rewrite the text through adjustDebugLevelText, and leaving the field
 * re-selects a radio through adjustDebugLevelSelection. Choosing Fail Open for connection failures
 * disables the captive-portal policy and pins it to Fail Open.
 */
package com.cisco.acprofile.ScanSafe;

import com.cisco.acprofile.IntegerVerifier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

public class AdvancedPanel extends JPanel
{
    /**
     * Debug levels are eight-digit uppercase hex strings; adjustDebugLevelSelection compares the
     * uppercased field text with these two exact strings, so any other spelling of the same number
     * selects Custom.
     */
    public static final String DEBUG_DEFAULT = "00000107";
    public static final String DEBUG_VERBOSE = "FFFFFFFF";

    /**
     * The hidden controls are still created, placed and given defaults by initComponents and
     * reset, so their values stay readable; only visibility changes here. Hiding has to follow
     * initComponents because every field is null until it runs.
     */
    public AdvancedPanel()
    {
        this.initComponents();
        this.logRetentionLabel.setVisible(false);
        this.logDaysLabel.setVisible(false);
        this.logMinutesLabel.setVisible(false);
        this.logHoursLabel.setVisible(false);

        this.logDaysSpinner.setVisible(false);
        this.logMinutesSpinner.setVisible(false);
        this.logHoursSpinner.setVisible(false);

        this.logFileSizeLabel.setVisible(false);
        this.logFileSizeTextField.setVisible(false);
        this.numLogsLabel.setVisible(false);
        this.numLogsTextField.setVisible(false);

        this.tunnelLabel.setVisible(false);
        this.tunnelComboBox.setVisible(false);
    }

    /**
     * Creates every control, sets its text, default and verifier, positions it with setBounds and
     * adds it to jLayeredPane1, then wraps that pane in a GroupLayout. JLayeredPane has no layout
     * manager by default, so these bounds are the final positions; moving a control means editing
     * its coordinates and checking it does not overlap others on the same row.
     */
    private void initComponents()
    {
        // Groups the three debug radio buttons so selecting one deselects the others.
        this.grpDebugLevel = new ButtonGroup();
        this.jLayeredPane1 = new JLayeredPane();
        this.lblProfileLabel = new JLabel();
        this.txtProfileLabel = new JTextField();
        this.rfpLabel = new JLabel();
        this.rfpTextField = new JTextField();
        this.serviceLabel = new JLabel();
        this.serviceTextField = new JTextField();
        this.timeoutLabel = new JLabel();
        this.timeoutSpinner = new JSpinner();
        this.dnsLabel = new JLabel();
        this.forwardLabel = new JLabel();
        this.forwardTextField = new JTextField();
        this.forwardFailLabel = new JLabel();
        this.forwardFailTextField = new JTextField();
        this.debugSettingsLabel = new JLabel();
        this.debugLabel = new JLabel();
        this.debugTextField = new JTextField();
        this.logRetentionLabel = new JLabel();
        this.logDaysLabel = new JLabel();
        this.logDaysSpinner = new JSpinner();
        this.logHoursLabel = new JLabel();
        this.logHoursSpinner = new JSpinner();
        this.logMinutesLabel = new JLabel();
        this.logMinutesSpinner = new JSpinner();
        this.logFileSizeLabel = new JLabel();
        this.logFileSizeTextField = new JTextField();
        this.numLogsLabel = new JLabel();
        this.numLogsTextField = new JTextField();
        this.tunnelLabel = new JLabel();
        this.tunnelComboBox = new JComboBox<>();
        this.rdbVerbose = new JRadioButton();
        this.rdbCustom = new JRadioButton();
        this.rdbDefault = new JRadioButton();
        this.lblWarn1 = new JLabel();
        this.lblWarn2 = new JLabel();

        this.failurePolicyLabel = new JLabel();
        this.cmbConnFailurePolicy = new JComboBox();
        this.captivePortalLabel = new JLabel();
        this.cmbCaptivePortalPolicy = new JComboBox();

        this.jLabel2 = new JLabel();

        this.lblProfileLabel.setText("Profile label ");

        this.lblProfileLabel.setBounds(20, 10, 200, 20);
        this.jLayeredPane1.add(this.lblProfileLabel, JLayeredPane.DEFAULT_LAYER);

        this.txtProfileLabel.setBounds(230, 10, 260, 20);
        this.jLayeredPane1.add(this.txtProfileLabel, JLayeredPane.DEFAULT_LAYER);

        this.rfpLabel.setText("KDF Listen Port");
        this.rfpLabel.setBounds(20, 40, 200, 20);
        this.jLayeredPane1.add(this.rfpLabel, JLayeredPane.DEFAULT_LAYER);

        this.rfpTextField.setText("5001");
        // The verifier receives the same 5001 used as the initial text and in reset; keep all
        // three in step when changing this default.
        this.rfpTextField.setInputVerifier(new IntegerVerifier(IntegerVerifier.TYPE_MINMAX_INT, 1, 65535, 5001));
        this.rfpTextField.setBounds(230, 40, 90, 20);
        this.jLayeredPane1.add(this.rfpTextField, JLayeredPane.DEFAULT_LAYER);

        this.serviceLabel.setText("Service Communication Port");
        this.serviceLabel.setBounds(20, 70, 190, 20);
        this.jLayeredPane1.add(this.serviceLabel, JLayeredPane.DEFAULT_LAYER);

        this.serviceTextField.setText("5003");
        // Same pattern as the listen port, with 5003 in the text, the verifier and reset.
        this.serviceTextField.setInputVerifier(new IntegerVerifier(IntegerVerifier.TYPE_MINMAX_INT, 1, 65535, 5003));
        this.serviceTextField.setBounds(230, 70, 90, 20);
        this.jLayeredPane1.add(this.serviceTextField, JLayeredPane.DEFAULT_LAYER);

        this.timeoutLabel.setText("Connection Timeout (sec.)");
        this.timeoutLabel.setBounds(20, 100, 170, 14);
        this.jLayeredPane1.add(this.timeoutLabel, JLayeredPane.DEFAULT_LAYER);

        // Minimum 0, no maximum (null), step 1, starting at 4; reset writes 4 back.
        this.timeoutSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(4), Integer.valueOf(0), null, Integer.valueOf(1)));
        this.timeoutSpinner.setEditor(new JSpinner.NumberEditor(this.timeoutSpinner, ""));
        this.timeoutSpinner.setValue(new Integer(4));
        this.timeoutSpinner.setBounds(230, 100, 90, 20);
        this.jLayeredPane1.add(this.timeoutSpinner, JLayeredPane.DEFAULT_LAYER);

        this.dnsLabel.setText("DNS Cache Failure Lookup");
        this.dnsLabel.setBounds(20, 130, 180, 14);
        this.jLayeredPane1.add(this.dnsLabel, JLayeredPane.DEFAULT_LAYER);

        this.forwardLabel.setText("Forward Timeout (millis.)");
        // Indented to x=50 to sit under the DNS Cache Failure Lookup heading, which has no control
        // of its own.
        this.forwardLabel.setBounds(50, 160, 170, 14);
        this.jLayeredPane1.add(this.forwardLabel, JLayeredPane.DEFAULT_LAYER);

        this.forwardTextField.setText("3000");
        this.forwardTextField.setToolTipText("DNS cache failure lookup parameters - forward lookup");
        // Uses TYPE_POSITIVE_INT and passes 0 for both bound arguments, unlike the port fields;
        // 3000 matches the initial text and the value reset writes back.
        this.forwardTextField.setInputVerifier(new IntegerVerifier(IntegerVerifier.TYPE_POSITIVE_INT, 0, 0, 3000));
        this.forwardTextField.setBounds(230, 160, 90, 20);
        this.jLayeredPane1.add(this.forwardTextField, JLayeredPane.DEFAULT_LAYER);

        this.forwardFailLabel.setText("Forward Fail TTL (sec.)");
        this.forwardFailLabel.setBounds(370, 160, 140, 14);
        this.jLayeredPane1.add(this.forwardFailLabel, JLayeredPane.DEFAULT_LAYER);

        this.forwardFailTextField.setText("300");
        this.forwardFailTextField.setToolTipText("DNS cache failure lookup parameters - forward lookup");
        this.forwardFailTextField.setInputVerifier(new IntegerVerifier(IntegerVerifier.TYPE_POSITIVE_INT, 0, 0, 300));
        this.forwardFailTextField.setBounds(530, 160, 90, 20);
        this.jLayeredPane1.add(this.forwardFailTextField, JLayeredPane.DEFAULT_LAYER);

        this.debugSettingsLabel.setText("Debug Settings");
        this.debugSettingsLabel.setBounds(20, 190, 130, 14);
        this.jLayeredPane1.add(this.debugSettingsLabel, JLayeredPane.DEFAULT_LAYER);

        this.debugLabel.setText("Debug Level");
        this.debugLabel.setBounds(50, 220, 130, 14);
        this.jLayeredPane1.add(this.debugLabel, JLayeredPane.DEFAULT_LAYER);

        // DEBUG_DEFAULT, consistent with rdbDefault being selected initially. The field starts
        // disabled because only Custom allows editing.
        this.debugTextField.setText(DEBUG_DEFAULT);
        this.debugTextField.setToolTipText("Hex value (32-bit) indicating level of event log detail, higher value = greater detail.");
        this.debugTextField.setEnabled(false);

        // Typed text is mapped back to a radio button only when focus leaves the field, so editing
        // alone never changes the selection.
        this.debugTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                AdvancedPanel.this.debugTextFieldFocusLost(evt);
            }
        });
        // Sits at x=530, to the right of the radio buttons at x=230, 330 and 430.
        this.debugTextField.setBounds(530, 220, 90, 20);
        this.jLayeredPane1.add(this.debugTextField, JLayeredPane.DEFAULT_LAYER);

        this.logRetentionLabel.setText("Log Retention Time");
        this.logRetentionLabel.setEnabled(false);
        // The log controls start at y=320, below the policy rows and the restart note; the
        // constructor hides them.
        this.logRetentionLabel.setBounds(20, 320, 140, 20);
        this.jLayeredPane1.add(this.logRetentionLabel, JLayeredPane.DEFAULT_LAYER);

        this.logDaysLabel.setText("Days");
        this.logDaysLabel.setEnabled(false);
        this.logDaysLabel.setBounds(40, 340, 70, 14);
        this.jLayeredPane1.add(this.logDaysLabel, JLayeredPane.DEFAULT_LAYER);

        // Minimum 0, no maximum, step 1, starting at 7 days; reset restores 7.
        this.logDaysSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(7), Integer.valueOf(0), null, Integer.valueOf(1)));
        this.logDaysSpinner.setEditor(new JSpinner.NumberEditor(this.logDaysSpinner, ""));
        this.logDaysSpinner.setValue(new Integer(7));
        this.logDaysSpinner.setBounds(200, 340, 90, 20);
        this.jLayeredPane1.add(this.logDaysSpinner, JLayeredPane.DEFAULT_LAYER);

        this.logHoursLabel.setText("Hours");
        this.logHoursLabel.setEnabled(false);
        this.logHoursLabel.setBounds(40, 370, 80, 14);
        this.jLayeredPane1.add(this.logHoursLabel, JLayeredPane.DEFAULT_LAYER);

        // No explicit editor is set, so setModel installs the default editor for a number model;
        // hours and minutes both start at 0.
        this.logHoursSpinner.setModel(new SpinnerNumberModel(0, 0, null, 1));
        this.logHoursSpinner.setBounds(200, 370, 90, 20);
        this.jLayeredPane1.add(this.logHoursSpinner, JLayeredPane.DEFAULT_LAYER);

        this.logMinutesLabel.setText("Minutes");
        this.logMinutesLabel.setEnabled(false);
        this.logMinutesLabel.setBounds(40, 400, 90, 14);
        this.jLayeredPane1.add(this.logMinutesLabel, JLayeredPane.DEFAULT_LAYER);

        this.logMinutesSpinner.setModel(new SpinnerNumberModel(0, 0, null, 1));
        this.logMinutesSpinner.setBounds(200, 400, 90, 20);
        this.jLayeredPane1.add(this.logMinutesSpinner, JLayeredPane.DEFAULT_LAYER);

        this.logFileSizeLabel.setText("Log File Size (KB)");
        this.logFileSizeLabel.setEnabled(false);
        this.logFileSizeLabel.setBounds(370, 340, 130, 14);
        this.jLayeredPane1.add(this.logFileSizeLabel, JLayeredPane.DEFAULT_LAYER);

        this.logFileSizeTextField.setText("1000");
        this.logFileSizeTextField.setToolTipText("Maximum size of log file in KB.");
        // The arguments 100 and 10000 plus the 1000 default match the initial text and the value
        // reset writes back.
        this.logFileSizeTextField.setInputVerifier(new IntegerVerifier(IntegerVerifier.TYPE_MINMAX_INT, 100, 10000, 1000));
        this.logFileSizeTextField.setBounds(550, 340, 90, 20);
        this.jLayeredPane1.add(this.logFileSizeTextField, JLayeredPane.DEFAULT_LAYER);

        this.numLogsLabel.setText("Number Files to Retain");
        this.numLogsLabel.setEnabled(false);
        this.numLogsLabel.setBounds(370, 370, 150, 14);
        this.jLayeredPane1.add(this.numLogsLabel, JLayeredPane.DEFAULT_LAYER);

        this.numLogsTextField.setText("10");
        // Passes 1 as the first bound argument, unlike the DNS fields, and 10 as the initial and
        // reset value.
        this.numLogsTextField.setInputVerifier(new IntegerVerifier(IntegerVerifier.TYPE_POSITIVE_INT, 1, 0, 10));
        this.numLogsTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                AdvancedPanel.this.numLogsTextFieldActionPerformed(evt);
            }
        });
        this.numLogsTextField.setBounds(550, 370, 90, 20);
        this.jLayeredPane1.add(this.numLogsTextField, JLayeredPane.DEFAULT_LAYER);

        this.tunnelLabel.setText("Tunnel Type");
        this.tunnelLabel.setEnabled(false);
        this.tunnelLabel.setBounds(370, 400, 59, 14);
        this.jLayeredPane1.add(this.tunnelLabel, JLayeredPane.DEFAULT_LAYER);

        // Index 0, SSL, is the entry reset selects.
        this.tunnelComboBox.setModel(new DefaultComboBoxModel<>(new String[]
        {
            "SSL", "Plain"
        }));
        this.tunnelComboBox.setBounds(550, 400, 47, 20);
        this.jLayeredPane1.add(this.tunnelComboBox, JLayeredPane.DEFAULT_LAYER);

        // Each radio button joins grpDebugLevel before its listener is attached; all three
        // listeners call adjustDebugLevelText.
        this.grpDebugLevel.add(this.rdbVerbose);

        this.rdbVerbose.setText("Verbose");

        this.rdbVerbose.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                AdvancedPanel.this.rdbVerboseActionPerformed(evt);
            }
        });
        this.rdbVerbose.setBounds(230, 220, 90, 23);
        this.jLayeredPane1.add(this.rdbVerbose, JLayeredPane.DEFAULT_LAYER);

        this.grpDebugLevel.add(this.rdbCustom);

        this.rdbCustom.setText("Custom");

        this.rdbCustom.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                AdvancedPanel.this.rdbCustomActionPerformed(evt);
            }
        });
        this.rdbCustom.setBounds(430, 220, 90, 23);
        this.jLayeredPane1.add(this.rdbCustom, JLayeredPane.DEFAULT_LAYER);

        this.grpDebugLevel.add(this.rdbDefault);
        // setSelected fires no action event, and the listener is added afterwards anyway, so
        // adjustDebugLevelText does not run during construction.
        this.rdbDefault.setSelected(true);
        this.rdbDefault.setText("Default");

        this.rdbDefault.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                AdvancedPanel.this.rdbDefaultActionPerformed(evt);
            }
        });
        // On screen the order is Verbose (x=230), Default (x=330), Custom (x=430), which differs
        // from the order of creation.
        this.rdbDefault.setBounds(330, 220, 90, 23);
        this.jLayeredPane1.add(this.rdbDefault, JLayeredPane.DEFAULT_LAYER);

        this.lblWarn1.setBackground(getBackground());
        // 0 is SwingConstants.CENTER, centring the ** marker within its 30-pixel width.
        this.lblWarn1.setHorizontalAlignment(0);
        this.lblWarn1.setText("**");
        this.lblWarn1.setToolTipText("Change requires WebSecurity service restart");
        // The two ** markers sit at x=320, just past the 90-pixel fields at x=230, beside the
        // service port (y=70) and KDF listen port (y=40); jLabel2 explains the marker.
        this.lblWarn1.setBounds(320, 70, 30, 20);
        this.jLayeredPane1.add(this.lblWarn1, JLayeredPane.DEFAULT_LAYER);

        this.lblWarn2.setBackground(getBackground());
        this.lblWarn2.setHorizontalAlignment(0);
        this.lblWarn2.setText("**");
        this.lblWarn2.setToolTipText("Change requires WebSecurity service restart");
        this.lblWarn2.setBounds(320, 40, 30, 20);
        this.jLayeredPane1.add(this.lblWarn2, JLayeredPane.DEFAULT_LAYER);

        this.failurePolicyLabel.setText("Connection Failure Policy");
        this.failurePolicyLabel.setBounds(20, 250, 250, 14);
        this.jLayeredPane1.add(this.failurePolicyLabel, JLayeredPane.DEFAULT_LAYER);

        // Index 0 is Fail Close and 1 is Fail Open; cmbConnFailurePolicyActionPerformed relies on
        // this order.
        this.cmbConnFailurePolicy.setModel(new DefaultComboBoxModel<>(new String[]
        {
            "Fail Close", "Fail Open"
        }));
        // Selected before the listener below is attached, so the handler does not run for this
        // initial choice and the captive-portal controls keep their default enabled state until
        // the user changes this box.
        this.cmbConnFailurePolicy.setSelectedIndex(1);
        this.cmbConnFailurePolicy.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                cmbConnFailurePolicyActionPerformed(evt);
            }

        });

        this.cmbConnFailurePolicy.setBounds(280, 250, 140, 20);
        this.jLayeredPane1.add(this.cmbConnFailurePolicy, JLayeredPane.DEFAULT_LAYER);

        this.captivePortalLabel.setText("When a captive portal is detected");
        this.captivePortalLabel.setBounds(50, 280, 220, 14);
        this.jLayeredPane1.add(this.captivePortalLabel, JLayeredPane.DEFAULT_LAYER);

        // Uses the same order as the connection policy, so index 1 is the Fail Open entry the
        // handler forces.
        this.cmbCaptivePortalPolicy.setModel(new DefaultComboBoxModel<>(new String[]
        {
            "Fail Close", "Fail Open"
        }));
        this.cmbCaptivePortalPolicy.setSelectedIndex(1);
        this.cmbCaptivePortalPolicy.setBounds(280, 280, 140, 20);
        this.jLayeredPane1.add(this.cmbCaptivePortalPolicy, JLayeredPane.DEFAULT_LAYER);

        this.jLabel2.setText("** change requires WebSecurity service restart");
        this.jLabel2.setBounds(330, 310, 340, 20);
        this.jLayeredPane1.add(this.jLabel2, JLayeredPane.DEFAULT_LAYER);

        // -2 is GroupLayout.PREFERRED_SIZE, used as both minimum and maximum, so the layered pane
        // stays exactly 670 by 472 while the trailing gaps absorb any extra space.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(this.jLayeredPane1, -2, 670, -2)
                                .addContainerGap(21, Short.MAX_VALUE)));

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(this.jLayeredPane1, -2, 472, -2)
                                .addContainerGap(22, Short.MAX_VALUE)));
    }

    private void numLogsTextFieldActionPerformed(ActionEvent evt)
    {
    }

    /**
     * The radio handlers only delegate; the ButtonGroup has already updated the selection when the
     * action fires, so adjustDebugLevelText sees the new choice.
     */
    private void rdbVerboseActionPerformed(ActionEvent evt)
    {
        adjustDebugLevelText();
    }

    private void rdbDefaultActionPerformed(ActionEvent evt)
    {
        adjustDebugLevelText();
    }

    private void rdbCustomActionPerformed(ActionEvent evt)
    {
        adjustDebugLevelText();
    }

    /**
     * Runs each time the field loses focus, including right after Custom gave it focus and the
     * user moved on.
     */
    private void debugTextFieldFocusLost(FocusEvent evt)
    {
        adjustDebugLevelSelection();
    }

    /**
     * Index 0 (Fail Close) enables the captive-portal choice and its label; any other index
     * disables both and forces Fail Open. Example: picking Fail Open (1) disables them and sets
     * the captive-portal box to 1; switching back to Fail Close (0) re-enables them, but the
     * captive-portal box stays on Fail Open until changed.
     */
    private void cmbConnFailurePolicyActionPerformed(ActionEvent evt) {
        int selIdx = cmbConnFailurePolicy.getSelectedIndex();
        cmbCaptivePortalPolicy.setEnabled(selIdx == 0);
        captivePortalLabel.setEnabled(selIdx == 0);
        if (selIdx != 0) {
            cmbCaptivePortalPolicy.setSelectedIndex(1);
        }

    }

    /**
     * The text follows the radio buttons: Verbose and Default overwrite the field with their
     * constant, while Custom keeps whatever text is there. The field is editable only under Custom
     * and gets focus then, so the user can type at once. Example: choosing Custom while the field
     * holds 00000107 and tabbing away without edits makes adjustDebugLevelSelection re-select
     * Default and disable the field again.
     */
    private void adjustDebugLevelText()
    {
        if (this.rdbVerbose.isSelected())
        {
            this.debugTextField.setText(DEBUG_VERBOSE);
        }
        else if (this.rdbDefault.isSelected())
        {
            this.debugTextField.setText(DEBUG_DEFAULT);
        }
        this.debugTextField.setEnabled(this.rdbCustom.isSelected());
        if (this.debugTextField.isEnabled())
        {
            this.debugTextField.requestFocusInWindow();
        }
    }

    /**
     * The radio buttons follow the text: anything other than the two constants after uppercasing,
     * including empty text or a form with fewer digits, selects Custom. Example: ffffffff becomes
     * FFFFFFFF, matches DEBUG_VERBOSE, selects Verbose and disables the field, which still shows
     * the lowercase text. setSelected fires no action event, so adjustDebugLevelText is not
     * re-entered and the text is not rewritten.
     */
    public void adjustDebugLevelSelection()
    {
        String dbgTxt = this.debugTextField.getText().toUpperCase();
        if (dbgTxt.equals(DEBUG_DEFAULT))
        {
            this.rdbDefault.setSelected(true);
        }
        else if (dbgTxt.equals(DEBUG_VERBOSE))
        {
            this.rdbVerbose.setSelected(true);
        }
        else
        {
            this.rdbCustom.setSelected(true);
        }
        this.debugTextField.setEnabled(this.rdbCustom.isSelected());
    }

    /**
     * Writes back the construction defaults for the listed controls, hidden ones included. It does
     * not touch the profile label or the two policy combo boxes, and calls neither adjust method,
     * so radio selections and enabled states stay as they were.
     */
    public void reset()
    {
        this.rfpTextField.setText("5001");
        this.serviceTextField.setText("5003");
        // Same value as the spinner model's initial 4.
        this.timeoutSpinner.setValue(new Integer(4));
        // Selects SSL, the first entry.
        this.tunnelComboBox.setSelectedIndex(0);
        this.forwardTextField.setText("3000");
        this.forwardFailTextField.setText("300");

        this.debugTextField.setText("107");
        this.logDaysSpinner.setValue(new Integer(7));
        this.logHoursSpinner.setValue(new Integer(0));
        this.logMinutesSpinner.setValue(new Integer(0));
        this.logFileSizeTextField.setText("1000");
        this.numLogsTextField.setText("10");
    }

    /**
     * Holds the hex debug level as text; editable only while Custom is selected.
     */
    protected JTextField debugTextField;
    /**
     * Raw-typed box holding the strings SSL and Plain; hidden by the constructor.
     */
    protected JComboBox tunnelComboBox;
    protected JTextField forwardTextField;
    protected JTextField forwardFailTextField;
    /**
     * The three log-retention spinners are hidden, with minimum 0 and no maximum; days default to
     * 7, hours and minutes to 0.
     */
    protected JSpinner logDaysSpinner;
    protected JTextField logFileSizeTextField;
    protected JSpinner logHoursSpinner;
    protected JSpinner logMinutesSpinner;
    protected JTextField numLogsTextField;
    protected JTextField serviceTextField;
    protected JTextField rfpTextField;
    protected JSpinner timeoutSpinner;
    /**
     * Index 0 is Fail Close and 1 is Fail Open; package-private, unlike the protected value fields
     * above.
     */
    JComboBox cmbConnFailurePolicy;
    /**
     * Disabled and pinned to Fail Open whenever the connection policy is not Fail Close.
     */
    JComboBox cmbCaptivePortalPolicy;

    /**
     * Profile label field, with no initial text, verifier or reset value.
     */
    JTextField txtProfileLabel;

    private ButtonGroup grpDebugLevel;

    /**
     * Holds every control at fixed bounds; GroupLayout keeps it at 670 by 472.
     */
    private JLayeredPane jLayeredPane1;

    private JLabel lblProfileLabel;

    private JLabel captivePortalLabel;
    private JLabel failurePolicyLabel;

    private JLabel forwardLabel;
    private JLabel forwardFailLabel;
    private JLabel debugSettingsLabel;
    private JLabel debugLabel;
    private JLabel logRetentionLabel;
    private JLabel logDaysLabel;
    private JLabel logHoursLabel;
    private JLabel logMinutesLabel;
    private JLabel logFileSizeLabel;
    private JLabel numLogsLabel;
    private JLabel tunnelLabel;
    private JLabel rfpLabel;
    private JLabel serviceLabel;
    private JLabel dnsLabel;
    private JLabel timeoutLabel;

    /**
     * Legend explaining the ** markers in lblWarn1 and lblWarn2.
     */
    private JLabel jLabel2;

    private JRadioButton rdbCustom;
    private JRadioButton rdbVerbose;
    private JRadioButton rdbDefault;
    /**
     * ** markers whose tooltip repeats the restart note.
     */
    private JLabel lblWarn1;
    private JLabel lblWarn2;

}
