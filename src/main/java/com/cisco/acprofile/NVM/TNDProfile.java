package com.cisco.acprofile.NVM;

import com.cisco.acprofile.AcProfileUtils;
import com.cisco.acprofile.HostNameIPAddressVerifier;
import com.cisco.acprofile.ListFunctions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog for configuring the trusted servers used for Trusted Network Detection.
 */
public class TNDProfile extends javax.swing.JDialog {

    /**
     * Used only on the digest failure path, where the error text and exception are stored on the
     * editor.
     */
    NVMEditor editor;  // pointer to parent
    /**
     * Becomes true only when Save passes its checks; Cancel sets it back to false.
     */
    Boolean bRetVal = false;
    NVMPreferencesPanel preferencesPanel = null;
    LinkedHashMap<String, String> certHashCache = new LinkedHashMap<String, String>();
    private AcProfileUtils utils = new AcProfileUtils();

    DefaultListModel trustedServerListModel = new DefaultListModel();
    
    private boolean bPopupErrorDisplayed = false;
    
    /**
     * Save rejects more than this many rows, but Add does not stop the list from growing past it.
     */
    private final int maxNoTrustedServers = 10;
    
    /**
     * Builds and packs every component in the constructor, so the dialog can be filled through the
     * setters straight after construction.
     */
    public TNDProfile(java.awt.Frame parent, boolean modal, NVMEditor edit) {
        super(parent, modal);
        editor = edit;
        initComponents();
   }

    
    /**
     * Components are placed by absolute setBounds calls inside a JLayeredPane, which has a null
     * layout by default. The GroupLayout only sizes that pane to 480 by 350.
     */
    private void initComponents() {

        containerLayeredPane = new JLayeredPane();
        trustedServerLabel = new javax.swing.JLabel();
        httpsLabel= new javax.swing.JLabel();
        trustedServerTextField = new javax.swing.JTextField();
        trustedServerURLTextField = new javax.swing.JTextField();        
        addTrustedServerButton = new javax.swing.JButton();
        certHashLabel = new javax.swing.JLabel();
        certHashTextField = new javax.swing.JTextField();
        setCertHashButton = new javax.swing.JButton();
        trustedServerAddressList = new javax.swing.JList();
        trustedServerListLabel = new javax.swing.JLabel();
        jScrollPane = new javax.swing.JScrollPane();
        moveEntryUpButton = new javax.swing.JButton();
        moveEntryDownButton = new javax.swing.JButton();
        deleteTrustedServerButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        
        // Closing from the window frame disposes the dialog without touching bRetVal, so the
        // caller sees the same result as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Trusted Network Detection");
        setBackground(NVMEditor.getBackgroundColor());

        
        trustedServerLabel.setText("Trusted Server @ https://<server>[:<port>]");
        containerLayeredPane.add(trustedServerLabel);
        trustedServerLabel.setBounds(40, 25, 500, 20);
        
        
        httpsLabel.setText("https://");
        containerLayeredPane.add(httpsLabel);
        httpsLabel.setBounds(40, 50, 60, 20);
       
        
        // trusted server ip/hostname [optional port]
        trustedServerTextField.setInputVerifier(new HostNameIPAddressVerifier("", HostNameIPAddressVerifier.URL_ALLOW_IP | HostNameIPAddressVerifier.URL_ALLOW_DNS | HostNameIPAddressVerifier.URL_ALLOW_IPV6 | HostNameIPAddressVerifier.URL_ALLOW_PORT));
        // keyTyped is used here only to catch the Enter character, which triggers the same add
        // path as the Add button.
        trustedServerTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                HttpsTrustedServerTextFieldKeyTyped(evt);
            }
        });
        containerLayeredPane.add(trustedServerTextField);
        trustedServerTextField.setBounds(90, 50, 250,20);

        
        // Given no bounds, so under the pane's null layout it has zero size. It exists only to
        // carry the composed https URL into ListFunctions.addNoDuplicate.
        containerLayeredPane.add(trustedServerURLTextField);
        
        // 'Add' button
        addTrustedServerButton.setText("Add");
        addTrustedServerButton.setToolTipText("Enter trusted server hostname/IP.");
        addTrustedServerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addHttpsTrustedServerButtonActionPerformed(evt);
            }
        });
        containerLayeredPane.add(addTrustedServerButton);
        addTrustedServerButton.setBounds(360, 50, 85,20);        
        
        
        certHashLabel.setText("Certificate Hash (SHA-256)");
        containerLayeredPane.add(certHashLabel);
        certHashLabel.setBounds(40, 90, 150,20);

        // keyReleased is used rather than keyTyped because by release the field's text already
        // includes the new character, so the comparison with the cached hash sees the current
        // value.
        certHashTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                CertHashTextFieldKeyReleased(evt);
            }
        });
        
        containerLayeredPane.add(certHashTextField);
        certHashTextField.setBounds(40, 115, 405,20);
 
        setCertHashButton.setText("Set");
        // Starts disabled. Only a keystroke that makes the hash text differ from the cached value
        // enables it.
        setCertHashButton.setEnabled(false);
        setCertHashButton.setToolTipText("Click to set the Certificate Hash against the Trusted Server.");
        setCertHashButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setCertHashButtonActionPerformed(evt);
            }
        });
        containerLayeredPane.add(setCertHashButton);
        setCertHashButton.setBounds(360, 90, 85,20);  
        
        trustedServerListLabel.setText("List of Trusted Servers");
        containerLayeredPane.add(trustedServerListLabel);
        trustedServerListLabel.setBounds(40, 150, 150,20);
        
        
        //https trusted servers list
        trustedServerAddressList.setModel(trustedServerListModel);
        // Every selection change runs the cache lookup or the network fetch for the newly selected
        // server.
        trustedServerAddressList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                HttpsTrustedServerAddressesListValueChanged(evt);
            }
        });
       
        
        moveEntryUpButton.setText("Move Up");
        moveEntryUpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                serverEntryMoveUpActionPerformed(evt);
            }
        });
        moveEntryUpButton.setBounds(345, 175, 100, 20);

        moveEntryDownButton.setText("Move Down");
        moveEntryDownButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                serverEntryMoveDownActionPerformed(evt);
            }
        });
        
        moveEntryDownButton.setBounds(345, 200, 100, 20);
        
        // Placed on the default layer, like the components added without an explicit layer.
        containerLayeredPane.add(moveEntryUpButton, javax.swing.JLayeredPane.DEFAULT_LAYER);
        containerLayeredPane.add(moveEntryDownButton, javax.swing.JLayeredPane.DEFAULT_LAYER);

        
        deleteTrustedServerButton.setText("Delete");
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

        
        // -------------  bottom Save/Cancel buttons ---------------------------------------------------------------------------------------------------------
        saveButton.setText("Save");
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });       
        containerLayeredPane.add(saveButton);
        saveButton.setBounds(130,300,80,20);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        
        containerLayeredPane.add(cancelButton);
        cancelButton.setBounds(250,300,80,20);

        
        // A single group holds the layered pane at its preferred size, with a flexible trailing
        // gap horizontally.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(containerLayeredPane, javax.swing.GroupLayout.PREFERRED_SIZE, 480, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(containerLayeredPane, javax.swing.GroupLayout.PREFERRED_SIZE, 350, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        // Sizes the dialog to the 480 by 350 pane set in the layout above.
        pack();

    }

    
    
    
    /* https trusted servers addresses event handler */
    private void HttpsTrustedServerAddressesListValueChanged(javax.swing.event.ListSelectionEvent evt) {
        displayOrSetCertHash();
    }


    /**
     * The text field is cleared first, so with no selection it stays blank. A cached hash,
     * including an empty one, is shown without any network access. Only a server absent from the
     * cache triggers a fetch, and that result is cached too, so each server is fetched at most
     * once unless its entry is deleted.
     */
    private void displayOrSetCertHash()
    {
    	certHashTextField.setText("");

    	// getSelectedIndex returns -1 when nothing is selected, for example after a delete.
    	if (-1 != this.trustedServerAddressList.getSelectedIndex()) {

            String server = (String)this.trustedServerAddressList.getSelectedValue();
            // A null result means the server has never been looked up. An empty string means a
            // lookup already failed.
            String certHash = certHashCache.get(server);

            /*
             * If we don't already know and cache the certificate hash, try to get it from the server
             * Otherwise, just set the text field to the cached value
             */
            if (null == certHash) {
            	
            	String certHashSHA256 = "";
            	Certificate[] serverCertificates = null;
            	
            	// A null or zero-length chain is handled as an unreachable server in the else
            	// branch below.
            	serverCertificates = utils.getCertChain(server);
				if ((null != serverCertificates) && (0 < serverCertificates.length)) {
					try {
						// Only the first certificate in the returned chain is hashed, over its DER
						// encoding from getEncoded.
						MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
	            		sha256.update(serverCertificates[0].getEncoded());
	            		byte[] digest = sha256.digest();
	            		StringBuffer sb = new StringBuffer();
	    			
	            		for (int i = 0; i < digest.length; i++) {
	            			// The 0xFF mask turns a negative byte into its unsigned value, so -1
	            			// becomes 255 and toHexString yields "ff" rather than "ffffffff".
	            			sb.append(utils.zeroPadHexByte(Integer.toHexString(0xFF & digest[i])));
	            		}
		            
	            		// The 32-byte digest becomes an uppercase hex string, which is the form
	            		// stored in the cache and shown in the field.
	            		certHashSHA256 = sb.toString().toUpperCase();
	    			
	            	} catch (Exception e) {
						// On a digest or encoding failure the error is recorded on the editor and
						// certHashSHA256 stays empty. The user is then left to type the hash.
						String errMsg = "Error in getting Message digest.\n" + e.toString();
						editor.errMessageFormatter(errMsg);
						editor.validationError = true;
						editor.validationMessage = errMsg;
						editor.validationException = e;
						
					}
				
					/*
					 * If certificate hash couldn't be generated, let the user enter it manually.
					 * Else, cache and display the hash in the text field and also display the server address without protocol.
					 */
					if (certHashSHA256.isEmpty()) {				
						certHashTextField.setEditable(true);
					} else {
						certHashCache.put(server, certHashSHA256);
						certHashTextField.setText(certHashSHA256);
						trustedServerTextField.setText(server.substring(8));
					}
            	} else {
            		// Caching "" prevents a second fetch on the next selection and makes Save
            		// report an empty hash until the user sets one.
            		certHashCache.put(server, "");
            		certHashTextField.setEditable(true);
            		JOptionPane.showMessageDialog(this, "The server at "+server+" could not be reached.\n"+
									"If it was entered incorrectly, please delete and re-enter the correct server address,\n"+   
									"otherwise you may enter the certificate hash manually if the server is\n"+
									"temporarily unreachable.", "Warning", JOptionPane.WARNING_MESSAGE);
            	}
            } else {
            	// A cached empty string lands here as well, so a previously unreachable server
            	// shows a blank hash without a new warning.
            	certHashTextField.setText(certHash);
            	trustedServerTextField.setText(server.substring(8));
            } 
        }
        // The field now matches the cache, or is blank with no selection, so there is nothing to
        // set until the user edits the text.
        setCertHashButton.setEnabled(false);
        return;
    }
    

    /**
     * With no cache entry, previousHash is null and equals returns false, so any text, even empty,
     * enables Set.
     */
    private void CertHashTextFieldKeyReleased(KeyEvent evt) {
    	if (-1 != this.trustedServerAddressList.getSelectedIndex()) {
            String server = (String)this.trustedServerAddressList.getSelectedValue();
            String previousHash = certHashCache.get(server);
            String currentHash = certHashTextField.getText();
            
            // Typing back the exact cached value disables Set again. For example, "AB…" cached and
            // "AB…" typed gives false.
            setCertHashButton.setEnabled(!currentHash.equals(previousHash));
        }
    }
    
    
    private void setCertHashButtonActionPerformed(ActionEvent evt) {
    	String server = (String)this.trustedServerAddressList.getSelectedValue();
    	// validateSHA returns null only for exactly 64 hex characters. Any other length or
    	// character produces the message shown.
    	String errMsg = UserInputVerifier.validateSHA("SHA-256", certHashTextField.getText());
    	if (null != errMsg) {
    		JOptionPane.showMessageDialog(this, errMsg, "Error", JOptionPane.ERROR_MESSAGE);
    	} else {    		
    		// The text is stored exactly as typed, so lowercase hex stays lowercase, unlike
    		// fetched hashes, which are uppercased.
    		certHashCache.put(server, certHashTextField.getText());
    		setCertHashButton.setEnabled(false);
    	}
    }

    
    
    /**
     * Nothing happens on an empty list. The selected server's hash entry is removed along with the
     * row, which keeps the cache's size in step with the list count that Save compares.
     */
    private void delHttpsTrustedServerButtonActionPerformed(java.awt.event.ActionEvent evt) {
    	if (0 != trustedServerListModel.getSize()) {
    		String server = (String)trustedServerAddressList.getSelectedValue();
    		if (null != server) {
    			certHashCache.remove(server);
    		}
            ListFunctions.delete(trustedServerAddressList, trustedServerListModel);
    		trustedServerTextField.setText("");
    	}
    }

    
    

    private void HttpsTrustedServerTextFieldKeyTyped(java.awt.event.KeyEvent evt) {
    	// Only Enter acts here. The field is verified once at this point, and the add call below
    	// is told to skip its own check.
    	if (evt.getKeyChar() == '\n') {
    		if (fieldCheckFailedUserNotified(trustedServerTextField,
                                                 " or hostname [with optional port]")) {
                return;
            }
    		// The true flag stops the add handler from running the verifier a second time on the
    		// same text.
    		addHttpsTrustedServerButtonActionPerformed(null, true);
    	}
    }
    
    
    /* 'Add https trusted server' button event handler */
    private void addHttpsTrustedServerButtonActionPerformed(java.awt.event.ActionEvent evt) {
        addHttpsTrustedServerButtonActionPerformed(evt,false);
    }
    
    /*
     * 'Add https trusted server' button and Enter key event handler
     */
    private void addHttpsTrustedServerButtonActionPerformed(java.awt.event.ActionEvent evt, 
                                                            boolean isFromEnterKey) {
     
        // If action came from button click and not the Enter key, test if the value in the textField is valid
        if ((!isFromEnterKey) && fieldCheckFailedUserNotified(trustedServerTextField,
                                                              " or hostname [with optional port]")) {
            trustedServerTextField.requestFocusInWindow();
            return;
        }

        String serverTxt = trustedServerTextField.getText();
        // Empty text and the lone value "0" are ignored silently.
        if ((0 == serverTxt.compareTo("")) || (0 == serverTxt.compareTo("0"))) {
        	/* Do Nothing!! */
            return;
        } else {
        	/* 
        	 * Add default port if the input address doesn't end with a port spec 
        	 * ie. ends with ':<port>' or ']:<port>' pattern
        	 */
			if (!utils.endsWithPort(serverTxt)) {
                /* Surround with brackets, if it's IPv6 */
				if (serverTxt.indexOf(":") != serverTxt.lastIndexOf(":")) {
					// More than one colon is treated as IPv6. For example, 2001:db8::40 becomes
					// [2001:db8::40], then [2001:db8::40]:443, while "host" has no colon and
					// becomes host:443.
					serverTxt = "["+serverTxt+"]";
				}
                /* Append default port spec */
				serverTxt += ":443";
			}

			// Runs after the port is appended, on the normalized string, so a slash anywhere in
			// the input rejects the entry and keeps the text for correction.
			if (-1 != serverTxt.indexOf("/")) {
				JOptionPane.showMessageDialog(this, "The server address cannot contain forward slash (/). Please enter a valid IP address or hostname.",	"Error", JOptionPane.ERROR_MESSAGE);
				trustedServerTextField.requestFocusInWindow();
				return;
			}

            // Put the protocol name in front of server address and display it in the text box
            String serverURL = "https://"+serverTxt;
            // The composed URL is placed in the zero-size carrier field because addNoDuplicate
            // reads its value from a text field.
            trustedServerURLTextField.setText(serverURL);
            trustedServerURLTextField.setVisible(true);
            
            // A result of -2 is handled as a duplicate. The entry text stays in the field, and no
            // cache entry is created for it.
            if (-2 == ListFunctions.addNoDuplicate(trustedServerAddressList, trustedServerListModel, trustedServerURLTextField)) {
            	JOptionPane.showMessageDialog(this, "The server "+ serverURL + " is already present in the list of trusted servers.\n Duplicate entries are not allowed.", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            } 
            
            // With no verifier installed the method returns here, leaving the text in the entry
            // field.
            HostNameIPAddressVerifier v = (HostNameIPAddressVerifier)trustedServerTextField.getInputVerifier();
            if (null == v) {
                return;
            }
            // After a successful add, the entry field is emptied and refocused for the next
            // server.
            v.clearOriginal();
            trustedServerTextField.setText("");
            trustedServerTextField.requestFocusInWindow();
        }
    }

    
    /**
     * Determine whether an input field's verifier test failed
     */
    private boolean fieldCheckFailedUserNotified(JTextField field) {
        return fieldCheckFailedUserNotified(field,
                                            "");
    }

    /**
     * Determine whether an input field's verifier test failed,
     * notifying the user if so.
     *
     * see HostNameIPAddressVerifier
     */
    private boolean fieldCheckFailedUserNotified(JTextField field,
                                                 String additionalError) {

        // A field with no verifier always counts as passing.
        InputVerifier v = field.getInputVerifier();
        if (null != v) {
            if (!v.verify(field)) {
                // On failure the message is built as "Use IPv4 or IPv6 address" plus the suffix,
                // such as " or hostname [with optional port]". The field is then cleared, so the
                // rejected text is lost.
                bPopupErrorDisplayed = true;

                JOptionPane.showMessageDialog(this,
                                              "Use IPv4 or IPv6 address" + additionalError + ".",
                                              "Error",
                                              JOptionPane.ERROR_MESSAGE);
                field.setText("");
                return true;
            }
        }

        return false;
    }
    

    private void serverEntryMoveUpActionPerformed(java.awt.event.ActionEvent evt) {
    	if (0 != trustedServerListModel.getSize()) {
    		int idx = trustedServerAddressList.getSelectedIndex();
    		// idx > 0 also rules out -1, the no-selection case, and the top row, which cannot move
    		// up.
    		if (idx > 0) {
    			swap(idx, idx-1);
    			// The selection follows the moved item so repeated clicks keep moving the same
    			// server.
    			trustedServerAddressList.setSelectedIndex(idx-1);
    			trustedServerAddressList.ensureIndexIsVisible(idx-1);
    		}
    	}
    }
    
    
    private void serverEntryMoveDownActionPerformed(java.awt.event.ActionEvent evt) {
    	if (0 != trustedServerListModel.getSize()) {
    		int idx = trustedServerAddressList.getSelectedIndex();
    		// Excludes no selection and the last row. For example, with 3 rows, idx 2 cannot move
    		// down.
    		if (idx != -1 && idx != trustedServerListModel.getSize()-1) {
    			swap(idx, idx+1);
    			trustedServerAddressList.setSelectedIndex(idx+1);
    			trustedServerAddressList.ensureIndexIsVisible(idx+1);
    		}
    	}
    }
    
    
    /**
     * Reordering changes only the list. Cache entries are keyed by server string, so their
     * insertion order is left as it was.
     */
    private void swap(int idx1, int idx2) {
    	Object item1 = trustedServerListModel.getElementAt(idx1);
    	Object item2 = trustedServerListModel.getElementAt(idx2);
    	trustedServerListModel.set(idx1, item2);
    	trustedServerListModel.set(idx2, item1);
    }
    
 
    /**
     * 'Save' button event handler
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
    	// The row count is checked first, so with 11 rows only the maximum message appears and no
    	// hash check runs.
    	int trustedServerCount =  trustedServerListModel.getSize();
        
        if (maxNoTrustedServers < trustedServerCount) {
            JOptionPane.showMessageDialog(this, "A maximum of " + maxNoTrustedServers + " trusted servers can be configured. Please delete extra entries", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        
        // The dialog closes only when the cache has as many entries as there are list rows and
        // none of them is empty. If the counts differ and no value is empty, nothing is shown and
        // the dialog stays open.
        if ((certHashCache.size() == trustedServerCount) && isCertHashCacheComplete()) {
            bRetVal = true;
            setVisible(false);
        }
    }
    
    
    private boolean isCertHashCacheComplete() {
    	// An empty string is the value stored for servers whose chain could not be fetched and
    	// whose hash was never set.
    	if (certHashCache.containsValue("")) {
      		JOptionPane.showMessageDialog(this, "Empty certificate hash found. Please check if every trusted server has a certificate hash set.", "Error", JOptionPane.ERROR_MESSAGE);
      		return false;
    	} else {
    		return true;
    	}
    }
    

    
    /**
     * 'Cancel' button event handler
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Hides rather than disposes, so the caller can still read the getters. Those return the
        // current edited list and map.
        bRetVal = false;
        setVisible(false);
    }

    
    /**
     * True only after a Save that passed both the count check and the hash check.
     */
    public boolean getProfileStatus() {
        return bRetVal;
    }

    
    public void setParentPreferencePanel(NVMPreferencesPanel panel) {
        preferencesPanel = panel;
    }

    
    /**
     * Builds a new list from each row's toString, in display order, including any reordering done
     * with Move Up and Move Down.
     */
    public ArrayList<String> getServerList() {
    	ArrayList<String> tmpArrayList = new ArrayList<String>();
    	for (int i=0; i<trustedServerListModel.getSize(); i++) {
    		tmpArrayList.add(trustedServerListModel.getElementAt(i).toString());
    	}
        return tmpArrayList;
    }

    
    /**
     * Returns the dialog's own map, so changes made by the caller are seen by the dialog too.
     */
    public LinkedHashMap<String, String> getCertHashCache() {
        return certHashCache;
    }
    
    
    /**
     * Appends to any rows already present. It does not add cache entries, so the caller is
     * expected to supply matching hashes through setCertHashCache.
     */
    public void setServerList(ArrayList<String> sList) {
        for (int i=0; i<sList.size(); i++) {
            trustedServerListModel.addElement(sList.get(i));
        }
    }

    
    /**
     * Keeps the given map itself rather than a copy, so every later put and remove in this dialog
     * changes the caller's map.
     */
    public void setCertHashCache(LinkedHashMap<String, String> cHashCache) {
        this.certHashCache = cHashCache;
    }
    

    // Dynamically maintained components
    public javax.swing.JButton addTrustedServerButton;
    public javax.swing.JButton deleteTrustedServerButton;
    public javax.swing.JButton moveEntryUpButton;
    public javax.swing.JButton moveEntryDownButton;
    private javax.swing.JButton saveButton;
    private javax.swing.JButton cancelButton;
    public javax.swing.JScrollPane jScrollPane;

    public javax.swing.JList trustedServerAddressList;
    public javax.swing.JTextField trustedServerTextField;

    public javax.swing.JTextField certHashTextField;
    public javax.swing.JButton setCertHashButton;
    public javax.swing.JLabel certHashLabel;

    private javax.swing.JLabel trustedServerLabel;
    public javax.swing.JLabel httpsLabel;
    public javax.swing.JTextField trustedServerURLTextField;

    public javax.swing.JLabel trustedServerListLabel;
    private javax.swing.JLayeredPane containerLayeredPane;  

}
