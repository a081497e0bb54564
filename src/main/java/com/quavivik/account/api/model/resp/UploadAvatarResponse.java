package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponce;

/**
 * 上传头像 response
 * 
 */

public class UploadAvatarResponse extends BasicResponce<String> {

}
