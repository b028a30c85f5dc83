/*
 * Integer mood codes for moments, with 0 meaning no mood and 1 to 6 naming specific moods.
 */
package com.syralia.cca.comp.database.constants;

public class MomentMoodType {

    public final static int NO_MOOD = 0;
    public final static int HAPPAY = 1;
    public final static int SMILL = 2;
    public final static int SAD = 3;
    public final static int ANGRY = 4;
    public final static int HELPLESS = 5;
    public final static int NAUGHTY = 6;

}
