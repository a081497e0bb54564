/*
 * Hosts SelectImagesFragment for picking album images and styles its action bar from
 * ChoosePhotoDialog2's singleton settings. The current selection sits in the static selectedImages
 * list: readIntentExtras seeds it from the launch intent, the grid adapter replaces it through
 * onSelectionChanged, and a back press returns it as an OK result. onCreate runs through
 * AspectManager's around advice, which reaches onCreateBody, the same way as in
 * SelectCameraOrAlbumBlankActivity.
 */
package com.quavivik.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quavivik.acionbar.ActionBarActivity;

import java.util.ArrayList;

import app.proto.ChoosePhotoDialog2;
import app.proto.SelectImagesActivityClosure;
import app.proto.ImageGridAdapter;
import app.proto.AspectManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SelectImagesActivity extends ActionBarActivity implements ImageGridAdapter.OnSelectionChangedListener {

    /**
     * Static, so every instance and any caller of getSelectedImages or setSelectedImages sees one
     * list; each onCreate overwrites it, with null when the extra is absent.
     */
    public static ArrayList<ImageItem> selectedImages;

    private static JoinPoint.StaticPart onCreateStaticPart = null;

    public static int defaultMaxCount;

    /**
     * Copied from defaultMaxCount when the instance is made, so later changes to the static value
     * reach only new instances.
     */
    private int maxCount = defaultMaxCount;

    static {
        initJoinPoints();
        defaultMaxCount = 10;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SelectImagesActivity.java", SelectImagesActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.quavivik.imageselector.SelectImagesActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 25);
    }

    // Body of onCreate, run by the aspect's around advice through the closure
    public static final void onCreateBody(SelectImagesActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // A mode of 0 or less keeps the default action bar height.
        if (ChoosePhotoDialog2.getInstance().getMode() > 0) {
            activity.setActionBarHeightByDP(ChoosePhotoDialog2.getInstance().getMode());
        }
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.image_selector_activity_select_images);
        activity.setTitle(activity.getString(R.string.image_selector_my_picture));
        // A resource id of 0 means none is set, so the back button keeps its image and is tinted
        // with getExtraFlag's value instead.
        if (ChoosePhotoDialog2.getInstance().getSpinnerBackgroundRes() == 0) {
            activity.getHJActionBar().getBackButton().setColorFilter(ChoosePhotoDialog2.getInstance().getExtraFlag());
        } else {
            activity.getHJActionBar().getBackButton().setImageResource(ChoosePhotoDialog2.getInstance().getSpinnerBackgroundRes());
        }
        activity.getHJActionBar().getRootView().setBackgroundColor(ChoosePhotoDialog2.getInstance().getPrimaryColor());
        activity.getHJActionBar().getTitleText().setTextColor(ChoosePhotoDialog2.getInstance().getTitleColor());
        // Extras must be read before the fragment is made, because maxCount is passed into it.
        activity.readIntentExtras();
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.container, SelectImagesFragment.newInstance(activity.maxCount)).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] args = { this, savedInstanceState, point };
            aspect.aroundOnCreate(new SelectImagesActivityClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * read extras from intent
     */
    private void readIntentExtras() {
        selectedImages = (ArrayList<ImageItem>) getIntent().getSerializableExtra("bundle_photo_picked_list");
        // A missing extra falls back to defaultMaxCount, which is 10 unless changed.
        maxCount = getIntent().getIntExtra("key_select_image_max_count", defaultMaxCount);
    }

    @Override
    public void onBackPressed() {
        //finish this and call onActivityResult()
        Intent intent = new Intent();
        // Back always reports RESULT_OK with the current selection, so leaving this screen
        // confirms the picks rather than cancelling; the caller reads them under the same key.
        intent.putExtra("bundle_fragment_search_circle_history", selectedImages);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    public static void startForResult(Activity activity, int requestCode, ArrayList<ImageItem> selectedImages, int maxImageCount) {
        Intent intent = new Intent(activity, SelectImagesActivity.class);
        intent.putExtra("bundle_photo_picked_list", selectedImages);
        intent.putExtra("key_select_image_max_count", maxImageCount);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForFolder(Activity activity, String folderName) {
        Intent intent = new Intent(activity, SelectImagesActivity.class);
        // No picked list or max count is sent, so readIntentExtras sets selectedImages to null and
        // maxCount to the default.
        intent.putExtra("bundle_images_folder_name", folderName);
        activity.startActivity(intent);
    }

    @Override
    public void onSelectionChanged(ArrayList<ImageItem> list) {
        selectedImages = list;
        // The fragment is looked up by container id each time, and only a SelectImagesFragment
        // gets its OK button refreshed.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (currentFragment != null && currentFragment instanceof SelectImagesFragment) {
            SelectImagesFragment fragment = (SelectImagesFragment) currentFragment;
            selectedImages = list;
            fragment.updateOkButton();
        }
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public void setSelectedImages(ArrayList<ImageItem> selectedImages) {
        SelectImagesActivity.selectedImages = selectedImages;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    // Rethrows the advice's exception unchanged, checked or not
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
