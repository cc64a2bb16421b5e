package game

import android.view.View
import android.widget.ImageView
import com.github.lzyzsd.circleprogress.DonutProgress
import config.AppConfig
import model.ChineseCharacter
import unnamed.ActivityPresenter

/** The game base of the pair card game, under the names it uses. */
open class GameActivity : ChineseGameActivity() {
    protected var imgIzquierdaView: ImageView? get() = leftImageView; set(value) { leftImageView = value }
    protected var autoProgress: DonutProgress? get() = donutProgress; set(value) { donutProgress = value }
    protected val scoreView get() = pointsText

    open fun bindViews() = super.setupViews()
    override fun setupViews() = bindViews()
    open fun bindClickListeners() = super.bindTutorialButtons()
    override fun bindTutorialButtons() = bindClickListeners()
    protected open fun initGame() = super.initGameData()
    override fun initGameData() = initGame()
    protected open fun pickRandomId(tablename: String, mode: Int) = super.getRandomId(tablename, mode)
    override fun getRandomId(tablename: String, offset: Int) = pickRandomId(tablename, offset)
    protected open fun loadCharacters(type: String?, id: Int?, gameType: Int) = super.resolveGameId(type, id, gameType)
    override fun resolveGameId(chineseCharacter: String?, id: Int?, gameMode: Int) = loadCharacters(chineseCharacter, id, gameMode)

    protected fun onCorrectPair(view: View?, character: ChineseCharacter?) = onCorrectAnswer(view, character)
    protected fun onWrongPair(view: View?) = onWrongAnswer(view)
    protected fun showRetryOrContinue() = showNextButton()
    protected fun isTileLocked(id: Int, addToClicked: Boolean) = isButtonClicked(id, addToClicked)
    protected fun markTileDone(id: Int) = addClickedButton(id)
    protected fun getCharacterText(character: ChineseCharacter) = getHanzi(character)
    @JvmName("hanziOf") protected fun ChineseCharacter.getHanzi() = getHanzi(this)
    protected fun ChineseCharacter.getCharacterId() = getId()
    protected fun getCurrentCharacter() = chineseCharacter
    protected fun setCurrentCharacter(character: ChineseCharacter?) { chineseCharacter = character }
    protected fun getCurrentId() = numberId
    protected fun selectCharacter(id: Int) { numberId = id }
    protected fun getCharacterCount() = totalCharacters
    protected fun getScore() = characterScore
    protected fun setScore(score: Int) { characterScore = score }
    protected fun setAdCallback(callback: ActivityPresenter?) { presenter = callback }
    fun setTitle(title: String?, iconRes: Int?) = setupToolbarTitle(title, iconRes)
    protected fun AppConfig.Fonts.getFontPrimary() = regular
}
