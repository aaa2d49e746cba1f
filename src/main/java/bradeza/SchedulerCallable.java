package bradeza;

import java.util.concurrent.Callable;

/**
 * Picks a scheduler by elementPos: 0 gives the main-thread scheduler, and any other value gives
 * null.
 */
public final class SchedulerCallable implements Callable {

    public final int elementPos;

    public SchedulerCallable(int elementPos) {
        this.elementPos = elementPos;
    }

    @Override
    public Object call() {

        switch (elementPos){

            case 0:
                return MainThreadHolder.INSTANCE;

            case 1:
            default:
                return null;

        }
    }
}
