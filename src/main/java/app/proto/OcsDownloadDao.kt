/*
 * Storage contract for OCSDownloadExtraVo download records. It covers bulk and single inserts,
 * replace and deletes, and lookups by id and key, time, type, range or page. It also updates
 * single fields such as status, progress, name and URLs. Every write reports success as a Boolean,
 * and list queries return nullable lists.
 */
package app.proto

import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo

interface OcsDownloadDao {
    fun insertAll(list: List<OCSDownloadExtraVo?>?): Boolean

    fun insert(vo: OCSDownloadExtraVo?): Boolean

    fun queryByRange(min: Long, max: Long): List<OCSDownloadExtraVo?>?

    fun delete(vo: OCSDownloadExtraVo?): Boolean

    fun updateContentId(vo: OCSDownloadExtraVo?, contentId: String?): Boolean

    fun updateByKey(vo: OCSDownloadExtraVo?, keyName: String?, keyId: Int): Boolean

    fun updateStatus(vo: OCSDownloadExtraVo?, status: Int): Boolean

    fun updateProgress(vo: OCSDownloadExtraVo?, progress: Long, downloadSize: Long): Boolean

    /**
     * VideoSeriesComplementer calls this after changing a record's fields and discards the Boolean
     * result.
     */
    fun exists(vo: OCSDownloadExtraVo?): Boolean

    fun updateField(vo: OCSDownloadExtraVo?, value: Long?): Boolean

    fun updateOldVersion(vo: OCSDownloadExtraVo?, isOldVersion: Boolean): Boolean

    fun deleteById(id: Long): Boolean

    fun queryByIdAndKey(id: Long, keyName: String): OCSDownloadExtraVo?

    fun queryByIdKeyAndTime(id: Long, keyName: String, time: Long): OCSDownloadExtraVo?

    fun queryByTypeAndLimit(type: Long, limit: Int): List<OCSDownloadExtraVo?>?

    fun replace(vo: OCSDownloadExtraVo?): Boolean

    fun queryPage(offset: Long, limit: Int): List<OCSDownloadExtraVo?>?

    fun queryAll(): List<OCSDownloadExtraVo>?

    fun deleteAll(list: List<OCSDownloadExtraVo?>?): Boolean

    fun updateName(vo: OCSDownloadExtraVo?, contentName: String?): Boolean

    fun updateUrls(vo: OCSDownloadExtraVo?, json: String?, coverUrl: String?): Boolean
}
