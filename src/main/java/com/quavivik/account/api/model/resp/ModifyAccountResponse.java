package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponce;

/**
 * 修改账号返回数据
 */
public class ModifyAccountResponse extends BasicResponce<ModifyAccountResponseData> {
}
