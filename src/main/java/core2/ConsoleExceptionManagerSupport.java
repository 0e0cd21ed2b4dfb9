/*
 * Registers the exception dialog handler, then triggers an uncaught exception so that the dialog
 * appears.
 */
package core2;

public class ConsoleExceptionManagerSupport
{

    private ConsoleExceptionManagerSupport()
    {
        System.out.println("init");
        ConsoleExceptionManager.registerExceptionManager();
    }

    public static void main(String args[])
    {
        System.out.println("ConsoleExceptionManagerSupport<started>");
        new ConsoleExceptionManagerSupport();
        //Provocar excepcion
        String str=new String();
        // Index 5 lies past the end of the string, so this call throws and the System.exit below
        // is never reached.
        str.codePointBefore(5);
        System.exit(0);
    };

}
