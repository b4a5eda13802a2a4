package com.cisco.acprofile.Nac;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.ProfileEditorCtrl;
import com.cisco.acprofile.ValidatingPanelInterface;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/** The Profile Editor for Network Access Client (NAC) configuration. */
public class NacProfileEditor extends AbstractEditor {

	/** Top level name of the panel tree structure. */
	final static String NAC_PANEL = "ISE Posture";
	/** The root node of the panel tree. */
	DefaultMutableTreeNode topTreeNode;
	/** The node for the preference panel. */
	DefaultMutableTreeNode preferenceNode;
	/** The preferences panel. */
	public PreferencesPanel preferencesPanel;

	/** The HelpTag to use for the main Panel */
	static final String HELPTAG_MAIN = "anyconnect_ise_profile_editor";

	/** Main window title */
	static final String NAC_TITLE = "AnyConnect Profile Editor - ISE Posture";

	/**
	 * The main implementation for Nac application. Constructs all panels and sub-panels.
	 * 
	 */
	public NacProfileEditor(ProfileEditorCtrl ctrl) {
		// The constructor must run before initComponents so the base fields such as panelMap and
		// bkgColor are ready.
		super(ctrl);
		initComponents();
		loadImages();
		panelMap.put(NAC_PANEL, mainPanel);
		// Panels are keyed by display name, the same string used for the tree node, so the two
		// must stay equal.
		panelMap.put(preferencesPanel.getPanelName(), preferencesPanel);
		registerListenerForChanges(preferencesPanel);
		currentPanel = mainPanel;
		// A bare ProfileXMLNAC only binds to this editor; nothing is parsed, so a new editor
		// starts from the panel defaults.
		new ProfileXMLNAC(this);
		// Building the panels can fire change events, so the dirty flag is cleared last.
		setHasChanged(false);
	}

	/**
	 * Initializes the panels of the NAC application.
	 */
	@Override
	protected final void initComponents() {
		super.initComponents();

		// The preferences panel must exist before createMainPanel, which builds the tree from its
		// panel name.
		preferencesPanel = new PreferencesPanel();

		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		setTitle(NAC_TITLE);
		// currentPanel is still null on first construction, so the label falls back to an empty
		// subtitle.
		setCiscoLabel(NAC_TITLE, currentPanel == null ? "" : currentPanel
				.getName());
		setBackground(bkgColor);

		createMainPanel();
		pack();
		setHasChanged(false);
	}

	/**
	 * Save current profile with errors option.
	 * 
	 * @param showError
	 *            - true to show the error dialog, false otherwise.
	 */
	@Override
	public boolean save(boolean showError) {
		AcGlobals.debugMsg(getClass().getSimpleName() + ":save(" + showError
				+ ")", 3);
		// Only the visible panel is validated; any message returned blocks the save.
		if ((null != currentPanel)
				&& (currentPanel instanceof ValidatingPanelInterface)) {
			String rval = ((ValidatingPanelInterface) currentPanel)
					.validatePanel();
			if (null != rval) {
				if (true == showError) {
					errMessageFormatter(rval + "\n\nProfile will not be saved.");
				}
				return false;
			}
		}

		// A profile never written to disk, or opened from device flash, goes through saveAs so the
		// user picks a file.
		if (isProfileAFile) {
			if (true == new ProfileXMLNAC(this).writeProfileToFile(profile)) {
				setHasChanged(false);
				return true;
			}
			return false;
		} else {
			return saveAs();
		}
	}

	/** Writes current profile to file (with error checking). */
	@Override
	public boolean saveAs() {
		AcGlobals.debugMsg(getClass().getSimpleName() + ":saveAs",
				3);

		if ((null != currentPanel)
				&& (currentPanel instanceof ValidatingPanelInterface)) {
			String rval = ((ValidatingPanelInterface) currentPanel)
					.validatePanel();
			if (null != rval) {
				errMessageFormatter(rval + "\n\nProfile will not be saved.");
				return false;
			}
		}

		// A null result means the user cancelled, and the current profile path is left unchanged.
		File temp = saveAsSelect(NAC_TITLE);
		if (null == temp) {
			return false;
		}

		// The profile path is switched before writing, so a failed write still leaves the new path
		// in place.
		this.profile = temp;

		if (true == new ProfileXMLNAC(this, null).writeProfileToFile(profile)) {
			setProfileNameLabel(profile.toString());
			isProfileAFile = true;
			setHasChanged(false);
			return true;
		}
		return false;
	}

	/**
	 * Overrides base class to display validation errors.
	 */
	@Override
	public String openProfilePath() {
		// Selecting row 0 shows the top-level panel before the profile is loaded.
		tree.setSelectionRow(0);
		topTreeNode.setUserObject(NAC_PANEL + " " + "Profile");

		String profilePath = control.getProfilePath();
		ProfileXMLNAC temp = null;
		// A server flash path is first fetched to a local file; a null result means it is not on
		// the device.
		if (!isFilenameOnServerFlash(profilePath)) {
			profile = new File(profilePath);
			temp = createProfile(profile);
		} else {
			profile = control.getProfileFromFlash(profilePath);
			if (profile == null) {
				return "Profile " + profilePath + " doesnot exist on device!";
			}
			temp = createProfile(profile);
		}

		// On a validation error the flags are cleared here so the next open starts clean, and the
		// parser's message is returned to the caller.
		if (!validationError) {
			profileNameText.setText(control.getProfileName());
			isProfileAFile = true;
			return null;
		} else {
			validationError = false;
			validationMessage = null;
			validationException = null;
			return temp.errorBuffer.toString();
		}
	}

	private ProfileXMLNAC createProfile(File aProfile) {
		return new ProfileXMLNAC(aProfile, this);
	}

	/**
	 * Overrides base class to open profile path.
	 */
	@Override
	public String openProfilePath(String path, String description) {
		// Both arguments are ignored; the path always comes from the controller.
		return openProfilePath();
	}

	/**
	 * Automatically called by {@link com.cisco.acprofile.AbstractEditor} base class to fill the AboutDialog
	 * 
	 * @return the about text for the NAC Profile Editor
	 */
	@Override
	protected String editorAboutText() {
		return new String("Cisco AnyConnect ISE Posture \n" + "Profile Editor Version "
				+ "4.10.00093" + "\n" + editorCopyrightText());
	}

    /**
     * Gets the HelpTag to use by the next dialog opened
     * 
     * @return HelpTag for HTML help
     */
	@Override
	public String getHelpTag() {
		String tag = HELPTAG_MAIN;

		// The main panel and any panel that is not an AbstractPanel both use the main help tag.
		if (currentPanel == mainPanel) {
			tag = HELPTAG_MAIN;
		} else if (currentPanel instanceof AbstractPanel) {
			tag = ((AbstractPanel) currentPanel).getHelpTag();
		}

		return tag;
	}

	@Override
	protected String getAppIcon() {
		return "ISE_ProfileEditor_48x.png";
	}
	
	@Override
	protected String getAppIconTrimmed() {
		return "ISE_ProfileEditor_48x.png";
	}
	
	@Override
	protected String[][] getIconArray() {
		String[][] temp = {{NAC_PANEL , "folder.gif"},
                          {preferencesPanel.getPanelName(), "prefs.gif"}};
		return temp;
	}

	@Override
	protected void createTreePanel() {

		// setup the tree with panels
		topTreeNode = new DefaultMutableTreeNode(NAC_PANEL);
		preferenceNode = new DefaultMutableTreeNode(preferencesPanel
				.getPanelName());
		topTreeNode.add(preferenceNode);
		tree = new JTree(topTreeNode);
		treePanel.add(tree);

		// Restrict selection to single
		tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);

		// Listen for tree selection changes to manage content panel
		TreeSelectionListener listener = new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {

				// Get selected node
				DefaultMutableTreeNode activeNode = (DefaultMutableTreeNode) tree
						.getLastSelectedPathComponent();
				if (activeNode == null) {
					return;
				}

				// Leaving a panel with invalid input shows the error and reselects the old node,
				// so the user stays on that panel.
				if ((null != currentPanel) && (null != currentNode)
						&& (currentNode != activeNode)
						&& (currentPanel instanceof ValidatingPanelInterface)) {
					String rval = ((ValidatingPanelInterface) currentPanel)
							.validatePanel();
					if (null != rval) {
						errMessageFormatter(rval);
						activeNode = currentNode;
						// Setting the selection path fires this listener again; currentNode
						// already equals activeNode then, so validation is skipped.
						tree.setSelectionPath(e.getOldLeadSelectionPath());
					}
				}

				currentNode = activeNode;

				// Only the preferences node swaps the right pane; selecting the top node keeps the
				// current content.
				if (activeNode == preferenceNode) {
					currentPanel = preferencesPanel;

					setCiscoLabel(NAC_TITLE, activeNode.getUserObject()
							.toString());
					// Save old divider
					int prevDivLoc = splitPane.getDividerLocation();

					// Redo the contents of the "right pane" of the Scroll panel
					// so the client holds the new content
					rightPanelHolder.remove(rightPanel);
					rightPanel = new JScrollPane(currentPanel);

					if (null != control) {
						control.currentPanel = currentPanel;
					}

					// Rebuild the screen
					rightPanelHolder.add(rightPanel, BorderLayout.CENTER);
					rightPanelHolder.repaint();
					splitPane.setRightComponent(rightPanelHolder);
					splitPane.setDividerLocation(prevDivLoc);
					splitPane.repaint();
					currentPanel.getRootPane().setDefaultButton(null);
					return;
				}
			}
		};
		tree.addTreeSelectionListener(listener);
	}

	/** Handles the new profile action. */
	@Override
	protected void newProfileActionPerformed(ActionEvent e) {
		AcGlobals.debugMsg(getClass().getSimpleName()
				+ ":newProfileActionPerformed", 3);
		// The profile is reset and the dirty flag cleared only if the user confirms.
		if (true == newProfileDialog(NAC_TITLE)) {
			reset();
			new ProfileXMLNAC(this);
			isProfileAFile = false;
			setHasChanged(false);
		}
	}

	/** Handles the open profile action. */
	@Override
	protected void openActionPerformed(ActionEvent e) {
		AcGlobals.debugMsg(getClass().getSimpleName()
				+ ":openActionPerformed", 3);
		// Get a file container from the service
		File temp = openProfileSelect(NAC_TITLE);

		// See if user hit cancel on the file dialog
		if (null == temp) {
			return;
		}

		// Actually pass in a file
		File previousProfile = profile;
		profile = temp;
		// The constructor parses the file and fills the panel; results come back through the
		// editor's validation fields.
		new ProfileXMLNAC(temp, this);

		// A failed open keeps the old name label and the old profile file.
		if (!validationError) {
			setProfileNameLabel(profile.toString());
			isProfileAFile = true;
		} else {
			profile = previousProfile;
			validationError = false;
			validationMessage = null;
			validationException = null;
		}
		setHasChanged(false);
	}

	/** Resets the application back to its initial loaded state. */
	void reset() {
		AcGlobals.debugMsg(getClass().getSimpleName() + ":reset",
				3);
		preferencesPanel.reset();
		isProfileAFile = false;
		setProfileNameLabel(null);
		setHasChanged(false);
	}
}
