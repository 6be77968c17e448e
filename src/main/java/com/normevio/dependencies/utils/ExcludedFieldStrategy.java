/*
 * Gson asks this strategy about each field and class: a field is skipped only when it carries
 * @ExcludedField, and no class is ever skipped as a whole.
 */
package com.normevio.dependencies.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.normevio.models.ExcludedField;

/**
 * Gson exclusion strategy: fields marked with @ExcludedField are neither written nor read.
 */
public class ExcludedFieldStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        // getAnnotation returns null for a field without the annotation, so unmarked fields are
        // kept.
        return field.getAnnotation(ExcludedField.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> type) {
        return false;
    }
}
