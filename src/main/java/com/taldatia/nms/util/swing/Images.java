/*
 * Loads an icon from a classpath resource name, printing the lookup and returning null when the
 * resource is absent.
 */
package com.taldatia.nms.util.swing;

import java.net.URL;

import javax.swing.ImageIcon;

public class Images {

    public static ImageIcon getImage(String name)
    {
        URL urlImage = Images.class.getClassLoader().getResource(name);
        System.out.println("getImage:" + name + " :" + urlImage);
        if (urlImage == null) return  null ;
        return new ImageIcon(urlImage);
    }
}
