/*
 * Table model for the conditions table that limits editing by row. Only rows up to rowLength,
 * which the dialog grows as rows are used, can be edited.
 */
package com.cisco.acprofile.NVM;

import com.cisco.acprofile.TableModel;

class FilterTableModel extends TableModel {
    
    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------
    
    public FilterTableModel(Object[][] aData, String[] aColNames) {
            super(aData, aColNames);
    }

    //-------------------------------------------------------------------------
    // Accessors/mutators
    //-------------------------------------------------------------------------
    
    @Override
    public boolean isCellEditable(int x, int y) {
        // x is the row index. Because the test is <=, the first row past the used ones is also
        // editable. Example: with rowLength 2, rows 0, 1 and 2 can be edited but row 3 cannot.
        if (x<=rowLength) {
            return true;
        } else {
            return false;
        }
    }
    
}
