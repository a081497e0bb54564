/*
 * Caches member lists for up to five groups and broadcasts list changes as GroupUserEvents through
 * the publisher this object extends. loadUserList first subscribes to one group's updates, then
 * asks the server for the member list. The server's reply is cached and published, which delivers
 * the first value and completes the stream. A failure removes the entry and reaches the same
 * subscriber through loadErrors. updateCachedUsers edits cached members in place and republishes,
 * and observeUserUpdates follows every later change for a group.
 */
package app.proto

import android.util.Log
import android.util.LruCache
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupUserListItemVo
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupUserListVo
import com.quavivik.ralnotor.model.business.GroupVo
import com.quavivik.ralnotor.model.business.group.TGroupUserVo
import com.quavivik.pb.PacketBase
import com.quavivik.pb.tgroup.PacketTGroup
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

object GroupUserCache : ConcurrentPublisher<GroupUserEvent>() {
    /**
     * The capacity of 5 counts entries, since sizeOf is not overridden; adding a sixth group
     * evicts the least recently used one.
     */
    var cache: LruCache<Long, TGroupUserListVo> = object : LruCache<Long, TGroupUserListVo>(5){
        // A missing key yields an empty list instead of null, so the get in getCachedUserList
        // never returns null.
        override fun create(key: Long?): TGroupUserListVo {
            val model = TGroupUserListVo()
            model.groupUserListItemVoList = ArrayList()

            return model
        }
    }

    /**
     * Serialized so onNext can be called from network callback threads. As a PublishSubject it
     * keeps nothing, so only loads already subscribed see an error.
     */
    private val loadErrors: Subject<Pair<Long, Throwable>> =
        PublishSubject.create<Pair<Long, Throwable>>().toSerialized()

    fun reset(){
        // Subscribers are not told; later reads rebuild empty lists through create.
        cache.evictAll()
    }


    /**
     * 更新缓存中的群成员列表
     * @param user 需要更新的用户列表
     * @param groupId 群ID
     */
    fun updateCachedUsers(user: List<TGroupUserVo>, groupId: Long){
        // A group that is not cached is skipped; the snapshot does not call create().
        val listVo: TGroupUserListVo = cache.snapshot()[groupId] ?: return

        // If user holds the same uid twice, the later entry wins.
        val dataMap = HashMap<Long, TGroupUserVo>()
        for (i in user) {
            dataMap[i.uid.toLong()] = i
        }

        val dataList: MutableList<TGroupUserListItemVo> =
            listVo.groupUserListItemVoList
        // Only members already in the cached list change; users not in it are not added, and
        // activity and userId are kept.
        for (userVo in dataList) {
            val updatedItem: TGroupUserVo? = dataMap[userVo.userId]
            if (updatedItem != null) {
                userVo.identity = updatedItem.identity
                userVo.title = updatedItem.title
                userVo.status = updatedItem.status
            }
        }

        // Published even when no member matched, so observers receive the same list object again.
        publish(GroupUserEvent(groupId, listVo))
    }


    private fun fetchFromServer(groupId: Long){
        // 强制获取一次
        val packet: PacketBase.TGroupRequest =
            PacketBase.TGroupRequest.newBuilder()
                .setValue(groupId.toInt())
                .setExtension(
                    PacketTGroup.memberRequestExtension,
                    PacketTGroup.EmptyMessage.newBuilder().build()
                )
                .build()
        val callback: ResultCallback<PacketBase.TGroupResponse> =
            object : ResultCallback<PacketBase.TGroupResponse> {

                override fun onSuccess(t: PacketBase.TGroupResponse?) {
                    // With a null response or no member-list extension, nothing is cached or
                    // published and no error is emitted.
                    if (t != null) {
                        val packet3 = t.getExtension(
                            PacketTGroup.groupMemberList
                        )
                        if (packet3 != null) {
                            val model = TGroupUserListVo()
                            val itemList: MutableList<TGroupUserListItemVo> =
                                ArrayList()
                            // activeCount comes from the packet's flag field, and status from each
                            // member's score.
                            model.activeCount = packet3.flag
                            model.totalCount = packet3.totalCount
                            model.groupUserListItemVoList =
                                itemList

                            // Drops members equal to an earlier one under TGroupUserListItemVo's
                            // equals and hashCode, keeping server order.
                            var refObjectMap: MutableMap<TGroupUserListItemVo, TGroupUserListItemVo> =
                                HashMap()
                            for (memberInfo in packet3.usersList) {
                                val userItemModel = TGroupUserListItemVo()
                                userItemModel.activity = memberInfo.level
                                userItemModel.identity = memberInfo.role
                                userItemModel.userId = memberInfo.userId
                                userItemModel.status = memberInfo.score

                                val compareItem: TGroupUserListItemVo? =
                                    refObjectMap[userItemModel]
                                if (compareItem != null) {
                                    continue
                                }
                                itemList.add(userItemModel)
                                refObjectMap[userItemModel] = userItemModel
                            }
                            val group: GroupVo? =
                                ProxyFactory
                                    .getInstance()
                                    .groupService
                                    .getGroup(groupId)
                            if (group != null) {
                                // Also keeps the locally known group's member count in step with
                                // the server total.
                                group.userListCount = packet3.totalCount
                            }
                            // Stored before publishing, so an observer that calls
                            // getCachedUserList in its handler sees the new list.
                            cache.put(groupId, model)
                            // 通知所有
                            GroupUserCache.publish(GroupUserEvent(groupId, model))
                        }

                    }
                }

                override fun onFailure(result: Int?, resultMsg: String?) {
                    Logger4.e("result = $result,resultMsg = $resultMsg")
                    // On failure the cache entry is dropped and pending loadUserList
                    // subscribers receive an error.
                    cache.remove(groupId)
                    loadErrors.onNext(groupId to RuntimeException("result = $result,resultMsg = $resultMsg"))
                    return
                }

            }

        ARDeviceInfo.getInstance().transport.sendPacket(packet, callback)
    }

    /**
     * 同步获取
     */
    fun getCachedUserList(groupId: Long) : TGroupUserListVo{
        // On a miss, LruCache.get stores the empty list from create, which can evict another
        // group; every hit marks the group as recently used.
        return cache[groupId]
    }


    /**
     * 监听指定群的成员列表更新
     */
    fun observeUserUpdates(groupId: Long): Observable<TGroupUserListVo>{
        // The stream never completes on its own; it emits every event for this group until it is
        // disposed, which unsubscribes the observer. The observer is on the publisher when register
        // returns (trampoline): by default it would get there later, from the common pool, and miss
        // an answer published before.
        return Observable.create<TGroupUserListVo>{
            val subscriber = ConcurrentPublisher.MessageObserver<TGroupUserListVo> { result ->
                it.onNext(result)
            }
            val filter = object : ConcurrentPublisher.DataFilter<GroupUserEvent>(){
                override fun matches(t: GroupUserEvent): Boolean {
                    // Events for other groups are dropped before the observer runs.
                    return t.groupId == groupId
                }

            }

            Log.d("========","GroupMemberObservable subscribe")
            register(subscriber, Schedulers.trampoline(), null, filter)
            // Runs on dispose, and also when loadUserList completes, taking the observer off the
            // publisher.
            it.setCancellable {
                Log.d("========","GroupMemberObservable unsubscribe")
                unregister(subscriber)
            }
        }
    }


    /**
     * 从服务器加载,并缓存,从服务器得到就会通知订阅者
     */
    fun loadUserList(groupId: Long): Observable<TGroupUserListVo> {
        return Observable.create<TGroupUserListVo> {
            // Subscribed before fetchFromServer runs, so a reply published during that call is not
            // missed.
            val disposable: Disposable = observeUserUpdates(groupId)
                .subscribe(Consumer{userList->
                    it.onNext(userList)
                    // Any event for the group ends the stream, including one from
                    // updateCachedUsers. Completing disposes the emitter, which runs the
                    // cancellable below.
                    it.onComplete()
                })

            // Only errors for this group reach the subscriber; tryOnError ignores an error that
            // arrives after the stream ended instead of throwing it.
            val errorDisposable: Disposable = loadErrors
                .filter { e -> e.first == groupId }
                .subscribe { e -> it.tryOnError(e.second) }

            it.setCancellable {
                disposable.dispose()
                errorDisposable.dispose()
            }

            // Each subscription sends its own request, so two concurrent loads for a group both
            // complete on the first reply.
            fetchFromServer(groupId)
        }

    }



}
