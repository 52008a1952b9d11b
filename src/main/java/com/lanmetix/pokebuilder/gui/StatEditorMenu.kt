/*
 * Builds an sgui menu for raising or lowering one Pokémon's IVs or EVs, with the Pokémon's display
 * item in slot 4, six stat buttons in slots 19 to 24 and a back button in slot 26. open fills
 * every slot with filler, then picks the icon set and per-point price for the mode and hands each
 * stat to updateStatSlot. Each stat button buys increases with tokens through TokenManager and
 * applies decreases for free. After a change it rebuilds its own slot and the display item, so the
 * shown numbers follow the edited Pokémon.
 */
package com.lanmetix.pokebuilder.gui

import com.cobblemon.mod.common.api.pokemon.stats.Stat
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.item.PokemonItem
import com.cobblemon.mod.common.pokemon.Pokemon
import com.lanmetix.pokebuilder.api.TokenManager
import com.lanmetix.pokebuilder.config.PokeBuilderConfig
import com.lanmetix.pokebuilder.util.PokemonUtils
import com.lanmetix.pokebuilder.util.SoundUtils
import com.lanmetix.pokebuilder.util.TextUtils

import eu.pb4.sgui.api.gui.SimpleGui

import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_3917
import net.minecraft.class_7923
import net.minecraft.class_9290
import net.minecraft.class_9334

/**
 * GUI for editing Pokémon IVs and EVs.
 * Displays stat values in themed lore and uses Cobblemon items for the display.
 */
object StatEditorMenu {

    /**
     * isIV fixes the mode for the whole menu: IVs cap at 31 per stat, while EVs cap at 252 per
     * stat and 510 in total.
     */
    fun open(player: class_3222, pokemon: Pokemon, isIV: Boolean) {
        val gui = SimpleGui(class_3917.field_17326, player, false)

        val modeTitle = if (isIV) "IV Editor" else "EV Editor"
        gui.title = class_2561.method_43470("§l§f$modeTitle §7» §l${pokemon.getDisplayName().string}")

        // Filling every slot first means the later setSlot calls replace the filler only where a
        // display item or button belongs.
        for (i in 0 until gui.size) {
            val filler = class_1799(class_1802.field_8871)
            filler.method_57379(class_9334.field_49631, class_2561.method_43473())
            gui.setSlot(i, filler)
        }

        // Display current PokémonItem in the top row
        val display = PokemonItem.from(pokemon)
        PokemonUtils.applyStatsTooltip(display, pokemon)
        gui.setSlot(4, display)

        // stats, names and statItems are matched by index, so all three lists must keep the same
        // order and length; index 0 lands in slot 19 and index 5 in slot 24.
        val stats = listOf(Stats.HP, Stats.ATTACK, Stats.DEFENCE, Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE, Stats.SPEED)
        val names = listOf("HP", "Attack", "Defence", "Sp. Atk", "Sp. Def", "Speed")

        // Cobblemon Items for icons
        val statItems = if (isIV) {
            // Each icon is looked up by its Cobblemon id, with the paired item as the fallback.
            listOf(
                getCobbleItem("full_restore", class_1802.field_8264),
                getCobbleItem("x_attack", class_1802.field_8371),
                getCobbleItem("x_defence", class_1802.field_8523),
                getCobbleItem("x_special_attack", class_1802.field_8802),
                getCobbleItem("x_special_defence", class_1802.field_8058),
                getCobbleItem("x_speed", class_1802.field_8153)
            )
        } else {
            listOf(
                getCobbleItem("hp_up", class_1802.field_8264),
                getCobbleItem("protein", class_1802.field_8371),
                getCobbleItem("iron", class_1802.field_8523),
                getCobbleItem("calcium", class_1802.field_8802),
                getCobbleItem("zinc", class_1802.field_8058),
                getCobbleItem("carbos", class_1802.field_8153)
            )
        }

        // If the prices map has no entry for the mode key, each point costs 50 tokens.
        val costPerPoint = PokeBuilderConfig.instance.prices[if (isIV) "IV" else "EV"] ?: 50

        stats.forEachIndexed { index, stat ->
            updateStatSlot(gui, 19 + index, player, pokemon, stat, isIV, names[index], statItems[index], costPerPoint, if(isIV) "IV" else "EV")
        }

        // Back Button
        val back = class_1799(class_1802.field_8077).apply {
            method_57379(class_9334.field_49631, class_2561.method_43470(TextUtils.style("Back", "§c")))
        }
        gui.setSlot(26, back) { _, _, _, _ -> BuilderMenu.open(player, pokemon) }

        gui.open()
    }

    private fun updateStatSlot(
        gui: SimpleGui,
        slot: Int,
        player: class_3222,
        pokemon: Pokemon,
        stat: Stat,
        isIV: Boolean,
        name: String,
        item: class_1792,
        costPerPoint: Int,
        mode: String
    ) {
        val t = TextUtils.Theme
        // value only feeds the label below; the click handler re-reads the stat, so it works from
        // the Pokémon's current value rather than this snapshot.
        val value = if (isIV) pokemon.ivs.getOrDefault(stat) else pokemon.evs.getOrDefault(stat)
        val max = if (isIV) 31 else 252

        val stack = class_1799(item).apply {
            // Themed name and value, followed by the grey maximum (e.g. Attack: 31/31)
            method_57379(class_9334.field_49631, class_2561.method_43470(t.title("$name: $value") + "§7/" + max))

            val lore = listOf(
                class_2561.method_43473(),
                t.cost(costPerPoint).method_27661().method_10852(class_2561.method_43470(" §7per point")),
                class_2561.method_43473(),
                class_2561.method_43470("§bLeft Click: §a+1"),
                class_2561.method_43470("§bRight Click: §c-1"),
                class_2561.method_43470("§bShift+Left: §a+10"),
                class_2561.method_43470("§bShift+Right: §c-10")
            )
            method_57379(class_9334.field_49632, class_9290(lore))
        }

        // The recursive call at the end of this handler replaces both the stack and the handler,
        // so the label shows the new value.
        gui.setSlot(slot, stack) { _, clickType, _, _ ->
            val current = if (isIV) pokemon.ivs.getOrDefault(stat) else pokemon.evs.getOrDefault(stat)
            var amount = 0

            if (clickType.isLeft) {
                amount = if (clickType.shift) 10 else 1
            } else if (clickType.isRight) {
                amount = if (clickType.shift) -10 else -1
            }

            // Clicks that are neither left nor right leave amount at 0 and change nothing.
            if (amount == 0) return@setSlot

            // An increase is clamped by the requested step, by the room left under the per-stat
            // max and, for EVs, by the room left under 510. For example, an EV at 250 with 505 in
            // total and Shift+Left gives minOf(10, 2, 5) = 2, costing 2 × costPerPoint tokens.
            if (amount > 0) {
                // Adding Stats
                val finalAmount = minOf(amount, max - current, if (isIV) max else 510 - pokemon.evs.sumOf { it.value })
                if (finalAmount <= 0) {
                    player.method_7353(class_2561.method_43470("§cMax reached!"), true)
                    return@setSlot
                }

                val totalCost = finalAmount * costPerPoint
                // The stat changes only when token removal reports success, so a failed payment
                // leaves the Pokémon untouched.
                if (TokenManager.removeTokens(player, totalCost)) {
                    if (isIV) pokemon.ivs[stat] = current + finalAmount
                    else pokemon.evs[stat] = current + finalAmount
                    pokemon.heal()
                    player.method_7353(class_2561.method_43470("§aUpdated!"), true)
                    SoundUtils.playSound(player, "cobblemon:gui.click")
                } else {
                    player.method_7353(class_2561.method_43470("§cNot enough tokens!"), true)
                }
            } else {
                // Removing Stats
                val finalAmount = maxOf(amount, -current)
                // A decrease clamps at zero. A stat at 3 with Shift+Right gives maxOf(-10, -3) =
                // -3 and ends at 0, while a stat already at 0 yields 0 and the click does nothing.
                if (finalAmount >= 0) return@setSlot
                if (isIV) pokemon.ivs[stat] = current + finalAmount
                else pokemon.evs[stat] = current + finalAmount
                pokemon.heal()
                player.method_7353(class_2561.method_43470("§aUpdated!"), true)
                SoundUtils.playSound(player, "cobblemon:gui.click")
            }

            // Refresh this slot and the display item
            updateStatSlot(gui, slot, player, pokemon, stat, isIV, name, item, costPerPoint, mode)
            // Slot 4 gets a new display item built from the Pokémon, because the old one was made
            // from the earlier stats.
            val refreshed = PokemonItem.from(pokemon)
            PokemonUtils.applyStatsTooltip(refreshed, pokemon)
            gui.setSlot(4, refreshed)
        }
    }

    /**
     * When the registry lookup for the cobblemon id gives field_8162, the fallback item is
     * returned instead.
     */
    private fun getCobbleItem(name: String, fallback: class_1792): class_1792 {
        val item = class_7923.field_41178.method_10223(class_2960("cobblemon", name))
        return if (item != class_1802.field_8162) item else fallback
    }
}
