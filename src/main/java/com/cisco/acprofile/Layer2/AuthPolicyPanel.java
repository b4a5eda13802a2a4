/*
 * A Swing panel for choosing which association modes, EAP methods and wired security modes a
 * network policy allows. Each choice is a checkbox bound through addLoadableItem to a dotted
 * configuration key. Each checkbox's action listener calls a small set of test methods that
 * recompute derived state. The four select-all boxes show whether every box in their group is
 * checked, and the tunneled inner-method and MacSec cipher boxes are enabled only while their
 * outer box is on. Select-all boxes push their state down to their group, and checking PEAP,
 * EAP-FAST, EAP-TTLS or MacSec pre-selects default inner choices. The test methods read and write
 * only the checkbox fields, so they must run after any bulk change to those boxes, as the
 * constructor and resetPanel do.
 */
package com.cisco.acprofile.Layer2;

import javax.swing.JCheckBox;
import javax.swing.JLayeredPane;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Registers itself as its own AncestorListener in the constructor, and only ancestorRemoved does
 * any work. Most checkbox fields are created and registered inside initComponents, so nothing may
 * touch them before that call.
 */
public class AuthPolicyPanel extends LoadablePanel implements AncestorListener {
    /**
     * Creates new form AuthPolicyPanel.
     *
     * @param ed L2 editor reference
     */
    public AuthPolicyPanel(Layer2ProfileEditor ed) {
        super(null, null, "Authentication Policy", ed);
        // initComponents must run right after super so that every field exists and is registered
        // through addLoadableItem before any load or unload call.
        initComponents();

        // Load, register the listener, unload, then load again. The test calls come last, so the
        // select-all boxes and the enabled state of the inner boxes come from whatever the boxes
        // hold after these calls, not from their freshly created unchecked state.
        loadPanelData(false);
        addAncestorListener(this);
        unloadPanelData(false);
        loadPanelData(false);
        testAllAssoc();
        testAllAssocEnt();
        testAllAuth();
        // testSubAuth may uncheck PEAP, EAP-FAST or EAP-TTLS if none of their inner boxes is
        // selected at this point. It runs after testAllAuth, so the Select All Outer box is
        // computed from the outer states before that clearing.
        testSubAuth();
        testAllWiredSec();
        testSubWiredSec();
    }

    @Override
    public void resetPanel() {

        // Only the association, outer EAP and wired mode boxes are cleared here. The tunneled
        // inner boxes keep their selection and are only disabled by testSubAuth below.
        // testSubWiredSec both clears and disables the two cipher boxes, because MacSec is now
        // off.
        chbOpen.setSelected(false);
        chbStaticWEP.setSelected(false);
        chbShared.setSelected(false);
        chbWPA_TKIP.setSelected(false);
        chbWPA_AES.setSelected(false);
        chbWPA2_TKIP.setSelected(false);
        chbWPA2_AES.setSelected(false);

        chbOpenDynamic.setSelected(false);
        chbWPA_EntTKIP.setSelected(false);
        chbWPA_EntAES.setSelected(false);
        chbWPA2_EntTKIP.setSelected(false);
        chbWPA2_EntAES.setSelected(false);
        chbCCKM_TKIP.setSelected(false);
        chbCCKM_AES.setSelected(false);

        chbLEAP.setSelected(false);
        chbPEAP.setSelected(false);
        chbEAP_FAST.setSelected(false);
        chbEAP_TLS.setSelected(false);
        chbEAP_TTLS.setSelected(false);

        chbOpenWiredSec.setSelected(false);
        chbDot1xOnly.setSelected(false);
        chbDot1xMacsec.setSelected(false);

        // Derived state must be recomputed by hand, because setSelected does not fire action
        // events and so none of the handlers ran. With every member box off, each select-all box
        // ends up unchecked.
        testAllAssoc();
        testAllAuth();
        testSubAuth();
        testAllAssocEnt();
        testAllWiredSec();
        testSubWiredSec();
        // unloadPanelData runs only after the select-all and enabled states have been settled by
        // the test calls above.
        unloadPanelData(false);
    }

    /**
     * Required by AncestorListener. Showing or moving the panel needs no action.
     */
    @Override
    public void ancestorAdded(AncestorEvent e) {
    }

    @Override
    public void ancestorMoved(AncestorEvent e) {
    }

    /**
     * When the panel is removed from its ancestor the input data is validated.
     *
     * @param e ancestor event (validation on "remove")
     */
    @Override
    public void ancestorRemoved(AncestorEvent e) {
        // Swing calls this when the panel or one of its ancestors is removed from the hierarchy or
        // hidden with setVisible(false), so validation also runs when the containing view is
        // merely hidden.
        runValidators(true);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // JLayeredPane has no layout manager, so every child below is placed with setBounds. A
        // child added without bounds would have zero size and not show.
        lpAuthPolicy = new JLayeredPane();
        // Each mapped box is created inline, wrapped in a mapper with its dotted key and passed to
        // addLoadableItem, whose result is cast back to JCheckBox. The cast relies on that result
        // being a JCheckBox. The Personal and Enterprise select-all boxes both use the parent key
        // allowedAssociationModes, and their members use child keys under it.
        chbAllAssocModes = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedAssociationModes", new JCheckBox(), 12));
        chbOpen = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedAssociationModes.openNoEncryption", new JCheckBox(), 2));
        chbStaticWEP = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedAssociationModes.openStaticWep", new JCheckBox(), 2));
        chbShared = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedAssociationModes.sharedStaticWep", new JCheckBox(), 2));
        chbWPA_TKIP = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedAssociationModes.wpaPersonalTkip", new JCheckBox(), 2));
        chbWPA_AES = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedAssociationModes.wpaPersonalAes", new JCheckBox(), 2));
        chbWPA2_TKIP = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedAssociationModes.wpa2PersonalTkip", new JCheckBox(), 2));
        chbWPA2_AES = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedAssociationModes.wpa2PersonalAes", new JCheckBox(), 2));

        chbAllAuthModes = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedEapMethods", new JCheckBox(), 12));
        chbLEAP = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedEapMethods.leap", new JCheckBox(), 2));
        // PEAP, EAP-FAST and EAP-TTLS use OuterInnerMapper instead of ItemMapper. Each of these
        // keys is the prefix of the allowedTunneledMethods keys registered further down, just as
        // dot1xMacSec is the prefix of the two cipher keys.
        chbPEAP = (JCheckBox) addLoadableItem(new OuterInnerMapper(
                this, "configuration.networkPolicy.allowedEapMethods.eapPeap", new JCheckBox(), 20));
        chbEAP_FAST = (JCheckBox) addLoadableItem(new OuterInnerMapper(
                this, "configuration.networkPolicy.allowedEapMethods.eapFast", new JCheckBox(), 20));
        chbEAP_TLS = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedEapMethods.eapTls", new JCheckBox(), 2));
        chbEAP_TTLS = (JCheckBox) addLoadableItem(new OuterInnerMapper(
                this, "configuration.networkPolicy.allowedEapMethods.eapTtls", new JCheckBox(), 20));

        chbAllAssocModesEnt = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedAssociationModes", new JCheckBox(), 12));
        chbOpenDynamic = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedAssociationModes.open1xDynamicWep", new JCheckBox(), 2));
        chbWPA_EntTKIP = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedAssociationModes.wpaEnterpriseTkip", new JCheckBox(), 2));
        chbWPA_EntAES = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedAssociationModes.wpaEnterpriseAes", new JCheckBox(), 2));
        chbWPA2_EntTKIP = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedAssociationModes.wpa2EnterpriseTkip", new JCheckBox(), 2));
        chbWPA2_EntAES = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedAssociationModes.wpa2EnterpriseAes", new JCheckBox(), 2));
        chbCCKM_TKIP = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedAssociationModes.cckmEnterpriseTkip", new JCheckBox(), 2));
        chbCCKM_AES = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedAssociationModes.cckmEnterpriseAes", new JCheckBox(), 2));

        // Unlike the other three select-all boxes, this one is a plain checkbox that is never
        // passed to addLoadableItem. It has no configuration key, and its state comes only from
        // the five wired boxes through testAllWiredSec.
        chbAllWiredSecurity = new javax.swing.JCheckBox();
        chbOpenWiredSec = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedWiredSecurityModes.openNoEncryption", new JCheckBox(), 2));
        chbDot1xMacsec = (JCheckBox) addLoadableItem(new OuterInnerMapper(
                this, "configuration.networkPolicy.allowedWiredSecurityModes.dot1xMacSec", new JCheckBox(), 20));
        chbDot1xOnly = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedWiredSecurityModes.dot1xOnly", new JCheckBox(), 2));
        chbMacSecCipher128 = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedWiredSecurityModes.dot1xMacSec.macsecCipher.aesGcm128",
                new JCheckBox(), 2));
        chbMacSecCipher256 = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedWiredSecurityModes.dot1xMacSec.macsecCipher.aesGcm256",
                new JCheckBox(), 2));

        // EAP-TLS, GTC and MSCHAPv2 appear under both EAP-FAST and PEAP, but as separate boxes
        // with separate keys, so changing one never affects its namesake under the other method.
        chbEAPFAST_GTC = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedEapMethods.eapFast.allowedTunneledMethods.eapGtc",
                new JCheckBox(), 2));
        chbEAPFAST_EAPTLS = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedEapMethods.eapFast.allowedTunneledMethods.eapTls",
                new JCheckBox(), 2));
        chbEAPFAST_MSCHAPV2 = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedEapMethods.eapFast.allowedTunneledMethods.eapMschapv2",
                new JCheckBox(), 2));
        chbPEAP_EAPTLS = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedEapMethods.eapPeap.allowedTunneledMethods.eapTls",
                new JCheckBox(), 2));
        chbPEAP_GTC = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedEapMethods.eapPeap.allowedTunneledMethods.eapGtc",
                new JCheckBox(), 2));
        chbPEAP_MSCHAPV2 = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedEapMethods.eapPeap.allowedTunneledMethods.eapMschapv2",
                new JCheckBox(), 2));
        // EAP-TTLS has six inner boxes, twice as many as PEAP or EAP-FAST. testSubAuth and the
        // EAP-TTLS handler each list all six, so adding a seventh means updating both.
        chbEAPTTLS_MSCHAP = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedEapMethods.eapTtls.allowedTunneledMethods.mschap",
                new JCheckBox(), 2));
        chbEAPTTLS_CHAP = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedEapMethods.eapTtls.allowedTunneledMethods.chap",
                new JCheckBox(), 2));
        chbEAPTTLS_MSCHAPV2 = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedEapMethods.eapTtls.allowedTunneledMethods.mschapv2",
                new JCheckBox(), 2));
        chbEAPTTLS_MD5 = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedEapMethods.eapTtls.allowedTunneledMethods.eapMd5",
                new JCheckBox(), 2));
        chbEAPTTLS_EAPMSCHAPV2 = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedEapMethods.eapTtls.allowedTunneledMethods.eapMschapv2",
                new JCheckBox(), 2));
        chbEAPTTLS_PAP = (JCheckBox) addLoadableItem(new ItemMapper(
                this, "configuration.networkPolicy.allowedEapMethods.eapTtls.allowedTunneledMethods.pap",
                new JCheckBox(), 2));

        // These labels never get text. They serve only as titled-border frames drawn around the
        // three groups.
        lblAuthModes = new javax.swing.JLabel();
        lblWiredSecurity = new javax.swing.JLabel();
        lblAssocModes = new javax.swing.JLabel();

        // Every listener below forwards to a named handler. Listeners fire on user clicks, not on
        // setSelected, so the boxes that a handler changes in code never trigger their own
        // handlers in turn.
        chbAllAssocModes.setText("Select All (Personal)");
        chbAllAssocModes.setOpaque(false);
        chbAllAssocModes.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbAllAssocModessetAllAssocModes(evt);
            }
        });
        lpAuthPolicy.add(chbAllAssocModes);
        // Coordinates are pixels within the layered pane. The left column (x 40 to 60) holds
        // association modes inside lblAssocModes. The right column (x 330 to 370) holds EAP
        // methods above y 400 and wired modes below it.
        chbAllAssocModes.setBounds(40, 20, 170, 23);

        chbOpen.setText("Open (no encryption)");
        chbOpen.setOpaque(false);
        chbOpen.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbOpenActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbOpen);
        chbOpen.setBounds(60, 50, 210, 23);

        chbStaticWEP.setText("Open (Static WEP)");
        chbStaticWEP.setOpaque(false);
        chbStaticWEP.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbStaticWEPActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbStaticWEP);
        chbStaticWEP.setBounds(60, 80, 210, 23);

        chbShared.setText("Shared (WEP)");
        chbShared.setOpaque(false);
        chbShared.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbSharedActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbShared);
        chbShared.setBounds(60, 110, 210, 23);

        chbWPA_TKIP.setText("WPA Personal TKIP");
        chbWPA_TKIP.setOpaque(false);
        chbWPA_TKIP.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbWPA_TKIPActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbWPA_TKIP);
        chbWPA_TKIP.setBounds(60, 140, 210, 23);

        chbWPA_AES.setText("WPA Personal AES");
        chbWPA_AES.setOpaque(false);
        chbWPA_AES.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbWPA_AESActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbWPA_AES);
        chbWPA_AES.setBounds(60, 170, 210, 23);

        chbWPA2_TKIP.setText("WPA2 Personal TKIP");
        chbWPA2_TKIP.setOpaque(false);
        chbWPA2_TKIP.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbWPA2_TKIPActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbWPA2_TKIP);
        chbWPA2_TKIP.setBounds(60, 200, 210, 23);

        chbWPA2_AES.setText("WPA2 Personal AES");
        chbWPA2_AES.setOpaque(false);
        chbWPA2_AES.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbWPA2_AESActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbWPA2_AES);
        chbWPA2_AES.setBounds(60, 230, 210, 23);

        chbAllAuthModes.setText("Select All Outer");
        chbAllAuthModes.setOpaque(false);
        chbAllAuthModes.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbAllAuthModessetAllAuthModes(evt);
            }
        });
        lpAuthPolicy.add(chbAllAuthModes);
        // Outer EAP methods sit at x 350, and their inner boxes are indented to x 370 beneath
        // them.
        chbAllAuthModes.setBounds(330, 20, 190, 23);

        chbLEAP.setText("LEAP");
        chbLEAP.setOpaque(false);
        chbLEAP.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbLEAPActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbLEAP);
        // LEAP is placed at y 280, not directly under the select-all box. Top to bottom, this
        // column runs EAP-FAST (50), EAP-TLS (140), EAP-TTLS (170), LEAP (280) and PEAP (310),
        // each outer method followed by its indented inner boxes.
        chbLEAP.setBounds(350, 280, 190, 23);

        chbPEAP.setText("PEAP");
        chbPEAP.setOpaque(false);
        chbPEAP.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbPEAPActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbPEAP);
        chbPEAP.setBounds(350, 310, 190, 23);

        chbEAP_FAST.setText("EAP-FAST");
        chbEAP_FAST.setOpaque(false);
        chbEAP_FAST.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbEAP_FASTActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbEAP_FAST);
        chbEAP_FAST.setBounds(350, 50, 190, 23);

        chbEAP_TLS.setText("EAP-TLS");
        chbEAP_TLS.setOpaque(false);
        chbEAP_TLS.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbEAP_TLSActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbEAP_TLS);
        chbEAP_TLS.setBounds(350, 140, 190, 23);

        chbEAP_TTLS.setText("EAP-TTLS");
        chbEAP_TTLS.setOpaque(false);
        chbEAP_TTLS.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbEAP_TTLSActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbEAP_TTLS);
        chbEAP_TTLS.setBounds(350, 170, 190, 23);

        chbAllAssocModesEnt.setText("Select All (Enterprise)");
        chbAllAssocModesEnt.setOpaque(false);
        chbAllAssocModesEnt.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbAllAssocModesEntsetAllAssocModesEnt(evt);
            }
        });
        lpAuthPolicy.add(chbAllAssocModesEnt);
        chbAllAssocModesEnt.setBounds(40, 290, 160, 23);

        chbOpenDynamic.setText("Open (Dynamic (802.1X) WEP)");
        chbOpenDynamic.setOpaque(false);
        chbOpenDynamic.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbOpenDynamicActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbOpenDynamic);
        chbOpenDynamic.setBounds(60, 320, 210, 23);

        chbWPA_EntTKIP.setText("WPA Enterprise TKIP");
        chbWPA_EntTKIP.setOpaque(false);
        chbWPA_EntTKIP.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbWPA_EntTKIPActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbWPA_EntTKIP);
        chbWPA_EntTKIP.setBounds(60, 350, 210, 23);

        chbWPA_EntAES.setText("WPA Enterprise AES");
        chbWPA_EntAES.setOpaque(false);
        chbWPA_EntAES.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbWPA_EntAESActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbWPA_EntAES);
        chbWPA_EntAES.setBounds(60, 380, 210, 23);

        chbWPA2_EntTKIP.setText("WPA2 Enterprise TKIP");
        chbWPA2_EntTKIP.setOpaque(false);
        chbWPA2_EntTKIP.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbWPA2_EntTKIPActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbWPA2_EntTKIP);
        chbWPA2_EntTKIP.setBounds(60, 410, 210, 23);

        chbWPA2_EntAES.setText("WPA2 Enterprise AES");
        chbWPA2_EntAES.setOpaque(false);
        chbWPA2_EntAES.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbWPA2_EntAESActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbWPA2_EntAES);
        chbWPA2_EntAES.setBounds(60, 440, 210, 23);

        chbCCKM_TKIP.setText("CCKM Enterprise TKIP");
        chbCCKM_TKIP.setOpaque(false);
        chbCCKM_TKIP.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbCCKM_TKIPActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbCCKM_TKIP);
        chbCCKM_TKIP.setBounds(60, 470, 210, 23);

        chbCCKM_AES.setText("CCKM Enterprise AES");
        chbCCKM_AES.setOpaque(false);
        chbCCKM_AES.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbCCKM_AESActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbCCKM_AES);
        chbCCKM_AES.setBounds(60, 500, 210, 23);

        chbAllWiredSecurity.setText("Select All");
        chbAllWiredSecurity.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbAllWiredSecurityActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbAllWiredSecurity);
        // The wired section starts at y 420, inside the lblWiredSecurity frame that begins at y
        // 400.
        chbAllWiredSecurity.setBounds(330, 420, 210, 23);

        chbOpenWiredSec.setText("Open (no encryption)");
        chbOpenWiredSec.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbOpenWiredSecActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbOpenWiredSec);
        chbOpenWiredSec.setBounds(350, 450, 210, 23);

        chbDot1xMacsec.setText("802.1x with MacSec");
        chbDot1xMacsec.setOpaque(false);
        chbDot1xMacsec.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbDot1xMacsecActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbDot1xMacsec);
        // 802.1x with MacSec sits below 802.1x only (y 510 against 480), so its two cipher boxes
        // at y 530 and 550 can be indented directly under it.
        chbDot1xMacsec.setBounds(350, 510, 220, 23);

        chbDot1xOnly.setText("802.1x only");
        chbDot1xOnly.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbDot1xOnlyActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbDot1xOnly);
        chbDot1xOnly.setBounds(350, 480, 220, 23);

        chbMacSecCipher128.setText("AES-GCM-128");
        chbMacSecCipher128.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbMacSecCipher128ActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbMacSecCipher128);
        chbMacSecCipher128.setBounds(370, 530, 110, 23);

        chbMacSecCipher256.setText("AES-GCM-256");
        chbMacSecCipher256.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbMacSecCipher256ActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbMacSecCipher256);
        chbMacSecCipher256.setBounds(370, 550, 120, 23);

        chbEAPFAST_GTC.setText("EAP-GTC");
        chbEAPFAST_GTC.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbEAPFAST_GTCActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbEAPFAST_GTC);
        chbEAPFAST_GTC.setBounds(370, 70, 190, 23);

        chbEAPFAST_EAPTLS.setText("EAP-TLS");
        chbEAPFAST_EAPTLS.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbEAPFAST_EAPTLSActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbEAPFAST_EAPTLS);
        chbEAPFAST_EAPTLS.setBounds(370, 110, 190, 23);

        chbEAPFAST_MSCHAPV2.setText("EAP-MSCHAPv2");
        chbEAPFAST_MSCHAPV2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbEAPFAST_MSCHAPV2ActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbEAPFAST_MSCHAPV2);
        chbEAPFAST_MSCHAPV2.setBounds(370, 90, 190, 23);

        chbPEAP_EAPTLS.setText("EAP-TLS");
        chbPEAP_EAPTLS.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbPEAP_EAPTLSActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbPEAP_EAPTLS);
        chbPEAP_EAPTLS.setBounds(370, 370, 190, 23);

        chbPEAP_GTC.setText("EAP-GTC");
        chbPEAP_GTC.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbPEAP_GTCActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbPEAP_GTC);
        chbPEAP_GTC.setBounds(370, 330, 190, 23);

        chbPEAP_MSCHAPV2.setText("EAP-MSCHAPv2");
        chbPEAP_MSCHAPV2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbPEAP_MSCHAPV2ActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbPEAP_MSCHAPV2);
        chbPEAP_MSCHAPV2.setBounds(370, 350, 190, 23);

        chbEAPTTLS_MSCHAP.setText("MSCHAP (legacy)");
        chbEAPTTLS_MSCHAP.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbEAPTTLS_MSCHAPActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbEAPTTLS_MSCHAP);
        chbEAPTTLS_MSCHAP.setBounds(370, 230, 190, 23);

        chbEAPTTLS_CHAP.setText("CHAP (legacy)");
        chbEAPTTLS_CHAP.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbEAPTTLS_CHAPActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbEAPTTLS_CHAP);
        // EAP-TTLS inner boxes use two columns, at x 370 and x 470. The narrower widths of 100 and
        // 130 let the pairs on y 190 and y 210 sit side by side within the frame, which ends at x
        // 610.
        chbEAPTTLS_CHAP.setBounds(470, 210, 130, 23);

        chbEAPTTLS_MSCHAPV2.setText("MSCHAPv2 (legacy)");
        chbEAPTTLS_MSCHAPV2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbEAPTTLS_MSCHAPV2ActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbEAPTTLS_MSCHAPV2);
        chbEAPTTLS_MSCHAPV2.setBounds(370, 250, 190, 23);

        chbEAPTTLS_MD5.setText("EAP-MD5");
        chbEAPTTLS_MD5.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbEAPTTLS_MD5ActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbEAPTTLS_MD5);
        chbEAPTTLS_MD5.setBounds(370, 190, 100, 23);

        chbEAPTTLS_EAPMSCHAPV2.setText("EAP-MSCHAPv2");
        chbEAPTTLS_EAPMSCHAPV2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbEAPTTLS_EAPMSCHAPV2ActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbEAPTTLS_EAPMSCHAPV2);
        chbEAPTTLS_EAPMSCHAPV2.setBounds(470, 190, 130, 23);

        chbEAPTTLS_PAP.setText("PAP (legacy)");
        chbEAPTTLS_PAP.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chbEAPTTLS_PAPActionPerformed(evt);
            }
        });
        lpAuthPolicy.add(chbEAPTTLS_PAP);
        chbEAPTTLS_PAP.setBounds(370, 210, 100, 23);

        // The frames are added after all the checkboxes. In a JLayeredPane, a component added
        // later to the same layer sits beneath earlier ones, so these frames are painted behind
        // the boxes they enclose.
        lblAuthModes.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        lblAuthModes.setBorder(javax.swing.BorderFactory.createTitledBorder(
            javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED),
            "Allowed Authentication Modes")
        );
        lpAuthPolicy.add(lblAuthModes);
        // The frame heights split the right column: 0 to 400 for authentication modes and 400 to
        // 590 for wired security. A box moved across y 400 would appear in the other group's
        // frame.
        lblAuthModes.setBounds(310, 0, 300, 400);
        // The label has no text, so an accessible name is set explicitly for assistive technology
        // to read.
        lblAuthModes.getAccessibleContext().setAccessibleName("Allowed Authentication Modes");

        lblWiredSecurity.setBorder(javax.swing.BorderFactory.createTitledBorder(
            javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED),
            "Allowed Wired Security"));
        lpAuthPolicy.add(lblWiredSecurity);
        lblWiredSecurity.setBounds(310, 400, 300, 190);
        lblWiredSecurity.getAccessibleContext().setAccessibleName("Allowed Wired Security");

        lblAssocModes.setBorder(javax.swing.BorderFactory.createTitledBorder(
            javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED),
            "Allow Association Modes")
        );
        lblAssocModes.setFocusable(false);
        lpAuthPolicy.add(lblAssocModes);
        // This single frame, 540 pixels tall, covers both the Personal group (y 20 to 230) and the
        // Enterprise group (y 290 to 500).
        lblAssocModes.setBounds(20, 0, 280, 540);
        lblAssocModes.getAccessibleContext().setAccessibleName("Allowed Association Modes");

        // GroupLayout only stretches the layered pane to fill this panel, with a preferred size of
        // 635 by 596 and no maximum. All finer placement comes from the setBounds calls above.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(lpAuthPolicy, javax.swing.GroupLayout.DEFAULT_SIZE, 635, Short.MAX_VALUE)
            );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(lpAuthPolicy, javax.swing.GroupLayout.DEFAULT_SIZE, 596, Short.MAX_VALUE)
            );
    }

    /**
     * LEAP and EAP-TLS have no inner methods, so their handlers only refresh the Select All Outer
     * box.
     */
    private void chbLEAPActionPerformed(java.awt.event.ActionEvent evt) {
        testAllAuth();
    }

    /**
     * Checking PEAP turns on all three of its inner boxes before testSubAuth enables them.
     * Unchecking PEAP leaves the inner selections as they were, and testSubAuth disables them.
     * Re-checking PEAP therefore always resets them to all three selected.
     */
    private void chbPEAPActionPerformed(java.awt.event.ActionEvent evt) {
        testAllAuth();

        if (chbPEAP.isSelected()){
            chbPEAP_GTC.setSelected(true);
            chbPEAP_EAPTLS.setSelected(true);
            chbPEAP_MSCHAPV2.setSelected(true);
        }
        testSubAuth();
    }

    /**
     * Same pattern as PEAP, applied to the three EAP-FAST inner boxes.
     */
    private void chbEAP_FASTActionPerformed(java.awt.event.ActionEvent evt) {
        testAllAuth();

        if (chbEAP_FAST.isSelected()){
            chbEAPFAST_GTC.setSelected(true);
            chbEAPFAST_EAPTLS.setSelected(true);
            chbEAPFAST_MSCHAPV2.setSelected(true);
        }
        testSubAuth();
    }

    private void chbEAP_TLSActionPerformed(java.awt.event.ActionEvent evt) {
        testAllAuth();
    }

    /**
     * Checking EAP-TTLS resets its inner boxes to a fixed default: EAP-MSCHAPv2 and PAP on, and
     * CHAP, MSCHAP, MSCHAPv2 and EAP-MD5 off. Any earlier choice is discarded. testSubAuth then
     * finds PAP selected and keeps EAP-TTLS on.
     */
    private void chbEAP_TTLSActionPerformed(java.awt.event.ActionEvent evt) {
        testAllAuth();

        if (chbEAP_TTLS.isSelected()){
            chbEAPTTLS_EAPMSCHAPV2.setSelected(true);
            chbEAPTTLS_PAP.setSelected(true);
            chbEAPTTLS_CHAP.setSelected(false);
            chbEAPTTLS_MSCHAP.setSelected(false);
            chbEAPTTLS_MSCHAPV2.setSelected(false);
            chbEAPTTLS_MD5.setSelected(false);
        }
        testSubAuth();
    }

    /**
     * Copies the Enterprise select-all state onto its seven member boxes. setSelected fires no
     * action events, so the member handlers and testAllAssocEnt do not run. None is needed, since
     * every member now matches the select-all box.
     */
    private void chbAllAssocModesEntsetAllAssocModesEnt(java.awt.event.ActionEvent evt) {
        chbOpenDynamic.setSelected(chbAllAssocModesEnt.isSelected());
        chbWPA_EntTKIP.setSelected(chbAllAssocModesEnt.isSelected());
        chbWPA_EntAES.setSelected(chbAllAssocModesEnt.isSelected());
        chbWPA2_EntTKIP.setSelected(chbAllAssocModesEnt.isSelected());
        chbWPA2_EntAES.setSelected(chbAllAssocModesEnt.isSelected());
        chbCCKM_TKIP.setSelected(chbAllAssocModesEnt.isSelected());
        chbCCKM_AES.setSelected(chbAllAssocModesEnt.isSelected());
    }

    /**
     * Each Enterprise member handler re-derives only the Enterprise select-all box. For example,
     * unchecking CCKM Enterprise AES while all seven are on makes testAllAssocEnt clear that box.
     */
    private void chbOpenDynamicActionPerformed(java.awt.event.ActionEvent evt) {
        testAllAssocEnt();
    }

    private void chbWPA_EntTKIPActionPerformed(java.awt.event.ActionEvent evt) {
        testAllAssocEnt();
    }

    private void chbWPA_EntAESActionPerformed(java.awt.event.ActionEvent evt) {
        testAllAssocEnt();
    }

    private void chbWPA2_EntTKIPActionPerformed(java.awt.event.ActionEvent evt) {
        testAllAssocEnt();
    }

    private void chbWPA2_EntAESActionPerformed(java.awt.event.ActionEvent evt) {
        testAllAssocEnt();
    }

    private void chbCCKM_TKIPActionPerformed(java.awt.event.ActionEvent evt) {
        testAllAssocEnt();
    }

    private void chbCCKM_AESActionPerformed(java.awt.event.ActionEvent evt) {
        testAllAssocEnt();
    }

    /**
     * Sets all five wired boxes, both ciphers included, to the select-all state. testSubWiredSec
     * then enables the ciphers if MacSec is now on, or clears and disables them if it is off.
     */
    private void chbAllWiredSecurityActionPerformed(java.awt.event.ActionEvent evt) {
        chbOpenWiredSec.setSelected(chbAllWiredSecurity.isSelected());
        chbDot1xMacsec.setSelected(chbAllWiredSecurity.isSelected());
        chbDot1xOnly.setSelected(chbAllWiredSecurity.isSelected());
        chbMacSecCipher128.setSelected(chbAllWiredSecurity.isSelected());
        chbMacSecCipher256.setSelected(chbAllWiredSecurity.isSelected());

        testSubWiredSec();
    }

    /**
     * Open and 802.1x only have no sub-options, so their handlers only refresh the wired
     * select-all box.
     */
    private void chbOpenWiredSecActionPerformed(java.awt.event.ActionEvent evt) {
        testAllWiredSec();
    }

    /**
     * Checking MacSec pre-selects both ciphers before testSubWiredSec enables them. Unchecking it
     * leaves testSubWiredSec to clear and disable them. testAllWiredSec running first is harmless,
     * because an unchecked MacSec box already makes its result false.
     */
    private void chbDot1xMacsecActionPerformed(java.awt.event.ActionEvent evt) {
        if (chbDot1xMacsec.isSelected()){
            chbMacSecCipher128.setSelected(true);
            chbMacSecCipher256.setSelected(true);
        }
        testAllWiredSec();
        testSubWiredSec();
    }

    private void chbDot1xOnlyActionPerformed(java.awt.event.ActionEvent evt) {
        testAllWiredSec();
    }

    /**
     * Every inner-method handler calls only testSubAuth. Example: with PEAP on and only its
     * EAP-GTC box checked, unchecking EAP-GTC makes testSubAuth uncheck PEAP and disable all three
     * PEAP inner boxes.
     */
    private void chbPEAP_EAPTLSActionPerformed(java.awt.event.ActionEvent evt) {
        testSubAuth();
    }

    private void chbEAPFAST_EAPTLSActionPerformed(java.awt.event.ActionEvent evt) {
        testSubAuth();
    }

    private void chbEAPTTLS_CHAPActionPerformed(java.awt.event.ActionEvent evt) {
        testSubAuth();
    }

    private void chbEAPTTLS_EAPMSCHAPV2ActionPerformed(java.awt.event.ActionEvent evt) {
        testSubAuth();
    }

    /**
     * Each Personal member handler re-derives only the Personal select-all box.
     */
    private void chbOpenActionPerformed(java.awt.event.ActionEvent evt) {
        testAllAssoc();
    }

    private void chbStaticWEPActionPerformed(java.awt.event.ActionEvent evt) {
        testAllAssoc();
    }

    private void chbSharedActionPerformed(java.awt.event.ActionEvent evt) {
        testAllAssoc();
    }

    private void chbWPA_TKIPActionPerformed(java.awt.event.ActionEvent evt) {
        testAllAssoc();
    }

    private void chbWPA_AESActionPerformed(java.awt.event.ActionEvent evt) {
        testAllAssoc();
    }

    private void chbWPA2_TKIPActionPerformed(java.awt.event.ActionEvent evt) {
        testAllAssoc();
    }

    private void chbWPA2_AESActionPerformed(java.awt.event.ActionEvent evt) {
        testAllAssoc();
    }

    private void chbEAPFAST_GTCActionPerformed(java.awt.event.ActionEvent evt) {
        testSubAuth();
    }

    private void chbEAPFAST_MSCHAPV2ActionPerformed(java.awt.event.ActionEvent evt) {
        testSubAuth();
    }

    private void chbEAPTTLS_MD5ActionPerformed(java.awt.event.ActionEvent evt) {
        testSubAuth();
    }

    private void chbEAPTTLS_PAPActionPerformed(java.awt.event.ActionEvent evt) {
        testSubAuth();
    }

    private void chbEAPTTLS_MSCHAPActionPerformed(java.awt.event.ActionEvent evt) {
        testSubAuth();
    }

    private void chbEAPTTLS_MSCHAPV2ActionPerformed(java.awt.event.ActionEvent evt) {
        testSubAuth();
    }

    private void chbPEAP_GTCActionPerformed(java.awt.event.ActionEvent evt) {
        testSubAuth();
    }

    private void chbPEAP_MSCHAPV2ActionPerformed(java.awt.event.ActionEvent evt) {
        testSubAuth();
    }

    /**
     * Checking this turns on the five outer boxes but not their inner boxes. testSubAuth then
     * clears PEAP, EAP-FAST or EAP-TTLS again if none of its inner boxes is already selected. For
     * example, with every inner box unchecked, only LEAP and EAP-TLS stay on.
     */
    private void chbAllAuthModessetAllAuthModes(java.awt.event.ActionEvent evt) {
        chbLEAP.setSelected(chbAllAuthModes.isSelected());
        chbPEAP.setSelected(chbAllAuthModes.isSelected());
        chbEAP_FAST.setSelected(chbAllAuthModes.isSelected());
        chbEAP_TLS.setSelected(chbAllAuthModes.isSelected());
        chbEAP_TTLS.setSelected(chbAllAuthModes.isSelected());

        testSubAuth();
    }

    /**
     * Copies the Personal select-all state onto its seven members. No follow-up call is needed,
     * since none of them has sub-options.
     */
    private void chbAllAssocModessetAllAssocModes(java.awt.event.ActionEvent evt) {
        chbOpen.setSelected(chbAllAssocModes.isSelected());
        chbStaticWEP.setSelected(chbAllAssocModes.isSelected());
        chbShared.setSelected(chbAllAssocModes.isSelected());
        chbWPA_TKIP.setSelected(chbAllAssocModes.isSelected());
        chbWPA_AES.setSelected(chbAllAssocModes.isSelected());
        chbWPA2_TKIP.setSelected(chbAllAssocModes.isSelected());
        chbWPA2_AES.setSelected(chbAllAssocModes.isSelected());
    }

    /**
     * A cipher change re-derives the wired select-all box, which needs both ciphers on. Clearing
     * both ciphers still leaves 802.1x with MacSec selected, because testSubWiredSec looks only at
     * the MacSec box, unlike testSubAuth for the EAP methods.
     */
    private void chbMacSecCipher128ActionPerformed(java.awt.event.ActionEvent evt) {
        testAllWiredSec();
        testSubWiredSec();
    }

    private void chbMacSecCipher256ActionPerformed(java.awt.event.ActionEvent evt) {
        testAllWiredSec();
        testSubWiredSec();
    }



    /**
     * All five wired boxes must be selected, both ciphers included. For example, Open, 802.1x only
     * and MacSec checked with only AES-GCM-128 gives false.
     */
    void testAllWiredSec() {
        boolean allSelected = chbOpenWiredSec.isSelected()
                && chbDot1xMacsec.isSelected()
                && chbDot1xOnly.isSelected()
                && chbMacSecCipher128.isSelected()
                && chbMacSecCipher256.isSelected();
        chbAllWiredSecurity.setSelected(allSelected);
    }

    /**
     * Depends only on the MacSec box. When it is off, the ciphers are cleared and disabled. When
     * it is on, they are enabled and their selection is left untouched. This method never changes
     * the MacSec box or the wired select-all box.
     */
    void testSubWiredSec(){
        boolean isSelected = chbDot1xMacsec.isSelected();
        if (!isSelected){
            chbMacSecCipher128.setSelected(false);
            chbMacSecCipher256.setSelected(false);
        }

        chbMacSecCipher128.setEnabled(isSelected);
        chbMacSecCipher256.setEnabled(isSelected);
    }

    /**
     * If PEAP or EAP-FAST or EAP-TTLS is selected its sub-menu is enabled;
     * if none of its sub-menu items is selected the outer method is deselected.
     */
    void testSubAuth() {
        // PEAP
        boolean peapSelected = chbPEAP.isSelected();
        // check if sub-menu item selected to start
        if (peapSelected){
            // An outer method counts as selected only if at least one of its inner boxes is also
            // selected.
            peapSelected = chbPEAP_EAPTLS.isSelected()
                    || chbPEAP_GTC.isSelected()
                    || chbPEAP_MSCHAPV2.isSelected();
        }
        // Clearing the outer box here keeps the rule that PEAP is never left checked with no inner
        // method. The same rule holds for EAP-FAST and EAP-TTLS below.
        if (!peapSelected){
            chbPEAP.setSelected(false);
        }
        
        // Enabled state follows the derived value, so the inner boxes are disabled whenever the
        // outer box ends up unchecked, whether the user cleared it or the line above did. Their
        // selection is left as is.
        chbPEAP_EAPTLS.setEnabled(peapSelected);
        chbPEAP_GTC.setEnabled(peapSelected);
        chbPEAP_MSCHAPV2.setEnabled(peapSelected);

        // FAST
        boolean fastSelected = chbEAP_FAST.isSelected();
        // check if sub-menu item selected to start
        if (fastSelected){
            fastSelected = chbEAPFAST_EAPTLS.isSelected()
                    || chbEAPFAST_GTC.isSelected()
                    || chbEAPFAST_MSCHAPV2.isSelected();
        }
        if (!fastSelected){
            chbEAP_FAST.setSelected(false);
        }
        chbEAPFAST_EAPTLS.setEnabled(fastSelected);
        chbEAPFAST_GTC.setEnabled(fastSelected);
        chbEAPFAST_MSCHAPV2.setEnabled(fastSelected);

        // TTLS
        boolean ttlsSelected = chbEAP_TTLS.isSelected();
        // check if sub-menu item selected to start
        if (ttlsSelected){
            // Any one of the six EAP-TTLS inner boxes is enough to keep EAP-TTLS selected.
            ttlsSelected = chbEAPTTLS_PAP.isSelected()
                    || chbEAPTTLS_CHAP.isSelected()
                    || chbEAPTTLS_MSCHAPV2.isSelected()
                    || chbEAPTTLS_MD5.isSelected()
                    || chbEAPTTLS_EAPMSCHAPV2.isSelected()
                    || chbEAPTTLS_MSCHAP.isSelected();
        }
        if (!ttlsSelected){
            chbEAP_TTLS.setSelected(false);
        }
        chbEAPTTLS_PAP.setEnabled(ttlsSelected);
        chbEAPTTLS_CHAP.setEnabled(ttlsSelected);
        chbEAPTTLS_MSCHAPV2.setEnabled(ttlsSelected);
        chbEAPTTLS_MD5.setEnabled(ttlsSelected);
        chbEAPTTLS_EAPMSCHAPV2.setEnabled(ttlsSelected);
        chbEAPTTLS_MSCHAP.setEnabled(ttlsSelected);
    }

    /**
     * Select All Outer is checked only when all five outer methods are, and inner boxes are
     * ignored. The PEAP, EAP-FAST and EAP-TTLS handlers call this before testSubAuth, which may
     * still uncheck an outer box afterwards.
     */
    void testAllAuth() {
        // check now all are selected
        boolean allSelected = chbLEAP.isSelected()
                && chbPEAP.isSelected()
                && chbEAP_FAST.isSelected()
                && chbEAP_TLS.isSelected()
                && chbEAP_TTLS.isSelected();
        chbAllAuthModes.setSelected(allSelected);
    }

    /**
     * Needs all seven Enterprise boxes on. Any single one off clears the Enterprise select-all
     * box.
     */
    void testAllAssocEnt() {
        // check now all are selected
        boolean allSelected = chbOpenDynamic.isSelected()
                && chbWPA_EntTKIP.isSelected()
                && chbWPA_EntAES.isSelected()
                && chbWPA2_EntTKIP.isSelected()
                && chbWPA2_EntAES.isSelected()
                && chbCCKM_TKIP.isSelected()
                && chbCCKM_AES.isSelected();
        chbAllAssocModesEnt.setSelected(allSelected);
    }

    /**
     * Needs all seven Personal boxes on. Any single one off clears the Personal select-all box.
     */
    void testAllAssoc() {
        // check now all are selected
        boolean allSelected = chbOpen.isSelected()
                && chbStaticWEP.isSelected()
                && chbShared.isSelected()
                && chbWPA_TKIP.isSelected()
                && chbWPA_AES.isSelected()
                && chbWPA2_TKIP.isSelected()
                && chbWPA2_AES.isSelected();
        chbAllAssocModes.setSelected(allSelected);
    }

    /**
     * Each select-all box is set by exactly one test method and read by its own select-all
     * handler.
     */
    private javax.swing.JCheckBox chbAllAssocModes;
    private javax.swing.JCheckBox chbAllAssocModesEnt;
    private javax.swing.JCheckBox chbAllAuthModes;
    private javax.swing.JCheckBox chbAllWiredSecurity;
    /**
     * Fields without private, like the test methods, are visible to the rest of the package.
     * Changing their selection from outside bypasses the handlers, so derived boxes stay stale
     * until a matching test method is called.
     */
    JCheckBox chbCCKM_AES;
    JCheckBox chbCCKM_TKIP;
    JCheckBox chbDot1xMacsec;
    private javax.swing.JCheckBox chbDot1xOnly;
    private javax.swing.JCheckBox chbEAPFAST_EAPTLS;
    private javax.swing.JCheckBox chbEAPFAST_GTC;
    private javax.swing.JCheckBox chbEAPFAST_MSCHAPV2;
    private javax.swing.JCheckBox chbEAPTTLS_CHAP;
    private javax.swing.JCheckBox chbEAPTTLS_EAPMSCHAPV2;
    private javax.swing.JCheckBox chbEAPTTLS_MD5;
    private javax.swing.JCheckBox chbEAPTTLS_MSCHAP;
    private javax.swing.JCheckBox chbEAPTTLS_MSCHAPV2;
    private javax.swing.JCheckBox chbEAPTTLS_PAP;
    JCheckBox chbEAP_FAST;
    JCheckBox chbEAP_TLS;
    JCheckBox chbEAP_TTLS;
    JCheckBox chbLEAP;
    private javax.swing.JCheckBox chbMacSecCipher128;
    private javax.swing.JCheckBox chbMacSecCipher256;
    JCheckBox chbOpen;
    JCheckBox chbOpenDynamic;
    private javax.swing.JCheckBox chbOpenWiredSec;
    JCheckBox chbPEAP;
    private javax.swing.JCheckBox chbPEAP_EAPTLS;
    private javax.swing.JCheckBox chbPEAP_GTC;
    private javax.swing.JCheckBox chbPEAP_MSCHAPV2;
    JCheckBox chbShared;
    JCheckBox chbStaticWEP;
    JCheckBox chbWPA2_AES;
    JCheckBox chbWPA2_EntAES;
    JCheckBox chbWPA2_EntTKIP;
    JCheckBox chbWPA2_TKIP;
    JCheckBox chbWPA_AES;
    JCheckBox chbWPA_EntAES;
    JCheckBox chbWPA_EntTKIP;
    JCheckBox chbWPA_TKIP;
    /**
     * The frame labels and the layered pane that holds every component are assigned only in
     * initComponents.
     */
    private javax.swing.JLabel lblAssocModes;
    private javax.swing.JLabel lblAuthModes;
    private javax.swing.JLabel lblWiredSecurity;
    private javax.swing.JLayeredPane lpAuthPolicy;
}
