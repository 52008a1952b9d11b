// Stand-in for Cobblemon's events: capture and battle victory, with only the members the mod reads.
package com.cobblemon.mod.common.api.events

import com.cobblemon.mod.common.battles.actor.BattleActor
import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_3222

class EventObservable<T> {
    private val handlers = mutableListOf<(T) -> Unit>()

    /**
     * This subscribe takes no priority and returns nothing, unlike Cobblemon's, which returns a
     * subscription that can be cancelled.
     */
    fun subscribe(handler: (T) -> Unit) {
        handlers += handler
    }

    fun emit(event: T) = handlers.forEach { it(event) }
}

class PokemonCapturedEvent(val pokemon: Pokemon, val player: class_3222)

class BattleVictoryEvent(val winners: List<BattleActor>, val losers: List<BattleActor>)

object CobblemonEvents {
    @JvmField val POKEMON_CAPTURED = EventObservable<PokemonCapturedEvent>()
    @JvmField val BATTLE_VICTORY = EventObservable<BattleVictoryEvent>()
}
