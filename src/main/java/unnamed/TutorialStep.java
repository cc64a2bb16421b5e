package unnamed;

/**
 * One step of a tutorial, at its position in the sequence.
 */
public final class TutorialStep {

    public final int position;

    public TutorialStep(int position) {
        this.position = position;
    }
}
