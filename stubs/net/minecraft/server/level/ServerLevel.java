// Stand-in for Minecraft's ServerLevel and chunk cache.
package net.minecraft.server.level;

import java.util.function.BooleanSupplier;

public class ServerLevel {
    public int ticks;

    public ServerLevel m_7726_() {
        return this;
    }

    public void m_201698_(BooleanSupplier hasTimeLeft, boolean tickChunks) {
        ticks++;
    }
}
