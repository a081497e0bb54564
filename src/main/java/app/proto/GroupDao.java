package app.proto;

import com.quavivik.ralnotor.model.business.GroupVo;

import java.util.List;

/**
 * Declares group storage keyed by long id or by name, with single and bulk save, update, delete
 * and existence checks.
 */
public interface GroupDao {

    boolean delete(GroupVo vo);

    boolean deleteById(long id);

    boolean deleteByIds(List<Long> ids);

    void saveAll(List<GroupVo> groups);

    /**
     * loadById and findById have identical signatures; so do loadByName and findByName.
     */
    GroupVo loadById(long id);

    GroupVo loadByName(String name);

    GroupVo save(GroupVo vo);

    boolean exists(long id);

    boolean update(GroupVo vo);

    boolean updateAll(List<GroupVo> groups);

    boolean existsInGroup(long groupId, long key);

    GroupVo findById(long id);

    GroupVo findByName(String name);

    List<GroupVo> findAll();

    /**
     * Returns Integer ids, although every other id in this interface is a long.
     */
    List<Integer> getIds();
}
