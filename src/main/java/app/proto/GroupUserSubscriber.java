/*
 * An observer of T that also carries a list of group members and a list of user ids, set and read
 * through plain accessors. Both lists are null until set, and the onNext, onError and onComplete
 * bodies are empty.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.group.TGroupUserVo;

import java.util.List;

public class GroupUserSubscriber<T> extends BaseObserver<T>{

    private List<TGroupUserVo> members;
    private List<Integer> userIds;

    public List<TGroupUserVo> getMembers() {
        return members;
    }

    public void setMembers(List<TGroupUserVo> members) {
        this.members = members;
    }

    public List<Integer> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
