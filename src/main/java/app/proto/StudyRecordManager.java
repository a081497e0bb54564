/*
 * Keeps four listener registries and decides whether a study-record tip should appear.
 * shouldShowStudyRecord compares the record passed in the Bundle with the last one saved as JSON
 * in StudyRecordPreferences. A tip for the same record is shown at most twice and never once it is
 * closed, and the updated record is saved back. hasRecommendContent requests recommendations for a
 * content id and emits on the main thread whether any items came back.
 */
package app.proto;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramRecommendListVo;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException;
import com.quavivik.ralnotor.model.business.StudyRecordVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * In-memory listener registries plus the study-record tip logic. The collections are not
 * synchronized. Account-change listeners are notified from a copy. The others are iterated
 * directly, so registering or removing during their notify throws
 * ConcurrentModificationException.
 */
public class StudyRecordManager implements AccountListenerRegistry {
    /**
     * The lists accept duplicates, so a listener added twice is notified twice; the sets below
     * ignore repeat adds as judged by equals and hashCode.
     */
    private List<AccountListener> listeners = new ArrayList<>();
    private List<AccountListener2> accountListeners = new ArrayList<>();
    private Set<RefreshListener> refreshListeners = new HashSet<>();
    private Set<StudyRecordObserver> observers = new HashSet<>();
    private ProgramApi2 programApi = ApiFactory.createServiceWithDefaults(ProgramApi2.class);

    @Override
    public void addAccountListener(AccountListener accountListener) {
        listeners.add(accountListener);
    }

    @Override
    public void removeAccountListener(AccountListener accountListener) {
        listeners.remove(accountListener);
    }

    @Override
    public void notifyAccountListeners() {
        if (listeners != null) {
            // Null entries, which add accepts, are skipped here and in the other notify loops.
            for (AccountListener listener : new ArrayList<>(listeners)) {
                if (listener != null) {
                    listener.onAccountChanged();
                }
            }
        }
    }

    @Override
    public void addAccountStateListener(AccountListener2 listener2) {
        accountListeners.add(listener2);
    }

    @Override
    public void removeAccountStateListener(AccountListener2 listener2) {
        accountListeners.remove(listener2);
    }

    @Override
    public void notifyAccountStateListeners() {
        if (accountListeners != null) {
            for (AccountListener2 listener : accountListeners) {
                if (listener != null) {
                    listener.onAccountStateChanged();
                }
            }
        }
    }

    @Override
    public void addRefreshListener(RefreshListener refreshListener) {
        refreshListeners.add(refreshListener);
    }

    @Override
    public void removeRefreshListener(RefreshListener refreshListener) {
        refreshListeners.remove(refreshListener);
    }

    @Override
    public void notifyRefreshListeners() {
        // HashSet iteration order is unspecified, so refresh listeners are called in no fixed
        // order.
        for (RefreshListener listener : refreshListeners) {
            if (listener != null) {
                listener.onRefresh();
            }
        }
    }

    @Override
    public void addStudyRecordObserver(StudyRecordObserver studyRecordObserver) {
        observers.add(studyRecordObserver);
    }

    @Override
    public void removeStudyRecordObserver(StudyRecordObserver studyRecordObserver) {
        observers.remove(studyRecordObserver);
    }

    @Override
    public void notifyStudyRecordObservers() {
        for (StudyRecordObserver observer : observers) {
            if (observer != null) {
                observer.onStudyRecordChanged();
            }
        }
    }

    @Override
    public boolean shouldShowStudyRecord(Context context, Bundle bundle) {
        if (null != bundle) {
            // Without a Bundle or without a record under this key the method returns false and
            // leaves preferences untouched.
            StudyRecordVo curStudyRecordVo = (StudyRecordVo) bundle.getSerializable("extra_content_study_record_vo");
            if (null != curStudyRecordVo) {
                Logger4.d("StudyRecordTest", "isShowStudyRecordTip --> studyRecordVo is not null ");

                boolean isShowStudyRecord = true;
                StudyRecordVo lastStudyRecordVo = null;
                // The stored value is the JSON of the previous record; an empty value leaves
                // lastStudyRecordVo null, which isSameRecord treats as a different record.
                String recordKey = StudyRecordPreferences.getKeyOfCurrent(context);
                if (!TextUtils.isEmpty(recordKey)) {
                    lastStudyRecordVo = JsonUtils2.fromJson(recordKey, StudyRecordVo.class);
                }
                if (isRecordValid(curStudyRecordVo)) {
                    Logger4.d("StudyRecordTest", "isShowStudyRecordTip --> studyRecordVo is valid ");
                    // For the same record, the closed flag and count carry over: a stored count of
                    // 1, not closed, becomes 2 and shows; a stored count of 2 hides it and keeps
                    // 2.
                    if (isSameRecord(lastStudyRecordVo, curStudyRecordVo)) {
                        Logger4.d("StudyRecordTest", "isShowStudyRecordTip --> studyRecordVo is same ");
                        curStudyRecordVo.setClose(lastStudyRecordVo.isClose());
                        curStudyRecordVo.setShowCount(lastStudyRecordVo.getShowCount());
                        if (curStudyRecordVo.isClose() || curStudyRecordVo.getShowCount() >= 2) {
                            isShowStudyRecord = false;
                        } else {
                            Logger4.d("StudyRecordTest", "isShowStudyRecordTip --> studyRecordVo show count <= 2 ");
                            curStudyRecordVo.setShowCount(curStudyRecordVo.getShowCount() + 1);
                        }
                    } else {
                        // A new record starts at count 1 and is shown.
                        curStudyRecordVo.setShowCount(1);
                    }
                } else {
                    // An invalid record is hidden but still saved below, replacing the previous
                    // record with the count it arrived with.
                    isShowStudyRecord = false;
                }
                Logger4.d("StudyRecordTest", "isShowStudyRecordTip --> showCount         :: " + curStudyRecordVo.getShowCount());
                Logger4.d("StudyRecordTest", "isShowStudyRecordTip --> isClose           :: " + curStudyRecordVo.isClose());
                Logger4.d("StudyRecordTest", "isShowStudyRecordTip --> isShowStudyRecord :: " + isShowStudyRecord);

                // Saved on every path that got this far, so the next call compares against this
                // record.
                StudyRecordPreferences.setKeyOfCurrent(context, JsonUtils2.toJson(curStudyRecordVo));

                return isShowStudyRecord;
            }
        }

        return false;
    }

    @Override
    public void saveStudyRecord(Context context, String recordKey) {
        // Overwrites the stored previous record directly; the next shouldShowStudyRecord parses
        // whatever JSON was passed here.
        StudyRecordPreferences.setKeyOfCurrent(context, recordKey);
    }

    private boolean isSameRecord(StudyRecordVo recordA, StudyRecordVo recordB) {
        // If either record is null they count as different, which gives a new record a fresh count
        // of 1.
        if (null != recordB && null != recordA) {
            return recordA.getContentId() == recordB.getContentId()
                    && recordA.getStudyTime() == recordB.getStudyTime()
                    && recordA.getContentStatus() == recordB.getContentStatus();
        }
        return false;
    }

    private boolean isRecordValid(StudyRecordVo studyRecordVo) {
        // A null record, a content id of 0 or less, or a deleted record is invalid.
        if (null != studyRecordVo && studyRecordVo.getContentId() > 0 && !studyRecordVo.isDelete()) {
            // For content type 3, status 3 is invalid; otherwise the record is valid while its
            // duration is 0 or less or study time is below it, e.g. duration 600 with time 599 is
            // valid and 600 is not.
            if (studyRecordVo.getContentType() == 3) {
                if (studyRecordVo.getContentStatus() == 3) {
                    return false;
                }

                return studyRecordVo.getContentDuration() <= 0
                        || studyRecordVo.getStudyTime() < studyRecordVo.getContentDuration();
            } else {
                // For other types, status 0 is valid, 2 is invalid, 1 uses the same duration test,
                // and any other status falls through to false.
                if (studyRecordVo.getContentStatus() == 0) {
                    return true;
                } else if (studyRecordVo.getContentStatus() == 2) {
                    return false;
                } else if (studyRecordVo.getContentStatus() == 1) {
                    return studyRecordVo.getContentDuration() <= 0
                            || studyRecordVo.getStudyTime() < studyRecordVo.getContentDuration();
                }
            }
        }

        return false;
    }

    @Override
    public Observable<Boolean> hasRecommendContent(long contentId) {
        // A successful response with a non-empty item list maps to true, and success with no data
        // or no items maps to false. A null or unsuccessful response becomes a
        // RemoteResultException error. Results and the error are delivered on MainThreadScheduler.
        return programApi.getRecommendList(contentId, 1)
                .map(new Function<BaseResponseSingleData<ProgramRecommendListVo>, Boolean>() {
                    @Override
                    public Boolean apply(BaseResponseSingleData<ProgramRecommendListVo> response)
                            throws Exception {
                        if (null != response && response.isSuccess()) {
                            ProgramRecommendListVo recommendListVo = response.getData();
                            if (recommendListVo != null && !CollectionUtils.isEmpty(recommendListVo.getItems())) {
                                return true;
                            }
                            return false;
                        } else {
                            throw new RemoteResultException(-1, "result is null");
                        }
                    }
                }).observeOn(MainThreadScheduler.get());
    }
}
