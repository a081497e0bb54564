/*
 * Builds, on first use, one shared in-memory list of emoticons from three fixed two-letter code
 * tables, one table per group, and checks whether a string ends in one of them. Each group loader
 * fills its own list once, getAllEmoticons joins the three in cc, hh, zz order, and
 * endsWithEmoticon scans that joined list. All state lives in the companion object, so every
 * caller shares the same lists for the life of the process.
 */
package app.proto

import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon

class EmoticonCache {
    companion object Lookup {
        private var pathPrefix = "\u0001/"
        private var liveEmojiPrefix = "live_emoji_"
        private var ccGroup = "cc"
        private var hhGroup = "hh"
        private var zzGroup = "zz"
        /**
         * Each group list stays empty until its loader runs and is then kept, so emptiness is the
         * only sign that a list still needs filling.
         */
        private val ccEmoticons = ArrayList<Emoticon>()
        private val hhEmoticons = ArrayList<Emoticon>()
        private val zzEmoticons = ArrayList<Emoticon>()
        /**
         * Holds the same Emoticon objects as the three group lists, added by reference: 203 in
         * all, made up of 68 cc, 72 hh and 63 zz.
         */
        private val allEmoticons = ArrayList<Emoticon>()

        /**
         * Array order sets the order of emoticons within the group, and so within the combined
         * list.
         */
        private val ccCodes = arrayOf(
            "wx",
            "nn",
            "by",
            "zc",
            "hb",
            "da",
            "bi",
            "jd",
            "bb",
            "lh",
            "ym",
            "kn",
            "mm",
            "lb",
            "rz",
            "bz",
            "fk",
            "zm",
            "qz",
            "hq",
            "xh",
            "ch",
            "fd",
            "nl",
            "bd",
            "sh",
            "kf",
            "yw",
            "zj",
            "nh",
            "qi",
            "fh",
            "jl",
            "bs",
            "jj",
            "yt",
            "qq",
            "ee",
            "kx",
            "gg",
            "ot",
            "ty",
            "fl",
            "xx",
            "el",
            "dc",
            "sx",
            "ws",
            "ll",
            "qy",
            "me",
            "sj",
            "jx",
            "sk",
            "yh",
            "am",
            "ld",
            "br",
            "gm",
            "sl",
            "fn",
            "ja",
            "kb",
            "kk",
            "so",
            "yq",
            "zq",
            "ba"
        )

        private val hhCodes = arrayOf(
            "zh",
            "cz",
            "gd",
            "jy",
            "ys",
            "bl",
            "kb",
            "gz",
            "yl",
            "tj",
            "yw",
            "hx",
            "xy",
            "wy",
            "tx",
            "tq",
            "dj",
            "zd",
            "ss",
            "sd",
            "jx",
            "sq",
            "kl",
            "lk",
            "js",
            "fw",
            "sx",
            "jb",
            "ay",
            "bs",
            "xs",
            "cf",
            "zk",
            "oo",
            "sb",
            "bo",
            "hm",
            "cs",
            "cj",
            "cg",
            "yy",
            "dy",
            "gm",
            "fq",
            "fl",
            "by",
            "jh",
            "sh",
            "tz",
            "jt",
            "hl",
            "fp",
            "gg",
            "xi",
            "nt",
            "ji",
            "hu",
            "ja",
            "jj",
            "kq",
            "lb",
            "cx",
            "qq",
            "su",
            "to",
            "ws",
            "yt",
            "zj",
            "zz",
            "zu",
            "gl",
            "zo"
        )

        private val zzCodes = arrayOf(
            "sh",
            "ds",
            "pd",
            "dd",
            "dx",
            "mm",
            "zh",
            "aj",
            "bt",
            "lb",
            "cd",
            "hq",
            "dt",
            "ce",
            "hx",
            "jx",
            "kz",
            "wl",
            "lh",
            "rd",
            "nn",
            "my",
            "wa",
            "qs",
            "dj",
            "zq",
            "xs",
            "bd",
            "bz",
            "sx",
            "qj",
            "wg",
            "rs",
            "lt",
            "xz",
            "wf",
            "ml",
            "ey",
            "lg",
            "dl",
            "tx",
            "xj",
            "zj",
            "bx",
            "cq",
            "ph",
            "fh",
            "gw",
            "gg",
            "ha",
            "bs",
            "du",
            "ot",
            "pp",
            "xd",
            "ry",
            "sq",
            "lj",
            "do",
            "bl",
            "ee",
            "jn",
            "ft"
        )

        fun getLiveEmojiPrefix(): String = liveEmojiPrefix

        private fun loadCcEmoticons(): ArrayList<Emoticon> {
            if (ccEmoticons.isEmpty()) {
                ccCodes.indices.map { ccCodes[it] }.forEach { io ->
                    ccEmoticons.add(Emoticon("$pathPrefix$ccGroup$io", "${getLiveEmojiPrefix()}$ccGroup$io"))
                }
            }
            // Returns the cached list itself, so any change a caller makes to it persists for
            // later calls.
            return ccEmoticons
        }

        private fun loadHhEmoticons(): ArrayList<Emoticon> {
            if (hhEmoticons.isEmpty()) {
                hhCodes.indices.map { hhCodes[it] }.forEach { io ->
                    hhEmoticons.add(Emoticon("$pathPrefix$hhGroup$io", "${getLiveEmojiPrefix()}$hhGroup$io"))
                }
            }
            return hhEmoticons
        }

        private fun loadZzEmoticons(): ArrayList<Emoticon> {
            if (zzEmoticons.isEmpty()) {
                zzCodes.indices.map { zzCodes[it] }.forEach { io ->
                    zzEmoticons.add(Emoticon("$pathPrefix$zzGroup$io", "${getLiveEmojiPrefix()}$zzGroup$io"))
                }
            }
            return zzEmoticons
        }

        fun getAllEmoticons(): ArrayList<Emoticon> {
            // Filled only while empty, so the tables are read on the first call and later calls
            // return the same list. Calling the group loaders here also fills their own caches.
            if (allEmoticons.isEmpty()) {
                allEmoticons.addAll(loadCcEmoticons())
                allEmoticons.addAll(loadHhEmoticons())
                allEmoticons.addAll(loadZzEmoticons())
            }
            return allEmoticons
        }

        // Emoticon codes are six characters long, so only the last six characters are compared.
        fun endsWithEmoticon(inputStr: String): Boolean {
            // Inputs shorter than six characters cannot hold a code, so "abc" returns false
            // without building the list.
            if (inputStr.length < 6) {
                return false
            }
            // For a ten-character input the tail starts at index 4. The check is an exact match
            // against each entry, a linear scan over all 203.
            val tail = inputStr.substring(inputStr.length - 6)
            return getAllEmoticons().any { it.code == tail }
        }
    }
}
