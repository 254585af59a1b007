/*
 * Looks up the item at an index and returns the content type the function gives it.
 */
package com.cyretor.jianyin

class TodayRecommendShelfContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
