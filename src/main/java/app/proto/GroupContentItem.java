package app.proto;

/**
 * The content's group block of the content page's list (its group stat, from ProgramEntry).
 */
public class GroupContentItem extends ProgramEntry {
}
