// Stand-in for WordPress Aztec's org.wordpress.aztec.AztecTextFormat: the formats the toolbar applies.
package org.wordpress.aztec;

/**
 * Holds only some of Aztec's formats; the library's enum has more.
 */
public enum AztecTextFormat implements ITextFormat {
    FORMAT_NONE,
    FORMAT_PARAGRAPH,
    FORMAT_HEADING_1,
    FORMAT_HEADING_2,
    FORMAT_HEADING_3,
    FORMAT_HEADING_4,
    FORMAT_HEADING_5,
    FORMAT_HEADING_6,
    FORMAT_BOLD,
    FORMAT_ITALIC,
    FORMAT_UNDERLINE,
    FORMAT_STRIKETHROUGH,
    FORMAT_QUOTE,
    FORMAT_LINK,
    FORMAT_HORIZONTAL_RULE,
    FORMAT_ORDERED_LIST,
    FORMAT_UNORDERED_LIST,
    FORMAT_PREFORMAT
}
