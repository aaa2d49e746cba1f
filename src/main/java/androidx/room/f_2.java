package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Runnable bundling a database, a query and a program; b set to 0 calls k, any other value calls
 * l. Both branches pass the same three values in the same order, so only the selector decides
 * which method runs.
 */
public final class f_2 implements Runnable {
    public final int b;
    public final QueryInterceptorDatabase c;
    public final SupportSQLiteQuery d;
    public final QueryInterceptorProgram f;

    public f_2(QueryInterceptorDatabase queryInterceptorDatabase, SupportSQLiteQuery supportSQLiteQuery, QueryInterceptorProgram queryInterceptorProgram, int i) {
        this.b = i;
        this.c = queryInterceptorDatabase;
        this.d = supportSQLiteQuery;
        this.f = queryInterceptorProgram;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                // Copied to a local before the call; the value passed is the same field either
                // way.
                QueryInterceptorProgram queryInterceptorProgram = this.f;
                QueryInterceptorDatabase.k(this.c, this.d, queryInterceptorProgram);
                return;
            default:
                QueryInterceptorProgram queryInterceptorProgram2 = this.f;
                // Taken for every selector other than 0.
                QueryInterceptorDatabase.l(this.c, this.d, queryInterceptorProgram2);
                return;
        }
    }
}
