/*
 * Describes a slide file and builds the image URL for each page. imageUrlList holds URL templates,
 * one per CDN, each with a {page} placeholder, and validUrlPositionMap records which template each
 * page index currently uses. getImageUrl fills the placeholder with the one-based page number and
 * moves a page on to the next template when the current one has no placeholder. Setting the page
 * count or the URL list resets every page to the first template, so either order of the two
 * setters ends in the same state.
 */
package com.quavivik.ralnotor.business.tgroup.ppt.object;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.proto.H5PptVo;
import app.proto.Logger4;
import android.support.annotation.Keep;

@Keep
public class PptVo {
    // 文件modifyTime信息
    private String modifyTime;
    // 文件名
    private String title;
    // 文件总页数
    private int pageCount;
    // 图片地址
    private List<String> imageUrlList;
    private H5PptVo mH5PPTVo;
    /**
     * Key is a zero-based page index and value an index into imageUrlList; only pages 0 to
     * pageCount-1 are seeded, each with 0.
     */
    private Map<Integer, Integer> validUrlPositionMap = new HashMap<>();

    //切换CDN
    public void changeCdn(int position) {
        // The position must already be a key in the map, or unboxing the null result throws
        // NullPointerException; the logged count is the value before the increment.
        int zhengNumber = validUrlPositionMap.get(position);
        validUrlPositionMap.put(position, zhengNumber + 1);
        Logger4.e("切换cdn次数：" + zhengNumber);

    }

    /**
     * Example: with templates ["x", "cdn/{page}.png"] and page 0 at index 0, "x" has no
     * placeholder, so the index moves to 1 and the recursive call returns "cdn/1.png". If no
     * template has the placeholder, the index passes the list size, is reset to 0, and the call
     * returns null.
     */
    public String getImageUrl(int position) {
        if (imageUrlList != null && position >= 0) {
            Integer availableDomainIndex = validUrlPositionMap.get(position);
            // An index equal to or above the template count, including any index when the list is
            // empty, falls to the reset branch below.
            if (null != availableDomainIndex && availableDomainIndex < getCdnImageUrlCount()) {
                if (imageUrlList.get(availableDomainIndex) != null && imageUrlList.get(availableDomainIndex).contains("{page}")) {
                    String imgUrl = imageUrlList.get(availableDomainIndex).replace("{page}", String.valueOf(position + 1));
                    return imgUrl;
                } else {
                    //切换cdn
                    changeCdn(position);
                    // The recursion ends because each pass raises the index by one until a
                    // template matches or the bounds check above fails.
                    return getImageUrl(position);
                }
            } else {
                // A page outside 0 to pageCount-1, or one that ran past every template, gets index
                // 0 here but this call still returns null, so only the next call can succeed.
                validUrlPositionMap.put(position, 0);
            }
        }

        return null;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Rebuilding the map here discards any CDN switches already made for every page.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;

        initValidUrlPositionMap();
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
        initValidUrlPositionMap();
    }

    public H5PptVo getH5PPTVo() {
        return mH5PPTVo;
    }

    public void setH5PPTVo(H5PptVo h5PPTVo) {
        mH5PPTVo = h5PPTVo;
    }


    /**
     * A page count of 0 or below leaves the map empty, so every getImageUrl call first returns
     * null and seeds the page instead.
     */
    private void initValidUrlPositionMap() {
        validUrlPositionMap.clear();

        for (int i = 0; i < pageCount; i++) {
            validUrlPositionMap.put(i, 0);
        }
    }

    /**
     * Returns 0 for both a null and an empty list, which makes every template index fail the
     * bounds check in getImageUrl.
     */
    private int getCdnImageUrlCount() {
        if (imageUrlList != null && imageUrlList.size() > 0) {
            return imageUrlList.size();
        } else {
            return 0;
        }
    }


}
