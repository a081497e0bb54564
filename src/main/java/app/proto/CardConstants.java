/*
 * Holds the string and integer codes that card and cell parsing compares against, along with the
 * type keys that name cards and containers in the JSON. Some keys are written out as literals and
 * others are built at class initialisation from a prefix plus a class's simple name. Several
 * constants share a value, so code comparing by value cannot tell them apart.
 */
package app.proto;

public class CardConstants {

    /**
     * Type codes are kept as strings, and several cell types exist in both string and int form, so
     * a caller must compare with the matching type.
     */
    public static final String primaryTypeCode = "1";
    /**
     * The secondary and tertiary codes are both "4".
     */
    public static final String secondaryTypeCode = "4";
    public static final String tertiaryTypeCode = "4";
    public static final String zeroTypeCode = "0";
    public static final String twoTypeCode = "2";

    /**
     * The constants primaryTypeCode, primaryTypeCode2 and primaryTypeCode3 all hold "1".
     */
    public static final String primaryTypeCode2 = "1";
    public static final String primaryTypeCode3 = "1";
    public static final int cellType1 = 1;

    public static final String cellType2 = "2";
    public static final int cellType2Alt = 2;

    public static final String cellType3 = "3";
    public static final String cellType3Alt = "3";
    public static final String cellType3Other = "3";
    public static final int cellType3Third = 3;

    public static final String cellType5 = "5";
    public static final String cellType5Alt = "5";

    public static final String cellType6 = "6";
    public static final String cellType7 = "7";
    public static final String cellType8 = "8";

    public static final int cellType11 = 11;
    public static final int cellType12 = 12;
    public static final int cellType13 = 13;
    public static final int cellType14 = 14;
    public static final int cellType21 = 21;
    public static final int cellType22 = 22;
    public static final int cellType31 = 31;
    public static final int cellType32 = 32;
    public static final int cellType33 = 33;
    public static final int cellType34 = 34;
    public static final int cellType41 = 41;
    public static final int cellType51 = 51;
    public static final int cellType61 = 61;
    public static final int cellType62 = 62;
    public static final int cellType63 = 63;
    public static final int cellType64 = 64;
    public static final int cellType65 = 65;
    public static final int cellType66 = 66;
    public static final int cellType99 = 99;

    /**
     * This is the same literal as one of the container cases in GroupRankBannerCard.createItem's
     * switch, so that case is reached with this value.
     */
    public static final String fourColumnContainerType = "container-fourColumn";

    public static final String cellOriginPositionKey = "cell_origin_position";

    public static final String headerDividerType = "header_divider";
    public static final String footerDividerType = "footer_divider";

    public static final String priceLowCellType = "type_cell_content_price_low";

    public static final String userTagIdKey = "userTagId";

    public static final String onePlusNContainerType = "container-onePlusN";

    public static final String customBannerCardType = "cc_card_CustomBannerView";

    /**
     * GroupRankBannerCard uses this literal as the type of its banner model JSON and as a
     * component switch case. It is not the same string as groupRankBannerCardClassType, which ends
     * in the class name "GroupRankBannerCard".
     */
    public static final String groupRankBannerCardType = "cc_card_GroupRankBannerView";

    /**
     * Prefixes are combined with getSimpleName() below, so renaming one of those classes changes
     * the resulting type key.
     */
    private static final String cardPrefix = "cc_card_";
    private static final String cellPrefix = "cc_cell_";

    /**
     * These keys are computed when the class initialises, for example "cc_card_" + "ProductCard"
     * gives "cc_card_ProductCard".
     */
    public static final String specialOfferCardType = cardPrefix + SpecialOfferCard.class.getSimpleName();

    public static final String productCardType = cardPrefix + ProductCard.class.getSimpleName();

    public static final String bannerCardType = cardPrefix + BannerCard.class.getSimpleName();

    public static final String groupRankBannerCardClassType = cardPrefix + GroupRankBannerCard.class.getSimpleName();
}
