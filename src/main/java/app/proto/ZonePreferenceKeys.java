/*
 * Holds four preference key strings; writers and readers must use these same constants to find a
 * stored value.
 */
package app.proto;

public class ZonePreferenceKeys {
    public static final String groupSpaceKey = "group_space";
    public static final String firstAddNoticeKey = "first_add_newer_notice";
    public static final String myselfTaskHotKey = "key_assignment_myself_task_hot";
    public static final String manageTaskHotKey = "key_assignment_manage_task_hot";

}
