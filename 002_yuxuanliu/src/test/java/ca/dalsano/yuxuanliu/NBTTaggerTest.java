/*
 * Checks /nbttagger replies and the item held after each command, running each test's lines, after
 * one that ops Steve, on a new Server in a JUnit temporary folder. The help it expects names no
 * bookenchantment subcommand, and console use is refused as players only.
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

/** Runs the first NBTTagger on the stand-in server, with its main class from 001, and an op named Steve. */
public class NBTTaggerTest {
	private static final String TAG = ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8")).start(getClass().getClassLoader(), new StringReader("op Steve\n" + String.join("\n", lines)));
		return out.toString("UTF-8");
	}

	@Test
	public void helpListsCommandsAndSubcommands() throws Exception {
		String out = run("@Steve /nbttagger", "@Steve /nbttagger add");
		assertTrue(out.contains("[Steve] " + TAG + "List of commands:\n[Steve] " + TAG + "/nbttagger add\n"));
		assertTrue(out.contains(TAG + "/nbttagger add enchantment [Enchantment] [Level] - add an enchantment"));
		assertFalse(out.contains("bookenchantment"));
	}

	@Test
	public void tagsTheItemInHand() throws Exception {
		String out = run("give Steve SKULL_ITEM", "@Steve /nbttagger add skull Notch", "hand Steve",
				"give Steve LEATHER_HELMET", "@Steve /nbttagger add color 10 20 30", "@Steve /nbttagger add name &cFire Sword",
				"@Steve /nbttagger add enchantment unbreaking 5", "hand Steve",
				"give Steve POTION", "@Steve /nbttagger add potion swiftness 600 2 true", "hand Steve");
		assertTrue(out.contains("Steve holds SKULL_ITEM damage 0 {skull-owner=Notch}\n"));
		// The colour packs to 10<<16 | 20<<8 | 30 = 660510, the name keeps &c as typed instead of
		// becoming a colour code, and unbreaking is stored as DURABILITY.
		assertTrue(out.contains("Steve holds LEATHER_HELMET damage 0 {color=" + (10 << 16 | 20 << 8 | 30) + ", display-name=&cFire Sword, enchants={DURABILITY=5}}\n"));
		// swiftness is taken as SPEED; level 2 becomes amplifier 1, and the splash bit gives
		// damage 16384.
		assertTrue(out.contains("POTION damage 16384 {custom-effects=[{effect=SPEED, duration=600, amplifier=1}]}"));
	}

	@Test
	public void wrongItemsAndUnknownNamesAreRefused() throws Exception {
		// With an empty hand every item check fails, yet fast and durability are still refused as
		// names; durability is refused even though unbreaking is stored as DURABILITY.
		String out = run("@Steve /nbttagger add skull Notch", "@Steve /nbttagger add color 10 20 30", "@Steve /nbttagger add potion speed 600 2 true",
				"@Steve /nbttagger add potion fast 600 2 true", "@Steve /nbttagger add enchantment durability 5");
		for (String refusal : new String[] { "You must hold a steve skull to do this", "You must hold leather armor to do this",
				"You must hold a potion to do this", "Invalid PotionEffect", "Invalid Enchantment" }) {
			assertTrue(refusal, out.contains("[Steve] " + TAG + refusal + "\n"));
		}
	}

	@Test
	public void playersOnlyAndPermissionOnly() throws Exception {
		String out = run("nbttagger", "@Bob /nbttagger");
		assertTrue(out.contains(TAG + "NBTTagger is for players only\n"));
		assertTrue(out.contains("[Bob] " + TAG + "You don't have permission\n"));
	}
}
