/*
 * Integer codes for moment notification kinds: new moment, notice, and failed publish.
 */
package com.syralia.cca.comp.database.constants;

public class MomentNoteType {

    public final static int NEW_MOMENT = 1; //新朋友圈
    public final static int NEW_MOMENT_NOTE = 2; //通知
    public final static int FAILE_MOMENT_PUBLISH = 3; //发布失败

}
