/*
 * Holds a single configurable price setting, costPerPoint, which defaults to 100.
 */
package com.lanmetix.pokebuilder.config

data class StatPrices(
    val costPerPoint: Int = 100
)
