/*
 * Wraps the inflated dialog_policy layout and keeps direct references to its root and twelve child
 * views, so callers reach them without repeated lookups. Both inflate overloads build the view
 * tree from that layout and pass it to bind. bind resolves every child by id in a fixed order and
 * throws at the first one that is absent. A binding comes out of bind only when all twelve
 * children exist and the root is a ConstraintLayout; getRoot then hands back that root.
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

import com.kproduce.roundcorners.RoundTextView;
import com.meldelor.admodule.R;

public final class DialogPolicyBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout; it is the same object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as RoundTextView, so the view under btn_agree in the layout must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundTextView btnAgree;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final ConstraintLayout innerConstraintLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView refText2;

  @NonNull
  public final TextView refText3;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  public DialogPolicyBinding(@NonNull ConstraintLayout rootView, @NonNull NestedScrollView scrollView,
      @NonNull RoundTextView btnAgree, @NonNull TextView btnCancel, @NonNull LinearLayout firstLinearLayout,
      @NonNull ConstraintLayout innerConstraintLayout, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView refText2, @NonNull TextView refText3, @NonNull LinearLayout secondLinearLayout,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.btnAgree = btnAgree;
    this.btnCancel = btnCancel;
    this.firstLinearLayout = firstLinearLayout;
    this.innerConstraintLayout = innerConstraintLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.refText2 = refText2;
    this.refText3 = refText3;
    this.secondLinearLayout = secondLinearLayout;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root stored at construction, so repeated calls give the same view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent to build params from
   * and the view is not attached anywhere.
   */
  @NonNull
  public static DialogPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards lets the parent still supply layout params
    // during inflation while attachment stays in this method; when attachToParent is true, parent
    // must be non-null or addView fails.
    View root = inflater.inflate(R.layout.dialog_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child and never returns a partial
   * binding; it neither inflates nor changes any view.
   */
  @NonNull
  public static DialogPolicyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Lookups run in this order: if a1j is present but btn_agree is absent, id holds
      // R.id.btn_agree at the break and the message ends with id/btn_agree.
      id = R.id.a1j;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.btn_agree;
      RoundTextView btnAgree = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ske;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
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

      // The root's type is checked only by this cast, so a root of another type passes every
      // lookup and only then throws ClassCastException.
      return new DialogPolicyBinding((ConstraintLayout) rootView, scrollView, btnAgree, btnCancel,
          firstLinearLayout, innerConstraintLayout, firstText, secondText, refText2, refText3,
          secondLinearLayout, tvDesc, tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
