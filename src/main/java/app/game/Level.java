package app.game;

/**
 * The element type of Record2.items. No caller reads a member of it and no version of this class
 * stands in the tree, so it declares none.
 */
public final class Level {
}
