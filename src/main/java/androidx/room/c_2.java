package androidx.room;

/**
 * Runnable that runs one of six static QueryInterceptorDatabase methods on c, chosen by b.
 * Selectors 0 to 4 are explicit and every other value, including negatives, runs h.
 */
public final class c_2 implements Runnable {
    public final int b;
    public final QueryInterceptorDatabase c;

    public c_2(QueryInterceptorDatabase queryInterceptorDatabase, int i) {
        this.b = i;
        this.c = queryInterceptorDatabase;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                QueryInterceptorDatabase.c(this.c);
                return;
            case 1:
                QueryInterceptorDatabase.j(this.c);
                return;
            case 2:
                QueryInterceptorDatabase.e(this.c);
                return;
            case 3:
                QueryInterceptorDatabase.d(this.c);
                return;
            case 4:
                QueryInterceptorDatabase.f(this.c);
                return;
            default:
                // The catch-all branch; a selector above 4 or below 0 ends up calling h.
                QueryInterceptorDatabase.h(this.c);
                return;
        }
    }
}
