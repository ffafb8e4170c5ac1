/*
 * Runs one quiz round: a three-second countdown, then ten questions from a question factory picked
 * by category, with the activity itself as the timer Runnable. The score starts at the time limit
 * in milliseconds; run() subtracts elapsed wall time about every 32 ms and each wrong answer costs
 * a star and 5000. The round ends on the tenth correct answer, when all stars are gone, or when
 * the score reaches zero; endRound then announces the result and schedules the evaluation screen.
 * onActivityResult either restarts with the returned extras or goes back.
 */
package com.belvolio.kingofmath;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.belvolio.quizengine.factories.QuestionFactory;
import com.belvolio.quizengine.model.Question;

import java.lang.reflect.Constructor;
import java.text.NumberFormat;

// Timed quiz of ten questions; the remaining time is the score.
public class QuizActivity extends SherlockActivity implements Runnable {

	// Constants

	private static final int TIME_LIMIT = MainActivity.everythingUnlocked ? 150000 : 100000;

	// Members

	private final Handler handler = new Handler();

	/**
	 * Question on screen; only replaced by one that does not equal it.
	 */
	private Question currentQuestion;

	private QuestionFactory questionFactory;

	private TextView answerButton1;

	private TextView answerButton2;

	private TextView answerButton3;

	private TextView answerButton4;

	private ImageView starIcon1;

	private ImageView starIcon2;

	private ImageView starIcon3;

	TextView questionView;

	TextView messageView;

	private TextView scoreView;

	private TextView questionNumberView;

	private final NumberFormat scoreFormat = NumberFormat.getIntegerInstance();

	/**
	 * Counts down from TIME_LIMIT: 100000 with two wrong answers and 40 s elapsed leaves 100000 -
	 * 10000 - 40000 = 50000.
	 */
	int score = TIME_LIMIT;

	/**
	 * Reaching 0 ends the round.
	 */
	int starsLeft = 3;

	/**
	 * Makes endRound's effects run once and stops the timer loop.
	 */
	private boolean roundFinished = false;

	private int questionNumber = 1;

	/**
	 * Wall-clock time of the previous tick; run() subtracts the gap since then from score.
	 */
	private long lastTickMillis;

	/**
	 * Index into Category.values() and the categories string array; handed back to ChapterActivity
	 * on back.
	 */
	int categoryId;

	int chapterId;

	// Other

	private void endRound(final QuizResult quizResult) {
		// Later calls, from the timer or a further wrong answer, do nothing.
		if (!roundFinished) {
			roundFinished = true;
			setAnswersEnabled(false);
			// The last tick can overshoot below zero, so the shown score is clamped to 0.
			if (score < 0) {
				score = 0;
				scoreView.setText(score + "");
			}
			switch (quizResult) {
			case FAILURE_NO_STARS:
				handler.post(new QuizTextAnnouncer(this,
						R.string.quiz_message_failed));
				break;
			case FAILURE_TIME_IS_UP:
				handler.post(new QuizTextAnnouncer(this,
						R.string.quiz_message_timeisup));
				break;
			case SUCCESS:
				// Success messages follow the stars left: 1 good, 2 great, 3 perfect.
				switch (starsLeft) {
				case 1:
					handler.post(new QuizTextAnnouncer(this,
							R.string.quiz_message_good));
					break;
				case 2:
					handler.post(new QuizTextAnnouncer(this,
							R.string.quiz_message_great));
					break;
				case 3:
					handler.post(new QuizTextAnnouncer(this,
							R.string.quiz_message_perfect));
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}

			final boolean success = quizResult == QuizResult.SUCCESS;
			if (success) {
				messageView.setTextColor(getResources().getColor(
						R.color.quiz_message_success));
			} else {
				messageView.setTextColor(getResources().getColor(
						R.color.quiz_message_failure));
			}

			// switch to evaluation screen after delay
			handler.postDelayed(new EvaluationLauncherRunnable(this, success),
					1000);
		}
	}

	private void setAnswersEnabled(boolean enabled) {
		answerButton1.setEnabled(enabled);
		answerButton2.setEnabled(enabled);
		answerButton3.setEnabled(enabled);
		answerButton4.setEnabled(enabled);
	}

	final void showQuestion() {
		// Needs at least four choices per question; buttons are re-enabled because wrong answers
		// disabled them.
		answerButton1.setText(currentQuestion.choices[0]);
		answerButton2.setText(currentQuestion.choices[1]);
		answerButton3.setText(currentQuestion.choices[2]);
		answerButton4.setText(currentQuestion.choices[3]);
		setAnswersEnabled(true);

		questionView.setVisibility(View.VISIBLE);

		questionView.setText(currentQuestion.prompt, TextView.BufferType.SPANNABLE);
		questionNumberView.setText(questionNumber + " / 10");
	}

	// Methods

	@Override
	public final boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// OK starts a fresh quiz with the extras returned in data and closes this one; any
			// other result goes back as the back key would.
			if (resultCode == Activity.RESULT_OK) {
				Intent restartIntent = new Intent(this, QuizActivity.class);
				restartIntent.putExtras(data.getExtras());
				startActivity(restartIntent);
				finish();
			} else {
				onBackPressed();
			}
			break;
		}
	}

	public void onAnswerButtonClick(View view) {
		// Buttons map to choice indices 0 to 3 in layout order; any other view is rejected.
		int correctAnswerId = currentQuestion.correctIndex;
		int buttonId = 0;
		switch (view.getId()) {
		case R.id.quiz_answer1:
			buttonId = 0;
			break;
		case R.id.quiz_answer2:
			buttonId = 1;
			break;
		case R.id.quiz_answer3:
			buttonId = 2;
			break;
		case R.id.quiz_answer4:
			buttonId = 3;
			break;
		default:
			throw new IllegalArgumentException();
		}
		if (correctAnswerId == buttonId) {
			// next question
			questionNumber++;
			if (questionNumber > 10) {
				endRound(QuizResult.SUCCESS);
			} else {
				Question newQuestion;
				// Draws again until the new question differs by equals, so two consecutive
				// questions are never equal.
				do {
					newQuestion = questionFactory.create();
				} while (newQuestion.equals(currentQuestion));
				currentQuestion = newQuestion;
				showQuestion();
			}
		} else {
			// wrong answer: lose a star and some time
			view.setEnabled(false);
			starsLeft--;
			score -= 5000;

			if (starsLeft >= 0) {
				// Stars empty from the right: 3 to 2 clears starIcon3, 2 to 1 clears starIcon2,
				// and 1 to 0 clears starIcon1 and fails the round.
				switch (starsLeft) {
				case 0:
					starIcon1.setImageResource(R.drawable.star_empty);
					endRound(QuizResult.FAILURE_NO_STARS);
					break;
				case 1:
					starIcon2.setImageResource(R.drawable.star_empty);
					break;
				case 2:
					starIcon3.setImageResource(R.drawable.star_empty);
					break;
				}
			} else {
				// A count below zero also ends the round; endRound ignores it if already finished.
				endRound(QuizResult.FAILURE_NO_STARS);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Tells ChapterActivity which category to show on return.
		ChapterActivity.activeCategory = categoryId;
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz);

		Intent intent = getIntent();
		// Missing extras fall back to category 0 and chapter 0.
		categoryId = intent.getIntExtra("INTENT_EXTRA_CATEGORY_ID", 0);
		chapterId = intent.getIntExtra("INTENT_EXTRA_CHAPTER_ID", 0);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		String[] categories = getResources().getStringArray(R.array.categories);
		// Category ids index both the string array and Category.values(), so the two must stay
		// in the same order.
		if (categoryId >= categories.length) {
			// An id past the end of the categories array leaves at once without building the quiz.
			onBackPressed();
		} else {
			setTitle(getTitle() + categories[categoryId]);
			MainActivity.applyTypeface(this);

			// The factory class is resolved by name, so a Category constant like Addition
			// needs AdditionFactory in the factory package, with a (Resources, int) constructor.
			String questionFactoryFQCN = QuestionFactory.class.getPackage()
					.getName()
					+ "."
					+ Category.values()[categoryId].toString()
					+ "Factory";
			try {
				Class<QuestionFactory> questionFactoryClass = (Class<QuestionFactory>) Class
						.forName(questionFactoryFQCN);
				Constructor<QuestionFactory> questionFactoryConstructor = questionFactoryClass
						.getConstructor(Resources.class, int.class);
				questionFactory = questionFactoryConstructor
						.newInstance(getResources(), chapterId);
			} catch (Exception e) {
				e.printStackTrace();
			}

			currentQuestion = questionFactory.create();

			answerButton1 = (TextView) findViewById(R.id.quiz_answer1);
			answerButton2 = (TextView) findViewById(R.id.quiz_answer2);
			answerButton3 = (TextView) findViewById(R.id.quiz_answer3);
			answerButton4 = (TextView) findViewById(R.id.quiz_answer4);

			final View starTriplet = findViewById(R.id.quiz_star_triplet);
			starIcon1 = (ImageView) starTriplet
					.findViewById(R.id.star_triplet_1);
			starIcon2 = (ImageView) starTriplet
					.findViewById(R.id.star_triplet_2);
			starIcon3 = (ImageView) starTriplet
					.findViewById(R.id.star_triplet_3);

			questionView = (TextView) findViewById(R.id.quiz_question);
			messageView = (TextView) findViewById(R.id.quiz_message);
			scoreView = (TextView) findViewById(R.id.quiz_score);
			questionNumberView = (TextView) findViewById(R.id.quiz_num_question);

			SoundEffects.loadSounds(this);

			answerButton1.setText("");
			answerButton2.setText("");
			answerButton3.setText("");
			answerButton4.setText("");
			starIcon1.setImageResource(R.drawable.star);
			starIcon2.setImageResource(R.drawable.star);
			starIcon3.setImageResource(R.drawable.star);
			questionView.setText("");
			scoreView.setText(scoreFormat.format(TIME_LIMIT));
			questionNumberView.setText("1 / 10");

			// Countdown 3, 2, 1 at one-second steps; the timer and the question callback start at
			// 3100 ms, and lastTickMillis is set to that same moment so the countdown is not
			// charged to the score.
			handler.postDelayed(new QuizTextAnnouncer(this, "3"), 0);
			handler.postDelayed(new QuizTextAnnouncer(this, "2"), 1000);
			handler.postDelayed(new QuizTextAnnouncer(this, "1"), 2000);
			lastTickMillis = System.currentTimeMillis() + 3100;
			handler.postDelayed(this, 3100);
			handler.postDelayed(new QuizCallbackRunnable(this), 3100);
		}
	}

	@Override
	protected void onDestroy() {
		// Drops all pending countdown, timer and announcement callbacks so none runs on a
		// destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving while score still equals TIME_LIMIT, before the timer or a wrong answer has
		// changed it, finishes the activity.
		if (score == TIME_LIMIT) {
			finish();
		}
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void run() {
		// Once the round is finished or time has run out the loop stops rescheduling; endRound
		// acts only the first time.
		if (score <= 0 || roundFinished) {
			endRound(QuizResult.FAILURE_TIME_IS_UP);
		} else {
			long newTime = System.currentTimeMillis();
			// Subtracts real elapsed time, so a late tick still charges the full gap.
			score -= newTime - lastTickMillis;
			lastTickMillis = newTime;
			scoreView.setText(scoreFormat.format(score));
			handler.postDelayed(this, 32);
		}
	}
}
