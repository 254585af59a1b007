/*
 * Index-to-content-type function that returns null for every index.
 */
package com.cyretor.jianyin

private class IndexedItemContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
