/*
 * Converts between dp and pixels and estimates how far list and recycler views have scrolled.
 * getAbsListScrollY and getRecyclerScrollY record the height of the first visible item in static
 * tables keyed by position. They then add up the recorded heights above the current first item,
 * plus how far the top child is scrolled off. A height is known only after its item has been first
 * visible, so unseen positions add nothing. The action bar height is resolved once from the theme
 * and kept in a static field.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.Dictionary;
import java.util.Hashtable;

public class DisplayUtils {
    /**
     * Keyed only by position, so every view passed to getAbsListScrollY shares it;
     * recyclerItemHeights is shared in the same way.
     */
    private static Dictionary<Integer, Integer> listViewItemHeights = new Hashtable<>();
    private static Dictionary<Integer, Integer> recyclerItemHeights = new Hashtable<>();

    /**
     * Reused scratch holder for resolving theme attributes.
     */
    private static TypedValue tv = new TypedValue();

    /**
     * Zero means the height has not been resolved yet.
     */
    private static int actionBarHeight = 0;

    public static final int TAB_COLUMN_SPAN = 3;

    /**
     * Rounds to the nearest pixel with the default display's density: 10 dp at density 2.75 is
     * 27.5 + 0.5, giving 28 px.
     */
    public static int dpToPx(Context context, int dp) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }

    /**
     * Inverse, also rounded: 28 px at density 2.75 is about 10.18 + 0.5, giving 10 dp.
     */
    public static int pxToDp(Context context, int px) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int dp = (int) ((px / displayMetrics.density) + 0.5f);
        return dp;
    }



    /**
     * Assumes every row is as tall as the first visible child: first position 5, height 100 and
     * top -30 give 5 * 100 + 30 = 530.
     */
    public static int getListScrollY(ListView listView) {
        View child = listView.getChildAt(0);
        if (child == null) {
            return 0;
        }
        int firstVisibleLine = listView.getFirstVisiblePosition();
        int top = child.getTop();
        return firstVisibleLine * child.getHeight() + (-top);
    }

    /**
     * Unlike getListScrollY, rows of different heights are handled, because each row's real height
     * is recorded while it is first visible.
     */
    public static int getAbsListScrollY(AbsListView listView) {
        View child = listView.getChildAt(0);
        if (child == null) {
            return 0;
        }
        int currentFirstVisibleItem = listView.getFirstVisiblePosition();
        int top = -child.getTop();
        listViewItemHeights.put(listView.getFirstVisiblePosition(),
                child.getHeight());
        // A child pushed downward, with a positive top, counts as no offset.
        if (top < 0)
            top = 0;
        for (int i = 0; i < currentFirstVisibleItem; i++) {

            if (listViewItemHeights.get(i) != null) {
                top = top + listViewItemHeights.get(i);
            }
        }
        return top;
    }

    /**
     * The layout manager must be a LinearLayoutManager or a subclass such as GridLayoutManager, or
     * the cast throws. With more than one span, each recorded height adds 8 dp split over the
     * spans: a child of 300 px with 8 dp = 24 px and 3 spans records 308.
     */
    public static int getRecyclerScrollY(RecyclerView recyclerView, int spanCount) {
        View child = recyclerView.getChildAt(0);
        if (child == null) {
            return 0;
        }

        int currentFirstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int top = -child.getTop();
        if (spanCount <= 1) {
            recyclerItemHeights.put(currentFirstVisibleItem, child.getHeight());
        } else {
            recyclerItemHeights.put(currentFirstVisibleItem, child.getHeight() + dpToPx(recyclerView.getContext(), 8) / spanCount);
        }
        if (top < 0) {
            top = 0;
        }

        for (int i = 0; i < currentFirstVisibleItem; i++) {
            if (recyclerItemHeights.get(i) != null) {
                top = top + recyclerItemHeights.get(i);
            }
        }

        return top;
    }


    /**
     * Get the size of a dimension as specified by {@link android.R.attr#actionBarSize
     * android.R.attr.actionBarSize} attribute.
     */
    public static int getActionBarHeight(Context context) {

        // The cached value is returned after the first resolve, although a resolved height of zero
        // is looked up again on every call.
        if (actionBarHeight != 0) {
            return actionBarHeight;
        }
        context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources()
                .getDisplayMetrics());
        return actionBarHeight;
    }

    /** dp (of the system's density) to px. */
    public static int dp2px(double dp) {
        // Delegates to DensityUtils2 after narrowing to float.
        return DensityUtils2.dp2px((float) dp);
    }
}
