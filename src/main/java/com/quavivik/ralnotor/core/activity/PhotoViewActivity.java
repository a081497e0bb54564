/*
 * Shows a swipeable, full-screen viewer for a list of image URLs passed in the launching intent's
 * extras, opening on the page whose URL matches "imgUrl" and showing a "current/total" page label.
 * Each page is inflated by the inner pager adapter, which loads its image through Glide into a
 * zoomable PhotoView behind a loading or failure overlay, and reloads once without disk caching
 * when the decoded bitmap is larger than 100 MiB. Tapping an image or its overlay closes the
 * screen, and a downward swipe closes it only while the current image is not zoomed in. Saving to
 * the gallery, from the download button or a long-press dialog, first asks for storage permission
 * and then fetches the file on a background scheduler, reporting the outcome on the main thread
 * with a toast. Volume keys can also mute or unmute remote audio while a mic or program session is
 * active.
 */
package com.quavivik.ralnotor.core.activity;

import app.proto.ServiceLocator2;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.core.R;
import com.quavivik.ralnotor.widget.HJItemDialog;
import com.quavivik.ralnotor.widget.ViewPagerFixed;
import com.quavivik.ralnotor.widget.listener.OnSwipeTouchListener;
import com.quavivik.permissiondispatcher.PermissionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.proto.ActivityDisposableKt;
import app.proto.ActivityNavigator;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.proto.BiEventBuilder;
import app.proto.ChatStateService;
import io.reactivex.functions.Consumer;
import app.proto.DataChangeModel;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import app.proto.ExecutorManager;
import app.proto.GroupUserCallback;
import app.proto.ImageCompressor;
import app.proto.ImageLoaderHolder2;
import app.proto.ImageUrlUtils3;
import app.proto.Logger;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.proto.PermissionCallback2;
import app.proto.PermissionListener;
import app.proto.PermissionRequester;
import uk.co.senab.photoview.PhotoViewAttacher;
import app.proto.ProxyFactory;
import com.bumptech.glide.RequestManager;
import app.proto.RequestManagerProvider;
import app.proto.ServiceLocator;
import app.proto.ToastUtils;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewActivity extends Activity implements ViewPager.OnPageChangeListener {
    private ViewPagerFixed viewPager = null;
    private PhotoPagerAdapter adapter = null;
    private TextView pageCountView = null;
    /**
     * Read from the extras with a default of true; it decides whether the download button is shown
     * and whether a long press opens the save dialog.
     */
    private boolean supportDownload;
    /**
     * Built near the end of onCreate and given every touch from dispatchTouchEvent.
     */
    private OnSwipeTouchListener swipeListener;
    /**
     * The raw list from the extras, which may be null; saveImageToGallery indexes it with the
     * pager's current position.
     */
    private ArrayList<String> imageUrls;
    /**
     * When positive, onCreate moves the pager to this page after the URL-based start page has been
     * chosen.
     */
    int startPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to provide the imgViewpager, pageCount and download views looked up
        // below.
        setContentView(R.layout.cc_core_activity_imageview_layout);
        viewPager = (ViewPagerFixed) findViewById(R.id.imgViewpager);
        viewPager.setOnPageChangeListener(this);
        pageCountView = (TextView) findViewById(R.id.pageCount);

        Bundle bundle = getIntent().getExtras();
        // Used only to choose the starting page; it is matched against the list entries by exact
        // string equality.
        String imgUrl = bundle.getString("imgUrl");
        supportDownload = bundle.getBoolean("supportDownload", true);

        imageUrls = bundle.getStringArrayList("imgUrlArray");

        adapter = new PhotoPagerAdapter(imageUrls);
        // On a long press the storage permission is requested first, and the save dialog appears
        // only once it is granted and downloads are enabled.
        adapter.setLongClickListener(new ImageLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                requestPicturePermission(new PermissionListener() {
                    @Override
                    public void permissionGranted() {
                        if (supportDownload) {
                            showSaveDialog();
                        }
                    }

                    @Override
                    public void permissionDenied() {
                    }
                    });
            }
        });
        viewPager.setAdapter(adapter);
        // indexOfUrl returns -1 when the URL is empty or not in the list, and the bound check
        // below turns that into page 0.
        int index = indexOfUrl(imgUrl, imageUrls);

        // imageUrls is read straight from the extras and may be null; the adapter substitutes an
        // empty list for its own copy only, so the bound is taken from the adapter.
        if (index >= adapter.getCount() || index < 0) {
            index = 0;
        }

        // Worked example: urls [a, b, c] with imgUrl b gives index 1 and the label "2/3"; an
        // unknown imgUrl gives index 0 and "1/3". The label is set here because selecting the page
        // already shown does not fire onPageSelected.
        viewPager.setCurrentItem(index);
        String text = (index + 1) + "/" + adapter.getCount();
        pageCountView.setText(text);
        if (startPosition > 0) {
            viewPager.setCurrentItem(startPosition);
        }

        // A downward swipe closes the viewer only while the current page is at or below its normal
        // scale, so dragging a zoomed image down pans it instead of closing the screen.
        swipeListener = new OnSwipeTouchListener(this) {
            @Override
            public void onSwipeBottom() {
                super.onSwipeBottom();
                if (adapter.isAtMinimumScale(viewPager.getCurrentItem())) {
                    finish();
                    ActivityNavigator.overrideExitTransition(PhotoViewActivity.this);
                }
            }
        };

        // The button saves straight away once permission is granted, with no confirmation dialog
        // in between.
        if (supportDownload) {
            findViewById(R.id.download).setVisibility(View.VISIBLE);
            findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPicturePermission(new PermissionListener() {
                        @Override
                        public void permissionGranted() {
                            saveImageToGallery();
                        }

                        @Override
                        public void permissionDenied() {
                        }
                    });
                }
            });
        } else {
            findViewById(R.id.download).setVisibility(View.GONE);
        }
    }

    /**
     * Every touch reaches the swipe detector before normal dispatch, so it still sees gestures the
     * pager and PhotoView consume; onTouch's return value is ignored and dispatch always
     * continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        swipeListener.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * The exit transition is overridden after the default back handling finishes the activity, the
     * same as on the other close paths.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityNavigator.overrideExitTransition(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Linear scan that returns the first position whose entry equals the URL; a null list or an
     * empty or null URL always yields -1.
     */
    private int indexOfUrl(String url, List<String> imageUrls2) {
        if (imageUrls2 != null) {
            int size = imageUrls2.size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(url) && url.equals(imageUrls2.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Keeps the "current/total" label in step with swiping, for example page 2 of 5 shows "3/5".
     */
    @Override
    public void onPageSelected(int arg0) {
        String text = (arg0 + 1) + "/" + adapter.getCount();
        pageCountView.setText(text);
    }

    /**
     * Builds one page per URL and records each PhotoView by position so that the swipe-to-close
     * check can read the current zoom level; a page that is instantiated again replaces its entry
     * in the map.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        private List<String> urls;

        private ImageLongClickListener longClickListener;

        private HashMap<Integer, PhotoView> photoViews = new HashMap<>();

        /**
         * A null list is replaced by an empty one, so getCount and the bound check in onCreate
         * never see null.
         */
        private PhotoPagerAdapter(List<String> urls) {
            this.urls = urls;
            if (this.urls == null) {
                this.urls = new ArrayList<>();
            }
            inflater = getLayoutInflater();
        }

        /**
         * Only the page's view is removed from the container; its entry in photoViews is kept.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        /**
         * Inflates the page, allows zooming from 0.7x out to 10x in, and tags the PhotoView with
         * its position so that the long-click handler can report which page was pressed.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = inflater.inflate(R.layout.cc_core_activity_imageview_list_item, container, false);
            final PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.image);
            final View loadingView = imageLayout.findViewById(R.id.loading_view);
            final ImageView loadingImage = (ImageView) imageLayout.findViewById(R.id.loading_view_image);
            final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.loading_view_progressbar);

            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setMinimumScale(0.7f);
            photoView.setMaximumScale(10f);
            photoView.setTag(R.id.image, position);
            // Exceptions from starting the load are printed and dropped, so one bad URL leaves
            // only that page empty instead of stopping the pager.
            try {
                loadImage(position, photoView, loadingView, loadingImage, progressBar, DiskCacheStrategy.ALL);
            } catch (Exception e) {
                e.printStackTrace();
            }

            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                    ActivityNavigator.overrideExitTransition(PhotoViewActivity.this);
                }
            });

            loadingView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                    ActivityNavigator.overrideExitTransition(PhotoViewActivity.this);
                }
            });

            photoView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long click unconsumed; the position comes from
                    // the tag set above, and nothing happens if no listener has been set.
                    if (longClickListener != null && v != null && v.getTag(R.id.image) != null) {
                        longClickListener.onItemLongClick(v, (Integer) v.getTag(R.id.image));
                    }
                    return false;
                }
            });
            photoViews.put(position, photoView);
            // Adding at index 0 puts the new page beneath the views already in the container; the
            // layout itself is returned as the page key.
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        /**
         * Shows the spinner overlay, then asks Glide for the screen-width form of the URL with the
         * given disk cache strategy; callers pass ALL first and NONE on the oversize retry. If the
         * provider or request manager is missing, it returns with the overlay still showing the
         * spinner.
         */
        private void loadImage(final int position, final PhotoView photoView, final View loadingView, final ImageView loadingImage, final ProgressBar progressBar, final DiskCacheStrategy strategy) {
            // Skips the load when the activity is finishing or, from API 17 where isDestroyed
            // exists, already destroyed.
            if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
                return;
            }
            if (loadingImage == null || progressBar == null || loadingView == null) {
                return;
            }
            loadingImage.setImageResource(R.drawable.cc_core_image_preview_loading);
            progressBar.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);

            Context context = photoView.getContext();
            final String photoUrl = ImageUrlUtils3.toScreenWidthUrlWithFlag(photoView.getContext(), urls.get(position), false);

            RequestManagerProvider managerProvider = ImageLoaderHolder2.ImageLoaderCompanion.getProvider();
            if (managerProvider == null) {
                return;
            }
            final RequestManager requestManager = managerProvider.getRequestManager(context);
            if (requestManager == null) {
                return;
            }
            requestManager
                    .load(photoUrl)
                    .apply(RequestOptions.diskCacheStrategyOf(strategy))
                    .into(new DrawableImageViewTarget(photoView) {
                        @Override
                        public void onResourceReady(Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            try {
                                // Checked again because Glide can deliver the result after the
                                // user has closed the viewer.
                                if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
                                    return;
                                }
                                if (drawable instanceof GifDrawable) {
                                    super.onResourceReady(drawable, transition);
                                    loadingView.setVisibility(View.GONE);
                                } else if (drawable instanceof BitmapDrawable) {
                                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                                    if (bitmapDrawable.getBitmap() != null) {
                                        // The limit is 104,857,600 bytes; for example an 8000x4000
                                        // ARGB_8888 bitmap uses 128,000,000 bytes and is rejected,
                                        // while 4000x3000 uses 48,000,000 and is shown. GIFs and
                                        // other drawable types skip this check.
                                        if (bitmapDrawable.getBitmap().getByteCount() > 100 * 1024 * 1024) {
                                            //100M以上
                                            Logger.e("photoUrl: " + photoUrl);
                                            Logger.e("Canvas: trying to draw too large(" + bitmapDrawable.getBitmap().getByteCount() + "bytes) bitmap.");
                                            loadingImage.setImageResource(R.drawable.cc_core_image_preview_load_fail);
                                            progressBar.setVisibility(View.GONE);
                                            loadingView.setVisibility(View.VISIBLE);
                                            // Records an analytics event carrying the transformed
                                            // URL and the byte count of the rejected bitmap.
                                            BiEventBuilder.getInstance()
                                                    .begin(PhotoViewActivity.this, "PhotoViewLargeError")
                                                    .addParam("url", photoUrl)
                                                    .addParam("size", bitmapDrawable.getBitmap().getByteCount())
                                                    .commit();
                                            Logger.e("isMain: " + (Looper.myLooper() == Looper.getMainLooper()));
                                            // Retry once with the fallback option, otherwise clear the view
                                            if (strategy == DiskCacheStrategy.ALL) {
                                                // Posting defers the reload until this Glide
                                                // callback has returned; because the retry passes
                                                // NONE, a second oversized result goes to the clear
                                                // branch, so each page makes at most two attempts.
                                                photoView.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            loadImage(position, photoView, loadingView, loadingImage, progressBar, DiskCacheStrategy.NONE);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            } else {
                                                photoView.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Clearing the target leaves the failure image on
                                                        // the overlay visible in place of the oversized
                                                        // bitmap.
                                                        requestManager.clear(photoView);
                                                    }
                                                });
                                            }
                                        } else {
                                            super.onResourceReady(drawable, transition);
                                            loadingView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        super.onResourceReady(drawable, transition);
                                        loadingView.setVisibility(View.GONE);
                                    }
                                } else {
                                    super.onResourceReady(drawable, transition);
                                    loadingView.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed load replaces the spinner with the failure image; the
                            // overlay stays clickable and still closes the viewer.
                            super.onLoadFailed(errorDrawable);
                            try {
                                if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
                                    return;
                                }
                                loadingImage.setImageResource(R.drawable.cc_core_image_preview_load_fail);
                                progressBar.setVisibility(View.GONE);
                                loadingView.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated layout itself, so the key object and the page
            // view are the same.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * True when no PhotoView is recorded for the position or its scale is 1.0 or less, so a
         * zoomed-out image at 0.7x also allows swipe-to-close, while 1.5x does not.
         */
        boolean isAtMinimumScale(int currentItem) {
            return !photoViews.containsKey(currentItem) || photoViews.get(currentItem).getScale() <= 1.0f;
        }

        public void setLongClickListener(ImageLongClickListener longClickListener) {
            this.longClickListener = longClickListener;
        }
    }

    /**
     * Receives the pressed view and its page position from the adapter's long-click handler.
     */
    interface ImageLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Only while a mic or program session is active, the voice-call stream volume is read before
     * super handles the key: at 0, volume down mutes remote audio and volume up unmutes it. The
     * key is always passed on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (ChatStateService.getInstance().isOnMic() || ChatStateService.getInstance().isProgramPlaying()) {
                AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                Logger.e("AudioManager", "currentVolume:" + currentVolume);
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && currentVolume == 0) {
                    ProxyFactory.getInstance().getAudioProxy().muteRemoteAudio(true);
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && currentVolume == 0) {
                    ProxyFactory.getInstance().getAudioProxy().muteRemoteAudio(false);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows a one-item dialog; choosing item 0 saves the current image, and any other result does
     * nothing.
     */
    private void showSaveDialog() {
        new HJItemDialog(PhotoViewActivity.this,
                new HJItemDialog.ItemDialogListener() {
                    @Override
                    public void click(int item) {
                        switch (item) {
                            case 0:
                                saveImageToGallery();
                                break;
                            default:
                                break;
                        }
                    }
                }, null, null, new String[]{ getString(R.string.cc_core_save_image_to_gallery) }, false).show();
    }

    private void saveImageToGallery() {
        // The position and URL are captured now, so swiping while the save runs does not change
        // which image is saved or reported.
        final int index = viewPager.getCurrentItem();
        final String screenUrl = ImageUrlUtils3.toScreenWidthUrlWithFlag(this, imageUrls.get(index), false);
        // The subscription is registered against this activity through addDisposable, and every
        // outcome is emitted as a (code, message) pair instead of an error: 0 with the saved path,
        // -1 when no file was obtained, -2 on any exception.
        ActivityDisposableKt.addDisposable(Observable.create(new ObservableOnSubscribe<Pair<Integer, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Pair<Integer, String>> emitter) throws Exception {
                try {

                    // Blocks on Glide's file download, which is why the work is subscribed on the
                    // common scheduler instead of the main thread.
                    File resource = (File) ImageLoaderHolder2.ImageLoaderCompanion.getProvider().getRequestManager(getApplicationContext())
                            .asFile()
                            .load(screenUrl)
                            .submit()
                            .get();
                    if (resource == null || !resource.exists()) {
                        emitter.onNext(new Pair<Integer, String>(-1, "image file not found"));
                        return;
                    }
                    // The returned path is shown to the user in the success toast.
                    String path = ImageCompressor.saveToGallery(PhotoViewActivity.this, resource, "RalnoTor_Pictures", screenUrl);
                    emitter.onNext(new Pair<Integer, String>(0, path));
                } catch (Exception e) {
                    // Any exception, including a null provider or request manager when the file is
                    // fetched above, ends up here and is reported as a failed save.
                    emitter.onNext(new Pair<Integer, String>(-2, "save to gallery fail"));
                    e.printStackTrace();
                }
            }
        })
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Pair<Integer, String>>() {
                    // Runs on the main thread because of observeOn; codes other than 0, -1 and -2
                    // show nothing.
                    public void showResult(Pair<Integer, String> resultPair) throws Exception {
                        switch (resultPair.first) {
                            case 0:
                                ToastUtils.createToast(PhotoViewActivity.this, getString(R.string.cc_core_save_image_success, resultPair.second), Toast.LENGTH_SHORT).show();
                                // The change event carries the original list URL rather than the
                                // screen-width URL that was downloaded.
                                DataChangeModel dataChangeModel = new DataChangeModel("GroupFilePic", imageUrls.get(index), false, "");
                                ServiceLocator2.getInstance().getService(GroupUserCallback.class).onEvent(dataChangeModel);
                                break;
                            case -1:
                                ToastUtils.createToast(PhotoViewActivity.this, getString(R.string.cc_core_get_image_fail), Toast.LENGTH_SHORT).show();
                                break;
                            case -2:
                                ToastUtils.createToast(PhotoViewActivity.this, getString(R.string.cc_core_save_image_fail), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }

                    @Override
                    public void accept(Pair<Integer, String> resultPair) throws Exception {
                        showResult(resultPair);
                    }
                }), this);
    }

    /**
     * Requests read and write external storage together, with a denial message and a prompt to
     * open settings, and forwards the requester's grant or denial to the caller's listener,
     * logging each step.
     */
    private void requestPicturePermission(final PermissionListener listener) {
        Logger.d("requestPicturePermission", "requestPicturePermission");
        PermissionItem permissionItem = new PermissionItem(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionItem.settingText(getString(R.string.cc_core_permission_setting_text))
                .needGotoSetting(true)
                .deniedMessage(getString(R.string.cc_core_permission_picture_deny_message))
                .deniedButton(getString(R.string.cc_core_permission_cancel));
        PermissionRequester.getInstance(PhotoViewActivity.this)
                .requestPermission(permissionItem, new PermissionCallback2() {
                    @Override
                    public void permissionGranted() {
                        Logger.d("requestPicturePermission", "permissionGranted");
                        listener.permissionGranted();
                    }

                    @Override
                    public void permissionDenied() {
                        Logger.d("requestPicturePermission", "permissionDenied");
                        listener.permissionDenied();
                    }
                });
    }
}
