package androidx.room;

/**
 * Runnable carrying a QueryInterceptorDatabase and one string; b set to 0 calls i, any other value
 * calls b, both with the same two arguments.
 */
public final class d implements Runnable {
    public final int b;
    public final QueryInterceptorDatabase c;
    public final String d;

    public d(QueryInterceptorDatabase queryInterceptorDatabase, String str, int i) {
        this.b = i;
        this.c = queryInterceptorDatabase;
        this.d = str;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                QueryInterceptorDatabase.i(this.c, this.d);
                return;
            default:
                // Non-zero selectors, whatever their value, reach this call.
                QueryInterceptorDatabase.b(this.c, this.d);
                return;
        }
    }
}
