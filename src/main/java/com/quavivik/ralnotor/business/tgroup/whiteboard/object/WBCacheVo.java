/*
 * Caches whiteboard elements for each board id in two maps keyed by a local id: one maps the local
 * id to the element id, the other maps it to the data string. Elements from elsewhere come in and
 * go out through addElement and deleteElement by element id. A locally drawn element gets a local
 * id from addLocalElement and its element id later through updateLocalElement. An optional
 * listener hears of adds, removes and per-board clears.
 */
package com.quavivik.ralnotor.business.tgroup.whiteboard.object;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.proto.Logger;
import android.support.annotation.Keep;

@Keep
public class WBCacheVo {
    /**
     * Shared by all boards and never reset by clear or clearElements, so local ids keep rising:
     * after 0 and 1, a cleared board's next element gets 2.
     */
    private final AtomicInteger localIdCounter = new AtomicInteger(0);
    private Map<Integer, Map<Integer, Integer>> localElementIdMap = new ConcurrentHashMap<>();
    private Map<Integer, HashMap<Integer, String>> wbContentMap = new ConcurrentHashMap<>();

    public void setCacheChangedListener(CacheChangedListener cacheChangedListener) {
        this.cacheChangedListener = cacheChangedListener;
    }

    private CacheChangedListener cacheChangedListener = null;

    public interface CacheChangedListener {
        void onElementAdded(int wbId, int localId, String data);
        void onElementRemoved(int wbId, int localId);
        void onElementsCleared(int wbId);
    }

    /**
     * Drops every board's maps without calling the listener.
     */
    public void clear() {
        localElementIdMap.clear();
        wbContentMap.clear();
    }

    public void clearElements(int wbId) {
        getLocalElementIdMap(wbId).clear();
        getContentMap(wbId).clear();
        if (cacheChangedListener != null) {
            cacheChangedListener.onElementsCleared(wbId);
        }
    }

    /**
     * Skips an element id already mapped on this board, so a repeated add for element 2001 leaves
     * one entry and does not call the listener.
     */
    public void addElement(int wbId, int elementId, String data) {
        if (isNewElement(wbId, elementId)) {
            int localId = localIdCounter.getAndIncrement();
            getLocalElementIdMap(wbId).put(localId, elementId);
            getContentMap(wbId).put(localId, data);
            Logger.d("WBTEST", "addElement: localId = " + localId + ", elementId = " + elementId);
            if (cacheChangedListener != null) {
                cacheChangedListener.onElementAdded(wbId, localId, data);
            }
        }
    }

    /**
     * An unknown elementId gives localId -1; then nothing is removed and the listener is not
     * called.
     */
    public void deleteElement(int wbId, int elementId) {
        int localId = getLocalId(wbId, elementId);
        if (localId == -1) {
            return;
        }
        getLocalElementIdMap(wbId).remove(localId);
        getContentMap(wbId).remove(localId);
        Logger.d("WBTEST", "deleteElement: localId = " + localId + ", elementId = " + elementId);
        if (cacheChangedListener != null) {
            cacheChangedListener.onElementRemoved(wbId, localId);
        }
    }

    /**
     * The new local id has no element id yet, so getElementId returns -1 for it until
     * updateLocalElement links one.
     */
    public int addLocalElement(int wbId, String data) {
        int localId = localIdCounter.getAndIncrement();
        getContentMap(wbId).put(localId, data);
        if (cacheChangedListener != null) {
            cacheChangedListener.onElementAdded(wbId, localId, data);
        }
        return localId;
    }

    /**
     * Only links the ids; it neither touches the content map nor calls the listener.
     */
    public void updateLocalElement(int wbId, int localId, int elementId) {
        getLocalElementIdMap(wbId).put(localId, elementId);
    }

    /**
     * Calls the listener even when the local id was not stored.
     */
    public void deleteLocalElement(int wbId, int localId) {
        getContentMap(wbId).remove(localId);
        getLocalElementIdMap(wbId).remove(localId);
        if (cacheChangedListener != null) {
            cacheChangedListener.onElementRemoved(wbId, localId);
        }
    }

    /**
     * Creates and stores an empty map for an unknown board, so even a plain lookup adds an entry
     * for that board id.
     */
    public Map<Integer, Integer> getLocalElementIdMap(int wbId) {
        Map<Integer, Integer> elementMap = localElementIdMap.get(wbId);
        if (elementMap == null) {
            elementMap = new HashMap<>();
            localElementIdMap.put(wbId, elementMap);
        }
        return elementMap;
    }

    public HashMap<Integer, String> getContentMap(int wbId) {
        HashMap<Integer, String> wb = wbContentMap.get(wbId);
        if (wb == null) {
            wb = new HashMap<>();
            wbContentMap.put(wbId, wb);
        }
        return wb;
    }

    /**
     * Returns a new map holding only entries with non-empty data; null or empty strings are left
     * out.
     */
    public HashMap<Integer, String> getElements(int wbId) {
        HashMap<Integer, String> wb = getContentMap(wbId);
        HashMap<Integer, String> result = new HashMap<>();
        for (int localId : wb.keySet()) {
            if (!TextUtils.isEmpty(wb.get(localId))) {
                result.put(localId, wb.get(localId));
            }
        }
        return result;
    }

    public int getElementId(int wbId, int localId) {
        Map<Integer, Integer> elementMap = getLocalElementIdMap(wbId);
        if (elementMap.containsKey(localId)) {
            return elementMap.get(localId);
        }
        return -1;
    }

    /**
     * Scans the values in a loop and returns -1 when none matches; the Integer is unboxed, so ==
     * compares by value.
     */
    public int getLocalId(int wbId, int elementId) {
        Map<Integer, Integer> elementMap = getLocalElementIdMap(wbId);
        if (elementMap.containsValue(elementId)) {
            for (int i : elementMap.keySet()) {
                if (elementId == elementMap.get(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private boolean isNewElement(int wbId, int elementId) {
        return !getLocalElementIdMap(wbId).containsValue(elementId);
    }
}
