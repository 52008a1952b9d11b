// Stand-in for Cobblemon's battle actors: a player, a wild Pokémon, an NPC trainer.
package com.cobblemon.mod.common.battles.actor

import com.cobblemon.mod.common.pokemon.Pokemon
import java.util.UUID
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

abstract class BattleActor

class BattlePokemon(val originalPokemon: Pokemon)

class PlayerBattleActor(val uuid: UUID, private val server: MinecraftServer) : BattleActor() {
    fun getPlayerEntity(): class_3222? = server.players.firstOrNull { it.method_5667() == uuid }
}

class PokemonBattleActor(val pokemon: BattlePokemon) : BattleActor()

class NPCBattleActor : BattleActor()
