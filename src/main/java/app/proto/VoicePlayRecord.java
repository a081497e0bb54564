/*
 * Gson-mapped record of one voice playback, holding group, users, ear mode, private flag, live id
 * and source. Every field is boxed, so a key missing from the JSON stays null; @Expose covers Gson
 * setups that serialize only marked fields.
 */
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

    @SerializedName("liveid")
    @Expose
    public Long liveId;

    /**
     * Where the voice was played: 0 in a live room, 1 in a one-to-one chat.
     */
    @SerializedName("source")
    @Expose
    public Integer source;


}
