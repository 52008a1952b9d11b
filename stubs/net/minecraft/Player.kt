// Stand-in for Minecraft's server player, its connection, sound packets and screen types.
// What the player is shown is kept in `shown` for the stand-in server to print.
package net.minecraft

import eu.pb4.sgui.api.gui.SimpleGui
import java.util.Random
import java.util.UUID
import net.minecraft.server.MinecraftServer

class class_3222(@JvmField val field_13995: MinecraftServer, name: String, val permissionLevel: Int) {
    private val name = class_2561.method_43470(name)
    /**
     * Derived from the name, so one name always gives one UUID, whereas Minecraft uses the
     * account's UUID.
     */
    private val uuid = UUID.nameUUIDFromBytes(name.toByteArray())
    private val random = class_5819()
    @JvmField val field_13987 = class_3244(this)
    val shown = mutableListOf<String>()
    var screen: SimpleGui? = null

    fun method_5477(): class_2561 = name
    fun method_5667(): UUID = uuid
    /**
     * Fixed at 0, 64, 0, unlike Minecraft, which gives the player's current position.
     */
    fun method_23317() = 0.0
    fun method_23318() = 64.0
    fun method_23321() = 0.0
    fun method_59922() = random

    fun method_7353(message: class_2561, actionBar: Boolean) {
        shown += (if (actionBar) "action bar: " else "chat: ") + message.string
    }

    fun method_43496(message: class_2561) = method_7353(message, false)

    fun method_7346() {
        screen = null
        shown += "menu closed"
    }
}

class class_5819 {
    private val random = Random()
    fun method_43055() = random.nextLong()
}

class class_3244(private val player: class_3222) {
    fun method_14364(packet: class_2767) {
        player.shown += "sound: ${packet.sound.value.id}"
    }
}

enum class class_3419 { field_15250 }

class class_2767(
    val sound: class_6880<class_3414>, val category: class_3419,
    val x: Double, val y: Double, val z: Double, val volume: Float, val pitch: Float, val seed: Long
)

class class_3917(val rows: Int) {
    companion object {
        @JvmField val field_17326 = class_3917(3)
        @JvmField val field_17327 = class_3917(6)
    }
}

enum class class_1713 { field_7790 }
