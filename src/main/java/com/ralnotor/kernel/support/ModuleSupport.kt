/*
 * Loads the native library on first use, then builds a CrossModuleManager from the four contracts
 * and two paths. It keeps the manager's group, login and user modules and its raw socket, and
 * links that socket to NativeClient both ways: received bytes go to socketRead, and native writes
 * go to sendData. Until config succeeds the getters return null, except getGroupModule, which
 * falls back to an EmptyGroupModule.
 */
package com.ralnotor.kernel.support

import android.util.Log
import app.proto.BiTracker
import app.proto.NativeSocket
import com.ralnotor.cross.CrossModuleManager
import com.ralnotor.cross.RawSocket
import com.ralnotor.cross.RawSocketReceiver
import com.ralnotor.cross.dependence.AppConfigContract
import com.ralnotor.cross.dependence.AutoRoutingConfigContract
import com.ralnotor.cross.dependence.EventClientContract
import com.ralnotor.cross.dependence.LoginConfigContract
import com.ralnotor.module.GroupCoreModule
import com.ralnotor.module.LoginCoreModule
import com.ralnotor.module.UserCoreModule
import com.quavivik.raltedor.NativeClient

object ModuleSupport {

    private var rawSocket: RawSocket? = null
    private var userModule: UserCoreModule? = null
    private var groupCore: GroupCoreModule? = null
    private var loginModule: LoginCoreModule? = null
    private var moduleManager: CrossModuleManager? = null
    /**
     * Set only after loadLibrary succeeds, so a failed load is tried again on the next config
     * call.
     */
    private var isLoad = false

    fun config(
        event:
            EventClientContract,
        app:
            AppConfigContract,
        login:
            LoginConfigContract,
        route:
            AutoRoutingConfigContract,
        logPath: String,
        dataPath: String
    ) {
        // If the library cannot be loaded, config leaves every module and the socket wiring as
        // they were.
        if (checkLoad()) {

            // Unhooks the previous socket and native writer before the manager is replaced, so a
            // second config call does not leave the old socket feeding NativeClient.
            rawSocket?.setReceiver(null)
            NativeClient.getInstance().setSocket(null)

            CrossModuleManager.SetLogFilePath(logPath)
            CrossModuleManager.SetDataFilePath(dataPath)

            moduleManager = CrossModuleManager.Create(
                event,
                app,
                login,
                route
            )

            moduleManager?.apply {
                groupCore = this.groupCoreModule()
                loginModule = this.loginCoreModule()
                userModule = this.userCoreModule()
                rawSocket = this.rawSocket()
                // The receiver and writer are attached only after rawSocket holds the new socket,
                // because NativeSocketWriter sends through that field.
                rawSocket?.setReceiver(ModuleSocketReceiver())
                NativeClient.getInstance().setSocket(NativeSocketWriter)
            }
        }
    }

    private val abstractGroupModule = EmptyGroupModule()

    fun getGroupModule(): GroupCoreModule {
        return groupCore ?: abstractGroupModule
    }

    fun getLoginModule():LoginCoreModule? {
        return loginModule
    }

    fun getUserCoreModule():UserCoreModule? {
        return userModule
    }

    private fun checkLoad():Boolean {
        if (!isLoad) {
            try {
                System.loadLibrary("cc-cross-kit-android-jni")
                isLoad = true;
            } catch (e: UnsatisfiedLinkError) {
                Log.e("ModuleSupport", "load cc-cross-kit-android-jni failed!!!")
                BiTracker.getInstance().trackErrorReport(null, "cross-kit", "1001", "cc-cross-kit-android-jni load failed, ${e.message}")
            }
        }
        return isLoad;
    }

    private class ModuleSocketReceiver : RawSocketReceiver() {
        override fun onReceive(bytes: ByteArray?) {
            bytes?.apply {  NativeClient.getInstance().socketRead(this, this.size)}
        }
    }

    private object  NativeSocketWriter: NativeSocket {
        /**
         * For example, length 3 with an 8-byte array sends a 3-byte copy, while a length at least
         * the array size sends the array itself.
         */
        override fun write(bytes: ByteArray, length: Int) {
            // Only the first length bytes of the array are sent.
            rawSocket?.sendData(if (length < bytes.size) bytes.copyOf(length) else bytes)
        }
    }
}
