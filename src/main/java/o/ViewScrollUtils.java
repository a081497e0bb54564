/*
 * Static view helpers: screen height and dp conversion, building a view by class name through its
 * Context constructor, and scrolling whatever scrollable view sits inside a container. scrollBy
 * calls findScrollableView, a breadth-first search that uses isScrollable to pick a candidate. It
 * keeps descending while the pick is a nested scrolling parent that is not also a child, then
 * scrolls the target. AbsListView targets go through scrollListBy, so lists still move on API
 * levels below 19.
 */
package o;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ScrollingView;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class ViewScrollUtils {
    /**
     * Check if a view can scroll up or not
     * @param view The View to be checked
     * @return true if there is any area by scrolling in the vertical direction.
     */
    public static boolean canScrollUp(View view) {
        // A negative direction asks whether content remains above the current position, that is,
        // whether the view is not yet at its top.
        return view.canScrollVertically(-1);
    }

    /**
     * Check if the view can scroll down.
     * @param view The {@link View} to be checked
     * @return true if there is any area by scrolling in the vertical direction.
     */
    public static boolean canScrollDown(View view) {
        return view.canScrollVertically(1);
    }
    /**
     * Get the screen height.
     * @return the screen height.
     */
    public static int getScreenHeight (Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the metrics are never filled, and the fresh object's height is
        // returned.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.heightPixels;
    }

    public static int dpToPx(Context context, float value) {
        // The cast truncates the result, e.g. 1 dp at density 1.5 gives 1.5, returned as 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static View createView(Context context, String viewName) {
        // The class needs a public constructor that takes only a Context. An empty name, or any
        // failure to find or build the class, gives null.
        if (!TextUtils.isEmpty(viewName)) {
            try {
                final Class<?>[] clazz = { Context.class };
                Constructor<?> constructor = Class.forName(viewName, true, context.getClassLoader())
                        .getConstructor(clazz);
                constructor.setAccessible(true);
                return (View) constructor.newInstance(new Object[] { context });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }
    /**
     * Scroll the viewPort up or down.
     * @param viewPort The original view if you know the exact view.
     * @param dy movement to display, up(>0) or down(<0)
     *
     */
    public static void scrollBy(View viewPort, int dy) {
        if (viewPort == null) {
            return;
        }

        View targetView = null;
        // don't select the nested scrolling parent
        while (targetView == null || targetView instanceof NestedScrollingParent
                && !(targetView instanceof NestedScrollingChild)) {
            // The first pass may return viewPort itself; later passes skip the root and search
            // only its descendants. If the search returns the same view, nothing deeper is
            // scrollable and the loop stops, so a nested scrolling parent with no scrollable child
            // is scrolled itself.
            View findView = findScrollableView(viewPort, targetView == null);
            if (findView == targetView) {
                break;
            } else {
                targetView = findView;
                // search further inside the view found
                viewPort = findView;
            }
        }

        if (targetView == null) {
            return;
        }

        // dy is negated, so a dy of 40 scrolls the target by -40. Any exception thrown while
        // scrolling is swallowed.
        try {
            if (targetView instanceof AbsListView) {
                scrollListBy((AbsListView) targetView, -dy);
            } else {
                targetView.scrollBy(0, -dy);
            }
        } catch (Throwable e) {
            // ignored
        }
    }

    protected static View findScrollableView(View rootView, boolean checkRoot) {
        // Breadth-first order means the shallowest scrollable view wins over deeper ones. When
        // checkRoot is false, the root is never matched, but its children are still queued.
        Queue<View> queue = new LinkedBlockingQueue<View>(Collections.singletonList(rootView));
        View foundView = null;

        while (!queue.isEmpty() && foundView == null) {
            View currentView = queue.poll();
            if (currentView == null) {
                continue;
            } else if (!checkRoot && currentView == rootView) {

            } else if (isScrollable(currentView)) {
                foundView = currentView;
                continue;
            }

            if (currentView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) currentView;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    queue.add(viewGroup.getChildAt(i));
                }
            }
         
        }

        // Returning the root when nothing is found lets scrollBy detect the end of the search by
        // comparing identity.
        return foundView != null ? foundView : rootView;
    }

    protected static boolean isScrollable(View view) {
        // Nested scrolling parents count as scrollable here, which is why scrollBy keeps
        // descending past them.
        return view instanceof AbsListView || view instanceof ScrollView
                || view instanceof ScrollingView || view instanceof NestedScrollingChild
                || view instanceof NestedScrollingParent || view instanceof WebView
                || view instanceof ViewPager;
    }

    protected static void scrollListBy(@NonNull AbsListView listView, int dy) {
        // API 19 and above have a native scrollListBy. Below that, a ListView is repositioned
        // directly and other lists fall back to smoothScrollBy with a zero duration.
        if (Build.VERSION.SDK_INT >= 19) {
            listView.scrollListBy(dy);
        } else if (listView instanceof ListView) {
            int position = listView.getFirstVisiblePosition();
            if (position == ListView.INVALID_POSITION) {
                return;
            }

            final View firstView = listView.getChildAt(0);
            if (firstView == null) {
                return;
            }

            // Keeps the same first position but shifts its top, e.g. a top of -20 and dy of 30
            // give -50, so the list content moves up 30 pixels.
            int newTop = firstView.getTop() - dy;
            ((ListView) listView).setSelectionFromTop(position, newTop);
        } else {
            listView.smoothScrollBy(dy, 0);
        }
    }

}
