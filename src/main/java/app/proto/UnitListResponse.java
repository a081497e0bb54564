package app.proto;

import com.quavivik.ralnotor.model.content.ProgramInfoVo;

import java.io.Serializable;
import java.util.List;

/**
 * A user's homepage blocks (content/v1.1/{userId}/homepage) by type: for "videolist", the user's
 * latest contents.
 */
public class UnitListResponse implements Serializable {

    private List<Unit> units;

    public List<Unit> getUnits() {
        return units;
    }

    /** One block of the homepage and its contents. */
    public static class Unit implements Serializable {
        private String type;
        private List<ProgramInfoVo> programs;

        public String getType() {
            return type;
        }

        public List<ProgramInfoVo> getPrograms() {
            return programs;
        }
    }
}
