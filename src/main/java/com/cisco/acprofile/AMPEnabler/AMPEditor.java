/*
 * Builds the editor window for the enabler profile: one preferences panel shown without a tree,
 * plus the open, new, save and save-as actions that move data between that panel and
 * ProfileXMLAMPEnabler. A profile is loaded by constructing a ProfileXMLAMPEnabler on a file,
 * which reports problems through the inherited validationError, validationMessage and
 * validationException fields; each loader checks these and then clears them. Saving needs
 * validatePanels and then preferencesPanel.urlStatusMessage to pass before anything is written.
 * The profile and isProfileAFile fields decide whether save writes in place or goes through
 * saveAs.
 */
package com.cisco.acprofile.AMPEnabler;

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
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/***
*Creates the panel layout for the FireAMP Profile editor
 */

public class AMPEditor extends AbstractEditor
{
    
    
    static final String HELPTAG_MAIN = "r_AMPEnabler_Profile";
    
    /**
     * Keys shared by panelMap and getIconArray; the second one also serves as the tree node's user
     * object and the panel caption.
     */
    static final String FIREAMP_PANEL = "fireamppanel";
    
    static final String FIREAMP_POLICY_PANEL = "AMP Enabler Profile";
    
    static final String FIREAMP_TITLE = "AnyConnect Profile Editor - " + FIREAMP_POLICY_PANEL;
    
    public PreferencesPanel preferencesPanel;
    
    DefaultMutableTreeNode topTreeNode;
    
    DefaultMutableTreeNode preferenceNode;
    
    /**
     * The call order matters: initComponents creates preferencesPanel, and reset and the panelMap
     * entries both use it afterwards.
     */
    public AMPEditor(final ProfileEditorCtrl ctl)
    {
        super(ctl);
     
        loadImages();
        initComponents();
        reset();
        panelMap.put(FIREAMP_PANEL, mainPanel);
        panelMap.put(FIREAMP_POLICY_PANEL, preferencesPanel);
        
        // The preferences panel is registered only after reset, so the clearing done by reset is
        // not seen as an edit.
        registerListenerForChanges(preferencesPanel);
        
        currentPanel = mainPanel;
    }
    
    /**
     * Returns false, which matches initComponents building the layout with createMainPanelNoTree.
     */
    public boolean displayTreePanel()
    {
        return false;
    }
    
    /**
     * Builds a root with one child whose user object is FIREAMP_POLICY_PANEL; openProfilePath
     * later selects row 0 and renames the root.
     */
    protected void createTreePanel()
    {
        topTreeNode = new DefaultMutableTreeNode(FIREAMP_PANEL);
        preferenceNode = new DefaultMutableTreeNode("Preferences");
        // Replacing "Preferences" with the panel key makes the node show that text, and the
        // listener passes it to setCiscoLabel as the subtitle.
        preferenceNode.setUserObject(FIREAMP_POLICY_PANEL);
        topTreeNode.add(preferenceNode);
        
        tree = new JTree(topTreeNode);
        treePanel.add(tree);
        
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // create tree listener
        TreeSelectionListener treeSelectionListener = new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent tse)
            {
                DefaultMutableTreeNode nodeSelected = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
                if (nodeSelected == null)
                    return;
                // Only the preferences node acts; selecting the root (row 0) keeps whatever panel
                // is shown.
                if (nodeSelected == preferenceNode)
                {
                    
                    setCiscoLabel(FIREAMP_TITLE, nodeSelected.getUserObject().toString());
                    currentPanel = preferencesPanel;
                    // The old scroll pane is removed before a new one wrapping preferencesPanel is
                    // added, so the holder's centre has one component; control.currentPanel is
                    // updated only when a controller exists.
                    rightPanelHolder.remove(rightPanel);
                    rightPanel = new JScrollPane(currentPanel);
                    if (null != control)
                    {
                        control.currentPanel = currentPanel;
                    }
                    rightPanelHolder.add(rightPanel, BorderLayout.CENTER);
                    rightPanelHolder.repaint();
                }
          
                
            }
        };
        tree.addTreeSelectionListener(treeSelectionListener);
        
    }
    /**
     * This method is called from within the constructor to initialize the form.
     */
    protected void initComponents()
    {
        super.initComponents();
        
        // Must be created here, before the constructor's reset and panelMap calls use it.
        preferencesPanel = new PreferencesPanel(this);
        
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle(FIREAMP_TITLE);
        // On first build currentPanel may still be null, and an empty subtitle is used in that
        // case.
        setCiscoLabel(FIREAMP_TITLE, currentPanel == null ? "" : currentPanel.getName());
        setBackground(bkgColor);
        
        createMainPanelNoTree();
        pack();
        setHasChanged(false);
        
    }
    
    /**
     * Constructing ProfileXMLAMPEnabler with a file loads it into this editor; the object is
     * returned so openProfilePath can read its errorBuffer on failure.
     */
    public ProfileXMLAMPEnabler createProfile(final File file)
    {
        return new ProfileXMLAMPEnabler(file, this);
    }
    
    protected void openActionPerformed(final java.awt.event.ActionEvent evt)
    {
        File openFile;
        
        openFile = openProfileSelect(FIREAMP_TITLE, null);
        if (null == openFile)
        {
            return;
        }
        
        // The new object is not kept; success or failure is read from validationError, which its
        // constructor sets.
        new ProfileXMLAMPEnabler(openFile, this);
        if (!validationError)
        {
            profile = openFile;
            setProfileNameLabel(profile.toString());
            isProfileAFile = true;
        }
        else
        {
            JOptionPane.showMessageDialog(this, "Input is not a well-formed, schema-compliant XML file.", "Error", JOptionPane.ERROR_MESSAGE);
            if (validationMessage != null)
            {
                AcGlobals.debugMsg("validation error message:" + validationMessage);
            }
            if (validationException != null)
            {
                AcGlobals.debugMsg("validation exception:" + validationException.toString());
            }
            // The three error fields are cleared so the next load starts without a stale error;
            // setHasChanged(false) below runs on both paths.
            validationError = false;
            validationMessage = null;
            validationException = null;
        }
        setHasChanged(false);
    }


    protected void newProfileActionPerformed(final java.awt.event.ActionEvent evt)
    {
        if (true == newProfileDialog(FIREAMP_TITLE))
        {
            // Runs only when newProfileDialog returns true; otherwise the current profile stays.
            reset();
        }
    }
    
    /**
     * Clears the panel and forgets the file, so the next save goes through saveAs; used by the
     * constructor and by the new-profile action.
     */
    public void reset()
    {
        preferencesPanel.reset();
        
        isProfileAFile = false;
        setProfileNameLabel(null);
        setHasChanged(false);
    }
    
    /**
     * Returns false if panel validation fails or the user declines the URL warning;
     * urlStatusMessage may block on network checks and show dialogs.
     */
    public boolean save(final boolean errorPopup)
    {
        if (false == validatePanels(errorPopup))
        {
            return false;
        }
        /* If a profile already exists, save the changes */
        if (isProfileAFile)
        {
           if(true == preferencesPanel.urlStatusMessage())
           {    
            new ProfileXMLAMPEnabler(this).writeProfileToFile(profile);
            setHasChanged(false);
            return true;
            }
           else 
               return false;   
           }
        else
        {
            // With no file yet, saving becomes save-as, which asks for a file.
            return saveAs();
        }      
    }
    
    /**
     * Checks only currentPanel, and returns true when it is null or does not implement
     * ValidatingPanelInterface; errorPopup decides only whether the message is shown.
     */
    public boolean validatePanels(final boolean errorPopup)
    {
        String errMsg = null;
        if (null != currentPanel)
        {
            if (currentPanel instanceof ValidatingPanelInterface)
            {
                errMsg = ((ValidatingPanelInterface) currentPanel).validatePanel();
                if (null != errMsg) {
                    if(true == errorPopup) {
                        errMessageFormatter(errMsg + "\n\nProfile will not be saved.");
                    }
                    return false;
                }
            }
        }
        return true;
    }
    
    public boolean saveAs()
    {
        // Always shows the error popup, unlike save, which passes its own flag.
        if (false == validatePanels(true))
        {
            return false;
        }
        if(true == preferencesPanel.urlStatusMessage())
        {
        File saveAsFile = saveAsSelect(FIREAMP_TITLE);
        // A cancelled file chooser gives null, and the method returns false with nothing written.
        if (null != saveAsFile)
        {
            profile = saveAsFile;
            new ProfileXMLAMPEnabler(this).writeProfileToFile(profile);
            setProfileNameLabel(profile.toString());
            isProfileAFile = true;
            setHasChanged(false);
            return true;
        }
        else 
            return false;
        }
        else
        return false;
    }

    /**
     * Both arguments are ignored; the path always comes from control.getProfilePath().
     */
    @Override
    public String openProfilePath(String p, String t) {
        return openProfilePath();
    }

    /**
     * Returns null on success, otherwise error text: a not-on-device message or the loader's
     * errorBuffer. It relies on tree and topTreeNode from createTreePanel.
     */
    public String openProfilePath()
    {
        tree.setSelectionRow(0);
        topTreeNode.setUserObject("fireamp Profile");
        

        
        String ampProfilePath = control.getProfilePath();
        
        ProfileXMLAMPEnabler profEnabler = null;
        // Local paths open directly; flash paths are first fetched through control, which returns
        // null when the file is missing.
        if (!super.isFilenameOnServerFlash(ampProfilePath))
        {
            profile = new File(ampProfilePath);
            profEnabler = createProfile(profile);
        }
        else
        {
            profile = control.getProfileFromFlash(ampProfilePath);
            if (profile == null)
            {
                return "Profile " + ampProfilePath + " doesnot exist on device!";
            }
            profEnabler = createProfile(profile);
        }
        if (!validationError)
        {
            profileNameText.setText(control.getProfileName());
            isProfileAFile = true;
        }
        else
        {
            // The error fields are cleared before returning, as in openActionPerformed, so a later
            // load starts clean.
            validationError = false;
            validationMessage = null;
            validationException = null;
            return profEnabler.errorBuffer.toString();   
         
        }
        return null;
    }

    protected String[][] getIconArray()
    {
        // Pairs each panelMap key with the icon file used for it.
        String[][] iconfo = { { FIREAMP_PANEL, "profileEditor.gif" }, { FIREAMP_POLICY_PANEL, "profileEditor.gif" } };
        return iconfo;
    }
    
    protected String editorAboutText()
    {
        return "Cisco AnyConnect AMP Enabler" + "\n" + "Policy Editor Version 4.10.00093" + "\n" + editorCopyrightText();
    }
    
    protected String getAppIcon()
    {
        return "Anyconnect_FireAMP.png";
    }
    
    protected String getAppIconTrimmed()
    {
        return "Anyconnect_FireAMP.png";
    }
    
    public String getHelpTag()
    {
        return HELPTAG_MAIN;
    }
    

   
}
