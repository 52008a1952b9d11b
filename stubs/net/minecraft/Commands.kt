// Stand-in for Minecraft's command source, command manager and player argument.
package net.minecraft

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.builder.RequiredArgumentBuilder
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.exceptions.CommandSyntaxException
import java.util.function.Supplier
import net.minecraft.server.MinecraftServer

class class_2168(val server: MinecraftServer, private val player: class_3222?, private val level: Int) {
    fun method_9259(level: Int) = this.level >= level
    fun method_44023(): class_3222? = player

    /**
     * Ignores broadcastToOps, which in Minecraft also relays the feedback to other operators.
     */
    fun method_9226(feedback: Supplier<class_2561>, broadcastToOps: Boolean) {
        val text = feedback.get()
        if (player != null) player.method_43496(text) else server.console += text.string
    }

    /**
     * Colors the error with a leading §c, where Minecraft applies a red style.
     */
    fun method_9213(message: class_2561) = method_9226({ class_2561.method_43470("§c").method_10852(message) }, false)
}

class class_7157

class class_2170(val dispatcher: CommandDispatcher<class_2168>) {
    enum class class_5364 { field_25421 }

    fun method_44252(source: class_2168, command: String) {
        try {
            dispatcher.execute(command.removePrefix("/"), source)
        } catch (e: CommandSyntaxException) {
            source.method_9213(class_2561.method_43470(e.message ?: "Unknown or incomplete command"))
        } catch (e: Exception) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"))
        }
    }

    companion object {
        @JvmStatic fun method_9247(name: String) = LiteralArgumentBuilder.literal<class_2168>(name)
        @JvmStatic fun <T> method_9244(name: String, type: ArgumentType<T>) = RequiredArgumentBuilder.argument<class_2168, T>(name, type)
    }
}

class class_2186 : ArgumentType<String> {
    override fun parse(word: String) = word

    companion object {
        @JvmStatic fun method_9305() = class_2186()

        /**
         * Matches exact names only; Minecraft's player argument also accepts target selectors.
         */
        @JvmStatic fun method_9315(context: CommandContext<class_2168>, name: String): class_3222 {
            val playerName = context.getArgument(name, String::class.java)
            return context.source.server.players.firstOrNull { it.method_5477().string == playerName }
                ?: throw CommandSyntaxException("No player was found")
        }
    }
}
