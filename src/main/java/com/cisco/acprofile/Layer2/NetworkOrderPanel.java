/*
 * Shows and edits how a profile's networks are grouped and ordered: a combo box picks a group, the
 * lower left lists hold that group's wired and wireless networks, the upper lists hold entries
 * stored under group index 0, and two tables on the right hold networks of the remaining groups.
 * populateNetworks rebuilds all these views from editor.dm, sorting each networkStore entry by its
 * integer "group" index. The arrow buttons move a network between the current group and the
 * default group by rewriting that index through reassignNetwork, and the Up/Down buttons swap
 * neighbouring list items. After moves and selection changes, save() calls restoreNetwork, which
 * reorders networkStore so its entries follow the order shown in the lists, and setEnableBtns then
 * recomputes which buttons apply.
 */
package com.cisco.acprofile.Layer2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * The panel listens to its own ancestry to reload groups when shown, to the selection of all four
 * lists and both tables through valueChanged, and to the new-group text field's document to gate
 * the Add button.
 */
public class NetworkOrderPanel extends LoadablePanel implements AncestorListener, 
											 ListSelectionListener, DocumentListener {

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton btnAddNewGroup;
	private JButton btnDeleteGroup;
	private JButton btnMoveLeft;
	private JButton btnMoveRight;
	private JButton btnNewGroup;
	/**
	 * Package-visible; holds every group name except "Global", and its selection decides which
	 * group the lower left lists show and which group save() reorders.
	 */
	JComboBox cbxGroup;
	JCheckBox chbAllowCreate;
	JCheckBox chbAllowScanlist;
	private JLabel jLabel1;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JSeparator jSeparator1;
	private JLabel lblAllow;
	private JLabel lblGlobalNetworks;
	private JLabel lblMoveOutOfDefaultCaution;
	private JLabel lblNewGroup;
	private JLabel lblNonGlobalNetworks;
	/**
	 * lstWired and lstWifi hold the selected group's networks, while lstWiredGlobal and
	 * lstWifiGlobal hold entries whose "group" index is 0; the order in all four is what
	 * restoreNetwork writes back into networkStore.
	 */
	private JList lstWifi;
	private JList lstWifiGlobal;
	private JList lstWired;
	private JList lstWiredGlobal;
	private JLabel networksInLbl;
	private JLabel networksOutLbl;
	private JLayeredPane paneNetOrder;
	private JScrollPane paneWifi;
	private JScrollPane paneWifiGlobal;
	private JScrollPane paneWired;
	private JScrollPane paneWiredGlobal;
	/**
	 * Read-only tables of networks in other groups, with a name column and a group-name column;
	 * valueChanged keeps at most one of the two with a selected row.
	 */
	private JTable tblWifiNetworksOutside;
	private JTable tblWiredNetworksOutside;
	/**
	 * Caption fields above each list and table; they are not focusable and carry only a tinted
	 * background and a label text.
	 */
	private JTextField txtInWired;
	private JTextField txtInWireless;
	private JTextField txtNewGroupName;
	private JTextField txtOutWired;
	private JTextField txtOutWireless;
	private JTextField txtWiredGlobal;
	private JTextField txtWirelessGlobal;
	private JButton wifiDown;
	private JButton wifiDownGlobal;
	private JButton wifiUp;
	private JButton wifiUpGlobal;
	private JButton wiredDown;
	private JButton wiredDownGlobal;
	private JButton wiredUp;
	private JButton wiredUpGlobal;
	// End of variables declaration//GEN-END:variables

	// these lists hold the names of the wired/wireless networks of the
	// currently selected group
	private ArrayList<String> wiredSet = null;
	private ArrayList<String> wifiSet = null;



	
    /**
     * Builds the widgets, then registers this panel as selection listener on all four lists and
     * both tables and as document listener on the name field. populateNetworks("") runs last so
     * the views start from editor.dm before any group is chosen, and it installs the table models
     * from getEmptyTableModel in place of those built in initComponents.
     */
    public NetworkOrderPanel(Layer2ProfileEditor profileEditor)
    {
    	super(null, null, "Network Groups", profileEditor);
        initComponents();
        
        loadPanelData(false);

		// Empty list models, so the list sizes that setEnableBtns reads below start at zero.
		lstWired.setModel(new DefaultListModel());
		lstWifi.setModel(new DefaultListModel());

        wiredSet = new ArrayList<String>();
        wifiSet = new ArrayList<String>();
		
		// we need an ancestor listener so that this panel can be updated
		// when the group views are linked in from other panels and changed
		// by other panels
		addAncestorListener(this);
		setEnableBtns();
		// These are second listeners beside the ones from initComponents; this one saves the order
		// and refreshes the buttons on every selection change, including the one made by the
		// Up/Down handlers.
		lstWired.addListSelectionListener(this);
		lstWifi.addListSelectionListener(this);
		lstWiredGlobal.addListSelectionListener(this);
		lstWifiGlobal.addListSelectionListener(this);
		tblWifiNetworksOutside.getSelectionModel().addListSelectionListener(this);
		tblWiredNetworksOutside.getSelectionModel().addListSelectionListener(this);
		// Every edit of the name field, including the placeholder text set on focus changes and in
		// ancestorAdded, reruns validateNewGroupName.
		txtNewGroupName.getDocument().addDocumentListener(this);
		populateNetworks("");
		lblMoveOutOfDefaultCaution.setVisible(false);
    }
    
    
    /**
     * Runs each time the panel is added to a shown hierarchy: it resets the new-group controls to
     * the New button and the placeholder, then rebuilds the combo box, whose first selection loads
     * that group's networks through cbxGroupActionPerformed.
     */
    public void ancestorAdded(final AncestorEvent event) 
    {
    	txtNewGroupName.setVisible(false);
    	btnNewGroup.setVisible(true);
    	// Setting the placeholder fires the document listener, and validateNewGroupName disables
    	// Add for exactly this text.
    	txtNewGroupName.setText("Enter new group name...");
    	btnAddNewGroup.setVisible(false);
    	
    	populateGroups();
    	
    }
    
    /**
     * Moves and removals of the panel need no refresh; only ancestorAdded reloads data.
     */
    public void ancestorMoved(final AncestorEvent event) {
		
	}

	public void ancestorRemoved(final AncestorEvent event) {
		
	}
	
	/**
	 * Shared handler for selection events from the four lists and the two tables. A newly selected
	 * row in one outside table clears the other table's selection, so btnMoveLeftActionPerformed
	 * and getRightNetworkSelection see one selected row at most. Then save() writes the current
	 * list order into networkStore and setEnableBtns recomputes the buttons; both run for every
	 * event, including adjusting ones and those from the left lists.
	 */
	public void valueChanged(final ListSelectionEvent event)
	{		
		if(event.getSource() == tblWifiNetworksOutside.getSelectionModel())
		{
			if(tblWifiNetworksOutside.getSelectedRow() != -1)
			{
				// Clearing fires a second event from the wired table; its selected row is then -1,
				// so it does not clear the wireless table in return.
				tblWiredNetworksOutside.getSelectionModel().clearSelection();
			}
		}
		else if(event.getSource() == tblWiredNetworksOutside.getSelectionModel())
		{
			if(tblWiredNetworksOutside.getSelectedRow() != -1)
			{
				tblWifiNetworksOutside.getSelectionModel().clearSelection();
			}
		}
		save();

		setEnableBtns();
	}
    
    

    

    /**
     * Places every widget at fixed coordinates inside paneNetOrder, a JLayeredPane without a
     * layout manager, and wires each control to its handler; the GroupLayout at the end only lets
     * paneNetOrder fill this panel. From top to bottom: the group combo with the New/Delete
     * controls, the two permission check boxes, the global lists, then the group's own lists on
     * the left and the outside tables on the right.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        paneNetOrder = new JLayeredPane();
        lblAllow = new JLabel();
        paneWired = new JScrollPane();
        lstWired = new JList<String>();
        paneWifi = new JScrollPane();
        lstWifi = new JList<String>();
        cbxGroup = new JComboBox<String>();
        chbAllowCreate = new JCheckBox();
        chbAllowScanlist = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        tblWifiNetworksOutside = new JTable();
        jScrollPane2 = new JScrollPane();
        tblWiredNetworksOutside = new JTable();
        networksOutLbl = new JLabel();
        paneWiredGlobal = new JScrollPane();
        lstWiredGlobal = new JList<String>();
        lblNonGlobalNetworks = new JLabel();
        paneWifiGlobal = new JScrollPane();
        lstWifiGlobal = new JList<String>();
        btnMoveRight = new JButton();
        btnMoveLeft = new JButton();
        wiredUpGlobal = new JButton();
        wiredDownGlobal = new JButton();
        wifiUpGlobal = new JButton();
        wifiDownGlobal = new JButton();
        wiredUp = new JButton();
        wiredDown = new JButton();
        wifiUp = new JButton();
        wifiDown = new JButton();
        networksInLbl = new JLabel();
        btnAddNewGroup = new JButton();
        btnDeleteGroup = new JButton();
        btnNewGroup = new JButton();
        lblGlobalNetworks = new JLabel();
        txtNewGroupName = new JTextField();
        jSeparator1 = new JSeparator();
        lblNewGroup = new JLabel();
        lblMoveOutOfDefaultCaution = new JLabel();
        txtOutWireless = new JTextField();
        txtInWireless = new JTextField();
        txtOutWired = new JTextField();
        txtInWired = new JTextField();
        txtWiredGlobal = new JTextField();
        txtWirelessGlobal = new JTextField();
        jLabel1 = new JLabel();

        setPreferredSize(new Dimension(635, 596));
        lblAllow.setText("Allow end-user to:");
        lblAllow.setBounds(15, 62, 120, 14);
        paneNetOrder.add(lblAllow, JLayeredPane.DEFAULT_LAYER);

        // Single selection makes getSelectedIndex and getSelectedValue describe the one selected
        // item, which the move and Up/Down handlers use.
        lstWired.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Picking a wired network drops any wireless selection, and the listener on lstWifi does
        // the reverse.
        lstWired.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                lstWiredValueChanged(evt);
            }
        });
        paneWired.setViewportView(lstWired);

        paneWired.setBounds(20, 380, 190, 80);
        paneNetOrder.add(paneWired, JLayeredPane.DEFAULT_LAYER);

        lstWifi.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstWifi.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                lstWifiValueChanged(evt);
            }
        });
        paneWifi.setViewportView(lstWifi);

        paneWifi.setBounds(20, 480, 190, 80);
        paneNetOrder.add(paneWifi, JLayeredPane.DEFAULT_LAYER);

        cbxGroup.setMinimumSize(new Dimension(31, 23));
        cbxGroup.setPreferredSize(new Dimension(36, 23));
        
        // Fires on user picks and on selection changes made in code by populateGroups, the Add
        // handler and group deletion, each time reloading the views for the selected group.
        cbxGroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbxGroupActionPerformed(evt);
            }
        });

        cbxGroup.setBounds(10, 20, 260, 23);
        paneNetOrder.add(cbxGroup, JLayeredPane.DEFAULT_LAYER);

        // Both boxes start checked, matching the "true" values btnAddNewGroupActionPerformed
        // writes for a new group.
        chbAllowCreate.setSelected(true);
        chbAllowCreate.setText("Create Networks");
        chbAllowCreate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chbAllowCreateActionPerformed(evt);
            }
        });

        chbAllowCreate.setBounds(135, 50, 210, 20);
        paneNetOrder.add(chbAllowCreate, JLayeredPane.DEFAULT_LAYER);

        chbAllowScanlist.setSelected(true);
        chbAllowScanlist.setText("See scan list");
        chbAllowScanlist.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chbAllowScanlistActionPerformed(evt);
            }
        });

        chbAllowScanlist.setBounds(135, 70, 210, 20);
        paneNetOrder.add(chbAllowScanlist, JLayeredPane.DEFAULT_LAYER);
        // This model and the wired one below are replaced by getEmptyTableModel models when the
        // constructor calls populateNetworks; both kinds have read-only string columns.
        tblWifiNetworksOutside.setModel(new DefaultTableModel(
            new Object [][] {},
            new String [] {
                "Name", "Group"
            }
        ) {
			// types and canEdit are indexed by column, so each array needs one entry per column
			// header.
			Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tblWifiNetworksOutside.setFillsViewportHeight(true);
        tblWifiNetworksOutside.setRowHeight(18);
        tblWifiNetworksOutside.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblWifiNetworksOutside.setShowHorizontalLines(false);
        tblWifiNetworksOutside.setShowVerticalLines(false);
        jScrollPane1.setViewportView(tblWifiNetworksOutside);

        jScrollPane1.setBounds(380, 480, 230, 80);
        paneNetOrder.add(jScrollPane1, JLayeredPane.DEFAULT_LAYER);
        tblWiredNetworksOutside.setModel(new DefaultTableModel(
            new Object [][] {},
            new String [] {
                "Name", "Group"
            }
        ) {
			Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tblWiredNetworksOutside.setFillsViewportHeight(true);
        tblWiredNetworksOutside.setRowHeight(18);
        tblWiredNetworksOutside.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblWiredNetworksOutside.setShowHorizontalLines(false);
        tblWiredNetworksOutside.setShowVerticalLines(false);
        jScrollPane2.setViewportView(tblWiredNetworksOutside);

        jScrollPane2.setBounds(380, 380, 230, 80);
        paneNetOrder.add(jScrollPane2, JLayeredPane.DEFAULT_LAYER);

        // Font style 1 is Font.BOLD.
        networksOutLbl.setFont(new Font("Tahoma", 1, 11));
        networksOutLbl.setText("Available Networks");
        networksOutLbl.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        networksOutLbl.setBounds(380, 340, 230, 20);
        paneNetOrder.add(networksOutLbl, JLayeredPane.DEFAULT_LAYER);

        lstWiredGlobal.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        paneWiredGlobal.setViewportView(lstWiredGlobal);

        paneWiredGlobal.setBounds(20, 150, 190, 80);
        paneNetOrder.add(paneWiredGlobal, JLayeredPane.DEFAULT_LAYER);

        lblNonGlobalNetworks.setFont(new Font("Tahoma", 1, 11));
        lblNonGlobalNetworks.setText("Other networks in this group");
        lblNonGlobalNetworks.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        lblNonGlobalNetworks.setBounds(20, 340, 270, 20);
        paneNetOrder.add(lblNonGlobalNetworks, JLayeredPane.DEFAULT_LAYER);

        lstWifiGlobal.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        paneWifiGlobal.setViewportView(lstWifiGlobal);

        paneWifiGlobal.setBounds(20, 250, 190, 80);
        paneNetOrder.add(paneWifiGlobal, JLayeredPane.DEFAULT_LAYER);

        // ">" sends the selected left network to the default group, and "<" pulls the selected
        // outside row into the current group.
        btnMoveRight.setText(">");
        btnMoveRight.setToolTipText("Move network to default admin group");
        btnMoveRight.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnMoveRightActionPerformed(evt);
            }
        });

        btnMoveRight.setBounds(320, 450, 50, 23);
        paneNetOrder.add(btnMoveRight, JLayeredPane.DEFAULT_LAYER);

        btnMoveLeft.setText("<");
        btnMoveLeft.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnMoveLeftActionPerformed(evt);
            }
        });

        btnMoveLeft.setBounds(271, 450, 50, 23);
        paneNetOrder.add(btnMoveLeft, JLayeredPane.DEFAULT_LAYER);

        // setBounds below decides the real size, since paneNetOrder has no layout manager to use
        // the preferred size.
        wiredUpGlobal.setLabel("Up");
        wiredUpGlobal.setPreferredSize(new Dimension(15, 23));
        
        wiredUpGlobal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                wiredUpGlobalActionPerformed(evt);
            }
        });

        wiredUpGlobal.setBounds(220, 165, 70, 23);
        paneNetOrder.add(wiredUpGlobal, JLayeredPane.DEFAULT_LAYER);
        wiredUpGlobal.getAccessibleContext().setAccessibleDescription("Increase Network Precedence");

        wiredDownGlobal.setLabel("Down");
        wiredDownGlobal.setPreferredSize(new Dimension(29, 23));
        wiredDownGlobal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                wiredDownGlobalActionPerformed(evt);
            }
        });

        wiredDownGlobal.setBounds(220, 190, 70, 23);
        paneNetOrder.add(wiredDownGlobal, JLayeredPane.DEFAULT_LAYER);
        wiredDownGlobal.getAccessibleContext().setAccessibleDescription("Decrease Network Precedence");

        wifiUpGlobal.setLabel("Up");
        wifiUpGlobal.setPreferredSize(new Dimension(15, 23));
        wifiUpGlobal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                wifiUpGlobalActionPerformed(evt);
            }
        });

        wifiUpGlobal.setBounds(220, 270, 70, 23);
        paneNetOrder.add(wifiUpGlobal, JLayeredPane.DEFAULT_LAYER);

        wifiDownGlobal.setLabel("Down");
        wifiDownGlobal.setPreferredSize(new Dimension(29, 23));
        wifiDownGlobal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                wifiDownGlobalActionPerformed(evt);
            }
        });

        wifiDownGlobal.setBounds(220, 295, 70, 23);
        paneNetOrder.add(wifiDownGlobal, JLayeredPane.DEFAULT_LAYER);

        wiredUp.setLabel("Up");
        wiredUp.setPreferredSize(new Dimension(15, 23));
        wiredUp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                wiredUpActionPerformed(evt);
            }
        });

        wiredUp.setBounds(220, 395, 70, 23);
        paneNetOrder.add(wiredUp, JLayeredPane.DEFAULT_LAYER);

        wiredDown.setLabel("Down");
        wiredDown.setPreferredSize(new Dimension(29, 23));
        wiredDown.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                wiredDownActionPerformed(evt);
            }
        });

        wiredDown.setBounds(220, 420, 70, 23);
        paneNetOrder.add(wiredDown, JLayeredPane.DEFAULT_LAYER);

        wifiUp.setLabel("Up");
        wifiUp.setPreferredSize(new Dimension(15, 23));
        wifiUp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                wifiUpActionPerformed(evt);
            }
        });

        wifiUp.setBounds(220, 495, 70, 23);
        paneNetOrder.add(wifiUp, JLayeredPane.DEFAULT_LAYER);

        wifiDown.setLabel("Down");
        wifiDown.setPreferredSize(new Dimension(29, 23));
        wifiDown.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                wifiDownActionPerformed(evt);
            }
        });

        wifiDown.setBounds(220, 520, 70, 23);
        paneNetOrder.add(wifiDown, JLayeredPane.DEFAULT_LAYER);

        // A label with only a titled etched border, used as the frame around the network-order
        // area that the lists and buttons sit in.
        networksInLbl.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED), "Network Order"));
        networksInLbl.setBounds(10, 90, 610, 500);
        paneNetOrder.add(networksInLbl, JLayeredPane.DEFAULT_LAYER);

        // Add starts disabled; validateNewGroupName enables it once the field holds a usable name.
        btnAddNewGroup.setText("Add");
        btnAddNewGroup.setEnabled(false);
        btnAddNewGroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddNewGroupActionPerformed(evt);
            }
        });

        btnAddNewGroup.setBounds(370, 20, 70, 23);
        paneNetOrder.add(btnAddNewGroup, JLayeredPane.DEFAULT_LAYER);

        // Delete stays disabled until setEnableBtns runs with a group selected.
        btnDeleteGroup.setText("Delete");
        btnDeleteGroup.setEnabled(false);
        btnDeleteGroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteGroupActionPerformed(evt);
            }
        });

        btnDeleteGroup.setBounds(280, 20, 70, 23);
        paneNetOrder.add(btnDeleteGroup, JLayeredPane.DEFAULT_LAYER);

        // New, Add and lblNewGroup occupy the same spot; the visibility toggles in the handlers
        // decide which one shows.
        btnNewGroup.setText("New");
        btnNewGroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewGroupActionPerformed(evt);
            }
        });

        btnNewGroup.setBounds(370, 20, 70, 23);
        paneNetOrder.add(btnNewGroup, JLayeredPane.DEFAULT_LAYER);

        lblGlobalNetworks.setText("<html><b>Global Networks</b></html>");
        lblGlobalNetworks.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        lblGlobalNetworks.setBounds(20, 110, 190, 20);
        paneNetOrder.add(lblGlobalNetworks, JLayeredPane.DEFAULT_LAYER);

        // This placeholder is compared literally in validateNewGroupName and set again by the
        // focus-lost handler and ancestorAdded, so all these strings must match.
        txtNewGroupName.setText("Enter new group name...");
        txtNewGroupName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtNewGroupNameActionPerformed(evt);
            }
        });

        txtNewGroupName.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtNewGroupNameFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                txtNewGroupNameFocusLost(evt);
            }
        });

        txtNewGroupName.setBounds(450, 20, 180, 20);
        paneNetOrder.add(txtNewGroupName, JLayeredPane.DEFAULT_LAYER);

        jSeparator1.setOrientation(SwingConstants.VERTICAL);
        jSeparator1.setBounds(360, 20, 20, 20);
        paneNetOrder.add(jSeparator1, JLayeredPane.DEFAULT_LAYER);

        lblNewGroup.setText("New Group:");
        lblNewGroup.setBounds(370, 20, 60, 20);
        paneNetOrder.add(lblNewGroup, JLayeredPane.DEFAULT_LAYER);
        
        
        // cbxGroupActionPerformed rebuilds this text with the default group's name and shows the
        // label only when that group is selected and has networks in its lower left lists.
        lblMoveOutOfDefaultCaution.setText("<html>Networks are already in <i>the default group</i> and thus cannot be moved rightward</html>");
        lblMoveOutOfDefaultCaution.setBounds(20, 560, 500, 30);
        paneNetOrder.add(lblMoveOutOfDefaultCaution, JLayeredPane.DEFAULT_LAYER);

        // Wireless captions use one tint and wired captions another, so each list and table is
        // paired with its kind by colour.
        txtOutWireless.setBackground(new Color(238, 244, 239));
        txtOutWireless.setText("Wireless:");
        txtOutWireless.setFocusable(false);
        txtOutWireless.setBounds(380, 460, 230, 20);
        paneNetOrder.add(txtOutWireless, JLayeredPane.DEFAULT_LAYER);

        txtInWireless.setBackground(new Color(238, 244, 239));
        txtInWireless.setText("Wireless:");
        txtInWireless.setFocusable(false);
        txtInWireless.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtInWirelessActionPerformed(evt);
            }
        });

        txtInWireless.setBounds(20, 460, 190, 20);
        paneNetOrder.add(txtInWireless, JLayeredPane.DEFAULT_LAYER);

        txtOutWired.setBackground(new Color(246, 243, 230));
        txtOutWired.setText("Wired:");
        txtOutWired.setFocusable(false);
        txtOutWired.setBounds(380, 360, 230, 20);
        paneNetOrder.add(txtOutWired, JLayeredPane.DEFAULT_LAYER);

        txtInWired.setBackground(new Color(246, 243, 230));
        txtInWired.setText("Wired:");
        txtInWired.setFocusable(false);
        txtInWired.setBounds(20, 360, 190, 20);
        paneNetOrder.add(txtInWired, JLayeredPane.DEFAULT_LAYER);

        txtWiredGlobal.setBackground(new Color(246, 243, 230));
        txtWiredGlobal.setText("Wired:");
        txtWiredGlobal.setFocusable(false);
        txtWiredGlobal.setBounds(20, 130, 190, 20);
        paneNetOrder.add(txtWiredGlobal, JLayeredPane.DEFAULT_LAYER);

        txtWirelessGlobal.setBackground(new Color(238, 244, 239));
        txtWirelessGlobal.setText("Wireless:");
        txtWirelessGlobal.setFocusable(false);
        txtWirelessGlobal.setBounds(20, 230, 190, 20);
        paneNetOrder.add(txtWirelessGlobal, JLayeredPane.DEFAULT_LAYER);

        jLabel1.setText("Group:");
        jLabel1.setBounds(10, 4, 90, 20);
        paneNetOrder.add(jLabel1, JLayeredPane.DEFAULT_LAYER);

        // The minimum sizes 635 and 596 match the preferred size set at the start of this method.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(paneNetOrder, GroupLayout.DEFAULT_SIZE, 635, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(paneNetOrder, GroupLayout.DEFAULT_SIZE, 596, Short.MAX_VALUE)
        );
    }//GEN-END:initComponents

	
	/**
	 * A null selection occurs when the combo box holds no items; then only the check boxes are
	 * disabled and the views keep their previous content.
	 */
	private void cbxGroupActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_cbxGroupActionPerformed
		String groupName = (String)cbxGroup.getSelectedItem();
		if(groupName == null)
		{
			chbAllowCreate.setEnabled(false);
			chbAllowScanlist.setEnabled(false);
			return;
		}
		
		// populateNetworks has to run before setEnableBtns, which reads the sizes of the freshly
		// loaded lists.
		populateNetworks(groupName);
		
		setEnableBtns();
		
		editor.mapper.populateGroup(groupName);
		
		lblNonGlobalNetworks.setText("Other Networks in " + groupName);
		lblMoveOutOfDefaultCaution.setText("<html>Networks are already in <i>"
				+ editor.dm.chooseDefaultGroupname()
				+ "</i> and thus cannot be moved rightward</html>");
		// Example: with the default group selected and 1 wired plus 2 wireless networks,
		// countNetworks returns 3 and the caution shows; for any other group, or an empty default
		// group, it stays hidden.
		lblMoveOutOfDefaultCaution.setVisible(groupName.equals(editor.dm.chooseDefaultGroupname()) && countNetworks() > 0);
		
	}//GEN-LAST:event_cbxGroupActionPerformed
	
	/**
	 * Counts only the selected group's own lists; the global lists and the outside tables are not
	 * included.
	 */
	private int countNetworks()
	{
		int wifi = lstWifi.getModel().getSize();
		
		int wired = lstWired.getModel().getSize();
			
		return wired + wifi;
		
	}
	
	
    /**
     * Does nothing while no group is selected. It is called from valueChanged and after each move,
     * so the Up/Down handlers reach it only through the selection event that their
     * setSelectedIndex fires.
     */
    private void save() {
    	// reorder the network store to match the order shown in the lists
    	String groupName = (String)cbxGroup.getSelectedItem();

    	if(groupName == null)
    		return;
       	
       	restoreNetwork(groupName);
    }
    
    
    
    
    /**
     * Only passes the selected group name to editor.mapper.groupSettingsChanged; this panel keeps
     * neither check box state itself.
     */
    private void chbAllowCreateActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_chbAllowCreateActionPerformed
    	editor.mapper.groupSettingsChanged((String)cbxGroup.getSelectedItem());
    }//GEN-LAST:event_chbAllowCreateActionPerformed
    
    
	private void chbAllowScanlistActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_chbAllowScanlistActionPerformed
		editor.mapper.groupSettingsChanged((String)cbxGroup.getSelectedItem());
	}//GEN-LAST:event_chbAllowScanlistActionPerformed
	
	/**
	 * Takes the cell rectangle including spacing and shifts it down one row height before
	 * scrolling. Callers pass getRowCount(), one past the last row, so the request points below
	 * the last row, where addRow has just appended the new entry.
	 */
	private void scrollToVisible(final JTable table, final int rowIndex,
			final int vColIndex) 
	{
    	Rectangle rect = table.getCellRect(rowIndex, vColIndex, true);
    	rect.translate(0, table.getRowHeight());
    	
    	table.scrollRectToVisible(rect);
	}
	
	/**
	 * Looks up the group's position in groupStore and stores it as the "group" index of the first
	 * network whose display name, read under netStoreNameKey, matches; the separate wired and
	 * wireless keys keep a wired and a wireless network of the same name apart. An unknown group
	 * name changes nothing. Example: groupStore names [A, B, C] and groupName "C" give index 2, so
	 * the matched entry gets group 2.
	 */
	private void reassignNetwork(final String networkName,
			final String groupName, final String netStoreNameKey)
	{
		final DataModel model = editor.dm;
		
		int index = -1;
		for (int i = 0; i < model.groupStore.size(); i++) 
		{
			if(((String) model.groupStore.get(i).get("group.groupName"))
					.equals(groupName))
			{
				index = i;
				break;
			}
		}
		
		if(index == -1)
			return;
		
		for(int i = 0; i < model.networkStore.size(); i++)
		{
			final Hashtable h = model.networkStore.get(i);
			
			final String name = (String) h.get(netStoreNameKey);
			
			if(name != null && name.equals(networkName))
			{
				// The index is stored as an Integer, the type that populateNetworks and saveModel
				// cast "group" back to.
				h.put ("group", index);
				break;
			}
		}
	
		
	}
	
	
	/**
	 * Moves the selected left network to the default group: it drops the name from its list,
	 * appends a row naming the default group to the matching outside table, rewrites the entry's
	 * "group" index, then scrolls to and selects the new row. The wired and wireless blocks are
	 * checked in turn; the list listeners usually leave only one of the two lists selected.
	 */
	private void btnMoveRightActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_btnMoveRightActionPerformed
		
		if(lstWired.getSelectedValue() != null)
		{
			final String selectionName = (String)lstWired.getSelectedValue();
			
			((DefaultListModel)lstWired.getModel())
					.remove(lstWired.getSelectedIndex());
			
			//add to the right table model
			final JTable networksOutside = tblWiredNetworksOutside;
			((DefaultTableModel) networksOutside.getModel())
					.addRow(new String[] {
							selectionName,
							editor.dm.chooseDefaultGroupname() });
			
			reassignNetwork(selectionName, editor.dm.chooseDefaultGroupname(), "wiredNetwork.displayName");
			
			
			//scroll to item just added and select it
			scrollToVisible(networksOutside, 
					networksOutside.getRowCount(),
					0);
			
			// Selecting the new row fires valueChanged, which clears the other table's selection,
			// runs save() and refreshes the buttons before the explicit save() below.
			networksOutside.getSelectionModel().setSelectionInterval(
					networksOutside.getRowCount()-1, 
					networksOutside.getRowCount()-1);
			
			save();
		}
		
		if(lstWifi.getSelectedValue() != null)
		{
			
			final String selectionName = (String)lstWifi.getSelectedValue();
			
			((DefaultListModel)lstWifi.getModel())
					.remove(lstWifi.getSelectedIndex());
			
			final JTable networksOutside = tblWifiNetworksOutside;
			
			//add to the right table model
			((DefaultTableModel) networksOutside.getModel())
					.addRow(new String[] {
							selectionName,
							editor.dm.chooseDefaultGroupname() });
			
			reassignNetwork(selectionName, editor.dm.chooseDefaultGroupname(), "wifiNetwork.displayName");
			
			scrollToVisible(networksOutside, 
					networksOutside.getRowCount(),
					0);
			
			networksOutside.getSelectionModel().setSelectionInterval(
					networksOutside.getRowCount()-1, 
					networksOutside.getRowCount()-1);
			
			save();
			
		}
    }//GEN-LAST:event_btnMoveRightActionPerformed
    
	/**
	 * A non-default group needs a YES before it is deleted. Closing the dialog returns
	 * CLOSED_OPTION, which is not YES_OPTION, so it cancels the delete.
	 */
	private void btnDeleteGroupActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_btnDeleteGroupActionPerformed
		// The default group's name comes from editor.dm.chooseDefaultGroupname, and the same name
		// appears in the confirmation text as the destination of the group's networks.
		String selectedGrpname = (String)cbxGroup.getSelectedItem();
		
		// the default group is deleted without confirmation
		if(!selectedGrpname.equals(editor.dm.chooseDefaultGroupname()))
		{
			int choice = JOptionPane.showConfirmDialog(this, 
					"If you delete <" + selectedGrpname +
					"> all of its networks will be moved to the "
					+ editor.dm.chooseDefaultGroupname() + " group.\nDo you want to continue?",
					"Delete Group", JOptionPane.YES_NO_OPTION);
			
			if(choice != JOptionPane.YES_OPTION)
				return;
		}
		
		// The data model is updated first; removing the combo entry afterwards moves the combo box
		// selection to a neighbouring group.
		editor.mapper.deleteGroup(selectedGrpname);
		
		
		
		cbxGroup.removeItem(selectedGrpname);
		
		// Reloads the views for the group now selected; with no groups left the name is null,
		// populateNetworks keeps groupNum at -1, and group-0 networks still fill the global lists.
		populateNetworks((String)cbxGroup.getSelectedItem());
		
	}//GEN-LAST:event_btnDeleteGroupActionPerformed
	
	
	/**
	 * Clears the field on every focus gain, whether it holds the placeholder or a typed name.
	 */
	private void txtNewGroupNameFocusGained(final FocusEvent evt) {//GEN-FIRST:event_txtNewGroupNameFocusGained
		txtNewGroupName.setText("");
	}//GEN-LAST:event_txtNewGroupNameFocusGained
	
	/**
	 * Restores the placeholder only when the field was left empty, which in turn disables Add
	 * through validateNewGroupName.
	 */
	private void txtNewGroupNameFocusLost(final FocusEvent evt) {//GEN-FIRST:event_txtNewGroupNameFocusLost
		if(txtNewGroupName.getText().equals(""))
			txtNewGroupName.setText("Enter new group name...");
		
		
	}//GEN-LAST:event_txtNewGroupNameFocusLost
	
	/**
	 * Swaps the New button for the name field and the Add button, which sit at the same position.
	 */
	private void btnNewGroupActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_btnNewGroupActionPerformed
		
		txtNewGroupName.setVisible(true);
		btnAddNewGroup.setVisible(true);
	
		btnNewGroup.setVisible(false);
		
	}//GEN-LAST:event_btnNewGroupActionPerformed
	
	/**
	 * Enter in the name field runs the Add handler directly; that handler does not read its event,
	 * so null is passed.
	 */
	private void txtNewGroupNameActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_txtNewGroupNameActionPerformed
		btnAddNewGroupActionPerformed(null);
	}//GEN-LAST:event_txtNewGroupNameActionPerformed
	
	private void txtInWirelessActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_txtInWirelessActionPerformed
	}//GEN-LAST:event_txtInWirelessActionPerformed
	
	/**
	 * Waits for the final, non-adjusting event, then drops the wireless selection so only one
	 * left-hand network is selected.
	 */
	private void lstWiredValueChanged(final ListSelectionEvent evt) {//GEN-FIRST:event_lstWiredValueChanged
		if(!evt.getValueIsAdjusting())
		{
			if(lstWired.getSelectedIndex() != -1)
			{
				lstWifi.clearSelection();
			}
		}
	}//GEN-LAST:event_lstWiredValueChanged
	
	private void lstWifiValueChanged(final ListSelectionEvent evt) {//GEN-FIRST:event_lstWifiValueChanged
		if(!evt.getValueIsAdjusting())
		{
			if(lstWifi.getSelectedIndex() != -1)
			{
				lstWired.clearSelection();
			}
		}
	
	}//GEN-LAST:event_lstWifiValueChanged
	
	/**
	 * Moves the selected outside row into the current group: it removes the row, appends the name
	 * to the matching left list and selects it, then rewrites the entry's "group" index to the
	 * combo box's group. The wireless table is handled first, then the wired one; valueChanged
	 * keeps at most one of them selected.
	 */
	private void btnMoveLeftActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_btnMoveLeftActionPerformed
		
		String selectedItem;
		int index;
		DefaultTableModel model;
		if(tblWifiNetworksOutside.getSelectedRow() != -1)
		{
			index = tblWifiNetworksOutside.getSelectedRow();
			model = ((DefaultTableModel)tblWifiNetworksOutside.getModel());
			
			selectedItem = (String) model.getValueAt(index, 0);
			model.removeRow(index);
			
			((DefaultListModel)lstWifi.getModel()).addElement(selectedItem);
			// Selecting the item fires valueChanged, whose save() still sees the network in its
			// old group, because the reassignment comes next; the save() after reassignNetwork
			// orders it under the current group.
			lstWifi.setSelectedValue(selectedItem, true);
			
			reassignNetwork(selectedItem, (String)cbxGroup.getSelectedItem(), "wifiNetwork.displayName");
			
			save();
			
		}
		
		if(tblWiredNetworksOutside.getSelectedRow() != -1)
		{
			
			index = tblWiredNetworksOutside.getSelectedRow();
			model = ((DefaultTableModel)tblWiredNetworksOutside.getModel());
			
			selectedItem = (String)model.getValueAt(index, 0);
			
			model.removeRow(index);
			
			((DefaultListModel)lstWired.getModel()).addElement(selectedItem);
			lstWired.setSelectedValue(selectedItem, true);
			
			reassignNetwork(selectedItem, (String)cbxGroup.getSelectedItem(), "wiredNetwork.displayName");
			
			save();
		}
		
		
	}//GEN-LAST:event_btnMoveLeftActionPerformed
	
	/**
	 * Creates the group with both user permissions set when findGroupId does not know the name,
	 * then reloads the combo box and selects that name. A name that already exists is not added
	 * again; it is only selected. Empty text is ignored.
	 */
	private void btnAddNewGroupActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_btnAddNewGroupActionPerformed
		
		final String newNameValue = txtNewGroupName.getText();
		
		if(newNameValue.equals(""))
			return;
		
		int groupIndex = editor.mapper.findGroupId(newNameValue);
		
		// if group does not exist, first set all of its settings before
		// associating networks w/it
		if (groupIndex == -1) {
			// save basic group setting parameters for the new group:
			groupIndex = editor.mapper.addGroup(newNameValue);
			// set new group to be able to be scanned
			editor.dm.groupStore.get(groupIndex).put("group.allowUserToSeeScanlist","true");
			// set new group to be able to create networks
			editor.dm.groupStore.get(groupIndex).put("group.allowUserToCreateNetworks","true");
			chbAllowCreate.setSelected(true);
			chbAllowScanlist.setSelected(true);
		}
    	
    	// Runs for new and existing groups alike and stores an empty string under the group
    	// entry's "group" key.
    	editor.dm.groupStore.get(groupIndex).put("group", "");
    	
		// populateGroups selects the first group, so the new name has to be selected afterwards;
		// that selection fires cbxGroupActionPerformed and loads the group's networks.
		populateGroups();
		
    	cbxGroup.setSelectedItem(txtNewGroupName.getText());
    	
		txtNewGroupName.setVisible(false);
		btnAddNewGroup.setVisible(false);
		
		btnNewGroup.setVisible(true);
		
		
	}//GEN-LAST:event_btnAddNewGroupActionPerformed
	
	/**
	 * Swaps the selected global wired network with the one above it and keeps it selected.
	 * Example: [a, b, c] with b at index 1 calls switchItems(model, 1, 0) and gives [b, a, c] with
	 * index 0 selected. The first row and an empty selection are ignored.
	 */
	private void wiredUpGlobalActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_wiredUpGlobalActionPerformed
		int index = lstWiredGlobal.getSelectedIndex();
		
		if(index != -1 && index > 0)
		{
			DefaultListModel model = (DefaultListModel) lstWiredGlobal.getModel();
			
			model = switchItems(model, index, index-1);
			
			// switchItems returns a new model, so it must be installed; setModel clears the
			// selection, and setSelectedIndex then fires the selection listener whose save()
			// writes the new order into networkStore.
			lstWiredGlobal.setModel(model);
			
			lstWiredGlobal.setSelectedIndex(index-1);
			
		}
	}//GEN-LAST:event_wiredUpGlobalActionPerformed
	
	/**
	 * The mirror of the Up handler: the last row, maxIndex, cannot move down. Example: [a, b, c]
	 * with a selected gives [b, a, c] and index 1.
	 */
	private void wiredDownGlobalActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_wiredDownGlobalActionPerformed
		int index = lstWiredGlobal.getSelectedIndex();
		
		DefaultListModel model = (DefaultListModel) lstWiredGlobal.getModel();
		
		int maxIndex = model.getSize() - 1;

		if(index != -1 && index < maxIndex)
		{			

			
			model = switchItems(model, index, index+1);
			
			lstWiredGlobal.setModel(model);
			
			lstWiredGlobal.setSelectedIndex(index+1);
			
		}
	}//GEN-LAST:event_wiredDownGlobalActionPerformed
	
	/**
	 * Moves the selected wireless network up one place; setEnableBtns enables wifiUp only for an
	 * index above 0, which keeps index-1 inside the list.
	 */
	private void wifiUpActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_wifiUpActionPerformed
		int index = lstWifi.getSelectedIndex();
		
		if(index != -1 && lstWifi.getModel().getSize() > 0)
		{
			DefaultListModel model = (DefaultListModel) lstWifi.getModel();
			
			model = switchItems(model, index, index-1);
			
			lstWifi.setModel(model);
			
			lstWifi.setSelectedIndex(index-1);
			
		}
	}//GEN-LAST:event_wifiUpActionPerformed
	
	/**
	 * Swaps the selected wireless network with the one below it; with 3 items, index 2 equals
	 * maxIndex and nothing happens.
	 */
	private void wifiDownActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_wifiDownActionPerformed
		int index = lstWifi.getSelectedIndex();
		
		DefaultListModel model = (DefaultListModel) lstWifi.getModel();
		
		int maxIndex = model.getSize() - 1;

		if(index != -1 && index < maxIndex)
		{			
			
			model = switchItems(model, index, index+1);
			
			lstWifi.setModel(model);
			
			lstWifi.setSelectedIndex(index+1);
			
		}
	}//GEN-LAST:event_wifiDownActionPerformed
	
	/**
	 * Same swap as wiredUpGlobalActionPerformed, applied to the global wireless list.
	 */
	private void wifiUpGlobalActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_wifiUpGlobalActionPerformed
		int index = lstWifiGlobal.getSelectedIndex();
		
		if(index != -1 && index > 0)
		{
			DefaultListModel model = (DefaultListModel) lstWifiGlobal.getModel();
			
			model = switchItems(model, index, index-1);
			
			lstWifiGlobal.setModel(model);
			
			lstWifiGlobal.setSelectedIndex(index-1);
			
		}
	}//GEN-LAST:event_wifiUpGlobalActionPerformed
	
	/**
	 * Same as wiredDownGlobalActionPerformed for the global wireless list; the last row stays in
	 * place.
	 */
	private void wifiDownGlobalActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_wifiDownGlobalActionPerformed
		int index = lstWifiGlobal.getSelectedIndex();
		
		DefaultListModel model = (DefaultListModel) lstWifiGlobal.getModel();
		
		int maxIndex = model.getSize() - 1;

		if(index != -1 && index < maxIndex)
		{			
			
			model = switchItems(model, index, index+1);
			
			lstWifiGlobal.setModel(model);
			
			lstWifiGlobal.setSelectedIndex(index+1);
			
		}
	}//GEN-LAST:event_wifiDownGlobalActionPerformed
	
	/**
	 * Moves the selected wired network up one place; setEnableBtns enables wiredUp only for an
	 * index above 0.
	 */
	private void wiredUpActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_wiredUpActionPerformed
		int index = lstWired.getSelectedIndex();
		
		if(index != -1 && lstWired.getModel().getSize() > 0)
		{
			DefaultListModel model = (DefaultListModel) lstWired.getModel();
			
			model = switchItems(model, index, index-1);
			
			lstWired.setModel(model);
			
			lstWired.setSelectedIndex(index-1);
			
		}
	}//GEN-LAST:event_wiredUpActionPerformed
	
    /**
     * Swaps the selected wired network with the one below it; the bound check uses the size before
     * the swap, which the swap does not change.
     */
    private void wiredDownActionPerformed(final ActionEvent evt) {//GEN-FIRST:event_wiredDownActionPerformed
    	    
    	int index = lstWired.getSelectedIndex();
    	
    	DefaultListModel model = (DefaultListModel) lstWired.getModel();
    	
    	int maxIndex = model.getSize() - 1;
    	
		if(index != -1 && index < maxIndex)
		{			
			
			model = switchItems(model, index, index+1);
			
			lstWired.setModel(model);
			
			lstWired.setSelectedIndex(index+1);
			
		}
    }//GEN-LAST:event_wiredDownActionPerformed

    /**
     * Copies model into a new DefaultListModel with positions i1 and i2 exchanged, leaving the
     * input model unchanged; both indices must lie within 0..size-1, since elementAt reads each of
     * them. Example: [a, b, c] with i1=2 and i2=1 gives [a, c, b].
     */
    DefaultListModel switchItems(final DefaultListModel model, 
    							final int i1, final int i2)
    {
    	DefaultListModel newModel = new DefaultListModel();
    	
    	for(int i = 0; i < model.size(); i++)
    	{
    		if(i == i1)
    			newModel.add(i, model.elementAt(i2));
    		else if(i == i2)
    			newModel.add(i, model.elementAt(i1));
    		else
    			newModel.add(i, model.elementAt(i));
    		
    	}
    	
    	return newModel;
    }
    
    
	/**
	 * Rebuilds the combo box from groupStore in store order. Items are removed from the last index
	 * downwards, so the indices still to be removed stay valid while the count shrinks.
	 */
	void populateGroups() {
		// reset existing group combobox
		
		for(int i = cbxGroup.getItemCount()-1; 
			i >= 0; i--)
		{
			cbxGroup.removeItemAt(i);
		}
		
		
		
		DataModel model = editor.dm;
		
		for (int i = 0; i < model.groupStore.size(); i++) 
		{
			final String groupName = (String) model.groupStore
					.get(i).get("group.groupName");
			
			// the reserved Global group is never offered as a selectable group
			if(!groupName.equals("Global"))
			{
				cbxGroup.addItem(groupName);				
			}
		}
		
		// select the first group if there are any
		if(cbxGroup.getItemCount() > 0)
		{
			cbxGroup.setSelectedIndex(0);
		}
		
		
	}
	
	/**
	 * The same reordering as saveModel, but for entries whose "group" index is 0, matched by
	 * display name under netStoreNameKey. Each match is removed and appended, so after the pass
	 * the listed networks sit at the end of networkStore in list order. restoreCount equals the
	 * store size, which each remove-and-add pair leaves unchanged.
	 */
	private void saveModelGlobal (final int restoreCount, final DataModel model, final DefaultListModel list, final String netStoreNameKey)
	{
		//given list loop all networks
		//given networks loop all networkStore
		//find an equal network
		//remove its current networkStore object
		//and reinsert it and continue until done
		
		for(int j = 0; j < list.size(); j++)
		{
			final String currNetworkName = (String) list.get(j);
			for (int i = 0; i < restoreCount; i++) 
			{
				final Hashtable h = model.networkStore
										.get(i);
				
				final int origIndex = (Integer)h.get("group");
				
				if(origIndex != 0)
					continue;
				
				String networkDisplayName = "";
				
				networkDisplayName = (String) h.get(netStoreNameKey);

					
				if (networkDisplayName != null
											&& networkDisplayName.equals(currNetworkName)) 
				{
					model.networkStore.remove(i);
					model.networkStore.add(h);
					break;
			    }
			}
		}
    			

	}
	
	/**
	 * For each list item in order, finds the first entry in group groupNum with that display name,
	 * removes it and appends it, so those entries end up at the tail in list order while other
	 * entries keep their relative order ahead of them. Example: store [A(1), B(1), C(2)] and list
	 * [B, A] for group 1: moving B gives [A, C, B], then moving A gives [C, B, A].
	 */
	private void saveModel (final int restoreCount, 
							final DataModel model, 
							final DefaultListModel lstModel, 
							final String netStoreNameKey,
							final int groupNum
							)
	{
		//given list loop all networks
		//given networks loop all networkStore
		//find an equal network
		//remove its current networkStore object
		//and reinsert it and continue until done
		
		for(int j = 0; j < lstModel.size(); j++)
		{
			final String currNetworkName = (String) lstModel.get(j);
			for (int i = 0; i < restoreCount; i++) 
			{
				final Hashtable h = model.networkStore
										.get(i);
    			
				final Integer origIndex = (Integer)h.get("group");
				
				if(!origIndex.equals(groupNum))
					continue;
    			
    			String networkDisplayName = "";
    			
    			networkDisplayName = (String) h.get(netStoreNameKey);
					
				if (networkDisplayName != null
											&& networkDisplayName.equals(currNetworkName)) 
				{
					model.networkStore.remove(i);
					model.networkStore.add(h);
					
					break;
			    }
			}
		}
    			
	}

	/**
	 * Resolves groupName to its groupStore index and returns without changes when no group has
	 * that name. The four passes run in a fixed order, each moving its entries to the end of
	 * networkStore, so the store ends with the group's wired networks, then its wireless ones,
	 * then the global wired and the global wireless networks, each in on-screen order.
	 */
	void restoreNetwork(final String groupName) 
    {
    	DataModel model = editor.dm;

		int groupNum = -1;

		for (int i = 0; i < model.groupStore.size(); i++) {
			final String storeGroupName = (String) model.groupStore
					.get(i).get("group.groupName");
			
			if(!(storeGroupName).equals(groupName))
				continue;
			
			groupNum = i;
			break;
		}
		
		
		if(groupNum == -1)
		{
			return;
		}
    	
    	// Captured once; the passes never change the size of the store.
    	final int restoreCount = model.networkStore.size();
    	
    	saveModel(restoreCount, model, (DefaultListModel) lstWired.getModel(),
										"wiredNetwork.displayName", groupNum);
    	
		saveModel(restoreCount, model, (DefaultListModel) lstWifi.getModel(),
				"wifiNetwork.displayName", groupNum);

		saveModelGlobal(restoreCount, model, (DefaultListModel) lstWiredGlobal.getModel(), "wiredNetwork.displayName");
    	saveModelGlobal(restoreCount, model, (DefaultListModel) lstWifiGlobal.getModel(), "wifiNetwork.displayName");
    	                            
    }
	
	/**
	 * A fresh read-only model with "Name" and "Current Group" columns, built on each
	 * populateNetworks call so each outside table gets its own model.
	 */
	private DefaultTableModel getEmptyTableModel()
	{
		return new DefaultTableModel(
	            new Object [][] {},
	            new String [] {
	                "Name", "Current Group"
	            }
	        ) {
			Class[] types = new Class [] {
	                java.lang.String.class, java.lang.String.class
	            };
	            boolean[] canEdit = new boolean [] {
	                false, false
	            };
	
	            public Class getColumnClass(final int columnIndex) {
	                return types [columnIndex];
	            }
	
	            public boolean isCellEditable(final int rowIndex, final int columnIndex) {
	                return canEdit [columnIndex];
	            }
	        };
	}
	
	
	/**
	 * Adds a group-0 entry's display name to the wired or the wireless global list; the wired key
	 * is tested first, and entries with neither key are left out.
	 */
	private void populateNetworksGlobal(final Hashtable curr, 
										final DefaultListModel gblWiredNetworks,
									 	final DefaultListModel gblWifiNetworks)
	{
		
		if(curr.get("wiredNetwork") != null)
		{
			gblWiredNetworks.addElement((String) curr.get("wiredNetwork.displayName"));
		}
		else if(curr.get("wifiNetwork") != null)
		{
			gblWifiNetworks.addElement((String) curr.get("wifiNetwork.displayName"));
		}
	}
	
	/**
	 * Resolves the entry's integer "group" to its groupStore entry to show that group's name
	 * beside the network. Example: group 2 with groupStore[2] named "Work" adds the row [name,
	 * "Work"].
	 */
	private void populateOutsideNetworks(final Hashtable currNetworkStore, 
								   final DefaultTableModel tblWiredNetworks, 
								   final DefaultTableModel tblWifiNetworks)
	{
		final Hashtable grpInfo = editor.dm.groupStore.get((Integer) currNetworkStore.get("group"));
		final String groupName = (String) grpInfo.get("group.groupName");
		
		if(currNetworkStore.get("wiredNetwork") != null)
		{
			final String name = (String)currNetworkStore.get("wiredNetwork.displayName");
			tblWiredNetworks.addRow(new String[] { name, groupName});
		}
		else if(currNetworkStore.get("wifiNetwork") != null)
		{
			final String name = (String)currNetworkStore.get("wifiNetwork.displayName");
			tblWifiNetworks.addRow(new String[] { name, groupName});
		}
	}
		
	/**
	 * Rebuilds all six views from networkStore in store order, so each list shows the order that
	 * restoreNetwork last wrote. Each entry lands in one place: the left lists when its "group"
	 * equals the selected group's index, the global lists when it is 0, otherwise an outside
	 * table. New models are built first and installed together at the end, which also drops any
	 * earlier selection.
	 */
	void populateNetworks(final String groupName) 
    {
    	DataModel model = editor.dm;
    	
    	final DefaultListModel wiredNetWorksModel = new DefaultListModel(),
    					 		wifiNetworksModel = new DefaultListModel();
    	
    	final DefaultTableModel tblWiredTableModel = getEmptyTableModel(),
    					 		tblWifiTableModel = getEmptyTableModel();
    	
    	final DefaultListModel gblWiredNetworks = new DefaultListModel(),
    					 		gblWifiNetworks = new DefaultListModel();
    	
    	// this data is used later to track network migration actions
    	// and network delete actions from a selected group
		wiredSet = new ArrayList<String>();
		wifiSet = new ArrayList<String>();
    	
		// A null or empty name keeps -1, so the left lists stay empty unless an entry's group is
		// -1.
		int groupNum = -1;

		// an unknown group name leaves groupNum past the last group
		if(groupName != null && !groupName.equals(""))
		{
			for (groupNum = 0; groupNum < model.groupStore.size(); groupNum++) 
			{
				final String storeGroupName = (String) model.groupStore
						.get(groupNum).get("group.groupName");
				
				if(groupName.equals(storeGroupName))
					break;
			}
		}
		
    	final int netCount = model.networkStore.size();
    	
		for(int i = 0; i < netCount; i++)
		{
			final Hashtable currNetwork = model.networkStore.get(i);

			final int networkGroup = (Integer) currNetwork.get("group");

			// populate left-side
			if (networkGroup == groupNum) 
			{
				// if we have a wired network...
				if (currNetwork.get("wiredNetwork") != null) 
				{
					final String displayName = (String) currNetwork
							.get("wiredNetwork.displayName");
					wiredNetWorksModel.addElement(displayName);

					wiredSet.add(displayName);
				// populate wifi
				} 
				else if (currNetwork.get("wifiNetwork") != null) 
				{
					final String displayName = (String) currNetwork
							.get("wifiNetwork.displayName");
					wifiNetworksModel.addElement(displayName);
					
					wifiSet.add(displayName);
				}
			// populate Global		
			} 
			else if((Integer) currNetwork.get("group") == 0)
			{
				// Group 0 is tested only after the selected group, so when the selected group has
				// index 0 its networks go to the left lists instead.
				populateNetworksGlobal(currNetwork, gblWiredNetworks, gblWifiNetworks);
				
			}
			else
			{
				populateOutsideNetworks(currNetwork, tblWiredTableModel, tblWifiTableModel);
				
			}

		}
		
		lstWired.setModel(wiredNetWorksModel);
		lstWifi.setModel(wifiNetworksModel);
		tblWifiNetworksOutside.setModel(tblWifiTableModel);
		tblWiredNetworksOutside.setModel(tblWiredTableModel);
		
		lstWiredGlobal.setModel(gblWiredNetworks);
		lstWifiGlobal.setModel(gblWifiNetworks);

    }
	
	/**
	 * Returns the selected left name or null; if both lists had a selection, the wireless one wins
	 * because it is checked last.
	 */
	private String getLeftNetworkSelection()
	{
		String selectedItem = null;
		
		if(lstWired.getSelectedValue() != null)
			selectedItem = (String)lstWired.getSelectedValue();
		
		if(lstWifi.getSelectedValue() != null)
			selectedItem = (String)lstWifi.getSelectedValue();
		
		return selectedItem;
	}
	
	/**
	 * Does the same for the outside tables, reading column 0 of the selected row; the wired table
	 * wins when both have a selected row.
	 */
	private String getRightNetworkSelection()
	{
		String selectedItem = null;
		
		int selObj;
		
		if(tblWifiNetworksOutside.getSelectedRow() != -1)
		{
			selObj = tblWifiNetworksOutside.getSelectedRow();
			selectedItem = (String) ((DefaultTableModel)tblWifiNetworksOutside.getModel()).getValueAt(selObj, 0);
		}
		
		if(tblWiredNetworksOutside.getSelectedRow() != -1)
		{
			selObj = tblWiredNetworksOutside.getSelectedRow();
			selectedItem = (String) ((DefaultTableModel)tblWiredNetworksOutside.getModel()).getValueAt(selObj, 0);
		}
		
		return selectedItem;
	}
	
    /**
     * Recomputes every button from the current selections and list sizes. Up needs a selected
     * index above 0 and Down one below the last index; with 3 items, only indices 0 and 1 enable
     * Down. Moving left needs a selected outside row whose name NameChecker.isAvailable accepts
     * for the current group, and moving right needs a selected left network that it accepts for
     * the default group.
     */
    private void setEnableBtns() 
	{
		// A new checker over editor.dm is made on each call; only its isAvailable answers are used
		// here.
		final NameChecker checks = new NameChecker(editor.dm, null, null);
		int index = lstWired.getSelectedIndex();
		int index2 = lstWifi.getSelectedIndex();
		int index3 = lstWiredGlobal.getSelectedIndex();
		int index4 = lstWifiGlobal.getSelectedIndex();
		int index5 = tblWiredNetworksOutside.getSelectedRow();
		int index6 = tblWifiNetworksOutside.getSelectedRow();
		String selPrevItem;

		int sizeWiredGlbMdl = lstWiredGlobal.getModel().getSize();
		int sizeWifiGlbMdl = lstWifiGlobal.getModel().getSize();
		int sizeWiredMdl = lstWired.getModel().getSize();
		int sizeWifiMdl = lstWifi.getModel().getSize();

		wiredUp.setEnabled(index != -1 && index > 0);
		wifiUp.setEnabled(index2 != -1 && index2 > 0);

		wiredDown.setEnabled(index != -1 && index < (sizeWiredMdl - 1));
		wifiDown.setEnabled(index2 != -1 && index2 < (sizeWifiMdl - 1));

		wiredUpGlobal.setEnabled(index3 != -1 && index3 > 0);
		wifiUpGlobal.setEnabled(index4 != -1 && index4 > 0);

		wiredDownGlobal.setEnabled(index3 != -1
				&& index3 < (sizeWiredGlbMdl - 1));
		wifiDownGlobal.setEnabled(index4 != -1
				&& index4 < (sizeWifiGlbMdl - 1));

		selPrevItem = (String) cbxGroup.getSelectedItem();
		
		String rightSelection = getRightNetworkSelection();
		
		btnMoveLeft.setEnabled((index6 != -1 || index5 != -1)
				&& checks.isAvailable(selPrevItem, rightSelection));

		selPrevItem = editor.dm.chooseDefaultGroupname();

		String leftSelection = getLeftNetworkSelection();
		
		btnMoveRight.setEnabled((index != -1 || index2 != -1)
				&& checks.isAvailable(selPrevItem, leftSelection));
		
		selPrevItem = (String)cbxGroup.getSelectedItem();
		
		// Delete is refused when no group is selected, or when the default group still has
		// networks in its left lists; for example a default group with 2 wired and 0 wireless
		// networks gives 2 > 0 and keeps Delete off with the tooltip below.
		boolean canEnableDelete =
		
			!(selPrevItem == null || (selPrevItem.equals(editor.dm.chooseDefaultGroupname())
		    					&& (sizeWiredMdl + sizeWifiMdl)> 0));
		
		btnDeleteGroup.setEnabled(canEnableDelete);
		
		if(canEnableDelete)
		{
			btnDeleteGroup.setToolTipText(null);
		}
		else
		{
			btnDeleteGroup.setToolTipText("The default group cannot be deleted if it contains networks");
		}

		// nothing can be moved right while the default group is selected
        if ((selPrevItem == null) || (selPrevItem.equals(editor.dm.chooseDefaultGroupname()))) {
                btnMoveRight.setEnabled(false);
        }
		
		// The permission check boxes are enabled only while there is a group to apply them to.
		chbAllowCreate.setEnabled(selPrevItem != null);
		chbAllowScanlist.setEnabled(selPrevItem != null);
		
}
	/**
	 * Disables Add for the placeholder text and for any casing of "Global", the name that
	 * populateGroups hides, and enables it for other non-empty text. Empty text matches no branch
	 * and leaves the button as it was; btnAddNewGroupActionPerformed returns early on an empty
	 * name.
	 */
	private void validateNewGroupName() 
	{
		String reservedGlobalGroup = "Global".toLowerCase();
		if(txtNewGroupName.getText().equals("Enter new group name..."))
		{
			btnAddNewGroup.setEnabled(false);
		}
		else if(txtNewGroupName.getText().toLowerCase().equals(reservedGlobalGroup))
		{
			btnAddNewGroup.setEnabled(false);
		}
		else if (txtNewGroupName.getText().length() > 0) 
		{
			btnAddNewGroup.setEnabled(true);
		}
		
	}

	/**
	 * All three document callbacks revalidate, so typing, deleting and setText each refresh the
	 * Add button.
	 */
	public void insertUpdate(DocumentEvent e) {
		validateNewGroupName();
		
	}

	public void removeUpdate(DocumentEvent e) {
		validateNewGroupName();
		
	}

	public void changedUpdate(DocumentEvent e) {
		validateNewGroupName();
		
	}
	
	
}
