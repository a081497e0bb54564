/*
 * String and int constants naming element kinds, question parts and drawn shapes, which content
 * code compares against by exact value; nothing here holds state or computes anything.
 */
package app.proto;

public class ElementType {
    /**
     * Media and screen-mode names, each matched as an exact, case-sensitive string, so a change
     * here must match the data that carries it.
     */
    public static final String VIDEO = "video";
    public static final String SWF = "swf";
    public static final String PIC = "pic";
    public static final String FULL_SCREEN = "fullscreen";
    public static final String INTRO_PAGE = "introPage";
    public static final String QUESTION_TXT_TYPE = "questionTxt";
    /**
     * Numeric type codes kept as strings, so they compare against text fields and never equal the
     * int TYPE_ID_ values below.
     */
    public static final String TYPE_CODE_1 = "1";
    public static final String TYPE_CODE_0 = "0";
    public static final String TYPE_CODE_2 = "2";
    public static final String TYPE_CODE_3 = "3";
    public static final String SUMMARY_PAGE = "summaryPage";
    public static final String TIMER = "timer";
    public static final String NORMAL_SCREEN = "normalscreen";
    public static final String QUESTION_PIC = "questionPic";
    public static final String QUESTION_AUDIO = "questionAudio";
    public static final String QUESTION_TXT_TITLE = "questionTxtTitle";
    public static final String QUESTION_TXT_AREA = "questionTxtArea";
    public static final String SHORT_TYPE_NAME = "TYPE_SHORT";
    public static final String LONG_TYPE_NAME = "TYPE_LONG";
    public static final String QUESTION_TXT_OPTION = "questionTxtOption";
    public static final String QUESTION_PIC_OPTION = "questionPicOption";
    public static final String QUESTION_AUDIO_OPTION = "questionAudioOption";
    /**
     * Holds the same "1" as TYPE_CODE_1, so a string comparison cannot tell the two apart.
     */
    public static final String TYPE_CODE_1_ALT = "1";
    public static final String QUESTION_SOLUTION = "questionSolution";
    /**
     * Integer type ids for int comparisons, a set separate from the string codes above.
     */
    public static final int TYPE_ID_103 = 103;
    public static final int TYPE_ID_102 = 102;
    public static final int TYPE_ID_101 = 101;
    public static final int TYPE_ID_100 = 100;
    /**
     * Shape names; the *_hint names below are separate values, so a hint shape never equals its
     * plain shape.
     */
    public static final String LINE = "line";
    public static final String RECT = "rect";
    public static final String CIRCLE = "circle";
    public static final String TRIGON = "trigon";
    public static final String ROUND_RECT = "round_rect";
    public static final String TWO_ARROW_LINE = "two_arrow_line";
    public static final String ONE_ARROW_LINE = "one_arrow_line";
    public static final String TWO_SEGMENT_LINE = "two_segment_line";
    public static final String FOLD_LINE = "fold_line";
    public static final String AUDIO = "audio";
    public static final String TABLE = "table";
    public static final String WORDART = "wordart";
    public static final String TYPE_CODE_9 = "9";
    public static final String TXT = "txt";
    /**
     * Matched by exact value, so incoming data must carry this spelling.
     */
    public static final String SUMMARY_QUESTION = "summaryQestion";
    public static final String RECT_HINT = "rect_hint";
    public static final String CIRCLE_HINT = "circle_hint";
    public static final String ROUND_RECT_HINT = "round_rect_hint";
    public static final String REC = "rec";
    public static final String ONE_SEGMENT_LINE = "one_segment_line";
    public static final int TYPE_ID_0 = 0;
    public static final String TEXTAREA = "textarea";
    public static final String VIDEO_MARK = "videomark";
}
