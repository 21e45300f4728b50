/*
 * Stand-in for gxlu.afx.publics.swingx.window.JGxluNumberSpinner of the gxlu "afx" framework (not
 * available): an integer spinner (value, min, max, step); getValue() gives an Integer
 * (ext/ui/UIServerController).
 */
package gxlu.afx.publics.swingx.window;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class JGxluNumberSpinner extends JSpinner {

    public JGxluNumberSpinner(int value, int min, int max, int step) {
        super(new SpinnerNumberModel(value, min, max, step));
    }
}
