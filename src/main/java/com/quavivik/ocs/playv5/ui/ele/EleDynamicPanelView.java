/*
 * Shows a floating panel element on a page that can be dragged by a corner handle, closed with a
 * button, and filled with a page chosen by state name. show() reads the layout attributes, builds
 * an EffectPlayer over the effect list, positions the view and switches to the default state.
 * switchState() looks up a page for the state and wraps a BasePageView in an OCSDynamicPanel
 * placed under the close and cursor views. Touch handling moves the view by editing its margins
 * and keeps the drag offset until the next relayout adds it into the stored position. hide() stops
 * effects, removes the panel and its audio player entry, and discards any drag offset.
 */
package com.quavivik.ocs.playv5.ui.ele;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.djinni.DynamicPanelElementInfo;
import com.quavivik.ocs.player.djinni.EffectActionType;
import com.quavivik.ocs.player.djinni.EffectDirectionType;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.PageInfo;
import com.quavivik.ocs.player.djinni.Trigger;
import com.quavivik.ocs.playv5.model.OCSDynamicPanelInfo;
import com.quavivik.ocs.playv5.ui.page.BasePageView;
import com.quavivik.ocs.playv5.widget.DoubleScrollView;
import com.quavivik.ocs.playv5.widget.OCSDynamicPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.proto.ActionDispatcher;
import app.proto.AudioPlaybackManager;
import app.proto.ElementInterfaces;
import app.proto.EffectInfoWrapper;
import app.proto.EffectPlayer;
import app.proto.GestureListener;
import app.proto.MediaViewManager;
import app.proto.PlayerUtils;
import app.proto.Refreshable;
import app.proto.ScreenMetrics;
import app.proto.StringUtils3;
import app.proto.TriggerListener;
import app.proto.ViewLayout;

public class EleDynamicPanelView extends FrameLayout implements ElementInterfaces.PositionListener
        ,Refreshable,ElementInterfaces.TriggerElement,View.OnClickListener{


    private ActionDispatcher environment;
    private List<EffectInfoWrapper> effects;
    private LayoutAttributes attributes;
    private OCSDynamicPanel panel;
    private ImageView closeView,cursorView;
    /**
     * panelX/panelY and layoutWidth/layoutHeight are in attribute units, converted with
     * ScreenMetrics; dragDeltaX/dragOffsetY hold a finished drag divided by density until
     * relayout() adds them; padding and dragHalfSize are always equal, half the drag handle size.
     */
    private int startTopMargin,dragOffsetY,dragDeltaX,panelX, padding,dragHalfSize,startLeftMargin,panelY;
    private DynamicPanelElementInfo elementInfo;
    private int layoutWidth, layoutHeight;
    private String stateName;
    private String cacheKey;
    private PageInfo pageInfo;
    private BasePageView pageView;

    /**
     * Margins and parent size captured on ACTION_DOWN; moves are computed from these, not from the
     * current margins.
     */
    int marginLeft,marginTop;
    private boolean draggable = true;//是否可以移动
    float touchDownX, touchDownY;
    boolean hasMoved = false;
    int parentWidth, parentHeight;
    private boolean isPanelTouched,isCloseTouched;

    private EffectInfoWrapper defaultEffect;
    private EffectPlayer controller;
    private PageInfo containingPage;
    private List<Trigger> triggers;
    private TriggerListener triggerListener;
    private GestureListener gestureListener;
    private String viewId;
    /**
     * The view's own layout params, captured on ACTION_DOWN and changed in place while dragging.
     */
    ViewGroup.MarginLayoutParams layoutParams;
    /**
     * Only inflates the child views; attributes and content are not applied until show() runs.
     */
    public EleDynamicPanelView(Context context, DynamicPanelElementInfo elementInfo,LayoutAttributes attributes,List<EffectInfoWrapper> effects,ActionDispatcher environment,PageInfo containingPage){
        super(context);
        this.elementInfo = elementInfo;
        this.environment = environment;
        this.attributes = attributes;
        this.effects = effects;
        this.containingPage = containingPage;
        initViews();
    }

    private void initViews(){
        // Inflating with this as root adds the close and cursor views directly to this
        // FrameLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ocs_player_ele_dynamicpanel, this);
        closeView = (ImageView)view.findViewById(R.id.imv_close);
        cursorView = (ImageView)view.findViewById(R.id.imv_cursor);
        closeView.setOnClickListener(this);
    }

    private void applyAttributes() {
        panelX = (int) attributes.getX();
        panelY = (int) attributes.getY();
        layoutWidth = (int) attributes.getWidth();
        layoutHeight = (int) attributes.getHeight();
        setAlpha(attributes.getAlpha());
        setRotation(attributes.getRotation());
        // A null effect list is replaced so the default effect can be appended.
        if(effects == null ) effects = new ArrayList<>();
        // The default FADE effect is created once per instance, so repeated show() calls add it to
        // the list only once; close() plays it.
        if(defaultEffect == null) {
            defaultEffect = new EffectInfoWrapper("", "淡出1", 0, 1, -1, 4, EffectActionType.FADE,  0.1, 0, EffectDirectionType.NONE, null, "", null, 0, false, 0);
            effects.add(defaultEffect);
        }
        // A new EffectPlayer is built on each show() and restarted over the current list.
        controller = new EffectPlayer(this, effects);
        controller.restart();

        draggable = elementInfo.getDraggable();
        cursorView.setVisibility(draggable ? VISIBLE : GONE);
        closeView.setVisibility(elementInfo.getCloseable() ? VISIBLE : GONE);
        // relayout() runs before showDefaultState() so padding and dragHalfSize are set before
        // buildLayoutParams() reads them.
        relayout();
        showDefaultState();
    }

    /**
     * The real panel bounds is drag area + panel. Update related representation
     * properties.
     */
    private void updateSizes() {
        int dragSize;
        int closeSize;
        if (PlayerUtils.isLandscape()) {
            dragSize = getResources().getDimensionPixelSize(R.dimen.ocs_dynamic_drag_size_fullscreen);
            closeSize = getResources().getDimensionPixelSize(R.dimen.ocs_dynamic_close_size_fullscreen);
        } else {
            dragSize = getResources().getDimensionPixelSize(R.dimen.ocs_dynamic_drag_size);
            closeSize = getResources().getDimensionPixelSize(R.dimen.ocs_dynamic_close_size);
        }

        // Example: a 40 px drag handle gives padding = dragHalfSize = 20, the offset at which the
        // panel starts to the right of and below the view's top-left corner.
        padding = dragHalfSize = dragSize / 2;
        // update close view positions based on padding
        layoutCloseAndCursor(closeSize, dragSize);
    }

    /**
     * Layout close view and cursor based on close padding
     *
     * @param closeSize size of the close button
     * @param dragSize size of the drag cursor
     */
    private void layoutCloseAndCursor(int closeSize, int dragSize) {
        // update close position
        FrameLayout.LayoutParams cp = new FrameLayout.LayoutParams(
                closeSize + padding, closeSize + padding);
        // The extra padding on the left and top pushes the icon to the bottom-right of its box, so
        // it sits level with the panel's top edge, which starts padding pixels down.
        cp.gravity = Gravity.RIGHT; // position close view on the right side;
        closeView.setPadding(padding, padding, 0, 0);
        closeView.setLayoutParams(cp);

        // No gravity is set, so the cursor stays at the top-left, over the panel's corner.
        FrameLayout.LayoutParams cr = new FrameLayout.LayoutParams(dragSize, dragSize);
        cursorView.setLayoutParams(cr);
    }

    private void relayout() {
        final ScreenMetrics dm = ScreenMetrics.getInstance();
        updateSizes();
        // Adds the pending drag, then zeroes it so a second relayout() does not apply it again.
        panelX += dragDeltaX;
        panelY += dragOffsetY;

        dragOffsetY = 0;
        dragDeltaX = 0;
        // The view is grown by the handle offset on the left and top; e.g. with dragHalfSize 20
        // its left edge is widthPx(panelX) - 20 and its width widthPx(layoutWidth) + 20.
        setLayoutParams(PlayerUtils.createLayoutParams(
                dm.widthPx(panelX) - dragHalfSize, dm.heightPx(panelY) - padding,
                dm.widthPx(layoutWidth) + dragHalfSize, dm.heightPx(layoutHeight) + padding));
    }

    private void showDefaultState() {
        // Without a default state name, no page is shown.
        if(this.elementInfo == null || TextUtils.isEmpty(this.elementInfo.getDefaultStateName())) return;
        switchState(elementInfo.getDefaultStateName());
    }


    private void showPage(PageInfo pInfo) {
        // The old panel is released even when pInfo is null, so a null page leaves the element
        // empty.
        releasePanel();
        final PageInfo pageInfo = pInfo;
        if(pageInfo == null) return;
        this.pageInfo = pageInfo;
        // The key combines attribute id, state name and page id; a MediaViewManager is registered
        // under it if none exists, and releasePanel() removes it on the next page change.
        String key = buildCacheKey();
        cacheKey = key;
        if(AudioPlaybackManager.getInstance().findPlayer(key) == null) AudioPlaybackManager.getInstance().addPlayer(key,new MediaViewManager());
        final Context context = getContext();
        OCSDynamicPanelInfo panelInfo = new OCSDynamicPanelInfo();
        panelInfo.status = stateName;
        panelInfo.id = attributes.getAttId();
        panelInfo.backgroundInfo = elementInfo.getBackground();

        pageView = new BasePageView(context,null,0,pageInfo,environment,panelInfo,null);
        // A listener set earlier is passed on here; setGestureListener() covers listeners set
        // after the page exists.
        if(gestureListener != null)pageView.setGestureListener(gestureListener);
        attachPanel(pageView);
    }

    public void setGestureListener(GestureListener listener){
        gestureListener  = listener;
        if(pageView != null){
            pageView.setGestureListener(listener);
        }
    }


    private void attachPanel(View v){
        //创建panel
        panel = new OCSDynamicPanel(this.getContext());
        // The background color is applied only when it is not blank.
        if(this.elementInfo != null && this.elementInfo.getBackground() != null && !StringUtils3.isBlank(elementInfo.getBackground().getColor())) {
            panel.setColor(elementInfo.getBackground().getColor());
        }
        if(elementInfo != null){
            panel.setBorderStyle(elementInfo);
        }
        panel.addContentView(v, buildPanelParams());
        // Index 0 puts the panel under the inflated close and cursor views, so they stay drawn on
        // top.
        addView(panel, 0, buildLayoutParams());
    }


    /**
     * The content takes the larger of the element size and the page style size, turning on the
     * scrollbar for each axis where the page is larger. Example: layoutWidth 300 and page width
     * 500 give widthPx(500) with a horizontal scrollbar. Needs pageInfo set, as showPage() does
     * first.
     */
    private FrameLayout.LayoutParams buildPanelParams(){
        LayoutAttributes positionInfo = pageInfo.getStyle();
        int panelWidth = layoutWidth;
        int panelHeight = layoutHeight;
        if(panel != null){
            panel.setHorizontalScrollBarEnabled(false);
            panel.setVerticalScrollBarEnabled(false);
        }
        if(positionInfo != null){
            if(positionInfo.getWidth() > layoutWidth ) {
                panelWidth = (int)positionInfo.getWidth();
                if(panel != null) panel.setHorizontalScrollBarEnabled(true);
            }
            if(positionInfo.getHeight() > layoutHeight ) {
                panelHeight = (int)positionInfo.getHeight();
                if(panel != null) panel.setVerticalScrollBarEnabled(true);
            }
        }
        return new FrameLayout.LayoutParams(ScreenMetrics.getInstance().widthPx(panelWidth),
                ScreenMetrics.getInstance().heightPx(panelHeight));
    }

    /**
     * The panel frame keeps the element size and is shifted right and down by the handle offset.
     */
    private FrameLayout.LayoutParams buildLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ScreenMetrics.getInstance().widthPx(layoutWidth),
                ScreenMetrics.getInstance().heightPx(layoutHeight));
        params.setMargins(dragHalfSize, padding, 0, 0);
        return params;
    }

    /**
     * Walks from this view through the OCSDynamicPanel and any DoubleScrollView to the
     * BasePageView, re-applying sizes at each level and stopping at the first match per level.
     */
    private void updateChildLayout(ViewGroup viewGroup) {
        // find and setup layout;
        for (int i = 0; i < getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof OCSDynamicPanel) {
                FrameLayout.LayoutParams lp = buildLayoutParams();
                if(lp != null) child.setLayoutParams(lp);
                updateChildLayout((ViewGroup) child);
                break;
            } else if (child instanceof DoubleScrollView) {
                updateChildLayout((ViewGroup) child); //找到PageView
                break;
            }else if (child instanceof BasePageView) {
                child.setLayoutParams(buildPanelParams());
                break;
            }
        }
    }

    /**
     * The name is stored before the lookups, so buildCacheKey() uses it even when no page is
     * found. The path is state name to alias via getStateNameMap(), then alias to pages via the
     * containing page's extended map; any missing step returns and keeps the current page.
     */
    public void switchState(String stateName){
        this.stateName = stateName;
        HashMap<String,String> stateNameMapping = elementInfo.getStateNameMap();
        if(stateNameMapping == null) return;
        String alias = stateNameMapping.get(stateName);
        if(alias == null) return;
        HashMap<String,ArrayList<PageInfo>> pageMap = containingPage.getExtendPageMapInfo();
        List<PageInfo> pages = pageMap.get(alias);
        if(pages == null || pages.size() <=0) return;
        showPage(pages.get(0));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean ret = false;
        float alpha = this.getAlpha();
        // A fully transparent element intercepts every event, so the content of a hidden panel
        // gets none.
        if(alpha == 0) {
            log("onInterceptTouchEvent alpha");
            return  true;//透明的，拦截下来不响应
        }
        // On ACTION_DOWN the gesture is taken when it starts on the cursor of a draggable panel or
        // on the close button; && binds before ||.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            isPanelTouched = isInside(cursorView,event);
            isCloseTouched = isInside(closeView,event);
            log("isCloseInside = "+isCloseTouched +" isTouchInside = "+isPanelTouched);
            closeView.setSelected(isCloseTouched);
            ret = draggable && isPanelTouched || isCloseTouched;
        } else if(event.getAction()== MotionEvent.ACTION_MOVE ){
            ret = draggable && isPanelTouched;
        } else if(event.getAction() == MotionEvent.ACTION_UP){
            isPanelTouched = false;
            closeView.setSelected(false);
            ret = isCloseTouched;
        }
        log("onInterceptTouchEvent ret = " +ret);
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float alpha = this.getAlpha();
        log("onTouchEvent");
        // Events are refused unless a close touch is in progress, or the panel is draggable and
        // not transparent.
        if( !isCloseTouched && (!draggable || alpha == 0)) {
            log("onTouchEvent alpha");
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                // Parent size bounds the drag so the view cannot leave the parent.
                parentWidth = ((ViewGroup) getParent()).getWidth();
                parentHeight = ((ViewGroup) getParent()).getHeight();

                layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                marginLeft = layoutParams.leftMargin;
                marginTop = layoutParams.topMargin;

                //没有偏移量时，记录一下初始值
                if (dragDeltaX == 0)
                    startLeftMargin = marginLeft;
                if (dragOffsetY == 0)
                    startTopMargin = marginTop;

                hasMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isPanelTouched) {
                    break;
                }
                int offsetX = (int) (event.getRawX() - touchDownX);
                int offsetY = (int) (event.getRawY() - touchDownY);

                // offset of less than 8 pixels is ignored
                if (Math.abs(offsetX) < 8) {
                    offsetX = 0;
                }
                if (Math.abs(offsetY) < 8) {
                    offsetY = 0;
                }
                hasMoved = offsetX != 0 || offsetY != 0;

                int leftMargin = marginLeft + offsetX;
                int topMargin = marginTop + offsetY;

                // Example: parent width 1000 and view width 300 cap leftMargin at 700; negative
                // values become 0. The top is clamped the same way.
                if (leftMargin > parentWidth - getWidth()) {
                    leftMargin = parentWidth - getWidth();
                } else if (leftMargin < 0) {
                    leftMargin = 0;
                }

                if (topMargin > parentHeight - getHeight()) {
                    topMargin = parentHeight - getHeight();
                } else if (topMargin < 0) {
                    topMargin = 0;
                }

                // Editing the captured params in place and then calling requestLayout() moves the
                // view.
                if(layoutParams != null) {
                    layoutParams.leftMargin = leftMargin;
                    layoutParams.topMargin = topMargin;
                }
                requestLayout();
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A click is sent to the close button only when the gesture began on it, nothing
                // moved, and the release is within 8 px of the press.
                if(!hasMoved && Math.abs(event.getRawX() - touchDownX) < 8 &&
                        Math.abs(event.getRawY() - touchDownY) < 8 && isCloseTouched){
                    closeView.performClick();
                }
                if(layoutParams != null) {
                    // The margin change in pixels is divided by density for relayout() to add to
                    // panelX/panelY; e.g. 60 px at density 3 stores 20.
                    dragDeltaX = layoutParams.leftMargin - startLeftMargin;
                    dragOffsetY = layoutParams.topMargin - startTopMargin;
                    dragDeltaX = (int) (dragDeltaX / ScreenMetrics.density());
                    dragOffsetY = (int) (dragOffsetY / ScreenMetrics.density());
                }
                isCloseTouched = false;
                isPanelTouched = false;
                break;
        }

        // The cursor shows as selected only while a drag on it is in progress.
        cursorView.setSelected(isPanelTouched);
        log("onTouchEvent true");
        return true;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int alpha) {
        super.onVisibilityChanged(changedView, alpha);
        if(triggerListener != null) {
            // The second parameter carries the visibility value; the element counts as triggered
            // only when it is VISIBLE and not fully transparent.
            boolean isTriggered = this.getAlpha() != 0 && alpha == VISIBLE;
            triggerListener.onItemUpdated(this, isTriggered);
        }
    }
    @Override
    public void setTriggerListener(TriggerListener listener) {
        this.triggerListener = listener;
    }

    @Override
    public void onIndexChanged(int newIndex) {
        if (controller != null) {
            controller.showEffectsAt(newIndex);
        }
    }


    @Override
    public void onStop() {
        if(controller != null){
            clearAnimation();
            controller.restart();
        }
    }

    @Override
    public void onStart() {
        if (controller != null) {
            controller.stopAudio();
        }
    }

    @Override
    public void onLoaded() {
        // make sure to update view layout when actually layout loaded.
        relayout();
        updateChildLayout(this);
        post(new Runnable() {
            @Override
            public void run() {
                if (controller != null) {
                    controller.resetEffectCache();
                    controller.resumePendingEffects();
                }
            }
        });
    }

    @Override
    public void setTriggers(List<Trigger> list) {
        triggers = list;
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
    public void setViewId(String id) {
        this.viewId = id;
    }

    @Override
    public String getViewId() {
        return viewId;
    }
    @Override
    public boolean isVisible() {

        return false;
    }

    @Override
    public void setConditions(List<EffectInfoWrapper> effects) {
        //第一个effect方法是show的时候，立即show
        if (effects != null && effects.size() > 0 && effects.get(0).getType() == 0 && this.getAlpha() == 0) {
            log("effect show");
            hide();
            show();
        }
        if(controller != null) {
            controller.scheduleAudioEffects(effects);
        }
    }

    @Override
    public void setActions(List<EffectInfoWrapper> effects) {
        if (controller != null) {
            controller.applyEffects(effects);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imv_close) {
            log("onClick");
            close();
        }
    }


    /**
     * Relies on show() having run, since that sets controller and defaultEffect; the default
     * effect is scheduled and the current page reset.
     */
    private void close(){
        //调用关闭方法，使用默认关闭动画
        List<EffectInfoWrapper> list = new ArrayList<>();
        list.add(defaultEffect);
        controller.scheduleAudioEffects(list);
        removeCachedPage(panel);
    }

    /**
     * True when the touch is inside the panel, the panel is scrolled to its top and it is not
     * transparent, or when a drag on the cursor is under way; && binds before ||.
     */
    public boolean isTouchHit(MotionEvent event) {
        boolean isPanelScrolledToBoundries = false;
        if (panel != null) {
            isPanelScrolledToBoundries = panel.isScrolledToTop();
        }
        //门板关闭时 不拦截事件
        boolean isPanelDismiss = getAlpha() == 0;
        return isInside(panel, event)
                && isPanelScrolledToBoundries && !isPanelDismiss
                || isPanelTouched;
    }

    /**
     * Compares raw screen coordinates with the view's on-screen location and measured size.
     */
    private boolean isInside(View v, MotionEvent event) {
        if (v == null)
            return false;

        int X = (int) event.getRawX();
        int Y = (int) event.getRawY();
        Rect rect = new Rect();
        int[] coordinatesOnScreen = new int[2];
        v.getLocationOnScreen(coordinatesOnScreen);
        int viewScreenX = coordinatesOnScreen[0];
        int viewScreenY = coordinatesOnScreen[1];
        rect.set(viewScreenX, viewScreenY, viewScreenX + v.getMeasuredWidth(),
                viewScreenY + v.getMeasuredHeight());

        return rect.contains(X, Y);
    }

    /**
     * Starts with "-" and appends the parts with no separator; a missing part is skipped.
     */
    private String buildCacheKey() {
        StringBuffer key = new StringBuffer();
        key.append("-");
        if(attributes != null) {
            key.append(attributes.getAttId());
        }
        if(stateName != null) {
            key.append(stateName);
        }
        if(pageInfo != null) {
            key.append(pageInfo.getPageId());
        }
        return key.toString();
    }

    /**
     * Resets the shown page, detaches the panel and drops the audio player registered for the last
     * cache key.
     */
    private void releasePanel(){
        removeCachedPage(panel);
        if(panel != null) removeView(panel);
        if(cacheKey != null) AudioPlaybackManager.getInstance().removePlayer(cacheKey);
    }

    /**
     * Descends through DoubleScrollView children and resets the first BasePageView found at a
     * level.
     */
    private void removeCachedPage(ViewGroup panel){
        if (panel != null && panel.getChildCount() > 0) {
            for (int i = 0; i < panel.getChildCount(); i++) {
                View child = panel.getChildAt(i);
                if (child instanceof DoubleScrollView) {
                    removeCachedPage((ViewGroup)child);
                    continue;
                }else if (child instanceof BasePageView){
                    BasePageView pageView = (BasePageView)child;
                    pageView.onPageReset();
                    break;
                }
            }
        }
    }

    public void recycle(){
        if(panel != null){
            removeCachedPage(panel);
        }
    }

    /**
     * 门板显示。
     */
    public void show(){
        // Re-applies every attribute and rebuilds effects, then flashes the scrollbars of any
        // panel now present.
        applyAttributes();
        if(panel != null) panel.flashScrollbars();
    }

    /**
     * 门板隐藏。
     */
    public void hide(){
        // Zeroing the drag offsets discards a drag, so the next show() places the element at its
        // attribute position.
        onStop();
        releasePanel();
        dragDeltaX =0;
        dragOffsetY = 0;
    }


    /**
     * Linear search over the effect list by effect id; returns the first match, or null when none
     * match.
     */
    public EffectInfoWrapper findEffect(String method) {
        for(int i = 0; i < effects.size(); i++) {
            EffectInfoWrapper curEffect = effects.get(i);
            if(method.equals(curEffect.getEffId())){
                return curEffect;
            }
        }
        return null;
    }

    private void log(String msg){
    }
}
