/*
 * Drives the animations attached to one View along a paged playback timeline. createEffect turns
 * each effect description into an EffectParams object and caches it by effect id. showEffects
 * sorts effects with a non-negative trigger time into finished, running or waiting against the
 * current position, gives each a delay, and passes the batch to EffectManager. Effects with a
 * negative trigger time go through scheduleAudioEffects, which plays them through
 * EffectAnimManager and records them in pendingEffects so that resumePendingEffects can reapply
 * them. restart clears the cache, audio and pending state and sets the view's starting alpha;
 * items whose version is "3" skip this path and only have their alpha updated.
 */
package app.proto;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;

import com.quavivik.ocs.effect.EffectManager;
import com.quavivik.ocs.player.djinni.EffectActionType;
import com.quavivik.ocs.player.djinni.EffectDirectionType;
import com.quavivik.ocs.player.djinni.EffectInfo;
import com.quavivik.ocs.player.djinni.EffectTextTypeMode;
import com.quavivik.ocs.player.djinni.PageInfo;
import com.quavivik.ocs.player.djinni.PointInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：Effect 操作类，负责接口层业务逻辑操作
 */
public class EffectPlayer
{
    /**
     * Compared with getEffectValue() in updateViewAlpha; together with the value 2 it marks a fade
     * effect as animated rather than set directly.
     */
    private static final int EFFECT_VALUE_4 = 4;
    private static final int TYPE_FADE_IN = 0;
    private static final int TYPE_FADE_OUT = 1;
    private static final int TYPE_BLINK = 2;
    /**
     * Used only in blink(): 2 * 3 + 1 gives a repeat count of 7, so the animator runs 8 times at
     * 150 ms each.
     */
    private static final int TYPE_DEFAULT_BLINK = 2;

    private   View                              view;
    private   List<EffectInfoWrapper>           effects;
    /**
     * Created lazily by prepareAudio and released and nulled in restart; playAudio does nothing
     * while it is null.
     */
    private   AudioPlayer2                      audioPlayer;

    // view 信息
    private ViewLayout viewInfo;
    /**
     * Negative-trigger effects scheduled by scheduleAudioEffects, keyed by the playback position
     * in ms at scheduling time; an effect is stored at most once per key, and restart clears the
     * map.
     */
    private Map<Long, List<EffectInfoWrapper>> pendingEffects;
    /**
     * Filled by createEffect and keyed by effect id, so repeated calls return the same
     * EffectParams instance, and delays set on it in one method remain visible to the next.
     */
    private Map<String, EffectParams>            effectCache;

    public EffectPlayer(View view, List<EffectInfoWrapper> effects)
    {
        this.effects = effects;
        this.view = view;

        // viewInfo supplies the alpha restored by the alpha helpers and the coordinates used by
        // getCenterPoint.
        if (view instanceof ElementInterfaces.ViewElement) {
            viewInfo = ((ElementInterfaces.ViewElement) view).getViewNode();
        }
        else {
            viewInfo = new ViewLayout(view);
        }

        pendingEffects = new HashMap<Long, List<EffectInfoWrapper>>();
        effectCache = new HashMap<String, EffectParams>();
    }

    // 播放器播放当前时间点动效
    public void showEffectsAt(long curTime)
    {
        // Items whose version is "3" only toggle alpha through updateViewAlpha; all others use the
        // full EffectParams pipeline.
        if ("3".equals(OcsPlayerModel.getInstance().getCurrentItem().mVersion)) {
            updateViewAlpha(curTime);
        }
        else {
            showEffects(effects, curTime);
        }
    }

    public void showCurrentEffects()
    {
        showEffects(effects, PlayerController2.getInstance().getCurrentPosition());
    }

    // 停止音频播放
    public void stopAudio()
    {
        if ((audioPlayer != null) && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    /**
     * 恢复挂起动画
     */
    public void resumePendingEffects()
    {
        if (pendingEffects.size() > 0) {
            for (Long key : pendingEffects.keySet()) {
                for (EffectInfoWrapper effect : pendingEffects.get(key)) {
                    EffectParams params = createEffect(effect);
                    // Each pending effect is reapplied with its delay equal to its full duration,
                    // the same value showEffects gives finished effects that are still inside
                    // their hold time.
                    params.delay = params.duration;

                    // A path keeps the origin captured when its params were first built, so the
                    // origin is read again from viewInfo before the effect is reapplied.
                    if (params instanceof PathParams) {
                        ((PathParams) params).origin = getCenterPoint();
                    }

                    EffectAnimManager.getInstance().updateEffect(view, params);
                }
            }
        }
    }

    /**
     * 清空动效缓存
     */
    public void resetEffectCache()
    {
        // With the cache empty, the next createEffect call builds new params rather than reusing
        // instances whose delays were already changed.
        effectCache.clear();
        EffectManager.getInstance().reset(view);
    }

    public void showEffects(List<EffectInfoWrapper> effects, long curTime)
    {
        if (effects == null || effects.size() == 0) {
            return;
        }

        int pageIndex = OcsPlayerModel.getInstance().getCurrentPageIndex();

        // getTriggerMillis reads the current page's info, so there is nothing to time against when
        // the index is past the last page.
        if (pageIndex >= OcsPlayerModel.getInstance().getPageCount()) {
            return;
        }

        List<EffectInfoWrapper> runningEffects = new ArrayList<EffectInfoWrapper>();
        List<EffectParams>      waitingParams  = new ArrayList<EffectParams>();

        List<EffectParams>      effectParams        = new ArrayList<EffectParams>();

        // The starting alpha is set before any effect is queued, so effects that have not yet been
        // triggered begin from the correct visibility.
        initViewAlpha(effects, curTime);

        for (int i = 0; i < effects.size(); i++) {
            EffectInfoWrapper effect = effects.get(i);

            // Negative trigger times belong to scheduleAudioEffects and are never timed here.
            if (effect.getTriggerTime() < 0) {
                continue;
            }

            EffectParams params = createEffect(effect);

            if (params == null) {
                continue;
            }

            int times          = effect.getRepeatCount();
            int repeatTimes    = times + 1;
            boolean isAutoReverse = effect.getIsReverse();
            // Converts seconds to ms; a negative hold is treated as endless by replacing it with
            // Integer.MAX_VALUE.
            double holdTime     = effect.getHoldTime() * 1000;
            holdTime = (holdTime < 0) ? Integer.MAX_VALUE : holdTime;

            double triggerTime = getTriggerMillis(effect);
            double curDelayTime = (long) curTime - triggerTime;
            // endTime is measured from the trigger and includes the hold, whereas allEndTime is
            // absolute and does not. Example: page start 10 s, trigger 2 s, duration 500 ms,
            // repeat count 1, reverse on gives a trigger of 12000, cycles of 500 * 2 * 2 = 2000,
            // and allEndTime 14000.
            double endTime      = holdTime + params.duration * ((isAutoReverse ? 2 : 1) * repeatTimes);
            double allEndTime = triggerTime + params.duration * ((isAutoReverse ? 2 : 1) * repeatTimes);

            // Example without reverse, repeat count 0, duration 500 and hold 1 s: trigger 12000
            // and allEndTime 12500. At 13000 the elapsed 1000 is below endTime 1500, so the delay
            // is 500; at 13600 it is -1.
            if (curTime >= allEndTime) {
                // 动效周期已结束
                if (curDelayTime >= endTime || isAutoReverse) {
                    params.setDelay(-1);
                }
                else {
                    params.setDelay(params.duration);
                }

                effectParams.add(params);
            }
            else if ((curTime > triggerTime) && (curTime < allEndTime)) {
                runningEffects.add(effect);
            }
            else {
                // 等待触发状态
                if (curTime <= triggerTime) {
                    params.setDelay(-1);
                    // Inserting at index 0 queues waiting effects in reverse list order.
                    waitingParams.add(0, params);
                }
            }
        }

        if (waitingParams.size() > 0) {
            // The batch order is finished effects first, then waiting effects, then running ones.
            effectParams.addAll(waitingParams);
        }

        // 正在播放的动效，按已播放时长计算延迟
        if (runningEffects.size() > 0) {
            for (int i = 0; i < runningEffects.size(); i++) {
                EffectInfoWrapper effect = runningEffects.get(i);
                // This returns the cached instance that was built in the first loop.
                EffectParams params = createEffect(effect);

                int repeatTimes = effect.getRepeatCount() + 1;
                boolean isAutoReverse = effect.getIsReverse();
                double  holdTime       = effect.getHoldTime() * 1000;
                holdTime = (holdTime < 0) ? Integer.MAX_VALUE : holdTime;

                double endTime      = holdTime + params.duration * ((isAutoReverse ? 2 : 1) * repeatTimes);
                double delayTime = curTime - getTriggerMillis(effect);

                // Audio starts only if the effect was triggered less than 50 ms ago; see
                // prepareAudio.
                prepareAudio(effect);

                if (delayTime >= endTime) {
                    params.setDelay(-1);
                }
                else if (!isAutoReverse) {
                    // Delay is the position within the current cycle, e.g. elapsed 1300 with
                    // duration 500 gives 300.
                    params.setDelay(((long) delayTime) % params.duration);
                }
                else {
                    // With auto-reverse, even rounds run forward and odd rounds run backward.
                    // Elapsed 1300 / 500 is round 2, giving delay 300; elapsed 800 is round 1,
                    // giving 500 - 300 = 200.
                    long round = (int) delayTime / params.duration;

                    if (round % 2 == 0) {
                        params.setDelay(((long) delayTime) % params.duration);
                    }
                    else {
                        params.setDelay(params.duration - ((long) delayTime) % params.duration);
                    }
                }

                effectParams.add(params);
            }
        }

        if (effectParams.size() > 0) {
            // All effects go to EffectManager in one call, and nothing is sent when no effect
            // qualified.
            EffectManager.getInstance().showEffect(view, effectParams);
        }
    }

    private void initViewAlpha(List<EffectInfoWrapper> effects, long curTime)
    {
        // Picks the first non-local effect with a non-negative trigger. A later effect with the
        // same trigger time replaces it when its type is 0.
        EffectInfo pendingEffect = null;
        boolean isTimeout = false;

        // 局部动画不做alpha赋值操作
        for (int i = 0; i < effects.size(); i++) {
            EffectInfo effect = effects.get(i);

            if (effect.getTriggerTime() < 0) {
                continue;
            }

            boolean isLocalAnim = (effect.getTextInfo() != null) && (effect.getTextInfo().getEndLetter() > 0);

            if ((pendingEffect == null) && (!isLocalAnim)) {
                pendingEffect = effect;
            }

            if ((pendingEffect != null) && (pendingEffect != effect)) {
                if (pendingEffect.getTriggerTime() == effect.getTriggerTime()) {
                    if (effect.getType() == 0) {
                        pendingEffect = effect;
                    }
                }
            }

            // The scan stops at the first effect whose trigger time has passed, so the alpha is
            // set only while nothing on the page has fired yet. When page info is missing,
            // getTriggerMillis returns -1, so any position of 0 or more counts as passed.
            if (curTime > getTriggerMillis(effect)) {
                isTimeout = true;
                break;
            }
        }

        // 该页未触发任何动效
        if ((!isTimeout) && (pendingEffect != null)) {
            // A type-0 effect that is still pending starts the view hidden; otherwise the layout
            // alpha is restored.
            view.setAlpha(pendingEffect.getType() == 0 ? 0.0f : viewInfo.alpha);
        }
    }

    private void setInitialAlpha(List<EffectInfoWrapper> effects)
    {
        EffectInfoWrapper pendingEffect = null;

        // 局部动画不做alpha赋值操作
        for (int i = 0; i < effects.size(); i++) {
            EffectInfoWrapper effect = effects.get(i);

            // Only negative-trigger effects are examined; the first non-local one of type 0 hides
            // the view.
            if (effect.getTriggerTime() >= 0) {
                continue;
            }

            boolean isLocalAnim = (effect.getTextInfoWrapper() != null) && (effect.getTextInfoWrapper().getEndLetter() > 0);

            if ((effect.getType() == 0) && (!isLocalAnim)) {
                pendingEffect = effect;
                break;
            }
        }

        // 首次动作为 fadeIn 隐藏再显示
        if (pendingEffect != null) {
            view.setAlpha(0);
        }
        else {
            // restart calls initViewAlpha right after this method, and that call can override the
            // alpha set here.
            view.setAlpha(viewInfo.alpha);
        }
    }

    public void scheduleAudioEffects(List<EffectInfoWrapper> effects)
    {
        if (effects == null || effects.size() == 0) {
            return;
        }

        // Read once, so every effect scheduled in this call shares one key in pendingEffects.
        long pendingAt = PlayerController2.getInstance().getCurrentPosition();
        List<EffectParams>  effectParams   = new ArrayList<EffectParams>();

        for (int i = 0; i < effects.size(); i++) {
            final EffectInfoWrapper effect = effects.get(i);

            // Effects with a non-negative trigger time are skipped.
            if (effect.getTriggerTime() >= 0) {
                continue;
            }

            EffectParams params = createEffect(effect);

            if (params == null) {
                continue;
            }

            params.setDelay(-1);
            // The trigger is negative, so prepareAudio creates the player if needed and plays at
            // once; the runnable below plays the URL again after the effect's duration in ms.
            prepareAudio(effect);
            view.postDelayed(new Runnable() {

                @Override
                public void run()
                {
                    playAudio(effect.getAudioUrl());
                }
            }, params.duration);

            List<EffectInfoWrapper> pendingEffects = this.pendingEffects.get(pendingAt);

            if (pendingEffects != null) {
                // The contains check keeps repeated calls at the same position from adding
                // duplicates.
                if (!pendingEffects.contains(effect)) {
                    pendingEffects.add(effect);
                }
            }
            else {
                pendingEffects = new ArrayList<EffectInfoWrapper>();
                pendingEffects.add(effect);
                this.pendingEffects.put(pendingAt, pendingEffects);
            }

            effectParams.add(params);
        }

        // Called even when no effect qualified, in which case the list is empty.
        EffectAnimManager.getInstance().playEffects(view, effectParams);
    }

    public void applyEffects(List<EffectInfoWrapper> effects)
    {
        if (effects == null || effects.size() == 0) {
            return;
        }

        List<EffectParams> effectParams = new ArrayList<EffectParams>();

        for (EffectInfoWrapper effect : effects) {
            // Uses the cached params where they exist, so the instances passed to cancelEffects
            // are the same ones earlier calls queued.
            effectParams.add(createEffect(effect));
        }

        EffectAnimManager.getInstance().cancelEffects(view, effectParams);
    }

    private EffectParams createEffect(EffectInfoWrapper effect)
    {
        String effId = effect.getEffId();

        // Only non-null results are cached, so effects of an unsupported action or type are
        // rebuilt on every call and keep returning null.
        if (effectCache.containsKey(effId)) {
            return effectCache.get(effId);
        }

        int               type   = effect.getType();
        EffectActionType      action = effect.getAction();
        EffectDirectionType dir = effect.getDirection();

        long duration = (long) (effect.getDuration() * 1000);
        // Converts seconds to ms with a floor of 1. Example: 0.0004 s gives 0 and is raised to 1,
        // which keeps the remainder and division by duration in showEffects from hitting zero.
        duration = (duration <= 0) ? 1 : duration;

        EffectParams params = null;

        // A text range whose end letter is above 0 limits the effect to those letters, so the
        // letter-range params types are used.
        boolean isLocalAnim = (effect.getTextInfoWrapper() != null) && (effect.getTextInfoWrapper().getEndLetter() > 0);

        // Types other than 0, 1 and 2 leave params null, and callers skip such an effect.
        if (action == EffectActionType.FADE)
        {
            if (isLocalAnim) {
                if (type == 0) {
                    // fade in
                    params = new SlideParams(1, duration, effect.getTextInfoWrapper().getStartLetter(),
                                             effect.getTextInfoWrapper().getEndLetter());
                }
                else if (type == 1) {
                    // fade out
                    params = new SlideParams(2, duration, effect.getTextInfoWrapper().getStartLetter(),
                                             effect.getTextInfoWrapper().getEndLetter());
                }
                else if (type == 2) {
                    // blink
                    params = new SlideParams(1, duration, effect.getTextInfoWrapper().getStartLetter(),
                                             effect.getTextInfoWrapper().getEndLetter());
                }
            }
            else
            {
                if (type == 0) {
                    // fade in
                    params = new EffectParams(1, duration);
                }
                else if (type == 1) {
                    // fade out
                    params = new EffectParams(2, duration);
                }
                else if (type == 2) {
                    // blink
                    params = new EffectParams(1, duration);
                }
            }
        }
        else if (action == EffectActionType.SPARK)
        {
            if (isLocalAnim) {
                params = new SlideParams(6, duration, effect.getTextInfoWrapper().getStartLetter(),
                                         effect.getTextInfoWrapper().getEndLetter());
            }
            else
            {
                params = new EffectParams(6, duration);
            }
        }
        else if (action == EffectActionType.WIPE)
        {
            // A null or unlisted direction stays 0, the same value as LEFT.
            int direction = 0;

            if (dir != null) {
                if (dir == EffectDirectionType.ANTICLOCKWISE) { // anti-clockwise
                    direction = 5;
                }
                else if (dir == EffectDirectionType.CLOCKWISE) { // clockwise
                    direction = 4;
                }
                else if (dir == EffectDirectionType.DOWN) { // bottom
                    direction = 3;
                }
                else if (dir == EffectDirectionType.LEFT) { // left
                    direction = 0;
                }
                else if (dir == EffectDirectionType.RIGHT) { // right
                    direction = 1;
                }
                else if (dir == EffectDirectionType.UP) { // top
                    direction = 2;
                }
            }

            params = new ColorParams(duration, direction);
        }
        else if (action == EffectActionType.ZOOM)
        {
            // Any type other than 0 or 1 yields no params.
            if (type == 0) {
                params = new ScaleYParams(duration);
            }
            else if (type == 1) {
                params = new ScaleXParams(duration);
            }
        }
        else if (action == EffectActionType.ROTATION)
        {
            // Only ANTICLOCKWISE flips the sign; e.g. a rotation of 90 becomes -90.
            int sign = (EffectDirectionType.ANTICLOCKWISE == dir) ? -1 : 1;
            params = new RotateParams(duration, sign * (float) effect.getRotation());
        }
        else if (action == EffectActionType.TEXT_TYPE)
        {
            // Text info must be present here and in the text branches below, since its members are
            // read directly.
            params = new TranslateParams(duration, (effect.getTextInfoWrapper().getMode() == EffectTextTypeMode.BY_WORD) ? 1 : 0);
        }
        else if ((action == EffectActionType.TEXT_UNDERLINE))
        {
            params = new SkewParams(duration, effect.getTextInfoWrapper().getStartLetter(), effect.getTextInfoWrapper().getEndLetter());
        }
        else if (action == EffectActionType.TEXT_HIGHLIGHT)
        {
            // Color.parseColor throws IllegalArgumentException when the color string cannot be
            // parsed.
            params = new WipeParams(duration, Color.parseColor(effect.getTextInfoWrapper().getBackgroundColor()),
                                    effect.getTextInfoWrapper().getStartLetter(),
                                    effect.getTextInfoWrapper().getEndLetter());
        }
        else if (action == EffectActionType.TEXT_COLOR)
        {
            params = new ClipParams(duration, Color.parseColor(effect.getTextInfoWrapper().getChangedColor()),
                                    effect.getTextInfoWrapper().getStartLetter(),
                                    effect.getTextInfoWrapper().getEndLetter());
        }
        else if (action == EffectActionType.MOVE)
        {
            List<PointInfo> points = effect.getMove().getPoints();
            List<PointF>     mPoints      = new ArrayList<PointF>(points.size());

            for (int i = 0; i < points.size(); i++) {
                PointInfo point = points.get(i);

                // Points are scaled to screen pixels and truncated to int before being stored as
                // PointF.
                int x = ScreenMetrics.getInstance().scaleX(point.getX());
                int y = ScreenMetrics.getInstance().scaleY(point.getY());

                mPoints.add(new PointF(x, y));
            }

            PointF origin = getCenterPoint();
            params = new PathParams(duration, origin, mPoints);
        }
        else if (action == EffectActionType.TEXT_BOLD)
        {
            params = new BounceParams(0, effect.getTextInfoWrapper().getStartLetter(), effect.getTextInfoWrapper().getEndLetter());
        }
        else if (action == EffectActionType.TEXT_ITALIC)
        {
            params = new FlipParams(0, effect.getTextInfoWrapper().getStartLetter(), effect.getTextInfoWrapper().getEndLetter());
        }
        else if (action == EffectActionType.TEXT_STRIKEOUT)
        {
            params = new SpinParams(0, effect.getTextInfoWrapper().getStartLetter(), effect.getTextInfoWrapper().getEndLetter());
        }
        else if (action == EffectActionType.TEXT_FILL)
        {
            params = new ZoomParams(0, effect.getTextInfoWrapper().getStartLetter(), effect.getTextInfoWrapper().getEndLetter());
        }

        // Shared fields are set once, when the params are built; later calls return the cached
        // values.
        if (params != null) {

            params.tag = effId;
            params.scale = viewInfo.alpha;
            params.repeatCount = effect.getRepeatCount();
            params.reverse = effect.getIsReverse();
            params.period = effect.getCueTime();

            effectCache.put(effId, params);
        }

        return params;
    }

    public PointF getCenterPoint()
    {
        // The scaled viewInfo coordinates are also used by resumePendingEffects to refresh a
        // path's origin.
        float x = ScreenMetrics.getInstance().scaleX(viewInfo.x);// 中心点x坐标
        float y = ScreenMetrics.getInstance().scaleY(viewInfo.y);// 中心点y坐标

        return new PointF(x, y);
    }

    private double getTriggerMillis(EffectInfo effect)
    {
        int pageIndex = OcsPlayerModel.getInstance().getCurrentPageIndex();
        PageInfo pageInfo = OcsPlayerModel.getInstance().getPageInfo(pageIndex);

        if (pageInfo != null) {
            // Trigger times are in seconds relative to the current page's start; e.g. start 10 and
            // trigger 2.5 give 12500 ms.
            return (pageInfo.getStartTime() + effect.getTriggerTime()) * 1000;
        }

        // -1 is returned when the current page has no info.
        return -1;
    }

    public void restart()
    {
        // 停止当前所有动效并清空缓存
        view.clearAnimation();
        // 清空缓存
        effectCache.clear();

        if (audioPlayer != null) {
            audioPlayer.releasePlayer();
            audioPlayer = null;
        }

        // Everything after this needs a non-empty effects list; otherwise restart only clears
        // animations, the cache and audio.
        if ((effects != null) && (effects.size() > 0)) {
            // 触发动效
            List<EffectInfoWrapper> triggeredEffects = new ArrayList<EffectInfoWrapper>();

            for (int i = 0; i < effects.size(); i++) {
                EffectInfoWrapper effect = effects.get(i);

                boolean isLocalAnimation;

                if ((effect.getTextInfoWrapper() != null) && (effect.getTextInfoWrapper().getEndLetter() > 0)) {
                    isLocalAnimation = true;
                }
                else {
                    isLocalAnimation = false;
                }

                // 根据动效播放规则:
                // 1、可以重复播放的动效，每次顺播时恢复初始状态后可多次播放
                // 2、当前页不可以重复播放的动效，每次顺播前默认为已经显示动效结果，因此页面初始需先以其结果显示当前页。
                // 3、局部动画不需要恢复动效前状态，且只有当规则2的条件时才需要增加显示效果。
                if (isLocalAnimation) {
                    // Local effects with a non-negative trigger are shown at position 0 in one
                    // batch; negative-trigger ones are shown immediately, one at a time.
                    if (effect.getTriggerTime() >= 0) {
                        triggeredEffects.add(effect);
                    }
                    else {
                        EffectManager.getInstance().showEffect(view, createEffect(effect));
                    }
                }
            }

            if (triggeredEffects.size() > 0) {
                showEffects(triggeredEffects, 0);
            }

            // The reset and release run after the local effects have been shown, followed by both
            // alpha passes: setInitialAlpha first, then initViewAlpha at position 0, which may
            // override it.
            EffectManager.getInstance().reset(view);
            EffectAnimManager.getInstance().releaseView(view);
            pendingEffects.clear();
            setInitialAlpha(effects);
            initViewAlpha(effects, 0);
        }
    }

    private void playAudio(String audioUrl)
    {
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }

        // Nothing plays until prepareAudio has created the player.
        if (audioPlayer != null) {
            audioPlayer.play(audioUrl);
        }
    }

    private void prepareAudio(EffectInfoWrapper effect)
    {
        String audioUrl = effect.getAudioUrl();

        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }

        long currentTime = PlayerController2.getInstance().getCurrentPosition();
        double  triggerTime = getTriggerMillis(effect);

        // 已触发动效，不需要再播放音频
        if ((effect.getTriggerTime() < 0) || ((currentTime - triggerTime) < 1000 / 20)) {
            if (audioPlayer == null) {
                audioPlayer = new AudioPlayer2();
            }

            audioPlayer.play(audioUrl);
        }
    }

    private void updateViewAlpha(long currentTime)
    {
        float currentAlpha = view.getAlpha();
        int pageIndex = OcsPlayerModel.getInstance().getCurrentPageIndex();

        if (pageIndex >= OcsPlayerModel.getInstance().getPageCount()) {
            return;
        }

        // Starts at the current alpha, so the view is left unchanged if no fade effect has fired.
        float smallestTriggerAlpha = currentAlpha;
        boolean hasBlink = false;

        for (int i = 0; i < effects.size(); i++) {
            EffectInfo effect = effects.get(i);
            double  triggerTime = getTriggerMillis(effect);

            if ((effect.getType() == 0) || effect.getType() == 1) {
                // Effect value 2 or 4 switches the final change from an instant set to a 300 ms
                // animation.
                if ((effect.getEffectValue() == 2) || (effect.getEffectValue() == EFFECT_VALUE_4)) {
                    hasBlink = true;
                }

                // Triggered fades override one another in list order, so the last one that has
                // fired decides the alpha.
                if (currentTime >= triggerTime) {
                    if (effect.getType() == TYPE_FADE_IN) {
                        smallestTriggerAlpha = 1;
                    }
                    else if (effect.getType() == TYPE_FADE_OUT) {
                        smallestTriggerAlpha = 0;
                    }
                }
                else {
                    // Only the first effect can hide the view before it fires, and only if it is a
                    // fade-in.
                    if (i == 0) {
                        if (effect.getType() == TYPE_FADE_IN) {
                            smallestTriggerAlpha = 0;
                        }
                    }
                }
            }
            else if (effect.getType() == TYPE_BLINK) {
                int timeToTrigger = (int) (triggerTime - currentTime);

                // Blinks start while less than 1 s remains before the trigger; each call within
                // that window starts another blink.
                if (timeToTrigger < 1000 && timeToTrigger >= 0) {
                    blink();
                }
            }
        }

        // When the target is 1, the alpha changes only if the view is fully hidden; when it is 0,
        // only if the view is fully opaque. Any other target always passes through.
        if (smallestTriggerAlpha == 1 && view.getAlpha() != 0) {
            return;
        }

        if (smallestTriggerAlpha == 0 && view.getAlpha() != 1) {
            return;
        }

        if (hasBlink) {
            // The direction follows the current alpha: above the target it fades out, otherwise it
            // fades in.
            if (view.getAlpha() > smallestTriggerAlpha) {
                fadeOut();
            }
            else {
                fadeIn();
            }
        }
        else {
            view.setAlpha(smallestTriggerAlpha);
        }
    }

    private void fadeIn()
    {
        // Always animates from the fixed start value, whatever the view's current alpha.
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        alpha1.setDuration(300);
        alpha1.start();
    }

    private void fadeOut()
    {
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
        alpha2.setDuration(300);
        alpha2.start();
    }

    private void blink()
    {
        // With the default restart repeat mode, each of the 8 runs goes from 0 to 1, so the view
        // ends fully opaque after about 1200 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        alpha.setRepeatCount(TYPE_DEFAULT_BLINK * 3 + 1);
        alpha.setDuration(300 / 2);
        alpha.start();
    }
}
