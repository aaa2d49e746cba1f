package bradeza;

import java.util.concurrent.Callable;

/**
 * Picks a scheduler by kind: 0 gives the main-thread scheduler, and any other value gives
 * null.
 */
public final class SchedulerCallable implements Callable {

    public final int kind;

    public SchedulerCallable(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call() {

        switch (kind){

            case 0:
                return MainThreadHolder.INSTANCE;

            case 1:
            default:
                return null;

        }
    }
}
