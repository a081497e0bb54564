/*
 * Tracks list paging as an item offset, a page size and a server-reported total. Callers read
 * getOffset for the next request, call advanceOffset after each page, and set the total from the
 * response so isLoadedAll can stop further loads. partition is a separate static helper that
 * splits a list into fixed-size chunks.
 */
package app.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责分页处理相关的操作。
 * 逻辑：
 * 1. 使用默认的or指定的分页大小初始化分页器（MAX）
 * 2. 判断分页器的 isLoadedAll() 来确定是否已经到了最后一页。
 * 3. 使用 getOffset() 方法获得本分页拉取内容的起始页数。
 * 4. 在处理新内容到来的操作中，需要设置总数量（MAX）。
 * 5. [采用列表分页返回的网络请求，需要使用 advanceOffset() 来更新下一页的页数]
 */
public class Paginator2 {
    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * 页大小
     */
    private int pageSize = DEFAULT_PAGE_SIZE;

    /**
     * 总数量
     */
    private int total = 0;

    /**
     * 页数
     */
    private int offset = 0;

    public Paginator2() {
    }

    public Paginator2(int pageSize, int total, int offset) {
        this.pageSize = pageSize;
        this.total = total;
        this.offset = offset;
    }

    public void setPageSize(int size) {
        this.pageSize = size;
    }

    public void setTotal(int number) {
        this.total = number;
    }

    public void setOffset(int number) {
        this.offset = number;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * The offset counts items, not pages: with page size 10 it goes 0, 10, 20, and the new value
     * is returned.
     */
    public int advanceOffset() {
        this.offset += this.pageSize;
        return this.offset;
    }

    /**
     * 增加offset，请谨慎使用。
     *
     * @param number 增加的量。通常可以使用 getPageSize() 得到
     */
    public void addToOffset(int number) {
        this.offset += number;
    }

    /**
     * 减少offset，请谨慎使用。
     *
     * @param number 现在使用的pageSize
     */
    public void subtractFromOffset(int number) {
        this.offset -= number;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getTotal() {
        return total;
    }

    /**
     * A total of 0 means unknown, so this stays false until a total is set. With total 25 and page
     * size 10, it turns true once the offset reaches 30.
     */
    public boolean isLoadedAll() {
        return this.total > 0 && this.offset >= this.total;
    }

    /**
     * 将目标列表dataList按照pmSize(page size)分割, 并返回分组后结果.
     *
     * @param pmSize   分页大小
     * @param dataList 目标列表
     * @param <D>      列表在分组后的泛型
     * @return 分组后结果
     */
    public static <D> List<List<D>> partition(int pmSize, List<D> dataList) {
        // Returns null, not an empty list, for a non-positive size or a null or empty list.
        // Otherwise 25 items with size 10 give chunks of 10, 10 and 5.
        if (pmSize <= 0 || (dataList == null || dataList.isEmpty())) {
            return null;
        }

        List<D> tempList = null;
        List<List<D>> result = new ArrayList<>();

        for (int i = 0, ds = dataList.size(); i < ds; i++) {
            if (i % pmSize == 0) {
                if (tempList != null) {
                    result.add(tempList);
                }
                tempList = new ArrayList<>();
            }

            if (tempList != null) {
                tempList.add(dataList.get(i));
            }
        }

        if (tempList != null) {
            result.add(tempList);
        }

        return result;
    }
}
