/*
 * Provides a Swing dialog for editing one data collection policy: its name, network types (VPN,
 * Trusted, Untrusted), a device or knox scope on mobile profiles, an include/exclude type, the
 * fields to include or exclude, the fields to anonymize and an ordered list of flow filter rules.
 * initComponents builds every control with fixed pixel bounds and wires listeners so that checking
 * a field in one list disables the same field id in the other list. Which network types can be
 * chosen is tracked as bit flags stored on the editor's preferences panel, one for each scope, and
 * checkNetworkTypeFlag recomputes them from the other policies of the same scope. A caller loads a
 * policy through the setters, shows the dialog, then reads getProfileStatus and the getters after
 * Save or Cancel hides it.
 */
package com.cisco.acprofile.NVM;

import com.cisco.acprofile.TableFunctions;
import com.cisco.acprofile.TableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * <p> This dialog lets user set Anonymization profile.
 * User can set the following here: profile name, network type, scope, type, include/exclude fields,
 * anonymizable fields and filter rules.</p>
 */

public class AnonymizationProfile extends javax.swing.JDialog {
	
    //Controller reference
	NVMEditor editor;
	
	//Stored return value from the dialog closure after checking for profile validity
	Boolean bRetVal= false;
	
	//Current profile name
	private String currentProfileName = "";
	
	//List of flow parameters in a particular filter
	public ArrayList<FilterRuleData> flowFilterRuleList = new ArrayList<FilterRuleData>();
	
	//Filter rule table model
	protected TableModel filterRuleTableModel = new TableModel(
            new Object[maxFilterRules][1],
            new String[] { "Profile Name" });
 
	//Map to store the network types combination for each scope(device and knox)
	private HashMap<String, String> savedNetworkSelection = new HashMap<String, String>();
	
	//Enumerations for Network type and collection modes.
	enum NetworkTypes {
    	/**
    	 * Each value is a distinct bit, so any set of network types packs into one int; VPN plus
    	 * Untrusted gives 1|4 = 5, and a type is present when flag & value is non-zero.
    	 */
    	VPN(1),
    	TRUSTED(2),
    	UNTRUSTED(4);
    	
        private int value;

        private NetworkTypes(int value) {
            this.value = value;
        }
    }
	
	/**
	 * Collection mode bits; ALL combines TRUSTED and UNTRUSTED as 1|2 = 3. checkNetworkTypeFlag
	 * tests the VPN and Trusted network types against the TRUSTED bit and Untrusted against the
	 * UNTRUSTED bit.
	 */
	enum CollectionMode { 
		OFF(0), 
		TRUSTED(1), 
		UNTRUSTED(2), 
		ALL(TRUSTED.value | UNTRUSTED.value);
		
		protected int value;
		
		private CollectionMode(int value) { 
			this.value = value; 
		} 
	}
	
	//Maps field names to the corresponding check box object
	private static Map<Integer, JCheckBox> fieldToCheckBoxMap = new HashMap<Integer, JCheckBox>();
	/**
	 * Both maps are static, so every dialog instance shares them; building a dialog puts its own
	 * check boxes under each field id, replacing those of any earlier dialog. The listeners find a
	 * box's field id by an identity search over one map and look up the partner box in the other
	 * map by that id.
	 */
	private static Map<Integer, JCheckBox> anonFieldToCheckBoxMap = new HashMap<Integer, JCheckBox>();

	//Maximum number of flow filter rules
	protected static final int maxFilterRules = 25;

	//Length of a FilterRuleData object
    protected static final int filterLength = 3;

	/**
	 * Creates a new anonymization profile.
	 * @param parent
	 * @param modal
	 * @param editor
	 */
    public AnonymizationProfile(java.awt.Frame parent, boolean modal, NVMEditor editor) {
    	// The editor must be stored before initComponents runs, because building the controls
    	// reads and resets flags on editor.preferencesPanel.
    	super(parent, modal);
    	this.editor = editor;
        initComponents();
    }
                           
	/**
	 * Creates every control, places it at fixed pixel bounds on a layered pane and wires the
	 * listeners; the field check boxes and the network type enablement are computed here, so the
	 * setters that load a saved policy have to be called after construction.
	 */
	private void initComponents() {

        jLayeredPane = new javax.swing.JLayeredPane();
        titleLabel = new javax.swing.JLabel();
        nameLabel = new javax.swing.JLabel();
        nameTextField = new javax.swing.JTextField();
        jSeparator = new javax.swing.JSeparator();
        networkTypeLabel = new javax.swing.JLabel();
        vpnCheckBox = new javax.swing.JCheckBox();
        trustedCheckBox = new javax.swing.JCheckBox();
        untrustedCheckBox = new javax.swing.JCheckBox();
        filterRuleTable = new JTable();
        filterRuleAddButton = new javax.swing.JButton();
        filterRuleEditButton = new javax.swing.JButton();
        filterRuleDeleteButton = new javax.swing.JButton();
        filterRuleNameLabel = new javax.swing.JLabel();
        filterRuleScrollPane = new javax.swing.JScrollPane();
        filterRuleUpButton = new javax.swing.JButton();
        filterRuleDownButton = new javax.swing.JButton();
        typeLabel = new javax.swing.JLabel();
        includeRadioButton = new javax.swing.JRadioButton();
        excludeRadioButton = new javax.swing.JRadioButton();
        typeButtonGroup = new javax.swing.ButtonGroup();
        fieldsLabel = new javax.swing.JLabel();
        anonFieldsLabel = new javax.swing.JLabel();
        optAnonymizationLabel = new javax.swing.JLabel();
        moreLabel = new javax.swing.JLabel();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
 	    scopeLabel = new javax.swing.JLabel();
        scopeNoteLabel = new javax.swing.JLabel();
        deviceRadioButton = new javax.swing.JRadioButton();
        knoxRadioButton = new javax.swing.JRadioButton();
        scopeButtonGroup = new javax.swing.ButtonGroup();
        dcpPanel = new javax.swing.JPanel();
        selectAllCheckBox = new javax.swing.JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Data Collection Policy");
        setBackground(NVMEditor.getBackgroundColor());
        
        // The fonts are derived from the label's default font so the bold headings follow the
        // platform's size; the title is one point larger and the "More" hint is a plain 10 point
        // font.
        java.awt.Font systemFont = titleLabel.getFont();
        java.awt.Font titleLabelFont = new java.awt.Font(systemFont.getFontName(),java.awt.Font.BOLD ,systemFont.getSize()+1);
        java.awt.Font labelFont = new java.awt.Font(systemFont.getFontName(),java.awt.Font.BOLD ,systemFont.getSize());
        java.awt.Font labelMoreFont = new java.awt.Font(systemFont.getFontName(),java.awt.Font.PLAIN , 10);

        titleLabel.setFont(titleLabelFont);
        titleLabel.setText("Data Collection Policy");
        jLayeredPane.add(titleLabel);
        titleLabel.setBounds(40, 15, 280, 23);

        nameLabel.setText("Name");
        jLayeredPane.add(nameLabel);
        nameLabel.setBounds(40, 45, 250, 23);

        jLayeredPane.add(nameTextField);
        nameTextField.setBounds(90, 45, 150, 23);

        jLayeredPane.add(jSeparator);
        jSeparator.setBounds(40, 80, 350, 10);

        networkTypeLabel.setFont(labelFont);
        networkTypeLabel.setText("Network Type");
        jLayeredPane.add(networkTypeLabel);
        networkTypeLabel.setBounds(40, 100, 200, 23);

        vpnCheckBox.setText("Vpn");
        
        vpnCheckBox.addActionListener(
        	    new ActionListener()
        	    {
        	        @Override
        	        public void actionPerformed(ActionEvent e)
        	        {
        	        	vpnCheckBoxActionPerformed(e);
        	        }
        	    }
        	);
        
        // The tooltip is refreshed when the pointer enters rather than when enablement changes, so
        // its text matches the box's state at the moment the tooltip can appear.
        vpnCheckBox.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
            	setDisabledToolTip(vpnCheckBox, "This option is disabled as it is already selected in a different policy.");
            }
        });
        
        jLayeredPane.add(vpnCheckBox);
        vpnCheckBox.setBounds(140, 100, 75, 23);

        trustedCheckBox.setText("Trusted");
        
        trustedCheckBox.addActionListener(
        	    new ActionListener()
        	    {
        	        @Override
        	        public void actionPerformed(ActionEvent e)
        	        {
        	        	trustedCheckBoxActionPerformed(e);
        	        }
        	    }
        	);
        
        trustedCheckBox.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
            	setDisabledToolTip(trustedCheckBox, "This option is disabled as it is already selected in a different policy.");
            }
        });
        
        jLayeredPane.add(trustedCheckBox);
        trustedCheckBox.setBounds(220, 100, 90, 23);

        untrustedCheckBox.setText("Untrusted");
        
        untrustedCheckBox.addActionListener(
        	    new ActionListener()
        	    {
        	        @Override
        	        public void actionPerformed(ActionEvent e)
        	        {
        	        	untrustedCheckBoxActionPerformed(e);
        	        }
        	    }
        	);
        
        untrustedCheckBox.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
            	setDisabledToolTip(untrustedCheckBox, "This option is disabled as it is already selected in a different policy.");
            }
        });
        
        jLayeredPane.add(untrustedCheckBox);
        untrustedCheckBox.setBounds(310, 100, 100, 23);
        
        // offSet moves everything below the network type row down by 30 pixels on mobile profiles
        // to make room for the scope row; on desktop it stays 0 and the scope controls are created
        // but never added.
        int offSet=0;
        
        //Profile type 1 is mobile
        if(NVMEditor.profileType==1) {
        	
        	offSet = 30;
        	
        	scopeLabel.setFont(labelFont);
        	scopeLabel.setText("Scope");
        	jLayeredPane.add(scopeLabel);
        	scopeLabel.setBounds(40, 127, 200, 23);

        	deviceRadioButton.setText("Device");
        	
        	deviceRadioButton.addActionListener(
            	    new ActionListener()
            	    {
            	        @Override
            	        public void actionPerformed(ActionEvent e)
            	        {
            	        	scopeButtonGroupActionPerformed(e);
            	        }
            	    }
            	);
        	
        	jLayeredPane.add(deviceRadioButton);
        	deviceRadioButton.setBounds(140, 127, 80, 23);
        	// Device is the starting scope; checkScope may switch to knox later in initComponents.
        	// setSelected fires no ActionListeners, so that switch does not run
        	// scopeButtonGroupActionPerformed.
        	deviceRadioButton.setSelected(true);
        	scopeButtonGroup.add(deviceRadioButton);

        	knoxRadioButton.setText("Knox Only");
        	
        	knoxRadioButton.addActionListener(
            	    new ActionListener()
            	    {
            	        @Override
            	        public void actionPerformed(ActionEvent e)
            	        {
            	        	scopeButtonGroupActionPerformed(e);
            	        }
            	    }
            	);
        	
        	jLayeredPane.add(knoxRadioButton);
        	knoxRadioButton.setBounds(220, 127, 100, 23);
        	scopeButtonGroup.add(knoxRadioButton);
        	
        	scopeNoteLabel.setText("Note: Applies to flows from entire device or knox workspace only.");
        	jLayeredPane.add(scopeNoteLabel);
        	scopeNoteLabel.setBounds(150, 145, 350, 23);
        }
        
        filterRuleNameLabel.setBackground(NVMEditor.getBackgroundColor());
        filterRuleNameLabel.setFont(labelFont);
        filterRuleNameLabel.setText("Flow Filter Rule");
        filterRuleNameLabel.setBounds(40, 140+offSet, 200, 23);
        jLayeredPane.add(filterRuleNameLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);

        filterRuleTable.setBackground(java.awt.Color.WHITE);
        filterRuleTable.setGridColor(NVMEditor.getBackgroundColor());
        // The model starts with maxFilterRules blank rows; the header is removed because the
        // single column needs no title.
        filterRuleTable.setModel(filterRuleTableModel);
        filterRuleTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        filterRuleTable.setTableHeader(null);
        filterRuleScrollPane.setViewportView(filterRuleTable);
        filterRuleScrollPane.getViewport().setBackground(java.awt.Color.WHITE);
        filterRuleScrollPane.setBackground(NVMEditor.getBackgroundColor());

        jLayeredPane.add(filterRuleScrollPane);
        filterRuleScrollPane.setBounds(145, 143+offSet, 240, 52);

        // The look and feel's sort arrows are reused as the up and down icons.
        filterRuleUpButton.setIcon(javax.swing.UIManager.getIcon("Table.ascendingSortIcon"));
        filterRuleUpButton.setToolTipText("Click to move flow filter rule up");
        filterRuleUpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                filterRuleMoveUpActionPerformed(event);
            }
        });
        filterRuleUpButton.setBounds(400, 143+offSet, 15, 15);

        filterRuleDownButton.setIcon(javax.swing.UIManager.getIcon("Table.descendingSortIcon"));
        filterRuleDownButton.setToolTipText("Click to move flow filter rule down");
        filterRuleDownButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                filterRuleMoveDownActionPerformed(event);
            }
        });
        filterRuleDownButton.setBounds(400, 175+offSet, 15, 15);
        jLayeredPane.add(filterRuleUpButton, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane.add(filterRuleDownButton, javax.swing.JLayeredPane.DEFAULT_LAYER);

        
        filterRuleAddButton.setText("Add");
        filterRuleAddButton.addActionListener(
        	    new ActionListener()
        	    {
        	        @Override
        	        public void actionPerformed(ActionEvent e)
        	        {
        	        	filterRuleAddButtonActionPerformed();
        	        }
        	    }
        	);
        filterRuleAddButton.setBounds(145, 205+offSet, 70, 20);
        jLayeredPane.add(filterRuleAddButton, javax.swing.JLayeredPane.DEFAULT_LAYER);

        filterRuleEditButton.setText("Edit");
        // Edit and Delete start disabled and are enabled once a rule exists, by the add handler or
        // by setFilterRuleDataList.
        filterRuleEditButton.setEnabled(false);
        filterRuleEditButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	filterRuleEditButtonActionPerformed();
            }
        });
        filterRuleEditButton.setBounds(235, 205+offSet, 70, 20);
        jLayeredPane.add(filterRuleEditButton, javax.swing.JLayeredPane.DEFAULT_LAYER);

        filterRuleDeleteButton.setText("Delete");
        filterRuleDeleteButton.setEnabled(false);
        filterRuleDeleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	filterRuleDeleteButtonActionPerformed();
            }
        });
        filterRuleDeleteButton.setBounds(325, 205+offSet, 70, 20);
        jLayeredPane.add(filterRuleDeleteButton, javax.swing.JLayeredPane.DEFAULT_LAYER);

        typeLabel.setFont(labelFont);
        typeLabel.setText("Type");
      	// dcpPanel is given a null layout further down, so these bounds are relative to the panel,
      	// not to the layered pane.
      	typeLabel.setBounds(20, 10, 100, 40);
        dcpPanel.add(typeLabel);

        includeRadioButton.setText("Include");
        dcpPanel.add(includeRadioButton);
        includeRadioButton.setBounds(100, 20, 80, 23);

        typeButtonGroup.add(includeRadioButton);
        
        includeRadioButton.addActionListener(
        	    new ActionListener()
        	    {
        	        @Override
        	        public void actionPerformed(ActionEvent e)
        	        {
        	        	//On a new desktop policy, switching to include clears the default exclusion fields
        	        	if(NVMEditor.profileType==0 &&
                			currentProfileName.trim().isEmpty()){
        	        		
        	        		// The selection is cleared only when it is exactly the default desktop
        	        		// exclusion set: the number of selected ids must equal the number of
        	        		// defaults and every default box must be checked. For example, if the
        	        		// defaults are ids 3, 7 and 9 and exactly those are checked, all three
        	        		// are unchecked; if 3, 7 and 12 are checked, nothing changes.
        	        		String dcpFields = getIncExcFields();
        	        		String[] dcpFieldsArr = dcpFields.split(",");
        	        		
        	        		boolean isExclusionListFullySelected = true;
        	        		
        	        		if(dcpFieldsArr.length == NVMProfileDefs.DefaultDCPExclusionDesktopArray.length) {
        	        			
        	        			for(int fieldId : NVMProfileDefs.DefaultDCPExclusionDesktopArray) {
        	        				JCheckBox checkBox = fieldToCheckBoxMap.get(fieldId);
        	        				
        	        				if(null!=checkBox) {
        	        					if(!checkBox.isSelected()) {
        	        						isExclusionListFullySelected = false;
        	        					}
        	        				}
        	        			}
        	        			
        	        			
        	        			if(isExclusionListFullySelected)
        	        			for(int fieldId : NVMProfileDefs.DefaultDCPExclusionDesktopArray) {
        	        				
        	        				JCheckBox checkBox = fieldToCheckBoxMap.get(fieldId);
        	        				
        	        				if(null!=checkBox) {
    	        						// Unchecking a default re-enables its anonymization box,
    	        						// because a field is locked there only while it is
    	        						// included or excluded.
    	        						checkBox.setSelected(false);
    	        					}
        	        				
        	        				JCheckBox anonCheckBox = anonFieldToCheckBoxMap.get(fieldId);
    	        					if(null!=anonCheckBox) {
    	        						anonCheckBox.setEnabled(true);
    	        					}
        	        				
        	        			}
        	        		}
                		}
        	        }
        	    }
        	);
        
        excludeRadioButton.setText("Exclude");
        dcpPanel.add(excludeRadioButton);
        excludeRadioButton.setBounds(190, 20, 90, 23);
        excludeRadioButton.setSelected(true);

        typeButtonGroup.add(excludeRadioButton);
        
        excludeRadioButton.addActionListener(
        	    new ActionListener()
        	    {
        	        @Override
        	        public void actionPerformed(ActionEvent e)
        	        {
        	        	//On a new empty desktop policy, switching to exclude selects the default exclusion fields
        	        	if(NVMEditor.profileType==0 &&
                			currentProfileName.trim().isEmpty() && getIncExcFields().trim().isEmpty()){
        	        			
        	        			// A new desktop policy with no fields chosen gets the default
        	        			// exclusion set checked and the matching anonymization boxes
        	        			// locked, which is the state the include handler recognizes and
        	        			// undoes.
        	        			for(int fieldId : NVMProfileDefs.DefaultDCPExclusionDesktopArray) {
        	        				
        	        				JCheckBox checkBox = fieldToCheckBoxMap.get(fieldId);
        	        				
        	        				if(null!=checkBox) {
    	        						checkBox.setSelected(true);
    	        					}
        	        				
        	        				JCheckBox anonCheckBox = anonFieldToCheckBoxMap.get(fieldId);
    	        					if(null!=anonCheckBox) {
    	        						anonCheckBox.setEnabled(false);
    	        					}
        	        				
        	        			}
                		}
        	        }
	    	    }
        	);

        fieldsLabel.setFont(labelFont);
        fieldsLabel.setText("Fields");
        dcpPanel.add(fieldsLabel);
        fieldsLabel.setBounds(20, 50, 250, 23);
        
        selectAllCheckBox.setText("Select All");
        
        selectAllCheckBox.addActionListener(
        	    new ActionListener()
        	    {
        	        @Override
        	        public void actionPerformed(ActionEvent e)
        	        {
        	        	selectAllCheckBoxActionPerformed();
        	        }
        	    }
        	);
        
        selectAllCheckBox.setBounds(10, 80, 120, 50);
        selectAllCheckBox.setToolTipText("Select all fields to include/exclude.");
        dcpPanel.add(selectAllCheckBox);
        
        fieldsBox = Box.createVerticalBox();
        JCheckBox[] fieldsCheckBoxArray = null;
        JCheckBox[] anonFieldsCheckBoxArray = null;
        
        Integer[] fieldsArray = null;
        Integer[] anonFieldsArray = null;

        // Mobile and desktop profiles offer different field id lists;
        // selectAllCheckBoxActionPerformed picks its list the same way, so the two must stay in
        // step.
        if(NVMEditor.profileType==1) {
        	fieldsArray = NVMProfileDefs.IncExcFieldsMobile;
        	anonFieldsArray = NVMProfileDefs.AnonFieldsMobile;
        } else {
        	fieldsArray = NVMProfileDefs.IncExcFieldsDesktop;
        	anonFieldsArray = NVMProfileDefs.AnonFieldsDesktop;
        }

        fieldsCheckBoxArray = new JCheckBox[fieldsArray.length];
        
        //A field selected for include/exclude cannot be anonymized
        ActionListener lstnr = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
            	
            	// The id of the clicked box is found by scanning the map for the same object; if
            	// none matches, fieldKey stays 0 and id 0 is looked up in the other map.
            	Component selectedField = (Component) actionEvent.getSource();
            	
            	int fieldKey = 0;
                for(Entry<Integer, JCheckBox> mapEntry: fieldToCheckBoxMap.entrySet()) {
                	if(mapEntry.getValue()==selectedField) {
                		fieldKey = mapEntry.getKey();
                		break;
                	}
                }
            	
            	JCheckBox anonField = anonFieldToCheckBoxMap.get(fieldKey);
            	
            	// Fields that have no anonymizable counterpart have no entry in the other map and
            	// are skipped.
            	if(null!=anonField) {
            		if(((JCheckBox)(selectedField)).isSelected()) {
	            		anonField.setEnabled(false);
	            	} else {
	            		anonField.setEnabled(true);
	            	}
            	}
            	
            }
        };

        int counter =0;
        for(Integer field: fieldsArray) {
        	// Labels come from FieldIDToName; each box is registered in the static map under its
        	// id, and the array order decides the display order in the scrolling box.
        	fieldsCheckBoxArray[counter] = new JCheckBox(NVMProfileDefs.FieldIDToName.get(field));
        	fieldsCheckBoxArray[counter].addActionListener(lstnr);
        	fieldToCheckBoxMap.put(field, fieldsCheckBoxArray[counter++]);
        }
        
        for(int i=0;i< fieldsArray.length;i++) {
            fieldsBox.add(fieldsCheckBoxArray[i]);
        }

        jscrollPaneBox = new javax.swing.JScrollPane(fieldsBox);

        jscrollPaneBox.setPreferredSize(new java.awt.Dimension(140, 90));
        jscrollPaneBox.setBounds(130, 55, 210, 120);
        dcpPanel.setBorder(new TitledBorder(new EtchedBorder(), "Include/Exclude", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, labelFont));
        dcpPanel.setLayout(null);
        dcpPanel.add(jscrollPaneBox);

        // The panel sits below the filter rule buttons; its height of 370 holds both scrolling
        // field lists and their labels.
        dcpPanel.setBounds(40, 240+offSet, 360, 370);
        
        optAnonymizationLabel.setFont(labelFont);
        optAnonymizationLabel.setText("Optional Anonymization");
      	dcpPanel.add(optAnonymizationLabel);
      	optAnonymizationLabel.setBounds(20, 190, 250, 23);
      	
        moreLabel.setFont(labelMoreFont);
      	moreLabel.setText("More");
        dcpPanel.add(moreLabel);
        moreLabel.setToolTipText("<html>Please Note:<br>Anonymization creates unique hashes for the fields below. This optional data collection policy "
        		+ "<br> capability helps administrators balance security and privacy requirements.</html>");
        moreLabel.setBounds(320, 190, 250, 23);
      	
        anonFieldsLabel.setFont(labelFont);
        anonFieldsLabel.setText("Fields");
      	dcpPanel.add(anonFieldsLabel);
      	anonFieldsLabel.setBounds(20, 230, 250, 23);
      	
      	anonFieldsBox = Box.createVerticalBox();
        
      	anonFieldsCheckBoxArray = new JCheckBox[anonFieldsArray.length];
      	
      	//An anonymized field cannot be selected for include/exclude
      	ActionListener anonFieldsLstnr = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
            	
            	Component selectedField = (Component) actionEvent.getSource();
            	
            	int fieldKey = 0;
                for(Entry<Integer, JCheckBox> mapEntry: anonFieldToCheckBoxMap.entrySet()) {
                	if(mapEntry.getValue()==selectedField) {
                		fieldKey = mapEntry.getKey();
                		break;
                	}
                }
            	
            	JCheckBox field = fieldToCheckBoxMap.get(fieldKey);
            	
            	if(null!=field) {
            		if(((JCheckBox)(selectedField)).isSelected()) {
	            		field.setEnabled(false);
	            	} else {
	            		field.setEnabled(true);
	            		// When Select All is on and a field stops being anonymized, the field
	            		// rejoins the include/exclude selection and its anonymization box is
	            		// locked, so the result matches what Select All would have chosen for it.
	            		if(selectAllCheckBox.isSelected()) {
	            			field.setSelected(true);
	            			((JCheckBox)(selectedField)).setEnabled(false);
	            		}
	            	}
            	}
            	
            }
        };

      	int counter2 = 0;
      	
        // Same registration as for the include/exclude fields, into the second static map.
        for(Integer field: anonFieldsArray) {
        	anonFieldsCheckBoxArray[counter2] = new JCheckBox(NVMProfileDefs.FieldIDToName.get(field));
        	anonFieldsCheckBoxArray[counter2].addActionListener(anonFieldsLstnr);
        	anonFieldToCheckBoxMap.put(field, anonFieldsCheckBoxArray[counter2++]);
        }
        
        for(int i=0;i< anonFieldsArray.length;i++) {
        	anonFieldsBox.add(anonFieldsCheckBoxArray[i]);
        }

        jscrollPaneBoxAnon = new javax.swing.JScrollPane(anonFieldsBox);
        jscrollPaneBoxAnon.setPreferredSize(new java.awt.Dimension(140, 90));
        jscrollPaneBoxAnon.setBounds(130, 235, 210, 120);
        dcpPanel.add(jscrollPaneBoxAnon);
        
        jLayeredPane.add(dcpPanel);
        
        

        saveButton.setText("Save");
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
               saveButtonActionPerformed(evt);
            }
        });
        jLayeredPane.add(saveButton);
        saveButton.setBounds(120, 625+offSet, 80, 20);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
               cancelButtonActionPerformed(evt);
            }
        });
        jLayeredPane.add(cancelButton);
        cancelButton.setBounds(230, 625+offSet, 80, 20);

        //Disabling checkbox based on what is already selected in preferences panels.
        editor.preferencesPanel.knoxNetworkTypesFlag=0;
        // Both scope flags are zeroed before being rebuilt from the policy list, because they live
        // on the preferences panel and can hold values left by an earlier dialog.
        editor.preferencesPanel.networkTypesFlag=0;
        
        // checkScope runs first so that checkNetworkTypeFlag reads and writes the flag of the
        // scope actually shown.
        if(NVMEditor.profileType==1) {
        	checkScope();
        }
        checkNetworkTypeFlag();

        // The content pane is sized to the layered pane: 480 pixels wide and 670 tall, plus the 30
        // pixel mobile offset.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
        	layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addGroup(layout.createSequentialGroup()
        		.addComponent(jLayeredPane, GroupLayout.PREFERRED_SIZE, 480, GroupLayout.PREFERRED_SIZE)
        		.addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
        	layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addComponent(jLayeredPane, GroupLayout.PREFERRED_SIZE, 670+offSet, GroupLayout.PREFERRED_SIZE)
        );

        pack();
    }
    
    /**
     * Depends on whether different network types have been selected in other policies and enables/disables VPN, 
     * Trusted and Untrusted check boxes.
     */
    private void checkNetworkTypeFlag() {
    	// Every box is re-enabled first, so a type freed by a scope change becomes selectable
    	// again; the checks below only disable.
    	vpnCheckBox.setEnabled(true);
        trustedCheckBox.setEnabled(true);
        untrustedCheckBox.setEnabled(true);
        
    	// Each existing policy with the same scope ORs its network types into the current scope's
    	// flag through setNetworkTypeFlag; policies of the other scope have no effect here.
    	for(int i=0; i<editor.preferencesPanel.dcpPolicyList.size(); i++) {
    		if(editor.preferencesPanel.dcpPolicyList.get(i).scope.equals(getScopeSelection())) {
    			setNetworkTypeFlag(editor.preferencesPanel.dcpPolicyList.get(i).networkType);
    		}
    	}
    	
    	int collectionModeFlag = editor.preferencesPanel.getCollectionModeFlag(editor.preferencesPanel.collectionModeComboBox.getSelectedIndex());
    	int networkTypesFlag = getCurrentNetworkTypesFlag();
    	
    	// A box is disabled when another policy of this scope already uses its type or when the
    	// preferences collection mode lacks the needed bit, unless the box is checked, so a type
    	// loaded for this policy stays editable. Example: a collection mode flag of 2 disables
    	// unchecked VPN and Trusted boxes, while a flag of 3 leaves the decision to the policy
    	// bits.
    	if(((networkTypesFlag & NetworkTypes.VPN.value) > 0 || 
    			((CollectionMode.TRUSTED.value & collectionModeFlag) == 0)) &&
    			!vpnCheckBox.isSelected()) {
    		vpnCheckBox.setEnabled(false);
    	}
    	
    	if(((networkTypesFlag & NetworkTypes.TRUSTED.value) > 0 || 
    			((CollectionMode.TRUSTED.value & collectionModeFlag) == 0)) &&
    			!trustedCheckBox.isSelected()) {
    		trustedCheckBox.setEnabled(false);
    	}
    	
    	if(((networkTypesFlag & NetworkTypes.UNTRUSTED.value) > 0 || 
    			((CollectionMode.UNTRUSTED.value & collectionModeFlag) == 0)) &&
    			!untrustedCheckBox.isSelected()) {
    		untrustedCheckBox.setEnabled(false);
    	}
    	
    }
    
    /**
     * Parse the network type string and set the network type flag accordingly.
     * @param networkTypeStr
     */
    private void setNetworkTypeFlag(String networkTypeStr) {
    	
    	// Items are upper-cased to match the enum constants, so "Trusted" maps to TRUSTED; an item
    	// matching no constant, such as one with surrounding spaces, throws
    	// IllegalArgumentException and is skipped. Example: "VPN,Untrusted" ORs 1 and 4 into the
    	// flag.
    	String[] currentPolicyTypeList = networkTypeStr.split(",");
    	int currentNetworkTypesFlag = getCurrentNetworkTypesFlag();
    	
    	for(int i=0; i<currentPolicyTypeList.length;i++) {
    		
    		try {
				NetworkTypes networkTypeEnum = NetworkTypes.valueOf(currentPolicyTypeList[i].toUpperCase());
				currentNetworkTypesFlag = currentNetworkTypesFlag | networkTypeEnum.value;
			} catch (IllegalArgumentException e) {
				continue;
			}
    	}
    	
    	// The combined bits are written back to the flag of the scope currently selected.
    	updateNetworkTypesFlag(currentNetworkTypesFlag);

    }
    
    /**
     * Selects the knox scope when the preferences panel restricts the collection criteria
     * to the knox container.
     */
    private void checkScope() {
    	// When the preferences panel's container option is checked, knox is preselected and both
    	// scope buttons explain why through their tooltips; the buttons themselves stay enabled.
    	if(editor.preferencesPanel.containerCheckBox.isSelected()) {
    		knoxRadioButton.setSelected(true);
    		knoxRadioButton.setToolTipText("Collection Criteria selected is Knox Workspace Only.");
    		deviceRadioButton.setToolTipText("Collection Criteria selected is Knox Workspace Only.");
    	}
    }
    
    /**
     * Checks if a valid network type has been selected and at least one include/exclude
     * or anonymizable field has been selected. 
     * @return
     */
	private Boolean mandatoryFieldsSelected() {
		
		//Validate that a network type is selected other than 'Off'
		if(vpnCheckBox.isSelected() || trustedCheckBox.isSelected() || untrustedCheckBox.isSelected()) {
			// Succeeds as soon as any network type and any include/exclude or anonymization box is
			// checked, so the order in which the static maps are walked does not matter.
			for(Entry<Integer, JCheckBox> mapEntry: fieldToCheckBoxMap.entrySet()) {
				if(mapEntry.getValue().isSelected()) return true;
			}
			for(Entry<Integer, JCheckBox> mapEntry: anonFieldToCheckBoxMap.entrySet()) {
				if(mapEntry.getValue().isSelected()) return true;
			}
		}
		
		// Reached only on failure; the message names the first missing requirement, checking
		// network type before fields.
		if(!vpnCheckBox.isSelected() && !trustedCheckBox.isSelected() && !untrustedCheckBox.isSelected()) {
			
			JOptionPane.showMessageDialog(this,"Please select at least one network type.",
	                    "Error", JOptionPane.ERROR_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(this,"Please select at least one Include/Exclude or Anonimyzable field.",
                "Error", JOptionPane.ERROR_MESSAGE);
		}
		
		return false;
	}
    
	/**
	 * Sets accompanying disabled tool tip for whenever a check box is disabled.
	 * @param checkBox
	 * @param disabledToolTip
	 */
	private void setDisabledToolTip(JCheckBox checkBox, String disabledToolTip) {
		// An enabled box gets an empty string in place of the disabled explanation.
		if (!checkBox.isEnabled()) {
            checkBox.setToolTipText(disabledToolTip);
        } else {
        	checkBox.setToolTipText("");
        }
	}
    
	/**
	 * Clears the network type selection on a scope change and restores the
	 * selection saved for the newly chosen scope (device or knox).
	 * @param evt
	 */
	private void scopeButtonGroupActionPerformed(java.awt.event.ActionEvent evt) {
		
		// The boxes are cleared programmatically, which fires no action events, so the check box
		// handlers do not touch the flag bits.
		vpnCheckBox.setSelected(false);
   	 	trustedCheckBox.setSelected(false);
   	 	untrustedCheckBox.setSelected(false);
   	 	
   	 	// The newly chosen scope's flag is reset to 0 and the selection last loaded for that scope
   	 	// through setNetworkType is restored; setNetworkType saves it again and recomputes
   	 	// enablement. The final checkNetworkTypeFlag runs in both branches and also covers a scope
   	 	// with no saved selection.
   	 	if(knoxRadioButton.isSelected()) {
			editor.preferencesPanel.knoxNetworkTypesFlag=0;
			
			if(savedNetworkSelection.get("knox")!=null)
			setNetworkType(savedNetworkSelection.get("knox"), "knox");
		} else {
			editor.preferencesPanel.networkTypesFlag=0;
			
			if(savedNetworkSelection.get("device")!=null)
			setNetworkType(savedNetworkSelection.get("device"), "device");
		}
		checkNetworkTypeFlag();
	}
    
	/**
	 * Sets the value of the network type flag on selection of the VPN network type.
	 * @param evt
	 */
	private void vpnCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
   	 	// Checking ORs the VPN bit into the current scope's flag; unchecking XORs it, which flips
   	 	// the bit and clears it when it was set. Example: flag 5 (VPN and Untrusted) becomes 4
   	 	// when VPN is unchecked.
   	 	int currentNetworkTypesFlag = getCurrentNetworkTypesFlag();
   	 	
   	 	if(vpnCheckBox.isSelected()) {
   	 		currentNetworkTypesFlag |= NetworkTypes.VPN.value;
   	 	} else {
   	 		
   	 		currentNetworkTypesFlag ^= NetworkTypes.VPN.value;
   	 	}
   	 	updateNetworkTypesFlag(currentNetworkTypesFlag);
    }
    
	/**
	 * Sets the value of the network type flag on selection of the Trusted network type.
	 * @param evt
	 */
	private void trustedCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
   	 	// Same bit handling as the VPN handler with the Trusted bit 2; for example, flag 2 becomes
   	 	// 0 when Trusted is unchecked.
   	 	int currentNetworkTypesFlag = getCurrentNetworkTypesFlag();
   	 	
   	 	if(trustedCheckBox.isSelected()) {
	 		currentNetworkTypesFlag |= NetworkTypes.TRUSTED.value;
	 	} else {
	 		
	 		currentNetworkTypesFlag ^= NetworkTypes.TRUSTED.value;
	 	}
   	 	
   	 	updateNetworkTypesFlag(currentNetworkTypesFlag);
    }
    
	/**
	 * Sets the value of the network type flag on selection of the Untrusted network type.
	 * @param evt
	 */
	private void untrustedCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
   	 	// Same bit handling with the Untrusted bit 4; for example, flag 6 becomes 2 when Untrusted
   	 	// is unchecked.
   	 	int currentNetworkTypesFlag = getCurrentNetworkTypesFlag();
   	 	
   	 	if(untrustedCheckBox.isSelected()) {
	 		currentNetworkTypesFlag |= NetworkTypes.UNTRUSTED.value;
	 	} else {
	 		
	 		currentNetworkTypesFlag ^= NetworkTypes.UNTRUSTED.value;
	 	}
   	 	updateNetworkTypesFlag(currentNetworkTypesFlag);
    }
    
	/**
	 * Returns the value of the current network type flag.
	 */
	private int getCurrentNetworkTypesFlag() {
   	 	// The knox flag is used only for mobile profiles with knox chosen; desktop profiles always
   	 	// read networkTypesFlag.
   	 	if(NVMEditor.profileType==1 && knoxRadioButton.isSelected()) {
   	 		return editor.preferencesPanel.knoxNetworkTypesFlag;
   	 	} else {
   	 		return editor.preferencesPanel.networkTypesFlag;
   	 	}
	 	
    }
    
	/**
	 * Updates the current network type flag with the right scope.
	 * @param newNetworkTypesFlag
	 */
	private void updateNetworkTypesFlag(int newNetworkTypesFlag) {
   	 	// Writes the same flag that getCurrentNetworkTypesFlag reads, so reads and writes stay
   	 	// paired for the scope in view.
   	 	if(NVMEditor.profileType==1 && knoxRadioButton.isSelected()) {
   	 		editor.preferencesPanel.knoxNetworkTypesFlag = newNetworkTypesFlag;
   	 	} else {
   	 		editor.preferencesPanel.networkTypesFlag = newNetworkTypesFlag;
   	 	}
	 	
    }
	
	//Table data methods
	/**
	 * Sets the given length to the filter rule table model.
	 * @param length
	 */
	public void setFilterTableModelLength(int length) {
		// rowLength counts the rows in use; the add, edit, delete and move handlers check
		// selections and the 25 rule limit against it, not against the model's fixed row count.
		filterRuleTableModel.rowLength = length;
	}
	
	/**
	 * Opens the add filter profile dialog on the add button click,
	 * and captures the input filter rule data -
	 * profile name, type and conditions.
	 */
	private void filterRuleAddButtonActionPerformed() {
    	// The limit is checked after the FilterProfile is created but before it is shown, so at 25
    	// rules only the error message appears.
    	FilterProfile filterProfile = new FilterProfile(null, true, editor);
    	filterProfile.setParentAnonymizationProfile(this);
		
		if (maxFilterRules == filterRuleTableModel.rowLength) {
            JOptionPane.showMessageDialog(filterProfile,"The maximum number(25) of Flow Filter Rules has "
            + "already been reached.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

		// Execution continues here once setVisible returns; a rule is added only when the filter
		// dialog reports a confirmed profile.
		filterProfile.setVisible(true);
    	if (true == filterProfile.getProfileStatus()) {
    		
    		Object[] rowData = new Object[1];
            rowData[0] = filterProfile.getProfileName();
    		
    		FilterRuleData currentRule = new FilterRuleData();
    		currentRule.name = filterProfile.getProfileName();
    		currentRule.type = filterProfile.getFilterTypeSelection();
			currentRule.conditions = filterProfile.getFilterConditions();
    		
    		// The rule and its table row are appended together, so the list index and the table
    		// row stay aligned for the edit, delete and move handlers.
    		flowFilterRuleList.add(currentRule);
    		insertInFilterRuleTable(rowData);
    		
    		filterRuleEditButton.setEnabled(true);
    		filterRuleDeleteButton.setEnabled(true);
    	}
    }
	
	
	/**
	 * Insert a row into the filter rule table model.
	 * @param rowData
	 */
	protected void insertInFilterRuleTable(Object[] rowData) {

        Object[][] dataArray = null;
        // TableFunctions.insertRow returns a new data array, or null when nothing is inserted; on
        // success the model is replaced and rowLength reset to the new model's row count.
        dataArray = TableFunctions.insertRow(rowData, filterRuleTable, filterRuleTableModel, filterRuleTableModel.columnNames);

        if (null != dataArray) {
        	filterRuleTableModel = new TableModel(dataArray, filterRuleTableModel.columnNames);
        	filterRuleTableModel.rowLength = filterRuleTableModel.getRowCount();
            filterRuleTable.setModel(filterRuleTableModel);
        }
	}
	
	/**
	 * Opens the edit filter profile dialog, editing the 
	 * currently selected row.
	 */
	private void filterRuleEditButtonActionPerformed() {
		
		FilterRuleData selectedProf = null;
    	
    	int selectedRow = filterRuleTable.getSelectedRow();
    	// Nothing happens without a selection or when the selected row is one of the blank rows
    	// past rowLength.
    	if(-1 == selectedRow || selectedRow > filterRuleTableModel.rowLength - 1) return; 
    	
    	FilterProfile filterProfile = new FilterProfile(null, true, editor);
    	filterProfile.setParentAnonymizationProfile(this);
		
    	int i;
    	// The rule is matched to the row by name, and i is kept after the loop because it is the
    	// index replaced when the edit is confirmed.
    	for(i=0; i<flowFilterRuleList.size(); i++)
    	{
    		selectedProf = flowFilterRuleList.get(i);
    		if(((String) filterRuleTableModel.getValueAt(selectedRow, 0)).equals(selectedProf.name)) {
    			filterProfile.setFilterRuleName(selectedProf.name);
    			filterProfile.setFilterTypeSelection(selectedProf.type);
    			filterProfile.setFilterConditions(selectedProf.conditions);
    			break;
    		}
    	}

    	filterProfile.setVisible(true);
    	if (true == filterProfile.getProfileStatus()) {
    		
    		FilterRuleData currentRule = new FilterRuleData();
    		currentRule.name = filterProfile.getProfileName();
    		currentRule.type = filterProfile.getFilterTypeSelection();
    		currentRule.conditions = filterProfile.getFilterConditions();
    		
    		// The edited rule replaces the old one at the same index, so its place in the order is
    		// kept.
    		flowFilterRuleList.set(i, currentRule);
    		
    		Object[] rowData = new Object[1];
            rowData[0] = currentRule.name;

    		TableFunctions.editRow(filterRuleTable.getSelectedRow(), filterRuleTable, filterRuleTableModel, rowData);
    		
    		filterRuleEditButton.setEnabled(true);
    		filterRuleDeleteButton.setEnabled(true);
    	}
    }
	
	/**
	 * Delete a filter profile on clicking the delete button
	 */
	
	private void filterRuleDeleteButtonActionPerformed() {
		
		int selectedRow = filterRuleTable.getSelectedRow();
    	if(-1 == selectedRow || selectedRow > filterRuleTableModel.rowLength - 1) return; 
    	
    	int userAnswer = JOptionPane.showConfirmDialog(null, "Are you sure you want to delete the selected row?", "Confirm", JOptionPane.YES_NO_OPTION);
		if (JOptionPane.YES_OPTION == userAnswer) {
			String profileName;
			int i;
			// After confirmation, the first rule whose name equals the selected cell is removed
			// from both the table and the list.
			for(i=0;i<flowFilterRuleList.size();i++) {
				profileName = flowFilterRuleList.get(i).name;
				
				if(((String) filterRuleTableModel.getValueAt(selectedRow, 0)).equals(profileName)) {
					TableFunctions.deleteRow(selectedRow, filterRuleTable, filterRuleTableModel);
					flowFilterRuleList.remove(i);
					break;
				}
			}
		} else {
			return;
		}
		
		// Edit and Delete are disabled again once no rules remain, matching their initial state.
		if (0 == filterRuleTableModel.rowLength) {
			filterRuleEditButton.setEnabled(false);
            filterRuleDeleteButton.setEnabled(false);
        }
	}
	
	/**
	 * Move the currently selected filter profile up.
	 * @param evt
	 */
	private void filterRuleMoveUpActionPerformed(java.awt.event.ActionEvent evt) {
		TableModel model = (TableModel) filterRuleTable.getModel();
		    	
    	int selectedRow = filterRuleTable.getSelectedRow();
    	// Row 0 cannot move up, and blank rows past rowLength cannot move.
    	if(0 >= selectedRow || selectedRow >= model.rowLength) return;
    	
		// selectedRow is decremented inside the call, so the row moves from i to i-1 and the
		// selection follows it; the swap then exchanges list entries i and i-1. Example: selecting
		// row 3 moves it to 2 and swaps rules 3 and 2.
		TableFunctions.moveRow(selectedRow, --selectedRow, model);
		filterRuleTable.setRowSelectionInterval(selectedRow, selectedRow);
    	
    	Collections.swap(flowFilterRuleList, selectedRow+1, selectedRow);	
			
    }
	
	/**
	 * Move the currently selected filter profile down.
	 * @param evt
	 */
	private void filterRuleMoveDownActionPerformed(java.awt.event.ActionEvent evt) {
		TableModel model = (TableModel) filterRuleTable.getModel();
    	
    	int selectedRow = filterRuleTable.getSelectedRow();
    	// The last used row, index rowLength-1, cannot move down.
    	if(0 > selectedRow || selectedRow >= model.rowLength - 1) return;
    	
		// Pre-increment moves row i to i+1, and swapping list entries i and i+1 keeps the rule
		// list in table order. Example: row 0 goes to 1 and rules 0 and 1 swap.
		TableFunctions.moveRow(selectedRow, ++selectedRow, model);
		filterRuleTable.setRowSelectionInterval(selectedRow, selectedRow);
		
		Collections.swap(flowFilterRuleList, selectedRow-1, selectedRow);
    }
	
	/**
	 * Sets the return value to True on valid save event, after checking for a valid name
	 * and fields selected.
	 * @param evt
	 */
	private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Each check shows its own error dialog on failure; the name check runs first and && stops
		// evaluation, so one click shows at most one message. The dialog is hidden, not disposed,
		// so the getters can still read its controls.
		if (isValidName(getProfileName()) && mandatoryFieldsSelected()) {
			bRetVal = true;
			setVisible(false);
		}
    }
	
	/**
	 * Sets the return value to False on cancel event.
	 * @param evt
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// Hiding with false lets the caller discard the edits by reading getProfileStatus.
		bRetVal = false;
		setVisible(false);
    }
	 
	//All setters and getters of filter conditions, network type, scope, anonymization fields etc
	/**
	 * Returns the complete list of filter conditions.
	 * @return
	 */
	public ArrayList<FilterRuleData> getFilterRuleDataList(){
		// Returns the list itself, so changes made by the caller affect this dialog's rules.
		return flowFilterRuleList;
	}
	
	/** 
	 * Returns the return value - cancel or save click.
	 */
	public boolean getProfileStatus() {
		return bRetVal;
	}
	
	/** 
	 * Returns the profile name by trimming whitespace.
	 */
	public String getProfileName() {
		return nameTextField.getText().trim();
	}

	/**
	 * Set profile name
	 * @param name
	 */
	public void setProfileName(String name) {
		// An empty name only triggers an informational message; the text is still set.
		// currentProfileName keeps the loaded name untrimmed: the include and exclude handlers
		// treat a blank value as a new policy, and isValidName lets the policy keep this name.
		if(name.isEmpty()){
			JOptionPane.showMessageDialog(this, "No policy name specified in the profile.");
		}
		nameTextField.setText(name.trim());
		this.currentProfileName = name;
	}
	
	/**
	 * Get the current network type selection.
	 * @return
	 */
	public String getNetworkType() {
		
		// Names are added in fixed order VPN, Trusted, Untrusted, each with a trailing comma that
		// the substring removes; VPN and Untrusted checked yield "VPN,Untrusted". setNetworkType
		// and setNetworkTypeFlag upper-case these names before matching the enum constants.
		String networkTypeSelection = "";
		
		if(vpnCheckBox.isSelected()) {
			networkTypeSelection += "VPN,";
		}
		if(trustedCheckBox.isSelected()) {
			networkTypeSelection += "Trusted,";
		}
		if(untrustedCheckBox.isSelected()) {
			networkTypeSelection += "Untrusted,";
		}
		
		return networkTypeSelection.substring(0, networkTypeSelection.length()-1);
	}
	
	/**
	 * Set the correct network type selection based on scope and enumeration type.
	 * @param networkTypeSelection
	 * @param scope
	 */
	public void setNetworkType(String networkTypeSelection, String scope) {
		if(null==networkTypeSelection || null==scope) return;
		
		// The raw string is stored for its scope before parsing, so
		// scopeButtonGroupActionPerformed can restore it when the user switches back to this
		// scope.
		savedNetworkSelection.put(scope, networkTypeSelection);
		
		String[] networkTypes = networkTypeSelection.split(",");
		
		for(int i=0; i<networkTypes.length; i++) {
	    	
	    	try {
	    		// Each item is upper-cased to match an enum constant and checks the matching box;
	    		// an unknown item shows an error message and parsing continues with the next.
	    		// Boxes are only checked here, never cleared.
	    		NetworkTypes networkTypeEnum = NetworkTypes.valueOf(networkTypes[i].toUpperCase());
	    		
	    		switch (networkTypeEnum) {
			    	case VPN:
			    		vpnCheckBox.setSelected(true);
			    		break;
			    	case TRUSTED:
			    		trustedCheckBox.setSelected(true);
			    		break;
			    	case UNTRUSTED:
			    		untrustedCheckBox.setSelected(true);
			    		break;
	    		}
	    	} catch (IllegalArgumentException e) {
	    		JOptionPane.showMessageDialog(this, "Invalid network type in profile.");
	    		continue;
	    	}    	
		}
		
		// Checking boxes programmatically fires no action events, so the flag is not updated by
		// the handlers; checkNetworkTypeFlag then rebuilds enablement and keeps the loaded boxes
		// enabled because they are checked.
		checkNetworkTypeFlag();
	}
	
	/**
	 * Get current scope. Device is default.
	 * @return
	 */
	public String getScopeSelection() {
		
		// Any state other than knox selected, including desktop profiles where the knox button is
		// never shown, reports device.
		if(knoxRadioButton.isSelected()) {
			return "knox";
		}
		return "device";
	}
	
	/**
	 * Set scope to the given parameter.
	 * @param scopeSelection
	 */
	public void setScopeSelection(String scopeSelection) {
		// Desktop profiles have no scope controls and ignore the call; null or "device" in any
		// case selects device, "knox" selects knox, and any other value leaves the current choice.
		if(NVMEditor.profileType==0) return;
		if(null == scopeSelection || scopeSelection.equalsIgnoreCase("device")) {
			deviceRadioButton.setSelected(true);
			return;
		} else if(scopeSelection.equalsIgnoreCase("knox")) {
			knoxRadioButton.setSelected(true);
			return;
		}
	}
	
	/**
	 * Get current type selection. Exclude is default.
	 * @return
	 */
	public String getTypeSelection() {
		if(includeRadioButton.isSelected()) {
			return "include";
		}
		return "exclude";
	}
	
	/**
	 * Set type of the given parameter. 
	 * @param typeSelection
	 */
	public void setTypeSelection(String typeSelection) {
		// null or "exclude" in any case selects Exclude, "include" selects Include, and other
		// values leave the current choice. setSelected fires no action events, so the radio
		// buttons' default-field handlers do not run.
		if(null==typeSelection || 0==typeSelection.compareToIgnoreCase("exclude")) {
			excludeRadioButton.setSelected(true);
			return;
		}
		if(0==typeSelection.compareToIgnoreCase("include")) {
			includeRadioButton.setSelected(true);
			return;
		}
	}
	
	/**
	 * Get a sorted, comma separated list of selected include/exclude fields.
	 * Mobile exclude policies also contain the default mobile exclusion fields.
	 * @return
	 */
	public String getIncExcFields() {
		
		String fieldList = "";
		
		// A TreeSet sorts the ids ascending and drops duplicates, so the output does not depend on
		// map order; for example, selected ids 12 and 3 give "3,12".
		Set<Integer> sortedIncExcFieldSet = new TreeSet<Integer>();
		
		for(Entry<Integer, JCheckBox> mapEntry: fieldToCheckBoxMap.entrySet()) {
			if(mapEntry.getValue().isSelected()) {
				sortedIncExcFieldSet.add(mapEntry.getKey());
			}
		}
		
		// Mobile exclude policies always carry the default mobile exclusion ids, even when their
		// boxes are unchecked; the set merges them without duplicates.
		if(NVMEditor.profileType==1 && getTypeSelection().equalsIgnoreCase("exclude")) {
			sortedIncExcFieldSet.addAll(Arrays.asList(NVMProfileDefs.DefaultDCPExclusionMobileArray));
		}
		
		for(int fieldId: sortedIncExcFieldSet) {
			fieldList += fieldId+",";
		}
		
		// Only a non-empty list has a trailing comma to strip; with nothing selected the result is
		// the empty string.
		if(!fieldList.isEmpty()){
			fieldList = fieldList.substring(0,fieldList.length()-1);
		}
		
		return fieldList;
	}
	
	/**
	 * Sets a list of fields to include/exclude separated by comma
	 * @param incExcFieldListStr
	 */
	public void setIncExcFields(String incExcFieldListStr) {
		// Only selects; boxes not listed keep their state. Each listed id also locks its
		// anonymization box, because setSelected does not fire the field listener that would do
		// so.
		if(null==incExcFieldListStr || incExcFieldListStr.isEmpty()) return;
		
		String[] fieldIds = incExcFieldListStr.split(",");
		
		for(int i=0; i<fieldIds.length;i++) {
			// A non-numeric id throws NumberFormatException, caught here so one error message
			// appears per bad id while the remaining ids are still applied; ids without a box are
			// ignored.
			try {
				JCheckBox field = fieldToCheckBoxMap.get(Integer.parseInt(fieldIds[i]));
				
				if(null!=field) {
					field.setSelected(true);
				}
				
				JCheckBox field2 = anonFieldToCheckBoxMap.get(Integer.parseInt(fieldIds[i]));
    			
    			if(null!=field2) {
    				field2.setEnabled(false);
    			}
				
        	} catch (Exception e) {
        		JOptionPane.showMessageDialog(this, "Invalid include/exclude field in profile.");
        	}
		}
	}
	
	/**
	 * Sets the complete list of filter conditions, i.e.
	 * the current flowFilterRuleList
	 * @param flowFilterRuleList
	 */
	public void setFilterRuleDataList(ArrayList<FilterRuleData> flowFilterRuleList) {
		// A null or empty list leaves the dialog's current rules untouched.
		if(null==flowFilterRuleList || flowFilterRuleList.isEmpty()) return;
		
		// The list is copied, so later changes to the caller's list do not alter this dialog's
		// rules.
		this.flowFilterRuleList = new ArrayList<FilterRuleData>(flowFilterRuleList);
		
		for(int i=0;i<flowFilterRuleList.size();i++) {
			// Names are written into the preallocated rows 0 to n-1 of the existing model, in list
			// order.
			filterRuleTableModel.setValueAt(flowFilterRuleList.get(i).name, i, 0);
		}
		
		filterRuleTableModel.fireTableDataChanged();
		
		filterRuleEditButton.setEnabled(true);
		filterRuleDeleteButton.setEnabled(true);
		
	}
	
	/**
	 * Return comma separated list of all anonymizable fields selected.
	 * @return
	 */
	public String getAnonFields() {
		String anonFields = "";
		
		// The order follows HashMap iteration rather than sorting, unlike getIncExcFields; the
		// trailing comma is stripped only when some box is checked.
		for(Entry<Integer, JCheckBox> mapEntry: anonFieldToCheckBoxMap.entrySet()) {
			if(mapEntry.getValue().isSelected()) {
				anonFields += mapEntry.getKey()+",";
			}
		}
		
		if(!anonFields.isEmpty()){
			anonFields = anonFields.substring(0,anonFields.length()-1);
		}
		
		return anonFields;
	}
	
	/**
	 * Set list of anonymizable fields from a comma separated string of field ids.
	 * @param anonFields
	 */
	public void setAnonFields(String anonFields) {
		if(null==anonFields || anonFields.isEmpty()) return;
		
		String[] fieldIds = anonFields.split(",");
		
		for(int i=0; i<fieldIds.length;i++) {
			// Mirrors setIncExcFields: each id checks its anonymization box and disables the same
			// id's include/exclude box.
			JCheckBox field = anonFieldToCheckBoxMap.get(Integer.parseInt(fieldIds[i]));
			
			if(null!=field) {
				field.setSelected(true);
			}
			
			JCheckBox field2 = fieldToCheckBoxMap.get(Integer.parseInt(fieldIds[i]));
			
			if(null!=field2) {
				field2.setEnabled(false);
			}
		}
	}
	
	/**
	 * Validates name to have a non-empty value, and to be unique
	 * @param name
	 * @return
	 */
	public Boolean isValidName(String name) {
		
		int i;
		boolean match = false;
		
		// A blank name is rejected with an error message before any uniqueness check.
		if(name.trim().isEmpty()) {
			JOptionPane.showMessageDialog(this,"Please enter a profile name.",
                    "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		} else {
			// A name clashes when another policy in the preferences list has exactly that name
			// (case-sensitive) and it differs from currentProfileName, so a policy being edited
			// may keep its own name.
			for(i=0; i<editor.preferencesPanel.dcpPolicyList.size(); i++) {
				if(editor.preferencesPanel.dcpPolicyList.get(i).name.equals(name) && 
						!name.equals(currentProfileName)){
					match = true;
					break;
				}
			}
			if(match) {
				JOptionPane.showMessageDialog(this,"Name already taken. Please enter a unique profile name.",
	                    "Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		
		return true;
	}
	
	 /**
	  * Selects all possible fields from include/exclude list that are not selected for anonymization,
	  * and disables them in the anonymizable fields list.
	  * If it is unselected, deselects all include/exclude fields and enables them again
	  * in the anonymizable fields list.
	  */
	 public void selectAllCheckBoxActionPerformed() {
		 
		 	Integer[] fieldsArray = null;
		 
			// Uses the same field id list as initComponents for the current profile type.
			if(NVMEditor.profileType==1) {
	        	fieldsArray = NVMProfileDefs.IncExcFieldsMobile;
	        } else {
	        	fieldsArray = NVMProfileDefs.IncExcFieldsDesktop;
	        }
			
			if(selectAllCheckBox.isSelected()) {
				String anonFieldsStr = getAnonFields();
				// Anonymized ids are compared as strings against the full id list, and removeAll
				// drops every anonymized one. Example: fields 1, 2 and 3 with 2 anonymized give
				// "1,3". With nothing anonymized, split yields a single empty string, which
				// matches no id.
				ArrayList<String> anonFieldsList = new ArrayList<String>(Arrays.asList(anonFieldsStr.split(",")));
				 
				//Get list of all fields
				List<String> totalFieldIDsList = new ArrayList<String>();
				for(Integer fieldID: fieldsArray) {
					totalFieldIDsList.add(String.valueOf(fieldID));
				}
				
				//Get list of all non-anon fields
				List<String> filteredFieldIDsList = new ArrayList<String>();
				filteredFieldIDsList.addAll(totalFieldIDsList);
				
				filteredFieldIDsList.removeAll(anonFieldsList);
				
				//Convert to comma separated String for setting include/exclude box
				String incExcFilteredFieldIds = "";
				
				for(String fieldID: filteredFieldIDsList) {
					incExcFilteredFieldIds += fieldID+",";
				}
				
				//Set included/excluded fields
				setIncExcFields(incExcFilteredFieldIds.substring(0, incExcFilteredFieldIds.length()-1));
				
				//Disable the selected fields in 'Anonymizable fields' list
				for(String fieldID: filteredFieldIDsList) {
					// Locks the anonymization box of every field now selected, so the two lists
					// stay exclusive per id.
					JCheckBox anonField = anonFieldToCheckBoxMap.get(Integer.parseInt(fieldID));
	        		if(null!=anonField) {
	        			anonField.setEnabled(false);
	        		}
				}
				
			} else {				
				// Unchecking Select All clears every include/exclude box of the profile type,
				// including any checked before Select All was used, and re-enables all
				// anonymization boxes.
				for(Integer field: fieldsArray) {			
					JCheckBox fld = fieldToCheckBoxMap.get(field);
					
					if(null!=fld) {
						fld.setSelected(false);
					}
					
					JCheckBox anonField = anonFieldToCheckBoxMap.get(field);
					
					if(null!=anonField) {
						anonField.setEnabled(true);
	            	}
				}
			}

	 }
	 
	 /**
	  * Controls created in initComponents; the protected ones are reachable from other classes in
	  * the same package.
	  */
	 private javax.swing.JLayeredPane jLayeredPane;
	    private javax.swing.JSeparator jSeparator;
	    private javax.swing.JLabel titleLabel;
	    private javax.swing.JLabel nameLabel;
	    private javax.swing.JTextField nameTextField;
	    private javax.swing.JButton saveButton;
	    private javax.swing.JButton cancelButton;
	    private javax.swing.JLabel networkTypeLabel;
	    private javax.swing.JCheckBox vpnCheckBox;
	    private javax.swing.JCheckBox trustedCheckBox;
	    private javax.swing.JCheckBox untrustedCheckBox;
	    private javax.swing.JButton filterRuleAddButton;
	    protected javax.swing.JButton filterRuleEditButton;
	    protected javax.swing.JButton filterRuleDeleteButton;
	    private javax.swing.JButton filterRuleUpButton;
	    private javax.swing.JButton filterRuleDownButton;
	    protected javax.swing.JTable filterRuleTable;
	    private javax.swing.JLabel filterRuleNameLabel;
	    private javax.swing.JScrollPane filterRuleScrollPane;
	    private javax.swing.JLabel typeLabel;
	    private javax.swing.JRadioButton includeRadioButton;
	    private javax.swing.JRadioButton excludeRadioButton;
	    private javax.swing.ButtonGroup typeButtonGroup;
	    private javax.swing.JLabel fieldsLabel;
	    private javax.swing.JLabel anonFieldsLabel;
	    private javax.swing.JLabel optAnonymizationLabel;
	    private javax.swing.JLabel moreLabel;
	    private Box fieldsBox;
	    private Box anonFieldsBox;
	    private javax.swing.JLabel scopeLabel;
	    private javax.swing.JLabel scopeNoteLabel;
	    protected javax.swing.JRadioButton deviceRadioButton;
	    protected javax.swing.JRadioButton knoxRadioButton;
	    private javax.swing.ButtonGroup scopeButtonGroup;
	    private javax.swing.JScrollPane jscrollPaneBox;
	    private javax.swing.JScrollPane jscrollPaneBoxAnon;
	    private javax.swing.JPanel dcpPanel;
	    private javax.swing.JCheckBox selectAllCheckBox;
}
