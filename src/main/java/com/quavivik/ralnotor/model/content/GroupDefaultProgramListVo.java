/*
 * Response with a status, a message and a list of series, each with an id, a name and a selected
 * flag.
 */
package com.quavivik.ralnotor.model.content;

import java.io.Serializable;
import java.util.List;

public class GroupDefaultProgramListVo implements Serializable {
    private int status;
    private String message;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only selected can be changed, so a screen can toggle the choice in place while the id and
     * name stay as loaded.
     */
    public static class DataBean implements Serializable {
        private boolean selected;
        private String seriesName;
        private long seriesId;

        public long getSeriesId() {
            return seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
