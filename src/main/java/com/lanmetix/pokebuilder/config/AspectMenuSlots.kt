/*
 * Default slot numbers for the aspect menu's item grid and navigation buttons.
 */
package com.lanmetix.pokebuilder.config

data class AspectMenuSlots(
    val gridStart: Int = 0,
    val gridSize: Int = 36,
    val previousPage: Int = 45,
    val nextPage: Int = 53,
    val back: Int = 49
)
