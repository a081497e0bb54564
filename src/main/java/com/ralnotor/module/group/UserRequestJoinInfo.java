/*
 * Describes one pending request to join a group as six final values set in the constructor. Unlike
 * the join and leave notices in this package, it carries the requester as a flat int id plus
 * account and nick strings rather than a UserInfo. It also holds the group name and the
 * verification text.
 */
package com.ralnotor.module.group;

/**
 * 想加入和群相关的用户的数据如下:
 */
public final class UserRequestJoinInfo {

    final int groupId;

    final String groupName;

    final int userId;

    final String userAccount;

    final String userNick;

    final String authInfo;

    /**
     * 请求加入群的用户的数据
     *
     * @param groupId     取得验证问题的群的标识
     * @param groupName   群的名称
     * @param userId      请求加入的用户的标识
     * @param userAccount 请求加入的用户的账号
     * @param userNick    请求加入的用户的昵称
     * @param authInfo    群验证信息
     */
    public UserRequestJoinInfo(
            int groupId,
            String groupName,
            int userId,
            String userAccount,
            String userNick,
            String authInfo) {
        // Four of the six parameters are Strings, so passing userAccount and userNick in swapped
        // order still compiles; only position tells them apart.
        this.groupId = groupId;
        this.groupName = groupName;
        this.userId = userId;
        this.userAccount = userAccount;
        this.userNick = userNick;
        this.authInfo = authInfo;
    }


    /**
     * 取得验证问题的群的标识
     */
    public int getGroupId() {
        return groupId;
    }

    /**
     * 群的名称
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * 请求加入的用户的标识
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 请求加入的用户的账号
     */
    public String getUserAccount() {
        return userAccount;
    }

    /**
     * 请求加入的用户的昵称
     */
    public String getUserNick() {
        return userNick;
    }

    /**
     * 群验证信息
     */
    public String getAuthInfo() {
        return authInfo;
    }


    @Override
    public String toString() {
        // Prints every field, including authInfo, verbatim; null strings appear as the text null.
        return "UserRequestJoinInfo{" +
                "groupId=" + groupId +
                ",groupName=" + groupName +
                ",userId=" + userId +
                ",userAccount=" + userAccount +
                ",userNick=" + userNick +
                ",authInfo=" + authInfo +
                "}";
    }
}
