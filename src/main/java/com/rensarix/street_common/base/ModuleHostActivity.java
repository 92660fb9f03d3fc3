/*
 * Activity that only inflates the activity_module_host layout; whatever it shows is defined by
 * that layout.
 */
package com.rensarix.street_common.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quaravel.libs.common.R;

/**
 * 模块内承载跳转过来的页面的 Activity
 */
public class ModuleHostActivity extends AppCompatActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_host);
    }
}
