/*
 * Builds an activity whose onCreate is sent through an AspectJ join point into an aspect, with
 * onCreateBody holding the setup work: super.onCreate, a no-title window, the layout from
 * getLayoutId, then the content container and action-bar views the subclass supplies. Once setup
 * is done, the activity wires the bar's click listeners to hooks that subclasses override. The
 * setContentView overrides keep the first view as the window content and put every later one into
 * the content container. All helpers that touch actionBarViews need onCreateBody to have run
 * first, because that field is null until then.
 */
package com.quavivik.framework.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.proto.ActionBarAroundClosure;
import app.proto.AspectManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 封装自定义ActionBar的AbsActionBarActivity
 * 
 *
 */
public abstract class AbsActionBarActivity extends FragmentActivity {
    /**
     * 双击间隔时间（毫秒）
     */
    private final static int DOUBLE_CLICK_INTERVAL = 1000;

    /**
     * onCreate，交由切面执行
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The join point pairs the static part built in the class initializer with this call's
            // target and bundle, so the aspect sees which method is running and with what
            // argument.
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            // The array order (activity, bundle, join point) matches the parameter order of
            // onCreateBody.
            AspectManager.aspectOf().aroundOnCreate(new ActionBarAroundClosure(new Object[]{this, savedInstanceState, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, leaves onCreate unchanged and unwrapped, even though
            // onCreate cannot declare checked exceptions.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * onCreate无切面处理
     *
     * @param savedInstanceState Bundle
     */
    private void superOnCreate(Bundle savedInstanceState) {
        // Calls the framework onCreate directly, so the aspect-side setup can run the real super
        // call without going back through the aspect.
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 获取容器，外部传入
     *
     * @return ViewGroup
     */
    protected abstract ViewGroup getContentContainer();

    /**
     * 初始化actionbar上的view
     *
     * @return ActionBarViews 创建的actionbar上的view信息，详见{@link com.quavivik.framework.app.AbsActionBarActivity.ActionBarViews}
     */
    protected abstract ActionBarViews createActionBarViews();

    /**
     * the origin contentview for user 设置原始布局
     */
    private View contentView;
    /**
     * the container which holds the user's contentView 设置用户内容布局View的容器
     */
    private ViewGroup contentContainer;
    /**
     * the custome actionbar views 设置自定义actionbar的view
     */
    private ActionBarViews actionBarViews;

    /**
     * Subclasses may override this to pick other window features. It runs after super.onCreate and
     * before the first setContentView, because window features must be requested before any
     * content is added.
     */
    protected void requestActionBarFeature() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * onPause时关闭输入法
     */
    @Override
    public void onPause() {
        super.onPause();
        // If no view has focus, nothing is done. Otherwise the window token of the focused view is
        // used to hide the soft keyboard as the activity leaves the foreground.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

    }

    /**
     * 获取构建的actionbar的view
     *
     * @return actionBarViews ActionBarViews
     */
    public ActionBarViews getActionBarViews() {
        return this.actionBarViews;
    }

    /**
     * 设置actionbar及右侧容器是否可见
     *
     * @param visible 是否可见
     */
    protected void setLeftVisible(boolean visible) {
        // Both the bar root and the right-side view follow the flag together: true shows them,
        // false removes them from layout (GONE).
        this.actionBarViews.rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.actionBarViews.getRightView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置icon是否可见，可见时隐藏自定义view
     *
     * @param visible icon是否可见
     */
    protected void setRightVisible(boolean visible) {
        // The icon and the custom view always take opposite states, so exactly one of them is
        // shown.
        this.actionBarViews.getIconView().setVisibility(visible ? View.VISIBLE : View.GONE);
        this.actionBarViews.getCustomView().setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取actionbar容器的id
     *
     * @return id
     */
    protected int getLeftViewId() {
        return this.actionBarViews.rootView.getId();
    }

    /**
     * 获取内容容器的id
     *
     * @return id
     */
    protected int getContentContainerId() {
        return this.contentContainer.getId();
    }

    /**
     * 设置内容布局
     *
     * @param layoutResID 布局资源
     */
    @Override
    public void setContentView(int layoutResID) {
        // The first call, made by onCreateBody with getLayoutId, becomes the whole window content.
        // Any later call inflates into contentContainer instead of replacing the window, so
        // contentContainer must be set by then.
        if (this.contentView == null) {
            this.contentView = getLayoutInflater().inflate(layoutResID, null);
            super.setContentView(this.contentView);
        } else {
            this.contentContainer.addView(getLayoutInflater().inflate(layoutResID, null));
        }
    }

    /**
     * 设置内容View
     *
     * @param view View
     */
    @Override
    public void setContentView(View view) {
        // Same first-call rule as the resource-id overload: the first view becomes the window
        // content, later views are appended to contentContainer.
        if (this.contentView == null) {
            this.contentView = view;
            super.setContentView(this.contentView);
        } else {
            this.contentContainer.addView(view);
        }
    }

    /**
     * 设置内容View
     *
     * @param view View
     * @param layoutParams ViewGroup.LayoutParams
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // The layout params go to the window on the first call and to contentContainer.addView on
        // any later call.
        if (this.contentView == null) {
            this.contentView = view;
            super.setContentView(this.contentView, layoutParams);
        } else {
            this.contentContainer.addView(view, layoutParams);
        }
    }

    /**
     * 设置icon是否可见
     *
     * @param visible boolean
     */
    protected void setIconVisible(boolean visible) {
        this.actionBarViews.getIconView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 给icon赋值资源图片
     *
     * @param resId 资源ID
     */
    protected void setIconResource(int resId) {
        this.actionBarViews.getIconView().setImageResource(resId);
    }

    /**
     * 给icon赋值Drawable
     *
     * @param drawable Drawable
     */
    protected void setIconDrawable(Drawable drawable) {
        this.actionBarViews.getIconView().setImageDrawable(drawable);
    }

    /**
     * 设置标题文字
     *
     * @param resId 资源ID
     */
    protected void setTitleText(int resId) {
        // The back icon and the title share a slot: setting the title hides the back icon and
        // makes the title visible.
        this.actionBarViews.getBackIconView().setVisibility(View.GONE);
        this.actionBarViews.getTitleView().setVisibility(View.VISIBLE);
        this.actionBarViews.getTitleView().setText(resId);
    }

    /**
     * Same as setTitleText(int), and it also sets the color. colorId is a color resource resolved
     * through getResources, not a packed ARGB value.
     */
    protected void setTitleTextWithColor(int resId, int colorId) {
        this.actionBarViews.getBackIconView().setVisibility(View.GONE);
        this.actionBarViews.getTitleView().setVisibility(View.VISIBLE);
        this.actionBarViews.getTitleView().setText(resId);
        this.actionBarViews.getTitleView().setTextColor(getResources().getColor(colorId));
    }

    /**
     * 设置标题文字
     *
     * @param text CharSequence
     */
    protected void setTitleText(CharSequence text) {
        this.actionBarViews.getBackIconView().setVisibility(View.GONE);
        this.actionBarViews.getTitleView().setVisibility(View.VISIBLE);
        this.actionBarViews.getTitleView().setText(text);
    }

    /**
     * 设置左上按钮图片（返回按钮）
     *
     * @param resID 图片资源ID
     */
    protected void setActionImageResource(int resID) {
        // The reverse of setTitleText: the title is set INVISIBLE, so it keeps its space in the
        // layout, and the back icon is shown in its place.
        this.actionBarViews.getTitleView().setVisibility(View.INVISIBLE);
        this.actionBarViews.getBackIconView().setVisibility(View.VISIBLE);
        this.actionBarViews.getBackIconView().setImageResource(resID);
    }

    /**
     * 设置左上按钮图片（返回按钮）
     *
     * @param drawable Drawable
     */
    protected void setActionImageDrawable(Drawable drawable) {
        this.actionBarViews.getTitleView().setVisibility(View.INVISIBLE);
        this.actionBarViews.getBackIconView().setVisibility(View.VISIBLE);
        this.actionBarViews.getBackIconView().setImageDrawable(drawable);
    }

    /**
     * 设置操作按钮图片
     *
     * @param resID 图片资源ID
     */
    protected void setLeftImageResource(int resID) {
        // Showing the icon here is needed because it may start hidden. This needs a non-null
        // actionIconView from createActionBarViews.
        this.actionBarViews.getActionIconView().setVisibility(View.VISIBLE);
        this.actionBarViews.getActionIconView().setImageResource(resID);
    }

    /**
     * 设置操作按钮图片
     *
     * @param drawable Drawable
     */
    protected void setLeftImageDrawable(Drawable drawable) {
        this.actionBarViews.getActionIconView().setVisibility(View.VISIBLE);
        this.actionBarViews.getActionIconView().setImageDrawable(drawable);
    }

    /**
     * 设置actionbar容器里面的自定义view
     *
     * @param view View
     */
    protected void setCustomView(View view) {
        // Clearing first makes the container hold only the given view, so repeated calls swap it
        // instead of stacking views.
        this.actionBarViews.getActionBarContainer().removeAllViews();
        this.actionBarViews.getActionBarContainer().addView(view);
    }

    /**
     * 重写父类设置标题的方法，同时设置小标题控件的文字
     *
     * @param title CharSequence
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Copies the activity title into the subtitle view, so calling this before onCreateBody
        // has built actionBarViews would dereference null.
        this.actionBarViews.getSubtitleView().setText(title);
    }

    /**
     * 重写父类设置标题方法，同时设置小标题控件的文字
     *
     * @param titleId 资源ID
     */
    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // The resource-id form passes the id straight to TextView.setText, which resolves the
        // string itself.
        this.actionBarViews.getSubtitleView().setText(titleId);
    }

    /**
     * actionbar被双击的事件，需要其他的容器可以继承这个方法处理
     */
    protected void onDoubleClick() {
    }

    /**
     * 左侧back的点击事件
     */
    protected void onLeftActionClick() {
    }

    /**
     * 操作按钮点击事件
     */
    protected void onRightActionClick() {
    }

    /**
     * 记录点击时间
     */
    long lastClickTime = 0;

    /**
     * ActionBar上面的自定义的View对象
     *
     */
    public class ActionBarViews {
        /**
         * actionbar的容器
         */
        private View rootView;
        /**
         * actionbar中间的容器
         */
        private ViewGroup actionBarContainer;
        /**
         * 左侧icon
         */
        private ImageView iconView;
        /**
         * The back button on the left. It shares a slot with titleView, and the setters show one
         * and hide the other.
         */
        private ImageView backIconView;
        /**
         * The right-hand action button. It is the only view the constructor lets be null.
         */
        private ImageView actionIconView;
        /**
         * 大标题
         */
        private TextView titleView;
        /**
         * 小标题
         */
        private TextView subtitleView;
        /**
         * 右侧用户自定义的view
         */
        private View customView;
        /**
         * 右侧容器view
         */
        private View rightView;

        /**
         * 构造方法
         *
         * @param rootView actionbar的容器view
         * @param actionBarContainer actionbar中间的容器
         * @param iconView 左侧icon
         * @param backIconView back
         * @param actionIconView 操作按钮
         * @param titleView 大标题
         * @param subtitleView 小标题
         * @param customView 右侧用户自定义view
         * @param rightView 右侧容器view
         *
         * @throws NullPointerException 除actionIconView外的入参有任何一个为空都会抛出空指针异常
         */
        public ActionBarViews(View rootView, ViewGroup actionBarContainer, ImageView iconView, ImageView backIconView,
                              ImageView actionIconView, TextView titleView, TextView subtitleView, View customView,
                              View rightView) {
            // Fields are assigned before the check, so the exception message is the only thing
            // that reports which kind of failure happened.
            this.rootView = rootView;
            this.actionBarContainer = actionBarContainer;
            this.iconView = iconView;
            this.backIconView = backIconView;
            this.actionIconView = actionIconView;
            this.titleView = titleView;
            this.subtitleView = subtitleView;
            this.customView = customView;
            this.rightView = rightView;

            // Every view except actionIconView must be present. One null is enough to reject the
            // whole set.
            if (this.rootView == null || this.actionBarContainer == null || this.iconView == null
                    || this.backIconView == null || this.titleView == null || this.customView == null
                    || this.rightView == null || this.subtitleView == null) {
                throw new NullPointerException("one of the children in actionbar is null");
            }
        }

        /**
         * 获取actionbar的容器
         *
         * @return View
         */
        public View getRootView() {
            return this.rootView;
        }

        /**
         * 获取actionbar中间的容器
         *
         * @return ViewGroup
         */
        public ViewGroup getActionBarContainer() {
            return this.actionBarContainer;
        }

        /**
         * 获取左侧icon的控件
         *
         * @return ImageView
         */
        public ImageView getIconView() {
            return this.iconView;
        }

        /**
         * 获取左侧back的控件
         *
         * @return ImageView
         */
        public ImageView getBackIconView() {
            return this.backIconView;
        }

        /**
         * 获取操作按钮控件
         *
         * @return ImageView
         */
        public ImageView getActionIconView() {
            return this.actionIconView;
        }

        /**
         * 获取大标题的控件
         *
         * @return TextView
         */
        public TextView getTitleView() {
            return this.titleView;
        }

        /**
         * 获取小标题的控件
         *
         * @return TextView
         */
        public TextView getSubtitleView() {
            return this.subtitleView;
        }

        /**
         * 获取用户自定义的控件
         *
         * @return View
         */
        public View getCustomView() {
            return this.customView;
        }

        /**
         * 设置自定义的控件
         *
         * @param view View
         */
        public void setCustomView(View view) {
            // Replaces only the stored reference. The view already shown in the layout is not
            // touched; setCustomView on the activity is what changes the container contents.
            this.customView = view;
        }

        /**
         * 获取右侧容器的控件
         *
         * @return View
         */
        public View getRightView() {
            return this.rightView;
        }
    }

    /**
     * Filled once by the static initializer before any instance exists, then reused by every
     * onCreate call.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    /**
     * 静态方法，初始化onCreate的JoinPoint静态信息
     */
    private static void initJoinPoints() {
        // The file name and class are used as the source location for join points made by this
        // factory.
        Factory factory = new Factory("AbsActionBarActivity.java", AbsActionBarActivity.class);
        // Describes onCreate by name, declaring class, parameter type and name, and void return,
        // so the join point carries the same signature as the overridden method.
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.quavivik.framework.app.AbsActionBarActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 27);
    }

    static {
        // Runs when the class loads, so onCreateStaticPart is ready before the first onCreate
        // call.
        initJoinPoints();
    }

    /*
     * <b>description</b>：onCreate切面，做actionbar按钮设置以及点击事件
     * @param activity 当前对象
     * @param bundle Bundle
     * @param joinPoint JoinPoint
     */
    public static final void onCreateBody(final AbsActionBarActivity activity, Bundle bundle, JoinPoint joinPoint) {
        // The framework onCreate must come first, before window features or content are touched.
        activity.superOnCreate(bundle);
        activity.requestActionBarFeature();

        // In a normal start this is the first setContentView call, so the layout becomes the
        // window content and later calls go into the container.
        activity.setContentView(activity.getLayoutId());
        // Read only after the layout is in place, since the subclass usually finds the container
        // inside that layout.
        activity.contentContainer = activity.getContentContainer();

        activity.actionBarViews = activity.createActionBarViews();
        // The bar starts with both the back icon and the title hidden. Title or back-icon setters
        // later choose which of the two appears.
        activity.actionBarViews.getBackIconView().setVisibility(View.GONE);
        activity.actionBarViews.getTitleView().setVisibility(View.INVISIBLE);

        View.OnClickListener leftClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.onLeftActionClick();
            }
        };

        View.OnClickListener rightClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.onRightActionClick();
            }
        };

        // Treats two clicks within DOUBLE_CLICK_INTERVAL as a double click. With lastClickTime 0,
        // a click at 5000 ms stores 5000, and a click at 5600 ms gives 600, which is not above
        // 1000, so onDoubleClick runs. The stored time is not updated on a double click, so a
        // third click at 5900 ms (900 after 5000) fires onDoubleClick again.
        View.OnClickListener doubleClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - activity.lastClickTime > AbsActionBarActivity.DOUBLE_CLICK_INTERVAL) {
                    activity.lastClickTime = System.currentTimeMillis();
                } else {
                    activity.onDoubleClick();
                }
            }
        };

        activity.actionBarViews.getBackIconView().setOnClickListener(leftClickListener);

        // actionIconView may be null by the constructor's rule, so the right listener is attached
        // only when the view exists.
        if (activity.actionBarViews.getActionIconView() != null) {
            activity.actionBarViews.getActionIconView().setOnClickListener(rightClickListener);
        }
        activity.actionBarViews.getRootView().setOnClickListener(doubleClickListener);

        // The title and the back icon both report onLeftActionClick, since they share the left
        // slot.
        activity.actionBarViews.getTitleView().setOnClickListener(leftClickListener);
        // The left icon skips the overridable hooks and goes straight to the activity's back
        // handling.
        activity.actionBarViews.getIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Because of type erasure the cast to T is unchecked and does nothing at runtime, so the
     * original throwable is thrown as-is. The RuntimeException return type only lets callers write
     * "throw rethrowUnchecked(...)".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
