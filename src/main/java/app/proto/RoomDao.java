package app.proto;

import com.quavivik.ralnotor.model.business.RoomVo;

import java.util.List;
import java.util.Set;

/**
 * Declares room storage keyed by long id or by name, with single and bulk save, delete, update,
 * state filtering and id queries.
 */
public interface RoomDao {

    RoomVo save(RoomVo vo);

    RoomVo findByName(String name);

    boolean delete(RoomVo vo);

    boolean deleteById(long id);

    boolean deleteByIds(List<Long> ids);

    boolean exists(long id);

    boolean update(RoomVo vo);

    List<RoomVo> saveAll(List<RoomVo> rooms);

    boolean clear();

    boolean existsInRoom(long roomId, long roomId2);

    /**
     * loadById and findById have identical signatures, and loadByName matches findByName.
     */
    RoomVo loadById(long id);

    RoomVo loadByName(String name);

    RoomVo findById(long id);

    List<RoomVo> findAll();

    List<Long> getIds();

    /**
     * Returns the same Long id type as getIds, but as a Set, which cannot hold duplicates.
     */
    Set<Long> getIdSet();

    List<RoomVo> findByState(boolean state);
}
