/*
 * Integer codes for a moment's status, from normal (1) through deleted and needing check to banned
 * (4).
 */
package com.syralia.cca.comp.database.constants;

public class MomentStatusType {

    public final static int NORMAL = 1; //正常
    public final static int DELETE = 2; //删除的
    public final static int NEED_CHECK = 3; //需要检查的
    public final static int BAN = 4;

}
