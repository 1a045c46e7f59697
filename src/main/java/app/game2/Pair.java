package app.game2;

public final class Pair {
    public SynchronizedVector first;
    public SynchronizedVector second;

    public Pair(SynchronizedVector first, SynchronizedVector second) {
        this.first = new SynchronizedVector();
        this.second = new SynchronizedVector();
        this.first = first;
        this.second = second;
    }
}
