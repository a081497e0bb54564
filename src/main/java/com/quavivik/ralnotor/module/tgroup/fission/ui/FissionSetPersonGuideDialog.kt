/*
 * Full-screen DialogFragment that shows a guide layout with a close button. onCreateView removes
 * the title bar and inflates the layout. onViewCreated sizes the guide view relative to the screen
 * and hands close clicks to this fragment. onStart stretches the window to fill its parent over a
 * transparent background, so only the guide is visible.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.quavivik.ralnotor.R

import app.proto.DensityUtils

class FissionSetPersonGuideDialog : DialogFragment(), View.OnClickListener {

    private var guideView: View? = null
    private var closeView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The title feature must be requested before the dialog's content view is attached, which
        // is why it happens here and not in onStart.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.frag_dialog_fission_set_person_card_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        guideView = view.findViewById<View>(R.id.fission_person_card_guide)//获取布局
        val imgGuideLayoutParams = guideView?.getLayoutParams()//获取布局参数
        if (imgGuideLayoutParams != null) {
            // Worked size: on a 1080×1920 screen, integer division gives a width of 1080*6/7 = 925
            // px and a height of 1920*9/14 = 1234 px.
            imgGuideLayoutParams?.width = DensityUtils.getScreenSize(activity).x * 6 / 7//设置布局宽度
        }
        if (imgGuideLayoutParams != null) {
            imgGuideLayoutParams?.height = DensityUtils.getScreenSize(activity).y * 9 / 14//设置布局高度
        }
        closeView = view.findViewById<View>(R.id.fission_person_card_guide_close)
        closeView?.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.getWindow()
        if (window != null) {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.fission_person_card_guide_close -> {
                // Allowing state loss lets the dismissal go ahead even after the host activity has
                // saved its state.
                this.dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
