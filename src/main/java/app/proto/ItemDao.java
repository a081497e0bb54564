package app.proto;

import java.util.List;

/**
 * Stores CourseStudyRecord entries keyed by long id; save, single delete and clear each report a
 * boolean result.
 */
public interface ItemDao {

    boolean deleteById(long id);

    List<CourseStudyRecord> findAll();

    boolean clear();

    boolean save(CourseStudyRecord record);

    CourseStudyRecord findById(long id);

}
