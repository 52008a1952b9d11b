/*
 * Holds the shiny toggle price, 5000 unless another value is given.
 */
package com.lanmetix.pokebuilder.config

data class ShinyPrices(
    val toggle: Int = 5000
)
