/*
 * Three int constants, 0 to 2, name the login states default, ready and done.
 */
package com.syralia.cca.module.login;

public class LoginState {

    public static final int STATE_DEFAULT = 0;

    public static final int STATE_READY = 1;

    public static final int STATE_DONE = 2;
}
