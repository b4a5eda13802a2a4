package com.cisco.acprofile.Layer2;

import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Base for panels whose controls are mapped to configuration keys through ItemMapper entries. The
 * panel loads values from a hashtable, detects edits against valStore, and writes them back.
 */
public class BaseLoadablePanel extends JPanel  {
	
	/**
	 * Registers this panel in the networks panel's current set and in its parent's sub set before
	 * any field is assigned. Either registration is skipped when that argument is null.
	 */
	public BaseLoadablePanel(NetworksPanel pnl12, BaseLoadablePanel parent, String name, Layer2ProfileEditor ed)	{

		if (pnl12 != null)
			pnl12.currentSet.add(this);
		if (parent != null)
			parent.subSet.add(this);
		this.editor = ed;
		this.panelName = name;
		// valStore holds the values as last loaded or stored. checkPanelDataChange compares the
		// current controls against it.
		this.valStore = new Hashtable();
		this.bChanged = false;
		this.parentPanel = parent;
	}
	
	/**
	 * Create a unique ID composed of the classnames of the parent and this for storing init data 
	 *   per panel
	 * @return Unique parent-class_name-string
	 */
	protected String panelIdCode()	{
		// With no parent panel the id is just this class's canonical name. With a parent, a panel
		// a.C under parent a.P gives "a.P-a.C".
		String uniqueId = "";
		if (this.parentPanel != null)
			uniqueId = this.parentPanel.getClass().getCanonicalName() + "-";
		uniqueId = uniqueId + this.getClass().getCanonicalName();
		
		return uniqueId;
	}
	
	void setElidedTooltips()	{
		this.setAllElided(this);
	}
	
	/**
	 * Walk the given container and assign a tooltip to any label or toggle button whose text
	 *   doesn't fit in the viewable area of the component
	 * @param topPanel - a swing container
	 */
	private void setAllElided(Container topPanel)	{
		
		String sussText = null;
		FontMetrics fm = null;

		Component[] compArray = topPanel.getComponents();
		for (int z=0; z < compArray.length; z++)	{
			JComponent comp = (JComponent) compArray[z];
			
			// Only labels and toggle buttons are checked; other containers are walked recursively
			if (comp instanceof JLabel)	{
				JLabel l = (JLabel) comp;
				sussText = l.getText();
				fm = l.getFontMetrics(l.getFont());
			}
			else if (comp instanceof JToggleButton)	{
				JToggleButton btn = (JToggleButton) comp;
				sussText = btn.getText();
				fm = btn.getFontMetrics(btn.getFont());
			}
			else	{
				if (comp instanceof Container)
					setAllElided((Container) comp);
				continue;
			}
			// Detect if desired width of font is larger than available width
			int widthAvailable = comp.getWidth();
	    	int stringWidth = SwingUtilities.computeStringWidth(fm, sussText);
	    	
			// A tooltip that is already set is kept, and the text is used as a tooltip only when
			// it is wider than the control.
			if (widthAvailable < stringWidth)	{
				System.out.println("ALERT: detection triggered, visual:" + widthAvailable + " actul:" + stringWidth);
				// Only assign a tooltip if it's not already set
				if (comp.getToolTipText() != null)
					System.out.println("WARNING (skipping): tooltip not null for {" + comp.getClass().getName());
				else comp.setToolTipText(sussText);
			}

		}
		return;
	}
	
	public void resetPanel()	{
		return;
	}
	
	/**
	 * The flag is stored as an empty value under panelIdCode() in the current network's tab.
	 * Presence of the key means "keep GUI defaults", and absence means stored data wins. Nothing
	 * happens when there is no networks panel or no tab for the current group and network.
	 */
	protected void useGuiDefaults(boolean bUse)	{

		NetworksPanel pnlNetworks = (NetworksPanel) editor.pnlNetworks12;
		
		if (pnlNetworks == null)
			return;

   		String mediaName = pnlNetworks.getCurrentNetworkName();
		String group = pnlNetworks.getCurrentGroupName();
		Hashtable parent = editor.mapper.findNetworkTab(group, mediaName);

		if (parent == null)
			return;
		
		if (bUse)	// Set it
			parent.put(panelIdCode(), "");
		else		// Remove it
			parent.remove(panelIdCode());
		
		return;
	}

	/**
	 * Reads the same flag that useGuiDefaults writes. It returns false when there is no networks
	 * panel or no tab.
	 */
	private boolean shouldUseGuiDefaults()	{

		NetworksPanel pnlNetworks = (NetworksPanel) editor.pnlNetworks12;
		
		if (pnlNetworks == null)
			return false;

   		String mediaName = pnlNetworks.getCurrentNetworkName();
		String group = pnlNetworks.getCurrentGroupName();
		Hashtable parent = editor.mapper.findNetworkTab(group, mediaName);
		
		if (parent != null)	{
			if (parent.get(panelIdCode()) != null)
				return true;
			return false;
		}
		else
			return false;
	}
	
	/**
	 * loadPanelData takes the data from the dm and populates the viewable elements in the panel according to that
	 *   data; the loaded values are also recorded in valStore for later change detection
	 * @param bNWDevice - false reads from dm.valueStore; true reads from the tab of the current network
	 */
	void loadPanelData(boolean bNWDevice)	{
		
		DataModel dm = editor.dm;
		String sussBase = null;
		String dataReturnedS = null;
		Hashtable parent = null;

		ArrayList<String> removeList = new ArrayList<String>();

		// With bNWDevice true and no tab for the current network, the method returns before any
		// control or valStore entry is touched.
		if (bNWDevice == false)	
			parent = dm.valueStore;
		else	{		// bNWDevice == true
			String netName = ((NetworksPanel) editor.pnlNetworks12).getCurrentNetworkName();
			String group = ((NetworksPanel) editor.pnlNetworks12).getCurrentGroupName();
			parent = editor.mapper.findNetworkTab(group, netName);
			if (parent == null)	// No tab for the current network
				return;
		}
		
		// Keep GUI defaults if they were requested or if this panel has never been stored
		this.bInitLoad = (shouldUseGuiDefaults() || (parent.get("panel.init.0") == null && parent.get("panel.init." + this.panelIdCode()) == null));
		
		// Scan through the list to do the update
		ArrayList<ItemMapper> customLoadUpdateList = new ArrayList<ItemMapper>();
		for (int i=0; i < this.actionArray.size(); i++)	{
			ItemMapper aMap = this.actionArray.get(i);

			// The mapper may have an instance-specific key prefix, so grab it here for the information that will ultimately
			//  be written (the prefix is used on read and write for consistence)
			sussBase = this.getKeyPrefix();

			// Each upLevel strips one trailing segment from the prefix
			for (int z=0; z < aMap.upLevels; z++)	{
				sussBase = this.uplevel(sussBase);
			}

			// Grab the value whose key was supplied originally as a key from the configuration
			Object dataReturnedO = parent.get(sussBase + aMap.key);
		 	dataReturnedS = (dataReturnedO == null) ? null : dataReturnedO.toString();

			editor.debugOutln("loadPanelData:" + sussBase + aMap.key + "," + dataReturnedS);

			// If this mapper is actually represented in the panel (element field will be null otherwise)
			if (aMap.element != null && aMap.bWriteOnly == false)	{

				// storeKey and storeValue default to the key and its raw value. Case 3 redirects
				// them to the aux key.
				String storeKey = sussBase + aMap.key;
				String storeValue = dataReturnedS;
				// Perform the correct transform of the returned data, based on the data type we've been informed of during creation
				switch (aMap.actionType)	{
				
				// Types 0 and 13 select only on the exact text "true". Any other stored value
				// clears the control, except on an initial load with no value, where the GUI
				// default stays.
				case 0:	
				case 13:
					{ 
						if (bInitLoad)
							if (dataReturnedS == null)	// Leave entries without data at their GUI defaults
								break;
						((JToggleButton) aMap.element).setSelected((dataReturnedS != null && dataReturnedS.equals("true"))); 
					}
					break;

				// Type 2 treats the key's presence as selected, whatever its value.
				case 2:
					{
						if (bInitLoad)
							if (dataReturnedS == null)	// Leave entries without data at their GUI defaults
								break;
						((JToggleButton) aMap.element).setSelected((dataReturnedS != null));
					}
					break;

				// A non-empty field is overwritten only by a non-empty stored value. An empty
				// field takes whatever is stored, including null.
				case 1:
				case 4:
					{
						// A non-empty field is kept when there is no stored value to replace it
						String value = (aMap.element instanceof JComboBox) ? (String) ((JComboBox) aMap.element).getSelectedItem() : ((JTextComponent) aMap.element).getText();
						if (value.isEmpty() ||  (dataReturnedS != null && ! dataReturnedS.isEmpty()))		{
							if (aMap.element instanceof JComboBox)
								((JComboBox) aMap.element).setSelectedItem((dataReturnedS));
							else ((JTextComponent)aMap.element).setText(dataReturnedS); 
						}
					}
					break;

				// Type 5 reads auxKeys[0], so a type 5 mapper must have at least one aux key.
				case 5:		
					{
						// Selected if either the key or its aux key is present
						String keyRel1 = sussBase + aMap.auxKeys[0];
						Object o = parent.get(keyRel1);
						String relevantValue = (o == null) ? null : o.toString();
						((JToggleButton) aMap.element).setSelected((dataReturnedS != null || relevantValue != null));
					}
					break;

				// A missing key is recorded in valStore as an empty value under auxKeys[0]. This
				// mirrors what unloadPanelData writes for an unselected type 3 control, so an
				// untouched panel does not show as changed.
				case 3:	// Indicates this field controls the visibility of another based on data
					if (dataReturnedS == null)	{
						storeKey = sussBase + aMap.auxKeys[0];
						storeValue = "";		// When we find a null here, we need to add an empty value in the child key
						if (bInitLoad)
							break;
					}
					((JToggleButton) aMap.element).setSelected((dataReturnedS != null));
					break;

				// Aux keys that are prefixes of this mapper's own key are skipped, so a parent
				// branch is never pruned along with its siblings. The rest are removed only after
				// all mappers have loaded.
				case 6:
					{
						if (bInitLoad && dataReturnedS == null)
							break;
						((JToggleButton) aMap.element).setSelected(dataReturnedS != null);
						// A present key queues its aux keys (other than its own parents) for removal
						if (dataReturnedS != null)	{
							String ownKey = sussBase + aMap.key;
							for (int z=0; z < aMap.auxKeys.length; z++)	{
								String auxKey = sussBase + aMap.auxKeys[z];
								if (! ownKey.startsWith(auxKey))
									removeList.add(auxKey);
							}
						}
					}
					break;

				// Type 9 selects only when the stored value equals auxKeys[0]. Here that aux entry
				// serves as a value, not a key.
				case 9:
					((JToggleButton) aMap.element).setSelected(dataReturnedS != null && dataReturnedS.equals(aMap.auxKeys[0]));
					break;

				// Type 14 is inverted: selected means stored "false". Outside an initial load, a
				// missing value also selects.
				case 14:
					{
						if (bInitLoad)
							if (dataReturnedS == null)	// Leave non-specific entries abstained so they can remain defaults
								break;
						((JToggleButton) aMap.element).setSelected(dataReturnedS == null || dataReturnedS.equals("false"));
					}
					break;

				// Custom mappers read the source table themselves, and their valStore entries are
				// filled in after the loop.
				case 20:
					{
						aMap.customLoadAction(parent);
					}
					break;

				default:
					break;
				
				}	// select(actionType)

				
				// Stick the value into the hashtable so data isn't lost here
				if (aMap.actionType != 20)	{
					if (storeValue != null)
						this.valStore.put(storeKey, storeValue);
				}
				else
					customLoadUpdateList.add(aMap);

			} // if (aMap.element != null && ! aMap.bWriteOnly)		
			
		}

		// Custom mappers sync valStore after all other values have been loaded
		for (int i=0; i < customLoadUpdateList.size(); i++)	{
			ItemMapper cMap = customLoadUpdateList.get(i);
			cMap.customUnloadAction(this.valStore, cMap.isItemActive());
		}
		
		// Each queued key is removed together with every key that starts with it. Prefix matching
		// is plain string matching, so "a.b" also removes "a.bc". Removing through a Hashtable key
		// Enumeration while walking it is tolerated, unlike removal through a fail-fast iterator.
		for (int i=0; i < removeList.size(); i++)	{
			String removeKey = removeList.get(i);
			editor.debugOutln("removeKey:" + removeKey);
			this.valStore.remove(removeKey);

			// Scan the set for a multiptude of keys and remove all whose base matches the supplied removekey
			Enumeration<String> eKeys = this.valStore.keys();
			while (eKeys.hasMoreElements())	{

				String key = eKeys.nextElement();
				if (key.startsWith(removeKey))	{
					editor.debugOutln("removeKey:" + key);
					this.valStore.remove(key);
				}
			}
		}

	}

	/**
	 * checkPanelDataChange() reads all visual elements as dictated by the config of the class (in mapper) it is operating on and 
	 * returns a boolean indicating if they differ from the values recorded in valStore
	 * @return true if a change was detected
	 */
	boolean checkPanelDataChange(boolean bNWDevice)	{
		
		editor.debugOutln("checkPanelDataChange:" + this);
		String sussBase;
		
		CheckedHashtable newSet = new CheckedHashtable();
		newSet.putAll(this.valStore);
		
		ArrayList<String> removeList = new ArrayList<String>();

		for (int i=0; i < this.actionArray.size(); i++)	{
			ItemMapper aMap = this.actionArray.get(i);

			sussBase = this.getKeyPrefix();

			// The mapper may have a specific value for the basekey alteration
			for (int z=0; z < aMap.upLevels; z++)	{
				sussBase = this.uplevel(sussBase);
			}
			
			// A null element skips this branch, and the visibility check that follows then
			// dereferences it, so every mapper reaching that check needs an element.
			if (aMap.element != null && aMap.element.isEnabled() == false)	{				// disabled - don't store, just clear it out
				editor.debugOutln("checkPanelDataChange:" + sussBase + aMap.key + ",removed {disabled}");
				newSet.remove(sussBase + aMap.key);
				if (aMap.actionType == 20)
					 aMap.customUnloadAction(newSet, false);
			}
			else	{
				// Run the visibility checkup
				Container cTest = aMap.element.getParent();
				// A JLayeredPane parent counts as visible here, unlike in unloadPanelData. The
				// walk climbs to the nearest JPanel ancestor, and one must exist or getParent
				// eventually returns null.
				boolean bVisible = (cTest.isVisible() || cTest instanceof JLayeredPane);
				while (cTest instanceof JPanel == false)	{
					cTest = cTest.getParent();
				}
				// A LoadablePanel ancestor counts as visible even when hidden, so controls on a
				// panel that is not showing still take part.
				if ((cTest instanceof LoadablePanel || cTest.isVisible()) && bVisible && aMap.element.isVisible())
					bVisible = true;
				else
					bVisible = false;

				if (bVisible == false)	{
					editor.debugOutln("checkPanelDataChange:" + sussBase + aMap.key + ",removed {invisible}");
					newSet.remove(sussBase + aMap.key);
					if (aMap.actionType == 20)
						 aMap.customUnloadAction(newSet, false);
				}
				else	{			// IF the item does exist and is visible

				editor.debugOut("checkPanelDataChange:" + sussBase + aMap.key);	// Used for debug	
				switch (aMap.actionType)	{
				
				case 20:
					{					
						editor.debugOutln(",custom");
						aMap.customUnloadAction(newSet);
					}
					break;

				case 1:
					if (aMap.element instanceof JComboBox)
						newSet.put(sussBase + aMap.key, ((JComboBox) aMap.element).getSelectedItem());
					else
						newSet.put(sussBase + aMap.key, ((JTextComponent) aMap.element).getText());
					editor.debugOutln("," + ((aMap.element instanceof JComboBox) ? ((JComboBox) aMap.element).getSelectedItem() : ((JTextComponent) aMap.element).getText()));
					break;
					
				// An empty value removes the key here, whereas type 1 stores the empty string.
				case 4:	{		// Empty text removes the key
					String value = (aMap.element instanceof JComboBox) ? (String) ((JComboBox) aMap.element).getSelectedItem() : ((JTextComponent) aMap.element).getText();
					if (value.equals("")) {
						newSet.remove(sussBase + aMap.key);
						editor.debugOutln(",removed (empty)");
					}
					else {
						newSet.put(sussBase + aMap.key, value);
						editor.debugOutln("," + value);
						}
					}
					break;

				// This mirrors the unload rules so that a pass with no edits reproduces valStore.
				case 3:	// Selected stores the key and drops the aux key; otherwise the aux key is set and the key's subtree pruned
					if (((JToggleButton) aMap.element).isSelected())	{
						editor.debugOutln(",<empty>");
						newSet.put(sussBase + aMap.key, "");
						newSet.remove(sussBase + aMap.auxKeys[0]);
					}
					else	{
						editor.debugOutln(",flipped {" + aMap.auxKeys[0] + "} (not selected)");
						newSet.put(sussBase + aMap.auxKeys[0], "");							// Turn on the dependency state
						String keyD1 = sussBase + aMap.key;
						newSet.remove(keyD1);										// Remove the main key
						
						// Clear any data that falls under it  
					    Enumeration<String> enumKeyPrune = newSet.keys();
					    while (enumKeyPrune.hasMoreElements())	{
					    	String key = enumKeyPrune.nextElement();
					        if (key.startsWith(keyD1))
					        {
					        	newSet.remove(key);
					        }
				    	}
					}
					break;

				case 8:
					if (((JToggleButton) aMap.element).isSelected())	{		// if selected

						// An empty default clears the key and its subtree first
						if (aMap.auxKeys[0] != null && aMap.auxKeys[0].isEmpty()) {
							String keyD1 = sussBase + aMap.key;
							newSet.remove(keyD1);

							// Clear any data that falls under it  
							Enumeration<String> enumKeyPrune = newSet.keys();
							while (enumKeyPrune.hasMoreElements())	{
								String key = enumKeyPrune.nextElement();
								if (key.startsWith(keyD1))
									newSet.remove(key);
							}
						}
						// Only apply the default when the value is missing
						if (newSet.get(sussBase + aMap.key) == null)	{
							newSet.put(sussBase + aMap.key, aMap.auxKeys[0]);
							editor.debugOutln(",<default:" + aMap.auxKeys[0] + ">");
						}
					}
					else	{
						editor.debugOutln("<no action>");
					}
					break;
				
				case 5:		
					if (((JToggleButton) aMap.element).isSelected())	{		// if selected
						editor.debugOutln("<no action>");
					}
					else	{		// else leash is not selected
						newSet.remove(sussBase + aMap.key);
						editor.debugOutln(",removed (not selected; aux:" + sussBase + aMap.auxKeys[0]);
						newSet.remove(sussBase + aMap.auxKeys[0]);
					}
					break;

				case 12:		// Always present
					editor.debugOutln(",<empty>");
					newSet.put(sussBase + aMap.key, "");
					break;

				case 6:	// Selected stores the key and queues its aux keys (other than its own parents) for removal
					{
						String keyD1 = sussBase + aMap.key;
						if (((JToggleButton) aMap.element).isSelected())	{
							editor.debugOutln(",<empty>");
							newSet.put(keyD1, "");
							for (int z=0; z < aMap.auxKeys.length; z++)	{
								String auxKey = sussBase + aMap.auxKeys[z];
								if (! keyD1.startsWith(auxKey))
									removeList.add(auxKey);
							}
						}
						else	{
							editor.debugOutln(",removed (not selected)");
							newSet.remove(sussBase + aMap.key);
						}
					}
					break;
					
				case 0:	
					if (((JToggleButton) aMap.element).isSelected())
						newSet.put(sussBase + aMap.key, "true");
					else	{
						newSet.put(sussBase + aMap.key, "false");
					}
					editor.debugOutln((((JToggleButton) aMap.element).isSelected()) ? ", true" : ", false");
					break;

				case 2:	
					if (((JToggleButton) aMap.element).isSelected())	{
						// If it's already in the data and selected, we assume it should keep whatever current value it possesses
							if (newSet.get(sussBase + aMap.key) == null)	{
								editor.debugOutln(",<empty>");
								newSet.put(sussBase + aMap.key, "");
						}
						else
							editor.debugOutln(",<already exists>");
						}
					else	{
						newSet.remove(sussBase + aMap.key);
						editor.debugOutln(",removed (not selected)");
					}				
					break;

				case 7:	// Writes an empty value only if the key is missing
					if (newSet.get(sussBase + aMap.key) == null)	{
						newSet.put(sussBase + aMap.key, "");
						editor.debugOutln(",<empty>");
					} else
						editor.debugOutln("<no action>");
					break;
					
				case 13:
					if (((JToggleButton) aMap.element).isSelected())	{
						newSet.put(sussBase + aMap.key, "true");
						editor.debugOutln(", true");
					}
					else	{
						newSet.remove(sussBase + aMap.key);
						editor.debugOutln(", removed (optional)");
					}
					break;

				case 14:	
					if (((JToggleButton) aMap.element).isSelected())	{
						newSet.put(sussBase + aMap.key, "false");
						editor.debugOutln(", false");
					} else	{
						newSet.put(sussBase + aMap.key, "true");
						editor.debugOutln(", true");
					}
					break;

				case 10:	// Prune the key and everything under it
					{
						String baseKey = sussBase + aMap.key;
						newSet.remove(baseKey);
					    Enumeration<String> enumKeyPrune = newSet.keys();
					    while (enumKeyPrune.hasMoreElements())	{
					    	String key = enumKeyPrune.nextElement();
					        if (key.startsWith(baseKey))	{
					        	newSet.remove(key);
					        }
				    	}
					}
					break;

				case 11:	// Present while not selected
					if (! ((JToggleButton) aMap.element).isSelected())	{
						if (newSet.get(sussBase + aMap.key) == null)	{
							editor.debugOutln(",<empty>");
							newSet.put(sussBase + aMap.key, "");
						}
						else
							editor.debugOutln(",<already exists>");
					}
					break;

				case 9:
					if (((JToggleButton) aMap.element).isSelected())	{
						newSet.put(sussBase + aMap.key, aMap.auxKeys[0]);
						editor.debugOutln(", " + aMap.auxKeys[0]);
					}
					break;

				default:
					editor.debugOutln(",unknown type? " + aMap);
					break;
				}	// select(actionType)
				}
			}
			
		}	// for (int i=0; i < this.actionArray.size(); i++)

		// Queued aux keys are pruned with their subtrees only after all mappers have run, so a
		// later mapper cannot bring them back.
		for (int i=0; i < removeList.size(); i++)	{
			String removeKey = removeList.get(i);
			editor.debugOutln("removeKey:" + removeKey);
			newSet.remove(removeKey);

			// Scan the set for a multiptude of keys and remove all whose base matches the supplied removekey
			Enumeration<String> eKeys = newSet.keys();
			while (eKeys.hasMoreElements())	{

				String key = eKeys.nextElement();
				if (key.startsWith(removeKey))	{
					editor.debugOutln("removeKey:" + key);
					newSet.remove(key);
				}
			}
		}

		boolean bChangeDetected = false;
		Set<String> compareKeySet = this.valStore.keySet();
		Set<String> candidateKeySet = newSet.keySet();
		String[] compareKeyArray = compareKeySet.toArray(new String[compareKeySet.size()]);
		String[] candidateKeyArray = candidateKeySet.toArray(new String[candidateKeySet.size()]);
		editor.debugOutln("Key set sizes:" + compareKeySet.size() + "," + candidateKeySet.size());

		for (int b=0; b < compareKeyArray.length; b++)	{
			editor.debugOutln("valKeys[" + b + "]:" + compareKeyArray[b]);
		}

		for (int b=0; b < candidateKeyArray.length; b++)	{
			editor.debugOutln("compKeys[" + b + "]:" + candidateKeyArray[b]);
		}

		// If the properties list is a different size then it must have changed
		if (compareKeySet.size() != candidateKeySet.size())
			bChangeDetected = true;
		// Same size, so compare the values key by key
		else {
			int i = 0;

			while (i < compareKeySet.size() && bChangeDetected == false)	{
				String s = compareKeyArray[i];
				editor.debugOutln("  Key:" + s + " {" + this.valStore.get(s) + "," + newSet.get(s) + "}");
				// Check if we have the specified key in the current set
				if (this.valStore.get(s) instanceof String)	{
					bChangeDetected = (bChangeDetected || newSet.get(s) == null || ! ((String) this.valStore.get(s)).trim().equals(((String) newSet.get(s)).trim()));
				}
				else if (this.valStore.get(s) instanceof Vector<?>)	{
					Object candidate = newSet.get(s);
					bChangeDetected = (bChangeDetected || ! (candidate instanceof Vector<?>) || ((Vector<?>) this.valStore.get(s)).size() != ((Vector<?>) candidate).size());
				}
				i++;
			}
		}

		return bChangeDetected;
	}

	/**
	 * Writes to the static or network table without updating valStore.
	 */
	void unloadPanelData(boolean relativeProps)	{
		unloadPanelData(relativeProps, false);
	}

	
	/**
	 * This method runs through a list of mappers and unloads their element of a given panel to a specified
	 *   hashtable for storage
	 * @param bRelativeToCurrentNetworkConfig - true stores into the tab of the current network (created if missing);
	 * false stores into dm.valueStore
	 * @param updateValStore - also mirror every change into valStore
	 */
	void unloadPanelData(boolean bRelativeToCurrentNetworkConfig, boolean updateValStore)	{
		
		DataModel dm = editor.dm;		

		Hashtable parentH;
		Hashtable parent = null;
		
		String sussBase = null;
		
		ArrayList<String> removeList = new ArrayList<String>();
		
		// When binding to the current network's config, find its tab or create one
		if (bRelativeToCurrentNetworkConfig)	{
			String networkName = ((NetworksPanel) editor.pnlNetworks12).getCurrentNetworkName();
			String group = ((NetworksPanel) editor.pnlNetworks12).getCurrentGroupName();
			parent = editor.mapper.findNetworkTab(group, networkName);
			if (parent == null)	{	// If there's no existing tab we create one
				if (networkName.isEmpty() || group.isEmpty())	{
					return;
				}
				else	{
					String base = "";
					MediaTypePanel oMT = ((MediaTypePanel) ((NetworksPanel)editor.pnlNetworks12).pnlMediaType);
					// When both media buttons are selected, wired wins because it is checked last.
					// When neither is selected, base stays empty.
					if (oMT.btnWifiMedia.isSelected())
						base =  "wifiNetwork";
					if (oMT.btnWiredMedia.isSelected())
						base =  "wiredNetwork";
					parent = dm.createNetworkStore(base);
					dm.networkStore.add(parent);
					// Store the essential data
					String targetGroup = ((NetworksPanel)editor.pnlNetworks12).getCurrentGroupName();
					Integer groupRaw = editor.mapper.findGroupId(targetGroup);
					parent.put("group", groupRaw);
					parent.put(base + ".displayName", networkName);
				}
				parentH = parent;
			}			
			else	{	// We found the specified NW
				parentH = parent;
			}

		} else	{
			// In the static case the data goes to the value store of the data model
			parentH = dm.valueStore;
		}
		
		// Mark this panel as stored so later loads don't keep GUI defaults for missing entries
		parentH.put("panel.init." + this.panelIdCode(), "");
		// The flag is cleared in the current network's tab. In the static case that can be a
		// different table than parentH.
		this.useGuiDefaults(false);		// Now clear any previously set default flag

		for (int i=0; i < this.actionArray.size(); i++)	{
			ItemMapper aMap = this.actionArray.get(i);

			// The mapper may have an instance-specific key prefix, so grab it here for the information that will ultimately
			//  be written (the prefix is used on read and write for consistence)
			sussBase = this.getKeyPrefix();
			
			// Each upLevel strips one trailing segment from the prefix
			for (int z=0; z < aMap.upLevels; z++)	{
				sussBase = this.uplevel(sussBase);
			}
			
			if (aMap.element != null && aMap.element.isEnabled() == false)	{				// disabled - don't store, just clear it out
				editor.debugOutln("unloadPanelData:" + sussBase + aMap.key + ",removed {disabled}");
				parentH.remove(sussBase + aMap.key);
				if (updateValStore)
					this.valStore.remove(sussBase + aMap.key);
				if (aMap.actionType == 20)	{
					aMap.customUnloadAction(parentH, false);
					if (updateValStore)
						aMap.customUnloadAction(this.valStore, false);
				}
			}
			else	{
				// Run the visibility checkup
				Container cTest = aMap.element.getParent();
				boolean bVisible = cTest.isVisible();
				while (cTest instanceof JPanel == false)	{
					cTest = cTest.getParent();
				}
				if ((cTest instanceof LoadablePanel || cTest.isVisible()) && bVisible && aMap.element.isVisible())
					bVisible = true;
				else
					bVisible = false;

				String baseKey = sussBase + aMap.key;
				if (bVisible == false)	{
					editor.debugOutln("unloadPanelData:" + sussBase + aMap.key + ",removed {invisible}");
					parentH.remove(sussBase + aMap.key);
					if (updateValStore)
						this.valStore.remove(sussBase + aMap.key);
					// The aux key of a hide mapping goes as well
					if (aMap.actionType == 3)	{
						parentH.remove(sussBase + aMap.auxKeys[0]);
						if (updateValStore)
							this.valStore.remove(sussBase + aMap.auxKeys[0]);
					}
					if (aMap.actionType == 20)	{
						aMap.customUnloadAction(parentH, false);
						if (updateValStore)
							aMap.customUnloadAction(this.valStore, false);
					}
				}					// END invisible item processing
					
				else	{				// Begin visible item processing

				editor.debugOut("unloadPanelData:" + sussBase + aMap.key);

				switch (aMap.actionType)	{

				case 20:
					{
						editor.debugOutln(",custom");
						aMap.customUnloadAction(parentH);
						if (updateValStore)
							aMap.customUnloadAction(this.valStore);
					}
					break;
					
				// Only a selected type 10 control prunes. Unselected, it leaves the table as it
				// is.
				case 10:		// Selected prunes the key and everything under it
					if (((JToggleButton) aMap.element).isSelected())	{
						String keyD0 = sussBase + aMap.key;
						parentH.remove(keyD0);
						if (updateValStore)
							this.valStore.remove(keyD0);
						editor.debugOutln(",prune");
					    Enumeration<String> enumKeyClean = parentH.keys();
					    while (enumKeyClean.hasMoreElements())	{
					    	String key = enumKeyClean.nextElement();
					        if (key.startsWith(keyD0))	{
					        	parentH.remove(key);
								if (updateValStore)
									this.valStore.remove(key);
					        }
				    	}
					}
					break;

				case 13:										// Only written while selected
					if (((JToggleButton) aMap.element).isSelected())	{
						editor.debugOutln(", true");
						parentH.put(sussBase + aMap.key, "true");
						if (updateValStore)
							this.valStore.put(sussBase + aMap.key, "true");
					}
					else	{
						editor.debugOutln(", removed (optional)");
						parentH.remove(sussBase + aMap.key);
						if (updateValStore)
							this.valStore.remove(sussBase + aMap.key);
					}
					break;

				case 14:									
					if (((JToggleButton) aMap.element).isSelected())	{
						editor.debugOutln(", false");
						parentH.put(sussBase + aMap.key, "false");
						if (updateValStore)
							this.valStore.put(sussBase + aMap.key, "false");
					} else	{
						editor.debugOutln(", true");
						parentH.put(sussBase + aMap.key, "true");
						if (updateValStore)
							this.valStore.put(sussBase + aMap.key, "true");
					}
					break;

				case 0:	
					if (((JToggleButton) aMap.element).isSelected())	{
						editor.debugOutln(", true");
						parentH.put(sussBase + aMap.key, "true");
						if (updateValStore)
							this.valStore.put(sussBase + aMap.key, "true");
					}
					else	{
						editor.debugOutln(", false");
						parentH.put(sussBase + aMap.key, "false");
						if (updateValStore)
							this.valStore.put(sussBase + aMap.key, "false");
					}
					break;

				case 1:
					{
						String value = (aMap.element instanceof JComboBox) ? (String) ((JComboBox) aMap.element).getSelectedItem() : ((JTextComponent) aMap.element).getText();
						parentH.put(sussBase + aMap.key, value);
						if (updateValStore)
							this.valStore.put(sussBase + aMap.key, value);
						editor.debugOutln("," + value);
					}
					break;

				case 5:		
					if (((JToggleButton) aMap.element).isSelected())	{		// if selected
						editor.debugOutln("<no action>");
					}
					else	{		// else leash is not selected
						editor.debugOutln(",removed (not selected; aux:" + sussBase + aMap.auxKeys[0]);
						parentH.remove(sussBase + aMap.key);
						if (updateValStore)
							this.valStore.remove(sussBase + aMap.key);
						parentH.remove(sussBase + aMap.auxKeys[0]);
						if (updateValStore)
							this.valStore.remove(sussBase + aMap.auxKeys[0]);
					}
					break;

				case 3:	// Selected stores the key and drops the aux key; otherwise the aux key is set and the key's subtree pruned
					if (((JToggleButton) aMap.element).isSelected())	{
						editor.debugOutln(",<empty>");
						parentH.put(sussBase + aMap.key, "");
						if (updateValStore)
							this.valStore.put(sussBase + aMap.key, "");
						parentH.remove(sussBase + aMap.auxKeys[0]);
						if (updateValStore)
							this.valStore.remove(sussBase + aMap.auxKeys[0]);
					}
					else	{
						editor.debugOutln(",flipped {" + aMap.auxKeys[0] + "} (not selected)");
						// The empty aux key marks the dependency as off. The main key and
						// everything starting with it are then cleared.
						String keyD1 = sussBase + aMap.auxKeys[0];
						parentH.put(keyD1, "");		// Put a dependency in here so we know to hide this one
						if (updateValStore)
							this.valStore.put(keyD1, "");
						String keyD0 = sussBase + aMap.key;
						parentH.remove(keyD0);
						if (updateValStore)
							this.valStore.remove(keyD0);
						
						// Clear any data that falls under it  
					    Enumeration<String> enumKeyClean = parentH.keys();
					    while (enumKeyClean.hasMoreElements())	{
					    	String key = enumKeyClean.nextElement();
					        if (key.startsWith(keyD0))	{
					        	parentH.remove(key);
								if (updateValStore)
									this.valStore.remove(key);
					        }
				    	}
					}
					break;

				case 6:	// Selected stores the key and queues its aux keys (other than its own parents) for removal
					{
						String keyD0 = sussBase + aMap.key;
						if (((JToggleButton) aMap.element).isSelected())	{
							editor.debugOutln(",<empty>");
							parentH.put(keyD0, "");
							if (updateValStore)
								this.valStore.put(keyD0, "");
							for (int z=0; z < aMap.auxKeys.length; z++)	{
								String auxKey = sussBase + aMap.auxKeys[z];
								if (! keyD0.startsWith(auxKey))
									removeList.add(auxKey);
							}
						}
						else	{
							editor.debugOutln(",removed (not selected)");
							parentH.remove(keyD0);
							if (updateValStore)
								this.valStore.remove(keyD0);
						}
					}
					break;
					
				case 12:		// Always present
					editor.debugOutln(",<empty>");
					parentH.put(sussBase + aMap.key, "");
					if (updateValStore)
						this.valStore.put(sussBase + aMap.key, "");
					break;
				
				case 2:	
					if (((JToggleButton) aMap.element).isSelected())	{
						// An existing value is kept, because a selected type 2 control only
						// guarantees the key is present.
						if (parentH.get(sussBase + aMap.key) == null)	{
							editor.debugOutln(",<empty>");
							parentH.put(sussBase + aMap.key, "");
							if (updateValStore)
								this.valStore.put(sussBase + aMap.key, "");
						}
							else
							editor.debugOutln(",<already exists>");
					}
					else	{
						editor.debugOutln(",removed (not selected)");
						parentH.remove(sussBase + aMap.key);
						if (updateValStore)
							this.valStore.remove(sussBase + aMap.key);
					}				
					break;

				case 7:		// Writes an empty value only if the key is missing
					if (parentH.get(sussBase + aMap.key) == null)	{
						parentH.put(sussBase + aMap.key, "");
						if (updateValStore)
							this.valStore.put(sussBase + aMap.key, "");
						editor.debugOutln(",<empty>");
					}
					else	{
						editor.debugOutln("<no action>");
					}
					break;

				case 8:	
					if (((JToggleButton) aMap.element).isSelected())	{
						// An empty default clears the key and its subtree first
						if (aMap.auxKeys[0] != null && aMap.auxKeys[0].isEmpty())	{
							String keyD0 = sussBase + aMap.key;
							parentH.remove(keyD0);
							if (updateValStore)
								this.valStore.remove(keyD0);
							// Sweep through the entire child list and locate all of the related keys, then remove				
						    Enumeration<String> dbE = parentH.keys();
						    while (dbE.hasMoreElements())	{
						    	String testKey = dbE.nextElement();
						        if (testKey.startsWith(keyD0))
						        {
						        	parentH.remove(testKey);
									if (updateValStore)
										this.valStore.remove(testKey);
						        }
							}
						}

						
						// After an empty-default wipe this always writes the default. Otherwise
						// existing data is left in place.
						if (parentH.get(sussBase + aMap.key) == null)	{		// If we have a null, put some meat on it
							parentH.put(sussBase + aMap.key, aMap.auxKeys[0]);
							// Put in the default value
							if (updateValStore)
								this.valStore.put(sussBase + aMap.key, aMap.auxKeys[0]);
							editor.debugOutln(",<default:" + aMap.auxKeys[0] + ">");
						}
						// ELSE we already have pre-filled data, so we don't update it 
					}
					else
							editor.debugOutln("<no action>");
					break;

				case 4:	// Empty text removes the key
					String aux = (aMap.element instanceof JComboBox) ? (String) ((JComboBox) aMap.element).getSelectedItem() : ((JTextComponent) aMap.element).getText();
					if (aux.equals("")) {
						parentH.remove(sussBase + aMap.key);
						if (updateValStore)
							this.valStore.remove(sussBase + aMap.key);
						editor.debugOutln(",removed (empty)");
					}
					else {
						parentH.put(sussBase + aMap.key, aux);
						if (updateValStore)
							this.valStore.put(sussBase + aMap.key, aux);
						editor.debugOutln("," + aux);
					}
					break;
					
				case 9:
					if (((JToggleButton) aMap.element).isSelected())	{
						editor.debugOutln(", " + aMap.auxKeys[0]);
						parentH.put(sussBase + aMap.key, aMap.auxKeys[0]);
						if (updateValStore)
							this.valStore.put(sussBase + aMap.key, aMap.auxKeys[0]);
					}
					break;

				case 11:	// Present while not selected
					if (! ((JToggleButton) aMap.element).isSelected())	{
						if (parentH.get(sussBase + aMap.key) == null)	{
							editor.debugOutln(",<empty>");
							parentH.put(sussBase + aMap.key, "");
							if (updateValStore)
								this.valStore.put(sussBase + aMap.key, "");
						}
						else
							editor.debugOutln(",<already exists>");
					}
					break;

				default:
					editor.debugOutln(",unknown type? " + aMap);
					break;
				}	// select(actionType)
				}
			}
			
		}	// for (int i=0; i < this.actionArray.size(); i++)

		// Pruning runs after the loop, and with updateValStore the same keys are also removed from
		// valStore.
		for (int i=0; i < removeList.size(); i++)	{
			String removeKey = removeList.get(i);
			parentH.remove(removeKey);
			if (updateValStore)
				this.valStore.remove(removeKey);

			// Scan the set for a multiptude of keys and remove all whose base matches the supplied removekey
			Enumeration<String> eKeys = parentH.keys();
			while (eKeys.hasMoreElements())	{

				String key = eKeys.nextElement();
				if (key.startsWith(removeKey))	{
					parentH.remove(key);
					if (updateValStore)
						this.valStore.remove(key);
				}
			}
		}

	}

	JComponent addLoadableItem(ItemMapper api)	{
		actionArray.add(api);
		return api.element;
	}

	/**
	 * Strips the last dot segment: "a.b.c" gives "a.b". A string without a dot is returned
	 * unchanged, so extra upLevels stop at the top segment.
	 */
	String uplevel(String inbase)	{
		int index = inbase.lastIndexOf(".");
		if (index == -1)	// No separator - nothing to strip
			return inbase;
		// Otherwise pull the parent
		return inbase.substring(0, index);
	}
	
	String getKeyPrefix()	{	return this.keyPrefix;		}
	void setKeyPrefix(String inPfx)	{	this.keyPrefix = inPfx;		}

	// Registers the verifier for the component and installs it as its InputVerifier and tooltip source
	void addValidator(JComponent testThis, ContentsVerifier cVerifier)		{
		// Stock it so we can iterate through these specific attachments
		this.validateItemList.add(testThis);
		this.validateCheckList.add(cVerifier);
		
		testThis.setInputVerifier(cVerifier);
		testThis.setToolTipText(cVerifier.getToolTips());
	}

	/**
	 * For each item assigned validation, remove highlights, if present
	 */
	void resetHighlights()	{
		for (int i=0; i < this.validateItemList.size(); i++)	{
			JComponent component = this.validateItemList.get(i);
			Container cTest2 = component.getParent();
			while (cTest2 instanceof JPanel == false)	{
				cTest2 = cTest2.getParent();
			}
			
			if (component.isVisible() && component.isEnabled() && (cTest2.isVisible() || cTest2 instanceof LoadablePanel)) {
				
				this.validateCheckList.get(i).unHighlight();
			}
		}		
	}
	
	// Check all visible, enabled validated components in the panel; optionally bring the first failure into view
	
	boolean runValidators(boolean bHighlightFirst)	{
	    
		editor.debugOutln("validating panel:" + bHighlightFirst + "," + this);
		for (int i=0; i < this.validateItemList.size(); i++)	{
			JComponent component = this.validateItemList.get(i);
	
			Container cTest2 = component.getParent();
			while (cTest2 instanceof JPanel == false)	{
				cTest2 = cTest2.getParent();
			}
	
			if (component.isVisible() && component.isEnabled() && (cTest2.isVisible() || cTest2 instanceof LoadablePanel)) {
				ContentsVerifier iV = this.validateCheckList.get(i);
	
				if (iV.verify(component) == false)	{
					if (bHighlightFirst) {
						Container loadable = component.getParent();
						while (loadable instanceof LoadablePanel == false)	{
							loadable = loadable.getParent();		
						}
						BaseLoadablePanel loadablePanel = (BaseLoadablePanel) loadable;
						
						// When the panel cannot be shown under its own name, it is shown under
						// "Networks" instead.
						if (!editor.setTreePanelToView(loadablePanel.panelName, (JPanel)loadable)) {
							editor.setTreePanelToView("Networks", loadablePanel);
						}
	
						component.requestFocusInWindow();		
						iV.highlight();
	
						if (component instanceof JTextField)	{
							((JTextField) component).selectAll();
						}
	
						if (component instanceof JComboBox)	{
							// Re-select the current index to force the combo box to revalidate
							JComboBox<?> combo = (JComboBox) component;
							combo.setSelectedIndex(combo.getSelectedIndex());
						}	// if (component instanceof JComboBox)
					}	// if (bHighlightFirst)
					
					return false;
				}	// if (iV.verify(component) == false)
			}	// isVisible()
		}	// for (int i=0; i < this.validateItemList.size(); i++)
		
		// All checked components passed
		return true;
	}
	
	void dumpValStore()	{
		Object[] keyList1 = this.valStore.keySet().toArray();

		for (int z=0; z < keyList1.length; z++)	{
			editor.debugOutln("valKeys[" + z + "]:" + keyList1[z]);
		}
	}
	
	public String getPanelClassName()	{	return this.getClass().toString();	}


	ArrayList<BaseLoadablePanel> subSet = new ArrayList<BaseLoadablePanel>();			// Records of parent-children for determining update needs
	Layer2ProfileEditor editor = null;
	private String keyPrefix = "";
	private ArrayList<ItemMapper> actionArray = new ArrayList<ItemMapper>();
	private ArrayList<JComponent> verifyList = new ArrayList<JComponent>();
	
	// Components under validation and their matching verifiers
	private ArrayList<JComponent> validateItemList = new ArrayList<JComponent>();
	private ArrayList<ContentsVerifier> validateCheckList = new ArrayList<ContentsVerifier>();
	
	private String panelName = null;
	private boolean bChanged = false;
	protected Hashtable valStore = null;
	/**
	 * Starts true and is recomputed on every load.
	 */
	private boolean bInitLoad = true;	// When true, load() leaves controls without stored data at their GUI defaults
	private BaseLoadablePanel parentPanel = null;

}
