/*
 * Moves a certificate match rule's value between the user credential panel and a settings table.
 * The value sits under the panel's key prefix plus the primary key, and the matched field sits
 * under the prefix plus the secondary key. Both directions do nothing unless the editor finds a
 * network for the current group and name. The two private helpers choose between the value combo
 * box and the free-text field; for any input exactly one of them returns true, so a stored value
 * goes into exactly one control.
 */
package com.cisco.acprofile.Layer2;

import java.util.Hashtable;

import javax.swing.JComponent;

public class CertCriteriaMapper extends ItemMapper
{
  public CertCriteriaMapper(LoadablePanel parentPanel,
                            String primaryKey, String secondaryKey,
                            JComponent comp, int role)
  {
    super(parentPanel, primaryKey, secondaryKey, comp, role);
  }

  /**
   * With no stored value the controls are left alone. A KU field, or an EKU value that matches a
   * listed choice, is selected in the combo box. Anything else, including a missing field, sets
   * the combo to "<user defined>" and puts the value in the text field.
   */
  public void customLoadAction(Hashtable ht)
  {
    UserCredPanel ucp = (UserCredPanel)parentPanel;
    String networkName = ((NetworksPanel)ucp.editor.pnlNetworks12).getCurrentNetworkName();
    String groupName = ((NetworksPanel)ucp.editor.pnlNetworks12).getCurrentGroupName();
    Hashtable network = ucp.editor.mapper.findNetworkTab(groupName, networkName);

    if (network == null)
    {
      return;
    }


    String keyStr = (String) (ht.get(ucp.getKeyPrefix() + key));
    String secondaryKeyStr = (String) (ht.get(ucp.getKeyPrefix() + auxKeys[0]));

    if (keyStr == null) {
      return;
    }

    if (useComboBox(secondaryKeyStr, keyStr)) {
      ucp.cmbMatchValue.setSelectedItem(keyStr);
    } else if (useTextField(secondaryKeyStr, keyStr)) {
      ucp.cmbMatchValue.setSelectedItem("<user defined>");
      ucp.txtMatchValue.setText(keyStr);
    }


  }

  public void customUnloadAction(Hashtable ht)
  {
    customUnloadAction(ht, true);
  }

  // the save flag is not used here
  public void customUnloadAction(Hashtable ht, boolean save)
  {
    UserCredPanel ucp = (UserCredPanel)parentPanel;
    String networkName = ((NetworksPanel)ucp.editor.pnlNetworks12).getCurrentNetworkName();
    String groupName = ((NetworksPanel)ucp.editor.pnlNetworks12).getCurrentGroupName();
    Hashtable network = ucp.editor.mapper.findNetworkTab(groupName, networkName);

    if (network == null)
    {
      return;
    }

    String primaryKeyStr = ucp.getKeyPrefix() + key;

    String secondaryKeyStr = (String) ucp.cmbMatchField.getSelectedItem();

    // An unchecked rule removes the stored value. For a checked rule the value is read from the
    // combo for KU or a non-user-defined EKU choice, and from the text field otherwise. For
    // example, field KU stores the combo's selection whatever the text field holds.
    if (ucp.chbUseCertMatchRule.isSelected())
    {

      String value = "";
      if (secondaryKeyStr.equals("EKU") && !((String)ucp.cmbMatchValue.getSelectedItem()).equals("<user defined>") ||
          secondaryKeyStr.equals("KU")) {
        value = (String) ucp.cmbMatchValue.getSelectedItem();
      } else {
        value = ucp.txtMatchValue.getText();
      }


      if (useComboBox(secondaryKeyStr, value)) {
        ht.put(primaryKeyStr, value);
      } else if (useTextField(secondaryKeyStr,
          secondaryKeyStr.equals("EKU") || secondaryKeyStr.equals("KU") ?
          (String)ucp.cmbMatchValue.getSelectedItem() :
          ucp.txtMatchValue.getText())) {
        ht.put(primaryKeyStr, ucp.txtMatchValue.getText());
      }
    }
    else
    {
      ht.remove(primaryKeyStr);
    }
  }

  /**
   * The loop stops one short of the array's end, so the last EKU choice never counts as a listed
   * value.
   */
  private boolean useComboBox(String secondaryKeyStr, String keyStr)
  {
    UserCredPanel ucp = (UserCredPanel)parentPanel;

    if (secondaryKeyStr != null && secondaryKeyStr.equals("KU"))
      return true;

    if (secondaryKeyStr != null && secondaryKeyStr.equals("EKU"))
    {
      for(int i = 0; i < ucp.ekuChoices.length - 1; i++)
      if (keyStr.equals(ucp.ekuChoices[i]))
      {
        return true;
      }
    }

    return false;
  }

  private boolean useTextField(String secondaryKeyStr, String keyStr)
  {
    UserCredPanel ucp = (UserCredPanel)parentPanel;

    if (secondaryKeyStr != null && secondaryKeyStr.equals("KU"))
      return false;

    if (secondaryKeyStr != null && secondaryKeyStr.equals("EKU"))
    {
      for(int i = 0; i < ucp.ekuChoices.length - 1; i++)
        if (keyStr.equals(ucp.ekuChoices[i]))
        {
          return false;
        }
    }

    return true;
  }

}
