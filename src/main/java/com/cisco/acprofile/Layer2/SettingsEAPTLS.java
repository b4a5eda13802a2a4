/*
 * Builds the EAP-TLS settings box with three checkboxes: validate server certificate, fast
 * reconnect, and a smart-card option nested under fast reconnect. Each checkbox is registered as a
 * loadable item with two key suffixes and is then loaded from saved data in the constructor. The
 * constructor picks the key prefix and the smart-card box's visibility from the parent's type. It
 * then records on the AuthPanel that EAP-TLS with a certificate source is in use and flags whether
 * certificates are used. Toggling server validation adds or removes the certificate tab that sits
 * right after the AuthPanel in the networks tabbed pane.
 */
package com.cisco.acprofile.Layer2;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLayeredPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;

/**
 * Class for EAP-TLS settings. The "Disable when using a Smart Card" option is
 * not shown in the case of machine EAP-TLS.
 */
public class SettingsEAPTLS extends LoadablePanel {

    public SettingsEAPTLS(Layer2ProfileEditor pe, BaseLoadablePanel parent) {
        super((NetworksPanel) pe.pnlNetworks12, parent, "EAP TLS", pe);
        containingPanel = (AuthPanel) parent;

        // Machine-authentication parents keep their own prefix unchanged, while other parents get
        // ".authenticationMethod" appended, so the two cases differ only in the prefix the items
        // are registered under.
        if (parent instanceof MachineAuthPanelWifi
                || parent instanceof MachineAuthPanelWired) {
            setKeyPrefix(parent.getKeyPrefix());
            initComponents();
            loadPanelData(true);
            cbxDisableSmartCard.setVisible(false);
        } else {
            setKeyPrefix(parent.getKeyPrefix() + ".authenticationMethod");
            initComponents();
            loadPanelData(true);
            // After loading, the smart-card box is enabled only when fast reconnect is selected,
            // the same rule the fast-reconnect handler applies on each click.
            cbxDisableSmartCard.setEnabled(chbEnableFastReconnect.isSelected());
        }
        // This only ever sets the flag; when validation is off after loading, bUseCerts keeps
        // whatever value the AuthPanel already had.
        if (chbValidateServerCert.isSelected()) {
            containingPanel.bUseCerts = true;
        }
        containingPanel.setEapType("eapTls");
        containingPanel.setAuthSource("certificate", false);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        jLayeredPane6 = new JLayeredPane();
        chbEnableFastReconnect = (JCheckBox) addLoadableItem(
                new ItemMapper(this,
                        ".eapTls.enableFastReconnect", ".eapTls.disableFastReconnect", new JCheckBox(), 3));
        chbValidateServerCert = (JCheckBox) addLoadableItem(
                new ItemMapper(this,
                        ".eapTls.validateServerCertificate", ".eapTls.doNotValidateServerCertificate", new JCheckBox(), 3));
        cbxDisableSmartCard = (JCheckBox) addLoadableItem(
                new ItemMapper(this,
                        ".eapTls.enableFastReconnect.disableWhenSmartCard", ".eapTls.enableFastReconnect.alwaysAttempt", new JCheckBox(), 3));
        jSeparator6 = new JSeparator();

        jLayeredPane6.setMinimumSize(new Dimension(518, 525));

        // Checked defaults, set before the constructor's loadPanelData call.
        chbEnableFastReconnect.setSelected(true);
        chbEnableFastReconnect.setText("Enable Fast Reconnect");
        chbEnableFastReconnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chbEnableFastReconnectActionPerformed(evt);
            }
        });
        chbEnableFastReconnect.setBounds(40, 50, 230, 23);
        jLayeredPane6.add(chbEnableFastReconnect, JLayeredPane.DEFAULT_LAYER);

        chbValidateServerCert.setSelected(true);
        chbValidateServerCert.setText("Validate Server Certificate");
        chbValidateServerCert.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chbValidateServerCertActionPerformed(evt);
            }
        });
        chbValidateServerCert.setBounds(40, 20, 270, 23);
        jLayeredPane6.add(chbValidateServerCert, JLayeredPane.DEFAULT_LAYER);

        cbxDisableSmartCard.setText("Disable when using a Smart Card");
        // Indented to x 60 and placed below fast reconnect at y 50, the option whose state enables
        // it.
        cbxDisableSmartCard.setBounds(60, 80, 270, 23);
        jLayeredPane6.add(cbxDisableSmartCard, JLayeredPane.DEFAULT_LAYER);

        jSeparator6.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(0), " EAP-TLS Settings "));
        jSeparator6.setBounds(10, 0, 490, 110);
        jLayeredPane6.add(jSeparator6, JLayeredPane.DEFAULT_LAYER);

        // The layered pane fills the panel with a preferred size of 538 by 547, while the pane's
        // own minimum is set to 518 by 525 above.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLayeredPane6, GroupLayout.DEFAULT_SIZE, 538, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLayeredPane6, GroupLayout.DEFAULT_SIZE, 547, Short.MAX_VALUE)
        );
    }

    private void chbEnableFastReconnectActionPerformed(ActionEvent evt) {
        // In the machine case the box is hidden, so its enabled state is left alone.
        if (cbxDisableSmartCard.isVisible()) {
            cbxDisableSmartCard.setEnabled(chbEnableFastReconnect.isSelected());
        }
    }

    private void chbValidateServerCertActionPerformed(ActionEvent evt) {
        toggleCertPanel(chbValidateServerCert.isSelected());
    }

    /**
     * Relies on the certificate panel occupying the tab right after the AuthPanel. For example,
     * with the AuthPanel at tab 2, showing creates the certificate panel at tab 3 and hiding
     * removes tab 3.
     */
    void toggleCertPanel(boolean bShow) {
        NetworksPanel netPanel = (NetworksPanel) editor.pnlNetworks12;
        JTabbedPane networksPane = netPanel.paneNetworks;
        int tabIndex = networksPane.indexOfComponent(containingPanel);
        containingPanel.bUseCerts = bShow;
        if (bShow) {
            containingPanel.createCertPanel(tabIndex + 1);
        } else {
            // Before the tab is removed, the certificate panel and its subSet are taken out of
            // currentSet, so currentSet holds neither afterwards.
            CertPanel cPanel = (CertPanel) networksPane.getComponentAt(tabIndex + 1);
            netPanel.currentSet.removeAll(cPanel.subSet);
            netPanel.currentSet.remove(cPanel);
            networksPane.removeTabAt(tabIndex + 1);
        }
    }
    private JCheckBox cbxDisableSmartCard;
    private JCheckBox chbEnableFastReconnect;
    private JCheckBox chbValidateServerCert;
    private JLayeredPane jLayeredPane6;
    private JSeparator jSeparator6;
    AuthPanel containingPanel = null;

}
