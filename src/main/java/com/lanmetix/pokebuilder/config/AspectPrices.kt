package com.lanmetix.pokebuilder.config

/**
 * Configures the price of changing an aspect.
 */
data class AspectPrices(
    val change: Int = 500
)
