package androidx.room;

/**
 * Runnable selecting between two static RoomTrackingLiveData methods on c; 0 runs b, any other
 * selector runs a.
 */
public final class h_2 implements Runnable {
    public final int b;
    public final RoomTrackingLiveData c;

    public h_2(RoomTrackingLiveData roomTrackingLiveData, int i) {
        this.b = i;
        this.c = roomTrackingLiveData;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                RoomTrackingLiveData.b(this.c);
                return;
            default:
                // Reached by every selector except 0.
                RoomTrackingLiveData.a(this.c);
                return;
        }
    }
}
