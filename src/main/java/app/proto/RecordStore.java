package app.proto;

import java.util.List;

/**
 * Process-wide single access point; every operation delegates to the course record DAO that
 * MessageDbManager gives.
 */
public class RecordStore {
    /**
     * Created lazily on the first getInstance. The second null check inside the lock stops two
     * threads that both passed the first check from creating two instances.
     */
    private static RecordStore instance;
    /**
     * Zero-length array used only as the monitor for instance creation.
     */
    private static final byte[] LOCK = new byte[0];

    private RecordStore() {}

    public static RecordStore getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new RecordStore();
                }
            }
        }
        return instance;
    }

    public boolean save(CourseStudyRecord record) {
        // A null record returns false without touching the DAO.
        if (record == null) {
            return false;
        }
        // replace any stored record with the same id
        MessageDbManager.getItemDao().deleteById(record.getLessonId());
        // The delete and the save are separate DAO calls; if the save fails, the earlier record is
        // already gone. The return value is the save's result.
        return MessageDbManager.getItemDao().save(record);
    }

    public boolean removeById(long id) {
        return MessageDbManager.getItemDao().deleteById(id);
    }

    public boolean clearAll() {
        return MessageDbManager.getItemDao().clear();
    }

    public CourseStudyRecord findById(long id) {
        return MessageDbManager.getItemDao().findById(id);
    }

    public List<CourseStudyRecord> findAll() {
        return MessageDbManager.getItemDao().findAll();
    }
}
