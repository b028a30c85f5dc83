/*
 * Public-field holder for a profile update, filled by UserUpdateDO.toDTO; fields left unset stay
 * null because all are reference types.
 */
package com.syralia.cca.module.base.bean;

public class UserUpdateDTO {

    public Long professionId;
    public Integer gender;
    public String avatar;
    public String country;
    public String region;
    public String city;
    public Long commerceId;
    public String nickName;
    public Long enterpriseId;
    public String area;
    public String birthday;
    public String hometown;
    public String audioSignature;
    public Long audioSignatureDuration;
}
