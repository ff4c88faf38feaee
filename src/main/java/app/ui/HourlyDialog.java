/*
 * Shows a centered, full-width dialog with one hour's date and humidity. onCreate inflates the
 * layout, looks up the two text views and makes the close icon dismiss the dialog. bindHourly then
 * fills those views, so it needs onCreate to have run first, which Dialog does on the first show
 * or create call.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.tianqi.R;
import com.zy.tianqi.bean.Hours24Bean;

import java.util.List;

public class HourlyDialog extends Dialog {

    public Activity activity;

    public HourlyDialog(Activity activity) {
        super(activity, R.style.pop_product_detail_pop);
        this.activity = activity;

    }

    public TextView dateView;
    public TextView humidityView;

    public void bindHourly(List<Hours24Bean.DataBean.HourlyBean> hourlyBeans) {
        // Only the first entry is shown; an empty list throws IndexOutOfBoundsException.
        final Hours24Bean.DataBean.HourlyBean bean = hourlyBeans.get(0);
        dateView.setText(bean.getDate());
        // Humidity is shown as a percentage, so 65 becomes "65%".
        humidityView.setText(bean.getHumidity() + "%");

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip1);
        // The back key may cancel the dialog, and the close icon dismisses it as well.
        setCancelable(true);

        final ImageView ivxx = findViewById(R.id.ivxx);
        dateView = findViewById(R.id.tv1);
        humidityView = findViewById(R.id.tvSd);

        ivxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Window attributes are set before super.show, so the dialog first appears with this size,
        // position and dim.
        Window window = this.getWindow();

        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width, with the height set by the content; the window behind is dimmed at half
        // strength.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setAttributes(layoutParams);
        super.show();

    }
}
