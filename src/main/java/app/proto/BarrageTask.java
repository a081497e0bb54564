package app.proto;

/**
 * 弹幕渲染任务
 */
public abstract class BarrageTask extends BarrageAction {
    
    private Barrage barrage;


    public Barrage getBarrage() {
        return barrage;
    }

    public void setBarrage(Barrage barrage) {
        this.barrage = barrage;
    }
}
