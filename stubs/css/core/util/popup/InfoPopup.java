// Stand-in for the host configuration application's class; the host cannot be had here.
package css.core.util.popup;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Shows an information message, found by its key in hpdbr_info.properties, on standard output.
 */
public class InfoPopup
{
    public void display(final String p_key)
    {
        final Properties messages = new Properties();
        try (InputStream in = InfoPopup.class.getResourceAsStream("/hpdbr_info.properties"))
        {
            messages.load(in);
        }
        catch (final IOException e)
        {
            throw new IllegalStateException(e);
        }
        System.out.println("INFO: " + messages.getProperty(p_key));
    }
}
