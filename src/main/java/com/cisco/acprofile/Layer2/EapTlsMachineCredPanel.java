/*
 * Swing panel that edits a Layer 2 profile's machine-credential settings: unprotected and
 * protected identity patterns, a checkbox to preserve static certificate credentials, and an
 * optional certificate matching rule made of field, operator and value. Both constructors run
 * doInit, which builds the widgets in initComponents, binds several of them to profile keys
 * through addLoadableItem, sets visibility from the AuthPanel's EAP type and auth source, loads
 * data, fills default identity patterns, attaches non-empty validators and then calls
 * unloadPanelData. The rule's value input alternates between a combo box, backed by per-instance
 * KU or EKU models, and a free text field in the same spot. A Choices button switches back to the
 * combo. eapChanged re-applies the identity and rule visibility when the EAP type changes.
 */
package com.cisco.acprofile.Layer2;

import java.awt.Rectangle;

import javax.swing.ComboBoxModel;

public class EapTlsMachineCredPanel extends MachineCredPanel {

    /**
     * Sentinel entry that ends the EKU list; choosing it switches the value input to the free text
     * field. It is also used as placeholder text in that field, and setValueInputFields clears it
     * when the field is neither EKU nor KU.
     */
    public static final String STR_USER = "<user defined>";
    /**
     * Display strings shaped "(name) bit"; the list has no STR_USER entry, so for the KU field
     * setValueInputFields only ever shows the combo, never the text field.
     */
    static String[] kuChoices = {"(digitalSignature) 0", "(nonRepudiation) 1", "(keyEncipherment) 2",
	"(dataEncipherment) 3", "(keyAgreement) 4", "(keyCertSign) 5",
	"(cRLSign) 6", "(encipherOnly) 7", "(decipherOnly) 8"
    };
    /**
     * Display strings shaped "(name) OID"; the last entry, STR_USER, lets the user type a value
     * that is not in the list.
     */
    static String[] ekuChoices = {"(serverAuth) 1.3.6.1.5.5.7.3.1", "(clientAuth) 1.3.6.1.5.5.7.3.2",
	"(codeSigning) 1.3.6.1.5.5.7.3.3", "(emailProtection) 1.3.6.1.5.5.7.3.4",
	"(timeStamping) 1.3.6.1.5.5.7.3.8", "(ocspSigning) 1.3.6.1.5.5.7.3.9",
	"(ipsecEndSystem) 1.3.6.1.5.5.7.3.5", "(ipsecTunnel) 1.3.6.1.5.5.7.3.6",
	"(ipsecUser) 1.3.6.1.5.5.7.3.7", "(DVCS) 1.3.6.1.5.5.7.3.10",
	"(IKE Intermediate) 1.3.6.1.5.5.8.2.2", STR_USER
    };
    /**
     * Each instance of this panel has its own models, so a selection made in one panel's value
     * combo is not seen by the others. doInit makes them, because MachineCredPanel's constructor
     * already calls it before field initializers would run.
     */
    private ComboBoxModel theKUListModel;
    private ComboBoxModel theEKUListModel;

    /**
     * Creates new form EapTlsMachineCredPanel
     */
    public EapTlsMachineCredPanel(Layer2ProfileEditor parent,
	    String xPath, AuthPanel ap) {
	// doInit runs only after super returns, so it can use the inherited authPanel, editor and
	// netPanel references.
	super(parent, xPath, ap);
	doInit(parent, xPath);
    }

    public EapTlsMachineCredPanel(Layer2ProfileEditor parent,
	    String xPath, AuthPanel ap, boolean bAuthSubPanel) {
	super(parent, xPath, ap, bAuthSubPanel);
	doInit(parent, xPath);
    }

    /**
     * Builds and configures the whole panel. The order matters: prefix, then widgets, then
     * visibility, then data load, then defaults, then value-input layout, then validators, then
     * unload.
     */
    @Override
    void doInit(Layer2ProfileEditor parent,
	    String xPath) {
	// Models are created only on the first call, so a repeated doInit on the same instance reuses
	// them and keeps their current selections.
	if (null == theEKUListModel) {
	    theKUListModel = new javax.swing.DefaultComboBoxModel(EapTlsMachineCredPanel.kuChoices);
	    theEKUListModel = new javax.swing.DefaultComboBoxModel(EapTlsMachineCredPanel.ekuChoices);
	}
	// Set before initComponents, where the profile keys for the loadable items are built.
	setKeyPrefix(xPath);
	String eapType = authPanel.getEapType();
	// For the four password-based EAP types the auth source is forced to "password".
	// bUnprotectedIdPrefix becomes true only for eapGtc.
	if (eapType.equals("eapGtc")
		|| eapType.equals("eapMd5")
		|| eapType.equals("eapMschapv2")
		|| eapType.equals("leap")) {
	    bUnprotectedIdPrefix = eapType.equals("eapGtc");
	    getAuthPanel().setAuthSource("password", false);
	}

	editor.debugOutln("eapType:" + eapType);
	editor.debugOutln("authSource:" + authPanel.getAuthSource());
	// Every widget field is null until this call, so no component may be touched above this point.
	initComponents();
	// The protected identity is hidden for eapTls and the password types, and stays visible for
	// others such as eapPeap or eapFast.
	if (eapType.equals("eapTls") // protected id not applicable
		|| eapType.equals("eapGtc")
		|| eapType.equals("eapMd5")
		|| eapType.equals("eapMschapv2")
		|| eapType.equals("leap")) {
	    lblProtectedId.setVisible(false);
	    txtProtectedId.setVisible(false);
	}

	// The rule widgets are shown only for eapTls, with the text field as the value input and the
	// value combo and Choices button hidden. setValueInputFields later picks the right input for
	// the loaded field.
	if (authPanel.getEapType().equals("eapTls")) {
	    sepCertMatchRuleMachineCred.setVisible(true);
	    lblCriteriaMachineCred.setVisible(true);
	    lblValueMachineCred.setVisible(true);
	    lblMatchMachineCred.setVisible(true);
	    cmbMatchValueMachineCred.setVisible(false);
	    txtMatchValueMachineCred.setVisible(true);
	    cmbMatchFieldMachineCred.setVisible(true);
	    cmbMatchOperMachineCred.setVisible(true);
	    btnChoicesMachineCred.setVisible(false);
	    chbUseCertMatchRuleMachineCred.setVisible(true);
	} else {
	    sepCertMatchRuleMachineCred.setVisible(false);
	    lblCriteriaMachineCred.setVisible(false);
	    lblValueMachineCred.setVisible(false);
	    lblMatchMachineCred.setVisible(false);
	    cmbMatchValueMachineCred.setVisible(false);
	    txtMatchValueMachineCred.setVisible(false);
	    cmbMatchFieldMachineCred.setVisible(false);
	    cmbMatchOperMachineCred.setVisible(false);
	    btnChoicesMachineCred.setVisible(false);
	    chbUseCertMatchRuleMachineCred.setVisible(false);
	}
	// A "certificate" auth source shows the rule widgets whatever the EAP type, overriding the
	// hiding above. For example, eapPeap with a certificate source ends with the rule visible.
	if (authPanel.getAuthSource().equals("certificate")) {
	    sepCertMatchRuleMachineCred.setVisible(true);
	    lblCriteriaMachineCred.setVisible(true);
	    lblValueMachineCred.setVisible(true);
	    lblMatchMachineCred.setVisible(true);
	    cmbMatchValueMachineCred.setVisible(false);
	    txtMatchValueMachineCred.setVisible(true);
	    cmbMatchFieldMachineCred.setVisible(true);
	    cmbMatchOperMachineCred.setVisible(true);
	    btnChoicesMachineCred.setVisible(false);
	    chbUseCertMatchRuleMachineCred.setVisible(true);
	}

	// The default identity checks below look at the text that is present after this load.
	loadPanelData(true);
	// An empty or "host/anonymous" pattern is replaced per type. For example, eapTls gets
	// "host/[username].[domain]" and eapMd5 gets "host/[username]", while eapPeap keeps
	// "host/anonymous".
	if (txtUnprotectedId.getText().isEmpty() || txtUnprotectedId.getText().equals("host/anonymous")) {
	    if (eapType.equals("eapGtc")
		    || eapType.equals("eapMd5")
		    || eapType.equals("eapMschapv2")
		    || eapType.equals("leap")) {
		txtUnprotectedId.setText("host/[username]");
	    }
	    if (eapType.equals("eapTls")) {
		txtUnprotectedId.setText("host/[username].[domain]");
	    }
	    // Fallback so the field is never left empty, which the non-empty validator added below
	    // requires.
	    if (txtUnprotectedId.getText().isEmpty()) {
		txtUnprotectedId.setText("host/anonymous");
	    }
	}

	// An empty or "host/[username]" protected pattern is replaced. PEAP or FAST with an EAP-TLS
	// inner method get the domain form; any other type falls through to "host/[username]".
	if (txtProtectedId.getText().isEmpty() || txtProtectedId.getText().equals("host/[username]")) {
	    if (eapType.equals("eapPeap")) {
		if (authPanel.isPeapInnerMethodEapTls()) {
		    txtProtectedId.setText("host/[username].[domain]");
		} else {
		    txtProtectedId.setText("host/[username]");
		}
	    }
	    if (eapType.equals("eapFast")) {
		if (authPanel.isEapFastInnerMethodEapTls()) {
		    txtProtectedId.setText("host/[username].[domain]");
		} else {
		    txtProtectedId.setText("host/[username]");
		}
	    }
	    if (txtProtectedId.getText().isEmpty()) {
		txtProtectedId.setText("host/[username]");
	    }

	}

	// Runs after loading and after the visibility settings, because it reads both the loaded field
	// selection and sepCertMatchRuleMachineCred.isVisible().
	setValueInputFields();

	// The enabled state of the rule widgets follows the checkbox as it was loaded.
	setUseCertMatchRule(chbUseCertMatchRuleMachineCred.isSelected());
	// Identity patterns and match value must not be empty
	ContentsVerifier v = new BoundedStringVerifier(1, -1);
	v.addHighlight(txtProtectedId);
	v.addHighlight(lblProtectedId);
	addValidator(txtProtectedId, v);
	v = new BoundedStringVerifier(1, -1);
	v.addHighlight(txtUnprotectedId);
	v.addHighlight(lblUnprotectedId);
	addValidator(txtUnprotectedId, v);

	// The match value verifier highlights only the text field, since that field has no label of
	// its own.
	v = new BoundedStringVerifier(1, -1);
	v.addHighlight(txtMatchValueMachineCred);
	addValidator(txtMatchValueMachineCred, v);
	// Runs after the defaults above were placed in the fields, and is skipped when getEapType
	// returns an empty string.
	if (!eapType.isEmpty()) {
	    unloadPanelData(true);
	}
    }

// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        grpMachineCred = new javax.swing.ButtonGroup();
        grpPromptForCred = new javax.swing.ButtonGroup();
        paneContents = new javax.swing.JLayeredPane();
        lblUnprotectedId = new javax.swing.JLabel();
        // addLoadableItem returns the component it was given inside the mapper, which is cast back
        // here. The unprotected key uses only the idchecked path, while the protected key below
        // uses the checked builtinMethods path.
        txtUnprotectedId = (javax.swing.JTextField) addLoadableItem(new ItemMapper(this,
            authTypeReplace(idchecked(".authenticateWith<Auth>") + ".unprotectedIdentityPattern"),
            new NPTextField(netPanel),1 ));
        lblProtectedId = new javax.swing.JLabel();
        txtProtectedId = (javax.swing.JTextField) addLoadableItem(new ItemMapper(this,
            authTypeReplace(checked(".authMethods.builtinMethods.authenticateWith<Auth>") + ".protectedIdentityPattern"),
            new NPTextField(netPanel),1 ));
        sepMachineCreds = new javax.swing.JSeparator();
        lblOverride1 = new javax.swing.JLabel();
        lblOverride2 = new javax.swing.JLabel();
        // Bound through CertMachineCredMapper rather than ItemMapper; its key joins the checked
        // and idchecked parts before the source suffix.
        chbPreserve = (javax.swing.JCheckBox) addLoadableItem(new CertMachineCredMapper(this,
                authTypeReplace(checked(".authMethods.builtinMethods.authenticateWith<Auth>") +
                idchecked(".authenticateWith<Auth>")
                + ".<auth>Source.<auth>FromProfile"), new javax.swing.JCheckBox(), 20));
        sepMachineIds = new javax.swing.JSeparator();
        chbUseCertMatchRuleMachineCred = (javax.swing.JCheckBox) addLoadableItem(new ItemMapper(this,
            authTypeReplace(checked(".authMethods.builtinMethods.authenticateWith<Auth>") +
            idchecked(".authenticateWith<Auth>") + ".<auth>Source.clientCertRule"), new javax.swing.JCheckBox(), 2));
        lblCriteriaMachineCred = new javax.swing.JLabel();
        lblMatchMachineCred = new javax.swing.JLabel();
        // The field and operator keys name authenticateWithCertificate directly instead of going
        // through authTypeReplace, so they address the certificate path whatever the auth type.
        cmbMatchFieldMachineCred = (javax.swing.JComboBox) addLoadableItem(new ItemMapper(this,
            checked(".authMethods.builtinMethods.authenticateWithCertificate") +
            idchecked(".authenticateWithCertificate") + ".certificateSource.clientCertRule.field", new javax.swing.JComboBox(),1) );
        cmbMatchOperMachineCred =( javax.swing.JComboBox) addLoadableItem(new ItemMapper(this,
            checked(".authMethods.builtinMethods.authenticateWithCertificate") +
            idchecked(".authenticateWithCertificate") + ".certificateSource.clientCertRule.operator", new javax.swing.JComboBox(),1) );
        // Bound with both the criteria key and the field key. Its visibility gates the rule's
        // value input in setValueInputFields and setAndAdjustChoicesBtn.
        sepCertMatchRuleMachineCred = (javax.swing.JSeparator) addLoadableItem(new CertCriteriaMapperMachine(this,
            checked(".authMethods.builtinMethods.authenticateWithCertificate") +
            idchecked(".authenticateWithCertificate") +
            ".certificateSource.clientCertRule.criteria"
            , checked(".authMethods.builtinMethods.authenticateWithCertificate") +
            idchecked(".authenticateWithCertificate") +
            ".certificateSource.clientCertRule.field",new javax.swing.JSeparator(), 20)
            );
        lblValueMachineCred = new javax.swing.JLabel();
        // The value combo and text field are not registered as loadable items here, unlike the
        // widgets above.
        cmbMatchValueMachineCred = new javax.swing.JComboBox<>();
        btnChoicesMachineCred = new javax.swing.JButton();
        txtMatchValueMachineCred = new NPTextField(netPanel);

        lblUnprotectedId.setText("Unprotected Identity Pattern:");
        paneContents.add(lblUnprotectedId);
        // JLayeredPane has no layout manager by default, so every child is placed by these
        // absolute bounds.
        lblUnprotectedId.setBounds(30, 20, 190, 14);

        paneContents.add(txtUnprotectedId);
        txtUnprotectedId.setBounds(240, 20, 250, 20);

        lblProtectedId.setText("Protected Identity Pattern:");
        paneContents.add(lblProtectedId);
        lblProtectedId.setBounds(30, 50, 200, 14);

        paneContents.add(txtProtectedId);
        txtProtectedId.setBounds(240, 50, 250, 20);

        sepMachineCreds.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED), " Machine Credentials "));
        sepMachineCreds.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                sepMachineCredsMouseEntered(evt);
            }
        });
        paneContents.add(sepMachineCreds);
        sepMachineCreds.setBounds(10, 100, 490, 110);

        lblOverride1.setText("The profile has an existing manually configured certificate credential which");
        paneContents.add(lblOverride1);
        lblOverride1.setBounds(30, 120, 450, 14);

        lblOverride2.setText("will be overridden with machine credentials unless explicitly preserved below.");
        paneContents.add(lblOverride2);
        lblOverride2.setBounds(30, 140, 450, 14);

        chbPreserve.setSelected(true);
        chbPreserve.setText("Use Preserved Static Certificate Credentials");
        paneContents.add(chbPreserve);
        chbPreserve.setBounds(30, 160, 240, 23);

        sepMachineIds.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED), " Machine Identity "));
        sepMachineIds.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                sepMachineIdsMouseEntered(evt);
            }
        });
        paneContents.add(sepMachineIds);
        sepMachineIds.setBounds(10, 0, 490, 90);

        chbUseCertMatchRuleMachineCred.setText("Use Certificate Matching Rule");
        chbUseCertMatchRuleMachineCred.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbUseCertMatchRuleMachineCredActionPerformed(evt);
            }
        });
        paneContents.add(chbUseCertMatchRuleMachineCred);
        // The rule block starts at y=375, below both titled separators, which end at y=90 and
        // y=210.
        chbUseCertMatchRuleMachineCred.setBounds(25, 375, 220, 23);

        lblCriteriaMachineCred.setText("Certificate Field:");
        paneContents.add(lblCriteriaMachineCred);
        lblCriteriaMachineCred.setBounds(45, 405, 205, 14);

        lblMatchMachineCred.setText("Match:");
        paneContents.add(lblMatchMachineCred);
        lblMatchMachineCred.setBounds(270, 405, 205, 14);

        // "EKU" and "KU" must match the literals compared in setValueInputFields; any other entry
        // selects the free text input.
        cmbMatchFieldMachineCred.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Subject.OU", "Subject.DC", "Subject.All", "Issuer.DC", "Issuer.CN", "Issuer.OU", "EKU", "KU" }));
        cmbMatchFieldMachineCred.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cmbMatchFieldMachineCredItemStateChanged(evt);
            }
        });
        paneContents.add(cmbMatchFieldMachineCred);
        cmbMatchFieldMachineCred.setBounds(45, 425, 210, 20);

        cmbMatchOperMachineCred.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Equals", "Includes" }));
        paneContents.add(cmbMatchOperMachineCred);
        cmbMatchOperMachineCred.setBounds(270, 425, 205, 20);

        sepCertMatchRuleMachineCred.setBorder(javax.swing.BorderFactory.createCompoundBorder());
        paneContents.add(sepCertMatchRuleMachineCred);
        sepCertMatchRuleMachineCred.setBounds(20, 370, 470, 10);

        lblValueMachineCred.setText("Value");
        paneContents.add(lblValueMachineCred);
        lblValueMachineCred.setBounds(45, 455, 205, 14);

        // Starts with a single placeholder entry equal to STR_USER; setValueInputFields replaces
        // the model with the KU or EKU list.
        cmbMatchValueMachineCred.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "<user defined>" }));
        cmbMatchValueMachineCred.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cmbMatchValueMachineCredItemStateChanged(evt);
            }
        });
        paneContents.add(cmbMatchValueMachineCred);
        cmbMatchValueMachineCred.setBounds(45, 475, 430, 20);

        btnChoicesMachineCred.setText("Choices");
        btnChoicesMachineCred.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChoicesMachineCredActionPerformed(evt);
            }
        });
        paneContents.add(btnChoicesMachineCred);
        // The button sits inside the text field's span (x 45 to 475). When shown, the field is
        // narrowed by the button width plus 10, so 430 - 90 = 340 and the field ends at x=385,
        // before the button at x=393.
        btnChoicesMachineCred.setBounds(393, 475, 80, 20);

	// Same bounds as the value combo; the two take turns occupying this spot.
	paneContents.add(txtMatchValueMachineCred);
	txtMatchValueMachineCred.setBounds(45, 475, 430, 20);

	// Lets paneContents stretch to fill the panel, with 559x563 as its preferred size.
	javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
	this.setLayout(layout);
	layout.setHorizontalGroup(
	    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	    .addComponent(paneContents, javax.swing.GroupLayout.DEFAULT_SIZE, 559, Short.MAX_VALUE)
	);
	layout.setVerticalGroup(
	    layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
	    .addComponent(paneContents, javax.swing.GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE)
	);
    }// </editor-fold>//GEN-END:initComponents

    private void sepMachineCredsMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_sepMachineCredsMouseEntered
        mouseEntered(evt);
    }//GEN-LAST:event_sepMachineCredsMouseEntered

    private void sepMachineIdsMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_sepMachineIdsMouseEntered
        mouseEntered(evt);
    }//GEN-LAST:event_sepMachineIdsMouseEntered

    /**
     * Toggling the checkbox only changes the enabled state of the rule widgets;
     * netPanel.updateChangeInfo is then told about the edit.
     */
    private void chbUseCertMatchRuleMachineCredActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chbUseCertMatchRuleMachineCredActionPerformed
        setUseCertMatchRule(chbUseCertMatchRuleMachineCred.isSelected());
        netPanel.updateChangeInfo();
    }//GEN-LAST:event_chbUseCertMatchRuleMachineCredActionPerformed

    private void cmbMatchFieldMachineCredItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cmbMatchFieldMachineCredItemStateChanged
	// Only SELECTED events are handled, so the DESELECTED event fired on the same change does not
	// rerun the layout.
	if (evt.getID() == java.awt.event.ItemEvent.ITEM_STATE_CHANGED && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
	    setValueInputFields();
	}

    }//GEN-LAST:event_cmbMatchFieldMachineCredItemStateChanged

    /**
     * Chooses the value input for the current field. Every input is shown only while
     * sepCertMatchRuleMachineCred is visible.
     */
    private void setValueInputFields() {
	String theField = (String) cmbMatchFieldMachineCred.getSelectedItem();
	// Reinstalling the per-instance EKU model keeps its previous selection. If that selection is
	// STR_USER, the text field and Choices button are shown; otherwise the combo is shown.
	if (theField.equals("EKU")) {
	    cmbMatchValueMachineCred.setModel(theEKUListModel);
	    txtMatchValueMachineCred.setVisible(sepCertMatchRuleMachineCred.isVisible() &&( (String)cmbMatchValueMachineCred.getSelectedItem()).equals(EapTlsMachineCredPanel.STR_USER) );
	    setAndAdjustChoicesBtn(sepCertMatchRuleMachineCred.isVisible() &&( (String)cmbMatchValueMachineCred.getSelectedItem()).equals(EapTlsMachineCredPanel.STR_USER) );
	    cmbMatchValueMachineCred.setVisible(sepCertMatchRuleMachineCred.isVisible() && !( (String)cmbMatchValueMachineCred.getSelectedItem()).equals(EapTlsMachineCredPanel.STR_USER) );
	} else if (theField.equals("KU")) {
	    cmbMatchValueMachineCred.setModel(theKUListModel);
	    txtMatchValueMachineCred.setVisible(false);
	    setAndAdjustChoicesBtn(false);
	    cmbMatchValueMachineCred.setVisible(sepCertMatchRuleMachineCred.isVisible());

	} else {

	    cmbMatchValueMachineCred.setVisible(false);
	    txtMatchValueMachineCred.setVisible(sepCertMatchRuleMachineCred.isVisible());
	    setAndAdjustChoicesBtn(false);
	    if (txtMatchValueMachineCred.getText().equals(STR_USER)) {
		txtMatchValueMachineCred.setText("");
	    }
	}

    }

    /**
     * Returns early when the button's visibility already equals val, so that repeated calls do not
     * shrink or widen the text field twice. Showing takes 430 to 340; hiding takes it back.
     */
    private void setAndAdjustChoicesBtn(boolean val) {
	if (btnChoicesMachineCred.isVisible() == val) {
	    return;
	}
	Rectangle r = txtMatchValueMachineCred.getBounds();
	if (val) {
	    r.width -= btnChoicesMachineCred.getWidth() + 10;
	} else {
	    r.width += btnChoicesMachineCred.getWidth() + 10;
	}
	txtMatchValueMachineCred.setBounds(r);
	// The button is shown only while the rule separator is visible, even though the width has
	// already been adjusted.
	btnChoicesMachineCred.setVisible(sepCertMatchRuleMachineCred.isVisible() && val);
    }

    /**
     * Only a selection of STR_USER has an effect, through setUserInputEditable; any other pick
     * leaves the combo as the input.
     */
    private void cmbMatchValueMachineCredItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cmbMatchValueMachineCredItemStateChanged
        if (evt.getID() == java.awt.event.ItemEvent.ITEM_STATE_CHANGED && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
	    setUserInputEditable(((String) cmbMatchValueMachineCred.getSelectedItem()));
	}
    }//GEN-LAST:event_cmbMatchValueMachineCredItemStateChanged
    /**
     * Changes only the enabled state; visibility is managed by doInit, eapChanged and
     * setValueInputFields.
     */
    private void setUseCertMatchRule(boolean b) {
	lblCriteriaMachineCred.setEnabled(b);
	lblValueMachineCred.setEnabled(b);
	lblMatchMachineCred.setEnabled(b);
	cmbMatchOperMachineCred.setEnabled(b);
	cmbMatchFieldMachineCred.setEnabled(b);
	cmbMatchValueMachineCred.setEnabled(b);
	txtMatchValueMachineCred.setEnabled(b);
	btnChoicesMachineCred.setEnabled(b);
    }

    /**
     * Swaps the combo for the text field and narrows the field by the button width plus 10. Unlike
     * setAndAdjustChoicesBtn, it does this without checking whether the button is already visible.
     */
    void setUserInputEditable(String item) {
	if (item.equals(EapTlsMachineCredPanel.STR_USER)) {
	    cmbMatchValueMachineCred.setVisible(false);
	    txtMatchValueMachineCred.setVisible(true);
	    java.awt.Rectangle r = txtMatchValueMachineCred.getBounds();
	    r.width -= btnChoicesMachineCred.getWidth() + 10;
	    txtMatchValueMachineCred.setBounds(r);
	    btnChoicesMachineCred.setVisible(true);
	    // An empty field gets STR_USER as a placeholder, and selectAll below makes the first
	    // keystroke replace it.
	    if (txtMatchValueMachineCred.getText().isEmpty()) {
		txtMatchValueMachineCred.setText(EapTlsMachineCredPanel.STR_USER);
	    }
	    txtMatchValueMachineCred.selectAll();
	    txtMatchValueMachineCred.requestFocus();
	    // Set here and never cleared within this class.
	    isEditing = true;
	}
    }

    /**
     * Undoes setUserInputEditable: the combo comes back, the text field is widened by the button
     * width plus 10, and the button is hidden.
     */
    private void btnChoicesMachineCredActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChoicesMachineCredActionPerformed
	cmbMatchValueMachineCred.setVisible(true);
	// In both the KU and EKU models index 0 is a named entry, not STR_USER, so the resulting
	// selection event keeps the combo shown.
	cmbMatchValueMachineCred.setSelectedIndex(0);
	txtMatchValueMachineCred.setVisible(false);
	java.awt.Rectangle r = txtMatchValueMachineCred.getBounds();

	r.width += btnChoicesMachineCred.getWidth() + 10;

	txtMatchValueMachineCred.setBounds(r);
	btnChoicesMachineCred.setVisible(false);
    }//GEN-LAST:event_btnChoicesMachineCredActionPerformed

    /**
     * Only the protected-identity widgets are both shown and hidden here. The rule widgets are
     * only ever hidden, for the password types, and are left as they are for eapTls and all other
     * types.
     */
    @Override
    void eapChanged() {
	String eapType = authPanel.getEapType();
	if (eapType.equals("eapTls")
		|| eapType.equals("eapMd5")
		|| eapType.equals("eapMschapv2")
		|| eapType.equals("eapGtc")
		|| eapType.equals("leap")) {
	    lblProtectedId.setVisible(false);
	    txtProtectedId.setVisible(false);
	} else {
	    lblProtectedId.setVisible(true);
	    txtProtectedId.setVisible(true);
	}
	if (eapType.equals("eapMd5")
		|| eapType.equals("eapMschapv2")
		|| eapType.equals("eapGtc")
		|| eapType.equals("leap")) {
	    sepCertMatchRuleMachineCred.setVisible(false);
	    lblCriteriaMachineCred.setVisible(false);
	    lblValueMachineCred.setVisible(false);
	    lblMatchMachineCred.setVisible(false);
	    cmbMatchValueMachineCred.setVisible(false);
	    txtMatchValueMachineCred.setVisible(false);
	    cmbMatchFieldMachineCred.setVisible(false);
	    cmbMatchOperMachineCred.setVisible(false);
	    btnChoicesMachineCred.setVisible(false);
	    chbUseCertMatchRuleMachineCred.setVisible(false);
	}
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    javax.swing.JButton btnChoicesMachineCred;
    javax.swing.JCheckBox chbPreserve;
    javax.swing.JCheckBox chbUseCertMatchRuleMachineCred;
    javax.swing.JComboBox cmbMatchFieldMachineCred;
    private javax.swing.JComboBox cmbMatchOperMachineCred;
    javax.swing.JComboBox cmbMatchValueMachineCred;
    private javax.swing.ButtonGroup grpMachineCred;
    private javax.swing.ButtonGroup grpPromptForCred;
    private javax.swing.JLabel lblCriteriaMachineCred;
    private javax.swing.JLabel lblMatchMachineCred;
    javax.swing.JLabel lblOverride1;
    javax.swing.JLabel lblOverride2;
    private javax.swing.JLabel lblProtectedId;
    private javax.swing.JLabel lblUnprotectedId;
    javax.swing.JLabel lblValueMachineCred;
    javax.swing.JLayeredPane paneContents;
    private javax.swing.JSeparator sepCertMatchRuleMachineCred;
    javax.swing.JSeparator sepMachineCreds;
    private javax.swing.JSeparator sepMachineIds;
    javax.swing.JTextField txtMatchValueMachineCred;
    private javax.swing.JTextField txtProtectedId;
    private javax.swing.JTextField txtUnprotectedId;
// End of variables declaration//GEN-END:variables
    boolean isEditing = false;
    /**
     * Set to true only when doInit sees eapGtc.
     */
    private boolean bUnprotectedIdPrefix = false;

}
