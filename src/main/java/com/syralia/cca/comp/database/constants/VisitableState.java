/*
 * Integer visibility levels: public 1, friends 2, secret 3.
 */
package com.syralia.cca.comp.database.constants;

public class VisitableState {

    public final static int PUBLIC = 1;
    public final static int FRIEND = 2;
    public final static int SECRET = 3;

}
