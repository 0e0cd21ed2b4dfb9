/*
 * Shows one row per extension in a sortable, filterable Swing table with six model columns:
 * element icon, coloured status, number, name, area and control flag. The cell values live in the
 * shared `data` array, which the inner ConsoleTableModel reads and writes. Outside callers push
 * changes through the updateTablePane…Field methods, which convert a view column back to a model
 * column in setValueAtTablePane. Mouse, Enter-key and popup-menu gestures go to action… methods,
 * which map the row through ConsoleCore.infoCore and the row sorter before calling ConsoleManager.
 * The column order is written to user preferences when the mouse is released on the header, and it
 * is reapplied during construction.
 */
package core2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleRelation;
import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.CellEditor;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

public class ConsoleTablePane extends ConsoleModule {
	private static final long serialVersionUID = 1L;

	/**
	 * Key under which the two number-column menu items store +1 or -1 as a client property.
	 */
	private static final String PROP_CHANGE_QUANTITY = "CHANGE_QUANTITY";

	/**
	 * Receives the constructor argument; main passes null here.
	 */
	ConsoleManager consoleManager;

	JTable tableView;
	/**
	 * Created in createTable over the shared `data` array; its indices are model indices.
	 */
	ConsoleTableModel dataModel;
	/**
	 * Applies the regex filter from newFilter, so view row indices differ from model row indices
	 * once a filter or sort is active.
	 */
	private TableRowSorter<ConsoleTableModel> sorter;
	JScrollPane scrollpane;
	private JTextField filterText;
	/**
	 * Rebuilt on every newFilter call from the caret and case-sensitivity flags.
	 */
	private String preFilter;
	/**
	 * Shows the label and index of the lead selected row after outputSelection runs; it starts out
	 * with a search prompt.
	 */
	private JLabel output;
	private JPanel filterPane;

	/**
	 * Read by ConsoleTableModel.isCellEditable. actionCellEditing raises it just before editCellAt
	 * so the name column counts as editable for that one call, and lowers it again once editing
	 * has started.
	 */
	private boolean bCellEditingAllowed = false;
	/**
	 * Lowered while a mouse button is held on the table header and raised again on release, after
	 * the new column order has been saved.
	 */
	public boolean bColumnUpdateAllowed = true;

	Dimension origin = new Dimension(0, 0);

	/**
	 * Sized for the largest possible number of extensions. getRowCount may expose fewer rows, and
	 * the model reads only columns 0 to 5.
	 */
	final Object data[][] = new Object[ConsoleCore.INTERNOS_MAX][ConsoleCore.TABLEVIEW_COLUMN_MAX];

	/**
	 * Localized headers indexed by model column. getColumnPosition and getColumnIndex match header
	 * text against these strings, so each entry must be distinct.
	 */
	final String[] columnNames = new String[] {
			getString("ConsoleTablePane.element"), getString("ConsoleTablePane.status"),
			getString("ConsoleTablePane.number"),
			getString("ConsoleTablePane.firstname"),
			getString("ConsoleTablePane.area"),
			getString("ConsoleTablePane.reference"), };

	/**
	 * Indexed by model column in the header tooltip, so this needs one entry for each name in
	 * columnNames.
	 */
	protected String[] columnToolTips = {
			"Identificaci\u00f3n", "Estado actual", "Plan de numeracion",
			"Nombre del usuario o dispositivo",
			"Area a la que pertenece", "Control del registro" };

	String path = "tablepane/";
	final int INITIAL_ROWHEIGHT = 19;
	final int MINIMUM_ROWHEIGHT = 12;

	// Field Icon
	ImageIcon im_n00 = createImageIcon(path
			+ "a10.gif", getString("ConsoleTablePane.Element.0"));
	/**
	 * With im_n00 above, these icons are what getImageIcon returns for element codes 1 to 10, and
	 * their descriptions become the element-column tooltips.
	 */
	ImageIcon im_n01 = createImageIcon(path
			+ "a12.png", getString("ConsoleTablePane.Element.1"));
	ImageIcon im_n02 = createImageIcon(path
			+ "a14.png", getString("ConsoleTablePane.Element.2"));
	ImageIcon im_n03 = createImageIcon(path
			+ "a13.png", getString("ConsoleTablePane.Element.3"));

	ImageIcon im_n04 = createImageIcon(path
			+ "a16.png", getString("ConsoleTablePane.Element.4"));
	ImageIcon im_n05 = createImageIcon(path
			+ "a15.png", getString("ConsoleTablePane.Element.5"));
	ImageIcon im_n06 = createImageIcon(path
			+ "a17.png", getString("ConsoleTablePane.Element.6"));
	ImageIcon im_n07 = createImageIcon(path
			+ "a18.png", getString("ConsoleTablePane.Element.7"));

	ImageIcon im_n08 = createImageIcon(path
			+ "a19.png", getString("ConsoleTablePane.Element.8"));
	ImageIcon im_n09 = createImageIcon(path
			+ "a20.png", getString("ConsoleTablePane.Element.9"));
	/**
	 * Returned for element codes 21 and 22, and also for 31 and 32.
	 */
	ImageIcon im_n021 = createImageIcon(path
			+ "a21.gif", getString("ConsoleTablePane.Element.21"));
	ImageIcon im_n022 = createImageIcon(path
			+ "a22.gif", getString("ConsoleTablePane.Element.22"));

	/**
	 * Hotel icons for element codes 11 to 20. im_freeclean is also the initial icon of every row
	 * in hotel mode.
	 */
	ImageIcon im_freeclean = createImageIcon("hotel/h011.gif",
			getString("ConsoleTablePane.Element.10"));
	ImageIcon im_freedirty = createImageIcon("hotel/h012.gif",
			getString("ConsoleTablePane.Element.11"));
	ImageIcon im_dirty = createImageIcon("hotel/h013.gif",
			getString("ConsoleTablePane.Element.12"));
	ImageIcon im_clean = createImageIcon("hotel/h014.gif",
			getString("ConsoleTablePane.Element.13"));
	ImageIcon im_revised = createImageIcon("hotel/h015.gif",
			getString("ConsoleTablePane.Element.14"));
	ImageIcon im_repairing = createImageIcon("hotel/h016.gif",
			getString("ConsoleTablePane.Element.15"));
	ImageIcon im_h017 = createImageIcon("hotel/h017.gif",
			getString("ConsoleTablePane.Element.16"));
	ImageIcon im_h018 = createImageIcon("hotel/h018.gif",
			getString("ConsoleTablePane.Element.17"));
	ImageIcon im_h019 = createImageIcon("hotel/h019.gif",
			getString("ConsoleTablePane.Element.18"));
	ImageIcon im_h020 = createImageIcon("hotel/h020.gif",
			getString("ConsoleTablePane.Element.19"));

	// Field Color
	NamedColor st_desconectado;
	/**
	 * These colours stay null until createStatus runs at the start of createTable;
	 * getNamedColorStatus maps status codes onto them.
	 */
	NamedColor st_libre;
	NamedColor st_ocupado;
	NamedColor st_descolgado;
	NamedColor st_transferido;
	NamedColor st_estacionado;
	NamedColor st_nomolestar;
	NamedColor st_ausente;
	NamedColor st_llamando;
	NamedColor st_llamandoalibre;
	NamedColor st_llamado;
	NamedColor st_llamadoexterno;
	NamedColor st_conversa;
	NamedColor st_magportero;
	NamedColor st_reservado2;

	/**
	 * Table settings pushed onto tableView by updateTablePaneConfiguration. Only the two grid-line
	 * flags can be changed afterwards, through their setters.
	 */
	private boolean tableIsColumnReorderingAllowed = true;
	private boolean tableShowVerticalLines = false;
	private boolean tableShowHorizontalLines = false;
	private boolean tableAutoCreateRowSorter = false;
	private int tableSelectionMode = ListSelectionModel.SINGLE_INTERVAL_SELECTION;
	private int tableResizeMode = JTable.AUTO_RESIZE_NEXT_COLUMN;
	private int tableInterCellSpacing = 0;
	private boolean tableIsRowSelectionAllowed = true;
	private boolean tableIsColumnSelectionAllowed = false;
	private boolean tableIsRowAndColumnSelectionAllowed = false;

	/**
	 * Holds the filter area; updateTablePaneFilterArea shows or hides it.
	 */
	JPanel controlPanel;
	JScrollPane tableAggregate;

	/**
	 * Runs the pane on its own without a ConsoleManager, through the inherited mainImpl.
	 */
	public static void main(String[] args) {
		// Testeo de la Aplicacion
		new ConsoleTablePane(null).mainImpl();
	}

	/**
	 * The order matters here: the filter area must exist before its visibility is set, and
	 * createTable must build the table and fill `data` before initColumnSizes, the column-order
	 * restore and the configuration read them.
	 */
	public ConsoleTablePane(ConsoleManager consoleManager) {
		super(consoleManager, "ConsoleTablePane", "desktop/dt001.gif");
		this.consoleManager = consoleManager;
		getDemoPanel().setLayout(new BorderLayout());

		controlPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		controlPanel.add(createFilterArea());
		getDemoPanel().add(controlPanel, BorderLayout.NORTH);

		// Needs controlPanel, which is created just above.
		updateTablePaneFilterArea();

		// Both buildAccessibleGroup calls receive an empty vector, so neither adds any relation.
		Vector<Object> vector = new Vector<Object>();
		vector.removeAllElements();

		buildAccessibleGroup(vector);

		vector.removeAllElements();

		buildAccessibleGroup(vector);

		// Builds the model, sorter, table, renderers and listeners, and returns the scroll pane
		// that wraps the table.
		tableAggregate = createTable();
		getDemoPanel().add(tableAggregate, BorderLayout.CENTER);
		// Runs before updateTablePaneColumnOrder, while view column i is still model column i,
		// which initColumnSizes relies on.
		initColumnSizes(tableView);

		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(getString("ConsoleTablePane.selection_mode"))); // Modos de seleccion

		setTableControllers();

		// Restores the saved column order before the selection and grid settings are applied.
		updateTablePaneColumnOrder();
		updateTablePaneConfiguration();
	}

	// Shows or hides the filter area
	public void updateTablePaneFilterArea() {
		// Reads the global behaviour flag each time it is called, so a change to the flag shows on
		// the next call.
		if (ConsoleCore.ui_behaviour.showFilterArea)
			controlPanel.setVisible(true);
		else
			controlPanel.setVisible(false);
	}

	// Update Table view accordingly with specified flag value
	public void updateTablePane() {
		// Refreshes the filter-area visibility, asks the manager to refresh the column names, and
		// then applies the row height that matches the compact-row flag.
		updateTablePaneFilterArea();
		consoleManager.updateTablePaneShowColumnNames();
		if (ConsoleCore.ui_behaviour.showMinRowHeight)
			tableView.setRowHeight(MINIMUM_ROWHEIGHT);
		else
			tableView.setRowHeight(INITIAL_ROWHEIGHT);
	}

	// Table Filter

	public JPanel createFilterArea() {

		// Any insert, remove or change in the text field calls newFilter, so the filter follows
		// each keystroke.
		filterPane = new JPanel(new BorderLayout());

		filterText = new JTextField(6);

		filterText.setToolTipText("Doble-click elimina el filtro");

		filterText.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				newFilter();
			}

			public void insertUpdate(DocumentEvent e) {
				newFilter();
			}

			public void removeUpdate(DocumentEvent e) {
				newFilter();
			}
		});

		filterText.addMouseListener(new MouseListener() {

			public void mouseClicked(MouseEvent e) {
				// Clearing the text fires removeUpdate, which rebuilds the filter from the empty
				// text and shows every row again.
				if (e.getClickCount() == 2)
					filterText.setText("");
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}
		});

		filterPane.add(filterText, BorderLayout.WEST);

		output = new JLabel();
		output.setText("<-- b\u00fasqueda");
		// The spacer label in the centre keeps the search field and the selection label apart.
		filterPane.add(new JLabel("          "), BorderLayout.CENTER);
		filterPane.add(output, BorderLayout.EAST);

		return filterPane;
	}

	/**
	 * Each action… handler follows the same steps: map the clicked row through
	 * convertRowIndexToRealRow to index the manager's arrays, read the label and flexible number,
	 * call the matching manager request, and show the result in the status line.
	 */
	public void actionHotelCheckin(int row, int col) {

		int convertedRow = convertRowIndexToRealRow(row);

		// The flexible number is used only for the log line and the status text.
		int nroInterno = consoleManager.nro_internos[convertedRow].getFlexible();

		String name = consoleManager.elementos[convertedRow].labelText;
		System.out.println("actionHotelCheckin:[" + name + "]" + " ("
				+ convertedRow + "," + col + ")" + "<" + row + ">" + "[" + nroInterno + "]");

		// The room is passed as the converted index, not as the row the user clicked.
		consoleManager.setHotelCheckInOnRoom(convertedRow);

		consoleManager.setStatus("Check-in (" + nroInterno + "): " + name);
	}

	public void actionHotelCheckout(int row, int col) {
		int convertedRow = convertRowIndexToRealRow(row);
		int nroInterno = consoleManager.nro_internos[convertedRow].getFlexible();
		String name = consoleManager.elementos[convertedRow].labelText;
		System.out.println("actionHotelCheckout:[" + name + "]" + " ("
				+ convertedRow + "," + col + ")" + "<" + row + ">");

		consoleManager.setHotelCheckOutOnRoom(convertedRow);

		consoleManager.setStatus("Check-out (" + nroInterno + "): " + name);
	}

	public void actionHotelCleanRoom(int row, int col) {
		int convertedRow = convertRowIndexToRealRow(row);
		int nroInterno = consoleManager.nro_internos[convertedRow].getFlexible();
		String name = consoleManager.elementos[convertedRow].labelText;
		System.out.println("actionHotelCleanRoom:[" + name + "]" + " ("
				+ convertedRow + "," + col + ")" + "<" + row + ">");

		consoleManager.setHotelFreeCleanRoom(convertedRow);

		consoleManager.setStatus("Hab.Limpia (" + nroInterno + "): " + name);
	}

	public void actionHotelCleanOccupiedRoom(int row, int col) {
		int convertedRow = convertRowIndexToRealRow(row);
		int nroInterno = consoleManager.nro_internos[convertedRow].getFlexible();
		String name = consoleManager.elementos[convertedRow].labelText;
		System.out.println("actionHotelCleanOccupiedRoom:[" + name + "]" + " ("
				+ convertedRow + "," + col + ")" + "<" + row + ">");

		consoleManager.setHotelOccupiedCleanRoom(convertedRow);

		consoleManager.setStatus("Hab.Limpia (" + nroInterno + "): " + name);
	}

	public void actionHotelRevisedRoom(int row, int col) {
		int convertedRow = convertRowIndexToRealRow(row);
		int nroInterno = consoleManager.nro_internos[convertedRow].getFlexible();
		String name = consoleManager.elementos[convertedRow].labelText;
		System.out.println("actionHotelRevisedRoom:[" + name + "]" + " ("
				+ convertedRow + "," + col + ")" + "<" + row + ">");

		consoleManager.setHotelRevisedRoom(convertedRow);

		consoleManager.setStatus("Hab.Revisada (" + nroInterno + "): " + name);
	}

	public void actionHotelOutOfServiceRoom(int row, int col) {
		int convertedRow = convertRowIndexToRealRow(row);
		int nroInterno = consoleManager.nro_internos[convertedRow].getFlexible();
		String name = consoleManager.elementos[convertedRow].labelText;
		System.out.println("actionHotelOutOfServiceRoom:[" + name + "]" + " ("
				+ convertedRow + "," + col + ")" + "<" + row + ">");

		consoleManager.setHotelOutOfServiceRoom(convertedRow);

		consoleManager.setStatus("Fuera de servicio (" + nroInterno + "): " + name);
	}

	public void actionHotelEnablePhoneRoom(int row, int col) {
		int convertedRow = convertRowIndexToRealRow(row);
		int nroInterno = consoleManager.nro_internos[convertedRow].getFlexible();
		String name = consoleManager.elementos[convertedRow].labelText;
		System.out.println("actionHotelEnablePhoneRoom:[" + name + "]" + " ("
				+ convertedRow + "," + col + ")" + "<" + row + ">");

		consoleManager.setHotelEnablePhoneRoom(convertedRow);

		consoleManager.setStatus("Hab.L\u00ednea (" + nroInterno + "): " + name);
	}

	public void actionHotelDisablePhoneRoom(int row, int col) {
		int convertedRow = convertRowIndexToRealRow(row);
		int nroInterno = consoleManager.nro_internos[convertedRow].getFlexible();
		String name = consoleManager.elementos[convertedRow].labelText;
		System.out.println("actionHotelDisablePhoneRoom:[" + name + "]" + " ("
				+ convertedRow + "," + col + ")" + "<" + row + ">");

		consoleManager.setHotelDisablePhoneRoom(convertedRow);

		consoleManager.setStatus("Bloq.L\u00ednea (" + nroInterno + "): " + name);
	}

	public void actionHotelWakeupPhoneRoom(int row, int col) {
		int convertedRow = convertRowIndexToRealRow(row);
		int nroInterno = consoleManager.nro_internos[convertedRow].getFlexible();
		String name = consoleManager.elementos[convertedRow].labelText;
		System.out.println("actionHotelWakeupPhoneRoom:[" + name + "]" + " ("
				+ convertedRow + "," + col + ")" + "<" + row + ">");

		consoleManager.setDespertador(convertedRow);

		consoleManager.setStatus("Despertador (" + nroInterno + "): " + name);
	}

	/**
	 * The row is used only for logging, because processNightAudit takes no room argument.
	 */
	public void actionHotelNightAudit(int row, int col) {
		int convertedRow = convertRowIndexToRealRow(row);
		String name = consoleManager.elementos[convertedRow].labelText;
		System.out.println("actionHotelNightAudit:[" + name + "]" + " ("
				+ convertedRow + "," + col + ")" + "<" + row + ">");

		consoleManager.processNightAudit();

		consoleManager.setStatus("NightAudit");
	}

	/**
	 * Reached from the Enter key, from a double-click and from the "LLamar" menu item. Each of
	 * these passes a view row, which convertRowIndexToRealRow maps before the manager is called.
	 */
	public void actionLLamaInterno(int row, int col) {
		int convertedRow = convertRowIndexToRealRow(row);

		String name = consoleManager.elementos[convertedRow].labelText;
		System.out.println("actionLLamaInterno:[" + name + "]" + " ("
				+ convertedRow + "," + col + ")");

		consoleManager.requestLLamaInterno(convertedRow);

		consoleManager.setStatus("LLamando a " + name);
	}

	public void actionEnviaMensaje(int row, int col) {
		int convertedRow = convertRowIndexToRealRow(row);

		String name = consoleManager.elementos[convertedRow].labelText;
		System.out.println("actionEnviaMensaje:[" + name + "]" + " ("
				+ convertedRow + "," + col + ")");

		// The status line reads "Enviando" before requestEnviaMensaje runs and "Enviado" once it
		// returns.
		consoleManager.setStatus("Enviando a " + name);

		consoleManager.requestEnviaMensaje(convertedRow);

		consoleManager.setStatus("Enviado a " + name);
	}

	public void actionCapturarInterno(int row, int col) {
		int convertedRow = convertRowIndexToRealRow(row);

		String name = consoleManager.elementos[convertedRow].labelText;
		System.out.println("actionCapturarInterno:[" + name + "]" + " ("
				+ convertedRow + "," + col + ")");

		consoleManager.requestCapturarInterno(convertedRow);

		consoleManager.setStatus("Capturando interno de " + name);
	}

	/**
	 * The col argument is a model column, so it is converted to the current view position before
	 * editCellAt. The row is passed as given, as a view row.
	 */
	public void actionCellEditing(int row, int col) {

		int colIndex = tableView.convertColumnIndexToView(col);

		System.out.println("#actionCellEditing:<" + row + "|" + colIndex + ">"
				+ "<" + col + ">");

		// Must be set before editCellAt, because JTable asks isCellEditable first and the model
		// reports column 3 as editable only while this flag is true.
		bCellEditingAllowed = true;

		boolean cellEditing = tableView.editCellAt(row, colIndex);
		if (cellEditing) {
			System.out.println("$cellEditing:" + cellEditing);
			// Selects the cell under edit so that focus and highlight move to it.
			tableView.changeSelection(row, colIndex, false, false);
			bCellEditingAllowed = false;
		} else
			System.out.println(">>actionCellEditing: La celda <" + row + "|" + colIndex + ">" + " no puede ser editada");
	}

	public void actionPasteFromClipboard(int rowIndex, int colIndex) {

	}

	/**
	 * Builds the pattern as an optional "^" anchor, then an optional "(?i)" flag, then the typed
	 * text. For example, with the caret flag on and case sensitivity off, typing "ana" gives
	 * "^(?i)ana", which keeps names that start with ana in any case.
	 */
	private void newFilter() {
		RowFilter<ConsoleTableModel, Object> rf = null;
		String filterExpression = new String();

		if (ConsoleCore.ui_behaviour.caretPrefixFilter)
			preFilter = new String("^");
		else
			preFilter = new String("");

		if (ConsoleCore.ui_behaviour.caseSensitivePrefixFilter)
			preFilter += new String("");
		else
			preFilter += new String("(?i)");

		// Empty typed text leaves only the prefix, such as "^(?i)", which matches every row.
		filterExpression = preFilter + filterText.getText();
		System.out.println("newFilter:" + filterExpression);

		// If current expression doesn't parse, don't update.
		try {
			// Filters on model column 3, the name. A half-typed pattern such as "[" throws, and
			// the previous filter then stays in force.
			rf = RowFilter.regexFilter(filterExpression, 3);
		} catch (java.util.regex.PatternSyntaxException e) {
			return;
		}
		sorter.setRowFilter(rf);
	}

	/**
	 * Sets each column's preferred width to the larger of its header width and the width of a
	 * sample value drawn with that column's class renderer. It reads view column col as if it were
	 * model column col, so it must run before any reordering.
	 */
	private void initColumnSizes(JTable table) {
		// Find longest string length in a column version
		Object[] longValues = { "Element", "Estado", "Nro", "Nombre Apellido",
				"Area", false };
		// getColumnClass reads row 0, so `data` must already be filled.
		ConsoleTableModel model = getTableModel();
		TableCellRenderer headerRenderer = null;
		TableColumn column = null;
		Component comp = null;
		int headerWidth;
		int cellWidth = 0;
		TableCellRenderer headerRenderer_column = table.getTableHeader()
				.getDefaultRenderer();

		// longValues has six entries, one per possible model column, and the column count is at
		// most six.
		int colmax = model.getColumnCount();

		for (int col = 0; col < colmax; col++) {
			column = table.getColumnModel().getColumn(col);

			comp = headerRenderer_column.getTableCellRendererComponent(null,
					column.getHeaderValue(), false, false, 0, 0);
			headerWidth = comp.getPreferredSize().width;

			headerRenderer = table.getDefaultRenderer(model.getColumnClass(col));

			comp = headerRenderer.getTableCellRendererComponent(table,
					longValues[col], false, false, 0, col);
			cellWidth = comp.getPreferredSize().width;
			column.setPreferredWidth(Math.max(headerWidth, cellWidth));
		}
	}

	/**
	 * Adds to each Accessible element a MEMBER_OF relation whose targets are the whole vector,
	 * including that element itself; entries that are not Accessible are skipped.
	 */
	void buildAccessibleGroup(Vector<Object> vector) {
		Object membersarray[] = null;
		int vecsize = vector.size();

		membersarray = vector.toArray();
		Accessible component = null;

		for (int i = 0; i < vecsize; i++) {

			if (vector.elementAt(i) instanceof Accessible) {

				component = (Accessible) vector.elementAt(i);

				component.getAccessibleContext().getAccessibleRelationSet()
						.add(new AccessibleRelation(
								AccessibleRelation.MEMBER_OF, membersarray));

			}

		}
	}

	// ************************** Table Controllers ****************************

	private void setTableControllers() {
	}

	/**
	 * Stores the flag so that a later updateTablePaneConfiguration keeps it, then applies it at
	 * once.
	 */
	public void setShowVerticalLines(boolean tableShowVerticalLines) {
		this.tableShowVerticalLines = tableShowVerticalLines;
		tableView.setShowVerticalLines(this.tableShowVerticalLines);
		tableView.repaint();
	}

	public void setShowHorizontalLines(boolean tableShowHorizontalLines) {
		this.tableShowHorizontalLines = tableShowHorizontalLines;
		tableView.setShowHorizontalLines(this.tableShowHorizontalLines);
		tableView.repaint();
	}

	/**
	 * Copies the stored table settings onto tableView; the constructor calls it last.
	 */
	public void updateTablePaneConfiguration() {
		tableView.getTableHeader().setReorderingAllowed(
				tableIsColumnReorderingAllowed);

		tableView.setShowVerticalLines(tableShowVerticalLines);

		tableView.setShowHorizontalLines(tableShowHorizontalLines);

		tableView.setAutoResizeMode(tableResizeMode);

		int spacing = tableInterCellSpacing;
		tableView.setIntercellSpacing(new Dimension(spacing, spacing));

		tableView.setSelectionMode(tableSelectionMode);
		tableView.setRowSelectionAllowed(tableIsRowSelectionAllowed);
		tableView.setColumnSelectionAllowed(tableIsColumnSelectionAllowed);
		tableView
				.setCellSelectionEnabled(tableIsRowAndColumnSelectionAllowed);
		tableView.repaint();
	}

	/**
	 * Searches view columns by header text and returns the view position. An unknown name also
	 * returns 0, which cannot be told apart from the first column.
	 */
	public int getColumnIndex(String columnname) {
		int columnIndex = 0;
		int colmax = tableView.getColumnCount();
		String name = new String();

		for (int col = 0; col < colmax; col++) {
			name = tableView.getColumnName(col);

			if (columnname.equals(name)) {
				columnIndex = col;
				break;
			}
		}
		return columnIndex;
	}

	/**
	 * Translates a model column id into its current view position through its header text. For
	 * example, if Name (id 3) has been dragged to the front, this returns 0.
	 */
	public int getColumnHeaderIndex(int columnId) {
		return getColumnIndex(this.columnNames[columnId]);
	}

	/**
	 * Reapplies the saved column order. Each character of the preference string is a digit. The
	 * character at offset i is the model column shown at view position i, as the header's
	 * mouseReleased writes it. For example, '2' is character code 50, and 50 - 48 = 2. An order
	 * saved for another number of columns (the area or control column since shown or hidden) is
	 * not applied.
	 */
	public void updateTablePaneColumnOrder() {

		String order = ConsoleCore.ui_preferences.tablePaneColumnOrder;

		int column = 0;

		if (!(order == null) && order.length() == tableView.getColumnCount()) {

			int colmax = tableView.getColumnCount();

			int headerindex = 0;

			System.out.println("#updateTablePaneColumnOrder:<" + order + ">" + "{"
					+ this.getColumnHeaderIndex(0) + "}");

			// Positions before coloffset already hold their chosen columns, so the wanted column
			// sits at coloffset or to its right and moving it left leaves them alone. For example,
			// "102" on three columns moves Status from view 1 to view 0, and the next two moves
			// change nothing.
			for (int coloffset = 0; coloffset < colmax; coloffset++) {
				column = Integer.valueOf(order.charAt(coloffset))
						.intValue() - 48;
				headerindex = getColumnHeaderIndex(column);
				tableView.moveColumn(headerindex, coloffset);
			}
		} else
			return;
	}

	/**
	 * The model column is converted to its view position, because setValueAtTablePane takes a
	 * view column (and a model row).
	 */
	public void updateTablePaneNumberField(int nroInterno, int quantity) {
		setValueAtTablePane(new Integer(quantity), nroInterno,
				tableView.convertColumnIndexToView(2));
	}

	/**
	 * nroInterno is used directly as the model row.
	 */
	public void updateTablePaneNameField(int nroInterno, String name) {
		setValueAtTablePane(name, nroInterno,
				tableView.convertColumnIndexToView(3));
	}

	public void updateTablePaneAreaField(int nroInterno, String area) {
		// The area value becomes part of a resource key. Area "x", for example, is looked up as
		// "ConsoleTablePane.area.x".
		String areastring = getString("ConsoleTablePane.area." + area);
		setValueAtTablePane(areastring, nroInterno,
				tableView.convertColumnIndexToView(4));
	}

	/**
	 * Maps status codes 0 to 12 to their colours. Codes 8 and 9 share the same colour, and any
	 * other code falls back to the busy colour. The result is null before createStatus has run.
	 */
	public Object getNamedColorStatus(int status) {
		Object color = null;

		switch (status) {
		case 0:

			color = st_desconectado;
			break;

		case 1:

			color = st_libre;
			break;

		case 2:

			color = st_ocupado;
			break;

		case 3:

			color = st_descolgado;
			break;

		case 4:

			color = st_transferido;
			break;

		case 5:

			color = st_estacionado;
			break;

		case 6:

			color = st_llamando;
			break;

		case 7:

			color = st_llamandoalibre;
			break;

		case 8:

			color = st_llamado;
			break;

		case 9:

			color = st_llamado;
			break;

		case 10:

			color = st_llamadoexterno;
			break;

		case 11:

			color = st_conversa;
			break;

		case 12:

			color = st_magportero;
			break;

		default:

			color = st_ocupado;
			break;
		}

		return color;
	}

	/**
	 * Converts a model row index into its current view row through the sorter.
	 */
	public int convertIndex(int idx) {
		return tableView.convertRowIndexToView(idx);
	}

	/**
	 * Writes the icon for an element code into model column 0 at row nroInterno; codes 0 and
	 * unknown codes give a null icon.
	 */
	public void updateTablePaneElementField(int nroInterno, int img) {

		ImageIcon icon = getImageIcon(img);
		int column = 0;

		int col = tableView.convertColumnIndexToView(column);

		int row = ConsoleCore.infoCore[nroInterno].rootRowIndex;

		if (row < ConsoleCore.guiInternosEnabled) {
			int realRow = ConsoleCore.infoCore[row].rootRowIndex;
			int viewRow = tableView.convertRowIndexToView(realRow);
		}

		setValueAtTablePane(icon, nroInterno, col);
	}

	/**
	 * Unlike the element update, this writes at infoCore[nroInterno].rootRowIndex rather than at
	 * nroInterno itself.
	 */
	public void updateTablePaneStatusField(int nroInterno, int status) {

		Object color = getNamedColorStatus(status);
		int column = 1;

		int col = tableView.convertColumnIndexToView(column);
		int row = ConsoleCore.infoCore[nroInterno].rootRowIndex;

		setValueAtTablePane(color, row, col);
	}

	/**
	 * Takes a model row and a view column. For example, with Name dragged to view 0,
	 * updateTablePaneNameField converts model 3 to view 0 and this line converts it back to 3, so
	 * the value still lands in data[row][3].
	 */
	public void setValueAtTablePane(Object obj, int rowIndex, int colIndex) {
		Object valueToBeSet = obj;
		try {
			// Rows at or beyond the number of enabled extensions are ignored, even when the model
			// shows all registers.
			if (rowIndex >= ConsoleCore.guiInternosEnabled) {
				return;
			}

			// The model's setValueAt fires no change event, so the validate and repaint calls
			// below are what bring the new value onto the screen.
			dataModel.setValueAt(valueToBeSet, rowIndex, tableView.convertColumnIndexToModel(colIndex));
			tableView.validate();
			tableView.repaint();

		} catch (Exception e) {
		}
	}

	public void createStatus() {
		// Color estados
		st_desconectado = new NamedColor(Color.black, getString("ConsoleTablePane.desconectado"));

		// Only the free and off-hook colours depend on the mode. Text-only mode needs colours that
		// read well as text, while fill mode uses pale background shades.
		if (ConsoleCore.ui_behaviour.showTextColorOnly) {
			// Table Text Color Only
			st_libre = new NamedColor(new Color(102, 102, 102),
					getString("ConsoleTablePane.libre")); // Farbe: Grau
			st_descolgado = new NamedColor(new Color(255, 0, 0),
					getString("ConsoleTablePane.descolgado")); // Farbe: rot
		} else
		// Table Fill Background Color Mode
		{
			st_libre = new NamedColor(new Color(240, 244, 248),
					getString("ConsoleTablePane.libre")); // Farbe: Grau
			st_descolgado = new NamedColor(new Color(255, 255, 102),
					getString("ConsoleTablePane.descolgado"));
		}

		// The remaining colours are the same in both modes.
		st_ocupado = new NamedColor(Color.red.darker(),
				getString("ConsoleTablePane.ocupado"));
		st_transferido = new NamedColor(new Color(245, 245, 220),
				getString("ConsoleTablePane.transferido")); // Farbe: Beige
		st_estacionado = new NamedColor(new Color(255, 204, 102),
				getString("ConsoleTablePane.estacionado"));
		st_nomolestar = new NamedColor(new Color(160, 32, 240),
				getString("ConsoleTablePane.nomolestar"));
		st_ausente = new NamedColor(Color.gray, getString("ConsoleTablePane.ausente"));
		st_llamando = new NamedColor(Color.red, getString("ConsoleTablePane.llamando")); // Farbe: rojo
		st_llamandoalibre = new NamedColor(Color.blue,
				getString("ConsoleTablePane.llamando")); // Farbe: azul
		st_llamado = new NamedColor(Color.orange.darker(),
				getString("ConsoleTablePane.llamado"));
		st_llamadoexterno = new NamedColor(Color.magenta,
				getString("ConsoleTablePane.llamadoexterno"));
		st_conversa = new NamedColor(Color.orange,
				getString("ConsoleTablePane.conversa"));
		st_magportero = new NamedColor(Color.pink, getString("ConsoleTablePane.magportero")); // Farbe: rosa
		st_reservado2 = new NamedColor(new Color(0, 100, 75), getString("ConsoleTablePane.reservado2"));
	}

	/**
	 * Code table: 0 gives null, 1 to 10 give im_n00 to im_n09, 11 to 20 give the hotel icons, 21
	 * and 31 give im_n021, 22 and 32 give im_n022, and any other code gives null.
	 */
	public ImageIcon getImageIcon(int element) {
		ImageIcon img = null;

		switch (element) {
		case 0:

			img = null;
			break;

		case 1:

			img = im_n00;
			break;

		case 2:

			img = im_n01;
			break;

		case 3:

			img = im_n02;
			break;

		case 4:

			img = im_n03;
			break;

		case 5:

			img = im_n04;
			break;

		case 6:

			img = im_n05;
			break;

		case 7:

			img = im_n06;
			break;

		case 8:

			img = im_n07;
			break;

		case 9:

			img = im_n08;
			break;

		case 10:

			img = im_n09;
			break;

		case 11:

			img = im_freeclean;
			break;

		case 12:

			img = im_freedirty;
			break;

		case 13:

			img = im_dirty;
			break;

		case 14:

			img = im_clean;
			break;

		case 15:

			img = im_revised;
			break;

		case 16:

			img = im_repairing;
			break;

		case 17:

			img = im_h017;
			break;

		case 18:

			img = im_h018;
			break;

		case 19:

			img = im_h019;
			break;

		case 20:

			img = im_h020;
			break;

		case 21:

			img = im_n021;
			break;

		case 22:

			img = im_n022;
			break;

		case 31:

			img = im_n021;
			break;

		case 32:

			img = im_n022;
			break;

		default:

			img = null;
			break;
		}

		return img;
	}

	public void createDataArray() {
	}

	/**
	 * Compares the cell value with the icons for codes 0 to 10 and returns the first match's
	 * description, or "Normal". The element must not be null, because equals is called on it; code
	 * 0 yields a null icon, which never matches.
	 */
	public String getToolTipFromElement(Object element) {
		String tooltip = new String("Normal");

		ImageIcon img = null;

		for (int index = 0; index < 11; index++) {
			img = getImageIcon(index);
			if (element.equals(img)) {
				tooltip = img.getDescription();
				break;
			}
		}

		return tooltip;
	}

	/**
	 * Scans only the hotel codes 11 to 20, so icons 21 and 22 fall back to "Normal".
	 */
	public String getToolTipFromHotelElement(Object element) {
		String tooltip = new String("Normal");

		ImageIcon img = null;

		for (int index = 11; index < 21; index++) {
			img = getImageIcon(index);
			if (element.equals(img)) {
				tooltip = img.getDescription();
				break;
			}
		}

		return tooltip;
	}

	// If you need customized renderers or editors, or if you want to change
	// various
	// characteristics about columns (like their resizability), you need to get
	// the appropriate TableColumn object.
	// You can get a TableColumn object by invoking
	// getColumnModel().getColumn(index) on your JTable.
	public JScrollPane createTable() {

		// Color estados
		createStatus();

		// Every row starts with the same placeholder values. Column 5 holds a Boolean, so
		// getColumnClass reports Boolean and that column is drawn as a check box.
		if (!ConsoleCore.ui_behaviour.setHotelOperationMode) {

			for (int i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
				data[i][0] = im_n00;
				data[i][1] = st_libre;
				data[i][2] = "000";
				data[i][3] = "Nombre";
				data[i][4] = "Area";
				data[i][5] = new Boolean(true);
			}
		} else {
			for (int i = 0; i < ConsoleCore.INTERNOS_MAX; i++) {
				data[i][0] = im_freeclean; // Hotel Free+Clean room icon
				data[i][1] = st_libre;
				data[i][2] = "000";
				data[i][3] = "Nombre";
				data[i][4] = "Area";
				data[i][5] = new Boolean(true);
			}
		}

		dataModel = new ConsoleTableModel();

		// Wraps the same model the table shows, so its filter and sort define how view rows map to
		// model rows.
		sorter = new TableRowSorter<ConsoleTableModel>(dataModel);

		tableView = new JTable(dataModel) {
			private static final long serialVersionUID = 1L;

			// Implement table cell tool tips.
			// this is where you switch the tooltip for different table cell
			// values
			public String getToolTipText(MouseEvent e) {
				String tip = null;
				java.awt.Point p = e.getPoint();
				int rowIndex = rowAtPoint(p);
				int colIndex = columnAtPoint(p);
				int realColumnIndex = convertColumnIndexToModel(colIndex);
				int realRowIndex = convertRowIndexToModel(rowIndex);

				if (realColumnIndex == 0) { // 0: Element
					// Chooses the tooltip text by model column, after the pointer's view row and
					// column have been converted to model indices.
					int nro = ConsoleCore.infoCore[realRowIndex].realRowIndex;
					String name = null;

					// In hotel mode the tip is HTML: a bold line with the flexible number and
					// either the icon description or the manager's DND and forwarding text,
					// followed by the three service texts on their own lines.
					if (ConsoleCore.ui_behaviour.setHotelOperationMode) { 
						
						tip = getToolTipFromHotelElement(dataModel.getValueAt(realRowIndex, realColumnIndex));
						String dndInfo = consoleManager.getDndDesviosInfo(nro);
						// A non-empty DND and forwarding text replaces the icon description.
						if (!dndInfo.isEmpty()) {
							tip = dndInfo;
						}

						int id = convertRowIndexToRealRow(realRowIndex);
						int nroInterno = consoleManager.nro_internos[id].getFlexible();
						name = String.valueOf(nroInterno);

						tip = "<html><b>" + name + ": " + tip + "</b><br>"; 
						tip = tip + ConsoleCore.infoCore[realRowIndex].service1TipText + "<br>";
						tip = tip + ConsoleCore.infoCore[realRowIndex].service2TipText + "<br>";
						tip = tip + ConsoleCore.infoCore[realRowIndex].service3TipText;
						tip = tip + "</html>";
						
					} else {
						tip = getToolTipFromElement(dataModel.getValueAt(realRowIndex, realColumnIndex));
						String dndInfo = consoleManager.getDndDesviosInfo(nro);
						if (!dndInfo.isEmpty()) {
							tip = dndInfo;
						}
					}

				} else if (realColumnIndex == 2) { // 2: Number

					// The Number and Status columns both show the tooltip of the infoCore entry
					// that this row's realRowIndex points to.
					int nro = ConsoleCore.infoCore[realRowIndex].realRowIndex;
					tip = ConsoleCore.infoCore[nro].toolTipText;
				} else if (realColumnIndex == 1) { // 1: Status

					int nro = ConsoleCore.infoCore[realRowIndex].realRowIndex;
					tip = ConsoleCore.infoCore[nro].toolTipText;
				} else if (realColumnIndex == 3) { // 3: Name

					tip = (String) getModel().getValueAt(realRowIndex, 3);
				} else
					// another column
					tip = super.getToolTipText(e);

				return tip;

			}

			protected JTableHeader createDefaultTableHeader() {
				// Header tooltips go by model index, so each column keeps its tip after being
				// dragged.
				return new JTableHeader(columnModel) {
					private static final long serialVersionUID = 1L;

					public String getToolTipText(MouseEvent e) {
						java.awt.Point p = e.getPoint();
						int index = columnModel.getColumnIndexAtX(p.x);
						int realIndex = columnModel.getColumn(index)
								.getModelIndex();
						return columnToolTips[realIndex];
					}
				};
			}
		};

		tableView.setAutoCreateRowSorter(tableAutoCreateRowSorter);
		// Auto-creation is turned off first; this explicit sorter is the one newFilter later gives
		// a filter.
		tableView.setRowSorter(sorter);

		ListSelectionModel rowSM = tableView.getSelectionModel();
		// Any change in the row selection updates the shared selection state and the selection
		// label.
		rowSM.addListSelectionListener(new RowListener());

		tableView.getTableHeader().addMouseListener(new MouseListener() {

			public void mouseClicked(MouseEvent e) {

			}

			public void mouseEntered(MouseEvent e) {

			}

			public void mousePressed(MouseEvent e) {
				String myinfo = new String("start_column_movement");
				System.out.println(myinfo);
				// Marks that a header drag may be in progress, until the release handler restores
				// the flag.
				bColumnUpdateAllowed = false;
			}

			public void mouseExited(MouseEvent e) {
			
			}

			// Rebuilds the order string from the header texts in view order, one model index digit
			// per column, and saves it on every release, even a plain click. For example, dragging
			// Status before Element gives "102345".
			public void mouseReleased(MouseEvent e) {
				TableColumn tc = null;
				String header = null;
				String order = new String();
				String info = new String();
				Enumeration<TableColumn> columns = tableView.getTableHeader()
						.getColumnModel().getColumns();
				while (columns.hasMoreElements()) {
					tc = columns.nextElement();
					header = tc.getHeaderValue().toString();
					order += getColumnPosition(header);
				}

				info = "stop_column_movement:" + order;
				System.out.println(info);

				saveColumnOrderAsPreferences(order);

				bColumnUpdateAllowed = true;
			}

		});

		// At this point view column 3 is still the model Name column, because no reordering has
		// happened yet.
		TableColumn columnName = tableView.getColumnModel().getColumn(3);
		ConsoleTableCellEditor ConsoleTableCellEditor = new ConsoleTableCellEditor();
		columnName.setCellEditor(ConsoleTableCellEditor);

		// Enter key calls the selected extension
		tableView.getActionMap().put("ENTERKEY_ACTION", new AbstractAction() {
			static final long serialVersionUID = 1L;

			// Enter calls the selected extension. The selected view row is passed on unchanged as
			// the row, and the column name is resolved to its model index.
			public void actionPerformed(ActionEvent ev) {
				int view_Column = tableView.getSelectedColumn();
				int view_Row = tableView.getSelectedRow();

				String realColumnName = tableView.getColumnName(view_Column);
				int modelRow = view_Row;
				TableColumn thecolumn = tableView.getColumn(realColumnName);

				int modelColumn = thecolumn.getModelIndex();

				System.out.println("Enter keyAction<" + modelRow + ">" + "<" + modelColumn + ">");

				actionLLamaInterno(modelRow, modelColumn);

			}

		});

		// Instruct JTable to map the user action's gestures with the defined
		// actions
		tableView.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "ENTERKEY_ACTION");

		// For NamedColor values the status cell shows the colour's name. In text-only mode the
		// colour is used for the text; in fill mode it fills the background, and getTextColor
		// picks a readable text colour. Any other value is drawn as usual.
		DefaultTableCellRenderer cell_renderer_status = new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			public void setValue(Object value) {

				if (value instanceof NamedColor) {

					NamedColor namedcolor = (NamedColor) value;

					if (ConsoleCore.ui_behaviour.showTextColorOnly) {
						setBackground(getBackground());
						setForeground(namedcolor);
						setText(namedcolor.toString());
					} else {
						setBackground(namedcolor);
						setForeground(namedcolor.getTextColor());
						setText(namedcolor.toString());
					}

				} else {
					super.setValue(value);
				}
			}
		};

		// Status column cell colors
		TableColumn thecolumn = tableView.getColumn(getString("ConsoleTablePane.status"));
		// The status column is found by its localized header text, so that header must match
		// columnNames[1].
		cell_renderer_status.setHorizontalAlignment(SwingConstants.CENTER);
		thecolumn.setCellRenderer(cell_renderer_status);

		if (ConsoleCore.ui_behaviour.showMinRowHeight)
			tableView.setRowHeight(MINIMUM_ROWHEIGHT);
		else
			tableView.setRowHeight(INITIAL_ROWHEIGHT);

		// Building the scroll pane also adds the table's mouse listener, through getJTable.
		scrollpane = getJScrollPane();

		return scrollpane;
	}

	public void saveColumnOrderAsPreferences(String order) {
		// Stores the order in the global preferences and then persists them;
		// updateTablePaneColumnOrder reads the same field.
		ConsoleCore.ui_preferences.tablePaneColumnOrder = order;

		ConsoleCore.setUserPreferences();
	}

	/**
	 * Returns the model index whose header text equals the given name; an unknown name returns 0.
	 */
	public int getColumnPosition(String columnname) {
		int columnIndex = 0;
		int colmax = columnNames.length;

		for (int col = 0; col < colmax; col++) {
			if (columnname.equals(columnNames[col])) {
				columnIndex = col;
				break;
			}
		}
		return columnIndex;
	}

	/**
	 * Follows infoCore three times with a sorter conversion in between. For example, if
	 * infoCore[4].realRowIndex is 7, infoCore[7].rootRowIndex is 2 and the sorter maps view row 2
	 * to model row 5, the result is infoCore[5].realRowIndex.
	 */
	public int convertRowIndexToRealRow(int rowIndex) {
		int nix = ConsoleCore.infoCore[rowIndex].realRowIndex;
		int realrowindex = ConsoleCore.infoCore[nix].rootRowIndex;
		int translatednix = tableView.convertRowIndexToModel(realrowindex);
		return ConsoleCore.infoCore[translatednix].realRowIndex;
	}

	/**
	 * Goes the other way through two rootRowIndex steps and then a model-to-view conversion. An
	 * index outside infoCore is logged, and the method returns 0.
	 */
	public int convertRealRowToRowIndex(int nix) {
		try {
			int row = 0;
			int out_i = ConsoleCore.infoCore[nix].rootRowIndex;
			row = ConsoleCore.infoCore[out_i].rootRowIndex;
			int translated_i = tableView.convertRowIndexToView(row);
			return translated_i;
		} catch (ArrayIndexOutOfBoundsException ex) {
			System.err.println("convertRealRowToRowIndex:" + ex.toString());
		}

		return 0;
	}

	private class RowListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent event) {
			// Skips the events fired while a drag selection is still changing, so the update runs
			// once the selection settles.
			if (event.getValueIsAdjusting()) {
				return;
			}
			outputSelection();
		}
	}

	/**
	 * Copies the lead row and column, and every selected row and column, into consoleCore for
	 * other code to read. It then shows the lead element's label and converted index, or a null
	 * text when nothing is selected.
	 */
	private void outputSelection() {
		consoleManager.consoleCore.tableViewLeadSelectionRowIndex = tableView
				.getSelectionModel().getLeadSelectionIndex();
		consoleManager.consoleCore.tableViewLeadSelectionColumnIndex = tableView
				.getColumnModel().getSelectionModel().getLeadSelectionIndex();
		consoleManager.consoleCore.tableViewSelectedRows = tableView
				.getSelectedRows();
		consoleManager.consoleCore.tableViewSelectedColumns = tableView
				.getSelectedColumns();

		int si = tableView.getSelectionModel().getLeadSelectionIndex();

		int selectedRow = -1;
		String out = null;

		if (si >= 0) {
			selectedRow = convertRowIndexToRealRow(si);

			String sele = consoleManager.elementos[selectedRow].labelText;
			out = String.format("%s [%d]", sele, selectedRow);
		}

		if (output != null) {
			output.setText(out);
		}
	}

	/**
	 * The row is a view row and col is a model column. In hotel mode, column 0 gets room items
	 * with a break; without hotel mode, case 0 falls through into default, so every column gets
	 * the call, message and capture items.
	 */
	private JPopupMenu createContextMenu(final int row, final int col) {
		JPopupMenu popupMenu = new JPopupMenu();
		JMenuItem mi = null;

		switch (col) {
		case 0:

			if (ConsoleCore.ui_behaviour.setHotelOperationMode) {
				mi = new JMenuItem();
				mi.setText("Check-in");

				mi.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						actionHotelCheckin(row, col);
					}
				});

				popupMenu.add(mi);

				mi = new JMenuItem();
				mi.setText("Check-out");

				mi.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						actionHotelCheckout(row, col);
					}
				});

				popupMenu.add(mi);

				mi = new JMenuItem();
				mi.setText("Libre+Limpia");

				mi.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						actionHotelCleanRoom(row, col);
					}
				});

				popupMenu.add(mi);

				mi = new JMenuItem();
				mi.setText("Ocupada+Limpia");

				mi.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						actionHotelCleanOccupiedRoom(row, col);
					}
				});

				popupMenu.add(mi);

				break;
			}

		default:

			mi = new JMenuItem();

			mi.setText("LLamar");

			mi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actionLLamaInterno(row, col);
				}
			});

			popupMenu.add(mi);

			mi = new JMenuItem();

			mi.setText("Enviar mensaje");

			mi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actionEnviaMensaje(row, col);
				}
			});

			popupMenu.add(mi);

			mi = new JMenuItem();

			mi.setText("Capturar");

			mi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actionCapturarInterno(row, col);
				}
			});

			popupMenu.add(mi);

		}

		// The second switch adds the remaining hotel items for column 0, or the "Editar" item for
		// the name column, after the items added above.
		switch (col) {
		case 0:

			if (ConsoleCore.ui_behaviour.setHotelOperationMode) {
				popupMenu.addSeparator();

				mi = new JMenuItem();
				mi.setText("Revisada");

				mi.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						actionHotelRevisedRoom(row, col);
					}
				});

				popupMenu.add(mi);

				mi = new JMenuItem();
				mi.setText("Fuera de servicio");

				mi.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						actionHotelOutOfServiceRoom(row, col);
					}
				});

				popupMenu.add(mi);

				popupMenu.addSeparator();

				mi = new JMenuItem();
				mi.setText("Habilitar linea");

				mi.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						actionHotelEnablePhoneRoom(row, col);
					}
				});

				popupMenu.add(mi);

				mi = new JMenuItem();
				mi.setText("Bloquear l\u00ednea");

				mi.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						actionHotelDisablePhoneRoom(row, col);
					}
				});

				popupMenu.add(mi);

				popupMenu.addSeparator();

				mi = new JMenuItem();
				mi.setText("Despertador");

				mi.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						actionHotelWakeupPhoneRoom(row, col);
					}
				});

				popupMenu.add(mi);

				popupMenu.addSeparator();

				mi = new JMenuItem();
				mi.setText("NightAudit");

				mi.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						actionHotelNightAudit(row, col);
					}
				});

				popupMenu.add(mi);
			}

			break;

		case 3:

			popupMenu.addSeparator();

			mi = new JMenuItem();
			mi.setText("Editar");

			mi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					System.out.println("#celledit:<" + row + ">" + "<" + col + ">");
					actionCellEditing(row, col);
				}
			});

			popupMenu.add(mi);
			break;
		}

		switch (col) {
		// Both number items share this listener, which shows the tooltip text of the real
		// numbering entry for the clicked row in a dialog.
		case 2:
			ActionListener changeQuantityAction;

			popupMenu.addSeparator();

			changeQuantityAction = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// Determina el indice fuente a partir de este indice externo
					int inxtable = tableView.convertRowIndexToModel(row);

					// Determinar el indice de la numeracion real a la que hace
					// referencia
					// el indice de tabla
					int rowidx = ConsoleCore.infoCore[inxtable].realRowIndex;
					String phoneNumberInfo = ConsoleCore.infoCore[rowidx].toolTipText;

					JOptionPane.showMessageDialog(getDemoPanel(), phoneNumberInfo);
				}
			};

			mi = new JMenuItem();

			mi.setText("Nro flexible");
			mi.putClientProperty(PROP_CHANGE_QUANTITY, new Integer(1));
			mi.addActionListener(changeQuantityAction);
			popupMenu.add(mi);

			mi = new JMenuItem();

			mi.setText("Nro base");
			mi.putClientProperty(PROP_CHANGE_QUANTITY, new Integer(-1));
			mi.addActionListener(changeQuantityAction);
			popupMenu.add(mi);

			break;
		}

		return popupMenu;
	}

	private JScrollPane getJScrollPane() {
		// Only the first call builds the pane, so the mouse listener inside getJTable is added
		// just once.
		if (scrollpane == null) {
			scrollpane = new JScrollPane(tableView);
			scrollpane.setViewportView(getJTable());
		}
		return scrollpane;
	}

	private ConsoleTableModel getTableModel() {
		return dataModel;
	}

	/**
	 * Adds the table's mouse handling: a context menu on the platform's popup trigger, and an
	 * extension call on a left double-click.
	 */
	private JTable getJTable() {

		if (tableView != null) {
			tableView.addMouseListener(new java.awt.event.MouseAdapter() {
				private void maybeShowPopup(MouseEvent e) {
					// isPopupTrigger is tested on both press and release, because different
					// platforms raise the popup trigger on different events.
					if (e.isPopupTrigger() && tableView.isEnabled()) {
						final Point p = new Point(e.getX(), e.getY());
						int col = tableView.columnAtPoint(p);
						int row = tableView.rowAtPoint(p);
						String columnName = tableView.getColumnName(col);
						TableColumn thecolumn = tableView
								.getColumn(columnName);
						int modelColumn = thecolumn.getModelIndex();
						final int callcolumn = modelColumn;
						final int callrow;

						// Make sure the selected cell is inside the table row
						// range.
						if (row < 0 || row >= tableView.getRowCount())
							return;

						callrow = row;

						// An open editor is cancelled first, so a half-typed name is dropped
						// rather than left open under the menu.
						cancelCellEditing();

						// Show the popup menu after construction.

						System.out.println("[createContextMenu]" + "<" + callrow + "|" + col + ">");

						JPopupMenu menu = createContextMenu(callrow, callcolumn);
						if (menu != null) {
							if (menu.getComponentCount() > 0)
								menu.show(tableView, p.x, p.y);
						}
					}
				}

				public void mousePressed(MouseEvent e) {
					maybeShowPopup(e);
					// A left double-click calls the extension with the view row and model column
					// under the pointer.
					if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
						if (e.getClickCount() == 2) {
							final Point p = new Point(e.getX(), e.getY());
							int col = tableView.columnAtPoint(p);
							int row = tableView.rowAtPoint(p);
							String columnName = tableView.getColumnName(col);
							TableColumn thecolumn = tableView
									.getColumn(columnName);
							int modelColumn = thecolumn.getModelIndex();

							final int callcolumn = modelColumn;
							final int callrow;

							callrow = row;

							ConsoleCore.TraceInfo.trace(16, "$doubleClicked<" + callrow + "><" + callcolumn + ">");

							actionLLamaInterno(callrow, callcolumn);
						}
					}
				}

				public void mouseReleased(MouseEvent e) {
					maybeShowPopup(e);
				}
			});

		}
		return tableView;
	}

	private void cancelCellEditing() {
		// Discards any edit in progress without saving it.
		CellEditor cellEditor = tableView.getCellEditor();
		if (cellEditor != null) {
			System.out.println("$cancelCellEditing");

			cellEditor.cancelCellEditing();
		}
	}

	// Lays out components in a single column, top to bottom.
	class ColumnLayout implements LayoutManager {
		int xInset = 5;
		int yInset = 5;
		int yGap = 2;

		public void addLayoutComponent(String name, Component comp) {
		}

		/**
		 * Gives each child its preferred size and stacks them downward from the top inset, with
		 * yGap pixels between them.
		 */
		public void layoutContainer(Container parent) {
			Insets insets = parent.getInsets();
			int y = yInset + insets.top;

			Component comp[] = parent.getComponents();

			for (int i = 0; i < comp.length; i++) {
				Dimension d = comp[i].getPreferredSize();
				comp[i].setSize(d.width, d.height);
				comp[i].setLocation(xInset + insets.left, y);
				y += d.height + yGap;
			}
		}

		/**
		 * Height is yInset plus the top inset plus each child's height and gap, plus the bottom
		 * inset. Two 20-pixel children with zero insets give 5 + 22 + 22 = 49. Width is the widest
		 * child plus the side insets and twice xInset, so a 100-pixel child gives 110.
		 */
		public Dimension minimumLayoutSize(Container parent) {
			Insets insets = parent.getInsets();
			int height = yInset + insets.top;
			int width = 0 + insets.left + insets.right;

			Component comp[] = parent.getComponents();

			for (int i = 0; i < comp.length; i++) {
				Dimension d = comp[i].getPreferredSize();
				height += d.height + yGap;
				width = Math.max(width,
						(d.width + insets.left + insets.right + xInset * 2));
			}
			height += insets.bottom;
			return new Dimension(width, height);
		}

		public Dimension preferredLayoutSize(Container parent) {
			return minimumLayoutSize(parent);
		}

		public void removeLayoutComponent(Component comp) {
		}
	}

	class ConsoleTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;

		public ConsoleTableModel() {
		}

		/**
		 * Columns are cut from the right end: 6 with all columns shown, 5 without the control
		 * column, and 4 whenever the area column is hidden.
		 */
		public int getColumnCount() {
			int lastcolumn = columnNames.length;

			if (!ConsoleCore.ui_behaviour.showControlColumn)
				lastcolumn = 5;

			// Hiding the area column also hides the control column after it
			if (!ConsoleCore.ui_behaviour.showAreaColumn)
				lastcolumn = 4;

			return lastcolumn;
		}

		/**
		 * Reports every row of `data` when all registers are shown, and only the enabled
		 * extensions otherwise.
		 */
		public int getRowCount() {
			int lastrow = data.length;

			if (!ConsoleCore.ui_behaviour.showAllRegisters)
				lastrow = ConsoleCore.guiInternosEnabled;

			return lastrow;
		}

		public Object getValueAt(int row, int col) {
			return data[row][col];
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		/**
		 * Reads row 0, so `data` must be filled before the table asks. The class chosen here
		 * decides the renderer: ImageIcon draws an icon and Boolean a check box.
		 */
		public Class<?> getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		/**
		 * Only model column 3 can be edited, and only while actionCellEditing holds the flag up.
		 */
		public boolean isCellEditable(int row, int col) {
			boolean editable = false;

			if (bCellEditingAllowed && col == 3)
				editable = true;

			return editable;
		}

		/**
		 * Stores the value without firing a change event; callers repaint the table themselves.
		 */
		public void setValueAt(Object value, int row, int col) {
			data[row][col] = value;
		}

	}

	public class ConsoleTableCellEditor extends AbstractCellEditor implements
			TableCellEditor {
		static final long serialVersionUID = 1L;
		JComponent component = new JTextField();
		int rowIndex;
		int colIndex;

		/**
		 * Implement the one method defined by TableCellEditor.
		 */
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int col) {

			// Keeps the view row and column that JTable passes in, for use in stopCellEditing.
			rowIndex = row;
			colIndex = col;
			System.out.println("#getTableCellEditorComponent:<" + rowIndex + ">" + "<" + colIndex + ">");

			((JTextField) component).setText((String) value);
			return component;
		}

		public Object getCellEditorValue() {
			return ((JTextField) component).getText();
		}

		/**
		 * Returning false keeps the editor open when the name is too long. Otherwise it renames
		 * the manager's element for the mapped row and calls setConfigInternos.
		 * super.stopCellEditing then notifies the table, which writes the text back into the
		 * model's data.
		 */
		public boolean stopCellEditing() {

			String v = (String) getCellEditorValue();

			System.out.println("$stopCellEditing:" + v);

			if (!isValid(v)) {
				return false;
			}

			int convertedRow = convertRowIndexToRealRow(rowIndex);
			String oldname = consoleManager.elementos[convertedRow].labelText;
			consoleManager.elementos[convertedRow].labelText = v;

			System.out.println("$stopCellEditing:[" + oldname + "]" + " ("
					+ convertedRow + "," + colIndex + ")" + " <" + v + ">");

			System.out.println("$$$:" + v);

			consoleManager.setConfigInternos();

			return super.stopCellEditing();
		}

		/**
		 * Accepts up to 20 characters, so 20 passes and 21 fails. Either way it writes a status
		 * message.
		 */
		private boolean isValid(String value) {
			boolean status = false;

			if (value.length() <= 20) {
				status = true;
				consoleManager.setStatus("Edici\u00f3n: Modific\u00f3 " + value);
			} else {
				System.out.println("Error: Longitud m\u00e1xima 20 caracteres");
				consoleManager
						.setStatus("Error: Longitud m\u00e1xima 20 caracteres");
			}
			return status;
		}

	}

	/**
	 * A Color that also carries a display name, which toString returns and the status renderer
	 * shows as the cell text.
	 */
	class NamedColor extends Color {
		private static final long serialVersionUID = 1L;
		String name;

		public NamedColor(Color color, String name) {
			// getRGB keeps the alpha channel, so the copy has the full ARGB value of the source
			// colour.
			super(color.getRGB());
			this.name = name;
		}

		/**
		 * Picks black text when red or green is above 240, and white otherwise. The free colour
		 * (240, 244, 248) gets black because green is 244; Color.red.darker(), at (178, 0, 0),
		 * gets white.
		 */
		public Color getTextColor() {

			Color textColor = null;

			int rval = getRed();
			int gval = getGreen();

			if (rval > 240 || gval > 240)
				textColor = Color.black;
			else
				textColor = Color.white;

			return textColor;
		}

		public String toString() {
			return name;
		}

	}

}
