/*
 * Stores an authorization state, a business code and a user list as given. The list starts empty
 * rather than null. getList returns that same instance, so a caller's edits change this object.
 */
package com.quavivik.ralnotor.business.logic.object;

import java.util.ArrayList;
import java.util.List;
import android.support.annotation.Keep;


/**
 * 直播间演示授权项
 *
 */
@Keep
public class TGroupWBAuthorizedInfo
{

    /**授权/撤销状态值*/
    private int authorized;

    /**
     * 此code是针对授权项设置的一些业务状态值
     */
    private int code;
    
    /**被授权人列表*/
    private List<TGroupUserInfo> list = new ArrayList<TGroupUserInfo>();

    /**
     * Returns the raw int. This class does not compare it with AUTHORIZE or DEAUTHORIZE.
     */
    public int getAuthorized()
    {
        return authorized;
    }

    public void setAuthorized(int authorized)
    {
        this.authorized = authorized;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**被授权人列表*/
    public List<TGroupUserInfo> getList()
    {
        return list;
    }

    public void setList(List<TGroupUserInfo> list)
    {
        this.list = list;
    }
}
