/*
 * Collects one distinguished-name matching rule in a Swing dialog: an attribute name from a fixed
 * list, a pattern, an Equal or NotEqual operator, and Wildcard and MatchCase flags. A caller can
 * preload the controls through the setters, show the dialog, and then read getReturnValue and the
 * getters once it hides. OK rejects an empty pattern, and both OK and Cancel only hide the window,
 * so the controls keep their values for reading. The operator and flags pass in and out as strings
 * ("Equal"/"NotEqual", "Enabled"/"Disabled"), not booleans.
 */
package com.cisco.acprofile.Vpn;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class DistinguishedNameDialog extends JDialog
{
    /**
     * Result flag: OK sets it to true only after the pattern check passes, and Cancel sets it to
     * false. Closing through the window frame leaves it unchanged, which is false unless an
     * earlier OK set it.
     */
    boolean bRetVal = false;
    
    /**
     * With modal true, setVisible(true) blocks the caller until OK or Cancel hides the dialog, so
     * the results can be read right after that call returns.
     */
    public DistinguishedNameDialog(Frame parent, boolean modal) 
    {
        super(parent, modal);
        
        initComponents();
    }

    /**
     * Every control field is null until this runs, so the constructor calls it before any getter
     * or setter can be used; pack() at the end sizes the dialog to the layout.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        NameLabel = new JLabel();
        patternLabel = new JLabel();
        operatorLabel = new JLabel();
        nameComboBox = new JComboBox<>();
        operatorEqual = new JRadioButton();
        operatorNotEqual = new JRadioButton();
        patternTextField = new JTextField();
        wildcardCHB = new JCheckBox();
        matchCaseCHB = new JCheckBox();
        okButton = new JButton();
        cancelButton = new JButton();

        // Closing from the title bar disposes the dialog without going through either button
        // handler.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Distinguished Name Entry");
        setBackground(com.cisco.acprofile.Vpn.VpnProfileEditor.getBackgroundColor());
        NameLabel.setText("Name");

        patternLabel.setText("Pattern");

        operatorLabel.setText("Operator");

        // The combo box is not editable, so its selection is always one of these entries, and it
        // starts on the first one.
        nameComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "C", "CN", "DC", "DNQ", "EA", "GENQ", "GN", "I", "L", "N", "O", "OU", "SN", "SP", "ST", "T", "ISSUER-C", "ISSUER-CN", "ISSUER-DC", "ISSUER-DNQ", "ISSUER-EA", "ISSUER-GENQ", "ISSUER-GN", "ISSUER-I", "ISSUER-L", "ISSUER-N", "ISSUER-O", "ISSUER-OU", "ISSUER-SN", "ISSUER-SP", "ISSUER-ST", "ISSUER-T" }));

        // The two radio buttons share no ButtonGroup, so the item listeners below are what keep
        // exactly one of them selected.
        operatorEqual.setSelected(true);
        operatorEqual.setText("Equal");
        operatorEqual.addItemListener(new ItemListener() {
            @Override
            
            public void itemStateChanged(ItemEvent evt) {
                operatorEqualItemStateChanged(evt);
            }
        });

        operatorNotEqual.setText("Not Equal");
        operatorNotEqual.addItemListener(new ItemListener() {
            @Override
            
            public void itemStateChanged(ItemEvent evt) {
                operatorNotEqualItemStateChanged(evt);
            }
        });

        wildcardCHB.setText("Wildcard");

        // Defaults are Equal on, Wildcard off and MatchCase on.
        matchCaseCHB.setSelected(true);
        matchCaseCHB.setText("MatchCase");

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // GroupLayout pairs each label with its control on one row and fixes the combo box at 135
        // pixels. The trailing container gap can grow to fill any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(matchCaseCHB)
                    .addComponent(wildcardCHB)
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                        .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                            .addComponent(patternLabel)
                            .addGap(27, 27, 27)
                            .addComponent(patternTextField))
                        .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                            .addComponent(NameLabel)
                            .addGap(36, 36, 36)
                            .addComponent(nameComboBox, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(operatorLabel)
                                .addGap(18, 18, 18)
                                .addComponent(operatorEqual))
                            .addComponent(okButton))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(operatorNotEqual)
                            .addComponent(cancelButton))))
                .addContainerGap(39, Short.MAX_VALUE))
        );

        // Gives OK and Cancel the same width, so the wider label sets both.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(NameLabel)
                    .addComponent(nameComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(patternLabel)
                    .addComponent(patternTextField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(operatorLabel)
                    .addComponent(operatorEqual)
                    .addComponent(operatorNotEqual))
                .addGap(18, 18, 18)
                .addComponent(wildcardCHB)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(matchCaseCHB)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Without a ButtonGroup, clicking a selected radio button turns it off, so a click on either
     * button flips the operator. For example, clicking Equal while it is on clears it, this
     * handler turns Not Equal on, and that button's handler then sets Equal off again. The change
     * stops there because setSelected with an unchanged state fires no item event.
     */
    private void operatorEqualItemStateChanged(ItemEvent evt)
    {
        if(operatorEqual.isSelected())
            operatorNotEqual.setSelected(false);
        else
            operatorNotEqual.setSelected(true);
    }

    /**
     * Mirror of the Equal handler: it sets Equal to the opposite of Not Equal's new state.
     */
    private void operatorNotEqualItemStateChanged(ItemEvent evt)
    {
        if(operatorNotEqual.isSelected())
            operatorEqual.setSelected(false);
        else
            operatorEqual.setSelected(true);
    }

    /**
     * Only an exactly empty pattern is rejected; a value of just spaces passes. On rejection the
     * dialog stays open and bRetVal keeps its previous value.
     */
    private void okButtonActionPerformed(ActionEvent evt)
    {
        if(patternTextField.getText().equals(""))
        {
            JOptionPane.showMessageDialog(this, "Pattern is required!", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        bRetVal = true;
        // The dialog is hidden rather than disposed, so the caller can still read the controls.
        this.setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt)
    {
        bRetVal = false;
        this.setVisible(false);
    }

    public boolean getReturnValue()
    {
        return bRetVal;
    }
    
    /**
     * The cast is safe for a non-editable combo box because its items are all Strings.
     */
    public String getNameComboBox()
    {
        return (String) nameComboBox.getSelectedItem();
    }
    
    /**
     * For a non-editable JComboBox, a value not in the list leaves the current selection
     * unchanged, so an unknown name silently keeps the previous choice.
     */
    public void setNameComboBox(String value)
    {
        nameComboBox.setSelectedItem(value);
    }
    
    public String getPatternTextField()
    {
        return patternTextField.getText();
    }
    
    public void setPatternTextField(String value)
    {
        patternTextField.setText(value);
    }
    
    /**
     * Returns "NotEqual" without the space that appears in the button label.
     */
    public String getOperatorEqual()
    {
        if(operatorEqual.isSelected())
            return "Equal";
        return "NotEqual";
    }
    
    /**
     * value must be non-null, because compareToIgnoreCase is called on it. Only "Equal" in any
     * case selects Equal; any other text, including "" or "Not Equal", selects Not Equal. Both
     * buttons are set explicitly, so the listeners this triggers find the pair already consistent.
     */
    public void setOperatorEqual(String value)
    {
        if(value.compareToIgnoreCase("Equal") == 0)
        {
            operatorEqual.setSelected(true);
            operatorNotEqual.setSelected(false);
        }
        else
        {
            operatorEqual.setSelected(false);
            operatorNotEqual.setSelected(true);
        }
    }
    
    public String getWildcard()
    {
        if(wildcardCHB.isSelected())
            return "Enabled";
        return "Disabled";
    }
    
    /**
     * Case-insensitive: "enabled" turns Wildcard on, and any other non-null text turns it off.
     */
    public void setWildcard(String value)
    {
        if(value.compareToIgnoreCase("Enabled") == 0)
            wildcardCHB.setSelected(true);
        else
            wildcardCHB.setSelected(false);
    }
    
    public String getMatchCase()
    {
        if(matchCaseCHB.isSelected())
            return "Enabled";
        return "Disabled";
    }
    
    /**
     * Same rule as setWildcard: only "Enabled" in any case selects MatchCase.
     */
    public void setMatchCase(String value)
    {
        if(value.compareToIgnoreCase("Enabled") == 0)
            matchCaseCHB.setSelected(true);
        else
            matchCaseCHB.setSelected(false);    
    }

    /**
     * These control fields are assigned only in initComponents, and the getters and setters read
     * and change them directly.
     */
    private JLabel NameLabel;
    private JButton cancelButton;
    private JCheckBox matchCaseCHB;
    private JComboBox nameComboBox;
    private JButton okButton;
    private JRadioButton operatorEqual;
    private JLabel operatorLabel;
    private JRadioButton operatorNotEqual;
    private JLabel patternLabel;
    private JTextField patternTextField;
    private JCheckBox wildcardCHB;
}
