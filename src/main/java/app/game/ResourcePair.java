package app.game;

public final class ResourcePair {
   public SyncVector left = new SyncVector();
   public SyncVector right = new SyncVector();

   public ResourcePair(SyncVector left, SyncVector right) {
      this.left = left;
      this.right = right;
   }
}
