/*
 * Chat texts for each catch category; {amount} is a placeholder, and the any category defaults to
 * empty.
 */
package com.lanmetix.pokebuilder.config

data class CatchMessages(
    val legendary: String = "§6Legendary caught! §b+{amount} Tokens",
    val mythical: String = "§dMythical caught! §b+{amount} Tokens",
    val shiny: String = "§dShiny caught! §b+{amount} Tokens",
    val any: String = ""
)
