/*
 * Lets the user pick a background image from the album through Utils.getImageIntent, using
 * styleUri built from Config. When that request returns RESULT_OK, it broadcasts
 * "targetwoman_stylebg_action" and closes, so listeners can react to the new background. Back
 * closes without broadcasting.
 */
package com.rendatia.pathfinder.activity.target;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseActivity.TopBarColors;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.Utils;

public class TargetBgsetActivity extends BaseActivity {
    /**
     * The only request code handled in onActivityResult; other results are ignored.
     */
    private static final int REQUEST_CODE_CROP = 1;

    private LinearLayout backLayout;
    private TextView titleTV;
    private Button photoBtn;
    private ListView mListView;
    /**
     * Built once from Config.TARGET_STYLEBG_IMAGE_FILE_PATH and passed to getImageIntent on every
     * pick.
     */
    private Uri styleUri = Uri.parse(Config.TARGET_STYLEBG_IMAGE_FILE_PATH);

    @Override
    public String getFeedbackTitle() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CROP:
                    // The broadcast goes out only for a successful pick under REQUEST_CODE_CROP,
                    // and the screen closes right after.
                    if (styleUri != null) {
                        Intent intent = new Intent();
                        // The intent carries no extras, so receivers learn only that the
                        // background changed and must find the image themselves.
                        intent.setAction("targetwoman_stylebg_action");
                        this.sendBroadcast(intent);
                        TargetBgsetActivity.this.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.target_bgset);
        findViews();
        setPhotoBtn();
        setListView();
    }

    private void setListView() {

    }

    final void getPhotoFromAlbum() {
        Intent intent = Utils.getImageIntent(Intent.ACTION_GET_CONTENT, styleUri,
                2, 1, 600, 300);
        // Pairs with REQUEST_CODE_CROP so onActivityResult can tell this result apart.
        TargetBgsetActivity.this.startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    private void setPhotoBtn() {
        photoBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getPhotoFromAlbum();
            }
        });
    }

    private void findViews() {
        backLayout = (LinearLayout) findViewById(R.id.prj_top_back);
        titleTV = (TextView) findViewById(R.id.prj_top_text);
        photoBtn = (Button) findViewById(R.id.target_bgset_btn_fromphoto);
        mListView = (ListView) findViewById(R.id.target_bgset_bglist);
        backLayout.setVisibility(View.VISIBLE);
        titleTV.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTV.setText(R.string.target_bgset_title);
        // Applied after the title is set, tinting the shared top bar for this screen.
        setTopBarColor(TopBarColors.PURPLE);
    }
}
