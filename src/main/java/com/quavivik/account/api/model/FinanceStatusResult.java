package com.quavivik.account.api.model;

import com.quavivik.account.api.BaseAccountModel;

/**
 * Answer of /user/finace/status; callers read only its code and message.
 */
public class FinanceStatusResult extends BaseAccountModel {
}
