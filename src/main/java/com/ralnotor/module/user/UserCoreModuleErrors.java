/*
 * Defines short result codes for the user module, with success at 0x0000 and errors counting up
 * from 0x0001.
 */
package com.ralnotor.module.user;

public final class UserCoreModuleErrors {


    /**
     * 成功
     */
    public static final short SUCCESS = 0x0000;

    /**
     * 网络错误原因
     */
    public static final short NETWORKING = 0x0001;

    /**
     * 错误数据格式
     */
    public static final short RESPONSE_DATA_ERROR = 0x0002;

    @Override
    public String toString() {
        return "UserCoreModuleErrors{}";
    }

}
