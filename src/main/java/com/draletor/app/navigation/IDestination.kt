/*
 * Marker type with no members, implemented by navigable values such as SuggestionItem.
 */
package com.draletor.app.navigation

interface IDestination
