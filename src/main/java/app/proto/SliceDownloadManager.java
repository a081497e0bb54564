/*
 * Drives downloads of file groups, each split into slice rows, through the shared DownloadManager
 * engine, and keeps slice and group rows in SliceDownloadDBHelper in step with the engine.
 * addTasks inserts the slice rows and a group row. addToQueue puts the group in pendingGroups, and
 * scheduleNext moves it into activeGroups while fewer than maxConcurrent groups are active.
 * startGroup then either resumes slices the engine already knows or lets postAddEvent hand up to
 * five new slices to the engine. Engine callbacks arrive through engineObserver and feed
 * processTaskStatus, which folds each slice status into its group, retries some failures, checks
 * MD5 and either submits more slices or finishes the group. Listener callbacks are always posted
 * to the main thread, and pendingTaskIds tracks the slice URLs in flight for each group id string.
 */
package app.proto;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.quavivik.download.model.DownloadInfo;
import com.quavivik.ocs.slice.download.SliceDownloadDBHelper;
import com.quavivik.ocs.slice.download.model.SliceDownloadInfo;
import com.quavivik.ocs.slice.download.model.SliceGroupInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 切片下载管理类
 * 
 * 提供下载任务管理功能
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class SliceDownloadManager {

	// /////////////////////////////////////////////////
	// 静态成员
	// /////////////////////////////////////////////////
	private static volatile SliceDownloadManager instance;

	// 每组最多同时提交五个分片任务
	private static final int MAX_PENDING_TASKS = 5;
	// 默认并发数
	private static final int DEFAULT_CONCURRENCY = 1;
	private static final String TAG = "SliceDownloadManager";

	// /////////////////////////////////////////////////
	// 私有成员
	// /////////////////////////////////////////////////

	// 最大并发下载任务数
	private int maxConcurrent = DEFAULT_CONCURRENCY;
	// 下载状态回调
	private DownloadListener4 listener;
	// 主线程回调Handler
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	// 等待下载队列
	private List<SliceGroupInfo> pendingGroups = new CopyOnWriteArrayList<SliceGroupInfo>();
	// 正在下载队列
	private ConcurrentHashMap<Long, SliceGroupInfo> activeGroups = new ConcurrentHashMap<Long, SliceGroupInfo>();
	// 已经提交的任务
	private Map<String, CopyOnWriteArrayList<String>> pendingTaskIds = new ConcurrentHashMap<String, CopyOnWriteArrayList<String>>();

	/**
	 * Guards the compound steps on pendingGroups and activeGroups in addToQueue,
	 * removeTaskFromPool and clearPools. Each collection is concurrent by itself, but the
	 * duplicate check, the add and the move from pending to active must happen as one step.
	 */
	private Object lock = new Object();

	// 下载完成后是否校验MD5
	private boolean fileCheckEnabled = false;
	// slice重试次数
	private Map<Long, Integer> retryCounts = new HashMap<Long, Integer>();

	/**
	 * Registered with the engine in the constructor and removed in close. onProgress writes the
	 * slice row on the callback thread itself; the group-level work is handed to TaskExecutor.
	 */
	private DownloadObserver engineObserver = new DownloadObserver() {
		@Override
		public void onProgress(long taskId, long writeBytes, long totalBytes) {
			super.onProgress(taskId, writeBytes, totalBytes);
			Log.d(TAG, "onWriteFile  ---- taskId:" + taskId + "   writeBytes:" + writeBytes + "  totalBytes:" + totalBytes);
			// 更新数据库状态信息
			if (taskId == 0) {
				// A task_id of 0 is what postAddEvent and retryPendingEngineAdds use to pick
				// slices that have no engine id yet. An update keyed on 0 would therefore
				// overwrite every such slice, so these ticks are dropped.
				return;
			}
			ContentValues values = new ContentValues();
			// Every progress tick stamps the slice with status 192 together with the current byte
			// counts.
			values.put("download_status", 192);
			values.put("downloaded_bytes", writeBytes);
			values.put("total_bytes", totalBytes);
			QueryBuilder2 taskQuery = new QueryBuilder2();
			taskQuery.where(new QueryBuilder().whereLong("task_id", SqlArgs.equal(), taskId));
			dbHelper.updateDownloadsByQuery(values, taskQuery);

			// 将更新下载进度发送至所属的组
			updateGroupProgress(taskId);
		}

		@Override
		public void onBatchProgress(DownloadInfo[] requests) {
			if (CollectionUtils.isEmpty(requests)) {
				return;
			}
			Log.d(TAG, "onDownloadProgress size:" + requests.length + " group id:" + requests[0].getPlusInfo1()
					+ "  downloadedBytes" + requests[0].getDownloadedBytes());
			// A list is used with a contains check so each group is queried only once per batch,
			// in order of first appearance.
			List<Long> groupIds = new ArrayList<Long>();
			long groupId = -1;
			for (DownloadInfo request : requests) {

				// plusInfo1 carries the group id as a string. The same string keys pendingTaskIds
				// and is matched against plus_info_1 in stopGroupInternal.
				groupId = AndroidSdkNames.parseGroupId(request.getPlusInfo1());
				if (!groupIds.contains(groupId)) {
					groupIds.add(groupId);
				}
			}
			// The progress reported comes from the group rows in the database, not from the byte
			// counts inside requests.
			notifyGroupsProgress(groupIds);
		}

		@Override
		public void onTaskStatusChanged(DownloadInfo request) {
			int status = request.getStatus();
			if (status == 196) {
				logTaskStatus(request);
			}
			// Statuses 196 and 197 free the slice URL's place in its group's in-flight list.
			// postAddEvent sizes the next batch as five minus that list's length, so this is what
			// lets more slices start.
			if (status == 196 || status == 197) {
				if (pendingTaskIds.containsKey(request.getPlusInfo1())) {
					pendingTaskIds.get(request.getPlusInfo1()).remove(request.getTaskUrl());
				}
			}
			// Called after the synchronous list removal above, so a postAddEvent triggered from
			// the background work already sees the freed slot.
			processTaskStatus(request);
		}
	};

	private SliceDownloadDBHelper dbHelper;

	private Context context;

	// 私有化 Manger
	private SliceDownloadManager() {
		// The context is used for the database helper, the network check in canAddTasks and the
		// debug broadcasts.
		context = AppConfig5.getInstance().getContext();
		// 最大并发数量
		DownloadManager.getInstance().setThreadCount(4);
		// 是否覆盖当前存在的文件
		DownloadManager.getInstance().setOverwrite(true);
		// 监听下载状态更改
		DownloadManager.getInstance().addObserver(engineObserver);
		// Every slice and group row read or written by this class goes through this helper.
		dbHelper = new SliceDownloadDBHelper(context);
	}

	/**
	 * Double-checked locking on a volatile field: only the first caller constructs the instance,
	 * and that construction registers engineObserver with the engine.
	 */
	public static SliceDownloadManager getInstance() {
		if (instance == null) {
			synchronized (SliceDownloadManager.class) {
				if (instance == null) {
					instance = new SliceDownloadManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 设置最大并发下载数
	 */
	public void setMaxConcurrent(int maxConcurrent) {
		// Zero and negative values are ignored. The accepted value both caps activeGroups in
		// scheduleNext and becomes the engine thread count, which the constructor sets to 4 while
		// maxConcurrent starts at 1.
		if (maxConcurrent > 0) {
			this.maxConcurrent = maxConcurrent;
			DownloadManager.getInstance().setThreadCount(maxConcurrent);
		}
	}

	/**
	 * Read only in the status-197 branch of processTaskStatus.
	 */
	public void setFileCheckEnabled(boolean enabled) {
		this.fileCheckEnabled = enabled;
	}

	// /////////////////////////////////////////////////
	// 查询
	// /////////////////////////////////////////////////

	private void persistTask(DownloadInfo downloadInfo) {
		// Resets the slice row through the helper, then deletes the engine task with the slice's
		// row id. It is used for retries, for error 14 and for MD5 mismatches.
		dbHelper.resetDownloadTask(downloadInfo);
		DownloadManager.getInstance().deleteTask(downloadInfo.getRowId(), null);
	}

	/**
	 * Runs on TaskExecutor for each engine status change, and also for failed adds from
	 * submitTasks. The slice row is written first; then the owning group's row is read and changed
	 * only when the status really moves, so repeated callbacks do not notify the listener again.
	 */
	private void processTaskStatus(final DownloadInfo request) {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// 引擎返回错误码1或HTTP 416时，允许slice重试（最多3次）
				if (request.getStatus() == 196 && (request.getErrorCode() == 1 || request.getHttpStatus() == 416)) {
					// Retries are counted per engine row id. For example, a first error-1 failure
					// stores 1, resets the slice and relabels it 197. A fourth failure finds the
					// count at 3, so it stays 196 and fails the group.
					Long taskId = request.getRowId();
					boolean retry = retryCounts.containsKey(taskId);
					if (!retry || retryCounts.get(taskId) < 3) {
						retryCounts.put(taskId, !retry ? 1 : retryCounts.get(taskId) + 1);
						Log.d(TAG, "slice error retry :" + request.getStatus() + " downloadURL:" + request.getTaskUrl() + " --download ErrorCode:"
								+ request.getErrorCode() + "--download http code:" + request.getHttpStatus());
						persistTask(request);
						// From here on downloadStatus reads 197, so a retried slice goes through
						// the 197 branch below instead of failing the group.
						request.setStatus(197);
					}
				}

				// Values are copied out before the group work so every branch uses the same
				// snapshot.
				long groupId = AndroidSdkNames.parseGroupId(request.getPlusInfo1());
				int downloadStatus = request.getStatus();
				int errorCode = request.getErrorCode();
				int httpErrorCode = request.getHttpStatus();
				String currentTaskUrl = request.getTaskUrl();

				// 更新Task状态
				QueryBuilder2 query = new QueryBuilder2();
				// The slice row is matched by both engine row id and URL.
				query.where(new QueryBuilder().whereLong("task_id", SqlArgs.equal(),
						request.getRowId()).and().whereString("task_url", SqlArgs.equal(),
						request.getTaskUrl()));
				ContentValues values = new ContentValues();
				values.put("download_status", downloadStatus);
				values.put("downloaded_bytes", request.getDownloadedBytes());
				values.put("file_path", request.getFilePath());
				dbHelper.updateDownloadsByQuery(values, query);

				// 获取所属的Group更新数据
				QueryBuilder2 query2 = new QueryBuilder2();
				query2.where(new QueryBuilder().whereLong("group_id", SqlArgs.equal(), groupId));
				// No group row means the group was deleted while the engine was still reporting,
				// so nothing is left to update.
				SliceGroupInfo group = dbHelper.queryGroup(query2);
				if (group == null) {
					return;
				}
				Log.d("callback---->", "gs:" + group.getGroupStatus() + "   downloadStatus:" + downloadStatus);
				// 193 is the value pauseAllGroups and stopGroupInternal write. A group holding it
				// ignores all later slice callbacks, so late engine events cannot restart it.
				if (group.getGroupStatus() == 193)
					return;
				int oldStatus = group.getGroupStatus();
				// These fields are only changed in memory; they reach the database only when a
				// branch below calls updateGroup.
				group.setErrorCode(errorCode);
				group.setHttpStatus(httpErrorCode);
				group.setLabel(currentTaskUrl);
				// With the group at 196, statuses 190 to 193 are dropped. A 196 or 197 callback
				// also leaves the group unchanged, apart from a failed MD5 check, so only an
				// unlisted status rewrites it.
				if (oldStatus == 196) {
					if (downloadStatus == 190 || downloadStatus == 191
							|| downloadStatus == 192 || downloadStatus == 193) {
						return;
					}
				}

				if (downloadStatus == 190) {
					if (oldStatus != 190) {
						group.setGroupStatus(downloadStatus);
						group.setErrorCode(0);
						dbHelper.updateGroup(group);
						notifyGroupStatus(group);
					}

				} else if (downloadStatus == 191) {
					// 191 does not overwrite 192. For example, a group already at 192 stays at 192
					// when another slice reports 191.
					if (oldStatus != 191 && oldStatus != 192) {
						group.setGroupStatus(downloadStatus);
						group.setErrorCode(0);
						dbHelper.updateGroup(group);
						notifyGroupStatus(group);
					}
				} else if (downloadStatus == 192) {
					if (oldStatus != 192) {
						group.setGroupStatus(downloadStatus);
						dbHelper.updateGroup(group);
						notifyGroupStatus(group);
					}
				} else if (downloadStatus == 193) {
					if (oldStatus != 193) {
						group.setGroupStatus(downloadStatus);
						dbHelper.updateGroup(group);
						notifyGroupStatus(group);
					}
				} else if (downloadStatus == 196) {
					// Only the first failing slice acts here. It marks the group 196, notifies,
					// and stops the whole group; later failures find oldStatus 196 and are
					// skipped.
					if (oldStatus != 196) {
						group.setGroupStatus(downloadStatus);
						dbHelper.updateGroup(group);
						notifyGroupStatus(group);
						// 错误码为14时，重置该分片任务
						if (errorCode == 14) {
							group.setErrorCode(14);
							persistTask(request);
						}
						stopGroup(groupId);
					}
				} else if (downloadStatus == 197) {
					// 校验MD5
					if (fileCheckEnabled) {
						// The expected MD5 is read from the stored slice row, because the engine's
						// DownloadInfo is not used as its source.
						String selection = "task_id=" + request.getRowId();
						SliceDownloadInfo[] tasks = dbHelper.queryDownloadsBySelection(selection);
						if (tasks != null && tasks.length > 0) {
							String md5 = tasks[0].getMd5();
							// verifyFile passes when the stored MD5 is empty, so only slices with
							// a recorded hash can fail here.
							if (!verifyFile(tasks[0].getMd5(), request.getFilePath())) {
								group.setErrorCode(14);
								request.setErrorCode(14);
								request.setMd5(md5);
								group.setGroupStatus(196);
								dbHelper.updateGroup(group);
								notifyGroupStatus(group);
								persistTask(request);
								stopGroup(groupId);
								logTaskStatus(request);
								// Returning here skips the group completion check, so a mismatched
								// slice never counts toward finishing its group.
								return;
							}
						}
					}
					logTaskStatus(request);
					// The completion check and the request for more slices happen only while the
					// group is at 192 or 190.
					if (oldStatus == 192 || oldStatus == 190) {
						// 检测该组的任务是否完成了
						String selection = "group_id=" + groupId + " and download_status <> 197 limit 1 ";
						SliceDownloadInfo[] tasks = dbHelper.queryDownloadsBySelection(selection);
						if (CollectionUtils.isEmpty(tasks)) {
							group.setGroupStatus(197);
							group.setDownloadedSize(group.getTotalSize());
							dbHelper.updateGroup(group);
							notifyGroupStatus(group);
							// removeTaskFromPool frees the concurrency slot and calls
							// scheduleNext, which can start the next pending group.
							removeTaskFromPool(group.getId());
							// deleteDBOnly is true, so only the slice rows and the engine records
							// go; the downloaded files stay on disk.
							deleteGroupTasks(groupId, true, null);
						} else {
							// The head active group refills its in-flight slots. Any other group
							// only triggers scheduleNext.
							if (isHeadActiveGroup(group)) {
								postAddEvent(groupId);
							} else {
								scheduleNext();
							}
						}
					}

				} else {
					// Any status not handled above is copied to the group unconditionally.
					group.setGroupStatus(downloadStatus);
					dbHelper.updateGroup(group);
					notifyGroupStatus(group);
				}
			}
		});
	}

	/**
	 * Compares row ids with the entry met first when iterating activeGroups' keys. With the
	 * default maxConcurrent of 1, this is the only active group.
	 */
	private boolean isHeadActiveGroup(SliceGroupInfo group) {
		if (!activeGroups.isEmpty()) {
			Set<Long> sets = activeGroups.keySet();
			Long[] keys = new Long[sets.size()];
			sets.toArray(keys);
			SliceGroupInfo headGroup = activeGroups.get(keys[0]);
			if (headGroup != null && headGroup.getId() == group.getId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Finds the slice's group, then sums downloaded_bytes over all of that group's slices that
	 * have bytes. The sum becomes group_downloaded and is sent to the listener.
	 */
	private void updateGroupProgress(final long taskId) {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {

				QueryBuilder2 query = new QueryBuilder2();
				query.where(new QueryBuilder().whereLong("task_id", SqlArgs.equal(), taskId));
				SliceDownloadInfo[] tasks = dbHelper.queryDownloads(query);
				if (CollectionUtils.isEmpty(tasks)) {
					return;
				}
				long groupId = tasks[0].getGroupId();
				String selection = "group_id=" + groupId + " and downloaded_bytes > 0 ";
				long downloadedSize = dbHelper.sumDownloadedBytes(selection);

				// "limit 2" is only there to tell a single-slice group apart. One row means the
				// group's total_size is taken from that slice's file size; two rows mean it is
				// left alone.
				String selection2 = "group_id=" + groupId + " limit 2 ";
				SliceDownloadInfo[] tasks2 = dbHelper.queryDownloadsBySelection(selection2);
				boolean updateTotalSize = (!CollectionUtils.isEmpty(tasks2) && tasks2.length == 1);

				query.where(new QueryBuilder().whereLong("group_id", SqlArgs.equal(), groupId));
				SliceGroupInfo[] groups = dbHelper.queryGroups(query);
				if (CollectionUtils.isEmpty(groups)) {
					return;
				}
				SliceGroupInfo group = groups[0];
				// 更新Group总下载数量
				ContentValues values = new ContentValues();
				values.put("group_downloaded", downloadedSize);
				if (updateTotalSize) {
					values.put("total_size", tasks2[0].getFileSize());
				}

				dbHelper.updateGroupsByQuery(values, query);
				long totalSize = group.getTotalSize();
				dispatchProgress(groupId, downloadedSize, totalSize);
			}

		});
	}

	/**
	 * Posts to the main thread and does nothing when no listener is set.
	 */
	private void dispatchProgress(final long groupId, final long downloadedBytes, final long totalBytes) {
		if (listener != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onProgress(groupId, downloadedBytes, totalBytes);
				}

			});
		}
	}

	/**
	 * Reads each group row on TaskExecutor, skipping ids without a row. All found groups are
	 * delivered in a single onBatchFinished call, and nothing is posted if none was found.
	 */
	private void notifyGroupsProgress(final List<Long> groupIds) {
		Log.d(TAG, "notifyProgress ......");

		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {

				List<DownloadInfo> infos = new ArrayList<DownloadInfo>();

				for (int i = 0; i < groupIds.size(); i++) {
					long groupId = groupIds.get(i);
					QueryBuilder2 builder = new QueryBuilder2().where(new QueryBuilder().whereLong("group_id",
							SqlArgs.equal(), groupId));
					SliceGroupInfo[] groups = dbHelper.queryGroups(builder);
					if (CollectionUtils.isEmpty(groups)) {
						continue;
					}
					infos.add(SliceDownloadUtil.fromGroupInfo(groups[0]));
				}
				final DownloadInfo[] downloadInfos = new DownloadInfo[infos.size()];
				for (int i = 0; i < infos.size(); i++) {
					downloadInfos[i] = infos.get(i);
				}
				if (listener != null && !CollectionUtils.isEmpty(downloadInfos)) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onBatchFinished(downloadInfos);
						}

					});
				}

			}

		});

	}

	/**
	 * Matches group_id as the string from formatGroupId, then notifies from that fresh row.
	 */
	private void notifyGroupStatusById(final long groupId) {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				QueryBuilder2 query = new QueryBuilder2();
				query.where((new QueryBuilder()).whereString("group_id", SqlArgs.equal(),
						AndroidSdkNames.formatGroupId(groupId)));
				SliceGroupInfo[] groups = dbHelper.queryGroups(query);
				if (CollectionUtils.isEmpty(groups)) {
					return;
				}
				SliceGroupInfo group = groups[0];
				notifyGroupStatus(group);
			}
		});
	}

	private void notifyGroupStatus(SliceGroupInfo group) {
		Log.d(TAG, "notifyDownloadUpdateStatus status:" + group.getGroupStatus());
		// Converted before posting, so the listener sees the group as it was at call time, even if
		// the object changes afterward.
		final DownloadInfo downloadInfo = SliceDownloadUtil.fromGroupInfo(group);
		if (listener != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onDownloadFinished(downloadInfo);
				}

			});
		}
	}

	/**
	 * Delivers every group with status code 0. When there are no groups the callback is never
	 * called.
	 */
	public void getAllTasks(final Callbacks.ListCallback<DownloadInfo> listener) {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				SliceGroupInfo[] groups = dbHelper.queryAllGroups();
				if (!CollectionUtils.isEmpty(groups)) {
					int length = groups.length;
					final DownloadInfo[] idlist = new DownloadInfo[length];
					for (int i = 0; i < length; i++) {
						idlist[i] = SliceDownloadUtil.fromGroupInfo(groups[i]);
					}
					if (listener != null) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								listener.onResult(0, idlist);
							}
						});
					}
				}
			}
		});
	}

	/**
	 * Returns only the first matching group, and does not call back when none matches.
	 */
	public void getGroupTasks(final long groupId, final Callbacks.ListCallback<DownloadInfo> listener) {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				QueryBuilder2 query = new QueryBuilder2();
				query.where(new QueryBuilder().whereLong("group_id", SqlArgs.equal(), groupId));
				SliceGroupInfo[] downloads = dbHelper.queryGroups(query);
				if (CollectionUtils.isEmpty(downloads)) {
					return;
				}
				final DownloadInfo request = SliceDownloadUtil.fromGroupInfo(downloads[0]);
				if (listener != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onResult(0, new DownloadInfo[] { request });
						}
					});
				}
			}
		});

	}

	public void queryGroupTasks(final QueryBuilder2 query, final Callbacks.ListCallback<DownloadInfo> listener) {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				SliceGroupInfo[] downloads = dbHelper.queryGroups(query);

				// Unlike getGroupTasks, this always calls back; when nothing matches, the array
				// holds a single null.
				DownloadInfo request = !CollectionUtils.isEmpty(downloads) ? SliceDownloadUtil.fromGroupInfo(downloads[0]) : null;
				if (listener != null) {
					final DownloadInfo downloadInfo = request;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onResult(0, new DownloadInfo[] { downloadInfo });
						}
					});
				}
			}
		});
	}

	// /////////////////////////////////////////////////
	// 删除、暂停、继续
	// /////////////////////////////////////////////////

	public void pauseAllGroups() {
		// 清空下载队列
		clearPools();
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// 批量暂停，更新组和分片的状态
				QueryBuilder2 query = new QueryBuilder2();
				query.where((new QueryBuilder()).whereInt("group_status", SqlArgs.equal(), 192)
						.or().whereInt("group_status", SqlArgs.equal(), 191).or()
						.whereInt("group_status", SqlArgs.equal(), 188).or()
						.whereInt("group_status", SqlArgs.equal(), 190));
				ContentValues group = new ContentValues();
				group.put("group_status", 193);
				dbHelper.updateGroupsByQuery(group, query);

				// Slices in the same four statuses are read before their rows are rewritten to
				// 193, so their engine ids are still known.
				query.where((new QueryBuilder()).whereInt("download_status", SqlArgs.equal(),
						192).or()
						.whereInt("download_status", SqlArgs.equal(), 191).or()
						.whereInt("download_status", SqlArgs.equal(), 188).or()
						.whereInt("download_status", SqlArgs.equal(), 190));
				SliceDownloadInfo[] slices = dbHelper.queryDownloads(query);
				group.clear();
				group.put("download_status", 193);
				dbHelper.updateDownloadsByQuery(group, query);
				if (!CollectionUtils.isEmpty(slices)) {
					ArrayList<String> ids = new ArrayList<String>();
					for (SliceDownloadInfo slice : slices) {
						// A download id of 0 means the slice never got an engine task, so there is
						// nothing to pause.
						if (slice.getDownloadId() > 0) {
							ids.add(String.valueOf(slice.getDownloadId()));
						}
					}
					if (!ids.isEmpty()) {
						QueryBuilder2 engineQuery = new QueryBuilder2();
						engineQuery.where((new QueryBuilder()).whereList("_id", SqlArgs.inList(ids.size()), ids));
						DownloadManager.getInstance().pauseByCondition(engineQuery);
					}
				}

				// Runs after the pause so that slices caught between submission and id assignment
				// are put back for postAddEvent.
				retryPendingEngineAdds();
			}
		});
	}
	
	/**
	 * Looks for slices that have add_engine_time set by submitTasks but still have task_id 0,
	 * meaning they were handed to the engine but no id came back. Setting time and status to 0
	 * makes postAddEvent select them again, and engine tasks with those URLs are deleted with
	 * option false. Exceptions are only printed.
	 */
	private void retryPendingEngineAdds(){
		try {
			String selection = "task_id = 0  and add_engine_time > 0  and download_status <> 197 ";
			SliceDownloadInfo[] tasks =dbHelper.queryDownloadsBySelection(selection);
			if (tasks ==null || tasks.length ==0) {
				return;
			}
			String[] urls = new String[tasks.length];
			for (int i = 0; i < tasks.length; i++) {//先重置
					tasks[i].setAddEngineTime(0);
					tasks[i].setDownloadStatus(0);
					urls[i] = tasks[i].getDownloadUrl();
				}
			dbHelper.updateDownloads(tasks);
			QueryBuilder2 query = new QueryBuilder2();
			query.where(new QueryBuilder().whereStrings("task_url", SqlArgs.inList(urls.length),urls));
			DownloadManager.getInstance().deleteByConditionWithOption(false, query, new Callbacks.OperationCallback<DownloadInfo>() {
				@Override
				public boolean onResult(int statusCode, DownloadInfo[] result) {
					return true;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs synchronously on the caller's thread. For example, a slice with fileSize 1000 and a
	 * 1000-byte file becomes 197; a 400-byte file only records 400; a missing file gets size 0 and
	 * status 193. Rows without a path keep their values but are still written back.
	 */
	public void checkTaskFiles() {

		SliceDownloadInfo[] downloads = dbHelper.queryAllDownloads();
		if (CollectionUtils.isEmpty(downloads)) {
			return;
		}

		for (SliceDownloadInfo task : downloads) {
			if (TextUtils.isEmpty(task.getFilePath())) {
				continue;
			}
			File file = new File(task.getFilePath());
			if (file.exists()) {
				task.setDownloadedSize(file.length());
				if (task.getDownloadedSize() == task.getFileSize() && task.getFileSize() > 0) {
					task.setDownloadStatus(197);
				}
			} else {
				task.setDownloadedSize(0);
				task.setDownloadStatus(193);
			}
		}
		dbHelper.updateDownloads(downloads);
	}

	// 将所有进行中的任务停止
	public void stopAllGroups() {
		// 清空下载队列
		clearPools();
		// 批量停止未完成的组

		QueryBuilder2 query = new QueryBuilder2();
		// Unlike pauseAllGroups, only group rows are selected here; slice and engine work is left
		// to stopGroupInternal for each group.
		query.where((new QueryBuilder()).whereInt("group_status", SqlArgs.equal(), 188).or()
				.whereInt("group_status", SqlArgs.equal(), 190).or()
				.whereInt("group_status", SqlArgs.equal(), 191).or()
				.whereInt("group_status", SqlArgs.equal(), 192));
		stopMatchingGroups(query);
	}

	public void stopGroup(long groupId) {
		QueryBuilder2 query = new QueryBuilder2();
		query.where((new QueryBuilder()).whereLong("group_id", SqlArgs.equal(), groupId));
		stopMatchingGroups(query);
	}

	/**
	 * The query and stopGroupInternal run in the background; the foreground hook onGroupsStopped
	 * does nothing.
	 */
	public void stopMatchingGroups(QueryBuilder2 query) {
		TaskExecutor.submitTask(new BackgroundTask<QueryBuilder2, SliceGroupInfo[]>(query) {

			@Override
			protected SliceGroupInfo[] onDoInBackground(QueryBuilder2 query) {
				return stopGroups(query);
			}

			@Override
			protected void onPostExecuteForeground(SliceGroupInfo[] result) {
				onGroupsStopped(result);
			}

			protected SliceGroupInfo[] stopGroups(QueryBuilder2 query) {
				SliceGroupInfo[] groups = dbHelper.queryGroups(query);
				if (CollectionUtils.isEmpty(groups)) {
					return null;
				}
				for (SliceGroupInfo group : groups) {
					stopGroupInternal(group);
				}
				return groups;
			}

			protected void onGroupsStopped(SliceGroupInfo[] groups) {
			}
		});
	}

	/**
	 * When SliceDownloadUtil.isFailedStatus accepts the group's status, the group is set to 193
	 * and notified. Its engine tasks in 190 to 192 are paused, and its in-flight URL list is
	 * dropped. Every group, accepted or not, is then removed from the pools, which may start the
	 * next pending one.
	 */
	private void stopGroupInternal(SliceGroupInfo group) {
		if (SliceDownloadUtil.isFailedStatus(group.getGroupStatus()))
		{
			group.setGroupStatus(193);
			dbHelper.updateGroup(group);
			notifyGroupStatus(group);
			QueryBuilder2 query = new QueryBuilder2();
			ArrayList<String> list = new ArrayList<String>();
			list.add(String.valueOf(192));
			list.add(String.valueOf(191));
			list.add(String.valueOf(190));
			query.where(new QueryBuilder().whereLong("plus_info_1", SqlArgs.equal(), group.getGroupId()).and()
					.whereList("task_status", SqlArgs.inList(list.size()), list));
			DownloadManager.getInstance().pauseByCondition(query);

			pendingTaskIds.remove(String.valueOf(group.getGroupId()));

		}
		removeTaskFromPool(group.getId());
	}

	/**
	 * Reads all groups on the caller's thread and enqueues each one that
	 * SliceDownloadUtil.isGroupNeedDownload accepts.
	 */
	public void resumeAllGroups() {
		SliceGroupInfo[] groups = dbHelper.queryAllGroups();
		for (SliceGroupInfo group : groups) {
			if (!SliceDownloadUtil.isGroupNeedDownload(group)) {
				continue;
			}
			resumeIfPaused(group);
		}
	}

	public void resumeGroup(long groupId) {
		QueryBuilder2 query = new QueryBuilder2();
		// Matches group_id with String.valueOf, while notifyGroupStatusById and deleteGroups use
		// AndroidSdkNames.formatGroupId.
		query.where((new QueryBuilder()).whereString("group_id", SqlArgs.equal(), String.valueOf(groupId)));
		resumeMatchingGroups(query);
	}

	/**
	 * The query runs on TaskExecutor, the result is posted to the main thread, and resumeGroups
	 * then moves the actual work back to TaskExecutor.
	 */
	public void resumeMatchingGroups(final QueryBuilder2 query) {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				System.currentTimeMillis();
				final SliceGroupInfo[] groups = dbHelper.queryGroups(query);
				if (CollectionUtils.isEmpty(groups)) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						resumeGroups(groups);
					}
				});
			}
		});
	}

	public void resumeGroups(final SliceGroupInfo... groups) {
		if (CollectionUtils.isEmpty(groups)) {
			return;
		}
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				for (SliceGroupInfo group : groups) {
					resumeIfPaused(group);
				}
			}
		});
	}

	// /////////////////////////////////////////////////
	// 下载主逻辑部分
	// /////////////////////////////////////////////////

	private void resumeIfPaused(SliceGroupInfo group) {
		Log.d(TAG, "resume ......");
		if (SliceDownloadUtil.isGroupNeedDownload(group)) {
			enqueueGroup(group);

		}

	}

	/**
	 * Writes 190 to the row first, so the notification, which re-reads the row, reports 190 before
	 * the group joins the queue.
	 */
	private void enqueueGroup(SliceGroupInfo group) {
		if (group != null) {
			group.setGroupStatus(190);
			dbHelper.updateGroup(group);
			notifyGroupStatusById(group.getGroupId());
			addToQueue(group);
		}
	}

	/**
	 * Asks the engine to resume the task with the slice's download id.
	 */
	private void cancelEngineTask(SliceDownloadInfo task) {
		DownloadManager.getInstance().resume(task.getDownloadId());
	}

	/**
	 * Asks the engine to resume every task whose _id is in the list; startGroup uses this for
	 * slices the engine already holds.
	 */
	private void removeEngineTasks(ArrayList<String> ids) {

		QueryBuilder2 query = new QueryBuilder2();
		query.where((new QueryBuilder()).whereList("_id", SqlArgs.inList(ids.size()), ids));
		DownloadManager.getInstance().resumeByCondition(query);
	}

	/**
	 * In the background it removes the group from the pools and deletes its group rows. In the
	 * foreground, a count of zero or more goes on to delete the slice rows, files and engine
	 * tasks, and the listener then gets 0. A negative count gives the listener code 1.
	 */
	public void deleteGroup(final long groupId, final Callbacks.OperationCallback listener) {

		TaskExecutor.submitTask(new BackgroundTask<Object, Integer>(null) {
			@Override
			protected Integer onDoInBackground(Object param) {
				return deleteGroupRows(param);
			}

			@Override
			protected void onPostExecuteForeground(Integer status) {
				onGroupDeleted(status);
			}

			protected Integer deleteGroupRows(Object param) {
				// 删除数据
				QueryBuilder2 query = new QueryBuilder2();
				query.where((new QueryBuilder()).whereLong("group_id", SqlArgs.equal(), groupId));
				removeGroupsFromPools(groupId);
				return dbHelper.deleteGroupsByQuery(query);
			}

			protected void onGroupDeleted(Integer status) {
				if (status >= 0) {
					QueryBuilder2 query = new QueryBuilder2();
					query.where((new QueryBuilder()).whereLong("group_id", SqlArgs.equal(), groupId));
					deleteMatchingTasks(query, listener);
				} else {
					listener.onResult(1, null);
				}
			}
		});
	}

	/**
	 * Ids are formatted with formatGroupId and matched as strings. An empty id list returns
	 * without calling the listener.
	 */
	public void deleteGroups(final Callbacks.OperationCallback listener, final long... groupIds) {
		final int length = groupIds.length;
		if (length == 0) {
			return;
		}
		final String[] groups = new String[length];
		for (int i = 0; i < length; i++) {
			groups[i] = AndroidSdkNames.formatGroupId(groupIds[i]);
		}
		TaskExecutor.submitTask(new BackgroundTask<Object, Integer>(null) {
			@Override
			protected Integer onDoInBackground(Object param) {
				return deleteGroupsRows(param);
			}

			@Override
			protected void onPostExecuteForeground(Integer status) {
				onGroupsDeleted(status);
			}

			protected Integer deleteGroupsRows(Object param) {
				// 删除数据
				QueryBuilder2 query = new QueryBuilder2();
				query.where((new QueryBuilder()).whereStrings("group_id", SqlArgs.inList(length), groups));
				removeGroupsFromPools(groupIds);
				return dbHelper.deleteGroupsByQuery(query);
			}

			protected void onGroupsDeleted(Integer status) {
				if (status >= 0) {
					QueryBuilder2 query = new QueryBuilder2();
					query.where(new QueryBuilder().whereStrings("group_id", SqlArgs.inList(length), groups));
					deleteMatchingTasks(query, listener);
				} else {
					listener.onResult(1, null);
				}
			}
		});
	}

	/**
	 * The pools hold groups by row id, so each group row is read first to find getId. Removing
	 * from the CopyOnWriteArrayList while iterating is allowed because the loop walks a snapshot.
	 */
	private void removeGroupsFromPools(long... groupIds) {
		for (int i = 0; i < groupIds.length; i++) {

			QueryBuilder2 builder = new QueryBuilder2();
			builder.where((new QueryBuilder()).whereLong("group_id", SqlArgs.equal(), groupIds[i]));
			SliceGroupInfo group = dbHelper.queryGroup(builder);
			if (group != null) {
				for (SliceGroupInfo pool : pendingGroups) {
					if (pool.getId() == group.getId()) {
						pendingGroups.remove(pool);
					}
				}
				activeGroups.remove(group.getId());
			}
		}
	}

	private void deleteMatchingTasks(QueryBuilder2 query, final Callbacks.OperationCallback listener) {
		deleteTasksWhere(false, query, listener);
	}

	/**
	 * Deletes all slice rows of one group. With deleteDBOnly true the files are kept, as the
	 * group-finished path in processTaskStatus does.
	 */
	private void deleteGroupTasks(long groupId, boolean deleteDBOnly, final Callbacks.OperationCallback listener) {
		QueryBuilder2 query2 = new QueryBuilder2();
		query2.where((new QueryBuilder()).whereLong("group_id", SqlArgs.equal(), groupId));
		deleteTasksWhere(deleteDBOnly, query2, listener);
	}

	/**
	 * In the background it reads the matching slices and deletes their rows. Then it removes their
	 * files unless deleteDBOnly is set, and asks the engine to delete their tasks by engine id
	 * with the same flag. The listener gets 0 even when no rows matched, though the engine is not
	 * called in that case.
	 */
	private void deleteTasksWhere(final boolean deleteDBOnly, final QueryBuilder2 query, final Callbacks.OperationCallback listener) {
		TaskExecutor.submitTask(new BackgroundTask<Object, SliceDownloadInfo[]>(null) {
			@Override
			protected SliceDownloadInfo[] onDoInBackground(Object param) {
				return deleteTasksByQuery(param);
			}

			@Override
			protected void onPostExecuteForeground(SliceDownloadInfo[] result) {
				onTasksDeleted(result);
			}

			protected SliceDownloadInfo[] deleteTasksByQuery(Object param) {
				SliceDownloadInfo[] downloads = dbHelper.queryDownloads(query);
				if (CollectionUtils.isEmpty(downloads)) {
					return downloads;
				}
				int length = downloads.length;
				String[] pathes = new String[length];
				long[] tasks = new long[length];
				for (int i = 0; i < length; i++) {
					tasks[i] = downloads[i].getDownloadId();
					pathes[i] = downloads[i].getFilePath();
				}

				dbHelper.deleteDownloadsByQuery(query);

				if (!CollectionUtils.isEmpty(pathes) && !deleteDBOnly) // 删除所有的文件
				{
					for (String path : pathes) {
						FileUtils2.deleteFolder(path);
					}
				}
				DownloadManager.getInstance().deleteTasksWithOption(deleteDBOnly, new Callbacks.OperationCallback<DownloadInfo>() {
					@Override
					public boolean onResult(int statusCode, DownloadInfo[] result) {
						return true;
					}

				}, tasks);

				return downloads;
			}

			protected void onTasksDeleted(SliceDownloadInfo[] downloads) {
				if (listener != null) {
					listener.onResult(0, null);
				}
			}
		});

	}

	private void deleteFiles(final String... paths) {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// 删除文件
				for (String path : paths) {
					FileUtils2.deleteFolder(path);
				}
			}
		});
	}

	/**
	 * Empty input returns without a callback. Otherwise, on TaskExecutor: a failed canAddTasks
	 * check reports 2 or 6, and an empty insert result reports 1. On success a group row is
	 * created and queued, the listener gets 0 and the group status is notified.
	 */
	public void addTasks(final Callbacks.DownloadStatusCallback<SliceDownloadInfo> listener, final SliceDownloadInfo... requests) {
		if (requests == null || requests.length == 0) {
			return;
		}
		TaskExecutor.execute(new Runnable() {

			@Override
			public void run() {
				if (canAddTasks(listener, requests)) {

					SliceDownloadInfo[] mityRequests = dbHelper.insertDownloads(requests);
					if (CollectionUtils.isEmpty(mityRequests)) {
						notifyAddResult(listener, 1, requests);
						return;
					}

					// 保存组记录
					SliceGroupInfo group = new SliceGroupInfo();
					// The group takes its id and tag from the first inserted slice, so every
					// request is expected to share that group id.
					group.setGroupId(mityRequests[0].getGroupId());
					long totalSize = 0;
					for (SliceDownloadInfo request : requests) {
						// The group total is the sum of the requested sizes; slices of 100, 200
						// and 300 bytes give 600.
						totalSize += request.getFileSize();
					}
					group.setTotalSize(totalSize);

					group.setGroupStatus(190);
					group.setTag(mityRequests[0].getExtra());
					group = dbHelper.insertGroup(group);

					addToQueue(group);
					notifyAddResult(listener, 0, requests);
					notifyGroupStatus(group);
				}
			}
		});

	}

	private void notifyAddResult(final Callbacks.DownloadStatusCallback<SliceDownloadInfo> listener, final int errorCode, final SliceDownloadInfo[] tasks) {
		if (listener == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(errorCode, tasks);
			}
		});
	}

	public void addTask(SliceDownloadInfo task, Callbacks.DownloadStatusCallback<SliceDownloadInfo> listener) {
		addTasks(listener, task);
	}

	// /////////////////////////////////////////////////
	// 私有方法
	// /////////////////////////////////////////////////

	private void addToQueue(SliceGroupInfo group) {
		Log.d(TAG, "add task <--------> group id:" + group.getGroupId());
		synchronized (lock) {
			boolean isPending = false;
			for (int i = pendingGroups.size() - 1; i >= 0; i--) {
				SliceGroupInfo pool = pendingGroups.get(i);
				if (pool.getId() == group.getId()) {
					isPending = true;
					break;
				}
			}
			if (!isPending) {
				pendingGroups.add(group);
			}
			scheduleNext();

		}
	}

	/**
	 * The argument is compared with getId, the row id, and callers pass group.getId(). Removing
	 * the group from activeGroups frees a slot that the following scheduleNext can fill.
	 */
	private void removeTaskFromPool(long groupId) {
		Log.d(TAG, "remove task <--------> id:" + groupId);
		synchronized (lock) {
			for (int i = pendingGroups.size() - 1; i >= 0; i--) {
				SliceGroupInfo pool = pendingGroups.get(i);
				if (pool.getId() == groupId) {
					pendingGroups.remove(i);
					break;
				}
			}
			Log.d(TAG, "mActivePool: remove" + groupId);
			activeGroups.remove(groupId);
			scheduleNext();

		}
	}

	/**
	 * 清空等待队列和正在下载队列
	 */
	private void clearPools() {
		// pendingTaskIds is left untouched here; only close clears it.
		synchronized (lock) {
			pendingGroups.clear();
			activeGroups.clear();
		}
	}

	/**
	 * 并发数未满时，启动等待队列中的第一个组
	 */
	private void scheduleNext() {
		// Called under lock from addToQueue and removeTaskFromPool, and without it from
		// processTaskStatus. startGroup may call removeTaskFromPool, which calls this again, so
		// one call can start several groups in a row when each is already finished.
		Log.i(TAG, "scheduleTask:" + activeGroups.size() + "::" + pendingGroups.size());
		// At most one group is started per call, taken from the head of pendingGroups and moved
		// from pending to active.
		if (activeGroups.size() < maxConcurrent && !pendingGroups.isEmpty()) {
			SliceGroupInfo group = pendingGroups.remove(0);
			if (group != null) {
				Log.d(TAG, "mActivePool:" + group.getId());
				activeGroups.put(group.getId(), group);
				startGroup(group);
			}
		}
	}

	private void startGroup(final SliceGroupInfo group) {
		Log.d(TAG, "processResume --------- groupId:" + group.getGroupId());
		// A group whose recorded size already equals a positive total is marked 197 and leaves the
		// pool without touching the engine.
		if (group.getDownloadedSize() == group.getTotalSize() && group.getTotalSize() > 0) {
			group.setGroupStatus(197);
			dbHelper.updateGroup(group);
			notifyGroupStatus(group);
			removeTaskFromPool(group.getId());
			return;
		}
		// Fetches at most five unfinished slices. An empty result means every slice is at 197, so
		// the group is finished.
		String selection = "group_id=" + group.getGroupId() + " and download_status <> 197 limit " + MAX_PENDING_TASKS;
		SliceDownloadInfo[] downloads = dbHelper.queryDownloadsBySelection(selection);
		if (CollectionUtils.isEmpty(downloads)) {
			group.setGroupStatus(197);
			group.setDownloadedSize(group.getTotalSize());
			dbHelper.updateGroup(group);
			notifyGroupStatus(group);
			removeTaskFromPool(group.getId());
			return;
		}

		List<SliceDownloadInfo> pendings = new ArrayList<SliceDownloadInfo>();

		for (SliceDownloadInfo download : downloads) {
			// Keeps slices that SliceDownloadUtil.isNeedDownload accepts and that already have an
			// engine id. Slices without an id are handled by postAddEvent instead.
			if (SliceDownloadUtil.isNeedDownload(download) && download.getDownloadId() > 0) {
				pendings.add(download);
			}
		}

		if (CollectionUtils.isEmpty(pendings)) {
			postGroupAddEvent(group);

		} else // 已在引擎中的分片，恢复下载
		{
			ArrayList<String> engineTasks = new ArrayList<String>();
			// pendings holds at most five entries because of the query limit, so this loop copies
			// all of them.
			for (int i = 0; i < MAX_PENDING_TASKS; i++) {
				if (i < pendings.size()) {
					engineTasks.add(String.valueOf(pendings.get(i).getDownloadId()));
				} else {
					break;
				}
			}
			removeEngineTasks(engineTasks);
			return;
		}
	}

	private void postGroupAddEvent(SliceGroupInfo group) {
		long groupId = group.getGroupId();
		postAddEvent(groupId);
	}

	/**
	 * Submits as many new slices as the group has free in-flight slots. For example, with three
	 * URLs in flight the limit is 5 - 3 = 2. With five in flight the limit is 0, nothing is
	 * returned, and nothing is sent.
	 */
	private void postAddEvent(long groupId) {
		Log.d(TAG, "postAddEvent groupId:" + groupId);
		if (!pendingTaskIds.containsKey(String.valueOf(groupId))) {
			pendingTaskIds.put(String.valueOf(groupId), new CopyOnWriteArrayList<String>());
		}
		int placeHolders = 0;
		placeHolders = MAX_PENDING_TASKS - pendingTaskIds.get(String.valueOf(groupId)).size();
		// task_id 0 together with add_engine_time 0 selects slices that were never handed to the
		// engine, or that retryPendingEngineAdds or relocateGroupTasks reset.
		String selection = "group_id=" + groupId + " and task_id = 0  and add_engine_time = 0  limit "
				+ placeHolders;
		SliceDownloadInfo[] copys = dbHelper.queryDownloadsBySelection(selection);
		if (CollectionUtils.isEmpty(copys)) {
			return;
		}
		SliceDownloadInfo[] copy = new SliceDownloadInfo[copys.length];
		for (int i = 0; i < copys.length; i++) {
			copy[i] = copys[i];
		}
		submitTasks(null, copy);
	}

	/**
	 * Records the URLs in the group's in-flight list and stamps add_engine_time, then saves the
	 * rows before enqueueing. That way a slice that never gets an engine id can later be found by
	 * retryPendingEngineAdds. The engine reply is handled on TaskExecutor.
	 */
	private void submitTasks(final Callbacks.DownloadStatusCallback<SliceDownloadInfo> statusCallback, final SliceDownloadInfo... tasks) {
		final int length = tasks.length;
		if (length == 0) {
			return;
		}
		final DownloadInfo[] downloadInfos = new DownloadInfo[length];
		for (int i = 0; i < length; i++) {
			if (tasks[i] != null) {
				downloadInfos[i] = tasks[i].toDownloadInfo();
				logMessage("添加任务: " + tasks[i].toString());
			}
		}
		for (DownloadInfo task : downloadInfos) {
			// URLs are recorded only for groups that already have a list; postAddEvent creates
			// that list before calling here.
			if (task != null && pendingTaskIds.containsKey(task.getPlusInfo1())) {
				pendingTaskIds.get(task.getPlusInfo1()).add(String.valueOf(task.getTaskUrl()));
			}
		}
		for (int i = 0; i < tasks.length; i++) {
			tasks[i].setAddEngineTime(System.currentTimeMillis());
		}
		dbHelper.updateDownloads(tasks);

		DownloadManager.getInstance().enqueueInfos(new Callbacks.DownloadStatusCallback<DownloadInfo>() {
			@Override
			public boolean onResult(final int errorCode, final DownloadInfo[] results) {
				Log.d(TAG, "onUpdateDownloadStatus  ----  taskId: ADD" + downloadInfos[0].getRowId() + "  status:" + downloadInfos[0].getStatus() + "errorCode:"
						+ errorCode);
				TaskExecutor.submitTask(new BackgroundTask<SliceDownloadInfo[], SliceDownloadInfo[]>(tasks) {
					@Override
					protected SliceDownloadInfo[] onDoInBackground(SliceDownloadInfo[] param) {
						return applyAddResults(param);
					}

					@Override
					protected void onPostExecuteForeground(SliceDownloadInfo[] result) {
						onAddResultsApplied(result);
					}

					protected SliceDownloadInfo[] applyAddResults(SliceDownloadInfo[] sliceDownloads) {
						// On success each slice gets its engine row id by matching the file name
						// and URL key against the engine results.
						if (errorCode == 0) {
							for (SliceDownloadInfo request : sliceDownloads) {
								attachEngineTaskId(request, results);
								dbHelper.updateDownloads(sliceDownloads);
							}
						} else {
							// 添加失败：将分片置为错误状态并重置添加时间
							for (SliceDownloadInfo request : tasks) {
								request.setDownloadStatus(196);
								request.setAddEngineTime(0);
							}
							dbHelper.updateDownloads(tasks);
							for (SliceDownloadInfo task : tasks) {
								if (pendingTaskIds.containsKey(String.valueOf(task.getGroupId()))) {
									pendingTaskIds.get(String.valueOf(task.getGroupId())).remove(String.valueOf(task.getDownloadUrl()));
								}
								// 将错误状态更新到Group中
								DownloadInfo download = SliceDownloadUtil.toDownloadInfo(task);
								download.setErrorCode(errorCode);
								processTaskStatus(download);
							}
						}
						return new SliceDownloadInfo[0];
					}

					protected void onAddResultsApplied(SliceDownloadInfo[] result) {
					}
				});
				return true;
			}
		}, downloadInfos);
	}

	/**
	 * Scans the engine results for the taskId equal to combineKeys of the file name and URL.
	 * Without a match the slice keeps its current download id.
	 */
	private SliceDownloadInfo attachEngineTaskId(SliceDownloadInfo request, DownloadInfo[] taskIds) {
		final String taskId = SliceDownloadInfo.combineKeys(request.getFileName(), request.getDownloadUrl());
		for (DownloadInfo idList : taskIds) {
			if (taskId.equals(idList.getTaskId())) {
				request.setDownloadId(idList.getRowId());
				break;
			}
		}
		return request;
	}

	/**
	 * Only the first task's group id is checked. No network gives code 2; a true result from
	 * hasNoDownloadsInGroup gives code 6.
	 */
	private boolean canAddTasks(final Callbacks.DownloadStatusCallback<SliceDownloadInfo> listener, SliceDownloadInfo... tasks) {
		long groupId = tasks[0].getGroupId();
		// 检测网络状态
		if (!NetworkUtils.isNetworkAvailable(context)) {
			// 网络错误
			notifyAddResult(listener, 2, tasks);
			return false;
		}
		if (dbHelper.hasNoDownloadsInGroup(groupId)) {
			notifyAddResult(listener, 6, tasks);
			return false;
		}
		return true;
	}

	// /////////////////////////////////////////////////
	// Close & Other
	// /////////////////////////////////////////////////

	public void close() {
		// 清空队列
		pendingGroups.clear();
		// Clears the queues, the in-flight lists and the retry counts, closes the database and
		// unregisters engineObserver. The singleton instance itself is kept.
		activeGroups.clear();
		pendingTaskIds.clear();
		retryCounts.clear();
		// 关闭数据库
		dbHelper.close();
		DownloadManager.getInstance().removeObserver(engineObserver);
		listener = null;
	}

	private boolean verifyFile(String md5, String filePath) {

		// An empty expected MD5 counts as a pass without reading the file.
		if (TextUtils.isEmpty(md5)) {
			return true;
		}

		Md5Verifier verify = Md5Verifier.create();
		return verify.verifyFile(md5, new File(filePath));
	}

	public void setListener(DownloadListener4 listener) {
		this.listener = listener;
	}

	public void removeListener(DownloadListener4 listener) {
		// Clears the listener whatever argument is passed.
		this.listener = null;
	}

	/**
	 * Only in debug mode: logs the slice's status, codes, URL and sizes, plus the MD5 when
	 * present, and broadcasts the same text with the log action.
	 */
	private void logTaskStatus(DownloadInfo download) {

		// /////////////////////////////////////////////////
		// 调试代码
		// /////////////////////////////////////////////////
		if (DebugFlags.isDebugEnabled(context)) {
			String logStr = "---Slice-- status:" + download.getStatus() + " errorCode:" + download.getErrorCode() + " httpCode:"
					+ download.getHttpStatus() + " URL:" + download.getTaskUrl() + " totalSize: " + download.getTotalBytes() + " downloadSize: "
					+ download.getDownloadedBytes();
			if (!TextUtils.isEmpty(download.getMd5())) {
				logStr += "  MD5 :" + download.getMd5();
			}
			Log.d("SliceDownload", logStr);

			Intent intent = new Intent();
			intent.setAction("com.quavivik.ocs.download.log");
			intent.putExtra("log", logStr);

			if (context != null) {
				context.getApplicationContext().sendBroadcast(intent);
			}
		}
	}

	/**
	 * The same debug-only log and broadcast as logTaskStatus, for a plain message.
	 */
	private void logMessage(String message) {
		if (DebugFlags.isDebugEnabled(context)) {
			Log.d("SliceDownload", message);
			Intent intent = new Intent();
			intent.setAction("com.quavivik.ocs.download.log");
			intent.putExtra("log", message);
			if (context != null) {
				context.getApplicationContext().sendBroadcast(intent);
			}
		}

	}

	/**
	 * For the group's slices that have an engine id and are not at 197, it clears the time,
	 * status, id and sizes. The path is rebuilt as the old parent directory plus the file name,
	 * the rows are saved and the engine tasks for those URLs are deleted with option true. Then
	 * replaceTaskUrl is applied to all of the group's unfinished slices. Exceptions are only
	 * printed.
	 */
	public void relocateGroupTasks(final String oldPathPrefix, final String fileMark, final String groupId) {
		TaskExecutor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// groupId is concatenated into the selection as given, without quoting.
					String selection = "task_id <> 0  and download_status <> 197  and group_id = " + groupId;
					SliceDownloadInfo[] tasks = dbHelper.queryDownloadsBySelection(selection);
					if (tasks != null && tasks.length > 0) {
						String[] urls = new String[tasks.length];
						for (int i = 0; i < tasks.length; i++) {// 先重置
							tasks[i].setAddEngineTime(0);
							tasks[i].setDownloadStatus(0);
							tasks[i].setDownloadId(0);
							tasks[i].setDownloadedSize(0);
							tasks[i].setFileSize(0);
							String path = FileUtils2.getParentDirectory(tasks[i].getFilePath()) + File.separator + tasks[i].getFileName();
							tasks[i].setFilePath(path);
							urls[i] = tasks[i].getDownloadUrl();
						}
						dbHelper.updateDownloads(tasks);
						QueryBuilder2 query = new QueryBuilder2();
						query.where(new QueryBuilder().whereStrings("task_url", SqlArgs.inList(urls.length), urls));
						DownloadManager.getInstance().deleteByConditionWithOption(true, query, null);
					}

					String sql = "group_id=" + groupId + " AND download_status<>197";
					dbHelper.replaceTaskUrl(oldPathPrefix, fileMark, sql);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}
}
