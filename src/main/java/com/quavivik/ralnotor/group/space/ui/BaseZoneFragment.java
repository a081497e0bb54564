/*
 * Drives a group's zone topic list: it holds the loaded ZoneTopicItemVO items, reacts to row
 * clicks, builds a per-item action menu from the user's group identity and authorship, and runs
 * the network actions behind each entry (share, report, remove, cancel publish, undo assignment,
 * stick and unstick). Pages come from loadTopics and are handed to the parent recycler fragment
 * through onDataLoaded, while row callbacks arrive through TopicClickListener with the list
 * position stored in the clicked view's tag. The subclass value from setupRecyclerView() selects
 * the mode: 1 edits this list directly, and other values broadcast ZoneNotifyVO messages through
 * ZoneUiNotifier. zoneNotifyListener is handed to ZoneUiNotifier in onCreate and onDestroy, and it
 * receives reload and title-update messages. Audio playback or recording is ended when the
 * fragment is hidden or stops behind another activity.
 */
package com.quavivik.ralnotor.group.space.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.UserInfo;
import com.quavivik.ralnotor.api.promote.model.PromoteContentType;
import com.quavivik.ralnotor.api.promote.model.PromoteInfoVo;
import com.quavivik.ralnotor.api.promote.model.PromoteShareInfoVo;
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager;
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineType;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentBackResult;
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentOption;
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputData;
import com.quavivik.ralnotor.bridge.router.model.RichTextOutputServerExtendData;
import com.quavivik.ralnotor.comment.remote.model.BooleanResult;
import com.quavivik.ralnotor.core.base.AbsRecyclerViewFragment;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.remote.model.ArticleEditResult;
import com.quavivik.ralnotor.group.space.remote.model.ZoneTopicResult;
import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleEditVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneTopicItemVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneTopicVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.http.model.BooleanResponseData;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefAudioItemVO;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefImageItemVO;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.quavivik.ralnotor.widget.InterceptSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

import app.proto.GroupServiceImpl;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.RichTextDataCache;
import app.proto.ShareDialog;
import app.proto.ShareParams;
import app.proto.ConcurrentPublisher;
import io.reactivex.functions.Consumer;
import app.proto.SchedulerProvider;
import kotlin.Unit;
import org.jetbrains.annotations.NotNull;
import app.proto.Startable;
import app.proto.DialogHelper;
import app.proto.AlertDialog2;
import app.proto.JsonUtils3;
import app.proto.ForegroundChecker;
import app.proto.AppConfig2;
import app.proto.Logger4;
import app.proto.ZoneTopicAdapter2;
import app.proto.ZoneUiNotifier;
import app.proto.ArticleApi;
import app.proto.AssignmentApi;
import app.proto.ActivityDisposableKt;
import app.proto.DialogPresenter;
import app.proto.PromoteApi;
import app.proto.ServiceLocator2;
import app.proto.UserManager;
import app.proto.BiEventBuilder;
import app.proto.ResultCallback9;
import app.proto.NoticeNavigator;
import app.proto.BoxNavigator;
import app.proto.ContentReporter;
import app.proto.IntentExtras;
import app.proto.ReportDialogHelper;
import app.proto.ApiFactory;
import app.proto.ApiConfigHolder;
import app.proto.RemoteResultTransformsKt;
import app.proto.AbstractErrorHandler;
import app.proto.ToastUtils;

/**
 * Abstract zone list screen; subclasses supply the mode through setupRecyclerView() and must
 * assign refreshLayout before the adapter and load callbacks use it.
 */
public abstract class BaseZoneFragment extends AbsRecyclerViewFragment<ZoneTopicItemVO> implements ZoneTopicAdapter2
        .TopicClickListener
{
    private static final String TAG = "BaseZoneFragment";

    /**
     * Starting value of pageIndex; loadTopics sends pageIndex unchanged, and nothing in this class
     * advances it.
     */
    private static final int INITIAL_PAGE = 2 ;
    private static final int STATE_NORMAL = 1;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;

    /**
     * Never assigned in this class, yet onAdapterReady and every load-state callback dereference
     * it, so a subclass must set it first.
     */
    protected InterceptSwipeRefreshLayout refreshLayout;

    /**
     * Backing list returned by getDataList. Positions stored in view tags index into it, so every
     * removal must be followed by adapter notifications or the tags go stale.
     */
    protected List< ZoneTopicItemVO > items = new ArrayList< ZoneTopicItemVO >();
    protected long groupId;
    /**
     * Page size sent with every getThreadList request.
     */
    protected int pageSize = 10;
    protected int pageIndex = INITIAL_PAGE;

    /**
     * Created lazily on the first report and then reused; its listener is replaced on each report
     * so it captures the latest position and groupId.
     */
    private ReportDialogHelper actionDialog;
    /**
     * Kept so that showTip can dismiss a tip dialog that is still showing before it opens a new
     * one.
     */
    private Dialog tipDialog;
    /**
     * Kept so that showConfirmDialog can replace a visible confirmation; it is set to null again
     * once either button is pressed.
     */
    private Dialog confirmDialog;
    /**
     * Set only when a promote-power fetch reports power, and never cleared here, so it carries
     * over to later shares when a newer fetch lacks power or fails.
     */
    private PromoteInfoVo promoteInfo;
    /**
     * Created when the fragment is constructed with the default factory settings and used for both
     * promote requests.
     */
    private PromoteApi promoteService = ApiFactory.createServiceWithDefaults(PromoteApi.class);

    /**
     * Built on first use in sendTopicRating with its own base URL; it stays null until then.
     */
    private AssignmentApi ratingService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the listener so that reload and edit notifications reach this fragment for its
        // whole lifetime.
        ZoneUiNotifier.getInstance().subscribeType8(zoneNotifyListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the call in onCreate and passes the same listener instance back to the
        // notifier.
        ZoneUiNotifier.getInstance().subscribeDefaultType8(zoneNotifyListener);
    }

    @Override
    public void onAdapterReady() {
        // A pull-to-refresh gesture triggers the parent's reloadData, which starts loading again
        // from the first page.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
    }

    @Override
    public List<ZoneTopicItemVO> getDataList() {
        return items;
    }

    @Override
    public void onLoadFinished() {
        // Once loading has finished, the spinner stops and the swipe gesture is switched off.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
    }

    @Override
    public void onLoadComplete() {
        // Unlike onLoadFinished, this re-enables the swipe gesture after the spinner stops.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
    }

    @Override
    public void onLoadMoreStateChanged(boolean hasNextPage) {
        // The swipe gesture is allowed only while the server reports another page.
        refreshLayout.setEnabled(hasNextPage);
    }

    @Override
    public void onContentClick(View view) {
        // The adapter must tag the row view with its list position as an Integer; the unboxing
        // cast fails on any other tag.
        int source = (int) view.getTag();

        // The null check covers only a null entry; the position must already be within range of
        // items.
        ZoneTopicItemVO zoneTopicItemVO = items.get(source);
        if (zoneTopicItemVO == null) {
            Logger4.d(TAG, "zoneTopicItemVO is null");
            return;
        }

        NoticeNavigator zoneNavigator = (NoticeNavigator) ServiceLocator2.getInstance().getService(NoticeNavigator.class);
        if (zoneNavigator == null) {
            Logger4.d(TAG, "zoneRouterImpl is null");
            return;
        }
        // The source label is set before any navigation call so that the opened screen can record
        // where it came from.
        zoneNavigator.setNoticeSource("space");

        // Dispatch by item type: 2 calls openNoticeUrl, 3 calls hideNoticeUrl, and any other type
        // (such as 1) calls removeNoticeByUrl, each with the topic id as a string.
        if (zoneTopicItemVO.getType() == 2) {
            zoneNavigator.openNoticeUrl(getActivity(), String.valueOf(zoneTopicItemVO.getId()));
        } else if (zoneTopicItemVO.getType() == 3) {
            zoneNavigator.hideNoticeUrl(getActivity(), String.valueOf(zoneTopicItemVO.getId()));
        } else {
            zoneNavigator.removeNoticeByUrl(getActivity(), String.valueOf(zoneTopicItemVO.getId()));
        }

        // Analytics event with the group, the thread, its list position as serial_no, and a page
        // value that tells stuck entries from ordinary ones.
        BiEventBuilder.getInstance()
                .begin(getActivity(), "group_zone_threadlists")
                .addParam("groupid", groupId)
                .addParam("threadid", zoneTopicItemVO.getId())
                .addParam("serial_no", source)
                .addParam("page", zoneTopicItemVO.isInBoard()?"sticky_threads":"group_zone")
                .commit();

    }

    @Override
    public void onMoreClick(View view) {
        // The tag holds the list position under the same convention as onContentClick;
        // showItemMenu works out which entries to offer.
        int source = (int) view.getTag();
        showItemMenu(source, groupId);
    }

    @Override
    public void onAvatarClick(View view) {
        // For school products, taps on an avatar do nothing.
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            return;
        }
        int source;
        // An avatar ImageView stores its position under a dedicated tag key, while other views use
        // the default tag.
        if (view instanceof ImageView) {
            source = (int) view.getTag(R.id.cc_group_space_zone_head_image_tag);
        } else {
            source = (int) view.getTag();
        }
        long uid = items.get(source).getCreatedUserId();
        BoxNavigator boxNavigator = (BoxNavigator) ServiceLocator2.getInstance().getService(BoxNavigator.class);
        if (boxNavigator != null) {
            // Opens the topic creator's homepage, passing the source code 13 as given, and does
            // nothing when no BoxNavigator is registered.
            boxNavigator.openHomepage(getActivity(), uid, 13);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handles only successful results for the editor request code; data is then read without a
        // null check, so a successful result must carry an Intent.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentExtras.Companion.getResultCodeSecond()) {

            // The list is reloaded before the extras are examined, so it refreshes even when the
            // result payload is missing.
            reloadData();

            String articleId = data.getStringExtra(IntentExtras.Companion.getUniqueIdKey());

            RichTextEditorIntentBackResult result = (RichTextEditorIntentBackResult) data.getSerializableExtra(IntentExtras.Companion.getResultDataKey());

            if (result == null) {
                return;
            }

            // In mode 2, a type 7 message is also broadcast so that other zone views learn about
            // the new content.
            if (setupRecyclerView() == 2) {
                ZoneNotifyVO zoneNotifyVO = new ZoneNotifyVO();
                zoneNotifyVO.setType(7);
                ZoneUiNotifier.getInstance().sendType7(zoneNotifyVO);
            }

            // The editor caches its output under the article id, and only server extend data
            // carries the id of the newly created item.
            RichTextOutputData richTextOutputData = RichTextDataCache.Companion.getOutput(articleId);
            if (richTextOutputData != null && richTextOutputData.getExtendData() != null && richTextOutputData.getExtendData() instanceof RichTextOutputServerExtendData) {

                NoticeNavigator zoneNavigator = (NoticeNavigator) ServiceLocator2.getInstance().getService(NoticeNavigator.class);
                if (zoneNavigator != null) {

                    zoneNavigator.setNoticeSource("space");

                    // Mode 2 or a new assignment opens the created item with openNoticeUrl;
                    // otherwise a new topic goes to removeNoticeByUrl, and other categories open
                    // nothing.
                    if (setupRecyclerView() == 2 || result.component2() == RichTextEditorIntentOption.RichTextEditorIntentCategory.CREATE_ASSIGNMENT) {

                        zoneNavigator.openNoticeUrl(getActivity(), String.valueOf(((RichTextOutputServerExtendData) richTextOutputData.getExtendData()).getServerResultId()));

                    } else {
                        if (result.component2() == RichTextEditorIntentOption.RichTextEditorIntentCategory.CREATE_TOPIC) {
                            zoneNavigator.removeNoticeByUrl(getActivity(), String.valueOf(((RichTextOutputServerExtendData) richTextOutputData.getExtendData()).getServerResultId()));
                        }
                    }
                }
            }

            // Drops the cached editor output once it has been used; the early return for a null
            // result skips this step.
            RichTextDataCache.Companion.removeData(articleId);
        }
    }

    protected void notifyTopicRemoved(long topicId) {
        // In mode 1 this fragment owns the list and edits it in place; in other modes a type 2
        // message carrying the topic id goes to whichever view owns the list.
        if (setupRecyclerView() == 1) {
            removeTopicById(topicId);
        } else {
            ZoneNotifyVO msg = new ZoneNotifyVO();
            msg.setTopicId(topicId);
            msg.setType(2);
            ZoneUiNotifier.getInstance().sendType2(msg);
        }
    }

    protected void removeTopicById(long topicId) {
        // A topic that is not in the list gives -1 and fails the range check, so nothing changes.
        int pos = indexOfTopic(topicId);
        if (pos >= 0 && pos < items.size()) {
            // When the last remaining topic goes, the offset is reset and onDataLoaded(null,
            // false, 0) runs to show the empty state instead of removing one row.
            if (items.size() == 1) {
                setOffset(0L);
                onDataLoaded(null, false, 0L);
                return;
            } else {
                // The first item carries the total topic count, so it is lowered by one and
                // redrawn before the row is removed.
                items.get(0).setTopicCount(items.get(0).getTopicCount() - 1);
                notifyItemChanged(0);
            }

            items.remove(pos);
            notifyItemRemoved(pos);
            // The rows after the removed one are rebound so that their position tags match their
            // new indexes; for example, with 5 items and pos 2, rows 2 and 3 are rebound.
            notifyItemRangeChanged(pos, items.size() - pos);
        }
    }

    protected void updateTopicTitle(long topicId, String title, String simpleContent) {
        int pos = indexOfTopic(topicId);
        if (pos >= 0 && pos < items.size()) {
            // The brief is cleared, so after the edit the item holds only the new title and simple
            // content.
            items.get(pos).setBriefTopicVO(null);
            items.get(pos).setTitle(title);
            items.get(pos).setSimpleContent(simpleContent);
            notifyItemChanged(pos);
        }
    }

    /**
     * Linear search that returns the index of the first non-null item with a matching id, or -1 if
     * there is none.
     */
    private int indexOfTopic(long topicId) {
        final int size = items.size();
        for (int i = 0; i < size; i++) {
            ZoneTopicItemVO item = items.get(i);
            if (item != null && item.getId() == topicId) {
                return i;
            }
        }
        return -1;
    }

    // 255 when no identity is known for the current user
    private int getUserIdentity(long groupId) {

        // Identity is read from the group service's self info for this group; a missing self info
        // or user yields the 255 default.
        GroupSelfInfo groupSelfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(groupId);
        UserInfo userInfo = null;
        if (groupSelfInfo != null) {
            userInfo = groupSelfInfo.getUser();
        }
        return userInfo != null ? (int) userInfo.getIdentity() : 255;
    }

    protected boolean canManageTopic(long groupId) {
        return checkPermission(groupId, true);
    }

    /**
     * Identities 1 and 2 always pass, and includeDress also admits 4. For example, identity 4 can
     * manage topics but fails checkPermission(groupId, false), so it is never offered sticking;
     * identity 255 fails both.
     */
    protected boolean checkPermission(long groupId, boolean includeDress) {
        boolean canDel = false;
        int identity = getUserIdentity(groupId);
        if (identity == 1 || identity == 2) {
            canDel = true;
        }

        if (includeDress) {
            canDel = canDel || identity == 4;
        }

        return canDel;
    }

    /**
     * Builds the menu from four cases: manager and author, manager only, author only, or neither.
     * For example, an identity-1 author of an unstuck type-1 item gets top, share, edit, delete,
     * remove and cancel.
     */
    protected void showItemMenu(final int position, final long groupId) {
        if (items.get(position) == null) {
            Logger4.e(TAG, "mItems.get(source) == null");
            return;
        }

        final List<String> menuItems = new ArrayList<>();
        final String reportText = getString(R.string.cc_group_space_report);
        final String shareText = getString(R.string.cc_group_space_share);
        final String removeText = getString(R.string.cc_group_space_remove);
        final String topText = getString(R.string.cc_group_space_top);
        final String cancelTopText = getString(R.string.cc_group_space_cancel_top);
        // The label is the delete text for type-1 items and the cancel-publish text for every
        // other type.
        final String deleteText = getString(items.get(position).getType() == 1 ? R.string.cc_group_space_delete : R.string
                .cc_group_space_cancel_publish);
        final String editText = getString(R.string.cc_group_space_edit);

        // The current uid is compared as an int with the creator id to decide authorship.
        final int uid = UserManager.getInstance().getCurrentUid();
        if (canManageTopic(groupId) && uid == items.get(position).getCreatedUserId()) {
            if (checkPermission(groupId, false)) {
                menuItems.add(items.get(position).isInBoard() ? cancelTopText : topText);
            }
            menuItems.add(shareText);
            // Type-3 items never offer edit, and editItem has no branch for that type either.
            if (items.get(position).getType() != 3) {
                menuItems.add(editText);
            }
            menuItems.add(deleteText);

            if (items.get(position).getType() == 1) {
                menuItems.add(removeText);
            }
        } else if (canManageTopic(groupId)) {
            if (checkPermission(groupId, false)) {
                menuItems.add(items.get(position).isInBoard() ? cancelTopText : topText);
            }
            menuItems.add(shareText);
            // The report entry is offered only for types other than 3 and only outside school
            // products.
            if (items.get(position).getType() != 3 && !ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                menuItems.add(reportText);
            }
            if (items.get(position).getType() == 1) {
                menuItems.add(removeText);
            }
        } else if (uid == items.get(position).getCreatedUserId()) {
            menuItems.add(shareText);
            if (items.get(position).getType() != 3) {
                menuItems.add(editText);
            }
            menuItems.add(deleteText);

            if (items.get(position).getType() == 1) {
                menuItems.add(removeText);
            }
        } else {
            menuItems.add(shareText);
            if (items.get(position).getType() != 3 && !ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                menuItems.add(reportText);
            }
        }
        // Cancel is always the last entry; when it is tapped, no branch in the click handler
        // matches, so the handler does nothing.
        menuItems.add(getString(R.string.cc_group_space_cancel));

        // The click handler maps the chosen index back to its label and compares strings, so the
        // labels must differ; if two resources resolve to the same text, the earliest matching
        // branch wins.
        final BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(getActivity())
                .setItems(menuItems.toArray(new String[menuItems.size()]))
                .setLineHeight(8)
                .setLineColor(getResources().getColor(R.color.cc_core_dialog_fengexin_color))
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        String item = menuItems.get(which);
                        if (item.equals(reportText)) {
                            reportTopic(position, groupId);
                        } else if (item.equals(shareText)) {
                            promoteItem(position);
                        } else if (item.equals(removeText)) {
                            final String title = getString(R.string.cc_group_space_topic_remove_title);
                            final String removeText = getString(R.string.cc_group_space_remove);
                            final String tip = getString(R.string.cc_group_space_assignment_sub_remove_tips);
                            // Remove asks for confirmation with action 1, and the extra warning
                            // text appears only for type-2 items.
                            showConfirmDialog(title, null, removeText, 1, position, groupId, items.get(position).getType() != 2 ? "" : tip);
                        } else if (item.equals(topText)) {
                            stickTopic(position, groupId);
                        } else if (item.equals(cancelTopText)) {
                            unstickTopic(position, groupId);
                        } else if (item.equals(deleteText)) {
                            // Type-1 items ask for confirmation with action 2 before deletion;
                            // other types undo the post at once without any dialog.
                            if (items.get(position).getType() == 1) {
                                final String title = getString(R.string.cc_group_space_topic_delete_title);
                                final String deleteText = getString(R.string.cc_group_space_delete);
                                showConfirmDialog(title, null, deleteText, 2, position, groupId, "");
                            } else {
                                sendTopicRating(position, groupId);
                            }
                        } else if (item.equals(editText)) {
                            editItem(position);
                        }
                    }
                });
        builder.build().show();
    }

    /**
     * Type 1 opens the notice edit dialog directly, type 2 asks for confirmation first, and other
     * types do nothing.
     */
    private void editItem(int position) {
        final ZoneTopicItemVO item = items.get(position);
        if (item == null) {
            return;
        }

        final NoticeNavigator zoneNavigator = (NoticeNavigator) ServiceLocator2.getInstance().getService(NoticeNavigator.class);
        if (zoneNavigator == null) {
            return;
        }

        if (item.getType() == 1) {
            zoneNavigator.showNoticeFragmentDialog(getActivity(), item.getId(), "1", BaseZoneFragment.this);
        } else if (item.getType() == 2) {
            AlertDialog2.AlertBuilder builder = new AlertDialog2.AlertBuilder();
            Dialog dialog = builder
                    .setTitle(getString(R.string.cc_group_space_edit_assignment))
                    .setMessage(getString(R.string.cc_group_space_edit_assignment_dialog_msg))
                    .setSureText(getString(R.string.cc_comment_sure_text))
                    .setCancelText(getString(R.string.cc_group_space_cancel_publish_alter_cancel))
                    .setListener(new AlertDialog2.AlertListener() {
                        @Override
                        public void onSureClick(DialogInterface dialog) {
                            // The fragment may have lost its view or activity while the dialog was
                            // open, so the navigation runs only if both are still there.
                            if (!BaseZoneFragment.this.isViewDestroyed() && getActivity() != null) {
                                dialog.dismiss();
                                zoneNavigator.hideNoticeFromFragment(getActivity(), item.getId(), "1", BaseZoneFragment.this, groupId);
                            }
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    })
                    .create(getActivity());
            dialog.show();
        }
    }

    /**
     * Reporting requires a login token; without one, login is started and the report is dropped
     * rather than resumed.
     */
    private void reportTopic(final int position, final long groupId) {
        if (!UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(getActivity(), false, null);
            return;
        }

        if (actionDialog == null) {
            actionDialog = new ReportDialogHelper(getActivity());
        }
        actionDialog.setOnReportTypeListener(new ReportDialogHelper.OnReportTypeListener() {

            @Override
            public void onReportTypeSelected(int reportType) {
                // The position is checked again when a type is chosen, because the list may have
                // shrunk while the dialog was open.
                if (position < 0 || position >= items.size()) {
                    Logger4.d(TAG, "position error...");
                    return;
                }

                ZoneTopicItemVO zoneTopicItemVO = items.get(position);

                // The reported content is cut to its first 1000 characters; this needs the item's
                // brief to be non-null.
                String content = zoneTopicItemVO.getBriefTopicVO().getText();
                if (!TextUtils.isEmpty(content) && content.length() > 1000) {
                    content = content.substring(0, 1000);
                }

                long reportedId = zoneTopicItemVO.getId();
                String extraInfo = "";
                long extraId = 0L;

                int reportedUserId = zoneTopicItemVO.getCreatedUserId();

                String title = zoneTopicItemVO.getTitle();

                // With no title, the content stands in as the title, cut to its first 64
                // characters; for example, 200 characters of content give a 64-character title.
                if (TextUtils.isEmpty(title)) {
                    if (!TextUtils.isEmpty(content) && content.length() > 64) {
                        title = content.substring(0, 64);
                    } else {
                        title = content;
                    }
                }

                // The content type is fixed at 1, the group id is the subject, and the topic id is
                // passed in the publisherId slot with no extra info.
                submitReport(content, 1, groupId, reportedId, extraInfo, extraId, reportType, reportedUserId, title);
            }
        });
        actionDialog.showDialog();
    }

    /**
     * Action 1 removes the topic and action 2 deletes or undoes it; a null or empty cancelText
     * falls back to the default cancel label.
     */
    private void showConfirmDialog(String title, String cancelText, String sureText, final int actionType, final int position, final long groupId, String content) {
        // Any confirmation still showing is dismissed first, so at most one is held in
        // confirmDialog.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        AlertDialog2.AlertBuilder builder = new AlertDialog2.AlertBuilder();
        confirmDialog = builder.
                setCancelText(TextUtils.isEmpty(cancelText) ? getString(R.string.cc_group_space_cancel) : cancelText)
                .setSureText(sureText)
                .setSureColor(R.color.cc_richtext_business_base_app_color)
                .setListener(new AlertDialog2.AlertListener() {
                    @Override
                    public void onSureClick(DialogInterface dialog) {
                        if (actionType == 1) {
                            removeTopicAt(position, groupId);
                        } else if (actionType == 2) {
                            // Within action 2, types 2 and 3 use sendTopicRating and every other
                            // type uses cancelTopicPublish.
                            if (items.get(position).getType() == 2 || items.get(position).getType
                                    () == 3) {
                                sendTopicRating(position, groupId);
                            } else {
                                cancelTopicPublish(position);
                            }
                        }
                        // The request has only been started at this point; the dialog closes at
                        // once and does not wait for the result.
                        dialog.dismiss();
                        confirmDialog = null;
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                        confirmDialog = null;
                    }
                })
                .setMessage(title)
                .setContent(content)
                .create(getActivity());
        confirmDialog.show();
    }

    /**
     * Single-button notice dialog with the common "known" label, used after a successful report;
     * the Startable callbacks do nothing.
     */
    private void showTip(String tip) {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        tipDialog = DialogHelper.showSimpleDialog(getActivity(),
                tip, getString(R.string.common_known), new Startable() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void stop() {

                    }
                });
    }

    private void shareTopic(PromoteShareInfoVo promoteShareInfoVo, int type, long contentId) {

        ShareParams shareModel = new ShareParams();

        // The simple content is parsed as JSON into a BriefVO, and an empty BriefVO stands in when
        // parsing yields null.
        BriefVO briefVO = JsonUtils3.fromJsonClass(promoteShareInfoVo.getSimpleContent(),
                BriefVO.class);

        if (briefVO == null) {
            briefVO = new BriefVO();
        }

        // Paperwork shares use a formatted text with the question count and the estimated time;
        // all other shares use the brief's plain text.
        String text = promoteShareInfoVo.getExtend() != null && promoteShareInfoVo.getExtend()
                .getPaperWorkExtend() != null ? getResources().getString(R.string
                .cc_group_space_test_paper_share_text, String.valueOf(promoteShareInfoVo.getExtend()
                .getPaperWorkExtend().getQuestionNum()), String.valueOf(promoteShareInfoVo
                .getExtend().getPaperWorkExtend().getEstimatedTime())) : briefVO.getText();

        // Share type mapping: content type 1 becomes 105, 2 becomes 106, 3 becomes 107, and
        // anything else stays -1.
        int typeShare = -1;
        if (1 == promoteShareInfoVo.getType()) {
            typeShare = 105;
        } else if (2 == promoteShareInfoVo.getType()) {
            typeShare = 106;
        } else if (3 == promoteShareInfoVo.getType()) {
            typeShare = 107;
        }

        shareModel.shareTitle = promoteShareInfoVo.getTitle();
        shareModel.description = text;
        // The image is the first image in the brief, or the server's default picture when the
        // brief has no images.
        shareModel.imageUrl = briefVO.getImages().size() > 0 ? ((BriefImageItemVO) briefVO.getImages().get(0)).getSrc() : promoteShareInfoVo.getDefaultPic();
        shareModel.type = typeShare;
        shareModel.link = promoteShareInfoVo.getShareUrl();
        shareModel.subtitle = promoteShareInfoVo.getRalnotorShareUrl();
        shareModel.extra = promoteShareInfoVo.getPromotePosterUrl();
        // The distribution type comes from the held promoteInfo, or 0 when no promote info has
        // been stored.
        shareModel.status = promoteInfo != null ? promoteInfo.getDistributionType() : 0;
        shareModel.target = String.valueOf(contentId);

        String url = shareModel.shareTitle + " " + shareModel.link;

        ShareDialog.ShareDialogBuilder shareDialogBuilder = new ShareDialog.ShareDialogBuilder();
        // The dialog title depends on the type: type 1 uses the article label and any other type
        // uses the assignment label.
        ShareDialog dialog = shareDialogBuilder.setActivity(getActivity())
                .setTitle(getString(type == 1 ? R.string.cc_group_space_share_article :
                        R.string.cc_group_space_share_article_assignment))
                .setShareModel(shareModel)
                .setUrl(url)
                .setCreatePoster(promoteInfo != null && promoteInfo.hasPromotePower())
                .setRewardName(promoteInfo != null ? String.valueOf(promoteInfo.getPromoteEarnPrice()) : "")
                .build();
        dialog.buildDialog();
        dialog.show();
    }

    /**
     * First step of sharing: fetch promote power, then loadPromoteShareInfo, then shareTopic; type
     * 1 asks as TOPIC and any other type as ASSIGNMENT.
     */
    protected void loadPromoteInfo(final ZoneTopicItemVO item) {
        PromoteContentType type = item.getType() == 1 ? PromoteContentType.TOPIC : PromoteContentType.ASSIGNMENT;

        // Callbacks run on the main thread, as loadPromoteShareInfo and shareTopic do UI work.
        // Failure here still moves on to fetching share info, so sharing works without promote data.
        ActivityDisposableKt.addDisposable(promoteService.fetchPromotePower("1", type.getValue(), item.getId())
                        .subscribeOn(SchedulerProvider.io())
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(new Consumer<BaseResponseSingleData<PromoteInfoVo>>() {
                                       @Override
                                       public void accept(BaseResponseSingleData<PromoteInfoVo> param) throws Exception {
                                           // Once the view has been destroyed the chain stops, and
                                           // no share dialog is opened.
                                           if (isViewDestroyed()) {
                                               return;
                                           }
                                           // promoteInfo is replaced only when the response grants
                                           // power; otherwise it keeps its earlier value.
                                           if (param.getData() != null && param.getData().hasPromotePower()) {
                                               promoteInfo = param.getData();
                                           }
                                           loadPromoteShareInfo(item);
                                       }
                                   }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(Throwable err) throws Exception {
                                           if (isViewDestroyed()) {
                                               return;
                                           }
                                           loadPromoteShareInfo(item);
                                       }
                                   }
                        ), getActivity());
    }

    /**
     * Second step of sharing: fetches the share payload and opens the share dialog with the item's
     * own type and id.
     */
    protected void loadPromoteShareInfo(final ZoneTopicItemVO item) {
        HashMap<String, Object> params = new HashMap<>();
        // The content type sent is always the ASSIGNMENT value, whatever the item's type.
        params.put("contentType", PromoteContentType.ASSIGNMENT.getValue());
        params.put("contentId", item.getId());

        ActivityDisposableKt.addDisposable(promoteService.fetchShareInfo("1", params)
                        .subscribeOn(SchedulerProvider.io())
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(new Consumer<BaseResponseSingleData<PromoteShareInfoVo>>() {
                                       @Override
                                       public void accept(BaseResponseSingleData<PromoteShareInfoVo> param) throws Exception {
                                           if (isViewDestroyed()) {
                                               return;
                                           }
                                           final PromoteShareInfoVo newsDetailShareInfoVo = param.getData();
                                           if (newsDetailShareInfoVo != null) {
                                               shareTopic(newsDetailShareInfoVo, item.getType(), item.getId());
                                           } else {
                                               // A response without data shows a share-failed
                                               // toast, while a request error reaches the empty
                                               // consumer below and shows nothing.
                                               ToastUtils.createToast(getHostContext(),
                                                       getResources().getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
                                           }
                                       }
                                   }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(Throwable err) throws Exception {
                                       }
                                   }
                        ), getActivity());
    }

    /**
     * Entry point from the share menu item; a null entry at the position is ignored.
     */
    private void promoteItem(int position) {
        final ZoneTopicItemVO item = items.get(position);
        if (item == null) {
            return;
        }

        loadPromoteInfo(item);
    }

    /**
     * Sends the report; a confirmed success opens a tip dialog, and a response without a success
     * flag shows a failure toast.
     */
    private void submitReport(String content, int contentType, long subjectId, long publisherId, String extraInfo, long extraId, int reportType, int reportedUserId, String title) {
        ContentReporter.reportContent(content, contentType, subjectId, publisherId,
                extraInfo, extraId, reportType, reportedUserId, title, new ResultCallback9<BooleanResult>() {

                    @Override
                    public void onSuccess(BooleanResult result) {
                        // Callbacks can arrive after the activity has gone, so nothing is shown
                        // once it is null or finishing.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        if (result.getData() != null && result.getData().isSuccess()) {
                            showTip(getActivity().getString(R.string.cc_core_accuse_submit_success));
                        } else {
                            ToastUtils.createToast(getActivity(),
                                    getActivity().getString(R.string.cc_core_accuse_fail), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public boolean onError(int errorCode, String msg) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return true;
                        }
                        int resId = R.string.cc_core_accuse_fail;
                        // Error code -3230016 switches the toast to the repeat-report text, and
                        // every other code shows the generic failure text.
                        if (errorCode == -3230016) {
                            resId = R.string.cc_group_space_report_repeat;
                        }

                        ToastUtils.createToast(getActivity(), getActivity().getString(resId), Toast.LENGTH_SHORT).show();
                        // Returns true after showing its own toast, unlike the other callbacks in
                        // this class, which return false.
                        return true;
                    }
                });

    }

    /**
     * Requests one page at the given offset; a response with data goes to onDataLoaded with its
     * items, next-page flag and timeline, and the timeline becomes the cursor for the next
     * request.
     */
    protected void loadTopics(final long offset, int dataType) {
        ArticleApi.getThreadList("1", groupId,
                true, pageSize, pageIndex,
                dataType, offset, new ResultCallback9<ZoneTopicResult>() {
                    @Override
                    public void onSuccess(@NotNull ZoneTopicResult result) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        ZoneTopicVO zoneTopicVO = result.getData();
                        if (zoneTopicVO != null) {
                            BaseZoneFragment.this.onDataLoaded(zoneTopicVO.getItems(), zoneTopicVO.isNextPage(), zoneTopicVO.getTimeline());
                        } else {
                            // A success without data is turned into a load error with code 10000
                            // so that the parent's error handling runs.
                            BaseZoneFragment.this.onDataLoadError(offset, 10000, "server data error");
                        }
                    }

                    @Override
                    public boolean onError(int errorCode, @Nullable String msg) {
                        // Request errors pass the same offset back to the parent, so a retry can
                        // resume from that point.
                        BaseZoneFragment.this.onDataLoadError(offset, errorCode, msg);
                        return false;
                    }
                });
    }

    /**
     * Deletes a published topic; on success, notifyTopicRemoved updates or broadcasts according to
     * the mode.
     */
    private void cancelTopicPublish(int position) {
        final ZoneTopicItemVO zoneTopicItemVO = items.get(position);
        if (zoneTopicItemVO == null) {
            return;
        }

        final long topicId = zoneTopicItemVO.getId();
        // Starts playing the item's first audio, if it has one, before the delete request is sent.
        playTopicAudio(zoneTopicItemVO);

        ArticleApi.deleteArticle("1",
                topicId, new ResultCallback9<BooleanResult>() {
                    @Override
                    public void onSuccess(@NotNull BooleanResult result) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (result.getData() != null && result.getData().isSuccess()) {
                            notifyTopicRemoved(topicId);
                        } else {
                            Logger4.d(TAG, "getData == null or isSuccess == false");
                        }
                    }

                    @Override
                    public boolean onError(int errorCode, @Nullable String msg) {
                        return false;
                    }
                });
    }

    /**
     * Removes the topic from the group through removeFromBusiness; on success the list is updated
     * or a broadcast is sent according to the mode.
     */
    private void removeTopicAt(int position, long groupId) {
        final ZoneTopicItemVO zoneTopicItemVO = items.get(position);
        if (zoneTopicItemVO == null) {
            return;
        }
        playTopicAudio(zoneTopicItemVO);
        final long topicId = zoneTopicItemVO.getId();
        ArticleApi.removeFromBusiness("1", groupId, topicId, new ResultCallback9<BooleanResult>() {
            @Override
            public void onSuccess(@NotNull BooleanResult result) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (result.getData() != null && result.getData().isSuccess()) {
                    // Only a response that reports success removes the row; any other response is
                    // only logged, and the list stays as it was.
                    notifyTopicRemoved(topicId);
                } else {
                    Logger4.d(TAG, "getData == null or isSuccess == false");
                }
            }

            @Override
            public boolean onError(int errorCode, @Nullable String msg) {
                return false;
            }
        });
    }

    /**
     * Undoes an assignment post through the rating service; on success the item is removed through
     * the same path as deletion.
     */
    protected void sendTopicRating(int position, long groupId) {
        final ZoneTopicItemVO zoneTopicItemVO = items.get(position);
        if (zoneTopicItemVO == null) {
            return;
        }

        playTopicAudio(zoneTopicItemVO);

        final long assignmentId = zoneTopicItemVO.getId();

        // The service is built once, on first use, with the base URL from the "rating_base_url"
        // config key and the shared network interceptor.
        if (ratingService == null) {
            ratingService = ApiFactory.createServiceForBaseUrl(AssignmentApi.class,
                    AppConfig2.getInstance().getConfig("rating_base_url"), ApiConfigHolder.getConfig().createNetworkInterceptor());
        }

        // Posts with id type 1 and an empty body map; filterSingle sits between the call and the
        // subscription, and the disposable is tied to the activity.
        ActivityDisposableKt.addDisposable(RemoteResultTransformsKt.filterSingle(ratingService.undoPostCall(1, assignmentId, new HashMap<String, Object>()))
                .subscribe(new Consumer<BooleanResponseData>() {
                               @Override
                               public void accept(BooleanResponseData data) throws Exception {
                                   if (isViewDestroyed()) {
                                       return;
                                   }
                                   if (data.isSuccess()) {
                                       notifyTopicRemoved(assignmentId);
                                   } else {
                                       Logger4.d(TAG, "getData == null or isSuccess == false");
                                   }
                               }
                           }, new AbstractErrorHandler(getHostContext(), "cc_group_space_web") {
                    @Override
                    public boolean handleErrorCode(int errorCode, String resultMsg) {
                        // Returns false for every error code, so no code receives special handling
                        // here.
                        return false;
                    }
                }
        ), getActivity());
    }

    /**
     * Mode chosen by the subclass: 1 means this fragment edits its own list, 2 adds editor-result
     * broadcasts and navigation, and 1 also sets the stick content type to 3.
     */
    protected abstract int setupRecyclerView();

    /**
     * Plays the first audio of the item's brief; an item without a brief or without audio plays
     * nothing.
     */
    private void playTopicAudio(ZoneTopicItemVO zoneTopicItemVO) {
        try {
            if (zoneTopicItemVO != null) {
                if (zoneTopicItemVO.getBriefTopicVO() == null || zoneTopicItemVO.getBriefTopicVO().getAudios().size() == 0) {
                    return;
                }

                AudioEngineManager.INSTANCE.play(getActivity(), ((BriefAudioItemVO) zoneTopicItemVO.getBriefTopicVO().getAudios().get(0)).getSrc());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void stickTopic(final int position, final long groupId) {
        final ZoneTopicItemVO item = items.get(position);
        if (item == null) {
            return;
        }

        // Content type: mode 1 gives 3; otherwise a type-3 item gives 6 and any other item gives
        // 4. For example, a type-1 item in mode 2 gives 4.
        int contentType = setupRecyclerView() == 1
                ? 3
                : item.getType() == 3
                ? 6
                : 4;

        ServiceLocator2.getInstance().getService(DialogPresenter.class).showPrompt(
                getActivity(), contentType, groupId, String.valueOf(item.getId()), item.getTitle(), new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean success) {
                        // Only a confirmed success marks the item as stuck and redraws the list
                        // through the adapter returned by createAdapter().
                        if (success) {
                            item.setInBoard(true);
                            createAdapter().notifyDataSetChanged();
                        }
                        return null;
                    }
                }
        );
    }

    private void unstickTopic(final int position, final long groupId) {
        final ZoneTopicItemVO item = items.get(position);
        if (item == null) {
            return;
        }

        // Uses the same content type mapping as stickTopic so that both requests describe the item
        // the same way.
        int contentType = setupRecyclerView() == 1
                ? 3
                : item.getType() == 3
                ? 6
                : 4;

        ServiceLocator2.getInstance().getService(DialogPresenter.class).showConfirm(
                getActivity(), contentType, groupId, String.valueOf(item.getId()), item.getTitle(), new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean success) {
                        // Only a confirmed success clears the stuck flag and redraws the list.
                        if (success) {
                            item.setInBoard(false);
                            createAdapter().notifyDataSetChanged();
                        }
                        return null;
                    }
                }
        );
    }

    /**
     * Field initialisers run during construction, so this listener already exists before onCreate
     * hands it to the notifier.
     */
    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> zoneNotifyListener
            = new ConcurrentPublisher.MessageObserver<ZoneNotifyVO>() {
        @Override
        public void onMessage(ZoneNotifyVO redPoint) {
            handleNotify(redPoint);
        }

        public void handleNotify(ZoneNotifyVO zoneNotifyVO) {
            if (zoneNotifyVO == null) {
                return;
            }

            // makeType 1000 reloads the whole list; 1001 with an ArticleEditResult payload updates
            // one row, and any other value is ignored.
            if (zoneNotifyVO.getMakeType() == 1000) {
                reloadData();
            } else if (zoneNotifyVO.getMakeType() == 1001) {
                Object object = zoneNotifyVO.getObject();
                if (object != null && object instanceof ArticleEditResult) {
                    ArticleEditVO articleEditVO = ((ArticleEditResult) object).getData();
                    // A result without data leaves the list untouched, and updateTopicTitle itself
                    // ignores an id that is not in the list.
                    if (articleEditVO != null) {
                        updateTopicTitle(articleEditVO.getId(), articleEditVO.getTitle(), articleEditVO.getSimpleContent());
                    }
                }
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment stops being visible, whichever engine mode is active is ended:
        // playback for PLAYER, and recording for any other type.
        if (!isVisibleToUser && getActivity() != null) {
            if (AudioEngineManager.INSTANCE.getEngineType() == AudioEngineType.PLAYER) {
                AudioEngineManager.INSTANCE.finishPlay(getActivity(), "foreground setUserVisibleHint: "+this);
            } else {
                AudioEngineManager.INSTANCE.finishRecord(getActivity(), "foreground setUserVisibleHint: "+this);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is stopped only when this activity is no longer on top; getActivity() must be
        // non-null here.
        if (!ForegroundChecker.getInstance(getActivity()).isTopActivity(getActivity().getClass().getName())) {
            AudioEngineManager.INSTANCE.finishPlay(getActivity(), "onStop"+this);
        }
    }
}
