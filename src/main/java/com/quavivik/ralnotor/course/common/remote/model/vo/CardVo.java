/*
 * Card model that turns a nested intro structure into plain audio, image and text fields and
 * builds it back again; in that structure each content block has a type string and a list of
 * values. convertData reads cardIntroText and copies the first value of each audio, image or text
 * block into the flat fields, then sets isConvert. convertToCreateData goes the other way: for a
 * new or changed card it rebuilds cardIntroText from the flat fields, and otherwise it clears
 * cardIntroText.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardVo implements Serializable {

    /**
     * Boxed so that an unset ID can be told apart from a real one; getCardId turns null into -1.
     */
    private Long cardId;

    /**
     * 卡片详情
     */
    private CardIntroTextVo cardIntroText;

    private String cardName;

    private int cardTempletType;

    /**
     * 课件ID
     */
    private long coursewareId;

    /**
     * 播放语音的URL地址
     */
    public String audioUrl;

    /**
     * 播放语音的时长
     */
    public float audioDuration;

    /**
     * 当前音频的播放进度
     */
    public float audioCurrentPlayDuration;

    /**
     * 当前音频是否下载了
     */
    public boolean audioIsDownload;

    /**
     * 当前数据是否上传了
     */
    public boolean audioIsUpload;

    /**
     * 播放图片的URL
     */
    public String imageUrl;

    /**
     * 当前是否正在播放语音
     */
    public boolean audioIsPlay;

    /**
     * 当前是否转换过
     */
    public boolean isConvert;

    /**
     * 文本
     */
    public String content;

    /**
     * 当前数据是否改变
     */
    public boolean isChange;

    /**
     * These are the element type strings that convertData matches and convertToCreateData writes;
     * TextUtils.equals matches them case-sensitively.
     */
    private static String KEY_AUDIO = "audio";

    private static String KEY_IMAGE = "image";

    private static String KEY_TEXT = "text";

    /**
     * Returns -1 when no ID was set, and convertToCreateData treats that as a new card because it
     * tests getCardId() <= 0.
     */
    public long getCardId() {
        if (cardId == null) {
            return -1;
        }

        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public CardIntroTextVo getCardIntroText() {
        return cardIntroText;
    }

    public void setCardIntroText(CardIntroTextVo cardIntroText) {
        this.cardIntroText = cardIntroText;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getCardTempletType() {
        return cardTempletType;
    }

    public void setCardTempletType(int cardTempletType) {
        this.cardTempletType = cardTempletType;
    }

    public long getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(long coursewareId) {
        this.coursewareId = coursewareId;
    }

    /**
     * Copies values out of cardIntroText into the flat fields. A null card does nothing, and a
     * null intro, content list, block or value list is skipped; an empty value list counts the
     * same as null. Only the first value of each block is read. Blocks are handled in list order,
     * so when two blocks share a type the later one wins: for example, image blocks with URLs a
     * and then b leave imageUrl as b.
     */
    public static void convertData(CardVo cardVo) {
        if (cardVo == null) {
            return;
        }

        CardIntroTextVo cardIntro = cardVo.getCardIntroText();
        if (cardIntro != null) {

            List<ContentsVo> list = cardIntro.getContent();

            if (list != null) {

                for (ContentsVo contentsVo : list) {

                    if (contentsVo != null) {

                        String elementType = contentsVo.getElementType();

                        List<ElementValuesVo> elementValuesVoList = contentsVo.getElementValues();

                        if (elementValuesVoList != null) {

                            ElementValuesVo vo = null;

                            if (elementValuesVoList.size() == 0) {
                                vo = null;
                            } else {
                                vo = elementValuesVoList.get(0);
                            }

                            if (vo != null) {

                                // An audio block sets both the duration and the URL, and a value
                                // with no duration gives -1 through getDuration.
                                if (TextUtils.equals(elementType, KEY_AUDIO)) {
                                    cardVo.audioDuration = vo.getDuration();
                                    cardVo.audioUrl = vo.getUrl();
                                }

                                if (TextUtils.equals(elementType, KEY_IMAGE)) {
                                    cardVo.imageUrl = vo.getUrl();
                                }

                                // A text block takes the value field, not url.
                                if (TextUtils.equals(elementType, KEY_TEXT)) {
                                    cardVo.content = vo.getValue();
                                }

                            }

                        }

                    }

                }

            }

        }

        // Set even when nothing was copied, so the flag shows that conversion ran, not that data
        // was found.
        cardVo.isConvert = true;

    }

    /**
     * Prepares the card for a create or update request. If the card is changed, or has no positive
     * ID (a null ID reads as -1), it builds a new intro with one block for each non-empty flat
     * field, in the order audio, image, text. For example, a card with only content "hi" gets a
     * single text block. In every other case the intro is set to null.
     */
    public static void convertToCreateData(CardVo cardVo) {
        if (cardVo == null) {
            return;
        }

        if (cardVo.isChange || cardVo.getCardId() <= 0) {

            CardIntroTextVo cardIntro = new CardIntroTextVo();

            List<ContentsVo> list = new ArrayList<>();

            /**
             * 添加录音信息
             */
            if (!TextUtils.isEmpty(cardVo.audioUrl)) {

                ContentsVo vo = new ContentsVo();
                // The list is attached to the block before the value is added; because the block
                // holds that same list object, the value still ends up in the block.
                List<ElementValuesVo> vos = new ArrayList<>();

                ElementValuesVo elementValuesVo = new ElementValuesVo();

                vo.setElementType(KEY_AUDIO);
                vo.setElementValues(vos);

                vos.add(elementValuesVo);

                elementValuesVo.setUrl(cardVo.audioUrl);
                // Copies whatever audioDuration holds, which is 0 if it was never assigned.
                elementValuesVo.setDuration(cardVo.audioDuration);

                list.add(vo);

            }

            /**
             * 添加图片信息
             */
            if (!TextUtils.isEmpty(cardVo.imageUrl)) {

                ContentsVo vo = new ContentsVo();
                List<ElementValuesVo> vos = new ArrayList<>();

                ElementValuesVo elementValuesVo = new ElementValuesVo();

                vo.setElementType(KEY_IMAGE);
                vo.setElementValues(vos);

                vos.add(elementValuesVo);

                elementValuesVo.setUrl(cardVo.imageUrl);

                list.add(vo);

            }

            /**
             * 添加文本消息
             */
            if (!TextUtils.isEmpty(cardVo.content)) {

                ContentsVo vo = new ContentsVo();
                List<ElementValuesVo> vos = new ArrayList<>();

                ElementValuesVo elementValuesVo = new ElementValuesVo();

                vo.setElementType(KEY_TEXT);
                vo.setElementValues(vos);

                vos.add(elementValuesVo);

                elementValuesVo.setValue(cardVo.content);

                list.add(vo);

            }

            // A card whose three fields are all empty still gets an intro, with an empty content
            // list.
            cardIntro.setContents(list);

            cardVo.setCardIntroText(cardIntro);

        } else {
            cardVo.setCardIntroText(null);
        }

    }

    /**
     * The setter is named setContents while the getter is getContent; both use the single content
     * field.
     */
    public static class CardIntroTextVo implements Serializable {

        private List<ContentsVo> content;

        public List<ContentsVo> getContent() {
            return content;
        }

        public void setContents(List<ContentsVo> content) {
            this.content = content;
        }
    }

    public static class ContentsVo implements Serializable {
        private String elementType;
        private List<ElementValuesVo> elementValues;

        public String getElementType() {
            return elementType;
        }

        public void setElementType(String elementType) {
            this.elementType = elementType;
        }

        public List<ElementValuesVo> getElementValues() {
            return elementValues;
        }

        public void setElementValues(List<ElementValuesVo> elementValues) {
            this.elementValues = elementValues;
        }
    }

    public static class ElementValuesVo implements Serializable {
        private String url;
        /**
         * Boxed so a missing duration can be told apart from a real one; getDuration returns -1 in
         * that case.
         */
        private Float duration;
        private String value;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public float getDuration() {
            if (duration == null) {
                return -1;
            }

            return duration;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
