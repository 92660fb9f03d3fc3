/*
 * Serializable wrapper for one nullable sign string, with a fixed serialVersionUID.
 */
package com.rensarix.street_common.bean

import java.io.Serializable

/**
 *充值信息
 */
data class AliInfo(
  val sign: String?
) : Serializable {
  companion object {
      private const val serialVersionUID = -132855009508039L
  }
}
