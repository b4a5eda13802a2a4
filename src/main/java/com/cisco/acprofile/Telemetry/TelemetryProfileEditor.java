package com.cisco.acprofile.Telemetry;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.ProfileEditorCtrl;
import com.cisco.acprofile.ValidatingPanelInterface;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Editor window for Telemetry profiles. It has one content panel, PreferencesPanel, shown through
 * the main panel without a navigation tree.
 */
public class TelemetryProfileEditor extends AbstractEditor
{
	static final String TELE_PANEL = "Telemetry"; // used to set title and also used to fill the combo/tree box.
	static final String TELE_POLICY_PANEL = "Telemetry Policy";
	static final String TELE_TITLE = "AnyConnect Profile Editor - Telemetry";
	
	// Tags for the help file:
	static final String HELPTAG_MAIN = "telemetry_client_profile_main";
	static final String HELPTAG_PREFERENCES = "telemetry_client_profile_main";
	
	DefaultMutableTreeNode topTreeNode, preferenceNode;
	// Global panels:
	public PreferencesPanel preferencesPanel;
	
	/**
	 * Order matters here. initComponents() creates preferencesPanel, so the panel map and the
	 * change listener can only be set up after it. currentPanel is set last, which means it is
	 * still null while initComponents() runs.
	 */
	public TelemetryProfileEditor(ProfileEditorCtrl ctrl) {
		super(ctrl);
		loadImages();
		initComponents();
		panelMap.put(TELE_PANEL, mainPanel);
		panelMap.put(TELE_POLICY_PANEL, preferencesPanel);
		registerListenerForChanges(preferencesPanel);
		currentPanel = mainPanel;
	}
	@Override
	public boolean displayTreePanel()
	{
		// The tree built in createTreePanel() is not displayed; initComponents() uses
		// createMainPanelNoTree() instead.
		return false;
	}

	@Override
	protected void createTreePanel() {
		// The child's user object is replaced with TELE_POLICY_PANEL, so the node text and the
		// label set on selection use the same key as panelMap and the icon array.
		topTreeNode = new DefaultMutableTreeNode(TELE_PANEL);
		preferenceNode = new DefaultMutableTreeNode("Preferences");
		preferenceNode.setUserObject(TELE_POLICY_PANEL);
		topTreeNode.add(preferenceNode);
		tree = new JTree(topTreeNode);
		treePanel.add(tree);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		
		//Listen for when the selection changes.
		TreeSelectionListener treeSelectionListener = new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				// Only preferenceNode swaps the right panel. Clearing the selection or selecting
				// the top node returns without touching the display.
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)
				tree.getLastSelectedPathComponent();
				if (node == null)
					return; //Nothing is selected.
				else if(node == preferenceNode)
				{
					setCiscoLabel(TELE_TITLE, node.getUserObject().toString());
					currentPanel = preferencesPanel;
				}
				else
					return;

				// The old scroll pane is removed before the new one is added, so the holder keeps
				// a single CENTER child. control may be null, so it is only updated when present.
				rightPanelHolder.remove(rightPanel);
				rightPanel = new JScrollPane(currentPanel);
				if(null != control)
					control.currentPanel = currentPanel; // propagate top component

				//Add scroll panel on right side of split pane.
				rightPanelHolder.add(rightPanel, BorderLayout.CENTER);
				rightPanelHolder.repaint();
			}
		};
		tree.addTreeSelectionListener(treeSelectionListener);

	}
	protected void initComponents() 
	{
		super.initComponents();
		// The panel must exist before createMainPanelNoTree() and before the constructor puts it
		// into panelMap.
		preferencesPanel = new PreferencesPanel(this);
		
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle(TELE_TITLE);
		// currentPanel is still null on this first pass, so the subtitle is empty.
		setCiscoLabel(TELE_TITLE, currentPanel==null ? "" : currentPanel.getName());
		setBackground(bkgColor);

		createMainPanelNoTree();
		pack();
		
		// Building the components counts as an edit, so the flag is cleared once construction is
		// done.
		setHasChanged(false);
	}
	public ProfileXMLTelemetry createProfile(File f)
	{
		return new ProfileXMLTelemetry(f, this);
	}
	
	// Handles the Open action: prompts for a file and loads it.
	protected void openActionPerformed(ActionEvent evt) 
	{
		File f = openProfileSelect(TELE_TITLE);
		if (null == f)
			return;  // This will occur when the user presses "Cancel"
		File previousProfile = profile;
		profile = f;
		// The loader reports failure through validationError, validationMessage and
		// validationException on this editor rather than through a return value.
		new ProfileXMLTelemetry(profile, this);

		if(!validationError) {
			setProfileNameLabel(profile.toString());
			isProfileAFile = true;
		} 
		else {
			profile = previousProfile;
			JOptionPane.showMessageDialog(
					TelemetryProfileEditor.this,
					"Input is not a well-formed, schema-compliant XML file."
					,"Error",
					JOptionPane.ERROR_MESSAGE);
			if(null != validationMessage)
			{
				AcGlobals.debugMsg("validation error message:"+validationMessage);
			}
			if(null != validationException)
			{
				AcGlobals.debugMsg("validation exception:"+validationException.toString());
			}
			// These fields persist across loads, so they are cleared here; otherwise the next open
			// would report a stale failure.
			validationError = false;       // reset for next time through
			validationMessage = null;
			validationException = null;
			
		}
		// The flag is cleared even after a failed load, so a rejected file never leaves the editor
		// marked dirty.
		setHasChanged(false);
	}
	
	protected void newProfileActionPerformed(ActionEvent evt) 
	{
		if(true == newProfileDialog(TELE_TITLE))
			this.reset();  // Reset data if user approved
	}
	
	/**
	 * Reset all the profile variables/panels and sets the filename to 'unnamed'
	 * instead of the original filename that was loaded into the editor.
	 */
	public void reset() 
	{
		preferencesPanel.reset();
		isProfileAFile = false;
		setProfileNameLabel(null);
		setHasChanged(false);
	}
	
	/// Save the profile (prompt for name if necessary)
	public boolean save(boolean showErrors)
	{
		// If validation fails, nothing is written and the existing file is left as it was.
		if(false == validatePanels(showErrors))
			return false;

		if(isProfileAFile)
		{
			// Serialises the current editor state to the same path the profile was loaded from or
			// last saved to.
			ProfileXMLTelemetry telemProf = new ProfileXMLTelemetry(this);
			telemProf.writeProfileToFile(profile);

			setHasChanged(false);
			return true;
		}
		else
			return saveAs();
	}
	
	public boolean validatePanels(boolean showErrors)
	{		
		// Only the panel currently shown is checked. Panels that don't implement
		// ValidatingPanelInterface always pass.
		if (null != currentPanel && currentPanel instanceof ValidatingPanelInterface)
		{
			ValidatingPanelInterface p = (ValidatingPanelInterface)currentPanel;
			String s = p.validatePanel();
			if (null != s)
			{
				if (true == showErrors)
					errMessageFormatter(s + "\n\nProfile will not be saved.");
				return false;
			}
		}
		return true;			
	}
	public boolean saveAs()
	{
		if(false == validatePanels(true))
		{
			return false;
		}

		// Returns null when the dialog is cancelled. In that case profile and isProfileAFile stay
		// unchanged and false is returned.
		File f = saveAsSelect(TELE_TITLE);
		if (null != f)
		{
			profile = f;
			ProfileXMLTelemetry telemProf = new ProfileXMLTelemetry(this);
			telemProf.writeProfileToFile(profile);
			setProfileNameLabel(profile.toString());
			isProfileAFile = true;
			setHasChanged(false);
			return true;
		}
		
		return false;
	}
	public String openProfilePath(String type, String name)
	{
    	// type and name are ignored; the path always comes from control.
    	return openProfilePath();
	}
	/**
	 * Called to open initially specified profile.
	 * @return the error message, or null if all ok.
	 */
	public String openProfilePath() 
	{
    	// Row 0 is the top node, which is relabelled right after it is selected.
    	tree.setSelectionRow(0);  
    	// Set the top node name
    	topTreeNode.setUserObject("Telemetry Profile");
    	
    	ProfileXMLTelemetry telemProfile;
    	String path = control.getProfilePath();
    	// A local path is opened directly. A path on server flash is fetched through control
    	// first, and null from that fetch means the file is absent.
    	if(!super.isFilenameOnServerFlash(path))
    	{
    		profile = new File(path);
    		telemProfile = createProfile(profile);
    	}
    	else
    	{
    		profile = control.getProfileFromFlash(path);
    		if(null == profile)
    		{
    			return "Profile " + path + " doesnot exist on device!";
    		}
    		else
    		{
    		    telemProfile = createProfile(profile);
    		}
    	}
    	
    	
        if(!validationError)
        {
            profileNameText.setText(control.getProfileName());
        } 
        else 
        {
            validationError = false;       // reset for next time through
            validationMessage = null;
            validationException = null;
            // On failure the loader's error text is returned, and isProfileAFile stays as it was.
            return telemProfile.errorBuffer.toString();
        }    
        
        isProfileAFile = true;
		return null;
	}
    /**
     * Creates the about text for this editor.
     */
	protected String editorAboutText()
	{
		return "Cisco AnyConnect Telemetry Client\n" + 
				"Profile Editor Version 4.4.01054\n" +
				editorCopyrightText();
	}

	/**
	 * Creates the application icon from file name.
	 * @return name of application icon file
	 */
	protected String getAppIcon()
	{
		return "telemetry.png";
	}
	protected String getAppIconTrimmed()
	{
		return "telemetry.png";
	}
	protected String[][] getIconArray()
	{
		return  new String[][] 
		                 {
		  	      { TELE_PANEL, "profileEditor.gif"},
		  	      { TELE_POLICY_PANEL, "profileEditor.gif"},
		  	      };
	}
	@Override
	/** Returns the .html file tag for this panel or dialog. */
	public String getHelpTag()
	{
		// HELPTAG_MAIN and HELPTAG_PREFERENCES hold the same string, so every panel resolves to
		// the same help page.
		String tag = HELPTAG_MAIN; // or a reasonable default
		
		if(currentPanel == mainPanel)  // The default panel
		{
			tag = HELPTAG_MAIN;
		}
		else if(currentPanel == preferencesPanel)
		{
			tag = HELPTAG_PREFERENCES;
		} 
		return tag;
	}
}
