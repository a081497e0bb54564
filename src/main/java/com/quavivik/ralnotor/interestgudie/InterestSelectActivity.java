/*
 * Shows the tags of the role passed in the launching intent, lets the user toggle them, and
 * submits the selection as the user's liked tags. Selection lives in two places that each click
 * keeps in step: the flag on each TagVo and the selectedTags list, which starts with the tags
 * already flagged. Confirming needs at least two tags and a network, then calls saveUserLikeTags
 * on the manager's handler with confirmCallback, which completes the guide on a true result. The
 * screen closes through FinishListener, registered in initData and removed in onDestroy. Back,
 * header, top-area taps and a downward swipe call onBackPressed, and submit and skip send
 * analytics events.
 */
package com.quavivik.ralnotor.interestgudie;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.model.business.LikeTagVo;
import com.quavivik.ralnotor.model.business.UserLikeTagsVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.proto.BiEventBuilder;
import app.proto.CollectionUtils;
import app.proto.InterestGuideManager.InterestGuideListener;
import app.proto.InterestGuideManager;
import app.proto.NetworkUtils;
import app.proto.ResultCallback;
import app.proto.ScreenUtils;
import app.proto.ToastUtils;

import org.apmem.tools.layouts.FlowLayout;

public class InterestSelectActivity extends AbstractActivity implements View.OnClickListener
{
    private RoleVo role;

    private RelativeLayout transitionLayout;

    private View headerView;

    private ImageView backButton;

    private FlowLayout tagsLayout;

    private ImageView headerPhoto;

    private View topLayout;

    private TextView titleText;

    private TextView confirmButton;

    private LinearLayout bottomLoadingLayout;

    private ImageView confirmLoadingView;

    private GestureDetector gestureDetector;

    private FinishListener finishListener;

    /**
     * Tags in the order they were selected; starts with the role's pre-flagged tags, and both the
     * toggle handler and the submit code depend on it.
     */
    private List<TagVo> selectedTags;

    /**
     * True while a save is in flight, so repeated confirm taps send only one request; set and
     * cleared only through setLoading.
     */
    private boolean submitting;

    /**
     * The extra key "selectedRoleVo" must match the key initData reads, and the role is read back
     * with getSerializableExtra.
     */
    public static Intent createIntent(Context context, RoleVo roleVo, boolean isShowBack)
    {
        Intent intent = new Intent(context, InterestSelectActivity.class);
        intent.putExtra("selectedRoleVo", roleVo);
        intent.putExtra("isShowBack", isShowBack);
        return intent;
    }

    /**
     * Both hooks return false, so this screen asks for neither a translucent status bar nor full
     * screen.
     */
    protected boolean isTranslucentStatusBar()
    {
        return false;
    }

    protected boolean isFullScreen()
    {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // bindViews must run before initData, because initData writes the role's images, title and
        // tag views into the views bound here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_select);
        bindViews();
        initData();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
            Fade explode = new Fade();

            // Window enter and exit transitions are set only from Lollipop on; passing false keeps
            // the status and navigation bar backgrounds out of the exclusion list.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            {
                explode.excludeTarget(android.R.id.statusBarBackground, false);
                explode.excludeTarget(android.R.id.navigationBarBackground, false);
                getWindow().setEnterTransition(explode);
                getWindow().setExitTransition(explode);
            }
        }

        // Shared-element transitions use these names to pair the header image and the tag area
        // with views that carry the same names on another screen.
        android.support.v4.view.ViewCompat.setTransitionName(headerPhoto, "interest_header_image");
        android.support.v4.view.ViewCompat
            .setTransitionName(transitionLayout, "interest_header_tags_layout");

    }

    private void bindViews()
    {
        tagsLayout = (FlowLayout) findViewById(R.id.interest_guide_tags_flowlayout);
        TextView backTextView = (TextView) findViewById(R.id.interest_gudie_skip);
        headerPhoto = (ImageView) findViewById(R.id.interest_guide_tag_header_photo);
        topLayout = findViewById(R.id.interest_guide_top_layout);
        titleText = (TextView) findViewById(R.id.interest_guide_tag_title);
        transitionLayout = (RelativeLayout) findViewById(R.id.interest_guide_transition_layout);

        backButton = (ImageView) findViewById(R.id.interest_gudie_back);
        headerView = findViewById(R.id.interest_gudie_header);

        // When ScreenUtils reports it is enabled, the header is pushed down by the status-bar
        // height so it is not drawn under the bar.
        if (ScreenUtils.isEnabled())
        {
            RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) headerView.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.getStatusBarHeight(InterestSelectActivity.this);
        }

        View bottomLayout = findViewById(R.id.interest_gudie_bottom_Layout);
        confirmButton = (TextView) findViewById(R.id.interest_gudie_bottom_confirm);
        bottomLoadingLayout = (LinearLayout) findViewById(R.id.interest_guide_bottom_loading);
        confirmLoadingView = (ImageView) findViewById(R.id.interest_guide_confirm_loading_view);

        topLayout.setOnClickListener(this);
        headerPhoto.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // The skip link shows only when the guide's entry equals "start"; INVISIBLE rather than
        // GONE keeps its space in the layout.
        backTextView
            .setVisibility(TextUtils.equals("start", InterestGuideManager.getInstance().getEntry()) ? View.VISIBLE : View.INVISIBLE);
    }

    private void initData()
    {
        selectedTags = new ArrayList<>();

        role = (RoleVo) getIntent().getSerializableExtra("selectedRoleVo");
        List<TagVo> tagVoList = null;

        // With no role in the intent, tagVoList stays null, so the empty check below adds no tag
        // views and the header keeps its layout defaults.
        if (role != null)
        {
            tagVoList = role.getTagVoList();

            for (TagVo tagVo : tagVoList)
            {
                if (tagVo.getIsSelected())
                {
                    selectedTags.add(tagVo);
                }
            }

            topLayout.setBackgroundResource(role.getFullBgDrawableId());
            headerPhoto.setImageResource(role.getDrawableId());
            titleText.setText(role.getName());
        }

        if (!CollectionUtils.isEmpty(tagVoList))
        {
            for (TagVo tag : tagVoList)
            {
                tagsLayout.addView(createTagView(tag));
            }
        }

        // The detector is fed from onTouchEvent and reacts only to scrolls; every other callback
        // returns false or does nothing.
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener()
        {
            @Override public boolean onDown(MotionEvent e)
            {
                return false;
            }

            @Override public void onShowPress(MotionEvent e)
            {

            }

            @Override public boolean onSingleTapUp(MotionEvent e)
            {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
            {
                // distanceY is the previous minus the current position, so a negative value means
                // the finger moved down. The swipe counts only within 30 degrees of vertical (tan
                // 30° = 1/√3): with distanceY -10 and distanceX 5, 5 < 5.77 goes back, while
                // distanceX 6 does not.
                if (distanceY < 0)
                {
                    float y = Math.abs(distanceY);
                    float x = Math.abs(distanceX);

                    if (x < (y / Math.sqrt(3)))
                    {
                        onBackPressed();
                        return true;
                    }
                }

                return false;
            }

            @Override public void onLongPress(MotionEvent e)
            {

            }

            @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY)
            {
                return false;
            }
        });

        finishListener = new FinishListener();
        InterestGuideManager.getInstance().addListener(finishListener);
    }

    /**
     * Only touches that no child view consumed reach the activity, so the swipe works over areas
     * without their own click handling.
     */
    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return gestureDetector.onTouchEvent(event);
    }

    @Override public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.interest_gudie_back)
        {
            onBackPressed();
        }
        else if (id == R.id.interest_gudie_bottom_Layout)
        {
            // Fewer than two selected tags, including none, shows a hint and sends nothing.
            if (CollectionUtils.isEmpty(selectedTags) || selectedTags.size() < 2)
            {
                ToastUtils.showToast(this, R.string.interest_gudie_choose_tag_toast);
            }
            else if (!NetworkUtils.isNetworkAvailable(this))
            {
                ToastUtils.showToast(this, R.string.interest_gudie_network_is_unavailable);
            }
            else if (!submitting)
            {
                setLoading(true);

                if (InterestGuideManager.getInstance().getHandler() != null)
                {
                    UserLikeTagsVo likeTagsVo = new UserLikeTagsVo();
                    List<LikeTagVo> tagVos = new ArrayList<>();
                    ArrayList<Long> tagsIds = new ArrayList<>();

                    // Each selected tag is copied into the request type, and its id is also
                    // collected for the analytics event.
                    for (TagVo tagVo : selectedTags)
                    {
                        LikeTagVo likeTagVo = new LikeTagVo();
                        likeTagVo.setTagName(tagVo.getTagName());
                        likeTagVo.setTagId(tagVo.getTagId());
                        likeTagVo.setCategory(tagVo.getCategory());
                        tagVos.add(likeTagVo);
                        tagsIds.add(tagVo.getTagId());
                    }

                    // The request's like type is the role's id.
                    likeTagsVo.setLikeType(role.getId());
                    likeTagsVo.setTags(tagVos);

                    // The analytics event below is sent right after this call returns and does not
                    // depend on whether the save succeeds.
                    InterestGuideManager.getInstance().getHandler().saveUserLikeTags(likeTagsVo, confirmCallback);
                    //保存完了tag发送统计
                    int type = role.getId();
                    // Maps the role id to the analytics user type. For example, id 2 gives
                    // "worker", and any id other than 1 to 4 leaves an empty string.
                    String targetString = "";
                    if (type == 1)
                    {
                        targetString = "student";
                    }
                    else if (type == 4)
                    {
                        targetString = "who";
                    }
                    else if (type == 2)
                    {
                        targetString = "worker";
                    }
                    else if (type == 3)
                    {
                        targetString = "parents";
                    }
                    // labelname is the id list in Arrays.toString form, for example ids 12 and 15
                    // give "[12, 15]".
                    BiEventBuilder.getInstance().begin(this, "tag_finish")
                        .addParam("usertype", (Object) targetString)
                        .addParam("labelname", (Object) Arrays.toString(tagsIds.toArray()))
                        .addParam("entry", (Object) InterestGuideManager.getInstance().getEntry()).commit();
                }
            }
        }
        else if (id == R.id.interest_gudie_skip)
        {
            //跳过tag发送统计
            int type = 0;
            // Without a role the type stays 0, so usertype is sent as an empty string.
            if (null != role)
            {
                type = role.getId();
            }
            String targetString = "";
            if (type == 1)
            {
                targetString = "student";
            }
            else if (type == 4)
            {
                targetString = "who";
            }
            else if (type == 2)
            {
                targetString = "worker";
            }
            else if (type == 3)
            {
                targetString = "parents";
            }
            BiEventBuilder.getInstance().begin(this, "tag_leap")
                .addParam("usertype", (Object) targetString).addParam("page", (Object) "label").commit();
            // The guide is completed and the skip reported only when a handler is registered;
            // otherwise only the analytics event goes out.
            if (InterestGuideManager.getInstance().getHandler() != null)
            {
                InterestGuideManager.getInstance().completeGuide();
                InterestGuideManager.getInstance().getHandler().skipGuide();
            }
        }
        else if (id == R.id.interest_guide_top_layout)
        {
            onBackPressed();
        }
        else if (id == R.id.interest_guide_tag_header_photo)
        {
            onBackPressed();
        }
    }

    /**
     * On a failure or a false result, the loading state is turned off and a toast shown, so the
     * user can tap confirm again. On a true result the guide is completed and loading stays on;
     * the screen closes when the manager calls onGuideFinished.
     */
    private ResultCallback<Boolean> confirmCallback = new ResultCallback<Boolean>()
    {
        @Override public void onFailure(Integer errorCode, String errorInfo)
        {
            setLoading(false);
            ToastUtils.showToast(InterestSelectActivity.this, R.string.interest_guide_confirm_failed);
        }

        @Override public void onSuccess(Boolean object)
        {
            if (object)
            {
                InterestGuideManager.getInstance().completeGuide();
            }
            else
            {
                setLoading(false);
                ToastUtils.showToast(InterestSelectActivity.this, R.string.interest_guide_confirm_failed);
            }
        }
    };

    /**
     * Swaps the confirm button for the loading row and starts or stops its frame animation.
     * confirmLoadingView's drawable must be an AnimationDrawable, or the cast fails.
     */
    private void setLoading(boolean loading)
    {
        submitting = loading;
        confirmButton.setVisibility(loading ? View.GONE : View.VISIBLE);
        bottomLoadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        AnimationDrawable animationDrawable =
            (AnimationDrawable) confirmLoadingView.getDrawable();
        if (loading)
        {
            animationDrawable.start();
        }
        else
        {
            animationDrawable.stop();
        }
    }

    private View createTagView(final TagVo tagVo)
    {
        // Inflating with a null parent drops the item root's layout params, so the FlowLayout
        // applies its own.
        View view = LayoutInflater.from(this).inflate(R.layout.interest_tag_item, null);
        final TextView textView = (TextView) view.findViewById(R.id.interest_tag_text);
        textView.setText(tagVo.getTagName());

        // Tags that start selected get white text and the role's selected background before any
        // tap.
        if (tagVo.getIsSelected())
        {
            textView.setTextColor(this.getResources().getColor(android.R.color.white));
            textView.setBackgroundResource(role.getTagSelectBgShape());
        }

        textView.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                if (tagVo.getIsSelected())
                {
                    textView.setTextColor(getResources()
                        .getColor(R.color.interest_guide_select_tag_text_default_color));

                    // The padding is saved and restored because setBackgroundResource replaces the
                    // view's padding with the new drawable's padding.
                    int paddingBottom = textView.getPaddingBottom();
                    int paddingTop = textView.getPaddingTop();
                    int paddingRight = textView.getPaddingRight();
                    int paddingLeft = textView.getPaddingLeft();

                    textView.setBackgroundResource(R.drawable.interest_guide_role_tag_normal);
                    textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

                    tagVo.setIsSelected(false);
                    // The contains checks keep each tag at most once in selectedTags, however
                    // often it is toggled.
                    if (selectedTags.contains(tagVo))
                    {
                        selectedTags.remove(tagVo);
                    }
                }
                else
                {
                    textView.setTextColor(getResources().getColor(android.R.color.white));

                    int paddingBottom = textView.getPaddingBottom();
                    int paddingTop = textView.getPaddingTop();
                    int paddingRight = textView.getPaddingRight();
                    int paddingLeft = textView.getPaddingLeft();

                    textView.setBackgroundResource(role.getTagSelectBgShape());
                    textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

                    tagVo.setIsSelected(true);
                    if (!selectedTags.contains(tagVo))
                    {
                        selectedTags.add(tagVo);
                    }
                }
            }
        });

        return view;
    }

    /**
     * Closes the activity when the manager reports the guide finished. It is removed in onDestroy
     * so the manager does not keep the destroyed activity.
     */
    class FinishListener extends InterestGuideListener
    {

        private FinishListener()
        {
        }

        @Override public void onGuideFinished()
        {
            InterestSelectActivity.this.finish();
        }
    }

    @Override public void finish()
    {
        super.finish();
        // Passing 0 for both animations turns off the window animation on close.
        overridePendingTransition(0, 0);
    }

    @Override protected void onDestroy()
    {
        // The listener is removed before super.onDestroy, so it is gone by the time teardown
        // finishes.
        InterestGuideManager.getInstance().removeListener(finishListener);
        super.onDestroy();
    }
}
