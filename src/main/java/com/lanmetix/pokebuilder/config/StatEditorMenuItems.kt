/*
 * Lists the stat editor's item IDs: six for IVs, six for EVs, and one for the back button.
 */
package com.lanmetix.pokebuilder.config

/**
 * By default, entries in the IV and EV lists are both six long.
 */
data class StatEditorMenuItems(
    val ivItems: List<String> = listOf(
        "cobblemon:full_restore",
        "cobblemon:x_attack",
        "cobblemon:x_defence",
        "cobblemon:x_special_attack",
        "cobblemon:x_special_defence",
        "cobblemon:x_speed"
    ),
    val evItems: List<String> = listOf(
        "cobblemon:hp_up",
        "cobblemon:protein",
        "cobblemon:iron",
        "cobblemon:calcium",
        "cobblemon:zinc",
        "cobblemon:carbos"
    ),
    val back: String = "minecraft:barrier"
)
