/*
 * A name template containing '#' together with a kind; ResourceKey.getKey reads both.
 */
package app.game;

public final class ResourceInfo {
    public String name;
    public int kind;
}
