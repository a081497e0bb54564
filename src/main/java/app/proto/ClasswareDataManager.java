package app.proto;

import android.graphics.Point;
import android.util.SparseArray;

import com.quavivik.ralnotor.lib.quiz.model.OperationVO;

import java.util.LinkedList;

/**
 * What the courseware views draw: the drawing operations of each page and the laser pointer's
 * trail.
 */
public class ClasswareDataManager {
    private static final ClasswareDataManager INSTANCE = new ClasswareDataManager();

    private final SparseArray<LinkedList<OperationVO>> operations = new SparseArray<>();
    private final LinkedList<Point> points = new LinkedList<>();

    public static ClasswareDataManager instance() {
        return INSTANCE;
    }

    /** The page's operations in drawing order; null when the page has none. */
    public LinkedList<OperationVO> getOperations(int pageIndex) {
        return operations.get(pageIndex);
    }

    /** The laser pointer's points, oldest first. */
    public LinkedList<Point> getPoints() {
        return points;
    }
}
