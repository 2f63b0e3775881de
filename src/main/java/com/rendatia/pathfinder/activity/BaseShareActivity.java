/*
 * Base for share-capable screens: it holds the content to share and passes any new intent to the
 * Weibo share API when one is set.
 */
package com.rendatia.pathfinder.activity;

import android.content.Intent;

import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

/**
 * 所有需要实现分享系列操作的Activity,统一设置为此类的子类
 *
 *
 */
public abstract class BaseShareActivity extends BaseActivity {
    protected ShareContent mContent;
    private IWeiboShareAPI mWeiboShareAPI = null;

    @Override
    public String getFeedbackTitle() {
        return getClass().getSimpleName();
    }

    public ShareContent getShareContent() {
        return mContent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mWeiboShareAPI != null) {
            // The cast requires the concrete subclass to implement IWeiboHandler.Response;
            // otherwise it throws ClassCastException.
            mWeiboShareAPI.handleWeiboResponse(intent, (IWeiboHandler.Response) this);
        }
    }

    public void setmContent(ShareContent mContent) {
        this.mContent = mContent;
    }

}
