/*
 * Runs the compiled plugin in a test server by feeding it text lines and checking the printed log.
 * run builds the server and enables the plugin on first use, then returns only the lines printed
 * during that call. edit rewrites the config in the test's temporary folder, and clearing server
 * makes the next run enable the plugin again.
 */
package com.valrevex.fakeleave;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// FakeLeave.vanished is shared, so each test has its own player names.
class FakeLeaveTest {

    /**
     * The config.yml in the compiled plugin folder, used as the expected first copy and as edit's
     * starting text.
     */
    static final Path BUNDLED = Path.of("target/classes/config.yml");

    @TempDir
    Path folder;

    Server server;

    Path config() {
        return folder.resolve("plugins/FakeLeave/config.yml");
    }

    void edit(String from, String to) throws Exception {
        // Starting from the bundled file lets a test change settings before the first run, since
        // enabling only writes a config that is missing.
        String text = Files.readString(Files.exists(config()) ? config() : BUNDLED);
        Files.createDirectories(config().getParent());
        // replace changes every occurrence, so text found twice in the config is edited in both
        // places.
        Files.writeString(config(), text.replace(from, to));
    }

    String run(String... lines) throws Exception {
        if (server == null) {
            server = new Server(folder.toFile());
            server.load(new File("target/classes"));
        }
        // Clearing first keeps earlier steps' output out of the returned text.
        server.log.clear();
        for (String line : lines) {
            server.read(line);
        }
        return String.join("\n", server.log);
    }

    static void has(String out, String... lines) {
        for (String line : lines) {
            // Expected lines write colour codes with & and are turned into the section sign that
            // translated messages carry.
            assertTrue(out.contains(line.replace('&', '\u00a7')), line);
        }
    }

    @Test
    void enableWritesTheBundledConfigOnlyOnce() throws Exception {
        run();
        assertEquals(Files.readString(BUNDLED), Files.readString(config()));
        edit("Vanish: false", "Vanish: true");
        server = null;
        run();
        assertTrue(Files.readString(config()).contains("Vanish: true"));
    }

    @Test
    void fakeLeaveHidesTheSenderAndFakeJoinShowsThem() throws Exception {
        run("join Ann op", "join Ben", "join Cid");
        has(run("Ann /fakeleave"), "[Ann] &eAnn left the game", "[Ben] &eAnn left the game", "[Cid] &eAnn left the game",
                "[Ann] &7[FakeLeave] &aYou are hidden.", "Ben can no longer see Ann", "Cid can no longer see Ann");
        has(run("Ann /fakeleave"), "[Ann] &eAnn joined the game", "[Ben] &eAnn joined the game", "[Cid] &eAnn joined the game",
                "[Ann] &7[FakeLeave] &aYou are shown.", "Ben can see Ann again", "Cid can see Ann again");
    }

    @Test
    void fakeLeaveWithVanishRunsTheServersVanishCommand() throws Exception {
        edit("Vanish: false", "Vanish: true");
        run("join Dan op", "join Eve");
        String out = run("Dan /fakeleave", "Dan /fakeleave");
        has(out, "[Eve] &eDan left the game", "[Eve] &eDan joined the game");
        // Two /vanish lines split the log into three pieces.
        assertEquals(3, out.split("Dan issued server command: /vanish").length);
        // Hide and show lines contain " see ", so vanish mode must print neither.
        assertFalse(out.contains(" see "));
    }

    @Test
    void fakeLeaveRefusesTheConsoleAndPlayersWithoutPermission() throws Exception {
        run("join Fay op", "join Gus");
        String out = run("/fakeleave", "Gus /fakeleave");
        has(out, "[console] You must be a player to use this command!", "[Gus] &7[FakeLeave] &cNo permission.");
        assertFalse(out.contains("[Fay]") || out.contains(" see "));
    }

    @Test
    void reloadRereadsTheConfigForPermittedSendersOnly() throws Exception {
        run("join Hal op", "join Ivy", "Hal /fakeleave");
        edit("[FakeLeave]", "[FL]");
        edit("left the game", "went away");
        // Ivy is not op, so her reload is refused and Hal's next toggle still uses the old prefix.
        String out = run("Ivy /fakeleavereload", "Hal /fakeleave");
        has(out, "[Hal] &7[FakeLeave] &aYou are shown.");
        assertFalse(out.contains("Reloaded."));
        has(run("Hal /fakeleavereload", "Hal /fakeleave"), "[Hal] &7[FL] &aReloaded.", "[Ivy] &eHal went away");
    }

    @Test
    void joinAndQuitKeepFakeLeftPlayersHiddenFromNewcomers() throws Exception {
        run("join Jay op", "Jay /fakeleave");
        has(run("join Kim"), "Kim can no longer see Jay", "[Jay] &7[FakeLeave] &aYou are hidden.");
        // Jay stays fake-left across quit and rejoin, so Max loses sight of Jay once Jay is back.
        has(run("quit Kim", "quit Jay", "join Max", "join Jay"), "Kim can see Jay again", "Max can no longer see Jay");
        edit("Vanish: false", "Vanish: true");
        String out = run("/fakeleavereload", "join Lou");
        assertFalse(out.contains(" see ") || out.contains("[Jay]"));
    }
}
