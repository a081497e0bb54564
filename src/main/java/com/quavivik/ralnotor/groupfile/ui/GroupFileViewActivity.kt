/*
 * Shows one file inside the activity with TbsReaderView, and hands it to FileOpener when the
 * reader cannot preview it. start() packs the path and display name into the intent, and onCreate
 * reads them back, builds the views, then opens the file. initViews must run before openFile,
 * because the lateinit reader view is only assigned there. The back button finishes, the more
 * button offers opening with another app, and onDestroy stops the reader and closes any dialog
 * still showing.
 */
package com.quavivik.ralnotor.groupfile.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.proto.DensityUtils
import app.proto.FileOpener
import app.proto.FileTypeChecker
import app.proto.ToastUtils
import com.quavivik.ralnotor.groupfile.R
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.ralnotor.widget.BottomItemDialog
import com.tencent.smtt.sdk.TbsReaderView

class GroupFileViewActivity : AbstractActivity(), View.OnClickListener, TbsReaderView.ReaderCallback {

    companion object {
        const val KEY_FILE_PATH = "key_file_path"
        const val KEY_FILE_NAME = "key_file_name"


        /**
         * Both values are required, because openFile does nothing at all if either arrives empty.
         */
        fun start(context: Context, filePath: String, name: String) {
            val intent = Intent(context, GroupFileViewActivity::class.java)
            intent.putExtra(KEY_FILE_PATH, filePath)
            intent.putExtra(KEY_FILE_NAME, name)
            context.startActivity(intent)
        }
    }

    private lateinit var mIvBack: ImageView

    private lateinit var mTvTitle: TextView

    private lateinit var mContent: RelativeLayout

    private lateinit var mTbsReaderView: TbsReaderView

    private lateinit var mIvMore: ImageView

    private var moreDialog: BottomItemDialog? = null

    private var filePath: String = ""

    private var fileName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_group_file_activity_group_file_view)
        // A missing extra becomes an empty string, which makes openFile skip loading instead of
        // failing.
        filePath = intent.getStringExtra(KEY_FILE_PATH) ?: ""
        fileName = intent.getStringExtra(KEY_FILE_NAME) ?: ""
        initViews()
        openFile()
    }

    private fun initViews() {
        mIvBack = findViewById<ImageView>(R.id.group_file_view_image_back)!!
        mIvBack.setOnClickListener(this)
        mTvTitle = findViewById<TextView>(R.id.group_file_view_tv_title)!!
        mTvTitle.text = fileName
        // Caps the title at half the screen width, for example 540 px on a screen 1080 px wide.
        mTvTitle.maxWidth = DensityUtils.getScreenSize(this).x / 2
        mContent = findViewById<RelativeLayout>(R.id.group_file_view_content)!!
        mIvMore = findViewById<ImageView>(R.id.group_file_view_more)!!
        mIvMore.setOnClickListener(this)
        // The activity itself is the reader callback, and the reader fills the content container
        // through match-parent params.
        mTbsReaderView = TbsReaderView(this, this)
        mContent.addView(mTbsReaderView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
    }

    override fun onCallBackAction(actionType: Int?, args: Any?, result: Any?) {

    }

    private fun openFile() {
        if (filePath.isNotEmpty() && fileName.isNotEmpty()) {

            // Support is judged from the extension of the display name, not of the path.
            val isSupport = mTbsReaderView.preOpen(FileTypeChecker.getExtension(fileName), false)
            if (isSupport) {
                val bundle = Bundle()
                bundle.putString("filePath", filePath)
                val file = Environment.getExternalStorageDirectory()
                // The reader receives the external storage root under the tempPath key alongside
                // the file path.
                bundle.putString("tempPath", file.path)
                mTbsReaderView.openFile(bundle)
            } else {
                // 无法预览时提示并交给其他应用打开
                ToastUtils.showToast(this, getString(R.string.cc_group_file_open_with_other));
                FileOpener.openFile(this, filePath, fileName)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.group_file_view_image_back -> {
                finish()
            }
            R.id.group_file_view_more -> {
                // A new dialog is built on every tap and replaces the previous reference. Position
                // 0 opens the file externally, and position 1, the cancel item, only dismisses.
                moreDialog = BottomItemDialog.Builder().setContext(this)
                        .setItems(listOf(getString(R.string.cc_group_file_open_file), getString(R.string.cc_group_file_cancel)))
                        .setLineHeight(8)
                        .setLineColor(resources.getColor(R.color.cc_core_dialog_fengexin_color))
                        .setOnItemClickListener(object : BottomItemDialog.OnItemClickListener {
                            override fun onItemClick(position: Int) {
                                moreDialog?.dismiss()
                                if (position == 0) {
                                    FileOpener.openFile(this@GroupFileViewActivity, filePath, fileName)
                                }
                            }

                        }).build()
                moreDialog?.show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the reader view, then dismisses the options dialog only if it is still showing, so
        // a dismissed or never-built dialog is left alone.
        mTbsReaderView.onStop()
        moreDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }
}
