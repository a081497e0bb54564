/*
 * Plain mutable record for one bullet comment: who sent it, when it appears during playback, how
 * it is styled and what it says. BarrageApi.sendBarrage copies these public fields into request
 * parameters and folds userName and nickName into the reserve slot.
 */
package app.proto;

/**
 * 弹幕的数据结构
 */
public class Barrage {

    public long id;  // ID

    public long userId;

    public int barrageType = 0; // 弹幕类型

    // 出现时间
    public long appearanceAt;
    // 弹幕位置
    public int model = 1;

    // 关联ID
    public long relationId;

    public long createAt; // 生成时间
    // 点赞数
    public int praise;
    /**
     * ARGB int. The default -1 is opaque white, which sendBarrage sends as 4294967295 after
     * converting it to unsigned.
     */
    public int color = -1; // 颜色
    public int fontSize = 18;  // 字体大小
    public String content;  // 弹幕内容

    // 预留字段
    public String reserve;

    public long reserveId1; // 预留ID
    public long reserveId2; // 预留ID 2

    public String userName;
    public String nickName;

    @Override
    public String toString() {
        return "BulletHell{" +
                "appearanceAt=" + appearanceAt +
                ", createAt=" + createAt +
                ", id=" + id +
                ", userId=" + userId +
                ", barrageType=" + barrageType +
                ", relationId=" + relationId +
                ", praise=" + praise +
                ", model=" + model +
                ", color=" + color +
                ", fontSize=" + fontSize +
                ", reserve='" + reserve + '\'' +
                ", content='" + content + '\'' +
                ", reserveId1=" + reserveId1 +
                ", reserveId2=" + reserveId2 +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
