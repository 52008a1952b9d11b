/*
 * Supplies the labels for the PC menu's previous-page, next-page and back buttons.
 */
package com.lanmetix.pokebuilder.config

data class PCMenuTexts(
    val previousPage: String = "Previous Page",
    val nextPage: String = "Next Page",
    val back: String = "Back"
)
