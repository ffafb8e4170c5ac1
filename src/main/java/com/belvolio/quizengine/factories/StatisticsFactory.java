/*
 * Asks for a given percentage of a target value, both picked from fixed tables. The correct result
 * is rounded to an integer, and non-negative distractors are built around it.
 */
package com.belvolio.quizengine.factories;

import android.content.res.Resources;

import com.belvolio.kingofmath.R;
import com.belvolio.quizengine.model.Question;

import java.util.List;

public class StatisticsFactory extends QuestionFactory {
	private final static int[] targetValues = new int[] { 40, 60, 80, 100, 120, 140, 160, 180, 200 }, 
		                   percentages  = new int[] { 10, 20, 25, 30, 40, 50, 60, 70, 75, 80, 90, 110, 120, 130, 140, 150, 160, 170, 180, 190 };

	public StatisticsFactory(Resources resources, int level) {
		super(resources, level);
	}

	@Override
	public final Question create() {
		Question question = new Question();
		int target = targetValues[random.nextInt(targetValues.length)];
		int percentage = percentages[random.nextInt(percentages.length)];
		
		// For example, 25 percent of 140 gives 140 * 0.25 = 35, and 110 percent of 180 gives 198.
		int correctAnswer = Math.round((target * ((float)percentage / 100)));
		
		List<Integer> options = nonNegativeOptions(correctAnswer);
		question.choices = toStringArray(options);
		// The correct value is added to the options unchanged, so indexOf finds its shuffled
		// position.
		question.correctIndex = options.indexOf(correctAnswer);
		// The format arguments go in the order percentage, then target.
		question.prompt = String.format(resources.getString(R.string.quizengine_statistics), percentage, target);
		
		return question;
	}

}
