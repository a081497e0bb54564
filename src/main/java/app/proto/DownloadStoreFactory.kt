/*
 * Builds a new OcsDownloadDao on each call, naming its store DownloadConfig.storeName plus the
 * account's schoolId for the SCHOOL product type.
 */
package app.proto

import com.quavivik.ralnotor.product.ProductType

object DownloadStoreFactory {

    fun createStore(): OcsDownloadDao {
        val app = AppContext2.getInstance().application

        //盟校的存储文件名后加 schoolId
        var databaseName = DownloadConfig.storeName

        if (ProductRegistry.getProductType() == ProductType.SCHOOL) {
            databaseName += AccountDataManager.getInstance().schoolId
        }

        return SqliteOcsDownloadDao(app, databaseName)
    }

}
