package com.cisco.acprofile.Layer2;

import java.awt.Toolkit;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;

public class ListFunctions {
    /*==============list button methods===============*/
    protected static void add(JList list, DefaultListModel listModel, JTextField addField) {
        //User did not type anything...
        if (addField.getText().equals("")) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        
        int index = list.getSelectedIndex();
        int size = listModel.getSize();
        
        // If no selection or if item in last position is selected,
        // add the new item to end of list.
        if (index == -1 || (index+1 == size)) {
            listModel.addElement(addField.getText());
            list.setSelectedIndex(size);
            list.ensureIndexIsVisible(size);
        } else {
            // Otherwise insert the new item after current selection.
            listModel.insertElementAt(addField.getText(), index+1);
            list.setSelectedIndex(index+1);
            list.ensureIndexIsVisible(index+1);
        }
        
        addField.requestFocusInWindow();
        addField.setText("");
    }
    
    protected static void delete(JList list, DefaultListModel listModel) {
        int index = list.getSelectedIndex();
        listModel.remove(index);
        
        int size = listModel.getSize();
        if (size == 0) {
            // nothing left to select
        } else {
            if (index == listModel.getSize()) {
                //If removing item at end of list, removal leaves selection
                //off-by-one, so adjust it.
                index--;
            }
            
            list.setSelectedIndex(index);
            list.ensureIndexIsVisible(index);
        }
    }
    
    protected static void moveUp(JList list, DefaultListModel listModel) {
        int index = list.getSelectedIndex();
        
        if (index != 0) {
            swap(listModel, index, index - 1);
            //Keep the item selected.
            list.setSelectedIndex(index - 1);
            list.ensureIndexIsVisible(index - 1);
        }
    }
    
    protected static void moveDown(JList list, DefaultListModel listModel) {
        int index = list.getSelectedIndex();
        
        if (index != listModel.getSize() - 1) {
            //Keep the item moved down selected.
            swap(listModel, index, index + 1);
            list.setSelectedIndex(index + 1);
            list.ensureIndexIsVisible(index + 1);
        }
    }
    
    protected static void updateDeleteMoveButtons(JList list, DefaultListModel listModel,
            JButton deleteButton, JButton moveUpButton, JButton moveDownButton) {
        
        int index = list.getSelectedIndex();
        int size = listModel.getSize();
        
        //The delete button is only enabled while an item is selected
        if (index == -1) {
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
        }
        
        //move Up/down buttons will stay disabled with list size =1
        if (size > 1 && index != -1) {
            if (index != 0) {
                moveUpButton.setEnabled(true);
            } else {
                moveUpButton.setEnabled(false);
            }
            
            if (index != size-1) {
                moveDownButton.setEnabled(true);
            } else {
                moveDownButton.setEnabled(false);
            }
        } else {
            moveUpButton.setEnabled(false);
            moveDownButton.setEnabled(false);
        }
    }
    
    protected static void updateDeleteButton(JList list, DefaultListModel listModel,
            JButton deleteButton) {
        
        int index = list.getSelectedIndex();
        
        //The button is only enabled while an item is selected
        if (index == -1) {
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
        }
    }
    
    private static void swap(DefaultListModel listModel, int aIndex, int bIndex) {
        Object objA = listModel.getElementAt(aIndex);
        listModel.set(aIndex, listModel.getElementAt(bIndex));
        listModel.set(bIndex, objA);
    }
    
}
