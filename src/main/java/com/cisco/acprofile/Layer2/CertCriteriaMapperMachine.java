/*
 * Moves a certificate match rule's value between the machine credential panel's controls and a
 * settings table. The value is kept under the panel's key prefix plus the primary key, and the
 * matched field under the prefix plus the secondary key. Loading and unloading both return early
 * when the editor has no network for the current group and name. The private helpers decide
 * between the value combo box and the free-text field; their answers are always opposite, so
 * exactly one control is used.
 */
package com.cisco.acprofile.Layer2;

import java.util.Hashtable;

import javax.swing.JComponent;

public class CertCriteriaMapperMachine
    extends ItemMapper
{
  public CertCriteriaMapperMachine(LoadablePanel parentPanel,
                            String primaryKey, String secondaryKey,
                            JComponent comp, int role)
  {
    super(parentPanel, primaryKey, secondaryKey, comp, role);
  }

  /**
   * A missing value leaves the controls unchanged. KU, or an EKU value found among the listed
   * choices, goes into the combo. Any other field, a null field included, selects "<user defined>"
   * and fills the text field.
   */
  public void customLoadAction(Hashtable ht)
  {
    EapTlsMachineCredPanel ucp = (EapTlsMachineCredPanel)parentPanel;
    String networkName = ((NetworksPanel)ucp.editor.pnlNetworks12).getCurrentNetworkName();
    String groupName = ((NetworksPanel)ucp.editor.pnlNetworks12).getCurrentGroupName();
    Hashtable network = ucp.editor.mapper.findNetworkTab(groupName, networkName);

    if (network == null)
    {
      return;
    }


    String keyStr = (String) (ht.get(ucp.getKeyPrefix() + key));
    String secondaryKeyStr = (String) (ht.get(ucp.getKeyPrefix() + auxKeys[0]));

    if (keyStr == null)
      return;

    if (useComboBox(secondaryKeyStr, keyStr))
    {
      ucp.cmbMatchValueMachineCred.setSelectedItem(keyStr);
    }
    else if (useTextField(secondaryKeyStr, keyStr))
    {
      ucp.cmbMatchValueMachineCred.setSelectedItem("<user defined>");
      ucp.txtMatchValueMachineCred.setText(keyStr);
    }


  }

  public void customUnloadAction(Hashtable ht)
  {
    customUnloadAction(ht, true);
  }

  // the save flag is not used here
  public void customUnloadAction(Hashtable ht, boolean save)
  {
    EapTlsMachineCredPanel ucp = (EapTlsMachineCredPanel)parentPanel;
    String networkName = ((NetworksPanel)ucp.editor.pnlNetworks12).getCurrentNetworkName();
    String groupName = ((NetworksPanel)ucp.editor.pnlNetworks12).getCurrentGroupName();
    Hashtable network = ucp.editor.mapper.findNetworkTab(groupName, networkName);

    if (network == null)
    {
      return;
    }

    String primaryKeyStr = ucp.getKeyPrefix() + key;

    String secondaryKeyStr = (String) ucp.cmbMatchFieldMachineCred.getSelectedItem();
    // Clearing the checkbox removes the stored value. With it checked, KU and a non-user-defined
    // EKU selection take the combo's value; every other case reads the text field.
    if (ucp.chbUseCertMatchRuleMachineCred.isSelected())
    {

      String value = "";
      if (secondaryKeyStr.equals("EKU") && !((String)ucp.cmbMatchValueMachineCred.getSelectedItem()).equals("<user defined>") ||
          secondaryKeyStr.equals("KU")) {
        value = (String) ucp.cmbMatchValueMachineCred.getSelectedItem();
      } else {
        value = ucp.txtMatchValueMachineCred.getText();
      }


      // Here the combo's current selection, not value, is what gets stored.
      if (useComboBox(secondaryKeyStr, value))
        ht.put(primaryKeyStr, ucp.cmbMatchValueMachineCred.getSelectedItem());
      else if (useTextField(secondaryKeyStr,
          secondaryKeyStr.equals("EKU") || secondaryKeyStr.equals("KU") ?
          (String)ucp.cmbMatchValueMachineCred.getSelectedItem() :
          ucp.txtMatchValueMachineCred.getText()))
      {
        ht.put(primaryKeyStr, ucp.txtMatchValueMachineCred.getText());
      }
    }
    else
    {
      ht.remove(primaryKeyStr);
    }
  }

  /**
   * The last entry of ekuChoices is never compared, because the loop ends one index early.
   */
  private boolean useComboBox(String secondaryKeyStr, String keyStr)
  {
    EapTlsMachineCredPanel ucp = (EapTlsMachineCredPanel)parentPanel;

    if (secondaryKeyStr != null && secondaryKeyStr.equals("KU"))
      return true;

    if (secondaryKeyStr != null && secondaryKeyStr.equals("EKU"))
    {
      for(int i = 0; i < ucp.ekuChoices.length - 1; i++)
        if (keyStr.equals(ucp.ekuChoices[i]))
          return true;
    }

    return false;
  }

  private boolean useTextField(String secondaryKeyStr, String keyStr)
  {
    EapTlsMachineCredPanel ucp = (EapTlsMachineCredPanel)parentPanel;

    if (secondaryKeyStr != null && secondaryKeyStr.equals("KU"))
      return false;

    if (secondaryKeyStr != null && secondaryKeyStr.equals("EKU"))
    {
      for(int i = 0; i < ucp.ekuChoices.length - 1; i++)
        if (keyStr.equals(ucp.ekuChoices[i]))
          return false;
    }

    return true;
  }
}
