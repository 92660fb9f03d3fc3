// Stand-in for JShare's WeChatHandleActivity (SDK not served): the plain Activity base that WeChat's
// WXEntryActivity callback screen extends.
package cn.jiguang.share.wechat;

import android.app.Activity;

public class WeChatHandleActivity extends Activity {
}
