/*
 * Swing dialog that collects a template identifier and one of three match operators, returned as
 * the strings "Equal", "NotEqual" or "Include". A caller constructs it, may preset values with
 * setTemplateName and setOperator, shows it, then reads getReturnValue, getTemplateName and
 * getOperator once it is hidden. The three radio buttons share no ButtonGroup; each one's item
 * listener clears the other two when it becomes selected. OK rejects an empty identifier, and both
 * OK and Cancel only hide the dialog, so its fields can still be read afterwards.
 */
package com.cisco.acprofile.Vpn;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class TemplateIdentifierMatchingDialog extends JDialog {

    /**
     * Becomes true only when OK is pressed with a non-empty identifier; Cancel sets it back to
     * false.
     */
    boolean bRetVal = false;

    public TemplateIdentifierMatchingDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {

        TemplateName = new JTextField();
        patternLabel = new JLabel();
        operatorLabel = new JLabel();
        operatorEqual = new JRadioButton();
        operatorNotEqual = new JRadioButton();
        okButton = new JButton();
        cancelButton = new JButton();
        operatorInclude = new JRadioButton();

        // Closing through the window frame disposes the dialog without touching bRetVal, so on a
        // first showing the caller sees false, the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        patternLabel.setText("Template Identifier");

        operatorLabel.setText("Operator");

        // Starting with Equal selected gives getOperator a defined default of "Equal" when the
        // caller never calls setOperator.
        operatorEqual.setSelected(true);
        operatorEqual.setText("Equal");
        operatorEqual.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                operatorEqualItemStateChanged(evt);
            }
        });

        operatorNotEqual.setText("Not Equal");
        operatorNotEqual.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                operatorNotEqualItemStateChanged(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        operatorInclude.setText("Include");
        operatorInclude.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                operatorIncludeItemStateChanged(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(patternLabel)
                        .addGap(27, 27, 27)
                        .addComponent(TemplateName, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(operatorLabel)
                        .addGap(18, 18, 18)
                        .addComponent(operatorEqual)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(operatorNotEqual)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(operatorInclude))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(66, 66, 66)
                        .addComponent(okButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cancelButton)))
                .addGap(21, 21, 21))
        );

        // Gives OK and Cancel the same width regardless of their label lengths.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(patternLabel)
                    .addComponent(TemplateName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(operatorLabel)
                    .addComponent(operatorEqual)
                    .addComponent(operatorNotEqual)
                    .addComponent(operatorInclude))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addGap(6, 6, 6))
        );

        pack();
    }

    /**
     * Calling setSelected(false) on the other buttons fires their listeners too, but those return
     * at once because their own button is no longer selected. Clicking the already selected button
     * can still turn it off, leaving none selected.
     */
    private void operatorEqualItemStateChanged(ItemEvent evt) {
        if(operatorEqual.isSelected() == true) {
            operatorNotEqual.setSelected(false);
            operatorInclude.setSelected(false);
        }
    }

    private void operatorNotEqualItemStateChanged(ItemEvent evt) {
        if(operatorNotEqual.isSelected() == true) {
            operatorEqual.setSelected(false);
            operatorInclude.setSelected(false);
        }
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        // Only the exact empty string is rejected; an identifier of spaces is accepted. After the
        // error message the dialog stays open for correction.
        if(true == TemplateName.getText().equals("")) {
            JOptionPane.showMessageDialog(this,
                    "Template Identifier is required!",
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        bRetVal = true;
        // Hiding instead of disposing lets a modal setVisible(true) in the caller return while the
        // text field and radio buttons keep their state for the getters.
        setVisible(false);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        bRetVal = false;
        setVisible(false);
    }

    private void operatorIncludeItemStateChanged(ItemEvent evt) {
        if(operatorInclude.isSelected() == true) {
            operatorEqual.setSelected(false);
            operatorNotEqual.setSelected(false);
        }
    }

    public boolean getReturnValue() {
        return bRetVal;
    }

    public String getTemplateName() {
        return TemplateName.getText();
    }

    /**
     * Checks the buttons in a fixed order, so the first selected one wins. If none is selected,
     * the result falls through to "Include". The returned "NotEqual" has no space, unlike the "Not
     * Equal" button label.
     */
    public String getOperator() {
        if(operatorEqual.isSelected() == true) {
            return "Equal";
        } else if(operatorNotEqual.isSelected() == true) {
            return "NotEqual";
        } else {
            return "Include";
        }
    }

    public void setTemplateName(String input) {
        TemplateName.setText(input);
    }

    /**
     * Accepts the same strings getOperator returns, so a value read back can be restored. A null
     * input throws NullPointerException, and any unrecognised string selects Include. The selected
     * button's listener then clears the other two, so setOperator("NotEqual") on a new dialog
     * leaves only Not Equal selected.
     */
    public void setOperator(String input) {
        if(input.equals("Equal")) {
            operatorEqual.setSelected(true);
        } else if(input.equals("NotEqual")) {
            operatorNotEqual.setSelected(true);
        } else {
            operatorInclude.setSelected(true);
        }
    }
    
    /**
     * These components are created in initComponents, which the constructor runs, so every other
     * method can rely on them being non-null.
     */
    private JButton cancelButton;
    private JTextField TemplateName;
    private JRadioButton operatorEqual;
    private JLabel operatorLabel;
    private JRadioButton operatorNotEqual;
    private JButton okButton;
    private JLabel patternLabel;
    private JRadioButton operatorInclude;

}
