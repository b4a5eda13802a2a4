/*
 * Builds the EAP-TTLS panel: a settings box with server-identity validation and fast reconnect,
 * and an inner-methods box where one radio button chooses either tunnelled EAP methods or one of
 * four legacy methods. The two EAP-method checkboxes are enabled only while "Use EAP Methods" is
 * selected, which resetControls enforces at the end of construction and after each radio click.
 * The constructor sets the key prefix by parent type, applies GUI defaults, loads saved data and
 * attaches a verifier over the two checkboxes. It then reports EAP-TTLS with a password source to
 * the AuthPanel. Toggling validation adds or removes the certificate tab that follows the
 * AuthPanel.
 */
package com.cisco.acprofile.Layer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLayeredPane;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;

/**
 * EAP-TTLS configuration. The same structure is used for both machine and inner authentication forms;
 * bUseGui selects whether GUI defaults are used.
 */
public class SettingsEAPTTLS extends LoadablePanel {

    public SettingsEAPTTLS(Layer2ProfileEditor pe,
            BaseLoadablePanel parent, boolean bUseGui) {
        super((NetworksPanel) pe.pnlNetworks12, parent, "EAP TTLS", pe);
        // Machine-authentication parents keep their prefix as is, while other parents get
        // ".authenticationMethod" appended, the same rule SettingsEAPTLS uses.
        if (parent instanceof MachineAuthPanelWifi
                || parent instanceof MachineAuthPanelWired) {
            setKeyPrefix(parent.getKeyPrefix());
        } else {
            setKeyPrefix(parent.getKeyPrefix() + ".authenticationMethod");
        }
        // Items are registered here before useGuiDefaults(bUseGui) and loadPanelData run on this
        // panel, and loading comes after both.
        initComponents();
        useGuiDefaults(bUseGui);
        loadPanelData(true);

        // The verifier covers only the two EAP-method checkboxes, labelled "EAP method", with both
        // marked for highlighting; addValidator registers it against this panel.
        JToggleButton[] btns = {chbEAPMD5, chbEAPMSCHAPv2};
        ContentsVerifier ver = new SelectionVerifier(btns, "EAP method");
        ver.addHighlight(chbEAPMD5);
        ver.addHighlight(chbEAPMSCHAPv2);
        addValidator(this, ver);
        // Assigned only after loading and validator setup; the calls below and toggleCertPanel
        // depend on it being set.
        containingPanel = (AuthPanel) parent;

        // Sets bUseCerts only when validation ended up selected; otherwise the AuthPanel's
        // existing value stays.
        if (chbValidateServerCert.isSelected()) {
            containingPanel.bUseCerts = true;
        }
        containingPanel.setEapType("eapTtls");
        containingPanel.setAuthSource("password", false);
        // Runs once after loading, so the checkboxes' enabled state matches whichever radio button
        // is selected at that point.
        resetControls();

    }

    private void initComponents() {
        grpInnerMethods = new ButtonGroup();
        jLayeredPane3 = new JLayeredPane();
        chbValidateServerCert = (JCheckBox) addLoadableItem(
                new ItemMapper(this,
                        ".eapTtls.validateServerCertificate", ".eapTtls.doNotValidateServerCertificate", new JCheckBox(), 3));
        chbEnableFastReconnect = (JCheckBox) addLoadableItem(
                new ItemMapper(this,
                        ".eapTtls.enableFastReconnect", ".eapTtls.disableFastReconnect", new JCheckBox(), 3));
        jSeparator4 = new JSeparator();
        // The radio button for tunnelled EAP methods and the two checkboxes below it are each
        // mapped to their own key suffix; the legacy radio buttons follow the same pattern.
        rdbEapMethods = (JRadioButton) addLoadableItem(
                new ItemMapper(this,
                        ".eapTtls.eapMethods", new JRadioButton(), 2));

        chbEAPMD5 = (JCheckBox) addLoadableItem(
                new ItemMapper(this,
                        ".eapTtls.eapMethods.eapMd5", new JCheckBox(), 2));
        chbEAPMSCHAPv2 = (JCheckBox) addLoadableItem(
                new ItemMapper(this,
                        ".eapTtls.eapMethods.eapMschapv2", new JCheckBox(), 2));

        // The four legacy inner methods; together with rdbEapMethods they are the five members of
        // grpInnerMethods, so at most one inner choice is selected at a time.
        rdbChap = (JRadioButton) addLoadableItem(
                new ItemMapper(this,
                        ".eapTtls.chap", new JRadioButton(), 2));
        rdbMschap = (JRadioButton) addLoadableItem(
                new ItemMapper(this,
                        ".eapTtls.mschap", new JRadioButton(), 2));
        rdbMschapv2 = (JRadioButton) addLoadableItem(
                new ItemMapper(this,
                        ".eapTtls.mschapv2", new JRadioButton(), 2));
        rdbPap = (JRadioButton) addLoadableItem(
                new ItemMapper(this,
                        ".eapTtls.pap", new JRadioButton(), 2));
        sepInnerMethods = new JSeparator();

        chbValidateServerCert.setSelected(true);
        chbValidateServerCert.setText("Validate Server Identity");
        chbValidateServerCert.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chbValidateServerCertActionPerformed(evt);
            }
        });
        chbValidateServerCert.setBounds(40, 20, 270, 23);
        jLayeredPane3.add(chbValidateServerCert, JLayeredPane.DEFAULT_LAYER);

        chbEnableFastReconnect.setSelected(true);
        chbEnableFastReconnect.setText("Enable Fast Reconnect");
        chbEnableFastReconnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chbEnableFastReconnectActionPerformed(evt);
            }
        });
        chbEnableFastReconnect.setBounds(40, 50, 230, 20);
        jLayeredPane3.add(chbEnableFastReconnect, JLayeredPane.DEFAULT_LAYER);

        jSeparator4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(0), " EAP-TTLS Settings "));
        jSeparator4.setBounds(10, 0, 490, 80);
        jLayeredPane3.add(jSeparator4, JLayeredPane.DEFAULT_LAYER);

        // rdbEapMethods is the default, so before loading both checkboxes start enabled, with
        // EAP-MSCHAPv2 checked and EAP-MD5 not.
        grpInnerMethods.add(rdbEapMethods);
        rdbEapMethods.setSelected(true);
        rdbEapMethods.setText("Use EAP Methods");
        rdbEapMethods.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rdbEapMethodsActionPerformed(evt);
            }
        });
        rdbEapMethods.setBounds(40, 110, 230, 23);
        jLayeredPane3.add(rdbEapMethods, JLayeredPane.DEFAULT_LAYER);

        chbEAPMD5.setText("EAP-MD5");
        chbEAPMD5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chbEAPMD5ActionPerformed(evt);
            }
        });
        chbEAPMD5.setBounds(60, 140, 240, 23);
        jLayeredPane3.add(chbEAPMD5, JLayeredPane.DEFAULT_LAYER);

        // This EAP-MSCHAPv2 checkbox is a tunnelled EAP method, distinct from the legacy MSCHAPv2
        // radio button below, and is mapped to ".eapTtls.eapMethods.eapMschapv2" rather than
        // ".eapTtls.mschapv2".
        chbEAPMSCHAPv2.setSelected(true);
        chbEAPMSCHAPv2.setText("EAP-MSCHAPv2");
        chbEAPMSCHAPv2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chbEAPMSCHAPv2ActionPerformed(evt);
            }
        });
        chbEAPMSCHAPv2.setBounds(60, 170, 220, 23);
        jLayeredPane3.add(chbEAPMSCHAPv2, JLayeredPane.DEFAULT_LAYER);

        grpInnerMethods.add(rdbChap);
        rdbChap.setText("CHAP (legacy)");
        rdbChap.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rdbChapActionPerformed(evt);
            }
        });
        // The legacy methods form a two-by-two grid inside the inner-methods frame, which spans y
        // 90 to 280. PAP and CHAP sit at x 40 and MSCHAP and MSCHAPv2 at x 210, in rows at y 210
        // and 240.
        rdbChap.setBounds(40, 240, 160, 23);
        jLayeredPane3.add(rdbChap, JLayeredPane.DEFAULT_LAYER);

        grpInnerMethods.add(rdbMschap);
        rdbMschap.setText("MSCHAP (legacy)");
        rdbMschap.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rdbMschapActionPerformed(evt);
            }
        });
        rdbMschap.setBounds(210, 210, 220, 23);
        jLayeredPane3.add(rdbMschap, JLayeredPane.DEFAULT_LAYER);

        grpInnerMethods.add(rdbMschapv2);
        rdbMschapv2.setText("MSCHAPv2 (legacy)");
        rdbMschapv2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rdbMschapv2ActionPerformed(evt);
            }
        });
        rdbMschapv2.setBounds(210, 240, 220, 23);
        jLayeredPane3.add(rdbMschapv2, JLayeredPane.DEFAULT_LAYER);

        grpInnerMethods.add(rdbPap);
        rdbPap.setText("PAP (legacy)");
        rdbPap.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rdbPapActionPerformed(evt);
            }
        });
        rdbPap.setBounds(40, 210, 160, 23);
        jLayeredPane3.add(rdbPap, JLayeredPane.DEFAULT_LAYER);

        sepInnerMethods.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(0), " Inner Methods "));
        sepInnerMethods.setBounds(10, 90, 490, 190);
        jLayeredPane3.add(sepInnerMethods, JLayeredPane.DEFAULT_LAYER);

        // GroupLayout makes the layered pane fill the panel with a preferred size of 517 by 524;
        // the controls inside keep their absolute bounds.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLayeredPane3, GroupLayout.DEFAULT_SIZE, 517, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLayeredPane3, GroupLayout.DEFAULT_SIZE, 524, Short.MAX_VALUE)
        );
    }

    private void chbEnableFastReconnectActionPerformed(ActionEvent evt) {
    }

    /**
     * Every radio handler calls resetControls, so any change of inner-method choice re-syncs the
     * checkboxes.
     */
    private void rdbEapMethodsActionPerformed(ActionEvent evt) {
        resetControls();
    }

    /**
     * Checkbox clicks leave the other controls unchanged and only call setButtons(true) on the
     * networks panel.
     */
    private void chbEAPMD5ActionPerformed(ActionEvent evt) {
        NetworksPanel p = (NetworksPanel) editor.pnlNetworks12;
        p.setButtons(true);
    }

    private void chbEAPMSCHAPv2ActionPerformed(ActionEvent evt) {
        NetworksPanel p = (NetworksPanel) editor.pnlNetworks12;
        p.setButtons(true);
    }

    private void rdbChapActionPerformed(ActionEvent evt) {
        resetControls();
    }

    private void rdbMschapActionPerformed(ActionEvent evt) {
        resetControls();
    }

    private void rdbMschapv2ActionPerformed(ActionEvent evt) {
        resetControls();
    }

    private void rdbPapActionPerformed(ActionEvent evt) {
        resetControls();
    }

    private void chbValidateServerCertActionPerformed(ActionEvent evt) {
        toggleCertPanel(chbValidateServerCert.isSelected());
    }

    /**
     * Uses the same tab logic as SettingsEAPTLS: the certificate panel is expected at the tab
     * index right after the AuthPanel. It is created there when shown, and when hidden it is
     * dropped from currentSet along with its subSet before its tab is removed.
     */
    void toggleCertPanel(boolean bShow) {
        NetworksPanel netPanel = (NetworksPanel) editor.pnlNetworks12;
        JTabbedPane networksPane = netPanel.paneNetworks;
        int tabIndex = networksPane.indexOfComponent(containingPanel);
        containingPanel.bUseCerts = bShow;
        if (bShow) {
            containingPanel.createCertPanel(tabIndex + 1);
        } else {
            CertPanel cPanel = (CertPanel) networksPane.getComponentAt(tabIndex + 1);
            netPanel.currentSet.removeAll(cPanel.subSet);
            netPanel.currentSet.remove(cPanel);
            networksPane.removeTabAt(tabIndex + 1);
        }
    }

    /**
     * Uses setEnabled only, so selections are kept. For example, choosing PAP greys out both
     * checkboxes, but EAP-MSCHAPv2 stays checked and becomes enabled again when "Use EAP Methods"
     * is picked.
     */
    void resetControls() {
        chbEAPMSCHAPv2.setEnabled(rdbEapMethods.isSelected());
        chbEAPMD5.setEnabled(rdbEapMethods.isSelected());
    }
    private ButtonGroup grpInnerMethods;
    private JCheckBox chbEnableFastReconnect;
    private JCheckBox chbValidateServerCert;
    private JRadioButton rdbChap;
    private JRadioButton rdbEapMethods;
    private JRadioButton rdbMschap;
    private JRadioButton rdbMschapv2;
    private JRadioButton rdbPap;
    private JLayeredPane jLayeredPane3;
    private JSeparator jSeparator4;
    private JSeparator sepInnerMethods;
    private JCheckBox chbEAPMD5;
    private JCheckBox chbEAPMSCHAPv2;
    /**
     * Set in the constructor from the parent; toggleCertPanel and the setEapType and setAuthSource
     * calls depend on it.
     */
    AuthPanel containingPanel = null;
}
