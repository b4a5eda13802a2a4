/*
 * Edits one server list entry of a VPN profile in a dialog. The fields are a display name, a host
 * address and a user group (joined live into a read-only group URL), backup and load balancing
 * server lists, primary protocol and IKE settings, SCEP fields and optional mobile-only settings.
 * Values go in through the setters and come back through the getters, and getReturnValue reports
 * whether OK closed the dialog; OK and Cancel only hide it, so the getters still work afterwards.
 * Item listeners on the protocol, standard-auth and auth-method controls all end in setIkeFields,
 * so the enabled state of dependent controls follows the current choices. While the dialog is
 * active, the shared tool tip dismiss delay is tripled, and it is divided back when focus returns
 * to the VpnProfileEditor window.
 */
package com.cisco.acprofile.Vpn;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.ListFunctions;

import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.ToolTipManager;

/**
 * Every component sits at fixed pixel bounds inside one layered pane, so moving or resizing a
 * control means editing its setBounds values in initComponents.
 */
public class ServerListEntry extends javax.swing.JDialog {
    
    /**
     * Outcome flag read through getReturnValue. Only a successful OK sets it true, and Cancel sets
     * it false; closing by the window button leaves its current value, which is false on a new
     * dialog.
     */
    boolean bRetVal = false;
    /**
     * The parent frame, cast in the constructor. enableLoadBalServer casts it further to
     * VpnProfileEditor, and IPhoneSettingsEntry receives it as its parent.
     */
    AbstractEditor editor = null;
    
    boolean isAnotherActivateOnImport = false;
    /**
     * Backing model of the backup server list. The Add, Delete and Move buttons and the string
     * getter and setter all work on it, and its index order is the order getBackupServerListString
     * writes out.
     */
    DefaultListModel hostEntryBackupServerListModel = new DefaultListModel();
    /**
     * This initial instance is replaced in initComponents before loadBalList is bound, so the list
     * and every load balancing method use the second model.
     */
    DefaultListModel loadbalServerListModel = new DefaultListModel();
    /**
     * Mobile-only settings, where null means none. The OK handler sets it to null when the
     * checkbox is clear, and to a new default object when the checkbox is ticked but nothing was
     * edited.
     */
    private MobileHostEntryInfo mobileHostEntryInfo = null;

    
    /**
     * Minimum and initial dialog size in pixels, plus the offset from the parent's top-left
     * corner; for example, a parent at (100, 50) places the dialog at (125, 75).
     */
    private final int InitialWidth = 925;
    private final int InitialHeight = 600;
    private final int InitialOffset = 25;
    
    /**
     * Tool tips for the protocol combo box. ppComboBoxActionPerformed switches to the longer text
     * when IPsec is chosen and back to the short one for SSL.
     */
    private final String PP_DEFAULT_MSG="<html>This setting specifies the protocol the client uses to connect to the gateway.</html>";
    private final String PP_SPECIAL_MSG = "<html>This setting specifies the protocol the client uses to connect to the gateway.  A predeployed<br>client without a profile initially connects with SSL.  For more information about predeploying<br>a client profile with IPsec enabled, see the AnyConnect Secure Mobility Client Administrator Guide.</html>";

    /**
     * Creates the server list entry dialog.
     */
   public ServerListEntry(java.awt.Frame parent, boolean modal, MobileHostEntryInfo mobileInfo,
    		boolean isAnotherActivateOnImport) {
        super(parent, modal);
        setMinimumSize(new java.awt.Dimension(InitialWidth, InitialHeight));
        // The parent must be an AbstractEditor, and for enableLoadBalServer a VpnProfileEditor, or
        // a ClassCastException is thrown here or in that call.
        editor = ( AbstractEditor ) parent;
        
        // The order matters: editor must already be set and all components created before
        // enableLoadBalServer reads the Always On checkbox and changes those components' enabled
        // state.
        initComponents();
        enableLoadBalServer();
        
        // These explicit bounds override the size that pack chose in initComponents, placing the
        // dialog 25 pixels right of and below the parent.
        java.awt.Rectangle bounds = parent.getBounds();
        setBounds( bounds.x + InitialOffset,
                   bounds.y + InitialOffset,
                   InitialWidth,
                   InitialHeight );

        // Increase the tool tip duration
        ToolTipManager mgr = ToolTipManager.sharedInstance();
        // The delay belongs to the shared, application-wide manager; for example, 4000 ms becomes
        // 12000 ms, and processWindowEvent later divides it by three.
        mgr.setDismissDelay(3 * mgr.getDismissDelay() );
        
        this.mobileHostEntryInfo = mobileInfo;
        this.isAnotherActivateOnImport = isAnotherActivateOnImport;
        // These two lines run after enableLoadBalServer, so the Edit button's final state depends
        // only on whether mobile info was passed in, even when Always On is off.
        cbIPhoneSettings.setSelected( mobileInfo!=null );
        btnEditIPhone.setEnabled( mobileInfo!=null );
    }
 

    /**
     * Creates every component, connects each listener to its handler method, and places everything
     * at fixed bounds on jLayeredPane1. GroupLayout then gives the pane a preferred size of 929 by
     * 573 inside the content pane.
     */
    private void initComponents() {

        jLayeredPane1 = new javax.swing.JLayeredPane();
        hostnameTextField = new javax.swing.JTextField();
        slHostAddressLabel = new javax.swing.JLabel();
        slHostAddressTextField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        hostGroupUrlLabel = new javax.swing.JLabel();
        hostGroupUrlField = new javax.swing.JTextField();
        userGroupLabel = new javax.swing.JLabel();
        cbIPhoneSettings = new javax.swing.JCheckBox();
        btnEditIPhone = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();
        userGroupTextField = new javax.swing.JTextField();
        slBShostAddressLabel1 = new javax.swing.JLabel();
        loadBalDelete = new javax.swing.JButton();
        loadBalhostAddressLabel = new javax.swing.JLabel();
        slBSDelete = new javax.swing.JButton();
        slBSHostAddressTextField = new javax.swing.JTextField();
        BSSlistLabel = new javax.swing.JLabel();
        loadBalhostAddressTextField = new javax.swing.JTextField();
        loadBalAdd = new javax.swing.JButton();
        slBSAdd = new javax.swing.JButton();
        slBSMoveDown = new javax.swing.JButton();
        slbMoveUp = new javax.swing.JButton();
        disableAlwaysOnLabel = new javax.swing.JLabel();
        jSeparator5 = new javax.swing.JSeparator();
        BSSlistLabel3 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        slBSList = new javax.swing.JList<>();
        loadBalScrollPane = new javax.swing.JScrollPane();
        // Replaces the model from the field initializer; loadBalList is bound to this new instance
        // further down.
        loadbalServerListModel = new javax.swing.DefaultListModel<>();
        loadBalList = new javax.swing.JList<>();
        slBScancel = new javax.swing.JButton();
        CULabel = new javax.swing.JLabel();
        ASHTextField = new javax.swing.JTextField();
        CUTextField = new javax.swing.JTextField();
        ASHLabel = new javax.swing.JLabel();
        TPLabel = new javax.swing.JLabel();
        ppLabel = new javax.swing.JLabel();
        saoCheckBox = new javax.swing.JCheckBox();
        ikeLabel = new javax.swing.JLabel();
        authmethodLabel = new javax.swing.JLabel();
        PFCPWCheckBox = new javax.swing.JCheckBox();
        ppComboBox = new javax.swing.JComboBox<>();
        ikeTextField = new javax.swing.JTextField();
        TPTextField = new javax.swing.JTextField();
        authmethodComboBox = new javax.swing.JComboBox<>();
        slBSok = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();

        // Closing through the title bar disposes the dialog without running either button handler,
        // so bRetVal keeps whatever value it already had.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Server List Entry");

        setBackground(VpnProfileEditor.getBackgroundColor());

        jLayeredPane1.add(hostnameTextField);
        hostnameTextField.setBounds(210, 20, 220, 20);

        slHostAddressLabel.setText("FQDN or IP Address");
        jLayeredPane1.add(slHostAddressLabel);
        slHostAddressLabel.setBounds(20, 40, 120, 20);

        // Both focus loss and each key release rebuild the group URL, so the read-only field
        // follows typing one character at a time.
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
        jLayeredPane1.add(slHostAddressTextField);
        slHostAddressTextField.setBounds(20, 62, 294, 20);

        jLabel4.setText("/");
        jLayeredPane1.add(jLabel4);
        jLabel4.setBounds(320, 62, 20, 20);

        hostGroupUrlLabel.setText("Group URL");
        jLayeredPane1.add(hostGroupUrlLabel);
        hostGroupUrlLabel.setBounds(20, 90, 410, 20);

        // Read-only; updateHostGroupUrl is the only place in this class that writes it.
        hostGroupUrlField.setEditable(false);
        jLayeredPane1.add(hostGroupUrlField);
        hostGroupUrlField.setBounds(20, 110, 410, 20);

        userGroupLabel.setText("User Group");
        userGroupLabel.setToolTipText(
        		 "<html>\\n<p>\\nIf present, UserGroup will be used in conjunction with<br />\\n" +
        		 "HostAddress to form a Group based URL.<br />\\n" +
        		 "NOTE: Group based URL support requires ASA version 8.0.3 or<br />\\nlater.\\n</p>\\n</html>" );
        jLayeredPane1.add(userGroupLabel);
        userGroupLabel.setBounds(330, 40, 100, 20);

        cbIPhoneSettings.setText("Additional mobile-only settings");
        cbIPhoneSettings.setActionCommand("Additional iPhone settings");
        cbIPhoneSettings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbIPhoneSettingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(cbIPhoneSettings);
        cbIPhoneSettings.setBounds(480, 20, 230, 23);

        btnEditIPhone.setText("Edit...");
        btnEditIPhone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditIPhoneActionPerformed(evt);
            }
        });
        jLayeredPane1.add(btnEditIPhone);
        btnEditIPhone.setBounds(790, 20, 100, 23);
        jLayeredPane1.add(jSeparator3);
        jSeparator3.setBounds(20, 150, 890, 10);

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
        jLayeredPane1.add(userGroupTextField);
        userGroupTextField.setBounds(330, 62, 100, 20);

        slBShostAddressLabel1.setText("Host Address");
        jLayeredPane1.add(slBShostAddressLabel1);
        slBShostAddressLabel1.setBounds(40, 200, 110, 14);

        loadBalDelete.setText("Delete");
        // Starts disabled. On each settled selection change, loadBalListValueChanged passes it to
        // ListFunctions.listValueChanged_2.
        loadBalDelete.setEnabled(false);
        loadBalDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadBalDeleteActionPerformed(evt);
            }
        });
        jLayeredPane1.add(loadBalDelete);
        loadBalDelete.setBounds(790, 230, 100, 23);

        loadBalhostAddressLabel.setBackground(VpnProfileEditor.getBackgroundColor());
        loadBalhostAddressLabel.setText("Host Address");
        jLayeredPane1.add(loadBalhostAddressLabel);
        loadBalhostAddressLabel.setBounds(500, 200, 90, 14);

        slBSDelete.setText("Delete");
        // Starts disabled, like Move Up and Move Down below. All three buttons are passed to
        // ListFunctions.listValueChanged_4 on each settled selection change of the backup list.
        slBSDelete.setEnabled(false);
        slBSDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                slBSDeleteActionPerformed(evt);
            }
        });
        jLayeredPane1.add(slBSDelete);
        slBSDelete.setBounds(330, 290, 100, 23);
        jLayeredPane1.add(slBSHostAddressTextField);
        slBSHostAddressTextField.setBounds(170, 200, 144, 20);

        BSSlistLabel.setText("Load Balancing Server List");
        BSSlistLabel.setToolTipText(
        		"<html>\\n<p>\\nThis backup server list represents an override to the<br />\\n" +
        		"global one defined previously.\\n</p>\\n</html>");
        jLayeredPane1.add(BSSlistLabel);
        BSSlistLabel.setBounds(480, 158, 430, 20);

        loadBalhostAddressTextField.setToolTipText("Collection of one or more load balancing servers.");
        loadBalhostAddressTextField.setPreferredSize(new java.awt.Dimension(120, 20));
        jLayeredPane1.add(loadBalhostAddressTextField);
        loadBalhostAddressTextField.setBounds(630, 200, 143, 23);

        loadBalAdd.setText("Add");
        loadBalAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadBalAddActionPerformed(evt);
            }
        });
        jLayeredPane1.add(loadBalAdd);
        loadBalAdd.setBounds(790, 200, 100, 23);

        slBSAdd.setText("Add");
        slBSAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                slBSAddActionPerformed(evt);
            }
        });
        jLayeredPane1.add(slBSAdd);
        slBSAdd.setBounds(330, 200, 100, 23);

        slBSMoveDown.setText("Move Down");
        slBSMoveDown.setEnabled(false);
        slBSMoveDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                slBSMoveDownActionPerformed(evt);
            }
        });
        jLayeredPane1.add(slBSMoveDown);
        slBSMoveDown.setBounds(330, 260, 100, 23);

        slbMoveUp.setText("Move Up");
        slbMoveUp.setEnabled(false);
        slbMoveUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                slbMoveUpActionPerformed(evt);
            }
        });
        jLayeredPane1.add(slbMoveUp);
        slbMoveUp.setBounds(330, 230, 100, 23);

        disableAlwaysOnLabel.setText("\"Always On\" is disabled.  Load Balancing Fields have been disabled.");
        // Starts greyed out; enableLoadBalServer enables this notice only when Always On is off in
        // the editor.
        disableAlwaysOnLabel.setEnabled(false);
        jLayeredPane1.add(disableAlwaysOnLabel);
        disableAlwaysOnLabel.setBounds(500, 180, 430, 14);
        jLayeredPane1.add(jSeparator5);
        jSeparator5.setBounds(20, 350, 890, 10);

        BSSlistLabel3.setText("Backup Server List");
        BSSlistLabel3.setToolTipText(
        		"<html>\\n<p>\\nThis backup server list represents an override to the<br />\\n" +
        	    "global one defined previously.\\n</p>\\n</html>");
        jLayeredPane1.add(BSSlistLabel3);
        BSSlistLabel3.setBounds(20, 158, 430, 20);

        slBSList.setModel(hostEntryBackupServerListModel);
        // Single selection keeps Delete, Move Up and Move Down aimed at exactly one backup server.
        slBSList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        slBSList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                slBSListValueChanged(evt);
            }
        });
        jScrollPane2.setViewportView(slBSList);

        jLayeredPane1.add(jScrollPane2);
        jScrollPane2.setBounds(170, 230, 144, 100);

        loadBalList.setModel(loadbalServerListModel);
        loadBalList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                loadBalListValueChanged(evt);
            }
        });
        loadBalScrollPane.setViewportView(loadBalList);

        jLayeredPane1.add(loadBalScrollPane);
        loadBalScrollPane.setBounds(630, 230, 143, 100);

        slBScancel.setText("Cancel");
        slBScancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                slBScancelActionPerformed(evt);
            }
        });
        jLayeredPane1.add(slBScancel);
        slBScancel.setBounds(470, 530, 80, 23);

        CULabel.setText("CA URL");
        jLayeredPane1.add(CULabel);
        CULabel.setBounds(480, 400, 110, 14);
        jLayeredPane1.add(ASHTextField);
        ASHTextField.setBounds(710, 373, 180, 20);
        jLayeredPane1.add(CUTextField);
        CUTextField.setBounds(710, 400, 180, 20);

        ASHLabel.setText("Automatic SCEP Host");
        jLayeredPane1.add(ASHLabel);
        ASHLabel.setBounds(480, 375, 170, 14);

        TPLabel.setText("CA Thumbprint");
        jLayeredPane1.add(TPLabel);
        TPLabel.setBounds(480, 450, 110, 14);

        ppLabel.setText("Primary Protocol");
        jLayeredPane1.add(ppLabel);
        ppLabel.setBounds(20, 375, 150, 14);

        saoCheckBox.setText("Standard Authentication Only (IOS gateways)");
        saoCheckBox.setToolTipText(
        		"This setting denotes IOS gateways that support only standards-based authentication methods.");
        // Starts disabled, and only becomes usable once the protocol combo box switches to IPsec.
        saoCheckBox.setEnabled(false);
        saoCheckBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                saoCheckBoxItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(saoCheckBox);
        saoCheckBox.setBounds(38, 398, 280, 20);

        ikeLabel.setText("IKE Identity");
        // The IKE identity and auth method controls start disabled and are enabled only through
        // the saoCheckBox and setIkeFields chain.
        ikeLabel.setEnabled(false);
        jLayeredPane1.add(ikeLabel);
        ikeLabel.setBounds(70, 450, 120, 14);

        authmethodLabel.setText("Auth Method During IKE Negotiation");
        authmethodLabel.setEnabled(false);
        jLayeredPane1.add(authmethodLabel);
        authmethodLabel.setBounds(70, 420, 240, 14);

        PFCPWCheckBox.setText("Prompt For Challenge Password");
        jLayeredPane1.add(PFCPWCheckBox);
        PFCPWCheckBox.setBounds(477, 420, 260, 23);

        // Index 0 is SSL and index 1 is IPsec; setPrimaryProtocol selects by these positions.
        ppComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {"SSL", "IPsec" }));
        ppComboBox.setToolTipText("<html>This setting specifies the protocol the client uses to connect to the gateway.</html>");
        // The item listener drives enabled state and the action listener swaps the tool tip; a
        // selection change fires both.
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
        jLayeredPane1.add(ppComboBox);
        ppComboBox.setBounds(330, 373, 100, 20);

        ikeTextField.setToolTipText("This specifies the IKE identity, used as the IKE IDi payload.");
        ikeTextField.setEnabled(false);
        jLayeredPane1.add(ikeTextField);
        ikeTextField.setBounds(70, 470, 360, 20);
        jLayeredPane1.add(TPTextField);
        TPTextField.setBounds(710, 450, 180, 20);

        authmethodComboBox.setModel(
        		new javax.swing.DefaultComboBoxModel<>(new String[] {"IKE-ECDSA", "IKE-RSA", "EAP-MD5", "EAP-MSCHAPv2", "EAP-GTC"}));
        authmethodComboBox.setToolTipText("This specifies the specific authentication method that the client will use during IKE negotiations.");
        authmethodComboBox.setEnabled(false);
        authmethodComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                authmethodComboBoxItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(authmethodComboBox);
        authmethodComboBox.setBounds(330, 420, 100, 20);

        slBSok.setText("OK");
        slBSok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                slBSokActionPerformed(evt);
            }
        });
        jLayeredPane1.add(slBSok);
        slBSok.setBounds(370, 530, 80, 23);

        jLabel1.setText("Host Display Name (required)");
        jLabel1.setToolTipText("<html>\\\\n<p>\\\\n" +
        		"Can be an alias used to refer to the host or an  FQDN or<br />\\\\n" +
        		"IP address.  If an FQDN or IP address is used, a<br />\\\\n" +
        		"HostAddress is not required.\\\\n</p>\\\\n</html>");
        jLayeredPane1.add(jLabel1);
        jLabel1.setBounds(20, 20, 180, 20);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLayeredPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 929, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(28, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLayeredPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 573, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(20, Short.MAX_VALUE))
        );

        // pack sizes the dialog from the layout, but the constructor's later setBounds call
        // overrides that size.
        pack();
    }

   /**
    * Only deactivation toward the VpnProfileEditor window restores the tool tip delay;
    * deactivation to any other window keeps it tripled. The integer division turns, for example,
    * 12000 ms back into 4000 ms.
    */
   protected void processWindowEvent(WindowEvent e) {
        // When focus goes back to the editor restore the tool tip dismiss duration
        if( e.getID() == WindowEvent.WINDOW_DEACTIVATED &&
                e.getOppositeWindow() instanceof VpnProfileEditor ) {
            ToolTipManager mgr = ToolTipManager.sharedInstance();
            mgr.setDismissDelay(mgr.getDismissDelay()/3);
        }
        // The superclass call runs for every event, so window listeners and the dispose-on-close
        // behaviour keep working.
        super.processWindowEvent(e);
    }

   /**
    * Joins host and group with a slash and leaves out empty parts. For example, host gw1 with
    * group sales gives gw1/sales, group only gives sales, host only gives gw1, and both empty give
    * an empty field.
    */
   private void updateHostGroupUrl() {
       String userGroup = userGroupTextField.getText();
       String hostAddress = slHostAddressTextField.getText();
       StringBuffer buff = new StringBuffer();
       if( hostAddress!=null && hostAddress.isEmpty()==false )
           buff.append( hostAddress );
       if( userGroup!=null && userGroup.isEmpty()==false ) {
           // The slash is added only between two non-empty parts, so the URL never starts with
           // one.
           if( buff.length()>0 )
               buff.append("/");
           buff.append( userGroup );
       }
       hostGroupUrlField.setText( buff.toString() );
   }
   private void slHostAddressTextFieldFocusLost(java.awt.event.FocusEvent evt) {
       updateHostGroupUrl();
   }

   private void slHostAddressTextFieldKeyReleased(java.awt.event.KeyEvent evt) {
       updateHostGroupUrl();
   }

   private void slHostAddressTextFieldKeyTyped(java.awt.event.KeyEvent evt) {
       // nothing yet
   }

   private void cbIPhoneSettingsActionPerformed(java.awt.event.ActionEvent evt) {
       // Unticking only disables Edit and leaves mobileHostEntryInfo as it is; the OK handler
       // decides whether to discard it.
       btnEditIPhone.setEnabled(cbIPhoneSettings.isSelected());
   }

   /**
    * Opens IPhoneSettingsEntry with the main editor as parent, the current mobile info (which may
    * be null) and this dialog.
    */
   private void btnEditIPhoneActionPerformed(java.awt.event.ActionEvent evt) {
       (new IPhoneSettingsEntry( editor, true, mobileHostEntryInfo, this)).setVisible(true);
   }

   private void userGroupTextFieldFocusLost(java.awt.event.FocusEvent evt) {
       updateHostGroupUrl();
   }

   private void userGroupTextFieldKeyReleased(java.awt.event.KeyEvent evt) {
       updateHostGroupUrl();
   }

   private void userGroupTextFieldKeyTyped(java.awt.event.KeyEvent evt) {
       // nothing yet
   }

   private void loadBalDeleteActionPerformed(java.awt.event.ActionEvent evt) {
       // The removal logic lives in ListFunctions; this handler only pairs the list with its own
       // model.
       ListFunctions.delete(loadBalList, loadbalServerListModel);
   }

   private void slBSDeleteActionPerformed(java.awt.event.ActionEvent evt) {
       ListFunctions.delete(slBSList, hostEntryBackupServerListModel);
   }

   private void loadBalAddActionPerformed(java.awt.event.ActionEvent evt) {
    	ListFunctions.add(loadBalList, loadbalServerListModel, loadBalhostAddressTextField);
   }

   private void slBSAddActionPerformed(java.awt.event.ActionEvent evt) {
	   // Names containing < or & produce an error dialog and leave the list unchanged. Any other
	   // name goes to ListFunctions.add, which is given the text field itself rather than the
	   // string.
	   String slBSName = slBSHostAddressTextField.getText();
       if (slBSName.contains("<") || slBSName.contains("&")) {
         JOptionPane.showMessageDialog(this, "\"<\" and \"&\" are not accepted in the hostname due to compliance of XML schema.\n", "Error", JOptionPane.ERROR_MESSAGE);
       }
       else {        	
    	   ListFunctions.add(slBSList, hostEntryBackupServerListModel, slBSHostAddressTextField);
       }

   }

   private void slBSMoveDownActionPerformed(java.awt.event.ActionEvent evt) {
       // Reorders entries in the backup model, and getBackupServerListString writes them out in
       // that order.
       ListFunctions.moveDown(slBSList, hostEntryBackupServerListModel);
   }

   private void slbMoveUpActionPerformed(java.awt.event.ActionEvent evt) {
       ListFunctions.moveUp(slBSList, hostEntryBackupServerListModel);
   }

   private void slBSListValueChanged(javax.swing.event.ListSelectionEvent evt) {
       // Skips the events fired while a selection gesture is still in progress, so the buttons
       // update once per finished change.
       if (!evt.getValueIsAdjusting()) {
           ListFunctions.listValueChanged_4(slBSList,hostEntryBackupServerListModel, slBSDelete, slbMoveUp, slBSMoveDown);
	    }
   }

   private void loadBalListValueChanged(javax.swing.event.ListSelectionEvent evt) {
   	if (!evt.getValueIsAdjusting()) {
           // Only Delete depends on the load balancing selection, since that list has no move
           // buttons.
           ListFunctions.listValueChanged_2(loadBalList,loadbalServerListModel, loadBalDelete);
		}
   }

   private void slBScancelActionPerformed(java.awt.event.ActionEvent evt) {
       // Hides without disposing, so the owner can still query the dialog; bRetVal false tells the
       // owner the values were not confirmed.
       bRetVal = false;
       setVisible(false);
   }

   private void saoCheckBoxItemStateChanged(java.awt.event.ItemEvent evt) {
       // Both states are tested because an item event reports either one. Once the auth method
       // controls change, setIkeFields recomputes the IKE identity controls from them.
       if( evt.getStateChange() == java.awt.event.ItemEvent.SELECTED ) {
           authmethodComboBox.setEnabled(true);
           authmethodLabel.setEnabled(true);
       }
       if( evt.getStateChange() == java.awt.event.ItemEvent.DESELECTED ) {
           authmethodComboBox.setEnabled(false);
           authmethodLabel.setEnabled(false);
       }
       setIkeFields();
   }

   /**
    * Reads the current selection rather than the event, so the deselect and select events a
    * JComboBox fires for one change both lead to the same result. SSL disables Standard
    * Authentication Only and the auth method. IPsec enables the checkbox and re-enables the auth
    * method only if the checkbox is already ticked.
    */
   private void ppComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {
       String protocol = (String)ppComboBox.getSelectedItem();
       if( protocol.compareToIgnoreCase("SSL") == 0 ) {
           saoCheckBox.setEnabled(false);
           authmethodComboBox.setEnabled(false);
           authmethodLabel.setEnabled(false);
       }
       else {
           saoCheckBox.setEnabled(true);
           if ( saoCheckBox.isSelected()) {
               authmethodComboBox.setEnabled(true);
               authmethodLabel.setEnabled(true);
           }
       }
       setIkeFields();
   }

   private void ppComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
       String ppToolTip = (String) ppComboBox.getSelectedItem();
       // The model holds only these two items, so each selection sets one of the two tool tips.
       if (ppToolTip.equals("SSL"))
           ppComboBox.setToolTipText(PP_DEFAULT_MSG);
       if (ppToolTip.equals("IPsec"))
           ppComboBox.setToolTipText(PP_SPECIAL_MSG);
   }

   private void authmethodComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {
       // Changing the auth method can switch the IKE identity field on or off.
       setIkeFields();
   }

   private void slBSokActionPerformed(java.awt.event.ActionEvent evt) {
       // Only the display name is required; host address and user group may be empty. A failed
       // check keeps the dialog open and leaves bRetVal unchanged.
       if( hostnameTextField.getText().equals("") ) {
           JOptionPane.showMessageDialog(this, "Hostname is required!", "Error", JOptionPane.ERROR_MESSAGE);
       } else {
           // Brings the mobile info in line with the checkbox. Unticked discards any settings;
           // ticked with no earlier edit stores a new MobileHostEntryInfo, so getMobileSettingsStr
           // then reports details.
           if( !cbIPhoneSettings.isSelected() )
               mobileHostEntryInfo = null;
           else if( mobileHostEntryInfo==null )
               mobileHostEntryInfo = new MobileHostEntryInfo();
           // Hidden rather than disposed, so the getters still return the entered values.
           bRetVal = true;
           setVisible(false);
       }
   }

   /**
    * The IKE identity is enabled only when the auth method combo is enabled and holds EAP-MD5,
    * EAP-MSCHAPv2 or EAP-GTC; IKE-RSA, IKE-ECDSA or a disabled combo disable it. For example,
    * IPsec with Standard Authentication Only ticked and EAP-GTC selected enables the field.
    */
   private void setIkeFields() {
       // A disabled combo returns early, so a stale selection in it never enables the identity
       // field.
       if ( !authmethodComboBox.isEnabled()) {
           ikeLabel.setEnabled(false);
           ikeTextField.setEnabled(false);
           return;
       }

       String authMethod = (String)authmethodComboBox.getSelectedItem();
       if ( !(authMethod.compareToIgnoreCase("IKE-RSA") == 0) &&
            !(authMethod.compareToIgnoreCase("IKE-ECDSA") == 0)) {
           ikeLabel.setEnabled(true);
           ikeTextField.setEnabled(true);
       } else {
           ikeLabel.setEnabled(false);
           ikeTextField.setEnabled(false);
       }
   }
        
    /**
     * Any protocol other than SSL (compared ignoring case) selects IPsec. An auth method that
     * matches none of the five names leaves the current selection, initially IKE-ECDSA. Each
     * selection change fires the listeners above, so enabled state is recomputed while values are
     * set. A null primProtocol or authMethod throws NullPointerException at the comparisons.
     */
    public void setPrimaryProtocol( PrimaryProtocol protocol ) {
        if (protocol.primProtocol.compareToIgnoreCase("SSL") == 0)
            this.ppComboBox.setSelectedIndex(0);
        else
            this.ppComboBox.setSelectedIndex(1);

        this.saoCheckBox.setSelected(protocol.standardAuth);

        if (protocol.authMethod.compareToIgnoreCase("IKE-ECDSA") == 0)
            this.authmethodComboBox.setSelectedIndex(0);
        else if (protocol.authMethod.compareToIgnoreCase("IKE-RSA") == 0)
            this.authmethodComboBox.setSelectedIndex(1);
        else if (protocol.authMethod.compareToIgnoreCase("EAP-MD5") == 0)
            this.authmethodComboBox.setSelectedIndex(2);
        else if (protocol.authMethod.compareToIgnoreCase("EAP-MSCHAPv2") == 0)
            this.authmethodComboBox.setSelectedIndex(3);
        else if (protocol.authMethod.compareToIgnoreCase("EAP-GTC") == 0)
            this.authmethodComboBox.setSelectedIndex(4);

        this.ikeTextField.setText(protocol.ikeIdentity);
    }

    /**
     * Reads every control whether it is enabled or not, so an SSL entry still carries the auth
     * method and IKE identity last shown.
     */
    public PrimaryProtocol getPrimaryProtocol() {
        PrimaryProtocol protocol = new PrimaryProtocol();

        protocol.primProtocol = (String)this.ppComboBox.getSelectedItem();
        protocol.standardAuth = this.saoCheckBox.isSelected();
        protocol.authMethod = (String)this.authmethodComboBox.getSelectedItem();
        protocol.ikeIdentity = this.ikeTextField.getText();

        return protocol;
    }

    public boolean getReturnValue( ) {
        return bRetVal;
    }
    
    public String getHostName() {
        return this.hostnameTextField.getText();
    }

    public void setHostName(String HostName) {
	 this.hostnameTextField.setText(HostName);
    }

    public String getHostAddress() {
        return this.slHostAddressTextField.getText();
    }

    public void setHostAddress(String HostAddress) {
	 this.slHostAddressTextField.setText(HostAddress);
    }

    public String getUserGroup() {
        return this.userGroupTextField.getText();
    }

    public void setUserGroup(String UserGroup) {
	 this.userGroupTextField.setText(UserGroup);
    }

    /**
     * Summary text: "See Details" once the entry has its own backup servers, and "-- Inherited --"
     * when the list is empty.
     */
    public String getBackupServerString() {
        if( hostEntryBackupServerListModel.getSize() > 0 ) {
            return "See Details";
        }
        else
            return "-- Inherited --";
    }

    /**
     * Puts a comma and newline after every entry except the last, which ends with a newline alone.
     * For example, entries a and b give a, comma, newline, b, newline; an empty list gives an
     * empty string.
     */
    public String getBackupServerListString() {
        String ListString = "";

        for (int ii = 0; ii < hostEntryBackupServerListModel.getSize(); ii++) {
            if (ii+1 < hostEntryBackupServerListModel.getSize())
                ListString += hostEntryBackupServerListModel.elementAt(ii) + "," + "\n";
            else
                ListString += hostEntryBackupServerListModel.elementAt(ii) + "\n";
        }

        return ListString;
    }

    /**
     * Null or empty input leaves the list unchanged. Otherwise the text is split on the
     * two-character sequence comma-newline, empty pieces are skipped, and each piece goes through
     * the text field and ListFunctions.add just as with the Add button. Entries are appended to
     * any already present, and the text field is left holding the last piece.
     */
    public void setBackupServerListString(String ListString) {
        if (ListString == null || ListString.length() == 0) {
            return;
        }

        String delims = ",\n";
        String tempArray[] = ListString.split(delims);

        for (int i = 0; i < tempArray.length; i++) {
            if (!tempArray[i].equals("")) {
                this.slBSHostAddressTextField.setText(tempArray[i]);
                ListFunctions.add(slBSList, hostEntryBackupServerListModel, slBSHostAddressTextField);
            }
        }
    }

    /**
     * Same comma-newline format as getBackupServerListString, applied to the load balancing model.
     */
    public String getLoadBalServerListString() {
        String ListString = "";

        for (int ii = 0; ii < loadbalServerListModel.getSize(); ii++) {
            if (ii+1 < loadbalServerListModel.getSize())
                ListString += loadbalServerListModel.elementAt(ii) + "," + "\n";
            else
                ListString += loadbalServerListModel.elementAt(ii) + "\n";
        }

        return ListString;
    }

    /**
     * Mirrors setBackupServerListString for the load balancing list: pieces are split on
     * comma-newline, empty ones skipped, and the rest appended through the load balancing text
     * field.
     */
    public void setLoadBalServerListString(String ListString) {
        if (ListString == null || ListString.length() == 0) {
            return;
        }

        String delims = ",\n";
       String tempArray[] = ListString.split(delims);

        for (int i = 0; i < tempArray.length; i++) {
            if (!tempArray[i].equals("")) {
                this.loadBalhostAddressTextField.setText(tempArray[i]);
                ListFunctions.add(loadBalList, loadbalServerListModel, loadBalhostAddressTextField);
            }
        }
    }

    public String getASH() {
        return this.ASHTextField.getText();
    }

    public void setASH(String ASH) {
        this.ASHTextField.setText(ASH);
    }

    /**
     * Returns only a summary: empty when there is no CA URL and "See Details" otherwise.
     * getCUString returns the URL itself.
     */
    public String getCU() {
        if( this.CUTextField.getText().equals("") )
        	return "";
        else
        	return "See Details";
    }

    /**
     * Maps an empty CA URL to null, unlike getCU, which returns an empty string for it.
     */
    public String getCUString() {
    	if(this.CUTextField.getText().equals("") )
    		return null;
    	else
    		return this.CUTextField.getText();
    }    	
    public void setCU(String CU) {
        this.CUTextField.setText(CU);
    }

    public String getTP() {
        return this.TPTextField.getText();
    }

    public void setTP(String TP) {
        this.TPTextField.setText(TP);
    }

    public boolean getPFCPW() {
        return this.PFCPWCheckBox.isSelected();
    }

    public void setPFCPW(boolean PFCPW) {
        this.PFCPWCheckBox.setSelected(PFCPW);
    }

    /**
     * With Always On ticked in the editor's preferences panel, only the notice label is greyed and
     * the other controls keep their state. With it clear, the notice is enabled and the load
     * balancing label, field, list, Add and Delete buttons are disabled, along with the mobile
     * Edit button.
     */
    public void enableLoadBalServer() {
    	if (((VpnProfileEditor)editor).preferences2Panel.AlwaysOnCheckBox.isSelected()) {
            disableAlwaysOnLabel.setEnabled(false);
        } else {
            disableAlwaysOnLabel.setEnabled(true);
            BSSlistLabel.setEnabled(false);
            loadBalhostAddressLabel.setEnabled(false);
            loadBalhostAddressTextField.setEnabled(false);
            loadBalList.setEnabled(false);
            btnEditIPhone.setEnabled(false);
            loadBalAdd.setEnabled(false);
            loadBalDelete.setEnabled(false);
        }
    }

    /**
     * Returns "See Details" whenever mobile info exists, including the default object created by
     * OK, and an empty string otherwise.
     */
    public String getMobileSettingsStr() {
       if( mobileHostEntryInfo!=null )
           return "See Details";
       else
           return "";
    }
        
    /**
     * Package-level setter that replaces the mobile info object; it does not change the checkbox
     * or the Edit button.
     */
    void updateMobileInfo( MobileHostEntryInfo mobileInfo ) {
        mobileHostEntryInfo = mobileInfo;
    }
    
    /**
     * Returns null when the entry has no mobile settings.
     */
    MobileHostEntryInfo getMobileSettings() {
        return mobileHostEntryInfo;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JButton btnEditIPhone;
    private javax.swing.JCheckBox cbIPhoneSettings;
    private javax.swing.JLabel hostGroupUrlLabel;
    private javax.swing.JTextField hostGroupUrlField;
    private javax.swing.JLabel userGroupLabel;
    private javax.swing.JTextField userGroupTextField;
    
    private javax.swing.JLabel ASHLabel;
    private javax.swing.JTextField ASHTextField;
    private javax.swing.JLabel BSSlistLabel;
    private javax.swing.JLabel BSSlistLabel3;
    private javax.swing.JCheckBox PFCPWCheckBox;
    private javax.swing.JLabel CULabel;
    private javax.swing.JTextField CUTextField;
    private javax.swing.JLabel TPLabel;
    private javax.swing.JTextField TPTextField;
    /**
     * Protected, like ppComboBox, saoCheckBox and ikeTextField, so the package and subclasses can
     * reach these protocol controls directly.
     */
    protected javax.swing.JComboBox authmethodComboBox;
    private javax.swing.JLabel authmethodLabel;
    private javax.swing.JLabel disableAlwaysOnLabel;
    private javax.swing.JTextField hostnameTextField;
    private javax.swing.JLabel ikeLabel;
    protected javax.swing.JTextField ikeTextField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator5;
    /**
     * The load balancing controls and the Edit button are public, so any class can reach them
     * directly.
     */
    public javax.swing.JButton loadBalAdd;
    public javax.swing.JButton loadBalDelete;
    public javax.swing.JList loadBalList;
    private javax.swing.JScrollPane loadBalScrollPane;
    private javax.swing.JLabel loadBalhostAddressLabel;
    public javax.swing.JTextField loadBalhostAddressTextField;
    protected javax.swing.JComboBox ppComboBox;
    private javax.swing.JLabel ppLabel;
    protected javax.swing.JCheckBox saoCheckBox;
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
    // End of variables declaration//GEN-END:variables
}
