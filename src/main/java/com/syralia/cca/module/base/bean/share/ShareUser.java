/*
 * Wraps a single Share under the JSON key share for Gson.
 */
package com.syralia.cca.module.base.bean.share;

public class ShareUser {
    public Share share;
}
