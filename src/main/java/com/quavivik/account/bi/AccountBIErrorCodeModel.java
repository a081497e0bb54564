package com.quavivik.account.bi;

import java.util.Map;

/**
 * One step of a login that went wrong or is worth tracing: where it happened (node), the url, the
 * data that went over the wire and the error details.
 */
public class AccountBIErrorCodeModel {

    private String mNodeName;
    private String mURL;
    private String mNetworkTransferData;
    private Map<String, Object> mErrorInfoMap;

    public void setNodeName(String nodeName) {
        mNodeName = nodeName;
    }

    public void setURL(String url) {
        mURL = url;
    }

    public void setNetworkTransferData(String networkTransferData) {
        mNetworkTransferData = networkTransferData;
    }

    public void setErrorInfoMap(Map<String, Object> errorInfoMap) {
        mErrorInfoMap = errorInfoMap;
    }

    String getNodeName() {
        return mNodeName;
    }

    String getURL() {
        return mURL;
    }

    String getNetworkTransferData() {
        return mNetworkTransferData;
    }

    Map<String, Object> getErrorInfoMap() {
        return mErrorInfoMap;
    }
}
