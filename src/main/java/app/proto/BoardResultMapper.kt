/*
 * Maps a board add-or-replace response to its data, which is returned when the response succeeds
 * or carries code -3410002.
 */
package app.proto

import com.quavivik.ralnotor.group.ui.board.remote.data.BoardResultDataVo
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException
import io.reactivex.functions.Function

internal object BoardResultMapper : Function<BaseResponseSingleData<BoardResultDataVo>, BoardResultDataVo> {
    override fun apply(responseSingleData: BaseResponseSingleData<BoardResultDataVo>): BoardResultDataVo? {
        return if (responseSingleData.isSuccess || responseSingleData.code == -3410002) {
            responseSingleData.data
        } else {
            // Thrown inside an Rx map, it reaches the subscriber's error consumer.
            throw RemoteResultException(responseSingleData.code, responseSingleData.message)
        }
    }

}
