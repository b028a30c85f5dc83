/*
 * Pairs a Share with the secret_keys JSON array, which Gson reads into mSecretKeys.
 */
package com.syralia.cca.module.base.bean.share;

import com.google.gson.annotations.SerializedName;

public class ShareSecretRoom {

    public Share share;

    @SerializedName("secret_keys")
    public String[] mSecretKeys;
}
