/*
 * Hosts a rating dialog for one piece of content. start() launches it with a content id and a
 * score as extras, and onCreate reads them back. It then builds a RatingVo that carries every tag
 * from EvaluateStatusManager plus the score, and asks the FragmentNavigator found through
 * ServiceLocator2 to show the dialog. Between onCreate and onDestroy the activity observes a
 * shared flags Observable, and any notification from it closes the activity.
 */
package com.quavivik.ralnotor.evaluate.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import app.proto.EvaluateStatusManager
import app.proto.FragmentNavigator
import app.proto.ProxyFactory
import app.proto.ServiceLocator2
import com.quavivik.ralnotor.model.business.RatingVo
import com.quavivik.ralnotor.uikit.AbstractActivity
import java.util.Observable
import java.util.Observer

/**
 * Function: 评分
 */
class RatingWrapperActivity : AbstractActivity(), Observer {
    /**
     * Every notification closes the activity, whatever its argument; runOnUiThread is needed
     * because Observable calls back on the thread that notified.
     */
    override fun update(observable: Observable?, arg: Any?) {
        runOnUiThread {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ProxyFactory.getInstance().uiNotifyProxy.flags.addObserver(this)

        // A missing extra becomes an empty id rather than null.
        val contentId = intent.getStringExtra(EXTRA_CONTENT_ID) ?: ""

        showRatingDialog(contentId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addObserver in onCreate so the shared Observable drops its reference to this
        // destroyed activity.
        ProxyFactory.getInstance().uiNotifyProxy.flags.deleteObserver(this)
    }



    private fun showRatingDialog(contentId: String) {
        val ratingVo = RatingVo()
        val ratingInfo = RatingVo().RatingInfo()
        ratingInfo.allTags = EvaluateStatusManager.getInstance().getAllTags()
        // Defaults to 0 when no score extra was passed.
        ratingInfo.score = intent.getIntExtra(EXTRA_SCORE, 0)
        ratingVo.data = ratingInfo

        // If no FragmentNavigator is registered, the ?. call shows nothing and the activity stays
        // open until a flags notification arrives.
        ServiceLocator2.getInstance()[FragmentNavigator::class.java]?.showDialog(this as FragmentActivity, 0, contentId, ratingVo, 1)
    }

    companion object {

        const val EXTRA_CONTENT_ID: String = "contentId"
        const val EXTRA_SCORE: String = "score"

        fun start(context: Context, contentId: String?, score: Int) {
            val intent = Intent(context, RatingWrapperActivity::class.java)
            // NEW_TASK lets callers start this from a Context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(EXTRA_CONTENT_ID, contentId)
            intent.putExtra(EXTRA_SCORE, score)
            context.startActivity(intent)
        }
    }
}
