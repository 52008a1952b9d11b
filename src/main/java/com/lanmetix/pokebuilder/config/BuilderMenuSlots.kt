/*
 * Maps each builder menu entry to an integer slot position, with defaults from 8 to 49 and no two
 * entries sharing a slot.
 */
package com.lanmetix.pokebuilder.config

data class BuilderMenuSlots(
    val pokemonPreview: Int = 31,
    val tokenBalance: Int = 8,
    val level: Int = 19,
    val ivs: Int = 20,
    val nature: Int = 28,
    val evs: Int = 29,
    val ability: Int = 37,
    val shiny: Int = 24,
    val appearance: Int = 25,
    val gender: Int = 33,
    val evolution: Int = 34,
    val friendship: Int = 42,
    val pokeball: Int = 43,
    val back: Int = 49
)
