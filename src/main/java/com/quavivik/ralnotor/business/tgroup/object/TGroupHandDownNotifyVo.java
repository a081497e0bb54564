/*
 * Holds a user list by reference: the setter stores and the getter returns the same list, possibly
 * null.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.quavivik.ralnotor.model.business.group.TGroupUserVo;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class TGroupHandDownNotifyVo {
	
	private List<TGroupUserVo> users;

	public List<TGroupUserVo> getUsers() {
		return users;
	}

	public void setUsers(List<TGroupUserVo> users) {
		this.users = users;
	}

}
