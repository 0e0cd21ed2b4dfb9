package core2;

/**
 * Ancla de los recursos del escritorio (images/desktop/).
 */
public class ConsoleDesktop
{
}
