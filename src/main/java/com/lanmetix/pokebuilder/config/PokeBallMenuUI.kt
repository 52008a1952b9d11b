/*
 * Groups the PokeBall menu's title, background item id, slots and texts, each with a default.
 */
package com.lanmetix.pokebuilder.config

data class PokeBallMenuUI(
    val title: String = "§l§fPokeBalls §7(§f{currentBall}§7) » §l{pokemon}",
    val backgroundItem: String = "minecraft:gray_stained_glass_pane",
    val slots: PokeBallMenuSlots = PokeBallMenuSlots(),
    val texts: PokeBallMenuTexts = PokeBallMenuTexts()
)
