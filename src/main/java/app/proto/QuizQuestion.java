package app.proto;

/**
 * The question of an in-class quiz: its text and its options, in display order.
 */
public class QuizQuestion {
	private String text;
	private String[] options;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String[] getOptions() {
		return options;
	}

	public void setOptions(String[] options) {
		this.options = options;
	}
}
