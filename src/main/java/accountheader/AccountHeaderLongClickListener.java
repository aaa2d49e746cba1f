package accountheader;

import android.view.View;

import com.mikepenz.materialdrawer.widget.AccountHeaderView;

/**
 * Long click listener for the header, with the action chosen by mode.
 */
public final class AccountHeaderLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final AccountHeaderView view;

    public AccountHeaderLongClickListener(AccountHeaderView accountHeaderView, int mode){
        this.mode = mode;
        this.view = accountHeaderView;
    }

    @Override
    public final boolean onLongClick(View view){
        // Mode 0 uses one handler and any other value uses the second; the result reports whether
        // the long click was consumed.
        switch (mode){
            case 0:
                return AccountHeaderView.b(this.view, view);
            default:
                return AccountHeaderView.c(this.view, view);
        }
    }
}
