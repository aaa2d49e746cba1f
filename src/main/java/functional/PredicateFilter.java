package functional;

import com.google.common.base.Predicate;

import io.bidmachine.media3.datasource.DefaultHttpDataSource;
import io.bidmachine.media3.ui.q;

import java.util.Map;

/**
 * Guava Predicate that selects a test by id; the argument must have the type that case expects.
 */
public final class PredicateFilter implements Predicate {
    public final int id;
    public PredicateFilter(int i) {
        this.id = i;
    }
    @Override
    public final boolean apply(Object obj) {
        switch (this.id) {
            case 0:
                return DefaultHttpDataSource.a_2.b((Map.Entry) obj);
            case 2:
                return ErrorMessages.a((String) obj);
            case 1:
                return DefaultHttpDataSource.a_2.a((String) obj);
            case 3:
                return q.b(obj);
            // Ids 4 and above use q.a.
            default:
                return q.a(obj);
        }
    }
}
