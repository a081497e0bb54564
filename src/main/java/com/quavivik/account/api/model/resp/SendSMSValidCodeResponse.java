/*
 * Response type with a String payload parameter; adds no members.
 */
package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponce;

public class SendSMSValidCodeResponse extends BasicResponce<String>
{
}
