/*
 * Serializable holder pairing an Apply with a list of Certification entries; only the Apply has a
 * setter.
 */
package com.normevio.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Actions implements Serializable {

    private Apply apply;

    private ArrayList<Certification> certifications;

    public Apply getApply() {
        return apply;
    }

    /**
     * Returns the certifications field itself, which may be null.
     */
    public ArrayList<Certification> getPackageCertifications() {
        return certifications;
    }

    public void setApply(Apply apply) {
        this.apply = apply;
    }
}
