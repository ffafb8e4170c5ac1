/*
 * Holds two integer lists, values and labels, each sized for four entries, plus an answer index.
 */
package com.belvolio.quizengine.factories;

import java.util.ArrayList;
import java.util.List;

final class OptionList {
	List<Integer> values, labels;
	int answerIndex;
	
	OptionList() {
		values = new ArrayList<Integer>(4);
		labels = new ArrayList<Integer>(4);
	}
}
