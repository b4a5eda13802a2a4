package com.cisco.acprofile.NVM;

import com.cisco.acprofile.AcProfileUtils;
import com.cisco.acprofile.HostNameIPAddressVerifier;
import com.cisco.acprofile.ListFunctions;

import java.awt.Frame;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * UI code related to Trusted Network detection related profile
 */
public class TNDProfile extends JDialog {

    NVMEditor editor;

    /**
     * Result of the dialog: set true only by a successful Save, false by Cancel; getProfileStatus
     * unboxes it.
     */
    Boolean bRetVal = false;
    NVMPreferencesPanel preferencesPanel = null;

    LinkedHashMap<String, HashSet<String>> certHashMap = new LinkedHashMap<String, HashSet<String>>();
    private AcProfileUtils utils = new AcProfileUtils();
     
    DefaultListModel trustedServerListModel = new DefaultListModel();
    
    private boolean bPopupErrorDisplayed = false;
	
	// Maximum number of trusted server entries
    private final int maxNoTrustedServers = 10;

    /** Creates new form TNDProfile */
    public TNDProfile(Frame parent, boolean modal, NVMEditor editor) {
        super(parent, modal);
        this.editor = editor;
        // Only builds the widgets; the editor reference stored above is used later, for error
        // reporting while hashing.
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        containerLayeredPane = new JLayeredPane();
        trustedServerLabel = new JLabel();
        httpsLabel = new JLabel();
        trustedServerTextField = new JTextField();
        trustedServerURLTextField = new JTextField();
        addTrustedServerButton = new JButton();
        certHashLabel = new JLabel();
        certHashTextField = new JTextField();
        setCertHashButton = new JButton();
        trustedServerAddressList = new JList<>();
        trustedServerListLabel = new JLabel();
        jScrollPane = new JScrollPane();
        moveEntryUpButton = new JButton();
        moveEntryDownButton = new JButton();
        deleteTrustedServerButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();

        // Closing from the window frame bypasses both buttons, so bRetVal keeps whatever value it
        // already had.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Trusted Network Detection"); // NOI18N
        setBackground(NVMEditor.getBackgroundColor());

        trustedServerLabel.setText("Trusted Server @ https://<server>:<optionalport>"); // NOI18N
        containerLayeredPane.add(trustedServerLabel);
        trustedServerLabel.setBounds(40, 25, 500, 20);

        httpsLabel.setText("https://"); // NOI18N
        containerLayeredPane.add(httpsLabel);
        httpsLabel.setBounds(40, 50, 60, 20);
        
        // Accepts IPv4, IPv6, DNS names and an optional port. Besides Swing's own focus check, the
        // verifier is run explicitly by fieldCheckFailedUserNotified before a server is added.
        trustedServerTextField.setInputVerifier(
        		new HostNameIPAddressVerifier( "", HostNameIPAddressVerifier.URL_ALLOW_IP | HostNameIPAddressVerifier.URL_ALLOW_DNS
        				| HostNameIPAddressVerifier.URL_ALLOW_IPV6 | HostNameIPAddressVerifier.URL_ALLOW_PORT));
        
        // Pressing Enter in the server field adds the server as the Add button would.
        trustedServerTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                HttpsTrustedServerTextFieldKeyTyped(evt);
            }
        });
        containerLayeredPane.add(trustedServerTextField);
        trustedServerTextField.setBounds(90, 50, 250, 20);

        containerLayeredPane.add(trustedServerURLTextField);

        addTrustedServerButton.setText("Add"); // NOI18N
        addTrustedServerButton.setToolTipText("Enter trusted server hostname/IP."); // NOI18N
        addTrustedServerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addHttpsTrustedServerButtonActionPerformed(evt);
            }
        });
        containerLayeredPane.add(addTrustedServerButton);
        addTrustedServerButton.setBounds(360, 50, 85, 20);

        certHashLabel.setText("Certificate Hash (SHA-256)"); // NOI18N
        containerLayeredPane.add(certHashLabel);
        certHashLabel.setBounds(40, 90, 180, 20);

        // Runs on key release, after the field text has changed, so the comparison with the stored
        // hash sees the edited value.
        certHashTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                certHashTextFieldKeyReleased(evt);
            }            
        });
        containerLayeredPane.add(certHashTextField);
        certHashTextField.setBounds(40, 115, 405, 20);

        setCertHashButton.setText("Set"); // NOI18N
        // Starts disabled; certHashTextFieldKeyReleased enables it only when the field differs
        // from the selected row's hash.
        setCertHashButton.setEnabled(false);
        setCertHashButton.setToolTipText("Click to set the Certificate Hash against the Trusted Server."); // NOI18N
        setCertHashButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setCertHashButtonActionPerformed(evt);
            }
        });
        containerLayeredPane.add(setCertHashButton);
        setCertHashButton.setBounds(360, 90, 85, 20);

        trustedServerListLabel.setText("List of Trusted Servers"); // NOI18N
        containerLayeredPane.add(trustedServerListLabel);
        trustedServerListLabel.setBounds(40, 150, 150, 20);

        trustedServerAddressList.setModel(trustedServerListModel);
        // Every handler below works on exactly one selected row.
        trustedServerAddressList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Any selection change, including the reselection done by Move Up/Down, runs
        // displayOrSetCertHash.
        trustedServerAddressList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                HttpsTrustedServerAddressesListValueChanged(evt);
            }
        });

        moveEntryUpButton.setText("Move Up"); // NOI18N
        moveEntryUpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                serverEntryMoveUpActionPerformed(evt);
            }
        });
        moveEntryUpButton.setBounds(345, 175, 100, 20);

        moveEntryDownButton.setText("Move Down"); // NOI18N
        moveEntryDownButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                serverEntryMoveDownActionPerformed(evt);
            }
        });
        moveEntryDownButton.setBounds(345, 200, 100, 20);
        
        containerLayeredPane.add(moveEntryUpButton, JLayeredPane.DEFAULT_LAYER);
        containerLayeredPane.add(moveEntryDownButton, JLayeredPane.DEFAULT_LAYER);

        deleteTrustedServerButton.setText("Delete"); // NOI18N
        deleteTrustedServerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delHttpsTrustedServerButtonActionPerformed(evt);
            }
        });
        containerLayeredPane.add(deleteTrustedServerButton);
        deleteTrustedServerButton.setBounds(345, 225, 100, 20);

        jScrollPane.setViewportView(trustedServerAddressList);

        containerLayeredPane.add(jScrollPane);
        jScrollPane.setBounds(40, 175, 300, 100);

        saveButton.setText("Save"); // NOI18N
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        containerLayeredPane.add(saveButton);
        saveButton.setBounds(130, 300, 80, 20);

        cancelButton.setText("Cancel"); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        containerLayeredPane.add(cancelButton);
        cancelButton.setBounds(250, 300, 80, 20);

        // The layered pane positions its children with absolute bounds; GroupLayout only pins the
        // pane at 480x350 inside the content pane.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(containerLayeredPane, GroupLayout.PREFERRED_SIZE, 480, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(containerLayeredPane, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
        );

        pack();
    }

	private void HttpsTrustedServerAddressesListValueChanged(
			javax.swing.event.ListSelectionEvent evt) {
		// Event value changes on movement of arrow keys or mouseclicks over the serverList,
		// used to populate the cert textfield & hashfield for selected elements
		displayOrSetCertHash();
	}
    
    /**
     * For a row that already has a hash, copies server and hash into the edit fields. For a
     * hashless row, resolves a hash, records it in certHashMap and rewrites the row as 'server |
     * hash'. A duplicate hash for the same server removes the row again.
     */
    private void displayOrSetCertHash(){
    	if(trustedServerAddressList.getSelectedIndex() != -1){
    		String trustedServer = (String) trustedServerAddressList.getSelectedValue();
    		// string format could be 'https://<servername>:<port> | certHash'
    		if(trustedServer.contains("|")){
    			String server = trustedServer.substring(8, trustedServer.indexOf("|")).trim();
    			String certHash = trustedServer.substring(trustedServer.indexOf("|")+1).trim();
   		    	trustedServerTextField.setText(server);
   		    	trustedServerTextField.setEditable(true);
   		    	certHashTextField.setText(certHash);
   		    	certHashTextField.setEditable(true);
   		    	// Returning here skips the clearing at the end, so the selected row's hash stays
   		    	// in the field for editing with Set.
   		    	return;
    		} else {
    			// Format has just the server name, get the hash from the field or from the server's certificate chain
    			if(!certHashMap.containsKey(trustedServer)) {
    				// new server entered without clicking Add button. Initialize set now.
    				HashSet<String> certSet = new HashSet<String>();
    				certHashMap.put(trustedServer, certSet);
    			}
    			HashSet<String> certSet = certHashMap.get(trustedServer);
    			String certHash = certHashTextField.getText().trim();
    			if(certHash.equals("")) {
    				// pre-entered hash not present, try getting cert chain
    				Certificate[] chain = utils.getCertChain(trustedServer);
    				if(null != chain && chain.length > 0){
    					// pick end user certificate from chain i.e. chain[0]
    					try {
    						MessageDigest md = MessageDigest.getInstance("SHA-256");
    						// Only the first certificate's encoded form is hashed.
    						md.update(chain[0].getEncoded());
    						byte[] mdbytes = md.digest();
    						StringBuffer certFingerPrint = new StringBuffer();
    						for (int i=0; i<mdbytes.length; i++) {
    							// Masking with 0xFF turns a negative byte into 0..255, so (byte)-1
    							// becomes "ff" and not a sign-extended value.
    							certFingerPrint.append(utils.zeroPadHexByte(Integer.toHexString(mdbytes[i] & 0xFF)));
    						}
    						certHash = certFingerPrint.toString().toUpperCase();
    					} catch(Exception e) {
    						// On failure certHash stays empty, so the branch below leaves the set
    						// unchanged and the field editable for manual entry.
    						String errorMsg = "Error in getting Message digest.\n" +
    											e.toString();
    						editor.errMessageFormatter(errorMsg);
    						editor.validationError = true;
    						editor.validationMessage = errorMsg;
    						editor.validationException = e;
    					}
    					if(certHash.isEmpty()) {
    						certHashTextField.setEditable(true);
    						// shouldn't add into hashset since hash not calculated and provided
    					} else if(certHashMap.get(trustedServer).contains(certHash)) {
    						JOptionPane.showMessageDialog(TNDProfile.this, "The server "
        							+ trustedServer + " is already present in the list of trusted servers, with the given certificate.\n Add a new certificate hash", "Error", JOptionPane.ERROR_MESSAGE);
    						// Removes the row that was just selected, which is the newly added
    						// duplicate.
    						ListFunctions.delete(trustedServerAddressList, trustedServerListModel);
    						return;
    					} else{
    						certHashMap.get(trustedServer).add(certHash);
    						certHashTextField.setText(certHash);
        					trustedServerTextField.setText(trustedServer.substring(8));
        					}
    				} else {
    					boolean containsNullHash = false;
    					// Checked before the add below, because after adding "" the set would
    					// always contain it.
    					containsNullHash = certHashMap.get(trustedServer).contains("");
    					// Records a placeholder so the row is counted at Save, where
    					// isCertHashMapComplete then rejects it until a real hash is set.
    					certHashMap.get(trustedServer).add("");
    					certHashTextField.setEditable(true);
    					JOptionPane.showMessageDialog(TNDProfile.this, "The server at "
            					+ trustedServer + " could not be reached.\nIf it was entered incorrectly, please delete" +
            					" and re-enter the correct server address,\notherwise you may enter the certificate hash manually if the server is" +
            					"\ntemporarily unreachable.", "Warning", JOptionPane.WARNING_MESSAGE);
    					if(containsNullHash) {
    						// This server already has an entry without a hash, so drop the duplicate entry.
    						ListFunctions.delete(trustedServerAddressList, trustedServerListModel);
    						return;
    					}
    				}
    			} else {
    				// pre-entered hash present, reject it if the server already has the same hash
    				if(certHashMap.get(trustedServer).contains(certHash)) {
    					JOptionPane.showMessageDialog(TNDProfile.this, "The server "
    							+ trustedServer + " is already present in the list of trusted servers, with the given certificate.\n Add a new certificate hash", "Error", JOptionPane.ERROR_MESSAGE);
    					ListFunctions.delete(trustedServerAddressList, trustedServerListModel);
    					return;
    				} else {
    					// A hash typed before the row was selected is stored here, after the
    					// duplicate check.
    					certHashMap.get(trustedServer).add(certHash);
    				}
    				trustedServerTextField.setText(trustedServer.substring(8));
    			}
    			// Construct display string after cert hash is entered to show entry in JList
    			trustedServer = (String) trustedServerAddressList.getSelectedValue();
    			// The hash part comes from the field; if no hash was resolved, the row ends with
    			// an empty hash after ' | '.
    			String displayString = trustedServer + " | ";
    			displayString += certHashTextField.getText().trim();
    			trustedServerListModel.setElementAt(displayString, trustedServerAddressList.getSelectedIndex());
    		}
    	}
    	// Reached after a hashless row was resolved or when no row is selected; the field is
    	// cleared so the next Add does not reuse the hash.
    	setCertHashButton.setEnabled(false);
    	certHashTextField.setText("");
    	return;
    }
    
    /**
     * Enables Set only when the typed text differs from the selected row's hash. It expects the
     * row to already contain ' | '.
     */
    private void certHashTextFieldKeyReleased(java.awt.event.KeyEvent event) {
    	if(-1 != trustedServerAddressList.getSelectedIndex()){
    		String trustedServer = (String) trustedServerAddressList.getSelectedValue();
    		// string format is 'https://<servername>:<port> | certHash'
    		String server = trustedServer.substring(0, trustedServer.indexOf("|")-1).trim();
			String certHash = trustedServer.substring(trustedServer.indexOf("|")+1).trim();
			String newHash = certHashTextField.getText();
			setCertHashButton.setEnabled(!newHash.equals(certHash));
    	}
    }
    
    /**
     * Replaces the selected row's hash with the field's value, in both certHashMap and the row
     * text, after SHA-256 validation.
     */
    private void setCertHashButtonActionPerformed(java.awt.event.ActionEvent event){
    	String trustedServer = (String) trustedServerAddressList.getSelectedValue();
    	// string format is 'https://<servername>:<port> | certHash'
		String server = trustedServer.substring(0, trustedServer.indexOf("|")-1).trim();
		String certHash = trustedServer.substring(trustedServer.indexOf("|")+1).trim();
		String newCertHash = certHashTextField.getText();
		// Validate the user-entered SHA-256 hash.
		String errMsg = UserInputVerifier.validateSHA("SHA-256", newCertHash);
		if (null != errMsg) {
			JOptionPane.showMessageDialog(TNDProfile.this,
					errMsg, "Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The row's server must already be a key in certHashMap, as set up by displayOrSetCertHash
		// or setCertHashMap.
		certHashMap.get(server).remove(certHash);
		certHashMap.get(server).add(newCertHash);
		// Rebuilt with the same ' | ' separator that the parsing code above expects.
		trustedServer = server + " | " + newCertHash;
		trustedServerListModel.setElementAt(trustedServer, trustedServerAddressList.getSelectedIndex());
		setCertHashButton.setEnabled(false);
    	
    }

    /**
     * Removes the selected row and its hash from certHashMap, keeping the row count equal to the
     * number of set entries.
     */
    private void delHttpsTrustedServerButtonActionPerformed(java.awt.event.ActionEvent event) {
        // Delete selected HTTPS trusted server address from a list
        if (0 != trustedServerListModel.getSize()) {
        	String trustedServer = (String) trustedServerAddressList.getSelectedValue();
        	// string format is 'https://<servername>:<port> | certHash'
    		String server = (null == trustedServer) ? null : trustedServer.substring(0, trustedServer.indexOf("|")-1).trim();
            if (null != server) {
            	// Removes the hash shown in the selected row. When the server has no hashes
            	// left, its key is removed too.
            	String certHash = trustedServer.substring(trustedServer.indexOf("|")+1).trim();
            	certHashMap.get(server).remove(certHash);
            	// Dropping the empty key stops a server with no rows from staying in the saved
            	// map.
            	if(certHashMap.get(server).isEmpty()){
            		certHashMap.remove(server);
            	}
            }
            // Called even when nothing is selected; which row it removes is up to ListFunctions.
            ListFunctions.delete(trustedServerAddressList, trustedServerListModel);
            trustedServerTextField.setText("");
        }
    }

    private void HttpsTrustedServerTextFieldKeyTyped(java.awt.event.KeyEvent evt) {
        if (evt.getKeyChar() == '\n') {
            // The field is verified here, so the add call below passes true to skip a second check
            // and a second error dialog.
            if (fieldCheckFailedUserNotified(trustedServerTextField, " or hostname with optional port")) {
                return;
            }
            addHttpsTrustedServerButtonActionPerformed(null, true);
        }
    }

    private void addHttpsTrustedServerButtonActionPerformed(java.awt.event.ActionEvent event) {
        addHttpsTrustedServerButtonActionPerformed(event, false);
    }
    
    private void addHttpsTrustedServerButtonActionPerformed(java.awt.event.ActionEvent event, boolean skipFieldCheck) {

        if (!skipFieldCheck && fieldCheckFailedUserNotified(trustedServerTextField, " or hostname with optional port")) {
        	trustedServerTextField.requestFocusInWindow();
        	return;
        }
        String trustedServerHash;
        String trustedServerAddress = trustedServerTextField.getText();
        // Add HTTPS trusted server address to a list.
        if ((0 != trustedServerAddress.compareTo("")) && (0 != trustedServerAddress.compareTo("0"))) {
				if (!utils.endsWithPort(trustedServerAddress)) {
					// With no port and more than one colon the text is taken as IPv6: 'fe80::1'
					// becomes '[fe80::1]:443', while 'host' becomes 'host:443'.
					if (trustedServerAddress.indexOf(":") != trustedServerAddress
							.lastIndexOf(":")) {
						// Not terminating with port and 2 or more colons
						// could be an IPv6 address, so wrap it in brackets
						trustedServerAddress = "[" + trustedServerAddress
								+ "]";
					}// END: if (trustedServerAddress.indexOf(":") != trustedServerAddress.lastIndexOf(":"))
				trustedServerAddress += ":443";
			}// END: if (!utils.endsWithPort(trustedServerAddress)) 
			
			// Checked after the port is appended, so any slash typed in the field is caught.
			if (-1 != trustedServerAddress.indexOf("/")) {
				JOptionPane.showMessageDialog(TNDProfile.this,
						"The server address cannot contain forward slash (/). Please enter a valid IP address or hostname.",
						"Error", JOptionPane.ERROR_MESSAGE);
				trustedServerTextField.requestFocusInWindow();
				return;
			}
			trustedServerAddress = "https://" + trustedServerAddress;
			// ListFunctions.add takes the row text from this field, so it must be set first.
			trustedServerURLTextField.setText(trustedServerAddress);
			trustedServerURLTextField.setVisible(true);
			
			trustedServerHash = certHashTextField.getText().trim();
			// The hash is only validated here. An invalid hash aborts before the row is added; a
			// valid one stays in the field until displayOrSetCertHash stores it.
			if(!trustedServerHash.equals("")){
				JOptionPane.showMessageDialog(TNDProfile.this,
						"Adding certificate hash from pre-entered value.",
						"Warning", JOptionPane.WARNING_MESSAGE);
				String errMsg = UserInputVerifier.validateSHA("SHA-256", trustedServerHash);
				if (null != errMsg) {
					JOptionPane.showMessageDialog(TNDProfile.this,
						errMsg, "Error",
							JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			
			ListFunctions.add(trustedServerAddressList, trustedServerListModel, trustedServerURLTextField);
			//reset verifier
			HostNameIPAddressVerifier verifier 
				= (HostNameIPAddressVerifier)trustedServerTextField.getInputVerifier();
			if( null == verifier ) {
				return;
			}
			verifier.clearOriginal();
			trustedServerTextField.requestFocusInWindow();
        } 

    }

    private boolean fieldCheckFailedUserNotified(JTextField field) {
        return fieldCheckFailedUserNotified(field,"");
    }
    
    /**
     * Returns true when the field's verifier rejects its text, after showing an error that appends
     * desc to the base message and clearing the field. A field without a verifier always passes.
     */
    private boolean fieldCheckFailedUserNotified(JTextField field, String desc) {
        
    	InputVerifier verifier = field.getInputVerifier();
    	if( null != verifier  ) {
    		if(!verifier.verify(field)) {
    			bPopupErrorDisplayed = true;
    			JOptionPane.showMessageDialog(TNDProfile.this, "Use IPv4 or IPv6 address"
    					+ desc + ".", "Error", JOptionPane.ERROR_MESSAGE);
    			field.setText("");
    			return true;
    		}
    	}
        return false;
    }

    private void serverEntryMoveUpActionPerformed(java.awt.event.ActionEvent evt) {
        if (0 != trustedServerListModel.getSize()) {
        	int selected = trustedServerAddressList.getSelectedIndex();
            if (selected > 0) {
                // Swapping the row text leaves the selection where it was, so it is moved to
                // follow the entry; certHashMap is unaffected because sets are unordered.
                swap(selected, selected - 1);
                trustedServerAddressList.setSelectedIndex(selected - 1);
                trustedServerAddressList.ensureIndexIsVisible(selected - 1);
            }
        }
    }

    private void serverEntryMoveDownActionPerformed(java.awt.event.ActionEvent evt) {
        if (0 != trustedServerListModel.getSize()) {
        	int selected = trustedServerAddressList.getSelectedIndex();
            // Excludes "no selection" (-1) and the last row, which cannot move down.
            if (selected != -1 && selected != trustedServerListModel.getSize() - 1) {
                swap(selected, selected + 1);
                trustedServerAddressList.setSelectedIndex(selected + 1);
                trustedServerAddressList.ensureIndexIsVisible(selected + 1);
            }
        }
    }
    
    /**
     * Exchanges two rows of the model in place; both indices must be valid.
     */
    private void swap(int a, int b) {
        Object aObject = trustedServerListModel.getElementAt(a);
        Object bObject = trustedServerListModel.getElementAt(b);
        trustedServerListModel.set(a, bObject);
        trustedServerListModel.set(b, aObject);
    }
 
    /**
     * Accepts the dialog only if there are at most ten rows, each row is backed by one set entry,
     * and no server still has the empty placeholder hash.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
    	
    	// Allow a maximum of 10 trusted server entries
        int trustedServerListSize = trustedServerListModel.getSize();
        if( maxNoTrustedServers < trustedServerListSize ) {
        	JOptionPane.showMessageDialog(TNDProfile.this, "A maximum of "+maxNoTrustedServers+
        			" trusted servers can be configured. Please delete extra entries", "Error",
        			JOptionPane.ERROR_MESSAGE);
        	return;
        }
        
        // Save HTTPS trusted server address and close this dialog.
        int certCount = 0;
        // Total hashes across all servers, e.g. {a: {H1, H2}, b: {""}} gives 3, which must equal 3
        // rows.
        for(String server : certHashMap.keySet()){
        	certCount += certHashMap.get(server).size();
        }
        // A mismatch returns silently, leaving the dialog open with no message.
        if(certCount != trustedServerListSize) 
        	return;
        if(isCertHashMapComplete()) {
        	bRetVal = true;
        	// Only hidden, not disposed, so the caller can still read the lists.
        	setVisible(false);
        }
    }
    
    private boolean isCertHashMapComplete() {
    	boolean complete = true;
    	// The loop does not stop at the first empty hash, so one error dialog appears for each
    	// incomplete server.
    	for(String server : certHashMap.keySet()){
        	if(certHashMap.get(server).contains("")) {
        		complete = false;
        		JOptionPane.showMessageDialog(TNDProfile.this,
        				"Empty certificate hash found. Please check if every trusted server has a certificate hash set.",
        				"Error", JOptionPane.ERROR_MESSAGE);
        	}
        }
    	return complete;
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Close this dialog w/o saving HTTPS trusted server address.
        bRetVal = false;
        setVisible(false);
    }

    public boolean getProfileStatus() {
        return bRetVal;
    }

    public void setParentPreferencePanel(NVMPreferencesPanel panel) {
        preferencesPanel = panel;
    }

    public ArrayList<String> getServerList() {
        // Convert from a ListModel to an ArrayList.
        ArrayList<String> trustedServerList = new ArrayList();
        for (int i = 0; i < trustedServerListModel.getSize(); i++) {
            trustedServerList.add(trustedServerListModel.getElementAt(i).toString());
        }

        return trustedServerList;
    }
    
    public LinkedHashMap<String, HashSet<String>> getCertHashMap() {
    	// Returns the live map and not a copy, so the caller sees later edits.
    	return certHashMap;
    }

    /**
     * Appends after any existing rows without clearing; the strings are used as rows verbatim and
     * must follow the row formats.
     */
    public void setServerList(ArrayList<String> trustedServerList) {
        // Convert from an ArrayList to a ListModel.
        for (int i = 0; i < trustedServerList.size(); i++) {
            String trustedServer = trustedServerList.get(i);
            trustedServerListModel.addElement(trustedServer);
        }
    }
    
    public void setCertHashMap(LinkedHashMap<String, HashSet<String>> certHashMap) {
    	// Keeps the caller's map itself, so edits in the dialog change that map directly.
    	this.certHashMap = certHashMap;
    }

    // Variables declaration
    private JLayeredPane containerLayeredPane;
    private JLabel trustedServerLabel;
    public JLabel httpsLabel;
    public JLabel trustedServerListLabel;
    public JLabel certHashLabel;
    public JTextField trustedServerTextField;
    public JTextField trustedServerURLTextField;
    public JButton addTrustedServerButton;
    public JTextField certHashTextField;
    public JButton setCertHashButton;
    /**
     * Raw JList holding the row strings; handlers cast getSelectedValue to String.
     */
    public JList trustedServerAddressList;
    public JScrollPane jScrollPane;
    public JButton moveEntryUpButton;
    public JButton moveEntryDownButton;
    public JButton deleteTrustedServerButton;
    private JButton saveButton;
    private JButton cancelButton;
   // End of variables declaration
}
