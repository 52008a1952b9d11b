/*
 * Builds a menu where the player spends tokens to raise a Pokémon's level with five candy tiers or
 * reset it to 1, with a back button to BuilderMenu. Candy prices are derived from the configured
 * LEVEL price and held in CandyConfig entries. Each click handler checks the level bound first,
 * then charges TokenManager, updates and heals the Pokémon, and calls open again so the menu is
 * rebuilt with the new level in its title.
 */
package com.lanmetix.pokebuilder.gui

import com.cobblemon.mod.common.pokemon.Pokemon
import com.lanmetix.pokebuilder.api.TokenManager
import com.lanmetix.pokebuilder.config.PokeBuilderConfig
import com.lanmetix.pokebuilder.util.SoundUtils
import com.lanmetix.pokebuilder.util.TextUtils

import eu.pb4.sgui.api.gui.SimpleGui

import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_3917
import net.minecraft.class_7923
import net.minecraft.class_9290
import net.minecraft.class_9334

object LevelSelectionMenu {
    fun open(player: class_3222, pokemon: Pokemon) {
        val gui = SimpleGui(class_3917.field_17326, player, false)
        val t = TextUtils.Theme
        
        gui.title = class_2561.method_43470("${pokemon.getDisplayName().string} > §l§fLevel §f${pokemon.level}")
        
        // Fill Background
        for (i in 0 until gui.size) {
            // Background filler goes into every slot first; the candy, tea and back items
            // overwrite their slots afterwards.
            val bg = class_1799(class_1802.field_8871)
            bg.method_57379(class_9334.field_49631, class_2561.method_43473())
            gui.setSlot(i, bg)
        }
        
        // --- CANDY DATA ---
        
        val basePrice = PokeBuilderConfig.instance.prices["LEVEL"] ?: 1000
        
        // Prices use integer division of basePrice. With the default 1000 they are 10, 100, 250,
        // 500 and 1000; with 150 they become 1, 15, 37, 75 and 150. Any basePrice under 100 makes
        // XS cost 0.
        val candies = listOf(
            CandyConfig("exp_candy_xs", "XS", 1,  (basePrice / 100)),
            CandyConfig("exp_candy_s",  "S",  10, (basePrice / 10)),
            CandyConfig("exp_candy_m",  "M",  25, (basePrice / 4)),
            CandyConfig("exp_candy_l",  "L",  50, (basePrice / 2)),
            CandyConfig("exp_candy_xl", "XL", 100, basePrice)
        )
        
        // Display Candies (Row 2: Slots 10-14)
        candies.forEachIndexed { index, data ->
            val slot = 10 + index
            
            // Get Item
            val rawItem = class_7923.field_41178.method_10223(class_2960("cobblemon", data.itemId))
            // When the cobblemon id resolves to class_1802.field_8162, a fallback stack is shown
            // instead, so the slot still holds a clickable item.
            val displayItem = if (rawItem != class_1802.field_8162) class_1799(rawItem) else class_1799(class_1802.field_8407) // Fallback
            
            // Data Driven Tooltip
            displayItem.method_57379(class_9334.field_49631, class_2561.method_43470(t.title("Exp. Candy ${data.suffix}")))
            
            val lore = mutableListOf<class_2561>()
            lore.add(class_2561.method_43470("§7Increases level by ${data.levels}"))
            lore.add(class_2561.method_43473())
            lore.add(t.cost(data.cost))
            
            displayItem.method_57379(class_9334.field_49632, class_9290(lore))
            
            // Insert
            gui.setSlot(slot, displayItem) { _, _, _, _ ->
                if (pokemon.level >= 100) {
                    // Max level is checked before charging, so no tokens are taken at level 100.
                    player.method_7353(t.warning("Already max level!"), true)
                } else if (TokenManager.removeTokens(player, data.cost)) {
                    // The level is capped at 100 while the full price is still charged: at level
                    // 95, an XL candy costs basePrice and lands on 100.
                    val newLevel = kotlin.math.min(100, pokemon.level + data.levels)
                    pokemon.level = newLevel
                    pokemon.heal()
                    
                    player.method_7353(class_2561.method_43470("§aUsed Candy! Level: $newLevel"), true)
                    SoundUtils.playSound(player, "cobblemon:gui.levelup_start")
                    
                    // Reopening rebuilds the menu, so the title shows the new level.
                    open(player, pokemon) // Refresh
                } else {
                    player.method_7353(t.warning("Not enough tokens!"), true)
                }
            }
        }
        
        // Sinister Tea (Row 2: Slot 15)
        val teaRaw = class_7923.field_41178.method_10223(class_2960("cobblemon", "sinister_tea"))
        // Same fallback rule as the candies, with a different fallback stack.
        val teaItem = if (teaRaw != class_1802.field_8162) class_1799(teaRaw) else class_1799(class_1802.field_8469)
        
        val teaMsg = "§c§oSinister Tea"
        teaItem.method_57379(class_9334.field_49631, class_2561.method_43470(teaMsg))
        // The tea price is a fixed 500 tokens, not read from the config; the handler below charges
        // the same literal.
        teaItem.method_57379(class_9334.field_49632, class_9290(listOf(
            t.warning("Resets Level to 1"),
            class_2561.method_43473(),
            t.cost(500)
        )))
        
        // Tokens are charged only when the level is above 1.
        gui.setSlot(15, teaItem) { _, _, _, _ ->
            if (pokemon.level <= 1) {
                player.method_7353(t.warning("Already level 1!"), true)
            } else if (TokenManager.removeTokens(player, 500)) {
                pokemon.level = 1
                pokemon.heal()
                player.method_7353(class_2561.method_43470("§aLevel reset to 1."), true)
                SoundUtils.playSound(player, "cobblemon:gui.levelup_start")
                open(player, pokemon) // Refresh
            } else {
                player.method_7353(t.warning("Not enough tokens!"), true)
            }
        }
        
        // Navigation: Back Key
        val backKey = class_1799(class_1802.field_8077)
        val backSlot = 26
        backKey.method_57379(class_9334.field_49631, class_2561.method_43470(TextUtils.style("Back", "§c")))
        gui.setSlot(backSlot, backKey) { _, _, _, _ ->
            BuilderMenu.open(player, pokemon)
        }
        
        gui.open()
    }

    /**
     * One candy tier: the cobblemon item id to show, the label suffix, the levels added per click,
     * and the token cost.
     */
    private data class CandyConfig(val itemId: String, val suffix: String, val levels: Int, val cost: Int)
}
