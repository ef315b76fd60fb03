/*
 * Pairs an image URL with its prompt, one entry of lobbyItems.
 */
package com.draletor.home.view_state

data class LobbyItem(
    val url: String,
    val prompt: String,
)
