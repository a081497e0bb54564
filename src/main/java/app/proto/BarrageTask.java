/*
 * Abstract BaseDanmaku subclass that holds a reference to one Barrage through a getter and setter.
 */
package app.proto;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * 弹幕渲染任务
 */
public abstract class BarrageTask extends BaseDanmaku {
    
    private Barrage barrage;


    public Barrage getBarrage() {
        return barrage;
    }

    public void setBarrage(Barrage barrage) {
        this.barrage = barrage;
    }
}
