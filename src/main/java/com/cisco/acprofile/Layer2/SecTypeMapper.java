/*
 * Maps the MACsec algorithm list stored in a profile hashtable to the two AES-GCM checkboxes of
 * the security level panel and back. Load and unload both first look up the network tab for the
 * current group and network through the editor's mapper, and return without touching anything when
 * none is found. Load reads key + ".macSec.algorithm" and selects the matching boxes. Unload
 * rebuilds the list from the boxes and then writes or removes three keys together.
 */
package com.cisco.acprofile.Layer2;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

/**
 *
 * Custom mapper that converts the list of MACsec algorithms stored under
 * the key to the matching checkbox settings of the security level panel
 * and back.
 *
 */
public class SecTypeMapper extends ItemMapper {

    public SecTypeMapper(LoadablePanel parentPanel, String key, JComponent component, int userRole) {
        super(parentPanel, key, component, userRole);
    }

    public void customLoadAction(Hashtable h) {
        SecurityLevelPanel securityLevelPanel = (SecurityLevelPanel) parentPanel;
        String networkTabName = ((NetworksPanel) securityLevelPanel.editor.pnlNetworks12).getCurrentNetworkName();
        String groupTabName = ((NetworksPanel) securityLevelPanel.editor.pnlNetworks12).getCurrentGroupName();
        if (securityLevelPanel.editor.mapper.findNetworkTab(groupTabName, networkTabName) == null) {
            return;
        }

        Object tmpAlgorithms = null;

        tmpAlgorithms = h.get(key + ".macSec.algorithm");

        if (tmpAlgorithms != null) {
            Vector<String> algorithms = null;
            // The stored value may be a Vector or a single String; a single value is wrapped in a
            // one-element Vector so one loop handles both shapes.
            if (tmpAlgorithms instanceof Vector) {
                algorithms = (Vector) tmpAlgorithms;
            } else {
                algorithms = new Vector<>();
                algorithms.add((String) tmpAlgorithms);
            }

            if (algorithms != null) {
                for (int i = 0; i < algorithms.size(); i++) {
                    String algorithm = algorithms.get(i);
                    // matches takes a regular expression, but these patterns hold only letters,
                    // digits and '-', so each acts as an exact whole-string comparison. Boxes are
                    // only ever selected here, never cleared, so a box already selected before
                    // loading stays selected.
                    if (algorithm.matches("AES-GCM-128")) {
                        securityLevelPanel.cbxMacSecAesGcm128.setSelected(true);
                    }

                    if (algorithm.matches("AES-GCM-256")) {
                        securityLevelPanel.cbxMacSecAesGcm256.setSelected(true);
                    }
                }
            }

        }
    }

    public void customUnloadAction(Hashtable h) {
        SecurityLevelPanel securityLevelPanel = (SecurityLevelPanel) parentPanel;
        String networkTabName = ((NetworksPanel) securityLevelPanel.editor.pnlNetworks12).getCurrentNetworkName();
        String groupTabName = ((NetworksPanel) securityLevelPanel.editor.pnlNetworks12).getCurrentGroupName();
        if (securityLevelPanel.editor.mapper.findNetworkTab(groupTabName, networkTabName) == null) {
            return;
        }

        Vector<String> algorithms = new Vector<>();

        // A disabled box is skipped even when it is selected, so its value is not written back.
        if (securityLevelPanel.cbxMacSecAesGcm128.isEnabled() && securityLevelPanel.cbxMacSecAesGcm128.isSelected()) {
            algorithms.add("AES-GCM-128");
        }
        if (securityLevelPanel.cbxMacSecAesGcm256.isEnabled() && securityLevelPanel.cbxMacSecAesGcm256.isSelected()) {
            algorithms.add("AES-GCM-256");
        }
        // With no box counted, all three keys are removed. Otherwise the two parent keys get empty
        // strings and the algorithm key gets the Vector; for example, both boxes selected store
        // [AES-GCM-128, AES-GCM-256].
        if (algorithms.isEmpty()) {
            h.remove(key);
            h.remove(key + ".macSec");
            h.remove(key + ".macSec.algorithm");
        } else {
            h.put(key, "");
            h.put(key + ".macSec", "");
            h.put(key + ".macSec.algorithm", algorithms);
        }
    }
}
