/*
 * Wizard model read from JSON, with the package object under the key "package". The package
 * getters delegate to PackageCategory and return null when there is no package instead of throwing
 * a NullPointerException. getQuestion and size both tolerate a null list, so callers can step
 * through questions by index and stop when they get null.
 */
package com.normevio.models.wizard;

import com.google.gson.annotations.SerializedName;
import com.normevio.models.servicepackaged.PackageCategory;
import com.normevio.models.wizard.question.Question;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A package's list of questions. The package facts read here are null while no package is set.
 */
public class Wizard implements Serializable {
    /**
     * Set only by deserialization, since no constructor or setter writes it, so a wizard built
     * with the constructor has a null id.
     */
    private String id;
    @SerializedName("package")
    private PackageCategory packageCategory;
    private ArrayList<Question> questions;

    public Wizard(ArrayList<Question> questions) {
        this.questions = questions;
    }

    public String getFriendlyId() {
        return packageCategory != null ? packageCategory.getFriendlyId() : null;
    }

    public String getId() {
        return id;
    }

    public PackageCategory getPackage() {
        return packageCategory;
    }

    public String getPackageId() {
        return packageCategory != null ? packageCategory.getId() : null;
    }

    public String getPackageName() {
        return packageCategory != null ? packageCategory.getName() : null;
    }

    /**
     * Returns null for a negative or out-of-range index, or when there are no questions.
     */
    public Question getQuestion(int index) {
        // For example, with 3 questions both index 3 and index -1 give null.
        if (index >= 0 && questions != null && questions.size() > index) {
            return questions.get(index);
        }
        return null;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    /**
     * The wizard is titled after its package.
     */
    public String getTitle() {
        return getPackageName();
    }

    public int size() {
        if (questions == null) {
            return 0;
        }
        return questions.size();
    }
}
