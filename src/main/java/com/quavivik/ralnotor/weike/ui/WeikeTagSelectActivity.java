/*
 * Lets the user pick up to three tags of one category and returns the choice. A missing categoryId
 * closes the page at once; otherwise the tags load asynchronously, tags from the "tagSelectList"
 * extra are marked as selected, and one view per tag is added to a FlowLayout in list order. Each
 * tag view's click toggles TagVo.isSelect and selectedTags, greys the unselected tags once three
 * are selected, and enables the complete button while at least one is selected. Complete returns
 * selectedTags under "tagSelectList" with result code 7.
 */
package com.quavivik.ralnotor.weike.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.core.widget.CustomTipView;
import com.quavivik.ralnotor.course.common.remote.model.vo.TagVo;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.weike.WeikeBaseActivity;
import com.quavivik.ralnotor.weike.ui.widget.WeiKeCardNavigationBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.proto.ActivityNavigator;
import app.proto.FastClickChecker;
import io.reactivex.functions.Consumer;
import app.proto.ErrorConsumer;
import app.proto.ExecutorManager;
import app.proto.ListDataExtractor;
import app.proto.ListUtils2;
import app.proto.MainThreadScheduler;

import org.apmem.tools.layouts.FlowLayout;

public class WeikeTagSelectActivity extends WeikeBaseActivity implements View.OnClickListener,
        CustomTipView.OnActionListener {

    private WeiKeCardNavigationBarView navBar;
    private View loadingView;
    private CustomTipView failTipView;

    private FlowLayout tagsLayout;
    /**
     * Order matches the children of tagsLayout; refreshTagColors pairs them by index.
     */
    private List<TagVo> tags;
    //所有已选中
    private List<TagVo> selectedTags;

    private long categoryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_weike_activity_weike_tag_select);

        // -1 marks a missing extra; returning early means no views are found and nothing is
        // loaded.
        categoryId = getIntent().getLongExtra("categoryId", -1l);
        if (categoryId == -1) {
            finish();
            ActivityNavigator.close(this);
            return;
        }
        findViews();
        bindListeners();
        setupNavBar();
        loadTags();
    }

    private void findViews() {
        navBar = (WeiKeCardNavigationBarView) findViewById(R.id.weike_nav_bar_view);
        loadingView = findViewById(R.id.weike_global_loading);
        failTipView = (CustomTipView) findViewById(R.id.weike_fail_tip);
        tagsLayout = (FlowLayout) findViewById(R.id.weike_tags_flowlayout);
    }

    private void bindListeners() {
        navBar.setOnSelfClickListener(this);
        failTipView.setOnActionListener(this);

    }

    private void setupNavBar() {
        navBar.setBtnCompleteVisibility(true);
        // Complete starts disabled and is enabled whenever selectedTags is not empty.
        navBar.setBtnCompleteEnabled(false);
        navBar.setTtitle(getString(R.string.cc_weike_tag_select_title_text));
    }


    private void renderTags() {
        for (TagVo tag : tags) {
            View itemview = createTagView(tag);
            tagsLayout.addView(itemview);
        }

        // For example, restoring three incoming tags greys all the other tags right after they are
        // drawn.
        if (selectedTags.size() >= 3) {
            refreshTagColors(true);
        } else {
            refreshTagColors(false);
        }
    }

    private void restoreSelectedTags() {
        // Matching is by tagId, so selectedTags holds the instances from tags rather than the
        // incoming ones; that lets selectedTags.remove(tag) in the click handler find them.
        // selectedTags is created here, so this must run before renderTags.
        List<TagVo> incoming = (List<TagVo>) getIntent().getSerializableExtra("tagSelectList");
        if (null == selectedTags) {
            selectedTags = new ArrayList<TagVo>();
        }
        if (null == incoming) {
            return;
        }
        for (TagVo tag : tags) {
            for (TagVo ic : incoming) {
                if (tag.getTagId() == ic.getTagId()) {
                    tag.isSelect = true;
                    selectedTags.add(tag);
                }
            }
        }
        navBar.setBtnCompleteEnabled(selectedTags.size() > 0);
    }

    private void loadTags() {
        loadingView.setVisibility(View.VISIBLE);
        disposables.add(weikeApi.tagList(categoryId, 2)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(new ListDataExtractor<TagVo>())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<List<TagVo>>() {
                    @Override
                    public void accept(List<TagVo> tagVos) throws Exception {
                        loadingView.setVisibility(View.GONE);

                        // An empty list shows a tip without an action text; the error branch adds
                        // a refresh action, whose click reruns loadTags through onActionClick.
                        if (ListUtils2.isEmpty(tagVos)) {
                            failTipView.setVisibility(View.VISIBLE);
                            failTipView.setTipImageResource(R.drawable.cc_pubres_vacant_05);
                            failTipView.setTipText(getResources().getString(R.string.cc_weike_tag_empty_tips_text));
                            return;
                        }

                        tags = tagVos;
                        restoreSelectedTags();
                        renderTags();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        loadingView.setVisibility(View.GONE);
                        failTipView.setVisibility(View.VISIBLE);
                        failTipView.setTipActionText(getResources().getString(R.string.cc_pubres_action_refresh));
                        failTipView.setTipImageResource(R.drawable.cc_pubres_vacant_04);
                        failTipView.setTipText(getResources().getString(R.string.cc_pubres_network_error_tip));
                    }
                }));
    }



    private View createTagView(final TagVo tag) {
        // Inflated without a parent; its root is a ViewGroup whose first child is the text, which
        // refreshTagColors reads by position.
        View temp = LayoutInflater.from(this).inflate(R.layout.cc_weike_tag_select_item, null);

        final TextView textView = (TextView) temp.findViewById(R.id.textview);
        textView.setText(tag.getTagText());

        if (tag.isSelect) {
            textView.setTextColor(getResources().getColor(R.color.cc_weike_blue_color));
            textView.setBackgroundResource(R.drawable.cc_weike_tag_select_bg_blue);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A selected tag is always freed; an unselected one is added only below three.
                if (tag.isSelect) {
                    textView.setTextColor(getResources().getColor(R.color.cc_weike_title_color));
                    textView.setBackgroundResource(R.drawable.cc_weike_tag_select_bg_normal);
                    tag.isSelect = false;
                    selectedTags.remove(tag);
                } else {
                    // With three selected, tapping a fourth returns before any colour or list
                    // changes.
                    if (selectedTags.size() >= 3) {
                        return;
                    }
                    textView.setTextColor(getResources().getColor(R.color.cc_weike_blue_color));
                    textView.setBackgroundResource(R.drawable.cc_weike_tag_select_bg_blue);
                    tag.isSelect = true;
                    selectedTags.add(tag);
                }

                if (selectedTags.size() >= 3) {
                    refreshTagColors(true);
                } else {
                    refreshTagColors(false);
                }

                navBar.setBtnCompleteEnabled(selectedTags.size() > 0);
            }
        });
        return temp;
    }

    private void refreshTagColors(boolean grey) {
        int childCount = tagsLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ViewGroup parent = (ViewGroup) tagsLayout.getChildAt(i);
            TextView tv = (TextView) parent.getChildAt(0);
            // Selected tags keep their blue colour; only unselected ones switch between grey and
            // normal.
            if (!tags.get(i).isSelect) {
                if (grey) {
                    tv.setTextColor(getResources().getColor(R.color.cc_weike_hint_focus_text_color));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.cc_weike_title_color));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Taps in quick succession, as judged by FastClickChecker, are ignored.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
            ActivityNavigator.close(this);
        } else if (i == R.id.tv_complete) {
            Intent intent = new Intent();
            // The list is an ArrayList, so the cast holds; it carries the same TagVo instances
            // with isSelect set.
            intent.putExtra("tagSelectList", (Serializable) selectedTags);
            setResult(7, intent);
            finish();
            ActivityNavigator.close(this);
        }
    }

    @Override
    public void onActionClick() {
        // Hides the failure tip and loads the tags again.
        failTipView.setVisibility(View.GONE);
        loadTags();
    }
}
