package unnamed;

import kotlin.Unit;

/**
 * An action of a word or journey dialog, picked by actionId.
 */
public final class DialogAction implements SettingsLoader {

    public final int actionId;
    public final BaseLessonActivity activity;
    public final Object argument;

    public DialogAction(int actionId, BaseLessonActivity activity, Object argument) {
        this.actionId = actionId;
        this.activity = activity;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        switch (actionId) {
            case 10:
                // The search button of the word dialog searches for the word that was looked up.
                activity.openWordSearch(((WordLookup) argument).word);
                break;
            case 17:
                // The dialog's icon does what its main button does.
                ((SettingsLoader) argument).invoke();
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
