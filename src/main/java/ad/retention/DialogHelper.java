package ad.retention;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.meldelor.admodule.R;
import com.meldelor.admodule.databinding.DialogRetentionV3Binding;

import app.risk.RiskManager;
import base.BaseBindingDialog;
import app.base.PrivacyCallback;
import app.analytics.EventNames;

/**
 * Shows the privacy policy dialog and, when the user declines it, a second retention dialog that
 * offers agreement again.
 */
public class DialogHelper {

    /**
     * The activity is passed twice, as the dialog's Context and as the Activity used to load
     * strings and to reopen the retention dialog.
     */
    public static void showPolicyDialog(Activity activity, PrivacyCallback callback) {
        PolicyDialog policyDialog = new PolicyDialog(activity, callback, activity);
        policyDialog.setCanceledOnTouchOutside(false);
        // getWindow must return a window here, and the dialog is pinned to the bottom of the
        // screen.
        policyDialog.getWindow().setGravity(Gravity.BOTTOM);
        policyDialog.show();
    }

    /**
     * Shown after the user declines the policy; agreeing or exiting dismisses it first, then
     * reports the event, then calls the callback.
     */
    public static void showRetentionDialog(Activity activity, PrivacyCallback callback) {
        BaseBindingDialog<DialogRetentionV3Binding> dialog = new BaseBindingDialog<DialogRetentionV3Binding>(activity) {

            @Override
            public DialogRetentionV3Binding createBinding() {
                return DialogRetentionV3Binding.inflate(getLayoutInflater());
            }

            @Override
            public void onAttachedToWindow() {
                super.onAttachedToWindow();
                initWindow();
            }

            @Override
            public void initViews() {
                // 同意按钮
                binding.btnAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        RiskManager.reportSimpleEvent(EventNames.paYes2);
                        if (callback != null) {
                            callback.onAgree();
                        }
                    }
                });
                // 退出按钮
                binding.btnExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        RiskManager.reportSimpleEvent(EventNames.paNo2);
                        if (callback != null) {
                            callback.onExit();
                        }
                    }
                });

                // Span ranges are hard-coded character offsets into retention_tips, [3,9) and
                // [10,16); they must still match the link words after any edit or translation of
                // that string, or setSpan throws when the text is shorter than 16 characters.
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(activity.getString(R.string.retention_tips));
                // Each span recolours only the text colour, so the default link underline stays.
                stringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (callback != null) {
                            callback.onFirstLinkClick();
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#21C894"));
                    }
                }, 3, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                stringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (callback != null) {
                            callback.onSecondLinkClick();
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(Color.parseColor("#21C894"));
                    }
                }, 10, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                // A transparent highlight hides the tap flash on the links.
                binding.tvContent.setHighlightColor(activity.getResources().getColor(R.color.color_transparent));
                binding.tvContent.setText(stringBuilder);
            }
        };
        // Touching outside cannot close the dialog, so the user must pick agree or exit.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }
}
