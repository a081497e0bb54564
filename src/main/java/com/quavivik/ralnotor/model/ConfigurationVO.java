/*
 * Carries one configuration entry: a numeric id, a key, a value, and the added and updated dates
 * kept as strings. Gson maps the camel-case JSON names onto the capitalised fields through
 * @SerializedName, and @Keep keeps the class through code shrinking.
 */
package com.quavivik.ralnotor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class ConfigurationVO implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 2621719183554151339L;

    @SerializedName("configId")
    private int ConfigID;
    @SerializedName("configKey")
    private String ConfigKey;
    @SerializedName("configValue")
    private String ConfigValue;
    @SerializedName("dateAdded")
    private String DateAdded;
    @SerializedName("dateUpdated")
    private String DateUpdated;

    public int getConfigID() {
        return ConfigID;
    }

    public void setConfigID(int configID) {
        ConfigID = configID;
    }

    public String getConfigKey() {
        return ConfigKey;
    }

    public void setConfigKey(String configKey) {
        ConfigKey = configKey;
    }

    public String getConfigValue() {
        return ConfigValue;
    }

    public void setConfigValue(String configValue) {
        ConfigValue = configValue;
    }

    public String getDateAdded() {
        return DateAdded;
    }

    public void setDateAdded(String dateAdded) {
        DateAdded = dateAdded;
    }

    public String getDateUpdated() {
        return DateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        DateUpdated = dateUpdated;
    }

}
