package androidx.room;

/**
 * Runnable whose selector b picks which static AutoCloser method runs on c; 0 runs a, any other
 * value runs b.
 */
public final class a_2 implements Runnable {
    public final int b;
    public final AutoCloser c;

    public a_2(AutoCloser autoCloser, int i) {
        this.b = i;
        this.c = autoCloser;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                AutoCloser.a(this.c);
                return;
            default:
                // Every non-zero selector lands here, not only 1.
                AutoCloser.b(this.c);
                return;
        }
    }
}
