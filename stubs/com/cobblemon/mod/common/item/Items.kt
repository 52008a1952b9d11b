// Stand-in for Cobblemon's Pokémon model item and Poké Ball items.
package com.cobblemon.mod.common.item

import com.cobblemon.mod.common.pokeball.PokeBall
import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_2960

class PokemonItem : class_1792(class_2960("cobblemon", "pokemon_model")) {
    companion object {
        private val ITEM = PokemonItem()
        /**
         * The Pokémon is ignored, whereas Cobblemon's version stores its species and aspects.
         */
        @JvmStatic fun from(pokemon: Pokemon) = class_1799(ITEM)
    }
}

class PokeBallItem(val pokeBall: PokeBall) : class_1792(pokeBall.name)
