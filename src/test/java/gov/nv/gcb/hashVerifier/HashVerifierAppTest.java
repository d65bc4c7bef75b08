/*
 * Opens the real HashVerifierApp window and drives it as a user would. Private widget fields are
 * read by reflection, the texts and combo are filled in, and Selection events are fired at buttons
 * and menu items before the results table is read back. One Display serves the whole class and is
 * created before all tests and disposed after them. Each test gets a fresh window, which is
 * disposed afterwards if it is still open. The save test answers the modal dialogs it opens by
 * posting real key events from timers.
 */
package gov.nv.gcb.hashVerifier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the opened window on the shipped resource/CHIPS.CIP. Every search here finds at least
 * one chip and fewer than fifteen, so no MessageBox opens.
 */
public class HashVerifierAppTest {

	/**
	 * Created once for the class and shared by every test's window.
	 */
	private static Display display;
	private HashVerifierApp app;
	private Shell shell;

	@BeforeClass
	public static void createDisplay() {
		display = new Display();
		// A search that finds nothing opens a MessageBox, which blocks: the watchdog then ends the
		// run with a failure instead of leaving it hanging.
		Thread watchdog = new Thread(() -> {
			// Returns quietly if interrupted; otherwise after a minute it halts the JVM with
			// status 1, skipping shutdown hooks, so a run stuck behind a dialog ends with a
			// non-zero exit.
			try { Thread.sleep(60000); } catch (InterruptedException e) { return; }
			Runtime.getRuntime().halt(1);
		});
		// As a daemon it does not keep the JVM alive when the tests finish within the minute.
		watchdog.setDaemon(true);
		watchdog.start();
	}

	@AfterClass
	public static void disposeDisplay() {
		display.dispose();
	}

	@Before
	public void openApp() {
		app = new HashVerifierApp();
		// open is given the shared Display and returns the Shell, which is kept for disposal and
		// the isDisposed checks.
		shell = app.open(display);
	}

	@After
	public void closeApp() {
		// Exit may already have disposed the shell, and disposing it again is avoided here.
		if (! shell.isDisposed()) shell.dispose();
	}

	/**
	 * Tests depend on the exact widget field names in HashVerifierApp; renaming one there makes
	 * this throw NoSuchFieldException.
	 */
	private Object field(String name) throws Exception {
		Field field = HashVerifierApp.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(app);
	}

	/**
	 * Runs the named widget's Selection listeners synchronously with a bare event, as a click
	 * would, without going through the event queue.
	 */
	private void press(String name) throws Exception {
		((Widget) field(name)).notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Fills both texts, selects the manufacturer and presses Search, then returns the table rows;
	 * select ignores an out-of-range index such as the -1 indexOf gives for a name not in the
	 * combo.
	 */
	private TableItem[] search(String labNumber, String hash, String manufacturer) throws Exception {
		((Text) field("textLabNumber")).setText(labNumber);
		((Text) field("textUnseededSecureHash")).setText(hash);
		Combo combo = (Combo) field("comboManufacturers");
		combo.select(combo.indexOf(manufacturer));
		press("buttonSearch");
		return ((Table) field("tableResults")).getItems();
	}

	/**
	 * Column 1 holds the lab number with its suffix, as in S2005-0123-02, and rows keep table
	 * order.
	 */
	private String[] labNumbers(TableItem[] items) {
		List<String> result = new ArrayList<String>();
		for (TableItem item : items) result.add(item.getText(1));
		return result.toArray(new String[0]);
	}

	@Test
	public void searchWithEmptyFieldsListsApprovedAndDisapprovedChips() throws Exception {
		TableItem[] items = search("", "", "");
		// The expected rows run from the newest lab number to the oldest, with suffix 02 before 01
		// for the same lab number.
		assertArrayEquals(new String[] {"S2007-0042-01", "S2006-0311-01", "S2005-0123-02", "S2005-0123-01",
				"S1999-0789-01", "S1998-0456-01"}, labNumbers(items));
		// Columns checked are 0 status, 2 label (trimmed of padding), 3 hash in dash-separated
		// groups of four, and 4 manufacturer; row 2 has a blank hash and row 0 shows the raw code
		// 99999.
		assertEquals("Approved", items[3].getText(0));
		assertEquals("REEL EMPIRE 3.0", items[3].getText(2).trim());
		assertEquals("DA39-A3EE-5E6B-4B0D-3255-BFEF-9560-1890-AFD8-0709", items[3].getText(3));
		assertEquals("Wms Gaming (Nevada) Inc.", items[3].getText(4));
		assertEquals("Disapproved", items[4].getText(0));
		assertEquals("IGT", items[4].getText(4));
		assertEquals("", items[2].getText(3));
		assertEquals("99999", items[0].getText(4));
	}

	@Test
	public void labNumberFormsFindTheirChips() throws Exception {
		String[] reelEmpire = {"S2005-0123-02", "S2005-0123-01"};
		// Lower case, a bare serial, L05, a two-digit year and a dash-led serial each narrow the
		// list; 05 finds both Reel Empire rows, while 98 finds only S1998-0456-01.
		assertArrayEquals(new String[] {"S1999-0789-01"}, labNumbers(search("s1999", "", "")));
		assertArrayEquals(reelEmpire, labNumbers(search("0123", "", "")));
		assertArrayEquals(reelEmpire, labNumbers(search("L05", "", "")));
		assertArrayEquals(reelEmpire, labNumbers(search("05", "", "")));
		assertArrayEquals(new String[] {"S1998-0456-01"}, labNumbers(search("98", "", "")));
		assertArrayEquals(new String[] {"S2007-0042-01"}, labNumbers(search("-0042", "", "")));
	}

	@Test
	public void lowerCaseHashFindsItsChip() throws Exception {
		// Forty lower-case hex digits without dashes still match the stored hash, which the table
		// shows in upper case.
		TableItem[] items = search("", "da39a3ee5e6b4b0d3255bfef95601890afd80709", "");
		assertArrayEquals(new String[] {"S2005-0123-01"}, labNumbers(items));
		assertEquals("DA39-A3EE-5E6B-4B0D-3255-BFEF-9560-1890-AFD8-0709", items[0].getText(3));
	}

	@Test
	public void manufacturerWithRegexCharactersFindsOnlyItsChips() throws Exception {
		// The name contains parentheses and dots, and only this maker's two chips may come back.
		TableItem[] items = search("", "", "Wms Gaming (Nevada) Inc.");
		assertArrayEquals(new String[] {"S2005-0123-02", "S2005-0123-01"}, labNumbers(items));
	}

	/**
	 * Posts a key-down and key-up pair for each character to the Display queue, so the keys reach
	 * whatever control has focus, including a native modal dialog; a carriage return also carries
	 * keyCode CR so that it acts as Enter.
	 */
	private void type(String text) {
		for (char c : text.toCharArray()) {
			for (int type : new int[] {SWT.KeyDown, SWT.KeyUp}) {
				Event key = new Event();
				key.type = type;
				key.character = c;
				if (c == '\r') key.keyCode = SWT.CR;
				display.post(key);
			}
		}
	}

	@Test
	public void saveThatCannotWriteShowsTheErrorAndKeepsTheWindowOpen() throws Exception {
		// Fills the table first so there are results to save.
		search("05", "", "");
		// Types a path into the file dialog, then closes the error box.
		display.timerExec(2000, () -> type("/proc/out.csv\r"));
		// Timers still fire inside each dialog's own event loop, which is how the typed keys reach
		// the dialogs while press below is blocked.
		display.timerExec(4000, () -> type("\r"));
		// press returns only after both dialogs have closed, since each runs modally inside the
		// Selection listener.
		press("menuItemFileSaveAllResults");
		// A write that fails under /proc must leave the window open.
		assertFalse(shell.isDisposed());
	}

	@Test
	public void resetEmptiesFieldsAndTableAndExitDisposesWindow() throws Exception {
		search("0123", "DA39", "Wms Gaming (Nevada) Inc.");
		press("buttonReset");
		assertEquals("", ((Text) field("textLabNumber")).getText());
		assertEquals("", ((Text) field("textUnseededSecureHash")).getText());
		assertEquals("", ((Combo) field("comboManufacturers")).getText());
		assertEquals(0, ((Table) field("tableResults")).getItemCount());
		// Exit disposes the shell, so closeApp skips its own dispose for this test.
		press("menuItemExit");
		assertTrue(shell.isDisposed());
	}
}
