/*
 * Opens a window with a read-only text area and redirects System.out and System.err into it
 * through two pipes. Two daemon threads both run run(); the current thread's identity selects
 * which pipe it polls every 100 ms, appending what it reads. run, readLine and the button handler
 * synchronize on the tracer, so the wait(100) call is what lets the other thread and UI handlers
 * in. Closing the window hides and disposes the frame, after which windowClosed sets quit, wakes
 * the readers and closes the pipes.
 */
package core2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class ConsoleProcessTracer extends WindowAdapter implements WindowListener, ActionListener, Runnable {
    private JFrame frame;
    private TextArea textArea;

    private Thread reader;
    private Thread reader2;
    private boolean quit;

    /**
     * pin receives stdout and pin2 stderr once the constructor connects output streams to them.
     */
    private final PipedInputStream pin = new PipedInputStream();
    private final PipedInputStream pin2 = new PipedInputStream();
    JButton button;

    public ConsoleProcessTracer(boolean addButton) {
        frame = new JFrame("Nexo ConsolaVirtual Procesos");
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension d = toolkit.getScreenSize();
        // Half the screen size, offset by a quarter on each axis so it is centered: 1920x1080
        // gives 960x540 at (480, 270).
        Dimension d2 = new Dimension(d.width / 2, d.height / 2);
        int x = d2.width / 2;
        int y = d2.height / 2;
        frame.setBounds(x, y, d2.width, d2.height);

        textArea = new TextArea();
        textArea.setBackground(Color.WHITE);
        textArea.setEditable(false);
        if (addButton)
            button = new JButton("copiar al clipboard");

        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
        if (addButton)
        frame.getContentPane().add(button, BorderLayout.SOUTH);
        frame.setVisible(true);

        frame.addWindowListener(this);
        if (addButton)
        button.addActionListener(this);

        try {
            PipedOutputStream pout = new PipedOutputStream(this.pin);
            // Autoflush is on, so each println reaches the pipe, and thus the reader, immediately.
            System.setOut(new PrintStream(pout, true));
        } catch (IOException io) {
            textArea.append("Couldn't redirect STDOUT to this console\n" + io.getMessage());
        } catch (SecurityException se) {
            textArea.append("Couldn't redirect STDOUT to this console\n" + se.getMessage());
        }

        try {
            PipedOutputStream pout2 = new PipedOutputStream(this.pin2);
            System.setErr(new PrintStream(pout2, true));
        } catch (IOException io) {
            textArea.append("Couldn't redirect STDERR to this console\n" + io.getMessage());
        } catch (SecurityException se) {
            textArea.append("Couldn't redirect STDERR to this console\n" + se.getMessage());
        }

        // Set before the threads start so both see false on their first check.
        quit = false; // signals the Threads that they should exit

        // Starting two seperate threads to read from the PipedInputStreams
        //
        reader = new Thread(this);
        // Daemon threads do not keep the JVM alive after other threads end.
        reader.setDaemon(true);
        reader.start();
        //
        reader2 = new Thread(this);
        reader2.setDaemon(true);
        reader2.start();
    }

    public synchronized void setClipboardContents(String aString) {
        StringSelection stringSelection = new StringSelection(aString);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(stringSelection, null);
    }

    @Override
    public void windowClosed(WindowEvent evt) {
        // The monitor is released before the joins, since the readers need it to end.
        synchronized (this) {
            quit = true;
            this.notifyAll(); // wake the reader threads
        }
        try {
            // Waits at most one second for each reader before closing its pipe.
            reader.join(1000);
            pin.close();
        } catch (Exception e) {
        }
        try {
            reader2.join(1000);
            pin2.close();
        } catch (Exception e) {
        }
    }

    @Override
    public synchronized void windowClosing(WindowEvent evt) {
        frame.setVisible(false);
        // Disposing the frame is what fires windowClosed, which stops the reader threads.
        frame.dispose();
    }

    @Override
    public synchronized void actionPerformed(ActionEvent evt) {
        // Copies the whole text area, then appends blank lines to mark where the copy ended.
        setClipboardContents(textArea.getText());
        textArea.append("\n\n");
    }

    @Override
    public synchronized void run() {
        try {
            // The reader thread returns from inside this loop, so only reader2 reaches the second
            // loop.
            while (Thread.currentThread() == reader) {
                try {
                    this.wait(100);
                } catch (InterruptedException ie) {
                }
                // Reads only when bytes are waiting, so the thread never blocks on the pipe while
                // holding the monitor.
                if (pin.available() != 0) {
                    String input = this.readLine(pin);
                    textArea.append(input);
                }
                // quit is checked after one more drain, so output written before close still
                // appears.
                if (quit) return;
            }

            while (Thread.currentThread() == reader2) {
                try {
                    this.wait(100);
                } catch (InterruptedException ie) {
                }
                if (pin2.available() != 0) {
                    String input = this.readLine(pin2);
                    textArea.append(input);
                }
                if (quit) return;
            }
        } catch (Exception e) {
            // Errors such as a closed pipe are reported in the window itself, since stdout now
            // points here.
            textArea.append("\nConsole reports an Internal error.");
            textArea.append("The error is: " + e);
        }
    }

    /**
     * Reads whatever is available in chunks until the text ends with a newline, the pipe runs dry
     * or quit is set; a partial line is returned as is when the pipe empties.
     */
    public synchronized String readLine(PipedInputStream in) throws IOException {
      String input = "";
      do {
        int available = in.available();
        if (available == 0)
         { return input;}
        byte b[] = new byte[available];
        in.read(b);
        input = input + new String(b, 0, b.length);
      }
      while (!input.endsWith("\n") && !input.endsWith("\r\n") && !quit);
      return input;
    }

    public static void main(String[] arg) {
        new ConsoleProcessTracer(true);
    }
}
