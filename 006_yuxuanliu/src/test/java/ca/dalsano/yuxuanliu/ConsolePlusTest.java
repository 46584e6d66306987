/*
 * Checks ConsolePlus on a new Server in a JUnit temporary folder: console text is broadcast with a
 * prefix and colour codes, an op's /console only broadcasts, and the prefix can be changed in the
 * saved config between runs.
 */
package ca.dalsano.yuxuanliu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs ConsolePlus, with its prefix, on the stand-in server, as loaded from its plugin.yml. */
public class ConsolePlusTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8")).start(getClass().getClassLoader(), new StringReader(String.join("\n", lines)));
		return out.toString("UTF-8");
	}

	@Test
	public void consoleTextIsPrefixedColouredChatAndNothingMore() throws Exception {
		// The whole output is compared, so plain console text must yield only this chat line, with
		// &b turned into the aqua code, between the enable and stop lines.
		assertEquals("Enabling ConsolePlus\n" + ChatColor.GREEN + "[Console] " + ChatColor.WHITE + "hello " + ChatColor.AQUA
				+ "there\nServer stopped\n", run("hello &bthere"));
		assertTrue(run("/say hi").contains("\n[Server] hi\n"));
	}

	@Test
	public void prefixComesFromTheSavedConfig() throws Exception {
		run();
		File config = new File(folder.getRoot(), "plugins/ConsolePlus/config.yml");
		// The first run left the config; replacing it whole before the second run sets the prefix
		// to [Admin] with its trailing space.
		Files.write(config.toPath(), "prefix: '[Admin] '\n".getBytes("UTF-8"));
		assertTrue(run("hello").contains("\n[Admin] hello\n"));
	}

	@Test
	public void opPlayerBroadcastsButCannotRunCommands() throws Exception {
		// The refused /stop leaves the server running, as Steve's following chat shows.
		String out = run("/op Steve", "@Steve /console hi", "@Steve /console /stop", "@Steve still here");
		assertTrue(out.contains(ChatColor.GREEN + "[Console] " + ChatColor.WHITE + ChatColor.WHITE + "hi\n"));
		assertTrue(out.contains("You cannot do commands here!\n[Steve] /console [Message]\n<Steve> still here"));
	}

	@Test
	public void consoleGetsTheUsageOfConsole() throws Exception {
		String out = run("/console hi");
		assertTrue(out.contains("\n/console [Message]\n"));
		assertFalse(out.contains("internal error"));
	}

	@Test
	public void nullcommandIsForDebugging() throws Exception {
		assertTrue(run("@Bob /nullcommand").contains("[Bob] " + ChatColor.GREEN + "[ConsolePlus] " + ChatColor.AQUA
				+ "This is a command for the developer for debugging functions!"));
	}
}
