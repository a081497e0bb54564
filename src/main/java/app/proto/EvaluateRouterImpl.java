/*
 * Keeps in-memory registries behind CourseCacheService: lists of route callbacks keyed by name,
 * and per-course listeners for evaluation status and completion. Listeners hold one entry per
 * course id, so a second add for the same id replaces the first; notify calls do nothing when no
 * listener is registered.
 */
package app.proto;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EvaluateRouterImpl implements CourseCacheService {
    /**
     * Callbacks stay in registration order and duplicates are allowed; the type argument never
     * selects a list.
     */
    private HashMap<String, List<RouteCallback>> callbacksByName = new HashMap<>();

    private HashMap<Long, EvaluateUpdateListener> statusListeners = new HashMap<>();
    private HashMap<Long, CourseCompleteListener> completeListeners = new HashMap<>();

    @Override
    public void addHandler(int type, String name, RouteCallback callback) {
        List<RouteCallback> callbacks = callbacksByName.get(name);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(callback);
        callbacksByName.put(name, callbacks);
    }

    @Override
    public void removeHandler(int type, String name, RouteCallback callBack) {
        List<RouteCallback> callbacks = callbacksByName.get(name);
        if (!CollectionUtils.isEmpty(callbacks) && callbacks.contains(callBack)) {
            // List.remove drops only the first equal entry, so a callback added twice stays
            // registered once.
            callbacks.remove(callBack);
        }
        callbacksByName.put(name, callbacks);
    }

    @Override
    public boolean handleRoute(Context context, int type, String name) {
        List<RouteCallback> callbacks = callbacksByName.get(name);
        // Only the first callback for a name is asked; with A then B registered, A's return value
        // decides and B is never called.
        return !CollectionUtils.isEmpty(callbacks) && callbacks.get(0).onRoute(context, type, name);
    }

    @Override
    public void addStatusListener(long courseId, EvaluateUpdateListener listener) {
        statusListeners.put(courseId, listener);
    }

    @Override
    public void removeStatusListener(long courseId) {
        // Removes whatever listener is registered for the course, without checking which one.
        statusListeners.remove(courseId);
    }

    @Override
    public void notifyStatus(long courseId, boolean isCourseLive, boolean canEvaluate, boolean isOverRevieTime) {
        EvaluateUpdateListener listener = statusListeners.get(courseId);
        if (listener != null) {
            listener.onUpdate(courseId, isCourseLive, canEvaluate, isOverRevieTime);
        }
    }

    @Override
    public void addCompleteListener(long courseId, CourseCompleteListener listener) {
        completeListeners.put(courseId, listener);
    }

    @Override
    public void removeCompleteListener(long courseId, CourseCompleteListener listener) {
        // Removes only when the given listener is the one registered for the course.
        if (completeListeners.get(courseId) == listener) {
            completeListeners.remove(courseId);
        }
    }

    @Override
    public void notifyComplete(long courseId) {
        CourseCompleteListener listener = completeListeners.get(courseId);
        if (listener != null) {
            listener.onComplete(courseId);
        }
    }

}
