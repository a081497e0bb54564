package app.proto;

/**
 * The live room's memory of who lectured last: read when the live switches, before the current
 * lecturer replaces it, so a live that ends can tell whether the current user was lecturing.
 */
public class LectureHistory {

    /** Null until a lecturer has been recorded, and again when a live had no lecturer. */
    private Integer lastLectureUserId;

    public Integer getLastLectureUserId() {
        return lastLectureUserId;
    }

    public void setLastLectureUserId(Integer lastLectureUserId) {
        this.lastLectureUserId = lastLectureUserId;
    }
}
