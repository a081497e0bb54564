/*
 * Manages courseware downloads through one process-wide instance. Each download is a row in the
 * OCSDownloadDBHelper database, the in-memory taskQueue and activePool decide which row runs next,
 * and SliceDownloadManager performs the transfers as groups whose id is the row id. New rows enter
 * through downloadBatch and are queued by enqueueTask; scheduleTask then sends the queue head, by
 * its status, to verification and download (verifyAndStart, verifyDecryption,
 * checkDownloadPreconditions, startDownload), to unzipping (processUnzipAndDecode) or to decoding
 * (processDecodeEvent). Every status change is saved and passed to notifyChanged, which drops rows
 * in certain statuses from the queue and so triggers the next scheduleTask. Query methods first
 * run recoverInterruptedTasks, which repairs stored statuses once per instance, and they
 * deduplicate rows per class and lesson.
 */
package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.ocs.constant.HostType;
import com.quavivik.ocs.decrypt.OCSDecrypter;
import com.quavivik.ocs.decrypt.model.CoursewareModel;
import com.quavivik.ocs.decrypt.model.OCSDecryptData;
import com.quavivik.ocs.decrypt.model.ResourceModel;
import com.quavivik.ocs.download.OCSDownloadDBHelper;
import com.quavivik.ocs.download.OCSDownloadInfo;
import com.quavivik.ocs.slice.download.model.SliceDownloadInfo;
import com.quavivik.trunk.HJFile;
import com.quavivik.trunk.TrunkFileUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Shared state is the queue pair taskQueue/activePool (guarded by queueLock), the current
 * userId/userKey and the database helper. Work is spread across TaskExecutor threads,
 * BackgroundTask foreground callbacks and the inherited handler, so most public methods return
 * before anything has changed.
 */
public class OCSDownloadManager extends AbstractDownloadManager {
    public static final int PRIORITY_HIGH = 5;
    public static final int PRIORITY_LOW = 5;
    /**
     * setDownloadMode accepts only MODE_DEFAULT (1) or MODE_SMART (2). buildDownloadPath puts the
     * user id into new paths only under MODE_SMART. MODE_LEGACY holds the same value as
     * MODE_DEFAULT.
     */
    public static final int MODE_DEFAULT = 1;
    public static final int MODE_LEGACY = 1;
    public static final int MODE_SMART = 2;
    public static final int MAX_TASKS = 8;
    private static final String TAG = "OCSDownloadManager";
    /**
     * processDecodeEvent decodes INDEX_FILE, found in the download's directory, into
     * DECODED_INDEX_FILE in the same directory. resumeSmartly checks whether either file exists to
     * decide if decoding is still due.
     */
    public static final String INDEX_FILE = "index.dat";
    public static final String DECODED_INDEX_FILE = "index.hjmp3";
    public static final int MODE_NONE = 0;
    public static final int MAX_RETRY = 3;
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    public static final long MIN_FREE_SPACE = 2 * 1024 * 1024;
    /**
     * Seeded from DownloadDbQueries.DEFAULT_USER_ID in the static block and replaceable through
     * setDefaultUserId. Rows carrying this id are treated as belonging to whichever user is
     * current, in findInfoForUser, removeDuplicates and changeUser.
     */
    public static String defaultUserId;

    private int downloadMode = MODE_DEFAULT;
    /**
     * Upper bound on activePool size, checked by scheduleTask. It starts at MODE_DEFAULT, that is
     * 1, so only one task is active at a time, and nothing in this class assigns it again.
     */
    private int maxActiveTasks = MODE_DEFAULT;
    /**
     * Taken from defaultUserId when the instance is built and replaced by changeUser. Every
     * per-user query, new row and download path uses the value current at that moment.
     */
    private String userId = defaultUserId;
    private String userKey = "";
    /**
     * Guards recoverInterruptedTasks so that its database repair runs only on the first call for
     * this instance.
     */
    private boolean initialized = false;
    /**
     * Minimum network type, as NetworkUtils.getNetworkType reports it, needed to download.
     * setNetworkPolicy accepts only 1, 2, 0, -1 or 10.
     */
    private int networkPolicy = 1;

    /*
     * Network change listener
     */
    private List<NetworkListener> networkListeners = new ArrayList<>();
    /*
     * Download task queue
     */
    private List<OCSDownloadInfo> taskQueue = new CopyOnWriteArrayList<>();
    /*
     * Active tasks set
     */
    private ConcurrentHashMap<Long, OCSDownloadInfo> activePool = new ConcurrentHashMap<>();

    /**
     * Monitor for compound changes to taskQueue and activePool. enqueueTask, removeTask,
     * removeTasks, removeTasksAndRefresh, clearQueues and startTask take it; scheduleTask takes no
     * lock of its own.
     */
    private Object queueLock = new Object();

    /**
     * When false, downloadBatch first looks up existing rows by lesson id and inserts only lessons
     * not found. When true, the default, it inserts every given info without a lookup.
     */
    private boolean autoSchedule = true;
    /*
     * Decryption permission checker
     */
    private PermissionChecker2 userVerifier;

    /**
     * verifyDecryption consults this checker, when one is set, with the courseware's user sign
     * data. A false answer makes verification return 2, and verifyAndStart then fails the row with
     * status 196 and error code 17.
     */
    public void setUserVerifier(PermissionChecker2 checker) {
        this.userVerifier = checker;
    }

    /*
     * 下载文件本地存储位置
     */
    private String downloadDir;
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object.
     * close sets it back to null, so a later getInstance builds a new manager.
     */
    private static volatile OCSDownloadManager instance;
    /*
     * 网络状态监听
     */
    private NetworkListener networkListener = new NetworkListener() {
        @Override
        public void onNetworkChanged(NetworkInfo networkInfo) {
            // Re-checks first so that downloads are paused when the new network is unavailable or
            // below networkPolicy, then forwards the event to every registered listener.
            checkNetworkState();
            for (NetworkListener listener : networkListeners) {
                listener.onNetworkChanged(networkInfo);
            }
        }
    };
    /*
     * 下载任务回调
     */
    private DownloadListener4 downloadListener = new OcsDownloadEngineListener(this);
    /**
     * 数据库操作对象
     */
    OCSDownloadDBHelper dbHelper;

    static {
        // Runs before any instance exists, so the join point parts are ready for
        // notifyUpdateStatus and buildSliceUrl. It also ensures defaultUserId is set before the
        // userId field initializer reads it.
        initJoinPoints();
        defaultUserId = DownloadDbQueries.DEFAULT_USER_ID;
    }

    /**
     * Builds two static parts that both describe a java.net.URL(String spec) constructor call, one
     * for notifyUpdateStatus and one for buildSliceUrl. Each is later passed to Factory.makeJP
     * when URL creation is routed through UrlConnectionAspect.aroundUrlSpec.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("OCSDownloadManager.java", OCSDownloadManager.class);
        urlSpecJoinPoint = factory.makeSJP("constructor-call", factory.makeConstructorSig("1", "java.net.URL", "java.lang.String", "spec", "java.net.MalformedURLException"), 1845);
        sliceUrlJoinPoint = factory.makeSJP("constructor-call", factory.makeConstructorSig("1", "java.net.URL", "java.lang.String", "spec", "java.net.MalformedURLException"), 2209);
    }

    /**
     * Reads the directory stored under the preference key download_store_dir and falls back to
     * StorageUtils' default when it is empty. It then opens the database helper and wires this
     * manager into SliceDownloadManager (five concurrent transfers and the engine listener) and
     * into the network event hub.
     */
    private OCSDownloadManager() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(AppContextHolder2.getInstance().getContext());
        downloadDir = preferenceHelper.getString("download_store_dir", "");
        if (TextUtils.isEmpty(downloadDir)) {
            downloadDir = StorageUtils.getDefaultStorageDir(AppContextHolder2.getInstance().getContext());
        }
        dbHelper = new OCSDownloadDBHelper(AppContextHolder2.getInstance().getApplication());
        SliceDownloadManager.getInstance().setMaxConcurrent(5);
        SliceDownloadManager.getInstance().setListener(downloadListener);
        EventReceiverHub.getInstance().addNetworkListener(networkListener);
    }

    /**
     * 获取DownloadManager实例
     *
     * @return DownloadManager实例
     */
    public static OCSDownloadManager getInstance() {
        // Double-checked locking on DownloadLock.class, the same monitor buildDownloadPath holds
        // while creating directories. Only the first caller builds the instance; the second null
        // check stops a thread that waited on the lock from building another.
        if (instance == null) {
            synchronized (DownloadLock.class) {
                if (instance == null) {
                    instance = new OCSDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 异步初始化，以免阻塞 UI 线程
     */
    public void initAsync() {
        // Runs on the executor so the caller does not block. The stale rows are repaired first,
        // then every slice group is paused and the slice manager is asked to check its task files.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                recoverInterruptedTasks();
                SliceDownloadManager.getInstance().pauseAllGroups();
                SliceDownloadManager.getInstance().checkTaskFiles();
            }
        });
    }

    /*
     * index.xml 解析出的媒体类型为 5 时返回 false
     */
    private static boolean checkIndexValid(OCSDownloadInfo info) {
        // Reads index.xml from the download's directory. If parsing throws, mode stays 0 and the
        // index counts as valid. The result is passed as the last argument to HJFile.decode in
        // decodeFile.
        int mode = 0;
        try {
            String indexXml = FileUtils2.getParentDirectory(info.getFilePath()) + "/index.xml";
            mode = MediaTypeParser.parseMediaType(indexXml);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !(mode == 5);
    }

    /**
     * Null or empty ids are ignored. The field is static, so the change applies to all code
     * reading defaultUserId, but a userId already copied into an instance is not updated.
     */
    public void setDefaultUserId(String id) {
        if (!TextUtils.isEmpty(id)) {
            OCSDownloadManager.defaultUserId = id;
        }
    }

    /*
     * 添加网络状态监听
     */
    public void addNetworkListener(NetworkListener listener) {
        // Null is ignored, so the forwarding loop in networkListener never calls a null listener.
        if (listener != null) {
            networkListeners.add(listener);
        }
    }

    /**
     * 去除网络监听
     */
    public void removeNetworkListener(NetworkListener listener) {
        networkListeners.remove(listener);
    }

    /**
     * 恢复中断任务
     */
    private void recoverInterruptedTasks() {
        // Only the first call per instance touches the database. It pauses every slice group,
        // applies three bulk status rewrites through DownloadDbQueries, and then sets 305 on
        // sliced rows that are complete. Later calls change nothing but set the flag again.
        if (!initialized) {
            // 停掉所有的下载任务和任务组
            SliceDownloadManager.getInstance().pauseAllGroups();

            DownloadDbQueries.markErrorsFinished(dbHelper);
            DownloadDbQueries.markWaitingCanceled(dbHelper);
            DownloadDbQueries.markStoppedPaused(dbHelper);

            OCSDownloadInfo[] infos = dbHelper.queryAll();
            if (!CollectionUtils.isEmpty(infos)) {
                for (OCSDownloadInfo info : infos) {
                    // A sliced row with 5,000 of 5,000 bytes is set to 305. A non-sliced row with
                    // the same sizes keeps its status, and so does any row whose file size is 0.
                    if (info.getDownloadedSize() == info.getFileSize() && info.getFileSize() > 0
                            && isSliced(info)) {
                        info.setDownloadStatus(305);
                    }
                }
                // Writes every loaded row back, changed or not.
                dbHelper.updateInfos(infos);
            }
        }
        initialized = true;
    }

    /**
     * Collapses rows that share class and lesson into one, keeping groups in order of first
     * appearance through the LinkedHashMap. The returned array has one row per group.
     */
    private OCSDownloadInfo[] removeDuplicates(OCSDownloadInfo[] infos) {
        Map<String, List<OCSDownloadInfo>> groupByKeys = new LinkedHashMap<>();

        // The key joins 0, class id and lesson id with "_". For example, class 3, lesson 45 gives
        // "0_3_45". The user id is not part of the key.
        for (OCSDownloadInfo info : infos) {
            // 生成唯一 key（缺省 user_id）
            String key = buildTaskKey(0, info.getClassId(), info.getLessonId());
            if (groupByKeys.containsKey(key)) {
                groupByKeys.get(key).add(info);
            } else {
                List<OCSDownloadInfo> infoList = new ArrayList<>();
                infoList.add(info);
                groupByKeys.put(key, infoList);
            }
        }

        List<OCSDownloadInfo> distinctInfos = new ArrayList<>();

        // 优先取非默认 user_id 的数据
        for (List<OCSDownloadInfo> infoList : groupByKeys.values()) {
            // In each group the first row whose user id differs from defaultUserId wins; otherwise
            // the group's first row does. For a default-user row A and a row B of user 42 for the
            // same lesson, B is returned; for two default-user rows, the first is returned.
            OCSDownloadInfo targetInfo = infoList.get(0);

            for (OCSDownloadInfo info : infoList) {
                if (!defaultUserId.equals(info.getUserId())) {
                    targetInfo = info;
                    break;
                }
            }

            distinctInfos.add(targetInfo);
        }

        OCSDownloadInfo[] retInfos = new OCSDownloadInfo[distinctInfos.size()];
        distinctInfos.toArray(retInfos);

        return retInfos;
    }

    /**
     * 异步查询当前用户的下载条目
     * @param callback 下载传入的回调
     */
    @Override
    public void queryDownloading(final Callbacks.ListCallback<OCSDownloadInfo> callback) {
        // On the executor it runs recovery and then the current user's query. The rows are
        // deduplicated in the foreground step, and the callback always receives code 0 together
        // with the deduplicated array.
        TaskExecutor.submitTask(new BackgroundTask<Object, OCSDownloadInfo[]>(null) {
            @Override
            protected OCSDownloadInfo[] onDoInBackground(Object param) {
                recoverInterruptedTasks();
                return DownloadDbQueries.queryUserDownloads(dbHelper, userId);
            }

            @Override
            protected void onPostExecuteForeground(OCSDownloadInfo[] infos) {
                deliverResult(infos);
            }

            protected void deliverResult(OCSDownloadInfo[] infos) {
                if (callback != null) {
                    callback.onResult(0, removeDuplicates(infos));
                }
            }
        });
    }

    /**
     * 异步查询条目
     *
     * @param callback 查询结果回调
     */
    @Override
    public void queryAll(final Callbacks.ListCallback<OCSDownloadInfo> callback) {
        // Same flow as queryDownloading, but the rows come from
        // DownloadDbQueries.queryUserDoneByLesson for the current user.
        TaskExecutor.submitTask(new BackgroundTask<Object, OCSDownloadInfo[]>(null) {
            @Override
            protected OCSDownloadInfo[] onDoInBackground(Object param) {
                recoverInterruptedTasks();
                return DownloadDbQueries.queryUserDoneByLesson(dbHelper, userId);
            }

            @Override
            protected void onPostExecuteForeground(OCSDownloadInfo[] infos) {
                deliverResult(infos);
            }

            protected void deliverResult(OCSDownloadInfo[] infos) {
                if (callback != null) {
                    callback.onResult(0, removeDuplicates(infos));
                }
            }
        });
    }

    @Override
    @Deprecated
    public void queryByFilter(final QueryBuilder2 where, final Callbacks.ListCallback<OCSDownloadInfo> callback) {
        // where is passed to the task as its parameter and also captured directly, so param and
        // where are the same object.
        TaskExecutor.submitTask(new BackgroundTask<QueryBuilder2, OCSDownloadInfo[]>(where) {
            @Override
            protected OCSDownloadInfo[] onDoInBackground(QueryBuilder2 param) {
                recoverInterruptedTasks();
                return dbHelper.queryByCondition(where);
            }

            @Override
            protected void onPostExecuteForeground(OCSDownloadInfo[] infos) {
                deliverResult(infos);
            }

            protected void deliverResult(OCSDownloadInfo[] infos) {
                if (callback != null) {
                    callback.onResult(0, removeDuplicates(infos));
                }
            }
        });
    }

    /**
     * 按条件查询下载数据
     *
     * @param where 过滤条件
     * @return 所有符合条件的下载条目
     */
    @Deprecated
    public OCSDownloadInfo[] queryDownloads(QueryBuilder2 where) {
        // Runs on the caller's thread and skips recoverInterruptedTasks, unlike the asynchronous
        // queries, but still deduplicates.
        return removeDuplicates(dbHelper.queryByCondition(where));
    }

    /**
     * 查询一个课程的所有下载列表
     *
     * @param lessonId 课程标识
     * @param callback 下载传入的回调
     */
    @Deprecated
    public void getDownloadsByLesson(final long lessonId, final Callbacks.ListCallback<OCSDownloadInfo> callback) {
        // Passes lessonId and the current user to DownloadDbQueries.queryClassDownloads; the
        // result is deduplicated before the callback.
        TaskExecutor.submitTask(new BackgroundTask<Object, OCSDownloadInfo[]>(null) {
            @Override
            protected OCSDownloadInfo[] onDoInBackground(Object param) {
                recoverInterruptedTasks();
                return DownloadDbQueries.queryClassDownloads(dbHelper, lessonId, userId);
            }

            @Override
            protected void onPostExecuteForeground(OCSDownloadInfo[] infos) {
                deliverResult(infos);
            }

            protected void deliverResult(OCSDownloadInfo[] infos) {
                if (callback != null) {
                    callback.onResult(0, removeDuplicates(infos));
                }
            }
        });
    }

    /**
     * Synchronous and not deduplicated, so every row matching one of the ids is returned.
     */
    public OCSDownloadInfo[] queryByIds(List<String> ids) {
        QueryBuilder2 where = DownloadDbQueries.selectorByIds(ids);
        return dbHelper.queryByCondition(where);
    }

    /**
     * Synchronous counterpart of getDownloadsByClassLesson, used by processResumeDownloadEvent. It
     * runs recovery and deduplicates before returning.
     */
    private OCSDownloadInfo[] queryLesson(long classId, long lessonId) {
        recoverInterruptedTasks();
        return removeDuplicates(DownloadDbQueries.queryLessonDownloads(dbHelper, classId, lessonId, userId));
    }

    /**
     * 查询单个课程的相关下载信息
     *
     * @param classId  班级 id
     * @param lessonId 课程 id
     * @param callback 查询回调
     */
    public void getDownloadsByClassLesson(final long classId, final long lessonId, Callbacks.ListCallback<OCSDownloadInfo> callback) {
        // Recovery and the lesson query run in the background. The callback gets the deduplicated
        // rows for this class, lesson and current user, with code 0.
        TaskExecutor.submitTask(new BackgroundTask<Object, OCSDownloadInfo[]>(null) {
            @Override
            protected OCSDownloadInfo[] onDoInBackground(Object param) {
                recoverInterruptedTasks();
                return DownloadDbQueries.queryLessonDownloads(dbHelper, classId, lessonId, userId);
            }

            @Override
            protected void onPostExecuteForeground(OCSDownloadInfo[] infos) {
                deliverResult(infos);
            }

            protected void deliverResult(OCSDownloadInfo[] infos) {
                if (callback != null) {
                    callback.onResult(0, removeDuplicates(infos));
                }
            }
        });
    }

    /**
     * 查询已下载的条目
     *
     * @param callback 查询结果回调
     */
    @Override
    @Deprecated
    public void queryFinished(final Callbacks.ListCallback<OCSDownloadInfo> callback) {
        // Same flow as queryDownloading, using DownloadDbQueries.queryUserDoneByAddTime for the
        // current user.
        TaskExecutor.submitTask(new BackgroundTask<Object, OCSDownloadInfo[]>(null) {
            @Override
            protected OCSDownloadInfo[] onDoInBackground(Object param) {
                recoverInterruptedTasks();
                return DownloadDbQueries.queryUserDoneByAddTime(dbHelper, userId);
            }

            @Override
            protected void onPostExecuteForeground(OCSDownloadInfo[] infos) {
                deliverResult(infos);
            }

            protected void deliverResult(OCSDownloadInfo[] infos) {
                if (callback != null) {
                    callback.onResult(0, removeDuplicates(infos));
                }
            }
        });
    }

    /**
     * 根据条件查询下载
     *
     * @param where    查询选择器
     * @param callback 查询结果回调
     */
    private void getDownloadsInternal(final QueryBuilder2 where, final Callbacks.ListCallback<OCSDownloadInfo> callback) {
        // Unlike the public queries, it hands the callback the raw rows without removeDuplicates,
        // so checkDownloadExists sees every matching row.
        TaskExecutor.submitTask(new BackgroundTask<QueryBuilder2, OCSDownloadInfo[]>(where) {
            @Override
            protected OCSDownloadInfo[] onDoInBackground(QueryBuilder2 param) {
                recoverInterruptedTasks();
                return dbHelper.queryByCondition(where);
            }

            @Override
            protected void onPostExecuteForeground(OCSDownloadInfo[] infos) {
                deliverResult(infos);
            }

            protected void deliverResult(OCSDownloadInfo[] infos) {
                if (callback != null) {
                    callback.onResult(0, infos);
                }
            }
        });
    }

    @Override
    public void pauseAll() {
        logDebug("pauseAll");
        pauseAllAsync();
    }

    /**
     * 暂停所有未完成的条目
     */
    private void pauseAllAsync() {
        // Loads the current user's unfinished rows and drops all of them from the queue and pool;
        // that call also runs scheduleTask. Each row is then paused through pauseByQuery.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String log = "pauseAllDownloadingItemsNew";
                logDebug(log);

                OCSDownloadInfo[] infos = DownloadDbQueries.queryUnfinishedDownloads(dbHelper, userId);
                List<OCSDownloadInfo> downloadingTasks = new ArrayList<>();
                if (!CollectionUtils.isEmpty(infos)) {
                    removeTasksAndRefresh(infos);
                    for (OCSDownloadInfo info : infos) {
                        // Rows at status 192 go into a second list and are paused after every
                        // other row.
                        if (info.getDownloadStatus() == 192) {
                            downloadingTasks.add(info);
                        } else {
                            QueryBuilder2 where = DownloadDbQueries.selectorById(AndroidSdkNames.toIdString(info.getRowId()));
                            pauseByQuery(where);
                        }
                    }

                    for (OCSDownloadInfo taskInfo : downloadingTasks) {
                        QueryBuilder2 where = DownloadDbQueries.selectorById(AndroidSdkNames.toIdString(taskInfo.getRowId()));
                        pauseByQuery(where);
                    }
                }
            }
        });
    }

    /**
     * Writes 193 for all matched rows in one update and mirrors it on the loaded objects. Rows
     * with a download id have their slice groups stopped; rows without one are reported to
     * listeners here, and notifyChanged then also removes them from the queue.
     */
    private void pauseByQuery(final QueryBuilder2 where) {
        final OCSDownloadInfo[] infos = dbHelper.queryByCondition(where);
        if (!CollectionUtils.isEmpty(infos)) {
            // 更新数据库状态
            ContentValues values = new ContentValues();
            values.put("download_status", Integer.valueOf(193));
            dbHelper.updateByCondition(values, where);
            List<String> groupIds = new ArrayList<>();
            for (OCSDownloadInfo info : infos) {
                info.setDownloadStatus(193);
                if (info.getDownloadId() > 0) {
                    groupIds.add(AndroidSdkNames.toIdString(info.getDownloadId()));
                } else {
                    logDebug("pasueEventSync notifyUpdateStatus");
                    notifyChanged(info);
                }

                // For row 12 with class name A and lesson name B, the log reads "pauseEvent ----
                // 12,A,B".
                Logger.d(TAG, "pauseEvent ---- " + String.format("%d,%s,%s", info.getRowId(),
                        info.getClassName(), info.getLessonName()));
            }

            if (groupIds.size() > 0) {
                final QueryBuilder2 groupWhere = DownloadDbQueries.selectorByGroupIds(groupIds);
                // The database write has already happened on this thread; only stopping the groups
                // is posted to handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SliceDownloadManager.getInstance().stopMatchingGroups(groupWhere);
                    }
                });
            }
        }
    }

    /**
     * 智能方式暂停所有未完成的条目
     */
    private void pauseAllDownloading() {
        // Loads unfinished rows in the background, then calls pauseSmartly on each from the
        // foreground step; pauseSmartly moves its own work back to the executor.
        logDebug("pauseAllDownloadingItems");
        TaskExecutor.submitTask(new BackgroundTask<Void, OCSDownloadInfo[]>(null) {
            @Override
            protected OCSDownloadInfo[] onDoInBackground(Void param) {
                return DownloadDbQueries.queryUnfinishedDownloads(dbHelper, userId);
            }

            @Override
            protected void onPostExecuteForeground(OCSDownloadInfo[] infos) {
                deliverResult(infos);
            }

            protected void deliverResult(OCSDownloadInfo[] infos) {
                if (!CollectionUtils.isEmpty(infos)) {
                    for (OCSDownloadInfo info : infos) {
                        pauseSmartly(info);
                    }
                }
            }
        });
    }

    @Override
    public void pause(final long id) {
        String log = "id = " + id + " pause";
        logDebug(log);
        TaskExecutor.submitTask(new BackgroundTask<Long, OCSDownloadInfo>(id) {
            @Override
            protected OCSDownloadInfo onDoInBackground(Long param) {
                return dbHelper.queryById(id);
            }

            @Override
            protected void onPostExecuteForeground(OCSDownloadInfo result) {
                deliverResult(result);
            }

            protected void deliverResult(OCSDownloadInfo info) {
                if (info != null) {
                    pauseSmartly(info);
                }
            }
        });
    }

    /**
     * 暂停某个课程的下载任务
     *
     * @param classId  班级 id
     * @param lessonId 课程 id
     */
    @Deprecated
    public void pauseLesson(long classId, long lessonId) {
        String log = " lessonId id = " + lessonId + " pause";
        logDebug(log);
        // getDownloadsByClassLesson deduplicates the rows, so each class and lesson is paused
        // through one row only.
        getDownloadsByClassLesson(classId, lessonId, new Callbacks.ListCallback<OCSDownloadInfo>() {
            @Override
            public boolean onResult(int params, OCSDownloadInfo[] infos) {
                if (infos != null && infos.length > 0) {
                    for (OCSDownloadInfo info : infos) {
                        pauseSmartly(info);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Unlike pauseByQuery, every step runs on the executor and slice groups are stopped
     * synchronously. Rows are removed from the queue here only when none had a download id. The
     * callback is always invoked with the queried rows, even when that array is null or empty.
     */
    private void pauseWithCallback(final QueryBuilder2 where, final ResultCallback5 callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final OCSDownloadInfo[] infos = dbHelper.queryByCondition(where);
                if (!CollectionUtils.isEmpty(infos)) {
                    ContentValues values = new ContentValues();
                    // 更新数据库状态
                    logDebug("pauseEvent");
                    values.put("download_status", Integer.valueOf(193));
                    dbHelper.updateByCondition(values, where);
                    List<String> groupIds = new ArrayList<>();
                    for (OCSDownloadInfo info : infos) {
                        info.setDownloadStatus(193);
                        if (info.getDownloadId() > 0) {
                            groupIds.add(AndroidSdkNames.toIdString(info.getDownloadId()));
                        } else {
                            notifyChanged(info);
                        }

                        Logger.d(TAG, "pauseEvent ---- " + String.format("%d,%s,%s",
                                info.getRowId(), info.getClassName(), info.getLessonName()));
                    }

                    if (groupIds.size() > 0) {
                        final QueryBuilder2 groupWhere = DownloadDbQueries.selectorByGroupIds(groupIds);
                        SliceDownloadManager.getInstance().stopMatchingGroups(groupWhere);
                    } else {
                        logDebug("pause removeTask");
                        // removeTasksAndRefresh also calls scheduleTask, so the next queued task
                        // may start right away.
                        removeTasksAndRefresh(infos);
                    }
                }
                if (callback != null) {
                    callback.onResult(infos);
                }
            }
        });
    }

    /**
     * 根据 id 启动下载任务
     *
     * @param id 下载 id
     */
    @Deprecated
    public void pauseById(final long id) {
        // The loaded row goes to startTask, which moves that task to the head of the queue; a
        // missing row is ignored.
        TaskExecutor.submitTask(new BackgroundTask<Long, OCSDownloadInfo>(id) {
            @Override
            protected OCSDownloadInfo onDoInBackground(Long param) {
                return dbHelper.queryById(id);
            }

            @Override
            protected void onPostExecuteForeground(OCSDownloadInfo result) {
                deliverResult(result);
            }

            protected void deliverResult(OCSDownloadInfo info) {
                if (info != null) {
                    startTask(info);
                }
            }
        });
    }

    // Called with a result delivered on the main thread: the queue change and the scheduling
    // (verification requests, slice downloads) run off it, under queueLock like enqueueTask.
    private void startTask(final OCSDownloadInfo info) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (queueLock) {
                    startTaskLocked(info);
                }
            }
        });
    }

    /**
     * Rows with an id of 0 or less are ignored. The task is moved or inserted at index 0. If
     * another task is active, the task under the first key of activePool's key set goes to
     * pauseSmartly, whose removeTask calls scheduleTask and picks up this new head; with an empty
     * pool scheduling starts at once.
     */
    private void startTaskLocked(OCSDownloadInfo info) {
        String log = "id = " + info.getRowId() + " start";
        logDebug(log);

        if (info.getRowId() > 0) {
            OCSDownloadInfo newtask = info;
            int index = indexOfInfo(info);
            if (index > -1) {
                newtask = taskQueue.remove(index);
            }
            taskQueue.add(0, newtask);

            if (!activePool.isEmpty()) {
                Set<Long> keySet = activePool.keySet();
                Long[] tasks = new Long[keySet.size()];
                keySet.toArray(tasks);
                OCSDownloadInfo currentTask = activePool.get(tasks[0]);
                String log1 = "id = " + info.getRowId() + " start........pauseSmartly";
                logDebug(log1);
                pauseSmartly(currentTask);
            } else {
                scheduleTask();
            }
        }
    }

    @Deprecated
    public void startLessonTask(final long classId, final long lessonId) {
        // Only the first row returned for the lesson is started; any further rows are left as they
        // are.
        TaskExecutor.submitTask(new BackgroundTask<Object, OCSDownloadInfo>(null) {
            @Override
            protected OCSDownloadInfo onDoInBackground(Object param) {
                OCSDownloadInfo[] ocsDownloadInfos = DownloadDbQueries.queryLessonDownloads(dbHelper, classId, lessonId, userId);
                return CollectionUtils.isEmpty(ocsDownloadInfos) ? null : ocsDownloadInfos[0];
            }

            @Override
            protected void onPostExecuteForeground(OCSDownloadInfo info) {
                deliverResult(info);
            }

            protected void deliverResult(OCSDownloadInfo info) {
                if (info != null) {
                    startTask(info);
                }
            }
        });
    }

    /**
     * 根据当前状态恢复下载、解压或解码
     *
     * @param info 要恢复的下载信息
     */
    @Deprecated
    public void resumeSmartly(OCSDownloadInfo info) {
        // Picks the resume step from the row's status. A 190 row while another task is active is
        // paused again. A running status is queued for download when its downloaded size does not
        // exceed its file size, or when the file size is still 0. A sliced 197 row is simply
        // marked 305. Any other row falls to the file checks below.
        logDebug("resume resumeSmartly");
        String log = "id = " + info.getRowId() + " resumeSmartly........";
        logDebug(log);
        Logger.i(TAG, "resumeSmartly........");
        int status = info.getDownloadStatus();
        if (status == 190 && !activePool.isEmpty()) {
            pauseSmartly(info);
        } else if (DownloadStatus.isRunningStatus(status) && (info.getDownloadedSize() <= info.getFileSize() || info.getFileSize() == 0)) {
            AnalyticsTracker.reportResumeDownload(info);
            resumeDownloadEvent(info);
        } else if (status == 197 && isSliced(info)) {
            // updateStatus writes to the database, so it is moved to the executor.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    updateStatus(info, 305, 0);
                }
            });
        } else {
            File targetFile = new File(FileUtils2.getParentDirectory(info.getFilePath()), INDEX_FILE);
            File decodedFile = new File(FileUtils2.getParentDirectory(info.getFilePath()), DECODED_INDEX_FILE);
            // A paused status, or index.dat present without index.hjmp3, leads to
            // processDecryptEvent (status 307, then decode). A finished status leads to
            // processDownloadEvent (status 300, then unzip). A row matching neither is left
            // unchanged.
            if (DownloadStatus.isPausedStatus(status) || (targetFile.exists() && !decodedFile.exists())) {
                AnalyticsTracker.reportResumeDecode(info);
                processDecryptEvent(info);
            } else if (DownloadStatus.isFinishedStatus(status)) {
                AnalyticsTracker.reportResumeUnzip(info);
                processDownloadEvent(info);
            }
        }
    }

    /**
     * 1. 更新本地状态
     * 2. 移出任务队列
     *
     * @param info 要修改的下载信息
     */
    @Deprecated
    public void pauseSmartly(final OCSDownloadInfo info) {
        // Error-status rows go through pauseWithCallback, which writes 193 and stops their slice
        // group. Any other row gets 303 if queued or 306 if stopped, or else keeps its status. It
        // is then saved, removed from queue and pool (which reschedules) and reported to
        // listeners.
        Logger.i(TAG, "pauseSmartly........");
        String log = "id = " + info.getRowId() + " pauseSmartly";
        logDebug(log);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (DownloadStatus.isErrorStatus(info.getDownloadStatus())) {
                    QueryBuilder2 wherePause = DownloadDbQueries.selectorById(AndroidSdkNames.toIdString(info.getRowId()));
                    pauseWithCallback(wherePause, null);
                } else {
                    if (DownloadStatus.isQueuedStatus(info.getDownloadStatus())) {
                        info.setDownloadStatus(303);
                    } else if (DownloadStatus.isStoppedStatus(info.getDownloadStatus())) {
                        info.setDownloadStatus(306);
                    }
                    dbHelper.updateInfo(info);
                    removeTask(info.getRowId());
                    notifyChanged(info);
                }
            }
        });
    }

    @Override
    public void resumeAll() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                OCSDownloadInfo[] infos = DownloadDbQueries.queryRetryDownloads(dbHelper, userId);
                if (!CollectionUtils.isEmpty(infos)) {
                    for (OCSDownloadInfo info : infos) {
                        resumeSmartly(info);
                    }
                }
            }
        });
    }

    @Override
    public void resume(final long id) {
        // Uses runLegacyTask rather than submitTask; a missing row is ignored.
        TaskExecutor.runLegacyTask(new TaskExecutor.LegacyTask<Long, OCSDownloadInfo>(id) {
            @Override
            protected OCSDownloadInfo onDoInBackground(Long param) {
                logDebug("resume onDoInBackground");
                return dbHelper.queryById(id);
            }

            @Override
            protected void onPostExecuteForeground(OCSDownloadInfo result) {
                deliverResult(result);
            }

            protected void deliverResult(OCSDownloadInfo info) {
                logDebug("resume onPostExecuteForeground");
                if (info != null) {
                    resumeSmartly(info);
                }
            }
        });
    }

    /**
     * 恢复某个课程的所有下载
     *
     * @param classId  班级 id
     * @param lessonId 课程 id
     */
    @Deprecated
    public void resumeLesson(long classId, long lessonId) {
        // getDownloadsByClassLesson deduplicates the rows, so one row per class and lesson is
        // resumed.
        getDownloadsByClassLesson(classId, lessonId, new Callbacks.ListCallback<OCSDownloadInfo>() {
            @Override
            public boolean onResult(int params, OCSDownloadInfo[] infos) {
                if (!CollectionUtils.isEmpty(infos)) {
                    for (OCSDownloadInfo info : infos) {
                        resumeSmartly(info);
                    }
                }
                return true;
            }
        });
    }

    /***
     * 更新下载状态，网络允许时加入任务队列
     *
     * @param info 下载信息
     */
    private void resumeDownloadEvent(final OCSDownloadInfo info) {
        // The network is checked twice: the first check picks status 190 or 193 for the save, the
        // second decides whether the row is queued. When the network fails the policy, the saved
        // status is 193 and the object then gets error code 2.
        logDebug("resumeDownloadEvent");
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    logDebug("resumeDownloadEvent run");
                    info.setDownloadStatus(isNetworkAllowed() ? 190 : 193);
                    info.setErrorCode(0);
                    dbHelper.updateInfo(info);
                    notifyChanged(info);
                }
                if (isNetworkAllowed()) {
                    enqueueTask(info);
                } else {
                    info.setErrorCode(2);
                }
            }
        });
    }

    /**
     * 恢复对应的下载任务组，尚无任务组时重新鉴权并开始下载
     *
     * @param info 下载信息
     */
    private void processResumeDownloadEvent(OCSDownloadInfo info) {
        // Returns without change when the network type is below networkPolicy. A row with no
        // download id makes the method reload the lesson's deduplicated rows: if the first still
        // has no id, it is verified and started from scratch; otherwise its slice group resumes. A
        // row that already has an id resumes its own group.
        logDebug("processResumeDownloadEvent");
        Logger.d(TAG, "processResumeDownloadEvent:" + info.getLessonId());
        // 根据网络状态处理逻辑
        int networkType = NetworkUtils.getNetworkType(AppContextHolder2.getInstance().getApplication());
        if (networkType < networkPolicy) {
            return;
        }

        if (info.getDownloadId() <= 0) {
            OCSDownloadInfo[] queryresult = queryLesson(info.getClassId(), info.getLessonId());

            if (CollectionUtils.isEmpty(queryresult)) {
                return;
            } else if (queryresult[0].getDownloadId() <= 0) {
                verifyAndStart(queryresult[0]);
            } else {
                SliceDownloadManager.getInstance().resumeGroup(queryresult[0].getDownloadId());
            }
        } else {
            SliceDownloadManager.getInstance().resumeGroup(info.getDownloadId());
        }
    }

    private void checkDownloadExists(OCSDownloadInfo info, final ResultCallback5<Boolean> callback) {

        // The filter has no user_id term, so rows of any user count.
        QueryBuilder2 where = new QueryBuilder2();
        where.where(new QueryBuilder().whereLong("class_id", SqlArgs.equal(), info.getClassId()).and()
                .whereLong("lesson_id", SqlArgs.equal(), info.getLessonId()));
        getDownloadsInternal(where, new Callbacks.ListCallback<OCSDownloadInfo>() {
            @Override
            public boolean onResult(int params, OCSDownloadInfo[] infos) {
                if (callback != null) {
                    // true as soon as at least one row matches class and lesson.
                    callback.onResult((!CollectionUtils.isEmpty(infos)) && infos.length > 0);
                }

                return true;
            }
        });
    }

    /**
     * 删除当前用户的所有条目
     */
    public void deleteAll() {
        // The query runs on the caller's thread. Every row of the current user is then handed to
        // deleteByIds with a callback that ignores the outcome.
        OCSDownloadInfo[] infos = DownloadDbQueries.queryUserDownloads(dbHelper, userId);

        if (!CollectionUtils.isEmpty(infos)) {
            long[] ids = new long[infos.length];
            for (int i = 0; i < infos.length; i++) {
                ids[i] = infos[i].getRowId();
            }
            deleteByIds(new Callbacks.OperationCallback<OCSDownloadInfo>() {
                @Override
                public boolean onResult(int params, OCSDownloadInfo[] infos) {
                    return false;
                }
            }, ids);
        }
    }

    /**
     * 删除单个 id 对应的条目
     *
     * @param id       下载操作对应的 id
     * @param callback 删除回调
     */
    @Override
    public void queryById(final long id,
                               final Callbacks.OperationCallback<OCSDownloadInfo> callback) {
        // Deletes rather than reads: the id is forwarded to deleteByIds with the caller's
        // callback.
        deleteByIds(callback, id);
    }

    /**
     * 批量删除下载条目
     *
     * @param callback 删除结果回调函数
     * @param ids      要删除的下载 id
     */
    @Override
    public void deleteByIds(final Callbacks.OperationCallback<OCSDownloadInfo> callback, final long... ids) {
        // Empty or null ids return without any callback. The order of steps matters: rows are
        // loaded first so their paths are still known, then they leave the queue, slice groups are
        // deleted, and only inside the slice manager's callback are database rows and folders
        // removed.
        if (ids == null || ids.length == 0) {
            return;
        }

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String[] validIds = new String[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    validIds[i] = AndroidSdkNames.toIdString(ids[i]);
                }
                final OCSDownloadInfo[] infos = dbHelper.queryByCondition(new QueryBuilder2().where(new QueryBuilder().
                        whereStrings("_id", SqlArgs.inList(ids.length), validIds)));

                removeTasks(infos);

                SliceDownloadManager.getInstance().deleteGroups(new Callbacks.OperationCallback<SliceDownloadInfo>() {
                    @Override
                    public boolean onResult(int params, SliceDownloadInfo[] newInfos) {
                        TaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                dbHelper.deleteByIds(ids);
                                for (OCSDownloadInfo info : infos) {
                                    if (info.getDownloadId() > 0) {
                                        // Sliced rows store the directory itself as their file
                                        // path (buildDownloadPath appends no file name), so that
                                        // folder is deleted; other rows store the file, so its
                                        // parent folder goes. Rows without a download id keep
                                        // their files.
                                        if (isSliced(info)) {
                                            deleteFolderAsync(new File(info.getFilePath()).getPath());
                                        } else {
                                            deleteFolderAsync(new File(info.getFilePath()).getParent());
                                        }
                                    }
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Code 0 with the deleted rows, or code 1 with null when
                                        // no row matched the ids; both are posted to handler.
                                        if (!CollectionUtils.isEmpty(infos)) {
                                            if (callback != null) {
                                                callback.onResult(0, infos);
                                            }
                                        } else if (callback != null) {
                                            callback.onResult(1, null);
                                        }
                                    }
                                });

                                // Scheduling resumes only after the deletions, because removeTasks
                                // above did not schedule.
                                scheduleTask();
                            }
                        });
                        return false;
                    }
                }, ids);
            }
        });
    }

    private void deleteFolderAsync(final String path) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FileUtils2.deleteFolder(path);
            }
        });
    }

    /**
     * 删除某个课程的所有相关下载
     *
     * @param lessonId 课程 id
     * @param callback 删除回调
     */
    @Deprecated
    public void deleteLesson(final long classId, final long lessonId, final Callbacks.OperationCallback<OCSDownloadInfo> callback) {
        // Each row is deleted through its own queryById call, so the callback may fire once per
        // row. With no rows it gets code 1 and null directly on the executor thread, not through
        // handler.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                OCSDownloadInfo[] infos = DownloadDbQueries.queryLessonDownloads(dbHelper, classId, lessonId, userId);
                if (infos != null && infos.length != 0) {
                    for (OCSDownloadInfo info : infos) {
                        queryById(info.getRowId(), callback);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(1, null);
                    }
                }
            }
        });
    }

    @Override
    public void downloadBatch(final Callbacks.DownloadStatusCallback<OCSDownloadInfo> callback, final OCSDownloadInfo... infos) {
        if (infos == null || infos.length == 0) {
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String log = "add run";
                logDebug(log);
                String lessonIdList[] = new String[infos.length];
                final List<OCSDownloadInfo> insertList = new ArrayList<>();
                // Stamps each info with the current user, add and modify times, status 190 or 193
                // depending on isNetworkAllowed, and a file path from buildDownloadPath, which
                // also creates the directories.
                for (int i = 0; i < infos.length; i++) {
                    lessonIdList[i] = String.valueOf(infos[i].getLessonId());
                    OCSDownloadInfo info = infos[i];
                    info.setUserId(userId);
                    info.setAddTime(System.currentTimeMillis());
                    info.setModifyTime(System.currentTimeMillis());
                    info.setDownloadStatus(isNetworkAllowed() ? 190 : 193);
                    info.setFilePath(buildDownloadPath(userId, info));
                }

                if (!autoSchedule) {
                    OCSDownloadInfo[] results = dbHelper.queryByLessonIds(lessonIdList);
                    if (results != null && results.length > 0) {
                        for (int i = 0; i < infos.length; i++) {
                            final long lessonId = infos[i].getLessonId();
                            boolean hasDownloaded = false;
                            for (OCSDownloadInfo result : results) {
                                // A lesson counts as already present when any row returned by
                                // queryByLessonIds has the same lesson id. Such infos are not
                                // inserted; they get error code 16 and status -1.
                                if (lessonId == result.getLessonId()) {
                                    hasDownloaded = true;
                                }
                            }

                            if (!hasDownloaded) {
                                insertList.add(infos[i]);
                            } else {
                                infos[i].setErrorCode(16);
                                infos[i].setDownloadStatus(-1);
                            }
                        }
                    } else {
                        insertList.addAll(Arrays.asList(infos));
                    }

                    if (insertList.size() > 0) {
                        OCSDownloadInfo[] aggregation = new OCSDownloadInfo[insertList.size()];
                        dbHelper.insertInfos(insertList.toArray(aggregation));
                    }
                    // The callback receives 6 when the lookup found any row, else 0, and it gets
                    // every info, skipped ones included. Example: lessons 7 and 8 with only 7
                    // stored give code 6; 8 is inserted and queued, while 7 is marked -1.
                    notifyCallback(callback, (results != null && results.length > 0) ? 6 : 0, infos);

                    if (insertList.size() > 0) {
                        OCSDownloadInfo[] aggregation = new OCSDownloadInfo[insertList.size()];
                        enqueueTasks(insertList.toArray(aggregation));
                    }
                } else {
                    // 下载任务保存到数据库
                    dbHelper.insertInfos(infos);
                    notifyCallback(callback, 0, infos);

                    // 将任务插入任务队列
                    enqueueTasks(infos);
                }
            }
        });
    }

    /**
     * Each info is queued only when the network passes the policy, but listeners are notified for
     * every info either way.
     */
    private void enqueueTasks(OCSDownloadInfo... infos) {
        for (OCSDownloadInfo info : infos) {
            if (isNetworkAllowed()) {
                enqueueTask(info);
            }
            notifyChanged(info);
        }
    }

    /**
     * 添加课件下载
     *
     * @param url      下载 url
     * @param classId  班级 id
     * @param lessonId 课程 id
     * @param callback 添加结果回调
     */
    @Deprecated
    public void addLesson(String url, final long classId, final long lessonId, final Callbacks.DownloadStatusCallback<OCSDownloadInfo> callback) {
        // Builds TaskParams and RequestOptions2 with blank name fields and zeros, and passes
        // isLock 0.
        TaskParams params = new TaskParams(classId, "", "");
        RequestOptions2 options = new RequestOptions2(lessonId, "", 0);
        addLessonWithMode(url, params, options, 0, callback);
    }

    @Deprecated
    public void addLessonWithFlag(String url, TaskParams params, RequestOptions2 options, boolean flag, Callbacks.DownloadStatusCallback<OCSDownloadInfo> callback) {
        // true becomes isLock 1 and false becomes 0.
        addLessonWithMode(url, params, options, flag ? 1 : 0, callback);
    }

    /**
     * 添加课件下载
     *
     * @param url      下载 url
     * @param callback 添加结果回调
     */
    @Deprecated
    public void addLessonWithMode(String url, final TaskParams params, final RequestOptions2 options, int isLock,
                                  final Callbacks.DownloadStatusCallback<OCSDownloadInfo> callback) {
        // 新建下载信息对象
        OCSDownloadInfo info = new OCSDownloadInfo();
        info.setDownloadUrl(url);
        info.setUserId(userId);
        // Fields map one to one: params.timeMillis, title and path become class id, name and key;
        // options.totalLength, url, type and flag become lesson id, name, index and version.
        info.setClassId(params.timeMillis);
        info.setClassName(params.title);
        info.setClassKey(params.path);
        info.setLessonId(options.totalLength);
        info.setLessonName(options.url);
        info.setLessonIndex(options.type);
        info.setLessonVersion(options.flag);
        info.setIsLock(isLock);

        long currentTime = System.currentTimeMillis();
        info.setAddTime(currentTime);
        info.setModifyTime(currentTime);

        download(info, callback);
    }

    /**
     * 添加单个下载
     *
     * @param info     下载信息
     * @param callback 插入回调
     */
    @Override
    public void download(OCSDownloadInfo info, final Callbacks.DownloadStatusCallback<OCSDownloadInfo> callback) {
        // A single info goes through the batch path, so it gets the same stamping, insertion and
        // queueing.
        downloadBatch(callback, info);
    }

    private void notifyCallback(final Callbacks.DownloadStatusCallback<OCSDownloadInfo> callback, final int params, final OCSDownloadInfo[] infos) {
        // Null callbacks are skipped; others run on handler with the given code and array.
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(params, infos);
                }
            });
        }
    }

    /**
     * 鉴权
     *
     * @param info 下载信息
     * @return 0 失败，1 通过并已获取 url，2 用户校验未通过
     */
    private int verifyDecryption(OCSDownloadInfo info) {
        // Only lesson version 5 is checked; any other version passes at once and keeps its
        // existing download url.
        if (info.getLessonVersion() != 5) {
            return 1;
        }
        try {
            // Clears OCSDecrypter's cache for this user and lesson before the lookup below.
            OCSDecrypter.getInstance().clearCache(info.getUserId(), info.getLessonId());
            // A missing user sign is fetched from userInfoProvider when one is set. Failing to
            // obtain one reports 2000102 and returns 0.
            if (TextUtils.isEmpty(info.getUserSign())) {
                String userSign = null;
                if (AppContextHolder2.getInstance().userInfoProvider != null) {
                    userSign = AppContextHolder2.getInstance().userInfoProvider.getUserSign(info.getUserId(),
                            info.getTenantId(), info.getLessonId());
                }
                if (TextUtils.isEmpty(userSign)) {
                    Logger.d(TAG, "get  user sign  failed:" + info.getLessonId());
                    OcsConfig.getInstance().reportContent(info.getLessonId() + "",
                            OcsConfig.ServerCodes.ServerPlayCodes.getPlayModule(), "2000102");
                    return 0;
                } else {
                    info.setUserSign(userSign);
                }
            }
            OCSDecryptData decryptData = OCSDecrypter.getInstance().getCoursewareWithCheck(info.getUserId(), info.getLessonId(), info.getUserSign(), info.getTenantId());
            // Statuses 0 and -995 both count as success, provided the courseware model is present.
            if (decryptData != null && (decryptData.status == 0 || decryptData.status == -995)) {
                CoursewareModel courseModel = decryptData.data;
                if (courseModel == null) {
                    Logger.d(TAG, "CoursewareModel is null:" + info.getLessonId());
                    return 0;
                }
                String url = courseModel.offlineUrl;
                // Sliced rows take the first resource uri instead of offlineUrl. With no resources
                // the row is switched to non-sliced and keeps offlineUrl.
                if (isSliced(info)) {
                    List<ResourceModel> resourceModels = courseModel.resourceUri;
                    if (resourceModels != null && resourceModels.size() > 0) {
                        url = resourceModels.get(0).resourceUri;
                    } else {
                        info.setSliceDownload(false);
                    }
                }
                if (TextUtils.isEmpty(url)) {
                    Logger.d(TAG, "Download url is null:" + info.getLessonId());
                    sendLogBroadcast("下载地址为空");
                    return 0;
                }
                // A value that UrlChecker does not accept as a url gets the media host from
                // CdnHostResolver prepended, joined through withLeadingSeparator.
                if (!UrlChecker.isUrl(url)) {
                    url = CdnHostResolver.getHost(HostType.MEDIA) + CdnHostResolver.withLeadingSeparator(url);
                }
                if (TextUtils.isEmpty(info.getLessonName())) {
                    info.setLessonName(courseModel.coursewareName);
                }
                // 保存下载 url
                info.setDownloadUrl(url);
                // The user verifier runs only when it is set and the model carries a userSign. The
                // url has already been stored on the info by then, even if this check fails.
                if (userVerifier != null && courseModel.userSign != null) {
                    if (!userVerifier.verify(info, courseModel.userSign.bizData)) {
                        return 2;
                    }
                }
                sendLogBroadcast("鉴权成功");
                return 1;
            }
            // Failures are reported as 2000102 for status -987 and as 2000103 otherwise. For -996
            // the decrypter also switches to the next courseware host when OcsHostManager provides
            // a non-empty one.
            if (decryptData != null && decryptData.status == -987) {
                OcsConfig.getInstance().reportContent(info.getLessonId() + "",
                        OcsConfig.ServerCodes.ServerPlayCodes.getPlayModule(), "2000102");
            } else {
                OcsConfig.getInstance().reportContent(info.getLessonId() + "",
                        OcsConfig.ServerCodes.ServerPlayCodes.getPlayModule(), "2000103");
            }
            if (decryptData != null
                    && decryptData.status == -996) {
                // 切换到下一个课件服务器
                String curCdnHost = OCSDecrypter.getInstance().getHostUrl();
                String host = OcsHostManager.getInstance().nextCoursewareHost(curCdnHost);
                if (!TextUtils.isEmpty(host)) {
                    OCSDecrypter.getInstance().setHostUrl(host);
                    OcsHostManager.getInstance().reportHostSwitch(info.getLessonId() + "", curCdnHost, "");
                }
            }

            sendLogBroadcast("鉴权失败，error code :"
                    + decryptData.status);
            Logger.d(TAG, "decryptDataVerify failed:" + info.getLessonId());
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Runs its checks in order: network, mounted storage, low space at the file's parent, then the
     * url check when checkSpace is true. The first failure gives one info status 196 with error
     * code 2, 8, 9 or 10, saves and reports it, and returns false; an empty or null array returns
     * false without changes.
     */
    private boolean checkDownloadPreconditions(boolean checkSpace, OCSDownloadInfo... infos) {
        if (infos == null || infos.length <= 0) {
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder2.getInstance().getApplication())) {
            infos[0].setDownloadStatus(196);
            infos[0].setErrorCode(2);
            dbHelper.updateInfo(infos[0]);
            notifyChanged(infos[0]);
            return false;
        }

        if (!StorageUtils2.isExternalStorageMounted()) {
            infos[0].setDownloadStatus(196);
            infos[0].setErrorCode(8);
            dbHelper.updateInfo(infos[0]);
            notifyChanged(infos[0]);
            return false;
        }

        if (infos[0].getFilePath() != null && StorageUtils2.isPathLowOnSpace(new File(infos[0].getFilePath()).getParent())) {
            infos[0].setDownloadStatus(196);
            infos[0].setErrorCode(9);
            dbHelper.updateInfo(infos[0]);
            notifyChanged(infos[0]);
            return false;
        }

        if (checkSpace) {
            // 检测文件名是否合法
            List<OCSDownloadInfo> validList = new ArrayList<>();
            // validList collects infos whose download url fails FileNameValidator.isHttpUrl; only
            // the first of them is marked 196 with error code 10.
            for (OCSDownloadInfo subInfo : infos) {
                if (!FileNameValidator.isHttpUrl(subInfo.getDownloadUrl())) {
                    validList.add(subInfo);
                }
            }

            if (!validList.isEmpty()) {
                OCSDownloadInfo[] invalidInfos = new OCSDownloadInfo[validList.size()];
                validList.toArray(invalidInfos);
                invalidInfos[0].setDownloadStatus(196);
                invalidInfos[0].setErrorCode(10);
                dbHelper.updateInfo(invalidInfos[0]);
                notifyChanged(invalidInfos[0]);
                return false;
            }
        }

        return true;
    }

    /**
     * Appends only when no queued task has the same row id, then always calls scheduleTask under
     * the lock, so re-queuing a task already present still triggers scheduling.
     */
    private void enqueueTask(OCSDownloadInfo info) {
        String log = "id = " + info.getRowId() + " addTask";
        logDebug(log);
        synchronized (queueLock) {
            int index = indexOfInfo(info);
            if (index == -1) {
                taskQueue.add(info);
            }
            scheduleTask();
        }
    }

    /**
     * The parameter is compared with row ids. The last matching queue entry and the pool entry are
     * dropped, then scheduleTask runs; this is how finishing or pausing one task lets the next
     * start.
     */
    private void removeTask(long lessonId) {
        String log = "id = " + lessonId + " removeTask";
        logDebug(log);
        synchronized (queueLock) {
            for (int i = taskQueue.size() - 1; i >= 0; i--) {
                OCSDownloadInfo queueTask = taskQueue.get(i);
                if (queueTask.getRowId() == lessonId) {
                    taskQueue.remove(i);
                    break;
                }
            }

            activePool.remove(lessonId);
            scheduleTask();
        }
    }

    /**
     * Same removal as removeTasksAndRefresh but without scheduleTask; deleteByIds schedules later
     * on its own. Null returns at once.
     */
    private void removeTasks(OCSDownloadInfo[] infos) {
        if (infos == null) {
            return;
        }
        Logger.i(TAG, "removeTask start");
        synchronized (queueLock) {
            for (OCSDownloadInfo queueInfo : infos) {
                for (int i = taskQueue.size() - 1; i >= 0; i--) {
                    OCSDownloadInfo queueTask = taskQueue.get(i);
                    if (queueTask.getRowId() == queueInfo.getRowId()) {
                        Logger.i(TAG, "ocsdownloadinfo id:" + queueInfo.getRowId());
                        String log = "removeTask ocsdownloadinfo id =  " + queueInfo.getRowId();
                        logDebug(log);
                        taskQueue.remove(i);
                        break;
                    }
                }

                activePool.remove(queueInfo.getRowId());
            }
            Logger.d(TAG, "removeTask end:" + activePool.size());
            String log = "removeTask mTaskQueue size =  " + taskQueue.size();
            logDebug(log);
        }
    }

    /**
     * For each info, removes at most one queue entry with its row id and its pool entry, then
     * schedules once for the whole batch.
     */
    private void removeTasksAndRefresh(OCSDownloadInfo[] infos) {
        if (infos == null) {
            return;
        }
        synchronized (queueLock) {
            for (OCSDownloadInfo queueInfo : infos) {
                for (int i = taskQueue.size() - 1; i >= 0; i--) {
                    OCSDownloadInfo queueTask = taskQueue.get(i);
                    if (queueTask.getRowId() == queueInfo.getRowId()) {
                        String log = "removeTask ocsdownloadinfo id =  " + queueInfo.getRowId();
                        logDebug(log);
                        taskQueue.remove(i);
                        break;
                    }
                }
                activePool.remove(queueInfo.getRowId());
            }
            String log = "removeTask mTaskQueue size =  " + taskQueue.size() + " mActivePool =" + activePool.size();
            logDebug(log);
            scheduleTask();
        }
    }

    /**
     * 清空所有队列
     */
    private void clearQueues() {
        // Only in-memory state is cleared; database rows and slice groups are left as they are.
        synchronized (queueLock) {
            taskQueue.clear();
            activePool.clear();
        }
    }

    /**
     * 获取 id 对应的条目在任务队列中的位置
     *
     * @param lessonId id
     * @return 条目在队列中的位置
     */
    private int indexOfTask(long lessonId) {
        // Linear scan from the head that returns the first index whose row id matches, or -1.
        if (!(taskQueue.isEmpty())) {
            int size = taskQueue.size();
            for (int i = 0; i < size; i++) {
                OCSDownloadInfo task = taskQueue.get(i);
                if (task.getRowId() == lessonId) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Null counts as not queued.
     */
    private int indexOfInfo(OCSDownloadInfo info) {
        if (info == null) {
            return -1;
        }
        return indexOfTask(info.getRowId());
    }

    /**
     * 取队首任务并按其状态分派处理
     */
    private void scheduleTask() {
        // Starts at most one task per call. If the pool has room, the queue head is put in
        // activePool under its row id and dispatched by status; the head stays in taskQueue until
        // removeTask takes it out.
        String state = "scheduleTask:" + activePool.size() + "::" + this.taskQueue.size();
        logDebug(state);
        if (this.taskQueue.isEmpty()) {
            return;
        }

        if (activePool.size() < maxActiveTasks) {
            OCSDownloadInfo info = this.taskQueue.get(0);
            activePool.put(info.getRowId(), info);
            // 197, 303 or 300 go to unzip; 306 or 307 go to decode; no download id with nothing
            // downloaded goes to verification and a fresh download; a positive size fully
            // downloaded goes to unzip unless sliced, in which case nothing happens here; anything
            // else resumes its slice group.
            if (info.getDownloadStatus() == 197
                    || info.getDownloadStatus() == 303
                    || info.getDownloadStatus() == 300) {
                processUnzipAndDecode(info);
            } else if (info.getDownloadStatus() == 306
                    || info.getDownloadStatus() == 307) {
                processDecodeEvent(info);
            } else if (info.getDownloadId() <= 0
                    && info.getDownloadedSize() <= 0) {
                verifyAndStart(info);
            } else if (info.getDownloadedSize() == info.getFileSize()
                    && info.getFileSize() > 0) {
                if (!isSliced(info)) {
                    processUnzipAndDecode(info);
                }
            } else {
                processResumeDownloadEvent(info);
            }
        } else {
            // With the pool full, the slice group whose id equals the last queued task's row id is
            // resumed instead; startDownload uses the row id as the group id. Example: pool of 1
            // holding A, queue [A, B] resumes group B.
            SliceDownloadManager.getInstance().resumeGroup(
                    this.taskQueue.get(this.taskQueue.size() - 1).getRowId());
        }
    }

    /**
     * 按单个任务的状态分派处理
     */
    private void scheduleTaskFor(OCSDownloadInfo info) {
        // Same status dispatch as scheduleTask for one info, without touching the queue or pool.
        // It has no verification branch, status 305 does nothing, and a fully downloaded row goes
        // to unzip even when sliced.
        String state = "scheduleTask info";
        logDebug(state);
        if (info.getDownloadStatus() == 197
                || info.getDownloadStatus() == 303
                || info.getDownloadStatus() == 300) {
            processUnzipAndDecode(info);
        } else if (info.getDownloadStatus() == 306
                || info.getDownloadStatus() == 307) {
            processDecodeEvent(info);
        } else if (info.getDownloadStatus() == 305) {
            // nothing to do
        } else if (info.getDownloadedSize() == info.getFileSize()
                && info.getFileSize() > 0) {
            processUnzipAndDecode(info);
        } else {
            processResumeDownloadEvent(info);
        }
    }

    /**
     * 批量更新下载条目
     *
     * @param infos    下载信息
     * @param callback 完成回调
     */
    @Deprecated
    public void deleteInfos(final Callbacks.DeleteCallback callback, final OCSDownloadInfo... infos) {
        // Writes the given infos back with updateInfos and then calls onComplete; no row is
        // removed here. Empty or null input returns without a callback.
        if (infos == null || infos.length == 0) {
            return;
        }

        TaskExecutor.runLegacyTask(new TaskExecutor.LegacyTask<Object, Object>(null) {
            @Override
            protected Object onDoInBackground(Object param) {
                dbHelper.updateInfos(infos);
                return null;
            }

            @Override
            protected void onPostExecuteForeground(Object result) {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Delegates the whole change to DownloadDbQueries.deleteLessonDownloads on the executor; the
     * foreground step does nothing.
     */
    public void deleteLessonFiles(final long classId, final long lessonId, final String tenantId) {
        TaskExecutor.runLegacyTask(new TaskExecutor.LegacyTask<Object, Object>(null) {
            @Override
            protected Object onDoInBackground(Object param) {
                DownloadDbQueries.deleteLessonDownloads(dbHelper, classId, lessonId, tenantId);
                return null;
            }

            @Override
            protected void onPostExecuteForeground(Object result) {

            }
        });
    }

    @Deprecated
    public void deleteFilesInternal(final long classId, final long lessonId, final String tenantId) {
        // Delegates to DownloadDbQueries.updateExtra on the executor; the foreground step does
        // nothing.
        TaskExecutor.runLegacyTask(new TaskExecutor.LegacyTask<Object, Object>(null) {
            @Override
            protected Object onDoInBackground(Object param) {
                DownloadDbQueries.updateExtra(dbHelper, classId, lessonId, tenantId);
                return null;
            }

            @Override
            protected void onPostExecuteForeground(Object result) {

            }
        });
    }

    @Deprecated
    public void deleteDirectory(final long classId, final long lessonId, final String tenantId) {
        // Delegates to DownloadDbQueries.updateFilePath on the executor; the foreground step does
        // nothing.
        TaskExecutor.runLegacyTask(new TaskExecutor.LegacyTask<Object, Object>(null) {
            @Override
            protected Object onDoInBackground(Object param) {
                DownloadDbQueries.updateFilePath(dbHelper, classId, lessonId, tenantId);
                return null;
            }

            @Override
            protected void onPostExecuteForeground(Object result) {

            }
        });
    }

    /**
     * 构造下载任务唯一标识
     *
     * @param rowId    下载 id
     * @param classId  班级 id
     * @param lessonId 课程 id
     * @return key
     */
    private String buildTaskKey(long rowId, long classId, long lessonId) {
        return rowId + "_" + classId + "_" + lessonId;
    }

    /**
     * 构造下载路径
     *
     * @param userId 用户 id
     * @param info   下载信息
     * @return 下载路径
     */
    private String buildDownloadPath(String userId, OCSDownloadInfo info) {
        // An info that already has a file path keeps it. Otherwise the path is downloadDir, then
        // the user id and "/" under MODE_SMART, then "/class/lesson/". Example under MODE_DEFAULT:
        // downloadDir "/sd/dl", class 3, lesson 45 gives "/sd/dl/3/45/".
        StringBuilder pathBuilder;
        if (TextUtils.isEmpty(info.getFilePath())) {
            pathBuilder = new StringBuilder(downloadDir);
            if (downloadMode == MODE_SMART) {
                pathBuilder.append(userId);
                pathBuilder.append("/");
            }
            pathBuilder.append("/");
            pathBuilder.append(info.getClassId());
            pathBuilder.append("/");
            pathBuilder.append(info.getLessonId());
            pathBuilder.append("/");
        } else {
            pathBuilder = new StringBuilder(info.getFilePath());
        }

        // 创建不存在的目录，并增加 .nomedia 文件
        ensureDirectory(pathBuilder.toString());

        // 切片下载时不追加文件名
        if (!isSliced(info)) {
            // Only non-sliced downloads get the file name that StringUtils2.extractFileName takes
            // from the url appended to the directory.
            pathBuilder.append(StringUtils2.extractFileName(info.getDownloadUrl()));
        }
        String path = pathBuilder.toString();
        File targetFile = new File(path);
        File parent = targetFile.getParentFile();
        if (parent != null) {
            // Parent creation holds DownloadLock.class, the monitor getInstance also uses.
            synchronized (DownloadLock.class) {
                FileUtils2.makeDirectory(parent);
            }
        }

        return path;
    }

    /**
     * Creates the directory tree and an empty .nomedia file in it, which Android's media scanner
     * takes as a sign to skip the folder. A failure to create the file is only logged.
     */
    private void ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File nomedia = new File(path + "/.nomedia");
        if (!nomedia.exists()) {
            try {
                nomedia.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first row owned by the current user or by defaultUserId. An empty userId matches
     * nothing, so null is returned.
     */
    OCSDownloadInfo findInfoForUser(OCSDownloadInfo[] infos) {
        if (CollectionUtils.isEmpty(infos)) {
            return null;
        }

        for (OCSDownloadInfo info : infos) {
            if (!TextUtils.isEmpty(userId) && (userId.equals(info.getUserId()) || defaultUserId.equals(info.getUserId()))) {
                return info;
            }
        }
        return null;
    }

    /**
     * 处理解压和解码逻辑，用于恢复等操作
     *
     * @param info 下载信息
     */
    final void processUnzipAndDecode(final OCSDownloadInfo info) {
        // Rows already at 301, or rows with fewer bytes than their file size and a status below
        // 197, are dequeued without work. Otherwise, on the executor, the row is marked 301,
        // storage and sizes are checked, and the archive is unzipped next to itself.
        String log = "id = " + info.getRowId() + " processUnzipAndDecodeEvent";
        logDebug(log);
        if (info.getDownloadStatus() == 301
                || (info.getDownloadedSize() < info.getFileSize() && info.getDownloadStatus() < 197)) {
            removeTask(info.getRowId());
            return;
        }

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                updateStatus(info, 301, 0);
                long freeSpace = StorageUtils2.getFreeSpace(FileUtils2.getParentDirectory(info.getFilePath()));
                // A non-positive uncompressed size fails with error code 11.
                long totalSize = ZipUtils.getZipUncompressedSize(info.getFilePath());
                if (!StorageUtils2.isExternalStorageMounted()) {
                    updateStatus(info, 303, 8);
                } else if (totalSize <= 0) {
                    updateStatus(info, 303, 11);
                } else if (freeSpace - 2 * totalSize <= 0) {
                    updateStatus(info, 303, 9);
                } else {
                    final String filePath = info.getFilePath();
                    String targetDir = FileUtils2.getParentDirectory(filePath);
                    try {
                        ZipUtils.unzipFile(filePath, targetDir);
                        // After 302 is saved, the decode step is posted to handler rather than run
                        // on this executor thread.
                        updateStatus(info, 302, 0);

                        // 调用解码
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                processDecodeEvent(info);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateStatus(info, 303, 11);
                    }
                }
            }
        });
    }

    /**
     * Marks 300 and queues the row, so scheduleTask later routes it to processUnzipAndDecode.
     */
    private void processDownloadEvent(final OCSDownloadInfo info) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                updateStatus(info, 300, 0);
                enqueueTask(info);
            }
        });
    }

    /**
     * 处理解码逻辑，用于恢复等操作
     *
     * @param info 下载信息
     */
    private void processDecodeEvent(final OCSDownloadInfo info) {
        String log = "id = " + info.getRowId() + " processDecodeEvent";
        logDebug(log);
        // Rows at 304, or below 302, are dequeued without work; the 304 check stops a second
        // decode of the same row.
        if (info.getDownloadStatus() == 304
                || info.getDownloadStatus() < 302) {
            removeTask(info.getRowId());
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Lesson version 5 needs no local decoding and goes straight to 305.
                if (info.getLessonVersion() == 5) {
                    updateStatus(info, 305, 0);
                    return;
                }
                updateStatus(info, 304, 0);
                // A non-zero permission result becomes status 306 with that result as the error
                // code, and decoding is skipped.
                int result = TrunkFileUtils.checkPermission(AppContextHolder2.getInstance().getApplication(), info.getLessonId(), userId, userKey);
                Logger.i(TAG, "code:" + result);
                if (result != 0) {
                    updateStatus(info, 306, result);
                    return;
                }

                File encodedFile = new File(FileUtils2.getParentDirectory(info.getFilePath()), INDEX_FILE);
                File decodedFile = new File(FileUtils2.getParentDirectory(info.getFilePath()), DECODED_INDEX_FILE);
                // A missing index.dat ends the decode: done when index.hjmp3 is there, else failed.
                if (!encodedFile.exists()) {
                    if (decodedFile.exists()) {
                        updateStatus(info, 305, 0);
                    } else {
                        updateStatus(info, 306, 12);
                    }
                    return;
                }

                // A zero code marks 305; any other code marks 306 with that code.
                int code = decodeFile(AppContextHolder2.getInstance().getApplication().getApplicationContext(), userId, userKey, encodedFile, decodedFile, info);
                if (code == 0) {
                    updateStatus(info, 305, 0);
                } else {
                    info.setDownloadStatus(306);
                    updateStatus(info, 306, code);
                }
            }
        });
    }

    /**
     * Marks 307 and then queues the row; scheduleTask sends 307 to processDecodeEvent.
     */
    private void processDecryptEvent(final OCSDownloadInfo info) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                updateStatus(info, 307, 0);
                // 插入任务队列
                enqueueTask(info);
            }
        });
    }

    /**
     * Runs on the caller's thread. The row id goes into the values alongside status, error code
     * and the object's current http status, and listeners are notified afterwards.
     */
    void updateStatus(OCSDownloadInfo info, int status, int errorCode) {
        info.setDownloadStatus(status);
        info.setErrorCode(errorCode);

        ContentValues values = new ContentValues();
        values.put("_id", Long.valueOf(info.getRowId()));
        values.put("download_status", Integer.valueOf(info.getDownloadStatus()));
        values.put("error_code", Integer.valueOf(info.getErrorCode()));
        values.put("http_status", Integer.valueOf(info.getHttpStatus()));
        dbHelper.updateValues(values);

        notifyChanged(info);
    }

    /**
     * 通知下载信息变化
     *
     * @param info 已更改的下载信息
     */
    @Override
    protected void notifyChanged(OCSDownloadInfo info) {
        // Statuses above 197 or below 1 are also reported through notifyUpdateStatus. Then rows in
        // 193, 306, 303, 305 or 196 leave the queue, which reschedules. Example: 305 is reported
        // and dequeued, 193 is only dequeued, 190 does neither.
        super.notifyChanged(info);
        if (info.getDownloadStatus() > 197 ||
                info.getDownloadStatus() < 1) {
            notifyUpdateStatus(info);
        }

        removeInvalidTask(info);
    }

    /***
     * 将处于特定状态的任务移出队列
     *
     * @param info 下载信息
     */
    private void removeInvalidTask(OCSDownloadInfo info) {
        String msg = "id = " + info.getRowId() + " removeInvalidTask";
        logDebug(msg);
        // Because removeTask runs scheduleTask, reaching one of these statuses is what lets the
        // next queued task start.
        if (info.getDownloadStatus() == 193
                || info.getDownloadStatus() == 306
                || info.getDownloadStatus() == 303
                || info.getDownloadStatus() == 305
                || info.getDownloadStatus() == 196) {
            removeTask(info.getRowId());
        }
    }

    /***
     * 下载状态变化，则调用统计接口进行消息上报
     * @param info 下载信息
     */
    final void notifyUpdateStatus(OCSDownloadInfo info) {
        // Sends a result event and an ocs_download fragment with lesson id and name, class id as
        // text, status, error code, downloaded size and a 1 or 0 sliced flag. The variable named
        // errorCode holds the download status.
        try {
            Logger.d(TAG, "---------notifyUpdateStatus:" + info.getDownloadStatus());
            AnalyticsTracker.reportDownloadResult(info);

            long lessonId = info.getLessonId();
            String lessonName = info.getLessonName();
            String className = String.valueOf(info.getClassId());
            int errorCode = info.getDownloadStatus();
            String downloadSize = String.valueOf(info.getDownloadedSize());
            AnalyticsTracker.reportFragment(
                    "ocs_download",
                    lessonId, lessonName, className, String.valueOf(errorCode),
                    String.valueOf(info.getErrorCode()), downloadSize, String.valueOf((info.isSliceDownload() ? 1 : 0)));
            // For status 196 the url's host is resolved through InetAddress, a blocking name
            // lookup, and its address and name are added to an ocs_download_error event. Any
            // failure leaves both blank.
            if (errorCode == 196) {
                String ip = "";
                String hostName = "";
                try {
                    String url = info.getDownloadUrl();
                    // The URL is built through UrlConnectionAspect.aroundUrlSpec, given a closure
                    // over this manager, the url string and the join point, rather than by a
                    // direct constructor call.
                    JoinPoint joinPoint = Factory.makeJP(urlSpecJoinPoint, this, null, url);
                    Object[] closureState = {this, url, joinPoint};
                    URL u = UrlConnectionAspect.getInstance().aroundUrlSpec(
                            new ManagerUrlClosure(closureState).linkClosureAndJoinPoint(4096), url);
                    InetAddress inetAddress = InetAddress.
                            getByName(u.getHost());
                    if (inetAddress != null) {
                        ip = inetAddress.getHostAddress();
                        hostName = inetAddress.getHostName();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnalyticsTracker.reportEventWithParams("ocs_download_error",
                        new String[]{"lessonId", "ip", "errorInfo"},
                        new String[]{String.valueOf(lessonId), ip,
                                "url: " + info.getDownloadUrl() + " " + ",hostname: " + hostName + " "
                                        + ",downloadsize: " + downloadSize + " " + ",httpcode: "
                                        + info.getHttpStatus() + " " + ",errorcode: " + info.getDownloadStatus()
                        });
            }
        } catch (Throwable thrown) {
            // Any throwable leaves this method unchanged and unwrapped through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a URL from the string alone and throws MalformedURLException for a malformed one.
     */
    static final URL createUrl(OCSDownloadManager manager, String url, JoinPoint thisJoinPoint) throws MalformedURLException {
        return new URL(url);
    }

    /**
     * Returns 12 when the encoded file is missing or info is null. Otherwise it validates the
     * lesson against the user's trunk folder, then decodes; the encoded file is deleted only after
     * a zero result with the decoded file present.
     */
    private int decodeFile(Context context, String userId, String userKey, File encodedFile, File decodedFile, OCSDownloadInfo info) {
        if (encodedFile == null || !encodedFile.exists()
                || info == null) {
            // 压缩文件未找到
            return 12;
        }

        int decodeCode = 0;
        HJFile hjFile = HJFile.getInstance();
        String folder = TrunkFileUtils.getTrunkFile(userId);
        // Integer.parseInt runs outside the try, so a non-numeric userId throws
        // NumberFormatException out of this method. The (int) cast keeps only the low 32 bits of
        // the lesson id.
        decodeCode = hjFile.validateLessonId(folder, Integer.parseInt(userId),
                (int) info.getLessonId());

        if (decodeCode == 0) {
            try {
                decodeCode = hjFile.decode(
                        context, AndroidSdkNames.toIdString(info.getLessonId()), userId, userKey, encodedFile.getPath(),
                        decodedFile.getPath(), folder, checkIndexValid(info));
                if (decodeCode == 0) {
                    // 删除已解码的源文件
                    if (decodedFile.exists()) {
                        encodedFile.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions from decoding are turned into code 12.
                decodeCode = 12;
            }
        }

        return decodeCode;
    }

    /**
     * 修改下载用户
     *
     * @param newUserId 用户 id
     */
    public void changeUser(String newUserId, String newUserkey) {
        // A call with the same id and key does nothing. A null id maps to defaultUserId and a null
        // key to "". The queues are cleared at once, and the old user's rows are paused on the
        // executor before the merge below runs.
        Log.d(TAG, "change user -- userId=" + newUserId);

        if (this.userId.equals(newUserId) && this.userKey.equals(newUserkey)) {
            return;
        }

        final String oldUserId = this.userId;
        final String oldUserKey = this.userKey;
        this.userId = newUserId == null ? defaultUserId : newUserId;
        this.userKey = newUserkey == null ? "" : newUserkey;
        clearQueues();

        pauseWithCallback(DownloadDbQueries.selectorByUser(oldUserId), new ResultCallback5() {
            @Override
            public void onResult(Object result) {
                // 合并默认 user_id 和新 user_id 下的操作记录
                if (!defaultUserId.equals(userId)) {
                    QueryBuilder2 wherePrevious = new QueryBuilder2().where(new QueryBuilder().
                            whereString("user_id", SqlArgs.equal(), defaultUserId));
                    OCSDownloadInfo[] previousInfos = dbHelper.queryByCondition(wherePrevious);
                    if (!CollectionUtils.isEmpty(previousInfos)) {
                        QueryBuilder2 whereCurrent = new QueryBuilder2().where(new QueryBuilder().
                                whereString("user_id", SqlArgs.equal(), userId));
                        OCSDownloadInfo[] currentInfos = dbHelper.queryByCondition(whereCurrent);
                        OCSDownloadInfo anotherInfo;
                        for (OCSDownloadInfo info : previousInfos) {
                            anotherInfo = findMatchingInfo(info.getClassId(), info.getLessonId(), currentInfos);
                            if (anotherInfo != null) {
                                if (anotherInfo.getDownloadId() <= 0) {
                                    // 新 userId 下的相同数据尚无下载任务时，覆盖下载信息
                                    copyStatusFields(info, anotherInfo);
                                    dbHelper.updateInfo(anotherInfo);
                                }
                                dbHelper.deleteById(info.getRowId());
                            } else {
                                info.setUserId(userId);
                                dbHelper.updateInfo(info);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies ten fields: sizes, times, error code, http status, status, download id, file path and
     * url. Row id, user, class and lesson of to stay unchanged; null on either side does nothing.
     */
    private void copyStatusFields(OCSDownloadInfo from, OCSDownloadInfo to) {
        if (from == null || to == null) {
            return;
        }

        to.setDownloadedSize(from.getDownloadedSize());
        to.setFileSize(from.getFileSize());
        to.setModifyTime(from.getModifyTime());
        to.setErrorCode(from.getErrorCode());
        to.setHttpStatus(from.getHttpStatus());
        to.setAddTime(from.getAddTime());
        to.setDownloadStatus(from.getDownloadStatus());
        to.setDownloadId(from.getDownloadId());
        to.setFilePath(from.getFilePath());
        to.setDownloadUrl(from.getDownloadUrl());
    }

    /**
     * Returns the first row with both ids equal, or null for no match or an empty array.
     */
    private OCSDownloadInfo findMatchingInfo(long classId, long lessonId, OCSDownloadInfo[] infos) {
        if (CollectionUtils.isEmpty(infos)) {
            return null;
        }

        for (OCSDownloadInfo info : infos) {
            if (classId == info.getClassId() && lessonId == info.getLessonId()) {
                return info;
            }
        }

        return null;
    }

    /**
     * 设置线程数
     *
     * @param threadCount 线程数
     */
    @Deprecated
    public void setThreadCount(int threadCount) {
        // Values of 0 or less are ignored.
        if (threadCount > 0) {
            SliceDownloadManager.getInstance().setMaxConcurrent(threadCount);
        }
    }

    /**
     * 设置下载模式
     *
     * @param mode 下载模式
     */
    @Deprecated
    public void setDownloadMode(int mode) {
        // Any value other than 1 or 2 becomes MODE_DEFAULT. Only paths built afterwards are
        // affected.
        this.downloadMode = (mode == MODE_DEFAULT || mode == MODE_SMART ? mode : MODE_DEFAULT);
    }

    /**
     * 设置网络策略，网络类型低于该值时暂停下载
     *
     * @param policy 网络策略
     */
    public void setNetworkPolicy(int policy) {
        // Unsupported values leave the policy unchanged, yet checkNetworkState still runs, so
        // raising the policy above the current network type pauses everything at once.
        if (policy == 1
                || policy == 2
                || policy == 0
                || policy == -1
                || policy == 10) {
            this.networkPolicy = policy;
        }
        checkNetworkState();
    }

    /**
     * 获取下载文件的存储目录
     */
    public String getDownloadDir() {
        return downloadDir;
    }

    /**
     * 设置下载目录
     *
     * @param dir 存储目录
     */
    public void setDownloadDir(String dir) {
        // Null or empty values are ignored. Only paths built afterwards change, and the preference
        // read by the constructor is not written here.
        if (!TextUtils.isEmpty(dir)) {
            this.downloadDir = dir;
        }
    }

    /**
     * 获取下载文件夹已用的大小
     *
     * @param sizeCallback 查询回调
     */
    @Deprecated
    public void getDirSize(final SizeCallback sizeCallback) {
        // Measures the folder size in the background and passes it to the callback, if any, in the
        // foreground step.
        TaskExecutor.submitTask(new BackgroundTask<Object, Long>(null) {
            @Override
            protected Long onDoInBackground(Object param) {
                return FileUtils2.getFolderSize(downloadDir);
            }

            @Override
            protected void onPostExecuteForeground(Long result) {
                deliverResult(result);
            }

            protected void deliverResult(Long result) {
                if (sizeCallback != null) {
                    sizeCallback.onResult(result);
                }
            }
        });
    }

    @Deprecated
    private long getAvailableSpaceLegacy() {
        return StorageUtils2.getTotalSpace(downloadDir);
    }

    private long getAvailableSpace() {
        return StorageUtils2.getFreeSpace(downloadDir);
    }

    @Override
    public void close() {
        networkListeners.clear();
        dbHelper.close();
        taskQueue.clear();
        activePool.clear();
        clearListeners();
        EventReceiverHub.getInstance().removeNetworkListener(networkListener);
        SliceDownloadManager.getInstance().removeListener(downloadListener);
        SliceDownloadManager.getInstance().close();
        dbHelper.close();
        dbHelper = null;
        instance = null;
    }

    /**
     * 检测当前网络类型、状态、网络策略是否冲突
     */
    private void checkNetworkState() {
        // Pauses all downloads when there is no network or its type is below networkPolicy; it
        // never resumes anything.
        logDebug("checkNetworkPermission");
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder2.getInstance().getApplication())) {
            pauseAllAsync();
            return;
        }

        int networkType = NetworkUtils.getNetworkType(AppContextHolder2.getInstance().getApplication());
        if (networkType < networkPolicy) {
            pauseAllAsync();
        }
    }

    /**
     * Example with policy 1: a network of type 0 is refused, type 1 or higher is allowed; no
     * network at all is always refused.
     */
    final boolean isNetworkAllowed() {
        return NetworkUtils.isNetworkAvailable(AppContextHolder2.getInstance().
                getApplication()) && NetworkUtils.getNetworkType(AppContextHolder2.getInstance().
                getApplication()) >= networkPolicy;
    }

    private void startDownload(final OCSDownloadInfo info) {
        if (info == null) {
            return;
        }

        // Sliced downloads fetch the slice list synchronously on the calling thread. A null or
        // empty list fails the row with status 196 and error code 15.
        if (isSliced(info)) {
            String url = info.getDownloadUrl();
            // 获取切片入口地址
            if (!UrlChecker.isUrl(url)) {
                url = CdnHostResolver.getElementUrl(url);
            }

            // 同步下载 XML 切片信息
            List<SliceDownloadInfo> slices = SliceFileParser.downloadSliceFileSync(info.getLessonId(), url);
            if (slices == null || slices.size() <= 0) {
                // 解析切片文件错误，处理失败信息
                info.setDownloadStatus(196);
                info.setErrorCode(15);
                dbHelper.updateInfo(info);
                notifyChanged(info);
                return;
            }

            int count = slices.size();
            // Every slice joins the group whose id is the row id, takes its file name from its own
            // url and gets a local path from buildSliceUrl.
            long groupId = info.getRowId();
            String path = info.getFilePath();
            SliceDownloadInfo newInfo;
            SliceDownloadInfo[] sliceInfos = new SliceDownloadInfo[count];
            for (int i = 0; i < count; i++) {
                newInfo = slices.get(i);
                newInfo.setGroupId(groupId);
                newInfo.setFileName(StringUtils2.extractFileName(newInfo.getDownloadUrl()));
                newInfo.setFilePath(buildSliceUrl(newInfo, path));
                sliceInfos[i] = newInfo;
            }

            SliceDownloadManager.getInstance().addTasks(new Callbacks.DownloadStatusCallback<SliceDownloadInfo>() {
                @Override
                public boolean onResult(int params, SliceDownloadInfo[] infos) {
                    // On success the row is reloaded by the group id and saved with that id as its
                    // download id. On failure the row gets 196 with the engine's code as error
                    // code.
                    if (params == 0) {
                        Log.d(TAG, "All slices onAddFinished ... ");
                        // 记录下载任务组 id
                        long groupId = infos[0].getGroupId();
                        OCSDownloadInfo queryResult = dbHelper.queryById(groupId);
                        if (queryResult != null) {
                            queryResult.setDownloadId(groupId);
                            dbHelper.updateInfo(queryResult);
                        }
                    } else {
                        info.setDownloadStatus(196);
                        info.setErrorCode(params);
                        dbHelper.updateInfo(info);
                        notifyChanged(info);
                    }

                    return true;
                }
            }, sliceInfos);
        } else {
            // A single slice carries the whole file. The path is rebuilt through
            // buildDownloadPath, which keeps an existing file path and makes sure its directories
            // exist.
            SliceDownloadInfo newInfo = new SliceDownloadInfo();
            newInfo.setGroupId(info.getRowId());
            newInfo.setDownloadUrl(info.getDownloadUrl());
            newInfo.setFileName(StringUtils2.extractFileName(info.getDownloadUrl()));
            info.setFilePath(buildDownloadPath(userId, info));
            newInfo.setFilePath(info.getFilePath());
            SliceDownloadManager.getInstance().addTask(newInfo, new Callbacks.DownloadStatusCallback<SliceDownloadInfo>() {
                @Override
                public boolean onResult(int params, SliceDownloadInfo[] infos) {
                    if (params == 0) {
                        Log.d(TAG, "Single slice onAddFinished ... ");
                        // 记录下载任务组 id
                        for (SliceDownloadInfo sliceInfo : infos) {
                            // The row's download id is set from the first slice whose group id
                            // matches the row id, then the row is saved.
                            if (sliceInfo.getGroupId() == info.getRowId()) {
                                info.setDownloadId(sliceInfo.getGroupId());
                                break;
                            }
                        }
                        dbHelper.updateInfo(info);
                    } else {
                        info.setDownloadStatus(196);
                        info.setErrorCode(params);
                        notifyChanged(info);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * The row's own flag decides; verifyDecryption may clear it when the courseware has no
     * resources.
     */
    final boolean isSliced(OCSDownloadInfo info) {
        return info.isSliceDownload();
    }

    /**
     * 将 url 中域名及之前的部分替换为本地存储路径
     *
     * @param newInfo 新下载信息
     * @param path    本地存储路径
     * @return 地址
     */
    private String buildSliceUrl(SliceDownloadInfo newInfo,
                                 String path) {
        // Replaces everything up to and including the host, plus the one character after it, with
        // the local path. Example: for a url whose host is followed by /a/b.ts, path
        // "/sd/dl/3/45/" gives "/sd/dl/3/45/a/b.ts".
        try {
            String result = "";
            String url = newInfo.getDownloadUrl();
            try {
                String url1 = newInfo.getDownloadUrl();
                JoinPoint joinPoint = Factory.makeJP(sliceUrlJoinPoint, this, null, url1);
                Object[] closureState = {this, url1, joinPoint};
                URL u = UrlConnectionAspect.getInstance().aroundUrlSpec(
                        new ManagerSliceUrlClosure(closureState).linkClosureAndJoinPoint(4096), url1);
                String host = u.getHost();
                result = path + url.substring(url.indexOf(host) + host.length() + 1);
                // A result whose canonical form lies outside path, for instance through ".."
                // segments, becomes ""; any exception also leaves "".
                if (!isInsideDirectory(path, result)) {
                    Logger.d(TAG, "Slice path outside of download directory: " + url);
                    result = "";
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Compares canonical paths. Ending the prefix with a separator stops "/sd/dl2" from counting
     * as inside "/sd/dl". Null input or an IOException gives false.
     */
    private static boolean isInsideDirectory(String base, String target) {
        if (base == null || target == null) {
            return false;
        }
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(target).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds a URL from the string alone and throws MalformedURLException for a malformed one.
     */
    static final URL createSliceUrl(OCSDownloadManager manager, String url, JoinPoint thisJoinPoint) throws MalformedURLException {
        return new URL(url);
    }

    /**
     * 目录大小查询回调
     */
    public interface SizeCallback {
        /**
         * 查询结果
         *
         * @param size 大小
         */
        void onResult(long size);
    }

    /**
     * 权限查询
     */
    public interface PermissionChecker2 {
        /**
         * Receives the info and the user sign's bizData; returning false makes verification return
         * 2.
         */
        boolean verify(OCSDownloadInfo info, String sign);
    }

    /**
     * The body is empty, so every logDebug call produces no output.
     */
    void logDebug(String content) {
    }

    private void sendLogBroadcast(String log) {
        // Sends only when DebugFlags reports debugging enabled, as a broadcast with the fixed log
        // action and the message in the "log" extra.
        if (DebugFlags.isDebugEnabled(AppContextHolder2.getInstance().getContext())) {
            Intent intent = new Intent();
            intent.setAction("com.quavivik.ocs.download.log");
            intent.putExtra("log", log);
            if(AppContextHolder2.getInstance().getContext()!=null) {
                AppContextHolder2.getInstance().getContext().getApplicationContext().sendBroadcast(intent);
            }
        }
    }

    /**
     * 设置切片管理器的开关
     *
     * @param enabled 是否开启
     */
    public void setQueueEnabled(boolean enabled) {
        // Forwards to SliceDownloadManager.setFileCheckEnabled; taskQueue and activePool are not
        // affected.
        SliceDownloadManager.getInstance().setFileCheckEnabled(enabled);
    }

    private void verifyAndStart(final OCSDownloadInfo info) {
        String log = "id = " + info.getRowId() + " verify";
        logDebug(log);
        // Below the network policy the row is set to 193 and saved, and verification is not
        // attempted.
        if (!isNetworkAllowed()) {
            info.setDownloadStatus(193);
            dbHelper.updateInfo(info);
            notifyChanged(info);
            return;
        }

        int verifyResult;
        verifyResult = verifyDecryption(info);
        // Result 0 fails the row with status 196 and error code 12; result 2 fails it with 196 and
        // error code 17.
        if (verifyResult == 0) {
            log = "id = " + info.getRowId() + " verify run false";
            logDebug(log);
            info.setDownloadStatus(196);
            info.setErrorCode(12);
            dbHelper.updateInfo(info);
            notifyChanged(info);
            return;
        } else if (verifyResult == 2) {
            log = "id = " + info.getRowId() + " verify run false";
            logDebug(log);
            info.setDownloadStatus(196);
            info.setErrorCode(17);
            dbHelper.updateInfo(info);
            notifyChanged(info);
            return;
        }

        // Saves the url and lesson name that verification may have filled in before the
        // precondition check, which can itself mark the row 196. Only when the check passes does
        // startDownload run.
        dbHelper.updateInfo(info);
        if (checkDownloadPreconditions(true, info)) {
            startDownload(info);
        }

        log = "id = " + info.getRowId() + " verify run down";
        logDebug(log);
    }

    /**
     * Assigned by initJoinPoints in the static block; declared without initializers so that
     * nothing resets them after that assignment.
     */
    private static JoinPoint.StaticPart urlSpecJoinPoint;
    private static JoinPoint.StaticPart sliceUrlJoinPoint;

    public void setAutoSchedule(boolean autoSchedule) {
        // Read by downloadBatch at the time each batch runs, not when it was submitted.
        this.autoSchedule = autoSchedule;
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is and callers need
        // no throws clause; the RuntimeException return type lets callers write "throw
        // sneakyThrow(t)".
        throw (T) thrown;
    }
}
