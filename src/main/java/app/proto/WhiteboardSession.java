/*
 * Tracks one whiteboard editing session so local adds and undo-style removals stay consistent with
 * the server. An add goes to the cache under a local id, onto that page's LocalIdStack, and out
 * through the syncer. A conflict reply either binds it to its server id or, if it was removed
 * meanwhile, pushes a delete. A removal first undoes the newest pending local add on the page,
 * otherwise deletes the highest confirmed element. saveElement and deleteElement apply remote
 * changes straight to the cache.
 */
package app.proto;

import com.quavivik.ralnotor.business.tgroup.whiteboard.object.WBCacheVo;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 白板更新会话状态记录
 */
public class WhiteboardSession {

    /**
     * Server element ids known to be accepted, kept for all pages together; a plain HashSet,
     * unlike elementStates.
     */
    private Set<Integer> confirmedIds = new HashSet<>();            // 已经确认的元素
    /**
     * Per-page record of pending local ids and of local ids marked deleted; entries are created on
     * first access by getElementState.
     */
    private Map<Integer, LocalIdStack> elementStates = new ConcurrentHashMap<>();     // 用于记录各页的状态

    private WhiteboardSyncer syncer;
    private WBCacheVo cacheVo;

    // 是否进行会话
    boolean inSession = false;

    public void setSyncer(WhiteboardSyncer syncer) {
        this.syncer = syncer;
    }

    public void setCacheVo(WBCacheVo cacheVo) {
        this.cacheVo = cacheVo;
    }

    public boolean isInSession() {
        return inSession;
    }

    /**
     * Starting again only logs an error; state from the current session is kept.
     */
    public void startSession() {
        if (isInSession())
            Logger.e("当前正处于会话中...");
        inSession = true;
    }

    /**
     * Drops confirmed ids and all page stacks; the cache itself is left unchanged.
     */
    public void endSession() {
        inSession = false;
        confirmedIds.clear();
        clearStates();
    }

    public void clearStates() {
        elementStates.clear();
    }

    // 检查是否允许删除元素
    public boolean canRemoveElement(int pageId) {
        // confirmedIds is not per page, so this can pass for a page with no confirmed element;
        // removeElement then finds -1 and does nothing.
        return isInSession() && (!getElementState(pageId).isEmpty() || confirmedIds.size() != 0);
    }

    /**
     * 删除元素
     *
     * @param pageId
     */
    public void removeElement(final int pageId) {

        if (!canRemoveElement(pageId))
            return;

        final LocalIdStack stack = getElementState(pageId);

        // 如果最近添加了元素，则去除最后添加的元素
        if (!stack.isEmpty()) {
            int localId = stack.last();
            cacheVo.deleteLocalElement(pageId, localId);
            stack.removeLast();
            stack.markId(localId);
            return;
        }

        // 获取已确认的最近元素
        int elementId = findLatestConfirmedId(pageId);
        if (elementId != -1) {
            // The element is removed from the cache before the server answers; onDeleted repeats
            // the delete and the mark.
            final int localId = cacheVo.getLocalId(pageId, elementId);
            cacheVo.deleteLocalElement(pageId, localId);
            stack.markId(localId);
            syncer.pushDelete(pageId, elementId, new ElementOperationListener() {
                @Override
                public void onSkipped(int pageId, int elementId) {
                }

                @Override
                public void onDeleted(int pageId, int elementId) {
                    cacheVo.deleteLocalElement(pageId, localId);
                    getElementState(pageId).markId(localId);
                }
            });
        }
    }

    /**
     * 添加元素
     *
     * @param pageId
     * @param data
     */
    public void addElement(final int pageId, String data) {

        // 生成元素id 并缓存，然后推送
        final int localId = cacheVo.addLocalElement(pageId, data);
        getElementState(pageId).push(localId);
        syncer.pushElement(pageId, localId, data, new UpdateCallback() {
            // onAccepted leaves the local id on the stack; only onConflict binds it to a server
            // id.
            @Override
            public void onAccepted(int pageId, int elementId) {
            }

            @Override
            public void onConflict(int pageId, int elementId) {
                // Marked means the user removed it before the reply, so its server copy is deleted
                // too.
                if (getElementState(pageId).isMarked(localId)){
                    // 已经删除的，补发删除
                    cacheVo.deleteLocalElement(pageId, localId);
                    syncer.pushDelete(pageId, elementId, new ElementOperationListener() {
                        @Override
                        public void onSkipped(int pageId, int elementId) {}

                        @Override
                        public void onDeleted(int pageId, int elementId) {}
                    });
                } else {
                    // Binding local to server id and confirming it lets a later removal reach this
                    // element through findLatestConfirmedId once it leaves the pending stack.
                    cacheVo.updateLocalElement(pageId, localId, elementId);
                    confirmId(elementId);
                    getElementState(pageId).removeId(localId);
                }
            }
        });
    }

    /**
     * 来自远程的更改
     * @param pageId
     * @param elementId
     * @param data
     */
    public void saveElement(int pageId, int elementId, String data) {
        // -1 means the element is unknown locally: it is added; a known element has its content
        // replaced under its existing local id.
        int localId = cacheVo.getLocalId(pageId, elementId);
        if (localId == -1) {
            cacheVo.addElement(pageId, elementId, data);
        } else {
            cacheVo.getContentMap(pageId).put(localId, data);
        }
    }

    /**
     * 来自远程的删除
     * @param pageId
     * @param elementId
     */
    public void deleteElement(int pageId, int elementId) {
        // Deletes for elements not in the cache are ignored.
        if (cacheVo.getLocalId(pageId, elementId) == -1) {
            return;
        }
        cacheVo.deleteElement(pageId, elementId);
    }

    /**
     * 清空页面
     * @param pageId
     */
    public void clearElements(int pageId) {
        // Confirmed ids are kept; only the page's cache and its pending and marked ids are
        // cleared.
        cacheVo.clearElements(pageId);
        getElementState(pageId).clear();
    }

    /**
     * 确认元素
     * @param elementIds
     */
    public void confirmIds(List<Integer> elementIds) {
        // A null list is ignored; ids are confirmed without any page being checked.
        if (elementIds == null) return;
        // 标记等待添加的元素
        for (Integer elementId : elementIds) {
            confirmId(elementId);
        }
    }


    //---------------------------------------------------------------------------------
    // 私有函数
    //---------------------------------------------------------------------------------
    private int findLatestConfirmedId(int pageId) {
        int latestId = -1;
        // Scans the page's cached element ids; e.g. values {12, 30, 18} with confirmed {12, 18}
        // give 18, and no confirmed id gives -1.
        for (int elementId : cacheVo.getLocalElementIdMap(pageId).values()) {
            if (isConfirmed(elementId))
                if (elementId > latestId)
                    latestId = elementId;
        }
        return latestId;
    }

    private boolean isConfirmed(int elementId) {
        return confirmedIds.contains(elementId);
    }

    private void confirmId(int elementId) {
        confirmedIds.add(elementId);
    }

    private LocalIdStack getElementState(int pageId) {
        // Lazily creates the stack; the get and put are separate steps.
        LocalIdStack barList = elementStates.get(pageId);
        if (barList == null) {
            barList = new LocalIdStack();
            elementStates.put(pageId, barList);
        }
        return barList;
    }

    //---------------------------------------------------------------------------------
    // 内部类
    //---------------------------------------------------------------------------------

    /**
     * 本地id记录栈
     */
    public static class LocalIdStack {
        /**
         * Ordered pending local ids; last() and removeLast() throw on an empty list, so callers
         * check isEmpty first.
         */
        private List<Integer> ids = new LinkedList<>();
        private Set<Integer> markedIds = new HashSet<>();

        public void clear() {
            ids.clear();
            markedIds.clear();
        }

        public boolean isEmpty() {
            return ids.size() == 0;
        }

        public boolean containsId(int id) {
            boolean result = false;
            for (Integer elementId : ids) {
                if (elementId == id) {
                    result = true;
                }
            }
            return result;
        }

        public void removeId(int id) {
            // Goes through removeValue because ids.remove(id) with an int would remove by index,
            // not by value.
            removeValue(ids, id);
        }

        public void removeLast() {
            ids.remove(ids.size() - 1);
        }

        public int last() {
            return ids.get(ids.size() - 1);
        }

        public void push(int id) {
            ids.add(id);
        }

        // 标记元素删除
        public void markId(int id) {
            markedIds.add(id);
        }

        // 取消标记元素删除
        public void unmarkId(int id) {
            markedIds.remove(id);
        }

        public boolean isMarked(int id) {
            return markedIds.contains(id);
        }

        private void removeValue(List<Integer> elementList, int targetElement) {
            int index = -1;
            // Finds the first equal element and removes it by index; an absent value leaves the
            // list unchanged.
            for (int i = 0; i < elementList.size(); i++) {
                if (targetElement == elementList.get(i)) {
                    index = i;
                    break;
                }
            }
            if (index != -1)
                elementList.remove(index);
        }
    }

    /**
     * 元素更新的回调
     */
    public interface UpdateCallback {
        void onAccepted(int pageId, int elementId);
        void onConflict(int pageId, int elementId);
    }

    public interface ElementOperationListener {
        void onSkipped(int pageId, int elementId);
        void onDeleted(int pageId, int elementId);
    }

    /**
     * 白板同步器接口
     */
    public interface WhiteboardSyncer {
        /**
         * Results come back only through the given callback or listener.
         */
        void pushElement(int pageId, int localId, String data, UpdateCallback callback);
        void pushDelete(int pageId, int elementId, ElementOperationListener listener);
    }

}
