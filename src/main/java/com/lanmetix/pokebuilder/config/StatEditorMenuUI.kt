/*
 * Holds the configurable defaults for the IV and EV stat editor menus: one title each, a shared
 * background item, and nested slot, text and item settings.
 */
package com.lanmetix.pokebuilder.config

data class StatEditorMenuUI(
    val titleIV: String = "§l§fIV Editor §7» §l{pokemon}",
    val titleEV: String = "§l§fEV Editor §7» §l{pokemon}",
    val backgroundItem: String = "minecraft:gray_stained_glass_pane",
    val slots: StatEditorMenuSlots = StatEditorMenuSlots(),
    val texts: StatEditorMenuTexts = StatEditorMenuTexts(),
    val items: StatEditorMenuItems = StatEditorMenuItems()
)
