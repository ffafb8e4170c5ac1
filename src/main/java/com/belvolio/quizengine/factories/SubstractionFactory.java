/*
 * Builds a subtraction question whose operands run from 0 to level * 10, and uses three operands
 * at high levels. The correct index is found in the shuffled options.
 */
package com.belvolio.quizengine.factories;

import android.content.res.Resources;

import com.belvolio.quizengine.model.Question;

import java.util.List;

public class SubstractionFactory extends QuestionFactory {

	public SubstractionFactory(Resources resources, int level) {
		super(resources, level);
	}

	@Override
	public final Question create() {
		Question question = new Question();
		// The level is already one higher than given, so three operands appear from a given level
		// of 7 upward.
		boolean three = level >= 8;
		
		int first = random.nextInt(level * 10 + 1);
		int second = random.nextInt(level * 10 + 1);
		int third = three ? random.nextInt(level * 10 + 1) : 0;
		int result = first - second - third;
		
		if (three) {
			question.prompt = String.format("%s - %s - %s", first, second, third);
		} else {
			question.prompt = String.format("%s - %s", first, second);
		}
		
		List<Integer> options = nonNegativeOptions(result);
		
		// The result is placed in the option set as is, so indexOf locates it after shuffling.
		question.correctIndex = options.indexOf(result);
		question.choices = toStringArray(options);
		
		return question;
	}

}
