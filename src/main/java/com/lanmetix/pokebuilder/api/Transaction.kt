/*
 * One history entry per player action, serialized to JSON by TransactionHistory.
 */
package com.lanmetix.pokebuilder.api

data class Transaction(
    val action: String,
    val pokemon: String,
    val cost: Int,
    val timestamp: String, // "yyyy-MM-dd HH:mm"
    val details: String = ""
)
