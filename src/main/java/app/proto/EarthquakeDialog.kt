/*
 * Builds a fixed-width, non-cancellable dialog that shows a title, a formatted info line and a
 * content text, all taken from a nested builder. Callers fill the builder with the with* methods
 * and then call create, which passes the builder into the dialog constructor. The constructor
 * inflates the layout, sets up the window, sizes it and binds the texts in one pass. Only the
 * close icon or detaching from the window dismisses the dialog.
 */
package app.proto

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.quavivik.ralnotor.live.R

class EarthquakeDialog(context: Context, builder: EarthquakeDialogBuilder) : Dialog(context, R.style.live_dialog) {

    /**
     * Width in dp, converted to pixels in init so the dialog is the same physical width on every
     * screen density.
     */
    private val widthDp = 280f

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.live_dialog_earthquake, null)
        // Touch outside and back are both disabled, so the close icon is the normal way out.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Android requires window features to be requested before setContentView, so this must
        // stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Large padding is the default; applySmallPadding can replace it later, and both return
        // quietly when there is no window.
        applyLargePadding()
        setContentView(dialogView)
        // The attributes are changed and then assigned back to the window so the new width and
        // height take effect.
        val lp = window?.attributes
        lp?.width = ScreenUtils3.dpToPx(context, widthDp)
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        val closeView = dialogView.findViewById<ImageView>(R.id.dialog_close_icon)
        val title = dialogView.findViewById<TextView>(R.id.earthquake_dialog_title)
        val info = dialogView.findViewById<TextView>(R.id.earthquake_dialog_info)
        val content = dialogView.findViewById<TextView>(R.id.earthquake_dialog_content)
        closeView?.setOnClickListener { dismiss() }
        title?.text = builder.title
        // The label and value are inserted into one localized format string as its two arguments.
        info?.text = context.resources.getString(R.string.live_earthquake, builder.infoLabel, builder.infoValue)
        content?.text = builder.content
    }

    fun applyLargePadding() {
        val window = window ?: return
        window.decorView
                .setPadding(ScreenUtils3.dpToPx(
                        context, 0f), ScreenUtils3.dpToPx(context, 90f),
                        ScreenUtils3.dpToPx(context, 0f), ScreenUtils3.dpToPx(context, 170f))
    }

    fun applySmallPadding() {
        val window = window ?: return
        window.decorView
                .setPadding(ScreenUtils3.dpToPx(
                        context, 0f), ScreenUtils3.dpToPx(context, 10f),
                        ScreenUtils3.dpToPx(context, 0f), ScreenUtils3.dpToPx(context, 10f))
    }

    /**
     * Dismisses before the superclass handles detaching, so the dialog does not stay showing once
     * its window is detached.
     */
    override fun onDetachedFromWindow() {
        dismiss()
        super.onDetachedFromWindow()
    }

    class EarthquakeDialogBuilder {
        /**
         * These fields stay null when the matching with* method is never called; each with* method
         * turns a null argument into an empty string.
         */
        var title: String? = null
        var infoLabel: String? = null
        var infoValue: String? = null
        var content: String? = null

        fun withTitle(title: String?): EarthquakeDialogBuilder {
            this.title = if (title as? String == null) "" else title
            return this
        }

        fun withInfoLabel(infoLabel: String?): EarthquakeDialogBuilder {
            this.infoLabel = if (infoLabel as? String == null) "" else infoLabel
            return this
        }

        fun withInfoValue(infoValue: String?): EarthquakeDialogBuilder {
            this.infoValue = if (infoValue as? String == null) "" else infoValue
            return this
        }

        fun withContent(content: String?): EarthquakeDialogBuilder {
            this.content = if (content as? String == null) "" else content
            return this
        }

        fun create(context: Context): EarthquakeDialog {
            return EarthquakeDialog(context, this)
        }
    }
}
