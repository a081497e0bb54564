/*
 * Gives a TabLayout's tabs equal widths and fixed side margins by reaching its private tab strip
 * through reflection.
 */
package app.proto;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabIndicatorUtils {

    public static void setTabSpacing(TabLayout tab, int tleft, int tright) {
        LinearLayout mTabStrip;
        Class<?> tabLayout = tab.getClass();
        try {
            // If the field is missing or unreadable, the stack trace is printed and the tabs are
            // left unchanged.
            Field declaredField = tabLayout.getDeclaredField("mTabStrip");
            declaredField.setAccessible(true);
            try {
                mTabStrip = (LinearLayout) declaredField.get(tab);
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
                return;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }
        // The unit is TypedValue.COMPLEX_UNIT_DIP, so tleft and tright are in dp. For example, 8 dp
        // at density 2.0 gives 16 px. The system display metrics are used, not the app's.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tleft, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tright, Resources.getSystem().getDisplayMetrics());
        int count = mTabStrip.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mTabStrip.getChildAt(i);
            // Each tab loses its padding and gets width 0 with weight 1, so all tabs split the
            // strip equally. For example, four tabs in a 400-pixel strip with zero margins get 100
            // pixels each; margins are taken out before the split.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            // Fresh params replace any earlier ones, so calling again resets the margins rather
            // than adding to them.
            child.invalidate();
        }
    }
}
