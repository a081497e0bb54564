/*
 * Runs the role-selection step of an interest guide: a horizontal pager of role cards built from
 * the role list in the launching Intent, with the background, status bar colour and description
 * following the current page. onCreate passes through aspect advice, and onCreateBody reads the
 * extras, binds the views and calls setupRolePager, which splits all tags and the user's tags into
 * per-category lists. When a card or the confirm button is chosen, fillRoleTags picks a set number
 * of tags per category for that role from tagCountsByRole. It writes them onto the RoleVo before
 * InterestSelectActivity starts with a shared-element transition. A FinishCallback registered with
 * InterestGuideManager closes the screen and is removed in onDestroy, while the showBack extra and
 * the manager's source decide whether back and skip do anything.
 */
package com.quavivik.ralnotor.interestgudie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.finger.aspect.FingerRootViewAspect;
import com.quavivik.ralnotor.model.business.LikeTagVo;
import com.quavivik.ralnotor.model.business.UserLikeTagsVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.recyclerviewpager.RecyclerViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.proto.AspectManager;
import app.proto.BiEventBuilder;
import app.proto.FastClickChecker;
import app.proto.CollectionUtils;
import app.proto.InterestGuideCallback;
import app.proto.InterestGuideManager;
import app.proto.Logger;
import app.proto.OnCreateClosure;
import app.proto.RoleAdapter;
import app.proto.ScreenUtils;
import app.proto.SetContentViewClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class RoleSelectActivity extends AbstractActivity implements RoleAdapter.OnRoleItemClickListener, RecyclerViewPager.OnPageChangedListener, RecyclerViewPager.OnScrollStopListener, View.OnClickListener {
    private final String logTag = RoleSelectActivity.class.getSimpleName();
    RecyclerViewPager roleViewPager;
    private RoleAdapter roleAdapter = null;
    /**
     * Role cards in pager order, so page i shows roles.get(i); fillRoleTags replaces the tag list
     * on these same objects.
     */
    private List<RoleVo> roles = null;
    private TextView skipView;
    private ImageView backButton;
    private Button confirmButton;
    /**
     * From the isShowBack extra; when false the back button is invisible, its click does nothing
     * and the hardware back key is consumed.
     */
    private boolean showBack;
    private RelativeLayout transitionLayout;
    private LinearLayout rootLayout;
    private UserLikeTagsVo userLikeTags;
    private ArrayList<LikeTagVo> allLikeTags;
    /**
     * When true the pager opens on the page for likeType, otherwise on page 0.
     */
    private boolean hasChosenUserLike;
    private FinishCallback finishListener;
    private TextView descView;

    private List<LikeTagVo> userTags;
    /**
     * Role id of the user's current choice, read from userLikeTags; its page is this value minus
     * one, and pickTags marks tags selected only for the role whose id equals it.
     */
    private int likeType;
    private static JoinPoint.StaticPart onCreateExecutionPoint = null;
    private static JoinPoint.StaticPart setContentViewCallPoint = null;
    /**
     * Created in the static initializer, so it posts to the looper of the thread that first loads
     * this class.
     */
    private static Handler uiHandler;

    static {
        initJoinPointSignatures();
        uiHandler = new Handler();
    }

    /**
     * Builds the static join-point descriptions of the onCreate execution and the setContentView
     * call, later passed to Factory.makeJP so the aspects receive a signature and arguments.
     */
    private static void initJoinPointSignatures() {

        Factory joinPointFactory = new Factory("RoleSelectActivity.java", RoleSelectActivity.class);
        final MethodSignature ci = joinPointFactory.makeMethodSig("1", "setContentView", "com.quavivik.ralnotor.interestgudie.RoleSelectActivity",
                "int", "layoutResID", "", "void");
        setContentViewCallPoint = joinPointFactory.makeSJP("method-call", ci, 119);
        final MethodSignature execution = joinPointFactory.makeMethodSig("4", "onCreate", "com.quavivik.ralnotor.interestgudie.RoleSelectActivity", "android.os.Bundle", "savedInstanceState", "", "void");
        onCreateExecutionPoint = joinPointFactory.makeSJP("method-execution", execution, 118);
    }

    /**
     * Packs the launch arguments as Intent extras under the keys onCreateBody reads back; the
     * lists travel as Serializable, so their elements must be serializable.
     */
    public static Intent createIntent(Context context, ArrayList<RoleVo> roles, boolean showBack, boolean hasChosenUserLike, ArrayList<LikeTagVo> allLikeTags, UserLikeTagsVo userLikeTags) {
        Intent intent = new Intent(context, RoleSelectActivity.class);
        intent.putExtra("roleVoList", roles);
        intent.putExtra("isShowBack", showBack);
        intent.putExtra("allTags", allLikeTags);
        intent.putExtra("userLikeTagsVo", userLikeTags);
        intent.putExtra("hasBeenChosenUserLike", hasChosenUserLike);
        return intent;
    }

    /**
     * All three window-mode overrides return false, keeping a normal status bar that
     * setStatusBarColor recolours per page.
     */
    protected boolean isTranslucentStatusBar() {
        return false;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isImmersiveMode() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate wraps itself, its Bundle and a join point in a closure for AspectManager's
        // around advice; the actual setup lives in onCreateBody.
        try {
            AspectManager.aspectOf().aroundOnCreate(new OnCreateClosure(new Object[]{this, savedInstanceState, Factory.makeJP(onCreateExecutionPoint, this, this, savedInstanceState)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice propagates unchanged instead of being wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Order matters: super.onCreate, then the layout, then the extras, because bindViews needs
     * roles and showBack and setupRolePager needs userLikeTags, allLikeTags and hasChosenUserLike.
     */
    public static final void onCreateBody(final RoleSelectActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) throws Throwable {
        activity.superOnCreate(savedInstanceState);
        // setContentView goes through FingerRootViewAspect's content-view advice as a closure for
        // the call on this activity.
        FingerRootViewAspect.aspectOf().adviceActivityContentView(new SetContentViewClosure(new Object[]{activity, activity, Conversions.intObject(R.layout.activity_role_select), Factory.makeJP(setContentViewCallPoint, activity, activity, Conversions.intObject(R.layout.activity_role_select))}).linkClosureAndJoinPoint(4112));
        activity.roles = (List<RoleVo>) activity.getIntent().getSerializableExtra("roleVoList");
        activity.showBack = activity.getIntent().getBooleanExtra("isShowBack", false);
        activity.userLikeTags = (UserLikeTagsVo) activity.getIntent().getSerializableExtra("userLikeTagsVo");
        activity.allLikeTags = (ArrayList<LikeTagVo>) activity.getIntent().getSerializableExtra("allTags");
        activity.hasChosenUserLike = activity.getIntent().getBooleanExtra("hasBeenChosenUserLike", false);
        activity.bindViews();
        activity.setupRolePager();
        //新手打点
        int pos = activity.roleViewPager.getCurrentPosition();
        // The exposure event maps the page to a user type: 1 student, 2 worker, 3 parents, 4 who;
        // page 0 or any other page sends an empty string, and a negative position counts as 0.
        if (pos < 0) {
            pos = 0;
        }
        String typeStr = "";
        if (pos == 1) {
            typeStr = "student";
        } else if (pos == 4) {
            typeStr = "who";
        } else if (pos == 2) {
            typeStr = "worker";
        } else if (pos == 3) {
            typeStr = "parents";
        }
        BiEventBuilder.getInstance().begin(activity, "usertype_exposure").addParam("usertype", (Object) typeStr).commit();
        if (!CollectionUtils.isEmpty(activity.roles) && (activity.userLikeTags == null || null != activity.userLikeTags && CollectionUtils.isEmpty(activity.userLikeTags.getTags()))) {//如果用户为进行过兴趣选择的话，需要将指引滚动到最后一位，然后滚动回来
            // With four roles this jumps instantly to position 3, then after 500 ms slides back
            // through 2 and 1 to 0 at the slowed speed of ScrollSpeedLinearLayoutManger; with one
            // role both positions are 0.
            activity.roleViewPager.scrollToPosition(activity.roles.size() - 1);
            uiHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    activity.roleViewPager.smoothScrollToPosition(0);
                }
            }, 500);
        }
    }

    /**
     * Target of the setContentView closure, which performs the real setContentView on the join
     * point's target.
     */
    public static final void setContentViewBody(RoleSelectActivity activity, RoleSelectActivity jpObj, int layoutResID, JoinPoint joinPoint) {
        jpObj.setContentView(layoutResID);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the views, sets visibilities and listeners and installs the slowed horizontal
     * layout manager; showBack and roles must already be read from the Intent.
     */
    private void bindViews() {
        roleViewPager = (RecyclerViewPager) findViewById(R.id.interest_gudie_recyclerviewpager_guide);
        rootLayout = (LinearLayout) findViewById(R.id.activity_role_select);
        backButton = (ImageView) findViewById(R.id.interest_gudie_back);
        skipView = (TextView) findViewById(R.id.interest_gudie_skip);
        confirmButton = (Button) findViewById(R.id.interest_gudie_btn_ok);
        transitionLayout = (RelativeLayout) findViewById(R.id.interest_guide_transition_layout);
        descView = (TextView) findViewById(R.id.interest_guide_role_desc);
        backButton.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        headerView = findViewById(R.id.interest_gudie_header);
        // When ScreenUtils reports enabled, the header is pushed down by a top margin equal to the
        // status bar height.
        if (ScreenUtils.isEnabled()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.getStatusBarHeight(this);
        }
        boolean showSkip = TextUtils.equals("start", InterestGuideManager.getInstance().getSource());//判断是否使用skip
        // Skip shows only when the manager's source equals "start"; TextUtils.equals also gives
        // false for a null source.
        skipView.setVisibility(showSkip ? View.VISIBLE : View.INVISIBLE);
        // Horizontal and non-reversed, so pages run left to right, and smooth scrolls use this
        // manager's slower speed.
        ScrollSpeedLinearLayoutManger layoutManager = new ScrollSpeedLinearLayoutManger(RoleSelectActivity.this, LinearLayoutManager.HORIZONTAL, false);
        roleViewPager.setLayoutManager(layoutManager);
        roleViewPager.addOnPageChangedListener(this);
        roleViewPager.addOnSrcollStopListener(this);
        backButton.setOnClickListener(this);
        skipView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Colours the screen for the first role; setupRolePager repaints it for the actual
        // starting page.
        if (null != roles && roles.size() > 0) {
            rootLayout.setBackgroundResource(roles.get(0).getFullBgDrawableId());
            setStatusBarColor(getResources().getColor(roles.get(0).getFullBgDrawableId()));
        }
    }

    /**
     * Requires a non-null userLikeTags, whose likeType and tags are read first; null tag lists
     * become empty so buildTagLists can iterate them.
     */
    private void setupRolePager() {
        likeType = userLikeTags.getLikeType();
        userTags = userLikeTags.getTags();
        if (allLikeTags == null) {
            allLikeTags = new ArrayList();
        }
        if (userTags == null) {
            userTags = new ArrayList();
        }

        // The count table and the ten category lists are built once here from the tags known at
        // creation; fillRoleTags relies on both.
        initTagCounts();
        buildTagLists();
        if (!CollectionUtils.isEmpty(roles)) {
            roleAdapter = new RoleAdapter(this, RoleSelectActivity.this, roles);
            roleViewPager.setAdapter(roleAdapter);
            // Start page is likeType minus one when the user already chose, else 0; e.g. likeType
            // 3 with hasChosenUserLike true opens position 2, so likeType must then lie between 1
            // and roles.size().
            int selectedPosition = likeType - 1;
            selectedPosition = hasChosenUserLike ? selectedPosition : 0;
            roleViewPager.scrollToPosition(selectedPosition);
            rootLayout.setBackgroundResource(roles.get(selectedPosition).getFullBgDrawableId());
            setStatusBarColor(getResources().getColor(roles.get(selectedPosition).getFullBgDrawableId()));
            descView.setText(roles.get(selectedPosition).getDesc());
        }

        // Registered here and removed in onDestroy, so the manager can close this screen only
        // while it exists.
        finishListener = new FinishCallback();
        InterestGuideManager.getInstance().addCallback(finishListener);
    }

    @Override
    protected void onDestroy() {
        InterestGuideManager.getInstance().removeCallback(finishListener);
        super.onDestroy();
    }

    @Override
    public void onRoleItemClick(View view, int position) {
        // A tap that FastClickChecker counts as too fast is only logged; otherwise the usertype
        // event is sent with position card and the tapped role opens.
        if (FastClickChecker.isFastClick()) {
            Logger.info("", "你点击得太快了");
            return;
        }
        //新手引导打点
        BiEventBuilder.getInstance().begin(this, "usertype").addParam("position", (Object) "card").commit();
        startInterestActivity(view, roles.get(position));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without showBack the back key is swallowed, matching the hidden back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && !showBack) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // Shares the same fast-click throttle as card taps.
        if (FastClickChecker.isFastClick()) {
            Logger.info("", "你点击得太快了");
            return;
        }
        if (view.getId() == R.id.interest_gudie_skip) {
            //新手引导 跳过 打点
            int pos = roleViewPager.getCurrentPosition();
            // Same position-to-type mapping as the exposure event in onCreateBody.
            if (pos < 0) {
                pos = 0;
            }
            String typeStr = "";
            if (pos == 1) {
                typeStr = "student";
            } else if (pos == 4) {
                typeStr = "who";
            } else if (pos == 2) {
                typeStr = "worker";
            } else if (pos == 3) {
                typeStr = "parents";
            }
            BiEventBuilder.getInstance().begin(this, "tag_leap").addParam("page", (Object) "roles").addParam("usertype", (Object) typeStr).commit();
            //skip
            if (InterestGuideManager.getInstance().getCompletionListener() != null) {
                // Skip acts only when a completion listener is set, with finishAll before
                // onComplete; without one the tap only sends the event.
                InterestGuideManager.getInstance().finishAll();
                InterestGuideManager.getInstance().getCompletionListener().onComplete();
            }
        } else if (view.getId() == R.id.interest_gudie_back) {
            if (showBack) {
                finish();
            }
        } else if (view.getId() == R.id.interest_gudie_btn_ok) {
            //新手引导 我就是选他  打点
            BiEventBuilder.getInstance().begin(this, "usertype").addParam("position", (Object) "itsme").commit();
            // Opens the current page's role with its card as the transition source; if no
            // RoleViewHolder is bound at that position, nothing opens.
            int pos = roleViewPager.getCurrentPosition();
            RecyclerView.ViewHolder holder = roleViewPager.findViewHolderForAdapterPosition(pos);
            if (holder instanceof RoleAdapter.RoleViewHolder) {
                startInterestActivity(((RoleAdapter.RoleViewHolder) holder).itemView, roles.get(pos));
            }
        }
    }

    /**
     * A null role is ignored; tags are filled into the RoleVo before it goes into the Intent, and
     * the card image and transitionLayout are paired with the shared-element names the next screen
     * must use.
     */
    private void startInterestActivity(View view, RoleVo roleVo) {
        if (roleVo == null) {
            return;
        }
        RoleVo finalRole = fillRoleTags(roleVo);
        ActivityCompat.startActivity(this, InterestSelectActivity.createIntent(RoleSelectActivity.this, finalRole, showBack),
                ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                        Pair.<View, String>create(view.findViewById(R.id.interest_gudie_role_item_img), "interest_header_image"),
                        Pair.<View, String>create(transitionLayout, "interest_header_tags_layout")).toBundle());

        // Zero window animations so only the shared-element transition is seen.
        overridePendingTransition(0, 0);
    }

    /**
     * Keeps background, status bar colour and description in step with the page; newPosition must
     * index roles.
     */
    @Override
    public void OnPageChanged(int oldPosition, int newPosition) {

        Logger.debug(logTag, "OnPageChanged,oldPosition[%d],newPosition[%d]", oldPosition, newPosition);
        rootLayout.setBackgroundResource(roles.get(newPosition).getFullBgDrawableId());
        setStatusBarColor(getResources().getColor(roles.get(newPosition).getFullBgDrawableId()));
        descView.setText(roles.get(newPosition).getDesc());

    }

    @Override
    public void onScrollStopAtPosition(int position) {
        Logger.debug(logTag, "onScrollStopAtPosition,position[%d]", position);
    }

    /**
     * When InterestGuideManager reports finish, this activity closes.
     */
    class FinishCallback extends InterestGuideCallback {
        private FinishCallback() {}

        @Override
        public void onFinish() {
            RoleSelectActivity.this.finish();
        }
    }

    /**
     * Role id mapped to (category mapped to number of tags to show), filled by initTagCounts.
     */
    private Map<Integer, Map<Integer, Integer>> tagCountsByRole;
    private View headerView;

    /**
     * Roles 1, 2 and 3 each get 8 tags from category 1, 2 and 3 respectively, plus 4 from category
     * 4 and 6 from category 5, 18 in all; role 4 gets 4 from category 4 and 12 from category 5, 16
     * in all; a count of 0 makes pickTags return nothing.
     */
    private void initTagCounts() {
        tagCountsByRole = new HashMap<>();
        Map<Integer, Integer> studentMap = new HashMap<>();
        studentMap.put(1, 8);
        studentMap.put(3, 0);
        studentMap.put(2, 0);
        studentMap.put(4, 4);
        studentMap.put(5, 6);
        tagCountsByRole.put(1, studentMap);

        Map<Integer, Integer> parentsMap = new HashMap<>();
        parentsMap.put(1, 0);
        parentsMap.put(3, 8);
        parentsMap.put(2, 0);
        parentsMap.put(4, 4);
        parentsMap.put(5, 6);
        tagCountsByRole.put(3, parentsMap);

        Map<Integer, Integer> workerMap = new HashMap<>();
        workerMap.put(1, 0);
        workerMap.put(3, 0);
        workerMap.put(2, 8);
        workerMap.put(4, 4);
        workerMap.put(5, 6);
        tagCountsByRole.put(2, workerMap);

        Map<Integer, Integer> who = new HashMap<>();
        who.put(1, 0);
        who.put(3, 0);
        who.put(2, 0);
        who.put(4, 4);
        who.put(5, 12);
        tagCountsByRole.put(4, who);

    }

    /**
     * TagVo copies of allLikeTags split by category 1 to 5.
     */
    private List<TagVo> allCategory1Tags;
    private List<TagVo> allCategory2Tags;
    private List<TagVo> allCategory3Tags;
    private List<TagVo> allCategory4Tags;
    private List<TagVo> allCategory5Tags;

    /**
     * The same split for the user's own tags.
     */
    private List<TagVo> userCategory1Tags;
    private List<TagVo> userCategory2Tags;
    private List<TagVo> userCategory3Tags;
    private List<TagVo> userCategory4Tags;
    private List<TagVo> userCategory5Tags;


    /**
     * Each LikeTagVo lands in the single list matching its category; null entries and categories
     * outside 1 to 5 are dropped.
     */
    private void buildTagLists() {
        TagVo tagVo = new TagVo();
        allCategory1Tags = new ArrayList<>();
        allCategory2Tags = new ArrayList<>();
        allCategory3Tags = new ArrayList<>();
        allCategory4Tags = new ArrayList<>();
        allCategory5Tags = new ArrayList<>();

        for (LikeTagVo tag : allLikeTags) {
            addTagForCategory(1, allCategory1Tags, tag, tagVo);
            addTagForCategory(2, allCategory2Tags, tag, tagVo);
            addTagForCategory(3, allCategory3Tags, tag, tagVo);
            addTagForCategory(4, allCategory4Tags, tag, tagVo);
            addTagForCategory(5, allCategory5Tags, tag, tagVo);

        }

        userCategory1Tags = new ArrayList<>();
        userCategory2Tags = new ArrayList<>();
        userCategory3Tags = new ArrayList<>();
        userCategory4Tags = new ArrayList<>();
        userCategory5Tags = new ArrayList<>();
        for (LikeTagVo tag : userTags) {
            addTagForCategory(1, userCategory1Tags, tag, tagVo);
            addTagForCategory(2, userCategory2Tags, tag, tagVo);
            addTagForCategory(3, userCategory3Tags, tag, tagVo);
            addTagForCategory(4, userCategory4Tags, tag, tagVo);
            addTagForCategory(5, userCategory5Tags, tag, tagVo);

        }
    }

    /**
     * Appends picks for categories 1 to 5 in that order and replaces the role's list in place; the
     * role id must be a key of tagCountsByRole, and only category 4 uses the language-first
     * ordering.
     */
    private RoleVo fillRoleTags(RoleVo role) {
        List<TagVo> tagVoList = new ArrayList<>();
        Map<Integer, Integer> roleMap = tagCountsByRole.get(role.getId());
        tagVoList.addAll(pickTags(allCategory1Tags, userCategory1Tags, roleMap.get(1), role, false));
        tagVoList.addAll(pickTags(allCategory2Tags, userCategory2Tags, roleMap.get(2), role, false));
        tagVoList.addAll(pickTags(allCategory3Tags, userCategory3Tags, roleMap.get(3), role, false));
        tagVoList.addAll(pickTags(allCategory4Tags, userCategory4Tags, roleMap.get(4), role, true));
        tagVoList.addAll(pickTags(allCategory5Tags, userCategory5Tags, roleMap.get(5), role, false));
        role.setTagVoList(null);
        role.setTagVoList(tagVoList);
        return role;
    }

    /**
     * Returns up to tagCount clones of the category's tags, each stamped with the role id; user
     * tags count only for the role whose id equals likeType, and are then marked selected.
     */
    private List<TagVo> pickTags(List<TagVo> allTags, List<TagVo> userTags, int tagCount, RoleVo role, boolean flag) {
        List<TagVo> result = new ArrayList<>();
        if (tagCount <= 0) {
            return result;
        }

        //匹配用户标签
        List<TagVo> tempUserTags = new ArrayList<>();
        // tempUserTags stays empty for any other role, so for it every tag is unselected and drawn
        // at random.
        for (TagVo tag : userTags) {
            if (likeType == role.getId()) {
                try {
                    TagVo copy = tag.clone();
                    copy.setRoleId(role.getId());
                    copy.setIsSelected(likeType == role.getId());
                    tempUserTags.add(copy);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        //匹配所有标签
        List<TagVo> tempAllTags = new ArrayList<>();
        for (TagVo tag : allTags) {
            try {
                TagVo copy = tag.clone();
                copy.setRoleId(role.getId());
                // Selection of an all-tags clone rests on TagVo equality between the original and
                // the user clones.
                copy.setIsSelected(likeType == role.getId() && tempUserTags.contains(tag));
                tempAllTags.add(copy);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        // Few enough tags: all are returned in list order with no shuffle, e.g. 5 tags against a
        // count of 6.
        if (tempAllTags.size() <= tagCount) {
            result.addAll(tempAllTags);
            return result;
        }

        if (flag) {//如果是 英语、日语、韩语分类的话
            //英语、日语、韩语分类的排序策略：1.选中的英、日、韩 2.用户选过的标签 3.其他随机标签
            List<TagVo> tempAllTags1 = new ArrayList<>(tempAllTags);
            // Iterates a copy so tempAllTags can shrink inside the loop; the language tags go
            // first.
            for (TagVo tagVo : tempAllTags1) {
                if ("英语".equals(tagVo.getTagName()) || "日语".equals(tagVo.getTagName()) || "韩语".equals(tagVo.getTagName())) {
                    result.add(tagVo);
                    tempAllTags.remove(tagVo);
                }
            }
            // Then user tags in list order until the count is reached, which returns early with no
            // random fill.
            for (TagVo tagVo : tempAllTags) {
                if (result.size() >= tagCount) {
                    return result;
                }
                if (tempUserTags.contains(tagVo)) {
                    result.add(tagVo);
                }
            }
            tempAllTags.removeAll(result);
            Collections.shuffle(tempAllTags);
            // The tags already in result are removed from tempAllTags, so the random fill does not
            // repeat them. If result already holds more than tagCount tags, the subList end is
            // negative and the call throws.
            result.addAll(tempAllTags.subList(0, tagCount - result.size()));
        } else {//其他分类的，排序策略是：用户标签——>其他随机标签
            // E.g. count 8, 3 user tags and 20 tags: the 3 user tags go in, the matching entries
            // leave tempAllTags, and 5 of the remaining 17 are drawn at random.
            if (tempUserTags.size() > 0) {
                //先将用户选过的标签加到结果集合中
                result.addAll(tempUserTags.subList(0, Math.min(tagCount, tempUserTags.size())));
                //所有标签去除掉用户标签，得到需要从中随机选取的略剩余集合，并将其按随机数排序
                for (TagVo nt : allTags) {
                    // Removal compares originals against the clones in tempAllTags by TagVo
                    // equality.
                    if (tempUserTags.contains(nt)) {
                        tempAllTags.remove(nt);
                    }
                }
                //计算接下来想要返回多少个标签
                int rqCount = tagCount - result.size();

                if (tempAllTags.size() > 0) {
                    Collections.shuffle(tempAllTags);//随机排序
                    if (tempAllTags.size() < rqCount) {//如果去除用户选过的标签后，余下的标签个数少于接下来需要返回的标签的个数的话
                        result.addAll(tempAllTags); //就将去除用户标签后，剩余的集合全部加入结果集。
                    } else {
                        result.addAll(tempAllTags.subList(0, rqCount));
                    }
                }

            } else {
                // No user tags: a random tagCount of the clones, e.g. 6 drawn from 20.
                if (tempAllTags.size() > 0) {
                    Collections.shuffle(tempAllTags);
                    if (tagCount > tempAllTags.size()) {
                        result.addAll(tempAllTags);
                    } else {
                        result.addAll(tempAllTags.subList(0, tagCount));
                    }
                }
            }
            // The whole result is shuffled, so user tags do not stay at the front in this branch.
            Collections.shuffle(result); //最后，结果集随机排序
            return result;
        }

        return result;
    }


    /**
     * Copies name, id and category into a new TagVo for each match; the incoming tag argument is
     * never read.
     */
    private void addTagForCategory(int targetCategory, List<TagVo> tags, LikeTagVo ntTag, TagVo tag) {
        if (ntTag != null && targetCategory == ntTag.getCategory()) {
            tag = new TagVo();
            tag.setTagName(ntTag.getTagName());
            tag.setTagId(ntTag.getTagId());
            tag.setCategory(ntTag.getCategory());
            tags.add(tag);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Exposes super.onCreate to the static onCreateBody, which cannot call super itself.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
