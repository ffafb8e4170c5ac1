/*
 * Base for generators that each build one multiple-choice Question through create. Subclasses
 * share the Random, the Resources and a difficulty level. The helpers build four distinct,
 * shuffled answer options around a correct value, with the spread growing with the level. Other
 * helpers wrap negative numbers for display and turn option lists into choice strings.
 */
package com.belvolio.quizengine.factories;

import android.content.res.Resources;

import com.belvolio.quizengine.model.Question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public abstract class QuestionFactory {
	/* The difficulty level */
	protected final int level;
	protected Resources resources; 
	protected Random random;

	public QuestionFactory(Resources resources, int level) {
		this.resources = resources;
		this.random = new Random();
		// The level is stored one higher than given, so a level of 0 becomes 1 and the random
		// bounds used below are never zero.
		this.level = level + 1;
	}

	/*
	 * Returns a random sign, 1 or -1.
	 */
	protected final int randomSign() {
		return random.nextInt(2) == 1 ? 1 : -1;
	}
	
	protected final List<Float> floatOptions(float correct) {
		List<Float> options = new ArrayList<Float>(4);
		options.add(correct);

		if (Math.random() < 0.3) {
			options.add(randomSign() * 10 + correct);
		}

		while (options.size() < 4) {
			// The offset bound is ceil(level / 2) * 5, so level 3 gives 2 * 5 = 10 and offsets of
			// 0 to 9 on either side of correct; an offset of 0 reproduces correct and is rejected
			// by the contains check.
			float candidate = random.nextInt((int)(Math.ceil(level / 2.0f) * 5)) * randomSign() + correct;

			if (!options.contains(candidate)) {
				options.add(candidate);
			}
		}
		
		Collections.shuffle(options);
		return options;
	}

	protected final List<Integer> intOptions(int correct, boolean nonNegative) {
		Set<Integer> options = new HashSet<Integer>(4);
		options.add(correct);

		if (Math.random() < 0.5) {
			int extra = randomSign() * 10 + correct;
			// When nonNegative is set, the absolute value can equal an existing option; the set
			// then simply does not grow, and the loop keeps drawing until four distinct values
			// exist.
			options.add(nonNegative ? Math.abs(extra) : extra);
		}

		while (options.size() < 4) {
			int candidate = random.nextInt((int)(5 * Math.ceil(level / 2.0f))) * randomSign() + correct;
			options.add(nonNegative ? Math.abs(candidate) : candidate);
		}
		
		List<Integer> optionList = new ArrayList<Integer>(4);
		// HashSet iteration order is not random, so the shuffle is what places the correct answer
		// at an unpredictable index.
		optionList.addAll(options);
		Collections.shuffle(optionList);
		return optionList;
	}
	
	protected final List<Integer> nonNegativeOptions(int correct) {
		return intOptions(correct, true);
	}
	
	protected static String formatNumber(int number) {
		// Negative values are parenthesised so they read clearly after an operator, for example -3
		// becomes "(-3)" in "5 - (-3)".
		return number < 0 ? "(" + number + ")" : "" + number;
	}

	protected static String[] toStringArray(List list) {
		String[] array = new String[list.size()];
		
		for (int i = 0, len = list.size(); i < len; i++) {
			array[i] = list.get(i) + "";
		}
		
		return array;
	}

	public abstract Question create();
}
