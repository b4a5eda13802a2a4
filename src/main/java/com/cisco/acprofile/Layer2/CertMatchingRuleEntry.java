/*
 * A modal Swing dialog for editing one certificate matching rule, made of a certificate field, a
 * match operator and a match value. Picking a field runs setMatchOperFiled, setValueInputFields
 * and setOKButton in that order. Together they lock or free the operator, switch among three value
 * editors stacked at the same spot (free text, a choice combo box, a date picker), and enable OK
 * only when getMatchValue yields a usable value. OK and Cancel only record bRetVal and hide the
 * dialog, so the outcome and the entered rule are read afterwards through getReturnValue and the
 * getters. The text field's width is shared state: it shrinks by the Choices button width plus 10
 * whenever that button is shown and grows back when it is hidden, so every show or hide path must
 * keep that pairing.
 */
package com.cisco.acprofile.Layer2;

import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;

import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.plaf.basic.SpinningCalendarHeaderHandler;

public class CertMatchingRuleEntry extends javax.swing.JDialog {

    /**
     * Sentinel that serves as the last EKU choice and as placeholder text; setOKButton treats it
     * as no value, so OK stays disabled while it is the value.
     */
    public static final String STR_USER = "<user defined>";
    
    /**
     * Each entry is a label followed by a bit index, and the whole string, label included, is what
     * getMatchValue returns for KU.
     */
    String []kuChoices = { "(digitalSignature) 0", "(nonRepudiation) 1", "(keyEncipherment) 2",
    		"(dataEncipherment) 3", "(keyAgreement) 4", "(keyCertSign) 5", "(cRLSign) 6", "(encipherOnly) 7",
    		"(decipherOnly) 8" };
    
    /**
     * Each entry is a label followed by an OID; STR_USER must stay last because useComboBox and
     * useTextField scan only up to length-1 and so never treat the sentinel as a predefined
     * choice.
     */
    String []ekuChoices = { "(serverAuth) 1.3.6.1.5.5.7.3.1", 
                            "(clientAuth) 1.3.6.1.5.5.7.3.2", 
                            "(codeSigning) 1.3.6.1.5.5.7.3.3", 
                            "(emailProtection) 1.3.6.1.5.5.7.3.4", 
                            "(timeStamping) 1.3.6.1.5.5.7.3.8", 
                            "(ocspSigning) 1.3.6.1.5.5.7.3.9",
                            "(ipsecEndSystem) 1.3.6.1.5.5.7.3.5", 
                            "(ipsecTunnel) 1.3.6.1.5.5.7.3.6", 
                            "(ipsecUser) 1.3.6.1.5.5.7.3.7", 
                            "(DVCS) 1.3.6.1.5.5.7.3.10",
                            "(IKE Intermediate) 1.3.6.1.5.5.8.2.2", 
                            STR_USER};
    
    /**
     * Set true only by OK and false by Cancel; closing the window through DISPOSE_ON_CLOSE leaves
     * whatever value it already had.
     */
    boolean bRetVal = false;

    /**
     * Built once and reused on every switch to KU or EKU, so each model keeps its last selection
     * across field changes.
     */
    private final ComboBoxModel theKUListModel = new DefaultComboBoxModel( kuChoices);
    private final ComboBoxModel theEKUListModel = new DefaultComboBoxModel( ekuChoices);

    /**
     * Installed onto the date picker's month view each time "Valid from" is shown or set.
     */
    private SpinningCalendarHeaderHandler spinningCalendarHeaderHandler = new SpinningCalendarHeaderHandler();

    /** Creates new form CertMatchingRuleEntry */
    public CertMatchingRuleEntry(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Only builds the components; which value editor shows is decided later, by the
        // field-selection listener or by setMatchValue.
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The layered pane has no layout manager, so the setBounds calls below alone place each
        // child; the three value editors all sit at y=90 and only visibility keeps them apart.
        CertMatchingRuleLayeredPane = new javax.swing.JLayeredPane();
        lblCertificateField = new javax.swing.JLabel();
        lblValue = new javax.swing.JLabel();
        lblMatch = new javax.swing.JLabel();
        cmbMatchField = new javax.swing.JComboBox();
        txtMatchValue = new javax.swing.JTextField();
        cmbMatchValue = new javax.swing.JComboBox();
        cmbMatchOper = new javax.swing.JComboBox();
        btnChoices = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        jXDatePicker = new org.jdesktop.swingx.JXDatePicker();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Certificate Matching Rule Entry");

        lblCertificateField.setText("Certificate Field");
        CertMatchingRuleLayeredPane.add(lblCertificateField);
        lblCertificateField.setBounds(0, 0, 205, 20);

        lblValue.setText("Value");
        CertMatchingRuleLayeredPane.add(lblValue);
        lblValue.setBounds(0, 70, 205, 20);

        lblMatch.setText("Match");
        CertMatchingRuleLayeredPane.add(lblMatch);
        lblMatch.setBounds(230, 0, 205, 16);

        // These exact strings are compared elsewhere ("KU", "EKU", "Valid from"), so renaming an
        // entry here changes which editor it gets.
        cmbMatchField.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Subject.OU", "Subject.DC", "Subject.All", "Issuer.DC", "Issuer.CN", "Issuer.OU", "EKU", "KU", "Valid from", "Certificate Template Information" }));
        cmbMatchField.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cmbMatchFieldItemStateChanged(evt);
            }
        });
        CertMatchingRuleLayeredPane.add(cmbMatchField);
        cmbMatchField.setBounds(0, 30, 210, 22);

        // keyReleased runs after the character has reached the document, so setOKButton sees the
        // current text.
        txtMatchValue.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtMatchValueKeyReleased(evt);
            }
        });
        CertMatchingRuleLayeredPane.add(txtMatchValue);
        // Starts 430 wide; narrowing by the 80-wide Choices button plus 10 gives 340, which ends
        // just left of the button at x=350.
        txtMatchValue.setBounds(0, 90, 430, 22);
        txtMatchValue.getAccessibleContext().setAccessibleName("");

        // Placeholder model only; setValueInputFields swaps in the KU or EKU model.
        cmbMatchValue.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "<user defined>"}));
        cmbMatchValue.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cmbMatchValueItemStateChanged(evt);
            }
        });
        CertMatchingRuleLayeredPane.add(cmbMatchValue);
        cmbMatchValue.setBounds(0, 90, 430, 22);

        cmbMatchOper.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Equals", "Includes" }));
        cmbMatchOper.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cmbMatchOperItemStateChanged(evt);
            }
        });
        CertMatchingRuleLayeredPane.add(cmbMatchOper);
        cmbMatchOper.setBounds(230, 30, 205, 22);

        btnChoices.setText("Choices");
        btnChoices.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChoicesActionPerformed(evt);
            }
        });
        CertMatchingRuleLayeredPane.add(btnChoices);
        btnChoices.setBounds(350, 91, 80, 18);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        CertMatchingRuleLayeredPane.add(cancelButton);
        cancelButton.setBounds(260, 130, 80, 22);

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        CertMatchingRuleLayeredPane.add(okButton);
        okButton.setBounds(70, 130, 80, 22);

        // Removes the picker's link panel under the month view.
        jXDatePicker.setLinkPanel(null);
        jXDatePicker.setPreferredSize(new java.awt.Dimension(200, 23));
        jXDatePicker.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jXDatePickerActionPerformed(evt);
            }
        });
        jXDatePicker.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jXDatePickerKeyTyped(evt);
            }
        });
        CertMatchingRuleLayeredPane.add(jXDatePicker);
        // Shares y=90 with the text field and the value combo; setValueInputFields and
        // setMatchValue hide the others when it is shown.
        jXDatePicker.setBounds(0, 90, 240, 23);

        // The group layout holds the absolutely positioned pane at a fixed width of 432, pushed to
        // the trailing edge by the leading gap.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(CertMatchingRuleLayeredPane, GroupLayout.PREFERRED_SIZE, 432, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(CertMatchingRuleLayeredPane, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cmbMatchFieldItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cmbMatchFieldItemStateChanged
    	// A selection change also fires a DESELECTED event for the old item; acting only on
    	// SELECTED runs the update once. The operator and editors are set before setOKButton
    	// because it reads the value through the editor now in use.
    	if( evt.getID() == ItemEvent.ITEM_STATE_CHANGED ) {
    		if( evt.getStateChange() == ItemEvent.SELECTED ){
    			setMatchOperFiled();
    			setValueInputFields();
    			setOKButton();
    		}
    	}
    	
    }//GEN-LAST:event_cmbMatchFieldItemStateChanged

    private void cmbMatchValueItemStateChanged(java.awt.event.ItemEvent evt) { 
        if( evt.getID() == ItemEvent.ITEM_STATE_CHANGED ) {
            if( evt.getStateChange() == ItemEvent.SELECTED ){
                String selVal = (String) cmbMatchValue.getSelectedItem();
                // Acts only when the sentinel is picked; choosing a predefined value keeps the
                // combo box shown.
                setUserInputEditable( selVal );
                // Re-evaluated here because picking the sentinel makes getMatchValue fall back to
                // the text field.
                setOKButton();                
            }
        }                            
    }                                              

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
    	bRetVal = false;
    	setVisible( false ) ;
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
    	bRetVal = true;
    	setVisible( false ) ;
    }//GEN-LAST:event_okButtonActionPerformed

    /**
     * Switches from free text back to the predefined list and resets it to the first entry; a
     * changed selection fires cmbMatchValueItemStateChanged, which re-evaluates OK.
     */
    private void btnChoicesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChoicesActionPerformed
        cmbMatchValue.setVisible( true );
        cmbMatchValue.setSelectedIndex( 0 );
        txtMatchValue.setVisible( false );
        Rectangle r = txtMatchValue.getBounds();
        // Undoes the narrowing done when the button was shown, e.g. 340 + (80 + 10) = 430.
        r.width += ( btnChoices.getWidth() + 10 );
        txtMatchValue.setBounds( r );    
        btnChoices.setVisible( false );
        jXDatePicker.setVisible(false);
    }//GEN-LAST:event_btnChoicesActionPerformed

    private void txtMatchValueKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtMatchValueKeyReleased
        setOKButton();
    }//GEN-LAST:event_txtMatchValueKeyReleased

    private void cmbMatchOperItemStateChanged(java.awt.event.ItemEvent evt) {
        if( evt.getID() == ItemEvent.ITEM_STATE_CHANGED ) {
            if( evt.getStateChange() == ItemEvent.SELECTED ){
                setValueInputFields();
                setOKButton();
            }
        }                  
    }
    
    private void jXDatePickerActionPerformed(java.awt.event.ActionEvent evt) {                                              
        setOKButton();
    }

    private void jXDatePickerKeyTyped(KeyEvent evt) {                                      
        setOKButton();
    }

    /**
     * Unlike setAndAdjustChoicesBtn, this narrows the text field without checking whether the
     * button is already visible. When the field is empty it is seeded with the sentinel and fully
     * selected, so the first keystroke replaces it, and OK stays disabled until then.
     */
    void setUserInputEditable( String selVal ) {
        if( selVal.equals( STR_USER ) ) {
            cmbMatchValue.setVisible( false );
            jXDatePicker.setVisible(false);
            txtMatchValue.setVisible( true );
            Rectangle r = txtMatchValue.getBounds();
            r.width -= ( btnChoices.getWidth() + 10 );
            txtMatchValue.setBounds( r );    
            btnChoices.setVisible( true );
            if (txtMatchValue.getText().isEmpty()) {
                txtMatchValue.setText(STR_USER);
            }
            txtMatchValue.selectAll();
            txtMatchValue.requestFocus();
        }
    }
    
    /**
     * "Valid from" forces the first operator ("Equals") and disables the operator choice; every
     * other field re-enables it.
     */
    public void setMatchOperFiled( ) {
        String selVal = (String) cmbMatchField.getSelectedItem();
        if( selVal.equals( "Valid from") ) {
            cmbMatchOper.setSelectedIndex( 0 );
            cmbMatchOper.setEnabled( false );
        } else {
            cmbMatchOper.setEnabled( true );
        }
    }
    
    public void setValueInputFields() {
        String selVal = (String) cmbMatchField.getSelectedItem();
        boolean flag ;
        
        // Hidden up front so every branch except "Valid from" leaves the picker hidden.
        jXDatePicker.setVisible(false);
        if( selVal.equals( "EKU" ) ) {
            
            cmbMatchValue.setModel(theEKUListModel);
            // The EKU model remembers its selection, so the sentinel chosen earlier brings back
            // the text field with the Choices button. A fresh model starts on its first entry, so
            // flag is false.
            flag = ((String) cmbMatchValue.getSelectedItem()).equals(STR_USER);
                    
            txtMatchValue.setVisible(flag);
            cmbMatchValue.setVisible( !flag );
            setAndAdjustChoicesBtn( flag );

        } else if( selVal.equals( "KU" ) ) {
     
            // KU has no user-defined entry, so the combo box is always the editor and the Choices
            // button is hidden.
            cmbMatchValue.setModel(theKUListModel);
            cmbMatchValue.setVisible( true );
            
            setAndAdjustChoicesBtn( false );
            txtMatchValue.setVisible( false );
            
        } else if( selVal.equals( "Valid from") ) {
        	txtMatchValue.setVisible( false );
        	cmbMatchValue.setVisible(false);
        	 setAndAdjustChoicesBtn( false );
    		jXDatePicker.setVisible(true);           
            // Makes the month view zoomable and gives it the spinning header before the user opens
            // it.
            JXMonthView monthView = jXDatePicker.getMonthView();
            monthView.setZoomable(true);
            spinningCalendarHeaderHandler.install(monthView);
        } else {

            // Any other field uses plain text; a leftover sentinel from EKU is cleared so it is
            // not taken as a value.
            cmbMatchValue.setVisible( false );
            txtMatchValue.setVisible( true );
            setAndAdjustChoicesBtn( false );
            if( txtMatchValue.getText().equals( STR_USER ) ) {
                txtMatchValue.setText( "" );
            }
        }
    }
    
    /**
     * Uses the button's current visibility as the record of whether the text field is narrowed,
     * and returns early when nothing changes so the width is never adjusted twice. Example: hidden
     * button with bSetting true gives 430 to 340, and false later gives 340 back to 430.
     */
    private void setAndAdjustChoicesBtn( boolean bSetting ) { 
        
        boolean bCurrent = btnChoices.isVisible();
        if( bCurrent == bSetting ) {
            return;
        }
        
        Rectangle r = txtMatchValue.getBounds();
        if( bSetting ) {
            r.width -= ( btnChoices.getWidth() + 10 );
        } else {
            r.width += ( btnChoices.getWidth() + 10 );
        }
        txtMatchValue.setBounds( r );    
        
        btnChoices.setVisible( bSetting );
        
    }

    /**
     * True only if the dialog was closed with OK.
     */
    public boolean getReturnValue( ) {
    	return bRetVal;
    }
    
    public String getCertificateField() {
        return (String) cmbMatchField.getSelectedItem() ;
    }
    
    public void setCertificateField( String val ) {
        cmbMatchField.setSelectedItem( val );
    }
    
    public String getMatchOper() {
        return (String) cmbMatchOper.getSelectedItem() ;
    }
    
    public void setMatchOper( String val ) {
        cmbMatchOper.setSelectedItem( val );
    }
    
    /**
     * KU always uses the combo box. EKU uses it only when criteria exactly matches a predefined
     * entry, label included; the sentinel and custom OIDs return false. A null field also returns
     * false.
     */
    private boolean useComboBox(String fieldVal, String criteria)
    {
        if( fieldVal != null )
        { 
            if( fieldVal.equals( "KU" ) ) 
            {
                return true;
            }    
            if( fieldVal.equals( "EKU" ) )
            {   
                for (int i=0; i <ekuChoices.length-1; i++)
                {
                    if (ekuChoices[i].equals(criteria))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Returns the exact opposite of useComboBox for the same arguments.
     */
    private boolean useTextField(String fieldVal, String criteria)
    {
        if( fieldVal != null )
        { 
            if( fieldVal.equals( "KU" ) ) 
            {
                return false;
            }    
            if( fieldVal.equals( "EKU" ) )
            {   
                for (int i=0; i <ekuChoices.length-1; i++)
                {
                    if (ekuChoices[i].equals(criteria))
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * KU returns the combo selection. EKU returns it unless it is the sentinel, in which case
     * control falls through to the text field. "Valid from" returns the picker date as MM/dd/yyyy,
     * or "" when no date is set, which disables OK. All other fields return the text.
     */
    public String getMatchValue() {
        String fieldVal = (String) cmbMatchField.getSelectedItem();
        if( fieldVal.equals( "KU" ) ) {
            return (String) cmbMatchValue.getSelectedItem();
        } else if( fieldVal.equals( "EKU" ) ) {
            if( !((String) cmbMatchValue.getSelectedItem()).equals(STR_USER) ) {
                return (String) cmbMatchValue.getSelectedItem();                
            }
        }
        else if( fieldVal.equals( "Valid from") ) {
        	String strDate = "";
        	java.util.Date date =jXDatePicker.getDate();
        	if(date != null) {
        		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        		strDate = dateFormat.format(date);
        		
        	}
        	return strDate;	
        }
        return txtMatchValue.getText();
    }

    /**
     * "Valid from" parses criteria with the same MM/dd/yyyy pattern getMatchValue writes, so a
     * stored value round-trips. A parse failure or null criteria is caught and printed, leaving
     * the picker date and the editor visibility unchanged. This method does not move the Choices
     * button or resize the text field.
     */
    public void setMatchValue(String fieldVal, String criteria) {
        if (fieldVal.equals("Valid from") ) {
        	try {        		
        	       JXMonthView monthView = jXDatePicker.getMonthView();
        	       monthView.setZoomable(true);
        	       spinningCalendarHeaderHandler.install(monthView);
        			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        			java.util.Date date = dateFormat.parse(criteria);
        			jXDatePicker.setDate(date);
        			jXDatePicker.setVisible(true);  
        			cmbMatchValue.setVisible(false);
        			 txtMatchValue.setVisible( false );
        	}catch(Exception e) {
        		e.printStackTrace();
        	}
        } else 
        {
        	jXDatePicker.setVisible(false);
	        if (useComboBox(fieldVal, criteria))
	        {
	            // This only selects matching entries in the model already installed in the combo
	            // box; setValueInputFields is what installs the KU or EKU model.
	            cmbMatchValue.setSelectedItem(criteria);
	            cmbMatchValue.setVisible( true );
	            txtMatchValue.setVisible( false );
	            
	        } else 
	        {
	            // Marks a custom EKU value so getMatchValue reads the text field. If this changes
	            // the selection, the item listener runs setUserInputEditable first, and the
	            // setText below then replaces any placeholder it wrote.
	            if (fieldVal.equals("EKU")) {
	                cmbMatchValue.setSelectedItem(STR_USER);
	            }
	            txtMatchValue.setText(criteria);
	            cmbMatchValue.setVisible( false );
	            txtMatchValue.setVisible( true );
	        }
        }
    }    
    

    /**
     * OK is disabled for a null or empty value or the sentinel. For example, EKU with text still
     * showing "<user defined>" keeps OK disabled, and typing a custom OID enables it.
     */
    private void setOKButton()    
    {
        String matchValue = getMatchValue();
        if( (matchValue == null) || (matchValue.length() < 1) || (STR_USER.equals(matchValue) ) ) {
            okButton.setEnabled(false);            
        } else {
            okButton.setEnabled(true);            
        }
    }
    
    /**
     * Only sets the state for now; the next listener event recomputes it through setOKButton.
     */
    public void disableOKButton() {
    	okButton.setEnabled(false);
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLayeredPane CertMatchingRuleLayeredPane;
    private javax.swing.JButton btnChoices;
    private javax.swing.JButton cancelButton;
    /**
     * Package-private, so code in the same package can reach this combo box directly, as with
     * cmbMatchValue and txtMatchValue.
     */
    javax.swing.JComboBox cmbMatchField;
    private javax.swing.JComboBox cmbMatchOper;
    javax.swing.JComboBox cmbMatchValue;
    private org.jdesktop.swingx.JXDatePicker jXDatePicker;
    private javax.swing.JLabel lblCertificateField;
    private javax.swing.JLabel lblMatch;
    private javax.swing.JLabel lblValue;
    private javax.swing.JButton okButton;
    javax.swing.JTextField txtMatchValue;
    // End of variables declaration//GEN-END:variables

    
}
