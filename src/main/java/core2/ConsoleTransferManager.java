/*
 * Puts text on the system clipboard and reads it back as text, registering itself as owner when
 * writing and returning an empty string whenever the clipboard holds no text or the read fails.
 */
package core2;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 * Copia y lee texto del portapapeles del sistema.
 */
public class ConsoleTransferManager implements ClipboardOwner
{
	/**
	 * Nothing is kept that must be released when another program takes the clipboard, so losing
	 * ownership needs no action.
	 */
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}

	public void setClipboardContents(String s) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(s), this);
	}

	// "" cuando el portapapeles no tiene texto
	public String getClipboardContents() {
		try {
			Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
			if (t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				return (String) t.getTransferData(DataFlavor.stringFlavor);
			}
		} catch (Exception e) {
			System.out.println("#e(clipboard):|" + e.getMessage() + "|");
		}
		return "";
	}
}
