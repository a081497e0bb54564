/*
 * Adapts a no-argument Kotlin lambda to Runnable; run simply invokes it.
 */
package app.proto

internal class FunctionRunnable(private val function : () -> Unit) : Runnable {
	override fun run() {
		function.invoke()
	}
}
