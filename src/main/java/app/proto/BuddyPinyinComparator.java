/*
 * Sorts BuddyVo objects by their pinyin string, and puts buddies with no pinyin after all others.
 * compare casts both arguments to BuddyVo and hands them to comparePinyin.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.ralnotor.model.business.BuddyVo;

import java.util.Comparator;

public class BuddyPinyinComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        return this.comparePinyin((BuddyVo) a, (BuddyVo) b);
    }

    public int comparePinyin(BuddyVo a, BuddyVo b) {
        if (TextUtils.isEmpty(a.getPinyin()) && TextUtils.isEmpty(b.getPinyin())) {
            return 0;
        } else if (TextUtils.isEmpty(a.getPinyin())) {
            return 1;
        } else if (TextUtils.isEmpty(b.getPinyin())) {
            return -1;
        } else {
            return a.getPinyin().compareTo(b.getPinyin());
        }
    }
}
