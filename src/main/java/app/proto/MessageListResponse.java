/*
 * Gson model of the message list JSON that MessageCenter.cursorToJson fills and serializes: a
 * top-level code, message and data, where data holds a timestamp and a list of message types, each
 * with its own list of items. @SerializedName gives the nested types snake_case JSON keys such as
 * type_list and message_title, and the unannotated fields keep their Java names as keys.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageListResponse {

    private int code;
    private String message;

    private MessageListData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MessageListData getData() {
        return data;
    }

    public void setData(MessageListData data) {
        this.data = data;
    }


    /**
     * Payload under the data key; MessageCenter sets timestamp to the current time in milliseconds
     * when it builds the JSON.
     */
    public static class MessageListData {

        private long timestamp;
        private List<MessageType> types;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public List<MessageType> getTypes() {
            return types;
        }

        public void setTypes(List<MessageType> types) {
            this.types = types;
        }

    }

    /**
     * A category of messages; MessageCenter builds only one, the system type with id 100, and puts
     * every item under it.
     */
    public static class MessageType {

        @SerializedName("type_id")
        private long id;
        @SerializedName("type_name")
        private String name;
        @SerializedName("type_iconurl")
        private String iconUrl;
        @SerializedName("type_list")
        private List<MessageItem> items;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public List<MessageItem> getItems() {
            return items;
        }

        public void setItems(List<MessageItem> items) {
            this.items = items;
        }

    }

    /**
     * One message entry. MessageCenter fills id, title, image URL and link URL only; summary and
     * time stay unset, so time serializes as 0 and Gson's default settings leave out the null
     * summary.
     */
    public static class MessageItem {

        @SerializedName("message_id")
        private long id;
        @SerializedName("message_title")
        private String title;
        @SerializedName("message_summary")
        private String summary;
        @SerializedName("message_imageurl")
        private String imageUrl;
        @SerializedName("message_url")
        private String url;
        @SerializedName("message_time")
        private long time;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

    }
}
