package app.proto;

import com.quavivik.account.api.model.UserInfo;

/**
 * 用户登录登出监听器
 */
public interface UserSessionListener {
    /**
     * 登录成功时回调
     *
     * @param userInfo 用户信息
     */
    void onLogin(UserInfo userInfo);

    /**
     * 注销时回调
     */
    void onLogout();

    /**
     * 更新用户信息时回调
     *
     * @param userInfo 用户信息
     */
    void onUserUpdate(UserInfo userInfo);
}
