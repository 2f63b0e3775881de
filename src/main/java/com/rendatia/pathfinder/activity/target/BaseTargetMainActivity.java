/*
 * Provides the shared frame for a family of target screens. Subclasses supply the title, colors,
 * four tab icons and labels, the intent for each of four title buttons, the main fragment and a
 * guide image. onCreate sets the layout, fills the title bar, tabs and buttons, then adds the main
 * fragment and may show the guide. The activity is also the photo source for that fragment: a
 * camera shot or album pick is cropped into a fixed file, decoded, and passed to the fragment as
 * its header background, after which the fragment refreshes its data.
 */
package com.rendatia.pathfinder.activity.target;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;
import com.rendatia.pathfinder.activity.BaseFragmentActivity;
import com.rendatia.pathfinder.fragments.target.BaseTargetFragment;
import com.rendatia.pathfinder.interfaces.OnGetPhotoListener;
import com.rendatia.pathfinder.utilities.Config;
import com.rendatia.pathfinder.utilities.Config.Hospital;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;
import com.rendatia.pathfinder.utilities.Utils;

import cn.bh.test.activity.MainActivity;
import com.rendatia.pathfinder.activity.diabetes.TargetDMPersonInfoActivity;
import com.rendatia.pathfinder.activity.advisory.AdvisoryActivity;

public abstract class BaseTargetMainActivity extends BaseFragmentActivity implements
		OnClickListener, OnGetPhotoListener {

	public ImageView iv1, iv2, iv3, iv4;
	public TextView tv1, tv2, tv3, tv4;
	private LinearLayout btn1, btn2, btn3, btn4;

	/**
	 * A fixed file location from config, used as the camera output, the crop input and the file
	 * that is finally decoded; onCreate sets it before any photo request.
	 */
	private Uri imageUri;

	/**
	 * Distinct request codes let onActivityResult tell a finished camera shot (1) from a finished
	 * crop or album pick (3).
	 */
	private static final int REQUEST_CODE_CAPTURE_CAMERA = 1;
	private static final int REQUEST_CODE_CROP = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSwipeBackEnable(false);
		// Must come before the init steps, which all look up views in this layout.
		setContentView(R.layout.target_woman);
		imageUri = Uri.parse(Config.TARGET_HEADERBG_IMAGE_FILE_PATH);
		initTitleBar();
		initTab();
		initTitleBtn();
		// Runs after the title bar and tabs exist; replace swaps out whatever fragment the
		// container held.
		initFragment();
		// Runs last, so the guide appears over the fully built screen.
		isShowGuide();
	}

	private void initFragment() {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.target_fragment_layout, getMainFragment());
		transaction.commit();
	}

	private void initTab() {
		iv1 = (ImageView) findViewById(R.id.rq_icon_iv1);
		iv2 = (ImageView) findViewById(R.id.rq_icon_iv2);
		iv3 = (ImageView) findViewById(R.id.rq_icon_iv3);
		iv4 = (ImageView) findViewById(R.id.rq_icon_iv4);
		tv1 = (TextView) findViewById(R.id.rq_icon_tv1);
		tv2 = (TextView) findViewById(R.id.rq_icon_tv2);
		tv3 = (TextView) findViewById(R.id.rq_icon_tv3);
		tv4 = (TextView) findViewById(R.id.rq_icon_tv4);
		// Each icon and label comes from the matching abstract method, so the subclass fully
		// defines each tab through one icon and one text method.
		iv1.setBackground(getResources().getDrawable(alterTabIcon1()));
		iv2.setBackground(getResources().getDrawable(alterTabIcon2()));
		iv3.setBackground(getResources().getDrawable(alterTabIcon3()));
		iv4.setBackground(getResources().getDrawable(alterTabIcon4()));
		tv1.setText(alterTabText1());
		tv2.setText(alterTabText2());
		tv3.setText(alterTabText3());
		tv4.setText(alterTabText4());
	}

	private void initTitleBar() {
		LinearLayout titleBack = (LinearLayout) findViewById(R.id.prj_top_back);
		// In the DIABETES hospital build the back button is hidden. Otherwise it starts
		// MainActivity with reset_target_tabs set to 1 instead of finishing this screen.
		if (Config.hospital == Hospital.DIABETES) {
			titleBack.setVisibility(View.GONE);
		} else {
			titleBack.setVisibility(View.VISIBLE);
		}
		titleBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				intent.putExtra("reset_target_tabs", 1);
				startActivity(intent);
			}
		});

		TextView title = (TextView) findViewById(R.id.prj_top_text);
		title.setVisibility(View.VISIBLE);
		title.setText(getTopBarTitle());

		ImageView advisory = (ImageView) findViewById(R.id.iv_wenhao);
		advisory.setVisibility(View.VISIBLE);
		advisory.setClickable(true);
		// One top-right icon serves two roles. In DIABETES builds it shows a personal-information
		// image and opens TargetDMPersonInfoActivity; otherwise it keeps its layout image and
		// opens AdvisoryActivity.
		if (Config.hospital == Hospital.DIABETES) {
			advisory.setImageResource(R.drawable.target_dm_personal_information);
			advisory.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent i = new Intent(getApplicationContext(), TargetDMPersonInfoActivity.class);
					startActivity(i);
				}
			});
		} else {
			advisory.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(getApplicationContext(), AdvisoryActivity.class);
					startActivity(i);
				}
			});
		}
		setTopBarColor(getTopBarColors());
	}

	private void initTitleBtn() {
		// onClick dispatches by view id, so titlebtn1 always maps to onClickButton1.
		btn1 = (LinearLayout) findViewById(R.id.target_titlebtn1);
		btn2 = (LinearLayout) findViewById(R.id.target_titlebtn2);
		btn3 = (LinearLayout) findViewById(R.id.target_titlebtn3);
		btn4 = (LinearLayout) findViewById(R.id.target_titlebtn4);

		// All four buttons share this activity as their listener, while the back button and icon
		// have their own listeners, so onClick only receives these four ids.
		btn4.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn1.setOnClickListener(this);
	}

	public abstract String alterTabText1();

	public abstract String alterTabText2();

	public abstract String alterTabText3();

	public abstract String alterTabText4();

	public abstract int alterTabIcon1();

	public abstract int alterTabIcon2();

	public abstract int alterTabIcon3();

	public abstract int alterTabIcon4();

	public abstract Intent onClickButton1();

	public abstract Intent onClickButton2();

	public abstract Intent onClickButton3();

	public abstract Intent onClickButton4();

	public abstract BaseTargetFragment getMainFragment();

	/**
	 * When the stored check keyed by getClassName() passes, shows guideDialog with the subclass's
	 * guide image, then records it through hideGuideCheck keyed by the runtime simple class name.
	 */
	public void isShowGuide() {
		if (SharedPreferencesUtils.guideCheck(this, getClassName())) {
			guideDialog.show();
			setBackground(getGuideImage());
			SharedPreferencesUtils.hideGuideCheck(this, getClass().getSimpleName());
		}
	}

	public abstract String getTopBarTitle();

	public abstract BaseActivity.TopBarColors getTopBarColors();

	public abstract int getGuideImage();

	public abstract String getClassName();

	public abstract void finishActivity();

	@Override
	public void getPhotoFromAlbum() {
		// Album picks use request code 3 directly, so they skip the camera branch and go straight
		// to decoding; the arguments match those of the crop step after a camera shot.
		startActivityForResult(Utils.getImageIntent(Intent.ACTION_GET_CONTENT,
				imageUri, 1, 1, 300, 300), REQUEST_CODE_CROP);
	}

	@Override
	public void getPhotoFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its full image to imageUri instead of returning it in the result
		// intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.d(getClass().getSimpleName(), "requestCode: " + requestCode);
		// Cancelled or failed results change nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_CAPTURE_CAMERA) {
				// A camera result is not shown directly: the same file is sent to the crop action,
				// and the crop result comes back here under code 3.
				startActivityForResult(Utils.getImageIntent(
						"com.android.camera.action.CROP", imageUri, 1, 1, 300, 300),
						REQUEST_CODE_CROP);
			} else if (requestCode == REQUEST_CODE_CROP) {
				if (imageUri != null) {
					// Decodes the cropped file into the bitmap used as the fragment's header
					// background.
					Bitmap bmap = Utils.decodeUriAsBitmap(this, imageUri);
					getMainFragment().refreshHeaderBg(bmap);
				}
			}
			// The refresh runs only for code 3, after any header update, and never for the
			// intermediate camera result.
			if (requestCode == REQUEST_CODE_CROP) {
				getMainFragment().refreshData();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// This empty intent is always replaced, because only the four title buttons route here and
		// each id has a case.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.target_titlebtn1:
			intent = onClickButton1();
			break;
		case R.id.target_titlebtn2:
			intent = onClickButton2();
			break;
		case R.id.target_titlebtn3:
			intent = onClickButton3();
			break;
		case R.id.target_titlebtn4:
			intent = onClickButton4();
			break;
		}
		// Launches whatever intent the subclass returned for the tapped button.
		startActivity(intent);
	}
}
