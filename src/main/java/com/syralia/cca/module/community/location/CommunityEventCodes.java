/*
 * Holds public int code constants, each named after its own value, with CODE_110005 marked
 * deprecated; the class declares no methods of its own.
 */
package com.syralia.cca.module.community.location;

import com.syralia.cca.module.base.manager.BaseManager;

public class CommunityEventCodes extends BaseManager {

    public static final int CODE_110002 = 110_002;

    public static final int CODE_110003 = 110_003;

    @Deprecated
    public static final int CODE_110005 = 110_005;
    public static final int CODE_110006 = 110_006;
    public static final int CODE_110007 = 110_007;

    public static final int CODE_110008 = 110_008;

    public static final int CODE_110009 = 110_009;


}
