/*
 * A card showing up to three picture thumbnails, with add and edit buttons. setPictures decides
 * which thumbnails, which button and whether the whole card are visible. Clicks on the buttons and
 * thumbnails are forwarded to an optional PictureListener, passing each thumbnail's slot index.
 */
package com.normevio.views.atoms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normevio.R;
import com.normevio.utils.picture.UtilsPicture;

import java.util.ArrayList;

public class DetailInfoPicturesView extends ConstraintLayout {

	@BindView(R.id.photoTitle)
	public TextView titleTxtVw;
	@BindView(R.id.addBtn)
	public Button addBtn;
	@BindView(R.id.editBtn)
	public Button editBtn;
	@BindView(R.id.pictureOneImgVw)
	public ImageView pictureOneImgVw;
	@BindView(R.id.pictureTwoImgVw)
	public ImageView pictureTwoImgVw;
	@BindView(R.id.pictureThreeImgVw)
	public ImageView pictureThreeImgVw;

	public PictureListener listener;

	public interface PictureListener {
		void onAddPhoto();

        void onEditPhotos();

        void onPictureClick(int pos);
    }

	public DetailInfoPicturesView(Context context, AttributeSet attrs) {
        super(context, attrs);

		inflate(context, R.layout.view_detail_infos_pictures, this);
		setBackgroundColor(ContextCompat.getColor(context,android.R.color.white));
		ButterKnife.bind(this);
		// The view starts hidden; only setPictures makes it visible.
		setVisibility(GONE);
	}

	public void setListener(PictureListener listener) {
		this.listener = listener;
	}

	/**
	 * With at least one picture, all three slots show and fill from the first three list items,
	 * and any further items are ignored. Empty slots are cleared so images from an earlier call
	 * don't linger; for example, two pictures leave slot three blank but visible. With a null or
	 * empty list, the thumbnails and edit button hide. The add button then shows only if canEdit
	 * is set, and otherwise the whole card hides. isCustomColor set leaves the button text colors
	 * as they are.
	 */
	public void setPictures(boolean canEdit, boolean isCustomColor, ArrayList<String> pictures) {
		if (pictures != null && pictures.size() > 0) {
			pictureOneImgVw.setVisibility(VISIBLE);
			pictureTwoImgVw.setVisibility(VISIBLE);
			pictureThreeImgVw.setVisibility(VISIBLE);

			UtilsPicture.postLoadImageCrop(pictureOneImgVw, pictures.get(0), "picture");

			if (pictures.size() > 1) {
				UtilsPicture.postLoadImageCrop(pictureTwoImgVw, pictures.get(1),
                        "picture");
			} else {
				pictureTwoImgVw.setImageDrawable(null);
			}

			if (pictures.size() > 2) {
				UtilsPicture.postLoadImageCrop(pictureThreeImgVw,
                        pictures.get(2), "picture");
			} else {
				pictureThreeImgVw.setImageDrawable(null);
			}

			editBtn.setVisibility(canEdit ? VISIBLE : GONE);
			if (!isCustomColor) {
				editBtn.setTextColor(ContextCompat.getColor(getContext(), R
                        .color.colorText));
			}

			addBtn.setVisibility(GONE);
			setVisibility(VISIBLE);
		} else {
			pictureOneImgVw.setVisibility(GONE);
			pictureTwoImgVw.setVisibility(GONE);
			pictureThreeImgVw.setVisibility(GONE);

			editBtn.setVisibility(GONE);
			if (canEdit) {
				if (!isCustomColor) {
					addBtn.setTextColor(ContextCompat.getColor(getContext(), R
                            .color.colorText));
				}

				addBtn.setVisibility(VISIBLE);
				setVisibility(VISIBLE);
			} else {
				setVisibility(GONE);
			}
		}
	}

	@OnClick(R.id.addBtn)
	public void onClickAddPhoto() {
		if (listener != null) {
			listener.onAddPhoto();
        }
    }

	@OnClick(R.id.editBtn)
	public void onClickEditPhoto() {
		if (listener != null) {
            listener.onEditPhotos();
        }
    }

	/**
	 * Slots two and three stay visible when empty, so the reported position can point past the
	 * last picture of the list given to setPictures.
	 */
	@OnClick(R.id.pictureOneImgVw)
	public void onClickPictureOne() {
		if (listener != null) {
			listener.onPictureClick(0);
		}
	}

	@OnClick(R.id.pictureTwoImgVw)
	public void onClickPictureTwo() {
		if (listener != null) {
			listener.onPictureClick(1);
		}
	}

	@OnClick(R.id.pictureThreeImgVw)
	public void onClickPictureThree() {
		if (listener != null) {
			listener.onPictureClick(2);
		}
	}
}
