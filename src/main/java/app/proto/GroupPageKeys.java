/*
 * String keys naming the group home, edit and intro pages, plus the key for passing a group id.
 */
package app.proto;

public class GroupPageKeys {

    /**
     * 班群主页
     */
    public static final String HOME = "group_home";

    /**
     * 班群资料编辑页
     */
    public static final String EDIT = "group_edit";

    /**
     * 班群介绍页
     */
    public static final String INTRO = "group_intro";

    public static final String GROUP_ID = "groupId";
}
