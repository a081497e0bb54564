/*
 * Takes the fission activity id from its launch intent and the card text from a single field. Save
 * posts the text with that id, then fetches the stored card, returns it and closes the page. A
 * failed request or leaving by back returns no card.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.proto.ApiErrorConsumer
import app.proto.DataConsumer
import app.proto.PopupActivityApi
import app.proto.RxUtils
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.model.business.group.FissionTeacherCardVo
import com.quavivik.ralnotor.uikit.AbstractActivity

/**
 * 设置老师名片: the text a student sees after joining through the fission card. Save sends it
 * (editPopup), reads the card back (getPopupInfo) and returns it as "TeacherCardInfo".
 */
class FissionSetPersonCardActivity : AbstractActivity() {
    /**
     * Created on first use, which is the first save.
     */
    private val mFissionApi by lazy(FissionSetPersonCardActivityApiCreator)
    private var activityId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fission_set_person_card)
        // A missing extra leaves 0, which is still sent as the activity id.
        activityId = intent.getLongExtra(EXTRA_ACTIVITY_ID, 0L)
        (findViewById<View>(R.id.actionbar_title) as TextView).setText(R.string.fission_person_card_title)
        val back = findViewById<View>(R.id.image_back)!!
        back.visibility = View.VISIBLE
        back.setOnClickListener { finish() }
        val contentView = findViewById<View>(R.id.fission_person_card_content) as EditText
        // Assigning filters replaces any filters the layout set on the field with this one.
        contentView.filters = arrayOf<InputFilter>(FissionSetPersonCardActivityLengthFilter())
        findViewById<View>(R.id.fission_person_card_save)!!.setOnClickListener {
            save(contentView.text.toString())
        }
    }

    private fun save(content: String) {
        val params = HashMap<String, Any>()
        params[PopupActivityApi.ACTIVITY_ID] = activityId
        params[PopupActivityApi.POPUP_SUCCESS_CONTENT] = content
        // flatMap starts getPopupInfo only after editPopup emits, and discards the edit's own
        // value. An error in either call skips accept and goes to the error consumer.
        RxUtils.applySchedulers(mFissionApi.editPopup(params))
                .flatMap { RxUtils.applySchedulers(mFissionApi.getPopupInfo(activityId)) }
                .subscribe(object : DataConsumer<FissionTeacherCardVo> {
                    override fun accept(card: FissionTeacherCardVo) {
                        // A page already closing by the time the card arrives sets no result.
                        if (isFinishing) {
                            return
                        }
                        setResult(Activity.RESULT_OK, Intent().putExtra("TeacherCardInfo", card))
                        finish()
                    }
                }, object : ApiErrorConsumer(applicationContext, getString(R.string.cc_pubres_load_net_error)) {
                    // Nothing finishes here, so the page stays open and the user can save again.
                    override fun onError(code: Int, msg: String?): Boolean = false
                })
    }

    companion object {
        private const val EXTRA_ACTIVITY_ID = "extra_activity_id"
        private const val EXTRA_SOURCE = "extra_source"

        /**
         * The caller gets RESULT_OK with the card under requestCode only after both requests
         * succeed. Back closes without setResult, which Android reports as RESULT_CANCELED.
         */
        fun launch(activity: Activity, activityId: Long, source: String, requestCode: Int) {
            val intent = Intent(activity, FissionSetPersonCardActivity::class.java)
            intent.putExtra(EXTRA_ACTIVITY_ID, activityId)
            intent.putExtra(EXTRA_SOURCE, source)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
