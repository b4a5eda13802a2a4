/*
 * Builds the Swing panel for choosing scanning proxies: a table of proxies, a combo box for the
 * default proxy and a list of listen ports. Callers in the package set twrVector (and optionally
 * displayTowers and defaultTower) and call reloadTowers. That fills the table, widens the column
 * weights to the longest names, then rebuilds the combo box from rows not marked "Hide". The
 * Display, Hide and Display All buttons rewrite column 4 of the table and rebuild the combo box
 * the same way. TowerRefresh reports a download outcome through the three refreshTowers methods,
 * which set the status label and show or hide the Update Proxies button.
 */
package com.cisco.acprofile.ScanSafe;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.IntegerVerifier;
import com.cisco.acprofile.ListFunctions;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Class TowerPanel
 * 
 * Contains all ui elements of the Default and Listen Ports panel of the Scansafe tab
 * Also handles all actions associated with those elements.
 *
 */
@SuppressWarnings("serial")
public class TowerPanel extends JPanel {
	// Init
	DefaultListModel portListModel = new DefaultListModel();
	/**
	 * Owning editor; the constructor stores it, but no method in this class reads it.
	 */
	AbstractEditor editor = null;
	/**
	 * Name of the proxy to keep selected in the combo box; the hide handler and the refresh
	 * handler read it back from the combo box before rebuilding.
	 */
	String defaultTower = null;
	/**
	 * Comma-separated display names flagged as shown; reloadTowers splits it to seed column 4, and
	 * null or empty means every proxy is shown.
	 */
	String displayTowers = null;
	/**
	 * Proxy list to load into the table; reloadTowers consumes it by clearing it and setting it to
	 * null.
	 */
	Vector twrVector = null;
	/**
	 * Fallback list that the refresh handler uses when twrVector is null at that moment.
	 */
	Vector cachedTwrVector = null;
	protected DefaultTableModel towerTableModel = null;
	/**
	 * Relative column weights, one per table column; reloadTowers raises the first two to the
	 * longest display name and host name seen, with 14 and 9 as floors.
	 */
	private int[]				relativeLengths = { 14, 9, 10, 8, 12 };
	private String twrsUpdating  = "Scanning Proxy list is downloading...";
	private String twrsUpToDate  = "Scanning Proxy list is currently up-to-date.";
	private String twrsOutOfDate = "Updates to the Scanning Proxy list are now available.";
	private String twrsReadError = "Error retrieving the latest Scanning Proxy list.";

    /**
     * Constructor
     * 
     * Set parent and create UI
     */
    public TowerPanel(AbstractEditor editor) {
        
        this.editor = editor;
        
        //  Tower table components
        towerTableModel  = new DefaultTableModel();
        // Column order matters: index 0 is matched against the default proxy name and index 4
        // holds the "Display"/"Hide" flag read by reloadDefaultComboBox.
        String colNames[] = { "Scanning Proxy", "Host Name", "Plain Port", "SSL Port", "Display/Hide" };
        for( int i=0 ; i<colNames.length ; i++ )
            towerTableModel.addColumn( colNames[ i ] );
        initComponents();
        
		// Selecting any row enables Display and Hide; clearing the selection does not disable
		// them, which only reloadTowers and reset do.
		towerTable.getSelectionModel().addListSelectionListener( new ListSelectionListener() {
	          
	          @Override public void valueChanged( ListSelectionEvent e) {
	            if( 0 < towerTable.getSelectedRowCount() )
	            {
	            	displayButton.setEnabled( true );
		    		hideButton.setEnabled( true );
	            }
	          }
		}
		);

        // The button stays hidden until refreshTowersNeeded reports that an update is available.
        refreshButton.setVisible( false );
    }

    /**
     * initComponents
     * 
     * Create UI
     */
    private void initComponents() {

        jLayeredPane1 = new JLayeredPane();
        jScrollPane2 = new JScrollPane();
        portList = new JList();
        defaultLabel = new JLabel();
        defaultComboBox = new JComboBox();
        portLabel = new JLabel();
        portTextField = new JTextField();
        addPortButton = new JButton();
        deletePortButton = new JButton();
        jScrollPane1 = new JScrollPane();
        towerTable = new JTable();
        refreshButton = new JButton();
        displayButton = new JButton();
        hideButton = new JButton();
        displayAllButton = new JButton();
        updateTowersLabel = new JLabel();

        // Components are placed by absolute bounds inside the layered pane; the outer GroupLayout
        // only fixes that pane at 750 by 427.
        setMinimumSize(new Dimension(658, 450));
        setPreferredSize(new Dimension(786, 450));
        portList.setModel( portListModel );
        portList.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent evt) {
                portListValueChanged(evt);
            }
        });
        jScrollPane2.setViewportView(portList);
        jLayeredPane1.add(jScrollPane2);
        jScrollPane2.setBounds(20, 320, 110, 102);
        defaultLabel.setText("Default Scanning Proxy");
        jLayeredPane1.add(defaultLabel);
        defaultLabel.setBounds(20, 210, 200, 16);
        jLayeredPane1.add(defaultComboBox);
        defaultComboBox.setBounds(20, 230, 249, 22);
        portLabel.setText("Traffic Listen Port");
        jLayeredPane1.add(portLabel);
        portLabel.setBounds(20, 270, 170, 16);
        // Limit portNumber to valid range
        portTextField.setInputVerifier(new IntegerVerifier(IntegerVerifier.TYPE_MINMAX_INT, 1, 65535, false));
        portTextField.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                portTextFieldKeyTyped( evt );
            }
        });        
        jLayeredPane1.add(portTextField);
        portTextField.setBounds(20, 290, 110, 22);
        addPortButton.setText("Add");
        addPortButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                addPortButtonActionPerformed(evt);
            }
        });
        jLayeredPane1.add(addPortButton);
        addPortButton.setBounds(140, 290, 80, 25);
        deletePortButton.setText("Delete");
        deletePortButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                deletePortButtonActionPerformed(evt);
            }
        });
        jLayeredPane1.add(deletePortButton);
        deletePortButton.setBounds(140, 320, 80, 25);
        towerTable.setModel( towerTableModel );
        towerTable.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
        jScrollPane1.setViewportView(towerTable);
        jLayeredPane1.add(jScrollPane1);
        jScrollPane1.setBounds(20, 50, 570, 145);
        refreshButton.setText("Update Proxies");
        refreshButton.setToolTipText("Update Scanning Proxy table from the defaults file.");
        refreshButton.setEnabled(false);
        refreshButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });
        jLayeredPane1.add(refreshButton);
        refreshButton.setBounds(600, 20, 120, 25);

        displayButton.setText("Display");
        displayButton.setEnabled(false);
        displayButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                displayButtonActionPerformed(evt);
            }
        });
        jLayeredPane1.add(displayButton);
        displayButton.setBounds(600, 50, 120, 25);

        hideButton.setText("Hide");
        hideButton.setEnabled(false);
        hideButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                hideButtonActionPerformed(evt);
            }
        });
        jLayeredPane1.add(hideButton);
        hideButton.setBounds(600, 80, 120, 25);

        displayAllButton.setText("Display All");
        displayAllButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                displayAllButtonActionPerformed(evt);
            }
        });
        jLayeredPane1.add(displayAllButton);
        displayAllButton.setBounds(600, 110, 120, 25);

        // Starts as "downloading" and keeps that text until one of the refreshTowers methods
        // replaces it.
        updateTowersLabel.setText( twrsUpdating );
        jLayeredPane1.add(updateTowersLabel);
        updateTowersLabel.setBounds(20, 20, 470, 16);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLayeredPane1, GroupLayout.PREFERRED_SIZE, 750, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 36, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, GroupLayout.PREFERRED_SIZE, 427, GroupLayout.PREFERRED_SIZE)
        );
    }

	/**
	 * Called when the downloaded list brings no changes; sets the up-to-date text and hides the
	 * update button.
	 */
	protected void refreshTowersNotNeeded()
	{
		updateTowersLabel.setText( twrsUpToDate );
		refreshButton.setEnabled( false );
		refreshButton.setVisible( false );
	}

	/**
	 * Called when a newer proxy list was parsed; shows and enables the update button so the user
	 * can apply it.
	 */
	protected void refreshTowersNeeded()
	{
		updateTowersLabel.setText( twrsOutOfDate );
		refreshButton.setEnabled( true );
		refreshButton.setVisible( true );
	}

	/**
	 * Called when the download failed; sets the error text and hides the button so no update can
	 * be applied.
	 */
	protected void refreshTowersErrored()
	{
		updateTowersLabel.setText( twrsReadError );
		refreshButton.setEnabled( false );
	    refreshButton.setVisible( false );
	}
    
    // Add port number to list(checks for dupes)
    private void addPortButtonActionPerformed(ActionEvent evt) {
    	
    	String portNumStr = portTextField.getText();
    	// Empty text and a literal "0" are ignored before the list helper is called.
    	if( portNumStr.compareTo("") == 0 || portNumStr.compareTo("0") == 0 )
    		return;
    	
        // A -2 result from the helper is treated as a duplicate port and reported to the user.
        if( -2 == ListFunctions.addNoDuplicate( portList, portListModel, portTextField ) )
        	JOptionPane.showMessageDialog( this, "Duplicate port number.", "Error", JOptionPane.ERROR_MESSAGE );
    }                                           

    // Delete port number from list
    private void deletePortButtonActionPerformed(ActionEvent evt) {
        ListFunctions.delete( portList, portListModel );
    }                                             

    // If enter key pressed, add value in portTextField to portList.
    private void portTextFieldKeyTyped(KeyEvent evt) {                                   

        // Enter adds the port only when the field is non-empty and the field's verifier accepts
        // the text, so out-of-range input is never added this way.
        if( evt.getKeyChar() == '\n' )
        {
        	if( portTextField.getText().isEmpty() )
     			return;
        	
        	IntegerVerifier verifier = (IntegerVerifier)portTextField.getInputVerifier();
	    	if( null == verifier )
	    	    return;
	    	if( true == verifier.shouldYieldFocus( portTextField ) )
                addPortButtonActionPerformed( null );
        }
    }                                  

    // Update table with the downloaded tower list, falling back to the cached one
    private void refreshButtonActionPerformed(ActionEvent evt) {

    	// Remembers the selection before the reload so the code can tell whether the old default
    	// survived.
    	String cachedDefaultTower = (String)defaultComboBox.getSelectedItem();

		if(    twrVector       == null
		    && cachedTwrVector != null )
        {
			AcGlobals.debugMsg( "TowerPanel.refreshButtonActionPerformed using cached tower vector" );
            // Assigns the same Vector object; reloadTowers clears it, so this also empties
            // cachedTwrVector.
            twrVector = cachedTwrVector;
        }

        reloadTowers();
        refreshTowersNotNeeded();
        defaultTower = (String)defaultComboBox.getSelectedItem();
        // After the reload the combo box re-selects defaultTower if it is still listed; a
        // different selected name means the old default is gone, so the user is told.
        if( cachedDefaultTower.compareToIgnoreCase( defaultTower ) != 0 )
			JOptionPane.showMessageDialog ( this, "Your default Scanning Proxy is no longer available. A new one has been assigned.  You may change the default Scanning Proxy as appropriate.", "Error", JOptionPane.ERROR_MESSAGE );
        reloadTowers();
        refreshTowersNotNeeded();
    }                                        

    // Set one or more selected Towers to be included in the Default Tower combobox
    private void displayButtonActionPerformed(ActionEvent evt) {                                              

    	// Marks every selected row "Display" in column 4, then rebuilds the combo box so those
    	// proxies become selectable.
    	if( 0 == towerTable.getSelectedRowCount() )
    	    return;
    	
    	int[] rows = towerTable.getSelectedRows();
    	for( int i=0 ; i<rows.length ; i++ )
    	    towerTableModel.setValueAt( "Display", rows[ i ], 4 );
    	
    	reloadDefaultComboBox();
    }                                             

    // Set one or more selected Towers to be excluded from the Default Tower combobox
    private void hideButtonActionPerformed(ActionEvent evt) {                                           

    	if( 0 == towerTable.getSelectedRowCount() )
    	    return;

    	// Captured before the loop so each selected row can be compared with the current default
    	// proxy.
    	defaultTower = (String)defaultComboBox.getSelectedItem();
	
    	int[] rows = towerTable.getSelectedRows();
    	for( int i=0 ; i<rows.length ; i++ )
    	{
    		String displayName = (String)towerTableModel.getValueAt( rows[ i ], 0 );
    		// The row matching the default (case-insensitive) keeps its flag and triggers one
    		// notice; every other selected row is set to "Hide".
    		if( defaultTower.compareToIgnoreCase( displayName ) == 0 )
    		    JOptionPane.showMessageDialog( this, "The default Scanning Proxy can not be hidden and will be excluded from the list.", "Scanning Proxy List", JOptionPane.INFORMATION_MESSAGE );
    		else
                towerTableModel.setValueAt( "Hide", rows[ i ], 4 );
    	}

		reloadDefaultComboBox();
    }                                          

    // Include all Towers in Default Tower combobox
    private void displayAllButtonActionPerformed(ActionEvent evt) {
    	
    	// Sets column 4 to "Display" on every row, whatever its current value, then rebuilds the
    	// combo box.
    	int rowCount = towerTableModel.getRowCount();
    	for( int i=0 ; i<rowCount ; i++ )
    	    towerTableModel.setValueAt( "Display", i, 4 );
    	
    	reloadDefaultComboBox();
    }                                             

    // Clear portTextField when any value selected in portList
    private void portListValueChanged(ListSelectionEvent evt) {
    	portTextField.setText("");
    }                             

    // Clears UI and table
    public void reset() {

		// Empties the combo box, port field and port list and disables Display/Hide; table rows
		// and twrVector are left as they are.
		AcGlobals.debugMsg( "TowerPanel.reset" );
		defaultComboBox.removeAllItems();
  		portTextField.setText("");
  		portListModel.clear();
  		displayButton.setEnabled( false );
  		hideButton.setEnabled( false );
    }

    // Returns true if tower display name is in array of names flagged to display
    private boolean isTowerDisplayed( String displayName, String[] towerDisplayNames )
    {
        // A null name, or no name list at all, counts as displayed, so every proxy is shown when
        // displayTowers is unset.
        if( null == displayName || null == towerDisplayNames || towerDisplayNames.length==0 )
        	return true;

        // Matching ignores case but not whitespace, because split(",") keeps spaces: "A, B" yields
        // " B", which does not match "B".
        for( int i=0 ; i<towerDisplayNames.length ; i++ )
            if( displayName.compareToIgnoreCase( towerDisplayNames[ i ] ) == 0 )
                return true;

        return false;
    }

    // Returns second arg if larger than first
    private int maxOf( int i, int j )
    {
    	if( i < j )
    	    return j;
    	else
    	    return i;
    }
    
    // Reloads table using current twrVector(tower list)
    public void reloadTowers() {

    	
		AcGlobals.debugMsg( "TowerPanel.reloadTowers" );
    	
    	// With no pending list the table is left untouched; this is the case after any earlier
    	// reload, because the vector is dropped below.
    	if( null == twrVector )
    		return;
    		
		// Reset table
		while( towerTableModel.getRowCount() > 0 )
		    towerTableModel.removeRow( 0 );
		
		String[] displayTowerNames = null;
		if( null != displayTowers && displayTowers.length() > 0 )
            displayTowerNames = displayTowers.split(",");

		// Resets the name and host weights to their floors so they reflect only the proxies in
		// this load.
		relativeLengths[ 0 ] = 14;
		relativeLengths[ 1 ] = 9;
    	for( int i=0 ; i<twrVector.size() ; i++ )
    	{
    		Tower tower = (Tower)twrVector.get( i );
    		if( null == tower )
    			continue;
    		
    	    Object[] row = new Object[ 5 ];
		
	    	row[ 0 ] = tower.displayName;
	    	// Example: display names of 10 and 20 characters give max(14,10)=14, then
	    	// max(14,20)=20 for column 0.
	    	relativeLengths[ 0 ] = maxOf( relativeLengths[ 0 ], tower.displayName.length() );
    	    row[ 1 ] = tower.hostName;
    	    relativeLengths[ 1 ] = maxOf( relativeLengths[ 1 ], tower.hostName.length() );
    	    row[ 2 ] = tower.plainPort;
    	    row[ 3 ] = tower.sslPort;
    	    // Column 4 starts as "Display" or "Hide" from displayTowers; the buttons change it
    	    // afterwards.
    	    if( true == isTowerDisplayed( tower.displayName, displayTowerNames ) )
    	        row[ 4 ] = "Display";
    	    else
    	        row[ 4 ] = "Hide";
    	    
		    towerTableModel.addRow( row );
    	} // End for i.
    	// The combo box is rebuilt from the filled table before the source vector is dropped.
    	reloadDefaultComboBox();
    	
    	// Clearing empties the Vector object itself, so any other field that refers to it sees it
    	// empty too.
    	if( twrVector != null )
    	    twrVector.clear();
    	twrVector = null;
    	
    	
    	// No rows are selected after the rebuild, so the selection-driven buttons start disabled
    	// again.
    	displayButton.setEnabled( false );
    	hideButton.setEnabled( false );
    } // End reloadTowers.

    // Reloads default combobox entries
	private void reloadDefaultComboBox()
	{

		// Column widths are proportional shares of the table's current pixel width, based on the
		// relativeLengths weights.
		int totalWidth = 0;
		for( int i=0 ; i<relativeLengths.length ; i++ )
		    totalWidth += relativeLengths[ i ];

		int[] colWidths = new int[ relativeLengths.length ];
		int tableWidth  = towerTable.getWidth();
		
		int usedWidth = 0;
		int usedWidthIdx = -1;
		int usedWidthVal= 0;
		for( int i=0 ; i<colWidths.length ; i++ )
		{
			// Integer division truncates twice. Example: weights {14,9,10,8,12} (total 53) and
			// width 500 give 26%,16%,18%,15%,22% and widths 130,80,90,75,110, which sum to 485.
			int percent = 100 * relativeLengths[ i ] / totalWidth;
			colWidths[ i ] = tableWidth * percent / 100;
		    usedWidth += colWidths[ i ];
		    // Tracks the widest column; the first column wins a tie because the comparison is
		    // strict.
		    if( colWidths[ i ] > usedWidthVal )
		    {
		    	usedWidthIdx = i;
		    	usedWidthVal = colWidths[ i ];
		    }
		}
		// Give the widest column the width lost to rounding
		if( usedWidth < tableWidth )
			colWidths[ usedWidthIdx ] += tableWidth - usedWidth;
	
	   // Only rows whose flag is not exactly "Hide" become combo entries, in table order.
	   defaultComboBox.removeAllItems();
	   int rowCount = towerTableModel.getRowCount();
	   for( int i=0 ; i<rowCount ; i++ )
	   {
		   if( (((String)towerTableModel.getValueAt( i, 4 ) ).compareTo("Hide")) != 0 )
			   defaultComboBox.addItem( (String)towerTableModel.getValueAt( i, 0 ) );
	   }
	
	    // Re-selects the remembered default proxy by name; without one the first entry is
	    // selected.
	    if( null != defaultTower )
	    	defaultComboBox.setSelectedItem( defaultTower );
	    else
	    	defaultComboBox.setSelectedIndex( 0 );
	   
	    // Auto-resize is turned off so the computed preferred widths are applied as they stand
	    // instead of being redistributed.
	    towerTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
	    for( int i=0 ; i<colWidths.length ; i++ )
	        towerTable.getColumnModel().getColumn( i ).setPreferredWidth( colWidths[ i ] );
    }

    private JButton addPortButton;
    protected JComboBox defaultComboBox;
    private JLabel defaultLabel;
    private JButton deletePortButton;
    private JButton displayAllButton;
    private JButton displayButton;
    private JButton hideButton;
    private JLayeredPane jLayeredPane1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JLabel portLabel;
    protected JList portList;
    private JTextField portTextField;
    protected JButton refreshButton;
    JTable towerTable;
    protected JLabel updateTowersLabel;
        
}
