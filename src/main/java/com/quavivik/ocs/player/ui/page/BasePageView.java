/*
 * Builds one full-screen page of a lesson player as a RelativeLayout from a PageInfo: the
 * constructor adds a background image first, then the content chosen by page type (positioned
 * element views, a question view or a summary view), then a top-right watermark, so later children
 * draw above earlier ones. Video, video-mark, question and summary views receive the static
 * command listener as it stands when they are built, so it is set ahead of page construction. The
 * player then drives the page through seek, pause, stop and reset calls that walk the child views.
 * Extend pages are built on demand as nested BasePageView children in expand mode, cached by key
 * and shown or hidden by visibility.
 */
package com.quavivik.ocs.player.ui.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.activity.OCSPlayerActivity;
import com.quavivik.ocs.player.djinni.AudioElementInfo;
import com.quavivik.ocs.player.djinni.EffectInfo;
import com.quavivik.ocs.player.djinni.ImageElementInfo;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.PageInfo;
import com.quavivik.ocs.player.djinni.PageType;
import com.quavivik.ocs.player.djinni.QuestionElementInfo;
import com.quavivik.ocs.player.djinni.TxtElementInfo;
import com.quavivik.ocs.player.djinni.VideoElementInfo;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.player.ui.ele.AudioVideoView;
import com.quavivik.ocs.player.ui.ele.EleAudioView;
import com.quavivik.ocs.player.ui.ele.ElePicView;
import com.quavivik.ocs.player.ui.ele.EleQuestionChoiceView;
import com.quavivik.ocs.player.ui.ele.EleQuestionFillView;
import com.quavivik.ocs.player.ui.ele.EleQuestionNoSupportView;
import com.quavivik.ocs.player.ui.ele.EleSummaryPageView;
import com.quavivik.ocs.player.ui.ele.EleTextAreaView;
import com.quavivik.ocs.player.ui.ele.EleTextView;
import com.quavivik.ocs.player.ui.ele.EleVideoMarkView;
import com.quavivik.ocs.player.ui.ele.EleVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.proto.AnimationHost;
import app.proto.BitmapUtils;
import app.proto.ImageUtils;
import app.proto.OCSPlayerUtils;
import app.proto.OcsPlayerModel;
import app.proto.QuestionHost;
import app.proto.ScreenAdapter;
import app.proto.StringUtils3;
import app.proto.WatermarkLoader;

/**
 * Every constructor requires a PageInfo, so the view lacks the standard constructors used for XML
 * inflation, which is what the suppressed lint check reports.
 */
@SuppressLint("ViewConstructor")
public class BasePageView extends RelativeLayout {
    /**
     * Created lazily by loadBackground and added as the first child, so every later child draws
     * above it.
     */
    private ImageView backgroundView = null;

    private Context context;

    /**
     * May be null; initContent and loadBackground then add nothing and pageType stays null.
     */
    private PageInfo pageInfo;

    /**
     * Holds the image from the URL delivered by WatermarkLoader; the null check in the callback
     * keeps it to a single instance.
     */
    private ImageView topImageView = null;

    /**
     * Shows the drawable resource id taken from the current item's mPageWatermark.
     */
    private ImageView watermarkView;

    /**
     * Top-right horizontal row holding both watermark images; created once by
     * ensureWatermarkContainer.
     */
    private LinearLayout watermarkContainer = null;

    public PageType pageType;

    /**
     * True for extend pages shown over a host page; it enables the close button and a white
     * background, and the constructor skips the watermark for them.
     */
    public boolean expandMode;

    /**
     * Extend pages already built by showExtendPage, each tagged with its key, kept so a later
     * request for the same key only toggles visibility.
     */
    private List<View> extendPageViews = new ArrayList<View>();

    private GestureDetectorCompat gestureDetector;
    /**
     * Static, so one listener is shared by every page instance; tap handling reads it at tap time,
     * while child views receive a copy when they are created.
     */
    private static QuestionHost.PlayerCallback notifyCommandListener;

    /**
     * Chains to the full constructor with no attributes, defStyle 0 and normal (non-extend) mode.
     */
    public BasePageView(Context context, PageInfo pageInfo) {
        this(context, null, pageInfo);
    }

    public BasePageView(Context context, AttributeSet attrs, PageInfo pageInfo) {
        this(context, attrs, 0, pageInfo, false);
    }

    /**
     * Used by showExtendPage with isExtend true to build an extend page.
     */
    public BasePageView(Context context, PageInfo pageInfo, boolean isExtend) {
        this(context, null, 0, pageInfo, isExtend);
    }

    public BasePageView(Context context, AttributeSet attrs, int defStyle, PageInfo pageInfo, boolean isExtend) {
        super(context, attrs, defStyle);

        this.context = context;

        this.pageInfo = pageInfo;
        this.expandMode = isExtend;

        // Background goes first so it is the bottom child; content and watermark added later draw
        // over it.
        loadBackground();
        initContent();

        // The size is the screen size passed through ScreenAdapter scaling, with the page anchored
        // at the top-left corner.
        setPageLayout(0, 0, ScreenAdapter.getInstance(getContext()).getScreenWidth(), ScreenAdapter.getInstance(getContext()).getScreenHeight());

        gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener());

        // Extend pages sit inside a host page that already has its own watermark.
        if (!isExtend) {
            loadWatermark();
        }
    }

    /**
     * Adds up to two watermark images: a local drawable when the current item's mPageWatermark is
     * above zero, and an image from whatever URL the loader returns. With no current item nothing
     * is added at all.
     */
    private void loadWatermark() {
        OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
        if (item == null) {
            return;
        }

        // The lesson id, turned into a string, is the key passed to WatermarkLoader.
        String watermarkUrl = String.valueOf(item.mLessonID);

        // Pages of EXTEND type get no watermark even when they were not built in expand mode.
        if (pageInfo != null && PageType.EXTEND == pageInfo.getType()) {
            return;
        }

        int pageWatermark = item.mPageWatermark;
        if (pageWatermark > 0) {
            ensureWatermarkContainer();
            int width2 = getResources().getDimensionPixelSize(R.dimen.ocs_watermark_width2);
            // Guards against adding the same drawable twice if this method runs again.
            if (watermarkView == null) {
                watermarkView = createImageView(width2);
                watermarkView.setImageResource(pageWatermark);
                watermarkContainer.addView(watermarkView);
            }
        }

        WatermarkLoader.loadWatermark(context, watermarkUrl, new WatermarkLoader.WatermarkCallback() {
            @Override
            public void onUrlLoaded(String url) {
                // The container is ensured here as well, since the drawable branch above may not
                // have created it.
                ensureWatermarkContainer();

                // Empty URLs add nothing; index 0 places the loaded image to the left of the
                // drawable watermark.
                if (!TextUtils.isEmpty(url) && topImageView == null) {
                    topImageView = createImageView(RelativeLayout.LayoutParams.WRAP_CONTENT);
                    ImageUtils.loadUrlNoCache(url, topImageView);
                    watermarkContainer.addView(topImageView, 0);
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Idempotent: later calls return the existing container. It is aligned to the parent's
     * top-right corner with zero margins.
     */
    private void ensureWatermarkContainer() {
        if (watermarkContainer != null) {
            return;
        }

        watermarkContainer = new LinearLayout(getContext());

        MarginLayoutParams mlp = new MarginLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mlp.setMargins(0, 0, 0, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mlp);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        watermarkContainer.setLayoutParams(layoutParams);
        watermarkContainer.setOrientation(LinearLayout.HORIZONTAL);

        addView(watermarkContainer);
    }

    /**
     * Every watermark image has the ocs_watermark_width2 dimension as its height and the given
     * width (a fixed size or WRAP_CONTENT); adjustViewBounds with FIT_CENTER keeps the aspect
     * ratio. Top and right margins both equal the padding dimension.
     */
    private ImageView createImageView(int widthDimen) {
        ImageView imageView = new ImageView(getContext());
        int top = getResources().getDimensionPixelSize(R.dimen.ocs_watermark_paddding);
        int width2 = getResources().getDimensionPixelSize(R.dimen.ocs_watermark_width2);

        MarginLayoutParams mlp = new MarginLayoutParams(widthDimen, width2);
        mlp.setMargins(0, top, top, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mlp);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        return imageView;
    }

    /**
     * Positions a child of a RelativeLayout with no alignment rules by using its margins as
     * offsets; for example (10, 20, 100, 50) gives a 100 by 50 box whose left edge is at 10 and
     * top edge at 20.
     */
    public static LayoutParams createLayoutParams(int x, int y, int width, int height) {
        LayoutParams params = new LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        return params;
    }

    /**
     * Only pages built after this call pass the new listener on to their element views; pages
     * already built keep the one they were given.
     */
    static public void setNotifyCommandListener(QuestionHost.PlayerCallback l) {
        notifyCommandListener = l;
    }

    /**
     * Returns false when there is no PageInfo or the background URL is blank. Otherwise it returns
     * true, even when a local image could not be placed because no media path was available.
     */
    private boolean loadBackground() {
        if (pageInfo == null)
            return false;
        String backgroundImg = null;
        if (null != pageInfo.getBackground()) {
            backgroundImg = pageInfo.getBackground().getUrl();
        }
        if (StringUtils3.isBlank(backgroundImg))
            return false;

        // Both screen dimensions are passed through ScreenAdapter scaling before being used as the
        // view and bitmap size.
        int screenMaxHeight = ScreenAdapter.getInstance(context).getScreenWidth();
        int screenMaxWidth = ScreenAdapter.getInstance(context).getScreenHeight();

        int width = ScreenAdapter.getInstance(context).scaleX(screenMaxHeight),
                height = ScreenAdapter.getInstance(context).scaleY(screenMaxWidth);

        if (null == backgroundView) {
            backgroundView = new ImageView(getContext());

            final LayoutParams params = new LayoutParams(width, height);
            // -1 is RelativeLayout.TRUE, which turns the horizontal-centering rule on.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

            backgroundView.setLayoutParams(params);
            backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        // The http prefix test ignores case; anything else is treated as a path relative to the
        // current item's media folder.
        if (backgroundImg.toLowerCase(Locale.getDefault()).startsWith("http")) {
            OCSPlayerUtils.displayImage2(backgroundImg, backgroundView);
            addView(backgroundView);
        } else {
            String extractRootPath = ""; //添加扩展页面或是别的页面时，subItem可能为null。
            OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
            if (null != item) {
                extractRootPath = item.mMediaPath;
            }
            // Without a media path the background view is created but never added, so the page
            // shows no background.
            if (!TextUtils.isEmpty(extractRootPath)) {
                // For example, a media path of media/lesson with background bg.jpg is decoded from
                // media/lesson/bg.jpg at the scaled screen size.
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(extractRootPath + "/" + backgroundImg, width, height);
                backgroundView.setImageBitmap(bitmap);
                addView(backgroundView);
            }
        }
        return true;
    }

    /**
     * Adds one child view per layout attribute, in list order, so later entries draw above earlier
     * ones. Each kind picks its data list, and the attribute's index-path item selects the entry.
     * The close button is added last, so in expand mode it sits on top.
     */
    private void addElementViews() {

        List<LayoutAttributes> layoutAttrs = pageInfo.getElementAttributesListInfo();
        for (int index = 0; index < layoutAttrs.size(); index++) {
            final LayoutAttributes attrs = layoutAttrs.get(index);
            final ArrayList<EffectInfo> effects = attrs.getEffects();

            switch (attrs.getRepresentedElementKind()) {
                case "pic":
                    List<ImageElementInfo> imgList = pageInfo.getImageElementListInfo();
                    if (imgList != null && imgList.size() > 0) {
                        // Except in the default branch, the index-path item must address an
                        // existing entry; only the default branch checks the upper bound.
                        ImageElementInfo imageInfo = imgList.get(attrs.getIndexpath().getItem());
                        final ElePicView pic = new ElePicView(context, imageInfo, attrs, effects);
                        addView(pic);
                    }
                    break;
                // Timer and swf elements are skipped and produce no view.
                case "timer":
                    break;
                case "textarea":
                    List<TxtElementInfo> txtList = pageInfo.getTxtElementListInfo();
                    if (txtList != null && txtList.size() > 0) {
                        TxtElementInfo txtInfo = txtList.get(attrs.getIndexpath().getItem());
                        final EleTextAreaView textArea = new EleTextAreaView(context, txtInfo, attrs, effects);
                        addView(textArea);
                    }
                    break;
                // The text and txt kinds build the same view from the text list; textarea uses the
                // same list but builds a different view.
                case "text":
                case "txt":
                    List<TxtElementInfo> txtListInfo = pageInfo.getTxtElementListInfo();
                    if (txtListInfo != null && txtListInfo.size() > 0) {
                        TxtElementInfo txtInfo = txtListInfo.get(attrs.getIndexpath().getItem());
                        final EleTextView eleText = new EleTextView(context, txtInfo, attrs, effects);
                        addView(eleText);
                    }
                    break;
                case "videomark":
                    List<VideoElementInfo> videoList = pageInfo.getVideoElementListInfo();
                    if (videoList != null && videoList.size() > 0) {
                        VideoElementInfo videoInfo = videoList.get(attrs.getIndexpath().getItem());
                        final EleVideoMarkView eleVideomark = new EleVideoMarkView(context, videoInfo, attrs, effects, notifyCommandListener);
                        addView(eleVideomark);
                    }
                    break;
                case "video":
                    List<VideoElementInfo> videoListInfo = pageInfo.getVideoElementListInfo();
                    if (videoListInfo != null && videoListInfo.size() > 0) {
                        VideoElementInfo videoInfo = videoListInfo.get(attrs.getIndexpath().getItem());
                        final EleVideoView eleVideo = new EleVideoView(context, videoInfo, attrs, effects, notifyCommandListener);
                        eleVideo.setOnVideoDoubleTouchListener(new EleVideoView.DoubleTouchListener() {

                            @Override
                            public void onZoomIn() {
                                // Zooming hides every other direct child of the page, including
                                // the background and watermark row, so only video views stay
                                // visible.
                                int childCount = getChildCount();
                                for (int i = 0; i < childCount; i++) {
                                    View childView = getChildAt(i);
                                    if (!(childView instanceof EleVideoView)) {
                                        childView.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onZoomOut() {
                                // Sets every non-video direct child back to VISIBLE.
                                int childCount = getChildCount();
                                for (int i = 0; i < childCount; i++) {
                                    View childView = getChildAt(i);
                                    if (!(childView instanceof EleVideoView)) {
                                        childView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                        // Video and audio views are registered in the player callback's view list
                        // held by the shared model, in addition to being added to this page.
                        OcsPlayerModel.getInstance().getPlayerCallback().getViews().add(eleVideo);
                        addView(eleVideo);
                    }
                    break;
                case "audio":
                    List<AudioElementInfo> audioInfoList = pageInfo.getAudioElementListInfo();
                    if (audioInfoList != null && audioInfoList.size() > 0) {
                        AudioElementInfo audioInfo = audioInfoList.get(attrs.getIndexpath().getItem());
                        final EleAudioView eleAudio = new EleAudioView(context, audioInfo, attrs, effects);
                        addView(eleAudio);
                        eleAudio.setOnAudioViewListener(new AudioVideoView.AudioListener() {
                            @Override
                            public void onAudioStop() {
                            }

                            @Override
                            public void onAudioStart() {
                            }

                            @Override
                            public void onPauseRequested() {
                                ((OCSPlayerActivity) context).pausePlayback();
                            }
                        });
                        OcsPlayerModel.getInstance().getPlayerCallback().getViews().add(eleAudio);
                    }
                    break;
                // Word art is drawn as a picture from the image list, like the pic kind.
                case "wordart":
                    List<ImageElementInfo> wordArrayInfo = pageInfo.getImageElementListInfo();
                    if (wordArrayInfo != null && wordArrayInfo.size() > 0) {
                        ImageElementInfo photoInfo = wordArrayInfo.get(attrs.getIndexpath().getItem());
                        final ElePicView thePhotoPic = new ElePicView(context, photoInfo, attrs, effects);
                        addView(thePhotoPic);
                    }
                    break;
                case "swf":
                    break;
                default:
                    // Any unlisted kind is treated as a picture, and is skipped when its index is
                    // outside the image list.
                    List<ImageElementInfo> thePhotoList = pageInfo.getImageElementListInfo();
                    if (thePhotoList != null && thePhotoList.size() > 0 && thePhotoList.size() > attrs.getIndexpath().getItem()) {
                        ImageElementInfo photoInfo = thePhotoList.get(attrs.getIndexpath().getItem());
                        final ElePicView thePhotoPic = new ElePicView(context, photoInfo, attrs, effects);
                        addView(thePhotoPic);
                    }
                    break;
            }
        }

        addCloseButton();
    }

    /**
     * Only expand-mode pages get the button, and only through addElementViews, that is for NORMAL
     * or EXTEND page types. It is a square of the ocs_watermark_width dimension at the top-right,
     * 20 pixels from the right edge.
     */
    private void addCloseButton() {
    	if(this.expandMode) {
    		ImageView btn = new ImageView(context);

    		int width = getResources().getDimensionPixelSize(R.dimen.ocs_watermark_width);
    		int height = width;
    		int top = getResources().getDimensionPixelSize(R.dimen.ocs_watermark_paddding);
    		
    		MarginLayoutParams mlp = new MarginLayoutParams(width, height);
    		mlp.setMargins(0, top, 20, 0);
    		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mlp);
    		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

    		btn.setScaleType(ImageView.ScaleType.FIT_CENTER);
    		btn.setLayoutParams(layoutParams);
    		btn.setImageResource(R.drawable.ocs_btn_close_expand_selector); 
    		btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Hiding the page leaves it in the host's extendPageViews, so showExtendPage
					// can reveal it again without rebuilding it.
					setVisibility(View.GONE);
					((OCSPlayerActivity)context).refreshCurrentPage();
				}
			});
    		
    		addView(btn);
    		// The white fill makes the extend page opaque over the host page's content beneath it.
    		this.setBackgroundColor(Color.WHITE);
    	}
    }

    /**
     * Assumes the page carries question info. Modes 1 and 3 become a choice view and mode 2 a fill
     * view; mode 9 and any other value fall to the unsupported view.
     */
    private void addQuestionView() {
        QuestionElementInfo questionInfo = pageInfo.getQuestionEleInfo();
        int questionType = questionInfo.getMode();
        switch (questionType) {
            case 1:
            case 3:
                EleQuestionChoiceView choiceEle = new EleQuestionChoiceView(context, questionInfo, notifyCommandListener);
                addView(choiceEle);
                break;
            case 2:
                EleQuestionFillView fillEle = new EleQuestionFillView(context, questionInfo, notifyCommandListener);
                addView(fillEle);
                break;
            case 9:
            default:
                EleQuestionNoSupportView noSupportEle = new EleQuestionNoSupportView(context, questionInfo, notifyCommandListener);
                addView(noSupportEle);
                break;
        }
    }

    /**
     * Records the page type, then builds the content for it. NORMAL and EXTEND share the element
     * path, while INTRO and UNKNOWN add no content.
     */
    private void initContent() {
        if (null == pageInfo)
            return;

        pageType = pageInfo.getType();

        if (pageInfo.getType() == PageType.NORMAL) {
            addElementViews();
        } else if (pageInfo.getType() == PageType.QUESTION) {
            addQuestionView();
        } else if (pageInfo.getType() == PageType.SUMMARY) {
            EleSummaryPageView eleSummary = new EleSummaryPageView(context, notifyCommandListener);
            addView(eleSummary);
        } else if (pageInfo.getType() == PageType.INTRO) {

        } else if (pageInfo.getType() == PageType.EXTEND) {
        	addElementViews();
        } else if (pageInfo.getType() == PageType.UNKNOWN) {
        }
    }

    /**
     * Passes the playback time in milliseconds to each direct child that implements
     * AnimationCallback. Views nested deeper, such as the content of extend pages, are not
     * reached.
     */
    public void seekElements(int timeInMillisenconds) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof AnimationHost.AnimationCallback) {
                AnimationHost.AnimationCallback audioView = (AnimationHost.AnimationCallback) view;
                audioView.onKeyboardHeightChanged(timeInMillisenconds);
            }
        }
    }

    /**
     * Walks the direct children from top-most to bottom: audio views are paused and picture views
     * recycled. Any child that is a ViewGroup has its own descendants stopped, while the child
     * itself is not sent the hidden callback.
     */
    public void pauseElements() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View view = getChildAt(i);
            if (view instanceof EleAudioView) {
                EleAudioView audioView = (EleAudioView) view;
                audioView.pause();
            }
            if (view instanceof ElePicView) {
                ElePicView videoView = (ElePicView) view;
                videoView.recycle();
            }
            if (view instanceof ViewGroup) {
                stopChildren((ViewGroup) view);
            }
        }
    }

    public void stopElements() {
        stopChildren(this);
    }

    /**
     * Recursive and top-most first. Audio views are paused; an AnimationCallback view gets
     * onKeyboardHidden and its children are not visited; any other ViewGroup is searched further.
     * A null parent does nothing.
     */
    private void stopChildren(ViewGroup parent) {
        if (parent != null) {
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                View view = parent.getChildAt(i);
                if (view instanceof EleAudioView) {
                    EleAudioView audioView = (EleAudioView) view;
                    audioView.pause();
                }
                if (view instanceof AnimationHost.AnimationCallback) {
                    AnimationHost.AnimationCallback animation = (AnimationHost.AnimationCallback) view;
                    animation.onKeyboardHidden();
                } else if (view instanceof ViewGroup) {
                    stopChildren((ViewGroup) view);
                }
            }
        }
    }

    public void resetElements() {
        resetChildren(this);
    }

    /**
     * Video-mark views fire dispatchEvent and are not searched further. Other ViewGroups are reset
     * depth-first, and a summary view is refreshed only after its own children have been reset.
     */
    private void resetChildren(ViewGroup parent) {
        if (parent != null) {
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                View view = parent.getChildAt(i);
                if (view instanceof EleVideoMarkView) {
                    EleVideoMarkView pic = (EleVideoMarkView) view;
                    pic.dispatchEvent();
                } else {
                    if (view instanceof ViewGroup) {
                        resetChildren((ViewGroup) view);
                    }
                    
                    if(view instanceof EleSummaryPageView) {
                    	EleSummaryPageView pic = (EleSummaryPageView) view;
                    	pic.refresh();
                    }
                }
            }
        }
    }

    /**
     * Converts the design coordinates and size through ScreenAdapter before building the layout
     * params; the constructor passes the whole screen.
     */
    private void setPageLayout(int x, int y, int width, int height) {
        LayoutParams params = createLayoutParams(ScreenAdapter.getInstance(getContext()).scaleX(x), ScreenAdapter.getInstance(getContext()).scaleY(y), ScreenAdapter.getInstance(getContext()).scaleX(width), ScreenAdapter.getInstance(getContext()).scaleY(height));
        setLayoutParams(params);
    }

    /**
     * Delegates unchanged, so hover events keep the default interception.
     */
    public boolean onInterceptHoverEvent(MotionEvent event) {
        return super.onInterceptHoverEvent(event);
    }

    /**
     * Every touch goes to the gesture detector, so this view consumes a gesture only when the
     * detector reports it handled.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (notifyCommandListener != null) {
                // Sends command code 1000 with no payload to the shared listener; with no listener
                // set, taps are ignored.
                notifyCommandListener.onEvent(1000, null, null);
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming ACTION_DOWN keeps the rest of the gesture coming to this view, which the
            // detector needs before it can recognise a single tap.
            return true;
        }
    }

    /**
     * Checks direct children only, so a video mark inside an extend page is not counted.
     */
    public boolean hasVideoMark() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof EleVideoMarkView) {
                return true;
            }
        }
        return false;
    }

	/**
	 * Views stay attached and cached, so showExtendPage can make them visible again.
	 */
	public void hideExtendPages() {
		for (View view : extendPageViews) {
			view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Null when the page was built without a PageInfo.
	 */
	public PageType getPageType() {
		return this.pageType;
	}
    
    /**
     * Pauses playback and refreshes the current page first, then shows the extend page for the
     * key. The key must be non-null because it is compared with equals.
     */
    public void showExtendPage(String key) {    	
    	try {
    		((OCSPlayerActivity) context).pausePlayback();
    		((OCSPlayerActivity) context).refreshCurrentPage();
    	}catch(Exception e){
    		// Failures here, including a context that is not an OCSPlayerActivity, are printed and
    		// do not stop the extend page from being shown.
    		e.printStackTrace();
    	}

    	boolean isExist = false;
    	
		// The loop does not break, so every cached view tagged with the key becomes visible.
		for (View view : extendPageViews) {
			if(key.equals(view.getTag().toString())) {
				view.setVisibility(View.VISIBLE);
				isExist = true;
			}			
		}
		
		if(!isExist) {
			try {
				if(pageInfo.getExtendPageMapInfo() == null) {
					return;
				}
				
				// Only the first PageInfo listed under the key is used. Any exception from this
				// lookup is caught below and printed, and no view is added.
				PageInfo info = pageInfo.getExtendPageMapInfo().get(key).get(0);
				if(info != null) {
					BasePageView extendPageView = new BasePageView(getContext(), info, true);
					extendPageView.setTag(key);
					// Passing the host's own layout params replaces those the child set in its
					// constructor, so it covers exactly the host page's area.
					addView(extendPageView, getLayoutParams());
					extendPageView.setVisibility(View.VISIBLE);
					extendPageViews.add(extendPageView);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
    }
	
}
