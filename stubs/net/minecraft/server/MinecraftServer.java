// Stand-in for Minecraft's server and player list, and the host.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.util.List;
import java.util.concurrent.ExecutorService;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;

public record MinecraftServer(List<ServerLevel> m_129785_, CommandDispatcher<CommandSourceStack> dispatcher, ExecutorService serverThread) {
    public void execute(Runnable task) {
        serverThread.execute(task);
    }

    public MinecraftServer m_6846_() {
        return this;
    }

    public void m_240416_(Component message, boolean overlay) {
        System.out.println("[Chat] " + message.getString());
    }

    public static MinecraftServer start() throws Exception {
        // In Forge, the loader constructs @Mod classes. Here, start builds Ottimizza_Ram itself
        // before posting RegisterCommandsEvent and then ServerStartingEvent.
        new org.bellelio.simply_server_ram_optimizer.Ottimizza_Ram();
        MinecraftServer server = new MinecraftServer(List.of(new ServerLevel(), new ServerLevel()),
                new CommandDispatcher<>(), java.util.concurrent.Executors.newSingleThreadExecutor());
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.RegisterCommandsEvent(server.dispatcher));
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.server.ServerStartingEvent(server));
        return server;
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = start();
        new java.util.Scanner(System.in).useDelimiter("\\R").forEachRemaining(line -> server.execute(() -> server.dispatcher.execute(line, new CommandSourceStack(server, 4))));
        server.execute(server.serverThread::shutdown);
        server.stop();
    }

    public void stop() throws Exception {
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.server.ServerStoppingEvent());
    }
}
