package com.cyretor.jianyin

// LazyColumn key 生成器：不使用自定义 key 的实现
internal object ItemKeyNone : (Any?) -> Nothing? {
    /**
     * Returning null makes the lazy list fall back to its default position-based key.
     */
    override fun invoke(item: Any?): Nothing? = null
}
