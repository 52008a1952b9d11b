// Stand-in for Cobblemon's species and nature registries, with a small set of game data.
package com.cobblemon.mod.common.api.pokemon

import com.cobblemon.mod.common.api.abilities.Abilities
import com.cobblemon.mod.common.pokemon.Nature
import com.cobblemon.mod.common.pokemon.Species
import net.minecraft.class_2960

object PokemonSpecies {
    private val species = LinkedHashMap<String, Species>()

    private fun add(name: String, abilities: String, evolvesTo: String? = null, evolvesFrom: String? = null,
                    label: String? = null, forms: List<String> = emptyList(), maleRatio: Float = 0.5F) {
        species[name.lowercase()] = Species(name, setOfNotNull(label), Abilities.pool(abilities), evolvesTo, evolvesFrom, forms, maleRatio)
    }

    /**
     * Only these ten species exist here, so getByName gives null for any other name, unlike
     * Cobblemon, which loads every species from its data.
     */
    init {
        add("Bulbasaur", "overgrow chlorophyll", evolvesTo = "ivysaur")
        add("Ivysaur", "overgrow chlorophyll", evolvesTo = "venusaur", evolvesFrom = "bulbasaur")
        add("Venusaur", "overgrow chlorophyll", evolvesFrom = "ivysaur")
        add("Pichu", "static lightningrod", evolvesTo = "pikachu")
        add("Pikachu", "static lightningrod", evolvesTo = "raichu", evolvesFrom = "pichu")
        add("Raichu", "static lightningrod", evolvesFrom = "pikachu")
        add("Furfrou", "furcoat")
        add("Rotom", "levitate", forms = listOf("Heat", "Wash", "Frost", "Fan", "Mow"), maleRatio = -1F)
        add("Mewtwo", "pressure unnerve", label = "legendary", maleRatio = -1F)
        add("Mew", "synchronize", label = "mythical", maleRatio = -1F)
    }

    fun getByName(name: String): Species? = species[name.lowercase()]
}

object Natures {
    private val natures = ("hardy lonely brave adamant naughty bold docile relaxed impish lax timid hasty serious jolly " +
        "naive modest mild quiet bashful rash calm gentle sassy careful quirky").split(" ").map { Nature(class_2960("cobblemon", it)) }

    fun all(): Collection<Nature> = natures
}
