/*
 * A Swing panel that edits a profile's list of VPN servers as a table, with one row per host. Each
 * row holds the host name, address and user group, plus marker cells that read "See Details" when
 * fuller settings are kept in side maps. Those maps are keyed by host name, except the
 * challenge-password and thumbprint maps, which are keyed by CA URL. Add and Edit open a
 * ServerListEntry dialog, copy its results into a row array and the maps, and then refresh the
 * table; Delete and reset remove both. The column set, and the limit of one server, depend on
 * whether the editor is a management-tunnel editor.
 */
package com.cisco.acprofile.Vpn;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.TableFunctions;
import com.cisco.acprofile.TableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

public class ServerListPanel extends javax.swing.JPanel {
	
	/**
	 * Host name to automatic SCEP host, filled only when the dialog reports SCEP details and the
	 * host string is non-null.
	 */
	Map<String, String> automaticSCEPHostMap = new HashMap<String, String>();
	/**
	 * Host name to CA URL; its values are the keys of the two maps below, so several hosts with
	 * the same URL share one entry in each.
	 */
	Map<String, String> serverListCAURLMap = new HashMap<String, String>();
	/**
	 * CA URL to the string "true" or "false"; it is read back by string comparison and printed as
	 * stored.
	 */
	Map<String, String> serverListPFCPMap = new HashMap<String, String>();
	Map<String, String> serverListThumbprintMap = new HashMap<String, String>();
	/**
	 * Host name to primary protocol, written on every add and edit even when the dialog returns
	 * null.
	 */
	Map<String, PrimaryProtocol> serverListPrimaryProtocol = new HashMap<String, PrimaryProtocol>();
	/**
	 * Host name to mobile settings; updateActivateOnImport keeps at most one value here with
	 * activateOnImport set.
	 */
	Map<String, MobileHostEntryInfo> serverListMobileInfoMap = new HashMap<String, MobileHostEntryInfo>();
	
	AbstractEditor editor = null;
	/**
	 * Host name to backup server list string, stored when column 3 of that row reads "See
	 * Details".
	 */
	public Map serverListMap = new HashMap();
	/**
	 * Host name to load-balancing server list string, used only outside the management-tunnel
	 * layout.
	 */
	public Map loadBalListMap = new HashMap();
        /**
         * Host name to certificate pins, each a String[] read as [0] subject and [1] issuer by
         * calcDetailsStr.
         */
        public Map<String, List<String[]>> certPinListMap = new HashMap<String, List<String[]>>();
	
	/**
	 * Add can replace this model with a new instance, so code must read the field each time and
	 * not keep its own reference.
	 */
	public TableModel serverListTableModel;
        
        /**
         * Length of each row array built for the model, equal to its column count: 5 for a
         * management tunnel, 7 otherwise.
         */
        private int tableRowCount;
        /**
         * Column of the certificate-pin marker, always the last column: 4 or 6.
         */
        private int certPinTabIndex;
	
	private static final String HOST_NAME = "Hostname";
	private static final String HOST_ADDRESS = "Host Address";
	private static final String USER_GROUP = "User Group";
	private static final String BACKUP_SERVER_LIST = "Backup Server List";
	private static final String SCEP = "SCEP";
	private static final String MOBILE_SETTINGS = "Mobile Settings";
        private static final String CERTIFICATE_PINS = "Certificate Pins";
	
	/**
	 * Marker written into a cell when the data for that column lives in a side map; calcDetailsStr
	 * and detailsAvailable test for it.
	 */
	private static final String SEE_DETAILS = "See Details";
		
	/** Creates new form ServerListPanel */
	public ServerListPanel(AbstractEditor editor) {
		this.editor = editor;
                
                // The cast requires the editor to be a VpnProfileEditor; any other AbstractEditor
                // throws ClassCastException here.
                if (((VpnProfileEditor)editor).IsMgmtTunnelEditor()) {
                    this.tableRowCount = 5;
                    this.certPinTabIndex = 4;
                    
                    // The management layout has no SCEP or Mobile Settings columns, so the
                    // certificate-pin column moves to index 4.
                    this.serverListTableModel = new TableModel(
			new Object [][] {
				{null, null, null, null, null},
				{null, null, null, null, null},
				{null, null, null, null, null},
				{null, null, null, null, null},
				{null, null, null, null, null}
			},
			new String [] {
                                HOST_NAME, HOST_ADDRESS, USER_GROUP, BACKUP_SERVER_LIST, CERTIFICATE_PINS
			}
                    );
                } else {
                    this.tableRowCount = 7;
                    this.certPinTabIndex = 6;
                    
                    // The full layout puts SCEP at column 4 and Mobile Settings at column 5, and
                    // Edit, Details and calcDetailsStr read those indexes.
                    this.serverListTableModel = new TableModel(
			new Object [][] {
				{null, null, null, null, null, null, null},
				{null, null, null, null, null, null, null},
				{null, null, null, null, null, null, null},
				{null, null, null, null, null, null, null},
				{null, null, null, null, null, null, null}
			},
			new String [] {
                                HOST_NAME, HOST_ADDRESS, USER_GROUP, BACKUP_SERVER_LIST, SCEP, MOBILE_SETTINGS, CERTIFICATE_PINS
			}
                    );
                }
		// This must run after the model is chosen, because it installs serverListTableModel on the
		// table.
		initComponents();
	}
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

			// Components are placed with fixed bounds inside a layered pane, which the GroupLayout
			// below then sizes as one block.
			jLayeredPane1 = new javax.swing.JLayeredPane();
			serverListScrollPane = new javax.swing.JScrollPane();
			serverListTable = new javax.swing.JTable();
			serverListDelete = new javax.swing.JButton();
			serverListEdit = new javax.swing.JButton();
			serverListViewBS = new javax.swing.JButton();
			serverListAdd = new javax.swing.JButton();
			jLabel1 = new javax.swing.JLabel();

			setBackground(VpnProfileEditor.getBackgroundColor());
			serverListTable.setBackground(VpnProfileEditor.getBackgroundColor());
			serverListTable.setModel(serverListTableModel);
			// With single selection, getSelectedRow names the one row each button acts on.
			serverListTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			// Clicks and key releases only recompute whether the Details button should be enabled
			// for the newly selected row.
			serverListTable.addMouseListener(new java.awt.event.MouseAdapter() {
					public void mouseClicked(java.awt.event.MouseEvent evt) {
							serverListTableMouseClicked(evt);
						}
				});
			serverListTable.addKeyListener(new java.awt.event.KeyAdapter() {
					public void keyReleased(java.awt.event.KeyEvent evt) {
							serverListTableKeyReleased(evt);
						}
				});

			serverListScrollPane.setViewportView(serverListTable);

			jLayeredPane1.add(serverListScrollPane);
			serverListScrollPane.setBounds(10, 20, 720, 119);

			serverListDelete.setBackground(VpnProfileEditor.getBackgroundColor());
			serverListDelete.setText("Delete");
			// Delete, Edit and Details start disabled and are enabled by Add once a row exists.
			serverListDelete.setEnabled(false);
			serverListDelete.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
							serverListDeleteActionPerformed(evt);
						}
				});

			jLayeredPane1.add(serverListDelete);
			serverListDelete.setBounds(600, 150, 75, 25);

			serverListEdit.setBackground(VpnProfileEditor.getBackgroundColor());
			serverListEdit.setText("Edit...");
			serverListEdit.setEnabled(false);
			serverListEdit.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
							serverListEditActionPerformed(evt);
						}
				});

			jLayeredPane1.add(serverListEdit);
			serverListEdit.setBounds(500, 180, 75, 25);

			serverListViewBS.setBackground(VpnProfileEditor.getBackgroundColor());
			serverListViewBS.setText("Details");
			serverListViewBS.setEnabled(false);
			serverListViewBS.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
							serverListViewBSActionPerformed(evt);
						}
				});

			jLayeredPane1.add(serverListViewBS);
			serverListViewBS.setBounds(600, 180, 75, 25);

			serverListAdd.setBackground(VpnProfileEditor.getBackgroundColor());
			serverListAdd.setText("Add... ");
			serverListAdd.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
							serverListAddActionPerformed(evt);
						}
				});

			jLayeredPane1.add(serverListAdd);
			serverListAdd.setBounds(500, 150, 75, 25);

                        // The note matches the rule enforced by Add and Delete: the management
                        // editor allows one server.
                        if (((VpnProfileEditor)editor).IsMgmtTunnelEditor()) {
                            jLabel1.setText("Note: at most one server can be defined in a management VPN profile.");
                        } else {
                            jLabel1.setText("Note: it is highly recommended that at least one server be defined in a profile.");
                        }
			jLayeredPane1.add(jLabel1);
			jLabel1.setBounds(20, 150, 510, 20);

			javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
			this.setLayout(layout);
			layout.setHorizontalGroup(
			    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			    .addComponent(jLayeredPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 739, Short.MAX_VALUE)
			);
			// The layered pane keeps its preferred height of 209, and the gap below it takes any
			// extra vertical space.
			layout.setVerticalGroup(
			    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			    .addGroup(layout.createSequentialGroup()
			              .addComponent(jLayeredPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 209, javax.swing.GroupLayout.PREFERRED_SIZE)
			              .addGap(0, 36, Short.MAX_VALUE))
			);
		}
	
	private void serverListEditActionPerformed(java.awt.event.ActionEvent evt) {
		int selectedRow;
		String hostName;
                String valueAt;
                MobileHostEntryInfo mhei;
		
		String scepHost;
		String caUrl;
		String loadBalListString;
		String mobileSettingsString;
		Object[] rowData = null;
		// A result of -1 means no row is selected, and rows at or past rowLength hold no server,
		// so both cases leave the panel unchanged.
		selectedRow = this.serverListTable.getSelectedRow();	
		if (selectedRow == -1)
			return;
		if (selectedRow > this.serverListTableModel.rowLength-1)
			return;
                
                if (selectedRow > this.serverListTableModel.rowLength-1)
			return;
                
                // The name is taken before the dialog opens so that a rename can be detected
                // afterwards and the old map entries dropped.
                hostName = this.serverListTableModel.getValueAt(selectedRow, 0).toString();
                mhei = serverListMobileInfoMap.get(hostName);
                
		// The dialog gets the host's current mobile settings, whether another host already
		// activates on import, and the row index.
		ServerListEntry entry = new ServerListEntry(this.editor, true, mhei, isAnotherActivateOnImport(mhei), selectedRow);
		entry.setHostName(this.serverListTableModel.getValueAt(selectedRow, 0).toString());
		entry.setHostAddress(this.serverListTableModel.getValueAt(selectedRow, 1).toString());
		entry.setUserGroup(this.serverListTableModel.getValueAt(selectedRow, 2).toString());
		// The stored backup list is passed to the dialog only when the row does not show "--
		// Inherited --".
		if (!this.serverListTableModel.getValueAt(selectedRow, 3).toString().equals("-- Inherited --"))
			entry.setBackupServerListString((String)this.serverListMap.get(this.serverListTableModel.getValueAt(selectedRow, 0)));
		
                // SCEP and load-balancing settings exist only in the full layout, where column 4
                // is the SCEP marker.
                if (!((VpnProfileEditor)editor).IsMgmtTunnelEditor()) {
                    loadBalListString = (String)this.loadBalListMap.get(this.serverListTableModel.getValueAt(selectedRow, 0));
                    if (loadBalListString != null && loadBalListString.length() > 0)
                            entry.setLoadBalServerListString(loadBalListString);

                    valueAt = (String)this.serverListTableModel.getValueAt(selectedRow, 4);
                    if (null != valueAt) {
                            if (valueAt.equals(SEE_DETAILS)) {
                                    scepHost = this.automaticSCEPHostMap.get(this.serverListTableModel.getValueAt(selectedRow, 0));
                                    if (null != scepHost) {
                                            entry.setASH(scepHost); 			
                                    }
                                    caUrl = this.serverListCAURLMap.get(this.serverListTableModel.getValueAt(selectedRow, 0));
                                    entry.setCU(caUrl);
                                    if (null != caUrl) {
                                            // serverListPFCPMap is written together with
                                            // serverListCAURLMap; a missing entry reads as false.
                                            if("true".equals(serverListPFCPMap.get(caUrl)))
                                                    entry.setPFCPW(true);
                                            else
                                                    entry.setPFCPW(false);
                                    }
                                    // With a null caUrl this lookup finds nothing, because every
                                    // put into the thumbprint map sits inside a non-null URL
                                    // check.
                                    entry.setTP(serverListThumbprintMap.get(caUrl));
                            }

                        }
                }
		// The dialog's pin table is filled only when the host has at least one stored pin.
		List linkedList = this.certPinListMap.get(this.serverListTableModel.getValueAt(selectedRow, 0));
                if (null != linkedList && 0 < linkedList.size())
                    entry.CertificatePinTabPanel.populateCertPinsTable(linkedList);
                
		PrimaryProtocol pp = this.serverListPrimaryProtocol.get(this.serverListTableModel.getValueAt(selectedRow, 0));
		entry.setPrimaryProtocol(pp);

		
		entry.setVisible(true);
		
		// A false return value leaves the table and every map as they were.
		if (false == entry.getReturnValue())
			return;
		// On a rename, entries under the old name are dropped before new ones are stored; renaming
		// "a" to "b" removes a's backup list, SCEP host, CA URL link, mobile settings, protocol
		// and pins.
		if (!hostName.equals(entry.getHostName()))
			removeHostEntries(hostName);
		rowData = new Object[tableRowCount];
		
		rowData[0] = entry.getHostName();
		rowData[1] = entry.getHostAddress();
		rowData[2] = entry.getUserGroup();

		String tmp = entry.getBackupServerString();
		rowData[3] = tmp;
		// Only when the dialog reports "See Details" for backups is the full list string stored
		// under the returned host name.
		if (tmp.compareTo(SEE_DETAILS) == 0) {
			tmp = "";
			tmp = entry.getBackupServerListString();
			// The map key is the host name as returned from the dialog. If the user renamed the
			// host, entries stored under the old name were removed above.
			this.serverListMap.put((String)rowData[0], tmp);
		}
		
                // Only allow certain VPN functions to AC Profile Editor, not mgmt tunnel editor
                if (!((VpnProfileEditor)editor).IsMgmtTunnelEditor()) {
                    // Unlike Add, Edit stores the load-balancing string even when it is empty.
                    tmp = "";
                    tmp = entry.getLoadBalServerListString();
                    this.loadBalListMap.put((String)rowData[0], tmp);
		
                    // When the dialog reports no SCEP details, rowData[4] stays null;
                    // calcDetailsStr skips a null cell through its null check.
                    if  (	entry.getSCEP().compareTo(SEE_DETAILS) == 0) {
                            rowData[4] = SEE_DETAILS;
                            scepHost = entry.getASHString();
                            if (null != scepHost)
                                    this.automaticSCEPHostMap.put((String)rowData[0], scepHost);
                    		
                            caUrl = entry.getCUString();
                            if (null != caUrl) {
                                    this.serverListCAURLMap.put((String)rowData[0], caUrl);
                                    if(entry.getPFCPW())
                                        this.serverListPFCPMap.put(caUrl, "true");
                                    else
                                        this.serverListPFCPMap.put(caUrl, "false");
                                    this.serverListThumbprintMap.put(caUrl, entry.getTP());
                            }
                    }

                    // Mobile settings are stored and marked only when the dialog returns "See
                    // Details"; any other value removes the host's entry.
                    mobileSettingsString = entry.getMobileSettingsStr();
                    if (mobileSettingsString.equals(SEE_DETAILS)) {
                            serverListMobileInfoMap.put((String)rowData[0], entry.getMobileSettings());
                            // This runs after the put, so the new entry is in the map and is
                            // skipped by the identity test while other hosts lose the flag.
                            updateActivateOnImport(entry.getMobileSettings());
                    } else {
                            serverListMobileInfoMap.remove((String)rowData[0]);
                    }
                    rowData[5] = mobileSettingsString;
                }
		// The pin cell defaults to an empty string, not null, so calcDetailsStr can call toString
		// on it for every row written here.
		rowData[certPinTabIndex] = "";
		if (0 < entry.CertificatePinTabPanel.certPinsList.size()) {
                        rowData[certPinTabIndex] = SEE_DETAILS;
			this.certPinListMap.put(entry.getHostName(), entry.CertificatePinTabPanel.certPinsList);
                } else
                    this.certPinListMap.remove((String)rowData[0]);
                
		pp = entry.getPrimaryProtocol();
		serverListPrimaryProtocol.put((String)rowData[0], pp);	
		
		// The edited row replaces the old one in place, and Details availability is then
		// recomputed for the still-selected row.
		TableFunctions.editRow(selectedRow, this.serverListTable, this.serverListTableModel, rowData);
		this.serverListViewBS.setEnabled(detailsAvailable());
	}
	
	/**
	 * Removes every side-map entry for the selected host, then the row itself. The CA URL is read
	 * before the host's mapping is removed, because the PFCP and thumbprint maps are keyed by it;
	 * hosts that share the URL share those entries, so they stay while one of them is left.
	 */
	private void serverListDeleteActionPerformed(java.awt.event.ActionEvent evt) {
		int selectedRow;
		String caUrl;
		selectedRow = this.serverListTable.getSelectedRow();
		if (selectedRow == -1)
			return;
		if (selectedRow > this.serverListTableModel.rowLength-1)
			return;
		if (selectedRow < this.serverListTableModel.rowLength) {
			// The URL is looked up by the host name shown in the table's first column before any
			// map entry is removed.
			caUrl = this.serverListCAURLMap.get(this.serverListTable.getValueAt(selectedRow, 0));
			removeHostEntries(this.serverListTableModel.getValueAt(this.serverListTable.getSelectedRow(), 0).toString());
			// Remove by CA URL, unless another host shares it. A null URL (no SCEP) makes these
			// removals have no effect.
			if (!this.serverListCAURLMap.containsValue(caUrl)) {
				this.serverListPFCPMap.remove(caUrl);
				this.serverListThumbprintMap.remove(caUrl);
			}
			TableFunctions.deleteRow(this.serverListTable.getSelectedRow(), this.serverListTable, this.serverListTableModel);
			
			// Once the last row is gone, the buttons that need a selection are disabled, and the
			// management editor allows Add again.
			if (this.serverListTableModel.rowLength == 0) {
				this.serverListEdit.setEnabled(false);
				this.serverListDelete.setEnabled(false);
				this.serverListViewBS.setEnabled(false);
                                if (((VpnProfileEditor)editor).IsMgmtTunnelEditor())
                                    this.serverListAdd.setEnabled(true);
			}
		}
		this.serverListViewBS.setEnabled(detailsAvailable());
	}
	
	private void serverListViewBSActionPerformed(java.awt.event.ActionEvent evt) {
		String detailsStr;
				
		int selectedRow = this.serverListTable.getSelectedRow();	
		if (selectedRow == -1)
			return;
		// An empty first cell means the selected row holds no server, so no details are built.
		if (this.serverListTableModel.getValueAt(selectedRow, 0) == null)
			return;
		if (selectedRow > this.serverListTableModel.rowLength-1) {
			return;
		}

                // A message dialog appears only when at least one column has details to show.
                detailsStr = calcDetailsStr(selectedRow);
                if(null != detailsStr && !detailsStr.isEmpty())
                            JOptionPane.showMessageDialog(this, detailsStr, "Details", JOptionPane.INFORMATION_MESSAGE);
	}
	
	private void ServerListComponentHidden(java.awt.event.ComponentEvent evt) {
	}
	
	private void serverListAddActionPerformed(java.awt.event.ActionEvent evt) {
		String scepUrl;
		String mobileSettingsString;
                
		// A new entry has no mobile settings yet and row index -1, and with null passed the check
		// reports any existing host that activates on import.
		ServerListEntry entry = new ServerListEntry(this.editor, true, null, isAnotherActivateOnImport(null), -1);
		entry.setVisible(true);
		
		if (false == entry.getReturnValue())
			return;
		Object[] rowData = new Object[tableRowCount];
		
		rowData[0] = entry.getHostName();
		rowData[1] = entry.getHostAddress();
		rowData[2] = entry.getUserGroup();
		String tmp = entry.getBackupServerString();
		rowData[3] = tmp;
		if (tmp.compareTo(SEE_DETAILS) == 0) {
			tmp = "";
			tmp = entry.getBackupServerListString();
			this.serverListMap.put((String)rowData[0], tmp);
		}
                                
                // After the first server, Add stays disabled in the management editor until Delete
                // empties the table.
                if (((VpnProfileEditor)editor).IsMgmtTunnelEditor()) {
                    // disable management server entry Add button after one has so far been defined.
                    this.serverListAdd.setEnabled(false);
                } else {
                    tmp = "";

                    tmp = entry.getLoadBalServerListString();
                    // Unlike Edit, Add stores the load-balancing string only when it is non-empty.
                    if (tmp.length() > 0)
                            this.loadBalListMap.put((String)rowData[0], tmp);

                    // The same variable first holds the automatic SCEP host and then the CA URL,
                    // and each is stored only when non-null.
                    scepUrl = "";
                    if  (	entry.getSCEP().compareTo(SEE_DETAILS) == 0) {
                            rowData[4] = SEE_DETAILS;
                            scepUrl = entry.getASHString();
                            if (null != scepUrl)
                                    this.automaticSCEPHostMap.put((String)rowData[0], scepUrl);
                    		
                            scepUrl = entry.getCUString();
                            if (null != scepUrl) {
                                    this.serverListCAURLMap.put((String)rowData[0], scepUrl);
                                    if(entry.getPFCPW())
                                            this.serverListPFCPMap.put(scepUrl, "true");
                                    else
                                            this.serverListPFCPMap.put(scepUrl, "false");
                                    this.serverListThumbprintMap.put(scepUrl, entry.getTP());
                            }
                    }
                    mobileSettingsString = entry.getMobileSettingsStr();
                    if (mobileSettingsString.equals(SEE_DETAILS)) {
                            serverListMobileInfoMap.put((String)rowData[0], entry.getMobileSettings());
                            updateActivateOnImport(entry.getMobileSettings());
                    } else {
                            serverListMobileInfoMap.remove((String)rowData[0]);
                    }
                    rowData[5] = mobileSettingsString;
                }
		// The protocol is stored under the new host name even when it is null, matching Edit.
		PrimaryProtocol pp = entry.getPrimaryProtocol();
		serverListPrimaryProtocol.put((String)rowData[0], pp);
		
		// A new row's pin cell is an empty string unless the dialog returned at least one pin.
		rowData[certPinTabIndex] = "";
		if (0 < entry.CertificatePinTabPanel.certPinsList.size()) {
                            rowData[certPinTabIndex] = SEE_DETAILS;
                            this.certPinListMap.put(entry.getHostName(), entry.CertificatePinTabPanel.certPinsList);
                }
		
		// When insertRow returns a new data array, a fresh model is built from it, rowLength is
		// set to its full row count, and the model is installed on the table and in the field read
		// by every handler.
		Object[][] tmpData = TableFunctions.insertRow(rowData, this.serverListTable, 
							this.serverListTableModel, this.serverListTableModel.columnNames);
		if (tmpData != null) { 
			this.serverListTableModel = new TableModel(tmpData, this.serverListTableModel.columnNames);
			this.serverListTableModel.rowLength = this.serverListTableModel.getRowCount();
			serverListTable.setModel(this.serverListTableModel);
		}
		// A row now exists, so Edit and Delete become usable, while Details depends on the current
		// selection.
		this.serverListEdit.setEnabled(true);
		
		this.serverListDelete.setEnabled(true);
		this.serverListViewBS.setEnabled(detailsAvailable());
		
	}
	
	private void serverListTableMouseClicked(java.awt.event.MouseEvent evt) {
		this.serverListViewBS.setEnabled(detailsAvailable());
	}
	
	private void serverListTableKeyReleased(java.awt.event.KeyEvent evt) {
		this.serverListViewBS.setEnabled(detailsAvailable());
	}
	
	/**
	 * Builds the details text one section per column that reads "See Details": backups, SCEP,
	 * mobile settings, then pins. An empty string means the row has nothing extra to show, and
	 * detailsAvailable relies on this to enable the Details button.
	 */
	String calcDetailsStr(int selectedRow) {
		String caUrl;
		String scepHost;
                String hostName;
                MobileHostEntryInfo mhei;
		
		// first build the details message from the contents of the selected table row
		String detailsStr = "";
		hostName = this.serverListTableModel.getValueAt(selectedRow, 0).toString();
		// Column 3 is read with toString, so rows passed here must hold a non-null backup cell.
		if (this.serverListTableModel.getValueAt(selectedRow, 3).toString().equals(SEE_DETAILS)) {
			detailsStr += "---------- Backup Servers ----------\n";
			detailsStr += this.serverListMap.get(hostName);
		}
		
                if (!((VpnProfileEditor)editor).IsMgmtTunnelEditor()) {
                    // Column 4 is the SCEP marker only in the full layout, which is why this block
                    // is skipped for the management editor.
                    String valueAt = (String)this.serverListTableModel.getValueAt(selectedRow, 4);
                    if (null != valueAt) {
                            if (valueAt.equals(SEE_DETAILS)) {
                                    detailsStr += "---------- SCEP Settings ----------\n";
                                    scepHost = this.automaticSCEPHostMap.get(hostName);
                                    if (null != scepHost) 
                                            detailsStr += "Automatic SCEP Host: " + scepHost + "\n";
                                    caUrl = this.serverListCAURLMap.get(hostName);
                                    if (null != caUrl) {
                                            detailsStr += "CA URL: " + caUrl + "\n";
                                            // Both values are read by the CA URL, so hosts sharing
                                            // a URL print the same password flag and thumbprint.
                                            detailsStr += "Prompt For Challenge PW: " + this.serverListPFCPMap.get(caUrl)+ "\n";
                                            detailsStr += "Thumbprint: " + this.serverListThumbprintMap.get(caUrl)+ "\n";
                                    }
                            }
                    }
                    // Column 5 is the mobile marker in the full layout; its settings come from
                    // serverListMobileInfoMap under the host name.
                    valueAt = (String)this.serverListTableModel.getValueAt(selectedRow, 5);
                    if (null != valueAt) {
                            if (valueAt.equals(SEE_DETAILS)) {
                                    detailsStr += "---------- Mobile Settings ----------\n";
                                    mhei = serverListMobileInfoMap.get(hostName);

                                    detailsStr += "Certificate Authentication: " + IPhoneSettingsEntry.cpUnmapped(mhei.certPolicy) + "\n";
                                    if (mhei.activateOnImport)
                                            detailsStr += "Activate this entry on import of profile\n";
                                    if (mhei.connectOnDemand) {
                                            detailsStr += "Connect on demand using following match rules...\n";
                                    }
                                    // Each never-connect rule prints as one indented line,
                                    // followed by one line for each connect-if-needed rule.
                                    for (int i=0; i<mhei.neverList.size(); i++) {
                                        detailsStr += "  When matching " + mhei.neverList.elementAt(i) + ": never connect\n";
                                    }
                                    for (int i=0; i<mhei.ifNeededList.size(); i++) {
                                        detailsStr += "  When matching " + mhei.ifNeededList.elementAt(i) + ": connect if needed\n";
                                    }
                            }
                    }
                }
                // The pin column is at index 4 or 6 depending on the layout, so the stored index
                // is used and not a constant.
                String tmp = this.serverListTableModel.getValueAt(selectedRow, certPinTabIndex).toString();
                if (tmp.equals(SEE_DETAILS)) {
                    detailsStr += "---------- Certificate Pins ----------\n";
                    List<String[]> arrayList = this.certPinListMap.get((String)this.serverListTableModel.getValueAt(selectedRow, 0));
                    // Each pin is a String[] whose [0] is the subject and [1] the issuer name.
                    // The first part of each name is kept, and "CN=" is stripped from the issuer
                    // only. For example, "CN=host,O=x" gives "CN=host" for a subject and "host"
                    // for an issuer; a name with no comma is kept whole.
                    for (String[] arrEntry : arrayList) {
                        String SubjectTitle = arrEntry[0];
                        String SubjectCN = SubjectTitle.split(",")[0];
                        
                        String IssuerTitle = arrEntry[1];
                        String IssuerCN = IssuerTitle.split(",")[0].replaceFirst("CN=", "");
                        
                        detailsStr += SubjectCN + ", Issuer=" + IssuerCN +"\n";
                    }
                }
		return detailsStr;
	}
	
	/**
	 * Decides whether the Details button is enabled, using the same row checks as the Details
	 * handler plus a non-empty calcDetailsStr result.
	 */
	private boolean detailsAvailable() {
		String detailsStr;
		
		// verify that a row in the table has been selected
		int selectedRow = this.serverListTable.getSelectedRow();
		if (selectedRow == -1)
			return false;
		
		// verify that the table is not empty
		if (this.serverListTableModel.getValueAt(selectedRow, 0) == null)
			return false;
		
		// verify that the row selected is in the table
		if (selectedRow > this.serverListTableModel.rowLength-1)
			return false;

		// verify that there are "See Details" contents to show
                detailsStr = calcDetailsStr(selectedRow);
		if(detailsStr == null || detailsStr.isEmpty())
			return false;
		return true;
	}
	
	/**
	 * Returns true when any stored mobile entry other than mhei, compared by identity, has
	 * activateOnImport set. For example, if host A has it set and A's own info is passed, the
	 * result is false unless another host also has it; with null passed, any set flag gives true.
	 */
	private boolean isAnotherActivateOnImport(MobileHostEntryInfo mhei) {
		Object[] keys = serverListMobileInfoMap.keySet().toArray();
                
                for(int i=0; i < keys.length; i++) {
                    MobileHostEntryInfo aMhei = (serverListMobileInfoMap.get((String)keys[i]));
                    if (aMhei != mhei && aMhei.activateOnImport)
                        return true;
                }
                return false;
        }
        
        /**
         * When mhei activates on import, this clears the flag on the first other entry found and
         * stops. One pass is enough while the map holds at most one other flagged entry, which
         * this method keeps true. The keys are copied to an array before the loop.
         */
        private void updateActivateOnImport(MobileHostEntryInfo mhei) {
            if (mhei == null || !mhei.activateOnImport)
                return;

            Object[] keys = serverListMobileInfoMap.keySet().toArray();

            for(int i=0; i < keys.length; i++) {
                MobileHostEntryInfo aMhei = (serverListMobileInfoMap.get((String)keys[i]));
                if (aMhei != mhei && aMhei.activateOnImport) {
                    aMhei.activateOnImport = false;
                    // only one can be active on import
                    break;
                }
            }
        }
	
	/**
	 * Drops every entry kept under the host name. The PFCP and thumbprint maps are keyed by CA URL
	 * and are left to the caller.
	 */
	private void removeHostEntries(String hostName) {
		this.serverListMap.remove(hostName);
		this.loadBalListMap.remove(hostName);
		this.automaticSCEPHostMap.remove(hostName);
		this.serverListCAURLMap.remove(hostName);
		this.serverListMobileInfoMap.remove(hostName);
		this.serverListPrimaryProtocol.remove(hostName);
		this.certPinListMap.remove(hostName);
	}

	/**
	 * Rows are deleted from the last to the first, so the indexes still to be deleted do not
	 * shift. serverListMobileInfoMap is cleared along with the other maps.
	 */
	public void reset() {
		AcGlobals.debugMsg("ServerListPanel.reset()");
		// delete table
		for (int i = (this.serverListTableModel.rowLength-1); i >= 0; i--)
			TableFunctions.deleteRow(i, this.serverListTable, this.serverListTableModel);
		
		// Unlike Delete, reset clears the CA-URL-keyed maps outright, since no host is left to
		// share their entries.
		this.serverListMap.clear();
		this.loadBalListMap.clear();
		this.automaticSCEPHostMap.clear();
		this.serverListCAURLMap.clear();
		this.serverListPFCPMap.clear();
		this.serverListThumbprintMap.clear();
		this.serverListPrimaryProtocol.clear();
                this.certPinListMap.clear();
		this.serverListMobileInfoMap.clear();
	}

        /**
         * Fixed by the constructor at 5 or 7, the length a caller must use for a row array.
         */
        public int getTableRowCount() {
            return tableRowCount;
        }

        /**
         * Fixed by the constructor at 4 or 6, the last column of either layout.
         */
        public int getCertPinTabIndex() {
            return certPinTabIndex;
        }

	private javax.swing.JLabel jLabel1;
	private javax.swing.JLayeredPane jLayeredPane1;
	/**
	 * The buttons and the table are public, unlike the label, pane and scroll pane.
	 */
	public javax.swing.JButton serverListAdd;
	public javax.swing.JButton serverListDelete;
	public javax.swing.JButton serverListEdit;
	private javax.swing.JScrollPane serverListScrollPane;
	public javax.swing.JTable serverListTable;
	public javax.swing.JButton serverListViewBS;
}
