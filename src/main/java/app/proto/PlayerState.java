package app.proto;

/**
 * Values 0 to 4 match the players' own STATE_ constants. The players use only COMPLETED and ERROR
 * from here; RELEASED appears in no code shown.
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
}
