// Stand-in for Cobblemon: party and PC storage per player, and the items and sounds it registers.
package com.cobblemon.mod.common

import com.cobblemon.mod.common.item.PokeBallItem
import com.cobblemon.mod.common.pokeball.PokeBalls
import com.cobblemon.mod.common.pokemon.Pokemon
import java.util.UUID
import net.minecraft.class_1792
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_3414
import net.minecraft.class_7923

object Cobblemon {
    val storage = PokemonStoreManager()

    fun initialize() {
        ("rare_candy potion protein serious_mint ability_capsule star_sweet heavy_duty_boots upgrade soothe_bell relic_coin " +
            "muscle_mochi resist_mochi pc exp_candy_xs exp_candy_s exp_candy_m exp_candy_l exp_candy_xl sinister_tea " +
            "full_restore x_attack x_defence x_special_attack x_special_defence x_speed hp_up iron calcium zinc carbos")
            .split(" ").forEach { class_7923.field_41178.register(class_2960("cobblemon", it), class_1792(class_2960("cobblemon", it))) }
        PokeBalls.all.forEach { class_7923.field_41178.register(it.name, PokeBallItem(it)) }
        listOf("poke_ball.hit", "pc.on", "pc.grab", "gui.click", "gui.levelup_start", "evolution.ui")
            .forEach { class_7923.field_41172.register(class_2960("cobblemon", it), class_3414(class_2960("cobblemon", it))) }
    }
}

class PokemonStoreManager {
    /**
     * Stores live in memory only and are created on first request, whereas Cobblemon itself saves
     * party and PC data with the world.
     */
    private val parties = HashMap<UUID, PlayerPartyStore>()
    private val pcs = HashMap<UUID, PCStore>()

    fun getParty(player: class_3222) = parties.getOrPut(player.method_5667()) { PlayerPartyStore() }
    fun getPC(player: class_3222) = pcs.getOrPut(player.method_5667()) { PCStore() }
}

open class SlotStore(size: Int) : Iterable<Pokemon> {
    private val slots = arrayOfNulls<Pokemon>(size)

    operator fun get(index: Int) = slots[index]
    override fun iterator() = slots.filterNotNull().iterator()

    fun add(pokemon: Pokemon): Boolean {
        val free = slots.indexOfFirst { it == null }
        if (free >= 0) slots[free] = pokemon
        return free >= 0
    }
}

class PlayerPartyStore : SlotStore(6)

class PCBox : SlotStore(30)

class PCStore {
    val boxes = List(30) { PCBox() }
    fun add(pokemon: Pokemon) = boxes.any { it.add(pokemon) }
}
