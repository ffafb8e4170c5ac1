/*
 * Drives an addition quiz through its countdown, answers and end. Ten right answers succeed, each
 * wrong one costs a star and points, the third wrong one fails, and running out of time fails too.
 * The test computes the sum from the prompt and records every message the quiz shows through a
 * text watcher. It advances the paused main looper by hand to move the countdown, timers and
 * end-of-quiz delay.
 */
package com.belvolio.kingofmath;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuizTest extends AppTestBase {

    /**
     * The four answer buttons, searched in this order.
     */
    private static final int[] ANSWERS = { R.id.quiz_answer1, R.id.quiz_answer2, R.id.quiz_answer3, R.id.quiz_answer4 };

    /** Collects each message shown; the message's animation blanks it again when it ends. */
    private static final class Messages implements TextWatcher {
        final List<String> shown = new ArrayList<String>();

        @Override
        public void afterTextChanged(Editable text) {
            // Empty text is skipped, so the list holds shown messages only.
            if (text.length() > 0) {
                shown.add(text.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        String last() {
            // Throws if no message has been shown yet.
            return shown.get(shown.size() - 1);
        }
    }

    private final Messages messages = new Messages();

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts an addition quiz and lets the countdown run until the first question shows. */
    private QuizActivity startQuiz(int chapter) {
        completeFirstStart();
        QuizActivity quiz = start(QuizActivity.class, new Intent()
                .putExtra("INTENT_EXTRA_CATEGORY_ID", 0).putExtra("INTENT_EXTRA_CHAPTER_ID", chapter));
        assertEquals("Quiz: Addition", quiz.getTitle().toString());
        // The watcher is attached after start but before idling, so it sees the countdown texts.
        quiz.messageView.addTextChangedListener(messages);
        idle(3100);
        // The first two messages are the countdown, 2 then 1, within 3.1 s.
        assertEquals(Arrays.asList("2", "1"), messages.shown.subList(0, 2));
        return quiz;
    }

    /** The answer button that shows the sum in the prompt, or one that doesn't. */
    private static Button answer(QuizActivity quiz, boolean right) {
        int sum = 0;
        // The prompt is numbers joined by " + ", so "3 + 4" gives 7; this only reads addition
        // prompts.
        for (String term : quiz.questionView.getText().toString().split(" \\+ ")) {
            sum += Integer.parseInt(term);
        }
        for (int id : ANSWERS) {
            Button button = (Button) quiz.findViewById(id);
            // Disabled buttons are skipped, and a wrong answer disables its button, so each wrong
            // pick finds another button.
            if (button.isEnabled() && button.getText().toString().equals(String.valueOf(sum)) == right) {
                return button;
            }
        }
        // Reached when no enabled button matches the request.
        throw new AssertionError("no such answer");
    }

    private static String text(QuizActivity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    @Test
    public void tenRightAnswersSucceedAndOpenTheEvaluation() {
        QuizActivity quiz = startQuiz(0);
        answer(quiz, false).performClick();
        // One wrong answer before the ten right ones leaves two stars, which the evaluation then
        // receives.
        assertEquals(2, quiz.starsLeft);
        for (int question = 1; question <= 10; question++) {
            assertEquals(question + " / 10", text(quiz, R.id.quiz_num_question));
            answer(quiz, true).performClick();
        }
        // idle(0) runs tasks already due, such as showing the final message.
        idle(0);
        assertEquals("Great", messages.last());
        assertFalse(quiz.findViewById(R.id.quiz_answer1).isEnabled());

        // After one more second the evaluation is started for a result.
        idle(1000);
        ShadowActivity.IntentForResult evaluation = shadowOf(quiz).getNextStartedActivityForResult();
        assertEquals(EvaluationActivity.class.getName(), evaluation.intent.getComponent().getClassName());
        assertEquals(quiz.score, evaluation.intent.getIntExtra("INTENT_EXTRA_SCORE", -1));
        assertTrue(quiz.score > 0);
        assertEquals(2, evaluation.intent.getIntExtra("INTENT_EXTRA_STARS", -1));
        assertTrue(evaluation.intent.getBooleanExtra("INTENT_EXTRA_SUCCESS", false));

        Intent next = new Intent().putExtra("INTENT_EXTRA_CATEGORY_ID", 0).putExtra("INTENT_EXTRA_CHAPTER_ID", 1);
        // Returning OK with the next chapter makes the quiz start itself again for chapter 1 and
        // finish.
        shadowOf(quiz).receiveResult(evaluation.intent, Activity.RESULT_OK, next);
        Intent restart = nextStarted(quiz);
        assertEquals(QuizActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(1, restart.getIntExtra("INTENT_EXTRA_CHAPTER_ID", -1));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void eachWrongAnswerCostsAStarAndTheThirdFailsWithTheScoreNotBelowZero() {
        QuizActivity quiz = startQuiz(9);
        // Setting the score directly makes the penalty visible.
        quiz.score = 12000;
        Button wrong = answer(quiz, false);
        wrong.performClick();
        assertFalse(wrong.isEnabled());
        // One wrong answer takes 12,000 down to 7,000, so each wrong answer costs 5,000.
        assertEquals(7000, quiz.score);
        answer(quiz, false).performClick();
        answer(quiz, false).performClick();
        idle(0);
        assertEquals("Failed", messages.last());
        // Two more penalties would reach 7,000 - 5,000 - 5,000 = -3,000, but the score stops at 0.
        assertEquals("0", text(quiz, R.id.quiz_score));

        idle(1000);
        Intent evaluation = shadowOf(quiz).getNextStartedActivityForResult().intent;
        assertEquals(0, evaluation.getIntExtra("INTENT_EXTRA_SCORE", -1));
        assertFalse(evaluation.getBooleanExtra("INTENT_EXTRA_SUCCESS", true));
        // A cancelled result closes the quiz.
        shadowOf(quiz).receiveResult(evaluation, Activity.RESULT_CANCELED, null);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void runningOutOfTimeFails() {
        QuizActivity quiz = startQuiz(0);
        quiz.score = 0;
        // With the score at 0, only 40 ms more is enough for the quiz to report that time is up.
        idle(40);
        assertEquals("Time is up!", messages.last());
        // Answers are disabled once the time is up.
        assertFalse(quiz.findViewById(R.id.quiz_answer1).isEnabled());
    }
}
