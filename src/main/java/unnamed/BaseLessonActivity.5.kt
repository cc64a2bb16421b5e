package unnamed

import android.animation.ObjectAnimator
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import es.cyrodor.hsk2lite.Hsk2Application

/**
 * Base for lesson screens that draw tutorial, account and onboarding dialogs into one shared
 * overlay. It tracks whether that overlay was visible after the last tutorial request.
 */
abstract class BaseLessonActivity : BaseActivity2(), View.OnClickListener, VerifyCallback, TutorialListener, ResultListener {
    /**
     * Mirrors the overlay's visibility as of the end of the last showTutorial call that got past
     * the shown-check. Changes to it trigger onTutorialReset.
     */
    @JvmField
    var isHighlighted = false

    @JvmField
    var overlayLayout: RelativeLayout? = null

    @JvmField
    var activeDialog: SettingsLoader? = null

    @JvmField
    var countDownTimer: CountDownTimer? = null

    @JvmField
    var activeTutorial: SettingsLoader? = null

    @JvmField
    var endAlpha: Float? = null

    @JvmField
    var backgroundDimmed: Boolean = false

    // Shows the tutorial overlay for the given key if it has not been shown yet.
    override fun showTutorial(tutorial: String?, allowedTwice: Boolean) {
        // When the level is 13 a tutorial is considered only if allowedTwice is true. At any other
        // level, allowedTwice has no effect.
        val showUnlimitedTimes = Hsk2Application.appLevel != 13 || allowedTwice
        if (showUnlimitedTimes) {
            AppComponents.component()
            // A key already recorded as shown returns here. Nothing is drawn, and the highlight
            // check at the end is skipped, so isHighlighted keeps its previous value.
            if (!LocaleManager.isTutorialShown(this, tutorial)) {
                val layout = overlayLayout

                // Both overlay buttons get the regular font before any branch runs. With a null
                // overlay both lookups yield null, and the safe call skips them.
                for (tv in arrayOf(layout?.findViewById<TextView>(R.id.ButtonCancel), layout?.findViewById<TextView>(R.id.btnSiguiente))) {
                    tv?.typeface = FontManager.regular
                }

                // The account keys are handled before the onboarding and the generic tutorial
                // keys. Each passes its own key on to showAccountDialog.
                if(StringUtils.matches(tutorial, "SHOW_CREATE_ACCOUNT", true)) {
                    Defaults.showAccountDialog(this, layout, this, "SHOW_CREATE_ACCOUNT")
                } else if(StringUtils.matches(tutorial, "SHOW_CREATE_ACCOUNT_FROM_COURSE", true)) {
                    Defaults.showAccountDialog(this, layout, this, "SHOW_CREATE_ACCOUNT_FROM_COURSE")
                } else if (StringUtils.matches(tutorial, "TUTORIAL_HSK_V3_2026_ONBOARDING", true)){

                    // The onboarding screen is built only on a non-null overlay. The other
                    // branches pass the overlay to Defaults even when it is null.
                    if (layout != null) {
                        // Any view missing from the layout throws inside this block. The error is
                        // caught, printed and logged under "tutorial", and the method goes on to
                        // the highlight check. Because the overlay is made visible near the end, a
                        // failure before that leaves it at whatever visibility it already had.
                        try{
                            layout.findViewById<View>(R.id.exampleLayout).visibility = View.INVISIBLE
                            val confirmButton = layout.findViewById<Button>(R.id.btnSiguiente)
                            // View.setOnClickListener sets clickable back to true. The button
                            // therefore accepts taps again once its listener is attached below.
                            confirmButton.isClickable = false
                            val cancelButton = layout.findViewById<Button>(R.id.ButtonCancel)
                            layout.findViewById<LinearLayout>(R.id.onBoardingLayout).visibility = View.VISIBLE
                            // The cancel button and the overlay backdrop (below) use the same
                            // listener constructor with different mode numbers, 0 and 2. The
                            // confirm button uses the other constructor.
                            cancelButton.setOnClickListener(TutorialClickListener(this, layout, this, 0))


                            // Levels 1, 4, 21 and 24 get the primary onboarding colour on the
                            // confirm button. Every other level gets the secondary one. Dark mode
                            // picks the dark variant of either.
                            if(Hsk2Application.appLevel == 1 || Hsk2Application.appLevel == 21 || Hsk2Application.appLevel == 4 || Hsk2Application.appLevel == 24) {
                                AppComponents.component()
                                confirmButton.background = DrawableUtils.createBackground(this, getColor(if (LocaleManager.isDarkMode(this)) R.color.color_onboarding_primary_dark_mode else R.color.color_onboarding_primary_light_mode))

                            }else{
                                AppComponents.component()
                                confirmButton.background = DrawableUtils.createBackground(this, getColor(if (LocaleManager.isDarkMode(this)) R.color.color_onboarding_secondary_dark_mode else R.color.color_onboarding_secondary_light_mode))

                            }

                            cancelButton.background = DrawableUtils.createBackground(this, getColor(R.color.color_boton_crear_cuenta_accion))

                            val title = layout.findViewById<TextView>(R.id.titleOnBoarding)
                            val description = layout.findViewById<TextView>(R.id.descriptionOnBoarding)
                            val background = layout.findViewById<LottieAnimationView>(R.id.backgroundOnBoarding)
                            val bold = FontManager.bold
                            // The description is set bold and the title regular. Both use safe
                            // calls here, but the setText calls below dereference them directly,
                            // so a missing view throws there.
                            description?.typeface = bold
                            val regular = FontManager.regular
                            title?.typeface = regular

                            val logoHzk = layout.findViewById<ImageView>(R.id.logoHzk)

                            // Only level 2 shows R.drawable.logo. Every other level shows
                            // logo_old.
                            if (Hsk2Application.appLevel == 2) {
                                logoHzk.setImageResource(R.drawable.logo)
                            } else {
                                logoHzk.setImageResource(R.drawable.logo_old)
                            }


                            //ONBOARDING
                            title.setText(getString(R.string.hsk_onboarding_title))

                            description.setText(getString(R.string.hsk_onboarding_description))

                            title.visibility = View.VISIBLE
                            description.visibility = View.VISIBLE

                            val flagIcon = layout.findViewById<ImageView>(R.id.flageOnboarding)
                            flagIcon.visibility = View.GONE

                            // Animating alpha from 1 to 1 over 0 ms makes the card fully opaque at
                            // once. This overrides any alpha value left on it.
                            val animator1 = ObjectAnimator.ofFloat(layout.findViewById<View>(R.id.onBoardingLayoutCard), "alpha", 1f, 1f)
                            animator1.setDuration(0L)
                            animator1.start()
                            // The Lottie background is optional. When it is absent, the card shows
                            // without an animation.
                            if (background != null) {
                                background.visibility = View.VISIBLE
                                LottieHelper.loadAnimation(background, "animations/bingo/PET_EXAM.json")
                            }


                            layout.findViewById<View>(R.id.onBoardingLayout).visibility = View.VISIBLE
                            // The overlay is shown only after its content is set. This visibility
                            // is what the highlight check at the end of the method reads.
                            layout.visibility = View.VISIBLE

                            // The confirm button is looked up again here and only gets its
                            // listener if found.
                            layout.findViewById<Button>(R.id.btnSiguiente)?.setOnClickListener(TutorialClickListener(this, this, layout))
                            // Taps on the overlay outside the card are routed through the listener
                            // as well.
                            layout.setOnClickListener(TutorialClickListener(this, layout, this, 2))

                        } catch (error: Exception) {
                            // The failure is reported but not rethrown, so a broken onboarding
                            // layout never ends the activity.
                            error.printStackTrace()
                            AnalyticsComponents.component()
                            AnalyticsManager.logAppError(this, "tutorial")
                        }
                    }

                } else {

                    AppComponents.component()
                    // The current tutorial key from LocaleManager is tested before every fixed key
                    // below. If it equals one of them, showDialog runs instead of that key's own
                    // dialog. Keys are tried in order and only the first match is shown.
                    if (StringUtils.matches(tutorial, LocaleManager.getCurrentTutorialKey(this), true)) {

                        Defaults.showDialog(this, this, layout)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_JUEGOS", true)) {

                        val str1 = getString(R.string.abrir_juegos)
                        // Most branches follow one pattern. The first string is a label, the
                        // second is a format with that label inserted, and the third is button
                        // text. They are passed to showTutorialDialog as title, message and button
                        // label, followed by the key just matched.
                        val str2 = ResourceFormatter.format(R.string.DescriptionJuegos, this, str1)
                        val str3 = getString(R.string.juegos_tutorial_button_name)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_JOYSTICK.json", str1, str2, str3, "TUTORIAL_JUEGOS", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_JUEGOS_PICTURECARDS", true)) {

                        val str1 = getString(R.string.abrir_pictureCards)
                        val str2 = ResourceFormatter.format(R.string.DescriptionPictureCards, this, str1)
                        val str3 = getString(R.string.pictureCards_tutorial_button_name)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_CARDS.json", str1, str2, str3, "TUTORIAL_JUEGOS_PICTURECARDS", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_LECCIONES", true)) {

                        val str1 = getString(R.string.mensaje_lecciones_pantalla)
                        // The two box messages are each prefixed with a newline so they start on
                        // their own line in the dialog.
                        val str2 = "\n" + getString(R.string.mensaje_lecciones_tutorial_box_1)
                        val str3 = "\n" + getString(R.string.mensaje_lecciones_tutorial_box_2)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_BLACKBOARD.json", str1, str2, str3, "TUTORIAL_LECCIONES", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_CARACTERES", true)) {

                        var str1 = getString(R.string.abrir_caracteres_v2)
                        // With pinyin enabled, the pinyin menu label inside the text is replaced
                        // by that same label wrapped in the title_extended_pinyin_title format.
                        if(LanguageUtils.isPinyinEnabled()) {
                            val pinyin = getString(R.string.menu_extended_pinyin)
                            str1 = StringUtils.replace(str1, pinyin, ResourceFormatter.format(R.string.title_extended_pinyin_title, this, pinyin), false)
                        }
                        val str3 = getString(R.string.mensaje_caracteres_option)
                        val str4 = ResourceFormatter.format(R.string.mensaje_caracteres_pantalla_v2, this, str3)
                        // The literal "HSK" in the message is replaced by the name of the language
                        // returned by PreferenceKeys.getLanguage().
                        val str5 = StringUtils.replace(str4, "HSK", LanguageUtils.getLanguageName(this, PreferenceKeys.getLanguage()), false)
                        // The argument order differs here: the option label is the title, the
                        // opening text is the message, and the language-adjusted text is the
                        // button label.
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_FIND.json", str3, str1, str5, "TUTORIAL_CARACTERES", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_EXPRESATE", true)) {

                        val str1 = getString(R.string.mensaje_expresate_tutorial_menu_button)
                        val str2 = ResourceFormatter.format(R.string.mensaje_expresate_tutorial_screen, this, str1)
                        val str3 = getString(R.string.mensaje_expresate_tutorial_ok_button);
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_TEXTING.json", str1, str2, str3, "TUTORIAL_EXPRESATE", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_PROGRESO", true)) {

                        val str1 = getString(R.string.estadistica_button)
                        val str2 = ResourceFormatter.format(R.string.estadistica_tutorial_screen, this, str1)
                        val str3 = getString(R.string.estadistica_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_EXAM.json", str1, str2, str3, "TUTORIAL_PROGRESO", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_LOGROS", true)) {

                        val str1 = getString(R.string.logros_button)
                        val str2 = ResourceFormatter.format(R.string.mensaje_logros_tutorial_screen, this, str1)
                        val str3 = getString(R.string.mensaje_logros_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_ACHIEVEMENT.json", str1, str2, str3, "TUTORIAL_LOGROS", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_MULTI_OPCION", true)) {

                        // Both level branches build the same strings, animation and key.
                        if (Hsk2Application.appLevel == 13) {
                            val str1 = getString(R.string.multi_opction_button_name)
                            val str2 = ResourceFormatter.format(R.string.multi_option_tutorial_screen, this, str1)
                            val str3 = getString(R.string.multi_option_tutorial_ok_button)
                            Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_MULTI_OPTION.json", str1, str2, str3, "TUTORIAL_MULTI_OPCION", this)
                        } else {
                            val str1 = getString(R.string.multi_opction_button_name)
                            val str2 = ResourceFormatter.format(R.string.multi_option_tutorial_screen, this, str1)
                            val str3 = getString(R.string.multi_option_tutorial_ok_button)
                            Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_MULTI_OPTION.json", str1, str2, str3, "TUTORIAL_MULTI_OPCION", this)
                        }

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_MULTI_OPCION_PINYIN", true)) {

                        val str1 = getString(R.string.multi_opction_pinyin_button_name)
                        val str2 = ResourceFormatter.format(R.string.multi_option_pinyin_tutorial_screen, this, str1)
                        val str3 = getString(R.string.multi_option_pinyin_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_HANZI_CHOICE.json", str1, str2, str3, "TUTORIAL_MULTI_OPCION_PINYIN", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_RELLENA_HUECO", true)) {

                        val str1 = getString(R.string.hueco_button)
                        val str2 = ResourceFormatter.format(R.string.hueco_tutorial_screen, this, str1)
                        val str3 = getString(R.string.hueco_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_MAHJONG.json", str1, str2, str3, "TUTORIAL_RELLENA_HUECO", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_ORDENA_FRASE", true)) {

                        val str1 = getString(R.string.order_sentence_button_name)
                        val str2 = ResourceFormatter.format(R.string.order_sentence_tutorial_screen, this, str1)
                        val str3 = getString(R.string.expresate_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_TEXTING.json", str1, str2, str3, "TUTORIAL_ORDENA_FRASE", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_TRAZOS", true)) {

                        val str1 = getString(R.string.trazos_button)
                        val str2 = ResourceFormatter.format(R.string.trazos_tutorial_screen, this, str1)
                        val str3 = getString(R.string.trazos_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_BRUSH_WHITE.json", str1, str2, str3, "TUTORIAL_TRAZOS", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_CONTADOR_TRAZOS", true)) {

                        val str1 = getString(R.string.contador_button)
                        val str2 = ResourceFormatter.format(R.string.contador_tutorial_screen, this, str1)
                        val str3 = getString(R.string.contador_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_STROKE_COUNT.json", str1, str2, str3, "TUTORIAL_CONTADOR_TRAZOS", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_SIMPLIFICADO_VS_TRADICIONAL", true)) {

                        val str1 = getString(R.string.simplificado_vs_tradicional_button)
                        val str2 = ResourceFormatter.format(R.string.simplificado_vs_tradicional_tutorial_screen, this, str1)
                        val str3 = getString(R.string.simplificado_vs_tradicional_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_SIMPLIFIED_VS_TRADITIONAL.json", str1, str2, str3, "TUTORIAL_SIMPLIFICADO_VS_TRADICIONAL", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_TONOS", true)) {

                        val str1 = getString(R.string.tones_description)
                        val str2 = ResourceFormatter.format(R.string.tonos_tutorial_screen, this, str1)
                        val str3 = getString(R.string.tonos_tutorial_ok_button)
                        // The button label is the third string. The key passed is the same one
                        // that was matched.
                        Defaults.showTutorialDialog(
                            this,
                            layout,
                            "animations/bingo/PET_EARPHONES.json", str1, str2, str3, "TUTORIAL_TONOS", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_ESCRIBE_PINYIN", true)) {

                        val str1 = getString(R.string.escribe_pinyin_button)
                        val str2 = ResourceFormatter.format(R.string.tutorial_write_pinyin_screen, this, str1)
                        val str3 = getString(R.string.tutorial_write_pinyin_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_WRITE_PINYIN.json", str1, str2, str3, "TUTORIAL_ESCRIBE_PINYIN", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_TABLERO", true)) {

                        val str1 = getString(R.string.tablero_button)
                        val str2 = ResourceFormatter.format(R.string.tablero_tutorial_screen, this, str1)
                        val str3 = getString(R.string.tablero_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_3_IN_A_ROW.json", str1, str2, str3, "TUTORIAL_TABLERO", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_PICTURE_CARDS", true)) {

                        val str1 = getString(R.string.flashcards_pantalla)
                        val str2 = ResourceFormatter.format(R.string.PictureCardsDescription, this, str1)
                        val str3 = getString(R.string.PictureCardsMessage)
                        Defaults.showTutorialDialog(
                            this,
                            layout,
                            "animations/bingo/PET_CARDS.json", str1, str2, str3, "TUTORIAL_PICTURE_CARDS", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_MULTICARD", true)) {

                        val str1 = getString(R.string.multicard_button_name)
                        val str2 = ResourceFormatter.format(R.string.MultiCardDescription, this, str1)
                        val str3 = getString(R.string.MultiCardButton)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_CARDS.json", str1, str2, str3, "TUTORIAL_MULTICARD", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_PAIR_CARD", true)) {

                        val str1 = getString(R.string.pair_card_button_name)
                        val str2 = ResourceFormatter.format(R.string.PairCardDescription, this, str1)
                        val str3 = getString(R.string.PairCardButton)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_CARDS.json", str1, str2, str3, "TUTORIAL_PAIR_CARD", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_PINYIN_CARD", true)) {

                        val str1 = getString(R.string.pinyin_card_button_name)
                        val str2 = ResourceFormatter.format(R.string.PinyinCardDescription, this, str1)
                        val str3 = getString(R.string.PinyinCardButton)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_CARDS.json", str1, str2, str3, "TUTORIAL_PINYIN_CARD", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_HANZI_CARD", true)) {

                        val str1 = getString(R.string.hanzi_card_button_name)
                        val str2 = ResourceFormatter.format(R.string.HanziCardDescription, this, str1)
                        val str3 = getString(R.string.HanziCardButton)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_CARDS.json", str1, str2, str3, "TUTORIAL_HANZI_CARD", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_SPEAKING", true)) {

                        val str1 = getString(R.string.pronunciation)
                        val str2 = ResourceFormatter.format(R.string.tutorial_speaking_screen, this, str1)
                        val str3 = getString(R.string.tutorial_speaking_ok_button)
                        Defaults.showTutorialDialog(
                            this,
                            layout,
                            "animations/bingo/PET_MEGAPHONE.json", str1, str2, str3, "TUTORIAL_SPEAKING", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_GAMES_SENTENCES", true)) {

                        val str1 = getString(R.string.sentences_game_button_name)
                        val str2 = ResourceFormatter.format(R.string.sentences_game_tutorial_screen, this, str1)
                        val str3 = getString(R.string.sentences_game_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_MAHJONG.json", str1, str2, str3, "TUTORIAL_GAMES_SENTENCES", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_TRUE_OR_FALSE", true)) {

                        val str1 = getString(R.string.true_or_false_button)
                        val str2 = ResourceFormatter.format(R.string.true_or_false_tutorial_screen, this, str1)
                        val str3 = getString(R.string.true_or_false_tutorial_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_EARPHONES.json", str1, str2, str3, "TUTORIAL_TRUE_OR_FALSE", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_STORIES", true)) {

                        val str1 = getString(R.string.story_tutorial_title)
                        val str2 = ResourceFormatter.format(R.string.story_tutorial_description, this, str1)
                        val str3 = getString(R.string.story_tutorial_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_READING.json", str1, str2, str3, "TUTORIAL_STORIES", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_STORY_GAMES", true)) {

                        val str1 = getString(R.string.story_game_tutorial_title)
                        val str2 = ResourceFormatter.format(R.string.story_game_tutorial_description, this, str1)
                        val str3 = getString(R.string.story_game_tutorial_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_MEGAPHONE.json", str1, str2, str3, "TUTORIAL_STORY_GAMES", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_LISTENING_STORIES", true)) {

                        val action = getString(R.string.story_listening_tutorial_button)
                        val mission = ResourceFormatter.format(R.string.story_listening_tutorial_description_1, this, action)
                        val behavior = getString(R.string.story_listening_tutorial_description_2)
                        Defaults.showTutorialDialog(
                            this,
                            layout,
                            "animations/bingo/PET_EARPHONES.json", action, mission, behavior, "TUTORIAL_LISTENING_STORIES", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_ORDER_THE_STORY", true)) {

                        val str1 = getString(R.string.order_story_title)
                        val str2 = ResourceFormatter.format(R.string.order_story_description, this, str1)
                        val str3 = getString(R.string.order_story_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_3_IN_A_ROW.json", str1, str2, str3, "TUTORIAL_ORDER_THE_STORY", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_WRITE_THE_STORY", true)) {

                        val str1 = getString(R.string.write_story_title)
                        val str2 = ResourceFormatter.format(R.string.write_story_tutorial_description, this, str1)
                        val str3 = getString(R.string.write_story_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_TEXTING.json", str1, str2, str3, "TUTORIAL_WRITE_THE_STORY", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_COURSE_MENU", true)) {

                        var str1 = getString(R.string.course_tutorial_description)

                        // At level 1 the third argument uses the second description string. All
                        // other levels use the first.
                        if (Hsk2Application.appLevel == 1) {
                            str1 = getString(R.string.course_tutorial_description_second)
                        }

                        val str2 = getString(R.string.course_tutorial_title)
                        val str3 = ResourceFormatter.format(R.string.course_tutorial_message, this, str2)

                        // The title is str2 and the formatted message is str3. The chosen
                        // description str1 goes in the button-label position.
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_STUDY.json", str2, str3, str1, "TUTORIAL_COURSE_MENU", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_STORY_DETAIL", true)) {

                        val str1 = getString(R.string.story_detail_tutorial_title)
                        val str2 = ResourceFormatter.format(R.string.story_detail_tutorial_description, this, str1)
                        val str3 = getString(R.string.story_detail_tutorial_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_MEGAPHONE.json", str1, str2, str3, "TUTORIAL_STORY_DETAIL", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_COMMON_MISTAKES", true)) {

                        val str1 = getString(R.string.common_mistakes_tutorial_title)
                        val str2 = ResourceFormatter.format(R.string.tutorial_common_mistakes_0, this, str1)
                        val str3 = getString(R.string.tutorial_common_mistakes_1)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_MISTAKES.json", str1, str2, str3, "TUTORIAL_COMMON_MISTAKES", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_HSK_PROGRESS", true)) {

                        val str1 = getString(R.string.hsk_progress_tutorial_title)
                        val str2 = ResourceFormatter.format(R.string.tutorial_screen_hsk_progress, this, str1)
                        val str3 = getString(R.string.tutorial_hsk_progress_ok_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_MASTERY_WORDS.json", str1, str2, str3, "TUTORIAL_HSK_PROGRESS", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_EXAMS", true)) {

                        val str1 = getString(R.string.exams_hsk_tutorial_title)
                        val str2 = ResourceFormatter.format(R.string.exam_tutorial_description, this, str1)
                        val str3 = getString(R.string.exam_tutorial_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_EXAM.json", str1, str2, str3, "TUTORIAL_EXAMS", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_DO_THE_CARD_MATCH", true)) {

                        val str1 = getString(R.string.you_know_what_the_card)
                        val str2 = ResourceFormatter.format(R.string.match_card_description, this, str1)
                        val str3 = getString(R.string.match_card_tutorial_button)
                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_CARDS.json", str1, str2, str3, "TUTORIAL_DO_THE_CARD_MATCH", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_STARRED_LIST", true)) {

                        // At level 13 the screen text comes from screen_propias_activity. Other
                        // levels use screen_propias_activity_old, with the same title, button and
                        // animation.
                        if (Hsk2Application.appLevel == 13) {
                            val str1 = getString(R.string.title_propias_activity)
                            val str2 = ResourceFormatter.format(R.string.screen_propias_activity, this, str1)
                            val str3 = getString(R.string.tutorial_propias_ok_button)
                            Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_OK.json", str1, str2, str3, "TUTORIAL_STARRED_LIST", this)
                        } else {
                            val str1 = getString(R.string.title_propias_activity)
                            val str2 = ResourceFormatter.format(R.string.screen_propias_activity_old, this, str1)
                            val str3 = getString(R.string.tutorial_propias_ok_button)
                            Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_OK.json", str1, str2, str3, "TUTORIAL_STARRED_LIST", this)
                        }

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_DICTIONARY_WORD", true)) {

                        val title = getString(R.string.word_dictionary)
                        val message = ResourceFormatter.format(R.string.my_starred_funtion, this, title)
                        val buttonLabel = getString(R.string.my_starred_tutorial_ok_button)

                        Defaults.showTutorialDialog(
                            this,
                            layout,
                            "animations/bingo/PET_READING.json",
                            title,
                            message,
                            buttonLabel,
                            "TUTORIAL_DICTIONARY_WORD",
                            this
                        )

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_EXPRESATE_WORD_VOCABULARY", true)) {

                        val title = getString(R.string.vocabulary_and_exam)
                        val message = ResourceFormatter.format(R.string.vocabulary_and_exam_tutorial, this, title)
                        val buttonLabel = getString(R.string.vocabulary_and_exam_tutorial_ok_button)

                        Defaults.showTutorialDialog(
                            this,
                            layout,
                            "animations/bingo/PET_TEXTING.json",
                            title,
                            message,
                            buttonLabel,
                            "TUTORIAL_EXPRESATE_WORD_VOCABULARY",
                            this
                        )

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_COURSE", true)) {

                        val str1 = getString(R.string.course_hsk_tutorial_title)
                        val str2 = ResourceFormatter.format(R.string.course_hsk_tutorial_description, this, str1)
                        val str3 = getString(R.string.course_tutorial_button)

                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_READING.json", str1, str2, str3, "TUTORIAL_COURSE", this)

                    } else if(StringUtils.matches(tutorial, "TUTORIAL_COURSE_DETAIL", true)) {

                        val str1 = getString(R.string.course_detail_word_hsk_tutorial_title_one)
                        val str2 = ResourceFormatter.format(R.string.course_word_detail_tutorial_description_one, this, str1)
                        val str3 = getString(R.string.course_word_detail_tutorial_button_one)

                        Defaults.showTutorialDialog(this, layout, "animations/bingo/PET_BRUSH_WHITE.json", str1, str2, str3, "TUTORIAL_COURSE_DETAIL", this)

                    }
                }

                // This runs after every branch, including a key that matched nothing. It reads the
                // overlayLayout field again rather than the local copy, so it sees whatever the
                // Defaults calls left in it. A null overlay counts as not highlighted.
                val isHighlightAvailable = overlayLayout != null && overlayLayout!!.visibility == View.VISIBLE

                // onTutorialReset fires only when visibility differs from the last recorded state.
                // For example, false to a visible overlay sets true and fires once. A second call
                // that keeps the overlay visible does not fire again.
                if (isHighlighted != isHighlightAvailable) {
                    isHighlighted = isHighlightAvailable
                    onTutorialReset()
                }
            }
        }
    }

}
