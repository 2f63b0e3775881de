/*
 * Shows the remark screen from the jktj_remark layout, sets its heading text and finds its back
 * and edit buttons.
 */
package com.rendatia.pathfinder.activity.target.womancalendar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.bh.test.R;

public class WomanRemarkActivity extends Activity {
    private TextView tv;
    private Button bt_Back;
    private Button bt_redact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jktj_remark);

        tv = (TextView) findViewById(R.id.tv_yuejingxinxi);

        tv.setText("备注");

        bt_Back = (Button) findViewById(R.id.bt_Back);
        bt_redact = (Button) findViewById(R.id.bt_redact);

        // The back button ends this activity and returns to the screen beneath it.
        bt_Back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_redact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }
}
