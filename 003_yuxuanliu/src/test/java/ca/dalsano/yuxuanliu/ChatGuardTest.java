/*
 * Checks ChatGuard's word bans, repeat punishment and op colour codes by feeding chat and console
 * lines to a new Server in a JUnit temporary folder, opping Steve only where a test asks. Tests
 * that run twice in one folder see the config.yml the first run saved, which is how the Essentials
 * switch and lasting word bans are exercised.
 */
package ca.dalsano.yuxuanliu;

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

/** Runs ChatGuard, with its Essentials switch, on the stand-in server, as loaded from its plugin.yml. */
public class ChatGuardTest {
	private static final String TAG = ChatColor.DARK_RED + "[ChatGuard] " + ChatColor.WHITE;
	/**
	 * The first message is new and each of the other three counts as a repeat, words around hello
	 * included, so the fourth message is the third repeat, which ends in a ban.
	 */
	private static final String[] REPEATS = { "@Alex hello", "@Alex hello", "@Alex oh hello there", "@Alex hello there" };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8")).start(getClass().getClassLoader(), new StringReader(String.join("\n", lines)));
		return out.toString("UTF-8");
	}

	private File config() {
		return new File(folder.getRoot(), "plugins/ChatGuard/config.yml");
	}

	@Test
	public void bannedWordIsHiddenInAnyCase() throws Exception {
		String out = run("op Steve", "@Steve /banword darn", "@Alex what the DARN thing");
		assertTrue(out.contains("[Alex] " + TAG + ChatColor.RED + "Please do not use that word."));
		// The message is cancelled, so the server never broadcasts it as <Alex>.
		assertFalse(out.contains("<Alex>"));
	}

	@Test
	public void thirdRepeatKicksThenBans() throws Exception {
		String out = run(REPEATS);
		assertTrue(out.contains("[Alex] " + TAG + ChatColor.GOLD + "Please do not repeat yourself.\n"
				+ "[Alex] " + TAG + "You have repeated 1 time. 3 repeats will result in a ban.\n"));
		assertTrue(out.contains("You have repeated 2 times. 3 repeats will result in a ban.\n"));
		// The kick is printed first, then the server's own ban command answers with its fixed
		// reason.
		assertTrue(out.contains("Alex was kicked: " + TAG + "You have repeated too many times, resulting in a ban!\n"
				+ "Banned Alex: Banned by an operator.\n"));
	}

	@Test
	public void withEssentialsTheRepeaterIsTempbanned() throws Exception {
		// An empty run only enables and stops the plugin, leaving a config whose
		// essentialsEnabled: false the next line switches to true.
		run();
		String saved = new String(Files.readAllBytes(config().toPath()), "UTF-8");
		Files.write(config().toPath(), saved.replace("essentialsEnabled: false", "essentialsEnabled: true").getBytes("UTF-8"));
		String out = run(REPEATS);
		// Banned for 60 is the server's tempban command run with 60 as its time.
		assertTrue(out.contains("Alex was kicked: " + TAG + "You have repeated too many times, resulting in a tempban of 60\n"
				+ "Banned Alex: Banned for 60\n"));
	}

	@Test
	public void bannedWordsAreKeptAcrossARestartAndCanBeLifted() throws Exception {
		run("op Steve", "@Steve /banword darn");
		assertTrue(new String(Files.readAllBytes(config().toPath()), "UTF-8").contains("- darn"));
		String out = run("@Alex darn", "op Steve", "@Steve /unbanword darn", "@Bob darn");
		assertTrue(out.contains("[Alex] " + TAG + ChatColor.RED + "Please do not use that word."));
		assertTrue(out.contains("<Bob> darn"));
	}

	@Test
	public void banwordNeedsOpAndOneWord() throws Exception {
		String out = run("op Steve", "@Steve /unbanword", "@Bob /banword darn", "@Bob darn");
		assertTrue(out.contains("[Steve] " + TAG + "/unbanword [Word]\n[Steve] /unbanword [Word]\n"));
		assertTrue(out.contains("[Bob] " + TAG + "You must be op to do this!"));
		assertTrue(out.contains("<Bob> darn"));
	}

	@Test
	public void onlyOpsChatInColour() throws Exception {
		String out = run("op Steve", "@Steve hi", "@Steve &cred", "@Bob hi", "@Bob &cred");
		assertTrue(out.contains("<Steve> " + ChatColor.RED + "red"));
		// Bob is no op, so his &c is broadcast as typed.
		assertTrue(out.contains("<Bob> &cred"));
	}
}
