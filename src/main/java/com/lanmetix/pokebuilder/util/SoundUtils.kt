/*
 * Plays a sound to one player by resolving a sound id string to a registry entry. It then sends a
 * class_2767 packet built from that entry through that player's field_13987.
 */
package com.lanmetix.pokebuilder.util

import net.minecraft.class_2767
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_3419
import net.minecraft.class_5321
import net.minecraft.class_7923
import net.minecraft.class_7924

object SoundUtils {
    fun playSound(player: class_3222, soundId: String, volume: Float = 1f, pitch: Float = 1f) {
        // An id without a colon falls back to the minecraft namespace, so "block.note_block.pling"
        // and "minecraft:block.note_block.pling" resolve alike. Anything after a second colon is
        // ignored.
        val parts = soundId.split(":")
        val namespace = if (parts.size > 1) parts[0] else "minecraft"
        val path = if (parts.size > 1) parts[1] else parts[0]
        
        val id = class_2960(namespace, path)
        val registryKey = class_5321.method_29179(class_7924.field_41225, id)
        // Throws IllegalStateException and sends nothing when the id is not registered.
        val entry = class_7923.field_41172.method_40264(registryKey).orElseThrow { IllegalStateException("Sound event $soundId not found in registry") }
        
        val packet = class_2767(
            entry,
            class_3419.field_15250,
            player.method_23317(),
            player.method_23318(),
            player.method_23321(),
            volume,
            pitch,
            player.method_59922().method_43055()
        )
        player.field_13987.method_14364(packet)
    }
}
