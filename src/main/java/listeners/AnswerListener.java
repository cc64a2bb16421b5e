package listeners;

/**
 * Told when one of the offered words is tapped as the answer.
 */
public interface AnswerListener {

    void onKeyClick(int position, String word);
}
