/*
 * Serializable holder for a list of Bank entries, with a check for whether any bank is present.
 */
package com.normevio.domain.model.payment;

import java.io.Serializable;
import java.util.List;

public class Banks implements Serializable {

	private List<Bank> collection;

	public List<Bank> getCollection() {

		return collection;
	}

	public boolean hasBank() {

		// Returns false both when the list was never set and when it is empty.
		return collection != null && collection.size() > 0;
	}

	public void setCollection(List<Bank> collection) {

		this.collection = collection;
	}
}
