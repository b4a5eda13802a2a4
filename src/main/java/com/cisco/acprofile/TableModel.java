/*
 * Table model over a public two-dimensional array. getRowCount reports the array's full length,
 * while rowLength, kept by TableFunctions, counts the rows actually filled. The column count comes
 * from the header names, and the single bCellEditable flag decides whether every cell is editable.
 */
package com.cisco.acprofile;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("serial")
public class TableModel extends AbstractTableModel
{
     public String[] columnNames;
     public Object[][] rowData;
     public int columnLength;
     /**
      * Number of filled rows; rows at or above this index are spare slots that
      * TableFunctions.insertRow fills first.
      */
     public int rowLength=0;
     public boolean bCellEditable=false;

     public TableModel(Object[][] rowData, String[] columnNames)
     {
	  this.columnNames = columnNames;
	  this.rowData = rowData;
	  columnLength=getColumnCount();
     }

     public String getColumnName(int col)
     {
	 return columnNames[col].toString();
     }

     public int getRowCount() { return rowData.length; }

     public int getColumnCount() { return columnNames.length; }

     public Object getValueAt(int row, int col) 
     {
	 if(null == rowData)
	     return null;
	 else
	     return rowData[row][col];
     }

     public void setValueAt(Object value, int row, int col) 
     {
	 if(null == rowData)
	     return;
	 else    {
	     rowData[row][col] = value;
	     // Listeners such as a JTable are told about each change so the cell repaints.
	     fireTableCellUpdated(row,col);
	 }
     }

     public boolean isCellEditable(int row, int col)
     {
	 return bCellEditable;
     }
     
}
