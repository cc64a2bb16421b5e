package app.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.Serializable;
import java.util.ArrayList;

import app.base.BaseFragment;
import app.data.ChineseRepository;
import app.tutorial.SortHelper;
import model.ChineseCharacter;
import util.PreferenceDefaults;

/**
 * Loads the words of a character grid off the main thread and hands them to its fragment. The
 * parameters come by position: 0 the application context (nothing is loaded without one), 2 the
 * list filter (the id of the starred list whose words are shown, or the default value for every
 * word) and 9 the list mode (4 orders the words by audio, any other mode by id). The other slots
 * do not change what is loaded.
 */
public class CharacterLoaderTask extends AsyncTask<Object, String, ArrayList<Serializable>> {
    private final BaseFragment fragment;

    public CharacterLoaderTask(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.onLoadingStarted();
    }

    @Override
    protected ArrayList<Serializable> doInBackground(Object... params) {
        ArrayList<Serializable> result = new ArrayList<>();
        Context context = (Context) params[0];
        if (context == null) {
            return result;
        }
        int listFilter = params[2] instanceof Integer ? (Integer) params[2] : PreferenceDefaults.INSTANCE.getDefaultValue();
        int listMode = params[9] instanceof Integer ? (Integer) params[9] : 0;
        ChineseRepository repository = ChineseRepository.companion.getInstance();
        ArrayList<ChineseCharacter> characters = repository.getCharactersInOrder(context, SortHelper.INSTANCE.getAudioSortOrder(listMode).trim(), false);
        ArrayList<Integer> listIds = listFilter != PreferenceDefaults.INSTANCE.getDefaultValue() ? repository.getStarredListIds(context, listFilter) : null;
        for (ChineseCharacter character : characters) {
            if (listIds == null || listIds.contains(character.getId())) {
                result.add(character);
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(ArrayList<Serializable> result) {
        ArrayList<ChineseCharacter> characters = new ArrayList<>();
        for (Serializable item : result) {
            characters.add((ChineseCharacter) item);
        }
        fragment.onCharactersLoaded(characters, null);
    }
}
