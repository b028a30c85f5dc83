/*
 * Integer constants: two codes, 10001 and 10002, and a page size of 10.
 */
package com.syralia.cca.module.web;

import com.syralia.cca.module.base.EnvironmentConfig;

public class WebCodes extends EnvironmentConfig {
    public static final int CODE_MAIN = 10001;

    public static final int CODE_SECOND = 10002;

    public static final int PAGE_SIZE = 10;

}
