/*
 * Static helpers that keep a JList and its DefaultListModel in step. They add text from a field
 * after the selected row, delete and move the selected row, enable buttons to match the selection,
 * and convert between the model and a delimited string. Each edit selects and scrolls to the
 * affected row, from which the update helpers set button state. The IP and hostname import checks
 * each part with HostNameIPAddressVerifier and reports the rejected parts in one message.
 */
package com.cisco.acprofile;

import java.awt.Toolkit;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;

public class ListFunctions {
    /////////////////////////////////////
    // Return values
    /////////////////////////////////////
    public final static int SUCCEED = 0;
    /**
     * Negative codes returned by addNoDuplicate; SUCCEED (0) means the item was added.
     */
    public final static int ERR_INVALID_PARAM = -1;
    public final static int ERR_DUPLICATE_VALUE = -2;

    
    ///////////////////////////////////////////
    // Generic Routines
    ///////////////////////////////////////////
    public static void add(JList list, DefaultListModel model, JTextField newItem) 
    {
        // A missing field or empty text only beeps; nothing is added.
        if (null == newItem || newItem.getText().equals("")) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        
        int index = list.getSelectedIndex();
        int size = model.getSize();

        String newValue= newItem.getText().trim();
        /* Append if none is selected or the last one is selected */
        if (index == -1 || (index+1) == size) {
            model.addElement(newValue);
            list.setSelectedIndex(size);
            list.ensureIndexIsVisible(size);
        }
        else {
            model.insertElementAt(newValue, index + 1);
            list.setSelectedIndex(index + 1);
            list.ensureIndexIsVisible(index + 1);
        }
        // Focus returns to the field, and the field is cleared for the next entry.
        newItem.requestFocusInWindow();
        newItem.setText("");
    }

    public static int addNoDuplicate(JList list, DefaultListModel model, JTextField newItem) 
    {
        if (null == newItem || newItem.getText().equals("")) {
            Toolkit.getDefaultToolkit().beep();
            return ERR_INVALID_PARAM;
        }
        
        int index = list.getSelectedIndex();
        int size = model.getSize();

        String potentialValue= newItem.getText().trim();
        // The comparison ignores case, so "Host.com" is a duplicate of "host.com"; every model
        // element must be a String or the cast throws. A duplicate returns before the field is
        // cleared, so its text stays.
        for(int i=0; i < model.getSize(); i++) {    
            String existingValue= (String)model.get(i);
            if( potentialValue.compareToIgnoreCase(existingValue) == 0 ) {
                return ERR_DUPLICATE_VALUE;
            }
        }
        
        /* Append if none is selected or the last one is selected */
        if (index == -1 || (index+1) == size) {
            model.addElement(potentialValue);
            list.setSelectedIndex(size);
            list.ensureIndexIsVisible(size);
        }
        else {
            model.insertElementAt(potentialValue, index + 1);
            list.setSelectedIndex(index + 1);
            list.ensureIndexIsVisible(index + 1);
        }
        newItem.requestFocusInWindow();
        newItem.setText("");
        
        return SUCCEED;
    }


    public static void delete(JList list, DefaultListModel model) 
    {
        // A row must be selected: with no selection the index is -1 and DefaultListModel.remove
        // throws.
        int index = list.getSelectedIndex();
        model.remove(index);
                
        int size = model.getSize();

        if (size != 0) { //Select an index.
            // Removing the last row moves the selection to the new last row; otherwise the row
            // that moved into the removed slot is selected. Example: deleting row 2 of 3 selects
            // row 1.
            if (index == size) {
                index--;
            }
            
            list.setSelectedIndex(index);
            list.ensureIndexIsVisible(index);
        }
    }
       
    public static void moveUp(JList list, DefaultListModel model)
    {
        int index = list.getSelectedIndex();
        // No selection (-1) fails this test, as does the first row.
        if (index > 0) {
            swap(model,index, index-1);
            list.setSelectedIndex(index-1);
            list.ensureIndexIsVisible(index-1);
        }
    }
    
    public static void moveDown(JList list, DefaultListModel model)
    {
        int index = list.getSelectedIndex();
        // Neither an absent selection nor the last row can move down.
        if (index != -1 && index != model.getSize() - 1) {
            swap(model,index, index+1);
            index++;
            list.setSelectedIndex(index);
            list.ensureIndexIsVisible(index);
        }
    }
    
    public static void updateDeleteMoveButtons(JList list, DefaultListModel model, JButton deleteButton, JButton upButton,JButton downButton)
    {
        // Enable the remove, up and down buttons for the current selection
        int index = list.getSelectedIndex();
        int size = model.getSize();

        if (index == -1) {
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
        }
        // Up and down stay disabled with no selection or fewer than two rows.
        if( size > 1 && index != -1 ) {
            if (index != 0) {
                //not the first one, so offer up-move
                upButton.setEnabled(true);
            } else {
                upButton.setEnabled(false);
            }
            
           
            if (index != (size - 1)) {
                //not the last one, so offer down-move
                downButton.setEnabled(true);
            } else {
               downButton.setEnabled(false);
            }
        }
        else {
            upButton.setEnabled(false);
            downButton.setEnabled(false);
        }
    }
    
    public static void updateDeleteButton(JList list, DefaultListModel model, JButton deleteButton)
    {
        // Enable the remove button for the current selection
        int index = list.getSelectedIndex();

        if (index == -1) {
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
        }
    }
    
    /**
     * Exchanges the elements at two valid indices using set, which notifies the model's listeners.
     */
    private static void swap(DefaultListModel model, int a, int b) {
        Object aObject = model.getElementAt(a);
        Object bObject = model.getElementAt(b);
        model.set(a, bObject);
        model.set(b, aObject);
    }
    
    public static String listModelToString(ListModel lm,String delimiter) 
    {
        // Returns null, not an empty string, for a missing or empty model.
        if( (null == lm) || (0 == lm.getSize()) ) 
        {
            return null;
        }
        StringBuffer strBuff = new StringBuffer();
        String strLine = null;
        for(int i=0; i< lm.getSize();i++){
            try
            {
                // Each element is trimmed and joined with the delimiter, so " a" and "b " with ";"
                // give "a;b". An element that isn't a String has its stack trace printed and is
                // skipped.
                strLine = ((String)lm.getElementAt(i)).trim();
                if( 0 == i ) {
                    strBuff.append(strLine);
                }
                else {
                    strBuff.append(delimiter + strLine);
                }
            } 
            catch(Exception e) 
            {
                e.printStackTrace();
            }
        }
        return strBuff.toString();
    }
    
    public static void listStringToModel(String input,String delimiter, DefaultListModel dlm) 
    {
        if( (null == dlm) || (null == input) || (null == delimiter))  
        {
            return ;
        }
        // The model is cleared first, so its old contents are replaced, not merged.
        dlm.clear();
        // The delimiter is a regex; empty parts, as the one part of an empty input, are dropped.
        String parted[] = input.split(delimiter);
        for(int i=0; i< parted.length;i++)
        {
            if (!parted[i].isEmpty())
                dlm.addElement(new String(parted[i]));
        }
    }

    //Return
    //  null -- Nothing is invalid
    //  otherwise a message listing the removed entries
    public static String listIPorDomainStringToModel(String input,String delimiter, DefaultListModel dlm) 
    {
        String errors = null;
        if( (null == dlm) || (null == input) || (null == delimiter))  
        {
            return errors;
        }
        dlm.clear();
        // Ports are off, so the IPv4 and DNS checks reject a ":port" suffix; IPv6 is accepted on
        // top of the default forms.
        HostNameIPAddressVerifier ipVerify = new HostNameIPAddressVerifier("",
                HostNameIPAddressVerifier.URL_ALLOW_IP |
                HostNameIPAddressVerifier.URL_ALLOW_DNS |
                HostNameIPAddressVerifier.URL_ALLOW_CIDR |
                HostNameIPAddressVerifier.URL_ALLOW_WILDCARDS |
                HostNameIPAddressVerifier.URL_ALLOW_IPV6);
        // The delimiter is a regex. Each part is checked after trimming but stored as written. An
        // empty part, as between two adjacent delimiters, fails verify and is listed as an error.
        String parted[] = input.split(delimiter);
        int numErrors = 0;
        for(int i=0; i< parted.length;i++)
        {
            if( ipVerify.verify(parted[i]) == false )
            {
                //add to list of conversion errors
                numErrors++;
                if( errors == null )
                {
                    errors = parted[i];
                }
                else
                {
                    errors = errors + ", " + parted[i];
                }
            }else
            {
                dlm.addElement(new String(parted[i]));
            }
        }
        if( errors != null  )
        {
            String temp = "Removed invalid IP address or hostname ";
            if( numErrors > 1 )
                temp = "Removed invalid IP addresses or hostnames ";
            errors = temp + errors;
        }
        return errors;
    }
}
