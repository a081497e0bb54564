package app.proto;

/**
 * A view that shows one {@link ContentCard}. The list calls bind when the view gets a card,
 * onAttach/onDetach as it enters and leaves the screen, and unbind/recycle when it gives the view
 * up. Views name these steps differently; each name falls through to the next.
 */
public interface CellBindingView {

    default void bind(ContentCard<?> card) { bindData(card); }

    default void bindData(ContentCard<?> card) { prepareCard(card); }

    default void prepareCard(ContentCard<?> card) { }

    default void unbind(ContentCard<?> card) { unbindData(card); }

    default void unbindData(ContentCard<?> card) { recycle(card); }

    default void recycle(ContentCard<?> card) { }

    default void onAttach(ContentCard<?> card) { onShown(card); }

    default void onShown(ContentCard<?> card) { }

    /** After bind, once the view shows the card. */
    default void onBindFinished(ContentCard<?> card) { }

    default void onDetach(ContentCard<?> card) { }
}
