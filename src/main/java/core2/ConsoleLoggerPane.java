package core2;

/**
 * Líneas de la ayuda para mostrar dentro de un bloque HTML: escapa el HTML.
 */
public class ConsoleLoggerPane
{
	public String syntaxHighlight(String line) {
		// & is replaced first; otherwise the & of &lt; and &gt; would be escaped a second time.
		return line.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
