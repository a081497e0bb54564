/*
 * A card for the last study record. It inflates view_study_record, binds a cover image and a
 * title, and forwards taps on the close button and on the card itself to optional callbacks.
 * updateView hides the card for a null record and otherwise fills in the title and a cover rounded
 * on its left side.
 */
package com.quavivik.ralnotor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.proto.loadRoundedString
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.imageloader.RequestOptionsConfig
import com.quavivik.ralnotor.model.business.StudyRecordVo

class StudyRecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): RelativeLayout(context, attrs, defStyleAttr) {

    lateinit var coverImageView: ImageView
    lateinit var titleTextView: TextView

    var clickCloseCallback: ((view: View) -> Unit)? = null
    var clickViewCallback: ((view: View) -> Unit)? = null


    init {
        LayoutInflater.from(context).inflate(R.layout.view_study_record, this)
        coverImageView = findViewById<View>(R.id.cover_image) as ImageView
        titleTextView = findViewById<View>(R.id.last_study_record) as TextView

        // The safe call means no close listener is set if the layout has no btn_close_tip.
        findViewById<View>(R.id.btn_close_tip)?.setOnClickListener {
            clickCloseCallback?.invoke(it)
        }

        // Each callback is read when the click happens, so callers may assign it after
        // construction or leave it null.
        setOnClickListener {
            clickViewCallback?.invoke(it)
        }
    }

    /**
     * A null record hides the card with GONE. Any non-null record makes it visible again before
     * binding.
     */
    fun updateView(vo: StudyRecordVo?){
        if(vo == null){
            visibility = GONE
            return
        }
        visibility = VISIBLE
        titleTextView.text = vo.contentName
        coverImageView.loadRoundedString(vo.coverUrl, RequestOptionsConfig.CCCornerType.LEFT)
    }
}
