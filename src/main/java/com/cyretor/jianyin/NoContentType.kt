/*
 * Supplies a content-type function that returns null for any item.
 */
package com.cyretor.jianyin

val NoContentType: (Any?) -> Any? = { null }
