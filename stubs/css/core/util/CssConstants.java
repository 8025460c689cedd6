// Stand-in for the host configuration application's class; the host cannot be had here.
package css.core.util;

/**
 * The host's constants; the project uses none of them.
 */
public interface CssConstants
{
}
