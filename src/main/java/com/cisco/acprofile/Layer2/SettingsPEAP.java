/*
 * Builds the Swing editor for PEAP options and binds each checkbox and radio button to profile
 * keys under this panel's key prefix, by registering an ItemMapper for each one through
 * addLoadableItem. The constructor builds the controls, loads the stored data, and registers a
 * SelectionVerifier over the two inner EAP method checkboxes. It then reports the EAP type, the
 * certificate flag and the selected credential source to the containing AuthPanel, and writes the
 * panel state back with unloadPanelData. After that, event handlers keep the AuthPanel's auth
 * source, the enabled state of dependent controls and the certificate chooser tab in step with the
 * user's choices.
 */
package com.cisco.acprofile.Layer2;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;

/**
 * This panel contains the editor for PEAP options.
 */
public class SettingsPEAP extends LoadablePanel {

    /**
     * Declared with package access outside the generated variables block; initComponents assigns
     * it from the ItemMapper bound to the EAP-TLS key.
     */
    JRadioButton rdbTlsCert;

    /**
     * Class ctor.
     */
    public SettingsPEAP(
		Layer2ProfileEditor parent,
		BaseLoadablePanel containingPanel,
		boolean bInline,
		boolean bInitGui
	) {
        // The cast throws ClassCastException if the editor's pnlNetworks12 is not a NetworksPanel,
        // so this panel can only live inside a networks panel.
        super((NetworksPanel)parent.pnlNetworks12, containingPanel, "PEAP", parent);

		// An inline panel shares its container's prefix exactly. Otherwise ".authenticationMethod"
		// is appended, so a container prefix of P becomes P.authenticationMethod.
		this.setKeyPrefix(
			containingPanel.getKeyPrefix() +
			(bInline ? "" : ".authenticationMethod")
		);

        // The parameter is narrowed to AuthPanel, which throws ClassCastException for any other
        // BaseLoadablePanel; the handlers and toggleCertPanel rely on this field.
        this.containingPanel = (AuthPanel)containingPanel;

        // Must run before every following step, because the visibility, loading and validator code
        // all dereference controls created here.
        initComponents();

        // remove token-based options if this Panel is for machine auth
        if (containingPanel instanceof MachineAuthPanelWired ||
            containingPanel instanceof MachineAuthPanelWifi){
            // Only the two machine auth panel types lose the token option; any other container
            // keeps all three credential sources.
            this.rdbAuthToken.setVisible(false);
        }

        // The smart card option is shown only when the panel is not inline.
        this.chbDisableSmartCard.setVisible(!bInline);
		// Runs before loadPanelData, so the checkbox and radio states read later in this
		// constructor already reflect the loaded profile.
		this.useGuiDefaults(bInitGui);
		this.loadPanelData(true);

        // These two inner method checkboxes are the buttons the SelectionVerifier checks for the
        // "EAP method" selection.
        JToggleButton[] enableButtons = {
            this.chbEAPGTC,
            this.chbEAPMSCHAPv2
        };

        ContentsVerifier validator = new SelectionVerifier(
            enableButtons,
            "EAP method"
        );

        validator.addHighlight(this.chbEAPGTC);
        validator.addHighlight(this.chbEAPMSCHAPv2);
		this.addValidator( this, validator );

        // Use certs if server identity validation is enabled
        if (this.chbValidateServerCert.isSelected()){
            // This only sets bUseCerts to true; when validation is off, the flag keeps whatever
            // value the AuthPanel already had.
            this.containingPanel.bUseCerts = true;
        }

        // "eapPeap" matches the key segment used by every ItemMapper in initComponents.
        this.containingPanel.setEapType("eapPeap");

        // Set auth source to the one chosen in this Panel, so the cert chooser
        // (which may be shown for this panel) knows what source it's dealing with.
        if (this.containingPanel != null){
            // The three radio buttons share grpInnerMethods, so at most one of these branches
            // fires. Here the second argument is false, while the user-driven handlers pass true.
            if (this.rdbAuthPassword.isSelected()){
                this.containingPanel.setAuthSource("password", false);
            }

            if (this.rdbTlsCert.isSelected()){
                this.containingPanel.setAuthSource("certificate", false);
            }

            if (this.rdbAuthToken.isSelected()){
                this.containingPanel.setAuthSource("token", false);
            }
        }

        // resetControls comes before unloadPanelData so the enabled states match the loaded
        // selection before the panel state is written back.
        this.resetControls();
		this.unloadPanelData(true, true);
	}

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        grpInnerMethods = new javax.swing.ButtonGroup();
        jLayeredPane10 = new javax.swing.JLayeredPane();
        // Bound to two keys, one naming each state of the checkbox; the same pattern is used for
        // the fast reconnect and smart card checkboxes.
        chbValidateServerCert = (JCheckBox)addLoadableItem(new ItemMapper(this,
            ".eapPeap.validateServerCertificate",
            ".eapPeap.doNotValidateServerCertificate",
            new JCheckBox(),
            3
        ));

        chbEnableFastReconnect = (JCheckBox)addLoadableItem(new ItemMapper(this,
            ".eapPeap.enableFastReconnect",
            ".eapPeap.disableFastReconnect",
            new JCheckBox(),
            3
        ));

        chbDisableSmartCard = (JCheckBox)addLoadableItem(new ItemMapper(this,
            ".eapPeap.enableFastReconnect.disableWhenSmartCard",
            ".eapPeap.enableFastReconnect.alwaysAttempt",
            new JCheckBox(),
            3
        ));

        // Each credential source radio button gets the shared altKeys array, which lists the keys
        // of all three sources.
        rdbAuthPassword = (JRadioButton)addLoadableItem(new ItemMapper(
            this,
            ".eapPeap.authMethods.builtinMethods.authenticateWithPassword",
            altKeys,
            new JRadioButton(),
            6
        ));

        // Each credential source radio button also gets two type 10 mappers naming the collection
        // behavior keys of the other two sources: password pairs with token and certificate, TLS
        // with password and token, and token with password and certificate.
        addLoadableItem(new ItemMapper(this,
            ".collectionBehavior.withToken",
            this.rdbAuthPassword,
            10,
            1
        ));

        addLoadableItem(new ItemMapper(this,
            ".collectionBehavior.withCertificate",
            this.rdbAuthPassword,
            10,
            1
        ));

        chbEAPMSCHAPv2 = (JCheckBox)addLoadableItem(new ItemMapper(this,
            ".eapPeap.authMethods.builtinMethods.authenticateWithPassword.methods.eapMschapv2",
            new JCheckBox(),
            2
        ));

        chbEAPGTC = (JCheckBox)addLoadableItem(new ItemMapper(this,
            ".eapPeap.authMethods.builtinMethods.authenticateWithPassword.methods.eapGtc",
            new JCheckBox(),
            2
        ));

        rdbTlsCert = (JRadioButton)addLoadableItem(new ItemMapper(
            this,
            ".eapPeap.authMethods.builtinMethods.authenticateWithCertificate.methods.eapTls",
            altKeys,
            new JRadioButton(),
            6
        ));

        addLoadableItem(new ItemMapper(
            this,
            ".collectionBehavior.withPassword",
            rdbTlsCert,
            10,
            1
        ));

        addLoadableItem(new ItemMapper(
            this,
            ".collectionBehavior.withToken",
            rdbTlsCert,
            10,
            1
        ));

        rdbAuthToken = (JRadioButton)addLoadableItem(new ItemMapper(
            this,
            ".eapPeap.authMethods.builtinMethods.authenticateWithToken",
            altKeys,
            new JRadioButton(),
            6
        ));

        // These type 9 mappers pass an empty key as their third argument and attach the
        // token-specific keys (token source, GTC method, PIN caching) to rdbAuthToken.
        addLoadableItem(new ItemMapper(
            this,
            ".eapPeap.authMethods.builtinMethods.authenticateWithToken.tokenSource.passwordFromOtherToken",
            "",
            rdbAuthToken,
            9
        ));

        addLoadableItem(new ItemMapper(
            this,
            ".eapPeap.authMethods.builtinMethods.authenticateWithToken.methods.eapGtc",
            "",
            rdbAuthToken,
            9
        ));

        addLoadableItem(new ItemMapper(
            this,
            ".collectionBehavior.withToken.cachePinForTokenFromUser.never",
            "",
            rdbAuthToken,
            9,
            1
        ));

        addLoadableItem(new ItemMapper(
            this,
            ".collectionBehavior.withPassword",
            rdbAuthToken,
            10,
            1
        ));

        addLoadableItem(new ItemMapper(
            this,
            ".collectionBehavior.withCertificate",
            rdbAuthToken,
            10,
            1
        ));

        jSeparator11 = new javax.swing.JSeparator();
        sepInnerMethods10 = new javax.swing.JSeparator();

        // These defaults (validation on, fast reconnect on, password source with both inner
        // methods) hold until loadPanelData overrides them in the constructor.
        chbValidateServerCert.setSelected(true);
        chbValidateServerCert.setText("Validate Server Identity");
        chbValidateServerCert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbValidateServerCertActionPerformed(evt);
            }
        });

        // JLayeredPane has no layout manager by default, so every child is positioned with
        // absolute setBounds coordinates.
        chbValidateServerCert.setBounds(40, 20, 270, 23);
        jLayeredPane10.add(chbValidateServerCert, javax.swing.JLayeredPane.DEFAULT_LAYER);

        chbEnableFastReconnect.setSelected(true);
        chbEnableFastReconnect.setText("Enable Fast Reconnect");
        chbEnableFastReconnect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbEnableFastReconnectActionPerformed(evt);
            }
        });

        chbEnableFastReconnect.setBounds(40, 50, 230, 23);
        jLayeredPane10.add(chbEnableFastReconnect, javax.swing.JLayeredPane.DEFAULT_LAYER);

        chbDisableSmartCard.setText("Disable when using a Smart Card");
        chbDisableSmartCard.setBounds(60, 80, 240, 23);
        jLayeredPane10.add(chbDisableSmartCard, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // Adding the three radio buttons to one ButtonGroup makes the credential sources mutually
        // exclusive.
        grpInnerMethods.add(rdbAuthPassword);
        rdbAuthPassword.setSelected(true);
        rdbAuthPassword.setText("Authenticate using a Password");
        rdbAuthPassword.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbAuthPasswordActionPerformed(evt);
            }
        });

        rdbAuthPassword.setBounds(40, 140, 230, 23);
        jLayeredPane10.add(rdbAuthPassword, javax.swing.JLayeredPane.DEFAULT_LAYER);

        chbEAPMSCHAPv2.setSelected(true);
        chbEAPMSCHAPv2.setText("EAP-MSCHAPv2");
        chbEAPMSCHAPv2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbEAPMSCHAPv2ActionPerformed(evt);
            }
        });

        chbEAPMSCHAPv2.setBounds(60, 170, 240, 23);
        jLayeredPane10.add(chbEAPMSCHAPv2, javax.swing.JLayeredPane.DEFAULT_LAYER);

        chbEAPGTC.setSelected(true);
        chbEAPGTC.setText("EAP-GTC");
        chbEAPGTC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbEAPGTCActionPerformed(evt);
            }
        });

        chbEAPGTC.setBounds(60, 200, 220, 23);
        jLayeredPane10.add(chbEAPGTC, javax.swing.JLayeredPane.DEFAULT_LAYER);

        grpInnerMethods.add(rdbTlsCert);
        rdbTlsCert.setText("EAP-TLS, using a Certificate");
        rdbTlsCert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbTlsCertActionPerformed(evt);
            }
        });

        rdbTlsCert.setBounds(40, 230, 220, 23);
        jLayeredPane10.add(rdbTlsCert, javax.swing.JLayeredPane.DEFAULT_LAYER);

        grpInnerMethods.add(rdbAuthToken);
        rdbAuthToken.setText("Authenticate using a Token and EAP-GTC");
        rdbAuthToken.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbAuthTokenActionPerformed(evt);
            }
        });

        rdbAuthToken.setBounds(40, 260, 420, 23);
        jLayeredPane10.add(rdbAuthToken, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // The separator works as a titled frame; its bounds of 0 to 110 vertically enclose the
        // three option checkboxes at y 20, 50 and 80.
        jSeparator11.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(0), " EAP-PEAP Settings "));
        jSeparator11.setBounds(10, 0, 490, 110);
        jLayeredPane10.add(jSeparator11, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // This frame spans y 120 to 290, enclosing the credential radio buttons and inner method
        // checkboxes from y 140 to 260.
        sepInnerMethods10.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(0), " Inner Methods based on Credentials Source "));
        sepInnerMethods10.setBounds(10, 120, 490, 170);
        jLayeredPane10.add(sepInnerMethods10, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // GroupLayout stretches the single layered pane to fill the panel, starting from 518 by
        // 525.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane10, javax.swing.GroupLayout.DEFAULT_SIZE, 518, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane10, javax.swing.GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
        );
    }//GEN-END:initComponents

    /**
     * resetControls enables the smart card option only while fast reconnect is checked.
     */
    private void chbEnableFastReconnectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chbEnableFastReconnectActionPerformed
        this.resetControls();
    }//GEN-LAST:event_chbEnableFastReconnectActionPerformed

    /**
     * The AuthPanel is told of the new source before resetControls recomputes which inner method
     * checkboxes are enabled.
     */
    private void rdbAuthPasswordActionPerformed(java.awt.event.ActionEvent evt) {
        this.containingPanel.setAuthSource("password", true);
        this.resetControls();
    }

    /**
     * Any change to an inner method tells the networks panel to update its buttons; the GTC
     * handler below does the same.
     */
    private void chbEAPMSCHAPv2ActionPerformed(java.awt.event.ActionEvent evt) {
        ((NetworksPanel)this.editor.pnlNetworks12).setButtons(true);
    }

    private void chbEAPGTCActionPerformed(java.awt.event.ActionEvent evt) {
        ((NetworksPanel)this.editor.pnlNetworks12).setButtons(true);
    }

    private void rdbTlsCertActionPerformed(java.awt.event.ActionEvent evt) {
        this.containingPanel.setAuthSource("certificate", true);
        this.resetControls();
    }

    private void rdbAuthTokenActionPerformed(java.awt.event.ActionEvent evt) {
        this.containingPanel.setAuthSource("token", true);
        this.resetControls();
    }

    /**
     * The checkbox state drives the certificate chooser tab directly, adding it when checked and
     * removing it when unchecked.
     */
    private void chbValidateServerCertActionPerformed(java.awt.event.ActionEvent evt) {
        this.toggleCertPanel(this.chbValidateServerCert.isSelected());
    }

    /**
     * Do any necessary stuff to reflect changes in panel variables.
     */
    void resetControls(){
        // Both inner method checkboxes are usable only with the password source; for example,
        // choosing the token source disables both checkboxes without changing their checked state.
        this.chbEAPMSCHAPv2.setEnabled(this.rdbAuthPassword.isSelected());
        this.chbEAPGTC.setEnabled(this.rdbAuthPassword.isSelected());
        this.chbDisableSmartCard.setEnabled(this.chbEnableFastReconnect.isSelected());
    }

    /**
     * Toggle display of the cert chooser panel, which sits in the tab right
     * after the containing AuthPanel.
     */
    void toggleCertPanel(boolean bCertsVisible){
        NetworksPanel networksPanel = (NetworksPanel)this.editor.pnlNetworks12;
        JTabbedPane tabPane          = networksPanel.paneNetworks;
        // The certificate chooser tab always sits at the index right after the containing
        // AuthPanel's tab.
        int tabNumCur = tabPane.indexOfComponent(this.containingPanel);
        int tabNumNext = tabNumCur + 1;

        // The flag is updated before the tab changes, so it follows the checkbox in both
        // directions.
        this.containingPanel.bUseCerts = bCertsVisible;

        if (bCertsVisible){
            this.containingPanel.createCertPanel(tabNumCur + 1);
        }
        else {
            // The cast assumes the next tab holds a CertPanel and throws ClassCastException
            // otherwise.
            CertPanel certPanel = (CertPanel)tabPane.getComponentAt(tabNumCur + 1);

            // The cert panel's sub-panels and the cert panel itself are dropped from the networks
            // panel's current set, then its tab is removed.
            networksPanel.currentSet.removeAll(certPanel.subSet);
            networksPanel.currentSet.remove(certPanel);
            // The component is fetched before this removal, since afterwards the same index points
            // at the following tab.
            tabPane.removeTabAt(tabNumCur + 1);
        }
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JCheckBox chbDisableSmartCard;
    private javax.swing.JCheckBox chbEAPGTC;
    private javax.swing.JCheckBox chbEAPMSCHAPv2;
    private javax.swing.JCheckBox chbEnableFastReconnect;
    private javax.swing.JCheckBox chbValidateServerCert;
    /**
     * Groups the credential source radio buttons so selecting one clears the others.
     */
    private javax.swing.ButtonGroup grpInnerMethods;
    private javax.swing.JLayeredPane jLayeredPane10;
    private javax.swing.JSeparator jSeparator11;
    private javax.swing.JRadioButton rdbAuthPassword;
    private javax.swing.JRadioButton rdbAuthToken;    
    private javax.swing.JSeparator sepInnerMethods10;
    // End of variables declaration//GEN-END:variables

    // ref to containing AuthPanel, so we can activate/deactivate cert panel.
    AuthPanel containingPanel = null;

    // Alternate keys for the credential source radio buttons, passed to
    // their ItemMappers.
    String[] altKeys = {
        ".eapPeap.authMethods.builtinMethods.authenticateWithPassword",
        ".eapPeap.authMethods.builtinMethods.authenticateWithCertificate",
        ".eapPeap.authMethods.builtinMethods.authenticateWithToken"
        };
}
