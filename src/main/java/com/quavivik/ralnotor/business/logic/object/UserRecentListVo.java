/*
 * Groups a user's recent buddies, patch groups and a set of account ids. All three collections
 * start empty, not null. The getters return the live instances, so callers can fill them in place
 * without calling a setter.
 */
package com.quavivik.ralnotor.business.logic.object;

import com.quavivik.ralnotor.business.tgroup.object.PatchGroupVo;
import com.quavivik.ralnotor.model.business.BuddyListInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import android.support.annotation.Keep;


@Keep
public class UserRecentListVo {
	
	private List<BuddyListInfo> buddyList = new ArrayList<BuddyListInfo>();
	
	private List<PatchGroupVo> patchGroupVoList = new ArrayList<PatchGroupVo>();
	
	/**
	 * Despite the List in its name this is a HashSet: duplicate ids collapse into one entry, and
	 * iteration order does not follow insertion order.
	 */
	private HashSet<Integer> studyAccountIdList = new HashSet<Integer>();

	public List<BuddyListInfo> getBuddyList() {
		return buddyList;
	}

	public void setBuddyList(List<BuddyListInfo> buddyList) {
		this.buddyList = buddyList;
	}

	public List<PatchGroupVo> getPatchGroupVoList() {
		return patchGroupVoList;
	}

	public void setPatchGroupVoList(List<PatchGroupVo> patchGroupVoList) {
		this.patchGroupVoList = patchGroupVoList;
	}

	public HashSet<Integer> getStudyAccountIdList() {
		return studyAccountIdList;
	}

	/**
	 * The parameter type is HashSet, so other Set implementations such as TreeSet cannot be passed
	 * in.
	 */
	public void setStudyAccountIdList(HashSet<Integer> studyAccountIdList) {
		this.studyAccountIdList = studyAccountIdList;
	}
	
}
