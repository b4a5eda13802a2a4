/*
 * Provides the shared Swing frame for the profile editors: a tree on the left, a scrolling content
 * area on the right, a title and profile-name strip, and, when AcGlobals reports standalone mode,
 * a File/Help menu bar, a help button and an exit prompt. Subclasses supply saving, opening, the
 * icon table and the tree, while this base tracks unsaved edits by attaching listeners to every
 * input widget in the panels stored in panelMap; those listeners raise the hasEditorChanged flag
 * and notify the controller. Exit, open and new-profile flows read that flag to offer a save
 * first, and a failed save stops them. The required call order is constructor, then
 * initComponents, then createMainPanel, which reads the label, strip and help button built earlier
 * and dereferences tree right after createTreePanel returns. Schema checks go through
 * AcProfileUtils, and error text is wrapped to about 100 characters before it is shown.
 */
package com.cisco.acprofile;

import com.cisco.acprofile.VpnLocal.VpnLocalEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URI;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.xml.validation.Schema;

/**
 * Subclasses fill in the abstract save, open, help-tag, icon and tree hooks, and this base
 * supplies the window chrome, the change tracking and the file dialogs that call those hooks.
 */
public abstract class AbstractEditor extends JFrame {
    /**
     * Only SCHEMA_VALIDATION changes behaviour: errMessageFormatter adds the standard invalid-XML
     * header when it is passed first.
     */
    public enum ErrorType { SCHEMA_VALIDATION, UNDEFINED };
    /**
     * Static, so every editor instance shares it; it is set as the frame background and returned
     * by getBackgroundColor.
     */
    protected static java.awt.Color bkgColor = new java.awt.Color (235, 232, 216);
    
    /**
     * All six listeners are created together by addListeners, and a null itemListener is the
     * marker that none have been built yet.
     */
    ItemListener itemListener = null;
    ActionListener actListener = null;
    TableModelListener tblModelListener = null; 
    ListDataListener listDataListener = null;
    KeyListener keyListener = null;
    FocusListener focusListener = null;
    
    /**
     * createMainPanel selects row 1 and installs the renderer on this tree, so it must be non-null
     * by the time that method runs.
     */
    protected JTree tree; 
    protected JSplitPane splitPane;
    /**
     * Replaced by a fresh JScrollPane in createMainPanel; the instance made in the constructor
     * never reaches the layout.
     */
    protected JScrollPane rightPanel;
    protected JPanel mainPanel;
    protected JPanel rightPanelHolder;
    /**
     * Top strip of the right side; it holds ciscoLabel and, in standalone mode, the profile-name
     * selectPanel below it.
     */
    protected JPanel currentInformationPanel;

    protected JPanel treePanel;
    protected JPanel bottomPanel;
    /**
     * Built in initComponents; placed inside currentInformationPanel when standalone, otherwise at
     * the top of mainPanel.
     */
    protected JPanel selectPanel;
    protected JLabel ciscoLabel;
    protected JTextField profileNameText;
    protected File profile;

    protected ProfileEditorCtrl control;
    /**
     * The focus listener reaches the root pane through this panel and does nothing while it is
     * null.
     */
    protected JPanel currentPanel = null;
    protected DefaultMutableTreeNode currentNode = null;
    
    /**
     * Raw map from panel name to panel; getPanel casts its values to JPanel and registerPanels
     * walks all of them to attach change listeners.
     */
    protected HashMap panelMap = new HashMap();
    protected HashMap panelIndexMap = new HashMap();

    /**
     * Maps icon keys to ImageIcons; the keys come from column 0 of getIconArray plus PE_LOGO and
     * AC_TRIMMED_LOGO, and the tree renderer looks nodes up here by their user-object string.
     */
    protected HashMap imageMap = new HashMap();
	private JMenu fileMenu;
	private JMenuItem newProfile;
    private JMenuItem detailedDescriptions;
	private JMenuItem exit;
	private JMenuBar mainMenu;
	private JMenuItem save;
	private JMenuItem saveAs;
	private JMenuItem open;
    private JMenu helpMenu;
	private JMenuItem about;
    private JMenuItem generalHelp;
    private JMenuItem openReadme;
	private JButton helpButton;
    /**
     * Added to every open and save chooser at the moment it is shown, so overrideFileFilter
     * affects every later dialog.
     */
    private FileFilter xmlFileFilter = new FileNameExtensionFilter("XML file *.xml", "xml", "XML");
	/**
	 * Dirty flag, raised by any tracked widget change and lowered only through setHasChanged;
	 * exit, open and new-profile flows test it through hasChanged.
	 */
	boolean hasEditorChanged = false;
	
	protected boolean isProfileAFile = false;
    
    public boolean validationError = false;
    public Exception validationException = null;
    public String validationMessage = null;
    
    /**
     * PE_LOGO and AC_TRIMMED_LOGO are imageMap keys; by default both logos are loaded from the
     * same PE_LOGO_IMAGE file.
     */
    public static final String PE_LOGO = "pelogo";
    private static final String PE_LOGO_IMAGE = "profile_16x.png";

    
    public static final String AC_TRIMMED_LOGO = "actrimmed";
    
    
    public static final String MSG_NONEMPTY_PREFIX = "The filename prefix cannot be empty.";
    /**
     * Used as the header that errMessageFormatter prepends for schema-validation errors unless the
     * message already starts with it.
     */
    public static final String MSG_STANDARD_INVALID_XML = "Input is not a well-formed, schema-compliant XML file.";
    
    /**
     * Returning false aborts the exit, open and new-profile flows that call it after the user
     * chooses Yes.
     */
    public abstract boolean save(boolean showMessage);
    public abstract boolean saveAs();
    public abstract String openProfilePath();
    public abstract String openProfilePath(String title, String defaultName);
    
    public abstract String getHelpTag();
    /**
     * Each row is {imageMap key, image file name}; a null array makes loadImages return before
     * anything is loaded, including the app logos.
     */
    protected abstract String[][] getIconArray();
    protected abstract void createTreePanel();
    
    public static Image appIcon;
    /*************************************************************
	 * <pre>
	 * DetailedDescription:
	 *      This method is used to handle creation of a new profile.  This should
	 *      happen around each button click for the new file.
	 * </pre>
	 *************************************************************/ 
    protected abstract void newProfileActionPerformed(ActionEvent evt);
    
    /*************************************************************
	 * <pre>
	 * DetailedDescription:
	 *     This method is used to handlie the loading of the new profile.  It should
	 *     handle opening of the profile, and displaying the profile.
	 * </pre>
	 *************************************************************/ 
    protected abstract void openActionPerformed(ActionEvent evt);
    
	/**
	 * control is assigned before commonConstructor so that AcGlobals.loadPEProfile receives it;
	 * the no-argument constructor passes a null control instead.
	 */
	public AbstractEditor(ProfileEditorCtrl ctrl){
        this.control = ctrl;
        commonConstructor();

   }
	
	public AbstractEditor(){
	    commonConstructor();
	}
	
	/**
	 * Only creates the empty container panels; nothing is laid out until a subclass calls
	 * initComponents and then createMainPanel.
	 */
	private void commonConstructor()
	{	    
        AcGlobals.loadPEProfile(this.control);
        AcGlobals.debugMsg("AbstractEditor() version <4.10.00093>", 1);
        
        // In standalone mode the VpnLocalEditor subclass gets a narrower 620-pixel frame, and
        // every other editor gets 920 by 720.
        if (true == AcGlobals.isStandalone()) {
            if (this instanceof VpnLocalEditor) {
                this.setPreferredSize(new Dimension(620, 720));
            } else {
                this.setPreferredSize(new Dimension(920, 720));
            }
        }
	    // The focus listener clears the root pane's default button only while this counter is
	    // below 3.
	    defaultButtonCounter = 0;
        mainPanel = new JPanel();
        currentInformationPanel = new JPanel(new BorderLayout());
        rightPanelHolder = new JPanel(new BorderLayout());
        treePanel =  new JPanel();
        rightPanel = new JScrollPane();
        bottomPanel = new JPanel();
	}
	


	/**
	 * Takes effect the next time a chooser opens, because xmlFileFilter is read on each dialog.
	 */
	protected void overrideFileFilter(FileFilter filter) {
	    xmlFileFilter = filter;
	}
	
	protected String editorAboutText() {
        return "Cisco AnyConnect Profile Editor Version 4.10.00093"
            +"\n" + editorCopyrightText();
	}
	
	protected String editorCopyrightText() {
        return "Copyright 2009-2021 Cisco Systems, Inc. All Rights Reserved";
	}
	
	/**
	 * Must run before createMainPanel, which places ciscoLabel, selectPanel and, in standalone
	 * mode, helpButton; helpButton stays null outside standalone mode, and createMainPanel only
	 * adds it there.
	 */
	protected void initComponents () {
	    
        AcGlobals.debugMsg("AbstractEditor().initComponents()");

	    
        if ( AcGlobals.isStandalone() ) {
            helpButton = new JButton("Help");
            String iconFilename = "information.png";
            // The icon is scaled to 16 by 16; if the file fails to load, the button shows only its
            // text and the failure is logged.
            Image image = ProfileEditorCtrl.loadImageFromFile(iconFilename);
            if (image != null) {    
                ImageIcon icon = new ImageIcon(image.getScaledInstance(16, 16, Image.SCALE_SMOOTH));
                helpButton.setIcon(icon);
            }
            else {
                AcGlobals.debugMsg("ProfileEditorCtrl Load icon image failed " + iconFilename);
            }
            
            helpButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed (java.awt.event.ActionEvent event) {
                    openCurrentHelpFile();
                }
            });
        }
        
        //labels that display information about the current profile
        profileNameText = new JTextField("Untitled", 50);
        // Read-only and borderless, so it looks like a label; setProfileNameLabel supplies its
        // text.
        profileNameText.setEditable(false);
        profileNameText.setBorder(null);
        profileNameText.setFont(new Font("Arial", Font.BOLD, 15));
        
        JLabel lab = new JLabel("Profile: ");
        lab.setFont(new Font("Arial", Font.BOLD, 15));
        selectPanel = new JPanel();
        selectPanel.setLayout(new BoxLayout(selectPanel, BoxLayout.X_AXIS));
        selectPanel.add(lab);
        selectPanel.add(Box.createHorizontalStrut(5));
        selectPanel.add(profileNameText);
        selectPanel.add(Box.createHorizontalStrut(10));
        // Embedded mode has no menu bar, so About becomes a blue clickable label; it passes a null
        // event, which aboutActionPerformed never reads.
        if ( ! AcGlobals.isStandalone () ) {
            JLabel about = new JLabel("About");
            about.setForeground(Color.blue);
            about.addMouseListener(new MouseAdapter(){
                public void mouseClicked(MouseEvent e) {
                    aboutActionPerformed (null);
                }
            });
            selectPanel.add(about);
            selectPanel.add(Box.createHorizontalStrut(10));
        }

        ciscoLabel = new JLabel ("Cisco AnyConnect Profile Editor");
        ciscoLabel.setFont(new Font("Arial", Font.BOLD, 16));
        
        // The menu bar and its items exist only in standalone mode; in embedded mode those fields
        // stay null.
        if ( AcGlobals.isStandalone () ) {
	        mainMenu = new JMenuBar();
	        fileMenu = new JMenu();
	        newProfile = new JMenuItem();
	        open = new JMenuItem();
	        save = new JMenuItem();
	        saveAs = new JMenuItem();
	        exit = new JMenuItem();
	        helpMenu = new JMenu();
	        about = new JMenuItem();
            generalHelp = new JMenuItem();
            openReadme = new JMenuItem();
            detailedDescriptions = new JMenuItem();
	
	        //File Menu
	        fileMenu.setText("File");
	        fileMenu.addActionListener(new java.awt.event.ActionListener() {
	            public void actionPerformed(java.awt.event.ActionEvent evt) {
	            }
	        });
	
	        //New
	        newProfile.setText("New");
	        newProfile.addActionListener(new java.awt.event.ActionListener() {
	            public void actionPerformed(java.awt.event.ActionEvent evt) {
	                // Every File action first asks isSafeForContextSwitch with a null panel and
	                // prompting on; a false answer abandons the action. The base always answers
	                // true, so only subclasses can veto.
	                if( !isSafeForContextSwitch(null, true) )
	                    return;
	                newProfileActionPerformed(evt);
	            }
	        });
	        fileMenu.add(newProfile);
	        
	        //Open
	        open.setText("Open...");
	        open.addActionListener(new java.awt.event.ActionListener() {
	            public void actionPerformed(java.awt.event.ActionEvent evt) {
	                if( !isSafeForContextSwitch(null, true) )
	                    return;
	                openActionPerformed(evt);
	            }
	        });
	        fileMenu.add(open);
	        
	
	        //Save
	        save.setText("Save");
	        save.addActionListener(new java.awt.event.ActionListener() {
	            public void actionPerformed(java.awt.event.ActionEvent evt) {
	                if( !isSafeForContextSwitch(null, true) )
	                    return;
	                saveActionPerformed(evt);
	            }
	        });
	        fileMenu.add(save);

	        //Save As
	        saveAs.setText("Save As...");
	        saveAs.addActionListener(new java.awt.event.ActionListener() {
	            public void actionPerformed(java.awt.event.ActionEvent evt) {
	                if( !isSafeForContextSwitch(null, true) )
	                    return;
	                saveAsActionPerformed(evt);
	            }
	        });
	        fileMenu.add(saveAs);
	
	        //Exit
	        exit.setText("Exit");
	        // Exit takes the same veto check and then runs exitActionPerformed, which offers to
	        // save before quitting.
	        exit.addActionListener(new java.awt.event.ActionListener() {
	            public void actionPerformed(java.awt.event.ActionEvent evt) {
	                if( !isSafeForContextSwitch(null, true) )
	                    return;
	                exitActionPerformed(evt);
	            }
	        });

	        fileMenu.addSeparator();        
	        fileMenu.add(exit);

            mainMenu.add(fileMenu);
            
            // Help Menu
            helpMenu.setText("Help");
            
            //Help Contents and Index
            generalHelp.setText("Help Contents and Index");
            generalHelp.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    openGeneralHelpFile();
                }
            });
            
            // Profile Editor Readme
            openReadme.setText("Profile Editor Readme");
            openReadme.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    openReadmeFile();
                }
            });

            //About
            about.setText("About...");
            about.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    aboutActionPerformed(evt);
                }
            });
            
            helpMenu.add(openReadme); 
            helpMenu.add(generalHelp); 
            helpMenu.addSeparator();
            helpMenu.add(about); 
            
           
            mainMenu.add(helpMenu);
	
	        this.setJMenuBar(mainMenu);
        }
              
        // In standalone mode the window listener below replaces this with DO_NOTHING_ON_CLOSE on
        // the first close attempt, so that listener decides whether the application quits.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setBackground(bkgColor);
        
        // mainPanel fills the content pane: default minimum width, preferred 602, and no upper
        // bound horizontally.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()

            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, 602, Short.MAX_VALUE)))));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addComponent(mainPanel)));
        
        if ( AcGlobals.isStandalone() ) {
	        addWindowListener(new java.awt.event.WindowAdapter() {
	            public void windowClosing(java.awt.event.WindowEvent evt) {
	                // JFrame runs window listeners before it applies the default close operation,
	                // so switching to DO_NOTHING here keeps the window open whenever this handler
	                // returns early.
	                setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	                if( !isSafeForContextSwitch(null, true) )
	                    return;
	                if (hasChanged() == true){
	                    int option = JOptionPane.showOptionDialog(AbstractEditor.this, "Do you want to save the profile before exiting?",
	                            "AnyConnect Client Profile Editor", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
	                    // Choosing Yes saves and then exits, unless save(true) returns false.
	                    // Choosing No exits without saving.
	                    if (option == JOptionPane.YES_OPTION) {
	                        if (!save(true))
	                            return;
	                    }
	                    else if (option == JOptionPane.CANCEL_OPTION)
	                        return;
	
	                }
	                // Reached after No, after a successful save, or when nothing has changed; any
	                // dialog result other than Yes or Cancel also lands here.
	                System.exit(0);
	            }
	        });
        }
    }
	
	/**
	 * Both arguments must be non-null for anything to happen, but only infoText is displayed;
	 * exceptionText serves only as that gate.
	 */
	protected void setCiscoLabel (String exceptionText, String infoText) {
	    if ((null == exceptionText) || (null == infoText))
	        return;
	    
	    ciscoLabel.setText(infoText);
	}

	public static java.awt.Color getBackgroundColor() {
        return bkgColor;
    }
    
    /**
     * Sets the control file if a parent wants to send one
     * @param control
     */
    public void setProfileEditorCtrl(ProfileEditorCtrl control) {
        this.control = control;
    }
    
    public ProfileEditorCtrl getProfileEditorCtrl(){
    	return this.control;
    }
    
    public JPanel getCurrentPanel(){
        return currentPanel;
    }
    
    /**
     * Returns null for an unknown name; a stored value that is not a JPanel makes the cast throw.
     */
    public JPanel getPanel(String name){
    	return (JPanel)panelMap.get(name);
    }

    
    /*************************************************************
	 * <pre>
	 * DetailedDescription:
	 *          This method is used to load the images for the editor
	 *          into a hashmap that can be accessed.
	 * </pre>
	 *************************************************************/ 
    public void loadImages(){
        AcGlobals.debugMsg("AbstractEditor.loadImages()");
        String[][] iconArray = this.getIconArray();
        if(iconArray == null)
            return;

        Image[] images = new Image[iconArray.length + 2];
        int imageCounter = 0;
	    for(imageCounter = 0; imageCounter < iconArray.length; imageCounter++){
        	images[imageCounter] = ProfileEditorCtrl.loadImageFromFile(iconArray[imageCounter][1]);
        	if (images[imageCounter] != null)   
                imageMap.put(iconArray[imageCounter][0], new ImageIcon(images[imageCounter]));
        	else
        	    AcGlobals.debugMsg("ProfileEditorCtrl Load icon image failed " + iconArray[imageCounter][1]);
        }
            
        

        images[imageCounter] = ProfileEditorCtrl.loadImageFromFile(getAppIcon());
        if (images[imageCounter] != null) {
            imageMap.put(PE_LOGO, new ImageIcon(images[imageCounter]));
            imageCounter++;
        }
        images[imageCounter] = ProfileEditorCtrl.loadImageFromFile(getAppIconTrimmed());
        if (images[imageCounter] != null) {
            imageMap.put(AC_TRIMMED_LOGO, new ImageIcon(images[imageCounter]));
        }
        
        // The static appIcon comes from the AC_TRIMMED_LOGO entry, so the trimmed logo must have
        // loaded; the About dialog also reuses this image.
        appIcon = ((ImageIcon)imageMap.get(AC_TRIMMED_LOGO)).getImage();   
        this.setIconImage(appIcon);
        
        
    }
    /**
     * Attaches change tracking only to components already inside the stored panels, so call it
     * after the panels are built; mainPanel is skipped if it appears in the map.
     */
    public void registerPanels() {
    	AcGlobals.debugMsg("AbstractEditor.registerPanels()");
    	Collection collect = panelMap.values();
    	Iterator valueIter = collect.iterator();
    	while(valueIter.hasNext())
    	    {
                Object panel = valueIter.next();
                if (mainPanel != panel)
                    registerListenerForChanges((JPanel)panel);
    	    }
    }
    
    
    /*************************************************************
	 * Recursively adds focus listener and one of 
	 * either (KeyListener || ItemListener || ActionListener || ListDataListener || TableModelListener)
	 * to every component
	 * NOTE: A component may not implement just one listener.  
	 * Ensure only "else if" statements  on the if statements
	 * 
	 * @param c - current container that should be recursively searched for children
	 *************************************************************/ 
	public void registerListenerForChanges(Container c){
	    // Builds the listeners on first use, so this method also works when addListeners has not
	    // been called.
	    if (null == itemListener)
            addListeners();
		Component [] comArray = c.getComponents();
		for(int i = 0; i < comArray.length; i++){
            comArray[i].addFocusListener(focusListener);
			if (comArray[i] instanceof JTextField){
				((JTextField)comArray[i]).addKeyListener(keyListener);
			} else if (comArray[i] instanceof JComboBox){
				((JComboBox)comArray[i]).addItemListener(itemListener);
			} else if(comArray[i] instanceof JCheckBox){
				((JCheckBox)comArray[i]).addActionListener(actListener);
			} else if(comArray[i] instanceof JRadioButton) {
				((JRadioButton)comArray[i]).addActionListener(actListener);
			} else if(comArray[i] instanceof JButton) {
				((JButton)comArray[i]).addActionListener(actListener);
			} else if(comArray[i] instanceof JList) {
				((JList)comArray[i]).getModel().addListDataListener(listDataListener);
			} else if(comArray[i] instanceof JTable) {
				((JTable)comArray[i]).getModel().addTableModelListener(tblModelListener);
			} else if(comArray[i] instanceof Container) {
				this.registerListenerForChanges((Container)comArray[i]);
			}
		}
	}
	
	/**
	 * Central sink for every change listener: it tells the controller through setPanelChange(true)
	 * when one is present and always sets this editor's own flag.
	 */
	private void setListenerChanged() {
	    if (null != control){
	        control.setPanelChange(true);
	    }
	    this.setHasChanged(true);
	}
	
	/**
	 * Overridable file names for the two logos; both default to PE_LOGO_IMAGE.
	 */
	protected String  getAppIcon() {
	    return PE_LOGO_IMAGE;
	}

	protected String  getAppIconTrimmed() {
        return PE_LOGO_IMAGE;
    }
	
    private int defaultButtonCounter;
	/**
	 * Idempotent: the itemListener check returns at once if the set was already built.
	 */
	protected void addListeners() {
	    if (null != itemListener)
	        return;
	    
	    AcGlobals.debugMsg("AbstractEditor.addListeners");
               
        // On the first focus gain or loss of each component while currentPanel is set, clears the
        // root pane's default button, up to three times across the whole editor, and then removes
        // itself from that component; while currentPanel is null it stays attached.
        focusListener = new java.awt.event.FocusListener() {
            public void focusGained(FocusEvent focusEvent) {
                if (null != currentPanel){
                    // Clear the root pane's default button, at most three times
                    if (defaultButtonCounter < 3){
                        currentPanel.getRootPane().setDefaultButton(null);
                        defaultButtonCounter++;
                    }
                    focusEvent.getComponent().removeFocusListener(focusListener);
                }
                
            }

            public void focusLost(FocusEvent focusEvent) {
                if (null != currentPanel){
                    // Clear the root pane's default button, at most three times
                    if (defaultButtonCounter < 3){
                        currentPanel.getRootPane().setDefaultButton(null);
                        defaultButtonCounter++;
                    }
                    focusEvent.getComponent().removeFocusListener(focusListener);
                }
            }
        };
	    
	    // The item, action, table and list listeners do nothing except call setListenerChanged.
	    itemListener = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                setListenerChanged();
            }
        };
        actListener = new ActionListener(){
            public void actionPerformed(ActionEvent actionEvent) {
                setListenerChanged();
            }
        };
        tblModelListener = new TableModelListener(){
            public void tableChanged(TableModelEvent tableModelEvent) {
                setListenerChanged();
            }
        }; 
        listDataListener = new ListDataListener() {
            public void contentsChanged(ListDataEvent listDataEvent) {
                setListenerChanged();
            }

            public void intervalAdded(ListDataEvent listDataEvent) {
                setListenerChanged();
            }

            public void intervalRemoved(ListDataEvent listDataEvent) {
                setListenerChanged();
            }
        };
        // Only the tab character is ignored, so tabbing between fields does not mark the profile
        // changed; keys such as arrows report CHAR_UNDEFINED in keyPressed and still mark it.
        keyListener = new KeyListener() {
            public void keyPressed(KeyEvent keyEvent) {
                if (keyEvent.getKeyChar() == '\t'){
                    return;
                }
                else {
                    setListenerChanged();
                }
            }
            public void keyReleased(KeyEvent keyEvent) {
                if (keyEvent.getKeyChar() == '\t'){
                    return;
                }
                else {
                    setListenerChanged();
                }
            }
            public void keyTyped(KeyEvent keyEvent) {
                if (keyEvent.getKeyChar() == '\t'){
                    return;
                }
                else {
                    setListenerChanged();
                }
            }
        };
	}

	/**
	 * In standalone mode selectPanel sits under ciscoLabel on the right side; in embedded mode it
	 * goes at the top of mainPanel, wrapped with a separator below it when no tree is shown. The
	 * split pane is always created, but it is placed only when displayTreePanel returns true.
	 */
	protected void createMainPanel()
    {
        AcGlobals.debugMsg("AbstractEditor.createMainPanel()");

        //Tree Panel
        createTreePanel();
        //Right Panel
        currentInformationPanel.setPreferredSize(new Dimension(920, 50));
        currentInformationPanel.setBorder ( BorderFactory.createEmptyBorder(0, 10, 5, 0) );

        currentInformationPanel.add(ciscoLabel, BorderLayout.CENTER);
        if (AcGlobals.isStandalone())
            currentInformationPanel.add(selectPanel, BorderLayout.SOUTH);
        
        // This new scroll pane replaces the one from the constructor and is the one placed in
        // rightPanelHolder.
        rightPanel = new javax.swing.JScrollPane();
        rightPanelHolder.add(currentInformationPanel, BorderLayout.NORTH);
        rightPanelHolder.add(rightPanel, BorderLayout.CENTER);

        // Panel
        mainPanel.setPreferredSize(new Dimension(920, 680)); 
        mainPanel.setLayout(new BorderLayout(5,5));
        
        //Splitpane
        splitPane = new javax.swing.JSplitPane(JSplitPane.HORIZONTAL_SPLIT, 
                treePanel, rightPanelHolder);
        splitPane.setOneTouchExpandable(true);
        // The tree side starts 170 pixels wide, and the one-touch arrows can collapse either side.
        splitPane.setDividerLocation(170);

       if (! AcGlobals.isStandalone ()) {
            if (! displayTreePanel()) {
                JSeparator separatorProgress = new JSeparator ();
                separatorProgress.setPreferredSize (new Dimension (100, 2));
                JPanel topPanel = new JPanel (new BorderLayout());
                topPanel.add(separatorProgress, BorderLayout.SOUTH);
                topPanel.add(selectPanel, BorderLayout.CENTER);
                mainPanel.add(topPanel, BorderLayout.NORTH);
            }
            else {
                mainPanel.add(selectPanel, BorderLayout.NORTH);
            }
        }

        if (true == displayTreePanel()) {
            mainPanel.add(splitPane, BorderLayout.CENTER);
        } else {
            // Adding rightPanelHolder here moves it out of the split pane, because a Swing
            // component has only one parent.
            mainPanel.add(rightPanelHolder, BorderLayout.CENTER);
        }
        mainPanel.add(bottomPanel, BorderLayout.SOUTH);
        if (AcGlobals.isStandalone())
            bottomPanel.add(helpButton, BorderLayout.EAST);
        
        // With the root row visible, row 1 is the first node below the root.
        tree.setSelectionRow(1);
        tree.setForeground(splitPane.getForeground());
        tree.setBackground(Color.WHITE);
        treePanel.setBackground(Color.WHITE);
        // The renderer receives the tree panel's white background, set just above, as its
        // unselected cell colour.
        tree.setCellRenderer(new TreeNodeRenderer(treePanel.getBackground(), treePanel.getForeground()));
        tree.setRootVisible(true);
       
    }
    
    /**
     * Builds the full layout and then removes the tree side from the split pane, leaving only the
     * right-hand holder inside it.
     */
    protected void createMainPanelNoTree()
    {
        AcGlobals.debugMsg("AbstractEditor.createMainPanelNoTree()");
        createMainPanel();
        splitPane.remove(treePanel);
    }

	/**
	 * Subclasses override this to hide the tree; createMainPanel consults it twice when choosing
	 * the layout.
	 */
	public boolean displayTreePanel() {
	    return true;
	}
    
	/**
	 * Repeats the window-close prompt; the menu listener has already run the
	 * isSafeForContextSwitch check before calling this.
	 */
	protected void exitActionPerformed(ActionEvent evt) {
    	if (hasChanged() == true){
    		int option = JOptionPane.showOptionDialog(AbstractEditor.this, 
    				"Do you want to save the profile before exiting?",
    				"AnyConnect Client Profile Editor", 
    				JOptionPane.YES_NO_CANCEL_OPTION, 
    				JOptionPane.QUESTION_MESSAGE, null, null, null);
    		// Yes exits only if save(true) succeeds, Cancel keeps the editor open, and No or
    		// closing the dialog falls through to exit.
    		if (option == JOptionPane.YES_OPTION) {
    			if (!save(true))
    				return;
    		}
    		else if (option == JOptionPane.CANCEL_OPTION)
    			return;
    	
    	}
    	System.exit(0);
	}
    
	/**
	 * Veto hook for menu actions and window closing; the base allows every switch.
	 */
	protected boolean isSafeForContextSwitch(JPanel panel, boolean promptUser){
	    return true;
	}
	
	/**
	 * The result of save(true) is discarded here; the concrete save is expected to report its own
	 * outcome.
	 */
	protected void saveActionPerformed (java.awt.event.ActionEvent evt) {
		save(true);
		
	}

	protected void saveAsActionPerformed (java.awt.event.ActionEvent evt) {
		saveAs();
	}

	/**
	 * Builds a modal dialog with the editorAboutText in a read-only text area beside the PE_LOGO
	 * icon from imageMap, so loadImages should have run first.
	 */
	protected void aboutActionPerformed (java.awt.event.ActionEvent evt) {
	    
	    JDialog about = new JDialog();
	    JLabel lab = null;
	    JScrollPane scroll = new JScrollPane();
	    JTextArea area = new JTextArea();
	    
	    about.setTitle("About");
	    about.setMinimumSize(new Dimension(650, 80));
	    about.setIconImage (appIcon);
	    lab = new JLabel((ImageIcon)imageMap.get(PE_LOGO));
	    lab.setBorder(BorderFactory.createLoweredBevelBorder());
	       
	    //text field info
	    area.setColumns(20);
	    area.setEditable(false);
	    int lineCount = area.getLineCount();
	    if (lineCount > 5) {
	        lineCount = 5;
	    }
	    area.setRows(lineCount+1);
	    
	    area.setText(editorAboutText());
	    area.setOpaque(false);
	    scroll.setViewportView(area);
	    
	    GroupLayout layout = new GroupLayout(about.getContentPane());
	    about.getContentPane().setLayout(layout);
	    layout.setHorizontalGroup(
                layout.createSequentialGroup()
                .addContainerGap(10, 10)
                .addComponent(scroll)
                .addComponent(lab).
                addContainerGap(10, 10)
	    );
	    layout.setVerticalGroup(
                layout.createSequentialGroup()
                .addContainerGap(10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(scroll)
                        .addComponent(lab))
                        .addContainerGap(10, 10)
	    );
	    
	    // Centres the dialog over this frame. setMinimumSize has already grown it to 650 by 80, so
	    // for a 920 by 720 frame at (100, 50) the dialog lands at x = (920 - 650) / 2 + 100 = 235
	    // and y = (720 - 80) / 2 + 50 = 370.
	    Dimension mainSize = this.getSize();
	    // Because the dialog is modal, setVisible(true) below blocks until the user closes it.
	    about.setModal(true);
	    Dimension labSize = about.getSize();
	    int width = labSize.width;
	    int height = labSize.height;
	    about.setLocation((mainSize.width-width)/2 + this.getX(), (mainSize.height-height)/2 + this.getY());
	    
	    about.pack();
	    about.setVisible(true);
	    
	}

	/*************************************************************
	 * Uses the xsd file schemaPath to validate the profile 
	 * @param schemaPath - path of where to find the xsd
	 * @param profile - File of the profile that is going to be checked for validity
	 * @param - rc - the result code
	 * @return returns null if it is valid, the Exception otherwise
	 *************************************************************/ 	
	public Exception validateProfile (String schemaPath, java.io.File profile, StringBuffer rc) {
	    String errStr = null;
	    Exception exc = null;
	    // A new AcProfileUtils is built on every call with the current controller; no validator
	    // state is kept between calls.
	    AcProfileUtils utils = new AcProfileUtils(control);
	    // A null profile, such as a temp file that could not be made, fails as an invalid file. The
	    // check result comes back through rc, and a non-null return means the profile is invalid.
	    exc = utils.validateProfile(schemaPath, null == profile ? null : profile.getAbsolutePath(), rc);
	    return exc;
	}

	/**
	 * Same contract as the File overload: null means valid, details go into rc, and the stream
	 * comes from the caller.
	 */
	public Exception validateProfile (String schemaPath, java.io.InputStream profile, StringBuffer rc) {
        Exception exc = null;
        AcProfileUtils utils = new AcProfileUtils(control);
        exc = utils.validateProfile(schemaPath, profile, rc);
        return exc;
    }

	public Schema getSchema (String schemaFilePath) {
	    AcProfileUtils utils = new AcProfileUtils(control);
	    return utils.getSchema(schemaFilePath);
	}
	
	/*************************************************************
	 * <pre>
	 * DetailedDescription:
	 *        This method simply takes an error message, and formats it to be no more than
	 *        100 characters per line
	 * </pre>
	 *************************************************************/ 
	public void errMessageFormatter(String msgIn, ErrorType ...errorType){
        int startIndex = 0;             //start index in the msg
        int endIndex = 0;               //end index in the msg
        int inLength = msgIn.length();  //overall msg length
        String msgOut = "";             //formatted msg
        int maxLength = 100;  

        // The loop continues only while more than maxLength characters remain, so an empty or
        // short message goes straight to the tail append.
        while (inLength-startIndex > maxLength) { //go until we run out of the msg
            ///find the next space in the msg
            endIndex = startIndex+maxLength; 
            while(msgIn.charAt(endIndex) != ' ') {
                if(--endIndex == startIndex) {
                    // We went to much further down string with no space,
                    // bump up max length
                    maxLength += 10;
                    endIndex = startIndex+maxLength;
                    if (endIndex >= inLength) {
                        // no space in the rest of the msg, take all of it
                        endIndex = inLength;
                        break;
                    }
                }
            }
                      
            //add a substring from the start index to the found space to the out msg. Add a newline char at the end
            msgOut += msgIn.substring(startIndex, endIndex) + "\n";
            startIndex = endIndex;
        }
        // add the rest of the substring from the startIndex to the end
        msgOut += msgIn.substring(startIndex, inLength);
        
        // The header is added only when the first errorType is SCHEMA_VALIDATION and the text does
        // not already begin with it; the debug log below records the message without the header.
        String msgHeader = "";
        if (errorType.length > 0 && ErrorType.SCHEMA_VALIDATION == errorType[0] &&
            !msgOut.startsWith(MSG_STANDARD_INVALID_XML)) {
                msgHeader = MSG_STANDARD_INVALID_XML + "\n";
        }
             
        JOptionPane.showMessageDialog(this,msgHeader + msgOut,"Error",JOptionPane.ERROR_MESSAGE);
        AcGlobals.debugMsg(msgOut);
	}
	
	/**
	 * An inner class, so it reads the enclosing editor's imageMap; one renderer component is
	 * reused for every cell.
	 */
	class TreeNodeRenderer extends DefaultTreeCellRenderer {
	    Color bkgground;
	    Color foreground;

	    public TreeNodeRenderer(Color bkg, Color fgnd) {
	        this.bkgground = bkg;
	        this.foreground = fgnd;
	    }

	    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,boolean exp, boolean leaf, int row,
	                                                  boolean hasFocus) {
	        
	        //run parent's metjod
	        super.getTreeCellRendererComponent(tree, value, sel,
	                exp, leaf, row, hasFocus);
	        
                // Unselected cells use the background given at construction, and selected cells
                // use light grey.
                if (!sel) {
                    setBackground(this.bkgground);
                }
                else {
                    setBackground(Color.LIGHT_GRAY);
                }

                
	        //set the icons
	        try {
	            if(imageMap != null){
	                ImageIcon icon = null;
	                Object val = null;
	                // The node must be a DefaultMutableTreeNode with a String user object;
	                // anything else throws here, and the catch below prints the trace instead of
	                // failing the paint.
	                DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
	                if(leaf){
	                    icon = (ImageIcon)imageMap.get((String)node.getUserObject());
	                } else {
	                    icon = (ImageIcon)imageMap.get((String)node.getUserObject());
	                }
	                
	                // When the key is missing, the leaf or folder icon chosen by the superclass
	                // call stays in place.
	                if(icon != null)
	                    this.setIcon(icon);
	                else
	                    System.out.println("No icon for " + (String)node.getUserObject());
	            } else {
	                System.out.println("Image map is null");
	            }
	        } catch (Exception e) {
                e.printStackTrace();
            }

	        //set fonts and color
	        setForeground(this.foreground);
	        // JLabel is not opaque by default, so this makes the background chosen above actually
	        // paint.
	        setOpaque(true);
	        setFont(UIManager.getFont("Label.font"));

	        return this;
	    }
	    

	}
	/**
	 * Subclasses may override this to use their own notion of unsaved changes; every call is
	 * logged.
	 */
	protected boolean hasChanged() {
	    AcGlobals.debugMsg("AbstractEditor.hasChanged");
	    return hasEditorChanged;
	}
	
	/**
	 * Callers pass false after a successful save or load to clear the prompt state; the editor's
	 * listeners only ever pass true.
	 */
	public void setHasChanged(boolean val) {
	    hasEditorChanged = val;
	}
	
	protected File openProfileSelect(String title) {
	    return openProfileSelect(title, null);
	}
	
	/**
	 * Offers to save first when changed; Cancel or a failed save returns null. A selected file
	 * that does not exist shows an error and reopens the chooser, which starts again in
	 * currentDir. Cancel returns null, and any other result, such as ERROR_OPTION, reopens the
	 * chooser.
	 */
	protected File openProfileSelect(String title, File currentDir) {
	    if (hasChanged()){
            int option = JOptionPane.showOptionDialog(AbstractEditor.this, 
                    "Do you want to save the current profile?",
                    title, 
                    JOptionPane.YES_NO_CANCEL_OPTION, 
                    JOptionPane.QUESTION_MESSAGE, null, null, null);
            // After Yes, the open dialog continues only if save(true) succeeds.
            if (option == JOptionPane.YES_OPTION) {
                if (!save(true))
                    return null;
            }
            else if (option == JOptionPane.CANCEL_OPTION)
                return null;
        }
        
        //handles the needs for open a file
        boolean done = false;
        while (!done){
            JFileChooser profileChooser;
            if (null == currentDir)
                profileChooser = new JFileChooser();
            else
                profileChooser = new JFileChooser(currentDir);
            profileChooser.addChoosableFileFilter(xmlFileFilter);
            int result = profileChooser.showOpenDialog(this);
            if (result == JFileChooser.APPROVE_OPTION){
                    
                java.io.File pathname = profileChooser.getSelectedFile();
                if (!pathname.exists()){
                    JOptionPane.showMessageDialog(this, 
                            "File does not exist",
                            "Error",
                            JOptionPane.ERROR_MESSAGE);
                } else {
                    java.io.File file = pathname;
                    return file;
                }
            } //end if not cancelled
            if (result == JFileChooser.CANCEL_OPTION){
                done = true;
                return null;
            }
        }
        return null;
    }
	    
	
	/**
	 * Returns true when the caller may replace the current profile: nothing changed, No, a
	 * successful save, or the dialog closed. Cancel or a failed save returns false.
	 */
	protected boolean newProfileDialog(String title) {
	    if (hasChanged()){
            int option = JOptionPane.showOptionDialog(AbstractEditor.this, 
                    "Do you want to save the current profile?",
                    title, 
                    JOptionPane.YES_NO_CANCEL_OPTION, 
                    JOptionPane.QUESTION_MESSAGE, null, null, null);
            if (option == JOptionPane.YES_OPTION) {
                if (!save(true))
                    return false;
            }
            else if (option == JOptionPane.CANCEL_OPTION)
                return false;
        }
        return true;
	}
	
	  /*************************************************************
	 * <pre>
	 * DetailedDescription:
	 *          Sets up and runs the JFileChooser to return the file that is chosen
	 *          Makes sure the extension is set, and handles warnings to the user
	 *          about overwriting a currently existing profile.
	 *          A filename with an empty prefix (just ".xml") is rejected.
	 * </pre>
	 *************************************************************/ 
	public File saveAsSelect (String titleExt) {
	    return saveAsSelect(titleExt, null);
	}
	
	public File saveAsSelect (String titleExt, File currentDir) {
	    AcGlobals.debugMsg("Saving as \"" + titleExt, 2);

	    JFileChooser fc;
	    if (null == currentDir) {
	        fc = new JFileChooser();
	    }
	    else {
	        fc = new JFileChooser(currentDir);
	    }
	    
	    fc.addChoosableFileFilter(xmlFileFilter);
	    // Pre-selects ".xml" so the user types only the prefix; accepting it unchanged gives an
	    // empty prefix, which the check below rejects.
	    fc.setSelectedFile(new File(".xml"));
	    int retVal = fc.showSaveDialog(this);
	    if (retVal == JFileChooser.APPROVE_OPTION)
	    {
	        // Check for no prefix
	        File selectedFile = fc.getSelectedFile();
	        String fname = selectedFile.getName(); 
	        // The prefix is everything before the last dot, or the whole name when there is no
	        // dot: "vpn.xml" gives "vpn", while ".xml" and "  .xml" give blank prefixes that are
	        // rejected.
	        int index = fname.lastIndexOf(".");
	        if(index == -1) {
	            index = fname.length();
	        }
	        String namePart = fname.substring(0, index);
	        if (namePart.trim().isEmpty()) {
	            // No prefix entered
	            errMessageFormatter(MSG_NONEMPTY_PREFIX);
	            return null;
	        }
	        
	        
	        //request file from dialog box
	        File pathname = AcGlobals.forceFileExtension (
	                selectedFile, ".xml");
	        // Yes falls through and returns the existing path, which the caller will overwrite.
	        if (null != pathname && pathname.exists()) {
	            int choice = JOptionPane.showOptionDialog(this, 
	                    "This file exists already. Do you want to overwrite it?",
	                    titleExt, 
	                    JOptionPane.YES_NO_OPTION, 
	                    JOptionPane.QUESTION_MESSAGE, null, null, null);
	            // Answering No restarts the dialog from the default directory, because the
	            // directory given by the caller is dropped. Closing the dialog returns null,
	            // as if the save had been cancelled.
	            if (choice == JOptionPane.NO_OPTION)
	                return saveAsSelect (titleExt);
	            else if (choice == JOptionPane.CLOSED_OPTION)
	                return null;
	        }
	        AcGlobals.debugMsg("Final file name: " + pathname.getAbsolutePath(), 2);
	        return pathname;
	    }
	    return null;
	}
	
	/**
	 * Names longer than 63 characters show "..." plus their last 60 characters, so a 70-character
	 * path displays characters 10 to 69 after the dots, 63 characters in all.
	 */
	protected void setProfileNameLabel(String profileName) {
		if(profileName == null || profileName.length() == 0){
			profileNameText.setText("Untitled");
		} else {
			if (profileName.length() > 63)
                profileNameText.setText("..." + profileName.substring(profileName.length() - 60, profileName.length()));
            else
                profileNameText.setText(profileName);
        }
	}
   
    /*
     * Opens the index page of the help documentation
     */
    private void openGeneralHelpFile() {
        try {
            String path = AcHelpMapManager.getURIBaseHelpPath();
            String url = URI.create(path + "/index.html").toString();
            BrowserLaunch.openURL(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Opens the help page for the current help tag
     */
    private void openCurrentHelpFile() {
        try {
            String tag = getHelpTag();
            String relativePathName = AcHelpMapManager.getHelpFilename(tag);

            relativePathName = relativePathName.replace("/ProfileEditorHelp/", "");

            String path = AcHelpMapManager.getURIBaseHelpPath();
            String url = URI.create(path + "/" + relativePathName).toString();
            BrowserLaunch.openURL(url);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane
                    .showMessageDialog(
                            this,
                            "Unable to open the help document for the current panel.\n"
                                    + "You may find the full help documentation by going to the Help Menu at the top and choosing Profile Editor Documentation",
                            "Unable to open context based help",
                            JOptionPane.INFORMATION_MESSAGE);
        }
      
     

     }
    
    /**
     * Final public-to-subclass entry point, because openReadmeFile itself is private.
     */
    protected final void launchReadMe() {
        openReadmeFile();
    }
    private void openReadmeFile() {

        try {
            String path = AcHelpMapManager.getURIBaseHelpPath();
            // The readme URI is derived from the help base by replacing its
            // "help/ProfileEditorHelp" part with "README.txt"; a base without that text is opened
            // unchanged.
            path = path.replace("help/ProfileEditorHelp", "README.txt");
            String url = URI.create(path).toString();
            BrowserLaunch.openURL(url);
        } catch (Exception e) {
            System.err.println("Could not open the readme file");
            e.printStackTrace();
        }
    }
    
    /**
     * True only for a non-null name that does not exist as a local file; a null name, or one that
     * exists, gives false.
     */
    protected final boolean isFilenameOnServerFlash(String filename) {
        File f = null;
        boolean flag = false;
        if (null != filename)
        {
            f = new File(filename);
            if (!f.exists()) {
                flag = true;
            }
        }
        return flag; 
    }
}
