/*
 * Serializable holder that bundles a programme list entry, programme info, group info, a second
 * programme item and a rating count; it only stores and returns what its setters were given, with
 * no checks. Serializing succeeds only if each non-null field's class is itself Serializable.
 */
package com.quavivik.ralnotor.content.object;

import com.quavivik.ralnotor.business.content.vo.BelongProgrammeListDataVo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeItem2Vo;
import com.quavivik.ralnotor.business.group.object.GroupBaseInfo;
import com.quavivik.ralnotor.model.content.ProgramInfoVo;

import java.io.Serializable;

public class ContentInfo implements Serializable {
	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 7287168342138129777L;

	private BelongProgrammeListDataVo belongProgrammeListDataVo;
	private ProgramInfoVo programInfoVo;
	private GroupBaseInfo groupBaseInfo;
	/**
	 * A plain int, so it reads 0 until setRatingCount is called, while the object fields read null
	 * until set.
	 */
	private int ratingCount;
	private ProgrammeItem2Vo programmeItem2Vo;

	public BelongProgrammeListDataVo getBelongProgrammeListDataVo() {
		return belongProgrammeListDataVo;
	}

	public void setBelongProgrammeListDataVo(BelongProgrammeListDataVo belongProgrammeListDataVo) {
		this.belongProgrammeListDataVo = belongProgrammeListDataVo;
	}

	public ProgramInfoVo getProgramInfoVo() {
		return programInfoVo;
	}

	public void setProgramInfoVo(ProgramInfoVo programInfoVo) {
		this.programInfoVo = programInfoVo;
	}

	public GroupBaseInfo getGroupBaseInfo() {
		return groupBaseInfo;
	}

	public void setGroupBaseInfo(GroupBaseInfo groupBaseInfo) {
		this.groupBaseInfo = groupBaseInfo;
	}

	public int getRatingCount() {
		return ratingCount;
	}

	public void setRatingCount(int ratingCount) {
		this.ratingCount = ratingCount;
	}

	public ProgrammeItem2Vo getProgrammeItem2Vo() {
		return programmeItem2Vo;
	}

	public void setProgrammeItem2Vo(ProgrammeItem2Vo programmeItem2Vo) {
		this.programmeItem2Vo = programmeItem2Vo;
	}

}
