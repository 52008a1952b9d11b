/*
 * Holds the chat texts for each defeat category, each with an {amount} placeholder except the
 * empty any entry.
 */
package com.lanmetix.pokebuilder.config

data class DefeatMessages(
    val legendary: String = "§6Legendary defeated! §b+{amount} Tokens",
    val mythical:  String = "§5Mythical defeated! §b+{amount} Tokens",
    val shiny:     String = "§dShiny defeated! §b+{amount} Tokens",
    val trainer:   String = "§eTrainer defeated! §b+{amount} Tokens",
    val any:       String = "",
)
