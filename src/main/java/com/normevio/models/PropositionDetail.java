/*
 * Extends a proposition with its ratings and with the DetailAnswers whose Wizard package supplies
 * job names and the insurance and regulation flags. updateProposition copies another proposition's
 * core fields in place and merges the supplier's flags and stats. The ratings and answers already
 * held here are kept through that refresh.
 */
package com.normevio.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PropositionDetail extends Proposition {

	@SerializedName("evaluations")
	private List<Rating> ratings;

	@SerializedName("answers")
	private DetailAnswers detailAnswers;

	public DetailAnswers getDetailAnswers() {
		return detailAnswers;
	}

	/**
	 * Follows answers, then wizard, then package, and returns null if any link is missing;
	 * getSingularJobName follows the same path.
	 */
	public String getPluralJobName() {
		return (detailAnswers != null && detailAnswers.getWizard() != null && detailAnswers.getWizard().getPackage() != null)
				? detailAnswers.getWizard().getPackage().getPluralJobName()
				: null;
	}

	public List<Rating> getRatings() {
		return ratings;
	}

	public String getSingularJobName() {
		return (detailAnswers != null && detailAnswers.getWizard() != null && detailAnswers.getWizard().getPackage() != null)
				? detailAnswers.getWizard().getPackage().getSingularJobName()
				: null;
	}

	/**
	 * Returns false whenever the answers, the wizard or the package is missing; isRegulatedJob
	 * uses the same guard.
	 */
	public boolean isInsuredPackage() {
		return detailAnswers != null && detailAnswers.getWizard() != null && detailAnswers.getWizard().getPackage() != null
				&& detailAnswers.getWizard().getPackage().isInsuredPackage();
	}

	public boolean isRegulatedJob() {
		return detailAnswers != null && detailAnswers.getWizard() != null && detailAnswers.getWizard().getPackage() != null
				&& detailAnswers.getWizard().getPackage().isRegulated();
	}

	public void setDetailAnswers(DetailAnswers detailAnswers) {
		this.detailAnswers = detailAnswers;
	}

	public void setRatings(List<Rating> ratings) {

		this.ratings = ratings;
	}

	/**
	 * Overwrites the inherited fields from the given proposition but leaves ratings and
	 * detailAnswers untouched. Both this.supplier and proposition.supplier must be non-null, or
	 * the flag merging below throws NullPointerException.
	 */
	public void updateProposition(Proposition proposition) {

		id = proposition.id;
		customerId = proposition.customerId;
		packageId = proposition.packageId;
		demandId = proposition.getDemandId();
		roomId = proposition.getRoomId();
		price = proposition.price;
		state = proposition.getState();
		message = proposition.getMessage();
		isSeen = proposition.isSeen();
		unreadMessageCount = proposition.getUnreadMessageCount();

		// Each flag is OR-ed, so a true value on either side is kept; for example, an existing
		// professional flag survives an incoming false.
		boolean superStooter = supplier.isSuperStooter() || proposition.supplier.isSuperStooter();
		boolean professional = supplier.isProfessional() || proposition.supplier.isProfessional();
		boolean hasIdentityVerified = supplier.getHasIdentityVerified() || proposition.supplier.getHasIdentityVerified();
		// Incoming stats win. When the incoming supplier has none, the current supplier's counts
		// are kept, and 0 is used when neither has stats; for example, current booked 3 with
		// incoming stats missing gives 3.
		int supplierBookedDemandBooked = (supplier.getDemandsStats() != null) ? supplier.getDemandsStats().getBooked() : 0;
		int propositionBookedDemandBooked = (proposition.supplier.getDemandsStats() != null) ? proposition.supplier.getDemandsStats().getBooked() : supplierBookedDemandBooked;
		int supplierCancelledDemandBooked = (supplier.getDemandsStats() != null) ? supplier.getDemandsStats().getCancelled() : 0;
		int propositionCancelledDemandBooked = (proposition.supplier.getDemandsStats() != null) ? proposition.supplier.getDemandsStats().getCancelled() : supplierCancelledDemandBooked;

		// The incoming supplier object is adopted and then changed with the merged values, so
		// those changes also show through the passed-in proposition.
		supplier = proposition.supplier;
		supplier.setSuperStooter(superStooter);
		supplier.setProfessional(professional);
		supplier.setHasIdentityVerified(hasIdentityVerified);
		supplier.setDemandsStats(new UserDemandsStats(propositionBookedDemandBooked, propositionCancelledDemandBooked));
	}
}
