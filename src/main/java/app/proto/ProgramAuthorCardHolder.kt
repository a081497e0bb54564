/*
 * A ContentItem that carries an optional author card, initially null.
 */
package app.proto

import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramAuthorCardVo

class ProgramAuthorCardHolder : ContentItem() {
    var authorCard: ProgramAuthorCardVo? = null
}
