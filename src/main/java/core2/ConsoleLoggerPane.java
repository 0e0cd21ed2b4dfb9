package core2;

/**
 * Resaltado de las líneas de la ayuda: escapa el HTML y pinta los comentarios.
 */
public class ConsoleLoggerPane
{
	public String syntaxHighlight(String line) {
		String s = line.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		int c = s.indexOf("//");
		if (c >= 0) s = s.substring(0, c) + "<font color=\"#3f7f5f\">" + s.substring(c) + "</font>";
		return s;
	}
}
