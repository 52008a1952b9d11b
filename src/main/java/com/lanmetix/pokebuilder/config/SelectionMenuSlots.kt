/*
 * Default slot positions for the selection menu's party, PC button and token balance.
 */
package com.lanmetix.pokebuilder.config

data class SelectionMenuSlots(
    val partyStart: Int = 10,
    val pcButton: Int = 8,
    val tokenBalance: Int = 26
)
