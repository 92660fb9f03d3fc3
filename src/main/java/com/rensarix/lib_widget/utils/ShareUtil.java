/*
 * Shows a share board for four platforms and sends a web-page share through JShareInterface when
 * the user picks one. A static helper builds a fresh instance holding the title, text, URL and
 * image path, then shows the board against the caller's context, which must be an Activity. The
 * board's click listener reads those fields when the click happens. The share callback logs errors
 * and maps their codes to string resources, which are shown as a toast on the UI thread.
 * Completion and cancellation produce no feedback.
 */
package com.rensarix.lib_widget.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;

import com.quaravel.libs.common.logging.LogUtil;
import com.rensarix.lib_widget.R;
import com.rensarix.lib_widget.shareboard.ShareBoard;
import com.rensarix.lib_widget.shareboard.ShareBoardlistener;
import com.rensarix.lib_widget.shareboard.SnsPlatform;

import java.util.HashMap;

/**
 * 封装的分享
 */
public class ShareUtil {

    private final static String TAG = ShareUtil.class.getSimpleName();
    /**
     * This context is set by showBroadView and later cast to Activity by handleError, so it must
     * be set before any share error arrives.
     */
    private Context context;
    private String title;
    private String content;
    private String webUrl;
    private String imagePath;
    private ShareBoard mShareBoard;

    public static void startShare(Context context, String title, String content, String webUrl, String imagePath) {
        // Each call creates a new instance, so the board is built fresh every time this path is
        // used.
        ShareUtil ShareUtil = new ShareUtil(title, content, webUrl, imagePath);
        ShareUtil.showBroadView(context);
    }


    public ShareUtil(String title, String content, String webUrl, String imagePath) {
        this.title = title;
        this.content = content;
        this.webUrl = webUrl;
        this.imagePath = imagePath;
    }


    private void showBroadView(Context context) {
        this.context = context;
        if (mShareBoard == null) {
            // A non-Activity context fails here with ClassCastException.
            Activity contextObje = (Activity) context;
            mShareBoard = new ShareBoard(contextObje);
            mShareBoard.addPlatform(createSnsPlatform(Wechat.Name));
            mShareBoard.addPlatform(createSnsPlatform(WechatMoments.Name));
            mShareBoard.addPlatform(createSnsPlatform(QQ.Name));
            mShareBoard.addPlatform(createSnsPlatform(QZone.Name));
            // Clicks are routed to the listener field below, which reads the share data held by
            // this instance.
            mShareBoard.setShareboardclickCallback(mShareBoardlistener);
        }
        mShareBoard.show();
    }

    private ShareBoardlistener mShareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, String platform) {
            // The params are built at click time from the instance fields, so they reflect the
            // values passed to the constructor.
            ShareParams shareParams = new ShareParams();
            shareParams.setShareType(3);//分享网页
            shareParams.setTitle(title);
            shareParams.setText(content);
            shareParams.setUrl(webUrl);
            shareParams.setImageUrl(imagePath);
            // The outcome is reported asynchronously to mShareListener, not returned here.
            JShareInterface.share(platform, shareParams, mShareListener);
        }
    };

    private PlatActionListener mShareListener = new PlatActionListener() {
        // Success and cancellation are deliberately empty, so the user sees a message only on
        // error.
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            LogUtil.errorWithStack(TAG, String.valueOf(errorCode), error);
            handleError(errorCode);
        }

        @Override
        public void onCancel(Platform platform, int action) {
        }
    };

    /**
     * The listed error codes each map to their own string resource, and any other code falls back
     * to the default message.
     */
    private void handleError(int errorCode) {
        int strId;
        switch (errorCode) {
            case 41001:
                strId = R.string.share_error_msg_41001;
                break;
            case 41002:
                strId = R.string.share_error_msg_41002;
                break;
            case 41003:
                strId = R.string.share_error_msg_41003;
                break;
            case 41004:
                strId = R.string.share_error_msg_41004;
                break;
            case 41009:
                strId = R.string.share_error_msg_41009;
                break;
            case 40009:
                strId = R.string.share_error_msg_40009;
                break;
            case 42001:
                strId = R.string.share_error_msg_42001;
                break;
            case 41026:
                strId = R.string.share_error_msg_41026;
                break;
            case 50001:
                strId = R.string.share_error_msg_50001;
                break;
            case 50002:
                strId = R.string.share_error_msg_50002;
                break;
            case 50003:
                strId = R.string.share_error_msg_50003;
                break;
            case 50004:
                strId = R.string.share_error_msg_50004;
                break;
            case 50005:
                strId = R.string.share_error_msg_50005;
                break;
            default:
                strId = R.string.share_error_msg_default;
                break;
        }
        // The toast is posted through runOnUiThread on the stored context, so it is shown on the
        // UI thread whichever thread delivers the error.
        int finalStrId = strId;
        ((Activity) context).runOnUiThread(() -> Toast.makeText(context, finalStrId, Toast.LENGTH_SHORT).show());
    }


    /**
     * This method maps a platform name to the resource-name strings that the board uses for its
     * label key and icons.
     */
    public static SnsPlatform createSnsPlatform(String platformName) {
        String platform;
        String platformAnimalhead;
        String platformCaputure;
        String platformColor;

        if (platformName.equals(Wechat.Name)) {
            platform = Wechat.Name;
            platformColor = "jiguang_socialize_text_weixin_key";
            platformAnimalhead = "jiguang_socialize_wechat";
            platformCaputure = "jiguang_socialize_wechat";
        } else if (platformName.equals(WechatMoments.Name)) {
            platform = WechatMoments.Name;
            platformColor = "jiguang_socialize_text_weixin_circle_key";
            platformAnimalhead = "jiguang_socialize_wxcircle";
            platformCaputure = "jiguang_socialize_wxcircle";
        } else if (platformName.equals(WechatFavorite.Name)) {
            platform = WechatFavorite.Name;
            platformColor = "jiguang_socialize_text_weixin_favorite_key";
            platformAnimalhead = "jiguang_socialize_wxfavorite";
            platformCaputure = "jiguang_socialize_wxfavorite";
        } else if (platformName.equals(QQ.Name)) {
            platform = QQ.Name;
            platformColor = "jiguang_socialize_text_qq_key";
            platformAnimalhead = "jiguang_socialize_qq";
            platformCaputure = "jiguang_socialize_qq";
        } else if (platformName.equals(QZone.Name)) {
            platform = QZone.Name;
            platformColor = "jiguang_socialize_text_qq_zone_key";
            platformAnimalhead = "jiguang_socialize_qzone";
            platformCaputure = "jiguang_socialize_qzone";
        } else {
            // An unknown name is used as its own label key, and its icon names are left empty.
            platform = platformName;
            platformColor = platformName;
            platformAnimalhead = "";
            platformCaputure = "";
        }

        return ShareBoard.createSnsPlatform(platformColor, platform, platformAnimalhead, platformCaputure, 0);
    }

}
