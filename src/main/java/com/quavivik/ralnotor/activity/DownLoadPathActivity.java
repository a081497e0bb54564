/*
 * Lets the user pick which storage volume is used for downloads. onCreate sends its work through
 * AspectManager.aroundOnCreate with a DownLoadPathClosure. onCreateBody holds the screen setup: it
 * inflates the layout, wires the views and asks for external-storage permission. On grant, the
 * volumes from DeviceInfo5 are filtered into sdCardList, the entry at the position saved for the
 * current user is marked selected, and the list is shown. On denial the screen closes. Tapping an
 * entry saves its position for that user, updates OCSDownloadManager's download directory and
 * returns RESULT_PATH_SELECTED.
 */
package com.quavivik.ralnotor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.common.model.SDCardVO;
import com.quavivik.ralnotor.common.model.SDInfo;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.permissiondispatcher.PermissionItem;

import java.util.ArrayList;
import java.util.List;

import app.proto.UserManager;
import app.proto.ActivityNavigator;
import app.proto.AppBuildConfig;
import app.proto.AppPreferences;
import app.proto.AspectManager;
import app.proto.DeviceInfo5;
import app.proto.DownLoadPathClosure;
import app.proto.Logger4;
import app.proto.OCSDownloadManager;
import app.proto.PermissionCallback2;
import app.proto.PermissionListener;
import app.proto.PermissionRequester;
import app.proto.SdCardAdapter;
import app.proto.StoragePaths2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DownLoadPathActivity extends AbstractActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Built once by the static initializer, so it is ready before any instance calls onCreate.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private TextView titleText;
    private ImageView backButton;
    private ImageView searchButton;
    ListView pathListView;
    /**
     * Holds only volumes with a positive total size, in the order DeviceInfo5 reports them. The
     * position saved by onItemClick and read by selectCurrentPath is a position in this filtered
     * list, not a raw storage index.
     */
    List<SDCardVO> sdCardList = new ArrayList<SDCardVO>();
    /**
     * Result code set when an entry is tapped; the back icon closes without setting it.
     */
    public static final int RESULT_PATH_SELECTED = 10002;
    public static final int INDEX_ZERO = 0;
    public static final int INDEX_ONE = 1;

    static {
        initJoinPoints();
    }

    // Static join point describing onCreate for the aspect's around advice
    private static void initJoinPoints() {
        Factory factory = new Factory("DownLoadPathActivity.java", DownLoadPathActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.quavivik.ralnotor.activity.DownLoadPathActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 59);
    }

    // Actual onCreate work, invoked through the aspect's closure
    public static final void onCreateBody(final DownLoadPathActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Runs the superclass onCreate before any view work; this static method cannot call super
        // itself, so it goes through superOnCreate.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_download_location);
        activity.initViews();
        // The list stays empty and unbound until permission is granted. Both callbacks capture the
        // activity parameter, because the method is static.
        activity.requestSdCardPermission(new PermissionListener() {
            @Override
            public void permissionGranted() {
                // Order matters: selectCurrentPath indexes into the list that loadSdCards fills,
                // and the adapter is built last so the selected flag is already set on its items.
                activity.loadSdCards();
                activity.selectCurrentPath();
                activity.pathListView.setAdapter(new SdCardAdapter(AppBuildConfig.getInstance().getContext(), activity.sdCardList));
            }

            @Override
            public void permissionDenied() {
                activity.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Packages this instance and the bundle as a join point, so the advice receives the
            // call's target and arguments.
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            AspectManager aspectManager = AspectManager.aspectOf();
            Object[] closureState = {this, savedInstanceState, joinPoint};
            aspectManager.aroundOnCreate(new DownLoadPathClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable from the advice or onCreateBody unchanged, including checked
            // ones, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.image_back);
        searchButton = (ImageView) findViewById(R.id.search);
        titleText = (TextView) findViewById(R.id.actionbar_title);
        pathListView = (ListView) findViewById(R.id.setting_listView_location);
        titleText.setText(getString(R.string.setting_location_choice));
        backButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        pathListView.setOnItemClickListener(this);
    }

    final void loadSdCards() {
        List<SDInfo> storageInfos = DeviceInfo5.getStorageInfos(AppBuildConfig.getInstance().getContext());
        int storageSize = storageInfos.size();
        for (int i = INDEX_ZERO; i < storageSize; i++) {
            SDCardVO sdCardVO = new SDCardVO();
            sdCardVO.setFreeSize(storageInfos.get(i).getFreeSize());
            sdCardVO.setTotalSize(storageInfos.get(i).getTotalSize());
            sdCardVO.setPath(storageInfos.get(i).getPath());

            // Naming uses the raw index i, before filtering. For example, with volumes 0, 1 and 2
            // where volume 1 has zero size, the list holds the location_1 name and the location_2
            // text followed by 2.
            if (i == INDEX_ZERO) {
                sdCardVO.setName(getString(R.string.setting_location_1));
            } else {
                sdCardVO.setName(getString(R.string.setting_location_2) + i);
            }

            // Volumes that report a total size of zero are left out, so they can never be shown or
            // selected.
            if (sdCardVO.getTotalSize() > 0) {
                sdCardList.add(sdCardVO);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is handled; other clicks have no effect.
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                ActivityNavigator.closeWithAnimation(this);
                break;
        }

    }

    final void selectCurrentPath() {
        // 设置当前选中的目录
        int currentUid = UserManager.getInstance().getCurrentUid();
        int currentPathIndex = AppPreferences.getInstance().getLocationSet(currentUid);
        // A saved position past the end of the filtered list, for example 2 when only two volumes
        // remain, leaves every entry unselected instead of failing.
        if (currentPathIndex < sdCardList.size()) {
            SDCardVO currentPath = sdCardList.get(currentPathIndex);
            currentPath.setSelected(true);
        }
    }

    public void requestSdCardPermission(final PermissionListener callback) {
        Logger4.debug("requestPermissionOfSDCard", "requestPermission");
        // Requests external-storage read and write together. The strings set below fill in the
        // settings prompt and the denial dialog's message and button.
        PermissionItem permissionItem = new PermissionItem("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        permissionItem.settingText(getString(R.string.cc_permission_setting_text));
        permissionItem.needGotoSetting(true);
        permissionItem.deniedMessage(getString(R.string.cc_permission_download_path_deny_message));
        permissionItem.deniedButton(getString(R.string.cc_permission_cancel));
        // Each result is logged and then relayed to the caller's listener, so the caller decides
        // what grant and denial do.
        PermissionRequester.getInstance(DownLoadPathActivity.this).requestPermission(permissionItem,
                new PermissionCallback2() {
                    @Override
                    public void permissionGranted() {
                        Logger4.debug("requestPermissionOfSDCard", "permissionGranted");
                        callback.permissionGranted();
                    }

                    @Override
                    public void permissionDenied() {
                        Logger4.debug("requestPermissionOfSDCard", "permissionDenied");
                        callback.permissionDenied();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 设置用户当前选中的路径
        int currentUid = UserManager.getInstance().getCurrentUid();
        // The uid is widened to long for both the preference write and the storage path lookup.
        long uid = currentUid;
        // Saves the tapped position in the filtered list, the same form selectCurrentPath reads
        // back.
        AppPreferences.getInstance().setLocationSet(uid, position);
        setResult(RESULT_PATH_SELECTED);
        // Set after the preference write; the directory comes from StoragePaths2 for this uid.
        OCSDownloadManager.getInstance().setDownloadDir(StoragePaths2.getAppStoragePath(this, uid));
        finish();
        ActivityNavigator.closeWithAnimation(this);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Lets the static onCreateBody reach the superclass onCreate on this instance.
        super.onCreate(savedInstanceState);
    }
}
