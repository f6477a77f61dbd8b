/*
 * Starts one stubbed server for the whole class with standard output captured, then checks the
 * mod's printed messages: one cleanup at start with both worlds ticked once, its scheduler shut
 * down on stop, chat output following the toggle, and commands gated by permission level. The
 * tests share the server, the toggle state and the buffer, and each read empties the buffer.
 */
package org.bellelio.simply_server_ram_optimizer;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import org.junit.BeforeClass;
import org.junit.Test;

public class Ottimizza_RamTest {
    static final String SSRO = "[Simply Server Ram Optimizer] ", CLEANED = SSRO + "RAM Cleaned! Cleaned: N MB.\n";
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    static MinecraftServer server;
    static String started;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setOut(new PrintStream(out, true));
        server = MinecraftServer.start();
        // Waiting on an empty task lets anything already queued on that single-threaded executor
        // run before the tick counts are read.
        server.serverThread().submit(() -> { }).get();
        started = printed() + server.m_129785_().stream().map(level -> level.ticks).toList();
    }

    static String printed() {
        // Any integer before " MB" becomes N, so "-3 MB" gives "N MB" and freed amounts that vary
        // still compare equal.
        String printed = out.toString().replaceAll("-?\\d+ MB", "N MB");
        out.reset();
        return printed;
    }

    static String run(String command, int permissionLevel) {
        server.dispatcher().execute(command, new CommandSourceStack(server, permissionLevel));
        return printed();
    }

    @Test
    public void cleansOnceAtStartTickingEveryWorldUntilStopped() throws Exception {
        assertEquals(CLEANED + "[1, 1]", started);
        server.stop();
        java.lang.reflect.Field scheduler = Ottimizza_Ram.class.getDeclaredField("scheduler");
        scheduler.setAccessible(true);
        assertEquals(true, ((java.util.concurrent.ExecutorService) scheduler.get(null)).isShutdown());
    }

    @Test
    public void forceReportsInChatAsToggled() {
        // The chat line reads Manually Forced until the toggle. Once chat is activated, it repeats
        // the plain cleanup line. Toggling back restores the state for the other tests.
        assertEquals(CLEANED + "[Chat] " + SSRO + "Manually Forced RAM Cleaned! Cleaned: N MB.\n", run("forceRamCleanup", 2));
        assertEquals(SSRO + "Chat Message Activated!\n", run("toggleRamMessage", 2));
        assertEquals(CLEANED + "[Chat] " + CLEANED, run("forceRamCleanup", 2));
        assertEquals(SSRO + "Chat Message Disactivated!\n", run("toggleRamMessage", 2));
    }

    @Test
    public void belowLevelTwoOnlyTheVersionAnswers() {
        assertEquals(SSRO + "Mod Version: 1.3.0\n", run("SSROModVersion", 0));
        assertEquals("Unknown command: toggleRamMessage\nUnknown command: forceRamCleanup\n",
                run("toggleRamMessage", 1) + run("forceRamCleanup", 1));
    }
}
