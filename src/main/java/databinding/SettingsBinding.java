/*
 * Inflates or takes the settings layout and looks up 39 of its children by id, holding each as a
 * public final field so a screen needs no lookups of its own. inflate builds the view tree and
 * passes it to bind; bind fetches the children one by one in a fixed order and either builds the
 * binding or throws, naming the first id it could not find. Every field is set once in the private
 * constructor, and getRoot hands back the root bind was given.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import views.ViewFinder;
import res.LayoutIds;
import res.ViewIds;

/**
 * Binding for the settings layout: the option labels, the five colour swatches with their labels,
 * the action buttons and the backup section.
 */
public final class SettingsBinding {
    /**
     * The root of the layout; bind casts it to RelativeLayout, so the layout's top-level element
     * must be one.
     */
    private final RelativeLayout rootLayout;
    /**
     * Typed as TextView, so the cast in bind also accepts a Button (a TextView subclass) under
     * these ids but fails on any other view type.
     */
    public final TextView sectionTitle1;
    public final TextView notificationsLabel;
    public final TextView themeLabel;
    public final TextView optionMLabel;
    public final TextView optionZLabel;
    public final TextView labelC;
    public final TextView labelG;
    public final TextView labelH;
    public final TextView labelI;
    public final TextView labelX;
    public final TextView labelY;
    public final TextView labelZ;
    public final TextView sectionTitle2;
    /**
     * Numbered 1 to 5 like the swatches; nothing in this class links a label to a swatch beyond
     * the shared number in the names.
     */
    public final TextView swatchLabel1;
    public final TextView swatchLabel2;
    public final TextView swatchLabel3;
    public final TextView swatchLabel4;
    public final TextView swatchLabel5;
    public final TextView sectionTitle3;
    public final TextView sectionTitle4;

    /**
     * Kept as plain View with no cast in bind, so any view type under these ids is accepted.
     */
    public final View swatchColor1;
    public final View swatchColor2;
    public final View swatchColor3;
    public final View swatchColor4;
    public final View swatchColor5;

    /**
     * bind casts each of these, so the view under each id must be a Button or a subclass of it.
     */
    public final Button optionEButton;
    public final Button optionFButton;
    public final Button optionGButton;
    public final Button optionKButton;
    public final Button resetLessonsReadButton;
    public final Button resetLessonsCompletedButton;
    public final Button resetStoriesReadButton;
    public final Button loadDataButton;
    public final Button reloadButton;
    public final Button backupImportButton;
    public final Button shareButton;
    public final Button rateButton;
    public final Button infoButton;

    public final LinearLayout backupSection;

    /**
     * Takes every child in the order bind passes them. Most parameters share a type, so swapping
     * two in either list still compiles and silently binds a field to another view; keep the
     * parameters, the assignments and the call in bind in step when adding or removing a view.
     */
    private SettingsBinding(RelativeLayout root, TextView sectionTitle1, TextView notificationsLabel, TextView themeLabel, TextView optionMLabel, TextView optionZLabel, TextView labelC, TextView labelG, TextView labelH, TextView labelI, TextView labelX, TextView labelY, TextView labelZ, TextView sectionTitle2, TextView swatchLabel1, TextView swatchLabel2, TextView swatchLabel3, TextView swatchLabel4, TextView swatchLabel5, TextView sectionTitle3, TextView sectionTitle4, View swatchColor1, View swatchColor2, View swatchColor3, View swatchColor4, View swatchColor5, Button optionEButton, Button optionFButton, Button optionGButton, Button optionKButton, Button resetLessonsReadButton, Button resetLessonsCompletedButton, Button resetStoriesReadButton, Button loadDataButton, Button reloadButton, Button backupImportButton, Button shareButton, Button rateButton, Button infoButton, LinearLayout backupSection){
        // The constructor is private and called only from bind after every lookup passed its null
        // check, so no bound child field is null.
        this.rootLayout = root;
        this.sectionTitle1 = sectionTitle1;
        this.notificationsLabel = notificationsLabel;
        this.themeLabel = themeLabel;
        this.optionMLabel = optionMLabel;
        this.optionZLabel = optionZLabel;
        this.labelC = labelC;
        this.labelG = labelG;
        this.labelH = labelH;
        this.labelI = labelI;
        this.labelX = labelX;
        this.labelY = labelY;
        this.labelZ = labelZ;
        this.sectionTitle2 = sectionTitle2;
        this.swatchLabel1 = swatchLabel1;
        this.swatchLabel2 = swatchLabel2;
        this.swatchLabel3 = swatchLabel3;
        this.swatchLabel4 = swatchLabel4;
        this.swatchLabel5 = swatchLabel5;
        this.sectionTitle3 = sectionTitle3;
        this.sectionTitle4 = sectionTitle4;
        this.swatchColor1 = swatchColor1;
        this.swatchColor2 = swatchColor2;
        this.swatchColor3 = swatchColor3;
        this.swatchColor4 = swatchColor4;
        this.swatchColor5 = swatchColor5;
        this.optionEButton = optionEButton;
        this.optionFButton = optionFButton;
        this.optionGButton = optionGButton;
        this.optionKButton = optionKButton;
        this.resetLessonsReadButton = resetLessonsReadButton;
        this.resetLessonsCompletedButton = resetLessonsCompletedButton;
        this.resetStoriesReadButton = resetStoriesReadButton;
        this.loadDataButton = loadDataButton;
        this.reloadButton = reloadButton;
        this.backupImportButton = backupImportButton;
        this.shareButton = shareButton;
        this.rateButton = rateButton;
        this.infoButton = infoButton;
        this.backupSection = backupSection;
    }

    /**
     * Inflates with no parent and no attach; the caller must place getRoot() in a hierarchy
     * itself, for example with setContentView.
     */
    public static SettingsBinding inflate(LayoutInflater layoutInflater){
        return inflate(layoutInflater, null, false);
    }

    public static SettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // With false the inflater uses parent only for the root's layout params and returns the
        // layout root rather than the parent; attaching just below keeps that, so bind always
        // receives the layout root it casts to RelativeLayout.
        View root = layoutInflater.inflate(LayoutIds.settings, parent, false);
        if(attachToParent){
            // addView appends the root as the last child of parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated copy of the settings layout, not only one made by inflate; the
     * binding is built only if all 39 lookups succeed.
     */
    public static SettingsBinding bind(View rootView) {
        // id always holds the id of the lookup in progress. Example: if themeLabel is absent,
        // sectionTitle1 and notificationsLabel are found, id becomes ViewIds.themeLabel, the
        // lookup returns null, and the exception names that id.
        int id = ViewIds.sectionTitle1;
        // The labelled block turns every failed lookup into one jump to the throw after it; the
        // return inside the block is the only way out without an exception.
        handle_missing: {
            // The cast runs before the null check: a null passes any cast, while a view of the
            // wrong type throws ClassCastException here instead of the exception below.
            TextView sectionTitle1 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(sectionTitle1 == null){
                break handle_missing;
            }
            // Each step sets id, looks up, and leaves on null; setting id must stay before the
            // lookup or a failure would be reported under the previous id.
            id = ViewIds.notificationsLabel;
            TextView notificationsLabel = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(notificationsLabel == null){
                break handle_missing;
            }
            id = ViewIds.themeLabel;
            TextView themeLabel = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(themeLabel == null){
                break handle_missing;
            }
            id = ViewIds.optionMLabel;
            TextView optionMLabel = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(optionMLabel == null){
                break handle_missing;
            }
            id = ViewIds.optionZLabel;
            TextView optionZLabel = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(optionZLabel == null){
                break handle_missing;
            }
            id = ViewIds.labelC;
            TextView labelC = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(labelC == null){
                break handle_missing;
            }
            id = ViewIds.labelG;
            TextView labelG = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(labelG == null){
                break handle_missing;
            }
            id = ViewIds.labelH;
            TextView labelH = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(labelH == null){
                break handle_missing;
            }
            id = ViewIds.labelI;
            TextView labelI = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(labelI == null){
                break handle_missing;
            }
            id = ViewIds.labelX;
            TextView labelX = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(labelX == null){
                break handle_missing;
            }
            id = ViewIds.labelY;
            TextView labelY = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(labelY == null){
                break handle_missing;
            }
            id = ViewIds.labelZ;
            TextView labelZ = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(labelZ == null){
                break handle_missing;
            }
            id = ViewIds.sectionTitle2;
            TextView sectionTitle2 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(sectionTitle2 == null){
                break handle_missing;
            }
            // The lookup order only decides what is reported: when several views are missing, just
            // the first in this sequence is named.
            id = ViewIds.swatchLabel1;
            TextView swatchLabel1 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(swatchLabel1 == null){
                break handle_missing;
            }
            id = ViewIds.swatchLabel2;
            TextView swatchLabel2 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(swatchLabel2 == null){
                break handle_missing;
            }
            id = ViewIds.swatchLabel3;
            TextView swatchLabel3 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(swatchLabel3 == null){
                break handle_missing;
            }
            id = ViewIds.swatchLabel4;
            TextView swatchLabel4 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(swatchLabel4 == null){
                break handle_missing;
            }
            id = ViewIds.swatchLabel5;
            TextView swatchLabel5 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(swatchLabel5 == null){
                break handle_missing;
            }
            id = ViewIds.sectionTitle3;
            TextView sectionTitle3 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(sectionTitle3 == null){
                break handle_missing;
            }
            id = ViewIds.sectionTitle4;
            TextView sectionTitle4 = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(sectionTitle4 == null){
                break handle_missing;
            }
            id = ViewIds.swatchColor1;
            View swatchColor1 = ViewFinder.findChildViewById(rootView, id);
            if(swatchColor1 == null){
                break handle_missing;
            }
            id = ViewIds.swatchColor2;
            View swatchColor2 = ViewFinder.findChildViewById(rootView, id);
            if(swatchColor2 == null){
                break handle_missing;
            }
            id = ViewIds.swatchColor3;
            View swatchColor3 = ViewFinder.findChildViewById(rootView, id);
            if(swatchColor3 == null){
                break handle_missing;
            }
            id = ViewIds.swatchColor4;
            View swatchColor4 = ViewFinder.findChildViewById(rootView, id);
            if(swatchColor4 == null){
                break handle_missing;
            }
            id = ViewIds.swatchColor5;
            View swatchColor5 = ViewFinder.findChildViewById(rootView, id);
            if(swatchColor5 == null){
                break handle_missing;
            }
            // From here results are cast to Button; a plain TextView under one of these ids throws
            // ClassCastException.
            id = ViewIds.optionEButton;
            Button optionEButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if(optionEButton == null){
                break handle_missing;
            }
            id = ViewIds.optionFButton;
            Button optionFButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if(optionFButton == null){
                break handle_missing;
            }
            id = ViewIds.optionGButton;
            Button optionGButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if(optionGButton == null){
                break handle_missing;
            }
            id = ViewIds.optionKButton;
            Button optionKButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if(optionKButton == null){
                break handle_missing;
            }
            id = ViewIds.resetLessonsReadButton;
            Button resetLessonsReadButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if(resetLessonsReadButton == null){
                break handle_missing;
            }
            id = ViewIds.resetLessonsCompletedButton;
            Button resetLessonsCompletedButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if(resetLessonsCompletedButton == null){
                break handle_missing;
            }
            id = ViewIds.resetStoriesReadButton;
            Button resetStoriesReadButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if(resetStoriesReadButton == null){
                break handle_missing;
            }
            id = ViewIds.loadDataButton;
            Button loadDataButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if(loadDataButton == null){
                break handle_missing;
            }
            id = ViewIds.reloadButton;
            Button reloadButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if(reloadButton == null){
                break handle_missing;
            }
            id = ViewIds.backupImportButton;
            Button backupImportButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if(backupImportButton == null){
                break handle_missing;
            }
            id = ViewIds.shareButton;
            Button shareButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if(shareButton == null){
                break handle_missing;
            }
            id = ViewIds.rateButton;
            Button rateButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if(rateButton == null){
                break handle_missing;
            }
            id = ViewIds.infoButton;
            Button infoButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if(infoButton == null){
                break handle_missing;
            }
            id = ViewIds.backupSection;
            LinearLayout backupSection = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if(backupSection == null){
                break handle_missing;
            }
            // A root of another type throws ClassCastException even after every child was found.
            return new SettingsBinding((RelativeLayout) rootView, sectionTitle1, notificationsLabel, themeLabel, optionMLabel, optionZLabel, labelC, labelG, labelH, labelI, labelX, labelY, labelZ, sectionTitle2, swatchLabel1, swatchLabel2, swatchLabel3, swatchLabel4, swatchLabel5, sectionTitle3, sectionTitle4, swatchColor1, swatchColor2, swatchColor3, swatchColor4, swatchColor5, optionEButton, optionFButton, optionGButton, optionKButton, resetLessonsReadButton, resetLessonsCompletedButton, resetStoriesReadButton, loadDataButton, reloadButton, backupImportButton, shareButton, rateButton, infoButton, backupSection);
        }
        // Reached only by a break. The message is the prefix plus the full resource name of the
        // missing id, in the package:type/entry form Resources.getResourceName returns.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the RelativeLayout that bind received, which for a binding from inflate is the
     * freshly inflated layout root.
     */
    public RelativeLayout getRoot(){
        return rootLayout;
    }
}
