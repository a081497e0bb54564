package app.proto

import android.text.method.LinkMovementMethod

/**
 * The movement method of read-only rich text (a notice's body): links in it can be tapped.
 */
object MovementMethods : LinkMovementMethod()
