/*
 * Declares the data-binding type for the toast_view layout and exposes its single TextView. Every
 * inflate and bind overload delegates to ViewDataBinding with the toast_view layout id. The
 * overloads without a component argument first fetch DataBindingUtil's default component.
 */
package com.meldelor.admodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meldelor.admodule.R;

public abstract class ToastViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView toastText;

  /**
   * Hands the binding component, root and local field count to ViewDataBinding and keeps the toast
   * TextView supplied by the subclass.
   */
  public ToastViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView toastText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toastText = toastText;
  }

  @NonNull
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates toast_view and creates the binding; unlike the ViewBinding classes,
    // attaching to parent is handled inside this call.
    return ViewDataBinding.<ToastViewBinding>inflateInternal(inflater, R.layout.toast_view, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ToastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToastViewBinding>inflateInternal(inflater, R.layout.toast_view, null, false, component);
  }

  public static ToastViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToastViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from toast_view; its layout id is passed so the library
    // can pick the matching binding type.
    return (ToastViewBinding)bind(component, view, R.layout.toast_view);
  }
}
