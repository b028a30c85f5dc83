/*
 * Holds one ComeAcrossStranger together with the views that show it: a root view, a circular
 * avatar image and an image view named sex. It has no logic, and all four references start as null
 * and are set and read only through plain accessors.
 */
package com.syralia.cca.module.community.bean;

import android.view.View;
import android.widget.ImageView;

import com.syralia.cca.module.base.view.CircleImageView;

/**
 * Description 匹配用户头像
 */
public class StrangerItem {

    private CircleImageView avatar;

    private View rootView;

    private ImageView sex;

    private ComeAcrossStranger stranger;

    public CircleImageView getAvatar() {
        return avatar;
    }

    public View getRootView() {
        return rootView;
    }

    public ImageView getSex() {
        return sex;
    }

    public ComeAcrossStranger getStranger() {
        return stranger;
    }

    public void setAvatar(CircleImageView avatar) {
        this.avatar = avatar;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setSex(ImageView sex) {
        this.sex = sex;
    }

    public void setStranger(ComeAcrossStranger stranger) {
        this.stranger = stranger;
    }
}
