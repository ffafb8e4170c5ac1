/*
 * Pairs a list of operations with a list of floats, and can duplicate the pair.
 */
package com.belvolio.quizengine.factories;

import com.belvolio.quizengine.model.Operation;

import java.util.ArrayList;
import java.util.List;

final class ListPair {
	List<Operation> first;
	List<Float> second;

	ListPair() {
		first = new ArrayList<Operation>();
		second = new ArrayList<Float>();
	}

	protected final ListPair copy() {
		ListPair copy = new ListPair();
		// The copy gets new lists, so adding or removing entries does not affect the source, but
		// the elements themselves are shared.
		copy.first = new ArrayList<Operation>(first);
		copy.second = new ArrayList<Float>(second);
		return copy;
	}

	@Override
	protected final Object clone() {
		return copy();
	}
}
