/*
 * Runnable that asks MediaServiceImpl.mediaProxy to set media receiving for the current group with
 * isAllData, and logs the outcome through a wrapped ResultCallback2.
 */
package app.proto

internal class SetMediaReceiveTask(private val isAllData: Boolean) : Runnable {

    override fun run() {
        MediaServiceImpl.mediaProxy.setMediaReceive(
            MediaServiceImpl.groupId.toInt(),
            isAllData,
            CallbackWrapper.wrap(object : ResultCallback2 {
                @Override
                override fun onSuccess(result: Any?) {
                    onReceived(result as Boolean?)
                }

                @Override
                override fun onFailure(code: Int?, message: String?) {
                    Log3.e(MediaServiceImpl.TAG, "setMediaReceive fail with isAllData $isAllData")
                }

                fun onReceived(result: Boolean?) {
                    // Success is logged only when the result is exactly true; a false or null
                    // result logs nothing.
                    if (result == true) {
                        Log3.i(MediaServiceImpl.TAG, "setMediaReceive success with isAllData $isAllData")
                    }
                }
            })
        )
    }
}
