/*
 * Holds the aspect menu's title template with a {pokemon} token, background item id, and nested
 * slot and text settings.
 */
package com.lanmetix.pokebuilder.config

data class AspectMenuUI(
    val title: String = "§l§fAppearance §7» §l{pokemon}",
    val backgroundItem: String = "minecraft:gray_stained_glass_pane",
    val slots: AspectMenuSlots = AspectMenuSlots(),
    val texts: AspectMenuTexts = AspectMenuTexts()
)
