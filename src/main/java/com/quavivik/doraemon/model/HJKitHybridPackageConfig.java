package com.quavivik.doraemon.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * @Description：离线包的配置信息
 */

public class HJKitHybridPackageConfig implements Serializable {

    @SerializedName( "name" )
    private String mName;

    @SerializedName( "version" )
    private String mVersion;

    /**
     * 入口
     * index.html
     */
    @SerializedName( "entries" )
    private HashMap<String, String> mEntries = new HashMap<>();

    /**
     * 获取离线包文件名
     *
     * @return 离线包文件名
     */
    public String getName() {
        return mName;
    }

    /**
     * 设置离线包文件名
     *
     * @param name name
     */
    public void setName( String name ) {
        mName = name;
    }


    /**
     * 获取离线包的版本
     *
     * @return version
     */
    public String getVersion() {
        return mVersion;
    }

    /**
     * 设置版本
     *
     * @param version version
     */
    public void setVersion( String version ) {
        mVersion = version;
    }


    /**
     * 获取离线包的key value; key=index val=文件名
     *
     * @return Map
     */
    public HashMap<String, String> getEntries() {
        return mEntries;
    }

    /**
     * 设置入口，一般是 index index.html
     *
     * @param entries entries
     */
    public void setEntries( HashMap<String, String> entries ) {
        mEntries = entries;
    }

    /**
     * Reads the "index" entry; returns null when that key is missing, and throws if entries was
     * set to null.
     */
    public String getMainFileName() {
        return getEntries().get( "index" );
    }

}
