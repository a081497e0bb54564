/*
 * Immutable settings for a share panel: tap-to-dismiss, height bounds, title visibility, title
 * text and items. It can be built directly with named defaults or through the fluent builder,
 * whose build passes its fields to a private constructor; an untouched builder yields the same
 * values as the default constructor, with both heights at -1.
 */
package app.proto

class ShareViewConfig(
    val dismissOnTap: Boolean = true,
    val minHeight: Int = -1,
    val maxHeight: Int = -1,
    val showTitle: Boolean = true,
    val title: String? = null,
    val items: List<HSShareViewItem>? = null
) {

    /**
     * Copies builder fields positionally, so their order must match the primary constructor's
     * parameters.
     */
    private constructor(builder: ShareViewConfigBuilder) : this(
        builder.dismissOnTap, builder.minHeight, builder.maxHeight,
        builder.showTitle, builder.title, builder.items
    )

    /**
     * Setters are private, so values change only through the with methods, each returning this for
     * chaining.
     */
    class ShareViewConfigBuilder {

        var dismissOnTap = true
            private set;
        var showTitle = true
            private set;

        var minHeight = -1
            private set;
        var maxHeight = -1
            private set;

        var title: String? = null
            private set
        var items: List<HSShareViewItem>? = null
            private set

        fun withDismissOnTap(enable: Boolean): ShareViewConfigBuilder {
            dismissOnTap = enable
            return this
        }

        fun withShowTitle(enable: Boolean): ShareViewConfigBuilder {
            showTitle = enable
            return this
        }

        fun withMaxHeight(height: Int): ShareViewConfigBuilder {
            maxHeight = height
            return this
        }

        fun withMinHeight(height: Int): ShareViewConfigBuilder {
            minHeight = height
            return this
        }

        fun withTitle(title: String?): ShareViewConfigBuilder {
            this.title = title
            return this
        }

        fun withItems(items: List<HSShareViewItem>?): ShareViewConfigBuilder {
            this.items = items
            return this
        }

        fun build() = ShareViewConfig(this)
    }
}
