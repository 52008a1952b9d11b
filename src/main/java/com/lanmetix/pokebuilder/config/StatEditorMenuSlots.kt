/*
 * Default slot indices for the stat editor's preview, stat row and back button.
 */
package com.lanmetix.pokebuilder.config

data class StatEditorMenuSlots(
    val pokemonPreview: Int = 4,
    val statStart: Int = 19,
    val back: Int = 26
)
