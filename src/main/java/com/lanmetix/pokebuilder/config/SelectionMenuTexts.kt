/*
 * Default display texts for empty slots and the PC button.
 */
package com.lanmetix.pokebuilder.config

data class SelectionMenuTexts(
    val emptySlot: String = "§8Empty Slot",
    val pcButton: String = "§bSelect from PC"
)
