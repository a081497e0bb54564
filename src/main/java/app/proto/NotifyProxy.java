package app.proto;

import com.quavivik.ralnotor.business.tgroup.object.UserFollowRelationNotify;

/**
 * The screens' notifications of follow and remark changes and of the discuss groups
 * (ProxyFactory.getNotifyProxy(), NotifyCenterImpl).
 */
public interface NotifyProxy {

    /** Sends UserFollowRelationNotify: a user's follow relation changed. */
    UserFollowObservable getFollowObservable();

    /** Sends the user id whose remark changed. */
    SetChangedObservable getRemarkObservable();

    /** Tells the follow lists to reload. */
    ObjectObservable getFollowChangeObservable();

    void notifyFollowRelation(UserFollowRelationNotify notify);

    void postUserFollowRelation(UserFollowRelationNotify notify);

    void addGroupChangeCallback(Callback3<Boolean> callback);

    void removeGroupChangeCallback();
}
