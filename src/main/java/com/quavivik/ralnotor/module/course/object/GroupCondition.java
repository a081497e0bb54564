/*
 * A condition item that also acts as a group: it holds its child options, a checked flag and the
 * index of its checked child. @Keep stops code shrinking from removing or renaming it.
 */
package com.quavivik.ralnotor.module.course.object;

import java.util.ArrayList;
import android.support.annotation.Keep;


@Keep
public class GroupCondition extends ConditionItem {

	public boolean isChecked = false;
    private ArrayList<ConditionItem> children;
    public int checkChildIndex = 0;
	
	public GroupCondition(int value, String ex){
		super(value, ex);
	}

    public ArrayList<ConditionItem> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<ConditionItem> children) {
        this.children = children;
    }
}
