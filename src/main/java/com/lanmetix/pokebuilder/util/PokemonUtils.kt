/*
 * Builds a fixed tooltip block for a Pokémon and writes it onto an item stack. Each field becomes
 * one formatted class_2561 line, and the block is framed by struck-through rules. All lines are
 * stored on the stack in a single method_57379 call at the end, and the Pokemon is only read.
 */
package com.lanmetix.pokebuilder.util

import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_9290
import net.minecraft.class_9334

object PokemonUtils {
    fun applyStatsTooltip(stack: class_1799, pokemon: Pokemon) {
        val lores = mutableListOf<class_2561>()
        lores.add(class_2561.method_43470("§8§m------------------------"))
        lores.add(class_2561.method_43470("§fLevel: §b${pokemon.level}"))
        lores.add(class_2561.method_43470("§fShiny: ${if (pokemon.shiny) "§aYes" else "§cNo"}"))
        // Nature, ability and gender show with only their first character upper-cased. The nature
        // goes through method_12832 first, and the gender is lower-cased before that, so a value
        // printing as MALE shows as Male.
        lores.add(class_2561.method_43470("§fNature: §b${pokemon.nature.name.method_12832().replaceFirstChar { it.uppercase() }}"))
        lores.add(class_2561.method_43470("§fAbility: §b${pokemon.ability.name.replaceFirstChar { it.uppercase() }}"))
        lores.add(class_2561.method_43470("§fGender: §b${pokemon.gender.toString().lowercase().replaceFirstChar { it.uppercase() }}"))
        // The method_43473 entries take no string argument and separate the header, IV and EV
        // sections.
        lores.add(class_2561.method_43473())
        lores.add(class_2561.method_43470("§f§lIVs"))
        lores.add(class_2561.method_43470(" §7HP: §b${pokemon.ivs.getOrDefault(Stats.HP)} §7Atk: §b${pokemon.ivs.getOrDefault(Stats.ATTACK)} §7Def: §b${pokemon.ivs.getOrDefault(Stats.DEFENCE)}"))
        lores.add(class_2561.method_43470(" §7SpA: §b${pokemon.ivs.getOrDefault(Stats.SPECIAL_ATTACK)} §7SpD: §b${pokemon.ivs.getOrDefault(Stats.SPECIAL_DEFENCE)} §7Spe: §b${pokemon.ivs.getOrDefault(Stats.SPEED)}"))
        lores.add(class_2561.method_43473())
        lores.add(class_2561.method_43470("§f§lEVs"))
        lores.add(class_2561.method_43470(" §7HP: §b${pokemon.evs.getOrDefault(Stats.HP)} §7Atk: §b${pokemon.evs.getOrDefault(Stats.ATTACK)} §7Def: §b${pokemon.evs.getOrDefault(Stats.DEFENCE)}"))
        lores.add(class_2561.method_43470(" §7SpA: §b${pokemon.evs.getOrDefault(Stats.SPECIAL_ATTACK)} §7SpD: §b${pokemon.evs.getOrDefault(Stats.SPECIAL_DEFENCE)} §7Spe: §b${pokemon.evs.getOrDefault(Stats.SPEED)}"))
        lores.add(class_2561.method_43470("§8§m------------------------"))
        // The list is wrapped in class_9290 and set under class_9334.field_49632 only after all
        // fifteen lines have been added.
        stack.method_57379(class_9334.field_49632, class_9290(lores))
    }
}
