/*
 * Stand-in for gxlu.afx.publics.swingx.text.JGxluStringTextField of the gxlu "afx" framework (not
 * available): a text field holding at most maxLen characters (ext/ui/UIServerController).
 */
package gxlu.afx.publics.swingx.text;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class JGxluStringTextField extends JTextField {

    public JGxluStringTextField(String text, final int maxLen) {
        super(new PlainDocument() {
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                if (str != null && getLength() + str.length() > maxLen)
                    str = str.substring(0, Math.max(0, maxLen - getLength()));
                super.insertString(offs, str, a);
            }
        }, text, 0);
    }
}
