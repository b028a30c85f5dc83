/*
 * Device description assembled through the nested Build class and turned into JSON with Gson. Its
 * setters are private, so its fields are set only through Build. Each Build method sets one field
 * and returns the builder for chaining, and buildDevice hands out the single Device the builder
 * created.
 */
package com.syralia.cca.module.base.bean;

import com.google.gson.Gson;

public class Device {
    private String gcm_id;
    /**
     * Stays null unless setImei is called; Gson leaves null fields out by default, so the JSON
     * then has no imei key.
     */
    private String imei = null;
    private String name;
    private String os;
    private String subtype;
    private String type;
    private String umen_id;
    private String uuid;
    /**
     * No setter exists, so every built device serializes apn_id as an empty string.
     */
    private String apn_id = "";

    private void setGcm_id(String gcm_id) {
        this.gcm_id = gcm_id;
    }

    private void setImei(String imei) {
        this.imei = imei;
    }

    private void setName(String name) {
        this.name = name;
    }

    private void setOs(String os) {
        this.os = os;
    }

    private void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    private void setType(String type) {
        this.type = type;
    }

    private void setUmen_id(String umen_id) {
        this.umen_id = umen_id;
    }

    private void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public static class Build {
        private Device mDevice;

        public Build() {
            mDevice = new Device();
        }

        public Build setGcmId(String gcm_id) {
            mDevice.setGcm_id(gcm_id);
            return this;
        }

        public Build setImei(String imei) {
            mDevice.setImei(imei);
            return this;
        }

        public Build setNmae(String name) {
            mDevice.setName(name);
            return this;
        }

        public Build setOs(String os) {
            mDevice.setOs(os);
            return this;
        }

        public Build setSubtype(String subtype) {
            mDevice.setSubtype(subtype);
            return this;
        }

        public Build setType(String type) {
            mDevice.setType(type);
            return this;
        }

        public Build setUmenId(String umen_id) {
            mDevice.setUmen_id(umen_id);
            return this;
        }

        public Build setUuid(String uuid) {
            mDevice.setUuid(uuid);
            return this;
        }

        /**
         * Returns the same instance each time, so setters called on the builder afterwards change
         * a device already handed out.
         */
        public Device buildDevice() {
            return mDevice;
        }
    }

    public static String toJson(Device mDevice) {
        Gson gson = new Gson();
        // JSON keys are the field names as written, such as gcm_id and umen_id.
        return gson.toJson(mDevice, Device.class);
    }
}
