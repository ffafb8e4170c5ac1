/*
 * Builds a question asking which of four addition or subtraction expressions gives the smallest or
 * the largest value. Both operands are drawn with random signs within plus or minus level * 10.
 * The whole set is regenerated whenever a result repeats, so the extreme is unique. Then the index
 * of that extreme is taken as the answer and each expression is rendered as text.
 */
package com.belvolio.quizengine.factories;

import android.content.res.Resources;

import com.belvolio.kingofmath.R;
import com.belvolio.quizengine.model.Question;

import java.util.ArrayList;
import java.util.List;

public class SmallestOrLargestFactory extends QuestionFactory {

	public SmallestOrLargestFactory(Resources resources, int level) {
		super(resources, level);
	}

	@Override
	public final Question create() {
		Question question = new Question();

		// Prompt Generation
		boolean minimum = random.nextInt(2) == 0;
		if (minimum) {
			question.prompt = resources.getString(R.string.quizengine_smallest);
		} else {
			question.prompt = resources.getString(R.string.quizengine_largest);
		}
		List<Integer> firstOperands = new ArrayList<Integer>(4);
		List<Integer> secondOperands = new ArrayList<Integer>(4);
		List<Integer> resultList = new ArrayList<Integer>(4);
		boolean[] isSubstraction = new boolean[4];

		for (int i = 0; i < 4; i++) {
			// For level 2, nextInt(21) gives 0 to 20, and the random sign widens this to -20 to
			// 20.
			int firstOperand = random.nextInt(level * 10 + 1) * randomSign();
			int secondOperand = random.nextInt(level * 10 + 1) * randomSign();
			isSubstraction[i] = random.nextInt(2) == 0;
			firstOperands.add(firstOperand);
			secondOperands.add(secondOperand);

			// Calculates result of the operation
			int result = 0;
			if (isSubstraction[i]) {
				result = firstOperand - secondOperand;
			} else {
				result = firstOperand + secondOperand;
			}
			// Assure that results don't repeat
			if (!resultList.contains(result)) {
				resultList.add(result);
			} else {
				// Clean and recompute
				firstOperands.clear();
				secondOperands.clear();
				resultList.clear();
				i = -1;
			}
		}

		// Choices Generation
		ChoiceSet choiceSet = new ChoiceSet();
		// Because all four results differ, exactly one index holds the extreme, so the answer is
		// unambiguous.
		choiceSet.correctIndex = indexOfExtreme(resultList, minimum);
		choiceSet.choiceTexts = new String[4];

		for (int i = 0; i < 4; i++) {
			if (isSubstraction[i]) {
				// With formatNumber, operands -4 and 7 render as "(-4) - 7".
				choiceSet.choiceTexts[i] = formatNumber(firstOperands.get(i)) + " - " + formatNumber(secondOperands.get(i));
			} else {
				choiceSet.choiceTexts[i] = formatNumber(firstOperands.get(i)) + " + " + formatNumber(secondOperands.get(i));
			}
		}
		question.choices = choiceSet.choiceTexts;
		question.correctIndex = choiceSet.correctIndex;

		return question;
	}

	/*
	 * Calculates Maximum or Minimum of Integer list. If isMinimum is true
	 * returns the numerical minimum if is false returns the numerical maximum
	 */
	private static int indexOfExtreme(List<Integer> array, boolean isMinimum) {
		// Only the first four entries are scanned. The comparisons are strict, so on a tie the
		// earlier index would be kept. Starting from MAX_VALUE or MIN_VALUE guarantees that the
		// first entry is always taken.
		int value;
		int extremeIndex;

		if (isMinimum) {
			// Searches for the minimum
			value = Integer.MAX_VALUE;
			extremeIndex = 0;
			for (int i = 0; i < 4; i++) {
				if (array.get(i) < value) {
					value = array.get(i);
					extremeIndex = i;
				}
			}
		} else {
			// Searches for the maximum
			value = Integer.MIN_VALUE;
			extremeIndex = 0;
			for (int i = 0; i < 4; i++) {
				if (array.get(i) > value) {
					value = array.get(i);
					extremeIndex = i;
				}
			}
		}
		
		return extremeIndex;
	}

}
