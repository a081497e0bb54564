/*
 * Keeps the ordered list of on-screen contents for a live session: teacher and student video items
 * plus one shared main-content item for desktop, file, relay video, whiteboard and slide content,
 * along with the views bound per user and type. Content lives in either portraitList or
 * landscapeList depending on isLandscape; changeOrientation moves it across, and openContent,
 * closeContent and switchContent edit whichever list is current. After an open or close, and after
 * updateSequence changes the uid order, matchSequence reorders the list so matched items follow
 * sequence and the rest keep their order. List state is guarded by the portraitList monitor and
 * viewMap by its own; changes then post a ContentEvent coded 1 for open, 2 for close, 3 for
 * switch, refresh or reorder, and 4 for orientation.
 */
package app.proto;

import android.util.Log;
import android.view.View;

import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;
import com.quavivik.ralnotor.module.tgroup.live.model.ContentEvent;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VideoVoiceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

public class ContentPresenter extends ViewImpl {

    public final static String TAG = "ContentPresenter";
    /**
     * Separates user id and type in viewMap keys; splitKey splits on it with an escaped regex
     * because a bare | would mean alternation.
     */
    public final static String SEPARATOR = "|";

    public final static int DEFAULT_INDEX = 0;

    /**
     * Only the list chosen by isLandscape is edited; changeOrientation empties the other one. The
     * portraitList monitor is also the lock for both lists, mainContent, contentType and the two
     * sequences.
     */
    private final LinkedList<ContentItem2> portraitList = new LinkedList<>();
    private final LinkedList<ContentItem2> landscapeList = new LinkedList<>();
    /**
     * Single shared item for desktop, file, relay video, whiteboard and slide content; later
     * content of these types is merged into it with update instead of being added as new items,
     * and it leaves the list once remove leaves it without content.
     */
    private ContentItem2 mainContent;
    /**
     * Last type given to setContentType, passed to mainContent.update when more main content
     * arrives; reset to null by clearAll.
     */
    private ContentInfo.Type contentType;
    /**
     * Views keyed by buildKey's user-separator-type string, guarded by their own monitor rather
     * than the list lock.
     */
    private final Map<String, View> viewMap = new HashMap<>();

    private boolean isLandscape = false;

    /**
     * Desired uid order for the current list, teacher uid first and without repeats; set only by
     * updateSequence and applied through matchSequence.
     */
    private List<Integer> sequence = new LinkedList<>();
    /**
     * Scratch list that updateSequence fills before comparing it with sequence, so an unchanged
     * order is detected without touching sequence.
     */
    private List<Integer> tempSequence = new LinkedList<>();

    /**
     * Moves the cached content between the portrait and landscape lists.
     */
    public void changeOrientation(boolean isLandscape) {
        synchronized (this.portraitList) {
            Logger4.d(TAG, "orientationChange : isLandscape:" + isLandscape);
            // The same orientation as before leaves the lists alone, but the event below is still
            // posted.
            if (this.isLandscape != isLandscape) {
                this.isLandscape = isLandscape;

                // Going to portrait copies the landscape items in order, dropping null entries
                // with a log, then empties the landscape list; the else branch does the reverse.
                if (!this.isLandscape) {
                    portraitList.clear();
                    for (ContentItem2 content : landscapeList) {
                        if (content != null) {
                            portraitList.addLast(content);
                        } else {
                            Log.e(TAG, "portrait check content data !!! as cache list has empty element!!!");
                        }
                    }
                    landscapeList.clear();
                } else {
                    landscapeList.clear();
                    for (ContentItem2 content : portraitList) {
                        if (content != null) {
                            landscapeList.addLast(content);
                        } else {
                            Log.e(TAG, "landscape check content data !!! as cache list has empty element!!!");
                        }
                    }
                    portraitList.clear();
                }
            }
        }

        // Posted after the lock is released, whether or not anything moved.
        post(new ContentEvent(4, null));
    }

    /**
     * Adds content to the current list: a teacher or student video becomes a new item at the end,
     * while main-content types create mainContent at the front the first time and are merged into
     * it afterwards. Other types add nothing, yet the list is still reordered and the event still
     * posted.
     */
    public void openContent(ContentInfo content) {
        synchronized (this.portraitList) {
            Logger4.d(TAG, "openContent" + content.type + "; userId: " + content.userID);

            ContentItem2 item2 = new ContentItem2(content);
            if (!isLandscape) {
                switch (content.type) {
                    case video_student:
                    case video_teacher:
                        portraitList.addLast(item2);
                        break;
                    case desktop:
                    case file:
                    case relay_video:
                    case white_board:
                    case ppt:
                        if (mainContent == null) {
                            mainContent = item2;
                            portraitList.addFirst(mainContent);
                        } else {
                            mainContent.update(content, contentType);
                        }
                        break;
                }

                // Items matching sequence come first in sequence order, then each unmatched item
                // in its prior order. Example: sequence [7, 3] and list [main uid 3, video 3,
                // video 7] give matched [video 7, main 3] and leftover [video 3], so the list
                // becomes [video 7, main 3, video 3].
                LinkedList<ContentItem2> landscapeListTemp = matchSequence(sequence, portraitList);
                // Matched items are distinct, so equal sizes mean every item matched and the
                // matched list replaces the current one outright; otherwise leftovers are found by
                // ContentItem2 equality and appended.
                if (landscapeListTemp.size() != portraitList.size()) {
                    List<ContentItem2> otherListTemp = new LinkedList<>();
                    for (int i = 0; i < portraitList.size(); i++) {
                        if (!landscapeListTemp.contains(portraitList.get(i))) {
                            otherListTemp.add(portraitList.get(i));
                        }
                    }

                    portraitList.clear();
                    portraitList.addAll(landscapeListTemp);
                    portraitList.addAll(otherListTemp);
                } else {
                    portraitList.clear();
                    portraitList.addAll(landscapeListTemp);
                }
            } else {
                switch (content.type) {
                    case video_student:
                    case video_teacher:
                        landscapeList.addLast(item2);
                        break;
                    case desktop:
                    case file:
                    case relay_video:
                    case white_board:
                    case ppt:
                        if (mainContent == null) {
                            mainContent = item2;
                            landscapeList.addFirst(mainContent);
                        } else {
                            mainContent.update(content, contentType);
                        }
                        break;
                }

                // Same reordering as the portrait branch, applied to the landscape list.
                LinkedList<ContentItem2> landscapeListTemp = matchSequence(sequence, landscapeList);
                if (landscapeListTemp.size() != landscapeList.size()) {
                    List<ContentItem2> otherListTemp = new LinkedList<>();
                    for (int i = 0; i < landscapeList.size(); i++) {
                        if (!landscapeListTemp.contains(landscapeList.get(i))) {
                            otherListTemp.add(landscapeList.get(i));
                        }
                    }

                    landscapeList.clear();
                    landscapeList.addAll(landscapeListTemp);
                    landscapeList.addAll(otherListTemp);
                } else {
                    landscapeList.clear();
                    landscapeList.addAll(landscapeListTemp);
                }
            }
        }
        // Code 1 carries the opened content.
        post(new ContentEvent(1, content));
    }

    /**
     * Removes content from the current list and reorders it by sequence. Videos are removed by
     * equality with a fresh ContentItem2 wrapping content; main-content types are taken out of
     * mainContent, and the shared item leaves the list and the field only when that empties it.
     */
    public void closeContent(ContentInfo content) {
        synchronized (this.portraitList) {
            Logger4.d(TAG, "closeContent type:" + content.type + "; userId: " + content.userID);

            ContentItem2 contentItem = new ContentItem2(content);
            if (!isLandscape) {
                switch (content.type) {
                    case video_student:
                    case video_teacher:
                        portraitList.remove(contentItem);
                        break;
                    case desktop:
                    case file:
                    case relay_video:
                    case white_board:
                    case ppt:
                        if (mainContent != null) {
                            mainContent.remove(content);
                            if (mainContent.getContent() == null) {
                                portraitList.remove(mainContent);
                                mainContent = null;
                            }
                        }
                        break;
                }
                LinkedList<ContentItem2> landscapeListTemp = matchSequence(sequence, portraitList);
                if (landscapeListTemp.size() != portraitList.size()) {
                    List<ContentItem2> otherListTemp = new LinkedList<>();
                    for (int i = 0; i < portraitList.size(); i++) {
                        if (!landscapeListTemp.contains(portraitList.get(i))) {
                            otherListTemp.add(portraitList.get(i));
                        }
                    }

                    portraitList.clear();
                    portraitList.addAll(landscapeListTemp);
                    portraitList.addAll(otherListTemp);
                } else {
                    portraitList.clear();
                    portraitList.addAll(landscapeListTemp);
                }
            } else {
                // In landscape, a list whose first item is missing or has no content is treated as
                // not holding the closed content: nothing is removed or reordered, only an error
                // is logged.
                ContentItem2 contentItemFirst = landscapeList.peekFirst();
                if (contentItemFirst == null || contentItemFirst.getContent() == null) {
                    Log.e(TAG, "check content data !!! as close content not in cache list!!!");
                } else {
                    switch (content.type) {
                        case desktop:
                        case file:
                        case relay_video:
                        case white_board:
                        case ppt:
                            if (mainContent != null) {
                                mainContent.remove(content);
                                if (mainContent.getContent() == null) {
                                    // Once mainContent is emptied it is dropped, and any separate
                                    // item equal to the closed content is removed as well.
                                    landscapeList.remove(mainContent);
                                    mainContent = null;
                                    landscapeList.remove(contentItem);
                                }
                            } else {
                                // Without mainContent, a main-content close falls back to removing
                                // an equal item.
                                Log.e(TAG, "check content data !!! as close content not in cache list!!!");
                                landscapeList.remove(contentItem);
                            }

                            break;
                        // Videos and every other type are removed by equality.
                        default:
                            landscapeList.remove(contentItem);
                            break;
                    }
                    LinkedList<ContentItem2> landscapeListTemp = matchSequence(sequence, landscapeList);
                    if (landscapeListTemp.size() != landscapeList.size()) {
                        List<ContentItem2> otherListTemp = new LinkedList<>();
                        for (int i = 0; i < landscapeList.size(); i++) {
                            if (!landscapeListTemp.contains(landscapeList.get(i))) {
                                otherListTemp.add(landscapeList.get(i));
                            }
                        }

                        landscapeList.clear();
                        landscapeList.addAll(landscapeListTemp);
                        landscapeList.addAll(otherListTemp);
                    } else {
                        landscapeList.clear();
                        landscapeList.addAll(landscapeListTemp);
                    }
                }

            }
            // Logs the portrait list whichever orientation is active.
            Logger4.d(TAG, portraitList.toString());
        }

        // Code 2 carries the closed content and is posted even when nothing was removed.
        post(new ContentEvent(2, content));
    }

    /**
     * True when getView finds a view bound for this user and type; course types always give false
     * because getView returns null for them.
     */
    public boolean isDuplicated(int userId, ContentInfo.Type type) {
        View view = getView(userId, type);
        boolean result = view != null;
        if (result) {
            Logger4.d((("detect duplicated userId:" + userId) + "; type:") + type);
        }
        return result;
    }

    /**
     * Stores the view under its key and tags the view with that key, so the key can be read back
     * from the view; a null view is stored as a null mapping instead of removing the key.
     */
    public void bindView(int userId, ContentInfo.Type type, View view) {
        synchronized (this.viewMap) {
            String key = buildKey(userId, type);
            if (view != null) {
                view.setTag(key);
            }
            viewMap.put(key, view);
        }
    }

    public void unbindView(int userId, ContentInfo.Type type) {
        synchronized (this.viewMap) {
            String key = buildKey(userId, type);
            viewMap.remove(key);
        }
    }

    /**
     * Builds a throwaway ContentInfo only to ask isCourse; course content returns null without
     * reading the map.
     */
    public View getView(int userId, ContentInfo.Type type) {
        ContentInfo content = new ContentInfo(type, userId);
        if (content.isCourse()) {
            return null;
        }
        String key = buildKey(userId, type);
        synchronized (this.viewMap) {
            return viewMap.get(key);
        }
    }

    /**
     * E.g. user 42 with a type printing as video_teacher gives "42|video_teacher".
     */
    public String buildKey(int userId, ContentInfo.Type type) {
        return String.format("%s%s%s", userId, SEPARATOR, type);
    }

    /**
     * Inverse of buildKey: "42|video_teacher" gives ["42", "video_teacher"]; a null key or one
     * without the separator gives null.
     */
    public String[] splitKey(String key) {
        if (key != null && key.contains(SEPARATOR)) {
            return key.split("\\|");
        }
        return null;
    }

    /**
     * Returns a synchronized wrapper backed by the live list, not a copy, so later changes show
     * through it.
     */
    public List<ContentItem2> getPortraitList() {
        return Collections.synchronizedList(this.portraitList);
    }

    /**
     * Returns the live landscape list itself, with no wrapper.
     */
    public List<ContentItem2> getLandscapeList() {
        return this.landscapeList;
    }

    /**
     * Unwraps the shared item's content, or null when no main content is open.
     */
    public ContentInfo getMainContent() {
        return mainContent == null ? null : mainContent.getContent();
    }

    /**
     * Stores the type under the list lock and, if main content exists, asks it for content of that
     * type; code 3 is posted only when such content exists, after the lock is released.
     */
    public void setContentType(ContentInfo.Type contentType) {
        ContentInfo content;
        synchronized (this.portraitList) {
            this.contentType = contentType;
            if (mainContent == null) {
                return;
            }
            content = mainContent.getContent(contentType);
        }
        if (content != null) {
            post(new ContentEvent(3, content));
        }
    }

    /*
     * Moves the clicked content to the front of the current list.
     */
    public void switchContent(ContentInfo content) {
        // A null click returns before any event; the landscape and portrait branches below place
        // the clicked item by different rules.
        synchronized (this.portraitList) {
            Logger4.d(TAG, "switchContent");
            if (content == null) {
                Log.e(TAG, "error!!! click content is null");
                return;
            }
            if (isLandscape) {
                // Landscape: take the first item off, find the clicked item among the rest, put
                // the old first in its slot and the clicked item in front. Example: [A, B, C]
                // clicking C gives [B, C] after the poll, [B, A] after the swap, then [C, B, A].
                ContentItem2 contentItemFirst = landscapeList.pollFirst();
                if (contentItemFirst == null || content.equals(contentItemFirst.getContent())) {
                    Log.e(TAG, "check content data !!! as content list size < 2 or click content is empty!!!");
                    // An empty list or a click on the current first item puts the polled item back
                    // and returns without posting.
                    landscapeList.addFirst(contentItemFirst);
                    return;
                }
                ContentItem2 res = null;
                ListIterator<ContentItem2> itemListIterator = landscapeList.listIterator();
                while (itemListIterator.hasNext()) {
                    ContentItem2 next = itemListIterator.next();
                    if (next != null && content.equals(next.getContent())) {
                        itemListIterator.set(contentItemFirst);
                        res = next;
                        break;
                    }
                }
                // If the clicked content is not found, the old first item goes back to the front
                // and the order is unchanged.
                ContentItem2 removeItem = res != null ? res : contentItemFirst;
                landscapeList.addFirst(removeItem);
                // The landscape event carries the content that was in front before the swap, not
                // the clicked content.
                content = contentItemFirst.getContent();
            } else {
                // Fewer than two portrait items leave nothing to swap, so it returns without an
                // event.
                if (portraitList.size() < 2) {
                    Log.e(TAG, "check content data !!! as content list size < 2 or click content is empty!!!");
                    return;
                }
                ContentInfo temp;
                ListIterator<ContentItem2> itr = portraitList.listIterator();
                int clickIndex = -1;
                int teacherIndex = -1;
                int courseIndex = -1;
                // Scans for the clicked index, a teacher video index and a course index, where
                // course means a type whose ordinal is at or before white_board; -1 means not
                // found. The scan stops once all three are set, so until then a later match
                // overwrites an earlier one.
                while (itr.hasNext() && (clickIndex == -1 || teacherIndex == -1 || courseIndex == -1)) {
                    ContentItem2 item = itr.next();
                    temp = item.getContent();
                    if (temp != null) {
                        if (temp.equals(content)) {
                            clickIndex = itr.previousIndex();
                        }
                        // teacher index
                        if (temp.type == ContentInfo.Type.video_teacher) {
                            teacherIndex = itr.previousIndex();
                        }
                        if (temp.type.ordinal() <= ContentInfo.Type.white_board.ordinal()) {
                            courseIndex = itr.previousIndex();
                        }
                    } else {
                        Log.e(TAG, "check content data !!! as content is empty:" + item);
                    }
                }

                if (clickIndex != -1) {
                    //disable switch for first item
                    if (clickIndex == 0) {
                        Log.e(TAG, "check content data !!! as switch content is first!!!");
                        return;
                    }
                    // exchange main content & click content
                    if (teacherIndex == 0 && (courseIndex == -1 || clickIndex == courseIndex)) {
                        // Teacher video in front and either no course or the click is the course:
                        // the clicked item moves to the front and the others shift back, e.g. [T,
                        // S1, S2] clicking S2 gives [S2, T, S1].
                        ListIterator<ContentItem2> listIterator = portraitList.listIterator(clickIndex);
                        ContentItem2 clickItem = listIterator.next();
                        listIterator.previous();
                        listIterator.remove();
                        portraitList.addFirst(clickItem);
                    } else {
                        // if click content index is not 0, then swap it with first item
                        ContentItem2 first = portraitList.peekFirst();
                        // click
                        ListIterator<ContentItem2> listIterator = portraitList.listIterator(clickIndex);
                        // Otherwise the clicked and first items trade places, e.g. [M, B, T, C]
                        // clicking C gives [C, B, T, M].
                        ContentItem2 clickItem = listIterator.next();
                        listIterator.previous();
                        listIterator.set(first);
                        // first
                        listIterator = portraitList.listIterator();
                        listIterator.next();
                        listIterator.set(clickItem);

                        // with more than two items, move the teacher video item to index 1
                        // clickIndex == 0 case is already handled above.
                        if (portraitList.size() > 2
                                && teacherIndex > 1
                                && clickIndex != teacherIndex
                                && (courseIndex == -1 || clickIndex == courseIndex)) {
                            // teacher
                            listIterator = portraitList.listIterator(teacherIndex);
                            // teacherIndex still points at the teacher because the swap only
                            // touched index 0 and clickIndex, both ruled out above; continuing the
                            // example when the conditions hold, removing T and inserting it after
                            // the first item gives [C, T, B, M].
                            ContentItem2 teacherItem = listIterator.next();
                            listIterator.previous();
                            listIterator.remove();
                            // index 1
                            listIterator = portraitList.listIterator();
                            listIterator.next();
                            listIterator.add(teacherItem);
                        }
                    }
                } else {
                    // A click not in the list leaves the order unchanged, though the event below
                    // is still posted.
                    Log.e(TAG, "check content data !!! as switch content is not in list!!!");
                }
            }
        }
        // Code 3 marks a switch; in portrait it carries the clicked content.
        post(new ContentEvent(3, content));
    }

    /**
     * Posts code 3 with no content and changes no state.
     */
    public void refreshContent() {
        Logger4.d(TAG, "refreshContent");
        post(new ContentEvent(3, null));
    }

    /**
     * Calls the parent first, then drops all content, bound views and both uid orders, so the
     * presenter starts empty.
     */
    @Override
    public void showResult(Object result) {
        super.showResult(result);
        clearAll();
        synchronized (this.portraitList) {
            sequence.clear();
            tempSequence.clear();
        }
    }

    public void clearAll() {
        synchronized (this.portraitList) {
            portraitList.clear();
            landscapeList.clear();
            // mainContent is released before being dropped; video items get no release call.
            if (mainContent != null) {
                mainContent.release();
                mainContent = null;
            }
            contentType = null;
        }
        // viewMap is cleared under its own lock after the list lock is released, so the two locks
        // are not held together here.
        synchronized (this.viewMap) {
            viewMap.clear();
        }
    }

    /**
     * Toggles the microphone indicator on the teacher and student views bound for this user,
     * skipping whichever is not bound.
     */
    public void setVoiceEnabled(int userId, boolean enabled) {
        List<String> keys = new ArrayList<>();
        String keyTeacher = buildKey(userId, ContentInfo.Type.video_teacher);
        String keyStudent = buildKey(userId, ContentInfo.Type.video_student);
        keys.add(keyTeacher);
        keys.add(keyStudent);

        // Reads the view map under its lock. The cast assumes every bound teacher or student
        // view is a VideoVoiceView.
        synchronized (this.viewMap) {
            for (String key : keys) {
                View view = viewMap.get(key);
                if (view != null) {
                    VideoVoiceView voiceView = (VideoVoiceView) view;
                    voiceView.setMicVisibility(enabled);
                }
            }
        }
    }

    /**
     * True if the current list holds any teacher or student video, relay video, file or desktop
     * item; whiteboard and slide items do not count.
     */
    public boolean hasAnyContent() {
        synchronized (this.portraitList) {
            if (isLandscape) {
                return containsContent(null, landscapeList);
            } else {
                return containsContent(null, portraitList);
            }
        }
    }

    /**
     * Same test as hasAnyContent, limited to items whose content belongs to userId.
     */
    public boolean hasUserContent(int userId) {
        synchronized (this.portraitList) {
            boolean result = false;
            if (isLandscape) {
                result = containsContent(userId, landscapeList);
            } else {
                result = containsContent(userId, portraitList);
            }
            return result;
        }
    }

    /**
     * A null userId matches every owner; null items are skipped.
     */
    private boolean containsContent(Integer userId, LinkedList<ContentItem2> list) {
        for (ContentItem2 item : list) {
            if (item != null && (userId == null || item.getContent().userID == userId)) {
                switch (item.getContent().type) {
                    case video_teacher:
                    case video_student:
                    case relay_video:
                    case file:
                    case desktop:
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the new order as teacherUid followed by the distinct uids of contentSequenceList in
     * first-seen order, e.g. teacher 7 and [3, 7, 5, 3] give [7, 3, 5]. An order equal to the
     * stored one stops here; otherwise it is stored, and the list is reordered with code 3 posted
     * only when it has exactly as many items as the order and is not already in it.
     */
    public void updateSequence(Integer teacherUid, List<Integer> contentSequenceList) {
        synchronized (this.portraitList) {
            boolean va = false;
            tempSequence.clear();
            tempSequence.add(teacherUid);
            for (Integer uid : contentSequenceList) {
                if (!tempSequence.contains(uid)) {
                    tempSequence.add(uid);
                }
            }
            // A different length or any differing position counts as a change.
            if (tempSequence.size() != sequence.size()) {
                va = true;
            } else {
                for (int i = 0; i < sequence.size(); i++) {
                    if (!Objects.equals(sequence.get(i), tempSequence.get(i))) {
                        va = true;
                        break;
                    }
                }
            }
            if (!va) {
                Logger4.d("MultiVideo", "video queue is not change");
                return;
            }
            sequence.clear();
            sequence.addAll(tempSequence);
            Logger4.d("MultiVideo", "mContentSequenceList = " + sequence);
            if (isLandscape) {
                // A list of another size keeps its order for now; openContent and closeContent
                // apply the stored order on their next call.
                if (sequence.size() == landscapeList.size() && !isSequenceSynced(sequence, landscapeList)) {
                    LinkedList<ContentItem2> landscapeListTemp = matchSequence(sequence, this.landscapeList);
                    List<ContentItem2> otherListTemp = new LinkedList<>();
                    for (int i = 0; i < this.landscapeList.size(); i++) {
                        if (!landscapeListTemp.contains(this.landscapeList.get(i))) {
                            otherListTemp.add(this.landscapeList.get(i));
                        }
                    }
                    landscapeList.clear();
                    landscapeList.addAll(landscapeListTemp);
                    landscapeList.addAll(otherListTemp);
                    post(new ContentEvent(3, null));
                }
            } else {
                if (sequence.size() == portraitList.size() && !isSequenceSynced(sequence, portraitList)) {
                    LinkedList<ContentItem2> landscapeListTemp = matchSequence(sequence, this.portraitList);
                    List<ContentItem2> otherListTemp = new LinkedList<>();
                    for (int i = 0; i < this.portraitList.size(); i++) {
                        if (!landscapeListTemp.contains(this.portraitList.get(i))) {
                            otherListTemp.add(this.portraitList.get(i));
                        }
                    }
                    portraitList.clear();
                    portraitList.addAll(landscapeListTemp);
                    portraitList.addAll(otherListTemp);
                    post(new ContentEvent(3, null));
                }
            }
        }

    }

    /**
     * Compares userIDs position by position over the length of sequence, so list must be at least
     * that long; unlike matchSequence, placeholders are compared by their own userID rather than
     * 0.
     */
    private boolean isSequenceSynced(List<Integer> sequence, List<ContentItem2> list) {
        for (int i = 0; i < sequence.size(); i++) {
            if (list.get(i) == null || list.get(i).getContent() == null || list.get(i).getContent().userID != sequence.get(i)) {
                return false;
            }
        }

        return true;
    }

    /**
     * For each uid in sequence, picks the first non-null item with content whose uid matches and
     * skips uids with no match. The result is a new list and the input is left unchanged.
     */
    private LinkedList<ContentItem2> matchSequence(List<Integer> sequence, List<ContentItem2> list) {
        LinkedList<ContentItem2> landscapeListTemp = new LinkedList<>();
        for (int i = 0; i < sequence.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j) != null && list.get(j).getContent() != null) {
                    // Placeholder items count as uid 0, so they match a 0 in sequence instead of
                    // their content's userID.
                    int uid = list.get(j).isPlaceholder() ? 0 : list.get(j).getContent().userID;
                    if (uid == sequence.get(i)) {
                        // The break keeps only the earliest item for a uid, so when one user owns
                        // several items the later ones land in the caller's leftover part.
                        landscapeListTemp.add(list.get(j));
                        break;
                    }
                }
            }
        }
        return landscapeListTemp;
    }

}
