/*
 * Groups two callbacks: one reports a changed value with a locate flag, the other sets or clears
 * an answer word.
 */
package app.proto;

public class ChoiceInterfaces
{

    public interface ValueChangeListener
    {

        void onValueChanged(Object data, boolean locate);
    }

    public interface AnswerInput
    {
        void setAnswer(String word);

        void clearAnswer();
    }
}
