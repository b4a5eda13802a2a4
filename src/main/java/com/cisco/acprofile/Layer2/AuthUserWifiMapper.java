/*
 * Keeps the wireless user-authentication method in step with a settings table. Loading checks each
 * authentication button in turn and hands the parent panel a fresh settings panel and a method tag
 * for every selected one. Unloading only writes an empty string under this mapper's key.
 */
package com.cisco.acprofile.Layer2;

import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class AuthUserWifiMapper
    extends ItemMapper
{

  public AuthUserWifiMapper(LoadablePanel parentPanel, String keyPrefix,
                            JComponent comp, int role)
  {
    super(parentPanel, keyPrefix, comp, role);
  }

  /**
   * Assumes the parent is a UserAuthPanelWifi; any other panel type throws a ClassCastException.
   * LEAP has no options of its own here, so it gets a blank panel.
   */
  public void customLoadAction(Hashtable ht)
  {
    UserAuthPanelWifi authPanel = (UserAuthPanelWifi) parentPanel;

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
    if(authPanel.btnLEAP.isSelected())
    {
       authPanel.setSettings(new JPanel(), authPanel.paneSettings, "leap", false);
    }
  }

  public void customUnloadAction(Hashtable ht)
  {
    ht.put(key,"");
  }
}
