package app.proto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * VoicePlayRecord 用来定义事件的基本信息
 */
public class VoicePlayRecord extends HideEventJson {

    @SerializedName("groupid")
    @Expose
    public Long groupId;

    @SerializedName("userid")
    @Expose
    public Long userId;

    @SerializedName("sentuserid")
    @Expose
    public Integer sentUserId;

    @SerializedName("playeruserid")
    @Expose
    public Long playerUserId;

    @SerializedName("ear")
    @Expose
    public Integer earMode;


    @SerializedName("private")
    @Expose
    public Integer privateFlag;


}
