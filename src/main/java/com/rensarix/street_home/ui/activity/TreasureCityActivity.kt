/*
 * Shows a list of TreasureCityBean entries handed in by start and returns the tapped one to the
 * caller. start puts the location city name under "city" and the list under "list", then launches
 * for a result. initData reads both back into cityText and the adapter. A tap puts the chosen bean
 * in the result and finishes.
 */
package com.rensarix.street_home.ui.activity

import android.app.Activity
import android.content.Intent
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.rensarix.street_common.base.BaseDataBindingActivity
import com.rensarix.street_home.R
import com.rensarix.street_home.databinding.TreasureCityBinding
import com.rensarix.street_home.bean.TreasureCityBean
import java.io.Serializable

class TreasureCityActivity : BaseDataBindingActivity<TreasureCityBinding>() {
    private val cityAdapter by lazy {
        KotlinAdapter.Builder<TreasureCityBean>(R.layout.item_home_treasure_city)
            .onItemBind { holder, item -> holder.setText(R.id.nameText, item.csmch) }
            .onItemClick { item, _ ->
                val intent = Intent()
                // The result reuses the "city" key, but here it carries the bean itself, not the
                // String the launch intent held.
                intent.putExtra("city", item)
                setResult(RESULT_OK, intent)
                finish()
            }
            .build()
    }

    override val layoutId: Int
        get() = R.layout.activity_home_treasure_city

    override fun initView() {
        showMessage("选择城市")
        getBinding().recyclerView.adapter = cityAdapter
    }
    override fun initData() {
        getBinding().cityText.setText(intent.getStringExtra("city"))
        cityAdapter.setNewInstance(intent.getSerializableExtra("list") as MutableList<TreasureCityBean>)
    }

    companion object {
        fun start(activity: Activity, loactionCity: String, list: MutableList<TreasureCityBean>, requestCode: Int) {
            val intent = Intent(activity, TreasureCityActivity::class.java)
            intent.putExtra("city", loactionCity)
            // Passed as one Serializable value so that initData can cast the whole list back from
            // the "list" extra.
            intent.putExtra("list", list as Serializable)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
