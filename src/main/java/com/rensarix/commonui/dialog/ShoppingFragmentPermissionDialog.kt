package com.rensarix.commonui.dialog

/**
 * 首页定位权限说明弹窗，同 TipDialog
 */
typealias ShoppingFragmentPermissionDialog = TipDialog
