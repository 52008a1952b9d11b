/*
 * Builds a chest-style menu that lists Cobblemon ball items for one Pokémon, and each ball can be
 * clicked to replace that Pokémon's caught ball for a token price. open first fills every slot
 * with a blank-named filler item. It then overwrites the slot at each name's list position, so a
 * name that fails the item check keeps its filler and later balls don't shift. A paid change hands
 * control back to BuilderMenu.open with the same Pokémon, and the back button does the same at no
 * cost.
 */
package com.lanmetix.pokebuilder.gui

import com.cobblemon.mod.common.item.PokeBallItem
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
import net.minecraft.class_9334

object PokeBallSelectionMenu {

    fun open(player: class_3222, pokemon: Pokemon) {

        // Capitalize each word of the current ball name for display
        val currentBall = pokemon.caughtBall.name.method_12832()
        val t = TextUtils.Theme
        // currentBall holds only the identifier path, so the ballName comparisons below match on
        // path alone and ignore the namespace.
        val currentBallDisplay = currentBall.replace("_", " ")
            .split(" ")
            .joinToString(" ") { it.replaceFirstChar { c -> c.uppercase() } }

        val gui = SimpleGui(class_3917.field_17327, player, false)
        gui.setTitle(class_2561.method_43470("§l§fPokeBalls §7(§f" + currentBallDisplay + "§7) » §l" + pokemon.getDisplayName().string))

        // Fill background
        for (i in 0 until gui.size) {
            val stack = class_1799(class_1802.field_8871)
            stack.method_57379(class_9334.field_49631, class_2561.method_43473())
            gui.setSlot(i, stack)
        }

        // Each ball's slot index equals its list position, so these 44 names take slots 0 to 43.
        // That needs a menu with at least 44 slots, and the back button at 49 lies past them.
        val balls = listOf(
            "poke_ball", "great_ball", "ultra_ball", "master_ball", "premier_ball",
            "heal_ball", "net_ball", "nest_ball", "dive_ball", "dusk_ball",
            "timer_ball", "quick_ball", "repeat_ball", "luxury_ball", "safari_ball",
            "fast_ball", "level_ball", "lure_ball", "heavy_ball", "love_ball",
            "friend_ball", "moon_ball", "sport_ball", "park_ball", "cherish_ball",
            "beast_ball", "dream_ball", "ancient_poke_ball", "ancient_great_ball",
            "ancient_ultra_ball", "ancient_heavy_ball", "ancient_leaden_ball",
            "ancient_gigaton_ball", "ancient_feather_ball", "ancient_wing_ball",
            "ancient_jet_ball", "ancient_citrine_ball", "ancient_verdant_ball",
            "ancient_azure_ball", "ancient_roseate_ball", "ancient_slate_ball",
            "ancient_ivory_ball", "ancient_origin_ball", "origin_ball"
        )

        balls.forEachIndexed { index, ballName ->
            val itemId = class_2960("cobblemon", ballName)
            val item = class_7923.field_41178.method_10223(itemId)

            // Entries that resolve to the field_8162 item, or to an item that is not a
            // PokeBallItem, are skipped, and their slot keeps the filler.
            if (item != class_1802.field_8162 && item is PokeBallItem) {
                val stack = class_1799(item)
                val name = ballName.replace("_", " ").split(" ").joinToString(" ") { it.replaceFirstChar { c -> c.uppercase() } }
                val isCurrent = ballName == currentBall

                // The ball already set is shown in green without bold, and the others in bold
                // white, so it stands out.
                stack.method_57379(class_9334.field_49631, class_2561.method_43470(if (isCurrent) "§a$name" else "§l§f$name"))

                gui.setSlot(index, stack) { _, _, _, _ ->
                    if (ballName == currentBall) {
                        player.method_7353(t.warning("Already has this ball!"), true)
                        return@setSlot
                    }

                    // The price is the BALL entry of the configured prices, or 300 when that key
                    // is absent.
                    val cost = PokeBuilderConfig.instance.prices["BALL"] ?: 300
                    // The ball is changed only when removeTokens returns true; otherwise the menu
                    // stays open and the Pokémon is untouched.
                    if (TokenManager.removeTokens(player, cost)) {
                        pokemon.caughtBall = item.pokeBall
                        player.method_7353(class_2561.method_43470("§aBall changed!"), true)
                        SoundUtils.playSound(player, "cobblemon:gui.click")
                        BuilderMenu.open(player, pokemon)
                    } else {
                        player.method_7353(t.warning("Not enough tokens!"), true)
                    }
                }
            }
        }

        // Back button at slot 49 (Center Bottom)
        val backStack = class_1799(class_1802.field_8077)
        backStack.method_57379(class_9334.field_49631, class_2561.method_43470(TextUtils.style("Back", "§c")))
        // Going back charges nothing and leaves the Pokémon as it was.
        gui.setSlot(49, backStack) { _, _, _, _ ->
            BuilderMenu.open(player, pokemon)
        }

        gui.open()
    }
}
