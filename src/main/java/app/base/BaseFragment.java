package app.base;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import config.AppConfig;
import model.ChineseCharacter;
import starred.StarredList;
import unnamed.BaseLessonActivity;
import util.PreferenceDefaults;
import utils.FontUtils;

/**
 * Base of the list fragments: the root view and list they build, the starred list they may show,
 * a tap guard, the way to a word's detail and the hooks of a list that loads its words.
 */
public class BaseFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    /** Space between the cells of a grid, in pixels. */
    private int itemSpacing;
    /** The starred list shown, or null outside a starred list. */
    private StarredList starredList;
    /** The shortest time between two accepted taps, in ms. */
    private long clickDelay = 1000L;
    private long lastClickTime;
    private String screenName = BaseFragment.class.getSimpleName();

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public int getItemSpacing() {
        return itemSpacing;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public StarredList getStarredList() {
        return starredList;
    }

    public void setStarredList(StarredList starredList) {
        this.starredList = starredList;
    }

    public long getClickDelay() {
        return clickDelay;
    }

    public void setClickDelay(long clickDelay) {
        this.clickDelay = clickDelay;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** The tag of this fragment's log lines: its screen name. */
    public String getLogTag() {
        return screenName;
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * True when at least clickDelay ms have passed since the last accepted tap; an accepted tap
     * starts the wait again.
     */
    public boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < clickDelay) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** True while the fragment is attached to an activity that is not finishing. */
    public boolean isFragmentActive() {
        FragmentActivity activity = getActivity();
        return isAdded() && activity != null && !activity.isFinishing();
    }

    /** Gives every text under view the app's regular typeface. */
    public void setupView(View view) {
        if (view instanceof TextView) {
            FontUtils.setTypeface((TextView) view, AppConfig.Fonts.INSTANCE.getRegular());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupView(group.getChildAt(i));
            }
        }
    }

    /**
     * Opens the word's detail at the part the action names, when the hosting screen is a lesson
     * screen.
     */
    public void handleWordAction(ChineseCharacter character, String action, Integer category, boolean openModal) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseLessonActivity) {
            ((BaseLessonActivity) activity).openWordDetail(character, action);
        }
    }

    /** Opens the detail of a word, when the hosting screen is a lesson screen. */
    public void openWord(ChineseCharacter character) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseLessonActivity) {
            ((BaseLessonActivity) activity).openWordDetail(character, null);
        }
    }

    /**
     * Opens the word's detail at the part the action names. Bits 2, 4 and 8 of mask put back the
     * defaults of action, category and openModal: null, null and false.
     */
    public static void openCharacter(BaseFragment fragment, ChineseCharacter character, String action, Integer category, boolean openModal, int mask, Object marker) {
        fragment.handleWordAction(character, (mask & 2) != 0 ? null : action, (mask & 4) != 0 ? null : category, (mask & 8) == 0 && openModal);
    }

    /** Gives each of the texts the typeface. */
    public void applyStyle(TextView[] views, Typeface typeface) {
        FontUtils.applyFont(views, typeface);
    }

    /** Offers the Pro version, when the hosting screen is a lesson screen. */
    public void showUnlockDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseLessonActivity) {
            ((BaseLessonActivity) activity).showUpgradeDialog();
        }
    }

    /** The starred list the words are filtered by, or PreferenceDefaults' default value for every word. */
    public int getListFilter() {
        return starredList != null ? starredList.id : PreferenceDefaults.INSTANCE.getListFilter();
    }

    /** Loads the words of the list again; a list without words of its own has nothing to load. */
    public void loadData() {
    }

    /** A load of the words has started. */
    public void onLoadingStarted() {
    }

    /** The words a load found, with the search term they were found by (null for none). */
    public void onCharactersLoaded(ArrayList<ChineseCharacter> characters, String appNameEntity) {
    }
}
