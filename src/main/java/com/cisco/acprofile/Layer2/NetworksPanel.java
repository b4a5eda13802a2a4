/*
 * Lists every network held in the editor's shared networkStore in a table and runs a tabbed wizard
 * to add or edit one entry. Add and Edit call setEditMode, which builds a fresh Media Type tab
 * through initMediaTypePanel. An edit also saves the original store entry with createEditTemp so
 * Cancel can put it back through discardEditTemp. Tab switches go through stateChanged, which
 * validates the tabs being skipped, and setButtons with checkLastPanel decides whether the wizard
 * button reads Next or Done. Done runs saveCurrentNetwork, which unloads the panels in currentSet
 * into the store, then cleanupNetworkStore, and reloads the table. calcSignature summarises the
 * whole store so checkPanelDataChange can compare it with initialSignature.
 */
package com.cisco.acprofile.Layer2;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * 
 * Configuration > Networks
 * 
 */

public class NetworksPanel extends LoadablePanel implements
        ChangeListener,
        AncestorListener,
        ListSelectionListener {

    /* Column constants */
    public final int NAME_COL = 0;
    /**
     * These column indexes, like NAME_COL, address the table model rather than the view, so every
     * caller first converts the selected view row through the row sorter.
     */
    public final int TYPE_COL = 1;
    public final int GROUP_COL = 2;

    /* Label that denotes server certs (vs. non-server certs) */
    public static final String SERVER_CERTS_LABEL = "Certificates";

    /* Help tags */
    static final String HELP_NETWORKS_CONFIG = "nam_client_profile_config_networks";
    static final String HELP_MEDIA_TYPE = "nam_client_profile_media_types";
    static final String HELP_SECURITY_NETWORK = "nam_client_profile_dtrm_conn_type";
    static final String HELP_CONN_NETWORK_TYPE = "nam_client_profile_config_netw_conn_type";
    static final String HELP_USER_AUTH = "nam_client_profile_config_mach_auth";
    static final String HELP_USER_CREDENTIALS = "nam_client_profile_config_mach_cred";
    /**
     * getHelpTag chooses among these tags by the class name of the current wizard tab; the machine
     * tags are aliases of the user tags, so both kinds of panel open the same help.
     */
    static final String HELP_MACHINE_AUTH = HELP_USER_AUTH;
    static final String HELP_MACHINE_CREDENTIALS = HELP_USER_CREDENTIALS;
    static final String HELP_PAC = "nam_client_profile_PAC_files";
    static final String HELP_CERTIFICATES = "nam_client_profile_config_trust_srvr_valid";

    /**
     * Creates new form NetworksPanel
     */
    public NetworksPanel(
            Layer2ProfileEditor editor
    ) {
        super(null, null, "Networks", editor);
        // initComponents must run before anything below touches the widgets it creates.
        initComponents();

        // A fresh selection model with this panel as listener, so valueChanged sees every table
        // selection change and can toggle Edit and Delete.
        DefaultListSelectionModel defaultListSelectionModel
                = new DefaultListSelectionModel();
        defaultListSelectionModel.addListSelectionListener(this);
        tblNetworkList.setSelectionModel(defaultListSelectionModel);

        // With false, loadPanelData only fills the table from the store and records a signature;
        // it runs before the tab pane is emptied.
        loadPanelData(false);

        // Drops the placeholder Media Type tab from initComponents; initMediaTypePanel inserts a
        // real one when editing starts. The resulting componentRemoved event sees an empty pane
        // and returns early.
        paneNetworks.removeTabAt(0);
        paneNetworks.setVisible(false);
        // The change listener is attached after the tab removal, so that removal does not run
        // stateChanged; the ancestor listener reloads the list on show and validates on hide.
        paneNetworks.addChangeListener(this);
        addAncestorListener(this);

        // Nothing is selected yet, so Edit and Delete start disabled; the wizard's Next/Done and
        // Cancel buttons are shown only in edit mode.
        btnNetworkDelete.setVisible(true);
        btnNetworkDelete.setEnabled(false);
        btnNetworkEdit.setEnabled(false);
        btnNextDone.setVisible(false);
        btnCancel.setVisible(false);

        // Baseline for checkPanelDataChange, taken after all the setup above.
        initialSignature = calcSignature();
    }

    @Override
    public void valueChanged(
            ListSelectionEvent e
    ) {
        // Skips intermediate events while a selection is still being dragged; only the final
        // selection updates the buttons.
        if (e.getValueIsAdjusting()) {
            return;
        }

        DefaultListSelectionModel lsm = (DefaultListSelectionModel) e.getSource();
        // getMinSelectionIndex gives -1 when nothing is selected, for example after deleteNetwork
        // removes the selected row, and both buttons are then disabled.
        int firstIndex = lsm.getMinSelectionIndex();

        boolean enabled = (firstIndex != -1);
        btnNetworkEdit.setEnabled(enabled);
        btnNetworkDelete.setEnabled(enabled);

    }

    /**
     * Removes the selected row from the table and its matching entry from networkStore. The store
     * entry is looked up first, by the name and group that the getters return. Outside edit mode
     * pnlMediaType is a plain JPanel, so those getters read the selected table row. The view row
     * is converted to a model row because the table may be sorted by type or group.
     */
    void deleteNetwork() {

        String netName = getCurrentNetworkName();
        String groupName = getCurrentGroupName();
        Hashtable network = editor.mapper.findNetworkTab(groupName, netName);

        int r = tblNetworkList.getSelectedRow();
        if (r == -1) {
            return;
        }
        TableRowSorter sorter = (TableRowSorter) tblNetworkList.getRowSorter();

        r = sorter.convertRowIndexToModel(r);

        DefaultTableModel tableModel = (DefaultTableModel) tblNetworkList.getModel();
        tableModel.removeRow(r);
        tblNetworkList.setModel(tableModel);
        // findNetworkTab may return null when no entry matches that group and name; then only the
        // table row is removed.
        if (network != null) {
            this.editor.dm.networkStore.remove(network);
        }
    }

    /**
     * Switches between the list view and the wizard view. With ToEdit and newNet, an empty Media
     * Type tab is preselected to the default group. With ToEdit and not newNet, the selected row
     * is loaded into the tab and an editable copy is set up. With ToEdit false, every wizard tab
     * is dropped. bCreating records newNet and steers the name and group getters and Cancel.
     */
    void setEditMode(boolean ToEdit, boolean newNet) {

        bCreating = newNet;
        if (ToEdit) {
            Object secModel = null;
            if (newNet) {
                String defGroupName = editor.dm.chooseDefaultGroupname();

                initMediaTypePanel(defGroupName, null);

                ((MediaTypePanel) pnlMediaType).txtNetworkName.setText("");
                // An empty default group name leaves no group to pick, so the new network is
                // forced into all groups and the group controls are disabled.
                if (defGroupName.equals("")) {
                    ((MediaTypePanel) pnlMediaType).cmbNetworkGroup.setEnabled(false);
                    ((MediaTypePanel) pnlMediaType).rdbInGroup.setEnabled(false);
                    ((MediaTypePanel) pnlMediaType).rdbAllGroups.setSelected(true);
                } else {
                    ((MediaTypePanel) pnlMediaType).cmbNetworkGroup.setEnabled(true);
                    ((MediaTypePanel) pnlMediaType).rdbInGroup.setEnabled(true);
                    ((MediaTypePanel) pnlMediaType).rdbInGroup.setSelected(true);
                    ((MediaTypePanel) pnlMediaType).cmbNetworkGroup.setSelectedItem(defGroupName);
                }
                ((MediaTypePanel) pnlMediaType).resetPanel();
            } else {
                // This branch relies on a selected row; valueChanged enables the Edit button only
                // while a row is selected.
                String name, group, type;
                int r = tblNetworkList.getSelectedRow();
                TableRowSorter sorter = (TableRowSorter) tblNetworkList.getRowSorter();

                r = sorter.convertRowIndexToModel(r);

                DefaultTableModel tableModel = (DefaultTableModel) tblNetworkList.getModel();
                name = (String) tableModel.getValueAt(r, NAME_COL);
                // oldName keeps the name as stored, so the store entry can still be found after
                // the user edits the name field.
                String oldName = name;
                group = (String) tableModel.getValueAt(r, GROUP_COL);
                type = (String) tableModel.getValueAt(r, TYPE_COL);

                initMediaTypePanel(group, name);

                editor.debugOutln("name,type,group:" + name + "," + type + "," + group);
                paneNetworks.setVisible(true);
                // Any type other than Wired, including the '?' that getNetworks shows for an entry
                // with no display name, is treated as a wifi network.
                if (type.equals("Wired")) {
                    ((MediaTypePanel) pnlMediaType).btnWiredMedia.setEnabled(true);
                    ((MediaTypePanel) pnlMediaType).btnWifiMedia.setEnabled(true);
                    ((MediaTypePanel) pnlMediaType).btnWiredMedia.setSelected(true);

                    ((MediaTypePanel) pnlMediaType).netType = "wiredNetwork";
                } else {

                    ((MediaTypePanel) pnlMediaType).btnWifiMedia.setEnabled(true);
                    ((MediaTypePanel) pnlMediaType).btnWiredMedia.setEnabled(true);
                    ((MediaTypePanel) pnlMediaType).btnWifiMedia.setSelected(true);

                    ((MediaTypePanel) pnlMediaType).netType = "wifiNetwork";
                }
                ((MediaTypePanel) pnlMediaType).txtNetworkName.setText(name);
                // Group Global means the network belongs to every group, so the group combo is
                // disabled and the all-groups radio button is selected instead.
                if (!group.equals("Global")) {
                    ((MediaTypePanel) pnlMediaType).cmbNetworkGroup.setEnabled(true);
                    ((MediaTypePanel) pnlMediaType).cmbNetworkGroup.setSelectedItem(group);
                } else {
                    ((MediaTypePanel) pnlMediaType).cmbNetworkGroup.setEnabled(false);
                }
                ((MediaTypePanel) pnlMediaType).rdbAllGroups.setSelected(group.equals("Global"));
                ((MediaTypePanel) pnlMediaType).loadGroups(group);

                // createEditTemp records the original entry and its index for discardEditTemp
                // before the mapper switches to a copy; populateNetwork then fills the wizard for
                // that group and name.
                createEditTemp(group, oldName);
                editor.mapper.populateNetwork(group, oldName);
            }
            ((MediaTypePanel) pnlMediaType).txtNetworkName.selectAll();
            ((MediaTypePanel) pnlMediaType).txtNetworkName.requestFocus();

        } else {

            // Leaving edit mode drops every tab, forgets their panels and replaces pnlMediaType
            // with a plain JPanel. From then on getCurrentGroupName and getCurrentNetworkName fall
            // back to the selected table row.
            paneNetworks.removeAll();
            currentSet.clear();
            pnlMediaType = new JPanel();
        }
        paneNetworks.setVisible(ToEdit);

        // The list widgets and the wizard widgets are mutually exclusive: each set is visible for
        // exactly one value of ToEdit.
        lblNetwork.setVisible(!ToEdit);
        paneNetworkList.setVisible(!ToEdit);
        btnNetworkEdit.setVisible(!ToEdit);
        btnNetworkAdd.setVisible(!ToEdit);
        btnNetworkDelete.setVisible(!ToEdit);

        lblGlobalMsg.setVisible(!ToEdit);

        btnNextDone.setVisible(ToEdit);

        btnCancel.setVisible(ToEdit);
    }

    @Override
    public void resetPanel() {
        editor.debugOutln("resetPanel");
        // Resetting returns to the list view; setEditMode drops the wizard tabs and the panels in
        // currentSet.
        setEditMode(false, false);
    }

    @Override
    public void ancestorAdded(AncestorEvent event) {
        editor.debugOutln("ancestorAdded");
        // The table is rebuilt each time the panel becomes visible, so it reflects store changes
        // made while another panel was shown.
        loadNetworksList();
    }

    @Override
    public void ancestorMoved(AncestorEvent event) {
    }

    @Override
    public void ancestorRemoved(AncestorEvent event) {

        editor.debugOutln("ancestorRemoved");

        // When the editor allows leaving, this panel and the current wizard tab are validated with
        // errors shown. Otherwise the editor is switched back to the Networks view, and the edit
        // alert is shown only if that switch reports success.
        if (editor.isSafeForContextSwitch(this, false)) {
            runValidators(true);
            subPanelValidation(lastPanelIndex);
        } else {
            if (editor.setTreePanelToView("Networks", null)) {
                editor.showNetworkEditAlert();
            }
        }
    }

    @Override
    public void stateChanged(
            ChangeEvent e
    ) { //implement abstract method

        // curIndex is -1 when the pane has no tabs.
        int curIndex = paneNetworks.getSelectedIndex();
        int numTabs = paneNetworks.getTabCount();
        editor.debugOutln("Number of tabs:" + numTabs + ",curIndex:" + curIndex + ",lastPanelIndex:" + lastPanelIndex);
        boolean fSubPanelValid = true;
        // Moving forward validates every tab from lastPanelIndex up to, but not including, the new
        // one. For example, with lastPanelIndex 0 and a click on tab 3, tabs 0, 1 and 2 are
        // checked and each valid one is marked visited. Moving backward skips validation.
        if (curIndex != -1 && curIndex > lastPanelIndex) {

            for (int i = lastPanelIndex; i < curIndex; i++) {

                fSubPanelValid = subPanelValidation(i);

                if (!fSubPanelValid) {
                    // The first invalid tab becomes the current one; the selection is forced back
                    // to it below.
                    lastPanelIndex = i;
                    break;
                }
                // lastPanelIndex can still be -1, so i may start at -1; subPanelValidation(-1)
                // returns true and the visited mark is skipped for that index.
                if (i != -1) {
                    ((LoadablePanel) paneNetworks.getComponentAt(i)).setVisited(true);
                }
            }
        }
        if (fSubPanelValid) {
            // The >= 0 check keeps lastPanelIndex from dropping to -1 when the pane has just been
            // emptied.
            if (curIndex != lastPanelIndex && paneNetworks.getSelectedIndex() >= 0) {
                lastPanelIndex = paneNetworks.getSelectedIndex();
            }
            setButtons(true);
        } else {
            // Re-selecting the failed tab fires stateChanged again. With curIndex equal to
            // lastPanelIndex the loop is skipped, so only the buttons are refreshed.
            paneNetworks.setSelectedIndex(lastPanelIndex);
        }

    }

    /**
     * Rebuilds the table from networkStore: all rows are cleared and refilled in store order, the
     * model is kept in the model field, and a new row sorter is installed each time. A new sorter
     * carries no sort keys, so any sort the user chose is reset.
     */
    void loadNetworksList() {
        DefaultTableModel tableModel
                = (DefaultTableModel) tblNetworkList.getModel();

        model = tableModel;

        Vector<String[]> nets = getNetworks();
        tableModel.setRowCount(0);
        for (int i = 0; i < nets.size(); i++) {
            String row[] = nets.get(i);
            tableModel.addRow(row);
        }
        tblNetworkList.setModel(tableModel);
        tblNetworkList.setRowSorter(createRowSorter(tableModel));
    }

    /*
	 * Unlike most panels, our content is _always_ in sync with the store, so
	 * just refresh networks list.
     */
    @Override
    public void loadPanelData(boolean unconditional) {

        if (!unconditional) {
            loadNetworksList();
            // With false, the baseline is taken again after the reload, so store changes made
            // before this call no longer count as changes.
            initialSignature = calcSignature();
        } else {
            super.loadPanelData(unconditional);
        }
    }

    @Override
    public boolean checkPanelDataChange(
            boolean forDiscardCheck
    ) {
        /* Call central implementation to check on everything else. */
        if (super.checkPanelDataChange(forDiscardCheck)) {
            return true;
        }

        /* Check current signature against initialSignature to see if anything changed */
        String currentSignature = calcSignature();
        editor.debugOutln("calcSignature vs. initial:" + currentSignature + "," + initialSignature);

        // The signatures differ when a network is added or removed, renamed, moved to another
        // group, or gets the hasChanged mark that saveCurrentNetwork sets.
        return !(currentSignature.equals(initialSignature));
    }

    private void createEditTemp(
            String grp,
            String net
    ) {
        // findNetworkIndex gives -1 for an unknown group and name pair; then nothing is saved and
        // a later discardEditTemp does nothing.
        savedIndex = editor.mapper.findNetworkIndex(grp, net);
        if (savedIndex != -1) {
            savedNetwork = editor.dm.networkStore.get(savedIndex);
            editor.mapper.cloneNetwork(grp, net); // work with clone
        }
    }

    private void discardEditTemp() {
        if (savedIndex != -1) {
            // Writes the saved original back at its old index, replacing whatever the edit left in
            // that slot. This assumes the slot still holds the same network, so the store order
            // must not change between createEditTemp and this call.
            editor.dm.networkStore.set(savedIndex, savedNetwork);
            savedNetwork = null;
            savedIndex = -1;
        }
    }

    /**
     * After Done the edited entry is kept: only the saved original and its index are forgotten, so
     * a later Cancel cannot restore the original.
     */
    private void discardNetworkCopy() {
        savedIndex = -1;
        savedNetwork = null;
    }

    /*
	 * Signature of the entire Networks part of the store.
	 * Examine all networks and check atributes that uniquely identify each network.
     */
    String calcSignature() {

        // Example: a wifi network Office in group Global marked hasChanged, followed by a wired
        // network Lab in group Eng, gives '2:Office/Global/hasChanged:Lab/Eng/'. The count prefix
        // changes with every add or delete, and the result depends on store order.
        String signature = "" + editor.dm.networkStore.size();

        for (int i = 0; i < editor.dm.networkStore.size(); i++) {
            Hashtable network = editor.dm.networkStore.get(i);
            signature += ":" + networkSignature(network);
        }
        return signature;
    }

    /*
	 * Unique signature of a network.
     */
    private String networkSignature(
            Hashtable net
    ) {
        String mediaName;
        String ret = "";

        // A wired display name wins when both names are present; an entry with neither contributes
        // the text 'null' through string concatenation.
        mediaName = (String) net.get("wiredNetwork.displayName");
        if (mediaName == null) {
            mediaName = (String) net.get("wifiNetwork.displayName");
        }
        Integer groupIndex = (Integer) (net.get("group"));
        // The group key holds an index into groupStore, not a name.
        String groupName = (String) editor.dm.groupStore.get(groupIndex).get("group.groupName");

        // Only the presence of the hasChanged key matters; saveCurrentNetwork stores it with an
        // empty string value.
        String changed = ((net.get("hasChanged") != null)) ? "hasChanged" : "";

        ret = mediaName + "/" + groupName + "/" + changed;
        return ret;
    }

    private TableRowSorter createRowSorter(
            DefaultTableModel model
    ) {
        // A null model gets a new empty three-column model and a plain sorter. For a real model
        // the sorter turns off sorting on the name column only, so media type and group remain
        // sortable.
        if (model == null) {
            Object[][] data = {};
            String[] colnames = {"Name", "Media Type", "Group"};
            model = new DefaultTableModel(data, colnames);
            return new TableRowSorter<>(model);
        } else {
            return new TableRowSorter<DefaultTableModel>(model) {

                @Override
                public boolean isSortable(
                        int column
                ) {
                    return (column != NAME_COL);
                }
            };
        }
    }

    private boolean subPanelValidation(
            int panelIndex
    ) {
        editor.debugOutln("subPanelValidation[" + panelIndex + "] tab count:" + paneNetworks.getTabCount() + ", component count:" + paneNetworks.getComponentCount());
        // An index of -1, or one past the last tab, counts as valid; this lets callers pass
        // lastPanelIndex before any tab exists. Otherwise the tab's validators run with errors
        // shown.
        if (panelIndex != -1 && panelIndex < paneNetworks.getTabCount()) {
            return ((BaseLoadablePanel) paneNetworks.getComponentAt(panelIndex)).runValidators(true); // show error if found
        }
        return true;
    }

    void updateChangeInfo() {
        // Re-evaluates the wizard button with validation on.
        setButtons(true);
    }

    void initMediaTypePanel(
            String netGroup,
            String netName
    ) {
        // Removing all tabs makes the panels in currentSet obsolete, so that list is emptied as
        // well.
        paneNetworks.removeAll();
        currentSet.clear();
        MediaTypePanel mediaType = new MediaTypePanel(this, editor, netGroup, netName);
        // Inserting the tab fires componentAdded, which refreshes the buttons and sets
        // bPanelSetModified.
        paneNetworks.insertTab("Media Type", null, mediaType, "", 0);
        // The SSID and association timeout fields start disabled.
        mediaType.lblSSID.setEnabled(false);
        mediaType.txtSSID.setEnabled(false);
        mediaType.lblAssocTimeout.setEnabled(false);
        mediaType.txtAssocTimeout.setEnabled(false);
        pnlMediaType = mediaType;
        // The new tab is selected and marked visited, so lastPanelIndex 0 refers to a tab that
        // stateChanged will not validate again when the user moves forward.
        lastPanelIndex = 0;
        paneNetworks.setSelectedIndex(lastPanelIndex);
        mediaType.setVisited(true);
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents

    //GEN-BEGIN:initComponents
    private void initComponents() {

        // Widgets are placed at fixed bounds inside a layered pane, which the outer GroupLayout
        // stretches to fill the panel.
        grpMediaType = new javax.swing.ButtonGroup();
        paneContents = new javax.swing.JLayeredPane();
        lblNetwork = new javax.swing.JLabel();
        btnNetworkAdd = new javax.swing.JButton();
        btnNetworkEdit = new javax.swing.JButton();
        btnNetworkDelete = new javax.swing.JButton();
        paneNetworkList = new javax.swing.JScrollPane();
        tblNetworkList = new javax.swing.JTable();
        btnNextDone = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        lblGlobalMsg = new javax.swing.JLabel();
        paneNetworks = new javax.swing.JTabbedPane();
        pnlMediaType = new javax.swing.JPanel();

        lblNetwork.setFont(new java.awt.Font("Tahoma", 1, 14));
        lblNetwork.setText("Network");
        lblNetwork.setBounds(20, 0, 180, 30);
        paneContents.add(lblNetwork, javax.swing.JLayeredPane.DEFAULT_LAYER);

        btnNetworkAdd.setLabel("Add...");
        btnNetworkAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNetworkAddActionPerformed(evt);
            }
        });
        btnNetworkAdd.setBounds(460, 70, 80, 23);
        paneContents.add(btnNetworkAdd, javax.swing.JLayeredPane.DEFAULT_LAYER);

        btnNetworkEdit.setLabel("Edit...");
        btnNetworkEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNetworkEditActionPerformed(evt);
            }
        });
        btnNetworkEdit.setBounds(460, 100, 80, 23);
        paneContents.add(btnNetworkEdit, javax.swing.JLayeredPane.DEFAULT_LAYER);

        btnNetworkDelete.setText("Delete");
        btnNetworkDelete.setEnabled(false);
        btnNetworkDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNetworkDeleteActionPerformed(evt);
            }
        });
        btnNetworkDelete.setBounds(460, 130, 80, 23);
        paneContents.add(btnNetworkDelete, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // Three read-only String columns; the asterisk on Group refers to the note in
        // lblGlobalMsg.
        tblNetworkList.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Name", "Media Type", "Group*"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tblNetworkList.setFillsViewportHeight(true);
        paneNetworkList.setViewportView(tblNetworkList);

        paneNetworkList.setBounds(10, 30, 440, 260);
        paneContents.add(paneNetworkList, javax.swing.JLayeredPane.DEFAULT_LAYER);

        btnNextDone.setText("Next");
        btnNextDone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNextDoneActionPerformed(evt);
            }
        });
        btnNextDone.setBounds(150, 550, 80, 23);
        paneContents.add(btnNextDone, javax.swing.JLayeredPane.DEFAULT_LAYER);

        btnCancel.setText("Cancel");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        btnCancel.setBounds(250, 550, 80, 23);
        paneContents.add(btnCancel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        lblGlobalMsg.setText("<html>* A network in group 'Global' is a member of <i>all</i> groups.</html>"); // NOI18N
        lblGlobalMsg.setBounds(22, 310, 420, 30);
        paneContents.add(lblGlobalMsg, javax.swing.JLayeredPane.DEFAULT_LAYER);

        paneNetworks.setTabPlacement(javax.swing.SwingConstants.RIGHT);
        paneNetworks.setOpaque(true);
        // Container events on the tab pane refresh Next/Done and flag the tab set as modified
        // whenever wizard tabs are added or removed.
        paneNetworks.addContainerListener(new java.awt.event.ContainerAdapter() {
            public void componentAdded(java.awt.event.ContainerEvent evt) {
                paneNetworksComponentAdded(evt);
            }
            public void componentRemoved(java.awt.event.ContainerEvent evt) {
                paneNetworksComponentRemoved(evt);
            }
        });

        pnlMediaType.setBackground(new java.awt.Color(238, 236, 223));
        pnlMediaType.setOpaque(false);

        javax.swing.GroupLayout pnlMediaTypeLayout = new javax.swing.GroupLayout(pnlMediaType);
        pnlMediaType.setLayout(pnlMediaTypeLayout);
        pnlMediaTypeLayout.setHorizontalGroup(
            pnlMediaTypeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 574, Short.MAX_VALUE)
        );
        pnlMediaTypeLayout.setVerticalGroup(
            pnlMediaTypeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 535, Short.MAX_VALUE)
        );

        // Placeholder tab that the constructor removes again.
        paneNetworks.addTab("Media Type", pnlMediaType);

        paneNetworks.setBounds(10, 0, 650, 540);
        paneContents.add(paneNetworks, javax.swing.JLayeredPane.DEFAULT_LAYER);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(paneContents, javax.swing.GroupLayout.DEFAULT_SIZE, 679, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(paneContents, javax.swing.GroupLayout.DEFAULT_SIZE, 584, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void paneNetworksComponentAdded(java.awt.event.ContainerEvent evt) {//GEN-FIRST:event_paneNetworksComponentAdded
        setButtons(true);
        bPanelSetModified = true;
    }//GEN-LAST:event_paneNetworksComponentAdded

    private void paneNetworksComponentRemoved(java.awt.event.ContainerEvent evt) {//GEN-FIRST:event_paneNetworksComponentRemoved

        // Removing the last tab, as at the end of removeAll or in the constructor, leaves the
        // buttons and the flag untouched because there is no tab left to validate.
        if (paneNetworks.getComponentCount() == 0) {
            return;
        }
        setButtons(true);
        bPanelSetModified = true;
    }//GEN-LAST:event_paneNetworksComponentRemoved
    /**
     * Builds one row per store entry, in store order: the name, 'Wired' or 'Wireless', and the
     * group name looked up through the entry's group index. An entry with neither display name
     * shows '?' for both name and type and is listed under groupStore index 1.
     */
    private Vector<String[]> getNetworks() {
        Vector<String[]> v = new Vector<String[]>();

        for (int i = 0; i < this.editor.dm.networkStore.size(); i++) {
            String networkName = null;
            String groupName;
            String type;
            Hashtable network = this.editor.dm.networkStore.get(i);

            networkName = (String) network.get("wiredNetwork.displayName");
            Integer groupIndex;
            if (networkName != null) {
                type = "Wired";
                groupIndex = (Integer) (network.get("group"));
            } else {
                networkName = (String) network.get("wifiNetwork.displayName");
                if (networkName != null) {
                    type = "Wireless";
                    groupIndex = (Integer) (network.get("group"));
                } else {
                    networkName = "?";
                    type = "?";
                    groupIndex = new Integer(1);
                }
            }

            groupName = (String) editor.dm.groupStore.get(groupIndex).get("group.groupName");
            String row[] = {networkName, type, groupName};

            v.add(row);
        }
        return v;
    }

    private void btnNextDoneActionPerformed(
            java.awt.event.ActionEvent evt
    ) {//GEN-FIRST:event_btnNextDoneActionPerformed

        // The button's text chooses the action: 'Next' moves to another tab, while 'Done' or
        // 'Update' commits the wizard.
        if (btnNextDone.getText().equals("Next")) {

            int count = paneNetworks.getTabCount();
            for (int i = 0; i < count; i++) {
                // Selects the first tab that is neither current nor visited yet. Selecting it
                // fires stateChanged, which validates the tabs in between and can pull the
                // selection back to a tab that fails.
                if (i != lastPanelIndex && !((LoadablePanel) paneNetworks.getComponentAt(i)).getVisited()) {
                    paneNetworks.setSelectedIndex(i);
                    break;
                }
            }

            setButtons(true); /* To make sure validation for the current panel runs */

            return;
        } else {
            if (btnNextDone.getText().equals("Done") || btnNextDone.getText().equals("Update")) {
                String netName;

                netName = saveCurrentNetwork();
                MediaTypePanel mediaPanel = (MediaTypePanel) pnlMediaType;
                // On an edit the selected row still shows the old name. If that name differs from
                // the saved one, the entry under the old name in the current group is removed, so
                // a rename does not leave the old entry behind.
                if (!bCreating) {
                    int r = tblNetworkList.getSelectedRow();
                    if (r != -1) {
                        TableRowSorter sorter = (TableRowSorter) tblNetworkList.getRowSorter();
                        r = sorter.convertRowIndexToModel(r);

                        DefaultTableModel tableModel = (DefaultTableModel) tblNetworkList.getModel();
                        String oldName = (String) tableModel.getValueAt(r, NAME_COL);
                        if (!oldName.equals(netName)) {
                            String gp = getCurrentGroupName();
                            Hashtable net = editor.mapper.findNetworkTab(gp, oldName);
                            if (net != null) {
                                this.editor.dm.networkStore.remove(net);
                            }
                        }
                    }
                }

                // Drops nameless entries and, on entries with the same name in this group, clears
                // the keys of the other media type.
                cleanupNetworkStore(netName, mediaPanel.netType, getCurrentGroupName());
                loadNetworksList();

                // The copy that was edited is now the stored entry, so the saved original is
                // dropped rather than restored.
                discardNetworkCopy();

                setEditMode(false, false);

            }
        }
    }//GEN-LAST:event_btnNextDoneActionPerformed

    private void btnCancelActionPerformed(
            java.awt.event.ActionEvent evt
    ) {//GEN-FIRST:event_btnCancelActionPerformed
        // When creating, entries may already exist in the store under the typed name;
        // cleanupNetwork removes the one in the chosen group. An empty name skips that cleanup.
        // When editing, discardEditTemp puts the saved original back.
        String name = ((MediaTypePanel) pnlMediaType).txtNetworkName.getText();
        String group = getCurrentGroupName();
        if (bCreating && !name.isEmpty()) {
            cleanupNetwork(group, name);
        }

        discardEditTemp();
        setEditMode(false, false);

    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnNetworkAddActionPerformed(
            java.awt.event.ActionEvent evt
    ) {//GEN-FIRST:event_btnNetworkAddActionPerformed
        setEditMode(true, true);
    }//GEN-LAST:event_btnNetworkAddActionPerformed

    private void btnNetworkEditActionPerformed(
            java.awt.event.ActionEvent evt
    ) {//GEN-FIRST:event_btnNetworkEditActionPerformed
        setEditMode(true, false);
    }//GEN-LAST:event_btnNetworkEditActionPerformed

    private void btnNetworkDeleteActionPerformed(
            java.awt.event.ActionEvent evt
    ) {//GEN-FIRST:event_btnNetworkDeleteActionPerformed
        deleteNetwork();
    }//GEN-LAST:event_btnNetworkDeleteActionPerformed
    /**
     * Commits the wizard into the store and returns the network name. If an existing network moved
     * to another group, the entry matching the initial name and group index first gets the new
     * group index. Each panel in currentSet then unloads its data. The entry found by new group
     * and name loses its _Incomplete_ mark and gains hasChanged, and any entry still marked
     * _Incomplete_ is deleted.
     */
    String saveCurrentNetwork() {

        String newGroup = getCurrentGroupName();

        String theNet = getCurrentNetworkName();

        String initNet = ((MediaTypePanel) pnlMediaType).initNetName;
        String initGroup = ((MediaTypePanel) pnlMediaType).initGroupName;

        editor.debugOutln("saveCurrentNetwork: groupName,theNet,initNet,initGroup {" + newGroup + "," + theNet + "," + initNet + "," + initGroup);

        // Group indexes are found by scanning groupStore by name, and a name that is not found
        // leaves -1. Example: moving a network from the group at index 0 to the group at index 2
        // rewrites its group value from 0 to 2 on the first entry with that name and index 0.
        if (!bCreating && !(newGroup.equals(initGroup))) {
            int initGroupIndex = -1;
            int newGroupIndex = -1;
            for (int i = 0; i < editor.dm.groupStore.size(); i++) {
                Hashtable tmpGroup = editor.dm.groupStore.get(i);
                String name = (String) tmpGroup.get("group.groupName");
                if (name.equals(initGroup)) {
                    initGroupIndex = i;
                }

                if (name.equals(newGroup)) {
                    newGroupIndex = i;
                }

            }
            editor.debugOutln("editing and group changed from:" + initGroupIndex + " to:" + newGroupIndex);

            for (int i = 0; i < editor.dm.networkStore.size(); i++) {
                Hashtable network = editor.dm.networkStore.get(i);
                String name = (String) network.get("wiredNetwork.displayName");
                if (name == null) {
                    name = (String) network.get("wifiNetwork.displayName");
                }
                if (initNet.equals(name) && ((Integer) (network.get("group"))).intValue() == initGroupIndex) {
                    network.put("group", newGroupIndex);
                    break;
                }
            }

        }

        // The panels unload before the lookup below, which uses the name and group shown in the
        // Media Type tab.
        for (int i = 0; i < currentSet.size(); i++) {
            editor.debugOutln("UNLOADABLE PANEL:" + i + " =>" + currentSet.get(i));
            currentSet.get(i).unloadPanelData(true);
        }
        Hashtable theNetwork = editor.mapper.findNetworkTab(newGroup, theNet);

        if (theNetwork != null) {
            theNetwork.remove("_Incomplete_");
            theNetwork.put("hasChanged", "");
        }

        // The scan runs backward so that removing index i does not shift entries that are still to
        // be checked.
        for (int i = editor.dm.networkStore.size() - 1; i >= 0; i--) {
            Hashtable network = editor.dm.networkStore.get(i);
            if (network.get("_Incomplete_") != null) {
                editor.dm.networkStore.remove(i);
            }
        }
        return theNet;
    }

    /**
     * In edit mode the Media Type tab decides the group: the all-groups button gives 'Global',
     * otherwise the combo's selected item is used. Outside edit mode, or when the combo has no
     * selection, the selected table row's group is used, and with no selected row the editor's
     * default group name.
     */
    String getCurrentGroupName() {
        String groupName;
        if (pnlMediaType instanceof MediaTypePanel) {
            MediaTypePanel panel = (MediaTypePanel) pnlMediaType;

            if (panel.rdbAllGroups.isSelected()) {
                return "Global";
            } else {
                groupName = (String) panel.cmbNetworkGroup.getSelectedItem();
                if (groupName != null) {
                    return groupName;
                }
            }
        }
        int r = tblNetworkList.getSelectedRow();
        if (r == -1) {
            return editor.dm.chooseDefaultGroupname();
        }
        TableRowSorter sorter = (TableRowSorter) tblNetworkList.getRowSorter();

        r = sorter.convertRowIndexToModel(r);

        DefaultTableModel tableModel = (DefaultTableModel) tblNetworkList.getModel();
        return (String) tableModel.getValueAt(r, GROUP_COL);

    }

    /**
     * While creating, the typed name is returned even when it is empty. While editing, an empty
     * field falls back to the selected row's name, and with no selected row the result is an empty
     * string.
     */
    String getCurrentNetworkName() {
        String theNet;
        if (pnlMediaType instanceof MediaTypePanel) {
            MediaTypePanel panel = (MediaTypePanel) pnlMediaType;
            if (bCreating || !panel.txtNetworkName.getText().isEmpty()) {
                return panel.txtNetworkName.getText();
            }
        }

        int r = tblNetworkList.getSelectedRow();
        if (r == -1) {
            return "";
        }
        TableRowSorter sorter = (TableRowSorter) tblNetworkList.getRowSorter();
        r = sorter.convertRowIndexToModel(r);
        DefaultTableModel tableModel = (DefaultTableModel) tblNetworkList.getModel();
        theNet = (String) tableModel.getValueAt(r, NAME_COL);
        return theNet;
    }

    boolean checkIfEdited() {

        // Returns true at the first tab, in tab order, that reports changed data; an empty wizard
        // counts as unedited.
        for (int i = 0; i < paneNetworks.getComponentCount(); i++) {
            boolean value = ((LoadablePanel) paneNetworks.getComponentAt(i)).checkPanelDataChange(true);
            if (value) {
                editor.debugOutln("EDITED: [panel:" + i + "]");
                return true;
            }
        }
        return false;
    }

    boolean checkIfReady() {

        for (int i = 0; i < paneNetworks.getComponentCount(); i++) {
            // Runs each tab's validators without showing errors and stops at the first failure; an
            // empty wizard counts as ready.
            boolean value = ((LoadablePanel) paneNetworks.getComponentAt(i)).runValidators(false);

            if (!value) {
                editor.debugOutln("NOT READY: [panel:" + i + "]");
                return false;
            }
        }
        return true;
    }

    /**
     * Next/Done is enabled only when doValidation is true and the selected tab validates silently;
     * with no selected tab, readiness is just doValidation. On the final step the button reads
     * Done. Otherwise it reads Next, which also needs an unvisited tab to move to.
     */
    void setButtons(
            boolean doValidation
    ) {

        boolean ready = doValidation;
        int curPanelIndex = paneNetworks.getSelectedIndex();

        if (curPanelIndex != -1) {
            LoadablePanel theCurPanel = (LoadablePanel) paneNetworks.getComponentAt(curPanelIndex);
            ready = doValidation && theCurPanel.runValidators(false);

        }

        if (checkLastPanel()) {
            btnNextDone.setText("Done");

            btnNextDone.setEnabled(ready);

            return;
        }

        btnNextDone.setText("Next");

        btnNextDone.setEnabled(ready && checkNextAvail(curPanelIndex));

    }

    /* True when some panel other than the current one has not been visited yet */
    boolean checkNextAvail(
            int curPanelIndex
    ) {

        // With no selected tab, Next counts as available.
        if (curPanelIndex == -1) {
            return true;
        }

        for (int i = 0; i < paneNetworks.getTabCount(); i++) {
            if (i != curPanelIndex && ((LoadablePanel) paneNetworks.getComponentAt(i)).getVisited() == false) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides whether the wizard is on its final step. Tab 1, when present, is taken as the
     * security-level tab. If either authenticating network button is selected there, the last tab
     * must be titled Credentials, all earlier tabs must be visited, and the last tab must be
     * current or already visited. Otherwise the final step is reached when the current tab is the
     * last one and is a SharedKeyPanel or a ConnectionTypePanel.
     */
    boolean checkLastPanel() {
        SecurityLevelPanel panel = (paneNetworks.getTabCount() > 1) ? (SecurityLevelPanel) paneNetworks.getComponentAt(1) : null;
        boolean is8002Type = false;
        boolean is8002Ready = true;

        if (panel != null) {
            is8002Type = panel.btnAuthNetworkWifi.isSelected() || panel.btnAuthNetworkWired.isSelected();
        }

        // The loop stops at the first unvisited tab. The last tab itself is not checked; for
        // example, with four tabs only tabs 0 to 2 must be visited.
        for (int i = 0; i < paneNetworks.getTabCount() - 1 && is8002Ready; i++) {

            is8002Ready = is8002Ready && ((LoadablePanel) paneNetworks.getComponentAt(i)).getVisited();

        }

        // This local lastPanelIndex is the index of the last tab, while this.lastPanelIndex is the
        // current tab.
        int lastPanelIndex = paneNetworks.getTabCount() - 1;
        // -1 means the pane is empty, so there is no final step.
        if (lastPanelIndex == -1) {
            return false;
        }

        LoadablePanel theLastPanel;
        if (is8002Type) {
            if (paneNetworks.getTitleAt(lastPanelIndex).equals("Credentials")) {
                theLastPanel = (LoadablePanel) paneNetworks.getComponentAt(lastPanelIndex);
            } else {
                return false;
            }
            return is8002Ready && (lastPanelIndex == this.lastPanelIndex || theLastPanel.getVisited());

        } else {

            JPanel noAuthPanel = (JPanel) paneNetworks.getComponentAt(lastPanelIndex);

            if (noAuthPanel instanceof SharedKeyPanel) {
                return lastPanelIndex == this.lastPanelIndex;
            }

            return (lastPanelIndex == this.lastPanelIndex && noAuthPanel instanceof ConnectionTypePanel);

        }

    }

    void cleanupNetworkStore() {
        // With no network given, only entries that have neither display name are removed.
        cleanupNetworkStore(null, null, null);
    }

    /**
     * Walks the store backward and removes each entry with neither display name. When all three
     * arguments are given, every other entry also loses its keys that start with the package-name
     * prefix. If that entry carries netName under the other media type and its group is named
     * groupName, all keys of that other type are removed too. Example: saving wifi Lab in group
     * Eng strips the wiredNetwork keys from an entry in Eng whose wired name is Lab.
     */
    void cleanupNetworkStore(
            String netName,
            String netType,
            String groupName
    ) {

        for (int i = editor.dm.networkStore.size() - 1; i >= 0; i--) {
            Hashtable network = editor.dm.networkStore.get(i);
            if (network.get("wiredNetwork.displayName") == null
                    && network.get("wifiNetwork.displayName") == null) {

                editor.dm.networkStore.remove(i);

            } else if (netType != null && netName != null && groupName != null) {
                String otherNetType = null;

                if (netType.equals("wifiNetwork") && netName.equals(network.get("wiredNetwork.displayName"))) {
                    otherNetType = "wiredNetwork";
                }

                if (netType.equals("wiredNetwork") && netName.equals(network.get("wifiNetwork.displayName"))) {
                    otherNetType = "wifiNetwork";
                }

                for (Enumeration e = network.keys(); e.hasMoreElements();) {
                    String tag = (String) e.nextElement();
                    if (tag.startsWith("com.cisco.acprofile.Layer2")) {
                        network.remove(tag);
                    }
                }

                if (otherNetType != null) {
                    Integer groupIndex = (Integer) network.get("group");

                    if (groupIndex != null) {
                        String gpName = (String) editor.dm.groupStore.get(groupIndex).get("group.groupName");

                        if (groupName.equals(gpName)) {
                            for (Enumeration e = network.keys(); e.hasMoreElements();) {
                                String tag = (String) e.nextElement();
                                if (tag.startsWith(otherNetType)) {
                                    network.remove(tag);
                                }
                            }
                        }
                    }

                }

            }

        }
    }

    /**
     * Scans backward for the first entry named netName, as wired or wifi, whose group index is not
     * -1. That entry is removed only when its group is named groupName, and the scan stops there
     * either way. A null name does nothing.
     */
    void cleanupNetwork(
            String groupName,
            String netName
    ) {
        if (netName == null) {
            return;
        }

        for (int i = editor.dm.networkStore.size() - 1; i >= 0; i--) {
            Hashtable network = editor.dm.networkStore.get(i);

            if (netName.equals(network.get("wiredNetwork.displayName"))
                    || netName.equals(network.get("wifiNetwork.displayName"))) {
                Integer groupIndex = (Integer) network.get("group");
                if (groupIndex.intValue() != -1) {
                    String gpName = (String) editor.dm.groupStore.get(groupIndex).get("group.groupName");
                    if (gpName != null && gpName.equals(groupName)) {
                        editor.dm.networkStore.remove(i);
                    }
                    return;
                }
            }

        }
    }

    public String getHelpTag() {
        String helpTag = HELP_NETWORKS_CONFIG;
        // With no current tab, or a current index past the last tab, the networks-list tag is
        // returned.
        if (lastPanelIndex == -1 || paneNetworks.getComponentCount() <= lastPanelIndex) {
            return helpTag;
        }
        String className = ((LoadablePanel) paneNetworks.getComponentAt(lastPanelIndex)).getPanelClassName();
        // Tags are matched by the end of the current tab's panel class name; a class that matches
        // none of the endings keeps the networks-list tag.
        if (className.endsWith("MediaTypePanel")) {
            helpTag = HELP_MEDIA_TYPE;
        } else if (className.endsWith("SecurityLevelPanel")) {
            helpTag = HELP_SECURITY_NETWORK;
        } else if (className.endsWith("ConnectionTypePanel")) {
            helpTag = HELP_CONN_NETWORK_TYPE;
        } else if (className.endsWith("MachineAuthPanelWired") || className.endsWith("MachineAuthPanelWifi")) {
            helpTag = HELP_MACHINE_AUTH;
        } else if (className.endsWith("UserAuthPanelWired") || className.endsWith("UserAuthPanelWifi")) {
            helpTag = HELP_USER_AUTH;
        } else if (className.endsWith("UserCredPanel")) {
            helpTag = HELP_USER_CREDENTIALS;
        } else if (className.endsWith("PACPanel")) {
            helpTag = HELP_PAC;
        } else if (className.endsWith("CertPanel")) {
            helpTag = HELP_CERTIFICATES;
        } else if (className.endsWith("MachineCredPanel")) {
            helpTag = HELP_MACHINE_CREDENTIALS;
        }
        return helpTag;
    }

    /**
     * Panels whose data saveCurrentNetwork unloads into the store; emptied whenever the wizard's
     * tabs are rebuilt or dropped.
     */
    ArrayList<BaseLoadablePanel> currentSet = new ArrayList<BaseLoadablePanel>();
    /**
     * Set to true when tabs are added, or removed while others remain.
     */
    private boolean bPanelSetModified = false;
    /**
     * Index of the wizard tab treated as current for validation, the final-step check and help. It
     * stays -1 until initMediaTypePanel sets it to 0.
     */
    private int lastPanelIndex = -1;

    /**
     * The table model last filled by loadNetworksList.
     */
    DefaultTableModel model = null;

    /**
     * True while the wizard adds a new network rather than editing one; set by setEditMode.
     */
    boolean bCreating = false;

    /**
     * Store signature that checkPanelDataChange compares against.
     */
    String initialSignature = null;

    /**
     * Original store entry saved by createEditTemp, restored by discardEditTemp on Cancel.
     */
    private Hashtable savedNetwork = null;
    /**
     * Store index of savedNetwork; -1 means nothing is saved.
     */
    private int savedIndex = -1;

    // <editor-fold defaultstate="collapsed" desc="Variables declaration - do not modify//GEN-BEGIN:variables">
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnNetworkAdd;
    private javax.swing.JButton btnNetworkDelete;
    private javax.swing.JButton btnNetworkEdit;
    private javax.swing.JButton btnNextDone;
    private javax.swing.ButtonGroup grpMediaType;
    private javax.swing.JLabel lblGlobalMsg;
    private javax.swing.JLabel lblNetwork;
    private javax.swing.JLayeredPane paneContents;
    javax.swing.JScrollPane paneNetworkList;
    /**
     * Every tab in this pane is cast to LoadablePanel by the checks above, so only such panels may
     * be added to it.
     */
    javax.swing.JTabbedPane paneNetworks;
    /**
     * A MediaTypePanel only while editing; the instanceof checks in the getters depend on that.
     */
    javax.swing.JPanel pnlMediaType;
    private javax.swing.JTable tblNetworkList;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>                          
}
