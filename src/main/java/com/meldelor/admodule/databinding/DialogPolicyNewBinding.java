/*
 * Binds the dialog_policy_new layout: inflation builds the view tree, and bind looks up thirteen
 * named children under the root and stores them with the root in final fields. Any absent child
 * stops binding with a NullPointerException that names it, so an instance returned by bind has a
 * non-null reference in every field. Unlike DialogPolicyBinding, btn_agree is a plain TextView
 * here, and the scroll container and two extra layer views are found through the layer_ ids.
 */
package com.meldelor.admodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldelor.admodule.R;

public final class DialogPolicyNewBinding implements ViewBinding {
  /**
   * Same instance that was given to bind; getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final ConstraintLayout innerConstraintLayout;

  @NonNull
  public final ConstraintLayout layerContent;

  @NonNull
  public final LinearLayout layerLow;

  /**
   * Found under layer_scroll; the view there must be a NestedScrollView or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final NestedScrollView layerScroll;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView refText2;

  @NonNull
  public final TextView refText3;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns each argument to the matching field without validation; bind is the path that makes
   * sure none is null.
   */
  public DialogPolicyNewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAgree,
      @NonNull TextView btnCancel, @NonNull LinearLayout firstLinearLayout,
      @NonNull ConstraintLayout innerConstraintLayout,
      @NonNull ConstraintLayout layerContent, @NonNull LinearLayout layerLow,
      @NonNull NestedScrollView layerScroll, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView refText2, @NonNull TextView refText3, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnCancel = btnCancel;
    this.firstLinearLayout = firstLinearLayout;
    this.innerConstraintLayout = innerConstraintLayout;
    this.layerContent = layerContent;
    this.layerLow = layerLow;
    this.layerScroll = layerScroll;
    this.firstText = firstText;
    this.secondText = secondText;
    this.refText2 = refText2;
    this.refText3 = refText3;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attachment, so the caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static DialogPolicyNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPolicyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can build layout params for the root; attaching
    // happens below and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_policy_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout whose tree contains every id checked below;
   * otherwise it throws instead of returning a partial binding.
   */
  @NonNull
  public static DialogPolicyNewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // The order of checks decides which id is reported: with btn_cancel and tv_title both
      // missing, the checks stop at btn_cancel and the message names id/btn_cancel.
      id = R.id.btn_agree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.dz1;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = R.id.l48;
      ConstraintLayout innerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerConstraintLayout == null) {
        break missingId;
      }

      // The three layer_ lookups sit between l48 and ocz, so a missing layer_content is reported
      // before a missing layer_low or layer_scroll.
      id = R.id.layer_content;
      ConstraintLayout layerContent = ViewBindings.findChildViewById(rootView, id);
      if (layerContent == null) {
        break missingId;
      }

      id = R.id.layer_low;
      LinearLayout layerLow = ViewBindings.findChildViewById(rootView, id);
      if (layerLow == null) {
        break missingId;
      }

      id = R.id.layer_scroll;
      NestedScrollView layerScroll = ViewBindings.findChildViewById(rootView, id);
      if (layerScroll == null) {
        break missingId;
      }

      id = R.id.ocz;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.ocz1;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.ref_text2;
      TextView refText2 = ViewBindings.findChildViewById(rootView, id);
      if (refText2 == null) {
        break missingId;
      }

      id = R.id.ref_text3;
      TextView refText3 = ViewBindings.findChildViewById(rootView, id);
      if (refText3 == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPolicyNewBinding((ConstraintLayout) rootView, btnAgree, btnCancel,
          firstLinearLayout, innerConstraintLayout, layerContent, layerLow, layerScroll, firstText,
          secondText, refText2, refText3, tvDesc, tvTitle);
    }
    // Runs only after a break, while id still holds the failed lookup's id; the resource name
    // makes the message point at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
