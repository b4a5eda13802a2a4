/*
 * Row helpers for TableModel, whose rowData array can hold more rows than the rowLength rows in
 * use. Inserting writes into a spare row if one exists, or else returns a larger copy. Deleting
 * shifts later rows up and clears the freed row, editing overwrites one used row, and moving swaps
 * two rows.
 */
package com.cisco.acprofile;

import javax.swing.JTable;

public class TableFunctions
{
    public static Object[][] insertRow(Object [] data, JTable table, TableModel tm,String[] columnNames)
    {
	 // When a spare row exists, data fills row rowLength and null is returned. Otherwise the copy
	 // with one more row is returned, and the caller must install it, since tm is left unchanged.
	 if(tm.getRowCount() > tm.rowLength )
	 {
	     for(int j=0; j<tm.columnLength;j++)
	     {
		 tm.setValueAt(data[j],tm.rowLength,j);	          
	     }
	     tm.rowLength++;
	     return null;
	 }
	 else
	 {
	     //Create a new row data
	     Object[][] temp = new Object[tm.rowLength+1][tm.columnLength];
	     for(int i=0;i<tm.rowLength;i++)
	     {
		 for(int j=0;j<tm.columnLength;j++)
	         {
	             temp[i][j]=tm.getValueAt(i,j);
	         }
	     }
	     for(int j=0; j<tm.columnLength;j++)
	     { 
		 temp[tm.rowLength][j]=data[j];	          
	     }
	     return temp;
	 }
    }

    public static void deleteRow(int index,JTable table,TableModel tm)
    {
	// shift the following rows up; index ends on the last used row
	for(; tm.rowLength > (index+1); index++) {
	    for(int j=0;j<tm.columnLength;j++) {
		tm.setValueAt(tm.rowData[index+1][j],index,j);
	     }
	}
	
	// Example: with three used rows, deleting row 0 copies rows 1 and 2 up, nulls row 2 and leaves
	// two rows in use.
	if (tm.rowLength == (index+1)) {
	    for(int k=0;k<tm.columnLength;k++) {
		tm.setValueAt(null,index,k);
	     }
	    tm.rowLength--;
	}
    }

    public static void editRow(int index,JTable table,TableModel tm, Object [] data)
    {
	if(index > (tm.rowLength-1))
	    return;
	else {
            for(int i=0;i<tm.columnLength;i++)
		tm.setValueAt(data[i],index,i);
	}
    }
    
    public static void moveRow(int from,int dest, TableModel tm) {
	// Swaps the row arrays directly without calling setValueAt, so no cell update events are
	// fired.
	Object[] moving =tm.rowData[dest];
	tm.rowData[dest] = tm.rowData[from];
	tm.rowData[from] = moving;
    }
}
