/*
 * Plain holder of a page's name template, type code and format code.
 */
package unnamed;

public final class PageInfo {

    public String name;
    public int type;
    public int format;
}
