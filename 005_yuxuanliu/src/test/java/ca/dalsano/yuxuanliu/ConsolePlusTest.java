/*
 * Checks ConsolePlus by feeding console and player lines to a new Server in a JUnit temporary
 * folder: plain console text becomes chat, while slash lines and an op's /console run commands as
 * the console.
 */
package ca.dalsano.yuxuanliu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs ConsolePlus on the stand-in server, as loaded from its plugin.yml, with console lines. */
public class ConsolePlusTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8")).start(getClass().getClassLoader(), new StringReader(String.join("\n", lines)));
		return out.toString("UTF-8");
	}

	@Test
	public void consoleTextIsChatAndSlashRunsTheCommand() throws Exception {
		String out = run("hello world", "/say hi");
		assertTrue(out.contains(ChatColor.GREEN + "[Console] " + ChatColor.WHITE + "hello world\n"));
		assertTrue(out.contains("\n[Server] hi\n"));
		// The command is run, not echoed as chat.
		assertFalse(out.contains("say hi"));
	}

	@Test
	public void opPlayerRunsCommandsAsConsoleOthersGetUsage() throws Exception {
		// Steve is opped by the console's slash line; Alex is not, so he only gets the usage.
		String out = run("/op Steve", "@Steve /console hi", "@Steve /console /op Bob", "@Alex /console hi");
		assertTrue(out.contains("[Console] --> " + ChatColor.WHITE + "say hi\n[Server] hi\n"));
		assertTrue(out.contains("[Console] --> " + ChatColor.WHITE + "op Bob\nOpped Bob\n"));
		assertTrue(out.contains("[Alex] /console [Message|/Command]"));
	}

	@Test
	public void consoleIsAlreadyConsole() throws Exception {
		assertTrue(run("/console x").contains("You are already console!"));
	}
}
