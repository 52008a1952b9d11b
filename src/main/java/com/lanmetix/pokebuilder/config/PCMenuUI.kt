/*
 * Groups the PC menu's title, background item id, button slots and button labels, each with a
 * default.
 */
package com.lanmetix.pokebuilder.config

data class PCMenuUI(
    val title: String = "§l§fPC Storage §7(Pg. {page}/{totalPages} · {total} Pokémon)",
    val backgroundItem: String = "minecraft:gray_stained_glass_pane",
    val slots: PCMenuSlots = PCMenuSlots(),
    val texts: PCMenuTexts = PCMenuTexts()
)
