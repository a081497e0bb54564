/*
 * Thin front for group media queries. The three user fetches go through the TGroupVideoProxy given
 * to the constructor, while the count and status fetches use ProxyFactory's shared group video
 * proxy instead. Each method only forwards groupId and the callback, and release does nothing.
 */
package app.proto;

import com.quavivik.ralnotor.business.logic.TGroupVideoProxy;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;

public class TGroupMediaController {

    TGroupVideoProxy proxy;

    public TGroupMediaController(TGroupVideoProxy proxy) {
        this.proxy = proxy;
    }

    public void release() {

    }

    public void fetchMediaUsers(int groupId, ResultCallback<TGroupMediaUserVo> callback) {
        proxy.fetchMediaUsers(groupId, callback);
    }

    public void fetchHandRaisedUsers(int groupId, ResultCallback<TGroupMediaUserVo> callback) {
        proxy.fetchMediaUser(groupId, callback);
    }

    public void fetchOnlineUsers(int groupId, ResultCallback<TGroupMediaUserVo> callback) {
        proxy.fetchSpeakers(groupId, callback);
    }

    public void fetchUserCount(int groupId, ResultCallback<Integer> callback) {
        ProxyFactory.getInstance().getGroupVideoProxy().fetchUserCount(groupId, callback);
    }

    public void fetchStatus(int groupId, ResultCallback<Integer> callback) {
        // Status is answered by fetchOnlineCount, so the callback receives that count as its
        // Integer.
        ProxyFactory.getInstance().getGroupVideoProxy().fetchOnlineCount(groupId, callback);
    }


}
