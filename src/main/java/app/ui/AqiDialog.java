/*
 * Shows a centered, full-width dialog of air-quality readings. onCreate inflates the layout, looks
 * up each text view into the public fields and makes the close icon dismiss the dialog. bindAqi
 * then fills those views from the AQI part of the bean. The fields stay null until onCreate has
 * run, which Dialog does on the first show or create call, so bindAqi must come after that.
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
import com.zy.tianqi.bean.ZlBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AqiDialog extends Dialog {

    public Activity activity;

    public AqiDialog(Activity activity) {
        super(activity, R.style.pop_product_detail_pop);
        this.activity = activity;

    }

    public TextView dateView;
    public TextView aqiValueView;
    public TextView levelView;
    public TextView adviceView;
    public TextView pm25View;
    public TextView pm10View;
    public TextView so2View;
    public TextView no2View;
    public TextView o3View;
    public TextView coView;

    public void bindAqi(ZlBean zlBean) {
        final ZlBean.DataBean.AqiBean aqi = zlBean.getData().getAqi();
        // Concatenating with an empty string turns the numeric AQI into its text form.
        aqiValueView.setText(aqi.getValue() + "");


        // Six bands with inclusive upper bounds, so 50 is excellent, 51 is good and 120 is light
        // pollution. A value of zero or below matches no branch and leaves the level and advice
        // texts as they were.
        if (aqi.getValue() > 0 && aqi.getValue() <= 50) {
            levelView.setText("空气质量优");
            adviceView.setText("空气质量优，宜户外享受自然");
        } else if (aqi.getValue() > 50 && aqi.getValue() <= 100) {
            levelView.setText("空气质量良");
            adviceView.setText("空气质量良，适合开展户外运动");
        } else if (aqi.getValue() > 100 && aqi.getValue() <= 150) {
            levelView.setText("空气质量轻度污染");
            adviceView.setText("空气质量轻度污染，外出记得戴口罩");
        } else if (aqi.getValue() > 150 && aqi.getValue() <= 200) {
            levelView.setText("空气质量中度污染");
            adviceView.setText("空气质量中度污染，室内静享惬意时光");
        } else if (aqi.getValue() > 200 && aqi.getValue() <= 300) {
            levelView.setText("空气质量重度污染");
            adviceView.setText("空气质量重度污染，减少外出保护家人");
        } else if (aqi.getValue() > 300) {
            levelView.setText("空气质量严重污染");
            adviceView.setText("空气质量严重污染，室内关注空气变化");
        }

        // The six pollutant readings are copied straight from the bean into their views.
        pm25View.setText(aqi.getPm25());
        pm10View.setText(aqi.getPm10());
        so2View.setText(aqi.getSo2());
        no2View.setText(aqi.getNo2());
        o3View.setText(aqi.getO3());
        coView.setText(aqi.getCo());


        // The publish time goes through the Date constructor and is formatted as year/month/day in
        // the device's default time zone.
        Date d = new Date(aqi.getPubtime());
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        String time = df.format(d);

        dateView.setText(time);



    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        // The back key may cancel the dialog, and the close icon dismisses it as well.
        setCancelable(true);

        final ImageView ivxx = findViewById(R.id.ivxx);
        dateView = findViewById(R.id.tv1);
        aqiValueView = findViewById(R.id.tv2);
        levelView = findViewById(R.id.tv3);
        adviceView = findViewById(R.id.tv4);
        pm25View = findViewById(R.id.tvp1);
        pm10View = findViewById(R.id.tvp2);
        so2View = findViewById(R.id.tvp3);
        no2View = findViewById(R.id.tvp4);
        o3View = findViewById(R.id.tvp5);
        coView = findViewById(R.id.tvp6);

        ivxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    @Override
    public void show() {
        // Window attributes are set before super.show, so the dialog first appears centered, full
        // width and with the window behind dimmed.
        Window window = this.getWindow();

        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width, with the height set by the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // FLAG_DIM_BEHIND makes dimAmount take effect. The assignment replaces every other window
        // flag.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setAttributes(layoutParams);
        super.show();

    }
}
