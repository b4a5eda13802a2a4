/*
 * Runs a Swing editor window for the customer experience feedback profile, which has one settings
 * panel. The constructors check the arguments for a super-admin switch, build the components and
 * register the main and settings panels by name. Opening, loading by path, saving and save-as each
 * pass the XML work to ProfileXMLPhoneHome. That class fills or reads settingsPanel and reports
 * failures through the inherited validationError, validationMessage and validationException
 * fields. The profile field and isProfileAFile decide whether save writes in place or asks for a
 * new file, and setHasChanged(false) marks each point where the window matches what was last
 * loaded or written.
 */
package com.cisco.acprofile.PhoneHome;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.ProfileEditorCtrl;
import com.cisco.acprofile.ValidatingPanelInterface;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

public class PhoneHomeEditor extends AbstractEditor {
	
	
	static final String PROFILE_EDITOR_NAME         = "Customer Experience Feedback";
    static final String PROFILE_EDITOR_INTERNAL_TAG = "custexpfeedback";
	static final String HELPTAG_MAIN                = "custexpfeedback_client_profile_main";
	static final String HELPTAG_SETTINGS            = "custexpfeedback_client_profile_main";
	
	static final String PHONE_HOME_PANEL = 
		"custexpfeedback";
	static final String PHONE_HOME_POLICY_PANEL = 
		"Customer Experience Feedback Profile";
	static final String PHONE_HOME_TITLE = 
		"AnyConnect Profile Editor - Customer Experience Feedback Policy";
	
	/**
	 * Root and only child of the navigation tree; the selection listener compares the selected
	 * node with preferenceNode by identity to decide when to show settingsPanel.
	 */
	DefaultMutableTreeNode    topTreeNode;
	DefaultMutableTreeNode    preferenceNode;
	
	/**
	 * Holds every editable profile value; ProfileXMLPhoneHome reads and writes its fields
	 * directly, so it must exist before any load or save.
	 */
	public  SettingsPanel     settingsPanel;
	
	/**
	 * Set when any command-line argument equals -S ignoring case; it makes writeProfileToFile
	 * write the server, certificate and interval elements even when they hold default values.
	 */
	boolean bSuperAdmin;
	
	public PhoneHomeEditor(ProfileEditorCtrl newControl, String[] args) {	    
		super(newControl);
		
		commonConstructor(newControl, args);
	}
	public PhoneHomeEditor(ProfileEditorCtrl newControl) {
		super(newControl);
		
		commonConstructor(newControl, null);
	}

	private void commonConstructor(ProfileEditorCtrl newControl, String[] args)
	{		
		// "-S" on the command line enables the super admin settings
		bSuperAdmin = false;
		if (null != args)
		{
			// Stops at the first match, so "-s" or "-S" anywhere in args is enough; all other
			// arguments are ignored.
			for (int i=0; i<args.length; i++)
			{
				if (args[i].toUpperCase().equals("-S"))
				{
					bSuperAdmin = true;
					break;
				}
			}
		}
		
		// initComponents creates settingsPanel, so it has to run before the panel map and the
		// change listener below use it.
		loadImages();
		initComponents();
		
        panelMap.put(PHONE_HOME_PANEL, mainPanel);
        panelMap.put(PHONE_HOME_POLICY_PANEL, settingsPanel);
        
        registerListenerForChanges(settingsPanel);

        currentPanel = mainPanel; 
	}
	
	public boolean displayTreePanel() {
		return false;
	}
	
	protected void createTreePanel() {
		
		// recreate tree model
		topTreeNode = new DefaultMutableTreeNode(PHONE_HOME_PANEL);
		preferenceNode = new DefaultMutableTreeNode("Preferences");
		// The user object is replaced with the policy panel name, which becomes the node's text in
		// the tree and the subtitle when the node is selected.
		preferenceNode.setUserObject(PHONE_HOME_POLICY_PANEL);
                    
		topTreeNode.add(preferenceNode);
		    
		tree = new JTree(topTreeNode);
		treePanel.add(tree);
		
		tree.getSelectionModel().setSelectionMode(
		TreeSelectionModel.SINGLE_TREE_SELECTION);
		
		// Listener for tree panel
		TreeSelectionListener treeSelectionListener = new TreeSelectionListener() {
		
			public void valueChanged(TreeSelectionEvent mouseEvent) {
				final DefaultMutableTreeNode selectedNode = 
				(DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
		
				// A cleared selection leaves no path; nothing changes then.
				if (selectedNode == null)
					return;

				// Only the preferences node switches panels; selecting the root leaves the current
				// panel in place.
				if (selectedNode == preferenceNode)
				{
					setCiscoLabel(PHONE_HOME_TITLE, 
							selectedNode.getUserObject().toString());
					currentPanel = settingsPanel;

					// The old scroll pane is removed before a new one wraps currentPanel, so the
					// holder's center never holds two views; control is given the same panel so
					// code outside this editor sees the switch.
					rightPanelHolder.remove(rightPanel);
					rightPanel = new JScrollPane(currentPanel);
					
					if (null!=control) control.currentPanel = currentPanel;
				
					rightPanelHolder.add(rightPanel, BorderLayout.CENTER);
					rightPanelHolder.repaint();   
					return; 
				}
			}
		};
		
		tree.addTreeSelectionListener(treeSelectionListener);
	}
	
	protected void initComponents() {
		super.initComponents();
		
        settingsPanel = new SettingsPanel(this);

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setTitle(PHONE_HOME_TITLE);
		// Uses an empty subtitle when no panel is current yet.
		setCiscoLabel(PHONE_HOME_TITLE, currentPanel == null ? "" : currentPanel.getName());
		setBackground(bkgColor);

		createMainPanelNoTree();

		pack();

        // Building the widgets may fire change events; clearing the flag afterwards keeps the new
        // window from counting as edited.
        setHasChanged (false);
	}

	private ProfileXMLPhoneHome createProfile(File f)
	{
		return new ProfileXMLPhoneHome(f, this);
	}
	
	
	protected void openActionPerformed(ActionEvent evt)
	{
		File f = openProfileSelect(PHONE_HOME_TITLE);
        if (null == f)
        	return;
        
        // Kept so that a file which fails to parse or validate does not replace the profile the
        // editor was using.
        File previousProfile = profile;
        profile = f;
        // The constructor parses the file, clears and refills settingsPanel, and sets
        // validationError on failure instead of throwing.
        new ProfileXMLPhoneHome(profile, this);
        if (!validationError)
        {
            setProfileNameLabel(profile.toString());
            isProfileAFile = true;
        }
        else
        {
    		JOptionPane.showMessageDialog(this, 
    			"Input is not a well-formed, schema-compliant XML file.", "Error", 
    			JOptionPane.ERROR_MESSAGE);
        	if (null != validationMessage)
        		AcGlobals.debugMsg("validation error message:" + 
        				validationMessage);
        	
        	if (null != validationException)
        		AcGlobals.debugMsg("validation exception:" + 
        				validationException.toString());
        	
        	profile = previousProfile;
        	// reset the validation state for the next load
        	validationError =  false;
        	validationMessage = null;
        	validationException = null;
        }
        
        setHasChanged (false);
        
	}
	
	protected void newProfileActionPerformed(ActionEvent evt)
	{		
		// reset runs only when the dialog returns true; otherwise the current values stay.
		boolean answer = newProfileDialog(PHONE_HOME_TITLE);
		if (true == answer)
			reset();
	}
	
	public void reset()
	{
		settingsPanel.reset();
		// With no backing file, the next save goes through saveAs and asks for a location.
		isProfileAFile = false;
		setProfileNameLabel(null);
        setHasChanged (false);
	}
	
	
    public boolean save(boolean validate)
    {
    	// The validate flag only controls whether the error dialog appears; a failing panel blocks
    	// the save either way.
    	if (false==validatePanels(validate))
			return false;
    	
		if (isProfileAFile)
		{
			(new ProfileXMLPhoneHome(this)).writeProfileToFile(profile);
			setHasChanged (false);
			return true;
		}
		
		return saveAs();
    }
    
	public boolean validatePanels(boolean displayMsg)
	{
		// Returns true with nothing to check when no panel is current or the current one does not
		// implement ValidatingPanelInterface; a null message from validatePanel means the panel is
		// valid.
		if (null == currentPanel)
			return true;
		
		if ( (currentPanel instanceof ValidatingPanelInterface) == false)
			return true;

		ValidatingPanelInterface validator =  
			(ValidatingPanelInterface)currentPanel;
		String strErrMsg = validator.validatePanel();
		if (null == strErrMsg)
			return true;
		
		if (true == displayMsg)
			errMessageFormatter(strErrMsg + "\n\n" +
					"Profile will not be saved.");
		
		return false;
		
	}
	
    public boolean saveAs()
    {
    	if (false==validatePanels(true))
			return false;

        File f = saveAsSelect(PHONE_HOME_TITLE);
        if (null != f)
        {
        	// The chosen file becomes the profile before writing, so later plain saves go to it.
        	profile = f;

        	(new ProfileXMLPhoneHome(this)).writeProfileToFile(profile);

			setProfileNameLabel(profile.toString());
        	isProfileAFile = true;
			setHasChanged (false);
        	return true;
        }
        
        return false;
    }
    
    public String openProfilePath(String profileName, String profilePath)
    {
    	// Both arguments are ignored; the path and the name come from control.
    	return openProfilePath();    	
    }
    
    public String openProfilePath()
    {
		// Row 0 is the root node, which the selection listener does not act on.
		tree.setSelectionRow(0);
		
		//make sure tree Name is set correctly
		topTreeNode.setUserObject(PHONE_HOME_POLICY_PANEL);
		
		String errorDescription = null;
		String fileName = control.getProfilePath();

		// This local shadows the profile field: this.profile is the File, and the local is the
		// parsed result whose errorBuffer is read on failure.
		ProfileXMLPhoneHome profile = null;
		
		// Names on server flash are fetched through control into a File; a null result ends the
		// load with a message and nothing is parsed.
		if (!super.isFilenameOnServerFlash(fileName))
		{
			this.profile = new File(fileName);
			profile = createProfile(this.profile);
		}
		else
		{
			this.profile = control.getProfileFromFlash(fileName);
			if (this.profile == null)
			{
				return "Profile " + fileName + " does not exist on device!";
			}
			profile = createProfile(this.profile);
		}
		
        if (!validationError)
        {
        	profileNameText.setText(control.getProfileName());
        	isProfileAFile = true;
        	errorDescription = null;
        }
        else
        {
        	// reset the validation state for the next load
        	validationError =  false;
        	validationMessage = null;
        	validationException = null;
        	errorDescription = profile.errorBuffer.toString();
        }   
        // null means success; otherwise the text the parser collected in errorBuffer.
        return errorDescription;
    }
    
    protected String [][] getIconArray() {
    	return new String[][]{
    			{PHONE_HOME_PANEL, "profileEditor.gif"},
    			{PHONE_HOME_POLICY_PANEL, "profileEditor.gif"}};
    }

    protected String editorAboutText() { 
        return "Cisco AnyConnect Customer Experience Feedback\n" +
               "Profile Editor Version 4.10.00093\n" + 
               editorCopyrightText(); 
    } 
    protected String getAppIcon() { return "phonehome.png"; }
    protected String getAppIconTrimmed() { return "phonehome.png"; }
    public String getHelpTag() { 
    	String tag=HELPTAG_MAIN; 
    	// Starts from the main tag so that any panel other than the two known ones still gets a
    	// tag.
    	if (currentPanel == mainPanel)
    		tag = HELPTAG_MAIN;
    	else if (currentPanel == settingsPanel)
    		tag = HELPTAG_SETTINGS;
    	return tag; 
    	
    }
    
}
