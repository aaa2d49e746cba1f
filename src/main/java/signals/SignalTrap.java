package signals;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * Registering this for a signal replaces its default action with doing nothing.
 */
public final class SignalTrap implements SignalHandler {

    @Override
    public void handle(Signal signal) {
        // Signals passed to this handler are ignored.
    }
}
