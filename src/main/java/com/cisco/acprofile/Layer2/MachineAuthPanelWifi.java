/*
 * A Swing panel for choosing the machine EAP method of a Wi-Fi network profile. Five radio buttons
 * share one button group and a settings pane sits below them; each is registered through
 * addLoadableItem. Picking a method swaps a method-specific settings panel into the pane and calls
 * setAuthSource, which rebuilds the "Credentials" tab that follows this panel's tab in the
 * networks tab pane. Validation and highlight resets pass down to whatever loadable panel
 * currently fills the settings pane.
 */
package com.cisco.acprofile.Layer2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

public class MachineAuthPanelWifi extends AuthPanel {

    JRadioButton btnEAP_FAST;
    JRadioButton btnEAP_TLS;
    JRadioButton btnEAP_TTLS;
    JRadioButton btnLEAP;
    JRadioButton btnPEAP;
    private ButtonGroup grpEAPMethods;
    private JLayeredPane paneContents;
    JLayeredPane paneSettings;
    private JSeparator sepEAPMethods;

    /**
     * The key prefix gets one of two suffixes. For example, prefix "p" with isSubPanel true
     * becomes "p.authenticationNetwork.machineUserAuthentication.machine", and with false it
     * becomes "p.authenticationNetwork.machineAuthentication". Components must exist before
     * loadPanelData(true) can fill them.
     */
    public MachineAuthPanelWifi(Layer2ProfileEditor editor, boolean isSubPanel, String keyPrefix) {
        super((NetworksPanel) editor.pnlNetworks12, null, editor, "Machine");
        NetworksPanel pane = (NetworksPanel) editor.pnlNetworks12;
        pane.getCurrentNetworkName();
        StringBuilder builder = new StringBuilder(keyPrefix);
        builder.append(isSubPanel ? ".authenticationNetwork.machineUserAuthentication.machine"
                : ".authenticationNetwork.machineAuthentication");
        setKeyPrefix(builder.toString());
        initComponents();
        loadPanelData(true);
        // The verifier watches the whole button group, so it can highlight all five buttons when
        // none is chosen. It is attached to the titled separator that frames them.
        ContentsVerifier verifier = new SelectionVerifier(grpEAPMethods, "EAP method");
        verifier.addHighlight(btnEAP_FAST);
        verifier.addHighlight(btnEAP_TLS);
        verifier.addHighlight(btnEAP_TTLS);
        verifier.addHighlight(btnLEAP);
        verifier.addHighlight(btnPEAP);
        addValidator(sepEAPMethods, verifier);
        // unloadPanelData(true) runs only when the loaded data left a button selected and an EAP
        // type was recorded from it.
        if (setEapTypeFromSelection()) {
            unloadPanelData(true);
        }
    }

    @Override
    void resetHighlights() {
        super.resetHighlights();
        BaseLoadablePanel subPanel = getSubPanel();
        if (subPanel != null) {
            subPanel.resetHighlights();
        }
    }

    /**
     * The sub-panel is validated first. Because of the short-circuiting &&, this panel's own
     * validators are skipped once the sub-panel fails.
     */
    @Override
    boolean runValidators(boolean bShowDetail) {
        BaseLoadablePanel subPanel = getSubPanel();
        boolean valid = true;
        if (subPanel != null) {
            valid = subPanel.runValidators(bShowDetail);
        }
        return valid && super.runValidators(bShowDetail);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        grpEAPMethods = new ButtonGroup();
        paneContents = new JLayeredPane();
        // minus(".leap") passes the other four keys alongside this button's own key, so each
        // mapper knows its sibling methods.
        btnLEAP = (JRadioButton) addLoadableItem(new ItemMapper(this, ".leap", minus(".leap"), new JRadioButton(), 6));
        btnEAP_TLS = (JRadioButton) addLoadableItem(new ItemMapper(this, ".eapTls", minus(".eapTls"), new JRadioButton(), 6));
        btnEAP_TTLS = (JRadioButton) addLoadableItem(new ItemMapper(this, ".eapTtls", minus(".eapTtls"), new JRadioButton(), 6));
        btnPEAP = (JRadioButton) addLoadableItem(new ItemMapper(this, ".eapPeap", minus(".eapPeap"), new JRadioButton(), 6));
        btnEAP_FAST = (JRadioButton) addLoadableItem(new ItemMapper(this, ".eapFast", minus(".eapFast"), new JRadioButton(), 6));
        sepEAPMethods = new JSeparator();
        // The settings pane is itself a loadable item, mapped under the bare prefix.
        paneSettings = (JLayeredPane) addLoadableItem(new AuthMachineWifiMapper(this, "", new JLayeredPane(), 0x14));
        paneContents.setPreferredSize(new Dimension(540, 400));
        grpEAPMethods.add(btnLEAP);
        btnLEAP.setText("LEAP");
        btnLEAP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLEAPActionPerformed(evt);
            }
        });
        // The buttons sit at absolute positions inside the layered pane, in two columns (x 40 and
        // x 250) with rows at y 20, 50 and 80. The 490×110 separator with a titled border frames
        // them.
        btnLEAP.setBounds(40, 80, 160, 0x17);
        paneContents.add(btnLEAP, JLayeredPane.DEFAULT_LAYER);
        grpEAPMethods.add(btnEAP_TLS);
        btnEAP_TLS.setText("EAP-TLS");
        btnEAP_TLS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEAP_TLSActionPerformed(evt);
            }
        });
        btnEAP_TLS.setBounds(40, 20, 160, 0x17);
        paneContents.add(btnEAP_TLS, JLayeredPane.DEFAULT_LAYER);
        grpEAPMethods.add(btnEAP_TTLS);
        btnEAP_TTLS.setText("EAP-TTLS");
        btnEAP_TTLS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEAP_TTLSActionPerformed(evt);
            }
        });
        btnEAP_TTLS.setBounds(0x28, 50, 160, 0x17);
        paneContents.add(btnEAP_TTLS, JLayeredPane.DEFAULT_LAYER);
        grpEAPMethods.add(btnPEAP);
        btnPEAP.setText("PEAP");
        btnPEAP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPEAPActionPerformed(evt);
            }
        });
        btnPEAP.setBounds(250, 20, 160, 0x17);
        paneContents.add(btnPEAP, JLayeredPane.DEFAULT_LAYER);
        grpEAPMethods.add(btnEAP_FAST);
        btnEAP_FAST.setText("EAP-FAST");
        btnEAP_FAST.setName("Machine Auth");
        btnEAP_FAST.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEAP_FASTActionPerformed(evt);
            }
        });
        btnEAP_FAST.setBounds(250, 50, 160, 0x17);
        paneContents.add(btnEAP_FAST, JLayeredPane.DEFAULT_LAYER);
        sepEAPMethods.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(0), " EAP Methods "));
        sepEAPMethods.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                sepEAPMethodsMouseEntered(evt);
            }
        });
        sepEAPMethods.setBounds(0x0a, 0, 490, 110);
        paneContents.add(sepEAPMethods, JLayeredPane.DEFAULT_LAYER);
        // The settings pane starts at y 130, just below the 110-pixel-high method frame.
        paneSettings.setBounds(0, 130, 510, 420);
        paneContents.add(paneSettings, JLayeredPane.DEFAULT_LAYER);
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // GroupLayout only stretches paneContents to fill this panel, with a preferred size of 511
        // by 553.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(paneContents, -1, 0x1ff, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(paneContents, -1, 0x229, Short.MAX_VALUE));
    }

    private void sepEAPMethodsMouseEntered(MouseEvent evt) {
        mouseEntered(evt);
    }

    /**
     * LEAP has no settings panel, so an empty JPanel replaces any previous one. The auth source
     * toggles: if it is already "password" it is cleared with null, otherwise it is set to
     * "password".
     */
    private void btnLEAPActionPerformed(ActionEvent evt) {
        bUseCerts = false;
        bUsePACs = false;
        setSettings(new JPanel(), paneSettings, "leap", true);
        if ((getAuthSource() != null) && getAuthSource().equals("password")) {
            setAuthSource(null, true);
        } else {
            setAuthSource("password", true);
        }
    }

    /**
     * Every method handler clears bUseCerts and bUsePACs before installing its settings panel. It
     * then calls setAuthSource(null, true), which skips the parent call and only rebuilds the
     * credentials tab.
     */
    private void btnEAP_TLSActionPerformed(ActionEvent evt) {
        bUseCerts = false;
        bUsePACs = false;
        setSettings(new SettingsEAPTLS(editor, this), paneSettings, "eapTls", true);
        setAuthSource(null, true);
    }

    private void btnEAP_TTLSActionPerformed(ActionEvent evt) {
        bUseCerts = false;
        bUsePACs = false;
        setSettings(new SettingsEAPTTLS(editor, this, true), paneSettings, "eapTtls", true);
        setAuthSource(null, true);
    }

    private void btnPEAPActionPerformed(ActionEvent evt) {
        bUseCerts = false;
        bUsePACs = false;
        setSettings(new SettingsPEAP(editor, this, true, true), paneSettings, "eapPeap", true);
        setAuthSource(null, true);
    }

    private void btnEAP_FASTActionPerformed(ActionEvent evt) {
        bUseCerts = false;
        bUsePACs = false;
        setSettings(new SettingsEAPFAST(editor, this, true, true), paneSettings, "eapFast", true);
        setAuthSource(null, true);
    }

    /**
     * The button group allows at most one selection, so at most one setEapType call is made. The
     * result tells whether the panel now holds a non-empty EAP type.
     */
    private boolean setEapTypeFromSelection() {
        if (btnLEAP.isSelected()) {
            setEapType("leap");
        }
        if (btnEAP_TLS.isSelected()) {
            setEapType("eapTls");
        }
        if (btnEAP_TTLS.isSelected()) {
            setEapType("eapTtls");
        }
        if (btnPEAP.isSelected()) {
            setEapType("eapPeap");
        }
        if (btnEAP_FAST.isSelected()) {
            setEapType("eapFast");
        }
        return !getEapType().isEmpty();
    }

    @Override
    boolean setAuthSource(String authSource, boolean isUserAction) {
        // bRetVal is true only for a non-null source that the parent accepts. Passing null
        // therefore returns false but still rebuilds the tab below when the call is a user action.
        boolean bRetVal = (authSource != null) && super.setAuthSource(authSource, isUserAction);
        if (((bRetVal || (authSource == null)) && isUserAction) == true) {
            NetworksPanel pane = (NetworksPanel) editor.pnlNetworks12;
            // indexOfTab returns -1 when no tab carries the title; the increment then starts the
            // scan at tab 0.
            int tabIndex = pane.paneNetworks.indexOfTab(getAuthType() + " Auth");
            MachineCredPanel credPanel = null;
            tabIndex++;
            // The scan looks for the first CredPanel after this panel's tab. If none is found,
            // tabIndex ends at the tab count, so the new tab is appended last.
            while (tabIndex < pane.paneNetworks.getComponentCount()) {
                BaseLoadablePanel panel = (BaseLoadablePanel) pane.paneNetworks.getComponentAt(tabIndex);
                if (panel instanceof CredPanel) {
                    credPanel = (MachineCredPanel) panel;
                    break;
                }
                tabIndex++;
            }
            if (credPanel != null) {
                // The old credentials panel and its subSet leave currentSet before its tab is
                // removed, so the set no longer refers to the discarded panel.
                pane.currentSet.removeAll(credPanel.subSet);
                pane.currentSet.remove(credPanel);
                pane.paneNetworks.removeTabAt(tabIndex);
            }
            String eapType = getEapType();
            // bPEAP is true for both eapFast and eapPeap and is handed to either credentials
            // panel.
            boolean bPEAP = eapType.equals("eapFast") || eapType.equals("eapPeap");
            if (eapType.equals("leap")) {
                // LEAP forces the "password" source through the parent without the user-action
                // flag, so the parent call cannot recurse into this tab rebuild.
                super.setAuthSource("password", false);
            }
            credPanel = null;
            // Only a "certificate" source gets the EAP-TLS credentials panel. Any other value,
            // including null, gets the plain MachineCredPanel.
            if (!"certificate".equals(super.getAuthSource())) {
                credPanel = new MachineCredPanel(editor, getKeyPrefix(), this, bPEAP);
            } else {
                credPanel = new EapTlsMachineCredPanel(editor, getKeyPrefix(), this, bPEAP);
            }
            pane.paneNetworks.insertTab("Credentials", null, credPanel, "", tabIndex);
        }
        return bRetVal;
    }

    /**
     * Returns the four keys other than the argument, in the table's order. For example,
     * minus(".eapPeap") gives {".eapTls", ".eapTtls", ".leap", ".eapFast"}. The argument must be
     * one of the five keys; otherwise the fifth write overruns the four-slot array and throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] minus(String rgstrEAPTypes) {
        String[] tmpArray = {".eapTls", ".eapTtls", ".eapPeap", ".leap", ".eapFast"};
        String[] retVal = {"", "", "", ""};
        int j = 0;
        for (int i = 0; i < tmpArray.length; i++) {
            if (!tmpArray[i].equals(rgstrEAPTypes)) {
                retVal[j++] = tmpArray[i];
            }
        }
        return retVal;
    }

    /**
     * Returns null while paneSettings is still unassigned, while it is empty, or when its first
     * child is not a LoadablePanel, as with the plain JPanel installed for LEAP.
     */
    BaseLoadablePanel getSubPanel() {
        BaseLoadablePanel retPanel = null;
        if (paneSettings == null) {
            return retPanel;
        } else if (paneSettings.getComponentCount() > 0) {
            Component tmp = paneSettings.getComponent(0);
            if (tmp instanceof LoadablePanel) {
                retPanel = (BaseLoadablePanel) tmp;
            }
        }
        return retPanel;
    }
}
