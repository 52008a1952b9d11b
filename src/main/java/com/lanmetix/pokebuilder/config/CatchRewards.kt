/*
 * Token amounts awarded for each catch category; any defaults to zero.
 */
package com.lanmetix.pokebuilder.config

data class CatchRewards(
    val legendary: Int = 50,
    val mythical: Int = 30,
    val shiny: Int = 100,
    val any: Int = 0
)
