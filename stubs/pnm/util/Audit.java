// Stand-in for the host configuration application's class; the host cannot be had here.
package pnm.util;

/**
 * The host's audit log, written to standard error.
 */
public final class Audit
{
    public static void audit(final int p_code, final String p_file, final String p_message)
    {
        System.err.println(p_code + " " + p_file + ": " + p_message);
    }

    public static void error(final String p_file, final String p_message)
    {
        System.err.println("ERROR " + p_file + ": " + p_message);
    }
}
