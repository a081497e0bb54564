/*
 * Gives Java access to a native group module: the abstract class declares group lookups, observer
 * registration and an operation accessor, and the static Create returns a CppProxy built on the
 * native side. Each CppProxy method passes its arguments, plus the stored nativeRef handle, to a
 * matching private native method, so the module's state lives in native code. Observers get an int
 * id from addObserver that removeObserver later needs.
 */
package com.ralnotor.module;

import com.ralnotor.module.group.Group;
import com.ralnotor.module.group.GroupOperation;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GroupCoreModule {
    public abstract Group getGroupById(int gid);

    public abstract HashSet<Group> getOpenedGroups();

    public abstract Group getJoinedLiveGroup();

    /**
     * The returned id is the key removeObserver takes, so keep it for as long as the observer
     * should stay registered.
     */
    public abstract int addObserver(GroupCoreModuleObserver observer);

    public abstract void removeObserver(int id);

    public abstract void removeAllObservers();

    public abstract GroupOperation getOperation();

    public static GroupCoreModule Create() {
        return GroupCoreModule.CppProxy.Create();
    }

    /**
     * Wraps a native object by its handle; the private constructor throws on a zero handle, so
     * every instance holds a nonzero nativeRef.
     */
    static final class CppProxy extends GroupCoreModule {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if(nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            } else {
                this.nativeRef = nativeRef;
            }
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            // getAndSet checks and marks in one atomic step, so an explicit call, the finalizer
            // and other threads together release the native object at most once.
            boolean preDestroy = this.destroyed.getAndSet(true);
            if(!preDestroy) {
                this.nativeDestroy(this.nativeRef);
            }

        }

        /**
         * Runs when the garbage collector reclaims the proxy, freeing the native side even if
         * _djinni_private_destroy was never called.
         */
        protected void finalize() throws Throwable {
            this._djinni_private_destroy();
            super.finalize();
        }

        public Group getGroupById(int gid) {
            return this.native_getGroupById(this.nativeRef, gid);
        }

        private native Group native_getGroupById(long nativeRef, int gid);

        public HashSet<Group> getOpenedGroups() {
            return this.native_getOpenedGroups(this.nativeRef);
        }

        private native HashSet<Group> native_getOpenedGroups(long nativeRef);

        public Group getJoinedLiveGroup() {
            return this.native_getJoinedLiveGroup(this.nativeRef);
        }

        private native Group native_getJoinedLiveGroup(long nativeRef);

        public int addObserver(GroupCoreModuleObserver observer) {
            return this.native_addObserver(this.nativeRef, observer);
        }

        private native int native_addObserver(long nativeRef, GroupCoreModuleObserver observer);

        public void removeObserver(int id) {
            this.native_removeObserver(this.nativeRef, id);
        }

        private native void native_removeObserver(long nativeRef, int id);

        public void removeAllObservers() {
            this.native_removeAllObservers(this.nativeRef);
        }

        private native void native_removeAllObservers(long nativeRef);

        public GroupOperation getOperation() {
            return this.native_getOperation(this.nativeRef);
        }

        private native GroupOperation native_getOperation(long nativeRef);

        public static native GroupCoreModule Create();
    }
}
