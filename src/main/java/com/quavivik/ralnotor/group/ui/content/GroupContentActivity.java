/*
 * Shows one group's content page: an action bar, the group's study board, and a RecyclerView whose
 * rows are the shared groups list that GroupContentAdapter reads. onCreate wires the views,
 * observes GroupContentViewModel's LiveData, shows a single placeholder row and then requests the
 * first course page. New or reversed list states replace the rows through showGroups, and
 * more-list states append to them. A series section replaces the rows after the last index row,
 * and error or empty load statuses swap in a single row. Adapter callbacks feed visible units,
 * series ids, sorting and retries back into the view model, so groups is read by the adapter and
 * rewritten by the observers.
 */
package com.quavivik.ralnotor.group.ui.content;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.quavivik.ralnotor.business.group.object.GroupContentBoardVo;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.content.delegate.GroupContentItemSeriesHorizontalDelegate;
import com.quavivik.ralnotor.group.ui.content.model.GroupContentLoadStatus;
import com.quavivik.ralnotor.group.ui.content.viewmodel.GroupContentViewModel;
import com.quavivik.ralnotor.group.ui.content.widget.GroupContentActionBarView;
import com.quavivik.ralnotor.group.ui.content.widget.GroupContentBoardView;
import com.quavivik.ralnotor.group.ui.content.widget.GroupContentLinearLayoutManager;
import com.quavivik.ralnotor.model.content.ContentUnitListVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.proto.ContentGroupState;
import app.proto.ContentSection;
import app.proto.GroupScreenNavigator;
import app.proto.DoneListener;
import app.proto.EmptyProgramGroup;
import app.proto.GroupContentAdapter;
import app.proto.IdsListener;
import app.proto.ProgramGroupBean;
import app.proto.ProgramIdGroup;
import app.proto.ProgramIndexGroup;
import app.proto.ProgramListGroup;
import app.proto.ProgramViewGroup;
import app.proto.ProxyFactory;
import app.proto.RefreshListener2;
import app.proto.ServiceLocator2;
import app.proto.TitleProvider;

/**
 * A group's content page: the group's study board, then its programmes (series) side by side,
 * with the chapters and contents of the series shown, or all programmes as a list. The rows come from
 * GroupContentViewModel and are drawn by GroupContentAdapter's delegates.
 */
public class GroupContentActivity extends AbstractActivity {

    /**
     * Intent key for the group id; without it the page loads group 0.
     */
    public static final String EXTRA_GROUP_ID = "extra_group_id";

    private long groupId;

    private GroupContentViewModel viewModel;

    private GroupContentAdapter adapter;

    private GroupContentBoardView boardView;

    private GroupContentActionBarView actionBar;

    /**
     * The same list instance is handed to the adapter, so rows are changed in place and followed
     * by notifyDataSetChanged, never by reassigning the field.
     */
    private final List<ProgramGroupBean> groups = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_group_activity_content);
        groupId = getIntent().getLongExtra(EXTRA_GROUP_ID, 0);
        // ViewModelProviders.of(this) returns the same view model for this activity across
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(GroupContentViewModel.class);

        // The bar on top: the group's name, back, share and settings (a member) or join.
        actionBar = (GroupContentActionBarView) findViewById(R.id.cc_group_content_action_bar);
        actionBar.setGroupId(groupId);
        actionBar.setActionListener(new GroupContentActionBarView.GroupContentActionListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        actionBar.refreshGroupInfo();
        // The action buttons are chosen from the member status held in the group session for this
        // id.
        actionBar.updateActionButtons(ProxyFactory.getInstance().getGroupSession().getStatus(groupId));

        // The group's study board above the programmes.
        boardView = (GroupContentBoardView) findViewById(R.id.cc_group_content_board);
        boardView.setGroupId(groupId);
        viewModel.getBoardLiveData().observe(this, new Observer<GroupContentBoardVo>() {
            @Override
            public void onChanged(GroupContentBoardVo board) {
                // A null board clears the board view by passing null items.
                boardView.setBoardItems(board == null ? null : board.getBoardList());
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.cc_group_content_recycler_view);
        recyclerView.setLayoutManager(new GroupContentLinearLayoutManager(this));
        // The adapter keeps this reference to groups, which is why every update below mutates the
        // list rather than replacing it.
        adapter = new GroupContentAdapter(this, groups);
        adapter.setGroupId(groupId);
        adapter.setListener(new GroupContentAdapter.OnVisibleUnitsListener() {
            @Override
            public void onVisibleUnitsChanged(List<ContentUnitListVo> unitListVos) {
                // The units the adapter reports as visible are forwarded so the view model can
                // load their contents, which come back through the content-ids observer.
                viewModel.refreshContentUnits(unitListVos);
            }
        });
        // A new series page loads that series' chapters.
        adapter.setSeriesHorizontalListener(new IdsListener() {
            @Override
            public void onIdsChanged(long seriesId, int[] location) {
                viewModel.loadSeriesDetail(seriesId);
            }
        });
        // Dragging past the series' "all programmes" footer opens the group's programme list.
        adapter.setSeriesHorizontalItemListener(new GroupContentItemSeriesHorizontalDelegate.OnScrollLeftListener() {
            @Override
            public void onScrollLeft() {
                GroupScreenNavigator service = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
                if (service != null) {
                    service.openAllProgramList(GroupContentActivity.this, groupId);
                }
            }
        });
        adapter.setUnitNormalListener(new TitleProvider() {
            @Override
            public String getTitleById(long unitId) {
                // Unit titles are looked up in the view model on demand as the adapter binds rows.
                return viewModel.getUnitName(unitId);
            }
        });
        adapter.setCountSortListener(new DoneListener() {
            @Override
            public void onDone() {
                // The shared list is passed to the view model after a sort change, then the whole
                // list is redrawn.
                viewModel.rebuildItems(groupId, groups);
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setCourseErrorListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                // Retry from the course error row goes to loadCoursePage for this group.
                viewModel.loadCoursePage(groupId);
            }
        });
        recyclerView.setAdapter(adapter);
        // The bar folds as the page scrolls down and opens again as it scrolls back.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy is positive while scrolling down and negative while scrolling back up, which
                // drives the bar's folding.
                actionBar.onScrolled(dy);
            }
        });

        // One observer serves both the normal and the reversed list, so either one replaces all
        // rows the same way.
        Observer<ContentGroupState> listObserver = new Observer<ContentGroupState>() {
            @Override
            public void onChanged(ContentGroupState state) {
                showGroups(state);
            }
        };
        viewModel.getProgramListLiveData().observe(this, listObserver);
        viewModel.getReverseListLiveData().observe(this, listObserver);
        viewModel.getMoreListLiveData().observe(this, new Observer<ContentGroupState>() {
            @Override
            public void onChanged(ContentGroupState state) {
                // Appends a further page without clearing, keeping the rows already shown.
                groups.addAll(state.getChildren());
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.getSeriesLiveData().observe(this, new Observer<ContentSection>() {
            @Override
            public void onChanged(ContentSection section) {
                showSection(section);
            }
        });
        // Contents filled in for the shown chapters: redraw them.
        viewModel.getContentIdsLiveData().observe(this, new Observer<Set<Long>>() {
            @Override
            public void onChanged(Set<Long> ids) {
                adapter.notifyDataSetChanged();
            }
        });
        // A failed first page offers a retry, an empty one says the group has no programs.
        viewModel.getLoadStatusLiveData().observe(this, new Observer<GroupContentLoadStatus>() {
            @Override
            public void onChanged(GroupContentLoadStatus status) {
                // Only error and empty statuses change the rows. Each puts a single row carrying
                // groupId (as programId or seriesId), and other statuses are ignored.
                if (status == GroupContentLoadStatus.GROUP_CONTENT_LOAD_STATUS_ERROR) {
                    ProgramIdGroup retry = new ProgramIdGroup();
                    retry.setProgramId(groupId);
                    showRow(retry);
                } else if (status == GroupContentLoadStatus.GROUP_CONTENT_LOAD_STATUS_EMPTY) {
                    ProgramViewGroup empty = new ProgramViewGroup();
                    empty.setSeriesId(groupId);
                    showRow(empty);
                }
            }
        });
        // Placeholder row shown until the first page's observers replace it.
        showRow(new EmptyProgramGroup());
        viewModel.loadCourseFirstPage(groupId);
    }

    @Override
    protected void onDestroy() {
        // Board and action bar are released before super.onDestroy.
        boardView.dispose();
        actionBar.release();
        super.onDestroy();
    }

    private void showRow(ProgramGroupBean row) {
        // Replaces every row with the one given.
        groups.clear();
        groups.add(row);
        adapter.notifyDataSetChanged();
    }

    private void showGroups(ContentGroupState state) {
        groups.clear();
        groups.addAll(state.getChildren());
        adapter.notifyDataSetChanged();
        // The series pages (scroll mode) start on the first series: load its chapters.
        ProgramListGroup series = null;
        boolean indexed = false;
        // Keeps the first ProgramListGroup but scans the whole list for any index row. For
        // example, [List A, List B, Index] loads A's chapters, while [List A] alone loads nothing.
        for (ProgramGroupBean group : groups) {
            if (group instanceof ProgramListGroup) {
                if (series == null) {
                    series = (ProgramListGroup) group;
                }
            } else if (group instanceof ProgramIndexGroup) {
                indexed = true;
            }
        }
        if (series != null && indexed) {
            viewModel.loadSeriesDetail(series.getSeriesId());
        }
    }

    /** The chapters of the series shown take the rows after the series index row. */
    private void showSection(ContentSection section) {
        // A section without items leaves the rows unchanged.
        if (section.getItems() == null) {
            return;
        }
        int index = -1;
        // No break, so the last index row wins if there are several.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i) instanceof ProgramIndexGroup) {
                index = i;
            }
        }
        // Without an index row the section is dropped.
        if (index < 0) {
            return;
        }
        // Clearing the subList removes those rows from groups itself. With 5 rows and the index at
        // 2, rows 3 and 4 go and the section's items follow row 2.
        groups.subList(index + 1, groups.size()).clear();
        groups.addAll(section.getItems());
        adapter.notifyDataSetChanged();
    }
}
