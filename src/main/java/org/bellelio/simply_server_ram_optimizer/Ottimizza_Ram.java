/*
 * Frees server memory on a timer and on demand: the server start cleans once, then a single-thread
 * scheduler repeats the cleanup every 10 minutes until the server stops. Each cleanup hands work
 * over every ServerLevel to the server thread, requests garbage collection and reports the
 * used-heap difference in megabytes to the console, and to chat depending on a shared toggle. Two
 * commands gated by source.m_6761_(2) flip that toggle or force a cleanup, and a third replies
 * with the version constant.
 */
package org.bellelio.simply_server_ram_optimizer;

import com.mojang.brigadier.CommandDispatcher;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod("simply_server_ram_optimizer")
public class Ottimizza_Ram {

    /**
     * Static so the command handlers and the scheduled task share it; while false, timed cleanups
     * only log to the console.
     */
    private static boolean messaggioAbilitato = false;
    private static ScheduledExecutorService scheduler;

    public Ottimizza_Ram() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onServerStart(ServerStartingEvent event) {
        // Pulizia automatica iniziale (silenziosa a meno che messaggi siano abilitati)
        eseguiPuliziaLogica(event.getServer(), false);
        
        // A new executor is created on each server start, and onServerStop relies on this having
        // run first.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first repeat fires 10 minutes in, because the startup call above already covered
        // time zero; these runs happen on the executor thread, not the server thread.
        scheduler.scheduleAtFixedRate(() -> {
            eseguiPuliziaLogica(event.getServer(), false);
        }, 10, 10, TimeUnit.MINUTES);
    }

    @SubscribeEvent
    public void onServerStop(ServerStoppingEvent event) {
        scheduler.shutdown();
    }

    private static void eseguiPuliziaLogica(MinecraftServer server, boolean forzato) {
        long memoriaPrima = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        
        // The level loop is handed to the server thread instead of running on the caller's thread,
        // which for timed runs is the executor thread.
        server.execute(() -> {
            for (ServerLevel level : server.m_129785_()) {
                level.m_7726_().m_201698_(() -> true, true);
            }
        });

        System.gc();

        long memoriaDopo = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        // Integer division truncates, so 600 MB used before and 449.5 MB after gives 150, and a
        // rise in use gives a negative number.
        long memoriaLiberata = (memoriaPrima - memoriaDopo) / 1024 / 1024;

        // Messaggio in Console (sempre visibile)
        System.out.println("[Simply Server Ram Optimizer] RAM Cleaned! Cleaned: " + memoriaLiberata + " MB.");

        // Messaggio in Chat
        if (messaggioAbilitato) {
            // With the toggle on, every cleanup, forced or not, uses this wording, so the forced
            // message appears only while the toggle is off.
            server.m_6846_().m_240416_(Component.m_237113_("[Simply Server Ram Optimizer] RAM Cleaned! Cleaned: " + memoriaLiberata + " MB."), false);
        } else if (forzato) {
            server.m_6846_().m_240416_(Component.m_237113_("[Simply Server Ram Optimizer] Manually Forced RAM Cleaned! Cleaned: " + memoriaLiberata + " MB."), false);
        }
    }

    @SubscribeEvent
    public void registerCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Comando per messaggi
        dispatcher.register(Commands.m_82127_("toggleRamMessage")
            .requires(source -> source.m_6761_(2))
            .executes(context -> {
                messaggioAbilitato = !messaggioAbilitato;
                context.getSource().m_288197_(() -> 
                    Component.m_237113_("[Simply Server Ram Optimizer] Chat Message " + (messaggioAbilitato ? "Activated!" : "Disactivated!")), true);
                return 1;
            })
        );

        // Comando pulizia forzata
        dispatcher.register(Commands.m_82127_("forceRamCleanup")
            .requires(source -> source.m_6761_(2))
            .executes(context -> {
                // Passing true makes this run report to chat even while messages are turned off;
                // returning 1 tells Brigadier the command succeeded.
                eseguiPuliziaLogica(context.getSource().m_81377_(), true);
                return 1;
            })
        );

        // This has no requires check, so any source can run it.
        dispatcher.register(Commands.m_82127_("SSROModVersion")
            .executes(context -> {
                context.getSource().m_288197_(() -> 
                    Component.m_237113_("[Simply Server Ram Optimizer] Mod Version: " + Simply_server_ram_optimizer.VERSION), true);
                return 1;
            })
        );
    }
}
