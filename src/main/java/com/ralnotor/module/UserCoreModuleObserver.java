/*
 * Observer registered through UserCoreModule.addObserver; its one callback gets a byte page code.
 */
package com.ralnotor.module;

public abstract class UserCoreModuleObserver {
    public abstract void onReceiveSwitchPageNotify(byte page);
}
