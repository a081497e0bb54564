/*
 * Keeps the emoticon groups shown to the user, the recent and favorite lists, and lookup maps from
 * code or icon URI to emoticon, as a process-wide singleton behind EmoticonProxy. initialize loads
 * the bundled groups, indexes them, then asks reload for the stored lists. Storage reads and
 * writes run one at a time on a single background thread. The loaded lists are posted to a
 * main-looper handler that swaps them in and notifies listeners through EmoticonNotifier. Favorite
 * changes and deletions are passed to the remote source, whose callbacks report the outcome.
 */
package app.proto

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.quavivik.ralnotor.emoticon.core.EmoticonServiceSync
import com.quavivik.ralnotor.emoticon.core.EmoticonSyncStrategy
import com.quavivik.ralnotor.emoticon.core.R
import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroup
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroupType
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonType
import com.quavivik.ralnotor.emoticon.core.utils.imageloader.ImageBase
import com.quavivik.ralnotor.emoticon.core.utils.notify.EmoticonDataChangeUpdateStrategy
import com.quavivik.ralnotor.emoticon.core.utils.notify.NotifyAction
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class EmoticonManager2 : EmoticonProxy {

    /**
     * Bound to the main looper, so list swaps from stored data happen on the main thread in the
     * order the executor posted them; a payload that is not a List becomes an empty list, and any
     * exception is printed and dropped.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(inputMessage: Message) {
            try {
                when (inputMessage.what) {
                    favoriteWhat -> {
                        (inputMessage.obj as? List<Emoticon>).let {
                            replaceFavorites(it ?: emptyList())
                        }
                    }
                    recentWhat -> {
                        (inputMessage.obj as? List<Emoticon>).let {
                            replaceRecent(it ?: emptyList(), EmoticonDataChangeUpdateStrategy.FORCE_UPDATE)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Copy-on-write lists let callers of getFavoriteEmoticons and getRecentEmoticons iterate while
     * the handler or addRecentEmoticon changes them; each write copies the backing array.
     */
    private val favoriteEmoticons: MutableList<Emoticon> = CopyOnWriteArrayList()

    private val recentEmoticons: MutableList<Emoticon> = CopyOnWriteArrayList()

    /**
     * Each single call on this list is locked, so registerGroups can be reached from more than one
     * thread.
     */
    private val groups: MutableList<EmoticonGroup> = Collections.synchronizedList(mutableListOf<EmoticonGroup>())

    private val builtInEmoticons: ArrayList<Emoticon> = EmoticonCache.getAllEmoticons()

    var allEmoticons: MutableList<Emoticon> = mutableListOf<Emoticon>()

    /**
     * Filled only from the emoji group in initialize.
     */
    val emojiByCode: HashMap<String, Emoticon> = HashMap()

    /**
     * Keyed by code for CODE-type emoticons and by iconUri for all others; registerGroups and
     * indexEmoticons differ in which entry wins on a duplicate key.
     */
    val emoticonByKey: HashMap<String, Emoticon> = HashMap()

    var emoticonProvider: EmoticonStore? = null

    private var remoteService: EmoticonRemoteSource? = null

    private val mRecentGroup: EmoticonGroup = EmoticonGroup(
            EmoticonConfig.folderEmoticons,
            EmoticonGroupType.STICKER, "recent",
            ImageBase.Scheme.DRAWABLE.toUri("cc_emoticon_tab_recent"),
            recentEmoticons
    )

    private val mFavoriteGroup: EmoticonGroup = EmoticonGroup(
            EmoticonConfig.separator,
            EmoticonGroupType.STICKER,
            "favorite",
            ImageBase.Scheme.DRAWABLE.toUri("cc_emoticon_tab_favorite"),
            favoriteEmoticons
    )

    /**
     * Created on first save or reload; tasks run one at a time in submission order, so a save
     * queued before a reload finishes first.
     */
    private val mExec: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    /**
     * Message what values that tell the handler which list a payload replaces.
     */
    private val favoriteWhat = 1000

    private val recentWhat = 1001

    /**
     * Registers the recent and favorite groups first so they lead getGroups, then loads the
     * bundled groups in a fixed chain; if any loadGroupWithThumbs returns null, the remaining
     * groups are not registered and reload is never triggered.
     */
    fun initialize(context: Context, storage: EmoticonStore?, remoteSource: EmoticonRemoteSource?) {
        emoticonProvider = storage
        remoteService = remoteSource
        mRecentGroup.emptyText = context.getString(R.string.cc_emoticon_tx_empty_recent)
        mFavoriteGroup.emptyText = context.getString(R.string.cc_emoticon_tx_empty_favorite)
        registerGroups(mRecentGroup, mFavoriteGroup)
        EmoticonUtils.loadGroupWithThumbs("customemoticon", context, true)?.let { customemoticonGroup ->
            EmoticonUtils.loadGroupWithThumbs("emoji", context)?.let { emojiGroup ->
                // cache unicode mapping
                emojiGroup.emoticons.forEach { ec ->
                    this.emojiByCode[ec.code] = ec
                }
                // collect custom and built-in emoticons and index them by code
                allEmoticons.addAll(customemoticonGroup.emoticons)
                // Built-ins are added after custom ones, so in the loop below a built-in with the
                // same code replaces the custom entry.
                allEmoticons.addAll(builtInEmoticons)
                emoticonByKey.clear()
                allEmoticons.forEach {
                    emoticonByKey[it.code] = it
                }
                // registerGroups indexes these groups again, so unless a group is EMOTICON_TEXT
                // its entries overwrite ones from allEmoticons with the same key.
                registerGroups(customemoticonGroup)
                registerGroups(emojiGroup)
                EmoticonUtils.loadGroupWithThumbs("cc", context, true)?.let { ccGroup ->
                    registerGroups(ccGroup)
                    EmoticonUtils.loadGroupWithThumbs("hh", context, true)?.let { hhGroup ->
                        registerGroups(hhGroup)
                        EmoticonUtils.loadGroupWithThumbs("zz", context, true)?.let { zzGroup ->
                            registerGroups(zzGroup)
                            // Reached only when all five bundled groups loaded; reads the stored
                            // lists without contacting the server.
                            reload(EmoticonSyncStrategy.LOAD_RECENT_AND_FAVORITE_LOCAL_ONLY)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only swaps the storage; groups, lists and the remote source stay as they were.
     */
    fun setupProxy(context: Context, storage: EmoticonStore?) {
        Log.d("EmoticonProxyImpl", "setupProxy context: $context")
        emoticonProvider = storage
    }

    override fun getFavoriteEmoticons(): List<Emoticon> {
        return favoriteEmoticons
    }

    /**
     * An emoticon already in favorites is not sent to the remote source and the callback gets
     * alreadyFavoriteCode; with no remote source set, the callback is never invoked.
     */
    override fun deleteEmoticon(emoticon: Emoticon, resultCallback: ((code: Int) -> Unit)?) {
        if (isFavorite(emoticon)) {
            resultCallback?.invoke(EmoticonConfig.alreadyFavoriteCode)
        } else {
            this.remoteService?.updateEmoticon(emoticon) { code: Int ->
                resultCallback?.invoke(code)
            }
        }
    }

    override fun addFavorite(emoticon: Emoticon, callback: ((addOk: Boolean) -> Unit)?) {
        addEmoticons(listOf(emoticon), callback)
    }

    /**
     * The result comes only from the remote source callback; the local favorite list is not edited
     * here and changes only through replaceFavorites, and with no remote source the callback never
     * fires.
     */
    override fun addEmoticons(emoticons: List<Emoticon>, resultCallback: ((addOk: Boolean) -> Unit)?) {
        this.remoteService?.deleteEmoticons(emoticons) { ok ->
            resultCallback?.invoke(ok)
        }
    }

    /**
     * Membership uses equals; the empty check only skips the scan.
     */
    override fun isFavorite(emoticon: Emoticon): Boolean {
        if (favoriteEmoticons.isEmpty()) {
            return false
        } else {
            return favoriteEmoticons.any { it == emoticon }
        }
    }

    override fun getRecentEmoticons(): List<Emoticon> {
        return recentEmoticons
    }

    /**
     * Puts the emoticon at the front, stamps it with the current Unix time in seconds, notifies
     * listeners and queues a storage write; every path, including a caught exception, returns
     * true.
     */
    override fun addRecentEmoticon(emoticon: Emoticon): Boolean {
        try {
            emoticon.lastUpdateTime = (System.currentTimeMillis() / 1000).toInt()
            // A list of one cannot exceed the limit, so no trim is needed here.
            if (recentEmoticons.isEmpty()) {
                recentEmoticons.add(emoticon)
                EmoticonNotifier.notifyListeners(NotifyAction.GROUP_UPDATE, mRecentGroup.id, EmoticonDataChangeUpdateStrategy.LAZY_UPDATE_VIEW_WILL_SHOW)
                saveRecentEmoticon(emoticon)
                return true
            }
            val oldEmoticon: Emoticon? = recentEmoticons.find { it == emoticon }
            if (oldEmoticon == null) {
                recentEmoticons.add(0, emoticon)
                // Only a new entry grows the list, so at most one item is dropped: with a limit of
                // 3 and items A, B, C, adding D gives D, A, B, C and C is removed.
                if (recentEmoticons.size > EmoticonConfig.sizeLimit) {
                    // beyond limit, trim last
                    recentEmoticons.removeAt(recentEmoticons.size - 1)
                }
                EmoticonNotifier.notifyListeners(NotifyAction.GROUP_UPDATE, mRecentGroup.id, EmoticonDataChangeUpdateStrategy.LAZY_UPDATE_VIEW_WILL_SHOW)
                saveRecentEmoticon(emoticon)
                return true
            } else {
                // An existing entry is moved to the front, so the size is unchanged and listeners
                // are told to refresh on the next open.
                recentEmoticons.remove(oldEmoticon)
                recentEmoticons.add(0, emoticon)
                EmoticonNotifier.notifyListeners(NotifyAction.GROUP_UPDATE, mRecentGroup.id, EmoticonDataChangeUpdateStrategy.LAZY_UPDATE_NEXT_OPEN)
                saveRecentEmoticon(emoticon)
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    /**
     * Runs on the executor so the caller does not wait on storage; with no provider set, the task
     * does nothing.
     */
    private fun saveRecentEmoticon(emoticon: Emoticon) {
        mExec.execute {
            emoticonProvider?.let {
                it.addCollectEmoticon(emoticon)
            }
        }
    }

    /**
     * Appends groups in call order and indexes their emoticons, skipping EMOTICON_TEXT groups; a
     * later entry with the same key overwrites an earlier one.
     */
    private fun registerGroups(vararg newGroups: EmoticonGroup) {
        groups.addAll(newGroups)
        newGroups.forEach {
            if (it.type != EmoticonGroupType.EMOTICON_TEXT) {
                it.emoticons.forEach { ep: Emoticon ->
                    // ensure indexed
                    if (ep.type === EmoticonType.CODE) {
                        emoticonByKey[ep.code] = ep
                    } else {
                        emoticonByKey[ep.iconUri] = ep
                    }
                }
            }
        }
    }

    /**
     * Unlike registerGroups, this public path also sends GROUP_ADD to listeners after indexing.
     */
    override fun addGroups(vararg emoticonGroup: EmoticonGroup) {
        this.registerGroups(*emoticonGroup)
        EmoticonNotifier.notifyListeners(NotifyAction.GROUP_ADD, emoticonGroup)
    }

    override fun getGroups(): List<EmoticonGroup> {
        return groups
    }

    /**
     * Local loads run on the executor and reach the lists through the handler; strategies other
     * than the three named ones load nothing locally.
     */
    override fun reload(syncStrategy: EmoticonSyncStrategy) {
        mExec.execute {
            when (syncStrategy) {
                EmoticonSyncStrategy.LOAD_FAVORITE_LOCAL_ONLY -> {
                    sendFavoritesMessage()
                }
                // The recent message is posted before the favorite one, so the handler applies
                // them in that order.
                EmoticonSyncStrategy.LOAD_RECENT_AND_FAVORITE_LOCAL_ONLY -> {
                    sendRecentMessage()
                    sendFavoritesMessage()
                }
                EmoticonSyncStrategy.LOAD_RECENT_AND_FAVORITE_LOCAL_AND_SYNC_SERVER -> {
                    sendRecentMessage()
                    sendFavoritesMessage()
                }
                else -> {
                }
            }
        }
        // The server fetch starts right away from the calling thread, so its result is not ordered
        // against the queued local loads; only a CHANGE status replaces favorites, called straight
        // from the callback rather than through the handler.
        if (syncStrategy == EmoticonSyncStrategy.LOAD_RECENT_AND_FAVORITE_LOCAL_AND_SYNC_SERVER) {
            this.remoteService?.fetchEmoticons { syncStatus: EmoticonServiceSync, result: List<Emoticon> ->
                if (syncStatus == EmoticonServiceSync.CHANGE) {
                    replaceFavorites(result)
                }
            }
        }
    }

    /**
     * toList gives the message its own list; a null provider or list sends an empty list, which
     * clears the recent list when handled.
     */
    private fun sendRecentMessage() {
        val recent = emoticonProvider?.collectEmoticons?.toList() ?: emptyList()
        val msg = Message()
        msg.what = recentWhat
        msg.obj = recent
        handler.sendMessage(msg)
    }

    private fun sendFavoritesMessage() {
        val favorites = emoticonProvider?.recentEmoticons?.toList() ?: emptyList()
        val msg = Message()
        msg.what = favoriteWhat
        msg.obj = favorites
        handler.sendMessage(msg)
    }

    /**
     * Clears and refills in place, so the list object returned by getFavoriteEmoticons stays the
     * same one; listeners get a forced update afterward.
     */
    private fun replaceFavorites(emoticons: List<Emoticon>) {
        favoriteEmoticons.clear()
        favoriteEmoticons.addAll(emoticons)
        indexEmoticons(favoriteEmoticons)
        EmoticonNotifier.notifyListeners(NotifyAction.GROUP_UPDATE, mFavoriteGroup.id, EmoticonDataChangeUpdateStrategy.FORCE_UPDATE)
    }

    private fun replaceRecent(emoticons: List<Emoticon>, strategy: EmoticonDataChangeUpdateStrategy) {
        recentEmoticons.clear()
        recentEmoticons.addAll(emoticons)
        indexEmoticons(recentEmoticons)
        EmoticonNotifier.notifyListeners(NotifyAction.GROUP_UPDATE, mRecentGroup.id, strategy)
    }

    /**
     * For CODE-type emoticons the first indexed entry wins: if code X was indexed from a bundled
     * group, a loaded item with code X is not stored but takes that entry's iconUri and
     * iconThumbUri; other types overwrite by iconUri.
     */
    private fun indexEmoticons(emoticons: List<Emoticon>) {
        emoticons.forEach {
            if (it.type === EmoticonType.CODE) {
                if (!emoticonByKey.containsKey(it.code)) {
                    emoticonByKey[it.code] = it
                } else {
                    // reuse the uris of the already indexed emoticon
                    it.iconUri = emoticonByKey[it.code]?.iconUri
                    it.iconThumbUri = emoticonByKey[it.code]?.iconThumbUri
                }
            } else {
                emoticonByKey[it.iconUri] = it
            }
        }
    }

    private fun noop() {

    }

    companion object {
        @Volatile
        private var instance: EmoticonManager2? = null

        /**
         * The volatile read skips the lock once set, and the second check inside synchronized
         * stops two threads each creating an instance.
         */
        @JvmStatic
        fun getInstance(): EmoticonManager2 {
            instance?.let { return it }
            return synchronized(this) {
                instance ?: EmoticonManager2().also { instance = it }
            }
        }

        @JvmStatic
        fun release() {
            synchronized(this) {
                instance = null
            }
        }
    }

}
