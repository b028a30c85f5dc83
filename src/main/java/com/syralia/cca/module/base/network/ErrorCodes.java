/*
 * Holds numeric result codes as public int constants, so callers can compare a code against a name
 * instead of a bare number. The class declares only static final fields and no methods. In this
 * package, QueryTransformers treats CODE_0 as success. It sends every other code into a
 * RequestException or into one of its account handlers. Values range from 0 up to 5000000, all
 * well inside int range.
 */
package com.syralia.cca.module.base.network;

/**
 * 接口返回码
 */
public class ErrorCodes {

    /**
     * The constants are in no numeric order, and nothing here depends on that order. Search by
     * value before adding a code, because each name follows its value and two names can already
     * share one value.
     */
    public static final int CODE_43021 = 43021;
    public static final int CODE_51004 = 51004;
    public static final int CODE_43022 = 43022;
    public static final int CODE_52001 = 52001;
    public static final int CODE_43023 = 43023;
    public static final int CODE_52002 = 52002;
    public static final int CODE_43024 = 43024;
    public static final int CODE_52003 = 52003;
    public static final int CODE_43025 = 43025;
    public static final int CODE_52004 = 52004;
    public static final int CODE_43026 = 43026;
    public static final int CODE_52005 = 52005;
    public static final int CODE_43027 = 43027;
    public static final int CODE_52007 = 52007;
    public static final int CODE_43011 = 43011;
    public static final int CODE_52014 = 52014;
    public static final int CODE_43012 = 43012;
    public static final int CODE_52015 = 52015;
    public static final int CODE_31001 = 31001;
    public static final int CODE_52016 = 52016;
    public static final int CODE_31002 = 31002;
    public static final int CODE_52017 = 52017;
    public static final int CODE_31003 = 31003;
    public static final int CODE_51011 = 51011;
    public static final int CODE_41001 = 41001;
    public static final int CODE_42059 = 42059;
    public static final int CODE_41002 = 41002;
    public static final int CODE_45001 = 45001;
    public static final int CODE_41003 = 41003;
    public static final int CODE_45002 = 45002;
    public static final int CODE_41004 = 41004;
    public static final int CODE_52018 = 52018;
    public static final int CODE_41005 = 41005;
    public static final int CODE_52010 = 52010;
    public static final int CODE_41008 = 41008;
    public static final int CODE_43002 = 43002;
    public static final int CODE_44015 = 44015;
    public static final int CODE_43001 = 43001;
    public static final int CODE_42001 = 42001;
    public static final int CODE_43000 = 43000;
    public static final int CODE_42002 = 42002;
    public static final int CODE_42099 = 42099;
    public static final int CODE_42003 = 42003;
    public static final int CODE_42098 = 42098;
    public static final int CODE_42004 = 42004;
    public static final int CODE_42097 = 42097;
    public static final int CODE_42005 = 42005;
    public static final int CODE_42096 = 42096;
    public static final int CODE_42006 = 42006;
    public static final int CODE_42070 = 42070;
    public static final int CODE_42007 = 42007;
    public static final int CODE_44016 = 44016;
    /**
     * Zero is the success code. QueryTransformers compares result.getCode() with it, and only on a
     * match does it unwrap the payload instead of raising an error.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_42008 = 42008;
    public static final int CODE_42069 = 42069;
    public static final int CODE_99999 = 99999;
    public static final int CODE_42009 = 42009;
    public static final int CODE_42068 = 42068;
    public static final int CODE_99998 = 99998;
    public static final int CODE_42010 = 42010;
    public static final int CODE_52011 = 52011;
    public static final int CODE_99997 = 99997;
    public static final int CODE_42011 = 42011;
    /**
     * Holds the same value as CODE_30004, so a comparison with either name matches the same code.
     * A switch statement cannot use both names as case labels, because duplicate case constants do
     * not compile.
     */
    public static final int CODE_30004_B = 30004;
    public static final int CODE_30000 = 30000;
    public static final int CODE_42012 = 42012;
    public static final int CODE_70001 = 70001;
    public static final int CODE_30001 = 30001;
    public static final int CODE_42013 = 42013;
    public static final int CODE_100005 = 100005;
    public static final int CODE_30002 = 30002;
    public static final int CODE_42014 = 42014;
    public static final int CODE_400016 = 400016;
    public static final int CODE_30003 = 30003;
    public static final int CODE_42015 = 42015;
    public static final int CODE_66014 = 66014;
    public static final int CODE_30004 = 30004;
    public static final int CODE_42016 = 42016;
    /**
     * These are compile-time constants, so any class that reads them has the value built in by the
     * Java compiler. After a value changes, those classes must be recompiled, or they keep
     * comparing against the old number.
     */
    public static final int CODE_2000000 = 2000000;
    public static final int CODE_30005 = 30005;
    public static final int CODE_42017 = 42017;
    public static final int CODE_1000015 = 1000015;
    public static final int CODE_30006 = 30006;
    public static final int CODE_42018 = 42018;
    public static final int CODE_5000000 = 5000000;
    public static final int CODE_30007 = 30007;
    public static final int CODE_42019 = 42019;
    public static final int CODE_1000012 = 1000012;
    public static final int CODE_30008 = 30008;
    public static final int CODE_42020 = 42020;
    /**
     * CODE_400 and CODE_408 are plain int constants like the others. Nothing in this class ties
     * them to any other numbering.
     */
    public static final int CODE_400 = 400;
    public static final int CODE_42100 = 42100;
    public static final int CODE_42021 = 42021;
    public static final int CODE_408 = 408;
    public static final int CODE_43009 = 43009;
    public static final int CODE_42022 = 42022;
    public static final int CODE_43007 = 43007;
    public static final int CODE_42023 = 42023;
    public static final int CODE_43003 = 43003;
    public static final int CODE_42024 = 42024;
    public static final int CODE_43010 = 43010;
    public static final int CODE_42025 = 42025;
    public static final int CODE_43013 = 43013;
    public static final int CODE_42026 = 42026;
    public static final int CODE_43014 = 43014;
    public static final int CODE_42057 = 42057;
    public static final int CODE_43015 = 43015;
    public static final int CODE_42060 = 42060;
    public static final int CODE_43016 = 43016;
    public static final int CODE_42061 = 42061;
    public static final int CODE_43017 = 43017;
    public static final int CODE_42064 = 42064;
    public static final int CODE_43018 = 43018;
    public static final int CODE_51001 = 51001;
    public static final int CODE_43019 = 43019;
    public static final int CODE_51002 = 51002;
    public static final int CODE_43020 = 43020;
    public static final int CODE_51003 = 51003;
}
