/*
 * Holds one page of programme items and a flag for whether another page follows. It is
 * Serializable, with a fixed serialVersionUID, so it can travel as a whole object.
 */
package com.quavivik.ralnotor.business.content.vo;

import java.io.Serializable;
import java.util.List;
import android.support.annotation.Keep;


@Keep
public class BelongProgrammeListDataVo implements Serializable
{
	private static final long serialVersionUID = -2860191809954953879L;
	
	private List<ProgrammeItem2Vo> items;
	
	/**
	 * Defaults to false until a setter or deserializer fills it in.
	 */
	private boolean nextPage;

	public List<ProgrammeItem2Vo> getItems() {
		return items;
	}

	public void setItems(List<ProgrammeItem2Vo> items) {
		this.items = items;
	}

	public boolean isNextPage() {
		return nextPage;
	}

	public void setNextPage(boolean nextPage) {
		this.nextPage = nextPage;
	}

}
