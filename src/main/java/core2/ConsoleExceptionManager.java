/*
 * Turns any uncaught exception into a modal error dialog. registerExceptionManager installs one
 * instance as the JVM-wide default handler, and uncaughtException then builds a text from the
 * thread name and the full stack trace and hands it to showFatalError.
 */
package core2;

import java.io.PrintWriter;
import java.io.StringWriter;

//class ConsoleExceptionManager
public class ConsoleExceptionManager implements Thread.UncaughtExceptionHandler
{
    //-------------------
    //  v A R I A B L E S
    //-------------------
    private static ConsoleExceptionManager consoleExceptionManager = null;


    public static void registerExceptionManager()
    {
        // Each call creates a new instance and replaces the previous default handler, so the
        // static field holds only the latest one.
        consoleExceptionManager = new ConsoleExceptionManager();
        Thread.setDefaultUncaughtExceptionHandler(consoleExceptionManager);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e)
    {
        String exceptionInfo = "";
        
        StringWriter errors = new StringWriter();
        e.printStackTrace(new PrintWriter(errors));
        
        exceptionInfo="Se ha detectado una excepción durante la ejecución: ";
        exceptionInfo+="\nThread: "+t.getName();
        exceptionInfo+="\nException: "+errors.toString();
        showFatalError(exceptionInfo);
    }

    
    private void showFatalError(String str)
    {
        ConsoleExceptionManagerDialog ecDialog = new ConsoleExceptionManagerDialog(null, true, str);
        ecDialog.setAlwaysOnTop(true);
        ecDialog.setLocationRelativeTo(null);
        ecDialog.setVisible(true);        
    }

}
