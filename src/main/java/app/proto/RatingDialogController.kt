package app.proto

import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.quavivik.ralnotor.widget.SimpleScoreToast
import com.quavivik.hsrating.R
import com.quavivik.hsrating.create.RatingViewDialog
import com.quavivik.hsrating.model.Rating
import com.quavivik.hsrating.model.RatingTag
import com.quavivik.hsrating.model.RatingUpdateResult

internal class RatingDialogController {
    lateinit var dialog: RatingViewDialog
    var rating: Rating? = null
    var itemId = 0
    var contentId = ""

    fun startDialog(itemId: Int, contentID: String, activity: FragmentActivity?, rating: Rating?, tagList: List<RatingTag>,
                    placeHolder: String? = null,
                    tagLabel: Int) {
        val act = activity
        // A null or finishing activity leaves every field unchanged and shows nothing.
        if (act == null || act.isFinishing()) {
            return
        }
        // These fields are read later by submitRating and its callbacks, so a second startDialog
        // call changes what an earlier pending submit reports.
        this.itemId = itemId
        this.contentId = contentID
        this.rating = rating
        // Copies the caller's list so the dialog gets its own mutable ArrayList.
        val tags = ArrayList<RatingTag>()
        tags.addAll(tagList)
        dialog = RatingViewDialog(itemId, rating, tags, placeHolder, tagLabel)
        dialog.setOnSubmitCallback { content, star, ratingTags ->
            submitRating(act, content, star, ratingTags)
        }
        // Showing after the activity saved its state throws IllegalStateException; that is logged
        // and the dialog is simply not shown.
        try {
            dialog.show(act.getSupportFragmentManager(), "")
        } catch (e: IllegalStateException) {
            Log.d("startDialog", "dialog show error")
        }

    }

    private fun submitRating(fragmentActivity: FragmentActivity, content: String?, star: Float, tagList: List<RatingTag>) {
        val tagListString = tagList.map { it.title }
        // The tracker is built before the request and sent only once the result is known, with
        // fail or success added as the result param.
        val tracker = BiTracker2.INSTANCE.init(dialog.getActivity(), EvaluationKeys.evaluationDialogueSubmit)
                .addParam(EvaluationKeys.wordKey, select(TextUtils.isEmpty(content), EvaluationKeys.no, EvaluationKeys.yes))
                .addParam(EvaluationKeys.star, star.toString())
                .addParam(EvaluationKeys.label, select(tagList.isEmpty(), EvaluationKeys.no, EvaluationKeys.yes))
                .addParam(EvaluationKeys.labelword, tagListString.joinToString(","))
                .addParam(EvaluationKeys.userid, RatingFacade.currentUserId)
                .addParam(EvaluationKeys.contentid, contentId)

        RatingFacade.submitReview(dialog.getActivity()!!, itemId, contentId, content, star, tagList, object : ApiCallback2<RatingUpdateResult>() {
            override fun onApiFailure(data: RatingUpdateResult, errorCode: Int): Boolean {
                tracker.addParam(EvaluationKeys.result, EvaluationKeys.fail).sendEvent()
                return super.onApiFailure(data, errorCode)
            }

            override fun onSuccess(data: RatingUpdateResult, statusCode: Int) {
                super.onSuccess(data, statusCode)
                // The response can arrive after the activity is gone; in that case no toast,
                // dispatch, result or tracking event follows.
                if (dialog.getActivity() == null || dialog.getActivity()!!.isFinishing) {
                    return
                }

                // A positive score uses the score toast; zero or less falls back to a plain toast
                // with the same text.
                if (data.score > 0) {
                    SimpleScoreToast.showToast(dialog.getActivity()!!, dialog.getActivity()!!.getResources().getString(R.string.rating_success_toast), data.score)
                } else {
                    Toast.makeText(fragmentActivity, R.string.rating_success_toast, Toast.LENGTH_SHORT).show()
                }
                // The delta is against the previous star, or against 0 when there was no earlier
                // rating; e.g. old 3, new 5 gives 2. The last flag is true only for a first
                // rating.
                RatingActionDispatcher.notifyObservers(RatingActionDispatcher.codeUpdateScore, contentId, getStarDelta(star), rating == null)
                RatingActionDispatcher.notifyObservers(RatingActionDispatcher.codeSetRating, contentId, data.data)

                val intent = Intent()
                intent.putExtra(RatingKeys.menuObjectKey, data.data)
                dialog.getActivity()!!.setResult(RatingKeys.defaultPageSize, intent)

                tracker.addParam(EvaluationKeys.result, EvaluationKeys.success).sendEvent()

                // Only ratings of 4 stars or more are also sent through submitScore.
                if (star >= 4) {
                    submitStar(star)
                }
                // Allows state loss because this runs from an asynchronous callback that may land
                // after state is saved.
                dialog.dismissAllowingStateLoss()
            }

            override fun onStart() {
                super.onStart()
                LoadingDialog2.getInstance().show(dialog.getActivity()!!)
            }

            override fun onFinish() {
                super.onFinish()
                LoadingDialog2.getInstance().dismiss()
            }
        })

    }

    private fun submitStar(star: Float) {
        RatingFacade.submitScore(dialog.getActivity()!!, itemId, star, contentId)
    }

    private fun getStarDelta(newStar: Float): Float {
        // No earlier rating counts as 0 stars.
        val orginStar = if (rating == null) 0f else rating!!.star
        return newStar - orginStar
    }
}
