/*
 * Shows one group file, lets the user download it, and then opens it in GroupFileViewActivity or
 * through FileOpener. The screen starts from a group id and file id, or from a serialized item.
 * When no file path is known, it fetches the file info from the server, which fills the shared
 * fileItem and its DownloadVo, and then reads any stored download record to choose the button and
 * progress layout. Downloading needs group membership, so startDownload may first join the group
 * or show a join dialog. DownloadManager3, account, network and session listeners registered in
 * onCreate keep fileItem and the views in step until onDestroy removes them.
 */
package com.quavivik.ralnotor.groupfile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.account.network.NetworkStatus;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.business.group.object.GroupBaseInfo;
import com.quavivik.ralnotor.download.vo.DownloadVo;
import com.quavivik.ralnotor.groupfile.R;
import com.quavivik.ralnotor.groupfile.remote.model.GroupFileInfoResult;
import com.quavivik.ralnotor.groupfile.remote.model.vo.GroupFileInfoVo;
import com.quavivik.ralnotor.groupfile.remote.model.vo.GroupFileItemVO;
import com.quavivik.ralnotor.http.model.BaseResponseData;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.JoinGroupDialog;
import com.tencent.smtt.sdk.TbsReaderView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.ActivityDisposableKt;
import app.proto.ActivityNavigator;
import app.proto.AlertDialog2;
import app.proto.AppPreferences;
import app.proto.BaseObservable;
import app.proto.BiEventBuilder;
import app.proto.CallbackWrapper;
import app.proto.FastClickChecker;
import app.proto.GroupScreenNavigator;
import io.reactivex.functions.Consumer;
import app.proto.DateTimeUtils;
import app.proto.DensityUtils;
import app.proto.AccountStateListener;
import app.proto.DownloadManager3;
import io.reactivex.ObservableEmitter;
import app.proto.ExecutorManager;
import app.proto.FileOpener;
import app.proto.FileTypeChecker;
import app.proto.GroupFileApi;
import app.proto.GroupInviteNavigator;
import app.proto.ListenerRegistry4;
import app.proto.Logger4;
import app.proto.MainThreadScheduler;
import app.proto.NetworkStatusListener;
import app.proto.NetworkUtils;
import app.proto.NotifyObservableA;
import app.proto.NumberFormats;
import io.reactivex.ObservableOnSubscribe;
import app.proto.PrioritizedListener;
import app.proto.ProxyFactory;
import app.proto.RemoteServiceCallback;
import app.proto.NameFormatter;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.ToastUtils;
import android.support.annotation.NonNull;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as its own click listener for the cancel and download buttons, and as a java.util.Observer
 * of the session observable so it can close itself.
 */
public class GroupFileDownloadActivity extends AbstractActivity implements View.OnClickListener, Observer {
	/**
	 * Key for a serialized GroupFileItemVO; when present, loadIntentData uses it instead of the
	 * separate id, name and size extras that launch and launchById write.
	 */
	public static final String EXTRA_FILE_INFO = "extra_file_info";
	private static final String EXTRA_USER_NAME = "extra_user_name";
	private static final String EXTRA_GROUP_ID = "extra_group_id";
	private static final String EXTRA_FILE_ID = "extra_file_id";
	private static final String EXTRA_FILE_SIZE = "extra_file_size";
	private static final String EXTRA_FILE_NAME = "extra_file_name";
	private static final String TAG = GroupFileDownloadActivity.class.getName();
	/**
	 * Single item shared by every callback here. Its name first gets a server-time suffix in
	 * loadIntentData, its path carries the userId query, and its DownloadVo holds the current
	 * download state that updateView draws from.
	 */
	private GroupFileItemVO fileItem;
	private ImageView fileTypeIcon;
	private TextView fileNameText;
	private TextView fileDetailText;
	private ImageView cancelDownloadButton;
	private View downloadStatusView;
	private ProgressBar downloadProgress;
	private Button downloadButton;
	private ImageView backButton;
	private TextView titleText;
	private TextView progressStatusText;
	private View fileSizeView;
	private AlertDialog2 hintDialog;
	private View loadingView;
	private ImageView loadingIcon;
	private View downloadFileParent;
	private View downloadEmptyView;
	private View connectFailView;
	private TextView otherHintText;
	/**
	 * Display name as received, without the suffix makeUniqueFileName adds; it is used for the
	 * title, the name label, the extension check and when opening the finished file.
	 */
	private String fileName;
	/**
	 * Cached group membership, read once in loadIntentData and set true after a successful join or
	 * join-state check; startDownload skips joining while it is true.
	 */
	private boolean joined;

	/**
	 * Sends the name, size and uploader up front so the row can be drawn at once. The item built
	 * from these extras still has no file path, so loadIntentData goes on to request the file info
	 * from the server. When the caller is an Activity, it is passed to
	 * ActivityNavigator.closeWithAnimation after the start.
	 */
	public static void launch(Context context, int fileId, String fileName, long fileSize, long groupId, String nickName) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_GROUP_ID, groupId);
		intent.putExtra(EXTRA_FILE_ID, fileId);
		intent.putExtra(EXTRA_USER_NAME, nickName);
		intent.putExtra(EXTRA_FILE_NAME, fileName);
		intent.putExtra(EXTRA_FILE_SIZE, fileSize);
		intent.setClass(context, GroupFileDownloadActivity.class);
		context.startActivity(intent);
		if (context instanceof Activity) {
			ActivityNavigator.closeWithAnimation((Activity)context);
		}
	}

	/**
	 * Same as launch but with ids only; name, size and uploader stay empty until applyFileInfo
	 * copies them from the server response.
	 */
	public static void launchById(Context context, int fileId, long groupId) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_GROUP_ID, groupId);
		intent.putExtra(EXTRA_FILE_ID, fileId);
		intent.setClass(context, GroupFileDownloadActivity.class);
		context.startActivity(intent);
		if (context instanceof Activity) {
			ActivityNavigator.closeWithAnimation((Activity)context);
		}
	}

	/**
	 * Gives both buttons back after a download status event, undoing the disabling done in onClick
	 * and downloadFile.
	 */
	private void enableButtons() {
		cancelDownloadButton.setEnabled(true);
		downloadButton.setEnabled(true);
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cc_group_file_activity_group_file_download);
		// Order matters: loadIntentData writes to views that bindViews looks up, and the listeners
		// registered last dereference fileItem, which loadIntentData sets.
		bindViews();
		loadIntentData();
		registerListeners();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes every listener added in registerListeners, so none of them reaches fileItem or
		// the views after destruction; the large-file prompt is also dismissed so its window does
		// not outlive the activity.
		unregisterListeners();
		if (hintDialog != null && hintDialog.isShowing()) {
			hintDialog.dismiss();
		}
	}

	private void registerListeners() {
		DownloadManager3.getInstance().addObserver(downloadListener);
		ListenerRegistry4.getInstance().addListener(loginListener);
		ListenerRegistry4.getInstance().addNetworkListener(networkListener);
		ProxyFactory.getInstance().getSessionManager().getObservable().addObserver(this);
	}

	private void unregisterListeners() {
		DownloadManager3.getInstance().removeObserver(downloadListener);
		ListenerRegistry4.getInstance().removeListener(loginListener);
		ListenerRegistry4.getInstance().removeNetworkListener(networkListener);
		ProxyFactory.getInstance().getSessionManager().getObservable().deleteObserver(this);
	}

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.group_file_image_back);
		titleText = (TextView) findViewById(R.id.tv_title);
		// The title gets three quarters of the screen width left after 50dp and is centered in
		// that space past the 50dp offset. For example, a 1080px screen at density 3 gives 1080 -
		// 150 = 930, a width of 697px and a left margin of 116 + 150 = 266px.
		int titleShowWidth = DensityUtils.getScreenSize(this).x - DensityUtils.dpToPx(this, 50.0F);
		titleText.setWidth(titleShowWidth * 3 / 4);
		RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams)titleText.getLayoutParams();
		titleParams.leftMargin = titleShowWidth / 8 + DensityUtils.dpToPx(this, 50.0F);
		titleText.setLayoutParams(titleParams);
		fileTypeIcon = (ImageView) findViewById(R.id.iv_file_type);
		fileNameText = (TextView) findViewById(R.id.tv_file_name);
		fileDetailText = (TextView) findViewById(R.id.tv_file_detail);
		otherHintText = (TextView) findViewById(R.id.tv_file_other_hint);
		downloadStatusView = findViewById(R.id.download_status_view);
		downloadProgress = (ProgressBar) findViewById(R.id.download_progress);
		cancelDownloadButton = (ImageView) findViewById(R.id.iv_cancel_download);
		cancelDownloadButton.setOnClickListener(this);
		progressStatusText = (TextView) findViewById(R.id.tv_download_progress_status);
		// Back finishes the screen and then runs the navigator's exit animation.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GroupFileDownloadActivity.this.finish();
				ActivityNavigator.finishWithAnimation(GroupFileDownloadActivity.this);
			}
		});
		downloadButton = (Button) findViewById(R.id.btn_download);
		downloadButton.setOnClickListener(this);
		fileSizeView = findViewById(R.id.file_size_view);
		loadingView = findViewById(R.id.content_loading_view);
		loadingIcon = (ImageView)findViewById(R.id.content_loading_iv);
		downloadFileParent = findViewById(R.id.download_file_parent);
		downloadEmptyView = findViewById(R.id.download_empty_view);
		connectFailView = findViewById(R.id.download_connect_fail_view);
	}

	/**
	 * Returns null when the name has no known type index (-1); updateView then leaves the current
	 * icon in place.
	 */
	private Drawable getFileIcon(String fileName) {
		int resId = FileTypeChecker.getFileTypeIndex(fileName);
		if (resId != -1) {
			return FileTypeChecker.getFileTypeIcon(this, resId);
		}
		return null;
	}

	private void loadIntentData() {
		// A serialized item takes precedence. The separate extras fall back to 0 or null when
		// absent, so launchById leaves the name, size and uploader empty.
		fileItem = (GroupFileItemVO) getIntent().getSerializableExtra(EXTRA_FILE_INFO);
		long groupId = getIntent().getLongExtra(EXTRA_GROUP_ID, 0);
		int fileId = getIntent().getIntExtra(EXTRA_FILE_ID, 0);
		String userName = getIntent().getStringExtra(EXTRA_USER_NAME);
		long fileSize = getIntent().getLongExtra(EXTRA_FILE_SIZE, 0);
		String name = getIntent().getStringExtra(EXTRA_FILE_NAME);
		if (fileItem == null) {
			fileItem = new GroupFileItemVO();
			// The long group id extra is narrowed to int because the item stores an int.
			fileItem.setGroupId((int)groupId);
			fileItem.setId(fileId);
			fileItem.setUserName(userName);
			fileItem.setFileSize(fileSize);
			// fileName keeps the plain name for display while the item's name gets the suffix; for
			// server time 12345, "report.pdf" stays the title and the item becomes
			// "report_12345.pdf".
			fileName = name;
			fileItem.setFileName(makeUniqueFileName(fileName));
		} else {
			fileName = fileItem.getFileName();
			fileItem.setFileName(makeUniqueFileName(fileItem.getFileName()));
		}
		titleText.setText(fileName);
		// The extra hint is hidden only for document types; other files keep it visible.
		if (FileTypeChecker.isDocument(fileItem.getFileName())) {
			otherHintText.setVisibility(View.GONE);
		} else {
			otherHintText.setVisibility(View.VISIBLE);
		}
		joined = isJoinedGroup(fileItem.getGroupId());
		refreshFileState(fileItem);
		// Returning true consumes every touch on the loading overlay, so controls beneath it
		// cannot be pressed while a request is running.
		loadingView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});
	}

	/**
	 * Inserts "_" and the server time before the last dot, so "a.b.txt" becomes "a.b_T.txt" for
	 * server time T. Null or empty names, and names without a dot, come back unchanged.
	 */
	private String makeUniqueFileName(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return fileName;
		}
		if (fileName.contains(".")) {
			int index = fileName.lastIndexOf(".");
			String uniqueFileName;
			String suffix = fileName.substring(index);
			uniqueFileName = fileName.substring(0, index) +
					"_" + AppPreferences.getInstance().getServerTime() +suffix;
			fileName = uniqueFileName;
		}
		return fileName;
	}

	/**
	 * Without a path there is no download URL yet, so the view is drawn from the extras and the
	 * server is asked for the rest. With a path, document types start downloading at once.
	 */
	private void refreshFileState(GroupFileItemVO fileItem) {
		if (fileItem == null) {
			return;
		}
		if (TextUtils.isEmpty(fileItem.getFilePath())) {
			updateView(fileItem);
			requestFileInfo(fileItem.getGroupId(), fileItem.getId());
		} else {
			updateView(fileItem);
			if (FileTypeChecker.isDocument(fileItem.getFileName())) {
				startDownload(fileItem);
			}
		}
	}

	private void requestFileInfo(long groupId, int fileId) {
		// When offline, the content area is replaced by the connection-failure view and no request
		// is made, so the loading overlay never appears.
		if (!(NetworkUtils.isNetworkAvailable(this))) {
			Toast.makeText(this,getResources().getString(R.string.cc_group_file_network_error_tip),Toast.LENGTH_SHORT).show();
			downloadFileParent.setVisibility(View.GONE);
			downloadEmptyView.setVisibility(View.GONE);
			connectFailView.setVisibility(View.VISIBLE);
			return;
		}
		showLoading();
		GroupFileApi.fetchFileInfo(groupId, fileId, new RemoteServiceCallback() {
			@Override
			public void onData(@NotNull BaseResponseData result) {
				handleFileInfo((GroupFileInfoResult) result);
			}

			// Only a response with data changes the item: it is merged, redrawn, and passed to
			// refreshDownloadState with refresh true, so a document may start downloading by
			// itself. A response without data just hides the overlay.
			public void handleFileInfo(@NotNull GroupFileInfoResult info) {
				hideLoading();
				if (info.getData() != null) {
					GroupFileInfoVo fileVo = info.getData();
					applyFileInfo(fileItem, fileVo);
					updateView(fileItem);
					refreshDownloadState(fileItem, true);
				}
			}

			@Override
			public boolean handleError(int code, @Nullable String message) {
				hideLoading();
				// the file has been deleted
				if (code == -3210302) {
					downloadFileParent.setVisibility(View.GONE);
					downloadEmptyView.setVisibility(View.VISIBLE);
					connectFailView.setVisibility(View.GONE);
					titleText.setText(getString(R.string.cc_group_file_title));
				} else {
					downloadFileParent.setVisibility(View.GONE);
					downloadEmptyView.setVisibility(View.GONE);
					connectFailView.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
	}

	/**
	 * Overwrites the item's fields with the server values, including the file name, which replaces
	 * the suffixed name set in loadIntentData. An existing DownloadVo is reused, but its status is
	 * reset to 0 and its URL set to the item's path. When the server sends no path, the previous
	 * path is kept and used as the URL.
	 */
	private void applyFileInfo(GroupFileItemVO fileItem, GroupFileInfoVo fileVo) {
		if (fileItem != null && fileVo != null) {
			fileItem.setFileSize(fileVo.getFileSize());
			fileItem.setId(fileVo.getFileId());
			fileItem.setGroupId(fileVo.getGroupId());
			fileItem.setDownLoadCount(fileVo.getDownCount());
			if (!TextUtils.isEmpty(fileVo.getFilePath())) {
				fileItem.setFilePath(appendUserId(fileVo.getFilePath()));
			}
			fileItem.setUploadTime(fileVo.getCreateTime());
			fileItem.setUserId(fileVo.getCreateUser());
			fileItem.setFileName(fileVo.getFileName());
			DownloadVo downloadVo;
			if (fileItem.getDownloadVo() == null) {
				downloadVo = new DownloadVo();
			} else {
				downloadVo = fileItem.getDownloadVo();
			}
			downloadVo.setName(fileItem.getFileName());
			downloadVo.setTotalSize(fileItem.getFileSize());
			downloadVo.setStatus(0);
			downloadVo.setUrl(fileItem.getFilePath());
			fileItem.setDownloadVo(downloadVo);
		}
	}

	/**
	 * Appends the current user id as a query string, so "f" becomes "f?userId=42" for uid 42;
	 * replaceUserIdInPath later finds this "userId=" part to swap the id.
	 */
	private String appendUserId(String filePath) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(filePath).append("?").
				append("userId=").append(UserManager.getInstance().getCurrentUid());
		return stringBuffer.toString();
	}

	private void updateView(GroupFileItemVO fileItem) {
		if (fileItem != null) {
			// A null icon keeps whatever drawable the view already shows.
			Drawable icon = getFileIcon(fileItem.getFileName());
			if (icon != null) {
				fileTypeIcon.setImageDrawable(icon);
			}
			fileNameText.setText(fileName);
			// The detail line is rebuilt on every call from the resolved uploader name, the time
			// since upload measured against server time, and the formatted download count.
			String user = NameFormatter.resolveDisplayName(fileItem.getUserId(),
					fileItem.getUserName(),"", "", "" ,false);
			String timeStr = DateTimeUtils.formatTimeAgo(AppPreferences.getInstance().getServerTime(), fileItem.getUploadTime());
			String countStr = NumberFormats.formatWanCount(this, fileItem.getDownLoadCount());
			String countDetail = String.format(getString(R.string.cc_group_file_download_count_v2), countStr);
			fileDetailText.setText(String.format(getString(R.string.cc_group_file_detail), user, timeStr, countDetail));
			// Chooses among four layouts. Progress 100 shows the open button; status 3 or 1 shows
			// the progress bar with finished and total size; status 8 shows a zero bar with the
			// pending text. Anything else, including no DownloadVo, shows the download button
			// labelled with the file size. Progress is tested first, so a record at 100 wins over
			// its status.
			if (fileItem.getDownloadVo() != null) {
				if (fileItem.getDownloadVo().getProgress() == 100) {
					downloadButton.setVisibility(View.VISIBLE);
					// Documents whose extension TbsReaderView supports get the "open" label and
					// every other file gets "open file", matching where onClick sends them. The
					// extension is taken from fileName, the unsuffixed name.
					if (FileTypeChecker.isDocument(fileName)) {
						if (TbsReaderView.isSupportExt(this.getApplicationContext(),
								FileTypeChecker.getExtension(fileName))) {
							downloadButton.setText(getString(R.string.cc_group_file_open));
						} else {
							downloadButton.setText(getString(R.string.cc_group_file_open_file));
						}
					} else {
						downloadButton.setText(getString(R.string.cc_group_file_open_file));
					}
					downloadStatusView.setVisibility(View.GONE);
					progressStatusText.setVisibility(View.VISIBLE);
					progressStatusText.setText("");
					fileSizeView.setVisibility(View.GONE);
				} else if (fileItem.getDownloadVo().getStatus() == 3
						|| fileItem.getDownloadVo().getStatus() == 1) {
					downloadButton.setVisibility(View.GONE);
					downloadStatusView.setVisibility(View.VISIBLE);
					downloadProgress.setProgress(fileItem.getDownloadVo().getProgress());
					fileSizeView.setVisibility(View.GONE);
					progressStatusText.setVisibility(View.VISIBLE);
					progressStatusText.setText(getString(R.string.cc_group_file_download_status,
							FileOpener.Companion.formatFileSize(fileItem.getDownloadVo().getFinishedSize()),
							FileOpener.Companion.formatFileSize(fileItem.getFileSize())));
				} else if (fileItem.getDownloadVo().getStatus() == 8) {
					downloadButton.setVisibility(View.GONE);
					downloadStatusView.setVisibility(View.VISIBLE);
					downloadProgress.setProgress(0);
					fileSizeView.setVisibility(View.GONE);
					progressStatusText.setVisibility(View.VISIBLE);
					progressStatusText.setText(getString(R.string.cc_group_file_download_pending_status,
							FileOpener.Companion.formatFileSize(fileItem.getDownloadVo().getFinishedSize()),
							FileOpener.Companion.formatFileSize(fileItem.getFileSize())));

				} else {
					downloadButton.setVisibility(View.VISIBLE);
					downloadButton.setText(String.format(getString(R.string.cc_group_file_download),
							FileOpener.Companion.formatFileSize(fileItem.getFileSize())));
					downloadStatusView.setVisibility(View.GONE);
					progressStatusText.setVisibility(View.GONE);
					fileSizeView.setVisibility(View.VISIBLE);
				}
			} else {
				downloadButton.setVisibility(View.VISIBLE);
				downloadButton.setText(String.format(getString(R.string.cc_group_file_download),
						FileOpener.Companion.formatFileSize(fileItem.getFileSize())));
				downloadStatusView.setVisibility(View.GONE);
				progressStatusText.setVisibility(View.GONE);
				fileSizeView.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Cancel path: offline taps, logged-out taps and rapid repeat taps return early, and a
		// logged-out tap starts login instead.
		if (v.getId() == R.id.iv_cancel_download) {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.makeText(this, getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT).show();
				return;
			}
			if (!UserManager.getInstance().hasLoginToken()) {
				UserManager.getInstance().login(this, false, null);
				return;
			}
			if (FastClickChecker.isFastClick()) {
				return;
			}
			cancelDownloadButton.setEnabled(false);
			// Looks up the manager's record for the current path and, when one comes back, stores
			// it, redraws and re-enables the button. finish() runs right after the lookup is
			// requested, without waiting for this callback.
			DownloadManager3.getInstance().fetchItemByKey(fileItem.getFilePath(), new BaseObservable.ValueCallback2() {
				@Override
				public void onValue(Object value) {
					handleValue((DownloadVo) value);
				}

				public void handleValue(DownloadVo item) {
					if (item != null) {
						fileItem.setDownloadVo(item);
						updateView(fileItem);
						cancelDownloadButton.setEnabled(true);
					}
				}
			});
			finish();
		} else if (v.getId() == R.id.btn_download) {
			if (FastClickChecker.isFastClick()) {
				return;
			}
			// When the record is at status 6, the button opens the file on disk. Supported
			// documents go to GroupFileViewActivity and everything else goes to FileOpener. Any
			// other state goes through startDownload.
			if (fileItem.getDownloadVo() != null && fileItem.getDownloadVo().getStatus() == 6) {
				DownloadVo item = fileItem.getDownloadVo();
				if (FileTypeChecker.isDocument(item.getName())) {
					if (TbsReaderView.isSupportExt(this.getApplicationContext(),
							FileTypeChecker.getExtension(item.getName()))) {
						GroupFileViewActivity.Companion.start(this, item.getFilePath(), fileName);
					} else {
						FileOpener.Companion.openFile(this, item.getFilePath(), fileName);
					}
				} else {
					FileOpener.Companion.openFile(this, item.getFilePath(), fileName);
				}
			} else {
				startDownload(fileItem);
			}
		}
	}

	/**
	 * Makes sure the item has a DownloadVo, creating one from the current path and name when
	 * missing. It stops for a finished record; members download directly, and non-members are
	 * joined first. A failed join leaves the screen unchanged here, because joinGroup handles its
	 * own overlay.
	 */
	private void startDownload(GroupFileItemVO fileItem) {
		if (fileItem != null) {
			DownloadVo downloadVo;
			if (fileItem.getDownloadVo() != null) {
				downloadVo = fileItem.getDownloadVo();
			} else {
				downloadVo = new DownloadVo();
				downloadVo.setUrl(fileItem.getFilePath());
				downloadVo.setName(fileItem.getFileName());
				fileItem.setDownloadVo(downloadVo);
			}
			// already downloaded
			if (downloadVo.getStatus() == 6) {
				return;
			}
			if (joined) {
				startDownloadIfReady(downloadVo);
			} else {
				DownloadVo itemVo = downloadVo;
				joinGroup(this.fileItem.getGroupId(), new ResultCallback<Boolean>() {
					@Override
					public void onSuccess(Boolean value) {
						handleJoinResult(value);
					}

					public void handleJoinResult(Boolean result) {
						if (result) {
							startDownloadIfReady(itemVo);
						}
					}

					@Override
					public void onFailure(Integer code, String message) {

					}
				});
			}
		}
	}

	/**
	 * Returns an empty string when there is no login token.
	 */
	private String getToken() {
		String token = "";
		if (UserManager.getInstance().hasLoginToken()) {
			token = AccountDataManager.getInstance().getToken();
		}
		return token;
	}

	/**
	 * When offline or logged out, it returns without calling back, showing a toast or starting
	 * login instead. A true result hides the overlay, marks the user as joined and passes true on
	 * to the callback. A false result fetches the group info to show the join dialog and leaves
	 * the overlay up until that request ends.
	 */
	private void joinGroup(int groupId, ResultCallback<Boolean> callback) {
		if (!(NetworkUtils.isNetworkAvailable(this))) {
			Toast.makeText(this,getResources().getString(R.string.cc_group_file_network_error_tip),Toast.LENGTH_SHORT).show();
			return;
		} else {
			if (!UserManager.getInstance().hasLoginToken()) {
				UserManager.getInstance().login(this, false, null);
				return;
			}
		}
		showLoading();
		ProxyFactory.getInstance().getGroupService().joinGroup(getToken(),
				groupId, UserManager.getInstance().getCurrentUid(),
				CallbackWrapper.wrap(new ResultCallback<Boolean>() {
					@Override
					public void onSuccess(Boolean value) {
						handleJoinResult(value);
					}

					public void handleJoinResult(Boolean bool) {
						// Results that arrive after the activity has started finishing are
						// dropped, so no view is touched.
						if (isFinishing()) {
							return;
						}
						try {
							if (bool) {
								hideLoading();
								joined = bool;
								if (callback != null) {
									callback.onSuccess(bool);
								}
							} else {
								loadGroupInfo(groupId);
							}
						} catch(Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Integer code, String message) {
						if (isFinishing()) {
							return;
						}
						hideLoading();
					}
				}));
	}

	private void showLoading() {
		// The loading icon's drawable must be an AnimationDrawable, or the cast throws.
		loadingView.setVisibility(View.VISIBLE);
		((AnimationDrawable)loadingIcon.getDrawable()).start();
	}

	private void hideLoading() {
		loadingView.setVisibility(View.GONE);
		((AnimationDrawable)loadingIcon.getDrawable()).stop();
	}


	protected void openGroupFromName(int groupId, String groupName) {
		GroupScreenNavigator service = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
		if (service != null) {
			service.openGroupAuto(this, groupId);
		}
	}

	/**
	 * Builds the join dialog from group info; a missing name or price becomes an empty string. The
	 * button type is 2000 for a full group. Otherwise it is 2002, 2001, 2005 or 2003 for verify
	 * types 0 to 3, and -1 for any other type. The charge type is 3001 for paid groups and 3000
	 * otherwise, and clicks go to joinClickListener.
	 */
	private void showJoinGroupDialog(String groupName, String mGroupFee, boolean isCharge, boolean isFull, int mVerifyType, int groupId) {
		JoinGroupDialog.Builder dialogBuilder = new JoinGroupDialog.Builder();
		dialogBuilder.setContext(this);
		if (TextUtils.isEmpty(groupName)) {
			groupName = "";
		}
		dialogBuilder.setGroupName(groupName);
		if (TextUtils.isEmpty(mGroupFee)) {
			mGroupFee = "";
		}
		dialogBuilder.setGroupPrice(mGroupFee);
		// button type of the join dialog, chosen from the group's verify type
		int type;
		if (isFull) {
			type = 2000;
		} else {
			if (mVerifyType == 0) {
				type = 2002;
			} else if (mVerifyType == 1) {
				type = 2001;
			} else if (mVerifyType == 2) {
				type = 2005;
			} else if (mVerifyType == 3) {
				type = 2003;
			} else {
				type = -1;
			}
		}
		dialogBuilder.setGroupId(groupId);
		if (isCharge) {
			dialogBuilder.setGroupChargeType(3001);
		} else {
			dialogBuilder.setGroupChargeType(3000);
		}
		dialogBuilder.setBtnText(type);
		dialogBuilder.setBusinessType(1000);
		dialogBuilder.setBtnClickLister(joinClickListener);

		JoinGroupDialog joinGroupDialog = dialogBuilder.build();
		joinGroupDialog.show();
	}

    /**
     * Runs when a join attempt returns false. On success it hides the overlay and opens the join
     * dialog built from the group's name, price, charge, full flag and verify type; on failure it
     * only hides the overlay.
     */
    private void loadGroupInfo(int groupId) {
		if (!(NetworkUtils.isNetworkAvailable(this))) {
			Toast.makeText(this,getResources().getString(R.string.cc_group_file_network_error_tip),Toast.LENGTH_SHORT).show();
			return;
		}
		ProxyFactory.getInstance().getGroupService().fetchGroupInfo(groupId, true, new ResultCallback<GroupBaseInfo>() {
			@Override
			public void onSuccess(GroupBaseInfo value) {
				handleGroupInfo(value);
			}

			public void handleGroupInfo(GroupBaseInfo groupBaseInfo) {
				if (isFinishing()) {
					return;
				}
				hideLoading();
				showJoinGroupDialog(groupBaseInfo.getGroupName(), groupBaseInfo.getPrice(),
						groupBaseInfo.isCharge(), groupBaseInfo.isFull(),
						groupBaseInfo.getVerifyType(), groupBaseInfo.getGroupId());
			}

			@Override
			public void onFailure(Integer code, String message) {
				if (isFinishing()) {
					return;
				}
				hideLoading();
			}
		});
	}

	/**
	 * Routes dialog clicks by button type. 2001 opens the group detail screen, 2002 checks join
	 * state, and 2003 opens the group content screen; types 2000, 2005 and -1 do nothing here.
	 * Taps on the group name open the group only for a positive id.
	 */
	private JoinGroupDialog.JoinGroupClickListener joinClickListener = new JoinGroupDialog.JoinGroupClickListener() {
		@Override
		public void onJoinClick(int type, int businessId) {
			if (type == 2001) {
				openGroupDetail(businessId);
			} else if (type == 2002) {
				requestGroupJoinState(businessId);
			} else if (type == 2003) {
				openGroupSection(businessId);
			}
		}

		@Override
		public void onGroupNameClick(int groupId, String groupName) {
			if (groupId > 0) {
				openGroupFromName(groupId, groupName);
			}
		}
	};

	/**
	 * Asks the group service at call time; loadIntentData caches the answer in joined.
	 */
	private boolean isJoinedGroup(long groupId) {
		return ProxyFactory.getInstance().getGroupService().checkJoined(groupId);
	}

	private void openGroupDetail(long groupId) {
		GroupScreenNavigator service = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
		if (service != null) {
			service.openGroupComponent(this, groupId);
		}
	}

	private void openGroupSection(long groupId) {
		GroupInviteNavigator service = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
		if (service != null) {
			service.openGroupContent(this, groupId);
		}
	}

	/**
	 * The check runs on the common executor. A successful result only sets joined, so the download
	 * starts on a later tap of the download button, which then skips joining. Failures are
	 * ignored, and exceptions only print a stack trace.
	 */
	private void requestGroupJoinState(final int groupId) {
		if (!(NetworkUtils.isNetworkAvailable(this))) {
			Toast.makeText(this,getResources().getString(R.string.cc_group_file_network_error_tip),Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			final ResultCallback<String> callback = new ResultCallback<String>() {
				@Override
				public void onSuccess(String value) {
					handleResult(value);
				}

				public void handleResult(String result) {
					joined = true;
				}

				@Override
				public void onFailure(Integer code, String message) {

				}
			};
			ExecutorManager.getInstance().executeCommon(new Runnable() {
				@Override
				public void run() {
					ProxyFactory.getInstance().getGroupService().checkJoinState(groupId, AccountDataManager.getInstance().getAccountId(),
							CallbackWrapper.wrap(callback));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Last gate before downloading: offline shows a toast, logged out starts login, and otherwise
	 * confirmAndDownload decides whether to ask first.
	 */
	private void startDownloadIfReady(final DownloadVo itemVo) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.makeText(this, getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!UserManager.getInstance().hasLoginToken()) {
			UserManager.getInstance().login(this, false, null);
			return;
		}
		confirmAndDownload(itemVo);
	}

	private void confirmAndDownload(final DownloadVo itemVo) {
		// Any active connection that is not Wi-Fi counts as mobile here.
		boolean mobileNetConnected = !NetworkUtils.isWifi(NetworkUtils.getActiveNetworkInfo(this));
		// The threshold is 10 MiB, or 10485760 bytes, compared strictly, so a file of exactly that
		// size downloads without a prompt; a record at status 3 also skips the prompt.
		boolean bigFile = fileItem.getFileSize() > (1024 * 1024 * 10);
		if (mobileNetConnected && bigFile && (itemVo.getStatus() != 3)) {
			AlertDialog2.AlertBuilder builder = new AlertDialog2.AlertBuilder();
			builder.setTitle(getString(R.string.cc_group_file_hint)).
					setMessage(String.format(getString(R.string.cc_group_file_download_warn),
							FileOpener.Companion.formatFileSize(fileItem.getFileSize()))).
					setSureText(getString(R.string.cc_group_file_download_continue)).
					setListener(new AlertDialog2.AlertListener() {
						@Override
						public void onSureClick(DialogInterface dialog) {
							dialog.dismiss();
							downloadFile(itemVo);
						}

						@Override
						public void onCancelClick(DialogInterface dialog) {
							// Declining closes the screen only for document types; other files
							// stay on the download page.
							dialog.dismiss();
							if (FileTypeChecker.isDocument(fileItem.getFileName())) {
								finish();
							}
						}
					});
			hintDialog = builder.create(this);
			hintDialog.show();
		} else {
			downloadFile(itemVo);
		}
	}

	private void downloadFile(DownloadVo itemVo) {
		// The button stays disabled until the manager reports a non-zero code or a status event
		// calls enableButtons.
		downloadButton.setEnabled(false);
		Logger4.d(TAG, "download");
		DownloadManager3.getInstance().addDownload(new BaseObservable.ItemFilter<DownloadVo>() {

			@Override
			public boolean test(int code, DownloadVo downloadVo) {
				// Code 0 keeps the button disabled while the download runs, and every other code
				// gives it back.
				if (code != 0) {
					downloadButton.setEnabled(true);
				}
				switch (code) {
					case 0:
						// The analytics event is sent only while the record is at status 0, the
						// value applyFileInfo sets, so a record with any other status does not
						// send it. getDownloadVo() is not null here because startDownload always
						// attaches one before this path is reached.
						if (fileItem != null && fileItem.getDownloadVo().getStatus() == 0) {
							BiEventBuilder.getInstance().begin(GroupFileDownloadActivity.this, "group_zone_filedown").
									addParam("groupid", fileItem.getGroupId()).
									addParam("fileid", fileItem.getId()).
									addParam("title", fileItem.getFileName()).commit();
						}
						return true;
					case 3:
						// The toast depends on current connectivity: offline shows the network
						// message, otherwise the I/O message. Unlike the other handled codes, this
						// one returns false.
						if (!NetworkUtils.isNetworkAvailable(GroupFileDownloadActivity.this)) {
							ToastUtils.showLong(GroupFileDownloadActivity.this, getString(R.string.cc_group_file_network_error_tip));
						} else {
							ToastUtils.showLong(GroupFileDownloadActivity.this, getString(R.string.cc_group_file_io_error));
						}
						return false;

					case 2:
						ToastUtils.showLong(GroupFileDownloadActivity.this, getString(R.string.cc_group_file_net_error));
						return true;

					case 10:
						ToastUtils.showLong(GroupFileDownloadActivity.this, getString(R.string.cc_group_file_url_error));
						return true;

					case 8:
						ToastUtils.showLong(GroupFileDownloadActivity.this, getString(R.string.cc_group_file_sdcard_error));
						return true;

					case 9:
						ToastUtils.showLong(GroupFileDownloadActivity.this, getString(R.string.cc_group_file_sdcard_full));
						return true;

					case 6:
						return true;

					default:
						break;
				}
				return false;
			}

		}, itemVo);
	}

	private void fetchFileUrl(long groupId, int fileId) {
		GroupFileApi.fetchShareList(groupId, fileId, new ResultCallback<String>() {
			@Override
			public void onSuccess(String value) {
				handleUrl(value);
			}

			@Override
			public void onFailure(Integer code, String message) {

			}

			public void handleUrl(String url) {

			}
		});
	}

	/**
	 * Receives updates for every download the manager tracks, but applies only records whose URL
	 * equals the item's current path. Progress changes just store and redraw; status changes go
	 * through handleStatus.
	 */
	private BaseObservable.DataObserver<DownloadVo> downloadListener = new BaseObservable.DataObserver<DownloadVo>() {

		@Override
		public void onDataError(DownloadVo object) {
			handleStatus(object);
		}

		@Override
		public void onDataChanged(DownloadVo object) {
			handleProgress(object);
		}

		public void handleProgress(DownloadVo item) {
			if (item.getUrl().equals(fileItem.getFilePath())) {
				fileItem.setDownloadVo(item);
				updateView(fileItem);
			}
		}

		public void handleStatus(DownloadVo item) {
			if (item.getUrl().equals(fileItem.getFilePath())) {
				switch (item.getStatus()) {
					case 1:
						Logger4.d(TAG, "connecting:%s", item.getName());
						enableButtons();
						updateView(fileItem);
						break;
					// Status 5 shows a toast that depends on connectivity, then re-enables the
					// buttons and redraws from the record.
					case 5:
						Logger4.d(TAG, "downloadFail:%s", item.getName());
						if (!NetworkUtils.isNetworkAvailable(GroupFileDownloadActivity.this)) {
							// 网络错误
							ToastUtils.showLong(GroupFileDownloadActivity.this, getString( R.string.cc_group_file_download_no_network ));
						} else {
							// 非网络错误
							ToastUtils.showLong(GroupFileDownloadActivity.this,
									getString(R.string.cc_group_file_download_net_error));
						}
						enableButtons();
						fileItem.setDownloadVo(item);
						updateView(fileItem);
						break;
					// On status 6, supported documents open in GroupFileViewActivity at once and
					// this screen finishes; the fall-through below still stores the record and
					// redraws.
					case 6:
						fetchFileUrl(fileItem.getGroupId(), fileItem.getId());
						if (FileTypeChecker.isDocument(fileItem.getFileName())) {
							if (TbsReaderView.isSupportExt(GroupFileDownloadActivity.this.getApplicationContext(),
									FileTypeChecker.getExtension(fileName))) {
								GroupFileViewActivity.Companion.start(GroupFileDownloadActivity.this, item.getFilePath(), fileName);
								finish();
							}
						}
						// falls through to refresh the buttons and the view
					case 2:
					case 4:
					case 8:
						enableButtons();
						fileItem.setDownloadVo(item);
						updateView(fileItem);
						break;
					default:
						break;
				}
			}
		}
	};

	/**
	 * Reads the manager's record for the current path on the common scheduler and applies it on
	 * the main thread. When no record exists, a fresh DownloadVo with the path and name is emitted
	 * instead. addDisposable ties the subscription to this activity. Nothing happens while the
	 * path is empty.
	 */
	private void refreshDownloadState(final GroupFileItemVO fileItem, final boolean refresh) {
		if (fileItem != null && !TextUtils.isEmpty(this.fileItem.getFilePath())) {
			ActivityDisposableKt.addDisposable(io.reactivex.Observable.create(new ObservableOnSubscribe<DownloadVo>(){
				@Override
				public void subscribe(@NonNull ObservableEmitter<DownloadVo> emitter) throws Exception {
					DownloadManager3.getInstance().fetchListByKey(GroupFileDownloadActivity.this.fileItem.getFilePath(), new BaseObservable.ListFilter<DownloadVo>() {
						@Override
						public boolean test(int code, List<DownloadVo> list) {
							if (code == 0 && list != null && list.size() > 0) {
								DownloadVo item = list.get(0);
								emitter.onNext(item);
								emitter.onComplete();
							} else {
								DownloadVo vo = new DownloadVo();
								vo.setUrl(fileItem.getFilePath());
								vo.setName(fileItem.getFileName());
								emitter.onNext(vo);
								emitter.onComplete();
							}
							return false;
						}
					});

				}
			}).subscribeOn(ExecutorManager.getCommonScheduler()).observeOn(MainThreadScheduler.getInstance()).
					subscribe(new Consumer<DownloadVo>() {
						@Override
						public void accept(@NonNull DownloadVo item) throws Exception {
							handleDownload(item);
						}

						public void handleDownload(@NonNull DownloadVo item) throws Exception {
							if (item != null) {
								GroupFileDownloadActivity.this.fileItem.setDownloadVo(item);
								// A stored status of 1 is changed to 4 before redrawing, so
								// updateView shows the download button, or the open button at
								// progress 100, instead of the progress bar.
								if (item.getStatus() == 1) {
									item.setStatus(4);
								}
							}
							updateView(GroupFileDownloadActivity.this.fileItem);
							// check state, download if need
							if (refresh && FileTypeChecker.isDocument(GroupFileDownloadActivity.this.fileItem.getFileName())) {
								if (item == null || item.getStatus() != 6) {
									startDownload(GroupFileDownloadActivity.this.fileItem);
								}
							}
						}
					}), this);

		}
	}

	/**
	 * After an account change, the user id in the path is replaced first, so listener matching and
	 * the manager lookup use the new path. The file info is then requested again if no path is
	 * known; otherwise the stored state is reread without an automatic download.
	 */
	private AccountStateListener loginListener = new AccountStateListener(ListenerPriority.LOWEST) {

		@Override
		public void onAccountChanged() {
			replaceUserIdInPath();
			if (TextUtils.isEmpty(fileItem.getFilePath())) {
				updateView(fileItem);
				requestFileInfo(fileItem.getGroupId(), fileItem.getId());
			} else {
				refreshDownloadState(fileItem, false);
			}
		}

	};

	/**
	 * Replaces everything from the last "userId=" to the end, so "f?userId=5" becomes "f?userId=7"
	 * for uid 7. The DownloadVo URL is updated to match, so downloadListener keeps recognising the
	 * record.
	 */
	private void replaceUserIdInPath() {
		if (fileItem != null) {
			String filePath = fileItem.getFilePath();
			if (!TextUtils.isEmpty(filePath) && filePath.contains("userId=")) {
				String oldUser = filePath.substring(filePath.lastIndexOf("userId="));

				String filePathNew = filePath.replace(oldUser, "userId=" + UserManager.getInstance().getCurrentUid());
				fileItem.setFilePath(filePathNew);
				if(fileItem.getDownloadVo()!=null) {
					fileItem.getDownloadVo().setUrl(filePathNew);
				}
			}
		}
	}

	/**
	 * Only a change to no network redraws the view; every other status is ignored.
	 */
	private NetworkStatusListener networkListener = new NetworkStatusListener(ListenerPriority.LOWEST) {
		@Override
		public void onNetworkStatus(Context context, NetworkStatus networkStatus) {
			if(NetworkStatus.none.equals(networkStatus)) {
				updateView(fileItem);
			}
		}
	};

	@Override
	public void update(Observable o, Object arg) {
		// Registered on the session manager's observable; an update whose source is a
		// NotifyObservableA closes this screen, and other sources are ignored.
		if (o != null && (o instanceof NotifyObservableA)) {
			finish();
		}
	}
}
