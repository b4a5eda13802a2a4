/*
 * Edits network profiles stored as XML in a Swing window, where a tree of five entries chooses
 * which panel fills the right side of a split pane. A DataModel holds the profile data and a
 * DataMapper copies it into the panels. Loading goes through the inner ProfileXMLLayer2, which
 * parses the file, reads its version attributes, picks a schema, validates a second read of the
 * file, and only then resets the model and panels and ingests the document. Saving unloads panel
 * data into the model, validates a temporary copy, may ask about stored passwords, and writes
 * through the model. Both paths report failure in the shared validationError, validationMessage
 * and validationException fields, which callers test and then clear.
 */
package com.cisco.acprofile.Layer2;

import com.cisco.acprofile.AbstractEditor;
import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.ProfileEditorCtrl;
import com.cisco.acprofile.ValidatingPanelInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.xml.sax.SAXParseException;

public class Layer2ProfileEditor extends AbstractEditor {
	
	public Layer2ProfileEditor(ProfileEditorCtrl control) {
		super(control);
		commonConstructor();
	}
	
	/**
	 * Order matters here: editor must be set before initComponents, whose editor.debugOutln calls
	 * would otherwise dereference null. dm must exist before the DataMapper that wraps it.
	 * initComponents creates the four page panels that the maps below refer to.
	 */
	private void commonConstructor() {
		overrideFileFilter(new NAMFileFilter("XML file *.xml", "xml", "XML"));

		editor = this;
		loadImages();
		dm = new DataModel(this);
		dm.loadDefaultValuesFromFile();				// load default values
		mapper = new DataMapper(dm, this);

		initComponents();

		// map tree entries to their panels and row indexes
		panelMap.put(LAYER2_PANEL, mainPanel);
		// The row indexes follow the order in which createTreePanel adds the children, with the
		// root at row 0; setTreePanelToView passes them to setSelectionRow, so both places must
		// change together.
		panelIndexMap.put(LAYER2_PANEL, 0);
		panelMap.put(CLIENT_POLICY_PANEL, pnlClientPolicy12);
		panelIndexMap.put(CLIENT_POLICY_PANEL, 1);
		panelMap.put(AUTH_POLICY_PANEL, pnlAuthPolicy12);
		panelIndexMap.put(AUTH_POLICY_PANEL, 2);
		panelMap.put(NETWORKS_PANEL, pnlNetworks12);
		panelIndexMap.put(NETWORKS_PANEL, 3);
		panelMap.put(NETWORK_ORDER_PANEL, pnlNetworkOrder);
		panelIndexMap.put(NETWORK_ORDER_PANEL, 4);

		addListeners();

		// Set last, so the title set during initComponents sees a null currentPanel and uses an
		// empty label.
		currentPanel = mainPanel;
	}

	/**
	 * No control object is passed here; the tree listener checks control for null before using it.
	 */
	public Layer2ProfileEditor() {
		commonConstructor();
	}
	
	/**
	 * Options are matched case-insensitively, so "-d" and "-D" are the same. Each option that does
	 * its work ends the process, so the editor window is built only when no such option completes.
	 */
	public Layer2ProfileEditor(ProfileEditorCtrl control, String[] args) {
		super(control);
		
		// When '-d' option is specified, all debug outputs will be displayed in
		// console.
		bDebug = false;

		// Options are read in order, so "-d" turns on debug output for a later "-t" but not for an
		// earlier one, because "-t" exits first.
		for (int index = 0; index < args.length; index++) {
			// Set to show debug messages
			if (args[index].toUpperCase().equals("-D")) {
				bDebug = true;
			} 
			// Sign a profile
			else if (args[index].toUpperCase().equals("-S")) {
				// "-S" needs two following arguments; with fewer it is skipped and the loop goes
				// on, reading those later arguments as options too.
				if (args.length > index+2) {
					editor = this;
					new L2Sign().sign(new File(args[index+1]), new File(args[index+2]));
					System.exit(0);
				}
			}
			// Read a test profile and save as "_t"
			else if (args[index].toUpperCase().equals("-T")) {
				// The panels are never built on this path, so the profile is loaded with
				// loadDataOnly true and written with mustHaveFileName true, which skips unloading
				// panel data. For input "p.xml" the output is "p.xml_t".
				if (args.length > index+1) {
					editor = this;
					dm = new DataModel(this);
					mapper = new DataMapper(dm, this);
					new ProfileXMLLayer2(new File(args[index+1]), true);
					writeProfileToFile(new File(args[index+1]+"_t"), true);
					System.exit(0);
				}
			}
		}
		
		editor = this;
		debugOutln("Layer2ProfileEditor(debug)");
		commonConstructor();
	}

	/**
	 * Returns false when the target (or current, when target is null) is the Networks panel with
	 * its network list hidden, the state the alert describes as a network still being edited.
	 * bFlag only decides whether that alert is shown.
	 */
	protected boolean isSafeForContextSwitch(JPanel targetPanel, boolean bFlag) {
		editor.debugOutln("Layer2ProfileEditor isSafeForContextSwitch()");
		JPanel panel = targetPanel==null?getCurrentPanel():targetPanel;
		if (panel instanceof NetworksPanel)
			if (!((NetworksPanel)panel).paneNetworkList.isVisible()) {
				if (bFlag) showNetworkEditAlert();
				return false;
			}
		return true;
	}

	void showNetworkEditAlert() {
		JOptionPane.showMessageDialog(null,
				"Please complete or cancel the network being edited.",
				"Alert", javax.swing.JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Builds a root with four children; the child objects are kept in fields because the listener
	 * picks the panel by comparing node identity, not text.
	 */
	protected void createTreePanel() {
		editor.debugOutln("Layer2ProfileEditor.createTreePanel()");
		topTreeNode = new DefaultMutableTreeNode(LAYER2_PANEL);

		clientPolicyNode = new DefaultMutableTreeNode(CLIENT_POLICY_PANEL);
		clientPolicyNode.setUserObject(CLIENT_POLICY_PANEL);
		topTreeNode.add(clientPolicyNode);

		authPolicyNode = new DefaultMutableTreeNode(AUTH_POLICY_PANEL);
		authPolicyNode.setUserObject(AUTH_POLICY_PANEL);
		topTreeNode.add(authPolicyNode);

		networkNode = new DefaultMutableTreeNode(NETWORKS_PANEL);
		networkNode.setUserObject(NETWORKS_PANEL);
		topTreeNode.add(networkNode);

		networkOrderNode = new DefaultMutableTreeNode(NETWORK_ORDER_PANEL);
		networkOrderNode.setUserObject(NETWORK_ORDER_PANEL);
		topTreeNode.add(networkOrderNode);

		tree = new JTree(topTreeNode);
		treePanel.add(tree);

		// Single selection lets the listener treat getLastSelectedPathComponent as the one chosen
		// node.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		//Listen for when the selection changes.
		TreeSelectionListener treeListener = new TreeSelectionListener(){
			public void valueChanged(TreeSelectionEvent e) {

				DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();

				// Null when the selection is cleared.
				if (node == null) return;

				if (node == clientPolicyNode) {
					currentPanel = pnlClientPolicy12;
					setCiscoLabel(LAYER2_TITLE, node.getUserObject().toString());
				} else if (node == (Object)authPolicyNode) {
					currentPanel = pnlAuthPolicy12;
					setCiscoLabel(LAYER2_TITLE, node.getUserObject().toString());
				} else if (node == (Object)networkNode) {
					currentPanel = pnlNetworks12;
					setCiscoLabel(LAYER2_TITLE, node.getUserObject().toString());
				} else if (node == (Object)networkOrderNode) {
					currentPanel = pnlNetworkOrder;
					setCiscoLabel(LAYER2_TITLE, node.getUserObject().toString());
				} else {
					// Selecting the root leaves the displayed panel unchanged.
					return;
				}

				// The divider position is saved before the right side is swapped and restored
				// after, so switching pages keeps the split where the user left it.
				int x = splitPane.getDividerLocation();
				rightPanelHolder.remove(rightPanel);
				// Each switch wraps the chosen panel in a new scroll pane, replacing the old
				// wrapper in the holder.
				rightPanel = new JScrollPane(currentPanel);
				if (null != control) control.currentPanel = currentPanel;
				rightPanelHolder.add(rightPanel,BorderLayout.CENTER);
				rightPanelHolder.repaint();

				splitPane.setRightComponent(rightPanelHolder);
				splitPane.setDividerLocation(x);
				splitPane.repaint();

				// Clears the window's default button, so Enter activates no button after the page
				// change.
				currentPanel.getRootPane().setDefaultButton(null);
				
			}

		};

		tree.addTreeSelectionListener(treeListener);

	}

	/**
	 * Calls the base setup first, then creates the four page panels before createMainPanel, which
	 * needs them.
	 */
	protected void initComponents() {

		super.initComponents();

		editor.debugOutln("Layer2ProfileEditor.initComponents() started >>>");

		// initialize the Client Policy panel
		pnlClientPolicy12= new ClientPolicyPanel(this);

		// initialize the Authentication Policy panel
		pnlAuthPolicy12 = new AuthPolicyPanel(this);

		// initialize the Networks panel
		pnlNetworks12 = new NetworksPanel(this);

		// initialize the Network Groups panel
		pnlNetworkOrder = new NetworkOrderPanel(this);

		//Exit when the window is closed.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		setTitle(LAYER2_TITLE);
		// On the first call currentPanel is still null, so the header gets an empty label.
		setCiscoLabel(LAYER2_TITLE, currentPanel==null?"":currentPanel.getName());
		setBackground(bkgColor);

		createMainPanel();
		setPreferredSize(new Dimension(850, 750));

		//Display the window.
		pack();

		editor.debugOutln("Layer2ProfileEditor.initComponents() started <<<");
	}

	/**
	 * Maps the displayed panel to a help key; the Networks panel supplies its own, and any other
	 * panel, or a null result, falls back to HELP_MAIN.
	 */
	public String getHelpTag() {
		String currentXrefStr=null;
		if (currentPanel == pnlClientPolicy12) {
			currentXrefStr=HELP_CLIENT_POLICY;
		} else if (currentPanel == pnlAuthPolicy12) {
			currentXrefStr=HELP_AUTHENTICATION_POLICY;
		} else if (currentPanel == pnlNetworks12) {
			currentXrefStr=((NetworksPanel)currentPanel).getHelpTag();
		} else if (currentPanel == pnlNetworkOrder) {
			currentXrefStr=HELP_NETWORK_ORDER;
		}
		if (null == currentXrefStr) currentXrefStr=HELP_MAIN;
		return currentXrefStr;
	}
	
	/**
	 * Both arguments are only logged; loading always uses the path held by control.
	 */
	public String openProfilePath(String serviceType, String serviceDesc) {
		editor.debugOutln("Layer2ProfileEditor.openProfilePath(type) "+serviceDesc);
		return openProfilePath();
	}
	
	/**
	 * Returns null on success or a message on failure. A path on the device is fetched through
	 * control first; a missing one returns at once without touching the model.
	 */
	public String openProfilePath() {
		editor.debugOutln("Layer2ProfileEditor.openProfilePath()");
		topTreeNode.setUserObject(LAYER2_PANEL);

		String profilePath = control.getProfilePath();
		editor.debugOutln("openProfilePath <"+profilePath+">");
		if (!super.isFilenameOnServerFlash(profilePath)) {
			editor.debugOutln("Layer2ProfileEditor.openProfilePath() 1");
			profile = new File(profilePath);
			createProfile(profile);
			editor.debugOutln("Layer2ProfileEditor.openProfilePath() 2");
		} else {
			profile = control.getProfileFromFlash(profilePath);
			if (profile == null) {
				return "Profile "+profilePath+" doesnot exist on device!";
			} else {
				createProfile(profile);
			}
		}
		// validationError is set by ProfileXMLLayer2 during createProfile. On failure the three
		// error fields are cleared so the next load or save starts clean.
		if (!validationError) {
			editor.debugOutln("Layer2ProfileEditor.openProfilePath()");
			profileNameText.setText(control.getProfileName());
			isProfileAFile=true;
			return null;
		} else {
			validationError=false;
			validationMessage=null;
			validationException=null;
			editor.debugOutln("Layer2ProfileEditor.openProfilePath() validation error");
			return "profile open error...";
		}
	}

	/**
	 * The constructor does all the loading; the returned object holds nothing, and results land in
	 * dm, the panels and the validation fields.
	 */
	public ProfileXMLLayer2 createProfile(File p) {
		return new ProfileXMLLayer2(p);
		
	}

	/** asks for a profile file and tries to open it */
	protected void openActionPerformed(ActionEvent evt) {
		// A null choice means the dialog was cancelled. If loading fails, the previous file is
		// restored as the current profile.
		File p=openProfileSelect(LAYER2_TITLE, getReadDirectory());
		if (null == p) return;
		File previousProfile = profile;
		profile=p;
		new ProfileXMLLayer2(profile);
		if (!validationError) {
			setProfileNameLabel(profile.toString());
			isProfileAFile=true;
		} else {
			profile=previousProfile;
			validationError=false;
			validationMessage=null;
			validationException=null;
		}
	}

	/** if the user confirms, resets the editor to a new profile */
	protected void newProfileActionPerformed(ActionEvent evt) {
		// Resets the model, then the panels, then reloads defaults into the model and maps them
		// into the panels, the same order the constructor uses for a fresh start.
		if (true == newProfileDialog(LAYER2_TITLE)) {
			dm.resetProfile();
			resetPanels();
			dm.loadDefaultValuesFromFile();
			mapper.populateData();
			setProfileNameLabel("");
			isProfileAFile=false;
			isConverting=false;
		}
	}

	/**
	 * wrapper for doing save-before-X processing
	 */
	public boolean save(boolean bFlag) {

		// Checks run in order: current-panel validation, unfinished network edit, schema check of
		// a temporary copy, then the password warning; any failure returns false before writing.
		// bFlag controls the error dialogs of the panel and schema checks.
		if (null != currentPanel && currentPanel instanceof ValidatingPanelInterface){
			String errs =  ((ValidatingPanelInterface) currentPanel).validatePanel();
			if (null != errs) {
				if (true == bFlag) errMessageFormatter(errs + "\n\nProfile will not be saved.");
				return false;
			}
		}

		if (isProfileAFile) {
			if (!isSafeForContextSwitch(null, true)) {
				return false;
			}

			// Validate the profile before writing it
			String errMsg = checkProfile();
			if (errMsg != null) {
				if (true == bFlag) errMessageFormatter(errMsg+ "\n\nProfile will not be saved.");
				return false;
			}

			if (checkForEncryptedAlertableFields() && showEncryptionWarning) {
				if (!userSafetyValveCheck()) {
					return false;
				}
			}

			// The full write runs when dialogs are enabled or any panel has changed; otherwise the
			// other branch is taken.
			if (!bFlag && !hasChanged()) {
				writeSpecialCopyForASDMSaveOnCancel(profile);
			} else {
				writeProfileToFile(profile, false);
			}

			// A failed write sets validationError through writeProfileToFile; it is cleared here
			// so it does not leak into the next operation.
			if (validationError) {
				validationError=false;
				validationMessage=null;
				validationException=null;
				return false;
			}
			return true;
		} else {
			// A profile never opened from or saved to a file needs a target, so saveAs is used and
			// always shows its dialogs whatever bFlag is.
			return saveAs();
		}
	}


	/**
	 * Writes with panel unloading and signature reset, but the result of the write is not checked
	 * and sets no error flag.
	 */
	public void save(File file, boolean bAppendBackupTag) {
		if (null != file) {
			writeProfileToFile(file,false,bAppendBackupTag);
		}
	}

	/**
	 * asks for a target file and saves the profile to it
	 */
	public boolean saveAs() {
		if (null != currentPanel && currentPanel instanceof ValidatingPanelInterface){
			String errs =  ((ValidatingPanelInterface) currentPanel).validatePanel();
			if (null != errs) {
				errMessageFormatter(errs + "\n\nProfile will not be saved.");
				return false;
			}
		}

		if (!isSafeForContextSwitch(null, true)) {
			return false;
		}

		// The chosen file becomes the current profile before the schema check, and stays so even
		// when that check fails below.
		File p=saveAsSelect(LAYER2_TITLE, getWriteDirectory());
		if (null == p) return false;
		else profile=p;

		String msg = checkProfile();
		if (msg != null) {
			errMessageFormatter(msg + "\n\nProfile will not be saved.");
			return false;
		}

		if (checkForEncryptedAlertableFields() && showEncryptionWarning) {
			if (!userSafetyValveCheck()) {
				return false;
			}
		}

		writeProfileToFile(profile, false);

		if (!validationError) {
			setProfileNameLabel(profile.toString());
			isProfileAFile=true;
		} else {
			validationError=false;
			validationMessage=null;
			validationException=null;
			return false;
		}
		return true;
	}

	/**
	 * Only the Cancel button stops the save; closing the dialog returns CLOSED_OPTION, which is
	 * not CANCEL_OPTION and so counts as continue.
	 */
	private boolean userSafetyValveCheck() {
		int retCode = JOptionPane.showOptionDialog(this,
				"The network profile you just created contains static passwords\nor keys.  AnyConnect uses a reversible encryption with a fixed\nkey to protect passwords and keys contained in the profile.\nDo you want to continue?",
				"AnyConnect Client Profile Editor",
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, 
				null, null, null);

		return (retCode != JOptionPane.CANCEL_OPTION);
	}

	/**
	 * With a custom option array, the dialog returns the index of the pressed button: 0 for
	 * "Continue warning", which equals OK_OPTION, keeps the warning on; 1, or -1 when closed,
	 * turns it off.
	 */
	void userEncryptionWarning() {
		int retCode = JOptionPane.showOptionDialog(this,
				"The network profile you are creating contains static passwords\nor keys.  AnyConnect uses a reversible encryption with a fixed\nkey to protect passwords and keys contained in the profile.\n",
				"AnyConnect Client Profile Editor",
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.WARNING_MESSAGE, 
				null, new String[] {"Continue warning", "Stop warning"}, null);
		showEncryptionWarning = (retCode == JOptionPane.OK_OPTION);
	}

	/**
	 * Pairs each tree label with its icon file name, keyed by the same strings the tree nodes
	 * carry.
	 */
	protected String[][] getIconArray() {
		return new String[][] {
				{LAYER2_PANEL, "folder.gif"}, 
				{CLIENT_POLICY_PANEL, "prefs.gif"}, 
				{AUTH_POLICY_PANEL, "certificate.gif"}, 
				{NETWORKS_PANEL, "networks.gif"}, 
				{NETWORK_ORDER_PANEL, "networks-order.gif"} 
		};
	}

	
	
	// class ProfileXMLLayer2
	/**
	 * Loads and validates a layer2 XML profile (ProfileXMLLayer2).
	 */
	public class ProfileXMLLayer2 {

		public ProfileXMLLayer2(final File profile) {
			initializeXML(profile, false);
		}

		public ProfileXMLLayer2(final File profile,
				final boolean loadDataOnly) {
			initializeXML(profile, loadDataOnly);
		}
		
		// common
		private void initializeXML(final File profile, final boolean loadDataOnly) {
			
			try {
				DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
				// Rejects any document with a DOCTYPE declaration; the parser then throws and the
				// catch below reports it.
				documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl",true);
				documentBuilderFactory.setNamespaceAware(true); // allows consideration the globally unique namespace given to data definitions
				DocumentBuilder docBuilder = documentBuilderFactory.newDocumentBuilder(); 
				DecodedInputStream in=new DecodedInputStream(profile, editor);
				// The file is parsed once to read version attributes; it is opened again below for
				// validation, because this stream has been read to the end.
				Document doc = docBuilder.parse(in);
				in.close();
				NamedNodeMap nodes
					= doc.getDocumentElement().getAttributes();
				// Version fields belong to the editor and are only overwritten by attributes that
				// are present, so a file without one keeps the previous load's value. A
				// non-numeric value throws NumberFormatException into the catch.
				for (int i = 0; i < nodes.getLength(); i++) {
					String name = nodes.item(i).getNodeName();
					String value = nodes.item(i).getNodeValue();
					editor.debugOutln("Checking:"+name+":"+value);
					if (name.equals("major_version")) {
						major_version = Integer.parseInt(value);
					}
					if (name.equals("minor_version")) {
						minor_version = Integer.parseInt(value);
					}
					if (name.equals("development_version")) {
						development_version = Integer.parseInt(value);
					}
				}
				// OK, does the version need conversion?
				isConverting = false;
				// Only a 5.2.7 profile is flagged for conversion; pruneOlderVersions later
				// receives that flag.
				if (major_version==LATEST_MAJOR_VERSION &&
					minor_version==LATEST_MINOR_VERSION &&
					development_version==PREVIOUS_DEVELOPMENT_VERSION) {
					JOptionPane.showMessageDialog(null, "This profile was created with the previous version of\n" + 
			                "the profile editor and will be automatically converted.", "Alert", JOptionPane.INFORMATION_MESSAGE);
					isConverting = true;
				}
						
				// Pick up schema from approriate spot
				String schema;
				// The schema depends on minor and development versions only, not major. Examples:
				// minor 0 uses "nam_5_0"; minor 1 with development 2 uses "nam_5_1", with 3 uses
				// "nam_5_1_1"; minor 2 with development 7 uses "nam_cvt", with 8 uses "nam".
				switch(minor_version) {
				case 0: schema = "nam_5_0";
				break;
				case 1: if (development_version == 2) {
						schema = "nam_5_1";
					} else {
						schema = "nam_5_1_1";
					}
				break;
				default: if (development_version == PREVIOUS_DEVELOPMENT_VERSION) {
						schema = "nam_cvt";
					} else {
						schema = "nam";
					}
				}
				
				final StringBuffer sb1 = new StringBuffer();
				in=new DecodedInputStream(profile, editor);
				Exception e= editor.validateProfile(schema, in, sb1);
				in.close();
				// On a schema failure nothing in the model or panels has been touched yet, so the
				// editor keeps its previous data.
				if (null != e) {
					sb1.insert(0, "Error:                                          \n" +
						"Configuration file " + profile.getName() + " is unreadable, details below.\n\n");
					editor.validationError = true;
					editor.validationException = e;
					editor.validationMessage = sb1.toString();
					editor.errMessageFormatter(sb1.toString(), ErrorType.SCHEMA_VALIDATION);
					return;
				}
				// all is well, so blow away what's in the model 
				dm.resetProfile();
				// reset whatever panels that need to be reset; "-T" builds none
				if (!loadDataOnly)
					resetPanels();
				dm.ingestProfile("", doc.getDocumentElement(), -1, -1);
				dm.canonizeNetworkSubtrees(".trustedServerPac");
				dm.pruneOlderVersions(isConverting);
				dm.updateAuthenticationPolicy();
				if (!loadDataOnly) {
					// A new mapper is built over the refreshed model and copies its data into the
					// panels, then the tree jumps to the Client Policy page.
					mapper = new DataMapper(dm, editor);
					mapper.populateData(); 
					editor.setTreePanelToView(CLIENT_POLICY_PANEL, null);
					((NetworksPanel)editor.pnlNetworks12).resetPanel();
				}
				return;
			} catch (Exception e) {
				e.printStackTrace();
				// nTotal is the length of the exception text; offset marks the start of the next
				// unwrapped piece.
				int offset=0, nTarget=0, nTotal = e.toString().length();
				String msg="";
				editor.debugOutln("Exception:"+e);
				if (e instanceof SAXParseException) {
					SAXParseException spe = (SAXParseException)e;
            		editor.debugOutln("id,systemId:"+spe.getPublicId()+","+spe.getSystemId());
            		editor.debugOutln("line,column:"+spe.getLineNumber()+","+spe.getColumnNumber());
				}
				// wrap the message at spaces into lines of at most 100 characters
				while ((nTotal-offset)>100) {
					// Wraps the text at the last space within 100 characters. Example: 250
					// characters with a space at 95 gives a first line of characters 0 to 94, and
					// the next line starts with that space at 95. With no space in the window, the
					// line is cut hard at 100.
					nTarget=offset+100;
					while (nTarget > offset && ' ' != e.toString().charAt(nTarget)) nTarget--;
					if (nTarget == offset) nTarget=offset+100;
					msg = msg + e.toString().substring(offset,nTarget)+"\n";
					offset=nTarget;
				}
				msg = (msg + e.toString().substring(offset,nTotal));
			    // The dialog shows a fixed text; the wrapped detail only goes to validationMessage
			    // for callers.
			    JOptionPane.showMessageDialog(editor, "Input is not a well-formed, schema-compliant XML file.", "Error", JOptionPane.ERROR_MESSAGE);
				editor.validationError=true;
				editor.validationMessage=msg;
				editor.validationException=e;
				AcGlobals.debugMsg("validation error message:"+editor.validationMessage);
				AcGlobals.debugMsg("validation exception:"+editor.validationException.toString());
				return;
			}
		}
	}
	// end of class ProfileXMLLayer2

	/** if the user has any unsaved data, it asks then exits */
	protected void exitActionPerformed(ActionEvent evt) {
		// Yes exits only once save(true) succeeds; Cancel stays. Closing the dialog returns
		// CLOSED_OPTION, which matches neither test, so it exits.
		if (hasChanged()) {
			// Choosing Yes exits only once the save succeeds.
			int retCode = JOptionPane.showOptionDialog(this,
					"Do you want to save the profile before exiting?",
					"AnyConnect Client Profile Editor",
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
			if (retCode == JOptionPane.YES_OPTION) {
				if (!save(true))
					return;
			} else 	if (retCode == JOptionPane.CANCEL_OPTION) {
				return;
			}
		}
		System.exit(0);
	}

	/**
	 * Compares Client Policy, Authentication Policy and Networks panels, stopping at the first
	 * change; the Network Groups panel is not consulted.
	 */
	protected boolean hasChanged() {
		editor.debugOutln("Layer2ProfileEditor.hasChanged");
		boolean bChanged = ((BaseLoadablePanel)pnlClientPolicy12).checkPanelDataChange(false);
		bChanged = bChanged ||
			((BaseLoadablePanel)pnlAuthPolicy12).checkPanelDataChange(false);
		bChanged = bChanged ||
			((BaseLoadablePanel)pnlNetworks12).checkPanelDataChange(false);
		AcGlobals.debugMsg("Layer2ProfileEditor.hasChanged:"+bChanged);
		return bChanged;
	}

	/**
	 * Clears three page panels; the Network Groups panel is not reset here.
	 */
	private void resetPanels() {
		((ClientPolicyPanel)pnlClientPolicy12).resetPanel();
		((AuthPolicyPanel)pnlAuthPolicy12).resetPanel();
		((NetworksPanel)pnlNetworks12).resetPanel();
	}

	private boolean checkForEncryptedAlertableFields() {
		if (editor.dm == null) return false;
		return editor.dm.checkForEncryptedAlertableFields();
	}

	/**
	 * Unloads only the Client Policy panel, writes the model to a temporary file, validates it
	 * against the "nam" schema and deletes it. Returns null when valid, the validator's text when
	 * invalid, or "Internal error" for any exception.
	 */
	private String checkProfile() {
		String errMsg = null;
		try {
			editor.debugOutln("CheckProfile()->Start");
			((ClientPolicyPanel)pnlClientPolicy12).unloadPanelData(false); // no modal alerts
			File profile = File.createTempFile("NAM", "xml");
			dm.writeProfile(profile, false);
			final StringBuffer sb1 = new StringBuffer();
			DecodedInputStream in=new DecodedInputStream(profile, this);
			editor.debugOutln("Reading profile \""+profile+"\" for validation");
			Exception e= editor.validateProfile("nam", in, sb1);
			in.close();
			profile.delete();
			if (null != e) {
				errMsg = sb1.toString();
			}
		} catch (Exception e) {
			errMsg = "Internal error";
		}
		editor.debugOutln("CheckProfile()->"+(errMsg==null?"End":"Exit"));
		return errMsg;
	}
	
	private void writeSpecialCopyForASDMSaveOnCancel(File profile) {
		AcGlobals.debugMsg("Layer2ProfileEditor.writeSpecialCopyForASDMSaveOnCancel <stub>");
	}
	
	/**
	 * A failed write sets validationError for save and saveAs, and clears the Networks signature
	 * that was reset for it, so the profile still counts as changed.
	 */
	private void writeProfileToFile(File profile, boolean mustHaveFileName) {
		// mustHaveFileName true means no panels are unloaded, so there is no signature to clear.
		if (!writeProfileToFile(profile, mustHaveFileName, true)) {
			validationError = true;
			if (!mustHaveFileName)
				((NetworksPanel)pnlNetworks12).initialSignature = null;
		}
	}

	/**
	 * With mustHaveFileName false, panel data is unloaded into the model first and the Networks
	 * signature is reset so the saved state counts as unchanged. Returns false when the write
	 * fails; the error is printed or shown.
	 */
	private boolean writeProfileToFile(File profile, boolean mustHaveFileName, boolean bAppendBackupTag) {
		try {
			if (!mustHaveFileName) {
				NetworksPanel networksPanel = (NetworksPanel)this.pnlNetworks12;
				// Runs before unloading so the checkboxes it ticks are written into the model with
				// the rest of the Client Policy data.
				enforceCrosschecks(); // if one of the panels is changed (ie. added network), checkbox in another panel must be enabled 
				((LoadablePanel)pnlClientPolicy12).unloadPanelData(false, true); // no modal alerts
				((LoadablePanel)pnlAuthPolicy12).unloadPanelData(false, true); // no modal alerts
				networksPanel.unloadPanelData(false, true);	// no modal alerts
				// The signature is taken after unloading, so hasChanged reports no change until
				// the user edits again.
				networksPanel.initialSignature=networksPanel.calcSignature();	// reset signature since we just saved file
			}
			return dm.writeProfile(profile, bAppendBackupTag);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Matches any key that contains the text anywhere, not only an exact key; every key must be a
	 * String or the cast throws.
	 */
	private boolean containsPromptForCredentialsKey(Hashtable h) {
		String key="collectionBehavior.with";
		boolean bFound=false;
		Enumeration e=h.keys();
		while (!bFound && e.hasMoreElements()) bFound=((String)e.nextElement()).contains(key);
		return bFound;
	}

	/**
	 * Ticks the wired and Wi-Fi allow boxes when any stored network has that kind of entry; each
	 * loop stops at its first match and never clears a box. The warning is shown at most once per
	 * call.
	 */
	void enforceCrosschecks() {
		int i;
		for (i=0; i < dm.networkStore.size(); i++) {
			if (null != dm.networkStore.get(i).get("wiredNetwork")) {
				((ClientPolicyPanel)pnlClientPolicy12).chbAllowWired.setSelected(true);
				break;
			}
		}
		for (i=0; i < dm.networkStore.size(); i++) {
			if (null != dm.networkStore.get(i).get("wifiNetwork")) {
				((ClientPolicyPanel)pnlClientPolicy12).chbAllowWifi.setSelected(true);
				((ClientPolicyPanel)pnlClientPolicy12).chbValidateHandshake.setEnabled(true);
				break;
			}
		}
		if (((ClientPolicyPanel)pnlClientPolicy12).rdbConnBeforeLogon.isSelected()) {
			for (i=0; i < dm.networkStore.size(); i++) {
				if (containsPromptForCredentialsKey(dm.networkStore.get(i))) {
					JOptionPane.showMessageDialog(null, "<html><body><p>Connection Attempt in Client Policy is configured for Before user logon, but the profile <br/>contains one or more networks that are obtaining user credentials using Prompt for Credentials.</p></body></html>", "Warning", JOptionPane.WARNING_MESSAGE);
					break;
				}
			}
		}
	}
	
	/**
	 * Returns true only when the tree selection actually moved. jPanel names a Networks tab to
	 * select by identity; a null jPanel, or one that is not a tab, changes no tab. Tabs are only
	 * changed when the row changes.
	 */
	boolean setTreePanelToView(String treePanel, JPanel jPanel) {
		boolean bShifted=false;
		Integer ndx = (Integer)panelIndexMap.get(treePanel);
		JPanel jp = (JPanel)panelMap.get(treePanel);
		if (null != jp) {
			if (tree.getSelectionRows()[0] != ndx.intValue()) {
				tree.setSelectionRow(ndx.intValue());
				NetworksPanel networksPanel = (NetworksPanel)pnlNetworks12;
				for (int i=0; i < networksPanel.paneNetworks.getTabCount(); i++) {
					if ((LoadablePanel)networksPanel.paneNetworks.getComponentAt(i) == jPanel) {
						networksPanel.paneNetworks.setSelectedIndex(i);
						break;
					}
				}
				bShifted=true;
			}
		}
		return bShifted;
	}
	
	void debugOutln(String txt) {
		if (bDebug) {
            System.out.println(txt);
        }
	}

	void debugOut(String txt) {
		if (bDebug) {
            System.out.print(txt);
        }
	}
	
	/**
	 * Returns an empty string when ALLUSERSPROFILE is unset, so the read and write paths are then
	 * just the backslash-led suffix.
	 */
	String getAllUsersDir() {
		String sBaseDir = System.getenv("ALLUSERSPROFILE");
		if (null != sBaseDir) {
			return sBaseDir;
		} else {
			return "";
		}
	}

	File getReadDirectory() {
		String readDir = getAllUsersDir()+READ_PATH_SUFFIX;
		debugOutln("read directory:"+readDir);
		return new File(readDir);
	}

	File getWriteDirectory() {
		String writeDir = getAllUsersDir()+WRITE_PATH_SUFFIX;
		debugOutln("write directory:"+writeDir);
		return new File(writeDir);
	}

	protected String editorAboutText() {
		return "Cisco AnyConnect Network Access Manager Client\nProfile Editor Version 4.10.00093\n"+editorCopyrightText();
	}

	protected String getAppIcon() {
		return "connect.png";
	}

	protected String getAppIconTrimmed() {
		return "connect.png";
	}

	//xref
	static final String HELP_CLIENT_POLICY = "nam_client_profile_config_NAM";
	static final String HELP_AUTHENTICATION_POLICY= "nam_client_profile_auth_profile";
	static final String HELP_MAIN = "nam_client_profile_config_NAM";
	static final String HELP_NETWORK_ORDER = "nam_client_profile_network_order";
	// file suffixes
	static final String READ_PATH_SUFFIX = "\\Application Data\\Cisco\\Cisco AnyConnect Secure Mobility Client\\Network Access Manager\\system";
	static final String WRITE_PATH_SUFFIX = "\\Application Data\\Cisco\\Cisco AnyConnect Secure Mobility Client\\Network Access Manager\\newConfigFiles";
	// strings for navigation
	final static String LAYER2_PANEL = "Network Access Manager";
	final static String CLIENT_POLICY_PANEL = "Client Policy";
	final static String AUTH_POLICY_PANEL = "Authentication Policy";
	final static String NETWORKS_PANEL = "Networks";
	final static String NETWORK_ORDER_PANEL = "Network Groups";
	// strings for cisco header in main window
	final static String LAYER2_TITLE = "AnyConnect Profile Editor - Network Access Manager";
	// version numbers, development version
	static final int LATEST_MAJOR_VERSION = 5;
	static final int LATEST_MINOR_VERSION = 2;
	static final int PREVIOUS_DEVELOPMENT_VERSION = 7;
	static final int LATEST_DEVELOPMENT_VERSION = 8;
	/**
	 * Set during each load and cleared by newProfileActionPerformed.
	 */
	boolean isConverting = false;

	/**
	 * Checked before the password prompt in save and saveAs; userEncryptionWarning can turn it
	 * off.
	 */
	boolean showEncryptionWarning = true;

	DefaultMutableTreeNode topTreeNode;

	/** child of topTreeNode */
	DefaultMutableTreeNode clientPolicyNode;
	/** child of topTreeNode */
	DefaultMutableTreeNode authPolicyNode;
	/** child of topTreeNode */
	DefaultMutableTreeNode networkNode;
	/** child of topTreeNode */
	DefaultMutableTreeNode networkOrderNode;

	/** panel for management of the Authentication Policy page. */
	JPanel pnlAuthPolicy12;
	/** panel for management of the Client Policy page. */
	JPanel pnlClientPolicy12;
	/** panel for management of the Networks page. */
	JPanel pnlNetworks12;
	/** panel for management of the Network Groups page. */
	JPanel pnlNetworkOrder;
	/** security level panel. */
	SecurityLevelPanel pnlSecurityLevel9;
	/** connection type panel. */
	ConnectionTypePanel pnlConnectionType;

	/**	DataModel: keeps data in view oriented model for easy assessment */
	DataModel dm;

	/**	DataMapper: acts as go-between DataModel and Panels */
	DataMapper mapper;

	boolean bDebug = false;

	/**
	 * Self-reference used by the inner loader and debug calls; it must be set before any call that
	 * goes through it.
	 */
	Layer2ProfileEditor editor = null;

	/** version number: major_version, minor_version and development_version */
	private int major_version=5, minor_version=2, development_version=0;


}
