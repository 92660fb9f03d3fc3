/*
 * Congratulates the user on becoming a member of a store, in a full-width dialog centered on the
 * screen. onViewCreated builds the greeting from the logged-in user's nickname and from the store
 * name passed in the arguments under "storeName". The close image dismisses the dialog.
 */
package com.rensarix.street_home.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quaravel.libs.common.click.ClickBinder
import com.rensarix.street_common.room.UserSession
import com.rensarix.street_home.R

class StoreFeedbackDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.dialog_home_member_success, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Width and gravity are applied on resume, once the dialog window exists.
        val params = dialog?.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.CENTER
        dialog?.window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the close image to closeDialog, passing this fragment to ClickBinder.
        ClickBinder.bindClick(requireView().findViewById<ImageView>(R.id.closeImage), this) {
            closeDialog()
        }
        // If there is no login info, the template renders the text "Hi，null".
        val userInfo = UserSession.getLoginInitInfo()
        requireView().findViewById<TextView>(R.id.nameText).text = "Hi，${userInfo?.nc}"

        val args = arguments
        // If the "storeName" argument is missing, the brackets contain "null".
        val storeName = args?.getString("storeName")
        requireView().findViewById<TextView>(R.id.tipText).text = "恭喜成为【${storeName}】的会员"
    }

    private fun closeDialog() {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
