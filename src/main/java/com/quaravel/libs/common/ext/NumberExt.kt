/*
 * Top-level wrappers over NumberParser; null, blank or unreadable input gives 0.
 */
package com.quaravel.libs.common.ext

import com.quaravel.libs.common.helper.NumberParser

fun safeParseInt(value: String?): Int = NumberParser.parseInt(value)

fun toDoubleOrZero(value: String?): Double = NumberParser.parseDouble(value)
