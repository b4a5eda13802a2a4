/*
 * Builds the EAP-FAST settings panel inside an authentication panel and keeps the profile, the
 * controls and the surrounding tabs in step. Each control is created through addLoadableItem with
 * a mapper that ties it to keys under the panel's key prefix, so loading and unloading move values
 * between the profile and the controls. The constructor lays out the controls, then loads. It adds
 * a check on the inner EAP method boxes. It copies the loaded choices into the containing
 * AuthPanel's flags, EAP type and credential source, and ends by unloading. Action handlers switch
 * dependent controls on or off with their parent choice, and add or remove the Certificates and
 * PAC Files tabs that follow the containing panel's tab.
 */
package com.cisco.acprofile.Layer2;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;

@SuppressWarnings("serial")
public class SettingsEAPFAST extends LoadablePanel {
    /** Creates new form SettingsEAPFAST */
    public SettingsEAPFAST(Layer2ProfileEditor editor, BaseLoadablePanel parentPanel, boolean isMachine, boolean toggleDefaults) {
        super((NetworksPanel) editor.pnlNetworks12, parentPanel, "EAP Fast", editor);
        // Machine panels keep the parent's prefix, while user panels append
        // ".authenticationMethod". Every relative key below resolves under the result; for
        // example, a parent prefix P gives P.authenticationMethod.eapFast.usePac for a user panel.
        setKeyPrefix(parentPanel.getKeyPrefix() + (isMachine ? "" : ".authenticationMethod"));
        // The cast throws ClassCastException unless the parent is an AuthPanel, and most of the
        // code below depends on this reference.
        containingPanel = (AuthPanel) parentPanel;
        // Every control field is created inside initComponents, so it must run before any line
        // below that touches a control.
        initComponents();
        // The token credential option is hidden on the wired and Wi-Fi machine authentication
        // panels.
        if ((containingPanel instanceof MachineAuthPanelWired) || (containingPanel instanceof MachineAuthPanelWifi)) {
            rdbAuthToken.setVisible(false);
        }
        // The smart card box appears only on user panels. Its visibility also gates the enable
        // logic here and in the fast reconnect handler.
        chbDisableSmartCard.setVisible(isMachine == false);
        useGuiDefaults(toggleDefaults);
        // The checks that follow read the control states as they stand after this load.
        this.loadPanelData(true);
        // SelectionVerifier passes when either visible box is selected, or when neither box is
        // enabled. After resetControls, choosing certificate or token disables both boxes, so the
        // check then passes with both unchecked.
        JToggleButton[] buttons = {chbEAPGTC, chbEAPMSCHAPv2};
        ContentsVerifier verifier = new SelectionVerifier(buttons, "EAP method");
        verifier.addHighlight(chbEAPGTC);
        verifier.addHighlight(chbEAPMSCHAPv2);
        addValidator(this, verifier);

        // Same rule as the fast reconnect handler: the smart card option can only be changed while
        // fast reconnect is on.
        if (chbDisableSmartCard.isVisible()) {
            chbDisableSmartCard.setEnabled(chbEnableFastReconnect.isSelected());
        }

        if (chbValidateServerCert.isSelected() == true) {
            containingPanel.bUseCerts = true;
        }
        if (chbUsePACs.isSelected() == true) {
            containingPanel.bUsePACs = true;
            // Made before the unload below, which clears the stored PACs, so that it holds them
            containingPanel.pnlPACs = new PACPanel(editor, getKeyPrefix() + ".eapFast.usePac", containingPanel);
        }

        // The three credential radios share grpInnerMethods, so at most one setAuthSource call
        // below runs. Here false is passed, while the click handlers pass true.
        containingPanel.setEapType("eapFast");
        if (containingPanel != null) {
            if (rdbAuthPassword.isSelected() == true) {
                containingPanel.setAuthSource("password", false);
            }
            if (rdbAuthCert.isSelected() == true) {
                containingPanel.setAuthSource("certificate", false);
            }
            if (rdbAuthToken.isSelected() == true) {
                containingPanel.setAuthSource("token", false);
            }
        }
        // Syncs the enabled state of the inner method and certificate sub-options with the loaded
        // radio selection.
        resetControls();
        this.unloadPanelData(true);
    }

    private void initComponents() {
        grpInnerMethods = new javax.swing.ButtonGroup();
        grpAuthCert = new javax.swing.ButtonGroup();
        contentsPane = new javax.swing.JLayeredPane();
        // Each control is built inside its mapper, and the cast assumes addLoadableItem returns
        // that same component. The field and the mapper then share the control. The trailing
        // integers select mapper behaviour defined by the mapper classes.
        chbValidateServerCert = (JCheckBox) addLoadableItem(new ItemMapper(this, ".eapFast.validateServerCertificate", ".eapFast.doNotValidateServerCertificate", new JCheckBox(), 3));
        chbEnableFastReconnect = (JCheckBox) addLoadableItem(new ItemMapper(this, ".eapFast.enableFastReconnect", ".eapFast.disableFastReconnect", new JCheckBox(), 3));
        chbDisableSmartCard = (JCheckBox) addLoadableItem(new ItemMapper(this, ".eapFast.enableFastReconnect.disableWhenSmartCard", ".eapFast.enableFastReconnect.alwaysAttempt", new JCheckBox(), 3));
        // The alternate keys are altKeys, the three credential-source keys, one of which is this
        // radio's own key.
        rdbAuthPassword = (JRadioButton) addLoadableItem(new ItemMapper(this, ".eapFast.authMethods.builtinMethods.authenticateWithPassword",
                altKeys, new JRadioButton(), 6));
        // This mapper attaches one more key to an existing radio instead of creating a control.
        // The same collection-behaviour keys are spread over several radios; for example,
        // withToken is tied to both the password and the certificate radios.
        addLoadableItem(new ItemMapper(this, ".collectionBehavior.withToken", rdbAuthPassword, 10, 1));
        chbEAPMSCHAPv2 = (JCheckBox) addLoadableItem(new ItemMapper(this, ".eapFast.authMethods.builtinMethods.authenticateWithPassword.methods.eapMschapv2", new JCheckBox(), 2));
        chbEAPGTC = (JCheckBox) addLoadableItem(new ItemMapper(this, ".eapFast.authMethods.builtinMethods.authenticateWithPassword.methods.eapGtc", new JCheckBox(), 2));
        rdbAuthCert = (JRadioButton) addLoadableItem(new ItemMapper(this, ".eapFast.authMethods.builtinMethods.authenticateWithCertificate",
                altKeys, new JRadioButton(), 6));
        addLoadableItem(new ItemMapper(this, ".collectionBehavior.withPassword", rdbAuthCert, 10, 1));
        addLoadableItem(new ItemMapper(this, ".collectionBehavior.withToken", rdbAuthCert, 10, 1));
        rdbClearClientCert = (JRadioButton) addLoadableItem(new ItemMapper(this, ".eapFast.authMethods.builtinMethods.authenticateWithCertificate.doNotUseInnerMethod.sendWheneverRequested",
                ".eapFast.authMethods.builtinMethods.authenticateWithCertificate.sendViaInnerMethod", new JRadioButton(), 6));
        rdbTunnelClientCert = (JRadioButton) addLoadableItem(new ItemMapper(this, ".eapFast.authMethods.builtinMethods.authenticateWithCertificate.doNotUseInnerMethod.sendSecurelyOnly", new JRadioButton(), 2));
        rdbEAPTLSClientCert = (JRadioButton) addLoadableItem(new ItemMapper(this, ".eapFast.authMethods.builtinMethods.authenticateWithCertificate.sendViaInnerMethod.eapTls",
                ".eapFast.authMethods.builtinMethods.authenticateWithCertificate.doNotUseInnerMethod", new JRadioButton(), 6));
        rdbAuthToken = (JRadioButton) addLoadableItem(new ItemMapper(this, ".eapFast.authMethods.builtinMethods.authenticateWithToken",
                altKeys, new JRadioButton(), 6));
        // The token radio carries three extra keys, each with an empty alternate key.
        addLoadableItem(new ItemMapper(this, ".eapFast.authMethods.builtinMethods.authenticateWithToken.tokenSource.passwordFromOtherToken", "", rdbAuthToken, 9));
        addLoadableItem(new ItemMapper(this, ".eapFast.authMethods.builtinMethods.authenticateWithToken.methods.eapGtc", "", rdbAuthToken, 9));
        addLoadableItem(new ItemMapper(this, ".collectionBehavior.withToken.cachePinForTokenFromUser.never", "", rdbAuthToken, 9, 1));
        addLoadableItem(new ItemMapper(this, ".collectionBehavior.withPassword", rdbAuthToken, 10, 1));
        // Unlike the others, the PAC box uses ExtendedBooleanMapper, and a further mapper ties the
        // specific-PAC key to it.
        chbUsePACs = (JCheckBox) addLoadableItem(new ExtendedBooleanMapper(this, ".eapFast.usePac", ".eapFast.doNotUsePac", new JCheckBox(), 20));
        addLoadableItem(new ItemMapper(this, ".eapFast.usePac.validateWithSpecificPacs", "", chbUsePACs, 8));
        sepEAPFAST = new javax.swing.JSeparator();
        sepInnerMethods = new javax.swing.JSeparator();

        // These selections are the starting states before the constructor's load call runs.
        chbValidateServerCert.setSelected(true);
        chbValidateServerCert.setText("Validate Server Identity");
        chbValidateServerCert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbValidateServerCertActionPerformed(evt);
            }
        });
        chbValidateServerCert.setBounds(40, 20, 250, 23);
        contentsPane.add(chbValidateServerCert, javax.swing.JLayeredPane.DEFAULT_LAYER);

        chbEnableFastReconnect.setSelected(true);
        chbEnableFastReconnect.setText("Enable Fast Reconnect");
        chbEnableFastReconnect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbEnableFastReconnectActionPerformed(evt);
            }
        });
        chbEnableFastReconnect.setBounds(40, 40, 240, 20);
        contentsPane.add(chbEnableFastReconnect, javax.swing.JLayeredPane.DEFAULT_LAYER);

        chbDisableSmartCard.setText("Disable when using a Smart Card");
        chbDisableSmartCard.setBounds(60, 60, 240, 23);
        contentsPane.add(chbDisableSmartCard, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // grpInnerMethods makes the password, certificate and token radios mutually exclusive.
        grpInnerMethods.add(rdbAuthPassword);
        rdbAuthPassword.setSelected(true);
        rdbAuthPassword.setText("Authenticate using a Password");
        rdbAuthPassword.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbAuthPasswordActionPerformed(evt);
            }
        });
        rdbAuthPassword.setBounds(40, 120, 230, 23);
        contentsPane.add(rdbAuthPassword, javax.swing.JLayeredPane.DEFAULT_LAYER);

        chbEAPMSCHAPv2.setSelected(true);
        chbEAPMSCHAPv2.setText("EAP-MSCHAPv2");
        chbEAPMSCHAPv2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbEAPMSCHAPv2ActionPerformed(evt);
            }
        });
        chbEAPMSCHAPv2.setBounds(60, 140, 200, 23);
        contentsPane.add(chbEAPMSCHAPv2, javax.swing.JLayeredPane.DEFAULT_LAYER);

        chbEAPGTC.setSelected(true);
        chbEAPGTC.setText("EAP-GTC");
        chbEAPGTC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbEAPGTCActionPerformed(evt);
            }
        });
        chbEAPGTC.setBounds(300, 140, 180, 23);
        contentsPane.add(chbEAPGTC, javax.swing.JLayeredPane.DEFAULT_LAYER);

        grpInnerMethods.add(rdbAuthCert);
        rdbAuthCert.setText("Authenticate using a Certificate");
        rdbAuthCert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbAuthCertActionPerformed(evt);
            }
        });
        rdbAuthCert.setBounds(40, 160, 220, 23);
        contentsPane.add(rdbAuthCert, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // The three certificate-sending options form their own exclusive group and start disabled.
        // resetControls enables them only while the certificate radio is selected.
        grpAuthCert.add(rdbClearClientCert);
        rdbClearClientCert.setText("When requested send the client certificate in the clear");
        rdbClearClientCert.setEnabled(false);
        rdbClearClientCert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbClearClientCertActionPerformed(evt);
            }
        });
        rdbClearClientCert.setBounds(60, 180, 420, 23);
        contentsPane.add(rdbClearClientCert, javax.swing.JLayeredPane.DEFAULT_LAYER);

        grpAuthCert.add(rdbTunnelClientCert);
        rdbTunnelClientCert.setText("Only send client certificates inside the tunnel");
        rdbTunnelClientCert.setEnabled(false);
        rdbTunnelClientCert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbTunnelClientCertActionPerformed(evt);
            }
        });
        rdbTunnelClientCert.setBounds(60, 200, 430, 23);
        contentsPane.add(rdbTunnelClientCert, javax.swing.JLayeredPane.DEFAULT_LAYER);

        grpAuthCert.add(rdbEAPTLSClientCert);
        rdbEAPTLSClientCert.setSelected(true);
        rdbEAPTLSClientCert.setText("Send client certificate using EAP-TLS in the tunnel");
        rdbEAPTLSClientCert.setEnabled(false);
        rdbEAPTLSClientCert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbEAPTLSClientCertActionPerformed(evt);
            }
        });
        rdbEAPTLSClientCert.setBounds(60, 220, 430, 23);
        contentsPane.add(rdbEAPTLSClientCert, javax.swing.JLayeredPane.DEFAULT_LAYER);

        grpInnerMethods.add(rdbAuthToken);
        rdbAuthToken.setText("Authenticate using a Token and EAP-GTC");
        rdbAuthToken.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rdbAuthTokenActionPerformed(evt);
            }
        });
        rdbAuthToken.setBounds(40, 240, 430, 23);
        contentsPane.add(rdbAuthToken, javax.swing.JLayeredPane.DEFAULT_LAYER);

        chbUsePACs.setSelected(true);
        chbUsePACs.setText(" Use PACs");
        chbUsePACs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbUsePACsActionPerformed(evt);
            }
        });
        chbUsePACs.setBounds(40, 270, 140, 23);
        contentsPane.add(chbUsePACs, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // JLayeredPane has no layout manager by default, so every control is placed by setBounds.
        // The titled separators act as frames drawn around each group.
        sepEAPFAST.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED), " EAP-FAST Settings "));
        sepEAPFAST.setBounds(10, 0, 490, 90);
        contentsPane.add(sepEAPFAST, javax.swing.JLayeredPane.DEFAULT_LAYER);

        sepInnerMethods.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED), " Inner Methods based on Credentials Source "));
        sepInnerMethods.setBounds(10, 100, 490, 170);
        contentsPane.add(sepInnerMethods, javax.swing.JLayeredPane.DEFAULT_LAYER);
        // The layered pane stretches horizontally with the panel and keeps a fixed preferred
        // height of 418.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(contentsPane, javax.swing.GroupLayout.DEFAULT_SIZE, 517, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(contentsPane, javax.swing.GroupLayout.PREFERRED_SIZE, 418, javax.swing.GroupLayout.PREFERRED_SIZE));
    }

    /**
     * Only visible boxes are touched, so on machine panels the hidden smart card box keeps its
     * state.
     */
    private void chbEnableFastReconnectActionPerformed(ActionEvent evt) {
        if (chbDisableSmartCard.isVisible()) {
            chbDisableSmartCard.setEnabled(chbEnableFastReconnect.isSelected());
        }
    }

    private void chbEAPMSCHAPv2ActionPerformed(ActionEvent evt) {
        ((NetworksPanel) editor.pnlNetworks12).setButtons(true);
    }

    private void chbEAPGTCActionPerformed(ActionEvent evt) {
        ((NetworksPanel) editor.pnlNetworks12).setButtons(true);
    }

    /**
     * resetControls runs first so the enabled states already follow the new radio when the
     * containing panel is told about the source change.
     */
    private void rdbAuthCertActionPerformed(ActionEvent evt) {
        resetControls();
        containingPanel.setAuthSource("certificate", true);
    }

    /**
     * The certificate sub-options pass null instead of a source name, leaving the credential
     * source as certificate.
     */
    private void rdbClearClientCertActionPerformed(ActionEvent evt) {
        containingPanel.setAuthSource(null, true);
    }

    private void rdbTunnelClientCertActionPerformed(ActionEvent evt) {
        containingPanel.setAuthSource(null, true);
    }

    private void rdbEAPTLSClientCertActionPerformed(ActionEvent evt) {
        containingPanel.setAuthSource(null, true);
    }

    private void rdbAuthTokenActionPerformed(ActionEvent evt) {
        resetControls();
        containingPanel.setAuthSource("token", true);
    }

    private void chbUsePACsActionPerformed(ActionEvent evt) {
        togglePACPanel(chbUsePACs.isSelected());
    }

    private void chbValidateServerCertActionPerformed(ActionEvent evt) {
        toggleCertPanel(chbValidateServerCert.isSelected());
    }

    private void rdbAuthPasswordActionPerformed(ActionEvent evt) {
        resetControls();
        containingPanel.setAuthSource("password", true);
    }

    void resetControls() {
        chbEAPMSCHAPv2.setEnabled(rdbAuthPassword.isSelected());
        chbEAPGTC.setEnabled(rdbAuthPassword.isSelected());

        rdbClearClientCert.setEnabled(rdbAuthCert.isSelected());
        rdbTunnelClientCert.setEnabled(rdbAuthCert.isSelected());
        rdbEAPTLSClientCert.setEnabled(rdbAuthCert.isSelected());

    }

    /**
     * The Certificates tab sits directly after the containing panel's tab. Turning it off casts
     * that next tab to CertPanel, so it relies on the tab being there. Its sub-panels and then the
     * panel itself leave the networks panel's current set before the tab is removed.
     */
    void toggleCertPanel(boolean bCert) {
        NetworksPanel networksPanel = (NetworksPanel) editor.pnlNetworks12;
        JTabbedPane tabbedPane = networksPanel.paneNetworks;
        int currentTabIndex = tabbedPane.indexOfComponent(containingPanel);
        int tabInsertPosition = currentTabIndex + 1;
        containingPanel.bUseCerts = bCert;
        if (bCert == true) {
            containingPanel.createCertPanel(currentTabIndex + 1);
        } else {
            // Remove the cert panel in the tab following this one
            CertPanel certPanel = (CertPanel) tabbedPane.getComponentAt(currentTabIndex + 1);
            networksPanel.currentSet.removeAll(certPanel.subSet);
            networksPanel.currentSet.remove(certPanel);
            tabbedPane.removeTabAt(currentTabIndex + 1);
        }
    }

    /**
     * The PAC Files tab follows the Certificates tab, if any, which follows this panel's tab.
     */
    void togglePACPanel(boolean bPAC) {
        // The flag is updated before either branch, so it matches the box whether the tab is added
        // or removed.
        containingPanel.bUsePACs = bPAC;
        if (bPAC == true) {
            JTabbedPane tabbedPane = ((NetworksPanel) editor.pnlNetworks12).paneNetworks;
            // For example, with the containing tab at 2 and Certificates at 3, the PAC tab goes to
            // 4; with no Certificates tab it goes to 3. The bounds check keeps getComponentAt from
            // throwing when the containing tab is last.
            int tabInsertPosition = tabbedPane.indexOfComponent(containingPanel) + 1;
            if (tabInsertPosition < tabbedPane.getTabCount() && tabbedPane.getComponentAt(tabInsertPosition) instanceof CertPanel) {
                tabInsertPosition++;
            }
            // A new PACPanel is built on every enable, replacing any earlier one held by the
            // containing panel.
            containingPanel.pnlPACs = new PACPanel(editor, getKeyPrefix() + ".eapFast.usePac", containingPanel);
            containingPanel.createPACPanel(tabInsertPosition);
        } else {
            containingPanel.removePACPanel();
        }
    }
    Vector<String> pacList = null;
    AuthPanel containingPanel = null;
    /**
     * Alternate keys for the three credential radios. Field initializers run after the superclass
     * constructor returns but before the constructor body, so this array is ready when
     * initComponents reads it.
     */
    String[] altKeys = {".eapFast.authMethods.builtinMethods.authenticateWithPassword",
            ".eapFast.authMethods.builtinMethods.authenticateWithCertificate",
            ".eapFast.authMethods.builtinMethods.authenticateWithToken"};
    // Variables declaration - do not modify
    private javax.swing.JLayeredPane contentsPane;
    private javax.swing.JCheckBox chbValidateServerCert;
    private javax.swing.JCheckBox chbEnableFastReconnect;
    private javax.swing.JCheckBox chbDisableSmartCard;
    private javax.swing.JCheckBox chbUsePACs;
    private javax.swing.JRadioButton rdbClearClientCert;
    private javax.swing.JRadioButton rdbTunnelClientCert;
    private javax.swing.JRadioButton rdbAuthCert;
    javax.swing.JRadioButton rdbEAPTLSClientCert;
    private javax.swing.JRadioButton rdbAuthToken;
    private javax.swing.JRadioButton rdbAuthPassword;
    private javax.swing.JCheckBox chbEAPMSCHAPv2;
    private javax.swing.JCheckBox chbEAPGTC;
    private javax.swing.ButtonGroup grpInnerMethods;
    private javax.swing.ButtonGroup grpAuthCert;
    private javax.swing.JSeparator sepEAPFAST;
    private javax.swing.JSeparator sepInnerMethods;
    // End of variables declaration
}
