package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class NotchDeviceMatchingVo implements Serializable {
    private java.util.List<DeviceVo> data;

    public java.util.List<DeviceVo> getData() {
        return data;
    }

    /**
     * One notch device of the config table, matched against Build.MODEL.
     */
    public static class DeviceVo implements Serializable {
        private String deviceName;

        public String getDeviceName() {
            return deviceName;
        }
    }
}
