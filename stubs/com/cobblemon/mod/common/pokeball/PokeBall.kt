// Stand-in for Cobblemon's Poké Balls and their registry.
package com.cobblemon.mod.common.pokeball

import net.minecraft.class_2960

/**
 * This PokeBall holds only its name, while Cobblemon's also carries catch-rate modifiers and
 * effects.
 */
class PokeBall(val name: class_2960)

object PokeBalls {
    val all = ("poke_ball great_ball ultra_ball master_ball premier_ball heal_ball net_ball nest_ball dive_ball dusk_ball " +
        "timer_ball quick_ball repeat_ball luxury_ball safari_ball fast_ball level_ball lure_ball heavy_ball love_ball " +
        "friend_ball moon_ball sport_ball park_ball cherish_ball beast_ball dream_ball ancient_poke_ball ancient_great_ball " +
        "ancient_ultra_ball ancient_heavy_ball ancient_leaden_ball ancient_gigaton_ball ancient_feather_ball ancient_wing_ball " +
        "ancient_jet_ball ancient_citrine_ball ancient_verdant_ball ancient_azure_ball ancient_roseate_ball ancient_slate_ball " +
        "ancient_ivory_ball ancient_origin_ball origin_ball").split(" ").map { PokeBall(class_2960("cobblemon", it)) }
    val POKE_BALL = all.first()
}
