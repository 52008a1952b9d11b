/*
 * Holds the price for each kind of Pokémon edit and stores it as pretty-printed JSON in a
 * pokebuilder folder inside the Fabric config directory. load fills the shared instance from that
 * file, or writes the defaults when the file is missing, and save writes the current instance
 * back. getPrice looks up a price by module and field. It prefers a per-species override, falls
 * back to the base table, and then passes the result through DiscountsConfig.applyDiscount.
 */
package com.lanmetix.pokebuilder.config

import com.cobblemon.mod.common.pokemon.Pokemon
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import net.fabricmc.loader.api.FabricLoader

/**
 * overrides is nested as species name, then module, then field, then price. ivs and evs share the
 * StatPrices type but are built with different arguments, 100 and 50.
 */
data class PricesConfig(
    val shiny: ShinyPrices = ShinyPrices(),
    val nature: NaturePrices = NaturePrices(),
    val ability: AbilityPrices = AbilityPrices(),
    val gender: GenderPrices = GenderPrices(),
    val friendship: FriendshipPrices = FriendshipPrices(),
    val pokeball: PokeballPrices = PokeballPrices(),
    val ivs: StatPrices = StatPrices(100),
    val evs: StatPrices = StatPrices(50),
    val level: LevelPrices = LevelPrices(),
    val evolution: EvolutionPrices = EvolutionPrices(),
    val aspect: AspectPrices = AspectPrices(),
    val overrides: Map<String, Map<String, Map<String, Int>>> = emptyMap()
) {
    companion object {
        private val GSON: Gson = GsonBuilder().setPrettyPrinting().create()
        private val DIR = File(FabricLoader.getInstance().configDir.toFile(), "pokebuilder")
        private val FILE = File(DIR, "prices.json")

        /**
         * Starts with the defaults, so any getPrice call made before load uses them.
         */
        var instance: PricesConfig = PricesConfig()

        fun load() {
            if (!DIR.exists()) DIR.mkdirs()
            if (!FILE.exists()) {
                // Writes the default instance so that a file exists to edit; instance stays at the
                // defaults.
                save()
                return
            } else {
                try {
                    // Gson can return null here, for example for an empty file, and then the
                    // defaults are used.
                    FileReader(FILE).use { reader ->
                        instance = GSON.fromJson(reader, PricesConfig::class.java) ?: PricesConfig()
                    }
                } catch (e: Exception) {
                    // When reading fails, instance keeps its previous value.
                    e.printStackTrace()
                }
            }
        }

        fun save() {
            try {
                // DIR must already exist; load creates it before its first save.
                FileWriter(FILE).use { writer ->
                    GSON.toJson(instance, writer)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun getPrice(pokemon: Pokemon, module: String, field: String): Int {
            // For example, a species named "Pikachu" is looked up as "pikachu". If
            // overrides["pikachu"]["shiny"]["toggle"] is 500, the base price is 500 whatever
            // shiny.toggle holds. The module here is matched exactly, while getBasePrice
            // lowercases it.
            val speciesName = pokemon.species.name.lowercase()
            // Per-species overrides take precedence over the base price
            val base = instance.overrides[speciesName]?.get(module)?.get(field)
                ?: getBasePrice(module, field)
            return DiscountsConfig.applyDiscount(module, base)
        }

        /**
         * Has no species, so overrides never apply.
         */
        fun getPrice(module: String, field: String): Int {
            val base = getBasePrice(module, field)
            return DiscountsConfig.applyDiscount(module, base)
        }

        private fun getBasePrice(module: String, field: String): Int {
            // The module is matched without regard to case, but the field must match exactly. For
            // example, ("Level","candyM") gives level.candyM, while ("level","candym") gives 0.
            return when (module.lowercase()) {
                "shiny" -> if (field == "toggle") instance.shiny.toggle else 0
                "nature" -> if (field == "change") instance.nature.change else 0
                "ability" -> if (field == "change") instance.ability.change else 0
                "gender" -> if (field == "toggle") instance.gender.toggle else 0
                "friendship" -> if (field == "maximize") instance.friendship.maximize else 0
                "pokeball" -> if (field == "change") instance.pokeball.change else 0
                "ivs" -> if (field == "costPerPoint") instance.ivs.costPerPoint else 0
                "evs" -> if (field == "costPerPoint") instance.evs.costPerPoint else 0
                "level" -> when (field) {
                    "reset" -> instance.level.reset
                    "candyS" -> instance.level.candyS
                    "candyXS" -> instance.level.candyXS
                    "candyM" -> instance.level.candyM
                    "candyL" -> instance.level.candyL
                    "candyXL" -> instance.level.candyXL
                    else -> 0
                }
                "evolution" -> when (field) {
                    "evolve" -> instance.evolution.evolve
                    "devolve" -> instance.evolution.devolve
                    else -> 0
                }
                "aspect" -> if (field == "change") instance.aspect.change else 0
                else -> 0
            }
        }
    }
}
