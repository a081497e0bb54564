/*
 * Maps a numeric content-type code to the analytics string for that content kind, drawn from
 * ProfileTrackKeys.
 */
package app.proto;

/**
 * 内容类型数字到文字描述的转换.
 */
public class ContentTypeNames {
    /**
     * 转换.
     * @param i 内容类型.
     * @return 内容名字.
     */
    public static String toTypeName(int i) {
        String str;
        // The outer switch handles the small codes 1, 2, 4 and 5, and every other value falls to
        // the inner switch for codes 101 to 108. For example, 103 returns "review" and 108 returns
        // "weikelesson".
        switch (i) {
            case 1:
                str = ProfileTrackKeys.USERS;
                break;
            case 2:
                str = ProfileTrackKeys.GROUP;
                break;
            case 4:
                str = ProfileTrackKeys.GROUP_ZONE;
                break;
            case 5:
                str = ProfileTrackKeys.INTRO;
                break;
            default:
                switch (i) {
                    case 101:
                        str = ProfileTrackKeys.ANNOUNCE;
                        break;
                    case 102:
                        str = ProfileTrackKeys.LIVE;
                        break;
                    case 103:
                        str = ProfileTrackKeys.REVIEW;
                        break;
                    case 104:
                        str = ProfileTrackKeys.MENU_LIST;
                        break;
                    case 105:
                        str = ProfileTrackKeys.THREADS;
                        break;
                    case 106:
                        str = ProfileTrackKeys.ASSIGNMENT;
                        break;
                    case 107:
                        str = ProfileTrackKeys.ASSIGNMENT_BEIYAN;
                        break;
                    case 108:
                        str = ProfileTrackKeys.WEIKE_LESSON;
                        break;
                    default:
                        // Any code outside the listed ones yields an empty string rather than
                        // null. That includes 3, 0, negatives and 109 and above.
                        str = "";
                        break;
                }
        }
        return str;
    }
}
