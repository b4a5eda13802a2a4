/*
 * Shows one titled box with two mutually exclusive radio buttons that choose whether EAP-GTC
 * credentials come from a password or a token. Each button is registered with the loadable-item
 * machinery under several key suffixes, so saved profile data can set it. The constructor builds
 * the controls and loads saved data. It then tells the enclosing AuthPanel the EAP type and
 * whichever source ended up selected, and later clicks report the new source to the same
 * AuthPanel.
 */
package com.cisco.acprofile.Layer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLayeredPane;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

public class SettingsEAPGTC extends LoadablePanel {

    public SettingsEAPGTC(Layer2ProfileEditor pe, BaseLoadablePanel parent) {
        super((NetworksPanel) pe.pnlNetworks12, parent, "EAPGTC", pe);
        // The prefix is extended and set before initComponents registers any item, so every mapper
        // created there is made after the prefix is in place.
        setKeyPrefix(parent.getKeyPrefix() + ".authenticationMethod");
        // The cast assumes the parent is an AuthPanel; the setEapType and setAuthSource calls
        // below and both click handlers depend on it.
        containingPanel = (AuthPanel) parent;
        initComponents();
        // Loading runs after initComponents, so saved data is applied on top of the
        // password-selected default set there.
        loadPanelData(true);

        containingPanel.setEapType("eapGtc");

        // Both buttons share one ButtonGroup, so at most one of these two branches runs. The
        // constructor passes false here, whereas the click handlers below pass true.
        if (rdbAuthPassword.isSelected()) {
            containingPanel.setAuthSource("password", false);
        }

        if (rdbAuthToken.isSelected()) {
            containingPanel.setAuthSource("token", false);
        }
    }

    private void initComponents() {
        grpCredSource = new ButtonGroup();
        jLayeredPane11 = new JLayeredPane();
        rdbAuthPassword = (JRadioButton) addLoadableItem(
                new ItemMapper(this,
                        ".eapGtc.authenticateWithPassword", altKeys, new JRadioButton(), 6));
        // An extra mapping tied to the password button; its return value is the same button, so it
        // is not stored again.
        addLoadableItem(
                new ItemMapper(this,
                        ".collectionBehavior.withToken", rdbAuthPassword, 10, 1));

        rdbAuthToken = (JRadioButton) addLoadableItem(
                new ItemMapper(this,
                        ".eapGtc.authenticateWithToken", altKeys, new JRadioButton(), 6));
        // Further key suffixes tied to the token button, registered the same way as the password
        // button's extra mapping.
        addLoadableItem(
                new ItemMapper(this,
                        ".eapGtc.authenticateWithToken.tokenSource.passwordFromOtherToken", "", rdbAuthToken, 9));
        addLoadableItem(
                new ItemMapper(this,
                        ".collectionBehavior.withToken.cachePinForTokenFromUser.never", "", rdbAuthToken, 9, 1));
        addLoadableItem(
                new ItemMapper(this,
                        ".collectionBehavior.withPassword", rdbAuthToken, 10, 1));
        jSeparator12 = new JSeparator();

        grpCredSource.add(rdbAuthPassword);
        // The default selection, made before the constructor's loadPanelData call.
        rdbAuthPassword.setSelected(true);
        rdbAuthPassword.setText("Authenticate using a Password");
        rdbAuthPassword.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rdbAuthPasswordActionPerformed(evt);
            }
        });
        jLayeredPane11.add(rdbAuthPassword);
        rdbAuthPassword.setBounds(40, 20, 230, 23);

        grpCredSource.add(rdbAuthToken);
        rdbAuthToken.setText("Authenticate using a Token");
        rdbAuthToken.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rdbAuthTokenActionPerformed(evt);
            }
        });
        jLayeredPane11.add(rdbAuthToken);
        rdbAuthToken.setBounds(40, 50, 220, 23);

        // A JSeparator with a titled etched border serves as the frame; its 490 by 80 bounds
        // enclose both buttons at y 20 and 50.
        jSeparator12.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(0), " EAP-GTC Credentials Source "));
        jLayeredPane11.add(jSeparator12);
        jSeparator12.setBounds(10, 0, 490, 80);

        // GroupLayout only stretches the layered pane over the whole panel; the controls inside it
        // keep the absolute bounds set above.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLayeredPane11, javax.swing.GroupLayout.DEFAULT_SIZE, 518, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLayeredPane11, javax.swing.GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
        );
    }

    private void rdbAuthPasswordActionPerformed(ActionEvent evt) {
        containingPanel.setAuthSource("password", true);
    }

    private void rdbAuthTokenActionPerformed(ActionEvent evt) {
        containingPanel.setAuthSource("token", true);
    }

    private ButtonGroup grpCredSource;
    private JLayeredPane jLayeredPane11;
    private JRadioButton rdbAuthPassword;
    private JRadioButton rdbAuthToken;
    private JSeparator jSeparator12;
    AuthPanel containingPanel = null;
    /**
     * Both primary key suffixes, passed as the alternate-key list to each button's mapper.
     */
    String[] altKeys = {".eapGtc.authenticateWithPassword", ".eapGtc.authenticateWithToken"};
}
