/*
 * Holds licence credentials as a plain bean with getters and setters and no validation. Gson maps
 * the JSON keys ak, sk, name and app_name onto the four fields through @SerializedName. A field
 * can therefore be renamed in Java without changing the JSON, but editing an annotation value
 * changes which key is read and written.
 */
package com.melsatra.arvbmg.render.filter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LicenseInfo implements Serializable, Cloneable {

    public void setApiKey(String apiKey) {
        mApiKey = apiKey;
    }

    public void setApiSecret(String apiSecret) {
        mApiSecret = apiSecret;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public String getApiKey() {
        return mApiKey;
    }

    public String getApiSecret() {
        return mApiSecret;
    }

    public String getName() {
        return mName;
    }

    public String getAppName() {
        return mAppName;
    }

    /**
     * Unset fields stay null, since neither a constructor nor the setters supply defaults.
     */
    @SerializedName("ak")
    private String mApiKey;

    @SerializedName("sk")
    private String mApiSecret;

    @SerializedName("name")
    private String mName;

    @SerializedName("app_name")
    private String mAppName;

}
