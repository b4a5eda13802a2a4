package com.cisco.acprofile.Layer2;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds a value plus string attributes. The value starts as "" and becomes null only through
 * setValue(null).
 */
public class CompoundValue {
   public CompoundValue() {
       val      = "";
       attrs    = new Hashtable();
   }

   /* ================================================================================ */
   /* set a value for the specified attribute
    */
   void setAttr(String a, String v){
       // Hashtable rejects null keys and values, so a null name or value throws
       // NullPointerException.
       attrs.put(a,v);
       return;
   }

   String getAttr(String a) {
       return (String)attrs.get(a);
   }

   /**
    * Attributes come out in Hashtable order, which is unspecified. With reference="true", val
    * "Net1" and outputRef set, the result is ` reference="false" referencedName="Net1"`.
    */
   String attrStr(boolean outputRef) {
       String str  = "";
       Enumeration e = attrs.keys();
       while(e.hasMoreElements()){
           String key   = (String)e.nextElement();
           Object value = attrs.get(key);

           if(key.equals("reference") && value.equals("true") && outputRef) {
               //replace with a non-referenced value
               str += " "+key+"="+'"'+"false"+'"'+" referencedName="+'"'+val+'"';
           }else {
               str += " "+key+"="+'"'+value+'"';
           }
       }
       return str;
   }

   /* ================================================================================ */
   /*  Retrieve and set the value
    */
   void setValue(String v) {
       val = v;
       return;
   }

   /* ================================================================================ */
   /*  Retrieve and set auxiliary data, this can be used to store miscellaneous
    *  data inside of a CompoundValue that is needed for the program, but should not be
    *  in the output XML
    */
   String getAuxStore() {

       return auxStore;
   }

   void setAuxStore(String s) {
       auxStore = s;

       return;
   }


   /* ================================================================================ */
   boolean isNullValue() {
       if(val == null)
           return true;
       else
           return false;
   }


   /* ================================================================================ */
   /*  override the toString method
    */
   public String toString() {
       // Returns null after setValue(null).
       return val;
   }


   /* ================================================================================ */
   /*  variables for this class
    */
   private String val         = null;           //the default value for this CompoundValue
   private Hashtable attrs    = null;
   private String auxStore    = null;           //auxiliary data storage space
}
