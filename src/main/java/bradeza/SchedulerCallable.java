package bradeza;

import java.util.concurrent.Callable;

/**
 * Picks a scheduler by elementPos: 0 gives the main-thread scheduler, 1 gives null, and any value
 * outside 0 to 4, including negatives, falls to the default.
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
                return null;

            case 2:
                return io.reactivex.schedulers.a_2.a;

            case 3:
                return io.reactivex.schedulers.b.a;
            case 4:
                return io.reactivex.schedulers.c_2.a;

            default:
                return io.reactivex.schedulers.d.a;
        }
    }
}
