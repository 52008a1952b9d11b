/*
 * Holds one configurable price for a Poké Ball change, which defaults to 300.
 */
package com.lanmetix.pokebuilder.config

data class PokeballPrices(val change: Int = 300)
