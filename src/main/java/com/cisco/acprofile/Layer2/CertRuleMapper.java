/*
 * Translates certificate-matching rules between a settings hashtable and the certificate panel's
 * list of readable rule sentences. On load it reads the matchSubjectAlternativeName and
 * matchSubject entries under the panel's key prefix plus key, turns each rule into a sentence
 * appended to certRuleList, then pushes that list into lstCertRules. On unload it parses the
 * list's sentences back into CompoundValue rules and writes them to hTab; when no rules remain it
 * swaps them for an anyServerName entry beside the key. Both directions act only when
 * findNetworkTab returns a table for the networks panel's current group and network, and parsing
 * depends on the exact phrases that loading produces.
 */
package com.cisco.acprofile.Layer2;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.ListModel;

public class CertRuleMapper extends ItemMapper
{

    public CertRuleMapper(LoadablePanel parent, String keyName, JComponent component, int version)
    {
		super(parent, keyName, component, version);
	}

	/**
	 * Rules are appended to certRuleList without clearing it first, so anything already in the
	 * list stays ahead of them.
	 */
	public void customLoadAction(Hashtable hTab)
	{
		CertPanel certPanel = (CertPanel)parentPanel;
		NetworksPanel nPane = (NetworksPanel)certPanel.editor.pnlNetworks12;
		String networkName = nPane.getCurrentNetworkName();
		String groupName = nPane.getCurrentGroupName();
		Hashtable<String,Object> networkTab = certPanel.editor.mapper.findNetworkTab(groupName, networkName);

		String fullKey = certPanel.getKeyPrefix()+key;

		if (networkTab != null)
		{
			// Each key may hold a single CompoundValue or a Vector of them; both cases are
			// normalized to a Vector so one loop handles either.
			Object objAltName = hTab.get(fullKey+".matchSubjectAlternativeName");
			Object objComName = hTab.get(fullKey+".matchSubject");
			Vector altRules = null;
			Vector comRules = null;
			if (objAltName != null)
			{
				if (objAltName instanceof Vector)
				{
					altRules = (Vector)objAltName;
				}
				else
				{
					altRules = new Vector();
					altRules.add(objAltName);
				}
			}
			certPanel.editor.debugOutln("fullKey:"+fullKey+",altRules size:"+(altRules == null?0:altRules.size()));
			if (objComName != null)
			{
				if (objComName instanceof Vector)
				{
					comRules = (Vector)objComName;
				}
				else
				{
					comRules = new Vector();
					comRules.add(objComName);
				}
			}
			certPanel.editor.debugOutln("fullKey:"+fullKey+",comRules size:"+(comRules == null?0:comRules.size()));
			if (altRules != null)
				for (int i = 0; i < altRules.size(); i++)
				{
					CompoundValue nextRule = (CompoundValue) altRules.get(i);
					certPanel.editor.debugOutln("size:"+altRules.size()+", obj:"+altRules.get(i));
					// The phrases chosen here are what customUnloadAction searches for; any match
					// attribute other than "exactly" is shown as "ends with", e.g. match "exactly"
					// with value host1 gives "Subject Alternative Name exactly matches host1".
					String rule = "Subject Alternative Name "+(nextRule.getAttr("match").equals("exactly")?"exactly matches ":"ends with ")+nextRule.toString();
					certPanel.certRuleList.add(rule);
				}
			if (comRules != null)
				for (int i = 0; i < comRules.size(); i++)
				{
					CompoundValue nextRule = (CompoundValue) comRules.get(i);
					String rule = "Common Name "+(nextRule.getAttr("match").equals("exactly")?"exactly matches ":"ends with ")+nextRule.toString();
					certPanel.certRuleList.add(rule);
				}
			certPanel.lstCertRules.setListData(certPanel.certRuleList);
		}
	}

	public void customUnloadAction(Hashtable hTab)
	{
		CertPanel certPanel = (CertPanel)parentPanel;
		ListModel model = certPanel.lstCertRules.getModel();
		certPanel.editor.debugOutln("number of rules:"+model.getSize());
		Vector<CompoundValue> altNameRules = new Vector<CompoundValue>();
		Vector<CompoundValue> comNameRules = new Vector<CompoundValue>();
		String fullKey = certPanel.getKeyPrefix()+key;
		for (int i = 0; i < model.getSize(); i++)
		{
			String rule = (String) model.getElementAt(i);
			certPanel.editor.debugOutln("rule:"+rule);
			// The "<new>" placeholder entry in the list is not a rule and is skipped.
			if (rule.equals("<new>"))
				continue;
			boolean altName = rule.startsWith("Subject Alternative Name");
			boolean comName = rule.startsWith("Common Name");
			int sameIdx = rule.indexOf("exactly matches");
			int endsIdx = rule.indexOf("ends with");
			// "exactly matches" is tested before "ends with", so a sentence containing both
			// phrases is stored as an exact match.
			if (sameIdx != -1)
			{
				// The +1 skips the space after the phrase: in "Subject Alternative Name exactly
				// matches host1" sameIdx is 25, and 25+15+1=41 yields "host1".
				String ruleValue = rule.substring(sameIdx+"exactly matches".length()+1);
				CompoundValue cRule = new CompoundValue();
				cRule.setAttr("reference", "false");
				cRule.setAttr("match", "exactly");
				cRule.setValue(ruleValue);
				// A sentence starting with neither known prefix builds a rule that is then
				// dropped.
				if (altName)
					altNameRules.add(cRule);
				else
					if (comName)
						comNameRules.add(cRule);
			}
			else
				if (endsIdx != -1)
				{
					// For "Common Name ends with host1", endsIdx is 12 and 12+9+1=22, which yields
					// "host1".
					String ruleValue = rule.substring(endsIdx+"ends with".length()+1);
					CompoundValue cRule = new CompoundValue();
					cRule.setAttr("reference", "false");
					cRule.setAttr("match", "endsWith");
					cRule.setValue(ruleValue);
					if (altName)
						altNameRules.add(cRule);
					else
						if (comName)
							comNameRules.add(cRule);
				}
		}

		NetworksPanel nPane = (NetworksPanel)certPanel.editor.pnlNetworks12;
		String networkName = nPane.getCurrentNetworkName();
		String groupName = nPane.getCurrentGroupName();
		Hashtable<String,Object> networkTab = certPanel.editor.mapper.findNetworkTab(groupName, networkName);
		
		if (networkTab != null)
		{
			// The last dotted segment of fullKey is replaced, so "a.b.serverCert" gives
			// "a.b.anyServerName".
			int ndx = fullKey.lastIndexOf(".");
			String anyServerKey = fullKey.substring(0, ndx) + ".anyServerName";
			// Having rules of either kind removes anyServerName; once both kinds are empty,
			// fullKey is removed and anyServerName is set to an empty string instead.
			if (altNameRules.size() > 0)
			{
				hTab.remove(anyServerKey);
				hTab.put(fullKey+".matchSubjectAlternativeName", altNameRules);
			}
			else
				hTab.remove(fullKey+".matchSubjectAlternativeName");
			if (comNameRules.size() > 0)
			{
				hTab.remove(anyServerKey);
				hTab.put(fullKey+".matchSubject", comNameRules);
			}
			else
				hTab.remove(fullKey+".matchSubject");
			if ((comNameRules.size() == 0) && (altNameRules.size() == 0))
			{
				hTab.remove(fullKey);
				hTab.put(anyServerKey, "");
			}
		}
	}
}
