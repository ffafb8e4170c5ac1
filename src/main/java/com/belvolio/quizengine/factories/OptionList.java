package com.belvolio.quizengine.factories;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds parallel value and label lists with the index of the right answer.
 */
final class OptionList {
	List values, labels;
	int answerIndex;
	
	private OptionList() {
		values = new ArrayList(4);
		labels = new ArrayList(4);
	}
}
