/*
 * Shows a hospital image as a clickable map. Each touch is tested against fixed rectangles given
 * in the coordinates of a 540x881 image and scaled to the view's actual size. When a touch lands
 * inside one of the six buildings, BuildingActivity opens with that building's index.
 */
package cn.bh.test.activity.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bh.test.R;

import com.rendatia.pathfinder.activity.BaseActivity;

public class HospitalActivity extends BaseActivity {
	private ImageView image;
	private TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContainer(R.layout.webview_activity);
		init();
	}

    private void init() {
		titleView = (TextView)findViewById(R.id.prj_top_text);
		image = (ImageView)findViewById(R.id.hospital_image);
		findViewById(R.id.prj_top_back).setVisibility(View.VISIBLE);
		titleView.setText("医院导航");
		image.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Zero means no building was hit.
				int index = 0;
				// Rectangles are tested in order and the first match wins. The bounds are
				// inclusive, so a point on a shared edge goes to the earlier building.
				if(isInArea(event.getX(), event.getY(), 114, 758, 402, 818)){//妇产住院大楼
					index = 1;
				}else if(isInArea(event.getX(), event.getY(), 361, 239, 400, 657)){//儿童住院大楼
					index = 2;
				}else if(isInArea(event.getX(), event.getY(), 150, 691, 401, 752)){//科技楼
					index = 3;
				}else if(isInArea(event.getX(), event.getY(), 158, 264, 202, 408)){//门诊楼北区
					index = 4;
				}else if(isInArea(event.getX(), event.getY(), 87, 655, 140, 753)){//门诊楼东区
					index = 5;
				}else if(isInArea(event.getX(), event.getY(), 87, 258, 140, 654)){//门诊楼
					index = 6;
				}
				// Only a hit, index 1 to 6, opens BuildingActivity.
				if(index>0){
					Intent intent = new Intent(getApplicationContext(), BuildingActivity.class);
					intent.putExtra("index", index);
					startActivity(intent);
				}
				// Returning false leaves the event unconsumed by this listener.
				return false;
			}
		});
	}
    // area coordinates refer to a 540x881 source image, scaled to the view size
    final boolean isInArea(float x,float y,int infoX,int infoY,int infoX1,int infoY1){
    	// For example, a 1080x1762 view gives scales of 2.0 and 2.0, so the x range 114 to 402
    	// becomes 228 to 804 pixels.
    	float imgWidth = image.getWidth();
    	float imgHeight = image.getHeight();
    	float scaleX = imgWidth/540;
    	float scaleY = imgHeight/881;
    	return x>=infoX * scaleX && x<=infoX1 * scaleX && y>=infoY * scaleY && y<=infoY1 * scaleY;
    }
    public int dip2px(float dpValue) {
        final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel. At
        // density 1.5, 11dp gives 16.5 + 0.5 = 17.
        return (int) (dpValue * scale + 0.5f);
    }
	@Override
	public String getFeedbackTitle() {
		return "医院导航";
	}

}
