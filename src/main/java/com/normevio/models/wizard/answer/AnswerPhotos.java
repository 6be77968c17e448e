/*
 * Keeps an ordered list of photo items, each identified by its value string, and a picture limit
 * that defaults to 3. addValue skips values already present, and moveItem and removeItem reorder
 * or drop entries. isValid requires between one photo and the limit, where a limit of zero or less
 * means no cap.
 */
package com.normevio.models.wizard.answer;

import com.normevio.models.ExcludedField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class AnswerPhotos extends Answer {
    @ExcludedField
    private int maxPictures;
    private ArrayList<AnswerPhotoItem> photos;

    public AnswerPhotos() {
        this.maxPictures = 3;
        this.type = "photos";
        this.photos = new ArrayList<>();
    }

    /**
     * The limit is first set to the default of 3 and then overwritten by the argument, so a caller
     * can pass 0 to lift the cap.
     */
    public AnswerPhotos(int i) {
        this.maxPictures = 3;
        this.type = "photos";
        this.maxPictures = i;
        this.photos = new ArrayList<>();
    }

    /**
     * An index outside 0..size-1 appends; otherwise the new item goes before the one at that
     * index. With two photos, index 5 or -1 appends and index 0 puts the new photo first.
     */
    public void addValue(int i, String str) {
        if (getItem(str) == null) {
            AnswerPhotoItem photoItem = new AnswerPhotoItem();
            photoItem.setValue(str);
            if (i < 0 || this.photos.size() <= i) {
                this.photos.add(photoItem);
            } else {
                this.photos.add(i, photoItem);
            }
        }
    }

    public AnswerPhotoItem getItem(String str) {
        if (str != null && this.photos != null) {
            Iterator<AnswerPhotoItem> it = this.photos.iterator();
            while (it.hasNext()) {
                AnswerPhotoItem next = it.next();
                if (str.equals(next.getValue())) {
                    return next;
                }
            }
            return null;
        }
        return null;
    }

    public String[] getMediaUrls() {
        ArrayList arrayList = new ArrayList();
        if (this.photos != null) {
            Iterator<AnswerPhotoItem> it = this.photos.iterator();
            while (it.hasNext()) {
                AnswerPhotoItem next = it.next();
                if (next.getMedia() != null && next.getMedia().getUrl() != null) {
                    arrayList.add(next.getMedia().getUrl());
                }
            }
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    public ArrayList<AnswerPhotoItem> getPhotos() {
        return this.photos;
    }

    @Override
    public boolean isValid() {
        return this.photos != null && this.photos.size() > 0 && (this.maxPictures <= 0 || this.photos.size() <= this.maxPictures);
    }

    /**
     * Moves an item by swapping it with each neighbour in turn, which shifts the items in between;
     * with [A, B, C, D], moveItem(0, 2) gives [B, C, A, D]. Nothing happens unless both indexes
     * are below the list size.
     */
    public void moveItem(int i, int i2) {
        if (this.photos != null && i < this.photos.size() && i2 < this.photos.size()) {
            if (i < i2) {
                while (i < i2) {
                    Collections.swap(this.photos, i, i + 1);
                    i++;
                }
                return;
            }
            while (i > i2) {
                Collections.swap(this.photos, i, i - 1);
                i--;
            }
        }
    }

    /**
     * Removes every item whose value equals the given string, not just the first.
     */
    public void removeItem(int i, String str) {
        if (str != null && this.photos != null) {
            Iterator<AnswerPhotoItem> it = this.photos.iterator();
            while (it.hasNext()) {
                if (it.next().getValue().equals(str)) {
                    it.remove();
                }
            }
        }
    }

    public void setPhotos(ArrayList<AnswerPhotoItem> arrayList) {
        this.photos = arrayList;
    }
}
