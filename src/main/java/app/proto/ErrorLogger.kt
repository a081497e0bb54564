/*
 * RxJava error consumer that prints each throwable's stack trace and swallows it.
 */
package app.proto

object ErrorLogger : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
    }
}
