/*
 * Nature menu appearance: a title with a {pokemon} placeholder, the background item, slots and
 * texts.
 */
package com.lanmetix.pokebuilder.config

data class NatureMenuUI(
    val title: String = "§l§fNatures §7» §l{pokemon}",
    val backgroundItem: String = "minecraft:gray_stained_glass_pane",
    val slots: NatureMenuSlots = NatureMenuSlots(),
    val texts: NatureMenuTexts = NatureMenuTexts()
)
