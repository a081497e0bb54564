package app.proto

/**
 * The application context from AppConfig5 is used, so callers need no Context.
 */
fun showToast(text: CharSequence) {
    ToastUtil.show(AppConfig5.getInstance().context, text)
}

fun showToastRes(textRes: Int) {
    ToastUtil.showRes(AppConfig5.getInstance().context, textRes)
}
