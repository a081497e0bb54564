/*
 * Inline helpers with a reified type build an explicit Intent for the component class T. Each
 * helper then starts it as an activity, starts it as an activity for result, starts it as a
 * service, or returns it. T::class.java is fixed at each call site because the functions are
 * inline and reified. The variants differ only in their receiver (Activity, Service or Context)
 * and in whether they set flags and extras. A flags argument replaces the intent's flags instead
 * of adding to them, so combineFlags can OR several together first.
 */
package app.proto

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * ORs each flag onto initialFlags in order, and with no extra flags the result is initialFlags
 * itself. For example, initialFlags 0x1 with flags 0x2 and 0x4 gives 0x7.
 */
inline fun combineFlags(o: Any?, initialFlags: Int, vararg flags: Int): Int {
    var combinedFlags = initialFlags
    for (flag in flags) {
        combinedFlags = combinedFlags or flag
    }
    return combinedFlags
}

/**
 * The inner startActivity(Intent) resolves to the Activity member method, not to this extension,
 * so there is no recursion.
 */
inline fun <reified T : Activity> Activity.startActivity() {
    startActivity(Intent(this, T::class.java))
}

/**
 * Assigning flags overwrites any flags already on the intent, so pass the full combined set.
 */
inline fun <reified T : Activity> Activity.startActivityWithFlags(flags: Int) {
    val intent = Intent(this, T::class.java)
    intent.flags = flags
    startActivity(intent)
}

/**
 * Flags are set to zero here, so the only difference from startActivity is the extras.
 */
inline fun <reified T : Activity> Activity.startActivityWithExtras(extras: Bundle) {
    val intent = Intent(this, T::class.java)
    intent.flags = 0
    intent.putExtras(extras)
    startActivity(intent)
}

inline fun <reified T : Activity> Activity.startActivityWithExtrasAndFlags(extras: Bundle, flags: Int) {
    val intent = Intent(this, T::class.java)
    intent.flags = flags
    intent.putExtras(extras)
    startActivity(intent)
}

/**
 * The request code comes back to this activity's result callback, so it must be one that the
 * activity handles.
 */
inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int) {
    startActivityForResult(Intent(this, T::class.java), requestCode)
}

inline fun <reified T : Activity> Activity.startActivityForResultWithFlags(requestCode: Int, flags: Int) {
    val intent = Intent(this, T::class.java)
    intent.flags = flags
    startActivityForResult(intent, requestCode)
}

inline fun <reified T : Activity> Activity.startActivityForResultWithExtras(extras: Bundle, requestCode: Int) {
    val intent = Intent(this, T::class.java)
    intent.flags = 0
    intent.putExtras(extras)
    startActivityForResult(intent, requestCode)
}

inline fun <reified T : Activity> Activity.startActivityForResultWithExtrasAndFlags(extras: Bundle, requestCode: Int,
                                                                                    flags: Int) {
    val intent = Intent(this, T::class.java)
    intent.flags = flags
    intent.putExtras(extras)
    startActivityForResult(intent, requestCode)
}

/**
 * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity context
 * such as a service, so the default variants set it.
 */
inline fun <reified T : Activity> Service.startActivityFromService() {
    val intent = Intent(this, T::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
}

/**
 * The given flags replace NEW_TASK, so callers must include it themselves.
 */
inline fun <reified T : Activity> Service.startActivityFromServiceWithFlags(flags: Int) {
    val intent = Intent(this, T::class.java)
    intent.flags = flags
    startActivity(intent)
}

inline fun <reified T : Activity> Service.startActivityFromServiceWithExtras(extras: Bundle) {
    val intent = Intent(this, T::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.putExtras(extras)
    startActivity(intent)
}

inline fun <reified T : Activity> Service.startActivityFromServiceWithExtrasAndFlags(extras: Bundle, flags: Int) {
    val intent = Intent(this, T::class.java)
    intent.flags = flags
    intent.putExtras(extras)
    startActivity(intent)
}

/**
 * this.startService(intent) resolves to the Context member method, not to this extension.
 */
inline fun <reified T : Service> Context.startService() {
    val intent = Intent(this, T::class.java)
    this.startService(intent)
}

inline fun <reified T : Service> Context.startServiceWithFlags(flags: Int) {
    val intent = Intent(this, T::class.java)
    intent.flags = flags
    this.startService(intent)
}

inline fun <reified T : Service> Context.startServiceWithExtras(extras: Bundle) {
    val intent = Intent(this, T::class.java)
    intent.flags = 0
    intent.putExtras(extras)
    this.startService(intent)
}

inline fun <reified T : Service> Context.startServiceWithExtrasAndFlags(extras: Bundle, flags: Int) {
    val intent = Intent(this, T::class.java)
    intent.flags = flags
    intent.putExtras(extras)
    this.startService(intent)
}

/**
 * T may be any Context subclass, so the intent can target an activity or a service; the caller
 * starts it.
 */
inline fun <reified T : Context> Context.createIntent(): Intent {
    return Intent(this, T::class.java)
}

inline fun <reified T : Context> Context.createIntentWithFlags(flags: Int): Intent {
    val intent = Intent(this, T::class.java)
    intent.flags = flags
    return intent
}

inline fun <reified T : Context> Context.createIntentWithExtrasAndFlags(extras: Bundle, flags: Int): Intent {
    val intent = Intent(this, T::class.java)
    intent.flags = flags
    intent.putExtras(extras)
    return intent
}

inline fun <reified T : Context> Context.createIntentWithExtras(extras: Bundle): Intent {
    val intent = Intent(this, T::class.java)
    intent.flags = 0
    intent.putExtras(extras)
    return intent
}
