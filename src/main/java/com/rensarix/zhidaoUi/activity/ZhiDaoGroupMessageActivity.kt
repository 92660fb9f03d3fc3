/*
 * Shows the messages of one message group. start puts a ZhiDaoGroupBean into the intent under
 * "group". onCreate reads it back, titles the screen with its zdfzmc and fills a
 * ZhiDaoMessageAdapter. Item and child clicks go to the adapter together with the activity's
 * lifecycleScope.
 */
package com.rensarix.zhidaoUi.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.rensarix.commonui.view.SwipeRecyclerView
import com.rensarix.zhidaoUi.R
import com.rensarix.zhidaoUi.adapter.ZhiDaoMessageAdapter
import com.rensarix.zhidao_core.bean.ZhiDaoGroupBean
import com.rensarix.zhidao_core.db.ZhiDaoStore

/**
 * 一个知道号分组的消息
 */
class ZhiDaoGroupMessageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zhidao_activity_group_message)
        // The cast throws if the "group" extra is missing, so the activity has to be opened
        // through start.
        val group = intent.getSerializableExtra("group") as ZhiDaoGroupBean
        findViewById<TextView>(R.id.titleText).text = group.zdfzmc
        val adapter = ZhiDaoMessageAdapter()
        findViewById<SwipeRecyclerView>(R.id.recyclerView).adapter = adapter
        // Stored messages for the group name win; the bean's own messages list is used only when
        // the store returns null.
        adapter.setNewInstance((ZhiDaoStore.findMessagesByTitle(group.zdfzmc) ?: group.messages).toMutableList())
        adapter.setOnItemClickListener { _, _, position -> adapter.onItemClicked(lifecycleScope, position) }
        adapter.setOnItemChildClickListener { _, view, position -> adapter.onChildClicked(lifecycleScope, view, position) }
    }

    companion object {
        fun start(context: Context, group: ZhiDaoGroupBean) {
            context.startActivity(Intent(context, ZhiDaoGroupMessageActivity::class.java).putExtra("group", group))
        }
    }
}
