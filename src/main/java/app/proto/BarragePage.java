/*
 * Holds one parsed page of bullets along with its id bounds, cursor and page size.
 */
package app.proto;

import java.util.List;

/**
 * 弹幕分页结果对象
 */

public class BarragePage {

    public List<Barrage> barrages;
    public long firstId; // 首ID
    public long lastId; // 末ID
    public String cursor;
    public int pageSize;
}
