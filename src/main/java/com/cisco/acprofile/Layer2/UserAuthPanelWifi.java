/*
 * Builds the user-authentication panel of a Wi-Fi profile: five radio buttons choose the EAP
 * method, a checkbox extends the user connection beyond log off, and a settings pane below holds
 * the method-specific sub-panel. Choosing a method replaces that sub-panel through setSettings and
 * then calls setAuthSource, which rebuilds the Credentials tab that follows this panel's Auth tab
 * in the networks tab pane. Every stored key is relative to the prefix chosen in the constructor.
 * Highlight resets and validation are passed on to whatever sub-panel getSubPanel finds in the
 * settings pane, and a Certificates tab can be inserted keyed to the current EAP method.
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
import javax.swing.JCheckBox;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;

/**
 * This class represents the panel with user authentication settings.  The settings
 * depend on the authentication method used.
 */
public class UserAuthPanelWifi extends AuthPanel
{

        public UserAuthPanelWifi(Layer2ProfileEditor editor, boolean groupEAPSettings, String key)
        {
                super((NetworksPanel) editor.pnlNetworks12, null, editor, "User");
                ((NetworksPanel) editor.pnlNetworks12).getCurrentNetworkName();

                // groupEAPSettings chooses the subtree under key:
                // .authenticationNetwork.machineUserAuthentication.user when true,
                // .authenticationNetwork.userAuthentication when false.
                setKeyPrefix(key
                                + (groupEAPSettings ? ".authenticationNetwork.machineUserAuthentication.user"
                                                : ".authenticationNetwork.userAuthentication"));

                initComponents();

                loadPanelData(true);
                // unloadPanelData runs only when loading left a method button selected, which is
                // when setEapTypeFromSelection reports a non-empty EAP type.
                if (setEapTypeFromSelection())
                {
                        unloadPanelData(true);
                }

                // The selection verifier is attached to the separator framing the method buttons,
                // and all five buttons are added as highlight targets.
                ContentsVerifier ver = new SelectionVerifier(grpEAPMethods, "EAP method");
                ver.addHighlight(btnEAP_FAST);
                ver.addHighlight(btnEAP_TLS);
                ver.addHighlight(btnEAP_TTLS);
                ver.addHighlight(btnLEAP);
                ver.addHighlight(btnPEAP);
                this.addValidator(sepEAPMethods, ver);

        }

        /**
         * Clears this panel's highlights, then those of the current sub-panel if there is one.
         */
        @Override
        void resetHighlights()
        {
                super.resetHighlights();
                BaseLoadablePanel sub = getSubPanel();
                if (sub != null)
                        sub.resetHighlights();
        }

        @Override
        boolean runValidators(boolean showTips)
        {
                BaseLoadablePanel subPanel = getSubPanel();
                boolean subResult = true;
                if (subPanel != null)
                        subResult = subPanel.runValidators(showTips);

                // The sub-panel is validated first; because && short-circuits, a failing sub-panel
                // means this panel's own validators are not run on this call. No sub-panel counts
                // as passing.
                return subResult && super.runValidators(showTips);

        }


        private void initComponents()
        {
                // $hide>>$
                grpEAPMethods = new ButtonGroup();
                paneContents = new JLayeredPane();
                // Each method button is mapped to its own key and given, through minus, the keys
                // of the other four methods; all five share the ButtonGroup below.
                btnLEAP = (JRadioButton) addLoadableItem(new ItemMapper(this, ".authenticationMethod.leap", minus(".authenticationMethod.leap"), new JRadioButton(), 6));
                btnEAP_TLS = (JRadioButton) addLoadableItem(new ItemMapper(this, ".authenticationMethod.eapTls", minus(".authenticationMethod.eapTls"), new JRadioButton(), 6));
                btnEAP_TTLS = (JRadioButton) addLoadableItem(new ItemMapper(this, ".authenticationMethod.eapTtls", minus(".authenticationMethod.eapTtls"), new JRadioButton(), 6));
                btnPEAP = (JRadioButton) addLoadableItem(new ItemMapper(this, ".authenticationMethod.eapPeap", minus(".authenticationMethod.eapPeap"), new JRadioButton(), 6));
                btnEAP_FAST = (JRadioButton) addLoadableItem(new ItemMapper(this, ".authenticationMethod.eapFast", minus(".authenticationMethod.eapFast"), new JRadioButton(), 6));

                // The checkbox is mapped under its own key, relative to the same prefix as the
                // method buttons.
                chbExtendUserConn = (JCheckBox) addLoadableItem(new ItemMapper(this, ".extendUserConnectionBeyondLogoff", new JCheckBox(), 13));

                sepEAPMethods = new JSeparator();
                // The settings pane is itself a loadable item with an empty relative key; its
                // first child is what getSubPanel returns and what the method handlers replace.
                paneSettings = (JLayeredPane) addLoadableItem(new AuthUserWifiMapper(this, "", new JLayeredPane(), 20));

                paneContents.setPreferredSize(new Dimension(540, 400));

                grpEAPMethods.add(btnLEAP);
                btnLEAP.setText("LEAP");
                btnLEAP.addActionListener(new ActionListener()
                {
                        @Override
                        public void actionPerformed(ActionEvent evt)
                        {
                                btnLEAPActionPerformed(evt);
                        }
                });

                btnLEAP.setBounds(40, 80, 160, 23);
                paneContents.add(btnLEAP, JLayeredPane.DEFAULT_LAYER);

                grpEAPMethods.add(btnEAP_TLS);
                btnEAP_TLS.setText("EAP-TLS");
                btnEAP_TLS.addActionListener(new ActionListener()
                {
                        @Override
                        public void actionPerformed(ActionEvent evt)
                        {
                                btnEAP_TLSActionPerformed(evt);
                        }
                });

                btnEAP_TLS.setBounds(40, 20, 160, 23);
                paneContents.add(btnEAP_TLS, JLayeredPane.DEFAULT_LAYER);

                grpEAPMethods.add(btnEAP_TTLS);
                btnEAP_TTLS.setText("EAP-TTLS");
                btnEAP_TTLS.addActionListener(new ActionListener()
                {
                        @Override
                        public void actionPerformed(ActionEvent evt)
                        {
                                btnEAP_TTLSActionPerformed(evt);
                        }
                });

                btnEAP_TTLS.setBounds(40, 50, 160, 23);
                paneContents.add(btnEAP_TTLS, JLayeredPane.DEFAULT_LAYER);

                grpEAPMethods.add(btnPEAP);
                btnPEAP.setText("PEAP");
                btnPEAP.addActionListener(new ActionListener()
                {
                        @Override
                        public void actionPerformed(ActionEvent evt)
                        {
                                btnPEAPActionPerformed(evt);
                        }
                });

                btnPEAP.setBounds(250, 20, 160, 23);
                paneContents.add(btnPEAP, JLayeredPane.DEFAULT_LAYER);

                grpEAPMethods.add(btnEAP_FAST);
                btnEAP_FAST.setText("EAP-FAST");
                btnEAP_FAST.setName("Machine Auth");
                btnEAP_FAST.addActionListener(new ActionListener()
                {
                        @Override
                        public void actionPerformed(ActionEvent evt)
                        {
                                btnEAP_FASTActionPerformed(evt);
                        }
                });

                btnEAP_FAST.setBounds(250, 50, 160, 23);
                paneContents.add(btnEAP_FAST, JLayeredPane.DEFAULT_LAYER);

                chbExtendUserConn.setText("Extend user connection beyond log off");

                chbExtendUserConn.setBounds(40, 110, 330, 23);
                paneContents.add(chbExtendUserConn, JLayeredPane.DEFAULT_LAYER);

                sepEAPMethods.setBorder(BorderFactory.createTitledBorder(BorderFactory
                                .createEtchedBorder(javax.swing.border.EtchedBorder.RAISED), " EAP Methods "));
                sepEAPMethods.addMouseListener(new MouseAdapter()
                {
                        @Override
                        public void mouseEntered(MouseEvent evt)
                        {
                                sepEAPMethodsMouseEntered(evt);
                        }
                });

                sepEAPMethods.setBounds(10, 0, 490, 110);
                paneContents.add(sepEAPMethods, JLayeredPane.DEFAULT_LAYER);

                // Placed below the 110-pixel-high method frame and the checkbox row at y 110, so
                // method sub-panels occupy the lower 410 pixels.
                paneSettings.setBounds(0, 140, 510, 410);
                paneContents.add(paneSettings, JLayeredPane.DEFAULT_LAYER);

                GroupLayout layout = new GroupLayout(this);
                this.setLayout(layout);
                layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(paneContents,
                                GroupLayout.DEFAULT_SIZE, 512, Short.MAX_VALUE));
                layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(paneContents,
                                GroupLayout.DEFAULT_SIZE, 553, Short.MAX_VALUE));
                // $hide<<$
        }

        // $hide>>$
        private void sepEAPMethodsMouseEntered(MouseEvent evt)
        {
                mouseEntered(evt);
        }

        /**
         * LEAP gets an empty plain JPanel as its settings, so getSubPanel then returns null and no
         * sub-panel validation runs.
         */
        private void btnLEAPActionPerformed(ActionEvent evt)
        {
                bUseCerts = false;
                bUsePACs = false;

                setSettings(new JPanel(), paneSettings, "leap", true);
                // The source toggles: an existing password source is passed on as null, which in
                // this class only rebuilds the Credentials tab; any other source is set to
                // password.
                if ((getAuthSource() != null) && getAuthSource().equals("password"))
                {
                        setAuthSource(null, true);
                }
                else
                {
                        setAuthSource("password", true);
                }
        }

        private void btnEAP_TLSActionPerformed(ActionEvent evt)
        {
                bUseCerts = false;
                bUsePACs = false;

                setSettings(new SettingsEAPTLS(editor, this), paneSettings, "eapTls", true);

                // TLS, TTLS, PEAP and FAST all pass null, which here leaves the source as it was
                // and only rebuilds the Credentials tab for the new method.
                setAuthSource(null, true);
        }

        private void btnEAP_TTLSActionPerformed(ActionEvent evt)
        {
                bUseCerts = false;
                bUsePACs = false;

                setSettings(new SettingsEAPTTLS(editor, this, true), paneSettings, "eapTtls", true);
                setAuthSource(null, true);
        }

        private void btnPEAPActionPerformed(ActionEvent evt)
        {
                bUseCerts = false;
                bUsePACs = false;

                setSettings(new SettingsPEAP(editor, this, false, true), paneSettings, "eapPeap", true);
                setAuthSource(null, true);
        }

        private void btnEAP_FASTActionPerformed(ActionEvent evt)
        {
                bUseCerts = false;
                bUsePACs = false;

                setSettings(new SettingsEAPFAST(editor, this, false, true), paneSettings, "eapFast", true);
                setAuthSource(null, true);
        }

        private boolean setEapTypeFromSelection()
        {
                // At most one button in the group is selected, so at most one setEapType call
                // happens. With none selected, the EAP type keeps whatever value it already held,
                // and the result reports whether that value is non-empty.
                if (btnLEAP.isSelected())
                {
                        setEapType("leap");
                }
                if (btnEAP_TLS.isSelected())
                {
                        setEapType("eapTls");
                }
                if (btnEAP_TTLS.isSelected())
                {
                        setEapType("eapTtls");
                }
                if (btnPEAP.isSelected())
                {
                        setEapType("eapPeap");
                }
                if (btnEAP_FAST.isSelected())
                {
                        setEapType("eapFast");
                }

                return !getEapType().isEmpty();
        }

        /**
         * Inserts a Certificates tab at the given index of the networks tab pane, keyed under the
         * current EAP method; for example eapTls gives the prefix followed by
         * .authenticationMethod.eapTls.validateServerCertificate.
         */
        @Override
        void createCertPanel(int index)
        {

                ((NetworksPanel)(editor.pnlNetworks12)).paneNetworks.insertTab("Certificates", null, new CertPanel(editor, this.getKeyPrefix() + ".authenticationMethod." + this.getEapType() + ".validateServerCertificate", this), "",
                                index);
        }

        /**
         * Sets the authorization source and, when requested, replaces the
         * Credentials tab that follows this panel's Auth tab.
         *
         * @param newAuth
         *            new authorization source value, or null.
         * @param rebuildCredTab
         *            if true, the Credentials tab is rebuilt when the source
         *            changed or newAuth is null.
         * @return whether the superclass reported a change.
         */

        @Override
        boolean setAuthSource(String newAuth, boolean rebuildCredTab)
        {
                // A null source skips the superclass, so bChanged stays false and only the tab
                // rebuild below can happen.
                boolean bChanged = false;

                if ((newAuth != null))
                {
                        bChanged = super.setAuthSource(newAuth, rebuildCredTab);
                }
                if (bChanged || newAuth == null)
                {
                        if (rebuildCredTab)
                        {
                                // Replace the Credentials tab
                                JTabbedPane pnlTabbedPane = ((NetworksPanel)(editor.pnlNetworks12)).paneNetworks;

                                // The search starts just after this panel's Auth tab; if that tab
                                // is missing, indexOfTab gives -1 and the scan starts at 0. If no
                                // CredPanel is found, compIndex ends at the tab count and the new
                                // tab is appended.
                                int compIndex = pnlTabbedPane.indexOfTab(getAuthType() + " Auth") + 1;
                                UserCredPanel currPanel = null;
                                for (; compIndex < pnlTabbedPane.getComponentCount(); compIndex++)
                                {
                                        BaseLoadablePanel panel = (BaseLoadablePanel) (pnlTabbedPane.getComponentAt(compIndex));

                                        if (panel instanceof CredPanel)
                                        {
                                                currPanel = (UserCredPanel) panel;
                                                break;
                                        }
                                }

                                // Neither the old panel nor the members of its subSet remain in
                                // currentSet once its tab is removed.
                                if (currPanel != null)
                                {
                                        ((NetworksPanel)(editor.pnlNetworks12)).currentSet.removeAll(currPanel.subSet);
                                        ((NetworksPanel)(editor.pnlNetworks12)).currentSet.remove(currPanel);
                                        pnlTabbedPane.removeTabAt(compIndex);
                                }

                                String authType = getEapType();

                                boolean resolvedType;

                                // True for any type other than eapTtls, eapTls and leap, such as
                                // eapPeap or eapFast; an empty type also gives true.
                                resolvedType = !authType.equals("eapTtls") && !authType.equals("eapTls") && !authType.equals("leap");

                                currPanel = new UserCredPanel(editor, getKeyPrefix() + ".authenticationMethod", this, resolvedType);

                                // Inserting at compIndex puts the new Credentials tab where the
                                // old one was, since the removal above left that index free.
                                pnlTabbedPane.insertTab("Credentials", null, currPanel, "", compIndex);
                        }
                }
                // Returns only the superclass result, so a rebuild triggered by a null source
                // still returns false.
                return bChanged;
        }

        /**
         * Get a copy of a string array with a specified String removed.
         *
         * @param strMethod
         *            A String which represents the fully qualified name of a value
         *            of an object's property.
         * @return An array of four String.
         */
        private String[] minus(String strMethod)
        {
                // strMethod must be one of the five method keys; otherwise all five are copied and
                // the fifth write overruns this four-slot array. Example:
                // .authenticationMethod.leap yields the eapTls, eapTtls, eapPeap and eapFast keys
                // in that order.
                String[] toReturn =
                {
                                "", "", "", ""
                };

                String eapMethods[] =
                {
                                ".authenticationMethod.eapTls", ".authenticationMethod.eapTtls", ".authenticationMethod.eapPeap", ".authenticationMethod.leap", ".authenticationMethod.eapFast"
                };

                int i = 0;
                int j = 0;
                while (i < eapMethods.length)
                {
                        if (!eapMethods[i].equals(strMethod))
                        {
                                toReturn[j++] = eapMethods[i];
                        }
                        i++;
                }
                return toReturn;
        }

        BaseLoadablePanel getSubPanel()
        {
                // Returns the first child of the settings pane when it is a LoadablePanel; null
                // while the pane is unset or empty, or when it holds another component such as
                // LEAP's plain JPanel.
                if (paneSettings == null)
                        return null;

                if (paneSettings.getComponentCount() > 0)
                {
                        Component comp = paneSettings.getComponent(0);
                        if (comp instanceof LoadablePanel)
                                return (BaseLoadablePanel) comp;
                }

                return null;
        }

        private ButtonGroup grpEAPMethods;
        private JLayeredPane paneContents;
        JRadioButton btnLEAP;
        JRadioButton btnEAP_TLS;
        JRadioButton btnEAP_TTLS;
        JRadioButton btnPEAP;
        JRadioButton btnEAP_FAST;
        JCheckBox chbExtendUserConn;
        JLayeredPane paneSettings;
        private JSeparator sepEAPMethods;
        // End of variables declaration
        // $hide<<$
}
