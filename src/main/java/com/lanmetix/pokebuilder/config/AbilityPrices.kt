/*
 * Default ability price settings: a single change cost of 1000.
 */
package com.lanmetix.pokebuilder.config

data class AbilityPrices(
    val change: Int = 1000
)
