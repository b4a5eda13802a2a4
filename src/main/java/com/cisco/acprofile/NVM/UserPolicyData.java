/*
 * Holds one user policy: the mobile network export flag and the policy text.
 */
package com.cisco.acprofile.NVM;

class UserPolicyData {
    public boolean mobileNetwork;
    public  String aupText;
    
    UserPolicyData (boolean mNetwork, String aupString) {
        mobileNetwork = mNetwork;
        aupText = aupString;
    }
}
