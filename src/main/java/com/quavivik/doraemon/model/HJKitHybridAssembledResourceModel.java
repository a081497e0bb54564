/*
 * Result model for a hybrid resource that holds the online and local locations of its pages
 * together with the package config they came from. Each field is set on its own through setters;
 * only the two-argument constructor fills the main page path and base online URL at once, and
 * nothing here checks the fields against one another.
 */
package com.quavivik.doraemon.model;

/**
 * @Description： Hybrid类型的集合化model
 */

public class HJKitHybridAssembledResourceModel extends BaseAssembledResourceModel {

    /**
     * 在线上的路径
     */
    private String mMainOnlineUrl;

    /**
     * 主页面路径（如果有index，则是index）
     */
    private String mMainPagePath;

    /**
     * hybrid根域名
     */
    private String mBaseOnlineUrl;


    /**
     * 是否必须打开线上链接
     */
    private boolean mIsMustOnline;

    /**
     * 本地的基本路径
     */
    private String mBaseLocalPath;

    /**
     * hybrid打包配置
     */
    private HJKitHybridPackageConfig mHJKitHybridPackageConfig;



    /**
     * Leaves every field null and the must-online flag false until setters run.
     */
    public HJKitHybridAssembledResourceModel() {
    }

    /**
     * Sets only the main page path and base online URL; the main online URL, local path and
     * package config stay null.
     */
    public HJKitHybridAssembledResourceModel(String mainPagePath, String baseOnlineUrl) {
        mMainPagePath = mainPagePath;
        mBaseOnlineUrl = baseOnlineUrl;
    }

    public String getMainOnlineUrl() {
        return mMainOnlineUrl;
    }

    public void setMainOnlineUrl( String mainOnlineUrl ) {
        mMainOnlineUrl = mainOnlineUrl;
    }

    public String getMainPagePath() {
        return mMainPagePath;
    }

    public void setMainPagePath(String mainPagePath) {
        mMainPagePath = mainPagePath;
    }

    public String getBaseOnlineUrl() {
        return mBaseOnlineUrl;
    }

    public void setBaseOnlineUrl(String baseOnlineUrl) {
        mBaseOnlineUrl = baseOnlineUrl;
    }

    public boolean isMustOnline() {
        return mIsMustOnline;
    }

    public void setMustOnline( boolean mustOnline ) {
        mIsMustOnline = mustOnline;
    }

    public String getBaseLocalPath() {
        return mBaseLocalPath;
    }

    public void setBaseLocalPath( String baseLocalPath ) {
        mBaseLocalPath = baseLocalPath;
    }

    public HJKitHybridPackageConfig getHJKitHybridPackageConfig() {
        return mHJKitHybridPackageConfig;
    }

    public void setHJKitHybridPackageConfig( HJKitHybridPackageConfig HJKitHybridPackageConfig ) {
        mHJKitHybridPackageConfig = HJKitHybridPackageConfig;
    }
}
