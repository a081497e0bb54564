/*
 * Holds two lists of ReportTypeItem, one for English and one for Chinese report types, each set
 * and returned as the same list object. Either list stays null until its setter runs, and nothing
 * here picks a list by locale.
 */
package com.quavivik.ralnotor.business.person.object;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class ReportTypeVo {
    private List<ReportTypeItem> englishReportTypeList;
    private List<ReportTypeItem> chineseReportTypeList;

    public List<ReportTypeItem> getEnglishReportTypeList() {
        return englishReportTypeList;
    }

    public void setEnglishReportTypeList(
            List<ReportTypeItem> englishReportTypeList) {
        this.englishReportTypeList = englishReportTypeList;
    }

    public List<ReportTypeItem> getChineseReportTypeList() {
        return chineseReportTypeList;
    }

    public void setChineseReportTypeList(
            List<ReportTypeItem> chineseReportTypeList) {
        this.chineseReportTypeList = chineseReportTypeList;
    }
}
