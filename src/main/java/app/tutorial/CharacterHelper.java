/*
 * Maps a 1-based position to a pair of mode codes, turns those codes into drawables, labels and
 * enable keys, and builds picture-card items for characters. getStrokeMetrics is the hub:
 * getStrokeDrawableRes, getLabel and isModeEnabled each subtract one from the position and pick
 * entry 0 or 1 of the pair it returns. The item builders resolve each character's image name
 * through getImageName and turn it into a resource id with ResourceHelper. They then mark the item
 * unlocked, either unconditionally or as ChineseRepository decides. The table that is read depends
 * on AppConfig.values at call time, so results change whenever the configured level or the V3 flag
 * changes.
 */
package app.tutorial;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import config.AppConfig;
import app.data.ChineseRepository;
import cards.PictureCard;
import app.item.CharacterItemAlt;
import model.ChineseCharacter;
import res.IdRes;
import res.StringRes;
import app.stroke.StrokeData1;
import app.stroke.StrokeData2;
import app.stroke.StrokeData3;
import app.stroke.StrokeData4;
import app.stroke.StrokeData5;
import app.stroke.StrokeData6;
import app.stroke.StrokeDataExtra;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helper for character-related operations, stroke mode handling, and item building.
 */
public final class CharacterHelper {

    /**
     * Kotlin-style companion object; its getInstance reads lazyInstance.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Kotlin's lazy runs CharacterHelperInitializer once, on the first getValue, and then returns
     * the same helper.
     */
    private static final Lazy<CharacterHelper> lazyInstance = LazyKt.lazy(CharacterHelperInitializer.INSTANCE);

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    /**
     * Returns a new two-element array {first mode, second mode} for zero-based index i. With the
     * V3 flag, levels 1–6 read the alternate tables of StrokeData1–6. Without it, levels 1–6 read
     * the standard tables, and levels 14, 15 and 21–24 read StrokeDataExtra's course tables. Any
     * other level falls back to StrokeData1. An index past a table's end throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int[] getStrokeMetrics(int i) {
        AppConfig.AppConfigValues appConfigValues = AppConfig.values;
        boolean g = appConfigValues.useV3Database();
        int a2 = appConfigValues.getLevel();
        int[] iArr = new int[2];
        // The V3 branch has no cases for 14–24, so those levels read StrokeData1's alternate
        // tables here.
        if (g) {
            switch (a2) {
                case 1:
                    StrokeData1 strokeData1 = StrokeData1.INSTANCE;
                    iArr[0] = strokeData1.getAlternateFirstModes()[i];
                    iArr[1] = strokeData1.getAlternateSecondModes()[i];
                    return iArr;
                case 2:
                    StrokeData2 strokeData2 = StrokeData2.INSTANCE;
                    iArr[0] = strokeData2.getAlternateFirstModes()[i];
                    iArr[1] = strokeData2.getAlternateSecondModes()[i];
                    return iArr;
                case 3:
                    StrokeData3 strokeData3 = StrokeData3.INSTANCE;
                    iArr[0] = strokeData3.getAlternateFirstModes()[i];
                    iArr[1] = strokeData3.getAlternateSecondModes()[i];
                    return iArr;
                case 4:
                    StrokeData4 strokeData4 = StrokeData4.INSTANCE;
                    iArr[0] = strokeData4.getAlternateFirstModes()[i];
                    iArr[1] = strokeData4.getAlternateSecondModes()[i];
                    return iArr;
                case 5:
                    StrokeData5 strokeData5 = StrokeData5.INSTANCE;
                    iArr[0] = strokeData5.getAlternateFirstModes()[i];
                    iArr[1] = strokeData5.getAlternateSecondModes()[i];
                    return iArr;
                case 6:
                    StrokeData6 strokeData6 = StrokeData6.INSTANCE;
                    iArr[0] = strokeData6.getAlternateFirstModes()[i];
                    iArr[1] = strokeData6.getAlternateSecondModes()[i];
                    return iArr;
                default:
                    StrokeData1 strokeData1b = StrokeData1.INSTANCE;
                    iArr[0] = strokeData1b.getAlternateFirstModes()[i];
                    iArr[1] = strokeData1b.getAlternateSecondModes()[i];
                    return iArr;
            }
        }
        switch (a2) {
            case 1:
                StrokeData1 strokeData1c = StrokeData1.INSTANCE;
                iArr[0] = strokeData1c.getFirstModes()[i];
                iArr[1] = strokeData1c.getSecondModes()[i];
                return iArr;
            case 2:
                StrokeData2 strokeData2b = StrokeData2.INSTANCE;
                iArr[0] = strokeData2b.getFirstModes()[i];
                iArr[1] = strokeData2b.getSecondModes()[i];
                return iArr;
            case 3:
                StrokeData3 strokeData3b = StrokeData3.INSTANCE;
                iArr[0] = strokeData3b.getFirstModes()[i];
                iArr[1] = strokeData3b.getSecondModes()[i];
                return iArr;
            case 4:
                StrokeData4 strokeData4b = StrokeData4.INSTANCE;
                iArr[0] = strokeData4b.getFirstModes()[i];
                iArr[1] = strokeData4b.getSecondModes()[i];
                return iArr;
            case 5:
                StrokeData5 strokeData5b = StrokeData5.INSTANCE;
                iArr[0] = strokeData5b.getFirstModes()[i];
                iArr[1] = strokeData5b.getSecondModes()[i];
                return iArr;
            case 6:
                StrokeData6 strokeData6b = StrokeData6.INSTANCE;
                iArr[0] = strokeData6b.getFirstModes()[i];
                iArr[1] = strokeData6b.getSecondModes()[i];
                return iArr;
            // Java matches case labels by value, so the cases below default are still reached for
            // 14, 15 and 21–24. Only levels with no label go to default.
            default:
                StrokeData1 strokeData1d = StrokeData1.INSTANCE;
                iArr[0] = strokeData1d.getFirstModes()[i];
                iArr[1] = strokeData1d.getSecondModes()[i];
                return iArr;
            case 14:
                iArr[0] = StrokeDataExtra.INSTANCE.getCourse14FirstModes()[i];
                iArr[1] = StrokeDataExtra.INSTANCE.getCourse14SecondModes()[i];
                return iArr;
            case 15:
                iArr[0] = StrokeDataExtra.INSTANCE.getCourse15FirstModes()[i];
                iArr[1] = StrokeDataExtra.INSTANCE.getCourse15SecondModes()[i];
                return iArr;
            case 21:
                iArr[0] = StrokeDataExtra.INSTANCE.getCourse21FirstModes()[i];
                iArr[1] = StrokeDataExtra.INSTANCE.getCourse21SecondModes()[i];
                return iArr;
            case 22:
                iArr[0] = StrokeDataExtra.INSTANCE.getCourse22FirstModes()[i];
                iArr[1] = StrokeDataExtra.INSTANCE.getCourse22SecondModes()[i];
                return iArr;
            case 23:
                iArr[0] = StrokeDataExtra.INSTANCE.getCourse23FirstModes()[i];
                iArr[1] = StrokeDataExtra.INSTANCE.getCourse23SecondModes()[i];
                return iArr;
            case 24:
                iArr[0] = StrokeDataExtra.INSTANCE.getCourse24FirstModes()[i];
                iArr[1] = StrokeDataExtra.INSTANCE.getCourse24SecondModes()[i];
                return iArr;
        }
    }

    /**
     * Appends _small when z is set. A character whose card key is in duplicatePictureCards takes
     * ImageHelper's picture name, or failing that the map's value; any other character takes its
     * own picture name. For example, picture name cat with z gives cat_small.
     */
    public final String getImageName(Context context, ChineseCharacter character, HashMap<String, String> duplicatePictureCards, boolean z) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(duplicatePictureCards, "duplicatePictureCards");
        String str = z ? "_small" : "";
        // A null character looks up the null key, which HashMap accepts.
        if (duplicatePictureCards.containsKey(character != null ? character.getCardKey() : null)) {
            String pictureName = ImageHelper.INSTANCE.getPictureName(context, character);
            if (pictureName != null) {
                return pictureName + str;
            }
            StringBuilder sb = new StringBuilder();
            Object obj = duplicatePictureCards.get(character != null ? character.getCardKey() : null);
            // Throws if the key is present but maps to null.
            Intrinsics.checkNotNull(obj);
            return sb.append(obj).append(str).toString();
        }
        // With a null character, string concatenation yields the text null followed by the suffix.
        return (character != null ? character.getPictureName() : null) + str;
    }

    /**
     * i is the 1-based position, and i2 must be 0 or 1 to index the pair. Codes 8 and 9 share one
     * drawable; 1 and any unlisted code fall to multiOpcion.
     */
    public final int getStrokeDrawableRes(int i, int i2) {
        switch (getStrokeMetrics(i - 1)[i2]) {
            case 2:
                return IdRes.multiOpcionPinyin;
            case 3:
                return IdRes.tablero;
            case 4:
                return IdRes.tono;
            case 5:
                return IdRes.escribePinyin;
            case 6:
                return IdRes.simplificadoVsTradicional;
            case 7:
                return IdRes.strokeWriting;
            case 8:
            case 9:
                return IdRes.strokeCount;
            default:
                return IdRes.multiOpcion;
        }
    }

    public final String getLabel(Context context, int i, int i2) {
        Intrinsics.checkNotNullParameter(context, "context");
        int[] strokeMetrics = getStrokeMetrics(i - 1);
        // Any i2 other than 0 selects the second mode, unlike getStrokeDrawableRes and
        // isModeEnabled, which index the pair with i2 directly.
        return getModeLabel(context, i2 == 0 ? strokeMetrics[0] : strokeMetrics[1]);
    }

    /**
     * Uses the same code-to-mode table as getStrokeDrawableRes, but gives 8 and 9 separate
     * simplified and traditional labels.
     */
    private final String getModeLabel(Context context, int i) {
        switch (i) {
            case 2:
                String string = context.getString(StringRes.multiopcionpinyin);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.multiopcionpinyin)");
                return string;
            case 3:
                String string2 = context.getString(StringRes.tablero);
                Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.tablero)");
                return string2;
            case 4:
                String string3 = context.getString(StringRes.tono);
                Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.tono)");
                return string3;
            case 5:
                String string4 = context.getString(StringRes.escribepinyin);
                Intrinsics.checkNotNullExpressionValue(string4, "context.getString(R.string.escribepinyin)");
                return string4;
            case 6:
                String string5 = context.getString(StringRes.simplificadoVsTradicional);
                Intrinsics.checkNotNullExpressionValue(string5, "context.getString(R.stri…implificadoVsTradicional)");
                return string5;
            case 7:
                String string6 = context.getString(StringRes.strokeWriting);
                Intrinsics.checkNotNullExpressionValue(string6, "context.getString(R.string.strokeWriting)");
                return string6;
            case 8:
                String string7 = context.getString(StringRes.contadorTrazosSimplificado);
                Intrinsics.checkNotNullExpressionValue(string7, "context.getString(R.stri…ntadorTrazosSimplificado)");
                return string7;
            case 9:
                String string8 = context.getString(StringRes.contadorTrazosTradicional);
                Intrinsics.checkNotNullExpressionValue(string8, "context.getString(R.stri…ontadorTrazosTradicional)");
                return string8;
            default:
                String string9 = context.getString(StringRes.multiopcion);
                Intrinsics.checkNotNullExpressionValue(string9, "context.getString(R.string.multiopcion)");
                return string9;
        }
    }

    /**
     * These keys are passed to ChineseRepository.isEnabled. Codes 8 and 9 share StrokeCount, so
     * both query the same key.
     */
    public final String getModeKey(int i) {
        switch (i) {
            case 2:
                return "Multi_Opcion_Pinyin";
            case 3:
                return "Tablero";
            case 4:
                return "Tono";
            case 5:
                return "Escribe_Pinyin";
            case 6:
                return "Simplificado_vs_Tradicional";
            case 7:
                return "StrokeWriting";
            case 8:
            case 9:
                return "StrokeCount";
            default:
                return "Multi_Opcion";
        }
    }

    /**
     * Builds one card with only the full-size image id; the slot that buildItemList fills with the
     * _small image id is -1 here. With z every card is unlocked. Otherwise the repository decides
     * by character id, and a null character throws at checkNotNull.
     */
    public final PictureCard createItem(Context context, Resources resources, ChineseCharacter character, boolean z) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resources, "resources");
        HashMap<String, String> duplicatePictureCards = ImageHelper.INSTANCE.getDuplicatePictureCards();

        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        String packageName = context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
        int resourceId = resourceHelper.getResourceId(resources, packageName, getImageName(context, character, duplicatePictureCards, false));

        boolean isUnlocked;
        if (!z) {
            ChineseRepository repository = ChineseRepository.Companion.getInstance();
            Integer id = character != null ? character.getId() : null;
            Intrinsics.checkNotNull(id);
            isUnlocked = repository.isPictureCardUnlocked(context, id);
        } else {
            isUnlocked = true;
        }
        return new PictureCard(character, -1, resourceId, -1, isUnlocked);
    }

    /**
     * Follows the same image and unlock rules as createItem, but wraps the result in a
     * CharacterItemAlt instead of a PictureCard.
     */
    public final CharacterItemAlt createTextItem(Context context, Resources resources, ChineseCharacter character, boolean z) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resources, "resources");
        HashMap<String, String> duplicatePictureCards = ImageHelper.INSTANCE.getDuplicatePictureCards();

        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        String packageName = context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
        int resourceId = resourceHelper.getResourceId(resources, packageName, getImageName(context, character, duplicatePictureCards, false));

        boolean isUnlocked;
        if (!z) {
            ChineseRepository repository = ChineseRepository.Companion.getInstance();
            Integer id = character != null ? character.getId() : null;
            Intrinsics.checkNotNull(id);
            isUnlocked = repository.isPictureCardUnlocked(context, id);
        } else {
            isUnlocked = true;
        }
        return new CharacterItemAlt(character, isUnlocked, resourceId, -1, false);
    }

    /**
     * Fills one PictureCard per character, in input order, with both the full and the _small image
     * ids. When arrayList2 is given, it is cleared and returned, so the caller's list is refilled
     * in place; otherwise a new list is returned. A null arrayList throws at checkNotNull.
     */
    public final ArrayList<PictureCard> buildItemList(Context context, Resources resources, ArrayList<ChineseCharacter> arrayList, ArrayList<PictureCard> arrayList2, boolean z) {
        Unit cleared;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resources, "resources");

        HashMap<String, String> duplicatePictureCards = ImageHelper.INSTANCE.getDuplicatePictureCards();

        // Reuse the given list after clearing it, otherwise start a new one
        if (arrayList2 != null) {
            arrayList2.clear();
            // Unit only marks that a list was supplied; the choice on the next line depends on it.
            cleared = Unit.INSTANCE;
        } else {
            cleared = null;
        }
        ArrayList<PictureCard> arrayList4 = cleared == null ? new ArrayList<>() : arrayList2;
        // Unlocked ids are read once before the loop, rather than with one repository call per
        // character as in createItem.
        ArrayList<Integer> unlockedIds = ChineseRepository.Companion.getInstance().getUnlockedIds(context);

        Integer size = arrayList != null ? arrayList.size() : null;
        Intrinsics.checkNotNull(size);
        int intValue = size;
        for (int i = 0; i < intValue; i++) {
            ChineseCharacter character = arrayList.get(i);
            Intrinsics.checkNotNullExpressionValue(character, "chineseCharacters[i]");
            ChineseCharacter character2 = character;

            ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
            String packageName = context.getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
            int resourceId = resourceHelper.getResourceId(resources, packageName, getImageName(context, character2, duplicatePictureCards, false));

            String packageName2 = context.getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName2, "context.packageName");
            // A second lookup, with z = true, gives the resource id of the _small variant.
            int resourceId2 = resourceHelper.getResourceId(resources, packageName2, getImageName(context, character2, duplicatePictureCards, true));

            ArrayList<PictureCard> arrayList5 = arrayList4;
            if (z) {
                if (arrayList5 == null) {
                    continue;
                }
                arrayList5.add(new PictureCard(character2, -1, resourceId, resourceId2, true));
            } else {
                if (arrayList5 == null) {
                    continue;
                }
                // Without z, a card is unlocked when its id is in the list read before the loop.
                // contains compares Integer values with equals.
                arrayList5.add(new PictureCard(character2, -1, resourceId, resourceId2, unlockedIds.contains(character2.getId())));
            }
        }

        Intrinsics.checkNotNull(arrayList4);
        return arrayList4;
    }

    /**
     * Upper bound, read from AppConfig on each call.
     */
    public final int getMaxCount() {
        return AppConfig.values.getMaxCount();
    }

    /**
     * True when the repository count reaches fraction f of the maximum, truncated. For example, a
     * maximum of 150 and f = 0.33 give 49.5, cut down to 49.
     */
    public final boolean hasEnoughStrokes(Context context, float f) {
        Intrinsics.checkNotNullParameter(context, "context");
        return ChineseRepository.Companion.getInstance().getCount(context) >= (int) (getMaxCount() * f);
    }

    /**
     * i is the 1-based position and is also passed to the repository as is. i2 picks entry 0 or 1
     * of the pair, and that code becomes the key from getModeKey.
     */
    public final boolean isModeEnabled(Context context, int i, int i2) {
        Intrinsics.checkNotNullParameter(context, "context");
        int[] strokeMetrics = getStrokeMetrics(i - 1);
        return ChineseRepository.Companion.getInstance().isEnabled(context, getModeKey(strokeMetrics[i2]), i);
    }

    /**
     * Holds a CharacterHelper created eagerly when the JVM first initializes this class;
     * CharacterHelperInitializer hands it to the lazy.
     */
    static final class InstanceHolder {
        public static final InstanceHolder INSTANCE = new InstanceHolder();
        private static final CharacterHelper instance = new CharacterHelper();

        private InstanceHolder() {
        }

        /**
         * @return {@link CharacterHelper}
         */
        public final CharacterHelper getInstance() {
            return instance;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * @return {@link CharacterHelper}
         */
        public final CharacterHelper getInstance() {
            // The first call runs CharacterHelperInitializer, which returns the holder's instance;
            // later calls return that same object.
            return (CharacterHelper) CharacterHelper.getLazyInstance().getValue();
        }
    }

    /** The shared instance, as companion.getInstance() gives it. */
    public static CharacterHelper getInstance() {
        return companion.getInstance();
    }

    /** The word's picture card, as createItem builds it. */
    public final PictureCard getCharacterDrawable(Context context, Resources resources, ChineseCharacter character, boolean z) {
        return createItem(context, resources, character, z);
    }

    /** The word's picture card, as createItem builds it. */
    public final PictureCard getCharacterGif(Context context, Resources resources, ChineseCharacter character, boolean z) {
        return createItem(context, resources, character, z);
    }

    /** How many words the course has. */
    public final int getCharacterCount() {
        return getMaxCount();
    }
}
