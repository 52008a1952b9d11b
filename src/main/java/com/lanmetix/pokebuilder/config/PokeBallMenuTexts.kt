/*
 * Holds the label for the PokeBall menu's back button, which defaults to "Back".
 */
package com.lanmetix.pokebuilder.config

data class PokeBallMenuTexts(
    val back: String = "Back"
)
