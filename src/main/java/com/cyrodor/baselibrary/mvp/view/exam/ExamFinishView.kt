/*
 * Shows the result screen after an exam and records the attempt. Both showExamResult and
 * saveExamResult read the serialized progress stored under "EXAM_PROGRESS" in the launching
 * intent's extras. The screen picks its pet animation, result image, report text and follow-up
 * button from progress.resultType, then lists the section scores and the total. onCreate fixes the
 * order: inflate the binding, set it as the content view, call super, show the result, save an
 * Exam record through ChineseRepository, and finally run the exam trophy check.
 */
package com.cyrodor.baselibrary.mvp.view.exam

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import unnamed.BaseLessonActivity as StudyBaseActivity
import config.AppConfig
import app.data.ChineseRepository
import app.binding.ButtonScrollBinding
import helpers.ExamLaunchType
import app.tutorial.HskLevelHelper
import app.tutorial.PetAnimations.INSTANCE as PetAnimations
import helpers.ExamLevels as StoryDetailBinding
import app.tutorial.TrophyManager
import com.cyrodor.baselibrary.mvp.view.games.SentencesGameMenuView
import com.cyrodor.baselibrary.mvp.view.games.StoriesGameMenuView
import com.cyrodor.baselibrary.mvp.view.games.WordsGameMenuView
import com.cyrodor.baselibrary.mvp.view.lessons.LessonListView
import com.cyrodor.baselibrary.mvp.view.progress.MistakesView
import com.cyrodor.baselibrary.mvp.view.stories.StoryListView
import exam.Exam
import unnamed.PermissionHelper
import unnamed.DrawableUtils
import progress.GameProgress as ExamProgress
import res.R
import utils.ActivityUtils

class ExamFinishView : StudyBaseActivity() {

    /**
     * Assigned at the very start of onCreate. Any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ButtonScrollBinding

    /**
     * Builds an Exam from the progress and hands it to the repository together with this activity.
     * The arguments are id 0, the current wall-clock time in milliseconds, the passing score for
     * the exam type, the four section scores, the total, and the correct, wrong and skipped answer
     * counts, in that order.
     */
    private fun saveExamResult() {
        val extras = intent?.extras
        // The cast is non-null. If the extras or the key are missing, or the value is another
        // type, the cast throws and the activity fails here.
        val progress = extras?.getSerializable("EXAM_PROGRESS") as ExamProgress

        // The Exam constructor takes its arguments by position, so they must follow its parameter
        // order exactly. Swapping two scores of the same type would still compile.
        val exam = Exam(0, progress.examType, System.currentTimeMillis(), StoryDetailBinding.passingScore(progress.examType), progress.firstSectionScore, progress.secondSectionScore, progress.thirdSectionScore, progress.fourthSectionScore, progress.totalScore, progress.correctAnswers, progress.wrongAnswers, progress.skippedAnswers)

        ChineseRepository.getInstance().saveExam(this, exam)
    }

    @SuppressLint("SetTextI18n")
    private fun showExamResult() {
        val extras = intent?.extras
        val progress = extras?.getSerializable("EXAM_PROGRESS") as ExamProgress

        // Called on the progress before resultType is read by the when below.
        StoryDetailBinding.evaluate(progress)

        // The earlier non-null cast already requires the extras to exist, so the !! only satisfies
        // the nullable type. The label is shown whenever the key is present, whatever its value.
        if (intent?.extras?.containsKey("TIME_IS_UP")!!)
            findViewById<TextView>(R.id.lblTimeIsUp)?.visibility = View.VISIBLE

        // Pet animation, image, report text and follow-up action depend on the result type
        when (progress.resultType) {
            // Results 1 and 2 both send the user to the lesson list. Like every numbered branch,
            // the button also calls finish so this screen leaves the back stack.
            1 -> {
                PetAnimations.playLoopingAnimation(findViewById(R.id.animationView), "animations/PET_ANGRY.json")
                findViewById<ImageView>(R.id.imgExamResult)?.setImageResource(R.drawable.exam_result_1)
                binding.lblExaminationReportText.text = getString(R.string.exam_result_text_1)
                binding.btnAction.text = getString(R.string.action_start_learning)
                binding.btnAction.setOnClickListener {
                    openActivity(LessonListView::class.java)
                    finish()
                }
            }
            2 -> {
                PetAnimations.playLoopingAnimation(findViewById(R.id.animationView), "animations/PET_ANGRY.json")
                findViewById<ImageView>(R.id.imgExamResult)?.setImageResource(R.drawable.exam_result_2)
                binding.lblExaminationReportText.text = getString(R.string.exam_result_text_2)
                binding.btnAction.text = getString(R.string.action_go_to_lessons)
                binding.btnAction.setOnClickListener {
                    openActivity(LessonListView::class.java)
                    finish()
                }
            }
            3 -> {
                PetAnimations.playLoopingAnimation(findViewById(R.id.animationView), "animations/PET_ANGRY.json")
                findViewById<ImageView>(R.id.imgExamResult)?.setImageResource(R.drawable.exam_result_3)
                binding.lblExaminationReportText.text = getString(R.string.exam_result_text_3)
                binding.btnAction.text = getString(R.string.action_practice)
                binding.btnAction.setOnClickListener {
                    openActivity(WordsGameMenuView::class.java)
                    finish()
                }
            }
            // Reuses the report text of result 3 with a different image.
            4 -> {
                PetAnimations.playLoopingAnimation(findViewById(R.id.animationView), "animations/PET_ANGRY.json")
                findViewById<ImageView>(R.id.imgExamResult)?.setImageResource(R.drawable.exam_result_4)
                binding.lblExaminationReportText.text = getString(R.string.exam_result_text_3)
                binding.btnAction.text = getString(R.string.action_practice)
                binding.btnAction.setOnClickListener {
                    openActivity(WordsGameMenuView::class.java)
                    finish()
                }
            }
            5 -> {
                PetAnimations.playLoopingAnimation(findViewById(R.id.animationView), "animations/PET_SORRY.json")
                findViewById<ImageView>(R.id.imgExamResult)?.setImageResource(R.drawable.exam_result_5)
                binding.lblExaminationReportText.text = getString(R.string.exam_result_text_5)
                binding.btnAction.text = getString(R.string.action_practice)
                binding.btnAction.setOnClickListener {
                    openActivity(SentencesGameMenuView::class.java)
                    finish()
                }
            }
            // Reuses the report text of result 5 but opens the stories game menu instead of the
            // sentences one.
            6 -> {
                PetAnimations.playLoopingAnimation(findViewById(R.id.animationView), "animations/PET_SORRY.json")
                findViewById<ImageView>(R.id.imgExamResult)?.setImageResource(R.drawable.exam_result_6)
                binding.lblExaminationReportText.text = getString(R.string.exam_result_text_5)
                binding.btnAction.text = getString(R.string.action_practice)
                binding.btnAction.setOnClickListener {
                    openActivity(StoriesGameMenuView::class.java)
                    finish()
                }
            }
            7 -> {
                PetAnimations.playLoopingAnimation(findViewById(R.id.animationView), "animations/PET_MEGAPHONE.json")
                findViewById<ImageView>(R.id.imgExamResult)?.setImageResource(R.drawable.exam_result_7)
                binding.lblExaminationReportText.text = getString(R.string.exam_result_text_7)
                binding.btnAction.text = getString(R.string.action_review_mistakes)
                binding.btnAction.setOnClickListener {
                    openActivity(MistakesView::class.java)
                    finish()
                }
            }
            // Reuses the report text of result 7; both branches open the mistakes screen.
            8 -> {
                PetAnimations.playLoopingAnimation(findViewById(R.id.animationView), "animations/PET_MEGAPHONE.json")
                findViewById<ImageView>(R.id.imgExamResult)?.setImageResource(R.drawable.exam_result_8)
                binding.lblExaminationReportText.text = getString(R.string.exam_result_text_7)
                binding.btnAction.text = getString(R.string.action_review_mistakes)
                binding.btnAction.setOnClickListener {
                    openActivity(MistakesView::class.java)
                    finish()
                }
            }
            9 -> {
                PetAnimations.playLoopingAnimation(findViewById(R.id.animationView), "animations/PET_BAG.json")
                findViewById<ImageView>(R.id.imgExamResult)?.setImageResource(R.drawable.exam_result_9)
                binding.lblExaminationReportText.text = getString(R.string.exam_result_text_9)
                binding.btnAction.text = getString(R.string.action_start_learning)
                binding.btnAction.setOnClickListener {
                    openActivity(StoryListView::class.java)
                    finish()
                }
            }
            10 -> {
                PetAnimations.playLoopingAnimation(findViewById(R.id.animationView), "animations/PET_BAG.json")
                findViewById<ImageView>(R.id.imgExamResult)?.setImageResource(R.drawable.exam_result_10)
                binding.lblExaminationReportText.text = getString(R.string.exam_result_text_10)
                binding.btnAction.text = getString(R.string.action_practice)
                binding.btnAction.setOnClickListener {
                    openActivity(SentencesGameMenuView::class.java)
                    finish()
                }
            }
            else -> {
                // Any resultType other than 1 to 10 lands here, including 11 and 0.
                PetAnimations.playLoopingAnimation(findViewById(R.id.animationView), "animations/PET_EXAM.json")
                findViewById<ImageView>(R.id.imgExamResult)?.setImageResource(R.drawable.exam_result_default)
                // For exam type 3 the button starts the exam for HskLevelHelper.nextLevel().
                // Unlike every other branch, this listener does not call finish, so the screen
                // stays on the stack.
                if (progress.examType == 3) {
                    binding.lblExaminationReportText.text = getString(R.string.exam_result_text_next_level)
                    binding.btnAction.text = getString(R.string.action_next_exam)
                    binding.btnAction.setOnClickListener {
                        HskLevelHelper().startExam(this, ExamLaunchType.Default.create(HskLevelHelper.nextLevel()))
                    }
                } else {
                    binding.lblExaminationReportText.text = getString(R.string.exam_result_text_default)
                    binding.btnAction.text = getString(R.string.action_finish)
                    binding.btnAction.setOnClickListener {
                        // Clears the activity stack and closes this screen, the same as the header
                        // icon does.
                        ActivityUtils.clearStack(this)
                        finish()
                    }
                }
            }
        }

        // Runs after the when, so the tip is appended to whichever text the branch set. Example:
        // examType 2 with resultType 11 falls to the else branch. Since the type is not 3 it gets
        // the default text, then this line adds a blank line and the tip. Results 9 and 10 get the
        // tip on top of their own texts.
        if ((progress.examType == 1 || progress.examType == 2) && (progress.resultType == 11 || progress.resultType == 10 || progress.resultType == 9)) {
            binding.lblExaminationReportText.text = "${binding.lblExaminationReportText.text}\n\n${getString(R.string.exam_result_extra_tip)}"
        }

        // Title on the first line, the exam's name for its type on the second.
        findViewById<TextView>(R.id.lblExaminationReport)?.text = "${getString(R.string.exam_report_title)}\n${getString(StoryDetailBinding.examNameRes(progress.examType))}"

        // One line per section, each as score/max with the maximum looked up for the exam type.
        // For example, a first-section score of 30 with a maximum of 40 shows as "… 30/40".
        findViewById<TextView>(R.id.lblExamResult2)?.text = "${getString(R.string.exam_section_first)} ${progress.firstSectionScore}/${StoryDetailBinding.maxFirstSectionScore(progress.examType)}\n" +
                "${getString(R.string.exam_section_second)} ${progress.secondSectionScore}/${StoryDetailBinding.maxSecondSectionScore(progress.examType)}\n" +
                "${getString(R.string.exam_section_third)} ${progress.thirdSectionScore}/${StoryDetailBinding.maxThirdSectionScore(progress.examType)}"

        // Only exam type 4 shows a fourth section line. It is appended by reading back the text
        // written just above, so it must run after that assignment.
        if (progress.examType == 4) {
            findViewById<TextView>(R.id.lblExamResult2)?.text = "${findViewById<TextView>(R.id.lblExamResult2)?.text}\n" +
                    "${getString(R.string.exam_section_fourth)} ${progress.fourthSectionScore}/${StoryDetailBinding.maxFourthSectionScore(progress.examType)}"
        }

        // The total uses the same score/max form, with the maximum taken for the exam type.
        binding.lblExamResult3.text = "${getString(R.string.total_score)}: ${progress.totalScore}/${StoryDetailBinding.maxTotalScore(progress.examType)}"
    }

    /**
     * After the base buttons are bound, the header icon is given the same exit behaviour as the
     * default Finish action.
     */
    override fun bindTutorialButtons() {
        super.bindTutorialButtons()

        binding.icon.setOnClickListener {
            ActivityUtils.clearStack(this)
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun loadColorsAndSettings() {
        super.loadColorsAndSettings()

        binding.icon.setColorFilter(themeColor())

        // The report heading and report text use the bold font. The remaining labels and the
        // action button use the regular font.
        applyTypeface(arrayOf<TextView>(findViewById(R.id.lblExaminationReport), binding.lblExaminationReportText), AppConfig.Fonts.bold)
        applyTypeface(arrayOf<TextView>(findViewById(R.id.lblHskHanyu),
                findViewById(R.id.lblLevel),
                findViewById(R.id.lblExamResult2),
                binding.lblExamResult3,
                binding.btnAction,
                findViewById(R.id.lblTimeIsUp)), AppConfig.Fonts.regular)

        // The level label comes from AppConfig.level, not from the exam type in the progress.
        findViewById<TextView>(R.id.lblLevel)?.text = getString(HskLevelHelper.levelNameRes(AppConfig.level))

        refreshTheme()
    }

    override fun applySystemBars() {
        // Passes the primary colour for both colour arguments.
        PermissionHelper.setSystemBarColors(this, DrawableUtils.getPrimaryColor(this), DrawableUtils.getPrimaryColor(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is created and set as the content view before super.onCreate, so the binding
        // field is assigned before anything else in this class reads it.
        binding = ButtonScrollBinding.inflate(layoutInflater)
        setContentView(binding.root)

        super.onCreate(savedInstanceState)

        // Display comes before the save. Each method parses the intent extras on its own, so
        // neither depends on the other's state.
        showExamResult()
        saveExamResult()

        // Runs after the Exam record has been handed to the repository, and receives the container
        // from trophyContainer().
        TrophyManager.getInstance().checkExamsTrophy(this, trophyContainer())
    }

}
