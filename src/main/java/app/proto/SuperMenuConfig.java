/*
 * Global mutable settings for the menus, read and written statically by SearchMenuController. The
 * language starts as the "unknow" placeholder, which the controller swaps for
 * SplitController.DEF_LANG on the first search.
 */
package app.proto;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

import com.quavivik.supermenu.R;

public class SuperMenuConfig {
    public static boolean selectionMenuEnabled = true;
    public static boolean cursorMenuEnabled = true;
    public static boolean translateEnabled = true;
    public static String language = "unknow";
    public static boolean autoHideEnabled = false;
    @IdRes
    public static int selectedLangId = 0;
    public static int menuBackgroundColor = 0xffb7d9f8;
    @StringRes
    public static int openDictText = R.string.sword_open_dict;
    @LayoutRes
    public static int pagerItemLayout = R.layout.sword_pager_item;
    @LayoutRes
    public static int popupContentLayout = R.layout.sword_item_popup_content_word;
    public static boolean showSelectionCursor = true;
}
