/*
 * Shows a short, centered toast built from a custom layout that holds a title and a score
 * formatted through a string resource.
 */
package com.quavivik.ralnotor.widget

import android.view.View

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.quavivik.ralnotor.uikit.R

class SimpleScoreToast {

    companion object {
        fun showToast(context: Context, title: String, score: Int) {
            // Any exception from inflating or showing the toast is printed and swallowed, so
            // callers never see a failure.
            try {
                makeToast(context, title, score)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun makeToast(context: Context, s: String, score: Int) {
            val toast = Toast(context)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.cc_uikit_score_toast, null)
            val text = view.findViewById<View>(R.id.score_title) as TextView
            val txtNumber = view.findViewById<View>(R.id.score_number) as TextView
            text.setText(s)
            // The score is passed to the format resource as a string argument.
            txtNumber.setText(context.resources.getString(R.string.cc_uikit_score, score.toString()))
            toast.setView(view)
            toast.setDuration(Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }
}
