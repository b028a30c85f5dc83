/*
 * Integer codes for account kinds; no constant here takes the value 1.
 */
package com.syralia.cca.comp.database.constants;

public class AccountType {
    public static final int DEFAULT = 0;
    public static final int PASSWORD = 2;
}
