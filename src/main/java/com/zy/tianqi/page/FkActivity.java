/*
 * Feedback form. Four category chips toggle on and off, and submitting checks that at least one
 * chip is picked and the text has at least six characters before thanking the user and closing.
 * Each chip keeps its state in its own isSc flag and swaps between two background drawables.
 * Picking a chip hides the tvW hint, which submit shows again when nothing is picked.
 * sendFeedbackEmail builds a plain-text ACTION_SEND with the picked chip labels as subject and the
 * typed text as body.
 */
package com.zy.tianqi.page;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.tianqi.R;
import com.zy.tianqi.base.BasicBaseActivity;

import toastutil.ToastHelper;

public class FkActivity extends BasicBaseActivity  implements View.OnClickListener {
    public ImageView ivL;
    public TextView tvFk1;
    public TextView tvFk2;
    public TextView tvFk3;
    public TextView tvFk4;
    public TextView tvW;
    public TextView tvB;
    /**
     * One flag per chip, in the same order as tvFk1 to tvFk4.
     */
    public boolean isSc1=false,isSc2=false,isSc3=false,isSc4=false;
    public EditText et;

    @Override
    public void initViews() {
        // These views are assigned in initData, so that must run before this method or these calls
        // hit null.
        ivL.setOnClickListener(this);
        tvFk1.setOnClickListener(this);
        tvFk2.setOnClickListener(this);
        tvFk3.setOnClickListener(this);
        tvFk4.setOnClickListener(this);
        tvB.setOnClickListener(this);
    }



    @Override
    public void initData() {
        ivL = findViewById(R.id.ivL);
        tvFk1 = findViewById(R.id.tvFk1);
        tvFk2 = findViewById(R.id.tvFk2);
        tvFk3 = findViewById(R.id.tvFk3);
        tvFk4 = findViewById(R.id.tvFk4);
        tvW = findViewById(R.id.tvW);
        tvB = findViewById(R.id.tvB);
        et = findViewById(R.id.et1);
    }

    @Override
    public void initListeners() {
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.ivL){
            finish();
        }else if(v.getId()==R.id.tvFk1){
            // Each chip toggles on its own, and any number can be picked at once.
            if(!isSc1){
                isSc1=true;
                tvFk1.setBackgroundResource(R.drawable.bg_1c7bf2_c22);
                // The hint is hidden only on selection. Deselecting every chip leaves it hidden
                // until submit checks again.
                tvW.setVisibility(View.GONE);
            }else{
                isSc1=false;
                tvFk1.setBackgroundResource(R.drawable.bg_333333_c22);
            }
        }else if(v.getId()==R.id.tvFk2){
            if(!isSc2){
                isSc2=true;
                tvFk2.setBackgroundResource(R.drawable.bg_1c7bf2_c22);
                tvW.setVisibility(View.GONE);
            }else{
                isSc2=false;
                tvFk2.setBackgroundResource(R.drawable.bg_333333_c22);
            }
        }else if(v.getId()==R.id.tvFk3){
            if(!isSc3){
                isSc3=true;
                tvFk3.setBackgroundResource(R.drawable.bg_1c7bf2_c22);
                tvW.setVisibility(View.GONE);
            }else{
                isSc3=false;
                tvFk3.setBackgroundResource(R.drawable.bg_333333_c22);
            }
        }else if(v.getId()==R.id.tvFk4){
            if(!isSc4){
                isSc4=true;
                tvFk4.setBackgroundResource(R.drawable.bg_1c7bf2_c22);
                tvW.setVisibility(View.GONE);
            }else{
                isSc4=false;
                tvFk4.setBackgroundResource(R.drawable.bg_333333_c22);
            }
        }else if(v.getId()==R.id.tvB){
            // With no chip picked, only the hint is shown, and the text length is not checked.
            if(!isSc1&&!isSc2&&!isSc3&&!isSc4){
                tvW.setVisibility(View.VISIBLE);
            }else{
                // Counts characters, spaces included, so "hello" (5) is rejected and "hello!" (6)
                // is accepted.
                if (et.getText().length() < 6) {
                    Toast.makeText(this, "请输入至少6个字符", Toast.LENGTH_SHORT).show();
                }else{
                    // The thank-you message is shown and the screen closes, and nothing is sent
                    // from this branch.
                    ToastHelper.show("感谢您的反馈，我们将做出处理!");
                    finish();
                }
            }

        }
    }

    public final void sendFeedbackEmail() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, "");
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"recipient@example.com"});
            // Picked labels are joined in chip order with no separator, so picking chips 1 and 3
            // gives label 1 followed directly by label 3.
            StringBuffer buffer = new StringBuffer();
            if(isSc1){
                buffer.append(tvFk1.getText().toString());
            }

            if(isSc2){
                buffer.append(tvFk2.getText().toString());
            }

            if(isSc3){
                buffer.append(tvFk3.getText().toString());
            }

            if(isSc4){
                buffer.append(tvFk4.getText().toString());
            }


            intent.putExtra(Intent.EXTRA_SUBJECT,buffer.toString() );
            intent.putExtra(Intent.EXTRA_TEXT, et.getText().toString());
            // The chooser lets the user pick which app sends the message.
            startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            e.printStackTrace();

            // The fallback intent carries no subject or body, only the plain-text type.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, "");
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, ""));
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_fk;
    }
}
