package app.game;

public final class StatusReporter implements Runnable {
   private static String chatTitle;
   private static String tableSource;
   private static String labelPrefix;
   private static int opaqueInt;
   private GameWorld board;
   private static int[] flagTable;

   static {
      initStrings();
      initIntTable();
   }

   StatusReporter(GameWorld board) {
      this.board = board;
   }

   // Packs every four characters of the table source into one int entry.
   private static void initIntTable() {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      String source = tableSource;
      flagTable = new int[source.length() / 4];

      for (int i = 0; i < flagTable.length; i++) {
         flagTable[i] = source.charAt(i * 4) << 24
            | source.charAt(i * 4 + 1) << 16
            | source.charAt(i * 4 + 2) << 8
            | source.charAt(i * 4 + 3);
      }
   }

   private static void initStrings() {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      chatTitle = decodeString(new byte[0]);
      labelPrefix = decodeString(new byte[0]);
      tableSource = decodeString(new byte[0]);
   }

   // Decodes an encoded string; the last two bytes hold a checksum, on mismatch an empty string is returned.
   private static String decodeString(byte[] data) {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      int content = data.length - 2;
      byte[] dec = new byte[content];
      byte[] key = new byte[0];

      for (int i = 0; i < content; i++) {
         dec[i] = (byte)(
            ((data[i] & 255) ^ (i * 13 & 255) ^ (key[(i * 7 + 3) & 15] & 255))
               - (key[i & 15] & 255) & 255
         );
      }

      int checksum = 0;

      for (int i = 0; i < content; i++) {
         checksum = checksum * 31 + (dec[i] & 255) & 65535;
      }

      if (checksum != ((data[content] & 255) << 8 | data[content + 1] & 255)) {
         return "";
      } else {
         try {
            return new String(dec, 0, content, "UTF-8");
         } catch (Exception e) {
            return "";
         }
      }
   }

   @Override
   public final void run() {
      if (opaqueInt != opaqueInt) {
         int value = opaqueInt;
      }
      Tooltip.show(chatTitle, Unit2.getInstance());

      for (int i = flagTable[0]; i < flagTable[1]; i++) {
         try {
            Thread.sleep(1000L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         int selected;
         if (this.board.cells[i * flagTable[2] + flagTable[3]] >>> flagTable[4] != 0) {
            selected = flagTable[5];
         } else {
            int columnCount = flagTable[0];
            int rowCount = flagTable[0];

            for (int j = flagTable[0]; j < flagTable[2]; j++) {
               if (this.board.cells[i * flagTable[2] + j] >>> flagTable[4] != 0) {
                  rowCount++;
               }
            }

            for (int j = flagTable[0]; j < flagTable[2]; j++) {
               if (this.board.cells[i * flagTable[2] + j * flagTable[6]] >>> flagTable[4] != 0) {
                  columnCount++;
               }
            }

            if (rowCount < columnCount) {
               selected = flagTable[7];
            } else {
               selected = flagTable[0];
            }
         }

         Tooltip.show(labelPrefix + this.board.labels[selected], Unit2.getInstance());
         GameWorld.applyIndex(this.board, (byte)selected);
      }
   }
}
