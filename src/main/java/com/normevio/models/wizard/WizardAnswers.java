/*
 * Request body sent for demand and proposition calls. The constructors set only the answers and,
 * optionally, the wizard and answer ids. The other public fields are assigned directly, since no
 * constructor or setter takes them. Gson writes the snake_case keys given by @SerializedName.
 */
package com.normevio.models.wizard;

import com.google.gson.annotations.SerializedName;
import com.normevio.models.wizard.answer.Answer;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Body sent to create or update a demand or a proposition from wizard answers. Fields left null
 * are not sent.
 */
public class WizardAnswers implements Serializable {
    @SerializedName("wizard_id")
    public String wizardId;
    @SerializedName("answer_id")
    public String answerId;
    public ArrayList<Answer> answers;
    @SerializedName("service_fees")
    public String serviceFees;
    @SerializedName("supplier_id")
    public String supplierId;
    /**
     * supplierIds and supplierId are sent under separate keys.
     */
    @SerializedName("supplier_ids")
    public ArrayList<String> supplierIds;
    @SerializedName("draw_id")
    public String drawId;
    @SerializedName("demand_id")
    public String demandId;
    @SerializedName("customer_id")
    public String customerId;

    public WizardAnswers(ArrayList<Answer> answers) {
        this.answers = answers;
    }

    public WizardAnswers(String wizardId, String answerId, ArrayList<Answer> answers) {
        this.wizardId = wizardId;
        this.answerId = answerId;
        this.answers = answers;
    }
}
