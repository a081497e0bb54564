package app.proto;

import android.arch.lifecycle.ViewModel;

/**
 * The screens' view-model base: a plain lifecycle ViewModel, cleared with its owner.
 */
public abstract class BaseViewModel extends ViewModel {

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
