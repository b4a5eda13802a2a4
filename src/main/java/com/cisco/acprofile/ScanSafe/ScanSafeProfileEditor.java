package com.cisco.acprofile.ScanSafe;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.AcProfileUtils;
import com.cisco.acprofile.ProfileEditorCtrl;
import com.cisco.acprofile.ValidatingPanelInterface;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

public class ScanSafeProfileEditor extends AbstractEditor {


    /**
     * Tags returned by getHelpTag; the main view and the scanning-proxy panel share one tag.
     */
    static final String HELPTAG_MAIN = "web_security_client_profile_towers";
    static final String HELPTAG_TOWER_PANEL = "web_security_client_profile_towers";
    static final String HELPTAG_EXCEPTIONS_PANEL = "web_security_client_profile_exceptions";
    static final String HELPTAG_PREFERENCES_PANEL = "web_security_client_profile_preferences";
    static final String HELPTAG_AUTH_PANEL = "web_security_client_profile_authentication";
    static final String HELPTAG_ADV_PANEL = "web_security_client_profile_advanced";

	/**
	 * These names serve as tree labels, panelMap keys and getIconArray keys, so all three uses
	 * must stay identical.
	 */
	static final String SSAFE_PANEL = "Web Security";
	static final String SSAFE_TOWER_PANEL = "Scanning Proxy";
	static final String SSAFE_PREFERENCES_PANEL = "Preferences";
	static final String SSAFE_EXCEPTIONS_PANEL = "Exceptions";
	static final String SSAFE_AUTH_PANEL = "Authentication";
	static final String SSAFE_ADV_PANEL = "Advanced";
	static final String SSAFE_TITLE = "AnyConnect Profile Editor - Web Security";

	/**
	 * The tree listener and getHelpTag compare these nodes and panels by identity to decide what
	 * is shown.
	 */
	DefaultMutableTreeNode topTreeNode;
    DefaultMutableTreeNode preferenceNode;
    DefaultMutableTreeNode exceptionsNode;
    DefaultMutableTreeNode authNode;
	DefaultMutableTreeNode advNode;
    DefaultMutableTreeNode towerNode;
    
    public PreferencesPanel preferencesPanel;
    public ExceptionsPanel exceptionsPanel;
	public AuthenticationPanel authPanel;
	public AdvancedPanel advPanel;
    public TowerPanel towerPanel;


	public ScanSafeProfileEditor(ProfileEditorCtrl controlArg) {
    	super(controlArg);
    	// Images load before initComponents, which builds the window that uses them.
    	loadImages();
    	
        initComponents();
		// The panels exist only after initComponents, so registration must follow it.
		panelMap.put(SSAFE_PANEL, mainPanel);
        panelMap.put(SSAFE_PREFERENCES_PANEL, preferencesPanel);
        panelMap.put(SSAFE_EXCEPTIONS_PANEL, exceptionsPanel);
        panelMap.put(SSAFE_AUTH_PANEL, authPanel);
        panelMap.put(SSAFE_ADV_PANEL, advPanel);
        panelMap.put(SSAFE_TOWER_PANEL, towerPanel);

        registerListenerForChanges(preferencesPanel);
        registerListenerForChanges(exceptionsPanel);
        registerListenerForChanges(authPanel);
        registerListenerForChanges(advPanel);
        registerListenerForChanges(towerPanel);



        // The editor opens on the top-level main panel until a tree node is picked.
        this.currentPanel = mainPanel;
		
		ProfileXMLScanSafe xmlobj = new ProfileXMLScanSafe(this);
		theSSXml = xmlobj;
		xmlobj.loadDefaultValuesFromFile();
		// Clears the change flag after defaults load, so a fresh editor does not count as
		// modified.
		setHasChanged(false);
    	
		// Refresh tower list in background
		SwingUtilities.invokeLater(new TowerRefresh(this, this.towerPanel));


		// Get the cert chain for a given URL
		AcProfileUtils acpu = new AcProfileUtils();
		acpu.getCertChain("https://www.cisco.com");

		
    }
    
   /**
    * The children are added in display order: tower, exceptions, preferences, authentication,
    * advanced.
    */
   @Override
   protected void createTreePanel() {
        // create the top node of the tree
        topTreeNode = new DefaultMutableTreeNode(SSAFE_PANEL);

        // create the child node and add to top node 
        // for each child panel
        towerNode = new DefaultMutableTreeNode(SSAFE_TOWER_PANEL);
		topTreeNode.add(towerNode);

		// for each child panel
        exceptionsNode = new DefaultMutableTreeNode(SSAFE_EXCEPTIONS_PANEL);
		topTreeNode.add(exceptionsNode);

		// for each child panel
        preferenceNode = new DefaultMutableTreeNode(SSAFE_PREFERENCES_PANEL);
		topTreeNode.add(preferenceNode);

        // for each child panel
        authNode = new DefaultMutableTreeNode(SSAFE_AUTH_PANEL);
		topTreeNode.add(authNode);

        // advanced panel
        advNode = new DefaultMutableTreeNode(SSAFE_ADV_PANEL);
		topTreeNode.add(advNode);

        // create a tree
        this.tree = new JTree(topTreeNode);
        treePanel.add(tree);
		// Single selection guarantees getLastSelectedPathComponent names the one chosen node.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    	
    	TreeSelectionListener treeSelectionListener = new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                DefaultMutableTreeNode node  = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
                // can be null after adding/removing childs
                if (node == null) return; 

                // Validation runs only when leaving a different node while a panel is shown, so
                // reselecting the same node never rechecks it.
                if (	null != currentPanel &&
                		null != currentNode &&
						currentNode != node)
                {
					if (currentPanel instanceof ValidatingPanelInterface)
					{
						String errMsg = ((ValidatingPanelInterface)currentPanel).validatePanel();

						if (null != errMsg)
						{
							errMessageFormatter(errMsg);
							// On a validation error, the selection is put back. That fires this
							// listener again with node equal to currentNode, so the second pass
							// skips validation and redisplays the same panel.
							node = currentNode;
							tree.setSelectionPath(e.getOldLeadSelectionPath());
						} // end if err (node != current) ...
					} // end if Validating Panel
                } // end if (node != current) ...

				// currentNode changes even for the top node, while currentPanel keeps the last
				// child panel. The next move therefore still validates that panel.
				currentNode = node;
				if (node == preferenceNode) {
                    currentPanel = preferencesPanel;
                } else if (node == exceptionsNode) {
                    currentPanel = exceptionsPanel;
                } else if (node == authNode) {
                    currentPanel = authPanel;
                } else if (node == advNode) {
                    currentPanel = advPanel;
                } else if (node == towerNode) {
                    currentPanel = towerPanel;
                } else { 
                    // we selected one of the top nodes!  eg SSAFE_PANEL
                    return; 
                } 

				setCiscoLabel(SSAFE_TITLE, node.getUserObject().toString());
				
				// Remember the location of the Tree Panel / Content Panel divider
				int saveDividerLocation = splitPane.getDividerLocation();
				rightPanelHolder.remove(rightPanel);

				// The panel is rewrapped in a new scroll pane on every switch; the old one was
				// removed just above.
				rightPanel = new JScrollPane(currentPanel);
				// control can be null, and is only told about the new panel when present.
				if (null != control)
					control.currentPanel = currentPanel;
				rightPanelHolder.add(rightPanel, java.awt.BorderLayout.CENTER);

				rightPanelHolder.repaint();

				splitPane.setRightComponent(rightPanelHolder);
				// Bring the Tree Panel / Content Panel divider back to where it was before.
				splitPane.setDividerLocation(saveDividerLocation);

				splitPane.repaint();

				// Clearing the root pane's default button keeps Enter from activating a button in
				// the newly shown panel.
				currentPanel.getRootPane().setDefaultButton(null);
            } // end TreeValueChange
        };

		tree.addTreeSelectionListener(treeSelectionListener);
    } // end createTreePanel()

	
	@Override
    protected void initComponents() {        

        // The superclass builds the shared frame before the panels are created.
        super.initComponents();

        this.preferencesPanel = new PreferencesPanel();
        this.exceptionsPanel = new ExceptionsPanel();
        this.authPanel = new AuthenticationPanel();
        this.advPanel = new AdvancedPanel();
        // TowerPanel receives the editor itself, unlike the other panels.
        this.towerPanel = new TowerPanel(this);
        
        
        // Closing this window exits the whole JVM.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        this.setTitle(SSAFE_TITLE);

		// The label suffix is empty while no panel is current yet.
		setCiscoLabel(SSAFE_TITLE, ((currentPanel == null) ? ("") : (currentPanel.getName())));

        this.setBackground(bkgColor);

		createMainPanel();

        pack();
        setHasChanged(false);
      }

	/**
	 * Builds a parser bound to this editor for the given file, without touching theSSXml or
	 * profile.
	 */
	public ProfileXMLScanSafe createProfile(File aFile) {
        AcGlobals.debugMsg("ScanSafeProfileEditor.createProfile");
		return new ProfileXMLScanSafe(aFile, this);
    }
    
 	@Override
 	protected void openActionPerformed(ActionEvent e) {
        AcGlobals.debugMsg("ScanSafeProfileEditor.openActionPerformed");

		File f = openProfileSelect(SSAFE_TITLE);

		// A cancelled file chooser leaves the editor state unchanged.
		if (null == f) return;

		// The previous file is kept so that a profile failing validation can be backed out.
		File previousProfile = profile;
		profile = f;
        ProfileXMLScanSafe xmlobj = new ProfileXMLScanSafe(profile, this);
		theSSXml = xmlobj;
			   
        // validationError is read right after the parser is built, so the parse is what sets it.
        if (!validationError) 
		{
			setProfileNameLabel(profile.toString());
			isProfileAFile = true;
		} 
		else 
		{
			// The validation fields are cleared so the next load starts without a stale error.
			profile = previousProfile;
			validationError = false;
			validationMessage = null;
		    validationException = null;
		}
		
		this.towerPanel.refreshTowersNotNeeded();
		
		// Take the tower list from the loaded profile
		new TowerRefresh(this, this.towerPanel).parseTowerUpdate(xmlobj, false);
		setHasChanged(false);
	}
	
	@Override
	protected void newProfileActionPerformed(ActionEvent e) {
        AcGlobals.debugMsg("ScanSafeProfileEditor.newProfileActionPerformed");
	  	// Defaults are loaded only when the dialog is confirmed, but the change flag is cleared
	  	// either way.
	  	if(true == this.newProfileDialog(SSAFE_TITLE))
	  	{
			ProfileXMLScanSafe xmlobj = new ProfileXMLScanSafe(this);
			theSSXml = xmlobj;
	  		xmlobj.loadDefaultValuesFromFile();
	  		isProfileAFile = false;
			
			this.towerPanel.refreshTowersNotNeeded();
	  	}
		setHasChanged(false);
	}
	

	/**
	 * Clears every panel and detaches the editor from any file, leaving an unnamed, unmodified
	 * profile.
	 */
	public void reset() {
		AcGlobals.debugMsg(this.getClass().getSimpleName() + ":reset", 3);
		
		preferencesPanel.reset();
		exceptionsPanel.reset();
		authPanel.reset();
		advPanel.reset();
		towerPanel.reset();

	    isProfileAFile = false;
	    setProfileNameLabel(null);
	    setHasChanged(false);    
	} // reset

	@Override
	public boolean save(boolean displayErrors) {
		AcGlobals.debugMsg(this.getClass().getSimpleName() + ":reset(" + displayErrors + ")", 3);
		
		// Check test interval is in the right range
		preferencesPanel.checkTestInterval();

	    // Use the interface ValidatingPanelInterface to check fields of current panel contents
	    //   in case the user had been there and didn't leave the JPanel through the navigation tree
	    if (null != currentPanel && currentPanel instanceof ValidatingPanelInterface)
	    {
	    	String strMsg = ((ValidatingPanelInterface)currentPanel).validatePanel();
	    	
			if (null != strMsg)
	        {
				// With displayErrors false, a validation failure returns false silently.
				if (true == displayErrors) 
					errMessageFormatter(strMsg + "\n\nProfile will not be saved.");
	            return false;
	        }
	    }
		authPanel.checkLicense();
	    
		if (isProfileAFile) {
        	// The writer is built from the current editor state together with the previous
        	// theSSXml object.
        	ProfileXMLScanSafe xmlobj = new ProfileXMLScanSafe(this, theSSXml);

            boolean rc = xmlobj.writeProfileToFile(profile);
            if (true == rc) {
            	saveDerived();
                setHasChanged(false);
            }
            return(rc);
	        } else {
	            // saveAs shows its own validation errors whatever displayErrors says.
	            return saveAs();
	    }
	} // save

	/**
	 * Writes to the given file without panel validation, without changing profile or the change
	 * flag, and without a derived copy; a null file returns false.
	 */
	public boolean save(File profileArg) {
		AcGlobals.debugMsg(this.getClass().getSimpleName() + ":save(" + (null != profileArg ? profileArg.getName() : null) + ")", 3);
		
		// Check test interval is in the right range
		preferencesPanel.checkTestInterval();

		if (null != profileArg) 
		{
        	ProfileXMLScanSafe xmlobj = new ProfileXMLScanSafe(this, theSSXml);        	
            return(xmlobj.writeProfileToFile(profileArg));
	    }
		return(false);
	} // save

	// In standalone mode, also write the obfuscated (*.wso) copy of the saved profile
	private void saveDerived() {
		if (true == AcGlobals.isStandalone()) {
			String inName = profile.getAbsolutePath();
			// Every ".wsp" in the path is replaced, e.g. "/p/web.wsp" becomes "/p/web.wso".
			String outName = new String(inName).replace(".wsp", ".wso");
			// No ".wsp" to swap: replace the last extension, or append one
			if (inName.compareTo(outName) == 0) {
				String lastExt = AcGlobals.getLastFileExtension(inName);
				if (null != lastExt) {
					// Every occurrence of lastExt's text in the path is replaced, e.g.
					// "/p/web.xml" with "xml" gives "/p/web.wso".
					outName = inName.replace(lastExt, "wso");
				} else {
					// A path with no extension gets ".wso" appended, e.g. "/p/web" becomes
					// "/p/web.wso".
					outName = new String(inName + ".wso");
				}
			}

			Obfuscator obs = new Obfuscator();
			AcGlobals.debugMsg("ScanSafeProfileEditor.saveDerived: inName  <" + inName + ">");
			AcGlobals.debugMsg("ScanSafeProfileEditor.saveDerived: outName <" + outName + ">");
			boolean rc = obs.transcryptFile(inName, outName, true);
			AcGlobals.debugMsg("ScanSafeProfileEditor.saveDerived: <" + rc + ">");

			String[] options = { "View", "Done" };
			if (rc) {
				int choice = JOptionPane.showOptionDialog(null,
						"Note: To apply this profile to an endpoint device,\n" +
						"you must copy the obfuscated profile (the file with\n" +
						"the *.wso extension) to the proper directory on the\n" +
						"endpoint.  Please  see the Standalone Profile Editor\n" +
						"README for details.\n",
						"Alert", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE,
						null, options, "Done");
				// Index 0 is "View"; "Done" or closing the dialog (which returns -1) just
				// dismisses it.
				if (choice == 0) {
					launchReadMe();
				}
			} else {
				JOptionPane.showMessageDialog(null, "Unable to write the derived file:\n" + outName,
						"Alert", JOptionPane.WARNING_MESSAGE);
			}
		}
	} // saveDerived
	
    @Override
	public boolean saveAs() {
        AcGlobals.debugMsg(this.getClass().getSimpleName() + ":saveAs", 3);
        
		// Check test interval is in the right range
		preferencesPanel.checkTestInterval();
		
		// Use the interface ValidatingPanelInterface to check fields of current panel contents
	    //   in case the user had been there and didn't leave the JPanel through the navigation tree
	    if (null != currentPanel && currentPanel instanceof ValidatingPanelInterface)
	    {
	    	String strMsg = ((ValidatingPanelInterface)currentPanel).validatePanel();
	    	
			if (null != strMsg)
	        {
				errMessageFormatter(strMsg + "\n\nProfile will not be saved.");
				return false;
	        }
	    }
		authPanel.checkLicense();

		File f = saveAsSelect(SSAFE_TITLE);
		if (null == f) return false;

		// profile is switched before the write, but the name label and isProfileAFile change only
		// when the write succeeds.
		profile = f;
        ProfileXMLScanSafe xmlobj = new ProfileXMLScanSafe(this, theSSXml);
		boolean rc = xmlobj.writeProfileToFile(profile);
		if (true == rc) {
			saveDerived();
			setProfileNameLabel(profile.toString());
			isProfileAFile = true;
			setHasChanged(false);
		}
		return(rc);
	}
    
    @Override
	public String openProfilePath(String URLName, String profileName) {
	   // Both arguments are ignored; the path always comes from control.
	   return openProfilePath();
    }
	
	@Override
	public String openProfilePath() {
		// Selecting the top row resets the right side to the main view before the load.
		tree.setSelectionRow(0);
		topTreeNode.setUserObject(SSAFE_PANEL);

		String dtsProfilePath = control.getProfilePath();
		ProfileXMLScanSafe xmlobj = null;
		// A local path is parsed directly, while a device path is fetched through control first; a
		// missing device file returns the message below.
		if (super.isFilenameOnServerFlash(dtsProfilePath) == false) {
			profile = new File(dtsProfilePath);
			xmlobj = createProfile(profile);
		} else {
			profile = control.getProfileFromFlash(dtsProfilePath);
			if (profile == null) {
				return "Profile " + dtsProfilePath + " doesnot exist on device!";
			}

			xmlobj = createProfile(profile);
		}
        
		// Returns null on success. On a parse error, theSSXml keeps its old value, the flags are
		// cleared, and the parser's collected error text is returned.
		if (!validationError) {
			theSSXml = xmlobj;
			profileNameText.setText(control.getProfileName());
			isProfileAFile = true;
		} else {
			validationError = false;
			validationMessage = null;
		    validationException = null;
		    return xmlobj.errorBuffer.toString();
		}
		return null;
	}
	
	/**
	 * Each row pairs a panel name with its tree icon file.
	 */
	protected String[][] getIconArray() {
        String[][] myIconArray = {
			{ SSAFE_PANEL, "folder.gif" }, 
			{ SSAFE_PREFERENCES_PANEL, "prefs.gif" },
			{ SSAFE_EXCEPTIONS_PANEL, "exceptions.gif" },
			{ SSAFE_AUTH_PANEL, "certificate.gif" },
			{ SSAFE_TOWER_PANEL, "tower.gif" },
			{ SSAFE_ADV_PANEL, "prefs-more-adv.gif" }
			};
		
		return (myIconArray);
	}

	public String getHelpTag()
	{
		String strTag = HELPTAG_MAIN;

		// Panels are matched by identity; any other current panel falls back to the main tag.
		if (this.currentPanel == mainPanel) {
			strTag = HELPTAG_MAIN;
		} else if (this.currentPanel == preferencesPanel) {
			strTag = HELPTAG_PREFERENCES_PANEL;
		} else if (this.currentPanel == towerPanel) {
			strTag = HELPTAG_TOWER_PANEL;
		} else if (this.currentPanel == exceptionsPanel){
			strTag = HELPTAG_EXCEPTIONS_PANEL;
		} else if (this.currentPanel == authPanel){
			strTag = HELPTAG_AUTH_PANEL;
		} else if (this.currentPanel == advPanel){
			strTag = HELPTAG_ADV_PANEL;
		}
		return(strTag);
	}

	@Override
	protected String editorAboutText() {
		return(
		"Cisco AnyConnect Web Security Client\n" +
		"Profile Editor Version 4.10.00093\n" +
		editorCopyrightText()
	);
	}

	@Override
	protected String getAppIcon() {
		return("profile_security.png");
	} // getAppIcon()

	@Override
	protected String getAppIconTrimmed() {
		// The trimmed icon uses the same image file as the full one.
		return("profile_security.png");
	} // getAppIconTrimmed()

    // Global members

	public ProfileXMLScanSafe theSSXml = null;
    String cachedPemFileName = "";
    String cachedPemFile = "";
} // class ScanSafeProfileEditor
