/*
 * Gathers fixed string values as vals in one singleton object, so callers share one name per
 * literal instead of repeating the text. Several names hold the same value (word and wordKey are
 * both "word"), and most values are lower-case while the last group mixes case.
 */
package app.proto

object EvaluationKeys {

    val commentCommit: String = "comment_commit"

    val word: String = "word"

    val tasklistComment: String = "tasklist_comment"

    val evaluationDialogueFeedback = "evaluation_dialogue_feedback"
    val evaluationDialogueSubmit = "evaluation_dialogue_submit"

    /**
     * The evaluationlist and evaluationdetails groups share the suffixes more, more_reply,
     * more_stick and more_appeal, so adding an entry to one group usually means adding the
     * matching entry to the other.
     */
    val evaluationlistStart = "evaluationlist_start"
    val evaluationlistLabelExpansion = "evaluationlist_label_expansion"
    val evaluationlistReplyStart = "evaluationlist_reply_start"
    val evaluationlistReplySend = "evaluationlist_reply_send"
    val evaluationlistMore = "evaluationlist_more"
    val evaluationlistMoreReply = "evaluationlist_more_reply"
    val evaluationlistMoreStick = "evaluationlist_more_stick"
    val evaluationlistMoreAppeal = "evaluationlist_more_appeal"

    val evaluationdetailsMore = "evaluationdetails_more"
    val evaluationdetailsMoreReply = "evaluationdetails_more_reply"
    val evaluationdetailsMoreStick = "evaluationdetails_more_stick"
    val evaluationdetailsMoreAppeal = "evaluationdetails_more_appeal"



    val success = "success"
    val fail = "fail"


    val result = "result"
    val action = "action"
    /**
     * Holds the same value as word above, so code comparing strings cannot tell which of the two
     * names produced it.
     */
    val wordKey = "word"
    val label = "label"

    val labelword = "labelword"

    val star = "star"
    val start = "start"
    val edit = "edit"
    val modify = "modify"
    val off = "off"
    val on = "on"
    val yes = "yes"
    val no = "no"

    val userid = "userid"
    val contentid = "contentid"
    val type = "type"

    /**
     * From here on, values such as "DefendantID" and "Abuse" are mixed-case, and Kotlin String
     * equality is case-sensitive, so "abuse" will not match abuse.
     */
    val defendantId = "DefendantID"
    val cancel = "cancel"
    val stick = "stick"

    val advertisingInstigation = "AdvertisingInstigation"
    val pornographyFraud = "PornographyFraud"
    val abuse = "Abuse"
    val other = "Other"
}
