/*
 * Manages course package downloads per user. Each task is a database row that moves through
 * numeric statuses: it is downloaded through SliceDownloadManager, unpacked by prepareDownload,
 * decoded by decodeTask and ends at a final status, with listeners told at each step. A waiting
 * list and a running map, both guarded by queueLock, let at most maxConcurrentTasks tasks run, and
 * scheduleTasks routes the head task by its stored status. Progress and status events from the
 * slice downloader are written back to the database and then drive unpacking and decoding. Network
 * changes and the required network level pause tasks, and changeUser clears the queues and merges
 * default-user rows into the new user.
 */
package app.proto;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.download.model.DownloadInfo;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.proto.DownloadCallbacks.CompletionCallback;
import app.proto.DownloadCallbacks.DownloadStatusCallback;
import app.proto.DownloadCallbacks.ListCallback;
import app.proto.DownloadCallbacks.OperationCallback;

public class OCSDownloadManager2 extends AbstractDownloadManager {

	/**
	 * Name of the encoded index file in a lesson folder. After a successful decode it is deleted
	 * only when index.hjmp3 also exists. While it exists without index.hjmp3, resumeSmartly sends
	 * the task to markStopped and decodeTask decodes it.
	 */
	public static final String INDEX_DAT_FILE_NAME = "index.dat";

	/**
	 * Name of the decoded index file. When it exists without index.dat, decodeTask treats the
	 * lesson as already decoded and sets 305.
	 */
	public static final String INDEX_HJMP3_FILE_NAME = "index.hjmp3";

	private static final String TAG = "OCSDownloadManager";

	/**
	 * Reads the media type from index.xml; returns true unless the type is 5.
	 */
	private static boolean isIndexIncomplete(OCSDownloadInfo lessonInfo) {
		// The result is passed as the last argument of HJFile.decode. The parser reads index.xml
		// in the same folder as the task file. If parsing throws, mediaType stays 0 and the method
		// returns true. Example: a parsed type of 5 gives false, and a parsed type of 3 gives
		// true.
		boolean isTwtContents = false;
		int mediaType = 0;
		try {
			mediaType = IndexFileParser.parseMediaType(FileUtils2.getParentDirectory(lessonInfo.getFilePath()) + "/index.xml");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mediaType != 5) {
			isTwtContents = true;
		}
		return isTwtContents;
	}

	/**
	 * Single shared manager. close() resets it to null, so the next getInstance call builds a new
	 * one with a new database helper.
	 */
	private static OCSDownloadManager2 instance = null;

	/**
	 * Double-checked creation under the class lock, so concurrent first callers get one instance.
	 */
	public static OCSDownloadManager2 getInstance() {
		if (null == instance) {
			synchronized (OCSDownloadManager2.class) {
				if (null == instance) {
					instance = new OCSDownloadManager2();
				}
			}
		}
		return instance;
	}

	/**
	 * 暂停或停止对网络环境的要求等级
	 */
	private int minRequiredLevel = 1;

	/**
	 * whether the stored tasks were restored
	 */
	private boolean initialized = false;

	/**
	 * Runs restoreTasks on a background thread, then pauses every slice group and asks the slice
	 * downloader to check its files. Nothing downloads again until a task is scheduled.
	 */
	public void start() {
		TaskScheduler.execute(new Runnable() {
			@Override
			public void run() {
				restoreTasks();

				SliceDownloadManager.getInstance().pauseAllGroups();
				SliceDownloadManager.getInstance().checkTaskFiles();
			}
		});
	}

	/**
	 * restore the stored task states once
	 */
	private void restoreTasks() {
		// The normalization runs only until the first call finishes. Every query method calls this
		// first, so results never show raw states left by an earlier run. The three
		// DownloadDbQueries updates run in this order before the rows are read back.
		if (!initialized) {
			SliceDownloadManager.getInstance().pauseAllGroups();

			DownloadDbQueries.markErrorsFinished(dbHelper);
			DownloadDbQueries.markWaitingCanceled(dbHelper);
			DownloadDbQueries.markStoppedPaused(dbHelper);

			OCSDownloadInfo[] downloadInfos = dbHelper.queryAll();
			if (!CollectionUtils.isEmpty(downloadInfos)) {
				for (OCSDownloadInfo lessonInfo : downloadInfos) {
					// A sliced task with every byte downloaded needs no unpack or decode, so it is
					// set straight to 305. A file size of zero never counts as complete. Example:
					// downloaded 4096 and size 4096 on a sliced task gives 305.
					if (lessonInfo.getDownloadedSize() == lessonInfo.getFileSize() && lessonInfo.getFileSize() > 0 && isSlicedTask(lessonInfo)) {
						lessonInfo.setDownloadStatus(305);
					}
				}
				// Every row is written back, whether or not its status changed.
				dbHelper.updateInfos(downloadInfos);
			}
		}
		// Set even when the block above was skipped, so later calls do nothing.
		initialized = true;
	}

	public static final int MODE_ONE = 1;
	public static final int STATUS_ONE = 1;
	/**
	 * Chooses the folder layout in buildDownloadPath: only MODE_TWO adds the user id.
	 * setStorePathMode keeps the value at 1 or 2.
	 */
	private int storePathMode = MODE_ONE;

	/**
	 * Static join-point description set in initJoinPoints. notifyStatusChanged uses it when it
	 * builds a URL from a task's download URL.
	 */
	private static JoinPoint.StaticPart downloadUrlPoint;

	/**
	 * Static join-point description set in initJoinPoints. resolveSlicePath uses it when it builds
	 * a URL from a slice's download URL.
	 */
	private static JoinPoint.StaticPart sliceUrlPoint;

	/**
	 * Owns the task table. close() closes it and sets it to null, so no method that touches the
	 * database may run after close.
	 */
	private OCSDownloadDBHelper dbHelper;

	/**
	 * Instance field initializers, including downloadStoreDir and both listeners, run before this
	 * body. The stored preference is therefore already read here, and the listeners are non-null
	 * when they are registered. An empty preference falls back to the default storage folder.
	 */
	private OCSDownloadManager2() {
		if (TextUtils.isEmpty(downloadStoreDir)) {
			downloadStoreDir = StorageUtils.getStoreDir(AppContextHolder2.getInstance().getContext());
		}
		dbHelper = new OCSDownloadDBHelper(AppContextHolder2.getInstance().getApplication());

		// Up to five slice downloads run in parallel inside the slice downloader, separately from
		// maxConcurrentTasks here.
		SliceDownloadManager.getInstance().setMaxConcurrent(5);
		SliceDownloadManager.getInstance().setListener(progressListener);

		EventReceiverHub.getInstance().addNetworkListener(networkChangeListener);
	}

	/** network status changed listener **/
	private NetworkListener networkChangeListener = new NetworkListener() {

		// On each change it first pauses tasks if the network is gone or too weak, then forwards
		// the event to the listeners added through addNetworkListener.
		@Override
		public void onNetworkChanged(NetworkInfo info) {
			refreshStateIfNeeded();

			/** notify listeners **/
			for (NetworkListener item : networkListeners) {
				item.onNetworkChanged(info);
			}
		}
	};

	/**
	 * Null listeners are ignored. Adding the same listener twice adds it again, so it is called
	 * twice.
	 */
	public void addNetworkListener(NetworkListener listener) {
		if (null != listener) {
			networkListeners.add(listener);
		}
	}

	public void removeNetworkListener(NetworkListener listener) {
		networkListeners.remove(listener);
	}

	/**
	 * Listeners forwarded by networkChangeListener; close() empties the list.
	 */
	private List<NetworkListener> networkListeners = new ArrayList<NetworkListener>();

	public static final int STATUS_ZERO = 0;

	/**
	 * Evaluates to 1, so scheduleTasks lets only one task sit in runningTasks at a time.
	 */
	private int maxConcurrentTasks = STATUS_ZERO + 1;

	public static final int MODE_TWO = 2;

	public static final int MODE_THREE = 3;

	public static final int MODE_FIVE = 5;

	public static final int STATUS_FIVE = 5;

	public static final int MODE_EIGHT = 8;

	public static String defaultUserId;

	/**
	 * Starts as the default user, because the static block sets defaultUserId before any instance
	 * exists. changeUser replaces it and never leaves it null.
	 */
	private String currentUserId = defaultUserId;

	/**
	 * Passed to permission checks and to decoding. changeUser stores an empty string when given
	 * null.
	 */
	private String userSign = "";

	/**
	 * Waiting order of tasks, where the head is the next to run. A running head stays in this list
	 * until removeFromQueue or removeTasks drops it. Compound changes hold queueLock.
	 */
	private List<OCSDownloadInfo> taskQueue = new CopyOnWriteArrayList<OCSDownloadInfo>();

	/**
	 * Tasks handed to the handler by scheduleTasks, keyed by row id. Its size is compared with
	 * maxConcurrentTasks.
	 */
	private ConcurrentHashMap<Long, OCSDownloadInfo> runningTasks = new ConcurrentHashMap<Long, OCSDownloadInfo>();

	/**
	 * Guards every read-modify-write of taskQueue and runningTasks together, including the
	 * scheduleTasks call that follows each change.
	 */
	private Object queueLock = new Object();

	/** download progress listener **/
	private DownloadListener4 progressListener = new DownloadListener4() {

		// Writes the byte counts and modify time for every row whose download_id equals the slice
		// group id. It runs off the calling thread and does not notify listeners.
		@Override
		public void onProgress(final long id, final long downloaded, final long total) {
			TaskExecutor.execute(new Runnable() {
				@Override
				public void run() {
					ContentValues cv = new ContentValues();
					cv.put("downloaded_size", downloaded);
					cv.put("file_size", total);
					cv.put("modify_time", System.currentTimeMillis());
					dbHelper.updateByCondition(cv, new QueryBuilder2().where(new QueryBuilder().whereLong(
							"download_id", SqlArgs.equalOperator(), id)));
				}
			});
		}

		// Receives a batch of slice infos. The plusInfo1 of each is matched against the
		// download_id column, and the matching rows are applied on the foreground through
		// updateInfosFromProgress. Only the first element appears in the log.
		@Override
		public void onBatchFinished(DownloadInfo[] ids) {
			Logger.d(TAG, "onDownloadProgress ... " + (CollectionUtils.isEmpty(ids) ? "" : "  groupId: " + ids[0].getPlusInfo1() +
					"  status:" + ids[0].getStatus()));

			TaskScheduler.submitTask(new BackgroundTask<DownloadInfo[], OCSDownloadInfo[]>(ids) {

				@Override
				protected OCSDownloadInfo[] onDoInBackground(DownloadInfo[] params) {
					return queryByDownloadIds(params);
				}

				/**
				 * query tasks by the download ids of the given infos
				 *
				 * @param params
				 * @return
				 */
				protected OCSDownloadInfo[] queryByDownloadIds(DownloadInfo[] params) {
					// Builds one IN placeholder per item so that ids and placeholders line up. Two
					// infos give an IN clause of two values.
					int itemNum = params.length;
					String[] sliceIds = new String[itemNum];
					for (int i = 0; i < itemNum; i++) {
						sliceIds[i] = params[i].getPlusInfo1();
					}

					QueryBuilder2 builder2 = new QueryBuilder2().where(new QueryBuilder()
							.whereStrings("download_id", SqlArgs.inOperator(itemNum), sliceIds));

					return dbHelper.queryByCondition(builder2);
				}

				@Override
				protected void onPostExecuteForeground(OCSDownloadInfo[] result) {
					applyProgressUpdates(result);
				}

				/**
				 * update domain data and notify data changed
				 * @param result
				 */
				protected void applyProgressUpdates(OCSDownloadInfo[] result) {
					// An empty or null result skips the update.
					if (!CollectionUtils.isEmpty(result)) {
						updateInfosFromProgress(result);
					}
				};

			});
		}

		// Handles one slice group reaching a status. The background step copies the new status
		// into the stored rows; the foreground step decides what happens next.
		@Override
		public void onDownloadFinished(final DownloadInfo lessonInfo) {
			Logger.d(TAG, "onUpdateDownloadStatus ... " + "id: " + lessonInfo.getPlusInfo1() + "  status:" + lessonInfo.getStatus() +
					"  downloadedBytes:" + lessonInfo.getDownloadedBytes() + "  totalBytes:"
					+ lessonInfo.getTotalBytes());
			// Status 196 is also logged at error level, with the HTTP status and the URL.
			if (196 == lessonInfo.getStatus()) {
				Logger.e(TAG, "onUpdateDownloadStatus ... " + "id: " + lessonInfo.getPlusInfo1() + "  status:" +
						lessonInfo.getStatus()
						+ "  httpStatus:" + lessonInfo.getHttpStatus() + "  downloadUrl:" + lessonInfo.getTaskUrl());
			}
			TaskExecutor.submitTask(new BackgroundTask<Object, OCSDownloadInfo[]>(null) {

				@Override
				protected OCSDownloadInfo[] onDoInBackground(Object params) {
					return updateStatusInDb(params);
				}

				/**
				 * copy the new status into the matching tasks and store them
				 *
				 * @param params
				 * @return
				 */
				protected OCSDownloadInfo[] updateStatusInDb(Object params) {
					// Rows are matched by download_id against plusInfo1. Every matching row,
					// whatever its user, gets the same status, error, HTTP status and byte counts.
					// Each is reported through notifyStatusChanged, then all are saved in one
					// batch. No match returns null.
					QueryBuilder2 builder = new QueryBuilder2().where(new QueryBuilder()
							.whereString("download_id", SqlArgs.equalOperator(), lessonInfo
									.getPlusInfo1()));
					OCSDownloadInfo[] infos = dbHelper.queryByCondition(builder);
					if (!CollectionUtils.isEmpty(infos)) {
						for (OCSDownloadInfo item : infos) {
							item.setDownloadStatus(lessonInfo.getStatus());
							item.setErrorCode(lessonInfo.getErrorCode());
							item.setHttpStatus(lessonInfo.getHttpStatus());
							item.setDownloadedSize(lessonInfo.getDownloadedBytes());
							item.setFileSize(lessonInfo.getTotalBytes());

							notifyStatusChanged(item);
						}
						dbHelper.updateInfos(infos);
						return infos;
					}
					return null;
				};

				@Override
				protected void onPostExecuteForeground(OCSDownloadInfo[] lessonInfo) {
					onStatusUpdated(lessonInfo);
				}

				/**
				 * pick the task of the current or the default user and continue by its status
				 *
				 * @param lessonInfo tasks queried from local db
				 */
				protected void onStatusUpdated(OCSDownloadInfo[] lessonInfo) {
					// Only a row owned by the current user or the default user continues.
					OCSDownloadInfo info = findMatchingInfo(lessonInfo);

					if (null != info) {
						int status = info.getDownloadStatus();

						// For 197, a plain task has its downloaded size set to its file size and
						// goes on to unpacking. A sliced task needs no unpacking, so it is set to
						// 305 at once. Any other status above 190 is only announced.
						if (status == 197) {
							if (!isSlicedTask(info)) {
								Logger.d(TAG, "onUpdateStatusComplete:" + info.getLessonName());
								info.setDownloadedSize(info.getFileSize());
								prepareDownload(info);
							} else {
								updateStatus(info, 305, 0);
							}
						} else if (status > 190) {
							notifyChanged(info);
						}
					}
				};

			});
		}
	};

	/**
	 * Returns the first row whose user is the current user or the default user. Returns null for
	 * empty input or when currentUserId is empty.
	 */
	private OCSDownloadInfo findMatchingInfo(OCSDownloadInfo[] infos) {
		if (CollectionUtils.isEmpty(infos)) {
			return null;
		}

		for (OCSDownloadInfo info : infos) {
			if (!TextUtils.isEmpty(currentUserId)) {
				if (currentUserId.equals(info.getUserId()) || defaultUserId.equals
						(info.getUserId())) {
					return info;
				}
			}
		}
		return null;
	}

	/**
	 * unzip the downloaded package and start decoding
	 *
	 * @param info
	 */
	private void prepareDownload(final OCSDownloadInfo info) {
		// Runs only for a task not already at 301 that is fully downloaded or has a status of 197
		// or above. Any other task is dropped from the queue so the next task can be scheduled.
		if (info.getDownloadStatus() != 301 && (info.getDownloadedSize() >=
				info.getFileSize() || info.getDownloadStatus() >= 197)) {
			TaskScheduler.execute(new Runnable() {
				@Override
				public void run() {
					// 301 is written before any check, so listeners see the unpack as started.
					// Each failure below ends in 303 with its own error code: 8, 11 or 9.
					updateStatus(info, 301, 0);
					// Free space of the folder that holds the package, and the size its entries
					// take once unpacked.
					long totalSize = StorageUtils2.getFreeSpace(FileUtils2.getParentDirectory(info.getFilePath()));
					long fileSize = ZipUtils.getZipUncompressedSize(info.getFilePath());
					if (!StorageUtils2.isExternalStorageMounted()) {
						updateStatus(info, 303, 8);
					} else if (fileSize <= 0) {
						updateStatus(info, 303, 11);
					} else if ((totalSize - fileSize * 2) <= 0) {
						updateStatus(info, 303, 9);
					} else {
						String filePath = info.getFilePath();
						String fileDir = FileUtils2.getParentDirectory(filePath);
						try {
							// Unpacks next to the package. 302 marks the unpack as done, and
							// decoding is posted to the handler so that decodeTask's status check
							// sees 302.
							ZipUtils.unzipFile(filePath, fileDir);
							updateStatus(info, 302, 0);
							handler.post(new Runnable() {
								@Override
								public void run() {
									decodeTask(info);
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
							// Any exception while unpacking, even after part of the archive was
							// written, is recorded as 303 with error 11.
							updateStatus(info, 303, 11);
						}
					}
				}
			});

		} else {
			// Removing the task also calls scheduleTasks, which starts the next queued task.
			removeFromQueue(info.getRowId());
		}
	}

	/**
	 * update task status to waiting download status
	 *
	 * @param info
	 */
	private void startDownload(final OCSDownloadInfo info) {
		// Status 300 makes scheduleTasks route the task to prepareDownload once it reaches the
		// head of the queue.
		TaskScheduler.execute(new Runnable() {
			@Override
			public void run() {
				updateStatus(info, 300, 0);

				enqueueLocked(info);
			}
		});

	}

	/**
	 * check and decode course
	 *
	 * @param info
	 */
	private void decodeTask(final OCSDownloadInfo info) {
		// Runs for status 302 and above, except 304. 304 is written at the start of every decode
		// run, so a task already at 304 is skipped. Tasks that do not qualify are dropped from the
		// queue.
		if (info.getDownloadStatus() != 304 && info.getDownloadStatus() >= 302) {

			TaskScheduler.execute(new Runnable() {
				@Override
				public void run() {
					// 304 is written first, so a second call skips this task. Lesson version 5
					// needs no local decode and finishes at 305.
					updateStatus(info, 304, 0);
					if (info.getLessonVersion() == 5) {
						updateStatus(info, 305, 0);
					} else {
						// A non-zero permission code ends the task at 306, with that code as the
						// error.
						int code = TrunkFileUtils.checkPermission(AppContextHolder2.getInstance().getApplication(),
								info
										.getLessonId(), currentUserId, userSign);
						Logger.i(TAG, "code:" + code);
						if (code != 0) {
							updateStatus(info, 306, code);
						} else {
							// If index.dat is present, it still has to be decoded. If only
							// index.hjmp3 is present, the lesson was decoded before. If neither is
							// present, the task gets 306 with error 12.
							File decodeIndex = new File(FileUtils2.getParentDirectory(info.getFilePath()), INDEX_DAT_FILE_NAME);
							File contentIndex = new File(FileUtils2.getParentDirectory(info.getFilePath()), INDEX_HJMP3_FILE_NAME);
							if (decodeIndex.exists()) {
								int decodeResult = decodeCourseware(AppContextHolder2.getInstance().getApplication()
										.getApplicationContext(), currentUserId, userSign, decodeIndex, contentIndex, info);
								if (decodeResult == 0) {
									updateStatus(info, 305, 0);
								} else {
									// decode failed
									info.setDownloadStatus(306);
									updateStatus(info, 306, decodeResult);
								}
							} else if (contentIndex.exists()) {
								updateStatus(info, 305, 0);
							} else {
								updateStatus(info, 306, 12);
							}
						}
					}
				}
			});
		} else {
			removeFromQueue(info.getRowId());
		}
	}

	/**
	 * decode course file
	 *
	 * @param context
	 * @param userId
	 * @param userSign
	 * @param decodeIndex
	 * @param contentIndex
	 * @param info
	 * @return
	 */
	private int decodeCourseware(Context context, String userId, String userSign, File decodeIndex, File contentIndex,
								 OCSDownloadInfo info) {
		// 12 is returned whenever the encoded index or the task is missing, and whenever decoding
		// throws.
		int decodeCode = 12;
		if (decodeIndex != null && decodeIndex.exists() && info != null) {
			HJFile file = HJFile.getInstance();
			// The user's trunk file name is used both to validate the lesson id and to decode. The
			// user id must parse as an int here.
			String validFileName = TrunkFileUtils.getTrunkFile(userId);
			// Decoding runs only when the lesson id passes validation; a non-zero validation code
			// is returned unchanged.
			decodeCode = file.validateLessonId(validFileName, Integer.parseInt(userId), (int) info.getLessonId());
			if (decodeCode == 0) {
				try {
					String lessonId = ConvertUtils.formatId(info.getLessonId());
					decodeCode = file.decode(context, lessonId, userId, userSign, decodeIndex.getPath(),
							contentIndex
									.getPath
											(), validFileName, isIndexIncomplete(info));

					// index.dat is removed only when decoding returned 0 and index.hjmp3 exists. A
					// later decodeTask call then takes the index.hjmp3-only branch.
					if (decodeCode == 0 && contentIndex.exists()) {
						decodeIndex.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
					decodeCode = 12;
				}
			}
		} else {
			decodeCode = 12;
		}
		return decodeCode;
	}

	/**
	 * update task status to stopped and enqueue it
	 *
	 * @param info
	 */
	private void markStopped(final OCSDownloadInfo info) {
		// 307 makes scheduleTasks route the task to decodeTask once it reaches the head of the
		// queue.
		TaskScheduler.execute(new Runnable() {
			@Override
			public void run() {
				updateStatus(info, 307, 0);
				enqueueLocked(info);
			}
		});
	}

	/**
	 * Writes only status, error code and HTTP status for the row id, not sizes or paths. It then
	 * notifies, which may also free the task's queue slot.
	 */
	private void updateStatus(OCSDownloadInfo info, int status, int errorCode) {
		info.setDownloadStatus(status);
		info.setErrorCode(errorCode);

		ContentValues cv = new ContentValues();
		cv.put("_id", info.getRowId());
		cv.put("download_status", info.getDownloadStatus());
		cv.put("error_code", info.getErrorCode());
		cv.put("http_status", info.getHttpStatus());
		dbHelper.updateValues(cv);
		notifyChanged(info);
	}

	@Override
	protected void notifyChanged(OCSDownloadInfo info) {
		// Statuses above 197 or below 1 are also reported to analytics. Afterwards the task leaves
		// the queue if its status ends its turn.
		super.notifyChanged(info);
		if (info.getDownloadStatus() > 197 || info.getDownloadStatus() < 1) {
			notifyStatusChanged(info);
		}
		maybeRemoveFromQueue(info);
	}

	private void maybeRemoveFromQueue(OCSDownloadInfo info) {
		// 193, 306, 303, 305 and 196 end a task's turn: it is removed from both queues and the
		// next task is scheduled. Every other status keeps its slot.
		if (info.getDownloadStatus() == 193 || info.getDownloadStatus() == 306
				|| info.getDownloadStatus() == 303 || info
				.getDownloadStatus() == 305 || info
				.getDownloadStatus() == 196) {
			removeFromQueue(info.getRowId());
		}
	}

	/**
	 * notify status changed
	 *
	 * @param info
	 */
	private void notifyStatusChanged(OCSDownloadInfo info) {
		// Sends one analytics event per status change. For 196 it also resolves the download host
		// and adds its IP and host name to a separate error event.
		try {
			Logger.d(TAG, "---------notifyUpdateStatus:" + info.getDownloadStatus());
			AnalyticsTracker.trackStatusChange(info);

			long lessonId = info.getLessonId();
			String lessonName = info.getLessonName();
			String classId = String.valueOf(info.getClassId());
			int downloadStatus = info.getDownloadStatus();
			String errorCode = String.valueOf(info.getErrorCode());
			String downloadSize = String.valueOf(info.getDownloadedSize());
			String sliceFlag = String.valueOf(info.isSliceDownload() ? 1 : 0);

			AnalyticsTracker.trackDownloadEvent("ocs_download", lessonId, lessonName, classId, String.valueOf
					(downloadStatus), errorCode, downloadSize, sliceFlag);

			if (downloadStatus == 196) {
				String ip = "";
				String hostname = "";
				try {
					String url = info.getDownloadUrl();
					// The URL is built through UrlConnectionAspect with a join point made from
					// downloadUrlPoint. A malformed URL or a failed lookup leaves ip and hostname
					// empty, and the error event is still sent.
					JoinPoint point = Factory.makeJP(downloadUrlPoint, this, null, url);
					final InetAddress address = InetAddress.getByName(UrlConnectionAspect.getInstance().pointcutUrlContextSpec
							(new DownloadUrlClosure(new Object[]{this, url, point}).linkClosureAndJoinPoint(4096), url).getHost());
					if (null != address) {
						ip = address.getHostAddress();
						hostname = address.getHostName();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The errorcode part holds getDownloadStatus(), so it is 196 in this branch.
				String info_error = new StringBuilder().append("url: ").append(info.getDownloadUrl()).append(" ,hostname: ")
						.append(hostname).append(" ,downloadsize: ").append(info.getDownloadedSize())
						.append(" ,httpcode: ").append(info.getHttpStatus()).append(" ,errorcode: ").append(info
						.getDownloadStatus()).toString();
				AnalyticsTracker.trackErrorEvent("ocs_download_error", new String[]{"lessonId", "ip", "errorInfo"},
						new String[]{String.valueOf(lessonId), ip, info_error});
			}
		} catch (Throwable thrown) {
			// Any throwable is passed on unchanged, as an unchecked throw, through rethrow.
			throw rethrow(thrown);
		}
	}

	/**
	 * change user to download
	 *
	 * @param userId
	 * @param userSign
	 */
	public void changeUser(String userId, String userSign) {
		Log.d(TAG, "change user -- userId=" + userId);
		// The same user id and sign make this call a no-op.
		if (currentUserId.equals(userId) && this.userSign.equals(userSign)) {
			return;
		}

		final String oldUserId = currentUserId;

		final String oldUserSign = this.userSign;

		// Null arguments fall back to the default user and an empty sign.
		currentUserId = userId == null ? defaultUserId : userId;
		this.userSign = userSign == null ? "" : userSign;

		// The queues are emptied at once. The old user's rows are paused in the background by
		// pauseMatching below, using the id captured before the switch.
		clearQueue();

		/** pause the old user's tasks, then merge the default user's tasks **/
		pauseMatching(DownloadDbQueries.selectorByUser(oldUserId), new ResultCallback5<OCSDownloadInfo[]>() {

			@Override
			public void onResult(OCSDownloadInfo[] result) {
				// Merging runs after the pause, on the same background thread, and only when the
				// new user is not the default user.
				boolean isDefaultUserId = defaultUserId.equals(currentUserId);
				/** not default user, so we must update tasks **/
				if (!isDefaultUserId) {
					final QueryBuilder2 cb1 = new QueryBuilder2().where(new QueryBuilder().whereString(
							"user_id",
							SqlArgs.equalOperator(), defaultUserId));
					OCSDownloadInfo[] oldTasks = dbHelper.queryByCondition(cb1);
					if (!CollectionUtils.isEmpty(oldTasks)) {
						/** merge task **/
						QueryBuilder2 whereBuilder = new QueryBuilder2().where(new QueryBuilder()
								.whereString("user_id", SqlArgs.equalOperator(), currentUserId));
						OCSDownloadInfo[] taskData = dbHelper.queryByCondition(whereBuilder);
						// If the new user has a row for the same class and lesson as a
						// default-user row, the default row's progress and file data are copied
						// into it when it has no download id yet. The default row is then deleted
						// in either case. If there is no such row, the default row is reassigned
						// to the new user.
						for (OCSDownloadInfo task : oldTasks) {
							OCSDownloadInfo match = findSameLesson(task.getClassId(), task.getLessonId(), taskData);
							if (null != match) {
								if (match.getDownloadId() <= 0) {
									copyFields(task, match);
									dbHelper.updateInfo(match);// update target
								}
								dbHelper.deleteById(task.getRowId());
							} else {
								task.setUserId(currentUserId);
								dbHelper.updateInfo(task);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Copies progress, status, times, download id, path and URL. The row id, user, class and
	 * lesson of target stay as they were. A null on either side does nothing.
	 */
	private void copyFields(OCSDownloadInfo src, OCSDownloadInfo target) {
		if (null == src || null == target) {
			return;
		}

		target.setDownloadedSize(src.getDownloadedSize());
		target.setFileSize(src.getFileSize());
		target.setModifyTime(src.getModifyTime());
		target.setErrorCode(src.getErrorCode());
		target.setHttpStatus(src.getHttpStatus());
		target.setAddTime(src.getAddTime());
		target.setDownloadStatus(src.getDownloadStatus());

		/** slice data **/
		target.setDownloadId(src.getDownloadId());
		target.setFilePath(src.getFilePath());
		target.setDownloadUrl(src.getDownloadUrl());
	}

	/**
	 * Returns the first row with both the same class id and the same lesson id, or null.
	 */
	private OCSDownloadInfo findSameLesson(long classId, long lessonId, OCSDownloadInfo[] infos) {
		if (CollectionUtils.isEmpty(infos)) {
			return null;
		}

		for (OCSDownloadInfo task : infos) {
			if (classId == task.getClassId() && lessonId == task.getLessonId()) {
				return task;
			}
		}

		return null;
	}

	/**
	 * resume the current user's tasks smartly
	 */
	@Override
	public void refreshStopState() {
		// Passes each resumable row of the current user through resumeSmartly, on the executor.
		TaskExecutor.execute(new Runnable() {

			@Override
			public void run() {
				OCSDownloadInfo[] all = DownloadDbQueries.queryUserResumable(dbHelper, currentUserId);
				if (!CollectionUtils.isEmpty(all)) {
					for (OCSDownloadInfo task : all) {
						resumeSmartly(task);
					}
				}
			}
		});

	}

	/**
	 * remove the given tasks from the queues
	 *
	 * @param infos
	 */
	private void removeTasks(final OCSDownloadInfo[] infos) {
		// Null input is ignored. Under queueLock, each task's row id is removed from the waiting
		// list (first match from the end) and from the running map. One scheduleTasks call
		// follows.
		if (null == infos) {
			return;
		}
		Logger.i(TAG, "removeTask start");

		synchronized (queueLock) {
			for (OCSDownloadInfo item : infos) {
				/** remove in task wait for download **/
				for (int i = taskQueue.size() - 1; i >= 0; i--) {
					if (taskQueue.get(i).getRowId() == item.getRowId()) {
						Logger.i(TAG, "ocsdownloadinfo id:" + item.getRowId());
						taskQueue.remove(i);
						break;
					}
				}

				/** remove in task download running **/
				runningTasks.remove(item.getRowId());
			}

			Logger.d(TAG, "removeTask end:" + runningTasks.size());
			/** add first waiting task to download task quee **/
			scheduleTasks();
		}
	}

	/**
	 * remove a task from the queues by row id
	 *
	 * @param id
	 */
	private void removeFromQueue(long id) {
		// Removes one row id from both structures under queueLock and schedules the next task. An
		// unknown id only triggers scheduling.
		synchronized (queueLock) {
			for (int i = taskQueue.size() - 1; i >= 0; i--) {
				if (taskQueue.get(i).getRowId() == id) {
					taskQueue.remove(i);
					break;
				}
			}
			runningTasks.remove(id);
			scheduleTasks();
		}
	}

	/**
	 * clear tasks queue
	 */
	private void clearQueue() {
		// Empties both structures without scheduling and without touching the slice downloader.
		synchronized (queueLock) {
			taskQueue.clear();
			runningTasks.clear();
		}
	}

	/**
	 * find task index by row id
	 *
	 * @param id
	 * @return
	 */
	private int findTaskIndex(long id) {
		// Linear scan from the front; returns -1 when the id is absent. Callers in this class hold
		// queueLock.
		if (!taskQueue.isEmpty()) {
			int size = taskQueue.size();
			for (int i = 0; i < size; i++) {
				if (taskQueue.get(i).getRowId() == id) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * find task index by OCSDownloadInfo
	 *
	 * @param item
	 * @return
	 */
	private int indexOfTask(OCSDownloadInfo item) {
		if (null == item) {
			return -1;
		}

		return findTaskIndex(item.getRowId());
	}

	/**
	 * add a task to the waiting queue and schedule
	 *
	 * @param info
	 */
	private void enqueueLocked(OCSDownloadInfo info) {
		// Null is ignored. A task already waiting under the same row id is not added twice, but
		// scheduling runs either way.
		if (null == info) {
			return;
		}

		synchronized (queueLock) {
			int index = indexOfTask(info);
			if (index == -1) {
				taskQueue.add(info);
			}
			scheduleTasks();
		}
	}

	/**
	 * deal background downloading tasks
	 */
	private void scheduleTasks() {
		// Callers hold queueLock. With a free slot, the head of taskQueue is marked running and
		// routed on the handler by its status. With no free slot, the slice group keyed by the
		// last waiting task's row id is resumed.
		Logger.d(TAG, "scheduleTask:" + runningTasks.size() + "::" + taskQueue.size());
		if (taskQueue.isEmpty()) {
			return;
		}

		// Because maxConcurrentTasks is 1, a free slot means nothing is running. The head is not
		// taken out of taskQueue here.
		if (runningTasks.size() < maxConcurrentTasks) {
			final OCSDownloadInfo head = taskQueue.get(0);
			runningTasks.put(head.getRowId(), head);

			handler.post(new Runnable() {
				@Override
				public void run() {
					// 197, 303 and 300 go to unpacking, and 306 and 307 go to decoding. A task
					// with no download id and no bytes starts its download only when the network
					// level reaches minRequiredLevel.
					if (head.getDownloadStatus() == 197
							|| head.getDownloadStatus() == 303
							|| head.getDownloadStatus() == 300) {
						prepareDownload(head);
					} else if (head.getDownloadStatus() == 306 || head
							.getDownloadStatus
									() == 307) {
						decodeTask(head);
					} else if (head.getDownloadId() <= 0 && head.getDownloadedSize()
							<= 0) {
						if (NetworkUtils.getNetworkLevel(AppContextHolder2.getInstance()
								.getApplication()) >= minRequiredLevel) {
							startDownloadTask(head);
						}
					} else {
						// A full plain download goes to unpacking, a full sliced one is left as it
						// is, and anything else resumes through processResumeEvent. Example: a
						// task with a download id but file size 0 fails the size > 0 test and
						// resumes.
						if (head.getDownloadedSize() == head.getFileSize() && head.getFileSize() > 0) {
							if (!isSlicedTask(head)) {
								prepareDownload(head);
							}
						} else {
							processResumeEvent(head);
						}
					}
				}
			});
		} else {
			SliceDownloadManager.getInstance().resumeGroup(taskQueue.get(taskQueue.size() - 1).getRowId());
		}
	}

	/**
	 * update domain tasks by id
	 *
	 * @param target
	 * 		target
	 * @param info
	 * 		source
	 */
	@Deprecated
	private void updateFromInfo(final OCSDownloadInfo target, final OCSDownloadInfo info) {
		// Copies the download fields from another task, resets add and modify times to now and
		// saves. On the foreground it then notifies and routes the task by status.
		target.setDownloadId(info.getDownloadId());
		target.setDownloadStatus(info.getDownloadStatus());
		target.setDownloadedSize(info.getDownloadedSize());
		target.setDownloadUrl(info.getDownloadUrl());
		target.setFileSize(info.getFileSize());
		target.setFilePath(info.getFilePath());

		target.setAddTime(System.currentTimeMillis());

		target.setErrorCode(info.getErrorCode());
		target.setHttpStatus(info.getHttpStatus());
		target.setModifyTime(System.currentTimeMillis());

		updateInfos(new CompletionCallback() {

			@Override
			public boolean onComplete() {

				notifyChanged(target);

				dispatchByStatus(target);
				return true;
			}
		}, target);
	}

	private void updateFromDownloadInfo(final OCSDownloadInfo lessonInfo, final DownloadInfo info) {
		// plusInfo2 becomes the download id, the task id becomes the file path and the task URL
		// becomes the download URL. Add and modify times are reset to now.
		lessonInfo.setDownloadId(info.getPlusInfo2());
		lessonInfo.setDownloadStatus(info.getStatus());
		lessonInfo.setDownloadedSize(info.getDownloadedBytes());
		lessonInfo.setDownloadUrl(info.getTaskUrl());
		lessonInfo.setFileSize(info.getTotalBytes());
		lessonInfo.setFilePath(info.getTaskId());

		lessonInfo.setAddTime(System.currentTimeMillis());

		lessonInfo.setErrorCode(info.getErrorCode());
		lessonInfo.setHttpStatus(info.getHttpStatus());
		lessonInfo.setModifyTime(System.currentTimeMillis());

		// After the save, listeners are told and the task is routed by its new status.
		updateInfos(new CompletionCallback() {

			@Override
			public boolean onComplete() {

				notifyChanged(lessonInfo);

				dispatchByStatus(lessonInfo);
				return true;
			}
		}, lessonInfo);
	}

	private void dispatchByStatus(final OCSDownloadInfo info) {
		// Same routing as scheduleTasks, except that 305 is left alone and a full download goes to
		// unpacking whether sliced or not.
		if (info.getDownloadStatus() == 197
				|| info.getDownloadStatus() == 303
				|| info.getDownloadStatus() == 300) {
			prepareDownload(info);
		} else if (info.getDownloadStatus() == 306 || info.getDownloadStatus
				() == 307) {
			decodeTask(info);
		} else {
			if (info.getDownloadStatus() != 305) {
				if (info.getDownloadedSize() == info.getFileSize() && info.getFileSize() > 0) {
					prepareDownload(info);
				} else {
					processResumeEvent(info);
				}
			}
		}
	}

	@Deprecated
	public void updateInfos(final CompletionCallback callback, final OCSDownloadInfo... items) {

		// Null or empty input does nothing, and the callback is not called.
		if (null == items || items.length == 0) {
			return;
		}

		// The save runs in the background. The callback runs afterwards on the foreground, and its
		// return value is ignored.
		TaskExecutor.runLegacyTask(new TaskExecutor.LegacyTask<Object, Object>(null) {

			@Override
			protected Object onDoInBackground(Object params) {

				dbHelper.updateInfos(items);
				return null;
			}

			@Override
			protected void onPostExecuteForeground(Object result) {
				if (null != callback) {
					callback.onComplete();
				}
			}

		});
	}

	/**
	 * Background write of a file path for the given ids through DownloadDbQueries.updateFilePath;
	 * nothing is reported back.
	 */
	public void updateFilePath(final long groupId, final long infoId, final String filePath) {
		TaskExecutor.runLegacyTask(new TaskExecutor.LegacyTask<Object, Object>(null) {

			@Override
			protected Object onDoInBackground(Object params) {

				DownloadDbQueries.updateFilePath(dbHelper, groupId, infoId, filePath);
				return null;
			}

			@Override
			protected void onPostExecuteForeground(Object result) {

			}
		});
	}

	@Deprecated
	public void updateLessonFields(final long classId, final long infoId, final String field) {
		// Passes the values to DownloadDbQueries.updateExtra in the background; nothing is
		// reported back.
		TaskExecutor.runLegacyTask(new TaskExecutor.LegacyTask<Object, Object>(null) {

			@Override
			protected Object onDoInBackground(Object params) {

				DownloadDbQueries.updateExtra(dbHelper, classId, infoId, field);
				return null;
			}

			@Override
			protected void onPostExecuteForeground(Object result) {

			}
		});
	}

	@Deprecated
	public void updateLessonPath(final long lessonId, final long lessonId2, final String path) {
		// Passes the values to DownloadDbQueries.updateUserSign in the background; nothing is
		// reported back.
		TaskExecutor.runLegacyTask(new TaskExecutor.LegacyTask<Object, Object>(null) {

			@Override
			protected Object onDoInBackground(Object params) {

				DownloadDbQueries.updateUserSign(dbHelper, lessonId, lessonId2, path);
				return null;
			}

			@Override
			protected void onPostExecuteForeground(Object result) {

			}
		});
	}

	private String buildKey(long id, long classId, long lessonId) {
		// Joins the three ids with underscores: 0, 12 and 345 give 0_12_345. With a fixed first
		// id, the key identifies a class and lesson pair.
		return id + "_" + classId + "_" + lessonId;
	}

	/**
	 * Read from the download_store_dir preference before the constructor body runs. An empty value
	 * makes the constructor pick the default store folder.
	 */
	private String downloadStoreDir = PreferenceHelper.getInstance(AppContextHolder2.getInstance().getContext())
			.getString
					("download_store_dir", "");

	public String buildDownloadPath(String userId, OCSDownloadInfo info) {

		StringBuilder pathBuilder;
		// A task with no stored path gets the store dir, then the user id in MODE_TWO, then class
		// id and lesson id folders. Example in MODE_ONE: store dir /store, class 12 and lesson 345
		// give /store/12/345/.
		if (TextUtils.isEmpty(info.getFilePath())) {
			pathBuilder = new StringBuilder(downloadStoreDir);
			if (storePathMode == MODE_TWO) {
				pathBuilder.append(userId).append("/");
			}
			pathBuilder.append("/");
			pathBuilder.append(info.getClassId()).append("/");
			pathBuilder.append(info.getLessonId()).append("/");
		} else {
			pathBuilder = new StringBuilder(info.getFilePath());
		}

		// A plain task appends the file name taken from its URL, so /store/12/345/ becomes
		// /store/12/345/pkg.zip. A sliced task keeps the folder path, and resolveSlicePath places
		// each slice under it.
		if (!isSlicedTask(info)) {
			pathBuilder.append(StringUtils2.getFileNameFromUrl(info.getDownloadUrl()));
		}

		String path = pathBuilder.toString();
		// Parent folders are created under the class lock, so parallel callers do not race on the
		// same directories. java.io.File drops a trailing separator, so for a folder path the
		// parent is one level up.
		File parentFile = new File(path).getParentFile();
		if (parentFile != null) {
			synchronized (OCSDownloadManager2.class) {
				FileUtils2.makeDirectory(parentFile);
			}
		}

		return path;
	}

	/**
	 * A null callback is skipped; otherwise the result is delivered on the handler's thread.
	 */
	private void notifyListener(final DownloadStatusCallback<OCSDownloadInfo> log,
								final int status,
								final OCSDownloadInfo[]
										lessonInfo) {
		if (null != log) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					log.onResult(status, lessonInfo);
				}
			});
		}
	}

	/**
	 * check download status when download course and get download url
	 *
	 * @param item
	 * @return
	 */
	private boolean verifyAndDecrypt(final OCSDownloadInfo item) {
		// Only lesson version 5 is checked against the server; other versions return true with
		// nothing changed.
		if (item.getLessonVersion() == 5) {
			try {
				/** avoid error clear first **/
				OCSDecrypter.getInstance().clearCache(item.getUserId(), item.getLessonId());

				// A missing sign is fetched from userInfoProvider and stored on the item. No
				// provider, or an empty sign, fails the check.
				if (TextUtils.isEmpty(item.getUserSign())) {
					String userSign = null;
					if (null != AppContextHolder2.getInstance().userInfoProvider) {
						userSign = AppContextHolder2.getInstance().userInfoProvider.getUserSign(item.getUserId(), item.getTenantId(), item
								.getLessonId());
					}
					if (TextUtils.isEmpty(userSign)) {
						Logger.d(TAG, "get  user sign  failed:" + item.getLessonId());
						return false;
					} else {
						item.setUserSign(userSign);
					}
				}

				// -994 triggers exactly one more load; only 0 and -995 are accepted.
				OCSDecryptData data = OCSDecrypter.getInstance().loadCourseware(item.getUserId(), item.getLessonId(), item.getUserSign(), item
						.getTenantId());
				/** retry **/
				if (null != data && data.status == -994) {
					data = OCSDecrypter.getInstance().loadCourseware(item.getUserId(), item.getLessonId(), item.getUserSign(), item
							.getTenantId());
				}
				if (null != data && (data.status == 0 || data.status == -995)) {
					CoursewareModel coursewareModel = data.data;
					if (null == coursewareModel) {
						Logger.d(TAG, "CoursewareModel is null:" + item.getLessonId());
						return false;
					} else {

						// A sliced task uses the first resource URI. With no resources it becomes
						// a plain task and keeps offlineUrl.
						String downloadUrl = coursewareModel.offlineUrl;

						if (isSlicedTask(item)) {
							List<ResourceModel> slices = coursewareModel.resourceUri;
							if (null != slices && slices.size() > 0) {
								downloadUrl = slices.get(0).resourceUri;
							} else {
								item.setIsSliceDownloadFlag(false);
							}
						}

						if (TextUtils.isEmpty(downloadUrl)) {
							Logger.d(TAG, "Download url is null:" + item.getLessonId());
							broadcastLog("下载地址为空");
							return false;
						} else {
							/** prepend the media host to relative urls **/
							if (!UrlChecker.isUrl(downloadUrl)) {
								// A relative URL gets the media host in front, with a separator
								// ensured between host and path.
								final String mediaHost = CdnHostResolver.getHost(HostType.MEDIA);
								downloadUrl = mediaHost + CdnHostResolver.withLeadingSeparator(downloadUrl);
							}

							// The server's courseware name fills the lesson name only when it is
							// empty.
							if (TextUtils.isEmpty(item.getLessonName())) {
								item.setLessonName(coursewareModel.coursewareName);
							}

							item.setDownloadUrl(downloadUrl);
							broadcastLog("鉴权成功");
							return true;
						}
					}
				} else {
					broadcastLog("鉴权失败，error code :" + data.status);
					Logger.d(TAG, "decryptDataVerify failed:" + item.getLessonId());
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * check precondition of download course package
	 *
	 * @param infos
	 * @return
	 */
	private boolean checkDownloadPreconditions(DownloadStatusCallback<OCSDownloadInfo> log,
											   OCSDownloadInfo... infos) {
		// Null or empty input returns false without notifying. No network only reports code 2 and
		// carries on. Unmounted storage (8), low space at the first task's folder (9) and URLs
		// without a valid file name (10) each report and return false.
		if (null != infos && infos.length > 0) {
			if (!NetworkUtils.isNetworkConnected(AppContextHolder2.getInstance().getApplication())) {
				notifyListener(log, 2, infos);
			}

			if (!StorageUtils2.isExternalStorageMounted()) {
				notifyListener(log, 8, infos);
				return false;
			}

			// Only the first task's folder is checked for free space.
			if (StorageUtils2.isPathLowOnSpace(new File(infos[0].getFilePath()).getParent())) {
				notifyListener(log, 9, infos);
				return false;
			}

			// Every task whose URL fails the file-name check is collected and reported in one call
			// with code 10.
			List<OCSDownloadInfo> errorInfos = new ArrayList<OCSDownloadInfo>();
			for (OCSDownloadInfo item : infos) {
				if (!FileNameValidator.isValidFileName(item.getDownloadUrl())) {
					errorInfos.add(item);
				}
			}
			if (!errorInfos.isEmpty()) {
				OCSDownloadInfo[] items = new OCSDownloadInfo[errorInfos.size()];
				errorInfos.toArray(items);
				notifyListener(log, 10, items);
				return false;
			}

			return true;
		}
		return false;
	}

	@Deprecated
	public void querySize(final SizeCallback callback) {
		// Computes the total size of everything under the store folder in the background and hands
		// it to the callback on the foreground.
		TaskScheduler.submitTask(new BackgroundTask(null) {

			@Override
			protected Object onDoInBackground(Object params) {
				return loadSize(params);
			}

			@Override
			protected void onPostExecuteForeground(Object result) {
				deliverSize((Long) result);
			}

			protected Long loadSize(Object params) {
				return FileUtils2.getFolderSize(downloadStoreDir);
			}

			protected void deliverSize(Long result) {
				if (null != callback) {
					callback.onSize(result);
				}
			}

		});
	}

	/**
	 * Receives the folder size in bytes from querySize.
	 */
	public interface SizeCallback {

		public void onSize(long size);
	}

	/**
	 * query tasks priority: userId > defaultUserId
	 *
	 * @param callback
	 */
	@Override
	public void queryDownloading(final ListCallback<OCSDownloadInfo> callback) {
		// Restores task states, loads the current user's downloads, then drops duplicate lessons
		// before calling back with STATUS_ZERO.
		TaskScheduler.submitTask(new BackgroundTask<Object, OCSDownloadInfo[]>(null) {

			@Override
			protected OCSDownloadInfo[] onDoInBackground(Object params) {
				return loadDownloading(params);
			}

			@Override
			protected void onPostExecuteForeground(OCSDownloadInfo[] result) {
				deliverDownloading(result);
			}

			protected OCSDownloadInfo[] loadDownloading(Object params) {
				restoreTasks();

				return DownloadDbQueries.queryUserDownloads(dbHelper, currentUserId);
			}

			protected void deliverDownloading(OCSDownloadInfo[] result) {
				if (null != callback) {
					callback.onResult(STATUS_ZERO, filterDuplicateInfos(result));
				}
			}

		});
	}

	@Override
	public void queryAll(final ListCallback<OCSDownloadInfo> callback) {
		// Same flow as queryDownloading, using the current user's done downloads grouped by
		// lesson.
		TaskScheduler.submitTask(new BackgroundTask<Object, OCSDownloadInfo[]>(null) {

			@Override
			protected OCSDownloadInfo[] onDoInBackground(Object params) {
				return loadAll(params);
			}

			@Override
			protected void onPostExecuteForeground(OCSDownloadInfo[] result) {
				deliverAll(result);
			}

			protected OCSDownloadInfo[] loadAll(Object params) {
				restoreTasks();

				return DownloadDbQueries.queryUserDoneByLesson(dbHelper, currentUserId);
			}

			protected void deliverAll(OCSDownloadInfo[] result) {
				if (null != callback) {
					callback.onResult(STATUS_ZERO, filterDuplicateInfos(result));
				}
			}

		});
	}

	/**
	 * group the result by key and keep, per group, the first item not owned by the default user.
	 *
	 * @param result
	 * @return
	 */
	private OCSDownloadInfo[] filterDuplicateInfos(OCSDownloadInfo[] result) {
		// Groups rows by class and lesson id in first-seen order, using buildKey with id 0. Each
		// group keeps its first row owned by a user other than the default user, or its first row
		// when all belong to the default user. Example: rows for lesson 12/345 owned by the
		// default user and by u1, in that order, give the u1 row.
		Map<String, List<OCSDownloadInfo>> ret = new LinkedHashMap<String, List<OCSDownloadInfo>>();
		for (OCSDownloadInfo item : result) {
			String key = buildKey(STATUS_ZERO, item.getClassId(), item.getLessonId());
			if (ret.containsKey(key)) {
				ret.get(key).add(item);
			} else {
				List<OCSDownloadInfo> list = new ArrayList<OCSDownloadInfo>();
				list.add(item);
				ret.put(key, list);
			}
		}

		/** choose unique key tasks **/
		List<OCSDownloadInfo> tasks = new ArrayList<OCSDownloadInfo>();
		for (List<OCSDownloadInfo> list : ret.values()) {
			/** first item of the group **/
			OCSDownloadInfo defaultUserIdTask = list.get(STATUS_ZERO);
			/** find the first item whose user is not the default user **/
			for (OCSDownloadInfo item : list) {
				if (!defaultUserId.equals(item.getUserId())) {
					defaultUserIdTask = item;
					break;
				}
			}
			tasks.add(defaultUserIdTask);
		}

		OCSDownloadInfo[] arrays = new OCSDownloadInfo[tasks.size()];
		tasks.toArray(arrays);
		return arrays;
	}

	@Override
	@Deprecated
	public void queryByFilter(final QueryBuilder2 condition, final ListCallback<OCSDownloadInfo> callback) {
		// Runs the caller's condition unchanged and removes duplicates like the other queries.
		TaskScheduler.submitTask(new BackgroundTask<QueryBuilder2, OCSDownloadInfo[]>(condition) {

			@Override
			protected OCSDownloadInfo[] onDoInBackground(QueryBuilder2 params) {
				return loadByFilter(params);
			}

			@Override
			protected void onPostExecuteForeground(OCSDownloadInfo[] result) {
				deliverByFilter(result);
			}

			protected OCSDownloadInfo[] loadByFilter(QueryBuilder2 params) {
				restoreTasks();

				return dbHelper.queryByCondition(condition);
			}

			protected void deliverByFilter(OCSDownloadInfo[] result) {
				if (null != callback) {
					callback.onResult(STATUS_ZERO, filterDuplicateInfos(result));
				}
			}

		});
	}

	@Override
	public void deleteById(long id, final OperationCallback<OCSDownloadInfo> callback) {
		// Wraps the single id for deleteByIds.
		deleteByIds(callback, new long[]{id});
	}

	@Deprecated
	public void queryById(final long id, final ListCallback<OCSDownloadInfo> callback) {
		// Loads the rows for this id and the current user after restoring states, with duplicates
		// removed.
		TaskScheduler.submitTask(new BackgroundTask<Object, OCSDownloadInfo[]>(null) {

			@Override
			protected OCSDownloadInfo[] onDoInBackground(Object params) {
				return loadById(params);
			}

			@Override
			protected void onPostExecuteForeground(OCSDownloadInfo[] result) {
				deliverById(result);
			}

			protected OCSDownloadInfo[] loadById(Object params) {
				restoreTasks();

				return DownloadDbQueries.queryDownloadsById(dbHelper, id, currentUserId);
			}

			protected void deliverById(OCSDownloadInfo[] result) {
				if (null != callback) {
					callback.onResult(STATUS_ZERO, filterDuplicateInfos(result));
				}
			}

		});
	}

	public void queryByClassLesson(final long classId, final long lessonId, final ListCallback<OCSDownloadInfo> callback) {
		// Used by the pause, resume and processResumeEvent paths to find a lesson's rows for the
		// current user. The callback runs on the foreground.
		TaskScheduler.submitTask(new BackgroundTask<Object, OCSDownloadInfo[]>(null) {

			@Override
			protected OCSDownloadInfo[] onDoInBackground(Object params) {
				return loadByClassLesson(params);
			}

			@Override
			protected void onPostExecuteForeground(OCSDownloadInfo[] result) {
				deliverByClassLesson(result);
			}

			protected OCSDownloadInfo[] loadByClassLesson(Object params) {
				restoreTasks();

				return DownloadDbQueries.queryLessonDownloads(dbHelper, classId, lessonId, currentUserId);
			}

			protected void deliverByClassLesson(OCSDownloadInfo[] result) {
				if (null != callback) {
					callback.onResult(STATUS_ZERO, filterDuplicateInfos(result));
				}
			}

		});
	}

	@Override
	@Deprecated
	public void queryRecords(final ListCallback<OCSDownloadInfo> callback) {
		// Loads the current user's records after restoring states, with duplicates removed.
		TaskScheduler.submitTask(new BackgroundTask<Object, OCSDownloadInfo[]>(null) {

			@Override
			protected OCSDownloadInfo[] onDoInBackground(Object params) {
				return loadRecords(params);
			}

			@Override
			protected void onPostExecuteForeground(OCSDownloadInfo[] result) {
				deliverRecords(result);
			}

			protected OCSDownloadInfo[] loadRecords(Object params) {
				restoreTasks();

				return DownloadDbQueries.queryUserRecords(dbHelper, currentUserId);
			}

			protected void deliverRecords(OCSDownloadInfo[] result) {
				if (null != callback) {
					callback.onResult(STATUS_ZERO, filterDuplicateInfos(result));
				}
			}

		});
	}

	/**
	 * query tasks by condition without filtering duplicates
	 */
	private void queryWhere(final QueryBuilder2 condition, final ListCallback<OCSDownloadInfo> callback) {
		// Unlike the public queries, the rows reach the callback as loaded, duplicates included.
		TaskScheduler.submitTask(new BackgroundTask<QueryBuilder2, OCSDownloadInfo[]>(condition) {

			@Override
			protected OCSDownloadInfo[] onDoInBackground(QueryBuilder2 params) {
				return loadWhere(params);
			}

			@Override
			protected void onPostExecuteForeground(OCSDownloadInfo[] result) {
				deliverWhere(result);
			}

			protected OCSDownloadInfo[] loadWhere(QueryBuilder2 params) {
				restoreTasks();

				return dbHelper.queryByCondition(condition);
			}

			protected void deliverWhere(OCSDownloadInfo[] result) {
				if (null != callback) {
					callback.onResult(STATUS_ZERO, result);
				}
			}

		});
	}

	@Override
	public void deleteByIds(final OperationCallback<OCSDownloadInfo> callback,
							final long... ids) {
		// Null or no ids do nothing, and the callback is not called.
		if (null == ids || ids.length == 0) {
			return;
		}

		TaskExecutor.submitTask(new BackgroundTask<long[], OCSDownloadInfo[]>(ids) {

			@Override
			protected OCSDownloadInfo[] onDoInBackground(long[] params) {
				return deleteInfos(params);
			}

			@Override
			protected void onPostExecuteForeground(OCSDownloadInfo[] result) {
				reportDeleted(result);
			}

			protected OCSDownloadInfo[] deleteInfos(long[] params) {
				// get database download info
				String[] sliceIds = new String[params.length];
				// Ids are formatted as strings for the IN clause over _id.
				for (int i = 0; i < params.length; i++) {
					sliceIds[i] = ConvertUtils.formatId(params[i]);
				}

				// get delete tasks
				OCSDownloadInfo[] items = dbHelper
						.queryByCondition(new QueryBuilder2().where(
								new QueryBuilder().whereStrings("_id", SqlArgs.inOperator(ids.length),
										sliceIds)));

				// Rows are deleted after being read, so the returned items still describe them.
				dbHelper.deleteByIds(ids);

				for (OCSDownloadInfo item : items) {
					// Only tasks with a download id have slice data. Their slice group is deleted
					// by row id and their files are removed: the package's folder for a plain
					// task, the task path itself for a sliced one.
					if (item.getDownloadId() > 0) {
						SliceDownloadManager.getInstance()
								.deleteGroup(item.getRowId(), new OperationCallback<SliceDownloadInfo>() {

									@Override
									public boolean onResult(int code, SliceDownloadInfo[] result) {
										return true;
									}
								});

						/** delete file task **/
						if (!isSlicedTask(item)) {
							deleteDirectory(new File(item.getFilePath()).getParent());
						} else {
							deleteDirectory(new File(item.getFilePath()).getPath());
						}
					}
				}

				// Deleted tasks leave the queues, which also schedules the next task.
				if (!CollectionUtils.isEmpty(items)) {
					removeTasks(items);
				}

				return items;
			}

			/**
			 * report the deleted tasks
			 * @param result
			 */
			protected void reportDeleted(OCSDownloadInfo[] result) {
				// The callback gets 0 and the deleted rows, or 1 and null when no row matched.
				if (!CollectionUtils.isEmpty(result)) {
					if (null != callback) {
						callback.onResult(0, result);
					}
				} else {
					if (null != callback) {
						callback.onResult(1, null);
					}
				}
			}

		});
	}

	/**
	 * delete a directory in background
	 *
	 * @param path
	 */
	private void deleteDirectory(final String path) {
		// Deletes the folder on a background thread; nothing reports completion.
		TaskScheduler.execute(new Runnable() {
			@Override
			public void run() {
				FileUtils2.deleteFolder(path);
			}
		});
	}

	@Deprecated
	public void deleteByClassLesson(final long classId, final long lessonId, final OperationCallback<OCSDownloadInfo>
			callback) {
		// Each row is deleted separately, so the callback fires once per row. With no rows it
		// fires once with 1 and null.
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				OCSDownloadInfo[] infos = DownloadDbQueries.queryLessonDownloads(dbHelper, classId, lessonId, currentUserId);
				if (infos != null && infos.length != 0) {
					for (OCSDownloadInfo item : infos) {
						deleteById(item.getRowId(), callback);
					}
				} else {
					if (null != callback) {
						callback.onResult(1, null);
					}
				}
			}
		});
	}

	@Override
	public void downloadBatch(final DownloadStatusCallback<OCSDownloadInfo> callback,
							  final OCSDownloadInfo... items) {
		if (null == items || items.length == 0) {
			return;
		}

		// Each item gets the current user and fresh times, then version 5 lessons are verified. A
		// failed check reports 12 for that item alone.
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				int count = items.length;
				List<OCSDownloadInfo> usableCourse = new ArrayList<OCSDownloadInfo>();
				for (int i = 0; i < count; i++) {
					OCSDownloadInfo item = items[i];
					item.setUserId(currentUserId);
					item.setAddTime(System.currentTimeMillis());
					item.setModifyTime(System.currentTimeMillis());

					if (!verifyAndDecrypt(item)) {
						notifyListener(callback, 12, new OCSDownloadInfo[]{item});
					} else {
						// Status is 190 when the network allows starting, otherwise 193.
						item.setFilePath(buildDownloadPath(currentUserId, item));
						item.setDownloadStatus(canStartTasks() ? 190 : 193);
						usableCourse.add(item);
					}
				}

				/** check course **/
				for (OCSDownloadInfo course : usableCourse) {
					// Items that pass the preconditions are inserted, announced, queued when tasks
					// may start, and reported with 0, or with 13 when they may not. The network is
					// checked again at each step, so a change during the loop changes the outcome
					// of the later steps.
					if (checkDownloadPreconditions(callback, course)) {
						OCSDownloadInfo lastOCS = dbHelper.insertInfo(course);
						notifyChanged(lastOCS);

						if (canStartTasks()) {
							enqueueLocked(lastOCS);
						}

						notifyListener(callback, canStartTasks() ? 0 : 13, new OCSDownloadInfo[]{lastOCS});
					}
				}
			}
		});
	}

	@Deprecated
	public void addTaskSimple(String url, long productId, long productVersion, final DownloadStatusCallback<OCSDownloadInfo>
			callback) {
		// Fills the request objects with empty strings and zeros and delegates to createTask with
		// no lock.
		TaskParams ctgp = new TaskParams(productId, "", "");
		RequestOptions2 lrg = new RequestOptions2(productVersion, "", 0);
		createTask(url, ctgp, lrg, 0, callback);
	}

	@Deprecated
	public void addTaskWithFlag(String url, TaskParams ctgp, RequestOptions2 lrg, boolean isLock,
								final DownloadStatusCallback<OCSDownloadInfo> callback) {
		createTask(url, ctgp, lrg, isLock ? 1 : 0, callback);
	}

	@Deprecated
	public void createTask(String url, TaskParams ctgp, RequestOptions2 lrg, int isLock, final DownloadStatusCallback<OCSDownloadInfo>
			callback) {

		// Copies the fields of the two parameter objects onto a new task for the current user and
		// hands it to download.
		OCSDownloadInfo data = new OCSDownloadInfo();

		data.setDownloadUrl(url);

		data.setUserId(currentUserId);
		data.setClassId(ctgp.timeMillis);
		data.setClassName(ctgp.title);
		data.setClassKey(ctgp.path);
		data.setLessonId(lrg.totalLength);
		data.setLessonName(lrg.url);
		data.setLessonIndex(lrg.type);
		data.setLessonVersion(lrg.flag);
		data.setIsLock(isLock);
		long now = System.currentTimeMillis();
		data.setAddTime(now);
		data.setModifyTime(now);

		download(data, callback);
	}

	@Override
	public void download(OCSDownloadInfo info, DownloadStatusCallback<OCSDownloadInfo> callback) {
		// A single task goes through the same path as a batch.
		downloadBatch(callback, info);
	}

	@Override
	public void pause(final long id) {

		// Loads the row in the background and pauses it on the foreground; an unknown id does
		// nothing.
		TaskExecutor.submitTask(new BackgroundTask<Long, OCSDownloadInfo>(id) {

			@Override
			protected OCSDownloadInfo onDoInBackground(Long params) {
				return loadInfo(params);
			}

			@Override
			protected void onPostExecuteForeground(OCSDownloadInfo result) {
				handleLoaded(result);
			}

			protected OCSDownloadInfo loadInfo(Long params) {
				return dbHelper.queryById(id);
			}

			protected void handleLoaded(OCSDownloadInfo result) {
				if (null != result) {
					pauseSmartly(result);
				}
			}

		});
	}

	@Override
	public void resume(final long id) {

		// Loads the row in the background and resumes it on the foreground; an unknown id does
		// nothing.
		TaskExecutor.runLegacyTask(new TaskExecutor.LegacyTask<Long, OCSDownloadInfo>(id) {

			@Override
			protected OCSDownloadInfo onDoInBackground(Long params) {
				return loadInfo(params);
			}

			@Override
			protected void onPostExecuteForeground(OCSDownloadInfo result) {
				handleLoaded(result);
			}

			protected OCSDownloadInfo loadInfo(Long params) {
				return dbHelper.queryById(id);
			}

			protected void handleLoaded(OCSDownloadInfo result) {
				if (null != result) {
					resumeSmartly(result);
				}
			}

		});
	}

	@Deprecated
	public void pauseByClassLesson(long classId, long lessonId) {
		// Pauses every current-user row of the lesson.
		queryByClassLesson(classId, lessonId, new ListCallback<OCSDownloadInfo>() {
			@Override
			public boolean onResult(int code, OCSDownloadInfo[] items) {

				if (items != null && items.length > 0) {
					for (OCSDownloadInfo item : items) {
						pauseSmartly(item);
					}
				}

				return true;
			}
		});
	}

	@Deprecated
	public void resumeByClassLesson(long classId, long lessonId) {
		// Resumes every current-user row of the lesson.
		queryByClassLesson(classId, lessonId, new ListCallback<OCSDownloadInfo>() {
			@Override
			public boolean onResult(int code, OCSDownloadInfo[] items) {

				if (!CollectionUtils.isEmpty(items)) {
					for (OCSDownloadInfo item : items) {
						resumeSmartly(item);
					}
				}

				return true;
			}
		});
	}

	/**
	 * Writes 193 to every row matching the condition. Slice groups of rows that have a download id
	 * are stopped on the handler, and the other rows are announced. All matched rows then leave
	 * the queues. The loaded rows, possibly empty or null, reach the callback on the executor
	 * thread even when nothing matched.
	 */
	private void pauseMatching(final QueryBuilder2 condition,
							   final ResultCallback5 callback) {

		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				OCSDownloadInfo[] items = dbHelper.queryByCondition(condition);
				if(!CollectionUtils.isEmpty(items)) {
					ContentValues cv = new ContentValues();
					// 193 is written for all matching rows in one update before any slice group is
					// stopped.
					cv.put("download_status", 193);
					dbHelper.updateByCondition(cv, condition);

					List<String> downloadIds = new ArrayList<String>();
					for (OCSDownloadInfo item : items) {
						item.setDownloadStatus(193);
						// Rows without a download id have nothing to stop, so they are only
						// announced here. notifyChanged with 193 also removes them from the queue.
						if (item.getDownloadId() > 0) {
							downloadIds.add(ConvertUtils.formatId(item.getDownloadId()));
						} else {
							notifyChanged(item);
						}
						Logger.d(TAG, "pauseEvent ---- " + String
								.format("%d,%s,%s", item.getRowId(), item.getClassName(), item.getLessonName()));
					}

					if (downloadIds.size() > 0) {
						final QueryBuilder2 downloadCondition = DownloadDbQueries.selectorByGroupIds(downloadIds);
						handler.post(new Runnable() {

							@Override
							public void run() {
								SliceDownloadManager.getInstance().stopMatchingGroups(downloadCondition);
							}

						});
					}

					removeTasks(items);
				}

				if (null != callback) {
					callback.onResult(items);
				}
			}
		});
	}

	@Deprecated
	public void enqueueById(final long id) {
		// Loads the row in the background and moves it to the front of the queue.
		TaskExecutor.submitTask(new BackgroundTask<Long, OCSDownloadInfo>(id) {

			@Override
			protected OCSDownloadInfo onDoInBackground(Long params) {
				return loadById(params);
			}

			@Override
			protected void onPostExecuteForeground(OCSDownloadInfo result) {
				enqueueInfo(result);
			}

			protected OCSDownloadInfo loadById(Long params) {
				return dbHelper.queryById(id);
			}

			protected void enqueueInfo(OCSDownloadInfo result) {
				if (null != result) {
					enqueueTask(result);
				}
			}

		});
	}

	private void enqueueTask(OCSDownloadInfo info) {
		// Row ids of 0 or less are ignored. The task is moved to the front, or added there. If a
		// task is running, it is paused, and its removal reschedules with the new head; otherwise
		// scheduling starts now.
		if (info.getRowId() > 0) {
			synchronized (queueLock) {
				int index = findTaskIndex(info.getRowId());

				info = index > -1 ? taskQueue.remove(index) : info;
				taskQueue.add(0, info);

				if (!runningTasks.isEmpty()) {
					Set<Long> onlyOnes = runningTasks.keySet();
					Long[] keys = new Long[onlyOnes.size()];
					onlyOnes.toArray(keys);
					// Only the first running task is paused, which covers every running task while
					// maxConcurrentTasks is 1.
					pauseSmartly(runningTasks.get(keys[0]));
				} else {
					scheduleTasks();
				}
			}
		}
	}

	@Deprecated
	public void enqueueByClassLesson(final long classId, final long lessonId) {
		TaskExecutor.submitTask(new BackgroundTask<Object, OCSDownloadInfo>(null) {

			@Override
			protected OCSDownloadInfo onDoInBackground(Object params) {
				return loadByClassLesson(params);
			}

			@Override
			protected void onPostExecuteForeground(OCSDownloadInfo result) {
				enqueueLoaded(result);
			}

			protected OCSDownloadInfo loadByClassLesson(Object params) {
				// Only the first matching row is moved to the front.
				OCSDownloadInfo[] select = DownloadDbQueries.queryLessonDownloads(dbHelper, classId, lessonId, currentUserId);

				return CollectionUtils.isEmpty(select) ? null : select[0];
			}

			protected void enqueueLoaded(OCSDownloadInfo result) {
				if (result != null) {
					enqueueTask(result);
				}
			}

		});
	}

	public OCSDownloadInfo[] queryByKeys(List<String> keys) {
		// Runs the query on the caller's thread.
		return dbHelper.queryByCondition(DownloadDbQueries.selectorByIds(keys));
	}

	@Deprecated
	public void resumeSmartly(final OCSDownloadInfo info) {
		Logger.i(TAG, "resumeSmartly........");
		// Chooses the resume path from the stored status and the index files in the lesson folder.
		int downloadStatus = info.getDownloadStatus();

		// A 190 task is paused instead of started while another task runs.
		if (downloadStatus == 190 && !runningTasks.isEmpty()) {
			pauseSmartly(info);
		} else if (DownloadStatus.isRunningStatus(downloadStatus)
				&& (info.getDownloadedSize() <= info.getFileSize() || info.getFileSize() == 0)) {
			// A status accepted by DownloadStatus.isRunningStatus, with a consistent size
			// (downloaded not above total, or total 0), is set back to pending and queued.
			AnalyticsTracker.trackResume(info);
			setPendingStatus(info);
		} else if (downloadStatus == 197 && isSlicedTask(info)) {
			// A sliced 197 task needs no unpacking, so it finishes at 305.
			updateStatus(info, 305, 0);
		} else {
			File decodeIndex = new File(FileUtils2.getParentDirectory(info.getFilePath()), INDEX_DAT_FILE_NAME);
			File contentIndex = new File(FileUtils2.getParentDirectory(info.getFilePath()), INDEX_HJMP3_FILE_NAME);
			// A non-paused task whose folder lacks index.dat, or already has index.hjmp3, restarts
			// from unpacking through startDownload if its status is a finished one; otherwise
			// nothing happens. A paused task, or one with index.dat but no index.hjmp3, is set to
			// 307 and decoded.
			if (!DownloadStatus.isPausedStatus(downloadStatus) && (!decodeIndex.exists() || contentIndex.exists())) {
				if (DownloadStatus.isFinishedStatus(downloadStatus)) {
					AnalyticsTracker.trackFinish(info);
					startDownload(info);
				}
			} else {
				AnalyticsTracker.trackRestart(info);
				markStopped(info);
			}
		}
	}

	@Deprecated
	public void pauseSmartly(final OCSDownloadInfo info) {
		Logger.i(TAG, "pauseSmartly........");
		// Runs on the executor.
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// An error-status task is paused through pauseMatching, which writes 193 and stops
				// its slice group.
				if (DownloadStatus.isErrorStatus(info.getDownloadStatus())) {
					QueryBuilder2 condition = DownloadDbQueries.selectorById(ConvertUtils.formatId(info.getRowId()));
					pauseMatching(condition, null);
				} else {
					// Otherwise a queued status becomes 303 and a stopped status becomes 306. The
					// whole row is saved, the task leaves the queue and listeners are told.
					if (DownloadStatus.isQueuedStatus(info.getDownloadStatus())) {
						info.setDownloadStatus(303);
					} else if (DownloadStatus.isStoppedStatus(info.getDownloadStatus())) {
						info.setDownloadStatus(306);
					}
					dbHelper.updateInfo(info);
					removeFromQueue(info.getRowId());
					notifyChanged(info);
				}
			}
		});
	}

	private void setPendingStatus(final OCSDownloadInfo info) {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// Sets 190 with error 0 when tasks may start, otherwise 193; the row is saved
				// before queuing.
				if (null != info) {
					info.setDownloadStatus(canStartTasks() ? 190 : 193);
					info.setErrorCode(0);
					dbHelper.updateInfo(info);
				}

				// This second network check can differ from the first. When tasks may not start,
				// error 2 is set only on the object after the save, so listeners see it but the
				// row does not.
				if (canStartTasks()) {
					enqueueLocked(info);
				} else {
					info.setErrorCode(2);
				}
				notifyChanged(info);
			}
		});
	}

	private void processResumeEvent(final OCSDownloadInfo event) {
		Logger.d(TAG, "processResumeDownloadEvent:" + event.getLessonId());
		// Nothing resumes while the network level is below minRequiredLevel.
		if (NetworkUtils.getNetworkLevel(AppContextHolder2.getInstance().getApplication()) < minRequiredLevel) {
			return;
		}

		// A task without a download id is reloaded by class and lesson, since the stored row may
		// have one by now. The first row then either starts fresh or resumes its slice group.
		if (event.getDownloadId() <= 0) {
			queryByClassLesson(event.getClassId(), event.getLessonId(), new ListCallback<OCSDownloadInfo>() {
				@Override
				public boolean onResult(int code, OCSDownloadInfo[] items) {

					if (CollectionUtils.isEmpty(items)) {
						return true;
					} else if (items[0].getDownloadId() <= 0) {
						startDownloadTask(items[0]);
					} else {
						SliceDownloadManager.getInstance().resumeGroup(items[0].getDownloadId());
						notifyChanged(items[0]);
					}
					return true;
				}
			});
		} else {
			SliceDownloadManager.getInstance().resumeGroup(event.getDownloadId());
			notifyChanged(event);
		}
	}

	private void checkCourseDownloaded(final OCSDownloadInfo lessonInfo, final ResultCallback5<Boolean> callback) {

		// Reports true when any row of any user exists for the task's class and lesson; duplicates
		// are not filtered.
		QueryBuilder2 bcb1 = new QueryBuilder2();
		bcb1.where(new QueryBuilder()
				.whereLong("class_id", SqlArgs.equalOperator(), lessonInfo.getClassId())
				.and()
				.whereLong("lesson_id", SqlArgs.equalOperator(), lessonInfo
						.getLessonId()));

		queryWhere(bcb1, new ListCallback<OCSDownloadInfo>() {
			@Override
			public boolean onResult(int code, OCSDownloadInfo[] items) {

				if (null != callback) {
					callback.onResult(!CollectionUtils.isEmpty(items) && items.length > 0);
				}

				return true;
			}
		});
	}

	/**
	 * add the task's slices to the slice downloader
	 *
	 * @param info
	 */
	private void startDownloadTask(final OCSDownloadInfo info) {
		// Null does nothing.
		if (null == info) {
			return;
		}

		if (isSlicedTask(info)) {
			// A relative slice-list URL is turned into a full element URL through CdnHostResolver
			// before the list is fetched.
			final String downloadUrl = info.getDownloadUrl();
			String sliceUrl = downloadUrl;
			if (!UrlChecker.isUrl(sliceUrl)) {
				sliceUrl = CdnHostResolver.getElementUrl(downloadUrl);
			}

			SliceFileParser.downloadSliceFile(sliceUrl, new SliceFileParser.SliceParseCallback<SliceDownloadInfo>() {
				@Override
				public void onSlicesParsed(List<SliceDownloadInfo> data) {
					// Each slice joins the group keyed by the task's row id and is saved under the
					// task folder at a path derived from its URL.
					final int sliceNum = data.size();
					final long groupId = info.getRowId();
					final String filePath = info.getFilePath();

					final SliceDownloadInfo[] sliceInfos = new SliceDownloadInfo[sliceNum];
					for (int i = 0; i < sliceNum; i++) {
						SliceDownloadInfo sliceInfo = data.get(i);
						sliceInfo.setGroupId(groupId);
						sliceInfo.setFileName(StringUtils2.getFileNameFromUrl(sliceInfo.getDownloadUrl()));
						sliceInfo.setFilePath(resolveSlicePath(sliceInfo, filePath));

						sliceInfos[i] = sliceInfo;
					}

					final DownloadStatusCallback<SliceDownloadInfo> callback = new DownloadStatusCallback<SliceDownloadInfo>() {

						@Override
						public boolean onResult(int code, SliceDownloadInfo[] items) {
							// On success, the group id of the first returned slice, which is the
							// row id, is stored as the download id, and the task is marked 190 in
							// memory and announced. On failure the task is saved with 196 and the
							// code.
							if (code == 0) {
								Log.d(TAG, "All slices onAddFinished ... ");
								TaskExecutor.submitTask(new BackgroundTask<SliceDownloadInfo[], OCSDownloadInfo>(items) {

									@Override
									protected OCSDownloadInfo onDoInBackground(SliceDownloadInfo[] params) {
										return loadGroup(params);
									}

									@Override
									protected void onPostExecuteForeground(OCSDownloadInfo result) {
										markReady(result);
									}

									protected OCSDownloadInfo loadGroup(SliceDownloadInfo[] params) {
										// The row is reloaded before the download id is written. A
										// row deleted in the meantime yields null, and nothing is
										// announced.
										final long bid = params[0].getGroupId();
										OCSDownloadInfo item = dbHelper.queryById(bid);
										if (null == item) {
											return null;
										}

										item.setDownloadId(bid);
										/** update local db **/
										dbHelper.updateInfo(item);

										return item;
									}

									protected void markReady(OCSDownloadInfo result) {
										if (result != null) {
											result.setDownloadStatus(190);
											notifyChanged(result);
										}
									}

								});
							} else {
								info.setDownloadStatus(196);
								info.setErrorCode(code);
								dbHelper.updateInfo(info);
								notifyChanged(info);
							}
							return true;
						}
					};

					SliceDownloadManager.getInstance().addTasks(callback, sliceInfos);
				}
			});
		} else {
			// A plain task is a single slice written straight to the task's file path and grouped
			// by row id.
			final SliceDownloadInfo sliceInfo = new SliceDownloadInfo();
			sliceInfo.setGroupId(info.getRowId());
			sliceInfo.setDownloadUrl(info.getDownloadUrl());
			sliceInfo.setFileName(StringUtils2.getFileNameFromUrl(info.getDownloadUrl()));
			sliceInfo.setFilePath(info.getFilePath());

			SliceDownloadManager.getInstance()
					.addTask(sliceInfo, new DownloadStatusCallback<SliceDownloadInfo>() {
						@Override
						public boolean onResult(int code, SliceDownloadInfo[] items) {
							if (code == 0) {
								Log.d(TAG, "Single slice onAddFinished ... ");
								TaskExecutor.submitTask(new BackgroundTask<SliceDownloadInfo[], OCSDownloadInfo>(items) {

									@Override
									protected OCSDownloadInfo onDoInBackground(SliceDownloadInfo[] params) {
										return loadSingle(params);
									}

									@Override
									protected void onPostExecuteForeground(OCSDownloadInfo result) {
										markSingleReady(result);
									}

									protected OCSDownloadInfo loadSingle(SliceDownloadInfo[] params) {
										for (SliceDownloadInfo item : params) {
											// The download id comes from the returned slice whose
											// group matches the row id.
											if (item.getGroupId() == info.getRowId()) {
												info.setDownloadId(item.getGroupId());
												break;
											}
										}

										dbHelper.updateInfo(info);
										return info;
									}

									protected void markSingleReady(OCSDownloadInfo result) {
										result.setDownloadStatus(190);
										notifyChanged(result);
									}

								});
							} else {
								// On failure, 196 and the code are set and announced but not saved
								// here.
								info.setDownloadStatus(196);
								info.setErrorCode(code);
								notifyChanged(info);
							}
							return true;
						}
					});
		}
	}

	private boolean isSlicedTask(OCSDownloadInfo info) {
		return info.isSliceDownload();
	}

	private String resolveSlicePath(SliceDownloadInfo sliceInfo, String filePath) {
		// Maps a slice URL to a file under the task folder by appending everything after the host
		// and its following slash. Example: task folder /store/12/345/ and a URL whose text after
		// the host is /seg/1.ts give /store/12/345/seg/1.ts.
		try {
			String url = sliceInfo.getDownloadUrl();
			String sliceElementPath = "";
			try {
				final String downloadUrl = sliceInfo.getDownloadUrl();
				// The URL is parsed through UrlConnectionAspect with a join point from
				// sliceUrlPoint. A malformed URL leaves the path empty.
				JoinPoint point = Factory.makeJP(sliceUrlPoint, this, null, downloadUrl);
				final String host = UrlConnectionAspect.getInstance().pointcutUrlContextSpec
						(new SliceUrlClosure(new Object[]{this, downloadUrl, point}).linkClosureAndJoinPoint
								(4096), downloadUrl).getHost();
				sliceElementPath = filePath + url.substring(url.indexOf(host) + host.length() + 1);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			// A path that resolves outside the task folder, for example through .. segments, is
			// discarded, and an empty path is returned.
			if (!TextUtils.isEmpty(sliceElementPath) && !isInsideFolder(filePath, sliceElementPath)) {
				Logger.e(TAG, "slice path outside of task folder: " + url);
				sliceElementPath = "";
			}

			return sliceElementPath;
		} catch (Throwable thrown) {
			// Any throwable is passed on unchanged, as an unchecked throw, through rethrow.
			throw rethrow(thrown);
		}
	}

	private static boolean isInsideFolder(String baseDir, String path) {
		// Compares canonical forms, so .. segments and links are resolved first. The separator
		// added to the base keeps /store/12/345 from matching /store/12/3456. Any IOException
		// counts as outside.
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(prefix);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private void broadcastLog(String log) {

		// Sends nothing unless the debug flag is enabled.
		if (!DebugFlags.isDebugEnabled(AppContextHolder2.getInstance().getContext())) {
			return;
		}

		Intent intent = new Intent();
		// The text travels in the log extra of a broadcast with this action, sent through the
		// application context.
		intent.setAction("com.quavivik.ocs.download.log");
		intent.putExtra("log", log);

		if (AppContextHolder2.getInstance().getContext() != null) {
			AppContextHolder2.getInstance().getContext().getApplicationContext().sendBroadcast(intent);
		}
	}

	private void logError(String params) {
		Log.e(TAG, params);
	}

	public String getDownloadStoreDir() {
		return downloadStoreDir;
	}

	/**
	 * Only toggles file checking in the slice downloader.
	 */
	public void setSliceEnabled(boolean isEnabled) {
		SliceDownloadManager.getInstance().setFileCheckEnabled(isEnabled);
	}

	@Deprecated
	public void setMaxConcurrent(int count) {
		// Values of 0 or less are ignored. The limit applies to the slice downloader, not to
		// maxConcurrentTasks.
		if (count > 0) {
			SliceDownloadManager.getInstance().setMaxConcurrent(count);
		}
	}

	@Deprecated
	public void setStorePathMode(int mode) {
		// Any value other than 1 or 2 becomes 1.
		storePathMode = mode != 1 && mode != 2 ? 1 : mode;
	}

	/**
	 * 暂停或停止对网络环境的要求等级
	 *
	 * @param level
	 */
	public void setRequiredLevel(int level) {
		// Only 1, 2, 0, -1 and 10 are accepted; any other value keeps the old level. The current
		// network is re-checked either way.
		if (level == 1 || level == 2 || level == 0
				|| level == -1 || level == 10) {
			minRequiredLevel = level;
		}

		refreshStateIfNeeded();
	}

	public void setDownloadStoreDir(String downloadStoreDir) {
		// Empty values are ignored.
		if (!TextUtils.isEmpty(downloadStoreDir)) {
			this.downloadStoreDir = downloadStoreDir;
		}
	}

	public void setDefaultUserId(String defaultUserId) {
		// Empty ids are ignored. The field is static, so every instance and filterDuplicateInfos
		// see the change.
		if (!TextUtils.isEmpty(defaultUserId)) {
			OCSDownloadManager2.defaultUserId = defaultUserId;
		}
	}

	@Deprecated
	private long getTotalSpace() {
		return StorageUtils2.getTotalSpace(downloadStoreDir);
	}

	private long getFreeSpace() {
		return StorageUtils2.getFreeSpace(downloadStoreDir);
	}

	@Override
	public void close() {
		// Clears listeners and queues, detaches from the network hub and the slice downloader,
		// closes both the slice downloader and the database, and drops the singleton. The object
		// must not be used afterwards.
		networkListeners.clear();
		dbHelper.close();
		taskQueue.clear();
		runningTasks.clear();
		clearListeners();
		EventReceiverHub.getInstance().removeNetworkListener(networkChangeListener);
		SliceDownloadManager.getInstance().removeListener(progressListener);
		SliceDownloadManager.getInstance().close();

		dbHelper.close();
		dbHelper = null;
		instance = null;
	}

	/**
	 * 暂停当前所有的下载任务，网络不可用或者下载对网络环境的要求不达到时
	 */
	private void stopAllTasks() {
		// Loads the current user's rows for retry and pauses each through pauseSmartly.
		TaskExecutor.submitTask(new BackgroundTask<Void, OCSDownloadInfo[]>(null) {

			@Override
			protected OCSDownloadInfo[] onDoInBackground(Void params) {
				return loadAll(params);
			}

			@Override
			protected void onPostExecuteForeground(OCSDownloadInfo[] result) {
				pauseInfos(result);
			}

			protected OCSDownloadInfo[] loadAll(Void params) {
				return DownloadDbQueries.queryRetryDownloads(dbHelper, currentUserId);
			}

			protected void pauseInfos(OCSDownloadInfo[] result) {
				if (!CollectionUtils.isEmpty(result)) {
					for (OCSDownloadInfo info : result) {
						pauseSmartly(info);
					}
				}
			}

		});
	}

	/**
	 * 将所有的任务暂停
	 */
	@Override
	public void pauseAll() {
		// Loads every current-user download row and pauses each through pauseSmartly.
		TaskExecutor.submitTask(new BackgroundTask<Void, OCSDownloadInfo[]>(null) {

			@Override
			protected OCSDownloadInfo[] onDoInBackground(Void params) {
				return loadAll(params);
			}

			@Override
			protected void onPostExecuteForeground(OCSDownloadInfo[] result) {
				pauseAllInfos(result);
			}

			protected OCSDownloadInfo[] loadAll(Void params) {
				return DownloadDbQueries.queryUserDownloads(dbHelper, currentUserId);
			}

			protected void pauseAllInfos(OCSDownloadInfo[] result) {
				if (!CollectionUtils.isEmpty(result)) {
					for (OCSDownloadInfo info : result) {
						pauseSmartly(info);
					}
				}
			}

		});
	}

	/**
	 * 网络不可用或未达到下载对网络环境的要求时，暂停所有任务
	 */
	private void refreshStateIfNeeded() {
		// Being disconnected, or connected with a level below minRequiredLevel, pauses tasks. A
		// connected network that is strong enough leaves them as they are.
		if (NetworkUtils.isNetworkConnected(AppContextHolder2.getInstance().getApplication())) {
			if (NetworkUtils.getNetworkLevel(AppContextHolder2.getInstance().getApplication()) < minRequiredLevel) {
				stopAllTasks();
			}
		} else {
			stopAllTasks();
		}
	}

	/**
	 * 判定当前网络是否可用，是否达到当前下载任务对网络环境的要求
	 *
	 * @return
	 */
	private boolean canStartTasks() {
		// True only when connected and the network level reaches minRequiredLevel. Several callers
		// evaluate it more than once, so results can differ within one call.
		return NetworkUtils.isNetworkConnected(AppContextHolder2.getInstance().getApplication())
				&& NetworkUtils.getNetworkLevel(AppContextHolder2.getInstance()
				.getApplication()) >= minRequiredLevel;
	}

	/**
	 * Plain URL construction; a string that cannot be parsed throws MalformedURLException.
	 */
	static final URL createDownloadUrl(OCSDownloadManager2 ocsDownloadManager2, String url, JoinPoint joinPoint) throws MalformedURLException {
		return new URL(url);
	}

	/**
	 * Plain URL construction for slice URLs; a string that cannot be parsed throws
	 * MalformedURLException.
	 */
	static final URL createSliceUrl(OCSDownloadManager2 t, String url, JoinPoint joinPoint) throws MalformedURLException {
		return new URL(url);
	}

	/**
	 * Casting to the type parameter lets a checked throwable leave methods that do not declare it.
	 * The RuntimeException return type lets callers write throw rethrow(t).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static {
		// Join points are built before defaultUserId is set, and both happen before any instance
		// exists, so the first instance starts with the default user.
		initJoinPoints();
		defaultUserId = DownloadDbQueries.DEFAULT_USER_ID;
	}

	private static void initJoinPoints() {
		// Each static part describes a call to the URL(String spec) constructor that may throw
		// MalformedURLException. notifyStatusChanged and resolveSlicePath build their join points
		// from these parts.
		Factory ajc$i_factory = new Factory("OCSDownloadManagerOld.java", OCSDownloadManager2.class);
		downloadUrlPoint = ajc$i_factory
				.makeSJP("constructor-call", ajc$i_factory.makeConstructorSig("1", "java.net.URL", "java.lang.String",
						"spec", "java.net.MalformedURLException"), 1729);
		sliceUrlPoint = ajc$i_factory
				.makeSJP("constructor-call", ajc$i_factory.makeConstructorSig("1", "java.net.URL", "java.lang.String",
						"spec", "java.net.MalformedURLException"), 2118);
	}
}
