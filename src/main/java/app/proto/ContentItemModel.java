package app.proto;

/**
 * One item of a discover card (a banner, an icon, a recommended entry): its JSON fields are read
 * by key like a card's, and its serial number is its place in the card.
 */
public class ContentItemModel extends ContentCard<Object> {
}
