/*
 * Holds a user-joined notification parsed from JSON. It carries the join type, the joining user
 * and the operator as int ids, the current user list, a refuse reason, a paying-user flag and the
 * group info. All mapping goes through the @SerializedName keys, so field and accessor names can
 * change without affecting parsing.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.google.gson.annotations.SerializedName;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class TGroupUserJoinedNotifyVo {
    /**
     * The meaning of each join_type value is decided outside this class; a missing key gives 0.
     */
    @SerializedName("join_type")
    private int mJoinType;
    @SerializedName("user_id")
    private int mUserId;//	用户id
    @SerializedName("operator_id")
    private int mOperatorId;//	操作者id
    @SerializedName("users")
    private List<TGroupUserVo> mUsers;

    /**
     * This field is not reached by any getter or setter here, so only Gson writes it.
     */
    @SerializedName("refuse_reason")
    private String mRefuseReason;//被拒绝的原因
    @SerializedName("is_pay_user")
    private boolean mIsPayUser;//是否付费用户
    /**
     * TGroupInfoVo sits in this same package, which is why it needs no import.
     */
    @SerializedName("group_info")
    private TGroupInfoVo tGroupInfoVo;

    public int getJoinType() {
        return mJoinType;
    }

    public void setJoinType(int joinType) {
        this.mJoinType = joinType;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    public int getOperatorId() {
        return mOperatorId;
    }

    public void setOperatorId(int operatorId) {
        this.mOperatorId = operatorId;
    }

    public List<TGroupUserVo> getUsers() {
        return mUsers;
    }

    public void setUsers(List<TGroupUserVo> users) {
        this.mUsers = users;
    }

    /**
     * Returns false when is_pay_user is missing, since Gson leaves the primitive boolean at its
     * default.
     */
    public boolean getIsPayUser() {
        return mIsPayUser;
    }

    public void setIsPayUser(boolean isPayUser) {
        this.mIsPayUser = isPayUser;
    }

    public TGroupInfoVo gettGroupInfoVo() {
        return tGroupInfoVo;
    }

    public void settGroupInfoVo(TGroupInfoVo tGroupInfoVo) {
        this.tGroupInfoVo = tGroupInfoVo;
    }
}
