/*
 * Each test writes an optional config.yml into a temporary server folder, starts a fresh
 * StandInServer on it and drives it with text lines through run, which returns everything printed
 * in reply. As the expected outputs show, lines starting with a slash run plug-in commands as the
 * current player, while lines such as tp, player, console, block, break, place, use and flow move
 * or switch players, read blocks or fire block events. The assertions then check the messages, the
 * player's position and the plug-in's config, which keeps spheres under world.spheres, keyed by
 * region and by sphere centre.
 */
package com.syvavan.generator.sphereworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Material;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/** Each command and listener through the stand-in server, which loads the plug-in from its plugin.yml. */
public class SphereWorldTest {

    // Three spheres of region 0_0 as the plug-in stores them, cut out of the source world's
    // terrain (solid up to y 63); the one at 40,50,40 is named "home".
    private static final String SPHERES = "world:\n  spheres:\n    Server_Spheres_R_0_0:\n"
            + "      Server_Sphere_C_100_50_100: {x: '100', y: '50', z: '100', r: '10'}\n"
            + "      Server_Sphere_C_40_50_40: {x: '40', y: '50', z: '40', r: '5', name: home}\n"
            + "      Server_Sphere_C_160_50_40: {x: '160', y: '50', z: '40', r: '20'}\n";

    /**
     * A new folder for each test serves as the server's root, so no config or world carries over
     * from one test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Receives everything the server prints, as UTF-8 text.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    /**
     * Set by start, so every helper below needs start to have run first.
     */
    private StandInServer server;

    private File configFile() {
        // The plug-in's data folder under the server root. enableWritesConfigWithDefaults reads
        // this file back after a start with no config.
        return new File(folder.getRoot(), "plugins/SphereWorld/config.yml");
    }

    /** Starts the server, with that config.yml in the plug-in's data folder unless null. */
    private void start(String config) throws Exception {
        if (config != null) {
            // The folder does not exist yet in a fresh temporary root, so it has to be made before
            // the write.
            configFile().getParentFile().mkdirs();
            Files.write(configFile().toPath(), config.getBytes(StandardCharsets.UTF_8));
        }
        // The server is made only after the config is written, so the plug-in finds that file when
        // it loads.
        server = new StandInServer(folder.getRoot(), new PrintStream(output, true, "UTF-8"));
    }

    /** Runs the lines and returns what they printed. */
    private String run(String... lines) throws Exception {
        // Emptied first, so the returned text holds only what these lines printed and nothing from
        // set-up lines.
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString("UTF-8");
    }

    private void assertAt(int x, int y, int z) {
        Location location = server.player.getLocation();
        // The coordinates are joined into one string, so a failure shows all three at once.
        assertEquals(x + " " + y + " " + z, location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
    }

    @Test
    public void enableWritesConfigWithDefaults() throws Exception {
        // With no config.yml given, the plug-in writes its defaults. The contains checks pin both
        // key order and the YAML list layout.
        start(null);
        String config = new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
        assertTrue(config.contains("sourceWorld: sourceWorld\nregionSize: 200\n"));
        assertTrue(config.contains("unsafeTeleportMaterials:\n- AIR\n"));
    }

    @Test
    public void generatorCopiesSourceWorldIntoStoredSpheresOfNegativeRegion() throws Exception {
        start(null);
        // Reading a block at -190,-190 generates its chunk, which lies in region -1,-1 at region
        // size 200. The minus signs appear as n in the region key.
        run("block -190 0 -190");
        assertFalse(server.plugin.getConfig().getConfigurationSection("world.spheres.Server_Spheres_R_n1_n1").getKeys(false).isEmpty());

        // getAllSpheres gathers spheres beyond region 0_0, whatever chunk is passed here: the
        // search below finds one in region -1_-1.
        RegionSpheres regionSpheres = new RegionSpheres((SphereWorld) server.plugin, server.getWorld("world"), 0, 0);
        regionSpheres.getAllSpheres();
        Sphere central = null;
        for (Sphere sphere : regionSpheres.allSpheres) {
            // -100,-100 is the middle of region -1_-1, which spans -200 to -1 on each axis at size
            // 200.
            if (sphere.x == -100 && sphere.z == -100) {
                central = sphere;
            }
        }
        assertNotNull(central);
        // The central sphere's chunk is not generated yet: it copies what the source world holds
        server.getWorld("sourceWorld").getBlockAt(-100, central.y, -100).setType(Material.GOLD_BLOCK);
        assertEquals("GOLD_BLOCK\n", run("block -100 " + central.y + " -100"));

        // Solid source terrain outside every sphere stays air
        int outsideY = -1;
        // Looks for the lowest y below 60 in column -101,-101 that lies outside every sphere.
        // outsideY takes each y in turn and goes back to -1 when a sphere holds that point, so the
        // loop stops at the first y left standing.
        for (int y = 0; y < 60 && outsideY < 0; y++) {
            outsideY = y;
            for (Sphere sphere : regionSpheres.allSpheres) {
                if (sphere.isPointInSphere(-101, y, -101)) {
                    outsideY = -1;
                }
            }
        }
        // If a sphere held every y from 0 to 59, outsideY would stay -1 and the test would fail
        // here instead of reading the wrong block.
        assertTrue(outsideY >= 0);
        assertEquals("AIR\n", run("block -101 " + outsideY + " -101"));
    }

    /**
     * The 20000 ms timeout turns endless sphere placement into a failure instead of a hang.
     */
    @Test(timeout = 20000)
    public void generationGivesUpOnSpheresThatCannotFit() throws Exception {
        // Spheres of radius 100 or more collide with each other wherever they fall in a region
        start("spheresMinSize: 100\n");
        // Passes when the first sphere listed for region 0_0 has x 100, the middle of a region
        // spanning 0 to 199.
        assertTrue(run("tp 100 50 100", "/getspheres").contains("Spheres of this region (x,y,z,r,name):\n100,"));
    }

    @Test
    public void sphereWorldWelcomesPlayersAndRefusesConsole() throws Exception {
        start(null);
        String welcome = run("/sphereworld");
        assertTrue(welcome.contains("Welcome to the SpereWorld Plugin!"));
        assertTrue(welcome.contains("Commands Available are: sphereworld, getspheres"));
        // console runs the command as the server console, which the player check refuses.
        assertTrue(run("console sphereworld").startsWith("You must be a player to use this command.\n"));
    }

    @Test
    public void getSpheresListsEachSphereOfTheRegionOnce() throws Exception {
        start(SPHERES);
        String list = run("tp 100 50 100", "/getspheres");
        // An unnamed sphere is listed with an empty name
        assertEquals(1, list.split("\n100,50,100,10,\n", -1).length - 1);
        assertEquals(1, list.split("\n40,50,40,5,home\n", -1).length - 1);
        assertEquals(1, list.split("\n160,50,40,20,\n", -1).length - 1);
    }

    @Test
    public void spherePointsOfNewPlayer() throws Exception {
        start(null);
        String points = run("/spherepoints");
        assertTrue(points.contains("You have 25000 available points."));
        assertTrue(points.contains("(25000 base points, 0 bonus points, 0 earned points"));
    }

    @Test
    public void randomSphereLandsOnAStoredSphere() throws Exception {
        start(SPHERES);
        run("/randomsphere");
        String column = server.player.getLocation().getBlockX() + " " + server.player.getLocation().getBlockZ();
        // Only x and z are compared, since the landing height depends on the terrain. Each pair is
        // the centre column of one of the three stored spheres.
        assertTrue(column, column.equals("100 100") || column.equals("40 40") || column.equals("160 40"));
    }

    @Test
    public void claimSpherePaysInPointsAndRefusesClaimedOrTooCostly() throws Exception {
        start(SPHERES);
        // Sphere 100,50,100 has r 10, so it costs (int)(3.14 × 1000) = 3140, which leaves 25000 −
        // 3140 = 21860.
        assertTrue(run("tp 100 50 100", "/claimsphere").contains("Sphere Points Remaining: 21860"));
        String points = run("/spherepoints");
        assertTrue(points.contains("You have 21860 available points."));
        // 4186 equals (int)(4/3 × 3.14 × 10³).
        assertTrue(points.contains("(100,50,100) of Radius (10) = 4186 blocks"));

        assertTrue(run("player Alex", "tp 100 50 100", "/claimsphere").contains("This Sphere has already been claimed."));
        // Radius 20 costs (int)(3.14 × 8000) = 25120, just over Alex's 25000, so the claim is
        // refused and no claimedBy key is written.
        assertTrue(run("tp 160 50 40", "/claimsphere").contains("This Sphere costs 25120 points, you have 25000 available points."));
        assertNull(server.plugin.getConfig().getString("world.spheres.Server_Spheres_R_0_0.Server_Sphere_C_160_50_40.claimedBy"));
    }

    @Test
    public void createSphereCopiesSourceWorldAndRefusesCollisions() throws Exception {
        start(SPHERES);
        // 100,50,160 is 60 blocks from the nearest stored centre, so it starts as air.
        assertEquals("AIR\n", run("block 100 50 160"));
        assertTrue(run("tp 100 50 160", "/createsphere 5").contains("You have created a Sphere of Radius 5."));
        // After creation it holds the source world's stone, which is solid up to y 63.
        assertEquals("STONE\n", run("block 100 50 160"));
        assertTrue(run("/getspheres").contains("\n100,50,160,5,"));

        // Radius 5 at the centre of the radius 10 sphere overlaps it, so the command returns
        // before anything is stored.
        assertTrue(run("tp 100 50 100", "/createsphere 5").contains("The Sphere would collide with the Sphere at 100,50,100,10,"));
        // five fails parseInt, so the executor returns false and the usage line is printed.
        assertEquals("/createsphere <radius>\n", run("/createsphere five"));
    }

    @Test
    public void releaseSphereOnlyByItsOwner() throws Exception {
        start(SPHERES);
        run("tp 100 50 100", "/claimsphere");
        assertTrue(run("player Alex", "tp 100 50 100", "/releasesphere").contains("You are not the owner of this Sphere."));
        assertTrue(run("tp 40 50 40", "/releasesphere").contains("No one has claimed this Sphere."));
        // y 200 is above every stored sphere: the highest top is 50 + 20 = 70.
        assertTrue(run("tp 100 200 160", "/releasesphere").contains("You must be inside a Sphere to run this command."));
        // Steve made the first claim and still stands at 100 50 100, so his release succeeds and
        // the 3140 points come back.
        String released = run("player Steve", "/releasesphere");
        assertTrue(released.contains("You have released the Sphere.\nSphere Points Remaining: 25000"));
        assertTrue(run("player Alex", "tp 100 50 100", "/claimsphere").contains("You have claimed the Sphere."));
    }

    @Test
    public void nameSphereByItsOwnerThenVisitByName() throws Exception {
        start(SPHERES);
        assertTrue(run("tp 100 50 100", "/namesphere Mine").contains("You are not the owner of this Sphere."));
        assertEquals("/namesphere <name>\n", run("/namesphere"));
        run("/claimsphere");
        // The name is stored in lower case, yet the visit with MYHOME below still finds it.
        assertTrue(run("/namesphere MyHome").contains("You have named the Sphere myhome."));
        // The visit starts from 100 200 160, outside every sphere, so the landing comes from the
        // visit alone.
        run("tp 100 200 160", "/visitsphere MYHOME");
        assertAt(100, 63, 100);
    }

    @Test
    public void visitSphereLandsOnItsTopUnlessUnknownOrUnsafe() throws Exception {
        // Adds a sphere named sky at y 120. With r 5 it spans y 115 to 125, far above the source
        // terrain.
        start(SPHERES + "      Server_Sphere_C_160_120_160: {x: '160', y: '120', z: '160', r: '5', name: sky}\n");
        run("/visitsphere Home");
        assertAt(40, 58, 40);
        // Under the landing at y 58, block 55 is the top of the sphere (50 + 5) and 56 is air.
        assertEquals("STONE\nAIR\n", run("block 40 55 40", "block 40 56 40"));

        assertTrue(run("/visitsphere nowhere").contains("That Sphere does not exist."));
        assertEquals("/visitsphere <name>\n", run("/visitsphere"));
        // Nothing of the source world lies that high: the column is air, an unsafe material
        assertTrue(run("/visitsphere sky").contains("The Sphere has been deemed unsafe, or blocked for Visitation."));
        // A refused visit leaves the player where the first visit put them.
        assertAt(40, 58, 40);
    }

    @Test
    public void breakingIsCountedAndRefusedInAnotherPlayersSphere() throws Exception {
        // Region 1_0 adds a radius 12 sphere at 200,50,100 that spans x 188 to 212. So x 190,
        // which lies in chunk 11 (176 to 191) of region 0_0, is still inside it.
        start(SPHERES + "    Server_Spheres_R_1_0:\n      Server_Sphere_C_200_50_100: {x: '200', y: '50', z: '100', r: '12'}\n");
        run("tp 100 50 100", "/claimsphere", "tp 200 50 100", "/claimsphere");
        assertEquals("done\nAIR\n", run("break 100 45 100", "block 100 45 100"));
        // Alex is refused in Steve's sphere, and the block keeps its source stone.
        assertEquals("You cannot break blocks in a sphere owned by another user.\ncancelled\nSTONE\n", run("player Alex", "break 100 50 100", "block 100 50 100"));
        assertTrue(run("/spherepoints").contains("1 earned points"));
        // The sphere of region 1_0 reaches into chunk 11 of region 0_0, whose neighbour chunks lie in region 0_0
        assertEquals("You cannot break blocks in a sphere owned by another user.\ncancelled\nSTONE\n", run("break 190 50 100", "block 190 50 100"));
    }

    @Test
    public void placingIsCountedAndRefusedInAnotherPlayersSphere() throws Exception {
        start(SPHERES);
        // The owner breaks a block first, so 100,45,100 is air to place into.
        run("tp 100 50 100", "/claimsphere", "break 100 45 100");
        assertEquals("You cannot place blocks in a sphere owned by another user.\ncancelled\nAIR\n", run("player Alex", "place 100 45 100 DIRT", "block 100 45 100"));
        assertTrue(run("/spherepoints").contains("1 earned points"));
        assertEquals("done\nDIRT\n", run("player Steve", "place 100 45 100 DIRT", "block 100 45 100"));
    }

    @Test
    public void usingIsCountedAndRefusedInAnotherPlayersSphere() throws Exception {
        start(SPHERES);
        // The owner places a chest for the use checks below.
        run("tp 100 50 100", "/claimsphere", "place 100 55 100 CHEST");
        assertEquals("done\n", run("use 100 55 100"));
        assertEquals("You cannot use blocks in a sphere owned by another user.\ncancelled\n", run("player Alex", "use 100 55 100"));
        // The air just above the chest is still inside the sphere, but Alex's use there is let
        // through.
        assertEquals("done\n", run("use 100 56 100"));
        assertTrue(run("/spherepoints").contains("1 earned points"));
    }

    @Test
    public void liquidFlowingIntoAnOwnedSphereIsStopped() throws Exception {
        start(SPHERES);
        run("tp 100 50 100", "/claimsphere", "place 111 50 100 WATER", "place 46 50 40 WATER");
        // 110,50,100 is 10 from the centre of the claimed sphere, on its edge, and 111 is just
        // outside it. The flow in is cancelled and the stone stays.
        assertEquals("cancelled\nSTONE\n", run("flow 111 50 100 110 50 100", "block 110 50 100"));
        // 45,50,40 is on the edge of home, which nobody has claimed, so the water flows in.
        assertEquals("done\nWATER\n", run("flow 46 50 40 45 50 40", "block 45 50 40"));
    }
}
