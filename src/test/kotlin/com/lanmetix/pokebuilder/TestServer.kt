package com.lanmetix.pokebuilder

import com.cobblemon.mod.common.Cobblemon
import com.lanmetix.pokebuilder.api.TokenManager
import com.lanmetix.pokebuilder.util.TextUtils
import java.io.File
import net.minecraft.server.MinecraftServer
import org.junit.jupiter.api.Assertions.assertTrue

/** One stand-in server for all tests, started as the README's start command starts it; each test has its own players. */
object TestServer {
    val configDir = File(System.getProperty("fabric.gameDir"), "config/pokebuilder")
    val server: MinecraftServer by lazy {
        // Deletes the game directory two levels above the config directory, so the start writes
        // fresh defaults. Being lazy, this runs once per test run.
        configDir.parentFile.parentFile.deleteRecursively()
        MinecraftServer().start()
    }
    /**
     * Gives every join a unique name, so tests sharing the server never share balances.
     */
    private var players = 0

    /**
     * Outputs are concatenated, so assertions search the whole transcript of all lines.
     */
    fun run(vararg lines: String) = lines.joinToString("") { server.handle(it) }

    /** A new player holding [tokens], with a Pokémon of each of [species] in the party. */
    fun join(tokens: Int = 0, vararg species: String, op: Boolean = false): String {
        val name = "Player${++players}"
        run("join $name" + if (op) " op" else "")
        species.forEach { run("$name catch $it") }
        // Giving through the command writes tokens.json too. It is skipped at 0 because the
        // command refuses amounts below 1.
        if (tokens > 0) run("/pb tokens give $name $tokens")
        return name
    }

    fun player(name: String) = server.players.first { it.method_5477().string == name }
    fun party(name: String) = Cobblemon.storage.getParty(player(name))
    fun balance(name: String) = TokenManager.getBalance(name)
    fun caps(text: String) = TextUtils.toSmallCaps(text)

    /** Asserts that what the players were shown holds each of [parts]. */
    fun String.has(vararg parts: String) = parts.forEach { assertTrue(contains(it), "missing \"$it\" in:\n$this") }

    /** Opens the editor of the first party Pokémon. */
    fun editor(name: String) = run("$name /pb", "$name click 10")

    /** Writes a config file, runs [block] after /pb reload, then restores the file. */
    fun <T> withConfig(file: String, edit: (String) -> String, block: () -> T): T {
        val config = File(configDir, file)
        val original = config.readText()
        config.writeText(edit(original))
        run("/pb reload")
        // Restored in finally, so a failing block cannot leave the edited config for later tests.
        try {
            return block()
        } finally {
            config.writeText(original)
            run("/pb reload")
        }
    }
}
