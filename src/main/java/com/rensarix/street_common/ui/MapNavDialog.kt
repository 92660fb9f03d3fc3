/*
 * Shows map app names in a bottom sheet and reports which row was tapped. The list and adapter are
 * wired once in init. showItems then fills navItems, stores the callback and refreshes, and a row
 * click passes its position to that callback. show posts a delayed step that clears the sheet
 * container's background.
 */
package com.rensarix.street_common.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.rensarix.street_common.R

class MapNavDialog(context: Context) : BottomSheetDialog(context) {
    private val adapter by lazy {
        KotlinAdapter.Builder<String>(R.layout.item_common_map_nav)
            .onItemBind { holder, item ->
                holder.setText(R.id.navText, item)
            }
            .onItemClick { _, position ->
                onItemSelected?.invoke(position)
            }.build()
    }

    private var navItems = mutableListOf<String>()
    private val titleText: TextView?
    private var onItemSelected: ((Int)->Unit)? = null

    init {
        setContentView(R.layout.dialog_common_map_nav)
        findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            adapter = this@MapNavDialog.adapter
        }
        // navItems is registered here once; showItems only appends to it and calls
        // notifyDataSetChanged, so the rows come from this list.
        adapter.setNewInstance(navItems)
        titleText = findViewById(R.id.titleText)

        findViewById<TextView>(R.id.cancelText)?.setOnClickListener { view -> onCancelClicked(view) }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    override fun show() {
        super.show()

        // Posting through titleText runs the change on the UI thread 100 ms after showing, once
        // the sheet container exists; if titleText is null the background stays as it is.
        titleText?.postDelayed(
            {
                makeSheetTransparent()
            }, 100)
    }

    // Clears the bottom sheet container's default background
    private fun makeSheetTransparent() {
        window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundColor(Color.TRANSPARENT)
    }

    fun showItems(items: List<String>, selected: (Int) -> Unit) {
        // Items are appended, so calling showItems twice shows both lists one after the other.
        navItems.addAll(items)
        onItemSelected = selected
        adapter.notifyDataSetChanged()

        // The title depends only on the items passed in this call, not on the total held in
        // navItems.
        titleText?.text = if (items.isEmpty()) "未找到地图软件" else "选择地图"
    }
}
