/*
 * Trims, then parses, falling back to zero. The integer forms also accept decimal text and
 * truncate toward zero, so " 7.9 " gives 7 and "-2.5" gives -2.
 */
package com.quaravel.libs.common.helper

/**
 * 数字字符串安全转换，空串或非法内容返回 0
 */
object NumberParser {

    @JvmStatic
    fun parseDouble(value: String?): Double = value?.trim()?.toDoubleOrNull() ?: 0.0

    @JvmStatic
    fun parseFloat(value: String?): Float = value?.trim()?.toFloatOrNull() ?: 0f

    /** "3.0" is read as 3. */
    @JvmStatic
    fun parseInt(value: String?): Int = value?.trim()?.let { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() } ?: 0

    /**
     * Decimal text outside the Long range is clamped, so "1e30" gives Long.MAX_VALUE.
     */
    @JvmStatic
    fun parseLong(value: String?): Long = value?.trim()?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() } ?: 0L

    @JvmStatic
    fun parse(value: String?): Double = parseDouble(value)

    @JvmStatic
    fun parseNumber(value: String?): Double = parseDouble(value)

    @JvmStatic
    fun toDouble(value: String?): Double = parseDouble(value)

    @JvmStatic
    fun toInt(value: String?): Int = parseInt(value)
}
