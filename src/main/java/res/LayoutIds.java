/*
 * Gathers layout resource ids from R.layout, to inflate or to set as content views. Each field
 * holds the same int as its R entry, and the private constructor blocks instances.
 */
package res;

import res.R;

public final class LayoutIds {
    /**
     * The field names mix underscores and camel case because each one copies its resource name
     * exactly. Renaming a layout file breaks the R reference here until the field is renamed to
     * match.
     */
    public static final int activity_dictionary_list = R.layout.activity_dictionary_list;
    public static final int activity_juego_multi_opcion = R.layout.activity_juego_multi_opcion;
    public static final int adPager = R.layout.adPager;
    public static final int buttonRow = R.layout.buttonRow;
    public static final int buttonScroll = R.layout.buttonScroll;
    public static final int content = R.layout.content;
    public static final int detail_screen = R.layout.detail_screen;
    public static final int drawingLayout = R.layout.drawingLayout;
    public static final int drawingPage = R.layout.drawingPage;
    public static final int header = R.layout.header;
    public static final int imageButton = R.layout.imageButton;
    public static final int imageItem = R.layout.imageItem;
    public static final int listPage = R.layout.listPage;
    public static final int lottieButtons = R.layout.lottieButtons;
    public static final int lottieProgress = R.layout.lottieProgress;
    public static final int mainList = R.layout.mainList;
    public static final int main_screen = R.layout.main_screen;
    /**
     * multiOptionGame and activity_juego_multi_opcion are separate R entries, as are recyclerEdit
     * and recyclerList, so each id picks its own layout file.
     */
    public static final int multiOptionGame = R.layout.multiOptionGame;
    public static final int order_the_story = R.layout.order_the_story;
    public static final int recyclerEdit = R.layout.recyclerEdit;
    public static final int recyclerList = R.layout.recyclerList;
    public static final int settings = R.layout.settings;
    public static final int words_game_menu = R.layout.words_game_menu;
    public static final int writePinyinGame = R.layout.writePinyinGame;

    private LayoutIds() {
    }
}
