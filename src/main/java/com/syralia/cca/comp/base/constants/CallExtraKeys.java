/*
 * Holds string constants named as call keys, every value uppercase with words joined by
 * underscores.
 */
package com.syralia.cca.comp.base.constants;

public class CallExtraKeys {

    public static final String callIdKey = "CALL_ID";
    public static final String tokenKey = "TOKEN";

    public static final String versionKey = "VERSION";
    public static final String platformKey = "PLATFORM";

    public static final String isComingKey = "IS_COMING";


    public static final String resumeActivityKey = "RESUME_ACTIVITY";
    public static final String resumeLocalRenderKey = "RESUME_LOCAL_RENDER";
    public static final String resumeRemoteRenderKey = "RESUME_REMOTE_RENDER";

    public static final String resumeIsIncomingKey = "RESUME_ISINCOMING";
    public static final String offerTimeMsKey = "OFFER_TIMEMS";

    public static final String msgTypeKey = "MSG_TYPE";
    /**
     * ExtraKeys.durationKey holds lowercase "duration", which is a different key from this one
     * because String keys match case-sensitively.
     */
    public static final String durationKey = "DURATION";


}
