/*
 * Swing document filter that keeps a text document at or under maxCharacters by cutting inserted
 * or replacing text to fit. Both overrides read the current length from the bypass's document.
 * They then hand the text, shortened if needed, to the default DocumentFilter behaviour.
 */
package com.cisco.acprofile.NVM;

import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

// Limits the amount of text that can be entered into the document
public class DocumentSizeFilter extends DocumentFilter  
{
    /**
     * Upper bound on the document's total length, in characters.
     */
    int maxCharacters;
    JTextArea textArea;
    int docLength;
     
    public DocumentSizeFilter(int maxChars, JTextArea textArea) {

        this.textArea = textArea;
        maxCharacters = maxChars;
    }
     
    @Override
    public void insertString(DocumentFilter.FilterBypass fb, int offset, String text, AttributeSet attr)
            throws BadLocationException
    {         
        if(null != fb && null != text) {
            docLength = fb.getDocument().getLength();
            // Example: limit 10 with 8 characters present; inserting "abcd" would make 12, so only
            // the first 10-8 = 2 characters, "ab", are inserted.
            if(docLength + text.length() <= maxCharacters)
                        super.insertString(fb, offset, text, attr);
            else
                        super.insertString(fb, offset, text.substring(0,
                        maxCharacters-docLength), attr);
        }                     
    }

    @Override
    public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attr) 
		        throws BadLocationException
    {         
        // A null replacement adds no characters, so it is passed through unchanged.
        if(null != fb && null == text) {
            super.replace(fb, offset, length, text, attr);
        } else if(null != fb) {
            docLength = fb.getDocument().getLength();
            // The replaced span is counted as freed. Example: limit 10 with 10 present; replacing
            // 3 characters with "wxyz" would make 11, so only the first 10-10+3 = 3 characters,
            // "wxy", are used.
            if(docLength + text.length() - length <= maxCharacters)
                        super.replace(fb, offset, length, text, attr);
            else                    
                        super.replace(fb, offset, length, text.substring(0,
                        maxCharacters-docLength + length), attr);
        }
    }
}
