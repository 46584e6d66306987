/*
 * Drives /nbttagger through scripted console lines and checks the replies and, through the
 * server's hand command, the item a player holds afterwards. Each test calls run, which boots a
 * new Server in the JUnit temporary folder, ops Steve with its first line, feeds the given lines
 * and returns all output up to the stop. Runs within one test share that folder, so a later run
 * reads the config an earlier one saved when it stopped.
 */
package ca.dalsano.yuxuanliu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs NBTTagger on the stand-in server, as loaded from its plugin.yml, with an op named Steve. */
public class NBTTaggerTest {
	/**
	 * Every plugin reply begins with this: the red code, the plugin's name, then the gold code.
	 */
	private static final String TAG = ChatColor.RED + "[NBTTagger] " + ChatColor.GOLD;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Start blocks until the input runs out, which queues stop, disables the plugin and prints
	 * Server stopped, so the returned text covers the whole session.
	 */
	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8")).start(getClass().getClassLoader(), new StringReader("op Steve\n" + String.join("\n", lines)));
		return out.toString("UTF-8");
	}

	@Test
	public void helpListsCommandsAndSubcommands() throws Exception {
		// Add with no subcommand lists the subcommands, color with two numbers instead of three
		// gives its usage, and bookenchantment alone lists the enchantment names.
		String out = run("@Steve /nbttagger", "@Steve /nbttagger add", "@Steve /nbttagger add color 10 20", "@Steve /nbttagger add bookenchantment");
		assertTrue(out.contains("[Steve] " + TAG + "/nbttagger give - give a saved item\n[Steve] /nbttagger [subcommand]\n"));
		assertTrue(out.contains(TAG + "/nbttagger add bookauthor [Author] - set the author"));
		assertTrue(out.contains(TAG + "/nbttagger add color [R] [G] [B]\n"));
		assertTrue(out.contains("Sharpness               Unbreaking"));
	}

	@Test
	public void skullOwnerAndLeatherColour() throws Exception {
		String out = run("give Steve SKULL_ITEM", "@Steve /nbttagger add skull Notch", "hand Steve",
				"give Steve LEATHER_HELMET", "@Steve /nbttagger add color 10 20 30", "hand Steve");
		assertTrue(out.contains(TAG + "SkullName set\nSteve holds SKULL_ITEM damage 0 {skull-owner=Notch}\n"));
		// The colour is kept packed into one int: 10<<16 | 20<<8 | 30 = 655360 + 5120 + 30 =
		// 660510.
		assertTrue(out.contains(TAG + "Color set\nSteve holds LEATHER_HELMET damage 0 {color=" + (10 << 16 | 20 << 8 | 30) + "}\n"));
	}

	@Test
	public void colouredNameAndEnchantment() throws Exception {
		String out = run("give Steve LEATHER_BOOTS", "@Steve /nbttagger add name &cFire Sword", "@Steve /nbttagger add enchantment sharpness 5", "hand Steve");
		// The name is the remaining words joined by spaces, with &c turned into the red code;
		// sharpness is stored as DAMAGE_ALL.
		assertTrue(out.contains("{display-name=" + ChatColor.RED + "Fire Sword, enchants={DAMAGE_ALL=5}}"));
	}

	@Test
	public void splashPotionEffect() throws Exception {
		String out = run("give Steve POTION", "@Steve /nbttagger add potion speed 600 2 true", "hand Steve");
		// Level 2 is stored as amplifier 1, and true sets the splash bit: damage 0 | 16384 =
		// 16384.
		assertTrue(out.contains("POTION damage 16384 {custom-effects=[{effect=SPEED, duration=600, amplifier=1}]}"));
	}

	@Test
	public void bookEnchantmentTitleAndAuthor() throws Exception {
		String out = run("give Steve ENCHANTED_BOOK", "@Steve /nbttagger add bookenchantment unbreaking 3", "hand Steve",
				"give Steve WRITTEN_BOOK", "@Steve /nbttagger add booktitle My Book", "@Steve /nbttagger add bookauthor Steve", "hand Steve");
		assertTrue(out.contains("ENCHANTED_BOOK damage 0 {stored-enchants={DURABILITY=3}}"));
		assertTrue(out.contains("WRITTEN_BOOK damage 0 {title=My Book, author=Steve}"));
	}

	@Test
	public void fireworkAndStarEffects() throws Exception {
		// Red 255 0 0 packs to 255<<16 = 16711680 and the fade 0 0 255 to 255; the type word star
		// becomes STAR.
		String effect = "{flicker=true, trail=false, colors=[16711680], fade-colors=[255], type=STAR}";
		String out = run("give Steve FIREWORK", "@Steve /nbttagger add firework true false 255 0 0 0 0 255 star", "hand Steve",
				"give Steve FIREWORK_CHARGE", "@Steve /nbttagger add firework true false 255 0 0 0 0 255 star", "hand Steve");
		// A firework keeps a list of effects, while a firework charge keeps a single one.
		assertTrue(out.contains("FIREWORK damage 0 {firework-effects=[" + effect + "]}"));
		assertTrue(out.contains("FIREWORK_CHARGE damage 0 {firework-effect=" + effect + "}"));
	}

	@Test
	public void wrongItemsAndUnknownNamesAreRefused() throws Exception {
		// Steve's hand stays empty, so each item check fails, yet the lines with 300, fast and
		// square are refused for their bad value, so those are checked whatever is held.
		String out = run("@Steve /nbttagger add skull Notch", "@Steve /nbttagger add color 10 20 30", "@Steve /nbttagger add color 10 20 300",
				"@Steve /nbttagger add potion speed 600 2 true", "@Steve /nbttagger add potion fast 600 2 true", "@Steve /nbttagger add enchantment sharp 5",
				"@Steve /nbttagger add bookenchantment unbreaking 3", "@Steve /nbttagger add firework true false 255 0 0 0 0 255 star",
				"@Steve /nbttagger add firework true false 255 0 0 0 0 255 square", "@Steve /nbttagger add booktitle My Book", "hand Steve");
		for (String refusal : new String[] { "You must hold a steve skull to do this", "You must hold leather armor to do this", "RGB values only vary from 0 - 255",
				"You must hold a potion to do this", "Invalid PotionEffect", "Invalid Enchantment", "You must hold an enchanted book to do this",
				"You must hold a firework or firework ball to do this!", "Invalid firework type", "You must hold a written book to do this!" }) {
			assertTrue(refusal, out.contains("[Steve] " + TAG + refusal + "\n"));
		}
		assertTrue(out.contains("Steve holds AIR damage 0 {}"));
	}

	@Test
	public void playersOnlyAndOpsOnly() throws Exception {
		String out = run("nbttagger", "@Bob /nbttagger");
		assertTrue(out.contains(TAG + "Console commands are not implemented for NBTTagger\n/nbttagger [subcommand]\n"));
		assertTrue(out.contains("[Bob] " + TAG + "You don't have permission\n"));
	}

	@Test
	public void savedItemIsGivenAlsoAfterARestart() throws Exception {
		// The second save of cap is refused, so the item named Cap stays saved rather than Hat; an
		// empty hand cannot be saved; Alex chats once only to be online for the give.
		String out = run("give Steve LEATHER_HELMET", "@Steve /nbttagger add name Cap", "@Steve /nbttagger save cap", "@Steve /nbttagger add name Hat",
				"@Steve /nbttagger save cap", "give Steve AIR", "@Steve /nbttagger save air", "@Alex hi", "@Steve /nbttagger give Alex cap", "hand Alex");
		assertTrue(out.contains("[Steve] " + TAG + "Item saved\n"));
		assertTrue(out.contains("[Steve] " + TAG + "ID already in use\n"));
		assertTrue(out.contains("[Steve] " + TAG + "You must hold the item you are going to save\n"));
		assertTrue(out.contains("[Steve] " + TAG + "cap given to Alex\nAlex holds LEATHER_HELMET damage 0 {display-name=Cap}\n"));
		// A second run in the same folder is a restart: players are not kept, so Alex chats again,
		// while cap still comes from the config saved on stopping; hat was never saved and Carl
		// never joined.
		out = run("@Alex hi", "@Steve /nbttagger give Alex cap", "hand Alex", "@Steve /nbttagger give Alex hat", "@Steve /nbttagger give Carl cap");
		assertTrue(out.contains("Alex holds LEATHER_HELMET damage 0 {display-name=Cap}\n"));
		assertTrue(out.contains("[Steve] " + TAG + "That item doesn't exist\n"));
		assertTrue(out.contains("[Steve] " + TAG + "That player is not online\n"));
	}

	@Test
	public void romanNumerals() {
		// 1994 is 1000 + 900 + 90 + 4, written M, CM, XC, IV.
		assertEquals("MCMXCIV", GetFromHandler.getRomanNumeralFromNumber(1994));
	}
}
