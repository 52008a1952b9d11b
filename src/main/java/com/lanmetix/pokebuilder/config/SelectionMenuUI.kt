/*
 * Groups the selection menu's title, filler item ID, slot layout and texts, all defaulted.
 */
package com.lanmetix.pokebuilder.config

data class SelectionMenuUI(
    val title: String = "",
    val backgroundItem: String = "minecraft:gray_stained_glass_pane",
    val slots: SelectionMenuSlots = SelectionMenuSlots(),
    val texts: SelectionMenuTexts = SelectionMenuTexts()
)
