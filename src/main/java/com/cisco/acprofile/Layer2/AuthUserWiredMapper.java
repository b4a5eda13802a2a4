/*
 * Does for the wired user-authentication panel what the wireless mapper does. Loading installs a
 * settings panel and method tag for each selected authentication button, and unloading puts an
 * empty string under this mapper's key, so no method value is written from here.
 */
package com.cisco.acprofile.Layer2;

import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class AuthUserWiredMapper
    extends ItemMapper
{

  public AuthUserWiredMapper(LoadablePanel parentPanel, String keyPrefix,
                            JComponent comp, int role)
  {
    super(parentPanel, keyPrefix, comp, role);
  }

  /**
   * The cast requires a UserAuthPanelWired parent. The buttons are tested one after another with
   * no else, so several selected buttons would each call setSettings, in this order.
   */
  public void customLoadAction(Hashtable ht)
  {
    UserAuthPanelWired authPanel = (UserAuthPanelWired) parentPanel;

    //
    // Need to load some panels based on which of the authentication buttons is selected.
    //
    if(authPanel.btnPEAP.isSelected())
    {
       authPanel.setSettings(new SettingsPEAP(authPanel.editor, authPanel, false, false), authPanel.paneSettings, "eapPeap", false);
    }
    if(authPanel.btnEAP_TLS.isSelected())
    {
       authPanel.setSettings(new SettingsEAPTLS(authPanel.editor, authPanel), authPanel.paneSettings, "eapTls", false);
    }
    if(authPanel.btnEAP_TTLS.isSelected())
    {
       authPanel.setSettings(new SettingsEAPTTLS(authPanel.editor, authPanel, false), authPanel.paneSettings, "eapTtls", false);
    }
    if(authPanel.btnEAP_FAST.isSelected())
    {
       authPanel.setSettings(new SettingsEAPFAST(authPanel.editor, authPanel, false, false), authPanel.paneSettings, "eapFast", false);
    }
    // MD5 and MS-CHAPv2 carry no options here and get blank panels, while GTC gets its own
    // settings panel.
    if(authPanel.btnEAP_MD5.isSelected())
    {
      authPanel.setSettings(new JPanel(), authPanel.paneSettings, "eapMd5", false);
    }
    if(authPanel.btnEAP_MSCHAPv2.isSelected())
    {
      authPanel.setSettings(new JPanel(), authPanel.paneSettings, "eapMschapv2", false);
    }
    if(authPanel.btnEAP_GTC.isSelected())
    {
      authPanel.setSettings(new SettingsEAPGTC(authPanel.editor, authPanel), authPanel.paneSettings, "eapGtc", false);
    }
  }

  public void customUnloadAction(Hashtable ht)
  {
    ht.put(key,"");
  }
}
