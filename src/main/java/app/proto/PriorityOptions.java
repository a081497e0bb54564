/*
 * Mutable holder for a task priority, made with create() and set fluently; it starts at
 * PRIORITY_NORMAL.
 */
package app.proto;

public class PriorityOptions {
	public static final int PRIORITY_NORMAL = 1;
	public static final int PRIORITY_HIGH = 2;
	/**
	 * A single shared, mutable instance: calling setPriority on it changes the default seen by
	 * every user.
	 */
	public static PriorityOptions DEFAULT = PriorityOptions.create();
	private int priority = PRIORITY_NORMAL;

	public static PriorityOptions create() {
		return new PriorityOptions();
	}

	public PriorityOptions setPriority(int priority) {
		this.priority = priority;
		return this;
	}

	public int getPriority() {
		return priority;
	}
}
