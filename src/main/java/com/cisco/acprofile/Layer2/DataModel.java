/*
 * Holds a Layer 2 network profile in memory as flat dotted-key tables and converts it to and from
 * XML. ingestProfile walks a parsed DOM recursively and stores each element under its dotted path
 * in one of three places. valueStore holds global keys, groupStore holds per-group keys (index 0
 * is the Global group made by resetProfile), and networkStore holds per-network keys, where each
 * network records its owning group index under "group". writeProfile reverses the process: it
 * splits keys back into nested Hashtables, hangs networks under their group's subtree, and lets
 * writeOut emit XML, encrypting or inlining file contents as attrKeys or CompoundValue attributes
 * say, then optionally signs the result. resetProfile must run before ingestion so stores and
 * counters start empty.
 */
package com.cisco.acprofile.Layer2;

import com.cisco.acprofile.AcGlobals;
import com.cisco.acprofile.AcProfileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DataModel
{
	/**
	 * Debug dump to standard output; nested Hashtables are printed recursively with a tab added to
	 * the prefix, and any other value is printed after an arrow using its toString.
	 */
	private void printHashTable(Hashtable hTab, String prefix)
	{
        for (Object  key: hTab.keySet()) {
        	System.out.print("\n"+prefix+"key:"+key.toString());
        	Object obj = hTab.get(key);
        	if (obj instanceof Hashtable) {
        		prefix += "\t";
        		printHashTable((Hashtable)obj, prefix);
        	}
        	else System.out.print("->"+obj.toString());
        }
	}
	
	/**
	 * Thin writer over a FileOutputStream that encodes every string as UTF-8; write and close
	 * errors are only logged through AcGlobals.debugMsg and never rethrown, so the only failure a
	 * caller sees is from the constructor.
	 */
	private class ProfWriter
	{
		FileOutputStream fos=null;
		ProfWriter(File fh) throws IOException
		{
			// FileOutputStream(File) creates the file or truncates an existing one, so the profile
			// is rewritten from scratch.
			fos = new FileOutputStream(fh);
		}
		
		void print(String str)
		{
			try {
				if (fos != null)
					fos.write(str.getBytes(Charset.forName("UTF-8")));
			} catch (IOException iex) {
				AcGlobals.debugMsg("ProfWriter internal error");
			}
		}
		
		/**
		 * The text and the "\n" terminator are written as two separate UTF-8 writes; no platform
		 * line separator is used.
		 */
		void println(String str)
		{ try {
			if (fos != null) {
				fos.write(str.getBytes(Charset.forName("UTF-8")));
				fos.write("\n".getBytes(Charset.forName("UTF-8")));
			}
		} catch (IOException iex) {
			AcGlobals.debugMsg("ProfWriter internal error");
		}
		}
		
		void close()
		{
			try {
				if (fos != null)
					fos.close();
			} catch (IOException iex) {
				AcGlobals.debugMsg("EXCEPTION on close");
			}
		}
	}
    /**
     * Name of the built-in group at index 0; writeProfile writes keys of the group with this name
     * under globalNetworks instead of a numbered group.
     */
    public final String GLOBAL_GROUP = "Global";
    /**
     * Marker key put with an empty value into every table that createNetworkStore returns.
     */
    public final String INCOMPLETE = "_Incomplete_";
    /**
     * Network key that writeProfile skips, so it never reaches the XML.
     */
    public final String HASCHANGED = "hasChanged";
    /**
     * A group with this name is left out of the output when it owns no networks and at least one
     * user-defined group exists.
     */
    public static final String MAPPED_DEFAULT_NAME = "Default";
    public static final String EAP_METHODS_PREFIX = "configuration.networkPolicy.allowedEapMethods";
    /**
     * updateAuthenticationPolicy treats the presence of this exact valueStore key as the signal
     * that MACsec settings are in use.
     */
    public static final String WIRED_SECURITY_MODES_PREFIX = "configuration.networkPolicy.allowedWiredSecurityModes.dot1xMacSec";

    /**
     * editor must be assigned before resetProfile, which writes debug output through it. attrKeys
     * is static, so the table of default attributes is built only by the first instance and shared
     * by all later ones; writeOut and its helpers consult it for values stored as plain Strings,
     * which carry no attributes of their own.
     */
    public DataModel(Layer2ProfileEditor editor)
    {       
        this.editor = editor;
        resetProfile();        
        if (null == attrKeys) {

            attrKeys = new Hashtable();

            // Version attributes written on the root configuration element whenever its value is a
            // plain Hashtable.
            Hashtable atts = new Hashtable();
            atts.put("development_version", "8");
            atts.put("major_version", "5");
            atts.put("minor_version", "2");

            // One table instance is shared by several element names, so changing it changes the
            // attributes of all of them; encryptContent="true" makes writeOut encrypt their text.
            Hashtable content = new Hashtable();
            content.put("encryptContent", "true");

            attrKeys.put("configuration", atts);
            attrKeys.put("unprotectedIdentityPattern", content);
            attrKeys.put("protectedIdentityPattern", content);
            attrKeys.put("passwordFromProfile", content);
            attrKeys.put("ascii", content);
            attrKeys.put("hex", content);
            attrKeys.put("secretKey", content);

            // PAC content is both encrypted and a file reference: writeOut reads the named file,
            // Base64-encodes it in contents, then encrypts it.
            Hashtable data = new Hashtable();
            data.put("encryptContent", "true");
            data.put("reference", "true");
            data.put("referencedName", "");
            attrKeys.put("content", data);

            // Certificates are file references without encryption, so the file text is written
            // inline as is.
            Hashtable ref = new Hashtable();
            ref.put("reference", "true");
            attrKeys.put("certificate", ref);
            attrKeys.put("certificateId", ref);
        }
    }
    /**
     * Index 0 is always the Global group, so the first user group sits at index 1; an empty string
     * means only the Global group exists. The cast yields null if that group has no groupName key.
     */
    public String chooseDefaultGroupname()
    {        
        if (null == groupStore || groupStore.size() <= 1)
            return "";
        
        return (String)groupStore.get(1).get("group.groupName");
    }

    /**
     * Returns true at the first network key that ends in a profile password or a static ASCII or
     * hex key; these leaf names (passwordFromProfile, ascii, hex) are all marked encryptContent in
     * attrKeys. It stops at the first match and scans every network only when none is found.
     */
    boolean checkForEncryptedAlertableFields()
    {
        for (int i = 0; i < networkStore.size(); ++i) {
            Enumeration e = networkStore.get(i).keys();
            while (e.hasMoreElements()) {
                String key = (String)e.nextElement();
                if (key.endsWith(".passwordSource.passwordFromProfile")) {
                    return true;
                }
                if (key.endsWith(".keyFromProfile.ascii")) {
                    return true;
                }
                if (key.endsWith(".keyFromProfile.hex")) {
                    return true;
                }
            }
        }
        return false;
    }
      
    /**
     * Loads the bundled default profile into the stores. The resource path comes from
     * AcProfileUtils, built with the editor's controller when an editor exists. The root element
     * is ingested with network and group -1, so top-level keys land in valueStore. Returns false
     * when no path is found or any step throws.
     */
    public boolean loadDefaultValuesFromFile()
    {
        
		// Get the resource path.
		AcProfileUtils apu = null;
		if (null != editor) {
			apu = new AcProfileUtils(editor.getProfileEditorCtrl());
		}
		else {
			apu = new AcProfileUtils(null);
		}
		String sFullPath = apu.getResourceFullPath("NAM_Profile_Default");
		if (null == sFullPath) {
			// Out of luck, we cannot load anything!
			return false;
		}
        File file = new File(sFullPath);
        Document doc;

        try {
        	// Disallow DOCTYPE declarations to prevent XML external entity attacks
        	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        	factory.setFeature ("http://apache.org/xml/features/disallow-doctype-decl" , true);
        	factory.setNamespaceAware(true);
        	DocumentBuilder dBuilder=factory.newDocumentBuilder();

            // The parser reads the stream produced by DecodedInputStream, not the raw file bytes.
            InputStream dinps = new DecodedInputStream(file, editor);
            doc = dBuilder.parse(dinps);
            dinps.close();
            // ingestProfile appends to groupStore and networkStore at nextGroup and nextNetwork,
            // so the stores are reset first; otherwise the defaults would be appended after
            // whatever profile was loaded before.
            resetProfile();
            ingestProfile("", doc.getDocumentElement(), -1, -1);
            // Drops every valueStore key under configuration.Signature, so no signature block from
            // the default file is written back out later.
            clearSubtree(valueStore, "configuration.Signature");
        }
        catch (Exception e) {
        	e.printStackTrace();
            return false;
         }
        
        return true;
    }

    /**
     * Matches by prefix, so any key that merely starts with the given text is removed as well, not
     * only dotted children.
     */
    private void clearSubtree(Hashtable hTab, String key)
    {
        Enumeration e = hTab.keys();
        while (e.hasMoreElements()) {
            String key2 = (String)e.nextElement();
            if (key2.startsWith(key)) {
               hTab.remove(key2);
            }
        }
    }
    /**
     * Builds a new network table seeded with 802.1X timer defaults. wifiNetwork gets
     * auth/held/start/maxStart of 30/60/30/3 and wiredNetwork gets 30/5/3/2. Any other name gets
     * only the INCOMPLETE marker. The keys contain "setting802.1x", whose inner dot writeProfile
     * masks so it is not split.
     */
    public Hashtable createNetworkStore(String whichNetwork)
    {
        Hashtable networkTable = new Hashtable();

        if (whichNetwork.equals("wifiNetwork")) {
            networkTable.put(whichNetwork + ".authenticationNetwork.setting802.1x.authPeriod", "30");
            networkTable.put(whichNetwork + ".authenticationNetwork.setting802.1x.heldPeriod", "60");
            networkTable.put(whichNetwork + ".authenticationNetwork.setting802.1x.startPeriod", "30");
            networkTable.put(whichNetwork + ".authenticationNetwork.setting802.1x.maxStart", "3");
        }

        if (whichNetwork.equals("wiredNetwork")) {
            networkTable.put(whichNetwork + ".authenticationNetwork.setting802.1x.authPeriod", "30");
            networkTable.put(whichNetwork + ".authenticationNetwork.setting802.1x.heldPeriod", "5");
            networkTable.put(whichNetwork + ".authenticationNetwork.setting802.1x.startPeriod", "3");
            networkTable.put(whichNetwork + ".authenticationNetwork.setting802.1x.maxStart", "2");
        }

        networkTable.put(INCOMPLETE, "");
        return(networkTable);
    }

    /**
     * Stores element doc under prefix+nodeName and recurses into its child elements. whichNetwork
     * and whichGroup of -1 mean "not inside a network" and "not inside a group". The returned
     * group index is threaded from sibling to sibling, so a child can redirect later siblings.
     * Example: root configuration gives key "configuration" and child networkPolicy gives
     * "configuration.networkPolicy". Network and group elements restart the prefix at "", so a
     * wifi network's keys begin with "wifiNetwork.".
     */
    public int ingestProfile(String prefix, Element doc, int whichNetwork, int whichGroup)
    {
        Object valueStr = "";
        String keyStr = prefix + doc.getNodeName();

        // Runs only for a globalNetworks element reached with an empty prefix. When a group named
        // Global exists (resetProfile puts one at index 0), whichGroup is redirected to it. The
        // caller then gets back an index other than its placeholder and removes the placeholder,
        // so global networks merge into that group.
        if (keyStr.equals("globalNetworks")) {
            // There may be a pre-existing Global group
            for (int i = 0; i < groupStore.size(); ++i) {
                String gName = (String)groupStore.get(i).get("group.groupName");
                if ((null != gName) && gName.equals(GLOBAL_GROUP)) {
                    whichGroup = i;
                    editor.debugOutln("OVERRIDE: Global networks found during ingestion, groupId:" + whichGroup + ", nextGroup:" + nextGroup);
                    break;
                }
            }

            // A new Global group is appended only when this call arrived with whichGroup -1 and no
            // Global group was found.
            if (-1 == whichGroup) {
                Hashtable hTab = new Hashtable();
                groupStore.add(nextGroup++, hTab);
                hTab.put("group.groupName", GLOBAL_GROUP);
            }

            // Renamed so global-network children are stored as "group.*" keys like any other
            // group; writeProfile maps them back to globalNetworks for the Global group.
            keyStr = "group";
        }

        boolean isDecoded = false;
        String vtext = "";

        // Any attribute turns the value into a CompoundValue. referencedName is not kept as an
        // attribute but captured in vtext. reference="false" marks content that was inlined by
        // writeOut from a referenced file, which is what createAttrs emits for inlined file
        // references.
        NamedNodeMap namedNodeMap = doc.getAttributes();
        if (namedNodeMap.getLength() > 0) {
            CompoundValue cvalue = new CompoundValue();
            for (int i = 0; i < namedNodeMap.getLength(); i++) {
                Node node = namedNodeMap.item(i);
                String name = node.getNodeName();
                String value = node.getNodeValue();
                if (name.equals("reference") && value.equals("false")) {
                    isDecoded = true;
                }
                if (name.equals("referencedName")) {
                    vtext = value;
                }
                else {
                    cvalue.setAttr(name, value);
                }
            }
            valueStr = cvalue;
        }

        // For inlined content, reference is set back to "true" so isFileReference recognises it
        // again on write. With a referencedName, the value becomes that name and the aux store
        // gets a provisional string; the text branch below replaces the aux store with the actual
        // inline text.
        if (isDecoded) {
            CompoundValue cvalue = (CompoundValue)valueStr;
            if (!vtext.isEmpty()) {
                cvalue.setAttr("reference", "true");
                cvalue.setAuxStore(cvalue.toString());
                cvalue.setValue(vtext);
            }
            else {
                cvalue.setAttr("reference", "false");
                cvalue.setAuxStore(cvalue.toString());
            }
        }

        // Only an element whose sole child is a text node (DOM node type 3 is TEXT_NODE) receives
        // a value. Elements with child elements keep "" or their attribute-only CompoundValue.
        if (1 == doc.getChildNodes().getLength()) {
            if (3 == doc.getChildNodes().item(0).getNodeType()) {
                if (valueStr instanceof CompoundValue) {
                    if (isDecoded) {
                        String sText = doc.getChildNodes().item(0).getNodeValue();
                        // Every run of CR and LF characters collapses into a single CR, e.g.
                        // "a\r\nb" and "a\n\nb" both become "a\rb".
                        sText = sText.replaceAll("[\r\n]++", "\r");
                        // With a referenced name, the value keeps the name and the aux store keeps
                        // the inline text, which contents later returns instead of reading the
                        // file. Without a name, the text itself becomes the value.
                        if (!vtext.isEmpty()) {
                            ((CompoundValue)valueStr).setValue(vtext);
                            ((CompoundValue)valueStr).setAuxStore(sText);
                        }
                        else {
                            ((CompoundValue)valueStr).setValue(sText);
                        }                        
                    }
                    else {
                        ((CompoundValue)valueStr).setValue(doc.getChildNodes().item(0).getNodeValue());
                    }
                }
                else {
                    // Only attribute-free values are unescaped; CompoundValue text is stored
                    // exactly as the parser returned it.
                    valueStr = AcProfileUtils.unescapeXml(doc.getChildNodes().item(0).getNodeValue());
                }
            }
        }

        // A network index takes precedence over a group index; a value reaches valueStore only
        // when both are -1.
        if ((-1 == whichNetwork)) {
            if (-1 == whichGroup) {
                valueStore.put(keyStr, valueStr);
                editor.debugOutln("Storing global:" + keyStr + " {" + valueStr + "}");
            }
            else {
                groupStore.get(whichGroup).put(keyStr, valueStr);
                editor.debugOutln("Storing group " + whichGroup + ":" + keyStr + " {" + valueStr + "}");
            }
        }
        else {
            // Repeated elements inside one network accumulate: the first occurrence is stored as
            // is, the second turns the entry into a Vector holding both, and later ones are
            // appended in document order.
            Hashtable networkStoreElement = networkStore.get(whichNetwork);
            if (null == networkStoreElement.get(keyStr)) {
                networkStoreElement.put(keyStr, valueStr);
            }
            else {
                Object tElem = networkStoreElement.get(keyStr);
                if (tElem instanceof Vector) {
                    // Keeps trustedServerPac.content[i] paired with secretKey[i]. Each extra
                    // content appends a null placeholder key, and a real secretKey that follows
                    // replaces that last placeholder. Example, two PACs: c1, k1, c2 makes content
                    // [c1,c2] and secretKey [k1,null]; then k2 makes secretKey [k1,k2].
                    if (keyStr.endsWith("trustedServerPac.secretKey")) {
                    	int last=((Vector)tElem).size()-1;
                    	((Vector)tElem).set(last,valueStr);
                    	
                    }
                    else {
                        ((Vector)tElem).add(valueStr);
                        if (keyStr.endsWith("trustedServerPac.content")) {
                            String keyStr2 = keyStr.replace("trustedServerPac.content", "trustedServerPac.secretKey");

                            ((Vector)networkStoreElement.get(keyStr2)).add(nullSecretKey());                           
                        } 
                    }
                }
                else {
                    Vector v = new Vector();
                    v.add(tElem);
                    v.add(valueStr);
                    networkStoreElement.put(keyStr, v);

                    // When the second PAC content arrives, the secretKey entry becomes a Vector as
                    // well: the existing key, or a placeholder if the first PAC had none, followed
                    // by a placeholder for the new PAC.
                    if (keyStr.endsWith("trustedServerPac.content")) {
                        String keyStr2 = keyStr.replace("trustedServerPac.content", "trustedServerPac.secretKey");

                        Vector v2 = new Vector();
                        Object tElem2 = networkStoreElement.get(keyStr2);
                        if (null != tElem2)  
                            v2.add(tElem2);
                        else v2.add(nullSecretKey());
                        
                        v2.add(nullSecretKey());
                        
                        networkStoreElement.put(keyStr2, v2);
                    }
                }
            }
            editor.debugOutln("Storing network " + whichNetwork + ":" + keyStr + " {" + valueStr + "}");
        }

        // Text, comment and other non-element children are skipped; only elements recurse.
        NodeList nList = doc.getChildNodes();
        editor.debugOutln("Doing childnodes for:" + doc.getNodeName());
        for (int n = 0; n < nList.getLength(); n++) {
            Node node = nList.item(n);

            if (node.getNodeType() != Node.ELEMENT_NODE
            ) {
                continue;
            }

            if (nList.item(n).getNodeName().equals("wiredNetwork")
                ||nList.item(n).getNodeName().equals("wifiNetwork")) {

                // Each network gets its own table at index nextNetwork. The panel.init.0 key is
                // skipped by writeProfile. The group index the recursion returns is stored under
                // "group" as an Integer, which writeProfile casts back. nextNetwork advances only
                // after the recursion.
                Hashtable networkStoreItem = new Hashtable();
                networkStoreItem.put("panel.init.0","");
                networkStore.add(nextNetwork, networkStoreItem);

                whichGroup = ingestProfile("", (Element)nList.item(n), nextNetwork, whichGroup);
                networkStoreItem.put("group", whichGroup);
                
                nextNetwork++;
            } else if (nList.item(n).getNodeName().equals("group")) {
                groupStore.add(nextGroup, new Hashtable());

                if (ingestProfile("", (Element)nList.item(n), whichNetwork, nextGroup) == nextGroup) {
                    nextGroup++;
                }
                else {
                    groupStore.remove(nextGroup);
                }
            }
            else if (nList.item(n).getNodeName().equals("globalNetworks")) {
                groupStore.add(nextGroup, new Hashtable());

                if (ingestProfile("", (Element)nList.item(n), whichNetwork, nextGroup) == nextGroup) {
                    nextGroup++;
                }
                else {
                    groupStore.remove(nextGroup);
                }
            }
            else {
                // Any other element descends with this element's name and a dot appended to the
                // prefix; the returned group index is carried to the next sibling.
                whichGroup = ingestProfile(prefix + doc.getNodeName() + ".", (Element)nList.item(n), whichNetwork, whichGroup);
            }
        }
        
        return(whichGroup);
    }    
    /**
     * Placeholder used only to keep the PAC secretKey Vector aligned with the content Vector;
     * writeOut decides whether to skip it through nullCompoundValue.
     */
    private CompoundValue nullSecretKey()
    {
        CompoundValue cv = new CompoundValue();
        cv.setAttr("encryptContent", "true");
        cv.setValue(null);
        return cv;
    }
    
    /**
     * Debug listing of each entry's type, showing only the last dotted segment of the key. Entries
     * that are Vectors have each element's type listed, and Hashtables recurse with indent+1. The
     * indent is printed once, before the first entry. The full key is also printed when the last
     * segment is trustedServerPac.
     */
    private void dumpNetworkStoreMeta(Hashtable networkStoreElement, int indent)
    {
        for (int i = 0; i < indent; i++) {
            System.out.print("  ");
        }

        Enumeration e = networkStoreElement.keys();
        while (e.hasMoreElements()) {
            String key1 = (String)e.nextElement();

            int nPos = key1.lastIndexOf(".");
            String key = ((-1 == nPos) ? key1 : key1.substring(nPos + 1));

            Object elem = networkStoreElement.get(key1);

            if (key.equals("trustedServerPac")) {
                System.out.println(key1);
            }

            if (elem instanceof String) {
                System.out.println(key + ":String");
            }
            else {
                if (elem instanceof Vector) {
                    System.out.println(key + ":Vector");
                    Vector v = (Vector)elem;
                    for (int i = 0; i < v.size(); i++) {
                        Object elem2 = v.elementAt(i);
                        if (elem2 instanceof String) {
                            System.out.println("  " + key + ":String");
                        }
                        else {
                            if (elem2 instanceof Hashtable) {
                                System.out.println("  " + key + ":Hashtable");
                                dumpNetworkStoreMeta((Hashtable)elem2, indent + 1);
                            }
                            else {
                                if (elem2 instanceof CompoundValue) {
                                    System.out.println("  " + key + ":CompoundValue, value:" + ((CompoundValue)elem2).toString());
                                }
                                else {
                                    if (elem2 instanceof Vector) {
                                        System.out.println("  " + key + "Vector ... UNKNOWN");
                                    }
                                }
                            }
                        }
                    }
                }
                else {
                    if (elem instanceof Hashtable) {
                        System.out.println("" + key + ":Hashtable");
                        dumpNetworkStoreMeta((Hashtable)elem, indent + 1);
                    }
                    else {
                        if (elem instanceof CompoundValue) {
                            System.out.println("" + key + ":CompoundValue, value:" + ((CompoundValue)elem).toString());
                        }
                    }
                }            
            }
        }
        
    }
    
    /**
     * Discards every store and the EAP snapshot, then recreates the Global group at index 0 with
     * group=0. nextGroup starts at 1, so parsed groups never overwrite the Global group, and
     * nextNetwork restarts at 0.
     */
    public void resetProfile()
    {
        editor.debugOutln("DataModel.resetProfile()");

        convertKeys = null;

        valueStore = new Hashtable();
        certFileCache = new Hashtable();
        networkStore = new ArrayList<Hashtable>();
        groupStore = new ArrayList<Hashtable>();

        Hashtable globalGroup = new Hashtable();
        globalGroup.put("group", new Integer(0));
        globalGroup.put("group.groupName", GLOBAL_GROUP);
        groupStore.add(globalGroup);

        nextNetwork = 0;
        nextGroup = 1;        
    }
    
    /**
     * Rebuilds the nested key tree from valueStore, groupStore and networkStore, then writes it as
     * XML. When isSigned is true, the output goes to a temporary file first and is signed into
     * theProfile. If the temporary file cannot be created, the profile is written unsigned
     * straight to theProfile. Returns false when writing or signing fails.
     */
    public boolean writeProfile(File theProfile, boolean isSigned)
    {
        File ftmp = null;
        
        try {
            if (isSigned) {
                // Signed output is first written to a temporary file in the default temp
                // directory; the signer then produces theProfile from it.
                ftmp = File.createTempFile(".unsigned", ".xml");
            }
            else {
                ftmp = theProfile;
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            ftmp = theProfile;
        }

        // configGroup is the root of the rebuilt tree. networks points at its
        // configuration.networks node, which is created lazily when the first group is written.
        Hashtable configGroup = new Hashtable();
        Hashtable networks = null;

        Enumeration e = valueStore.keys();

        while (e.hasMoreElements()) {
            String fullKey = (String)e.nextElement();

            // The dot inside 802.1x is masked as $ so the tokenizer below does not split that
            // segment.
            fullKey = fullKey.replace("settings802.1x", "settings802$1x");

            if (fullKey.startsWith("panel.init.")) {
                continue;
            }

            // Every token except the last becomes a nested Hashtable, e.g.
            // "configuration.networkPolicy.fipsMode" becomes
            // configGroup[configuration][networkPolicy][fipsMode]. A non-Hashtable met on the way
            // is replaced by a subtree. A leaf is stored only if its slot is still empty, so when
            // a key is both a value and the prefix of other keys, the subtree wins.
            StringTokenizer strt = new StringTokenizer(fullKey, ".");
            Hashtable context = configGroup;
            Object subNet;
            int nTokens = strt.countTokens();
            for (int i = 1; i < nTokens; i++) {
                String nxt = strt.nextToken();
                subNet = context.get(nxt);
                if ((null == subNet) || !(subNet instanceof Hashtable)) {
                    subNet = new Hashtable();
                    context.put(nxt, subNet);
                }
                context = (Hashtable)subNet;
            }
            String k = strt.nextToken();

            if (null == context.get(k)) {
                context.put(k, valueStore.get(fullKey));
            }
        }

        // Maps each group index to the output subtree that represents that group, so the network
        // pass can attach networks to it.
        ArrayList tempGroupStore = new ArrayList(groupStore.size());
        editor.debugOutln("NUMBER OF GROUPS:" + groupStore.size());
        // Counts user-defined groups, i.e. groups whose name is neither Global nor Default; only
        // this count decides whether an empty Default group is dropped.
        int nGroups = 0;
        for (int nGroup = 0; nGroup < groupStore.size(); ++nGroup) {
            String gname = (String)groupStore.get(nGroup).get("group.groupName");
            if ((null != gname) && !gname.equals(GLOBAL_GROUP) && !gname.equals(MAPPED_DEFAULT_NAME)) {
                ++nGroups;
            }
        }        
        editor.debugOutln("NUMBER OF nonbuiltin GROUPS:" + nGroups);

        boolean omitDefault = false;
        for (int nGroup = 0; nGroup < groupStore.size(); ++nGroup) {
            Hashtable subConfigGroup = groupStore.get(nGroup);

            boolean hasNetworks = false;
            // A group has networks when any network's stored group index equals its position in
            // groupStore.
            for (int nNetwork = 0; nNetwork < networkStore.size(); ++nNetwork) {
                if (nGroup == ((Integer)networkStore.get(nNetwork).get("group")).intValue()) {
                    hasNetworks = true;
                    break;
                }
            }

            // Example: groups [Global, Default, Office] with no network in Default gives
            // nGroups=1, so Default is skipped. An empty table still takes its slot in
            // tempGroupStore so later indices stay aligned. omitDefault stays true for the
            // remaining groups, so the explanatory comment is set each time.
            if (!hasNetworks && ((String)subConfigGroup.get("group.groupName")).equals(MAPPED_DEFAULT_NAME) && (0 < nGroups)) {
                omitDefault = true;
                tempGroupStore.add(nGroup, new Hashtable());
                
                continue;
            }
            // The Global group's keys are rewritten below: its groupName is dropped and "group"
            // prefixes become "globalNetworks".
            boolean isGlobalGroup = ((String)subConfigGroup.get("group.groupName")).equals(GLOBAL_GROUP);

            editor.debugOutln("Global Networks? :" + isGlobalGroup + "," + (String)subConfigGroup.get("group.groupName"));
            // The networks node is reused when valueStore already created configuration.networks
            // as a Hashtable, otherwise it is created once here.
            if (null == networks) {
                Object config = configGroup.get("configuration");
                if ((null == config) || !(config instanceof Hashtable)) {
                    config = new Hashtable();
                    configGroup.put("configuration", config);
                }

                Object net = ((Hashtable)config).get("networks");
                if ((null == net) || !(net instanceof Hashtable)) {
                    net = new Hashtable();
                    ((Hashtable)config).put("networks", net);
                }

                networks = (Hashtable)net;
            }

            if (omitDefault) {
                // writeOut removes this key before ordering the children and prints it as an XML
                // comment at the top of the networks element.
                networks.put("_COMMENT", "The Default group will not be written if it contains no networks and at least one user-defined group exists");
            }

            Enumeration fullKeys = groupStore.get(nGroup).keys();
            // Each group's subtree gets a distinct key, e.g. group 2 becomes "group2", so several
            // groups can coexist in one Hashtable. writeOut prints every such key as a plain group
            // element, and networksSortedKeys orders them by number.
            String groupNameId = "group" + nGroup;
            while (fullKeys.hasMoreElements()) {
                String fullKey = (String)fullKeys.nextElement();

                if (isGlobalGroup) {
                    if (fullKey.endsWith(".groupName")) {
                        continue;
                    }
                    else {
                        if (fullKey.equals("group")) {
                            fullKey = "globalNetworks";
                        }
                        else {
                            fullKey = fullKey.replace("group.", "globalNetworks.");
                        }
                    }
                }

                StringTokenizer strt = new StringTokenizer(fullKey, ".");
                Hashtable context = networks;
                Object subNet;
                int nTokens = strt.countTokens();
                for (int i = 1; i < nTokens; i++) {
                    String nxt = strt.nextToken();                    
                    if (nxt.equals("group")) {                        
                        nxt = groupNameId;
                    }

                    subNet = context.get(nxt);
                    if ((null == subNet) || !(subNet instanceof Hashtable)) {
                        subNet = new Hashtable();
                        context.put(nxt, subNet);
                    }
                    context = (Hashtable)subNet;
                }
                String k = strt.nextToken();

                // The node for the group itself, reached through its own "group" or
                // "globalNetworks" key, is recorded in tempGroupStore as this group's subtree.
                // Because the slot then holds a Hashtable, the check below never replaces it with
                // the group element's own value.
                if (k.equals("group")) {
                    k = groupNameId;
                    subNet = context.get(k);
                    if ((null == subNet) || !(subNet instanceof Hashtable)) {
                        subNet = new Hashtable();
                        context.put(k, subNet);
                    }

                    tempGroupStore.add(nGroup, (Hashtable)subNet);
                }
                else {
                    if (k.equals("globalNetworks")) {
                        subNet = context.get(k);
                        if ((null == subNet) || !(subNet instanceof Hashtable)) {
                            subNet = new Hashtable();
                            context.put(k, subNet);
                        }

                        tempGroupStore.add(nGroup, (Hashtable)subNet);
                    }
                }

                // Leaves are stored only into empty slots and only when the group actually holds a
                // value for the original key.
                if ((null == context.get(k)) && (null != groupStore.get(nGroup).get(fullKey))) {
                    context.put(k, groupStore.get(nGroup).get(fullKey));
                }
            }
        }

        // Networks
        int nWiredTotal = 0;
        int nWifiTotal = 0;
        // Networks are placed in store order. isNewNetwork compares the 1-based network number
        // with the count of networks already started. Example: for network 0 the first key finds 1
        // versus 0 and starts a new table, raising the count to 1; its later keys find 1 versus 1
        // and reuse the last table. This assumes each network contributes at least one written
        // key.
        for (int nNetwork = 0; nNetwork < networkStore.size(); ++nNetwork) {
            Enumeration fullKeys = networkStore.get(nNetwork).keys();
            Integer gId = (Integer)networkStore.get(nNetwork).get("group");
            editor.debugOutln("THE GROUPID IS:" + gId);
            while (fullKeys.hasMoreElements()) {
                String fullKey = (String)fullKeys.nextElement();

                // Bookkeeping keys are never written: the empty key, panel.init.* placeholders,
                // the group index and the change flag.
                if (fullKey.equals("")
                || fullKey.startsWith("panel.init.")
                || fullKey.equals("group")
                || fullKey.equals(HASCHANGED)) {
                    continue;
                }
                String treeKey = fullKey.replace("setting802.1x", "setting802$1x");

                StringTokenizer strt = new StringTokenizer(treeKey, ".");
                // gId comes from the network's "group" Integer, so every network must name a group
                // index that has an entry in tempGroupStore.
                Hashtable subConfigGroup = (Hashtable)tempGroupStore.get(gId);
                
                Vector wiredGroup;
                // A group's existing Vectors of wired and wifi networks are reused, so several
                // networks of one type become repeated sibling elements; a new Vector is stored
                // into the group only when its first network is added.
                Object wireTemp = subConfigGroup.get("wiredNetwork");
                if (null != wireTemp && wireTemp instanceof Vector) wiredGroup = (Vector)wireTemp;
                else wiredGroup = null;
                if (null == wiredGroup) wiredGroup = new Vector();
                Vector wifiGroup;
                wireTemp = subConfigGroup.get("wifiNetwork");
                if (null != wireTemp && wireTemp instanceof Vector) wifiGroup = (Vector)wireTemp;
                else wifiGroup = null;
                if (null == wifiGroup) wifiGroup = new Vector();
                Hashtable context = subConfigGroup;
                Object subNet;
                int nTokens = strt.countTokens();
                for (int i = 1; i < nTokens; i++) {
                    String nxt = strt.nextToken();
                    // The masked 802.1x segment is restored for each path token here and for the
                    // leaf name below, so the XML uses the original element names.
                    nxt = nxt.replace("setting802$1x", "setting802.1x");                   
                    int nNetworkItem = nNetwork + 1;
                    boolean isNewNetwork = ((nNetworkItem - (nWiredTotal + nWifiTotal)) != 0);
                    if (nxt.equals("wifiNetwork")) {
                        if (isNewNetwork) {
                            if (wifiGroup.size() == 0) {
                                subConfigGroup.put("wifiNetwork", wifiGroup);
                            }
                            context = new Hashtable();
                            wifiGroup.add(context);

                            nWifiTotal++;
                        }
                        else {
                            if (wifiGroup.size() > 0) {
                                context = (Hashtable)(wifiGroup.get(wifiGroup.size() - 1));
                            }
                            else {
                                context = new Hashtable();
                            }
                        }
                    }           
                    else {
                        if (nxt.equals("wiredNetwork")) {
                            editor.debugOutln("nWiredTotal,nWifiTotal,nth:" + nWiredTotal + "," + nWifiTotal + "," + nNetworkItem + "{" + isNewNetwork + "}");
                            if (isNewNetwork) {
                                if (wiredGroup.size() == 0) {
                                    subConfigGroup.put("wiredNetwork", wiredGroup);
                                }
                                context = new Hashtable();
                                wiredGroup.add(context);

                                nWiredTotal++;
                            }
                            else {
                                if (wiredGroup.size() > 0) {
                                    context = (Hashtable)(wiredGroup.get(wiredGroup.size() - 1));
                                }
                                else {
                                    context = new Hashtable();
                                }
                            }
                        }           
                        else {
                            subNet = context.get(nxt);
                            if ((null == subNet) || !(subNet instanceof Hashtable)) {
                                subNet = new Hashtable();
                                context.put(nxt, subNet);
                            }
                            context = (Hashtable)subNet;
                        }
                    }
                }
                String k = strt.nextToken();
                k = k.replace("setting802$1x", "setting802.1x");

                // As for global keys, a leaf is written only into an empty slot, so an existing
                // subtree is never overwritten by a value.
                if (null == context.get(k)) {
                    context.put(k, networkStore.get(nNetwork).get(fullKey));
                }
            }
        }

        try {
            ProfWriter profWriter;
            profWriter = new ProfWriter(ftmp);
            // The XML declaration names UTF-8, which matches the encoding ProfWriter always uses.
            profWriter.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            writeOut("", configGroup, 0, profWriter);
            profWriter.close();

            // The identity check is true only when a temporary file was created; if temp-file
            // creation failed, ftmp is theProfile and the unsigned output is left in place.
            if (ftmp != theProfile) {
                L2Sign l2sign = new L2Sign(editor);
                // The unsigned temporary file is removed when the JVM exits, not right after
                // signing.
                ftmp.deleteOnExit();
                if (!l2sign.sign(ftmp, theProfile)) {
                    showErrorPopup("Unable to sign and write the profile.", null);
                    return false;
                }
            }
            return true;
        }
        catch (Exception ex) {
           showErrorPopup("Unable to write the profile.", ex);
           return false;
        }
    }

    /**
     * Shows a modal error dialog with no parent window, appending the exception message on a new
     * line when an exception is given.
     */
    private void showErrorPopup(String message, Exception ex)
    {
        if (null != ex) {
            message += "\n" + ex.getMessage();
        }

        JOptionPane.showMessageDialog(null, message, "Profile Write Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Deletes valueStore keys under each prunedKeys prefix and network keys under each
     * prunedNetworkKeys prefix. With convertAll, top-level EAP methods become tunneled methods:
     * GTC goes to FAST and PEAP, TLS to FAST and PEAP, and MSCHAPv2 to FAST, PEAP and TTLS, with
     * PAP always added to TTLS. MD5, GTC and MSCHAPv2 are then removed from the top level, while
     * TLS stays.
     */
    public void pruneOlderVersions(boolean convertAll)
    {
        for (int i = 0; i < prunedKeys.length; ++i) {
            String pruneKeyStr = prunedKeys[i];

            Enumeration e2 = valueStore.keys();
            while (e2.hasMoreElements()) {
                String key = (String)e2.nextElement();

                if (key.startsWith(pruneKeyStr)) {
                    valueStore.remove(key);
                }
            }
        }

        for (int i = 0; i < prunedNetworkKeys.length; ++i) {
            String pruneKeyStr = prunedNetworkKeys[i];

            for (int nNw = 0; nNw < networkStore.size(); ++nNw) {
                Enumeration e2 = networkStore.get(nNw).keys();
                while (e2.hasMoreElements()) {
                    String key = (String)e2.nextElement();

                    if (key.startsWith(pruneKeyStr)) {
                        networkStore.get(nNw).remove(key);
                    }
                }
            }
        }

        if (convertAll) {
            // Presence is checked before any removal below, because the removals delete the very
            // keys being tested.
            boolean haveEapGtc = null != valueStore.get("configuration.networkPolicy.allowedEapMethods.eapGtc");
            boolean haveEapTls = null != valueStore.get("configuration.networkPolicy.allowedEapMethods.eapTls");
            boolean haveEapMschapv2 = null != valueStore.get("configuration.networkPolicy.allowedEapMethods.eapMschapv2");

            if (haveEapGtc) {
                valueStore.put("configuration.networkPolicy.allowedEapMethods.eapFast.allowedTunneledMethods.eapGtc", "");
                valueStore.put("configuration.networkPolicy.allowedEapMethods.eapPeap.allowedTunneledMethods.eapGtc", "");
            }

            if (haveEapTls) {
                valueStore.put("configuration.networkPolicy.allowedEapMethods.eapFast.allowedTunneledMethods.eapTls", "");
                valueStore.put("configuration.networkPolicy.allowedEapMethods.eapPeap.allowedTunneledMethods.eapTls", "");
            }

            if (haveEapMschapv2) {
                valueStore.put("configuration.networkPolicy.allowedEapMethods.eapFast.allowedTunneledMethods.eapMschapv2", "");
                valueStore.put("configuration.networkPolicy.allowedEapMethods.eapPeap.allowedTunneledMethods.eapMschapv2", "");
                valueStore.put("configuration.networkPolicy.allowedEapMethods.eapTtls.allowedTunneledMethods.eapMschapv2", "");
            }

            valueStore.remove("configuration.networkPolicy.allowedEapMethods.eapMd5");
            valueStore.remove("configuration.networkPolicy.allowedEapMethods.eapGtc");
            valueStore.remove("configuration.networkPolicy.allowedEapMethods.eapMschapv2");

            valueStore.put("configuration.networkPolicy.allowedEapMethods.eapTtls.allowedTunneledMethods.pap", "");
        }
    }

    /**
     * Acts only when the dot1xMacSec key exists. If no key starts with the aesGcm128 or aesGcm256
     * cipher path, both ciphers are added as empty flags. If either one is present, nothing
     * changes.
     */
    public void updateAuthenticationPolicy()
    {
        boolean foundAuthPolicy = false;

        if (valueStore.get(WIRED_SECURITY_MODES_PREFIX) != null) {
            Enumeration e = valueStore.keys();
            while (e.hasMoreElements()) {
                String fullKey = (String)e.nextElement();

                if (fullKey.startsWith("configuration.networkPolicy.allowedWiredSecurityModes.dot1xMacSec.macsecCipher.aesGcm128")) {
                    foundAuthPolicy = true;
                }                
                if (fullKey.startsWith("configuration.networkPolicy.allowedWiredSecurityModes.dot1xMacSec.macsecCipher.aesGcm256")) {
                    foundAuthPolicy = true;
                }                    
            }

            if (!foundAuthPolicy) {
                AcGlobals.debugMsg("convert MACsec auth policy");
                valueStore.put("configuration.networkPolicy.allowedWiredSecurityModes.dot1xMacSec.macsecCipher.aesGcm128", "");
                valueStore.put("configuration.networkPolicy.allowedWiredSecurityModes.dot1xMacSec.macsecCipher.aesGcm256", "");
            }              
        }
    }

    /**
     * Replaces any earlier snapshot with the current allowedEapMethods.* entries. The Hashtable
     * holds the same value objects as valueStore, and resetProfile sets the snapshot back to null.
     */
    void saveAllowedEapMethods()
    {
        convertKeys = new Hashtable();

        Enumeration e = valueStore.keys();
        while (e.hasMoreElements()) {
            String key = (String)e.nextElement();
            if (key.startsWith("configuration.networkPolicy.allowedEapMethods.")) {
                convertKeys.put(key, valueStore.get(key));
            }
        }
    }
    
    /**
     * Recursively prints keyHash as XML at the given indent, one space per level. keyStart is the
     * parent element name and selects the child order: numbered groups under networks, configKeys
     * order elsewhere. Keys are mapped to element names first, so "wifiNetwork…" becomes
     * wifiNetwork and "group2" becomes group, while groupName keeps its name. A key that is
     * exactly "group" is not printed.
     */
    void writeOut(String keyStart, Hashtable keyHash, int indent, ProfWriter pr)
    {
        String comment = (String)keyHash.get("_COMMENT");
        if (null != comment) {
            // The comment is removed before sorting, so networksSortedKeys only sees group and
            // globalNetworks keys.
            keyHash.remove("_COMMENT");
            for (int i = 0; i < indent; ++i) {
                pr.print(" ");
            }

            pr.println("<!-- " + comment + " -->");
        }
        ArrayList keyArray;
        if (keyStart.equals("networks")) keyArray = networksSortedKeys(keyHash);
        else keyArray = sortedKeys(keyHash);
        for (int i = 0; i < keyArray.size(); ++i) {
            
            String fullKey = (String)keyArray.get(i);
            
            Object elem = keyHash.get(fullKey);
            editor.debugOutln("=====> writeOut object class{" + fullKey + "}:" +
                elem.getClass().getName());

            if (!fullKey.equals("group")) {
                if (fullKey.startsWith("wifiNetwork")) {
                    fullKey = "wifiNetwork";
                }
                if (fullKey.startsWith("wiredNetwork")) {
                    fullKey = "wiredNetwork";
                }
                if (fullKey.startsWith("group") && !fullKey.equals("groupName")) {
                    fullKey = "group";
                }

                boolean haveClosing = false;
                // A Hashtable becomes an element with attributes looked up by name in attrKeys,
                // followed by its recursively written children and a closing tag.
                if (elem instanceof Hashtable) {
                    for (int j = 0; j < indent; ++j) {
                        pr.print(" ");
                    }
                    pr.println("<" + fullKey + createAttrs(fullKey, elem, false) + ">");
                    writeOut(fullKey, (Hashtable)elem, indent + 1, pr);
                    haveClosing = true;
                }
                else {
                    // Single values are wrapped in a one-element Vector, so stored repeats (PAC
                    // lists, lists of network tables) print as sibling elements sharing one tag. A
                    // Hashtable inside the Vector gets its own opening tag, children and closing
                    // tag.
                    if (null != elem) {
                    	Vector fullValues=null;
                    	if(!(elem instanceof Vector)){
                    		fullValues = new Vector();
                    		fullValues.add(elem);
                    	}
                        else {
                        	fullValues = (Vector)elem;
                        }
                    	for (int l = 0; l < fullValues.size(); l++) {
                    	
                    	Object fullValue = fullValues.get(l) ;
                    	for (int j = 0; j < indent; ++j) {
                            pr.print(" ");
                        }

                        if (fullValue instanceof Hashtable) {
                            pr.println("<" + fullKey + createAttrs(fullKey, elem, false) + ">");
                            writeOut(fullKey, (Hashtable)fullValue, indent + 1, pr);
                            haveClosing = true;
                        }
                        else {
                            // An empty String is a flag element and prints self-closing, e.g. an
                            // empty eapTls value gives <eapTls/>.
                            if (fullValue instanceof String && ((String)fullValue).equals("")) {
                                pr.println("<" + fullKey + "/>");
                            }
                            else {
                                // CompoundValues reporting a null value, such as the PAC secretKey
                                // placeholders, are written not at all.
                                if (!nullCompoundValue(fullValue)) {
                                    // For file references, cvalue is treated as the file name.
                                    // contents returns the stored inline text if any, otherwise
                                    // the file's text, or Base64 for PAC content. The attributes
                                    // are written with isFileReference true, so a plain value is
                                    // marked as inlined and keeps its referenced name.
                                    if (isFileReference(fullKey, fullValue)) {
						String cvalue = "";
						if (fullValue instanceof CompoundValue) {
							cvalue = fullValue.toString();
						}
						else {
							cvalue = (String)fullValue;
						}
						if (isEncryptable(fullKey, fullValue)) {
                                            pr.println("<" + fullKey + createAttrs(fullKey, fullValue, true) + ">" + wrapXmlEncTags(encryptValue(contents(fullKey, cvalue, fullValue))) + "</" + fullKey + ">");
                                        }
                                        else {
                                            String cmembers = new String(contents(fullKey, cvalue, fullValue).getBytes(Charset.forName("UTF-8")));

                                            pr.println("<" + fullKey + createAttrs(fullKey, fullValue, true) + ">" + cmembers + "</" + fullKey + ">");
                                        }
                                    }
                                    else {
                                        // Ordinary values are either encrypted and wrapped in the
                                        // encryption tags, or XML-escaped and written as element
                                        // text.
                                        if (isEncryptable(fullKey, fullValue)) {
                                            pr.println("<" + fullKey + createAttrs(fullKey, fullValue, false) + ">" + wrapXmlEncTags(encryptValue(fullValue)) + "</" + fullKey + ">");
                                        }
                                        else {
                                            String cvalue = new String(AcProfileUtils.escapeXml(fullValue.toString()).getBytes(Charset.forName("UTF-8")),Charset.forName("UTF-8"));
                                            pr.print("<" + fullKey + createAttrs(fullKey, fullValue,false) + ">");
                                            pr.print(cvalue);
                                            pr.println("</" + fullKey + ">");
                                        
                                        }
                                        
                                    
                                    }
                                }
                            }
                        }
                        // Each Hashtable entry of a Vector is closed right after its children, so
                        // every repeated network or subtree is a complete element.
                        if (haveClosing) {
                            for (int j = 0; j < indent; ++j) {
                                pr.print(" ");
                            }
                            pr.println("</" + fullKey + ">");
                            haveClosing = false;  
                        }
                    }
                    }
                }                     
                if (haveClosing) {
                    for (int j = 0; j < indent; ++j) {
                        pr.print(" ");
                    }
                    pr.println("</" + fullKey + ">");
                    haveClosing = false;
                }
                
            }
        }
    }
    
/**
 * Orders children of the networks node: globalNetworks first, then group1, group2 and so on by
 * number, skipping gaps, e.g. {group3, globalNetworks, group1} gives [globalNetworks, group1,
 * group3]. The loop runs until it has found as many keys as the table holds, so every key must be
 * globalNetworks or "group" followed by a positive number.
 */
ArrayList<String> networksSortedKeys(Hashtable keyHash)
{ ArrayList<String> result = new ArrayList<String>();
String fk;
int nc=keyHash.size();
int idxg=1;
if ((Hashtable)keyHash.get("globalNetworks") != null) {
	result.add("globalNetworks");
	nc--;
}
while (nc > 0) {
	fk = "group"+idxg;
	if ((Hashtable)keyHash.get(fk) != null) {
		result.add(fk);
		nc--;
	}
	idxg++;
}
	return result;
}
    /**
     * Orders keys by the first configKeys entry they start with, in array order; keys matching no
     * entry follow in Hashtable order. Earlier entries win, so "userControlPolicy" is placed by
     * its own entry before the shorter prefix "user" is reached. The found set stops a key matched
     * by several prefixes from being added twice.
     */
    ArrayList<String> sortedKeys(Hashtable keyHash)
    { ArrayList<String> result = new ArrayList<String>();
      HashSet<String> found = new HashSet<String>();
      for (int i = 0; i < configKeys.length; i++) {
    	Enumeration e = keyHash.keys();
    	while (e.hasMoreElements()) {
    		String fk = (String) e.nextElement();
    		if (found.contains(fk)) continue;
    		if (fk.startsWith(configKeys[i])) {
    			result.add(fk);
    			found.add(fk);
    		}
    	}
      }
      Enumeration e = keyHash.keys();
  	  while (e.hasMoreElements()) {
  		String fk = (String) e.nextElement();
  		if (found.contains(fk)) continue;
  		result.add(fk);
  	  }
      return result;
    }
    /**
     * A CompoundValue decides by its own reference attribute; a plain value decides by the
     * attrKeys entry for its element name, e.g. a String under certificate is a reference while
     * one under ssid is not.
     */
    boolean isFileReference(String fullKey, Object fullValue)
    {
        boolean res = false;

        if (fullValue instanceof CompoundValue) {
            String r = ((CompoundValue)fullValue).getAttr("reference");
            if ((null != r) && r.equals("true") ) {
                res = true;                
            }
        }
        else {
            if (null != attrKeys.get(fullKey)) {
               Hashtable ht = (Hashtable)attrKeys.get(fullKey);
               String r = (String)ht.get("reference");
               if ((null != r) && r.equals("true")) {
                   res = true;                    
               }
            }
        }

        editor.debugOutln("isFileReference?" + fullKey + "," + res);

        return(res);
    }

    /**
     * Same decision as isFileReference but on encryptContent, e.g. a plain String under hex or
     * secretKey is encrypted while one under certificate is not.
     */
    boolean isEncryptable(String fullKey, Object fullValue)
    {
        boolean res = false;

        if (fullValue instanceof CompoundValue) {
            String r = ((CompoundValue)fullValue).getAttr("encryptContent");
            if ((null != r) && r.equals("true") ) {
                res = true;
            }
        }
        else {
            if (null != attrKeys.get(fullKey)) {
                Hashtable ht = (Hashtable)attrKeys.get(fullKey);
                String r = (String)ht.get("encryptContent");
                if ((null != r) && r.equals("true") ) {
                    res = true;
                }
            }
        }

        editor.debugOutln("isEncryptable?" + fullKey + "," + res);

        return(res);
    }

    /**
     * Only a CompoundValue can count as null; every other value, including an empty String,
     * returns false.
     */
    boolean nullCompoundValue(Object fullValue)
    {
        if (fullValue instanceof CompoundValue) {
            return((((CompoundValue)fullValue).isNullValue()));
        }
        else {
            return(false);
        }
    }

    /**
     * Returns the CompoundValue's stored inline text when present, so content loaded from a
     * profile is re-emitted without reading any file. Otherwise a missing file yields "". PAC
     * content is read as bytes and Base64-encoded. Any other file is read as text with CRLF
     * appended to each line, e.g. "a\nb" gives "a\r\nb\r\n". A read failure returns what was
     * collected so far.
     */
    String contents(String fullKey, String filename, Object value)
    {
        if (value instanceof CompoundValue) {
            String aux = ((CompoundValue)value).getAuxStore();
            if (null != aux && !aux.isEmpty()) {
                return(aux);
            }
        }

        File file = new File(filename);

        if (!file.exists()) {
            return("");
        }

        if (fullKey.equals("content")) {  // PAC files
            editor.debugOutln("Reading binary PAC file:" + filename);
            try {
                FileInputStream fis = new FileInputStream(file);
                byte[] fileContent = new byte[(int)file.length()];
                fis.read(fileContent);
                return(Base64.encodeBytes(fileContent));
            }
            catch (Exception e) {
                e.printStackTrace();
                return("");
            }
        }

        StringBuffer fsb = new StringBuffer();
        try {
            editor.debugOutln("Reading non-binary file:" + filename);
            BufferedReader reader = new BufferedReader(new FileReader(filename));
            String line  = reader.readLine();   
            while (line != null)
            {
                fsb.append(line + "\r\n");
                line = reader.readLine();
            }
            reader.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return(fsb.toString());
    }

    /**
     * CompoundValues are encrypted as their toString form and other values are cast to String, so
     * only these two types may reach this method; the UTF-8 bytes go to L2EncUtil.XMLEncStr.
     */
    String encryptValue(Object value)
    {
        String cvalue;

        if (value instanceof CompoundValue) {
            cvalue = value.toString();
        }
        else {
            cvalue = (String)value;
        }

        return(L2EncUtil.XMLEncStr(cvalue.getBytes(Charset.forName("UTF-8"))));
    }

    String wrapXmlEncTags(String ss)
    {
        return(L2EncUtil.wrapTags(ss));
    }

    /**
     * A CompoundValue formats its own attributes. A plain value takes its attributes from
     * attrKeys, in Hashtable order, and an unknown name yields "". When a reference="true" value
     * is being inlined, it is written as reference="false" with referencedName set to the value,
     * e.g. certificate "ca.pem" becomes reference="false" referencedName="ca.pem". ingestProfile
     * reads that form back as inline content.
     */
    String createAttrs(String fullKey, Object fullValue, boolean isFileReference)
    {
        if (fullValue instanceof CompoundValue) {
            return(((CompoundValue)fullValue).attrStr(isFileReference));
        }
        else {
            String result = "";
            Hashtable ht = (Hashtable)attrKeys.get(fullKey);

            if (null == ht) {
               return(result);
            }

            Enumeration e = ht.keys();
            while (e.hasMoreElements()) {
                String key = (String)e.nextElement();

                if (key.equals("reference") && ht.get(key).equals("true") && isFileReference) {
                    result += " " + key + "=" + '"' + "false" + '"' + " referencedName=" + '"' + fullValue + '"';
                }
                else {
                    result += " " + key + "=" + '"' + ht.get(key) + '"';
                }
            }
           
            return(result);
        }
    }

    /**
     * Matching keys are collected into temp first because canonizeSubtree removes and adds keys in
     * the same network table, which would disturb an enumeration over it.
     */
    void canonizeNetworkSubtrees(String key)
    {
        for (int i = 0; i < networkStore.size(); ++i) {
            Hashtable ht = networkStore.get(i);
            Enumeration e = ht.keys();

            Hashtable temp = new Hashtable();
            while (e.hasMoreElements()) {
                String key2 = (String)e.nextElement();
                if (key2.endsWith(key)) {
                    temp.put(key2, "");
                }
            }

            e = temp.keys();
            while (e.hasMoreElements()) {
                String key2 = (String)e.nextElement();
                canonizeSubtree(ht, key2);
            }                
        }
    }

    /**
     * Folds the flat keys below pacId into a Vector of Hashtables stored at pacId, one table per
     * occurrence. Example: pacId with two occurrences, content [c1,c2] and secretKey [k1,k2] gives
     * [{content:c1,secretKey:k1},{content:c2,secretKey:k2}]. Single values go to the first table.
     * The descendant keys are removed from parent afterwards. It returns at once when pacId is
     * absent or already folded.
     */
    static void canonizeSubtree(Hashtable parent, String pacId)
    {
        Object context = parent.get(pacId);

        if (null == context) {
            return;
        }

        if (context instanceof Hashtable
        || (context instanceof Vector && (((Vector<Object>)context).get(0) instanceof Hashtable))) {
            return;
        }

        Object v = new Vector();
        if (context instanceof Vector) {
            for (int i = 0; i < ((Vector<Object>)context).size(); ++i) {
                ((Vector<Hashtable>)v).add(new Hashtable());
            }
        }
        else {
            ((Vector<Hashtable>)v).add(new Hashtable());
        }

        Enumeration e = parent.keys();
        while (e.hasMoreElements()) {
            String key2 = (String)e.nextElement();

            if (key2.equals(pacId) || !key2.startsWith(pacId)) {
                continue;
            }

            Object value = parent.get(key2);

            // Strips pacId and the following dot, leaving the key relative to one occurrence's
            // table.
            String key3 = key2.substring(pacId.length() + 1);

            if (value instanceof String || value instanceof CompoundValue) {
                Hashtable ht2 =  ((Vector<Hashtable>)v).get(0);
                ht2.put(key3, value);
            }
            else {
                if (value instanceof Vector) {
                    for (int i = 0; i < ((Vector<Object>)value).size(); ++i) {
                        Hashtable ht2 =  ((Vector<Hashtable>)v).get(i);
                        ht2.put(key3, ((Vector<Object>)value).get(i));
                    }
                }
            }

            parent.remove(key2);
        }

        parent.put(pacId, v);
    }

    /**
     * Element-name prefixes that fix the order of child elements in written profiles, used by
     * sortedKeys. Only the array order matters; the indentation has no effect. An earlier entry
     * claims every key that starts with it.
     */
    final static String[] configKeys =
            {"serviceDisable",
             "fipsMode",
             "networkPolicy",
             "allowedAssociationModes",
                 "allowedWiredSecurityModes",
                 "allowedEapMethods",
             "openNoEncryption",
             "dot1xOnly",
             "dot1xMacSec",
             "autoVpnSettings",
             "networks",
             "groupName",
                 "allowUserToSeeScanlist",
                 "wiredNetwork",
                 "wifiNetwork",
                     "connectionSettings",
                         "connectionBehaviorAtLogon",
                         "validateWpaHandshake",
                         "defaultConnectionTimeout",
                         "defaultAssociationTimeout",
                     "userControlPolicy",
                         "allowedMedia",
                         "allowVpn",
                         "allowRunScriptAfterConnect",
                         "allowUserToCreateGroups",
                         "enforceManualConnection",
                         "allowUserToDisableClient",
                         "allowUserDefinedMachConn",
                     "displayName",
                     "connectionTimeout",
                     "nid", "runScriptAfterConnection",
                     "ssid",
                     "associationTimeout",
                     "CCX",
                     "corporate",
                     "userAuthentication",
                     "machineAuthentication",
                     "machineUserAuthentication",
                         "setting802.1x",
                         "machine",
                         "user",
                             "anyServerName",
                                 "serverNameValidationRules",
                                 "validateServerCertificate",
                                 "doNotValidateServerCertificate",
                                 "unprotectedIdentityPattern",
                                 "enableFastReconnect",
                                 "disableFastReconnect",
                                 "protectedIdentityPattern",
                             "passwordSource",
                             "certificateSource",
                             "tokenSource",
                                 "methods",
                                     "authenticationMethod",
                                     "leap",
                                     "eapFast",
                                     "eapPeap",
                                     "eapTls",
                                     "eapTtls",
                             "collectionBehavior",
                             "authPeriod",
                             "heldPeriod",
                             "startPeriod",
                             "AuthorizedProfile",
                             "smartCardOrOsCertificate",
                             "smartCardOnlyCertificate",
                             "usePac",
                             "doNotUsePac",
                             "enablePosture",
                             "doNotUseInnerMethod",
                     "content",
                     "secretKey",
                         "keyFromProfile",
                            "encryption",
                            "keyIs40Bits",
                            "keyIs128Bits",
            "globalNetworks",
            "clientCertRule",
                "field",
                "operator",
            "enableMachineConnByDefault"
    };
    
    /**
     * valueStore key prefixes that pruneOlderVersions deletes.
     */
    final static String [] prunedKeys =
        {
            "configuration.license",
            "configuration.autoVpnSettings",
            "configuration.userControlPolicy.allowVpn"
        };
    
    /**
     * Network key prefixes deleted from every network by pruneOlderVersions, covering wifi and
     * wired variants of each authentication path.
     */
    final static String [] prunedNetworkKeys =
        { "wifiNetwork.CCX.Diagnostics",
          "wifiNetwork.authenticationNetwork.machineAuthentication.eapFast.enablePosture",
          "wifiNetwork.authenticationNetwork.userAuthentication.authenticationMethod.eapFast.enablePosture",
          "wifiNetwork.authenticationNetwork.machineUserAuthentication.machine.eapFast.enablePosture",
          "wifiNetwork.authenticationNetwork.machineUserAuthentication.user.authenticationMethod.eapFast.enablePosture",
          "wiredNetwork.authenticationNetwork.machineAuthentication.eapFast.enablePosture",
          "wiredNetwork.authenticationNetwork.userAuthentication.authenticationMethod.eapFast.enablePosture",
          "wiredNetwork.authenticationNetwork.machineUserAuthentication.machine.eapFast.enablePosture",
          "wiredNetwork.authenticationNetwork.machineUserAuthentication.user.authenticationMethod.eapFast.enablePosture",
          "wifiNetwork.authenticationNetwork.machineAuthentication.eapFast.usePac.allowUnauthPacProvisioning",
          "wifiNetwork.authenticationNetwork.userAuthentication.authenticationMethod.eapFast.usePac.allowUnauthPacProvisioning",
          "wifiNetwork.authenticationNetwork.machineUserAuthentication.machine.eapFast.usePac.allowUnauthPacProvisioning",
          "wifiNetwork.authenticationNetwork.machineUserAuthentication.user.authenticationMethod.eapFast.usePac.allowUnauthPacProvisioning",
          "wiredNetwork.authenticationNetwork.machineAuthentication.eapFast.usePac.allowUnauthPacProvisioning",
          "wiredNetwork.authenticationNetwork.userAuthentication.authenticationMethod.eapFast.usePac.allowUnauthPacProvisioning",
          "wiredNetwork.authenticationNetwork.machineUserAuthentication.machine.eapFast.usePac.allowUnauthPacProvisioning",
          "wiredNetwork.authenticationNetwork.machineUserAuthentication.user.authenticationMethod.eapFast.usePac.allowUnauthPacProvisioning",

        };
    
    /**
     * Snapshot of allowedEapMethods entries taken by saveAllowedEapMethods; null after
     * resetProfile.
     */
    Hashtable convertKeys = null;
    /**
     * Default attributes per element name, built once by the first constructor call and shared by
     * every instance.
     */
    static Hashtable attrKeys = null;
    /**
     * Global keys: full dotted path to a String or CompoundValue.
     */
    Hashtable valueStore = null;
    /**
     * One table per network in document order; the list index is the network id and each table's
     * "group" key holds its group index.
     */
    ArrayList<Hashtable>networkStore = null;
    /**
     * Per-group key tables; index 0 is always the Global group created by resetProfile.
     */
    ArrayList<Hashtable>groupStore = null;
    /**
     * Recreated empty by every resetProfile.
     */
    Hashtable certFileCache = null;
    /**
     * Next free indices in networkStore and groupStore; resetProfile sets them to 0 and 1.
     */
    int nextNetwork = 0;
    int nextGroup = 0;
    /**
     * Used for debug output, resource path lookup, input decoding and signing.
     */
    Layer2ProfileEditor editor = null;
}
