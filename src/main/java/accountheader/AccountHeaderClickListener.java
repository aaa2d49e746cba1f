package accountheader;

import android.view.View;

import com.mikepenz.materialdrawer.widget.AccountHeaderView;

/**
 * One click listener class covering several header actions, with the action chosen by mode.
 */
public final class AccountHeaderClickListener implements View.OnClickListener {
    public final int mode;
    public final AccountHeaderView view;

    public AccountHeaderClickListener(AccountHeaderView accountHeaderView, int mode){
        this.mode = mode;
        this.view = accountHeaderView;
    }

    @Override
    public final void onClick(View view){
        // Mode 0 and 1 each select their own handler, and any other value falls through to the
        // third.
        switch (mode){
            case 0:
                AccountHeaderView.f(this.view, view);
                return;
            case 1:
                AccountHeaderView.d(this.view, view);
                return;
            default:
                // Every mode other than 0 or 1 lands here, so unknown values still get a handler.
                AccountHeaderView.g(this.view, view);
        }
    }
}
