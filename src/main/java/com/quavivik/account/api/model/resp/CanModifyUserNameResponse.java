/*
 * Response type with a Boolean payload parameter; adds no members.
 */
package com.quavivik.account.api.model.resp;

import com.quavivik.account.api.model.base.BasicResponce;

public class CanModifyUserNameResponse extends BasicResponce<Boolean>
{
}
