/*
 * Collects a flow by type: type 0 writes each PremiumInfo into the BillingViewModel's premium-info
 * state flow, and any other type hands each MainScreenUiState to the activity's updateUiState;
 * emit returns Unit without suspending.
 */
package collectors;

import com.sylerel.medical.app.billingrepo.localbilling.PremiumInfo;
import com.sylerel.medical.app.ui.mainscreen.BaseItemListActivity;
import com.sylerel.medical.app.ui.mainscreen.MainScreenUiState;
import com.sylerel.medical.app.ui.viewmodels.BillingViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class UiStateCollector implements kotlinx.coroutines.flow.FlowCollector{

    public final Object view;
    public final int type;

    public UiStateCollector(Object view, int type){
        this.view = view;
        this.type = type;
    }

    @Override
    public Object emit(Object o, Continuation continuation) {
        // view must match type, or the cast throws ClassCastException.
        switch (type){

            case 0:
                PremiumInfo result = (PremiumInfo) o;
                MutableStateFlow stateFlow = ((BillingViewModel)view)._premiumInfoFlow;
                Object value;
                // The loop retries compareAndSet until it wins; the old value is read but not
                // used, so the effect is a plain replace.
                do {
                    value = stateFlow.getValue();
                    PremiumInfo oldValue = (PremiumInfo) value;
                } while(!stateFlow.compareAndSet(value, result));

                return Unit.INSTANCE;

            default:
                ((BaseItemListActivity)view).updateUiState((MainScreenUiState) o);
                return Unit.INSTANCE;
        }
    }
}
