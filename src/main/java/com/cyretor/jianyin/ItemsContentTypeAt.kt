/*
 * Maps a list index to the content type of that item.
 */
package com.cyretor.jianyin

class ItemsContentTypeAt(
    val contentType: (item: Any?) -> Any,
    val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = contentType(items[index])
}
