/*
 * One image entry: its URL plus integer width and height.
 */
package com.syralia.cca.module.base.bean.response;

public class ResponseMomentImgs {
    public String url;
    public int width;
    public int height;
}
