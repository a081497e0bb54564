/*
 * Callbacks for evaluation results, each tagged with a nullable path identifying the recording it
 * concerns.
 */
package app.proto

import com.quavivik.hsibusiness.oraleval.model.OralError
import com.quavivik.hsibusiness.oraleval.model.RecognizeSentence

/**
 * 口语评测结果回调
 */
interface OralEvalListener {

    fun onSentenceRecognized(path: String?, sentence: RecognizeSentence)

    fun onProgress(path: String?, progress: Int)

    fun onRecordFinished(path: String?)

    fun onError(path: String?, error: OralError)
}
