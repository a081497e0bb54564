/*
 * Builds one page's views from its PageInfo. A question page gets a single choice or fill-in view.
 * Any other page gets one view per layout attribute entry. Media elements are also registered with
 * the page's MediaViewManager. The pager's calls (activate, reset, deactivate, playback time,
 * count) are passed to the direct children that implement the matching interface. Extend pages are
 * nested BasePageViews created on demand under a key, kept in extendPageViews, and shown or hidden
 * over the page.
 */
package com.quavivik.ocs.playv5.ui.page;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quavivik.ocs.player.djinni.AudioElementInfo;
import com.quavivik.ocs.player.djinni.EffectInfo;
import com.quavivik.ocs.player.djinni.ImageElementInfo;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.PageInfo;
import com.quavivik.ocs.player.djinni.PageType;
import com.quavivik.ocs.player.djinni.TxtElementInfo;
import com.quavivik.ocs.player.djinni.VideoElementInfo;
import com.quavivik.ocs.playv5.ui.ele.AudioVideoView;
import com.quavivik.ocs.playv5.ui.ele.EleAudioView;
import com.quavivik.ocs.playv5.ui.ele.ElePicView;
import com.quavivik.ocs.playv5.ui.ele.EleQuestionChoiceView;
import com.quavivik.ocs.playv5.ui.ele.EleQuestionFillView;
import com.quavivik.ocs.playv5.ui.ele.EleTextAreaView;
import com.quavivik.ocs.playv5.ui.ele.EleTextView;
import com.quavivik.ocs.playv5.ui.ele.EleVideoView;
import com.quavivik.ocs.playv5.ui.ele.WhiteBoardView;

import java.util.ArrayList;
import java.util.List;

import app.proto.ActionDispatcher;
import app.proto.AudioPlaybackManager;
import app.proto.BitmapPoolHolder;
import app.proto.CountListener;
import app.proto.EffectInfoWrapper;
import app.proto.ElementInterfaces;
import app.proto.GestureListener;
import app.proto.MediaViewManager;
import app.proto.Refreshable;

/**
 * One page of the v5 courseware player: the page's elements, placed by their layout attributes
 * in list order (later ones on top). The pager tells it when it is shown, left and dropped, and
 * the playback time, which the elements' effects follow.
 */
public class BasePageView extends RelativeLayout implements CountListener {

    /**
     * May be null. The page then has no children, extend pages show nothing and
     * getLayoutAttributes returns null.
     */
    private final PageInfo pageInfo;

    /**
     * Passed to every element and extend page built here, so their actions reach the same
     * dispatcher.
     */
    private final ActionDispatcher notifyCommand;

    private final BitmapPoolHolder holder;

    /**
     * Only handed on to extend pages, and only to those created after it was set.
     */
    private GestureListener gestureListener;

    /**
     * One view per key shown, tagged with its key, and kept so the view is reused and can be
     * hidden.
     */
    private final List<View> extendPageViews = new ArrayList<View>();

    public BasePageView(Context context, PageInfo pageInfo, ActionDispatcher notifyCommand, BitmapPoolHolder holder) {
        super(context);
        this.pageInfo = pageInfo;
        this.notifyCommand = notifyCommand;
        this.holder = holder;
        if (pageInfo != null && pageInfo.getType() == PageType.QUESTION) {
            addQuestionView();
        } else if (pageInfo != null) {
            addElementViews();
        }
    }

    /** A question page shows its question: modes 1 and 3 as a choice, mode 2 as a fill-in. */
    private void addQuestionView() {
        // Any mode other than 1, 2 or 3 leaves the question page empty.
        switch (pageInfo.getQuestionEleInfo().getMode()) {
            case 1:
            case 3:
                addView(new EleQuestionChoiceView(getContext(), pageInfo, notifyCommand));
                break;
            case 2:
                addView(new EleQuestionFillView(getContext(), pageInfo, notifyCommand));
                break;
            default:
                break;
        }
    }

    private void addElementViews() {
        // Page numbers are 1-based. For example, page 3 uses index 2 for the media manager lookup
        // and the text elements.
        int pageIndex = pageInfo.getPageNumber() - 1;
        List<LayoutAttributes> layoutAttrs = pageInfo.getElementAttributesListInfo();
        // Views are added in list order, so a later entry draws over an earlier one.
        for (int i = 0; i < layoutAttrs.size(); i++) {
            LayoutAttributes attrs = layoutAttrs.get(i);
            List<EffectInfoWrapper> effects = wrapEffects(attrs.getEffects());
            // The element's position within the list for its kind. A missing list or an index past
            // its end skips the entry.
            int item = attrs.getIndexpath().getItem();
            switch (attrs.getRepresentedElementKind()) {
                case "pic":
                    List<ImageElementInfo> images = pageInfo.getImageElementListInfo();
                    if (images != null && item < images.size()) {
                        addView(new ElePicView(getContext(), images.get(item), attrs, effects, notifyCommand));
                    }
                    break;
                case "text":
                // "text" and "txt" build the same view, and "textarea" reads the same text list.
                // Unknown kinds add nothing.
                case "txt":
                    List<TxtElementInfo> texts = pageInfo.getTxtElementListInfo();
                    if (texts != null && item < texts.size()) {
                        addView(new EleTextView(getContext(), texts.get(item), attrs, effects, notifyCommand, pageIndex));
                    }
                    break;
                case "textarea":
                    List<TxtElementInfo> textAreas = pageInfo.getTxtElementListInfo();
                    if (textAreas != null && item < textAreas.size()) {
                        addView(new EleTextAreaView(getContext(), textAreas.get(item), attrs, effects, notifyCommand, pageIndex));
                    }
                    break;
                case "audio":
                    List<AudioElementInfo> audios = pageInfo.getAudioElementListInfo();
                    if (audios != null && item < audios.size()) {
                        addMediaView(new EleAudioView(getContext(), audios.get(item), attrs, effects), pageIndex);
                    }
                    break;
                case "video":
                    List<VideoElementInfo> videos = pageInfo.getVideoElementListInfo();
                    if (videos != null && item < videos.size()) {
                        addMediaView(new EleVideoView(getContext(), videos.get(item), attrs, effects, notifyCommand), pageIndex);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** Media elements join their page's media manager, so starting one stops the others. */
    private void addMediaView(AudioVideoView view, int pageIndex) {
        // The view is added even when no manager exists for the page index. It is then just not
        // grouped with the others.
        addView(view);
        MediaViewManager manager = AudioPlaybackManager.getInstance().getPlayer(pageIndex);
        if (manager != null) {
            manager.attachView(view);
        }
    }

    /**
     * Never returns null. No effects give an empty list, so element constructors need no null
     * check.
     */
    private static List<EffectInfoWrapper> wrapEffects(List<EffectInfo> effects) {
        List<EffectInfoWrapper> list = new ArrayList<EffectInfoWrapper>();
        if (effects != null) {
            for (EffectInfo effect : effects) {
                list.add(new EffectInfoWrapper(effect));
            }
        }
        return list;
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    /** The page became the current one: its elements lay themselves out for the screen again. */
    public void onPageActivated() {
        // Only direct children are reached. Extend pages are BasePageViews, not Refreshable, so
        // their elements are not refreshed here.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Refreshable) {
                ((Refreshable) child).refresh();
            }
        }
    }

    /** The page is left: its media stop and its effects go back to their start. */
    public void onPageReset() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AudioVideoView) {
                ((AudioVideoView) child).stop();
            }
            // A child may be both kinds, and then both calls are made.
            if (child instanceof ElementInterfaces.PositionListener) {
                ((ElementInterfaces.PositionListener) child).onStop();
            }
        }
    }

    /** The page is dropped by the pager. */
    public void onPageDeactivated() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A text view is detached instead of stopped. The else-if means it never also gets
            // onStop.
            if (child instanceof EleTextView) {
                ((EleTextView) child).detach();
            } else if (child instanceof ElementInterfaces.PositionListener) {
                ((ElementInterfaces.PositionListener) child).onStop();
            }
        }
    }

    /** The playback time (ms): the elements show the effects due by then. */
    public void onPlaybackTime(int time) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each element decides from the time which effects are due.
            if (child instanceof ElementInterfaces.PositionListener) {
                ((ElementInterfaces.PositionListener) child).onIndexChanged(time);
            }
        }
    }

    @Override
    public void onCountReset() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Extend pages are BasePageViews and so CountListeners, so counts also reach their
            // elements.
            if (child instanceof CountListener) {
                ((CountListener) child).onCountReset();
            }
        }
    }

    @Override
    public void onCount(int count) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CountListener) {
                ((CountListener) child).onCount(count);
            }
        }
    }

    /**
     * Shows the extend page stored under the key (its first page), over this one; a page shown
     * before is shown again.
     */
    public void showExtendPage(String key) {
        for (View view : extendPageViews) {
            // A key shown before becomes visible again and returns early, so no second view is
            // built for it.
            if (key.equals(view.getTag())) {
                view.setVisibility(View.VISIBLE);
                return;
            }
        }
        if (pageInfo == null || pageInfo.getExtendPageMapInfo() == null) {
            return;
        }
        List<PageInfo> pages = pageInfo.getExtendPageMapInfo().get(key);
        // A missing or empty list under the key shows nothing.
        if (pages == null || pages.isEmpty()) {
            return;
        }
        // Only the first page of the list is built. It shares this page's dispatcher and bitmap
        // holder and builds its own elements.
        BasePageView extendPageView = new BasePageView(getContext(), pages.get(0), notifyCommand, holder);
        extendPageView.setTag(key);
        extendPageView.setGestureListener(gestureListener);
        // Added last and full size, so it covers the page's own elements.
        addView(extendPageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        extendPageViews.add(extendPageView);
    }

    /** The page's own layout attributes (its style), which the courseware's whiteboard follows. */
    public LayoutAttributes getLayoutAttributes() {
        return pageInfo != null ? pageInfo.getStyle() : null;
    }

    /** The page's whiteboards draw what is due by the playback time (ms). */
    public void seekWhiteboard(int playbackTime) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof WhiteBoardView) {
                ((WhiteBoardView) child).updateElements(playbackTime);
            }
        }
    }

    /**
     * Hides the views shown over the page by its gesture listener's elements (the extend pages),
     * so the page itself shows again.
     */
    public void hideGestureView() {
        for (View view : extendPageViews) {
            // The views are only hidden, not removed, so showExtendPage reveals the same instances
            // later.
            view.setVisibility(View.GONE);
        }
    }
}
