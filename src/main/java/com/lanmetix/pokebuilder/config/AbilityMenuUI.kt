/*
 * Groups the ability menu's title template, background item id, slot layout and button labels into
 * one configuration; the title carries {page} and {pokemon} placeholders.
 */
package com.lanmetix.pokebuilder.config

data class AbilityMenuUI(
    val title: String = "§l§fAbilities §7(Pg. {page}) » §l{pokemon}",
    val backgroundItem: String = "minecraft:gray_stained_glass_pane",
    val slots: AbilityMenuSlots = AbilityMenuSlots(),
    val texts: AbilityMenuTexts = AbilityMenuTexts()
)
