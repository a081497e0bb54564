/*
 * Shows toasts through ToastUtils, using the context held by AppConfig5's instance.
 */
package app.proto

fun showToast(text: CharSequence) {
    ToastUtils.show(AppConfig5.getInstance().context, text)
}

fun showToastRes(textRes: Int) {
    ToastUtils.showRes(AppConfig5.getInstance().context, textRes)
}
