/*
 * Models rich text read from JSON as sections, each holding an ordered list of contents that refer
 * by id to text or image entries in the section's contentStruct. The outer getContentList walks
 * every section in order and joins the items each Section resolves, and getTextContentList does
 * the same but keeps only text items. Resolution happens in Section: for each content, each ref id
 * is looked up in the matching txt or img array, and the first entry with that id becomes one
 * RichTextItemVo. Output order follows the contents and their ref order, not the order of the
 * struct arrays.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.support.annotation.Keep;


@Keep
public class RichTextVo implements Serializable {

    @SerializedName("section")
    private Section[] section;

    @SerializedName("contentId")
    private String contentId;

    @SerializedName("version")
    private int version;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public Section[] getSection() {
        return section;
    }

    public void setSection(Section[] section) {
        this.section = section;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Builds a new list on each call, empty when section is null or has no elements, and sections
     * add their items in array order.
     */
    public List<RichTextItemVo> getContentList() {
        List<RichTextItemVo> retList = new ArrayList<RichTextItemVo>();
        if (section != null && section.length > 0) {
            for (Section s : section) {
                retList.addAll(s.getContentList());
            }
        }
        return retList;
    }

    public List<RichTextItemVo> getTextContentList() {
        List<RichTextItemVo> retList = new ArrayList<RichTextItemVo>();
        if (section != null &&section.length > 0 ){
            for (Section s :section){
                retList.addAll(s.getTextContentList());
            }
        }
        return retList;
    }

    @Override
    public String toString() {
        // Builds a JSON-looking string with = between keys and values and an unquoted contentId;
        // each Section prints through Object.toString because Section does not override it.
        return "{" +
                "\"contentId\"=" + contentId +
                ", \"section\"=" + Arrays.toString(section) +
                ", \"version\"=" + version +
                '}';
    }

    /**
     * A section resolves nothing unless it has both a non-empty contents array and a
     * contentStruct.
     */
    public static class Section implements Serializable {
        @SerializedName("contents")
        Content[] contents;

        public Content[] getContents() {
            return contents;
        }

        public void setContents(Content[] contents) {
            this.contents = contents;
        }

        @SerializedName("contentStruct")
        ContentStruct contentStruct;

        public ContentStruct getContentStruct() {
            return contentStruct;
        }

        public void setContentStruct(ContentStruct contentStruct) {
            this.contentStruct = contentStruct;
        }

        /**
         * Take contents [txt refs a,b] and [img ref p], with txt entries b then a and one img
         * entry p. The result is text a, text b, image p, because the order follows the refs and
         * not the txt array.
         */
        public List<RichTextItemVo> getContentList() {
            List<RichTextItemVo> retList = new ArrayList<RichTextItemVo>();
            if (contents != null && contents.length > 0 && contentStruct != null) {
                TxtContentStruct[] txt = contentStruct.getTxt();
                ImgContentStruct[] img = contentStruct.getImg();
                for (Content c : contents) {
                    String contentType = c.getType();
                    String[] refVal = c.getRef();
                    // A null ref array skips only this content, so later contents in this section
                    // are still read.
                    if (refVal == null) {
                        continue;
                    }
                    // Type matching calls equals on the constant, so a null or unknown type, or a
                    // case difference such as TXT, yields no items for that content.
                    if (Content.TXT_TYPE.equals(contentType) && txt != null) {
                        for (String id : refVal) {
                            for (TxtContentStruct c1 : txt) {
                                // Only the first txt entry with a matching ref is used; a ref with
                                // no match adds nothing, and a ref listed twice adds the item
                                // twice.
                                if (id.equals(c1.getRef())) {
                                    RichTextItemVo richTextItemVo = new RichTextItemVo();
                                    richTextItemVo.setType(contentType);
                                    richTextItemVo.setTextValue(c1.getText());
                                    retList.add(richTextItemVo);
                                    break;
                                }
                            }
                        }

                    } else if (Content.IMG_TYPE.equals(contentType) && img != null) {
                        // Image items copy width, height and src as the strings received; nothing
                        // here parses them.
                        for (String id1 : refVal) {
                            for (ImgContentStruct img1 : img) {
                                if (id1.equals(img1.getRef())) {
                                    RichTextItemVo richTextItemVo = new RichTextItemVo();
                                    richTextItemVo.setType(contentType);
                                    richTextItemVo.setHeight(img1.getHeight());
                                    richTextItemVo.setWidth(img1.getWidth());
                                    richTextItemVo.setImageSrc(img1.getSrc());
                                    retList.add(richTextItemVo);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            return retList;
        }

        /**
         * This uses the same resolution rules as getContentList, including skipping a null ref,
         * but image contents are skipped.
         */
        public List<RichTextItemVo> getTextContentList() {
            List<RichTextItemVo> retList = new ArrayList<RichTextItemVo>();
            if (contents != null && contents.length > 0 && contentStruct != null) {
                TxtContentStruct[] txt = contentStruct.getTxt();
                ImgContentStruct[] img = contentStruct.getImg();
                for (Content c : contents) {
                    String contentType = c.getType();
                    String[] refVal = c.getRef();
                    if (refVal == null) {
                        continue;
                    }
                    if (Content.TXT_TYPE.equals(contentType) && txt != null) {
                        for (String id : refVal) {
                            for (TxtContentStruct c1 : txt) {
                                if (id.equals(c1.getRef())) {
                                    RichTextItemVo richTextItemVo = new RichTextItemVo();
                                    richTextItemVo.setType(contentType);
                                    richTextItemVo.setTextValue(c1.getText());
                                    retList.add(richTextItemVo);
                                    break;
                                }
                            }
                        }

                    }
                }
            }
            return retList;
        }
    }

    public static class Content implements Serializable {

        /**
         * These are the only two type values Section resolves; any other type is skipped.
         */
        public static final String TXT_TYPE = "txt";
        public static final String IMG_TYPE = "img";

        /**
         * One content can point at several entries and produces one item for each matched id.
         */
        @SerializedName("ref")
        String[] ref;

        @SerializedName("type")
        String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String[] getRef() {
            return ref;
        }

        public void setRef(String[] ref) {
            this.ref = ref;
        }
    }

    public static class ContentStruct implements Serializable {
        /**
         * Neither array has a SerializedName key, so Gson maps them from the keys txt and img by
         * field name. Either may be null, which skips every content of that type.
         */
        TxtContentStruct[] txt;

        public TxtContentStruct[] getTxt() {
            return txt;
        }

        public void setTxt(TxtContentStruct[] txt) {
            this.txt = txt;
        }

        ImgContentStruct[] img;

        public ImgContentStruct[] getImg() {
            return img;
        }

        public void setImg(ImgContentStruct[] img) {
            this.img = img;
        }
    }

    /**
     * A txt entry is matched when its ref equals one of a content's ref ids, and its text is
     * copied as it is.
     */
    public static class TxtContentStruct implements Serializable {
        @SerializedName("ref")
        String ref;

        @SerializedName("text")
        String text;

        public String getRef() {
            return ref;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class ImgContentStruct implements Serializable {
        @SerializedName("ref")
        String ref;

        @SerializedName("width")
        String width;

        @SerializedName("height")
        String height;

        @SerializedName("src")
        String src;

        public ImgContentStruct() {
        }

        /**
         * Takes values in the order ref, width, height, src; since all four are strings, swapping
         * width and height at a call site would still compile.
         */
        public ImgContentStruct(String ref, String width, String height, String src) {
            this.ref = ref;
            this.width = width;
            this.height = height;
            this.src = src;
        }

        public String getRef() {
            return ref;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }
}
