package gov.nv.gcb.hashVerifier;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.binary.Hex;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class HashVerifierApp {

	private Shell shell;
	private Menu menuBar;
	private Menu menuFileSub;
	private Menu menuHelpSub;
	private MenuItem menuItemFile;
	private MenuItem menuItemFileOpen;
	private MenuItem menuItemFileSaveSelectedResults;
	private MenuItem menuItemFileSaveAllResults;
	private MenuItem menuItemExit;
	private MenuItem menuItemHelp;
	private MenuItem menuItemHelpOpen;
	private MenuItem menuItemHelpUpdate;
	private MenuItem menuItemAbout;
	private Label labelLabNumber;
	private Text textLabNumber;
	private GridData gridDataTextLabNumber;
	private Label labelApproved;
	private Text textApproved;
	private Label labelLabel;
	private Text textLabel;
	private GridData gridDataTextLabel;
	private Label labelUnseededSecureHash;
	private Text textUnseededSecureHash;
	private GridData gridDataTextUnseededSecureHash;
	private Button buttonSearch;
	private Button buttonReset;
	private Button buttonHash;
	private ChipList chipList;
	private GridLayout layout;
	private Canvas canvasSpacer;
	private GridData layoutDataCanvasSpacer;
	private GridLayout gridLayoutSpacer;
	private Table tableResults;
	private TableColumn columnApproved;
	private TableColumn columnManufacturer;
	private TableColumn columnLabNumber;
	private TableColumn columnLabel;
	private TableColumn columnHash;
	private Browser browserHelp;
	private ProgressBar pb;
	private Label labelDate;
	private Label labelManufacturers;
	private Combo comboManufacturers;
	private GridData gridDataManufacturers;

	/**
	 * Constructor
	 */
	public HashVerifierApp() {
		
		// The chip list is required by every search, so any failure to read or decode the chips
		// file shows the message and ends the program.
		try {
			//Open the chips file and read it into the chipList.
			this.chipList = new ChipList(Security.doClearFile(new FileInputStream("resource/CHIPS.CIP")));
						
		} catch (Exception e) {
			 Shell alertShell = new Shell(Display.getCurrent());
			 MessageBox mb = new MessageBox(alertShell, SWT.ICON_ERROR);
			 mb.setText("An Error has Occured");
			 mb.setMessage(e.getMessage());
			 mb.open();
			 alertShell.dispose();

			 System.exit(0);
		}

	}
	
	/**
	 * Start the app: the Display comes first, as the constructor's error box needs it
	 */
	public static void main(String[] args) {

		Display display = new Display();
		Shell shell = new HashVerifierApp().open(display);

		while (! shell.isDisposed()) {

			if (! display.readAndDispatch()) display.sleep();

		}

		display.dispose();

	}
	
	/**
	 * Create and open the application window
	 */
	public Shell open(Display display) {
		
		// Create the shell window
		createShell(display);

		// Set the window icon
		shell.setImage(new Image(shell.getDisplay(), "resource/icon1.ico"));

		// Open the window
		shell.open();

		// Return the window
		return shell;
		
	}

	/**
	 * Create the window information.
	 * 
	 * @param display
	 *            The Display for the app
	 */
	private void createShell(Display display) {

		// Create the window from the top down as standard widgets
		shell = new Shell(display, SWT.SHELL_TRIM);
		shell.setText("Example Board Hash Verifier");
		
		// Set the layout to have four columns
		layout = new GridLayout();
		// The four columns hold a row of four labels, then a row of the four matching input fields
		// in the same order; the spacer and the table span all four.
		layout.numColumns = 4;
		shell.setLayout(layout);
		
        // Add a dispose listener to the shell in order to dispose of all widgets
		shell.addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {
				if (null != labelLabNumber && !labelLabNumber.isDisposed()) labelLabNumber.dispose();
				if (null != textLabNumber && !textLabNumber.isDisposed()) textLabNumber.dispose();
				if (null != labelApproved && !labelApproved.isDisposed()) labelApproved.dispose();
				if (null != textApproved && !textApproved.isDisposed()) textApproved.dispose();
				if (null != labelLabel && !labelLabel.isDisposed()) labelLabel.dispose();
				if (null != textLabel && !textLabel.isDisposed()) textLabel.dispose();
				if (null != labelUnseededSecureHash && !labelUnseededSecureHash.isDisposed()) labelUnseededSecureHash.dispose();
				if (null != textUnseededSecureHash && !textUnseededSecureHash.isDisposed()) textUnseededSecureHash.dispose();
				if (null != buttonSearch && !buttonSearch.isDisposed()) buttonSearch.dispose();
				if (null != buttonReset && !buttonReset.isDisposed()) buttonReset.dispose();
				if (null != menuBar && !menuBar.isDisposed()) menuBar.dispose();
				if (null != menuFileSub && !menuFileSub.isDisposed()) menuFileSub.dispose();
				if (null != menuItemFile && !menuItemFile.isDisposed()) menuItemFile.dispose();
				if (null != menuItemExit && !menuItemExit.isDisposed()) menuItemExit.dispose();
				if (null != menuHelpSub && !menuHelpSub.isDisposed()) menuHelpSub.dispose();
				if (null != menuItemHelp && !menuItemHelp.isDisposed()) menuItemHelp.dispose();
				if (null != menuItemAbout && !menuItemAbout.isDisposed()) menuItemAbout.dispose();
				// The help browser lives in its own shell, so that shell is disposed as well when
				// the main window closes.
				if (null != browserHelp && !browserHelp.isDisposed()) {browserHelp.getShell().dispose(); browserHelp.dispose();}
			}  
			
		});
		
		// Menu bar
		// Create the menu and set it as the menu for the shell
		menuBar = new Menu(shell, SWT.BAR);
		shell.setMenuBar(menuBar);

		// File Menu Item
		menuItemFile = new MenuItem(menuBar, SWT.CASCADE);
		menuItemFile.setText("&File");

		// Program Menu
		// Set up the sub menu
		menuFileSub = new Menu(shell, SWT.DROP_DOWN);
		menuItemFile.setMenu(menuFileSub);
		
		// Program Menu Items
		menuItemFileOpen = new MenuItem(menuFileSub, SWT.PUSH);
		menuItemFileOpen.setText("&Hash File");
		
		menuItemFileOpen.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				handleFile();
			}
			
		});
		
		menuItemFileSaveSelectedResults = new MenuItem(menuFileSub, SWT.PUSH);
		menuItemFileSaveSelectedResults.setText("Save &Selected Results");
		menuItemFileSaveSelectedResults.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				
				handleSave();
				
			}
			
		});
		
		menuItemFileSaveAllResults = new MenuItem(menuFileSub, SWT.PUSH);
		menuItemFileSaveAllResults.setText("Save &All Results");
		menuItemFileSaveAllResults.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
	
				handleSaveAll();
				
			}
			
		});
		
		menuItemExit = new MenuItem(menuFileSub, SWT.PUSH);
		menuItemExit.setText("E&xit");
		menuItemExit.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
	
				handleExit();
				
			}
			
		});
		
		// Help Menu Item
		menuItemHelp = new MenuItem(menuBar, SWT.CASCADE);
		menuItemHelp.setText("&Help");

		// Help Menu
		// Set up the sub menu
		menuHelpSub = new Menu(shell, SWT.DROP_DOWN);
		menuItemHelp.setMenu(menuHelpSub);

		// Help Menu Items
		menuItemHelpOpen = new MenuItem(menuHelpSub, SWT.PUSH);
		menuItemHelpOpen.setText("&Help");
		menuItemHelpOpen.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				
				handleHelp();

			}
			
		});
		
		menuItemHelpUpdate = new MenuItem(menuHelpSub, SWT.PUSH);
		menuItemHelpUpdate.setText("&Update");
		menuItemHelpUpdate.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				
				handleUpdate();

			}		
		});

		menuItemAbout = new MenuItem(menuHelpSub, SWT.PUSH);
		menuItemAbout.setText("&About Hash Verifier");
		menuItemAbout.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				
				handleAbout();

			}		
		});

		// Labels and Strings to hold Key and Values
		// Lab Number Label
		labelLabNumber = new Label(shell, SWT.NONE);
		labelLabNumber.setText("Lab Number");
		labelLabNumber.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, false));
		
		// Label Label
		labelLabel = new Label(shell, SWT.NONE);
		labelLabel.setText("Label");
		labelLabel.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, false));
		
		// SHA-1 Hash Label
		labelUnseededSecureHash = new Label(shell, SWT.NONE);
		labelUnseededSecureHash.setText("SHA-1 Hash");
		labelUnseededSecureHash.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, false));
		
		// Manufacturer Label
		labelManufacturers = new Label(shell, SWT.NONE);
		labelManufacturers.setText("Manufacturer");
		labelManufacturers.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, false));
		
		// Lab Number Data Field Text Box
		textLabNumber = new Text(shell, SWT.BORDER | SWT.SINGLE);
		// Thirteen characters bound the lab number input.
		textLabNumber.setTextLimit(13);
		gridDataTextLabNumber = new GridData(SWT.CENTER, SWT.TOP, true, false);
		gridDataTextLabNumber.widthHint = 150;
		textLabNumber.setLayoutData(gridDataTextLabNumber);
		
		
		// Label Data Field Text Box
		textLabel = new Text(shell, SWT.BORDER | SWT.SINGLE);
		textLabel.setTextLimit(40);
		gridDataTextLabel = new GridData(SWT.CENTER, SWT.TOP, true, false);
		// Width comes from the font, e.g. 50 characters at an average width of 7 pixels gives 350
		// pixels.
		gridDataTextLabel.widthHint = this.sizeTextField(50, textLabel);
		textLabel.setLayoutData(gridDataTextLabel);
		
		// SHA-1 Hash Data Field Text Box
		textUnseededSecureHash = new Text(shell, SWT.BORDER | SWT.SINGLE);
		// Forty characters is exactly the length of a SHA-1 digest in hex, so a value pasted by
		// handleFile always fits.
		textUnseededSecureHash.setTextLimit(40);
		gridDataTextUnseededSecureHash = new GridData(SWT.CENTER, SWT.TOP, true, false);
		gridDataTextUnseededSecureHash.widthHint = this.sizeTextField(60, textUnseededSecureHash);
		textUnseededSecureHash.setLayoutData(gridDataTextUnseededSecureHash);
		
		// Manufacturers Combo Box
		comboManufacturers = new Combo(shell, SWT.READ_ONLY);
		comboManufacturers.add("");
		comboManufacturers.add("A. A. Coin Company");
		comboManufacturers.add("A.C. Coin - Nevada");
		comboManufacturers.add("Acres Gaming");
		comboManufacturers.add("American Coin Enterprises Co.");
		comboManufacturers.add("Amstar Electronics Corporation");
		comboManufacturers.add("Anchor Coin");
		comboManufacturers.add("Aristocrat Technologies, Inc");
		comboManufacturers.add("Aruze Gaming America, Inc.");
		comboManufacturers.add("Atronic Americas, Llc");
		comboManufacturers.add("Bally Systems Division");
		comboManufacturers.add("Bally Technologies");
		comboManufacturers.add("Bergmann, Usa, Inc.");
		comboManufacturers.add("Cal-Omega");
		comboManufacturers.add("Capado Gaming Corporation");
		comboManufacturers.add("Card of the Day");
		comboManufacturers.add("Casino Coin Company");
		comboManufacturers.add("Casino Data Systems");
		comboManufacturers.add("Casino Electronics, Inc.");
		comboManufacturers.add("Current Technology Corporation");
		comboManufacturers.add("Edt");
		comboManufacturers.add("Emi Nevada");
		comboManufacturers.add("Game Masters");
		comboManufacturers.add("Harrahs Operating Company, Inc.");
		comboManufacturers.add("IGT");
		comboManufacturers.add("Innovative Gaming, Inc.");
		comboManufacturers.add("Intermark Gaming, Inc.");
		comboManufacturers.add("Interscience Gaming Companies");
		comboManufacturers.add("J And T, Inc.");
		comboManufacturers.add("Kemo Corporation");
		comboManufacturers.add("Konami Gaming, Inc.");
		comboManufacturers.add("Las Vegas Dissemination, Inc.");
		comboManufacturers.add("Meyco Games, Inc.");
		comboManufacturers.add("Mikohn, Inc");
		comboManufacturers.add("Mills Novelty Company");
		comboManufacturers.add("National Coin Machine Company");
		comboManufacturers.add("Nevada Novelty, Inc.");
		comboManufacturers.add("P & M Coin");
		comboManufacturers.add("Paltronics, Inc.");
		comboManufacturers.add("Sigma Game, Inc.");
		comboManufacturers.add("Silicon Gaming - Nevada");
		comboManufacturers.add("Status Game Corporation of Nevada");
		comboManufacturers.add("Trans Atlantic Games of Nevada, Inc.");
		comboManufacturers.add("United Coin Machine Co.");
		comboManufacturers.add("U.S. Takasago Distributing Company");
		comboManufacturers.add("Videotronics");
		comboManufacturers.add("Vlc of Nevada, Inc.");
		comboManufacturers.add("Wms Gaming Inc");
		comboManufacturers.add("Wms Gaming (Nevada) Inc.");
		gridDataManufacturers = new GridData(SWT.CENTER, SWT.TOP, true, false);
		gridDataManufacturers.widthHint = 100;
		comboManufacturers.setLayoutData(gridDataManufacturers);
		
		// Canvas to Spread Buttons Across the Width of the Screen
		canvasSpacer = new Canvas(shell, SWT.NONE);
		layoutDataCanvasSpacer = new GridData(SWT.CENTER, SWT.TOP, true, false);
		layoutDataCanvasSpacer.horizontalSpan = 4;
		canvasSpacer.setLayoutData(layoutDataCanvasSpacer);
		gridLayoutSpacer = new GridLayout();
		gridLayoutSpacer.numColumns = 3;
		canvasSpacer.setLayout(gridLayoutSpacer);
		
		// Search Button
		buttonSearch = new Button(canvasSpacer, SWT.PUSH);
		buttonSearch.setText("Search");
		buttonSearch.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, false));
		buttonSearch.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				//Search the ChipList based on the fields
				searchPushed(e);

			}
			
		});
		((GridData)buttonSearch.getLayoutData()).widthHint = 50;
		
		// Reset Button
		buttonReset = new Button(canvasSpacer, SWT.PUSH);
		buttonReset.setText("Reset");
		buttonReset.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, false));
		buttonReset.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				//Clear out the form and result table
				resetPushed(e);
	
			}
			
		});
		((GridData)buttonReset.getLayoutData()).widthHint = 50;
		
		// Hash Button
		buttonHash = new Button(canvasSpacer, SWT.PUSH);
		buttonHash.setText("Hash");
		buttonHash.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, false));
		buttonHash.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				//Prompt for a file and do the hash
				handleFile();

			}
			
		});
		((GridData)buttonHash.getLayoutData()).widthHint = 50;
		
		// Add the table
		tableResults = new Table(shell, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		tableResults.setLinesVisible (true);
		tableResults.setHeaderVisible (true);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.heightHint = 200;
		data.horizontalSpan = 4;
		tableResults.setLayoutData(data);
		
		// Add the columns
		columnApproved = new TableColumn(tableResults, SWT.NONE);
		columnApproved.setText("Status");
		columnApproved.setWidth(70);
		
		columnLabNumber = new TableColumn(tableResults, SWT.NONE);
		columnLabNumber.setText("Lab Number");
		columnLabNumber.setWidth(100);
		
		columnLabel = new TableColumn(tableResults, SWT.NONE);
		columnLabel.setText("Label");
		// These two column widths are read back from the text fields' layout data, so the fields
		// must be sized before the columns are created.
		columnLabel.setWidth(((GridData)textLabel.getLayoutData()).widthHint);
		
		columnHash = new TableColumn(tableResults, SWT.NONE);
		columnHash.setText("SHA-1 Hash");
		columnHash.setWidth(((GridData)textUnseededSecureHash.getLayoutData()).widthHint);
		
		columnManufacturer = new TableColumn(tableResults, SWT.NONE);
		columnManufacturer.setText("Manufacturer");
		columnManufacturer.setWidth(150);
		
		
		// Add the Progress Bar
		pb = new ProgressBar(shell, SWT.SMOOTH);
		pb.setMinimum(0);
		// The bar counts read calls, not bytes; handleFile wraps it back to 0 after 1000, so it
		// shows activity, not percent done.
		pb.setMaximum(1000);
		
		// Add date file last updated date.
		labelDate = new Label(shell, SWT.NONE);
		labelDate.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, false));
		File fileDate = new File("resource/CHIPS.CIP");
		// The date shown is the file's modification time, not a value read from its contents.
		labelDate.setText("Chip Information Date: " + new SimpleDateFormat("MMM dd, yyyy").format(new Date(fileDate.lastModified())));
		
		shell.pack();

	}
	
	/**
	 * Resize an image
	 * @param image The original image
	 * @param width The new width
	 * @param height The new height
	 * @return The image resized
	 */
	private Image resize(Image image, int width, int height) {

		// The caller owns the returned image and must dispose it; only the temporary GC is
		// released here.
		Image scaled = new Image(Display.getDefault(), width, height);
		GC gc = new GC(scaled);
		gc.setAntialias(SWT.ON);
		gc.setInterpolation(SWT.HIGH);
		gc.drawImage(image, 0, 0,
		image.getBounds().width, image.getBounds().height, 0, 0,
		width, height);
		gc.dispose();
		return scaled;

	}
	
	/**
	 * Search the ChipList based on the parameters
	 * <p>
	 * After this method executes, the chips matching the search
	 * fields are displayed in the results table.
	 * @param e
	 */
	private void searchPushed(SelectionEvent e) {
		
		int rowCount = 0;
		StringBuffer tmpHash = new StringBuffer();
		StringBuffer searchLabNumber =  this.processLabNumberText(textLabNumber.getText());
		// Label and hash text are upper-cased before matching, so the lower-case hex written by
		// handleFile still matches; an empty field becomes ".*.*", which matches anything.
		StringBuffer searchLabel = new StringBuffer(".*" + textLabel.getText().toUpperCase() + ".*");
		StringBuffer searchUnseededSecureHash = new StringBuffer(".*" + textUnseededSecureHash.getText().toUpperCase() + ".*");
		// Manufacturer names contain dots and other regex characters, so they are escaped before
		// being wrapped in ".*"; the blank first combo entry matches every chip.
		StringBuffer searchManufacturer = new StringBuffer(".*" + this.escapify(comboManufacturers.getText()) + ".*");
		
		//Clear the current search results
		tableResults.removeAll();
		
		// Search the chips list
		List<Chip> searchResults = chipList.locateSearch(searchLabNumber.toString(), searchLabel.toString(), searchUnseededSecureHash.toString(), searchManufacturer.toString());
		// Reversing the returned list sets the display order; the row cap below then keeps the
		// first fifteen after the reversal.
		Collections.reverse(searchResults);
		
		// Go through each hit and add it to the results table
		for (Chip chip : searchResults) {
			
			// If the number of hits is too many, display a popup message and stop.
			if (rowCount == 15 ) {
				
				MessageBox mb = new MessageBox(shell, SWT.ICON_INFORMATION);
				mb.setText("Search Results");
				mb.setMessage("Your search returned too many results.  Please refine your search and try again.");
				mb.open();
				break;

			}
			
			// Create a table item.
			TableItem item = new TableItem(tableResults, 0); 
			
			// Every chip must have a valid highest approved field.  => A || D
			// If the chip doesn't have one, ignore it.
			if ("A".compareTo(new String(chip.getApprovedFlag())) == 0) {
				
				item.setText(0, "Approved");
				
			} else if ("D".compareTo(new String(chip.getApprovedFlag())) == 0) {
		
				item.setText(0, "Disapproved");
				
			} else {
				
				// A chip whose flag is neither "A" nor "D" gets no row and does not count toward
				// the fifteen-row cap.
				item.dispose();
				continue;
				
			}
			
			// Set the Lab Number
			item.setText(1, new String(chip.getLabNumber()) + "-" + new String (chip.getSequenceNumber()));
			
			// Set the Label
			item.setText(2, new String(chip.getLabel()));
			
			//Set the Hash
			String blank = "                                        ";
			
			// Stored hashes are compared against forty spaces; an all-blank hash leaves the hash
			// column empty rather than showing dashes.
			if (new String(chip.getUnseededSecureHash()).compareTo(blank) != 0) {
				
				// The hash must be at least 40 characters or substring throws. It is shown as ten
				// groups of four, e.g. "0123456789ABCDEF0123456789ABCDEF01234567" becomes
				// "0123-4567-89AB-CDEF-0123-4567-89AB-CDEF-0123-4567".
				tmpHash.append(new String(chip.getUnseededSecureHash()).substring(0, 4));
				tmpHash.append("-");
				tmpHash.append(new String(chip.getUnseededSecureHash()).substring(4, 8));
				tmpHash.append("-");
				tmpHash.append(new String(chip.getUnseededSecureHash()).substring(8, 12));
				tmpHash.append("-");
				tmpHash.append(new String(chip.getUnseededSecureHash()).substring(12, 16));
				tmpHash.append("-");
				tmpHash.append(new String(chip.getUnseededSecureHash()).substring(16, 20));
				tmpHash.append("-");
				tmpHash.append(new String(chip.getUnseededSecureHash()).substring(20, 24));
				tmpHash.append("-");
				tmpHash.append(new String(chip.getUnseededSecureHash()).substring(24, 28));
				tmpHash.append("-");
				tmpHash.append(new String(chip.getUnseededSecureHash()).substring(28, 32));
				tmpHash.append("-");
				tmpHash.append(new String(chip.getUnseededSecureHash()).substring(32, 36));
				tmpHash.append("-");
				tmpHash.append(new String(chip.getUnseededSecureHash()).substring(36, 40));
				item.setText(3, tmpHash.toString());
				
				//Empty the string buffer
				tmpHash = new StringBuffer();
				
			}
			
			// Set the manufacturer
			item.setText(4, new String (chip.getManufacturer()));
			
			// Increment the row count
			rowCount++;

		}
		
		// If the table has zero records, then the search turned up no hits,
		// popup a message saying so.
		if (tableResults.getItemCount() == 0 ) {
			
			MessageBox mb = new MessageBox(shell, SWT.ICON_INFORMATION);
			mb.setText("Search Results");
			mb.setMessage("Your search returned no results.");
			mb.open();

		}
		
	}
	
	/**
	 * This method will figure out what the user intends to search based on the pattern they provide.
	 * The rule are as follows:
	 * 
	 * This should be initiated when the search button is pushed.
	 * 
	 * <li>4: You can just put the last four numbers of any lab number.
	 *  These always begin with "S"</li>
	 * <li>Lxx: The L is optional and you can enter any pair of digits.</li>
	 * <li>xx: You can enter two digits and it will pull up possible
	 * labs.</li>
	 * <li>Sxxxx: This is the full lab approved number.</li>
	 * <li>The default should be to just search the lab numbers completely.</li>
	 * 
	 * @return The string buffer of what the user wants to match
	 */
	private StringBuffer processLabNumberText(String text) {
		
		// Builds a regular expression for ChipList.locateSearch from the lab number the user
		// typed.
		StringBuffer searchLabNumber = new StringBuffer();
		
		// Check if the text is a 2 digit lab serial and add 20 or 19 based on the
		// first digit.
		if (text.matches("[Ll][0123456789]{2}.*")) {
			
			searchLabNumber.append("S");
			
			if (text.charAt(1)  == '9' || text.charAt(1)  == '8') {
				
				searchLabNumber.append("19");
				
			} else {
				
				searchLabNumber.append("20");

			}
			
			searchLabNumber.append(text.substring(1).toUpperCase());
			searchLabNumber.append(".*");
			
		} else if (text.matches("[Ss][0123456789]{4}.*")) {
			
			searchLabNumber.append(text.toUpperCase());
			searchLabNumber.append(".*");
		
		} else if (text.matches("[0123456789]{4}.*")) {

			searchLabNumber.append("S.*");
			searchLabNumber.append(text.toUpperCase());
			searchLabNumber.append(".*");

		} else if (text.matches("[0123456789]{2}.*")) {

			searchLabNumber.append("S");
			
			if (text.charAt(0)  == '9' || text.charAt(0)  == '8') {
				
				searchLabNumber.append("19");
				
			} else {
				
				searchLabNumber.append("20");

			}
			
			searchLabNumber.append(text.toUpperCase());
			searchLabNumber.append(".*");

		
		} else {
			
			// Anything else, including an empty field, matches the text anywhere in the lab
			// number, e.g. "" gives ".*.*".
			searchLabNumber.append(".*");
			searchLabNumber.append(text.toUpperCase());
			searchLabNumber.append(".*");
			
		}
		
		// Return the string buffer
		return searchLabNumber;
	}
	
	/**
	 * Reset the search fields and result list
	 */
	private void resetPushed(SelectionEvent e) {
		
		textLabNumber.setText("");
		textLabel.setText("");
		textUnseededSecureHash.setText("");
		comboManufacturers.setText("");
		tableResults.removeAll();
		
	}

	/**
	 * Compute a width for a text field
	 * <p>
	 * The width is the given number of characters times the
	 * average character width of the text field's font.
	 * 
	 * @param intCharCount The number of characters the field should hold.
	 * @param textBox The text field whose font is measured.
	 * @return The width in pixels
	 */
	private int sizeTextField(int intCharCount, Text textBox) {
		
		int intWidthInPixels = 0;
		// A GC holds a native resource, so it is disposed as soon as the font metrics are read.
		GC tempGC = new GC(textBox);
		
		//This should determine how big to make the text box based
		//on the font used within the text field.
		intWidthInPixels = intCharCount * tempGC.getFontMetrics().getAverageCharWidth();
	
		tempGC.dispose();
		
		// Return the new width
		return intWidthInPixels;
		
	}
	
	/**
	 * Shut down the app
	 */
	private void handleExit() {

		shell.dispose();
		
	}
	
	/**
	 * Handle bringing up the help information for the app
	 */
	private void handleHelp() {

		String path = null;
		String workingDirectory = System.getProperty("user.dir");
		Display display = Display.getCurrent();
		
		// If the help browser isn't already open, then create it and show it
		if (null != browserHelp) return;
		
		Shell shellHelp = new Shell(Display.getCurrent());
		shellHelp.setLayout(new FillLayout());
		
		// Set the window title
		shellHelp.setText("Example Board Hash Verifier -- Help System");
		
		// Set the window icon
		shellHelp.setImage(new Image(shell.getDisplay(), "resource/icon1.ico"));
		
		browserHelp = new Browser(shellHelp, SWT.NONE);
		path = "file:///" + workingDirectory + "/resource/html/index.html";
		browserHelp.setUrl(path);
		System.out.println(browserHelp.getUrl());
		
		shellHelp.open();
		
		// This nested event loop keeps handleHelp from returning until the help window closes,
		// after which browserHelp is cleared so Help can be opened again.
		while (! shellHelp.isDisposed()) {
			
			if (! display.readAndDispatch()) display.sleep();
			
		}
		
		// Dispose of the browser and reset the help field
		browserHelp.dispose();
		browserHelp = null;
		
	}
	
	/**
	 * Show the About Box
	 */
	private void handleAbout() {
		
		Display display = Display.getCurrent();
		// The About shell is modal to the main window, and the loop below blocks until it is
		// closed.
		Shell shellAbout = new Shell(shell, SWT.APPLICATION_MODAL | SWT.CLOSE);
		shellAbout.setText("About Example Board Hash Verifier");
		Image icon = new Image(display, "resource/icon1.ico");
		shellAbout.setImage(icon);
		
		//Set a vertical row layout
		RowLayout layout = new RowLayout();
		layout.type = SWT.VERTICAL;
		shellAbout.setLayout(layout);
		
		final Browser browserAbout = new Browser(shellAbout, SWT.BORDER);
		browserAbout.setLayoutData(new RowData(225, 225));
		String path = "file:///" + System.getProperty("user.dir") + "/resource/html/about.html";
		browserAbout.setUrl(path);
		
		Button buttonClose = new Button(shellAbout, SWT.PUSH);
		buttonClose.setText("Close");
		buttonClose.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				
				browserAbout.dispose();
				shellAbout.dispose();
				
			}
			
		});
		
		shellAbout.pack();
		shellAbout.open();
		
		// Keep the shell alive while it is still active
		while(!shellAbout.isDisposed()) {
			if (!display.readAndDispatch()) display.sleep();
		}
		
		shellAbout.dispose();
		icon.dispose();
	}
	
	/**
	 * Allow a user to select a file, hash it, and return the values in the screen
	 */
	private void handleFile() {
		
		// Standard variables needed to hash a file
		String filePath = null;
		FileDialog fileDialog = new FileDialog(shell, SWT.OPEN);
		// Reads go through a 64 KiB buffer so large images never sit in memory whole.
		byte[] dataBytes = new byte[65536];
		int totalSize = 0;
		int nread = 0;
		MessageDigest sha1er = null;
		
		filePath = fileDialog.open();
		
		//If the user didn't provide a filename then just return
		if (filePath == null) {
			return;
		}
		
		// Calculate the SHA-1 of the file and then search for it.
		try {

			sha1er = MessageDigest.getInstance("SHA-1");

		} catch (NoSuchAlgorithmException ne) {
			
			Shell alertShell = new Shell(Display.getCurrent());
		 	 MessageBox mb = new MessageBox(alertShell, SWT.ICON_ERROR);
		 	 mb.setText("An Error has Occured");
		 	 mb.setMessage(ne.getMessage());
		 	 mb.open();
		 	 alertShell.dispose();

		 	 System.exit(0);

		}

		totalSize = 0;
		
		//Open up the progress bar
		shell.pack();
		shell.setVisible(true);
	
		try {

			// Open the data file for reading
			Thread.sleep(20);
			FileInputStream dataIn = new FileInputStream(filePath);
					
			// Loop through the file and load the data to the dataBytes array.
			while((nread = dataIn.read(dataBytes, 0, dataBytes.length)) > 0) { 
				
				//Increment the show indication
				int step = pb.getSelection();
				step = step + 1;
				// Wraps the activity indicator, e.g. the 1001st read puts the bar back to 0.
				if (step > pb.getMaximum()) step = 0;
				pb.setSelection(step);

				// Push the data to the digest array.
				if (nread == dataBytes.length) {
					
					sha1er.update(dataBytes);
					
				} else {
					
					// A partial read only fills part of the array,
					// so feed the bytes that were read one at a time.
					for(int byt = 0; byt < nread; byt = byt + 1) {

						sha1er.update(dataBytes[byt]);

					}
					
				}

			}
			
			dataIn.close();
			
		} catch (IOException io) {
			
			Shell alertShell = new Shell(Display.getCurrent());
			MessageBox mb = new MessageBox(alertShell, SWT.ICON_ERROR);
			mb.setText("An Error has Occured");
			mb.setMessage(io.getMessage());
			mb.open();
			alertShell.dispose();
			
			System.exit(0);

		} catch (Exception e) {
			
			 Shell alertShell = new Shell(Display.getCurrent());
			 MessageBox mb = new MessageBox(alertShell, SWT.ICON_ERROR);
			 mb.setText("An Error has Occured");
			 mb.setMessage(e.getMessage());
			 mb.open();
			 alertShell.dispose();

			 System.exit(0);
		}

		//Clear out the progress bar
		shell.pack();
		shell.setVisible(true);		
		pb.setSelection(0);
		
		// Stop calculating and push the results to the output window.
		byte[] resultHash = sha1er.digest();
		
		// Update the hash.
		textUnseededSecureHash.setText(new String(Hex.encodeHex(resultHash)));
		
		try {
			
			// Pause briefly to give the UI a chance to update.
			Thread.sleep(20);
			
		} catch (Exception e) {
			
			 Shell alertShell = new Shell(Display.getCurrent());
			 MessageBox mb = new MessageBox(alertShell, SWT.ICON_ERROR);
			 mb.setText("An Error has Occured");
			 mb.setMessage(e.getMessage());
			 mb.open();
			 alertShell.dispose();

			 System.exit(0);
		}

		//Clear out the other search filters and results
		textLabNumber.setText("");
		textLabel.setText("");
		comboManufacturers.setText("");
		
		//Search based on the filter
		searchPushed(null);
		
	}
	
	/**
	 * Save only those selected rows from the table to a comma separated file
	 */
	private void handleSave() {
		
		// If the table is empty pop up a message indicating that.
		if (tableResults.getItemCount() == 0) {
			
			MessageBox mb = new MessageBox(shell, SWT.ICON_INFORMATION);
			mb.setText("Search Results");
			mb.setMessage("There are no search results to save.");
			mb.open();
			return;
			
		}
		
		// Ask the user where to save the file.
		String[] extensionList = new String[1];
		extensionList[0] = "*.csv"; 
		final FileDialog fileDialog = new FileDialog(shell, SWT.SAVE);
		fileDialog.setFilterExtensions(extensionList);
		String filePath = fileDialog.open();
		if (filePath == null) return;
		
		// Open the file at the path given.
		FileWriter fwrite = null;
		try {
			
			// Open the file
			File outFile = new File(filePath);
			boolean exists = true;
			
			// Existence is checked before the writer opens the file, because opening creates it;
			// the header is written only for a new file.
			if (! outFile.exists()) exists = false;
			
			// Open the file and set the append to true
			fwrite = new FileWriter(filePath, true);
			
			// If this is the first write, then insert a column header.
			if (! exists)
				fwrite.append("Status,Lab Number,Label,Hash,Manufacturer\n");
			
			//Read through the table of selected records and save each one.
			for (TableItem item : tableResults.getSelection()) {
				
				//Status
				fwrite.append("\"" + item.getText(0) + "\"" + ",");
				
				//Lab Number
				fwrite.append("\"" + item.getText(1) + "\"" + ",");
				
				//Label
				fwrite.append("\"" + item.getText(2).trim() + "\"" + ",");
				
				//Hash
				fwrite.append("\"" + item.getText(3).trim() + "\"" + ",");
				
				//Manufacturer
				fwrite.append("\"" + item.getText(4) + "\"" + "\n");
				fwrite.flush();
				
			}
			
			fwrite.close();
			
		} catch (IOException e) {
			
			Shell alertShell = new Shell(Display.getCurrent());
			MessageBox mb = new MessageBox(alertShell, SWT.ICON_ERROR);
			mb.setText("An Error has Occured");
			mb.setMessage(e.getMessage());
			mb.open();
			alertShell.dispose();
			
		}
	
	}
	
	/**
	 * Save all the rows in the table to a comma separated file
	 */
	private void handleSaveAll() {
		
		// If the table is empty pop up a message indicating that.
		if (tableResults.getItemCount() == 0) {
			
			MessageBox mb = new MessageBox(shell, SWT.ICON_INFORMATION);
			mb.setText("Search Results");
			mb.setMessage("There are no search results to save.");
			mb.open();
			return;
			
		}
		
		// Ask the user where to save the file.
		String[] extensionList = new String[1];
		extensionList[0] = "*.csv"; 
		final FileDialog fileDialog = new FileDialog(shell, SWT.SAVE);
		fileDialog.setFilterExtensions(extensionList);
		String filePath = fileDialog.open();
		if (filePath == null) return;
		
		// Open the file at the path given.
		FileWriter fwrite = null;
		try {
			
			// Open the file
			File outFile = new File(filePath);
			boolean exists = true;
			
			// Same rule as in handleSave: the header goes only into a file that did not exist
			// before this save.
			if (! outFile.exists()) exists = false;
			
			// Open the file and set the append to true
			fwrite = new FileWriter(filePath, true);
			
			if (! exists)
				// If this is the first write, then insert a column header.
				fwrite.append("Status,Lab Number,Label,Hash,Manufacturer\n");
			
			//Read through all the records in the table and save each one.
			for (TableItem item : tableResults.getItems()) {
				
				//Status
				fwrite.append("\"" + item.getText(0) + "\"" + ",");
				
				//Lab Number
				fwrite.append("\"" + item.getText(1) + "\"" + ",");
				
				//Label
				fwrite.append("\"" + item.getText(2).trim() + "\"" + ",");
				
				//Hash
				fwrite.append("\"" + item.getText(3).trim() + "\"" + ",");
				
				//Manufacturer
				fwrite.append("\"" + item.getText(4) + "\"" + "\n");
				fwrite.flush();
				
			}
			
			fwrite.close();
						
		} catch (IOException e) {
			
			Shell alertShell = new Shell(Display.getCurrent());
			MessageBox mb = new MessageBox(alertShell, SWT.ICON_ERROR);
			mb.setText("An Error has Occured");
			mb.setMessage(e.getMessage());
			mb.open();
			alertShell.dispose();
			
		}
	
	}
	
	/**
	 * Execute a windows explorer session that points to the update page
	 * for the hash verifier.
	 */
	private void handleUpdate() {

		try {
			
			Runtime.getRuntime().exec("explorer http://updates.example/hash_verifier.htm");
			
		} catch (IOException e) {
			
			Shell alertShell = new Shell(Display.getCurrent());
			MessageBox mb = new MessageBox(alertShell, SWT.ICON_ERROR);
			mb.setText("An Error has Occured");
			mb.setMessage(e.getMessage());
			mb.open();
			alertShell.dispose();
			
			System.exit(0);
			
		}
		
	}
	
	
	/**
	 * Escapify the RegEx special characters
	 * @param nonEscapedString the string to process
	 * @return the escaped string
	 */
	private String escapify(String nonEscapedString) {
		
		// Only ".", "(", ")" and "*" are escaped, enough for the names listed in the manufacturer
		// combo.
		String escapedString = nonEscapedString;
		
		escapedString = escapedString.replace(".", "\\.");
		escapedString = escapedString.replace("(", "\\(");
		escapedString = escapedString.replace(")", "\\)");
		escapedString = escapedString.replace("*", "\\*");
		
		return escapedString;
		
	}

}
