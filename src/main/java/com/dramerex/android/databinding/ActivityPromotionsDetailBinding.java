/*
 * Binds the activity_promotions_detail layout: a LinearLayout root, three Buttons, three
 * RelativeLayouts and ten TextViews. inflate creates the tree without a parent and resolves every
 * child inside a labeled block. It then either constructs the binding or throws
 * NullPointerException naming the first id that was not found. Fields, constructor parameters and
 * lookups all follow one order, sorted by name within each view type.
 */
package com.dramerex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dramerex.android.R;

public final class ActivityPromotionsDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnStatus;

  /**
   * The three RelativeLayout fields are adjacent constructor arguments of one type, so any two of
   * them can trade places and still compile.
   */
  @NonNull
  public final RelativeLayout lDiscount;

  /**
   * Looked up under R.id.l_free_limit, the one id in this class that is not spelled exactly like
   * its field.
   */
  @NonNull
  public final RelativeLayout lFreeLimit;

  @NonNull
  public final RelativeLayout lOriginPrice;

  /**
   * First of ten consecutive TextView parameters; as with the layouts, the compiler cannot catch
   * two of them exchanged.
   */
  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDiscountAmount;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvOriginUnit;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUnit;

  /**
   * Parameter order equals field order, and inflate passes its locals in that same order.
   */
  public ActivityPromotionsDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnEdit, @NonNull Button btnStatus, @NonNull RelativeLayout lDiscount,
      @NonNull RelativeLayout lFreeLimit, @NonNull RelativeLayout lOriginPrice,
      @NonNull TextView tvDiscount, @NonNull TextView tvDiscountAmount, @NonNull TextView tvGameName,
      @NonNull TextView tvOnline, @NonNull TextView tvOriginPrice, @NonNull TextView tvOriginUnit,
      @NonNull TextView tvPrice, @NonNull TextView tvServiceName, @NonNull TextView tvType,
      @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnEdit = btnEdit;
    this.btnStatus = btnStatus;
    this.lDiscount = lDiscount;
    this.lFreeLimit = lFreeLimit;
    this.lOriginPrice = lOriginPrice;
    this.tvDiscount = tvDiscount;
    this.tvDiscountAmount = tvDiscountAmount;
    this.tvGameName = tvGameName;
    this.tvOnline = tvOnline;
    this.tvOriginPrice = tvOriginPrice;
    this.tvOriginUnit = tvOriginUnit;
    this.tvPrice = tvPrice;
    this.tvServiceName = tvServiceName;
    this.tvType = tvType;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromotionsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater returns the layout root, and the cast at the end
    // requires that root to be a LinearLayout.
    View rootView = inflater.inflate(R.layout.activity_promotions_detail, null, false);
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Every lookup writes its id into id before searching, so any break leaves id naming the view
    // that failed.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      Button btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      Button btnStatus = rootView.findViewById(id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.lDiscount;
      RelativeLayout lDiscount = rootView.findViewById(id);
      if (lDiscount == null) {
        break missingId;
      }

      // The only id here written with underscores; renaming it in the layout means changing this
      // line alone.
      id = R.id.l_free_limit;
      RelativeLayout lFreeLimit = rootView.findViewById(id);
      if (lFreeLimit == null) {
        break missingId;
      }

      id = R.id.lOriginPrice;
      RelativeLayout lOriginPrice = rootView.findViewById(id);
      if (lOriginPrice == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvDiscountAmount;
      TextView tvDiscountAmount = rootView.findViewById(id);
      if (tvDiscountAmount == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = rootView.findViewById(id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvOnline;
      TextView tvOnline = rootView.findViewById(id);
      if (tvOnline == null) {
        break missingId;
      }

      id = R.id.tvOriginPrice;
      TextView tvOriginPrice = rootView.findViewById(id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tvOriginUnit;
      TextView tvOriginUnit = rootView.findViewById(id);
      if (tvOriginUnit == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvServiceName;
      TextView tvServiceName = rootView.findViewById(id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      // The cast happens only after all sixteen lookups succeed, so a root that is not a
      // LinearLayout fails with ClassCastException rather than with a missing-view error.
      return new ActivityPromotionsDetailBinding((LinearLayout) rootView, btnClose, btnEdit,
          btnStatus, lDiscount, lFreeLimit, lOriginPrice, tvDiscount, tvDiscountAmount, tvGameName,
          tvOnline, tvOriginPrice, tvOriginUnit, tvPrice, tvServiceName, tvType, tvUnit);
    }
    // With tvOnline absent, for instance, the first nine lookups succeed, id is R.id.tvOnline when
    // the block is left, and tvOriginPrice onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
