/*
 * Works the phone-book tab through ConsoleTreePane. Entries are added, renamed and removed in the
 * tree, and each save is checked in the phone-book file on disk. The central part sent by the
 * exchange is checked in its tree node, and sorting, searching and dragging are checked on the
 * tree itself. The file's text is read once before any test and written back with a reload after
 * all of them, and also at the end of the test that changes it.
 */
package core2;

import static core2.ConsoleFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import javax.swing.JTree;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The phone book tab: load, add, remove, save, sort, search and drag. */
public class ConsolePhoneBookTest
{
	static ConsoleManager cm;
	static ConsoleTreePane pb;
	static Path file;
	static String original;

	@BeforeAll
	static void begin() throws Exception {
		cm = start();
		pb = (ConsoleTreePane) cm.demo1;
		// PHONEBOOK_PATHNAME loses its first character before being joined to resURL.
		file = Paths.get(ConsoleCore.resURL + ConsoleCore.PHONEBOOK_PATHNAME.substring(1));
		original = new String(Files.readAllBytes(file));
	}

	@AfterAll
	static void restore() throws Exception {
		Files.write(file, original.getBytes());
		edt(pb::reloadPhoneBook);
	}

	/**
	 * Reads the file anew on each call, so checks see the last save.
	 */
	static String saved() throws Exception {
		return new String(Files.readAllBytes(file));
	}

	static ConsoleMutableTreeNode root() {
		return pb.getTreePanel().rootNode;
	}

	@Test
	void addEditRemoveAndSaveGoToTheFile() throws Exception {
		JTree tree = pb.getTreePanel().tree;
		edt(() -> {
			// Selecting the root's second category makes actionAddNode put the new entry under it,
			// where it becomes the last child.
			ConsoleMutableTreeNode clientes = (ConsoleMutableTreeNode) root().getChildAt(1);
			tree.setSelectionPath(new TreePath(clientes.getPath()));
			pb.actionAddNode();
			pb.actionSaveNodes();
		});
		assertTrue(saved().contains("S NuevaEntrada("));
		edt(() -> {
			ConsoleMutableTreeNode clientes = (ConsoleMutableTreeNode) root().getChildAt(1);
			ConsoleMutableTreeNode added = (ConsoleMutableTreeNode) clientes.getLastChild();
			TreePath p = new TreePath(added.getPath());
			// valueForPathChanged renames the node as an in-place edit in the tree would.
			tree.getModel().valueForPathChanged(p, "Gomez, Ana");
			pb.actionSaveNodes();
		});
		assertTrue(saved().contains("S Gomez, Ana"));
		edt(() -> {
			ConsoleMutableTreeNode clientes = (ConsoleMutableTreeNode) root().getChildAt(1);
			tree.setSelectionPath(new TreePath(((ConsoleMutableTreeNode) clientes.getLastChild()).getPath()));
			pb.actionRemoveNode();
			pb.actionSaveNodes();
		});
		assertFalse(saved().contains("Gomez, Ana"));
		// After the removal the file still starts with a U line and keeps number 47891234.
		assertTrue(saved().startsWith("U "));
		assertTrue(saved().contains("T 47891234"));
	}

	@Test
	void theCentralPhoneBookIsAskedOfThePbxAtStartAndShownOnTheAgendaTab() throws Exception {
		javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) field(cm, "tabbedPane");
		try {
			// the shipped phone book says U 0: the start-up asked the PBX for its central part
			waitFor(() -> "43210000".equals(cm.consoleCore.Agenda[1].numero), 10);
			// an order outside 0-3 fills no entry
			cm.processAgendaGeneral(new int[256], 4);
			// The entry filled at start-up is untouched by the out-of-range call.
			assertEquals("43210000", cm.consoleCore.Agenda[1].numero);
			edt(() -> tabs.setSelectedIndex(1));
			// Once the agenda tab is selected, the central book is the root's last child, with
			// each name's number as its first child.
			ConsoleMutableTreeNode central = (ConsoleMutableTreeNode) root().getLastChild();
			assertEquals("AgendaCentral", central.toString());
			assertEquals("Nombre1", central.getChildAt(0).toString());
			assertEquals("43210000", central.getChildAt(0).getChildAt(0).toString());
			assertEquals("*21#", central.getChildAt(2).getChildAt(0).toString());
			assertEquals("0p4555", central.getChildAt(3).getChildAt(0).toString());
			edt(pb::actionSaveNodes);
			// Saving now writes U 1, and a reload then no longer marks the agenda as to be
			// requested.
			assertTrue(saved().startsWith("U 1"));
			edt(pb::reloadPhoneBook);
			assertFalse(cm.consoleCore.bMustRequestAgenda);
		} finally {
			// The first tab and the shipped file are restored even if an assertion fails.
			edt(() -> tabs.setSelectedIndex(0));
			Files.write(file, original.getBytes());
			edt(pb::reloadPhoneBook);
		}
	}

	@Test
	void sortOrdersCategoriesAndSearchSelectsTheNumber() throws Exception {
		edt(pb::sortPhoneBook);
		assertEquals("Clientes", root().getChildAt(0).toString());
		assertEquals("Proveedores", root().getChildAt(1).toString());
		// searchOnTree returns the name whose child number matches and selects that number node;
		// an unknown number gives null.
		assertEquals("Juan Perez", pb.searchOnTree("47891234"));
		assertEquals("47891234", pb.getTreePanel().tree.getSelectionPath().getLastPathComponent().toString());
		assertNull(pb.searchOnTree("99999999"));
		// the root matches too, and has no parent to report
		JTree tree = pb.getTreePanel().tree;
		edt(() -> tree.setSelectionRow(0));
		// findString searches from the selected row, here the root row.
		ConsoleTreeFindAction find = new ConsoleTreeFindAction(tree);
		assertTrue(find.findString("Agenda"));
		assertNull(find.foundPath);
	}

	@Test
	void draggingAContactMovesItInTheTree() throws Exception {
		JTree tree = pb.getTreePanel().tree;
		edt(() -> {
			pb.reloadPhoneBook();
			pb.setDragAndDropOnTree();
			tree.expandRow(0);
		});
		try {
			edt(() -> {
				// Row 1 is dragged onto row 2. Press, drag and release go straight to the tree's
				// own listeners, 5 pixels inside each row's bounds.
				java.awt.Rectangle from = tree.getRowBounds(1), to = tree.getRowBounds(2);
				String moved = tree.getPathForRow(1).getLastPathComponent().toString();
				for (java.awt.event.MouseListener l : tree.getMouseListeners())
					l.mousePressed(new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, from.x + 5, from.y + 5, 1, false));
				for (java.awt.event.MouseMotionListener l : tree.getMouseMotionListeners())
					l.mouseDragged(new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_DRAGGED, 0, 0, to.x + 5, to.y + 5, 1, false));
				for (java.awt.event.MouseListener l : tree.getMouseListeners())
					l.mouseReleased(new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, to.x + 5, to.y + 5, 1, false));
				// dropped on a category, the dragged one becomes its last child
				assertEquals(1, root().getChildCount());
				assertEquals(moved, ((ConsoleMutableTreeNode) root().getChildAt(0)).getLastChild().toString());
			});
		} finally {
			// Drag and drop is switched off and the book reloaded, so the move does not carry into
			// later tests.
			edt(() -> { pb.removeDragAndDropFromTree(); pb.reloadPhoneBook(); });
		}
	}
}
