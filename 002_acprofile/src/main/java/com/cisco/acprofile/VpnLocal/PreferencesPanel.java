/*
 * Builds a Swing form of client preferences: option checkboxes and a five-choice caching combo box
 * at the top, a block of "from any server" update-policy checkboxes, and two editable lists, one
 * of server names and one of SHA-256 certificate fingerprints. The constructor stores the editor,
 * builds and places every control, then calls reset so the form starts from its defaults. Both
 * lists follow the same cycle: Add reads a text field and hands it to
 * ListFunctions.addNoDuplicate, a settled selection change passes the list and its Delete button
 * to ListFunctions.listValueChanged_2, and Delete hands the list to ListFunctions.delete. Most
 * controls are protected or public fields, so code outside this class can read or set the form's
 * state directly.
 */
package com.cisco.acprofile.VpnLocal;

import com.cisco.acprofile.ListFunctions;
import com.cisco.acprofile.ValidatingPanelInterface;
import com.cisco.acprofile.Vpn.VpnProfileEditor;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//
// Class that handles Preferences panel
//
public class PreferencesPanel extends JPanel implements ValidatingPanelInterface
{
    /**
     * The order matters: initComponents must create every control before reset touches them,
     * otherwise reset would hit null fields and throw NullPointerException.
     */
    public PreferencesPanel(final VpnLocalEditor editor)
    {
        this.editor = editor;

        initComponents();
        reset();
    }

    /**
     * Puts the form back to its defaults: every "allow ... from any server" box checked, every
     * restriction and certificate option unchecked, the caching combo on its first entry, and both
     * lists and their text fields emptied. It runs once from the constructor and can be called
     * again to clear the form, so it must set every control that carries state.
     */
    public void reset()
    {
        allowProfileUpdatesCheckBox.setSelected( true );
        allowMgmtProfileUpdatesCheckBox.setSelected( true );
        allowSoftwareUpdatesCheckBox.setSelected( true );

        bypassCheckBox.setSelected( false );

        enablecrlcheckCheckBox.setSelected( false );
        excludeFirefoxNssCertStroreCheckBox.setSelected( false );
        restrictServerCertStoreCheckBox.setSelected( false );
        excludePemFileCertStroreCheckBox1.setSelected( false );
        fipsModeCheckBox.setSelected( false );
        // Index 0 is "false", the first of the five strings the combo model is built with in
        // initComponents; reordering that array would change what this default selects.
        restrictPreferenceCachingComboBox.setSelectedIndex( 0 ); //false
        restrictWebLaunchCheckBox.setSelected( false );
        
        // Reset Web-Deploy prefs.
        restrictScriptUpdateCheckBox.setSelected( false );
        restrictHelpUpdatesCheckBox.setSelected( false );
        restrictResourceUpdatesCheckBox.setSelected( false );
        restrictL10NUpdatesCheckBox.setSelected(false);

        // Reset Server name prefs.
        serverNameTextField.setText("");
        
        strictCertificateTrustCheckBox.setSelected( false );

        // Reset server name list.
        serverNameListModel.clear();

        // Reset trusted fingerprint list.
        trustedISECertFingerprintsListModel.clear();
        // Emptying the entry field as well as the model keeps a half-typed fingerprint from
        // surviving a reset.
        trustedISECertFingerprintsTextField.setText("");

        // Restore update policy prefs.
        allowISEPostureProfileUpdatesCheckBox.setSelected( true );
        // These checked defaults match the setSelected(true) calls in initComponents, so a fresh
        // panel and a reset panel look the same.
        allowHelpUpdatesCheckBox.setSelected( true );
        allowResourceUpdatesCheckBox.setSelected( true );
        allowLocalizationUpdatesCheckBox.setSelected( true );
        allowScriptUpdatesCheckBox.setSelected( true );
        allowComplianceModuleUpdatesCheckBox.setSelected( true );
        allowServiceProfileUpdatesCheckBox.setSelected( true );
    }

    /** Creates the form's components and lays them out.
     */
    private void initComponents()
    {
        // Every component is created before any is configured, because later steps wire them
        // together, such as putting a list inside its scroll pane or setting a list's model.
        jLayeredPane1 = new JLayeredPane();
        fipsModeCheckBox = new JCheckBox();
        bypassCheckBox = new JCheckBox();
        restrictWebLaunchCheckBox = new JCheckBox();
        strictCertificateTrustCheckBox = new JCheckBox();
        restrictPreferenceCachingLabel = new JLabel();
        restrictPreferenceCachingComboBox = new JComboBox<>();
        excludeFirefoxNssCertStroreCheckBox = new JCheckBox();
        excludePemFileCertStroreCheckBox1 = new JCheckBox();
        allowSoftwareUpdatesCheckBox = new JCheckBox();
        allowProfileUpdatesCheckBox = new JCheckBox();
        allowServiceProfileUpdatesCheckBox = new JCheckBox();
        serverNameLabel = new JLabel();
        serverNameTextField = new JTextField();
        serverNameAdd = new JButton();
        serverNameDelete = new JButton();
        loadBalScrollPane = new JScrollPane();
        serverNameList = new JList<>();
        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        jSeparator2 = new JSeparator();
        allowComplianceModuleUpdatesCheckBox = new JCheckBox();
        allowLocalizationUpdatesCheckBox = new JCheckBox();
        enablecrlcheckCheckBox = new JCheckBox();
        allowMgmtProfileUpdatesCheckBox = new JCheckBox();
        restrictScriptUpdateCheckBox = new JCheckBox();
        restrictHelpUpdatesCheckBox = new JCheckBox();
        restrictResourceUpdatesCheckBox = new JCheckBox();
        restrictL10NUpdatesCheckBox = new JCheckBox();
        jSeparator3 = new JSeparator();
        trustedISECertFingerprintsLabel = new JLabel();
        trustedISECertFingerprintsTextField = new JTextField();
        trustedISECertFingerprintsScrollPane = new JScrollPane();
        trustedISECertFingerprintsList = new JList<>();
        trustedISECertFingerprintsAddButton = new JButton();
        trustedISECertFingerprintsDeleteButton = new JButton();
        allowISEPostureProfileUpdatesCheckBox = new JCheckBox();
        allowHelpUpdatesCheckBox = new JCheckBox();
        allowResourceUpdatesCheckBox = new JCheckBox();
        allowScriptUpdatesCheckBox = new JCheckBox();
        restrictServerCertStoreCheckBox = new JCheckBox();

        fipsModeCheckBox.setText("FIPS Mode");
        // A JLayeredPane has no layout manager by default, so each child is placed by the
        // setBounds call that follows (x, y, width, height in pixels); without it a child would
        // keep a zero size and not appear.
        jLayeredPane1.add(fipsModeCheckBox);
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

        // The five choices are plain strings, and reset selects them by position, so index 0 must
        // stay "false".
        restrictPreferenceCachingComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "false", "Credentials", "Thumbprints", "CredentialsAndThumbprints", "All" }));
        jLayeredPane1.add(restrictPreferenceCachingComboBox);
        restrictPreferenceCachingComboBox.setBounds(400, 80, 90, 20);

        excludeFirefoxNssCertStroreCheckBox.setText("Exclude Firefox NSS Certificate Store");
        jLayeredPane1.add(excludeFirefoxNssCertStroreCheckBox);
        excludeFirefoxNssCertStroreCheckBox.setBounds(20, 250, 220, 23);

        excludePemFileCertStroreCheckBox1.setText("Exclude PEM File Certificate Store");
        jLayeredPane1.add(excludePemFileCertStroreCheckBox1);
        excludePemFileCertStroreCheckBox1.setBounds(20, 220, 220, 23);

        // The allow boxes start checked here, and reset sets the same value again after
        // construction.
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

        // The colour comes from a static method on VpnProfileEditor, so this label takes the
        // shared editor background rather than its own.
        serverNameLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        serverNameLabel.setText("Server Name");
        jLayeredPane1.add(serverNameLabel);
        serverNameLabel.setBounds(55, 640, 110, 20);

        serverNameTextField.setToolTipText("Collection of one or more load balancing servers.");
        serverNameTextField.setPreferredSize(new Dimension(120, 20));
        jLayeredPane1.add(serverNameTextField);
        serverNameTextField.setBounds(140, 640, 250, 23);

        serverNameAdd.setText("Add");
        // Each anonymous listener only forwards the event to a private handler further down,
        // keeping the handling logic out of the layout code.
        serverNameAdd.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                serverNameAddActionPerformed(evt);
            }
        });

        jLayeredPane1.add(serverNameAdd);
        serverNameAdd.setBounds(410, 640, 90, 23);

        serverNameDelete.setText("Delete");
        // Delete starts disabled because nothing is selected yet; after each settled selection
        // change the button is handed to ListFunctions.listValueChanged_2 together with the list.
        serverNameDelete.setEnabled(false);
        serverNameDelete.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                serverNameDeleteActionPerformed(evt);
            }
        });

        jLayeredPane1.add(serverNameDelete);
        serverNameDelete.setBounds(410, 680, 90, 23);

        // The model is a field initialised at its declaration, and field initialisers run before
        // the constructor body, so it is never null here. The list only displays the model, and
        // all adds, deletes and resets act on the model.
        serverNameList.setModel(serverNameListModel);
        serverNameList.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent evt)
            {
                serverNameListValueChanged(evt);
            }
        });

        // The list is shown through the scroll pane, and only the scroll pane is added to the
        // layered pane, so its bounds control the list's visible area.
        loadBalScrollPane.setViewportView(serverNameList);

        jLayeredPane1.add(loadBalScrollPane);
        loadBalScrollPane.setBounds(140, 680, 250, 90);

        jLabel1.setText("Update Policy");
        jLayeredPane1.add(jLabel1);
        jLabel1.setBounds(30, 300, 140, 20);

        // The separators at y=210 and y=280 split the top option toggles, the certificate-store
        // exclusions and the "Update Policy" section headed by jLabel1.
        jLayeredPane1.add(jSeparator1);
        jSeparator1.setBounds(30, 280, 470, 10);

        jLayeredPane1.add(jSeparator2);
        jSeparator2.setBounds(30, 210, 470, 10);

        allowComplianceModuleUpdatesCheckBox.setSelected(true);
        allowComplianceModuleUpdatesCheckBox.setText("Allow Compliance Module Updates From Any Server");
        jLayeredPane1.add(allowComplianceModuleUpdatesCheckBox);
        allowComplianceModuleUpdatesCheckBox.setBounds(50, 360, 390, 23);

        allowLocalizationUpdatesCheckBox.setSelected(true);
        allowLocalizationUpdatesCheckBox.setText("Allow Localization Updates From Any Server");
        jLayeredPane1.add(allowLocalizationUpdatesCheckBox);
        allowLocalizationUpdatesCheckBox.setBounds(50, 600, 390, 23);

        // setLabel sets the same button text that setText sets on the other checkboxes.
        enablecrlcheckCheckBox.setLabel("Enable CRL Check");
        jLayeredPane1.add(enablecrlcheckCheckBox);
        enablecrlcheckCheckBox.setBounds(20, 80, 140, 23);

        allowMgmtProfileUpdatesCheckBox.setSelected(true);
        allowMgmtProfileUpdatesCheckBox.setText("Allow Management VPN Profile Updates From Any Server");
        jLayeredPane1.add(allowMgmtProfileUpdatesCheckBox);
        allowMgmtProfileUpdatesCheckBox.setBounds(50, 420, 390, 23);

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

        // This separator at y=790 opens the fingerprint section, which sits below the server name
        // list (680 + 90 = 770).
        jLayeredPane1.add(jSeparator3);
        jSeparator3.setBounds(30, 790, 470, 10);

        trustedISECertFingerprintsLabel.setText("Trusted ISE Certificate Fingerprints (SHA-256)");
        jLayeredPane1.add(trustedISECertFingerprintsLabel);
        trustedISECertFingerprintsLabel.setBounds(30, 800, 280, 20);
        jLayeredPane1.add(trustedISECertFingerprintsTextField);
        trustedISECertFingerprintsTextField.setBounds(30, 830, 360, 23);

        // This wiring follows the server name list: a shared model field for the contents, and a
        // selection listener that forwards to a handler which ignores adjusting events.
        trustedISECertFingerprintsList.setModel(trustedISECertFingerprintsListModel);
        trustedISECertFingerprintsList.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent evt)
            {
                trustedISECertFingerprintsListValueChanged(evt);
            }
        });
        trustedISECertFingerprintsScrollPane.setViewportView(trustedISECertFingerprintsList);

        jLayeredPane1.add(trustedISECertFingerprintsScrollPane);
        trustedISECertFingerprintsScrollPane.setBounds(30, 870, 360, 90);

        trustedISECertFingerprintsAddButton.setText("Add");
        trustedISECertFingerprintsAddButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                trustedISECertFingerprintsAddActionPerformed(evt);
            }
        });
        jLayeredPane1.add(trustedISECertFingerprintsAddButton);
        trustedISECertFingerprintsAddButton.setBounds(410, 830, 90, 23);

        trustedISECertFingerprintsDeleteButton.setText("Delete");
        // Starts disabled for the same reason as serverNameDelete: there is no selection until the
        // user picks a fingerprint.
        trustedISECertFingerprintsDeleteButton.setEnabled(false);
        trustedISECertFingerprintsDeleteButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                trustedISECertFingerprintsDeleteActionPerformed(evt);
            }
        });
        jLayeredPane1.add(trustedISECertFingerprintsDeleteButton);
        trustedISECertFingerprintsDeleteButton.setBounds(410, 870, 90, 23);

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

        restrictServerCertStoreCheckBox.setText("Restrict Server Certificate Store");
        jLayeredPane1.add(restrictServerCertStoreCheckBox);
        restrictServerCertStoreCheckBox.setBounds(20, 170, 220, 23);

        // The panel holds only the layered pane. Horizontally it has a default minimum, a
        // preferred width of 538 and can grow to Short.MAX_VALUE. Vertically minimum, preferred
        // and maximum are all 987, enough to hold the lowest child, the fingerprint scroll pane
        // ending at 870 + 90 = 960.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLayeredPane1, GroupLayout.DEFAULT_SIZE, 538, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLayeredPane1, GroupLayout.PREFERRED_SIZE, 987, GroupLayout.PREFERRED_SIZE));
    }

// GUI components
    protected JCheckBox allowComplianceModuleUpdatesCheckBox;
    protected JCheckBox allowHelpUpdatesCheckBox;
    protected JCheckBox allowISEPostureProfileUpdatesCheckBox;
    protected JCheckBox allowLocalizationUpdatesCheckBox;
    protected JCheckBox allowMgmtProfileUpdatesCheckBox;
    protected JCheckBox allowProfileUpdatesCheckBox;
    protected JCheckBox allowResourceUpdatesCheckBox;
    protected JCheckBox allowScriptUpdatesCheckBox;
    protected JCheckBox allowServiceProfileUpdatesCheckBox;
    protected JCheckBox allowSoftwareUpdatesCheckBox;
    protected JCheckBox bypassCheckBox;
    protected JCheckBox enablecrlcheckCheckBox;
    protected JCheckBox excludeFirefoxNssCertStroreCheckBox;
    protected JCheckBox excludePemFileCertStroreCheckBox1;
    protected JCheckBox fipsModeCheckBox;
    private JLabel jLabel1;
    private JLayeredPane jLayeredPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JScrollPane loadBalScrollPane;
    protected JCheckBox restrictHelpUpdatesCheckBox;
    protected JCheckBox restrictL10NUpdatesCheckBox;
    /**
     * Raw JComboBox type: the selected value comes back as Object and must be cast by callers,
     * though the model built in initComponents holds only Strings.
     */
    protected JComboBox restrictPreferenceCachingComboBox;
    private JLabel restrictPreferenceCachingLabel;
    protected JCheckBox restrictResourceUpdatesCheckBox;
    protected JCheckBox restrictScriptUpdateCheckBox;
    protected JCheckBox restrictServerCertStoreCheckBox;
    protected JCheckBox restrictWebLaunchCheckBox;
    /**
     * The server name Add, Delete and text field are public, unlike the fingerprint controls, so
     * outside code can reach them without subclassing.
     */
    public JButton serverNameAdd;
    public JButton serverNameDelete;
    private JLabel serverNameLabel;
    protected JList serverNameList;
    public JTextField serverNameTextField;
    protected JCheckBox strictCertificateTrustCheckBox;
    private JButton trustedISECertFingerprintsAddButton;
    private JButton trustedISECertFingerprintsDeleteButton;
    private JLabel trustedISECertFingerprintsLabel;
    protected JList trustedISECertFingerprintsList;
    private JScrollPane trustedISECertFingerprintsScrollPane;
    private JTextField trustedISECertFingerprintsTextField;

    /**
     * These models hold the actual list contents; the JLists only display them, so code that loads
     * or reads saved values works through these fields.
     */
    protected DefaultListModel serverNameListModel = new DefaultListModel<>();
    protected DefaultListModel trustedISECertFingerprintsListModel = new DefaultListModel<>();

// The root
    VpnLocalEditor editor = null;

// Process Server Name add
    private void serverNameAddActionPerformed(final ActionEvent evt)
    {
        // addNoDuplicate is given the list, its model and the text field; this handler only treats
        // a return of -2 as a duplicate and shows an error, and it does not inspect any other
        // return value.
        if (-2 == ListFunctions.addNoDuplicate(serverNameList, serverNameListModel, serverNameTextField))
        {
            // duplicate server name not allowed
            JOptionPane.showMessageDialog(this,
                "Duplicate server name.",
                "Error", JOptionPane.ERROR_MESSAGE);

            return;
        }
    }

// Process Server Name delete
    private void serverNameDeleteActionPerformed(final ActionEvent evt)
    {
        // Removal is delegated entirely to ListFunctions.delete, which works from the list's
        // selection and its model.
        ListFunctions.delete(serverNameList, serverNameListModel);
    }

// Process serverNameList selection
    private void serverNameListValueChanged(final ListSelectionEvent evt)
    {
        // act only once the selection has settled
        if (evt.getValueIsAdjusting() == false)
        {
            // Checking getValueIsAdjusting skips the burst of events fired while a mouse drag is
            // still changing the selection, so the helper runs once per final selection.
            ListFunctions.listValueChanged_2(serverNameList, serverNameListModel, serverNameDelete);
        }
    }

// Process certificate fingerprint add
    private void trustedISECertFingerprintsAddActionPerformed(final ActionEvent evt)
    {
        // getText returns an empty string rather than null for an empty field, and an empty string
        // fails the pattern below, so an empty Add shows the "not valid" dialog.
        final String fingerprint = trustedISECertFingerprintsTextField.getText();
        // matches must cover the whole string. It allows leading whitespace or colons, then
        // exactly 64 hex digits, each optionally followed by whitespace or colons. For example, 32
        // colon-separated pairs such as "ab:CD:..." pass, while 63 digits, 65 digits or any "g"
        // fail.
        if (fingerprint.matches("[\\s:]*([a-fA-F0-9][\\s:]*){64}")) //64 hexadecimals
        {
            // This normalises to 64 uppercase hex digits by removing all whitespace and colons,
            // for example "ab:cd ef" becomes "ABCDEF". addNoDuplicate takes the text field rather
            // than a string, so the cleaned value is put into the field first; that way "ab cd..."
            // and "AB:CD..." count as the same fingerprint.
            final String cleanedFingerprint = fingerprint.toUpperCase().replaceAll("\\s", "").replaceAll(":", "");
            trustedISECertFingerprintsTextField.setText(cleanedFingerprint);
            if (-2 == ListFunctions.addNoDuplicate(trustedISECertFingerprintsList, trustedISECertFingerprintsListModel, trustedISECertFingerprintsTextField))
            {
                // duplicate certificate fingerprint not allowed
                JOptionPane.showMessageDialog(this,
                    "Duplicate fingerprint.",
                    "Error", JOptionPane.ERROR_MESSAGE);
            }

        } else
        {
            // The field is left unchanged on rejection so the user can correct the typed value;
            // nothing is added to the model.
            JOptionPane.showMessageDialog(this,
                "Fingerprint is not valid.",
                "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

// Process certificate fingerprint delete
    private void trustedISECertFingerprintsDeleteActionPerformed(final ActionEvent evt)
    {
        // Uses the same delete helper as the server name list.
        ListFunctions.delete(trustedISECertFingerprintsList, trustedISECertFingerprintsListModel);
    }

// Process trustedISECertFingerprintsList selection
    private void trustedISECertFingerprintsListValueChanged(final ListSelectionEvent evt)
    {
        // act only once the selection has settled
        if (evt.getValueIsAdjusting() == false)
        {
            // As with the server name list, only settled selections reach the helper, which also
            // receives the fingerprint Delete button.
            ListFunctions.listValueChanged_2(trustedISECertFingerprintsList, trustedISECertFingerprintsListModel, trustedISECertFingerprintsDeleteButton);
        }
    }

    /**
     * This panel has no cross-field check: fingerprint format is enforced when each entry is
     * added, and server names are limited only by the duplicate check. A null result reports no
     * error to the caller of ValidatingPanelInterface.
     */
    @Override
    public String validatePanel()
    {
        return null; //nothing to validate
    }
}
