/*
 * Gson-mapped user record with name, id, avatar and nickname; WidgetEnvironmentAdapter.getUser
 * serializes it as its answer.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

public class UserInfo3 {

    @SerializedName("name")
    private String name;

    @SerializedName("id")
    private String id;

    /**
     * The JSON key is spelled avater, so this field reads and writes that key, not avatar.
     */
    @SerializedName("avater")
    private String avatar;

    @SerializedName("nickName")
    private String nickName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
