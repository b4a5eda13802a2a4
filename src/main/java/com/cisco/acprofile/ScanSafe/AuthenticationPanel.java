/*
 * Builds and drives a Swing form for proxy license key, service password, enterprise domain
 * matching, custom group matching and group include/exclude lists. The form keeps its state in
 * four list models, several text fields and combo boxes. Checkbox and combo handlers turn groups
 * of controls on and off. Add and Delete actions pass the matching JList, model and input field to
 * ListFunctions. The enterprise domain controls depend on a fixed sequence: choosing "Specify
 * Individual Domains" loads a placeholder into the empty domain field and focuses it, and leaving
 * that field while the list is still empty sets the combo back to "All Domains". reset clears
 * every entry so the panel can be filled again.
 */
package com.cisco.acprofile.ScanSafe;

import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.ListFunctions;
import com.cisco.acprofile.ValidatingPanelInterface;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * 
 * AuthenticationPanel - a JPanel for authentication information
 * 
 */
public class AuthenticationPanel extends JPanel implements ValidatingPanelInterface {
	private static final String REQUIRE_ENTERPRISE_DOMAIN = "(at least one required)";
	/**
	 * Backs domainList; when its size is zero, the enterprise domain field shows the placeholder
	 * or the combo falls back to "All Domains".
	 */
	DefaultListModel domainListModel = new DefaultListModel();
	/**
	 * The include and exclude models share one JList, groupIncExcList, and cmbGroupIncExc chooses
	 * which one is shown.
	 */
	DefaultListModel groupIncludeModel = new DefaultListModel();
	DefaultListModel groupExcludeModel = new DefaultListModel();
	/**
	 * Backs groupList, the custom groups used for machines not joined to domains.
	 */
	DefaultListModel groupListModel = new DefaultListModel();

	public AuthenticationPanel() {
		// protectedChars is already set when this runs, because field initializers run before the
		// constructor body, so the password tooltip built inside initComponents contains the full
		// character set.
		initComponents();
	}

	private void initComponents() {
		// Each component is placed at fixed pixel bounds on one layered pane. The GroupLayout at
		// the end then stretches that pane across the panel.
		buttonGroup = new javax.swing.ButtonGroup();
		jLayeredPane1 = new javax.swing.JLayeredPane();
		proxyKeyLabel = new javax.swing.JLabel();
		addDomainButton = new javax.swing.JButton();
		deleteDomainButton = new javax.swing.JButton();
		proxyKeyTextField = new javax.swing.JTextField();
		enterpriseTextField = new javax.swing.JTextField();
		servicePswdTextField = new javax.swing.JTextField();
		servicePswdLabel = new javax.swing.JLabel();
		jScrollPane4 = new javax.swing.JScrollPane();
		domainList = new javax.swing.JList();
		userTextField = new javax.swing.JTextField();
		groupLabel = new javax.swing.JLabel();
		groupTextField = new javax.swing.JTextField();
		addGroupButton = new javax.swing.JButton();
		jScrollPane2 = new javax.swing.JScrollPane();
		groupList = new javax.swing.JList();
		deleteGroupButton = new javax.swing.JButton();
		cmbGroupIncExc = new javax.swing.JComboBox();
		jLabel1 = new javax.swing.JLabel();
		groupIncExcField = new javax.swing.JTextField();
		addGroupIncExcButton = new javax.swing.JButton();
		deleteGroupIncExcButton = new javax.swing.JButton();
		jScrollPane3 = new javax.swing.JScrollPane();
		groupIncExcList = new javax.swing.JList();
		jLabel2 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		cmbCustomReporting = new javax.swing.JComboBox();
		jLabel4 = new javax.swing.JLabel();
		cmbEnterpriseDomains = new javax.swing.JComboBox();
		enterpriseCheckBox = new javax.swing.JCheckBox();
		customCheckBox = new javax.swing.JCheckBox();
		GPRefreshCheckBox = new javax.swing.JCheckBox();

		proxyKeyLabel.setText("Proxy Authentication License Key");
		jLayeredPane1.add(proxyKeyLabel);
		proxyKeyLabel.setBounds(15, 20, 220, 14);

		addDomainButton.setText("Add");
		// The domain Add/Delete buttons, field and list start disabled because the enterprise
		// combo starts on "All Domains". resetEnterpriseDomains enables them only for the other
		// choice.
		addDomainButton.setEnabled(false);
		addDomainButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addDomainButtonActionPerformed(evt);
			}
		});
		jLayeredPane1.add(addDomainButton);
		addDomainButton.setBounds(250, 140, 75, 23);

		deleteDomainButton.setText("Delete");
		deleteDomainButton.setEnabled(false);
		deleteDomainButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				deleteDomainButtonActionPerformed(evt);
			}
		});
		jLayeredPane1.add(deleteDomainButton);
		deleteDomainButton.setBounds(250, 170, 75, 23);
		jLayeredPane1.add(proxyKeyTextField);
		proxyKeyTextField.setBounds(250, 20, 300, 20);

		enterpriseTextField.setEnabled(false);
		// When focus leaves this field the placeholder may be cleared and the combo reset; see
		// enterpriseTextFieldFocusLost for the one exception.
		enterpriseTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				enterpriseTextFieldFocusLost(evt);
			}
		});
		enterpriseTextField.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent evt) {
				enterpriseTextFieldKeyTyped(evt);
			}
		});
		jLayeredPane1.add(enterpriseTextField);
		enterpriseTextField.setBounds(50, 140, 185, 20);

		// Key releases are filtered against protectedChars in servicePswdTextFieldKeyReleased, and
		// the tooltip lists the same characters.
		servicePswdTextField.setToolTipText("Special characters not allowed:" + protectedChars);
		servicePswdTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				servicePswdTextFieldFocusLost(evt);
			}
		});
		servicePswdTextField.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(java.awt.event.KeyEvent evt) {
				servicePswdTextFieldKeyReleased(evt);
			}
		});
		jLayeredPane1.add(servicePswdTextField);
		servicePswdTextField.setBounds(250, 50, 150, 20);

		servicePswdLabel.setText("Service Password");
		jLayeredPane1.add(servicePswdLabel);
		servicePswdLabel.setBounds(15, 50, 160, 14);

		domainList.setModel(domainListModel);
		jScrollPane4.setViewportView(domainList);

		jLayeredPane1.add(jScrollPane4);
		jScrollPane4.setBounds(50, 170, 185, 105);

		// Only enabled while cmbCustomReporting is on index 2, "Custom Name:".
		userTextField.setEnabled(false);
		jLayeredPane1.add(userTextField);
		userTextField.setBounds(250, 320, 140, 20);

		// All custom-group controls start disabled to match customCheckBox, which starts
		// unchecked; customCheckBoxItemStateChanged switches them as a set.
		groupLabel.setText("Custom Groups (optional)");
		groupLabel.setEnabled(false);
		jLayeredPane1.add(groupLabel);
		groupLabel.setBounds(50, 350, 179, 14);

		groupTextField.setEnabled(false);
		groupTextField.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent evt) {
				groupTextFieldKeyTyped(evt);
			}
		});
		jLayeredPane1.add(groupTextField);
		groupTextField.setBounds(50, 370, 185, 20);

		addGroupButton.setText("Add");
		addGroupButton.setEnabled(false);
		addGroupButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addGroupButtonActionPerformed(evt);
			}
		});
		jLayeredPane1.add(addGroupButton);
		addGroupButton.setBounds(250, 370, 75, 23);

		groupList.setModel(groupListModel);
		groupList.setEnabled(false);
		jScrollPane2.setViewportView(groupList);

		jLayeredPane1.add(jScrollPane2);
		jScrollPane2.setBounds(50, 400, 185, 105);

		deleteGroupButton.setText("Delete");
		deleteGroupButton.setEnabled(false);
		deleteGroupButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				deleteGroupButtonActionPerformed(evt);
			}
		});
		jLayeredPane1.add(deleteGroupButton);
		deleteGroupButton.setBounds(250, 400, 75, 23);

		// The order of these two items matters: index 0 is matched by
		// cmbGroupIncExcActionPerformed and the text "Group Include List" by the add and delete
		// handlers, so both must refer to the same entry.
		cmbGroupIncExc.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Group Include List",
				"Group Exclude List" }));
		cmbGroupIncExc.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cmbGroupIncExcActionPerformed(evt);
			}
		});
		jLayeredPane1.add(cmbGroupIncExc);
		cmbGroupIncExc.setBounds(360, 90, 185, 20);

		jLabel1.setText("Use");
		jLayeredPane1.add(jLabel1);
		jLabel1.setBounds(320, 90, 30, 20);

		// Nothing in this panel enables or disables the include/exclude field, buttons or list, so
		// they stay usable whatever the two checkboxes are set to.
		groupIncExcField.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent evt) {
				groupIncExcFieldKeyTyped(evt);
			}
		});
		jLayeredPane1.add(groupIncExcField);
		groupIncExcField.setBounds(360, 120, 185, 20);

		addGroupIncExcButton.setText("Add");
		addGroupIncExcButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addGroupIncExcButtonActionPerformed(evt);
			}
		});
		jLayeredPane1.add(addGroupIncExcButton);
		addGroupIncExcButton.setBounds(560, 120, 75, 23);

		deleteGroupIncExcButton.setText("Delete");
		deleteGroupIncExcButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				deleteGroupIncExcButtonActionPerformed(evt);
			}
		});
		jLayeredPane1.add(deleteGroupIncExcButton);
		deleteGroupIncExcButton.setBounds(560, 150, 75, 23);

		groupIncExcList.setModel(groupIncludeModel);
		jScrollPane3.setViewportView(groupIncExcList);

		jLayeredPane1.add(jScrollPane3);
		jScrollPane3.setBounds(360, 150, 185, 105);

		jLabel2.setText("** change requires WebSecurity service restart");
		jLayeredPane1.add(jLabel2);
		jLabel2.setBounds(260, 430, 330, 20);

		jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel3.setText("**");
		jLabel3.setToolTipText("Change requires WebSecurity service restart");
		jLayeredPane1.add(jLabel3);
		jLabel3.setBounds(560, 20, 20, 20);

		// Index 2, "Custom Name:", is the only choice that enables userTextField, here and in
		// customCheckBoxItemStateChanged.
		cmbCustomReporting.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Computer Name",
				"Local User", "Custom Name:" }));
		cmbCustomReporting.setEnabled(false);
		cmbCustomReporting.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cmbCustomReportingActionPerformed(evt);
			}
		});

		jLayeredPane1.add(cmbCustomReporting);
		cmbCustomReporting.setBounds(50, 320, 185, 20);

		jLabel4.setText("<html>* If both \"Enterprise Domains..\" and \"Custom matching..\" are <br/>"
				+ " enabled then \"Custom matching..\" will be used as fall back mechanism</html>");
		jLayeredPane1.add(jLabel4);
		jLabel4.setBounds(260, 452, 360, 50);

		// Index 1 is checked by number in the combo and checkbox handlers, while
		// resetEnterpriseDomains compares the text "All Domains". Renaming or reordering these
		// items affects both checks.
		cmbEnterpriseDomains.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "All Domains",
				"Specify Individual Domains" }));
		cmbEnterpriseDomains.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cmbEnterpriseDomainsActionPerformed(evt);
			}
		});
		jLayeredPane1.add(cmbEnterpriseDomains);
		cmbEnterpriseDomains.setBounds(50, 110, 185, 20);

		// Starts selected, so the enterprise combo is enabled from the start.
		enterpriseCheckBox.setSelected(true);
		enterpriseCheckBox.setText("Enable Enterprise Domains *");
		enterpriseCheckBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				enterpriseCheckBoxItemStateChanged(evt);
			}
		});
		enterpriseCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				enterpriseCheckBoxActionPerformed(evt);
			}
		});
		jLayeredPane1.add(enterpriseCheckBox);
		enterpriseCheckBox.setBounds(10, 80, 220, 23);

		customCheckBox.setText("Custom matching and reporting for machines not joined to domains *");

		customCheckBox.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				customCheckBoxItemStateChanged(evt);
			}
		});
		customCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				customCheckBoxActionPerformed(evt);
			}
		});

		jLayeredPane1.add(customCheckBox);

		customCheckBox.setBounds(10, 290, 430, 23);

		GPRefreshCheckBox.setSelected(true);
		GPRefreshCheckBox.setText("Force GP Refresh");
		jLayeredPane1.add(GPRefreshCheckBox);
		GPRefreshCheckBox.setBounds(450, 290, 160, 23);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// The layered pane has a preferred width of 646 that can grow and a fixed height of 528,
		// enough to hold the absolutely placed controls.
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				jLayeredPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 646, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				jLayeredPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 528, javax.swing.GroupLayout.PREFERRED_SIZE));
	}

	/**
	 * Returns null on every call and reads none of the fields.
	 */
	public String validatePanel() {
		return null;
	}

	/**
	 * Shows a warning dialog (message type 2) when the license key is null, empty or only
	 * whitespace. Nothing is changed, so the caller still decides whether to carry on.
	 */
	void checkLicense() {
		String str = proxyKeyTextField.getText();
		if ((str == null) || (str.trim().isEmpty())) {
			JOptionPane
					.showMessageDialog(
							null,
							"This WebSecurity Profile contains no license information.  WebSecurity\n"
									+ "requires a license to activate on the client machine.  If you do not have\n"
									+ "license information, you must get it from the appropriate WebSecurity Portal.\n"
									+ "Consult your WebSecurity Portal documentation for details.",
							"Missing License", 2);
		}
	}

	private void addGroupButtonActionPerformed(ActionEvent evt) {
		String str = groupTextField.getText();
		// Empty text or the single string "0" is ignored with no message; any other text is passed
		// to ListFunctions.addNoDuplicate.
		if ((str.compareTo("") == 0) || (str.compareTo("0") == 0)) {
			return;
		}
		int ret = ListFunctions.addNoDuplicate(groupList, groupListModel, groupTextField);
		// A return of -2 from addNoDuplicate is taken to mean the name was already in the list.
		if (-2 == ret) {
			JOptionPane.showMessageDialog(this, "Duplicate group name.", "Error", 0);
		}
	}

	private void deleteGroupButtonActionPerformed(ActionEvent evt) {
		ListFunctions.delete(groupList, groupListModel);
	}

	private void groupTextFieldKeyTyped(KeyEvent evt) {
		// Enter in the field behaves like the Add button. A null event is passed, which is fine
		// because the handler never reads it.
		if (evt.getKeyChar() == '\n') {
			addGroupButtonActionPerformed(null);
		}
	}

	private void groupIncExcFieldKeyTyped(KeyEvent evt) {
		if (evt.getKeyChar() == '\n') {
			addGroupIncExcButtonActionPerformed(null);
		}
	}

	private void addGroupIncExcButtonActionPerformed(ActionEvent evt) {
		// The combo's selected text picks which model gets the new entry. The list passed in is
		// already showing that model because of cmbGroupIncExcActionPerformed.
		String str = (String) cmbGroupIncExc.getSelectedItem();
		String str2 = groupIncExcField.getText();
		if ((str2.compareTo("") == 0) || (str2.compareTo("0") == 0)) {
			return;
		}
		DefaultListModel model;
		if (str.equals("Group Include List")) {
			model = groupIncludeModel;
		} else {
			model = groupExcludeModel;
		}
		int ret = ListFunctions.addNoDuplicate(groupIncExcList, model, groupIncExcField);
		if (-2 == ret) {
			JOptionPane.showMessageDialog(this, "Duplicate name.", "Error", 0);
		}
	}

	private void deleteGroupIncExcButtonActionPerformed(ActionEvent evt) {
		String str = (String) cmbGroupIncExc.getSelectedItem();
		// Returns early if the combo has no selection or the shared list has no selected row, so
		// ListFunctions.delete is only called when a row is selected.
		if (str == null) {
			return;
		}

		int idx = groupIncExcList.getSelectedIndex();
		if (idx == -1) {
			return;
		}
		DefaultListModel listModel;
		if (str.equals("Group Include List")) {
			listModel = groupIncludeModel;
		} else {
			listModel = groupExcludeModel;
		}
		ListFunctions.delete(groupIncExcList, listModel);
	}

	private void cmbGroupIncExcActionPerformed(ActionEvent evt) {
		// Swapping the model of the one shared list is the only way this code switches between the
		// include and exclude lists; both models keep their entries during the swap.
		if (cmbGroupIncExc.getSelectedIndex() == 0) {
			this.groupIncExcList.setModel(groupIncludeModel);
		} else {
			this.groupIncExcList.setModel(groupExcludeModel);
		}
	}

	/**
	 * An empty entry, the literal "0" or the placeholder is rejected with a message rather than
	 * added. The reset afterwards puts the combo back to "All Domains" if no domain has been
	 * entered yet.
	 */
	private void addDomainButtonActionPerformed(ActionEvent evt) {
		String str = enterpriseTextField.getText();
		// The placeholder is rejected along with "" and "0", so clicking Add straight after
		// setupEnterpriseTextField never adds the hint text as a domain.
		if ((str.compareTo("") == 0) || (str.compareTo("0") == 0) || (str.compareTo(REQUIRE_ENTERPRISE_DOMAIN) == 0)) {
			JOptionPane.showMessageDialog(this, "Enter at least one valid domain name.", "Error", 0);
			resetEnterpriseTextField();
			return;
		}
		int ret = ListFunctions.addNoDuplicate(domainList, domainListModel, enterpriseTextField);
		if (-2 == ret) {
			JOptionPane.showMessageDialog(this, "Duplicate domain name.", "Error", 0);
		}
	}

	private void deleteDomainButtonActionPerformed(ActionEvent evt) {
		ListFunctions.delete(domainList, domainListModel);
		// If that delete emptied the list, the field gets the placeholder and focus again;
		// otherwise it is cleared for the next entry.
		setupEnterpriseTextField();
	}

	private void enterpriseTextFieldKeyTyped(KeyEvent evt) {
		// Enter adds the typed domain just like the Add button.
		if (evt.getKeyChar() == '\n') {
			addDomainButtonActionPerformed(null);
		}
	}

	private void servicePswdTextFieldFocusLost(FocusEvent evt) {
	}

	private void servicePswdTextFieldKeyReleased(KeyEvent evt) {
		String str = servicePswdTextField.getText();
		// Only the first protected character is removed on each key release before the method
		// returns. For example, pasting "ab;c" shows one dialog and leaves "abc"; text with two
		// such characters needs another key release to remove the second.
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (this.protectedChars.indexOf(ch) != -1) {
				JOptionPane.showMessageDialog(null, "Special characters (in this case:" + ch
						+ ") are not allowed in the password", "Illegal password", 2);

				// The text is rebuilt without position i. For i=2 in "ab;c", substring(0,2)="ab"
				// plus substring(3)="c" gives "abc".
				servicePswdTextField.setText(str.substring(0, i) + str.substring(i + 1));
				return;
			}
		}
	}

	private void cmbEnterpriseDomainsActionPerformed(ActionEvent evt) {
		// The enabled states are updated first for either choice. Index 1 then adds the
		// placeholder and focus, which starts the focus-lost fallback if the user leaves without
		// adding a domain.
		resetEnterpriseDomains();
		if (this.cmbEnterpriseDomains.getSelectedIndex() == 1) {
			setupEnterpriseTextField();
		}
	}

	private void cmbCustomReportingActionPerformed(ActionEvent evt) {
		int ret = cmbCustomReporting.getSelectedIndex();
		// Any choice other than "Custom Name:" disables the user field and clears its text, so an
		// old custom name is not kept.
		userTextField.setEnabled(ret == 2);
		if (!userTextField.isEnabled()) {
			userTextField.setText("");
		}
	}

	private void enterpriseTextFieldFocusLost(FocusEvent evt) {
		// Focus moving to the Add button is allowed through. Otherwise the reset would clear the
		// text and set the combo to "All Domains" before the click, and the add would see an empty
		// string.
		if (evt.getOppositeComponent() != addDomainButton) {
			resetEnterpriseTextField();
		}
	}

	private void enterpriseCheckBoxActionPerformed(ActionEvent evt) {
	}

	private void customCheckBoxActionPerformed(ActionEvent evt) {
	}

	private void enterpriseCheckBoxItemStateChanged(ItemEvent evt) {

		// On selection, the domain field, buttons and list are enabled only if the combo is on
		// index 1; with "All Domains" only the combo is enabled.
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			cmbEnterpriseDomains.setEnabled(true);
			int id = this.cmbEnterpriseDomains.getSelectedIndex();
			enterpriseTextField.setEnabled(id == 1);
			addDomainButton.setEnabled(id == 1);
			deleteDomainButton.setEnabled(id == 1);
			domainList.setEnabled(id == 1);
		}
		// Unchecking disables the combo together with every domain control, but the combo choice
		// and the list entries are kept.
		if (evt.getStateChange() == ItemEvent.DESELECTED) {
			enterpriseTextField.setEnabled(false);
			addDomainButton.setEnabled(false);
			deleteDomainButton.setEnabled(false);
			domainList.setEnabled(false);
			enterpriseTextField.setEnabled(false);
			cmbEnterpriseDomains.setEnabled(false);
		}
	}

	private void customCheckBoxItemStateChanged(ItemEvent evt) {
		// The reporting combo is enabled with the group controls, but userTextField is enabled
		// only when the combo already shows "Custom Name:".
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			addGroupButton.setEnabled(true);
			deleteGroupButton.setEnabled(true);
			groupLabel.setEnabled(true);
			groupList.setEnabled(true);
			groupTextField.setEnabled(true);
			cmbCustomReporting.setEnabled(true);
			int id = cmbCustomReporting.getSelectedIndex();
			userTextField.setEnabled(id == 2);
		}
		if (evt.getStateChange() == ItemEvent.DESELECTED) {
			addGroupButton.setEnabled(false);
			deleteGroupButton.setEnabled(false);
			groupLabel.setEnabled(false);
			groupList.setEnabled(false);
			groupTextField.setEnabled(false);
			cmbCustomReporting.setEnabled(false);
			userTextField.setEnabled(false);
		}
	}

	private void resetEnterpriseTextField() {
		// Has no effect once at least one domain is listed. Setting the combo to index 0 runs its
		// action listener, which disables the domain controls again through
		// resetEnterpriseDomains.
		if (domainListModel.getSize() == 0) {
			enterpriseTextField.setText("");
			cmbEnterpriseDomains.setSelectedIndex(0);
		}
	}

	/**
	 * While no domain has been added, the field is loaded with the placeholder text and selected,
	 * so the next keystroke replaces it.
	 */
	private void setupEnterpriseTextField() {
		if (domainListModel.getSize() == 0) {
			enterpriseTextField.setText(REQUIRE_ENTERPRISE_DOMAIN);
			enterpriseTextField.selectAll();
			enterpriseTextField.requestFocusInWindow();
		} else {
			// With domains already listed, the field is just cleared and focus is not moved.
			enterpriseTextField.setText("");
		}
	}

	private void resetEnterpriseDomains() {
		// Compares the selected text with "All Domains" and sets the four domain controls to the
		// opposite of that match.
		String str = (String) cmbEnterpriseDomains.getSelectedItem();
		boolean flag = str.equals("All Domains");
		enterpriseTextField.setEnabled(!flag);
		addDomainButton.setEnabled(!flag);

		domainList.setEnabled(!flag);
		deleteDomainButton.setEnabled(!flag);
	}

	public void reset() {
		AcGlobals.debugMsg("AuthenticationPanel.reset");

		proxyKeyTextField.setText("");
		servicePswdTextField.setText("");

		// The checkboxes only fire their item listeners when their state changes, so the
		// enable/disable handlers run only if the user had changed them.
		enterpriseCheckBox.setSelected(true);
		enterpriseTextField.setText("");
		// The domain list is emptied but the enterprise combo keeps its current choice.
		domainListModel.clear();
		groupIncludeModel.clear();
		groupExcludeModel.clear();
		groupIncExcList.setSelectedIndex(0);
		customCheckBox.setSelected(false);
		userTextField.setText("");
		groupTextField.setText("");
		groupListModel.clear();
	}

	/**
	 * Every character in this string is refused in the service password by
	 * servicePswdTextFieldKeyReleased, and the same string is shown in the field's tooltip.
	 */
	private String protectedChars = " ^&|<>!()\\`'\";";
	/**
	 * Starts checked; no handler in this panel reads or changes it.
	 */
	protected javax.swing.JCheckBox GPRefreshCheckBox;
	private javax.swing.JButton addDomainButton;
	private javax.swing.JButton addGroupButton;
	private javax.swing.JButton addGroupIncExcButton;
	private javax.swing.ButtonGroup buttonGroup;
	javax.swing.JComboBox cmbCustomReporting;
	javax.swing.JComboBox cmbEnterpriseDomains;
	javax.swing.JComboBox cmbGroupIncExc;
	protected javax.swing.JCheckBox customCheckBox;
	private javax.swing.JButton deleteDomainButton;
	private javax.swing.JButton deleteGroupButton;
	private javax.swing.JButton deleteGroupIncExcButton;
	protected javax.swing.JList domainList;
	protected javax.swing.JCheckBox enterpriseCheckBox;
	private javax.swing.JTextField enterpriseTextField;
	private javax.swing.JTextField groupIncExcField;
	protected javax.swing.JList groupIncExcList;
	private javax.swing.JLabel groupLabel;
	protected javax.swing.JList groupList;
	private javax.swing.JTextField groupTextField;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLayeredPane jLayeredPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JScrollPane jScrollPane3;
	private javax.swing.JScrollPane jScrollPane4;
	private javax.swing.JLabel proxyKeyLabel;
	protected javax.swing.JTextField proxyKeyTextField;
	private javax.swing.JLabel servicePswdLabel;
	protected javax.swing.JTextField servicePswdTextField;
	protected javax.swing.JTextField userTextField;
}
