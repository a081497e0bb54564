package com.quavivik.ralnotor.business.content.vo;

import java.io.Serializable;
import java.util.List;

public class GroupProgramVo implements Serializable {
    private String data;
    private int total;
    private boolean inProgress;
    private String error;
    private String struts;
    private long videoId;
    private long unitId;
    private String unitName;
    private java.util.List<Object> programList;
    private int program;
    private int page;
    private boolean failed;
    private String items;
    private int videoCount;

    public String getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getItems() {
        return items;
    }

    public int getPage() {
        return page;
    }

    public int getProgram() {
        return program;
    }

    public java.util.List<Object> getProgramList() {
        return programList;
    }

    public String getStruts() {
        return struts;
    }

    public int getTotal() {
        return total;
    }

    public long getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public long getVideoId() {
        return videoId;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isInProgress() {
        return inProgress;
    }
}
