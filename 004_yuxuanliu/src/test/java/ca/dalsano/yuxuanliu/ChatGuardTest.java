/*
 * Checks ChatGuard's word bans, repeat punishment and op colour codes on a new Server in a JUnit
 * temporary folder, with each test's lines as console input. The repeat test feeds its input
 * through a pipe from a thread of its own, so that a pause in typing lets time pass on the running
 * server before the last line arrives.
 */
package ca.dalsano.yuxuanliu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs ChatGuard on the stand-in server, as loaded from its plugin.yml, with console lines. */
public class ChatGuardTest {
	private static final String TAG = ChatColor.DARK_RED + "[ChatGuard] " + ChatColor.WHITE;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8")).start(getClass().getClassLoader(), new StringReader(String.join("\n", lines)));
		return out.toString("UTF-8");
	}

	@Test
	public void bannedWordIsHiddenInAnyCase() throws Exception {
		String out = run("op Steve", "@Steve /banword darn", "@Alex what the DARN thing");
		assertTrue(out.contains("[Alex] " + TAG + ChatColor.RED + "Please do not use that word."));
		assertFalse(out.contains("<Alex>"));
	}

	@Test
	public void thirdRepeatKicksAndTheBanFollowsThreeSecondsLater() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The two ends of the pipe are used from different threads: the server reads on the test
		// thread while the typing thread writes.
		PipedWriter console = new PipedWriter();
		PipedReader input = new PipedReader(console);
		Thread typing = new Thread(() -> {
			try {
				console.write("@Alex hello\n@Alex hello\n@Alex oh hello there\n@Alex hello there\n");
				// The pause holds the last line back for 3.5 seconds, so the kick and ban are
				// printed before Alex chats again and meets the ban.
				Thread.sleep(3500);
				console.write("@Alex back again\n");
				// Closing the writer ends the input, which queues stop and lets start return.
				console.close();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// Started first, because start does not return until the input has ended.
		typing.start();
		new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8")).start(getClass().getClassLoader(), input);
		assertTrue(out.toString("UTF-8").contains("[Alex] " + TAG + ChatColor.GOLD + "Please do not repeat yourself.\n"
				+ "[Alex] " + TAG + "You have repeated 1 time. 3 repeats will result in a ban.\n"));
		assertTrue(out.toString("UTF-8").contains("You have repeated 2 times. 3 repeats will result in a ban.\n"));
		// Kick, ban and refused rejoin must appear in this order, the last one printed when Alex
		// chats back again.
		assertTrue(out.toString("UTF-8").contains("Alex was kicked: " + TAG + "You have repeated too many times, resulting in a ban!\n"
				+ "Banned Alex: Banned by an operator.\nAlex is banned from this server\n"));
	}

	@Test
	public void bannedWordsAreKeptAcrossARestartAndCanBeLifted() throws Exception {
		run("op Steve", "@Steve /banword darn");
		assertTrue(new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/ChatGuard/config.yml").toPath()), "UTF-8").contains("- darn"));
		String out = run("@Alex darn", "op Steve", "@Steve /unbanword darn", "@Bob darn");
		assertTrue(out.contains("[Alex] " + TAG + ChatColor.RED + "Please do not use that word."));
		assertTrue(out.contains("<Bob> darn"));
	}

	@Test
	public void banwordNeedsOpAndOneWord() throws Exception {
		// Two words give the usage twice, tagged and then plain, and nothing is banned.
		String out = run("op Steve", "@Steve /banword two words", "@Bob /banword darn", "@Bob darn");
		assertTrue(out.contains("[Steve] " + TAG + "/banword [Word]\n[Steve] /banword [Word]\n"));
		assertTrue(out.contains("[Bob] " + TAG + "You must be op to do this!"));
		assertTrue(out.contains("<Bob> darn"));
	}

	@Test
	public void onlyOpsChatInColour() throws Exception {
		String out = run("op Steve", "@Steve hi", "@Steve &cred", "@Bob hi", "@Bob &cred");
		assertTrue(out.contains("<Steve> " + ChatColor.RED + "red"));
		assertTrue(out.contains("<Bob> &cred"));
	}
}
