package ad.retention;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.meldelor.admodule.R;
import com.meldelor.admodule.databinding.DialogPolicyBinding;

import app.risk.RiskManager;
import base.BaseBindingDialog;
import app.base.PrivacyCallback;
import app.analytics.EventNames;
import movement.ClickMovementMethod;
import style.TextColorSpan;
import textutil.SpanHelper;
import util.AppInfo;
import util.UptimeClock;

/**
 * Bottom-anchored privacy policy dialog; declining hands off to RetentionClickListener, which
 * opens the retention dialog.
 */
public class PolicyDialog extends BaseBindingDialog<DialogPolicyBinding> {

    public final PrivacyCallback callback;
    public final Activity activity;

    public PolicyDialog(Context context, PrivacyCallback callback, Activity activity) {
        super(context);
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public DialogPolicyBinding createBinding() {
        return DialogPolicyBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        // 同意按钮
        binding.btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the retention dialog, agreeing here calls the callback before reporting
                // the event.
                dismiss();
                if (callback != null) {
                    callback.onAgree();
                }
                RiskManager.reportSimpleEvent(EventNames.paYes1);
            }
        });
        binding.btnCancel.setOnClickListener(new RetentionClickListener(this)); //不同意
        binding.getRoot().getMeasuredHeight();
        Window window = getWindow();
        binding.tvTitle.setMovementMethod(ClickMovementMethod.getInstance());
        binding.tvTitle.setFocusable(false);
        // The highlight starts at index 4, the length of the "欢迎使用" prefix, so the app name alone
        // is coloured; change both together.
        String title = "欢迎使用" + AppInfo.getAppName();
        binding.tvTitle.setText(SpanHelper.applySpan(title, new TextColorSpan("#66A8FF"), 4, title.length()));
        // Link spans [10,18) and [19,25) are fixed offsets into str_desc_policy and must track
        // that string's wording in every locale.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(activity.getString(R.string.str_desc_policy));
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (callback != null) {
                    callback.onFirstLinkClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#2b43f0"));
            }
        }, 10, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (callback != null) {
                    callback.onSecondLinkClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#2b43f0"));
            }
        }, 19, 25, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvDesc.setHighlightColor(activity.getResources().getColor(R.color.color_transparent));
        binding.tvDesc.setText(stringBuilder);
        // 固定宽度，高度随内容自适应
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is set to the screen width while height wraps the content, so the description's
        // length decides how tall the dialog is.
        params.width = UptimeClock.getScreenWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initWindow();
    }
}
