// Stand-in for the host configuration application's class; the host cannot be had here.
package pnm.config.misc;

/**
 * The host's constants; the project uses none of them.
 */
public interface Constants
{
}
