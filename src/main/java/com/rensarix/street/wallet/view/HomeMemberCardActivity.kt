/*
 * Screen that hosts MemberCardFragment in its frameLayout and is opened through start.
 */
package com.rensarix.street.wallet.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.rensarix.street.wallet.R

class HomeMemberCardActivity : AppCompatActivity() {
  
  companion object {
    fun start(context: Context){
      // The intent has no FLAG_ACTIVITY_NEW_TASK, so context must be an Activity; other contexts
      // make startActivity throw.
      context.startActivity(Intent(context,HomeMemberCardActivity::class.java))
    }
  }

  private val fragment: MemberCardFragment  by lazy {
      MemberCardFragment()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_wallet_member_card)


    ImmersionBar.with(this)
        .keyboardEnable(false)
        .statusBarDarkFont(true, .2f)
        .init()

    // After recreation the fragment manager restores the fragment on its own, so adding it again
    // would stack a second copy in frameLayout.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
          .add(R.id.frameLayout,fragment)
          .commit()
    }
  }
}
