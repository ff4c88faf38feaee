package ad.retention;

import android.view.View;

import app.risk.RiskManager;
import app.analytics.EventNames;

/**
 * Handles the policy dialog's decline button.
 */
public class RetentionClickListener implements View.OnClickListener {

    private final PolicyDialog policyDialog;

    public RetentionClickListener(PolicyDialog policyDialog) {
        this.policyDialog = policyDialog;
    }

    @Override
    public void onClick(View v) {
        // The policy dialog is dismissed before the retention dialog opens, so only one is on
        // screen, and the same callback and activity are passed along.
        policyDialog.dismiss();
        RiskManager.reportSimpleEvent(EventNames.paNo1);
        DialogHelper.showRetentionDialog(policyDialog.activity, policyDialog.callback);
    }

}
