/*
 * Acts as a short-lived go-between that, depending on its launch intent, either starts the camera
 * or opens SelectImagesActivity, then turns the result into image paths for the listener held by
 * ChoosePhotoDialog2's singleton and finishes. onCreate does not do its work directly: it builds
 * an AspectJ join point and closure and passes them to AspectManager's around advice, which
 * reaches onCreateBody. onCreateBody in turn calls Activity.onCreate through superOnCreate, sets
 * the layout and reads the intent. The request codes REQUEST_TAKE_PHOTO and REQUEST_SELECT_IMAGES
 * link each started activity to the matching branch of onActivityResult.
 */
package com.quavivik.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import app.proto.Logger;
import app.proto.ChoosePhotoDialog2;
import app.proto.CameraAlbumActivityClosure;
import app.proto.TempFileUtils;
import app.proto.AspectManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SelectCameraOrAlbumBlankActivity extends Activity {

    public static final int REQUEST_TAKE_PHOTO = 1101;
    public static final int REQUEST_SELECT_IMAGES = 1102;

    /**
     * Describes onCreate(Bundle) for the AspectJ runtime; it is built once in the static
     * initializer, before any instance exists.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SelectCameraOrAlbumBlankActivity.java", SelectCameraOrAlbumBlankActivity.class);
        // The modifier string "4" is Java's protected flag, matching onCreate's declaration.
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.quavivik.imageselector.SelectCameraOrAlbumBlankActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 30);
    }

    // Body of onCreate, run by the aspect's around advice through the closure
    public static final void onCreateBody(SelectCameraOrAlbumBlankActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // A static method cannot call super, so the body reaches Activity.onCreate through
        // superOnCreate, and that call must come before setContentView.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.image_selector_activity_dialog_choose_photo);
        activity.handleLaunchIntent(activity.getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The activity is both this and target, and the bundle is the single argument.
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] args = { this, savedInstanceState, point };
            aspect.aroundOnCreate(new CameraAlbumActivityClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice leaves onCreate unchanged, even a checked one the
            // method does not declare.
            throw rethrow(throwable);
        }
    }

    private void handleLaunchIntent(Intent intent) {
        // A null intent starts nothing and leaves this activity open.
        if (intent != null) {
            ArrayList<ImageItem> pickedList = (ArrayList<ImageItem>) intent.getSerializableExtra("bundle_photo_picked_list");
            int maxImageCount = intent.getIntExtra("key_select_image_max_count", 10);
            // Type 0 opens the camera; any other value, including the default 1 when the extra is
            // missing, opens the album.
            int type = intent.getIntExtra("key_select_image_type", 1);
            if (type == 0) {
                Uri imageUri = TempFileUtils.createCameraImageUri(this);
                if (imageUri != null) {
                    Intent cameraIntent = TempFileUtils.createCameraIntent(imageUri);
                    // When no app can take the picture, the listener gets an error string through
                    // onPhotoTaken and the activity finishes.
                    if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO);
                    } else {
                        ChoosePhotoDialog2.getInstance().getListener().onPhotoTaken(getString(R.string.image_selector_pic_no_camera));
                        finish();
                    }
                } else {
                    ChoosePhotoDialog2.getInstance().getListener().onPhotoTaken(getString(R.string.image_selector_take_photo_fail));
                    finish();
                }
            } else {
                SelectImagesActivity.startForResult(this, REQUEST_SELECT_IMAGES, pickedList, maxImageCount);
            }
        }
    }

    public static void launchForType(Activity activity, int type) {
        // Passes no picked list or max count, so handleLaunchIntent falls back to a null list and
        // a count of 10; the no-animation flag and the zero transition hide the hop.
        Intent intent = new Intent(activity, SelectCameraOrAlbumBlankActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("key_select_image_type", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(0,0);
    }

    public static void launchWithPickedList(Activity activity, ArrayList<ImageItem> selectedImages, int maxImageCount, int type) {
        // Unlike launchForType, this keeps the default start animation.
        Intent intent = new Intent(activity, SelectCameraOrAlbumBlankActivity.class);
        intent.putExtra("bundle_photo_picked_list", selectedImages);
        intent.putExtra("key_select_image_max_count", maxImageCount);
        intent.putExtra("key_select_image_type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(0,0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Any other result, such as a cancelled camera, finishes without calling the listener.
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> imagePaths = new ArrayList<String>();
                if (requestCode == REQUEST_TAKE_PHOTO) {
                    //camera
                    String imagePath = TempFileUtils.getCameraImagePath();
                    // An empty path reports the failure text through onPhotoTaken instead of
                    // passing an empty list.
                    if (TextUtils.isEmpty(imagePath)) {
                        if (ChoosePhotoDialog2.getInstance().getListener() != null) {
                            ChoosePhotoDialog2.getInstance().getListener().onPhotoTaken(getString(R.string.image_selector_take_photo_fail));
                        }else{
                            Logger.e("image selector is null");
                        }
                    } else {
                        imagePaths.add(imagePath);
                        if (ChoosePhotoDialog2.getInstance().getListener() != null) {
                            ChoosePhotoDialog2.getInstance().getListener().onImagesSelected(imagePaths);
                        }else{
                            Logger.e("image selector is null");
                        }
                    }
                } else if (requestCode == REQUEST_SELECT_IMAGES) {
                    if (data != null) {
                        // Reads the key that SelectImagesActivity.onBackPressed writes; a missing
                        // or empty list still calls onImagesSelected with no paths, but null data
                        // skips the listener.
                        ArrayList<ImageItem> bundle = (ArrayList<ImageItem>) data.getExtras().getSerializable("bundle_fragment_search_circle_history");
                        if (bundle != null && bundle.size() > 0) {
                            for (ImageItem item : bundle) {
                                imagePaths.add(item.originPath);
                            }
                        }
                        if (ChoosePhotoDialog2.getInstance().getListener() != null) {
                            ChoosePhotoDialog2.getInstance().getListener().onImagesSelected(imagePaths);
                        }else{
                            Logger.e("image selector is null");
                        }
                    }
                }
                // Finishes after either branch, including when no listener was found.
                finish();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rethrows the advice's exception unchanged, checked or not
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
