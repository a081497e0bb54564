/*
 * Singleton front end to OCSDownloadManager for a user's download records. It builds filters of
 * two equality conditions joined by AND, either user and class or user and a fixed download
 * status, and runs them through the manager. Results come back by callback or as an RxJava
 * Observable. Two further methods pass a class id, a lesson id and an extra string straight to the
 * manager.
 */
package app.proto;

import com.quavivik.ocs.download.OCSDownloadInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OcsDownloadHelper {

    private static OcsDownloadHelper instance;

    private static byte[] lock = new byte[0];

    /**
     * The instance is created lazily on first call; the null check is repeated inside the lock so
     * that two threads racing past the first check still build only one instance.
     */
    public static OcsDownloadHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new OcsDownloadHelper();
                }
            }
        }
        return instance;
    }

    private OcsDownloadHelper() {
    }

    public void saveExtraInfo(long classId, long lessonId, String extra) {
        OCSDownloadManager.getInstance().deleteLessonFiles(classId, lessonId, extra);
    }

    public void updateExtraInfo(long classId, long lessonId, String extra) {
        Logger.d("updateDownloadExtraInfo", "updateDownloadExtraInfo extra : " + extra);
        OCSDownloadManager.getInstance().deleteFilesInternal(classId, lessonId, extra);
    }

    /**
     * The wrapper forwards the code and rows unchanged and returns the caller's boolean, so the
     * manager sees whatever the caller's onResult returns.
     */
    public void queryByClassId(int userId, long classId, final Callbacks.ListCallback<OCSDownloadInfo> callback){
        QueryBuilder2 request = new QueryBuilder2();
        SubQueryBuilder subQueryBuilder = new SubQueryBuilder();
        subQueryBuilder.addSubQuery(new QueryBuilder().whereInt("user_id", SqlArgs.equal(), userId) )
                .and()
                .addSubQuery(new QueryBuilder().whereLong("class_id", SqlArgs.equal(), classId));
        request.where(subQueryBuilder);
        OCSDownloadManager.getInstance().queryByFilter(request, new Callbacks.ListCallback<OCSDownloadInfo>() {
            @Override
            public boolean onResult(int code, OCSDownloadInfo[] result) {
                return callback.onResult(code, result);
            }
        });
    }

    /**
     * Cold: the query runs again on each subscription, on whatever thread subscribes. Unless the
     * subscriber is disposed, it emits one list and completes. A failed query is printed and
     * yields an empty list, and a subscriber disposed before the result arrives gets nothing, not
     * even completion.
     */
    public Observable<List<OCSDownloadInfo>> getDownloadedInfos(final int userId) {
        return Observable.create(new ObservableOnSubscribe<List<OCSDownloadInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<OCSDownloadInfo>> emitter) throws Exception {
                QueryBuilder2 queryBuilder2 = new QueryBuilder2();
                SubQueryBuilder subQueryBuilder = new SubQueryBuilder();
                subQueryBuilder.addSubQuery(new QueryBuilder().whereInt("user_id", SqlArgs.equal(), userId))
                        .and()
                        .addSubQuery(new QueryBuilder().whereInt("download_status", SqlArgs.equal(), 305));
                queryBuilder2.where(subQueryBuilder);
                OCSDownloadInfo[] dbResult = null;
                try {
                    dbResult = OCSDownloadManager.getInstance().queryDownloads(queryBuilder2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(emitter.isDisposed()){
                    return;
                }
                if(dbResult !=null){
                    // Arrays.asList wraps the array in a fixed-size list, so a caller that adds to
                    // it or removes from it gets UnsupportedOperationException.
                    emitter.onNext(Arrays.asList(dbResult));
                }
                else {
                    emitter.onNext(new ArrayList<OCSDownloadInfo>());
                }
                emitter.onComplete();
            }
        });
    }


}
