/*
 * Base parameters for every effect: type chooses the controller EffectAnimManager builds and must
 * match the subclass it casts to, duration gives the length, and the remaining fields hold
 * optional settings with neutral defaults.
 */
package app.proto;

/**
 * Effect Params base class.
 */
public class EffectParams {

    public int type;

    public long duration;

    public String tag;

    public long delay = 0;

    public float scale = 1.0f;

    public int repeatCount = 0;

    public long period = 0;

    public boolean reverse = false;

    public EffectParams(int type, long duration) {
        this.type = type;
        this.duration = duration;
    }


    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
