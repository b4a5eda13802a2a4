/*
 * Shows a dialog for two user policy settings: whether export is allowed on a mobile network,
 * chosen with a checkbox, and an acceptable use policy typed into a text area limited to
 * aupMaxLength characters. The constructor builds the widgets and then loads the given
 * UserPolicyData into them. GetUserPolicy copies the current widget state into a new
 * UserPolicyData. Save and Cancel each record the outcome in bRetVal and only hide the dialog, so
 * the caller can still read getProfileStatus and GetUserPolicy afterwards.
 */
package com.cisco.acprofile.NVM;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.AbstractDocument;

public class UserPolicy extends javax.swing.JDialog {    
    NVMEditor editor;      // reference to the editor
    
    /** Creates new form UserPolicy */
    public UserPolicy(java.awt.Frame parent, boolean modal, NVMEditor parentEditor, UserPolicyData aup) {
        super(parent, modal);
        editor = parentEditor;        
        // This must run before SetUserPolicy, because mobileNwCheckBox and aupTextArea are null
        // until initComponents creates them.
        initComponents();
        
        // A null aup returns early and keeps the defaults: checkbox selected and empty policy
        // text.
        SetUserPolicy(aup);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jLayeredPane = new javax.swing.JLayeredPane();
        mainPanel = new javax.swing.JPanel();
        mobileNwCheckBox = new javax.swing.JCheckBox();
        mobileNwLabel = new javax.swing.JLabel();
        mobileNwNoteLabel = new javax.swing.JLabel();
        aupLabel = new javax.swing.JLabel();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("User Policy");
        setBackground(NVMEditor.getBackgroundColor());
        mobileNwLabel.setBackground(NVMEditor.getBackgroundColor());
        mobileNwLabel.setText("Export on Mobile Network");
        mainPanel.add(mobileNwLabel);
        mobileNwLabel.setBounds(30, 30, 200, 23);

        mobileNwCheckBox.setText("");
        mainPanel.add(mobileNwCheckBox);
        // The checkbox starts at x 170, the same column as the note label and the text area, to
        // the right of the labels at x 30.
        mobileNwCheckBox.setBounds(170, 30, 200, 23);

        // Selected by default, so a dialog opened without data allows export on a mobile network.
        mobileNwCheckBox.setSelected(true);
        mobileNwNoteLabel.setText("Note: User can override this option in AnyConnect settings.");
        mainPanel.add(mobileNwNoteLabel);
        mobileNwNoteLabel.setBounds(170, 53, 300, 23);

        aupLabel.setText("Acceptable Use Policy");
        mainPanel.add(aupLabel);
        aupLabel.setBounds(30, 85, 200, 23);

        // The 50 rows and 20 columns are only a size hint; the visible size comes from the scroll
        // pane bounds of 200 by 100.
        aupTextArea = new JTextArea(50,20);
        aupTextArea.setLineWrap(true);
        aupTextArea.setWrapStyleWord(true);
        aupTextArea.setToolTipText("Maximum length: "+ UserPolicy.aupMaxLength + " characters.");
        aupScrollPane = new JScrollPane(aupTextArea);
        aupScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        aupScrollPane.setPreferredSize(new Dimension (100, 70));
        // The vertical scroll bar is always shown, so long policy text scrolls inside this 200 by
        // 100 area instead of growing the panel.
        aupScrollPane.setBounds(170, 85, 200, 100);    
        mainPanel.add(aupScrollPane);

        mainPanel.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.EtchedBorder(), ""));
        // With a null layout, each child is placed only by its own setBounds call, so moving a
        // widget means changing those numbers.
        mainPanel.setLayout(null);

        // The panel spans y 20 to 215, which keeps it clear of the buttons at y 230.
        mainPanel.setBounds(20, 20, 470, 195);
        jLayeredPane.add(mainPanel);

        saveButton.setText("Save");
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        jLayeredPane.add(saveButton);
        saveButton.setBounds(140, 230, 80, 20);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jLayeredPane.add(cancelButton);
        cancelButton.setBounds(260, 230, 80, 20);
        
        ((AbstractDocument)aupTextArea.getDocument()).setDocumentFilter(new DocumentSizeFilter(aupMaxLength, aupTextArea));

        // The layered pane is fixed at 510 by 270, and pack then sizes the dialog around it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLayeredPane, GroupLayout.PREFERRED_SIZE, 510, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE)
        );
        pack();
        
    }//GEN-END:initComponents
    
    
    // Set the Acceptable Use Policy data
    public void SetUserPolicy(UserPolicyData aup) {
        if (aup==null) {
            return;
        }
        mobileNwCheckBox.setSelected(aup.mobileNetwork);
        aupTextArea.setText(aup.aupText);
    }
    
    // Get the Acceptable Use Policy data
    public UserPolicyData GetUserPolicy() {
        // Builds a new object from whatever is on screen, including edits made before Cancel, so
        // callers should check getProfileStatus first.
        return new UserPolicyData (mobileNwCheckBox.isSelected(), aupTextArea.getText()); 
    }
    
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        bRetVal = true;
        // Hides the dialog without disposing it; for a modal dialog, this lets the caller's
        // blocked setVisible(true) call return.
        setVisible(false);
    }
    
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        bRetVal = false;
        setVisible(false);
    }       
    
    // Returns state of dialog display on exit
    // true = profile was saved
    // false = profile was NOT saved (cancel)
    public boolean getProfileStatus() {       
        // Closing the window without either button leaves this unchanged, so a fresh dialog
        // reports false.
        return bRetVal;
    }
    
    /**
     * Starts false, so the result counts as not saved until Save is pressed.
     */
    Boolean bRetVal = false;
    
    /**
     * Shared by the tooltip text and the DocumentSizeFilter on the text area, so both use the same
     * limit.
     */
    static final int aupMaxLength = 4000;
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLayeredPane jLayeredPane;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JLabel mobileNwLabel;
    protected javax.swing.JCheckBox mobileNwCheckBox;
    protected javax.swing.JLabel mobileNwNoteLabel;
    private javax.swing.JLabel aupLabel;
    private javax.swing.JButton saveButton;
    private javax.swing.JButton cancelButton;
    
    /**
     * Created in initComponents, like the scroll pane below it.
     */
    protected JTextArea aupTextArea = null;
    protected JScrollPane aupScrollPane = null;
    
    // End of variables declaration//GEN-END:variables
    
}
