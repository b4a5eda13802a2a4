/*
 * A Swing panel for picking the EAP method used in machine authentication on a wired network, with
 * a settings area below that shows the chosen method's options. Each radio button is bound to a
 * profile key under the key prefix set in the constructor. Choosing a method swaps the settings
 * sub-panel and calls setAuthSource, which rebuilds the Credentials tab that follows this panel's
 * tab in the editor's networks pane. Validation and highlight resets go to the current settings
 * sub-panel as well as to this panel.
 */
package com.cisco.acprofile.Layer2;

import java.awt.Component;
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

public class MachineAuthPanelWired extends AuthPanel
{
	JRadioButton btnEAP_FAST;
	JRadioButton btnEAP_GTC;
	JRadioButton btnEAP_MD5;
	JRadioButton btnEAP_MSCHAPv2;
	JRadioButton btnEAP_TLS;
	JRadioButton btnEAP_TTLS;
	JRadioButton btnPEAP;
	private ButtonGroup grpEAPMethods;
	private JLayeredPane paneEapChoice;
	JLayeredPane paneSettings;
	private JSeparator sepEAPMethods;

	public MachineAuthPanelWired(Layer2ProfileEditor pe, boolean bUser, String netType)
	{
		super((NetworksPanel)pe.pnlNetworks12, null, pe, "Machine");

		NetworksPanel netPanel = (NetworksPanel)pe.pnlNetworks12;
		netPanel.getCurrentNetworkName();

		// The key prefix must be set before initComponents, since the item mappers built there use
		// it; bUser picks the combined machine-and-user branch.
		setKeyPrefix(netType + (bUser ? ".authenticationNetwork.machineUserAuthentication.machine" :
			".authenticationNetwork.machineAuthentication"));

		initComponents();
		// Data is loaded before the validator is added; if the loaded data already selects a
		// method, the EAP type is set from it and the panel data is written back.
		loadPanelData(true);

		// The verifier reports "EAP method" when nothing in the group is selected, highlights all
		// seven buttons and is shown on the separator that frames them.
		ContentsVerifier ver = new SelectionVerifier(grpEAPMethods, "EAP method");
		ver.addHighlight(btnEAP_FAST);
		ver.addHighlight(btnEAP_GTC);
		ver.addHighlight(btnEAP_MD5);
		ver.addHighlight(btnEAP_TLS);
		ver.addHighlight(btnEAP_TTLS);
		ver.addHighlight(btnPEAP);
		ver.addHighlight(btnEAP_MSCHAPv2);
		addValidator(sepEAPMethods, ver);
		if (setEapTypeFromSelection())
			unloadPanelData(true);
	}

	/**
	 * Clears this panel's highlights, then those of the current settings sub-panel, if there is
	 * one.
	 */
	void resetHighlights()
	{
		super.resetHighlights();
		BaseLoadablePanel subPanel = getSubPanel();
		if (subPanel != null)
			subPanel.resetHighlights();
	}

	/**
	 * The sub-panel is checked first; because of the short-circuit &&, the base validators run
	 * only when the sub-panel passes.
	 */
	boolean runValidators(boolean bCheck)
	{
		BaseLoadablePanel subPanel = getSubPanel();
		boolean bSub = true;
		if (subPanel != null)
			bSub = subPanel.runValidators(bCheck);
		return bSub && super.runValidators(bCheck);
	}
	private void initComponents()
	{
		grpEAPMethods = new ButtonGroup();
		paneEapChoice = new JLayeredPane();
		// Each button is mapped to its own key and also gets the other method keys from minus, so
		// that at most one method key is kept set.
		btnEAP_MD5 = (JRadioButton)addLoadableItem(new ItemMapper(this, ".eapMd5", minus(".eapMd5"), new JRadioButton(), 6));
		btnEAP_MSCHAPv2 = (JRadioButton)addLoadableItem(new ItemMapper(this, ".eapMschapv2", minus(".eapMschapv2"), new JRadioButton(), 6));
		btnEAP_GTC = (JRadioButton)addLoadableItem(new ItemMapper(this, ".eapGtc", minus(".eapGtc"), new JRadioButton(), 6));
		btnEAP_TLS = (JRadioButton)addLoadableItem(new ItemMapper(this, ".eapTls", minus(".eapTls"), new JRadioButton(), 6));
		btnEAP_TTLS = (JRadioButton)addLoadableItem(new ItemMapper(this, ".eapTtls", minus(".eapTtls"), new JRadioButton(), 6));
		btnPEAP = (JRadioButton)addLoadableItem(new ItemMapper(this, ".eapPeap", minus(".eapPeap"), new JRadioButton(), 6));
		btnEAP_FAST = (JRadioButton)addLoadableItem(new ItemMapper(this, ".eapFast", minus(".eapFast"), new JRadioButton(), 6));
		sepEAPMethods = new JSeparator();
		// The settings pane is loaded through its own mapper with an empty key suffix, so the
		// chosen method's settings load with this panel.
		paneSettings = (JLayeredPane)addLoadableItem(new AuthMachineWiredMapper(this, "", new JLayeredPane(), 20));

		this.grpEAPMethods.add(this.btnEAP_MD5);
		this.btnEAP_MD5.setText("EAP-MD5");
		this.btnEAP_MD5.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				MachineAuthPanelWired.this.btnEAP_MD5ActionPerformed(evt);
			}
		});
		// Buttons use absolute bounds inside the layered pane, in two columns at x 40 and x 270
		// spaced 20 pixels apart.
		this.btnEAP_MD5.setBounds(40, 20, 160, 23);
		this.paneEapChoice.add(this.btnEAP_MD5, JLayeredPane.DEFAULT_LAYER);

		this.grpEAPMethods.add(this.btnEAP_MSCHAPv2);
		this.btnEAP_MSCHAPv2.setText("EAP-MSCHAPv2");
		this.btnEAP_MSCHAPv2.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				MachineAuthPanelWired.this.btnEAP_MSCHAPv2ActionPerformed(evt);
			}
		});
		this.btnEAP_MSCHAPv2.setBounds(40, 40, 160, 23);
		this.paneEapChoice.add(this.btnEAP_MSCHAPv2, JLayeredPane.DEFAULT_LAYER);

		this.grpEAPMethods.add(this.btnEAP_GTC);
		this.btnEAP_GTC.setText("EAP-GTC");
		this.btnEAP_GTC.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				MachineAuthPanelWired.this.btnEAP_GTCActionPerformed(evt);
			}
		});
		this.btnEAP_GTC.setBounds(40, 60, 160, 23);
		this.paneEapChoice.add(this.btnEAP_GTC, JLayeredPane.DEFAULT_LAYER);

		this.grpEAPMethods.add(this.btnEAP_TLS);
		this.btnEAP_TLS.setText("EAP-TLS");
		this.btnEAP_TLS.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				MachineAuthPanelWired.this.btnEAP_TLSActionPerformed(evt);
			}
		});
		this.btnEAP_TLS.setBounds(270, 20, 160, 23);
		this.paneEapChoice.add(this.btnEAP_TLS, JLayeredPane.DEFAULT_LAYER);

		this.grpEAPMethods.add(this.btnEAP_TTLS);
		this.btnEAP_TTLS.setText("EAP-TTLS");
		this.btnEAP_TTLS.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				MachineAuthPanelWired.this.btnEAP_TTLSActionPerformed(evt);
			}
		});
		this.btnEAP_TTLS.setBounds(270, 40, 160, 23);
		this.paneEapChoice.add(this.btnEAP_TTLS, JLayeredPane.DEFAULT_LAYER);

		this.grpEAPMethods.add(this.btnPEAP);
		this.btnPEAP.setText("PEAP");
		this.btnPEAP.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				MachineAuthPanelWired.this.btnPEAPActionPerformed(evt);
			}
		});
		this.btnPEAP.setBounds(270, 60, 160, 23);
		this.paneEapChoice.add(this.btnPEAP, JLayeredPane.DEFAULT_LAYER);

		this.grpEAPMethods.add(this.btnEAP_FAST);
		this.btnEAP_FAST.setText("EAP-FAST");
		this.btnEAP_FAST.setName("Machine Auth");
		this.btnEAP_FAST.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				MachineAuthPanelWired.this.btnEAP_FASTActionPerformed(evt);
			}
		});
		this.btnEAP_FAST.setBounds(270, 80, 160, 23);
		this.paneEapChoice.add(this.btnEAP_FAST, JLayeredPane.DEFAULT_LAYER);

		this.sepEAPMethods.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(0), " EAP Methods "));
		this.sepEAPMethods.addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent evt)
			{
				MachineAuthPanelWired.this.sepEAPMethodsMouseEntered(evt);
			}
		});
		// The separator has a titled etched border and is sized 490 by 110 to frame both button
		// columns; it is also the component the validator marks.
		this.sepEAPMethods.setBounds(10, 0, 490, 110);
		this.paneEapChoice.add(this.sepEAPMethods, JLayeredPane.DEFAULT_LAYER);

		// The settings area sits below the method box, from y 150 down to y 520.
		this.paneSettings.setBounds(0, 150, 510, 370);
		this.paneEapChoice.add(this.paneSettings, JLayeredPane.DEFAULT_LAYER);

		GroupLayout layout = new GroupLayout(this);

		setLayout(layout);
		// A preferred size of -1 means the default, and 32767 lets the pane stretch to fill this
		// panel in both directions.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.paneEapChoice, -1, 509, 32767));

		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.paneEapChoice, -1, 563, 32767));
	}

	private void sepEAPMethodsMouseEntered(MouseEvent evt)
	{
		mouseEntered(evt);
	}

	/**
	 * Password-based methods show an empty settings panel. If the source is already "password",
	 * setAuthSource(null) rebuilds the Credentials tab without changing the source; otherwise the
	 * source changes to "password", which also rebuilds it.
	 */
	private void btnEAP_MD5ActionPerformed(ActionEvent evt)
	{
		bUseCerts = false;
		bUsePACs = false;

		setSettings(new JPanel(), paneSettings, "eapMd5", true);
		if ((getAuthSource() != null) && (getAuthSource().equals("password")))
		{
			setAuthSource(null, true);
		} else
		{
			setAuthSource("password", true);
		}
	}

	private void btnEAP_MSCHAPv2ActionPerformed(ActionEvent evt)
	{
		bUseCerts = false;
		bUsePACs = false;

		setSettings(new JPanel(), paneSettings, "eapMschapv2", true);
		if ((getAuthSource() != null) && (getAuthSource().equals("password")))
		{
			setAuthSource(null, true);
		} else
		{
			setAuthSource("password", true);
		}
	}

	private void btnEAP_GTCActionPerformed(ActionEvent evt)
	{
		bUseCerts = false;
		bUsePACs = false;

		setSettings(new JPanel(), paneSettings, "eapGtc", true);
		if ((getAuthSource() != null) && (getAuthSource().equals("password")))
		{
			setAuthSource(null, true);
		} else
		{
			setAuthSource("password", true);
		}
	}

	/**
	 * Certificate- and tunnel-based methods pass null, which leaves the source alone but still
	 * replaces the Credentials tab to suit the new EAP type.
	 */
	private void btnEAP_TLSActionPerformed(ActionEvent evt)
	{
		bUseCerts = false;
		bUsePACs = false;

		setSettings(new SettingsEAPTLS(editor, this), paneSettings, "eapTls", true);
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

		setSettings(new SettingsPEAP(editor, this, true, true), paneSettings, "eapPeap", true);
		setAuthSource(null, true);
	}

	private void btnEAP_FASTActionPerformed(ActionEvent evt)
	{
		bUseCerts = false;
		bUsePACs = false;

		setSettings(new SettingsEAPFAST(editor, this, true, true), paneSettings, "eapFast", true);
		setAuthSource(null, true);
	}

	/**
	 * The ButtonGroup keeps at most one button selected, so at most one setEapType call runs. The
	 * result is true when an EAP type is set, whether from this selection or from earlier state.
	 */
	private boolean setEapTypeFromSelection()
	{
		if (this.btnEAP_GTC.isSelected())
		{
			setEapType("eapGtc");
		}
		if (this.btnEAP_MD5.isSelected())
		{
			setEapType("eapMd5");
		}
		if (this.btnEAP_MSCHAPv2.isSelected())
		{
			setEapType("eapMschapv2");
		}
		if (this.btnEAP_TLS.isSelected())
		{
			setEapType("eapTls");
		}
		if (this.btnEAP_TTLS.isSelected())
		{
			setEapType("eapTtls");
		}
		if (this.btnPEAP.isSelected())
		{
			setEapType("eapPeap");
		}
		if (this.btnEAP_FAST.isSelected())
		{
			setEapType("eapFast");
		}

		return !getEapType().isEmpty();
	}

	/**
	 * Returns the method keys other than sKey, in their order. For example, minus(".eapTls") gives
	 * .eapGtc, .eapMd5, .eapMschapv2, .eapTtls, .eapPeap, .leap and .eapFast. The result has room
	 * for seven keys, so sKey must be one of the eight in arr.
	 */
	private String[] minus(String sKey)
	{
		String[] arr = { ".eapGtc", ".eapMd5", ".eapMschapv2", ".eapTls", ".eapTtls", ".eapPeap", ".leap", ".eapFast" };

		String[] ret = { "", "", "", "", "", "", "" };

		int index = 0;
		for (int i = 0; i < arr.length; i++)
			if (!arr[i].equals(sKey))
				ret[(index++)] = arr[i];
		return ret;
	}

	boolean setAuthSource(String aSrc, boolean bCredReset)
	{
		editor.debugOutln("setAuthSource:" + aSrc + "," + bCredReset);
		// A null source never reaches the base class, so bChanged is false. The tab is still
		// rebuilt when bCredReset is true.
		boolean bChanged = (aSrc != null) && (super.setAuthSource(aSrc, bCredReset));
		if (((bChanged) || (aSrc == null)) && (bCredReset))
		{
			NetworksPanel netPanel = (NetworksPanel)this.editor.pnlNetworks12;

			// Finds this panel's tab by the title getAuthType() + " Auth"; if no tab has that
			// title the index is -1, and the search below starts at tab 0.
			int thisPanelIndex = netPanel.paneNetworks.indexOfTab(getAuthType() + " Auth");
			editor.debugOutln("getAuthType:" + getAuthType() + ", index:" + thisPanelIndex);

			int panelIndex = thisPanelIndex+1; // get the cred panel after the auth panel
			
			MachineCredPanel oldCredPanel = null;
			// Looks for the first CredPanel after this panel's tab. If none is found, panelIndex
			// ends at the tab count, so the new tab is appended last.
			for (; panelIndex < netPanel.paneNetworks.getComponentCount(); panelIndex++)
			{
				BaseLoadablePanel panel = (BaseLoadablePanel)netPanel.paneNetworks.getComponentAt(panelIndex);
				if ((panel instanceof CredPanel))
				{
					oldCredPanel = (MachineCredPanel)panel;
					break; // found the panel
				}
			}

			if (oldCredPanel != null)
			{
				// The old panel and its sub-panels are taken out of the network's current set
				// before the tab is removed, so they no longer take part.
				netPanel.currentSet.removeAll(oldCredPanel.subSet);
				netPanel.currentSet.remove(oldCredPanel);
				netPanel.paneNetworks.removeTabAt(panelIndex);
			}

			String eapType = getEapType();

			// EAP-FAST and PEAP credential panels are built with the key prefix flag set.
			boolean bUsePrefix = (eapType.equals("eapFast")) || (eapType.equals("eapPeap"));
			// Password-based types force the base source to "password" without another credential
			// reset, even when the caller passed null.
			if ((eapType.equals("eapMd5")) || (eapType.equals("eapMschapv2")) || (eapType.equals("leap")) || (eapType.equals("eapGtc")))
				super.setAuthSource("password", false);

			MachineCredPanel credPanel = null;
			String usingAuthSource = super.getAuthSource();
			// A "certificate" source gets the certificate credential panel; any other source gets
			// the plain machine one. The new tab goes back into the slot the old one held.
			if (usingAuthSource.equals("certificate"))
				credPanel = new EapTlsMachineCredPanel(editor, getKeyPrefix(), this, bUsePrefix);
			else
				credPanel = new MachineCredPanel(editor, getKeyPrefix(), this, bUsePrefix);

			netPanel.paneNetworks.insertTab("Credentials", null, credPanel, "", panelIndex);
		}
		return bChanged;
	}

	/**
	 * Returns the first component of the settings pane only when it is a LoadablePanel; returns
	 * null when the pane is not built yet or holds something else, such as the empty panel of a
	 * password method.
	 */
	BaseLoadablePanel getSubPanel()
	{
		if (paneSettings == null)
			return null;
		if (paneSettings.getComponentCount() > 0)
		{
			Component comp = paneSettings.getComponent(0);
			if ((comp instanceof LoadablePanel))
				return (BaseLoadablePanel)comp;
		}
		return null;
	}
}
