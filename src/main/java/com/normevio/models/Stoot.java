/*
 * Models one Stoot record as Gson reads it from JSON, with snake_case keys mapped onto fields and
 * Lombok supplying most accessors. Some accessors are written by hand: getState and getType
 * normalize case and supply defaults, getPictureList builds a list once from six separate picture
 * URL fields, and the slot figures are read through a Slot object that callers never see. Identity
 * for equals and hashCode rests on the id, and getChronologicalDate sorts by the update date
 * rather than the creation or publish date.
 */
package com.normevio.models;

import com.google.gson.annotations.SerializedName;
import com.normevio.domain.model.media.Media;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class Stoot implements Serializable, Localized, ChronologicalDate {

    private String id;
    private String address;
    @SerializedName("created_at")
    private Date creationDate;
    private boolean bookmarked;
    @SerializedName("user")
    private User creator;
    @Setter(AccessLevel.NONE)
    @SerializedName("asker_id")
    private String askerId;
    private String title;
    private String description;
    private List<Media> medias;
    private List<String> pictureList;
    @SerializedName("package_id")
    private String packageId;
    @SerializedName("unit_price")
    private Double price;
    @SerializedName("pricing_type")
    private String pricingType;
    @SerializedName("lat")
    private double latitude;
    @SerializedName("lng")
    private double longitude;
    private String city;
    /**
     * Has no accessor of its own; callers reach it only through getRemainingSlots and
     * getSlotState, which cover the case where it is null.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private Slot slots;
    private String brand;
    private boolean alert;
    @Setter(AccessLevel.NONE)
    private boolean evaluated;
    @SerializedName("stoot_type")
    private String type;
    @Setter(AccessLevel.NONE)
    private String visibility;
    private boolean barter;
    /**
     * The six picture fields have no accessors and are read only by getPictureList.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @SerializedName("picture_01_url")
    private String picture1;
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @SerializedName("picture_02_url")
    private String picture2;
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @SerializedName("picture_03_url")
    private String picture3;
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @SerializedName("picture_04_url")
    private String picture4;
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @SerializedName("picture_05_url")
    private String picture5;
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @SerializedName("picture_06_url")
    private String picture6;
    @SerializedName("availability_km")
    private int availabilityKm;

    private Date deadline;
    private String state;
    private int offersCount;
    @SerializedName("messages_public_count")
    private int commentsCount;
    @SerializedName("published_at")
    private Date publishedDate;
    @SerializedName("updated_at")
    private Date updatedDate;
    private int achievedCount;
    @Setter(AccessLevel.NONE)
    @SerializedName("notifications_count")
    private int notificationCount;
    @Setter(AccessLevel.NONE)
    @SerializedName("share_url")
    private String shareUrl;

    /**
     * Lombok skips its generated getter because isPaymentSecured() is declared below.
     */
    private boolean isPaymentSecured = false;

    /**
     * Creates the list on first use, so a Stoot whose JSON had no medias key can still collect
     * media.
     */
    public void addMedia(Media media) {
        if (this.medias == null) {
            this.medias = new ArrayList<>();
        }
        this.medias.add(media);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Stoot) {
            return id.equals(((Stoot) obj).id);
        }
        // When obj is not a Stoot, this falls back to identity comparison.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Without an id, the identity hash is used, which matches the fallback in equals.
        return id != null ? id.hashCode() : super.hashCode();
    }

    @Override
    public Date getChronologicalDate() {
        return updatedDate;
    }

    /**
     * The list is built only while pictureList is null, and then cached. With only picture1 and
     * picture3 set, the result is [picture1, picture3], with no gaps. A list set through the
     * setter, or read from JSON, is returned as it is, and the picture fields are ignored.
     */
    public List<String> getPictureList() {
        if (pictureList == null) {
            pictureList = new ArrayList<>();
            if (picture1 != null) {
                pictureList.add(picture1);
            }
            if (picture2 != null) {
                pictureList.add(picture2);
            }
            if (picture3 != null) {
                pictureList.add(picture3);
            }
            if (picture4 != null) {
                pictureList.add(picture4);
            }
            if (picture5 != null) {
                pictureList.add(picture5);
            }
            if (picture6 != null) {
                pictureList.add(picture6);
            }
        }

        return pictureList;
    }

    public int getRemainingSlots() {
        // Falls back to 1 when there is no Slot, or when the Slot's count is null.
        Integer remaining = slots != null ? slots.getRemainingSlots() : null;
        return remaining != null ? remaining : 1;
    }

    public String getSlotState() {
        return slots != null ? slots.getState() : "open";
    }

    public String getState() {
        // Lowercasing lets isOpen match "OPEN" as well as "open".
        return state != null ? state.toLowerCase() : null;
    }

    public String getType() {
        // A Stoot with no stoot_type is treated as "mission".
        return type != null ? type.toLowerCase() : "mission";
    }

    public boolean isCustomer(String userId) {
        // Returns false when the creator is unknown.
        return creator != null && creator.getId().equals(userId);
    }

    public boolean isOpen() {
        return "open".equals(getState());
    }

    public boolean isPaymentSecured() {
        return isPaymentSecured;
    }

    public boolean isPrivate() {
        // The match is exact and case-sensitive, so a null or unknown visibility makes both
        // isPrivate and isPublic false.
        return "private".equals(visibility);
    }

    public boolean isPublic() {
        return "public".equals(visibility);
    }

    public void resetNotification() {
        // notificationCount has no setter, so this is the only way to change it after
        // deserialization.
        notificationCount = 0;
    }

}
