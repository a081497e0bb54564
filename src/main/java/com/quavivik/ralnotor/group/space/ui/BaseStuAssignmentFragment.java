/*
 * Abstract raw-typed subclass of AbsAssignmentFragment that adds no members.
 */
package com.quavivik.ralnotor.group.space.ui;

public abstract class BaseStuAssignmentFragment extends AbsAssignmentFragment {

}
