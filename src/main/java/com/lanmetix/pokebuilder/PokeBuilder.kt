/*
 * Boots the mod. It loads the plugin config, the module config, the saved token balances and the
 * events data, in that order. It then registers the commands and forwards Cobblemon capture and
 * battle-victory events to EventsManager. The reload command repeats the same four loads in the
 * same order.
 */
package com.lanmetix.pokebuilder

import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.battles.actor.NPCBattleActor
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor
import com.lanmetix.pokebuilder.api.EventsManager
import com.lanmetix.pokebuilder.api.TokenManager
import com.lanmetix.pokebuilder.commands.PokeBuilderCommand
import com.lanmetix.pokebuilder.config.ModulesConfig
import com.lanmetix.pokebuilder.config.PokeBuilderConfig
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import org.slf4j.LoggerFactory

object PokeBuilder : ModInitializer {
    const val MOD_ID = "pokebuilder"
    val logger = LoggerFactory.getLogger(MOD_ID)

    override fun onInitialize() {
        logger.info("Initializing PokeBuilder...")
        
        PokeBuilderConfig.load()
        ModulesConfig.load()
        TokenManager.load()
        EventsManager.load()
        
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            PokeBuilderCommand.register(dispatcher)
        }

        CobblemonEvents.POKEMON_CAPTURED.subscribe { event ->
            EventsManager.onPokemonCaught(event.player, event.pokemon)
        }
        CobblemonEvents.BATTLE_VICTORY.subscribe { event ->
            for (winner in event.winners) {
                // Winners that are not PlayerBattleActor instances are skipped by continue, so a
                // battle won only by NPCs reports nothing.
                val player = (winner as? PlayerBattleActor)?.getPlayerEntity() ?: continue
                for (loser in event.losers) {
                    // Each loser is reported once per player winner, so two players beating one
                    // NPC make two calls. Losers of any type other than these two are ignored.
                    if (loser is PokemonBattleActor) EventsManager.onPokemonDefeated(player, loser.pokemon.originalPokemon, false)
                    else if (loser is NPCBattleActor) EventsManager.onPokemonDefeated(player, null, true, true)
                }
            }
        }
        
        logger.info("PokeBuilder Initialized!")
    }
}
