/*
 * Slot indices and grid layout for the nature menu, with defaults.
 */
package com.lanmetix.pokebuilder.config

data class NatureMenuSlots(
    val pokemonPreview: Int = 13,
    val gridStartRow: Int = 1,
    val gridStartCol: Int = 1,
    val gridCols: Int = 7,
    val back: Int = 49
)
