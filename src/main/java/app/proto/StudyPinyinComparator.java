/*
 * Sorts StudyVo objects by their pinyin string, and puts studies with no pinyin after all others.
 * compare casts both arguments to StudyVo and hands them to comparePinyin.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.ralnotor.model.business.StudyVo;

import java.util.Comparator;

public class StudyPinyinComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        return this.comparePinyin((StudyVo) a, (StudyVo) b);
    }

    public int comparePinyin(StudyVo a, StudyVo b) {
        if (TextUtils.isEmpty(a.getPinyin()) && TextUtils.isEmpty(b.getPinyin())) {
            return 0;
        } else if (TextUtils.isEmpty(a.getPinyin())) {
            return 1;
        } else if (TextUtils.isEmpty(b.getPinyin())) {
            // An empty pinyin on b alone sends b later: for "li" against "" the result is -1.
            return -1;
        } else {
            return a.getPinyin().compareTo(b.getPinyin());
        }
    }
}
