/*
 * Inflates a layout holding a btn_jump button and forwards each click to onJumpClicked.
 * onJumpClicked does nothing here, so subclasses supply the navigation.
 */
package com.rensarix.street_common.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.quaravel.libs.common.R;

/**
 * 带跳转按钮的 Activity
 */
public class JumpToModuleActivity extends AppCompatActivity {
    
    protected Button jumpButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_to_module);
        
        // btn_jump must exist in the layout, because the listener is set without a null check.
        jumpButton = findViewById(R.id.btn_jump);
        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onJumpClicked();
            }
        });
    }
    
    /**
     * 点击跳转按钮时触发，子类可重写此方法实现具体跳转逻辑
     */
    protected void onJumpClicked() {
        // 由子类实现具体的跳转逻辑
    }
}
