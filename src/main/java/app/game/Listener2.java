/*
 * Interface receiving named events with a data string, plus a close notice.
 */
package app.game;

public abstract interface Listener2
{
  public abstract void onEvent(String event, String data);

  public abstract void onClose();
}
