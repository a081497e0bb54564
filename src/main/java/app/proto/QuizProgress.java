package app.proto;

/**
 * Where an in-class quiz stands once answering has closed: the index of the right option.
 */
public class QuizProgress {
	private int rightOption = -1;

	public int getRightOption() {
		return rightOption;
	}

	public void setRightOption(int rightOption) {
		this.rightOption = rightOption;
	}
}
