/*
 * Gathers shared constants for the zone screens: extra and bundle keys, request codes, type,
 * status, sort and result codes, and small numeric limits and indexes. Each is a public static
 * final compile-time constant, so Java copies its value into the code that uses it. A changed
 * value therefore takes effect in other classes only after they are recompiled.
 */
package app.proto;

public class ZoneConstants {
    public static final int codeBase = 1000;
    public static final int countTwo = 2;
    public static final int defaultPageSize = 1000;
    public static final int thirteen = 13;
    public static final int eleven = 11;
    public static final int nine = 9;
    public static final int eighteen = 18;
    public static final int flagOne = 1;
    public static final int fifteen = 15;

    public static final int requestCodeSelect = 1;
    public static final String noticeLinkKey = "notice_link";

    public static final int requestCodeBase = 1000;
    public static final String versionText = "1";
    public static final int levelSix = 6;
    public static final int timeoutMs = 1000;

    public static final int requestCodeAdd = 1001;
    public static final int requestCodeB = 1001;

    public static final int requestCodeC = 1001;
    public static final int requestCodeD = 1001;
    /**
     * These keys share the extra_assignment_ prefix with the three count keys at the end. The code
     * that writes a value and the code that reads it must use the same constant for the value to
     * arrive.
     */
    public static final String businessIdKey = "extra_assignment_business_id";
    public static final String businessNameKey = "extra_assignment_business_name";
    public static final String businessKey = "business";
    public static final String assignmentTypeKey = "extra_assignment_type";
    public static final String isDescKey = "isDesc";
    public final static int batchSize = 5;
    public static final int maxCount = 7;
    public static final int minusOne = -1;
    public static final int pageSizeMax = 1000;
    public static final int indexNone = -1;
    public static final int indexZero = 0;
    public static final int indexOne = 1;
    public static final int indexTwo = 2;

    /**
     * noticeIdKey, noticeTypeKey and topicTypeKey are camelCase, while noticeTitleKey is
     * notice_title. Keep each key's exact spelling when reading a value stored under it.
     */
    public static final String noticeIdKey = "noticeId";
    public static final String noticeTypeKey = "noticeType";
    public static final String noticeTitleKey = "notice_title";
    public static final String topicTypeKey = "topicType";
    public static final int typeNotice = 1;
    public static final int typeAssignment = 1;
    public static final int typeThread = 1;
    public static final int typeTopic = 3;
    public static final int typeGroup = 2;
    public static final int statusNone = 0;
    public static final String threadIdKey = "threadId";
    public static final String groupIdKey = "groupId";
    public static final String commentIdKey = "commentId";
    public static final int maxLength = 12;
    public static final int eight = 8;
    public static final int lineLimit = 2;
    public static final int maxLength64 = 64;
    public static final int minus = 6;

    public static final String noticeSelectKey = "notice_select";
    /**
     * Result codes do not follow their declaration order: resultCanceled is 0, resultOk is 2 and
     * resultFailed is 3. Compare against the constants, not by ordering.
     */
    public static final int resultFailed = 3;
    public static final int resultOk = 2;

    public static final int resultCanceled = 0;
    public static final int two = 2;
    /**
     * Sort codes run sortNone 0, sortAsc 1 and sortDesc 2. isDescKey above is a separate string
     * key, not one of these codes.
     */
    public static final int sortNone = 0;
    public static final int sortAsc = 1;
    public static final int sortDesc = 2;
    /**
     * capturePathKey is the key for a capture path. requestCodeCapture (1) and requestCodeEdit (2)
     * differ, so one result handler can tell the two requests apart.
     */
    public static final String capturePathKey = "capture_path";
    public static final int requestCodeCapture = 1;
    public static final int requestCodeEdit = 2;
    public static final int stateOn = 1;
    public static final int levelOne = 1;
    public static final int levelTwo = 1;
    public static final int levelThree = 3;
    public static final String packageNameKey = "packageName";
    public static final int mode1 = 1;
    public static final int ten = 10;
    public static final String noticeAddKey = "noticeAdd";
    public static final int indexFour = 4;
    public static final int indexFive = 5;

    public static final String businessInfoTypeKey = "businessInfoType";

    public static final boolean enabled = true;
    public static final int fourteen = 14;
    public static final int thirtyOne = 31;
    public static final String businessCommentCountKey = "extra_assignment_business_comment_count";
    public static final String businessUncommittedCountKey = "extra_assignment_business_uncommitted_count";
    public static final String businessCommittedCountKey = "extra_assignment_business_committed_count";
}
