/*
 * Mutable holder that pairs a study id string with a StudyRecordVo record through plain getters
 * and setters; both fields start null.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.StudyRecordVo;

public class StudyRecordHolder {
    private String studyId;
    private StudyRecordVo record;

    public String getStudyId() {
        return studyId;
    }

    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }

    public StudyRecordVo getRecord() {
        return record;
    }

    public void setRecord(StudyRecordVo record) {
        this.record = record;
    }
}
