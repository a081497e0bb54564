/*
 * Device-information payload that adds a label and a list of title, subtitle and link entries to
 * every field inherited from DeviceInfo3, which Gson serializes together with these under their
 * own keys.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 设备信息数据模型定义
 */
public class AppDeviceInfo extends DeviceInfo3 {

    @SerializedName("by")
    private String label;

    /**
     * Has no initializer, so items is null, not empty, when "ax" is absent or setItems was never
     * called; Gson rejects a hierarchy in which two fields share a JSON name, so keys added here
     * must differ from those in DeviceInfo3.
     */
    @SerializedName("ax")
    private List<DeviceItem> items;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<DeviceItem> getItems() {
        return items;
    }

    public void setItems(List<DeviceItem> items) {
        this.items = items;
    }

    public static class DeviceItem {
        @SerializedName("b2")
        private String title;

        @SerializedName("b3")
        private String subtitle;

        @SerializedName("bx")
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
