/*
 * Gson-mapped, serializable contact profile holding identity, biography, city, skills, profile
 * links and rating figures. Besides plain getters and setters, it builds a shortened display name
 * from the first and last names.
 */
package com.normevio.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Contact implements Serializable {

    /**
     * The JSON key id fills userId, and the field is boxed, so an absent id stays null.
     */
    @SerializedName("id")
	private Long userId;

    private String bio;

    private String city;

    private String firstname;

    private String lastname;

    @SerializedName("profile_link")
	private String profileLink;

    @SerializedName("profile_picture_url")
	private String profilePictureUrl;

    /**
     * The rating average is kept as text, while the rating count is an int that defaults to 0.
     */
    @SerializedName("rating_avg")
	private String ratingAverage;

    @SerializedName("rating_count")
	private int ratingCount;

    private String skills;

    public String getBio() {
        return bio;
    }

    public String getCity() {
        return city;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getProfileLink() {
		return profileLink;
	}

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public String getRatingAverage() {
        return ratingAverage;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    /**
     * Builds the first name, a space, the first letter of the last name and a dot; for example,
     * Marie and Dupont give "Marie D.", and an empty last name gives only the first name.
     */
    public String getShortName() {
		// lastname must be non-null here, or length() throws NullPointerException; a null
		// firstname is printed as the text null.
		if (lastname.length() > 0)
			return firstname + " " + lastname.substring(0, 1) + ".";
		else
			return firstname;
	}

    public String getSkills() {
        return skills;
    }

    public Long getUserId() {
		return userId;
	}

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setProfileLink(String profileLink) {
        this.profileLink = profileLink;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }

    public void setRatingAverage(String ratingAverage) {
        this.ratingAverage = ratingAverage;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
