package com.cisco.acprofile.Layer2;

import javax.swing.JTable;

import com.cisco.acprofile.TableModel;

/**
 * Helper functions to manipulate tables.
 */
public class TableFunctions
{
        /**
         * Returns null when a spare blank row was filled in place; otherwise returns a new array
         * of rowLength + 1 rows and leaves the model unchanged, so the caller must install it.
         */
        protected static Object[][] insertRow(Object[] newRow, JTable table, TableModel model, String[] basicItems)
        {
                Object[][] descr = null;
                TableModel tModel = model;

                // The model can hold more rows than are in use; rowLength counts used rows, so row
                // rowLength is the first blank one.
                if (tModel.getRowCount() > tModel.rowLength)
                { // Empty row in table
                        // Replace data in blank row.
                        for (int i = 0; i < tModel.columnLength; i++)
                        {
                                tModel.setValueAt(newRow[i], tModel.rowLength, i);
                        }
                        tModel.rowLength++;
                }
                else
                { // no empty rows, must increase tableModel
                  // Allocate temp array for table model
                        descr = new Object[tModel.rowLength + 1][tModel.columnLength];

                        // Copy existing table data into temp model
                        for (int j = 0; j < tModel.rowLength; j++)
                        {
                                for (int i = 0; i < tModel.columnLength; i++)
                                {
                                        descr[j][i] = tModel.getValueAt(j, i);

                                }
                        }
                        // Add new row to temp model
                        for (int i = 0; i < tModel.columnLength; i++)
                        {
                                // The new row goes after the copied rows, e.g. with 3 used rows it
                                // lands at index 3 of a 4-row array.
                                descr[tModel.rowLength][i] = newRow[i];
                        }
                }
                return descr;
        }

        /**
         * Shifts later rows up and blanks the last used row; e.g. deleting row 1 of 4 copies rows
         * 2 and 3 up and clears row 3, leaving rowLength 3.
         */
        protected static void deleteRow(int row, JTable table, TableModel model)
        {
                TableModel tModel = model;

                // Move all data rows after the deleted row up by one.
                for (; tModel.rowLength > row + 1; row++)
                {
                        for (int i = 0; i < tModel.columnLength; i++)
                        {
                                tModel.setValueAt(tModel.rowData[row + 1][i], row, i);
                        }
                }
                // If row to delete is last row, delete last.
                if (tModel.rowLength == row + 1)
                {
                        for (int i = 0; i < tModel.columnLength; i++)
                        {
                                tModel.setValueAt(null, row, i);
                        }
                        tModel.rowLength--;
                }
        }

        protected static void editRow(int row, JTable table, TableModel model, Object[] newRow)
        {
                // Rows beyond the used rows are ignored, so blank spare rows are never edited.
                if (row > model.rowLength - 1)
                {
                        return;
                }

                TableModel tModel = model;
                for (int i = 0; i < tModel.columnLength; i++)
                {
                        tModel.setValueAt(newRow[i], row, i);
                }
        }
}
