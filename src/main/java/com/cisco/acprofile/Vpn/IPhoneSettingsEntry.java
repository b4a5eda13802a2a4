/*
 * Swing dialog that edits one server list entry's mobile settings: the certificate policy,
 * activate-on-import, connect-on-demand, and a table of domains or hosts, each with an on-demand
 * action. The constructor copies a MobileHostEntryInfo into the controls and table, and hostCache
 * mirrors the table's first column so Add stays disabled for a name already listed. OK rebuilds a
 * fresh MobileHostEntryInfo from the controls and table and passes it to
 * parentPanel.updateMobileInfo; Cancel only hides the dialog. The certificate policy is stored as
 * "Auto"/"Manual"/"None" but shown as "Automatic"/"Manual"/"Disabled", and cpMapped and cpUnmapped
 * convert between the two by array index.
 */
package com.cisco.acprofile.Vpn;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.TableFunctions;
import com.cisco.acprofile.TableModel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class IPhoneSettingsEntry extends javax.swing.JDialog
{
	/**
	 * Set by casting the parent frame, so the constructor requires that frame to be an
	 * AbstractEditor or it throws ClassCastException.
	 */
	AbstractEditor editor = null;
	ServerListEntry parentPanel = null;
	/**
	 * Replaced with a new object on OK, so the instance passed in is never modified here.
	 */
	MobileHostEntryInfo mobileInfo = null;
	/**
	 * Used as a set of the trimmed names currently in the table; the values are always the empty
	 * string, and only presence of a key is checked.
	 */
	private Hashtable<String, String> hostCache = null;
    private final int InitialWidth = 510;
    
    private final int InitialHeight = 480;
    
    /**
     * Pixels the dialog is shifted right and down from the parent's top-left corner, e.g. a parent
     * at (100, 200) puts the dialog at (125, 225) with size 510 x 480.
     */
    private final int InitialOffset = 25;

    private static final String helpManual = "Initial certificate will be selected based on Certificate Matching rules.";
    
    private static final String helpAuto = "Automatically choose client certificate to use.";
    
    private static final String helpNone = "Client Certificate will never be used for authentication.";
	
	/**
	 * Index-aligned with certPolicyUserChoices: entry i here is the stored form of entry i there,
	 * so both arrays must keep the same order and length.
	 */
	private static final String[] certPolicyChoices = {"Auto", "Manual", "None"};
	
	private static final String[] certPolicyUserChoices = {"Automatic", "Manual", "Disabled"};
	
	/**
	 * Starts with four empty rows; inserting a row can replace this field with a new model, so
	 * code must read the current field rather than a saved reference.
	 */
	public TableModel domainListTableModel = new TableModel(
			new Object [][] {
					{null, null},
		            {null, null},
		            {null, null},
		            {null, null}
		        },
		        new String [] {
		            "Match Domain or Host", "On Demand Action"
		        }
	);
	
    public IPhoneSettingsEntry(java.awt.Frame parent, boolean modal, MobileHostEntryInfo info, ServerListEntry parentPanel)
    {
        super(parent, modal);
	    // The minimum size equals the initial size, so the dialog can grow but not shrink below
	    // 510 x 480.
	    setMinimumSize(new Dimension(InitialWidth, InitialHeight));

	    editor = (AbstractEditor)parent;
	    this.parentPanel = parentPanel;
	    hostCache = new Hashtable<String, String>();
	    
        initComponents();

	    // Positioning runs after initComponents, because initComponents ends with pack(), which
	    // would otherwise override these bounds.
	    java.awt.Rectangle parentBounds = parent.getBounds();
	    setBounds(parentBounds.x + InitialOffset,
	              parentBounds.y + InitialOffset,
	              InitialWidth, InitialHeight);

	    mobileInfo = info;
	   
	    if (mobileInfo != null)
	    {
	 	    cbActivateOnImport.setSelected(mobileInfo.activateOnImport);
	 	    cbConnectForDomains.setSelected(mobileInfo.connectOnDemand);
	 	    // The stored policy is converted to its UI label first; an unknown or null value shows
	 	    // as "Automatic".
	 	    cmbCertPolicy.setSelectedItem(cpUnmapped(mobileInfo.certPolicy));

	 	    int hostListSize = mobileInfo.neverList.size() + mobileInfo.ifNeededList.size();
	 	    Object rowdata[] = null;
	 	    // Never-connect hosts are loaded before connect-if-needed hosts, so on reopening the
	 	    // table is grouped by action rather than kept in the order the user entered them.
	 	    for (int i = 0; i < mobileInfo.neverList.size(); i++)
	 	    {
	 	    	rowdata = new Object[2];
	 	    	rowdata[0] = mobileInfo.neverList.elementAt(i);
	 	    	rowdata[1] = "Never Connect";
	 	    	
	 	    	hostCache.put(mobileInfo.neverList.elementAt(i), "");
	 	    	
				// Table insert code.
				Object[][] newData = TableFunctions.insertRow(rowdata,
						                                      tblDomainList,
						                                      domainListTableModel,
						                                      domainListTableModel.columnNames);
				
				// A non-null result means insertRow produced a new data array; the model is
				// rebuilt around it, rowLength is reset to the real row count, and the table
				// switches to the new model.
				if (newData != null)
				{
					domainListTableModel = new TableModel(newData, domainListTableModel.columnNames);
					domainListTableModel.rowLength = domainListTableModel.getRowCount();
		    		tblDomainList.setModel(domainListTableModel);
				}
	 	    }

	 	    for (int i = 0; i < mobileInfo.ifNeededList.size(); i++)
	 	    {
	 	    	rowdata = new Object[2];
	 	    	rowdata[0] = mobileInfo.ifNeededList.elementAt(i);
	 	    	rowdata[1] = "Connect if Needed";
	 	    	
	 	    	hostCache.put(mobileInfo.ifNeededList.elementAt(i), "");
	 	    	
				// Table insert code.
				Object[][] newData = TableFunctions.insertRow(rowdata,
						                                      tblDomainList,
						                                      domainListTableModel,
						                                      domainListTableModel.columnNames);
				
				if (newData != null)
				{
					domainListTableModel = new TableModel(newData, domainListTableModel.columnNames);
					domainListTableModel.rowLength = domainListTableModel.getRowCount();
		    		tblDomainList.setModel(domainListTableModel);
				}
	 	    }
	    }

	    // Runs whether or not info was given; with no info the combo keeps its default
	    // "Automatic", so the connect-on-demand checkbox starts enabled.
	    boolean enable = !((String)cmbCertPolicy.getSelectedItem()).equals("Disabled");
	    
        setCertControls(enable);
 
        // Sets the Add button from the empty text field and the freshly filled hostCache.
        setAddEnable();
    }
    
    /**
     * Builds the controls with fixed pixel bounds on a layered pane that GroupLayout stretches to
     * fill the dialog. lblMatchGroup, jLabel1 and jLabel3 hold no text and serve only as
     * titled-border frames around groups of controls.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        jLayeredPane1 = new javax.swing.JLayeredPane();
        lblCertPolicy = new javax.swing.JLabel();
        spMatchDomain = new javax.swing.JScrollPane();
        tblDomainList = new javax.swing.JTable();
        lblOnAction = new javax.swing.JLabel();
        lblMatchDomain = new javax.swing.JLabel();
        cmbCertPolicy = new javax.swing.JComboBox();
        cbActivateOnImport = new javax.swing.JCheckBox();
        cbConnectForDomains = new javax.swing.JCheckBox();
        txtMatchDomain = new javax.swing.JTextField();
        btnAddDomain = new javax.swing.JButton();
        cmbOnAction = new javax.swing.JComboBox();
        btnDeleteDomain = new javax.swing.JButton();
        lblMatchGroup = new javax.swing.JLabel();
        slBSok = new javax.swing.JButton();
        slBScancel = new javax.swing.JButton();
        lblCertAuthHelp = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Mobile Settings");
        setBackground(VpnProfileEditor.getBackgroundColor());
		
        lblCertPolicy.setText("Certificate Authentication:");
        lblCertPolicy.setBounds(40, 40, 210, 20);
        jLayeredPane1.add(lblCertPolicy, JLayeredPane.DEFAULT_LAYER);
        tblDomainList.setModel(domainListTableModel);
        spMatchDomain.setViewportView(tblDomainList);
        spMatchDomain.setBounds(40, 300, 320, 90);
        jLayeredPane1.add(spMatchDomain, JLayeredPane.DEFAULT_LAYER);
        lblOnAction.setText("On Demand Action");
        lblOnAction.setBounds(50, 250, 150, 20);
        jLayeredPane1.add(lblOnAction, JLayeredPane.DEFAULT_LAYER);
        lblMatchDomain.setText("Match Domain or Host");
        lblMatchDomain.setBounds(50, 220, 150, 20);
        jLayeredPane1.add(lblMatchDomain, JLayeredPane.DEFAULT_LAYER);
        cmbCertPolicy.setModel(new javax.swing.DefaultComboBoxModel(certPolicyUserChoices));
        // The default selection is made before the listener below is attached, so it does not run
        // cmbCertPolicyActionPerformed.
        cmbCertPolicy.setSelectedItem(certPolicyUserChoices[0]);
        cmbCertPolicy.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cmbCertPolicyActionPerformed(evt);
            }
        });
        cmbCertPolicy.setBounds(290, 40, 130, 20);
        jLayeredPane1.add(cmbCertPolicy, JLayeredPane.DEFAULT_LAYER);
        cbActivateOnImport.setText("Make this Server List Entry active when profile is imported");
        cbActivateOnImport.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cbActivateOnImportActionPerformed(evt);
            }
        });
        cbActivateOnImport.setBounds(40, 90, 430, 23);
        jLayeredPane1.add(cbActivateOnImport, JLayeredPane.DEFAULT_LAYER);
        cbConnectForDomains.setText("Connect on Demand (requires certificate authentication)");
        cbConnectForDomains.setBounds(40, 180, 380, 23);
        jLayeredPane1.add(cbConnectForDomains, JLayeredPane.DEFAULT_LAYER);
        // Checks on every key release, so Add greys out as soon as the typed text matches a listed
        // name.
        txtMatchDomain.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
                txtMatchDomainKeyReleased(evt);
            }
        });
        txtMatchDomain.setBounds(210, 220, 150, 20);
        jLayeredPane1.add(txtMatchDomain, JLayeredPane.DEFAULT_LAYER);
        btnAddDomain.setText("Add");
        btnAddDomain.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnAddDomainActionPerformed(evt);
            }
        });
        btnAddDomain.setBounds(370, 235, 80, 23);
        jLayeredPane1.add(btnAddDomain, JLayeredPane.DEFAULT_LAYER);
        // These two strings are also compared in storeMobileInfo; a row whose action is neither
        // one is not saved.
        cmbOnAction.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"Never Connect", "Connect if Needed" }));
        cmbOnAction.setBounds(210, 250, 150, 20);
        jLayeredPane1.add(cmbOnAction, JLayeredPane.DEFAULT_LAYER);
        btnDeleteDomain.setText("Delete");
        btnDeleteDomain.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnDeleteDomainActionPerformed(evt);
            }
        });
        btnDeleteDomain.setBounds(370, 300, 80, 23);
        jLayeredPane1.add(btnDeleteDomain, JLayeredPane.DEFAULT_LAYER);
        lblMatchGroup.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createTitledBorder("")));
        lblMatchGroup.setBounds(40, 210, 420, 80);
        jLayeredPane1.add(lblMatchGroup, JLayeredPane.DEFAULT_LAYER);
        slBSok.setText("OK");
        slBSok.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                slBSokActionPerformed(evt);
            }
        });
        slBSok.setBounds(150, 410, 80, 23);
        jLayeredPane1.add(slBSok, JLayeredPane.DEFAULT_LAYER);
        slBScancel.setText("Cancel");
        slBScancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                slBScancelActionPerformed(evt);
            }
        });
        slBScancel.setBounds(240, 410, 80, 23);
        jLayeredPane1.add(slBScancel, JLayeredPane.DEFAULT_LAYER);
        lblCertAuthHelp.setText(helpNone);
        lblCertAuthHelp.setBounds(40, 65, 440, 20);
        jLayeredPane1.add(lblCertAuthHelp, JLayeredPane.DEFAULT_LAYER);
        jLabel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Apple iOS Only Settings"));
        jLabel1.setBounds(20, 130, 460, 270);
        jLayeredPane1.add(jLabel1, JLayeredPane.DEFAULT_LAYER);
        jLabel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Apple iOS / Android Settings"));
        jLabel3.setBounds(20, 10, 460, 110);
        jLayeredPane1.add(jLabel3, JLayeredPane.DEFAULT_LAYER);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, GroupLayout.DEFAULT_SIZE, 501, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addComponent(jLayeredPane1, GroupLayout.DEFAULT_SIZE, 434, Short.MAX_VALUE)
            .addContainerGap())
        );
        pack();
    }//GEN-END:initComponents


	/**
	 * The controls are copied into mobileInfo before the parent is notified, so the parent
	 * receives the edited values. The dialog is hidden rather than disposed.
	 */
	private void slBSokActionPerformed(ActionEvent evt)
	{
		storeMobileInfo();
		parentPanel.updateMobileInfo(mobileInfo);
		setVisible(false);
	}

	/**
	 * Discards edits: the parent is not notified and mobileInfo keeps its previous value.
	 */
	private void slBScancelActionPerformed(ActionEvent evt)
	{
		setVisible(false);
	}

	/**
	 * Updates the help text to match the chosen policy. Choosing "Disabled" also turns off and
	 * clears connect-on-demand, since that option needs certificate authentication.
	 */
	private void cmbCertPolicyActionPerformed(ActionEvent evt)
	{
		String sel = (String)cmbCertPolicy.getSelectedItem();
		if (sel.equals("Automatic"))
			lblCertAuthHelp.setText(helpAuto);
		if (sel.equals("Manual"))
			lblCertAuthHelp.setText(helpManual);
		if (sel.equals("Disabled"))
			lblCertAuthHelp.setText(helpNone);
		
		boolean enabled = !sel.equals("Disabled");
	    
        setCertControls(enabled);
 	}

	/**
	 * Only one server list entry may activate on import. When another entry already has it, the
	 * user is asked; the box is cleared unless they press OK.
	 */
	private void cbActivateOnImportActionPerformed(ActionEvent evt)
	{
		if (cbActivateOnImport.isSelected())
			if (parentPanel.isAnotherActivateOnImport)
				if (userReconsidersActivateOnImport())
					cbActivateOnImport.setSelected(false);
	}

	private void txtMatchDomainKeyReleased(KeyEvent evt)
	{
		setAddEnable();
	}

	/**
	 * Blank or whitespace-only input is ignored. The stored name is trimmed, and hostCache gets
	 * the same trimmed key that setAddEnable looks up.
	 */
	private void btnAddDomainActionPerformed(ActionEvent evt)
	{
		if (txtMatchDomain.getText().trim().isEmpty())
			return;
		
    	Object rowdata[] = null;
    	
    	rowdata = new Object[2];
    	rowdata[0] = txtMatchDomain.getText().trim();
    	rowdata[1] = cmbOnAction.getSelectedItem();
    	
		// Table insert code.
		Object[][] newData = TableFunctions.insertRow(rowdata,
				                                      tblDomainList,
				                                      domainListTableModel,
				                                      domainListTableModel.columnNames);
		
		if (newData != null)
		{
			domainListTableModel = new TableModel(newData, domainListTableModel.columnNames);
			domainListTableModel.rowLength = domainListTableModel.getRowCount();
    		tblDomainList.setModel(domainListTableModel);
		}
    	
    	hostCache.put(txtMatchDomain.getText().trim(), "");
    	
		// Clearing the field and rechecking leaves Add enabled for the empty text; the blank-input
		// guard above stops an empty row from being added.
		btnDeleteDomain.setEnabled(true);
	    txtMatchDomain.setText("");
	    setAddEnable();
	}

	/**
	 * Removes the selected row and its name from hostCache, so that name can be added again
	 * afterward.
	 */
	private void btnDeleteDomainActionPerformed(ActionEvent evt)
	{
		int selRow = tblDomainList.getSelectedRow();
		
		if (selRow == -1)
			return; 
		
		// Ignores a selection that lies beyond the rowLength rows counted as data.
		if (((selRow + 1) > domainListTableModel.rowLength) || (selRow > domainListTableModel.rowLength - 1))
			return; 
		
		String matchStr = (String)tblDomainList.getValueAt(selRow, 0);
		hostCache.remove(matchStr);
		
		TableFunctions.deleteRow(selRow, tblDomainList, domainListTableModel);
		
		// With no rows left, Delete stays disabled until the next Add turns it back on.
		if (domainListTableModel.rowLength == 0)
			btnDeleteDomain.setEnabled(false);

		setAddEnable();
	}
	
	/**
	 * Enables Add only when the trimmed text is not already a key in hostCache, which blocks
	 * duplicate names.
	 */
	private void setAddEnable()
	{
		String matchStr = txtMatchDomain.getText().trim();
		btnAddDomain.setEnabled(hostCache.get(matchStr) == null);
	}
	
	/**
	 * Returns true when the user does not confirm. JOptionPane.YES_OPTION and OK_OPTION share the
	 * same value, so pressing OK returns false, while Cancel or closing the dialog returns true.
	 */
	private boolean userReconsidersActivateOnImport()
	{
		String msg = "Another server list entry currently has this\n" + 
		             "setting, but only one is allowed.  Do you\n" + 
				     "want to make this entry selected instead?";

	    int response = JOptionPane.showConfirmDialog(null, msg, "Alert",
                JOptionPane.OK_CANCEL_OPTION);

	    return (response != JOptionPane.YES_OPTION);
	}
	
	/**
	 * Clearing the checkbox when disabling makes storeMobileInfo save connectOnDemand as false
	 * whenever certificates are disabled.
	 */
	private void setCertControls(boolean enable)
	{
        cbConnectForDomains.setEnabled(enable);
        if (!enable)
        	cbConnectForDomains.setSelected(false);
	}
	
	/**
	 * Turns a UI label into its stored value by matching index, e.g. "Disabled" at index 2 gives
	 * "None". Any unmatched input, including null, gives "Auto".
	 */
	static String cpMapped(String ui)
	{
		for (int i = 0; i < certPolicyUserChoices.length; i++)
			if (certPolicyUserChoices[i].equals(ui))
				return certPolicyChoices[i];
		
		return "Auto";
	}
	
	/**
	 * Inverse of cpMapped, e.g. "None" gives "Disabled"; an unmatched or null stored value falls
	 * back to "Automatic".
	 */
	static String cpUnmapped(String ui)
	{
		for (int i = 0; i < certPolicyChoices.length; i++)
			if (certPolicyChoices[i].equals(ui))
				return certPolicyUserChoices[i];
		
		return "Automatic";
	}
	
	/**
	 * Builds a new object rather than editing the old one. Only the first rowLength rows are read,
	 * and each host goes into neverList or ifNeededList according to the exact action string in
	 * its second column.
	 */
	private void storeMobileInfo()
	{
		mobileInfo = new MobileHostEntryInfo();
		mobileInfo.activateOnImport = cbActivateOnImport.isSelected();
		mobileInfo.connectOnDemand = cbConnectForDomains.isSelected();
		mobileInfo.certPolicy = cpMapped((String)cmbCertPolicy.getSelectedItem());
		
		for (int i = 0; i < domainListTableModel.rowLength; i++)
		{
			String domainOrHost = (String)domainListTableModel.getValueAt(i, 0);
			String connPolicy = (String)domainListTableModel.getValueAt(i, 1);
			if (connPolicy.equals("Never Connect"))
				mobileInfo.neverList.add(domainOrHost);
			if (connPolicy.equals("Connect if Needed"))
				mobileInfo.ifNeededList.add(domainOrHost);
		}
	}

	protected void processWindowEvent(WindowEvent evt)
	{
		super.processWindowEvent(evt);
	}

	//GEN-BEGIN:variables
    private JButton btnAddDomain;
    private JButton btnDeleteDomain;
    private JCheckBox cbActivateOnImport;
    private JCheckBox cbConnectForDomains;
    /**
     * Holds UI labels, not stored policy values; pass its selection through cpMapped before
     * saving.
     */
    protected JComboBox cmbCertPolicy;
    private JComboBox cmbOnAction;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLayeredPane jLayeredPane1;
    private JLabel lblCertAuthHelp;
    private JLabel lblCertPolicy;
    private JLabel lblMatchDomain;
    private JLabel lblMatchGroup;
    private JLabel lblOnAction;
    private JButton slBScancel;
    private JButton slBSok;
    private JScrollPane spMatchDomain;
    /**
     * Its model is replaced after each row insert that returns new data; read rows through
     * domainListTableModel, which always points at the current model.
     */
    private JTable tblDomainList;
    private JTextField txtMatchDomain;
    //GEN-END:variables
}
