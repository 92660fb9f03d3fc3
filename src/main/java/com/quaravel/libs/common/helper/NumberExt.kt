/*
 * Extension forms of NumberParser.parseInt; null or unreadable strings give 0.
 */
package com.quaravel.libs.common.helper

fun String?.parseInt(): Int = NumberParser.parseInt(this)

val String?.int: Int
    get() = NumberParser.parseInt(this)
