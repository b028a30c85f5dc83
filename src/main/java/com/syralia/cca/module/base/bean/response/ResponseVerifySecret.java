/*
 * Result of a verification: remaining lock time, error count and password hash.
 */
package com.syralia.cca.module.base.bean.response;

public class ResponseVerifySecret {

    /**
     * 剩余锁定时间
     */
    public long freeze_time;

    /**
     * 错误次数
     */
    public int error_times;

    /**
     * 密码哈希
     */
    public String password_hash;


}
