/*
 * Defines what each economy backend provides: a presence check, balance lookup, withdrawal and
 * display name.
 */
package com.lanmetix.pokebuilder.api.currency

import net.minecraft.class_3222

interface CurrencyAdapter {
    fun isAvailable(): Boolean
    fun getBalance(player: class_3222): Double
    fun withdraw(player: class_3222, amount: Double): Boolean
    fun getName(): String
}
