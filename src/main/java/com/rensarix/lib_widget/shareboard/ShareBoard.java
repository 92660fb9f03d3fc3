/*
 * Collects platforms through addPlatform. On the first show it builds a full-width row at the
 * bottom of the screen with one equally wide text item per platform. Tapping an item dismisses the
 * dialog and passes the platform and its keyword to the listener.
 */
package com.rensarix.lib_widget.shareboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板：底部一排平台，点击后回调 ShareBoardlistener 并关闭
 */
public class ShareBoard extends Dialog {
    private final Activity activity;
    private final List<SnsPlatform> platforms = new ArrayList<>();
    private ShareBoardlistener listener;

    public ShareBoard(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Static factory that only fills a new SnsPlatform; it does not add it to a board.
     */
    public static SnsPlatform createSnsPlatform(String showWord, String keyword, String icon, String grayIcon, int index) {
        SnsPlatform platform = new SnsPlatform();
        platform.mShowWord = showWord;
        platform.mKeyword = keyword;
        platform.mIcon = icon;
        platform.mGrayIcon = grayIcon;
        platform.mIndex = index;
        return platform;
    }

    public void addPlatform(SnsPlatform platform) {
        platforms.add(platform);
    }

    public void setShareboardclickCallback(ShareBoardlistener listener) {
        this.listener = listener;
    }

    /**
     * Makes build() run once, so platforms added after the first show never appear.
     */
    private boolean built = false;

    @Override
    public void show() {
        if (!built) {
            build();
            built = true;
        }
        super.show();
    }

    private void build() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        Resources res = activity.getResources();
        // 16dp converted to pixels and truncated, e.g. 44 px at density 2.75.
        int padding = (int) (16 * res.getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        for (final SnsPlatform platform : platforms) {
            TextView item = new TextView(activity);
            // mShowWord is looked up as a string resource name; getIdentifier returns 0 when there
            // is none, and the keyword is shown instead.
            int nameId = res.getIdentifier(platform.mShowWord, "string", activity.getPackageName());
            item.setText(nameId != 0 ? res.getString(nameId) : platform.mKeyword);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
            // Each loop pass captures its own final platform, so every item reports its own entry.
            item.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onclick(platform, platform.mKeyword);
                }
            });
            // Width 0 with weight 1 gives each item an equal share of the row.
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Must come before setContentView, and all of build() runs before super.show().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(row);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
