/*
 * Checks how fillMonthMsg labels bills. A full timestamp such as 2025-05-03 12:00:00 gives 5月,
 * with no leading zero. A null value or a year-month-only value such as 2025-5 gives an empty
 * label, and the order of the bills is kept.
 */
package com.rensarix.street_home.viewmodel

import com.rensarix.street_home.bean.AlreadyDiscountInfo.AlreadyDiscountBean
import org.junit.Assert.assertEquals
import org.junit.Test

class AlreadyDiscountViewModelTest {

    private fun bill(dksj: String?) = AlreadyDiscountBean("D1", null, "店", "1.00", dksj)

    @Test
    fun billsWithoutAFullDateGetNoMonthAndTheRestKeepTheirs() {
        val model = AlreadyDiscountViewModel()
        model.bills += listOf(bill(null), bill("2025-05-03 12:00:00"), bill("2025-5"), bill("2025-04-30 09:00:00"))
        model.fillMonthMsg()
        assertEquals(listOf("", "5月", "", "4月"), model.bills.map { it.monthMsg })
    }
}
