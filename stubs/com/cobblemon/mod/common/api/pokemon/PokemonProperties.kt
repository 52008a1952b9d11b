// Stand-in for Cobblemon's Pokémon properties: "key=value" and bare words, applied to or creating a Pokémon.
// species, form, shiny, gender, level and friendship set what they name; other keys and bare words are aspects;
// "key=" clears that key's aspects.
package com.cobblemon.mod.common.api.pokemon

import com.cobblemon.mod.common.pokemon.Gender
import com.cobblemon.mod.common.pokemon.Pokemon

class PokemonProperties {
    var species: String? = null
    var form: String? = null
    var shiny: Boolean? = null
    var gender: Gender? = null
    var level: Int? = null
    var friendship: Int? = null
    private val aspects = LinkedHashMap<String, String?>()

    fun apply(pokemon: Pokemon) {
        species?.let { PokemonSpecies.getByName(it) }?.let { pokemon.species = it }
        form?.let { name -> pokemon.species.forms.firstOrNull { it.name.equals(name, true) } }?.let { pokemon.form = it }
        shiny?.let { pokemon.shiny = it }
        gender?.let { pokemon.gender = it }
        level?.let { pokemon.level = it }
        friendship?.let { pokemon.friendship = it }
        // Aspects are written straight into the Pokémon's set here, while Cobblemon works out a
        // Pokémon's aspects from its features and forced aspects.
        val pokemonAspects = pokemon.aspects as MutableSet<String>
        for ((key, value) in aspects) {
            if (value == null) {
                pokemonAspects += key
            } else {
                pokemonAspects.removeIf { it.startsWith("$key=") }
                if (value.isNotEmpty()) pokemonAspects += "$key=$value"
            }
        }
    }

    fun create(): Pokemon {
        val name = species ?: throw IllegalArgumentException("No species given")
        return (PokemonSpecies.getByName(name) ?: throw IllegalArgumentException("Unknown species $name")).create().also { apply(it) }
    }

    companion object {
        @JvmStatic fun parse(text: String) = PokemonProperties().apply {
            for (word in text.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }) {
                val key = word.substringBefore("=").lowercase()
                val value = if ("=" in word) word.substringAfter("=") else null
                when {
                    value == null && species == null && PokemonSpecies.getByName(word) != null -> species = word
                    value == null && key == "shiny" -> shiny = true
                    value == null -> aspects[word] = null
                    key == "species" -> species = value
                    key == "form" -> form = value
                    key == "shiny" -> shiny = value.toBooleanStrict()
                    key == "gender" -> gender = Gender.valueOf(value.uppercase())
                    key == "level" -> level = value.toInt()
                    key == "friendship" -> friendship = value.toInt()
                    else -> aspects[key] = value
                }
            }
        }
    }
}
