/*
 * Supplies a content-type function that returns null for every item.
 */
package com.cyretor.jianyin

object NullContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
