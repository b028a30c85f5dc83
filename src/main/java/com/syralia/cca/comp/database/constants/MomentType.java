/*
 * Integer codes for moment content: text, image, video and link, numbered 1 to 4.
 */
package com.syralia.cca.comp.database.constants;

public class MomentType {
    public final static int TEXT = 1;
    public final static int IMAGE = 2;
    public final static int VIDEO = 3;
    public final static int LINK = 4;
}
