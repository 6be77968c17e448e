/*
 * Holds one photo entry as a string value plus media that Gson maps from the "media" key. Validity
 * needs only a non-empty value, and this class has no setter for media.
 */
package com.normevio.models.wizard.answer;

import com.google.gson.annotations.SerializedName;
import com.normevio.domain.model.media.Media;

public class AnswerPhotoItem extends Answer {
    @SerializedName("media")
    private Media media;
    private String value;

    public AnswerPhotoItem() {
        this.type = "media_id";
    }

    public Media getMedia() {
        return this.media;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public boolean isValid() {
        return (this.value == null || this.value.isEmpty()) ? false : true;
    }

    public void setValue(String str) {
        this.value = str;
    }
}
