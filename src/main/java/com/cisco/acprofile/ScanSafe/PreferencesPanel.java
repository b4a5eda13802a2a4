package com.cisco.acprofile.ScanSafe;

import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.AcProfileUtils;
import com.cisco.acprofile.HostNameIPAddressVerifier;
import com.cisco.acprofile.IntegerVerifier;
import com.cisco.acprofile.ListFunctions;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Hashtable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Runs on the Swing event thread: every handler below reads and writes the shared component fields
 * and the two list models with no locking.
 */
public class PreferencesPanel extends JPanel {

	/**
	 * Backs beaconAddressesList; addBeaconButtonActionPerformed runs a case-insensitive duplicate
	 * check before it appends through ListFunctions.add.
	 */
	DefaultListModel beaconListModel = new DefaultListModel();
    /**
     * Tag passed to outOfRangeCheck to select the hours rules; MINUTES selects the minutes rules.
     */
    private static final byte HOURS = 1;
    private static final byte MINUTES = 2;
    /**
     * Hint that setupTNDEntryField writes, selected, into the TND entry field when the server list
     * is empty, so the first keystroke replaces it.
     */
    private static final String REQUIRE_TND_ENTRY = "(at least one required)";
    private static final int AUX_LABEL_OFFSET = 90;

    DefaultListModel trustedServerListModel = new DefaultListModel();

    /** Certificate hash (as string) per trusted server URL.
     *
     * Hash entry is deleted if URL is deleted.
     */
    Hashtable<String,String> certHashCache = new Hashtable<String,String>();

    /**
     * Supplies endsWithPort, getCertChain and zeroPadHexByte to the TND code.
     */
    private AcProfileUtils utils = new AcProfileUtils();
    /**
     * Set by fieldCheckFailedUserNotified just before its error popup.
     * trustedServerTextFieldFocusLost then reads and clears it, so the focus loss caused by the
     * popup does not uncheck TND.
     */
    private boolean popupErrorDisplayed = false;

    /**
     * Same as passing false: the settings-view combo box is hidden.
     */
    public PreferencesPanel() {
        localConstructor(false);
    }

    /**
     * @param settingsViewCombo whether the settings view combo box is shown
     */
    public PreferencesPanel(boolean settingsViewCombo) {
        localConstructor(settingsViewCombo);
    }

    /** Local constructor - entry point for constructors.
     *
     * @param compatible
     */
    private void localConstructor(boolean compatible) {
       // Must come first, because the following lines dereference component fields that
       // initComponents creates.
       initComponents();
       // This field only carries the built URL into ListFunctions.addNoDuplicate, so the user
       // never sees it.
       trustedServerURLTextField.setVisible(false);
       cmbSettings.setVisible(compatible);
       // Forced because newly created components are visible, so the TND mode already looks active
       // and an unforced call would return early, leaving the beacon controls showing over the TND
       // ones. With no mode change the shift for lblChanged is 0, so it stays at y 460.
       setSettingsMode(true, true);
    }

    /** initComponents() local constructor helper method  -- GENERATED --
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // All components are created before any is configured, so listeners wired below may refer
        // to any field. TND and beacon widgets share coordinates (for example both check boxes sit
        // at y 220, and both entry fields at y 270), which is only workable because
        // setSettingsMode shows one group at a time.
        jLayeredPane1 = new JLayeredPane();
        lblChanged = new JLabel();
        ATS_UC_CheckBox = new JCheckBox();
        hostedConfigCheckbox = new JCheckBox();
        ATSCheckBox = new JCheckBox();
        orderTowersCheckBox = new JCheckBox();
        advSettingsLabel = new JLabel();
        chbTestInterval = new JCheckBox();
        testInactivityLabel = new JLabel();
        testIntervalSpinnerHours = new JSpinner();
        testIntervalSpinnerMinutes = new JSpinner();
        testInactivitySpinner = new JSpinner();
        enableTrustedCheckBox = new JCheckBox();
        newTrustedServerLabel = new JLabel();
        trustedServerURLTextField = new JTextField();
        trustedServerTextField = new JTextField();
        addTrustedServerButton = new JButton();
        jScrollPane2 = new JScrollPane();
        trustedServerAddressesList = new JList();
        deleteTrustedServerButton = new JButton();
        httpsUrlLabel = new JLabel();
        lblCertHash = new JLabel();
        txtCertHash = new JTextField();
        btnSet = new JButton();
        lblWarn2 = new JLabel();


        beaconCheckCheckBox = new JCheckBox();
        publicKeyFileLabel = new JLabel();
        publicKeyFileText = new JTextField();
        browseKeyFile = new JButton();
        newBeaconLabel = new JLabel();
        beaconAddressTextField = new JTextField();
        addBeaconButton = new JButton();
        jScrollPane3 = new JScrollPane();
        beaconAddressesList = new JList();
        deleteBeaconButton = new JButton();
        advBeaconSettingsLabel = new JLabel();
        beaconPortLabel = new JLabel();
        beaconPortTextField = new JTextField();
        beaconCheckIntervalLabel = new JLabel();
        beaconCheckIntervalTextField = new JTextField();
        dnsLabel = new JLabel();
        dnsTextField = new JTextField();
        pctLabel = new JLabel();
        pctSpinner = new JSpinner();

        cmbSettings = new JComboBox();
        lblView = new JLabel();
        lblCompatView = new JLabel();
        lblMinutes = new JLabel();
        lblHours = new JLabel();

        // 615x596 matches the default sizes given to the layered pane in the GroupLayout at the
        // end of this method.
        setPreferredSize(new Dimension(615, 596));
        setRequestFocusEnabled(false);

        // Starts at y 460 for the TND view; setSettingsMode moves it 90 down for the beacon view
        // and back up again.
        lblChanged.setText("** change requires WebSecurity service restart");
        lblChanged.setBounds(290, 460, 310, 20);
        jLayeredPane1.add(lblChanged, JLayeredPane.DEFAULT_LAYER);

        ATS_UC_CheckBox.setText("User Controllable");
        ATS_UC_CheckBox.setBounds(400, 50, 185, 23);
        jLayeredPane1.add(ATS_UC_CheckBox, JLayeredPane.DEFAULT_LAYER);

        // Starts checked; no listener is attached, so its state only matters to code that reads
        // the protected field.
        hostedConfigCheckbox.setSelected(true);
        hostedConfigCheckbox.setText("Enable Cloud-Hosted Configuration");
        hostedConfigCheckbox.setBounds(15, 20, 270, 23);
        jLayeredPane1.add(hostedConfigCheckbox, JLayeredPane.DEFAULT_LAYER);

        ATSCheckBox.setText("Automatic Scanning Proxy Selection");
        // Selecting automatic selection forces and locks response-time ordering (see
        // ATSCheckBoxItemStateChanged).
        ATSCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                ATSCheckBoxItemStateChanged(evt);
            }
        });
        ATSCheckBox.setBounds(15, 50, 350, 23);
        jLayeredPane1.add(ATSCheckBox, JLayeredPane.DEFAULT_LAYER);

        orderTowersCheckBox.setText("Order Scanning Proxies by Response Time");
        orderTowersCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                orderTowersCheckBoxItemStateChanged(evt);
            }
        });
        orderTowersCheckBox.setBounds(40, 80, 350, 23);
        jLayeredPane1.add(orderTowersCheckBox, JLayeredPane.DEFAULT_LAYER);

        advSettingsLabel.setText("Advanced Response Time Settings");
        advSettingsLabel.setEnabled(false);
        advSettingsLabel.setBounds(50, 110, 240, 14);
        jLayeredPane1.add(advSettingsLabel, JLayeredPane.DEFAULT_LAYER);

        // Starts selected but disabled; orderTowersCheckBoxItemStateChanged enables it only while
        // ordering is on.
        chbTestInterval.setSelected(true);
        chbTestInterval.setText("Enable Test Interval:");
        chbTestInterval.setEnabled(false);
        // An ActionListener fires on user clicks, not on programmatic setSelected, so code that
        // sets this box must call adjustTestIntervalItems itself to keep the spinners in step.
        chbTestInterval.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chbTestIntervalActionPerformed(evt);
            }
        });
        chbTestInterval.setBounds(70, 130, 170, 23);
        jLayeredPane1.add(chbTestInterval, JLayeredPane.DEFAULT_LAYER);

        testInactivityLabel.setText("Test Inactivity Timeout (min.)");
        testInactivityLabel.setEnabled(false);
        testInactivityLabel.setBounds(80, 160, 190, 14);
        jLayeredPane1.add(testInactivityLabel, JLayeredPane.DEFAULT_LAYER);

        // Hours 0-24, default 1; together with minutes 0-59, default 0, the default interval is 1h
        // 0m.
        testIntervalSpinnerHours.setModel(new SpinnerNumberModel(1, 0, 24, 1));
        testIntervalSpinnerHours.setToolTipText("Test interval in hours.");
        testIntervalSpinnerHours.setEnabled(false);
        // Only the hours spinner has a listener. The 10-minute floor is re-applied when hours
        // change, and is checked again for typed text in checkTestInterval.
        testIntervalSpinnerHours.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                PreferencesPanel.this.testIntervalSpinnerHoursStateChanged(evt);
            }
        });
        testIntervalSpinnerHours.setBounds(250, 130, 83, 20);
        jLayeredPane1.add(testIntervalSpinnerHours, JLayeredPane.DEFAULT_LAYER);

        testIntervalSpinnerMinutes.setModel(new SpinnerNumberModel(0, 0, 59, 1));
        testIntervalSpinnerMinutes.setToolTipText("Test interval in minutes.");
        testIntervalSpinnerMinutes.setEnabled(false);
        testIntervalSpinnerMinutes.setBounds(405, 130, 83, 20);
        jLayeredPane1.add(testIntervalSpinnerMinutes, JLayeredPane.DEFAULT_LAYER);

        // Range 1-15, default 5; checkTestInterval repeats the same bounds for text typed into the
        // editor.
        testInactivitySpinner.setModel(new SpinnerNumberModel(5, 1, 15, 1));
        testInactivitySpinner.setToolTipText("A+ inactivity timeout which causes DCT to pause.  In minutes.");
        testInactivitySpinner.setEnabled(false);
        testInactivitySpinner.setBounds(405, 160, 84, 20);
        jLayeredPane1.add(testInactivitySpinner, JLayeredPane.DEFAULT_LAYER);

        enableTrustedCheckBox.setText("Enable Trusted Network Detection");
        // The item listener fires on every state change, including setSelected calls from reset
        // and the focus-lost handler, and toggles the enabled state of the TND controls. The
        // action listener below fires only on user clicks and prepares the entry hint.
        enableTrustedCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                enableTrustedCheckBoxItemStateChanged(evt);
            }
        });
        enableTrustedCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                enableTrustedCheckBoxActionPerformed(evt);
            }
        });
        enableTrustedCheckBox.setBounds(40, 220, 250, 23);
        jLayeredPane1.add(enableTrustedCheckBox, JLayeredPane.DEFAULT_LAYER);

        newTrustedServerLabel.setText("New Trusted Server at https://<server>[:<port>]");
        newTrustedServerLabel.setEnabled(false);
        newTrustedServerLabel.setBounds(80, 250, 400, 14);
        jLayeredPane1.add(newTrustedServerLabel, JLayeredPane.DEFAULT_LAYER);

        // Disabled and hidden; its key handler is empty.
        trustedServerURLTextField.setEnabled(false);
        trustedServerURLTextField.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                trustedServerURLTextFieldKeyTyped(evt);
            }
        });
        trustedServerURLTextField.setBounds(80, 460, 290, 20);
        jLayeredPane1.add(trustedServerURLTextField, JLayeredPane.DEFAULT_LAYER);

        trustedServerTextField.setEnabled(false);
        // Accepts IPv4, DNS names and IPv6, each with an optional port.
        // fieldCheckFailedUserNotified calls verify explicitly, and as an InputVerifier Swing also
        // consults it before focus may leave the field.
        trustedServerTextField.setInputVerifier(new HostNameIPAddressVerifier("", HostNameIPAddressVerifier.URL_ALLOW_IP | HostNameIPAddressVerifier.URL_ALLOW_DNS | HostNameIPAddressVerifier.URL_ALLOW_IPV6 | HostNameIPAddressVerifier.URL_ALLOW_PORT));

        trustedServerTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                trustedServerTextFieldFocusLost(evt);
            }
        });
        trustedServerTextField.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                trustedServerTextFieldKeyTyped(evt);
            }
        });
        trustedServerTextField.setBounds(150, 270, 250, 20);
        jLayeredPane1.add(trustedServerTextField, JLayeredPane.DEFAULT_LAYER);

        addTrustedServerButton.setText("Add");
        addTrustedServerButton.setEnabled(false);
        addTrustedServerButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addTrustedServerButtonActionPerformed(evt);
            }
        });
        addTrustedServerButton.setBounds(405, 270, 85, 23);
        jLayeredPane1.add(addTrustedServerButton, JLayeredPane.DEFAULT_LAYER);

        jScrollPane2.setEnabled(false);

        // Selecting an entry triggers displayOrSetCertHash, which shows the cached hash or fetches
        // one from the server.
        trustedServerAddressesList.setModel(trustedServerListModel);
        trustedServerAddressesList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                trustedServerAddressesListValueChanged(evt);
            }
        });
        jScrollPane2.setViewportView(trustedServerAddressesList);
        jScrollPane2.setBounds(80, 300, 320, 90);
        jLayeredPane1.add(jScrollPane2, JLayeredPane.DEFAULT_LAYER);

        deleteTrustedServerButton.setText("Delete");
        deleteTrustedServerButton.setEnabled(false);
        deleteTrustedServerButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteTrustedServerButtonActionPerformed(evt);
            }
        });
        deleteTrustedServerButton.setBounds(405, 300, 85, 23);
        jLayeredPane1.add(deleteTrustedServerButton, JLayeredPane.DEFAULT_LAYER);

        httpsUrlLabel.setText("https://");
        httpsUrlLabel.setEnabled(false);
        httpsUrlLabel.setBounds(80, 270, 70, 14);
        jLayeredPane1.add(httpsUrlLabel, JLayeredPane.DEFAULT_LAYER);

        lblCertHash.setText("Certificate hash:");
        lblCertHash.setBounds(80, 410, 170, 14);
        jLayeredPane1.add(lblCertHash, JLayeredPane.DEFAULT_LAYER);

        // Uses keyReleased because by then the typed character is in the field's text, which the
        // comparison in txtCertHashKeyReleased needs.
        txtCertHash.addKeyListener(new KeyAdapter() {
        	public void keyReleased(KeyEvent evt)
        	{
        		txtCertHashKeyReleased(evt);
        	}
        });
        txtCertHash.setBounds(80, 430, 410, 20);
        jLayeredPane1.add(txtCertHash, JLayeredPane.DEFAULT_LAYER);

        btnSet.setText("Set");
        // Stays disabled until the hash text differs from the cached value for the selected
        // server.
        btnSet.setEnabled(false);
        btnSet.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            btnSetActionPerformed(evt);
          }
        });
        btnSet.setBounds(405, 400, 85, 23);
        jLayeredPane1.add(btnSet, JLayeredPane.DEFAULT_LAYER);

        lblWarn2.setHorizontalAlignment(SwingConstants.CENTER);
        lblWarn2.setText("**");
        lblWarn2.setToolTipText("Change requires WebSecurity service restart");
        lblWarn2.setBounds(395, 30, 30, 14);
        jLayeredPane1.add(lblWarn2, JLayeredPane.DEFAULT_LAYER);

        beaconCheckCheckBox.setText("Beacon Check");
        beaconCheckCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                beaconCheckCheckBoxItemStateChanged(evt);
            }
        });
        // Overlaps enableTrustedCheckBox at y 220; only one of the two is visible at a time.
        beaconCheckCheckBox.setBounds(50, 220, 140, 23);
        jLayeredPane1.add(beaconCheckCheckBox, JLayeredPane.DEFAULT_LAYER);

        publicKeyFileLabel.setText("Public Key File");
        publicKeyFileLabel.setEnabled(false);
        publicKeyFileLabel.setBounds(80, 250, 100, 14);
        jLayeredPane1.add(publicKeyFileLabel, JLayeredPane.DEFAULT_LAYER);

        publicKeyFileText.setEnabled(false);
        publicKeyFileText.setBounds(80, 270, 320, 20);
        jLayeredPane1.add(publicKeyFileText, JLayeredPane.DEFAULT_LAYER);

        browseKeyFile.setText("Browse...");
        browseKeyFile.setEnabled(false);
        // Opens a chooser filtered to .pem files and copies the chosen path into
        // publicKeyFileText.
        browseKeyFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browseKeyFileActionPerformed(evt);
            }
        });
        browseKeyFile.setBounds(405, 270, 84, 23);
        jLayeredPane1.add(browseKeyFile, JLayeredPane.DEFAULT_LAYER);

        newBeaconLabel.setText("New Beacon Address");
        newBeaconLabel.setEnabled(false);
        newBeaconLabel.setBounds(80, 300, 170, 14);
        jLayeredPane1.add(newBeaconLabel, JLayeredPane.DEFAULT_LAYER);

        beaconAddressTextField.setEnabled(false);
        // Pressing Enter in this field adds the address, like the Add button.
        beaconAddressTextField.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                beaconAddressTextFieldKeyTyped(evt);
            }
        });
        beaconAddressTextField.setBounds(80, 320, 320, 20);
        jLayeredPane1.add(beaconAddressTextField, JLayeredPane.DEFAULT_LAYER);

        addBeaconButton.setText("Add");
        addBeaconButton.setEnabled(false);
        addBeaconButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addBeaconButtonActionPerformed(evt);
            }
        });
        addBeaconButton.setBounds(405, 325, 84, 23);
        jLayeredPane1.add(addBeaconButton, JLayeredPane.DEFAULT_LAYER);

        jScrollPane3.setEnabled(false);

        beaconAddressesList.setModel(beaconListModel);
        jScrollPane3.setViewportView(beaconAddressesList);
        jScrollPane3.setBounds(80, 350, 320, 92);
        jLayeredPane1.add(jScrollPane3, JLayeredPane.DEFAULT_LAYER);

        deleteBeaconButton.setText("Delete");
        deleteBeaconButton.setEnabled(false);
        deleteBeaconButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteBeaconButtonActionPerformed(evt);
            }
        });
        deleteBeaconButton.setBounds(405, 350, 84, 23);
        jLayeredPane1.add(deleteBeaconButton, JLayeredPane.DEFAULT_LAYER);

        advBeaconSettingsLabel.setText("Advanced Beacon Settings");
        advBeaconSettingsLabel.setEnabled(false);
        advBeaconSettingsLabel.setBounds(80, 450, 170, 14);
        jLayeredPane1.add(advBeaconSettingsLabel, JLayeredPane.DEFAULT_LAYER);

        beaconPortLabel.setText("Beacon Port");
        beaconPortLabel.setEnabled(false);
        beaconPortLabel.setBounds(100, 465, 140, 14);
        jLayeredPane1.add(beaconPortLabel, JLayeredPane.DEFAULT_LAYER);

        // Default 6001, and the verifier is built with range 1-65535 and the same 6001.
        beaconPortTextField.setText("6001");
        beaconPortTextField.setEnabled(false);
        beaconPortTextField.setInputVerifier(new IntegerVerifier(IntegerVerifier.TYPE_MINMAX_INT, 1, 65535, 6001));
        beaconPortTextField.setBounds(100, 480, 84, 20);
        jLayeredPane1.add(beaconPortTextField, JLayeredPane.DEFAULT_LAYER);

        beaconCheckIntervalLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        beaconCheckIntervalLabel.setText("Beacon Check Interval (sec.)");
        beaconCheckIntervalLabel.setEnabled(false);
        beaconCheckIntervalLabel.setBounds(290, 465, 200, 14);
        jLayeredPane1.add(beaconCheckIntervalLabel, JLayeredPane.DEFAULT_LAYER);

        beaconCheckIntervalTextField.setText("300");
        beaconCheckIntervalTextField.setEnabled(false);
        // Default 300; the verifier is built as a positive-int check with 300 as its default.
        beaconCheckIntervalTextField.setInputVerifier(new IntegerVerifier(IntegerVerifier.TYPE_POSITIVE_INT, 0, 0, 300));
        beaconCheckIntervalTextField.setBounds(405, 480, 84, 20);
        jLayeredPane1.add(beaconCheckIntervalTextField, JLayeredPane.DEFAULT_LAYER);

        dnsLabel.setText("DNS Lookup Timeout (millis.)");
        dnsLabel.setEnabled(false);
        dnsLabel.setBounds(100, 505, 190, 14);
        jLayeredPane1.add(dnsLabel, JLayeredPane.DEFAULT_LAYER);

        // Default 3000; the verifier is configured like the interval field's, with 3000 as its
        // default.
        dnsTextField.setText("3000");
        dnsTextField.setEnabled(false);
        dnsTextField.setInputVerifier(new IntegerVerifier(IntegerVerifier.TYPE_POSITIVE_INT, 0, 0, 3000));
        dnsTextField.setBounds(100, 520, 84, 20);
        jLayeredPane1.add(dnsTextField, JLayeredPane.DEFAULT_LAYER);

        pctLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        pctLabel.setText("Port Connection Timeout (sec.)");
        pctLabel.setEnabled(false);
        pctLabel.setBounds(290, 505, 200, 14);
        jLayeredPane1.add(pctLabel, JLayeredPane.DEFAULT_LAYER);

        // No model is set, so JSpinner's default unbounded SpinnerNumberModel starting at 0
        // applies.
        pctSpinner.setEnabled(false);
        pctSpinner.setBounds(405, 520, 84, 20);
        jLayeredPane1.add(pctSpinner, JLayeredPane.DEFAULT_LAYER);

        // Index 0 selects the TND view and index 1 the beacon view; settingsChanged maps index 0
        // to true.
        cmbSettings.setModel(new DefaultComboBoxModel(new String[] { "Trusted Network Detection", "Beacon Servers" }));
        cmbSettings.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent evt) {
            settingsChanged(evt);
          }
        });
        cmbSettings.setBounds(80, 190, 190, 20);
        jLayeredPane1.add(cmbSettings, JLayeredPane.DEFAULT_LAYER);

        lblView.setText("View:");
        lblView.setBounds(20, 190, 50, 20);
        jLayeredPane1.add(lblView, JLayeredPane.DEFAULT_LAYER);

        // setSettingsMode shows this label only in the beacon view.
        lblCompatView.setText("(AnyConnect 3.0.x compatible)");
        lblCompatView.setBounds(290, 190, 190, 20);
        jLayeredPane1.add(lblCompatView, JLayeredPane.DEFAULT_LAYER);

        lblMinutes.setText("minute(s)");
        lblMinutes.setEnabled(false);
        lblMinutes.setBounds(490, 135, 105, 14);
        jLayeredPane1.add(lblMinutes, JLayeredPane.DEFAULT_LAYER);

        lblHours.setText("hour(s)");
        lblHours.setEnabled(false);
        lblHours.setBounds(335, 135, 60, 14);
        jLayeredPane1.add(lblHours, JLayeredPane.DEFAULT_LAYER);

        // The layered pane fills the whole panel and can grow without limit in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, GroupLayout.DEFAULT_SIZE, 615, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, GroupLayout.DEFAULT_SIZE, 596, Short.MAX_VALUE)
        );
    }
    
    protected javax.swing.JCheckBox ATSCheckBox;
    protected javax.swing.JCheckBox ATS_UC_CheckBox;
    private javax.swing.JButton addBeaconButton;
    private javax.swing.JButton addTrustedServerButton;
    private javax.swing.JLabel advBeaconSettingsLabel;
    private javax.swing.JLabel advSettingsLabel;
    private javax.swing.JTextField beaconAddressTextField;
    protected javax.swing.JList beaconAddressesList;
    protected javax.swing.JCheckBox beaconCheckCheckBox;
    private javax.swing.JLabel beaconCheckIntervalLabel;
    protected javax.swing.JTextField beaconCheckIntervalTextField;
    private javax.swing.JLabel beaconPortLabel;
    protected javax.swing.JTextField beaconPortTextField;
    private JButton btnSet;
    private JButton browseKeyFile;
    protected javax.swing.JCheckBox chbTestInterval;
    /**
     * Package-private, so code in the same package can read the current view.
     */
    JComboBox cmbSettings;
    private javax.swing.JButton deleteBeaconButton;
    private javax.swing.JButton deleteTrustedServerButton;
    private javax.swing.JLabel dnsLabel;
    protected javax.swing.JTextField dnsTextField;
    protected javax.swing.JCheckBox enableTrustedCheckBox;
    protected javax.swing.JCheckBox hostedConfigCheckbox;
    private javax.swing.JLabel httpsUrlLabel;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JLabel lblCertHash;
    private JLabel lblChanged;
    private JLabel lblCompatView;
    private JLabel lblHours;
    private JLabel lblMinutes;
    private javax.swing.JLabel lblView;
    private JLabel lblWarn2;
    private javax.swing.JLabel newBeaconLabel;
    private javax.swing.JLabel newTrustedServerLabel;
    protected javax.swing.JCheckBox orderTowersCheckBox;
    private javax.swing.JLabel pctLabel;
    protected javax.swing.JSpinner pctSpinner;

    private javax.swing.JLabel publicKeyFileLabel;
    /**
     * Holds the PEM path chosen through browseKeyFile, with forward slashes.
     */
    JTextField publicKeyFileText;
    private javax.swing.JLabel testInactivityLabel;
    protected javax.swing.JSpinner testInactivitySpinner;
    protected javax.swing.JSpinner testIntervalSpinnerHours;
    protected javax.swing.JSpinner testIntervalSpinnerMinutes;
    JList trustedServerAddressesList;
    private javax.swing.JTextField trustedServerTextField;
    /**
     * Hidden holder for the URL built from the entry field, read by ListFunctions.addNoDuplicate.
     */
    private javax.swing.JTextField trustedServerURLTextField;
    /**
     * Shows the hash for the selected server; edits take effect only when Set writes them to
     * certHashCache.
     */
    private javax.swing.JTextField txtCertHash;

     private void addTrustedServerButtonActionPerformed(ActionEvent evt, boolean checked) {
        if (!checked)
            if (fieldCheckFailedUserNotified(trustedServerTextField," or hostname [with optional port]")) {
                trustedServerTextField.requestFocusInWindow();
                return;
            }
        String uri = trustedServerTextField.getText();
        // Empty text and "0" are ignored without a message.
        if (0 == uri.compareTo("") || 0 == uri.compareTo("0")) return;

        if (!utils.endsWithPort(uri)) {
            // Two or more colons with no port recognized means a bare IPv6 address, which needs
            // brackets before ":port" can be appended.
            if (uri.indexOf(":")!=uri.lastIndexOf(":")) {  //if url contains more than one colon
                uri = "[" + uri + "]";                     //treat it as a IPv6 address and add enclosing brackets
            }

            uri = uri + ":443";      //default port				
        }
        
        // Runs after the port is appended, so any slash in the input, such as a path, is rejected
        // here and the text is left in the field for correction.
        if (uri.indexOf("/")!=-1)  //if url contains a forward slash              
        {
            JOptionPane.showMessageDialog(this, "Please remove forward slash (/) and enter valid IP address or hostname", "Error", JOptionPane.ERROR_MESSAGE);
            trustedServerTextField.requestFocusInWindow();
            return;
        }

        uri = "https://" + uri;

        //store the generated trusted server url in temp var
        trustedServerURLTextField.setText(uri);

        // The hidden field's text is what gets added; a -2 result is treated as a duplicate, and
        // other results go on to clearing the entry.
        if (-2 == ListFunctions.addNoDuplicate(trustedServerAddressesList, trustedServerListModel, trustedServerURLTextField)) {
            JOptionPane.showMessageDialog(this, "Duplicate trusted server.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // If the field has no verifier, the method returns here and the entered text stays in the
        // field.
        HostNameIPAddressVerifier v =(HostNameIPAddressVerifier) trustedServerTextField.getInputVerifier();
        if (null == v) return;
        // Clears the verifier's remembered value before the field is emptied, then returns focus
        // for the next entry.
        v.clearOriginal();
        trustedServerTextField.setText("");
         trustedServerTextField.requestFocusInWindow();

    }

    /**
     * Enables or disables the TND entry controls together. Because this is an ItemListener,
     * programmatic changes in reset and trustedServerTextFieldFocusLost also update them.
     */
    private void enableTrustedCheckBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_enableTrustedCheckBoxItemStateChanged
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            addTrustedServerButton.setEnabled(true);
            trustedServerTextField.setEnabled(true);
            trustedServerAddressesList.setEnabled(true);
            deleteTrustedServerButton.setEnabled(true);
            newTrustedServerLabel.setEnabled(true);
            httpsUrlLabel.setEnabled(true);
        }
        if (evt.getStateChange() == ItemEvent.DESELECTED) {
            addTrustedServerButton.setEnabled(false);
            trustedServerTextField.setEnabled(false);
            trustedServerAddressesList.setEnabled(false);
            deleteTrustedServerButton.setEnabled(false);
            newTrustedServerLabel.setEnabled(false);
            httpsUrlLabel.setEnabled(false);
        }
    }//GEN-LAST:event_enableTrustedCheckBoxItemStateChanged

    /**
     * On Enter, verifies first; a failure has already shown a popup and cleared the field, so it
     * returns. Otherwise it adds with checked=true to skip a second verification.
     */
    private void trustedServerTextFieldKeyTyped(KeyEvent evt)
    {//GEN-FIRST:event_trustedServerTextFieldKeyTyped
        if (evt.getKeyChar()=='\n')
        {
            if (fieldCheckFailedUserNotified(trustedServerTextField," or hostname [with optional port]"))
                return;
            addTrustedServerButtonActionPerformed(null, true);
        }
    }//GEN-LAST:event_trustedServerTextFieldKeyTyped

    /**
     * The button path has not verified yet, so it passes checked=false.
     */
    private void addTrustedServerButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_addTrustedServerButtonActionPerformed
        addTrustedServerButtonActionPerformed(evt, false);
    }//GEN-LAST:event_addTrustedServerButtonActionPerformed

    private void deleteTrustedServerButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_deleteTrustedServerButtonActionPerformed
      	// Reads the selection before the list is changed, so the hash keyed by the removed URL can
      	// be dropped from certHashCache.
      	String s = (String) trustedServerAddressesList.getSelectedValue();
      	if (s!=null) certHashCache.remove(s);

      	ListFunctions.delete(trustedServerAddressesList,trustedServerListModel);
      	// After a delete that empties the list, the hint reappears in the entry field to prompt
      	// for a replacement.
      	setupTNDEntryField(false);
    }//GEN-LAST:event_deleteTrustedServerButtonActionPerformed

    /**
     * While automatic selection is on, response-time ordering is forced on and locked. Turning it
     * off unlocks the box but leaves it checked.
     */
    private void ATSCheckBoxItemStateChanged(ItemEvent evt)
    {//GEN-FIRST:event_ATSCheckBoxItemStateChanged
        if (evt.getStateChange() == ItemEvent.SELECTED)
        {
            orderTowersCheckBox.setSelected(true);
            orderTowersCheckBox.setEnabled(false);
        }
        if (evt.getStateChange() == ItemEvent.DESELECTED)
            orderTowersCheckBox.setEnabled(true);
    }//GEN-LAST:event_ATSCheckBoxItemStateChanged

    /**
     * Ordering on enables the advanced test controls, and the interval spinners then follow
     * chbTestInterval. Ordering off disables all of them, whatever chbTestInterval's state.
     */
    private void orderTowersCheckBoxItemStateChanged(ItemEvent evt)
    {//GEN-FIRST:event_orderTowersCheckBoxItemStateChanged
        if (evt.getStateChange() == ItemEvent.SELECTED)
        {
            advSettingsLabel.setEnabled(true);
            testInactivityLabel.setEnabled(true);
            testInactivitySpinner.setEnabled(true);
            chbTestInterval.setEnabled(true);
            adjustTestIntervalItems(chbTestInterval.isSelected());
        }
        if (evt.getStateChange() == ItemEvent.DESELECTED)
        {
            advSettingsLabel.setEnabled(false);
            testInactivityLabel.setEnabled(false);
            testInactivitySpinner.setEnabled(false);
            chbTestInterval.setEnabled(false);
            adjustTestIntervalItems(false);
        }
    }//GEN-LAST:event_orderTowersCheckBoxItemStateChanged

    private void trustedServerURLTextFieldKeyTyped(KeyEvent evt)
    {//GEN-FIRST:event_trustedServerURLTextFieldKeyTyped
    }//GEN-LAST:event_trustedServerURLTextFieldKeyTyped

    /**
     * Also fires when the selection is cleared, and displayOrSetCertHash then empties the hash
     * field.
     */
    private void trustedServerAddressesListValueChanged(ListSelectionEvent evt)
    {//GEN-FIRST:event_trustedServerAddressesListValueChanged
        displayOrSetCertHash();
    }//GEN-LAST:event_trustedServerAddressesListValueChanged

    /**
     * Stores the edited hash under the selected URL and disables Set. The button is only enabled
     * by txtCertHashKeyReleased while an entry is selected, and a selection change disables it
     * again.
     */
    private void btnSetActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_btnSetActionPerformed
	    	String u = (String) trustedServerAddressesList.getSelectedValue();
	    	certHashCache.put(u, txtCertHash.getText());
	    	btnSet.setEnabled(false);
    }//GEN-LAST:event_btnSetActionPerformed

    /**
     * On a user click, turning TND on with an empty list puts the hint into the entry field, and
     * turning it off clears the field.
     */
    private void enableTrustedCheckBoxActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_enableTrustedCheckBoxActionPerformed
      setupTNDEntryField(!enableTrustedCheckBox.isSelected());
    }//GEN-LAST:event_enableTrustedCheckBoxActionPerformed

    private void trustedServerTextFieldFocusLost(FocusEvent evt)
    {//GEN-FIRST:event_trustedServerTextFieldFocusLost
      // Focus moving to Add keeps the text so the add handler can still read it.
      if (evt.getOppositeComponent() == addTrustedServerButton) {
        return;
     	}
      trustedServerTextField.setText("");// clear dns entry within hostname field.
      // Focus moving to the TND check box after the text is cleared returns before the uncheck
      // logic below, so a stray click there does not turn TND off.
      if (evt.getOppositeComponent() == enableTrustedCheckBox) {
      return; // Don't disable *checked* checkbox if user accidentally clicks TND label.
      }
      // Consider trusted server unset if no error popup and empty trusted server list.
      if (popupErrorDisplayed==true) {popupErrorDisplayed=false;} //Reset and do not unset the TND mode
      else if (trustedServerListModel.getSize()==0) enableTrustedCheckBox.setSelected(false);
    }//GEN-LAST:event_trustedServerTextFieldFocusLost

    /**
     * Enables or disables every beacon control together according to the new state of the box.
     */
    private void beaconCheckCheckBoxItemStateChanged(ItemEvent evt)
    {//GEN-FIRST:event_beaconCheckCheckBoxItemStateChanged
        if (evt.getStateChange() == ItemEvent.SELECTED)
        {
            addBeaconButton.setEnabled(true);
            advBeaconSettingsLabel.setEnabled(true);
            beaconAddressTextField.setEnabled(true);
            beaconAddressesList.setEnabled(true);
            beaconCheckIntervalLabel.setEnabled(true);
            beaconCheckIntervalTextField.setEnabled(true);
            beaconPortLabel.setEnabled(true);
            beaconPortTextField.setEnabled(true);
            deleteBeaconButton.setEnabled(true);
            dnsLabel.setEnabled(true);
            dnsTextField.setEnabled(true);
            pctLabel.setEnabled(true);
            pctSpinner.setEnabled(true);
            newBeaconLabel.setEnabled(true);
            publicKeyFileLabel.setEnabled(true);
            publicKeyFileText.setEnabled(true);
            browseKeyFile.setEnabled (true);
        }
        if (evt.getStateChange() == ItemEvent.DESELECTED)
        {
            addBeaconButton.setEnabled(false);
            advBeaconSettingsLabel.setEnabled(false);
            beaconAddressTextField.setEnabled(false);
            beaconAddressesList.setEnabled(false);
            beaconCheckIntervalLabel.setEnabled(false);
            beaconCheckIntervalTextField.setEnabled(false);
            beaconPortLabel.setEnabled(false);
            beaconPortTextField.setEnabled(false);
            deleteBeaconButton.setEnabled(false);
            dnsLabel.setEnabled(false);
            dnsTextField.setEnabled(false);
            pctLabel.setEnabled(false);
            pctSpinner.setEnabled(false);
            newBeaconLabel.setEnabled(false);
            publicKeyFileLabel.setEnabled(false);
            publicKeyFileText.setEnabled(false);
            browseKeyFile.setEnabled (false);
        }
    }//GEN-LAST:event_beaconCheckCheckBoxItemStateChanged

    private void browseKeyFileActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_browseKeyFileActionPerformed
        JFileChooser fc = new JFileChooser();

        FileNameExtensionFilter filter = new FileNameExtensionFilter("PEM files (*.pem)", "pem");
        fc.setFileFilter(filter);

        // A null parent makes the chooser open relative to no window; cancelling leaves the
        // current path untouched.
        int result = fc.showDialog(null, "Select");

        if (result == JFileChooser.APPROVE_OPTION)
        {
            // Backslashes become forward slashes, so a path like C:\keys\a.pem is stored as
            // C:/keys/a.pem.
            String selectedFile = fc.getSelectedFile().getAbsolutePath().replace('\\', '/');

            publicKeyFileText.setText(selectedFile);
        }
    }//GEN-LAST:event_browseKeyFileActionPerformed

    private void beaconAddressTextFieldKeyTyped(KeyEvent evt)
    {//GEN-FIRST:event_beaconAddressTextFieldKeyTyped
        // Enter adds the address through the same path as the Add button, with a null event.
        if (evt.getKeyChar()=='\n')
            addBeaconButtonActionPerformed(null);
    }//GEN-LAST:event_beaconAddressTextFieldKeyTyped

    private void addBeaconButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_addBeaconButtonActionPerformed
        // The address format is not validated here; only empty text and "0" are refused.
        String beaconList = beaconAddressTextField.getText();
        if (0 == beaconList.compareTo("") || 0 == beaconList.compareTo("0")) return;
        
        // local duplication test with reporting (instead of ListFunctions method)
        int size = beaconListModel.getSize();
        for (int i = 0; i < size; ++i)
        {
            // The comparison ignores case, so "HostA" is reported as a duplicate of an existing
            // "hosta".
            if (0 == beaconList.compareToIgnoreCase((String)beaconListModel.get(i)))
            {
                JOptionPane.showMessageDialog(this, "Duplicate Beacon Address.", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }          
        
        ListFunctions.add(beaconAddressesList, beaconListModel, beaconAddressTextField);
    }//GEN-LAST:event_addBeaconButtonActionPerformed

    private void deleteBeaconButtonActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_deleteBeaconButtonActionPerformed
        // Acts on the current selection through ListFunctions; beacon entries have no cached data
        // to drop.
        ListFunctions.delete(beaconAddressesList, beaconListModel);
    }//GEN-LAST:event_deleteBeaconButtonActionPerformed

	  /** Swaps the "Trusted Network Detection" or "Beacon Servers" panels on combo box entry change.
		   *
		   * @param evt
		   */
		private void settingsChanged(ActionEvent evt) {//GEN-FIRST:event_settingsChanged
		    // An unforced switch, so choosing the view that is already shown changes nothing.
		    setSettingsMode(cmbSettings.getSelectedIndex() == 0, false);
		}//GEN-LAST:event_settingsChanged
	
		   /**
		    * Enables Set only when a server is selected and the text differs from its cached hash.
		    * With no cache entry, prev is null, equals is false and Set is enabled even for empty
		    * text.
		    */
		   private void txtCertHashKeyReleased(KeyEvent evt)
		   {//GEN-FIRST:event_txtCertHashKeyReleased
		       if (trustedServerAddressesList.getSelectedIndex() != -1) {
		          String k = (String) trustedServerAddressesList.getSelectedValue();
		          String prev = certHashCache.get(k);
		          String cur = txtCertHash.getText();
		          btnSet.setEnabled(!cur.equals(prev));
		       }
		   }//GEN-LAST:event_txtCertHashKeyReleased
    
    private void chbTestIntervalActionPerformed(ActionEvent evt)//GEN-FIRST:event_chbTestIntervalActionPerformed
    {//GEN-HEADEREND:event_chbTestIntervalActionPerformed
    	// Keeps the interval spinners and their labels in step with the user's click on the check
    	// box.
    	adjustTestIntervalItems(this.chbTestInterval.isSelected());
    }//GEN-LAST:event_chbTestIntervalActionPerformed

    /**
     * Enforces a 10-minute floor and a 24-hour ceiling through the minutes spinner. At 24 hours,
     * minutes are forced to 0 and locked, so the largest interval is 24h 0m. At 0 hours the
     * minimum becomes 10 and a smaller value is raised, so 0h 5m becomes 0h 10m. Any other hour
     * restores the minimum of 0.
     */
    private void testIntervalSpinnerHoursStateChanged(ChangeEvent evt)//GEN-FIRST:event_testIntervalSpinnerHoursStateChanged
    {//GEN-HEADEREND:event_testIntervalSpinnerHoursStateChanged
        int hrValue = ((Integer) testIntervalSpinnerHours.getValue()).intValue();//get hours value
        //Disable minutes spinner if 24 hrs to prevent ability to set lower than allowed on disabled control(not possible).
        testIntervalSpinnerMinutes.setEnabled(chbTestInterval.isEnabled() && chbTestInterval.isSelected() && hrValue != 24);
        if (hrValue == 24) testIntervalSpinnerMinutes.setValue(0);
        //Set minimum allowed minute spinner value based on hours (10 minutes min interval).
        SpinnerNumberModel model = (SpinnerNumberModel) testIntervalSpinnerMinutes.getModel();
        if (hrValue == 0 && ((Integer) model.getMinimum()).intValue() == 0) {model.setMinimum(10);
        	if (((Integer) testIntervalSpinnerMinutes.getValue()).intValue() < 10)
        		testIntervalSpinnerMinutes.setValue(10);
        }
        if (hrValue !=0 && ((Integer) model.getMinimum()).intValue() == 10) model.setMinimum(0);
    }//GEN-LAST:event_testIntervalSpinnerHoursStateChanged

    /**
     * Enables or disables both interval spinners and their unit labels together. It does not
     * re-apply the 24-hour lock on minutes.
     */
    void adjustTestIntervalItems(boolean selected) {
      testIntervalSpinnerMinutes.setEnabled(selected);
      testIntervalSpinnerHours.setEnabled(selected);
      lblHours.setEnabled(selected);
      lblMinutes.setEnabled(selected);
    }

    /**Validates hours, minutes and inactivity values.
     *
     */
    void checkTestInterval ()
    {
        //Hours checking
        JTextField hrsTextField =
            ((JSpinner.DefaultEditor)testIntervalSpinnerHours.getEditor()).getTextField();
        String  hTxt = hrsTextField.getText().trim();
        try {
            // A parse failure is caught below and the text is reset to the committed hours value.
            int hrs = Integer.parseInt(hTxt);
            outOfRangeCheck(hrs, HOURS, hrsTextField);
        } catch (NumberFormatException ex) {
            showWarning("Hours value must be numeric, resetting to ", ((Integer)testIntervalSpinnerHours.getValue()).intValue(), hrsTextField);
        }
        //Minutes Checking
        JTextField minsTextField =
            ((JSpinner.DefaultEditor)testIntervalSpinnerMinutes.getEditor()).getTextField();
        String  mTxt = minsTextField.getText().trim();
        try {
            int mins = Integer.parseInt(mTxt);
            outOfRangeCheck(mins, MINUTES, minsTextField);
        } catch (NumberFormatException ex) {
            showWarning("Minutes value must be numeric, resetting to ", ((Integer)testIntervalSpinnerMinutes.getValue()).intValue(), minsTextField);
        }
        // Inactivity timeout checking
        JTextField inactivTextField =
            ((JSpinner.DefaultEditor)testInactivitySpinner.getEditor()).getTextField();
        String  iTxt = inactivTextField.getText().trim();
        try {
            int inactiv = Integer.parseInt(iTxt);
            // Unlike hours and minutes, this range check runs even when the typed value equals the
            // committed one.
            if (inactiv <1 || inactiv >15)
                showWarning("Inactivity range 1-15, resetting to ", ((Integer)testInactivitySpinner.getValue()).intValue(), inactivTextField);
        } catch (NumberFormatException ex) {
            showWarning("Inactivity value must be numeric, resetting to ", ((Integer)testInactivitySpinner.getValue()).intValue(), inactivTextField);
        }
    }

    /**
     * Rules apply only when the typed value differs from the committed one. Hours above 24 fail,
     * and so do 0 hours while committed minutes are below 10. Minutes of 60 or more fail, and so
     * do minutes below 10 while committed hours are 0. Example: committed 0h 10m with "5" typed
     * for minutes gives "Interval must be at least 10 minutes, resetting minutes to 10".
     */
    private void outOfRangeCheck(int enteredTxt, byte txtType, JTextField newTextField)
    {
        int hrsVal = ((Integer)testIntervalSpinnerHours.getValue()).intValue();
        int minsVal = ((Integer)testIntervalSpinnerMinutes.getValue()).intValue();
        if (txtType == HOURS && enteredTxt != hrsVal) //Only if the entered hours differ from the current spinner value.
        {
            if (enteredTxt > 24)
                showWarning("Hours range 0-24, resetting to ", hrsVal, newTextField);
            if (enteredTxt == 0 && minsVal < 10)
                showWarning("Interval must be at least 10 minutes, resetting hours to ", hrsVal, newTextField);
        }
        if (txtType == MINUTES && enteredTxt != minsVal) //Only if the entered minutes differ from the current spinner value.
        {
            if (enteredTxt >= 60)
                showWarning("Minutes range 0-59, resetting to ", minsVal, newTextField);
            if (hrsVal == 0 && enteredTxt < 10)
                showWarning("Interval must be at least 10 minutes, resetting minutes to ", minsVal, newTextField);
        }
    }

    /**
     * Shows a modal message with no parent window, then writes the value back into the editor text
     * so the invalid entry is replaced.
     */
    private void showWarning(String warningText, int defaultVal, JTextField newTextField)
    {
        JOptionPane.showMessageDialog( null, warningText + defaultVal   );
        newTextField.setText("" +  defaultVal);  //reset final/valid value to textfield.
    }


	   // Switches between the Trusted Network Detection view (b true) and the Beacon Servers view (b false); b2 forces the update.
	   private void setSettingsMode(boolean b, boolean b2) {
		    // The visibility of enableTrustedCheckBox is the stored mode, so hiding that box
		    // anywhere else would make this method misjudge the current view.
		    boolean tnMode = enableTrustedCheckBox.isVisible();
		    // Skip if there is no mode change and the update isn't forced.
		    if (tnMode == b && !b2) return;
		    // lblChanged moves only on a real mode change: +90 into the beacon view (460 to 550,
		    // below the beacon fields that end near y 540) and -90 back; a forced call with no
		    // change uses 0.
		    int adj = ((tnMode !=b) ? (b) ? -90 : 90 : 0);
		    enableTrustedCheckBox.setVisible(b);
		    newTrustedServerLabel.setVisible(b);
		    trustedServerTextField.setVisible(b);
		    addTrustedServerButton.setVisible(b);
		    jScrollPane2.setVisible(b);
		    deleteTrustedServerButton.setVisible(b);
		    httpsUrlLabel.setVisible(b);
		    lblCertHash.setVisible(b);
		    txtCertHash.setVisible(b);
		    btnSet.setVisible(b);
		
		    beaconCheckCheckBox.setVisible(!b);
		    publicKeyFileLabel.setVisible(!b);
		    publicKeyFileText.setVisible(!b);
		    browseKeyFile.setVisible(!b);
		    newBeaconLabel.setVisible(!b);
		    beaconAddressTextField.setVisible(!b);
		    addBeaconButton.setVisible(!b);
		    jScrollPane3.setVisible(!b);
		    deleteBeaconButton.setVisible(!b);
		    advBeaconSettingsLabel.setVisible(!b);
		    beaconPortLabel.setVisible(!b);
		    beaconPortTextField.setVisible(!b);
		    beaconCheckIntervalLabel.setVisible(!b);
		    beaconCheckIntervalTextField.setVisible(!b);
		    dnsLabel.setVisible(!b);
		    dnsTextField.setVisible(!b);
		    pctLabel.setVisible(!b);
		    pctSpinner.setVisible(!b);
		    // The compatibility note is shown only alongside the beacon controls.
		    lblCompatView.setVisible(!b);
		    Rectangle a = lblChanged.getBounds();
		    a.y += adj;
		    lblChanged.setBounds(a);
		}//setSettingsMode

	   /** Shows the hint text (selected and focused) in the TND entry field if the trusted server list is empty
	   *   and TND is not being disabled; otherwise clears the entry field.
	   */
	   private void setupTNDEntryField(boolean disable) {
		    // The hint appears only when the list is empty and TND is not being turned off; in
		    // every other case the field is emptied.
		    if (trustedServerListModel.getSize()==0 && !disable) {
		        trustedServerTextField.setText(REQUIRE_TND_ENTRY);
		        trustedServerTextField.selectAll();
		        trustedServerTextField.requestFocusInWindow();
		    }
		    else trustedServerTextField.setText("");
		}
   
	 /** Displays and/or gets the certificate hash in the UI for a newly selected trusted host.
      *
      *  The hash is taken from the cache if present, otherwise it is determined from the destination host
      *  certificate and cached.
      */
     private void displayOrSetCertHash() {
           // Cleared first, so a cleared selection leaves the field empty.
           txtCertHash.setText("");
           if (trustedServerAddressesList.getSelectedIndex() != -1) {
               String url = (String) trustedServerAddressesList.getSelectedValue();
               String hash = certHashCache.get(url);
               // A cache miss fetches the chain through utils.getCertChain. An empty string is a
               // valid cached value meaning "unreachable before", and it is shown as is without a
               // new fetch.
               if (hash==null) {
                  Certificate[] c = utils.getCertChain(url);
                  if (c!=null && c.length>0) {
                      hash = "";
           		        try {
           			          // The hash is SHA-256 over the encoded first certificate of the
           			          // chain, written as uppercase hex built one byte at a time.
           			          MessageDigest md = MessageDigest.getInstance("SHA-256");
           			          md.update(c[0].getEncoded());
           			          byte[] d = md.digest();
           			          StringBuffer sb = new StringBuffer();
           			          for (int i = 0; i < d.length; i++)
           			              sb.append(utils.zeroPadHexByte(Integer.toHexString(d[i] & 0xFF)));
           			          hash = sb.toString().toUpperCase();
           					} catch(Exception ignoreEx) {}
                      // Any exception while hashing leaves hash empty. The field is made editable
                      // and nothing is cached, so a later selection tries again.
                      if (hash.isEmpty()) {
                      	txtCertHash.setEditable(true);
                      } else {
                          certHashCache.put(url, hash);
                          txtCertHash.setText(hash);
                      }
                  } else {
                      // An empty chain or a null result caches "" so later selections skip the
                      // network call. The field becomes editable for a hash entered by hand and
                      // Set.
                      certHashCache.put(url, "");
               			txtCertHash.setEditable(true);
                      JOptionPane.showMessageDialog(this,
                              		"The secure host " + url + "\n" +
                                   "cannot be reached.  If this host was entered incorrectly,\n"+
                                   "please delete and re-enter the correct host, otherwise\n"+
                                   "you may enter the certificate hash manually if the host\n"+
                                   "is temporarily unavailable.", "Warning", JOptionPane.WARNING_MESSAGE);
                  }
                } else {
                  // hash retrieved from cache
                  txtCertHash.setText(hash);
                }
               
           }
           // Disabled on every call, because the displayed text now matches the cached value, or
           // nothing is selected.
           btnSet.setEnabled(false);
       }
   

    public void reset ()
    {
        // Logs the reset through AcGlobals.debugMsg.
        AcGlobals.debugMsg("PreferencesPanel.reset");
      
        // ATS is unchecked before ordering so orderTowersCheckBox is re-enabled first. The item
        // listeners then fire for each box that actually changes and disable the dependent
        // controls.
        ATSCheckBox.setSelected(false);
        ATS_UC_CheckBox.setSelected(false);
        orderTowersCheckBox.setSelected(false);
        enableTrustedCheckBox.setSelected(false);
        trustedServerTextField.setText("");
        // Only the TND list is cleared; certHashCache and the beacon settings are not changed
        // here.
        trustedServerListModel.clear();
        setCompatibility(false);
    }

    /** Sets the form's compatibility mode: shows the settings view combo box when compatible,
     *  otherwise shows only the Trusted Network Detection view.
     *
     * @param newCompatibility
     */
    void setCompatibility(boolean newCompatibility) {
        // Without compatibility, lblView becomes the view's title and is widened from 50 to 280 so
        // the longer text fits.
        cmbSettings.setVisible(newCompatibility);
        if (!newCompatibility) {
	    		lblView.setText("Trusted Network Detection");
	    		Rectangle r = lblView.getBounds(); r.width = 280; lblView.setBounds(r);
        } else {
            lblView.setText("View:");
        }
        // The forced setSettingsMode call afterwards guarantees the TND view however the combo box
        // reacts to being set to index 0.
        cmbSettings.setSelectedIndex(0);
        setSettingsMode(true, true);
    }

    /**
     * Same check with no extra wording in the error message.
     */
    private boolean fieldCheckFailedUserNotified(JTextField txtBox) {
    		return fieldCheckFailedUserNotified(txtBox, "");
    }

    /**
     * Returns true when the field's verifier rejects the text. In that case it shows an error,
     * clears the field and sets popupErrorDisplayed. A field with no verifier always passes. With
     * msg " or hostname [with optional port]" the message reads "Use IPv4 or IPv6 address or
     * hostname [with optional port]."
     */
    private boolean fieldCheckFailedUserNotified(JTextField txtBox, String msg) {
        InputVerifier iv = txtBox.getInputVerifier();
        // Check fail msg if required.
        if (!(iv==null) && !iv.verify(txtBox)) {
        		// Set before the modal dialog opens, because opening it takes focus from the field
        		// and runs the focus-lost handler, which must already see the flag.
        		popupErrorDisplayed = true;
            JOptionPane.showMessageDialog(this,"Use IPv4 or IPv6 address" + msg + ".","Error",JOptionPane.ERROR_MESSAGE);
            txtBox.setText("");
            return true;
        }
        return false;
    }
}
