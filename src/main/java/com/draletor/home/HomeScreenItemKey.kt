package com.draletor.home

class HomeScreenItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    /**
     * Passes both the index and its item to key. items[p1] throws if p1 is outside the list.
     */
    override fun invoke(p1: Int): Any {
        val any = items[p1]
        return key(p1, any)
    }
}
