/*
 * Drives the selection and cursor menus of one SelectableTextView. A FloatWindowController owns
 * the popups, a SelectionCursorController owns the selection handles, and the menu's search and
 * select-all buttons are wired back to both. Both show methods debounce taps through the static
 * lastClickTime and init the float window on first use. They then toggle: a tap while the window
 * shows hides the cursor, and any other tap shows the selection or cursor. lastClickTime and
 * activeSelectable are static and shared by every controller, while the on/off switches and the
 * language live in SuperMenuConfig.
 */
package app.proto;

import com.quavivik.supermenu.controller.FloatWindowController;
import com.quavivik.supermenu.controller.SelectionCursorController;
import com.quavivik.supermenu.controller.SplitController;

public class SearchMenuController {
    /**
     * Taps closer than this many milliseconds to the last accepted one are ignored, and ignored
     * taps do not reset the clock. E.g. after a tap is accepted at 1000, a tap at 1300 is dropped
     * and one at 1500 is taken.
     */
    public static long MIN_INTERVAL = 450;
    /**
     * Starts at class load, so a tap within MIN_INTERVAL of that moment is also ignored.
     */
    public static long lastClickTime = System.currentTimeMillis();
    public static SelectableTextView activeSelectable;
    private FloatWindowController floatWindow;
    private SelectionCursorController cursorController;

    public SearchMenuController(final SelectableTextView selectable) {
        floatWindow = new FloatWindowController(selectable);
        // The cursor controller is given the float window's menu view, so the float window has to
        // be built first.
        cursorController = new SelectionCursorController(selectable, floatWindow.getMenuView());
        ((MenuView) floatWindow.getMenuView()).setMenuListener(new MenuView.MenuListener() {
            @Override
            public void onSearch() {
                floatWindow.getMenuView().dismiss();
                // The selection is committed before the search; a placeholder language is replaced
                // by SplitController.DEF_LANG and saved, as resolveLanguage does.
                selectable.getSelectionInfo().select();

                // 弹出词典浮窗
                String language = SuperMenuConfig.language;
                if ("unknow".equals(language)) {
                    language = SplitController.DEF_LANG;
                    SuperMenuConfig.language = language;
                }
                floatWindow.onSearchEvent(language);
            }

            @Override
            public void onSelectAll() {
                cursorController.showSelection(0, selectable.getText().length());
                cursorController.showCursor(0, selectable.getText().length());
            }
        });
    }

    public static void setSelectionMenuEnabled(boolean enabled) {
        SuperMenuConfig.selectionMenuEnabled = enabled;
    }

    public static boolean isSelectionMenuEnabled() {
        return SuperMenuConfig.selectionMenuEnabled;
    }

    public static boolean hideActiveCursor() {
        if (activeSelectable != null) {
            final SearchMenuController controller = activeSelectable.getMenuController();
            if (controller != null) {
                FloatWindowController floatWindowController = controller.getFloatWindow();
                // The active view is cleared whenever it has a controller, even if nothing was
                // showing; true is returned only when a showing window was actually hidden.
                activeSelectable = null;
                if (floatWindowController != null && floatWindowController.isInited() && floatWindowController.isShowing()) {
                    floatWindowController.hideCursor();
                    return true;
                }
            }
        }
        return false;
    }

    private void setShowSelectionCursor(boolean show) {
        SuperMenuConfig.showSelectionCursor = show;
    }


    public static void setCursorMenuEnabled(boolean enabled) {
        SuperMenuConfig.cursorMenuEnabled = enabled;
    }

    public static boolean isCursorMenuEnabled() {
        return SuperMenuConfig.cursorMenuEnabled;
    }

    public static void setLanguage(String language) {
        SuperMenuConfig.language = language;
    }

    public static String resolveLanguage(SelectableTextView selectable) {
        String language = SuperMenuConfig.language;
        // While the configured language is still "unknow", SplitController.DEF_LANG is returned
        // and written back to SuperMenuConfig.language, so later calls get the configured value
        // directly.
        if ("unknow".equals(language)) {
            if (!"unknow".equals(SuperMenuConfig.language)) {
                language = SuperMenuConfig.language;
                SplitController.DEF_LANG = language;
            } else {
                language = SplitController.DEF_LANG;
                SuperMenuConfig.language = language;
            }
        }
        return language;
    }

    public SearchMenuController setFloatWindow(FloatWindowController floatWindow) {
        this.floatWindow = floatWindow;
        return this;
    }

    public FloatWindowController getFloatWindow() {
        return floatWindow;
    }

    public SearchMenuController setCursorController(SelectionCursorController cursorController) {
        this.cursorController = cursorController;
        return this;
    }

    public SelectionCursorController getCursorController() {
        return cursorController;
    }

    public void showSelectionMenu(SelectableTextView selectable) {
        if (!SuperMenuConfig.selectionMenuEnabled) {
            return;
        }
        if (System.currentTimeMillis() - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        if (!floatWindow.isInited()) {
            floatWindow.init(selectable);
        }
        if (floatWindow.isShowing()) {
            floatWindow.hideCursor();
        } else {
            // Marks this view active, then sets the dismissing flag shared by all AbsFloatWindow
            // instances so that isVisible reports true before anything shows; the next dismiss
            // clears it. getLoadingView must return an AbsFloatWindow.
            activeSelectable = selectable;
            ((AbsFloatWindow) floatWindow.getLoadingView()).setDismissing(true);
            try {
                // 显示单词选择和单词菜单
                if (cursorController.showSelection()) {
                    floatWindow.onSearchEvent(resolveLanguage(selectable));
                    BiTracker.getInstance().trackContextStart(selectable.getContext(), "search_word");
                } else {
                    floatWindow.hideCursor();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean showCursorMenu(SelectableTextView selectable) {
        if (!SuperMenuConfig.cursorMenuEnabled) {
            return false;
        }
        if (System.currentTimeMillis() - lastClickTime < MIN_INTERVAL) {
            // A debounced tap still reports true, as if handled; false comes only when the cursor
            // menu is disabled.
            return true;
        }
        lastClickTime = System.currentTimeMillis();

        if (!floatWindow.isInited()) {
            floatWindow.init(selectable);
        }

        // Hides any other view's showing menu first; this clears activeSelectable, which is set
        // again below if the menu opens.
        hideActiveCursor();
        if (floatWindow.isShowing()) {
            floatWindow.hideCursor();
        } else {
            try {
                activeSelectable = selectable;
                // 显示光标菜单
                if (cursorController.showSelectionCursor()) {
                    floatWindow.showContextMenu();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }
}
