package app.game;

public abstract interface Callback
{
  public abstract void onStart();

  public abstract void onStop();

  public abstract void onPause();

  public abstract void onItem(Packet packet);
}
