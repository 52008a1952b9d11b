/*
 * Sets the slot for the PokeBall menu's back button, which defaults to 49.
 */
package com.lanmetix.pokebuilder.config

data class PokeBallMenuSlots(val back: Int = 49)
