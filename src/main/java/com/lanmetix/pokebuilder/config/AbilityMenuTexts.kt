/*
 * Default labels for the ability menu's page navigation and back buttons.
 */
package com.lanmetix.pokebuilder.config

data class AbilityMenuTexts(
    val previousPage: String = "Previous Page",
    val nextPage: String = "Next Page",
    val back: String = "Back"
)
