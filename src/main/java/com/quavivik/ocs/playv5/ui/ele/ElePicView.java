package com.quavivik.ocs.playv5.ui.ele;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.quavivik.ocs.constant.HostType;
import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.djinni.ImageElementInfo;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.Trigger;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.playv5.ui.page.BasePageView;

import java.net.InetAddress;
import java.net.URL;
import java.util.List;

import app.proto.ActionDispatcher;
import app.proto.AnalyticsTracker;
import app.proto.AsyncTask2;
import app.proto.AudioPlaybackManager;
import app.proto.CdnHostResolver;
import app.proto.EffectInfoWrapper;
import app.proto.EffectPlayer;
import app.proto.ElementInterfaces;
import app.proto.ImageListener2;
import app.proto.ImageUtils;
import app.proto.ImageZoomDialog;
import app.proto.MediaViewManager;
import app.proto.OcsConfig;
import app.proto.OcsPlayerModel;
import app.proto.PlayerController2;
import app.proto.PlayerUtils;
import app.proto.Refreshable;
import app.proto.ScreenMetrics;
import app.proto.TriggerListener;
import app.proto.UrlChecker;
import app.proto.ViewLayout;
import com.bumptech.glide.request.target.Target;

@SuppressLint("ViewConstructor")
public class ElePicView extends ImageView implements ElementInterfaces.PositionListener, Refreshable, ElementInterfaces.TriggerElement {
    /**
     * Rewritten in place by applyImageSettings and loadImage. After loading it holds the final
     * address, which reportLoadError also reads.
     */
    String url;
    private int left;
    private int top;
    private int width;
    private int height;

    private String linkUrl;
    private boolean shadow = false;
    private boolean border = false;
    private String borderColor;
    private float rotation;
    private Bitmap sourceBitmap;
    private Bitmap shadowBitmap;

    private ImageElementInfo info;
    private List<EffectInfoWrapper> elements;
    private LayoutAttributes attributes;
    private EffectPlayer animationHelper;
    private ImageZoomDialog enlargeDialog;
    private ActionDispatcher callback;
    private AudioVideoView audioVideoView;
    /**
     * Records whether the main player was playing when the zoom dialog opened. On dismiss this
     * decides whether that player or the stopped media view is resumed.
     */
    private boolean audioPlaying;
    /**
     * Starts true and becomes false only after a failed load. While false, onDraw shows the error
     * icon and a tap on it retries.
     */
    private boolean loaded = true;
    /**
     * Area of the error icon from the last onDraw, in view coordinates, or null while the image is
     * loaded.
     */
    private RectF errorBounds;
    private List<Trigger> triggers;
    private String viewId;
    private boolean fullScreen;

    private TriggerListener triggerListener;

    public ElePicView(Context context, ImageElementInfo info, LayoutAttributes attributes, List<EffectInfoWrapper> elements, ActionDispatcher callback) {
        this(context, info, attributes, elements, false, callback);
    }

    public ElePicView(Context context, ImageElementInfo info, LayoutAttributes attributes, List<EffectInfoWrapper> elements, boolean fullScreen, ActionDispatcher callback) {
        super(context);
        this.info = info;
        this.attributes = attributes;
        this.elements = elements;
        this.fullScreen = fullScreen;
        this.callback = callback;
        initView();
    }


    private void initView() {
        setScaleType(ScaleType.FIT_CENTER);
        setAlpha(attributes.getAlpha());
        setClickable(true);

        if (!fullScreen) {
            try {
                width = (int) attributes.getWidth();
                height = (int) attributes.getHeight();

                // One factor is applied to both sides so the aspect ratio is kept. For example, a
                // scale of 0.5 turns 800x600 into 400x300.
                float scale = ScreenMetrics.computeScale(width, height, attributes.getIsAutoAdjust());
                width = (int) (scale * width);
                height = (int) (scale * height);

                if (attributes.getIsAutoAdjust()) {
                    // Centres the scaled frame on the screen. With a screen width of 1280 and a
                    // width of 400, left = (1280 - 400) / 2 = 440.
                    left = (int) ((ScreenMetrics.getInstance().getScreenWidth() - width) / 2f);
                    top = (int) ((ScreenMetrics.getInstance().getScreenHeight() - height) / 2f);
                } else {
                    left = (int) attributes.getX();
                    top = (int) attributes.getY();
                }

                if (elements != null && elements.size() > 0) {
                    animationHelper = new EffectPlayer(this, elements);
                    animationHelper.restart();
                }
                rotation = attributes.getRotation();
                setRotation(rotation);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            // Full-screen mode ignores the attribute frame and uses the whole screen from the
            // origin. No effect player is created and no rotation is applied.
            left = 0;
            top = 0;
            width = ScreenMetrics.getInstance().getScreenWidth();
            height = ScreenMetrics.getInstance().getScreenHeight();
        }

        url = info.getUrl();
        linkUrl = info.getLinkUrl();

        applyImageSettings();

    }

    @Override
    public boolean isVisible() {
        // Click actions are tried in order: extend page id, then link URL, then enlargeable.
        // Returns true when one of them was taken and false when none applies.
        if (!TextUtils.isEmpty(info.getExtendPageId())) {
            navigateToPage(info.getExtendPageId());
        } else if (!TextUtils.isEmpty(linkUrl)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(linkUrl));
            getContext().startActivity(intent);
        } else if (info.getEnlargeable()) {
            showEnlargedView();
        } else {
            return false;
        }

        return true;
    }

    private void showEnlargedView() {
        // The dialog is created once and reused. Its dismiss listener reads audioPlaying and
        // audioVideoView, which are set anew below before each show.
        if (enlargeDialog == null) {
            enlargeDialog = new ImageZoomDialog(getContext(), url);
            enlargeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (audioPlaying) {
                        // If the main player was playing it is resumed. Otherwise the media view
                        // stopped on open is played again, and its reference is dropped so it
                        // resumes only once.
                        PlayerController2.getInstance().play();
                    } else if (audioVideoView != null) {
                        audioVideoView.play();
                        audioVideoView = null;
                    }
                }
            });
        }

        // If the main player is playing it is paused. Only when it is not does the code look up
        // the active media view through AudioPlaybackManager and stop it.
        audioPlaying = PlayerController2.getInstance().isPlaying();
        if (audioPlaying) {
            PlayerController2.getInstance().pause();
        } else {
            MediaViewManager manager = AudioPlaybackManager.getInstance().getActivePlayer();
            if (manager != null) {
                audioVideoView = manager.getActiveView();
                if (audioVideoView != null) {
                    audioVideoView.stop();
                }
            }
        }

        enlargeDialog.show();
    }

    private void applyImageSettings() {
        setPadding(0, 0, 0, 0);

        if (shadow && !border) {
            createShadowBitmap();
        }
        if (shadow && border) {
            if (borderColor.endsWith("0x00ffffff")) {
                setBackgroundResource(R.drawable.ocs_shadow_white_border);
            } else {
                setBackgroundResource(R.drawable.ocs_shadow_black_border);
            }
        }

        // mediaPath stays empty when online or when there is no current item. Offline, relative
        // image paths are resolved against the current item's mMediaPath.
        String mediaPath = "";
        OCSItemEntity entity = OcsPlayerModel.getInstance().getCurrentItem();
        if (entity != null) {
            mediaPath = OcsPlayerModel.getInstance().isOnline() ? "" : entity.mMediaPath;
        }
        if (!UrlChecker.isUrl(url)) {
            // A value that is not a URL becomes the element base from CdnHostResolver followed by
            // the path with a leading separator.
            url = CdnHostResolver.getElementUrl(mediaPath) + CdnHostResolver.withLeadingSeparator(url);
        }


        // Only when the scaled width and height both equal the base size exactly does the image
        // stretch with FIT_XY instead of the FIT_CENTER set in initView.
        if (ScreenMetrics.getInstance().scaleWidth(width) == ScreenMetrics.getInstance().getBaseWidth()
                && ScreenMetrics.getInstance().scaleHeight(height) == ScreenMetrics.getInstance().getBaseHeight()) {
            setScaleType(ScaleType.FIT_XY);
        }


        loadImage();
        updateLayoutParams();
    }

    private void loadImage() {
        if (!UrlChecker.isUrl(url)) {
            // Any value still not recognised as a URL at this point is loaded as a local file
            // path.
            url = "file://" + url;
        }

        // The load is requested at the unscaled width and height held in the fields.
        ImageUtils.loadUrlWithSize(url, ElePicView.this, width, height, new ImageListener2() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                // invalidate makes onDraw run again so the error icon appears.
                loaded = false;
                invalidate();
                reportLoadError();

                OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
                // The lesson id is empty when there is no current item. The last argument is "1"
                // when online and "2" when offline.
                OcsConfig.getInstance().reportMode(item != null ? "" + item.mLessonID : "",
                        OcsConfig.ClientCodes.ClientPreparseCodes.getClientPreparseModule(),
                        "", OcsPlayerModel.getInstance().isOnline() ? "1" : "2");
                // Returning false lets Glide go on with its own failure handling for the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                loaded = true;
                if (TextUtils.isEmpty(linkUrl)) {
                    // After a successful load the view stays clickable only when a link URL is
                    // set.
                    setClickable(false);
                }
                return false;
            }
        });
    }

    private void reportLoadError(){

        // The report runs in ReportTask.doInBackground, which reads url at the time it runs.
        class ReportTask extends AsyncTask2 {

            @Override
            public Object doInBackground() throws Exception {
                OCSItemEntity entity = OcsPlayerModel.getInstance().getCurrentItem();
                String lessonId = entity != null ? String.valueOf(entity.mLessonID) : "";

                String ip = "";
                String hostName = "";
                try {
                    URL urlObject = new URL(url);
                    // Resolves the host of the final url. Any failure, such as a malformed URL or
                    // an unknown host, is printed and leaves ip and hostName empty.
                    InetAddress inetAddress = InetAddress.getByName(urlObject.getHost());
                    if (inetAddress != null) {
                        ip = inetAddress.getHostAddress();
                        hostName = inetAddress.getHostName();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 发送数据
                AnalyticsTracker.reportEventWithParams("ocs_load_resources_error",
                        new String[]{"lessonId","ip","link","other"},
                        new String[]{lessonId,ip,url,
                                "host:" + CdnHostResolver.getHost(HostType.ELEMENT) + ", hostName:" +hostName});
                // 发送报错
                OcsConfig.getInstance().reportHttp(lessonId,
                        CdnHostResolver.getHost(HostType.ELEMENT), url, "GET","", ip);
                return null;
            }
        }
        new ReportTask().execute();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        try {
            // Exceptions from ImageView's own drawing are printed, so the border and the error
            // icon are still drawn.
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (border && !shadow) {
            setStrokeFilter(canvas);
        }
        if (!loaded) {
            // The error icon is decoded on each draw and centred. For a view 400 wide and an icon
            // 100 wide, left = (400 - 100) / 2 = 150.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ocs_exe_picerror);
            int left = (int) ((getWidth() - bitmap.getWidth()) / 2f);
            int top = (int) ((getHeight() - bitmap.getHeight()) / 2f);
            canvas.drawBitmap(bitmap, left, top, null);
            // Saved in view coordinates so onTouchEvent can hit-test it against event.getX and
            // event.getY.
            errorBounds = new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
        } else {
            errorBounds = null;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down event inside the error icon while unloaded retries the load and consumes the
        // event. Every other touch goes to ImageView.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !loaded && errorBounds != null && errorBounds.contains(event.getX(), event.getY())) {
            loadImage();
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onIndexChanged(int index) {
        if (animationHelper != null) {
            animationHelper.showEffectsAt(index);
        }
    }

    @Override
    public void onStop() {
        if (animationHelper != null) {
            clearAnimation();
            animationHelper.restart();
        }
    }

    @Override
    public void onStart() {
        if (animationHelper != null) {
            animationHelper.stopAudio();
        }
    }

    public void release() {
        // onStop rewinds the effects first. Bitmaps not yet recycled are then recycled, and the
        // image is cleared through ImageUtils.
        onStop();

        if (shadowBitmap != null && !shadowBitmap.isRecycled()) {
            shadowBitmap.recycle();
        }

        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }

        ImageUtils.clearImage(this);
    }

    private void createShadowBitmap() {
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL);
        Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setMaskFilter(blurMaskFilter);
        int[] offsetXY = new int[2];
        // extractAlpha with the blur paint gives a blurred alpha mask of the source. The mask is
        // copied to a mutable ARGB_8888 bitmap so a Canvas can draw on it, and the result replaces
        // sourceBitmap.
        shadowBitmap = sourceBitmap.extractAlpha(shadowPaint, offsetXY);
        Bitmap rawBitmap = shadowBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // setPremultiplied exists only from KitKat on, so older versions keep the copy as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !rawBitmap.isPremultiplied()) {
            rawBitmap.setPremultiplied(true);
        }

        Canvas mNewCanvas = new Canvas(rawBitmap);
        mNewCanvas.drawBitmap(sourceBitmap, 0, 0, null);
        sourceBitmap = rawBitmap;
    }

    private void setStrokeFilter(Canvas canvas) {
        // Draws a 10 px stroke around the clip bounds. It is white when borderColor ends with the
        // same literal checked in applyImageSettings, and light gray otherwise.
        Rect rect = canvas.getClipBounds();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(10);
        if (borderColor.endsWith("0x00ffffff")) {
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(Color.LTGRAY);
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(rect, paint);
    }

    private void updateLayoutParams() {
        setLayoutParams(PlayerUtils.createLayoutParams(ScreenMetrics.getInstance().scaleWidth(left),
                ScreenMetrics.getInstance().scaleHeight(top),
                ScreenMetrics.getInstance().scaleWidth(width),
                ScreenMetrics.getInstance().scaleHeight(height)));
    }

    private void navigateToPage(String pageId) {
        // Only a direct BasePageView parent can show the extend page; with any other parent
        // nothing happens.
        if (getParent() instanceof BasePageView) {
            ((BasePageView) getParent()).showExtendPage(pageId);
        }
    }

    @Override
    public void refresh() {
        updateLayoutParams();
        // The effect reset is posted so it runs after the current UI message, by which time the
        // new layout params have been set.
        post(new Runnable() {
            @Override
            public void run() {
                if (animationHelper != null) {
                    animationHelper.resetEffectCache();
                    animationHelper.resumePendingEffects();
                }
            }
        });

        if (enlargeDialog != null) {
            // The zoom dialog, if it was ever created, is told about the theme change as well.
            enlargeDialog.onThemeChanged();
        }
    }

    @Override
    public void setTriggers(List<Trigger> triggers) {
        this.triggers = triggers;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored. The view always measures to its stored frame scaled by
        // ScreenMetrics, with EXACTLY on both axes.
        int width = ScreenMetrics.getInstance().scaleWidth(this.width);
        int height = ScreenMetrics.getInstance().scaleHeight(this.height);

        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public List<Trigger> getTriggers() {
        return triggers;
    }

    @Override
    public ViewLayout getViewNode() {
        return new ViewLayout(attributes);
    }

    @Override
    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    @Override
    public String getViewId() {
        return viewId;
    }

    @Override
    public void setConditions(List<EffectInfoWrapper> conditions) {
        if (animationHelper != null) {
            animationHelper.scheduleAudioEffects(conditions);
        }
    }

    @Override
    public void setActions(List<EffectInfoWrapper> actions) {
        if (animationHelper != null) {
            animationHelper.applyEffects(actions);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (triggerListener != null) {
            // Same rule as the group element: visible only when VISIBLE and alpha is nonzero, so a
            // fully transparent image reports false.
            triggerListener.onItemUpdated(this, visibility == VISIBLE && (getAlpha() != 0));
        }
    }

    @Override
    public void setTriggerListener(TriggerListener triggerListener) {
        this.triggerListener = triggerListener;
    }

}
