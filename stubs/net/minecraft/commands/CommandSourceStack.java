// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public record CommandSourceStack(MinecraftServer m_81377_, int permissionLevel) {
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /**
     * Prints to standard output and ignores broadcastToOps, unlike Minecraft, which sends the
     * message to the source.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        System.out.println(message.get().getString());
    }
}
