/*
 * Callback that receives the group condition and the chosen item when a condition changes.
 */
package app.proto;

import com.quavivik.ralnotor.module.course.object.ConditionItem;
import com.quavivik.ralnotor.module.course.object.GroupCondition;

public interface ConditionCallback {
    void onConditionChanged(GroupCondition condition, ConditionItem item);
}
