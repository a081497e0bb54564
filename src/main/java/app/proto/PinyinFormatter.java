/*
 * Converts Chinese text to pinyin. A tokenizer finds dictionary words, the overlap filter drops
 * conflicting ones, and the kept words are spelled from the dictionaries. Other characters go
 * through CharUtils.formatChar, and units are joined by the separator. The shared comparator
 * orders tokens by start and is reused by TokenFilter.
 */
package app.proto;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 生成汉语拼音的逻辑封装<br>
 */
final class PinyinFormatter {

    final static PinyinTokenComparator COMPARATOR = new PinyinTokenComparator();

    private PinyinFormatter() {

    }

    /**
     * 根据词典生成汉语的拼音
     *
     * @param chinese    待生成拼音的汉字
     * @param tokenizer  分词器
     * @param token      拼音词典
     * @param separator  分隔符
     * @param filter       重叠项过滤器
     * @return 汉字转换成的汉语拼音
     */
    static String formatPinyin(String chinese,
                               Tokenizer tokenizer, List<PinyinDict> token, String separator,
                               TokenFilterStrategy filter) {
        if (chinese == null || chinese.length() == 0) {
            return chinese;
        }

        // Without a tokenizer or a filter, no dictionary is used: each character is formatted on
        // its own, with a separator between characters.
        if ((tokenizer == null) || (filter == null)) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < chinese.length(); i++) {
                buffer.append(CharUtils.formatChar(chinese.charAt(i)));
                if (i != chinese.length() - 1) {
                    buffer.append(separator);
                }
            }

            return buffer.toString();
        }

        // The walk below needs the terms in start order and non-overlapping, because pointer3
        // moves only when pointer2 lands exactly on a term's start.
        List<Token> terms = filter.filterOverlaps(tokenizer.tokenize(chinese));
        Collections.sort(terms, COMPARATOR);

        StringBuffer result = new StringBuffer();
        int pointer2 = 0;
        int pointer3 = 0;
        while (pointer2 < chinese.length()) {
            // Take a three-character input whose first two characters form a term with pinyin
            // {"a","b"}, and separator ",". It gives "A,B," followed by formatChar of the third
            // character.
            if (pointer3 < terms.size()
                    && pointer2 == terms.get(pointer3).getStart()) {
                String[] pinyins = lookupPinyin(terms.get(pointer3).getWord(),
                        token);
                for (int i = 0; i < pinyins.length; i++) {
                    result.append(pinyins[i].toUpperCase());
                    if (i != pinyins.length - 1) {
                        result.append(separator);
                    }
                }
                pointer2 += terms.get(pointer3).getLength();
                pointer3++;
            } else {
                result.append(CharUtils.formatChar(chinese.charAt(pointer2)));
                pointer2++;
            }

            // The separator goes only between units, never after the last one.
            if (pointer2 != chinese.length()) {
                result.append(separator);
            }
        }

        return result.toString();
    }

    /**
     * 在给定词典中查找词汇的拼音
     *
     * @return 拼音数组，若无，抛出异常
     */
    static String[] lookupPinyin(String word, List<PinyinDict> dicts) {
        // Dictionaries are searched in list order, and the first one containing the word wins;
        // null entries and null word sets are skipped.
        if (dicts != null) {
            for (PinyinDict dict : dicts) {
                if ((dict != null) && (dict.getWords() != null)) {
                    if (dict.getWords().contains(word)) {
                        return dict.getPinyin(word);
                    }
                }
            }
        }

        // Also reached when dicts is null. formatPinyin does not catch this, so a term found in no
        // dictionary aborts the whole conversion.
        throw new IllegalArgumentException(
                "No pinyin dict contains word: " + word);
    }

    static final class PinyinTokenComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            // 按起始位置升序，起始位置相同时较长的排在前面
            return comparePosition(((Token) o1), ((Token) o2));
        }

        public int comparePosition(Token token1, Token token2) {
            // With equal starts the longer token comes first, so (start 0, length 3) < (start 0,
            // length 1) < (start 2, length 1).
            if (token1.getStart() == token2.getStart()) {
                return (token1.getLength() < token2.getLength()) ? 1 : ((token1
                        .getLength() == token2.getLength()) ? 0 : -1);
            } else {
                return (token1.getStart() < token2.getStart()) ? -1 : ((token1
                        .getStart() == token2.getStart()) ? 0 : 1);
            }
        }
    }
}
