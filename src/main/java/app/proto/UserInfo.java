package app.proto;

import com.quavivik.ralnotor.business.person.object.PersonCardVo;

/**
 * A content creator as the content page's creator block shows them: id, name, nickname, how the
 * current user relates to them and how many follow them.
 */
public class UserInfo {

    private long userId;
    private String name;
    private String nickName;
    private int relationState;
    private int followCount;

    /** The creator's person card (the follow service's answer) as a UserInfo. */
    public static UserInfo of(PersonCardVo card) {
        UserInfo info = new UserInfo();
        info.userId = card.getUserId();
        info.name = card.getUserName();
        info.nickName = card.getNickName();
        info.relationState = card.getRelationStatus();
        info.followCount = card.getFollowedMeCount();
        return info;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRelationState() {
        return relationState;
    }

    public void setRelationState(int relationState) {
        this.relationState = relationState;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }
}
