/*
 * Carries two package-name lists that Gson maps to the JSON keys "installed" and "notInstalled",
 * one for packages found on the device and one for those not found.
 */
package com.quavivik.journalbi.journal.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//竞品应用安装情况
public class BIDoraemonConfigCompetitorResult {
    /**
     * Neither list is initialized here, unlike in BIDoraemonConfigCompetitorInfo. Both stay null
     * until a setter runs or the JSON being parsed contains the key.
     */
    @SerializedName("installed")
    private List<String> mInstallPackageNames;

    @SerializedName("notInstalled")
    private List<String> mUninstallPackageNames;

    public List<String> getInstallPackageNames() {
        return mInstallPackageNames;
    }

    public void setInstallPackageNames(List<String> packageNames) {
        mInstallPackageNames = packageNames;
    }

    public List<String> getUninstallPackageNames() {
        return mUninstallPackageNames;
    }

    public void setUninstallPackageNames(List<String> uninstallPackageNames) {
        mUninstallPackageNames = uninstallPackageNames;
    }
}
