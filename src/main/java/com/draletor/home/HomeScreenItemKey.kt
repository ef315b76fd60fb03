package com.draletor.home

class HomeScreenItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    /**
     * Passes both the index and its item to key. items[index] throws if index is outside the list.
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
