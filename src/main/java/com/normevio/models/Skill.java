/*
 * Gson-mapped skill entry with a name, a colour, a state string and the ids of its package, wizard
 * and customer wizard.
 */
package com.normevio.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Skill implements Serializable {

    private String color;

    /**
     * The snake_case JSON keys customer_wizard_id, package_id and wizard_id fill the matching
     * camelCase fields.
     */
    @SerializedName("customer_wizard_id")
	private String customerWizardId;

    private String name;

    /**
     * packageId and state are public, so code can write them directly as well as through their
     * setters.
     */
    @SerializedName("package_id")
	public String packageId;

    public String state;

    @SerializedName("wizard_id")
	private String wizardId;

    public String getColor() {
        return color;
    }

    public String getCustomerWizardId() {
        return customerWizardId;
    }

    public String getName() {
        return name;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getState() {
        return state;
    }

    public String getWizardId() {
        return wizardId;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCustomerWizardId(String customerWizardId) {
        this.customerWizardId = customerWizardId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setWizardId(String wizardId) {
        this.wizardId = wizardId;
    }
}
