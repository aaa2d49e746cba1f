package androidx.room;

/**
 * Runnable whose selector b picks which static MultiInstanceInvalidationClient method runs on c;
 * any value other than 0 falls to the default.
 */
public final class b implements Runnable {
    public final int b;
    public final MultiInstanceInvalidationClient c;

    public b(MultiInstanceInvalidationClient multiInstanceInvalidationClient, int i) {
        this.b = i;
        this.c = multiInstanceInvalidationClient;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                MultiInstanceInvalidationClient.b(this.c);
                return;
            default:
                // Reached for every selector except 0, so an unexpected value still calls a.
                MultiInstanceInvalidationClient.a(this.c);
                return;
        }
    }
}
