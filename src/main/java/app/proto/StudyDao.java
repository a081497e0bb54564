package app.proto;

import com.quavivik.ralnotor.model.business.StudyVo;

import java.util.List;
import java.util.Set;

/**
 * Declares study record storage with lookups by long id or by String content id, plus bulk save
 * and delete.
 */
public interface StudyDao {
    List<StudyVo> findAll();

    /**
     * Returns Integer ids, while getIds returns a Set of Long.
     */
    List<Integer> getStudyIds();

    Set<Long> getIds();

    boolean delete(StudyVo vo);

    boolean deleteById(long id);

    /**
     * Takes Integer ids, while deleteById takes a long.
     */
    boolean deleteByIds(List<Integer> requestIds);

    StudyVo findByContentId(String contentId);

    boolean exists(StudyVo vo);

    StudyVo findById(long id);

    boolean update(StudyVo vo);

    boolean saveAll(List<StudyVo> studies);

}
