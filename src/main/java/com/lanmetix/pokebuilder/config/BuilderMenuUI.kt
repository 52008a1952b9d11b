/*
 * Builder menu settings: a title with a {pokemon} placeholder, a background item id, and nested
 * slot, text and item groups, all with defaults.
 */
package com.lanmetix.pokebuilder.config

data class BuilderMenuUI(
    val title: String = "§l§fEDITOR §7» §l{pokemon}",
    val backgroundItem: String = "minecraft:gray_stained_glass_pane",
    
    // Slots
    val slots: BuilderMenuSlots = BuilderMenuSlots(),
    
    // Textos de los items
    val texts: BuilderMenuTexts = BuilderMenuTexts(),
    
    // Items
    val items: BuilderMenuItems = BuilderMenuItems()
)
