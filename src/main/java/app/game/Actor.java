/*
 * Abstract base for objects that are both drawn and updated, with four shared static SyncVector
 * lists created when the class loads.
 */
package app.game;

public abstract class  Actor
{
    private static int guard;

	public static SyncVector pending;
	public static SyncVector active;
	public static SyncVector queued;
	public static SyncVector spare;
    static {
        initLists();
    } // static init end
	public abstract void  draw(ScaledGraphics g);
	public abstract void  update();
	/**
	 * Replaces all four lists with new empty ones, dropping whatever actors they held.
	 */
	public static void  initLists()
	{
	    if (guard != guard) {int saved=guard;}

		active =  new SyncVector();
		pending =  new SyncVector();
		queued =  new SyncVector();
		spare =  new SyncVector();
	}

}
