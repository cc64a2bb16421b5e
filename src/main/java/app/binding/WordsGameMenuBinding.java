/*
 * Wraps the word games menu layout: it either inflates the layout or takes a root that is already
 * inflated, looks up its 24 child views by id, and keeps them in public final fields beside the
 * RelativeLayout root. Both inflate methods end in bind, so a missing view fails the same way on
 * every path. bind checks the ids in a fixed order and throws on the first view it cannot find.
 * After construction the binding holds no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cyrodor.baselibrary.mvp.view.widget.VerticalFillProgressView;

import views.ViewFinder;
import res.LayoutIds;
import res.ViewIds;

/**
 * Binding for the word games menu: an icon, a label and a record view for each of the eight games.
 */
public final class WordsGameMenuBinding {
    /**
     * Set only from bind, which casts the root to RelativeLayout; a root of any other type fails
     * there with a ClassCastException.
     */
    private final RelativeLayout rootLayout;
    /**
     * The eight image views, each found under the ViewIds constant that has the same name as the
     * field.
     */
    public final ImageView multiopcion;
    public final ImageView multiopcionpinyin;
    public final ImageView tonos;
    public final ImageView escribepinyin;
    public final ImageView tablero;
    public final ImageView trazos;
    public final ImageView imgStrokeCount;
    public final ImageView imgSimplificadoVsTradicional;

    /**
     * The eight text views, each looked up under the ViewIds constant of the same name.
     */
    public final TextView lblMultiOpcion;
    public final TextView lblMultiOpcionPinyin;
    public final TextView lblTonos;
    public final TextView lblEscribePinyin;
    public final TextView lblTablero;
    public final TextView lblTrazos;
    public final TextView lblStrokeCount;
    public final TextView lblSimplificadoVsTradicional;

    /**
     * The eight views of the library type VerticalFillProgressView, each found under the ViewIds
     * constant of the same name.
     */
    public final VerticalFillProgressView recordMultiOpcion;
    public final VerticalFillProgressView recordMultiOpcionPinyin;
    public final VerticalFillProgressView recordTono;
    public final VerticalFillProgressView recordEscribePinyin;
    public final VerticalFillProgressView recordTablero;
    public final VerticalFillProgressView recordStrokeWriting;
    public final VerticalFillProgressView recordStrokeCount;
    public final VerticalFillProgressView recordSimplificadoVsTradicional;

    /**
     * Private, so bind is the only caller; it passes a view only after finding it, so no field is
     * ever null.
     */
    private WordsGameMenuBinding(RelativeLayout root, ImageView multiopcion, ImageView multiopcionpinyin, ImageView tonos, ImageView escribepinyin, ImageView tablero, ImageView trazos, ImageView imgStrokeCount, ImageView imgSimplificadoVsTradicional, TextView lblMultiOpcion, TextView lblMultiOpcionPinyin, TextView lblTonos, TextView lblEscribePinyin, TextView lblTablero, TextView lblTrazos, TextView lblStrokeCount, TextView lblSimplificadoVsTradicional, VerticalFillProgressView recordMultiOpcion, VerticalFillProgressView recordMultiOpcionPinyin, VerticalFillProgressView recordTono, VerticalFillProgressView recordEscribePinyin, VerticalFillProgressView recordTablero, VerticalFillProgressView recordStrokeWriting, VerticalFillProgressView recordStrokeCount, VerticalFillProgressView recordSimplificadoVsTradicional){
        this.rootLayout = root;
        this.multiopcion = multiopcion;
        this.multiopcionpinyin = multiopcionpinyin;
        this.tonos = tonos;
        this.escribepinyin = escribepinyin;
        this.tablero = tablero;
        this.trazos = trazos;
        this.imgStrokeCount = imgStrokeCount;
        this.imgSimplificadoVsTradicional = imgSimplificadoVsTradicional;
        this.lblMultiOpcion = lblMultiOpcion;
        this.lblMultiOpcionPinyin = lblMultiOpcionPinyin;
        this.lblTonos = lblTonos;
        this.lblEscribePinyin = lblEscribePinyin;
        this.lblTablero = lblTablero;
        this.lblTrazos = lblTrazos;
        this.lblStrokeCount = lblStrokeCount;
        this.lblSimplificadoVsTradicional = lblSimplificadoVsTradicional;
        this.recordMultiOpcion = recordMultiOpcion;
        this.recordMultiOpcionPinyin = recordMultiOpcionPinyin;
        this.recordTono = recordTono;
        this.recordEscribePinyin = recordEscribePinyin;
        this.recordTablero = recordTablero;
        this.recordStrokeWriting = recordStrokeWriting;
        this.recordStrokeCount = recordStrokeCount;
        this.recordSimplificadoVsTradicional = recordSimplificadoVsTradicional;
    }

    /**
     * Passes a null parent, so LayoutInflater does not apply the layout_ attributes of the menu's
     * root; pass a parent to the other overload when they matter.
     */
    public static WordsGameMenuBinding inflate(LayoutInflater layoutInflater){
        return inflate(layoutInflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and adds the root itself. That way the returned
     * binding wraps the menu's root rather than the parent. The parent still supplies layout
     * params. With attachToParent true, a null parent throws at addView.
     */
    public static WordsGameMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.words_game_menu, parent, false);
        if(attachToParent){
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Uses the labelled block handle_missing as a shared failure exit: every lookup that finds
     * nothing breaks out to the throw below. For example, if only lblTonos is absent, the first
     * ten lookups succeed, the eleventh breaks with id still holding ViewIds.lblTonos, and the
     * message names that view.
     */
    public static WordsGameMenuBinding bind(View rootView) {
        int id = ViewIds.multiopcion;
        handle_missing: {
            // Searches among rootView's descendants via ViewFinder. A view that exists under this
            // id but has another type fails this cast with a ClassCastException, not the
            // NullPointerException below.
            ImageView multiopcion = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(multiopcion == null){
                break handle_missing;
            }
            // id is updated before each lookup so that, at the break, it names the view that was
            // not found. When several views are missing, only the first one in this order is
            // reported.
            id = ViewIds.multiopcionpinyin;
            ImageView multiopcionpinyin = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(multiopcionpinyin == null){
                break handle_missing;
            }
            id = ViewIds.tonos;
            ImageView tonos = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(tonos == null){
                break handle_missing;
            }
            id = ViewIds.escribepinyin;
            ImageView escribepinyin = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(escribepinyin == null){
                break handle_missing;
            }
            id = ViewIds.tablero;
            ImageView tablero = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(tablero == null){
                break handle_missing;
            }
            id = ViewIds.trazos;
            ImageView trazos = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(trazos == null){
                break handle_missing;
            }
            id = ViewIds.imgStrokeCount;
            ImageView imgStrokeCount = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(imgStrokeCount == null){
                break handle_missing;
            }
            id = ViewIds.imgSimplificadoVsTradicional;
            ImageView imgSimplificadoVsTradicional = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if(imgSimplificadoVsTradicional == null){
                break handle_missing;
            }
            id = ViewIds.lblMultiOpcion;
            TextView lblMultiOpcion = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(lblMultiOpcion == null){
                break handle_missing;
            }
            id = ViewIds.lblMultiOpcionPinyin;
            TextView lblMultiOpcionPinyin = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(lblMultiOpcionPinyin == null){
                break handle_missing;
            }
            id = ViewIds.lblTonos;
            TextView lblTonos = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(lblTonos == null){
                break handle_missing;
            }
            id = ViewIds.lblEscribePinyin;
            TextView lblEscribePinyin = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(lblEscribePinyin == null){
                break handle_missing;
            }
            id = ViewIds.lblTablero;
            TextView lblTablero = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(lblTablero == null){
                break handle_missing;
            }
            id = ViewIds.lblTrazos;
            TextView lblTrazos = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(lblTrazos == null){
                break handle_missing;
            }
            id = ViewIds.lblStrokeCount;
            TextView lblStrokeCount = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(lblStrokeCount == null){
                break handle_missing;
            }
            id = ViewIds.lblSimplificadoVsTradicional;
            TextView lblSimplificadoVsTradicional = (TextView) ViewFinder.findChildViewById(rootView, id);
            if(lblSimplificadoVsTradicional == null){
                break handle_missing;
            }
            id = ViewIds.recordMultiOpcion;
            VerticalFillProgressView recordMultiOpcion = (VerticalFillProgressView) ViewFinder.findChildViewById(rootView, id);
            if(recordMultiOpcion == null){
                break handle_missing;
            }
            id = ViewIds.recordMultiOpcionPinyin;
            VerticalFillProgressView recordMultiOpcionPinyin = (VerticalFillProgressView) ViewFinder.findChildViewById(rootView, id);
            if(recordMultiOpcionPinyin == null){
                break handle_missing;
            }
            id = ViewIds.recordTono;
            VerticalFillProgressView recordTono = (VerticalFillProgressView) ViewFinder.findChildViewById(rootView, id);
            if(recordTono == null){
                break handle_missing;
            }
            id = ViewIds.recordEscribePinyin;
            VerticalFillProgressView recordEscribePinyin = (VerticalFillProgressView) ViewFinder.findChildViewById(rootView, id);
            if(recordEscribePinyin == null){
                break handle_missing;
            }
            id = ViewIds.recordTablero;
            VerticalFillProgressView recordTablero = (VerticalFillProgressView) ViewFinder.findChildViewById(rootView, id);
            if(recordTablero == null){
                break handle_missing;
            }
            id = ViewIds.recordStrokeWriting;
            VerticalFillProgressView recordStrokeWriting = (VerticalFillProgressView) ViewFinder.findChildViewById(rootView, id);
            if(recordStrokeWriting == null){
                break handle_missing;
            }
            id = ViewIds.recordStrokeCount;
            VerticalFillProgressView recordStrokeCount = (VerticalFillProgressView) ViewFinder.findChildViewById(rootView, id);
            if(recordStrokeCount == null){
                break handle_missing;
            }
            id = ViewIds.recordSimplificadoVsTradicional;
            VerticalFillProgressView recordSimplificadoVsTradicional = (VerticalFillProgressView) ViewFinder.findChildViewById(rootView, id);
            if(recordSimplificadoVsTradicional == null){
                break handle_missing;
            }
            // The arguments must follow the constructor's parameter order. Within each group of
            // eight they share a type, so two swapped arguments would still compile and leave
            // fields pointing at the wrong views.
            return new WordsGameMenuBinding((RelativeLayout) rootView, multiopcion, multiopcionpinyin, tonos, escribepinyin, tablero, trazos, imgStrokeCount, imgSimplificadoVsTradicional, lblMultiOpcion, lblMultiOpcionPinyin, lblTonos, lblEscribePinyin, lblTablero, lblTrazos, lblStrokeCount, lblSimplificadoVsTradicional, recordMultiOpcion, recordMultiOpcionPinyin, recordTono, recordEscribePinyin, recordTablero, recordStrokeWriting, recordStrokeCount, recordSimplificadoVsTradicional);
        }
        // Reached only through a break. getResourceName turns the numeric id into the full
        // resource name, so the message shows which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The view bind received. Hand it to setContentView or add it to a parent when the binding
     * came from bind or from inflate without attaching.
     */
    public RelativeLayout getRoot(){
        return rootLayout;
    }
}
