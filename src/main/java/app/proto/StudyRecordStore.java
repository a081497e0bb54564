/*
 * Declares the storage contract for study records: listing, saving, fetching the current record,
 * and deleting by content id, by record id or all.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.StudyRecordVo;

import java.util.List;

public interface StudyRecordStore {
    /**
     * 获取现有的学习记录列表
     * 
     * @return 学习记录列表
     * */
    List<StudyRecordVo> getStudyRecords();

    /**
     * 保存学习记录
     * 
     * @param studyRecordVo 学习记录
     * */
    boolean saveStudyRecord(StudyRecordVo studyRecordVo);

    StudyRecordVo getCurrentRecord();

    boolean deleteByContentId(long id);

    boolean deleteRecord(long id);

    boolean deleteAll();
}
