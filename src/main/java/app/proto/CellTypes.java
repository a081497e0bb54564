package app.proto;

/**
 * Item types of the discover lists' cards, as the server's card JSON gives them ({type, ...}) and
 * as the lists register their views for them (ContainerEngine.Builder).
 */
public class CellTypes {
    /** A course row of the weike (micro-course) list. */
    public static final Integer WEIKE_LIST_ITEM = 1091;
}
