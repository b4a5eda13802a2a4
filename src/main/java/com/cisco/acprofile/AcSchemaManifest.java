package com.cisco.acprofile;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * AcSchemaManifest provides access to the ServiceProfileManifest.xml file
 * which maps service types to description AnyConnect profile filename
 * extensions.  It utilizes the singleton concept so only one instance is
 * used and created throughout the AC Profile Editor.
 * Main Features:
 * 1) Reads the profile manifest.
 * 2) Access data structures to perform lookups to get a services and extensions.
 *
 * //TODO  - put in a better parser - if bad data is presented it should be flagged.
 *         Currently we are using DOM.
 */
public class AcSchemaManifest
{

    //--------------------
    // Class data that follows.
    //--------------------

    private static AcSchemaManifest manifest = null;
    // Maps service types to profile description strings.
    private static HashMap typeMap = new HashMap();
    // Use when running with ASDM servlet
    private static ProfileEditorCtrl control = null;
    // XML tags within the profile manifest.
    private static final String TAG_SERVICE_PROFILES  = "ServiceProfiles";
    private static final String TAG_PROFILE           = "Profile";
    private static final String TAG_SERVICE           = "Service";
    private static final String TAG_FILE_EXT          = "FileExtension";
    private static final String TAG_DESCRIPTION       = "Description";
    private static final String TAG_DER_EXT       	  = "DerivedFileExtension";

    private static final String ATTR_SERVICE_TYPE     = "service-type";

    private static final String LOCAL_MANIFEST_LOCATION = "XMLresources/ServiceProfileManifest.xml";

    // For getServiceTypeValue() private method.
    private enum VALUE_TYPE { valDesc, valExtension, valDerived};

    //--------------------
    // Methods that follow.
    //--------------------

    /**
     * Private - only the singleton will instantiate.
     */
    private AcSchemaManifest() {
    }

    /**
     * Singleton method to return an instance.
     * @return
     */
    public static AcSchemaManifest getInstance()
    {
        // The manifest is assigned before readManifest() runs, so a later call returns the same
        // instance even when reading fails and the default entry is installed instead.
        if (null == manifest)
        {
            manifest = new AcSchemaManifest();
            manifest.readManifest();
        }
        return (manifest);
    }

    /**
     * Singleton method to return an instance.
     * @return
     */
    public static AcSchemaManifest getInstance(ProfileEditorCtrl control)
    {
        if (null == manifest)
        {
            // Only the first caller's control is kept. Once an instance exists, a control passed
            // on a later call is ignored, and the file location chosen on the first read stays in
            // force.
            manifest = new AcSchemaManifest();

            // The singleton can be used by the AnyConnect Profile Editor either as
            // a standalone app or when called as a plug-in from ASDM.
            AcSchemaManifest.control = control;

            manifest.readManifest();
        }
        return (manifest);
    }

    /**
     * For testing.
     */
    public void clearManifest()
    {
        // typeMap is static and shared by every caller. After clearing it, the next accessor that
        // calls readManifest() parses the file again.
        typeMap.clear();
    }

    /**
     * In the event the service profile manifest file is not found, this method will install
     * the example (original) values for the AnyConnect SSL VPN.
     */
    private void setDefaultManifest()
    {
        AcGlobals.debugMsg("AcSchemaManifest.setDefaultManifest() - setting default manifest.");

        // With the default entry only the "user" type resolves. Its derived extension stays null.
        ProfileType pType = new ProfileType();
        pType.type = "user";
        pType.desc = "AnyConnect VPN";
        pType.extension = "xml";

        typeMap.put(pType.type, pType);
    }


    /**
     * Reads and parses the ServiceProfileManifest.xml file into
     * internal data structures.  The file location comes from the
     * ASDM control if present, otherwise a local path is used.
     * @return true if set up success.
     */
    public boolean readManifest()
    {
        // Already read.
        if (typeMap.size() > 0)
        {
            // A non-empty map is treated as fully loaded. The default entry also counts, so after
            // a failed read the file is not tried again until clearManifest() runs.
            return (true);
        }

        try  {

            // Open the manifest file.
            //
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // This makes any DOCTYPE in the manifest a parse error. Such a file falls to the catch
            // block and the default entry is used.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();

            // In the case we are running from ASDM, the control should be non-null,
            // if running as standalone (non-plug-in), then this value will be null.
            File manifest = null;
            // With a control set, a null schema path leaves manifest null, and the default entry
            // is installed without parsing anything.
            if (null != control)
            {
                AcGlobals.debugMsg("AcSchemaManifest.readManifest() - called from ASDM.");
                String schemaPath = control.getSchemaPath("ServiceProfileManifest");
                AcGlobals.debugMsg("AcSchemaManifest.readManifest() <" + schemaPath + ">");
                if (null != schemaPath)
                    manifest = new File(schemaPath);
            }
            else
            {
                // This is a relative path, so it resolves against the process working directory.
                manifest = new File(LOCAL_MANIFEST_LOCATION);
            }
            if (null == manifest)
            {
                AcGlobals.debugMsg("AcSchemaManifest.readManifest() - error opening manifest file.");
                setDefaultManifest();
                return (false);
            }
            Document doc = builder.parse(manifest);

            // Extract the profile types.
            //
            // Get the root element which is ServiceProfiles.  Then find all the Profile entries.
            NodeList serviceList = doc.getElementsByTagName(TAG_SERVICE_PROFILES).item(0).getChildNodes();

            int nodeLength = serviceList.getLength();

            // Clear before each parse.
            typeMap.clear();

            for (int iNode = 0; iNode < nodeLength; iNode++)
            {
                Node child = serviceList.item(iNode);
                // Whitespace text nodes and other elements between entries do not match and are
                // skipped.
                if (TAG_PROFILE.equals(child.getNodeName()))
                {
                    // Need to parse all the service profiles.
                    ProfileType pType = new ProfileType();
                    parseProfile((Element) child, pType);

                    // When two profiles have the same service-type, the later one replaces the
                    // earlier. A profile without the attribute is stored under a null key, and
                    // later such profiles overwrite it.
                    typeMap.put(pType.type, pType);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The map is cleared before the default entry is installed, so entries from a partly
            // parsed file are never mixed in.
            this.clearManifest();
            setDefaultManifest();
            return (false);
        }

        return (true);
    }


    /**
     * Given a node named Profile, this routine breaks out Description,
     * FileExtension, and DerivedFileExtension subnodes and sets these entries into the
     * passed profileType.
     *
     * @param element
     * @param profileType
     */
    private void parseProfile(Element element, ProfileType profileType)
    {
        NodeList fileList = element.getChildNodes();

        // Now extract the value for a type attribute if present. If this is not present, the
        // type value remains unset.
        String stmp = element.getAttribute(ATTR_SERVICE_TYPE);
        // getAttribute returns "" when the attribute is absent, which leaves type null. The stored
        // type is lower-cased, so callers must look it up in lower case.
        if (!stmp.equals(""))
            profileType.type = stmp.toLowerCase();

        // Now go through the child nodes and extract the desired info.
        int nodeLength = fileList.getLength();
        for (int iNode = 0; iNode < nodeLength; iNode++)
        {
            Node child = fileList.item(iNode);

            // If a child tag repeats, the last occurrence wins. Tags that are absent leave their
            // field null.
            if (TAG_FILE_EXT.equals(child.getNodeName()))
            {
                profileType.extension = child.getTextContent();
            }

            if (TAG_DESCRIPTION.equals(child.getNodeName()))
            {
                profileType.desc = child.getTextContent();
            }

            if (TAG_DER_EXT.equals(child.getNodeName()))
            {
                profileType.derived = child.getTextContent();
            }
        }
    }


    /**
     * Used to map a service type to a profile's description and
     * file extension.
     */
    class ProfileType
    {
        String type;
        String desc;
        String extension;
        String derived;
    }



    //--------------------
    // Methods that follow are used to access the manifest data.
    //--------------------

    /**
     * Get a list of available service types represented in the form an array of strings
     * starting with index 0.
     *
     * @return
     */
    public String[] getAvailableServiceTypes()
    {

        // Make sure the values have been read in from the manifest.
        //
        if (null == typeMap  ||  typeMap.size() == 0)
        {
            readManifest();
            if (null == typeMap  ||  typeMap.size() == 0)
            {
                 // A null return here is possible only while the map is empty, because
                 // readManifest() always installs at least the default entry.
                 return ((String[]) null);
            }
        }

        // Add one more unknown.
        String[] serviceTypes = new String[typeMap.size() + 1];

        // HashMap iteration order is unspecified, so the order of the types can differ between
        // runs. Only the trailing "unknown" entry has a fixed place.
        Set set = typeMap.entrySet();
        Iterator i = set.iterator();
        int iType = 0;
        while (i.hasNext())
        {
            Map.Entry me = (Map.Entry) i.next();
            serviceTypes[iType] = (String) me.getKey();
            iType++;
        }
        // iType equals typeMap.size() here, so this fills the one extra slot. For example, 3 types
        // give indexes 0 to 2 from the map and 3 for "unknown".
        serviceTypes[iType] = "unknown";

        return (serviceTypes);
    }


    /**
     * Find the description mapped to a given service type.
     *
     * @param profileType
     * @return
     */
    public String getServiceTypeDescription(String profileType)
    {
        return (getServiceTypeValue(VALUE_TYPE.valDesc, profileType));
    }


    public String getServiceTypeExtension(String profileType)
    {
        return (getServiceTypeValue(VALUE_TYPE.valExtension, profileType));
    }

    public String getServiceTypeDerivedExtension(String profileType)
    {
        return (getServiceTypeValue(VALUE_TYPE.valDerived, profileType));
    }

    /**
     * For the given service type, find the asked for value.
     *
     * @param valueType
     * @param profileType
     * @return
     */
    private String getServiceTypeValue(VALUE_TYPE valueType, String profileType)
    {
        String desc = null;

        // Make sure the values have been read in from the manifest.
        readManifest();

        // The lookup is case-sensitive against the lower-cased keys. An unmatched type gives
        // "unknown" for every kind of value, while a matched entry may still return null.
        Object oDesc = typeMap.get(profileType);
        if (null == oDesc)  {
            desc = "unknown";
        } else {
            ProfileType pType = (ProfileType) oDesc;
            switch (valueType)  {
                case valDesc:
                    desc = pType.desc;
                    break;
                case valExtension:
                    desc = pType.extension;
                    break;
                case valDerived:
                    desc = pType.derived;
                    break;
            }
        }

        return (desc);
    }


    /**
     * Get a table of [service types] and [description].  This table is returned for the
     * UI to populate a 2-D table.  The last row is "unknown" / "Unknown".
     *
     * @return
     */
    public String[][] getServiceTypeDescriptions()
    {

        // This method does not call readManifest() first, so it returns null until some other
        // accessor has loaded the map.
        if (null == typeMap  ||  typeMap.size() == 0)   {
            return ((String[][]) null);
        }

        // Add one more unknown.
        String[][] desc = new String[typeMap.size() + 1][2];

        Set set = typeMap.entrySet();
        Iterator i = set.iterator();
        int iType = 0;
        while (i.hasNext())
        {
            Map.Entry me = (Map.Entry) i.next();
            desc[iType][0] = (String) me.getKey();

            ProfileType pType = (ProfileType) me.getValue();
            desc[iType][1] = pType.desc;

            iType++;
        }

        desc[iType][0] =  "unknown";
        desc[iType][1] = "Unknown";
        return (desc);
    }


    /**
     * Get a table of [service types], [file extension] and [derived file extension].
     * This table is returned for the UI to populate a 2-D table.  The last row is
     * "unknown" / "Unknown" / null.
     *
     * @return
     */
    public String[][] getServiceTypeExtensions()
    {

        // As with the descriptions table, there is no load here. The extension column of the last
        // row holds "Unknown", not an extension.
        if (null == typeMap  ||  typeMap.size() == 0)   {
            return ((String[][]) null);
        }

        // Add one more unknown.
        String[][] desc = new String[typeMap.size() + 1][3];

        Set set = typeMap.entrySet();
        Iterator i = set.iterator();
        int iType = 0;
        while (i.hasNext())
        {
            Map.Entry me = (Map.Entry) i.next();
            desc[iType][0] = (String) me.getKey();

            ProfileType pType = (ProfileType) me.getValue();
            desc[iType][1] = pType.extension;
            desc[iType][2] = pType.derived;

            iType++;
        }

        desc[iType][0] =  "unknown";
        desc[iType][1] = "Unknown";
        desc[iType][2] = null;
        return (desc);
    }


    //--------------------
    // Test code for debugging.
    //--------------------

    public static void testAcSchemaManifest(ProfileEditorCtrl control)
    {
        System.out.println("AcSchemaManifest.testAcSchemaManifest starting --------------------------");

        AcSchemaManifest manifest = AcSchemaManifest.getInstance(control);

        String[] serviceTypes = manifest.getAvailableServiceTypes();
        // getAvailableServiceTypes can return null, which would throw here.
        for (int i = 0; i < serviceTypes.length; i++)
        {
            System.out.println("getAvailableServiceTypes: <" + serviceTypes[i] + ">");
        }

        System.out.println("________________________________");
        System.out.println("");
        System.out.println("getServiceTypeDescription: nam:       " + manifest.getServiceTypeDescription("nam"));
        System.out.println("getServiceTypeDescription: bogus:     " + manifest.getServiceTypeDescription("bogus"));

        System.out.println("________________________________");
        System.out.println("");
        String[][] typeDesc = manifest.getServiceTypeDescriptions();
        for (int i = 0; i < typeDesc.length; i++)
        {
            System.out.println("getServiceTypeDescription: <" + typeDesc[i][0] + "> <" + typeDesc[i][1] + ">");
        }

        System.out.println("________________________________");
        System.out.println("");
        System.out.println("getServiceTypeExtension: nam:      " + manifest.getServiceTypeExtension("nam"));
        System.out.println("getServiceTypeExtension: scansafe: " + manifest.getServiceTypeExtension("scansafe"));
        System.out.println("getServiceTypeExtension: bogus:    " + manifest.getServiceTypeExtension("bogus"));

        System.out.println("________________________________");
        System.out.println("");
        System.out.println("getServiceTypeDerivedExtension: nam:      " + manifest.getServiceTypeDerivedExtension("nam"));
        System.out.println("getServiceTypeDerivedExtension: scansafe: " + manifest.getServiceTypeDerivedExtension("scansafe"));
        System.out.println("getServiceTypeDerivedExtension: bogus:    " + manifest.getServiceTypeDerivedExtension("bogus"));

        System.out.println("________________________________");
        System.out.println("");
        String[][] typeExt = manifest.getServiceTypeExtensions();
        // The loop is bounded by typeDesc.length. Both tables come from the same map size, so the
        // lengths match unless the map changes between the two calls.
        for (int i = 0; i < typeDesc.length; i++)
        {
            System.out.println("getSeviceTypeExtensions: <" + typeExt[i][0] + "> <" + typeExt[i][1] + "> <" + typeExt[i][2] + ">");
        }
    }

}  // End - Class AcSchemaManifest.
