/*
 * Share lifecycle callbacks: start, then one of complete, error or cancel, each given the nullable
 * model and channel.
 */
package app.proto

import com.quavivik.hsibusiness.share.model.HSShareChannel
import com.quavivik.hsibusiness.share.model.HSShareModel

interface ShareListener {
  
  /**
   * 分享开始
   */
  fun onStart(model: HSShareModel?, platform: HSShareChannel?)

  /**
   * 分享成功
   */
  fun onComplete(model: HSShareModel?, platform: HSShareChannel?)

  /**
   * 分享失败
   */
  fun onError(model: HSShareModel?, platform: HSShareChannel?)

  /**
   * 取消分享
   */
  fun onCancel(model: HSShareModel?, platform: HSShareChannel?)
}
