/*
 * Drives the quiz end to end: home, then the Food list, then the quiz button, then the quiz
 * screen. setUp reads the Food words straight from the database so each question's right answer
 * can be worked out from its prompt. Tests then tap choices row by row and check the marks, the
 * score dialog and the six-answer rule. They also check that questions sharing one answer text are
 * each scored, and that the question query leaves no cursor unclosed.
 */
package com.kr.german;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.kr.german.custom.SQLite;
import com.kr.german.custom.adapters.QuizAdapter;
import com.kr.german.custom.beans.WordsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dalvik.system.CloseGuard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    /**
     * answer() scans the choice views in this order, so the first view whose text fits is the one
     * tapped.
     */
    private static final int[] CHOICES = {R.id.quizTvAns1, R.id.quizTvAns2, R.id.quizTvAns3, R.id.quizTvAns4};

    private CatsActivity home;
    /**
     * Keyed by German word; if two rows share a word, the later row overwrites the earlier.
     */
    private final Map<String, WordsBean> food = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        Host.install();
        home = Host.launch();
        SQLite db = new SQLite(home);
        db.openDataBase();
        // Category id "3" is passed as text, and the database is closed again before any test step
        // runs.
        for (WordsBean word : db.getWords("3")) {
            food.put(word.getWord(), word);
        }
        db.close();
    }

    private QuizActivity openQuiz() throws Exception {
        WordsActivity list = Host.openCategory(home, "Food");
        list.findViewById(R.id.wordsFabQuiz).performClick();
        return Host.follow(list);
    }

    /** The right answer of a row: the word's meaning for questions 1-4, its phonetic form after. */
    private String rightAnswer(View row, int number) {
        String question = Host.text(row, R.id.quizTvQ);
        // The +2 skips the colon and the space after it, so "1) What does this mean: der Käse"
        // yields "der Käse".
        WordsBean word = food.get(question.substring(question.indexOf(':') + 2));
        // number is 1-based, so rows 0 to 3 ask for the meaning and rows 4 and 5 ask for the
        // phonetic form.
        return number <= 4 ? word.getMeaning() : word.getHowto();
    }

    /** Taps the right choice of the row, or a wrong one. */
    private void answer(QuizActivity quiz, int position, boolean right) {
        View row = Host.row(quiz, R.id.quizRV, position);
        String answer = rightAnswer(row, position + 1);
        for (int id : CHOICES) {
            // With right true this takes the first choice equal to the answer; with right false it
            // takes the first that differs. If none fits, nothing is tapped.
            if (Host.text(row, id).equals(answer) == right) {
                Host.tap(row, id);
                return;
            }
        }
    }

    private void finish(QuizActivity quiz) {
        // The finish button belongs to the screen, not to a row, so it is looked up from the decor
        // view.
        Host.tap(quiz.getWindow().getDecorView(), R.id.quizBtnFinish);
    }

    @Test
    public void quizAsksSixQuestionsOfTheCategoryAndScoresTheAnswers() throws Exception {
        QuizActivity quiz = openQuiz();

        RecyclerView questions = quiz.findViewById(R.id.quizRV);
        assertEquals(6, questions.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            View row = Host.row(quiz, R.id.quizRV, i);
            // For example, i = 4 gives "5) How is this pronounced: ".
            String prompt = (i + 1) + ") " + (i < 4 ? "What does this mean: " : "How is this pronounced: ");
            assertTrue(Host.text(row, R.id.quizTvQ).startsWith(prompt));
            HashSet<String> choices = new HashSet<>();
            for (int id : CHOICES) {
                choices.add(Host.text(row, id));
            }
            // A set of size four proves the four choices are distinct texts.
            assertEquals(4, choices.size());
            assertTrue(choices.contains(rightAnswer(row, i + 1)));
            answer(quiz, i, i < 4);
        }
        // The loop answered rows 0 to 3 right and rows 4 and 5 wrong. Re-answering row 5 right
        // replaces its earlier choice, so the score is 4 + 1 = 5 of 6.
        answer(quiz, 5, true);
        finish(quiz);

        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("You answered 5 right out of 6", Host.text(result.getWindow().getDecorView(), R.id.quizDialogTvResult));
        Host.tap(result.getWindow().getDecorView(), R.id.quizDialogBtnFinish);
        // The dialog's button must close both the dialog and the quiz activity.
        assertFalse(result.isShowing());
        assertTrue(quiz.isFinishing());
    }

    /** Checks that the row marks the choice with this id and no other (0: marks none). */
    private static void assertMarked(View row, int chosenId) {
        for (int id : CHOICES) {
            TextView choice = row.findViewById(id);
            boolean chosen = id == chosenId;
            // A chosenId of 0 matches no resource id, so every choice is expected in the unmarked
            // colour and background.
            assertEquals(ContextCompat.getColor(row.getContext(), chosen ? R.color.colorAccent : R.color.colorTextSec),
                    choice.getCurrentTextColor());
            // The Robolectric shadow reports which drawable resource the background was built
            // from.
            assertEquals(chosen ? R.drawable.checked : R.drawable.unchecked,
                    shadowOf(choice.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void tappingAChoiceMarksItAndUnmarksTheOthers() throws Exception {
        QuizActivity quiz = openQuiz();
        View row = Host.row(quiz, R.id.quizRV, 0);

        Host.tap(row, R.id.quizTvAns1);
        // The second tap must move the mark, leaving only the third choice marked.
        Host.tap(row, R.id.quizTvAns3);
        assertMarked(row, R.id.quizTvAns3);

        // Recycled for an unanswered question the row marks nothing; back on its own, its choice.
        RecyclerView list = quiz.findViewById(R.id.quizRV);
        QuizAdapter.ViewHolder holder = (QuizAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0);
        // Rebinding the same holder to question 2 and then back to question 1 shows the choice is
        // kept per question, not in the recycled view.
        QuizActivity.adapter.bindViewHolder(holder, 1);
        assertMarked(row, 0);
        QuizActivity.adapter.bindViewHolder(holder, 0);
        assertMarked(row, R.id.quizTvAns3);
    }

    @Test
    public void questionsWithTheSameAnswerKeepAnAnswerEachAndLeaveNoCursorOpen() throws Exception {
        SQLiteDatabase db = Host.database();
        // Every Food meaning becomes the same text, so in questions 1 to 4 several choices can
        // show the right answer.
        db.execSQL("UPDATE words SET meaning = ? WHERE categoryId = ?", new Object[] {"food", "3"});
        db.close();
        List<String> leaks = new ArrayList<>();
        CloseGuard.Reporter reporter = CloseGuard.getReporter();
        // Only leak reports whose creation stack mentions getExam are kept, so leaks from other
        // code do not fail the test.
        CloseGuard.setReporter((message, site) -> {
            if (Arrays.toString(site.getStackTrace()).contains("getExam")) {
                leaks.add(message);
            }
        });
        QuizActivity quiz;
        try {
            quiz = openQuiz();
            // Repeated collection and finalization give an unclosed cursor the chance to be
            // finalized and reported while the filtering reporter is installed.
            for (int i = 0; i < 3; i++) {
                System.gc();
                System.runFinalization();
            }
        } finally {
            // The previous reporter is restored even if opening the quiz throws.
            CloseGuard.setReporter(reporter);
        }
        assertEquals(List.of(), leaks);

        for (int i = 0; i < 6; i++) {
            if (i < 4) {
                // Tapping the first choice counts as right here, since all meanings were made
                // equal.
                Host.tap(Host.row(quiz, R.id.quizRV, i), R.id.quizTvAns1);
            } else {
                answer(quiz, i, true);
            }
        }
        finish(quiz);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("You answered 6 right out of 6", Host.text(result.getWindow().getDecorView(), R.id.quizDialogTvResult));
    }

    @Test
    public void finishNeedsSixAnswersAndALeftQuizLeavesNoneBehind() throws Exception {
        QuizActivity quiz = openQuiz();
        for (int i = 0; i < 5; i++) {
            answer(quiz, i, true);
        }
        finish(quiz);
        // Five answers are not enough: a snackbar appears and the quiz stays open.
        assertEquals("Answer all six questions first", Host.snackbar(quiz));
        assertFalse(quiz.isFinishing());

        // Up leaves the half-answered quiz; the next quiz is answered fully and must score 6 of 6
        // by itself.
        Host.menu(quiz, android.R.id.home);
        QuizActivity next = openQuiz();
        for (int i = 0; i < 6; i++) {
            answer(next, i, true);
        }
        finish(next);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("You answered 6 right out of 6", Host.text(result.getWindow().getDecorView(), R.id.quizDialogTvResult));
    }
}
