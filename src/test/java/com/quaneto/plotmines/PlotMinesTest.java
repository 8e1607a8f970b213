/*
 * Checks the plug-in end to end: text commands go to the console host of stubs, and each test
 * compares the printed output, the blocks counted and the mines.yml written. Most tests run whole
 * sessions through host; the rest start ConsoleHost in the test's own class loader to call plug-in
 * methods directly.
 */
package com.quaneto.plotmines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.junit.Before;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

import stubs.ConsoleHost;

/**
 * Drives the plug-in through the console host of stubs/, as a server owner and players do. The small tier's mine at
 * 10 65 10 has its box from 6 61 6 to 10 64 10 and its inside from 7 62 7 to 9 64 9 (27 blocks, refilled when 14 are
 * left).
 */
public class PlotMinesTest {
    private static final String JOIN = "join A plotmines.create plotmines.use.small";
    private static final String PLACE = "place A 10 65 10 IRON_BLOCK";
    private static final String CLICK = "right A 10 65 10";
    private static final String INSIDE = "count 7 62 7 9 64 9";
    private static final String PLACED = "A: Mine placed. Right-click it to build it, left-click it to pick it up.\n";
    private static final String BUILT = "A: Mine built. Right-click it to remove it.\n";
    private static final File MINES = new File("plugins/PlotMines/mines.yml");

    @Before
    public void startOnANewWorld() {
        // Deletes the files an earlier run left, so each test starts with no saved mines and
        // untouched ground.
        MINES.delete();
        new File("world.txt").delete();
    }

    /** Runs the console host on a server of its own, as a fresh start of the server does, and returns its output. */
    private static String host(String... lines) throws Exception {
        // The parent loader sits above the application class path, so the host, the plug-in and
        // SnakeYAML load afresh and every static field starts empty, while files on disk carry
        // over.
        URL[] urls = {location(ConsoleHost.class), location(PlotMines.class), location(Yaml.class)};
        ClassLoader loader = new URLClassLoader(urls, ClassLoader.getSystemClassLoader().getParent());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        loader.loadClass(ConsoleHost.class.getName()).getMethod("run", BufferedReader.class, PrintStream.class)
                .invoke(null, new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(out, true));
        return out.toString();
    }

    private static URL location(Class<?> c) {
        return c.getProtectionDomain().getCodeSource().getLocation();
    }

    /** Lines that break the first n blocks inside the mine, from the top layer down. */
    private static String breaks(int n) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // x comes from i%3, z from i/3%3, and the layer drops every nine: i=0 is 7 64 7, i=3
            // is 7 64 8, i=9 is 7 63 7, so twelve breaks clear the top layer and three blocks
            // below it.
            lines.add("break A " + (7 + i % 3) + " " + (64 - i / 9) + " " + (7 + i / 3 % 3));
        }
        return String.join("\n", lines);
    }

    @Test
    public void startReadsTheConfigAndTheTiers() throws Exception {
        ConsoleHost.start(new PrintStream(new ByteArrayOutputStream()));
        assertEquals(new HashSet<>(Arrays.asList("small", "big")), Settings.tiers.keySet());
        assertEquals(20, Settings.queueDelay);
        assertTrue(new File("plugins/PlotMines/config.yml").exists());
    }

    @Test
    public void placingAnIconOpensAMineWithItsFrame() throws Exception {
        // The box holds 5 by 4 by 5 = 100 blocks, 60 DIRT and 40 GLASS before building, and the
        // icon stays in place.
        assertEquals(PLACED + "{DIRT=60, GLASS=40}\n{IRON_BLOCK=1}\n",
                host(JOIN, PLACE, "count 6 61 6 10 64 10", "count 10 65 10 10 65 10"));
    }

    @Test
    public void refusedPlacementsPutTheBlockBack() throws Exception {
        String out = host(JOIN + " plotmines.use.big", "join B plotmines.create",
                "place B 25 65 10 IRON_BLOCK", // no plotmines.use.small
                "place A 34 65 10 IRON_BLOCK", // the box ends on the road
                "place A 37 65 10 GOLD_BLOCK", // the box starts in plot 0;0 and ends in 1;0
                PLACE, "place A 12 65 10 IRON_BLOCK", // overlaps the first
                "place A 20 65 10 IRON_BLOCK", "place A 30 65 10 IRON_BLOCK", // one more than maxMinesPerPlot
                "count 10 65 10 37 65 10");
        // The row from x 10 to 37 is 28 blocks; only the icons accepted at 10 and 20 remain, so
        // each refused one was taken away.
        assertEquals("B: You may not open that mine.\nA: A mine must stand inside one plot.\nA: A mine must stand inside one plot.\n"
                + PLACED + "A: That mine would overlap another mine.\n" + PLACED + "A: This plot holds as many mines as it may.\n"
                + "{AIR=26, IRON_BLOCK=2}\n", out);
    }

    @Test
    public void leftClickPicksUpAMineStillBuilding() throws Exception {
        String out = host(JOIN, PLACE, "left A 10 65 10", "count 6 61 6 10 65 10", "inv A", CLICK);
        // The 125 blocks from y 61 to 65 are back to 25 air over 100 dirt, the icon returns to the
        // inventory, and the last right-click prints nothing.
        assertTrue(out, out.endsWith("\nA: Mine picked up.\n{AIR=25, DIRT=100}\nA has [IRON_BLOCK x1]\n"));
    }

    @Test
    public void rightClickBuildsTheMineAndSavesIt() throws Exception {
        String out = host(JOIN, PLACE, CLICK, "left A 10 65 10", "count 6 61 6 10 61 10", "count 6 62 6 10 64 10", INSIDE);
        // Floor: 25 BEDROCK; walls: 5*3*5 = 75 minus the 27 inside = 48 COBBLESTONE; the inside
        // holds only tier blocks.
        assertTrue(out, out.matches("(?s).*\nA: Mine built. Right-click it to remove it.\n\\{BEDROCK=25\\}\n\\{[^\\n]*COBBLESTONE=48[^\\n]*\\}\n"
                + "\\{((STONE|IRON_ORE|COAL_ORE)=\\d+(, )?)+\\}\n"));
        assertTrue(new String(Files.readAllBytes(MINES.toPath())).contains("Left: 27"));
    }

    @Test
    public void miningRefillsTheMineAndProtectsItsFrame() throws Exception {
        // Breaks of the icon, a wall and the floor change nothing and aren't counted; breaks(12)
        // leaves 15 of 27, and breaking 7 63 8 leaves 14, which refills the mine and lifts B onto
        // the icon.
        String out = host(JOIN, "join B", PLACE, CLICK, "tp B 8 62 8", "break A 10 65 10", "break A 6 63 6", "break A 8 61 8", breaks(12), INSIDE,
                "break A 7 63 8", "where B", INSIDE, "count 10 65 10 10 65 10", "count 6 61 6 6 63 6", "count 8 61 8 8 61 8");
        assertTrue(out, out.matches("(?s).*built[^\\n]*\n\\{AIR=12, [^\\n]*\\}\nB: The mine refilled; you were moved out of it.\n"
                + "B at 10.0 66.0 10.0\n\\{(?!AIR)[^\\n]*\\}\n\\{IRON_BLOCK=1\\}\n\\{COBBLESTONE=2, BEDROCK=1\\}\n\\{BEDROCK=1\\}\n"));
    }

    @Test
    public void blocksPlacedInsideCountUp() throws Exception {
        // Placing STONE back raises the count to 16, so breaking it again gives 15, not 14: no
        // refill, and AIR stays 12.
        String out = host(JOIN, PLACE, CLICK, breaks(12), "place A 7 64 7 STONE", "break A 7 64 7", INSIDE);
        assertTrue(out, out.matches("(?s).*\n\\{AIR=12, [^\\n]*\\}\n"));
    }

    @Test
    public void rightClickRemovesABuiltMineAfterTheDelay() throws Exception {
        // The icon still stands 17 ticks after the removing click; then removal, the returned item
        // and the restored ground follow, and mines.yml keeps no Mine.
        String out = host(JOIN, PLACE, CLICK, CLICK, "count 10 65 10 10 65 10", "wait 17", "count 10 65 10 10 65 10", "inv A",
                "count 6 61 6 10 65 10");
        assertTrue(out, out.endsWith(BUILT + "{IRON_BLOCK=1}\n{IRON_BLOCK=1}\nA: Mine removed.\n"
                + "A has [IRON_BLOCK x1]\n{AIR=25, DIRT=100}\n"));
        assertFalse(new String(Files.readAllBytes(MINES.toPath())).contains("==: Mine\n"));
    }

    @Test
    public void aSecondClickWhileRemovingChangesNothing() throws Exception {
        // The third CLICK comes while the removal is queued, so it changes nothing; the second
        // mine then takes the item count to two.
        String out = host(JOIN, PLACE, CLICK, CLICK, CLICK, "wait 20", "inv A",
                "place A 20 65 10 IRON_BLOCK", "right A 20 65 10", "right A 20 65 10", "wait 20", "inv A");
        assertTrue(out, out.endsWith("remove it.\nA: Mine removed.\nA has [IRON_BLOCK x1]\n"
                + PLACED + BUILT + "A: Mine removed.\nA has [IRON_BLOCK x2]\n"));
    }

    @Test
    public void builtMinesWorkAfterARestart() throws Exception {
        host(JOIN, PLACE, CLICK);
        // A new host reads the mine back from disk: the wall break at 6 63 6 is refused (48
        // COBBLESTONE remain) and removal still works.
        String out = host(JOIN, "break A 6 63 6", "count 6 61 6 10 64 10", CLICK, "wait 20", "count 6 61 6 10 65 10");
        assertTrue(out, out.matches("\\{(?!AIR)[^\\n]*COBBLESTONE=48, BEDROCK=25[^\\n]*\\}\nA: Mine removed.\n\\{AIR=25, DIRT=100\\}\n"));
    }

    @Test
    public void publicCallsFindTheMine() throws Exception {
        ConsoleHost.start(new PrintStream(new ByteArrayOutputStream()));
        ConsoleHost.act(JOIN);
        ConsoleHost.act(PLACE);
        World world = Bukkit.getWorld("world");
        // getMineAt matches only the icon, findMineAt only the 27 inside blocks, and findMineNear
        // the whole box, floor corner 6 61 6 included but not 5 63 6.
        Mine mine = MineManager.getMineAt(new Location(world, 10, 65, 10));
        assertNotNull(mine);
        assertNull(MineManager.getMineAt(new Location(world, 10, 64, 10)));
        assertSame(mine, MineManager.findMineAt(new Location(world, 9, 64, 7)));
        assertNull(MineManager.findMineAt(new Location(world, 6, 63, 6)));
        assertSame(mine, MineManager.findMineNear(new Location(world, 6, 61, 6)));
        assertNull(MineManager.findMineNear(new Location(world, 5, 63, 6)));
        // A mine at 14 65 14 has its box from 10 61 10 to 14 64 14, sharing the corner column at
        // 10 10; one at 15 65 10 starts at x 11 and misses.
        assertTrue(MineManager.overlaps(mine, new Mine(new Location(world, 14, 65, 14), mine.getTier(), mine.getOwner())));
        assertFalse(MineManager.overlaps(mine, new Mine(new Location(world, 15, 65, 10), mine.getTier(), mine.getOwner())));
        assertEquals(new HashSet<>(Arrays.asList("PlotMines v1.0", "PlotSquared v3.5.0")), new HashSet<>(MineManager.getPluginNames(true)));
        assertEquals(new HashSet<>(Arrays.asList("PlotMines", "PlotSquared")), new HashSet<>(MineManager.getPluginNames(false)));
    }

    @Test
    public void twoInteractsInOneTickActOnce() throws Exception {
        ConsoleHost.start(new PrintStream(new ByteArrayOutputStream()));
        ConsoleHost.act("join G plotmines.create plotmines.use.small");
        ConsoleHost.act("place G 10 65 10 IRON_BLOCK");
        ConsoleHost.act("right G 10 65 10");
        ConsoleHost.act("right G 10 65 10");
        // No wait separates the two right-clicks; 25 ticks outlast the 20-tick queueDelay, and the
        // mine still being there shows the second click removed nothing.
        for (int tick = 0; tick < 25; tick++) {
            Bukkit.getScheduler().tick();
        }
        assertNotNull(MineManager.getMineAt(new Location(Bukkit.getWorld("world"), 10, 65, 10)));
    }

    @Test
    public void offHandClicksAreIgnoredOnNewerServers() throws Exception {
        ConsoleHost.start(new PrintStream(new ByteArrayOutputStream()));
        // With a 1.16.5 version an off-hand right-click must leave the mine building; the version
        // is put back at once because this loader's Bukkit is shared with the other tests that
        // start ConsoleHost directly.
        Bukkit.version = "stand-in (MC: 1.16.5)";
        ConsoleHost.act(JOIN);
        ConsoleHost.act(PLACE);
        Block block = Bukkit.getWorld("world").getBlockAt(10, 65, 10);
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(Bukkit.players.values().iterator().next(), Action.RIGHT_CLICK_BLOCK, block, EquipmentSlot.OFF_HAND));
        Bukkit.version = "stand-in (MC: 1.12.2)";
        assertTrue(MineManager.getMineAt(block.getLocation()).isBuilding());
    }
}
