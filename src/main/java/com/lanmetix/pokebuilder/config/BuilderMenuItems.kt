/*
 * Holds the item identifiers, written as namespace:path strings, for each entry a builder menu can
 * show; every property has a default, so the class can be built with no arguments.
 */
package com.lanmetix.pokebuilder.config

/**
 * Gender has two pairs, one each for male and female, and each pair has a cobblemon primary and a
 * minecraft fallback.
 */
data class BuilderMenuItems(
    val level: String = "cobblemon:rare_candy",
    val ivs: String = "cobblemon:potion",
    val evs: String = "cobblemon:protein",
    val nature: String = "cobblemon:serious_mint",
    val ability: String = "cobblemon:ability_capsule",
    val shiny: String = "cobblemon:star_sweet",
    val appearance: String = "cobblemon:heavy_duty_boots",
    val evolution: String = "cobblemon:upgrade",
    val friendship: String = "cobblemon:soothe_bell",
    val pokeball: String = "cobblemon:poke_ball",
    val back: String = "minecraft:barrier",
    val disabledModule: String = "minecraft:red_stained_glass_pane",
    val tokenBalance: String = "cobblemon:relic_coin",
    val genderMale: String = "cobblemon:muscle_mochi",
    val genderMaleFallback: String = "minecraft:blue_wool",
    val genderFemale: String = "cobblemon:resist_mochi",
    val genderFemaleFallback: String = "minecraft:pink_wool"
)
