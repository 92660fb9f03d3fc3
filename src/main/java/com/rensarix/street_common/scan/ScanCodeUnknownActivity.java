/*
 * Screen that shows the activity_common_scan_code_unknown layout through BaseActivity and sets its
 * title in initData, with no further logic.
 */
package com.rensarix.street_common.scan;

import android.view.View;

import com.rensarix.street_common.R;
import com.rensarix.street_common.base.BaseActivity;
import com.rensarix.street_common.base.BasePresenter;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ScanCodeUnknownActivity extends BaseActivity<BasePresenter> {

    public Map<Integer, View> viewMap = new LinkedHashMap<>();


    /**
     * 布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_scan_code_unknown;
    }

    /**
     * 具体的业务代码
     */
    @Override
    protected void initData() {
        setTitleText("扫码结果");
    }
}
