package com.cisco.acprofile.NVM;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.ProfileEditorCtrl;
import com.cisco.acprofile.ValidatingPanelInterface;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

@SuppressWarnings("serial")
public class NVMEditor extends AbstractEditor {
	// Help tag, panel names and title
	final static String HELPTAG_MAIN = "anyconnect_client_profile_nvm";
	final static String NVM_PANEL = "nvmpanel";
	final static String NVM_POLICY_PANEL = "NVM Profile";
	final static String NVM_TITLE = "AnyConnect Profile Editor - NVM Profile";
	
	// Shared preferences panels, created on first use
	static PreferencesPanelDesktop preferencesPanelDesktop = null;
	/**
	 * Static, so every editor instance in the JVM shares one desktop and one mobile panel and
	 * their field values.
	 */
	static PreferencesPanelMobile preferencesPanelMobile = null;
	

	// define file extensions
	static final String desktopExtension = ".xml";
	static final String mobileExtension =  ".b64";
	/** Filter to display *.b64/*.B64 files in the JFileChooser */
	private FileFilter b64FileFilter = new FileNameExtensionFilter("Base64 encoded profile *.b64", "b64", "B64");
	/** Filter to display *.xml/*.XML files in the JFileChooser */
	private FileFilter xmlFileFilter = new FileNameExtensionFilter("XML profile *.xml","xml", "XML");
	
	/**
	 * True only while newProfileActionPerformed resets the combo box, so profileTypeChanged does
	 * not ask to save a profile the user already agreed to discard.
	 */
	private boolean isNewActionPerformed = false;
	private String ProfileVersion = null;
	
	// Profile version written by this editor
	private String CurrentProfileVersion = "2";

	/** Used to store the profile version number read from the profile
	 * @param profileVersion
	 */
	public void setProfileVersion(String profileVersion) {
		ProfileVersion = profileVersion;
	}
	
	/** Used to retrieve the stored profile version number
	 * @return
	 */
	public String getProfileVersion() {
		return ProfileVersion;
	}
	
	/** Used to retrieve the static profile version
	 * @return
	 */
	public String getCurrentProfileVersion() {
		return CurrentProfileVersion;
	}

	public boolean getIsProfileAFile() {
		return isProfileAFile;
	}

	/** Profile types "enum". 0 => desktop, 1 => mobile
	 */
	protected static int profileType = 0; // default is desktop 
	/**
	 * Index values match the order of the "Desktop", "Mobile" combo box items, since profileType
	 * is taken from getSelectedIndex.
	 */
	final static int Desktop = 0;
	final static int Mobile = 1;
	
	/** The top node of the tree view
	 */
	DefaultMutableTreeNode topTreeNode ;
	
	/** The second-level node "Preferences" in the tree view
	 */
	DefaultMutableTreeNode preferenceNode;

	/** The preferences panel */
	public NVMPreferencesPanel preferencesPanel;
	
	/** The profile type combo box
	 */
	protected JComboBox profileModeComboBox;
	
	/** Constructor
	 * @param control Main component
	 */
	public NVMEditor(ProfileEditorCtrl control) {
		// Builds the shared panels through initComponents, then reset clears profile state, so
		// panelMap and the change listener see the desktop panel created there.
		super(control);
		
		// load icons
		loadImages();
		
		// Draw actual frame and required components
        initComponents();  
        // reset dereferences preferencesPanel, so it must run after initComponents has assigned
        // it; with a mobile profileType left over in the static field, preferencesPanel is still
        // null here.
        reset();
		
        // add it to the panelMap
		panelMap.put(NVM_PANEL, mainPanel);
		// add subsections to the panel map
		panelMap.put(NVM_POLICY_PANEL, preferencesPanel);
		// Listen for changes so that all tabbed panels can set "dirty bit" for save functionality
		registerListenerForChanges(preferencesPanel);

		 // Set starting main panel view:
		currentPanel = mainPanel;
	}	

	 @Override
	  public boolean displayTreePanel()
	  {
		  // This editor shows no tree; the tree built in createTreePanel is still used by
		  // openProfilePath to select row 0.
		  return false;
	  }

	/*
	 * Implement tree panel abstract method
	 */
	 @Override
	  protected void createTreePanel()
	 {
		  topTreeNode = new DefaultMutableTreeNode(NVM_PANEL);

		  preferenceNode = new DefaultMutableTreeNode("Preferences");
		  preferenceNode.setUserObject(NVM_POLICY_PANEL);
	   
		  // add to top level
		  topTreeNode.add(preferenceNode);

		  // add tree to tree panel
		  tree = new JTree(topTreeNode);
		  treePanel.add(tree);

		  // only allow one item to be selected at a time
		  tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		  // set the listener
		  TreeSelectionListener tsListen = new TreeSelectionListener() {
		  @Override
		  public void valueChanged(TreeSelectionEvent e) {
			  	// Single selection mode guarantees at most one selected node; null arrives when
			  	// the selection is cleared.
			  	DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

				if (node == null) 
				{ return; }
			
				if (node == preferenceNode)		  
				{
					setCiscoLabel(NVM_TITLE, node.getUserObject().toString());
					currentPanel = preferencesPanel;
					// The old scroll pane is replaced rather than reused so the new panel gets its
					// own viewport.
					rightPanelHolder.remove(rightPanel);
					rightPanel = new JScrollPane(currentPanel);
					// control may be null, so the panel is still swapped without updating it.
					if (null != control) 
					{ control.currentPanel = currentPanel; }
					rightPanelHolder.add(rightPanel, BorderLayout.CENTER);
					rightPanelHolder.repaint();
				}
		  	} // end valueChanged method
		  }; // end TreeSelectionListener class		
		  tree.addTreeSelectionListener(tsListen);
	 }
	 
		/** Makes the whole frame appear and initializes various data structures
		 */
	@Override
	protected void initComponents() 
    {
		super.initComponents();
		 
      // Only desktop is built here; the mobile panel is created lazily when the user switches
      // type.
      if (0 == profileType)
      {
    	  preferencesPanel = getDesktopPreferencesPanel();
      }
      	   	   
      String [] profileModes = {"Desktop", "Mobile"};
	  profileModeComboBox = new JComboBox(profileModes);
      
	  currentInformationPanel.add(profileModeComboBox);
      // Absolute bounds, so currentInformationPanel must use a null layout for this position to
      // hold.
      profileModeComboBox.setBounds(647, 4, 130, 20);
      profileModeComboBox.setVisible(false);
      
      // The type switch is only offered in standalone mode; otherwise the combo box stays hidden
      // and has no listener.
      if (AcGlobals.isStandalone())
      {
    	  profileModeComboBox.setVisible(true);
        profileModeComboBox.addItemListener(new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent ie) {
          // ItemListener fires both DESELECTED and SELECTED on a change; acting only on SELECTED
          // runs the switch once.
          if (ie.getStateChange() == ItemEvent.SELECTED)
          {
            profileTypeChanged();
          }
        }});
      }

      // set this frame content
      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      setTitle(NVM_TITLE);

      // currentPanel may still be null here because the constructor assigns it after
      // initComponents returns.
      setCiscoLabel(NVM_TITLE, currentPanel == null ? "" : currentPanel.getName());

      // Formatting of color and panel sizes, etc
      setBackground(bkgColor);
      createMainPanelNoTree();
         
      pack();

      // Layout and packing may have fired change listeners, so the dirty flag is cleared last.
      setHasChanged(false);
    }

		/** Callback for profile type (desktop/mobile) change
		 */
		protected void profileTypeChanged()
		{
          // Nothing to switch when the combo box already shows the current type
          if (profileModeComboBox.getSelectedIndex() == profileType)
          { return; }
          if (hasChanged() && !isNewActionPerformed)
          {
            int response = JOptionPane.showOptionDialog(this,
              "Do you want to save the current profile?",
              "Unsaved data",
              JOptionPane.YES_NO_CANCEL_OPTION,
              JOptionPane.QUESTION_MESSAGE,
              null, null, null);
            
            // yes
            if(response == JOptionPane.YES_OPTION) {
              // Only Yes saves; if saving fails the switch is undone and the changes kept.
              if (!save(true)) {
                profileModeComboBox.setSelectedIndex(profileType);
                return;
              }
            }
            // cancel or dialog closed: keep the current type and its changes
            else if (response != JOptionPane.NO_OPTION) {
              profileModeComboBox.setSelectedIndex(profileType);
              return;
            }
          }
          
          // Start over with an unsaved profile of the new type
          isProfileAFile = false;
          setHasChanged(false);
          
          // Written before the panel lookup so getDesktopPreferencesPanel or
          // getMobilePreferencesPanel and later file dialogs see the new type.
          profileType = profileModeComboBox.getSelectedIndex();          
          preferencesPanel = null;
          if (0 == profileType)
          {
        	  preferencesPanel = getDesktopPreferencesPanel();
          }
          else
          {
        	  preferencesPanel = getMobilePreferencesPanel();
          }
          // The shared static panel keeps old values between switches, so it is reset each time.
          preferencesPanel.reset();
          setProfileNameLabel(null);

          currentPanel = preferencesPanel;
          rightPanelHolder.remove(rightPanel);
          rightPanel = new JScrollPane(currentPanel);
          rightPanelHolder.add(rightPanel, BorderLayout.CENTER);
          // revalidate is needed here because the panel is replaced after the frame is laid out;
          // repaint alone would not relayout.
          rightPanelHolder.revalidate();
          rightPanelHolder.repaint();
      
		}
		
		protected NVMPreferencesPanel getDesktopPreferencesPanel()
		{
            if (null == preferencesPanelDesktop)
            {
          	  // Not registered for changes here; the constructor registers the desktop panel once,
          	  // so registering again would add a second listener.
          	  preferencesPanelDesktop = new PreferencesPanelDesktop(this);
          	  
            }
  	  		return preferencesPanelDesktop;
  	  }		
		
		protected NVMPreferencesPanel getMobilePreferencesPanel()
		{
            if (null == preferencesPanelMobile)
            {
          	  preferencesPanelMobile = new PreferencesPanelMobile(this);
          	  // Registered only on first creation so repeated switches do not stack listeners.
          	  registerListenerForChanges(preferencesPanelMobile);
            }
  	  		return preferencesPanelMobile;
  	  }
		
		/** Creates a profile object
		 * @param file Profile File
		 * @return
		 */
		public ProfileXMLNVM createProfile(File file) {
			return new ProfileXMLNVM(file, this);
		}
		
		/** Callback for open profile 
		 * @param ae
		 */
		@Override
		protected void openActionPerformed(ActionEvent ae) 
	    {
	    //Create a file chooser
	    File selection = openProfileSelect(NVM_TITLE, null);
	    if (null == selection)
	    { return; } 
	      
	    File previousProfile = profile;
	    profile = selection;
	    // The constructor loads the file into the panels and reports failure through the
	    // validationError fields, not a return value.
	    new ProfileXMLNVM(profile, this);
	  	  

	    // set profile name 
	    if (!validationError)
	    {
		    setProfileNameLabel(profile.toString());	    
		    isProfileAFile = true;
	    } 		
	    else 
	    { 		
	    	JOptionPane.showMessageDialog(this, "Input is not a well-formed, schema-compliant XML file.", "Error", JOptionPane.ERROR_MESSAGE);
	    	
	    	// Formatting for tool output
	    	if (validationMessage != null)
	    	{
	    		AcGlobals.debugMsg("validation error message:" + validationMessage );		    	
		    	
		    }
		    if (validationException != null )
		    {
	    		AcGlobals.debugMsg("validation exception:" + validationException.toString() );
		    }
		    // Error state is cleared so the next open starts without a stale failure.
		    profile = previousProfile;
		    validationError = false;
		    validationMessage = null;
		    validationException = null;
	    }
	    
	    if (null != getProfileVersion())
		{
			// A profile with a version has its dirty flag set from isDCPExcludePolicyModified, so
			// a loaded file can open already marked as changed.
			setHasChanged(preferencesPanel.isDCPExcludePolicyModified());
		}	   
	    
	  }
		
		/** Open profile dialog. Offers to save unsaved changes first, then lets the user
		 *  pick an existing .xml or .b64 file. Returns null if the user cancels.
		 */
		@Override
		protected File openProfileSelect(String title, File directory) {
			// disable profile type select to prevent inconsistent file type/panel status
			profileModeComboBox.setEnabled(false);
			  
			if (hasChanged()) {
				int response = JOptionPane.showOptionDialog(this, "Do you want to save the current profile?", title, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
	          
				// yes: the open goes on only if the save succeeds
				if(response == JOptionPane.YES_OPTION && !save(true)) {
					return null;
				}

				// cancel
				if(response == JOptionPane.CANCEL_OPTION) {
					return null;
				}
			}
			
			boolean isDialogDone = false;
			// Loops so a nonexistent file reopens the chooser; only cancel or a valid file ends
			// it. Closing the chooser by an error returns neither value and shows it again.
			while (false == isDialogDone)
			{
				// Create a file chooser
				final JFileChooser chooser;
				if (null == directory) {
					chooser = new JFileChooser();
				} else {
					chooser = new JFileChooser(directory);
				}

				chooser.addChoosableFileFilter(xmlFileFilter);
				chooser.addChoosableFileFilter(b64FileFilter);
				// Preselects the filter matching the current profile type, though both stay
				// selectable.
				chooser.setFileFilter((0 == profileType) ? xmlFileFilter :  b64FileFilter);
				final int returnVal = chooser.showOpenDialog(this);
				if (JFileChooser.APPROVE_OPTION == returnVal) {
					final File selectedFile = chooser.getSelectedFile();
					if (!selectedFile.exists())
					{
						JOptionPane.showMessageDialog(NVMEditor.this, "File does not exist", "Error", JOptionPane.ERROR_MESSAGE);
					}
					else
					{						
						return selectedFile;
					}
				}
				// user canceled
				if (JFileChooser.CANCEL_OPTION == returnVal)
				{
					isDialogDone = true;	// Open Profile dialog is done
					profileModeComboBox.setEnabled(true);
				}
			}
			return null;
		}

		/** Callback for new profile action
		 * @param ae
		 */
	@Override
	protected void newProfileActionPerformed(ActionEvent ae) {
		if (true == newProfileDialog(NVM_TITLE)) {
			isNewActionPerformed = true;
      	  profileModeComboBox.setEnabled(true);
      	  // If the index was already 0 no SELECTED event fires, so reset below does the clearing
      	  // in either case.
      	  profileModeComboBox.setSelectedIndex(0);
      	  reset();
      	  isNewActionPerformed = false;
		}
	}
	
	public void reset() {
		// Resets whichever panel is current; the other shared panel keeps its values.
		preferencesPanel.reset();
		ProfileVersion = null;
		isProfileAFile = false;
	    setProfileNameLabel(null);
		setHasChanged(false);
    }
	
	/** Callback for save action
	 * @param showDialogs
	 */
	@Override
	public boolean save(boolean showDialogs)
	{
        boolean isProfileSaved = false;
		
        // Run any validations on active panel
		if (false == validatePanels(showDialogs))
		{ return false; }
		
		if (isProfileAFile)
		{
				// see if all mandatory fields have been populated
				boolean isRequiredFieldsSet = (true == preferencesPanel.mandatoryFieldsCheck());
				// Short-circuits so collectionModeCheck runs only when mandatory fields pass.
				boolean isCollectionModeSet = isRequiredFieldsSet && (true == preferencesPanel.collectionModeCheck());
				File profile = this.profile;
				// On a failed check nothing is written and false is returned with the dirty flag
				// unchanged.
				if (true == (isRequiredFieldsSet && isCollectionModeSet))
				{
					// write profile with mandatory fields set				      
					new ProfileXMLNVM(this).writeProfileToFile(profile);
					setHasChanged(false);
          			isProfileSaved = true;
				}
		}
		else
		{
			// A profile not yet tied to a file needs a path, so saving goes through the save-as
			// dialog.
			isProfileSaved = saveAs();
		}
		return isProfileSaved;
	}
	
	
	public boolean validatePanels(boolean showDialogs)
	{
		// Run any validations on active panel
		if(null != currentPanel && currentPanel instanceof ValidatingPanelInterface)
	   	{
	   		final  String errorMessage = ((ValidatingPanelInterface) currentPanel).validatePanel();
	   		if (null != errorMessage)
	   		{		   			
	   			if (true == showDialogs)
	   			{
	   				errMessageFormatter(errorMessage +"\n\nProfile will not be saved.");
	   			}
	   			return false;
	   		}
	   	}
		return true;		
	}
	
	
	/** Save as callback
	 * @return true if the profile was written
	 */
    @Override
	public boolean saveAs() 
    {
 		boolean isProfileSaved = false;

 		// Run any validations on active panel
		if (false == validatePanels(true))
		{ return false; }
		
		// see if all mandatory fields have been populated
		boolean isRequiredFieldsSet = (true == preferencesPanel.mandatoryFieldsCheck());
		boolean isCollectionModeSet = isRequiredFieldsSet && (true == preferencesPanel.collectionModeCheck());
		if (true == (isRequiredFieldsSet && isCollectionModeSet))
		{
	    File file = saveAsSelect(NVM_TITLE);
	     if (null != file)
	     {
	        profile = file;
	        new ProfileXMLNVM(this).writeProfileToFile(profile);

	    	setProfileNameLabel(profile.toString());	    
		    isProfileAFile = true;
		    isProfileSaved = true;
		    setHasChanged(false);
	    }
		}
	    return isProfileSaved;
   }
    
	/** Select path for saving files and set extension
	 * @param titleSuffix
	 * @return
	 */
	@Override
	public File saveAsSelect(String titleSuffix)
    {
		return saveAsSelect(titleSuffix, null);
	}
	

	/** Save dialog for the current profile type; forces the .xml or .b64 extension
	 *  and asks before overwriting an existing file.
	 */
	@Override
	public File saveAsSelect(String title, File directory) {
		AcGlobals.debugMsg("Saving as \"" + title, 2);
		final JFileChooser chooser;
		final String extension;
		final FileFilter fileFilter;
		
		if (null == directory)
		{
			chooser = new JFileChooser();
		}
		else
		{
			chooser = new JFileChooser(directory);
		}
		
		// Default save file type
		if (0 == profileType) { extension = desktopExtension; fileFilter = xmlFileFilter; }
		else { extension = mobileExtension; fileFilter = b64FileFilter; }
		
		// Make the fileFilter of the save dialog the same as the open one
		chooser.addChoosableFileFilter(fileFilter);
		chooser.setFileFilter(fileFilter);
		
		// Preset the file name with the default extension
		chooser.setSelectedFile(new File(extension));
		final int returnVal = chooser.showSaveDialog(this);
		if (JFileChooser.APPROVE_OPTION == returnVal) {
			
			
			final File selectedFile = chooser.getSelectedFile();
			// Get the filename prefix and check it is not empty or just spaces, then check if it overwrites an existing file
			final String fileName = selectedFile.getName();
			final int tmpLastDotIndex = fileName.lastIndexOf('.');
			// "report.tar.xml" gives prefix "report.tar"; a name with no dot is its own prefix.
			final String filenamePrefix = (tmpLastDotIndex != -1) ? (fileName.substring(0, tmpLastDotIndex)) : (fileName);

			// Filename prefix is empty
			if (filenamePrefix.trim().isEmpty())
			{
				errMessageFormatter("The filename prefix cannot be empty.");
				return null;
			}
			else
			{
				// Correct the extension, in case the user entered something else
				final File finalFile = AcGlobals.forceFileExtension(selectedFile, extension);
				// Ask for confirmation to overwrite if file exists already
				if ((null != finalFile) && finalFile.exists())
				{
					final int overwrite = JOptionPane.showOptionDialog(this, "This file exists already. Do you want to overwrite it?", title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
					// "No" reopens the full save dialog recursively; closing the prompt cancels the
					// save.
					if (JOptionPane.NO_OPTION == overwrite) { return saveAsSelect(title); }
					if (JOptionPane.CLOSED_OPTION == overwrite) { return null; }
				}
				// Dereferences finalFile, so a null from forceFileExtension fails here.
				AcGlobals.debugMsg("Final file name: " + finalFile.getAbsolutePath(), 2);
				return finalFile;
			}
		}
		return null;
	}

	@Override
	public String openProfilePath(String profilePath, String vpnPolicyName) {

		// Both arguments are ignored; the path comes from control.
		return openProfilePath();
	}
	
	/** Open Profile callback for server environment 
	 * @return
	 */
	@Override
	public String openProfilePath() {
		tree.setSelectionRow(0);

		topTreeNode.setUserObject(NVM_POLICY_PANEL);
		String path = control.getProfilePath();
		ProfileXMLNVM profileXml = null;
		// A local path is read directly; a flash path is first fetched through control.
		if (!super.isFilenameOnServerFlash(path))
		{
			profile = new File(path);
			profileXml = createProfile(profile);
		}
		else 
		{
			// get the actual profile now
			profile = control.getProfileFromFlash(path);
			if (profile == null) 	// not found on flash
			{
				return "Profile " + path + " does not exist on device!";
			}
			else 
			{
				profileXml = createProfile(profile);
			}
		}
		if (!validationError) {
			profileNameText.setText(control.getProfileName());
			isProfileAFile = true;
			return null;
		} else {
			validationError = false;
			validationMessage = null;
			validationException = null;
			// profileXml is non-null here because both load branches create it before validationError is
			// checked.
			return profileXml.errorBuffer.toString();			
		}
	}

	 @Override
	 protected String[][] getIconArray() 
	 {
		String iconNamesArray[][] = new String[][] 
  			{ {NVM_PANEL, "profileEditor.gif"},				
  			{NVM_POLICY_PANEL, "profileEditor.gif"} };
  			
		  return iconNamesArray;
	  }

	 @Override
	 protected String editorAboutText()
	 {
		String versionDetails = "Cisco AnyConnect Network Visibility Module \n" +
							"Profile Editor Version 4.10.00093\n" +
							editorCopyrightText();
		
		return(versionDetails);
	 }

	  @Override
	  protected String getAppIcon()
	  {
		  return "Anyconnect_NVM.png";
	  }
	  
	  @Override
	  protected String getAppIconTrimmed()
	  {
		  return "Anyconnect_NVM.png";
	  }
	 
	
	
 @Override
 public String getHelpTag()
 {
	 return HELPTAG_MAIN;
 }


}
