/*
 * Builds a Swing panel that lists the manager's call history or missed calls in a sortable table
 * that can be filtered by regular expression, with a status bar below and a label that echoes the
 * selected row's number. The constructor lays out a control strip, the table and the status bar
 * inside the panel that getDemoPanel returns. createTable copies each call register into the data
 * array served by the inner ConsoleTableModel. mainImpl wraps that panel in its own frame beside
 * the manager's frame. A right-click menu resolves a row's number to an internal index and asks
 * the manager to call or message it, while the updateTablePane methods let the manager rewrite
 * cells through ConsoleCore.infoCore and the table's view order.
 */
package core2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRelation;
import javax.accessibility.AccessibleRelationSet;
import javax.swing.CellEditor;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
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
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

public class ConsoleTracePane extends JPanel
{
	private static final long serialVersionUID = 1L;
	/**
	 * Client-property key for the column 2 menu items; each item stores its step (+1 or -1) under
	 * this key, and the shared listener reads it back.
	 */
	private static final String PROP_CHANGE_QUANTITY = "CHANGE_QUANTITY";
	
	public static void main(String[] args)
	{
		new ConsoleTracePane(null).mainImpl();
	}
	
	/**
	 * Set in the constructor to true only when a non-null manager was passed in.
	 */
	boolean bFromConsoleManager;
	ConsoleManager consoleManager;
	JTable tableView;
	ConsoleTableModel dataModel;
	private TableRowSorter<ConsoleTableModel> sorter;
	JScrollPane scrollpane;
	JPanel panel;
	JFrame frame = null;

	private JTextField filterText;
	private JLabel output;
	private JTextField statusBarField = null;
	
	Dimension origin = new Dimension(0,0);

	/**
	 * Rows come from getRowMax and columns from ConsoleCore.TRACEVIEW_COLUMN_MAX; createTable
	 * fills it, and ConsoleTableModel reads and writes it directly.
	 */
	Object data[][];
	/**
	 * Instance initializers run after super() but before the constructor body assigns
	 * consoleManager, so these getString calls always find the manager null and load the bundle
	 * through getResourceBundle.
	 */
	final String columnNames[] = {
		getString("ConsoleTracePane.element"),
		getString("ConsoleTracePane.status"),
		getString("ConsoleTracePane.number"),
		getString("ConsoleTracePane.firstname")};
	/**
	 * Indexed by model column index in the header tooltip, so the text stays with its column after
	 * the user drags columns around.
	 */
	protected String columnToolTips[] =
	{
		"Identificación",
		"Fecha-Hora",
		"Plan de numeración",
		"Nombre del usuario o dispositivo",
		"Area a la que pertenece",
		"Control del registro"
	};
	/**
	 * These initializers also run while consoleManager is still null, so createImageIcon always
	 * takes its classpath branch and loads from /resources/images/ plus the given name.
	 */
	ImageIcon im_user = createImageIcon("tracepane/a10.png", getString("ConsoleTracePane.user"));
	ImageIcon im_group = createImageIcon("tracepane/a11.png", getString("ConsoleTracePane.group"));
	ImageIcon im_fct = createImageIcon("tablepane/a03.jpg", getString("ConsoleTracePane.fct"));
	ImageIcon im_pstn = createImageIcon("tablepane/a04.jpg", getString("ConsoleTracePane.lineaurbana"));
	ImageIcon im_contact = createImageIcon("tablepane/a05.jpg", getString("ConsoleTracePane.agenda"));
	ImageIcon im_voip = createImageIcon("tablepane/a06.jpg", getString("ConsoleTracePane.voip"));
	ImageIcon im_linked = createImageIcon("tablepane/a07.jpg", getString("ConsoleTracePane.linked"));
	ImageIcon im_parking = createImageIcon("tablepane/a08.jpg", getString("ConsoleTracePane.parking"));
	ImageIcon im_held = createImageIcon("tablepane/a09.jpg", getString("ConsoleTracePane.held"));
	
	/**
	 * Left null until createStatus runs; getNamedColorStatus returns these references as they
	 * stand at call time.
	 */
	NamedColor st_desconectado;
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
	NamedColor st_reservado2;

	/**
	 * Settings that updateTablePaneConfiguration pushes onto tableView; the two line flags can
	 * also be changed one at a time through setShowVerticalLines and setShowHorizontalLines.
	 */
	private boolean tableIsColumnReorderingAllowed = true;
	private boolean tableShowVerticalLines = false;
	private boolean tableShowHorizontalLines = false;
	private boolean tableAutoCreateRowSorter = false;
	private int tableSelectionMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
	private int tableResizeMode = JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS;
	private int tableInterCellSpacing = 0;
	private boolean tableIsColumnSelectionAllowed = false;
	private boolean tableIsRowSelectionAllowed = false;
	private boolean tableIsRowAndColumnSelectionAllowed = false;
	
	JPanel controlPanel;
	JScrollPane tableAggregate;
	String path = "tablepane/";
	final int INITIAL_ROWHEIGHT = 19;
	private ResourceBundle bundle = null;
	
	public ConsoleTracePane(ConsoleManager cm)
	{
		super();
		setName("Nexo MonitorVirtual");
		
		consoleManager = cm;
		// Registers this pane with the manager before the table is built, so the manager holds a
		// reference to it from the start.
		if (consoleManager != null)
			consoleManager.setCallbackReferenceTo(this);
		
		panel = new JPanel();
		bFromConsoleManager = false;
		if (getConsoleManager() != null)
			bFromConsoleManager = true;
		System.out.println(">>>ConsoleTracePane <bFromConsoleManager:"+bFromConsoleManager+">");

		// The layout is built on the separate panel field rather than on this JPanel itself;
		// mainImpl places that inner panel in the frame.
		getDemoPanel().setLayout(new BorderLayout());
		controlPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel leftPanel = new JPanel(new ColumnLayout());
		JPanel middlePanel = new JPanel(new ColumnLayout());
		JPanel rightPanel = new JPanel(new ColumnLayout());
		getDemoPanel().add(controlPanel, BorderLayout.NORTH);
		Vector<Object> accessibleGroup = new Vector<Object>();

		accessibleGroup.removeAllElements();
		buildAccessibleGroup(accessibleGroup);


		controlPanel.add(leftPanel);

		accessibleGroup.removeAllElements();
		buildAccessibleGroup(accessibleGroup);



		filterText = new JTextField(6);
		filterText.setToolTipText("Doble-click elimina el filtro");
		// Every insert, removal or attribute change in the filter field rebuilds the row filter,
		// so the table narrows as the user types.
		filterText.getDocument().addDocumentListener(new DocumentListener() {

			public void changedUpdate(DocumentEvent event)
			{
				newFilter();
			}

			public void insertUpdate(DocumentEvent event)
			{
				newFilter();
			}

			public void removeUpdate(DocumentEvent event)
			{
				newFilter();
			}

		});
		filterText.addMouseListener(new MouseListener() {
			public void	mouseClicked(MouseEvent e)
			{
				// A double-click clears the text, and the document listener then installs an empty
				// pattern that matches every row.
				if (e.getClickCount() == 2)
					filterText.setText("");
			}
			public void mousePressed(MouseEvent e) {}
			public void mouseEntered(MouseEvent e) {}
			public void mouseReleased(MouseEvent e) {}
			public void mouseExited(MouseEvent e) {}
		});
		rightPanel.add(filterText);

		controlPanel.add(middlePanel);

		accessibleGroup.removeAllElements();
		buildAccessibleGroup(accessibleGroup);

		// createTable must run before initColumnSizes, because it creates tableView and dataModel,
		// which the sizing reads.
		tableAggregate = createTable();
		getDemoPanel().add(tableAggregate, BorderLayout.CENTER);
		initColumnSizes(tableView);

		// Primera caja
		JPanel resultPanel = new JPanel();
		rightPanel.setLayout(new ColumnLayout());
		resultPanel.setBorder(new TitledBorder(getString("ConsoleTracePane.selection_mode")));
		controlPanel.add(rightPanel);

		setTableControllers();

		output = new JLabel();
		controlPanel.add(output);

		statusBarField = new JTextField("Historial y llamadas perdidas");
		statusBarField.setEditable(false);
		getDemoPanel().add(statusBarField, BorderLayout.SOUTH);
	}
	
	public void updateTraceStatusBar(String msg)
	{
		statusBarField.setText(msg);
	}

	public void moveTrackingRelativeTo()
	{
		int mainX= 0;
		int mainY= 0;	
		// Reads the manager's frame position on every call, so this needs a non-null
		// consoleManager even when the pane has no frame yet.
		mainX= consoleManager.getFrame().getX();
		mainY= consoleManager.getFrame().getY();
		if (frame != null)
			frame.setLocation(mainX-(frame.getSize().width + 0),mainY-0);
	}
	
	public void mainImpl()
	{
		frame = new JFrame(getName());
		// Takes the frame icon through the manager, so mainImpl needs a non-null consoleManager.
		Image icon = consoleManager.createImageIcon("tray/tray2.gif",
			"ConsoleGUI.SystemTray.accessible_description"
		).getImage();
		frame.setIconImage(icon);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(getDemoPanel(), BorderLayout.CENTER);

		int FRAME_WIDTH = ConsoleCore.ConsoleTracePane_WIDTH;
		int FRAME_HEIGHT = ConsoleCore.ConsoleTracePane_HEIGHT;
		// The preferred size must be set before pack(), which sizes the frame from it, and pack
		// must run before moveTrackingRelativeTo so that the frame width used for placement is
		// already final.
		this.getDemoPanel().setPreferredSize(new Dimension(FRAME_WIDTH, FRAME_HEIGHT));
		
		frame.addWindowListener(new WindowClosingListener());
		frame.pack();
		moveTrackingRelativeTo();
		frame.setVisible(true);
		
	}
	
	public class WindowClosingListener extends WindowAdapter
	{
		/**
		 * Closing the window passes true, so the manager copies the data into its call history;
		 * doHide itself leaves visibility to the frame's default close operation.
		 */
		public void windowClosing(WindowEvent e)
		{
			doHide(true);
		}
	}

	public void doHide(boolean copytoCallHistory)
	{
		if (copytoCallHistory)
		{
			System.out.println("[copyToCallHistory]");
			consoleManager.copyToCallHistory();
		}
	}
	
	public ConsoleManager getConsoleManager() {
		return consoleManager;
	}

	public JPanel getDemoPanel() {
		return panel;
	}

	public ResourceBundle getResourceBundle()
	{
		if (bundle == null)
		{
			// Loaded once and cached in bundle; getString shares the same field.
			bundle = ResourceBundle.getBundle(ConsoleCore.RESOURCEBUNDLE_BASENAME);
		}
		return bundle;
	}
	
	public String getString(String s)
	{
		// Returned unchanged when the key is missing, so the UI shows this text instead of
		// throwing.
		String translated = "console";

		// The bundle is resolved only on the first call and then reused; because the column-name
		// initializers call this before the manager is set, the first resolution uses
		// getResourceBundle.
		if (bundle == null)
		{
			/*
			 * En primer lugar intentar obtener el bundle desde el consoleManager (gui)
			 * si no puede, entonces tratar de obtenerlo desde la misma calse (fallback)
			 */
			if (getConsoleManager() != null)
				bundle = getConsoleManager().getResourceBundle();
			else
				bundle = getResourceBundle();
		}

		try
		{
			translated = bundle.getString(s);
		} catch(MissingResourceException mre)
		{
			System.out.println("java.util.MissingResourceException: Couldn't find value for: " + s);
		}

		return translated;
	}

	public ImageIcon createImageIcon(String imageFileName, String description)
	{
		// With a manager, image loading is handed to it; without one, the icon is read as a class
		// resource, and the path is resolved from the classpath root.
		if (getConsoleManager() != null)
			return consoleManager.createImageIcon(imageFileName, description);

		String path = "/resources/images/" + imageFileName;
		return new ImageIcon(this.getClass().getResource(path), description);
	}
	private void newFilter()
	{
		System.out.println("newFilter:"+filterText.getText());
        // The regex is matched against model column 3, the name column, so the filter keeps
        // working after columns are reordered. An invalid pattern returns early and leaves the
        // previous filter in place, so a half-typed expression such as "(" does not blank the
        // table.
        RowFilter<ConsoleTableModel, Object> rf = null;
        //If current expression doesn't parse, don't update.
        try {
            rf = RowFilter.regexFilter(filterText.getText(), 3); //**Modificar la columna para que se cargue desde el archivo de propiedades
        }
        catch (PatternSyntaxException e)
        {
            return;
        }
        sorter.setRowFilter(rf);
    }
	/*
	 * This method picks good column sizes.
	 * If all column heads are wider than the column's cells'
	 * contents, then you can just use column.sizeWidthToFit().
	 */
	private void initColumnSizes(JTable table)
	{
		// Sample values sized as if they were cells. The loop reads only model columns 0 to
		// getColumnCount()-1, so only the first four samples are used.
		Object[]   longValues = { "Element", "Fecha-Hora", "Número", "Nombre Apellido", "Area", Boolean.FALSE };
		ConsoleTableModel model = getTableModel();
		TableColumn column = null;
		Component comp = null;
		int headerWidth = 0;
		int cellWidth = 0;
		TableCellRenderer headerRenderer = table.getTableHeader().getDefaultRenderer();

		int columnNumberTotal = model.getColumnCount();
		for (int i = 0; i < columnNumberTotal; i++) {
			column = table.getColumnModel().getColumn(i);

			// Each column's preferred width is the larger of its header width and its sample
			// width; for example, a header 60 px wide and a sample 95 px wide give 95.
			comp = headerRenderer.getTableCellRendererComponent(
					null, column.getHeaderValue(),
					false, false, 0, 0);
			headerWidth = comp.getPreferredSize().width;

			// The renderer is picked by column class, and ConsoleTableModel falls back to Object
			// when the data array is empty.
			comp = table.getDefaultRenderer(model.getColumnClass(i)).
			getTableCellRendererComponent(
					table, longValues[i],
					false, false, 0, i);
			cellWidth = comp.getPreferredSize().width;

			column.setPreferredWidth(Math.max(headerWidth, cellWidth));
		}
	}

	/**
	 * Gives every Accessible member of the group a MEMBER_OF relation that lists all group
	 * elements, Accessible or not. Non-Accessible entries are skipped, and an empty group adds
	 * nothing.
	 */
	void buildAccessibleGroup(Vector<Object> group)
	{
		Object[]   components = null;

		int numberOfComponents = group.size();
		components = group.toArray();

		Accessible component = null;
		for (int i = 0; i < numberOfComponents; i++)
		{
			component = null;
			if (group.elementAt(i) instanceof Accessible)
			{
				component = (Accessible)group.elementAt(i);
			} else {
				continue;
			}
			// A new relation object is made per member, but each one points at the same components
			// array taken before the loop.
			AccessibleRelation relation = new AccessibleRelation(AccessibleRelation.MEMBER_OF,
				components);
			AccessibleContext context = component.getAccessibleContext();
			AccessibleRelationSet relationSet = context.getAccessibleRelationSet();
			relationSet.add(relation);
		}
	}

	private void setTableControllers()
	{
	}

	public void setShowVerticalLines(boolean state)
	{
		tableShowVerticalLines = state;
		tableView.setShowVerticalLines(tableShowVerticalLines);
		tableView.repaint();
	}

	public void setShowHorizontalLines(boolean state)
	{
		tableShowHorizontalLines = state;
		tableView.setShowHorizontalLines(tableShowHorizontalLines);
		tableView.repaint();
	}

	public void updateTablePaneConfiguration()
	{
		// Column reordering is switched off here regardless of the field's earlier value.
		tableIsColumnReorderingAllowed = false;
		tableView.getTableHeader().setReorderingAllowed(tableIsColumnReorderingAllowed);
		tableView.setShowVerticalLines(tableShowVerticalLines);
		tableView.setShowHorizontalLines(tableShowHorizontalLines);
		tableView.setSelectionMode(tableSelectionMode);
		tableView.setAutoResizeMode(tableResizeMode);
		tableView.setIntercellSpacing(new Dimension(tableInterCellSpacing, tableInterCellSpacing));
		tableView.setColumnSelectionAllowed(tableIsColumnSelectionAllowed);
		tableView.setRowSelectionAllowed(tableIsRowSelectionAllowed);
		// setCellSelectionEnabled runs last, after the separate row and column flags, so it has
		// the final say over both.
		tableView.setCellSelectionEnabled(tableIsRowAndColumnSelectionAllowed);
		tableView.repaint();
	}
	
	public void updateTablePaneNumberField(int idx, int nro)
	{
		// The model column is converted to its current view column because setValueAtTablePane
		// goes through JTable.setValueAt, which expects view indices; the row index is passed
		// through unchanged.
		setValueAtTablePane(nro,idx,tableView.convertColumnIndexToView(2));
	}
	
	public void updateTablePaneNameField(int idx, String name)
	{
		setValueAtTablePane(name,idx,tableView.convertColumnIndexToView(3));
	}
	
	public void updateTablePaneAreaField(int idx, String name)
	{
		// The area name is used as a bundle key suffix; an unknown area shows "console" through
		// getString's fallback.
		setValueAtTablePane(getString("ConsoleTracePane.area."+name),idx,tableView.convertColumnIndexToView(4));
	}
	
	public Object getNamedColorStatus(int intStatus)
	{
		Object obj = null;
		// Status codes map to colors; for example, code 9 gives st_llamado, while code 8 or any
		// unlisted code falls to st_ocupado.
		switch(intStatus)
		{
			case 0:
				obj= st_desconectado;
				break;
			case 1:
				obj= st_libre;
				break;
			case 2:
				obj= st_ocupado;
				break;
			case 3:
				obj= st_descolgado;
				break;
			case 4:
				obj= st_transferido;
				break;
			case 5:
				obj= st_estacionado;
				break;
			case 6:
				obj= st_llamando;
				break;
			case 7:
				obj= st_llamandoalibre;
				break;
			case 9:
				obj= st_llamado;
				break;
			default:
				obj = st_ocupado;
				break;
		}
		return obj;
	}
	
	public void updateTablePaneStatusField(int idx, int status)
	{
		// Before createStatus has run, this is null, and the status cell is written as null.
		NamedColor namedStatus = (NamedColor) getNamedColorStatus(status);
		int idx_ = 1; //statusFieldIndex = 1
		int statusFieldIndex = tableView.convertColumnIndexToView(idx_);
		
		// The incoming index is first mapped through infoCore's rootRowIndex. Only results below
		// guiInternosEnabled are mapped a second time and then converted to view order; other
		// results are passed on unchanged, and setValueAtTablePane ignores them.
		idx = ConsoleCore.infoCore[idx].rootRowIndex;
		if (idx < ConsoleCore.guiInternosEnabled)
		{
			idx = ConsoleCore.infoCore[idx].rootRowIndex;
			
			idx = tableView.convertRowIndexToView(idx);
		}
		setValueAtTablePane(namedStatus,idx,statusFieldIndex);
	}
	
	public void setValueAtTablePane(Object obj, int i,int j)
	{
		try
		{
			// Rows at or beyond guiInternosEnabled are dropped silently. Any exception from
			// setValueAt, such as an index out of range, is also swallowed, so a failed update
			// leaves the cell unchanged.
			if (i >= ConsoleCore.guiInternosEnabled) return;
			tableView.setValueAt(obj,i,j);
			// ConsoleTableModel.setValueAt writes the array without firing a table event, so the
			// validate and repaint calls here are what make the new value appear.
			tableView.validate();
			tableView.repaint();
		
		} catch (Exception exc)
			{
			}
	}
	
	public void createStatus()
	{
		// Must be called before status updates, since the status fields stay null until this runs;
		// the labels come from the bundle through getString.
		st_desconectado = new NamedColor(Color.black, getString("ConsoleTracePane.desconectado"));
		st_libre = new NamedColor(new Color(0,204,204), getString("ConsoleTracePane.libre"));
		st_ocupado = new NamedColor(Color.red.darker(), getString("ConsoleTracePane.ocupado"));
		st_descolgado= new NamedColor(new Color(255,255,102), getString("ConsoleTracePane.descolgado"));
		st_transferido= new NamedColor(new Color(245,245,220), getString("ConsoleTracePane.transferido"));
		st_estacionado = new NamedColor(new Color(255,204,102), getString("ConsoleTracePane.estacionado"));
		st_nomolestar = new NamedColor(new Color(160,32,240), getString("ConsoleTracePane.nomolestar"));
		st_ausente = new NamedColor(Color.gray, getString("ConsoleTracePane.ausente"));
		st_llamando = new NamedColor(Color.red, getString("ConsoleTracePane.llamando"));
		// Shares the "llamando" label with st_llamando, so the two states differ on screen only by
		// color.
		st_llamandoalibre = new NamedColor(Color.blue, getString("ConsoleTracePane.llamando"));
		st_llamado = new NamedColor(Color.blue.darker(), getString("ConsoleTracePane.llamado"));
		st_reservado2 = new NamedColor(new Color(0,100,75), getString("ConsoleTracePane.reservado2"));

	}

	public ImageIcon getImageIcon(int type)
	{
		ImageIcon imageIcon = null;
		// Types 0 and any value outside 1 to 9 return null, which leaves the cell without an icon.
		switch (type)
		{
			case 0:
				imageIcon = null;
				break;
			case 1:
				imageIcon = im_user;
				break;
			case 2:
				imageIcon = im_group;
				break;
			case 3:
				imageIcon = im_pstn;
				break;
			case 4:
				imageIcon = im_fct;
				break;
			case 5:
				imageIcon = im_voip;
				break;
			case 6:
				imageIcon = im_contact;
				break;
			case 7:
				imageIcon = im_linked;
				break;
			case 8:
				imageIcon = im_parking;
				break;
			case 9:
				imageIcon = im_held;
				break;
		}
		return imageIcon;
	}
	
	
	
	public void createDataArray()
	{
		
		// Allocates an empty array sized from the current counts; unlike createTable, this leaves
		// every cell null.
		data = new Object[getRowMax()][ConsoleCore.TRACEVIEW_COLUMN_MAX];
	}
	public int getRowMax()
	{
		int rowMax = 0;
		// If both flags are on, the recent-calls count overwrites the missed-calls count; with
		// neither on, the table has zero rows.
		if (consoleManager.guiCore.enableMissedCalls)
			rowMax = consoleManager.consoleCore.nPendientes;
		
		if (consoleManager.guiCore.enableRecentCalls)
			rowMax = consoleManager.consoleCore.nRegistroLLamadas;
		
		return rowMax;
	}
	

	@SuppressWarnings("serial")
	public JScrollPane createTable()
	{
		System.out.println("createTable<"+consoleManager.guiCore.enableMissedCalls+"><"+consoleManager.guiCore.enableRecentCalls+">");
		String[] nowstr = null;
		int rowMax = getRowMax();
		// Rows are copied from consoleManager.call_reg[0..rowMax-1], so call_reg must hold at
		// least that many entries.
		data = new Object[rowMax][ConsoleCore.TRACEVIEW_COLUMN_MAX];
		
		try
		{
			for(int i = 0; i< rowMax;i++)
			{
				// Each register is a comma-separated record: fields 0 and 1 are joined with a
				// space into the date-time cell, field 2 is the number, field 3 is the name, and
				// field 4 chooses the icon.
				nowstr = ConsoleCore.tokenize(consoleManager.call_reg[i].getRegister(),",");
				if (consoleManager.guiCore.enableRecentCalls)
				{
					// In recent-calls mode, a count above zero in field 4 shows the user icon and
					// zero or below shows the group icon; for example "3" gives type 1 and "0"
					// gives type 2.
					if (Integer.parseInt(nowstr[4]) > 0)
						data[i][0] = getImageIcon(1);
					else
						data[i][0] = getImageIcon(2);
				} else {
						data[i][0] = getImageIcon(2);
				}
				data[i][1] = nowstr[0].toString() +" "+ nowstr[1].toString();
				data[i][2] = nowstr[2].toString();
				data[i][3] = nowstr[3].toString();
				data[i][4] = "Area";
				data[i][5] = new Boolean(true);
			}
		}catch(Exception e)
		{
			// Any failure stops the fill at that row, so that row and every later row keep null
			// cells while the table is still built.
			System.out.println("createTable:<"+e.getMessage()+">");
		}
		dataModel = new ConsoleTableModel();
		sorter = new TableRowSorter<ConsoleTableModel>(dataModel);
		tableView = new JTable(dataModel) {
			protected JTableHeader createDefaultTableHeader() {
				return new JTableHeader(columnModel) {
					public String getToolTipText(MouseEvent e)
					{
						Point p = e.getPoint();
						int index = columnModel.getColumnIndexAtX(p.x);
						int realIndex =
						columnModel.getColumn(index).getModelIndex();
						// The hovered view column is converted to its model index so the tooltip
						// follows the column's content after reordering.
						return columnToolTips[realIndex];
					}
				};
			}
		};
		// The explicit sorter set on the next line replaces any sorter this flag would have
		// created, and newFilter relies on that sorter.
		tableView.setAutoCreateRowSorter(tableAutoCreateRowSorter);

		tableView.setRowSorter(sorter);
		
		tableView.getSelectionModel()
		.addListSelectionListener(new RowListener());
		tableView.getColumnModel().getSelectionModel()
		.addListSelectionListener(new ColumnListener());

		DefaultTableCellRenderer statusRenderer = new DefaultTableCellRenderer() {
			// NamedColor values paint the cell background with the status color and the text in
			// the matching contrast color; any other value is rendered as usual.
			public void setValue(Object value)
			{
				if (value instanceof NamedColor)
				{
					NamedColor namedColor = (NamedColor)value;
					setBackground(namedColor);
					setForeground(namedColor.getTextColor());
					setText(namedColor.toString());
				} else
					super.setValue(value);
			}
		};
		
		//Center the status column and paint each status with its color.
		TableColumn column = null;

		// The column is looked up by its header text, so this key must produce the same string as
		// columnNames[1].
		column = tableView.getColumn(getString("ConsoleTracePane.status"));
		statusRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		column.setCellRenderer(statusRenderer);
		
		tableView.setRowHeight(INITIAL_ROWHEIGHT);
		
		// The scroll pane is built last, because getJTable attaches the popup listener to the
		// already configured tableView.
		scrollpane = getJScrollPane();
		return scrollpane;
	}
	
	
    //Do custom conversion for JTable
    public int convertRowIndexToRealRow(int rowIndex)
	{
	    try
		{
	    	// The index goes through four steps: infoCore realRowIndex, then rootRowIndex, then
	    	// the sorter's view-to-model conversion, then realRowIndex again. An index out of
	    	// range at any step is logged and gives 0.
	    	rowIndex = ConsoleCore.infoCore[rowIndex].realRowIndex;
	    	rowIndex = ConsoleCore.infoCore[rowIndex].rootRowIndex;
	    	rowIndex = tableView.convertRowIndexToModel(rowIndex);
	    	rowIndex = ConsoleCore.infoCore[rowIndex].realRowIndex;
	    	return rowIndex;
	    } catch (ArrayIndexOutOfBoundsException exc)
	    {
	    	System.err.println("convertRowIndexToRealRow:"+exc.toString());
	    	return 0; 
	    }
	}
    
    public int convertRealRowToRowIndex(int rowIndex)
	{
	    try{
	    	// rootRowIndex is applied twice before the model-to-view conversion; an index out of
	    	// range is logged and gives row 0.
	    	rowIndex = ConsoleCore.infoCore[rowIndex].rootRowIndex;
	    	rowIndex = ConsoleCore.infoCore[rowIndex].rootRowIndex;
	    	rowIndex = tableView.convertRowIndexToView(rowIndex);
	    	return rowIndex;
	    } catch (ArrayIndexOutOfBoundsException exc)
	    {
	    	System.err.println("convertRealRowToRowIndex:"+exc.toString());
	    	return 0; 
	    }
	}
    
	private void outputSelection()
	{
	    // Publishes the lead row and column and the selected view indices to the core for other
	    // parts of the console to read.
	    consoleManager.consoleCore.tableViewLeadSelectionRowIndex = tableView.getSelectionModel()
		.getLeadSelectionIndex();
	    consoleManager.consoleCore.tableViewLeadSelectionColumnIndex = tableView.getColumnModel().getSelectionModel()
		.getLeadSelectionIndex();
	    consoleManager.consoleCore.tableViewSelectedRows = tableView.getSelectedRows();
	    consoleManager.consoleCore.tableViewSelectedColumns = tableView.getSelectedColumns();
	    
	    int selRowIndex = tableView.getSelectionModel().getLeadSelectionIndex();
	    // A column moved or selected before any row has no number to show.
	    if (selRowIndex < 0) return;
	    // The lead row is a view index, so it is converted to the model index that call_reg is
	    // addressed by.
	    int selRowModel = tableView.convertRowIndexToModel(selRowIndex);
	    System.out.println("outputSelection:"+selRowIndex+","+selRowModel);

	    String numero = consoleManager.call_reg[selRowModel].getNumber();
	    String msg = String.format("%s [%d]", numero, selRowModel);
		output.setText(msg);
	}
	
	private  class ColumnListener
	implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent event)
		{
			// Intermediate events during a drag are skipped, so outputSelection runs once when the
			// selection settles.
			if (event.getValueIsAdjusting())
			{
				return;
			}
			outputSelection();
		}
	}
	
	private class RowListener
	implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent event)
		{
			if (event.getValueIsAdjusting())
			{
				return;
			}
			outputSelection();
		}
	}
	
	private JPopupMenu createContextMenu(int rowIndex, int columnIndex)
	{
	    // rowIndex is a model row and columnIndex a model column, both converted by the mouse
	    // handler before this is called.
	    JPopupMenu contextMenu;
	    contextMenu = new JPopupMenu();
	    JMenuItem item = new JMenuItem();
	    item.setText("LLamar");
	    
	    
	    item.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		// The number cell, model column 2, is turned into an internal index; a non-'I'
	    		// value gives null, then -1 from getIdxFromFlexible, so the call is refused.
	    		Object obj = getTableModel().getValueAt(rowIndex,2);
	    		String aQuien = getInternoFlexible((String) obj);
	    		int idx = getIdxFromFlexible(aQuien);
	    		System.out.println("Idx:"+idx+" internoFlexible:"+aQuien);
	    		int realAQuien = idx;
	    		System.out.println("aQuien:<"+idx+"> realAQuien:<"+realAQuien+">");
	    		// Index 0, the -1 parse failure and INTERNOS_MAX (no such internal) are refused here.
	    		if (realAQuien > 0 && realAQuien < ConsoleCore.INTERNOS_MAX)
	    		{
	    			consoleManager.requestLLamaInterno(realAQuien);
	    		} else {
	    			System.out.println("Operación [LLamar] no permitida");
	    		}
		    }
		});
	    
	    contextMenu.add(item);
	    
	    
	    item = new JMenuItem();
	    item.setText("Enviar mensaje");
	    item.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		// Resolves the target the same way as the call item, and the same range check
	    		// controls the request.
	    		Object obj = getTableModel().getValueAt(rowIndex,2);
	    		String aQuien = getInternoFlexible((String) obj);
	    		int idx = getIdxFromFlexible(aQuien);
	    		int realAQuien = idx;
	    		System.out.println("aQuien:<"+idx+"> realAQuien:<"+realAQuien+">");
	    		if (realAQuien > 0 && realAQuien < ConsoleCore.INTERNOS_MAX)
		    	{
	    			consoleManager.requestEnviaMensaje(realAQuien);
		    	} else {
		    		System.out.println("Operación [Enviar mensaje] no permitida");
		    	}
	    }
		});
	    contextMenu.add(item);
		
	    item = new JMenuItem();
	    item.setText("Capturar");
	    item.setEnabled(false); //Cambiar cuando se pueda capturar.
	    item.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		// This item is created disabled, so its handler does not run from the menu as
	    		// built.
	    		Object obj = getTableModel().getValueAt(rowIndex,columnIndex);
	    		System.out.println("["+obj.toString()+"] ("+rowIndex+","+columnIndex+")");
	    		
				// The row is converted through the table pane held in consoleManager.demo0, not
				// through this pane's own mapping.
				int realRow = ((ConsoleTablePane)consoleManager.demo0).convertRowIndexToRealRow(rowIndex);
				consoleManager.requestCapturarInterno(realRow);
				
		    }
		});
	    contextMenu.add(item);
		contextMenu.addSeparator();
		
		item = new JMenuItem();
	    item.setText("Editar");
	    item.setEnabled(false); //Hasta activar EDIT
	    contextMenu.add(item);
	    // Only the number column, model column 2, gets the extra pair of step items.
	    switch (columnIndex)
	    {
	    case 2: 
	    	contextMenu.addSeparator();
	    	ActionListener actionListener = new ActionListener() {
	    		public void actionPerformed(ActionEvent e)
	    		{
	    			JMenuItem item = (JMenuItem)e.getSource();
	    			Object obj = item.getClientProperty(PROP_CHANGE_QUANTITY);
	    			if (obj instanceof Integer)
	    			{
	    				// Adds the item's step to the current cell value and writes it back
	    				// through the model; for example, a cell holding 7 becomes 8 with "Nro
	    				// flexible" and 6 with "Nro base". This needs the cell to hold an Integer.
	    				Integer change = (Integer)obj;
	    				Integer iValue = 
	    					(Integer)getTableModel().getValueAt(rowIndex,columnIndex);
	    				iValue = new Integer(iValue.intValue()+change.intValue());
	    				getTableModel().setValueAt(iValue, rowIndex,columnIndex);
	    			}
	    		}			
	    	};
		    	
	    	item = new JMenuItem();
	    	item.setText("Nro flexible");		
	    	item.putClientProperty(PROP_CHANGE_QUANTITY,new Integer(1));	
	    	item.addActionListener(actionListener);
	    	contextMenu.add(item);
	    		
	    	item = new JMenuItem();
	    	item.setText("Nro base");		
	    	item.putClientProperty(PROP_CHANGE_QUANTITY,new Integer(-1));	
	    	item.addActionListener(actionListener);
	    		contextMenu.add(item);
	    }
	    
	    return contextMenu;
	}
	
	/**
	 * Stacks children top to bottom at their preferred sizes, 5 px in from the left and top with 2
	 * px between them; child widths are not stretched to the container.
	 */
	class ColumnLayout
	implements LayoutManager
	{
		int xInset = 5, yInset = 5;
		int yGap = 2;
		
		public void addLayoutComponent(String name, Component comp)
		{
		}
		
		public void layoutContainer(Container parent)
		{
			Insets insets = parent.getInsets();
			int location = yInset + insets.top;
			Component comp[] = parent.getComponents();
			Component component = null;
			Dimension componentSize;
			
			for (int i = 0; i < comp.length; i++)
			{
				component = comp[i];
				componentSize = component.getPreferredSize();
				component.setSize(componentSize.width, componentSize.height);
				component.setLocation(xInset + insets.left, location);
				// For example, with zero insets, children 20 and 30 px tall are placed at y=5 and
				// y=27.
				location += componentSize.height + yGap;
			}
		}
		
		public Dimension minimumLayoutSize(Container parent)
		{
			Insets insets = parent.getInsets();
			int componentWidth;
			// The height adds the top inset, the 5 px top margin, each child's height plus the 2
			// px gap, and the bottom inset. The width is the widest child plus both side insets
			// and 10 px; the two children above give a height of 59.
			int componentHeight = yInset + insets.top;
			int containerWidth = 0 + insets.left + insets.right;
			Component comp[] = parent.getComponents();
			Component component = null;
			Dimension componentSize;
			
			for (int i = 0; i < comp.length; i++)
			{
				component = comp[i];
				componentSize = component.getPreferredSize();
				componentHeight += componentSize.height + yGap;
				componentWidth = componentSize.width + insets.left + insets.right
				+ xInset * 2;
				containerWidth = Math.max(containerWidth, componentWidth);
			}
			componentHeight += insets.bottom;
			return new Dimension(containerWidth, componentHeight);
		}
		
		public Dimension preferredLayoutSize(Container parent)
		{
			return minimumLayoutSize(parent);
		}
		
		public void removeLayoutComponent(Component comp)
		{
		}
	}
	
	class NamedColor extends Color
	{
		private static final long serialVersionUID = 1L;
		String name;
		public NamedColor(Color color, String name)
		{
			// Only the RGB value is copied from the given color.
			super(color.getRGB());
			this.name = name;
		}
		
		public Color getTextColor()
		{
			// Arbitrary formula for readable text
			return getRed() <= 240 && getGreen() <= 240 ? Color.white : Color.black;
		}
		
		public String toString()
		{
			return name;
		}
	}
	
	public String getInternoFlexible(String str)
	{
		// A value starting with 'I' loses its first four characters, so "Ixxx205" gives "205". Any
		// other first character gives null, and an empty string throws from charAt.
		int base_digitWidth = 4;
		String aQuien=null;
		//Si es nro_interno se utiliza el flexible interno nrointerno=iX
		//caso contrario se desconoce la extension.
		
		if(str.charAt(0) == 'I')
			aQuien=str.substring(base_digitWidth);
		return aQuien;
	}
	
	public int getIdxFromFlexible(String str)
	{
		int flexible = 0,i;
		try {
			// A null or non-numeric string logs the message and returns -1.
			flexible = Integer.parseInt(str);
		} catch (NumberFormatException nfe)
		{
			flexible = -1;
			System.out.println(nfe.getMessage());
			return flexible;
		}
		
		
		// Returns the first internal index whose flexible number matches, or INTERNOS_MAX when
		// none matches; callers reject both -1 and INTERNOS_MAX.
		for(i = 0;i < ConsoleCore.INTERNOS_MAX; i++)
		{
			if (consoleManager.nro_internos[i].getFlexible() == flexible)
			{
				break;
			}
		}
		return i;
	}
	
	private JScrollPane getJScrollPane()
	{
		// Built once; the popup listener is attached in getJTable during this first build only, so
		// repeated calls do not add more listeners.
		if(scrollpane == null)
		{
			scrollpane = new JScrollPane(tableView);
			scrollpane.setViewportView(getJTable());
		}
		return scrollpane;
	}
	
	private ConsoleTableModel getTableModel()
	{
		return dataModel;
	}
	
	private JTable getJTable()
	{

		if (tableView != null)
		{
			tableView.addMouseListener(new MouseAdapter()
			{
				private void maybeShowPopup(MouseEvent e)
				{
					JTable table = tableView;
					if (e.isPopupTrigger() && table.isEnabled())
					{
						// The menu is checked on both press and release, since platforms differ in
						// which mouse event is the popup trigger.
						Point p = new Point(e.getX(), e.getY());
						int column = table.columnAtPoint(p);
						int row = table.rowAtPoint(p);
						// The view column is turned into its model index through its header name.
						int realColumn = tableView.getColumn(tableView.getColumnName(column)).getModelIndex();
						
						//Activar menu de nro en todas las posiciones excepto la del titulo [row >= 0]
						if (row < 0 || row >= tableView.getRowCount()) return;
						
						// Any edit in progress is cancelled first, so a half-typed value is not
						// left open under the menu.
						cancelCellEditing();
											
						System.out.println("[createContextMenu]");
						JPopupMenu contextMenu;
						// The clicked view row is converted to its model row, so the menu actions
						// read the right data when the table is sorted or filtered.
						contextMenu = createContextMenu(tableView.convertRowIndexToModel(row),realColumn);
						if (contextMenu != null)
							if (contextMenu.getComponentCount() > 0)
							{
								System.out.println("showing popup menu at:"+p.x+"|"+p.y);
								contextMenu.show(tableView, p.x, p.y);
							}
							
					}
				}
				public void mousePressed(MouseEvent e)
				{
					maybeShowPopup(e);
				}
				public void mouseReleased(MouseEvent e)
				{
					maybeShowPopup(e);
				}
			});
		}
		return tableView;
	}

	private void cancelCellEditing()
	{
		JTable table = tableView;
		CellEditor editor = table.getCellEditor();
		if (editor != null)
			editor.cancelCellEditing();
	}

	
	

	class ConsoleTableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;
		 
		public int getColumnCount()
		{
			return columnNames.length;
		}
		public int getRowCount() {
			// The row count comes from getRowMax, read live from the core on every call, while the
			// cells come from the data array built in createTable.
			int loopMax = data.length;
			loopMax = getRowMax();
			return loopMax;
		}
		public Object getValueAt(int row, int col) {
			return data[row][col];
		}
		public String getColumnName(int column) {
			return columnNames[column];
		}
		public Class<?> getColumnClass(int c)
		{
			// An empty history has no first row to take the class from
			if (data.length == 0 || data[0][c] == null)
				return Object.class;
			return getValueAt(0, c).getClass();
		}
		/*
		 * Don't need to implement this method unless your table's editable.
		 */
		public boolean isCellEditable(int row, int col) {
			// Every column except the icon column accepts edits.
			return (col != 0);
		}
		/*
		 * Don't need to implement this method unless your table's data can change.
		 */
		public void setValueAt(Object value, int row, int col) {
			
			// Writes straight into the shared array without firing a table event, so callers
			// repaint the table themselves.
			data[row][col] = value;
		}
	}
	
}
