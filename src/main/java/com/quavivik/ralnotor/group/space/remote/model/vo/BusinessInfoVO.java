/*
 * Serializable business record with a string id, a title and a free-form extension map. Two
 * helpers read typed values from that map and fall back to false or 0 when it is null, lacks the
 * key or holds an unusable value.
 */
package com.quavivik.ralnotor.group.space.remote.model.vo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 业务信息
 */

public class BusinessInfoVO implements Serializable {

    private String businessId;
    private String title;
    private HashMap<String, Object> extension;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HashMap<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(HashMap<String, Object> extension) {
        this.extension = extension;
    }


    /**
     * True only when extension maps isCharge to the String "1". A numeric 1 or the text "true"
     * fails equals and gives false.
     */
    public boolean isCharge() {
        boolean result = false;
        try {
            if (extension != null && extension.containsKey("isCharge")) {
                result = "1".equals(extension.get("isCharge"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Casts openType to String and parses it, so "2" gives 2. A non-String value causes a
     * ClassCastException, and a null or non-numeric text causes a NumberFormatException. Both are
     * caught and leave 0, the same result as a missing key.
     */
    public int getBusinessInfoType() {

        int result = 0;
        try {
            if (extension != null && extension.containsKey("openType")) {
                result = Integer.parseInt((String) extension.get("openType"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
