package com.belvolio.quizengine.factories;

import java.util.ArrayList;
import java.util.List;

/**
 * Two lists kept together. copy duplicates both lists but not their elements.
 */
final class ListPair {
	List first;
	List second;

	private ListPair() {
		first = new ArrayList();
		second = new ArrayList();
	}

	protected final ListPair copy() {
		ListPair copy = new ListPair();
		copy.first = new ArrayList(first);
		copy.second = new ArrayList(second);
		return copy;
	}

	@Override
	protected final Object clone() {
		return copy();
	}
}
