// Stand-in for Brigadier's command tree builders.
package com.mojang.brigadier.builder

import com.mojang.brigadier.Command
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.tree.CommandNode
import java.util.function.Predicate

abstract class ArgumentBuilder<S, T : ArgumentBuilder<S, T>> {
    protected val arguments = mutableListOf<CommandNode<S>>()
    protected var command: Command<S>? = null
    protected var requirement: Predicate<S> = Predicate { true }

    protected abstract fun getThis(): T
    abstract fun build(): CommandNode<S>

    fun then(argument: ArgumentBuilder<S, *>): T = getThis().also { arguments += argument.build() }
    fun executes(command: Command<S>): T = getThis().also { this.command = command }
    fun requires(requirement: Predicate<S>): T = getThis().also { this.requirement = requirement }

    /**
     * Literal and argument nodes are one class here, told apart by a null type, while Brigadier
     * builds separate LiteralCommandNode and ArgumentCommandNode objects.
     */
    protected fun build(name: String, type: ArgumentType<*>?) =
        CommandNode(name, type, requirement, command).also { node -> arguments.forEach(node::addChild) }
}

class LiteralArgumentBuilder<S>(private val literal: String) : ArgumentBuilder<S, LiteralArgumentBuilder<S>>() {
    override fun getThis() = this
    override fun build() = build(literal, null)

    companion object {
        @JvmStatic fun <S> literal(name: String) = LiteralArgumentBuilder<S>(name)
    }
}

class RequiredArgumentBuilder<S, T>(private val name: String, private val type: ArgumentType<T>) :
    ArgumentBuilder<S, RequiredArgumentBuilder<S, T>>() {
    override fun getThis() = this
    override fun build() = build(name, type)

    companion object {
        @JvmStatic fun <S, T> argument(name: String, type: ArgumentType<T>) = RequiredArgumentBuilder<S, T>(name, type)
    }
}
