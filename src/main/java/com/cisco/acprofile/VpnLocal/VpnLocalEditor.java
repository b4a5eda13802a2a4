package com.cisco.acprofile.VpnLocal;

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
 * This class is the main controller for the VPN Local Policy profile editor
 *
 */
public class VpnLocalEditor extends AbstractEditor
{
    DefaultMutableTreeNode topTreeNode;
    DefaultMutableTreeNode preferenceNode;
    static final String VPN_LOCAL_PANEL = "vpnlocal";
    static final String VPN_LOCAL_POLICY_PANEL = "VPN Local Policy" ;
    static final String VPN_LOCAL_TITLE = "AnyConnect Profile Editor - VPN Local Policy";


    static final String HELPTAG_MAIN = "vpnlocal_client_profile_main";
    static final String HELPTAG_PREFERENCES = "vpnlocal_client_profile_main";
    public PreferencesPanel preferencesPanel;


    /**
     *  Construct an instance of VpnLocalEditor.
     *  @param control_ profile editor controller instance
     */
    public VpnLocalEditor(final ProfileEditorCtrl control_)
    {
        super(control_);

        loadImages();                                   ///  load images for corner and tree nodes

        this.initComponents();
        // The panel map keys match the icon keys in getIconArray and the tree node user objects,
        // so these strings must stay in step.
        panelMap.put(VPN_LOCAL_PANEL, this.mainPanel);
        panelMap.put(VPN_LOCAL_POLICY_PANEL, this.preferencesPanel);
        
        // Edits made in the preferences panel mark the profile as changed through the listener.
        this.registerListenerForChanges(this.preferencesPanel);

        // The editor starts on the main panel, so validatePanels passes and getHelpTag returns the
        // main tag until the tree selects the preferences panel.
        currentPanel = mainPanel;

    }

    /**
     * Determine whether to show the panel on the left that has the tree
     * Need one panel or the other, not both, so right now, by default, choose
     * not to show it
     * @return true if we should show the tree panel, false otherwise
     */
    public boolean displayTreePanel() { return(false);  }


    protected void createTreePanel()
    {
        // Top Node
        topTreeNode = new DefaultMutableTreeNode(VPN_LOCAL_PANEL);

        // Preferences
        preferenceNode = new DefaultMutableTreeNode("Preferences");
        // The user object replaces "Preferences", so the node shows the same key the panel map and
        // icon array use.
        preferenceNode.setUserObject(VPN_LOCAL_POLICY_PANEL );

        topTreeNode.add(preferenceNode);

        tree = new JTree(topTreeNode);
        treePanel.add(tree);

        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        //Listen for when the selection changes.
        TreeSelectionListener x =
            new TreeSelectionListener()
        {
            public void valueChanged(final TreeSelectionEvent e)
            {
                // Single selection mode means the last selected component is the only selected
                // node; it is null when the selection is cleared.
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
                if (node == null) return;

                if(node == preferenceNode)  {
                    setCiscoLabel(VPN_LOCAL_TITLE, node.getUserObject().toString());
                    currentPanel = preferencesPanel;
                    // The old scroll pane is removed before a new one wraps the panel, so the
                    // holder never holds two center components.
                    rightPanelHolder.remove(rightPanel);
                    rightPanel = new JScrollPane(currentPanel);

                    // The controller is kept in step with the shown panel when one is attached.
                    if (null != control)
                        control.currentPanel = currentPanel;
                    rightPanelHolder.add(rightPanel, BorderLayout.CENTER);
                }
                else
                    return;

                rightPanelHolder.repaint();

            }
        };
        tree.addTreeSelectionListener(x);
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    protected void initComponents()
    {
        super.initComponents();
        // The preferences panel is built after the base components exist and before the main panel
        // layout is created and packed.
        preferencesPanel = new PreferencesPanel(this);

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle(VPN_LOCAL_TITLE);

        // At this point currentPanel is normally still null, so the label gets an empty second
        // part.
        setCiscoLabel(VPN_LOCAL_TITLE,currentPanel==null?"":currentPanel.getName());
        this.setBackground(bkgColor);

        createMainPanelNoTree();

        pack();                 ///  pack  layout  components.

        // Building the panels may fire change events, so the changed flag is cleared last.
        setHasChanged(false);
    }



    public ProfileXMLVpnLocal createProfile(final File profile_)
    {
        return(new ProfileXMLVpnLocal(profile_, this));
    }


    /**
     * Handle menu item selection: open profile
     * @param evt the action event
     */
    protected void openActionPerformed(final ActionEvent evt)
    {
        File profile_ = openProfileSelect(VPN_LOCAL_TITLE);
        if (null == profile_) return;

        // The constructor loads the file into the panels and reports failure only through
        // validationError, validationMessage and validationException.
        new ProfileXMLVpnLocal(profile_, this);
        if (false == validationError)
        {
            profile = profile_;
            this.setProfileNameLabel(profile.toString());
            this.isProfileAFile = true;
        }
        else
        {
            JOptionPane.showMessageDialog(this, "Input is not a well-formed, schema-compliant XML file.", "Error", JOptionPane.ERROR_MESSAGE);
            if (null != validationMessage)
                AcGlobals.debugMsg("validation error message:" + validationMessage);
            if (null != validationException)
                AcGlobals.debugMsg("validation exception:" + validationException.toString());

            // The error fields are cleared so the next load starts without a stale failure.
            validationError = false; validationMessage = null; validationException = null;
        }
        // The flag is cleared on success and on failure alike, so a failed load is not reported as
        // unsaved work.
        setHasChanged(false);
    }


    /**
     * Handle menu item selection: create a new profile: do all the work
     * else necessary
     * @param evt the action event
     */
    protected void newProfileActionPerformed(final ActionEvent evt)
    {
        // would like the new profile not to be related, in any way to the
        //  old profile (e.g., not have the old file name work as default
        //  in the drop-down menus for save/save as, etc..

        if (true == newProfileDialog(VPN_LOCAL_TITLE) )
        {
            // Runs only when newProfileDialog returns true.
            this.reset();
        }
    }

    public void reset()
    {
        preferencesPanel.reset();

        // With isProfileAFile false, the next save goes through saveAs and asks for a file name.
        isProfileAFile = false;                 // this file is brand new, hasn't been saved.
        this.setProfileNameLabel(null);         // set profile name to "not selected".
        this.setHasChanged(false);              // as-is, no changes.
    }


    /**
     * Returns false when validation fails or saveAs is cancelled; show only controls the
     * validation error dialog.
     */
    public boolean save(boolean show)
    {
        boolean success = validatePanels(show);
        if (false == success) return(false);

        if (this.isProfileAFile == true)
        {
            final ProfileXMLVpnLocal profileXml = new ProfileXMLVpnLocal(this);
            profileXml.writeProfileToFile(profile);
            this.setHasChanged(false);
            return(true);
        }
        else
        {
            return(saveAs());
        }
    }

    /**
     * Only the panel now shown is checked; when it is not a ValidatingPanelInterface, or is null,
     * the profile counts as valid. A non-null message from validatePanel means invalid.
     */
    public boolean validatePanels(boolean showErrorDialog)
    {
        if (null == this.currentPanel ||  ! (this.currentPanel instanceof ValidatingPanelInterface) ) return(true);

        String s = ((ValidatingPanelInterface)this.currentPanel).validatePanel();
        if (null != s)
        {
            if (true == showErrorDialog)
            {
                s += "\n\nProfile will not be saved.";
                errMessageFormatter(s);
            }

            return(false);
        }
        return(true);
    }

    /**
     * Handle menu item selection: save file as...
     */
    public boolean saveAs()
    {
        // Validation errors are always shown here, whatever the caller of save asked for.
        boolean success = validatePanels(true);
        if (false == success) return(false);

        File selectedFile = saveAsSelect(VPN_LOCAL_TITLE);
        // A cancelled file chooser returns null and leaves profile, name label and changed flag as
        // they were.
        if (null != selectedFile)
        {
            profile = selectedFile;
            final ProfileXMLVpnLocal profileXml = new ProfileXMLVpnLocal(this);
            profileXml.writeProfileToFile(profile);
            this.setProfileNameLabel(profile.toString());
            this.isProfileAFile = true;
            this.setHasChanged(false);
            return(true);
        }
        return(false);
    }

    /**
     * Both arguments are ignored; the path comes from the controller.
     */
    public String openProfilePath(final String path, String clientServices_Filename)
    {
        return(openProfilePath());
    }


    /**
     * This method is only invoked, typically, when being loaded a profile  from a preexisting file
     */
    public String openProfilePath()
    {

        //the user has really selected the Cisco AnyConnect VPN Client Profile from the preference list
        ///first, need to reset the tree to start at "vpnlocal Profile"
        tree.setSelectionRow(0);   // don't know why this works to bring back the topTreeNode decscription property, but it does

        // set the name of this top tree node
        topTreeNode.setUserObject("vpnlocal Profile");  //  so, now, the Top of the editor tree has the correct name.
        String currentProfilePath = control.getProfilePath();
        ProfileXMLVpnLocal profileXml;

        // A path on server flash is fetched through the controller into a File first; a local path
        // is opened directly.
        if (super.isFilenameOnServerFlash(currentProfilePath) == false) {
            profile = new File(currentProfilePath);
            profileXml = createProfile(profile);
        } else {

            profile = control.getProfileFromFlash(currentProfilePath);
            // Returns a message instead of throwing when the profile is not on the device.
            if (profile == null) return ("Profile " + currentProfilePath + " doesnot exist on device!");
            profileXml = createProfile(profile);
        }

        if (false == validationError)
        {
            this.profileNameText.setText(control.getProfileName());
            this.isProfileAFile = true;
            // null means success; any string returned is the error text for the caller.
            return(null);        /// everything is ok
        }
        else
        {
            validationError = false; validationMessage = null; validationException = null;
            // The parser's error buffer gives the detail for the failed load.
            return profileXml.errorBuffer.toString();
        }
    }

    protected String[][] getIconArray()
    {
        // Each row pairs a panel key with its icon file name.
        final String[][] icons = {
                {VPN_LOCAL_PANEL, "profileEditor.gif"},
                {VPN_LOCAL_POLICY_PANEL, "profileEditor.gif"},
        };

        return(icons);
    }
    protected String editorAboutText()
    {
        return("Cisco AnyConnect VPN Local\nPolicy Editor Version 4.10.00093" +
                "\n" + editorCopyrightText());
    }

    protected String getAppIcon() {return("local_vpn.png");}
    protected String getAppIconTrimmed() {return("local_vpn.png");}

    public String getHelpTag()
    {
        String tag = HELPTAG_MAIN;

        // Any panel other than the two known ones falls back to the main help tag.
        if (currentPanel == mainPanel)
            tag = HELPTAG_MAIN;
        else if (currentPanel == preferencesPanel)
            tag = HELPTAG_PREFERENCES;

        return(tag);
    }
}
