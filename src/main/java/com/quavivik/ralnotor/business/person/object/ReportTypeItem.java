/*
 * Pairs a reportName string with an int reportType; each has a getter and a setter, starting as
 * null and 0 until set.
 */
package com.quavivik.ralnotor.business.person.object;

import java.io.Serializable;

public class ReportTypeItem implements Serializable {
    private String reportName;
    private int reportType;

    public String getReportName() {
        return reportName;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }
}
