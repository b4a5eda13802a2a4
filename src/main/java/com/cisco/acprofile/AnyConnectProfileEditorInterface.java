/*
 * Declares what a profile editor component must offer beyond AppInterface: Swing panels by name,
 * saving, property-change listeners, an ASDM helper, profile path, name and type setters, schema
 * lookups and service-type queries. The service-type queries match the public accessors of
 * AcSchemaManifest in name, parameters and return type.
 */
package com.cisco.acprofile;

import com.cisco.dminterface.AppInterface;

import java.beans.PropertyChangeListener;
import java.net.URLClassLoader;
import java.util.HashMap;

import javax.swing.JPanel;

public interface AnyConnectProfileEditorInterface extends AppInterface{

  public JPanel getPanel(String name);
  
  public boolean saveAs();
  public boolean save();
  /**
   * All three save forms report success as a boolean, and only this one takes a flag, named
   * silentSave.
   */
  public boolean save(boolean silentSave);
  public void setURLClassLoader(URLClassLoader URLClassLoaderPassed);
  
  public void addPropertyChangeListener(PropertyChangeListener listener);
  public  void removePropertyChangeListener(PropertyChangeListener listener);
  public void setASDMHelper(ASDMHelperForACProfile helper);
  public ASDMHelperForACProfile getASDMHelper();

  /* the path of the profile the UI is working with */
  public void setProfilePath(String path);
  public void setProfileName(String name);
  public void setProfileType(String type);
  
  /* The path of the profile to add to the UI */
  public String openProfilePath(String profileName);
  
  /* the appropriate tag for ASDM help */
  public String  getHelpTag();
  public String  getPluginVersion();
  public String getSchemaFile(String panelName);
  /**
   * Both maps are raw HashMaps, so this interface fixes no key or value types and callers must
   * cast.
   */
  public HashMap getSchemaElementToTypeMap();
  public HashMap getTypeToSchemaMap();
  public String  getProfileXMLSkeleton();
  
  
  /* 
   * Plugin's methods 
   */	
  public String   getProfileXMLSkeleton(String profileType);
  public String[] getAvailableServiceTypes();
  public String   getServiceTypeDescription(String profileType);
  /**
   * AcSchemaManifest's method with this signature returns null when no types are loaded, and
   * otherwise one row per type plus a final unknown row.
   */
  public String[][] getServiceTypeDescriptions();
  public String getServiceTypeExtension(String profileType);
  public String getServiceTypeDerivedExtension(String profileType);
  public String[][] getServiceTypeExtensions();
  public boolean validateProfile(String serviceType);
  public String getProfileType(String profileString);
  public int deriveProfile(String serviceType);
  public int updateVersionForProfile(String profileContent);
  public String[] getWebSecurityTowersFromUrl(String fullServerUrl); 
  /**
   * Overload of openProfilePath that takes a path and a name.
   */
  public String openProfilePath(String path, String name);
  public String getTempProfilePath();

}
