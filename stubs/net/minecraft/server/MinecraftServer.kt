// Stand-in for a Minecraft dedicated server with Fabric and Cobblemon, driven by text lines:
//   join NAME [op]                      a player joins (op: permission level 4)
//   NAME /COMMAND ...  or  /COMMAND ... a player, or the console, runs a command
//   NAME click SLOT [right|shift|shift-right]
//   NAME catch SPECIES [shiny] [level N]
//   NAME beat SPECIES [shiny]  |  NAME beat trainer
//   NAME party
// After each line it reports what the players were shown, and each menu that changed.
package net.minecraft.server

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.events.BattleVictoryEvent
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.PokemonCapturedEvent
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.battles.actor.BattleActor
import com.cobblemon.mod.common.battles.actor.BattlePokemon
import com.cobblemon.mod.common.battles.actor.NPCBattleActor
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor
import com.mojang.brigadier.CommandDispatcher
import eu.pb4.sgui.api.ClickType
import eu.pb4.sgui.api.gui.SimpleGui
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1802
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_3414
import net.minecraft.class_7157
import net.minecraft.class_7923
import net.minecraft.class_9334

class MinecraftServer {
    val players = mutableListOf<class_3222>()
    val console = mutableListOf<String>()
    private val commandManager = class_2170(CommandDispatcher())

    fun method_3734() = commandManager
    fun method_3739() = class_2168(this, null, 4)

    fun start(): MinecraftServer {
        listOf("block.amethyst_block.hit", "entity.experience_orb.pickup", "ui.button.click")
            .forEach { class_7923.field_41172.register(class_2960("minecraft", it), class_3414(class_2960("minecraft", it))) }
        Cobblemon.initialize()
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer::class.java).forEach { it.onInitialize() }
        CommandRegistrationCallback.EVENT.invoker().register(commandManager.dispatcher, class_7157(), class_2170.class_5364.field_25421)
        return this
    }

    fun handle(line: String): String {
        val words = line.trim().split(Regex("\\s+"))
        val player = players.firstOrNull { it.method_5477().string == words[0] }
        when {
            line.isBlank() -> {}
            // A leading slash runs the whole line as the console source, at permission level 4.
            words[0].startsWith("/") -> commandManager.method_44252(method_3739(), line.trim())
            words[0] == "join" && words.size > 1 -> players += class_3222(this, words[1], if (words.getOrNull(2) == "op") 4 else 0)
            player == null || words.size < 2 -> console += "Unknown player or action: $line"
            else -> act(player, words.drop(1), line.trim().substringAfter(' '))
        }
        return report()
    }

    private fun act(player: class_3222, words: List<String>, rest: String) {
        when (words[0]) {
            "click" -> {
                val type = when (words.getOrNull(2)) {
                    "right" -> ClickType.MOUSE_RIGHT
                    "shift" -> ClickType.MOUSE_LEFT_SHIFT
                    "shift-right" -> ClickType.MOUSE_RIGHT_SHIFT
                    else -> ClickType.MOUSE_LEFT
                }
                // A missing or non-numeric slot becomes -1, which SimpleGui.click ignores because
                // getOrNull finds no callback there.
                player.screen?.click(words.getOrNull(1)?.toIntOrNull() ?: -1, type) ?: run { player.shown += "no menu open" }
            }
            "catch", "beat" -> {
                if (words[0] == "beat" && words.getOrNull(1) == "trainer") return victory(player, NPCBattleActor())
                val species = PokemonSpecies.getByName(words.getOrNull(1) ?: "") ?: return run { player.shown += "unknown species" }
                val level = if ("level" in words) words.getOrNull(words.indexOf("level") + 1)?.toIntOrNull() else null
                val pokemon = species.create(level ?: 10)
                pokemon.shiny = "shiny" in words
                if (words[0] == "beat") return victory(player, PokemonBattleActor(BattlePokemon(pokemon)))
                // When the party's six slots are full, the Pokémon goes to the first PC box with a
                // free slot.
                if (!Cobblemon.storage.getParty(player).add(pokemon)) Cobblemon.storage.getPC(player).add(pokemon)
                player.shown += "caught ${species.name}"
                CobblemonEvents.POKEMON_CAPTURED.emit(PokemonCapturedEvent(pokemon, player))
            }
            "party" -> Cobblemon.storage.getParty(player).forEachIndexed { i, p ->
                player.shown += "party ${i + 1}: ${p.species.name} form=${p.form.name} level=${p.level} shiny=${p.shiny} " +
                    "gender=${p.gender} nature=${p.nature.name.method_12832()} ability=${p.ability.name} friendship=${p.friendship} " +
                    "ball=${p.caughtBall.name} aspects=${p.aspects} ivs=${Stats.entries.map { p.ivs.getOrDefault(it) }} " +
                    "evs=${Stats.entries.map { p.evs.getOrDefault(it) }}"
            }
            else -> if (rest.startsWith("/")) {
                commandManager.method_44252(class_2168(this, player, player.permissionLevel), rest)
            } else player.shown += "unknown action: $rest"
        }
    }

    private fun victory(player: class_3222, loser: BattleActor) {
        player.shown += "won the battle"
        CobblemonEvents.BATTLE_VICTORY.emit(BattleVictoryEvent(listOf(PlayerBattleActor(player.method_5667(), this)), listOf(loser)))
    }

    private fun report(): String {
        val out = StringBuilder()
        console.forEach { out.append("[console] ").append(plain(it)).append('\n') }
        console.clear()
        for (player in players) {
            val name = player.method_5477().string
            player.shown.forEach { out.append("[$name] ").append(plain(it)).append('\n') }
            player.shown.clear()
            val gui = player.screen ?: continue
            // A menu is printed only when its changed flag was set since the last report.
            if (gui.changed) out.append(menu(name, gui))
            gui.changed = false
        }
        return out.toString()
    }

    private fun menu(name: String, gui: SimpleGui): String {
        val out = StringBuilder("[$name] menu: ${plain(gui.title?.string ?: "")}\n")
        gui.stacks.forEachIndexed { slot, stack ->
            val title = stack?.get(class_9334.field_49631)?.string ?: ""
            // Empty slots and unnamed gray panes are left out as filler.
            if (stack == null || (stack.item == class_1802.field_8871 && title.isEmpty())) return@forEachIndexed
            val lore = stack.get(class_9334.field_49632)?.lines?.joinToString("") { " | " + it.string } ?: ""
            out.append("[$name]   $slot ${stack.item.id} \"${plain(title)}\"${plain(lore)}\n")
        }
        return out.toString()
    }

    /**
     * Drops each § code together with the character after it, so §aHi becomes Hi.
     */
    private fun plain(text: String) = text.replace(Regex("§."), "")
}

fun main() {
    val server = MinecraftServer().start()
    generateSequence(::readLine).forEach { print(server.handle(it)) }
}
