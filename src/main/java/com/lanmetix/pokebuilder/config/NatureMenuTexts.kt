/*
 * Label text for the nature menu's back button.
 */
package com.lanmetix.pokebuilder.config

data class NatureMenuTexts(
    val back: String = "Back"
)
