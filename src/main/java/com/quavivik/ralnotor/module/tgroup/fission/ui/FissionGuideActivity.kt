/*
 * Shows a guide screen with a titled action bar, four HTML-formatted description and step texts, a
 * start button and a protocol link. onCreate inflates the layout and then initViews binds every
 * view, so the lateinit fields must not be read before onCreate runs. The back icon, start button
 * and protocol link all share this activity as their listener, and onClick routes each click by
 * view id. Starting saves a "fission_guide" preference flag before routing onward and closing.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.proto.ActivityRouter
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.activity.UserProtocolActivity
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.common.preference.PreferenceHelper

class FissionGuideActivity : AbstractActivity(), View.OnClickListener {
    private lateinit var backImageView:ImageView
    private lateinit var startFissionTextView:TextView
    private lateinit var startFissionProtocolTextView:TextView
    private lateinit var titleTextView:TextView
    private lateinit var fissionGenerateStep2TextView:TextView
    private lateinit var fissionGenerateStep1TextView:TextView
    private lateinit var fissionGenerateDesc1TextView:TextView
    private lateinit var fissionGenerateDesc2TextView:TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fission_guide)
        initViews()
    }

    /**
     * The view may be null; a null id matches no branch, so that click is ignored.
     */
    override fun onClick(v: View?) {
        when(v?.id)
        {

            R.id.image_back -> {
                finish()
            }
            R.id.startFission -> {
                // Saves the "fission_guide" flag as true, then opens the next screen and finishes,
                // so back navigation does not return to this guide.
                PreferenceHelper.getInstance(this@FissionGuideActivity as Context).putBoolean("fission_guide",true)
                ActivityRouter.goFission(this@FissionGuideActivity as Context)
                finish()
            }
            // Opens the protocol screen without finishing, so back returns to this guide.
            R.id.startFissionProtocol ->{
                // 《用户服务协议》
                startActivity(Intent(this@FissionGuideActivity as Context,UserProtocolActivity::class.java))
            }
        }
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout; each cast
     * throws if an id is missing or belongs to another view type.
     */
    private fun initViews() {
        backImageView = findViewById<View>(R.id.image_back) as ImageView
        titleTextView = findViewById<View>(R.id.actionbar_title) as TextView
        fissionGenerateDesc1TextView = findViewById<View>(R.id.fissionGenerateDesc1) as TextView
        fissionGenerateDesc2TextView = findViewById<View>(R.id.fissionGenerateDesc2) as TextView
        fissionGenerateStep1TextView = findViewById<View>(R.id.fissionGenerateStep1) as TextView
        fissionGenerateStep2TextView = findViewById<View>(R.id.fissionGenerateStep2) as TextView
        startFissionTextView = findViewById<View>(R.id.startFission) as TextView
        startFissionProtocolTextView = findViewById<View>(R.id.startFissionProtocol) as TextView
        // Html.fromHtml parses each string resource, so markup in it renders as styling rather
        // than literal tags.
        fissionGenerateDesc1TextView.setText(Html.fromHtml(getString(R.string.fission_generate_desc1)))
        fissionGenerateDesc2TextView.setText(Html.fromHtml(getString(R.string.fission_generate_desc2)))
        fissionGenerateStep1TextView.setText(Html.fromHtml(getString(R.string.fission_generate_step_1)))
        fissionGenerateStep2TextView.setText(Html.fromHtml(getString(R.string.fission_generate_step_2)))
        // The back icon is made visible explicitly and wired to onClick, whose back branch
        // finishes the activity.
        backImageView.visibility = View.VISIBLE
        backImageView.setOnClickListener(this)
        titleTextView.text = getString(R.string.fission_generate_desc_title)
        startFissionTextView.setOnClickListener(this)
        startFissionProtocolTextView.setOnClickListener(this)
    }


}
