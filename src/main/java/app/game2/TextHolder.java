/*
 * Exposes one shared static text value through getX; nothing here changes it.
 */
package app.game2;

public final class TextHolder {
   private static String text = "";
    private static int opaqueFlag;

    public static String getX() {
        if(opaqueFlag != opaqueFlag) {
            opaqueFlag = opaqueFlag;
        }

        return text;
    }
}
