/*
 * Connects a DetailInfoPicturesView to the views inside a source view. The constructor looks up
 * each required view by id and stores it in the target's field. For the three pictures and the add
 * and edit buttons, it also installs a debouncing click listener that calls the matching target
 * method. Those five clickable views are kept in this object's own fields so unbind can detach
 * their listeners later. unbind may run only once: it nulls every target field and listener, and a
 * second call throws.
 */
package com.normevio.views.atoms;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normevio.R;

public class DetailInfoPicturesView_ViewBinding implements Unbinder {
  /**
   * The bound view; unbind sets it to null, which is how a repeated unbind is detected.
   */
  public DetailInfoPicturesView target;

  /**
   * Kept only so unbind can remove the first picture's click listener. The title text view has no
   * such field because it gets no click handler.
   */
  public View pictureOneView;

  public View pictureTwoView;

  public View pictureThreeView;

  public View addBtnView;

  public View editBtnView;

  public DetailInfoPicturesView_ViewBinding(final DetailInfoPicturesView target, View source) {
    this.target = target;

    View view;
    target.titleTxtVw = Utils.findRequiredViewAsType(source, R.id.photoTitle, "field 'titleTxtVw'", TextView.class);
    // findRequiredView fails when the id is absent, and the description names both the field and
    // the method in that error. castView then gives the target an ImageView while the raw View
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.pictureOneImgVw, "field 'pictureOneImgVw' and method 'onClickPictureOne'");
    target.pictureOneImgVw = Utils.castView(view, R.id.pictureOneImgVw, "field 'pictureOneImgVw'", ImageView.class);
    pictureOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPictureOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.pictureTwoImgVw, "field 'pictureTwoImgVw' and method 'onClickPictureTwo'");
    target.pictureTwoImgVw = Utils.castView(view, R.id.pictureTwoImgVw, "field 'pictureTwoImgVw'", ImageView.class);
    pictureTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPictureTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.pictureThreeImgVw, "field 'pictureThreeImgVw' and method 'onClickPictureThree'");
    target.pictureThreeImgVw = Utils.castView(view, R.id.pictureThreeImgVw, "field 'pictureThreeImgVw'", ImageView.class);
    pictureThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPictureThree();
      }
    });
    view = Utils.findRequiredView(source, R.id.addBtn, "field 'addBtn' and method 'onClickAddPhoto'");
    target.addBtn = Utils.castView(view, R.id.addBtn, "field 'addBtn'", Button.class);
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAddPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.editBtn, "field 'editBtn' and method 'onClickEditPhoto'");
    target.editBtn = Utils.castView(view, R.id.editBtn, "field 'editBtn'", Button.class);
    editBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEditPhoto();
      }
    });
  }

  @Override
  public void unbind() {
    DetailInfoPicturesView target = this.target;
    // Clearing this.target before anything else makes any later call fail this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxtVw = null;
    target.pictureOneImgVw = null;
    target.pictureTwoImgVw = null;
    target.pictureThreeImgVw = null;
    target.addBtn = null;
    target.editBtn = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // target.
    pictureOneView.setOnClickListener(null);
    pictureOneView = null;
    pictureTwoView.setOnClickListener(null);
    pictureTwoView = null;
    pictureThreeView.setOnClickListener(null);
    pictureThreeView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    editBtnView.setOnClickListener(null);
    editBtnView = null;
  }
}
