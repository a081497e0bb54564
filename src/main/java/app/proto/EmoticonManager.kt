/*
 * Connects the emoticon core in EmoticonManager2 to the server and to push messages for the
 * logged-in account. init stores the context, sets up EmoticonManager2 with a per-account database
 * and with this object as its remote source, adds the bilingual group when it is enabled, and then
 * registers a login listener and two packet observers. destroy removes those registrations, and
 * releaseInstance also releases EmoticonManager2 and drops the singleton. As a remote source, the
 * class uploads, deletes and fetches stickers through the emoticon proxy and keeps a sticker
 * version in PreferenceStore under an account key.
 */
package app.proto

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.quavivik.ralnotor.account.notify.ListenerPriority
import com.quavivik.ralnotor.emoticon.core.EmoticonServiceSync
import com.quavivik.ralnotor.emoticon.core.EmoticonSyncStrategy
import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroup
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonType
import com.quavivik.pb.user.PacketUser

class EmoticonManager : EmoticonRemoteSource {

    /**
     * Assigned in init; reading it earlier, as createEmoticonDao and the login listener do, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    private var configLoader: EmoticonConfigLoader? = null

    private var targetType = 0
    private var userId = 0
    private var sourceType = 0

    fun init(content: Context) {
        this.context = content
        EmoticonManager2.getInstance().initialize(content, createEmoticonDao(), this)
        // Constructing the loader registers the config parser, and isEnabled below depends on it;
        // the group is added only when the result is true and loadGroupWithThumbs returns
        // non-null.
        this.configLoader = EmoticonConfigLoader()
        this.configLoader?.apply {
            if (isEnabled(this@EmoticonManager.context)) {
                EmoticonUtils.loadGroupWithThumbs("bilingual", this@EmoticonManager.context, true)?.apply {
                    EmoticonManager2.getInstance().addGroups(this)
                }
            }
        }
        // Listeners are registered only after EmoticonManager2 has been initialized, because their
        // handlers call into it and into its provider.
        ListenerRegistry4.getInstance().addSimpleListener(emoticonListener)
        PacketDispatcher2.getInstance().register(pushListener, PacketUser.UserInfo2::class.java)
        PacketDispatcher2.getInstance().register(stickerSyncListener, PacketUser.IntValuesMessage::class.java)
    }

    /**
     * Undoes the registrations made in init and clears the bilingual config; EmoticonManager2
     * itself is released only by releaseInstance.
     */
    fun destroy() {
        configLoader?.reload()
        ListenerRegistry4.getInstance().removeSimpleListener(emoticonListener)
        PacketDispatcher2.getInstance().unregister(pushListener)
        PacketDispatcher2.getInstance().unregister(stickerSyncListener)
    }

    companion object {
        @Volatile
        private var instance: EmoticonManager? = null

        @JvmStatic
        fun getInstance(): EmoticonManager {
            var ins = instance
            if (ins != null) {
                return ins
            }
            synchronized(this) {
                ins = instance
                if (ins != null) {
                    return ins!!
                }
                ins = EmoticonManager()
                instance = ins
                return ins!!
            }
        }

        @JvmStatic
        fun releaseInstance() {
            synchronized(this) {
                EmoticonManager2.release()
                instance?.apply { destroy() }
                instance = null
            }
        }
    }

    private fun createEmoticonDao(): EmoticonStore {
        val config = EmoticonConfig2.Builder()
            .setDatabaseName(buildDbName())
            .setCreateStatements(EmoticonSqlScripts.allStatements)
            .build()
        return EmoticonStorage(context, config)
    }

    /**
     * For uid 123 this gives cc_emoticon_123.db, or cc_emoticon_123_45.db when isSchool is set and
     * companyIdLong is 45, so each account key gets its own database file.
     */
    private fun buildDbName(): String {
        return "cc_emoticon_" + buildAccountKey() + ".db"
    }

    /**
     * Uses the same account key as the database name, so a different account reads and writes its
     * own stored version.
     */
    private fun loadStoredVersion(): Int {
        return PreferenceStore.getInstance().getStickerVersion(buildAccountKey())
    }

    private fun saveVersion(version: Int) {
        PreferenceStore.getInstance().setStickerVersion(buildAccountKey(), version)
    }

    override fun updateEmoticon(emoticon: Emoticon, requestCallback: (code: Int) -> Unit) {
        // URL emoticons are sent as request type 4 and all others as 3, the same codes toEmoticon
        // maps back from.
        val type = when (emoticon.type) {
            EmoticonType.URL -> 4
            else -> 3
        }
        try {
            val gifStr = EmoticonDbConverter.toJson3(emoticon)
            ProxyFactory.getInstance().getEmoticonProxy().sendUserRequest9(
                type,
                userId,
                gifStr,
                CallbackWrapper.wrap(object : ResultCallback<Boolean> {
                    override fun onSuccess(t: Boolean?) {
                        requestCallback(EmoticonConfig.SYNC_SUCCESS)
                    }

                    override fun onFailure(code: Int?, error: String?) {
                        requestCallback(code ?: EmoticonConfig.SYNC_ERROR)
                    }
                })
            )
        } catch (e: Exception) {
            e.printStackTrace()
            requestCallback(EmoticonConfig.SYNC_ERROR)
        }
    }

    override fun deleteEmoticons(emoticons: List<Emoticon>, requestCallback: (success: Boolean) -> Unit) {
        val stickerIds = emoticons.map { it.id }
        // Duplicate ids are removed before sending; the callback gets true only when the server
        // returns true, and false for a null result or a failure.
        ProxyFactory.getInstance().getEmoticonProxy().sendUserRequest5(
            stickerIds.distinct(),
            CallbackWrapper.wrap(object : ResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    requestCallback(result as? Boolean ?: false)
                }

                override fun onFailure(code: Int?, error: String?) {
                    requestCallback(false)
                }
            })
        )
    }

    override fun fetchEmoticons(requestCallback: (syncType: EmoticonServiceSync, versions: List<Emoticon>) -> Unit) {
        // Without a logged-in user, no request is sent and ERROR is reported at once on the
        // caller's thread, whereas the server outcomes below are posted to the main looper.
        if (!UserManager.getInstance().isLoggedIn) {
            requestCallback(EmoticonServiceSync.ERROR, emptyList())
            return
        }
        val versionCode = loadStoredVersion()
        ProxyFactory.getInstance().getEmoticonProxy().sendUserRequest13(
            targetType,
            sourceType,
            versionCode,
            object : ResultCallback<PacketUser.PageListResponse> {
                override fun onSuccess(t: PacketUser.PageListResponse?) {
                    t?.apply {
                        val response = this as PacketUser.PageListResponse
                        // A matching version means nothing changed since the stored version, so
                        // SAME is reported with an empty list and no version is saved.
                        if (versionCode == response.version) {
                            Handler(Looper.getMainLooper()).post {
                                requestCallback(EmoticonServiceSync.SAME, emptyList())
                            }
                        } else {
                            // 按更新时间倒序排列
                            val content = response.stickersList
                                .map { sticker -> toEmoticon(sticker) }
                                .sortedWith(Comparator { first, second -> compareValues(second.lastUpdateTime, first.lastUpdateTime) })
                            val provider = EmoticonManager2.getInstance().emoticonProvider
                            // The new version is saved only when the provider accepts the
                            // replacement; a failed or missing provider keeps the old version, so
                            // the next fetch asks for the full list again. CHANGE with the content
                            // is reported either way.
                            if (provider?.replaceRecentEmoticons(content) == true) {
                                saveVersion(response.version)
                            }
                            Handler(Looper.getMainLooper()).post {
                                requestCallback(EmoticonServiceSync.CHANGE, content)
                            }
                        }
                    }
                }

                override fun onFailure(code: Int?, error: String?) {
                    Handler(Looper.getMainLooper()).post {
                        requestCallback(EmoticonServiceSync.ERROR, emptyList())
                    }
                }
            }
        )
    }

    /**
     * Type 3 maps to CODE and 4 to URL, and any other type keeps the Emoticon's default. The
     * access JSON then fills further fields, and a parse failure is swallowed, so the fields
     * copied above remain.
     */
    private fun toEmoticon(sticker: PacketUser.PageListResponse.UserItem): Emoticon {
        val emoticon = Emoticon()
        emoticon.lastUpdateTime = sticker.lastUpdateTime
        emoticon.id = sticker.id
        emoticon.accessVersion = sticker.accessVersion
        emoticon.access = sticker.access

        if (sticker.type == 3) {
            emoticon.type = EmoticonType.CODE
        } else if (sticker.type == 4) {
            emoticon.type = EmoticonType.URL
        }
        try {
            EmoticonDbConverter.fillFromJson(sticker.access, emoticon)
        } catch (ignore: Exception) {

        }
        return emoticon
    }

    /**
     * Same conversion as toEmoticon, applied to a pushed UserInfo2 packet instead of a list item.
     */
    private fun toEmoticonFromPush(sticker: PacketUser.UserInfo2): Emoticon {
        val emoticon = Emoticon()
        emoticon.lastUpdateTime = sticker.lastUpdateTime
        emoticon.id = sticker.id
        emoticon.accessVersion = sticker.accessVersion
        emoticon.access = sticker.access

        if (sticker.type == 3) {
            emoticon.type = EmoticonType.CODE
        } else if (sticker.type == 4) {
            emoticon.type = EmoticonType.URL
        }
        try {
            EmoticonDbConverter.fillFromJson(sticker.access, emoticon)
        } catch (ignore: Exception) {

        }
        return emoticon
    }

    /**
     * Runs at the lowest listener priority when login starts: it rebuilds the DAO so it points at
     * the new account's database, then loads recent and favorite emoticons locally and syncs with
     * the server.
     */
    private val emoticonListener = object : AccountLoginListener(ListenerPriority.LOWEST) {

        override fun onStart() {
            super.onStart()
            EmoticonManager2.getInstance().setupProxy(context, createEmoticonDao())
            EmoticonManager2.getInstance().reload(EmoticonSyncStrategy.LOAD_RECENT_AND_FAVORITE_LOCAL_AND_SYNC_SERVER)
        }
    }

    private val pushListener = object : MessageObserver2<PacketUser.UserInfo2> {

        override fun onMessage(packet: PacketUser.UserInfo2) {
            onSyncData(packet)
        }

        // A pushed sticker is removed from the collected emoticons; only when that removal
        // succeeds are favorites reloaded from local storage and a version stored.
        private fun onSyncData(notify: PacketUser.UserInfo2) {
            val emoticon = toEmoticonFromPush(notify)
            val provider = EmoticonManager2.getInstance().emoticonProvider
            if (provider?.removeCollectEmoticon(emoticon) == true) {
                EmoticonManager2.getInstance().reload(EmoticonSyncStrategy.LOAD_FAVORITE_LOCAL_ONLY)
                saveVersion(notify.userId)
            }
        }
    }

    private val stickerSyncListener = object : MessageObserver2<PacketUser.IntValuesMessage> {

        override fun onMessage(packet: PacketUser.IntValuesMessage) {
            onSyncData(packet)
        }

        fun onSyncData(notify: PacketUser.IntValuesMessage) {
            // A missing provider counts as failure; favorites are reloaded locally only when every
            // listed id is reported removed successfully.
            val success = EmoticonManager2.getInstance().emoticonProvider?.removeCollectEmoticonIds(notify.stickerIdsList)
                ?: false
            if (success) {
                EmoticonManager2.getInstance().reload(EmoticonSyncStrategy.LOAD_FAVORITE_LOCAL_ONLY)
            }
        }
    }

    private fun buildAccountKey(): String {
        // Without isSchool the key is the uid alone; otherwise the uid and the company id are
        // joined with an underscore.
        return if (!ProductRegistry.getProductType().isSchool) {
            UserManager.getInstance().currentUid.toString()
        } else {
            UserManager.getInstance().currentUid.toString() + "_" + AccountDataManager.getInstance().companyIdLong
        }
    }
}
