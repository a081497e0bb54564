/*
 * Shared string keys for programme, tab and video extras; code that writes an extra and code that
 * reads it must use the same constant for the lookup to match.
 */
package app.proto;

public class ProgrammeExtras {

    public static final String PROGRAM = "program";

    public static final String PROGRAMME_ID = "programmeId";

    public static final String PROGRAMME = "programme";

    public static final String WEIKE_SCB_UPDATE = "weike_scb_update";

    public static final String TAB = "tab";

    /** 视频ID */
    public static final String VIDEO_ID = "videoId";
}
