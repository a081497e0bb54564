package app.proto;

import com.quavivik.ralnotor.model.content.ProtectionConfigVo;

/**
 * Saves and loads ProtectionConfigVo records by long id.
 */
public interface ProtectionConfigDao {

    void save(ProtectionConfigVo vo);

    ProtectionConfigVo findById(long id);

}
