/*
 * Builds a holder of typed references for a large RelativeLayout screen: a header, eight image
 * buttons, six LinearLayout panels, a drawing view, twenty labels, four dividers, a scroll view,
 * and twenty-two nested wrapper bindings of four kinds. inflate creates LayoutIds.drawingLayout
 * and hands the root to bind, or a caller runs bind on a tree it already has. bind walks the
 * children in one fixed order and creates each wrapper as soon as its view is found. It passes all
 * sixty-three results by position to the private constructor, and the first absent child ends the
 * walk with an exception naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;
import res.ViewIds;
import views.ViewFinder;

import com.cyrodor.baselibrary.mvp.helper.drawingview.DrawingView;

/**
 * The class is final, its constructor is private and every field is final, so instances come only
 * from bind and a holder never changes after it is built. To change what it exposes, the field
 * list, the constructor and the chain in bind must all be edited together.
 */
public final class DrawingLayoutBinding {
    /**
     * Set only from the view that bind received, cast to RelativeLayout, so it is the same object
     * the caller inflated or passed in. It is the one field that needs no ID lookup, and getRoot
     * returns it.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * Looked up under ViewIds.drawingHeader with no cast, so any View subclass satisfies it and
     * only its presence is checked. It is the first lookup in bind, so a root lacking
     * drawingHeader fails before any other ID is tried.
     */
    @NonNull
    public final View header;

    /**
     * btnInfo through btnWrite take drawingIcon1 to drawingIcon8 in field order, so btnInfo is the
     * drawingIcon1 view and btnWrite the drawingIcon8 view. All eight are ImageView, so reordering
     * the IDs, the constructor parameters or these fields would point a button at a different view
     * and still compile.
     */
    @NonNull
    public final ImageView btnInfo;

    /**
     * btnNext is drawingIcon2 and btnPrevious is drawingIcon4, with btnPractice, drawingIcon3,
     * between them in the lookup chain. The third through fourth lookups in bind fill these.
     */
    @NonNull
    public final ImageView btnNext;

    @NonNull
    public final ImageView btnPractice;

    @NonNull
    public final ImageView btnPrevious;

    /**
     * btnReplayStroke is drawingIcon5, the sixth lookup in bind counting the header first. If it
     * is the first absent view, the message names drawingIcon5 and no wrapper binding has been
     * created yet.
     */
    @NonNull
    public final ImageView btnReplayStroke;

    /**
     * btnSpeak is drawingIcon6 and btnStar is drawingIcon7. As with the other buttons, the link
     * between a field and its icon number exists only in the order of the constructor assignments.
     */
    @NonNull
    public final ImageView btnSpeak;

    @NonNull
    public final ImageView btnStar;

    /**
     * btnWrite is drawingIcon8, the ninth and last of the plain image lookups before the first
     * PairTextBinding wrapper is built from drawingItem1.
     */
    @NonNull
    public final ImageView btnWrite;

    /**
     * confusingWord1 to confusingWord6 hold PairTextBinding wrappers built from the views under
     * drawingItem1 to drawingItem6, not the views themselves.
     */
    @NonNull
    public final PairTextBinding confusingWord1;

    @NonNull
    public final PairTextBinding confusingWord2;

    @NonNull
    public final PairTextBinding confusingWord3;

    @NonNull
    public final PairTextBinding confusingWord4;

    @NonNull
    public final PairTextBinding confusingWord5;

    @NonNull
    public final PairTextBinding confusingWord6;

    /**
     * Filled from drawingPanel1, which bind looks up right after the six PairTextBinding wrappers
     * that become confusingWord1 to confusingWord6. Only its LinearLayout type is enforced.
     * Nothing in this class ties those wrappers to this panel beyond the lookup order.
     */
    @NonNull
    public final LinearLayout layoutConfusingWords;

    /**
     * Filled from drawingPanel2, the seventeenth lookup and the last before the drawing view. A
     * view of another type under that ID throws ClassCastException in bind instead of producing
     * the missing-view message.
     */
    @NonNull
    public final LinearLayout layoutWord;

    /**
     * Holds the imported DrawingView itself, not a wrapper binding, and it is the only field typed
     * with a class from outside the Android and AndroidX packages. It comes from the eighteenth
     * lookup in bind, under ViewIds.drawing_view.
     */
    @NonNull
    public final DrawingView drawingView;

    /**
     * Unlike the other panels, this one keeps its positional name. panel1 becomes
     * layoutConfusingWords, panel2 layoutWord, panel4 layoutHanzis, panel5 layoutLessons and
     * panel6 layoutRadicals, but drawingPanel3 lands in a field still called panel3.
     */
    @NonNull
    public final LinearLayout panel3;

    /**
     * hanzi1 to hanzi5 are wrappers of the same kind, looked up after panel3.
     */
    @NonNull
    public final PairTextBinding hanzi1;

    /**
     * hanzi2 is built from drawingItem8. Each hanzi field's number is six below its item ID's
     * number, because the item IDs continue counting on from the six confusing-word items.
     */
    @NonNull
    public final PairTextBinding hanzi2;

    @NonNull
    public final PairTextBinding hanzi3;

    @NonNull
    public final PairTextBinding hanzi4;

    @NonNull
    public final PairTextBinding hanzi5;

    /**
     * Filled from drawingPanel4, the twenty-fifth lookup. It comes right after the five wrappers
     * for hanzi1 to hanzi5 and right before the first of the twenty labels.
     */
    @NonNull
    public final LinearLayout layoutHanzis;

    /**
     * The twenty labels come from drawingLabel1 to drawingLabel20 in field order, each cast to
     * TextView.
     */
    @NonNull
    public final TextView lblClassifierTag;

    /**
     * lblFrequency is drawingLabel2, lblHskLevel is drawingLabel3 and lblLessonsTap is
     * drawingLabel4, following the rule that label N fills the N-th label field in declaration
     * order.
     */
    @NonNull
    public final TextView lblFrequency;

    @NonNull
    public final TextView lblHskLevel;

    @NonNull
    public final TextView lblLessonsTap;

    /**
     * lblMeaning is drawingLabel5 and lblPinyin is drawingLabel6. lblRelatedWords and
     * lblRelatedWordsTap are drawingLabel7 and drawingLabel8.
     */
    @NonNull
    public final TextView lblMeaning;

    @NonNull
    public final TextView lblPinyin;

    @NonNull
    public final TextView lblRelatedWords;

    @NonNull
    public final TextView lblRelatedWordsTap;

    /**
     * lblSentences is drawingLabel9 and lblSentencesTap is drawingLabel10, the thirty-fifth lookup
     * overall counting from the header.
     */
    @NonNull
    public final TextView lblSentences;

    @NonNull
    public final TextView lblSentencesTap;

    /**
     * lblTitleConfusingWords through lblTitleTraditional take drawingLabel11 to drawingLabel18,
     * then lblTraditional is drawingLabel19 and lblWord is drawingLabel20. The label fields run in
     * alphabetical order, matching the ID numbers, so a label inserted mid-list must be placed at
     * the same position in the bind call and in the constructor, or every later label binds to the
     * wrong ID.
     */
    @NonNull
    public final TextView lblTitleConfusingWords;

    @NonNull
    public final TextView lblTitleHanzis;

    @NonNull
    public final TextView lblTitleLesson;

    @NonNull
    public final TextView lblTitleMeaning;

    @NonNull
    public final TextView lblTitleRadical;

    @NonNull
    public final TextView lblTitleRelatedWords;

    @NonNull
    public final TextView lblTitleSentences;

    @NonNull
    public final TextView lblTitleTraditional;

    @NonNull
    public final TextView lblTraditional;

    @NonNull
    public final TextView lblWord;

    /**
     * radical1 to radical5 hold ColorSwatchBinding wrappers over drawingSwatch1 to drawingSwatch5.
     */
    @NonNull
    public final ColorSwatchBinding radical1;

    @NonNull
    public final ColorSwatchBinding radical2;

    @NonNull
    public final ColorSwatchBinding radical3;

    @NonNull
    public final ColorSwatchBinding radical4;

    @NonNull
    public final ColorSwatchBinding radical5;

    /**
     * dividerLesson2 to dividerLesson5 hold drawingDivider1 to drawingDivider4, so each field's
     * number is one above its ID's number. They are plain Views checked only for presence, with no
     * cast.
     */
    @NonNull
    public final View dividerLesson2;

    @NonNull
    public final View dividerLesson3;

    @NonNull
    public final View dividerLesson4;

    @NonNull
    public final View dividerLesson5;

    /**
     * Filled from drawingPanel5, looked up after the four dividers and just before the five
     * PaletteItemBinding rows that become lesson1 to lesson5.
     */
    @NonNull
    public final LinearLayout layoutLessons;

    /**
     * lesson1 to lesson5 hold PaletteItemBinding wrappers over drawingRow1 to drawingRow5.
     */
    @NonNull
    public final PaletteItemBinding lesson1;

    /**
     * lesson2 wraps drawingRow2. The lesson fields and row IDs share the same numbering, unlike
     * the dividers above them.
     */
    @NonNull
    public final PaletteItemBinding lesson2;

    @NonNull
    public final PaletteItemBinding lesson3;

    @NonNull
    public final PaletteItemBinding lesson4;

    @NonNull
    public final PaletteItemBinding lesson5;

    /**
     * Filled from drawingPanel6, the sixty-first lookup, which bind makes after the lesson rows
     * rather than next to the radical swatches found much earlier. Its constructor parameter
     * therefore sits after row5, far from swatch1 to swatch5.
     */
    @NonNull
    public final LinearLayout layoutRadicals;

    /**
     * Holds the CircleAvatarBinding built over the view found under ViewIds.toolbar, not that view
     * itself. RecyclerEditBinding looks up the same ID constant and wraps it in the same way.
     */
    @NonNull
    public final CircleAvatarBinding toolbar;

    /**
     * Comes from drawingScrollView, the sixty-third and last lookup. A missing or mistyped scroll
     * view is detected only after every other lookup and all twenty-two wrapper binds have already
     * run.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * Receives the root and sixty-three children by position, in exactly the order bind finds
     * them, and stores them without checks. Generic names such as icon3, item9, label14 or row2
     * are matched to fields only by position. A view added or removed must go at the same spot
     * here, in bind's argument list and in the assignments below, since a shift of one among
     * same-typed parameters still compiles.
     */
    private DrawingLayoutBinding(@NonNull RelativeLayout root, @NonNull View header,
            @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView icon3,
            @NonNull ImageView icon4, @NonNull ImageView icon5, @NonNull ImageView icon6,
            @NonNull ImageView icon7, @NonNull ImageView icon8, @NonNull PairTextBinding item1,
            @NonNull PairTextBinding item2, @NonNull PairTextBinding item3,
            @NonNull PairTextBinding item4, @NonNull PairTextBinding item5,
            @NonNull PairTextBinding item6, @NonNull LinearLayout panel1,
            @NonNull LinearLayout panel2, @NonNull DrawingView drawingView,
            @NonNull LinearLayout panel3, @NonNull PairTextBinding item7,
            @NonNull PairTextBinding item8, @NonNull PairTextBinding item9,
            @NonNull PairTextBinding item10, @NonNull PairTextBinding item11,
            @NonNull LinearLayout panel4, @NonNull TextView label1, @NonNull TextView label2,
            @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5,
            @NonNull TextView label6, @NonNull TextView label7, @NonNull TextView label8,
            @NonNull TextView label9, @NonNull TextView label10, @NonNull TextView label11,
            @NonNull TextView label12, @NonNull TextView label13, @NonNull TextView label14,
            @NonNull TextView label15, @NonNull TextView label16, @NonNull TextView label17,
            @NonNull TextView label18, @NonNull TextView label19, @NonNull TextView label20,
            @NonNull ColorSwatchBinding swatch1, @NonNull ColorSwatchBinding swatch2,
            @NonNull ColorSwatchBinding swatch3, @NonNull ColorSwatchBinding swatch4,
            @NonNull ColorSwatchBinding swatch5, @NonNull View divider1, @NonNull View divider2,
            @NonNull View divider3, @NonNull View divider4, @NonNull LinearLayout panel5,
            @NonNull PaletteItemBinding row1, @NonNull PaletteItemBinding row2,
            @NonNull PaletteItemBinding row3, @NonNull PaletteItemBinding row4,
            @NonNull PaletteItemBinding row5, @NonNull LinearLayout panel6,
            @NonNull CircleAvatarBinding toolbar, @NonNull ScrollView scrollView) {
        // Each assignment renames a positional parameter. icon1 to icon8 become btnInfo to
        // btnWrite, item1 to item6 become confusingWord1 to confusingWord6, and item7 to item11
        // become hanzi1 to hanzi5, so item7 is hanzi1 and not a seventh confusing word.
        this.root = root;
        this.header = header;
        this.btnInfo = icon1;
        this.btnNext = icon2;
        this.btnPractice = icon3;
        this.btnPrevious = icon4;
        this.btnReplayStroke = icon5;
        this.btnSpeak = icon6;
        this.btnStar = icon7;
        this.btnWrite = icon8;
        this.confusingWord1 = item1;
        this.confusingWord2 = item2;
        this.confusingWord3 = item3;
        this.confusingWord4 = item4;
        this.confusingWord5 = item5;
        this.confusingWord6 = item6;
        this.layoutConfusingWords = panel1;
        this.layoutWord = panel2;
        this.drawingView = drawingView;
        this.panel3 = panel3;
        this.hanzi1 = item7;
        this.hanzi2 = item8;
        this.hanzi3 = item9;
        this.hanzi4 = item10;
        this.hanzi5 = item11;
        this.layoutHanzis = panel4;
        this.lblClassifierTag = label1;
        this.lblFrequency = label2;
        this.lblHskLevel = label3;
        this.lblLessonsTap = label4;
        this.lblMeaning = label5;
        this.lblPinyin = label6;
        this.lblRelatedWords = label7;
        this.lblRelatedWordsTap = label8;
        this.lblSentences = label9;
        this.lblSentencesTap = label10;
        this.lblTitleConfusingWords = label11;
        this.lblTitleHanzis = label12;
        this.lblTitleLesson = label13;
        this.lblTitleMeaning = label14;
        this.lblTitleRadical = label15;
        this.lblTitleRelatedWords = label16;
        this.lblTitleSentences = label17;
        this.lblTitleTraditional = label18;
        this.lblTraditional = label19;
        this.lblWord = label20;
        // swatch1 to swatch5 map straight to radical1 to radical5, and row1 to row5 map to lesson1
        // to lesson5, each with no numbering offset.
        this.radical1 = swatch1;
        this.radical2 = swatch2;
        this.radical3 = swatch3;
        this.radical4 = swatch4;
        this.radical5 = swatch5;
        // divider1 becomes dividerLesson2 and divider4 becomes dividerLesson5. The one-step offset
        // between parameter number and field name is applied here.
        this.dividerLesson2 = divider1;
        this.dividerLesson3 = divider2;
        this.dividerLesson4 = divider3;
        this.dividerLesson5 = divider4;
        this.layoutLessons = panel5;
        this.lesson1 = row1;
        this.lesson2 = row2;
        this.lesson3 = row3;
        this.lesson4 = row4;
        this.lesson5 = row5;
        this.layoutRadicals = panel6;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
    }

    /**
     * Returns the same object that bind received, cast to RelativeLayout. A caller adds this to a
     * container after inflating without attaching.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching. With no parent, the
     * inflater has no container to build LayoutParams from, so the layout attributes on the XML
     * root element are not applied.
     */
    @NonNull
    public static DrawingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true. The parent only supplies
        // LayoutParams, the addView below does the attaching, and inflate returns the new root
        // rather than the parent.
        View root = inflater.inflate(LayoutIds.drawingLayout, parent, false);
        if (attachToParent) {
            // This runs before bind, so with attachToParent true the root is already inside the
            // parent if bind then throws for an absent child. A null parent with attachToParent
            // true fails here with NullPointerException.
            parent.addView(root);
        }
        // Binding the freshly inflated root means every lookup runs against
        // LayoutIds.drawingLayout. bind on its own accepts any view and checks nothing about which
        // layout produced it.
        return bind(root);
    }

    /**
     * Looks up each required child through ViewFinder.findChildViewById under a fixed ViewIds
     * constant, one nested if per view, sixty-three levels deep. The holder is built only when the
     * innermost check passes. Any null result skips every remaining level and reaches the shared
     * throw at the end. Wrappers are created inside the chain as their views appear, so a later
     * failure discards the ones already made.
     */
    @NonNull
    public static DrawingLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten just before each lookup and never after it, so at the throw it holds
        // the ID of the first lookup that returned null. For example, with the header and
        // drawingIcon1 to drawingIcon3 found but drawingIcon4 absent, the chain exits at the fifth
        // check and id equals ViewIds.drawingIcon4.
        id = ViewIds.drawingHeader;
        // No cast, so this step only tests that the view is present. Being first, it is the check
        // that fails for a root with no drawingHeader, before any other ID is tried.
        View header = ViewFinder.findChildViewById(rootView, id);
        if (header != null) {
            id = ViewIds.drawingIcon1;
            // Casting before the null check is harmless for a null result, since casting null
            // yields null. A found view of another type, though, throws ClassCastException here
            // instead of reaching the missing-view message. The same holds for every cast lookup
            // below.
            ImageView icon1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (icon1 != null) {
                id = ViewIds.drawingIcon2;
                ImageView icon2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
                if (icon2 != null) {
                    id = ViewIds.drawingIcon3;
                    ImageView icon3 = (ImageView) ViewFinder.findChildViewById(rootView, id);
                    if (icon3 != null) {
                        id = ViewIds.drawingIcon4;
                        ImageView icon4 = (ImageView) ViewFinder.findChildViewById(rootView, id);
                        if (icon4 != null) {
                            id = ViewIds.drawingIcon5;
                            ImageView icon5 = (ImageView) ViewFinder.findChildViewById(rootView, id);
                            if (icon5 != null) {
                                id = ViewIds.drawingIcon6;
                                ImageView icon6 = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                if (icon6 != null) {
                                    id = ViewIds.drawingIcon7;
                                    ImageView icon7 = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                    if (icon7 != null) {
                                        id = ViewIds.drawingIcon8;
                                        // drawingIcon8 is the ninth lookup. If it is the first
                                        // absent view, the header and seven icons were found and
                                        // are discarded, no wrapper has been built yet, and the
                                        // message names drawingIcon8.
                                        ImageView icon8 = (ImageView) ViewFinder.findChildViewById(rootView, id);
                                        if (icon8 != null) {
                                            id = ViewIds.drawingItem1;
                                            View item1 = ViewFinder.findChildViewById(rootView, id);
                                            if (item1 != null) {
                                                // The PairTextBinding wrapper is made as soon as
                                                // item1 is found, before item2 is looked up.
                                                // Whatever PairTextBinding.bind throws leaves this
                                                // method unchanged rather than as the missing-view
                                                // message. If a later lookup fails, this wrapper is
                                                // simply dropped.
                                                PairTextBinding binding1 = PairTextBinding.bind(item1);
                                                id = ViewIds.drawingItem2;
                                                View item2 = ViewFinder.findChildViewById(rootView, id);
                                                if (item2 != null) {
                                                    PairTextBinding binding2 = PairTextBinding.bind(item2);
                                                    id = ViewIds.drawingItem3;
                                                    View item3 = ViewFinder.findChildViewById(rootView, id);
                                                    if (item3 != null) {
                                                        PairTextBinding binding3 = PairTextBinding.bind(item3);
                                                        id = ViewIds.drawingItem4;
                                                        View item4 = ViewFinder.findChildViewById(rootView, id);
                                                        if (item4 != null) {
                                                            PairTextBinding binding4 = PairTextBinding.bind(item4);
                                                            id = ViewIds.drawingItem5;
                                                            View item5 = ViewFinder.findChildViewById(rootView, id);
                                                            if (item5 != null) {
                                                                PairTextBinding binding5 = PairTextBinding.bind(item5);
                                                                id = ViewIds.drawingItem6;
                                                                // drawingItem6 is the fifteenth lookup. If it is the
                                                                // first absent view, five PairTextBinding wrappers
                                                                // already exist and are thrown away along with the
                                                                // exception.
                                                                View item6 = ViewFinder.findChildViewById(rootView, id);
                                                                if (item6 != null) {
                                                                    PairTextBinding binding6 = PairTextBinding.bind(item6);
                                                                    // panel1 is looked up only after all six
                                                                    // confusing-word wrappers exist. It ends up in
                                                                    // layoutConfusingWords, not in a field named after
                                                                    // its ID.
                                                                    id = ViewIds.drawingPanel1;
                                                                    LinearLayout panel1 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                                                    if (panel1 != null) {
                                                                        id = ViewIds.drawingPanel2;
                                                                        LinearLayout panel2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                                                        if (panel2 != null) {
                                                                            id = ViewIds.drawing_view;
                                                                            // The view under ViewIds.drawing_view must be a
                                                                            // DrawingView or a subclass, or this cast fails.
                                                                            DrawingView drawingView = (DrawingView) ViewFinder.findChildViewById(rootView, id);
                                                                            if (drawingView != null) {
                                                                                id = ViewIds.drawingPanel3;
                                                                                // drawingPanel3, the nineteenth lookup, sits between
                                                                                // the drawing view and the second group of item
                                                                                // wrappers, and it is stored under the unchanged
                                                                                // name panel3.
                                                                                LinearLayout panel3 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                if (panel3 != null) {
                                                                                    // Second run of PairTextBinding wrappers.
                                                                                    // drawingItem7 to drawingItem11 become binding7 to
                                                                                    // binding11 and are stored as hanzi1 to hanzi5, so
                                                                                    // drawingItem7 feeds hanzi1.
                                                                                    id = ViewIds.drawingItem7;
                                                                                    View item7 = ViewFinder.findChildViewById(rootView, id);
                                                                                    if (item7 != null) {
                                                                                        PairTextBinding binding7 = PairTextBinding.bind(item7);
                                                                                        id = ViewIds.drawingItem8;
                                                                                        View item8 = ViewFinder.findChildViewById(rootView, id);
                                                                                        if (item8 != null) {
                                                                                            PairTextBinding binding8 = PairTextBinding.bind(item8);
                                                                                            id = ViewIds.drawingItem9;
                                                                                            View item9 = ViewFinder.findChildViewById(rootView, id);
                                                                                            if (item9 != null) {
                                                                                                PairTextBinding binding9 = PairTextBinding.bind(item9);
                                                                                                id = ViewIds.drawingItem10;
                                                                                                View item10 = ViewFinder.findChildViewById(rootView, id);
                                                                                                if (item10 != null) {
                                                                                                    PairTextBinding binding10 = PairTextBinding.bind(item10);
                                                                                                    id = ViewIds.drawingItem11;
                                                                                                    View item11 = ViewFinder.findChildViewById(rootView, id);
                                                                                                    if (item11 != null) {
                                                                                                        // binding11 is the eleventh wrapper. Past this
                                                                                                        // point, any failure in the chain discards eleven
                                                                                                        // PairTextBinding objects.
                                                                                                        PairTextBinding binding11 = PairTextBinding.bind(item11);
                                                                                                        id = ViewIds.drawingPanel4;
                                                                                                        // drawingPanel4 closes the hanzi group and is stored
                                                                                                        // as layoutHanzis.
                                                                                                        LinearLayout panel4 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                                        if (panel4 != null) {
                                                                                                            // Twenty plain TextView lookups follow with no
                                                                                                            // wrappers, drawingLabel1 to drawingLabel20 in
                                                                                                            // order. An EditText or Button under one of these
                                                                                                            // IDs also passes the cast, since both extend
                                                                                                            // TextView. A view outside that hierarchy throws
                                                                                                            // ClassCastException.
                                                                                                            id = ViewIds.drawingLabel1;
                                                                                                            TextView label1 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                            if (label1 != null) {
                                                                                                                id = ViewIds.drawingLabel2;
                                                                                                                TextView label2 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                if (label2 != null) {
                                                                                                                    id = ViewIds.drawingLabel3;
                                                                                                                    TextView label3 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                    if (label3 != null) {
                                                                                                                        id = ViewIds.drawingLabel4;
                                                                                                                        TextView label4 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                        if (label4 != null) {
                                                                                                                            id = ViewIds.drawingLabel5;
                                                                                                                            TextView label5 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                            if (label5 != null) {
                                                                                                                                id = ViewIds.drawingLabel6;
                                                                                                                                TextView label6 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                if (label6 != null) {
                                                                                                                                    id = ViewIds.drawingLabel7;
                                                                                                                                    TextView label7 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                    if (label7 != null) {
                                                                                                                                        id = ViewIds.drawingLabel8;
                                                                                                                                        TextView label8 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                        if (label8 != null) {
                                                                                                                                            id = ViewIds.drawingLabel9;
                                                                                                                                            TextView label9 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                            if (label9 != null) {
                                                                                                                                                id = ViewIds.drawingLabel10;
                                                                                                                                                // drawingLabel10 is the thirty-fifth lookup. If it
                                                                                                                                                // is the first absent view, eleven wrappers and
                                                                                                                                                // thirty-four views were found before the exception
                                                                                                                                                // names this ID.
                                                                                                                                                TextView label10 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                if (label10 != null) {
                                                                                                                                                    id = ViewIds.drawingLabel11;
                                                                                                                                                    TextView label11 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                    if (label11 != null) {
                                                                                                                                                        id = ViewIds.drawingLabel12;
                                                                                                                                                        TextView label12 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                        if (label12 != null) {
                                                                                                                                                            id = ViewIds.drawingLabel13;
                                                                                                                                                            TextView label13 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                            if (label13 != null) {
                                                                                                                                                                id = ViewIds.drawingLabel14;
                                                                                                                                                                TextView label14 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                if (label14 != null) {
                                                                                                                                                                    id = ViewIds.drawingLabel15;
                                                                                                                                                                    TextView label15 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                    if (label15 != null) {
                                                                                                                                                                        id = ViewIds.drawingLabel16;
                                                                                                                                                                        TextView label16 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                        if (label16 != null) {
                                                                                                                                                                            id = ViewIds.drawingLabel17;
                                                                                                                                                                            TextView label17 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                            if (label17 != null) {
                                                                                                                                                                                id = ViewIds.drawingLabel18;
                                                                                                                                                                                TextView label18 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                if (label18 != null) {
                                                                                                                                                                                    id = ViewIds.drawingLabel19;
                                                                                                                                                                                    TextView label19 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                    if (label19 != null) {
                                                                                                                                                                                        id = ViewIds.drawingLabel20;
                                                                                                                                                                                        // drawingLabel20, the forty-fifth lookup, becomes
                                                                                                                                                                                        // lblWord and ends the label run.
                                                                                                                                                                                        TextView label20 = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                        if (label20 != null) {
                                                                                                                                                                                            // Five ColorSwatchBinding wrappers follow, each
                                                                                                                                                                                            // built right after its view is found. The locals
                                                                                                                                                                                            // are named binding14 to binding18 rather than after
                                                                                                                                                                                            // the swatch numbers, so binding14 is the swatch1
                                                                                                                                                                                            // wrapper and becomes radical1.
                                                                                                                                                                                            id = ViewIds.drawingSwatch1;
                                                                                                                                                                                            View swatch1 = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                            if (swatch1 != null) {
                                                                                                                                                                                                ColorSwatchBinding binding14 = ColorSwatchBinding.bind(swatch1);
                                                                                                                                                                                                id = ViewIds.drawingSwatch2;
                                                                                                                                                                                                View swatch2 = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                if (swatch2 != null) {
                                                                                                                                                                                                    ColorSwatchBinding binding15 = ColorSwatchBinding.bind(swatch2);
                                                                                                                                                                                                    id = ViewIds.drawingSwatch3;
                                                                                                                                                                                                    View swatch3 = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (swatch3 != null) {
                                                                                                                                                                                                        ColorSwatchBinding binding16 = ColorSwatchBinding.bind(swatch3);
                                                                                                                                                                                                        id = ViewIds.drawingSwatch4;
                                                                                                                                                                                                        View swatch4 = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (swatch4 != null) {
                                                                                                                                                                                                            ColorSwatchBinding binding17 = ColorSwatchBinding.bind(swatch4);
                                                                                                                                                                                                            id = ViewIds.drawingSwatch5;
                                                                                                                                                                                                            View swatch5 = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (swatch5 != null) {
                                                                                                                                                                                                                // binding18, over drawingSwatch5, is the sixteenth
                                                                                                                                                                                                                // wrapper created and fills radical5. It is the
                                                                                                                                                                                                                // fiftieth lookup.
                                                                                                                                                                                                                ColorSwatchBinding binding18 = ColorSwatchBinding.bind(swatch5);
                                                                                                                                                                                                                // The four dividers, lookups fifty-one to
                                                                                                                                                                                                                // fifty-four, are presence checks only with no cast,
                                                                                                                                                                                                                // like the header. Any View type under
                                                                                                                                                                                                                // drawingDivider1 to drawingDivider4 is accepted.
                                                                                                                                                                                                                id = ViewIds.drawingDivider1;
                                                                                                                                                                                                                View divider1 = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                                if (divider1 != null) {
                                                                                                                                                                                                                    id = ViewIds.drawingDivider2;
                                                                                                                                                                                                                    View divider2 = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                                    if (divider2 != null) {
                                                                                                                                                                                                                        id = ViewIds.drawingDivider3;
                                                                                                                                                                                                                        View divider3 = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                                        if (divider3 != null) {
                                                                                                                                                                                                                            id = ViewIds.drawingDivider4;
                                                                                                                                                                                                                            View divider4 = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                                            if (divider4 != null) {
                                                                                                                                                                                                                                id = ViewIds.drawingPanel5;
                                                                                                                                                                                                                                // drawingPanel5 is found between the dividers and
                                                                                                                                                                                                                                // the rows and is stored as layoutLessons.
                                                                                                                                                                                                                                LinearLayout panel5 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                                                if (panel5 != null) {
                                                                                                                                                                                                                                    // Five PaletteItemBinding wrappers, locals binding23
                                                                                                                                                                                                                                    // to binding27, are made for drawingRow1 to
                                                                                                                                                                                                                                    // drawingRow5. binding23 is the row1 wrapper and
                                                                                                                                                                                                                                    // ends up in lesson1.
                                                                                                                                                                                                                                    id = ViewIds.drawingRow1;
                                                                                                                                                                                                                                    View row1 = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                                                    if (row1 != null) {
                                                                                                                                                                                                                                        PaletteItemBinding binding23 = PaletteItemBinding.bind(row1);
                                                                                                                                                                                                                                        id = ViewIds.drawingRow2;
                                                                                                                                                                                                                                        View row2 = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                                                        if (row2 != null) {
                                                                                                                                                                                                                                            PaletteItemBinding binding24 = PaletteItemBinding.bind(row2);
                                                                                                                                                                                                                                            id = ViewIds.drawingRow3;
                                                                                                                                                                                                                                            View row3 = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                                                            if (row3 != null) {
                                                                                                                                                                                                                                                PaletteItemBinding binding25 = PaletteItemBinding.bind(row3);
                                                                                                                                                                                                                                                id = ViewIds.drawingRow4;
                                                                                                                                                                                                                                                View row4 = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                if (row4 != null) {
                                                                                                                                                                                                                                                    PaletteItemBinding binding26 = PaletteItemBinding.bind(row4);
                                                                                                                                                                                                                                                    id = ViewIds.drawingRow5;
                                                                                                                                                                                                                                                    // drawingRow5 is the sixtieth lookup. When found, it
                                                                                                                                                                                                                                                    // yields binding27, the twenty-first wrapper. If
                                                                                                                                                                                                                                                    // absent, the twenty wrappers built so far are
                                                                                                                                                                                                                                                    // discarded.
                                                                                                                                                                                                                                                    View row5 = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                    if (row5 != null) {
                                                                                                                                                                                                                                                        PaletteItemBinding binding27 = PaletteItemBinding.bind(row5);
                                                                                                                                                                                                                                                        id = ViewIds.drawingPanel6;
                                                                                                                                                                                                                                                        // drawingPanel6 comes after the rows and is stored
                                                                                                                                                                                                                                                        // as layoutRadicals.
                                                                                                                                                                                                                                                        LinearLayout panel6 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                        if (panel6 != null) {
                                                                                                                                                                                                                                                            // The toolbar uses the shared ViewIds.toolbar
                                                                                                                                                                                                                                                            // constant, not one prefixed with drawing, which is
                                                                                                                                                                                                                                                            // the same constant RecyclerEditBinding binds.
                                                                                                                                                                                                                                                            id = ViewIds.toolbar;
                                                                                                                                                                                                                                                            View toolbar = ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                            if (toolbar != null) {
                                                                                                                                                                                                                                                                // binding29 is the CircleAvatarBinding over the
                                                                                                                                                                                                                                                                // toolbar view, the twenty-second and last wrapper,
                                                                                                                                                                                                                                                                // and it becomes the toolbar field. Like the other
                                                                                                                                                                                                                                                                // wrappers, it exists before the scroll view is
                                                                                                                                                                                                                                                                // checked.
                                                                                                                                                                                                                                                                CircleAvatarBinding binding29 = CircleAvatarBinding.bind(toolbar);
                                                                                                                                                                                                                                                                // Last lookup. An absent drawingScrollView is
                                                                                                                                                                                                                                                                // reported only after the sixty-two earlier lookups
                                                                                                                                                                                                                                                                // and all twenty-two wrapper binds have run.
                                                                                                                                                                                                                                                                id = ViewIds.drawingScrollView;
                                                                                                                                                                                                                                                                ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                if (scrollView != null) {
                                                                                                                                                                                                                                                                    // The root cast happens only here, after every child
                                                                                                                                                                                                                                                                    // was found. A non-RelativeLayout root that still
                                                                                                                                                                                                                                                                    // contains all sixty-three children throws
                                                                                                                                                                                                                                                                    // ClassCastException at this point. The argument
                                                                                                                                                                                                                                                                    // order must match the constructor's parameter list
                                                                                                                                                                                                                                                                    // position for position.
                                                                                                                                                                                                                                                                    return new DrawingLayoutBinding((RelativeLayout) rootView,
                                                                                                                                                                                                                                                                        header, icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8,
                                                                                                                                                                                                                                                                        binding1, binding2, binding3, binding4, binding5, binding6,
                                                                                                                                                                                                                                                                        panel1, panel2, drawingView, panel3,
                                                                                                                                                                                                                                                                        binding7, binding8, binding9, binding10, binding11, panel4,
                                                                                                                                                                                                                                                                        label1, label2, label3, label4, label5, label6, label7, label8,
                                                                                                                                                                                                                                                                        label9, label10, label11, label12, label13, label14, label15,
                                                                                                                                                                                                                                                                        label16, label17, label18, label19, label20,
                                                                                                                                                                                                                                                                        binding14, binding15, binding16, binding17, binding18,
                                                                                                                                                                                                                                                                        divider1, divider2, divider3, divider4, panel5,
                                                                                                                                                                                                                                                                        binding23, binding24, binding25, binding26, binding27, panel6,
                                                                                                                                                                                                                                                                        binding29, scrollView);
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after any of the sixty-three failed checks. getResourceName turns the numeric id
        // into a package:type/entry name for the message. It throws Resources.NotFoundException if
        // id is not a known resource, and that exception then escapes instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is raised as NullPointerException with the ID name in its message. With
        // drawingIcon4 absent, as in the earlier example, the message ends in that ID's resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
