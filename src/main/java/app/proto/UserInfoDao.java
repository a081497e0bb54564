package app.proto;

import com.quavivik.ralnotor.model.business.UserInfoVo;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Declares user info storage by long id or by name, with single and bulk insert and update, plus
 * name-based lookup maps.
 */
public interface UserInfoDao {

    boolean insert(UserInfoVo vo);

    boolean saveAll(List<UserInfoVo> users);

    boolean delete(UserInfoVo vo);

    boolean update(UserInfoVo vo);

    boolean updateAll(List<UserInfoVo> users);

    UserInfoVo findByName(String key);

    UserInfoVo findById(long id);

    /**
     * Takes String names but returns a map keyed by Integer.
     */
    Map<Integer, UserInfoVo> mapByNames(List<String> names);

    Set<Long> getIds();

    /**
     * Maps Integer keys to Long values, filtered by an extra int msgId.
     */
    Map<Integer, Long> mapIdsByNames(List<String> names, int msgId);
}
