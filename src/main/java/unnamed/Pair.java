package unnamed;

public final class Pair {
   public SyncVector first;
   public SyncVector second;

   public Pair(SyncVector first, SyncVector second) {
      this.first = new SyncVector();
      this.second = new SyncVector();
      this.first = first;
      this.second = second;
   }
}
