/*
 * A promotion dialog, full screen width and anchored at the top, that asks the user to share a
 * group. The close button and the share button both dismiss it. Each button logs a BI event with
 * the user id, the group id and disType. Share clicks go through ClickThrottle2. The dialog
 * ignores outside touches and back presses, so the two buttons are the only way to close it.
 */
package app.proto

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import com.quavivik.ralnotor.group.R

/**
 * context!! throws right away if a null context is passed.
 */
class GroupPromoteDialog(
    context: Context?,
    private val shareText: String?,
    private val disType: Int,
    private val groupId: Long
) : Dialog(context!!, R.style.cc_dialog_theme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This has to come before setContentView, which is called at the end of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.cc_group_promote_dialog, null)
        val closeBtn = view.findViewById<View>(R.id.group_promote_close)!!
        closeBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                // The close event is logged after dismiss(), so logging does not delay closing the
                // dialog.
                BiEventBuilder.getInstance().begin(context, "Distributionbox_close")
                    .addParam("userid", UserManager.getInstance().getCurrentUid())
                    .addParam("groupid", groupId)
                    .addParam("disType", disType)
                    .commit()
            }
        }
        )
        val shareBtn = view.findViewById<View>(R.id.group_promote_share)!!
        ClickThrottle2.bindClick(ClickThrottle2.clicks(shareBtn), object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When shareText is empty, a "stopped" toast is shown and no event is logged. The
                // dialog is dismissed in both cases.
                if (!TextUtils.isEmpty(shareText)) {
                    BrowserLauncher.getInstance().open(context, "", shareText)
                    BiEventBuilder.getInstance().begin(context, "Distributionbox_click")
                        .addParam("userid", UserManager.getInstance().getCurrentUid())
                        .addParam("groupid", groupId)
                        .addParam("disType", disType)
                        .commit()
                } else {
                    ToastUtils.showShortRes(context, R.string.cc_group_promote_stop)
                }
                dismiss()
            }
        }
        )
        val container = view.findViewById<RelativeLayout>(R.id.group_promote_container)!!
        val screenSize = DensityUtils.getScreenSize(context)
        // The container is 70% of the screen width, and its height keeps a 26:15 ratio. For a 1080
        // px wide screen, that is 756 px wide and 756/26*15 = 436 px high.
        val dialogWidth = screenSize.x * 0.7f
        val lpContainer = container.layoutParams
        lpContainer.width = dialogWidth.toInt()
        lpContainer.height = (dialogWidth / 26f * 15f).toInt()
        val dialogWindow = window!!
        // With the decor padding at zero, setting the window width to the screen width really
        // reaches both edges.
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        val lp = dialogWindow.attributes
        lp.width = screenSize.x
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.TOP
        dialogWindow.attributes = lp
        val tipView = view.findViewById<ImageView>(R.id.group_promote_tip)!!
        val lpTip = tipView.layoutParams as RelativeLayout.LayoutParams
        // The tip's left margin is the screen width minus 87 dp, which puts the tip near the right
        // edge. It sits 3 dp from the top.
        lpTip.setMargins(screenSize.x - DensityUtils.dpToPx(context, 87f), DensityUtils.dpToPx(context, 3f), 0, 0)
        tipView.layoutParams = lpTip
        setContentView(view)
        // Together with setCancelable(false), this leaves the two buttons as the only way to close
        // the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
