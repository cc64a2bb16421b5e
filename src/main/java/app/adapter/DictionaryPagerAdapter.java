package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.base.CharacterGridFragment;
import app.dictionary.ui.DictionaryAppActivity;
import app.wordlist.DictionaryListFragment;
import app.wordlist.WordListFragment;
import es.cyrodor.hsk2lite.R;
import starred.StarredList;

/**
 * Pages of the dictionary screens. The first page searches the dictionary, or lists the words of
 * a starred list, which is then the only page. After it come the character grid (in the
 * dictionary app only) and the failed words.
 */
public class DictionaryPagerAdapter extends FragmentPagerAdapter {

    /** The request code the speech recognition answers with; the screens read it back. */
    public static final int VOICE_SEARCH_REQUEST = 1024;

    private final FragmentActivity activity;
    private final String characterToOpen;
    private final String sentenceToOpen;
    private final boolean oneHanziOnly;
    private final StarredList starredList;
    private final boolean dictionaryApp;
    private DictionaryListFragment searchPage;
    private Fragment currentFragment;

    public DictionaryPagerAdapter(FragmentManager fragmentManager, FragmentActivity activity, String characterToOpen, String sentenceToOpen, boolean oneHanziOnly) {
        this(fragmentManager, activity, characterToOpen, sentenceToOpen, oneHanziOnly, null);
    }

    public DictionaryPagerAdapter(FragmentManager fragmentManager, FragmentActivity activity, String characterToOpen, String sentenceToOpen, boolean oneHanziOnly, StarredList starredList) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        this.characterToOpen = characterToOpen;
        this.sentenceToOpen = sentenceToOpen;
        this.oneHanziOnly = oneHanziOnly;
        this.starredList = starredList;
        this.dictionaryApp = activity instanceof DictionaryAppActivity;
    }

    @Override
    public int getCount() {
        if (starredList != null) {
            return 1;
        }
        return dictionaryApp ? 3 : 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return DictionaryListFragment.Companion.newInstance(characterToOpen, sentenceToOpen, oneHanziOnly, starredList);
        }
        if (dictionaryApp && position == 1) {
            return CharacterGridFragment.FACTORY.newInstance(true, false, false);
        }
        return CharacterGridFragment.FACTORY.newInstance(false, false, true);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return activity.getString(R.string.dictionary);
        }
        if (dictionaryApp && position == 1) {
            return activity.getString(R.string.characters);
        }
        return activity.getString(R.string.failedWords);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // A recreated pager hands back the fragments it restored instead of calling getItem.
        if (position == 0 && item instanceof DictionaryListFragment) {
            searchPage = (DictionaryListFragment) item;
        }
        return item;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentFragment = (Fragment) object;
    }

    /** The page shown now, or null before the first one is shown. */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /** Puts text into the search field of the first page; instantSearch skips the typing delay. */
    public void replaceText(String text, boolean instantSearch) {
        if (searchPage != null && text != null) {
            searchPage.replaceText(text, instantSearch);
        }
    }

    /** Adds text at the end of the search field of the first page. */
    public void appendText(String text, boolean instantSearch) {
        if (searchPage != null && text != null) {
            searchPage.appendText(text, instantSearch);
        }
    }

    /** Brings every page up to date: a starred list is loaded again, other lists redrawn. */
    public void reloadPages() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment == searchPage && starredList != null && searchPage.isAdded()) {
                searchPage.requestSearch();
            } else if (fragment instanceof WordListFragment) {
                ((WordListFragment) fragment).refreshList();
            }
        }
    }

    /** Asks for a spoken search term; the result comes back to the screen under 1024. */
    public void openLeft() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        try {
            activity.startActivityForResult(intent, VOICE_SEARCH_REQUEST);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Shuffles the grid shown now, or puts it back in order. */
    public void openLeftAlt() {
        if (currentFragment instanceof CharacterGridFragment && currentFragment.isAdded()) {
            ((CharacterGridFragment) currentFragment).toggleShuffle();
        }
    }

    public void openCharacter(String text, boolean instantSearch) {
        replaceText(text, instantSearch);
    }

    public void searchCharacter(String text, boolean instantSearch) {
        replaceText(text, instantSearch);
    }

    public void setSearchText(String text, boolean instantSearch) {
        replaceText(text, instantSearch);
    }

    public void selectCharacter(String text, boolean instantSearch) {
        appendText(text, instantSearch);
    }

    public void refreshPages() {
        reloadPages();
    }

    public void shareCharacter() {
        reloadPages();
    }
}
