package com.rensarix.street.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.rensarix.street.R

/**
 * 首页：承载各个 tab 的主界面（WelcomeActivity、登录与路由 `/app/MainActivity` 都跳到这里）。
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
