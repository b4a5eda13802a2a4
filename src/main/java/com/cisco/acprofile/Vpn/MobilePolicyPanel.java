/*
 * Builds a Swing form for the mobile device lock policy. It has a check box and, indented below
 * it, two text fields and a combo box, each with a label. The check box's item listener switches
 * the three inputs and their labels on or off together. They start disabled to match the clear
 * box. Callers read and set the public controls directly, and reset() returns them to a clear box,
 * empty fields and the first complexity.
 */
package com.cisco.acprofile.Vpn;

import com.cisco.acprofile.AcGlobals;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel of the mobile device policy: <MobilePolicy><DeviceLockRequired> with its attributes
 * MaximumTimeoutMinutes, MinimumPasswordLength and PasswordComplexity. The combo box items are the
 * XML values of PasswordComplexity. The other controls follow the "Device Lock Required" box.
 */
public class MobilePolicyPanel extends JPanel {

	/**
	 * DLRCheckBox gates the other three public controls and their labels through setPolicyEnabled.
	 */
	public JCheckBox DLRCheckBox;
	public JTextField MTMTextField;
	public JTextField MPLTextField;
	public JComboBox PCComboBox;
	private JLabel MTMLabel;
	private JLabel MPLLabel;
	private JLabel PCLabel;

	public MobilePolicyPanel() {
		initComponents();
	}

	private void initComponents() {
		DLRCheckBox = new JCheckBox("Device Lock Required");
		MTMLabel = new JLabel("Maximum Timeout Minutes");
		MTMTextField = new JTextField(10);
		MPLLabel = new JLabel("Minimum Password Length");
		MPLTextField = new JTextField(10);
		PCLabel = new JLabel("Password Complexity");
		// Index 0, "alpha", is the item reset() selects.
		PCComboBox = new JComboBox(new DefaultComboBoxModel(new String[] { "alpha", "pin", "strong" }));

		setBackground(VpnProfileEditor.getBackgroundColor());
		DLRCheckBox.setBackground(VpnProfileEditor.getBackgroundColor());
		// An ItemListener fires on a programmatic setSelected as well as on a click. So reset()
		// clearing a selected box also disables the dependent controls.
		DLRCheckBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				setPolicyEnabled(DLRCheckBox.isSelected());
			}
		});
		// The listener fires only when the state changes, and the box starts clear. Without this
		// call the fields would start enabled while the box is unchecked.
		setPolicyEnabled(false);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		// Horizontally the box stands alone, then a 20-pixel indent holds a label column beside a
		// control column whose three controls are fixed at 120 pixels wide.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(DLRCheckBox)
			.addGroup(layout.createSequentialGroup()
				.addGap(20)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(MTMLabel).addComponent(MPLLabel).addComponent(PCLabel))
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(MTMTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
					.addComponent(MPLTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
					.addComponent(PCComboBox, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))));
		// Vertically the box comes first, then three rows that each align a label with its control
		// on the text baseline.
		layout.setVerticalGroup(layout.createSequentialGroup()
			.addComponent(DLRCheckBox)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(MTMLabel).addComponent(MTMTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(MPLLabel).addComponent(MPLTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(PCLabel).addComponent(PCComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
	}

	/**
	 * Labels are switched along with their inputs so the whole dependent group greys out at once.
	 */
	private void setPolicyEnabled(boolean b) {
		MTMLabel.setEnabled(b);
		MTMTextField.setEnabled(b);
		MPLLabel.setEnabled(b);
		MPLTextField.setEnabled(b);
		PCLabel.setEnabled(b);
		PCComboBox.setEnabled(b);
	}

	/**
	 * Clears the box and the fields and selects the first complexity.
	 */
	public void reset() {
		AcGlobals.debugMsg("MobilePolicyPanel.reset()");
		DLRCheckBox.setSelected(false);
		MTMTextField.setText("");
		MPLTextField.setText("");
		PCComboBox.setSelectedIndex(0);
	}
}
