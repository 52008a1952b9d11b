/*
 * Holds the integer token amount for each defeat category.
 */
package com.lanmetix.pokebuilder.config

data class DefeatRewards(
    val legendary: Int = 20,
    val mythical:  Int = 15,
    val shiny:     Int = 50,
    val trainer:   Int = 10,
    val any:       Int = 1,
)
