package androidx.room;

/**
 * Runnable that calls one of five static QueryInterceptorStatement methods on c. Selectors 0 to 3
 * map to b, d, a and c in that order, which is not alphabetical; any other value runs e.
 */
public final class g implements Runnable {
    public final int b;
    public final QueryInterceptorStatement c;

    public g(QueryInterceptorStatement queryInterceptorStatement, int i) {
        this.b = i;
        this.c = queryInterceptorStatement;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                QueryInterceptorStatement.b(this.c);
                return;
            case 1:
                QueryInterceptorStatement.d(this.c);
                return;
            case 2:
                QueryInterceptorStatement.a(this.c);
                return;
            case 3:
                QueryInterceptorStatement.c(this.c);
                return;
            default:
                // Default branch: a selector of 4, or any value outside 0 to 3, calls e.
                QueryInterceptorStatement.e(this.c);
                return;
        }
    }
}
