/*
 * Edits the lists of a web security profile: host exceptions or host inclusions, proxy exceptions
 * and static exceptions. Each list has a text field, an Add button and a Delete button. Add and
 * Enter both go through addChecked, which trims the entry, checks host and static entries with the
 * shared ipVerify and appends through ListFunctions. Selection listeners turn each Delete button
 * on and off. currentHostList and currentHostModel follow the radio choice, so the shared host
 * controls always act on the visible host list. reset refills the lists from the
 * ProfileXMLScanSafe defaults.
 */
package com.cisco.acprofile.ScanSafe;

import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.HostNameIPAddressVerifier;
import com.cisco.acprofile.ListFunctions;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 
 * ExceptionsPanel - a JPanel for the host exceptions or inclusions, the proxy exceptions and the
 * static exceptions of a web security profile. ProfileXMLScanSafe reads and writes the four list
 * models as ';'-separated lists.
 * 
 */
public class ExceptionsPanel extends JPanel {
	/**
	 * The JLists are bound to these models in initComponents, so every add, delete or clear made
	 * through a model shows at once in its list.
	 */
	DefaultListModel hostExcListModel = new DefaultListModel();
	DefaultListModel hostIncListModel = new DefaultListModel();
	DefaultListModel proxyExcListModel = new DefaultListModel();
	DefaultListModel staticExcListModel = new DefaultListModel();

	/**
	 * Host and static entries are checked as the profile parser checks them: IPv4 or IPv6
	 * addresses, CIDR ranges, host names and wildcards.
	 */
	private HostNameIPAddressVerifier ipVerify = new HostNameIPAddressVerifier("",
			HostNameIPAddressVerifier.URL_ALLOW_IP | HostNameIPAddressVerifier.URL_ALLOW_DNS
					| HostNameIPAddressVerifier.URL_ALLOW_CIDR | HostNameIPAddressVerifier.URL_ALLOW_WILDCARDS
					| HostNameIPAddressVerifier.URL_ALLOW_IPV6);

	/**
	 * Construction leaves all four lists empty; the built-in default entries only arrive through
	 * reset.
	 */
	public ExceptionsPanel() {
		initComponents();
	}

	private void initComponents() {
		buttonGroup = new javax.swing.ButtonGroup();
		// JLayeredPane has no layout manager of its own, so each child below is placed by the
		// absolute setBounds call that follows its add.
		jLayeredPane1 = new javax.swing.JLayeredPane();
		hostExcRadioButton = new javax.swing.JRadioButton();
		hostIncRadioButton = new javax.swing.JRadioButton();
		hostTextField = new javax.swing.JTextField();
		addHostButton = new javax.swing.JButton();
		deleteHostButton = new javax.swing.JButton();
		hostExcScrollPane = new javax.swing.JScrollPane();
		hostExcList = new javax.swing.JList();
		hostIncScrollPane = new javax.swing.JScrollPane();
		hostIncList = new javax.swing.JList();
		proxyLabel = new javax.swing.JLabel();
		proxyTextField = new javax.swing.JTextField();
		addProxyButton = new javax.swing.JButton();
		deleteProxyButton = new javax.swing.JButton();
		proxyScrollPane = new javax.swing.JScrollPane();
		proxyExcList = new javax.swing.JList();
		staticLabel = new javax.swing.JLabel();
		staticTextField = new javax.swing.JTextField();
		addStaticButton = new javax.swing.JButton();
		deleteStaticButton = new javax.swing.JButton();
		staticScrollPane = new javax.swing.JScrollPane();
		staticExcList = new javax.swing.JList();

		// Host exceptions and host inclusions share one place on the panel; the radio buttons
		// choose which list is shown and edited.
		buttonGroup.add(hostExcRadioButton);
		buttonGroup.add(hostIncRadioButton);
		// The item listeners are added after this call, so this first selection fires no handler
		// and the inclusion pane stays hidden as set below.
		hostExcRadioButton.setSelected(true);
		hostExcRadioButton.setText("Host Exceptions");
		hostExcRadioButton.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				hostRadioButtonItemStateChanged(evt);
			}
		});
		jLayeredPane1.add(hostExcRadioButton);
		hostExcRadioButton.setBounds(15, 15, 160, 23);

		hostIncRadioButton.setText("Host Inclusions");
		hostIncRadioButton.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				hostRadioButtonItemStateChanged(evt);
			}
		});
		jLayeredPane1.add(hostIncRadioButton);
		hostIncRadioButton.setBounds(185, 15, 160, 23);

		hostTextField.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent evt) {
				hostTextFieldKeyTyped(evt);
			}
		});
		jLayeredPane1.add(hostTextField);
		hostTextField.setBounds(40, 45, 300, 20);

		addHostButton.setText("Add");
		addHostButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addHostButtonActionPerformed(evt);
			}
		});
		jLayeredPane1.add(addHostButton);
		addHostButton.setBounds(355, 45, 85, 23);

		deleteHostButton.setText("Delete");
		// Each Delete button starts disabled and is enabled only by the selection listener of its
		// list, through ListFunctions.updateDeleteButton.
		deleteHostButton.setEnabled(false);
		deleteHostButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				deleteHostButtonActionPerformed(evt);
			}
		});
		jLayeredPane1.add(deleteHostButton);
		deleteHostButton.setBounds(355, 75, 85, 23);

		hostExcList.setModel(hostExcListModel);
		hostExcList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
				// Both host lists drive the same Delete button, and each updates it from its own
				// selection.
				ListFunctions.updateDeleteButton(hostExcList, hostExcListModel, deleteHostButton);
			}
		});
		hostExcScrollPane.setViewportView(hostExcList);
		jLayeredPane1.add(hostExcScrollPane);
		hostExcScrollPane.setBounds(40, 75, 300, 105);

		hostIncList.setModel(hostIncListModel);
		hostIncList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
				ListFunctions.updateDeleteButton(hostIncList, hostIncListModel, deleteHostButton);
			}
		});
		hostIncScrollPane.setViewportView(hostIncList);
		// This pane starts hidden at the same bounds as hostExcScrollPane; the radio handler swaps
		// which of the two is visible.
		hostIncScrollPane.setVisible(false);
		jLayeredPane1.add(hostIncScrollPane);
		hostIncScrollPane.setBounds(40, 75, 300, 105);

		proxyLabel.setText("Proxy Exceptions");
		jLayeredPane1.add(proxyLabel);
		proxyLabel.setBounds(15, 195, 200, 14);

		proxyTextField.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent evt) {
				proxyTextFieldKeyTyped(evt);
			}
		});
		jLayeredPane1.add(proxyTextField);
		proxyTextField.setBounds(40, 215, 300, 20);

		addProxyButton.setText("Add");
		addProxyButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addProxyButtonActionPerformed(evt);
			}
		});
		jLayeredPane1.add(addProxyButton);
		addProxyButton.setBounds(355, 215, 85, 23);

		deleteProxyButton.setText("Delete");
		deleteProxyButton.setEnabled(false);
		deleteProxyButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// The proxy and static Delete buttons act on their own lists directly; only the
				// host Delete button has to pick the current list.
				ListFunctions.delete(proxyExcList, proxyExcListModel);
			}
		});
		jLayeredPane1.add(deleteProxyButton);
		deleteProxyButton.setBounds(355, 245, 85, 23);

		proxyExcList.setModel(proxyExcListModel);
		proxyExcList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
				ListFunctions.updateDeleteButton(proxyExcList, proxyExcListModel, deleteProxyButton);
			}
		});
		proxyScrollPane.setViewportView(proxyExcList);
		jLayeredPane1.add(proxyScrollPane);
		proxyScrollPane.setBounds(40, 245, 300, 90);

		staticLabel.setText("Static Exceptions");
		jLayeredPane1.add(staticLabel);
		staticLabel.setBounds(15, 350, 200, 14);

		staticTextField.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent evt) {
				staticTextFieldKeyTyped(evt);
			}
		});
		jLayeredPane1.add(staticTextField);
		staticTextField.setBounds(40, 370, 300, 20);

		addStaticButton.setText("Add");
		addStaticButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addStaticButtonActionPerformed(evt);
			}
		});
		jLayeredPane1.add(addStaticButton);
		addStaticButton.setBounds(355, 370, 85, 23);

		deleteStaticButton.setText("Delete");
		deleteStaticButton.setEnabled(false);
		deleteStaticButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ListFunctions.delete(staticExcList, staticExcListModel);
			}
		});
		jLayeredPane1.add(deleteStaticButton);
		deleteStaticButton.setBounds(355, 400, 85, 23);

		staticExcList.setModel(staticExcListModel);
		staticExcList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
				ListFunctions.updateDeleteButton(staticExcList, staticExcListModel, deleteStaticButton);
			}
		});
		staticScrollPane.setViewportView(staticExcList);
		jLayeredPane1.add(staticScrollPane);
		staticScrollPane.setBounds(40, 400, 300, 105);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// The layered pane stretches with the panel's width from a preferred 646 but keeps a fixed
		// height of 528, which holds the lowest list ending at 400 + 105 = 505.
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				jLayeredPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 646, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
				jLayeredPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 528, javax.swing.GroupLayout.PREFERRED_SIZE));
	}

	/**
	 * A profile holds host exceptions or host inclusions, never both: choosing one list shows it
	 * and empties the other, as loading a profile does.
	 */
	private void hostRadioButtonItemStateChanged(ItemEvent evt) {
		// A switch in the group fires DESELECTED for the old button and SELECTED for the new one.
		// Only the SELECTED event is handled, so the work below runs once per switch.
		if (evt.getStateChange() != ItemEvent.SELECTED) {
			return;
		}
		boolean inclusions = (evt.getSource() == hostIncRadioButton);
		if (inclusions) {
			// Leaving a list discards its entries. For example, going from exceptions to
			// inclusions and back leaves an empty exception list.
			hostExcListModel.clear();
		} else {
			hostIncListModel.clear();
		}
		hostIncScrollPane.setVisible(inclusions);
		hostExcScrollPane.setVisible(!inclusions);
		// The newly shown list may still hold an old selection, so the button is turned off here
		// and comes back only on a later selection change.
		deleteHostButton.setEnabled(false);
	}

	private JList currentHostList() {
		return hostIncRadioButton.isSelected() ? hostIncList : hostExcList;
	}

	private DefaultListModel currentHostModel() {
		return hostIncRadioButton.isSelected() ? hostIncListModel : hostExcListModel;
	}

	/**
	 * Adds the field's entry to the list after checking it. An empty entry is ignored; an invalid
	 * or duplicate one is reported and left in the field.
	 */
	private void addChecked(JList list, DefaultListModel model, JTextField field, boolean checkAddress) {
		String str = field.getText().trim();
		if (str.isEmpty()) {
			return;
		}
		// Host and static entries pass true and get the address check; proxy entries pass false
		// and skip it.
		if (checkAddress && !ipVerify.verify(str)) {
			// Message type 0 is JOptionPane.ERROR_MESSAGE.
			JOptionPane.showMessageDialog(this, "Use an IPv4 or IPv6 address, a range or a host name.", "Error", 0);
			return;
		}
		int ret = ListFunctions.addNoDuplicate(list, model, field);
		if (ListFunctions.ERR_DUPLICATE_VALUE == ret) {
			JOptionPane.showMessageDialog(this, "Duplicate entry.", "Error", 0);
		}
	}

	private void addHostButtonActionPerformed(ActionEvent evt) {
		addChecked(currentHostList(), currentHostModel(), hostTextField, true);
	}

	private void deleteHostButtonActionPerformed(ActionEvent evt) {
		// The button is disabled while nothing is selected, but this check also covers a call made
		// with no selection in the current host list.
		if (currentHostList().getSelectedIndex() != -1) {
			ListFunctions.delete(currentHostList(), currentHostModel());
		}
	}

	private void addProxyButtonActionPerformed(ActionEvent evt) {
		addChecked(proxyExcList, proxyExcListModel, proxyTextField, false);
	}

	private void addStaticButtonActionPerformed(ActionEvent evt) {
		addChecked(staticExcList, staticExcListModel, staticTextField, true);
	}

	/**
	 * Typing Enter in a field adds its entry the same way the Add button does. The handlers ignore
	 * their event argument, so null is passed.
	 */
	private void hostTextFieldKeyTyped(KeyEvent evt) {
		if (evt.getKeyChar() == '\n') {
			addHostButtonActionPerformed(null);
		}
	}

	private void proxyTextFieldKeyTyped(KeyEvent evt) {
		if (evt.getKeyChar() == '\n') {
			// Same Enter handling for the proxy field, which adds without the address check.
			addProxyButtonActionPerformed(null);
		}
	}

	private void staticTextFieldKeyTyped(KeyEvent evt) {
		if (evt.getKeyChar() == '\n') {
			addStaticButtonActionPerformed(null);
		}
	}

	/**
	 * Back to the built-in lists: the default host and static exceptions, no host inclusions and
	 * no proxy exceptions.
	 */
	public void reset() {
		AcGlobals.debugMsg("ExceptionsPanel.reset");

		// If inclusions were shown, this selection fires the handler, which clears the inclusions
		// and shows the exception pane again. The explicit clears below still run for the case
		// where exceptions were already selected and no event fires.
		hostExcRadioButton.setSelected(true);
		hostIncListModel.clear();
		hostExcListModel.clear();
		// After reset the exception list holds the entries of getDefaultHostExceptions in their
		// returned order, and the inclusion list is empty.
		for (String s : ProfileXMLScanSafe.getDefaultHostExceptions()) {
			hostExcListModel.addElement(s);
		}
		proxyExcListModel.clear();
		staticExcListModel.clear();
		// Static exceptions also start from built-in defaults, while proxy exceptions stay empty.
		for (String s : ProfileXMLScanSafe.getDefaultStaticExceptions()) {
			staticExcListModel.addElement(s);
		}
		// Half-typed entries in the three fields are dropped too.
		hostTextField.setText("");
		proxyTextField.setText("");
		staticTextField.setText("");
	}

	private javax.swing.JButton addHostButton;
	private javax.swing.JButton addProxyButton;
	private javax.swing.JButton addStaticButton;
	private javax.swing.ButtonGroup buttonGroup;
	private javax.swing.JButton deleteHostButton;
	private javax.swing.JButton deleteProxyButton;
	private javax.swing.JButton deleteStaticButton;
	/**
	 * The lists and radio buttons are protected, unlike the other widgets, so code in the same
	 * package or in subclasses can reach them.
	 */
	protected javax.swing.JList hostExcList;
	protected javax.swing.JRadioButton hostExcRadioButton;
	private javax.swing.JScrollPane hostExcScrollPane;
	protected javax.swing.JList hostIncList;
	protected javax.swing.JRadioButton hostIncRadioButton;
	private javax.swing.JScrollPane hostIncScrollPane;
	private javax.swing.JTextField hostTextField;
	private javax.swing.JLayeredPane jLayeredPane1;
	protected javax.swing.JList proxyExcList;
	private javax.swing.JLabel proxyLabel;
	private javax.swing.JScrollPane proxyScrollPane;
	private javax.swing.JTextField proxyTextField;
	protected javax.swing.JList staticExcList;
	private javax.swing.JLabel staticLabel;
	private javax.swing.JScrollPane staticScrollPane;
	private javax.swing.JTextField staticTextField;
}
