/*
 * Pairs a list of TGroupHandUpVo entries, each a uid with a mic state, with a list of group users;
 * nothing here links the two lists by index or uid.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.quavivik.ralnotor.model.business.group.TGroupUserVo;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class TGroupHandListVo {
	private List<TGroupHandUpVo> handups;
	private List<TGroupUserVo> users;

	public List<TGroupHandUpVo> getHandups() {
		return handups;
	}

	public void setHandups(List<TGroupHandUpVo> handups) {
		this.handups = handups;
	}

	public List<TGroupUserVo> getUsers() {
		return users;
	}

	public void setUsers(List<TGroupUserVo> users) {
		this.users = users;
	}
}
