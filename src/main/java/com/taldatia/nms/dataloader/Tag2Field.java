/*
 * Holds one tag:field:type record from the loader's properties and turns the type name into the
 * Class used to find and call the matching setter.
 */
package com.taldatia.nms.dataloader;

/**
 * A tag to field mapping
 */
public class Tag2Field {
    private String tagName;
    private String filedName;
    private String filedType;

    public Tag2Field() {
    }

    /**
     * This constructor stores the three names exactly as split from the properties, with no
     * trimming, unlike setFiledName, which trims.
     */
    public Tag2Field(String tagName, String fieldName, String fieldType) {
        this.tagName = tagName;
        this.filedName = fieldName;
        this.filedType = fieldType;

    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getFiledName() {
        return filedName;
    }

    public void setFiledName(String filedName) {
        this.filedName = filedName.trim();
    }

    /**
     * Here char matches in any letter case, so Char also gives char.class. A null type name, as
     * left by the no-arg constructor, throws a NullPointerException. Unknown names such as date
     * give String, so the parser passes the raw trimmed text.
     */
    public Class getFiledType() {
        // The primitive names match exactly ("long" gives long.class), the wrapper names ignore
        // case ("Long" or "LONG" give Long.class); any unknown name gives String.
        if (filedType.equals("int")) return int.class;
        else if (filedType.equalsIgnoreCase("Integer")) return Integer.class;
        else if (filedType.equals("short")) return short.class;
        else if (filedType.equalsIgnoreCase("Short")) return Short.class;
        else if (filedType.equals("long")) return long.class;
        else if (filedType.equalsIgnoreCase("Long")) return Long.class;
        else if (filedType.equals("float")) return float.class;
        else if (filedType.equalsIgnoreCase("Float")) return Float.class;
        else if (filedType.equals("double")) return double.class;
        else if (filedType.equalsIgnoreCase("Double")) return Double.class;
        else if (filedType.equalsIgnoreCase("char")) return char.class;
        else if (filedType.equals("boolean")) return boolean.class;
        else if (filedType.equalsIgnoreCase("Boolean")) return Boolean.class;
        else return String.class;
    }

    public void setFiledType(String filedType) {
        this.filedType = filedType;
    }

}
