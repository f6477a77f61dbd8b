/*
 * Holds the mod's identity strings as constants; Ottimizza_Ram reads VERSION for its
 * SSROModVersion reply.
 */
package org.bellelio.simply_server_ram_optimizer;

public class Simply_server_ram_optimizer {
    public static final String MODID = "simply_server_ram_optimizer";
    public static final String NAME = "Simply Server Ram Optimizer";
    public static final String VERSION = "1.3.0";
    public static final String WEBSITE = "https://www.curseforge.com/minecraft/mc-mods/simply-server-ram-optimizer-cleaner";
}
