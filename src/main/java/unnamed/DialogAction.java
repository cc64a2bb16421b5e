package unnamed;

import kotlin.Unit;

/**
 * An action of a word or journey dialog, picked by actionId.
 */
public final class DialogAction implements SettingsLoader {

    public final int actionId;
    public final BaseLessonActivity activity;
    public final Object argument;

    /**
     * An action of the starred lists' dialogs: 0, 1, 2 and 4 open the Pro version, 3 tells whether
     * the name panel is closed.
     */
    public DialogAction(BaseLessonActivity activity, int actionId) {
        this(actionId, activity, null);
    }

    public DialogAction(int actionId, BaseLessonActivity activity, Object argument) {
        this.actionId = actionId;
        this.activity = activity;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        switch (actionId) {
            case 0:
            case 1:
            case 2:
            case 4:
                activity.openProVersion();
                break;
            case 3:
                android.view.View panel = activity.findViewById(R.id.starred_name_panel);
                return panel == null || panel.getVisibility() != android.view.View.VISIBLE;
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
