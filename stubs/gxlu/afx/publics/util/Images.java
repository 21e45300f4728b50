/*
 * Stand-in for gxlu.afx.publics.util.Images of the gxlu "afx" framework (not available):
 * loads an icon from the class path, null when it is absent (ext/ui/UIServerController).
 */
package gxlu.afx.publics.util;

import java.net.URL;

import javax.swing.ImageIcon;

public class Images {

    public static ImageIcon getImage(String name) {
        URL url = Images.class.getClassLoader().getResource(name);
        return url == null ? null : new ImageIcon(url);
    }
}
