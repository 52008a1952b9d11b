/*
 * Holds one configurable price for a nature change, which defaults to 500.
 */
package com.lanmetix.pokebuilder.config

data class NaturePrices(val change: Int = 500)
