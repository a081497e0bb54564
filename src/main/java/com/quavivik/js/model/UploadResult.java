/*
 * Holds the JSON reply to a media upload, with each field bound to its JSON key by Gson's
 * SerializedName: a top-level status and message, plus a list of entries that each carry a file
 * id, a publish URL and a nested metadata object. The parent request type's generic code and
 * message accessors are routed onto the status and message fields. Code that only knows the parent
 * type therefore reads the same values as code that uses this class directly.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.interfaces.http.hj.AbsRequestData;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传媒体文件的响应结果封装类
 */
public class UploadResult extends AbsRequestData {

    @SerializedName("status")
    private int mStatus;
    @SerializedName("message")
    private String mMessage;
    /**
     * Starts as an empty list, so an instance built in code reads as empty rather than null until
     * setData replaces it. setData stores whatever it is given, null included.
     */
    @SerializedName("data")
    private List<DataBean>        mData = new ArrayList<>();

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public void setMessage(String message) {
        this.mMessage = message;
    }

    public List<DataBean> getData() {
        return mData;
    }

    public void setData(List<DataBean> data) {
        this.mData = data;
    }

    /**
     * Code and status are one stored value. For example, a reply of {"status":0} makes both
     * getStatus() and getCode() return 0.
     */
    @Override
    public int getCode() {
        return getStatus();
    }

    /**
     * Writes through to the status field, so a later getStatus() returns the same number.
     */
    @Override
    public void setCode(int code) {
        setStatus(code);
    }

    @Override
    public String toString() {
        return "UploadResult{" +
                "mStatus=" + mStatus +
                ", mMessage='" + mMessage + '\'' +
                ", mData=" + mData +
                '}';
    }

    /**
     * One element of the "data" array, with the keys fileId, publishUrl and metadata. A key
     * missing from the JSON leaves its field null.
     */
    public static class DataBean {

        @SerializedName("fileId")
        private String      fileId;
        @SerializedName("publishUrl")
        private String      publishUrl;
        @SerializedName("metadata")
        private MetadataBean metadata;

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getPublishUrl() {
            return publishUrl;
        }

        public void setPublishUrl(String publishUrl) {
            this.publishUrl = publishUrl;
        }

        public MetadataBean getMetadata() {
            return metadata;
        }

        public void setMetadata(MetadataBean metadata) {
            this.metadata = metadata;
        }

        /**
         * The labels use an m prefix that neither the field names nor the JSON keys have, so log
         * output will not match the keys in the reply.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "mFileId='" + fileId + '\'' +
                    ", mPublishUrl='" + publishUrl + '\'' +
                    ", mMetadata=" + metadata +
                    '}';
        }

        /**
         * Per-file details under the "metadata" key. A primitive field whose key is absent keeps
         * its Java default: false for isPrivate, 0 for size and duration.
         */
        public static class MetadataBean {

            @SerializedName("isPrivate")
            private boolean isPrivate;
            /**
             * Held as an int, so a JSON number above 2147483647 cannot be stored here, and Gson
             * reports a parse error instead of truncating it.
             */
            @SerializedName("size")
            private int     size;
            @SerializedName("hash")
            private String  hash;
            @SerializedName("contentType")
            private String  contentType;
            @SerializedName("rawFileName")
            private String  rawFileName;
            @SerializedName("duration")
            private int     duration;
            /**
             * Kept as the raw string from the reply, with no date parsing done here.
             */
            @SerializedName("uploadTime")
            private String uploadTime;

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public boolean isPrivate() {
                return isPrivate;
            }

            public void setIsPrivate(boolean isPrivate) {
                this.isPrivate = isPrivate;
            }

            public String getRawFileName() {
                return rawFileName;
            }

            public void setRawFileName(String rawFileName) {
                this.rawFileName = rawFileName;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public String getHash() {
                return hash;
            }

            public void setHash(String hash) {
                this.hash = hash;
            }

            public String getContentType() {
                return contentType;
            }

            public void setContentType(String contentType) {
                this.contentType = contentType;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }

            @Override
            public String toString() {
                return "MetadataBean{" +
                        "mDuration=" + duration +
                        ", mIsPrivate=" + isPrivate +
                        ", mRawFileName='" + rawFileName + '\'' +
                        ", mSize=" + size +
                        ", mHash='" + hash + '\'' +
                        ", mContentType='" + contentType + '\'' +
                        ", mUploadTime='" + uploadTime + '\'' +
                        '}';
            }
        }
    }
}
