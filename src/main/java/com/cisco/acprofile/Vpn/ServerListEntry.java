/*
 * A Swing dialog that edits one server list entry of a VPN profile: the primary host, protocol and
 * auth settings, backup and load balancing hosts, SCEP fields, mobile-only options and certificate
 * pins. The constructor builds the widgets through initComponents and adds a pinning tab. It then
 * applies the parent editor's always-on and management-tunnel state and loads any mobile settings
 * passed in. Setters such as setHostName, setPrimaryProtocol and setBackupServerListString load
 * values, and getters read them back once OK or Cancel hides the dialog and getReturnValue reports
 * which was pressed. Listeners keep dependent controls in step: protocol and gateway checkbox gate
 * the auth method and IKE identity, the cert policy gates connect on demand, and hostCache blocks
 * duplicate match domains.
 */
package com.cisco.acprofile.Vpn;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.ListFunctions;
import com.cisco.acprofile.TableFunctions;
import com.cisco.acprofile.TableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

public class ServerListEntry extends javax.swing.JDialog
{

    /**
     * Outcome flag read through getReturnValue: OK sets it true only after every validation
     * passes, and Cancel sets it false. Closing through the title bar runs neither handler, so the
     * flag keeps its prior value, which is false unless OK ran earlier.
     */
    boolean bRetVal = false;
    /**
     * Parent editor whose server list table, preferences panel and management-tunnel checks this
     * dialog consults; several methods cast it to VpnProfileEditor before use.
     */
    AbstractEditor editor = null;
    /**
     * Given by the constructor: when true, ticking the activate-on-import box asks for
     * confirmation and reverts the tick unless the user presses OK.
     */
    boolean isAnotherActivateOnImport = false;
    /**
     * Backing model of slBSList; the ListFunctions add, delete and move calls change it, and
     * getBackupServerListString serialises it in list order.
     */
    DefaultListModel hostEntryBackupServerListModel = new DefaultListModel();
    /**
     * Backing model of loadBalList. initComponents assigns a new DefaultListModel to this field
     * before calling loadBalList.setModel, so that later instance is the one the list and
     * getLoadBalServerListString share.
     */
    DefaultListModel loadbalServerListModel = new DefaultListModel();;

    /**
     * Mobile settings for this entry. A non-null value at construction ticks the mobile checkbox
     * and seeds the Mobile tab. On OK it is rebuilt by storeMobileInfo, or set to null when the
     * checkbox is clear, and getMobileSettingsStr reports it as See Details or as an empty string.
     */
    private MobileHostEntryInfo mobileHostEntryInfo = null;
    /**
     * Row this entry occupies in the editor's server list table; the OK duplicate-name check skips
     * that row so an edited entry may keep its own name. A value such as -1 matches no row, so
     * every existing name is compared.
     */
    private int rowNumInSeverListPanel = -1;
    /**
     * Tooltip for the protocol combo while SSL is selected; ppComboBoxActionPerformed swaps it
     * with PP_SPECIAL_MSG when IPsec is chosen.
     */
    private final String PP_DEFAULT_MSG = "<html>This setting specifies the protocol the client uses to connect to the gateway.</html>";
    private final String PP_SPECIAL_MSG = "<html>This setting specifies the protocol the client uses to connect to the gateway.  A predeployed<br>"
                    + "client without a profile initially connects with SSL.  For more information about predeploying<br>"
                    + "a client profile with IPsec enabled, see the AnyConnect Secure Mobility Client Administrator Guide.</html>";
    /**
     * Used as a set of the trimmed match domains already in tblDomainList; every value stored is
     * the empty string. setAddEnable disables Add when the typed text is a key. Keys are added by
     * btnAddDomainActionPerformed and initializeMobileSettings and removed by
     * btnDeleteDomainActionPerformed.
     */
    private Hashtable<String, String> hostCache = null;

// text for help
	private static final String helpManual = "Initial certificate will be selected based on Certificate Matching rules.";
	/**
	 * Help texts shown in lblCertAuthHelp; cmbCertPolicyActionPerformed picks one according to the
	 * selected policy label.
	 */
	private static final String helpAuto = "Automatically choose client certificate to use.";
	private static final String helpNone = "Client Certificate will never be used for authentication.";
	
	/**
	 * Parallel arrays: index i of certPolicyChoices is the stored form of the label at index i of
	 * certPolicyUserChoices, so Automatic pairs with Auto, Manual with Manual and Disabled with
	 * None. cpMapped and cpUnmapped depend on both arrays keeping the same length and order.
	 */
	private static final String[] certPolicyChoices = { "Auto", "Manual", "None"};
	private static final String[] certPolicyUserChoices = { "Automatic", "Manual", "Disabled"};
    /** Creates the server list entry dialog. */
    public ServerListEntry(java.awt.Frame parent, boolean modal,
    		MobileHostEntryInfo mobileHostEntryInfo, boolean isAnotherActivateOnImport, int rowNum)
    {
        super( parent, modal );

        // The cast requires parent to be an AbstractEditor, and the later casts need a
        // VpnProfileEditor; any other frame makes the constructor throw ClassCastException.
        editor = (AbstractEditor)parent;

        // Must run before anything below, since every widget field is null until initComponents
        // builds it. domainListTableModel is already set by its field initializer, which runs
        // before this constructor body, so initComponents can bind the table to it.
        initComponents();

        // The required marker on the group label matches the non-empty User Group check that
        // slBSokActionPerformed applies in management-tunnel mode.
        if (((VpnProfileEditor)editor).IsMgmtTunnelEditor())
            userGroupLabel.setText(userGroupLabel.getText() + " (required)");

        // The pinning panel is built here, after initComponents, so it becomes the last tab after
        // Server, Load Balancing Servers, SCEP and Mobile. Its enable checkbox is hidden and its
        // add button is enabled from the start.
        CertificatePinTabPanel = new CertificatePinPanel((VpnProfileEditor)parent, false);

        CertificatePinTabPanel.setBackground(UIManager.getColor("Panel.background"));
        CertificatePinTabPanel.certsPinTable.setBackground(Color.WHITE);
        CertificatePinTabPanel.enableCertPinningCheckBox.setVisible(false);
        CertificatePinTabPanel.addCertPinBtn.setEnabled(true);
        HostInfoTabbedPane.add("Certificate Pinning", CertificatePinTabPanel);

        setLocationRelativeTo( parent );
        // Greys out the load balancing controls unless always-on is ticked in the editor's
        // preferences panel.
        enableLoadBalServer();

        parent.getBounds();

        // ToolTipManager is one shared instance for the whole application, so tripling its dismiss
        // delay affects every tooltip. With the standard 4000 ms the delay becomes 12000 ms, and
        // processWindowEvent divides it by 3 again when focus moves back to the editor window.
        ToolTipManager toolTipManager =  ToolTipManager.sharedInstance();
        toolTipManager.setDismissDelay(toolTipManager.getDismissDelay() * 3);
        // Stored before the mobile checkbox is set from it and before initializeMobileSettings
        // reads it.
        this.mobileHostEntryInfo = mobileHostEntryInfo;
        this.isAnotherActivateOnImport = isAnotherActivateOnImport;
        this.rowNumInSeverListPanel = rowNum;
        cbIPhoneSettings.setSelected(this.mobileHostEntryInfo != null);
        // hostCache has to exist before initializeMobileSettings, which puts each loaded domain
        // into it.
        hostCache = new Hashtable<String, String>();
        initializeMobileSettings();
        // Runs after initializeMobileSettings because that method may enable the connect-on-demand
        // box through setCertControls. Running the toggle last leaves every mobile control
        // disabled when the mobile checkbox is clear.
        ToggleMobileHostEntryControls();
        if (((VpnProfileEditor)editor).IsMgmtTunnelEditor())
        {
            // Management-tunnel entries keep only the Server and Certificate Pinning tabs. Each
            // outer pass removes the first remaining tab whose title is in the list and then
            // breaks, because removal shifts later indices. With the tabs Server, Load Balancing
            // Servers, SCEP, Mobile and Certificate Pinning, the three passes each remove index 1.
            List<String> tabstoremove = Arrays.asList(new String[] {"Load Balancing Servers","SCEP","Mobile"});
            for(int i=0; i < tabstoremove.size(); i++)
            {
                for(int j =0; j < HostInfoTabbedPane.getTabCount();j++)
                {
                    HostInfoTabbedPane.getTitleAt(j);
                    if(tabstoremove.contains(HostInfoTabbedPane.getTitleAt(j)))
                    {
                        HostInfoTabbedPane.remove(j);
                        break;
                    }
                }
            }
        }
    }

	/**
	 * Creates every widget and wires each listener to its handler method. It lays out the panels
	 * with GroupLayout and adds the Server, Load Balancing Servers, SCEP and Mobile tabs in that
	 * order. Finally it packs the dialog to its preferred size; the constructor then adds the
	 * pinning tab.
	 */
	private void initComponents()
    {
        HostInfoTabbedPane = new javax.swing.JTabbedPane();
        PrimaryHostPanel = new javax.swing.JPanel();
        HostInfoPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        hostnameTextField = new javax.swing.JTextField();
        slHostAddressLabel = new javax.swing.JLabel();
        slHostAddressTextField = new javax.swing.JTextField();
        userGroupLabel = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        userGroupTextField = new javax.swing.JTextField();
        hostGroupUrlLabel = new javax.swing.JLabel();
        hostGroupUrlField = new javax.swing.JTextField();
        ConnectInfoPanel = new javax.swing.JPanel();
        ppLabel = new javax.swing.JLabel();
        ppComboBox = new javax.swing.JComboBox();
        saoCheckBox = new javax.swing.JCheckBox();
        authmethodLabel = new javax.swing.JLabel();
        authmethodComboBox = new javax.swing.JComboBox();
        ikeLabel = new javax.swing.JLabel();
        ikeTextField = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        slBShostAddressLabel1 = new javax.swing.JLabel();
        slBSHostAddressTextField = new javax.swing.JTextField();
        slBSAdd = new javax.swing.JButton();
        slbMoveUp = new javax.swing.JButton();
        slBSMoveDown = new javax.swing.JButton();
        slBSDelete = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        slBSList = new javax.swing.JList();
        LoadBalHostsPanel = new javax.swing.JPanel();
        disableAlwaysOnLabel = new javax.swing.JLabel();
        loadBalhostAddressLabel = new javax.swing.JLabel();
        loadBalhostAddressTextField = new javax.swing.JTextField();
        loadBalAdd = new javax.swing.JButton();
        loadBalDelete = new javax.swing.JButton();
        loadBalScrollPane = new javax.swing.JScrollPane();
        // Replaces the model from the field initializer; loadBalList is bound to this instance
        // below.
        loadbalServerListModel = new javax.swing.DefaultListModel();
        loadBalList = new javax.swing.JList();
        SCEPPanel = new javax.swing.JPanel();
        ASHLabel = new javax.swing.JLabel();
        ASHTextField = new javax.swing.JTextField();
        CUTextField = new javax.swing.JTextField();
        CULabel = new javax.swing.JLabel();
        PFCPWCheckBox = new javax.swing.JCheckBox();
        TPLabel = new javax.swing.JLabel();
        TPTextField = new javax.swing.JTextField();
        MobileInfoPanel = new javax.swing.JPanel();
        AppleAndroidSettingsPanel = new javax.swing.JPanel();
        cbActivateOnImport = new javax.swing.JCheckBox();
        cmbCertPolicy = new javax.swing.JComboBox();
        lblCertPolicy = new javax.swing.JLabel();
        lblCertAuthHelp = new javax.swing.JLabel();
        AppleSettingsPanel = new javax.swing.JPanel();
        cbConnectForDomains = new javax.swing.JCheckBox();
        btnDeleteDomain = new javax.swing.JButton();
        spMatchDomain = new javax.swing.JScrollPane();
        tblDomainList = new javax.swing.JTable();
        AppleMatchSettingsPanel = new javax.swing.JPanel();
        lblMatchDomain = new javax.swing.JLabel();
        txtMatchDomain = new javax.swing.JTextField();
        lblOnAction = new javax.swing.JLabel();
        cmbOnAction = new javax.swing.JComboBox();
        btnAddDomain = new javax.swing.JButton();
        cbIPhoneSettings = new javax.swing.JCheckBox();
        slBSok = new javax.swing.JButton();
        slBScancel = new javax.swing.JButton();

        // Closing through the title bar disposes the dialog without running slBSokActionPerformed
        // or slBScancelActionPerformed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Server List Entry");
        setBackground(VpnProfileEditor.getBackgroundColor());
        setResizable(false);

        HostInfoTabbedPane.setFocusable(false);

        HostInfoPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Primary Server"));

        jLabel1.setText("Display Name (required)");
        jLabel1.setToolTipText("<html><p>Can be an alias used to refer to the host or an  FQDN or<br />IP address.  If an FQDN or IP address is used, a<br />HostAddress is not required.</p></html>");

        slHostAddressLabel.setText("FQDN or IP Address");

        // Host address and user group both refresh the read-only Group URL through
        // updateHostGroupUrl, on every key release and again when the field loses focus.
        slHostAddressTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                slHostAddressTextFieldFocusLost(evt);
            }
        });
        slHostAddressTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                slHostAddressTextFieldKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                slHostAddressTextFieldKeyTyped(evt);
            }
        });

        userGroupLabel.setText("User Group");
        userGroupLabel.setToolTipText("<html><p>If present, UserGroup will be used in conjunction with<br />HostAddress to form a Group based URL.<br />NOTE: Group based URL support requires ASA version 8.0.3 or<br />later.</p></html>");

        jLabel4.setText("/");

        userGroupTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                userGroupTextFieldFocusLost(evt);
            }
        });
        userGroupTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                userGroupTextFieldKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                userGroupTextFieldKeyTyped(evt);
            }
        });

        hostGroupUrlLabel.setText("Group URL");

        // Not editable: its text comes only from updateHostGroupUrl, and no getter in this class
        // reads it back.
        hostGroupUrlField.setEditable(false);
        hostGroupUrlField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hostGroupUrlFieldActionPerformed(evt);
            }
        });

        GroupLayout HostInfoPanelLayout = new GroupLayout(HostInfoPanel);
        HostInfoPanel.setLayout(HostInfoPanelLayout);
        HostInfoPanelLayout.setHorizontalGroup(
            HostInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(HostInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(HostInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(HostInfoPanelLayout.createSequentialGroup()
                        .addComponent(hostGroupUrlLabel)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(hostGroupUrlField)
                    .addGroup(HostInfoPanelLayout.createSequentialGroup()
                        .addGroup(HostInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(slHostAddressLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addGroup(HostInfoPanelLayout.createSequentialGroup()
                                .addComponent(slHostAddressTextField, GroupLayout.PREFERRED_SIZE, 199, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel4)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(HostInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(userGroupLabel)
                            .addComponent(userGroupTextField, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)))
                    .addGroup(HostInfoPanelLayout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(18, 18, 18)
                        .addComponent(hostnameTextField)))
                .addContainerGap())
        );
        HostInfoPanelLayout.setVerticalGroup(
            HostInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(HostInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(HostInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(hostnameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(HostInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(slHostAddressLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(userGroupLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(HostInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(userGroupTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(slHostAddressTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(hostGroupUrlLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(hostGroupUrlField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        ConnectInfoPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Connection Information"));

        ppLabel.setText("Primary Protocol");

        // Item order matters: setPrimaryProtocol selects index 0 for SSL and index 1 for any other
        // protocol.
        ppComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "SSL", "IPsec" }));
        ppComboBox.setToolTipText(PP_DEFAULT_MSG);
        ppComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ppComboBoxItemStateChanged(evt);
            }
        });
        ppComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ppComboBoxActionPerformed(evt);
            }
        });

        // The initial state matches SSL, the first protocol. The gateway checkbox starts ticked
        // and disabled, and the auth method and IKE controls start disabled until IPsec is chosen
        // and the checkbox is cleared.
        saoCheckBox.setSelected(true);
        saoCheckBox.setText("ASA gateway");
        saoCheckBox.setToolTipText("Check this box for ASA gateways. Clear this box for IOS gateways.");
        saoCheckBox.setEnabled(false);
        saoCheckBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                saoCheckBoxItemStateChanged(evt);
            }
        });

        authmethodLabel.setText("Auth Method During IKE Negotiation");
        authmethodLabel.setEnabled(false);

        // The order of these six names is mirrored by the index chain in setPrimaryProtocol, 0
        // through 5; reordering one list requires reordering the other.
        authmethodComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "EAP-AnyConnect", "EAP-MD5", "EAP-MSCHAPv2", "EAP-GTC", "IKE-ECDSA", "IKE-RSA" }));
        authmethodComboBox.setToolTipText("This specifies the specific authentication method that the client will use during IKE negotiations. NOTE: EAP-AnyConnect is compatible with IOS 15.5(2)S or later.");
        authmethodComboBox.setEnabled(false);
        authmethodComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                authmethodComboBoxItemStateChanged(evt);
            }
        });

        ikeLabel.setText("IKE Identity (IOS gateway only)");
        ikeLabel.setEnabled(false);

        ikeTextField.setToolTipText("This specifies the IKE identity, used as the IKE IDi payload.");
        ikeTextField.setEnabled(false);

        GroupLayout ConnectInfoPanelLayout = new GroupLayout(ConnectInfoPanel);
        ConnectInfoPanel.setLayout(ConnectInfoPanelLayout);
        ConnectInfoPanelLayout.setHorizontalGroup(
            ConnectInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ConnectInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(ConnectInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(ConnectInfoPanelLayout.createSequentialGroup()
                        .addComponent(ppLabel)
                        .addGap(18, 18, 18)
                        .addComponent(ppComboBox, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(ConnectInfoPanelLayout.createSequentialGroup()
                        .addGroup(ConnectInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(saoCheckBox)
                            .addGroup(ConnectInfoPanelLayout.createSequentialGroup()
                                .addGap(21, 21, 21)
                                .addGroup(ConnectInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(ikeLabel)
                                    .addGroup(ConnectInfoPanelLayout.createSequentialGroup()
                                        .addComponent(authmethodLabel)
                                        .addGap(18, 18, 18)
                                        .addComponent(authmethodComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(ikeTextField))))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        ConnectInfoPanelLayout.setVerticalGroup(
            ConnectInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(ConnectInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(ConnectInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ppComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ppLabel))
                .addGap(18, 18, 18)
                .addComponent(saoCheckBox, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(ConnectInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(authmethodLabel)
                    .addComponent(authmethodComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(19, 19, 19)
                .addComponent(ikeLabel)
                .addGap(18, 18, 18)
                .addComponent(ikeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Backup Servers"));

        slBShostAddressLabel1.setText("Host Address");

        slBSAdd.setText("Add");
        slBSAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                slBSAddActionPerformed(evt);
            }
        });

        slbMoveUp.setText("Move Up");
        // Move Up, Move Down and Delete start disabled; slBSListValueChanged updates them through
        // ListFunctions once an item is selected.
        slbMoveUp.setEnabled(false);
        slbMoveUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                slbMoveUpActionPerformed(evt);
            }
        });

        slBSMoveDown.setText("Move Down");
        slBSMoveDown.setEnabled(false);
        slBSMoveDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                slBSMoveDownActionPerformed(evt);
            }
        });

        slBSDelete.setText("Delete");
        slBSDelete.setEnabled(false);
        slBSDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                slBSDeleteActionPerformed(evt);
            }
        });

        slBSList.setModel(hostEntryBackupServerListModel);
        // Single selection means the move and delete buttons always act on at most one selected
        // backup server.
        slBSList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        slBSList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                slBSListValueChanged(evt);
            }
        });
        jScrollPane2.setViewportView(slBSList);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(slBShostAddressLabel1)
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .addComponent(slBSHostAddressTextField))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(slbMoveUp, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(slBSAdd, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(slBSMoveDown, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addComponent(slBSDelete, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(slBShostAddressLabel1)
                    .addComponent(slBSHostAddressTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(slBSAdd))
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(40, 40, 40)
                        .addComponent(slbMoveUp)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(slBSMoveDown)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(slBSDelete))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout PrimaryHostPanelLayout = new GroupLayout(PrimaryHostPanel);
        PrimaryHostPanel.setLayout(PrimaryHostPanelLayout);
        PrimaryHostPanelLayout.setHorizontalGroup(
            PrimaryHostPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(PrimaryHostPanelLayout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(HostInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ConnectInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.TRAILING, PrimaryHostPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        PrimaryHostPanelLayout.setVerticalGroup(
            PrimaryHostPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(PrimaryHostPanelLayout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(PrimaryHostPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(HostInfoPanel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(ConnectInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        HostInfoTabbedPane.addTab("Server", PrimaryHostPanel);

        disableAlwaysOnLabel.setText("\"Always On\" is disabled.  Load Balancing Fields have been disabled.");
        disableAlwaysOnLabel.setEnabled(false);

        loadBalhostAddressLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        loadBalhostAddressLabel.setText("Host Address");

        loadBalhostAddressTextField.setToolTipText("Collection of one or more load balancing servers.");
        loadBalhostAddressTextField.setPreferredSize(new java.awt.Dimension(120, 20));

        loadBalAdd.setText("Add");
        loadBalAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadBalAddActionPerformed(evt);
            }
        });

        loadBalDelete.setText("Delete");
        loadBalDelete.setEnabled(false);
        loadBalDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadBalDeleteActionPerformed(evt);
            }
        });

        loadBalList.setModel(loadbalServerListModel);
        loadBalList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                loadBalListValueChanged(evt);
            }
        });
        loadBalScrollPane.setViewportView(loadBalList);

        GroupLayout LoadBalHostsPanelLayout = new GroupLayout(LoadBalHostsPanel);
        LoadBalHostsPanel.setLayout(LoadBalHostsPanelLayout);
        LoadBalHostsPanelLayout.setHorizontalGroup(
            LoadBalHostsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(LoadBalHostsPanelLayout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(LoadBalHostsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(disableAlwaysOnLabel)
                    .addGroup(LoadBalHostsPanelLayout.createSequentialGroup()
                        .addComponent(loadBalhostAddressLabel)
                        .addGap(18, 18, 18)
                        .addGroup(LoadBalHostsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(loadBalScrollPane, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
                            .addComponent(loadBalhostAddressTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addGroup(LoadBalHostsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(loadBalAdd, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(loadBalDelete, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(228, Short.MAX_VALUE))
        );
        LoadBalHostsPanelLayout.setVerticalGroup(
            LoadBalHostsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(LoadBalHostsPanelLayout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(disableAlwaysOnLabel)
                .addGap(18, 18, 18)
                .addGroup(LoadBalHostsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(loadBalhostAddressTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(loadBalhostAddressLabel)
                    .addComponent(loadBalAdd))
                .addGap(18, 18, 18)
                .addGroup(LoadBalHostsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(loadBalDelete)
                    .addComponent(loadBalScrollPane, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(254, Short.MAX_VALUE))
        );

        HostInfoTabbedPane.addTab("Load Balancing Servers", LoadBalHostsPanel);

        ASHLabel.setText("Automatic SCEP Host");

        CULabel.setText("CA URL");

        PFCPWCheckBox.setText("Prompt For Challenge Password");
        PFCPWCheckBox.setMargin(new java.awt.Insets(2, 0, 2, 2));

        TPLabel.setText("CA Thumbprint");

        GroupLayout SCEPPanelLayout = new GroupLayout(SCEPPanel);
        SCEPPanel.setLayout(SCEPPanelLayout);
        SCEPPanelLayout.setHorizontalGroup(
            SCEPPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(SCEPPanelLayout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(SCEPPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(SCEPPanelLayout.createSequentialGroup()
                        .addComponent(TPLabel)
                        .addGap(49, 49, 49)
                        .addComponent(TPTextField, GroupLayout.PREFERRED_SIZE, 310, GroupLayout.PREFERRED_SIZE))
                    .addGroup(SCEPPanelLayout.createSequentialGroup()
                        .addGroup(SCEPPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(ASHLabel)
                            .addComponent(CULabel))
                        .addGap(18, 18, 18)
                        .addGroup(SCEPPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(CUTextField, GroupLayout.PREFERRED_SIZE, 311, GroupLayout.PREFERRED_SIZE)
                            .addComponent(ASHTextField, GroupLayout.PREFERRED_SIZE, 311, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(PFCPWCheckBox))
                .addContainerGap(288, Short.MAX_VALUE))
        );
        SCEPPanelLayout.setVerticalGroup(
            SCEPPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(SCEPPanelLayout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(SCEPPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ASHTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ASHLabel))
                .addGap(18, 18, 18)
                .addGroup(SCEPPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(CULabel)
                    .addComponent(CUTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(PFCPWCheckBox)
                .addGap(18, 18, 18)
                .addGroup(SCEPPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(TPLabel)
                    .addComponent(TPTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(345, Short.MAX_VALUE))
        );

        HostInfoTabbedPane.addTab("SCEP", SCEPPanel);

        AppleAndroidSettingsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Apple iOS / Android Settings"));

        cbActivateOnImport.setText("Make this Server List Entry active when profile is imported");
        cbActivateOnImport.setMargin(new java.awt.Insets(2, 0, 2, 2));
        cbActivateOnImport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbActivateOnImportActionPerformed(evt);
            }
        });

        cmbCertPolicy.setModel(new javax.swing.DefaultComboBoxModel<String>(certPolicyUserChoices));
		// Automatic is selected before the action listener is attached, so
		// cmbCertPolicyActionPerformed does not run for this initial selection.
		cmbCertPolicy.setSelectedItem(certPolicyUserChoices[0]);
		cmbCertPolicy.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				cmbCertPolicyActionPerformed(evt);
			}
		});

        lblCertPolicy.setText("Certificate Authentication:");
        lblCertAuthHelp.setText(helpNone);

        GroupLayout AppleAndroidSettingsPanelLayout = new GroupLayout(AppleAndroidSettingsPanel);
        AppleAndroidSettingsPanel.setLayout(AppleAndroidSettingsPanelLayout);
        AppleAndroidSettingsPanelLayout.setHorizontalGroup(
        	AppleAndroidSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        	.addGroup(AppleAndroidSettingsPanelLayout.createSequentialGroup()
        		.addContainerGap()
        			.addGroup(AppleAndroidSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        				.addGroup(AppleAndroidSettingsPanelLayout.createSequentialGroup()
        					.addComponent(lblCertPolicy)
        					.addGap(18, 18, 18)
        					.addComponent(cmbCertPolicy, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
        					.addComponent(lblCertAuthHelp)
        					.addComponent(cbActivateOnImport))
        	.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))

        );
        AppleAndroidSettingsPanelLayout.setVerticalGroup(
        	AppleAndroidSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        	.addGroup(AppleAndroidSettingsPanelLayout.createSequentialGroup()
        		.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        			.addGroup(AppleAndroidSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
        				.addComponent(lblCertPolicy, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.addComponent(cmbCertPolicy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(lblCertAuthHelp, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
        				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        				.addComponent(cbActivateOnImport)
        				.addGap(18, 18, 18))
        );

        AppleSettingsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Apple iOS Only Settings"));

        cbConnectForDomains.setText("Connect on Demand (requires certificate authentication)");

        btnDeleteDomain.setText("Delete");
        btnDeleteDomain.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteDomainActionPerformed(evt);
            }
        });

        // The table starts on the seven-row placeholder model from the field initializer. Adding
        // or loading a domain swaps in a rebuilt TableModel, so code must read
        // domainListTableModel at the time of use rather than keep an earlier instance.
        tblDomainList.setModel(domainListTableModel);
        spMatchDomain.setViewportView(tblDomainList);

        AppleMatchSettingsPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        lblMatchDomain.setText("Match Domain or Host");

        txtMatchDomain.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtMatchDomainKeyReleased(evt);
            }
        });

        lblOnAction.setText("On Demand Action");

        // These two action labels are matched literally by storeMobileInfo and written literally
        // by initializeMobileSettings, so renaming one breaks the round trip of the domain lists.
        cmbOnAction.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Never Connect", "Connect if Needed" }));

        btnAddDomain.setText("Add");
        btnAddDomain.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddDomainActionPerformed(evt);
            }
        });

        GroupLayout AppleMatchSettingsPanelLayout = new GroupLayout(AppleMatchSettingsPanel);
        AppleMatchSettingsPanel.setLayout(AppleMatchSettingsPanelLayout);
        AppleMatchSettingsPanelLayout.setHorizontalGroup(
            AppleMatchSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(AppleMatchSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(AppleMatchSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblMatchDomain)
                    .addComponent(lblOnAction))
                .addGap(18, 18, 18)
                .addGroup(AppleMatchSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(cmbOnAction, 0, 150, Short.MAX_VALUE)
                    .addComponent(txtMatchDomain))
                .addGap(18, 18, 18)
                .addComponent(btnAddDomain, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        AppleMatchSettingsPanelLayout.setVerticalGroup(
            AppleMatchSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(AppleMatchSettingsPanelLayout.createSequentialGroup()
                .addGroup(AppleMatchSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(AppleMatchSettingsPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(AppleMatchSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lblMatchDomain, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtMatchDomain, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(AppleMatchSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lblOnAction, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cmbOnAction, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(AppleMatchSettingsPanelLayout.createSequentialGroup()
                        .addGap(25, 25, 25)
                        .addComponent(btnAddDomain)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout AppleSettingsPanelLayout = new GroupLayout(AppleSettingsPanel);
        AppleSettingsPanel.setLayout(AppleSettingsPanelLayout);
        AppleSettingsPanelLayout.setHorizontalGroup(
            AppleSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(AppleSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(AppleSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cbConnectForDomains)
                    .addGroup(AppleSettingsPanelLayout.createSequentialGroup()
                        .addGroup(AppleSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(spMatchDomain, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(AppleMatchSettingsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addComponent(btnDeleteDomain, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        AppleSettingsPanelLayout.setVerticalGroup(
            AppleSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(AppleSettingsPanelLayout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbConnectForDomains)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(AppleMatchSettingsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(AppleSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(AppleSettingsPanelLayout.createSequentialGroup()
                        .addComponent(btnDeleteDomain)
                        .addGap(0, 113, Short.MAX_VALUE))
                    .addGroup(AppleSettingsPanelLayout.createSequentialGroup()
                        .addComponent(spMatchDomain, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addContainerGap())))
        );

        cbIPhoneSettings.setText("Additional mobile-only settings");
        cbIPhoneSettings.setActionCommand("Additional iPhone settings");
        cbIPhoneSettings.addActionListener(new java.awt.event.ActionListener() {
            // The tick comes from the constructor, based on whether mobile info was supplied. On
            // OK it decides whether storeMobileInfo runs or the mobile info is discarded.
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbIPhoneSettingsActionPerformed(evt);
            }
        });

        GroupLayout MobileInfoPanelLayout = new GroupLayout(MobileInfoPanel);
        MobileInfoPanel.setLayout(MobileInfoPanelLayout);
        MobileInfoPanelLayout.setHorizontalGroup(
            MobileInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, MobileInfoPanelLayout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addGroup(MobileInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(AppleSettingsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, MobileInfoPanelLayout.createSequentialGroup()
                        .addComponent(cbIPhoneSettings)
                        .addGap(0, 537, Short.MAX_VALUE))
                    .addComponent(AppleAndroidSettingsPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        MobileInfoPanelLayout.setVerticalGroup(
            MobileInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(MobileInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbIPhoneSettings)
                .addGap(12, 12, 12)
                .addComponent(AppleAndroidSettingsPanel, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(AppleSettingsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(6, 6, 6))
        );

        HostInfoTabbedPane.addTab("Mobile", MobileInfoPanel);

        slBSok.setText("OK");
        // OK and Cancel only hide the dialog with setVisible(false), so every field and list model
        // stays readable through the getters afterwards.
        slBSok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                slBSokActionPerformed(evt);
            }
        });

        slBScancel.setText("Cancel");
        slBScancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                slBScancelActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(281, 281, 281)
                .addComponent(slBSok, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(slBScancel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(HostInfoTabbedPane, GroupLayout.Alignment.TRAILING)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(HostInfoTabbedPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(slBSok)
                    .addComponent(slBScancel))
                .addContainerGap())
        );

        pack();
    }


    private void loadBalAddActionPerformed(java.awt.event.ActionEvent evt) {

	// ListFunctions takes the new host from loadBalhostAddressTextField and updates the list and
	// its model together.
	ListFunctions.add(loadBalList, loadbalServerListModel, loadBalhostAddressTextField);

    }

    private void loadBalDeleteActionPerformed(java.awt.event.ActionEvent evt) {

	ListFunctions.delete(loadBalList, loadbalServerListModel);

    }

    private void loadBalListValueChanged(javax.swing.event.ListSelectionEvent evt) {

	// getValueIsAdjusting filters out intermediate selection events, so the Delete button state is
	// set once per final selection.
	if (!evt.getValueIsAdjusting())
        {
            ListFunctions.updateDeleteButton(loadBalList, loadbalServerListModel, loadBalDelete);
	}

    }

    /** Updates the help text and the dependent controls for the selected certificate policy. */
    private void cmbCertPolicyActionPerformed(ActionEvent evt)
    {                                         
	// The label is matched against certPolicyUserChoices. Disabled shows helpNone and, through
	// setCertControls, unticks and disables connect on demand. Automatic or Manual re-enable that
	// box without ticking it.
	String policy = (String)cmbCertPolicy.getSelectedItem();

        if (policy.equals("Automatic")) 
		lblCertAuthHelp.setText(helpAuto);

        if (policy.equals("Manual"))
		lblCertAuthHelp.setText(helpManual);
        if (policy.equals("Disabled"))
		lblCertAuthHelp.setText(helpNone);

	setCertControls(!policy.equals("Disabled"));
    }                                        
    
    private void cbActivateOnImportActionPerformed(ActionEvent evt)
    {
	// The prompt appears only when the box becomes ticked and the constructor was told another
	// entry already activates on import; unticking never prompts.
	if (cbActivateOnImport.isSelected() && isAnotherActivateOnImport) {
	    if (userReconsidersActivateOnImport()) cbActivateOnImport.setSelected(false);
	}
    }

    private void btnDeleteDomainActionPerformed(ActionEvent e)
    {
    	int row = tblDomainList.getSelectedRow();
        // No selected row gives -1, and the handler returns with nothing removed.
        if (row == -1) return;
		/* Row already deleted */
        if (row > domainListTableModel.rowLength - 1)  return;
        // The key is read before deleteRow so that it still names the removed row; dropping it
        // from hostCache lets the same domain be added again.
        String key = (String)tblDomainList.getValueAt(row, 0);
        hostCache.remove(key);
        TableFunctions.deleteRow(row, tblDomainList, domainListTableModel);
        // Delete is disabled once rowLength reaches zero. setAddEnable then re-evaluates Add for
        // the text still typed: with corp typed and the corp row just deleted, Add becomes enabled
        // again.
        if (domainListTableModel.rowLength == 0) 
            	btnDeleteDomain.setEnabled(false);
        setAddEnable();

    }

    private void txtMatchDomainKeyReleased(KeyEvent e)
    {
        // Runs on each key release, so Add turns off as soon as the trimmed text equals a listed
        // domain; with corp listed, typing " corp" disables Add.
        setAddEnable();
    }

    private void btnAddDomainActionPerformed(ActionEvent e)
    {
        // Whitespace-only text is ignored. Duplicates are kept out only because setAddEnable has
        // already disabled the button for them; this handler does not consult hostCache itself.
        if (txtMatchDomain.getText().trim().isEmpty()) 	return;	/* nothing to add */
        Object[] newRow = {txtMatchDomain.getText().trim(), cmbOnAction.getSelectedItem()};
        Object[][] newData = TableFunctions.insertRow(newRow, tblDomainList,
                                                    domainListTableModel, domainListTableModel.columnNames);
		
        // When insertRow returns a data array, the model is rebuilt from it, rowLength is resynced
        // with the new row count, and the table is pointed at the new model. A null return leaves
        // the current model in place.
        if (newData != null) 
        {
            domainListTableModel = new TableModel(newData, domainListTableModel.columnNames);
            domainListTableModel.rowLength = domainListTableModel.getRowCount();
            tblDomainList.setModel(domainListTableModel);
        }
        // The domain is recorded in hostCache before the field is cleared. setAddEnable then sees
        // empty text, which is not a key, and leaves Add enabled for the next entry.
        hostCache.put(txtMatchDomain.getText().trim(), "");
        btnDeleteDomain.setEnabled(true);
        txtMatchDomain.setText("");
        setAddEnable();

    }                                           


    private void ToggleMobileHostEntryControls()
    {
	// Applies the mobile checkbox to every child of the three mobile panels and to the domain
	// table, and clears any table selection.
	boolean doEnable = cbIPhoneSettings.isSelected();

        for (Component c : AppleAndroidSettingsPanel.getComponents()) 
            c.setEnabled(doEnable);
        for (Component c : AppleSettingsPanel.getComponents()) 
            c.setEnabled(doEnable);
        for (Component c : AppleMatchSettingsPanel.getComponents()) 
            c.setEnabled(doEnable);
        tblDomainList.setEnabled(doEnable);
        tblDomainList.clearSelection();
    }

    private void cbIPhoneSettingsActionPerformed(java.awt.event.ActionEvent evt)
    {
	ToggleMobileHostEntryControls();
    }

    private void slBSokActionPerformed(java.awt.event.ActionEvent evt)
    {
	// Checks run in order, and the first failure shows an error and returns with the dialog still
	// open. Only the exact empty string fails the name check, so a name of spaces passes. A
	// management-tunnel entry also needs a non-empty user group.
	if(hostnameTextField.getText().equals("")) 
	{
	    JOptionPane.showMessageDialog(this, "Hostname is required!", "Error", JOptionPane.ERROR_MESSAGE);
	    return;
	}
	if (((VpnProfileEditor)editor).IsMgmtTunnelEditor() && userGroupTextField.getText().equals("")) 
	{
            JOptionPane.showMessageDialog(this, "User Group is required!", "Error", JOptionPane.ERROR_MESSAGE);
	    return;
	}
	
	// Check if Host already exists.
	TableModel tableModel = ((VpnProfileEditor)editor).serverListPanel.serverListTableModel;
	int numRows = tableModel.getRowCount();
        String serverListAlias = null;
        
	// The name must not equal, case-sensitively, column 0 of any other row in the editor's server
	// list table; the entry's own row is skipped.
	for (int i = 0; i < numRows; i++)
	{
	    serverListAlias = (String)tableModel.getValueAt(i, 0);
	    if( hostnameTextField.getText().equals(serverListAlias) && 
                (i != rowNumInSeverListPanel)
              )
	    {
                JOptionPane.showMessageDialog(this, "Hostname " + serverListAlias + " already exists.", "Error", JOptionPane.ERROR_MESSAGE);
		return;
	    }
	}

        // Mobile info is captured only after validation succeeds, so a failed OK leaves the
        // previous mobileHostEntryInfo untouched, while a cleared mobile checkbox drops it
        // entirely.
        if (!cbIPhoneSettings.isSelected()) mobileHostEntryInfo = null;
        else storeMobileInfo();
	bRetVal = true;
	this.setVisible(false);
    }

    private void slBScancelActionPerformed(java.awt.event.ActionEvent evt)
    {
	// Leaves mobileHostEntryInfo and the list models as they are; only getReturnValue, now false,
	// records the cancel.
	bRetVal = false;
	this.setVisible(false);
    }

    private void slBSListValueChanged(javax.swing.event.ListSelectionEvent evt)
    {
	// After the selection settles, ListFunctions enables or disables Delete, Move Up and Move Down
	// for the new selection.
	if (!evt.getValueIsAdjusting() )
	{
	    ListFunctions.updateDeleteMoveButtons(slBSList, hostEntryBackupServerListModel, slBSDelete, slbMoveUp, slBSMoveDown);
	}
    }

    private void slBSDeleteActionPerformed(java.awt.event.ActionEvent evt)
    {
	ListFunctions.delete(slBSList, hostEntryBackupServerListModel);
    }

    private void slBSMoveDownActionPerformed(java.awt.event.ActionEvent evt)
    {
	ListFunctions.moveDown(slBSList, hostEntryBackupServerListModel);
    }

    private void slbMoveUpActionPerformed(java.awt.event.ActionEvent evt)
    {
	ListFunctions.moveUp(slBSList, hostEntryBackupServerListModel);
    }

    private void slBSAddActionPerformed(java.awt.event.ActionEvent evt)
    {
	String hostAddress = slBSHostAddressTextField.getText();
	// Text containing < or & is rejected with the XML schema message. In management-tunnel mode
	// the address must also pass ValidMgmtTunnelHostAddress, and a failure there returns with no
	// message shown by this method.
	if(hostAddress.contains("<")||hostAddress.contains("&"))
	{
	    JOptionPane.showMessageDialog(this,"\"<\" and \"&\" are not accepted in the hostname due to compliance of XML schema.\n","Error", JOptionPane.ERROR_MESSAGE);
	}
	else
	{
	    if (((VpnProfileEditor)editor).IsMgmtTunnelEditor() == true && 
		    ((VpnProfileEditor)editor).ValidMgmtTunnelHostAddress(hostAddress) == false )
	    {
		return;
	    }

	    // ListFunctions.add reads the address from the text field itself, so hostAddress is used
	    // only for the checks above.
	    ListFunctions.add(slBSList, hostEntryBackupServerListModel, slBSHostAddressTextField);

	}
    }

    /** Description:	This method enables/disables the IKE identity fields.
     */
    private void authmethodComboBoxItemStateChanged(ItemEvent EVT)
    {                                                        

	   // The deselect and select events both call setIkeFields, which reads the combo's current
	   // item, so both give the same result.
	   setIkeFields();
    }                                                       

    /** Description:	This method enables/disables the authmethodComboBox.
     */
    private void saoCheckBoxItemStateChanged(ItemEvent EVT)
    {                                                    
	// A cleared gateway checkbox makes the auth method selectable and a ticked one locks it;
	// setIkeFields then follows whichever enabled state results. The protocol is not read here;
	// ppComboBoxItemStateChanged enables the checkbox only for IPsec.
	if(EVT.getStateChange() == ItemEvent.DESELECTED)
	{
	    authmethodComboBox.setEnabled(true);
	    authmethodLabel.setEnabled(true);
	}
	if(EVT.getStateChange() == ItemEvent.SELECTED)
	{
	    authmethodComboBox.setEnabled(false);
	    authmethodLabel.setEnabled(false);
	}
	    setIkeFields();
    }                                                   

    /** Description:	This method sets the tooltip for the selected primary protocol.
     */
    private void ppComboBoxActionPerformed(ActionEvent EVT)
    {                                               
   	// Only SSL and IPsec change the tooltip; any other item leaves the previous text.
   	String primProtocol = (String)ppComboBox.getSelectedItem();
	if(primProtocol.equals("SSL"))
		ppComboBox.setToolTipText(PP_DEFAULT_MSG);
	if(primProtocol.equals("IPsec"))
		ppComboBox.setToolTipText(PP_SPECIAL_MSG);
    }                                              

    /** Description:	This method enables/disables the authmethodComboBox.
     */
    private void ppComboBoxItemStateChanged(ItemEvent evt)  
    {                                              
	// Reads the current selection rather than the event, so the DESELECTED and SELECTED events
	// fired for one change both apply the same state. SSL locks the gateway checkbox and the auth
	// method; IPsec unlocks the checkbox, and unlocks the auth method only while the checkbox is
	// clear.
	if (((String)ppComboBox.getSelectedItem()).compareToIgnoreCase("SSL") == 0) 
	{
		saoCheckBox.setEnabled(false);
   	    	authmethodComboBox.setEnabled(false);
		authmethodLabel.setEnabled(false);
	}
	else
	{
		saoCheckBox.setEnabled(true);
		if (!saoCheckBox.isSelected()){
    	    	authmethodComboBox.setEnabled(true);
		authmethodLabel.setEnabled(true);
		}
	}
	setIkeFields();
  }                                               

    private void hostGroupUrlFieldActionPerformed(java.awt.event.ActionEvent evt)
    {

    }

    private void userGroupTextFieldKeyTyped(java.awt.event.KeyEvent evt)
    {

    }

    private void userGroupTextFieldKeyReleased(java.awt.event.KeyEvent evt)
    {

        updateHostGroupUrl();

    }

    private void userGroupTextFieldFocusLost(java.awt.event.FocusEvent evt)
    {

        updateHostGroupUrl();

    }

    private void slHostAddressTextFieldKeyTyped(java.awt.event.KeyEvent evt)
    {

    }

    private void slHostAddressTextFieldKeyReleased(java.awt.event.KeyEvent evt)
    {

        updateHostGroupUrl();

    }

    private void slHostAddressTextFieldFocusLost(java.awt.event.FocusEvent evt)
    {

        updateHostGroupUrl();

    }

    @Override
    protected void processWindowEvent(WindowEvent e)
    {
        // Only deactivation toward the VpnProfileEditor window undoes the tripled tooltip delay,
        // for example 12000 ms back to 4000 ms. The event always goes on to super so normal window
        // handling, including DISPOSE_ON_CLOSE, still runs.
        if (e.getID() == WindowEvent.WINDOW_DEACTIVATED && e.getOppositeWindow() instanceof VpnProfileEditor) {
            ToolTipManager toolTipManager =  ToolTipManager.sharedInstance();
            toolTipManager.setDismissDelay(toolTipManager.getDismissDelay() / 3);
        }
        super.processWindowEvent(e);
    }

    private void updateHostGroupUrl()
    {

            String hostAddress = slHostAddressTextField.getText();
            String userGroup   = userGroupTextField.getText();

            StringBuffer hostGroupUrl = new StringBuffer();

            // Adds a slash only when both parts are non-empty. host1 and grp give host1/grp, host1
            // alone gives host1, grp alone gives grp, and two empty fields clear the URL.
            if ((hostAddress != null) && !(hostAddress.isEmpty()))
            {
                hostGroupUrl.append(hostAddress);
            }

            if ((userGroup != null) && !(userGroup.isEmpty()))
            {
                if (hostGroupUrl.length() > 0)
                {
                    hostGroupUrl.append("/");
                }

                hostGroupUrl.append(userGroup);
            }

            hostGroupUrlField.setText(hostGroupUrl.toString());

        

    }

    private void setIkeFields()
    {
	// A disabled auth method, as under SSL or with the gateway checkbox ticked, also disables the
	// IKE identity.
	if(!authmethodComboBox.isEnabled())
	{
		ikeLabel.setEnabled(false);
		ikeTextField.setEnabled(false);
		return;
	}
	String authM = (String)authmethodComboBox.getSelectedItem();
	// Otherwise the identity is editable only for an EAP method; IKE-RSA or IKE-ECDSA, matched
	// case-insensitively, disable it. For example, IPsec with the gateway unticked and EAP-MD5
	// selected enables the identity field.
	if ((authM.compareToIgnoreCase("IKE-RSA") != 0) && (authM.compareToIgnoreCase("IKE-ECDSA") != 0))
	{
		ikeLabel.setEnabled(true);
		ikeTextField.setEnabled(true);
	}
	else
	{
		ikeLabel.setEnabled(false);
		ikeTextField.setEnabled(false);
	}
    }

    public void setPrimaryProtocol(PrimaryProtocol pp)
    {
	// Any protocol other than SSL, compared case-insensitively, selects IPsec. Each setSelected
	// call fires the combo and checkbox listeners, so the enabled states update as they would
	// after the same user clicks.
	if (pp.primProtocol.compareToIgnoreCase("SSL") == 0)
	{
		ppComboBox.setSelectedIndex(0);
	}
	else
	{
		ppComboBox.setSelectedIndex(1);
	}


	saoCheckBox.setSelected(pp.EAPAnyConnectOnly);

	// Names are matched case-insensitively to indices 0 through 5 in combo order; an auth method
	// matching none of them leaves the current selection unchanged.
	if(pp.authMethod.compareToIgnoreCase("EAP-AnyConnect") == 0)
	{
		authmethodComboBox.setSelectedIndex(0);
	}
	else if(pp.authMethod.compareToIgnoreCase("EAP-MD5") == 0)
	{
		authmethodComboBox.setSelectedIndex(1);
	}
	else if(pp.authMethod.compareToIgnoreCase("EAP-MSCHAPv2") == 0)
	{
		authmethodComboBox.setSelectedIndex(2);
	}
	else if(pp.authMethod.compareToIgnoreCase("EAP-GTC") == 0)
	{
		authmethodComboBox.setSelectedIndex(3);
	}
	else if(pp.authMethod.compareToIgnoreCase("IKE-ECDSA") == 0)
	{
		authmethodComboBox.setSelectedIndex(4);
	}
	else if(pp.authMethod.compareToIgnoreCase("IKE-RSA") == 0)
	{
		authmethodComboBox.setSelectedIndex(5);
	}

	ikeTextField.setText(pp.ikeIdentity);
    }

    public PrimaryProtocol getPrimaryProtocol()
    {
	// Values are read regardless of enabled state, so under SSL the result still carries the
	// checkbox tick, auth method and IKE identity shown in the disabled controls.
	PrimaryProtocol pp = new PrimaryProtocol();
	pp.primProtocol = (String)ppComboBox.getSelectedItem();
	pp.EAPAnyConnectOnly = saoCheckBox.isSelected();
	pp.authMethod = (String)authmethodComboBox.getSelectedItem();
	pp.ikeIdentity = ikeTextField.getText();	

	return pp;

    }

    public boolean getReturnValue()
    {
        return bRetVal;
    }

    public String getHostName()
    {
	return hostnameTextField.getText();
    }

    public void setHostName(String name)
    {
	hostnameTextField.setText(name);
    }

    public String getHostAddress()
    {
     return slHostAddressTextField.getText();
    }

    public void setHostAddress(String hostAddress)
    {
     slHostAddressTextField.setText(hostAddress);
    }

    public String getUserGroup()
    {
	    return userGroupTextField.getText();
    }

    public void setUserGroup(String userGroup)
    {
     userGroupTextField.setText(userGroup);
    }

    public String getBackupServerString()
    {
	// Summary text: See Details when at least one backup server is listed, otherwise -- Inherited
	// --.
	if ( hostEntryBackupServerListModel.getSize() > 0 )
	    return "See Details";
	else
	    return "-- Inherited --";
    }

    public String getBackupServerListString()
    {
        String serverListString = "";

	// Every entry is followed by a newline, and all but the last also get a comma before it.
	// Entries a and b give a, comma, newline, b, newline; an empty list gives the empty string.
	for (int i = 0; i < hostEntryBackupServerListModel.getSize(); i++)
	{
	    if (i+1 < hostEntryBackupServerListModel.getSize())
                serverListString = serverListString + hostEntryBackupServerListModel.elementAt(i) + "," + "\n";
            else
                serverListString = serverListString + hostEntryBackupServerListModel.elementAt(i) + "\n";
        }

        return serverListString;
    }

    public void setBackupServerListString(String serverListString)
    {	
	// Null or empty input returns at once and leaves the list unchanged.
	if ((null == serverListString) || (serverListString.length() == 0))
	{
	    return;
	}

        // The text is split on comma-newline, and each non-empty piece goes through the text field
        // into ListFunctions.add. That is the same call the Add button ends in, but without its
        // character and management-tunnel checks, and new entries append to any already present.
        String[] serverListArray = serverListString.split(",\n");

        for (int j = 0; j < serverListArray.length; j++)
        {
	    if (!serverListArray[j].equals(""))
            {
                slBSHostAddressTextField.setText(serverListArray[j]);
                ListFunctions.add(slBSList, hostEntryBackupServerListModel, slBSHostAddressTextField);
            }
        }
    }

    public String getLoadBalServerListString()
    {
        String serverListString = "";

	// Same format as getBackupServerListString: entries a and b give a, comma, newline, b,
	// newline.
	for (int i = 0; i < loadbalServerListModel.getSize(); i++)
	{
            if (i+1 < loadbalServerListModel.getSize())
                serverListString = serverListString + loadbalServerListModel.elementAt(i) + "," + "\n";
            else
                serverListString = serverListString + loadbalServerListModel.elementAt(i) + "\n";
        }

        return serverListString;
    }

    public void setLoadBalServerListString(String serverListString)
    {
	if ((null == serverListString) || (serverListString.length() == 0))
	{
	    return;
	}

        // Splits on comma-newline like setBackupServerListString and appends each non-empty piece
        // through ListFunctions.add, with no character checks.
        String[] serverListArray = serverListString.split(",\n");

        for (int j = 0; j < serverListArray.length; j++)
        {
	    if (!serverListArray[j].equals(""))
            {
                loadBalhostAddressTextField.setText(serverListArray[j]);

                 ListFunctions.add(loadBalList, loadbalServerListModel, loadBalhostAddressTextField);
            }
        }
    }

    public String getSCEP()
    {
	String ASHCU;
	String ASH = ASHTextField.getText();
	String CU = CUTextField.getText();

	// Empty only when both ASH and CU are empty; either one filled gives See Details.
	if (ASH.equals("") && CU.equals(""))
	{
	    ASHCU = "";
	} else {
	    ASHCU = "See Details";
	}

        return ASHCU;
    }

    public String getASHString()
    {
	String ASH = ASHTextField.getText();

	// Returns null rather than an empty string for an empty field, unlike getTP, which returns the
	// raw text.
	if (ASH.equals("")) {
	    return null;
	} else {
	    return ASHTextField.getText();
	}
    }

    public void setASH(String ash)
    {
     ASHTextField.setText(ash);
    }

    public String getCU()
    {
	String CU = CUTextField.getText();

	// Summary form only, empty or See Details; getCUString returns the value itself.
	if (CU.equals("")) {
	    return "";
	} else {
	    return "See Details";
	}
    }

    public String getCUString()
    {
	String CUString = CUTextField.getText();

	// Returns null for an empty field, like getASHString.
	if (CUString.equals("")) {
	    return null;
	} else {
	    return CUTextField.getText();
	}
    }

    public void setCU(String cu)
    {
     CUTextField.setText(cu);
    }

    public String getTP()
    {
        return TPTextField.getText();
    }

    public void setTP(String tp)
    {
     TPTextField.setText(tp);
    }

    public boolean getPFCPW()
    {
        return PFCPWCheckBox.isSelected();
    }

    public void setPFCPW(boolean pfcpw)
    {
     PFCPWCheckBox.setSelected(pfcpw);
    }
    public void enableLoadBalServer()
    {

        // Always-on ticked: only the notice label is greyed, and the load balancing controls keep
        // their current states. Always-on clear: the notice is enabled, and every load balancing
        // input, list and button is disabled. Nothing in this method enables those controls.
        if( ((VpnProfileEditor)editor).preferences2Panel.AlwaysOnCheckBox.isSelected() )
        {
            disableAlwaysOnLabel.setEnabled(false);
        }
        else
        {
            disableAlwaysOnLabel.setEnabled(true);
            loadBalhostAddressLabel.setEnabled(false);
            loadBalhostAddressTextField.setEnabled(false);
            loadBalList.setEnabled(false);
            loadBalAdd.setEnabled(false);
            loadBalDelete.setEnabled(false);
        }

    }

    public String getMobileSettingsStr() {

        String mobileSettingsStr;

        // See Details whenever mobile info is held, which after OK means the mobile checkbox was
        // ticked.
        if (mobileHostEntryInfo != null) mobileSettingsStr = "See Details";
        else                             mobileSettingsStr = "";

        return mobileSettingsStr;
    }

    void updateMobileInfo(MobileHostEntryInfo mobileHostEntryInfo)
    {
        // Replaces the stored info without touching any widget, so the Mobile tab keeps what
        // initializeMobileSettings loaded. A later OK overwrites the field again with
        // storeMobileInfo output or null.
        this.mobileHostEntryInfo = mobileHostEntryInfo;
    }

    MobileHostEntryInfo getMobileSettings()
    {
        return mobileHostEntryInfo;
    }

    private void initializeMobileSettings()
    {
        if (mobileHostEntryInfo != null) {
            cbActivateOnImport.setSelected(mobileHostEntryInfo.activateOnImport);
            cbConnectForDomains.setSelected(mobileHostEntryInfo.connectOnDemand);
	    // cpUnmapped turns the stored policy into a combo label, so a stored None appears as
	    // Disabled and an unknown value as Automatic.
	    cmbCertPolicy.setSelectedItem(cpUnmapped(mobileHostEntryInfo.certPolicy));
            // Never-connect domains are inserted first, then connect-if-needed ones, each tagged
            // with the matching action label and recorded in hostCache so Add stays disabled for
            // them. Each insert rebuilds the model the same way btnAddDomainActionPerformed does.
            for (int i = 0; i < mobileHostEntryInfo.neverList.size(); i++) {
                Object[] newRow = {mobileHostEntryInfo.neverList.elementAt(i), "Never Connect"};
                hostCache.put(mobileHostEntryInfo.neverList.elementAt(i), "");
                Object[][] newData = TableFunctions.insertRow(newRow, tblDomainList,
                                                        domainListTableModel, domainListTableModel.columnNames);

                if (newData != null) 
                {
                    domainListTableModel = new TableModel(newData, domainListTableModel.columnNames);
                    domainListTableModel.rowLength = domainListTableModel.getRowCount();
                    tblDomainList.setModel(domainListTableModel);
                }
            }

            for (int i = 0; i < mobileHostEntryInfo.ifNeededList.size(); i++) 
            {
                Object[] newRow = {mobileHostEntryInfo.ifNeededList.elementAt(i), "Connect if Needed"};
                hostCache.put(mobileHostEntryInfo.ifNeededList.elementAt(i), "");
                Object[][] newData = TableFunctions.insertRow(newRow, tblDomainList,
                                                        domainListTableModel, domainListTableModel.columnNames);
                if (newData != null) 
                {
                    domainListTableModel = new TableModel(newData, domainListTableModel.columnNames);
                    domainListTableModel.rowLength = domainListTableModel.getRowCount();
                    tblDomainList.setModel(domainListTableModel);
                }
            }
        }
	// Runs even when no mobile info was given, using the combo's current label, Automatic by
	// default, so connect on demand starts enabled before ToggleMobileHostEntryControls applies
	// the mobile checkbox.
	setCertControls(!((String)cmbCertPolicy.getSelectedItem()).equals("Disabled"));
    }

    private void setAddEnable()
    {
       String key = txtMatchDomain.getText().trim();
       // hostCache.get returns null for absent keys, so Add is enabled for any trimmed text not
       // yet listed. That includes the empty string, which btnAddDomainActionPerformed then
       // ignores.
       btnAddDomain.setEnabled(hostCache.get(key) == null);
    }

    private boolean userReconsidersActivateOnImport()
    {
        // Parenting the confirmation to the Mobile panel places it over that panel instead of the
        // whole screen.
        int result = JOptionPane.showConfirmDialog(MobileInfoPanel, "Another server list entry currently has this\n"
                                          +     "setting, but only one is allowed.  Do you\n"
                                          +     "want to make this entry selected instead?",
                                               "Alert", JOptionPane.OK_CANCEL_OPTION);

        // Any result other than OK, including closing the dialog, counts as reconsidering, and the
        // caller then unchecks the box. So this entry keeps the setting only if the user presses OK.
        return result != JOptionPane.OK_OPTION;
    }

    private void setCertControls(boolean enable) {
        cbConnectForDomains.setEnabled(enable);
	// Disabling also unticks connect on demand, so switching the policy to Disabled clears it;
	// enabling leaves the tick as it was.
	if (!enable) cbConnectForDomains.setSelected(false);
    }

    // Maps between the displayed certificate policy names and the stored ones.
    static String cpMapped(String userChoice) {
        // Finds the label's index in certPolicyUserChoices and returns the same index of
        // certPolicyChoices, so Disabled gives None; an unknown or null label falls through to
        // Auto.
        for (int i = 0; i < certPolicyUserChoices.length; i++)
            if (certPolicyUserChoices[i].equals(userChoice))
            	return certPolicyChoices[i];
        return "Auto";
    }

    static String cpUnmapped(String mappedString) {
        // Reverse lookup: None gives Disabled and Manual gives Manual, and anything unrecognised,
        // including null, gives Automatic.
        for (int i = 0; i < certPolicyChoices.length; i++)
            if (certPolicyChoices[i].equals(mappedString))
            	return certPolicyUserChoices[i];
        return "Automatic";
    }
	
    private void storeMobileInfo() 
    {
        // A new object is built instead of editing the old one, so domain lists from an earlier
        // load are not carried over.
        mobileHostEntryInfo = new MobileHostEntryInfo();
        mobileHostEntryInfo.activateOnImport = cbActivateOnImport.isSelected();
        mobileHostEntryInfo.connectOnDemand  = cbConnectForDomains.isSelected();
	mobileHostEntryInfo.certPolicy = cpMapped((String)cmbCertPolicy.getSelectedItem());
        // Rows are read up to rowLength, which the add and load paths resync after each rebuild.
        // Each row goes to neverList or ifNeededList by its exact action label, and a row with any
        // other label is skipped.
        for (int i = 0; i < domainListTableModel.rowLength; i++) 
        {
            String domain = (String)domainListTableModel.getValueAt(i, 0);
            String action = (String)domainListTableModel.getValueAt(i, 1);

            if (action.equals("Never Connect")) mobileHostEntryInfo.neverList.add(domain);
            if (action.equals("Connect if Needed")) mobileHostEntryInfo.ifNeededList.add(domain);
        }
    }

    // Variables declaration - do not modify
    private javax.swing.JLabel ASHLabel;
    private javax.swing.JTextField ASHTextField;
    private javax.swing.JPanel AppleAndroidSettingsPanel;
    private javax.swing.JPanel AppleMatchSettingsPanel;
    private javax.swing.JPanel AppleSettingsPanel;
    private javax.swing.JLabel CULabel;
    private javax.swing.JTextField CUTextField;
    private javax.swing.JPanel ConnectInfoPanel;
    private javax.swing.JPanel HostInfoPanel;
    private javax.swing.JTabbedPane HostInfoTabbedPane;
    private javax.swing.JPanel LoadBalHostsPanel;
    private javax.swing.JPanel MobileInfoPanel;
    private javax.swing.JCheckBox PFCPWCheckBox;
    private javax.swing.JPanel PrimaryHostPanel;
    private javax.swing.JPanel SCEPPanel;
    private javax.swing.JLabel TPLabel;
    private javax.swing.JTextField TPTextField;
    private javax.swing.JComboBox authmethodComboBox;
    private javax.swing.JLabel authmethodLabel;
    private javax.swing.JButton btnAddDomain;
    private javax.swing.JButton btnDeleteDomain;
    private javax.swing.JCheckBox cbActivateOnImport;
    private javax.swing.JCheckBox cbConnectForDomains;
    private javax.swing.JCheckBox cbIPhoneSettings;
    protected javax.swing.JComboBox cmbCertPolicy;
    private javax.swing.JComboBox cmbOnAction;
    private javax.swing.JLabel disableAlwaysOnLabel;
    private javax.swing.JTextField hostGroupUrlField;
    private javax.swing.JLabel hostGroupUrlLabel;
    private javax.swing.JTextField hostnameTextField;
    private javax.swing.JLabel ikeLabel;
    private javax.swing.JTextField ikeTextField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JLabel lblCertAuthHelp;
    private javax.swing.JLabel lblCertPolicy;
    private javax.swing.JLabel lblMatchDomain;
    private javax.swing.JLabel lblOnAction;
    public javax.swing.JButton loadBalAdd;
    public javax.swing.JButton loadBalDelete;
    public javax.swing.JList loadBalList;
    private javax.swing.JScrollPane loadBalScrollPane;
    private javax.swing.JLabel loadBalhostAddressLabel;
    public javax.swing.JTextField loadBalhostAddressTextField;
    private javax.swing.JComboBox ppComboBox;
    private javax.swing.JLabel ppLabel;
    private javax.swing.JCheckBox saoCheckBox;
    private javax.swing.JButton slBSAdd;
    private javax.swing.JButton slBSDelete;
    private javax.swing.JTextField slBSHostAddressTextField;
    private javax.swing.JList slBSList;
    private javax.swing.JButton slBSMoveDown;
    private javax.swing.JButton slBScancel;
    private javax.swing.JLabel slBShostAddressLabel1;
    private javax.swing.JButton slBSok;
    private javax.swing.JLabel slHostAddressLabel;
    private javax.swing.JTextField slHostAddressTextField;
    private javax.swing.JButton slbMoveUp;
    private javax.swing.JScrollPane spMatchDomain;
    private javax.swing.JTable tblDomainList;
    private javax.swing.JTextField txtMatchDomain;
    private javax.swing.JLabel userGroupLabel;
    private javax.swing.JTextField userGroupTextField;
    /**
     * Created in the constructor after initComponents, so it is still null while initComponents
     * runs.
     */
    public CertificatePinPanel CertificatePinTabPanel;
    /**
     * Starts with seven empty two-column rows. btnAddDomainActionPerformed and
     * initializeMobileSettings replace it with a rebuilt TableModel and reattach tblDomainList
     * each time. It is set before the constructor body runs, so initComponents can bind the table
     * to it.
     */
    public TableModel domainListTableModel = new TableModel(new Object[][]{ { null, null }, { null, null }, { null, null }, { null, null }, { null, null }, {null, null}, {null, null}}, new String[] { "Match Domain or Host", "On Demand Action" });
}
