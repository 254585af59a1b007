/*
 * A function that ignores its argument and always returns null.
 */
package com.cyretor.jianyin

object ItemsNullKey : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
