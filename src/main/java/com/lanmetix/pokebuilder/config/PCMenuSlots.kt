/*
 * Sets the PC menu's previous-page, next-page and back button slots to 45, 53 and 48 by default.
 */
package com.lanmetix.pokebuilder.config

data class PCMenuSlots(
    val previousPage: Int = 45,
    val nextPage: Int = 53,
    val back: Int = 48
)
