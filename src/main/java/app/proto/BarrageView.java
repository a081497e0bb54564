package app.proto;

import java.util.List;

/**
 * 弹幕View的接口
 */
public interface BarrageView {

    /**
     * 初始化弹幕
     *
     * @param userSign     用户签名
     * @param tenantId     租户ID
     * @param resourceId   资源ID
     */
    void init(String userSign, String tenantId, long resourceId);

    /**
     * 发射一个弹幕
     *
     * @param barrage 弹幕对象
     */
    void addBarrage(Barrage barrage);

    /**
     * 批量发射弹幕
     *
     * @param barrages 弹幕对象数组
     */
    void addBarrages(List<Barrage> barrages);

    /**
     * 开始播放视频
     */
    void play();

    /**
     * 暂停视频播放
     */
    void pause();

    /**
     * 停止弹幕，暂停后可以继续开始
     */
    void resume();

    /**
     * 启动弹幕网络请求
     */
    void show();

    /**
     * 暂停网络请求
     */
    void hide();

    /**
     * 回收所有资源
     */
    void release();

    /**
     * 跳转到指定时间
     */
    void seekTo(Long milli);

    /**
     * 清空当前屏幕
     */
    void clear();

    /**
     * 重置所有弹幕
     */
    void reset();

    /**
     * 调整弹幕显示 速度
     * @param speedFactor 速度系数
     */
    void setSpeed(float speedFactor);

    /**
     * 设置最大弹幕数
     * @param maxLine 最大弹幕数
     */

    void setMaxLine(int maxLine);

    /** Fetches the resource's bullets from the barrage server and shows them. */
    void requestBarrage();
}
