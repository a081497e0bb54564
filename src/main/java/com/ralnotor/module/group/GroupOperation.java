/*
 * Declares three group operation-log requests: fetch a page of operation entries for a group, mark
 * entries of a group read, and ask whether any unread entries exist. Each request takes an
 * observer and returns nothing, so results reach the caller only through that observer. CppProxy
 * implements all three by passing its native handle and the arguments straight to a matching
 * native method. The handle is released at most once, either through _djinni_private_destroy or
 * from finalize.
 */
package com.ralnotor.module.group;

import java.util.concurrent.atomic.AtomicBoolean;

/** 频道操作信息查询 */
public abstract class GroupOperation {
    /**
     * 拉取频道的操作信息列表（加入、移除、邀请等）
     * @param groupId 频道 id
     * @param nextId 拉取数量，该 id 之前的 infoNum 条,0 默认拉最新的
     * @param OperationInfoObserver 回调
     */
    public abstract void requestInfo(long groupId, int nextId, OperationInfoObserver OperationInfoObserver);

    /**
     * 使操作信息某一条标记已阅读
     * @param groupId 频道id
     * @param OperationInfoReadObserver 回调
     */
    public abstract void requestInfoRead(long groupId, OperationInfoReadObserver OperationInfoReadObserver);

    /**
     * 查询频道的操作功能是否有新消息
     * @param OperationInfoHasUnreadObserver 回调
     */
    public abstract void requestInfoHasUnread(OperationInfoHasUnreadObserver OperationInfoHasUnreadObserver);

    /**
     * The only state is a native handle and a release flag. The constructor is private, so no Java
     * code outside this class can create one.
     */
    static final class CppProxy extends GroupOperation
    {
        private final long nativeRef;
        /**
         * Starts false and is flipped by the first release, so later releases see true and skip
         * the native call.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused, so every later native call from this proxy receives a
            // nonzero reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy() {
            // getAndSet checks and marks in one atomic step, so nativeDestroy still runs only once
            // even if an explicit call and finalize overlap.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws java.lang.Throwable {
            // Releases proxies that were never destroyed explicitly. After an explicit destroy,
            // this call does nothing.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void requestInfo(long groupId, int nextId, OperationInfoObserver OperationInfoObserver)
        {
            // Forwards the arguments unchanged. Per the interface doc, nextId 0 asks for the
            // newest entries.
            native_requestInfo(this.nativeRef, groupId, nextId, OperationInfoObserver);
        }
        private native void native_requestInfo(long _nativeRef, long groupId, int nextId, OperationInfoObserver OperationInfoObserver);

        @Override
        public void requestInfoRead(long groupId, OperationInfoReadObserver OperationInfoReadObserver)
        {
            native_requestInfoRead(this.nativeRef, groupId, OperationInfoReadObserver);
        }
        private native void native_requestInfoRead(long _nativeRef, long groupId, OperationInfoReadObserver OperationInfoReadObserver);

        @Override
        public void requestInfoHasUnread(OperationInfoHasUnreadObserver OperationInfoHasUnreadObserver)
        {
            // Takes no group id, so the native side answers across groups, and the observer's
            // callback carries the group id.
            native_requestInfoHasUnread(this.nativeRef, OperationInfoHasUnreadObserver);
        }
        private native void native_requestInfoHasUnread(long _nativeRef, OperationInfoHasUnreadObserver OperationInfoHasUnreadObserver);
    }
}
