/*
 * Tracks offset-based paging. The offset advances by pageSize or by any amount as pages load, and
 * isComplete reports when it has reached a known positive total. A static helper splits a list
 * into consecutive chunks of a given size.
 */
package app.proto;

import java.util.ArrayList;
import java.util.List;

public class Paginator {
    private static final int DEFAULT_PAGE_SIZE = 10;

    private int pageSize = DEFAULT_PAGE_SIZE;

    /**
     * Zero means the total is unknown, and isComplete stays false until it is set.
     */
    private int total = 0;

    private int offset = 0;

    public Paginator() {
    }

    public Paginator(int pageSize, int total, int offset) {
        this.pageSize = pageSize;
        this.total = total;
        this.offset = offset;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Returns the new offset, so 0 becomes 10 with the default size.
     */
    public int advanceOffset() {
        this.offset += pageSize;
        return this.offset;
    }

    public void increaseOffset(int by) {
        this.offset += by;
    }

    /**
     * No lower bound is enforced, so the offset can go negative.
     */
    public void decreaseOffset(int by) {
        this.offset -= by;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    /**
     * With total 25 and size 10, offsets 10 and 20 are incomplete and 30 is complete.
     */
    public boolean isComplete() {
        return total > 0 && offset >= total;
    }

    /**
     * Returns null, not an empty list, for a null or empty input or a non-positive size. Otherwise
     * chunks keep the input order and only the last can be shorter: 7 items with size 3 give
     * chunks of 3, 3 and 1.
     */
    public static <D> List<List<D>> partition(int size, List<D> sections) {
        int total = sections == null ? 0 : sections.size();

        if (size <= 0 || sections == null || total == 0) {
            return null;
        }

        List<List<D>> splitted = new ArrayList<>();
        List<D> current = null;

        for (int i = 0; i < total; ++i) {
            // A new chunk starts at every multiple of size, after the previous chunk is added.
            if (i % size == 0) {
                if (current != null) {
                    splitted.add(current);
                }

                current = new ArrayList<>();
            }

            if (current != null) {
                current.add(sections.get(i));
            }
        }

        // Adds the final, possibly partial chunk.
        if (current != null) {
            splitted.add(current);
        }

        return splitted;
    }


}
