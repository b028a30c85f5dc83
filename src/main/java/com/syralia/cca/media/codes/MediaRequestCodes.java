/*
 * Holds two consecutive request codes, 8005 and 8006, as public constants.
 */
package com.syralia.cca.media.codes;

import com.syralia.cca.module.base.manager.BaseManager;

public class MediaRequestCodes extends BaseManager {

    public static final int REQUEST_CODE_FIRST = 8005;
    public static final int REQUEST_CODE_SECOND = 8006;

}
