/*
 * Holds the string names under which values are put into and read back from Android Bundle and
 * Intent extras, plus two int request codes. A value only arrives if the writer and the reader use
 * the same constant. Only constants are declared, so the class holds no state.
 */
package app.proto;

public class BundleKeys {
    public static final String SCOPE_KEY = "scope";

    public static final String TOPIC_ID_KEY = "topicid";

    public static final String CIRCLE_ID_KEY = "circleid";

    public static final String MAGAZINE_ID_KEY = "magazineid";

    public static final String MAGAZINE_STAGE_KEY = "magazinestage";

    public static final String MAGAZINE_IMAGE_URL_KEY = "magazineimageurl";

    public static final String MAGAZINE_SUB_ID_KEY = "magazinesubid";

    public static final String MAGAZINE_TITLE_KEY = "magazinetitle";

    /**
     * Note the camel case of "cardId" against the lowercase "topicid" and "circleid" above;
     * lookups are case-sensitive, so a reader spelling it differently gets nothing back.
     */
    public static final String CARD_ID_KEY = "cardId";

    public static final String SCOPE_LEVEL_KEY = "scope_level";

    public static final String SCOPE_LEVEL_IDS_KEY = "scope_level_ids";

    public static final String MAGAZINE_KEY = "magazine";

    public static final String GRADE_COMMENT_MODIFY_LIST_KEY = "gradeCommentModifyList";

    public static final String SUBSCRIBE_RESULT_KEY = "subscribe_result";

    public static final String IMAGES_FOLDER_NAME_KEY = "bundle_images_folder_name";

    public static final String TOPIC_FROM_CIRCLE_KEY = "topic_from_circle";

    public static final String COMMENT_FROM_TOPIC_KEY = "comment_from_topic";

    public static final String COMMENT_LEVEL_KEY = "commentLevel";

    public static final String COMMENT_ID_KEY = "commentid";

    /**
     * TYPE_KEY and TYPE_PLAIN_KEY hold different strings, "typeKey" and "type", so a value put
     * under one is not found under the other.
     */
    public static final String TYPE_KEY = "typeKey";

    public static final String TYPE_PLAIN_KEY = "type";

    public static final String TOPIC_KEY = "topicKey";

    public static final String COMMENT_KEY = "commentKey";

    public static final String REPLIED_COMMENT_KEY = "repliedCommentKey";

    public static final String APPRAISAL_NEED_BACK_KEY = "appraisal_need_back";

    public static final String SHOW_COMMENTS_DIRECTLY_KEY = "show_comments_directly_key";

    public static final String SHOW_COMMENTS_KEYBOARD_KEY = "show_comments_show_keyboard";

    public static final String CATEGORY_LIST_KEY = "categoryList";

    public static final String TOPIC_COME_FROM_KEY = "intent_topic_come_from";

    public static final String CIRCLE_INFO_KEY = "circle_info";

    public static final String TOPIC_INFO_KEY = "topic_info";

    public static final String CIRCLE_SEARCH_TYPE_KEY = "bundle_circle_search_type";

    public static final String SELECT_IMAGE_MAX_COUNT_KEY = "key_select_image_max_count";

    /**
     * The two request codes differ by one, which lets a result callback tell the two launches
     * apart by comparing the code it receives.
     */
    public static final int REQUEST_CODE_FIRST = 21201;

    public static final int REQUEST_CODE_SECOND = 21202;

    public static final String TAG_ID_KEY = "tag_id";

    public static final String PHOTO_PICKED_LIST_KEY = "bundle_photo_picked_list";

    public static final String CARD_FROM_STORE_KEY = "key_card_from_store";

    public static final String NEW_POST_TOPIC_ID_KEY = "bundle_new_post_topic_id";

    public static final String SELECT_IMAGE_TYPE_KEY = "key_select_image_type";

    public static final String KEYWORD_KEY = "keyword";

    /**
     * Holds the same string as SEARCH_CIRCLE_HISTORY_KEY below, so the two constants read and
     * write one and the same bundle entry.
     */
    public static final String SEARCH_CIRCLE_HISTORY_KEY_ALT = "bundle_fragment_search_circle_history";

    public static final String CONTENT_ID_KEY = "contentId";

    public static final String TAB_KEY = "tab";

    public static final String SEARCH_CIRCLE_HISTORY_KEY = "bundle_fragment_search_circle_history";
}
