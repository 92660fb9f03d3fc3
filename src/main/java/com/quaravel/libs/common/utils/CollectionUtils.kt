/*
 * Null-tolerant collection helpers: null counts as empty with size 0, and size is only an alias of
 * getSize.
 */
package com.quaravel.libs.common.utils

object CollectionUtils {

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    /** A null collection has size 0. */
    @JvmStatic
    fun getSize(collection: Collection<*>?): Int = collection?.size ?: 0

    @JvmStatic
    fun size(collection: Collection<*>?): Int = getSize(collection)
}
