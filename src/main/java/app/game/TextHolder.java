/*
 * Holds one static string that getText returns as is; nothing in this class changes it.
 */
package app.game;

public final class TextHolder {
   private static String emptyText = "";
   private static int opaqueGuard;

   public static String getText() {
      if(opaqueGuard != opaqueGuard) {
         int guard = opaqueGuard;
      }

      return emptyText;
   }
}
