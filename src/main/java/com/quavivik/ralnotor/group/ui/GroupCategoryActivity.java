/*
 * Lets the user pick a two-level group category and returns the pick to the caller. onCreate loads
 * the category tree through the proxy category service. setCategories copies the tree into
 * categoryList, marks the child matching the incoming category_id (falling back to the first
 * parent and its first child), and shows both lists. Clicking a parent swaps the child list.
 * Clicking a child builds a "parent-child" name and finishes at once, or first queries a
 * permission object remotely when groupType is 3. selectedCategoryIndex and selectedEntryIndex are
 * shared by every step and use -1 for nothing selected.
 */
package com.quavivik.ralnotor.group.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.core.widget.CustomTipView;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.remote.vo.CategoryPermissionVO;
import com.quavivik.ralnotor.model.business.GroupCategoryDetailVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import app.proto.AbstractErrorHandler;
import app.proto.ApiFactory;
import app.proto.CallbackWrapper;
import app.proto.CollectionUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;
import app.proto.GroupCategoryAdapter;
import app.proto.GroupPrefs;
import app.proto.GroupRemoteApi2;
import app.proto.AccountStateListener;
import app.proto.ListenerRegistry4;
import app.proto.RemoteResultTransformsKt;
import app.proto.ResultCallback;
import app.proto.ProxyFactory;
import app.proto.ToastUtils;
import app.proto.UserManager;

public class GroupCategoryActivity extends AbstractActivity implements View.OnClickListener, CustomTipView.OnActionListener {

    /**
     * 每页个数
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 一级分类列表对应的Adapter
     */
    private GroupCategoryAdapter categoryAdapter = null;

    /**
     * 二级分类列表对应的Adapter
     */
    private GroupCategoryAdapter entryAdapter = null;

    /**
     * 分类列表布局管理器
     */
    private LinearLayoutManager categoryLayoutManager;

    /**
     * 分类的二级分类布局管理器
     */
    private LinearLayoutManager entryLayoutManager;

    /**
     * 分类列表
     */
    private List<GroupCategoryDetailVo> categoryList = new ArrayList<GroupCategoryDetailVo>();

    /**
     * Child list of the selected parent. showEntries reassigns it on each parent change, and it is
     * null until the first showEntries call.
     */
    private List<GroupCategoryDetailVo> subCategoryList;

    /**
     * 选中的一级分类索引
     */
    private int selectedCategoryIndex = -1;

    /**
     * 选中的二级分类索引
     */
    private int selectedEntryIndex = -1;

    /**
     * 分类id
     */
    private int categoryId;

    /**
     * Display name in the form "parent-child", built on a child click and returned under
     * category_name.
     */
    private String categoryName;

    /**
     * 内容布局
     */
    private LinearLayout contentLayout;

    /**
     * Read from extra_group_type with a default of 1. The value 3 makes a child click query a
     * permission object before returning.
     */
    private int groupType = 1;

    /**
     * 一级分类列表
     */
    private RecyclerView categoryRecycler;

    /**
     * 二级分类列表
     */
    private RecyclerView entryRecycler;

    /**
     * 加载失败提示
     */
    private CustomTipView tipView;

    /**
     * 加载提示
     */
    private ProgressBar loadingBar;
    
    /**
     * Used only for queryAuditFailReason when groupType is 3.
     */
    private GroupRemoteApi2 groupService = ApiFactory.createServiceWithDefaults(GroupRemoteApi2.class);
    
    /**
     * Holds each permission-query subscription. onDestroy casts it back to CompositeDisposable and
     * disposes it, so a reply that arrives late does not reach finishWithResult after the screen
     * is gone.
     */
    private DisposableContainer disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_group_activity_category);

        // Removed again in onDestroy. The listener finishes this screen when an account change
        // leaves no login token.
        ListenerRegistry4.getInstance().addListener(accountListener);

        // -1 means no incoming category. setCategories then falls back to selecting the first
        // parent and its first child.
        categoryId = getIntent().getIntExtra("category_id", -1);
        groupType = getIntent().getIntExtra("extra_group_type", 1);

        initViews();
        loadCategories();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerRegistry4.getInstance().removeListener(accountListener);
        ((CompositeDisposable) disposables).dispose();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        ((TextView) findViewById(R.id.actionbar_title)).setText(getString(R.string.cc_group_group_category_title));
        findViewById(R.id.image_back).setOnClickListener(this);

        contentLayout = (LinearLayout) findViewById(R.id.cc_group_content);

        categoryRecycler = (RecyclerView) findViewById(R.id.cc_group_category_recyclerview);
        entryRecycler = (RecyclerView) findViewById(R.id.cc_group_entry_recyclerview);

        tipView = (CustomTipView) findViewById(R.id.cc_group_fail_tip);
        tipView.setTipText(getString(R.string.cc_group_category_empty_text));
        tipView.setTipActionText(getResources().getString(R.string.cc_pubres_action_refresh));
        tipView.setTipImageResource(R.drawable.cc_pubres_vacant_04);
        tipView.setOnActionListener(this);

        loadingBar = (ProgressBar) findViewById(R.id.cc_group_loading);
    }

    /**
     * 显示分类列表
     */
    private void showCategories() {
        // The layout manager and adapter are created once. A later call, for example after a retry
        // through onActionClick, reuses them and only swaps the data.
        if (categoryLayoutManager == null) {
            categoryLayoutManager = new LinearLayoutManager(GroupCategoryActivity.this,
                    LinearLayoutManager.VERTICAL, false);
            categoryRecycler.setLayoutManager(categoryLayoutManager);
        }

        if (categoryAdapter == null) {
            categoryAdapter = new GroupCategoryAdapter(categoryList, true);
            categoryAdapter.setOnItemClickListener(categoryClickListener);
            categoryRecycler.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.setDataList(categoryList);
            categoryAdapter.notifyDataSetChanged();
        }

        if (categoryRecycler.getVisibility() != View.VISIBLE) {
            categoryRecycler.setVisibility(View.VISIBLE);
        }

        // Scrolls so a preselected parent is visible, e.g. index 12 when only the first ten rows
        // fit on screen.
        if (selectedCategoryIndex != -1) {
            categoryLayoutManager.scrollToPosition(selectedCategoryIndex);
        }
    }

    /**
     * 显示二级分类列表
     */
    private void showEntries() {
        // Needs selectedCategoryIndex to be a valid index into categoryList. Both callers set it
        // before calling.
        subCategoryList = categoryList.get(selectedCategoryIndex).getCategoryDetailVoList();

        if (entryLayoutManager == null) {
            entryLayoutManager = new LinearLayoutManager(GroupCategoryActivity.this,
                    LinearLayoutManager.VERTICAL, false);
            entryRecycler.setLayoutManager(entryLayoutManager);
        }

        if (entryAdapter == null) {
            entryAdapter = new GroupCategoryAdapter(subCategoryList, false);
            entryAdapter.setOnItemClickListener(entryClickListener);
            entryRecycler.setAdapter(entryAdapter);
        } else {
            entryAdapter.setDataList(subCategoryList);
            entryAdapter.notifyDataSetChanged();
        }

        if (entryRecycler.getVisibility() != View.VISIBLE) {
            entryRecycler.setVisibility(View.VISIBLE);
        }

        // A parent click resets selectedEntryIndex to -1, so only the initial display scrolls to a
        // preselected child.
        if (selectedEntryIndex != -1) {
            entryLayoutManager.scrollToPosition(selectedEntryIndex);
        }
    }

    private GroupCategoryAdapter.OnItemClickListener categoryClickListener = new GroupCategoryAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(int position) {
            // 选择的索引和之前一样
            if (position == selectedCategoryIndex) {
                // Ignoring a repeat click keeps the current child selection and its highlight
                // unchanged.
                return;
            }

            // The old child is unmarked only in the model, with no adapter notification, because
            // showEntries rebinds the whole child list right after.
            if (selectedCategoryIndex != -1) {
                categoryList.get(selectedCategoryIndex).setSelect(false);
                categoryAdapter.notifyItemChanged(selectedCategoryIndex, false);
                if (subCategoryList != null && selectedEntryIndex != -1 && selectedEntryIndex < subCategoryList.size()) {
                    subCategoryList.get(selectedEntryIndex).setSelect(false);
                }
            }

            // 设置新的选中索引
            GroupCategoryDetailVo detailVo = categoryList.get(position);
            detailVo.setSelect(true);
            categoryAdapter.notifyItemChanged(position, true);

            selectedCategoryIndex = position;
            // Resetting to -1 means showEntries does not scroll, and the next child click has no
            // stale child to unmark.
            selectedEntryIndex = -1;

            // 显示当前选中的二级分类
            showEntries();
        }
    };

    private GroupCategoryAdapter.OnItemClickListener entryClickListener = new GroupCategoryAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // 分类选择
            if (CollectionUtils.isEmpty(categoryList)
                    || selectedCategoryIndex >= categoryList.size()) {
                return;
            }

            // Rejects a position beyond the current child list, e.g. position 5 when the selected
            // parent has only 3 children.
            if (CollectionUtils.isEmpty(subCategoryList)
                    || position >= subCategoryList.size()) {
                return;
            }

            // Unmarks the previous child and redraws only that row, using the false payload.
            if (selectedEntryIndex != -1 && selectedEntryIndex < subCategoryList.size()) {
                subCategoryList.get(selectedEntryIndex).setSelect(false);
                entryAdapter.notifyItemChanged(selectedEntryIndex, false);
            }

            selectedEntryIndex = position;
            GroupCategoryDetailVo subDetailVo = subCategoryList.get(position);
            subDetailVo.setSelect(true);
            entryAdapter.notifyItemChanged(position, true);

            // 设置最终的选择分类
            GroupCategoryDetailVo categoryVo = categoryList.get(selectedCategoryIndex);

            // The returned id is the child's, while the name joins both levels. For example,
            // parent "Math" and child "Algebra" give "Math-Algebra".
            categoryId = subDetailVo.getCategoryId();
            categoryName = categoryVo.getCategoryName() + "-" + subDetailVo.getCategoryName();
            // 返回最终分类
            if (groupType == 3) {
                // The child's bi-category id and the value 20 are sent to the remote query, and
                // the reply passes through filterSingle before reaching the consumer below.
                Disposable subs = RemoteResultTransformsKt.filterSingle(
                        groupService.queryAuditFailReason(subDetailVo.getBiCategoryId(), 20)
                )
                        .subscribe(
                                new Consumer<CategoryPermissionVO>() {
                                    @Override
                                    public void accept(CategoryPermissionVO categoryPermissionVO) throws Exception {
                                        // A null permission object shows a toast and keeps the
                                        // screen open, so the user can pick another child.
                                        if (categoryPermissionVO == null) {
                                            ToastUtils.showToast(GroupCategoryActivity.this, R.string.cc_group_permission);
                                            return;
                                        }

                                        finishWithResult(categoryPermissionVO, subDetailVo.getBiCategoryId());
                                    }
                                },
                                new AbstractErrorHandler(getApplicationContext(), "cc_group") {
                                    @Override
                                    public boolean handleErrorCode(int i, String s) {
                                        return false;
                                    }
                                }
                        );
                // Tracked so onDestroy can dispose a query that is still in flight.
                disposables.add(subs);

            } else {
                // Any group type other than 3 returns at once, with null in extra_category_info.
                finishWithResult(null, subDetailVo.getBiCategoryId());
            }
        }
    };

    /**
     * 分类选择返回
     *
     * @param vo
     */
    private void finishWithResult(CategoryPermissionVO vo, int biCategoryId) {
        // The result carries category_name, category_id (the child's id), bi_category_id, and the
        // permission object, which is null unless groupType is 3.
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putString("category_name", categoryName);
        bundle.putInt("category_id", categoryId);
        bundle.putInt("bi_category_id", biCategoryId);
        bundle.putSerializable("extra_category_info", vo);

        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    /**
     * 开始加载分页分类
     */
    private void loadCategories() {
        // Hides both the content and the tip view, so a retry from the tip view starts from the
        // plain loading state.
        showLoading();

        // Both branches hide the progress bar. On failure the tip view appears, and its action
        // calls loadCategories again.
        ResultCallback<List<GroupCategoryDetailVo>> callback = new ResultCallback<List<GroupCategoryDetailVo>>() {
            @Override
            public void onSuccess(List<GroupCategoryDetailVo> data) {
                hideLoading();
                setCategories(data);
            }
            @Override
            public void onFailure(Integer code, String errorMsg) {
                hideLoading();
                tipView.setVisibility(View.VISIBLE);
            }
        };

        ProxyFactory.getInstance().getCategoryService().getCategories(
                CallbackWrapper.wrap(callback)
        );
    }

    /**
     * 设置分类结果
     *
     * @param categories
     */
    private void setCategories(List<GroupCategoryDetailVo> categories) {
        // An empty or null result returns early and shows the tip view.
        if (CollectionUtils.isEmpty(categories)) {
            tipView.setVisibility(View.VISIBLE);
            return;
        }

        // 缓存名字
        recordCategoryNames(categories);

        // The list object is kept and only its contents are replaced, so categoryList stays the
        // same reference the adapter was built with.
        categoryList.clear();
        categoryList.addAll(categories);

        tipView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        // Scans every parent's children for the incoming categoryId. The first match sets both
        // indexes and marks both items. For example, an id found as the third child of the second
        // parent gives indexes 1 and 2. The found flag then stops the outer loop.
        boolean found = false;
        for (GroupCategoryDetailVo parent : categoryList) {
            if (found) {
                break;
            }
            for (GroupCategoryDetailVo child : parent.getCategoryDetailVoList()) {
                if (child.getCategoryId() == this.categoryId) {
                    // 选中的一级分类
                    selectedCategoryIndex = categoryList.indexOf(parent);
                    // 选中的二级分类
                    selectedEntryIndex = parent.getCategoryDetailVoList().indexOf(child);

                    child.setSelect(true);
                    parent.setSelect(true);
                    found = true;
                    break;
                }
            }
        }

        // 传入的分类ID无效
        // 默认选中第一个一级分类和第一个二级分类
        if (selectedCategoryIndex == -1) {
            // 选中第一个一级分类
            selectedCategoryIndex = 0;

            GroupCategoryDetailVo detailVo = categoryList.get(selectedCategoryIndex);
            detailVo.setSelect(true);
        }

        // selectedEntryIndex becomes 0 even when the chosen parent has no children. The emptiness
        // check only skips marking an item.
        if (selectedEntryIndex == -1) {
            // 选中第一个二级分类
            selectedEntryIndex = 0;
            // 选中第一个二级分类
            List<GroupCategoryDetailVo> secondCategory = categoryList.get(selectedCategoryIndex).getCategoryDetailVoList();
            if (!CollectionUtils.isEmpty(secondCategory)) {
                secondCategory.get(0).setSelect(true);
            }
        }

        // Parents are drawn first, then the children of the selected parent.
        showCategories();
        showEntries();
    }

    /**
     * Runs over the whole tree before it is shown. Each child id is stored with a label in the
     * same "parent-child" form that a child click returns as category_name.
     */
    private void recordCategoryNames(List<GroupCategoryDetailVo> categories) {
        // Parents with no children are skipped. Each child's label is stored under the child's id.
        for (GroupCategoryDetailVo category : categories) {
            if (CollectionUtils.isEmpty(category.getCategoryDetailVoList())) {
                continue;
            }
            for (GroupCategoryDetailVo detailVo : category.getCategoryDetailVoList()) {
                // 缓存名称信息
                GroupPrefs.setCategoryId(GroupCategoryActivity.this, detailVo.getCategoryId(),
                        category.getCategoryName() + "-" + detailVo.getCategoryName());
            }
        }
    }

    /**
     * 显示加载提示
     */
    private void showLoading() {
        contentLayout.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载提示
     */
    private void hideLoading() {
        // Only hides the bar. Each caller decides whether the content or the tip view becomes
        // visible.
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_back) {
            finish();
        }
    }

    @Override
    public void onActionClick() {
        // The tip view's refresh action reloads the whole tree from the start.
        loadCategories();
    }

    /**
     * Finishes this screen on any account change that leaves no login token.
     */
    private AccountStateListener accountListener = new AccountStateListener(ListenerPriority.LOWEST) {
        @Override
        public void onAccountChanged() {
            if (!UserManager.getInstance().hasLoginToken()) {
                finish();
            }
        }
    };
}
