/*
 * Signed user context holding tenantID, orgID and userID, a scope, an encrypt flag, expiry
 * strings, a nonce and bizData. toString prints all nine fields, and CoursewareModel.toString
 * embeds that output.
 */
package com.quavivik.ocs.decrypt.model;

public class UserSignModel {
    public String tenantID;
    public String orgID;
    public String userID;
    public String scope;
    public boolean encrypt;
    /**
     * Kept as a raw string, like offlineExpired; nothing here parses it or checks it against the
     * current time.
     */
    public String expired;
    public String nonce;
    public String bizData;
    public String offlineExpired;

    @Override
    public String toString() {
        return "UserSignModel{" +
                "tenantID='" + tenantID + '\'' +
                ", orgID='" + orgID + '\'' +
                ", userID='" + userID + '\'' +
                ", scope='" + scope + '\'' +
                ", encrypt=" + encrypt +
                ", expired='" + expired + '\'' +
                ", nonce='" + nonce + '\'' +
                ", bizData='" + bizData + '\'' +
                ", offlineExpired='" + offlineExpired + '\'' +
                '}';
    }
}
