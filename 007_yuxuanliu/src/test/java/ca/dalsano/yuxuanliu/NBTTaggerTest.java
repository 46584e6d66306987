/*
 * Checks /nbttagger replies and the item held after each command on a new Server in a JUnit
 * temporary folder, with Steve opped by the first line of each run. The console is expected to be
 * refused as players only, and Bob, never opped, refused for permission.
 */
package ca.dalsano.yuxuanliu;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the middle NBTTagger on the stand-in server, with its main class and look-ups from 001, and an op named Steve. */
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
		// The enchantment subcommand alone lists the enchantment names, padded with spaces into
		// columns.
		String out = run("@Steve /nbttagger", "@Steve /nbttagger add", "@Steve /nbttagger add enchantment");
		assertTrue(out.contains("[Steve] " + TAG + "List of commands:\n[Steve] " + TAG + "/nbttagger add\n"));
		assertTrue(out.contains(TAG + "/nbttagger add bookenchantment [Enchantment] [Level] - add an enchantment"));
		assertTrue(out.contains("Sharpness               Unbreaking"));
	}

	@Test
	public void tagsTheItemInHand() throws Exception {
		String out = run("give Steve SKULL_ITEM", "@Steve /nbttagger add skull Notch", "hand Steve",
				"give Steve LEATHER_HELMET", "@Steve /nbttagger add color 10 20 30", "@Steve /nbttagger add name Fire Sword",
				"@Steve /nbttagger add enchantment sharpness 5", "hand Steve",
				"give Steve POTION", "@Steve /nbttagger add potion speed 600 2 true", "hand Steve",
				"give Steve ENCHANTED_BOOK", "@Steve /nbttagger add bookenchantment unbreaking 3", "hand Steve");
		assertTrue(out.contains(TAG + "SkullName set\nSteve holds SKULL_ITEM damage 0 {skull-owner=Notch}\n"));
		// The colour packs to 10<<16 | 20<<8 | 30 = 660510, and sharpness is stored as DAMAGE_ALL
		// beside the plain name on the same item.
		assertTrue(out.contains("Steve holds LEATHER_HELMET damage 0 {color=" + (10 << 16 | 20 << 8 | 30) + ", display-name=Fire Sword, enchants={DAMAGE_ALL=5}}\n"));
		// Level 2 gives amplifier 1 and the splash flag sets damage to 16384.
		assertTrue(out.contains(TAG + "PotionEffect added\nSteve holds POTION damage 16384 {custom-effects=[{effect=SPEED, duration=600, amplifier=1}]}"));
		assertTrue(out.contains(TAG + "BookEnchantment added\nSteve holds ENCHANTED_BOOK damage 0 {stored-enchants={DURABILITY=3}}"));
	}

	@Test
	public void wrongItemsAndUnknownNamesAreRefused() throws Exception {
		// Steve holds nothing, so each item check fails, while 300 and fast are refused as values
		// whatever is held; durability is refused though unbreaking is stored as DURABILITY.
		String out = run("@Steve /nbttagger add skull Notch", "@Steve /nbttagger add color 10 20 30", "@Steve /nbttagger add color 10 300 30",
				"@Steve /nbttagger add potion speed 600 2 true", "@Steve /nbttagger add potion fast 600 2 true", "@Steve /nbttagger add enchantment durability 5",
				"@Steve /nbttagger add bookenchantment unbreaking 3");
		for (String refusal : new String[] { "You must hold a steve skull to do this", "You must hold leather armor to do this", "RGB values only vary from 0 - 255",
				"You must hold a potion to do this", "Invalid PotionEffect", "Invalid Enchantment", "You must hold an enchanted book to do this" }) {
			assertTrue(refusal, out.contains("[Steve] " + TAG + refusal + "\n"));
		}
	}

	@Test
	public void playersOnlyAndOpsOnly() throws Exception {
		String out = run("nbttagger", "@Bob /nbttagger");
		assertTrue(out.contains(TAG + "NBTTagger is for players only\n"));
		assertTrue(out.contains("[Bob] " + TAG + "You don't have permission\n"));
	}
}
