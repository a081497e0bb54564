/*
 * Contract for four independent listener kinds, each with add, remove and a notify that calls the
 * registered ones, plus the study-record tip and recommendation queries. The interface itself
 * fixes no order, thread or duplicate rule for registration; those are left to the implementation.
 */
package app.proto;

import android.content.Context;
import android.os.Bundle;

import io.reactivex.Observable;

/**
 * Content module's listener registry (StudyRecordManager, registered in ServiceLocator2 by
 * ContentInitTask): account changes, account-state changes, refreshes, study-record changes, and
 * the study-record tip.
 */
public interface AccountListenerRegistry {
    interface AccountListener {
        void onAccountChanged();
    }

    interface AccountListener2 {
        void onAccountStateChanged();
    }

    interface RefreshListener {
        void onRefresh();
    }

    interface StudyRecordObserver {
        void onStudyRecordChanged();
    }

    void addAccountListener(AccountListener accountListener);

    void removeAccountListener(AccountListener accountListener);

    void notifyAccountListeners();

    void addAccountStateListener(AccountListener2 listener2);

    void removeAccountStateListener(AccountListener2 listener2);

    void notifyAccountStateListeners();

    void addRefreshListener(RefreshListener refreshListener);

    void removeRefreshListener(RefreshListener refreshListener);

    void notifyRefreshListeners();

    void addStudyRecordObserver(StudyRecordObserver studyRecordObserver);

    void removeStudyRecordObserver(StudyRecordObserver studyRecordObserver);

    void notifyStudyRecordObservers();

    /**
     * Decides from the caller's Context and Bundle whether the study-record tip is shown;
     * saveStudyRecord stores a record under the given key.
     */
    boolean shouldShowStudyRecord(Context context, Bundle bundle);

    void saveStudyRecord(Context context, String recordKey);

    /**
     * Answers asynchronously, as an RxJava Observable of Boolean, for the given content id.
     */
    Observable<Boolean> hasRecommendContent(long contentId);
}
