/*
 * Shows a text box for the user's input; the confirm button hands the text back to the calling
 * activity under the extra "beizhu" with RESULT_CODE_BEIZHU and closes, while back closes without
 * a result.
 */
package com.rendatia.pathfinder.activity.target;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;

public class TargetBeizhuActivity extends BaseActivity {
    /**
     * Callers compare this in onActivityResult to know the "beizhu" extra is present.
     */
    public static final int RESULT_CODE_BEIZHU = 1;

    EditText mEditText;
    private Button sureBtn;

    @Override
    public String getFeedbackTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.target_beizhu);
        initTitleView();
        initEditText();
    }

    private void initTitleView() {
        LinearLayout back = (LinearLayout) findViewById(R.id.prj_top_back);
        TextView title = (TextView) findViewById(R.id.prj_top_text);
        back.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // No setResult here, so the caller receives RESULT_CANCELED and no text.
                finish();
            }
        });
        title.setText("备注");
    }

    private void initEditText() {
        mEditText = (EditText) findViewById(R.id.target_beizhu_et);
        // Height is kept between 200 and 500 pixels, so long text scrolls inside the box.
        mEditText.setMinHeight(200);
        mEditText.setMaxHeight(500);
        sureBtn = (Button) findViewById(R.id.target_beizhu_sure);
        sureBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // setResult only hands this intent back to the caller; the class set here starts
                // nothing.
                intent.setClass(TargetBeizhuActivity.this, WomanCurrentEntryActivity.class);
                intent.putExtra("beizhu", mEditText.getText().toString());
                TargetBeizhuActivity.this.setResult(RESULT_CODE_BEIZHU, intent);
                TargetBeizhuActivity.this.finish();
            }
        });
    }
}
