/*
 * Two drag modes, looked up by exact constant name via fromName.
 */
package gn.oversea.onlinewallpaper.view;

enum DragMode
{
  NORMAL,
  SPRING_LOADED;

  public static DragMode fromName(String value)
  {
    return (DragMode)Enum.valueOf(DragMode.class, value);
  }
}
