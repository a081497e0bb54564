/*
 * Routes numbered rating actions to a RatingStore. Each code maps to one store call, and
 * positional params are cast to the types that call expects. A call with too few params returns
 * without touching the store.
 */
package app.proto

import com.quavivik.hsrating.model.Rating

object RatingActionDispatcher : WeakObserverList<RatingStore>() {

    val codeUpdateScore: Int = 0
    val codeSetRating: Int = 1
    val codeClear: Int = 2

    /**
     * A null store makes every branch a no-op, and an unknown code matches no branch.
     */
    override fun onNotify(store: RatingStore?, code: Int, vararg params: Any?) {
        when (code) {
            codeUpdateScore -> {
                if (params.size < 3) {
                    return
                }
                // Expects the params in the order key, score, flag, with those exact types; a
                // wrong type fails the cast.
                store?.setRatingScore(key = params[0] as String,
                        score = params[1] as Float,
                        flag = params[2] as Boolean)
            }

            codeSetRating -> {
                if (params.size < 2) {
                    return
                }
                // A second param that is not a Rating becomes null through the safe cast instead
                // of throwing.
                store?.submitRating(key = params[0] as String, rating = params[1] as? Rating)
            }

            codeClear -> {
                if (params.isEmpty()) {
                    return
                }
                store?.clearRating(key = params[0] as String)
            }
        }
    }
}
