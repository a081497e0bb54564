package app.proto;

import com.quavivik.ralnotor.model.business.SearchHistoryVo;

import java.util.List;

/**
 * Declares search keyword history storage with keyword lookup, recency queries capped by a limit,
 * and trimming.
 */
public interface SearchHistoryDao {
    void clearAll();

    void deleteKeyword(String keyword);

    void save(SearchHistoryVo searchHistoryVo);

    boolean exists(String keyword);

    List<SearchHistoryVo> findByKeyword(String keyword, int limit);

    List<SearchHistoryVo> findRecent(int limit);

    /**
     * maxCount caps the number of entries kept.
     */
    void trim(int maxCount);

    void delete(SearchHistoryVo searchHistoryVo);
}
