/*
 * Plain holder for a pen permission change. The operator, target user, identity and user list are
 * stored as given, with nothing checked here.
 */
package com.quavivik.ralnotor.business.logic.object;

import java.util.ArrayList;
import java.util.List;
import android.support.annotation.Keep;


/**
 * 直播间画笔权限变更通知
 */
@Keep
public class TGroupWBAuthorizeNotify {
    /**
     * Neither constant is read inside this class, so its int fields accept any value, not only 1
     * or 2.
     */
    public static final int DEAUTHORIZE = 2;
    public static final int AUTHORIZE = 1;
    
    private int operatorId;
    private int userID;
    private int identity;
    /**
     * Starts as an empty list rather than null. getList returns this same instance, so edits made
     * through it change this object. It reads null only if setList stores null.
     */
    private List<TGroupUserInfo> list = new ArrayList<TGroupUserInfo>();
    
    /**
     * 某人操作
     */
    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    /**
     * 被授权/撤销人
     */
    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    /**
     * 授权/撤销身份
     */
    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public List<TGroupUserInfo> getList() {
        return list;
    }

    public void setList(List<TGroupUserInfo> list) {
        this.list = list;
    }

}
