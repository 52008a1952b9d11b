/*
 * Default slot numbers and grid layout values for the ability menu; each field can be overridden
 * on its own.
 */
package com.lanmetix.pokebuilder.config

data class AbilityMenuSlots(
    val pokemonPreview: Int = 13,
    val gridStartRow: Int = 1,
    val gridStartCol: Int = 1,
    val gridCols: Int = 7,
    val previousPage: Int = 48,
    val nextPage: Int = 50,
    val back: Int = 49
)
