package app.proto;

/**
 * The items of a discover card whose content is a list (icons, floors); the trackers take cards
 * of any such item type.
 */
public interface ContentCardItemList {
}
