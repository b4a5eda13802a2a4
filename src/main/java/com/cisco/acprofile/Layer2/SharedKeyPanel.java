/*
 * Builds the Swing panel where a shared-key Wi-Fi network's key type, key qualifier, ASCII or hex
 * format and key text are edited, and keeps the qualifier list in step with the chosen key type.
 * The constructor lays out the widgets, loads saved values through the base panel, records the
 * three current selections and then fills the qualifier list for the loaded type. Every selection
 * change goes through adjustItems, which compares the new selections with the recorded ones and
 * rebuilds the qualifier list only when the key type changed. A static re-entry flag stops that
 * rebuild from nesting when the qualifier combo fires its own events while it is being refilled.
 */
package com.cisco.acprofile.Layer2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * This class represents the settings panel for a shared key network.
 */
public class SharedKeyPanel
        extends
        NetworkLoadablePanel
{

        public SharedKeyPanel(Layer2ProfileEditor editor, String name, ConnectionTypePanel connTypePanel)
        {
                super((NetworksPanel) editor.pnlNetworks12, null, "Shared Key",editor);

                this.connTypePanel = connTypePanel;
                initComponents();

                // Loading runs before the values are recorded below, so the recorded values
                // reflect stored settings rather than the defaults set in initComponents.
                loadPanelData(true);

                // These recorded values are what adjustItems compares against to tell which
                // control changed. If the qualifier combo is still empty here, keyQualIndex is -1
                // and the setKeyQuals call below leaves the first qualifier selected.
                keyTypeIndex = cbxKeyType.getSelectedIndex();
                keyQualIndex = cbxKeyQual.getSelectedIndex();
                isHex = btnHex.isSelected();

                ContentsVerifier ver = new FlexibleKeyVerifier(this);
                ver.addHighlight(txtKey);
                ver.addHighlight(lblSharedKey);
                // The verifier is registered on the key field, with both the field and its label
                // added as highlight targets.
                this.addValidator(txtKey, ver);


                // Refills the qualifier list for the loaded key type and reselects the recorded
                // qualifier; for example, type WEP (index 2) with a recorded qualifier of 1 gives
                // the WEP list with 128bit WEP selected.
                setKeyQuals(keyQualIndex);
        }

        private void initComponents()
        {
                // $hide>>$
                grpKeyType = new ButtonGroup();
                paneContents = new JLayeredPane();
                btnAscii = new JRadioButton();
                btnHex = new JRadioButton();
                cbxKeyQual = new JComboBox();
                // The key-type combo is the only control in this panel registered with the base
                // panel through addLoadableItem.
                cbxKeyType = (JComboBox) addLoadableItem(new SharedKeyMapper(this, "wifiNetwork.sharedKeyNetwork",
                                new JComboBox(), 20));
                lblSharedKeyType = new JLabel();
                lblSharedKey = new JLabel();
                txtKey = new NPTextField(netPanel);

                sepSharedKey = new JSeparator();

                grpKeyType.add(btnAscii);
                // Grouping with btnHex keeps one format selected at a time; ASCII is the default
                // until loading or the user changes it.
                btnAscii.setSelected(true);
                btnAscii.setText("Ascii");
                btnAscii.addActionListener(new ActionListener()
                {
                        @Override
                        public void actionPerformed(ActionEvent evt)
                        {
                                btnAsciiActionPerformed(evt);
                        }
                });

                btnAscii.setBounds(440, 60, 70, 23);
                paneContents.add(btnAscii, JLayeredPane.DEFAULT_LAYER);

                grpKeyType.add(btnHex);
                btnHex.setText("Hex");
                btnHex.setName("Machine Auth");
                btnHex.addActionListener(new ActionListener()
                {
                        @Override
                        public void actionPerformed(ActionEvent evt)
                        {
                                btnHexActionPerformed(evt);
                        }
                });

                btnHex.setBounds(440, 80, 70, 23);
                paneContents.add(btnHex, JLayeredPane.DEFAULT_LAYER);

                cbxKeyQual.addActionListener(new ActionListener()
                {
                        @Override
                        public void actionPerformed(ActionEvent evt)
                        {
                                cbxKeyQualActionPerformed(evt);
                        }
                });

                cbxKeyQual.setBounds(420, 30, 90, 20);
                paneContents.add(cbxKeyQual, JLayeredPane.DEFAULT_LAYER);

                // Order matters: setKeyQuals treats indices 0 and 1 as the WPA family and 2 and up
                // as WEP-style types.
                cbxKeyType.setModel(new DefaultComboBoxModel(new String[] { "WPA2 Personal", "WPA Personal",
                                "WEP", "Shared" }));
                // WEP is preselected before the listener is attached, so this default does not run
                // adjustItems.
                cbxKeyType.setSelectedIndex(2);
                cbxKeyType.addActionListener(new ActionListener()
                {
                        @Override
                        public void actionPerformed(ActionEvent evt)
                        {
                                cbxKeyTypeActionPerformed(evt);
                        }
                });

                cbxKeyType.setBounds(140, 30, 260, 20);
                paneContents.add(cbxKeyType, JLayeredPane.DEFAULT_LAYER);

                lblSharedKeyType.setText("Shared Key Type:");
                lblSharedKeyType.setBounds(20, 30, 120, 20);
                paneContents.add(lblSharedKeyType, JLayeredPane.DEFAULT_LAYER);

                lblSharedKey.setText("Shared Key:");
                lblSharedKey.setBounds(20, 70, 80, 20);
                paneContents.add(lblSharedKey, JLayeredPane.DEFAULT_LAYER);

                // The encryption warning check runs when the field loses focus, not on each
                // keystroke.
                txtKey.addFocusListener(new FocusAdapter()
                {
                        @Override
                        public void focusLost(FocusEvent evt)
                        {
                                keyFocusLost(evt);
                        }
                });

                txtKey.setBounds(110, 70, 320, 20);
                paneContents.add(txtKey, JLayeredPane.DEFAULT_LAYER);

                sepSharedKey.setBorder(BorderFactory.createTitledBorder(BorderFactory
                                .createEtchedBorder(javax.swing.border.EtchedBorder.RAISED), " Shared Key "));
                sepSharedKey.addMouseListener(new MouseAdapter()
                {
                        @Override
                        public void mouseEntered(MouseEvent evt)
                        {
                                sepSharedKeyMouseEntered(evt);
                        }
                });

                sepSharedKey.setBounds(10, 0, 510, 120);
                paneContents.add(sepSharedKey, JLayeredPane.DEFAULT_LAYER);

                // GroupLayout stretches the absolutely positioned layered pane to fill the panel,
                // with 539 by 563 as its preferred size.
                GroupLayout layout = new GroupLayout(this);
                this.setLayout(layout);
                layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(paneContents,
                                GroupLayout.DEFAULT_SIZE, 539, Short.MAX_VALUE));
                layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(paneContents,
                                GroupLayout.DEFAULT_SIZE, 563, Short.MAX_VALUE));
                // $hide<<$
        }

        // $hide>>$
        private void sepSharedKeyMouseEntered(MouseEvent evt)
        {
                mouseEntered(evt);
        }

        private void btnAsciiActionPerformed(ActionEvent evt)
        {
                adjustItems();
        }

        private void btnHexActionPerformed(ActionEvent evt)
        {
                adjustItems();
        }

        private void cbxKeyQualActionPerformed(ActionEvent evt)
        {
                adjustItems();
        }

        private void cbxKeyTypeActionPerformed(ActionEvent evt)
        {
                adjustItems();
        }

        private void keyFocusLost(FocusEvent evt)
        {
                // An empty key never prompts the warning; otherwise it is shown only while the
                // editor's showEncryptionWarning flag is set.
                if (txtKey.getText().isEmpty())
                {
                        return;
                }
                if (editor.showEncryptionWarning)
                {
                        editor.userEncryptionWarning();
                }
        }

        private void adjustItems()
        {
                // The verifier is read back from the field itself; while no input verifier is set,
                // the tooltip refresh is skipped.
                FlexibleKeyVerifier fkv = ((FlexibleKeyVerifier) txtKey.getInputVerifier());
                if (fkv != null)
                        fkv.adjustToolTips();

                int newKeyTypeIndex = cbxKeyType.getSelectedIndex();
                int newKeyQualIndex = cbxKeyQual.getSelectedIndex();
                boolean newIsHex = btnHex.isSelected();

                // Only a key-type change rebuilds the qualifier list. Passing -1 leaves the first
                // new qualifier selected, because adding the first item to an empty combo selects
                // it. A qualifier or format change alone just updates the recorded values.
                if (newKeyTypeIndex != keyTypeIndex)
                {
                        setKeyQuals(-1); // Reset the key qualifiers
                }

                if (newKeyTypeIndex == keyTypeIndex && newKeyQualIndex == keyQualIndex && isHex != newIsHex)
                {
                }

                // The recorded values are updated last, so the comparison above always sees the
                // selections from the previous event.
                keyTypeIndex = newKeyTypeIndex;
                keyQualIndex = newKeyQualIndex;
                isHex = newIsHex;
        }

        /**
         * Static, so one flag is shared by every SharedKeyPanel. Refilling cbxKeyQual fires its
         * action listener, which re-enters adjustItems and setKeyQuals while the key type still
         * differs from the recorded one; the flag makes that nested call return at once.
         */
        private static boolean bInside = false; // Keep from recursion
        // Variables declaration - do not modify
        private ButtonGroup grpKeyType;
        JRadioButton btnAscii;
        JRadioButton btnHex;
        JComboBox cbxKeyQual;
        JComboBox cbxKeyType;
        private JLabel lblSharedKey;
        private JLabel lblSharedKeyType;
        private JLayeredPane paneContents;
        private JSeparator sepSharedKey;
        JTextField txtKey;
        // End of variables declaration

        void setKeyQuals(int newQualIndex)
        {
                if (bInside)
                {
                        return;
                }
                bInside = true;
                // Indices 0 and 1 (WPA2 and WPA Personal) get cipher choices, and 2 and 3 (WEP and
                // Shared) get WEP key lengths. No selection (-1) also falls into the first branch.
                if (cbxKeyType.getSelectedIndex() < 2)
                {
                        cbxKeyQual.removeAllItems();
                        cbxKeyQual.addItem("TKIP");
                        cbxKeyQual.addItem("AES");
                }
                else
                {
                        cbxKeyQual.removeAllItems();
                        cbxKeyQual.addItem("40bit WEP");
                        cbxKeyQual.addItem("128bit WEP");
                }

                // With -1 the first item stays selected from when it was added; any other value
                // must be 0 or 1, since each list holds two items.
                if (newQualIndex != -1)
                        cbxKeyQual.setSelectedIndex(newQualIndex);

                bInside = false;
        }

        /**
         * Selections recorded by the constructor or the last adjustItems run; -1 and false until
         * the constructor records them.
         */
        private int keyTypeIndex = -1;
        private int keyQualIndex = -1;
        private boolean isHex = false;

        ConnectionTypePanel connTypePanel = null;

        // $hide<<$
}
