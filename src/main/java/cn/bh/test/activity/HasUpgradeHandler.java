/*
 * Turns the server's has-upgrade answer for one action type into the community hint badge on
 * MainActivity. Each answer is stored in shared preferences under its type, so the forum answer
 * can be combined with the last stored attention answer. Parsing or view failures are printed and
 * swallowed, which leaves the badge unchanged.
 */
package cn.bh.test.activity;

import android.view.View;

import cn.bh.test.data.net.ReturnInfo;

import com.rendatia.pathfinder.model.BHResponseHandler;
import com.rendatia.pathfinder.utilities.SharedPreferencesUtils;

import org.json.JSONObject;

class HasUpgradeHandler extends BHResponseHandler {

    final MainActivity mainActivity;
    /**
     * Set by MainActivity to "attention" or "forum"; also the preference key the answer is stored
     * under.
     */
    private final String actionType;

    HasUpgradeHandler(MainActivity mainActivity, Class returnInfoClass,
                             String type) {
        super(returnInfoClass);
        this.mainActivity = mainActivity;
        actionType = type;

    }

    @Override
    public void onErrorCodeError(int code, String result) {
        super.onErrorCodeError(code, result);

    }

    @Override
    public void onHttpError(int statusCode, String message) {
        super.onHttpError(statusCode, message);
    }

    @Override
    protected void onSuccess(int statusCode, ReturnInfo returnInfo) {
        super.onSuccess(statusCode, returnInfo);

        try {
            // 解析json
            if (returnInfo.flag == 0) {
                // mainData must be a JSON object with a string hasUpgrade; a missing key throws
                // and ends in the catch block.
                JSONObject jsonObject = new JSONObject(returnInfo.mainData);

                String hasUpgrade = jsonObject.getString("hasUpgrade");

                // 是否有活动更新
                SharedPreferencesUtils.setIsUpdateHasUpgrade(
                        mainActivity, actionType, hasUpgrade);

                // For attention, a "0" answer changes nothing. For forum, a "0" answer makes the
                // badge follow the stored attention value: forum "0" with attention "1" still
                // shows it. Any other answer shows the badge.
                if ("0".equals(hasUpgrade)) {
                    if (actionType.equals("forum")) {
                        String isUpdateBBS = SharedPreferencesUtils
                                .getIsUpdateHasUpgrade(mainActivity, "attention");

                        if (isUpdateBBS.equals("0")) {
                            mainActivity.mCommunityHintImg.setVisibility(View.GONE);
                        } else {
                            mainActivity.mCommunityHintImg.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mainActivity.mCommunityHintImg.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

}
