/*
 * Orders BuddyVo objects by their pinyin string and puts entries with empty or null pinyin after
 * all others; for example, "b", "", "a" sort to "a", "b", "".
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.ralnotor.model.business.BuddyVo;

import java.util.Comparator;

public class PinyinComparator implements Comparator{

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments are cast to BuddyVo, so this comparator only works on lists of that type.
        return comparePinyin((BuddyVo)lhs, (BuddyVo)rhs);
    }

    /**
     * 按照拼音排序，拼音为空的排在后面
     */
    public int comparePinyin(BuddyVo lhs, BuddyVo rhs) {
        if (TextUtils.isEmpty(lhs.getPinyin()) && TextUtils.isEmpty(rhs.getPinyin())) {
            return 0;
        } else if (TextUtils.isEmpty(lhs.getPinyin())) {
            return 1;
        } else if (TextUtils.isEmpty(rhs.getPinyin())) {
            return -1;
        }
        // String.compareTo compares UTF-16 code units, so uppercase letters sort before lowercase
        // ones.
        return lhs.getPinyin().compareTo(rhs.getPinyin());
    }
}
