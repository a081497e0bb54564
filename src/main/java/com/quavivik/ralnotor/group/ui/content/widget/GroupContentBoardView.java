/*
 * Shows a course blackboard as a marquee of rows inside a ViewFlipper, three rows per page.
 * setBoardItems builds the pages: more than three items give two auto-flipping pages, up to three
 * give one static page, and an empty list gives two hint rows to users whose group identity allows
 * managing the board. Row taps dispatch by content type to navigation, file and image services
 * looked up through ServiceLocator2, and five of the six types also log a BI event. Managers get a
 * per-row menu to remove an entry; the menu pauses flipping and resumeFlipping restarts it with a
 * one-off entry animation. File lookups are Rx subscriptions held until dispose() is called.
 */
package com.quavivik.ralnotor.group.ui.content.widget;

import app.proto.ServiceLocator2;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.UserInfo;
import com.quavivik.ralnotor.business.group.object.GroupContentBoardVo.BoardItem;
import com.quavivik.ralnotor.common.rxjava.exception.RxException;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.widget.BottomSelectItemDialog;
import com.tencent.smtt.sdk.TbsReaderView;

import java.util.ArrayList;
import java.util.List;

import app.proto.BiEventBuilder;
import kotlin.Unit;
import app.proto.CollectionUtils;
import app.proto.ChatService;
import app.proto.FastClickChecker;
import app.proto.DialogPresenter;
import io.reactivex.disposables.CompositeDisposable;
import app.proto.DocumentOpener;
import app.proto.AbstractErrorHandler;
import app.proto.FileFetcher;
import app.proto.FileTypeChecker;
import app.proto.FileVo;
import app.proto.GroupServiceImpl;
import app.proto.ImagePreviewService;
import app.proto.NoticeNavigator;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import app.proto.ToastUtils;
import app.proto.UserManager;

import kotlin.jvm.functions.Function1;

/**
 * 系列课程黑板报view
 */
public class GroupContentBoardView extends RelativeLayout {

    /**
     * Rows per flipper page; a list longer than this turns on flipping.
     */
    private static final int PAGE_SIZE = 3;
    /**
     * Rows across both pages; at most two pages are built, so only the first six entries of a long
     * list appear.
     */
    private static final int DOUBLE_PAGE_SIZE = 6;
    private ViewFlipper flipper;
    private View holderView;
    private ImageView tagImage;
    private Context context;
    private Animation marqueeInAnim;
    private Animation marqueeFirstInAnim;
    private Animation marqueeOutAnim;
    /**
     * Set when the user picks remove in the row menu, so the menu's dismiss listener leaves
     * flipping paused while the confirm step runs; it is reset on dismiss and whenever the board
     * is rebuilt or cleared.
     */
    private boolean itemRemoved;
    /**
     * Passed to every navigation, file and tracking call, and also used as the lookup key in
     * canManageBoard; set it before setBoardItems so rows get the right menu state.
     */
    private long groupId;

    /**
     * Holds only the real entries, because placeholders are added after the copy; its size decides
     * whether flipping may resume.
     */
    private List<BoardItem> boardItems = new ArrayList<>();
    /**
     * True while the one-off entry animation from resumeFlipping is in use; the listener on that
     * animation swaps the normal marquee animations back once it ends.
     */
    private boolean firstAnimPending = true;
    /**
     * Holds file-detail subscriptions so dispose() can cancel them; after dispose(), RxJava
     * disposes any newly added subscription at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    public GroupContentBoardView(Context context) {
        this(context, null);
    }

    public GroupContentBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupContentBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Attaches the layout to this view, then caches the tag, holder and flipper views that
        // setBoardItems and clearBoard show and hide.
        View root = LayoutInflater.from(context).inflate(R.layout.cc_group_header_group_board, this, true);
        tagImage = root.findViewById(R.id.cc_group_black_board_tag);
        holderView = root.findViewById(R.id.cc_group_black_board_holder);
        flipper = root.findViewById(R.id.cc_group_black_board_flipper);
        marqueeOutAnim = AnimationUtils.loadAnimation(context, R.anim.cc_group_anim_marquee_out);
        marqueeInAnim = AnimationUtils.loadAnimation(context, R.anim.cc_group_anim_marquee_in);
        flipper.setInAnimation(marqueeInAnim);
        flipper.setOutAnimation(marqueeOutAnim);
        // The first page appears without animation; only later flips use the marquee in and out
        // animations.
        flipper.setAnimateFirstView(false);
        marqueeFirstInAnim = AnimationUtils.loadAnimation(context, R.anim.cc_group_anim_marquee_first_in);
        // Only attached to the first-in animation, so the swap back happens after the first flip
        // that follows resumeFlipping.
        marqueeFirstInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (firstAnimPending) {
                    flipper.setInAnimation(marqueeInAnim);
                    flipper.setOutAnimation(marqueeOutAnim);
                    firstAnimPending = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Empties and hides the board; unlike setBoardItems, it shows no hint rows even for managers,
     * and groupId is kept.
     */
    public void clearBoard() {
        flipper.stopFlipping();
        flipper.removeAllViews();
        boardItems.clear();
        tagImage.setVisibility(GONE);
        flipper.setVisibility(GONE);
        holderView.setVisibility(GONE);
        itemRemoved = false;
    }

    /**
     * Rebuilds the pages from scratch: flipping stops and old pages and state are dropped before
     * anything is added, so repeated calls never stack pages.
     */
    public void setBoardItems(@Nullable List<BoardItem> items) {
        flipper.stopFlipping();
        flipper.removeAllViews();
        boardItems.clear();
        itemRemoved = false;
        if (!CollectionUtils.isEmpty(items)) {
            // boardItems is filled before any padding, so it keeps the caller's real count.
            boardItems.addAll(items);
            if (items.size() > PAGE_SIZE) {
                // Pads a partial second page with blank rows of id -1 and an empty name. The loop
                // runs DOUBLE_PAGE_SIZE - size + 1 times, so 4 items get 3 blanks (7 in total) and
                // 5 items get 2 (7 in total), which lets both sublists below be taken. The blanks
                // are added to the caller's own list.
                if (items.size() % PAGE_SIZE != 0) {
                    for (int i = 0; i <= DOUBLE_PAGE_SIZE - items.size(); i++) {
                        BoardItem holder = new BoardItem();
                        holder.setContentId(-1);
                        holder.setContentName("");
                        items.add(holder);
                    }
                }
                // Page one is rows 0-2 and page two is rows 3-5; entries past index 5 are not
                // shown.
                flipper.addView(createPageView(groupId, items.subList(0, PAGE_SIZE)));
                flipper.addView(createPageView(groupId, items.subList(PAGE_SIZE, DOUBLE_PAGE_SIZE)));
                // Auto-start together with startFlipping runs the marquee now; the single-page
                // branch below leaves it stopped.
                flipper.setAutoStart(true);
                flipper.setAnimateFirstView(false);
                flipper.startFlipping();
            } else {
                flipper.addView(createPageView(groupId, items));
                flipper.setAutoStart(false);
            }
        } else if (canManageBoard(groupId)) {
            BoardItem item = new BoardItem();
            item.setContentName(getResources().getString(R.string.cc_group_content_board_simple_1));
            item.setContentId(-1);
            BoardItem itemHolder = new BoardItem();
            itemHolder.setContentName(getResources().getString(R.string.cc_group_content_board_simple_2));
            itemHolder.setContentId(-1);
            // Reassigning items lets the visibility checks below see the hint rows and show the
            // board.
            items = new ArrayList<>();
            items.add(item);
            items.add(itemHolder);
            flipper.addView(createPageView(groupId, items));
            flipper.setAutoStart(false);
        }

        // On the non-empty path, items is the caller's list; for a non-manager with no items, all
        // three views hide.
        tagImage.setVisibility(CollectionUtils.isEmpty(items) ? GONE : VISIBLE);
        flipper.setVisibility(CollectionUtils.isEmpty(items) ? GONE : VISIBLE);
        holderView.setVisibility(CollectionUtils.isEmpty(items) ? GONE : VISIBLE);
    }

    /**
     * Builds one vertical page with one row per item. A row's tap goes to onBoardItemClick. Its
     * text and background are set selected for negative ids (placeholders and hints), and the menu
     * icon shows only for positive ids when canManageBoard holds. An id of 0 gets neither the
     * selected state nor the menu.
     */
    private View createPageView(long groupId, List<BoardItem> groupBlackBoardItems) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (final BoardItem item : groupBlackBoardItems) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.cc_group_item_black_board, layout, false);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBoardItemClick(item);
                }
            });
            TextView textView = itemView.findViewById(R.id.cc_group_black_board_item_name);
            textView.setText(getItemDisplayName(item));
            textView.setSelected(item.getContentId() < 0);
            ImageView bg = itemView.findViewById(R.id.cc_group_black_board_item_bg);
            bg.setSelected(item.getContentId() < 0);
            ImageView more = itemView.findViewById(R.id.cc_group_black_board_more);
            if (item.getContentId() > 0 && canManageBoard(groupId)) {
                more.setVisibility(VISIBLE);
                more.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRemoveDialog(item);
                    }
                });
            } else {
                more.setVisibility(GONE);
                // Clearing the listener as well as hiding the icon keeps the menu inert for
                // entries that can't be removed.
                more.setOnClickListener(null);
            }
            layout.addView(itemView);
        }
        return layout;
    }

    /**
     * Offers remove or cancel for a real entry (id > 0); FastClickChecker drops repeated fast
     * taps.
     */
    private void showRemoveDialog(final BoardItem item) {
        if (FastClickChecker.isFastClick()) return;
        if (item != null && item.getContentId() > 0) {
            BottomSelectItemDialog.Builder builder = new BottomSelectItemDialog.Builder();
            String removeText = getContext().getResources().getString(R.string.cc_group_board_remove);
            String cancelText = getContext().getResources().getString(R.string.cc_pubres_action_cancel);
            final List<String> options = new ArrayList<>();
            options.add(removeText);
            options.add(cancelText);
            builder.setContext(getContext()).setItems(options).setLineHeight(1)
                    .setOnItemClickListener(new BottomSelectItemDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Matches on the option text to detect remove; cancel does nothing
                            // here and leaves resuming to the dismiss listener.
                            if (removeText.equals(options.get(position))) {
                                // Set before the confirm prompt so the dismiss listener does not
                                // restart flipping; if the confirm callback reports failure,
                                // flipping resumes from there instead.
                                itemRemoved = true;
                                DialogPresenter presenter = ServiceLocator2.getInstance().getService(DialogPresenter.class);
                                // The content type is normalised to 0-6 and the id is passed as a
                                // decimal string; the view's context must be an Activity here, or
                                // the cast throws.
                                presenter.showConfirm((Activity) context, normalizeContentType(item.getContentType()),
                                        groupId, String.valueOf(item.getContentId()), item.getContentName(), new Function1<Boolean, Unit>() {
                                            @Override
                                            public Unit invoke(Boolean success) {
                                                if (!success) {
                                                    resumeFlipping();
                                                }
                                                return null;
                                            }
                                        });
                            }
                        }
                    });
            BottomSelectItemDialog dialog = builder.build();
            // Runs after either choice; it resumes flipping only when remove was not chosen, then
            // clears the flag for the next dialog.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!itemRemoved) {
                        resumeFlipping();
                    }
                    itemRemoved = false;
                }
            });
            dialog.show();
            // Pauses the marquee while the menu is open; the dismiss listener or the confirm
            // callback restarts it.
            if (boardItems.size() > PAGE_SIZE || flipper.isFlipping()) {
                flipper.stopFlipping();
            }
        }
    }

    /**
     * Restarts flipping only when there are more than three real items and the flipper is not
     * already flipping. The first flip uses marqueeFirstInAnim; its end listener restores the
     * regular animations and clears firstAnimPending.
     */
    private void resumeFlipping() {
        if (boardItems.size() > PAGE_SIZE && !flipper.isFlipping()) {
            firstAnimPending = true;
            flipper.setInAnimation(marqueeFirstInAnim);
            flipper.startFlipping();
        }
    }

    /**
     * Dispatches a tap by content type for real entries (id > 0). Types 4 and 6 both log the
     * action assignment, type 2 logs nothing, and unknown types are ignored.
     */
    private void onBoardItemClick(final BoardItem item) {
        if (FastClickChecker.isFastClick()) return;
        if (item != null && item.getContentId() > 0) {
            switch (item.getContentType()) {
                case 1:
                    trackBlackboardAction("course");
                    openCourse(item.getContentId());
                    break;
                case 2:
                    openAnnouncement(item.getContentId());
                    break;
                case 3:
                    trackBlackboardAction("thread");
                    openThread(item.getContentId());
                    break;
                case 4:
                    trackBlackboardAction("assignment");
                    openAssignment(item.getContentId());
                    break;
                case 5:
                    trackBlackboardAction("file");
                    loadFileDetail(item);
                    break;
                case 6:
                    trackBlackboardAction("assignment");
                    openAssignmentResult(item.getContentId());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resolves a message for the result code under the cc_group key; an empty result falls back to
     * the generic file error text.
     */
    private void showError(int result, String resultMsg) {
        String errorMsg = AbstractErrorHandler.resolveErrorMessage(context, "cc_group", result, resultMsg);
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = context.getString(R.string.cc_group_file_error);
        }
        ToastUtils.showShort(context, errorMsg);
    }

    /**
     * Chooses by the entry's name, not by the fetched file: image names go to the image viewer,
     * and all others go to openFileWithViewer.
     */
    private void openFileItem(BoardItem item, FileVo file) {
        if (FileTypeChecker.isImage(item.getContentName())) {
            openImageViewer(file);
        } else {
            openFileWithViewer(item, file);
        }
    }

    /**
     * A saved document whose extension TbsReaderView supports opens from its local path, and other
     * saved files go to openFile. An unsaved file goes to openFile only when it has a URL;
     * otherwise the file's own code and message are shown.
     */
    private void openFileWithViewer(BoardItem item, FileVo file) {
        if (file.isSaved()) {
            if (FileTypeChecker.isDocument(item.getContentName())) {
                if (TbsReaderView.isSupportExt(getContext(), FileTypeChecker.getExtension(item.getContentName()))) {
                    openSupportedFile(item.getContentId(), file.getFilePath(), item.getContentName());
                } else {
                    openFile(item.getContentId(), item.getContentName());
                }
            } else {
                openFile(item.getContentId(), item.getContentName());
            }
        } else {
            if (!TextUtils.isEmpty(file.getUrl())) {
                openFile(item.getContentId(), item.getContentName());
            } else {
                showError(file.getCode(), file.getMsg());
            }
        }
    }

    /**
     * Previews a single image whose URL carries the current user id; with no URL, the file's error
     * is shown.
     */
    private void openImageViewer(FileVo file) {
        if (!TextUtils.isEmpty(file.getUrl())) {
            final String url = appendUserId(file.getUrl());
            showPhotoList(url, new ArrayList<String>() {
                {
                    add(url);
                }
            });
        } else {
            showError(file.getCode(), file.getMsg());
        }
    }

    /**
     * 获取文件信息后打开文件
     */
    private void loadFileDetail(final BoardItem item) {
        // If no FileFetcher is registered, the tap does nothing.
        FileFetcher rpcHelper = ServiceLocator2.getInstance().getService(FileFetcher.class);
        if (rpcHelper == null) {
            return;
        }
        // The content id is narrowed to int for the request. Errors other than RxException show
        // the generic file error.
        Disposable disposable = rpcHelper.fetchFile(getContext(), groupId, (int) item.getContentId())
                .subscribe(new Consumer<FileVo>() {
                    @Override
                    public void accept(FileVo file) throws Exception {
                        // On success, the fetched file goes to openFileItem together with the
                        // original entry.
                        openFileItem(item, file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (e instanceof RxException) {
                            RxException exception = (RxException) e;
                            int result = exception.getResult();
                            String resultMsg = exception.getResultMsg();
                            showError(result, resultMsg);
                        } else {
                            ToastUtils.showShort(context, context.getString(R.string.cc_group_file_error));
                        }
                    }
                });
        // Kept so that dispose() can cancel a fetch still in flight.
        disposables.add(disposable);
    }


    /**
     * Adds the current uid as a query parameter, so a.png with uid 42 becomes a.png?userId=42; the
     * separator is always ?.
     */
    private String appendUserId(String url) {
        return new StringBuffer()
                .append(url)
                .append("?")
                .append("userId=")
                .append(UserManager.getInstance().getCurrentUid())
                .toString();
    }

    /**
     * Hands the tapped URL and the list to ImagePreviewService.onGroupsFailed when the service is
     * registered; otherwise nothing is shown.
     */
    private void showPhotoList(String url, ArrayList<String> urls) {
        ImagePreviewService previewService = ServiceLocator2.getInstance().getService(ImagePreviewService.class);
        if (previewService != null) {
            previewService.onGroupsFailed(getContext(), url, urls);
        }
    }

    /**
     * Opens the announcement through NoticeNavigator with the board's groupId, or does nothing if
     * the navigator is missing.
     */
    private void openAnnouncement(long noticeId) {
        NoticeNavigator navigator = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
        if (navigator != null) {
            navigator.gotoGroupNoticeDetailActivity(getContext(), groupId, noticeId, 0, false);
        }
    }

    /**
     * Passes the topic id as a string to NoticeNavigator.removeNoticeByUrl; nothing happens if the
     * navigator is missing.
     */
    private void openThread(long topicId) {
        NoticeNavigator navigator = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
        if (navigator != null) {
            navigator.removeNoticeByUrl(getContext(), String.valueOf(topicId));
        }
    }

    /**
     * Uses the same lookup pattern, calling openNoticeUrl with the record id as a string.
     */
    private void openAssignment(long recordId) {
        NoticeNavigator navigator = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
        if (navigator != null) {
            navigator.openNoticeUrl(getContext(), String.valueOf(recordId));
        }
    }

    /**
     * Uses the same lookup pattern, calling hideNoticeUrl with the notice id as a string.
     */
    private void openAssignmentResult(long noticeId) {
        NoticeNavigator navigator = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
        if (navigator != null) {
            navigator.hideNoticeUrl(getContext(), String.valueOf(noticeId));
        }
    }

    /**
     * Starts a download through DocumentOpener with the board's groupId; the id is narrowed to
     * int.
     */
    private void openFile(long fileId, String name) {
        DocumentOpener openerManager = ServiceLocator2.getInstance().getService(DocumentOpener.class);
        if (openerManager != null) {
            openerManager.startDownloadWithInfo(getContext(), (int) fileId, name, 0, groupId, "");
        }
    }

    /**
     * Checks extension support again: a supported file opens in place from filePath, and an
     * unsupported one falls back to the same download call as openFile.
     */
    private void openSupportedFile(long fileId, String filePath, String name) {
        DocumentOpener openerManager = ServiceLocator2.getInstance().getService(DocumentOpener.class);
        if (openerManager != null) {
            if (TbsReaderView.isSupportExt(getContext(), FileTypeChecker.getExtension(name))) {
                openerManager.openFileView(getContext(), (int) fileId, groupId, name, filePath);
            } else {
                openerManager.startDownloadWithInfo(getContext(), (int) fileId, name, 0, groupId, "");
            }
        }
    }

    /**
     * Opens the course content through ChatService, passing its id as a string.
     */
    private void openCourse(long recordId) {
        ChatService chatService = ServiceLocator2.getInstance().getService(ChatService.class);
        if (chatService != null) {
            chatService.openContent(getContext(), String.valueOf(recordId));
        }
    }

    /**
     * @param item item
     * @return 按内容类型格式化后的显示名称，无名称时返回空串
     */
    private String getItemDisplayName(BoardItem item) {
        // A null item or an empty name yields an empty string, which keeps blank placeholder rows
        // empty.
        if (item == null || TextUtils.isEmpty(item.getContentName())) {
            return "";
        }
        String disPlayName = item.getContentName();
        // Wraps the name in a per-type format string; types 4 and 6 share the assignment format,
        // and other types show the bare name.
        switch (item.getContentType()) {
            case 1:
                disPlayName = getContext().getResources().getString(R.string.cc_group_content_board_video,
                        disPlayName);
                break;
            case 2:
                disPlayName = getContext().getResources().getString(R.string.cc_group_content_board_announcement,
                        disPlayName);
                break;
            case 3:
                disPlayName = getContext().getResources().getString(R.string.cc_group_content_board_topic,
                        disPlayName);
                break;
            case 4:
            case 6:
                disPlayName = getContext().getResources().getString(R.string.cc_group_content_board_assignment,
                        disPlayName);
                break;
            case 5:
                disPlayName = getContext().getResources().getString(R.string.cc_group_content_board_file,
                        disPlayName);
                break;
            default:
                break;
        }
        return disPlayName;

    }

    /**
     * 获取当前用户在群中的身份，取不到时返回255
     */
    private int getUserIdentity(long userId) {
        // A null self-info or user falls back to 255, which fails the check in canManageBoard.
        GroupSelfInfo groupSelfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(Long.valueOf(userId));
        UserInfo userInfo = groupSelfInfo != null ? groupSelfInfo.getUser() : null;
        return userInfo != null ? (int) userInfo.getIdentity() : 255;
    }


    /**
     * Takes the board's groupId and uses it as the lookup key; identities 1, 2 and 3 may manage
     * the board, while 4 and the 255 fallback may not.
     */
    private boolean canManageBoard(long groupId) {
        int userIdentity = getUserIdentity(groupId);
        return userIdentity == 2
                || userIdentity == 1
                || userIdentity == 3;
    }

    /**
     * 返回黑板报标签view
     *
     * @return view
     */
    public View getTagView() {
        return tagImage;
    }

    /**
     * Logs a blackboard_zone event with the current uid, source android, the groupId and the given
     * action.
     */
    private void trackBlackboardAction(String action) {
        BiEventBuilder.getInstance()
                .begin(getContext(), "blackboard_zone")
                .addParam("userid", UserManager.getInstance().getCurrentUid())
                .addParam("source", "android").addParam("groupid", groupId).addParam("action", action)
                .commit();
    }

    /**
     * Cancels pending file fetches; any fetch started afterwards is disposed as soon as it is
     * added.
     */
    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * Passes types 1-6 through unchanged and maps every other value to 0 before it reaches the
     * confirm dialog.
     */
    private int normalizeContentType(int contentType) {
        switch (contentType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            default:
                return 0;
        }
    }
}
