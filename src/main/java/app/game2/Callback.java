package app.game2;

public interface Callback {
    void invoke(int type, Object data);
}
