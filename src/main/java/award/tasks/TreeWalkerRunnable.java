package award.tasks;

import com.iab.omid.library.vungle.walking.TreeWalker;

/**
 * Runnable that picks one of three TreeWalker libraries by id; even ids call the static b on the
 * instance and odd ids post work.
 */
public final class TreeWalkerRunnable implements Runnable
{

    public final int id;

    public TreeWalkerRunnable(int i) {
        this.id = i;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                TreeWalker.b(TreeWalker.getInstance());
                break;
            case 1:
                // Nothing is posted when the handler is null.
                if (TreeWalker.a() != null) {
                    TreeWalker.a().post(TreeWalker.b());
                    // The second task runs 200 ms later, after the one posted just before it.
                    TreeWalker.a().postDelayed(TreeWalker.c(), 200L);
                    break;
                }
                break;
            case 2:
                com.iab.omid.library.appodeal.walking.TreeWalker.b(com.iab.omid.library.appodeal.walking.TreeWalker.getInstance());
                break;
            case 3:
                if (com.iab.omid.library.appodeal.walking.TreeWalker.a() != null) {
                    com.iab.omid.library.appodeal.walking.TreeWalker.a().post(com.iab.omid.library.appodeal.walking.TreeWalker.b());
                    com.iab.omid.library.appodeal.walking.TreeWalker.a().postDelayed(com.iab.omid.library.appodeal.walking.TreeWalker.c(), 200L);
                    break;
                }
                break;
            case 4:
                com.iab.omid.library.unity3d.walking.TreeWalker.b(com.iab.omid.library.unity3d.walking.TreeWalker.getInstance());
                break;
            // Ids 5 and above fall through to the unity3d handler posting branch.
            default:
                if (com.iab.omid.library.unity3d.walking.TreeWalker.a() != null) {
                    com.iab.omid.library.unity3d.walking.TreeWalker.a().post(com.iab.omid.library.unity3d.walking.TreeWalker.b());
                    com.iab.omid.library.unity3d.walking.TreeWalker.a().postDelayed(com.iab.omid.library.unity3d.walking.TreeWalker.c(), 200L);
                    break;
                }
                break;
        }
    }
}
