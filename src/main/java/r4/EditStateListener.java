package r4;

public interface EditStateListener {
    void clearEditState();
}
