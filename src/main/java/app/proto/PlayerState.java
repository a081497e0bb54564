package app.proto;

/**
 * Values 0 to 4 match the players' own STATE_ constants. The players use only COMPLETED and ERROR
 * from here; RELEASED appears in no code shown. The two flags start false and change only
 * through their setters.
 */
public class PlayerState {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_RELEASED = 6;
    public static final int STATE_ERROR = 7;

    private boolean Enabled = false;
    private boolean Ready = false;

    public boolean getEnabled() {
        return this.Enabled;
    }

    public void setEnabled(boolean value) {
        this.Enabled = value;
    }

    public boolean getReady() {
        return this.Ready;
    }

    public void setReady(boolean value) {
        this.Ready = value;
    }
}
