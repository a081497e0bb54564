/*
 * Gson-mapped page of rooms holding the total count, the page count and the RoomVO items under the
 * keys total, pagecount and items.
 */
package com.quavivik.ralnotor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import android.support.annotation.Keep;


@Keep
public class RoomsVO implements Serializable
{

    private static final long serialVersionUID = 1449730421857238531L;

    @SerializedName("total")
    private int mTotalCount;

    @SerializedName("pagecount")
    private int pageCount;

    /**
     * Starts as an empty list, so a fresh instance never returns null here; setDatas stores the
     * given list as is, null included, and getDatas hands out that same list.
     */
    @SerializedName("items")
    private List<RoomVO> mDatas = new ArrayList<RoomVO>();

    public int getTotalCount()
    {
        return mTotalCount;
    }

    public List<RoomVO> getDatas()
    {
        return mDatas;
    }

    public void setTotalCount(int totalCount)
    {
        mTotalCount = totalCount;
    }

    public void setDatas(List<RoomVO> datas)
    {
        mDatas = datas;
    }

    public int getPageCount()
    {
        return pageCount;
    }

    public void setPageCount(int pageCount)
    {
        this.pageCount = pageCount;
    }

}
