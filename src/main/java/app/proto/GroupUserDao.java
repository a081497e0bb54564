package app.proto;

import com.quavivik.ralnotor.model.business.GroupUserVo;

import java.util.List;

/**
 * Declares storage for group membership records, with lookups and deletions by group id or by a
 * pair of ids.
 */
public interface GroupUserDao {

    void saveAll(List<GroupUserVo> groups);

    boolean delete(GroupUserVo vo);

    boolean deleteByGroup(long id);

    boolean deleteByIds(List<Long> ids);

    /**
     * Takes the same pair of long ids, in the same order, as findByGroupAndUser.
     */
    boolean deleteByGroupAndUser(long id, long id2);

    boolean exists(GroupUserVo vo);

    GroupUserVo findByGroupAndUser(long id, long id2);

    List<GroupUserVo> findByGroup(long id);
}
