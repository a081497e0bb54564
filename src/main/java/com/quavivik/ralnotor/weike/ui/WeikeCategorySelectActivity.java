/*
 * Lets the user pick a category and then one of its child entries from two vertical lists, and
 * returns both choices to the caller. onCreate binds views and listeners and starts loading
 * categories off the main thread; on success readIntentSelection turns the ids passed in the
 * intent into list indices and selection flags, and refreshLists fills both lists.
 * selectedCategoryIndex links the two lists: the category listener changes it and rebuilds the
 * entry list from that category's children. Picking an entry returns result code 6 with the entry
 * and its category as serializable extras; a load failure shows a tip whose action reloads.
 */
package com.quavivik.ralnotor.weike.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavivik.ralnotor.core.widget.CustomTipView;
import com.quavivik.ralnotor.course.common.remote.model.vo.CategoryVo;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.weike.WeikeBaseActivity;
import com.quavivik.ralnotor.weike.ui.widget.WeiKeCardNavigationBarView;

import java.io.Serializable;
import java.util.List;

import app.proto.ActivityNavigator;
import app.proto.CategorySelectAdapter;
import app.proto.FastClickChecker;
import io.reactivex.functions.Consumer;
import app.proto.ErrorConsumer;
import app.proto.ExecutorManager;
import app.proto.ListDataExtractor;
import app.proto.MainThreadScheduler;

/**
 * 类描述：选择分类页面
 */
public class WeikeCategorySelectActivity extends WeikeBaseActivity implements View.OnClickListener, CustomTipView.OnActionListener {

    private WeiKeCardNavigationBarView navigationBar;
    private RecyclerView categoryRecyclerView;
    private RecyclerView entryRecyclerView;
    private LinearLayoutManager entryLayoutManager;
    private View loadingView;
    private CustomTipView failTipView;

    private List<CategoryVo> categories;
    /**
     * Children of the selected category, replaced on every setupEntryList call;
     * entrySelectListener reads the clicked item from it.
     */
    private List<CategoryVo> entryCategories;
    /**
     * Index into categories, -1 until read from the intent or clicked; setupEntryList and the
     * entry listener need it to be a valid index.
     */
    private int selectedCategoryIndex = -1;
    /**
     * Index into the initial category's children, found only by readIntentSelection; stays -1 when
     * no entry id was passed or none matched.
     */
    private int selectedEntryIndex = -1;
    private int initialCategoryIndex = -1;
    private LinearLayoutManager categoryLayoutManager;
    private CategorySelectAdapter categoryAdapter;
    private CategorySelectAdapter entryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_weike_activity_weike_category_select);
        bindViews();
        setListeners();
        setupNavigationBar();
        loadCategories();

    }

    //初始化views
    private void bindViews() {
        navigationBar = (WeiKeCardNavigationBarView) findViewById(R.id.weike_nav_bar_view);
        categoryRecyclerView = (RecyclerView) findViewById(R.id.weike_category_recyclerview);
        entryRecyclerView = (RecyclerView) findViewById(R.id.weike_entry_recyclerview);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size, so it can skip relayout of the parent.
        categoryRecyclerView.setHasFixedSize(true);
        entryRecyclerView.setHasFixedSize(true);
        loadingView = findViewById(R.id.weike_global_loading);
        failTipView = (CustomTipView) findViewById(R.id.weike_fail_tip);
    }

    //设置监听事件
    private void setListeners() {
        // The navigation bar reports its back button through onClick.
        navigationBar.setOnSelfClickListener(this);
        failTipView.setOnActionListener(this);
    }

    //设置导航栏
    private void setupNavigationBar() {
        navigationBar.setBtnCompleteVisibility(false);
        navigationBar.setTtitle(getString(R.string.cc_weike_category_select_title_text));
    }


    //刷新列表,绑定数据
    private void refreshLists() {
        // Both lists are rebuilt from categories; setupEntryList needs selectedCategoryIndex,
        // which readIntentSelection sets before this is called.
        setupCategoryList();
        setupEntryList();
    }

    //设置类型列表
    private void setupCategoryList() {
        // Layout manager and adapter are created on the first load; a reload after a retry swaps
        // the data into the existing adapter instead.
        if (categoryLayoutManager == null) {
            categoryLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        }
        if (categoryAdapter == null) {
            categoryAdapter = new CategorySelectAdapter(categories, true);
            categoryAdapter.setOnItemClickListener(categorySelectListener);
            categoryRecyclerView.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.setDataList(categories);
            categoryAdapter.notifyDataSetChanged();
        }
        // Making the list visible here means it only appears once data has been bound, including
        // an empty list.
        if (categoryRecyclerView.getVisibility() != View.VISIBLE) {
            categoryRecyclerView.setVisibility(View.VISIBLE);
        }
        if (selectedCategoryIndex != -1) {
            // Scrolls the preselected category into view when the intent named one far down the
            // list.
            categoryLayoutManager.scrollToPosition(selectedCategoryIndex);
        }
    }

    //设置具体类型列表
    private void setupEntryList() {
        // Throws if selectedCategoryIndex is -1, so this runs only after a category index is
        // known.
        entryCategories = categories.get(selectedCategoryIndex).getChildren();
        if (entryLayoutManager == null) {
            entryLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            entryRecyclerView.setLayoutManager(entryLayoutManager);
        }
        if (entryAdapter == null) {
            entryAdapter = new CategorySelectAdapter(entryCategories, false);
            entryAdapter.setOnItemClickListener(entrySelectListener);
            entryRecyclerView.setAdapter(entryAdapter);
        } else {
            entryAdapter.setDataList(entryCategories);
            entryAdapter.notifyDataSetChanged();
        }
        if (entryRecyclerView.getVisibility() != View.VISIBLE) {
            entryRecyclerView.setVisibility(View.VISIBLE);
        }
        // selectedEntryIndex is set only from the intent and not reset by clicks, so after
        // switching category the new list is also scrolled to that position when it is set.
        if (selectedEntryIndex != -1) {
            entryLayoutManager.scrollToPosition(selectedEntryIndex);
        }
    }

    /**
     * 读取id获取相关item的数据
     */
    private void readIntentSelection() {
        // A missing categoryId defaults to 0, which passes the check below, so the category branch
        // runs unless a negative id is passed; a missing entryCategoryId defaults to -1 and skips
        // the entry branch.
        long selectedCategoryId = getIntent().getLongExtra("categoryId", 0);
        long selectedEntryCategoryId = getIntent().getLongExtra("entryCategoryId", -1);

        if (selectedCategoryId >= 0) {
            // Linear search by id keeps the first match; example: ids [5, 8, 9] with categoryId 8
            // give index 1, while categoryId 42 matches nothing and falls back to 0 below.
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getCategoryId() == selectedCategoryId) {
                    selectedCategoryIndex = i;
                    break;
                }
            }

            // An unknown or default category id falls back to the first category. loadCategories
            // calls this only for a non-empty list.
            selectedCategoryIndex = (selectedCategoryIndex == -1) ? 0 : selectedCategoryIndex;
            initialCategoryIndex = selectedCategoryIndex;
            selectedCategoryIndex = initialCategoryIndex;
            // The index and the item's isSelect flag are set together; the category listener later
            // clears this flag when another category is picked.
            categories.get(selectedCategoryIndex).isSelect = true;
        }
        if (selectedEntryCategoryId >= 0) {
            // Entry ids are searched only among the chosen category's children, so an id from
            // another category is not found and no entry is preselected.
            List<CategoryVo> children = categories.get(selectedCategoryIndex).getChildren();
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i).getCategoryId() == selectedEntryCategoryId) {
                    selectedEntryIndex = i;
                    break;
                }
            }
            if (selectedEntryIndex != -1) {
                categories.get(selectedCategoryIndex).getChildren().get(selectedEntryIndex).isSelect = true;
            }
        }

    }

    //加载类型列表
    private void loadCategories() {
        loadingView.setVisibility(View.VISIBLE);
        // The subscription is added to disposables; the request and ListDataExtractor run on the
        // common scheduler and both callbacks on the main thread.
        disposables.add(weikeApi.biCategoryList()
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(new ListDataExtractor<CategoryVo>())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new Consumer<List<CategoryVo>>() {

                    @Override
                    public void accept(List<CategoryVo> categoryList) throws Exception {

                        loadingView.setVisibility(View.GONE);
                        categories = categoryList;
                        // An empty result still shows the empty category list but skips selection
                        // and the entry list, since both index into categories.
                        if (categories.isEmpty()) {
                            setupCategoryList();
                            return;
                        }
                        readIntentSelection();
                        refreshLists();
                    }

                },
                        new ErrorConsumer(){
                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                // Failure replaces the loading view with a network-error tip whose
                                // action button calls onActionClick.
                                loadingView.setVisibility(View.GONE);
                                failTipView.setVisibility(View.VISIBLE);
                                failTipView.setTipActionText(getResources().getString(R.string.cc_pubres_action_refresh));
                                failTipView.setTipImageResource(R.drawable.cc_pubres_vacant_04);
                                failTipView.setTipText(getResources().getString(R.string.cc_pubres_network_error_tip));
                            }
                        }));
    }

    @Override
    public void onClick(View view) {
        if (FastClickChecker.isFastClick()) {
            return;
        }

        if (view.getId() == R.id.iv_back) {
            finish();
            ActivityNavigator.finishWithAnimation(this);
        }
    }

    @Override
    public void onActionClick() {
        failTipView.setVisibility(View.GONE);
        // Retrying hides the tip and runs the whole load again, showing the loading view until it
        // answers.
        loadCategories();
    }

    private CategorySelectAdapter.OnItemClickListener categorySelectListener = new CategorySelectAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Tapping the selected category again does nothing, which avoids rebuilding the entry
            // list.
            if (position == selectedCategoryIndex) {
                return;
            }

            if (selectedCategoryIndex != -1) {
                categories.get(selectedCategoryIndex).isSelect = false;
                // Only the two changed rows are refreshed; the Boolean payload passes the new
                // selection state to the adapter.
                categoryAdapter.notifyItemChanged(selectedCategoryIndex, false);
            }

            categories.get(position).isSelect = true;
            categoryAdapter.notifyItemChanged(position, true);
            //类型item被选择之后,刷新二级类型列表
            selectedCategoryIndex = position;
            // The index is updated first because setupEntryList reads the children of
            // categories.get(selectedCategoryIndex).
            setupEntryList();

        }
    };

    private CategorySelectAdapter.OnItemClickListener entrySelectListener = new CategorySelectAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The result carries the chosen entry and its parent category under separate keys with
            // result code 6; both are cast to Serializable to fit into the intent.
            Intent data = new Intent();
            CategoryVo entryCategory = entryCategories.get(position);
            data.putExtra("entryCategoryInfo", (Serializable) entryCategory);
            data.putExtra("categoryInfo", (Serializable) categories.get(selectedCategoryIndex));
            setResult(6, data);
            finish();
            ActivityNavigator.finishWithAnimation(WeikeCategorySelectActivity.this);
        }
    };
}
