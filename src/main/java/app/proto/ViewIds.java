package app.proto;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Generates view ids and keeps a static name-to-id table.
 */
public class ViewIds {

    private static HashMap<String, Integer> idsByName = new HashMap<>();

    /**
     * Generate a value suitable for use as a view id.
     * Below API 17 the ids come from a counter that stays within 24 bits.
     *
     * @return a generated ID value
     */
    public static int generateId() {
        // Below API 17 a compare-and-set loop advances a shared counter safely across threads. It
        // runs from 1 to 16777215 (0xFFFFFF) and then wraps back to 1, so 0 is never returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            for (; ; ) {
                final int result = nextId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                if (newValue > 16777215) {
                    newValue = 1; // Roll over to 1, not 0.
                }
                if (nextId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }

    /**
     * 注册ID
     */
    public static void registerId(String name, int id) {
        // Empty names are ignored. A repeated name overwrites the earlier id. The map is not
        // synchronized.
        if (idsByName != null && !TextUtils.isEmpty(name)) {
            idsByName.put(name, id);
        }
    }

    /**
     * 根据registerId方法注册在表中查询名字对应的id,如果没有找到则返回0
     */
    public static int getRegisteredId(String name) {
        if (idsByName != null && !TextUtils.isEmpty(name)) {
            Integer var = idsByName.get(name);
            return var != null ? var.intValue() : 0;
        }
        return 0;
    }

    private static final AtomicInteger nextId = new AtomicInteger(1);

}
