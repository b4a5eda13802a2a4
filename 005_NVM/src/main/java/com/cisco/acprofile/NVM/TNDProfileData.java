/*
 * Plain holder pairing a trusted server list with its per-server certificate hash sets.
 */
package com.cisco.acprofile.NVM;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

class TNDProfileData {

    public ArrayList<String> serverList = new ArrayList<String>();
    public LinkedHashMap<String, HashSet<String>> serverCertHashMap = new LinkedHashMap();

}
