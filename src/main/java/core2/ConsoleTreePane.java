/*
 * Shows a phone book as an editable Swing tree, loads it from a text file of tagged lines, and
 * writes it back to that file. The file has a `U` flag line, then `C`, `S`, `T` and `N` lines for
 * the four tree levels below the root. `populateParsingData` fills the tree from the file.
 * `saveDataTree` expands every node, walks all paths in preorder, writes one tagged line per path
 * and then reloads from the file it just wrote. A popup menu, control buttons and a double click
 * act on the single selected node: calling it through the `ConsoleManager`, editing, adding,
 * removing, sorting or saving. Keyboard-driven actions are sent as synthetic key presses through
 * `Robot`, and an optional mouse listener hands drag gestures to a `ConsoleTreeAnimator`.
 */
package core2;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.Position;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * <p>Description: Defines a Pane to display PhoneBook Tree-structured tables.</p>
 */
public class ConsoleTreePane extends ConsoleModule {

	private static final long serialVersionUID = 1L;
	ConsoleManager  consoleManager;
	 
  JTree tree;

  /**
   * Root created with a localized label. `populateParsingFile` adds nodes under this node, while
   * `searchTreeNode` replaces it with the root held by `treePanel`.
   */
  protected ConsoleMutableTreeNode rootNode = new ConsoleMutableTreeNode(getString("ConsoleTreePane.root"));

  /**
   * Set by `initializePaths` to the resources folder location without its URL prefix. The loaders
   * build their paths from `ConsoleCore.resURL` instead.
   */
  String resURL = new String();
  int treePathMax = 1024;

  /**
   * When false, a call on a phone-number node still shows the progress message but sends no
   * request to the manager.
   */
  boolean enableRequest = true;

  /**
   * Read once in the constructor, so changing it later has no effect on an already built pane.
   */
  boolean enableControlPanel = false;
  /**
   * These two flags decide both whether the clear and save buttons are enabled and whether they
   * are placed on the button panel at all.
   */
  boolean enableReset        = false;
  boolean enableSave         = true;

  /**
   * Mirrors the `U` line of the phone-book file. It is read on load, pushed into the core flags,
   * and on save it is first taken back from the core when a manager exists.
   */
  boolean bAgendaCentralUpdated = false;

  /**
   * Shared by the Add button and the Add popup item, so new nodes are numbered in one sequence:
   * `NuevaEntrada(1)`, then `NuevaEntrada(2)` and so on, for the life of the pane.
   */
  private int newNodeSuffix = 1;
  private static String ADD_COMMAND    = "add";
  private static String REMOVE_COMMAND = "remove";
  private static String CLEAR_COMMAND  = "clear";
  private static String SAVE_COMMAND   = "save";

  /**
   * Owns the `JTree` and its model. It is created in `createTree`, and every add, remove, clear
   * and save goes through it.
   */
  private ConsoleTreeCore treePanel;

	/**
	 * Both this field and `listener` are set only while drag-and-drop is installed, and are
	 * cleared again by `removeDragAndDropFromTree`.
	 */
	private ConsoleTreeAnimator animator;

	private Listener listener;

  /**
   * Builds the pane with a null manager. Only sorting and the `U` line check for that; calling,
   * agenda population and `executeTH` dereference the manager directly.
   */
  public static void main(String[] args) {
    ConsoleTreePane treeDemo = new ConsoleTreePane(null);
    treeDemo.mainImpl();
  }

  /**
   * Order matters here. The tree must exist before drag-and-drop listeners are attached to it, and
   * `createTree` already loads the phone-book data.
   */
  public ConsoleTreePane(ConsoleManager cm) {
		super(cm,"ConsoleTreePane",
					 "desktop/dt002.gif"
		);

    consoleManager = cm;

    initializePaths();

    JScrollPane treeView = createTree();
    getDemoPanel().add(treeView, BorderLayout.CENTER);

    if(ConsoleCore.ui_behaviour.setDragAndDropAgenda) {
    	setDragAndDropOnTree();
    }

    if(enableControlPanel) {
      // add panel
      JPanel buttonPanel = addTreeControlPanel();
      getDemoPanel().add(buttonPanel, BorderLayout.SOUTH);
    }

  }

  public void showMessage(String msg){
    JOptionPane.showMessageDialog(
        getDemoPanel(),
        msg
        );

  }

  /**
   * Wraps the current tree in a new animator and registers one listener object for both button and
   * motion events. The listener forwards presses, drags and releases to the animator.
   */
  public void setDragAndDropOnTree() {
  	System.out.println("#ConsoleTreePane.setDragAndDropOnTree");
		 animator = new ConsoleTreeAnimator(tree);
		 listener = new Listener(animator);
		 tree.addMouseListener(listener);
		 tree.addMouseMotionListener(listener);

  }

  /**
   * Detaches the listener from the tree and disposes the animator. `tree.removeAll()` is the
   * `Container` method, so it removes child components of the tree, not tree nodes.
   */
  public void removeDragAndDropFromTree() {
  	System.out.println("#ConsoleTreePane.removeDragAndDropFromTree");
		 tree.removeMouseMotionListener(listener);
		 tree.removeMouseListener(listener);

		 if(animator!=null) {
		   animator.dispose();
		   animator = null;
	   }
		 tree.removeAll();
		 listener = null;
  }

  public void initializePaths() {
    // resources are loaded from the local drive
    resURL = this.getClass().getResource("/resources/").toString();
    // Drops the first six characters of the URL text. For example, `file:/C:/app/resources/`
    // becomes `C:/app/resources/`.
    resURL = resURL.substring(6); // strip the "file:/" prefix

  }

  public ConsoleTreeCore getTreePanel(){
    return treePanel;
  }

  /**
   * Builds the optional button row. `GridLayout(0,3)` fixes three columns and adds rows as needed:
   * Add, Remove and Save fill one row, and with reset enabled a fourth button starts a second row.
   */
  public JPanel addTreeControlPanel(){
    // add buttons
    JButton addButton = new JButton("Agregar");
    addButton.setActionCommand(ADD_COMMAND);
    addButton.setToolTipText("<html>Agregar nueva entrada<br>en la <font color=blue>rama seleccionada</font></html>");
    addButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent ev) {
            System.out.println("Add");
            // Post-increment: the current suffix names this node and the counter moves on for the
            // next one.
            treePanel.addObject("NuevaEntrada("+(newNodeSuffix++)+")");
          }
        }
    );

    JButton removeButton = new JButton("Remover");
    removeButton.setActionCommand(REMOVE_COMMAND);
    removeButton.setToolTipText("<html>Remover la <font color=blue>entrada</font><br>o la <font color=blue>rama seleccionada</font></html>");
    removeButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent ev) {
            System.out.println("Remove");
            treePanel.removeCurrentNode();
          }
        }
    );

    JButton clearButton  = new JButton("Iniciar");
    clearButton.setActionCommand(CLEAR_COMMAND);
    clearButton.setToolTipText("<html>Inicializar <font color=blue>todos</font> los datos<br>de la agenda</html>");
    clearButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent ev) {
            System.out.println("Clear");
            treePanel.clear();
          }
        }
    );

    // The clear button is always created and wired, but it is only added to the panel further down
    // when `enableReset` is true.
    clearButton.setEnabled(enableReset);

    JButton saveButton   = new JButton("Guardar");
    saveButton.setActionCommand(SAVE_COMMAND);
    saveButton.setToolTipText("<html>Guardar los <font color=blue>cambios</font><br>realizados</html>");
    saveButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent ev) {
            System.out.println(SAVE_COMMAND);
            saveDataTree();
          }
        }
    );

    saveButton.setEnabled(enableSave);

    // add Button panel
    JPanel buttonPanel = new JPanel(new GridLayout(0,3));
    buttonPanel.add(addButton);
    buttonPanel.add(removeButton);
    if(enableReset)
      buttonPanel.add(clearButton);
    if(enableSave)
      buttonPanel.add(saveButton);

    return buttonPanel;
  }

  /**
   * Calls the number held by the selected node. Only text starting with a digit counts as a
   * number. When the manager reports status 0, the user is only prompted to take the line first
   * and nothing is dialed.
   */
  public void actionLLamaNroAgendaPC() {
    try{

      // With no selection, `getSelectionPath` returns null. The resulting exception, like one from
      // an empty node text, is caught below and only logged, so the action silently does nothing.
      String selPath = tree.getSelectionModel().getSelectionPath().getLastPathComponent().toString();
      System.out.println("validating:"+selPath);
      if(isValidPhoneNumber(selPath)) {

        if(consoleManager.getMiInternoStatus()==0){
          String msg8= "Para llamar al n\u00famero: "+selPath+"\n"
                        +"primero debe descolgar";
          consoleManager.showCallOnProgress(msg8);

        }else{
           if(enableRequest) {
            consoleManager.requestLLamaNroAgendaPC(selPath);
           }

          String msg9= "LLamando al n\u00famero: "+selPath;
          consoleManager.showCallOnProgress(msg9);

        }
      }
    }
    catch(Exception e){
      System.out.println("actionLLamaNroAgendaPC:"+e.getMessage());
    }
  }

  /**
   * Runs a fresh find action bound to this tree and returns the path text it found, or null when
   * `findString` reports no match.
   */
  public String searchOnTree(String target) {
    String retStr = null;
    ConsoleTreeFindAction fa = new ConsoleTreeFindAction(tree);
    if(fa.findString(target)){
      retStr = fa.foundPath;
    }

    return retStr;
  }

  public void actionEditFunction(){
    actionF2Function();
  }

  /**
   * Synthesizes a Ctrl+B press and release, the shortcut the popup shows next to search. The keys
   * go to whichever component has focus, and the 100 ms pauses keep press and release as separate
   * events.
   */
  public void actionSearchFunction(){
    System.out.println("actionSearchFunction");
    try{

      Robot robot = new Robot();
      robot.delay(100);
      robot.keyPress(KeyEvent.VK_CONTROL);
      robot.keyPress(KeyEvent.VK_B);

      robot.delay(100);

      robot.keyRelease(KeyEvent.VK_B);
      robot.keyRelease(KeyEvent.VK_CONTROL);

    }catch (AWTException e){
      e.printStackTrace();
    }

  }

  /**
   * Same technique as search: one arrow-down press and release, sent to the focused component.
   */
  public void actionNextSearchFunction(){
    System.out.println("actionNextSearchFunction");
    try{

      Robot robot = new Robot();
      robot.delay(100);
      robot.keyPress(KeyEvent.VK_DOWN);

      robot.delay(100);

      robot.keyRelease(KeyEvent.VK_DOWN);

    }catch (AWTException e){
      e.printStackTrace();
    }

  }

  public void actionPrevSearchFunction(){
    System.out.println("actionPrevSearchFunction");
    try{

      Robot robot = new Robot();
      robot.delay(100);
      robot.keyPress(KeyEvent.VK_UP);

      robot.delay(100);

      robot.keyRelease(KeyEvent.VK_UP);

    }catch (AWTException e){
      e.printStackTrace();
    }

  }

  /**
   * Sends F2, which the standard Swing tree key bindings map to start editing the selected node.
   * `ConsoleTreeCellEditor` still decides whether that node may be edited.
   */
  public void actionF2Function(){
    System.out.println("actionF2Function");
    try{

      Robot robot = new Robot();
      robot.delay(100);
      robot.keyPress(KeyEvent.VK_F2);

      robot.delay(100);

      robot.keyRelease(KeyEvent.VK_F2);

    }catch (AWTException e){
      e.printStackTrace();
    }

  }

  /**
   * Rebuilds the tree with the static `bSorted` flag raised, so nodes created during this load see
   * sorting enabled. `populateParsingData` catches all of its exceptions, so the flag is always
   * lowered again afterwards.
   */
  public void sortPhoneBook(){
    treePanel.clear();
    ConsoleMutableTreeNode.bSorted = true;
    populateParsingData();
    ConsoleMutableTreeNode.bSorted = false;
    if(consoleManager!=null)
      consoleManager.loadPane1();
  }

  /**
   * Discards the current nodes and re-reads the file. `saveDataTree` calls this after writing, so
   * the tree ends up showing exactly what the file holds.
   */
  public void reloadPhoneBook(){
    treePanel.clear();
    populateParsingData();
    System.out.println("#PhoneBook:reloaded");
  }

  public void actionSortFunction(){
    sortPhoneBook();

  }

  public void actionAddNode() {
    treePanel.addObject("NuevaEntrada("+(newNodeSuffix++)+")");

  }

  public void actionRemoveNode() {
    treePanel.removeCurrentNode();

  }

	/**
	 * Defers creating the authorization manager to the Swing event thread instead of running it on
	 * the caller's thread.
	 */
	public void executeTH(){
		 SwingUtilities.invokeLater(new Runnable() {
				public void run() {
				new ConsoleAuthorizationManager(consoleManager);
				}
			});
}

  public void actionSaveNodes() {
    saveDataTree();
  }

  /**
   * Order matters here. `treePanel` supplies the tree, the find action is installed, the data is
   * loaded, and single-selection mode guarantees that the call action sees one path. Any exception
   * is swallowed, so a failure leaves a partially set up tree inside the scroll pane.
   */
  public JScrollPane createTree() {
    try {

      treePanel = new ConsoleTreeCore();
      tree = treePanel.tree;

      new ConsoleTreeFindAction().install(tree);

      // parsing data
      populateParsingData();

      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

      // first mouse listener-adapter to show popup-menu
      tree.addMouseListener(new MouseAdapter() {
        // Called from both press and release because platforms differ on which event is the popup
        // trigger. The menu is built anew each time it is shown.
        private void maybeShowPopup(MouseEvent e) {
          if (e.isPopupTrigger()) {
            if (tree.isEnabled()) {
              Point point = new Point(e.getX(), e.getY());
              // Returns the nearest row even when the click falls below the last row; -1 appears
              // only when the tree has no rows, which the range check then rejects.
              int selRow = tree.getClosestRowForLocation(point.x, point.y);
              if (selRow >= 0 && selRow < tree.getRowCount()) {
                System.out.println("[createContextMenu]<"+selRow+"|"+">");
                JPopupMenu popupMenu = createContextMenu(selRow); // contextual menu

                if(popupMenu!=null) {
                if (popupMenu.getComponentCount() > 0) {        // if has menu items
                  popupMenu.show(tree, point.x, point.y);
                }
                }
              }
            }
          }
        }

        public void mousePressed(MouseEvent e) {
          maybeShowPopup(e);
          int selRow;
          // A left double press is only traced here. The actual call happens in `mouseClicked`
          // below.
          if((e.getModifiers() & e.BUTTON1_MASK)!=0){
            if (e.getClickCount() == 2) {
              Point point = new Point(e.getX(), e.getY());
              selRow = tree.getClosestRowForLocation(point.x, point.y);

              ConsoleCore.TraceInfo.trace(16,"$doubleClicked<"+selRow+">");
            }
          }
        }

        public void mouseReleased(MouseEvent e) {
          maybeShowPopup(e);
        }

        public void mouseClicked(MouseEvent e) {
          if (e.getClickCount() == 2) {
            actionLLamaNroAgendaPC();
          }
        }
      });

      // The custom editor is built while the Metal look and feel is active, and then another look
      // and feel is set. If either class cannot be loaded, the catch below skips the rest,
      // including `setEditable`.
      UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
      // The cast requires the tree's renderer to be a `DefaultTreeCellRenderer`; otherwise the
      // exception ends setup here through the outer catch.
      DefaultTreeCellRenderer cell = (DefaultTreeCellRenderer)tree.getCellRenderer();
      ConsoleTreeCellEditor editor = new ConsoleTreeCellEditor(tree, cell);
      tree.setCellEditor(editor);
      UIManager.setLookAndFeel("org.jvnet.substance.skin.SubstanceOfficeSilver2007LookAndFeel");

      tree.setEditable(true);
    }
    catch (Exception e) {
    }
    return new JScrollPane(tree);
  }

  // phone directory organized by categories
  public void populateParsingFile() {
    ConsoleMutableTreeNode cat = null;      // category
    ConsoleMutableTreeNode sub = null;      // subcategory
    ConsoleMutableTreeNode typ = null;      // type of number
    ConsoleMutableTreeNode num = null;      // telephone number

    // retrieve resource and open stream
    URL url = getResourceURL() ;
    System.out.println("##populateParsingFile:<"+url.toString()+">");
    try {
      InputStream  stream = url.openStream();

      InputStreamReader isr = new InputStreamReader(stream);

      BufferedReader  br    = new BufferedReader(isr);
      for(String curString=br.readLine();curString!=null;curString=br.readLine()){
        // An empty line has no character 0, so the exception is not an `IOException` and is not
        // caught here.
        switch(curString.charAt(0)){
          case 'C':
            cat = new ConsoleMutableTreeNode(curString.substring(2));
            rootNode.add(cat);
            break;
          case 'S':
            if(cat!=null){
              sub = new ConsoleMutableTreeNode(curString.substring(2));
              cat.add(sub);
            }
            break;
          case 'T':
            if(sub!=null){
              typ = new ConsoleMutableTreeNode(curString.substring(2));
              sub.add(typ);
            }
            break;
          case 'N':
            if(typ!=null){
              num = new ConsoleMutableTreeNode(curString.substring(2));
              typ.add(num);
            }
            break;
          default: break;
        }
      }
    } catch (IOException e) {
    }
  }

  /**
   * Chooses the phone-book location by startup mode: the application path uses
   * `ConsoleCore.resURL` plus the pathname without its first character, and the applet path uses
   * the applet resource base. A malformed URL is logged and null is returned.
   */
  public URL getResourceURL(){
    URL url = null;
    String urlStr = new String();
    System.out.println("#CTP.getResourceURL:|"+ConsoleCore.bStartupAsApplet+"|");
    try{
      if(!ConsoleCore.bStartupAsApplet)
        url = new URL("file:/"+ConsoleCore.resURL+ConsoleCore.PHONEBOOK_PATHNAME.substring(1));
      else {
        urlStr = "file:/"+ConsoleManagerApplet.appletResource+ConsoleCore.PHONEBOOK_URLPATH;
        url = new URL(urlStr);
      }
    }
    catch(MalformedURLException mu) {
      System.out.println("##MalformedURLException<getResourceURL>:"+urlStr);
    }

    return url;

  }

  /**
   * Loads the phone-book file from the local path into `treePanel`. Top-level `C` entries go
   * through `treePanel.addObject` with a null parent, while deeper entries are attached to the
   * node objects directly. A `U` line updates the agenda flags, and lines with any other tag are
   * skipped.
   */
  public void populateParsingData() {
    ConsoleMutableTreeNode cat = null;      // category
    ConsoleMutableTreeNode sub = null;      // subcategory
    ConsoleMutableTreeNode typ = null;      // type of number
    ConsoleMutableTreeNode num = null;      // telephone number

    InputStreamReader isr = null;
    try{
      // open the phone book file
      String pbkUrl = ConsoleCore.resURL+ConsoleCore.PHONEBOOK_PATHNAME.substring(1);
      System.out.println("#getPBK:|"+pbkUrl+"|");
      FileInputStream fis  = new FileInputStream(pbkUrl);
      isr = new InputStreamReader(fis);
      BufferedReader  br    = new BufferedReader(isr);

      for(String curString=br.readLine();curString!=null;curString=br.readLine()) {
        char curLabel = ' ';
        // An empty line gets the blank label, which falls to the default case and is skipped
        // instead of failing on `charAt(0)`.
        if(!curString.isEmpty()) curLabel = curString.charAt(0);

        if(ConsoleCore.debugger.debugReadingDataPhoneBook) {
          System.out.println("readingData:<"+curString+">");
        }
        switch(curLabel) {
          case 'C':
            cat = treePanel.addObject(null, curString.substring(2));
            break;

          case 'S':
            if(cat!=null){
              sub = new ConsoleMutableTreeNode(curString.substring(2));
              cat.add(sub);
            }
            break;

          case 'T':
            if(sub!=null){
              typ = new ConsoleMutableTreeNode(curString.substring(2));
              sub.add(typ);
            }
            break;

          case 'N':
            if(typ!=null){
              num = new ConsoleMutableTreeNode(curString.substring(2));
              typ.add(num);
            }
            break;

          case 'U':
            // For `U 1`, the character at index 2 is `1`, so the flag becomes true. `U 0`, or any
            // other third character, makes it false.
            char curChar = curString.charAt(2);
            if(curChar=='1')
              bAgendaCentralUpdated = true;
            else
              bAgendaCentralUpdated = false;

            if(consoleManager!=null) {
              consoleManager.consoleCore.bAgendaGeneralUpdated = bAgendaCentralUpdated;
              // without the central part yet, the start-up asks the PBX for it
              consoleManager.consoleCore.bMustRequestAgenda = !bAgendaCentralUpdated;
            }
            break;
          default: break;
        }
      }
      isr.close();

    } catch(IOException e){
      System.err.println("ex[populateParsingData]:\n"+e.getMessage());
    } catch (Exception e) {
      ConsoleCore.showErrorDialog(ConsoleManager.ERROR_PHONEBOOK_NOT_FOUND);
      System.err.println("ex[ERROR_PHONEBOOK_NOT_FOUND]:\n"+e.getMessage());
    } finally {
      // closed on failure too; closing it again after a load does nothing
      try { if (isr != null) isr.close(); } catch (IOException e) {}
    }

  }

  /**
   * Rewrites the whole phone-book file. The first line is the `U` flag, then one line per tree
   * path in depth-first preorder, starting with the root. The file is truncated, not appended to,
   * and the tree is then reloaded from it.
   */
  public void saveDataTree() {
    TreePath[] paths = null;
    boolean expanded = true;
    String curStr = new String();

    // `getPaths` is called with `visibleOnly` true, so every node is expanded first. Otherwise
    // children of collapsed nodes would be left out of the saved file.
    expandAll(treePanel.tree, expanded);
    paths   = new TreePath[treePathMax];
    paths   = getPaths(treePanel.tree, expanded);

    BufferedWriter bw = null;
    try {
      String nl = System.getProperty("line.separator");
      String pbkFileName = getResourceURL().toString();
      // Turns the URL text back into a plain file path by removing the six-character `file:/`
      // prefix.
      pbkFileName=pbkFileName.substring(6); // strip the "file:/" prefix
      System.out.println("#saveDataTree<"+pbkFileName+">");
      FileWriter fw = new FileWriter(pbkFileName,false); // false:overwrite, true:append
      bw = new BufferedWriter(fw);

      // first line flags whether the agenda is updated
      if(consoleManager!=null)
        bAgendaCentralUpdated = consoleManager.consoleCore.bAgendaGeneralUpdated;

      if(bAgendaCentralUpdated)
        curStr = "U 1";
      else
        curStr = "U 0";

      bw.write(curStr+nl);

      // The root path produces an `R` line and paths deeper than five elements produce `#` lines.
      // Both fall to the default case on load, so neither comes back as a node after the reload.
      for (int i = 0; i < paths.length; i++) {
        curStr = parserTokens(paths[i]);
        bw.write(curStr+nl);
      }
      bw.flush();
      bw.close();

      System.out.println("#saveDataTree("+paths.length+")");
      reloadPhoneBook();

    } catch (IOException e) {
      System.err.println("IOException: " + e.getMessage());
    } catch (Exception e) {
      System.err.println("IOException: " + e.getMessage());

    } finally {
      // closed on failure too; closing it again after a save does nothing
      try { if (bw != null) bw.close(); } catch (IOException e) {}
    }
  }

  /**
   * Turns one tree path into a single phone-book line, as a depth tag, a space and the node text.
   * The path [Root, Amigos] has 2 elements, so the line is "C Amigos"; a text with commas is kept
   * whole. A one-element path [Root] becomes "R Root".
   */
  public String parserTokens(TreePath item) {
    String outStr = new String();
    char   typOfNumber='#';
    String nombreEntrada=new String();
    int    len;
    len = item.getPathCount();
    nombreEntrada = item.getLastPathComponent().toString();
    // tag the entry by its depth in the tree
    typOfNumber = convertIndexToID(len);
    // building output string
    outStr = typOfNumber+" "+nombreEntrada;

    return outStr;
  }

  /**
   * Maps a path's element count to its line tag: 1 gives `R`, 2 gives `C`, 3 gives `S`, 4 gives
   * `T` and 5 gives `N`. 0 and anything above 5 give `#`. For example, [Root, Amigos, Juan] has 3
   * elements and is tagged `S`.
   */
  public char convertIndexToID(int curIndex) {
    int    typOfNumber='#';
    switch(curIndex){
      case 0:
        typOfNumber = '#';
        break;
      case 1:
        typOfNumber = 'R';
        break;

      case 2:
        typOfNumber = 'C';
        break;
      case 3:
        typOfNumber = 'S';
        break;
      case 4:
        typOfNumber = 'T';
        break;
      case 5:
        typOfNumber = 'N';
        break;
      default:
        typOfNumber = '#';
    }

    return (char)typOfNumber;
  }

  /**
   * Adds a new top-level node named `nombre` with one child `numero`, then saves and reloads. For
   * ("Ana", "555"), the file gains `C Ana` and `S 555`.
   */
  public void populateEntryOnAgenda(String nombre, String numero) {
    String nName = new String(nombre);
    String nNumber = new String(numero);

    ConsoleMutableTreeNode cat = treePanel.addObject(null, nName);
    treePanel.addObject(cat, nNumber);
    saveDataTree();
  }

  /**
   * Adds the number through `treePanel`'s one-argument `addObject`, then saves, which also reloads
   * the tree from the file.
   */
  public void insertNumberToSelectedContact(String numero) {
    treePanel.addObject(numero);
    saveDataTree();
  }

  /**
   * Builds one `AgendaCentral` node with 50 children, `Nombre1` to `Nombre50`. Each child gets a
   * single node holding `Agenda[1+j].numero`, so entries 1 to 50 are read and `Agenda` needs at
   * least 51 slots. Because `numNums` is 0, the innermost loop never runs.
   */
  public void populateTreeAgenda() {
    int            i, j, k, l;
    int    numCats     = 0;
    int    numSubs     = 0;
    int    numTyps     = 0;
    int    numNums     = 0;
    numCats = 1;
    numSubs = 50;
    numTyps = 1;
    numNums = 0;
    String tmpStr = new String();
    String catStr = new String();
    String subStr = new String();
    String typStr = new String();
    String numStr = new String();
    ConsoleMutableTreeNode cat = new ConsoleMutableTreeNode();
    ConsoleMutableTreeNode sub = new ConsoleMutableTreeNode();
    ConsoleMutableTreeNode typ = new ConsoleMutableTreeNode();
    ConsoleMutableTreeNode num = new ConsoleMutableTreeNode();

    for (i = 0; i < numCats; i++) {
      tmpStr = "AgendaCentral";
      catStr= new String(tmpStr);
      cat = treePanel.addObject(null, catStr);
      for (j = 0; j < numSubs; j++) {
        tmpStr = "Nombre";
        subStr = new String(tmpStr+(j+1));
        sub = new ConsoleMutableTreeNode(subStr);
        cat.add( sub );
        for (k = 0; k < numTyps; k++) {
          tmpStr = consoleManager.consoleCore.Agenda[1+j].numero;
          typStr = new String(tmpStr);
          typ = new ConsoleMutableTreeNode(typStr);
          sub.add( typ );
          for (l = 0; l < numNums; l++) {
            tmpStr = "Num";
            numStr = new String(tmpStr+l);
            num = new ConsoleMutableTreeNode(numStr);
            typ.add( num );

          }

        }

      }
    }

    bAgendaCentralUpdated = true;
    consoleManager.consoleCore.bAgendaGeneralUpdated = bAgendaCentralUpdated;

  }

  /**
   * Builds sample data of 5 categories × 4 subcategories × 3 types × 2 numbers. That adds 5 + 20 +
   * 60 + 120 = 205 nodes below the root.
   */
  public void populateTree() {
    int            i, j, k, l;
    int    numCats     = 0;
    int    numSubs     = 0;
    int    numTyps     = 0;
    int    numNums     = 0;
    numCats = 5;
    numSubs = 4;
    numTyps = 3;
    numNums = 2;
    String tmpStr = new String();
    String catStr = new String();
    String subStr = new String();
    String typStr = new String();
    String numStr = new String();
    ConsoleMutableTreeNode cat = new ConsoleMutableTreeNode();
    ConsoleMutableTreeNode sub = new ConsoleMutableTreeNode();
    ConsoleMutableTreeNode typ = new ConsoleMutableTreeNode();
    ConsoleMutableTreeNode num = new ConsoleMutableTreeNode();

    for (i = 0; i < numCats; i++) {
      tmpStr = "Cat";
      catStr= new String(tmpStr+i);
      cat = treePanel.addObject(null, catStr);
      for (j = 0; j < numSubs; j++) {
        tmpStr = "Sub";
        subStr = new String(tmpStr+j);
        sub = new ConsoleMutableTreeNode(subStr);
        cat.add(sub);
        for (k = 0; k < numTyps; k++) {
          tmpStr = "Typ";
          typStr = new String(tmpStr+k);
          typ = new ConsoleMutableTreeNode(typStr);
          sub.add( typ );
          for (l = 0; l < numNums; l++) {
            tmpStr = "Num";
            numStr = new String(tmpStr+l);
            num = new ConsoleMutableTreeNode(numStr);
            typ.add( num );

          }

        }

      }
    }

  }

  /**
   * Gets paths.
   *
   * @param visibleOnly if true, gets only the visible nodes;
   *  if not, gets all the nodes
   * @return the paths
   */
  public TreePath[] getPaths(JTree tree, boolean visibleOnly){

      // Collects paths in preorder, so each parent comes before its children. This is the order in
      // which `saveDataTree` writes lines and the loaders rebuild the tree.
      TreeNode root = (TreeNode) tree.getModel().getRoot();

      List list = new ArrayList();
      this.getPaths(tree, new TreePath(root), visibleOnly, list);
      TreePath[] paths = (TreePath[])list.toArray(new TreePath[list.size()]);

      return paths;

  }

  public void getPaths(JTree tree, TreePath parent, boolean visibleOnly,
          List<Object> list){

      if (visibleOnly) {
          // The root path counts as visible even when collapsed. Any other path is visible only if
          // all of its ancestors are expanded, so a collapsed node's subtree is cut off here.
          if (!tree.isVisible(parent)) {
              return;
          }
      }

      list.add(parent);
      TreeNode node = (TreeNode) parent.getLastPathComponent();

      if (node.getChildCount() >= 0) {
          for (Enumeration e = node.children(); e.hasMoreElements();) {
              if(e!=null) {
                TreeNode n = (TreeNode) e.nextElement();
                TreePath path = parent.pathByAddingChild(n);
                this.getPaths(tree, path, visibleOnly, list);
              }
          }
      }

    }

  /**
   * Collapses or expands all nodes to the specified JTree.
   *
   * @param expand the the boolean determines whether to expand or to collapse
   *          all the nodes
   */
  public void expandAll(JTree tree, boolean expand) {

      TreeNode root = (TreeNode) tree.getModel().getRoot();

      // Traverse tree from root
      this.expandAll(tree, new TreePath(root), expand);
  }

  /**
   * Walks the tree post-order, handling children before their parent. Collapsing therefore closes
   * inner levels before outer ones, and expanding a leaf path has no effect.
   */
  private void expandAll(JTree tree, TreePath parent, boolean expand){

      TreeNode node = (TreeNode) parent.getLastPathComponent();
      if (node.getChildCount() >= 0) {

          for (Enumeration e = node.children(); e.hasMoreElements();) {
              TreeNode n = (TreeNode) e.nextElement();
              TreePath path = parent.pathByAddingChild(n);
              this.expandAll(tree, path, expand);
          }
      }

      if (expand) {
          tree.expandPath(parent);
      } else {
          tree.collapsePath(parent);
      }

  }

  /**
   * Builds the node popup with these items: call, SMS (which only shows a notice that the data
   * interface is not configured), search, next, previous, sort, edit, add, remove and save. Each
   * item acts on the tree's current selection or focus; `rowIndex` is only printed by the edit
   * item.
   */
  private JPopupMenu createContextMenu(final int rowIndex)	{
    JMenuItem menuItem;

    int type;
    type=3;

    JPopupMenu popupMenu = new JPopupMenu();

    menuItem = new JMenuItem();
    menuItem.setText("LLamar");
    ActionListener callListener = new ActionListener()	{
      public void actionPerformed(ActionEvent e) {
        actionLLamaNroAgendaPC();

      }
    };
    menuItem.addActionListener(callListener);
    popupMenu.add(menuItem);

    // sms menu
    menuItem = new JMenuItem();
    menuItem.setText("Enviar SMS");
    ActionListener smsListener = new ActionListener()	{
      public void actionPerformed(ActionEvent e) {
        showMessage("<html>Interfase de datos<br>"+
                    "<font color=red><b>no configurada</b></font><br>"+
                    "para esta operaci\u00f3n.</html>"
                    );
      }
    };
    menuItem.addActionListener(smsListener);
    popupMenu.add(menuItem);

    popupMenu.addSeparator();

    menuItem = new JMenuItem();
    menuItem.setText("<html>Buscar&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>Ctrl+B</i></html>");
    menuItem.setEnabled(true);
    ActionListener searchListener = new ActionListener()	{
      public void actionPerformed(ActionEvent e) {
        actionSearchFunction();
      }
    };
    menuItem.addActionListener(searchListener);
    popupMenu.add(menuItem);

    menuItem = new JMenuItem();
    menuItem.setText("<html>Siguiente&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&raquo;</html>");
    menuItem.setEnabled(true);
    ActionListener findNextListener = new ActionListener()	{
      public void actionPerformed(ActionEvent e) {
        actionNextSearchFunction();

      }
    };
    menuItem.addActionListener(findNextListener);
    popupMenu.add(menuItem);

    menuItem = new JMenuItem();
    menuItem.setText("<html>Anterior&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&laquo;</html>");
    menuItem.setEnabled(true);
    ActionListener findPrevListener = new ActionListener()	{
      public void actionPerformed(ActionEvent e) {
        actionPrevSearchFunction();
      }
    };
    menuItem.addActionListener(findPrevListener);
    popupMenu.add(menuItem);

    popupMenu.addSeparator();

    menuItem = new JMenuItem();
    menuItem.setText("Ordenar alfab.");
    menuItem.setEnabled(true);
    ActionListener sortListener = new ActionListener()	{
      public void actionPerformed(ActionEvent e) {
        actionSortFunction();

      }
    };
    menuItem.addActionListener(sortListener);
    popupMenu.add(menuItem);

    popupMenu.addSeparator();

    // edit menu
    menuItem = new JMenuItem();
    menuItem.setText("<html>Editar&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<i>F2</i></html>");

    ActionListener editListener = new ActionListener()	{
      public void actionPerformed(ActionEvent e) {
        System.out.println("celledit:<"+rowIndex+">");

        actionEditFunction();

      }
    };
    switch(type) {
      case 0:
        menuItem.setEnabled(false);
        break;
      case 1:
        menuItem.setEnabled(false);
        break;
      case 2:
        menuItem.setEnabled(false);
        break;
      default:
        break;
    }

    menuItem.addActionListener(editListener);
    popupMenu.add(menuItem);

    // add menu
    menuItem = new JMenuItem();
    menuItem.setText("Agregar");
    ActionListener addListener = new ActionListener()	{
      public void actionPerformed(ActionEvent e) {
        actionAddNode();
      }
    };
    menuItem.setEnabled(true);

    menuItem.addActionListener(addListener);
    popupMenu.add(menuItem);

    // remove menu
    menuItem = new JMenuItem();
    menuItem.setText("Remover");
    ActionListener removeListener = new ActionListener()	{
      public void actionPerformed(ActionEvent e) {
        actionRemoveNode();
      }
    };
    menuItem.setEnabled(true);
    menuItem.addActionListener(removeListener);
    popupMenu.add(menuItem);

    popupMenu.addSeparator();

    // save menu
    menuItem = new JMenuItem();
    menuItem.setText("Guardar");
    menuItem.setEnabled(true);
    ActionListener saveListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        actionSaveNodes();
      }
    };
    menuItem.addActionListener(saveListener);
    popupMenu.add(menuItem);

    switch(type) {
      case 2:
        popupMenu.addSeparator();

        // call flexible number
        ActionListener viewerListener;
        viewerListener = new ActionListener()	{
          public void actionPerformed(ActionEvent e) {
            JOptionPane.showMessageDialog(
              getDemoPanel(),
              "viewer..."
              );
          }
        };
        menuItem = new JMenuItem();
        menuItem.setText("Nro flexible");
        menuItem.addActionListener(viewerListener);
        popupMenu.add(menuItem);

        menuItem = new JMenuItem();
        menuItem.setText("Nro base");
        menuItem.addActionListener(viewerListener);
        popupMenu.add(menuItem);

        break;
      default:
        break;
    }

    return(popupMenu);
  }

  /**
   * Checks only the first character: `555-1234` passes and `Ana` fails. An empty string throws
   * `StringIndexOutOfBoundsException` from `charAt(0)`.
   */
  public boolean isValidPhoneNumber(String numero) {
    boolean isValid = false;
    char   iChar;

    // start with digit character
    iChar = numero.charAt(0);
    switch(iChar){
      case '0':
      case '1':
      case '2':
      case '3':
      case '4':
      case '5':
      case '6':
      case '7':
      case '8':
      case '9':
        isValid = true;
        break;
      default:
        break;
    }

    return isValid;
  }

  /**
   * Visits every node breadth-first and keeps the last node whose text starts with `curPhone`,
   * then reports it in a dialog. It also re-points the `rootNode` field at `treePanel`'s root.
   */
  public void searchTreeNode(String curPhone){
      boolean found = false;
      String name = new String();

      String title = "searchTreeNode("+curPhone+"):\n";

      String strForName;
      name = new String();
      rootNode = treePanel.rootNode;
      Enumeration enumeration = rootNode.breadthFirstEnumeration();
      while (enumeration.hasMoreElements()) {
        ConsoleMutableTreeNode cNode = (ConsoleMutableTreeNode)enumeration.nextElement();
        strForName = cNode.getUserObject().toString();
        if (strForName.startsWith(curPhone)) {
          name = strForName;
          found = true;
        }
      }

      JOptionPane.showMessageDialog(
          null,
          title+name+"\n"+found
          );
  }

  public void searchBackward(String curPhone){
    String title="searchBackward:\n";

    // Starts from the last row and searches backward for a visible row whose text begins with the
    // prefix. With no rows the starting index is -1, which `getNextMatch` rejects with an
    // exception.
    int numNodes = tree.getRowCount() - 1;
    TreePath curTP = tree.getNextMatch( curPhone, numNodes,Position.Bias.Backward);

    JOptionPane.showMessageDialog(
        null,
        title+curTP
        );
  }

  public void searchForward(String curPhone){
    String title="searchForward:\n";

    // Starts at row 0 and searches forward over visible rows only. The dialog shows null when
    // nothing matches.
    TreePath curTP = tree.getNextMatch( curPhone, 0,Position.Bias.Forward);

    JOptionPane.showMessageDialog(
        null,
        title+curTP
        );
  }

  public void findDataTreePath(){
    String title = "findDataTree:\n";

    // Matching starts at the root, so this finds a path only when the root's text is `Contactos`,
    // a child is `Proveedores` and a grandchild is `Equipamiento`.
    TreePath tp = findByName(tree, new String[]{"Contactos","Proveedores","Equipamiento"});

    JOptionPane.showMessageDialog(
        null,
        title+tp
        );
  }

  /**
   * Finds the path in tree as specified by the array of nodes. The array is a
   * sequence where nodes[0] is the root and nodes[i] is a child of nodes[i-1].
   * Returns null if not found.
   */
  public TreePath find(JTree tree, Object[] nodes) {
    TreeNode root = (TreeNode)tree.getModel().getRoot();
    return find2(tree, new TreePath(root), nodes, 0, false);
  }

  public TreePath findByName(JTree tree, String[] nodes) {
    TreeNode root = (TreeNode)tree.getModel().getRoot();
    return find2(tree, new TreePath(root), nodes, 0, true);
  }

  /**
   * Depth-first match. The node at `depth` must equal `nodes[depth]`, and the path is returned
   * once the last array entry matches. For {"Root","A","B"}, Root is compared first, then each
   * child against "A", then that child's children against "B"; the first complete match wins.
   */
  private TreePath find2(JTree tree, TreePath parent, Object[] nodes, int depth, boolean byName) {
    TreeNode node = (TreeNode)parent.getLastPathComponent();
    Object o = node;
    // if by name, convert node to a string
    if (byName) {
      o = o.toString();
    }
    // compare
    if (o.equals(nodes[depth])) {
      if (depth == nodes.length-1) {
        return parent;
      }
      if (node.getChildCount() >= 0) {
        for (Enumeration e=node.children(); e.hasMoreElements(); ) {
          TreeNode n = (TreeNode)e.nextElement();
          TreePath path = parent.pathByAddingChild(n);
          TreePath result = find2(tree, path, nodes, depth+1, byName);
          // found a match
          if (result != null) {
            return result;
          }
        }
      }
    }
    // no match at this branch
    return null;
  }

  class ConsoleTreeCellEditor extends DefaultTreeCellEditor {

    public ConsoleTreeCellEditor(JTree tree,
                                 DefaultTreeCellRenderer renderer) {

      super(tree, renderer);

    }

    /**
     * Permits editing only for paths of 2 to 5 elements, which are the `C`, `S`, `T` and `N`
     * levels. The root, and anything deeper than the saved levels, is never edited. `lastPath` is
     * the path the base editor last saw selected.
     */
    public boolean isCellEditable(EventObject event) {
      if (lastPath != null &&
         (lastPath.getPathCount() == 2 ||
          lastPath.getPathCount() == 3 ||
          lastPath.getPathCount() == 4 ||
          lastPath.getPathCount() == 5)
        ) {

        return super.isCellEditable(event);
      }
      return false;

    }

  }

	/**
	 * Starts a drag only after the pointer has moved more than 5 pixels from the press point. For
	 * example, a press at (10,10) and a drag to (13,14) give a distance of exactly 5.0, so no drag
	 * starts; (14,14) gives about 5.66 and does. When the animator refuses `startDrag`, the next
	 * drag event tries again.
	 */
	static class Listener
		extends MouseAdapter
		implements MouseMotionListener
	{
		private ConsoleTreeAnimator animator;
		private boolean dragActive;
		private Point origin;

		public Listener(ConsoleTreeAnimator animator) {
			this.animator = animator;
		}

		private boolean sufficientMove(Point curPos) {
			int deltaX = Math.abs(origin.x - curPos.x);
			int deltaY = Math.abs(origin.y - curPos.y);
			double length = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
			return (length > 5.0);
		}

		public void mousePressed(MouseEvent event) {
			origin = event.getPoint();
		}

		public void mouseReleased(MouseEvent event) {
			// A release without an active drag is an ordinary click, so the animator is not told
			// anything.
			if (dragActive) {
				animator.endDrag(event.getPoint());
				dragActive = false;
			}
		}

		public void mouseDragged(MouseEvent event) {
			if (!dragActive) {
				if (sufficientMove(event.getPoint())) {
					dragActive = animator.startDrag(origin);
				}
			}

			if (dragActive) {
				animator.setPlaceholderLocation(event.getPoint());
			}
		}

		public void mouseMoved(MouseEvent arg) {
		}

		public void mouseExited(MouseEvent event) {
			// While dragging, leaving and re-entering the tree still move the placeholder, so it
			// follows the pointer to the edge.
			if (dragActive) {
				animator.setPlaceholderLocation(event.getPoint());
			}
		}

		public void mouseEntered(MouseEvent event) {
			if (dragActive) {
				animator.setPlaceholderLocation(event.getPoint());
			}
		}
	}

}
