package app.proto;

/**
 * A view bound to one {@link ContentCard}: bind/unbind when it gets or gives up the card,
 * attached/detached as it enters and leaves the screen. Views name these steps differently; each
 * name falls through to the next.
 */
public interface ContentBindable {

    default void bind(ContentCard<?> card) { refresh(card); }

    default void refresh(ContentCard<?> card) { }

    default void unbind(ContentCard<?> card) { recycle(card); }

    default void recycle(ContentCard<?> card) { onRecycle(card); }

    default void onRecycle(ContentCard<?> card) { }

    default void onAttach(ContentCard<?> card) { onAttached(card); }

    default void onAttached(ContentCard<?> card) { onDataAttached(card); }

    default void onDataAttached(ContentCard<?> card) { onItemAttached(card); }

    default void onItemAttached(ContentCard<?> card) { }

    default void onDetached(ContentCard<?> card) { onDataDetached(card); }

    default void onDataDetached(ContentCard<?> card) { onItemDetached(card); }

    default void onItemDetached(ContentCard<?> card) { stopLiveAnim(card); }

    default void stopLiveAnim(ContentCard<?> card) { }
}
