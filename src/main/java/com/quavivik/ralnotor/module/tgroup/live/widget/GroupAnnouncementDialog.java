/*
 * Shows a group announcement as a borderless, non-dimming dialog near the top of the screen,
 * fading it in on start and out on dismiss. onViewCreated wires the close button to dismiss and
 * the text to an optional click listener. onStart fills the text, sizes and places the window by
 * orientation, and may start an auto-dismiss timer. dismiss runs a fade-out and an Rx timer of the
 * same length; the timer's completion calls dismissAllowingStateLoss and then the dismiss
 * callback. The timers share one CompositeDisposable, which onStop, onDestroyView and
 * dismissAllowingStateLoss prune or clear, and the setters must run before onStart to take effect.
 */
package com.quavivik.ralnotor.module.tgroup.live.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.live.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.proto.MainThreadScheduler;
import app.proto.ScreenUtils3;
import io.reactivex.Observable;
import android.support.annotation.NonNull;

public class GroupAnnouncementDialog extends DialogFragment {
    private LinearLayout closeButton;
    private TextView announcementText;
    private View announcementLayout;
    private String announcement;
    /**
     * Created in onViewCreated, so dismiss and dismissAllowingStateLoss expect the view to exist
     * before they run; onDestroyView only clears it, and the next view gets a new one.
     */
    private CompositeDisposable disposables;
    /**
     * Held apart from the container so onStop can cancel just the auto-dismiss timer and leave a
     * running fade-out timer alone.
     */
    private Disposable autoDismissDisposable;
    /**
     * Window y offset in pixels, used only in portrait; landscape places the dialog at y = 0.
     */
    private int topOffset;
    private DismissCallback dismissCallback;
    // 自动关闭的超时时间
    private int autoDismissTimeout = 10 * 1000;
    // 自动关闭之前动画消失的毫秒数
    private int animationDuration = 500;
    private int windowDimLevel = 50;

    private ContentClickListener contentClickListener;

    /**
     * Off by default; when true, onStart schedules a dismiss after autoDismissTimeout
     * milliseconds.
     */
    private boolean autoDismissEnabled;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Transparent window background and no title bar, so only the inflated layout is drawn;
        // the feature is requested before DialogFragment attaches the content view, as Android
        // requires.
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.live_notice_dialog,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disposables = new CompositeDisposable();

        announcementText = view.findViewById(R.id.cc_group_announcement_text);
        announcementLayout = view.findViewById(R.id.cc_group_announcement_layout);
        closeButton = view.findViewById(R.id.cc_group_announcement_close);

        closeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Taps on the text reach the caller only if a ContentClickListener was set; otherwise they
        // are ignored.
        announcementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentClickListener != null){
                    contentClickListener.onContentClick();
                }
            }
        });


    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null or empty announcement leaves whatever text the layout already holds.
        if(!TextUtils.isEmpty(announcement)){

            //取出换行符号
            announcement=announcement.replaceAll("\\r\\n"," ");
            //取出换行符号
            announcement=announcement.replaceAll("\\n"," ");
            // CR-LF pairs are replaced before lone LFs so each Windows line break becomes one
            // space: "a\r\nb" gives "a b", whereas replacing LF first would leave "a\r b". The
            // flattened text is written back to the field.
            announcementText.setText(announcement);


        }

        // Touches outside do not cancel the dialog; it closes only through dismiss.
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // No dimming behind the dialog, so the content underneath stays fully visible.
        params.dimAmount = 0f;

        // Uses the activity's requested orientation, not the current configuration, and
        // isLandscape accepts only the two fixed landscape values.
        if (isLandscape(getActivity().getRequestedOrientation())) {
            params.y = 0;
            // Landscape: a fixed 355dp width at the very top.
            params.width = ScreenUtils3.dpToPx(getActivity(), 355);
        } else {
            params.y = topOffset;
            //竖屏 宽度为全屏
            WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                // Portrait: the full display width less 20dp, with 355dp as the fallback when no
                // WindowManager is returned.
                params.width = manager.getDefaultDisplay().getWidth() - ScreenUtils3.dpToPx(getActivity(), 20);
            } else {
                params.width = ScreenUtils3.dpToPx(getActivity(), 355);
            }
        }
        // Centred horizontally and anchored to the top, so params.y is a distance down from the
        // top edge.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        window.setAttributes(params);

        // Not focusable: the dialog takes no key input focus, and per Android's window flags
        // touches outside it go to the windows behind.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        windowDimLevel = 20;
        // 淡入

        AnimatorSet set = new AnimatorSet();
        // Fades in over animationDuration, passing through 25% opacity before full.
        set.playTogether(ObjectAnimator.ofFloat(announcementLayout, "alpha", 0, 0.25f, 1));
        set.setDuration(animationDuration).start();

        if (autoDismissEnabled){
            // interval(0, 1 ms) emits 0, 1, 2, ... one per millisecond, and take(n) completes with
            // the n-th item at n - 1 ms. Adding one moves completion onto the timeout: 10000
            // becomes 10001 items, ending at about 10000 ms. The increment is made to the field on
            // each onStart.
            autoDismissTimeout++;
            disposables.add(autoDismissDisposable = Observable.interval(0, 1, TimeUnit.MILLISECONDS)
                    .take(autoDismissTimeout)
                    .subscribeOn(MainThreadScheduler.get())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable e) throws Exception {
                            e.printStackTrace();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Calls this class's dismiss, so an auto-close also fades out and
                            // reports through DismissCallback.
                            GroupAnnouncementDialog.this.dismiss();
                        }
                    })
            );
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (autoDismissDisposable != null) {
            // CompositeDisposable.remove also disposes the timer, so stopping cancels a pending
            // auto-dismiss, while a fade-out timer started by dismiss stays in the container.
            disposables.remove(autoDismissDisposable);
            autoDismissDisposable = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposables != null) {
            // clear disposes every pending timer but leaves the container usable.
            disposables.clear();
        }
    }

    @Override
    public void dismiss() {
        // With a live activity it fades out and finishes after a timer of the same length;
        // otherwise it only cancels pending timers and does not remove the dialog here.
        if (getActivity() != null && !getActivity().isFinishing()) {

            // 淡出
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(announcementLayout, "alpha", 1, 0.2f, 0.05f, 0.01f, 0));
            set.setDuration(animationDuration).start();

            // take(animationDuration) completes at animationDuration - 1 ms, e.g. 499 ms for the
            // default 500, close to when the fade ends.
            disposables.add(Observable.interval(0, 1, TimeUnit.MILLISECONDS)
                    .take(animationDuration)
                    .subscribeOn(MainThreadScheduler.get())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable e) throws Exception {
                            e.printStackTrace();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Checked again because the activity may have started finishing during
                            // the fade; the callback runs only on this live-activity path.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                dismissAllowingStateLoss();
                                if (dismissCallback != null){
                                    dismissCallback.onDismissed();
                                }
                            }
                        }
                    }));

        } else {
            disposables.clear();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Super is skipped when the activity is gone or finishing, and the timers are cleared
            // either way, including the fade timer whose completion led here.
            super.dismissAllowingStateLoss();
        }
        disposables.clear();
    }

    public void setContentClickListener(ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    /**
     * Read in onStart only when auto-dismiss is enabled, so it must be set before the dialog
     * starts.
     */
    public void setAutoDismissTimeout(int autoDismissTimeout) {
        this.autoDismissTimeout = autoDismissTimeout;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }
    public void setAnnouncement(String announcement){
        this.announcement=announcement;
    }

    public interface ContentClickListener {
        void onContentClick();
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public interface DismissCallback {
        void onDismissed();
    }

    public void setAutoDismissEnabled(boolean autoDismissEnabled) {
        this.autoDismissEnabled = autoDismissEnabled;
    }

    public boolean isLandscape(int orientation) {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}
