package com.draletor.home

class HomeScreenItemContentType(private val items: List<Any>): (Int) -> Any? {
    // Content type for each grid item: the item is looked up, but every item shares the null type.
    override fun invoke(index: Int): Any? {
        // Indexing still throws IndexOutOfBoundsException when index falls outside items.
        items[index]
        return null
    }
}
