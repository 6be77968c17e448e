/*
 * Gson-mapped wrapper that keeps regular contacts apart from promoted suppliers. Both lists start
 * empty, so a newly built instance returns empty lists rather than null.
 */
package com.normevio.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Contacts {

    private List<Contact> contacts = new ArrayList<>();

    /**
     * Filled from the JSON key promoted_suppliers.
     */
    @SerializedName("promoted_suppliers")
	private List<Contact> promotedSuppliers = new ArrayList<>();

    public List<Contact> getContacts() {

        return contacts;
    }

    public List<Contact> getPromotedSuppliers() {
        return promotedSuppliers;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public void setPromotedSuppliers(List<Contact> promotedSuppliers) {
        this.promotedSuppliers = promotedSuppliers;
    }
}
