package com.quavivik.ralnotor.discover.core.ancient.data.convert.mock;

import java.util.List;

/**
 * A card as the discover list's JSON has it (ConvertHelper builds it and Gson writes it out): its
 * container type, items, style, and the floor's header and footer.
 */
public class BaseCard<ITEM> {
    public String type;
    public List<ITEM> items;
    public StyleEntity style;
    public HeaderEntity header;
    public FooterEntity footer;

    /** Style values are strings in the card JSON. */
    public static class StyleEntity {
        public String bgColor;
        public String margin;
        public String autoScroll;
        public String infinite;
        public String indicatorImg1;
        public String indicatorImg2;
        public String indicatorGap;
        public String pageHeight;
    }

    public static class HeaderEntity {
        public int type;
        public String title;
        public HeaderFooterDataEntity data;
    }

    public static class FooterEntity {
        public int type;
        public String title;
        public HeaderFooterDataEntity data;
    }

    /** Where a floor's header or "more" footer leads, and the floor it belongs to. */
    public static class HeaderFooterDataEntity {
        public String schemeUrl;
        public String floorId;
        public String channelId;
        public String category;
    }
}
