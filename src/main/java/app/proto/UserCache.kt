/*
 * Keeps an in-memory map of Transformer by id and answers batch requests by serving cached entries
 * and loading the rest through the provider. Loaded results are merged into the cache and into the
 * reply map before the callback is called.
 */
package app.proto

class UserCache {
    private val userCache = HashMap<String, Transformer>()

    var provider: TransformerLoader? = null

    fun clearCache() {
        userCache.clear()
    }

    fun getUser(id: String): Transformer? {
        return userCache[id]
    }

    fun fetchUsers(userIdList: List<String>, callback: LoadCallback2) {
        // With no provider set, nothing happens and the callback is never called.
        val loader = provider
        if (loader != null) {
            // Insertion order keeps cached entries first, in request order, followed by loaded
            // ones.
            val userMap = LinkedHashMap<String, Transformer>()
            val unloadedUserList = ArrayList<String>()
            for (userId in userIdList) {
                val transformer = userCache[userId]
                if (transformer != null) {
                    userMap[userId] = transformer
                    continue
                }
                unloadedUserList.add(userId)
            }
            if (unloadedUserList.isNotEmpty()) {
                loader.load(unloadedUserList, UserCacheFetchListener(userMap, this, userIdList, callback))
            } else {
                // When every id is cached, the callback runs at once on the calling thread.
                callback.onLoaded(userMap)
            }
        }
    }

    private class UserCacheFetchListener(private val map: MutableMap<String, Transformer>,
                                         private val cache: UserCache,
                                         private val userIdList: List<String>,
                                         private val callback: LoadCallback2) : LoadListener {
        override fun onLoaded(users: Map<String, Transformer>) {
            // Loaded users go into the shared cache, so later fetchUsers calls serve them without
            // loading.
            cache.userCache.putAll(users)
            map.putAll(users)
            callback.onLoaded(map)
        }

        override fun onFailed() {
            // On failure the callback still runs, but only with the entries that were already
            // cached.
            callback.onLoaded(map)
        }

    }
}
