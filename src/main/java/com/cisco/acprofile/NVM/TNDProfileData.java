package com.cisco.acprofile.NVM;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * class to store https trusted server data
 */

class TNDProfileData {
    
    // List of server network addresses in the form: (https://<server>[:<port#>]) //e.g, https://10.1.100.100:443 or https://[2001:db8::40]:443
    public ArrayList<String> serverList = new ArrayList<String>();
    public LinkedHashMap<String, String> serverCertHashCache = new LinkedHashMap<String, String>(); // <serveradress, sha256hash>

}
