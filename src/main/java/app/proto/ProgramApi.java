/*
 * Declares the program and content operations, and every method takes a cookie_1 string as its
 * first argument. Results come back through ResultCallback<String> in all but four members.
 * getGroupDefaultPrograms delivers a GroupDefaultProgramListVo, countPrograms has no callback, and
 * buildProgramUrl and buildShareUrl return a String directly. Argument types differ between
 * similar calls: program ids are int in some methods, such as getProgramById, and long in others,
 * such as removeProgramFromGroup. Study records are sent one at a time or as a list.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.StudyRecordSimpleVo;
import com.quavivik.ralnotor.model.content.ContentUnitListVo;
import com.quavivik.ralnotor.model.content.GroupDefaultProgramListVo;
import com.quavivik.ralnotor.model.content.ProgramInfoVo;

import java.util.List;

public interface ProgramApi {


    public void confirmProgram(String cookie_1, final String notice_id,
                               final ResultCallback<String> callback);

    public void getProgramCode(String cookie_1, final String group_code,
                               final ResultCallback<String> callback);

    public void getProgramByGroup(String cookie_1, final long group_id,
                                  final ResultCallback<String> callback);

    public void listContent(String cookie_1, final int studentId, final ResultCallback<String>
            callback);

    /**
     * Sends a single StudyRecordSimpleVo; reportStudyRecordBatch takes a list of them in one call.
     */
    public void reportStudyRecord(String cookie_1, StudyRecordSimpleVo progress_records, final
    ResultCallback<String> callback);

    /**
     * The only method whose callback receives a parsed type, GroupDefaultProgramListVo, rather
     * than a String.
     */
    public void getGroupDefaultPrograms(String cookie_1, final long group_id, final int
            page_size, final ResultCallback<GroupDefaultProgramListVo> callback);

    public void addProgramByName(String cookie_1, final String course_name, final String
            course_type, final ResultCallback<String> callback);

    /**
     * Takes the content units as a list, with modelListCount and currentModeId passed as separate
     * values alongside it.
     */
    public void addContentUnits(String cookie_1, List<ContentUnitListVo> newMaintenanceLessonList,
                                final int modelListCount, final long currentModeId, final ResultCallback
                                        <String> callback);

    public void syncProgram(String cookie_1, int liveLanguage, final int liveLessonCount,
                            final int total, final ResultCallback<String> callback);

    public void resetProgram(String cookie_1, final int timelineId, final int pageId, final
    ResultCallback<String> callback);

    public void unlockProgram(String cookie_1, final int checkedInIndex, final int checked_id,
                              final int lessonNum, final ResultCallback<String> callback);

    /**
     * saveProgramInfo and updateProgramInfo take the same ProgramInfoVo and callback, so only the
     * method called selects the operation.
     */
    public void saveProgramInfo(String cookie_1, final ProgramInfoVo programmeInfo, final
    ResultCallback<String> callback);

    public void renameProgram(String cookie_1, final int originProgrammeId, final String
            updatedProgrammeName, final ResultCallback<String> callback);

    public void addProgram(String cookie_1, final String programmeName, final ResultCallback<String>
            callback);

    public void updateProgramField(String cookie_1, final int programmeId, final String
            programmeField, final int fieldValue, final ResultCallback<String> callback);

    public void reorderProgramsByTime(String cookie_1, final int fromIndex, final int toIndex,
                                      final long programmeId, final int programmeType, final ResultCallback
                                              <String> callback);

    public void moveProgram(String cookie_1, final int elementId, final long toProgrammeId, final
    ResultCallback<String> callback);

    /**
     * elementIds is a single String, whereas batchUpdatePrograms takes its program ids as a
     * List<String>.
     */
    public void setProgramStatus(String cookie_1, final long programmeId, final String
            elementIds, final int elementType, final ResultCallback<String> callback);

    public void removeProgramFromGroup(String cookie_1, final long programmeId, final
    ResultCallback<String> callback);

    public void listProgramsByGroup(String cookie_1, final long groupId, final int categoryId,
                                    final ResultCallback<String> callback);

    public void listProgramsByTime(String cookie_1, final int time_index_from_now, final long
            elementId, final ResultCallback<String> callback);

    public void listProgramsByKeyword(String cookie_1, final long elementId, final String
            currentWeek, final String currentType, final ResultCallback<String> callback);

    public void listProgramsByPage(String cookie_1, final int programParentId, final int
            languageId, final ResultCallback<String> callback);

    /**
     * Has neither a callback nor a return value, so no result of this call reaches the caller.
     */
    public void countPrograms(String cookie_1, final int programmeFilter, final long programmeId);

    public void queryProgramsPaged(String cookie_1, final int elementId, final long otherSideProgrammeId, final
    int stationId, final int pageSize, final ResultCallback<String> callback);

    public void getProgramByTime(String cookie_1, final int programCategoryId, final
    long scheduledTime, final ResultCallback<String> callback);

    public void getProgramById(String cookie_1, final int programId, final ResultCallback<String>
            callback);

    public void getProgramDetail(String cookie_1, final long groupId, final ResultCallback<String>
            callback);

    public void updateProgramName(String cookie_1, final String newProgrammeInfo, final
    ResultCallback<String> callback);

    public void queryProgramsByFilter(String cookie_1, final int listType, final int displayMode,
                                      final int executeDate, final int countOfLessons, final ResultCallback<String>
                                              callback);

    public void queryProgramsByRange(String cookie_1, final int programmeGroupId, final int
            topItemId, final long programmeType, final int checkAll, final int checkAllType,
                                     final int checkOffset, final ResultCallback<String> callback);

    public void listPrograms(String cookie_1, final int withElements, final int needAll, final
    ResultCallback<String> callback);


    public void updateProgramInfo(String cookie_1, final ProgramInfoVo programmeInfo, final
    ResultCallback<String> callback);


    /**
     * Takes the program ids as a List<String> together with four int settings: flagType,
     * flagValue, programType and isActive.
     */
    public void batchUpdatePrograms(String cookie_1, final int flagType, final int flagValue, final
    int programType, final int isActive, final List<String> programmeIds, final ResultCallback<String>
                                            callback);


    /**
     * The only method that takes a second cookie, cookie_2, after cookie_1.
     */
    public void updateProgramRecord(String cookie_1, final String cookie_2, final int id, final int
            programId, final ResultCallback<String> callback);

    /**
     * Returns its String directly rather than through a callback; buildShareUrl does the same.
     */
    public String buildProgramUrl(String cookie_1, final long groupHealingStartDay, final long
            programLaunchTime, final int id, final long state);


    public void fetchProgramByCode(String cookie_1, final int programmeId,
                                   final ResultCallback<String> callback);

    public void reportStudyRecordBatch(String cookie_1, List<StudyRecordSimpleVo> progress_records, final
    ResultCallback<String> callback);

    @Deprecated
    public void legacyProgramQuery(String cookie_1, final long groupId, final int typeFlags, final
    long timestamp, final int id, final int titleCode, final int category, final ResultCallback<String>
            callback);

    public void queryProgramRange(String cookie_1, final long startId, final long endId, final int
            lessonsCount, final long timestamp, final ResultCallback<String> callback);

    public String buildShareUrl(String cookie_1, final String title,
                                final String lectuteTitle);

    public void lookupProgram(String cookie_1, final long code, final String type, final int lan, ResultCallback<String> callback);

    public void fetchProgramItem(String cookie_1, final int programId, final long itemId,
                                 final ResultCallback<String> callback);

    public void fetchProgramElement(String cookie_1, final int programId, final long elementId,
                                    final ResultCallback<String> callback);

    /**
     * Filters by elementType, state and timestamp, and windows the result with offset and limit.
     */
    public void queryProgramElements(String cookie_1, final int programId, final String elementType,
                                     final int state, final long timestamp, final int offset, final int limit,
                                     final ResultCallback<String> callback);

}
